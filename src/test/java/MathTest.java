import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** AppTHQswfb's sine table and h's fixed-point conversions. */
public class MathTest {

    @Test
    public void sineTableCoversTheTurnIn512Steps() {
        assertEquals(0, AppTHQswfb.c(0, 1000));
        assertEquals(1000, AppTHQswfb.c(128, 1000));
        assertEquals(0, AppTHQswfb.c(256, 1000));
        assertEquals(-1000, AppTHQswfb.c(384, 1000));
        assertEquals(AppTHQswfb.c(64, 1000), AppTHQswfb.c(64 + 512, 1000));
        assertEquals(AppTHQswfb.c(-64, 65536), -AppTHQswfb.c(64, 65536));
    }

    @Test
    public void fixedPointRoundTripsAndPackedPositions() {
        assertEquals(128, h.b(h.a(128)));
        assertEquals(-3, h.b(h.a(-3)));
        long pos = (long) h.a(224) << 32 | h.a(256) & 0xffffffffL;
        assertEquals(224, h.a(pos));
        assertEquals(256, h.b(pos));
        // The view is 128 px wide around the world's centre, 917504 in fixed point.
        assertEquals(224 - 64, AppTHQswfb.x_2);
        assertEquals(true, h.a(pos, 0));
        assertEquals(false, h.a(pos + ((long) h.a(65) << 32), 0));
        assertEquals(true, h.a(pos + ((long) h.a(65) << 32), h.a(2)));
    }
}
