import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules of progress: level ring and counts, ranks, best records, score, horizon, fade. */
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
    public void bestRecordPerLevelInChallengeAndOverallInCampaign() {
        AppTHQswfb.bm();
        AppTHQswfb.aA = 4;
        AppTHQswfb.t_3[4] = 100;
        AppTHQswfb.ax = 100;
        AppTHQswfb.av = 7;
        AppTHQswfb.bz();
        assertEquals(100, AppTHQswfb.t_3[4]);
        assertEquals(7, AppTHQswfb.av);
        AppTHQswfb.ax = 101;
        AppTHQswfb.bz();
        assertEquals(101, AppTHQswfb.t_3[4]);

        AppTHQswfb.bl();
        AppTHQswfb.aA = 3;
        AppTHQswfb.aw = -1;
        AppTHQswfb.ax = 50;
        AppTHQswfb.bz();
        assertEquals(50, AppTHQswfb.av);
        assertEquals(-1, AppTHQswfb.aw);
        AppTHQswfb.aA = 18;
        AppTHQswfb.ax = 0;
        AppTHQswfb.bz();
        assertEquals(50, AppTHQswfb.av);
        assertEquals(0, AppTHQswfb.aw);
        assertEquals(101, AppTHQswfb.t_3[4]);
    }

    @Test
    public void scoreIsClampedAndKeptAsEarnedPointsOnlyInTheCampaign() {
        AppTHQswfb.bl();
        AppTHQswfb.H(-5);
        assertEquals(0, AppTHQswfb.ax);
        AppTHQswfb.G(1200);
        AppTHQswfb.G(-7);
        assertEquals(1200, AppTHQswfb.ax);
        assertEquals(1200, AppTHQswfb.au);
        assertEquals("1200", AppTHQswfb.c_11);
        AppTHQswfb.G(Integer.MAX_VALUE);
        assertEquals(1073741823, AppTHQswfb.ax);
        AppTHQswfb.bm();
        AppTHQswfb.H(300);
        assertEquals("300", AppTHQswfb.c_11);
        assertEquals(1073741823, AppTHQswfb.au);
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

    @Test
    public void horizonEasesTowardItsTargetAndSnapsAtTheEnd() {
        AppTHQswfb.bK();
        assertEquals(200, AppTHQswfb.u_4[0]);
        assertFalse(AppTHQswfb.a_42(500, 1000, 70, 10));
        assertEquals(135, AppTHQswfb.u_4[0]);
        assertEquals(135 + 6, AppTHQswfb.u_4[1]);
        assertEquals(135 + 18, AppTHQswfb.u_4[2]);
        assertTrue(AppTHQswfb.a_42(1000, 1000, 70, 10));
        assertEquals(80, AppTHQswfb.u_4[1]);
        // already there: snaps at once
        assertTrue(AppTHQswfb.a_42(0, 1000, 70, 10));
        assertFalse(AppTHQswfb.a_42(500, 1000, 200, 0));
        assertEquals(135, AppTHQswfb.u_4[0]);
    }

    @Test
    public void fadeStepsOncePerIntervalTowardItsTarget() {
        AppTHQswfb.a_29.a = 1000;
        AppTHQswfb.aG = 0;
        AppTHQswfb.aF = 2;
        AppTHQswfb.aI = 100;
        AppTHQswfb.aH = 950;
        AppTHQswfb.bI();
        assertEquals(0, AppTHQswfb.aG);
        AppTHQswfb.a_29.a = 1051;
        AppTHQswfb.bI();
        AppTHQswfb.bI();
        assertEquals(1, AppTHQswfb.aG);
        AppTHQswfb.aF = 0;
        AppTHQswfb.a_29.a = 1152;
        AppTHQswfb.bI();
        assertEquals(0, AppTHQswfb.aG);
    }

    @Test
    public void colourScalingAndEasing() {
        assertEquals(0x402010, AppTHQswfb.f(0x804020, 1, 2));
        assertEquals(0xff8040, AppTHQswfb.f(0x804020, 4, 2));
        assertEquals(0, AppTHQswfb.f(0xffffff, 0, 2));
        assertEquals(1000, AppTHQswfb.a_41(1000, 500, 0, 6000));
        assertEquals(500, AppTHQswfb.a_41(1000, 500, 9000, 6000));
        // slow start: 146 of the 500 at half time
        assertEquals(854, AppTHQswfb.a_41(1000, 500, 3000, 6000));
    }
}
