import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class AppTHQswfb
extends MIDlet
implements PlayerListener,
Runnable {
    public static int a = 70;
    public static d a_2;
    public static AppTHQswfb a_5;
    public static final Object a_6 = new Object();
    public static Graphics a_7;
    public static int d;
    private static int[] w = new int[72];
    private static final byte[] y = new byte[4];
    private static boolean z = true;
    private static boolean A = true;
    private static boolean B;
    private static boolean C;
    public static final String[] a_10 = new String[335];
    private static final int[] x = new int[335];
    public static final byte[] b_5;
    public static int i;
    private static boolean D;
    private static boolean E;
    private static boolean F;
    private static boolean G;
    private static boolean H;
    private static byte[] z_2;
    private static short[][] a_13;
    private static byte[][] g_3;
    private static byte[][] h_3;
    private static Font[] a_14;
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
    public static int[][] a_16;
    public static int[] f_5;
    public static int[] g_5;
    private Timer a_17;
    private a a_18;
    private static int bu;
    private static String f_6;
    private static int bv;
    private static String g_6;
    private static final f[] a_19;
    private static short[] e_7;
    private static char a_20;
    public static int o;
    public static int p;
    private static Thread[] a_21;
    public static int q;
    public static volatile int r;
    private static byte[][] i_3;
    private static f a_22;
    private static boolean Q;
    private static boolean R;
    public static int s;
    public static final int u;
    public static final int v;
    public static final StringBuffer a_23;
    public static final StringBuffer b_10;
    public static byte b_11;
    public static boolean c_7;
    public static int[] i_4;
    public static final int[] j_2;
    public static boolean d_6;
    public static int[] k_2;
    public static int Y;
    public static int Z;
    public static byte d_7;
    public static boolean h_6;
    public static boolean j_3;
    public static boolean l_2;
    public static byte[] j_4;
    public static byte[] k_4;
    public static final byte[] n_3;
    public static final byte[] r_2;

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
            chars = (char[]) (char[]) text;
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
                    } while ((open = str != null ? str.charAt(offset + pos) : chars[offset + pos]) != '{' && pos >= 0);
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
        byte type;
        // Only fonts of type 1 whose two a_14 lookups succeed are listed. Others are skipped by
        // the recursive call below, which stops once k reaches 4.
        if ((type = g_3[k][0]) == 1 && a_14(g_3[k][7], 0) != null && a_14(g_3[k][9], 0) != null) {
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
        try {
            RecordStore store;
            // openRecordStore with false throws when the store does not exist. The catch treats
            // that like an empty store, and a(name) runs instead of a(name, b_5, 0).
            if ((store = RecordStore.openRecordStore(name, false)) == null) {
                a(name);
                return;
            }
            if (store.getNumRecords() == 0) {
                a(name);
                return;
            }
            // Only record 1 is used; it is read into the shared b_5 buffer.
            store.getRecord(1, b_5, 0);
            a(name, b_5, 0);
            store.closeRecordStore();
            return;
        } catch (Exception e) {
            a(name);
            return;
        }
    }

    public static final void c(String name) {
        try {
            int offset = 0;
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
        data[offset++] = (byte) (int) (value >> 56);
        data[offset++] = (byte) (int) (value >> 48);
        data[offset++] = (byte) (int) (value >> 40);
        data[offset++] = (byte) (int) (value >> 32);
        data[offset++] = (byte) (int) (value >> 24);
        data[offset++] = (byte) (int) (value >> 16);
        data[offset++] = (byte) (int) (value >> 8);
        data[offset++] = (byte) (int) value;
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
            int high;
            int rows;
            // The row count is a two-byte big-endian unsigned value.
            int[] values = new int[(rows = (high = (b_5[pos++] & 0xff) << 8) | b_5[pos++] & 0xff) * columns];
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
            Image image;
            return image = Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static final void a(Graphics graphics, Image image, int x, int y, int anchor, int transform) {
        int width = image.getWidth();
        int height = image.getHeight();
        if ((anchor & 1) != 0) {
            int cleared;
            // HCENTER (1) becomes LEFT (4) with x moved back by half the drawn width. Transforms
            // above 3 turn the image by 90 or 270 degrees, so height is the drawn width: a 20x10
            // image with transform 5 at x=50 is drawn from x=45.
            anchor = (cleared = anchor & ~1) | 4;
            x -= (transform > 3 ? height : width) >> 1;
        }
        if ((anchor & 2) != 0) {
            int cleared;
            anchor = (cleared = anchor & ~2) | 0x10;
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
        Image image;
        return image = Image.createRGBImage(g_5, rotated ? height : width, rotated ? width : height, true);
    }

    // Expands palette indices to ARGB; indices below the alpha count take their alpha from the table
    private static final boolean a(int[] out, byte[] data, int width, int height, byte[] palette, byte[] alpha, int transform) {
        int alphaCount = 0;
        if (alpha != null) {
            int b0;
            int b1;
            int b2;
            // The alpha table starts with a 4-byte big-endian count; the alpha of palette index n
            // is at byte 8 + n.
            alphaCount = (b2 = (b1 = (b0 = (alpha[0] & 0xff) << 24) | (alpha[1] & 0xff) << 16) | (alpha[2] & 0xff) << 8)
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
                int argb;
                int rg;
                int rgb;
                // Indices without an alpha entry are opaque, except index 0, which is fully
                // transparent. The palette holds 3 bytes (R, G, B) per index.
                out[base + col] = (rgb = (rg = (argb = index < alphaCount ? (alpha[alphaIndex] & 0xff) << 24 : index == 0 ? 0 : -16777216)
                        | (palette[colorIndex] & 0xff) << 16) | (palette[colorIndex + 1] & 0xff) << 8) | palette[colorIndex + 2] & 0xff;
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
        int unused = 0;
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
            String entry;
            if ((entry = a(list, index, ',')).equals(item)) {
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
                String code;
                if ((code = a(g_6, index, ',')).equals(locale)) {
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
}
