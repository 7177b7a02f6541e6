/**
 * A game object (hero, companion, enemies, pickups, rune orbs, props) and, in its statics, the
 * battle state. Declared here with the members AppTHQswfb uses; the [world] issue writes them.
 */
public class c extends h {

    public static int n;
    public static int q;
    public static int p;
    public static int U;
    public static int W;
    public static int X;
    public static int Y;
    public static int Z;
    public static int aa;
    public static int ab;
    public static int ac;
    public static int ad;
    public static int ae;
    public static int af;
    public static int ag;
    public static int ah;
    public static int ak;
    public static int al;
    public static int am;
    public static int an;
    public static int ao;
    public static int ap;
    public static int aq;
    public static int a_5;
    public static int h_3;
    public static boolean e_4;
    public static String a_10;
    public static String b_8;
    public static int[] b_5;
    public static long[] a_6;

    public int A;
    public int B;
    public int D;
    public int E;
    public int F;
    public int V;
    public int w;
    public boolean a_7;
    public c a_9;
    public g R;
    public int[] g_2;

    public c(int kind) {
        super(kind);
        throw new UnsupportedOperationException("[world]");
    }

    public void n() {
        throw new UnsupportedOperationException("[world]");
    }

    public void a_6(long pos) {
        throw new UnsupportedOperationException("[world]");
    }

    public void b_3(long pos) {
        throw new UnsupportedOperationException("[world]");
    }

    public void i(int rune) {
        throw new UnsupportedOperationException("[world]");
    }

    public void a(boolean flag, int value) {
        throw new UnsupportedOperationException("[world]");
    }

    public int d(int row) {
        throw new UnsupportedOperationException("[world]");
    }

    public void g(int state) {
        throw new UnsupportedOperationException("[world]");
    }

    public void f(int mode) {
        throw new UnsupportedOperationException("[world]");
    }

    public void k() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void g_3() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void a_15(int scene, long home) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void d_4(int mode) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void h_3() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void f_3() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void e_3() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void e_5(int limit) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void a_11(int shape) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void a_12() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void b_7() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void b_6(int level) {
        throw new UnsupportedOperationException("[world]");
    }

    public static boolean a_13(int slot) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void c_5(int slot) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void c_4() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void d_3() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void h(int count) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void a(int type, int delay, int delayStep, int interval, int intervalStep, long origin,
            int count, int category, int shape, int lane, int runes, boolean flag, int extra) {
        throw new UnsupportedOperationException("[world]");
    }
}
