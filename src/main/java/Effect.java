import java.util.Random;
import javax.microedition.lcdui.Graphics;

/**
 * The pool of timed effects, each optionally attached to a game object. A free effect sits at a
 * world pixel position; an attached one is offset from its owner's drawn point.
 */
public class Effect {

    /** Live effects. */
    public static final Effect[] pool = new Effect[12];
    private static final Random rng = new Random();
    private static int currentTime;

    public Actor owner;
    /** Restarts instead of ending. */
    public boolean looping;
    public int posX;
    public int posY;
    public int spreadX;
    public int spreadY;
    public int kind;
    public int duration;
    public int startTime;
    private long seed;

    /** Starts an effect of a kind, taking the oldest slot when the pool is full. */
    public static Effect start(Actor owner, boolean loop, int x, int y, int sx, int sy, int kind, int duration) {
        int slot = pool.length - 1;
        while (slot > 0 && pool[slot] != null) {
            slot--;
        }
        for (int k = pool.length - 1; pool[slot] != null && k >= 0; k--) {
            if (pool[k].startTime < pool[slot].startTime) {
                slot = k;
            }
        }
        Effect fx = new Effect();
        fx.owner = owner;
        fx.looping = loop;
        fx.posX = x;
        fx.posY = y;
        fx.spreadX = sx;
        fx.spreadY = sy;
        fx.kind = kind;
        fx.duration = duration;
        fx.startTime = currentTime;
        fx.seed = rng.nextLong();
        pool[slot] = fx;
        return fx;
    }

    /** The falling flakes over the whole view of the snowy stages. */
    public static void startSnow() {
        start(null, true, AppTHQswfb.VIEW_LEFT, AppTHQswfb.VIEW_TOP, 40, 0, 6, 4000);
    }

    public static void reset() {
        currentTime = 0;
        clear();
    }

    public static void clear() {
        for (int k = pool.length - 1; k >= 0; k--) {
            pool[k] = null;
        }
    }

    /** Ends the effects whose time is up; looping ones start over. */
    public static void update(int now) {
        currentTime = now;
        for (int k = pool.length - 1; k >= 0; k--) {
            Effect fx = pool[k];
            if (fx != null && now - fx.startTime >= fx.duration) {
                if (fx.looping) {
                    fx.startTime = now;
                } else {
                    pool[k] = null;
                    if (fx.owner != null && fx.owner.effect == fx) {
                        fx.owner.effect = null;
                    }
                }
            }
        }
    }

    /** 0..1024 as the effect runs. */
    public int progress() {
        return AppTHQswfb.min(1024, (currentTime - startTime << 10) / AppTHQswfb.max(1, duration));
    }

    /** 2 when attached to an object, else 0. */
    public int drawMode() {
        return owner != null ? 2 : 0;
    }

    private int randomBelow(int n) {
        return n <= 0 ? 0 : (rng.nextInt() >>> 1) % n;
    }

    /** Draws the effect in world pixels. */
    public void draw(Graphics graphics) {
        int x = posX;
        int y = posY;
        if (owner != null) {
            x += Entity.pixelX(owner.position);
            y += Entity.pixelY(owner.position) - owner.elevation;
        }
        int t = progress();
        rng.setSeed(seed);
        switch (kind) {
            case 6:
                graphics.setColor(0xE0E8FF);
                for (int n = spreadX; n > 0; n--) {
                    int fx = x + (randomBelow(128) + (t >> 6) * (1 + randomBelow(3))) % 128;
                    int fy = y + (randomBelow(160) + (t * 160 >> 10)) % 160;
                    AppTHQswfb.fillRect(graphics, fx, fy, 1, 1);
                }
                return;
            case 7:
                for (int n = 8; n > 0; n--) {
                    int angle = randomBelow(512);
                    int r = (spreadX * t >> 10) * (50 + randomBelow(50)) / 100;
                    graphics.setColor(AppTHQswfb.blendColor(0xFFF080, 0xC04000, t >> 2));
                    AppTHQswfb.fillRect(graphics, x + AppTHQswfb.sin(angle + 128, r), y + AppTHQswfb.sin(angle, spreadY * r / AppTHQswfb.max(1, spreadX)), 2, 2);
                }
                return;
            default:
                graphics.setColor(0xA0E0FF);
                for (int n = 6; n > 0; n--) {
                    int angle = randomBelow(512) + (randomBelow(128) * t >> 10);
                    int r = 2 + randomBelow(6);
                    AppTHQswfb.fillRect(graphics, x + AppTHQswfb.sin(angle + 128, r * spreadX), y + AppTHQswfb.sin(angle, r * spreadY) - (t >> 7), 1, 1);
                }
        }
    }
}
