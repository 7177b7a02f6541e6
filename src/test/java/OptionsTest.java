import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The options (volume, the three-way setting, the language, reset progress) and what the record
 * stores keep of them, of the progress and of the records across a restart of the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("cheats.jad", 0);
    }

    @Test
    public void a0_aSavedStoreWithNoRecordsIsReadAsNoneAndClosedAgain() throws Exception {
        javax.microedition.rms.RecordStore.openRecordStore("swfbnone", true).closeRecordStore();
        AppTHQswfb.loadRecord("swfbnone");
        // An open store can't be deleted.
        javax.microedition.rms.RecordStore.deleteRecordStore("swfbnone");
    }

    @Test
    public void a_optionsSetVolumeThreeWaySettingAndLanguageAndResetProgressOnlyOnYes() {
        // *4444# (a cheat) opens every level: progress for the reset to take.
        Emu.type("*4444#");
        assertEquals(18, AppTHQswfb.highestUnlockedLevel);
        Emu.choose(42);
        Emu.waitFor(29, 1000);
        Emu.choose(49);
        Emu.waitFor(56, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(29, 1000);
        assertEquals(18, AppTHQswfb.highestUnlockedLevel);
        Emu.choose(49);
        Emu.waitFor(56, 1000);
        Emu.press(Emu.FIRE);
        Emu.waitFor(29, 3000);
        assertEquals(0, AppTHQswfb.highestUnlockedLevel);

        // The volume bar, 3 fifths full at first, fills a fifth more for each step right.
        Emu.choose(44);
        Emu.waitFor(51, 1000);
        Emu.run(300);
        assertEquals(0x8e7820, Emu.pixel(70, 99));
        Emu.press(Emu.RIGHT);
        assertEquals(4, AppTHQswfb.getEnabledVolume());
        Emu.frame();
        assertEquals(0xf8d132, Emu.pixel(70, 99));
        Emu.press(Emu.FIRE);
        Emu.waitFor(29, 1000);

        // The three-way setting: back keeps the old choice, select takes the new one.
        Emu.choose(43);
        Emu.waitFor(55, 1000);
        Emu.press(Emu.RIGHT);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(29, 1000);
        assertEquals(0, AppTHQswfb.difficulty);
        Emu.choose(43);
        Emu.waitFor(55, 1000);
        Emu.choose(319);
        Emu.waitFor(29, 1000);
        assertEquals(2, AppTHQswfb.difficulty);

        // The other language of the list: the labels follow it.
        Emu.choose(55);
        Emu.waitFor(30, 1000);
        Emu.press(Emu.RIGHT);
        Emu.press(Emu.FIRE);
        Emu.waitFor(29, 5000);
        assertEquals("pl", AppTHQswfb.getLanguageCode());
        assertEquals("Opcje", AppTHQswfb.getString(42));
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 3000);
    }

    /** Presses fire through the messages after a level until the given state. */
    static void fireUntil(int state) {
        long end = System.currentTimeMillis() + 20000;
        while (Emu.state() != state && System.currentTimeMillis() < end) {
            Emu.press(Emu.FIRE);
        }
        assertEquals(state, Emu.state());
    }

    @Test
    public void b_aRestartBringsBackLanguageSettingsContinueAndAChallengeRecord() throws Throwable {
        // A challenge level ended with points: its best score.
        Emu.toChallenge();
        int challenge = AppTHQswfb.activeLevel;
        Emu.cheat("*7773#");
        Emu.endBy("*3333#");
        fireUntil(47);
        int best = AppTHQswfb.bestScores[challenge];
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(14, 3000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(13, 1000);
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);

        // A campaign level won and saved: the campaign goes on at the next one with its points.
        Emu.choose(21);
        Emu.toGame();
        Emu.cheat("*7772#");
        Emu.endBy("*2222#");
        // Past the messages and the save, to the next level's story.
        fireUntil(9);
        Emu.restart(OptionsTest.class, "afterRestart", AppTHQswfb.campaignLevel, AppTHQswfb.campaignScore, challenge, best);
    }

    /**
     * The second run: no language menu, and all of the first run's choices and results (first: the
     * campaign's level and points, the challenge level and its best score).
     */
    public static void afterRestart(int[] first) {
        Emu.boot("cheats.jad");
        Emu.waitFor(3, 15000);
        assertEquals("pl", AppTHQswfb.getLanguageCode());
        assertEquals(4, AppTHQswfb.getEnabledVolume());
        assertEquals(2, AppTHQswfb.difficulty);
        assertEquals(first[3], AppTHQswfb.bestScores[first[2]]);
        Emu.choose(34);
        Emu.waitFor(23, 5000);
        assertEquals(first[0], AppTHQswfb.campaignLevel);
        assertEquals(first[1], AppTHQswfb.currentScore);
    }
}
