import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The battle rules of class c on objects made directly, with the game clock set by hand. */
public class WorldRulesTest {

    @Before
    public void freshLevel() {
        AppTHQswfb.b();
        AppTHQswfb.bl();
        AppTHQswfb.aA = 0;
        AppTHQswfb.a_29.a = 0;
        h.l();
        g.b();
        c.g_3();
        c.X = c.Y = c.Z = 30;
        AppTHQswfb.a_27 = (long) h.a(224) << 32 | h.a(276);
        c.a_15(0, AppTHQswfb.a_27);
        AppTHQswfb.aA();
    }

    @Test
    public void enemiesHitTheHeroOnArrivalAndTheGaugeFollowsUnlessShielded() {
        c enemy = new c(1);
        enemy.n();
        assertTrue(enemy.w != -1);
        enemy.n();
        assertEquals(28, c.Y);
        assertEquals(0, c.aa);
        c.f_3();
        assertEquals(29, c.Z);
        AppTHQswfb.y_5(0);
        enemy.n();
        assertEquals(28, c.Y);
    }

    @Test
    public void theThreeWaySettingAddsToEveryBlow() {
        for (int setting = 2; setting >= 0; setting--) {
            AppTHQswfb.o = setting;
            c.Y = 30;
            c enemy = new c(1);
            enemy.n();
            enemy.n();
            assertEquals(28 - setting, c.Y);
        }
    }

    @Test
    public void wavesSpawnThenEndWhenBeatenAndEveryKillScores() {
        AppTHQswfb.H(0);
        c.d_4(0);
        assertEquals(3, c.q);
        int kills = 0;
        for (int t = 0; t < 60000 && c.q + c.n > 0; t += 100) {
            AppTHQswfb.a_29.a = t;
            c.h_3();
            if (c.n > 0 && c.ap == -1) {
                c.b_6(5);
                c.ap = t;
                c.aq = t - 400;
            }
            c.e_5(Integer.MAX_VALUE);
            h.m();
        }
        assertEquals(0, c.n);
        assertEquals(0, c.q);
        assertTrue(c.W >= 6);
        assertTrue(c.e_4);
        assertTrue(AppTHQswfb.ax >= c.W * 50);
    }

    @Test
    public void aMissBreaksTheRunAndCostsACharge() {
        c.ao = 2;
        c.ak = 7;
        c.al = 2;
        c.a_12();
        assertEquals(1, c.ao);
        assertEquals(0, c.ak);
        assertEquals(1, c.al);
        assertTrue(c.a_13(1));
    }
}
