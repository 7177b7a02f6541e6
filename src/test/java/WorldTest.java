import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game (state 6) as a player meets it: the glyph tutorial, a level lost, a boss level beaten by
 * its runes and won.
 */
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

    /** Skips stories, the level's intro and hints until the level runs. */
    static void toGame() {
        for (int i = 0; i < 40 && Emu.state() != 6; i++) {
            Emu.press(Emu.SOFT_RIGHT);
        }
        assertEquals(6, Emu.state());
    }

    /** Types the cheat code of a jump to another level, again if a hint took the keys. */
    static void jump(String code) {
        for (int i = 0; i < 3 && (Emu.state() == 6 || Emu.state() == 7); i++) {
            while (Emu.state() == 7) {
                Emu.press(Emu.SOFT_LEFT);
            }
            tap(code);
        }
        toGame();
    }

    @Test
    public void b_anIdleHeroLosesALevel() {
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 5000);
        Emu.choose(21);
        toGame();
        // *55517# (a cheat) jumps to level 17, whose foes beat an idle hero soonest.
        jump("*55517#");
        assertEquals(17, AppTHQswfb.aA);
        until(false, 40000);
        assertEquals(15, Emu.state());
        Emu.waitFor(42, 5000);
        assertEquals(2, AppTHQswfb.Y);
        assertEquals(0, c.Z);
    }

    @Test
    public void c_theBossFallsToItsOwnRunesAndWithEveryWaveBeatenTheLevelIsWon() {
        Emu.press(Emu.SOFT_LEFT);
        toGame();
        jump("*55502#");
        assertTrue(AppTHQswfb.H_2());
        assertEquals(12, c.ae);
        until(true, 60000);
        assertEquals(-1, c.ae);
        assertTrue(c.e_4);
        assertEquals(0, c.n + c.q);
        assertEquals(1, AppTHQswfb.Y);
        assertTrue(AppTHQswfb.ax >= 1000);
    }
}
