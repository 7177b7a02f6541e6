import java.util.Random;

/**
 * A pausable clock. The root clock (no parent) follows the system time; a child follows its
 * parent's time. a is the clock's own time in ms, brought up to date by d().
 */
public class e {

    private static final Random c_2 = new Random();

    public int a;
    private final e b_2;
    private long d_2;
    private boolean e_2;

    public e(e parent) {
        b_2 = parent;
        e_2 = true;
        d_2 = b_3();
    }

    public static long a() {
        return System.currentTimeMillis();
    }

    public static int a_2() {
        return c_2.nextInt();
    }

    private long b_3() {
        return b_2 == null ? a() : b_2.a;
    }

    /** Adds the time passed since the last update, unless paused. */
    public void d() {
        long now = b_3();
        if (!e_2) {
            a += (int) (now - d_2);
        }
        d_2 = now;
    }

    /** Pauses. */
    public void b() {
        d();
        e_2 = true;
    }

    /** Resumes from the parent's current time. */
    public void a_3() {
        d_2 = b_3();
        e_2 = false;
    }

    /** Resets the time to 0 and stops. */
    public void c() {
        a = 0;
        e_2 = true;
        d_2 = b_3();
    }
}
