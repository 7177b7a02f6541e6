/*
 * Checks the level ring, rank thresholds, best-score records, score clamping and chapter starts by
 * calling the static game tables directly, with no emulator. Each test edits the shared static
 * fields itself, after the tables have been filled again. Entries set to -1 in levelNumbers act as
 * disabled levels for the ring walk and the counts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules of progress: the level ring and its counts, ranks, best records, score. */
public class ProgressRulesTest {

    @Before
    public void tables() {
        // Runs before every test, so each test starts by filling the tables again rather than
        // relying on test order.
        AppTHQswfb.initTables();
        AppTHQswfb.fillLevelTable();
    }

    @Test
    public void nextEnabledLevelSkipsDisabledOnesAndWrapsBothWays() {
        byte[] d = AppTHQswfb.levelNumbers;
        // The ring spans levels 0 to 18; with these four disabled, 15 stay enabled.
        d[0] = d[5] = d[6] = d[18] = -1;
        // An enabled start level is returned as it is.
        assertEquals(3, AppTHQswfb.enabledLevelFrom(3, true));
        assertEquals(7, AppTHQswfb.enabledLevelFrom(5, true));
        assertEquals(4, AppTHQswfb.enabledLevelFrom(6, false));
        // Going forward from 18 wraps past disabled 0 to 1; going backward from 0 wraps past
        // disabled 18 to 17.
        assertEquals(1, AppTHQswfb.enabledLevelFrom(18, true));
        assertEquals(17, AppTHQswfb.enabledLevelFrom(0, false));
        // counts of enabled levels in 0..index
        assertEquals(0, AppTHQswfb.countEnabledLevels(-1));
        assertEquals(0, AppTHQswfb.countEnabledLevels(0));
        // The count covers 0 to 6, which is seven levels, less disabled 0, 5 and 6, giving 4.
        assertEquals(4, AppTHQswfb.countEnabledLevels(6));
        assertEquals(15, AppTHQswfb.countEnabledLevels(18));
    }

    @Test
    public void rankUsesTheCampaignThresholdsOrThoseOfTheLevel() {
        AppTHQswfb.setCampaignMode();
        // In campaign mode the cut is 140000 whatever the level index; in challenge mode each
        // level has its own, so level 18 ranks at 15000 while level 0 needs more.
        assertFalse(AppTHQswfb.earnsRank(18, 139999));
        assertTrue(AppTHQswfb.earnsRank(0, 140000));
        AppTHQswfb.setChallengeMode();
        assertTrue(AppTHQswfb.earnsRank(18, 15000));
        assertFalse(AppTHQswfb.earnsRank(18, 14999));
        assertFalse(AppTHQswfb.earnsRank(0, 15000));
        assertTrue(AppTHQswfb.earnsRank(0, 30000));
    }

    @Test
    public void challengeKeepsABestPerLevelAndTheLastCampaignLevelItsOwnRecord() {
        AppTHQswfb.setChallengeMode();
        AppTHQswfb.activeLevel = 4;
        AppTHQswfb.bestScores[4] = 100;
        AppTHQswfb.bestCampaignScore = 7;
        AppTHQswfb.currentScore = 101;
        // Only a higher score replaces the level's best: 101 beats 100, and a later 100 leaves
        // 101. The campaign best stays 7.
        AppTHQswfb.updateBestScore();
        assertEquals(101, AppTHQswfb.bestScores[4]);
        AppTHQswfb.currentScore = 100;
        AppTHQswfb.updateBestScore();
        assertEquals(101, AppTHQswfb.bestScores[4]);
        assertEquals(7, AppTHQswfb.bestCampaignScore);

        // Level 18 keeps its own record beside the campaign's best, which a lower score leaves.
        AppTHQswfb.setCampaignMode();
        AppTHQswfb.activeLevel = 18;
        AppTHQswfb.bestCampaignScore = 50;
        // A final-level record of -1 is taken by any score, even 0, while the campaign best of 50
        // stays.
        AppTHQswfb.bestFinalLevelScore = -1;
        AppTHQswfb.currentScore = 0;
        AppTHQswfb.updateBestScore();
        assertEquals(50, AppTHQswfb.bestCampaignScore);
        assertEquals(0, AppTHQswfb.bestFinalLevelScore);
        assertEquals(101, AppTHQswfb.bestScores[4]);
    }

    @Test
    public void scoreIsClampedAndTheChallengeLeavesTheCampaignsPoints() {
        AppTHQswfb.setChallengeMode();
        AppTHQswfb.campaignScore = 1200;
        // A negative score is raised to 0, and a negative addition leaves 300 as it is.
        AppTHQswfb.setScore(-5);
        assertEquals(0, AppTHQswfb.currentScore);
        AppTHQswfb.addScore(300);
        AppTHQswfb.addScore(-7);
        assertEquals(300, AppTHQswfb.currentScore);
        // scoreText follows each change of the score.
        assertEquals("300", AppTHQswfb.scoreText);
        AppTHQswfb.addScore(Integer.MAX_VALUE);
        // Adding Integer.MAX_VALUE caps the score at 1073741823, which is 2^30 - 1, and in
        // challenge mode campaignScore is not touched.
        assertEquals(1073741823, AppTHQswfb.currentScore);
        assertEquals(1200, AppTHQswfb.campaignScore);
    }

    @Test
    public void currentLevelIsSolvedAtAChapterStart() {
        AppTHQswfb.setCampaignMode();
        AppTHQswfb.campaignLevel = 3;
        assertTrue(AppTHQswfb.isChapterStartLevel());
        AppTHQswfb.campaignLevel = 4;
        assertFalse(AppTHQswfb.isChapterStartLevel());
        AppTHQswfb.setChallengeMode();
        AppTHQswfb.selectedChapter = 2;
        AppTHQswfb.selectedLevelPosition = 0;
        // In challenge mode the level comes from the chapter and the position; chapter 2 at
        // position 0 is expected to be level 6.
        assertEquals(6, AppTHQswfb.currentLevel());
        assertTrue(AppTHQswfb.isChapterStartLevel());
        AppTHQswfb.selectedLevelPosition = 1;
        assertFalse(AppTHQswfb.isChapterStartLevel());
    }

    @Test
    public void ringAdvancesToTheNextEnabledLevelAndWrapsAfterTheLast() {
        // With 18 disabled, 17 is the last enabled level of the ring.
        AppTHQswfb.levelNumbers[18] = -1;
        AppTHQswfb.setCampaignMode();
        AppTHQswfb.campaignLevel = 16;
        AppTHQswfb.highestUnlockedLevel = 16;
        AppTHQswfb.advanceCampaignLevel();
        assertEquals(16, AppTHQswfb.finishedLevel);
        assertEquals(17, AppTHQswfb.campaignLevel);
        assertEquals(17, AppTHQswfb.highestUnlockedLevel);
        assertTrue(AppTHQswfb.hasNextLevel());
        assertFalse(AppTHQswfb.isLastLevelFinished());
        AppTHQswfb.advanceCampaignLevel();
        // Past the last level the ring wraps to 0. The unlock mark stays at 17, and the run counts
        // as finished with no next level.
        assertEquals(0, AppTHQswfb.campaignLevel);
        assertEquals(17, AppTHQswfb.highestUnlockedLevel);
        assertFalse(AppTHQswfb.hasNextLevel());
        assertTrue(AppTHQswfb.isLastLevelFinished());
    }
}
