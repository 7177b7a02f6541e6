import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's only screen. It draws its own soft-key labels, so it runs full screen, and hands
 * paint, keys and visibility on to AppTHQswfb.
 */
public class GameCanvas extends Canvas {

    public GameCanvas() {
        setFullScreenMode(true);
    }

    /**
     * Asks for a redraw. It does not wait for it: AppTHQswfb calls this while holding the lock that
     * paint takes, so serving the repaint here would deadlock.
     */
    public void requestRepaint() {
        repaint();
    }

    protected void paint(Graphics g) {
        AppTHQswfb.paintCanvas(g, getWidth(), getHeight());
    }

    protected void keyPressed(int keyCode) {
        AppTHQswfb.handleKeyPress(keyCode);
    }

    protected void keyReleased(int keyCode) {
        AppTHQswfb.handleKeyRelease(keyCode);
    }

    protected void hideNotify() {
        AppTHQswfb.onHideNotify();
    }

    protected void showNotify() {
        AppTHQswfb.onShowNotify();
    }
}
