/**
 * A game object (hero, companion, enemies, pickups, rune orbs, props) and, in its statics, the
 * battle state: hero and companion health, the waves and live enemies, the charge meter around the
 * glyph grid, the special power and the status labels above the hero.
 */
public class c extends h {

    /** Live enemies. */
    public static int n;
    /** Enemies still to come (queued spawns and unstarted waves) plus orbs in flight. */
    public static int q;
    /** Live flyers (kind 15). */
    public static int p;
    /** Rune-choice orbs left. */
    public static int U;
    /** Enemies beaten in this level. */
    public static int W;
    /** Hero health: maximum, actual, shown. */
    public static int X;
    public static int Y;
    public static int Z;
    /** Time of the hero's last hit, -1 none. */
    public static int aa;
    /** Time of the last charge step, and the charge interval. */
    public static int ab;
    public static int ac;
    /** Companion health: maximum, actual (-1 beaten), shown; time of its last hit. */
    public static int ad;
    public static int ae;
    public static int af;
    public static int ag;
    /** Time the status labels were raised, -1 none. */
    public static int ah;
    /** Successful casts in a row, and the score multiplier they give. */
    public static int ak;
    public static int al;
    /** Charges the meter holds, and charges filled. */
    public static int am;
    /** Special power level, 0 none. */
    public static int an;
    public static int ao;
    /** Time the special was released (-1 not released), and of its last strike. */
    public static int ap;
    public static int aq;
    /** Distance of the hero from its home point. */
    public static int a_5 = h.a(16);
    /** Margin inside the world edges where pickups may lie. */
    public static int h_3 = h.a(8);
    public static boolean e_4;
    public static String a_10;
    public static String b_8;
    /** Enemy types of the scene, and the spawn points. */
    public static int[] b_5 = new int[5];
    public static long[] a_6 = new long[4];

    private static int ai;
    private static int aj;
    private static int ar;
    private static int as_;
    private static int at;
    private static int au;
    private static int av;
    private static int aw;
    private static int ax;
    private static final int[][] ay = new int[32][];

    public int A;
    public int B;
    public int D;
    public int E;
    public int F;
    public int V;
    public int w = -1;
    public boolean a_7 = true;
    public c a_9;
    public g R;
    public int[] g_2 = { -1, -1, -1 };

    /** State id and when it was set. */
    public int b_2;
    public int c_2;
    /** Walk: start and end position, start time and duration. */
    private long d_2;
    private long e_2;
    private int f_2;
    private int g_4;
    /** Enemy: time of the next attack and the attack interval; flyer mode. */
    private int h_4;
    private int i_4;
    private int j_2;
    private boolean k_2;

    public c(int kind) {
        super(kind);
        int now = AppTHQswfb.B_3();
        c_2 = now;
        f_2 = now;
        a_7 = kind != 8;
        if (kind == 16 || kind == 10) {
            q++;
        } else if (kind == 15) {
            p++;
        }
    }

    /** Time since the current state began. */
    public int b_5() {
        return AppTHQswfb.B_3() - c_2;
    }

    public void n() {
        int now = AppTHQswfb.B_3();
        if (g_4 > 0) {
            int t = AppTHQswfb.b(now - f_2, g_4);
            int x0 = (int) (d_2 >> 32);
            int y0 = (int) d_2;
            e = (long) (x0 + (int) ((long) ((int) (e_2 >> 32) - x0) * t / g_4)) << 32
                    | y0 + (int) ((long) ((int) e_2 - y0) * t / g_4) & 0xffffffffL;
            if (t == g_4) {
                g_4 = 0;
            }
        }
        switch (as) {
            case 0:
                if ((b_2 == 1 || b_2 == 2) && b_5() > 300) {
                    g(0);
                }
                return;
            case 1:
                if (w == -1) {
                    if (g_4 == 0) {
                        w = now;
                        h_4 = now + i_4;
                        g(1);
                    }
                } else if (now >= h_4) {
                    h_4 = now + i_4;
                    g(2);
                    // The three-way setting o (Easy, Normal, Hard) adds 0 to 2 to each blow.
                    e_2(2 + (AppTHQswfb.aA >> 2) + AppTHQswfb.o);
                } else if (b_2 == 2 && b_5() > 400) {
                    g(1);
                }
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                B = AppTHQswfb.a(0, 14 - b_5() * 14 / 300);
                if (b_5() > 20000) {
                    a(false);
                }
                return;
            case 7:
                if (b_5() > 400) {
                    a(false);
                }
                return;
            case 8:
                u();
                return;
            case 10:
                if (g_4 == 0) {
                    a(false);
                    q--;
                    AppTHQswfb.b_13.c(AppTHQswfb.v_2[AppTHQswfb.aD]);
                }
                return;
            case 15:
                e = (long) ((int) (e >> 32) + A) << 32 | e & 0xffffffffL;
                int x = (int) (e >> 32);
                if (!k_2 && AppTHQswfb.a_25 != null) {
                    int dx = x - (int) (AppTHQswfb.a_25.e >> 32);
                    if (dx > -h.a(6) && dx < h.a(6)) {
                        k_2 = true;
                        e_2(j_2);
                    }
                }
                if (x < AppTHQswfb.z_4 - h.a(20) || x > AppTHQswfb.A_4 + h.a(20)) {
                    a(false);
                    p--;
                }
                return;
            case 16:
                if (g_2[0] == -1) {
                    i(AppTHQswfb.l(4, -1));
                }
                if (b_2 == 0 && b_5() > 800 && AppTHQswfb.a_25 != null) {
                    g(1);
                    b_3(AppTHQswfb.a_25.e);
                    g_4 = 2500;
                } else if (b_2 == 1 && g_4 == 0) {
                    a(false);
                    q--;
                    e_2(AppTHQswfb.v_2[AppTHQswfb.aD]);
                }
                return;
        }
    }

    /** The companion's own tick: offers runes, conjures orbs, fades when beaten. */
    private void u() {
        int now = AppTHQswfb.B_3();
        if (ae == -1) {
            if (ag != -1 && now - ag > 1000) {
                a_7 = false;
            }
            return;
        }
        if (b_2 != 0 && b_2 != 113 && b_5() > 600) {
            g(0);
        }
        if (F != -1) {
            if (U == 0 && q == ax + au && now - ar > 3000) {
                ar = now;
                long pos = AppTHQswfb.a_25.e;
                AppTHQswfb.b_15((long) (((int) (pos >> 32) + (int) (e >> 32)) >> 1) << 32
                        | ((int) pos + h.a(12)) & 0xffffffffL);
                AppTHQswfb.f_7 = true;
            }
        } else if (g_2[0] == -1 && now - ar > 3000) {
            ar = now;
            i(AppTHQswfb.l(8, -1));
            AppTHQswfb.f_7 = true;
        }
        if (AppTHQswfb.m_4[AppTHQswfb.aD] > 0) {
            AppTHQswfb.aH();
        }
    }

    public void j() {
        if (as == 0) {
            g(3);
        } else {
            as = 6;
            a(false);
            a_7 = false;
        }
    }

    public void a_6(long pos) {
        e = pos;
        g_4 = 0;
    }

    public void b_3(long pos) {
        d_2 = e;
        e_2 = pos;
        f_2 = AppTHQswfb.B_3();
        g_4 = 600;
    }

    public void i(int rune) {
        for (int k = 0; k < 3; k++) {
            if (g_2[k] == -1) {
                g_2[k] = rune;
                return;
            }
        }
    }

    /** Clears the rune icons; with flag set, fills them with value. */
    public void a(boolean flag, int value) {
        for (int k = 2; k >= 0; k--) {
            g_2[k] = flag ? value : -1;
        }
    }

    /** Y offset, from the drawn point, of icon row n above the head. */
    public int d(int row) {
        int top;
        switch (as) {
            case 0:
                top = 26;
                break;
            case 1:
                top = 22;
                break;
            case 8:
                top = AppTHQswfb.N_2;
                break;
            default:
                top = 12;
        }
        return -top - row * 9;
    }

    public void g(int state) {
        b_2 = state;
        c_2 = AppTHQswfb.B_3();
        if (state == 113 && g_2[0] == -1) {
            i(AppTHQswfb.l(as == 13 ? 7 : 6, -1));
            if (as == 14) {
                i(AppTHQswfb.l(6, g_2[0]));
            }
        }
    }

    public void f(int mode) {
        j_2 = mode;
        i(AppTHQswfb.l(4, -1));
    }

    public void k() {
        c_2 = AppTHQswfb.B_3();
        a_7 = true;
    }

    /** Removes one icon equal to rune; true if there was one. */
    private boolean j(int rune) {
        for (int k = 0; k < 3; k++) {
            if (g_2[k] == rune) {
                for (; k < 2; k++) {
                    g_2[k] = g_2[k + 1];
                }
                g_2[2] = -1;
                return true;
            }
        }
        return false;
    }

    /** Takes one rune off this object; a bare enemy, prop, flyer or orb is beaten. */
    private void l(int rune) {
        if (rune != -1 && !j(rune)) {
            return;
        }
        if (rune == -1) {
            a(false, -1);
        }
        k(100);
        if (g_2[0] != -1) {
            return;
        }
        AppTHQswfb.a(this);
        a(false);
        switch (as) {
            case 1:
                n--;
                W++;
                k(700 + AppTHQswfb.aA * 50);
                AppTHQswfb.a(k_2 ? 100 : 8, e, -1);
                c lc = new c(7);
                lc.D = D;
                lc.a_6(e);
                return;
            case 13:
            case 14:
                k(4000);
                AppTHQswfb.a((h) this);
                return;
            case 15:
                p--;
                k(1500);
                return;
            case 16:
                q--;
                AppTHQswfb.g_7 = true;
                k(700);
                return;
        }
    }

    /** The companion takes a hit. */
    private void c(int damage) {
        int now = AppTHQswfb.B_3();
        AppTHQswfb.a(this);
        AppTHQswfb.J_2 = now;
        ag = now;
        k(2500);
        c_5(4);
        if (ad == Integer.MAX_VALUE) {
            if (AppTHQswfb.V < 10) {
                AppTHQswfb.V++;
            }
            return;
        }
        ae -= damage;
        if (ae <= 0) {
            ae = -1;
            a(false, -1);
            k(12000);
            AppTHQswfb.a((h) null);
        }
    }

    /** The hero takes damage, unless shielded by power-up 0. */
    private static void e_2(int damage) {
        if (AppTHQswfb.n_5(0)) {
            return;
        }
        Y = AppTHQswfb.a(0, Y - damage);
        aa = AppTHQswfb.B_3();
        ak = 0;
        al = 1;
    }

    /** Adds points times the multiplier (twice with power-up 2), shown above the hero. */
    private static void k(int points) {
        points *= al * (AppTHQswfb.n_5(2) ? 2 : 1);
        AppTHQswfb.G(points);
        a_10 = "+" + points;
        ah = AppTHQswfb.B_3();
    }

    public static void g_3() {
        n = q = p = U = W = 0;
        ad = Integer.MAX_VALUE;
        ae = af = ag = -1;
        an = ao = ak = 0;
        al = 1;
        ap = aq = -1;
        e_4 = false;
        b_8 = "0";
        c_4();
        d_3();
        ax = au = 0;
        as_ = 0;
        AppTHQswfb.V = 0;
    }

    /** Enemy types and spawn points of the scene, around the hero's home point. */
    public static void a_15(int scene, long home) {
        int kind = AppTHQswfb.n_3[scene];
        for (int k = 4; k >= 0; k--) {
            b_5[k] = 62 + ((kind * 3 + k) % 13);
        }
        int y = (int) home;
        a_6[0] = (long) (AppTHQswfb.z_4 - h.a(12)) << 32 | y & 0xffffffffL;
        a_6[1] = (long) (AppTHQswfb.A_4 + h.a(12)) << 32 | y & 0xffffffffL;
        a_6[2] = (long) (AppTHQswfb.z_4 - h.a(12)) << 32 | y - h.a(16) & 0xffffffffL;
        a_6[3] = (long) (AppTHQswfb.A_4 + h.a(12)) << 32 | y - h.a(16) & 0xffffffffL;
        if (AppTHQswfb.H_2()) {
            c boss = AppTHQswfb.b_13;
            boss.F = AppTHQswfb.l_3[AppTHQswfb.aD];
            boss.a(false, -1);
            ar = AppTHQswfb.B_3();
        }
    }

    /** Starts the wave script of a level; challenge runs and the last level never run out. */
    public static void d_4(int mode) {
        at = mode;
        au = 3 + mode / 3;
        av = 0;
        aw = AppTHQswfb.B_3() + 1500;
        boolean left = false;
        for (h node = h.c_3; node != null; node = node.c()) {
            if (node.as == 13 || node.as == 14) {
                left = true;
            }
        }
        e_4 = !left;
        q = ax + au;
    }

    /** Spawner: starts due enemies and the next wave, then counts what is still to come. */
    public static void h_3() {
        int now = AppTHQswfb.B_3();
        for (int k = 0; k < ax; k++) {
            int[] job = ay[k];
            if (now >= job[0]) {
                ay[k] = ay[--ax];
                k--;
                c lc = new c(1);
                lc.D = job[1];
                lc.a_6((long) job[2] << 32 | job[3] & 0xffffffffL);
                int[] lanes = { -30, -44, 30, 44 };
                long home = AppTHQswfb.a_27;
                lc.b_3((long) ((int) (home >> 32) + h.a(lanes[job[7] & 3])) << 32
                        | (int) home - h.a((job[7] & 2) * 3) & 0xffffffffL);
                lc.g_4 = job[4];
                lc.i_4 = job[5];
                lc.k_2 = job[9] != 0;
                for (int r = 0; r < job[8]; r++) {
                    lc.i(job[6] != -1 ? job[6] : AppTHQswfb.l(job[10], lc.g_2[0]));
                }
                n++;
            }
        }
        if (au > 0 && ax == 0 && n == 0 && now >= aw) {
            int size = 2 + av / 2;
            int category = 3 + AppTHQswfb.b(5, (at + av) / 3);
            for (int k = 0; k < size; k++) {
                a(b_5[AppTHQswfb.c_5(5)], 3000, 600, 3200 - at * 60, 600, a_6[k & 3], 1, category, -1,
                        AppTHQswfb.c_5(4), 1 + AppTHQswfb.b(2, (at + k) / 6), k == size - 1, k * 900);
            }
            av++;
            au--;
            aw = now + 2000;
            if (au == 0 && (AppTHQswfb.Q_2() || at == 18)) {
                au = 3 + at / 3;
                at = AppTHQswfb.b(18, at + 1);
            }
        }
        int flying = 0;
        for (h node = h.c_3; node != null; node = node.c()) {
            if (node.a_4 && (node.as == 10 || node.as == 16)) {
                flying++;
            }
        }
        q = ax + au + flying;
    }

    /** Gauges: the shown health follows the actual one; the meter fills; power-up 1 heals. */
    public static void f_3() {
        int now = AppTHQswfb.B_3();
        Z += AppTHQswfb.b_8(Y - Z);
        if (ad != Integer.MAX_VALUE) {
            af += AppTHQswfb.b_8(AppTHQswfb.a(0, ae) - af);
        }
        if (now - ab >= ac) {
            ab = now;
            if (an == 0 && ao < am) {
                ao++;
            }
            if (AppTHQswfb.n_5(1) && Y < X) {
                Y++;
            }
        }
    }

    /** Hero pose after the level ends, and the companion's icons while it is beaten. */
    public static void e_3() {
        c hero = AppTHQswfb.a_25;
        if (hero != null && aa != -1 && AppTHQswfb.B_3() - aa < 300 && hero.b_2 == 0) {
            hero.g(2);
        }
    }

    /** The released special strikes up to limit enemies every 400 ms, an times in all. */
    public static void e_5(int limit) {
        if (ap == -1) {
            return;
        }
        int now = AppTHQswfb.B_3();
        if (now - aq < 400) {
            return;
        }
        aq = now;
        int struck = 0;
        for (h node = h.c_3; node != null && struck < limit; node = node.c()) {
            if (node.a_4 && (node.as == 1 || node.as == 15 || node.as == 16)) {
                c lc = (c) node;
                lc.l(lc.g_2[0]);
                struck++;
            }
        }
        if (++as_ >= an || struck == 0) {
            b_6(0);
        }
    }

    /** The player cast shape: strikes every object carrying that rune; nothing struck is a miss. */
    public static void a_11(int shape) {
        boolean hit = false;
        c hero = AppTHQswfb.a_25;
        if (hero != null && AppTHQswfb.p_2() == 6) {
            if (an > 0 && shape == 0 && ap == -1) {
                ap = AppTHQswfb.B_3();
                aq = ap - 400;
                as_ = 0;
                hero.g(1);
                c_5(3);
                hit = true;
            } else if (an == 0 && ao > 0 && hero.j(shape)) {
                b_6(ao);
                ao = 0;
                hero.g(1);
                hit = true;
            }
            for (h node = h.c_3; node != null; node = node.c()) {
                if (!node.a_4) {
                    continue;
                }
                c lc = (c) node;
                int kind = node.as;
                if (kind == 1 || kind == 15 || kind == 16 || (kind == 13 || kind == 14) && lc.b_2 == 113) {
                    if (lc.g_2[0] != -1 && (lc.g_2[0] == shape || lc.g_2[1] == shape || lc.g_2[2] == shape)) {
                        lc.l(shape);
                        hit = true;
                    }
                } else if (kind >= 2 && kind <= 5) {
                    if (shape == 1) {
                        lc.a(false);
                        AppTHQswfb.y_5(kind - 2);
                        k(700);
                        hit = true;
                    }
                } else if (kind == 9) {
                    if (AppTHQswfb.b_13.g_2[lc.V] == shape) {
                        c lc2 = AppTHQswfb.b_13;
                        AppTHQswfb.A_4(lc.V);
                        lc2.g_2[lc.V] = -1;
                        hit = true;
                    }
                } else if (kind == 8 && lc.F == -1 && ae != -1 && lc.j(shape)) {
                    lc.c(AppTHQswfb.v_2[AppTHQswfb.aD]);
                    hit = true;
                }
            }
            if (hit) {
                for (h node = h.c_3; node != null; node = node.c()) {
                    if (node.as == 10 && ((c) node).g_4 == 0 && node.a_4) {
                        ((c) node).b_3(AppTHQswfb.b_13.e);
                    }
                }
            }
        }
        if (!hit) {
            a_12();
            return;
        }
        ak++;
        al = 1 + AppTHQswfb.b(3, ak / 5);
        if (ak % 5 == 0) {
            c_5(2);
        }
    }

    /** A miss: breaks the run of casts and costs a charge. */
    public static void a_12() {
        ak = 0;
        al = 1;
        if (ao > 0) {
            ao--;
        }
        c_5(1);
    }

    /** Meter text: the special level while one is held, else the charges. */
    public static void b_7() {
        b_8 = AppTHQswfb.f_8(an > 0 ? an : ao);
    }

    /** Sets the special power level; 0 ends it and gives the hero back its charge rune. */
    public static void b_6(int level) {
        an = level;
        ap = aq = -1;
        c hero = AppTHQswfb.a_25;
        if (hero != null) {
            hero.a(false, -1);
            if (level > 0) {
                hero.i(0);
            } else if (am > 0) {
                hero.i(2);
            }
        }
    }

    public static boolean a_13(int slot) {
        return (ai & 1 << slot) != 0;
    }

    public static void c_5(int slot) {
        ai |= 1 << slot;
        ah = AppTHQswfb.B_3();
    }

    public static void c_4() {
        a_10 = null;
    }

    public static void d_3() {
        ai = 0;
        ah = -1;
    }

    /** The companion conjures count orbs: its casting pose shows. */
    public static void h(int count) {
        aj += count;
    }

    /**
     * Queues count enemies of a type from origin: each appears extra ms after the one before,
     * walks to its lane for delay (+ up to delayStep) ms and then attacks every interval (+ up to
     * intervalStep) ms. It carries runes runes: shape, or drawn from category when shape is -1.
     * With drop set it leaves a pickup.
     */
    public static void a(int type, int delay, int delayStep, int interval, int intervalStep, long origin,
            int count, int category, int shape, int lane, int runes, boolean drop, int extra) {
        int now = AppTHQswfb.B_3();
        for (int k = 0; k < count && ax < ay.length; k++) {
            ay[ax++] = new int[] { now + extra * (k + 1), type, (int) (origin >> 32), (int) origin,
                    delay + AppTHQswfb.c_5(delayStep + 1), interval + AppTHQswfb.c_5(intervalStep + 1), shape,
                    lane + k, runes, drop ? 1 : 0, category };
            q++;
        }
    }
}
