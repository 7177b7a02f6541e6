import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
    public static int a = 70;
    public static AppTHQswfb a_5;
    public static Graphics a_7;
    public static int c_2;
    public static int d;
    private static int[] w = new int[72];
    private static final int[] x = new int[335];
    public static DataInputStream a_11;
    public static int i;
    public static int j;
    public static int k;
    public static int m;
    public static int p;
    private static Image[] b_8;
    public static int q;
    private static boolean L;
    private static boolean M;
    private static boolean N;
    private static boolean O;
    public static final int B_3;
    public static int D_2;
    public static int F_2;
    public static int G_2;
    public static int H_2;
    public static byte a_24;
    public static final byte[] c_8;
    public static int P_2;
    public static int Q_2;
    private static int bL;
    private static int bM;
    private static int bN;
    private static int bO;
    private static int bP;
    public static boolean g_7;
    public static int aa;
    public static boolean i_5;
    public static boolean k_3;
    public static boolean m_2;
    public static byte[] f_8;
    public static byte[] h_7;
    public static byte[] l_3;
    public static final byte[] n_3;
    public static final byte[] o_2;
    public static byte[] p_2;
    public static final byte[] q_2;
    public static final byte[] r_2;
    public static final byte[] s_2;
    public static int[] p_3;
    private static int bQ;
    private static int bR;
    private static int bS;
    public static int ar;
    public static int au;
    public static int av;
    public static int ay;
    public static int aN;
    public static int aO;
    public static int[] u_4;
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
        k_3(b(ba, m_2()));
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
        dF();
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
        int currentFont = d_10(false);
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
}
