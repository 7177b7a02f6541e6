import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

/**
 * Holds the game state in static fields; a(AppTHQswfb) stores the single instance in a_5.
 */
public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {

	/**
	 * Any name other than the three listed is ignored.
	 */
	public static void a(String s) {
		if (s.equals("swfbla")) {
			H();
		} else if (s.equals("swfbgd")) {
			aj();
		} else if (s.equals("swfbgf")) {
			an();
		}
	}

	/**
	 * An unknown name returns 0 without calling any handler.
	 */
	public static int a(String s, byte abyte0[], int i) {
		if (s.equals("swfbla"))
			return b(abyte0, i);
		if (s.equals("swfbgd"))
			return e(abyte0, i);
		if (s.equals("swfbgf"))
			return g(abyte0, i);
		return 0;
	}

	public static int b(String s, byte abyte0[], int i) {
		if (s.equals("swfbla"))
			return c(abyte0, i);
		if (s.equals("swfbgd"))
			return d(abyte0, i);
		if (s.equals("swfbgf"))
			return f(abyte0, i);
		return 0;
	}

	public static void a() {
		b();
		ac_2();
		av();
		aK();
		bK();
		aL();
	}

    public static int a = 70;
    public static d a_2;
    public static Display a_3;
    public static byte[] a_4;
    public static int b_2;
    public static AppTHQswfb a_5;
    public static final Object a_6 = new Object();
    public static Graphics a_7;
    public static int c_2;
    public static int d;
    public static int e_2;
    public static int f_2;
    // Clip stack: six ints per entry (x, y, offset x, offset y, width, height)
    private static int[] w = new int[72];
    /**
     * Next free slot in w. The root entry holds only width and height (2 ints), so 72 ints allow
     * at most 11 nested pushes: 2 + 11 * 6 = 68.
     */
    private static int bg;
    public static final int a_8[] = new int[4];
    public static final Object a_9[] = new Object[4];
    public static final int b_3[] = new int[4];
    public static int g_2 = -1;
    private static final byte y[] = new byte[4];
    private static boolean z = true;
    private static boolean A = true;
    private static int bh = -1;
    private static Object b_4;
    private static boolean B;
    private static boolean C;
    private static int bi = 3;
    private static int bj = 3;
    private static int bk = 1;
    private static int bl = 2;
    private static int bm = 3;
    public static final String a_10[] = new String[335];
    private static final int x[] = new int[335];
    private static String e_3;
    public static final int c_3[] = new int[128 + 1];
    public static int d_2[];
    public static final byte b_5[];
    public static DataInputStream a_11;
    public static int h_2;
    public static int i;
    public static int j;
    public static int e_4[];
    private static boolean D;
    private static boolean E;
    private static boolean F;
    private static boolean G;
    private static long c_4;
    private static boolean H;
    private static boolean I;
    private static byte b_6[][];
    private static byte c_5[][];
    private static byte d_3[][];
    private static Image a_12[];
    private static byte z_2[];
    private static int bn;
    private static boolean J;
    private static byte A_2[];
    private static int bo;
    private static int bp;
    private static boolean K;
    private static byte e_5[][];
    private static short a_13[][];
    private static byte f_3[][];
    private static short b_7[][];
    private static byte g_3[][];
    private static byte h_3[][];
    private static short c_6[][];
    private static Font a_14[];
    public static String a_15;
    public static int k;
    private static int bq;
    private static long d_4;
    private static long e_6;
    private static long f_4;
    private static long g_4;
    private static long h_4;
    private static long i_2;
    private static int br;
    private static int bs;
    private static int bt;
    public static int a_16[][];
    public static int f_5[];
    public static int g_5[];
    private Timer a_17;
    private a a_18;
    private static int bu;
    private static String f_6;
    private static int bv;
    private static String g_6;
    private static final f a_19[];
    private static short e_7[];
    private static char a_20;
    private static int bw;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    private static Thread a_21[];
    private static Image b_8[];
    private static int bx;
    private static int by;
    public static int q;
    public static volatile int r;
    private static boolean L;
    private static byte i_3[][];
    private static int y_2[];
    private static final e b_9;
    private static int bz;
    private static int bA;
    private static int z_3[];
    private static int A_3[];
    private static int bB;
    private static int bC;
    private static int bD;
    private static int bE;
    private static boolean M;
    private static boolean N;
    private static boolean O;
    private static f a_22;
    private static int bF;
    private static int bG;
    private static boolean P;
    private static boolean Q;
    private static boolean R;
    private static boolean S;
    private static int bH;
    private static int B_2[];
    public static int s;
    public static final int t;
    public static final int u;
    public static final int v;
    public static final int w_2;
    public static final int x_2;
    public static final int y_3;
    public static final int z_4;
    public static final int A_4;
    public static final int B_3;
    public static final int C_2;
    public static int D_2;
    public static int E_2;
    public static int F_2;
    public static int G_2;
    public static int H_2;
    public static final StringBuffer a_23;
    public static final StringBuffer b_10;
    public static byte a_24;
    public static byte b_11;
    public static c a_25;
    public static boolean a_26;
    public static boolean b_12;
    public static boolean c_7;
    public static int h_5[];
    public static int I_2;
    public static c b_13;
    public static int J_2;
    public static long a_27;
    public static int K_2;
    public static int L_2;
    public static int M_2;
    public static int N_2;
    public static byte a_28[][];
    public static int O_2;
    public static int i_4[];
    public static final int j_2[];
    public static final byte c_8[];
    public static final byte d_5[];
    public static e a_29;
    public static int P_2;
    public static boolean d_6;
    public static boolean e_8;
    public static int k_2[];
    public static int Q_2;
    public static int R_2;
    public static int S_2;
    public static long b_14;
    public static int T;
    private static int bI;
    private static int bJ;
    private static int bK;
    private static int bL;
    private static int bM;
    private static int bN;
    private static int bO;
    private static int bP;
    public static byte c_9;
    public static int U;
    public static boolean f_7;
    public static boolean g_7;
    public static int V;
    public static int W;
    public static int X;
    public static String b_15[];
    public static c a_30[];
    public static int Y;
    public static int Z;
    public static byte d_7;
    public static int aa;
    public static String b_16;
    public static int ab;
    public static int ac;
    public static final int ad;
    public static boolean h_6;
    public static boolean i_5;
    public static boolean j_3;
    public static boolean k_3;
    public static boolean l_2;
    public static boolean m_2;
    public static boolean n_2;
    public static short a_31[];
    public static int ae;
    public static int af;
    public static int ag;
    public static short b_17[];
    public static int ah;
    public static int ai;
    public static int aj;
    public static byte e_9[];
    public static byte f_8[];
    public static final byte g_8[];
    public static byte h_7[];
    public static byte i_6[];
    public static byte j_4[];
    public static byte k_4[];
    public static byte l_3[];
    public static int l_4[];
    public static final byte m_3[];
    public static final byte n_3[];
    public static final byte o_2[];
    public static byte p_2[];
    public static final byte q_2[];
    public static final byte r_2[];
    public static final byte s_2[];
    public static int m_4[];
    public static byte t_2[];
    public static byte u_2[];
    public static int n_4[];
    public static byte v_2[];
    public static final byte w_3[];
    public static final int o_3[];
    public static int p_3[];
    public static int ak;
    public static int al;
    public static int q_3[];
    private static int bQ;
    public static int r_3[];
    public static int s_3[];
    public static int am;
    public static int an;
    private static int bR;
    private static int bS;
    public static final int ao;
    public static int ap;
    public static int aq;
    public static final short c_10[];
    public static int t_3[];
    private static boolean T_2;
    public static short d_8[];
    public static boolean o_4;
    public static int ar;
    public static int as;
    public static int at;
    public static int au;
    public static int av;
    public static int aw;
    public static int ax;
    public static String c_11;
    public static int ay;
    public static int az;
    public static int aA;
    public static int aB;
    public static int aC;
    public static boolean p_4;
    public static boolean q_4;
    public static int aD;
    public static int aE;
    public static final Random a_32;
    public static byte x_3[];
    public static int aF;
    public static int aG;
    public static int aH;
    public static int aI;
    public static Image a_33;
    public static Graphics b_18;
    public static int aJ;
    public static int aK;
    public static int aL;
    public static int aM;
    public static boolean r_4;
    public static boolean s_4;
    public static boolean t_4;
    public static boolean u_3;
    public static boolean v_3;
    public static int aN;
    public static int aO;
    public static int u_4[];
    public static int aP;
    public static int aQ;
    public static int aR;
    public static int aS;
    public static int aT;
    public static int aU;
    public static int aV;
    public static int aW;
    public static int aX;
    public static int aY;
    public static int aZ;
    public static int ba;
    public static boolean w_4;
    public static int bb;
    public static int bc;
    public static int bd;
    public static int be;
    public static String d_9;
    private static int bT;
    public static int bf;
    public static final int v_4[];
    public static boolean x_4;
    public static boolean y_4;

    static {
        // Fixed-point sine table built by stepwise rotation of a unit vector
        long l = 0L;
        // 1 << 24 is one. Each step turns by about 205882 / 2^24 ≈ 0.01227 rad, and 1263 / 2^24 ≈
        // θ²/2 is the matching 1 - cos term, so 128 steps reach a quarter turn. Stored values drop
        // 8 bits, so one is 65536: c_3[0] stays 0 and c_3[128] lands near 65536.
        long l1 = 16777216L;
        long l2 = 1263L;
        long l3 = 205882L;
        for (int i = 0; i < 128; i++) {
            long l4 = l1;
            l1 -= (l2 * l1 >> 24) + (l3 * l >> 24);
            l += (l3 * l4 >> 24) - (l2 * l >> 24);
            c_3[i + 1] = (int) (l >> 8);
        }
        d_2 = new int[2];
        b_5 = new byte[8295];
        H = false;
        b_6 = new byte[235][];
        g_3 = new byte[4][];
        a_14 = new Font[4];
        k = -1;
        bq = -1;
        char[] cs = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#'};
        int[] is = {49, 50, 51, 52, 53, 54, 55, 56, 57, 42, 48, 35};
        g_5 = new int[5880];
        a_19 = new f[4];
        e_7 = new short[20];
        a_21 = new Thread[3];
        r = 0;
        i_3 = new byte[73][8];
        y_2 = new int[73];
        b_9 = new e(null);
        bz = 0;
        bA = -1;
        z_3 = new int[6];
        A_3 = new int[16];
        bD = 0x7fffffff;
        S = false;
        bH = -128;
        B_2 = new int[73];
        t = h.a(128);
        u = h.a(160);
        v = h.b(917504);
        w_2 = h.b(1048576);
        x_2 = v - 64;
        y_3 = w_2 - 80;
        // A span of width t centred on 917504, with z_4 and A_4 as its ends; B_3 and C_2 do the
        // same with u around 1048576.
        z_4 = 917504 - (t >> 1);
        A_4 = z_4 + t;
        B_3 = 1048576 - (u >> 1);
        C_2 = B_3 + u;
        D_2 = 0;
        E_2 = 13;
        // With E_2 = 13: F_2 = 39 >> 4 = 2, G_2 = 65 >> 4 = 4, H_2 = 156 >> 4 = 9. They are
        // computed once here, so a later change to E_2 does not update them.
        F_2 = E_2 * 3 >> 4;
        G_2 = E_2 * 5 >> 4;
        H_2 = E_2 * 12 >> 4;
        a_23 = new StringBuffer(1000);
        b_10 = new StringBuffer(1000);
        h_5 = new int[5];
        O_2 = -1;
        j_2 = new int[] {
                2, 2, 2, 1, 0x7fffffff
        };
        c_8 = new byte[] {
                15, 10, 13, 16, 17
        };
        d_5 = new byte[1 + 18];
        a_29 = new e(a_27());
        k_2 = new int[1 + 3];
        ad = h.a(1);
        e_9 = new byte[63];
        f_8 = new byte[68];
        g_8 = new byte[] {
                0, 3, 6, 12, 15
        };
        m_3 = new byte[] {
                9, 10, 11, 0, 1, 2, 6, 7,
                8, 31, 32, 33, 3, 4, 5, 12,
                13, 14, 30
        };
        n_3 = new byte[] {
                1, 1, 1, 1, 1, 1, 3, 3,
                3, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 2,
                2, 2
        };
        o_2 = new byte[] {
                5, 6, 12
        };
        q_2 = new byte[] {
                0, 1, 1, 2, 2, 2, 3, 3,
                3, 4, 4, 4, 5, 5, 5, 5,
                5, 5, 5
        };
        r_2 = new byte[] {
                30, 30, 35, 35, 35, 45, 45, 50,
                50, 50, 55, 55, 55, 60, 60, 65,
                65, 70, 80
        };
        s_2 = new byte[] {
                8, 8, 8, 8, 7, 7, 7, 7,
                6, 6, 6, 5, 5, 5, 4, 4,
                3, 3, 3
        };
        w_3 = new byte[] {
                0, 1, 2, 7, 9, 13, 18, 23,
                28
        };
        o_3 = new int[] {
                25, 55, 387, 5257, 79761, 1268084, 19306561, 40,
                70, 919, 1811, 889, 1139, 29011, 28985, 21143,
                29465, 16743, 231235, 157762, 202313, 235591, 227685, 3622179,
                4352117, 2331975, 3698985, 4339332, 206742, 292902, 29544, 29065,
                23, 57, 19, 121
        };
        p_3 = new int[10];
        q_3 = new int[100];
        bQ = 0;
        r_3 = new int[9];
        s_3 = new int[10];
        ao = a(2, 4);
        // 19 rows of three values each.
        c_10 = new short[] {
                30, 50, 55,
                60, 70, 75,
                30, 50, 55,
                120, 140, 145,
                160, 180, 185,
                100, 120, 125,
                45, 65, 70,
                150, 200, 250,
                140, 160, 165,
                60, 80, 85,
                60, 80, 85,
                30, 50, 55,
                75, 95, 100,
                50, 70, 75,
                45, 65, 70,
                60, 80, 85,
                40, 60, 65,
                35, 55, 60,
                15, 23, 25
        };
        t_3 = new int[19];
        aw = -1;
        a_32 = new Random();
        aN = -1;
        u_4 = new int[3];
        bd = 4;
        be = 0x80000000;
        v_4 = new int[] {
                34816, 69632, 139264, 278528
        };
        x_4 = true;
        y_4 = true;
    }

    public static final void b() {
        d_8 = (new short[] {
            140, 160, 175
        });
        p_2 = (new byte[] {
            2, 3, 10
        });
        m_4 = (new int[] {
            100, 50, 38, 100, -1, 60, 60
        });
        t_2 = (new byte[] {
            60, 20, 20, 60, 0, 70, 70
        });
        u_2 = (new byte[] {
            15, 25, 8, 25, 0, 8, 30
        });
        n_4 = (new int[] {
            12, 25, 30, 35, 40, 40, 0x7fffffff
        });
        v_2 = (new byte[] {
            5, 5, 6, 6, 7, 7, 7
        });
        x_3 = (new byte[] {
            -11, -21, -11, -23, -128, -128, -5, -20, -128, -128,
            -26, -18, -11, -22
        });
        i_6 = (new byte[] {
            2, 5, 11, 14, 16, 17, 18
        });
        j_4 = (new byte[] {
            78, 80, 82, 84, 86, 88, 90
        });
        k_4 = (new byte[] {
            23, 23, 22, 23, 25, 22, 21
        });
        l_3 = (new byte[] {
            5, 5, -1, 6, -1, -1, 7
        });
        i_4 = (new int[] {
            10000, 10000, 15000, -1
        });
        h_7 = (new byte[] {
            2, 2, 2, 1, 1, 1, 0, 0,
            0, 0, 0, 0, 1, 1, 1, 0,
            0, 0, 0
        });
        // Replaces the 5-entry array made in the static block, dropping anything written to it
        // before b() runs.
        h_5 = new int[1 + 4];
        b_15 = new String[20];
        a_30 = new c[20];
        l_4 = (new int[] {
            -1, -1, -1, 114, -1, -1, -1, 115,
            -1, -1, -1, -1, -1, 116, -1, -1,
            117, -1, 118
        });
    }

    public static final void a(AppTHQswfb midlet) {
        AppTHQswfb.a_5 = midlet;

        a_3 = Display.getDisplay(midlet);
        a_2 = new d();
    }

    /**
     * Each call flips between allocating a 2048-byte buffer and releasing it. It stamps b_2 with
     * n_3() so e() shows the state until n_3() moves 2500 past the stamp.
     */
    public static final void c() {
        if (a_4 == null)
            a_4 = new byte[1 << 11];
        else
            a_4 = null;
        b_2 = n_3();
    }

    /**
     * Returns the top clip entry in a_3 packing. The root entry has no x/y slots, so with fewer
     * than 6 ints pushed the full 128x160 screen is reported. For a pushed entry, x and y are the
     * translation given to that push, relative to its parent.
     */
    public static final long a_2() {
        final int bg;
        if ((bg = AppTHQswfb.bg) < 6)
            return a_3(0, 0, 128, 160);
        return a_3(w[bg - 6], w[bg - 5], w[bg - 2],
                w[bg - 1]);
    }

    public static final void a(final long l) {
        a(l, 0, 0);
    }

    /**
     * Unpacks x, y, w and h from the a_3 layout. The accumulated offsets e_2 and f_2 are
     * subtracted, so the packed rectangle is taken in the same space as those offsets. i and i1
     * shift only the drawing origin, not the recorded offset.
     */
    public static final void a(final long l, final int i, final int i1) {
        final int i2 = (int) l & 0xFFFF;
        final int i3 = (int) (l >> 16) & 0xFFFF;
        final int i4 = ((int) (l >> 32) & 0xFFFF) - f_2;
        final int i5;
        a((i5 = ((int) (l >> 48) & 0xFFFF) - e_2) + i, i4 + i1,
                i3, i2, i5, i4);
    }

    /**
     * Pushes a clip entry whose offset equals its translation.
     */
    public static final void a(final int i, final int i1, final int i2,
            final int i3) {
        a(i, i1, i2, i3, i, i1);
    }

    /**
     * Pops the entry pushed by the six-argument a(...) and must pair with one; with only the root
     * left it reads below index 0. It skips the top width and height, reads sy, sx, y and x, then
     * restores the parent's width and height into c_2 and d.
     */
    public static final void d() {
        bg -= 2;
        final int i = w[--bg];
        final int i1 = w[--bg];
        final int i2 = w[--bg];
        final int i3 = w[--bg];
        final int i4 = d = w[bg - 1];
        final int i5 = c_2 = w[bg - 2];
        a_7.translate(-i3, -i2);
        b(a_7, 0, 0, i5, i4);
        e_2 -= i1;
        f_2 -= i;
    }

    /**
     * Fills the whole current clip area; the coordinates are local because the push translated the
     * Graphics.
     */
    public static final void a(final int i) {
        a_7.setColor(i);
        e(a_7, 0, 0, c_2, d);
    }

    /**
     * Anchor bits match the MIDP Graphics constants. RIGHT (8) or HCENTER (1) shifts x by the full
     * or half clip width. BOTTOM (32) or VCENTER (2) shifts y by the full or half height, and
     * BASELINE (64) adds l(i). RIGHT wins over HCENTER, and BOTTOM over VCENTER and BASELINE. A
     * null string draws nothing and returns 0.
     */
    public static final int a(final int i, final String s, final int i1) {
        if (s == null)
            return 0;
        int i2 = 0;
        int i3 = 0;
        if ((i1 & 8) != 0)
            i2 += c_2;
        else if ((i1 & 1) != 0)
            i2 += c_2 >> 1;
        if ((i1 & 32) != 0)
            i3 += d;
        else if ((i1 & 2) != 0)
            i3 += d >> 1;
        else if ((i1 & 64) != 0)
            i3 += l(i);
        return a(i, s, i2, i3, i1);
    }

    /**
     * Bit layout: x in 48-63, y in 32-47, w in 16-31, h in 0-15; (0, 0, 128, 160) gives
     * 0x00000000008000A0. w and h are combined as ints before widening, so w must stay below 32768
     * and h non-negative, or sign extension spreads across the x and y fields.
     */
    public static final long a_3(int x, int y, int w, int h) {
        return (long) x << 48 | (long) y << 32 | w << 16 | h;
    }

    /**
     * Width field of a packed rectangle.
     */
    public static final int a_4(final long l) {
        return (int) (l >> 16) & 0xFFFF;
    }

    /**
     * Height field of a packed rectangle.
     */
    public static final int b(final long l) {
        return (int) l & 0xFFFF;
    }

    /**
     * Starts a frame: the clip stack is reset to the full-screen root and the offsets to zero
     * before any push.
     */
    public static void a(final Graphics graphics) {
        AppTHQswfb.a_7 = graphics;
        do_();
        if (h_6()) {
            AppTHQswfb.a_7.setColor(0);
            e(AppTHQswfb.a_7, 0, 0, 128, 160);
        }
    }

    /**
     * Ends a frame. The test overlay shows while n_3() is within 2500 of the stamp taken in c();
     * after that b_2 is reset and the check stops. a_7 is cleared, so the Graphics must not be
     * used until the next a(Graphics).
     */
    public static void e() {
        if (b_2 > 0)
        {
            if (b_2 >= n_3() - 2500)
            {
                a_7.setColor(0xFFFFFF);
                a_7.fillRect(0, 0, 128, 160);
                a_7.setColor(0);
                a_7.drawString("TST " + (a_4 != null), 64, 80, Graphics.HCENTER | Graphics.TOP);
                d(true);
            }
            else
                b_2 = 0;
        }
        a_7 = null;
    }

    /**
     * Stores x, y, sx, sy, width, height in that order, and d() reads them back in reverse. sx and
     * sy accumulate into e_2 and f_2 and are subtracted again on pop.
     */
    private static final void a(final int x, final int y, final int width,
            final int height, final int sx, final int sy) {
        w[bg++] = x;
        w[bg++] = y;
        w[bg++] = sx;
        w[bg++] = sy;
        w[bg++] = width;
        c_2 = width;
        w[bg++] = height;
        d = height;
        a_7.translate(x, y);
        c(a_7, 0, 0, width, height);
        e_2 += sx;
        f_2 += sy;
    }

    private static final void do_() {
        bg = 0;
        e_2 = 0;
        f_2 = 0;
        w[bg++] = 128;
        c_2 = 128;
        w[bg++] = 160;
        d = 160;
    }

    public static final void b(final int i) {
        d(i);
    }

    public static final void f() {
        h();
    }

    public static final void g() {
        h();
    }

    /**
     * Returns the level only while the flag z is on and the level is positive; otherwise 0.
     */
    public static final int a_5() {
        if (b_5())
            return b_3();
        return 0;
    }

    /**
     * Level 0 turns the flag off and zeroes the level. Any other value turns it on, then sets the
     * level, overriding the reset to 3 done in a(boolean).
     */
    public static final void c(final int level) {
        a(level != 0);
        e(level);
    }

    public static boolean a_6() {
        return false;
    }

    /**
     * Releases the object held in b_4, if any, and clears both the pending index g_2 and the
     * current index bh.
     */
    public static final void h() {
        if (b_4 != null) {
            a(b_4);
            a_5.b(b_4);
            b_4 = null;
        }
        g_2 = -1;
        bh = -1;
    }

    /**
     * index must be 0..3, the size of y and a_9. With flag bit 0 set, an index where s(index)
     * holds is ignored. An index sharing its a_9 object with a flagged current entry where s(bh)
     * holds only moves bh, without a restart. Otherwise the current object is stopped first. While
     * C is set nothing starts; an index with flag bit 1 is only remembered in g_2. If t(index)
     * fails, bh stays set while b_4 stays null.
     */
    public static final void d(final int index) {
        if (a_8(index) == null)
            return;
        if (a_7(index)) {
            if (s(index))
                return;
            if (bh != -1 && a_9[index] == a_9[bh]
                    && s(bh) && a_7(bh)) {
                bh = index;
                return;
            }
        }
        h();
        if (C) {
            if (b_4(index))
                g_2 = index;
            return;
        }
        bh = index;
        if (!t(index))
            return;
        b_4 = a_5.b_6(index);
    }

    public static final int b_3() {
        return bi;
    }

    /**
     * Does nothing when the level is unchanged. Otherwise the new level reaches the held object
     * only if a_9(b_4) accepts it.
     */
    public static final void e(final int bi) {
        if (AppTHQswfb.bi == bi)
            return;
        AppTHQswfb.bi = bi;
        if (b_4 != null && a_9(b_4))
            c(b_4);
    }

    /**
     * Bit 0 of y[i]; i must be 0..3.
     */
    public static final boolean a_7(final int i) {
        if ((y[i] & 1) == 1)
            return true;
        return false;
    }

    /**
     * Bit 1 of y[i]; i must be 0..3.
     */
    public static final boolean b_4(final int i) {
        if ((y[i] & 2) != 0)
            return true;
        return false;
    }

    /**
     * a_5() runs before the flag is stored, while the old flag is still false. It therefore
     * returns 0, so enabling through here always resets the level to 3.
     */
    public static final void a(final boolean z) {
        if (z != AppTHQswfb.z) {
            if (z && a_5() == 0)
                bi = 3;
            AppTHQswfb.z = z;
            m();
        }
    }

    /**
     * Turning off saves a non-zero level into bj before zeroing bi, and turning on restores bj. An
     * off/on pair thus returns to the earlier level, or 3 if none was saved. Unlike a(boolean),
     * this also sets A.
     */
    public static final void b(final boolean z) {
        if (z != c_3()) {
            AppTHQswfb.z = z;
            A = z;
            if (z)
                bi = bj;
            else {
                if (bi != 0)
                    bj = bi;
                bi = 0;
            }
            m();
        }
    }

    public static final boolean b_5() {
        if (c_3() && z)
            return true;
        return false;
    }

    public static final boolean c_3() {
        if (bi > 0)
            return true;
        return false;
    }

}
