import java.util.TimerTask;

/**
 * The frame tick: AppTHQswfb schedules it every AppTHQswfb.framePeriod ms. Each run counts one frame and
 * has the canvas repaint.
 */
public class FrameTick extends TimerTask {

    public void run() {
        AppTHQswfb.countTimerTick();
        AppTHQswfb.canvas.requestRepaint();
    }
}
