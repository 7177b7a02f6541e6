/*
 * Checks, with no MIDlet booted, the sine lookup and Entity's fixed-point helpers. sin takes an
 * angle in 512 steps per turn and a scale: 128 steps is a quarter turn and gives the full scale,
 * with period 512 and an odd function.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** AppTHQswfb's sine table and h's fixed-point conversions. */
public class MathTest {

    @Test
    public void sineTableCoversTheTurnIn512Steps() {
        assertEquals(0, AppTHQswfb.sin(0, 1000));
        assertEquals(1000, AppTHQswfb.sin(128, 1000));
        assertEquals(0, AppTHQswfb.sin(256, 1000));
        assertEquals(-1000, AppTHQswfb.sin(384, 1000));
        assertEquals(AppTHQswfb.sin(64, 1000), AppTHQswfb.sin(64 + 512, 1000));
        assertEquals(AppTHQswfb.sin(-64, 65536), -AppTHQswfb.sin(64, 65536));
    }

    @Test
    public void fixedPointRoundTripsAndPackedPositions() {
        assertEquals(128, Entity.toPixels(Entity.toFixed(128)));
        assertEquals(-3, Entity.toPixels(Entity.toFixed(-3)));
        // x fills the high 32 bits; y is masked with 0xffffffffL so that a negative value can't
        // sign-extend over x.
        long pos = (long) Entity.toFixed(224) << 32 | Entity.toFixed(256) & 0xffffffffL;
        assertEquals(224, Entity.pixelX(pos));
        assertEquals(256, Entity.pixelY(pos));
        // The view is 128 px wide around the world's centre, 917504 in fixed point.
        assertEquals(224 - 64, AppTHQswfb.VIEW_LEFT);
        assertEquals(true, Entity.isInWorld(pos, 0));
        // Moving x by 65 px leaves the world with margin 0 but stays inside with a margin of 2 px.
        assertEquals(false, Entity.isInWorld(pos + ((long) Entity.toFixed(65) << 32), 0));
        assertEquals(true, Entity.isInWorld(pos + ((long) Entity.toFixed(65) << 32), Entity.toFixed(2)));
    }
}
