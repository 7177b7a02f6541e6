import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The binary resources as the game's own loader reads them: fonts, sprites, tile maps, tunes. */
public class ArtTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("game.jad", 1);
    }

    @Test
    public void everyShippedStringIsDrawableInEveryFont() {
        assertEquals("pl", AppTHQswfb.a_22());
        for (int f = 0; f < 4; f++) {
            // *368# steps the font sheet to the next font and lists the characters it can draw.
            Emu.type("*368#");
            assertEquals(f, AppTHQswfb.k);
            int strings = 0;
            for (int id = 0; id < 335; id++) {
                String s = AppTHQswfb.a_11(id);
                if (s == null)
                    continue;
                strings++;
                for (int i = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    assertTrue(id + ": " + s, ch == ' ' || AppTHQswfb.a_15.indexOf(ch) >= 0);
                    // A character of width 0 would stall the word wrap.
                    assertTrue(id + ": " + s, AppTHQswfb.a(f, ch) > 0);
                }
            }
            assertTrue(strings > 250);
            assertTrue(AppTHQswfb.m(f) >= 12 && AppTHQswfb.m(f) <= 16);
        }
        Emu.type("*368#");
        assertEquals(null, AppTHQswfb.a_15);
    }

    @Test
    public void everySpriteHasAnImageAndEveryStageATileMap() {
        for (int s = 0; s < 235; s++)
            assertNotNull("sprite " + s, AppTHQswfb.a_14(s, 0));
        for (int stage = 8; stage >= 0; stage--) {
            AppTHQswfb.v_5(stage);
            assertEquals(15, AppTHQswfb.a_28[2][0]);
            assertEquals(stage & 1, AppTHQswfb.a_28[0][1] >> 4 ^ 1);
        }
        // Slot 0 is absent; 1-3 hold their own tunes.
        assertArrayEquals(new int[] { -2, -1, -1, -1 }, AppTHQswfb.b_3);
    }
}
