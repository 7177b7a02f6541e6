import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
    public static int a = 70;
    public static AppTHQswfb a_5;
    public static final Object a_6 = new Object();
    public static int d;
    private static int[] w = new int[72];
    private static boolean z = true;
    private static boolean B;
    private static boolean C;
    private static final int[] x = new int[335];
    public static final int[] c_3 = new int[129];
    public static int i;
    private static boolean D;
    private static boolean F;
    private static byte[][] c_5;
    public static int l;
    private static int[] A_3;
    private static int[] B_2;
    public static int s;
    public static final int A_4;
    public static final int B_3;
    public static final int C_2;
    public static int D_2;
    public static int E_2;
    public static int F_2;
    public static int G_2;
    public static int H_2;
    public static c b_13;
    public static int J_2;
    public static int N_2;
    public static int[] i_4;
    public static final int[] j_2;
    public static final byte[] d_5;
    public static e a_29;
    public static int P_2;
    public static boolean d_6;
    public static boolean e_8;
    /**
     * Start time per slot 0-3, -1 when idle; Q_2 counts the active ones.
     */
    public static int[] k_2;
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
    public static String[] b_15;
    public static int Y;
    public static int Z;
    public static int aa;
    public static int ab;
    public static int ac;
    public static final int ad;
    public static boolean h_6;
    public static int af;
    public static short[] b_17;
    public static int ah;
    public static byte[] e_9;
    public static byte[] f_8;
    public static byte[] k_4;
    public static int[] l_4;
    public static final byte[] n_3;
    public static final byte[] o_2;
    public static int[] m_4;
    public static byte[] t_2;
    public static final byte[] w_3;
    public static int[] p_3;
    public static int ar;
    public static int as;
    public static int av;
    public static int aw;
    public static int ax;
    public static int ay;
    public static int az;
    public static int aA;
    public static int aB;
    public static int aC;
    public static boolean q_4;
    public static int aD;
    public static int aE;
    public static final Random a_32;
    public static byte[] x_3;
    public static int aF;
    public static int aG;
    public static int aH;
    public static int aI;
    public static int aJ;
    public static int aK;
    public static int aU;
    public static int aW;

    public static final void w_5(int id) {
        int pos = a(id, b_17, ah);
        int found = 0;
        int scale = e(160, 27, 11);
        // entries are triples (type, x, y) until the next section marker
        while (pos < ah) {
            short s = b_17[pos];
            if (!(s == Short.MIN_VALUE || s == (short) -32767)) {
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
        d_5[slot] = (byte) -1;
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
                    if (c_9 == (byte) 0) {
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
            long offset = (long) h.a((int) offsetX) << 32 | h.a(offsetY + lc.B) & 0xffffffffL;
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
            case (byte) 1:
                c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 7, 0, 2, false, 0);
                aI();
                return;
            case (byte) 2:
                if (F_2()) {
                    a(119, -1, true);
                    return;
                }
                return;
            case (byte) 3:
                if (a(c.n == 0, 120, 8000, 7)) {
                    a(121, -1, true);
                    return;
                }
                return;
            case (byte) 4:
                if (p_5(500)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 7, 1, 2, false, 0);
                    return;
                }
                return;
            case (byte) 5:
                if (F_2()) {
                    a(122, -1, true);
                    return;
                }
                return;
            case (byte) 6:
                if (a(c.n == 0, 123, 8000, 7)) {
                    a(124, -1, true);
                    return;
                }
                return;
            case (byte) 7:
                if (p_5(500)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 8, 3, 1, false, 0);
                    return;
                }
                return;
            case (byte) 8:
                if (F_2()) {
                    a(125, -1, true);
                    return;
                }
                return;
            case (byte) 9:
                if (a(c.n == 0, 126, 8000, 8)) {
                    a(127, -1, true);
                    return;
                }
                return;
            case (byte) 10:
                if (p_5(500)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 8, 1, 1, false, 0);
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[1], 1, 3, 8, 2, 1, false, 0);
                    return;
                }
                return;
            case (byte) 11:
                if (F_2()) {
                    a(128, -1, true);
                    return;
                }
                return;
            case (byte) 12:
                if (a(c.n == 0, 129, 8000, 8)) {
                    a(130, -1, true);
                    return;
                }
                return;
            case (byte) 13:
                if (c.n == 0) {
                    c_9 = (byte) 0;
                    U = B_3();
                    c.d_4(C_3());
                    return;
                }
                return;
            case (byte) 20:
                if (p_5(1000)) {
                    a(131, -1, true);
                    return;
                }
                return;
            case (byte) 21:
                a(c.an > 0, 132, 8000, 2);
                return;
            case (byte) 22:
                if (p_5(300)) {
                    c.a(c.b_5[2], 2500, 200, 2200, 200, c.a_6[0], 1, 3, 7, 3, 1, false, 0);
                    a(133, -1, true);
                    return;
                }
                return;
            case (byte) 23:
                F_2();
                return;
            case (byte) 24:
                if (p_5(2000)) {
                    a(134, -1, true);
                    return;
                }
                return;
            case (byte) 25:
                if (c.n == 0) {
                    // With c.n already zero, steps 25 and 26 are both passed over, landing on 27
                    // without issuing message 136.
                    aI();
                    aI();
                    return;
                }
                a(c.an == 0, 135, 8000, 0);
                return;
            case (byte) 26:
                if (p_5(1000)) {
                    a(136, -1, true);
                    return;
                }
                return;
            case (byte) 27:
                if (c.n == 0) {
                    c_9 = (byte) 0;
                    U = B_3();
                    c.d_4(C_3());
                    return;
                }
                return;
            case (byte) 30:
                if (p_5(1000)) {
                    a(137, -1, true);
                    return;
                }
                return;
            case (byte) 31:
                e_9(f_7);
                return;
            case (byte) 32:
                if (p_5(2000)) {
                    a(138, -1, true);
                    return;
                }
                return;
            case (byte) 33:
                if (c.ae == -1) {
                    // Jumps set U by hand because they bypass aI. Without this, the next step's
                    // wait would count from the old timestamp.
                    c_9 = (byte) 42;
                    U = B_3();
                    return;
                } else if (c.U == 0) {
                    c_9 = (byte) 38;
                    U = B_3();
                    return;
                } else {
                    e_9(g_7);
                    return;
                }
            case (byte) 34:
                if (p_5(500)) {
                    a(139, -1, true);
                    return;
                }
                return;
            case (byte) 35:
                a(c.U < 3, 140, 10000, -1);
                return;
            case (byte) 36:
                if (p_5(500)) {
                    a(141, -1, true);
                    return;
                }
                return;
            case (byte) 37:
                a(c.U == 0, 142, 10000, -1);
                return;
            case (byte) 38:
                if (p_5(500)) {
                    a(143, -1, true);
                    return;
                }
                return;
            case (byte) 39:
                a(c.an > 0, 144, 10000, -1);
                return;
            case (byte) 40:
                a(c.ae < c.ad, 145, 10000, -1);
                return;
            case (byte) 41:
                if (p_5(500)) {
                    a(146, -1, true);
                    return;
                }
                return;
            case (byte) 42:
                c_9 = (byte) 0;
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
        boolean enabled = appProperty != null && "TRUE".equals(appProperty.trim());
        h_6 = enabled;
    }
}
