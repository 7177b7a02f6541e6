import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The game (state 6) as a player meets it: the glyph tutorial, a level lost, a boss level, a level won. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("cheats.jad", 0);
    }

    /** Types keys as fast as the game reads them: one tick held, one tick released. */
    static void tap(String keys) {
        for (char key : keys.toCharArray()) {
            AppTHQswfb.a_2.keyPressed(key);
            Emu.run(80);
            AppTHQswfb.a_2.keyReleased(key);
            Emu.run(80);
        }
    }

    /** Draws the path of a rune on the grid and casts it with 0. */
    static void cast(int rune) {
        tap(Integer.toHexString(AppTHQswfb.o_3[rune]) + "0");
    }

    /** Casts one rune the player can see: the hero's charge, an enemy's, an orb's or the companion's. */
    static void play() {
        if (c.an == 0 && c.ao > 0 && AppTHQswfb.a_25.g_2[0] == 2) {
            cast(2);
            return;
        }
        for (h node = h.c_3; node != null; node = node.c()) {
            c lc = (c) node;
            int rune = node.as == 9 ? AppTHQswfb.b_13.g_2[lc.V] : node.as == 8 || node.as == 12 ? -1 : lc.g_2[0];
            if (node.a_4 && node.as != 0 && rune != -1) {
                cast(rune);
                return;
            }
        }
    }

    /** Plays (or idles) through hints until the level ends. */
    static void until(boolean playing, long ms) {
        long end = System.currentTimeMillis() + ms;
        while ((Emu.state() == 6 || Emu.state() == 7) && System.currentTimeMillis() < end) {
            if (Emu.state() == 7) {
                Emu.press(Emu.SOFT_LEFT);
            } else if (playing) {
                play();
            }
            Emu.run(300);
        }
    }

    @Test
    public void a_theGlyphTutorialTakesTheCellsInTurnWithoutAChargeRing() {
        Emu.choose(39);
        Emu.press(Emu.SOFT_LEFT);
        Emu.waitFor(11, 8000);
        assertEquals(0, c.am);
        Emu.type("183");
        assertEquals(0, AppTHQswfb.d_7);
        Emu.press('0');
        assertEquals(11, Emu.state());
    }

    @Test
    public void b_anIdleHeroLosesTheFirstLevel() {
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 5000);
        Emu.choose(21);
        for (int i = 0; i < 40 && Emu.state() != 6; i++) {
            Emu.press(Emu.SOFT_RIGHT);
        }
        assertEquals(0, AppTHQswfb.aA);
        assertEquals(1, c.n);
        until(false, 90000);
        assertEquals(15, Emu.state());
        Emu.waitFor(42, 5000);
        assertEquals(2, AppTHQswfb.Y);
        assertEquals(0, c.Z);
    }

    @Test
    public void c_theBossFallsToItsOwnRunesAndTheLevelIsWon() {
        Emu.press(Emu.SOFT_LEFT);
        Emu.waitFor(37, 8000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(6, 3000);
        tap("*55502#");
        Emu.waitFor(37, 8000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(6, 3000);
        assertTrue(AppTHQswfb.H_2());
        assertEquals(12, c.ae);
        until(true, 120000);
        assertEquals(-1, c.ae);
        assertEquals(1, AppTHQswfb.Y);
        assertTrue(AppTHQswfb.ax >= 1000);
    }

    @Test
    public void d_beatingEveryWaveWinsALevel() {
        for (int i = 0; i < 60 && Emu.state() != 6; i++) {
            Emu.press(i % 2 == 0 ? Emu.SOFT_LEFT : Emu.SOFT_RIGHT);
        }
        assertEquals(3, AppTHQswfb.aA);
        int score = AppTHQswfb.ax;
        until(true, 150000);
        assertEquals(1, AppTHQswfb.Y);
        assertTrue(c.W >= 8);
        assertTrue(AppTHQswfb.ax > score);
    }
}
