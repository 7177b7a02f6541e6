import java.util.TimerTask;

/**
 * The frame tick: AppTHQswfb schedules it every AppTHQswfb.a ms. Each run counts one frame and
 * has the canvas repaint.
 */
public class a extends TimerTask {

    public void run() {
        AppTHQswfb.O();
        AppTHQswfb.a_2.a();
    }
}
