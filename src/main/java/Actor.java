/**
 * A game object (hero, boss, enemies, pickups, rune orbs, props) and, in its statics, the
 * battle state: hero and boss health, the waves and live enemies, the charge meter around the
 * glyph grid, the special power and the status labels above the hero.
 */
public class Actor extends Entity {

    /** Live enemies. */
    public static int enemiesAlive;
    /** Enemies still to come (queued spawns and unstarted waves) plus orbs in flight. */
    public static int pendingCount;
    /** Live flyers (kind 15). */
    public static int flyersAlive;
    /** Rune-choice orbs left. */
    public static int runeOrbsLeft;
    /** Enemies beaten in this level. */
    public static int enemiesBeaten;
    /** Hero health: maximum, actual, shown. */
    public static int heroMaxHealth;
    public static int heroHealth;
    public static int heroHealthShown;
    /** Time of the hero's last hit, -1 none. */
    public static int heroHitTime;
    /** Time of the last charge step, and the charge interval. */
    public static int lastChargeTime;
    public static int chargeInterval;
    /** Boss health: maximum, actual (-1 beaten), shown; time of its last hit. */
    public static int bossMaxHealth;
    public static int bossHealth;
    public static int bossHealthShown;
    public static int bossHitTime;
    /** Time the status labels were raised, -1 none. */
    public static int labelsRaisedTime;
    /** Successful casts in a row, and the score multiplier they give. */
    public static int castStreak;
    public static int scoreMultiplier;
    /** Charges the meter holds. */
    public static int chargeCapacity;
    /** Special power level, 0 none; then the charges filled. */
    public static int specialLevel;
    public static int chargesFilled;
    /** Time the special was released (-1 not released), and of its last strike. */
    public static int specialReleaseTime;
    public static int specialStrikeTime;
    /** Distance of the hero from its home point. */
    public static int heroHomeDistance = Entity.toFixed(16);
    /** Margin inside the world edges where pickups may lie. */
    public static int pickupMargin = Entity.toFixed(8);
    public static boolean objectivesCleared;
    public static String scoreLabel;
    public static String meterText;
    /** Enemy types of the scene, and the spawn points. */
    public static int[] enemyTypes = new int[5];
    public static long[] spawnPoints = new long[4];

    private static int labelFlags;
    private static int conjuredOrbs;
    private static int lastOfferTime;
    private static int specialStrikes;
    private static int waveLevel;
    private static int wavesLeft;
    private static int wavesSent;
    private static int nextWaveTime;
    private static int queuedSpawns;
    private static final int[][] spawnQueue = new int[32][];

    public int velocity;
    public int elevation;
    public int spriteId;
    public int baseElevation;
    public int runeRange;
    public int orbSlot;
    public int arrivalTime = -1;
    public boolean visible = true;
    public Actor linkedActor;
    public Effect effect;
    public int[] runes = { -1, -1, -1 };

    /** State id and when it was set. */
    public int stateId;
    public int stateTime;
    /** Walk: start and end position, start time and duration. */
    private long walkOrigin;
    private long walkTarget;
    private int walkStart;
    private int walkDuration;
    /**
     * Enemy: time of the next attack and the attack interval. Flyer: damage of its strike.
     * The flag: on an enemy, it always drops a pickup; on a flyer, it has struck the hero.
     */
    private int nextAttackTime;
    private int attackInterval;
    private int strikeDamage;
    private boolean triggered;

    public Actor(int kind) {
        super(kind);
        int now = AppTHQswfb.gameTime();
        stateTime = now;
        walkStart = now;
        visible = kind != 8;
        if (kind == 16 || kind == 10) {
            pendingCount++;
        } else if (kind == 15) {
            flyersAlive++;
        }
    }

    /** Time since the current state began. */
    public int stateAge() {
        return AppTHQswfb.gameTime() - stateTime;
    }

    public void tick() {
        int now = AppTHQswfb.gameTime();
        if (walkDuration > 0) {
            int t = AppTHQswfb.min(now - walkStart, walkDuration);
            int startX = (int) (walkOrigin >> 32);
            int startY = (int) walkOrigin;
            position = (long) (startX + (int) ((long) ((int) (walkTarget >> 32) - startX) * t / walkDuration)) << 32
                    | startY + (int) ((long) ((int) walkTarget - startY) * t / walkDuration) & 0xffffffffL;
            if (t == walkDuration) {
                walkDuration = 0;
            }
        }
        switch (entityKind) {
            case 0:
                if ((stateId == 1 || stateId == 2) && stateAge() > 300) {
                    setState(0);
                }
                return;
            case 1:
                if (arrivalTime == -1) {
                    if (walkDuration == 0) {
                        arrivalTime = now;
                        nextAttackTime = now + attackInterval;
                        setState(1);
                    }
                } else if (now >= nextAttackTime) {
                    nextAttackTime = now + attackInterval;
                    setState(2);
                    // The three-way setting difficulty (Easy, Normal, Hard) adds 0 to 2 to each blow.
                    hurtHero(2 + (AppTHQswfb.activeLevel >> 2) + AppTHQswfb.difficulty);
                } else if (stateId == 2 && stateAge() > 400) {
                    setState(1);
                }
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                elevation = AppTHQswfb.max(0, 14 - stateAge() * 14 / 300);
                if (stateAge() > 20000) {
                    setAlive(false);
                }
                return;
            case 7:
                if (stateAge() > 400) {
                    setAlive(false);
                }
                return;
            case 8:
                tickBoss();
                return;
            case 10:
                if (walkDuration == 0) {
                    setAlive(false);
                    pendingCount--;
                    AppTHQswfb.boss.hurtBoss(AppTHQswfb.bossHitDamage[AppTHQswfb.bossIndex]);
                }
                return;
            case 15:
                position = (long) ((int) (position >> 32) + velocity) << 32 | position & 0xffffffffL;
                int x = (int) (position >> 32);
                if (!triggered && AppTHQswfb.hero != null) {
                    int dx = x - (int) (AppTHQswfb.hero.position >> 32);
                    if (dx > -Entity.toFixed(6) && dx < Entity.toFixed(6)) {
                        triggered = true;
                        hurtHero(strikeDamage);
                    }
                }
                if (x < AppTHQswfb.WORLD_LEFT - Entity.toFixed(20) || x > AppTHQswfb.WORLD_RIGHT + Entity.toFixed(20)) {
                    setAlive(false);
                    flyersAlive--;
                }
                return;
            case 16:
                if (runes[0] == -1) {
                    addRune(AppTHQswfb.randomRuneOfCategory(4, -1));
                }
                if (stateId == 0 && stateAge() > 800 && AppTHQswfb.hero != null) {
                    setState(1);
                    walkTo(AppTHQswfb.hero.position);
                    walkDuration = 2500;
                } else if (stateId == 1 && walkDuration == 0) {
                    setAlive(false);
                    pendingCount--;
                    hurtHero(AppTHQswfb.bossHitDamage[AppTHQswfb.bossIndex]);
                }
                return;
        }
    }

    /** The boss's own tick: offers runes, conjures orbs, fades when beaten. */
    private void tickBoss() {
        int now = AppTHQswfb.gameTime();
        if (bossHealth == -1) {
            if (bossHitTime != -1 && now - bossHitTime > 1000) {
                visible = false;
            }
            return;
        }
        if (stateId != 0 && stateId != 113 && stateAge() > 600) {
            setState(0);
        }
        if (runeRange != -1) {
            if (runeOrbsLeft == 0 && pendingCount == queuedSpawns + wavesLeft && now - lastOfferTime > 3000) {
                lastOfferTime = now;
                long pos = AppTHQswfb.hero.position;
                AppTHQswfb.spawnRuneOrbs((long) (((int) (pos >> 32) + (int) (position >> 32)) >> 1) << 32
                        | ((int) pos + Entity.toFixed(12)) & 0xffffffffL);
                AppTHQswfb.bossRunesChanged = true;
            }
        } else if (runes[0] == -1 && now - lastOfferTime > 3000) {
            lastOfferTime = now;
            addRune(AppTHQswfb.randomRuneOfCategory(8, -1));
            AppTHQswfb.bossRunesChanged = true;
        }
        if (AppTHQswfb.bossSpawnIntervals[AppTHQswfb.bossIndex] > 0) {
            AppTHQswfb.bossThrowOrbs();
        }
    }

    public void windDown() {
        if (entityKind == 0) {
            setState(3);
        } else {
            entityKind = 6;
            setAlive(false);
            visible = false;
        }
    }

    public void placeAt(long pos) {
        position = pos;
        walkDuration = 0;
    }

    public void walkTo(long pos) {
        walkOrigin = position;
        walkTarget = pos;
        walkStart = AppTHQswfb.gameTime();
        walkDuration = 600;
    }

    public void addRune(int rune) {
        for (int k = 0; k < 3; k++) {
            if (runes[k] == -1) {
                runes[k] = rune;
                return;
            }
        }
    }

    /** Clears the rune icons; with fill set, fills them with value. */
    public void resetRunes(boolean fill, int value) {
        for (int k = 2; k >= 0; k--) {
            runes[k] = fill ? value : -1;
        }
    }

    /** Y offset, from the drawn point, of the given icon row above the head. */
    public int iconRowOffset(int row) {
        int top;
        switch (entityKind) {
            case 0:
                top = 26;
                break;
            case 1:
                top = 22;
                break;
            case 8:
                top = AppTHQswfb.bossHeight;
                break;
            default:
                top = 12;
        }
        return -top - row * 9;
    }

    public void setState(int state) {
        stateId = state;
        stateTime = AppTHQswfb.gameTime();
        if (state == 113 && runes[0] == -1) {
            addRune(AppTHQswfb.randomRuneOfCategory(entityKind == 13 ? 7 : 6, -1));
            if (entityKind == 14) {
                addRune(AppTHQswfb.randomRuneOfCategory(6, runes[0]));
            }
        }
    }

    public void armFlyer(int mode) {
        strikeDamage = mode;
        addRune(AppTHQswfb.randomRuneOfCategory(4, -1));
    }

    public void appear() {
        stateTime = AppTHQswfb.gameTime();
        visible = true;
    }

    /** Removes one icon equal to rune; true if there was one. */
    private boolean removeRune(int rune) {
        for (int k = 0; k < 3; k++) {
            if (runes[k] == rune) {
                for (; k < 2; k++) {
                    runes[k] = runes[k + 1];
                }
                runes[2] = -1;
                return true;
            }
        }
        return false;
    }

    /** Takes one rune off this object; a bare enemy, prop, flyer or orb is beaten. */
    private void strike(int rune) {
        if (rune != -1 && !removeRune(rune)) {
            return;
        }
        if (rune == -1) {
            resetRunes(false, -1);
        }
        addPoints(100);
        if (runes[0] != -1) {
            return;
        }
        AppTHQswfb.showBurstAbove(this);
        setAlive(false);
        switch (entityKind) {
            case 1:
                enemiesAlive--;
                enemiesBeaten++;
                addPoints(700 + AppTHQswfb.activeLevel * 50);
                AppTHQswfb.maybeDropPowerUp(triggered ? 100 : 8, position, -1);
                Actor lc = new Actor(7);
                lc.spriteId = spriteId;
                lc.placeAt(position);
                return;
            case 13:
            case 14:
                addPoints(4000);
                AppTHQswfb.markNextObjective((Entity) this);
                return;
            case 15:
                flyersAlive--;
                addPoints(1500);
                return;
            case 16:
                pendingCount--;
                AppTHQswfb.thrownOrbStopped = true;
                addPoints(700);
                return;
        }
    }

    /** The boss takes a hit. */
    private void hurtBoss(int damage) {
        int now = AppTHQswfb.gameTime();
        AppTHQswfb.showBurstAbove(this);
        AppTHQswfb.bossHitTime = now;
        bossHitTime = now;
        addPoints(2500);
        raiseLabel(4);
        if (bossMaxHealth == Integer.MAX_VALUE) {
            if (AppTHQswfb.finalBossHits < 10) {
                AppTHQswfb.finalBossHits++;
            }
            return;
        }
        bossHealth -= damage;
        if (bossHealth <= 0) {
            bossHealth = -1;
            resetRunes(false, -1);
            addPoints(12000);
            AppTHQswfb.markNextObjective((Entity) null);
        }
    }

    /** The hero takes damage, unless shielded by power-up 0. */
    private static void hurtHero(int damage) {
        if (AppTHQswfb.isPowerUpActive(0)) {
            return;
        }
        heroHealth = AppTHQswfb.max(0, heroHealth - damage);
        heroHitTime = AppTHQswfb.gameTime();
        castStreak = 0;
        scoreMultiplier = 1;
    }

    /** Adds points times the multiplier (twice with power-up 2), shown above the hero. */
    private static void addPoints(int points) {
        points *= scoreMultiplier * (AppTHQswfb.isPowerUpActive(2) ? 2 : 1);
        AppTHQswfb.addScore(points);
        scoreLabel = "+" + points;
        labelsRaisedTime = AppTHQswfb.gameTime();
    }

    public static void resetBattle() {
        enemiesAlive = pendingCount = flyersAlive = runeOrbsLeft = enemiesBeaten = 0;
        bossMaxHealth = Integer.MAX_VALUE;
        bossHealth = bossHealthShown = bossHitTime = -1;
        specialLevel = chargesFilled = castStreak = 0;
        scoreMultiplier = 1;
        specialReleaseTime = specialStrikeTime = -1;
        objectivesCleared = false;
        meterText = "0";
        clearScoreLabel();
        clearLabels();
        queuedSpawns = wavesLeft = 0;
        specialStrikes = 0;
        AppTHQswfb.finalBossHits = 0;
    }

    /** Enemy types and spawn points of the scene, around the hero's home point. */
    public static void setupScene(int scene, long home) {
        int kind = AppTHQswfb.sceneKinds[scene];
        for (int k = 4; k >= 0; k--) {
            enemyTypes[k] = 62 + ((kind * 3 + k) % 13);
        }
        int y = (int) home;
        spawnPoints[0] = (long) (AppTHQswfb.WORLD_LEFT - Entity.toFixed(12)) << 32 | y & 0xffffffffL;
        spawnPoints[1] = (long) (AppTHQswfb.WORLD_RIGHT + Entity.toFixed(12)) << 32 | y & 0xffffffffL;
        spawnPoints[2] = (long) (AppTHQswfb.WORLD_LEFT - Entity.toFixed(12)) << 32 | y - Entity.toFixed(16) & 0xffffffffL;
        spawnPoints[3] = (long) (AppTHQswfb.WORLD_RIGHT + Entity.toFixed(12)) << 32 | y - Entity.toFixed(16) & 0xffffffffL;
        if (AppTHQswfb.hasBoss()) {
            Actor boss = AppTHQswfb.boss;
            boss.runeRange = AppTHQswfb.bossRuneRanges[AppTHQswfb.bossIndex];
            boss.resetRunes(false, -1);
            lastOfferTime = AppTHQswfb.gameTime();
        }
    }

    /** Starts the wave script of a level; challenge runs and the last level never run out. */
    public static void startWaves(int mode) {
        waveLevel = mode;
        wavesLeft = 3 + mode / 3;
        wavesSent = 0;
        nextWaveTime = AppTHQswfb.gameTime() + 1500;
        boolean left = false;
        for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
            if (node.entityKind == 13 || node.entityKind == 14) {
                left = true;
            }
        }
        objectivesCleared = !left;
        pendingCount = queuedSpawns + wavesLeft;
    }

    /** Spawner: starts due enemies and the next wave, then counts what is still to come. */
    public static void updateSpawner() {
        int now = AppTHQswfb.gameTime();
        for (int k = 0; k < queuedSpawns; k++) {
            int[] job = spawnQueue[k];
            if (now >= job[0]) {
                spawnQueue[k] = spawnQueue[--queuedSpawns];
                k--;
                Actor lc = new Actor(1);
                lc.spriteId = job[1];
                lc.placeAt((long) job[2] << 32 | job[3] & 0xffffffffL);
                int[] lanes = { -30, -44, 30, 44 };
                long home = AppTHQswfb.heroHome;
                lc.walkTo((long) ((int) (home >> 32) + Entity.toFixed(lanes[job[7] & 3])) << 32
                        | (int) home - Entity.toFixed((job[7] & 2) * 3) & 0xffffffffL);
                lc.walkDuration = job[4];
                lc.attackInterval = job[5];
                lc.triggered = job[9] != 0;
                for (int r = 0; r < job[8]; r++) {
                    lc.addRune(job[6] != -1 ? job[6] : AppTHQswfb.randomRuneOfCategory(job[10], lc.runes[0]));
                }
                enemiesAlive++;
            }
        }
        if (wavesLeft > 0 && queuedSpawns == 0 && enemiesAlive == 0 && now >= nextWaveTime) {
            int size = 2 + wavesSent / 2;
            int category = 3 + AppTHQswfb.min(5, (waveLevel + wavesSent) / 3);
            for (int k = 0; k < size; k++) {
                queueEnemies(enemyTypes[AppTHQswfb.random(5)], 3000, 600, 3200 - waveLevel * 60, 600, spawnPoints[k & 3], 1, category, -1,
                        AppTHQswfb.random(4), 1 + AppTHQswfb.min(2, (waveLevel + k) / 6), k == size - 1, k * 900);
            }
            wavesSent++;
            wavesLeft--;
            nextWaveTime = now + 2000;
            if (wavesLeft == 0 && (AppTHQswfb.isChallenge() || waveLevel == 18)) {
                wavesLeft = 3 + waveLevel / 3;
                waveLevel = AppTHQswfb.min(18, waveLevel + 1);
            }
        }
        int flying = 0;
        for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
            if (node.alive && (node.entityKind == 10 || node.entityKind == 16)) {
                flying++;
            }
        }
        pendingCount = queuedSpawns + wavesLeft + flying;
    }

    /** Gauges: the shown health follows the actual one; the meter fills; power-up 1 heals. */
    public static void updateGauges() {
        int now = AppTHQswfb.gameTime();
        heroHealthShown += AppTHQswfb.sign(heroHealth - heroHealthShown);
        if (bossMaxHealth != Integer.MAX_VALUE) {
            bossHealthShown += AppTHQswfb.sign(AppTHQswfb.max(0, bossHealth) - bossHealthShown);
        }
        if (now - lastChargeTime >= chargeInterval) {
            lastChargeTime = now;
            if (specialLevel == 0 && chargesFilled < chargeCapacity) {
                chargesFilled++;
            }
            if (AppTHQswfb.isPowerUpActive(1) && heroHealth < heroMaxHealth) {
                heroHealth++;
            }
        }
    }

    /** The idle hero shows its hurt pose for 300 ms after a hit. */
    public static void updateHeroPose() {
        Actor hero = AppTHQswfb.hero;
        if (hero != null && heroHitTime != -1 && AppTHQswfb.gameTime() - heroHitTime < 300 && hero.stateId == 0) {
            hero.setState(2);
        }
    }

    /** The released special strikes up to limit enemies every 400 ms, specialLevel times in all. */
    public static void updateSpecial(int limit) {
        if (specialReleaseTime == -1) {
            return;
        }
        int now = AppTHQswfb.gameTime();
        if (now - specialStrikeTime < 400) {
            return;
        }
        specialStrikeTime = now;
        int struck = 0;
        for (Entity node = Entity.listHead; node != null && struck < limit; node = node.getNext()) {
            if (node.alive && (node.entityKind == 1 || node.entityKind == 15 || node.entityKind == 16)) {
                Actor lc = (Actor) node;
                lc.strike(lc.runes[0]);
                struck++;
            }
        }
        if (++specialStrikes >= specialLevel || struck == 0) {
            setSpecialLevel(0);
        }
    }

    /** The player cast shape: strikes every object carrying that rune; nothing struck is a miss. */
    public static void cast(int shape) {
        boolean hit = false;
        Actor hero = AppTHQswfb.hero;
        if (hero != null && AppTHQswfb.getCurrentState() == 6) {
            if (specialLevel > 0 && shape == 0 && specialReleaseTime == -1) {
                specialReleaseTime = AppTHQswfb.gameTime();
                specialStrikeTime = specialReleaseTime - 400;
                specialStrikes = 0;
                hero.setState(1);
                raiseLabel(3);
                hit = true;
            } else if (specialLevel == 0 && chargesFilled > 0 && hero.removeRune(shape)) {
                setSpecialLevel(chargesFilled);
                chargesFilled = 0;
                hero.setState(1);
                hit = true;
            }
            for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
                if (!node.alive) {
                    continue;
                }
                Actor lc = (Actor) node;
                int kind = node.entityKind;
                if (kind == 1 || kind == 15 || kind == 16 || (kind == 13 || kind == 14) && lc.stateId == 113) {
                    if (lc.runes[0] != -1 && (lc.runes[0] == shape || lc.runes[1] == shape || lc.runes[2] == shape)) {
                        lc.strike(shape);
                        hit = true;
                    }
                } else if (kind >= 2 && kind <= 5) {
                    if (shape == 1) {
                        lc.setAlive(false);
                        AppTHQswfb.startPowerUp(kind - 2);
                        addPoints(700);
                        hit = true;
                    }
                } else if (kind == 9) {
                    if (AppTHQswfb.boss.runes[lc.orbSlot] == shape) {
                        Actor lc2 = AppTHQswfb.boss;
                        AppTHQswfb.takeRuneOrb(lc.orbSlot);
                        lc2.runes[lc.orbSlot] = -1;
                        hit = true;
                    }
                } else if (kind == 8 && lc.runeRange == -1 && bossHealth != -1 && lc.removeRune(shape)) {
                    lc.hurtBoss(AppTHQswfb.bossHitDamage[AppTHQswfb.bossIndex]);
                    hit = true;
                }
            }
            if (hit) {
                for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
                    if (node.entityKind == 10 && ((Actor) node).walkDuration == 0 && node.alive) {
                        ((Actor) node).walkTo(AppTHQswfb.boss.position);
                    }
                }
            }
        }
        if (!hit) {
            miss();
            return;
        }
        castStreak++;
        scoreMultiplier = 1 + AppTHQswfb.min(3, castStreak / 5);
        if (castStreak % 5 == 0) {
            raiseLabel(2);
        }
    }

    /** A miss: breaks the run of casts and costs a charge. */
    public static void miss() {
        castStreak = 0;
        scoreMultiplier = 1;
        if (chargesFilled > 0) {
            chargesFilled--;
        }
        raiseLabel(1);
    }

    /** Meter text: the special level while one is held, else the charges. */
    public static void updateMeterText() {
        meterText = AppTHQswfb.numberText(specialLevel > 0 ? specialLevel : chargesFilled);
    }

    /** Sets the special power level; 0 ends it and gives the hero back its charge rune. */
    public static void setSpecialLevel(int level) {
        specialLevel = level;
        specialReleaseTime = specialStrikeTime = -1;
        Actor hero = AppTHQswfb.hero;
        if (hero != null) {
            hero.resetRunes(false, -1);
            if (level > 0) {
                hero.addRune(0);
            } else if (chargeCapacity > 0) {
                hero.addRune(2);
            }
        }
    }

    public static boolean isLabelRaised(int slot) {
        return (labelFlags & 1 << slot) != 0;
    }

    public static void raiseLabel(int slot) {
        labelFlags |= 1 << slot;
        labelsRaisedTime = AppTHQswfb.gameTime();
    }

    public static void clearScoreLabel() {
        scoreLabel = null;
    }

    public static void clearLabels() {
        labelFlags = 0;
        labelsRaisedTime = -1;
    }

    /** Counts the orbs the boss conjured. */
    public static void addConjuredOrbs(int count) {
        conjuredOrbs += count;
    }

    /**
     * Queues count enemies of a type from origin: each appears extra ms after the one before,
     * walks to its lane for delay (+ up to delayStep) ms and then attacks every interval (+ up to
     * intervalStep) ms. It carries runes runes: shape, or drawn from category when shape is -1.
     * With drop set it leaves a pickup.
     */
    public static void queueEnemies(int type, int delay, int delayStep, int interval, int intervalStep, long origin,
            int count, int category, int shape, int lane, int runes, boolean drop, int extra) {
        int now = AppTHQswfb.gameTime();
        for (int k = 0; k < count && queuedSpawns < spawnQueue.length; k++) {
            spawnQueue[queuedSpawns++] = new int[] { now + extra * (k + 1), type, (int) (origin >> 32), (int) origin,
                    delay + AppTHQswfb.random(delayStep + 1), interval + AppTHQswfb.random(intervalStep + 1), shape,
                    lane + k, runes, drop ? 1 : 0, category };
            pendingCount++;
        }
    }
}
