/**
 * Base of every world object. Live objects form a list starting at c_3, in the order they were
 * made. A position e packs x in its high and y in its low 32 bits, both in fixed point with 12
 * fraction bits; the statics convert between fixed point and pixels.
 */
public abstract class h {

    public static h c_3;
    public static byte[] a_3;

    public long e;
    public int as;
    /** Whether the object is live (ticked, drawn, kept in the list). */
    boolean a_4;
    private h b_2;

    public h(int kind) {
        as = kind;
        a_4 = true;
        if (c_3 == null) {
            c_3 = this;
        } else {
            h last = c_3;
            while (last.b_2 != null) {
                last = last.b_2;
            }
            last.b_2 = this;
        }
    }

    /** The next object in the list. */
    public h c() {
        return b_2;
    }

    /** Whether this is a live pickup (kinds 2-5, power-up kind - 2). */
    public boolean b_4() {
        return a_4 && as >= 2 && as <= 5;
    }

    public void a(boolean active) {
        a_4 = active;
    }

    /** Winds the object down at the end of a level: by default it simply leaves. */
    public void j() {
        a(false);
    }

    /** One tick of the object's own behaviour. */
    public abstract void n();

    public static int a(int px) {
        return px << 12;
    }

    public static int b(int fx) {
        return fx >> 12;
    }

    public static int a(long pos) {
        return b((int) (pos >> 32));
    }

    public static int b(long pos) {
        return b((int) pos);
    }

    /** Whether pos lies in the world rectangle grown by m on every side (shrunk when m < 0). */
    public static boolean a(long pos, int m) {
        int x = (int) (pos >> 32);
        int y = (int) pos;
        return x >= AppTHQswfb.z_4 - m && x <= AppTHQswfb.A_4 + m && y >= AppTHQswfb.B_3 - m
                && y <= AppTHQswfb.C_2 + m;
    }

    /** Empties the list. */
    public static void l() {
        c_3 = null;
    }

    /** Ticks every active object, then unlinks the inactive ones. */
    public static void m() {
        for (h node = c_3; node != null; node = node.b_2) {
            if (node.a_4) {
                node.n();
            }
        }
        h prev = null;
        for (h node = c_3; node != null; node = node.b_2) {
            if (node.a_4) {
                prev = node;
            } else if (prev == null) {
                c_3 = node.b_2;
            } else {
                prev.b_2 = node.b_2;
            }
        }
    }
}
