import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's only screen. It draws its own soft-key labels, so it runs full screen, and hands
 * paint, keys and visibility on to AppTHQswfb.
 */
public class d extends Canvas {

    public d() {
        setFullScreenMode(true);
    }

    /**
     * Asks for a redraw. It does not wait for it: AppTHQswfb calls this while holding the lock that
     * paint takes, so serving the repaint here would deadlock.
     */
    public void a() {
        repaint();
    }

    protected void paint(Graphics g) {
        AppTHQswfb.d(g, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode) {
        AppTHQswfb.g_4(keyCode);
    }

    protected void keyReleased(int keyCode) {
        AppTHQswfb.h_4(keyCode);
    }

    protected void hideNotify() {
        AppTHQswfb.Q();
    }

    protected void showNotify() {
        AppTHQswfb.P();
    }
}
