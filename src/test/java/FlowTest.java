/*
 * Drives one MIDlet, booted once with game.jad, through its screen flow, with the methods run in
 * name order so each starts where the last one stopped. Every test but e_ ends back on the main
 * menu, state 3, and e_ leaves the MIDlet in state 0. States are checked by number through
 * Emu.waitFor, which paints frames until the state comes or fails after its time. da_ changes the
 * static tables and a private deadline in place and puts the table row back in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The screen flow of /db and the MIDlet's life: boot to the main menu, sub-menus and back, the
 * MIDlet paused and resumed, exit with confirmation.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FlowTest {

    @BeforeClass
    public static void boot() {
        Emu.boot("game.jad");
    }

    @Test
    public void a_bootsThroughLanguageMenuSplashAndLoadToTheMainMenu() {
        // State 18 is the language menu, and DOWN moves to the second language, which is why the
        // labels checked below are Polish.
        Emu.waitFor(18, 3000);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        // FIRE goes straight to state 72, and the flow then passes through state 5 before the main
        // menu, state 3.
        assertEquals(72, Emu.state());
        Emu.waitFor(5, 10000);
        Emu.waitFor(3, 5000);
        assertEquals("pl", AppTHQswfb.getLanguageCode());
        assertEquals("Pomoc", AppTHQswfb.getString(41));
        Emu.run(1500);
        // detail counts the pixels in the rows from y 90 to 130 that differ from the strip's
        // top-left pixel, so a count over 50 means the menu has drawn there after 1.5 s of frames.
        assertTrue(Emu.detail(0, 90, 128, 40) > 50);
    }

    @Test
    public void b_optionsAndHelpOpenAndLeadBack() {
        Emu.choose(42);
        Emu.waitFor(29, 1000);
        Emu.run(500);
        assertEquals("one FIRE selects once", 29, Emu.state());
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
        Emu.choose(41);
        Emu.waitFor(66, 3000);
        Emu.press(Emu.RIGHT);
        Emu.press(Emu.FIRE);
        Emu.waitFor(68, 2000);
        // Label 41 opens the help list; RIGHT moves to the second entry, whose page text must
        // equal label 61.
        assertEquals(AppTHQswfb.getString(61), AppTHQswfb.helpPageText());
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(66, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
    }

    @Test
    public void c_hiddenOrPausedTheMidletStopsItsClockUnderThePausedBarAndLeftSoftResumes() {
        // On the first pass the canvas is hidden, and on the second the MIDlet is paused; both
        // must freeze getUiTime and show the same bar.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                AppTHQswfb.canvas.hideNotify();
            } else {
                AppTHQswfb.instance.pauseApp();
            }
            int t = AppTHQswfb.getUiTime();
            Emu.run(500);
            assertEquals(t, AppTHQswfb.getUiTime());
            // The bar at the bottom: black, its grey rule, "Pauza" and "Wznów".
            assertEquals(0, Emu.pixel(64, 108));
            assertEquals(0xcccccc, Emu.pixel(64, 109));
            // The bar's black top-left is the reference, so more than 200 differing pixels in the
            // bottom 128x52 strip means its text is drawn.
            assertTrue(Emu.detail(0, 108, 128, 52) > 200);
            Emu.press(Emu.SOFT_LEFT);
            Emu.run(300);
            // After SOFT_LEFT and at least 300 ms of frames, a clock that moved by more than 200
            // shows it runs again.
            assertTrue(AppTHQswfb.getUiTime() > t + 200);
            assertTrue(Emu.pixel(64, 109) != 0xcccccc);
        }
        assertEquals(3, Emu.state());
    }

    @Test
    public void d_lockedChapterIsRefused() {
        Emu.choose(37);
        Emu.waitFor(13, 5000);
        // RIGHT selects the second chapter, which is locked, so FIRE leaves the state at 13; LEFT
        // goes back to the first, which opens state 14.
        Emu.press(Emu.RIGHT);
        Emu.press(Emu.FIRE);
        Emu.run(500);
        assertEquals(13, Emu.state());
        Emu.press(Emu.LEFT);
        Emu.press(Emu.FIRE);
        Emu.waitFor(14, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(13, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
    }

    @Test
    public void da_aChainEndingInBackGoesBackAndAnElapsedTimeoutFiresOnce() throws Exception {
        // The language chain's last row, which returns to the options (29), made to go back (-4).
        int[] rows = AppTHQswfb.tables[3];
        int row = 0;
        // A row's target sits in its high 16 bits: 29 << 16 is 1900544, and -4 << 16 is -262144.
        while (rows[row] != 29 << 16) {
            row++;
        }
        rows[row] = -4 << 16;
        try {
            Emu.choose(42);
            Emu.waitFor(29, 1000);
            Emu.choose(55);
            Emu.waitFor(30, 1000);
            // The language in use again: no change, so the chain's last row.
            Emu.press(Emu.FIRE);
            Emu.waitFor(29, 1000);
        } finally {
            rows[row] = 29 << 16;
        }
        // A deadline that has passed in a state whose event 60 changes nothing: it is spent.
        java.lang.reflect.Field deadline = AppTHQswfb.class.getDeclaredField("stateDeadline");
        deadline.setAccessible(true);
        deadline.setInt(null, 0);
        Emu.run(300);
        assertEquals(Integer.MAX_VALUE, deadline.getInt(null));
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
    }

    @Test
    public void db_aListsLastOneCharacterFieldIsFoundAndTheHistoryWrapsAfterFive() {
        // Field 1 of "en,x" is "x", and a string with no separator is its own field 0.
        assertEquals("x", AppTHQswfb.splitField("en,x", 1, ','));
        assertEquals("x", AppTHQswfb.splitField("x", 0, ','));
        AppTHQswfb.clearValueStack();
        // After six pushes, the pops still return the newest values first, 6 and then 5.
        for (int i = 1; i <= 6; i++) {
            AppTHQswfb.pushValue(i);
        }
        assertEquals(6, AppTHQswfb.popValue());
        assertEquals(5, AppTHQswfb.popValue());
    }

    @Test
    public void e_exitAsksFirstAndNoLeadsBack() {
        // Label 58 opens the confirmation, state 4: SOFT_RIGHT says no and returns to 3, and FIRE
        // says yes, leaving state 0.
        Emu.choose(58);
        Emu.waitFor(4, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
        Emu.choose(58);
        Emu.waitFor(4, 1000);
        Emu.press(Emu.FIRE);
        assertEquals(0, Emu.state());
    }
}
