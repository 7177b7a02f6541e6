import java.io.DataInputStream;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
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
    public static int[] d_2;
    public static DataInputStream a_11;
    public static int i;
    private static boolean J;
    private static byte[][] e_5;
    private static short[][] c_6;
    public static int k;
    private static long d_4;
    public static int l;
    public static int m;
    public static int n;
    public static int p;
    private static byte[][] i_3;
    private static boolean O;
    private static boolean P;
    public static final int B_3;
    public static int D_2;
    public static int H_2;
    public static int K_2;
    public static int O_2;
    public static int P_2;
    public static boolean e_8;
    public static int Q_2;
    public static int R_2;
    public static int S_2;
    private static int bL;
    public static int X;
    public static boolean i_5;
    public static int aj;
    public static byte[] e_9;
    public static byte[] f_8;
    public static byte[] h_7;
    public static final byte[] n_3;
    public static final byte[] o_2;
    public static byte[] p_2;
    public static byte[] t_2;
    public static int[] p_3;
    public static int an;
    public static short[] d_8;
    public static int ar;
    public static int at;
    public static int au;
    public static int av;
    public static int aw;
    public static int ax;
    public static String c_11;
    public static int aA;
    public static int aB;
    public static int aC;
    public static int aD;
    public static int aE;
    public static final Random a_32;
    public static int aJ;
    public static boolean r_4;
    public static int aT;
    public static boolean w_4;
    public static int bb;
    public static int bc;
    private static int bT;
    public static int bf;
    public static final int[] v_4;
    public static boolean x_4;
    public static boolean y_4;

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
            final byte value = AppTHQswfb.aw != -1 ? b_20(AppTHQswfb.aw) : (byte) -1;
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
        final int count = f_3(score);
        if (count > 0) {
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
