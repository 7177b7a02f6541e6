import java.util.Random;

/**
 * A pausable clock. The root clock (no parent) follows the system time; a child follows its
 * parent's time. The field time holds the clock's own time in ms; update() brings
 * it up to date.
 */
public class Clock {

    private static final Random random = new Random();

    public int time;
    private final Clock parentClock;
    private long lastParentTime;
    private boolean paused;

    public Clock(Clock parent) {
        parentClock = parent;
        paused = true;
        lastParentTime = parentTime();
    }

    public static long systemTime() {
        return System.currentTimeMillis();
    }

    public static int randomInt() {
        return random.nextInt();
    }

    private long parentTime() {
        return parentClock == null ? systemTime() : parentClock.time;
    }

    /** Adds the time passed since the last update, unless paused. */
    public void update() {
        long now = parentTime();
        if (!paused) {
            time += (int) (now - lastParentTime);
        }
        lastParentTime = now;
    }

    /** Pauses. */
    public void pause() {
        update();
        paused = true;
    }

    /** Resumes from the parent's current time. */
    public void resume() {
        lastParentTime = parentTime();
        paused = false;
    }

    /** Resets the time to 0 and stops. */
    public void reset() {
        time = 0;
        paused = true;
        lastParentTime = parentTime();
    }
}
