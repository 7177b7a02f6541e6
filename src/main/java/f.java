import javax.microedition.lcdui.Graphics;

/**
 * The text panel: a paged, scrolling text box tied to a UI state, which also takes that state's
 * key events. Declared here with the members AppTHQswfb uses; the [panel] issue writes them.
 */
public class f {

    public int a;
    public boolean a_3;
    public boolean c;

    public f(int style) {
        throw new UnsupportedOperationException("[panel]");
    }

    public void a(long rect, int font, int align, int event) {
        throw new UnsupportedOperationException("[panel]");
    }

    public void a(String text) {
        throw new UnsupportedOperationException("[panel]");
    }

    public void a(Graphics g) {
        throw new UnsupportedOperationException("[panel]");
    }

    public int a_3() {
        throw new UnsupportedOperationException("[panel]");
    }

    public void a() {
        throw new UnsupportedOperationException("[panel]");
    }

    public void c_3() {
        throw new UnsupportedOperationException("[panel]");
    }

    public boolean a_2() {
        throw new UnsupportedOperationException("[panel]");
    }

    public static boolean b() {
        throw new UnsupportedOperationException("[panel]");
    }

    public static boolean c() {
        throw new UnsupportedOperationException("[panel]");
    }

    public static void b_3() {
        throw new UnsupportedOperationException("[panel]");
    }
}
