/*
 * Plays the campaign of one MIDlet booted with cheats.jad, with the tests run in name order, not
 * file order. The order is a, b, c, d, e, f: d_ wins level 0 and enters level 1, e_ pauses and
 * resumes that level, and f_ quits it. Cheat codes typed through Emu.cheat and Emu.endBy raise the
 * score and end levels, and the tests read the game's static fields to check the results.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The campaign, played: the menus' wave background, a story page, starting, pausing, resuming,
 * winning and quitting a level, level progress and best records.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameFlowTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("cheats.jad", 0);
    }

    @Test
    public void a_menuWavesRiseToTheHorizon() {
        // After 1.2 s of frames the two wave lines have settled at y 70 and 80.
        Emu.run(1200);
        assertEquals(70, AppTHQswfb.waveLineY[0]);
        assertEquals(80, AppTHQswfb.waveLineY[1]);
        // the near and far wave colours below the horizon
        assertTrue(Emu.count(4477613, 0, 100, 128, 40) > 2000);
        assertTrue(Emu.count(198993, 0, 60, 128, 40) > 500);
    }

    @Test
    public void b_storyPageShowsItsPicture() {
        // Label 21 starts the campaign on a story page, state 28, drawn in layer mode 2 over a
        // back buffer.
        Emu.choose(21);
        Emu.waitFor(28, 8000);
        Emu.run(500);
        assertEquals(2, AppTHQswfb.layerMode);
        assertNotNull(AppTHQswfb.backBuffer);
        assertTrue(Emu.detail(0, 0, 128, 85) > 1000);
    }

    /** Goes on to the next level's start, skipping stories and the intro, and dismisses hints. */
    static void toGame() {
        // There are at most 20 tries: the story states 23, 26 and 28 are skipped with SOFT_RIGHT,
        // and any other state with FIRE, with 800 ms of frames between tries.
        for (int i = 0; i < 20 && Emu.state() != 6; i++) {
            int st = Emu.state();
            Emu.press(st == 23 || st == 26 || st == 28 ? Emu.SOFT_RIGHT : Emu.FIRE);
            Emu.run(800);
        }
        Emu.dismissHints();
    }

    @Test
    public void c_levelStartsWithHeroAndRunningClock() {
        toGame();
        int t = AppTHQswfb.gameTime();
        Emu.run(700);
        // The game clock must gain more than 300 in 700 ms of frames.
        assertTrue(AppTHQswfb.gameTime() > t + 300);
        assertNotNull(AppTHQswfb.hero);
        assertEquals(0, AppTHQswfb.layerMode);
        assertTrue(Emu.detail(0, 0, 128, 146) > 1000);
    }

    @Test
    public void e_pauseStopsTheGameClockAndResumeRunsIt() {
        Emu.dismissHints();
        // SOFT_RIGHT opens the pause menu, state 38, where the clock stays frozen; a second
        // SOFT_RIGHT resumes the level.
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(38, 1000);
        int t = AppTHQswfb.gameTime();
        Emu.run(500);
        assertEquals(t, AppTHQswfb.gameTime());
        Emu.press(Emu.SOFT_RIGHT);
        Emu.run(500);
        assertTrue(AppTHQswfb.gameTime() > t + 200);
    }

    @Test
    public void d_winningKeepsTheBestRecordAndMovesOnToTheNextLevel() {
        Emu.cheat("*7774#");
        Emu.endBy("*2222#");
        Emu.waitFor(8, 5000);
        // As the first win, the score of at least 1000000 is also the best campaign score and the
        // campaign's score.
        assertTrue(AppTHQswfb.currentScore >= 1000000);
        assertEquals(AppTHQswfb.currentScore, AppTHQswfb.bestCampaignScore);
        assertEquals(AppTHQswfb.currentScore, AppTHQswfb.campaignScore);
        Emu.press(Emu.FIRE);
        // FIRE on the results screen, state 8, moves from finished level 0 to campaign level 1 and
        // unlocks it.
        assertEquals(0, AppTHQswfb.finishedLevel);
        assertEquals(1, AppTHQswfb.campaignLevel);
        assertEquals(1, AppTHQswfb.highestUnlockedLevel);
        toGame();
        assertEquals(1, AppTHQswfb.activeLevel);
    }

    @Test
    public void f_quittingALevelTakesBackItsPoints() {
        // The score at the level's start is restored when the level is quit through label 47 and
        // the confirmation in state 39, and the clock is reset to 0.
        int start = AppTHQswfb.levelStartScore;
        Emu.cheat("*7772#");
        assertTrue(AppTHQswfb.currentScore >= start + 10000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(38, 1000);
        Emu.choose(47);
        Emu.waitFor(39, 1000);
        Emu.press(Emu.FIRE);
        assertEquals(start, AppTHQswfb.currentScore);
        assertEquals(0, AppTHQswfb.gameTime());
        Emu.waitFor(3, 3000);
        assertNull(AppTHQswfb.hero);
    }
}
