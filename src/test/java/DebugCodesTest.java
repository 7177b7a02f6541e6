import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The debug codes, typed on the main menu of a descriptor without Enable-Cheats: *878# the memory
 * check, *787# the label check. (*368#, the font sheet, is typed by ArtTest.)
 */
public class DebugCodesTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("game.jad", 0);
    }

    /** The pixels of the screen's middle rows, where the memory check writes its line. */
    static int[] middle() {
        int[] rgb = new int[128 * 20];
        Emu.frame().getRGB(rgb, 0, 128, 0, 80, 128, 20);
        return rgb;
    }

    @Test
    public void memoryCheckAndLabelCheckShowTheirScreens() {
        // *878# takes a 2 KB buffer, or gives it back, and says which ("TST true", "TST false") on
        // a white screen for 2.5 s of the clock.
        Emu.type("*878#");
        assertNotNull(AppTHQswfb.testBuffer);
        int[] taken = middle();
        assertEquals(0xffffff, Emu.pixel(0, 100));
        assertTrue(Emu.detail(0, 80, 128, 20) > 30);
        Emu.run(2600);
        assertTrue(Emu.pixel(0, 100) != 0xffffff);
        Emu.type("*878#");
        assertNull(AppTHQswfb.testBuffer);
        assertFalse(Arrays.equals(taken, middle()));
        Emu.run(2600);

        // *787# checks every label against its limits in $check: all fit, so the top half is
        // green. Typed again, it goes.
        Emu.type("*787#");
        Emu.frame();
        assertEquals(0x00ff00, Emu.pixel(0, 0));
        assertEquals(0x00ff00, Emu.pixel(127, 79));
        assertTrue(Emu.pixel(0, 80) != 0x00ff00);
        Emu.type("*787#");
        Emu.frame();
        assertTrue(Emu.pixel(0, 0) != 0x00ff00);
        assertEquals(3, Emu.state());
    }
}
