import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules of progress: the level ring and its counts, ranks, best records, score. */
public class ProgressRulesTest {

    @Before
    public void tables() {
        AppTHQswfb.b();
        AppTHQswfb.av();
    }

    @Test
    public void nextEnabledLevelSkipsDisabledOnesAndWrapsBothWays() {
        byte[] d = AppTHQswfb.d_5;
        d[0] = d[5] = d[6] = d[18] = -1;
        assertEquals(3, AppTHQswfb.a(3, true));
        assertEquals(7, AppTHQswfb.a(5, true));
        assertEquals(4, AppTHQswfb.a(6, false));
        assertEquals(1, AppTHQswfb.a(18, true));
        assertEquals(17, AppTHQswfb.a(0, false));
        // counts of enabled levels in 0..index
        assertEquals(0, AppTHQswfb.c_11(-1));
        assertEquals(0, AppTHQswfb.c_11(0));
        assertEquals(4, AppTHQswfb.c_11(6));
        assertEquals(15, AppTHQswfb.c_11(18));
    }

    @Test
    public void rankUsesTheCampaignThresholdsOrThoseOfTheLevel() {
        AppTHQswfb.bl();
        assertFalse(AppTHQswfb.a_39(18, 139999));
        assertTrue(AppTHQswfb.a_39(0, 140000));
        AppTHQswfb.bm();
        assertTrue(AppTHQswfb.a_39(18, 15000));
        assertFalse(AppTHQswfb.a_39(18, 14999));
        assertFalse(AppTHQswfb.a_39(0, 15000));
        assertTrue(AppTHQswfb.a_39(0, 30000));
    }

    @Test
    public void challengeKeepsABestPerLevelAndTheLastCampaignLevelItsOwnRecord() {
        AppTHQswfb.bm();
        AppTHQswfb.aA = 4;
        AppTHQswfb.t_3[4] = 100;
        AppTHQswfb.av = 7;
        AppTHQswfb.ax = 101;
        AppTHQswfb.bz();
        assertEquals(101, AppTHQswfb.t_3[4]);
        AppTHQswfb.ax = 100;
        AppTHQswfb.bz();
        assertEquals(101, AppTHQswfb.t_3[4]);
        assertEquals(7, AppTHQswfb.av);

        // Level 18 keeps its own record beside the campaign's best, which a lower score leaves.
        AppTHQswfb.bl();
        AppTHQswfb.aA = 18;
        AppTHQswfb.av = 50;
        AppTHQswfb.aw = -1;
        AppTHQswfb.ax = 0;
        AppTHQswfb.bz();
        assertEquals(50, AppTHQswfb.av);
        assertEquals(0, AppTHQswfb.aw);
        assertEquals(101, AppTHQswfb.t_3[4]);
    }

    @Test
    public void scoreIsClampedAndTheChallengeLeavesTheCampaignsPoints() {
        AppTHQswfb.bm();
        AppTHQswfb.au = 1200;
        AppTHQswfb.H(-5);
        assertEquals(0, AppTHQswfb.ax);
        AppTHQswfb.G(300);
        AppTHQswfb.G(-7);
        assertEquals(300, AppTHQswfb.ax);
        assertEquals("300", AppTHQswfb.c_11);
        AppTHQswfb.G(Integer.MAX_VALUE);
        assertEquals(1073741823, AppTHQswfb.ax);
        assertEquals(1200, AppTHQswfb.au);
    }

    @Test
    public void currentLevelIsSolvedAtAChapterStart() {
        AppTHQswfb.bl();
        AppTHQswfb.ar = 3;
        assertTrue(AppTHQswfb.T_2());
        AppTHQswfb.ar = 4;
        assertFalse(AppTHQswfb.T_2());
        AppTHQswfb.bm();
        AppTHQswfb.l = 2;
        AppTHQswfb.m = 0;
        assertEquals(6, AppTHQswfb.F_3());
        assertTrue(AppTHQswfb.T_2());
        AppTHQswfb.m = 1;
        assertFalse(AppTHQswfb.T_2());
    }

    @Test
    public void ringAdvancesToTheNextEnabledLevelAndWrapsAfterTheLast() {
        AppTHQswfb.d_5[18] = -1;
        AppTHQswfb.bl();
        AppTHQswfb.ar = 16;
        AppTHQswfb.as = 16;
        AppTHQswfb.bH();
        assertEquals(16, AppTHQswfb.at);
        assertEquals(17, AppTHQswfb.ar);
        assertEquals(17, AppTHQswfb.as);
        assertTrue(AppTHQswfb.U_2());
        assertFalse(AppTHQswfb.V_2());
        AppTHQswfb.bH();
        assertEquals(0, AppTHQswfb.ar);
        assertEquals(17, AppTHQswfb.as);
        assertFalse(AppTHQswfb.U_2());
        assertTrue(AppTHQswfb.V_2());
    }
}
