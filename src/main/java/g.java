/**
 * The pool of timed effects, each optionally attached to a game object. Declared here with the
 * members AppTHQswfb uses; the [world] issue writes them.
 */
public class g {

    public static g a(c owner, boolean flag, int x, int y, int sx, int sy, int kind, int duration) {
        throw new UnsupportedOperationException("[world]");
    }

    public static void a() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void b() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void c() {
        throw new UnsupportedOperationException("[world]");
    }

    public static void b_3(int now) {
        throw new UnsupportedOperationException("[world]");
    }
}
