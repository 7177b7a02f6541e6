import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * The pool of timed effects, each optionally attached to a game object. A free effect sits at a
 * world pixel position; an attached one is offset from its owner's drawn point.
 */
public class g {

    /** Live effects. */
    public static final g[] a_2 = new g[12];
    private static final Random b_2 = new Random();
    private static int c_2;

    public c a;
    /** Restarts instead of ending. */
    public boolean b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int k;
    public int i;
    private long j;

    /** Starts an effect of a kind, taking the oldest slot when the pool is full. */
    public static g a(c owner, boolean loop, int x, int y, int sx, int sy, int kind, int duration) {
        int slot = a_2.length - 1;
        while (slot > 0 && a_2[slot] != null) {
            slot--;
        }
        for (int k = a_2.length - 1; a_2[slot] != null && k >= 0; k--) {
            if (a_2[k].i < a_2[slot].i) {
                slot = k;
            }
        }
        g fx = new g();
        fx.a = owner;
        fx.b = loop;
        fx.c = x;
        fx.d = y;
        fx.e = sx;
        fx.f = sy;
        fx.g = kind;
        fx.k = duration;
        fx.i = c_2;
        fx.j = b_2.nextLong();
        a_2[slot] = fx;
        return fx;
    }

    /** The falling flakes over the whole view of the snowy stages. */
    public static void a() {
        a(null, true, AppTHQswfb.x_2, AppTHQswfb.y_3, 40, 0, 6, 4000);
    }

    public static void b() {
        c_2 = 0;
        c();
    }

    public static void c() {
        for (int k = a_2.length - 1; k >= 0; k--) {
            a_2[k] = null;
        }
    }

    /** Ends the effects whose time is up; looping ones start over. */
    public static void b_3(int now) {
        c_2 = now;
        for (int k = a_2.length - 1; k >= 0; k--) {
            g fx = a_2[k];
            if (fx != null && now - fx.i >= fx.k) {
                if (fx.b) {
                    fx.i = now;
                } else {
                    a_2[k] = null;
                    if (fx.a != null && fx.a.R == fx) {
                        fx.a.R = null;
                    }
                }
            }
        }
    }

    /** 0..1024 as the effect runs. */
    public int a_3() {
        return AppTHQswfb.b(1024, (c_2 - i << 10) / AppTHQswfb.a(1, k));
    }

    /** 2 when attached to an object, else 0. */
    public int b_4() {
        return a != null ? 2 : 0;
    }

    private int a(int n) {
        return n <= 0 ? 0 : (b_2.nextInt() >>> 1) % n;
    }

    /** Draws the effect in world pixels. */
    public void a(Graphics graphics) {
        int x = c;
        int y = d;
        if (a != null) {
            x += h.a(a.e);
            y += h.b(a.e) - a.B;
        }
        int t = a_3();
        b_2.setSeed(j);
        switch (g) {
            case 6:
                graphics.setColor(0xE0E8FF);
                for (int n = e; n > 0; n--) {
                    int fx = x + (a(128) + (t >> 6) * (1 + a(3))) % 128;
                    int fy = y + (a(160) + (t * 160 >> 10)) % 160;
                    AppTHQswfb.e(graphics, fx, fy, 1, 1);
                }
                return;
            case 7:
                for (int n = 8; n > 0; n--) {
                    int angle = a(512);
                    int r = (e * t >> 10) * (50 + a(50)) / 100;
                    graphics.setColor(AppTHQswfb.d(0xFFF080, 0xC04000, t >> 2));
                    AppTHQswfb.e(graphics, x + AppTHQswfb.c(angle + 128, r), y + AppTHQswfb.c(angle, f * r / AppTHQswfb.a(1, e)), 2, 2);
                }
                return;
            default:
                graphics.setColor(0xA0E0FF);
                for (int n = 6; n > 0; n--) {
                    int angle = a(512) + (a(128) * t >> 10);
                    int r = 2 + a(6);
                    AppTHQswfb.e(graphics, x + AppTHQswfb.c(angle + 128, r * e), y + AppTHQswfb.c(angle, r * f) - (t >> 7), 1, 1);
                }
        }
    }
}
