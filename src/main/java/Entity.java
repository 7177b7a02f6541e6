/**
 * Base of every world object. Live objects form a list starting at listHead, in the order
 * they were made. The packed position holds x in its high and y in its low 32 bits, both in
 * fixed point with 12 fraction bits; the statics convert between fixed point and pixels.
 */
public abstract class Entity {

    public static Entity listHead;
    public static byte[] reservedBytes;

    public long position;
    public int entityKind;
    /** Whether the object is live (ticked, drawn, kept in the list). */
    boolean alive;
    private Entity next;

    public Entity(int kind) {
        entityKind = kind;
        alive = true;
        if (listHead == null) {
            listHead = this;
        } else {
            Entity last = listHead;
            while (last.next != null) {
                last = last.next;
            }
            last.next = this;
        }
    }

    /** The next object in the list. */
    public Entity getNext() {
        return next;
    }

    /** Whether this is a live pickup (kinds 2-5, power-up kind - 2). */
    public boolean isLivePickup() {
        return alive && entityKind >= 2 && entityKind <= 5;
    }

    public void setAlive(boolean active) {
        alive = active;
    }

    /** Winds the object down at the end of a level: by default it simply leaves. */
    public void windDown() {
        setAlive(false);
    }

    /** One tick of the object's own behaviour. */
    public abstract void tick();

    public static int toFixed(int px) {
        return px << 12;
    }

    public static int toPixels(int fx) {
        return fx >> 12;
    }

    public static int pixelX(long pos) {
        return toPixels((int) (pos >> 32));
    }

    public static int pixelY(long pos) {
        return toPixels((int) pos);
    }

    /** Whether pos lies in the world rectangle grown by m on every side (shrunk when m < 0). */
    public static boolean isInWorld(long pos, int m) {
        int x = (int) (pos >> 32);
        int y = (int) pos;
        return x >= AppTHQswfb.WORLD_LEFT - m && x <= AppTHQswfb.WORLD_RIGHT + m && y >= AppTHQswfb.WORLD_TOP - m
                && y <= AppTHQswfb.WORLD_BOTTOM + m;
    }

    /** Empties the list. */
    public static void clearList() {
        listHead = null;
    }

    /** Ticks every active object, then unlinks the inactive ones. */
    public static void tickAll() {
        for (Entity node = listHead; node != null; node = node.next) {
            if (node.alive) {
                node.tick();
            }
        }
        Entity prev = null;
        for (Entity node = listHead; node != null; node = node.next) {
            if (node.alive) {
                prev = node;
            } else if (prev == null) {
                listHead = node.next;
            } else {
                prev.next = node.next;
            }
        }
    }
}
