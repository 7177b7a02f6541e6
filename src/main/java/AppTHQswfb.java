import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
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
    /**
     * d_4 holds action bits, f_4 bits of key codes 0 to 63, and g_4 bits of negated key codes -1
     * to -63. e_6, h_4 and i_2 hold their releases deferred until z().
     */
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
    /**
     * Start time per slot 0-3, -1 when idle; Q_2 counts the active ones.
     */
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
    /**
     * Current scripted step, zero when none is running.
     */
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


   public static final void i() {
      // -2 marks a slot absent from the file: r() only loads owning (-1) slots, and no slot refers
      // to a -2 one.
      for(int i = 0; i < 4; ++i) b_3[i] = -2;
      DataInputStream in;
      try {
         InputStream is = a_5.getClass().getResourceAsStream("/audio");
         if (is == null) return;
         in = new DataInputStream(is);
         in.skipBytes(3);
         int n = in.readUnsignedByte();
         int offset = 4;
         for(int s = 0; s < n; ++s) {
            ++offset;
            if (!in.readBoolean()) continue;
            boolean isCustom = in.readBoolean();
            int ver = in.readUnsignedByte();
            y[s] = (byte)(ver | (isCustom ? 2 : 0));
            int ref = in.readByte();
            offset += 3;
            // a_8 holds the stream offset of the slot's size field. With a first slot of 100
            // bytes, the 3 skipped bytes, the count, the presence byte and three header bytes put
            // it at 8, and the next presence byte at 110.
            a_8[s] = offset;
            if (ref == -1) {
               int size = in.readUnsignedShort();
               offset += 2 + size;
               in.skipBytes(size);
            } else {
               a_9[s] = a_9[ref];
            }
            b_3[s] = ref;
         }
         in.close();
      } catch (Exception e) {
      }
      // Set even after a read failure, so k() and l() treat the audio table as parsed.
      B = true;
   }

   public static final int c_4() {
      // Starts at 1 for the closing step of d_2(), which bumps d_2[1] once more after the slots
      // load; each needed slot still empty adds one.
      int cnt = 1;
      for(int s = 0; s < 4; ++s) {
         if (r(s)) {
            // A needed owner may reuse a player already held by a later slot that refers to it.
            for(int j = s + 1; j < 4; ++j) {
               if (b_3[j] == s && a_9[j] != null) {
                  a_9[s] = a_9[j];
                  break;
               }
            }
            if (a_9[s] == null) ++cnt;
         } else {
            f(s);
            for(int j = s + 1; j < 4; ++j) {
               if (b_3[j] == s) f(j);
            }
         }
      }
      return cnt;
   }

   public static final void j() {
      if (a_11 == null) {
         // Opened only once. j counts the consumed bytes and i is the next slot, so repeated d_2()
         // calls continue where they stopped.
         a_11 = new DataInputStream(a_5.getClass().getResourceAsStream("/audio"));
         j = 0;
         i = 0;
      }
   }

   public static final boolean d_2() {
      if (i < 4) {
         try {
            if (r(i) && a_9[i] == null) {
               // Offsets rise with slot index, so the stream only moves forward; j counts the
               // bytes already consumed.
               a_11.skipBytes(a_8[i] - j);
               int size = a_11.readUnsignedShort();
               a_9[i] = a_5.a(i, a_11, size);
               j = a_8[i] + 2 + size;
               ++d_2[1];
            }
            // An exception skips this increment, so the next call retries the same slot.
            ++i;
         } catch (Exception e) {
         }
      }
      if (i == 4) {
         dp();
         // Slots are walked from 3 down so that a needed referencing slot copies its owner's
         // player before the owner, when its own bit is clear, is released.
         for(int s = 3; s >= 0; --s) {
            if ((b(7, s, 0) & h_2) == 0) {
               if (b_3[s] == -1) f(s);
            } else if (b_3[s] >= 0) {
               a_9[s] = a_9[b_3[s]];
            }
         }
         ++d_2[1];
         return true;
      }
      return false;
   }

   public static final Object a_8(int slot) {
      return a_9[slot];
   }

   public static final void f(int slot) {
      a_9[slot] = null;
   }

   public static final void k() {
      if (!B && bh == -1) {
         C = true;
         return;
      }
      // bh is read before h() so that l() can hand the same slot to d() through g_2.
      int resume = bh;
      h();
      if (resume != -1) g_2 = resume;
      C = true;
   }

   public static final void l() {
      if (!B) {
         C = false;
         return;
      }
      // Captures the resume slot even when k() was not called first.
      if (!C) k();
      o();
      C = false;
      if (g_2 != -1) d(g_2);
      g_2 = -1;
   }

   public static final void m() {
      // For a slot allowed by t(bh) that passes b_4(bh), bh is handed back to d(); otherwise any
      // held player is stopped and released.
      if (bh == -1) return;
      if (t(bh)) {
         if (b_4(bh)) {
            int resume = bh;
            h();
            d(resume);
         }
      } else if (b_4 != null) {
         a(b_4);
         a_5.b(b_4);
         b_4 = null;
      }
   }

   private static boolean r(int slot) {
      // Only owning slots are loaded. An owner is needed if its own bit from b(7, slot, 0), or
      // that of any later slot referring to it, is set in h_2.
      if (b_3[slot] == -1) {
         if ((b(7, slot, 0) & h_2) != 0) return true;
         for(int i = slot + 1; i < 4; ++i) {
            if (b_3[i] == slot && (b(7, i, 0) & h_2) != 0) return true;
         }
      }
      return false;
   }

   private static void dp() {
      if (a_11 != null) {
         try {
            a_11.close();
         } catch (Exception e) {
         }
         a_11 = null;
      }
   }

   private static final boolean s(int slot) {
      return bh == slot && b_4 != null &&
          (b_4(slot) || a_9(b_4));
   }

   private static final boolean t(int slot) {
      if (!c_3()) return false;
      return a_7(slot) ? z : A;
   }

   public static void n() {
      i();
   }

   public final Object a(int slot, DataInputStream in, int size) {
      try {
         byte[] data = new byte[size];
         // Reads exactly size bytes so the shared stream stays aligned for the next slot's skip;
         // any failure yields null and leaves the slot empty.
         a(in, data, 0, size);
         Player p = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
         a(p, b_4(slot));
         return p;
      } catch (Exception e) {
         return null;
      }
   }

   public final Object b_6(int slot) {
      Player player = a_10(slot);
      if (player != null) {
         try {
            c(player);
            player.start();
            c(player);
         } catch (Exception e) {
         }
      }
      return player;
   }

   public static void a(Object player) {
      try {
         ((Player)player).stop();
      } catch (Exception e) {
      }
   }

   public final void b(Object player) {
      // removePlayerListener throws IllegalStateException on a CLOSED (state 0) player.
      if (((Player)player).getState() != 0) ((Player)player).removePlayerListener(this);
   }

   public static void c(Object player) {
      Control c = ((Player)player).getControl("VolumeControl");
      if (c != null) {
         VolumeControl vc = (VolumeControl)c;
         // The shift binds looser than the multiply: b_3() of 3 gives 300 >> 2 = 75. VolumeControl
         // clamps levels above 100.
         vc.setLevel(100 * b_3() >> 2);
      }
   }

   public static void o() {
      // Keeps the resume slot only when b_4(g_2) holds, the same flag that makes the player loop
      // when it is built.
      if (g_2 != -1 && !b_4(g_2)) g_2 = -1;
   }

   public static boolean a_9(Object player) {
      // 400 is Player.STARTED.
      return ((Player)player).getState() == 400;
   }

   public final void playerUpdate(Player player, String event, Object data) {
      if ("deviceAvailable".equals(event)) {
         m();
      } else if ("deviceUnavailable".equals(event)) {
         try {
            // Blocks the listener thread for two seconds before m() is tried.
            Thread.sleep(2000L);
         } catch (Exception e) {
         }
         m();
      }
   }

   private final Player a_10(int slot) {
      Player p = null;
      try {
         p = (Player)a_8(slot);
         p.addPlayerListener(this);
         c(p);
      } catch (Exception e) {
      }
      return p;
   }

   private static void a(Player player, boolean looping) {
      // A loop count of -1 repeats the player without end.
      player.setLoopCount(looping ? -1 : 1);
      try {
         player.realize();
         player.prefetch();
      } catch (Exception e) {
      }
   }

   public static final String a_11(int index) {
      return index < 0 ? null : a_10[index];
   }

   public static final String b_7(int index) {
      return a_10[11 + index];
   }

   public static final void p() {
      try {
         DataInputStream in = new DataInputStream(a_5.getClass().getResourceAsStream(new StringBuffer().append('/').append(a_22()).toString()));
         in.readUnsignedByte();
         in.readUnsignedByte();
         in.readUnsignedByte();
         int n = in.readUnsignedShort();
         // Three header bytes and the count short make 5, so the first entry's size field sits at
         // 7.
         int offset = 5;
         for(int s = 0; s < n; ++s) {
            int index = in.readUnsignedShort();
            offset += 2;
            // An x entry of 0 means the string is absent, since any real size field starts at
            // offset 7 or later.
            x[index] = offset;
            int size = in.readUnsignedShort();
            offset += 2 + size;
            in.skipBytes(size);
         }
         in.close();
      } catch (Exception e) {
      }
   }

   public static final int d_3() {
      int pending = 0;
      for(int i = 0; i < 335; ++i) {
         if ((b(5, i, 0) & h_2) != 0) {
            // Counts strings that are enabled, present in the file and not yet loaded; disabled
            // ones are released.
            if (a_10[i] == null && x[i] != 0) ++pending;
         } else {
            a_10[i] = null;
         }
      }
      return pending;
   }

   public static final void q() {
      if (a_11 == null) {
         a_11 = new DataInputStream(a_5.getClass().getResourceAsStream(new StringBuffer().append('/').append(a_22()).toString()));
         j = 0;
         // -1 lets dq() advance to the first index that is enabled and present.
         i = -1;
         dq();
      }
   }

   public static final boolean e_3() {
      boolean done = false;
      // Loads at most one new string per call; entries already loaded are skipped by their size.
      while (i < 335 && !done) {
         try {
            a_11.skipBytes(x[i] - j);
            int size = a_11.readUnsignedShort();
            if (a_10[i] == null) {
               a_10[i] = a_11.readUTF();
               ++d_2[1];
               done = true;
            } else {
               a_11.skipBytes(size);
            }
            // Assumes the record after the size field is exactly size bytes, readUTF's own length
            // prefix included, so the next skip lands on the next size field.
            j = x[i] + 2 + size;
            dq();
         } catch (Exception e) {
         }
      }
      if (i == 335) {
         try {
            a_11.close();
         } catch (Exception e) {
         }
         a_11 = null;
         return true;
      }
      return false;
   }

   public static final void r() {
      if (e_3 != null) {
         e_3 = null;
         d(true);
      } else {
         int savedMask = h_2;
         // Every bit is enabled so that all strings can be checked; the saved mask is then
         // restored, and d_3() drops the strings outside it again.
         h_2 = -1;
         d_3();
         q();
         while (!e_3()) {
         }
         StringBuffer sb = new StringBuffer();
         try {
            DataInputStream in = new DataInputStream(a_5.getClass().getResourceAsStream("/$check"));
            for(short s = in.readShort(); s != -1; s = in.readShort()) {
               int dev = in.readUnsignedShort();
               int ver = in.readUnsignedShort();
               int minOs = in.readUnsignedByte();
               int maxOs = in.readUnsignedByte();
               int compRule = in.readByte();
               boolean test0 = compRule == 1;
               String id = a_11(s);
               int result;
               // maxOs is passed as o1o2 and minOs as inverseO2. A nonzero result is listed as
               // "id:result", comma-separated.
               if (id != null && (result = a(id, dev, ver, maxOs, minOs, test0, compRule == 2)) != 0) {
                  if (sb.length() != 0) sb.append(", ");
                  sb.append(s);
                  sb.append(':');
                  sb.append(result);
               }
            }
            in.close();
            System.gc();
            try {
               Thread.sleep(50L);
            } catch (Exception e) {
            }
         } catch (Exception e) {
         }
         h_2 = savedMask;
         d_3();
         q();
         while (!e_3()) {
         }
         // Empty text means every check returned 0; a(Graphics, ...) then draws green on the top
         // half instead of the red listing.
         e_3 = sb.toString();
      }
   }

   public static final void a(Graphics g, int w, int h) {
      if (e_3 != null) {
         if (e_3.length() > 0) {
            g.setColor(0xFF0000);
            e(g, 0, 0, w, h);
            g.setColor(0xFFFFFF);
            int strLen = e_3.length();
            Font f = g.getFont();
            int pos = 0;

            int y = 0;
            int ch = f.getHeight();
            while (pos < strLen) {
               int subLen = a(f, w, e_3, pos);
               g.drawSubstring(e_3, pos, subLen, 0, y * ch, 0);
               pos += subLen;
               ++y;
            }
         } else {
            g.setColor(0x00FF00);
            e(g, 0, 0, w, h >> 1);
         }
      }
   }

   // Length of the substring from si that fits into width w, broken at spaces.
   private static int a(Font f, int w, String str, int si) {
      // A first word wider than w returns the whole remainder, drawn unbroken. The result is at
      // least 1 whenever si is below the length, so the drawing loop always advances.
      int strLen = str.length();
      int err = strLen - si;
      int bi = str.indexOf(' ', si);
      if (bi < 0) return err;
      int ni;
      while (f.substringWidth(str, si, bi - si) < w && bi < strLen) {
         err = bi - si + 1;
         ni = str.indexOf(' ', bi + 1);
         if (ni < 0) {
            bi = strLen;
            if (f.substringWidth(str, si, bi - si) < w) return strLen - si;
            break;
         }
         bi = ni;
      }
      return err;
   }

   private static void dq() {
      ++i;
      while (i < 335 && ((b(5, i, 0) & h_2) == 0 || x[i] == 0)) ++i;
   }

   /**
    * Returns 0 for a pass, otherwise bk, bl or bm (1, 2 or 3), which r() lists beside the entry
    * id.
    */
   private static final int a(String id, int e0, int e1, int o1o2, int inverseO2, boolean equalSigs, boolean diffSigs) {
      if (n(inverseO2) == 1 && a(id, inverseO2)) return bl;
      if (n(o1o2) == 1 && a(id, o1o2)) return bl;
      int equalOS = m(inverseO2);
      if (equalSigs) return a(id, e0, o1o2, inverseO2) ? (a(e0, e1, id, o1o2, inverseO2) > e1 ? bk : 0) : bm;
      if (diffSigs) return a(id, e0, o1o2, inverseO2) ? (equalOS > e1 ? bk : 0) : bm;
      int bo = n(inverseO2) == 1 ? o(inverseO2) : equalOS;
      int bs = a(inverseO2, id);
      return (bs > e0 && e0 > 0) || (bo > e1 && e1 > 0) ? bk : 0;
   }

   private static final boolean a(String id, int c, int s, int d) {
      int strLen = id.length();
      int i = 0;
      int bi = -1;
      while (i < strLen) {
         bi = b(bi, id, i, s, d);
         int subLen = a(bi, c, id, i);
         if (subLen == 0) return true;
         i += subLen;
         if (i < strLen) {
            char ch = id.charAt(i - 1);
            // Every piece but the last must end in a space, '-', '_' or '|'; an empty piece ends
            // the scan with true.
            if (ch != ' ' && ch != '-' && ch != '_' && ch != '|') return false;
         }
      }
      return true;
   }

   public static final int a_12(int a) {
      // Scales by 2880/4096, so 4096 becomes 2880. The long product keeps inputs above about
      // 745,000 from overflowing.
      return (int)((long)a * 2880L >> 12);
   }

   public static final int b_8(int a) {
      return a == 0 ? 0 : (a < 0 ? -1 : 1);
   }

   public static final int a(int a, int b) {
      return a > b ? a : b;
   }

   public static final int b(int a, int b) {
      return a < b ? a : b;
   }

   public static final int a(int a, int b, int v) {
      // The lower bound is checked first, so it wins when b exceeds v.
      return a < b ? b : (a > v ? v : a);
   }

   public static final int c(int a, int b) {
      // Wraps any value, negative included, into 0..511. Each quarter of 128 steps mirrors or
      // negates the 129-entry table; 384, for example, gives -c_3[128].
      a &= 511;
      long v = 0L;
      switch (a >> 7) {
         case 0: v = (long)c_3[a]; break;
         case 1: v = (long)c_3[256 - a]; break;
         case 2: v = -((long)c_3[a - 256]); break;
         case 3: v = -((long)c_3[512 - a]); break;
      }
      // Shifting the product down 16 bits scales b by v / 65536.
      return (int)((v * b) >> 16);
   }

   public static final int c_5(int b) {
      int a = e.a_2();
      return (a < 0 ? -a : a) % b;
   }

   // Replaces the placeholder "{k}" (up to two digits) with the given text.
   public static final void a(StringBuffer b, int k, String type) {
      for(int i = 0; i < b.length(); ++i) {
         if (b.charAt(i) == '{') {
            int len = 0;
            int end = i + 1;
            // Up to two digits may sit between the braces, and "{}" matches k = 0.
            while (end < i + 4 && end < b.length()) {
               int ch = b.charAt(end) - '0';
               if (ch >= 0 && ch < 10) {
                  len = len * 10 + ch;
                  ++end;
                  continue;
               }
               if (ch == '}' - '0' && len == k) {
                  ++end;
                  b.delete(i, end);
                  b.insert(i, type);
                  // Steps past the inserted text so that it is not scanned for placeholders.
                  i += type.length() - 1;
               }
               break;
            }
         }
      }
   }

   public static final String a(String b, int i, char k) {
      int len = b.length();
      int si = 0;
      while (si < len) {
         int ni = b.indexOf(k, si);
         if (ni == -1) ni = len;
         if (i == 0) return b.substring(si, ni);
         --i;
         si = ni + 1;
      }
      return null;
   }

   public static final int d_4(int i) {
      int mask = 1;
      int count = 0;
      // Runs 32 times as the bit shifts out; 0b1011 gives 3.
      while (mask != 0) {
         if ((i & mask) != 0) ++count;
         mask <<= 1;
      }
      return count;
   }
   public static final int e_4(int a) {
      // Bit 2 gives +1 and bit 8 gives -1; both together cancel to 0.
      return ((a & 2) == 0 ? 0 : 1) + ((a & 8) == 0 ? 0 : -1);
   }

   public static final int f_3(int a) {
      return  ((a & 4) == 0 ? 0 : 1) + ((a & 1) == 0 ? 0 : -1);
   }
   /**
    * x sits in the high 32 bits and y in the low; true only strictly inside radius r, with the
    * squares taken in long.
    */
   public static boolean a(long v, int r) {
      return ((long)((int)(v >> 32)))*((long)((int)(v >> 32))) + ((long)((int)(v & 0xFFFFFFFF))) * ((long)((int)(v & 0xFFFFFFFF))) < ((long)r) * ((long)r);
   }
   public static final int c(long v) {
      if (v == 0) return 0;
      int x = (int)(v >> 32);
      int y = (int)v;
      int ay = y < 0 ? -y : y;
      int angle = x >= 0 ? 64 - r_2(f(x - ay, x + ay)) : 192 - r_2(f(x + ay, ay - x));
      // 512 steps make a full turn; a negative y mirrors the angle.
      if (y < 0) angle = 512 - angle;
      return angle;
   }
   public static final boolean c_6(int size) {
      return a(size, null, true, false);
   }

   public static final int e_5() {
      return h_2;
   }

   public static final void s() {
      I = true;
   }

   public static final int a_13(String id) {
      int size = 0;
      try {
         DataInputStream in = new DataInputStream(a_5.getClass().getResourceAsStream(id));
         // One read() fills at most b_5.length bytes; 0 is returned when the resource cannot be
         // read.
         size = in.read(b_5);
         in.close();
      }
      catch (Exception e) {
      }
      return size;
   }

   /**
    * Chunks are size-prefixed and a zero size ends the list, so an index past the end returns 0.
    * The chunk must fit in b_5.
    */
   public static final int a(String id, int index, boolean headerOnly) {
      int size = 0;
      try {
         DataInputStream in = new DataInputStream(a_5.getClass().getResourceAsStream(id));
         if (headerOnly) in.skipBytes(3);
         size = in.readUnsignedShort();
         int i = 0;
         while (size > 0) {
            if (i == index) {
               in.readFully(b_5, 0, size);
               break;
            } else {
               in.skipBytes(size);
               size = in.readUnsignedShort();
            }
            ++i;
         }
         in.close();
      }
      catch (Exception e) {
      }
      return size;
   }

   public static final int a(DataInputStream in, byte[] buffer, int offset, int length) throws Exception {
      in.readFully(buffer, offset, length);
      return length;
   }


   private static final boolean a(int[] usedVex, int[] vTypes) {
      if (usedVex != null && vTypes != null) {
         if (usedVex.length != vTypes.length) return true;
         for(int i = usedVex.length - 1; i >= 0; --i) {
            if (usedVex[i] != vTypes[i]) return true;
         }
         return false;
      }
      // Two null arrays count as equal.
      return usedVex != null || vTypes != null;
   }


	// Drives the stepwise loading; returns true once everything is loaded
	// and at least a second has passed since loading began
	private static final boolean a(int key, int[] ids, boolean block,
			boolean collect) {
		if (a_6()) {
			d_2[0] = 1;
			d_2[1] = 0;
			return false;
		}
		long now = e.a();
		if (!H) {
			c_4 = now;
			int status;
			G = (status = H_3()) == 0;
			if (!G) {
				d_2[0] = status;
				d_2[1] = 0;
			}
			H = true;
			return false;
		}
		// Loading keeps stepping only while the key matches the previous call and a(ids, e_4) is
		// false; otherwise the selection is stored again and the missing counts are recomputed.
		if (!I && key == h_2 && !a(ids, e_4)) {
			if (D && E && F && G) {
				if (now - c_4 < 1000L) {
					return false;
				}
				// Clearing H makes the next call start a fresh load, taking a new start time and
				// calling H_3 again.
				H = false;
				return true;
			}
			int spin = a;
			// Runs one loading step at a time until nothing is left, block is false, or a units of
			// e.a() time have passed since now (70 by default).
			while (aa() && block && e.a() - now < spin) {
			}
			return false;
		}
		I = false;
		h_2 = key;
		if (ids != null) {
			if (e_4 == null || e_4.length != ids.length) {
				e_4 = new int[ids.length];
			}
			System.arraycopy(ids, 0, e_4, 0, ids.length);
		} else {
			e_4 = null;
		}
		if (G) {
			// When H_3 failed, d_2[0] keeps its status and the missing counts are added on top of
			// it.
			d_2[0] = 0;
			d_2[1] = 0;
		}
		int missingImages;
		E = (missingImages = f_4()) == 0;
		int missingSecond;
		F = (missingSecond = c_4()) == 0;
		int missingThird;
		D = (missingThird = d_3()) == 0;
		// d_2[0] collects how many items are still to load, while a_15 counts each loaded image in
		// d_2[1].
		d_2[0] += missingImages + missingSecond + missingThird;
		if (collect) {
			System.gc();
		}
		return false;
	}

	// Performs one loading step; returns false when nothing is left to load
	private static boolean aa() {
		// The order is fixed: images, then the F, D and G parts, and each call does a single step.
		if (!E) {
			E = f_5();
			return true;
		}
		if (!F) {
			j();
			F = d_2();
			return true;
		}
		if (!D) {
			q();
			D = e_3();
			return true;
		}
		if (!G) {
			G = a_5.Z_2();
			return true;
		}
		return false;
	}

	public static final void a(Graphics graphics, int sprite, int x,
			int y) {
		a(graphics, sprite, x, y, 0);
	}

	public static final void a(Graphics graphics, int sprite, int x,
			int y, int frame) {
		a(graphics, sprite, b_6[sprite], x, y, frame);
	}

	public static final boolean d_5(int sprite) {
		return b_6[sprite] != null;
	}

	public static final int g(int sprite) {
		return b_6[sprite][8] & 0xFF;
	}

	public static final int h(int sprite) {
		// The high bit marks a value counted in tens: 0x85 gives 50 and 0x05 gives 5.
		byte delay = b_6[sprite][3];
		// the high bit marks a value counted in tens
		return (delay & 0x80) != 0 ? (delay & 0x7F) * 10 : delay & 0x7F;
	}

	public static final int i(int sprite) {
		// Full cycle length, for example 3 columns with delay 10 gives 30.
		return g(sprite) * h(sprite);
	}

	public static final int j(int sprite) {
		return b_6[sprite][6] & 0xFF;
	}

	public static final int k(int sprite) {
		return b_6[sprite][7] & 0xFF;
	}

	public static final Image a_14(int sprite, int frame) {
		return a_12[p(sprite, frame)];
	}

	public static final void t() {
		try {
			DataInputStream input;
			(input = new DataInputStream(a_5.getClass()
					.getResourceAsStream("/outfits"))).skipBytes(3);
			bn = input.readUnsignedShort();
			c_5 = new byte[bn][];
			z_2 = new byte[bn];
			a_12 = new Image[bn];
			for (int slot = 0; slot < bn; slot++) {
				byte[] header = new byte[5];
				// Bytes 2 to 4 come from the file: transform, then a big-endian frame id. Bytes 0
				// and 1 take the palette index from the sprite records below.
				a(input, header, 2, header.length - 2);
				c_5[slot] = header;
			}
			int spriteCount = input.readUnsignedShort();
			for (int sprite = 0; sprite < spriteCount; sprite++) {
				byte[] basic = new byte[8];
				a(input, basic, 0, basic.length);
				int columns = input.readByte() & 255;
				byte[] colData = new byte[columns << 2];
				a(input, colData, 0, colData.length);
				int entries = input.readUnsignedShort();
				byte[] entryData = new byte[entries << 1];
				a(input, entryData, 0, entryData.length);
				// Layout: 8 header bytes, the column count at [8], 4 bytes per column, a 2-byte
				// entry count, then 2-byte slot indices. With 3 columns the count sits at 21 and
				// the first slot at 23.
				byte[] info = new byte[9 + colData.length + 2 + entryData.length];
				b_6[sprite] = info;
				System.arraycopy(basic, 0, info, 0, basic.length);
				info[8] = (byte) columns;
				System.arraycopy(colData, 0, info, 9, colData.length);
				info[9 + colData.length] = (byte) (entries >> 8);
				info[(9 + colData.length) + 1] = (byte) entries;
				System.arraycopy(entryData, 0, info, 9 + colData.length + 2,
						entryData.length);
				// A slot used by several sprites keeps the palette of the last sprite read.
				int slots = w(sprite);
				for (int s = 0; s < slots; s++) {
					int frameIdx = p(sprite, s);
					c_5[frameIdx][0] = basic[0];
					c_5[frameIdx][1] = basic[1];
				}
			}
			int paletteCount;
			d_3 = new byte[paletteCount = input.readUnsignedShort()][];
			for (int pal = 0; pal < paletteCount; pal++) {
				// Each palette entry takes 3 bytes.
				byte[] palette = new byte[input.readUnsignedShort() * 3];
				a(input, palette, 0, palette.length);
				d_3[pal] = palette;
			}
			input.close();
		} catch (Exception ex) {
			// Any read error leaves the tables partly filled.
			return;
		}
	}

	// Marks the images needed by the current selection, drops the others
	// and returns how many of the needed ones still have to be loaded
	public static final int f_4() {
		int missing = 0;
		for (int slot = 0; slot < bn; slot++)
			z_2[slot] = 0;
		// Only sprite ids below 235 are considered, so b_6 needs at least that many entries.
		for (int sprite = 0; sprite < 235; sprite++) {
			if (v(sprite)) {
				int slots = w(sprite);
				for (int s = 0; s < slots; s++) {
					int frameIdx = p(sprite, s);
					z_2[frameIdx] = 1;
				}
			}
		}
		// Images no longer needed are released so their memory can be collected.
		for (int slot = 0; slot < bn; slot++) {
			if (z_2[slot] == 0)
				a_12[slot] = null;
			else if (a_12[slot] == null)
				missing++;
		}
		// The image scan restarts from slot 0 at the next f_5 step.
		i = 0;
		J = true;
		return missing;
	}

	public static final boolean f_5() {
		boolean loaded = false;
		// Each call loads at most one image, scanning past slots that need nothing.
		for (; i < bn && !loaded; loaded = ab())
			;
		if (i == bn) {
			try {
				a_11.close();
			} catch (Exception ex) {
			}
			a_11 = null;
			return true;
		}
		return false;
	}

	public static byte[] a(byte[] data) {
		return data;
	}

	private static boolean ab() {
		boolean loaded = false;
		try {
			if (a_11 == null) {
				a_11 = new DataInputStream(a_5.getClass()
						.getResourceAsStream("/images"));
				a_11.skipBytes(5);
			}
			int currentFrame = v_2(i);
			// The /images stream holds one pixel block per distinct frame id, in slot order, and
			// consecutive slots with the same id share that block. If the previous frame's block
			// was never read (J still true), it is skipped as width*height bytes.
			if (i != 0 && currentFrame != v_2(i - 1)) {
				K = false;
				if (J) {
					int pixels = I();
					a_11.skipBytes(pixels);
				}
				J = true;
			}
			boolean reuse = d(currentFrame, i);
			if (z_2[i] == 1 && a_12[i] == null) {
				J = false;
				a_12[i] = a_15(reuse);
				loaded = true;
			}
		} catch (Exception ex) {
		}
		// i advances even after an exception, so a slot that fails to load is passed over rather
		// than retried.
		i++;
		return loaded;
	}

	private static boolean u(int id) {
		if (e_4 != null) {
			for (int idx = e_4.length - 1; idx >= 0; idx--) {
				if (e_4[idx] == id)
					return true;
			}
		}
		return false;
	}

	private static boolean v(int sprite) {
		if (d_5(sprite)) {
			return ((b(6, sprite, 0) & h_2) != 0 || u(sprite));
		}
		return false;
	}

	// True when the pixel data decoded for an earlier slot of the same
	// frame can be reused
	private static boolean d(int frame, int idx) {
		// K is true only while A_2 still holds the pixels of the current frame, so reuse is
		// possible only within one run of same-frame slots.
		if (K && idx > 0 && frame == v_2(idx - 1)) {
			if (a_12[idx - 1] != null)
				return true;
			else
				return d(frame, idx - 1);
		}
		return false;
	}

	private static int v_2(int idx) {
		byte[] info;
		return ((info = c_5[idx])[3] & 255) << 8 | info[4] & 255;
	}

	private static int w(int sprite) {
		byte[] info;
		int offset;
		return ((info = b_6[sprite])[offset = 9
				+ ((info[8] & 255) << 2)] & 255) << 8
				| info[offset + 1] & 255;
	}

	private static int p(int sprite, int frame) {
		byte[] info;
		int offset = 9 + (((info = b_6[sprite])[8] & 255) << 2);
		int count = (info[offset] & 255) << 8 | info[offset + 1] & 255;
		// The frame wraps around the entry count, so with 4 entries frame 6 picks entry 2. A count
		// of 0 throws.
		int entry = offset + 2 + ((frame % count) << 1);
		return (info[entry] & 255) << 8 | info[entry + 1] & 255;
	}

	private static int I() throws Exception {
		bo = a_11.readUnsignedShort();
		bp = a_11.readUnsignedShort();
		return bo * bp;
	}

	private static Image a_15(boolean reuse) throws Exception {
		Image img = b_9(reuse);
		d_2[1]++;
		return img;
	}

	private static final Image b_9(boolean reuse) throws Exception {
		byte[] info;
		int palette = ((info = c_5[i])[0] & 255) << 8 | info[1] & 255;
		int transform = info[2] & 255;
		if (!reuse) {
			bo = a_11.readUnsignedShort();
			bp = a_11.readUnsignedShort();
			K = true;
			// Pixels are read into the shared buffer b_5, which must hold at least bo*bp bytes. A
			// later read of any block overwrites them.
			A_2 = b_5;
			a(a_11, A_2, 0, bo * bp);
		}
		return a(A_2, bo, bp, d_3[palette], null, transform);
	}

	private static final void a(Graphics graphics, int sprite,
			byte[] info, int x, int y, int frame) {
		x += info[4];
		y += info[5];
		int maxW = info[6] & 255;
		int maxH = info[7] & 255;
		byte align = info[2];
		int columns = info[8] & 255;
		int delay = (info[3] & 128) != 0 ? (info[3] & 127) * 10 : info[3] & 127;
		int targetFrame = frame;
		byte transform = 0;
		if (columns > 0) {
			// Each column has 4 bytes: frame, transform, dx, dy. With delay 10 and 3 columns,
			// frame 25 selects column 2 at offset 17. A zero delay throws here.
			int col = 9 + ((frame / delay % columns) << 2);
			transform = info[1 + col];
			x += info[2 + col];
			y += info[3 + col];
			targetFrame = info[0 + col] & 255;
		}
		// a single image that does not fit the frame box is drawn as a region
		boolean useMax = true;
		Image use = null;
		// This holds only when the sprite has at most one slot.
		if (info.length <= 9 + (columns << 2) + 2 + 3) {
			use = a_14(sprite, 0);
			int width = use.getWidth();
			int height = use.getHeight();
			// The image counts as fitting when it fits the box either way round, or when the box
			// has no size.
			if (maxW == 0 || maxH == 0 || width <= maxW && height <= maxH
					|| height <= maxW && width <= maxH)
				useMax = false;
		} else {
			useMax = false;
		}
		if (useMax) {
			// The bits follow the Graphics anchors: 8 RIGHT, 1 HCENTER, 32 BOTTOM, 2 VCENTER.
			if ((align & 8) > 0)
				x -= maxW;
			else if ((align & 1) > 0)
				x -= maxW >> 1;
			if ((align & 32) > 0)
				y -= maxH;
			else if ((align & 2) > 0)
				y -= maxH >> 1;
			a(graphics, x, y, maxW, maxH, use, targetFrame, transform);
			return;
		}
		Image img = a_14(sprite, targetFrame);
		if (transform == 0) {
			graphics.drawImage(img, x, y, align);
			return;
		}
		a(graphics, img, x, y, align, transform);
	}

	public static final Font a_16() {
		return Font.getFont(0, 0, 0);
	}

	public static final int a(int font, String str, int x, int y,
			int anchor) {
		return a(font, a_7, str, x, y, anchor);
	}

	public static final int a(int font, Graphics graphics, Object text,
			int offset, int length, int x, int y, int anchor) {
		// Only type 1 (glyph) fonts are drawn or measured here; other types give 0.
		if (g_3[font][0] == 1) {
			return b(font, graphics, text, offset, length, x, y, anchor);
		}
		return 0;
	}

	public static final int a(int font, Graphics graphics, String str,
			int x, int y, int anchor) {
		return a(font, graphics, str, 0, str.length(), x, y, anchor);
	}

	public static final int a(int font, char ch) {
		if (g_3[font][0] == 1) {
			return e(font, ch);
		}
		return 0;
	}

	public static final int b(int font, char ch) {
		if (g_3[font][0] == 1) {
			return f(font, ch);
		}
		return 0;
	}

	public static final int a(int font, Object text) {
		return text instanceof String ? a(font, text, 0,
				((String) text).length()) : a(font, text, 0,
				((char[]) text).length);
	}

	public static final int a(int font, Object text, int offset,
			int length) {
		if (g_3[font][0] == 1) {
			return b(font, text, offset, length);
		}
		return 0;
	}

	public static final int l(int font) {
		if (g_3[font][0] == 1) {
			return y(font);
		}
		return 0;
	}

	public static final int m(int font) {
		if (g_3[font][0] == 1) {
			return x(font);
		}
		return 0;
	}

	// True when the text holds a character the font has no glyph for
	public static final boolean a(String text, int font) {
		int len = text.length();
		for (int idx = 0; idx < len; idx++) {
			char ch;
			// These four characters are never reported as missing.
			if ((ch = text.charAt(idx)) != '{' && ch != '}' && ch != '|'
					&& ch != '_' && c(font, ch) == -2) {
				return true;
			}
		}
		return false;
	}

	public static final int n(int font) {
		return g_3[font][0];
	}

	// Reads a table of character ranges with one byte per character;
	// slots 24 to 26 of the range array hold count, first and last character
	private static final int a(int font, byte[][] values,
			short[][] mappings, int offset) {
		short valueCount = a_20(b_5, offset);
		offset += 2;
		if (valueCount > 0) {
			short[] ranges = new short[27];
			mappings[font] = ranges;
			values[font] = new byte[valueCount];
			int valueOffset = 0;
			byte count = b_5[offset++];
			for (int r = 0; r < count; r++) {
				short start = a_20(b_5, offset);
				offset += 2;
				short end = a_20(b_5, offset);
				offset += 2;
				int len = end - start + 1;
				System.arraycopy(b_5, offset, values[font], valueOffset,
						len);
				offset += len;
				ranges[0 + r * 3] = start;
				ranges[1 + r * 3] = end;
				ranges[2 + r * 3] = (short) valueOffset;
				valueOffset += len;
			}
			ranges[24] = (short) count;
			ranges[25] = ranges[0];
			// This assumes the ranges are in ascending order. There is room for only 8 ranges,
			// from slots 0 to 23.
			ranges[26] = ranges[1 + 3 * (count - 1)];
		}
		return offset;
	}

	public static final void u() {
		a_13("/fnt");
		int offset = 3;
		byte glyphFonts = b_5[offset++];
		a_13 = new short[glyphFonts][];
		e_5 = new byte[glyphFonts][];
		b_7 = new short[glyphFonts][];
		f_3 = new byte[glyphFonts][];
		for (int f = 0; f < glyphFonts; f++) {
			offset += 2;
			offset = a(f, e_5, a_13, offset);
			offset = a(f, f_3, b_7, offset);
			int count = k_2();
			for (int c = 0; c < count; c++) {
				byte sub = a(b_5, offset);
				offset++;
				for (int entry = 0; entry < sub; entry++) {
					// Only the set selected by j_2() is stored. Each entry holds a char, a glyph
					// index and an advance.
					if (c == j_2()) {
						char ch = a_17(b_5, offset);
						offset += 2;
						byte index = a(b_5, offset);
						offset++;
						byte advance = a(b_5, offset);
						offset++;
						int range = a(a_13[f], ch);
						// ch must lie inside one of the ranges just read.
						e_5[f][a_13[f][2 + range * 3]
								+ (ch - a_13[f][0 + range * 3])] = index;
						range = a(b_7[f], ch);
						f_3[f][b_7[f][2 + range * 3]
								+ (ch - b_7[f][0 + range * 3])] = advance;
					} else {
						offset += 4;
					}
				}
			}
		}
		byte fontCount = b_5[offset++];
		c_6 = new short[fontCount][];
		h_3 = new byte[fontCount][];
		for (int font = 0; font < fontCount; font++) {
			offset += 2;
			short len = a_20(b_5, offset);
			offset += 2;
			g_3[font] = new byte[len];
			System.arraycopy(b_5, offset, g_3[font], 0, len);
			offset += len;
			// A kerning table follows only for glyph fonts whose byte 10 is 1.
			if (g_3[font][0] == 1 && g_3[font][10] == 1)
				offset = a(font, h_3, c_6, offset);
		}
		// Fonts 0 to 3 must exist. Type 0 uses a system font built from the masks 96 face, 7 style
		// and 24 size.
		for (int font = 0; font < 4; font++) {
			if (g_3[font][0] == 0) {
				byte attr = g_3[font][1];
				a_14[font] = Font.getFont(attr & 96, attr & 7, attr & 24);
			}
		}
	}

	private static final int b(int font, Graphics graphics, Object text,
			int start, int length, int x, int y, int anchor) {
		if (length == 0)
			return 0;
		byte[] info = g_3[font];
		boolean isString = text instanceof String;
		y += info[3];
		byte glyph = info[7];
		byte altGlyph = info[9];
		boolean render = info[8] != 0;
		int height = x(font);
		int advance = j(glyph);
		byte offset = info[6];
		if ((anchor & 8) > 0)
			x -= b(font, text, start, length);
		else if ((anchor & 1) > 0)
			x -= b(font, text, start, length) >> 1;
		if ((anchor & 32) > 0)
			y -= height;
		else if ((anchor & 2) > 0)
			y -= height >> 1;
		else if ((anchor & 64) > 0)
			y -= height - info[4];
		int initialX = x;
		int pendingSpacing = 0;
		for (int idx = start; idx < start + length; idx++) {
			int tx = x + pendingSpacing;
			char ch = isString ? ((String) text).charAt(idx)
					: ((char[]) text)[idx];
			int glyphIndex = c(font, ch);
			pendingSpacing = f(font, ch);
			// A stored value of -2 means the font has no glyph for the character, while -1 means
			// it lies outside every range.
			if (glyphIndex == -2) {
				// placeholder box for a character without a glyph
				graphics.setColor(16711680);
				e(graphics, tx, y, advance, height);
			} else if (glyphIndex != -1) {
				a(graphics, glyph, tx, y, glyphIndex);
				int secondary;
				if (render && (secondary = d(font, ch)) != -1)
					a(graphics, altGlyph, tx, y + offset, secondary);
			}
			x = tx + e(font, ch);
			// Trailing spacing counts only when the last character has no range.
			if (glyphIndex == -1 && idx == start + length - 1)
				x += pendingSpacing;
		}
		if (length == 0)
			return 0;
		return x - initialX;
	}

	private static int a(short[] ranges, char ch) {
		for (int r = 0; r < ranges[24]; r++) {
			if (ch >= ranges[0 + r * 3] && ch <= ranges[1 + r * 3])
				return r;
		}
		return -1;
	}

	private static final int c(int font, char ch) {
		byte set = g_3[font][11];
		short[] ranges;
		int range;
		if ((range = a(ranges = a_13[set], ch)) >= 0)
			return e_5[set][ranges[2 + range * 3]
					+ (ch - ranges[0 + range * 3])];
		return -1;
	}

	private static final int d(int font, char ch) {
		byte set = g_3[font][11];
		short[] ranges;
		int range;
		if ((range = a(ranges = b_7[set], ch)) >= 0)
			return f_3[set][ranges[2 + range * 3]
					+ (ch - ranges[0 + range * 3])];
		return -1;
	}

	private static final int e(int font, char ch) {
		byte[] info = g_3[font];
		short[] ranges = a_13[info[11]];
		short[] kerning = c_6[font];
		// Characters outside the font's overall range advance by 0.
		if (ch >= ranges[25] && ch <= ranges[26]) {
			int range;
			if (info[10] != 0 && (range = a(kerning, ch)) >= 0)
				return h_3[font][kerning[2 + range * 3]
						+ (ch - kerning[0 + range * 3])]
						- info[1] + j(info[7]);
			return j(info[7]);
		}
		return 0;
	}

	private static final int f(int font, char ch) {
		byte[] info = g_3[font];
		short[] ranges = a_13[info[11]];
		if (ch >= ranges[25] && ch <= ranges[26])
			return info[1] - j(info[7]);
		// A negative byte 2 falls back to the glyph sprite's width.
		if (info[2] < 0)
			return j(info[7]);
		return info[2];
	}


    // Walks the text backwards, skipping '|' characters and {...} sequences
    private static final int b(int font, Object text, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int width = 0;
        String str = null;
        char[] chars = null;
        if (text instanceof String) {
            str = (String) text;
        } else {
            chars = (char[]) text;
        }
        int last = -1;
        for (int pos = length - 1; pos >= 0; pos--) {
            char ch;
            if ((ch = str != null ? str.charAt(offset + pos) : chars[offset + pos]) != '|') {
                // A '}' and everything back to its matching '{' add no width.
                if (ch == '}') {
                    char open;
                    do {
                        pos--;
                    } while (pos >= 0 && (open = str != null ? str.charAt(offset + pos) : chars[offset + pos]) != '{');
                    continue;
                }
                if (last == -1) {
                    last = pos;
                }
                width += e(font, ch);
                // f is added for every counted character except the rightmost one, so "ab"
                // measures e(a) + e(b) + f(a).
                if (pos < last) {
                    width += f(font, ch);
                }
            }
        }
        return width;
    }

    public static final int o(int font) {
        byte[] info;
        return k((info = g_3[font])[7]) - info[6];
    }

    private static final int x(int font) {
        byte[] info;
        return k((info = g_3[font])[7]) + info[3] + info[4];
    }

    private static final int y(int font) {
        byte[] info;
        return k((info = g_3[font])[7]) + info[3] + g_3[font][5];
    }

    // Steps to the next usable font and collects the characters it can draw
    public static final void v() {
        // k steps through fonts 0 to 3; after the last one it becomes -1 and the character list is
        // cleared.
        k++;
        if (k >= 4) {
            k = -1;
            a_15 = null;
            d(true);
            return;
        }
        // Only fonts of type 1 whose two a_14 lookups succeed are listed. Others are skipped by
        // the recursive call below, which stops once k reaches 4.
        if (g_3[k][0] == 1 && a_14(g_3[k][7], 0) != null && a_14(g_3[k][9], 0) != null) {
            short[] ranges = a_13[g_3[k][11]];
            StringBuffer buffer = new StringBuffer();
            // ranges[24] holds the number of ranges; each range uses three shorts, the first two
            // being inclusive character bounds.
            for (int range = 0; range < ranges[24]; range++) {
                for (int ch = ranges[range * 3 + 0]; ch <= ranges[range * 3 + 1]; ch++) {
                    int glyph;
                    // Characters for which c returns -1 or -2 are left out.
                    if ((glyph = c(k, (char) ch)) != -1 && glyph != -2) {
                        buffer.append((char) ch);
                    }
                }
            }
            a_15 = buffer.toString();
            return;
        }
        v();
    }

    public static final void b(Graphics graphics, int width, int height) {
        if (a_15 != null) {
            graphics.setColor(6710886);
            e(graphics, 0, 0, width, height);
            a(graphics, 0, 0, width, height, a_15, k, k, 6);
        }
    }

    public static final int g_3() {
        // Checks the game actions UP, DOWN, LEFT and RIGHT in that order, so UP wins when several
        // are held.
        if (f_6(1)) {
            return 1;
        }
        if (f_6(6)) {
            return 4;
        }
        if (f_6(2)) {
            return 8;
        }
        if (f_6(5)) {
            return 2;
        }
        return 0;
    }

    // Negative key codes are kept in a separate bit set
    public static final boolean e_6(int keyCode) {
        if (keyCode >= 0) {
            if ((f_4 & 1L << keyCode) > 0L) {
                return true;
            }
            return false;
        }
        if ((g_4 & 1L << -keyCode) > 0L) {
            return true;
        }
        return false;
    }

    public static final boolean f_6(int action) {
        if ((d_4 & 1L << action) > 0L) {
            return true;
        }
        return false;
    }

    public static final void w() {
        d_4 = 0L;
    }

    public static final void x() {
        f_4 = 0L;
        g_4 = 0L;
    }

    public static final int h_3() {
        return br;
    }

    public static final int i_2() {
        return bs;
    }

    public static final void y() {
        br = 0;
        bs = 0;
    }

    public static final int d_6(int lastPress, int holdTime) {
        int now = n_3();
        int pressed = h_3();
        int released = i_2();
        // Returns the press time negated when it is the same press as lastPress and it was already
        // released or is younger than holdTime. Otherwise it returns the press time.
        if (lastPress == pressed && (pressed < released || now - pressed < holdTime)) {
            return -pressed;
        }
        return pressed;
    }

    // Clears keys and actions whose release was deferred
    public static final void z() {
        // Called from c() only while h_6() is false, so deferred releases take effect after that
        // frame.
        d_4 &= ~e_6;
        e_6 = 0L;
        f_4 &= ~h_4;
        h_4 = 0L;
        g_4 &= ~i_2;
        i_2 = 0L;
    }

    public static final void g_4(int keyCode) {
        synchronized (a_6) {
            // Saved so that h_4 can tell whether q advanced between press and release.
            bt = q;
            if (keyCode == 0) {
                return;
            }
            br = n_3();
            if (keyCode >= 0 && keyCode <= 63) {
                f_4 |= 1L << keyCode;
                // A new press cancels a release still pending from before; otherwise the next z()
                // would clear this press.
                h_4 &= ~(1L << keyCode);
            } else if (keyCode < 0 && keyCode >= -63) {
                g_4 |= 1L << -keyCode;
                i_2 &= ~(1L << -keyCode);
            }
            // Keys consumed by g_5 skip sequence entry and the action handlers, but their key bits
            // stay set.
            if (g_5(keyCode)) {
                return;
            }
            int action;
            if ((action = p(keyCode)) != 0) {
                d_4 |= 1L << action;
                e_6 &= ~(1L << action);
            }
            Q(keyCode);
            if (j_5()) {
                return;
            }
            if (action != 0 && j_4(action)) {
                return;
            }
            // Reached only when neither j_5() nor j_4 consumed the key.
            k_4(61);
            return;
        }
    }

    // A release within the same tick as the press is deferred until z()
    public static final void h_4(int keyCode) {
        synchronized (a_6) {
            if (keyCode == 0) {
                return;
            }
            bs = n_3();
            // If q has not moved past the value saved at the press, the release only goes into the
            // pending sets, so a press and release between two ticks still reads as held until z()
            // runs.
            if (q > bt) {
                if (keyCode >= 0 && keyCode <= 63) {
                    f_4 &= ~(1L << keyCode);
                } else if (keyCode < 0 && keyCode >= -63) {
                    g_4 &= ~(1L << -keyCode);
                }
            } else if (keyCode >= 0 && keyCode <= 63) {
                h_4 |= 1L << keyCode;
            } else if (keyCode < 0 && keyCode >= -63) {
                i_2 |= 1L << -keyCode;
            }
            int action;
            if ((action = p(keyCode)) != 0) {
                if (q > bt) {
                    d_4 &= ~(1L << action);
                } else {
                    e_6 |= 1L << action;
                }
            }
            return;
        }
    }

    public static final int p(int keyCode) {
        // Key code 0 maps to Canvas.FIRE (8); -6 and -7 give no game action and are handled in
        // g_5.
        if (keyCode == 0) {
            return 8;
        }
        if (keyCode == -6) {
            return 0;
        }
        if (keyCode == -7) {
            return 0;
        }
        return ((Canvas) a_2).getGameAction(keyCode);
    }

    // Key sequence entry: '*' starts, digits accumulate, '#' submits
    private static final void Q(int keyCode) {
        if (keyCode == 42) {
            bq = 0;
            return;
        }
        if (keyCode == 35) {
            B(bq);
            if (bq == 2168) {
                c();
            }
            if (bq == 1927 && a_22() != null) {
                r();
            }
            if (bq == 872) {
                v();
            }
            // -1 shifted left stays negative, so digits typed after a submit cannot match until
            // '*' resets the value to 0.
            bq = -1;
            return;
        }
        if (keyCode >= 48 && keyCode <= 57) {
            // Each digit takes one 4-bit nibble: typing 1 then 2 gives 0x12 = 18.
            bq <<= 4;
            bq |= keyCode - 48;
        }
    }

    public static final void b(String name) {
        RecordStore store = null;
        try {
            // openRecordStore with false throws when the store does not exist. The catch treats
            // that like an empty store, and a(name) runs instead of a(name, b_5, 0).
            if ((store = RecordStore.openRecordStore(name, false)) == null) {
                a(name);
                return;
            }
            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                a(name);
                return;
            }
            // Only record 1 is used; it is read into the shared b_5 buffer.
            store.getRecord(1, b_5, 0);
            a(name, b_5, 0);
            store.closeRecordStore();
            return;
        } catch (Exception e) {
            if (store != null) {
                try { store.closeRecordStore(); } catch (Exception x) {}
            }
            a(name);
            return;
        }
    }

    public static final void c(String name) {
        try {
            int size = b(name, b_5, 0);
            RecordStore store;
            // Record 1 is created on the first save and overwritten afterwards; failures are
            // dropped silently.
            if ((store = RecordStore.openRecordStore(name, true)).getNumRecords() == 0) {
                store.addRecord(b_5, 0, size);
            } else {
                store.setRecord(1, b_5, 0, size);
            }
            store.closeRecordStore();
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static final byte a(byte[] data, int offset) {
        return data[offset];
    }

    public static final char a_17(byte[] data, int offset) {
        // Big-endian. The char cast drops sign extension: bytes 0xFF 0x01 give 65281 here but -255
        // from a_20.
        return (char) (data[offset] << 8 | data[offset + 1] & 0xff);
    }

    public static final int a_18(byte[] data, int offset) {
        return data[offset] << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    public static final long a_19(byte[] data, int offset) {
        return (long) data[offset] << 56 | (long) (data[offset + 1] & 0xff) << 48 | (long) (data[offset + 2] & 0xff) << 40
                | (long) (data[offset + 3] & 0xff) << 32 | (long) (data[offset + 4] & 0xff) << 24 | (long) (data[offset + 5] & 0xff) << 16
                | (long) (data[offset + 6] & 0xff) << 8 | data[offset + 7] & 0xff;
    }

    public static final short a_20(byte[] data, int offset) {
        return (short) (data[offset] << 8 | data[offset + 1] & 0xff);
    }

    public static final int a(byte[] data, int offset, int value) {
        // The writers store the low bytes big-endian and return the offset after the last written
        // byte.
        data[offset++] = (byte) value;
        return offset;
    }

    public static final int b(byte[] data, int offset, int value) {
        data[offset++] = (byte) (value >> 24);
        data[offset++] = (byte) (value >> 16);
        data[offset++] = (byte) (value >> 8);
        data[offset++] = (byte) value;
        return offset;
    }

    public static final int a(byte[] data, int offset, long value) {
        data[offset++] = (byte) (value >> 56);
        data[offset++] = (byte) (value >> 48);
        data[offset++] = (byte) (value >> 40);
        data[offset++] = (byte) (value >> 32);
        data[offset++] = (byte) (value >> 24);
        data[offset++] = (byte) (value >> 16);
        data[offset++] = (byte) (value >> 8);
        data[offset++] = (byte) value;
        return offset;
    }

    public static final int b(int table, int row, int column) {
        // Rows are stored row-major, f_5[table] values each.
        return a_16[table][f_5[table] * row + column];
    }

    public static final int q(int table) {
        return a_16[table].length / f_5[table];
    }

    // Loads the "/db" tables: per table a column count, column byte sizes, a row count and the rows
    public static final void A() {
        a_13("/db");
        int pos = 3;
        byte[] data = AppTHQswfb.b_5;
        pos++;
        byte tableCount;
        // The table count is byte 3 and tables start at byte 4. Table and column counts are signed
        // bytes, so values above 127 read as negative.
        a_16 = new int[tableCount = data[3]][];
        f_5 = new int[tableCount];
        for (int table = 0; table < tableCount; table++) {
            byte columns;
            byte[] sizes = new byte[columns = b_5[pos++]];
            for (int column = 0; column < columns; column++) {
                sizes[column] = b_5[pos++];
            }
            int rows;
            // The row count is a two-byte big-endian unsigned value.
            int[] values = new int[(rows = (b_5[pos++] & 0xff) << 8 | b_5[pos++] & 0xff) * columns];
            int index = 0;
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    int value = 0;
                    // Each value is sizes[column] bytes, big-endian; size 2 with bytes 0xFF 0x10
                    // gives -240.
                    for (int b = 0; b < sizes[column]; b++) {
                        int shifted = value << 8;
                        int next = b_5[pos++];
                        // only the first byte keeps its sign
                        if (b > 0) {
                            next &= 0xff;
                        }
                        value = shifted | next;
                    }
                    values[index++] = value;
                }
            }
            a_16[table] = values;
            f_5[table] = columns;
        }
    }

    // 20.12 fixed-point multiply
    public static final int e(int value, int factor) {
        // 4096 is 1.0, so e(8192, 2048) = 4096.
        return (int) ((long) value * factor >> 12);
    }

    // 20.12 fixed-point divide
    public static final int f(int value, int divisor) {
        // f(4096, 8192) = 2048; a divisor of 0 throws ArithmeticException.
        return (int) (((long) value << 12) / divisor);
    }

    public static final int r_2(int value) {
        // A cubic in 20.12: r_2(4096) = 64 and r_2(0) = 0. The products are int, so value must
        // stay at or below 6553 for 327664 * value to fit.
        return -((65519 * (value * (value * value >> 12) >> 12) >> 12) - (327664 * value >> 12)) >> 12;
    }

    public static final Image a_21(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static final void a(Graphics graphics, Image image, int x, int y, int anchor, int transform) {
        int width = image.getWidth();
        int height = image.getHeight();
        if ((anchor & 1) != 0) {
            // HCENTER (1) becomes LEFT (4) with x moved back by half the drawn width. Transforms
            // above 3 turn the image by 90 or 270 degrees, so height is the drawn width: a 20x10
            // image with transform 5 at x=50 is drawn from x=45.
            anchor = (anchor & ~1) | 4;
            x -= (transform > 3 ? height : width) >> 1;
        }
        if ((anchor & 2) != 0) {
            anchor = (anchor & ~2) | 0x10;
            y -= (transform > 3 ? width : height) >> 1;
        }
        graphics.drawRegion(image, 0, 0, width, height, transform, x, y, anchor);
    }

    public static final void a(Graphics graphics, int x, int y, int frameWidth, int frameHeight, Image image, int frame, int transform) {
        int sheetWidth = a(frameWidth, image.getWidth());
        int height = image.getHeight();
        int perRow = sheetWidth / frameWidth;
        // Frames are numbered row-major. With 16-pixel frames on a 64-pixel sheet, frame 6 is at
        // x=32, y=frameHeight. The y offset wraps at the image height, and 20 is TOP|LEFT.
        graphics.drawRegion(image, frame % perRow * frameWidth, frame / perRow * frameHeight % height, frameWidth, frameHeight, transform, x, y, 20);
    }

    public static final Image a(byte[] data, int width, int height, byte[] palette, byte[] alpha, int transform) {
        // Pixels go into the shared g_5 buffer, so it must hold width*height ints, and each call
        // overwrites the previous contents.
        boolean rotated = a(g_5, data, width, height, palette, alpha, transform);
        return Image.createRGBImage(g_5, rotated ? height : width, rotated ? width : height, true);
    }

    // Expands palette indices to ARGB; indices below the alpha count take their alpha from the table
    private static final boolean a(int[] out, byte[] data, int width, int height, byte[] palette, byte[] alpha, int transform) {
        int alphaCount = 0;
        if (alpha != null) {
            // The alpha table starts with a 4-byte big-endian count; the alpha of palette index n
            // is at byte 8 + n.
            alphaCount = (alpha[0] & 0xff) << 24 | (alpha[1] & 0xff) << 16 | (alpha[2] & 0xff) << 8
                    | alpha[3] & 0xff;
        }
        boolean rotated;
        // Transforms whose low two bits are 1 or 3 swap row length and row count.
        int rowLength = (rotated = (transform & 3) == 1 || (transform & 3) == 3) ? height : width;
        int rowCount = rotated ? width : height;
        byte[] pixels = a(data);
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < rowLength; col++) {
                int base = row * rowLength;
                int index;
                int alphaIndex = (index = pixels[base + col] & 0xff) + 8;
                int colorIndex = index * 3;
                // Indices without an alpha entry are opaque, except index 0, which is fully
                // transparent. The palette holds 3 bytes (R, G, B) per index.
                out[base + col] = (index < alphaCount ? (alpha[alphaIndex] & 0xff) << 24 : index == 0 ? 0 : -16777216)
                        | (palette[colorIndex] & 0xff) << 16 | (palette[colorIndex + 1] & 0xff) << 8 | palette[colorIndex + 2] & 0xff;
            }
        }
        return rotated;
    }

    public final void B() {
        a_17 = new Timer();
    }

    public final void C() {
        a_18 = new a();
        // Runs every a milliseconds, the first time after a; B() must have created the Timer.
        a_17.schedule(a_18, a, a);
    }

    public final void D() {
        if (a_18 != null) {
            a_18.cancel();
            a_18 = null;
        }
    }

    public static void c(Graphics graphics, int width, int height) {
        if (!h_6()) {
            Y();
            Z();
            z();
        }
        b(graphics, 0, 0, width, height);
        b(graphics);
        j_5();
    }

    public static boolean g_5(int keyCode) {
        if (h_6()) {
            if (keyCode == -6) {
                R();
            }
            return true;
        }
        if (keyCode == -6) {
            if (i_4(0)) {
                return true;
            }
            return i_4(5);
        }
        if (keyCode == -7) {
            if (i_4(1)) {
                return true;
            }
            return i_4(3);
        }
        if (keyCode == 0) {
            return i_4(3);
        }
        return false;
    }

    public static String a_22() {
        return f_6;
    }

    public static int j_2() {
        return bv;
    }

    public static int k_2() {
        return bu;
    }

    // Draws the language selection menu
    public static void E() {
        Graphics graphics = AppTHQswfb.a_7;
        b(graphics, 0, 0, 128, 160);
        graphics.setColor(16777215);
        e(graphics, 0, 0, 128, 160);
        Font font;
        int lineHeight = (font = a_16()).getHeight() + 2;
        // Layout is fixed to a 128x160 screen. The list is centered in the space above the
        // soft-key labels, and a count of 0 is divided as 1.
        int available = 160 - lineHeight;
        int itemHeight = b(lineHeight, available / (bu == 0 ? 1 : bu));
        graphics.setFont(font);
        int top = (available >> 1) - (bu * itemHeight >> 1);
        for (int item = 0; item < bu; item++) {
            String label = l_2(item);
            // The selected row is drawn as white text on a filled 0x444444 bar.
            if (bv == item) {
                graphics.setColor(4473924);
                e(graphics, 0, top, 128, itemHeight);
                graphics.setColor(16777215);
            } else {
                graphics.setColor(4473924);
            }
            graphics.drawString(label, 64, top + 1, 17);
            top += itemHeight;
        }
        if (!h_6()) {
            graphics.setColor(4473924);
            String select = e_7();
            String exit = d_7();
            // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT.
            graphics.drawString(select, 2, 158, 36);
            graphics.drawString(exit, 126, 158, 40);
        }
    }

    public final void F() {
        i_3(bv);
    }

    public static void i_3(int index) {
        int firstChoice = f_6 == null ? 1 : 0;
        j_3(index);
        c("swfbla");
        // When a language was already set, all 335 cached texts are cleared so they load again in
        // the new language; the first choice skips this.
        if (firstChoice == 0) {
            u();
            p();
            for (int text = 0; text < 335; text++) {
                a_10[text] = null;
            }
            System.gc();
        }
    }

    public static String b_10() {
        // The label is picked by the position of f_6 in the fixed code list, so both lists must
        // keep the same order.
        return a("Resume,Wzn\u00f3w,Pokra\u010d.,Devam Et,\u0414\u0430\u043b\u0435\u0435", a("en,pl,cs,tr,ru", f_6),
                ',');
    }

    public static String c_7() {
        return a("Paused,Pauza,Pauza,Durdur,\u041f\u0430\u0443\u0437\u0430", a("en,pl,cs,tr,ru", f_6), ',');
    }

    public static String d_7() {
        return a("Exit,Wyj\u015bcie,Konec,Terket,B\u044bxo\u0434", a("en,pl,cs,tr,ru", f_6), ',');
    }

    public static String e_7() {
        return a("Select,Zaznacz,Vybrat,Se\u00e7,\u0412\u044b\u0431\u043e\u0440", a("en,pl,cs,tr,ru", f_6), ',');
    }

    private static String l_2(int index) {
        // index counts in g_6, the filtered list, and is mapped back to the fixed list for the
        // label.
        return a("English,Polski,\u010ce\u0161tina,T\u00fcrk\u00e7e,\u0420\u0443\u0441\u0441\u043a\u0438\u0439",
                a("en,pl,cs,tr,ru", a(g_6, index, ',')), ',');
    }

    public static String[] a_23() {
        String[] names = new String[bu];
        for (int index = 0; index < bu; index++) {
            names[index] = l_2(index);
        }
        return names;
    }

    public final void G() {
        int step;
        if ((step = f_3(g_3())) != 0) {
            j_3(bv + step);
            // Clearing key and action bits makes one press move the selection once.
            x();
            w();
            d(true);
        }
    }

    // Keeps only the supported languages from the Multi-Language-Options property
    private static void dr() {
        String appProperty;
        if ((appProperty = ((MIDlet) a_5).getAppProperty("Multi-Language-Options")) == null) {
            g_6 = "en,pl,cs,tr,ru";
            return;
        }
        String options;
        // Keeps the property's order and drops codes not in the fixed list.
        int count = b_11(options = appProperty.trim());
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < count; index++) {
            String code = a(options, index, ',');
            if (a("en,pl,cs,tr,ru", code) != -1) {
                if (buffer.length() != 0) {
                    buffer.append(",");
                }
                buffer.append(code);
            }
        }
        g_6 = buffer.toString();
    }

    private static int a(String list, String item) {
        int count = b_11(list);
        for (int index = 0; index < count; index++) {
            if (a(list, index, ',').equals(item)) {
                return index;
            }
        }
        return -1;
    }

    // Number of comma-separated entries
    private static int b_11(String list) {
        int count = 0;
        int comma = -1;
        do {
            // Counts commas plus one, so "en,pl" gives 2; a comma at index 0 is not counted.
            if ((comma = list.indexOf(",", comma + 1)) != 0) {
                count++;
            }
        } while (comma != -1);
        return count;
    }

    // Returns true when the language menu has to be shown
    public static boolean g_6() {
        dr();
        bu = b_11(g_6);
        // Stays -1 if no stored choice is loaded, so the range check below fails and the menu path
        // is taken.
        bv = -1;
        // With a single language there is nothing to choose and no menu.
        if (bu == 1) {
            j_3(0);
            return false;
        }
        b("swfbla");
        if (bv >= 0 && bv < bu) {
            j_3(bv);
            return false;
        }
        // Preselects the device locale's language, otherwise index 0; the menu is still shown.
        ds();
        if (bv == -1) {
            j_3(0);
        }
        return true;
    }

    private static void ds() {
        String locale;
        if ((locale = z_2()) != null) {
            for (int index = 0; index < bu; index++) {
                if (a(g_6, index, ',').equals(locale)) {
                    j_3(index);
                    return;
                }
            }
        }
        bv = -1;
    }

    private static String z_2() {
        String locale = null;
        try {
            locale = System.getProperty("microedition.locale");
        } catch (Exception e) {}
        if (locale != null && !locale.equals("")) {
            // cut at '-' or '_'
            int indexOf;
            // Keeps the part before '-' or '_', so "pl-PL" gives "pl". ds() then requires an exact
            // match with a g_6 entry.
            if ((indexOf = locale.indexOf(45)) == -1) {
                indexOf = locale.indexOf(95);
            }
            if (indexOf != -1) {
                locale = locale.substring(0, indexOf);
            }
            if (!locale.equals("") && "en,pl,cs,tr,ru".indexOf(locale) != -1) {
                if (locale.equals("ml")) {
                    locale = "en";
                }
                return locale;
            }
        }
        return null;
    }

    // Selects a language, wrapping around at both ends
    public static void j_3(int index) {
        // Handles one step out of range only: with bu = 5, -1 gives 4 and 5 gives 0.
        if (index < 0) {
            index = bu - 1;
        }
        if (index >= bu) {
            index = 0;
        }
        AppTHQswfb.bv = index;
        f_6 = a(g_6, AppTHQswfb.bv, ',');
    }

    public static void H() {
        bv = -1;
    }

    public static int b(byte[] data, int offset) {
        // The stored choice is one signed byte, so -1 survives a save and reload.
        bv = data[offset++];
        return offset;
    }

    public static int c(byte[] data, int offset) {
        data[offset++] = (byte) bv;
        return offset;
    }


    public static final void b(Graphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public static final void c(Graphics g, int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public static final void d(Graphics g, int x0, int y0, int x1, int y1) {
        g.drawLine(x0, y0, x1, y1);
    }

    public static final void e(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public static final void f(Graphics g, int x, int y, int w, int h) {
        g.fillArc(x, y, w, h, 0, 360);
    }

    public static final void a(Graphics g, int x, int y, int w, int h, int start, int arc) {
        g.fillArc(x, y, w, h, start, arc);
    }

    public static final void b(Graphics g, int x0, int y, int x1) {
        g.drawLine(x0, y, x1, y);
    }

    /**
     * Packs 0xRRGGBB; each component must be 0 to 255, or it spills into the next one.
     */
    public static final int c(int r, int g, int b) {
        return b | r << 16 | g << 8;
    }

    /**
     * Blends c0 toward c1 by t/256, handling red and blue together in one int and green
     * separately. For example, black to white with t=128 gives 0x7F007F | 0x7F00 = 0x7F7F7F.
     */
    public static final int d(int c0, int c1, int t) {
        int rb = c0 & 0xFF00FF;
        int gb = c0 & 0xFF00;
        int rb2 = c1 & 0xFF00FF;
        int gb2 = c1 & 0xFF00;
        int r = rb + (((rb2 - rb) * t) >> 8);
        int g = gb + (((gb2 - gb) * t) >> 8);
        // The masks drop bits that spilled out of each channel into its neighbour.
        return (r & 0xFF00FF) | (g & 0xFF00);
    }

    public static final f a_24() {
        // The low byte equal to 1 marks a layer index held in bits 8 to 15; anything else yields
        // null.
        int id = b(0, p_2(), 2);
        if ((id & 0xFF) != 1) {
            return null;
        }
        return a_19[(id >> 8) & 0xFF];
    }

    public static final void I_2() {
        f layer = a_24();
        a(layer);
        // Bits 16 to 23 choose the text: 0 takes the state's own string from f_7, and n takes
        // string entry n + 59.
        int idx = b(0, p_2(), 2) >> 16 & 0xFF;
        String s;
        if (idx == 0) {
            s = a_5.f_7();
        } else {
            s = a_11(idx + 59);
        }
        layer.a(s);
    }

    /**
     * id indexes a_19 directly and must be within its bounds.
     */
    public static final void a(f layer, int id, long k1, int value, int extra, int extra2) {
        layer.a(k1, value, extra, extra2);
        a_19[id] = layer;
    }

    public static final void a(Graphics g, int x, int y, int w, int h, String s, int start, int len, int anchor) {
        a(g, x, y, w, h, s, start, len, anchor, true);
    }

    public static final void a(Graphics g, int x, int y, int w, int h, String s, int start, int count, int anchor, boolean contentMode) {
        boolean hasUnderscore = false;
        if (contentMode) {
            hasUnderscore = a_25(s);
        }
        // Fills e_7 with line lengths, which the loop below reads back.
        int totalH = a(w, h, s, start, count);
        int pos = 0;
        int y2 = y;
        int dy = 0;
        int selector = -1;

        // e_7 holds at most 20 lines, and -1 marks the end. With all 20 used there is no -1, so
        // every entry is drawn.
        for (int i = 0; i < 20; i++) {
            short len = e_7[i];
            if (len < 0) {
                return;
            }
            selector = b(selector, s, pos, start, count);
            dy = m(selector) + 0;
            if (i == 0) {
                // Anchor bit 2 centres the block vertically and bit 32 puts it at the bottom. Both
                // use the first line's height.
                if ((anchor & 2) != 0) {
                    y2 += (h >> 1) - (totalH >> 1) + (dy >> 1);
                } else if ((anchor & 32) != 0) {
                    y2 += h - totalH + dy;
                }
            }
            a(g, selector, s, pos, len, -1, x, y2, anchor, hasUnderscore, w);
            y2 += dy;
            pos += len;
        }
    }

    public static final int a(int width, int maxHeight, String s, int start, int count) {
        int total = 0;
        int pos = 0;
        int line = 0;
        int selector = -1;
        int length = s.length();

        // Stops at 20 lines, at the end of text, or once the height is used up.
        while (line < 20 && pos < length && total < maxHeight) {
            selector = b(selector, s, pos, start, count);
            int h = m(selector) + 0;
            int len = a(selector, width, s, pos);
            e_7[line] = (short) len;
            total += h;
            pos += e_7[line];
            line++;
        }

        // Twenty lines is reported as maxHeight + 1, so callers see the text as too tall.
        if (line >= 20) {
            return maxHeight + 1;
        }

        // Marks unused line slots with -1 as the end of the line list.
        while (line < 20) {
            e_7[line] = -1;
            line++;
        }
        return total;
    }

    // Returns how many characters of s, from start on, fit on one line of the given width.
    public static final int a(int font, int width, String s, int start) {
        int length = s.length();
        if (length < 1 || start >= length) {
            return 0;
        }

        int lineWidth = 0;
        int lastBreak = -1;
        boolean ignoreSpaces = false;
        int segmentWidth = 0;
        int pos = start;

        c(s, start - 2);
        int lineEnd = 0;
        if ('i' == a_20) {
            lineEnd = 12;
        }

        while (!ignoreSpaces && lineEnd < width && pos < length) {
            char ch = s.charAt(pos);
            if (ch == '{') {
                pos++;
                while (ch != '}' && pos < length) {
                    ch = s.charAt(pos);
                    if (ch == 't') {
                        lineEnd = (lineEnd / 12 + 1) * 12;
                    }
                    pos++;
                }
                continue;
            }

            // The previous character's b() width is only added once another character follows, so
            // the last character adds no trailing amount.
            lineEnd += segmentWidth;
            segmentWidth = b(font, ch);
            lineEnd += a(font, ch);

            if (ch == ' ' || ch == '\t') {
                if (pos < length - 1) {
                    char next = s.charAt(pos + 1);
                    // A space before a digit is a break only when the character before it is not a
                    // digit, so "12 345" stays on one line.
                    if (next >= '0' && next <= '9') {
                        if (pos > 0) {
                            char prev = s.charAt(pos - 1);
                            if (prev < '0' || prev > '9') {
                                lastBreak = pos;
                                if (lineEnd > bw) {
                                    bw = lineEnd;
                                }
                            }
                        }
                    } else if (next != ':' && next != '?' && next != '!') {
                        lastBreak = pos;
                        if (lineEnd > bw) {
                            bw = lineEnd;
                        }
                    }
                } else {
                    lastBreak = pos;
                    if (lineEnd > bw) {
                        bw = lineEnd;
                    }
                }
                pos++;
            } else if (pos > 0 && ch == '-' && lineEnd < width) {
                char prev = s.charAt(pos - 1);
                if (prev != ' ' && prev != '}') {
                    lastBreak = pos;
                    if (lineEnd > bw) {
                        bw = lineEnd;
                    }
                }
                pos++;
            } else if (ch == '_' && lineEnd < width) {
                lastBreak = pos;
                if (lineEnd > bw) {
                    bw = lineEnd;
                }
                pos++;
                // A soft hyphen takes no width unless the line breaks there.
                lineEnd -= a(font, ch) + segmentWidth;
            } else if (ch == '|') {
                ignoreSpaces = true;
                pos++;
            } else if (0 < lineEnd && lineEnd < width) {
                pos++;
            }
        }

        // If the line stopped on whitespace, that whitespace is consumed so the next line does not
        // start with it. Otherwise the line falls back to just after the last break point.
        if (!ignoreSpaces && pos < length) {
            char ch = s.charAt(pos);
            if (ch == ' ' || ch == '\t') {
                while (pos < length && ((ch = s.charAt(pos)) == ' ' || ch == '\t')) {
                    pos++;
                }
            } else if (lastBreak > -1) {
                pos = lastBreak + 1;
            }
        }

        if (lineEnd < width && lineEnd > bw) {
            bw = lineEnd;
        }
        return pos - start;
    }

    public static final void a(Graphics g, int x, int y, String s, int offset, short[] runs, int limit, int first, int count, int font, int selector, int anchor, boolean hasUnderscore) {
        int pos = offset;
        int selectedFont = -1;

        for (int i = 0; i < count; i++) {
            short len = runs[first + i];
            c(s, pos + len - 2);
            selectedFont = b(selectedFont, s, pos, font, selector);
            a(g, selectedFont, s, pos, len, limit, x, y, anchor, hasUnderscore, a_4(a_2()));
            y = y + m(selectedFont) + 0;
            pos += len;
        }
    }

    /**
     * On the first call (selectedFont < 0) this scans back to the start of the paragraph. A
     * paragraph that opens with "{h}" at index 0 or after '|' gets font; anything else gets
     * selector. Later calls only switch at a paragraph start.
     */
    public static final int b(int selectedFont, String s, int start, int font, int selector) {
        int length = s.length();
        if (selectedFont < 0) {
            if (length - start > 2) {
                char c1 = s.charAt(start + 1);
                char c2 = s.charAt(start + 2);
                for (int j = start; j >= 0; j--) {
                    char ch = s.charAt(j);
                    if (ch == '{' && c1 == 'h' && c2 == '}') {
                        if (j == 0 || s.charAt(j - 1) == '|') {
                            return font;
                        }
                    }
                    if (ch == '|') {
                        return selector;
                    }
                    c2 = c1;
                    c1 = ch;
                }
            }
            return selector;
        }

        if (start <= 0 || s.charAt(start - 1) == '|') {
            if (length - start > 2 && s.charAt(start) == '{') {
                char c1 = s.charAt(start + 1);
                char c2 = s.charAt(start + 2);
                boolean isMatch = c1 == 'h' && c2 == '}';
                if (isMatch) {
                    return font;
                }
            }
            return selector;
        }
        return selectedFont;
    }

    /**
     * Finds the tag "{ch}" lying wholly before end; idx < end - 2 keeps the closing brace inside
     * the range.
     */
    public static final int a(String s, char ch, int start, int end) {
        int idx = s.indexOf('{', start);
        while (idx >= start && idx < end - 2) {
            if (s.charAt(idx + 1) == ch && s.charAt(idx + 2) == '}') {
                return idx;
            }
            idx = s.indexOf('{', idx + 3);
        }
        return -1;
    }

    public static final boolean a_25(String s) {
        return s.indexOf('_') >= 0;
    }

    // Draws one line segment, handling {..} tags, alignment tags and soft hyphens.
    private static final void a(Graphics g, int font, String s, int start, int count, int limit, int x, int y, int anchor, boolean hasUnderscore, int availW) {
        int origCount = count;
        int selected = count;
        if (limit >= 0) {
            selected = limit;
        }

        // Trailing spaces, tabs and '|' are not drawn.
        while (selected > 0) {
            char ch = s.charAt(start + selected - 1);
            if (ch != ' ' && ch != '\t' && ch != '|') {
                break;
            }
            selected--;
        }

        // Soft hyphens are dropped, except that one ending the line is drawn as '-'. The text is
        // replaced by this copy, so start becomes 0.
        if (hasUnderscore) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selected; i++) {
                char ch = s.charAt(start + i);
                if (ch == '_') {
                    if (i == selected - 1) {
                        sb.append('-');
                    }
                } else {
                    sb.append(ch);
                }
            }
            s = sb.toString();
            start = 0;
            selected = sb.toString().length();
            origCount = selected;
        }

        int end = start + selected;
        // Text after a "{r}" tag is cut off here and drawn by the recursive call below.
        int highlightEnd = a(s, 'r', start, end);
        if (highlightEnd >= start) {
            end = highlightEnd + 3;
        }

        if (a_20 != 0) {
            if (a_20 == 'c') {
                // -13 clears bits 4 and 8, so 'c' gives centred text; -10 clears bits 1 and 8, so
                // 'l' and 'i' give left-aligned text.
                anchor = (anchor | 1) & -13;
            } else {
                anchor = (anchor | 4) & -10;
                if (a_20 == 'i') {
                    int iconPos = s.indexOf("{i}", start);
                    // The 12-pixel indent is skipped when the line itself carries an "{i}" tag not
                    // directly after another tag.
                    boolean iconInside = start < iconPos && iconPos < start + selected && s.charAt(iconPos - 1) != '}';
                    if (!iconInside) {
                        x += 12;
                    }
                }
            }
        }

        if ((anchor & 1) != 0) {
            // Centring is applied by moving x by half the free width, then the anchor switches to
            // left so it is not applied twice.
            x += (availW - a(font, s, start, origCount)) >> 1;
            anchor = (anchor & -2) | 4;
        } else if ((anchor & 8) != 0) {
            x += availW;
        }

        int ptr = start;
        int tagStart = s.indexOf('{', ptr);

        while (tagStart >= 0 && tagStart < end) {
            x += a(font, g, s, ptr, tagStart - ptr, x, y, anchor);
            int tagEnd = s.indexOf('}', ptr);
            if (tagEnd < 0 || tagEnd >= end) {
                ptr = end;
                break;
            }
            char tagChar = s.charAt(tagEnd - 1);
            if (tagChar == 't') {
                // Tab stop, e.g. x = 30 moves to 36.
                x = (x / 12 + 1) * 12;
            }
            ptr = tagEnd + 1;
            tagStart = s.indexOf('{', ptr);
        }

        a(font, g, s, ptr, end - ptr, x, y, anchor);
        if (end < start + selected) {
            // The part after "{r}" starts at x 0 with anchor 24 (right | top), so the anchor-8
            // step adds availW and right-aligns it.
            a(g, font, s, end, selected + start - end, limit, 0, y, 24, hasUnderscore, availW);
        }
    }

    /**
     * Scans back from pos for an alignment tag {l}, {c} or {i}. Reaching '|' first means a new
     * paragraph with no alignment, so a_20 becomes 0.
     */
    private static final void c(String s, int pos) {
        for (int i = pos; i >= 0; i--) {
            char ch = s.charAt(i);
            if (ch == '|') {
                a_20 = 0;
                return;
            }
            if (ch == '}' && i > 1 && s.charAt(i - 2) == '{') {
                char tag = s.charAt(i - 1);
                if (tag == 'l' || tag == 'c' || tag == 'i') {
                    a_20 = tag;
                    return;
                }
            }
        }
        a_20 = 0;
    }

    public static f b_12() {
        f layer = new f(0);
        layer.c = true;
        return layer;
    }

    public static void J() {
        a(b_12(), 0, 4785177689456752L, 3, 0, -128);
        a(b_12(), 1, 1407778618212395L, 3, 0, 11);
        a(b_12(), 2, 1407778618212395L, 3, 0, -128);
        a(b_12(), 3, 1407778618212395L, 3, 0, -128);
    }

    public final String f_7() {
        switch (p_2()) {
            case 7:
                return x_6();
            case 8:
                return y_6();
            case 17:
                return n_6();
            case 19:
                return s_6();
            case 20:
                return t_6();
            case 21:
                return o_6();
            case 23:
                return i_6();
            case 26:
                return j_6();
            case 28:
                return k_6();
            case 34:
                return w_6();
            case 37:
                return m_6();
            case 45:
                return u_6();
            case 46:
                return v_6();
            case 60:
                return r_6();
            case 68:
                return p_6();
            case 71:
                return q_5();
            default:
                return null;
        }
    }

    public static final int l_3() {
        switch (p_2()) {
            case 13:
                return l;
            case 14:
                return m;
            case 30:
                return n;
            case 55:
                return o;
            case 66:
                return p;
            case 69:
                return p;
            default:
                return t_2();
        }
    }

    /**
     * States 66 and 69 share p. aa_2 runs only when the value actually changes.
     */
    public static final void k_3(int val) {
        int old = l_3();
        switch (p_2()) {
            case 13:
                l = val;
                break;
            case 14:
                m = val;
                break;
            case 30:
                n = val;
                break;
            case 55:
                o = val;
                break;
            case 66:
                p = val;
                break;
            case 69:
                p = val;
                break;
            default:
                o_3(val);
                break;
        }
        if (val != old) {
            aa_2();
        }
    }

    public static final int m_2() {
        switch (p_2()) {
            case 13:
                return D_3();
            case 14:
                return E_3();
            case 30:
                return w_4();
            case 55:
                return v_4();
            case 66:
                return G_3();
            case 69:
                return G_3();
            default:
                return s_2();
        }
    }

    public static final String c_8(int idx) {
        switch (p_2()) {
            case 13:
                return i_7(idx);
            case 14:
                return j_7(idx);
            case 30:
                return h_8(idx);
            case 55:
                return g_8(idx);
            case 66:
                return k_7(idx);
            case 69:
                return k_7(idx);
            default:
                return d_8(idx);
        }
    }

    /**
     * Only type 2 does work: it runs the loading sequence L.
     */
    public final void l_4(int type) {
        switch (type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                L();
                break;
            default:
                break;
        }
    }

    /**
     * Each worker finds its slot in a_21. A thread not registered there returns at once.
     */
    public final void run() {
        int idx;
        synchronized (a_21) {
            idx = J_2();
            if (idx == -1) {
                return;
            }
        }

        // Exceptions are swallowed so the slot is still released below.
        try {
            l_4(idx);
        } catch (Exception e) {
        }

        synchronized (a_21) {
            // The slot is cleared only if it still holds this thread; a newer thread started for
            // the same type keeps its entry.
            if (!h_5(idx)) {
                m_3(idx);
            }
        }
    }

    public static final boolean h_5(int idx) {
        synchronized (a_21) {
            return a_21[idx] != Thread.currentThread();
        }
    }

    public static final void m_3(int idx) {
        synchronized (a_21) {
            a_21[idx] = null;
        }
    }

    public static final void n_2(int type) {
        a_26(type, 1);
    }

    public static final void a_26(int type, int priority) {
        Thread thread = new Thread(a_5);
        thread.setPriority(priority);
        // The thread is stored before start() so that J_2 in run() can find it. type must be 0 to
        // 2, the slots J_2 searches.
        synchronized (a_21) {
            a_21[type] = thread;
        }
        thread.start();
    }

    private static final int J_2() {
        Thread thread = Thread.currentThread();
        for (int i = 0; i < 3; i++) {
            if (a_21[i] == thread) {
                return i;
            }
        }
        return -1;
    }

    public void destroyApp(boolean ok) {
        T();
    }

    public void startApp() {
        U();
    }

    public static void K() {
        dt();
    }

    public final void L() {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }

        u();
        t();
        J();
        n();
        p();

        // Sleeps until o_2() is within 100 of 6000, re-reading the clock because sleep can end
        // early or be interrupted.
        for (int remaining = 6000 - o_2(); remaining >= 100; remaining = 6000 - o_2()) {
            try {
                Thread.sleep(remaining);
            } catch (Exception e) {
            }
        }

        // The switch to state 68 is made under a_6 so it never interleaves with drawing or pause
        // handling.
        synchronized (a_6) {
            k_4(68);
        }
    }

    public static void M() {
        b_8 = null;
    }

    public static final void N() {
        b_8 = new Image[2];
        for (int i = 0; i < 2; i++) {
            b_8[i] = a_21("/splash" + (i + 1) + ".png");
        }
        ab_2();
    }

    /**
     * Shows splash images 0 and 1. The second appears once 3000 ms have passed on the first, and
     * the earlier image is then released.
     */
    private static final void dt() {
        int time = o_2();
        int idx = bx;
        if (time - by > 3000 && idx < 1) {
            idx++;
        }

        if (i_5() || idx != bx) {
            R(idx);
            // Anchor 3 centres the image on the 128x160 screen.
            a_7.drawImage(b_8[idx], 64, 80, 3);
            if (bx != idx) {
                bx = idx;
                by = time;
                if (bx > 0) {
                    b_8[bx - 1] = null;
                }
            }
        }
    }

    private static final void R(int stage) {
        int color = 16777215;
        b(a_7, 0, 0, 128, 160);
        a_7.setColor(color);
        e(a_7, 0, 0, 128, 160);
    }

    public void pauseApp() {
        synchronized (a_6) {
            S();
        }
    }

    public static final void O() {
        synchronized (a_6) {
            q++;
        }
    }

    public static final void P() {
        synchronized (a_6) {
        }
    }

    public static final void Q() {
        synchronized (a_6) {
            S();
        }
    }

    public static final void R() {
        c(false);
    }

    public static final void d(Graphics g, int x, int y) {
        synchronized (a_6) {
            // The pause overlay is drawn between c and b, while the a_6 lock is held.
            c(g, x, y);
            if (h_6()) {
                m(g);
            }

            b(g, x, y);
            a(g, x, y);
        }
    }

    /**
     * Bottom overlay bar of height a(44, 53), with a grey (0xCCCCCC) rule near its top. Anchor 17
     * is hcenter | top and anchor 36 is left | bottom.
     */
    private static final void m(Graphics g) {
        int h = a(44, 53);
        int screenH = 160;

        g.setColor(0);
        e(g, 0, screenH - h, 128, h);

        g.setColor(13421772);
        d(g, 1, screenH - h + 2, 128 - 2, screenH - h + 2);

        g.setFont(a_16());
        g.drawString(c_7(), 64, screenH - h + 6, 17);
        g.drawString(b_10(), 2, 158, 36);
    }

    /**
     * r is 0 before the first start, 1 while running and 2 while paused. It is volatile because
     * more than one thread reads it.
     */
    public static final boolean h_6() {
        return r == 2;
    }

    /**
     * Only a paused app resumes; otherwise just w() and x() run.
     */
    public static final void c(boolean keepAudio) {
        w();
        x();
        if (r == 2) {
            r = 1;
            V();
            if (keepAudio) {
                a_5.C();
            }
            l();
            d(true);
            a_2.a();
        }
    }

    /**
     * Pausing applies only while running, and not at all while L is set.
     */
    public static final void S() {
        if (L) {
            return;
        }
        if (r == 1) {
            r = 2;
            w();
            x();
            k();
            d(true);
            W();
            a_2.a();
        }
    }

    public final void T() {
        synchronized (a_6) {
            X();
            D();
            // In state 72, h() is skipped.
            if (p_2() == 72) {
                return;
            }
            h();
        }
    }

    public final void U() {
        synchronized (a_6) {
            // Runs only on the first start. r is set to 2 so that c(true) below takes the resume
            // path and moves it to 1.
            if (r == 0) {
                r = 2;
                a(this);
                B();
                A();
                c(true);
                a_3.setCurrent(a_2);
                N();
            }
        }
    }

    public static final int n_3() {
        return b_9.a;
    }

    public static final int o_2() {
        return b(n_3() - bC, bD - bC);
    }

    public static final int p_2() {
        return bz;
    }

    public static final e a_27() {
        return b_9;
    }

    public static final String g_7() {
        // -128 marks an empty entry; z_3[0] falls back to z_3[5], and null is returned when both
        // are empty.
        int code = z_3[0];
        if (code == -128) {
            code = z_3[5];
        }
        if (code == -128) {
            return null;
        }
        return b_7(code);
    }

    public static final String h_7() {
        // Same rule as g_7, with z_3[1] falling back to z_3[3].
        int code = z_3[1];
        if (code == -128) {
            code = z_3[3];
        }
        if (code == -128) {
            return null;
        }
        return b_7(code);
    }

    public static final int q_2() {
        int code = z_3[0];
        if (code == -128) {
            code = z_3[5];
        }
        return code;
    }

    public static final int r_3() {
        int code = z_3[1];
        if (code == -128) {
            code = z_3[3];
        }
        return code;
    }


	// fires the action held in a fixed slot; -128 marks an empty slot
	public static final boolean i_4(int slot) {
		int event;
		if ((event = z_3[slot]) == -128) {
			return false;
		}
		k_4(event);
		return true;
	}

	public static final int s_2() {
		return bB;
	}

	public static final int t_2() {
		return y_2[bz];
	}

	public static final void o_3(int value) {
		y_2[bz] = value;
		d(false);
	}

	public static final String d_8(int index) {
		return b_7(A_3[index]);
	}

	public static final void d(boolean force) {
		M = true;
		N = (N || force);
	}

	/**
	 * A nonzero low byte in column 1 of table 0 makes the state repaint every frame.
	 */
	private static final boolean ac() {
		boolean always = (b(0, bz, 1) & 0xff) != 0;
		if (!M && !always && !h_6()) {
			return false;
		}
		return true;
	}

	public static final boolean i_5() {
		if (!O && !h_6()) {
			return false;
		}
		return true;
	}

	public static final void V() {
		b_9.a_3();
	}

	public static final void W() {
		b_9.b();
	}

	public static final void X() {
		b_9.c();
	}

	public static final void a(f listener) {
		AppTHQswfb.a_22 = listener;
	}

	// switches to another state; back links in B_2 allow returning later
	private static final void b(int target, boolean back) {
		// Going forward to a state that already has a back link unwinds and clears the chain from
		// here up to that state. Otherwise the current state becomes the target's back link. Going
		// back clears the link of the state being left.
		int previous = AppTHQswfb.bz;
		if (!back) {
			if (B_2[target] != 0) {
				int next;
				for (int state = previous; (state != target) && (state != 0); state = next) {
					next = B_2[state];
					B_2[state] = 0;
				}
			} else {
				B_2[target] = previous;
			}
		} else {
			B_2[previous] = 0;
		}
		// S stays true through exit and entry so aa_2 does not rebuild events from a half-switched
		// state.
		S = true;
		dy();
		AppTHQswfb.bz = target;
		dx();
		S = false;
		// A full redraw is requested only when the state really changed.
		d(previous != target);
	}

	private static final boolean w_2(int slot) {
		if (z_3[slot] != -128) {
			i_4(slot);
			x();
			return true;
		}
		return false;
	}

	/**
	 * Key 8 fires fixed slot 5 and key -8 fires slot 4; other keys are looked up as event -key.
	 */
	public static final boolean j_4(int key) {
		if (key == Canvas.FIRE && w_2(5)) {
			return true;
		}
		if (key == -8 && w_2(4)) {
			return true;
		}
		if (k_4(-key)) {
			return true;
		}
		return false;
	}

	public static final void p_3(int pending) {
		AppTHQswfb.bA = pending;
	}

	public static final boolean j_5() {
		if (bA != -1) {
			return k_4(bA);
		}
		return false;
	}

	/**
	 * Action words pack three fields: bits 0-7 are a condition for y_2, bits 8-15 an action code
	 * for S, and bits 16 and up a signed result for x_2. Example: 0xFFFC0503 tests condition 3,
	 * runs action 5 and yields -4, going back. An unbound event gets 0: its condition holds,
	 * action 0 does nothing, and result 0 makes this return false.
	 */
	public static final boolean k_4(int event) {
		// Cleared first so an event queued by p_3 fires at most once, even when nothing handles
		// it.
		bA = -1;
		if ((a_22 != null) && (a_22.a_3() == event)) {
			a_22.a();
			dw();
			return true;
		}
		int previous = AppTHQswfb.bz;
		int action;
		if (!y_2((action = A(event)) & 0xff)) {
			return false;
		}
		S(action >> 8 & 0xff);
		// The result is skipped when the action already changed state, so one event never causes
		// two transitions.
		if (previous == AppTHQswfb.bz) {
			return x_2(action >> 16);
		}
		return false;
	}

	private static final void S(int action) {
		switch (action) {
		case 1: a(); return;
		case 2: dh(); return;
		case 3: bP(); return;
		case 4: bQ(); return;
		case 5: a_5.bv(); return;
		case 6: bM(); return;
		case 7: bN(); return;
		case 8: a_5.bR(); return;
		case 9: a_5.bS(); return;
		case 10: dl(); return;
		case 11: az(); return;
		case 12: aw(); return;
		case 13: ax(); return;
		case 14: dd(); return;
		case 15: bo(); return;
		case 16: bl(); return;
		case 17: bm(); return;
		case 18: a_5.F(); return;
		case 19: a_5.G(); return;
		case 20: ba(); return;
		case 21: a_5.bi(); return;
		case 22: a_5.bj(); return;
		case 23: a_5.bk(); return;
		case 24: bh(); return;
		case 25: bg(); return;
		case 26: aZ(); return;
		case 27: aY(); return;
		case 28: dm(); return;
		case 29: dn(); return;
		case 30: al(); return;
		case 31: a_5.am(); return;
		case 32: bx(); return;
		case 33: de(); return;
		case 34: by(); return;
		case 35: ar(); return;
		case 36: df(); return;
		case 37: di(); return;
		case 38: bz(); return;
		case 39: dj(); return;
		case 40: as(); return;
		case 41: bA(); return;
		case 42: bB(); return;
		case 43: bF(); return;
		case 44: bC(); return;
		case 45: bE(); return;
		case 46: a_5.bG(); return;
		case 47: bD(); return;
		case 48: bH(); return;
		case 49: ci(); return;
		case 50: dg(); return;
		case 51: ag(); return;
		case 52: ah(); return;
		case 53: ai(); return;
		case 54: bO(); return;
		case 55: a_5.bw(); return;
		case 56: dc(); return;
		case 57: dk(); return;
		case 58: M(); break;
		default: break;
		}
	}

	private static final void T(int event) {
		if (event == 255) {
			return;
		}
		n_2(event);
	}

	private static final void du() {
		int selected = y_2[bz];
		k_4(A_3[selected]);
	}

	// result codes: 0 nothing, -3 handled, -2 selected entry, -1 exit, -4 back, >= 73 conditional table, else target state
	private static final boolean x_2(int result) {
		if (result == 0) {
			return false;
		}
		if (result == -3) {
			return true;
		}
		if (result == -2) {
			du();
		} else if (result == -1) {
			dv();
		} else if (result == -4) {
			b(B_2[bz], true);
		} else if (result >= 73) {
			U(result);
		} else {
			b(result, false);
		}
		return true;
	}

	private static final void dv() {
		bz = 0;
		dB();
		a_5.destroyApp(true);
		a_5.notifyDestroyed();
	}

	/**
	 * result - 73 picks a start row from table 2, and table 3 is scanned from there until a row's
	 * condition holds. The scan has no end check, so each run of rows must end with a row whose
	 * condition is always true, such as condition 0.
	 */
	private static final void U(int result) {
		int row = b(2, result - 73, 0);
		while (true) {
			int action;
			if (y_2((action = b(3, row, 0)) & 0xff)) {
				S(action >> 8 & 0xff);
				x_2(action >> 16);
				return;
			}
			row++;
		}
	}

	// evaluates a condition code; bit 7 negates the result
	private static final boolean y_2(int condition) {
		boolean result = true;
		switch (condition & 0x7f) {
		case 1: result = v_3(); break;
		case 2: result = S_2(); break;
		case 3: result = R_2(); break;
		case 4: result = B_2(); break;
		case 5: result = g_6(); break;
		case 6: result = N_2(); break;
		case 7: result = J_3(); break;
		case 8: result = O_2(); break;
		case 9: result = M_2(); break;
		case 10: result = K_3(); break;
		case 11: result = a_5.L_2(); break;
		case 12: result = x_3(); break;
		case 13: result = a_5.y_3(); break;
		case 14: result = W_2(); break;
		case 15: result = C_2(); break;
		case 16: result = D_2(); break;
		case 17: result = U_2(); break;
		case 18: result = w_3(); break;
		case 19: result = V_2(); break;
		default: break;
		}
		// Codes above 0x7f negate the test, so 0x83 is true when test 3 is false. Code 0 and
		// unknown codes count as true.
		if (condition > 0x7f) {
			if (!result)
				return true;
			return false;
		}
		return result;
	}

	/**
	 * N collects full-redraw requests between paints. O holds the request for this paint only, and
	 * i_5 reads it.
	 */
	public static final void b(Graphics graphics) {
		bE = n_3();
		if (!ac()) {
			return;
		}
		M = false;
		O = N;
		N = false;
		a(graphics);
		switch (bz) {
		case 1: bY(); break;
		case 2: ca(); break;
		case 3: cc(); break;
		case 4: cl(); break;
		case 5: cm(); break;
		case 6: cJ(); break;
		case 7: cK(); break;
		case 8: cR(); break;
		case 9: aQ(); break;
		case 10: aR(); break;
		case 11: aS(); break;
		case 12: aT(); break;
		case 13: bp(); break;
		case 14: bq(); break;
		case 15: br(); break;
		case 16: bs(); break;
		case 17: bt(); break;
		case 18: E(); break;
		case 19: cX(); break;
		case 20: cY(); break;
		case 21: bu(); break;
		case 22: cI(); break;
		case 23: bb(); break;
		case 24: be(); break;
		case 25: cP(); break;
		case 26: bd(); break;
		case 27: cG(); break;
		case 28: bc(); break;
		case 29: ce(); break;
		case 30: db(); break;
		case 31: cZ(); break;
		case 32: da(); break;
		case 33: cF(); break;
		case 34: cM(); break;
		case 35: cC(); break;
		case 36: cS(); break;
		case 37: cL(); break;
		case 38: a_5.cu(); break;
		case 39: cy(); break;
		case 40: cV(); break;
		case 41: cO(); break;
		case 42: cW(); break;
		case 43: cT(); break;
		case 44: cH(); break;
		case 45: cU(); break;
		case 46: cQ(); break;
		case 47: cN(); break;
		case 48: cb(); break;
		case 49: bZ(); break;
		case 50: cz(); break;
		case 51: cg(); break;
		case 52: a_5.ch(); break;
		case 53: cE(); break;
		case 54: cD(); break;
		case 55: cd(); break;
		case 56: cA(); break;
		case 57: cB(); break;
		case 58: cf(); break;
		case 59: cn(); break;
		case 60: cq(); break;
		case 61: co(); break;
		case 62: cr(); break;
		case 63: cp(); break;
		case 64: cs(); break;
		case 66: cj(); break;
		case 67: ct(); break;
		case 68: cv(); break;
		case 69: a_5.ck(); break;
		case 70: cw(); break;
		case 71: cx(); break;
		case 72: K(); break;
		default: break;
		}
		e();
		O = false;
		R = true;
	}

	public static final void Y() {
		b_9.d();
	}

	/**
	 * In table 0, column 1 bits 8-15 name an event fired once after the first paint (255 means
	 * none). Bits 16 and up give a timeout, in n_3() units, for event 60.
	 */
	public static final void Z() {
		if (bE >= bD) {
			bD = Integer.MAX_VALUE;
			k_4(60);
		}
		int data;
		S((data = b(0, bz, 0)) & 0xff);
		// R is set only at the end of a paint, so these wait until the state has been drawn.
		if (R) {
			if (!P) {
				P = true;
				S(data >>> 24);
			}
			if (!Q) {
				Q = true;
				T(b(0, bz, 1) >> 8 & 0xff);
			}
		}
		if (a_22 != null) {
			a_22.c_3();
			dw();
		}
	}

	/**
	 * A listener's event takes over the fixed slots: whatever sits in slots 0 and 5 is removed
	 * first. When the listener reports -128, the state's own events are restored. This only
	 * happens when the event changed.
	 */
	private static void dw() {
		if (a_22 != null) {
			int current = a_22.a_3();
			if (bH != current) {
				r_4(z_3[0]);
				r_4(z_3[5]);
				if (current != -128) {
					bH = current;
					q_3(current);
				} else {
					bH = -128;
					aa_2();
				}
				d(true);
			}
		}
	}

	public static final void aa_2() {
		// Rebuilds only outside a transition and only when ad reports a mismatch.
		if (!S) {
			if (!ad()) {
				return;
			}
			dB();
			dz();
			d(true);
		}
	}

	/**
	 * In table 0, column 0 holds four action codes: bits 0-7 run every tick, 8-15 on exit, 16-23
	 * on entry, and 24-31 once after the first paint. Column 2's low byte picks a layout: 1 calls
	 * I_2, and 2 clamps bG below bF.
	 */
	private static final void dx() {
		P = false;
		R = false;
		Q = false;
		S(b(0, bz, 0) >> 16 & 0xff);
		int layout;
		if ((layout = b(0, bz, 2) & 0xff) == 1) {
			I_2();
		} else if (layout == 2) {
			bF = m_2();
			bG = l_3();
			if (bG >= bF) {
				bG = bF - 1;
				k_3(bG);
			}
		}
		dz();
		dA();
	}

	private static final void dy() {
		int data = b(0, bz, 0);
		// Runs the after-first-paint action here if no paint happened, so it runs once per visit.
		if (!P) {
			S(data >>> 24);
			P = true;
		}
		S(data >> 8 & 0xff);
		if (a_22 != null) {
			f.b_3();
		}
		a_22 = null;
		bF = 0;
		bG = 0;
		dB();
		y();
	}

	private static final int z(int event) {
		// Table 4 keys combine state and event: state 3 with event 60 gives 3 | 60 << 16 =
		// 3932163. The first matching row wins.
		int key = bz | event << 16;
		int count = q(4);
		for (int row = 0; row < count; row++) {
			if (b(4, row, 0) == key) {
				return row;
			}
		}
		return -1;
	}

	private static final int A(int event) {
		int row;
		if ((row = z(event)) == -1) {
			return 0;
		}
		return b(4, row, 1);
	}

	/**
	 * Masks are laid out as in dz. For example, i_3[4][0] = 0xc enables events 2 and 3 for state
	 * 4.
	 */
	public static void ab_2() {
		dB();
		i_3[3][0] = 0x20;
		i_3[3][1] = 0x4;
		i_3[3][2] = -0x80;
		i_3[3][3] = -0x2b;
		i_3[3][4] = -0x80;
		i_3[3][5] = -0x80;
		i_3[4][0] = 0xc;
		i_3[6][2] = 0x10;
		i_3[7][0] = 0x1;
		i_3[7][1] = 0x10;
		i_3[8][0] = 0x1;
		i_3[11][2] = 0x20;
		i_3[13][0] = -0x60;
		i_3[14][0] = -0x60;
		i_3[17][0] = 0x1;
		i_3[18][7] = 0xc;
		i_3[19][0] = 0x1;
		i_3[20][0] = 0x1;
		i_3[21][0] = 0x1;
		i_3[23][0] = 0x1;
		i_3[23][1] = 0x10;
		i_3[26][0] = 0x1;
		i_3[26][1] = 0x10;
		i_3[28][0] = 0x1;
		i_3[28][1] = 0x10;
		i_3[29][0] = -0x60;
		i_3[29][4] = 0x43;
		i_3[29][5] = 0x10;
		i_3[30][0] = -0x60;
		i_3[34][0] = 0xc;
		i_3[37][0] = 0x1;
		i_3[37][1] = 0x10;
		i_3[38][0] = -0x60;
		i_3[38][1] = 0x1;
		i_3[38][3] = 0x60;
		i_3[38][4] = 0x12;
		i_3[39][0] = 0xc;
		i_3[42][0] = 0x40;
		i_3[42][1] = 0x40;
		i_3[45][0] = 0x1;
		i_3[46][0] = 0x1;
		i_3[47][0] = 0x40;
		i_3[47][1] = -0x80;
		i_3[50][0] = 0xc;
		i_3[51][0] = -0x80;
		i_3[51][2] = 0x2;
		i_3[52][0] = -0x80;
		i_3[52][2] = 0x2;
		i_3[55][0] = -0x60;
		i_3[56][0] = 0xc;
		i_3[58][0] = -0x60;
		i_3[58][5] = 0x7;
		i_3[60][0] = -0x80;
		i_3[62][0] = -0x80;
		i_3[64][0] = -0x80;
		i_3[66][0] = -0x60;
		i_3[68][0] = -0x80;
		i_3[69][0] = -0x60;
		i_3[71][0] = -0x80;
		b(65, false);
	}

	// adds every event of the current state whose bit is set and whose condition holds
	private static final void dz() {
		// Each state has 8 mask bytes covering 64 events: bit b of byte r enables event r*8+b.
		byte[] mask = i_3[bz];
		for (int row = 0; row < 8; row++) {
			byte bits = mask[row];
			int event = row << 3;
			for (int bit = 0; bit < 8; bit++) {
				if ((bits & 1 << bit) != 0 && y_2(A(event) & 0xff)) {
					q_3(event);
				}
				event++;
			}
		}
		int selected;
		if (((selected = y_2[bz]) > 0) && (selected > bB - 1)) {
			y_2[bz] = bB - 1;
		}
		// -128 makes dw reapply the listener's event to the rebuilt set.
		bH = -128;
		dw();
	}

	/**
	 * Table 1 maps an event to a slot. Slot 2 appends to the list A_3; any other value writes that
	 * fixed slot. There is no duplicate check, so the list must be cleared by dB before a full
	 * rebuild.
	 */
	public static final void q_3(int event) {
		int slot;
		if ((slot = b(1, event, 0)) == 2) {
			A_3[bB++] = event;
			return;
		}
		z_3[slot] = event;
	}

	public static final void r_4(int event) {
		if (event == -128) {
			return;
		}
		int slot;
		if ((slot = b(1, event, 0)) == 2) { // 2 means a list entry rather than a fixed slot
			for (int index = 0; index < bB; index++) {
				if (A_3[index] == event) {
					System.arraycopy(A_3, index + 1, A_3, index, A_3.length - (index + 1));
					bB--;
					return;
				}
			}
			return;
		}
		z_3[slot] = -128;
	}

	// true if any event's presence no longer matches its condition
	private static final boolean ad() {
		byte[] mask = i_3[bz];
		for (int row = 0; row < 8; row++) {
			byte bits = mask[row];
			int event = row << 3;
			for (int bit = 0; bit < 8; bit++) {
				if ((bits & 1 << bit) != 0) {
					if (y_2(A(event) & 0xff)) {
						if (!z_3(event)) {
							return true;
						}
					} else if (z_3(event)) {
						return true;
					}
				}
				event++;
			}
		}
		return false;
	}

	private static final boolean z_3(int event) {
		int slot;
		if ((slot = b(1, event, 0)) == 2) {
			boolean found = false;
			for (int index = 0; index < bB; index++) {
				if (A_3[index] == event) {
					found = true;
					break;
				}
			}
			return found;
		}
		if (z_3[slot] == event) {
			return true;
		}
		return false;
	}

	private static final void dA() {
		b_9.d();
		bC = n_3();
		if (y_2(A(60) & 0xff)) {
			int timeout;
			// A timeout of 0 arms event 60 with no deadline.
			if ((timeout = b(0, bz, 1) >>> 16) > 0) {
				bD = bC + timeout;
				return;
			}
			bD = Integer.MAX_VALUE;
		}
	}

	private static final void dB() {
		bB = 0;
		for (int index = 0; index < z_3.length; index++) {
			z_3[index] = -128;
		}
	}


  public static final void c(Graphics graphics) {
    // Every path through this method must reach the matching translate at the end, or later
    // drawing stays shifted.
    graphics.translate(-x_2, -y_3);
    for (h node = h.c_3; node != null; node = node.c()) {
      a(graphics, (c) node);
    }
    for (h node = h.c_3; node != null; node = node.c()) {
      if (node instanceof c) {
        a(graphics, node);
      }
    }
    // status labels rise above the player and are cleared after one second
    if (c.ah != -1) {
      int now = B_3(), elapsed = now - c.ah;
      // Labels are cleared once more than 1000 ms have passed since c.ah.
      if (elapsed > 1000) {
        c.c_4();
        c.d_3();
      } else {
        long position = a_25.e;
        int x = h.b((int) (position >> 32));
        int y = h.b((int) position) - a_25.B;
        int lineHeight = m(2);
        int rise = c((b(elapsed, 800) << 7) / 800, lineHeight >> 1);
        y = y + a_25.d(1) - rise;
        if (c.a_10 != null) {
          a(0, graphics, c.a_10, x, y, 3);
          y -= m(0);
        }
        int slot = 16;
        // Slots run from 16 down to 1 and use text ids 107 down to 92. Each drawn label moves the
        // next one up by 14/16 of lineHeight; 16 gives 14.
        while (slot >= 1) {
          if (c.a_13(slot)) {
            String label = a_11(92 + (slot - 1));
            int width = a(2, label);
            // Labels that would cross the left or right screen edge are pinned to that edge
            // instead of being centered.
            if (x - (width >> 1) < x_2) {
              a(graphics, x_2, y, label, 6);
            } else if (x + (width >> 1) > 128 + x_2) {
              a(graphics, 128 - width + x_2, y, label, 6);
            } else {
              a(graphics, x, y, label, 3);
            }
            y -= lineHeight * 14 >> 4;
          }
          slot--;
        }
      }
    }
    graphics.translate(x_2, y_3);
  }
  
  public static void ac_2() {
    h.a_3 = new byte[56];
  }
  
  /**
   * This shares a_23 with a(int, String, String, String, String), so neither may be called while
   * the other is still building its string.
   */
  public static final String e_8(int value) {
    a_23.setLength(0);
    a_23.append(a_11(314));
    a_23.append(" ");
    a_23.append(value);
    return a_23.toString();
  }
  
  public static final String f_8(int value) {
    b_10.setLength(0);
    b_10.append(value);
    return b_10.toString();
  }
  
  public static final String a(int textId, String arg0, String arg1, String arg2, String arg3) {
    a_23.setLength(0);
    a_23.append(a_11(textId));
    if (arg0 != null) {
      a(a_23, 0, arg0);
    }
    if (arg1 != null) {
      a(a_23, 1, arg1);
    }
    if (arg2 != null) {
      a(a_23, 2, arg2);
    }
    if (arg3 != null) {
      a(a_23, 3, arg3);
    }
    return a_23.toString();
  }
  
  /**
   * Returns only the first match, checked in the order 1, 4, 8, 2. b_13 returns all matches as a
   * mask.
   */
  public static int a_28(boolean flag) {
    if (b_14(flag)) {
      return 1;
    }
    if (a_29(flag)) {
      return 4;
    }
    if (c_9(flag)) {
      return 8;
    }
    if (d_9(flag)) {
      return 2;
    }
    return 0;
  }
  
  public static int b_13(boolean flag) {
    int mask = 0;
    if (b_14(flag)) {
      mask = 1;
    }
    if (a_29(flag)) {
      mask |= 0x4;
    }
    if (c_9(flag)) {
      mask |= 0x8;
    }
    if (d_9(flag)) {
      mask |= 0x2;
    }
    return mask;
  }
  
  public static boolean a_29(boolean flag) {
    // Short-circuits, so e_6 is only consulted when f_6 is false.
    return ((!f_6(6)) && (!e_6(56))) ? false : true;
  }
  
  public static boolean b_14(boolean flag) {
    return ((!f_6(1)) && (!e_6(50))) ? false : true;
  }
  
  public static boolean c_9(boolean flag) {
    return ((!f_6(2)) && (!e_6(52))) ? false : true;
  }
  
  public static boolean d_9(boolean flag) {
    return ((!f_6(5)) && (!e_6(54))) ? false : true;
  }
  
  public static boolean k_5() {
    return ((!f_6(8)) && (!e_6(53))) ? false : true;
  }
  
  /**
   * Returns the argument of the first e_6 check that holds, 49 through 57 in order and 48 last, or
   * -1 if none hold.
   */
  public static final int u_2() {
    if (m_4()) {
      return 49;
    }
    if (n_4()) {
      return 50;
    }
    if (o_4()) {
      return 51;
    }
    if (p_4()) {
      return 52;
    }
    if (q_4()) {
      return 53;
    }
    if (r_5()) {
      return 54;
    }
    if (s_3()) {
      return 55;
    }
    if (t_3()) {
      return 56;
    }
    if (u_3()) {
      return 57;
    }
    if (l_5()) {
      return 48;
    }
    return -1;
  }
  
  public static final boolean l_5() {
    return e_6(48);
  }
  
  public static final boolean m_4() {
    return e_6(49);
  }
  
  public static final boolean n_4() {
    return e_6(50);
  }
  
  public static final boolean o_4() {
    return e_6(51);
  }
  
  public static final boolean p_4() {
    return e_6(52);
  }
  
  public static final boolean q_4() {
    return e_6(53);
  }
  
  public static final boolean r_5() {
    return e_6(54);
  }
  
  public static final boolean s_3() {
    return e_6(55);
  }
  
  public static final boolean t_3() {
    return e_6(56);
  }
  
  public static final boolean u_3() {
    return e_6(57);
  }
  
  public static void ad_2() {
    ae();
  }
  
  public static final void ae() {
    b(1);
  }
  
  public static final void af() {
    // aA selects b(3) when even and b(2) when odd.
    b( ((aA & 0x1) == 0) ? 3 : 2);
  }
  
  public static boolean v_3() {
    return false;
  }
  
  public static void ag() {
    b(true);
    ak();
  }
  
  public static void ah() {
    b(false);
    ak();
  }
  
  public static void ai() {
    b(!c_3());
    d(false);
  }
  
  /**
   * True when a_24 or b_11 no longer match the current values they were saved from.
   */
  public static boolean w_3() {
    if (a_24 != a_5())
      return true; 
    if (b_11 != o)
      return true; 
    return false;
  }
  
  public static final int d(byte[] data, int offset) {
    byte current = (byte)a_5();
    int next = a(data, offset, current);
    a_24 = current;
    int end = a(data, next, (byte)o);
    b_11 = (byte)o;
    return end;
  }
  
  public static final int e(byte[] data, int offset) {
    byte value = a(data, offset);
    offset++;
    // ak() runs after c(value), so a_24 records the state that c produced.
    c(value);
    ak();
    o = a(data, offset);
    offset++;
    b_11 = (byte)o;
    return offset;
  }
  
  public static final void aj() {
    ak();
    o = 0;
    b_11 = 0;
  }
  
  public static final void ak() {
    a_24 = (byte)a_5();
  }
  
  public static boolean x_3() {
    if (k_2() > 1)
      return true; 
    return false;
  }
  
  public static int v_4() {
    return 3;
  }
  
  public static String g_8(int index) {
    return a_11(317 + index);
  }
  
  public static int w_4() {
    return k_2();
  }
  
  public static String h_8(int index) {
    return a_23()[index];
  }
  
  public static void al() {
    s();
  }
  
  public final void am() {
    k_3(j_2());
    bM();
  }
  
  public final boolean y_3() {
    if (l_3() != j_2())
      return true; 
    return false;
  }
  
  // moves a packed position (x in the high word, y in the low word) by a polar offset
  public static final long a_30(long packed, int angle, int distance) {
    // The x offset uses angle + 128 and the y offset uses the plain angle, both with the same
    // distance.
    int high = (int)(packed >> 32) + c(angle + 128, distance);
    int low = (int)packed + c(angle, distance);
    // The low word is masked so a negative y does not sign-extend over x; for example x 3 and y -1
    // pack to 0x00000003FFFFFFFF.
    return (long)high << 32 | low & 0xffffffffL;
  }
  
  /**
   * Checks the low count bits once each, starting just below c_5(count) and wrapping. For count 4
   * and start 2 the order is 1, 0, 3, 2. Returns -1 when none of them is set.
   */
  public static final int g(int bits, int count) {
    int start = c_5(count);
    for (int n = count - 1; n >= 0; n--) {
      int bit = (start + n) % count;
      if ((bits & (1 << bit)) != 0)
        return bit; 
    } 
    return -1;
  }
  
  public static final int f(byte[] data, int offset) {
    offset = a(data, offset, b_14);
    data[offset++] = (byte)(i_5 ? 1 : 0);
    data[offset++] = (byte)(o_4 ? 1 : 0);
    data[offset++] = (byte)ar;
    data[offset++] = (byte)as;
    // The layout here must match g(byte[], int) field for field: 8 bytes of b_14, two flag bytes,
    // ar and as as one byte each, then au, av and aw. ar and as outside -128..127 do not survive
    // the byte.
    return i(data, b(data, b(data, b(data, offset, au), av), aw));
  }
  
  /**
   * Reads the layout written by f(byte[], int), in the same order. Only the byte value 1 counts as
   * true for the flags.
   */
  public static final int g(byte[] data, int offset) {
    b_14 = a_19(data, offset);
    offset += 8;
    i_5 = (data[offset++] == 1);
    o_4 = (data[offset++] == 1);
    ar = data[offset++];
    as = data[offset++];
    au = a_18(data, offset);
    offset += 4;
    av = a_18(data, offset);
    offset += 4;
    aw = a_18(data, offset);
    offset += 4;
    H(au);
    return h(data, offset);
  }
  
  public static final void an() {
    b_14 = 0L;
    i_5 = false;
    o_4 = false;
    ar = 0;
    as = 0;
    au = 0;
    av = 0;
    // aw starts at -1, not 0.
    aw = -1;
    H(0);
    bn();
  }
  
  public static final void ao() {
    a_25 = new c(0);
    b_13 = new c(8);
  }
  
  public static final void ap() {
    a_25 = null;
    b_13 = null;
    e(false);
  }
  
  /**
   * Only a true argument drops the image and graphics, so ap() keeps them.
   */
  public static final void e(boolean release) {
    if (!release)
      return; 
    a_33 = null;
    b_18 = null;
    System.gc();
  }
  
  public static final void aq() {
    for (int n = 4; n >= 0; n--)
      h_5[n] = -1; 
    I_2 = 0;
  }
  
  public static final void s_4(int value) {
    h_5[I_2] = value;
    I_2 = (I_2 + 1) % 5;
  }
  
  // takes the most recent entry from the five-slot history
  public static final int x_4() {
    // Steps back with wraparound, so I_2 of 0 reads slot 4. The slot is reset to -1 so z_4()
    // reports it as empty.
    I_2 = (5 + I_2 - 1) % 5;
    int value = h_5[I_2];
    h_5[I_2] = -1;
    return value;
  }
  
  public static final boolean z_4() {
    int last = (5 + I_2 - 1) % 5;
    return (h_5[last] == -1);
  }
  
  public static void ar() {
    t_4(F_3());
    if (aB == 1 || aB == 3)
      K_2 = aC; 
  }
  
  public static final void t_4(int mode) {
    aA = mode;
    aC = m_3[mode];
    aB = n_3[aC];
    u_4(mode);
  }
  
  public static final void u_4(int mode) {
    q_4 = false;
    // The loop counts down, so when several entries of i_6 match, aD ends up as the lowest index.
    for (int n = 6; n >= 0; n--) {
      if (i_6[n] == mode) {
        q_4 = true; 
        aD = n;
      }
    } 
  }
  
  public static void as() {
    byte stage = m_3[at];
    byte kind = n_3[stage];
    if (kind == 1 || kind == 3)
      K_2 = stage; 
  }
  
  public static final void at() {
    dC();
    c.c_4();
    c.d_3();
    c.al = 1;
    c.ak = 0;
    ab = 0;
    // The timer starts somewhere from 6000 upward, widened by c_5(2000).
    ac = 6000 + c_5(2000);
    w_5(aA);
    if (aA == 18)
      a(17, 15, -20, 0, 0); 
    // dD() relies on state set by dC(), such as c.am, so the order matters.
    dD();
  }
  
  /**
   * b_5 is read as 16 rows of 5 bytes and stored column-first, so a_28[column][row] equals b_5[row
   * * 5 + column].
   */
  public static final void v_5(int level) {
    if (a_28 == null)
      a_28 = new byte[5][16]; 
    a("levels", level, false);
    for (int row = 0; row < 16; row++) {
      for (int column = 0; column < 5; column++)
        a_28[column][row] = b_5[row * 5 + column]; 
    } 
  }
  
  public static final void a(Graphics graphics, int tileSet, int spacing, int lift, int top, int fillTile) {
    int cellWidth = j(tileSet) + spacing - 1;
    int rowStep = 1 - lift;
    int left = (-spacing >> 1) + (128 - 10 * cellWidth >> 1);
    int originY = top;
    int extraColumns = a(0, 128 / cellWidth - 10 + 4);
    int extraRows = a(0, (160 - top) / rowStep - 16 + 2);
    for (int row = 0; row < 16 + extraRows; row++) {
      for (int column = -extraColumns >> 1; column < 5 + (extraColumns >> 1); column++) {
        int tile, height;
        if (row >= 16) {
          tile = fillTile;
          height = 0;
        } else if (column >= 0 && column < 5) {
          byte cell = a_28[column][row];
          // The high nibble picks the tile and the low nibble raises it.
          tile = cell >> 4 & 0xF;
          height = cell & 0xF;
        } else {
          // Columns beyond the five stored ones repeat the tile of a_28[2][0] at height 0.
          byte cell = a_28[2][0];
          tile = cell >> 4 & 0xF;
          height = 0;
        } 
        // height 15 marks an empty cell
        if (height != 15) {
          // Odd rows shift right by one cell width, so five columns cover ten cell widths. left
          // centers those ten widths in the 128-pixel screen.
          a(graphics, tileSet, ((column << 1) + (row & 0x1)) * cellWidth + left, row * rowStep - height + originY, tile);
        } 
      } 
    } 
  }
  
  public static final void au() {
    h.l();
    c.c_4();
    c.d_3();
    g.c();
  }
  
  private static final void dC() {
    c.g_3();
    p_4 = false;
    for (int n = 19; n >= 0; n--) {
      a_30[n] = null;
      b_15[n] = null;
    } 
    at = -1;
    if (Q_2())
      H(0); 
    int now = B_3();
    c.b_6(0);
    c.aq = -1;
    c.ao = 0;
    c.ap = -1;
    g.b();
    if (F_3() == 7 | F_3() == 8)
      g.a(); 
    // The difficulty index comes from as when Q_2() holds and from ar otherwise.
    int difficulty = Q_2() ? as : ar;
    c.am = q_2[difficulty];
    c.X = r_2[difficulty];
    c.ac = s_2[difficulty] * 100;
    c.Y = c.X;
    c.Z = c.Y;
    c.aa = -1;
    c.ab = now;
    if (H_2()) {
      c.ad = n_4[aD];
      c.ae = c.ad;
      c.af = c.ae;
      c.ag = -1;
      b_13.a_7 = true;
    } 
    J_2 = -1;
    aH = now;
    aF = 2;
    aI = 100;
    ay = ax;
    r_4 = true;
    s_4 = true;
    u_3 = true;
    aA();
  }
  
  private static final void dD() {
    if (H_2()) {
      L_2 = j_4[aD];
      M_2 = j(L_2);
      N_2 = k(L_2);
    } 
    int lateral = c_10(false);
    a_25.a(false, -1);
    if (c.am > 0)
      a_25.i(2); 
    b_12 = true;
    a_26 = true;
    a_25.a_9 = null;
    c.a_15(aC, a_27);
    if (H_2()) {
      long offset = (long)lateral << 32 | h.a(N_2 / 10) & 0xffffffffL;
      b_13.a_6((long)((int)(a_27 >> 32) + (int)(offset >> 32)) << 32 | (int)a_27 + (int)offset & 0xffffffffL);
      b_13.a_9 = null;
    } 
    aX();
    if (!Q_2()) {
      // c_9 starts at 1, 20 or 30 only for modes 0 to 2 outside Q_2(); every other case starts at
      // 0.
      switch (aA) {
        case 0:
          c_9 = 1;
          break;
        case 1:
          c_9 = 20;
          break;
        case 2:
          c_9 = 30;
          break;
        default:
          c_9 = 0;
          break;
      } 
    } else {
      c_9 = 0;
    } 
    U = 0;
    f_7 = false;
    g_7 = false;
    if (!m_5(aA))
      ay(); 
    // Only a zero c_9 calls c.d_4; otherwise c.e_4 is cleared.
    if (c_9 == 0) {
      c.d_4(C_3());
    } else {
      c.e_4 = false;
    } 
    aU();
    aW();
    c.W = 0;
    d_6 = false;
    e_8 = false;
  }
  
  public static final int c_10(boolean move) {
    // horizon is a percentage of the 160-pixel height; 40 gives 64.
    int horizon = f_8[(aC << 1) + 1] * 160 / 100;
    // h(64, 160) is 100, and i(27, 11) is 80.
    int depth = a(h(horizon, 160), i(27, 11));
    int lateral = 0;
    int x = z_4 + (t >> 1);
    if (H_2()) {
      lateral = h.a(M_2 << 1);
      x -= lateral * 12 >> 5;
    } 
    a_27 = (long)x << 32 | B_3 + h.a(depth) & 0xffffffffL;
    long position = a_30(a_30(a_27, 730, c.a_5 >> 1), 38, c.a_5 >> 1);
    // move picks b_3 over a_6 for the same position.
    if (move) {
      a_25.b_3(position);
    } else {
      a_25.a_6(position);
    } 
    return lateral;
  }
  
  /**
   * Moves 12/32, that is 3/8, of the way from from to to; h(64, 160) gives 64 + 36 = 100.
   */
  public static final int h(int from, int to) {
    return from + ((to - from) * 12 >> 5);
  }
  
  /**
   * The sum of both arguments plus 42.
   */
  public static final int i(int first, int second) {
    return first + second + 42;
  }
  
  public static final void b(int x, int y, int value, int state) {
    c cell = a(15, x, y, 0, 0);
    cell.A = value;
    cell.f(state);
  }
  
  private static c a(int type, int x, int y, int yOffset, int kind) {
    c cell = new c(type);
    cell.D = kind;
    cell.a_6(a_31(x, y + yOffset, kind));
    return cell;
  }
  
  public static final long a_31(int x, int y, int kind) {
    int screenX = j(kind, x);
    int screenY = k(kind, y);
    // x is offset by z_4 and y by B_3, in the same packed form as a_30 uses.
    return (long)(z_4 + h.a(screenX)) << 32 | B_3 + h.a(screenY) & 0xffffffffL;
  }
  
  public static final void e(Graphics graphics, int start, int palette) {
    int depthOffset = e(160, 27, 11);
    int index = a(start, a_31, ae);
    // entries are (type, x, y) triples up to an end marker
    while (index < ae && a_31[index] != -32768 && a_31[index] != -32767) {
      short type = a_31[index++];
      short xPercent = a_31[index++];
      int yPercent = a_31[index++] + depthOffset;
      int x = j(type, xPercent);
      int y = k(type, yPercent);
      // Type 53 fills a whole row and draws nothing else.
      if (type == 53) {
        a(graphics, y);
        continue;
      } 
      if (type == 50 || type == 52 || type == 55 || type == -1 || type == 56 || type == -1 || type == 57 || type == -1 || type == 61
          || type == 63 || type == 66 || type == 61 || type == 61 || type == 61) {
        graphics.setColor(b.a[n_3[palette]]);
        h(graphics, 0, x, y, j(type));
      } 
      if (type == -1) {
        a(graphics, type, 0, 0, false, true, x, y);
        continue;
      } 
      a(graphics, type, x, y);
    } 
  }
  
  public static final void a(Graphics graphics, int y) {
    int phase = y_4();
    // Draws every second pixel column, starting on 0 or 1 to follow the parity of y_4().
    for (int x = -phase & 0x1; x < 128; x += 2)
      a(graphics, 53, x, y); 
  }
  
  public static final boolean A_2() {
    if (aB == 0 && (aA == 0 || aA == 17)) {
      int center = z_5();
      // Counts as on screen while the 24-pixel span around center overlaps 0..128.
      if (center + 12 >= 0 && center - 12 <= 128)
        return true; 
      return false;
    } 
    return false;
  }
  
  public static final int y_4() {
    // With a non-negative s the result lies in 0..303.
    return (Integer.MAX_VALUE - s) % 304;
  }
  
  public static final int z_5() {
    return (Integer.MAX_VALUE - y_4()) % 304 - 24;
  }
  
  public static final int j(int type, int percent) {
    if (type == 68)
      return a(percent, 0, 100) * 23 / 100; 
    // Maps a percentage onto the 128-pixel width; 50 gives 64.
    return (percent << 7) / 100;
  }
  
  public static final int k(int type, int percent) {
    int horizon = f_8[(aC << 1) + 1] * 160 / 100;
    if (type == 45 || type == 45)
      return a(percent, 0, 100) * 62 / 100; 
    // Maps a percentage onto the band from the horizon to the bottom of the 160-pixel screen; with
    // horizon 64, 50 gives 112.
    return horizon + percent * (160 - horizon) / 100;
  }


    public static final void w_5(int id) {
        int pos = a(id, b_17, ah);
        int found = 0;
        int scale = e(160, 27, 11);
        // entries are triples (type, x, y) until the next section marker
        while (pos < ah) {
            short s = b_17[pos];
            if (!(s == Short.MIN_VALUE || s == -32767)) {
                int type = 12;
                switch (b_17[pos]) {
                    case 61:
                        type = 13;
                        break;
                    case 75:
                        type = 14;
                        break;
                }
                // found stays 1 once any 61 or 75 entry is seen, and later entries never clear it.
                if (found == 0 && b_17[pos] != 61 && b_17[pos] != 75) {
                    found = 0;
                } else {
                    found = 1;
                }
                a(type, b_17[pos + 1], b_17[pos + 2], scale, b_17[pos]);
                pos += 3;
            } else {
                break;
            }
        }
        // Runs a(null) only when a type 61 or 75 entry was read.
        if (found != 0) {
            a((h) null);
        }
    }

    /**
     * Returns how far value lies past limit, as a percent of the distance from floor to span.
     * Floor is f_8[1 + 2*aC] percent of span, and the result is 0 at or below limit. The f_8 entry
     * must stay below 100 or span minus floor is zero. Example: span 160 and entry 25 give floor
     * 40; with limit 40 and value 100 the result is 60*100/120 = 50.
     */
    public static final int e(int span, int first, int second) {
        int floor = (f_8[1 + (aC << 1)] * span) / 100;
        int limit = h(floor, span);
        int value = i(first, second);
        if (value > limit) {
            return ((value - limit) * 100) / (span - floor);
        }
        return 0;
    }

    /**
     * Finds the marker Short.MIN_VALUE followed by key and returns the index just after both.
     * Returns length when the key is absent, so the caller's loop reads nothing.
     */
    private static final int a(int key, short[] data, int length) {
        int index = 0;
        while (index < length) {
            if (data[index] == Short.MIN_VALUE && data[index + 1] == key) {
                return index + 2;
            }
            index++;
        }
        return length;
    }

    /**
     * The innermost call runs first, so slot 0 gets 0 and each later slot one more. A false
     * enabled would store -1 without using up a number, keeping the enabled slots consecutive.
     */
    public static final void av() {
        a(true, (byte) 18, a(true, (byte) 17, a(true, (byte) 16, a(true, (byte) 15, a(true, (byte) 14, a(true, (byte) 13, a(true, (byte) 12, a(true, (byte) 11, a(true, (byte) 10, a(true, (byte) 9, a(true, (byte) 8, a(true, (byte) 7, a(true, (byte) 6, a(true, (byte) 5, a(true, (byte) 4, a(true, (byte) 3, a(true, (byte) 2, a(true, (byte) 1, a(true, (byte) 0, (byte) 0)))))))))))))))))));
    }

    private static final byte a(boolean enabled, byte slot, byte next) {
        if (enabled) {
            d_5[slot] = next;
            return (byte) (next + 1);
        }
        d_5[slot] = -1;
        return next;
    }

    public static void aw() {
        aa = -1;
        D(1);
        c.am = 0;
        aW();
        aU();
    }

    public static void ax() {
        C(o_2());
    }

    public static boolean B_2() {
        return Y == 3;
    }

    public static boolean C_2() {
        return Y == 2;
    }

    public static boolean D_2() {
        return Y == 1;
    }

    /**
     * Returns the highest free index in 0-19 of b_15, or -1 when all are taken; b_15 needs at
     * least 20 entries.
     */
    public static final int A_3() {
        for (int index = 19; index >= 0; index--) {
            if (b_15[index] == null) {
                return index;
            }
        }
        return -1;
    }

    public static final void x_5(int id) {
        b_14 |= 1L << s_5(id);
    }

    public static final boolean l_6(int id) {
        return (b_14 & (1L << s_5(id))) != 0L;
    }

    /**
     * Each message id owns one bit of b_14, counting from id 114. Java takes a long shift count
     * modulo 64, so only ids 114 to 177 get distinct bits; other ids share them.
     */
    public static final int s_5(int id) {
        return id - 114;
    }

    public static final boolean a(int id, int param, boolean allowRepeat) {
        return a(true, id, param, allowRepeat);
    }

    /**
     * Refuses while Q_2() holds and gate is set. Also refuses an id whose bit is already set,
     * unless allowRepeat. On success the id's bit is set, so later non-repeat calls with that id
     * fail.
     */
    public static final boolean a(boolean gate, int id, int param, boolean allowRepeat) {
        if (Q_2() && gate) {
            return false;
        }
        if (!allowRepeat && l_6(id)) {
            return false;
        }
        R_2 = id;
        S_2 = param;
        x_5(id);
        return true;
    }

    public static final void ay() {
        R_2 = -1;
    }

    public static final boolean m_5(int index) {
        int id = l_4[index];
        return id != -1 && a(id, (id - 114) + 108, true);
    }

    public static void az() {
        ay();
    }

    public static final boolean n_5(int index) {
        return k_2[index] != -1;
    }

    /**
     * Stamps the start time. Call this only on an idle slot, since Q_2 counts active slots and
     * would count this one twice. z_6 likewise expects an active slot.
     */
    public static final void y_5(int index) {
        k_2[index] = B_3();
        Q_2++;
        c.c_5(index + 13);
    }

    public static final void z_6(int index) {
        k_2[index] = -1;
        Q_2--;
    }

    public static final void aA() {
        for (int index = 3; index >= 0; index--) {
            k_2[index] = -1;
        }
        Q_2 = 0;
    }

    /**
     * Frees each active slot whose elapsed time exceeds its i_4 duration. A duration of -1 keeps
     * the slot until z_6 or aA clears it.
     */
    public static final void aB() {
        for (int index = 3; index >= 0; index--) {
            int start = k_2[index];
            if (start != -1) {
                int duration = i_4[index];
                if (duration != -1 && B_3() - start > duration) {
                    z_6(index);
                }
            }
        }
    }

    /**
     * A type may be present only once, either in a k_2 slot whose index equals the type or as a
     * live node with as equal to type + 2. At most three may be present in total.
     */
    public static final boolean o_5(int type) {
        int count = 0;
        for (int index = 3; index >= 0; index--) {
            if (n_5(index)) {
                if (index == type) {
                    return false;
                }
                count++;
            }
        }
        h node = h.c_3;
        while (node != null) {
            if (node.b_4()) {
                if ((node.as - 2) == type) {
                    return false;
                }
                count++;
            }
            node = node.c();
        }
        return count < 3;
    }

    public static final void a(int chance, long position, int kind) {
        if (c_5(100) < chance) {
            int type;
            if (kind != -1) {
                type = kind;
            } else {
                int roll = c_5(100);
                // Bands: below 40 gives type 2, 40-59 type 1, 60-79 type 0, the rest type 3.
                if (roll < 40) {
                    type = 2;
                } else if (roll < 60) {
                    type = 1;
                } else if (roll < 80) {
                    type = 0;
                } else {
                    type = 3;
                }
            }
            if (o_5(type)) {
                c lc = new c(2 + type);
                long offset = 0L;
                // high and low halves of the packed position are added separately
                long spawn = (long) ((int) (position >> 32) + (int) (offset >> 32)) << 32
                        | (int) position + (int) offset & 0xffffffffL;
                if (h.a(spawn, -c.h_3)) {
                    lc.a_6(spawn);
                    lc.B = 14;
                    lc.k();
                    // The message goes out only when no scripted step is running.
                    if (c_9 == 0) {
                        a(148, -1, false);
                    }
                }
            }
        }
    }

    public static final void aC() {
        a_29.a_3();
        af();
        w();
        x();
    }

    public static final void aD() {
        a_29.b();
        aE = n_3();
    }

    public static final void aE() {
        a_29.c();
        f();
    }

    public static final void aF() {
        // One game tick. The end checks come before the d_6 latch, so after the game is over each
        // tick calls E_2 again. Y is set and p_3(64) is called only once no type 18 or 7 node
        // remains.
        if (e_8) {
            return;
        }
        a_29.d();
        if (R_2 != -1 && o_2() > T) {
            p_3(65);
            return;
        }
        if (P_2() && c.e_4 && c.n == 0 && c.q == 0 && (!H_2() || c.ae == -1)) {
            d_6 = true;
            if (!E_2()) {
                Y = 1;
                p_3(64);
            }
            return;
        }
        if (c.Z == 0) {
            d_6 = true;
            if (!E_2()) {
                int result;
                if (Q_2()) {
                    result = 3;
                } else {
                    byte value = a(18, false);
                    // Y 1 is read by D_2, 2 by C_2 and 3 by B_2. Result 1 needs ar to equal a(18,
                    // false) and V to be 10, while Q_2() forces 3.
                    result = ar == value && V == 10 ? 1 : 2;
                }
                Y = result;
                p_3(64);
            }
            return;
        }
        // Past this point the latch stops the rest of the tick once an end state has been reached.
        if (d_6) {
            return;
        }
        Z = -1;
        C(B_3());
        if (c_9 != 0) {
            aJ();
        }
        h.m();
        g.b_3(B_3());
        bI();
        c.h_3();
        aG();
        c.f_3();
        c.e_3();
        aB();
        if (c.an >= 1) {
            // c.an counts from 1 into j_2. One is added when slot 3 is active, except at c.an 5.
            c.e_5(j_2[c.an - 1] + ((c.an != 5 && n_5(3)) ? 1 : 0));
        }
        // Tick counter; aH spawns when it is a multiple of the frame interval.
        P_2++;
    }

    public static final boolean E_2() {
        boolean found = false;
        h node = h.c_3;
        while (node != null) {
            // j() runs on every node of as 18, 7 or 0. Only 18 and 7 make the result true, so the
            // caller waits for those kinds alone.
            if (node.as == 18 || node.as == 7) {
                found = true;
                node.j();
            } else if (node.as == 0) {
                node.j();
            }
            node = node.c();
        }
        return found;
    }

    public static final int B_3() {
        return a_29.a;
    }

    public static final void aG() {
        // Of the aA values passing the first test, only 16 goes on to spawn.
        if (aA >= 3 && aA != 17 && aB == 0 && c.p <= 0) {
            if (aA != 16) {
                return;
            }
            int now = B_3();
            if (now - ab > ac) {
                int fromLeft;
                int height;
                if (H_2() && aD == 4) {
                    if (c.p > 0) {
                        return;
                    }
                    if (c.ae == -1 || c.ae >= c.ad) {
                        return;
                    }
                    fromLeft = 0;
                    // Uses the same floor rule as e() on a span of 160, rescaling the height to
                    // percent above the floor. Example: entry 25 gives floor 40, so an inner value
                    // of 100 becomes 60*100/120 = 50.
                    int floor = f_8[(aC << 1) + 1] * 160 / 100;
                    height = (h.b((int) b_13.e - B_3) + 4 + c_5(3) - floor) * 100 / (160 - floor);
                } else {
                    fromLeft = c_5(2) == 0 ? 1 : 0;
                    height = 1 + c_5(5);
                }
                // Starts at -5 moving by +ad or at 105 moving by -ad, so it always heads toward
                // the far side.
                b(fromLeft != 0 ? -5 : 105, height, fromLeft != 0 ? ad : -ad, 3);
                ac = 6000 + c_5(10000);
                ab = now;
            }
        }
    }

    public static final void aH() {
        int now = B_3();
        // The spawn interval moves from full (m_4 entry times 100) toward half over t_2 entry
        // times 100 units of B_3(), then stays at half.
        int full = m_4[aD] * 100;
        int half = full >> 1;
        int limit = t_2[aD] * 100;
        int interval;
        if (now >= limit) {
            interval = half;
        } else {
            interval = a_41(full, half, now, limit);
        }
        if (P_2() && aA == 18 && V == 10) {
            interval >>= 1;
        }
        // The interval must stay at 60 or more, or the modulo divides by zero. Example: an m_4
        // entry of 10 gives 1000 falling to 500, that is every 16 ticks, later every 8.
        int frames = interval / 60;
        if ((P_2 % frames) == 0) {
            c lc = new c(16);
            lc.B = (N_2 * 3) >> 2;
            byte offsetX = x_3[aD << 1];
            byte offsetY = x_3[(aD << 1) + 1];
            long origin = b_13.e;
            // offsetX goes in the high half; offsetY plus lc.B goes in the low half.
            long offset = (long) h.a(offsetX) << 32 | h.a(offsetY + lc.B) & 0xffffffffL;
            lc.a_6((long) ((int) (origin >> 32) + (int) (offset >> 32)) << 32
                    | (int) origin + (int) offset & 0xffffffffL);
            lc.D = lc.B;
            b_13.g(24);
            c.h(1);
            b_13.R = g.a(b_13, false, offsetX, offsetY, 2, 2, 4, 1000);
        }
    }

    public static final boolean e_9(boolean advance) {
        if (advance) {
            aI();
        }
        return advance;
    }

    /**
     * Returns false on any tick where a_32 re-issued the message, even if advance is true, so a
     * step never advances on the tick its prompt repeats.
     */
    public static final boolean a(boolean advance, int id, int timeout, int expected) {
        return a_32(id, timeout, expected) ? false : e_9(advance);
    }

    /**
     * True once delay units of B_3() have passed since U, and the step advances at the same
     * moment.
     */
    public static final boolean p_5(int delay) {
        int elapsed = B_3() - U;
        return e_9(elapsed >= delay);
    }

    /**
     * Advances when c.n is zero or a type-1 node has w set; otherwise waits.
     */
    public static final boolean F_2() {
        if (!G_2() && c.n != 0) {
            return false;
        }
        aI();
        return true;
    }

    /**
     * Re-issues message id and restarts the wait in two cases: timeout has elapsed since U, or Z
     * holds a value other than expected. A -1 in either expected or Z counts as a match. Z is
     * cleared so that one mismatch causes only one re-issue.
     */
    public static final boolean a_32(int id, int timeout, int expected) {
        int now = B_3();
        int elapsed = now - U;
        if (elapsed >= timeout || !(expected == -1 || Z == -1 || Z == expected)) {
            a(id, -1, true);
            U = now;
            Z = -1;
            return true;
        }
        return false;
    }

    public static final boolean G_2() {
        if (c.n == 0) {
            return false;
        }
        h node = h.c_3;
        while (node != null) {
            if (node.as == 1 && ((c) node).w != -1) {
                return true;
            }
            node = node.c();
        }
        return false;
    }

    public static final void aI() {
        c_9++;
        U = B_3();
    }

    /**
     * Scripted step machine driven by c_9, and aF only calls it while c_9 is non-zero. Values with
     * no case (14-19, 28, 29, above 42) do nothing and leave c_9 as it is. Each sequence therefore
     * has to reset c_9 to zero itself. Steps advance through aI, which also restarts the U timer
     * read by p_5 and a_32.
     */
    public static final void aJ() {
        switch (c_9) {
            case 1:
                c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 7, 0, 2, false, 0);
                aI();
                return;
            case 2:
                if (F_2()) {
                    a(119, -1, true);
                    return;
                }
                return;
            case 3:
                if (a(c.n == 0, 120, 8000, 7)) {
                    a(121, -1, true);
                    return;
                }
                return;
            case 4:
                if (p_5(500)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 7, 1, 2, false, 0);
                    return;
                }
                return;
            case 5:
                if (F_2()) {
                    a(122, -1, true);
                    return;
                }
                return;
            case 6:
                if (a(c.n == 0, 123, 8000, 7)) {
                    a(124, -1, true);
                    return;
                }
                return;
            case 7:
                if (p_5(500)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 8, 3, 1, false, 0);
                    return;
                }
                return;
            case 8:
                if (F_2()) {
                    a(125, -1, true);
                    return;
                }
                return;
            case 9:
                if (a(c.n == 0, 126, 8000, 8)) {
                    a(127, -1, true);
                    return;
                }
                return;
            case 10:
                if (p_5(500)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 8, 1, 1, false, 0);
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[1], 1, 3, 8, 2, 1, false, 0);
                    return;
                }
                return;
            case 11:
                if (F_2()) {
                    a(128, -1, true);
                    return;
                }
                return;
            case 12:
                if (a(c.n == 0, 129, 8000, 8)) {
                    a(130, -1, true);
                    return;
                }
                return;
            case 13:
                if (c.n == 0) {
                    c_9 = 0;
                    U = B_3();
                    c.d_4(C_3());
                    return;
                }
                return;
            case 20:
                if (p_5(1000)) {
                    a(131, -1, true);
                    return;
                }
                return;
            case 21:
                a(c.an > 0, 132, 8000, 2);
                return;
            case 22:
                if (p_5(300)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 7, 3, 1, false, 0);
                    a(133, -1, true);
                    return;
                }
                return;
            case 23:
                F_2();
                return;
            case 24:
                if (p_5(2000)) {
                    a(134, -1, true);
                    return;
                }
                return;
            case 25:
                if (c.n == 0) {
                    // With c.n already zero, steps 25 and 26 are both passed over, landing on 27
                    // without issuing message 136.
                    aI();
                    aI();
                    return;
                }
                a(c.an == 0, 135, 8000, 0);
                return;
            case 26:
                if (p_5(1000)) {
                    a(136, -1, true);
                    return;
                }
                return;
            case 27:
                if (c.n == 0) {
                    c_9 = 0;
                    U = B_3();
                    c.d_4(C_3());
                    return;
                }
                return;
            case 30:
                if (p_5(1000)) {
                    a(137, -1, true);
                    return;
                }
                return;
            case 31:
                e_9(f_7);
                return;
            case 32:
                if (p_5(2000)) {
                    a(138, -1, true);
                    return;
                }
                return;
            case 33:
                if (c.ae == -1) {
                    // Jumps set U by hand because they bypass aI. Without this, the next step's
                    // wait would count from the old timestamp.
                    c_9 = 42;
                    U = B_3();
                    return;
                } else if (c.U == 0) {
                    c_9 = 38;
                    U = B_3();
                    return;
                } else {
                    e_9(g_7);
                    return;
                }
            case 34:
                if (p_5(500)) {
                    a(139, -1, true);
                    return;
                }
                return;
            case 35:
                a(c.U < 3, 140, 10000, -1);
                return;
            case 36:
                if (p_5(500)) {
                    a(141, -1, true);
                    return;
                }
                return;
            case 37:
                a(c.U == 0, 142, 10000, -1);
                return;
            case 38:
                if (p_5(500)) {
                    a(143, -1, true);
                    return;
                }
                return;
            case 39:
                a(c.an > 0, 144, 10000, -1);
                return;
            case 40:
                a(c.ae < c.ad, 145, 10000, -1);
                return;
            case 41:
                if (p_5(500)) {
                    a(146, -1, true);
                    return;
                }
                return;
            case 42:
                c_9 = 0;
                U = B_3();
                if (c.ae > 0) {
                    c.d_4(C_3());
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static final void a(c target) {
        long position = target.e;
        g.a(null, false, h.a(position), (h.b(position) - target.B) - 14, 20, 20, 7, 1000);
    }

    /**
     * Spawns three type-9 nodes with V 0 to 2 and sets c.U to 3 to match. A_4 counts c.U down as
     * each one is replaced.
     */
    public static final void b_15(long position) {
        c player = b_13;
        player.a(false, player.as);
        int index = 0;
        while (index < 3) {
            c lc = new c(9);
            lc.a_6(position);
            lc.V = index;
            lc.B = (N_2 * 3) >> 2;
            int range = player.F;
            byte first = w_3[range];
            int count = w_3[range + 1] - first;
            // Takes three consecutive ids from the range at w_3[player.F], wrapping inside it. The
            // start is random only while c_9 is non-zero. The range must hold at least one id.
            // Example: bounds 4 and 9 with start 3 give 7, 8, 4.
            int start = c_9 != 0 ? c_5(count) : 0;
            player.i(first + start);
            player.i(first + ((start + 1) % count));
            player.i(first + ((start + 2) % count));
            index++;
        }
        player.g(k_4[aD]);
        J_2 = -1;
        c.U = 3;
    }

    /**
     * Replaces only the first type-9 node whose V equals slot with a type-10 node that keeps its
     * position and B.
     */
    public static final void A_4(int slot) {
        for (h node = h.c_3; node != null; node = node.c()) {
            if (node.as == 9) {
                c lc = (c) node;
                if (lc.V == slot) {
                    c lc2 = new c(10);
                    lc2.D = b_13.g_2[lc.V];
                    lc2.a_6(node.e);
                    lc2.B = lc.B;
                    lc2.E = lc2.B;
                    node.a(false);
                    c.U--;
                    return;
                }
            }
        }
    }

    /**
     * Two separate saved clips (d/e and f/g), so one save can be nested inside the other.
     */
    public static final void d(Graphics graphics) {
        bI = graphics.getClipX();
        bJ = graphics.getClipY();
        bK = graphics.getClipWidth();
        bL = graphics.getClipHeight();
    }

    public static final void e(Graphics graphics) {
        b(graphics, bI, bJ, bK, bL);
    }

    public static final void f(Graphics graphics) {
        bM = graphics.getClipX();
        bN = graphics.getClipY();
        bO = graphics.getClipWidth();
        bP = graphics.getClipHeight();
    }

    public static final void g(Graphics graphics) {
        b(graphics, bM, bN, bO, bP);
    }

    /**
     * Picks the type 13 or 14 node with the largest low 32 bits of e, skipping excluded; on a tie
     * the first one seen is kept. If no node qualifies and P_2() holds, c.e_4 is set, which aF
     * checks for its end.
     */
    public static final void a(h excluded) {
        c lc = null;
        h node = h.c_3;
        while (node != null) {
            if (!(node == excluded || (node.as != 13 && node.as != 14 || (lc != null && ((int) node.e) <= ((int) lc.e))))) {
                lc = (c) node;
            }
            node = node.c();
        }
        if (lc == null) {
            if (P_2()) {
                c.e_4 = true;
            }
        } else {
            lc.g(113);
        }
    }

    public static final int C_3() {
        // While Q_2() holds, aA 5 is reported as 4.
        if (Q_2() && aA == 5) {
            return 4;
        }
        return aA;
    }

    public static final boolean H_2() {
        return q_4;
    }

    public static final void aK() {
        String appProperty = ((MIDlet) a_5).getAppProperty("Enable-Cheats");
        // The match is case-sensitive after trimming, and a missing property leaves cheats off.
        h_6 = appProperty != null && "TRUE".equals(appProperty.trim());
    }


    public static void B(int key) {
        // Keys are ignored until h_6 is set. i_5 is only ever set to true here, marking the key as
        // consumed.
        if (!h_6)
            return;
        int tempState;

        // Apart from the last three keys below, every key applies only while p_2() is 6.
        if (p_2() == 6) {
            // 13107 needs Q_2(); 4369 and 8738 need P_2() and otherwise go unhandled.
            if (Q_2() && key == 13107) {
                i_5 = true;
                Y = 3;
                p_3(64);
            } else if (P_2() && key == 4369) {
                i_5 = true;
                Y = 2;
                p_3(64);
            } else if (P_2() && key == 8738) {
                i_5 = true;
                Y = 1;
                p_3(64);
            } else if (key >= 39313 && key <= 39317) {
                i_5 = true;
                aU();
                aX();
                c.b_6(0);
                c.b_6(key - 39313 + 1);
            } else if (key == 30577) {
                i_5 = true;
                G(5000);
            } else if (key == 30578) {
                i_5 = true;
                G(10000);
            } else if (key == 30579) {
                i_5 = true;
                G(100000);
            } else if (key == 30580) {
                i_5 = true;
                G(1000000);
            } else if (key == 35209) {
                i_5 = true;
                k_3 = !k_3;
            } else if (key == 30326) {
                i_5 = true;
                l_2 = !l_2;
            } else if (key == 8773) {
                i_5 = true;
                m_2 = !m_2;
            } else if (key == 21811) {
                i_5 = true;
                n_2 = !n_2;
            } else if (key == 34833) {
                i_5 = true;
                aL();
                c.a_15(aC, a_27);
            } else if (key == 34850) {
                i_5 = true;
                aL();
                e_8 = true;
                p_3(66);
            } else if (key >= 9008 && key <= 9011) {
                i_5 = true;
                // offset runs 0 to 3 for keys 9008 to 9011.
                int offset = key - 9008;
                long current = a_27;
                // Delta has 0 in its high half and 131072 (0x20000) in its low half. The low sum
                // wraps as an int with no carry into the high half: a low half of 0xFFFF0000
                // becomes 0x00010000 while the high half stays as it was.
                long delta = (long) 0 << 32 | 131072 & 0xffffffffL;
                // the high and low int halves are added separately
                a(100, (long) ((int) (current >> 32) + (int) (delta >> 32)) << 32 | (int) current + (int) delta & 0xffffffffL,
                        offset);
            } else if (key == 33573) {
                i_5 = true;
                aA();
            } else if (key >= 349440 && key <= 349464) {
                // The low byte is read as two decimal digits, one per nibble: key 349457 (0x55511)
                // gives 0x11, so value is 1*10+1 = 11. Low bytes 0x0A to 0x0F give 10 to 15 too,
                // the same values as 0x10 to 0x15.
                int keyCode = key & 0xFF;
                int value = (byte) ((keyCode >> 4) * 10 + (keyCode & 0xF));
                // value must stay below 19 to index d_5; an entry of -1 in d_5 rejects the value,
                // and i_5 is then left untouched.
                if (value < 19 && d_5[value] != -1) {
                    i_5 = true;
                    if (P_2()) {
                        ar = value;
                    } else {
                        int i;
                        // Walks down to the last g_8 start not above value, so g_8 must ascend and
                        // g_8[0] must not exceed any accepted value, or i reaches -1. With g_8[3]
                        // = 12 as that start, value 13 gives l = 3 and m = 1.
                        for (i = 4; i >= 0 && g_8[i] > value; i--)
                            ;
                        l = i;
                        m = value - g_8[i];
                    }
                    aA = value;
                    c("swfbgf");
                    e_8 = true;
                    p_3(66);
                }
            }
        }

        // These keys are checked in every p_2() state, after the state-6 block.
        if (key == 17476) {
            i_5 = true;
            as = 18;
            c("swfbgf");
        } else if (key == 8737) {
            i_5 = true;
            j_3 = true;
        } else if (key == 8736) {
            i_5 = true;
            j_3 = false;
        }
    }

    public static final void c(int i, int i1, int i2, int i3) {
        a_33(i, i1, i2, i3, 3);
    }

    public static final void d(int i, int i1, int i2, int i3) {
        b(i, i1, i2, i3, 3);
    }

    /**
     * Empties both queues and refills them; ag and aj at -1 make the first entry, group 0, write
     * its header.
     */
    public static final void aL() {
        a_31 = null;
        ae = af = 0;
        ag = -1;
        b_17 = null;
        ah = ai = 0;
        aj = -1;
        aP();
        aO();
        aN();
        aM();
    }

    /**
     * Appends i1, i2, i3 as shorts to a_31 under group i. The header pair (-32768, i) is written
     * only when i exceeds the last group ag, so entries must come in non-decreasing group order; a
     * smaller i joins the current group without a header. Values are cut to 16 bits.
     */
    public static final void a_33(int i, int i1, int i2, int i3, int i4) {
        if (i > ag) {
            i4 += 2;
        }
        int queueLen;
        // i4 counts the shorts to write, plus 2 for a header. Growing by 50 whenever the write
        // would reach the end keeps at least one -32767 filler slot after the last entry.
        if (af + i4 >= ae) {
            queueLen = ae + 50;
            short[] newQueue = new short[queueLen];
            for (int i5 = queueLen - 1; i5 >= 0; i5--) {
                newQueue[i5] = -32767;
            }
            if (a_31 != null) {
                System.arraycopy(a_31, 0, newQueue, 0, ae);
            }
            a_31 = newQueue;
            ae = queueLen;
        }
        if (i > ag) {
            a_31[af++] = -32768;
            a_31[af++] = (short) i;
            ag = i;
        }
        a_31[af++] = (short) i1;
        a_31[af++] = (short) i2;
        a_31[af++] = (short) i3;
    }

    /**
     * Same layout and rules as a_33, for b_17 with fill count ai, capacity ah and last group aj.
     */
    public static final void b(int i, int i1, int i2, int i3, int i4) {
        if (i > aj) {
            i4 += 2;
        }
        int queueLen;
        if (ai + i4 >= ah) {
            queueLen = ah + 50;
            short[] newQueue = new short[queueLen];
            for (int i5 = queueLen - 1; i5 >= 0; i5--) {
                newQueue[i5] = -32767;
            }
            if (b_17 != null) {
                System.arraycopy(b_17, 0, newQueue, 0, ah);
            }
            b_17 = newQueue;
            ah = queueLen;
        }
        if (i > aj) {
            b_17[ai++] = -32768;
            b_17[ai++] = (short) i;
            aj = i;
        }
        b_17[ai++] = (short) i1;
        b_17[ai++] = (short) i2;
        b_17[ai++] = (short) i3;
    }

    /**
     * The same ordering rule holds for b. Groups 2, 6 and 8 have no entries here and so get no
     * header.
     */
    public static final void aM() {
        d(0, 50, 13, 45);
        d(1, 50, 85, 42);
        d(1, 50, 95, 48);
        d(3, 56, 5, 40);
        d(3, 57, 15, 45);
        d(4, 55, 48, 105);
        d(4, 55, 100, 50);
        d(5, 55, 36, 107);
        d(5, 57, 2, 47);
        d(7, 75, 10, 0);
        d(7, 75, 18, 9);
        d(7, 75, 23, 0);
        d(9, 68, 100, 30);
        d(9, 63, 70, 45);
        d(10, 66, 90, 45);
        d(11, 68, 50, 42);
        d(12, 56, 87, 45);
        d(12, 56, 96, 42);
        d(12, 55, 14, 43);
        d(13, 61, 30, 2);
        d(13, 61, 38, 0);
        d(13, 61, 60, 0);
        d(13, 61, 45, 8);
        d(13, 61, 50, 0);
        d(13, 61, 65, 7);
        d(13, 61, 70, 3);
        d(14, 56, 97, 55);
        d(14, 57, 93, 49);
        d(14, 55, -2, 50);
        d(14, 55, 34, 101);
        d(14, 55, 105, 42);
        d(15, 50, 43, 23);
        d(15, 50, 60, 18);
    }

    /**
     * Groups are listed in non-decreasing order, as a_33 requires; an entry moved out of order
     * would merge into the preceding group.
     */
    public static final void aN() {
        c(0, 49, 100, 38);
        c(0, 45, 8, 100);
        c(0, 46, 10, 20);
        c(0, 46, 35, 20);
        c(0, 46, 80, 20);
        c(0, 46, 105, 20);
        c(0, 46, 20, 70);
        c(0, 46, 45, 70);
        c(0, 46, 85, 70);
        c(0, 46, 110, 70);
        c(1, 45, 5, 50);
        c(1, 53, 0, 38);
        c(2, 47, 0, 30);
        c(2, 47, 40, 60);
        c(2, 48, 100, 66);
        c(3, 55, 100, 5);
        c(3, 56, 29, 6);
        c(3, 57, 73, 6);
        c(3, 58, 50, 10);
        c(3, 58, 60, 15);
        c(3, 58, 45, 20);
        c(3, 58, 20, 80);
        c(3, 60, 70, 70);
        c(3, 60, 80, 80);
        c(4, 57, 50, 95);
        c(4, 57, 10, 3);
        c(4, 55, 32, 8);
        c(4, 57, 65, 5);
        c(4, 56, 70, 6);
        c(4, 56, 80, 3);
        c(4, 59, 90, 60);
        c(4, 59, 70, 10);
        c(4, 60, 85, 63);
        c(4, 60, 0, 40);
        c(4, 60, 0, 50);
        c(4, 60, 7, 45);
        c(5, 56, 100, 2);
        c(5, 55, 90, 3);
        c(5, 59, 85, 3);
        c(5, 59, 47, 85);
        c(5, 57, 15, 3);
        c(5, 56, 60, 2);
        c(5, 56, 40, 5);
        c(5, 57, 45, 10);
        c(5, 58, 75, 35);
        c(5, 58, 95, 40);
        c(5, 58, 65, 43);
        c(5, 58, 70, 45);
        c(5, 58, 80, 50);
        c(5, 60, 40, 70);
        c(5, 60, 80, 70);
        c(5, 58, 14, 25);
        c(5, 60, 50, 50);
        c(6, 71, 55, 83);
        c(6, 69, 36, 86);
        c(6, 70, 70, 62);
        c(6, 74, 73, 70);
        c(6, 72, 33, 17);
        c(6, 74, 100, 77);
        c(6, 73, 95, 50);
        c(7, 70, 40, 77);
        c(7, 70, 30, 82);
        c(7, 74, 42, 92);
        c(7, 71, 53, 85);
        c(7, 71, 56, 90);
        c(7, 72, 20, 0);
        c(7, 73, 90, 5);
        c(8, 70, 30, 45);
        c(8, 71, 80, 49);
        c(8, 73, 50, 0);
        c(8, 72, 43, 4);
        c(8, 74, 70, 30);
        c(8, 69, 90, 80);
        c(8, 69, 25, 70);
        c(8, 70, 88, 90);
        c(8, 70, 96, 96);
        c(8, 70, 89, 102);
        c(9, 64, 70, 80);
        c(9, 62, 70, 70);
        c(9, 62, 83, 80);
        c(9, 62, 13, 15);
        c(9, 62, 0, 25);
        c(9, 65, 60, 20);
        c(9, 65, 70, 30);
        c(10, 65, 50, 50);
        c(10, 64, 40, 60);
        c(10, 62, 40, 60);
        c(10, 62, 50, 53);
        c(10, 62, 60, 46);
        c(10, 62, 0, 15);
        c(10, 62, 10, 85);
        c(10, 65, 53, 57);
        c(10, 65, 30, 0);
        c(10, 66, 22, 0);
        c(10, 66, 75, 11);
        c(10, 64, 100, 90);
        c(10, 65, 90, 100);
        c(11, 67, 75, -8);
        c(11, 67, 88, -5);
        c(11, 62, 7, 15);
        c(11, 62, 30, 80);
        c(11, 62, 40, 87);
        c(11, 63, 76, 7);
        c(11, 63, 56, 4);
        c(11, 63, 36, 1);
        c(11, 63, 16, 0);
        c(11, 64, 5, 60);
        c(11, 65, 90, 20);
        c(11, 65, 12, 70);
        c(12, 59, 15, 8);
        c(12, 58, 80, 30);
        c(12, 58, 70, 86);
        c(12, 60, 50, 50);
        c(12, 60, 20, 70);
        c(12, 55, 30, 0);
        c(12, 55, 112, 0);
        c(12, 57, 50, 29);
        c(12, 57, 15, 6);
        c(12, 56, 81, 2);
        c(13, 57, 10, 3);
        c(13, 56, 9, 6);
        c(13, 55, 85, 3);
        c(13, 57, 88, 7);
        c(13, 58, 30, 30);
        c(13, 58, 83, 48);
        c(13, 58, 87, 55);
        c(13, 58, 50, 24);
        c(13, 60, 5, 90);
        c(13, 60, 53, 50);
        c(13, 59, 53, 58);
        c(14, 59, 30, 13);
        c(14, 59, 100, 50);
        c(14, 60, 20, 50);
        c(14, 60, 30, 60);
        c(14, 58, 70, 20);
        c(14, 58, 30, 81);
        c(14, 56, 60, 0);
        c(14, 56, 90, 3);
        c(14, 55, 16, 3);
        c(14, 57, 30, 10);
        c(14, 57, 76, 7);
        c(14, 57, 61, 13);
        c(14, 57, 42, 15);
        c(14, 55, 50, 20);
        c(15, 45, 15, 40);
        c(15, 45, 80, 50);
        c(15, 51, 0, 80);
        c(15, 51, 35, 80);
        c(15, 51, 70, 80);
        c(15, 51, 105, 80);
        c(15, 46, 58, 43);
        c(15, 46, -7, 43);
        c(15, 53, 0, 50);
        c(16, 52, 20, 0);
        c(16, 52, 80, 0);
        c(16, 51, -2, 10);
        c(16, 51, 33, 10);
        c(16, 51, 68, 10);
        c(16, 51, 103, 10);
        c(16, 51, 2, 90);
        c(16, 51, 37, 90);
        c(16, 51, 72, 90);
        c(16, 51, 107, 90);
        c(17, 45, 20, 60);
        c(17, 45, 0, 92);
        c(17, 45, 83, 40);
        c(17, 49, 100, 50);
        c(17, 47, 43, 38);
        c(17, 47, 5, 60);
        c(17, 47, 43, 48);
        c(17, 47, 5, 70);
        c(17, 52, 43, 23);
        c(17, 52, 5, 40);
        c(18, 51, -2, 10);
        c(18, 51, 33, 10);
        c(18, 51, 68, 10);
        c(18, 51, 103, 10);
        c(18, 51, 2, 90);
        c(18, 51, 37, 90);
        c(18, 51, 72, 90);
        c(18, 51, 107, 90);
    }

    /**
     * Writes e_9[0] to e_9[62], so e_9 needs at least 63 elements.
     */
    public static final void aO() {
        e_9[0] = 70;
        e_9[1] = 50;
        e_9[2] = 30;
        e_9[3] = 45;
        e_9[4] = 35;
        e_9[5] = 20;
        e_9[6] = 30;
        e_9[7] = 60;
        e_9[8] = 0;
        e_9[9] = 40;
        e_9[10] = 32;
        e_9[11] = 20;
        e_9[12] = 100;
        e_9[13] = 90;
        e_9[14] = 50;
        e_9[15] = 50;
        e_9[16] = 90;
        e_9[17] = 60;
        e_9[18] = 20;
        e_9[19] = 80;
        e_9[20] = 0;
        e_9[21] = 100;
        e_9[22] = 50;
        e_9[23] = 30;
        e_9[24] = 30;
        e_9[25] = 20;
        e_9[26] = 50;
        e_9[27] = 20;
        e_9[28] = 80;
        e_9[29] = 0;
        e_9[30] = 100;
        e_9[31] = 50;
        e_9[32] = 30;
        e_9[33] = 30;
        e_9[34] = 20;
        e_9[35] = 50;
        e_9[36] = 20;
        e_9[37] = 80;
        e_9[38] = 0;
        e_9[39] = 100;
        e_9[40] = 50;
        e_9[41] = 30;
        e_9[42] = 30;
        e_9[43] = 20;
        e_9[44] = 50;
        e_9[45] = 20;
        e_9[46] = 80;
        e_9[47] = 0;
        e_9[48] = 100;
        e_9[49] = 50;
        e_9[50] = 30;
        e_9[51] = 30;
        e_9[52] = 20;
        e_9[53] = 50;
        e_9[54] = 20;
        e_9[55] = 80;
        e_9[56] = 0;
        e_9[57] = 100;
        e_9[58] = 80;
        e_9[59] = 30;
        e_9[60] = 30;
        e_9[61] = 20;
        e_9[62] = 20;
    }

    /**
     * Writes f_8[0] to f_8[67], so f_8 needs at least 68 elements. b1 to b5 are each computed
     * once, so slots sharing one hold the same value, while slots 18 to 61 each get their own
     * call.
     */
    public static final void aP() {
        byte b1 = (byte) b(50, 48);
        byte b2 = (byte) b(50, 40);
        byte b3 = (byte) b(50, 40);
        byte b4 = (byte) b(50, 46);
        byte b5 = (byte) b(50, 46);

        int i = Integer.MAX_VALUE;

        f_8[0] = b1;
        f_8[1] = b1;
        f_8[2] = b1;
        f_8[3] = b1;
        f_8[4] = b1;
        f_8[5] = b1;
        f_8[6] = b1;
        f_8[7] = b1;
        f_8[8] = b1;
        f_8[9] = b1;
        f_8[10] = b1;
        f_8[11] = b1;
        f_8[12] = b2;
        f_8[13] = b3;
        f_8[14] = b2;
        f_8[15] = b3;
        f_8[16] = b2;
        f_8[17] = b3;
        f_8[18] = (byte) b(i, 54);
        f_8[19] = (byte) b(i, 54);
        f_8[20] = (byte) b(i, 40);
        f_8[21] = (byte) b(i, 40);
        f_8[22] = (byte) b(i, 60);
        f_8[23] = (byte) b(i, 60);
        f_8[24] = (byte) b(i, 43);
        f_8[25] = (byte) b(i, 43);
        f_8[26] = (byte) b(i, 40);
        f_8[27] = (byte) b(i, 40);
        f_8[28] = (byte) b(i, 50);
        f_8[29] = (byte) b(i, 50);
        f_8[30] = (byte) b(i, 54);
        f_8[31] = (byte) b(i, 54);
        f_8[32] = (byte) b(i, 35);
        f_8[33] = (byte) b(i, 35);
        f_8[34] = (byte) b(i, 60);
        f_8[35] = (byte) b(i, 60);
        f_8[36] = (byte) b(i, 54);
        f_8[37] = (byte) b(i, 54);
        f_8[38] = (byte) b(i, 35);
        f_8[39] = (byte) b(i, 35);
        f_8[40] = (byte) b(i, 60);
        f_8[41] = (byte) b(i, 60);
        f_8[42] = (byte) b(i, 54);
        f_8[43] = (byte) b(i, 54);
        f_8[44] = (byte) b(i, 35);
        f_8[45] = (byte) b(i, 35);
        f_8[46] = (byte) b(i, 60);
        f_8[47] = (byte) b(i, 60);
        f_8[48] = (byte) b(i, 54);
        f_8[49] = (byte) b(i, 54);
        f_8[50] = (byte) b(i, 35);
        f_8[51] = (byte) b(i, 35);
        f_8[52] = (byte) b(i, 60);
        f_8[53] = (byte) b(i, 60);
        f_8[54] = (byte) b(i, 40);
        f_8[55] = (byte) b(i, 40);
        f_8[56] = (byte) b(i, 60);
        f_8[57] = (byte) b(i, 60);
        f_8[58] = (byte) b(i, 40);
        f_8[59] = (byte) b(i, 40);
        f_8[60] = (byte) b(i, 53);
        f_8[61] = (byte) b(i, 53);
        f_8[62] = b4;
        f_8[63] = b5;
        f_8[64] = b4;
        f_8[65] = b5;
        f_8[66] = b4;
        f_8[67] = b5;
    }

    /**
     * State 11 is the one C checks together with d_7.
     */
    public static final boolean I_3() {
        return p_2() == 11;
    }

    public static void aQ() {
        bX();
    }

    public static void aR() {
        b_22(160, 200);
    }

    public static void aS() {
        a(0);
        int elapsed = o_2() - aa;
        int yOffset = 0;
        // for the first 200 ticks after aa the message box is shifted down
        if (aa != -1 && elapsed <= 200) {
            int wave = c(elapsed * 180 / 200, m(0) >> 1);
            yOffset = wave < 0 ? -wave : wave;
        }
        a_34(b_16, yOffset);
        a_43(0, false);
        d(false);
    }

    public static final void a_34(String title, int yOffset) {
        int boxY = 46 + yOffset;
        // With yOffset 0 and m(0) of 12, text starts at 87 and the area below it is 160 - 87 = 73
        // high; the 70-wide area is centred, so c_2 of 176 gives x 53.
        int textY = boxY + 29 + m(0);

        a(a_7, (c_2 >> 1) - 35, textY, 70, 160 - textY, title, 0, 0, 17);
        a(a_7, o_2(), 49, 46, false);
    }

    public static void aT() {
        a(0);
        a_34(a_11(10), 0);
    }

    /**
     * Picks a value from the category's range in w_3; a pick equal to
     * exclusiveValue is shifted to another value of the range.
     */
    public static final int l(int category, int exclusiveValue) {
        int begin = w_3[category];
        // Category 8 is the last range and ends at 32; every other range ends where the next
        // category begins.
        int range = category == 8 ? 32 - begin : w_3[category + 1] - begin;

        // A single-value range returns begin even when it equals exclusiveValue.
        if (range == 1) {
            return begin;
        }

        int slice = c_5(range);
        int rawValue = begin + slice;
        if (rawValue == exclusiveValue) {
            // The redraw shifts by 1 plus c_5(range - 1), modulo range. If c_5(n) stays within 0
            // to n-1, the shift is 1 to range-1 and cannot land back on the excluded slot: begin
            // 10, range 4, exclusiveValue 12 yields 13, 10 or 11.
            rawValue = begin + ((rawValue - begin + 1 + c_5(range - 1)) % range);
        }
        return rawValue;
    }

    public static final void aU() {
        al = 0;
        dE();
    }

    public static final void C(int level) {
        // When finished in state 11 with nonzero d_7, level is only stored in aa, the tick aS
        // measures elapsed time from, and x, w and aV are skipped.
        boolean finish = l_5() || ak >= 10;

        if (finish) {
            if (I_3() && d_7 != 0) {
                aa = level;
                return;
            }

            x();
            w();
            aV();
        } else {
            // A_5 runs only when B_4 did not take the level.
            boolean handled = B_4(level);
            if (!handled) {
                A_5(level);
            }
        }
    }

    private static final boolean A_5(int level) {
        int chosenLevel = -1;

        // f_6(8) forces level 5 whatever mask has been collected.
        if (f_6(8)) {
            chosenLevel = 5;
        } else {
            // A nonzero mask replaces bQ when it shares no bit with bQ or is larger: bQ 1 then 8
            // gives 8, then 9 gives 9, then 1 keeps 9. A level is chosen only on a later call that
            // reports 0.
            int flags = b_13(true);
            if (flags == 0) {
                if (bQ != 0) {
                    chosenLevel = K_2();
                }
            } else if ((bQ & flags) == 0 || flags > bQ) {
                bQ = flags;
            }
        }

        if (chosenLevel != -1) {
            f_9(chosenLevel, level);
            x();
            w();
            // Clearing bQ starts mask collection afresh for the next level.
            bQ = 0;
            return true;
        }

        return false;
    }

    /**
     * Maps the collected mask bQ to a level id.
     */
    private static final int K_2() {
        // Masks without a case, such as 5 or 10, fall back to level 5, the same level f_6(8)
        // forces.
        switch (bQ) {
            case 1:
                return 2;
            case 2:
                return 6;
            case 9:
                return 1;
            case 3:
                return 3;
            case 12:
                return 7;
            case 4:
                return 8;
            case 6:
                return 9;
            case 8:
                return 4;
            default:
                return 5;
        }
    }


  /* Handles a newly pressed digit key ('1'..'9') as a keypad cell. */
  private static final boolean B_4(int time)
  {
    int keyState;
    if ((keyState = h_3()) != al)
    {
      al = keyState;
      int key;
      // 49 to 57 are the character codes of '1' to '9', giving cells 1 to 9. Acting only when
      // h_3() changes means a held key is handled once.
      if ((key = u_2()) >= 49 && key <= 57)
      {
        f_9(key - 49 + 1, time);
        x();
        w();
        return true;
      }
    }
    return false;
  }

  public static final void D(int mode)
  {
    d_7 = (byte) mode;
    b_16 = a(9, a_11(325 + d_7), null, null, null);
  }

  private static final void f_9(int cell, int time)
  {
    // While I_3() holds, only the cell equal to d_7 is accepted, moving d_7 through 1, 8, 3 and
    // then 0. No cell is 0, so every press after that is refused.
    if (I_3())
    {
      int selected = cell;
      if (d_7 == 1 && d_7 == selected)
      {
        D(8);
        d(true);
      }
      else if (d_7 == 8 && d_7 == selected)
      {
        D(3);
        d(true);
      }
      else
      {
        if (d_7 != 3 || d_7 != selected)
        {
          // A refused press is stored as a negative time, so its trail still fades but the cell is
          // not added to the path.
          aa = time;
          r_3[cell - 1] = -time;
          return;
        }
        D(0);
        d(true);
      }
    }
    // ignore repeating the last cell of the path
    if (ak > 0 && cell == p_3[ak - 1])
    {
      return;
    }
    p_3[ak] = cell;
    ak++;
    b_19(cell - 1, time);
  }

  /* Matches the entered path against the known shapes, newest first. */
  public static final void aV()
  {
    long pattern = b_16();
    int match = -1;
    // Higher indices are tried first, so when several shapes share the same edges the highest
    // index wins.
    for (int index = 35; index >= 0; index--)
    {
      if (a(o_3[index], pattern))
      {
        match = index;
        break;
      }
    }
    if (match != -1)
    {
      // Indices 32-33 and 34-35 are alternative forms reported as shapes 7 and 8.
      if (match != 32 && match != 33)
      {
        if (match == 34 || match == 35)
        {
          match = 8;
        }
      }
      else
      {
        match = 7;
      }
      Z = match;
      c.a_11(match);
    }
    else
    {
      Z = Integer.MAX_VALUE;
      c.a_12();
    }
    // The path is cleared whether or not a shape matched.
    dE();
  }

  /* Packs the entered cells into a long, four bits per cell. */
  public static final long b_16()
  {
    long pattern = 0L;
    for (int index = 0; index < ak; index++)
    {
      // The first cell ends up in the highest nibble: path 1, 5, 9 packs to 0x159. Sixteen cells
      // fill the long.
      pattern = pattern << 4 | p_3[index];
    }
    return pattern;
  }

  /* True when both paths cover exactly the same set of edges. */
  public static final boolean a(int shape, long pattern)
  {
    // q_3 is a 10x10 edge table indexed from*10+to; bit 1 marks the shape's edges, bit 2 those of
    // the entered path.
    for (int index = 0; index < 100; index++)
    {
      q_3[index] = 0;
    }
    a_35(shape, 1);
    a_35(pattern, 2);
    for (int index = 0; index < 100; index++)
    {
      int edge;
      // An edge held by only one side (1 or 2) fails the match, while 3 means both have it.
      // Marking is by OR, so retracing a line still matches.
      if ((edge = q_3[index]) != 3 && edge != 0)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Walks the nibbles from the lowest, so edges are taken from the last cell backwards; direction
   * does not matter because edges are stored both ways. The loop stops at the first zero nibble,
   * which works only because cells are 1 to 9.
   */
  public static final void a_35(long path, int bit)
  {
    int previous = 0;
    for (; path != 0L; path >>= 4)
    {
      int cell = (int) (path & 0xfL);
      if (previous != 0)
      {
        a_36(previous, cell, bit);
      }
      previous = cell;
    }
  }

  /* Marks an edge; a line across the middle of a row, column or diagonal is split in two. */
  public static final void a_36(int from, int to, int bit)
  {
    // Cells are numbered 1 to 9 row by row, so 1-3 passes through 2 and 1-9 through 5. Splitting
    // such a line lets a path that skips the middle cell match one that visits it.
    if (b_18(1, 3, from, to))
    {
      b_17(1, 2, bit);
      b_17(2, 3, bit);
      return;
    }
    if (b_18(4, 6, from, to))
    {
      b_17(4, 5, bit);
      b_17(5, 6, bit);
      return;
    }
    if (b_18(7, 9, from, to))
    {
      b_17(7, 8, bit);
      b_17(8, 9, bit);
      return;
    }
    if (b_18(1, 7, from, to))
    {
      b_17(1, 4, bit);
      b_17(4, 7, bit);
      return;
    }
    if (b_18(2, 8, from, to))
    {
      b_17(2, 5, bit);
      b_17(5, 8, bit);
      return;
    }
    if (b_18(3, 9, from, to))
    {
      b_17(3, 6, bit);
      b_17(6, 9, bit);
      return;
    }
    if (b_18(1, 9, from, to))
    {
      b_17(1, 5, bit);
      b_17(5, 9, bit);
      return;
    }
    if (b_18(3, 7, from, to))
    {
      b_17(3, 5, bit);
      b_17(5, 7, bit);
      return;
    }
    b_17(from, to, bit);
  }

  private static final void b_17(int from, int to, int bit)
  {
    // Setting both orders makes the edge undirected; with cells up to 9 the index stays below 100.
    q_3[to + from * 10] |= bit;
    q_3[to * 10 + from] |= bit;
  }

  private static final boolean b_18(int first, int second, int from, int to)
  {
    if (first == from && second == to || first == to && second == from)
    {
      return true;
    }
    return false;
  }

  private static final void dE()
  {
    for (int index = 0; index < 10; index++)
    {
      p_3[index] = 0;
    }
    ak = 0;
  }

  public static void aW()
  {
    for (int index = 8; index >= 0; index--)
    {
      r_3[index] = -1;
    }
    for (int index = 9; index >= 0; index--)
    {
      s_3[index] = -1;
    }
    am = 0;
    an = 0;
  }

  public static final void b_19(int cell, int time)
  {
    // s_3 is a ring of the last 10 cells (0-based) with am as the next slot to write; an gets one
    // bit per touched cell.
    s_3[am] = cell;
    an |= 1 << cell;
    am = (am + 1) % 10;
    r_3[cell] = time;
    // When I_3() holds the whole grid is redrawn; otherwise t_4 asks for only the newest line.
    if (I_3())
    {
      s_4 = true;
      return;
    }
    t_4 = true;
  }

  public static final void aX()
  {
    aW();
    s_4 = true;
  }

  public static final void a(Graphics graphics, int time, int x, int y, boolean showOverlay)
  {
    // A pending full redraw overrides the incremental one.
    if (s_4)
    {
      t_4 = false;
    }
    graphics.translate(x, y);
    if (!t_4)
    {
      j(graphics, 29, 29, 0, 132920);
      j(graphics, 29, 29, 1, 1251911);
      j(graphics, 29, 29, 2, 2304601);
      a(graphics, 40, 14, 2, 0);
      a(graphics, 41, 14, 26, 0);
      b(graphics, time);
      for (int column = 2; column >= 0; column--)
      {
        for (int row = 2; row >= 0; row--)
        {
          if ((an & 1 << row * 3 + column) == 0)
          {
            a(graphics, 8 + column * 6, 8 + row * 6, false);
          }
        }
      }
    }
    h(graphics);
    if (!t_4)
    {
      a(graphics, 39, 0, 0, 0);
      a(graphics, 39, 14, 0, 1);
      a(graphics, 39, 14, 14, 2);
      a(graphics, 39, 0, 14, 3);
      // A zero am skips the frame and avoids dividing by it. If ao is half of am, the ratio is
      // 256, half of the 512 range.
      if (c.am > 0)
      {
        int progress = (c.ao << 9) / c.am;
        c.b_7();
        c(graphics, progress, 29, 29);
      }
    }
    graphics.translate(-x, -y);
    if (showOverlay && !t_4)
    {
      k(graphics);
    }
    s_4 = false;
    t_4 = false;
  }

  /* Draws the fading trails of recently touched cells. */
  public static final void b(Graphics graphics, int time)
  {
    for (int column = 2; column >= 0; column--)
    {
      for (int row = 2; row >= 0; row--)
      {
        int stamp = r_3[row * 3 + column];
        // Refused presses are stored negated, so the absolute value gives the press time; -1 marks
        // an untouched cell.
        int elapsed = time - (stamp < 0 ? -stamp : stamp);
        // A trail lasts 2000 ms: its head grows until 666 ms, and only then does the tail start to
        // advance.
        if (stamp != -1 && elapsed < 2000)
        {
          int px = 8 + column * 6;
          int py = 8 + row * 6;
          int dx = (14 - px) / 7;
          int dy = (14 - py) / 7;
          int end = elapsed > 666 ? 6 : a(c((elapsed << 8) / 1000, 8), 1, 6);
          int start = elapsed < 666 ? 0 : a(c((elapsed - 666 << 7) / 1000, 8), 1, 6);
          for (int step = end - 1; step >= start; step--)
          {
            a(graphics, 43, px + step * dx, py + step * dy, step);
          }
        }
      }
    }
  }

  private static void a(Graphics graphics, int x, int y, boolean lit)
  {
    a(graphics, 42, x, y, lit ? 1 : 0);
  }

  private static void j(Graphics graphics, int width, int height, int layer, int color)
  {
    graphics.setColor(color);
    // Each layer is inset four pixels more per side, and inner layers also add c_5(2).
    int inset = (layer << 2) + (layer != 0 ? c_5(2) : 0);
    f(graphics, inset, inset, width - (inset << 1) - 1, height - (inset << 1) - 1);
  }

  /* Draws the lines between the cells entered so far. */
  public static final void h(Graphics graphics)
  {
    if (t_4)
    {
      // Adding 10 keeps the index non-negative: with am at 0 the newest slot is 9.
      int last = (10 + am - 1) % 10;
      int beforeLast = (10 + last - 1) % 10;
      f(graphics, s_3[last], s_3[beforeLast]);
      return;
    }
    int last = (10 + am - 1) % 10;
    int before = (10 + last - 1) % 10;
    int cell = s_3[last];
    int previous = s_3[before];
    // Walks back through the ring until an empty slot, drawing at most nine segments.
    for (int count = 0; cell != -1 && count < 9; count++)
    {
      f(graphics, cell, previous);
      int next = before;
      before = (10 + before - 1) % 10;
      cell = s_3[next];
      previous = s_3[before];
    }
  }

  public static final void f(Graphics graphics, int cell, int previous)
  {
    // These cell numbers are 0-based; cell 4 sits at (14, 14), with 6 pixels between cells.
    int column = cell % 3;
    int row = cell / 3;
    int x = 8 + column * 6;
    int y = 8 + row * 6;
    // previous -1 marks the first cell, which gets only a dot.
    if (previous != -1)
    {
      int fromColumn = previous % 3;
      int fromRow = previous / 3;
      int fromX = 8 + fromColumn * 6;
      int fromY = 8 + fromRow * 6;
      bR = fromX;
      bS = fromY;
      graphics.setColor(13434879);
      d(graphics, bR, bS, x, y);
    }
    a(graphics, x, y, true);
  }

  /* Draws a progress frame made of four quarters; progress runs from 0 to 512. */
  public static final void c(Graphics graphics, int progress, int width, int height)
  {
    f(graphics);
    // Each quarter spans 128 steps, and the low seven bits give the fill of the current one. For
    // width 29 and progress 200, the fill is 72 and length is 72*14>>7 = 7.
    int length = (progress & 0x7f) * (width >> 1) >> 7;
    // Quarters fill bottom-left, top-left, top-right, bottom-right. Only the quarter still filling
    // is clipped; at exactly 128, 256 or 384 the next quarter is not drawn yet.
    if (progress > 0)
    {
      if (progress < 128)
      {
        graphics.setClip(0, height - length, width, height);
      }
      a(graphics, 38, 0, height >> 1, 3);
      if (progress > 128)
      {
        if (progress < 256)
        {
          graphics.setClip(0, 0, length, height);
        }
        a(graphics, 38, 0, 0, 0);
        if (progress > 256)
        {
          if (progress < 384)
          {
            graphics.setClip(0, 0, width, length);
          }
          a(graphics, 38, width >> 1, 0, 1);
          if (progress > 384)
          {
            if (progress < 512)
            {
              graphics.setClip(width - length, 0, width, height);
            }
            a(graphics, 38, width >> 1, height >> 1, 2);
          }
        }
      }
    }
    g(graphics);
  }

  public static final void a(Graphics graphics, int x, int y, int shape, boolean highlight, boolean dim)
  {
    int color;
    int outline = f(color = highlight ? 16721664 : t_5(shape), 3, 6);
    if (dim)
    {
      color = f(outline, 30, 4);
      outline = f(outline, 12, 4);
    }
    // Four copies shifted by one pixel under the main stroke give it an outline.
    g(graphics, x, y - 1, shape, outline);
    g(graphics, x + 1, y, shape, outline);
    g(graphics, x - 1, y, shape, outline);
    g(graphics, x, y + 1, shape, outline);
    g(graphics, x, y, shape, color);
  }

  public static final void g(Graphics graphics, int x, int y, int shape, int color)
  {
    graphics.setColor(color);
    int path = o_3[shape];
    int previous = -1;
    // o_3 paths are ints, so a shape holds at most eight cells.
    for (; path != 0; path >>= 4)
    {
      int cell = path & 0xf;
      if (previous != -1)
      {
        d(graphics, x + C_4(cell) * ao, y + B_5(cell) * ao, x + C_4(previous) * ao, y + B_5(previous) * ao);
      }
      previous = cell;
    }
  }

  public static final int t_5(int shape)
  {
    if (shape < w_3[3])
    {
      return 11197951;
    }
    if (shape < w_3[8])
    {
      return 10092441;
    }
    return 16777215;
  }

  private static int B_5(int cell)
  {
    // Row offset from the centre cell: cell 1 gives -1, 5 gives 0, 9 gives 1. C_4 does the same
    // for columns.
    return (cell - 1) / 3 - 1;
  }

  private static int C_4(int cell)
  {
    return (cell - 1) % 3 - 1;
  }

  public static void aY()
  {
    e_10(1 | ap | 0x80, 128);
  }

  public static void aZ()
  {
    t_4(F_3());
    E(aA + 1);
  }

  public static void ba()
  {
    t_4(at);
    E(at + 1);
  }

  public static boolean J_3()
  {
    if (P_2() && T_2())
    {
      return true;
    }
    return false;
  }

  public static String i_6()
  {
    return l_7();
  }

  public static String j_6()
  {
    return l_7();
  }

  public static String k_6()
  {
    return l_7();
  }

  public static void bb()
  {
    bf();
  }

  public static void bc()
  {
    bf();
  }

  public static void bd()
  {
    bf();
  }

  public static void be()
  {
    a(0);
  }

  public static final void bf()
  {
    Graphics graphics = a_40();
    if (i_5())
    {
      a_7.setColor(0);
      boolean fullHeight = Y_2();
      e(a_7, 0, 0, 128, 160 - (fullHeight ? 0 : 14));
    }
    J(2);
    int column = n(aq, 3);
    int picture = n(aq, 4);
    if (aL != aM || column != aK || picture != aJ)
    {
      aK = column;
      a(graphics, picture, -1, false, true);
      int index;
      int height;
      // Pictures taller than 85 pixels are shifted so their bottom lands 5 pixels below the
      // 85-pixel view; height 100 gives offset 20.
      int offset = (height = k(index = 12 + column)) > 85 ? height - 85 + 5 : 0;
      graphics.translate(0, 0);
      a(graphics, index, u_5(column), offset + 85 - 0);
      graphics.translate(0, 0);
    }
    Graphics screen = a_7;
    Image buffer = a_33;
    f(screen);
    screen.setClip(0, 0, 128, 85);
    screen.drawImage(buffer, 0, 0, 20);
    g(screen);
    a(1407778618212395L, 369375576123L, 17170561990328325L, 17170355831898117L, 0, 0, false, false);
    if (!i_5())
    {
      return;
    }
    bU();
  }

  public static final int u_5(int column)
  {
    int percent;
    if (column == 5)
    {
      percent = 90;
    }
    else if (column != 1 && column != 3)
    {
      percent = 95;
    }
    else
    {
      percent = 5;
    }
    // Converts a percentage of 128 pixels: 90 gives 115, 95 gives 121, 5 gives 6.
    return (percent << 7) / 100;
  }

  public static final String l_7()
  {
    return a_11(162 + aq);
  }

  public static boolean K_3()
  {
    // 141 is the last of the 142 entries. Otherwise the result is true when the next entry is not
    // marked as a start, that is, field 0 is zero.
    if (aq == 141)
    {
      return false;
    }
    return n(aq + 1, 0) == 0;
  }

  public final boolean L_2()
  {
    if (a_24().a_2() && !W_2() && !K_3())
    {
      return true;
    }
    return false;
  }

  public static void bg()
  {
    d(true);
    aq++;
  }

  public static boolean M_2()
  {
    if (n(aq, 2) == 0)
    {
      return true;
    }
    return false;
  }

  public static boolean N_2()
  {
    if (Q_2())
    {
      return false;
    }
    if (m(F_3() + 1, 2) != -1)
    {
      return true;
    }
    return false;
  }

  public static boolean O_2()
  {
    if (m(at + 1, 3) != -1)
    {
      return true;
    }
    return false;
  }

  public static void bh()
  {
    aq++;
  }

  public final void bi()
  {
    a(F_3(), (byte) -1);
  }

  public final void bj()
  {
    a(F_3(), (byte) 2);
  }

  public final void bk()
  {
    a(at, (byte) 3);
  }

  private static void a(int level, byte kind)
  {
    aq = m(level + 1, kind);
    ae();
  }

  /* Finds the first entry starting the given level, optionally of the given kind (-1 for any). */
  public static final int m(int level, int kind)
  {
    for (int entry = 0; entry < 142; entry++)
    {
      // Field 0 equal to 1 marks the entry that starts a level; field 1 holds the level and field
      // 2 the kind.
      if (n(entry, 0) == 1 && n(entry, 1) == level && (kind == -1 || n(entry, 2) == kind))
      {
        return entry;
      }
    }
    return -1;
  }

  public static final void E(int level)
  {
    int flags = 0;
    for (int entry = 0; entry < 142; entry++)
    {
      if (n(entry, 1) == level)
      {
        int picture = n(entry, 4);
        byte group;
        // Each picture's group sets bit 11 + group. K_2 ends as the last picture of group 1 or 3
        // found for that level.
        flags |= 2048 << (group = n_3[picture]) - 0;
        if (group == 1 || group == 3)
        {
          K_2 = picture;
        }
      }
    }
    ap = flags;
  }

  /* Reads a field of an entry; the entries are split over two tables. */
  public static final int n(int entry, int field)
  {
    // Entries 0-106 live in table 8 and 107-141 in table 9, re-based to 0.
    if (entry < 107)
    {
      return b(8, entry, field);
    }
    return b(9, entry - 107, field);
  }

  public static final boolean P_2()
  {
    return T_2;
  }

  public static final boolean Q_2()
  {
    if (!T_2)
    {
      return true;
    }
    return false;
  }

  public static void bl()
  {
    T_2 = true;
  }

  public static void bm()
  {
    T_2 = false;
  }

  public static String m_6()
  {
    String title = a_11(317 + o);
    int first;
    int second;
    int third;
    // When T_2 is clear, thresholds come per level from c_10, three per level; otherwise they come
    // from d_8. Both tables store thousands.
    if (Q_2())
    {
      int level = aA;
      first = c_10[level * 3 + 0] * 1000;
      second = c_10[level * 3 + 1] * 1000;
      third = c_10[level * 3 + 2] * 1000;
    }
    else
    {
      first = d_8[0] * 1000;
      second = d_8[1] * 1000;
      third = d_8[2] * 1000;
    }
    return a(74, title, f_8(first), f_8(second), f_8(third));
  }

  /* Highest rank whose score threshold is reached, or -1. */
  public static final byte a_37(int level, int score)
  {
    // Ranks are tried from 2 down, so the highest threshold reached wins; with thresholds 5, 10,
    // 20, a score of 12000 gives rank 1.
    for (byte rank = 2; rank >= 0; rank--)
    {
      if (score >= c_10[level * 3 + rank] * 1000)
      {
        return rank;
      }
    }
    return -1;
  }

  public static final int h(byte[] data, int offset)
  {
    // Reads 19 four-byte values (76 bytes) into t_3 from index 18 down. i writes in the same
    // order, so the two must stay aligned.
    for (int index = 18; index >= 0; index--)
    {
      t_3[index] = a_18(data, offset);
      offset += 4;
    }
    return offset;
  }

  public static final int i(byte[] data, int offset)
  {
    for (int index = 18; index >= 0; index--)
    {
      offset = b(data, offset, t_3[index]);
    }
    return offset;
  }

  public static final void bn()
  {
    for (int index = 18; index >= 0; index--)
    {
      t_3[index] = 0;
    }
  }

  public static boolean R_2()
  {
    if (a_38(m) > as)
    {
      return true;
    }
    return false;
  }

  public static void bo()
  {
    m = 0;
  }

  public static int D_3()
  {
    return 5;
  }

  public static int E_3()
  {
    byte first = g_8[l];
    int last;
    // Group 4 ends at index 18; other groups end just before the next group's start.
    if (l == 4)
    {
      last = 18;
    }
    else
    {
      last = g_8[l + 1] - 1;
    }
    byte limit = a(last, false);
    int count = 0;
    for (int index = limit; index >= first; index--)
    {
      if (d_5[index] != -1)
      {
        count++;
      }
    }
    return count;
  }

  public static String i_7(int group)
  {
    return a_11(320 + group);
  }

  public static String j_7(int position)
  {
    return e_8(d_5[a_38(position)] + 1);
  }

  /* Skips the given number of valid levels from the start of the current group. */
  public static final byte a_38(int position)
  {
    // Position 0 returns the group's first index as is; later positions count only entries whose
    // d_5 is not -1.
    byte level = g_8[l];
    while (position > 0)
    {
      level++;
      if (d_5[level] != -1)
      {
        position--;
      }
    }
    return level;
  }

  public static void bp()
  {
    a(1, a_11(37), null);
  }

  public static void bq()
  {
    a(2, a_11(320 + l), a_11(37));
    byte level;
    // Levels past as show line F(3) instead of a score and rank.
    if ((level = a_38(m)) > as)
    {
      F(3);
      return;
    }
    byte rank = a_37(level, t_3[level]);
    a(3, t_3[level], rank, a_11(315));
  }

  public static final void F(int line)
  {
    if (X_2())
    {
      a(line, 0, a_11(316));
    }
  }

  public static void br()
  {
    a(-1, a_11(81), true);
  }

  public static void bs()
  {
    h(a_11(2));
  }

  public static void bt()
  {
    a(-1, a_11(85), true);
  }

  public static void bu()
  {
    a(9 + a_37(aA, ax), a_11(113), true);
  }

  public static String n_6()
  {
    // best is set only when a nonzero score equals the stored score for level aA, and then no
    // separate record is shown.
    int best = ax != 0 && t_3[aA] == ax ? 1 : 0;
    String record = null;
    if (best == 0)
    {
      record = f_8(t_3[aA]);
    }
    return a(best != 0 ? 69 : 68, f_8(ax), record, null, null);
  }

  public static String o_6()
  {
    return a_11(70 + a_37(aA, ax));
  }

  public static final byte b_20(int score)
  {
    for (byte rank = 2; rank >= 0; rank--)
    {
      if (score >= d_8[rank] * 1000)
      {
        return rank;
      }
    }
    return -1;
  }

  public final void bv()
  {
    bM();
    ad_2();
  }

  public final void bw()
  {
    bM();
    ad_2();
  }

  public static void bx()
  {
    bM();
    f();
  }

  public static void by()
  {
    ar = a(0, true);
    o_4 = false;
    H(0);
  }

  public static boolean S_2()
  {
    return a_39(aA, ax);
  }

    public static final void a(Graphics graphics, c actor) {
        if (!actor.a_7) {
            return;
        }
        g effect;
        // An attached effect is drawn under its owner.
        if ((effect = actor.R) != null && effect.b_4() == 2) {
            effect.a(graphics);
        }
        int elevation = actor.B;
        int x = h.b((int) (actor.e >> 32));
        int y = h.b((int) actor.e) - elevation;
        int kind = actor.as;
        // Only these kinds get a ground shadow; its width depends on the kind.
        if (kind == 0 || kind == 1 || kind >= 2 && kind <= 5 || kind == 12 || kind == 8 || kind == 13 || kind == 9 || kind == 16) {
            graphics.setColor(b.a[aB]);
            int width;
            if (kind == 0) {
                width = 22;
            } else if (kind == 1) {
                width = 16;
            } else if (kind == 8) {
                width = (N_2 * 3) >> 2;
            } else if (kind == 12) {
                width = j(actor.D);
            } else if (kind == 13) {
                width = 16;
            } else {
                width = 9;
            }
            h(graphics, elevation, x, y, width);
        }
        int age = actor.b_5();
        if (kind == 0) {
            a(graphics, actor, x, y);
        } else if (kind == 1) {
            b(graphics, actor, x, y);
        } else if (kind == 7) {
            // A beaten enemy shrinks into its ground point over 400 ms.
            int size = a(0, 40 * (400 - age) / 400);
            f(graphics);
            c(graphics, x - (size >> 1), y - size, size, size);
            a(graphics, actor.D, x, y, 0);
            g(graphics);
        } else if (kind == 8) {
            // Blinks for 500 ms after a hit.
            if (c.ag != -1 && B_3() - c.ag < 500 && (P_2 & 1) == 0) {
                return;
            }
            a(graphics, L_2 + (actor.b_2 != 24 ? 0 : 1), x, y, age);
        } else if (kind == 9) {
            int rune = b_13.g_2[actor.V];
            a(graphics, 97, x, y, 0);
            if (rune != -1) {
                a(graphics, 93, x, y, rune);
            }
        } else if (kind == 10) {
            a(graphics, 93, x, y, actor.D);
        } else if (kind == 12 || kind == 13 || kind == 14) {
            a(graphics, actor.D, x, y, kind == 14 ? (actor.b_2 != 113 ? 0 : 1) : 0);
        } else if (kind == 15) {
            // Frame 0 when flying right, 1 when flying left.
            a(graphics, 98, x, y, actor.A > 0 ? 0 : 1);
        } else if (kind == 16) {
            // The clip grows to 12 px by age 800.
            int size = b(800, age) * 12 / 800;
            f(graphics);
            c(graphics, x - (size >> 1), y - size, size, size);
            a(graphics, 97, x, y, 1);
            g(graphics);
        } else if (kind == 17) {
            a(graphics, 99, x, y, age);
        } else if (kind >= 2 && kind <= 5) {
            // After 15 s the pickup blinks.
            if (age < 15000 || (P_2 & 1) == 0) {
                a(graphics, 94, x, y - 6, kind - 2);
            }
        }
    }

    public static final void a(Graphics graphics, h entity) {
        c actor = (c) entity;
        boolean shown = actor.a_7;
        if (actor.as == 8) {
            // The companion's runes blink once 7.5 s pass without an event.
            if (actor.b_2 != 25 && B_3() - J_2 > 7500 && (P_2 & 1) == 0) {
                shown = false;
            }
        } else if (actor.as == 16) {
            shown = false;
        }
        if (shown) {
            int x = h.b((int) (actor.e >> 32));
            int y = h.b((int) actor.e) - actor.B;
            int row = 0;
            // Up to three icons are stacked, slot 0 nearest the head; empty slots leave no gap.
            for (int slot = 0; slot < 3; slot++) {
                int rune;
                if ((rune = actor.g_2[slot]) != -1) {
                    a(graphics, 93, x, y + actor.d(row), rune);
                    row++;
                }
            }
            int marked;
            // An enemy that reached its place shows a mark after 500 ms, blinking after 13 s.
            if (actor.as == 1 && actor.w != -1 && (marked = B_3() - actor.w) > 500 && (marked < 13000 || (P_2 & 1) == 0)) {
                a(graphics, 95, x, y + actor.d(row), 0);
            }
        }
        // Effects without an owner are drawn over the last object.
        if (entity.c() == null) {
            for (int slot = g.a_2.length - 1; slot >= 0; slot--) {
                g effect = g.a_2[slot];
                if (effect != null && effect.b_4() != 2) {
                    effect.a(graphics);
                }
            }
        }
    }

    /** The hero: blinks for 400 ms after a hit; the casting pose while it casts. */
    public static final void a(Graphics graphics, c actor, int x, int y) {
        int time = actor.b_5();
        if (c.aa != -1 && B_3() - c.aa < 400 && (P_2 & 1) == 0) {
            return;
        }
        a(graphics, actor.b_2 == 1 ? 92 : 91, x, y, time);
        // The shield of power-up 0 circles the hero.
        if (n_5(0)) {
            for (int i = 3; i >= 0; i--) {
                a(graphics, 96, x + c((i << 7) + (B_3() >> 2), 12), y - 12 + c((i << 7) + (B_3() >> 2) + 128, 4), 0);
            }
        }
    }

    /** An enemy: four frames per pose, one per facing; walking, waiting, attacking. */
    public static final void b(Graphics graphics, c actor, int x, int y) {
        int direction = a_25 != null && (int) (actor.e >> 32) > (int) (a_25.e >> 32) ? 1 : 0;
        a(graphics, actor.D, x, y, (a(actor, actor.b_2) << 2) + direction);
    }

    /** Pose index of an object's state: 0 walking, 1 waiting, 2 attacking. */
    public static final int a(c actor, int state) {
        if (actor.w == -1) {
            return 0;
        }
        return state == 2 ? 2 : 1;
    }

    public static void bz() {
        // Challenge keeps a best score per level and needs a strictly higher score; the campaign
        // keeps one best record, plus its own for level 18.
        if (Q_2()) {
            if (ax > t_3[aA]) {
                t_3[aA] = ax;
            }
        } else {
            if (ax >= av) {
                av = ax;
            }
            if (aA == 18 && ax >= aw) {
                aw = ax;
            }
        }
    }

    public static final boolean a_39(int level, int score) {
        if (Q_2()) {
            return a_37(level, score) != -1;
        }
        return b_20(score) != -1;
    }

    public static final boolean T_2() {
        int stage = F_3();
        // True when the current stage is one of the five chapter start levels of g_8.
        for (int i = 4; i >= 0; i--) {
            if (g_8[i] == stage) {
                return true;
            }
        }
        return false;
    }

    public static final void G(int value) {
        H(ax + a(value, 0, 1073741823));
    }

    public static final void H(int score) {
        ax = a(score, 0, 1073741823);
        // The campaign keeps its earned points in au.
        if (P_2()) {
            au = ax;
        }
        c_11 = f_8(ax);
    }

    public static final int F_3() {
        return Q_2() ? a_38(m) : ar;
    }

    public static boolean U_2() {
        return o_4 && !c_7;
    }

    public static void bA() {
        f();
        ao();
    }

    public static void bB() {
        ap();
    }

    public static void bC() {
        aF();
    }

    public static void bD() {
        aC();
    }

    public static void bE() {
        aD();
    }

    public static void bF() {
        aE();
        au();
    }

    public final void bG() {
        bF();
        H(ay);
    }

    public static void bH() {
        at = ar;
        // o_4 turns false once the level just left is the last enabled one.
        o_4 = at != a(18, false);
        ar = a((ar + 1) % 19, true);
        as = a(as, ar);
    }

    public static final byte a(int index, boolean forward) {
        // Steps through d_5, wrapping at both ends, until an enabled entry; at least one must be.
        while (d_5[index] == -1) {
            if (forward) {
                index = (index + 1) % 19;
            } else {
                index = (19 + index - 1) % 19;
            }
        }
        return (byte) index;
    }

    public static final byte c_11(int index) {
        byte count = 0;
        // Counts the enabled entries of 0..index; -1 gives 0.
        for (int i = index; i >= 0; i--) {
            if (d_5[i] != -1) {
                count++;
            }
        }
        return count;
    }

    public static boolean V_2() {
        return at == a(18, false);
    }

    public static final void a(Graphics graphics, int x, int y, String text, int anchor) {
        a(2, graphics, text, x, y, anchor);
    }

    public static final void h(Graphics graphics, int altitude, int x, int y, int baseWidth) {
        // The oval narrows by half the altitude, down to 10 pixels, and is a third as tall.
        int width = a(10, baseWidth - (altitude >> 1));
        int height = width / 3;
        f(graphics, -3 + x - (width >> 1), 1 + altitude + y - (height >> 1), width, height);
    }

    public static final void bI() {
        if (aG == aF) {
            return;
        }
        int time;
        // One step toward aF every aI units of the game clock.
        if ((time = B_3()) - aH > aI) {
            aG += b_8(aF - aG);
            aH = time;
        }
    }

    public static final Graphics a_40() {
        // The -1 markers make the first a(boolean, boolean, boolean, boolean) repaint the buffer.
        if (b_18 == null) {
            a_33 = Image.createImage(128, 160);
            b_18 = a_33.getGraphics();
            aJ = -1;
            aK = -1;
            aL = -1;
            aM = -1;
        }
        return b_18;
    }

    public static final void J(int mode) {
        a_40();
        aM = aL;
        aL = mode;
    }

    /**
     * In mode 1 the effects, status, overlay and world layer are drawn into the back buffer when
     * dirty; in mode 0 the buffer holds the background only and they are drawn on screen each time.
     */
    public static final void a(boolean animated, boolean showStatus, boolean showHudText, boolean showHints) {
        Graphics screen = a_7;
        Graphics buffer = a_40();
        Image image = a_33;
        boolean unclipped;
        // Keeps clear of the 14-pixel soft-key bar.
        if (!(unclipped = Y_2())) {
            d(screen);
            c(screen, 0, 0, 128, 146);
        }
        boolean changed = r_4 || aC != aJ || aL != aM;
        if (changed) {
            s_4 = true;
            u_3 = true;
            r_4 = false;
            a(buffer, aC, aA, animated, false);
            if (aL == 1) {
                l(buffer);
            }
        }
        if ((changed || s_4 || t_4) && aL == 1 && showStatus) {
            a(buffer, B_3(), 49, 4, true);
        }
        if (changed || u_3 || v_3) {
            if (aL == 1 && showStatus) {
                a(buffer, showHints, showHudText);
            }
            if (aL == 1) {
                c(buffer);
            }
        }
        screen.drawImage(image, 0, 0, 20);
        if (aL == 0) {
            l(screen);
        }
        if (aL == 0 && showStatus) {
            a(screen, B_3(), 49, 4, true);
            a(screen, showHints, showHudText);
        }
        if (aL == 0) {
            c(screen);
        }
        if (!unclipped) {
            e(screen);
        }
    }

    // Score text, right-aligned at x 123.
    private static void n(Graphics graphics) {
        graphics.translate(81, 3);
        a(0, graphics, c_11, 42, 0, 24);
        graphics.translate(-81, -3);
    }

    private static void a(Graphics graphics, boolean showHints, boolean showHudText) {
        // A dirty overlay is a full repaint.
        if (u_3) {
            v_3 = false;
        }
        a(graphics, true);
        if (H_2()) {
            a(graphics, false);
        }
        if (!v_3) {
            if (showHints) {
                j(graphics);
            }
            if (showHudText) {
                n(graphics);
            }
        }
        u_3 = false;
        v_3 = false;
    }

    /**
     * Slow start: from + the distance scaled by 1 + sin over 384..512. duration must not be zero.
     */
    public static final int a_41(int from, int to, int elapsed, int duration) {
        int step = b(elapsed, duration);
        int delta = to - from;
        int distance = delta < 0 ? -delta : delta;
        return from + b_8(delta) * (c(384 + (step << 7) / duration, distance) + distance);
    }

    // Scales each RGB channel by level / max, capped at 255.
    public static final int f(int color, int level, int max) {
        if (level <= 0) {
            return 0;
        }
        return b(255, level * ((0xff0000 & color) >> 16) / max) << 16 | b(255, level * ((0xff00 & color) >> 8) / max) << 8
                | b(255, level * (0xff & color) / max);
    }

    // Stepped triangle; direction 1 or 4 draws rows, any other columns, 2 or 4 from the near edge.
    public static void b(Graphics graphics, int x, int y, int w, int h, int color, int direction) {
        graphics.setColor(color);
        int length = direction != 1 && direction != 4 ? h - 1 : w - 1;
        int step = 0;
        while (length >= 0) {
            int offset = direction != 4 && direction != 2 ? h - step - 1 : step;
            if (direction != 1 && direction != 4) {
                d(graphics, x + offset, y + step, x + offset, y + step + length);
            } else {
                d(graphics, x + step, y + offset, x + step + length, y + offset);
            }
            length -= 2;
            step++;
        }
    }

    // The three wave lines sit at y, y + aP and y + 3 * aP.
    public static final void K(int y) {
        aO = u_4[0];
        u_4[0] = y;
        u_4[1] = y + aP;
        u_4[2] = y + aP * 3;
    }

    public static final void bK() {
        // Horizon 200 is below the screen, so no wave shows until a menu raises it.
        K(200);
        aP = 3;
        aX = -1;
        aQ = 200;
        aR = 3;
    }

    /**
     * Eases the horizon and spacing from aQ and aR toward the targets; once elapsed reaches
     * duration, or the top line is already there, it snaps, makes them the new base and returns true.
     */
    public static final boolean a_42(int elapsed, int duration, int horizon, int spacing) {
        if (elapsed < duration && u_4[0] != horizon) {
            int spacingDelta = spacing - aR;
            aP = aR + (spacingDelta + c(384 + (elapsed << 8) / duration, spacingDelta) >> 1);
            int horizonDelta = horizon - aQ;
            K(aQ + (horizonDelta + c(384 + (elapsed << 8) / duration, horizonDelta) >> 1));
            return false;
        }
        aQ = horizon;
        aR = spacing;
        aP = spacing;
        K(horizon);
        return true;
    }


    // Draws the animated three-layer wave background; returns whether the timed transition has finished.
    public static final boolean b_22(int height, int mode) {
        if (i_5()) {
            a(0);
        }
        boolean finished;
        // Mode 200 returns as soon as the transition finishes and skips drawing. The last argument
        // is 0 for mode 200, 10 for mode 70 and 3 for any other mode.
        if ((finished = a_42(o_2(), 1000, mode, mode == 200 ? 0 : mode == 70 ? 10 : 3)) && mode == 200) {
            return true;
        }
        int elapsed;
        // For the first 1000 ms after aY the speed term is boosted. (elapsed << 7) / 1000 maps
        // 0..999 to 0..127, so c gets 128..255; for example, elapsed 500 gives 192.
        if ((elapsed = n_3() - aY) < 1000) {
            aS += b_8(aX) * (70 + c(128 + (elapsed << 7) / 1000, 140));
        } else {
            aS += b_8(aX) * 70;
        }
        // Any height other than 160 narrows the clip. f here and g at the end must stay paired
        // under the same condition.
        boolean clipped = height != 160;
        if (clipped) {
            f(a_7);
            a_7.setClip(0, 0, c_2, height);
        }
        int amplitudeFar = F_2;
        int amplitudeMid = G_2;
        int amplitudeNear = H_2;
        int waveFar = c(aS / 10, amplitudeFar);
        int waveMid = -c(aS / 12, amplitudeMid);
        int waveNear = c(aS / 15, amplitudeNear);
        // The periods are 10/16, 14/16 and 20/16 of the width. A width of 128 gives 80, 112 and
        // 160.
        int periodFar = c_2 * 10 >> 4;
        int periodMid = c_2 * 14 >> 4;
        int periodNear = c_2 * 20 >> 4;
        int baseMid = u_4[1];
        int baseFar = u_4[0];
        int baseNear = u_4[2];
        int colorFar = 198993;
        int colorMid = 2240642;
        int colorNear = 4477613;
        // aN holds the top computed at the end of the previous frame. -1 falls back to the far
        // layer's crest.
        int top = aN != -1 ? aN : baseFar - amplitudeFar;
        int bottom = baseFar + amplitudeFar;
        a_7.setColor(0);
        e(a_7, 0, top, c_2, bottom - top);
        int phaseFar = c(200 + aS / 100, c_2 * 7 >> 1);
        int phaseMid = c((10000 - aS) / 70, c_2 << 1);
        int phaseNear = c((aS - 5000) / 40, c_2);
        // The absolute value keeps groundTop at or below baseNear whichever way the near wave
        // swings.
        int groundTop = baseNear + (waveNear < 0 ? -waveNear : waveNear);
        // Exactly 128 columns are drawn whatever c_2 is. The fills above and below use c_2
        // instead.
        for (int column = 127; column >= 0; column--) {
            // The shift binds after the addition, so (column + phase) * 512 / period. One full
            // period maps to 512: with period 80, position 80 gives 512.
            int yFar = baseFar + c((column + phaseFar << 9) / periodFar, waveFar);
            int yMid = baseMid + c((column + phaseMid << 9) / periodMid, waveMid);
            int yNear = baseNear + c((column + phaseNear << 9) / periodNear, waveNear);
            a_7.setColor(colorFar);
            // Each column is three spans. The +1 starts keep a span from overdrawing the previous
            // span's end pixel.
            d(a_7, column, yFar, column, yMid);
            a_7.setColor(colorMid);
            d(a_7, column, yMid + 1, column, yNear);
            a_7.setColor(colorNear);
            d(a_7, column, yNear + 1, column, groundTop);
        }
        a_7.setColor(colorNear);
        // Fills from just below the near layer down to row 160.
        e(a_7, 0, groundTop + 1, c_2, 160 - groundTop);
        aN = b(baseFar - amplitudeFar, b(baseMid - amplitudeMid, baseNear - amplitudeNear));
        if (clipped) {
            g(a_7);
        }
        d(false);
        return finished;
    }

    // Draws a row of icons, optionally centred or aligned to the end.
    public static final void a(Graphics graphics, int id, int count, int spacing, boolean centered, boolean alignEnd, int x, int y) {
        // centered wins over alignEnd. alignEnd gives -(count-1)*spacing, so the last icon lands
        // on x. Centred with spacing 13 and count 8 gives -(52 - 6) = -46.
        int offset = centered ? -((spacing * count >> 1) - (spacing >> 1)) : alignEnd ? -spacing * count + spacing : 0;
        for (int index = count - 1; index >= 0; index--) {
            a(graphics, id, x + index * spacing + offset, y, index);
        }
    }

    public static boolean W_2() {
        if (a_24() == null) {
            return false;
        }
        return f.b();
    }

    public static final boolean a(long base, long background, long first, long second, int offsetX, int offsetY, boolean flag, boolean clear) {
        f menu;
        // Without a menu nothing is drawn and false is returned.
        if ((menu = a_24()) == null) {
            return false;
        }
        menu.a_3 = flag;
        // A background of -1 disables clearing even when clear is set.
        if (clear && background != -1L) {
            a(background);
            bL();
            d();
        }
        menu.a(a_7);
        if (f.b()) {
            a(first, offsetX, offsetY);
            // Menu state 2 skips the four offset draws and the inset draw.
            if (menu.a != 2) {
                b(a_7, -1, 0, c_2, d, 0, 4);
                b(a_7, 1, 0, c_2, d, 0, 4);
                b(a_7, 0, -1, c_2, d, 0, 4);
                b(a_7, 0, 1, c_2, d, 0, 4);
                b(a_7, 1, 1, c_2 - 2, d - 2, 16777215, 4);
            }
            d();
        }
        if (f.c()) {
            a(second, offsetX, offsetY);
            if (menu.a != 2) {
                b(a_7, -1, 0, c_2, d, 0, 1);
                b(a_7, 1, 0, c_2, d, 0, 1);
                b(a_7, 0, -1, c_2, d, 0, 1);
                b(a_7, 0, 1, c_2, d, 0, 1);
                b(a_7, 1, 1, c_2 - 2, d - 2, 16777215, 1);
            }
            d();
        }
        return true;
    }

    public static final void bL() {
        a(1614);
    }

    public static int G_3() {
        return 5;
    }

    public static String k_7(int index) {
        return a_11(306 + index);
    }

    public static String p_6() {
        return a_11(60 + p);
    }

    public final String q_5() {
        return p_6();
    }

    public final String r_6() {
        return A_6();
    }

    private static String A_6() {
        String name;
        // getAppProperty returns null for undefined attributes, so both values have fallbacks.
        if ((name = a_5.getAppProperty("MIDlet-Name")) == null) {
            name = "Star Wars: The Force Unleashed";
        }
        String version;
        if ((version = a_5.getAppProperty("MIDlet-Version")) == null) {
            version = "Not available";
        }
        return a(304, name, version, null, null);
    }

    public static String s_6() {
        // Reads index ar - 1, so ar must be at least 1.
        int previous = ar - 1;
        byte previousFirst = q_2[previous];
        byte previousSecond = r_2[previous];
        byte previousThird = s_2[previous];
        int current = ar;
        byte currentFirst = q_2[current];
        byte currentSecond = r_2[current];
        byte currentThird = s_2[current];
        int message = -1;
        // The first rule that matches wins: a rise in q_2 gives 2 + (value - 1), a rise in r_2
        // gives 0, and a drop in s_2 gives 1. No change also gives 1.
        if (currentFirst > previousFirst) {
            message = 2 + (currentFirst - 1);
        } else if (currentSecond > previousSecond) {
            message = 0;
        } else if (currentThird < previousThird) {
            message = 1;
        }
        if (message == -1) {
            message = 1;
        }
        return a_11(155 + message);
    }

    public static String t_6() {
        int current = ar;
        byte first = q_2[current];
        byte second = r_2[current];
        // The percentages are q_2 out of 5 and r_2 out of 80. s_2 maps inversely: 3 gives 100 and
        // 11 gives 0.
        int third = s_2[current] * 100;
        return a(73, f_8(first * 100 / 5), f_8(second * 100 / 80), f_8((1100 - third) * 100 / 800), null);
    }

    public final String u_6() {
        return v_6();
    }

    public static String v_6() {
        return a(67, f_8(au - ay), f_8(au), f_8(av), null);
    }

    public static void bM() {
        ba = l_3();
    }

    public static void bN() {
        k_3(b(ba, m_2() - 1));
    }

    public static void bO() {
        bb = l_3();
        bc = m_2();
    }

    public static void bP() {
        w_4 = true;
    }

    public static void bQ() {
        w_4 = false;
    }

    public final void bR() {
        int keys = a_28(false);
        int vertical;
        // Vertical input takes priority and ends handling for this frame: positive goes to 63,
        // negative to 5.
        if ((vertical = f_3(keys)) != 0) {
            w();
            x();
            if (vertical > 0) {
                p_3(63);
                return;
            }
            if (vertical < 0) {
                p_3(5);
            }
            return;
        }
        if (k_5()) {
            p_3(5);
            return;
        }
        int horizontal = e_4(keys);
        int now = n_3();
        if (horizontal != 0) {
            c_12(horizontal, now);
        }
        // When elapsed reaches aZ the step is committed and the offset resets. Until then aU
        // follows aV over 0..127 of progress.
        if (aV != 0) {
            int elapsed;
            if ((elapsed = now - aY) >= aZ) {
                dF();
                return;
            }
            aU = c((elapsed << 7) / aZ, aV);
        }
    }

    // Starts scrolling the carousel by one step in the given direction.
    public final void c_12(int step, int time) {
        // With no items nothing scrolls. This also keeps dF from taking a modulo by zero.
        if (m_2() == 0) {
            return;
        }
        d(true);
        // aW is set before dF, so the index moves at once. aT keeps the old index, and the slide
        // animates from it.
        aW = step;
        aX = step;
        dF();
        if (time - aY > aZ) {
            int width = L_3();
            // The duration is twice the distance in ms: width 60 gives 120 ms.
            aZ = 200 * width / 100;
            aV = -width * step;
            aY = time;
            x();
            w();
            return;
        }
        int width = L_3();
        aZ = 200 * width / 100;
        aV = -width * step;
        aY = time;
        x();
        w();
    }

    public final void bS() {
        aY = -1;
        // As a carousel's entry action it runs before the items are listed: no step to commit.
        if (m_2() > 0) {
            dF();
        }
        x();
        w();
    }

    // Commits the pending scroll step and resets the scroll animation.
    private static void dF() {
        int count = m_2();
        aT = l_3();
        // Adding count keeps a step of -1 from index 0 non-negative: count 5 gives (5 + 0 - 1) % 5
        // = 4. count must be above 0.
        k_3((count + l_3() + aW) % count);
        aW = 0;
        aU = 0;
        aV = 0;
    }

    private static final int L_3() {
        String previous = m_7(aT);
        String current = m_7(l_3());
        int previousFont = d_10(false);
        int currentFont = d_10(true);
        // This is the distance between the centres of two neighbouring items. It is half of each
        // width plus the fixed 14 gap that the carousel uses between items.
        return (a(previousFont, previous) >> 1) + (a(currentFont, current) >> 1) + 14;
    }

    public static final void a(int offsetX, int row, String title, String subtitle, boolean clear) {
        int selected = l_3();
        // While the slide runs, drawing starts from the previous index aT. After aZ it starts from
        // the selection.
        a(row, offsetX, title, subtitle, n_3() - aY > aZ ? selected : aT, selected, m_2(), clear);
    }

    // Draws the carousel: items to the right of the first one until the screen edge, then the ones before it to the left.
    public static final void a(int row, int offsetX, String title, String subtitle, int first, int selected, int count, boolean clear) {
        if (title != null) {
            a(offsetX, row - 1, title, clear);
        }
        if (subtitle != null) {
            a(offsetX, row - 2, subtitle, clear);
        }
        // Rows are 16 pixels tall, counted upward from y 127.
        a(0, 127 - (row << 4), 128, 16);
        if (clear) {
            a(1614);
        }
        int right = 0;
        int firstWidth = 0;
        int y = w_4 ? (d * 3 >> 1) - c((b(200, o_2()) << 7) / 200, d) : d >> 1;
        int step = 0;
        // The only exit is the return in the inner loop. Widths plus 14 always grow the offsets,
        // so the loop ends once count > 0. Small counts repeat items.
        while (true) {
            int item = (first + step) % count;
            String text = m_7(item);
            int font = d_10(item == selected);
            int width = a(font, text);
            if (item == first) {
                firstWidth = width;
            }
            int x;
            // Items are placed rightward until one starts past the right edge. Then items before
            // first are placed leftward.
            if ((x = (c_2 >> 1) + right - (firstWidth >> 1) + aU) > c_2) {
                int left = 0;
                int back = 1;
                while (true) {
                    // Adding count * 100 keeps the index non-negative while walking back past 0.
                    int previous = (count * 100 + first - back) % count;
                    String previousText = m_7(previous);
                    int previousFont = d_10(previous == selected);
                    int previousWidth = a(previousFont, previousText);
                    left += previousWidth + 14;
                    int previousX;
                    // Stops when an item's right edge is left of 0.
                    if ((previousX = (c_2 >> 1) - left - (firstWidth >> 1) + aU) + previousWidth < 0) {
                        d();
                        return;
                    }
                    a(previousFont, previousText, previousX + offsetX, y, 6);
                    back++;
                }
            }
            a(font, text, x + offsetX, y, 6);
            right += width + 14;
            step++;
        }
    }

    private static void a(int offsetX, int row, String text, boolean clear) {
        a(545469235216L, offsetX, -row << 4);
        if (clear) {
            a(1614);
        }
        int font = d_10(true);
        int width = a(font, text);
        a(font, text, (c_2 >> 1) - (width >> 1), d >> 1, 6);
        d();
    }

    private static String m_7(int index) {
        return c_8(index);
    }

    private static final int d_10(boolean selected) {
        if (selected) {
            return 0;
        }
        return 1;
    }

    public static final boolean c_13(int height, int mode) {
        return b_22(height, mode);
    }

    public static final void L(int y) {
        y += 24;
        a(a_7, 8, 8, 13, true, false, 64 + D_2, y);
    }

    public static final void a(String text, boolean clear) {
        a(8388622L);
        if (clear) {
            bL();
        }
        d();
        a(8388622L, 0, 0);
        a(0, text, 3);
        d();
    }

    public static final void j(Graphics graphics) {
        if (Q_2 == 0) {
            return;
        }
        graphics.translate(5, 3);
        int y = 0;
        for (int slot = 3; slot >= 0; slot--) {
            if (n_5(slot)) {
                a(graphics, 100, y + 6, 6, slot);
                y += 14;
            }
        }
        graphics.translate(-5, -3);
    }

    public static final void d(String text) {
        a(1407778618212395L);
        a(a_7, 0, 0, c_2, d, text, 1, 0, 17);
        d();
    }

    public static final void bT() {
        M(0);
    }

    public static final void M(int value) {
        if (value == -1) {
            return;
        }
        a(622778646543L);
        a(value);
        d();
    }

    public static final void a_43(int id, boolean left) {
        a(1407997661544463L);
        int x = left ? 4 : c_2 - 4;
        a(a_7, id, x, d >> 1);
        d();
    }

    public static final void bU() {
        bV();
    }

    public static final void bV() {
        String leftLabel = g_7();
        String rightLabel = h_7();
        if (leftLabel != null || rightLabel != null) {
            M(0);
        }
        a(1407997661544463L, 0, 0);
        a(3, leftLabel, 6);
        a(3, rightLabel, 10);
        d();
    }

    // Draws the rotating loading indicator with an optional caption.
    public static final void e(String text) {
        // The radius is 9/4 of the dot size: bd 8 gives 18.
        int radius = bd * 9 >> 2;
        if (text != null) {
            a(0, text, 64, 80 + radius, 3);
        }
        // The phase is one of 8 positions, 64 apart in a 512 cycle, advancing every second tick of
        // q.
        int phase = (q >> 1 & 7) << 9 >> 3;
        for (int dot = 7; dot >= 0; dot--) {
            // x adds 128, a quarter of the 512 cycle, relative to y.
            int centerX = 64 + c(phase + (dot << 9 >> 3) + 128, radius);
            int centerY = 80 + c(phase + (dot << 9 >> 3), radius) - radius * 5 / 3;
            int color = f(7833056, dot, 8);
            a_7.setColor(color);
            int left = centerX - (bd >> 1);
            int top = centerY - (bd >> 1);
            e(a_7, left, top, bd, bd);
            a_7.setColor(0);
            e(a_7, left, top, 1, 1);
            int right = centerX + (bd >> 1) - 1;
            int bottom = centerY + (bd >> 1) - 1;
            e(a_7, right, bottom, 1, 1);
            e(a_7, left, bottom, 1, 1);
            e(a_7, right, top, 1, 1);
            int edgeColor = f(color, 7, 10);
            a_7.setColor(edgeColor);
            e(a_7, left + 1, top, 1, 1);
            e(a_7, left, top + 1, 1, 1);
            e(a_7, right - 1, top, 1, 1);
            e(a_7, right, top + 1, 1, 1);
            e(a_7, left, bottom - 1, 1, 1);
            e(a_7, left + 1, bottom, 1, 1);
            e(a_7, right, bottom - 1, 1, 1);
            e(a_7, right - 1, bottom, 1, 1);
        }
    }

    public static final void k(Graphics graphics) {
        if (c.am == 0) {
            return;
        }
        int textWidth = a(0, c.b_8) + 2;
        // Rounds the width up to even: 7 becomes 8.
        int boxWidth = textWidth + (textWidth & 1);
        graphics.setColor(132920);
        e(graphics, 58 + (11 - boxWidth >> 1), 27, boxWidth, 11);
        a(0, graphics, c.b_8, 63, 32, 3);
    }

    // Draws one of the two vertical gauges; the current value blinks when low.
    public static final void a(Graphics graphics, boolean primary) {
        int value = primary ? c.Z : c.af;
        int max = primary ? c.X : c.ad;
        if (primary) {
            graphics.translate(42, 4);
        } else {
            // An Integer.MAX_VALUE maximum hides the secondary gauge. This returns before
            // translating, so there is nothing to undo.
            if (max == Integer.MAX_VALUE) {
                return;
            }
            graphics.translate(73, 4);
        }
        f(graphics);
        // The frame height scales the maximum to 28 rows out of 80: max 80 gives 27.
        int height = 28 * max / 80 - 1;
        graphics.setClip(0, 28 - height, 12, height);
        a(graphics, primary ? 35 : 37, 0, 0);
        // The fill is skipped only when the value is at most half the maximum, P_2 is a multiple
        // of 3, and p_2() is 6. That makes it blink.
        if (value > max >> 1 || P_2 % 3 != 0 || p_2() != 6) {
            int fill = a(value > 0 ? 3 : 0, 28 * value / 80);
            graphics.setClip(0, 28 - fill + 1, 12, fill - 1);
            a(graphics, primary ? 34 : 36, 0, 0);
        }
        g(graphics);
        if (primary) {
            graphics.translate(-42, -4);
            return;
        }
        graphics.translate(-73, -4);
    }

    public static final void bW() {
        if (B_3() - c.aa < 70) {
            a_7.setColor(13967360);
            // Dots every 4 pixels: 33 across the top and bottom rows, 41 down the left and right
            // edges.
            for (int step = 32; step >= 0; step--) {
                a(a_7, 44, step << 2, 0);
                a(a_7, 44, step << 2, 156);
            }
            for (int step = 40; step >= 0; step--) {
                a(a_7, 44, 0, step << 2);
                a(a_7, 44, 124, step << 2);
            }
        }
    }

    public static final void a(int row, int number, int icon, String text) {
        N(number);
        if (X_2()) {
            if (icon != -1) {
                // If there is room above the row the icon sits there. Otherwise two icons flank
                // the text at half its width plus 13.
                int iconY = 127 - (row + 1 << 4) - 7;
                if (iconY - 7 > 52) {
                    a(a_7, 9 + icon, (c_2 >> 1) + D_2, iconY);
                } else {
                    int y = 127 - (row << 4);
                    int halfWidth = (a(3, text) >> 1) + 13;
                    a(a_7, 9 + icon, (c_2 >> 1) - halfWidth + D_2, y);
                    a(a_7, 9 + icon, (c_2 >> 1) + halfWidth + D_2, y);
                }
            }
            a(row, 1, text);
            a(row, 0, d_9);
        }
    }

    // Caches the text of the displayed number.
    public static final void N(int value) {
        // The text is rebuilt only when the number changes. Zero shows "-".
        if (be != value) {
            be = value;
            d_9 = value == 0 ? "-" : f_8(be);
        }
    }

    public static final void a(int row, int line, String text) {
        a(545469235216L, D_2, (-row << 4) - line * m(3));
        a(3, text, 3);
        d();
    }

    public static final boolean X_2() {
        // True only once o_2() exceeds 240 and 1.2 × aZ has passed since aY: aZ 120 needs 144.
        if (o_2() > 240 && n_3() - aY > aZ * 6 / 5) {
            return true;
        }
        return false;
    }

    public static final void a(int row, String title, String subtitle) {
        O(70);
        a(D_2, row, title, subtitle, false);
    }

    public static final void O(int mode) {
        int covered = 0;
        // Blanks the band from y 50 to 142 and raises the threshold for drawing the icon row.
        if (w_4) {
            a_7.setColor(0);
            covered = 50;
            e(a_7, 0, 50, 128, 93);
        }
        c_13(145, mode);
        int base = u_4[0];
        int offset = a(2, 0);
        // && binds tighter than ||. The second clause applies only when base is 70.
        if (offset + 48 > covered || (i_5() || aO != base) && base == 70) {
            L(offset);
        }
        if (i_5()) {
            bU();
        }
    }

    public static final void f(String text) {
        if (i_5()) {
            a(0);
        }
        boolean finished = c_13(145, 200);
        if (text != null) {
            a(text, false);
        }
        // The menu is drawn only after the mode-200 transition reports finished.
        if (finished) {
            a(4785177689456752L, -1L, 17170570580262917L, 17170042299285509L, 0, 0, true, false);
        }
        if (i_5()) {
            bU();
        }
    }

    public static final void g(String text) {
        O(70);
        d(text);
    }

    public static final void bX() {
        h(a_11(1));
    }

    public static final void h(String text) {
        b(text, 130);
    }

    public static final void b(String text, int mode) {
        b_22(160, mode);
        e(text);
        d(true);
    }


    /**
     * Paints the whole 128x160 background for one scene. Scenes up to 5, 6 to 8, 9 to 29, 30 and
     * the rest each use their own layout, and aJ records the scene drawn.
     */
    public static final void a(final Graphics graphics, final int scene, final int overlay, final boolean decorated, final boolean compact) {
        AppTHQswfb.aJ = scene;
        graphics.setColor(b.a[aB]);
        e(graphics, 0, 0, 128, 160);
        // The table holds a percentage of the 160-pixel screen height. For example, 75 gives a
        // ground line at y 120.
        int groundY = f_8[(scene << 1) + 1] * 160 / 100;
        if (scene <= 5) {
            if (compact) {
                groundY -= 24;
            }
            final int baseY = groundY;
            i(graphics, baseY, 24, 32, 4);
            a(graphics, 23, -9, -6, baseY, 2);
            i(graphics, baseY, 25, 32, 4);
        }
        else if (scene <= 8) {
            final int baseY = groundY;
            i(graphics, baseY, 30, 32, 4);
            a(graphics, 29, -9, -6, baseY, 5);
            i(graphics, baseY, 31, 32, 4);
        }
        else if (scene <= 29) {
            // e_9 holds three percentages per scene from 9 to 29: width of 128, height of 160, and
            // cap as a share of the wall height. For example, 25 gives a wall width of 32.
            final int wallIndex = scene - 9;
            // The width percentage must be positive, or 128 / wallWidth divides by zero.
            final int wallWidth = (e_9[wallIndex * 3] << 7) / 100;
            int wallHeight;
            int capHeight;
            // In compact mode the ground sits at 76. Except for scene 28, the wall is 152 tall
            // with no cap, so it runs past the top of the screen.
            if (compact) {
                groundY = 76;
                if (scene == 28) {
                    wallHeight = 19 + e_9[wallIndex * 3 + 1] * 57 / 100;
                    capHeight = e_9[wallIndex * 3 + 2] * wallHeight / 100;
                }
                else {
                    wallHeight = 152;
                    capHeight = 0;
                }
            }
            else {
                wallHeight = e_9[wallIndex * 3 + 1] * 160 / 100;
                capHeight = e_9[wallIndex * 3 + 2] * wallHeight / 100;
            }
            int columns = a(1, 128 / wallWidth);
            // keep the column count odd
            if ((columns & 0x1) == 0x0) {
                ++columns;
            }
            // Integer division can leave spare pixels. For example, 5 columns give 25-pixel
            // spacing with 3 pixels left over, and the loop below draws one extra column past the
            // right edge.
            final int columnWidth = 128 / columns;
            graphics.setColor(1118498);
            e(graphics, 0, 0, 128, groundY);
            a(groundY, graphics);
            c(decorated, graphics, groundY);
            b(decorated, graphics, groundY);
            a(decorated, graphics, groundY);
            graphics.setColor(4672855);
            // These bands are painted after the decorations, so anything that reaches above the
            // wall top is hidden.
            e(graphics, 0, 0, 128, groundY - wallHeight);
            graphics.setColor(2567735);
            e(graphics, 0, groundY - wallHeight, 128, capHeight);
            graphics.setColor(3225665);
            b(graphics, 0, groundY - wallHeight + capHeight, 128);
            graphics.setColor(7041146);
            e(graphics, 0, groundY, 128, 160 - groundY);
            final int topY = groundY - 5 - wallHeight;
            for (int x = 0; x < 128; x += 3) {
                a(graphics, 21, x, topY);
                a(graphics, 22, x, groundY);
            }
            for (int x = 0; x - 12 < 128; x += columnWidth) {
                int y;
                for (y = topY; y - topY < wallHeight; y += 6) {
                    a(graphics, 20, x, y);
                }
                a(graphics, 18, x, topY);
                graphics.setColor(5791336);
                // Uses y as the inner loop leaves it: the first 6-pixel step at or past topY +
                // wallHeight. That loop must stay above this line.
                e(graphics, x + 3, y + 26 - 13 - 2, columnWidth - 6, a(0, (wallHeight - capHeight) * 11 / 12));
                a(graphics, 19, x, groundY);
            }
        }
        else if (scene == 30) {
            graphics.setColor(1118498);
            e(graphics, 0, 0, 128, groundY);
            a(groundY, graphics);
            c(decorated, graphics, groundY);
            b(decorated, graphics, groundY);
            a(decorated, graphics, groundY);
            final int startX = 0;
            final int roadHeight = X;
            final int roadTop = groundY - roadHeight;
            graphics.setColor(2567735);
            e(graphics, 0, roadTop, 128, 1);
            graphics.setColor(5791336);
            e(graphics, 0, roadTop - 4, 128, 4);
            graphics.setColor(4672855);
            e(graphics, 0, roadTop - 5, 128, 4);
            graphics.setColor(2567735);
            e(graphics, 0, roadTop - 6, 128, 4);
            graphics.setColor(5791336);
            e(graphics, 0, roadTop - 9, 128, 3);
            graphics.setColor(4672855);
            e(graphics, 0, roadTop - 67, 128, 58);
            graphics.setColor(3225665);
            e(graphics, 0, 0, 128, roadTop - 67);
            int stripeOffset = 0;
            e(graphics, groundY, roadHeight, 39);
            e(graphics, groundY, roadHeight, 6);
            e(graphics, groundY, roadHeight, 89);
            e(graphics, groundY, roadHeight, 122);
            // Each light compares its own counter mod 10 against 5, so lights come on in runs of
            // five. The pattern moves by one light for every 2 steps of P_2.
            int blink = P_2 >> 1;
            final int lightY = groundY - roadHeight - 5;
            // Starting at -11 and stepping by 8 below 123 draws 17 lights, so the first one is
            // partly off-screen.
            for (int x = -11; x < 123; x += 8) {
                graphics.setColor(9371648);
                e(graphics, x, lightY, 4, 2);
                if (blink % 10 < 5) {
                    graphics.setColor(16711680);
                    e(graphics, x, lightY, 4, 1);
                }
                ++blink;
            }
            graphics.setColor(2567735);
            e(graphics, 0, groundY - 8 - 59, 128, 3);
            graphics.setColor(5791336);
            e(graphics, 0, groundY - 1, 128, 1);
            graphics.setColor(16777215);
            e(graphics, 0, groundY - 7, 128, 6);
            graphics.setColor(9343900);
            e(graphics, 0, groundY - 8, 128, 1);
            graphics.setColor(4672855);
            e(graphics, 0, groundY - 8 - 59, 128, 1);
            graphics.setColor(9343900);
            e(graphics, 0, groundY - 9 - 59, 128, 1);
            graphics.setColor(14672358);
            e(graphics, 0, groundY - 17 - 59, 128, 8);
            graphics.setColor(9343900);
            e(graphics, 0, groundY - 18 - 59, 128, 1);
            graphics.setColor(5791336);
            e(graphics, 0, groundY - 19 - 59, 128, 1);
            graphics.setColor(4672855);
            graphics.setColor(2567735);
            e(graphics, 0, 0, 128, groundY - 18 - 59);
            graphics.setColor(2567735);
            e(graphics, 0, groundY, 128, 1);
            graphics.setColor(4672855);
            e(graphics, 0, groundY + 1, 128, 1);
            graphics.setColor(5791336);
            e(graphics, 0, groundY + 2, 128, 2);
            graphics.setColor(7633282);
            e(graphics, 0, groundY + 4, 128, 1);
            graphics.setColor(8883350);
            e(graphics, 0, groundY + 5, 128, 3);
            graphics.setColor(7633282);
            e(graphics, 0, groundY + 8, 128, 1);
            graphics.setColor(7041146);
            e(graphics, 0, groundY + 9, 128, 7);
            graphics.setColor(5791336);
            e(graphics, 0, groundY + 16, 128, roadHeight);
            graphics.setColor(7041146);
            e(graphics, 0, groundY + 16 + roadHeight, 128, 160 - groundY - 16 - roadHeight);
            if (p_2() == 6) {
                AppTHQswfb.r_4 = true;
            }
        }
        else {
            final int baseY = groundY;
            i(graphics, baseY, 27, 32, 4);
            i(graphics, baseY, 28, 30, 4);
            // Tiles are 18 pixels apart, starting at x -18. Both loops run one tile past the
            // screen edge, so no gap shows at the borders.
            for (int y = baseY + 23; y - 18 < 160; y += 18) {
                for (int x = -18; x - 18 < 128; x += 18) {
                    a(graphics, 26, x, y);
                }
            }
        }
        if (scene >= 9 && scene <= 30) {
            final int minY = groundY + 4;
            // Reseeding with aA makes the speckles land in the same places every frame for a given
            // aA. The nightsky helper reseeds the same Random first, so the order of drawing does
            // not change either pattern.
            AppTHQswfb.a_32.setSeed(AppTHQswfb.aA);
            // Counts from 10 down to 0, so 11 speckles are drawn.
            for (int count = 10; count >= 0; --count) {
                graphics.setColor(9343900);
                final int r0 = AppTHQswfb.a_32.nextInt();
                final int x = (r0 < 0 ? (-r0) : r0) & 0x7F;
                final int r1 = AppTHQswfb.a_32.nextInt();
                // 160 - minY must stay positive, which means groundY must stay below 156;
                // otherwise the modulo divides by zero or by a negative number.
                final int y = minY + (r1 < 0 ? (-r1) : r1) % (160 - minY);
                final int r2 = AppTHQswfb.a_32.nextInt();
                e(graphics, x, y, 2 + ((r2 < 0 ? (-r2) : r2) & 0x1), 1);
                graphics.setColor(3359812);
                final int r3 = AppTHQswfb.a_32.nextInt();
                e(graphics, x - 1, y + 1, 2 + ((r3 < 0 ? (-r3) : r3) & 0x1), 1);
                graphics.setColor(7041146);
                final int r4 = AppTHQswfb.a_32.nextInt();
                e(graphics, x - 1, y + 2, 3 + ((r4 < 0 ? (-r4) : r4) & 0x3), 1);
            }
        }
        if (decorated) {
            e(graphics, overlay, AppTHQswfb.aC);
        }
    }

    /**
     * Draws one row of a tile, repeated every scale * width pixels and starting half a step in.
     * For example, width 32 at scale 4 gives a step of 128 and a single draw at x 64.
     */
    public static final void i(final Graphics graphics, final int baseY, final int tile, final int width, final int scale) {
        final int step = scale * width;
        for (int x = step >> 1; x - (step >> 1) < 128; x += step) {
            a(graphics, tile, scale, width, true, false, x, baseY);
        }
    }

    public static final void l(final Graphics graphics) {
        if (AppTHQswfb.aB == 1) {
            final int height = f_8[(AppTHQswfb.aC << 1) + 1] * 160 / 100 / 3;
            final int offset = c(AppTHQswfb.P_2, height) + c(B_3() << 1, 1);
            // x drops by 3 for each step of P_2 and wraps within -5..452. Starting from
            // Integer.MAX_VALUE keeps the dividend non-negative while P_2 * 3 stays below it.
            a(graphics, 232, (Integer.MAX_VALUE - AppTHQswfb.P_2 * 3) % 458 - 5, ((offset < 0) ? (-offset) : offset) - (height >> 2), B_3());
        }
        if (AppTHQswfb.aB == 1) {
            final int height = f_8[(AppTHQswfb.aC << 1) + 1] * 160 / 100 * 5 / 12;
            final int wave = c(AppTHQswfb.P_2 >> 2, height - height / 3);
            // Same scheme at 1 pixel per step, wrapping within -2..386. The height is 5/12 of the
            // ground line.
            a(graphics, 233, (Integer.MAX_VALUE - AppTHQswfb.P_2) % 389 - 2, height / 3 + ((wave < 0) ? (-wave) : wave), B_3());
        }
    }

    private static void a(final boolean decorated, final Graphics graphics, final int height) {
        if (decorated && AppTHQswfb.aA > 1 && AppTHQswfb.aA != 17) {
            a(graphics, 230, 25, height * 3 >> 2);
            a(graphics, 231, 96, height >> 1);
        }
    }

    private static void b(final boolean decorated, final Graphics graphics, final int height) {
        if (decorated && (AppTHQswfb.aA == 2 || AppTHQswfb.aA == 18)) {
            a(graphics, 229, 40, height * 14 >> 5);
        }
    }

    private static void c(final boolean decorated, final Graphics graphics, final int height) {
        if (f(decorated)) {
            // x moves left as aA grows. For example, aA 19 gives -1786 / 3 = -595, then / 19 =
            // -31, and aA 2 gives -3.
            a(graphics, 228, -AppTHQswfb.aA * 94 / 3 / 19, height - 29);
        }
    }

    /**
     * True only for a decorated scene whose aA is 2, 16, 17, 18 or 19.
     */
    public static final boolean f(final boolean decorated) {
        return decorated && (AppTHQswfb.aA == 2 || AppTHQswfb.aA == 16 || AppTHQswfb.aA == 17 || AppTHQswfb.aA == 18 || AppTHQswfb.aA == 19);
    }

    /**
     * Draws 8 offset columns of 2x7 bars, 3 pixels apart and stepping 9 pixels upward from 18
     * above the road top. Even rows are raised by 3 pixels.
     */
    private static void e(final Graphics graphics, final int groundY, final int height, final int left) {
        graphics.setColor(3225665);
        for (int row = 7; row >= 0; --row) {
            for (int y = groundY - height - 18; y > 0; y -= 9) {
                e(graphics, left + row * 3 - 10, y - ((row & 0x1) == 0x0 ? 3 : 0), 2, 7);
            }
        }
    }

    /**
     * Two dot layers come from the same seed: 6 dots in the first colour, then 11 in the second,
     * since each count is inclusive.
     */
    private static void a(final int height, final Graphics graphics) {
        AppTHQswfb.a_32.setSeed(AppTHQswfb.aA);
        a(height, graphics, false, 8947848, 5, 1, AppTHQswfb.P_2 * 3 >> 2);
        a(height, graphics, false, 14540253, 10, 1, AppTHQswfb.P_2 << 1);
    }

    private static void a(final int height, final Graphics graphics, final boolean scroll, final int color, final int count, final int size, final int offset) {
        graphics.setColor(color);
        for (int index = count; index >= 0; --index) {
            final int r0 = AppTHQswfb.a_32.nextInt();
            final int r1 = AppTHQswfb.a_32.nextInt();
            // The & 0x7F applies after the subtraction, so x always wraps into 0..127. height must
            // be positive, or the modulo divides by zero.
            e(graphics, (((r0 < 0) ? (-r0) : r0) - (scroll ? offset : 0) & 0x7F), ((r1 < 0) ? (-r1) : r1) % height, size, size);
        }
    }

    public static final void a(final int image, final String s, final boolean full) {
        J(1);
        if (full) {
            a(true, true, true, true);
        }
        else {
            a(true, false, false, false);
        }
        a(1407778618212395L, 369375576123L, 17170561990328325L, 17170355831898117L, 0, 0, true, true);
        if (image != -1) {
            final int height = k(image);
            AppTHQswfb.a_7.setColor(1614);
            // A band of twice the image height ends at y 58, and the image is drawn centred in it
            // at 58 - height. The text box also starts at y 58.
            final int top = 58 - (height << 1);
            e(AppTHQswfb.a_7, 0, top, 128, height << 1);
            AppTHQswfb.a_7.setColor(3554436);
            b(AppTHQswfb.a_7, 0, top, AppTHQswfb.c_2 - 1);
            a(AppTHQswfb.a_7, image, 64, 58 - height);
        }
        if (s != null) {
            a_44(s, 0, image == -1);
        }
        if (i_5()) {
            bU();
        }
    }

    public static final void a_44(final String s, final int align, final boolean line) {
        a(0, 58, 128, 28);
        bL();
        if (line) {
            AppTHQswfb.a_7.setColor(3554436);
            b(AppTHQswfb.a_7, 0, 1, AppTHQswfb.c_2 - 1);
        }
        a(AppTHQswfb.a_7, 0, 0, AppTHQswfb.c_2, AppTHQswfb.d, s, align, align, 3);
        d();
    }

    public static void bY() {
        a(0);
    }

    public static void bZ() {
        bX();
    }

    public static void ca() {
        bX();
    }

    public static void cb() {
        bX();
    }

    public static void cc() {
        a(0, null, null);
        final String key = d_8(t_2());
        if (a_11(35).equals(key)) {
            final byte value = AppTHQswfb.aw != -1 ? b_20(AppTHQswfb.aw) : -1;
            a(1, AppTHQswfb.av, value, a_11(315));
            return;
        }
        if (a_11(34).equals(key)) {
            a(1, AppTHQswfb.au, -1, e_8(c_11(AppTHQswfb.ar)));
        }
    }

    public static void cd() {
        a(2, a_11(43), a_11(42));
    }

    public static void ce() {
        a(1, a_11(42), null);
    }

    public static void cf() {
        a(1, a_11(50), null);
    }

    public static void cg() {
        O(70);
        a(1, AppTHQswfb.D_2, a_11(42), null, AppTHQswfb.bb, AppTHQswfb.aT, AppTHQswfb.bc, false);
        d_11(1, 0);
    }

    public final void ch() {
        a(true, true, true, true);
        f_10(false);
        a(0, 0, null, null, AppTHQswfb.bb, AppTHQswfb.aT, AppTHQswfb.bc, true);
        d_11(0, 0);
        bU();
    }

    public static final void d_11(final int row, final int shift) {
        // Row 0 puts the bar's top at y 111, and each further row moves it up 16 pixels.
        final int bottom = 127 - (row << 4) - 8;
        final int x = (AppTHQswfb.c_2 >> 1) - 16 + shift;
        final int y = bottom - 8;
        AppTHQswfb.a_7.setColor(9336864);
        e(AppTHQswfb.a_7, x, y, 32, 8);
        AppTHQswfb.a_7.setColor(14661657);
        AppTHQswfb.a_7.drawRect(x, y, 32, 8);
        final int level = a_5();
        // The fill covers level fifths of the 32-pixel bar. For example, level 3 gives 96 / 5 = 19
        // pixels. A level above 5 would overrun the frame.
        final int width = (level << 5) / 5;
        // The fill colour darkens by 460551 for each level below 5.
        AppTHQswfb.a_7.setColor(16767033 - (5 - level) * 460551);
        e(AppTHQswfb.a_7, x, y, width, 8);
    }

    public static void ci() {
        final int score = a_28(false);
        if (f_3(score) > 0) {
            w();
            x();
            p_3(63);
            return;
        }
        final int bonus = e_4(score);
        if (bonus != 0) {
            c(a(a_5() + bonus, 0, 5));
            w();
            x();
            d(false);
        }
    }

    public static void cj() {
        a(1, a_11(41), null);
    }

    public final void ck() {
        a(true, true, true, true);
        f_10(false);
        a(0, 1, a_11(41), null, true);
        bU();
    }

    public static void cl() {
        g(a_11(79));
    }

    public static void cm() {
        h((String) null);
    }

    public static void cn() {
        c_13(0, 70);
        bT();
    }

    public static void co() {
        c_13(0, 70);
        bT();
    }

    public static void cp() {
        c_13(0, 70);
        bT();
    }

    public static void cq() {
        f(a_11(51));
    }

    public static void cr() {
        f(a_11(52));
    }

    public static void cs() {
        f(a_11(53));
    }

    public static void ct() {
        c_13(0, 70);
        bT();
    }

    public final void cu() {
        J(1);
        a(true, true, true, true);
        f_10(AppTHQswfb.w_4);
        a(0, 0, null, null, true);
        if (i_5()) {
            bU();
        }
    }

    private static void f_10(final boolean delayed) {
        // When delayed, the prompt waits until o_2() passes 500. Its alignment flips between 1 and
        // 0 every 500 units of n_3() - aE.
        if (!delayed || o_2() > 500) {
            a_44(a_11(0), ((n_3() - AppTHQswfb.aE) % 1000 < 500) ? 1 : 0, true);
        }
    }

    public static final boolean Y_2() {
        final int lastQ = q_2();
        final int lastR = r_3();
        // True when the last r value is 20 or 21, or when both last values are -128.
        return lastR == 21 || lastR == 20 || (lastQ == -128 && lastR == -128);
    }

    public static void cv() {
        f(a_11(306 + AppTHQswfb.p));
    }

    public static void cw() {
        a(true, true, true, true);
        bT();
    }

    public static void cx() {
        if (i_5()) {
            a(true, true, true, true);
            a(a_11(306 + AppTHQswfb.p), true);
            bU();
        }
        a(4785177689456752L, 60137930883L, 17170570580262917L, 17170042299285509L, 0, 0, true, true);
    }

    public static void cy() {
        a(-1, a_11(86), true);
    }

    public static void cz() {
        c_13(160, 130);
        bU();
        a(8388768L);
        a(0, a_11(311), 3);
        d();
    }

    public static void cA() {
        g(a_11(80));
    }

    public static void cB() {
        bX();
    }

    public static void cC() {
        h(a_11(1));
    }

    public static void cD() {
        h(a_11(2));
    }

    public static void cE() {
        h(a_11(2));
    }

    public static void cF() {
        bX();
    }

    public static void cG() {
        bX();
    }

    public static void cH() {
        bX();
    }

    public static void cI() {
        bX();
    }

    public static void cJ() {
        if (AppTHQswfb.R_2 != -1) {
            return;
        }
        J(0);
        a(true, true, true, true);
        bW();
        a_43(1, false);
    }

    public static void cK() {
        String string = null;
        if (AppTHQswfb.S_2 != -1) {
            string = a_11(AppTHQswfb.S_2);
        }
        a(-1, string, true);
    }

    public static void cL() {
        a(-1, a(91, f_8(c_11(AppTHQswfb.aA)), null, null, null), true);
    }

    public static String w_6() {
        return a_11(305);
    }

    public static String x_6() {
        return a_11(AppTHQswfb.R_2);
    }

    public static void cM() {
        f(a_11(82));
    }

    public static void cN() {
        a(-1, a_11(83), false);
    }

    public static void cO() {
        a(-1, a_11(84), true);
    }

    public static void cP() {
        a(0);
    }

    public static void cQ() {
        a(-1, a_11(85), false);
    }

    public static void cR() {
        a(9 + b_20(AppTHQswfb.ax), a_11(113), false);
    }

    public static String y_6() {
        return a_11(70 + b_20(AppTHQswfb.ax));
    }

    public static void cS() {
        h(a_11(1));
    }

    public static void cT() {
        h(a_11(2));
    }

    public static void cU() {
        a(-1, a_11(90), false);
    }

    public static void cV() {
        a(-1, a_11(81), true);
    }

    public static void cW() {
        a(-1, a_11(87), true);
    }

    public static void cX() {
        a(-1, a_11(88), false);
    }

    public static void cY() {
        a(-1, a_11(89), false);
    }

    public static void cZ() {
        h(a_11(1));
    }

    public static void da() {
        h(a_11(1));
    }

    public static void db() {
        a(2, a_11(55), a_11(42));
    }

    // Runs the action tied to one pending flag bit.
    public final void P(final int flag) {
        switch (flag) {
            case 1:
                c("swfbgd");
                return;
            case 2:
                b("swfbgd");
                return;
            case 4:
                c("swfbgf");
                return;
            case 8:
                b("swfbgf");
                return;
            case 16:
                at();
                return;
            case 32:
                an();
                aj();
                c("swfbgf");
                c("swfbgd");
                AppTHQswfb.p = 0;
                AppTHQswfb.l = 0;
                AppTHQswfb.m = 0;
                return;
            case 64:
                i_3(AppTHQswfb.n);
                return;
            case 128:
                if (AppTHQswfb.O_2 != AppTHQswfb.K_2) {
                    v_5(AppTHQswfb.K_2);
                    AppTHQswfb.O_2 = AppTHQswfb.K_2;
                }
                // Z_2 already clears this bit through q_6. This clear also covers direct calls to
                // P, and it increments d_2[1] again.
                AppTHQswfb.bT &= ~0x80;
                AppTHQswfb.d_2[1]++;
                break;
            case 16777216:
                return;
            case 33554432:
                return;
            default:
                break;
        }
    }

    /**
     * Test-and-clear. A bit is removed only when it was set, and every removal increments d_2[1].
     */
    public static boolean q_6(final int mask) {
        final boolean set;
        if (set = (AppTHQswfb.bT & mask) != 0) {
            AppTHQswfb.bT &= ~mask;
            AppTHQswfb.d_2[1]++;
        }
        return set;
    }

    /**
     * Handles only the lowest pending bit on each call, so callers keep calling until it returns
     * true, meaning bT is empty. Bit 31 gives a negative mask, which still tests correctly.
     */
    public final boolean Z_2() {
        for (int bit = 0; bit < 32; ++bit) {
            final int mask;
            if (q_6(mask = 1 << bit)) {
                P(mask);
                break;
            }
        }
        return AppTHQswfb.bT == 0;
    }

    /**
     * Only the low 24 bits of bf become pending work in bT, and the top byte is ignored. Returns 0
     * when none of those bits are set.
     */
    public static int H_3() {
        int result = 0;
        final int bits;
        if ((bits = (AppTHQswfb.bf & 0xFFFFFF)) != 0) {
            AppTHQswfb.bT |= bits;
            result = 0 + d_4(bits);
        }
        return result;
    }

    public static void dc() {
        e_10(e_5(), 32);
    }

    public static void dd() {
        e_10(268435459, 0);
    }

    public static void de() {
        e_10(e_5(), 8);
    }

    public static void df() {
        // Besides the fixed bits 0x10000005, bit 27 is chosen for an even aA and bit 26 for an odd
        // one. The other parts come from the tables and the aD shift.
        e_10(0x10000005 | (Q_2() ? 1073741824 : 0) | (256 << AppTHQswfb.h_7[AppTHQswfb.aA]) | (((AppTHQswfb.aA & 1) == 0x0) ? 134217728 : 67108864) | AppTHQswfb.v_4[AppTHQswfb.aB] | (H_2() ? (524288 << AppTHQswfb.aD) : 0), 144);
    }

    public static void dg() {
        e_10(1, 10);
    }

    public static void dh() {
        e_10(1073741827, 0);
    }

    public static void di() {
        e_10(1 | AppTHQswfb.v_4[AppTHQswfb.aB] | 0x40000000, 128);
    }

    public static void dj() {
        e_10(e_5(), 4);
    }

    public static void dk() {
        e_10(e_5(), 1);
    }

    public static void dl() {
        e_10(8, 0);
    }

    /**
     * Bit values in the second argument match the flags P handles, and H_3 later queues its low 24
     * bits. For example, 144 queues 128 and 16, 10 queues 8 and 2, and 32 queues the reset case.
     * The cleanup flagged by the previous accepted command runs in two halves: e and f run at
     * once, while g waits until the o_2() gate opens.
     */
    public static final void e_10(final int command, final int bf) {
        if (AppTHQswfb.x_4) {
            e(false);
            f();
            AppTHQswfb.x_4 = false;
        }
        // Nothing below runs until o_2() reaches 1000, so earlier commands are dropped.
        if (o_2() < 1000) {
            return;
        }
        if (AppTHQswfb.y_4) {
            g();
            AppTHQswfb.y_4 = false;
        }
        // bf has to be set before c_6 runs. If c_6 accepts the command, bf drops back to 0 and
        // both cleanup flags are armed for the next call.
        AppTHQswfb.bf = bf;
        if (c_6(command)) {
            AppTHQswfb.bf = 0;
            AppTHQswfb.x_4 = true;
            AppTHQswfb.y_4 = true;
            System.gc();
            x();
            w();
            p_3(62);
        }
    }

    public static void dm() {
        e_10(e_5(), 64);
    }

    public static void dn() {
        e_10(e_5(), 0);
    }
}
