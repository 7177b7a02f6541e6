/*
 * Tests single battle rules on Actor objects made directly, with no emulator, and drives time by
 * setting gameClock.time and calling tick, the spawner and the gauges itself. Before each test the
 * entity list, effects, battle state, hero health of 30 and power-ups are all reset, so each case
 * starts from an empty level 0 in campaign mode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The battle rules of class c on objects made directly, with the game clock set by hand. */
public class WorldRulesTest {

    @Before
    public void freshLevel() {
        AppTHQswfb.initTables();
        AppTHQswfb.setCampaignMode();
        AppTHQswfb.activeLevel = 0;
        AppTHQswfb.gameClock.time = 0;
        Entity.clearList();
        Effect.reset();
        Actor.resetBattle();
        Actor.heroMaxHealth = Actor.heroHealth = Actor.heroHealthShown = 30;
        // Packs the hero's home into one long: toFixed(224) in the upper 32 bits and toFixed(276)
        // in the lower.
        AppTHQswfb.heroHome = (long) Entity.toFixed(224) << 32 | Entity.toFixed(276);
        Actor.setupScene(0, AppTHQswfb.heroHome);
        AppTHQswfb.clearPowerUps();
    }

    @Test
    public void enemiesHitTheHeroOnArrivalAndTheGaugeFollowsUnlessShielded() {
        Actor enemy = new Actor(1);
        // The first tick marks the enemy as arrived, and the second lands a blow: health drops
        // from 30 to 28, stamped with clock time 0.
        enemy.tick();
        assertTrue(enemy.arrivalTime != -1);
        enemy.tick();
        assertEquals(28, Actor.heroHealth);
        assertEquals(0, Actor.heroHitTime);
        Actor.updateGauges();
        // One gauge update moves the shown health one step toward the real value, from 30 to 29.
        assertEquals(29, Actor.heroHealthShown);
        AppTHQswfb.startPowerUp(0);
        // With power-up 0 active, the next blow leaves health at 28.
        enemy.tick();
        assertEquals(28, Actor.heroHealth);
    }

    @Test
    public void theThreeWaySettingAddsToEveryBlow() {
        for (int setting = 2; setting >= 0; setting--) {
            AppTHQswfb.difficulty = setting;
            Actor.heroHealth = 30;
            Actor enemy = new Actor(1);
            enemy.tick();
            enemy.tick();
            // A blow takes 2 plus the setting, so settings 2, 1 and 0 leave 26, 27 and 28.
            assertEquals(28 - setting, Actor.heroHealth);
        }
    }

    @Test
    public void wavesSpawnThenEndWhenBeatenAndEveryKillScores() {
        AppTHQswfb.setScore(0);
        Actor.startWaves(0);
        assertEquals(3, Actor.pendingCount);
        int kills = 0;
        // Steps the clock 100 ms at a time for up to 60 s, stopping once nothing is pending or
        // alive.
        for (int t = 0; t < 60000 && Actor.pendingCount + Actor.enemiesAlive > 0; t += 100) {
            AppTHQswfb.gameClock.time = t;
            Actor.updateSpawner();
            // Once foes are on the field, the special is armed at level 5, with its strike time
            // set 400 ms before its release.
            if (Actor.enemiesAlive > 0 && Actor.specialReleaseTime == -1) {
                Actor.setSpecialLevel(5);
                Actor.specialReleaseTime = t;
                Actor.specialStrikeTime = t - 400;
            }
            Actor.updateSpecial(Integer.MAX_VALUE);
            Entity.tickAll();
        }
        assertEquals(0, Actor.enemiesAlive);
        assertEquals(0, Actor.pendingCount);
        assertTrue(Actor.enemiesBeaten >= 6);
        assertTrue(Actor.objectivesCleared);
        // Every beaten foe is worth at least 50 points.
        assertTrue(AppTHQswfb.currentScore >= Actor.enemiesBeaten * 50);
    }

    @Test
    public void aMissBreaksTheRunAndCostsACharge() {
        Actor.chargesFilled = 2;
        Actor.castStreak = 7;
        Actor.scoreMultiplier = 2;
        // One miss costs one charge, resets the streak and multiplier, and raises label 1.
        Actor.miss();
        assertEquals(1, Actor.chargesFilled);
        assertEquals(0, Actor.castStreak);
        assertEquals(1, Actor.scoreMultiplier);
        assertTrue(Actor.isLabelRaised(1));
    }
}
