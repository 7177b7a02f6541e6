import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The first challenge level played without cheats: the pause menu's Glyphs page, a pickup dropped
 * and taken, a run that earns a rank.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("game.jad", 0);
        Emu.toChallenge();
    }

    static Entity pickup() {
        for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
            if (node.isLivePickup()) {
                return node;
            }
        }
        return null;
    }

    @Test
    public void a_anyKeyClosesTheGlyphsPageAndThePauseMenuStays() {
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(38, 1000);
        for (int key : new int[] { Emu.FIRE, '5', Emu.UP, '2', Emu.DOWN }) {
            Emu.choose(40);
            Emu.waitFor(12, 1000);
            Emu.press(key);
            Emu.run(500);
            assertEquals(38, Emu.state());
        }
        Emu.choose(19);
        Emu.waitFor(6, 1000);
    }

    @Test
    public void b_theLastFoeOfAWaveDropsAPickupAndItsGlyphTakesIt() {
        Emu.until(() -> pickup() != null, true, 30000);
        Entity drop = pickup();
        assertNotNull(drop);
        int type = drop.entityKind - 2;
        assertFalse(AppTHQswfb.isPowerUpActive(type));
        Emu.cast(1);
        assertFalse(drop.alive);
        assertTrue(AppTHQswfb.isPowerUpActive(type));
        // Its label over the hero.
        assertTrue(Actor.isLabelRaised(13 + type));
    }

    @Test
    public void c_aCleanRunPastTheBronzeMarkEndsRankedAndTheLevelListShowsItsRecord() {
        Emu.until(() -> AppTHQswfb.currentScore >= AppTHQswfb.levelRankThresholds[0] * 1000, true, 120000);
        // Then the foes are let through until the run is over.
        Emu.waitFor(40, 90000);
        int score = AppTHQswfb.currentScore;
        // Each page is read once typed out: FIRE on a page still typing only shows it whole.
        Emu.waitFor(21, 5000);
        Emu.run(1000);
        Emu.press(Emu.FIRE);
        Emu.waitFor(17, 1000);
        Emu.run(1000);
        Emu.press(Emu.FIRE);
        Emu.waitFor(47, 5000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(14, 5000);
        Emu.frame();
        assertEquals(score, AppTHQswfb.bestScores[0]);
        assertEquals(String.valueOf(score), AppTHQswfb.displayedNumberText);
        // The rank's icon (a placeholder box) beside the score.
        assertTrue(Emu.count(0xe0c040, 0, 60, 128, 40) > 50);
    }
}
