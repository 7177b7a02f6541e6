/*
 * Plays the cheat build through one emulator session, booted once, so the tests depend on name
 * order: each test starts on the screen the previous one left. The tutorial test leaves state 11,
 * the lost level ends on the result screen, and the boss test goes on from there.
 */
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

    @Test
    public void a_theGlyphTutorialTakesTheCellsInTurnWithoutAChargeRing() {
        Emu.choose(39);
        Emu.press(Emu.SOFT_LEFT);
        Emu.waitFor(11, 8000);
        // During the tutorial the charge capacity is 0.
        assertEquals(0, Actor.chargeCapacity);
        Emu.type("183");
        // Typing 183 leaves the tutorial at step 0, and pressing 0 stays in state 11.
        assertEquals(0, AppTHQswfb.tutorialStep);
        Emu.press('0');
        assertEquals(11, Emu.state());
    }

    @Test
    public void b_anIdleHeroLosesALevel() {
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 5000);
        Emu.choose(21);
        Emu.toGame();
        // *55517# (a cheat) jumps to level 17, whose foes beat an idle hero soonest.
        Emu.endBy("*55517#");
        Emu.toGame();
        assertEquals(17, AppTHQswfb.activeLevel);
        // Waits up to 40 s for play to leave states 6 and 7; an idle hero should then reach state
        // 15 and result 2 with shown health 0.
        Emu.until(() -> Emu.state() != 6 && Emu.state() != 7, false, 40000);
        assertEquals(15, Emu.state());
        Emu.waitFor(42, 5000);
        assertEquals(2, AppTHQswfb.levelResult);
        assertEquals(0, Actor.heroHealthShown);
    }

    @Test
    public void c_theBossFallsToItsOwnRunesAndWithEveryWaveBeatenTheLevelIsWon() {
        Emu.press(Emu.SOFT_LEFT);
        Emu.toGame();
        // The cheat selects a boss level whose boss starts at 12 health.
        Emu.endBy("*55502#");
        Emu.toGame();
        assertTrue(AppTHQswfb.hasBoss());
        assertEquals(12, Actor.bossHealth);
        Emu.until(() -> Emu.state() != 6 && Emu.state() != 7, true, 60000);
        // A boss health of -1 after play marks the boss beaten, and a result of 1 means a win.
        assertEquals(-1, Actor.bossHealth);
        assertTrue(Actor.objectivesCleared);
        assertEquals(0, Actor.enemiesAlive + Actor.pendingCount);
        assertEquals(1, AppTHQswfb.levelResult);
        assertTrue(AppTHQswfb.currentScore >= 1000);
    }
}
