import java.io.DataInputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
    public static int a = 70;
    public static d a_2;
    public static Display a_3;
    public static byte[] a_4;
    public static AppTHQswfb a_5;
    public static final Object a_6 = new Object();
    public static Graphics a_7;
    public static int d;
    private static int[] w = new int[72];
    private static boolean A = true;
    private static boolean B;
    private static final int[] x = new int[335];
    public static DataInputStream a_11;
    public static int i;
    private static boolean D;
    private static boolean J;
    private static boolean K;
    private static short[][] b_7;
    public static int k;
    public static int[][] a_16;
    private static final f[] a_19;
    private static short[] e_7;
    private static char a_20;
    private static int bw;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    private static Thread[] a_21;
    private static Image[] b_8;
    private static int bx;
    private static int by;
    public static int q;
    public static volatile int r;
    private static boolean L;
    private static final e b_9;
    private static int bz;
    private static int[] z_3;
    private static int bC;
    private static int bD;
    private static boolean M;
    private static boolean N;
    private static boolean O;
    private static boolean P;
    private static boolean Q;
    private static boolean R;
    private static boolean S;
    public static final int t;
    public static final int u;
    public static final StringBuffer b_10;
    public static byte a_24;
    public static c a_25;
    public static boolean a_26;
    public static boolean b_12;
    public static boolean c_7;
    public static int[] h_5;
    public static int I_2;
    public static int J_2;
    public static long a_27;
    public static final byte[] c_8;
    public static int T;
    public static int U;
    public static boolean f_7;
    public static boolean g_7;
    public static int V;
    public static int W;
    public static int X;
    public static boolean h_6;
    public static boolean i_5;
    public static boolean k_3;
    public static boolean m_2;
    public static boolean n_2;
    public static final byte[] g_8;
    public static byte[] h_7;
    public static byte[] i_6;
    public static byte[] k_4;
    public static byte[] l_3;
    public static int[] l_4;
    public static final byte[] m_3;
    public static final byte[] n_3;
    public static final byte[] o_2;
    public static byte[] p_2;
    public static final byte[] q_2;
    public static final byte[] s_2;
    public static byte[] t_2;
    public static final int[] o_3;
    public static int[] r_3;
    public static short[] d_8;
    public static boolean w_4;
    public static final int[] v_4;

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
        int text = b(0, p_2(), 2) >> 16;
        int idx = text & 0xFF;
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
                    y2 = h - totalH + dy;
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
                while ((ch == ' ' || ch == '\t') && pos < length) {
                    ch = s.charAt(pos);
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
            Image img = b_8[idx];
            // Anchor 3 centres the image on the 128x160 screen.
            a_7.drawImage(img, 64, 80, 3);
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
}
