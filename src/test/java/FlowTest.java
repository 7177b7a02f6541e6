import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The screen flow of /db: boot to the main menu, sub-menus and back, exit with confirmation. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FlowTest {

    @BeforeClass
    public static void boot() {
        Emu.boot("game.jad");
    }

    /** Turns the main menu's carousel until the item with this label is selected, then fires it. */
    static void choose(int label) {
        for (int i = 0; i < 12 && !AppTHQswfb.a_11(label).equals(AppTHQswfb.c_8(AppTHQswfb.l_3())); i++) {
            Emu.press(Emu.RIGHT);
        }
        assertEquals(AppTHQswfb.a_11(label), AppTHQswfb.c_8(AppTHQswfb.l_3()));
        Emu.press(Emu.FIRE);
    }

    @Test
    public void a_bootsThroughLanguageMenuSplashAndLoadToTheMainMenu() {
        Emu.waitFor(18, 3000);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        assertEquals(72, Emu.state());
        Emu.waitFor(5, 10000);
        Emu.waitFor(3, 5000);
        assertEquals("pl", AppTHQswfb.a_22());
        assertEquals("Pomoc", AppTHQswfb.a_11(41));
        Emu.run(1500);
        assertTrue(Emu.detail(0, 90, 128, 40) > 50);
    }

    @Test
    public void b_optionsAndHelpOpenAndLeadBack() {
        choose(42);
        Emu.waitFor(29, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
        choose(41);
        Emu.waitFor(66, 3000);
        Emu.press(Emu.RIGHT);
        Emu.press(Emu.FIRE);
        Emu.waitFor(68, 2000);
        assertEquals(AppTHQswfb.a_11(61), AppTHQswfb.p_6());
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(66, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
    }

    @Test
    public void c_exitAsksFirstAndNoLeadsBack() {
        choose(58);
        Emu.waitFor(4, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
        choose(58);
        Emu.waitFor(4, 1000);
        Emu.press(Emu.FIRE);
        assertEquals(0, Emu.state());
    }
}
