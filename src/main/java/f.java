import javax.microedition.lcdui.Graphics;

/**
 * The text panel: a paged, scrolling text box tied to a UI state, which also takes that state's
 * key events. The text is wrapped into lines once, when it is set; the panel shows the lines that
 * fit its rectangle from line k on. UP and DOWN scroll by a line, the panel's own event turns to
 * the next page. Unless a_3 is set, each view is typed out character by character.
 */
public class f {

    // Milliseconds per character while a view is typed out.
    private static final int q = 20;

    // Hold time before UP and DOWN repeat.
    private static final int r = 400;

    // More text below / above, for the panel drawn last.
    private static boolean s;
    private static boolean t;

    // Style; 2 draws no scroll arrows.
    public int a;
    // Shows each view at once instead of typing it out.
    public boolean a_3;
    // UP and DOWN scroll the text.
    public boolean c;

    // Rectangle, heading font, body font, event, text, soft hyphens in the text; line lengths and
    // heights, first line in view, line count, lines in view, time the view started, last UP/DOWN
    // press taken, typing skipped (view shown in full).
    private long b;
    private int d;
    private int e;
    private int f;
    private String g;
    private boolean h;
    private short[] i = new short[32];
    private short[] j = new short[32];
    private int k;
    private int l;
    private int m;
    private int n;
    private int o;
    private boolean p;

    public f(int style) {
        a = style;
    }

    /**
     * rect in a_3 packing; heading is the font of "{h}" paragraphs, font the font of the others;
     * event is the event the panel takes while it has more to show, -128 for none.
     */
    public void a(long rect, int heading, int font, int event) {
        b = rect;
        d = heading;
        e = font;
        f = event;
    }

    public void a(String text) {
        g = text;
        h = AppTHQswfb.a_25(text);
        int width = AppTHQswfb.a_4(b);
        int length = text.length();
        int pos = 0;
        int selected = -1;
        l = 0;
        while (pos < length) {
            selected = AppTHQswfb.b(selected, text, pos, d, e);
            int count = AppTHQswfb.a(selected, width, text, pos);
            // A character wider than the panel ends the text.
            if (count <= 0) {
                break;
            }
            if (l == i.length) {
                short[] runs = new short[l << 1];
                System.arraycopy(i, 0, runs, 0, l);
                i = runs;
                runs = new short[l << 1];
                System.arraycopy(j, 0, runs, 0, l);
                j = runs;
            }
            i[l] = (short) count;
            j[l] = (short) AppTHQswfb.m(selected);
            l++;
            pos += count;
        }
        k = 0;
        a_4();
    }

    // Starts the view at line k: counts the lines that fit and sets the arrow flags.
    private void a_4() {
        int height = AppTHQswfb.b(b);
        int y = 0;
        m = 0;
        while (k + m < l && (m == 0 || y + j[k + m] <= height)) {
            y += j[k + m];
            m++;
        }
        s = k + m < l;
        t = k > 0;
        n = AppTHQswfb.n_3();
        p = false;
    }

    // Characters of the lines in view.
    private int b_4() {
        int count = 0;
        for (int line = 0; line < m; line++) {
            count += i[k + line];
        }
        return count;
    }

    public void a(Graphics g) {
        s = k + m < l;
        t = k > 0;
        int pos = 0;
        for (int line = 0; line < k; line++) {
            pos += i[line];
        }
        AppTHQswfb.a(b);
        if (a_2()) {
            AppTHQswfb.a(g, 0, 0, this.g, pos, i, -1, k, m, d, e, 17, h);
        } else {
            // Whole lines typed so far, then the part of the next one.
            int left = (AppTHQswfb.n_3() - n) / q;
            int y = 0;
            int line = 0;
            while (left >= i[k + line]) {
                left -= i[k + line];
                y += j[k + line];
                line++;
            }
            AppTHQswfb.a(g, 0, 0, this.g, pos, i, -1, k, line, d, e, 17, h);
            for (int done = 0; done < line; done++) {
                pos += i[k + done];
            }
            AppTHQswfb.a(g, 0, y, this.g, pos, i, left, k + line, 1, d, e, 17, h);
        }
        AppTHQswfb.d();
    }

    public int a_3() {
        if (f == -128 || a_2() && k + m >= l) {
            return -128;
        }
        return f;
    }

    /**
     * The panel's event: shows the rest of a view being typed out, else turns to the next page.
     */
    public void a() {
        if (!a_2()) {
            p = true;
        } else if (k + m < l) {
            k += m;
            a_4();
        }
        AppTHQswfb.d(true);
    }

    public void c_3() {
        if (c && (AppTHQswfb.f_6(1) || AppTHQswfb.f_6(6))) {
            int press;
            if ((press = AppTHQswfb.d_6(o, r)) > 0) {
                o = press;
                if (AppTHQswfb.f_6(6)) {
                    if (k + m < l) {
                        k++;
                        a_4();
                        p = true;
                        AppTHQswfb.d(true);
                    }
                } else if (k > 0) {
                    k--;
                    a_4();
                    p = true;
                    AppTHQswfb.d(true);
                }
            }
        }
        if (!a_2()) {
            AppTHQswfb.d(false);
        }
    }

    /**
     * True once the lines in view are fully shown.
     */
    public boolean a_2() {
        return a_3 || p || (AppTHQswfb.n_3() - n) / q >= b_4();
    }

    public static boolean b() {
        return s;
    }

    public static boolean c() {
        return t;
    }

    public static void b_3() {
        s = false;
        t = false;
    }
}
