import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Control;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
/**
 * Holds the game state in static fields; attachMidlet stores the single instance in the field
 * instance.
 */
public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {

	/**
	 * Any name other than the three listed is ignored.
	 */
	public static void resetRecordData(String name) {
		if (name.equals("swfbla")) {
			clearLanguageChoice();
		} else if (name.equals("swfbgd")) {
			resetSettings();
		} else if (name.equals("swfbgf")) {
			resetProgress();
		}
	}

	/**
	 * An unknown name returns 0 without calling any handler.
	 */
	public static int readRecordData(String name, byte data[], int offset) {
		if (name.equals("swfbla"))
			return readLanguageChoice(data, offset);
		if (name.equals("swfbgd"))
			return readSettings(data, offset);
		if (name.equals("swfbgf"))
			return readProgress(data, offset);
		return 0;
	}

	public static int writeRecordData(String name, byte data[], int offset) {
		if (name.equals("swfbla"))
			return writeLanguageChoice(data, offset);
		if (name.equals("swfbgd"))
			return writeSettings(data, offset);
		if (name.equals("swfbgf"))
			return writeProgress(data, offset);
		return 0;
	}

	public static void initGameData() {
		initTables();
		initEntityTable();
		fillLevelTable();
		readCheatSetting();
		resetHorizon();
		buildLevelTables();
	}

    public static int framePeriod = 70;
    public static GameCanvas canvas;
    public static Display display;
    public static byte[] testBuffer;
    public static int testToggledAt;
    public static AppTHQswfb instance;
    public static final Object lock = new Object();
    public static Graphics screenGraphics;
    public static int clipWidth;
    public static int clipHeight;
    public static int clipOffsetX;
    public static int clipOffsetY;
    // Clip stack: six ints per entry (x, y, offset x, offset y, width, height)
    private static int[] clipStack = new int[72];
    /**
     * Next free slot in clipStack. The root entry holds only width and height (2 ints), so 72 ints
     * allow at most 11 nested pushes: 2 + 11 * 6 = 68.
     */
    private static int clipStackTop;
    public static final int soundDataOffsets[] = new int[4];
    public static final Object soundPlayers[] = new Object[4];
    public static final int soundSources[] = new int[4];
    public static int resumeSoundSlot = -1;
    private static final byte soundSlotFlags[] = new byte[4];
    private static boolean primarySoundEnabled = true;
    private static boolean secondarySoundEnabled = true;
    private static int currentSoundSlot = -1;
    private static Object currentPlayer;
    private static boolean soundTableRead;
    private static boolean soundSuspended;
    private static int volume = 3;
    private static int volumeBeforeMute = 3;
    private static int checkTooLarge = 1;
    private static int checkMissingGlyph = 2;
    private static int checkBadWrap = 3;
    public static final String stringTable[] = new String[335];
    private static final int stringOffsets[] = new int[335];
    private static String checkReport;
    public static final int sineTable[] = new int[128 + 1];
    public static int loadProgress[];
    public static final byte dataBuffer[];
    public static DataInputStream loadStream;
    public static int loadMask;
    public static int loadIndex;
    public static int loadStreamPos;
    public static int extraSpriteIds[];
    private static boolean stringsLoaded;
    private static boolean imagesLoaded;
    private static boolean soundsLoaded;
    private static boolean tasksDone;
    private static long loadStartTime;
    private static boolean loadStarted;
    private static boolean reloadRequested;
    private static byte spriteInfo[][];
    private static byte slotInfo[][];
    private static byte palettes[][];
    private static Image slotImages[];
    private static byte slotNeeded[];
    private static int slotCount;
    private static boolean blockUnread;
    private static byte framePixels[];
    private static int blockWidth;
    private static int blockHeight;
    private static boolean framePixelsValid;
    private static byte glyphIndices[][];
    private static short glyphRanges[][];
    private static byte secondaryGlyphs[][];
    private static short secondaryGlyphRanges[][];
    private static byte fontRecords[][];
    private static byte kerningValues[][];
    private static short kerningRanges[][];
    private static Font systemFonts[];
    public static String fontSheetChars;
    public static int fontSheetFont;
    private static int codeEntry;
    /**
     * heldActions holds action bits, heldKeys bits of key codes 0 to 63, and
     * heldNegativeKeys bits of negated key codes -1 to -63. pendingActionReleases,
     * pendingKeyReleases and pendingNegativeKeyReleases hold their releases deferred until
     * applyPendingReleases.
     */
    private static long heldActions;
    private static long pendingActionReleases;
    private static long heldKeys;
    private static long heldNegativeKeys;
    private static long pendingKeyReleases;
    private static long pendingNegativeKeyReleases;
    private static int lastPressTime;
    private static int lastReleaseTime;
    private static int pressTick;
    public static int tables[][];
    public static int tableColumns[];
    public static int rgbBuffer[];
    private Timer timer;
    private FrameTick frameTick;
    private static int languageCount;
    private static String languageCode;
    private static int languageIndex;
    private static String languageList;
    private static final TextPanel panels[];
    private static short lineLengths[];
    private static char alignment;
    private static int maxLineWidth;
    public static int selectedChapter;
    public static int selectedLevelPosition;
    public static int selectedLanguage;
    public static int difficulty;
    public static int selectedHelpTopic;
    private static Thread workerThreads[];
    private static Image splashImages[];
    private static int splashIndex;
    private static int splashShownAt;
    public static int timerTicks;
    public static volatile int lifecycleState;
    private static boolean pauseBlocked;
    private static byte eventMasks[][];
    private static int stateSelection[];
    private static final Clock uiClock;
    private static int currentState;
    private static int queuedEvent;
    private static int slotEvents[];
    private static int listEvents[];
    private static int listEventCount;
    private static int stateStartTime;
    private static int stateDeadline;
    private static int lastPaintTime;
    private static boolean repaintRequested;
    private static boolean fullRepaintRequested;
    private static boolean fullRepaintNow;
    private static TextPanel activePanel;
    private static int entryListCount;
    private static int entryListSelection;
    private static boolean afterPaintActionRun;
    private static boolean stateWorkerStarted;
    private static boolean statePainted;
    private static boolean switchingState;
    private static int appliedPanelEvent;
    private static int backLinks[];
    public static int driftTime;
    public static final int WORLD_WIDTH;
    public static final int WORLD_HEIGHT;
    public static final int VIEW_CENTER_X;
    public static final int VIEW_CENTER_Y;
    public static final int VIEW_LEFT;
    public static final int VIEW_TOP;
    public static final int WORLD_LEFT;
    public static final int WORLD_RIGHT;
    public static final int WORLD_TOP;
    public static final int WORLD_BOTTOM;
    public static int menuOffsetX;
    public static int waveAmplitudeBase;
    public static int waveAmplitudeFar;
    public static int waveAmplitudeMid;
    public static int waveAmplitudeNear;
    public static final StringBuffer textBuffer;
    public static final StringBuffer numberBuffer;
    public static byte savedVolume;
    public static byte savedDifficulty;
    public static Actor hero;
    public static boolean heroReady;
    public static boolean levelReady;
    public static boolean nextLevelBlocked;
    public static int valueStack[];
    public static int valueStackTop;
    public static Actor boss;
    public static int bossHitTime;
    public static long heroHome;
    public static int tileMapScene;
    public static int bossSprite;
    public static int bossWidth;
    public static int bossHeight;
    public static byte tileMap[][];
    public static int loadedTileMapScene;
    public static int powerUpDurations[];
    public static final int strikeLimits[];
    public static final byte unusedFiveTable[];
    public static final byte levelNumbers[];
    public static Clock gameClock;
    public static int tickCount;
    public static boolean levelOver;
    public static boolean levelAborted;
    /**
     * Start time per power-up slot 0-3, -1 when idle; activePowerUps counts the active ones.
     */
    public static int powerUpStart[];
    public static int activePowerUps;
    public static int pendingHint;
    public static int pendingHintParam;
    public static long shownHints;
    public static int hintDelay;
    private static int outerClipX;
    private static int outerClipY;
    private static int outerClipWidth;
    private static int outerClipHeight;
    private static int innerClipX;
    private static int innerClipY;
    private static int innerClipWidth;
    private static int innerClipHeight;
    /**
     * Current scripted step, zero when none is running.
     */
    public static byte scriptStep;
    public static int stepStartTime;
    public static boolean bossRunesChanged;
    public static boolean thrownOrbStopped;
    public static int finalBossHits;
    public static int unusedInt;
    public static int roadElevation;
    public static String slotLabels[];
    public static Actor slotActors[];
    public static int levelResult;
    public static int lastCastShape;
    public static byte tutorialStep;
    public static int promptShakeTime;
    public static String tutorialPrompt;
    public static int lastFlyerTime;
    public static int flyerInterval;
    public static final int FLYER_SPEED;
    public static boolean cheatsEnabled;
    public static boolean cheatUsed;
    public static boolean cheatSwitch;
    public static boolean cheatToggleA;
    public static boolean cheatToggleB;
    public static boolean cheatToggleC;
    public static boolean cheatToggleD;
    public static short sceneryList[];
    public static int sceneryCapacity;
    public static int sceneryLength;
    public static int sceneryLastGroup;
    public static short propList[];
    public static int propCapacity;
    public static int propLength;
    public static int propLastGroup;
    public static byte wallProportions[];
    public static byte sceneGroundLevels[];
    public static final byte chapterStarts[];
    public static byte levelAssetGroups[];
    public static byte bossLevels[];
    public static byte bossSprites[];
    public static byte bossOrbStates[];
    public static byte bossRuneRanges[];
    public static int levelIntroHints[];
    public static final byte levelScenes[];
    public static final byte sceneKinds[];
    public static final byte unusedStaticTriple[];
    public static byte unusedResetTriple[];
    public static final byte meterChargesByDifficulty[];
    public static final byte heroHealthByDifficulty[];
    public static final byte chargeIntervalByDifficulty[];
    public static int bossSpawnIntervals[];
    public static byte bossSpawnRampTimes[];
    public static byte unusedBossTable[];
    public static int bossHealth[];
    public static byte bossHitDamage[];
    public static final byte runeCategoryStarts[];
    public static final int runeShapes[];
    public static int enteredCells[];
    public static int enteredCellCount;
    public static int lastPadKeyTime;
    public static int edgeMarks[];
    private static int directionMask;
    public static int cellPressTimes[];
    public static int recentCells[];
    public static int recentCellsNext;
    public static int touchedCells;
    private static int segmentFromX;
    private static int segmentFromY;
    public static final int RUNE_ICON_STEP;
    public static int storyImageMask;
    public static int storyPage;
    public static final short levelRankThresholds[];
    public static int bestScores[];
    private static boolean campaignMode;
    public static short campaignRankThresholds[];
    public static boolean moreLevelsAhead;
    public static int campaignLevel;
    public static int highestUnlockedLevel;
    public static int finishedLevel;
    public static int campaignScore;
    public static int bestCampaignScore;
    public static int bestFinalLevelScore;
    public static int currentScore;
    public static String scoreText;
    public static int levelStartScore;
    public static int unusedValue;
    public static int activeLevel;
    public static int sceneKind;
    public static int currentScene;
    public static boolean unusedLevelFlag;
    public static boolean levelHasBoss;
    public static int bossIndex;
    public static int pausedAt;
    public static final Random sceneRandom;
    public static byte orbThrowOffsets[];
    public static int fadeTarget;
    public static int fadeLevel;
    public static int lastFadeStepTime;
    public static int fadeInterval;
    public static Image backBuffer;
    public static Graphics backBufferGraphics;
    public static int bufferedScene;
    public static int shownPortraitColumn;
    public static int layerMode;
    public static int previousLayerMode;
    public static boolean sceneDirty;
    public static boolean padFullRedraw;
    public static boolean padLineRedraw;
    public static boolean overlayDirty;
    public static boolean overlayGaugesOnly;
    public static int waveTop;
    public static int previousHorizon;
    public static int waveLineY[];
    public static int waveSpacing;
    public static int baseHorizon;
    public static int baseSpacing;
    public static int wavePhase;
    public static int previousSelection;
    public static int scrollOffset;
    public static int scrollDistance;
    public static int pendingScrollStep;
    public static int lastScrollDirection;
    public static int scrollStartTime;
    public static int scrollDuration;
    public static int savedSelection;
    public static boolean menuSlideIn;
    public static int frozenSelection;
    public static int frozenItemCount;
    public static int spinnerDotSize;
    public static int displayedNumber;
    public static String displayedNumberText;
    private static int pendingTasks;
    public static int requestedTasks;
    public static final int sceneKindLoadBits[];
    public static boolean releasePending;
    public static boolean deferredReleasePending;

    static {
        // Fixed-point sine table built by stepwise rotation of a unit vector
        long sine = 0L;
        // 1 << 24 is one. Each step turns by about 205882 / 2^24 ≈ 0.01227 rad, and 1263 / 2^24 ≈
        // θ²/2 is the matching 1 - cos term, so 128 steps reach a quarter turn. Stored values drop
        // 8 bits, so one is 65536: sineTable[0] stays 0 and sineTable[128] lands near 65536.
        long cosine = 16777216L;
        long oneMinusCos = 1263L;
        long sinStep = 205882L;
        for (int i = 0; i < 128; i++) {
            long prevCosine = cosine;
            cosine -= (oneMinusCos * cosine >> 24) + (sinStep * sine >> 24);
            sine += (sinStep * prevCosine >> 24) - (oneMinusCos * sine >> 24);
            sineTable[i + 1] = (int) (sine >> 8);
        }
        loadProgress = new int[2];
        dataBuffer = new byte[8295];
        loadStarted = false;
        spriteInfo = new byte[235][];
        fontRecords = new byte[4][];
        systemFonts = new Font[4];
        fontSheetFont = -1;
        codeEntry = -1;
        char[] cs = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#'};
        int[] is = {49, 50, 51, 52, 53, 54, 55, 56, 57, 42, 48, 35};
        rgbBuffer = new int[5880];
        panels = new TextPanel[4];
        lineLengths = new short[20];
        workerThreads = new Thread[3];
        lifecycleState = 0;
        eventMasks = new byte[73][8];
        stateSelection = new int[73];
        uiClock = new Clock(null);
        currentState = 0;
        queuedEvent = -1;
        slotEvents = new int[6];
        listEvents = new int[16];
        stateDeadline = 0x7fffffff;
        switchingState = false;
        appliedPanelEvent = -128;
        backLinks = new int[73];
        WORLD_WIDTH = Entity.toFixed(128);
        WORLD_HEIGHT = Entity.toFixed(160);
        VIEW_CENTER_X = Entity.toPixels(917504);
        VIEW_CENTER_Y = Entity.toPixels(1048576);
        VIEW_LEFT = VIEW_CENTER_X - 64;
        VIEW_TOP = VIEW_CENTER_Y - 80;
        // A span of width WORLD_WIDTH centred on 917504, with WORLD_LEFT and WORLD_RIGHT as its
        // ends; WORLD_TOP and WORLD_BOTTOM do the same with WORLD_HEIGHT around 1048576.
        WORLD_LEFT = 917504 - (WORLD_WIDTH >> 1);
        WORLD_RIGHT = WORLD_LEFT + WORLD_WIDTH;
        WORLD_TOP = 1048576 - (WORLD_HEIGHT >> 1);
        WORLD_BOTTOM = WORLD_TOP + WORLD_HEIGHT;
        menuOffsetX = 0;
        waveAmplitudeBase = 13;
        // With waveAmplitudeBase = 13: waveAmplitudeFar = 39 >> 4 = 2,
        // waveAmplitudeMid = 65 >> 4 = 4, waveAmplitudeNear = 156 >> 4 = 9. They are computed once
        // here, so a later change to waveAmplitudeBase does not update them.
        waveAmplitudeFar = waveAmplitudeBase * 3 >> 4;
        waveAmplitudeMid = waveAmplitudeBase * 5 >> 4;
        waveAmplitudeNear = waveAmplitudeBase * 12 >> 4;
        textBuffer = new StringBuffer(1000);
        numberBuffer = new StringBuffer(1000);
        valueStack = new int[5];
        loadedTileMapScene = -1;
        strikeLimits = new int[] {
                2, 2, 2, 1, 0x7fffffff
        };
        unusedFiveTable = new byte[] {
                15, 10, 13, 16, 17
        };
        levelNumbers = new byte[1 + 18];
        gameClock = new Clock(getUiClock());
        powerUpStart = new int[1 + 3];
        FLYER_SPEED = Entity.toFixed(1);
        wallProportions = new byte[63];
        sceneGroundLevels = new byte[68];
        chapterStarts = new byte[] {
                0, 3, 6, 12, 15
        };
        levelScenes = new byte[] {
                9, 10, 11, 0, 1, 2, 6, 7,
                8, 31, 32, 33, 3, 4, 5, 12,
                13, 14, 30
        };
        sceneKinds = new byte[] {
                1, 1, 1, 1, 1, 1, 3, 3,
                3, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 2,
                2, 2
        };
        unusedStaticTriple = new byte[] {
                5, 6, 12
        };
        meterChargesByDifficulty = new byte[] {
                0, 1, 1, 2, 2, 2, 3, 3,
                3, 4, 4, 4, 5, 5, 5, 5,
                5, 5, 5
        };
        heroHealthByDifficulty = new byte[] {
                30, 30, 35, 35, 35, 45, 45, 50,
                50, 50, 55, 55, 55, 60, 60, 65,
                65, 70, 80
        };
        chargeIntervalByDifficulty = new byte[] {
                8, 8, 8, 8, 7, 7, 7, 7,
                6, 6, 6, 5, 5, 5, 4, 4,
                3, 3, 3
        };
        runeCategoryStarts = new byte[] {
                0, 1, 2, 7, 9, 13, 18, 23,
                28
        };
        runeShapes = new int[] {
                25, 55, 387, 5257, 79761, 1268084, 19306561, 40,
                70, 919, 1811, 889, 1139, 29011, 28985, 21143,
                29465, 16743, 231235, 157762, 202313, 235591, 227685, 3622179,
                4352117, 2331975, 3698985, 4339332, 206742, 292902, 29544, 29065,
                23, 57, 19, 121
        };
        enteredCells = new int[10];
        edgeMarks = new int[100];
        directionMask = 0;
        cellPressTimes = new int[9];
        recentCells = new int[10];
        RUNE_ICON_STEP = max(2, 4);
        // 19 rows of three values each.
        levelRankThresholds = new short[] {
                30, 50, 55,
                60, 70, 75,
                30, 50, 55,
                120, 140, 145,
                160, 180, 185,
                100, 120, 125,
                45, 65, 70,
                150, 200, 250,
                140, 160, 165,
                60, 80, 85,
                60, 80, 85,
                30, 50, 55,
                75, 95, 100,
                50, 70, 75,
                45, 65, 70,
                60, 80, 85,
                40, 60, 65,
                35, 55, 60,
                15, 23, 25
        };
        bestScores = new int[19];
        bestFinalLevelScore = -1;
        sceneRandom = new Random();
        waveTop = -1;
        waveLineY = new int[3];
        spinnerDotSize = 4;
        displayedNumber = 0x80000000;
        sceneKindLoadBits = new int[] {
                34816, 69632, 139264, 278528
        };
        releasePending = true;
        deferredReleasePending = true;
    }

    public static final void initTables() {
        campaignRankThresholds = (new short[] {
            140, 160, 175
        });
        unusedResetTriple = (new byte[] {
            2, 3, 10
        });
        bossSpawnIntervals = (new int[] {
            100, 50, 38, 100, -1, 60, 60
        });
        bossSpawnRampTimes = (new byte[] {
            60, 20, 20, 60, 0, 70, 70
        });
        unusedBossTable = (new byte[] {
            15, 25, 8, 25, 0, 8, 30
        });
        bossHealth = (new int[] {
            12, 25, 30, 35, 40, 40, 0x7fffffff
        });
        bossHitDamage = (new byte[] {
            5, 5, 6, 6, 7, 7, 7
        });
        orbThrowOffsets = (new byte[] {
            -11, -21, -11, -23, -128, -128, -5, -20, -128, -128,
            -26, -18, -11, -22
        });
        bossLevels = (new byte[] {
            2, 5, 11, 14, 16, 17, 18
        });
        bossSprites = (new byte[] {
            78, 80, 82, 84, 86, 88, 90
        });
        bossOrbStates = (new byte[] {
            23, 23, 22, 23, 25, 22, 21
        });
        bossRuneRanges = (new byte[] {
            5, 5, -1, 6, -1, -1, 7
        });
        powerUpDurations = (new int[] {
            10000, 10000, 15000, -1
        });
        levelAssetGroups = (new byte[] {
            2, 2, 2, 1, 1, 1, 0, 0,
            0, 0, 0, 0, 1, 1, 1, 0,
            0, 0, 0
        });
        // Replaces the 5-entry array made in the static block, dropping anything written to it
        // before initTables runs.
        valueStack = new int[1 + 4];
        slotLabels = new String[20];
        slotActors = new Actor[20];
        levelIntroHints = (new int[] {
            -1, -1, -1, 114, -1, -1, -1, 115,
            -1, -1, -1, -1, -1, 116, -1, -1,
            117, -1, 118
        });
    }

    public static final void attachMidlet(AppTHQswfb midlet) {
        AppTHQswfb.instance = midlet;

        display = Display.getDisplay(midlet);
        canvas = new GameCanvas();
    }

    /**
     * Each call flips between allocating a 2048-byte buffer and releasing it. It stamps
     * testToggledAt with getUiTime so endFrame shows the state until getUiTime moves
     * 2500 past the stamp.
     */
    public static final void toggleTestBuffer() {
        if (testBuffer == null)
            testBuffer = new byte[1 << 11];
        else
            testBuffer = null;
        testToggledAt = getUiTime();
    }

    /**
     * Returns the top clip entry in packRect packing. The root entry has no x/y slots, so with
     * fewer than 6 ints pushed the full 128x160 screen is reported. For a pushed entry, x and y are
     * the translation given to that push, relative to its parent.
     */
    public static final long getClipRect() {
        final int bg;
        if ((bg = AppTHQswfb.clipStackTop) < 6)
            return packRect(0, 0, 128, 160);
        return packRect(clipStack[bg - 6], clipStack[bg - 5], clipStack[bg - 2],
                clipStack[bg - 1]);
    }

    public static final void pushClip(final long rect) {
        pushClip(rect, 0, 0);
    }

    /**
     * Unpacks x, y, w and h from the packRect layout. The accumulated offsets clipOffsetX and
     * clipOffsetY are subtracted, so the packed rectangle is taken in the same space as those
     * offsets. offsetX and offsetY shift only the drawing origin, not the recorded offset.
     */
    public static final void pushClip(final long rect, final int offsetX, final int offsetY) {
        final int height = (int) rect & 0xFFFF;
        final int width = (int) (rect >> 16) & 0xFFFF;
        final int y = ((int) (rect >> 32) & 0xFFFF) - clipOffsetY;
        final int x;
        pushClip((x = ((int) (rect >> 48) & 0xFFFF) - clipOffsetX) + offsetX, y + offsetY,
                width, height, x, y);
    }

    /**
     * Pushes a clip entry whose offset equals its translation.
     */
    public static final void pushClip(final int x, final int y, final int width,
            final int height) {
        pushClip(x, y, width, height, x, y);
    }

    /**
     * Pops the entry pushed by the six-argument pushClip and must pair with one; with only the root
     * left it reads below index 0. It skips the top width and height, reads sy, sx, y and x, then
     * restores the parent's width and height into clipWidth and clipHeight.
     */
    public static final void popClip() {
        clipStackTop -= 2;
        final int sy = clipStack[--clipStackTop];
        final int sx = clipStack[--clipStackTop];
        final int y = clipStack[--clipStackTop];
        final int x = clipStack[--clipStackTop];
        final int parentHeight = clipHeight = clipStack[clipStackTop - 1];
        final int parentWidth = clipWidth = clipStack[clipStackTop - 2];
        screenGraphics.translate(-x, -y);
        setClip(screenGraphics, 0, 0, parentWidth, parentHeight);
        clipOffsetX -= sx;
        clipOffsetY -= sy;
    }

    /**
     * Fills the whole current clip area; the coordinates are local because the push translated the
     * Graphics.
     */
    public static final void fillClip(final int color) {
        screenGraphics.setColor(color);
        fillRect(screenGraphics, 0, 0, clipWidth, clipHeight);
    }

    /**
     * Anchor bits match the MIDP Graphics constants. RIGHT (8) or HCENTER (1) shifts x by the full
     * or half clip width. BOTTOM (32) or VCENTER (2) shifts y by the full or half height, and
     * BASELINE (64) adds fontBaseline(font). RIGHT wins over HCENTER, and BOTTOM over VCENTER and
     * BASELINE. A null string draws nothing and returns 0.
     */
    public static final int drawTextAligned(final int font, final String s, final int anchor) {
        if (s == null)
            return 0;
        int x = 0;
        int y = 0;
        if ((anchor & 8) != 0)
            x += clipWidth;
        else if ((anchor & 1) != 0)
            x += clipWidth >> 1;
        if ((anchor & 32) != 0)
            y += clipHeight;
        else if ((anchor & 2) != 0)
            y += clipHeight >> 1;
        else if ((anchor & 64) != 0)
            y += fontBaseline(font);
        return drawText(font, s, x, y, anchor);
    }

    /**
     * Bit layout: x in 48-63, y in 32-47, w in 16-31, h in 0-15; (0, 0, 128, 160) gives
     * 0x00000000008000A0. w and h are combined as ints before widening, so w must stay below 32768
     * and h non-negative, or sign extension spreads across the x and y fields.
     */
    public static final long packRect(int x, int y, int w, int h) {
        return (long) x << 48 | (long) y << 32 | w << 16 | h;
    }

    /**
     * Width field of a packed rectangle.
     */
    public static final int rectWidth(final long rect) {
        return (int) (rect >> 16) & 0xFFFF;
    }

    /**
     * Height field of a packed rectangle.
     */
    public static final int rectHeight(final long rect) {
        return (int) rect & 0xFFFF;
    }

    /**
     * Starts a frame: the clip stack is reset to the full-screen root and the offsets to zero
     * before any push.
     */
    public static void beginFrame(final Graphics graphics) {
        AppTHQswfb.screenGraphics = graphics;
        resetClipStack();
        if (isPaused()) {
            AppTHQswfb.screenGraphics.setColor(0);
            fillRect(AppTHQswfb.screenGraphics, 0, 0, 128, 160);
        }
    }

    /**
     * Ends a frame. The test overlay shows while getUiTime is within 2500 of the stamp taken
     * in toggleTestBuffer; after that testToggledAt is reset and the check stops. screenGraphics
     * is cleared, so the Graphics must not be used until the next beginFrame.
     */
    public static void endFrame() {
        if (testToggledAt > 0)
        {
            if (testToggledAt >= getUiTime() - 2500)
            {
                screenGraphics.setColor(0xFFFFFF);
                screenGraphics.fillRect(0, 0, 128, 160);
                screenGraphics.setColor(0);
                screenGraphics.drawString("TST " + (testBuffer != null), 64, 80, Graphics.HCENTER | Graphics.TOP);
                requestRepaint(true);
            }
            else
                testToggledAt = 0;
        }
        screenGraphics = null;
    }

    /**
     * Stores x, y, sx, sy, width, height in that order, and popClip reads them back in reverse. sx
     * and sy accumulate into clipOffsetX and clipOffsetY and are subtracted again on pop.
     */
    private static final void pushClip(final int x, final int y, final int width,
            final int height, final int sx, final int sy) {
        clipStack[clipStackTop++] = x;
        clipStack[clipStackTop++] = y;
        clipStack[clipStackTop++] = sx;
        clipStack[clipStackTop++] = sy;
        clipStack[clipStackTop++] = width;
        clipWidth = width;
        clipStack[clipStackTop++] = height;
        clipHeight = height;
        screenGraphics.translate(x, y);
        clipRect(screenGraphics, 0, 0, width, height);
        clipOffsetX += sx;
        clipOffsetY += sy;
    }

    private static final void resetClipStack() {
        clipStackTop = 0;
        clipOffsetX = 0;
        clipOffsetY = 0;
        clipStack[clipStackTop++] = 128;
        clipWidth = 128;
        clipStack[clipStackTop++] = 160;
        clipHeight = 160;
    }

    public static final void playSound(final int slot) {
        startSoundSlot(slot);
    }

    public static final void stopSound() {
        stopCurrentSound();
    }

    public static final void stopSoundForLoad() {
        stopCurrentSound();
    }

    /**
     * Returns the level only while the flag primarySoundEnabled is on and the level is positive;
     * otherwise 0.
     */
    public static final int getEnabledVolume() {
        if (isPrimarySoundAudible())
            return getVolume();
        return 0;
    }

    /**
     * Level 0 turns the flag off and zeroes the level. Any other value turns it on, then sets the
     * level, overriding the reset to 3 done in setPrimarySoundEnabled.
     */
    public static final void setVolume(final int level) {
        setPrimarySoundEnabled(level != 0);
        setVolumeLevel(level);
    }

    public static boolean isLoadingBlocked() {
        return false;
    }

    /**
     * Releases the object held in currentPlayer, if any, and clears both the pending index
     * resumeSoundSlot and the current index currentSoundSlot.
     */
    public static final void stopCurrentSound() {
        if (currentPlayer != null) {
            stopPlayer(currentPlayer);
            instance.detachPlayer(currentPlayer);
            currentPlayer = null;
        }
        resumeSoundSlot = -1;
        currentSoundSlot = -1;
    }

    /**
     * index must be 0..3, the size of soundSlotFlags and soundPlayers. With flag bit 0 set, an
     * index where isSlotPlaying(index) holds is ignored. An index sharing its soundPlayers object
     * with a flagged current entry where isSlotPlaying(currentSoundSlot) holds only moves
     * currentSoundSlot, without a restart. Otherwise the current object is stopped first. While
     * soundSuspended is set nothing starts; an index with flag bit 1 is only remembered in
     * resumeSoundSlot. If isSlotEnabled(index) fails, currentSoundSlot stays set while
     * currentPlayer stays null.
     */
    public static final void startSoundSlot(final int index) {
        if (getSoundPlayer(index) == null)
            return;
        if (isPrimarySoundSlot(index)) {
            if (isSlotPlaying(index))
                return;
            if (currentSoundSlot != -1 && soundPlayers[index] == soundPlayers[currentSoundSlot]
                    && isSlotPlaying(currentSoundSlot) && isPrimarySoundSlot(currentSoundSlot)) {
                currentSoundSlot = index;
                return;
            }
        }
        stopCurrentSound();
        if (soundSuspended) {
            if (isLoopingSoundSlot(index))
                resumeSoundSlot = index;
            return;
        }
        currentSoundSlot = index;
        if (!isSlotEnabled(index))
            return;
        currentPlayer = instance.startPlayer(index);
    }

    public static final int getVolume() {
        return volume;
    }

    /**
     * Does nothing when the level is unchanged. Otherwise the new level reaches the held object
     * only if isPlayerStarted(currentPlayer) accepts it.
     */
    public static final void setVolumeLevel(final int bi) {
        if (AppTHQswfb.volume == bi)
            return;
        AppTHQswfb.volume = bi;
        if (currentPlayer != null && isPlayerStarted(currentPlayer))
            applyVolume(currentPlayer);
    }

    /**
     * Bit 0 of soundSlotFlags[i]; i must be 0..3.
     */
    public static final boolean isPrimarySoundSlot(final int slot) {
        if ((soundSlotFlags[slot] & 1) == 1)
            return true;
        return false;
    }

    /**
     * Bit 1 of soundSlotFlags[i]; i must be 0..3.
     */
    public static final boolean isLoopingSoundSlot(final int slot) {
        if ((soundSlotFlags[slot] & 2) != 0)
            return true;
        return false;
    }

    /**
     * getEnabledVolume runs before the flag is stored, while the old flag is still false. It
     * therefore returns 0, so enabling through here always resets the level to 3.
     */
    public static final void setPrimarySoundEnabled(final boolean z) {
        if (z != AppTHQswfb.primarySoundEnabled) {
            if (z && getEnabledVolume() == 0)
                volume = 3;
            AppTHQswfb.primarySoundEnabled = z;
            refreshSound();
        }
    }

    /**
     * Turning off saves a non-zero level into volumeBeforeMute before zeroing volume, and turning
     * on restores volumeBeforeMute. An off/on pair thus returns to the earlier level, or 3 if none
     * was saved. Unlike setPrimarySoundEnabled, this also sets secondarySoundEnabled.
     */
    public static final void setSoundOn(final boolean z) {
        if (z != isSoundOn()) {
            AppTHQswfb.primarySoundEnabled = z;
            secondarySoundEnabled = z;
            if (z)
                volume = volumeBeforeMute;
            else {
                if (volume != 0)
                    volumeBeforeMute = volume;
                volume = 0;
            }
            refreshSound();
        }
    }

    public static final boolean isPrimarySoundAudible() {
        if (isSoundOn() && primarySoundEnabled)
            return true;
        return false;
    }

    public static final boolean isSoundOn() {
        if (volume > 0)
            return true;
        return false;
    }


   public static final void readSoundTable() {
      // -2 marks a slot absent from the file: isSoundSlotNeeded only loads owning (-1) slots, and
      // no slot refers to a -2 one.
      for(int i = 0; i < 4; ++i) soundSources[i] = -2;
      DataInputStream in;
      try {
         InputStream is = instance.getClass().getResourceAsStream("/audio");
         if (is == null) return;
         in = new DataInputStream(is);
         in.skipBytes(3);
         int n = in.readUnsignedByte();
         int offset = 4;
         for(int s = 0; s < n; ++s) {
            ++offset;
            if (!in.readBoolean()) continue;
            boolean isCustom = in.readBoolean();
            int ver = in.readUnsignedByte();
            soundSlotFlags[s] = (byte)(ver | (isCustom ? 2 : 0));
            int ref = in.readByte();
            offset += 3;
            // soundDataOffsets holds the stream offset of the slot's size field. With a first slot
            // of 100 bytes, the 3 skipped bytes, the count, the presence byte and three header
            // bytes put it at 8, and the next presence byte at 110.
            soundDataOffsets[s] = offset;
            if (ref == -1) {
               int size = in.readUnsignedShort();
               offset += 2 + size;
               in.skipBytes(size);
            } else {
               soundPlayers[s] = soundPlayers[ref];
            }
            soundSources[s] = ref;
         }
         in.close();
      } catch (Exception e) {
      }
      // Set even after a read failure, so suspendSound and resumeSound treat the audio table as
      // parsed.
      soundTableRead = true;
   }

   public static final int countMissingSounds() {
      // Starts at 1 for the closing step of loadNextSound, which bumps loadProgress[1] once more
      // after the slots load; each needed slot still empty adds one.
      int cnt = 1;
      for(int s = 0; s < 4; ++s) {
         if (isSoundSlotNeeded(s)) {
            // A needed owner may reuse a player already held by a later slot that refers to it.
            for(int j = s + 1; j < 4; ++j) {
               if (soundSources[j] == s && soundPlayers[j] != null) {
                  soundPlayers[s] = soundPlayers[j];
                  break;
               }
            }
            if (soundPlayers[s] == null) ++cnt;
         } else {
            clearSoundPlayer(s);
            for(int j = s + 1; j < 4; ++j) {
               if (soundSources[j] == s) clearSoundPlayer(j);
            }
         }
      }
      return cnt;
   }

   public static final void openSoundStream() {
      if (loadStream == null) {
         // Opened only once. loadStreamPos counts the consumed bytes and loadIndex is the next
         // slot, so repeated loadNextSound calls continue where they stopped.
         loadStream = new DataInputStream(instance.getClass().getResourceAsStream("/audio"));
         loadStreamPos = 0;
         loadIndex = 0;
      }
   }

   public static final boolean loadNextSound() {
      if (loadIndex < 4) {
         try {
            if (isSoundSlotNeeded(loadIndex) && soundPlayers[loadIndex] == null) {
               // Offsets rise with slot index, so the stream only moves forward; loadStreamPos
               // counts the bytes already consumed.
               loadStream.skipBytes(soundDataOffsets[loadIndex] - loadStreamPos);
               int size = loadStream.readUnsignedShort();
               soundPlayers[loadIndex] = instance.createPlayer(loadIndex, loadStream, size);
               loadStreamPos = soundDataOffsets[loadIndex] + 2 + size;
               ++loadProgress[1];
            }
            // An exception skips this increment, so the next call retries the same slot.
            ++loadIndex;
         } catch (Exception e) {
         }
      }
      if (loadIndex == 4) {
         closeLoadStream();
         // Slots are walked from 3 down so that a needed referencing slot copies its owner's
         // player before the owner, when its own bit is clear, is released.
         for(int s = 3; s >= 0; --s) {
            if ((tableValue(7, s, 0) & loadMask) == 0) {
               if (soundSources[s] == -1) clearSoundPlayer(s);
            } else if (soundSources[s] >= 0) {
               soundPlayers[s] = soundPlayers[soundSources[s]];
            }
         }
         ++loadProgress[1];
         return true;
      }
      return false;
   }

   public static final Object getSoundPlayer(int slot) {
      return soundPlayers[slot];
   }

   public static final void clearSoundPlayer(int slot) {
      soundPlayers[slot] = null;
   }

   public static final void suspendSound() {
      if (!soundTableRead && currentSoundSlot == -1) {
         soundSuspended = true;
         return;
      }
      // currentSoundSlot is read before stopCurrentSound so that resumeSound can hand the same slot
      // to startSoundSlot through resumeSoundSlot.
      int resume = currentSoundSlot;
      stopCurrentSound();
      if (resume != -1) resumeSoundSlot = resume;
      soundSuspended = true;
   }

   public static final void resumeSound() {
      if (!soundTableRead) {
         soundSuspended = false;
         return;
      }
      // Captures the resume slot even when suspendSound was not called first.
      if (!soundSuspended) suspendSound();
      checkResumeSlot();
      soundSuspended = false;
      if (resumeSoundSlot != -1) startSoundSlot(resumeSoundSlot);
      resumeSoundSlot = -1;
   }

   public static final void refreshSound() {
      // For a slot allowed by isSlotEnabled(currentSoundSlot) that passes
      // isLoopingSoundSlot(currentSoundSlot), currentSoundSlot is handed back to startSoundSlot;
      // otherwise any held player is stopped and released.
      if (currentSoundSlot == -1) return;
      if (isSlotEnabled(currentSoundSlot)) {
         if (isLoopingSoundSlot(currentSoundSlot)) {
            int resume = currentSoundSlot;
            stopCurrentSound();
            startSoundSlot(resume);
         }
      } else if (currentPlayer != null) {
         stopPlayer(currentPlayer);
         instance.detachPlayer(currentPlayer);
         currentPlayer = null;
      }
   }

   private static boolean isSoundSlotNeeded(int slot) {
      // Only owning slots are loaded. An owner is needed if its own bit from
      // tableValue(7, slot, 0), or that of any later slot referring to it, is set in
      // loadMask.
      if (soundSources[slot] == -1) {
         if ((tableValue(7, slot, 0) & loadMask) != 0) return true;
         for(int i = slot + 1; i < 4; ++i) {
            if (soundSources[i] == slot && (tableValue(7, i, 0) & loadMask) != 0) return true;
         }
      }
      return false;
   }

   private static void closeLoadStream() {
      if (loadStream != null) {
         try {
            loadStream.close();
         } catch (Exception e) {
         }
         loadStream = null;
      }
   }

   private static final boolean isSlotPlaying(int slot) {
      return currentSoundSlot == slot && currentPlayer != null &&
          (isLoopingSoundSlot(slot) || isPlayerStarted(currentPlayer));
   }

   private static final boolean isSlotEnabled(int slot) {
      if (!isSoundOn()) return false;
      return isPrimarySoundSlot(slot) ? primarySoundEnabled : secondarySoundEnabled;
   }

   public static void initSounds() {
      readSoundTable();
   }

   public final Object createPlayer(int slot, DataInputStream in, int size) {
      try {
         byte[] data = new byte[size];
         // Reads exactly size bytes so the shared stream stays aligned for the next slot's skip;
         // any failure yields null and leaves the slot empty.
         readFully(in, data, 0, size);
         Player p = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
         realizePlayer(p, isLoopingSoundSlot(slot));
         return p;
      } catch (Exception e) {
         return null;
      }
   }

   public final Object startPlayer(int slot) {
      Player player = preparePlayer(slot);
      if (player != null) {
         try {
            applyVolume(player);
            player.start();
            applyVolume(player);
         } catch (Exception e) {
         }
      }
      return player;
   }

   public static void stopPlayer(Object player) {
      try {
         ((Player)player).stop();
      } catch (Exception e) {
      }
   }

   public final void detachPlayer(Object player) {
      // removePlayerListener throws IllegalStateException on a CLOSED (state 0) player.
      if (((Player)player).getState() != 0) ((Player)player).removePlayerListener(this);
   }

   public static void applyVolume(Object player) {
      Control c = ((Player)player).getControl("VolumeControl");
      if (c != null) {
         VolumeControl vc = (VolumeControl)c;
         // The shift binds looser than the multiply: getVolume of 3 gives 300 >> 2 = 75.
         // VolumeControl clamps levels above 100.
         vc.setLevel(100 * getVolume() >> 2);
      }
   }

   public static void checkResumeSlot() {
      // Keeps the resume slot only when isLoopingSoundSlot(resumeSoundSlot) holds, the same flag
      // that makes the player loop when it is built.
      if (resumeSoundSlot != -1 && !isLoopingSoundSlot(resumeSoundSlot)) resumeSoundSlot = -1;
   }

   public static boolean isPlayerStarted(Object player) {
      // 400 is Player.STARTED.
      return ((Player)player).getState() == 400;
   }

   public final void playerUpdate(Player player, String event, Object data) {
      if ("deviceAvailable".equals(event)) {
         refreshSound();
      } else if ("deviceUnavailable".equals(event)) {
         try {
            // Blocks the listener thread for two seconds before refreshSound is tried.
            Thread.sleep(2000L);
         } catch (Exception e) {
         }
         refreshSound();
      }
   }

   private final Player preparePlayer(int slot) {
      Player p = null;
      try {
         p = (Player)getSoundPlayer(slot);
         p.addPlayerListener(this);
         applyVolume(p);
      } catch (Exception e) {
      }
      return p;
   }

   private static void realizePlayer(Player player, boolean looping) {
      // A loop count of -1 repeats the player without end.
      player.setLoopCount(looping ? -1 : 1);
      try {
         player.realize();
         player.prefetch();
      } catch (Exception e) {
      }
   }

   public static final String getString(int index) {
      return index < 0 ? null : stringTable[index];
   }

   public static final String getEventLabel(int index) {
      return stringTable[11 + index];
   }

   public static final void readStringIndex() {
      try {
         DataInputStream in = new DataInputStream(instance.getClass().getResourceAsStream(new StringBuffer().append('/').append(getLanguageCode()).toString()));
         in.readUnsignedByte();
         in.readUnsignedByte();
         in.readUnsignedByte();
         int n = in.readUnsignedShort();
         // Three header bytes and the count short make 5, so the first entry's size field sits at
         // 7.
         int offset = 5;
         for(int s = 0; s < n; ++s) {
            int index = in.readUnsignedShort();
            offset += 2;
            // An entry of 0 in stringOffsets means the string is absent, since any real size field
            // starts at offset 7 or later.
            stringOffsets[index] = offset;
            int size = in.readUnsignedShort();
            offset += 2 + size;
            in.skipBytes(size);
         }
         in.close();
      } catch (Exception e) {
      }
   }

   public static final int countMissingStrings() {
      int pending = 0;
      for(int i = 0; i < 335; ++i) {
         if ((tableValue(5, i, 0) & loadMask) != 0) {
            // Counts strings that are enabled, present in the file and not yet loaded; disabled
            // ones are released.
            if (stringTable[i] == null && stringOffsets[i] != 0) ++pending;
         } else {
            stringTable[i] = null;
         }
      }
      return pending;
   }

   public static final void openStringStream() {
      if (loadStream == null) {
         loadStream = new DataInputStream(instance.getClass().getResourceAsStream(new StringBuffer().append('/').append(getLanguageCode()).toString()));
         loadStreamPos = 0;
         // -1 lets advanceStringIndex advance to the first index that is enabled and present.
         loadIndex = -1;
         advanceStringIndex();
      }
   }

   public static final boolean loadNextString() {
      boolean done = false;
      // Loads at most one new string per call; entries already loaded are skipped by their size.
      while (loadIndex < 335 && !done) {
         try {
            loadStream.skipBytes(stringOffsets[loadIndex] - loadStreamPos);
            int size = loadStream.readUnsignedShort();
            if (stringTable[loadIndex] == null) {
               stringTable[loadIndex] = loadStream.readUTF();
               ++loadProgress[1];
               done = true;
            } else {
               loadStream.skipBytes(size);
            }
            // Assumes the record after the size field is exactly size bytes, readUTF's own length
            // prefix included, so the next skip lands on the next size field.
            loadStreamPos = stringOffsets[loadIndex] + 2 + size;
            advanceStringIndex();
         } catch (Exception e) {
         }
      }
      if (loadIndex == 335) {
         try {
            loadStream.close();
         } catch (Exception e) {
         }
         loadStream = null;
         return true;
      }
      return false;
   }

   public static final void toggleCheckReport() {
      if (checkReport != null) {
         checkReport = null;
         requestRepaint(true);
      } else {
         int savedMask = loadMask;
         // Every bit is enabled so that all strings can be checked; the saved mask is then
         // restored, and countMissingStrings drops the strings outside it again.
         loadMask = -1;
         countMissingStrings();
         openStringStream();
         while (!loadNextString()) {
         }
         StringBuffer sb = new StringBuffer();
         try {
            DataInputStream in = new DataInputStream(instance.getClass().getResourceAsStream("/$check"));
            for(short s = in.readShort(); s != -1; s = in.readShort()) {
               int dev = in.readUnsignedShort();
               int ver = in.readUnsignedShort();
               int minOs = in.readUnsignedByte();
               int maxOs = in.readUnsignedByte();
               int compRule = in.readByte();
               boolean test0 = compRule == 1;
               String id = getString(s);
               int result;
               // maxOs is passed as o1o2 and minOs as inverseO2. A nonzero result is listed as
               // "id:result", comma-separated.
               if (id != null && (result = checkString(id, dev, ver, maxOs, minOs, test0, compRule == 2)) != 0) {
                  if (sb.length() != 0) sb.append(", ");
                  sb.append(s);
                  sb.append(':');
                  sb.append(result);
               }
            }
            in.close();
            System.gc();
            try {
               Thread.sleep(50L);
            } catch (Exception e) {
            }
         } catch (Exception e) {
         }
         loadMask = savedMask;
         countMissingStrings();
         openStringStream();
         while (!loadNextString()) {
         }
         // Empty text means every check returned 0; drawCheckReport then draws green on the top
         // half instead of the red listing.
         checkReport = sb.toString();
      }
   }

   public static final void drawCheckReport(Graphics g, int w, int h) {
      if (checkReport != null) {
         if (checkReport.length() > 0) {
            g.setColor(0xFF0000);
            fillRect(g, 0, 0, w, h);
            g.setColor(0xFFFFFF);
            int strLen = checkReport.length();
            Font f = g.getFont();
            int pos = 0;

            int y = 0;
            int ch = f.getHeight();
            while (pos < strLen) {
               int subLen = fitLine(f, w, checkReport, pos);
               g.drawSubstring(checkReport, pos, subLen, 0, y * ch, 0);
               pos += subLen;
               ++y;
            }
         } else {
            g.setColor(0x00FF00);
            fillRect(g, 0, 0, w, h >> 1);
         }
      }
   }

   // Length of the substring from si that fits into width w, broken at spaces.
   private static int fitLine(Font f, int w, String str, int si) {
      // A first word wider than w returns the whole remainder, drawn unbroken. The result is at
      // least 1 whenever si is below the length, so the drawing loop always advances.
      int strLen = str.length();
      int err = strLen - si;
      int bi = str.indexOf(' ', si);
      if (bi < 0) return err;
      int ni;
      while (f.substringWidth(str, si, bi - si) < w && bi < strLen) {
         err = bi - si + 1;
         ni = str.indexOf(' ', bi + 1);
         if (ni < 0) {
            bi = strLen;
            if (f.substringWidth(str, si, bi - si) < w) return strLen - si;
            break;
         }
         bi = ni;
      }
      return err;
   }

   private static void advanceStringIndex() {
      ++loadIndex;
      while (loadIndex < 335 && ((tableValue(5, loadIndex, 0) & loadMask) == 0 || stringOffsets[loadIndex] == 0)) ++loadIndex;
   }

   /**
    * Returns 0 for a pass, otherwise checkTooLarge, checkMissingGlyph or checkBadWrap (1, 2 or 3),
    * which toggleCheckReport lists beside the entry id.
    */
   private static final int checkString(String id, int maxWidth, int maxHeight, int o1o2, int inverseO2, boolean equalSigs, boolean diffSigs) {
      if (fontType(inverseO2) == 1 && hasMissingGlyph(id, inverseO2)) return checkMissingGlyph;
      if (fontType(o1o2) == 1 && hasMissingGlyph(id, o1o2)) return checkMissingGlyph;
      int equalOS = fontHeight(inverseO2);
      if (equalSigs) return wrapsAtBreaks(id, maxWidth, o1o2, inverseO2) ? (wrapLines(maxWidth, maxHeight, id, o1o2, inverseO2) > maxHeight ? checkTooLarge : 0) : checkBadWrap;
      if (diffSigs) return wrapsAtBreaks(id, maxWidth, o1o2, inverseO2) ? (equalOS > maxHeight ? checkTooLarge : 0) : checkBadWrap;
      int bo = fontType(inverseO2) == 1 ? fontAscent(inverseO2) : equalOS;
      int bs = textWidth(inverseO2, id);
      return (bs > maxWidth && maxWidth > 0) || (bo > maxHeight && maxHeight > 0) ? checkTooLarge : 0;
   }

   private static final boolean wrapsAtBreaks(String id, int c, int s, int d) {
      int strLen = id.length();
      int i = 0;
      int bi = -1;
      while (i < strLen) {
         bi = paragraphFont(bi, id, i, s, d);
         int subLen = fitLineLength(bi, c, id, i);
         if (subLen == 0) return true;
         i += subLen;
         if (i < strLen) {
            char ch = id.charAt(i - 1);
            // Every piece but the last must end in a space, '-', '_' or '|'; an empty piece ends
            // the scan with true.
            if (ch != ' ' && ch != '-' && ch != '_' && ch != '|') return false;
         }
      }
      return true;
   }

   public static final int scaleTo70Percent(int a) {
      // Scales by 2880/4096, so 4096 becomes 2880. The long product keeps inputs above about
      // 745,000 from overflowing.
      return (int)((long)a * 2880L >> 12);
   }

   public static final int sign(int a) {
      return a == 0 ? 0 : (a < 0 ? -1 : 1);
   }

   public static final int max(int a, int b) {
      return a > b ? a : b;
   }

   public static final int min(int a, int b) {
      return a < b ? a : b;
   }

   public static final int clamp(int a, int b, int v) {
      // The lower bound is checked first, so it wins when b exceeds v.
      return a < b ? b : (a > v ? v : a);
   }

   public static final int sin(int a, int b) {
      // Wraps any value, negative included, into 0..511. Each quarter of 128 steps mirrors or
      // negates the 129-entry table; 384, for example, gives -sineTable[128].
      a &= 511;
      long v = 0L;
      switch (a >> 7) {
         case 0: v = (long)sineTable[a]; break;
         case 1: v = (long)sineTable[256 - a]; break;
         case 2: v = -((long)sineTable[a - 256]); break;
         case 3: v = -((long)sineTable[512 - a]); break;
      }
      // Shifting the product down 16 bits scales b by v / 65536.
      return (int)((v * b) >> 16);
   }

   public static final int random(int bound) {
      int value = Clock.randomInt();
      return (value < 0 ? -value : value) % bound;
   }

   // Replaces the placeholder "{number}" (up to two digits) with the given value.
   public static final void replacePlaceholder(StringBuffer text, int number, String value) {
      for(int i = 0; i < text.length(); ++i) {
         if (text.charAt(i) == '{') {
            int len = 0;
            int end = i + 1;
            // Up to two digits may sit between the braces, and "{}" matches number 0.
            while (end < i + 4 && end < text.length()) {
               int ch = text.charAt(end) - '0';
               if (ch >= 0 && ch < 10) {
                  len = len * 10 + ch;
                  ++end;
                  continue;
               }
               if (ch == '}' - '0' && len == number) {
                  ++end;
                  text.delete(i, end);
                  text.insert(i, value);
                  // Steps past the inserted text so that it is not scanned for placeholders.
                  i += value.length() - 1;
               }
               break;
            }
         }
      }
   }

   public static final String splitField(String list, int index, char separator) {
      int len = list.length();
      int si = 0;
      while (si < len) {
         int ni = list.indexOf(separator, si);
         if (ni == -1) ni = len;
         if (index == 0) return list.substring(si, ni);
         --index;
         si = ni + 1;
      }
      return null;
   }

   public static final int bitCount(int value) {
      int mask = 1;
      int count = 0;
      // Runs 32 times as the bit shifts out; 0b1011 gives 3.
      while (mask != 0) {
         if ((value & mask) != 0) ++count;
         mask <<= 1;
      }
      return count;
   }
   public static final int axisX(int a) {
      // Bit 2 gives +1 and bit 8 gives -1; both together cancel to 0.
      return ((a & 2) == 0 ? 0 : 1) + ((a & 8) == 0 ? 0 : -1);
   }

   public static final int axisY(int a) {
      return  ((a & 4) == 0 ? 0 : 1) + ((a & 1) == 0 ? 0 : -1);
   }
   /**
    * x sits in the high 32 bits and y in the low; true only strictly inside radius r, with the
    * squares taken in long.
    */
   public static boolean isWithinRadius(long v, int r) {
      return ((long)((int)(v >> 32)))*((long)((int)(v >> 32))) + ((long)((int)(v & 0xFFFFFFFF))) * ((long)((int)(v & 0xFFFFFFFF))) < ((long)r) * ((long)r);
   }
   public static final int angleOf(long v) {
      if (v == 0) return 0;
      int x = (int)(v >> 32);
      int y = (int)v;
      int ay = y < 0 ? -y : y;
      int angle = x >= 0 ? 64 - arctan(fixedDiv(x - ay, x + ay)) : 192 - arctan(fixedDiv(x + ay, ay - x));
      // 512 steps make a full turn; a negative y mirrors the angle.
      if (y < 0) angle = 512 - angle;
      return angle;
   }
   public static final boolean pollLoad(int size) {
      return stepLoading(size, null, true, false);
   }

   public static final int getLoadMask() {
      return loadMask;
   }

   public static final void requestReload() {
      reloadRequested = true;
   }

   public static final int readResource(String id) {
      int size = 0;
      try {
         DataInputStream in = new DataInputStream(instance.getClass().getResourceAsStream(id));
         // One read() fills at most dataBuffer.length bytes; 0 is returned when the resource
         // cannot be read.
         size = in.read(dataBuffer);
         in.close();
      }
      catch (Exception e) {
      }
      return size;
   }

   /**
    * Chunks are size-prefixed and a zero size ends the list, so an index past the end returns 0.
    * The chunk must fit in dataBuffer.
    */
   public static final int readChunk(String id, int index, boolean headerOnly) {
      int size = 0;
      try {
         DataInputStream in = new DataInputStream(instance.getClass().getResourceAsStream(id));
         if (headerOnly) in.skipBytes(3);
         size = in.readUnsignedShort();
         int i = 0;
         while (size > 0) {
            if (i == index) {
               in.readFully(dataBuffer, 0, size);
               break;
            } else {
               in.skipBytes(size);
               size = in.readUnsignedShort();
            }
            ++i;
         }
         in.close();
      }
      catch (Exception e) {
      }
      return size;
   }

   public static final int readFully(DataInputStream in, byte[] buffer, int offset, int length) throws Exception {
      in.readFully(buffer, offset, length);
      return length;
   }


   private static final boolean arraysDiffer(int[] usedVex, int[] vTypes) {
      if (usedVex != null && vTypes != null) {
         if (usedVex.length != vTypes.length) return true;
         for(int i = usedVex.length - 1; i >= 0; --i) {
            if (usedVex[i] != vTypes[i]) return true;
         }
         return false;
      }
      // Two null arrays count as equal.
      return usedVex != null || vTypes != null;
   }


	// Drives the stepwise loading; returns true once everything is loaded
	// and at least a second has passed since loading began
	private static final boolean stepLoading(int key, int[] ids, boolean block,
			boolean collect) {
		if (isLoadingBlocked()) {
			loadProgress[0] = 1;
			loadProgress[1] = 0;
			return false;
		}
		long now = Clock.systemTime();
		if (!loadStarted) {
			loadStartTime = now;
			int status;
			tasksDone = (status = queueRequestedTasks()) == 0;
			if (!tasksDone) {
				loadProgress[0] = status;
				loadProgress[1] = 0;
			}
			loadStarted = true;
			return false;
		}
		// Loading keeps stepping only while the key matches the previous call and
		// arraysDiffer(ids, extraSpriteIds) is false; otherwise the selection is stored again and
		// the missing counts are recomputed.
		if (!reloadRequested && key == loadMask && !arraysDiffer(ids, extraSpriteIds)) {
			if (stringsLoaded && imagesLoaded && soundsLoaded && tasksDone) {
				if (now - loadStartTime < 1000L) {
					return false;
				}
				// Clearing loadStarted makes the next call start a fresh load, taking a new start
				// time and calling queueRequestedTasks again.
				loadStarted = false;
				return true;
			}
			int spin = framePeriod;
			// Runs one loading step at a time until nothing is left, block is false, or framePeriod
			// units of systemTime time have passed since now (70 by default).
			while (loadStep() && block && Clock.systemTime() - now < spin) {
			}
			return false;
		}
		reloadRequested = false;
		loadMask = key;
		if (ids != null) {
			if (extraSpriteIds == null || extraSpriteIds.length != ids.length) {
				extraSpriteIds = new int[ids.length];
			}
			System.arraycopy(ids, 0, extraSpriteIds, 0, ids.length);
		} else {
			extraSpriteIds = null;
		}
		if (tasksDone) {
			// When queueRequestedTasks failed, loadProgress[0] keeps its status and the missing counts
			// are added on top of it.
			loadProgress[0] = 0;
			loadProgress[1] = 0;
		}
		int missingImages;
		imagesLoaded = (missingImages = markNeededImages()) == 0;
		int missingSecond;
		soundsLoaded = (missingSecond = countMissingSounds()) == 0;
		int missingThird;
		stringsLoaded = (missingThird = countMissingStrings()) == 0;
		// loadProgress[0] collects how many items are still to load, while loadSlotImage counts
		// each loaded image in loadProgress[1].
		loadProgress[0] += missingImages + missingSecond + missingThird;
		if (collect) {
			System.gc();
		}
		return false;
	}

	// Performs one loading step; returns false when nothing is left to load
	private static boolean loadStep() {
		// The order is fixed: images, then sounds, strings and the queued load tasks; each call does
		// a single step.
		if (!imagesLoaded) {
			imagesLoaded = loadImageStep();
			return true;
		}
		if (!soundsLoaded) {
			openSoundStream();
			soundsLoaded = loadNextSound();
			return true;
		}
		if (!stringsLoaded) {
			openStringStream();
			stringsLoaded = loadNextString();
			return true;
		}
		if (!tasksDone) {
			tasksDone = instance.runNextTask();
			return true;
		}
		return false;
	}

	public static final void drawSprite(Graphics graphics, int sprite, int x,
			int y) {
		drawSprite(graphics, sprite, x, y, 0);
	}

	public static final void drawSprite(Graphics graphics, int sprite, int x,
			int y, int frame) {
		drawSprite(graphics, sprite, spriteInfo[sprite], x, y, frame);
	}

	public static final boolean hasSprite(int sprite) {
		return spriteInfo[sprite] != null;
	}

	public static final int spriteColumnCount(int sprite) {
		return spriteInfo[sprite][8] & 0xFF;
	}

	public static final int spriteFrameDelay(int sprite) {
		// The high bit marks a value counted in tens: 0x85 gives 50 and 0x05 gives 5.
		byte delay = spriteInfo[sprite][3];
		return (delay & 0x80) != 0 ? (delay & 0x7F) * 10 : delay & 0x7F;
	}

	public static final int spriteCycleLength(int sprite) {
		// Full cycle length, for example 3 columns with delay 10 gives 30.
		return spriteColumnCount(sprite) * spriteFrameDelay(sprite);
	}

	public static final int spriteWidth(int sprite) {
		return spriteInfo[sprite][6] & 0xFF;
	}

	public static final int spriteHeight(int sprite) {
		return spriteInfo[sprite][7] & 0xFF;
	}

	public static final Image spriteImage(int sprite, int frame) {
		return slotImages[spriteSlot(sprite, frame)];
	}

	public static final void loadSpriteTables() {
		try {
			DataInputStream input;
			(input = new DataInputStream(instance.getClass()
					.getResourceAsStream("/outfits"))).skipBytes(3);
			slotCount = input.readUnsignedShort();
			slotInfo = new byte[slotCount][];
			slotNeeded = new byte[slotCount];
			slotImages = new Image[slotCount];
			for (int slot = 0; slot < slotCount; slot++) {
				byte[] header = new byte[5];
				// Bytes 2 to 4 come from the file: transform, then a big-endian frame id. Bytes 0
				// and 1 take the palette index from the sprite records below.
				readFully(input, header, 2, header.length - 2);
				slotInfo[slot] = header;
			}
			int spriteCount = input.readUnsignedShort();
			for (int sprite = 0; sprite < spriteCount; sprite++) {
				byte[] basic = new byte[8];
				readFully(input, basic, 0, basic.length);
				int columns = input.readByte() & 255;
				byte[] colData = new byte[columns << 2];
				readFully(input, colData, 0, colData.length);
				int entries = input.readUnsignedShort();
				byte[] entryData = new byte[entries << 1];
				readFully(input, entryData, 0, entryData.length);
				// Layout: 8 header bytes, the column count at [8], 4 bytes per column, a 2-byte
				// entry count, then 2-byte slot indices. With 3 columns the count sits at 21 and
				// the first slot at 23.
				byte[] info = new byte[9 + colData.length + 2 + entryData.length];
				spriteInfo[sprite] = info;
				System.arraycopy(basic, 0, info, 0, basic.length);
				info[8] = (byte) columns;
				System.arraycopy(colData, 0, info, 9, colData.length);
				info[9 + colData.length] = (byte) (entries >> 8);
				info[(9 + colData.length) + 1] = (byte) entries;
				System.arraycopy(entryData, 0, info, 9 + colData.length + 2,
						entryData.length);
				// A slot used by several sprites keeps the palette of the last sprite read.
				int slots = spriteSlotCount(sprite);
				for (int s = 0; s < slots; s++) {
					int frameIdx = spriteSlot(sprite, s);
					slotInfo[frameIdx][0] = basic[0];
					slotInfo[frameIdx][1] = basic[1];
				}
			}
			int paletteCount;
			palettes = new byte[paletteCount = input.readUnsignedShort()][];
			for (int pal = 0; pal < paletteCount; pal++) {
				// Each palette entry takes 3 bytes.
				byte[] palette = new byte[input.readUnsignedShort() * 3];
				readFully(input, palette, 0, palette.length);
				palettes[pal] = palette;
			}
			input.close();
		} catch (Exception ex) {
			// Any read error leaves the tables partly filled.
			return;
		}
	}

	// Marks the images needed by the current selection, drops the others
	// and returns how many of the needed ones still have to be loaded
	public static final int markNeededImages() {
		int missing = 0;
		for (int slot = 0; slot < slotCount; slot++)
			slotNeeded[slot] = 0;
		// Only sprite ids below 235 are considered, so spriteInfo needs at least that many entries.
		for (int sprite = 0; sprite < 235; sprite++) {
			if (isSpriteNeeded(sprite)) {
				int slots = spriteSlotCount(sprite);
				for (int s = 0; s < slots; s++) {
					int frameIdx = spriteSlot(sprite, s);
					slotNeeded[frameIdx] = 1;
				}
			}
		}
		// Images no longer needed are released so their memory can be collected.
		for (int slot = 0; slot < slotCount; slot++) {
			if (slotNeeded[slot] == 0)
				slotImages[slot] = null;
			else if (slotImages[slot] == null)
				missing++;
		}
		// The image scan restarts from slot 0 at the next loadImageStep call.
		loadIndex = 0;
		blockUnread = true;
		return missing;
	}

	public static final boolean loadImageStep() {
		boolean loaded = false;
		// Each call loads at most one image, scanning past slots that need nothing.
		for (; loadIndex < slotCount && !loaded; loaded = scanNextSlot())
			;
		if (loadIndex == slotCount) {
			try {
				loadStream.close();
			} catch (Exception ex) {
			}
			loadStream = null;
			return true;
		}
		return false;
	}

	public static byte[] rawPixels(byte[] data) {
		return data;
	}

	private static boolean scanNextSlot() {
		boolean loaded = false;
		try {
			if (loadStream == null) {
				loadStream = new DataInputStream(instance.getClass()
						.getResourceAsStream("/images"));
				loadStream.skipBytes(5);
			}
			int currentFrame = slotFrameId(loadIndex);
			// The /images stream holds one pixel block per distinct frame id, in slot order, and
			// consecutive slots with the same id share that block. If the previous frame's block
			// was never read (blockUnread still true), it is skipped as width*height bytes.
			if (loadIndex != 0 && currentFrame != slotFrameId(loadIndex - 1)) {
				framePixelsValid = false;
				if (blockUnread) {
					int pixels = readBlockSize();
					loadStream.skipBytes(pixels);
				}
				blockUnread = true;
			}
			boolean reuse = canReusePixels(currentFrame, loadIndex);
			if (slotNeeded[loadIndex] == 1 && slotImages[loadIndex] == null) {
				blockUnread = false;
				slotImages[loadIndex] = loadSlotImage(reuse);
				loaded = true;
			}
		} catch (Exception ex) {
		}
		// loadIndex advances even after an exception, so a slot that fails to load is passed over rather
		// than retried.
		loadIndex++;
		return loaded;
	}

	private static boolean isExtraSprite(int id) {
		if (extraSpriteIds != null) {
			for (int idx = extraSpriteIds.length - 1; idx >= 0; idx--) {
				if (extraSpriteIds[idx] == id)
					return true;
			}
		}
		return false;
	}

	private static boolean isSpriteNeeded(int sprite) {
		if (hasSprite(sprite)) {
			return ((tableValue(6, sprite, 0) & loadMask) != 0 || isExtraSprite(sprite));
		}
		return false;
	}

	// True when the pixel data decoded for an earlier slot of the same
	// frame can be reused
	private static boolean canReusePixels(int frame, int idx) {
		// framePixelsValid is true only while framePixels still holds the pixels of the
		// current frame, so reuse is possible only within one run of same-frame slots.
		if (framePixelsValid && idx > 0 && frame == slotFrameId(idx - 1)) {
			if (slotImages[idx - 1] != null)
				return true;
			else
				return canReusePixels(frame, idx - 1);
		}
		return false;
	}

	private static int slotFrameId(int idx) {
		byte[] info;
		return ((info = slotInfo[idx])[3] & 255) << 8 | info[4] & 255;
	}

	private static int spriteSlotCount(int sprite) {
		byte[] info;
		int offset;
		return ((info = spriteInfo[sprite])[offset = 9
				+ ((info[8] & 255) << 2)] & 255) << 8
				| info[offset + 1] & 255;
	}

	private static int spriteSlot(int sprite, int frame) {
		byte[] info;
		int offset = 9 + (((info = spriteInfo[sprite])[8] & 255) << 2);
		int count = (info[offset] & 255) << 8 | info[offset + 1] & 255;
		// The frame wraps around the entry count, so with 4 entries frame 6 picks entry 2. A count
		// of 0 throws.
		int entry = offset + 2 + ((frame % count) << 1);
		return (info[entry] & 255) << 8 | info[entry + 1] & 255;
	}

	private static int readBlockSize() throws Exception {
		blockWidth = loadStream.readUnsignedShort();
		blockHeight = loadStream.readUnsignedShort();
		return blockWidth * blockHeight;
	}

	private static Image loadSlotImage(boolean reuse) throws Exception {
		Image img = decodeSlotImage(reuse);
		loadProgress[1]++;
		return img;
	}

	private static final Image decodeSlotImage(boolean reuse) throws Exception {
		byte[] info;
		int palette = ((info = slotInfo[loadIndex])[0] & 255) << 8 | info[1] & 255;
		int transform = info[2] & 255;
		if (!reuse) {
			blockWidth = loadStream.readUnsignedShort();
			blockHeight = loadStream.readUnsignedShort();
			framePixelsValid = true;
			// Pixels are read into the shared dataBuffer, which must hold at least
			// blockWidth * blockHeight bytes. A later read of any block overwrites them.
			framePixels = dataBuffer;
			readFully(loadStream, framePixels, 0, blockWidth * blockHeight);
		}
		return createPaletteImage(framePixels, blockWidth, blockHeight, palettes[palette], null, transform);
	}

	private static final void drawSprite(Graphics graphics, int sprite,
			byte[] info, int x, int y, int frame) {
		x += info[4];
		y += info[5];
		int maxW = info[6] & 255;
		int maxH = info[7] & 255;
		byte align = info[2];
		int columns = info[8] & 255;
		int delay = (info[3] & 128) != 0 ? (info[3] & 127) * 10 : info[3] & 127;
		int targetFrame = frame;
		byte transform = 0;
		if (columns > 0) {
			// Each column has 4 bytes: frame, transform, dx, dy. With delay 10 and 3 columns,
			// frame 25 selects column 2 at offset 17. A zero delay throws here.
			int col = 9 + ((frame / delay % columns) << 2);
			transform = info[1 + col];
			x += info[2 + col];
			y += info[3 + col];
			targetFrame = info[0 + col] & 255;
		}
		// a single image that does not fit the frame box is drawn as a region
		boolean useMax = true;
		Image use = null;
		// This holds only when the sprite has at most one slot.
		if (info.length <= 9 + (columns << 2) + 2 + 3) {
			use = spriteImage(sprite, 0);
			int width = use.getWidth();
			int height = use.getHeight();
			// The image counts as fitting when it fits the box either way round, or when the box
			// has no size.
			if (maxW == 0 || maxH == 0 || width <= maxW && height <= maxH
					|| height <= maxW && width <= maxH)
				useMax = false;
		} else {
			useMax = false;
		}
		if (useMax) {
			// The bits follow the Graphics anchors: 8 RIGHT, 1 HCENTER, 32 BOTTOM, 2 VCENTER.
			if ((align & 8) > 0)
				x -= maxW;
			else if ((align & 1) > 0)
				x -= maxW >> 1;
			if ((align & 32) > 0)
				y -= maxH;
			else if ((align & 2) > 0)
				y -= maxH >> 1;
			drawImageFrame(graphics, x, y, maxW, maxH, use, targetFrame, transform);
			return;
		}
		Image img = spriteImage(sprite, targetFrame);
		if (transform == 0) {
			graphics.drawImage(img, x, y, align);
			return;
		}
		drawTransformedImage(graphics, img, x, y, align, transform);
	}

	public static final Font systemFont() {
		return Font.getFont(0, 0, 0);
	}

	public static final int drawText(int font, String str, int x, int y,
			int anchor) {
		return drawText(font, screenGraphics, str, x, y, anchor);
	}

	public static final int drawText(int font, Graphics graphics, Object text,
			int offset, int length, int x, int y, int anchor) {
		// Only type 1 (glyph) fonts are drawn or measured here; other types give 0.
		if (fontRecords[font][0] == 1) {
			return drawGlyphText(font, graphics, text, offset, length, x, y, anchor);
		}
		return 0;
	}

	public static final int drawText(int font, Graphics graphics, String str,
			int x, int y, int anchor) {
		return drawText(font, graphics, str, 0, str.length(), x, y, anchor);
	}

	public static final int charWidth(int font, char ch) {
		if (fontRecords[font][0] == 1) {
			return glyphCharWidth(font, ch);
		}
		return 0;
	}

	public static final int charSpacing(int font, char ch) {
		if (fontRecords[font][0] == 1) {
			return glyphCharSpacing(font, ch);
		}
		return 0;
	}

	public static final int textWidth(int font, Object text) {
		return text instanceof String ? textWidth(font, text, 0,
				((String) text).length()) : textWidth(font, text, 0,
				((char[]) text).length);
	}

	public static final int textWidth(int font, Object text, int offset,
			int length) {
		if (fontRecords[font][0] == 1) {
			return glyphTextWidth(font, text, offset, length);
		}
		return 0;
	}

	public static final int fontBaseline(int font) {
		if (fontRecords[font][0] == 1) {
			return glyphFontBaseline(font);
		}
		return 0;
	}

	public static final int fontHeight(int font) {
		if (fontRecords[font][0] == 1) {
			return glyphFontHeight(font);
		}
		return 0;
	}

	// True when the text holds a character the font has no glyph for
	public static final boolean hasMissingGlyph(String text, int font) {
		int len = text.length();
		for (int idx = 0; idx < len; idx++) {
			char ch;
			// These four characters are never reported as missing.
			if ((ch = text.charAt(idx)) != '{' && ch != '}' && ch != '|'
					&& ch != '_' && glyphIndex(font, ch) == -2) {
				return true;
			}
		}
		return false;
	}

	public static final int fontType(int font) {
		return fontRecords[font][0];
	}

	// Reads a table of character ranges with one byte per character;
	// slots 24 to 26 of the range array hold count, first and last character
	private static final int readCharTable(int font, byte[][] values,
			short[][] mappings, int offset) {
		short valueCount = readShort(dataBuffer, offset);
		offset += 2;
		if (valueCount > 0) {
			short[] ranges = new short[27];
			mappings[font] = ranges;
			values[font] = new byte[valueCount];
			int valueOffset = 0;
			byte count = dataBuffer[offset++];
			for (int r = 0; r < count; r++) {
				short start = readShort(dataBuffer, offset);
				offset += 2;
				short end = readShort(dataBuffer, offset);
				offset += 2;
				int len = end - start + 1;
				System.arraycopy(dataBuffer, offset, values[font], valueOffset,
						len);
				offset += len;
				ranges[0 + r * 3] = start;
				ranges[1 + r * 3] = end;
				ranges[2 + r * 3] = (short) valueOffset;
				valueOffset += len;
			}
			ranges[24] = (short) count;
			ranges[25] = ranges[0];
			// This assumes the ranges are in ascending order. There is room for only 8 ranges,
			// from slots 0 to 23.
			ranges[26] = ranges[1 + 3 * (count - 1)];
		}
		return offset;
	}

	public static final void loadFonts() {
		readResource("/fnt");
		int offset = 3;
		byte glyphFonts = dataBuffer[offset++];
		glyphRanges = new short[glyphFonts][];
		glyphIndices = new byte[glyphFonts][];
		secondaryGlyphRanges = new short[glyphFonts][];
		secondaryGlyphs = new byte[glyphFonts][];
		for (int f = 0; f < glyphFonts; f++) {
			offset += 2;
			offset = readCharTable(f, glyphIndices, glyphRanges, offset);
			offset = readCharTable(f, secondaryGlyphs, secondaryGlyphRanges, offset);
			int count = getLanguageCount();
			for (int c = 0; c < count; c++) {
				byte sub = readByte(dataBuffer, offset);
				offset++;
				for (int entry = 0; entry < sub; entry++) {
					// Only the set selected by getLanguageIndex is stored. Each entry holds a char, a
					// glyph index and a secondary glyph index.
					if (c == getLanguageIndex()) {
						char ch = readChar(dataBuffer, offset);
						offset += 2;
						byte index = readByte(dataBuffer, offset);
						offset++;
						byte secondaryGlyph = readByte(dataBuffer, offset);
						offset++;
						int range = findRange(glyphRanges[f], ch);
						// ch must lie inside one of the ranges just read.
						glyphIndices[f][glyphRanges[f][2 + range * 3]
								+ (ch - glyphRanges[f][0 + range * 3])] = index;
						range = findRange(secondaryGlyphRanges[f], ch);
						secondaryGlyphs[f][secondaryGlyphRanges[f][2 + range * 3]
								+ (ch - secondaryGlyphRanges[f][0 + range * 3])] = secondaryGlyph;
					} else {
						offset += 4;
					}
				}
			}
		}
		byte fontCount = dataBuffer[offset++];
		kerningRanges = new short[fontCount][];
		kerningValues = new byte[fontCount][];
		for (int font = 0; font < fontCount; font++) {
			offset += 2;
			short len = readShort(dataBuffer, offset);
			offset += 2;
			fontRecords[font] = new byte[len];
			System.arraycopy(dataBuffer, offset, fontRecords[font], 0, len);
			offset += len;
			// A kerning table follows only for glyph fonts whose byte 10 is 1.
			if (fontRecords[font][0] == 1 && fontRecords[font][10] == 1)
				offset = readCharTable(font, kerningValues, kerningRanges, offset);
		}
		// Fonts 0 to 3 must exist. Type 0 uses a system font built from the masks 96 face, 7 style
		// and 24 size.
		for (int font = 0; font < 4; font++) {
			if (fontRecords[font][0] == 0) {
				byte attr = fontRecords[font][1];
				systemFonts[font] = Font.getFont(attr & 96, attr & 7, attr & 24);
			}
		}
	}

	private static final int drawGlyphText(int font, Graphics graphics, Object text,
			int start, int length, int x, int y, int anchor) {
		if (length == 0)
			return 0;
		byte[] info = fontRecords[font];
		boolean isString = text instanceof String;
		y += info[3];
		byte glyph = info[7];
		byte altGlyph = info[9];
		boolean render = info[8] != 0;
		int height = glyphFontHeight(font);
		int advance = spriteWidth(glyph);
		byte offset = info[6];
		if ((anchor & 8) > 0)
			x -= glyphTextWidth(font, text, start, length);
		else if ((anchor & 1) > 0)
			x -= glyphTextWidth(font, text, start, length) >> 1;
		if ((anchor & 32) > 0)
			y -= height;
		else if ((anchor & 2) > 0)
			y -= height >> 1;
		else if ((anchor & 64) > 0)
			y -= height - info[4];
		int initialX = x;
		int pendingSpacing = 0;
		for (int idx = start; idx < start + length; idx++) {
			int tx = x + pendingSpacing;
			char ch = isString ? ((String) text).charAt(idx)
					: ((char[]) text)[idx];
			int glyphIndex = glyphIndex(font, ch);
			pendingSpacing = glyphCharSpacing(font, ch);
			// A stored value of -2 means the font has no glyph for the character, while -1 means
			// it lies outside every range.
			if (glyphIndex == -2) {
				// placeholder box for a character without a glyph
				graphics.setColor(16711680);
				fillRect(graphics, tx, y, advance, height);
			} else if (glyphIndex != -1) {
				drawSprite(graphics, glyph, tx, y, glyphIndex);
				int secondary;
				if (render && (secondary = secondaryGlyphIndex(font, ch)) != -1)
					drawSprite(graphics, altGlyph, tx, y + offset, secondary);
			}
			x = tx + glyphCharWidth(font, ch);
			// Trailing spacing counts only when the last character has no range.
			if (glyphIndex == -1 && idx == start + length - 1)
				x += pendingSpacing;
		}
		if (length == 0)
			return 0;
		return x - initialX;
	}

	private static int findRange(short[] ranges, char ch) {
		for (int r = 0; r < ranges[24]; r++) {
			if (ch >= ranges[0 + r * 3] && ch <= ranges[1 + r * 3])
				return r;
		}
		return -1;
	}

	private static final int glyphIndex(int font, char ch) {
		byte set = fontRecords[font][11];
		short[] ranges;
		int range;
		if ((range = findRange(ranges = glyphRanges[set], ch)) >= 0)
			return glyphIndices[set][ranges[2 + range * 3]
					+ (ch - ranges[0 + range * 3])];
		return -1;
	}

	private static final int secondaryGlyphIndex(int font, char ch) {
		byte set = fontRecords[font][11];
		short[] ranges;
		int range;
		if ((range = findRange(ranges = secondaryGlyphRanges[set], ch)) >= 0)
			return secondaryGlyphs[set][ranges[2 + range * 3]
					+ (ch - ranges[0 + range * 3])];
		return -1;
	}

	private static final int glyphCharWidth(int font, char ch) {
		byte[] info = fontRecords[font];
		short[] ranges = glyphRanges[info[11]];
		short[] kerning = kerningRanges[font];
		// Characters outside the font's overall range advance by 0.
		if (ch >= ranges[25] && ch <= ranges[26]) {
			int range;
			if (info[10] != 0 && (range = findRange(kerning, ch)) >= 0)
				return kerningValues[font][kerning[2 + range * 3]
						+ (ch - kerning[0 + range * 3])]
						- info[1] + spriteWidth(info[7]);
			return spriteWidth(info[7]);
		}
		return 0;
	}

	private static final int glyphCharSpacing(int font, char ch) {
		byte[] info = fontRecords[font];
		short[] ranges = glyphRanges[info[11]];
		if (ch >= ranges[25] && ch <= ranges[26])
			return info[1] - spriteWidth(info[7]);
		// A negative byte 2 falls back to the glyph sprite's width.
		if (info[2] < 0)
			return spriteWidth(info[7]);
		return info[2];
	}


    // Walks the text backwards, skipping '|' characters and {...} sequences
    private static final int glyphTextWidth(int font, Object text, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int width = 0;
        String str = null;
        char[] chars = null;
        if (text instanceof String) {
            str = (String) text;
        } else {
            chars = (char[]) text;
        }
        int last = -1;
        for (int pos = length - 1; pos >= 0; pos--) {
            char ch;
            if ((ch = str != null ? str.charAt(offset + pos) : chars[offset + pos]) != '|') {
                // A '}' and everything back to its matching '{' add no width.
                if (ch == '}') {
                    char open;
                    do {
                        pos--;
                    } while (pos >= 0 && (open = str != null ? str.charAt(offset + pos) : chars[offset + pos]) != '{');
                    continue;
                }
                if (last == -1) {
                    last = pos;
                }
                width += glyphCharWidth(font, ch);
                // glyphCharSpacing is added for every counted character except the rightmost one,
                // so "ab" measures glyphCharWidth(a) + glyphCharWidth(b) + glyphCharSpacing(a).
                if (pos < last) {
                    width += glyphCharSpacing(font, ch);
                }
            }
        }
        return width;
    }

    public static final int fontAscent(int font) {
        byte[] info;
        return spriteHeight((info = fontRecords[font])[7]) - info[6];
    }

    private static final int glyphFontHeight(int font) {
        byte[] info;
        return spriteHeight((info = fontRecords[font])[7]) + info[3] + info[4];
    }

    private static final int glyphFontBaseline(int font) {
        byte[] info;
        return spriteHeight((info = fontRecords[font])[7]) + info[3] + fontRecords[font][5];
    }

    // Steps to the next usable font and collects the characters it can draw
    public static final void nextFontSheet() {
        // fontSheetFont steps through fonts 0 to 3; after the last one it becomes -1 and the
        // character list is cleared.
        fontSheetFont++;
        if (fontSheetFont >= 4) {
            fontSheetFont = -1;
            fontSheetChars = null;
            requestRepaint(true);
            return;
        }
        // Only fonts of type 1 whose glyph and secondary glyph sprites both have an image are
        // listed. Others are skipped by the recursive call below, which stops once
        // fontSheetFont reaches 4.
        if (fontRecords[fontSheetFont][0] == 1 && spriteImage(fontRecords[fontSheetFont][7], 0) != null && spriteImage(fontRecords[fontSheetFont][9], 0) != null) {
            short[] ranges = glyphRanges[fontRecords[fontSheetFont][11]];
            StringBuffer buffer = new StringBuffer();
            // ranges[24] holds the number of ranges; each range uses three shorts, the first two
            // being inclusive character bounds.
            for (int range = 0; range < ranges[24]; range++) {
                for (int ch = ranges[range * 3 + 0]; ch <= ranges[range * 3 + 1]; ch++) {
                    int glyph;
                    // Characters for which glyphIndex returns -1 or -2 are left out.
                    if ((glyph = glyphIndex(fontSheetFont, (char) ch)) != -1 && glyph != -2) {
                        buffer.append((char) ch);
                    }
                }
            }
            fontSheetChars = buffer.toString();
            return;
        }
        nextFontSheet();
    }

    public static final void drawFontSheet(Graphics graphics, int width, int height) {
        if (fontSheetChars != null) {
            graphics.setColor(6710886);
            fillRect(graphics, 0, 0, width, height);
            drawWrappedText(graphics, 0, 0, width, height, fontSheetChars, fontSheetFont, fontSheetFont, 6);
        }
    }

    public static final int heldDirection() {
        // Checks the game actions UP, DOWN, LEFT and RIGHT in that order, so UP wins when several
        // are held.
        if (isActionHeld(1)) {
            return 1;
        }
        if (isActionHeld(6)) {
            return 4;
        }
        if (isActionHeld(2)) {
            return 8;
        }
        if (isActionHeld(5)) {
            return 2;
        }
        return 0;
    }

    // Negative key codes are kept in a separate bit set
    public static final boolean isKeyHeld(int keyCode) {
        if (keyCode >= 0) {
            if ((heldKeys & 1L << keyCode) > 0L) {
                return true;
            }
            return false;
        }
        if ((heldNegativeKeys & 1L << -keyCode) > 0L) {
            return true;
        }
        return false;
    }

    public static final boolean isActionHeld(int action) {
        if ((heldActions & 1L << action) > 0L) {
            return true;
        }
        return false;
    }

    public static final void clearActions() {
        heldActions = 0L;
    }

    public static final void clearKeys() {
        heldKeys = 0L;
        heldNegativeKeys = 0L;
    }

    public static final int getLastPressTime() {
        return lastPressTime;
    }

    public static final int getLastReleaseTime() {
        return lastReleaseTime;
    }

    public static final void clearKeyTimes() {
        lastPressTime = 0;
        lastReleaseTime = 0;
    }

    public static final int repeatPressTime(int lastPress, int holdTime) {
        int now = getUiTime();
        int pressed = getLastPressTime();
        int released = getLastReleaseTime();
        // Returns the press time negated when it is the same press as lastPress and it was already
        // released or is younger than holdTime. Otherwise it returns the press time.
        if (lastPress == pressed && (pressed < released || now - pressed < holdTime)) {
            return -pressed;
        }
        return pressed;
    }

    // Clears keys and actions whose release was deferred
    public static final void applyPendingReleases() {
        // Called from updateAndPaint only while isPaused is false, so deferred
        // releases take effect after that frame.
        heldActions &= ~pendingActionReleases;
        pendingActionReleases = 0L;
        heldKeys &= ~pendingKeyReleases;
        pendingKeyReleases = 0L;
        heldNegativeKeys &= ~pendingNegativeKeyReleases;
        pendingNegativeKeyReleases = 0L;
    }

    public static final void handleKeyPress(int keyCode) {
        synchronized (lock) {
            // Saved so that handleKeyRelease can tell whether timerTicks advanced between
            // press and release.
            pressTick = timerTicks;
            if (keyCode == 0) {
                return;
            }
            lastPressTime = getUiTime();
            if (keyCode >= 0 && keyCode <= 63) {
                heldKeys |= 1L << keyCode;
                // A new press cancels a release still pending from before; otherwise the next
                // applyPendingReleases would clear this press.
                pendingKeyReleases &= ~(1L << keyCode);
            } else if (keyCode < 0 && keyCode >= -63) {
                heldNegativeKeys |= 1L << -keyCode;
                pendingNegativeKeyReleases &= ~(1L << -keyCode);
            }
            // Keys consumed by handleSoftKey skip sequence entry and the action handlers, but
            // their key bits stay set.
            if (handleSoftKey(keyCode)) {
                return;
            }
            int action;
            if ((action = toGameAction(keyCode)) != 0) {
                heldActions |= 1L << action;
                pendingActionReleases &= ~(1L << action);
            }
            enterCodeKey(keyCode);
            if (fireQueuedEvent()) {
                return;
            }
            if (action != 0 && handleActionKey(action)) {
                return;
            }
            // Reached only when neither fireQueuedEvent nor handleActionKey consumed the key.
            fireEvent(61);
            return;
        }
    }

    // A release within the same tick as the press is deferred until applyPendingReleases
    public static final void handleKeyRelease(int keyCode) {
        synchronized (lock) {
            if (keyCode == 0) {
                return;
            }
            lastReleaseTime = getUiTime();
            // If timerTicks has not moved past the value saved at the press, the release only
            // goes into the pending sets, so a press and release between two ticks still reads as
            // held until applyPendingReleases runs.
            if (timerTicks > pressTick) {
                if (keyCode >= 0 && keyCode <= 63) {
                    heldKeys &= ~(1L << keyCode);
                } else if (keyCode < 0 && keyCode >= -63) {
                    heldNegativeKeys &= ~(1L << -keyCode);
                }
            } else if (keyCode >= 0 && keyCode <= 63) {
                pendingKeyReleases |= 1L << keyCode;
            } else if (keyCode < 0 && keyCode >= -63) {
                pendingNegativeKeyReleases |= 1L << -keyCode;
            }
            int action;
            if ((action = toGameAction(keyCode)) != 0) {
                if (timerTicks > pressTick) {
                    heldActions &= ~(1L << action);
                } else {
                    pendingActionReleases |= 1L << action;
                }
            }
            return;
        }
    }

    public static final int toGameAction(int keyCode) {
        // Key code 0 maps to Canvas.FIRE (8); -6 and -7 give no game action and are handled in
        // handleSoftKey.
        if (keyCode == 0) {
            return 8;
        }
        if (keyCode == -6) {
            return 0;
        }
        if (keyCode == -7) {
            return 0;
        }
        return ((Canvas) canvas).getGameAction(keyCode);
    }

    // Key sequence entry: '*' starts, digits accumulate, '#' submits
    private static final void enterCodeKey(int keyCode) {
        if (keyCode == 42) {
            codeEntry = 0;
            return;
        }
        if (keyCode == 35) {
            applyCheatCode(codeEntry);
            if (codeEntry == 2168) {
                toggleTestBuffer();
            }
            if (codeEntry == 1927 && getLanguageCode() != null) {
                toggleCheckReport();
            }
            if (codeEntry == 872) {
                nextFontSheet();
            }
            // -1 shifted left stays negative, so digits typed after a submit cannot match until
            // '*' resets the value to 0.
            codeEntry = -1;
            return;
        }
        if (keyCode >= 48 && keyCode <= 57) {
            // Each digit takes one 4-bit nibble: typing 1 then 2 gives 0x12 = 18.
            codeEntry <<= 4;
            codeEntry |= keyCode - 48;
        }
    }

    public static final void loadRecord(String name) {
        RecordStore store = null;
        try {
            // openRecordStore with false throws when the store does not exist. The catch treats
            // that like an empty store, and resetRecordData(name) runs instead of
            // readRecordData(name, dataBuffer, 0).
            if ((store = RecordStore.openRecordStore(name, false)) == null) {
                resetRecordData(name);
                return;
            }
            if (store.getNumRecords() == 0) {
                store.closeRecordStore();
                resetRecordData(name);
                return;
            }
            // Only record 1 is used; it is read into dataBuffer.
            store.getRecord(1, dataBuffer, 0);
            readRecordData(name, dataBuffer, 0);
            store.closeRecordStore();
            return;
        } catch (Exception e) {
            if (store != null) {
                try { store.closeRecordStore(); } catch (Exception x) {}
            }
            resetRecordData(name);
            return;
        }
    }

    public static final void saveRecord(String name) {
        try {
            int size = writeRecordData(name, dataBuffer, 0);
            RecordStore store;
            // Record 1 is created on the first save and overwritten afterwards; failures are
            // dropped silently.
            if ((store = RecordStore.openRecordStore(name, true)).getNumRecords() == 0) {
                store.addRecord(dataBuffer, 0, size);
            } else {
                store.setRecord(1, dataBuffer, 0, size);
            }
            store.closeRecordStore();
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static final byte readByte(byte[] data, int offset) {
        return data[offset];
    }

    public static final char readChar(byte[] data, int offset) {
        // Big-endian. The char cast drops sign extension: bytes 0xFF 0x01 give 65281 here but -255
        // from readShort.
        return (char) (data[offset] << 8 | data[offset + 1] & 0xff);
    }

    public static final int readInt(byte[] data, int offset) {
        return data[offset] << 24 | (data[offset + 1] & 0xff) << 16 | (data[offset + 2] & 0xff) << 8 | data[offset + 3] & 0xff;
    }

    public static final long readLong(byte[] data, int offset) {
        return (long) data[offset] << 56 | (long) (data[offset + 1] & 0xff) << 48 | (long) (data[offset + 2] & 0xff) << 40
                | (long) (data[offset + 3] & 0xff) << 32 | (long) (data[offset + 4] & 0xff) << 24 | (long) (data[offset + 5] & 0xff) << 16
                | (long) (data[offset + 6] & 0xff) << 8 | data[offset + 7] & 0xff;
    }

    public static final short readShort(byte[] data, int offset) {
        return (short) (data[offset] << 8 | data[offset + 1] & 0xff);
    }

    public static final int writeByte(byte[] data, int offset, int value) {
        // The writers store the low bytes big-endian and return the offset after the last written
        // byte.
        data[offset++] = (byte) value;
        return offset;
    }

    public static final int writeInt(byte[] data, int offset, int value) {
        data[offset++] = (byte) (value >> 24);
        data[offset++] = (byte) (value >> 16);
        data[offset++] = (byte) (value >> 8);
        data[offset++] = (byte) value;
        return offset;
    }

    public static final int writeLong(byte[] data, int offset, long value) {
        data[offset++] = (byte) (value >> 56);
        data[offset++] = (byte) (value >> 48);
        data[offset++] = (byte) (value >> 40);
        data[offset++] = (byte) (value >> 32);
        data[offset++] = (byte) (value >> 24);
        data[offset++] = (byte) (value >> 16);
        data[offset++] = (byte) (value >> 8);
        data[offset++] = (byte) value;
        return offset;
    }

    public static final int tableValue(int table, int row, int column) {
        // Rows are stored row-major, tableColumns[table] values each.
        return tables[table][tableColumns[table] * row + column];
    }

    public static final int tableRowCount(int table) {
        return tables[table].length / tableColumns[table];
    }

    // Loads the "/db" tables: per table a column count, column byte sizes, a row count and the rows
    public static final void loadTables() {
        readResource("/db");
        int pos = 3;
        byte[] data = AppTHQswfb.dataBuffer;
        pos++;
        byte tableCount;
        // The table count is byte 3 and tables start at byte 4. Table and column counts are signed
        // bytes, so values above 127 read as negative.
        tables = new int[tableCount = data[3]][];
        tableColumns = new int[tableCount];
        for (int table = 0; table < tableCount; table++) {
            byte columns;
            byte[] sizes = new byte[columns = dataBuffer[pos++]];
            for (int column = 0; column < columns; column++) {
                sizes[column] = dataBuffer[pos++];
            }
            int rows;
            // The row count is a two-byte big-endian unsigned value.
            int[] values = new int[(rows = (dataBuffer[pos++] & 0xff) << 8 | dataBuffer[pos++] & 0xff) * columns];
            int index = 0;
            for (int row = 0; row < rows; row++) {
                for (int column = 0; column < columns; column++) {
                    int value = 0;
                    // Each value is sizes[column] bytes, big-endian; size 2 with bytes 0xFF 0x10
                    // gives -240.
                    for (int b = 0; b < sizes[column]; b++) {
                        int shifted = value << 8;
                        int next = dataBuffer[pos++];
                        // only the first byte keeps its sign
                        if (b > 0) {
                            next &= 0xff;
                        }
                        value = shifted | next;
                    }
                    values[index++] = value;
                }
            }
            tables[table] = values;
            tableColumns[table] = columns;
        }
    }

    // 20.12 fixed-point multiply
    public static final int fixedMul(int value, int factor) {
        // 4096 is 1.0, so fixedMul(8192, 2048) = 4096.
        return (int) ((long) value * factor >> 12);
    }

    // 20.12 fixed-point divide
    public static final int fixedDiv(int value, int divisor) {
        // fixedDiv(4096, 8192) = 2048; a divisor of 0 throws ArithmeticException.
        return (int) (((long) value << 12) / divisor);
    }

    public static final int arctan(int value) {
        // A cubic in 20.12: arctan(4096) = 64 and arctan(0) = 0. The products are int, so value must
        // stay at or below 6553 for 327664 * value to fit.
        return -((65519 * (value * (value * value >> 12) >> 12) >> 12) - (327664 * value >> 12)) >> 12;
    }

    public static final Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static final void drawTransformedImage(Graphics graphics, Image image, int x, int y, int anchor, int transform) {
        int width = image.getWidth();
        int height = image.getHeight();
        if ((anchor & 1) != 0) {
            // HCENTER (1) becomes LEFT (4) with x moved back by half the drawn width. Transforms
            // above 3 turn the image by 90 or 270 degrees, so height is the drawn width: a 20x10
            // image with transform 5 at x=50 is drawn from x=45.
            anchor = (anchor & ~1) | 4;
            x -= (transform > 3 ? height : width) >> 1;
        }
        if ((anchor & 2) != 0) {
            anchor = (anchor & ~2) | 0x10;
            y -= (transform > 3 ? width : height) >> 1;
        }
        graphics.drawRegion(image, 0, 0, width, height, transform, x, y, anchor);
    }

    public static final void drawImageFrame(Graphics graphics, int x, int y, int frameWidth, int frameHeight, Image image, int frame, int transform) {
        int sheetWidth = max(frameWidth, image.getWidth());
        int height = image.getHeight();
        int perRow = sheetWidth / frameWidth;
        // Frames are numbered row-major. With 16-pixel frames on a 64-pixel sheet, frame 6 is at
        // x=32, y=frameHeight. The y offset wraps at the image height, and 20 is TOP|LEFT.
        graphics.drawRegion(image, frame % perRow * frameWidth, frame / perRow * frameHeight % height, frameWidth, frameHeight, transform, x, y, 20);
    }

    public static final Image createPaletteImage(byte[] data, int width, int height, byte[] palette, byte[] alpha, int transform) {
        // Pixels go into rgbBuffer, so it must hold width*height ints, and each call
        // overwrites the previous contents.
        boolean rotated = expandPalette(rgbBuffer, data, width, height, palette, alpha, transform);
        return Image.createRGBImage(rgbBuffer, rotated ? height : width, rotated ? width : height, true);
    }

    // Expands palette indices to ARGB; indices below the alpha count take their alpha from the table
    private static final boolean expandPalette(int[] out, byte[] data, int width, int height, byte[] palette, byte[] alpha, int transform) {
        int alphaCount = 0;
        if (alpha != null) {
            // The alpha table starts with a 4-byte big-endian count; the alpha of palette index n
            // is at byte 8 + n.
            alphaCount = (alpha[0] & 0xff) << 24 | (alpha[1] & 0xff) << 16 | (alpha[2] & 0xff) << 8
                    | alpha[3] & 0xff;
        }
        boolean rotated;
        // Transforms whose low two bits are 1 or 3 swap row length and row count.
        int rowLength = (rotated = (transform & 3) == 1 || (transform & 3) == 3) ? height : width;
        int rowCount = rotated ? width : height;
        byte[] pixels = rawPixels(data);
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < rowLength; col++) {
                int base = row * rowLength;
                int index;
                int alphaIndex = (index = pixels[base + col] & 0xff) + 8;
                int colorIndex = index * 3;
                // Indices without an alpha entry are opaque, except index 0, which is fully
                // transparent. The palette holds 3 bytes (R, G, B) per index.
                out[base + col] = (index < alphaCount ? (alpha[alphaIndex] & 0xff) << 24 : index == 0 ? 0 : -16777216)
                        | (palette[colorIndex] & 0xff) << 16 | (palette[colorIndex + 1] & 0xff) << 8 | palette[colorIndex + 2] & 0xff;
            }
        }
        return rotated;
    }

    public final void createTimer() {
        timer = new Timer();
    }

    public final void startTimer() {
        frameTick = new FrameTick();
        // Runs every framePeriod milliseconds, the first time after the same delay; createTimer must
        // have created the Timer.
        timer.schedule(frameTick, framePeriod, framePeriod);
    }

    public final void stopTimer() {
        if (frameTick != null) {
            frameTick.cancel();
            frameTick = null;
        }
    }

    public static void updateAndPaint(Graphics graphics, int width, int height) {
        if (!isPaused()) {
            updateUiClock();
            tickState();
            applyPendingReleases();
        }
        setClip(graphics, 0, 0, width, height);
        paintState(graphics);
        fireQueuedEvent();
    }

    public static boolean handleSoftKey(int keyCode) {
        if (isPaused()) {
            if (keyCode == -6) {
                resume();
            }
            return true;
        }
        if (keyCode == -6) {
            if (fireSlot(0)) {
                return true;
            }
            return fireSlot(5);
        }
        if (keyCode == -7) {
            if (fireSlot(1)) {
                return true;
            }
            return fireSlot(3);
        }
        if (keyCode == 0) {
            return fireSlot(3);
        }
        return false;
    }

    public static String getLanguageCode() {
        return languageCode;
    }

    public static int getLanguageIndex() {
        return languageIndex;
    }

    public static int getLanguageCount() {
        return languageCount;
    }

    // Draws the language selection menu
    public static void drawLanguageMenu() {
        Graphics graphics = AppTHQswfb.screenGraphics;
        setClip(graphics, 0, 0, 128, 160);
        graphics.setColor(16777215);
        fillRect(graphics, 0, 0, 128, 160);
        Font font;
        int lineHeight = (font = systemFont()).getHeight() + 2;
        // Layout is fixed to a 128x160 screen. The list is centered in the space above the
        // soft-key labels, and a count of 0 is divided as 1.
        int available = 160 - lineHeight;
        int itemHeight = min(lineHeight, available / (languageCount == 0 ? 1 : languageCount));
        graphics.setFont(font);
        int top = (available >> 1) - (languageCount * itemHeight >> 1);
        for (int item = 0; item < languageCount; item++) {
            String label = languageName(item);
            // The selected row is drawn as white text on a filled 0x444444 bar.
            if (languageIndex == item) {
                graphics.setColor(4473924);
                fillRect(graphics, 0, top, 128, itemHeight);
                graphics.setColor(16777215);
            } else {
                graphics.setColor(4473924);
            }
            graphics.drawString(label, 64, top + 1, 17);
            top += itemHeight;
        }
        if (!isPaused()) {
            graphics.setColor(4473924);
            String select = selectLabel();
            String exit = exitLabel();
            // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT.
            graphics.drawString(select, 2, 158, 36);
            graphics.drawString(exit, 126, 158, 40);
        }
    }

    public final void confirmLanguageMenu() {
        applyLanguage(languageIndex);
    }

    public static void applyLanguage(int index) {
        int firstChoice = languageCode == null ? 1 : 0;
        selectLanguage(index);
        saveRecord("swfbla");
        // When a language was already set, all 335 cached texts are cleared so they load again in
        // the new language; the first choice skips this.
        if (firstChoice == 0) {
            loadFonts();
            readStringIndex();
            for (int text = 0; text < 335; text++) {
                stringTable[text] = null;
            }
            System.gc();
        }
    }

    public static String resumeLabel() {
        // The label is picked by the position of languageCode in the fixed code list, so
        // both lists must keep the same order.
        return splitField("Resume,Wzn\u00f3w,Pokra\u010d.,Devam Et,\u0414\u0430\u043b\u0435\u0435", indexInList("en,pl,cs,tr,ru", languageCode),
                ',');
    }

    public static String pausedLabel() {
        return splitField("Paused,Pauza,Pauza,Durdur,\u041f\u0430\u0443\u0437\u0430", indexInList("en,pl,cs,tr,ru", languageCode), ',');
    }

    public static String exitLabel() {
        return splitField("Exit,Wyj\u015bcie,Konec,Terket,B\u044bxo\u0434", indexInList("en,pl,cs,tr,ru", languageCode), ',');
    }

    public static String selectLabel() {
        return splitField("Select,Zaznacz,Vybrat,Se\u00e7,\u0412\u044b\u0431\u043e\u0440", indexInList("en,pl,cs,tr,ru", languageCode), ',');
    }

    private static String languageName(int index) {
        // index counts in languageList, the filtered list, and is mapped back to the fixed list for the
        // label.
        return splitField("English,Polski,\u010ce\u0161tina,T\u00fcrk\u00e7e,\u0420\u0443\u0441\u0441\u043a\u0438\u0439",
                indexInList("en,pl,cs,tr,ru", splitField(languageList, index, ',')), ',');
    }

    public static String[] languageNames() {
        String[] names = new String[languageCount];
        for (int index = 0; index < languageCount; index++) {
            names[index] = languageName(index);
        }
        return names;
    }

    public final void updateLanguageMenu() {
        int step;
        if ((step = axisY(heldDirection())) != 0) {
            selectLanguage(languageIndex + step);
            // Clearing key and action bits makes one press move the selection once.
            clearKeys();
            clearActions();
            requestRepaint(true);
        }
    }

    // Keeps only the supported languages from the Multi-Language-Options property
    private static void readLanguageOptions() {
        String appProperty;
        if ((appProperty = ((MIDlet) instance).getAppProperty("Multi-Language-Options")) == null) {
            languageList = "en,pl,cs,tr,ru";
            return;
        }
        String options;
        // Keeps the property's order and drops codes not in the fixed list.
        int count = countEntries(options = appProperty.trim());
        StringBuffer buffer = new StringBuffer();
        for (int index = 0; index < count; index++) {
            String code = splitField(options, index, ',');
            if (indexInList("en,pl,cs,tr,ru", code) != -1) {
                if (buffer.length() != 0) {
                    buffer.append(",");
                }
                buffer.append(code);
            }
        }
        languageList = buffer.toString();
    }

    private static int indexInList(String list, String item) {
        int count = countEntries(list);
        for (int index = 0; index < count; index++) {
            if (splitField(list, index, ',').equals(item)) {
                return index;
            }
        }
        return -1;
    }

    // Number of comma-separated entries
    private static int countEntries(String list) {
        int count = 0;
        int comma = -1;
        do {
            // Counts commas plus one, so "en,pl" gives 2; a comma at index 0 is not counted.
            if ((comma = list.indexOf(",", comma + 1)) != 0) {
                count++;
            }
        } while (comma != -1);
        return count;
    }

    // Returns true when the language menu has to be shown
    public static boolean needsLanguageMenu() {
        readLanguageOptions();
        languageCount = countEntries(languageList);
        // Stays -1 if no stored choice is loaded, so the range check below fails and the menu path
        // is taken.
        languageIndex = -1;
        // With a single language there is nothing to choose and no menu.
        if (languageCount == 1) {
            selectLanguage(0);
            return false;
        }
        loadRecord("swfbla");
        if (languageIndex >= 0 && languageIndex < languageCount) {
            selectLanguage(languageIndex);
            return false;
        }
        // Preselects the device locale's language, otherwise index 0; the menu is still shown.
        selectLocaleLanguage();
        if (languageIndex == -1) {
            selectLanguage(0);
        }
        return true;
    }

    private static void selectLocaleLanguage() {
        String locale;
        if ((locale = deviceLanguage()) != null) {
            for (int index = 0; index < languageCount; index++) {
                if (splitField(languageList, index, ',').equals(locale)) {
                    selectLanguage(index);
                    return;
                }
            }
        }
        languageIndex = -1;
    }

    private static String deviceLanguage() {
        String locale = null;
        try {
            locale = System.getProperty("microedition.locale");
        } catch (Exception e) {}
        if (locale != null && !locale.equals("")) {
            // cut at '-' or '_'
            int indexOf;
            // Keeps the part before '-' or '_', so "pl-PL" gives "pl". selectLocaleLanguage then
            // requires an exact match with a languageList entry.
            if ((indexOf = locale.indexOf(45)) == -1) {
                indexOf = locale.indexOf(95);
            }
            if (indexOf != -1) {
                locale = locale.substring(0, indexOf);
            }
            if (!locale.equals("") && "en,pl,cs,tr,ru".indexOf(locale) != -1) {
                if (locale.equals("ml")) {
                    locale = "en";
                }
                return locale;
            }
        }
        return null;
    }

    // Selects a language, wrapping around at both ends
    public static void selectLanguage(int index) {
        // Handles one step out of range only: with languageCount = 5, -1 gives 4 and 5 gives 0.
        if (index < 0) {
            index = languageCount - 1;
        }
        if (index >= languageCount) {
            index = 0;
        }
        AppTHQswfb.languageIndex = index;
        languageCode = splitField(languageList, AppTHQswfb.languageIndex, ',');
    }

    public static void clearLanguageChoice() {
        languageIndex = -1;
    }

    public static int readLanguageChoice(byte[] data, int offset) {
        // The stored choice is one signed byte, so -1 survives a save and reload.
        languageIndex = data[offset++];
        return offset;
    }

    public static int writeLanguageChoice(byte[] data, int offset) {
        data[offset++] = (byte) languageIndex;
        return offset;
    }


    public static final void setClip(Graphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public static final void clipRect(Graphics g, int x, int y, int w, int h) {
        g.clipRect(x, y, w, h);
    }

    public static final void drawLine(Graphics g, int x0, int y0, int x1, int y1) {
        g.drawLine(x0, y0, x1, y1);
    }

    public static final void fillRect(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public static final void fillOval(Graphics g, int x, int y, int w, int h) {
        g.fillArc(x, y, w, h, 0, 360);
    }

    public static final void fillArc(Graphics g, int x, int y, int w, int h, int start, int arc) {
        g.fillArc(x, y, w, h, start, arc);
    }

    public static final void drawHLine(Graphics g, int x0, int y, int x1) {
        g.drawLine(x0, y, x1, y);
    }

    /**
     * Packs 0xRRGGBB; each component must be 0 to 255, or it spills into the next one.
     */
    public static final int rgb(int r, int g, int b) {
        return b | r << 16 | g << 8;
    }

    /**
     * Blends fromColor toward toColor by t/256, handling red and blue together in one int and green
     * separately. For example, black to white with t=128 gives 0x7F007F | 0x7F00 = 0x7F7F7F.
     */
    public static final int blendColor(int fromColor, int toColor, int t) {
        int rb = fromColor & 0xFF00FF;
        int gb = fromColor & 0xFF00;
        int rb2 = toColor & 0xFF00FF;
        int gb2 = toColor & 0xFF00;
        int r = rb + (((rb2 - rb) * t) >> 8);
        int g = gb + (((gb2 - gb) * t) >> 8);
        // The masks drop bits that spilled out of each channel into its neighbour.
        return (r & 0xFF00FF) | (g & 0xFF00);
    }

    public static final TextPanel currentPanel() {
        // The low byte equal to 1 marks a layer index held in bits 8 to 15; anything else yields
        // null.
        int id = tableValue(0, getCurrentState(), 2);
        if ((id & 0xFF) != 1) {
            return null;
        }
        return panels[(id >> 8) & 0xFF];
    }

    public static final void loadPanelText() {
        TextPanel layer = currentPanel();
        setActivePanel(layer);
        // Bits 16 to 23 choose the text: 0 takes the state's own string from stateText, and n takes
        // string entry n + 59.
        int idx = tableValue(0, getCurrentState(), 2) >> 16 & 0xFF;
        String s;
        if (idx == 0) {
            s = instance.stateText();
        } else {
            s = getString(idx + 59);
        }
        layer.setText(s);
    }

    /**
     * id indexes panels directly and must be within its bounds.
     */
    public static final void initPanel(TextPanel layer, int id, long rect, int value, int extra, int extra2) {
        layer.setup(rect, value, extra, extra2);
        panels[id] = layer;
    }

    public static final void drawWrappedText(Graphics g, int x, int y, int w, int h, String s, int start, int len, int anchor) {
        drawWrappedText(g, x, y, w, h, s, start, len, anchor, true);
    }

    public static final void drawWrappedText(Graphics g, int x, int y, int w, int h, String s, int start, int count, int anchor, boolean contentMode) {
        boolean hasUnderscore = false;
        if (contentMode) {
            hasUnderscore = hasSoftHyphens(s);
        }
        // Fills lineLengths with line lengths, which the loop below reads back.
        int totalH = wrapLines(w, h, s, start, count);
        int pos = 0;
        int lineY = y;
        int dy = 0;
        int selector = -1;

        // lineLengths holds at most 20 lines, and -1 marks the end. With all 20 used there is no -1, so
        // every entry is drawn.
        for (int i = 0; i < 20; i++) {
            short len = lineLengths[i];
            if (len < 0) {
                return;
            }
            selector = paragraphFont(selector, s, pos, start, count);
            dy = fontHeight(selector) + 0;
            if (i == 0) {
                // Anchor bit 2 centres the block vertically and bit 32 puts it at the bottom. Both
                // use the first line's height.
                if ((anchor & 2) != 0) {
                    lineY += (h >> 1) - (totalH >> 1) + (dy >> 1);
                } else if ((anchor & 32) != 0) {
                    lineY += h - totalH + dy;
                }
            }
            drawTextSegment(g, selector, s, pos, len, -1, x, lineY, anchor, hasUnderscore, w);
            lineY += dy;
            pos += len;
        }
    }

    public static final int wrapLines(int width, int maxHeight, String s, int start, int count) {
        int total = 0;
        int pos = 0;
        int line = 0;
        int selector = -1;
        int length = s.length();

        // Stops at 20 lines, at the end of text, or once the height is used up.
        while (line < 20 && pos < length && total < maxHeight) {
            selector = paragraphFont(selector, s, pos, start, count);
            int h = fontHeight(selector) + 0;
            int len = fitLineLength(selector, width, s, pos);
            lineLengths[line] = (short) len;
            total += h;
            pos += lineLengths[line];
            line++;
        }

        // Twenty lines is reported as maxHeight + 1, so callers see the text as too tall.
        if (line >= 20) {
            return maxHeight + 1;
        }

        // Marks unused line slots with -1 as the end of the line list.
        while (line < 20) {
            lineLengths[line] = -1;
            line++;
        }
        return total;
    }

    // Returns how many characters of s, from start on, fit on one line of the given width.
    public static final int fitLineLength(int font, int width, String s, int start) {
        int length = s.length();
        if (length < 1 || start >= length) {
            return 0;
        }

        int lineWidth = 0;
        int lastBreak = -1;
        boolean ignoreSpaces = false;
        int segmentWidth = 0;
        int pos = start;

        findAlignment(s, start - 2);
        int lineEnd = 0;
        if ('i' == alignment) {
            lineEnd = 12;
        }

        while (!ignoreSpaces && lineEnd < width && pos < length) {
            char ch = s.charAt(pos);
            if (ch == '{') {
                pos++;
                while (ch != '}' && pos < length) {
                    ch = s.charAt(pos);
                    if (ch == 't') {
                        lineEnd = (lineEnd / 12 + 1) * 12;
                    }
                    pos++;
                }
                continue;
            }

            // The previous character's charSpacing width is only added once another
            // character follows, so the last character adds no trailing amount.
            lineEnd += segmentWidth;
            segmentWidth = charSpacing(font, ch);
            lineEnd += charWidth(font, ch);

            if (ch == ' ' || ch == '\t') {
                if (pos < length - 1) {
                    char next = s.charAt(pos + 1);
                    // A space before a digit is a break only when the character before it is not a
                    // digit, so "12 345" stays on one line.
                    if (next >= '0' && next <= '9') {
                        if (pos > 0) {
                            char prev = s.charAt(pos - 1);
                            if (prev < '0' || prev > '9') {
                                lastBreak = pos;
                                if (lineEnd > maxLineWidth) {
                                    maxLineWidth = lineEnd;
                                }
                            }
                        }
                    } else if (next != ':' && next != '?' && next != '!') {
                        lastBreak = pos;
                        if (lineEnd > maxLineWidth) {
                            maxLineWidth = lineEnd;
                        }
                    }
                } else {
                    lastBreak = pos;
                    if (lineEnd > maxLineWidth) {
                        maxLineWidth = lineEnd;
                    }
                }
                pos++;
            } else if (pos > 0 && ch == '-' && lineEnd < width) {
                char prev = s.charAt(pos - 1);
                if (prev != ' ' && prev != '}') {
                    lastBreak = pos;
                    if (lineEnd > maxLineWidth) {
                        maxLineWidth = lineEnd;
                    }
                }
                pos++;
            } else if (ch == '_' && lineEnd < width) {
                lastBreak = pos;
                if (lineEnd > maxLineWidth) {
                    maxLineWidth = lineEnd;
                }
                pos++;
                // A soft hyphen takes no width unless the line breaks there.
                lineEnd -= charWidth(font, ch) + segmentWidth;
            } else if (ch == '|') {
                ignoreSpaces = true;
                pos++;
            } else if (0 < lineEnd && lineEnd < width) {
                pos++;
            }
        }

        // If the line stopped on whitespace, that whitespace is consumed so the next line does not
        // start with it. Otherwise the line falls back to just after the last break point.
        if (!ignoreSpaces && pos < length) {
            char ch = s.charAt(pos);
            if (ch == ' ' || ch == '\t') {
                while (pos < length && ((ch = s.charAt(pos)) == ' ' || ch == '\t')) {
                    pos++;
                }
            } else if (lastBreak > -1) {
                pos = lastBreak + 1;
            }
        }

        if (lineEnd < width && lineEnd > maxLineWidth) {
            maxLineWidth = lineEnd;
        }
        return pos - start;
    }

    public static final void drawTextLines(Graphics g, int x, int y, String s, int offset, short[] runs, int limit, int first, int count, int font, int selector, int anchor, boolean hasUnderscore) {
        int pos = offset;
        int selectedFont = -1;

        for (int i = 0; i < count; i++) {
            short len = runs[first + i];
            findAlignment(s, pos + len - 2);
            selectedFont = paragraphFont(selectedFont, s, pos, font, selector);
            drawTextSegment(g, selectedFont, s, pos, len, limit, x, y, anchor, hasUnderscore, rectWidth(getClipRect()));
            y = y + fontHeight(selectedFont) + 0;
            pos += len;
        }
    }

    /**
     * On the first call (selectedFont < 0) this scans back to the start of the paragraph. A
     * paragraph that opens with "{h}" at index 0 or after '|' gets font; anything else gets
     * selector. Later calls only switch at a paragraph start.
     */
    public static final int paragraphFont(int selectedFont, String s, int start, int font, int selector) {
        int length = s.length();
        if (selectedFont < 0) {
            if (length - start > 2) {
                char next = s.charAt(start + 1);
                char afterNext = s.charAt(start + 2);
                for (int j = start; j >= 0; j--) {
                    char ch = s.charAt(j);
                    if (ch == '{' && next == 'h' && afterNext == '}') {
                        if (j == 0 || s.charAt(j - 1) == '|') {
                            return font;
                        }
                    }
                    if (ch == '|') {
                        return selector;
                    }
                    afterNext = next;
                    next = ch;
                }
            }
            return selector;
        }

        if (start <= 0 || s.charAt(start - 1) == '|') {
            if (length - start > 2 && s.charAt(start) == '{') {
                char next = s.charAt(start + 1);
                char afterNext = s.charAt(start + 2);
                boolean isMatch = next == 'h' && afterNext == '}';
                if (isMatch) {
                    return font;
                }
            }
            return selector;
        }
        return selectedFont;
    }

    /**
     * Finds the tag "{ch}" lying wholly before end; idx < end - 2 keeps the closing brace inside
     * the range.
     */
    public static final int findTag(String s, char ch, int start, int end) {
        int idx = s.indexOf('{', start);
        while (idx >= start && idx < end - 2) {
            if (s.charAt(idx + 1) == ch && s.charAt(idx + 2) == '}') {
                return idx;
            }
            idx = s.indexOf('{', idx + 3);
        }
        return -1;
    }

    public static final boolean hasSoftHyphens(String s) {
        return s.indexOf('_') >= 0;
    }

    // Draws one line segment, handling {..} tags, alignment tags and soft hyphens.
    private static final void drawTextSegment(Graphics g, int font, String s, int start, int count, int limit, int x, int y, int anchor, boolean hasUnderscore, int availW) {
        int origCount = count;
        int selected = count;
        if (limit >= 0) {
            selected = limit;
        }

        // Trailing spaces, tabs and '|' are not drawn.
        while (selected > 0) {
            char ch = s.charAt(start + selected - 1);
            if (ch != ' ' && ch != '\t' && ch != '|') {
                break;
            }
            selected--;
        }

        // Soft hyphens are dropped, except that one ending the line is drawn as '-'. The text is
        // replaced by this copy, so start becomes 0.
        if (hasUnderscore) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selected; i++) {
                char ch = s.charAt(start + i);
                if (ch == '_') {
                    if (i == selected - 1) {
                        sb.append('-');
                    }
                } else {
                    sb.append(ch);
                }
            }
            s = sb.toString();
            start = 0;
            selected = sb.toString().length();
            origCount = selected;
        }

        int end = start + selected;
        // Text after a "{r}" tag is cut off here and drawn by the recursive call below.
        int highlightEnd = findTag(s, 'r', start, end);
        if (highlightEnd >= start) {
            end = highlightEnd + 3;
        }

        if (alignment != 0) {
            if (alignment == 'c') {
                // -13 clears bits 4 and 8, so 'c' gives centred text; -10 clears bits 1 and 8, so
                // 'l' and 'i' give left-aligned text.
                anchor = (anchor | 1) & -13;
            } else {
                anchor = (anchor | 4) & -10;
                if (alignment == 'i') {
                    int iconPos = s.indexOf("{i}", start);
                    // The 12-pixel indent is skipped when the line itself carries an "{i}" tag not
                    // directly after another tag.
                    boolean iconInside = start < iconPos && iconPos < start + selected && s.charAt(iconPos - 1) != '}';
                    if (!iconInside) {
                        x += 12;
                    }
                }
            }
        }

        if ((anchor & 1) != 0) {
            // Centring is applied by moving x by half the free width, then the anchor switches to
            // left so it is not applied twice.
            x += (availW - textWidth(font, s, start, origCount)) >> 1;
            anchor = (anchor & -2) | 4;
        } else if ((anchor & 8) != 0) {
            x += availW;
        }

        int ptr = start;
        int tagStart = s.indexOf('{', ptr);

        while (tagStart >= 0 && tagStart < end) {
            x += drawText(font, g, s, ptr, tagStart - ptr, x, y, anchor);
            int tagEnd = s.indexOf('}', ptr);
            if (tagEnd < 0 || tagEnd >= end) {
                ptr = end;
                break;
            }
            char tagChar = s.charAt(tagEnd - 1);
            if (tagChar == 't') {
                // Tab stop, e.g. x = 30 moves to 36.
                x = (x / 12 + 1) * 12;
            }
            ptr = tagEnd + 1;
            tagStart = s.indexOf('{', ptr);
        }

        drawText(font, g, s, ptr, end - ptr, x, y, anchor);
        if (end < start + selected) {
            // The part after "{r}" starts at x 0 with anchor 24 (right | top), so the anchor-8
            // step adds availW and right-aligns it.
            drawTextSegment(g, font, s, end, selected + start - end, limit, 0, y, 24, hasUnderscore, availW);
        }
    }

    /**
     * Scans back from pos for an alignment tag {l}, {c} or {i}. Reaching '|' first means a new
     * paragraph with no alignment, so alignment becomes 0.
     */
    private static final void findAlignment(String s, int pos) {
        for (int i = pos; i >= 0; i--) {
            char ch = s.charAt(i);
            if (ch == '|') {
                alignment = 0;
                return;
            }
            if (ch == '}' && i > 1 && s.charAt(i - 2) == '{') {
                char tag = s.charAt(i - 1);
                if (tag == 'l' || tag == 'c' || tag == 'i') {
                    alignment = tag;
                    return;
                }
            }
        }
        alignment = 0;
    }

    public static TextPanel newScrollPanel() {
        TextPanel layer = new TextPanel(0);
        layer.scrollable = true;
        return layer;
    }

    public static void createPanels() {
        initPanel(newScrollPanel(), 0, 4785177689456752L, 3, 0, -128);
        initPanel(newScrollPanel(), 1, 1407778618212395L, 3, 0, 11);
        initPanel(newScrollPanel(), 2, 1407778618212395L, 3, 0, -128);
        initPanel(newScrollPanel(), 3, 1407778618212395L, 3, 0, -128);
    }

    public final String stateText() {
        switch (getCurrentState()) {
            case 7:
                return hintText();
            case 8:
                return levelResultRankText();
            case 17:
                return challengeScoreText();
            case 19:
                return upgradeMessageText();
            case 20:
                return upgradeStatsText();
            case 21:
                return challengeRankName();
            case 23:
                return storyTextState23();
            case 26:
                return storyTextState26();
            case 28:
                return storyTextState28();
            case 34:
                return tutorialPromptText();
            case 37:
                return rankThresholdText();
            case 45:
                return scoreSummaryText();
            case 46:
                return formatScoreSummary();
            case 60:
                return aboutPageText();
            case 68:
                return helpPageText();
            case 71:
                return pauseHelpPageText();
            default:
                return null;
        }
    }

    public static final int getListSelection() {
        switch (getCurrentState()) {
            case 13:
                return selectedChapter;
            case 14:
                return selectedLevelPosition;
            case 30:
                return selectedLanguage;
            case 55:
                return difficulty;
            case 66:
                return selectedHelpTopic;
            case 69:
                return selectedHelpTopic;
            default:
                return getStateSelection();
        }
    }

    /**
     * States 66 and 69 share selectedHelpTopic. refreshEvents runs only when the value actually changes.
     */
    public static final void setListSelection(int val) {
        int old = getListSelection();
        switch (getCurrentState()) {
            case 13:
                selectedChapter = val;
                break;
            case 14:
                selectedLevelPosition = val;
                break;
            case 30:
                selectedLanguage = val;
                break;
            case 55:
                difficulty = val;
                break;
            case 66:
                selectedHelpTopic = val;
                break;
            case 69:
                selectedHelpTopic = val;
                break;
            default:
                setStateSelection(val);
                break;
        }
        if (val != old) {
            refreshEvents();
        }
    }

    public static final int listItemCount() {
        switch (getCurrentState()) {
            case 13:
                return chapterCount();
            case 14:
                return chapterLevelCount();
            case 30:
                return languageItemCount();
            case 55:
                return difficultyCount();
            case 66:
                return helpTopicCount();
            case 69:
                return helpTopicCount();
            default:
                return getListEventCount();
        }
    }

    public static final String listItemLabel(int idx) {
        switch (getCurrentState()) {
            case 13:
                return chapterName(idx);
            case 14:
                return chapterLevelLabel(idx);
            case 30:
                return languageItemName(idx);
            case 55:
                return difficultyName(idx);
            case 66:
                return helpTopicName(idx);
            case 69:
                return helpTopicName(idx);
            default:
                return listEventLabel(idx);
        }
    }

    /**
     * Only type 2 does work: it runs the loading sequence loadBootResources.
     */
    public final void runWorkerTask(int type) {
        switch (type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                loadBootResources();
                break;
            default:
                break;
        }
    }

    /**
     * Each worker finds its slot in workerThreads. A thread not registered there returns at once.
     */
    public final void run() {
        int idx;
        synchronized (workerThreads) {
            idx = findWorkerSlot();
            if (idx == -1) {
                return;
            }
        }

        // Exceptions are swallowed so the slot is still released below.
        try {
            runWorkerTask(idx);
        } catch (Exception e) {
        }

        synchronized (workerThreads) {
            // The slot is cleared only if it still holds this thread; a newer thread started for
            // the same type keeps its entry.
            if (!isWorkerReplaced(idx)) {
                clearWorkerSlot(idx);
            }
        }
    }

    public static final boolean isWorkerReplaced(int idx) {
        synchronized (workerThreads) {
            return workerThreads[idx] != Thread.currentThread();
        }
    }

    public static final void clearWorkerSlot(int idx) {
        synchronized (workerThreads) {
            workerThreads[idx] = null;
        }
    }

    public static final void startWorker(int type) {
        startWorkerThread(type, 1);
    }

    public static final void startWorkerThread(int type, int priority) {
        Thread thread = new Thread(instance);
        thread.setPriority(priority);
        // The thread is stored before start() so that findWorkerSlot in run() can find
        // it. type must be 0 to 2, the slots findWorkerSlot searches.
        synchronized (workerThreads) {
            workerThreads[type] = thread;
        }
        thread.start();
    }

    private static final int findWorkerSlot() {
        Thread thread = Thread.currentThread();
        for (int i = 0; i < 3; i++) {
            if (workerThreads[i] == thread) {
                return i;
            }
        }
        return -1;
    }

    public void destroyApp(boolean ok) {
        shutdown();
    }

    public void startApp() {
        startOnce();
    }

    public static void paintSplashState() {
        drawSplash();
    }

    public final void loadBootResources() {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }

        loadFonts();
        loadSpriteTables();
        createPanels();
        initSounds();
        readStringIndex();

        // Sleeps until timeInState() is within 100 of 6000, re-reading the clock because sleep can end
        // early or be interrupted.
        for (int remaining = 6000 - timeInState(); remaining >= 100; remaining = 6000 - timeInState()) {
            try {
                Thread.sleep(remaining);
            } catch (Exception e) {
            }
        }

        // The switch to state 68 is made under lock so it never interleaves with drawing or pause
        // handling.
        synchronized (lock) {
            fireEvent(68);
        }
    }

    public static void releaseSplashImages() {
        splashImages = null;
    }

    public static final void loadSplashAndBoot() {
        splashImages = new Image[2];
        for (int i = 0; i < 2; i++) {
            splashImages[i] = loadImage("/splash" + (i + 1) + ".png");
        }
        initStateMachine();
    }

    /**
     * Shows splash images 0 and 1. The second appears once 3000 ms have passed on the first, and
     * the earlier image is then released.
     */
    private static final void drawSplash() {
        int time = timeInState();
        int idx = splashIndex;
        if (time - splashShownAt > 3000 && idx < 1) {
            idx++;
        }

        if (isFullRepaint() || idx != splashIndex) {
            clearToWhite(idx);
            // Anchor 3 centres the image on the 128x160 screen.
            screenGraphics.drawImage(splashImages[idx], 64, 80, 3);
            if (splashIndex != idx) {
                splashIndex = idx;
                splashShownAt = time;
                if (splashIndex > 0) {
                    splashImages[splashIndex - 1] = null;
                }
            }
        }
    }

    private static final void clearToWhite(int stage) {
        int color = 16777215;
        setClip(screenGraphics, 0, 0, 128, 160);
        screenGraphics.setColor(color);
        fillRect(screenGraphics, 0, 0, 128, 160);
    }

    public void pauseApp() {
        synchronized (lock) {
            pause();
        }
    }

    public static final void countTimerTick() {
        synchronized (lock) {
            timerTicks++;
        }
    }

    public static final void onShowNotify() {
        synchronized (lock) {
        }
    }

    public static final void onHideNotify() {
        synchronized (lock) {
            pause();
        }
    }

    public static final void resume() {
        resumeApp(false);
    }

    public static final void paintCanvas(Graphics g, int x, int y) {
        synchronized (lock) {
            // The pause overlay is drawn between updateAndPaint and drawFontSheet, while lock is held.
            updateAndPaint(g, x, y);
            if (isPaused()) {
                drawPauseBar(g);
            }

            drawFontSheet(g, x, y);
            drawCheckReport(g, x, y);
        }
    }

    /**
     * Bottom overlay bar of height max(44, 53), with a grey (0xCCCCCC) rule near its top. Anchor 17
     * is hcenter | top and anchor 36 is left | bottom.
     */
    private static final void drawPauseBar(Graphics g) {
        int h = max(44, 53);
        int screenH = 160;

        g.setColor(0);
        fillRect(g, 0, screenH - h, 128, h);

        g.setColor(13421772);
        drawLine(g, 1, screenH - h + 2, 128 - 2, screenH - h + 2);

        g.setFont(systemFont());
        g.drawString(pausedLabel(), 64, screenH - h + 6, 17);
        g.drawString(resumeLabel(), 2, 158, 36);
    }

    /**
     * lifecycleState is 0 before the first start, 1 while running and 2 while paused. It is
     * volatile because more than one thread reads it.
     */
    public static final boolean isPaused() {
        return lifecycleState == 2;
    }

    /**
     * Only a paused app resumes; otherwise just clearActions() and clearKeys() run.
     */
    public static final void resumeApp(boolean restartTimer) {
        clearActions();
        clearKeys();
        if (lifecycleState == 2) {
            lifecycleState = 1;
            resumeUiClock();
            if (restartTimer) {
                instance.startTimer();
            }
            resumeSound();
            requestRepaint(true);
            canvas.requestRepaint();
        }
    }

    /**
     * Pausing applies only while running, and not at all while pauseBlocked is set.
     */
    public static final void pause() {
        if (pauseBlocked) {
            return;
        }
        if (lifecycleState == 1) {
            lifecycleState = 2;
            clearActions();
            clearKeys();
            suspendSound();
            requestRepaint(true);
            pauseUiClock();
            canvas.requestRepaint();
        }
    }

    public final void shutdown() {
        synchronized (lock) {
            resetUiClock();
            stopTimer();
            // In state 72, stopCurrentSound() is skipped.
            if (getCurrentState() == 72) {
                return;
            }
            stopCurrentSound();
        }
    }

    public final void startOnce() {
        synchronized (lock) {
            // Runs only on the first start. lifecycleState is set to 2 so that
            // resumeApp(true) below takes the resume path and moves it to 1.
            if (lifecycleState == 0) {
                lifecycleState = 2;
                attachMidlet(this);
                createTimer();
                loadTables();
                resumeApp(true);
                display.setCurrent(canvas);
                loadSplashAndBoot();
            }
        }
    }

    public static final int getUiTime() {
        return uiClock.time;
    }

    public static final int timeInState() {
        return min(getUiTime() - stateStartTime, stateDeadline - stateStartTime);
    }

    public static final int getCurrentState() {
        return currentState;
    }

    public static final Clock getUiClock() {
        return uiClock;
    }

    public static final String leftSoftKeyLabel() {
        // -128 marks an empty entry; slotEvents[0] falls back to slotEvents[5],
        // and null is returned when both are empty.
        int code = slotEvents[0];
        if (code == -128) {
            code = slotEvents[5];
        }
        if (code == -128) {
            return null;
        }
        return getEventLabel(code);
    }

    public static final String rightSoftKeyLabel() {
        // Same rule as leftSoftKeyLabel, with slotEvents[1] falling back to slotEvents[3].
        int code = slotEvents[1];
        if (code == -128) {
            code = slotEvents[3];
        }
        if (code == -128) {
            return null;
        }
        return getEventLabel(code);
    }

    public static final int leftSoftKeyEvent() {
        int code = slotEvents[0];
        if (code == -128) {
            code = slotEvents[5];
        }
        return code;
    }

    public static final int rightSoftKeyEvent() {
        int code = slotEvents[1];
        if (code == -128) {
            code = slotEvents[3];
        }
        return code;
    }


	// fires the event held in a fixed slot; -128 marks an empty slot
	public static final boolean fireSlot(int slot) {
		int event;
		if ((event = slotEvents[slot]) == -128) {
			return false;
		}
		fireEvent(event);
		return true;
	}

	public static final int getListEventCount() {
		return listEventCount;
	}

	public static final int getStateSelection() {
		return stateSelection[currentState];
	}

	public static final void setStateSelection(int value) {
		stateSelection[currentState] = value;
		requestRepaint(false);
	}

	public static final String listEventLabel(int index) {
		return getEventLabel(listEvents[index]);
	}

	public static final void requestRepaint(boolean force) {
		repaintRequested = true;
		fullRepaintRequested = (fullRepaintRequested || force);
	}

	/**
	 * A nonzero low byte in column 1 of table 0 makes the state repaint every frame.
	 */
	private static final boolean needsPaint() {
		boolean always = (tableValue(0, currentState, 1) & 0xff) != 0;
		if (!repaintRequested && !always && !isPaused()) {
			return false;
		}
		return true;
	}

	public static final boolean isFullRepaint() {
		if (!fullRepaintNow && !isPaused()) {
			return false;
		}
		return true;
	}

	public static final void resumeUiClock() {
		uiClock.resume();
	}

	public static final void pauseUiClock() {
		uiClock.pause();
	}

	public static final void resetUiClock() {
		uiClock.reset();
	}

	public static final void setActivePanel(TextPanel listener) {
		AppTHQswfb.activePanel = listener;
	}

	// switches to another state; backLinks keeps the links for returning later
	private static final void switchState(int target, boolean back) {
		// Going forward to a state that already has a back link unwinds and clears the chain from
		// here up to that state. Otherwise the current state becomes the target's back link. Going
		// back clears the link of the state being left.
		int previous = AppTHQswfb.currentState;
		if (!back) {
			if (backLinks[target] != 0) {
				int next;
				for (int state = previous; (state != target) && (state != 0); state = next) {
					next = backLinks[state];
					backLinks[state] = 0;
				}
			} else {
				backLinks[target] = previous;
			}
		} else {
			backLinks[previous] = 0;
		}
		// switchingState stays true through exit and entry so refreshEvents does
		// not rebuild events from a half-switched state.
		switchingState = true;
		leaveState();
		AppTHQswfb.currentState = target;
		enterState();
		switchingState = false;
		// A full redraw is requested only when the state really changed.
		requestRepaint(previous != target);
	}

	private static final boolean fireSlotAndClearKeys(int slot) {
		if (slotEvents[slot] != -128) {
			fireSlot(slot);
			clearKeys();
			return true;
		}
		return false;
	}

	/**
	 * Game action 8 (FIRE) fires fixed slot 5 and action -8 fires slot 4; other actions are looked
	 * up as event -action.
	 */
	public static final boolean handleActionKey(int key) {
		if (key == Canvas.FIRE && fireSlotAndClearKeys(5)) {
			return true;
		}
		if (key == -8 && fireSlotAndClearKeys(4)) {
			return true;
		}
		if (fireEvent(-key)) {
			return true;
		}
		return false;
	}

	public static final void queueEvent(int pending) {
		AppTHQswfb.queuedEvent = pending;
	}

	public static final boolean fireQueuedEvent() {
		if (queuedEvent != -1) {
			return fireEvent(queuedEvent);
		}
		return false;
	}

	/**
	 * Action words pack three fields: bits 0-7 are a condition for conditionHolds,
	 * bits 8-15 an action code for runAction, and bits 16 and up a signed result for
	 * applyResult. Example: 0xFFFC0503 tests condition 3, runs action 5 and yields -4,
	 * going back. An unbound event gets 0: its condition holds, action 0 does nothing, and result
	 * 0 makes this return false.
	 */
	public static final boolean fireEvent(int event) {
		// Cleared first so an event queued by queueEvent fires at most once, even when nothing handles
		// it.
		queuedEvent = -1;
		if ((activePanel != null) && (activePanel.currentEvent() == event)) {
			activePanel.advance();
			syncPanelEvent();
			return true;
		}
		int previous = AppTHQswfb.currentState;
		int action;
		if (!conditionHolds((action = transitionFor(event)) & 0xff)) {
			return false;
		}
		runAction(action >> 8 & 0xff);
		// The result is skipped when the action already changed state, so one event never causes
		// two transitions.
		if (previous == AppTHQswfb.currentState) {
			return applyResult(action >> 16);
		}
		return false;
	}

	private static final void runAction(int action) {
		switch (action) {
		case 1: initGameData(); return;
		case 2: loadChallengeStep(); return;
		case 3: enableMenuSlideIn(); return;
		case 4: disableMenuSlideIn(); return;
		case 5: instance.saveSelectionPlayMusic(); return;
		case 6: saveSelection(); return;
		case 7: restoreSelection(); return;
		case 8: instance.updateCarousel(); return;
		case 9: instance.resetCarousel(); return;
		case 10: loadMenuPagesStep(); return;
		case 11: dismissHint(); return;
		case 12: startGlyphTutorial(); return;
		case 13: updateGlyphTutorial(); return;
		case 14: loadTutorialStep(); return;
		case 15: resetLevelSelection(); return;
		case 16: setCampaignMode(); return;
		case 17: setChallengeMode(); return;
		case 18: instance.confirmLanguageMenu(); return;
		case 19: instance.updateLanguageMenu(); return;
		case 20: prepareFinishedLevel(); return;
		case 21: instance.startAnyLevelStory(); return;
		case 22: instance.startLevelIntroStory(); return;
		case 23: instance.startLevelOutroStory(); return;
		case 24: nextStoryPage(); return;
		case 25: nextStoryPageRedraw(); return;
		case 26: prepareCurrentLevel(); return;
		case 27: loadStoryImages(); return;
		case 28: applyLanguageStep(); return;
		case 29: reloadStep(); return;
		case 30: forceReload(); return;
		case 31: instance.selectCurrentLanguage(); return;
		case 32: saveSelectionStopMusic(); return;
		case 33: loadCampaignStep(); return;
		case 34: startNewCampaign(); return;
		case 35: selectCurrentLevel(); return;
		case 36: loadLevelStep(); return;
		case 37: loadSceneStep(); return;
		case 38: updateBestScore(); return;
		case 39: saveProgressStep(); return;
		case 40: usePreviousLevelMap(); return;
		case 41: stopMusicCreateActors(); return;
		case 42: releaseActorsAction(); return;
		case 43: endGameAction(); return;
		case 44: gameTickAction(); return;
		case 45: pauseGameAction(); return;
		case 46: instance.endGameRestoreScore(); return;
		case 47: resumeGameAction(); return;
		case 48: advanceCampaignLevel(); return;
		case 49: updateVolume(); return;
		case 50: loadBootStep(); return;
		case 51: turnSoundOn(); return;
		case 52: turnSoundOff(); return;
		case 53: toggleSound(); return;
		case 54: freezeCarousel(); return;
		case 55: instance.saveSelectionPlayMusicAlt(); return;
		case 56: resetProgressStep(); return;
		case 57: saveSettingsStep(); return;
		case 58: releaseSplashImages(); break;
		default: break;
		}
	}

	private static final void startStateWorker(int workerType) {
		if (workerType == 255) {
			return;
		}
		startWorker(workerType);
	}

	private static final void fireSelectedEvent() {
		int selected = stateSelection[currentState];
		fireEvent(listEvents[selected]);
	}

	// result codes: 0 nothing, -3 handled, -2 selected entry, -1 exit, -4 back, >= 73 conditional table, else target state
	private static final boolean applyResult(int result) {
		if (result == 0) {
			return false;
		}
		if (result == -3) {
			return true;
		}
		if (result == -2) {
			fireSelectedEvent();
		} else if (result == -1) {
			exitApp();
		} else if (result == -4) {
			switchState(backLinks[currentState], true);
		} else if (result >= 73) {
			runConditionalChain(result);
		} else {
			switchState(result, false);
		}
		return true;
	}

	private static final void exitApp() {
		currentState = 0;
		clearEvents();
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	/**
	 * result - 73 picks a start row from table 2, and table 3 is scanned from there until a row's
	 * condition holds. The scan has no end check, so each run of rows must end with a row whose
	 * condition is always true, such as condition 0.
	 */
	private static final void runConditionalChain(int result) {
		int row = tableValue(2, result - 73, 0);
		while (true) {
			int action;
			if (conditionHolds((action = tableValue(3, row, 0)) & 0xff)) {
				runAction(action >> 8 & 0xff);
				applyResult(action >> 16);
				return;
			}
			row++;
		}
	}

	// evaluates a condition code; bit 7 negates the result
	private static final boolean conditionHolds(int condition) {
		boolean result = true;
		switch (condition & 0x7f) {
		case 1: result = alwaysFalse(); break;
		case 2: result = scoreEarnsRank(); break;
		case 3: result = isSelectedLevelLocked(); break;
		case 4: result = isChallengeOver(); break;
		case 5: result = needsLanguageMenu(); break;
		case 6: result = hasLevelIntroStory(); break;
		case 7: result = isCampaignChapterStart(); break;
		case 8: result = hasLevelOutroStory(); break;
		case 9: result = isOpeningStory(); break;
		case 10: result = storyContinues(); break;
		case 11: result = instance.isStoryDone(); break;
		case 12: result = hasSeveralLanguages(); break;
		case 13: result = instance.isLanguageChanged(); break;
		case 14: result = hasMoreTextBelow(); break;
		case 15: result = isLevelLost(); break;
		case 16: result = isLevelWon(); break;
		case 17: result = hasNextLevel(); break;
		case 18: result = settingsChanged(); break;
		case 19: result = isLastLevelFinished(); break;
		default: break;
		}
		// Codes above 0x7f negate the test, so 0x83 is true when test 3 is false. Code 0 and
		// unknown codes count as true.
		if (condition > 0x7f) {
			if (!result)
				return true;
			return false;
		}
		return result;
	}

	/**
	 * fullRepaintRequested collects full-redraw requests between paints. fullRepaintNow holds the request for this
	 * paint only, and isFullRepaint reads it.
	 */
	public static final void paintState(Graphics graphics) {
		lastPaintTime = getUiTime();
		if (!needsPaint()) {
			return;
		}
		repaintRequested = false;
		fullRepaintNow = fullRepaintRequested;
		fullRepaintRequested = false;
		beginFrame(graphics);
		switch (currentState) {
		case 1: paintBlankAfterQuit(); break;
		case 2: paintLevelLoading(); break;
		case 3: paintMainMenu(); break;
		case 4: paintExitConfirm(); break;
		case 5: paintBootLoading(); break;
		case 6: paintGameplay(); break;
		case 7: paintHint(); break;
		case 8: paintLevelResult(); break;
		case 9: paintLoadingState9(); break;
		case 10: paintWaveState10(); break;
		case 11: paintTutorial(); break;
		case 12: paintPractice(); break;
		case 13: paintChapterSelect(); break;
		case 14: paintLevelSelect(); break;
		case 15: paintBattleOver(); break;
		case 16: paintSaving(); break;
		case 17: paintChallengeResults(); break;
		case 18: drawLanguageMenu(); break;
		case 19: paintUpgrade(); break;
		case 20: paintUpgradeStats(); break;
		case 21: paintChallengeRank(); break;
		case 22: paintChallengeLevelLoading(); break;
		case 23: paintStoryState23(); break;
		case 24: paintBlackState24(); break;
		case 25: paintBlankAfterCampaign(); break;
		case 26: paintStoryState26(); break;
		case 27: paintSavingProgress(); break;
		case 28: paintStoryState28(); break;
		case 29: paintOptions(); break;
		case 30: paintLanguageList(); break;
		case 31: paintSavingChallengeResult(); break;
		case 32: paintChallengeLoading(); break;
		case 33: paintTutorialLoading(); break;
		case 34: paintTutorialPrompt(); break;
		case 35: paintCampaignLoading(); break;
		case 36: paintHelpLoading(); break;
		case 37: paintLevelIntro(); break;
		case 38: instance.paintPauseMenu(); break;
		case 39: paintQuitConfirm(); break;
		case 40: paintChallengeLevelEnd(); break;
		case 41: paintCampaignLevelEnd(); break;
		case 42: paintGameOverChoice(); break;
		case 43: paintResettingProgress(); break;
		case 44: paintSavingFinalProgress(); break;
		case 45: paintScoreSummary(); break;
		case 46: paintNoUpgradeSummary(); break;
		case 47: paintChallengeRetryChoice(); break;
		case 48: paintChallengeStoryLoading(); break;
		case 49: paintOpeningStoryLoading(); break;
		case 50: paintNewCampaignConfirm(); break;
		case 51: paintSoundVolume(); break;
		case 52: instance.paintPauseSoundVolume(); break;
		case 53: paintLanguageApplying(); break;
		case 54: paintLanguageReloading(); break;
		case 55: paintSettingChoices(); break;
		case 56: paintResetConfirm(); break;
		case 57: paintExtrasLoading(); break;
		case 58: paintExtrasMenu(); break;
		case 59: paintAboutTransition(); break;
		case 60: paintAboutPage(); break;
		case 61: paintExtraPageTransition(); break;
		case 62: paintExtraPage(); break;
		case 63: paintLastExtraPageTransition(); break;
		case 64: paintLastExtraPage(); break;
		case 66: paintHelpTopics(); break;
		case 67: paintHelpPageTransition(); break;
		case 68: paintHelpPage(); break;
		case 69: instance.paintPauseHelpTopics(); break;
		case 70: paintPauseHelpTransition(); break;
		case 71: paintPauseHelpPage(); break;
		case 72: paintSplashState(); break;
		default: break;
		}
		endFrame();
		fullRepaintNow = false;
		statePainted = true;
	}

	public static final void updateUiClock() {
		uiClock.update();
	}

	/**
	 * In table 0, column 1 bits 8-15 name a worker thread type started once after the first paint
	 * (255 means none). Bits 16 and up give a timeout, in getUiTime() units, for event 60.
	 */
	public static final void tickState() {
		if (lastPaintTime >= stateDeadline) {
			stateDeadline = Integer.MAX_VALUE;
			fireEvent(60);
		}
		int data;
		runAction((data = tableValue(0, currentState, 0)) & 0xff);
		// statePainted is set only at the end of a paint, so these wait until the state has been drawn.
		if (statePainted) {
			if (!afterPaintActionRun) {
				afterPaintActionRun = true;
				runAction(data >>> 24);
			}
			if (!stateWorkerStarted) {
				stateWorkerStarted = true;
				startStateWorker(tableValue(0, currentState, 1) >> 8 & 0xff);
			}
		}
		if (activePanel != null) {
			activePanel.update();
			syncPanelEvent();
		}
	}

	/**
	 * A listener's event takes over the fixed slots: whatever sits in slots 0 and 5 is removed
	 * first. When the listener reports -128, the state's own events are restored. This only
	 * happens when the event changed.
	 */
	private static void syncPanelEvent() {
		if (activePanel != null) {
			int current = activePanel.currentEvent();
			if (appliedPanelEvent != current) {
				removeEvent(slotEvents[0]);
				removeEvent(slotEvents[5]);
				if (current != -128) {
					appliedPanelEvent = current;
					addEvent(current);
				} else {
					appliedPanelEvent = -128;
					refreshEvents();
				}
				requestRepaint(true);
			}
		}
	}

	public static final void refreshEvents() {
		// Rebuilds only outside a transition and only when eventsOutdated reports a mismatch.
		if (!switchingState) {
			if (!eventsOutdated()) {
				return;
			}
			clearEvents();
			buildEvents();
			requestRepaint(true);
		}
	}

	/**
	 * In table 0, column 0 holds four action codes: bits 0-7 run every tick, 8-15 on exit, 16-23
	 * on entry, and 24-31 once after the first paint. Column 2's low byte picks a layout: 1 calls
	 * loadPanelText, and 2 clamps entryListSelection below entryListCount.
	 */
	private static final void enterState() {
		afterPaintActionRun = false;
		statePainted = false;
		stateWorkerStarted = false;
		runAction(tableValue(0, currentState, 0) >> 16 & 0xff);
		int layout;
		if ((layout = tableValue(0, currentState, 2) & 0xff) == 1) {
			loadPanelText();
		} else if (layout == 2) {
			entryListCount = listItemCount();
			entryListSelection = getListSelection();
			if (entryListSelection >= entryListCount) {
				entryListSelection = entryListCount - 1;
				setListSelection(entryListSelection);
			}
		}
		buildEvents();
		armStateTimeout();
	}

	private static final void leaveState() {
		int data = tableValue(0, currentState, 0);
		// Runs the after-first-paint action here if no paint happened, so it runs once per visit.
		if (!afterPaintActionRun) {
			runAction(data >>> 24);
			afterPaintActionRun = true;
		}
		runAction(data >> 8 & 0xff);
		if (activePanel != null) {
			TextPanel.clearArrows();
		}
		activePanel = null;
		entryListCount = 0;
		entryListSelection = 0;
		clearEvents();
		clearKeyTimes();
	}

	private static final int findTransitionRow(int event) {
		// Table 4 keys combine state and event: state 3 with event 60 gives 3 | 60 << 16 =
		// 3932163. The first matching row wins.
		int key = currentState | event << 16;
		int count = tableRowCount(4);
		for (int row = 0; row < count; row++) {
			if (tableValue(4, row, 0) == key) {
				return row;
			}
		}
		return -1;
	}

	private static final int transitionFor(int event) {
		int row;
		if ((row = findTransitionRow(event)) == -1) {
			return 0;
		}
		return tableValue(4, row, 1);
	}

	/**
	 * Masks are laid out as in buildEvents. For example, eventMasks[4][0] = 0xc enables events 2
	 * and 3 for state 4.
	 */
	public static void initStateMachine() {
		clearEvents();
		eventMasks[3][0] = 0x20;
		eventMasks[3][1] = 0x4;
		eventMasks[3][2] = -0x80;
		eventMasks[3][3] = -0x2b;
		eventMasks[3][4] = -0x80;
		eventMasks[3][5] = -0x80;
		eventMasks[4][0] = 0xc;
		eventMasks[6][2] = 0x10;
		eventMasks[7][0] = 0x1;
		eventMasks[7][1] = 0x10;
		eventMasks[8][0] = 0x1;
		eventMasks[11][2] = 0x20;
		eventMasks[13][0] = -0x60;
		eventMasks[14][0] = -0x60;
		eventMasks[17][0] = 0x1;
		eventMasks[18][7] = 0xc;
		eventMasks[19][0] = 0x1;
		eventMasks[20][0] = 0x1;
		eventMasks[21][0] = 0x1;
		eventMasks[23][0] = 0x1;
		eventMasks[23][1] = 0x10;
		eventMasks[26][0] = 0x1;
		eventMasks[26][1] = 0x10;
		eventMasks[28][0] = 0x1;
		eventMasks[28][1] = 0x10;
		eventMasks[29][0] = -0x60;
		eventMasks[29][4] = 0x43;
		eventMasks[29][5] = 0x10;
		eventMasks[30][0] = -0x60;
		eventMasks[34][0] = 0xc;
		eventMasks[37][0] = 0x1;
		eventMasks[37][1] = 0x10;
		eventMasks[38][0] = -0x60;
		eventMasks[38][1] = 0x1;
		eventMasks[38][3] = 0x60;
		eventMasks[38][4] = 0x12;
		eventMasks[39][0] = 0xc;
		eventMasks[42][0] = 0x40;
		eventMasks[42][1] = 0x40;
		eventMasks[45][0] = 0x1;
		eventMasks[46][0] = 0x1;
		eventMasks[47][0] = 0x40;
		eventMasks[47][1] = -0x80;
		eventMasks[50][0] = 0xc;
		eventMasks[51][0] = -0x80;
		eventMasks[51][2] = 0x2;
		eventMasks[52][0] = -0x80;
		eventMasks[52][2] = 0x2;
		eventMasks[55][0] = -0x60;
		eventMasks[56][0] = 0xc;
		eventMasks[58][0] = -0x60;
		eventMasks[58][5] = 0x7;
		eventMasks[60][0] = -0x80;
		eventMasks[62][0] = -0x80;
		eventMasks[64][0] = -0x80;
		eventMasks[66][0] = -0x60;
		eventMasks[68][0] = -0x80;
		eventMasks[69][0] = -0x60;
		eventMasks[71][0] = -0x80;
		switchState(65, false);
	}

	// adds every event of the current state whose bit is set and whose condition holds
	private static final void buildEvents() {
		// Each state has 8 mask bytes covering 64 events: bit b of byte r enables event r*8+b.
		byte[] mask = eventMasks[currentState];
		for (int row = 0; row < 8; row++) {
			byte bits = mask[row];
			int event = row << 3;
			for (int bit = 0; bit < 8; bit++) {
				if ((bits & 1 << bit) != 0 && conditionHolds(transitionFor(event) & 0xff)) {
					addEvent(event);
				}
				event++;
			}
		}
		int selected;
		if (((selected = stateSelection[currentState]) > 0) && (selected > listEventCount - 1)) {
			stateSelection[currentState] = listEventCount - 1;
		}
		// -128 makes syncPanelEvent reapply the listener's event to the rebuilt set.
		appliedPanelEvent = -128;
		syncPanelEvent();
	}

	/**
	 * Table 1 maps an event to a slot. Slot 2 appends to the list listEvents; any other value writes
	 * that fixed slot. There is no duplicate check, so the list must be cleared by clearEvents
	 * before a full rebuild.
	 */
	public static final void addEvent(int event) {
		int slot;
		if ((slot = tableValue(1, event, 0)) == 2) {
			listEvents[listEventCount++] = event;
			return;
		}
		slotEvents[slot] = event;
	}

	public static final void removeEvent(int event) {
		if (event == -128) {
			return;
		}
		int slot;
		if ((slot = tableValue(1, event, 0)) == 2) { // 2 means a list entry rather than a fixed slot
			for (int index = 0; index < listEventCount; index++) {
				if (listEvents[index] == event) {
					System.arraycopy(listEvents, index + 1, listEvents, index, listEvents.length - (index + 1));
					listEventCount--;
					return;
				}
			}
			return;
		}
		slotEvents[slot] = -128;
	}

	// true if any event's presence no longer matches its condition
	private static final boolean eventsOutdated() {
		byte[] mask = eventMasks[currentState];
		for (int row = 0; row < 8; row++) {
			byte bits = mask[row];
			int event = row << 3;
			for (int bit = 0; bit < 8; bit++) {
				if ((bits & 1 << bit) != 0) {
					if (conditionHolds(transitionFor(event) & 0xff)) {
						if (!hasEvent(event)) {
							return true;
						}
					} else if (hasEvent(event)) {
						return true;
					}
				}
				event++;
			}
		}
		return false;
	}

	private static final boolean hasEvent(int event) {
		int slot;
		if ((slot = tableValue(1, event, 0)) == 2) {
			boolean found = false;
			for (int index = 0; index < listEventCount; index++) {
				if (listEvents[index] == event) {
					found = true;
					break;
				}
			}
			return found;
		}
		if (slotEvents[slot] == event) {
			return true;
		}
		return false;
	}

	private static final void armStateTimeout() {
		uiClock.update();
		stateStartTime = getUiTime();
		if (conditionHolds(transitionFor(60) & 0xff)) {
			int timeout;
			// A timeout of 0 arms event 60 with no deadline.
			if ((timeout = tableValue(0, currentState, 1) >>> 16) > 0) {
				stateDeadline = stateStartTime + timeout;
				return;
			}
			stateDeadline = Integer.MAX_VALUE;
		}
	}

	private static final void clearEvents() {
		listEventCount = 0;
		for (int index = 0; index < slotEvents.length; index++) {
			slotEvents[index] = -128;
		}
	}


  public static final void drawEntities(Graphics graphics) {
    // Every path through this method must reach the matching translate at the end, or later
    // drawing stays shifted.
    graphics.translate(-VIEW_LEFT, -VIEW_TOP);
    for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
      drawActor(graphics, (Actor) node);
    }
    for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
      if (node instanceof Actor) {
        drawActorIcons(graphics, node);
      }
    }
    // status labels rise above the player and are cleared after one second
    if (Actor.labelsRaisedTime != -1) {
      int elapsed = gameTime() - Actor.labelsRaisedTime;
      // Labels are cleared once more than 1000 ms have passed since Actor.labelsRaisedTime.
      if (elapsed > 1000) {
        Actor.clearScoreLabel();
        Actor.clearLabels();
      } else {
        long position = hero.position;
        int x = Entity.toPixels((int) (position >> 32));
        int y = Entity.toPixels((int) position) - hero.elevation;
        int lineHeight = fontHeight(2);
        int rise = sin((min(elapsed, 800) << 7) / 800, lineHeight >> 1);
        y = y + hero.iconRowOffset(1) - rise;
        if (Actor.scoreLabel != null) {
          drawText(0, graphics, Actor.scoreLabel, x, y, 3);
          y -= fontHeight(0);
        }
        int slot = 16;
        // Slots run from 16 down to 1 and use text ids 107 down to 92. Each drawn label moves the
        // next one up by 14/16 of lineHeight; 16 gives 14.
        while (slot >= 1) {
          if (Actor.isLabelRaised(slot)) {
            String label = getString(92 + (slot - 1));
            int width = textWidth(2, label);
            // Labels that would cross the left or right screen edge are pinned to that edge
            // instead of being centered.
            if (x - (width >> 1) < VIEW_LEFT) {
              drawLabelText(graphics, VIEW_LEFT, y, label, 6);
            } else if (x + (width >> 1) > 128 + VIEW_LEFT) {
              drawLabelText(graphics, 128 - width + VIEW_LEFT, y, label, 6);
            } else {
              drawLabelText(graphics, x, y, label, 3);
            }
            y -= lineHeight * 14 >> 4;
          }
          slot--;
        }
      }
    }
    graphics.translate(VIEW_LEFT, VIEW_TOP);
  }
  
  public static void initEntityTable() {
    Entity.reservedBytes = new byte[56];
  }
  
  /**
   * This shares textBuffer with formatText, so neither may be
   * called while the other is still building its string.
   */
  public static final String levelLabel(int value) {
    textBuffer.setLength(0);
    textBuffer.append(getString(314));
    textBuffer.append(" ");
    textBuffer.append(value);
    return textBuffer.toString();
  }
  
  public static final String numberText(int value) {
    numberBuffer.setLength(0);
    numberBuffer.append(value);
    return numberBuffer.toString();
  }
  
  public static final String formatText(int textId, String arg0, String arg1, String arg2, String arg3) {
    textBuffer.setLength(0);
    textBuffer.append(getString(textId));
    if (arg0 != null) {
      replacePlaceholder(textBuffer, 0, arg0);
    }
    if (arg1 != null) {
      replacePlaceholder(textBuffer, 1, arg1);
    }
    if (arg2 != null) {
      replacePlaceholder(textBuffer, 2, arg2);
    }
    if (arg3 != null) {
      replacePlaceholder(textBuffer, 3, arg3);
    }
    return textBuffer.toString();
  }
  
  /**
   * Returns only the first match, checked in the order 1, 4, 8, 2. heldDirectionMask returns all
   * matches as a mask.
   */
  public static int heldDirectionKey(boolean unused) {
    if (isUpHeld(unused)) {
      return 1;
    }
    if (isDownHeld(unused)) {
      return 4;
    }
    if (isLeftHeld(unused)) {
      return 8;
    }
    if (isRightHeld(unused)) {
      return 2;
    }
    return 0;
  }
  
  public static int heldDirectionMask(boolean unused) {
    int mask = 0;
    if (isUpHeld(unused)) {
      mask = 1;
    }
    if (isDownHeld(unused)) {
      mask |= 0x4;
    }
    if (isLeftHeld(unused)) {
      mask |= 0x8;
    }
    if (isRightHeld(unused)) {
      mask |= 0x2;
    }
    return mask;
  }
  
  public static boolean isDownHeld(boolean unused) {
    // Short-circuits, so isKeyHeld is only consulted when isActionHeld is false.
    return ((!isActionHeld(6)) && (!isKeyHeld(56))) ? false : true;
  }
  
  public static boolean isUpHeld(boolean unused) {
    return ((!isActionHeld(1)) && (!isKeyHeld(50))) ? false : true;
  }
  
  public static boolean isLeftHeld(boolean unused) {
    return ((!isActionHeld(2)) && (!isKeyHeld(52))) ? false : true;
  }
  
  public static boolean isRightHeld(boolean unused) {
    return ((!isActionHeld(5)) && (!isKeyHeld(54))) ? false : true;
  }
  
  public static boolean isFireHeld() {
    return ((!isActionHeld(8)) && (!isKeyHeld(53))) ? false : true;
  }
  
  /**
   * Returns the argument of the first isKeyHeld check that holds, 49 through 57 in order and 48 last, or
   * -1 if none hold.
   */
  public static final int heldDigitKey() {
    if (isKey1Held()) {
      return 49;
    }
    if (isKey2Held()) {
      return 50;
    }
    if (isKey3Held()) {
      return 51;
    }
    if (isKey4Held()) {
      return 52;
    }
    if (isKey5Held()) {
      return 53;
    }
    if (isKey6Held()) {
      return 54;
    }
    if (isKey7Held()) {
      return 55;
    }
    if (isKey8Held()) {
      return 56;
    }
    if (isKey9Held()) {
      return 57;
    }
    if (isKey0Held()) {
      return 48;
    }
    return -1;
  }
  
  public static final boolean isKey0Held() {
    return isKeyHeld(48);
  }
  
  public static final boolean isKey1Held() {
    return isKeyHeld(49);
  }
  
  public static final boolean isKey2Held() {
    return isKeyHeld(50);
  }
  
  public static final boolean isKey3Held() {
    return isKeyHeld(51);
  }
  
  public static final boolean isKey4Held() {
    return isKeyHeld(52);
  }
  
  public static final boolean isKey5Held() {
    return isKeyHeld(53);
  }
  
  public static final boolean isKey6Held() {
    return isKeyHeld(54);
  }
  
  public static final boolean isKey7Held() {
    return isKeyHeld(55);
  }
  
  public static final boolean isKey8Held() {
    return isKeyHeld(56);
  }
  
  public static final boolean isKey9Held() {
    return isKeyHeld(57);
  }
  
  public static void startMenuMusic() {
    playMenuMusic();
  }
  
  public static final void playMenuMusic() {
    playSound(1);
  }
  
  public static final void playLevelMusic() {
    // activeLevel selects playSound(3) when even and playSound(2) when odd.
    playSound( ((activeLevel & 0x1) == 0) ? 3 : 2);
  }
  
  public static boolean alwaysFalse() {
    return false;
  }
  
  public static void turnSoundOn() {
    setSoundOn(true);
    rememberSavedVolume();
  }
  
  public static void turnSoundOff() {
    setSoundOn(false);
    rememberSavedVolume();
  }
  
  public static void toggleSound() {
    setSoundOn(!isSoundOn());
    requestRepaint(false);
  }
  
  /**
   * True when savedVolume or savedDifficulty no longer match the current values they were saved from.
   */
  public static boolean settingsChanged() {
    if (savedVolume != getEnabledVolume())
      return true; 
    if (savedDifficulty != difficulty)
      return true; 
    return false;
  }
  
  public static final int writeSettings(byte[] data, int offset) {
    byte current = (byte)getEnabledVolume();
    int next = writeByte(data, offset, current);
    savedVolume = current;
    int end = writeByte(data, next, (byte)difficulty);
    savedDifficulty = (byte)difficulty;
    return end;
  }
  
  public static final int readSettings(byte[] data, int offset) {
    byte value = readByte(data, offset);
    offset++;
    // rememberSavedVolume runs after setVolume, so savedVolume records the volume just set.
    setVolume(value);
    rememberSavedVolume();
    difficulty = readByte(data, offset);
    offset++;
    savedDifficulty = (byte)difficulty;
    return offset;
  }
  
  public static final void resetSettings() {
    rememberSavedVolume();
    difficulty = 0;
    savedDifficulty = 0;
  }
  
  public static final void rememberSavedVolume() {
    savedVolume = (byte)getEnabledVolume();
  }
  
  public static boolean hasSeveralLanguages() {
    if (getLanguageCount() > 1)
      return true; 
    return false;
  }
  
  public static int difficultyCount() {
    return 3;
  }
  
  public static String difficultyName(int index) {
    return getString(317 + index);
  }
  
  public static int languageItemCount() {
    return getLanguageCount();
  }
  
  public static String languageItemName(int index) {
    return languageNames()[index];
  }
  
  public static void forceReload() {
    requestReload();
  }
  
  public final void selectCurrentLanguage() {
    setListSelection(getLanguageIndex());
    saveSelection();
  }
  
  public final boolean isLanguageChanged() {
    if (getListSelection() != getLanguageIndex())
      return true; 
    return false;
  }
  
  // moves a packed position (x in the high word, y in the low word) by a polar offset
  public static final long polarOffset(long packed, int angle, int distance) {
    // The x offset uses angle + 128 and the y offset uses the plain angle, both with the same
    // distance.
    int high = (int)(packed >> 32) + sin(angle + 128, distance);
    int low = (int)packed + sin(angle, distance);
    // The low word is masked so a negative y does not sign-extend over x; for example x 3 and y -1
    // pack to 0x00000003FFFFFFFF.
    return (long)high << 32 | low & 0xffffffffL;
  }
  
  /**
   * Checks the low count bits once each, starting just below random(count) and wrapping. For count 4
   * and start 2 the order is 1, 0, 3, 2. Returns -1 when none of them is set.
   */
  public static final int randomSetBit(int bits, int count) {
    int start = random(count);
    for (int n = count - 1; n >= 0; n--) {
      int bit = (start + n) % count;
      if ((bits & (1 << bit)) != 0)
        return bit; 
    } 
    return -1;
  }
  
  public static final int writeProgress(byte[] data, int offset) {
    offset = writeLong(data, offset, shownHints);
    data[offset++] = (byte)(cheatUsed ? 1 : 0);
    data[offset++] = (byte)(moreLevelsAhead ? 1 : 0);
    data[offset++] = (byte)campaignLevel;
    data[offset++] = (byte)highestUnlockedLevel;
    // The layout here must match readProgress field for field: 8 bytes of shownHints, two flag
    // bytes, campaignLevel and highestUnlockedLevel as one byte each, then campaignScore, bestCampaignScore and bestFinalLevelScore. campaignLevel and highestUnlockedLevel
    // outside -128..127 do not survive the byte.
    return writeBestScores(data, writeInt(data, writeInt(data, writeInt(data, offset, campaignScore), bestCampaignScore), bestFinalLevelScore));
  }
  
  /**
   * Reads the layout written by writeProgress, in the same order. Only the byte value 1 counts as
   * true for the flags.
   */
  public static final int readProgress(byte[] data, int offset) {
    shownHints = readLong(data, offset);
    offset += 8;
    cheatUsed = (data[offset++] == 1);
    moreLevelsAhead = (data[offset++] == 1);
    campaignLevel = data[offset++];
    highestUnlockedLevel = data[offset++];
    campaignScore = readInt(data, offset);
    offset += 4;
    bestCampaignScore = readInt(data, offset);
    offset += 4;
    bestFinalLevelScore = readInt(data, offset);
    offset += 4;
    setScore(campaignScore);
    return readBestScores(data, offset);
  }
  
  public static final void resetProgress() {
    shownHints = 0L;
    cheatUsed = false;
    moreLevelsAhead = false;
    campaignLevel = 0;
    highestUnlockedLevel = 0;
    campaignScore = 0;
    bestCampaignScore = 0;
    // bestFinalLevelScore starts at -1 (no record yet), not 0.
    bestFinalLevelScore = -1;
    setScore(0);
    clearBestScores();
  }
  
  public static final void createHeroAndBoss() {
    hero = new Actor(0);
    boss = new Actor(8);
  }
  
  public static final void dropHeroAndBoss() {
    hero = null;
    boss = null;
    releaseBackBuffer(false);
  }
  
  /**
   * Only a true argument drops the image and graphics, so dropHeroAndBoss keeps them.
   */
  public static final void releaseBackBuffer(boolean release) {
    if (!release)
      return; 
    backBuffer = null;
    backBufferGraphics = null;
    System.gc();
  }
  
  public static final void clearValueStack() {
    for (int n = 4; n >= 0; n--)
      valueStack[n] = -1; 
    valueStackTop = 0;
  }
  
  public static final void pushValue(int value) {
    valueStack[valueStackTop] = value;
    valueStackTop = (valueStackTop + 1) % 5;
  }
  
  // takes the most recent entry from the five-slot history
  public static final int popValue() {
    // Steps back with wraparound, so valueStackTop of 0 reads slot 4. The slot is reset to -1 so
    // isValueStackEmpty reports it as empty.
    valueStackTop = (5 + valueStackTop - 1) % 5;
    int value = valueStack[valueStackTop];
    valueStack[valueStackTop] = -1;
    return value;
  }
  
  public static final boolean isValueStackEmpty() {
    int last = (5 + valueStackTop - 1) % 5;
    return (valueStack[last] == -1);
  }
  
  public static void selectCurrentLevel() {
    selectLevel(currentLevel());
    if (sceneKind == 1 || sceneKind == 3)
      tileMapScene = currentScene; 
  }
  
  public static final void selectLevel(int mode) {
    activeLevel = mode;
    currentScene = levelScenes[mode];
    sceneKind = sceneKinds[currentScene];
    findBoss(mode);
  }
  
  public static final void findBoss(int mode) {
    levelHasBoss = false;
    // The loop counts down, so when several entries of bossLevels match, bossIndex ends up as the lowest
    // index.
    for (int n = 6; n >= 0; n--) {
      if (bossLevels[n] == mode) {
        levelHasBoss = true; 
        bossIndex = n;
      }
    } 
  }
  
  public static void usePreviousLevelMap() {
    byte stage = levelScenes[finishedLevel];
    byte kind = sceneKinds[stage];
    if (kind == 1 || kind == 3)
      tileMapScene = stage; 
  }
  
  public static final void startLevel() {
    resetLevelState();
    Actor.clearScoreLabel();
    Actor.clearLabels();
    Actor.scoreMultiplier = 1;
    Actor.castStreak = 0;
    lastFlyerTime = 0;
    // The timer starts somewhere from 6000 upward, widened by random(2000).
    flyerInterval = 6000 + random(2000);
    spawnProps(activeLevel);
    if (activeLevel == 18)
      spawnAt(17, 15, -20, 0, 0); 
    // placeLevelActors relies on state set by resetLevelState, such as Actor.chargeCapacity, so the order matters.
    placeLevelActors();
  }
  
  /**
   * dataBuffer is read as 16 rows of 5 bytes and stored column-first, so tileMap[column][row]
   * equals dataBuffer[row * 5 + column].
   */
  public static final void loadTileMap(int level) {
    if (tileMap == null)
      tileMap = new byte[5][16]; 
    readChunk("levels", level, false);
    for (int row = 0; row < 16; row++) {
      for (int column = 0; column < 5; column++)
        tileMap[column][row] = dataBuffer[row * 5 + column]; 
    } 
  }
  
  public static final void drawTileMap(Graphics graphics, int tileSet, int spacing, int lift, int top, int fillTile) {
    int cellWidth = spriteWidth(tileSet) + spacing - 1;
    int rowStep = 1 - lift;
    int left = (-spacing >> 1) + (128 - 10 * cellWidth >> 1);
    int originY = top;
    int extraColumns = max(0, 128 / cellWidth - 10 + 4);
    int extraRows = max(0, (160 - top) / rowStep - 16 + 2);
    for (int row = 0; row < 16 + extraRows; row++) {
      for (int column = -extraColumns >> 1; column < 5 + (extraColumns >> 1); column++) {
        int tile, height;
        if (row >= 16) {
          tile = fillTile;
          height = 0;
        } else if (column >= 0 && column < 5) {
          byte cell = tileMap[column][row];
          // The high nibble picks the tile and the low nibble raises it.
          tile = cell >> 4 & 0xF;
          height = cell & 0xF;
        } else {
          // Columns beyond the five stored ones repeat the tile of tileMap[2][0] at height 0.
          byte cell = tileMap[2][0];
          tile = cell >> 4 & 0xF;
          height = 0;
        } 
        // height 15 marks an empty cell
        if (height != 15) {
          // Odd rows shift right by one cell width, so five columns cover ten cell widths. left
          // centers those ten widths in the 128-pixel screen.
          drawSprite(graphics, tileSet, ((column << 1) + (row & 0x1)) * cellWidth + left, row * rowStep - height + originY, tile);
        } 
      } 
    } 
  }
  
  public static final void clearWorld() {
    Entity.clearList();
    Actor.clearScoreLabel();
    Actor.clearLabels();
    Effect.clear();
  }
  
  private static final void resetLevelState() {
    Actor.resetBattle();
    unusedLevelFlag = false;
    for (int n = 19; n >= 0; n--) {
      slotActors[n] = null;
      slotLabels[n] = null;
    } 
    finishedLevel = -1;
    if (isChallenge())
      setScore(0); 
    int now = gameTime();
    Actor.setSpecialLevel(0);
    Actor.specialStrikeTime = -1;
    Actor.chargesFilled = 0;
    Actor.specialReleaseTime = -1;
    Effect.reset();
    if (currentLevel() == 7 | currentLevel() == 8)
      Effect.startSnow(); 
    // The difficulty index comes from highestUnlockedLevel when isChallenge holds and from campaignLevel otherwise.
    int difficulty = isChallenge() ? highestUnlockedLevel : campaignLevel;
    Actor.chargeCapacity = meterChargesByDifficulty[difficulty];
    Actor.heroMaxHealth = heroHealthByDifficulty[difficulty];
    Actor.chargeInterval = chargeIntervalByDifficulty[difficulty] * 100;
    Actor.heroHealth = Actor.heroMaxHealth;
    Actor.heroHealthShown = Actor.heroHealth;
    Actor.heroHitTime = -1;
    Actor.lastChargeTime = now;
    if (hasBoss()) {
      Actor.bossMaxHealth = bossHealth[bossIndex];
      Actor.bossHealth = Actor.bossMaxHealth;
      Actor.bossHealthShown = Actor.bossHealth;
      Actor.bossHitTime = -1;
      boss.visible = true;
    } 
    bossHitTime = -1;
    lastFadeStepTime = now;
    fadeTarget = 2;
    fadeInterval = 100;
    levelStartScore = currentScore;
    sceneDirty = true;
    padFullRedraw = true;
    overlayDirty = true;
    clearPowerUps();
  }
  
  private static final void placeLevelActors() {
    if (hasBoss()) {
      bossSprite = bossSprites[bossIndex];
      bossWidth = spriteWidth(bossSprite);
      bossHeight = spriteHeight(bossSprite);
    } 
    int lateral = placeHero(false);
    hero.resetRunes(false, -1);
    if (Actor.chargeCapacity > 0)
      hero.addRune(2); 
    levelReady = true;
    heroReady = true;
    hero.linkedActor = null;
    Actor.setupScene(currentScene, heroHome);
    if (hasBoss()) {
      long offset = (long)lateral << 32 | Entity.toFixed(bossHeight / 10) & 0xffffffffL;
      boss.placeAt((long)((int)(heroHome >> 32) + (int)(offset >> 32)) << 32 | (int)heroHome + (int)offset & 0xffffffffL);
      boss.linkedActor = null;
    } 
    resetPad();
    if (!isChallenge()) {
      // scriptStep starts at 1, 20 or 30 only for levels 0 to 2 outside isChallenge; every other case
      // starts at 0.
      switch (activeLevel) {
        case 0:
          scriptStep = 1;
          break;
        case 1:
          scriptStep = 20;
          break;
        case 2:
          scriptStep = 30;
          break;
        default:
          scriptStep = 0;
          break;
      } 
    } else {
      scriptStep = 0;
    } 
    stepStartTime = 0;
    bossRunesChanged = false;
    thrownOrbStopped = false;
    if (!queueLevelHint(activeLevel))
      clearPendingHint(); 
    // Only a zero scriptStep calls Actor.startWaves; otherwise Actor.objectivesCleared is cleared.
    if (scriptStep == 0) {
      Actor.startWaves(waveLevel());
    } else {
      Actor.objectivesCleared = false;
    } 
    resetRuneInput();
    clearPadHistory();
    Actor.enemiesBeaten = 0;
    levelOver = false;
    levelAborted = false;
  }
  
  public static final int placeHero(boolean move) {
    // horizon is a percentage of the 160-pixel height; 40 gives 64.
    int horizon = sceneGroundLevels[(currentScene << 1) + 1] * 160 / 100;
    // threeEighthsToward(64, 160) is 100, and paddedSum(27, 11) is 80.
    int depth = max(threeEighthsToward(horizon, 160), paddedSum(27, 11));
    int lateral = 0;
    int x = WORLD_LEFT + (WORLD_WIDTH >> 1);
    if (hasBoss()) {
      lateral = Entity.toFixed(bossWidth << 1);
      x -= lateral * 12 >> 5;
    } 
    heroHome = (long)x << 32 | WORLD_TOP + Entity.toFixed(depth) & 0xffffffffL;
    long position = polarOffset(polarOffset(heroHome, 730, Actor.heroHomeDistance >> 1), 38, Actor.heroHomeDistance >> 1);
    // move walks the hero there (walkTo) instead of placing it at once (placeAt).
    if (move) {
      hero.walkTo(position);
    } else {
      hero.placeAt(position);
    } 
    return lateral;
  }
  
  /**
   * Moves 12/32, that is 3/8, of the way from from to to; threeEighthsToward(64, 160) gives 64 + 36 =
   * 100.
   */
  public static final int threeEighthsToward(int from, int to) {
    return from + ((to - from) * 12 >> 5);
  }
  
  /**
   * The sum of both arguments plus 42.
   */
  public static final int paddedSum(int first, int second) {
    return first + second + 42;
  }
  
  public static final void spawnFlyer(int x, int y, int value, int state) {
    Actor cell = spawnAt(15, x, y, 0, 0);
    cell.velocity = value;
    cell.armFlyer(state);
  }
  
  private static Actor spawnAt(int type, int x, int y, int yOffset, int kind) {
    Actor cell = new Actor(type);
    cell.spriteId = kind;
    cell.placeAt(scenePosition(x, y + yOffset, kind));
    return cell;
  }
  
  public static final long scenePosition(int x, int y, int kind) {
    int screenX = percentToX(kind, x);
    int screenY = percentToY(kind, y);
    // x is offset by WORLD_LEFT and y by WORLD_TOP, in the same packed form as polarOffset
    // uses.
    return (long)(WORLD_LEFT + Entity.toFixed(screenX)) << 32 | WORLD_TOP + Entity.toFixed(screenY) & 0xffffffffL;
  }
  
  public static final void drawScenery(Graphics graphics, int start, int palette) {
    int depthOffset = percentPastLimit(160, 27, 11);
    int index = findGroup(start, sceneryList, sceneryCapacity);
    // entries are (type, x, y) triples up to an end marker
    while (index < sceneryCapacity && sceneryList[index] != -32768 && sceneryList[index] != -32767) {
      short type = sceneryList[index++];
      short xPercent = sceneryList[index++];
      int yPercent = sceneryList[index++] + depthOffset;
      int x = percentToX(type, xPercent);
      int y = percentToY(type, yPercent);
      // Type 53 fills a whole row and draws nothing else.
      if (type == 53) {
        drawStripeRow(graphics, y);
        continue;
      } 
      if (type == 50 || type == 52 || type == 55 || type == -1 || type == 56 || type == -1 || type == 57 || type == -1 || type == 61
          || type == 63 || type == 66 || type == 61 || type == 61 || type == 61) {
        graphics.setColor(Palette.sceneColors[sceneKinds[palette]]);
        drawShadow(graphics, 0, x, y, spriteWidth(type));
      } 
      if (type == -1) {
        drawSpriteRow(graphics, type, 0, 0, false, true, x, y);
        continue;
      } 
      drawSprite(graphics, type, x, y);
    } 
  }
  
  public static final void drawStripeRow(Graphics graphics, int y) {
    int phase = driftPhase();
    // Draws every second pixel column, starting on 0 or 1 to follow the parity of driftPhase.
    for (int x = -phase & 0x1; x < 128; x += 2)
      drawSprite(graphics, 53, x, y); 
  }
  
  public static final boolean isDriftOnScreen() {
    if (sceneKind == 0 && (activeLevel == 0 || activeLevel == 17)) {
      int center = driftCenter();
      // Counts as on screen while the 24-pixel span around center overlaps 0..128.
      if (center + 12 >= 0 && center - 12 <= 128)
        return true; 
      return false;
    } 
    return false;
  }
  
  public static final int driftPhase() {
    // With a non-negative driftTime the result lies in 0..303.
    return (Integer.MAX_VALUE - driftTime) % 304;
  }
  
  public static final int driftCenter() {
    return (Integer.MAX_VALUE - driftPhase()) % 304 - 24;
  }
  
  public static final int percentToX(int type, int percent) {
    if (type == 68)
      return clamp(percent, 0, 100) * 23 / 100; 
    // Maps a percentage onto the 128-pixel width; 50 gives 64.
    return (percent << 7) / 100;
  }
  
  public static final int percentToY(int type, int percent) {
    int horizon = sceneGroundLevels[(currentScene << 1) + 1] * 160 / 100;
    if (type == 45 || type == 45)
      return clamp(percent, 0, 100) * 62 / 100; 
    // Maps a percentage onto the band from the horizon to the bottom of the 160-pixel screen; with
    // horizon 64, 50 gives 112.
    return horizon + percent * (160 - horizon) / 100;
  }


    public static final void spawnProps(int id) {
        int pos = findGroup(id, propList, propCapacity);
        int found = 0;
        int scale = percentPastLimit(160, 27, 11);
        // entries are triples (type, x, y) until the next section marker
        while (pos < propCapacity) {
            short s = propList[pos];
            if (!(s == Short.MIN_VALUE || s == -32767)) {
                int type = 12;
                switch (propList[pos]) {
                    case 61:
                        type = 13;
                        break;
                    case 75:
                        type = 14;
                        break;
                }
                // found stays 1 once any 61 or 75 entry is seen, and later entries never clear it.
                if (found == 0 && propList[pos] != 61 && propList[pos] != 75) {
                    found = 0;
                } else {
                    found = 1;
                }
                spawnAt(type, propList[pos + 1], propList[pos + 2], scale, propList[pos]);
                pos += 3;
            } else {
                break;
            }
        }
        // Runs markNextObjective(null) only when a type 61 or 75 entry was read.
        if (found != 0) {
            markNextObjective((Entity) null);
        }
    }

    /**
     * Returns how far value lies past limit, as a percent of the distance from floor to span.
     * Floor is sceneGroundLevels[1 + 2*currentScene] percent of span, and the result is 0 at or below limit. The
     * sceneGroundLevels entry must stay below 100 or span minus floor is zero. Example: span 160 and entry 25 give floor
     * 40; with limit 40 and value 100 the result is 60*100/120 = 50.
     */
    public static final int percentPastLimit(int span, int first, int second) {
        int floor = (sceneGroundLevels[1 + (currentScene << 1)] * span) / 100;
        int limit = threeEighthsToward(floor, span);
        int value = paddedSum(first, second);
        if (value > limit) {
            return ((value - limit) * 100) / (span - floor);
        }
        return 0;
    }

    /**
     * Finds the marker Short.MIN_VALUE followed by key and returns the index just after both.
     * Returns length when the key is absent, so the caller's loop reads nothing.
     */
    private static final int findGroup(int key, short[] data, int length) {
        int index = 0;
        while (index < length) {
            if (data[index] == Short.MIN_VALUE && data[index + 1] == key) {
                return index + 2;
            }
            index++;
        }
        return length;
    }

    /**
     * The innermost call runs first, so slot 0 gets 0 and each later slot one more. A false
     * enabled would store -1 without using up a number, keeping the enabled slots consecutive.
     */
    public static final void fillLevelTable() {
        setLevelEntry(true, (byte) 18, setLevelEntry(true, (byte) 17, setLevelEntry(true, (byte) 16, setLevelEntry(true, (byte) 15, setLevelEntry(true, (byte) 14, setLevelEntry(true, (byte) 13, setLevelEntry(true, (byte) 12, setLevelEntry(true, (byte) 11, setLevelEntry(true, (byte) 10, setLevelEntry(true, (byte) 9, setLevelEntry(true, (byte) 8, setLevelEntry(true, (byte) 7, setLevelEntry(true, (byte) 6, setLevelEntry(true, (byte) 5, setLevelEntry(true, (byte) 4, setLevelEntry(true, (byte) 3, setLevelEntry(true, (byte) 2, setLevelEntry(true, (byte) 1, setLevelEntry(true, (byte) 0, (byte) 0)))))))))))))))))));
    }

    private static final byte setLevelEntry(boolean enabled, byte slot, byte next) {
        if (enabled) {
            levelNumbers[slot] = next;
            return (byte) (next + 1);
        }
        levelNumbers[slot] = -1;
        return next;
    }

    public static void startGlyphTutorial() {
        promptShakeTime = -1;
        setTutorialStep(1);
        Actor.chargeCapacity = 0;
        clearPadHistory();
        resetRuneInput();
    }

    public static void updateGlyphTutorial() {
        updateRuneInput(timeInState());
    }

    public static boolean isChallengeOver() {
        return levelResult == 3;
    }

    public static boolean isLevelLost() {
        return levelResult == 2;
    }

    public static boolean isLevelWon() {
        return levelResult == 1;
    }

    /**
     * Returns the highest free index in 0-19 of slotLabels, or -1 when all are taken; slotLabels
     * needs at least 20 entries.
     */
    public static final int findFreeSlot() {
        for (int index = 19; index >= 0; index--) {
            if (slotLabels[index] == null) {
                return index;
            }
        }
        return -1;
    }

    public static final void markHintShown(int id) {
        shownHints |= 1L << hintBit(id);
    }

    public static final boolean wasHintShown(int id) {
        return (shownHints & (1L << hintBit(id))) != 0L;
    }

    /**
     * Each message id owns one bit of shownHints, counting from id 114. Java takes a long shift count
     * modulo 64, so only ids 114 to 177 get distinct bits; other ids share them.
     */
    public static final int hintBit(int id) {
        return id - 114;
    }

    public static final boolean queueHint(int id, int param, boolean allowRepeat) {
        return queueHint(true, id, param, allowRepeat);
    }

    /**
     * Refuses while isChallenge holds and gate is set. Also refuses an id whose bit is already set,
     * unless allowRepeat. On success the id's bit is set, so later non-repeat calls with that id
     * fail.
     */
    public static final boolean queueHint(boolean gate, int id, int param, boolean allowRepeat) {
        if (isChallenge() && gate) {
            return false;
        }
        if (!allowRepeat && wasHintShown(id)) {
            return false;
        }
        pendingHint = id;
        pendingHintParam = param;
        markHintShown(id);
        return true;
    }

    public static final void clearPendingHint() {
        pendingHint = -1;
    }

    public static final boolean queueLevelHint(int index) {
        int id = levelIntroHints[index];
        return id != -1 && queueHint(id, (id - 114) + 108, true);
    }

    public static void dismissHint() {
        clearPendingHint();
    }

    public static final boolean isPowerUpActive(int index) {
        return powerUpStart[index] != -1;
    }

    /**
     * Stamps the start time. Call this only on an idle slot, since activePowerUps counts active slots
     * and would count this one twice. stopPowerUp likewise expects an active slot.
     */
    public static final void startPowerUp(int index) {
        powerUpStart[index] = gameTime();
        activePowerUps++;
        Actor.raiseLabel(index + 13);
    }

    public static final void stopPowerUp(int index) {
        powerUpStart[index] = -1;
        activePowerUps--;
    }

    public static final void clearPowerUps() {
        for (int index = 3; index >= 0; index--) {
            powerUpStart[index] = -1;
        }
        activePowerUps = 0;
    }

    /**
     * Frees each active slot whose elapsed time exceeds its powerUpDurations duration. A duration of -1
     * keeps the slot until stopPowerUp or clearPowerUps clears it.
     */
    public static final void expirePowerUps() {
        for (int index = 3; index >= 0; index--) {
            int start = powerUpStart[index];
            if (start != -1) {
                int duration = powerUpDurations[index];
                if (duration != -1 && gameTime() - start > duration) {
                    stopPowerUp(index);
                }
            }
        }
    }

    /**
     * A type may be present only once, either in a powerUpStart slot whose index equals the type or as
     * a live node with entityKind equal to type + 2. At most three may be present in total.
     */
    public static final boolean canDropPowerUp(int type) {
        int count = 0;
        for (int index = 3; index >= 0; index--) {
            if (isPowerUpActive(index)) {
                if (index == type) {
                    return false;
                }
                count++;
            }
        }
        Entity node = Entity.listHead;
        while (node != null) {
            if (node.isLivePickup()) {
                if ((node.entityKind - 2) == type) {
                    return false;
                }
                count++;
            }
            node = node.getNext();
        }
        return count < 3;
    }

    public static final void maybeDropPowerUp(int chance, long position, int kind) {
        if (random(100) < chance) {
            int type;
            if (kind != -1) {
                type = kind;
            } else {
                int roll = random(100);
                // Bands: below 40 gives type 2, 40-59 type 1, 60-79 type 0, the rest type 3.
                if (roll < 40) {
                    type = 2;
                } else if (roll < 60) {
                    type = 1;
                } else if (roll < 80) {
                    type = 0;
                } else {
                    type = 3;
                }
            }
            if (canDropPowerUp(type)) {
                Actor lc = new Actor(2 + type);
                long offset = 0L;
                // high and low halves of the packed position are added separately
                long spawn = (long) ((int) (position >> 32) + (int) (offset >> 32)) << 32
                        | (int) position + (int) offset & 0xffffffffL;
                if (Entity.isInWorld(spawn, -Actor.pickupMargin)) {
                    lc.placeAt(spawn);
                    lc.elevation = 14;
                    lc.appear();
                    // The message goes out only when no scripted step is running.
                    if (scriptStep == 0) {
                        queueHint(148, -1, false);
                    }
                }
            }
        }
    }

    public static final void resumeGame() {
        gameClock.resume();
        playLevelMusic();
        clearActions();
        clearKeys();
    }

    public static final void pauseGame() {
        gameClock.pause();
        pausedAt = getUiTime();
    }

    public static final void stopGame() {
        gameClock.reset();
        stopSound();
    }

    public static final void tickGame() {
        // One game tick. The end checks come before the levelOver latch, so after the game is over
        // each tick calls windDownActors again. levelResult is set and queueEvent(64) is called only once no
        // type 18 or 7 node remains.
        if (levelAborted) {
            return;
        }
        gameClock.update();
        if (pendingHint != -1 && timeInState() > hintDelay) {
            queueEvent(65);
            return;
        }
        if (isCampaign() && Actor.objectivesCleared && Actor.enemiesAlive == 0 && Actor.pendingCount == 0 && (!hasBoss() || Actor.bossHealth == -1)) {
            levelOver = true;
            if (!windDownActors()) {
                levelResult = 1;
                queueEvent(64);
            }
            return;
        }
        if (Actor.heroHealthShown == 0) {
            levelOver = true;
            if (!windDownActors()) {
                int result;
                if (isChallenge()) {
                    result = 3;
                } else {
                    byte value = enabledLevelFrom(18, false);
                    // levelResult 1 is read by isLevelWon, 2 by isLevelLost and 3 by isChallengeOver. Result 1
                    // needs campaignLevel to equal enabledLevelFrom(18, false) and finalBossHits to be 10, while
                    // isChallenge forces 3.
                    result = campaignLevel == value && finalBossHits == 10 ? 1 : 2;
                }
                levelResult = result;
                queueEvent(64);
            }
            return;
        }
        // Past this point the latch stops the rest of the tick once an end state has been reached.
        if (levelOver) {
            return;
        }
        lastCastShape = -1;
        updateRuneInput(gameTime());
        if (scriptStep != 0) {
            runTutorialScript();
        }
        Entity.tickAll();
        Effect.update(gameTime());
        updateFade();
        Actor.updateSpawner();
        spawnFlyerWhenDue();
        Actor.updateGauges();
        Actor.updateHeroPose();
        expirePowerUps();
        if (Actor.specialLevel >= 1) {
            // Actor.specialLevel counts from 1 into strikeLimits. One is added when power-up slot 3 is active,
            // except at Actor.specialLevel 5.
            Actor.updateSpecial(strikeLimits[Actor.specialLevel - 1] + ((Actor.specialLevel != 5 && isPowerUpActive(3)) ? 1 : 0));
        }
        // Tick counter; bossThrowOrbs throws an orb when it is a multiple of the frame interval.
        tickCount++;
    }

    public static final boolean windDownActors() {
        boolean found = false;
        Entity node = Entity.listHead;
        while (node != null) {
            // windDown runs on every node of kind 18, 7 or 0. Only 18 and 7 make the result true,
            // so the caller waits for those kinds alone.
            if (node.entityKind == 18 || node.entityKind == 7) {
                found = true;
                node.windDown();
            } else if (node.entityKind == 0) {
                node.windDown();
            }
            node = node.getNext();
        }
        return found;
    }

    public static final int gameTime() {
        return gameClock.time;
    }

    public static final void spawnFlyerWhenDue() {
        // Of the activeLevel values passing the first test, only 16 goes on to spawn.
        if (activeLevel >= 3 && activeLevel != 17 && sceneKind == 0 && Actor.flyersAlive <= 0) {
            if (activeLevel != 16) {
                return;
            }
            int now = gameTime();
            if (now - lastFlyerTime > flyerInterval) {
                int fromLeft;
                int height;
                if (hasBoss() && bossIndex == 4) {
                    if (Actor.flyersAlive > 0) {
                        return;
                    }
                    if (Actor.bossHealth == -1 || Actor.bossHealth >= Actor.bossMaxHealth) {
                        return;
                    }
                    fromLeft = 0;
                    // Uses the same floor rule as percentPastLimit on a span of 160, rescaling the height to
                    // percent above the floor. Example: entry 25 gives floor 40, so an inner value
                    // of 100 becomes 60*100/120 = 50.
                    int floor = sceneGroundLevels[(currentScene << 1) + 1] * 160 / 100;
                    height = (Entity.toPixels((int) boss.position - WORLD_TOP) + 4 + random(3) - floor) * 100 / (160 - floor);
                } else {
                    fromLeft = random(2) == 0 ? 1 : 0;
                    height = 1 + random(5);
                }
                // Starts at -5 moving by +FLYER_SPEED or at 105 moving by -FLYER_SPEED, so it always heads toward
                // the far side.
                spawnFlyer(fromLeft != 0 ? -5 : 105, height, fromLeft != 0 ? FLYER_SPEED : -FLYER_SPEED, 3);
                flyerInterval = 6000 + random(10000);
                lastFlyerTime = now;
            }
        }
    }

    public static final void bossThrowOrbs() {
        int now = gameTime();
        // The spawn interval moves from full (bossSpawnIntervals entry times 100) toward half over bossSpawnRampTimes
        // entry times 100 units of gameTime, then stays at half.
        int full = bossSpawnIntervals[bossIndex] * 100;
        int half = full >> 1;
        int limit = bossSpawnRampTimes[bossIndex] * 100;
        int interval;
        if (now >= limit) {
            interval = half;
        } else {
            interval = easeIn(full, half, now, limit);
        }
        if (isCampaign() && activeLevel == 18 && finalBossHits == 10) {
            interval >>= 1;
        }
        // The interval must stay at 60 or more, or the modulo divides by zero. Example: an bossSpawnIntervals
        // entry of 10 gives 1000 falling to 500, that is every 16 ticks, later every 8.
        int frames = interval / 60;
        if ((tickCount % frames) == 0) {
            Actor lc = new Actor(16);
            lc.elevation = (bossHeight * 3) >> 2;
            byte offsetX = orbThrowOffsets[bossIndex << 1];
            byte offsetY = orbThrowOffsets[(bossIndex << 1) + 1];
            long origin = boss.position;
            // offsetX goes in the high half; offsetY plus lc.elevation goes in the low half.
            long offset = (long) Entity.toFixed(offsetX) << 32 | Entity.toFixed(offsetY + lc.elevation) & 0xffffffffL;
            lc.placeAt((long) ((int) (origin >> 32) + (int) (offset >> 32)) << 32
                    | (int) origin + (int) offset & 0xffffffffL);
            lc.spriteId = lc.elevation;
            boss.setState(24);
            Actor.addConjuredOrbs(1);
            boss.effect = Effect.start(boss, false, offsetX, offsetY, 2, 2, 4, 1000);
        }
    }

    public static final boolean advanceIf(boolean advance) {
        if (advance) {
            nextStep();
        }
        return advance;
    }

    /**
     * Returns false on any tick where remindIfDue re-issued the message, even if advance is true, so a
     * step never advances on the tick its prompt repeats.
     */
    public static final boolean advanceOrRemind(boolean advance, int id, int timeout, int expected) {
        return remindIfDue(id, timeout, expected) ? false : advanceIf(advance);
    }

    /**
     * True once delay units of gameTime have passed since stepStartTime, and the step advances at the
     * same moment.
     */
    public static final boolean advanceAfter(int delay) {
        int elapsed = gameTime() - stepStartTime;
        return advanceIf(elapsed >= delay);
    }

    /**
     * Advances when Actor.enemiesAlive is zero or a type-1 node has arrivalTime set; otherwise waits.
     */
    public static final boolean advanceWhenClear() {
        if (!hasMarkedFoe() && Actor.enemiesAlive != 0) {
            return false;
        }
        nextStep();
        return true;
    }

    /**
     * Re-issues message id and restarts the wait in two cases: timeout has elapsed since stepStartTime, or
     * lastCastShape holds a value other than expected. A -1 in either expected or lastCastShape counts as a match.
     * lastCastShape is cleared so that one mismatch causes only one re-issue.
     */
    public static final boolean remindIfDue(int id, int timeout, int expected) {
        int now = gameTime();
        int elapsed = now - stepStartTime;
        if (elapsed >= timeout || !(expected == -1 || lastCastShape == -1 || lastCastShape == expected)) {
            queueHint(id, -1, true);
            stepStartTime = now;
            lastCastShape = -1;
            return true;
        }
        return false;
    }

    public static final boolean hasMarkedFoe() {
        if (Actor.enemiesAlive == 0) {
            return false;
        }
        Entity node = Entity.listHead;
        while (node != null) {
            if (node.entityKind == 1 && ((Actor) node).arrivalTime != -1) {
                return true;
            }
            node = node.getNext();
        }
        return false;
    }

    public static final void nextStep() {
        scriptStep++;
        stepStartTime = gameTime();
    }

    /**
     * Scripted step machine driven by scriptStep, and tickGame only calls it while scriptStep is non-zero.
     * Values with no case (14-19, 28, 29, above 42) do nothing and leave scriptStep as it is. Each
     * sequence therefore has to reset scriptStep to zero itself. Steps advance through nextStep, which
     * also restarts the stepStartTime timer read by advanceAfter and remindIfDue.
     */
    public static final void runTutorialScript() {
        switch (scriptStep) {
            case 1:
                Actor.queueEnemies(Actor.enemyTypes[2], 2500, 200, 2200, 200, Actor.spawnPoints[0], 1, 3, 7, 0, 2, false, 0);
                nextStep();
                return;
            case 2:
                if (advanceWhenClear()) {
                    queueHint(119, -1, true);
                    return;
                }
                return;
            case 3:
                if (advanceOrRemind(Actor.enemiesAlive == 0, 120, 8000, 7)) {
                    queueHint(121, -1, true);
                    return;
                }
                return;
            case 4:
                if (advanceAfter(500)) {
                    Actor.queueEnemies(Actor.enemyTypes[2], 2500, 200, 2200, 200, Actor.spawnPoints[0], 1, 3, 7, 1, 2, false, 0);
                    return;
                }
                return;
            case 5:
                if (advanceWhenClear()) {
                    queueHint(122, -1, true);
                    return;
                }
                return;
            case 6:
                if (advanceOrRemind(Actor.enemiesAlive == 0, 123, 8000, 7)) {
                    queueHint(124, -1, true);
                    return;
                }
                return;
            case 7:
                if (advanceAfter(500)) {
                    Actor.queueEnemies(Actor.enemyTypes[2], 2500, 200, 2200, 200, Actor.spawnPoints[0], 1, 3, 8, 3, 1, false, 0);
                    return;
                }
                return;
            case 8:
                if (advanceWhenClear()) {
                    queueHint(125, -1, true);
                    return;
                }
                return;
            case 9:
                if (advanceOrRemind(Actor.enemiesAlive == 0, 126, 8000, 8)) {
                    queueHint(127, -1, true);
                    return;
                }
                return;
            case 10:
                if (advanceAfter(500)) {
                    Actor.queueEnemies(Actor.enemyTypes[2], 2500, 200, 2200, 200, Actor.spawnPoints[0], 1, 3, 8, 1, 1, false, 0);
                    Actor.queueEnemies(Actor.enemyTypes[2], 2500, 200, 2200, 200, Actor.spawnPoints[1], 1, 3, 8, 2, 1, false, 0);
                    return;
                }
                return;
            case 11:
                if (advanceWhenClear()) {
                    queueHint(128, -1, true);
                    return;
                }
                return;
            case 12:
                if (advanceOrRemind(Actor.enemiesAlive == 0, 129, 8000, 8)) {
                    queueHint(130, -1, true);
                    return;
                }
                return;
            case 13:
                if (Actor.enemiesAlive == 0) {
                    scriptStep = 0;
                    stepStartTime = gameTime();
                    Actor.startWaves(waveLevel());
                    return;
                }
                return;
            case 20:
                if (advanceAfter(1000)) {
                    queueHint(131, -1, true);
                    return;
                }
                return;
            case 21:
                advanceOrRemind(Actor.specialLevel > 0, 132, 8000, 2);
                return;
            case 22:
                if (advanceAfter(300)) {
                    Actor.queueEnemies(Actor.enemyTypes[2], 2500, 200, 2200, 200, Actor.spawnPoints[0], 1, 3, 7, 3, 1, false, 0);
                    queueHint(133, -1, true);
                    return;
                }
                return;
            case 23:
                advanceWhenClear();
                return;
            case 24:
                if (advanceAfter(2000)) {
                    queueHint(134, -1, true);
                    return;
                }
                return;
            case 25:
                if (Actor.enemiesAlive == 0) {
                    // With Actor.enemiesAlive already zero, steps 25 and 26 are both passed over, landing on 27
                    // without issuing message 136.
                    nextStep();
                    nextStep();
                    return;
                }
                advanceOrRemind(Actor.specialLevel == 0, 135, 8000, 0);
                return;
            case 26:
                if (advanceAfter(1000)) {
                    queueHint(136, -1, true);
                    return;
                }
                return;
            case 27:
                if (Actor.enemiesAlive == 0) {
                    scriptStep = 0;
                    stepStartTime = gameTime();
                    Actor.startWaves(waveLevel());
                    return;
                }
                return;
            case 30:
                if (advanceAfter(1000)) {
                    queueHint(137, -1, true);
                    return;
                }
                return;
            case 31:
                advanceIf(bossRunesChanged);
                return;
            case 32:
                if (advanceAfter(2000)) {
                    queueHint(138, -1, true);
                    return;
                }
                return;
            case 33:
                if (Actor.bossHealth == -1) {
                    // Jumps set stepStartTime by hand because they bypass nextStep. Without this, the next step's
                    // wait would count from the old timestamp.
                    scriptStep = 42;
                    stepStartTime = gameTime();
                    return;
                } else if (Actor.runeOrbsLeft == 0) {
                    scriptStep = 38;
                    stepStartTime = gameTime();
                    return;
                } else {
                    advanceIf(thrownOrbStopped);
                    return;
                }
            case 34:
                if (advanceAfter(500)) {
                    queueHint(139, -1, true);
                    return;
                }
                return;
            case 35:
                advanceOrRemind(Actor.runeOrbsLeft < 3, 140, 10000, -1);
                return;
            case 36:
                if (advanceAfter(500)) {
                    queueHint(141, -1, true);
                    return;
                }
                return;
            case 37:
                advanceOrRemind(Actor.runeOrbsLeft == 0, 142, 10000, -1);
                return;
            case 38:
                if (advanceAfter(500)) {
                    queueHint(143, -1, true);
                    return;
                }
                return;
            case 39:
                advanceOrRemind(Actor.specialLevel > 0, 144, 10000, -1);
                return;
            case 40:
                advanceOrRemind(Actor.bossHealth < Actor.bossMaxHealth, 145, 10000, -1);
                return;
            case 41:
                if (advanceAfter(500)) {
                    queueHint(146, -1, true);
                    return;
                }
                return;
            case 42:
                scriptStep = 0;
                stepStartTime = gameTime();
                if (Actor.bossHealth > 0) {
                    Actor.startWaves(waveLevel());
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static final void showBurstAbove(Actor target) {
        long position = target.position;
        Effect.start(null, false, Entity.pixelX(position), (Entity.pixelY(position) - target.elevation) - 14, 20, 20, 7, 1000);
    }

    /**
     * Spawns three type-9 nodes with orbSlot 0 to 2 and sets Actor.runeOrbsLeft to 3 to match.
     * takeRuneOrb counts Actor.runeOrbsLeft down as each one is replaced.
     */
    public static final void spawnRuneOrbs(long position) {
        Actor player = boss;
        player.resetRunes(false, player.entityKind);
        int index = 0;
        while (index < 3) {
            Actor lc = new Actor(9);
            lc.placeAt(position);
            lc.orbSlot = index;
            lc.elevation = (bossHeight * 3) >> 2;
            int range = player.runeRange;
            byte first = runeCategoryStarts[range];
            int count = runeCategoryStarts[range + 1] - first;
            // Takes three consecutive ids from the range at runeCategoryStarts[player.runeRange], wrapping inside
            // it. The start is random only while scriptStep is non-zero. The range must hold at least one id.
            // Example: bounds 4 and 9 with start 3 give 7, 8, 4.
            int start = scriptStep != 0 ? random(count) : 0;
            player.addRune(first + start);
            player.addRune(first + ((start + 1) % count));
            player.addRune(first + ((start + 2) % count));
            index++;
        }
        player.setState(bossOrbStates[bossIndex]);
        bossHitTime = -1;
        Actor.runeOrbsLeft = 3;
    }

    /**
     * Replaces only the first type-9 node whose orbSlot equals slot with a type-10 node that keeps
     * its position and elevation.
     */
    public static final void takeRuneOrb(int slot) {
        for (Entity node = Entity.listHead; node != null; node = node.getNext()) {
            if (node.entityKind == 9) {
                Actor lc = (Actor) node;
                if (lc.orbSlot == slot) {
                    Actor lc2 = new Actor(10);
                    lc2.spriteId = boss.runes[lc.orbSlot];
                    lc2.placeAt(node.position);
                    lc2.elevation = lc.elevation;
                    lc2.baseElevation = lc2.elevation;
                    node.setAlive(false);
                    Actor.runeOrbsLeft--;
                    return;
                }
            }
        }
    }

    /**
     * Two separate saved clips (saveOuterClip/restoreOuterClip and saveInnerClip/restoreInnerClip),
     * so one save can be nested inside the other.
     */
    public static final void saveOuterClip(Graphics graphics) {
        outerClipX = graphics.getClipX();
        outerClipY = graphics.getClipY();
        outerClipWidth = graphics.getClipWidth();
        outerClipHeight = graphics.getClipHeight();
    }

    public static final void restoreOuterClip(Graphics graphics) {
        setClip(graphics, outerClipX, outerClipY, outerClipWidth, outerClipHeight);
    }

    public static final void saveInnerClip(Graphics graphics) {
        innerClipX = graphics.getClipX();
        innerClipY = graphics.getClipY();
        innerClipWidth = graphics.getClipWidth();
        innerClipHeight = graphics.getClipHeight();
    }

    public static final void restoreInnerClip(Graphics graphics) {
        setClip(graphics, innerClipX, innerClipY, innerClipWidth, innerClipHeight);
    }

    /**
     * Picks the type 13 or 14 node with the largest low 32 bits of position, skipping excluded; on a
     * tie the first one seen is kept. If no node qualifies and isCampaign holds, Actor.objectivesCleared is set,
     * which tickGame checks for its end.
     */
    public static final void markNextObjective(Entity excluded) {
        Actor lc = null;
        Entity node = Entity.listHead;
        while (node != null) {
            if (!(node == excluded || (node.entityKind != 13 && node.entityKind != 14 || (lc != null && ((int) node.position) <= ((int) lc.position))))) {
                lc = (Actor) node;
            }
            node = node.getNext();
        }
        if (lc == null) {
            if (isCampaign()) {
                Actor.objectivesCleared = true;
            }
        } else {
            lc.setState(113);
        }
    }

    public static final int waveLevel() {
        // While isChallenge holds, activeLevel 5 is reported as 4.
        if (isChallenge() && activeLevel == 5) {
            return 4;
        }
        return activeLevel;
    }

    public static final boolean hasBoss() {
        return levelHasBoss;
    }

    public static final void readCheatSetting() {
        String appProperty = ((MIDlet) instance).getAppProperty("Enable-Cheats");
        // The match is case-sensitive after trimming, and a missing property leaves cheats off.
        cheatsEnabled = appProperty != null && "TRUE".equals(appProperty.trim());
    }


    public static void applyCheatCode(int key) {
        // Keys are ignored until cheatsEnabled is set. cheatUsed is only ever set to true here; it is saved
        // with the progress and marks that a cheat was used.
        if (!cheatsEnabled)
            return;
        // Apart from the last three keys below, every key applies only while getCurrentState is 6.
        if (getCurrentState() == 6) {
            // 13107 needs isChallenge; 4369 and 8738 need isCampaign and otherwise go unhandled.
            if (isChallenge() && key == 13107) {
                cheatUsed = true;
                levelResult = 3;
                queueEvent(64);
            } else if (isCampaign() && key == 4369) {
                cheatUsed = true;
                levelResult = 2;
                queueEvent(64);
            } else if (isCampaign() && key == 8738) {
                cheatUsed = true;
                levelResult = 1;
                queueEvent(64);
            } else if (key >= 39313 && key <= 39317) {
                cheatUsed = true;
                resetRuneInput();
                resetPad();
                Actor.setSpecialLevel(0);
                Actor.setSpecialLevel(key - 39313 + 1);
            } else if (key == 30577) {
                cheatUsed = true;
                addScore(5000);
            } else if (key == 30578) {
                cheatUsed = true;
                addScore(10000);
            } else if (key == 30579) {
                cheatUsed = true;
                addScore(100000);
            } else if (key == 30580) {
                cheatUsed = true;
                addScore(1000000);
            } else if (key == 35209) {
                cheatUsed = true;
                cheatToggleA = !cheatToggleA;
            } else if (key == 30326) {
                cheatUsed = true;
                cheatToggleB = !cheatToggleB;
            } else if (key == 8773) {
                cheatUsed = true;
                cheatToggleC = !cheatToggleC;
            } else if (key == 21811) {
                cheatUsed = true;
                cheatToggleD = !cheatToggleD;
            } else if (key == 34833) {
                cheatUsed = true;
                buildLevelTables();
                Actor.setupScene(currentScene, heroHome);
            } else if (key == 34850) {
                cheatUsed = true;
                buildLevelTables();
                levelAborted = true;
                queueEvent(66);
            } else if (key >= 9008 && key <= 9011) {
                cheatUsed = true;
                // offset runs 0 to 3 for keys 9008 to 9011.
                int offset = key - 9008;
                long current = heroHome;
                // Delta has 0 in its high half and 131072 (0x20000) in its low half. The low sum
                // wraps as an int with no carry into the high half: a low half of 0xFFFF0000
                // becomes 0x00010000 while the high half stays as it was.
                long delta = (long) 0 << 32 | 131072 & 0xffffffffL;
                // the high and low int halves are added separately
                maybeDropPowerUp(100, (long) ((int) (current >> 32) + (int) (delta >> 32)) << 32 | (int) current + (int) delta & 0xffffffffL,
                        offset);
            } else if (key == 33573) {
                cheatUsed = true;
                clearPowerUps();
            } else if (key >= 349440 && key <= 349464) {
                // The low byte is read as two decimal digits, one per nibble: key 349457 (0x55511)
                // gives 0x11, so value is 1*10+1 = 11. Low bytes 0x0A to 0x0F give 10 to 15 too,
                // the same values as 0x10 to 0x15.
                int keyCode = key & 0xFF;
                int value = (byte) ((keyCode >> 4) * 10 + (keyCode & 0xF));
                // value must stay below 19 to index levelNumbers; an entry of -1 in levelNumbers rejects the
                // value, and cheatUsed is then left untouched.
                if (value < 19 && levelNumbers[value] != -1) {
                    cheatUsed = true;
                    if (isCampaign()) {
                        campaignLevel = value;
                    } else {
                        int i;
                        // Walks down to the last chapterStarts start not above value, so chapterStarts must
                        // ascend and chapterStarts[0] must not exceed any accepted value, or i reaches -1.
                        // With chapterStarts[3] = 12 as that start, value 13 gives selectedChapter = 3 and selectedLevelPosition = 1.
                        for (i = 4; i >= 0 && chapterStarts[i] > value; i--)
                            ;
                        selectedChapter = i;
                        selectedLevelPosition = value - chapterStarts[i];
                    }
                    activeLevel = value;
                    saveRecord("swfbgf");
                    levelAborted = true;
                    queueEvent(66);
                }
            }
        }

        // These keys are checked in every getCurrentState state, after the state-6 block.
        if (key == 17476) {
            cheatUsed = true;
            highestUnlockedLevel = 18;
            saveRecord("swfbgf");
        } else if (key == 8737) {
            cheatUsed = true;
            cheatSwitch = true;
        } else if (key == 8736) {
            cheatUsed = true;
            cheatSwitch = false;
        }
    }

    public static final void addScenery(int group, int type, int xPercent, int yPercent) {
        appendScenery(group, type, xPercent, yPercent, 3);
    }

    public static final void addProp(int group, int type, int xPercent, int yPercent) {
        appendProp(group, type, xPercent, yPercent, 3);
    }

    /**
     * Empties both lists and refills them; sceneryLastGroup and propLastGroup at -1 make the first entry, group 0,
     * write its header.
     */
    public static final void buildLevelTables() {
        sceneryList = null;
        sceneryCapacity = sceneryLength = 0;
        sceneryLastGroup = -1;
        propList = null;
        propCapacity = propLength = 0;
        propLastGroup = -1;
        fillSceneGroundLevels();
        fillWallProportions();
        fillSceneryList();
        fillPropList();
    }

    /**
     * Appends type, xPercent, yPercent as shorts to sceneryList under group i. The header pair (-32768, i) is
     * written only when i exceeds the last group sceneryLastGroup, so entries must come in non-decreasing group order; a
     * smaller i joins the current group without a header. Values are cut to 16 bits.
     */
    public static final void appendScenery(int group, int type, int xPercent, int yPercent, int shortCount) {
        if (group > sceneryLastGroup) {
            shortCount += 2;
        }
        int queueLen;
        // shortCount counts the shorts to write, plus 2 for a header. Growing by 50 whenever the write
        // would reach the end keeps at least one -32767 filler slot after the last entry.
        if (sceneryLength + shortCount >= sceneryCapacity) {
            queueLen = sceneryCapacity + 50;
            short[] newQueue = new short[queueLen];
            for (int slot = queueLen - 1; slot >= 0; slot--) {
                newQueue[slot] = -32767;
            }
            if (sceneryList != null) {
                System.arraycopy(sceneryList, 0, newQueue, 0, sceneryCapacity);
            }
            sceneryList = newQueue;
            sceneryCapacity = queueLen;
        }
        if (group > sceneryLastGroup) {
            sceneryList[sceneryLength++] = -32768;
            sceneryList[sceneryLength++] = (short) group;
            sceneryLastGroup = group;
        }
        sceneryList[sceneryLength++] = (short) type;
        sceneryList[sceneryLength++] = (short) xPercent;
        sceneryList[sceneryLength++] = (short) yPercent;
    }

    /**
     * Same layout and rules as appendScenery, for propList with fill count propLength,
     * capacity propCapacity and last group propLastGroup.
     */
    public static final void appendProp(int group, int type, int xPercent, int yPercent, int shortCount) {
        if (group > propLastGroup) {
            shortCount += 2;
        }
        int queueLen;
        if (propLength + shortCount >= propCapacity) {
            queueLen = propCapacity + 50;
            short[] newQueue = new short[queueLen];
            for (int slot = queueLen - 1; slot >= 0; slot--) {
                newQueue[slot] = -32767;
            }
            if (propList != null) {
                System.arraycopy(propList, 0, newQueue, 0, propCapacity);
            }
            propList = newQueue;
            propCapacity = queueLen;
        }
        if (group > propLastGroup) {
            propList[propLength++] = -32768;
            propList[propLength++] = (short) group;
            propLastGroup = group;
        }
        propList[propLength++] = (short) type;
        propList[propLength++] = (short) xPercent;
        propList[propLength++] = (short) yPercent;
    }

    /**
     * The same ordering rule holds for appendProp. Groups 2, 6 and 8 have no entries here and so get no
     * header.
     */
    public static final void fillPropList() {
        addProp(0, 50, 13, 45);
        addProp(1, 50, 85, 42);
        addProp(1, 50, 95, 48);
        addProp(3, 56, 5, 40);
        addProp(3, 57, 15, 45);
        addProp(4, 55, 48, 105);
        addProp(4, 55, 100, 50);
        addProp(5, 55, 36, 107);
        addProp(5, 57, 2, 47);
        addProp(7, 75, 10, 0);
        addProp(7, 75, 18, 9);
        addProp(7, 75, 23, 0);
        addProp(9, 68, 100, 30);
        addProp(9, 63, 70, 45);
        addProp(10, 66, 90, 45);
        addProp(11, 68, 50, 42);
        addProp(12, 56, 87, 45);
        addProp(12, 56, 96, 42);
        addProp(12, 55, 14, 43);
        addProp(13, 61, 30, 2);
        addProp(13, 61, 38, 0);
        addProp(13, 61, 60, 0);
        addProp(13, 61, 45, 8);
        addProp(13, 61, 50, 0);
        addProp(13, 61, 65, 7);
        addProp(13, 61, 70, 3);
        addProp(14, 56, 97, 55);
        addProp(14, 57, 93, 49);
        addProp(14, 55, -2, 50);
        addProp(14, 55, 34, 101);
        addProp(14, 55, 105, 42);
        addProp(15, 50, 43, 23);
        addProp(15, 50, 60, 18);
    }

    /**
     * Groups are listed in non-decreasing order, as appendScenery requires; an entry moved out of order
     * would merge into the preceding group.
     */
    public static final void fillSceneryList() {
        addScenery(0, 49, 100, 38);
        addScenery(0, 45, 8, 100);
        addScenery(0, 46, 10, 20);
        addScenery(0, 46, 35, 20);
        addScenery(0, 46, 80, 20);
        addScenery(0, 46, 105, 20);
        addScenery(0, 46, 20, 70);
        addScenery(0, 46, 45, 70);
        addScenery(0, 46, 85, 70);
        addScenery(0, 46, 110, 70);
        addScenery(1, 45, 5, 50);
        addScenery(1, 53, 0, 38);
        addScenery(2, 47, 0, 30);
        addScenery(2, 47, 40, 60);
        addScenery(2, 48, 100, 66);
        addScenery(3, 55, 100, 5);
        addScenery(3, 56, 29, 6);
        addScenery(3, 57, 73, 6);
        addScenery(3, 58, 50, 10);
        addScenery(3, 58, 60, 15);
        addScenery(3, 58, 45, 20);
        addScenery(3, 58, 20, 80);
        addScenery(3, 60, 70, 70);
        addScenery(3, 60, 80, 80);
        addScenery(4, 57, 50, 95);
        addScenery(4, 57, 10, 3);
        addScenery(4, 55, 32, 8);
        addScenery(4, 57, 65, 5);
        addScenery(4, 56, 70, 6);
        addScenery(4, 56, 80, 3);
        addScenery(4, 59, 90, 60);
        addScenery(4, 59, 70, 10);
        addScenery(4, 60, 85, 63);
        addScenery(4, 60, 0, 40);
        addScenery(4, 60, 0, 50);
        addScenery(4, 60, 7, 45);
        addScenery(5, 56, 100, 2);
        addScenery(5, 55, 90, 3);
        addScenery(5, 59, 85, 3);
        addScenery(5, 59, 47, 85);
        addScenery(5, 57, 15, 3);
        addScenery(5, 56, 60, 2);
        addScenery(5, 56, 40, 5);
        addScenery(5, 57, 45, 10);
        addScenery(5, 58, 75, 35);
        addScenery(5, 58, 95, 40);
        addScenery(5, 58, 65, 43);
        addScenery(5, 58, 70, 45);
        addScenery(5, 58, 80, 50);
        addScenery(5, 60, 40, 70);
        addScenery(5, 60, 80, 70);
        addScenery(5, 58, 14, 25);
        addScenery(5, 60, 50, 50);
        addScenery(6, 71, 55, 83);
        addScenery(6, 69, 36, 86);
        addScenery(6, 70, 70, 62);
        addScenery(6, 74, 73, 70);
        addScenery(6, 72, 33, 17);
        addScenery(6, 74, 100, 77);
        addScenery(6, 73, 95, 50);
        addScenery(7, 70, 40, 77);
        addScenery(7, 70, 30, 82);
        addScenery(7, 74, 42, 92);
        addScenery(7, 71, 53, 85);
        addScenery(7, 71, 56, 90);
        addScenery(7, 72, 20, 0);
        addScenery(7, 73, 90, 5);
        addScenery(8, 70, 30, 45);
        addScenery(8, 71, 80, 49);
        addScenery(8, 73, 50, 0);
        addScenery(8, 72, 43, 4);
        addScenery(8, 74, 70, 30);
        addScenery(8, 69, 90, 80);
        addScenery(8, 69, 25, 70);
        addScenery(8, 70, 88, 90);
        addScenery(8, 70, 96, 96);
        addScenery(8, 70, 89, 102);
        addScenery(9, 64, 70, 80);
        addScenery(9, 62, 70, 70);
        addScenery(9, 62, 83, 80);
        addScenery(9, 62, 13, 15);
        addScenery(9, 62, 0, 25);
        addScenery(9, 65, 60, 20);
        addScenery(9, 65, 70, 30);
        addScenery(10, 65, 50, 50);
        addScenery(10, 64, 40, 60);
        addScenery(10, 62, 40, 60);
        addScenery(10, 62, 50, 53);
        addScenery(10, 62, 60, 46);
        addScenery(10, 62, 0, 15);
        addScenery(10, 62, 10, 85);
        addScenery(10, 65, 53, 57);
        addScenery(10, 65, 30, 0);
        addScenery(10, 66, 22, 0);
        addScenery(10, 66, 75, 11);
        addScenery(10, 64, 100, 90);
        addScenery(10, 65, 90, 100);
        addScenery(11, 67, 75, -8);
        addScenery(11, 67, 88, -5);
        addScenery(11, 62, 7, 15);
        addScenery(11, 62, 30, 80);
        addScenery(11, 62, 40, 87);
        addScenery(11, 63, 76, 7);
        addScenery(11, 63, 56, 4);
        addScenery(11, 63, 36, 1);
        addScenery(11, 63, 16, 0);
        addScenery(11, 64, 5, 60);
        addScenery(11, 65, 90, 20);
        addScenery(11, 65, 12, 70);
        addScenery(12, 59, 15, 8);
        addScenery(12, 58, 80, 30);
        addScenery(12, 58, 70, 86);
        addScenery(12, 60, 50, 50);
        addScenery(12, 60, 20, 70);
        addScenery(12, 55, 30, 0);
        addScenery(12, 55, 112, 0);
        addScenery(12, 57, 50, 29);
        addScenery(12, 57, 15, 6);
        addScenery(12, 56, 81, 2);
        addScenery(13, 57, 10, 3);
        addScenery(13, 56, 9, 6);
        addScenery(13, 55, 85, 3);
        addScenery(13, 57, 88, 7);
        addScenery(13, 58, 30, 30);
        addScenery(13, 58, 83, 48);
        addScenery(13, 58, 87, 55);
        addScenery(13, 58, 50, 24);
        addScenery(13, 60, 5, 90);
        addScenery(13, 60, 53, 50);
        addScenery(13, 59, 53, 58);
        addScenery(14, 59, 30, 13);
        addScenery(14, 59, 100, 50);
        addScenery(14, 60, 20, 50);
        addScenery(14, 60, 30, 60);
        addScenery(14, 58, 70, 20);
        addScenery(14, 58, 30, 81);
        addScenery(14, 56, 60, 0);
        addScenery(14, 56, 90, 3);
        addScenery(14, 55, 16, 3);
        addScenery(14, 57, 30, 10);
        addScenery(14, 57, 76, 7);
        addScenery(14, 57, 61, 13);
        addScenery(14, 57, 42, 15);
        addScenery(14, 55, 50, 20);
        addScenery(15, 45, 15, 40);
        addScenery(15, 45, 80, 50);
        addScenery(15, 51, 0, 80);
        addScenery(15, 51, 35, 80);
        addScenery(15, 51, 70, 80);
        addScenery(15, 51, 105, 80);
        addScenery(15, 46, 58, 43);
        addScenery(15, 46, -7, 43);
        addScenery(15, 53, 0, 50);
        addScenery(16, 52, 20, 0);
        addScenery(16, 52, 80, 0);
        addScenery(16, 51, -2, 10);
        addScenery(16, 51, 33, 10);
        addScenery(16, 51, 68, 10);
        addScenery(16, 51, 103, 10);
        addScenery(16, 51, 2, 90);
        addScenery(16, 51, 37, 90);
        addScenery(16, 51, 72, 90);
        addScenery(16, 51, 107, 90);
        addScenery(17, 45, 20, 60);
        addScenery(17, 45, 0, 92);
        addScenery(17, 45, 83, 40);
        addScenery(17, 49, 100, 50);
        addScenery(17, 47, 43, 38);
        addScenery(17, 47, 5, 60);
        addScenery(17, 47, 43, 48);
        addScenery(17, 47, 5, 70);
        addScenery(17, 52, 43, 23);
        addScenery(17, 52, 5, 40);
        addScenery(18, 51, -2, 10);
        addScenery(18, 51, 33, 10);
        addScenery(18, 51, 68, 10);
        addScenery(18, 51, 103, 10);
        addScenery(18, 51, 2, 90);
        addScenery(18, 51, 37, 90);
        addScenery(18, 51, 72, 90);
        addScenery(18, 51, 107, 90);
    }

    /**
     * Writes wallProportions[0] to [62]: three percentages (width, height, cap) for each wall
     * scene 9 to 29, so the table needs at least 63 elements.
     */
    public static final void fillWallProportions() {
        wallProportions[0] = 70;
        wallProportions[1] = 50;
        wallProportions[2] = 30;
        wallProportions[3] = 45;
        wallProportions[4] = 35;
        wallProportions[5] = 20;
        wallProportions[6] = 30;
        wallProportions[7] = 60;
        wallProportions[8] = 0;
        wallProportions[9] = 40;
        wallProportions[10] = 32;
        wallProportions[11] = 20;
        wallProportions[12] = 100;
        wallProportions[13] = 90;
        wallProportions[14] = 50;
        wallProportions[15] = 50;
        wallProportions[16] = 90;
        wallProportions[17] = 60;
        wallProportions[18] = 20;
        wallProportions[19] = 80;
        wallProportions[20] = 0;
        wallProportions[21] = 100;
        wallProportions[22] = 50;
        wallProportions[23] = 30;
        wallProportions[24] = 30;
        wallProportions[25] = 20;
        wallProportions[26] = 50;
        wallProportions[27] = 20;
        wallProportions[28] = 80;
        wallProportions[29] = 0;
        wallProportions[30] = 100;
        wallProportions[31] = 50;
        wallProportions[32] = 30;
        wallProportions[33] = 30;
        wallProportions[34] = 20;
        wallProportions[35] = 50;
        wallProportions[36] = 20;
        wallProportions[37] = 80;
        wallProportions[38] = 0;
        wallProportions[39] = 100;
        wallProportions[40] = 50;
        wallProportions[41] = 30;
        wallProportions[42] = 30;
        wallProportions[43] = 20;
        wallProportions[44] = 50;
        wallProportions[45] = 20;
        wallProportions[46] = 80;
        wallProportions[47] = 0;
        wallProportions[48] = 100;
        wallProportions[49] = 50;
        wallProportions[50] = 30;
        wallProportions[51] = 30;
        wallProportions[52] = 20;
        wallProportions[53] = 50;
        wallProportions[54] = 20;
        wallProportions[55] = 80;
        wallProportions[56] = 0;
        wallProportions[57] = 100;
        wallProportions[58] = 80;
        wallProportions[59] = 30;
        wallProportions[60] = 30;
        wallProportions[61] = 20;
        wallProportions[62] = 20;
    }

    /**
     * Writes sceneGroundLevels[0] to [67], two values per scene (the second is the ground line in
     * percent of the screen height), so the table needs at least 68 elements. earlyLevel, midFirstValue,
     * midGroundLine, lateFirstValue and lateGroundLine are each
     * computed once, so slots sharing one hold the same value, while slots 18 to 61 each get
     * their own call.
     */
    public static final void fillSceneGroundLevels() {
        byte earlyLevel = (byte) min(50, 48);
        byte midFirstValue = (byte) min(50, 40);
        byte midGroundLine = (byte) min(50, 40);
        byte lateFirstValue = (byte) min(50, 46);
        byte lateGroundLine = (byte) min(50, 46);

        int i = Integer.MAX_VALUE;

        sceneGroundLevels[0] = earlyLevel;
        sceneGroundLevels[1] = earlyLevel;
        sceneGroundLevels[2] = earlyLevel;
        sceneGroundLevels[3] = earlyLevel;
        sceneGroundLevels[4] = earlyLevel;
        sceneGroundLevels[5] = earlyLevel;
        sceneGroundLevels[6] = earlyLevel;
        sceneGroundLevels[7] = earlyLevel;
        sceneGroundLevels[8] = earlyLevel;
        sceneGroundLevels[9] = earlyLevel;
        sceneGroundLevels[10] = earlyLevel;
        sceneGroundLevels[11] = earlyLevel;
        sceneGroundLevels[12] = midFirstValue;
        sceneGroundLevels[13] = midGroundLine;
        sceneGroundLevels[14] = midFirstValue;
        sceneGroundLevels[15] = midGroundLine;
        sceneGroundLevels[16] = midFirstValue;
        sceneGroundLevels[17] = midGroundLine;
        sceneGroundLevels[18] = (byte) min(i, 54);
        sceneGroundLevels[19] = (byte) min(i, 54);
        sceneGroundLevels[20] = (byte) min(i, 40);
        sceneGroundLevels[21] = (byte) min(i, 40);
        sceneGroundLevels[22] = (byte) min(i, 60);
        sceneGroundLevels[23] = (byte) min(i, 60);
        sceneGroundLevels[24] = (byte) min(i, 43);
        sceneGroundLevels[25] = (byte) min(i, 43);
        sceneGroundLevels[26] = (byte) min(i, 40);
        sceneGroundLevels[27] = (byte) min(i, 40);
        sceneGroundLevels[28] = (byte) min(i, 50);
        sceneGroundLevels[29] = (byte) min(i, 50);
        sceneGroundLevels[30] = (byte) min(i, 54);
        sceneGroundLevels[31] = (byte) min(i, 54);
        sceneGroundLevels[32] = (byte) min(i, 35);
        sceneGroundLevels[33] = (byte) min(i, 35);
        sceneGroundLevels[34] = (byte) min(i, 60);
        sceneGroundLevels[35] = (byte) min(i, 60);
        sceneGroundLevels[36] = (byte) min(i, 54);
        sceneGroundLevels[37] = (byte) min(i, 54);
        sceneGroundLevels[38] = (byte) min(i, 35);
        sceneGroundLevels[39] = (byte) min(i, 35);
        sceneGroundLevels[40] = (byte) min(i, 60);
        sceneGroundLevels[41] = (byte) min(i, 60);
        sceneGroundLevels[42] = (byte) min(i, 54);
        sceneGroundLevels[43] = (byte) min(i, 54);
        sceneGroundLevels[44] = (byte) min(i, 35);
        sceneGroundLevels[45] = (byte) min(i, 35);
        sceneGroundLevels[46] = (byte) min(i, 60);
        sceneGroundLevels[47] = (byte) min(i, 60);
        sceneGroundLevels[48] = (byte) min(i, 54);
        sceneGroundLevels[49] = (byte) min(i, 54);
        sceneGroundLevels[50] = (byte) min(i, 35);
        sceneGroundLevels[51] = (byte) min(i, 35);
        sceneGroundLevels[52] = (byte) min(i, 60);
        sceneGroundLevels[53] = (byte) min(i, 60);
        sceneGroundLevels[54] = (byte) min(i, 40);
        sceneGroundLevels[55] = (byte) min(i, 40);
        sceneGroundLevels[56] = (byte) min(i, 60);
        sceneGroundLevels[57] = (byte) min(i, 60);
        sceneGroundLevels[58] = (byte) min(i, 40);
        sceneGroundLevels[59] = (byte) min(i, 40);
        sceneGroundLevels[60] = (byte) min(i, 53);
        sceneGroundLevels[61] = (byte) min(i, 53);
        sceneGroundLevels[62] = lateFirstValue;
        sceneGroundLevels[63] = lateGroundLine;
        sceneGroundLevels[64] = lateFirstValue;
        sceneGroundLevels[65] = lateGroundLine;
        sceneGroundLevels[66] = lateFirstValue;
        sceneGroundLevels[67] = lateGroundLine;
    }

    /**
     * State 11 is the glyph tutorial; updateRuneInput checks it together with tutorialStep.
     */
    public static final boolean isTutorialState() {
        return getCurrentState() == 11;
    }

    public static void paintLoadingState9() {
        drawDefaultSpinnerScreen();
    }

    public static void paintWaveState10() {
        drawWaves(160, 200);
    }

    public static void paintTutorial() {
        fillClip(0);
        int elapsed = timeInState() - promptShakeTime;
        int yOffset = 0;
        // for 200 ms after promptShakeTime (a refused press) the message box is shifted down
        if (promptShakeTime != -1 && elapsed <= 200) {
            int wave = sin(elapsed * 180 / 200, fontHeight(0) >> 1);
            yOffset = wave < 0 ? -wave : wave;
        }
        drawPromptAndPad(tutorialPrompt, yOffset);
        drawSoftKeyIcon(0, false);
        requestRepaint(false);
    }

    public static final void drawPromptAndPad(String title, int yOffset) {
        int boxY = 46 + yOffset;
        // With yOffset 0 and fontHeight(0) of 12, text starts at 87 and the area below it
        // is 160 - 87 = 73 high; the 70-wide area is centred, so clipWidth of 128 gives x 29.
        int textY = boxY + 29 + fontHeight(0);

        drawWrappedText(screenGraphics, (clipWidth >> 1) - 35, textY, 70, 160 - textY, title, 0, 0, 17);
        drawPad(screenGraphics, timeInState(), 49, 46, false);
    }

    public static void paintPractice() {
        fillClip(0);
        drawPromptAndPad(getString(10), 0);
    }

    /**
     * Picks a random rune (shape index) from the category's range in runeCategoryStarts; a pick
     * equal to exclusiveValue is shifted to another value of the range.
     */
    public static final int randomRuneOfCategory(int category, int exclusiveValue) {
        int begin = runeCategoryStarts[category];
        // Category 8 is the last range and ends at 32; every other range ends where the next
        // category begins.
        int range = category == 8 ? 32 - begin : runeCategoryStarts[category + 1] - begin;

        // A single-value range returns begin even when it equals exclusiveValue.
        if (range == 1) {
            return begin;
        }

        int slice = random(range);
        int rawValue = begin + slice;
        if (rawValue == exclusiveValue) {
            // The redraw shifts by 1 plus random(range - 1), modulo range. If random(n)
            // stays within 0 to n-1, the shift is 1 to range-1 and cannot land back on the
            // excluded slot: begin 10, range 4, exclusiveValue 12 yields 13, 10 or 11.
            rawValue = begin + ((rawValue - begin + 1 + random(range - 1)) % range);
        }
        return rawValue;
    }

    public static final void resetRuneInput() {
        lastPadKeyTime = 0;
        clearEnteredCells();
    }

    public static final void updateRuneInput(int time) {
        // When input is finished in state 11 with nonzero tutorialStep, the time is only stored in
        // promptShakeTime, from which paintTutorial shifts the message box, and clearKeys,
        // clearActions and recognizeRune are skipped.
        boolean finish = isKey0Held() || enteredCellCount >= 10;

        if (finish) {
            if (isTutorialState() && tutorialStep != 0) {
                promptShakeTime = time;
                return;
            }

            clearKeys();
            clearActions();
            recognizeRune();
        } else {
            // handleDirectionKeys runs only when handleDigitKeys did not handle a digit key.
            boolean handled = handleDigitKeys(time);
            if (!handled) {
                handleDirectionKeys(time);
            }
        }
    }

    private static final boolean handleDirectionKeys(int time) {
        int cell = -1;

        // isActionHeld(8), FIRE, enters cell 5 whatever mask has been collected.
        if (isActionHeld(8)) {
            cell = 5;
        } else {
            // A nonzero mask replaces directionMask when it shares no bit with it or is larger:
            // 1 then 8 gives 8, then 9 gives 9, then 1 keeps 9. A cell is chosen only on a later
            // call that reports no direction key.
            int flags = heldDirectionMask(true);
            if (flags == 0) {
                if (directionMask != 0) {
                    cell = cellForDirections();
                }
            } else if ((directionMask & flags) == 0 || flags > directionMask) {
                directionMask = flags;
            }
        }

        if (cell != -1) {
            enterCell(cell, time);
            clearKeys();
            clearActions();
            // Clearing directionMask starts mask collection afresh for the next cell.
            directionMask = 0;
            return true;
        }

        return false;
    }

    /**
     * Maps the collected direction mask directionMask (1 up, 2 right, 4 down, 8 left) to a
     * keypad cell: up gives 2, up and left 1, a mask not listed the centre 5.
     */
    private static final int cellForDirections() {
        // Masks without a case, such as 5 or 10, fall back to cell 5, the same cell isActionHeld(8)
        // enters.
        switch (directionMask) {
            case 1:
                return 2;
            case 2:
                return 6;
            case 9:
                return 1;
            case 3:
                return 3;
            case 12:
                return 7;
            case 4:
                return 8;
            case 6:
                return 9;
            case 8:
                return 4;
            default:
                return 5;
        }
    }


  /* Handles a newly pressed digit key ('1'..'9') as a keypad cell. */
  private static final boolean handleDigitKeys(int time)
  {
    int keyState;
    if ((keyState = getLastPressTime()) != lastPadKeyTime)
    {
      lastPadKeyTime = keyState;
      int key;
      // 49 to 57 are the character codes of '1' to '9', giving cells 1 to 9. Acting only when
      // getLastPressTime changes means a held key is handled once.
      if ((key = heldDigitKey()) >= 49 && key <= 57)
      {
        enterCell(key - 49 + 1, time);
        clearKeys();
        clearActions();
        return true;
      }
    }
    return false;
  }

  public static final void setTutorialStep(int mode)
  {
    tutorialStep = (byte) mode;
    tutorialPrompt = formatText(9, getString(325 + tutorialStep), null, null, null);
  }

  private static final void enterCell(int cell, int time)
  {
    // While isTutorialState holds, only the cell equal to tutorialStep is accepted, moving it
    // through 1, 8, 3 and then 0. No cell is 0, so every press after that is refused.
    if (isTutorialState())
    {
      int selected = cell;
      if (tutorialStep == 1 && tutorialStep == selected)
      {
        setTutorialStep(8);
        requestRepaint(true);
      }
      else if (tutorialStep == 8 && tutorialStep == selected)
      {
        setTutorialStep(3);
        requestRepaint(true);
      }
      else
      {
        if (tutorialStep != 3 || tutorialStep != selected)
        {
          // A refused press is stored as a negative time, so its trail still fades but the cell is
          // not added to the path.
          promptShakeTime = time;
          cellPressTimes[cell - 1] = -time;
          return;
        }
        setTutorialStep(0);
        requestRepaint(true);
      }
    }
    // ignore repeating the last cell of the path
    if (enteredCellCount > 0 && cell == enteredCells[enteredCellCount - 1])
    {
      return;
    }
    enteredCells[enteredCellCount] = cell;
    enteredCellCount++;
    recordCellPress(cell - 1, time);
  }

  /* Matches the entered path against the known shapes, highest index first. */
  public static final void recognizeRune()
  {
    long pattern = packEnteredCells();
    int match = -1;
    // Higher indices are tried first, so when several shapes share the same edges the highest
    // index wins.
    for (int index = 35; index >= 0; index--)
    {
      if (shapeMatches(runeShapes[index], pattern))
      {
        match = index;
        break;
      }
    }
    if (match != -1)
    {
      // Indices 32-33 and 34-35 are alternative forms reported as shapes 7 and 8.
      if (match != 32 && match != 33)
      {
        if (match == 34 || match == 35)
        {
          match = 8;
        }
      }
      else
      {
        match = 7;
      }
      lastCastShape = match;
      Actor.cast(match);
    }
    else
    {
      lastCastShape = Integer.MAX_VALUE;
      Actor.miss();
    }
    // The path is cleared whether or not a shape matched.
    clearEnteredCells();
  }

  /* Packs the entered cells into a long, four bits per cell. */
  public static final long packEnteredCells()
  {
    long pattern = 0L;
    for (int index = 0; index < enteredCellCount; index++)
    {
      // The first cell ends up in the highest nibble: path 1, 5, 9 packs to 0x159. Sixteen cells
      // fill the long.
      pattern = pattern << 4 | enteredCells[index];
    }
    return pattern;
  }

  /* True when both paths cover exactly the same set of edges. */
  public static final boolean shapeMatches(int shape, long pattern)
  {
    // edgeMarks is a 10x10 edge table indexed from*10+to; bit 1 marks the shape's edges, bit 2
    // those of the entered path.
    for (int index = 0; index < 100; index++)
    {
      edgeMarks[index] = 0;
    }
    markPathEdges(shape, 1);
    markPathEdges(pattern, 2);
    for (int index = 0; index < 100; index++)
    {
      int edge;
      // An edge held by only one side (1 or 2) fails the match, while 3 means both have it.
      // Marking is by OR, so retracing a line still matches.
      if ((edge = edgeMarks[index]) != 3 && edge != 0)
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Walks the nibbles from the lowest, so edges are taken from the last cell backwards; direction
   * does not matter because edges are stored both ways. The loop stops at the first zero nibble,
   * which works only because cells are 1 to 9.
   */
  public static final void markPathEdges(long path, int bit)
  {
    int previous = 0;
    for (; path != 0L; path >>= 4)
    {
      int cell = (int) (path & 0xfL);
      if (previous != 0)
      {
        markEdge(previous, cell, bit);
      }
      previous = cell;
    }
  }

  /* Marks an edge; a line across the middle of a row, column or diagonal is split in two. */
  public static final void markEdge(int from, int to, int bit)
  {
    // Cells are numbered 1 to 9 row by row, so 1-3 passes through 2 and 1-9 through 5. Splitting
    // such a line lets a path that skips the middle cell match one that visits it.
    if (isSameEdge(1, 3, from, to))
    {
      setEdgeBits(1, 2, bit);
      setEdgeBits(2, 3, bit);
      return;
    }
    if (isSameEdge(4, 6, from, to))
    {
      setEdgeBits(4, 5, bit);
      setEdgeBits(5, 6, bit);
      return;
    }
    if (isSameEdge(7, 9, from, to))
    {
      setEdgeBits(7, 8, bit);
      setEdgeBits(8, 9, bit);
      return;
    }
    if (isSameEdge(1, 7, from, to))
    {
      setEdgeBits(1, 4, bit);
      setEdgeBits(4, 7, bit);
      return;
    }
    if (isSameEdge(2, 8, from, to))
    {
      setEdgeBits(2, 5, bit);
      setEdgeBits(5, 8, bit);
      return;
    }
    if (isSameEdge(3, 9, from, to))
    {
      setEdgeBits(3, 6, bit);
      setEdgeBits(6, 9, bit);
      return;
    }
    if (isSameEdge(1, 9, from, to))
    {
      setEdgeBits(1, 5, bit);
      setEdgeBits(5, 9, bit);
      return;
    }
    if (isSameEdge(3, 7, from, to))
    {
      setEdgeBits(3, 5, bit);
      setEdgeBits(5, 7, bit);
      return;
    }
    setEdgeBits(from, to, bit);
  }

  private static final void setEdgeBits(int from, int to, int bit)
  {
    // Setting both orders makes the edge undirected; with cells up to 9 the index stays below 100.
    edgeMarks[to + from * 10] |= bit;
    edgeMarks[to * 10 + from] |= bit;
  }

  private static final boolean isSameEdge(int first, int second, int from, int to)
  {
    if (first == from && second == to || first == to && second == from)
    {
      return true;
    }
    return false;
  }

  private static final void clearEnteredCells()
  {
    for (int index = 0; index < 10; index++)
    {
      enteredCells[index] = 0;
    }
    enteredCellCount = 0;
  }

  public static void clearPadHistory()
  {
    for (int index = 8; index >= 0; index--)
    {
      cellPressTimes[index] = -1;
    }
    for (int index = 9; index >= 0; index--)
    {
      recentCells[index] = -1;
    }
    recentCellsNext = 0;
    touchedCells = 0;
  }

  public static final void recordCellPress(int cell, int time)
  {
    // recentCells is a ring of the last 10 cells (0-based) with recentCellsNext as the next slot to
    // write; touchedCells gets one bit per touched cell.
    recentCells[recentCellsNext] = cell;
    touchedCells |= 1 << cell;
    recentCellsNext = (recentCellsNext + 1) % 10;
    cellPressTimes[cell] = time;
    // When isTutorialState holds the whole grid is redrawn; otherwise padLineRedraw asks for only
    // the newest line.
    if (isTutorialState())
    {
      padFullRedraw = true;
      return;
    }
    padLineRedraw = true;
  }

  public static final void resetPad()
  {
    clearPadHistory();
    padFullRedraw = true;
  }

  public static final void drawPad(Graphics graphics, int time, int x, int y, boolean showOverlay)
  {
    // A pending full redraw overrides the incremental one.
    if (padFullRedraw)
    {
      padLineRedraw = false;
    }
    graphics.translate(x, y);
    if (!padLineRedraw)
    {
      drawPadLayer(graphics, 29, 29, 0, 132920);
      drawPadLayer(graphics, 29, 29, 1, 1251911);
      drawPadLayer(graphics, 29, 29, 2, 2304601);
      drawSprite(graphics, 40, 14, 2, 0);
      drawSprite(graphics, 41, 14, 26, 0);
      drawCellTrails(graphics, time);
      for (int column = 2; column >= 0; column--)
      {
        for (int row = 2; row >= 0; row--)
        {
          if ((touchedCells & 1 << row * 3 + column) == 0)
          {
            drawCellDot(graphics, 8 + column * 6, 8 + row * 6, false);
          }
        }
      }
    }
    drawPathLines(graphics);
    if (!padLineRedraw)
    {
      drawSprite(graphics, 39, 0, 0, 0);
      drawSprite(graphics, 39, 14, 0, 1);
      drawSprite(graphics, 39, 14, 14, 2);
      drawSprite(graphics, 39, 0, 14, 3);
      // A zero chargeCapacity skips the frame and avoids dividing by it. If chargesFilled is
      // half of chargeCapacity, progress is 256, half of the 512 range.
      if (Actor.chargeCapacity > 0)
      {
        int progress = (Actor.chargesFilled << 9) / Actor.chargeCapacity;
        Actor.updateMeterText();
        drawProgressFrame(graphics, progress, 29, 29);
      }
    }
    graphics.translate(-x, -y);
    if (showOverlay && !padLineRedraw)
    {
      drawMeterText(graphics);
    }
    padFullRedraw = false;
    padLineRedraw = false;
  }

  /* Draws the fading trails of recently touched cells. */
  public static final void drawCellTrails(Graphics graphics, int time)
  {
    for (int column = 2; column >= 0; column--)
    {
      for (int row = 2; row >= 0; row--)
      {
        int stamp = cellPressTimes[row * 3 + column];
        // Refused presses are stored negated, so the absolute value gives the press time; -1 marks
        // an untouched cell.
        int elapsed = time - (stamp < 0 ? -stamp : stamp);
        // A trail lasts 2000 ms: its head grows until 666 ms, and only then does the tail start to
        // advance.
        if (stamp != -1 && elapsed < 2000)
        {
          int px = 8 + column * 6;
          int py = 8 + row * 6;
          int dx = (14 - px) / 7;
          int dy = (14 - py) / 7;
          int end = elapsed > 666 ? 6 : clamp(sin((elapsed << 8) / 1000, 8), 1, 6);
          int start = elapsed < 666 ? 0 : clamp(sin((elapsed - 666 << 7) / 1000, 8), 1, 6);
          for (int step = end - 1; step >= start; step--)
          {
            drawSprite(graphics, 43, px + step * dx, py + step * dy, step);
          }
        }
      }
    }
  }

  private static void drawCellDot(Graphics graphics, int x, int y, boolean lit)
  {
    drawSprite(graphics, 42, x, y, lit ? 1 : 0);
  }

  private static void drawPadLayer(Graphics graphics, int width, int height, int layer, int color)
  {
    graphics.setColor(color);
    // Each layer is inset four pixels more per side, and inner layers also add random(2).
    int inset = (layer << 2) + (layer != 0 ? random(2) : 0);
    fillOval(graphics, inset, inset, width - (inset << 1) - 1, height - (inset << 1) - 1);
  }

  /* Draws the lines between the cells entered so far. */
  public static final void drawPathLines(Graphics graphics)
  {
    if (padLineRedraw)
    {
      // Adding 10 keeps the index non-negative: with recentCellsNext at 0 the newest slot is 9.
      int last = (10 + recentCellsNext - 1) % 10;
      int beforeLast = (10 + last - 1) % 10;
      drawPathSegment(graphics, recentCells[last], recentCells[beforeLast]);
      return;
    }
    int last = (10 + recentCellsNext - 1) % 10;
    int before = (10 + last - 1) % 10;
    int cell = recentCells[last];
    int previous = recentCells[before];
    // Walks back through the ring until an empty slot, drawing at most nine segments.
    for (int count = 0; cell != -1 && count < 9; count++)
    {
      drawPathSegment(graphics, cell, previous);
      int next = before;
      before = (10 + before - 1) % 10;
      cell = recentCells[next];
      previous = recentCells[before];
    }
  }

  public static final void drawPathSegment(Graphics graphics, int cell, int previous)
  {
    // These cell numbers are 0-based; cell 4 sits at (14, 14), with 6 pixels between cells.
    int column = cell % 3;
    int row = cell / 3;
    int x = 8 + column * 6;
    int y = 8 + row * 6;
    // previous -1 marks the first cell, which gets only a dot.
    if (previous != -1)
    {
      int fromColumn = previous % 3;
      int fromRow = previous / 3;
      int fromX = 8 + fromColumn * 6;
      int fromY = 8 + fromRow * 6;
      segmentFromX = fromX;
      segmentFromY = fromY;
      graphics.setColor(13434879);
      drawLine(graphics, segmentFromX, segmentFromY, x, y);
    }
    drawCellDot(graphics, x, y, true);
  }

  /* Draws a progress frame made of four quarters; progress runs from 0 to 512. */
  public static final void drawProgressFrame(Graphics graphics, int progress, int width, int height)
  {
    saveInnerClip(graphics);
    // Each quarter spans 128 steps, and the low seven bits give the fill of the current one. For
    // width 29 and progress 200, the fill is 72 and length is 72*14>>7 = 7.
    int length = (progress & 0x7f) * (width >> 1) >> 7;
    // Quarters fill bottom-left, top-left, top-right, bottom-right. Only the quarter still filling
    // is clipped; at exactly 128, 256 or 384 the next quarter is not drawn yet.
    if (progress > 0)
    {
      if (progress < 128)
      {
        graphics.setClip(0, height - length, width, height);
      }
      drawSprite(graphics, 38, 0, height >> 1, 3);
      if (progress > 128)
      {
        if (progress < 256)
        {
          graphics.setClip(0, 0, length, height);
        }
        drawSprite(graphics, 38, 0, 0, 0);
        if (progress > 256)
        {
          if (progress < 384)
          {
            graphics.setClip(0, 0, width, length);
          }
          drawSprite(graphics, 38, width >> 1, 0, 1);
          if (progress > 384)
          {
            if (progress < 512)
            {
              graphics.setClip(width - length, 0, width, height);
            }
            drawSprite(graphics, 38, width >> 1, height >> 1, 2);
          }
        }
      }
    }
    restoreInnerClip(graphics);
  }

  public static final void drawRuneIcon(Graphics graphics, int x, int y, int shape, boolean highlight, boolean dim)
  {
    int color;
    int outline = scaleColor(color = highlight ? 16721664 : runeColor(shape), 3, 6);
    if (dim)
    {
      color = scaleColor(outline, 30, 4);
      outline = scaleColor(outline, 12, 4);
    }
    // Four copies shifted by one pixel under the main stroke give it an outline.
    drawRuneStrokes(graphics, x, y - 1, shape, outline);
    drawRuneStrokes(graphics, x + 1, y, shape, outline);
    drawRuneStrokes(graphics, x - 1, y, shape, outline);
    drawRuneStrokes(graphics, x, y + 1, shape, outline);
    drawRuneStrokes(graphics, x, y, shape, color);
  }

  public static final void drawRuneStrokes(Graphics graphics, int x, int y, int shape, int color)
  {
    graphics.setColor(color);
    int path = runeShapes[shape];
    int previous = -1;
    // runeShapes paths are ints, so a shape holds at most eight cells.
    for (; path != 0; path >>= 4)
    {
      int cell = path & 0xf;
      if (previous != -1)
      {
        drawLine(graphics, x + cellColumnOffset(cell) * RUNE_ICON_STEP, y + cellRowOffset(cell) * RUNE_ICON_STEP, x + cellColumnOffset(previous) * RUNE_ICON_STEP, y + cellRowOffset(previous) * RUNE_ICON_STEP);
      }
      previous = cell;
    }
  }

  public static final int runeColor(int shape)
  {
    if (shape < runeCategoryStarts[3])
    {
      return 11197951;
    }
    if (shape < runeCategoryStarts[8])
    {
      return 10092441;
    }
    return 16777215;
  }

  private static int cellRowOffset(int cell)
  {
    // Row offset from the centre cell: cell 1 gives -1, 5 gives 0, 9 gives 1.
    // cellColumnOffset does the same for columns.
    return (cell - 1) / 3 - 1;
  }

  private static int cellColumnOffset(int cell)
  {
    return (cell - 1) % 3 - 1;
  }

  public static void loadStoryImages()
  {
    runLoadCommand(1 | storyImageMask | 0x80, 128);
  }

  public static void prepareCurrentLevel()
  {
    selectLevel(currentLevel());
    collectStoryImageMask(activeLevel + 1);
  }

  public static void prepareFinishedLevel()
  {
    selectLevel(finishedLevel);
    collectStoryImageMask(finishedLevel + 1);
  }

  public static boolean isCampaignChapterStart()
  {
    if (isCampaign() && isChapterStartLevel())
    {
      return true;
    }
    return false;
  }

  public static String storyTextState23()
  {
    return storyPageText();
  }

  public static String storyTextState26()
  {
    return storyPageText();
  }

  public static String storyTextState28()
  {
    return storyPageText();
  }

  public static void paintStoryState23()
  {
    drawStoryPage();
  }

  public static void paintStoryState28()
  {
    drawStoryPage();
  }

  public static void paintStoryState26()
  {
    drawStoryPage();
  }

  public static void paintBlackState24()
  {
    fillClip(0);
  }

  public static final void drawStoryPage()
  {
    Graphics graphics = prepareBackBuffer();
    if (isFullRepaint())
    {
      screenGraphics.setColor(0);
      boolean fullHeight = isSoftKeyBarHidden();
      fillRect(screenGraphics, 0, 0, 128, 160 - (fullHeight ? 0 : 14));
    }
    setLayerMode(2);
    int column = storyPageField(storyPage, 3);
    int picture = storyPageField(storyPage, 4);
    if (layerMode != previousLayerMode || column != shownPortraitColumn || picture != bufferedScene)
    {
      shownPortraitColumn = column;
      drawSceneBackground(graphics, picture, -1, false, true);
      int index;
      int height;
      // Pictures taller than 85 pixels are shifted so their bottom lands 5 pixels below the
      // 85-pixel view; height 100 gives offset 20.
      int offset = (height = spriteHeight(index = 12 + column)) > 85 ? height - 85 + 5 : 0;
      graphics.translate(0, 0);
      drawSprite(graphics, index, portraitX(column), offset + 85 - 0);
      graphics.translate(0, 0);
    }
    Graphics screen = screenGraphics;
    Image buffer = backBuffer;
    saveInnerClip(screen);
    screen.setClip(0, 0, 128, 85);
    screen.drawImage(buffer, 0, 0, 20);
    restoreInnerClip(screen);
    drawTextPanel(1407778618212395L, 369375576123L, 17170561990328325L, 17170355831898117L, 0, 0, false, false);
    if (!isFullRepaint())
    {
      return;
    }
    drawSoftKeys();
  }

  public static final int portraitX(int column)
  {
    int percent;
    if (column == 5)
    {
      percent = 90;
    }
    else if (column != 1 && column != 3)
    {
      percent = 95;
    }
    else
    {
      percent = 5;
    }
    // Converts a percentage of 128 pixels: 90 gives 115, 95 gives 121, 5 gives 6.
    return (percent << 7) / 100;
  }

  public static final String storyPageText()
  {
    return getString(162 + storyPage);
  }

  public static boolean storyContinues()
  {
    // 141 is the last of the 142 entries. Otherwise the result is true when the next entry is not
    // marked as a start, that is, field 0 is zero.
    if (storyPage == 141)
    {
      return false;
    }
    return storyPageField(storyPage + 1, 0) == 0;
  }

  public final boolean isStoryDone()
  {
    if (currentPanel().isViewComplete() && !hasMoreTextBelow() && !storyContinues())
    {
      return true;
    }
    return false;
  }

  public static void nextStoryPageRedraw()
  {
    requestRepaint(true);
    storyPage++;
  }

  public static boolean isOpeningStory()
  {
    if (storyPageField(storyPage, 2) == 0)
    {
      return true;
    }
    return false;
  }

  public static boolean hasLevelIntroStory()
  {
    if (isChallenge())
    {
      return false;
    }
    if (findStoryStart(currentLevel() + 1, 2) != -1)
    {
      return true;
    }
    return false;
  }

  public static boolean hasLevelOutroStory()
  {
    if (findStoryStart(finishedLevel + 1, 3) != -1)
    {
      return true;
    }
    return false;
  }

  public static void nextStoryPage()
  {
    storyPage++;
  }

  public final void startAnyLevelStory()
  {
    startStory(currentLevel(), (byte) -1);
  }

  public final void startLevelIntroStory()
  {
    startStory(currentLevel(), (byte) 2);
  }

  public final void startLevelOutroStory()
  {
    startStory(finishedLevel, (byte) 3);
  }

  private static void startStory(int level, byte kind)
  {
    storyPage = findStoryStart(level + 1, kind);
    playMenuMusic();
  }

  /* Finds the first entry starting the given level, optionally of the given kind (-1 for any). */
  public static final int findStoryStart(int level, int kind)
  {
    for (int entry = 0; entry < 142; entry++)
    {
      // Field 0 equal to 1 marks the entry that starts a level's story; field 1 holds the level
      // plus one and field 2 the kind.
      if (storyPageField(entry, 0) == 1 && storyPageField(entry, 1) == level && (kind == -1 || storyPageField(entry, 2) == kind))
      {
        return entry;
      }
    }
    return -1;
  }

  public static final void collectStoryImageMask(int level)
  {
    int flags = 0;
    for (int entry = 0; entry < 142; entry++)
    {
      if (storyPageField(entry, 1) == level)
      {
        int picture = storyPageField(entry, 4);
        byte group;
        // Each picture's group sets bit 11 + group. tileMapScene ends as the last picture of
        // group 1 or 3 found for that level.
        flags |= 2048 << (group = sceneKinds[picture]) - 0;
        if (group == 1 || group == 3)
        {
          tileMapScene = picture;
        }
      }
    }
    storyImageMask = flags;
  }

  /* Reads a field of an entry; the entries are split over two tables. */
  public static final int storyPageField(int entry, int field)
  {
    // Entries 0-106 live in table 8 and 107-141 in table 9, re-based to 0.
    if (entry < 107)
    {
      return tableValue(8, entry, field);
    }
    return tableValue(9, entry - 107, field);
  }

  public static final boolean isCampaign()
  {
    return campaignMode;
  }

  public static final boolean isChallenge()
  {
    if (!campaignMode)
    {
      return true;
    }
    return false;
  }

  public static void setCampaignMode()
  {
    campaignMode = true;
  }

  public static void setChallengeMode()
  {
    campaignMode = false;
  }

  public static String rankThresholdText()
  {
    String title = getString(317 + difficulty);
    int first;
    int second;
    int third;
    // When campaignMode is clear, thresholds come per level from levelRankThresholds, three per
    // level; otherwise they come from campaignRankThresholds. Both tables store thousands.
    if (isChallenge())
    {
      int level = activeLevel;
      first = levelRankThresholds[level * 3 + 0] * 1000;
      second = levelRankThresholds[level * 3 + 1] * 1000;
      third = levelRankThresholds[level * 3 + 2] * 1000;
    }
    else
    {
      first = campaignRankThresholds[0] * 1000;
      second = campaignRankThresholds[1] * 1000;
      third = campaignRankThresholds[2] * 1000;
    }
    return formatText(74, title, numberText(first), numberText(second), numberText(third));
  }

  /* Highest rank whose score threshold is reached, or -1. */
  public static final byte levelRank(int level, int score)
  {
    // Ranks are tried from 2 down, so the highest threshold reached wins; with thresholds 5, 10,
    // 20, a score of 12000 gives rank 1.
    for (byte rank = 2; rank >= 0; rank--)
    {
      if (score >= levelRankThresholds[level * 3 + rank] * 1000)
      {
        return rank;
      }
    }
    return -1;
  }

  public static final int readBestScores(byte[] data, int offset)
  {
    // Reads 19 four-byte values (76 bytes) into bestScores from index 18 down. writeBestScores
    // writes in the same order, so the two must stay aligned.
    for (int index = 18; index >= 0; index--)
    {
      bestScores[index] = readInt(data, offset);
      offset += 4;
    }
    return offset;
  }

  public static final int writeBestScores(byte[] data, int offset)
  {
    for (int index = 18; index >= 0; index--)
    {
      offset = writeInt(data, offset, bestScores[index]);
    }
    return offset;
  }

  public static final void clearBestScores()
  {
    for (int index = 18; index >= 0; index--)
    {
      bestScores[index] = 0;
    }
  }

  public static boolean isSelectedLevelLocked()
  {
    if (chapterLevel(selectedLevelPosition) > highestUnlockedLevel)
    {
      return true;
    }
    return false;
  }

  public static void resetLevelSelection()
  {
    selectedLevelPosition = 0;
  }

  public static int chapterCount()
  {
    return 5;
  }

  public static int chapterLevelCount()
  {
    byte first = chapterStarts[selectedChapter];
    int last;
    // Group 4 ends at index 18; other groups end just before the next group's start.
    if (selectedChapter == 4)
    {
      last = 18;
    }
    else
    {
      last = chapterStarts[selectedChapter + 1] - 1;
    }
    byte limit = enabledLevelFrom(last, false);
    int count = 0;
    for (int index = limit; index >= first; index--)
    {
      if (levelNumbers[index] != -1)
      {
        count++;
      }
    }
    return count;
  }

  public static String chapterName(int group)
  {
    return getString(320 + group);
  }

  public static String chapterLevelLabel(int position)
  {
    return levelLabel(levelNumbers[chapterLevel(position)] + 1);
  }

  /* Skips the given number of valid levels from the start of the current group. */
  public static final byte chapterLevel(int position)
  {
    // Position 0 returns the group's first index as is; later positions count only entries whose
    // levelNumbers is not -1.
    byte level = chapterStarts[selectedChapter];
    while (position > 0)
    {
      level++;
      if (levelNumbers[level] != -1)
      {
        position--;
      }
    }
    return level;
  }

  public static void paintChapterSelect()
  {
    drawMenuScreen(1, getString(37), null);
  }

  public static void paintLevelSelect()
  {
    drawMenuScreen(2, getString(320 + selectedChapter), getString(37));
    byte level;
    // Levels past highestUnlockedLevel show the locked text on line 3 (drawLockedLine) instead of a
    // score and rank.
    if ((level = chapterLevel(selectedLevelPosition)) > highestUnlockedLevel)
    {
      drawLockedLine(3);
      return;
    }
    byte rank = levelRank(level, bestScores[level]);
    drawScoreRow(3, bestScores[level], rank, getString(315));
  }

  public static final void drawLockedLine(int line)
  {
    if (isCarouselSettled())
    {
      drawRowText(line, 0, getString(316));
    }
  }

  public static void paintBattleOver()
  {
    drawMessageScreen(-1, getString(81), true);
  }

  public static void paintSaving()
  {
    drawSpinnerScreen(getString(2));
  }

  public static void paintChallengeResults()
  {
    drawMessageScreen(-1, getString(85), true);
  }

  public static void paintChallengeRank()
  {
    drawMessageScreen(9 + levelRank(activeLevel, currentScore), getString(113), true);
  }

  public static String challengeScoreText()
  {
    // best is set only when a nonzero score equals the stored score for level activeLevel, and
    // then no separate record is shown.
    int best = currentScore != 0 && bestScores[activeLevel] == currentScore ? 1 : 0;
    String record = null;
    if (best == 0)
    {
      record = numberText(bestScores[activeLevel]);
    }
    return formatText(best != 0 ? 69 : 68, numberText(currentScore), record, null, null);
  }

  public static String challengeRankName()
  {
    return getString(70 + levelRank(activeLevel, currentScore));
  }

  public static final byte campaignRank(int score)
  {
    for (byte rank = 2; rank >= 0; rank--)
    {
      if (score >= campaignRankThresholds[rank] * 1000)
      {
        return rank;
      }
    }
    return -1;
  }

  public final void saveSelectionPlayMusic()
  {
    saveSelection();
    startMenuMusic();
  }

  public final void saveSelectionPlayMusicAlt()
  {
    saveSelection();
    startMenuMusic();
  }

  public static void saveSelectionStopMusic()
  {
    saveSelection();
    stopSound();
  }

  public static void startNewCampaign()
  {
    campaignLevel = enabledLevelFrom(0, true);
    moreLevelsAhead = false;
    setScore(0);
  }

  public static boolean scoreEarnsRank()
  {
    return earnsRank(activeLevel, currentScore);
  }

    public static final void drawActor(Graphics graphics, Actor actor) {
        if (!actor.visible) {
            return;
        }
        Effect effect;
        // An attached effect is drawn under its owner.
        if ((effect = actor.effect) != null && effect.drawMode() == 2) {
            effect.draw(graphics);
        }
        int elevation = actor.elevation;
        int x = Entity.toPixels((int) (actor.position >> 32));
        int y = Entity.toPixels((int) actor.position) - elevation;
        int kind = actor.entityKind;
        // Only these kinds get a ground shadow; its width depends on the kind.
        if (kind == 0 || kind == 1 || kind >= 2 && kind <= 5 || kind == 12 || kind == 8 || kind == 13 || kind == 9 || kind == 16) {
            graphics.setColor(Palette.sceneColors[sceneKind]);
            int width;
            if (kind == 0) {
                width = 22;
            } else if (kind == 1) {
                width = 16;
            } else if (kind == 8) {
                width = (bossHeight * 3) >> 2;
            } else if (kind == 12) {
                width = spriteWidth(actor.spriteId);
            } else if (kind == 13) {
                width = 16;
            } else {
                width = 9;
            }
            drawShadow(graphics, elevation, x, y, width);
        }
        int age = actor.stateAge();
        if (kind == 0) {
            drawHero(graphics, actor, x, y);
        } else if (kind == 1) {
            drawEnemy(graphics, actor, x, y);
        } else if (kind == 7) {
            // A beaten enemy shrinks into its ground point over 400 ms.
            int size = max(0, 40 * (400 - age) / 400);
            saveInnerClip(graphics);
            clipRect(graphics, x - (size >> 1), y - size, size, size);
            drawSprite(graphics, actor.spriteId, x, y, 0);
            restoreInnerClip(graphics);
        } else if (kind == 8) {
            // Blinks for 500 ms after a hit.
            if (Actor.bossHitTime != -1 && gameTime() - Actor.bossHitTime < 500 && (tickCount & 1) == 0) {
                return;
            }
            drawSprite(graphics, bossSprite + (actor.stateId != 24 ? 0 : 1), x, y, age);
        } else if (kind == 9) {
            int rune = boss.runes[actor.orbSlot];
            drawSprite(graphics, 97, x, y, 0);
            if (rune != -1) {
                drawSprite(graphics, 93, x, y, rune);
            }
        } else if (kind == 10) {
            drawSprite(graphics, 93, x, y, actor.spriteId);
        } else if (kind == 12 || kind == 13 || kind == 14) {
            drawSprite(graphics, actor.spriteId, x, y, kind == 14 ? (actor.stateId != 113 ? 0 : 1) : 0);
        } else if (kind == 15) {
            // Frame 0 when flying right, 1 when flying left.
            drawSprite(graphics, 98, x, y, actor.velocity > 0 ? 0 : 1);
        } else if (kind == 16) {
            // The clip grows to 12 px by age 800.
            int size = min(800, age) * 12 / 800;
            saveInnerClip(graphics);
            clipRect(graphics, x - (size >> 1), y - size, size, size);
            drawSprite(graphics, 97, x, y, 1);
            restoreInnerClip(graphics);
        } else if (kind == 17) {
            drawSprite(graphics, 99, x, y, age);
        } else if (kind >= 2 && kind <= 5) {
            // After 15 s the pickup blinks.
            if (age < 15000 || (tickCount & 1) == 0) {
                drawSprite(graphics, 94, x, y - 6, kind - 2);
            }
        }
    }

    public static final void drawActorIcons(Graphics graphics, Entity entity) {
        Actor actor = (Actor) entity;
        boolean shown = actor.visible;
        if (actor.entityKind == 8) {
            // The companion's runes blink once 7.5 s pass without an event.
            if (actor.stateId != 25 && gameTime() - bossHitTime > 7500 && (tickCount & 1) == 0) {
                shown = false;
            }
        } else if (actor.entityKind == 16) {
            shown = false;
        }
        if (shown) {
            int x = Entity.toPixels((int) (actor.position >> 32));
            int y = Entity.toPixels((int) actor.position) - actor.elevation;
            int row = 0;
            // Up to three icons are stacked, slot 0 nearest the head; empty slots leave no gap.
            for (int slot = 0; slot < 3; slot++) {
                int rune;
                if ((rune = actor.runes[slot]) != -1) {
                    drawSprite(graphics, 93, x, y + actor.iconRowOffset(row), rune);
                    row++;
                }
            }
            int marked;
            // An enemy that reached its place shows a mark after 500 ms, blinking after 13 s.
            if (actor.entityKind == 1 && actor.arrivalTime != -1 && (marked = gameTime() - actor.arrivalTime) > 500 && (marked < 13000 || (tickCount & 1) == 0)) {
                drawSprite(graphics, 95, x, y + actor.iconRowOffset(row), 0);
            }
        }
        // Effects without an owner are drawn over the last object.
        if (entity.getNext() == null) {
            for (int slot = Effect.pool.length - 1; slot >= 0; slot--) {
                Effect effect = Effect.pool[slot];
                if (effect != null && effect.drawMode() != 2) {
                    effect.draw(graphics);
                }
            }
        }
    }

    /** The hero: blinks for 400 ms after a hit; the casting pose while it casts. */
    public static final void drawHero(Graphics graphics, Actor actor, int x, int y) {
        int time = actor.stateAge();
        if (Actor.heroHitTime != -1 && gameTime() - Actor.heroHitTime < 400 && (tickCount & 1) == 0) {
            return;
        }
        drawSprite(graphics, actor.stateId == 1 ? 92 : 91, x, y, time);
        // The shield of power-up 0 circles the hero.
        if (isPowerUpActive(0)) {
            for (int i = 3; i >= 0; i--) {
                drawSprite(graphics, 96, x + sin((i << 7) + (gameTime() >> 2), 12), y - 12 + sin((i << 7) + (gameTime() >> 2) + 128, 4), 0);
            }
        }
    }

    /** An enemy: four frames per pose, one per facing; walking, waiting, attacking. */
    public static final void drawEnemy(Graphics graphics, Actor actor, int x, int y) {
        int direction = hero != null && (int) (actor.position >> 32) > (int) (hero.position >> 32) ? 1 : 0;
        drawSprite(graphics, actor.spriteId, x, y, (poseIndex(actor, actor.stateId) << 2) + direction);
    }

    /** Pose index of an object's state: 0 walking, 1 waiting, 2 attacking. */
    public static final int poseIndex(Actor actor, int state) {
        if (actor.arrivalTime == -1) {
            return 0;
        }
        return state == 2 ? 2 : 1;
    }

    public static void updateBestScore() {
        // Challenge keeps a best score per level and needs a strictly higher score; the campaign
        // keeps one best record, plus its own for level 18.
        if (isChallenge()) {
            if (currentScore > bestScores[activeLevel]) {
                bestScores[activeLevel] = currentScore;
            }
        } else {
            if (currentScore >= bestCampaignScore) {
                bestCampaignScore = currentScore;
            }
            if (activeLevel == 18 && currentScore >= bestFinalLevelScore) {
                bestFinalLevelScore = currentScore;
            }
        }
    }

    public static final boolean earnsRank(int level, int score) {
        if (isChallenge()) {
            return levelRank(level, score) != -1;
        }
        return campaignRank(score) != -1;
    }

    public static final boolean isChapterStartLevel() {
        int stage = currentLevel();
        // True when the current stage is one of the five chapter start levels of chapterStarts.
        for (int i = 4; i >= 0; i--) {
            if (chapterStarts[i] == stage) {
                return true;
            }
        }
        return false;
    }

    public static final void addScore(int value) {
        setScore(currentScore + clamp(value, 0, 1073741823));
    }

    public static final void setScore(int score) {
        currentScore = clamp(score, 0, 1073741823);
        // The campaign keeps its earned points in campaignScore.
        if (isCampaign()) {
            campaignScore = currentScore;
        }
        scoreText = numberText(currentScore);
    }

    public static final int currentLevel() {
        return isChallenge() ? chapterLevel(selectedLevelPosition) : campaignLevel;
    }

    public static boolean hasNextLevel() {
        return moreLevelsAhead && !nextLevelBlocked;
    }

    public static void stopMusicCreateActors() {
        stopSound();
        createHeroAndBoss();
    }

    public static void releaseActorsAction() {
        dropHeroAndBoss();
    }

    public static void gameTickAction() {
        tickGame();
    }

    public static void resumeGameAction() {
        resumeGame();
    }

    public static void pauseGameAction() {
        pauseGame();
    }

    public static void endGameAction() {
        stopGame();
        clearWorld();
    }

    public final void endGameRestoreScore() {
        endGameAction();
        setScore(levelStartScore);
    }

    public static void advanceCampaignLevel() {
        finishedLevel = campaignLevel;
        // moreLevelsAhead turns false once the level just left is the last enabled one.
        moreLevelsAhead = finishedLevel != enabledLevelFrom(18, false);
        campaignLevel = enabledLevelFrom((campaignLevel + 1) % 19, true);
        highestUnlockedLevel = max(highestUnlockedLevel, campaignLevel);
    }

    public static final byte enabledLevelFrom(int index, boolean forward) {
        // Steps through levelNumbers, wrapping at both ends, until an enabled entry; at least one
        // must be.
        while (levelNumbers[index] == -1) {
            if (forward) {
                index = (index + 1) % 19;
            } else {
                index = (19 + index - 1) % 19;
            }
        }
        return (byte) index;
    }

    public static final byte countEnabledLevels(int index) {
        byte count = 0;
        // Counts the enabled entries of 0..index; -1 gives 0.
        for (int i = index; i >= 0; i--) {
            if (levelNumbers[i] != -1) {
                count++;
            }
        }
        return count;
    }

    public static boolean isLastLevelFinished() {
        return finishedLevel == enabledLevelFrom(18, false);
    }

    public static final void drawLabelText(Graphics graphics, int x, int y, String text, int anchor) {
        drawText(2, graphics, text, x, y, anchor);
    }

    public static final void drawShadow(Graphics graphics, int altitude, int x, int y, int baseWidth) {
        // The oval narrows by half the altitude, down to 10 pixels, and is a third as tall.
        int width = max(10, baseWidth - (altitude >> 1));
        int height = width / 3;
        fillOval(graphics, -3 + x - (width >> 1), 1 + altitude + y - (height >> 1), width, height);
    }

    public static final void updateFade() {
        if (fadeLevel == fadeTarget) {
            return;
        }
        int time;
        // One step toward fadeTarget every fadeInterval ms of the game clock.
        if ((time = gameTime()) - lastFadeStepTime > fadeInterval) {
            fadeLevel += sign(fadeTarget - fadeLevel);
            lastFadeStepTime = time;
        }
    }

    public static final Graphics prepareBackBuffer() {
        // The -1 markers make the first drawScene call repaint the buffer.
        if (backBufferGraphics == null) {
            backBuffer = Image.createImage(128, 160);
            backBufferGraphics = backBuffer.getGraphics();
            bufferedScene = -1;
            shownPortraitColumn = -1;
            layerMode = -1;
            previousLayerMode = -1;
        }
        return backBufferGraphics;
    }

    public static final void setLayerMode(int mode) {
        prepareBackBuffer();
        previousLayerMode = layerMode;
        layerMode = mode;
    }

    /**
     * In mode 1 the effects, status, overlay and world layer are drawn into the back buffer when
     * dirty; in mode 0 the buffer holds the background only and they are drawn on screen each time.
     */
    public static final void drawScene(boolean animated, boolean showStatus, boolean showHudText, boolean showHints) {
        Graphics screen = screenGraphics;
        Graphics buffer = prepareBackBuffer();
        Image image = backBuffer;
        boolean unclipped;
        // Keeps clear of the 14-pixel soft-key bar.
        if (!(unclipped = isSoftKeyBarHidden())) {
            saveOuterClip(screen);
            clipRect(screen, 0, 0, 128, 146);
        }
        boolean changed = sceneDirty || currentScene != bufferedScene || layerMode != previousLayerMode;
        if (changed) {
            padFullRedraw = true;
            overlayDirty = true;
            sceneDirty = false;
            drawSceneBackground(buffer, currentScene, activeLevel, animated, false);
            if (layerMode == 1) {
                drawSkyEffects(buffer);
            }
        }
        if ((changed || padFullRedraw || padLineRedraw) && layerMode == 1 && showStatus) {
            drawPad(buffer, gameTime(), 49, 4, true);
        }
        if (changed || overlayDirty || overlayGaugesOnly) {
            if (layerMode == 1 && showStatus) {
                drawOverlay(buffer, showHints, showHudText);
            }
            if (layerMode == 1) {
                drawEntities(buffer);
            }
        }
        screen.drawImage(image, 0, 0, 20);
        if (layerMode == 0) {
            drawSkyEffects(screen);
        }
        if (layerMode == 0 && showStatus) {
            drawPad(screen, gameTime(), 49, 4, true);
            drawOverlay(screen, showHints, showHudText);
        }
        if (layerMode == 0) {
            drawEntities(screen);
        }
        if (!unclipped) {
            restoreOuterClip(screen);
        }
    }

    // Score text, right-aligned at x 123.
    private static void drawScoreText(Graphics graphics) {
        graphics.translate(81, 3);
        drawText(0, graphics, scoreText, 42, 0, 24);
        graphics.translate(-81, -3);
    }

    private static void drawOverlay(Graphics graphics, boolean showHints, boolean showHudText) {
        // A dirty overlay is a full repaint.
        if (overlayDirty) {
            overlayGaugesOnly = false;
        }
        drawHealthGauge(graphics, true);
        if (hasBoss()) {
            drawHealthGauge(graphics, false);
        }
        if (!overlayGaugesOnly) {
            if (showHints) {
                drawPowerUpIcons(graphics);
            }
            if (showHudText) {
                drawScoreText(graphics);
            }
        }
        overlayDirty = false;
        overlayGaugesOnly = false;
    }

    /**
     * Slow start: from + the distance scaled by 1 + sin over 384..512. duration must not be zero.
     */
    public static final int easeIn(int from, int to, int elapsed, int duration) {
        int step = min(elapsed, duration);
        int delta = to - from;
        int distance = delta < 0 ? -delta : delta;
        return from + sign(delta) * (sin(384 + (step << 7) / duration, distance) + distance);
    }

    // Scales each RGB channel by level / max, capped at 255.
    public static final int scaleColor(int color, int level, int max) {
        if (level <= 0) {
            return 0;
        }
        return min(255, level * ((0xff0000 & color) >> 16) / max) << 16 | min(255, level * ((0xff00 & color) >> 8) / max) << 8
                | min(255, level * (0xff & color) / max);
    }

    // Stepped triangle; direction 1 or 4 draws rows, any other columns, 2 or 4 from the near edge.
    public static void drawSteppedTriangle(Graphics graphics, int x, int y, int w, int h, int color, int direction) {
        graphics.setColor(color);
        int length = direction != 1 && direction != 4 ? h - 1 : w - 1;
        int step = 0;
        while (length >= 0) {
            int offset = direction != 4 && direction != 2 ? h - step - 1 : step;
            if (direction != 1 && direction != 4) {
                drawLine(graphics, x + offset, y + step, x + offset, y + step + length);
            } else {
                drawLine(graphics, x + step, y + offset, x + step + length, y + offset);
            }
            length -= 2;
            step++;
        }
    }

    // The three wave lines sit at y, y + waveSpacing and y + 3 * waveSpacing.
    public static final void setHorizon(int y) {
        previousHorizon = waveLineY[0];
        waveLineY[0] = y;
        waveLineY[1] = y + waveSpacing;
        waveLineY[2] = y + waveSpacing * 3;
    }

    public static final void resetHorizon() {
        // Horizon 200 is below the screen, so no wave shows until a menu raises it.
        setHorizon(200);
        waveSpacing = 3;
        lastScrollDirection = -1;
        baseHorizon = 200;
        baseSpacing = 3;
    }

    /**
     * Eases the horizon and spacing from baseHorizon and baseSpacing toward the targets; once
     * elapsed reaches duration, or the top line is already there, it snaps, makes them the new base
     * and returns true.
     */
    public static final boolean animateHorizon(int elapsed, int duration, int horizon, int spacing) {
        if (elapsed < duration && waveLineY[0] != horizon) {
            int spacingDelta = spacing - baseSpacing;
            waveSpacing = baseSpacing + (spacingDelta + sin(384 + (elapsed << 8) / duration, spacingDelta) >> 1);
            int horizonDelta = horizon - baseHorizon;
            setHorizon(baseHorizon + (horizonDelta + sin(384 + (elapsed << 8) / duration, horizonDelta) >> 1));
            return false;
        }
        baseHorizon = horizon;
        baseSpacing = spacing;
        waveSpacing = spacing;
        setHorizon(horizon);
        return true;
    }


    // Draws the animated three-layer wave background; returns whether the timed transition has
    // finished.
    public static final boolean drawWaves(int height, int mode) {
        if (isFullRepaint()) {
            fillClip(0);
        }
        boolean finished;
        // Mode 200 returns as soon as the transition finishes and skips drawing. The last argument
        // is 0 for mode 200, 10 for mode 70 and 3 for any other mode.
        if ((finished = animateHorizon(timeInState(), 1000, mode, mode == 200 ? 0 : mode == 70 ? 10 : 3)) && mode == 200) {
            return true;
        }
        int elapsed;
        // For the first 1000 ms after scrollStartTime the speed term is boosted. (elapsed << 7) /
        // 1000 maps 0..999 to 0..127, so sin gets 128..255; for example, elapsed 500 gives 192.
        if ((elapsed = getUiTime() - scrollStartTime) < 1000) {
            wavePhase += sign(lastScrollDirection) * (70 + sin(128 + (elapsed << 7) / 1000, 140));
        } else {
            wavePhase += sign(lastScrollDirection) * 70;
        }
        // Any height other than 160 narrows the clip. saveInnerClip here and restoreInnerClip at
        // the end must stay paired under the same condition.
        boolean clipped = height != 160;
        if (clipped) {
            saveInnerClip(screenGraphics);
            screenGraphics.setClip(0, 0, clipWidth, height);
        }
        int amplitudeFar = waveAmplitudeFar;
        int amplitudeMid = waveAmplitudeMid;
        int amplitudeNear = waveAmplitudeNear;
        int waveFar = sin(wavePhase / 10, amplitudeFar);
        int waveMid = -sin(wavePhase / 12, amplitudeMid);
        int waveNear = sin(wavePhase / 15, amplitudeNear);
        // The periods are 10/16, 14/16 and 20/16 of the width. A width of 128 gives 80, 112 and
        // 160.
        int periodFar = clipWidth * 10 >> 4;
        int periodMid = clipWidth * 14 >> 4;
        int periodNear = clipWidth * 20 >> 4;
        int baseMid = waveLineY[1];
        int baseFar = waveLineY[0];
        int baseNear = waveLineY[2];
        int colorFar = 198993;
        int colorMid = 2240642;
        int colorNear = 4477613;
        // waveTop holds the top computed at the end of the previous frame. -1 falls back to the far
        // layer's crest.
        int top = waveTop != -1 ? waveTop : baseFar - amplitudeFar;
        int bottom = baseFar + amplitudeFar;
        screenGraphics.setColor(0);
        fillRect(screenGraphics, 0, top, clipWidth, bottom - top);
        int phaseFar = sin(200 + wavePhase / 100, clipWidth * 7 >> 1);
        int phaseMid = sin((10000 - wavePhase) / 70, clipWidth << 1);
        int phaseNear = sin((wavePhase - 5000) / 40, clipWidth);
        // The absolute value keeps groundTop at or below baseNear whichever way the near wave
        // swings.
        int groundTop = baseNear + (waveNear < 0 ? -waveNear : waveNear);
        // Exactly 128 columns are drawn whatever clipWidth is. The fills above and below use
        // clipWidth instead.
        for (int column = 127; column >= 0; column--) {
            // The shift binds after the addition, so (column + phase) * 512 / period. One full
            // period maps to 512: with period 80, position 80 gives 512.
            int yFar = baseFar + sin((column + phaseFar << 9) / periodFar, waveFar);
            int yMid = baseMid + sin((column + phaseMid << 9) / periodMid, waveMid);
            int yNear = baseNear + sin((column + phaseNear << 9) / periodNear, waveNear);
            screenGraphics.setColor(colorFar);
            // Each column is three spans. The +1 starts keep a span from overdrawing the previous
            // span's end pixel.
            drawLine(screenGraphics, column, yFar, column, yMid);
            screenGraphics.setColor(colorMid);
            drawLine(screenGraphics, column, yMid + 1, column, yNear);
            screenGraphics.setColor(colorNear);
            drawLine(screenGraphics, column, yNear + 1, column, groundTop);
        }
        screenGraphics.setColor(colorNear);
        // Fills from just below the near layer down to row 160.
        fillRect(screenGraphics, 0, groundTop + 1, clipWidth, 160 - groundTop);
        waveTop = min(baseFar - amplitudeFar, min(baseMid - amplitudeMid, baseNear - amplitudeNear));
        if (clipped) {
            restoreInnerClip(screenGraphics);
        }
        requestRepaint(false);
        return finished;
    }

    // Draws a row of icons, optionally centred or aligned to the end.
    public static final void drawSpriteRow(Graphics graphics, int id, int count, int spacing, boolean centered, boolean alignEnd, int x, int y) {
        // centered wins over alignEnd. alignEnd gives -(count-1)*spacing, so the last icon lands
        // on x. Centred with spacing 13 and count 8 gives -(52 - 6) = -46.
        int offset = centered ? -((spacing * count >> 1) - (spacing >> 1)) : alignEnd ? -spacing * count + spacing : 0;
        for (int index = count - 1; index >= 0; index--) {
            drawSprite(graphics, id, x + index * spacing + offset, y, index);
        }
    }

    public static boolean hasMoreTextBelow() {
        if (currentPanel() == null) {
            return false;
        }
        return TextPanel.hasMoreBelow();
    }

    public static final boolean drawTextPanel(long base, long background, long first, long second, int offsetX, int offsetY, boolean instant, boolean clear) {
        TextPanel menu;
        // Without a text panel nothing is drawn and false is returned.
        if ((menu = currentPanel()) == null) {
            return false;
        }
        menu.instant = instant;
        // A background of -1 disables clearing even when clear is set.
        if (clear && background != -1L) {
            pushClip(background);
            fillPanelBackground();
            popClip();
        }
        menu.draw(screenGraphics);
        if (TextPanel.hasMoreBelow()) {
            pushClip(first, offsetX, offsetY);
            // Panel style 2 has no scroll arrows: it skips the four offset draws and the inset
            // draw.
            if (menu.drawStyle != 2) {
                drawSteppedTriangle(screenGraphics, -1, 0, clipWidth, clipHeight, 0, 4);
                drawSteppedTriangle(screenGraphics, 1, 0, clipWidth, clipHeight, 0, 4);
                drawSteppedTriangle(screenGraphics, 0, -1, clipWidth, clipHeight, 0, 4);
                drawSteppedTriangle(screenGraphics, 0, 1, clipWidth, clipHeight, 0, 4);
                drawSteppedTriangle(screenGraphics, 1, 1, clipWidth - 2, clipHeight - 2, 16777215, 4);
            }
            popClip();
        }
        if (TextPanel.hasMoreAbove()) {
            pushClip(second, offsetX, offsetY);
            if (menu.drawStyle != 2) {
                drawSteppedTriangle(screenGraphics, -1, 0, clipWidth, clipHeight, 0, 1);
                drawSteppedTriangle(screenGraphics, 1, 0, clipWidth, clipHeight, 0, 1);
                drawSteppedTriangle(screenGraphics, 0, -1, clipWidth, clipHeight, 0, 1);
                drawSteppedTriangle(screenGraphics, 0, 1, clipWidth, clipHeight, 0, 1);
                drawSteppedTriangle(screenGraphics, 1, 1, clipWidth - 2, clipHeight - 2, 16777215, 1);
            }
            popClip();
        }
        return true;
    }

    public static final void fillPanelBackground() {
        fillClip(1614);
    }

    public static int helpTopicCount() {
        return 5;
    }

    public static String helpTopicName(int index) {
        return getString(306 + index);
    }

    public static String helpPageText() {
        return getString(60 + selectedHelpTopic);
    }

    public final String pauseHelpPageText() {
        return helpPageText();
    }

    public final String aboutPageText() {
        return formatAboutText();
    }

    private static String formatAboutText() {
        String name;
        // getAppProperty returns null for undefined attributes, so both values have fallbacks.
        if ((name = instance.getAppProperty("MIDlet-Name")) == null) {
            name = "Star Wars: The Force Unleashed";
        }
        String version;
        if ((version = instance.getAppProperty("MIDlet-Version")) == null) {
            version = "Not available";
        }
        return formatText(304, name, version, null, null);
    }

    public static String upgradeMessageText() {
        // Reads index campaignLevel - 1, so campaignLevel must be at least 1.
        int previous = campaignLevel - 1;
        byte previousFirst = meterChargesByDifficulty[previous];
        byte previousSecond = heroHealthByDifficulty[previous];
        byte previousThird = chargeIntervalByDifficulty[previous];
        int current = campaignLevel;
        byte currentFirst = meterChargesByDifficulty[current];
        byte currentSecond = heroHealthByDifficulty[current];
        byte currentThird = chargeIntervalByDifficulty[current];
        int message = -1;
        // The first rule that matches wins: a rise in meterChargesByDifficulty gives 2 + (value -
        // 1), a rise in heroHealthByDifficulty gives 0, and a drop in chargeIntervalByDifficulty
        // gives 1. No change also gives 1.
        if (currentFirst > previousFirst) {
            message = 2 + (currentFirst - 1);
        } else if (currentSecond > previousSecond) {
            message = 0;
        } else if (currentThird < previousThird) {
            message = 1;
        }
        if (message == -1) {
            message = 1;
        }
        return getString(155 + message);
    }

    public static String upgradeStatsText() {
        int current = campaignLevel;
        byte first = meterChargesByDifficulty[current];
        byte second = heroHealthByDifficulty[current];
        // The percentages are meterChargesByDifficulty out of 5 and heroHealthByDifficulty out of
        // 80. chargeIntervalByDifficulty maps inversely: 3 gives 100 and 11 gives 0.
        int third = chargeIntervalByDifficulty[current] * 100;
        return formatText(73, numberText(first * 100 / 5), numberText(second * 100 / 80), numberText((1100 - third) * 100 / 800), null);
    }

    public final String scoreSummaryText() {
        return formatScoreSummary();
    }

    public static String formatScoreSummary() {
        return formatText(67, numberText(campaignScore - levelStartScore), numberText(campaignScore), numberText(bestCampaignScore), null);
    }

    public static void saveSelection() {
        savedSelection = getListSelection();
    }

    public static void restoreSelection() {
        setListSelection(min(savedSelection, listItemCount() - 1));
    }

    public static void freezeCarousel() {
        frozenSelection = getListSelection();
        frozenItemCount = listItemCount();
    }

    public static void enableMenuSlideIn() {
        menuSlideIn = true;
    }

    public static void disableMenuSlideIn() {
        menuSlideIn = false;
    }

    public final void updateCarousel() {
        int keys = heldDirectionKey(false);
        int vertical;
        // Vertical input takes priority and ends handling for this frame: positive goes to 63,
        // negative to 5.
        if ((vertical = axisY(keys)) != 0) {
            clearActions();
            clearKeys();
            if (vertical > 0) {
                queueEvent(63);
                return;
            }
            if (vertical < 0) {
                queueEvent(5);
            }
            return;
        }
        if (isFireHeld()) {
            queueEvent(5);
            return;
        }
        int horizontal = axisX(keys);
        int now = getUiTime();
        if (horizontal != 0) {
            startCarouselScroll(horizontal, now);
        }
        // When elapsed reaches scrollDuration the step is committed and the offset resets. Until
        // then scrollOffset follows scrollDistance over 0..127 of progress.
        if (scrollDistance != 0) {
            int elapsed;
            if ((elapsed = now - scrollStartTime) >= scrollDuration) {
                finishCarouselScroll();
                return;
            }
            scrollOffset = sin((elapsed << 7) / scrollDuration, scrollDistance);
        }
    }

    // Starts scrolling the carousel by one step in the given direction.
    public final void startCarouselScroll(int step, int time) {
        // With no items nothing scrolls. This also keeps finishCarouselScroll from taking a modulo
        // by zero.
        if (listItemCount() == 0) {
            return;
        }
        requestRepaint(true);
        // pendingScrollStep is set before finishCarouselScroll, so the index moves at once.
        // previousSelection keeps the old index, and the slide animates from it.
        pendingScrollStep = step;
        lastScrollDirection = step;
        finishCarouselScroll();
        if (time - scrollStartTime > scrollDuration) {
            int width = carouselStepWidth();
            // The duration is twice the distance in ms: width 60 gives 120 ms.
            scrollDuration = 200 * width / 100;
            scrollDistance = -width * step;
            scrollStartTime = time;
            clearKeys();
            clearActions();
            return;
        }
        int width = carouselStepWidth();
        scrollDuration = 200 * width / 100;
        scrollDistance = -width * step;
        scrollStartTime = time;
        clearKeys();
        clearActions();
    }

    public final void resetCarousel() {
        scrollStartTime = -1;
        // As a carousel's entry action it runs before the items are listed: no step to commit.
        if (listItemCount() > 0) {
            finishCarouselScroll();
        }
        clearKeys();
        clearActions();
    }

    // Commits the pending scroll step and resets the scroll animation.
    private static void finishCarouselScroll() {
        int count = listItemCount();
        previousSelection = getListSelection();
        // Adding count keeps a step of -1 from index 0 non-negative: count 5 gives (5 + 0 - 1) % 5
        // = 4. count must be above 0.
        setListSelection((count + getListSelection() + pendingScrollStep) % count);
        pendingScrollStep = 0;
        scrollOffset = 0;
        scrollDistance = 0;
    }

    private static final int carouselStepWidth() {
        String previous = carouselItemText(previousSelection);
        String current = carouselItemText(getListSelection());
        int previousFont = carouselFont(false);
        int currentFont = carouselFont(true);
        // This is the distance between the centres of two neighbouring items. It is half of each
        // width plus the fixed 14 gap that the carousel uses between items.
        return (textWidth(previousFont, previous) >> 1) + (textWidth(currentFont, current) >> 1) + 14;
    }

    public static final void drawCarousel(int offsetX, int row, String title, String subtitle, boolean clear) {
        int selected = getListSelection();
        // While the slide runs, drawing starts from the previous index previousSelection. After
        // scrollDuration it starts from the selection.
        drawCarouselItems(row, offsetX, title, subtitle, getUiTime() - scrollStartTime > scrollDuration ? selected : previousSelection, selected, listItemCount(), clear);
    }

    // Draws the carousel: items to the right of the first one until the screen edge, then the ones
    // before it to the left.
    public static final void drawCarouselItems(int row, int offsetX, String title, String subtitle, int first, int selected, int count, boolean clear) {
        if (title != null) {
            drawCarouselTitle(offsetX, row - 1, title, clear);
        }
        if (subtitle != null) {
            drawCarouselTitle(offsetX, row - 2, subtitle, clear);
        }
        // Rows are 16 pixels tall, counted upward from y 127.
        pushClip(0, 127 - (row << 4), 128, 16);
        if (clear) {
            fillClip(1614);
        }
        int right = 0;
        int firstWidth = 0;
        int y = menuSlideIn ? (clipHeight * 3 >> 1) - sin((min(200, timeInState()) << 7) / 200, clipHeight) : clipHeight >> 1;
        int step = 0;
        // The only exit is the return in the inner loop. Widths plus 14 always grow the offsets,
        // so the loop ends once count > 0. Small counts repeat items.
        while (true) {
            int item = (first + step) % count;
            String text = carouselItemText(item);
            int font = carouselFont(item == selected);
            int width = textWidth(font, text);
            if (item == first) {
                firstWidth = width;
            }
            int x;
            // Items are placed rightward until one starts past the right edge. Then items before
            // first are placed leftward.
            if ((x = (clipWidth >> 1) + right - (firstWidth >> 1) + scrollOffset) > clipWidth) {
                int left = 0;
                int back = 1;
                while (true) {
                    // Adding count * 100 keeps the index non-negative while walking back past 0.
                    int previous = (count * 100 + first - back) % count;
                    String previousText = carouselItemText(previous);
                    int previousFont = carouselFont(previous == selected);
                    int previousWidth = textWidth(previousFont, previousText);
                    left += previousWidth + 14;
                    int previousX;
                    // Stops when an item's right edge is left of 0.
                    if ((previousX = (clipWidth >> 1) - left - (firstWidth >> 1) + scrollOffset) + previousWidth < 0) {
                        popClip();
                        return;
                    }
                    drawText(previousFont, previousText, previousX + offsetX, y, 6);
                    back++;
                }
            }
            drawText(font, text, x + offsetX, y, 6);
            right += width + 14;
            step++;
        }
    }

    private static void drawCarouselTitle(int offsetX, int row, String text, boolean clear) {
        pushClip(545469235216L, offsetX, -row << 4);
        if (clear) {
            fillClip(1614);
        }
        int font = carouselFont(true);
        int width = textWidth(font, text);
        drawText(font, text, (clipWidth >> 1) - (width >> 1), clipHeight >> 1, 6);
        popClip();
    }

    private static String carouselItemText(int index) {
        return listItemLabel(index);
    }

    private static final int carouselFont(boolean selected) {
        if (selected) {
            return 0;
        }
        return 1;
    }

    public static final boolean drawWaveBackdrop(int height, int mode) {
        return drawWaves(height, mode);
    }

    public static final void drawMenuIconRow(int y) {
        y += 24;
        drawSpriteRow(screenGraphics, 8, 8, 13, true, false, 64 + menuOffsetX, y);
    }

    public static final void drawTitleBar(String text, boolean clear) {
        pushClip(8388622L);
        if (clear) {
            fillPanelBackground();
        }
        popClip();
        pushClip(8388622L, 0, 0);
        drawTextAligned(0, text, 3);
        popClip();
    }

    public static final void drawPowerUpIcons(Graphics graphics) {
        if (activePowerUps == 0) {
            return;
        }
        graphics.translate(5, 3);
        int y = 0;
        for (int slot = 3; slot >= 0; slot--) {
            if (isPowerUpActive(slot)) {
                drawSprite(graphics, 100, y + 6, 6, slot);
                y += 14;
            }
        }
        graphics.translate(-5, -3);
    }

    public static final void drawDialogText(String text) {
        pushClip(1407778618212395L);
        drawWrappedText(screenGraphics, 0, 0, clipWidth, clipHeight, text, 1, 0, 17);
        popClip();
    }

    public static final void clearSoftKeyBar() {
        fillSoftKeyBar(0);
    }

    public static final void fillSoftKeyBar(int value) {
        if (value == -1) {
            return;
        }
        pushClip(622778646543L);
        fillClip(value);
        popClip();
    }

    public static final void drawSoftKeyIcon(int id, boolean left) {
        pushClip(1407997661544463L);
        int x = left ? 4 : clipWidth - 4;
        drawSprite(screenGraphics, id, x, clipHeight >> 1);
        popClip();
    }

    public static final void drawSoftKeys() {
        drawSoftKeyLabels();
    }

    public static final void drawSoftKeyLabels() {
        String leftLabel = leftSoftKeyLabel();
        String rightLabel = rightSoftKeyLabel();
        if (leftLabel != null || rightLabel != null) {
            fillSoftKeyBar(0);
        }
        pushClip(1407997661544463L, 0, 0);
        drawTextAligned(3, leftLabel, 6);
        drawTextAligned(3, rightLabel, 10);
        popClip();
    }

    // Draws the rotating loading indicator with an optional caption.
    public static final void drawSpinner(String text) {
        // The radius is 9/4 of the dot size: spinnerDotSize 8 gives 18.
        int radius = spinnerDotSize * 9 >> 2;
        if (text != null) {
            drawText(0, text, 64, 80 + radius, 3);
        }
        // The phase is one of 8 positions, 64 apart in a 512 cycle, advancing every second tick of
        // timerTicks.
        int phase = (timerTicks >> 1 & 7) << 9 >> 3;
        for (int dot = 7; dot >= 0; dot--) {
            // x adds 128, a quarter of the 512 cycle, relative to y.
            int centerX = 64 + sin(phase + (dot << 9 >> 3) + 128, radius);
            int centerY = 80 + sin(phase + (dot << 9 >> 3), radius) - radius * 5 / 3;
            int color = scaleColor(7833056, dot, 8);
            screenGraphics.setColor(color);
            int left = centerX - (spinnerDotSize >> 1);
            int top = centerY - (spinnerDotSize >> 1);
            fillRect(screenGraphics, left, top, spinnerDotSize, spinnerDotSize);
            screenGraphics.setColor(0);
            fillRect(screenGraphics, left, top, 1, 1);
            int right = centerX + (spinnerDotSize >> 1) - 1;
            int bottom = centerY + (spinnerDotSize >> 1) - 1;
            fillRect(screenGraphics, right, bottom, 1, 1);
            fillRect(screenGraphics, left, bottom, 1, 1);
            fillRect(screenGraphics, right, top, 1, 1);
            int edgeColor = scaleColor(color, 7, 10);
            screenGraphics.setColor(edgeColor);
            fillRect(screenGraphics, left + 1, top, 1, 1);
            fillRect(screenGraphics, left, top + 1, 1, 1);
            fillRect(screenGraphics, right - 1, top, 1, 1);
            fillRect(screenGraphics, right, top + 1, 1, 1);
            fillRect(screenGraphics, left, bottom - 1, 1, 1);
            fillRect(screenGraphics, left + 1, bottom, 1, 1);
            fillRect(screenGraphics, right, bottom - 1, 1, 1);
            fillRect(screenGraphics, right - 1, bottom, 1, 1);
        }
    }

    public static final void drawMeterText(Graphics graphics) {
        if (Actor.chargeCapacity == 0) {
            return;
        }
        int textWidth = textWidth(0, Actor.meterText) + 2;
        // Rounds the width up to even: 7 becomes 8.
        int boxWidth = textWidth + (textWidth & 1);
        graphics.setColor(132920);
        fillRect(graphics, 58 + (11 - boxWidth >> 1), 27, boxWidth, 11);
        drawText(0, graphics, Actor.meterText, 63, 32, 3);
    }

    // Draws one of the two vertical gauges; the current value blinks when low.
    public static final void drawHealthGauge(Graphics graphics, boolean primary) {
        int value = primary ? Actor.heroHealthShown : Actor.bossHealthShown;
        int max = primary ? Actor.heroMaxHealth : Actor.bossMaxHealth;
        if (primary) {
            graphics.translate(42, 4);
        } else {
            // An Integer.MAX_VALUE maximum hides the secondary gauge. This returns before
            // translating, so there is nothing to undo.
            if (max == Integer.MAX_VALUE) {
                return;
            }
            graphics.translate(73, 4);
        }
        saveInnerClip(graphics);
        // The frame height scales the maximum to 28 rows out of 80: max 80 gives 27.
        int height = 28 * max / 80 - 1;
        graphics.setClip(0, 28 - height, 12, height);
        drawSprite(graphics, primary ? 35 : 37, 0, 0);
        // The fill is skipped only when the value is at most half the maximum, tickCount is a
        // multiple of 3, and getCurrentState() is 6. That makes it blink.
        if (value > max >> 1 || tickCount % 3 != 0 || getCurrentState() != 6) {
            int fill = max(value > 0 ? 3 : 0, 28 * value / 80);
            graphics.setClip(0, 28 - fill + 1, 12, fill - 1);
            drawSprite(graphics, primary ? 34 : 36, 0, 0);
        }
        restoreInnerClip(graphics);
        if (primary) {
            graphics.translate(-42, -4);
            return;
        }
        graphics.translate(-73, -4);
    }

    public static final void drawHitBorder() {
        if (gameTime() - Actor.heroHitTime < 70) {
            screenGraphics.setColor(13967360);
            // Dots every 4 pixels: 33 across the top and bottom rows, 41 down the left and right
            // edges.
            for (int step = 32; step >= 0; step--) {
                drawSprite(screenGraphics, 44, step << 2, 0);
                drawSprite(screenGraphics, 44, step << 2, 156);
            }
            for (int step = 40; step >= 0; step--) {
                drawSprite(screenGraphics, 44, 0, step << 2);
                drawSprite(screenGraphics, 44, 124, step << 2);
            }
        }
    }

    public static final void drawScoreRow(int row, int number, int icon, String text) {
        setDisplayedNumber(number);
        if (isCarouselSettled()) {
            if (icon != -1) {
                // If there is room above the row the icon sits there. Otherwise two icons flank
                // the text at half its width plus 13.
                int iconY = 127 - (row + 1 << 4) - 7;
                if (iconY - 7 > 52) {
                    drawSprite(screenGraphics, 9 + icon, (clipWidth >> 1) + menuOffsetX, iconY);
                } else {
                    int y = 127 - (row << 4);
                    int halfWidth = (textWidth(3, text) >> 1) + 13;
                    drawSprite(screenGraphics, 9 + icon, (clipWidth >> 1) - halfWidth + menuOffsetX, y);
                    drawSprite(screenGraphics, 9 + icon, (clipWidth >> 1) + halfWidth + menuOffsetX, y);
                }
            }
            drawRowText(row, 1, text);
            drawRowText(row, 0, displayedNumberText);
        }
    }

    // Caches the text of the displayed number.
    public static final void setDisplayedNumber(int value) {
        // The text is rebuilt only when the number changes. Zero shows "-".
        if (displayedNumber != value) {
            displayedNumber = value;
            displayedNumberText = value == 0 ? "-" : numberText(displayedNumber);
        }
    }

    public static final void drawRowText(int row, int line, String text) {
        pushClip(545469235216L, menuOffsetX, (-row << 4) - line * fontHeight(3));
        drawTextAligned(3, text, 3);
        popClip();
    }

    public static final boolean isCarouselSettled() {
        // True only once timeInState() exceeds 240 and 1.2 × scrollDuration has passed since
        // scrollStartTime: scrollDuration 120 needs 144.
        if (timeInState() > 240 && getUiTime() - scrollStartTime > scrollDuration * 6 / 5) {
            return true;
        }
        return false;
    }

    public static final void drawMenuScreen(int row, String title, String subtitle) {
        drawMenuBackground(70);
        drawCarousel(menuOffsetX, row, title, subtitle, false);
    }

    public static final void drawMenuBackground(int mode) {
        int covered = 0;
        // Blanks the band from y 50 to 142 and raises the threshold for drawing the icon row.
        if (menuSlideIn) {
            screenGraphics.setColor(0);
            covered = 50;
            fillRect(screenGraphics, 0, 50, 128, 93);
        }
        drawWaveBackdrop(145, mode);
        int base = waveLineY[0];
        int offset = max(2, 0);
        // && binds tighter than ||. The second clause applies only when base is 70.
        if (offset + 48 > covered || (isFullRepaint() || previousHorizon != base) && base == 70) {
            drawMenuIconRow(offset);
        }
        if (isFullRepaint()) {
            drawSoftKeys();
        }
    }

    public static final void drawTextPageScreen(String text) {
        if (isFullRepaint()) {
            fillClip(0);
        }
        boolean finished = drawWaveBackdrop(145, 200);
        if (text != null) {
            drawTitleBar(text, false);
        }
        // The text panel is drawn only after the mode-200 transition reports finished.
        if (finished) {
            drawTextPanel(4785177689456752L, -1L, 17170570580262917L, 17170042299285509L, 0, 0, true, false);
        }
        if (isFullRepaint()) {
            drawSoftKeys();
        }
    }

    public static final void drawConfirmScreen(String text) {
        drawMenuBackground(70);
        drawDialogText(text);
    }

    public static final void drawDefaultSpinnerScreen() {
        drawSpinnerScreen(getString(1));
    }

    public static final void drawSpinnerScreen(String text) {
        drawSpinnerOverWaves(text, 130);
    }

    public static final void drawSpinnerOverWaves(String text, int mode) {
        drawWaves(160, mode);
        drawSpinner(text);
        requestRepaint(true);
    }


    /**
     * Paints the whole 128x160 background for one scene. Scenes up to 5, 6 to 8, 9 to 29, 30 and
     * the rest each use their own layout, and bufferedScene records the scene drawn.
     */
    public static final void drawSceneBackground(final Graphics graphics, final int scene, final int overlay, final boolean decorated, final boolean compact) {
        AppTHQswfb.bufferedScene = scene;
        graphics.setColor(Palette.sceneColors[sceneKind]);
        fillRect(graphics, 0, 0, 128, 160);
        // The table holds a percentage of the 160-pixel screen height. For example, 75 gives a
        // ground line at y 120.
        int groundY = sceneGroundLevels[(scene << 1) + 1] * 160 / 100;
        if (scene <= 5) {
            if (compact) {
                groundY -= 24;
            }
            final int baseY = groundY;
            drawTileRow(graphics, baseY, 24, 32, 4);
            drawTileMap(graphics, 23, -9, -6, baseY, 2);
            drawTileRow(graphics, baseY, 25, 32, 4);
        }
        else if (scene <= 8) {
            final int baseY = groundY;
            drawTileRow(graphics, baseY, 30, 32, 4);
            drawTileMap(graphics, 29, -9, -6, baseY, 5);
            drawTileRow(graphics, baseY, 31, 32, 4);
        }
        else if (scene <= 29) {
            // wallProportions holds three percentages per scene from 9 to 29: width of 128, height
            // of 160, and cap as a share of the wall height. For example, 25 gives a wall width of
            // 32.
            final int wallIndex = scene - 9;
            // The width percentage must be positive, or 128 / wallWidth divides by zero.
            final int wallWidth = (wallProportions[wallIndex * 3] << 7) / 100;
            int wallHeight;
            int capHeight;
            // In compact mode the ground sits at 76. Except for scene 28, the wall is 152 tall
            // with no cap, so it runs past the top of the screen.
            if (compact) {
                groundY = 76;
                if (scene == 28) {
                    wallHeight = 19 + wallProportions[wallIndex * 3 + 1] * 57 / 100;
                    capHeight = wallProportions[wallIndex * 3 + 2] * wallHeight / 100;
                }
                else {
                    wallHeight = 152;
                    capHeight = 0;
                }
            }
            else {
                wallHeight = wallProportions[wallIndex * 3 + 1] * 160 / 100;
                capHeight = wallProportions[wallIndex * 3 + 2] * wallHeight / 100;
            }
            int columns = max(1, 128 / wallWidth);
            // keep the column count odd
            if ((columns & 0x1) == 0x0) {
                ++columns;
            }
            // Integer division can leave spare pixels. For example, 5 columns give 25-pixel
            // spacing with 3 pixels left over, and the loop below draws one extra column past the
            // right edge.
            final int columnWidth = 128 / columns;
            graphics.setColor(1118498);
            fillRect(graphics, 0, 0, 128, groundY);
            drawNightSky(groundY, graphics);
            drawDriftingProp(decorated, graphics, groundY);
            drawMiddleProp(decorated, graphics, groundY);
            drawTwinProps(decorated, graphics, groundY);
            graphics.setColor(4672855);
            // These bands are painted after the decorations, so anything that reaches above the
            // wall top is hidden.
            fillRect(graphics, 0, 0, 128, groundY - wallHeight);
            graphics.setColor(2567735);
            fillRect(graphics, 0, groundY - wallHeight, 128, capHeight);
            graphics.setColor(3225665);
            drawHLine(graphics, 0, groundY - wallHeight + capHeight, 128);
            graphics.setColor(7041146);
            fillRect(graphics, 0, groundY, 128, 160 - groundY);
            final int topY = groundY - 5 - wallHeight;
            for (int x = 0; x < 128; x += 3) {
                drawSprite(graphics, 21, x, topY);
                drawSprite(graphics, 22, x, groundY);
            }
            for (int x = 0; x - 12 < 128; x += columnWidth) {
                int y;
                for (y = topY; y - topY < wallHeight; y += 6) {
                    drawSprite(graphics, 20, x, y);
                }
                drawSprite(graphics, 18, x, topY);
                graphics.setColor(5791336);
                // Uses y as the inner loop leaves it: the first 6-pixel step at or past topY +
                // wallHeight. That loop must stay above this line.
                fillRect(graphics, x + 3, y + 26 - 13 - 2, columnWidth - 6, max(0, (wallHeight - capHeight) * 11 / 12));
                drawSprite(graphics, 19, x, groundY);
            }
        }
        else if (scene == 30) {
            graphics.setColor(1118498);
            fillRect(graphics, 0, 0, 128, groundY);
            drawNightSky(groundY, graphics);
            drawDriftingProp(decorated, graphics, groundY);
            drawMiddleProp(decorated, graphics, groundY);
            drawTwinProps(decorated, graphics, groundY);
            final int startX = 0;
            final int roadHeight = roadElevation;
            final int roadTop = groundY - roadHeight;
            graphics.setColor(2567735);
            fillRect(graphics, 0, roadTop, 128, 1);
            graphics.setColor(5791336);
            fillRect(graphics, 0, roadTop - 4, 128, 4);
            graphics.setColor(4672855);
            fillRect(graphics, 0, roadTop - 5, 128, 4);
            graphics.setColor(2567735);
            fillRect(graphics, 0, roadTop - 6, 128, 4);
            graphics.setColor(5791336);
            fillRect(graphics, 0, roadTop - 9, 128, 3);
            graphics.setColor(4672855);
            fillRect(graphics, 0, roadTop - 67, 128, 58);
            graphics.setColor(3225665);
            fillRect(graphics, 0, 0, 128, roadTop - 67);
            int stripeOffset = 0;
            drawBarColumns(graphics, groundY, roadHeight, 39);
            drawBarColumns(graphics, groundY, roadHeight, 6);
            drawBarColumns(graphics, groundY, roadHeight, 89);
            drawBarColumns(graphics, groundY, roadHeight, 122);
            // Each light compares its own counter mod 10 against 5, so lights come on in runs of
            // five. The pattern moves by one light for every 2 steps of tickCount.
            int blink = tickCount >> 1;
            final int lightY = groundY - roadHeight - 5;
            // Starting at -11 and stepping by 8 below 123 draws 17 lights, so the first one is
            // partly off-screen.
            for (int x = -11; x < 123; x += 8) {
                graphics.setColor(9371648);
                fillRect(graphics, x, lightY, 4, 2);
                if (blink % 10 < 5) {
                    graphics.setColor(16711680);
                    fillRect(graphics, x, lightY, 4, 1);
                }
                ++blink;
            }
            graphics.setColor(2567735);
            fillRect(graphics, 0, groundY - 8 - 59, 128, 3);
            graphics.setColor(5791336);
            fillRect(graphics, 0, groundY - 1, 128, 1);
            graphics.setColor(16777215);
            fillRect(graphics, 0, groundY - 7, 128, 6);
            graphics.setColor(9343900);
            fillRect(graphics, 0, groundY - 8, 128, 1);
            graphics.setColor(4672855);
            fillRect(graphics, 0, groundY - 8 - 59, 128, 1);
            graphics.setColor(9343900);
            fillRect(graphics, 0, groundY - 9 - 59, 128, 1);
            graphics.setColor(14672358);
            fillRect(graphics, 0, groundY - 17 - 59, 128, 8);
            graphics.setColor(9343900);
            fillRect(graphics, 0, groundY - 18 - 59, 128, 1);
            graphics.setColor(5791336);
            fillRect(graphics, 0, groundY - 19 - 59, 128, 1);
            graphics.setColor(4672855);
            graphics.setColor(2567735);
            fillRect(graphics, 0, 0, 128, groundY - 18 - 59);
            graphics.setColor(2567735);
            fillRect(graphics, 0, groundY, 128, 1);
            graphics.setColor(4672855);
            fillRect(graphics, 0, groundY + 1, 128, 1);
            graphics.setColor(5791336);
            fillRect(graphics, 0, groundY + 2, 128, 2);
            graphics.setColor(7633282);
            fillRect(graphics, 0, groundY + 4, 128, 1);
            graphics.setColor(8883350);
            fillRect(graphics, 0, groundY + 5, 128, 3);
            graphics.setColor(7633282);
            fillRect(graphics, 0, groundY + 8, 128, 1);
            graphics.setColor(7041146);
            fillRect(graphics, 0, groundY + 9, 128, 7);
            graphics.setColor(5791336);
            fillRect(graphics, 0, groundY + 16, 128, roadHeight);
            graphics.setColor(7041146);
            fillRect(graphics, 0, groundY + 16 + roadHeight, 128, 160 - groundY - 16 - roadHeight);
            if (getCurrentState() == 6) {
                AppTHQswfb.sceneDirty = true;
            }
        }
        else {
            final int baseY = groundY;
            drawTileRow(graphics, baseY, 27, 32, 4);
            drawTileRow(graphics, baseY, 28, 30, 4);
            // Tiles are 18 pixels apart, starting at x -18. Both loops run one tile past the
            // screen edge, so no gap shows at the borders.
            for (int y = baseY + 23; y - 18 < 160; y += 18) {
                for (int x = -18; x - 18 < 128; x += 18) {
                    drawSprite(graphics, 26, x, y);
                }
            }
        }
        if (scene >= 9 && scene <= 30) {
            final int minY = groundY + 4;
            // Reseeding with activeLevel makes the speckles land in the same places every frame for
            // a given activeLevel. drawNightSky reseeds the same Random first, so the order of
            // drawing does not change either pattern.
            AppTHQswfb.sceneRandom.setSeed(AppTHQswfb.activeLevel);
            // Counts from 10 down to 0, so 11 speckles are drawn.
            for (int count = 10; count >= 0; --count) {
                graphics.setColor(9343900);
                final int randX = AppTHQswfb.sceneRandom.nextInt();
                final int x = (randX < 0 ? (-randX) : randX) & 0x7F;
                final int randY = AppTHQswfb.sceneRandom.nextInt();
                // 160 - minY must stay positive, which means groundY must stay below 156;
                // otherwise the modulo divides by zero or by a negative number.
                final int y = minY + (randY < 0 ? (-randY) : randY) % (160 - minY);
                final int randTopWidth = AppTHQswfb.sceneRandom.nextInt();
                fillRect(graphics, x, y, 2 + ((randTopWidth < 0 ? (-randTopWidth) : randTopWidth) & 0x1), 1);
                graphics.setColor(3359812);
                final int randMidWidth = AppTHQswfb.sceneRandom.nextInt();
                fillRect(graphics, x - 1, y + 1, 2 + ((randMidWidth < 0 ? (-randMidWidth) : randMidWidth) & 0x1), 1);
                graphics.setColor(7041146);
                final int randBottomWidth = AppTHQswfb.sceneRandom.nextInt();
                fillRect(graphics, x - 1, y + 2, 3 + ((randBottomWidth < 0 ? (-randBottomWidth) : randBottomWidth) & 0x3), 1);
            }
        }
        if (decorated) {
            drawScenery(graphics, overlay, AppTHQswfb.currentScene);
        }
    }

    /**
     * Draws one row of a tile, repeated every scale * width pixels and starting half a step in.
     * For example, width 32 at scale 4 gives a step of 128 and a single draw at x 64.
     */
    public static final void drawTileRow(final Graphics graphics, final int baseY, final int tile, final int width, final int scale) {
        final int step = scale * width;
        for (int x = step >> 1; x - (step >> 1) < 128; x += step) {
            drawSpriteRow(graphics, tile, scale, width, true, false, x, baseY);
        }
    }

    public static final void drawSkyEffects(final Graphics graphics) {
        if (AppTHQswfb.sceneKind == 1) {
            final int height = sceneGroundLevels[(AppTHQswfb.currentScene << 1) + 1] * 160 / 100 / 3;
            final int offset = sin(AppTHQswfb.tickCount, height) + sin(gameTime() << 1, 1);
            // x drops by 3 for each step of tickCount and wraps within -5..452. Starting from
            // Integer.MAX_VALUE keeps the dividend non-negative while tickCount * 3 stays below it.
            drawSprite(graphics, 232, (Integer.MAX_VALUE - AppTHQswfb.tickCount * 3) % 458 - 5, ((offset < 0) ? (-offset) : offset) - (height >> 2), gameTime());
        }
        if (AppTHQswfb.sceneKind == 1) {
            final int height = sceneGroundLevels[(AppTHQswfb.currentScene << 1) + 1] * 160 / 100 * 5 / 12;
            final int wave = sin(AppTHQswfb.tickCount >> 2, height - height / 3);
            // Same scheme at 1 pixel per step, wrapping within -2..386. The height is 5/12 of the
            // ground line.
            drawSprite(graphics, 233, (Integer.MAX_VALUE - AppTHQswfb.tickCount) % 389 - 2, height / 3 + ((wave < 0) ? (-wave) : wave), gameTime());
        }
    }

    private static void drawTwinProps(final boolean decorated, final Graphics graphics, final int height) {
        if (decorated && AppTHQswfb.activeLevel > 1 && AppTHQswfb.activeLevel != 17) {
            drawSprite(graphics, 230, 25, height * 3 >> 2);
            drawSprite(graphics, 231, 96, height >> 1);
        }
    }

    private static void drawMiddleProp(final boolean decorated, final Graphics graphics, final int height) {
        if (decorated && (AppTHQswfb.activeLevel == 2 || AppTHQswfb.activeLevel == 18)) {
            drawSprite(graphics, 229, 40, height * 14 >> 5);
        }
    }

    private static void drawDriftingProp(final boolean decorated, final Graphics graphics, final int height) {
        if (hasDriftingProp(decorated)) {
            // x moves left as activeLevel grows. For example, activeLevel 19 gives -1786 / 3 =
            // -595, then / 19 = -31, and activeLevel 2 gives -3.
            drawSprite(graphics, 228, -AppTHQswfb.activeLevel * 94 / 3 / 19, height - 29);
        }
    }

    /**
     * True only for a decorated scene whose activeLevel is 2, 16, 17, 18 or 19.
     */
    public static final boolean hasDriftingProp(final boolean decorated) {
        return decorated && (AppTHQswfb.activeLevel == 2 || AppTHQswfb.activeLevel == 16 || AppTHQswfb.activeLevel == 17 || AppTHQswfb.activeLevel == 18 || AppTHQswfb.activeLevel == 19);
    }

    /**
     * Draws 8 offset columns of 2x7 bars, 3 pixels apart and stepping 9 pixels upward from 18
     * above the road top. Even rows are raised by 3 pixels.
     */
    private static void drawBarColumns(final Graphics graphics, final int groundY, final int height, final int left) {
        graphics.setColor(3225665);
        for (int row = 7; row >= 0; --row) {
            for (int y = groundY - height - 18; y > 0; y -= 9) {
                fillRect(graphics, left + row * 3 - 10, y - ((row & 0x1) == 0x0 ? 3 : 0), 2, 7);
            }
        }
    }

    /**
     * Two dot layers come from the same seed: 6 dots in the first colour, then 11 in the second,
     * since each count is inclusive.
     */
    private static void drawNightSky(final int height, final Graphics graphics) {
        AppTHQswfb.sceneRandom.setSeed(AppTHQswfb.activeLevel);
        drawStarLayer(height, graphics, false, 8947848, 5, 1, AppTHQswfb.tickCount * 3 >> 2);
        drawStarLayer(height, graphics, false, 14540253, 10, 1, AppTHQswfb.tickCount << 1);
    }

    private static void drawStarLayer(final int height, final Graphics graphics, final boolean scroll, final int color, final int count, final int size, final int offset) {
        graphics.setColor(color);
        for (int index = count; index >= 0; --index) {
            final int randX = AppTHQswfb.sceneRandom.nextInt();
            final int randY = AppTHQswfb.sceneRandom.nextInt();
            // The & 0x7F applies after the subtraction, so x always wraps into 0..127. height must
            // be positive, or the modulo divides by zero.
            fillRect(graphics, (((randX < 0) ? (-randX) : randX) - (scroll ? offset : 0) & 0x7F), ((randY < 0) ? (-randY) : randY) % height, size, size);
        }
    }

    public static final void drawMessageScreen(final int image, final String s, final boolean full) {
        setLayerMode(1);
        if (full) {
            drawScene(true, true, true, true);
        }
        else {
            drawScene(true, false, false, false);
        }
        drawTextPanel(1407778618212395L, 369375576123L, 17170561990328325L, 17170355831898117L, 0, 0, true, true);
        if (image != -1) {
            final int height = spriteHeight(image);
            AppTHQswfb.screenGraphics.setColor(1614);
            // A band of twice the image height ends at y 58, and the image is drawn centred in it
            // at 58 - height. The text box also starts at y 58.
            final int top = 58 - (height << 1);
            fillRect(AppTHQswfb.screenGraphics, 0, top, 128, height << 1);
            AppTHQswfb.screenGraphics.setColor(3554436);
            drawHLine(AppTHQswfb.screenGraphics, 0, top, AppTHQswfb.clipWidth - 1);
            drawSprite(AppTHQswfb.screenGraphics, image, 64, 58 - height);
        }
        if (s != null) {
            drawMessageText(s, 0, image == -1);
        }
        if (isFullRepaint()) {
            drawSoftKeys();
        }
    }

    public static final void drawMessageText(final String s, final int align, final boolean line) {
        pushClip(0, 58, 128, 28);
        fillPanelBackground();
        if (line) {
            AppTHQswfb.screenGraphics.setColor(3554436);
            drawHLine(AppTHQswfb.screenGraphics, 0, 1, AppTHQswfb.clipWidth - 1);
        }
        drawWrappedText(AppTHQswfb.screenGraphics, 0, 0, AppTHQswfb.clipWidth, AppTHQswfb.clipHeight, s, align, align, 3);
        popClip();
    }

    public static void paintBlankAfterQuit() {
        fillClip(0);
    }

    public static void paintOpeningStoryLoading() {
        drawDefaultSpinnerScreen();
    }

    public static void paintLevelLoading() {
        drawDefaultSpinnerScreen();
    }

    public static void paintChallengeStoryLoading() {
        drawDefaultSpinnerScreen();
    }

    public static void paintMainMenu() {
        drawMenuScreen(0, null, null);
        final String key = listEventLabel(getStateSelection());
        if (getString(35).equals(key)) {
            final byte value = AppTHQswfb.bestFinalLevelScore != -1 ? campaignRank(AppTHQswfb.bestFinalLevelScore) : -1;
            drawScoreRow(1, AppTHQswfb.bestCampaignScore, value, getString(315));
            return;
        }
        if (getString(34).equals(key)) {
            drawScoreRow(1, AppTHQswfb.campaignScore, -1, levelLabel(countEnabledLevels(AppTHQswfb.campaignLevel)));
        }
    }

    public static void paintSettingChoices() {
        drawMenuScreen(2, getString(43), getString(42));
    }

    public static void paintOptions() {
        drawMenuScreen(1, getString(42), null);
    }

    public static void paintExtrasMenu() {
        drawMenuScreen(1, getString(50), null);
    }

    public static void paintSoundVolume() {
        drawMenuBackground(70);
        drawCarouselItems(1, AppTHQswfb.menuOffsetX, getString(42), null, AppTHQswfb.frozenSelection, AppTHQswfb.previousSelection, AppTHQswfb.frozenItemCount, false);
        drawVolumeBar(1, 0);
    }

    public final void paintPauseSoundVolume() {
        drawScene(true, true, true, true);
        drawPauseBanner(false);
        drawCarouselItems(0, 0, null, null, AppTHQswfb.frozenSelection, AppTHQswfb.previousSelection, AppTHQswfb.frozenItemCount, true);
        drawVolumeBar(0, 0);
        drawSoftKeys();
    }

    public static final void drawVolumeBar(final int row, final int shift) {
        // Row 0 puts the bar's top at y 111, and each further row moves it up 16 pixels.
        final int bottom = 127 - (row << 4) - 8;
        final int x = (AppTHQswfb.clipWidth >> 1) - 16 + shift;
        final int y = bottom - 8;
        AppTHQswfb.screenGraphics.setColor(9336864);
        fillRect(AppTHQswfb.screenGraphics, x, y, 32, 8);
        AppTHQswfb.screenGraphics.setColor(14661657);
        AppTHQswfb.screenGraphics.drawRect(x, y, 32, 8);
        final int level = getEnabledVolume();
        // The fill covers level fifths of the 32-pixel bar. For example, level 3 gives 96 / 5 = 19
        // pixels. A level above 5 would overrun the frame.
        final int width = (level << 5) / 5;
        // The fill colour darkens by 460551 for each level below 5.
        AppTHQswfb.screenGraphics.setColor(16767033 - (5 - level) * 460551);
        fillRect(AppTHQswfb.screenGraphics, x, y, width, 8);
    }

    public static void updateVolume() {
        final int direction = heldDirectionKey(false);
        if (axisY(direction) > 0) {
            clearActions();
            clearKeys();
            queueEvent(63);
            return;
        }
        final int step = axisX(direction);
        if (step != 0) {
            setVolume(clamp(getEnabledVolume() + step, 0, 5));
            clearActions();
            clearKeys();
            requestRepaint(false);
        }
    }

    public static void paintHelpTopics() {
        drawMenuScreen(1, getString(41), null);
    }

    public final void paintPauseHelpTopics() {
        drawScene(true, true, true, true);
        drawPauseBanner(false);
        drawCarousel(0, 1, getString(41), null, true);
        drawSoftKeys();
    }

    public static void paintExitConfirm() {
        drawConfirmScreen(getString(79));
    }

    public static void paintBootLoading() {
        drawSpinnerScreen((String) null);
    }

    public static void paintAboutTransition() {
        drawWaveBackdrop(0, 70);
        clearSoftKeyBar();
    }

    public static void paintExtraPageTransition() {
        drawWaveBackdrop(0, 70);
        clearSoftKeyBar();
    }

    public static void paintLastExtraPageTransition() {
        drawWaveBackdrop(0, 70);
        clearSoftKeyBar();
    }

    public static void paintAboutPage() {
        drawTextPageScreen(getString(51));
    }

    public static void paintExtraPage() {
        drawTextPageScreen(getString(52));
    }

    public static void paintLastExtraPage() {
        drawTextPageScreen(getString(53));
    }

    public static void paintHelpPageTransition() {
        drawWaveBackdrop(0, 70);
        clearSoftKeyBar();
    }

    public final void paintPauseMenu() {
        setLayerMode(1);
        drawScene(true, true, true, true);
        drawPauseBanner(AppTHQswfb.menuSlideIn);
        drawCarousel(0, 0, null, null, true);
        if (isFullRepaint()) {
            drawSoftKeys();
        }
    }

    private static void drawPauseBanner(final boolean delayed) {
        // When delayed, the prompt waits until timeInState() passes 500. Its alignment flips
        // between 1 and 0 every 500 units of getUiTime() - pausedAt.
        if (!delayed || timeInState() > 500) {
            drawMessageText(getString(0), ((getUiTime() - AppTHQswfb.pausedAt) % 1000 < 500) ? 1 : 0, true);
        }
    }

    public static final boolean isSoftKeyBarHidden() {
        final int lastQ = leftSoftKeyEvent();
        final int lastR = rightSoftKeyEvent();
        // True when the right soft key holds event 20 or 21, or when neither soft key holds an
        // event (both -128).
        return lastR == 21 || lastR == 20 || (lastQ == -128 && lastR == -128);
    }

    public static void paintHelpPage() {
        drawTextPageScreen(getString(306 + AppTHQswfb.selectedHelpTopic));
    }

    public static void paintPauseHelpTransition() {
        drawScene(true, true, true, true);
        clearSoftKeyBar();
    }

    public static void paintPauseHelpPage() {
        if (isFullRepaint()) {
            drawScene(true, true, true, true);
            drawTitleBar(getString(306 + AppTHQswfb.selectedHelpTopic), true);
            drawSoftKeys();
        }
        drawTextPanel(4785177689456752L, 60137930883L, 17170570580262917L, 17170042299285509L, 0, 0, true, true);
    }

    public static void paintQuitConfirm() {
        drawMessageScreen(-1, getString(86), true);
    }

    public static void paintNewCampaignConfirm() {
        drawWaveBackdrop(160, 130);
        drawSoftKeys();
        pushClip(8388768L);
        drawTextAligned(0, getString(311), 3);
        popClip();
    }

    public static void paintResetConfirm() {
        drawConfirmScreen(getString(80));
    }

    public static void paintExtrasLoading() {
        drawDefaultSpinnerScreen();
    }

    public static void paintCampaignLoading() {
        drawSpinnerScreen(getString(1));
    }

    public static void paintLanguageReloading() {
        drawSpinnerScreen(getString(2));
    }

    public static void paintLanguageApplying() {
        drawSpinnerScreen(getString(2));
    }

    public static void paintTutorialLoading() {
        drawDefaultSpinnerScreen();
    }

    public static void paintSavingProgress() {
        drawDefaultSpinnerScreen();
    }

    public static void paintSavingFinalProgress() {
        drawDefaultSpinnerScreen();
    }

    public static void paintChallengeLevelLoading() {
        drawDefaultSpinnerScreen();
    }

    public static void paintGameplay() {
        if (AppTHQswfb.pendingHint != -1) {
            return;
        }
        setLayerMode(0);
        drawScene(true, true, true, true);
        drawHitBorder();
        drawSoftKeyIcon(1, false);
    }

    public static void paintHint() {
        String string = null;
        if (AppTHQswfb.pendingHintParam != -1) {
            string = getString(AppTHQswfb.pendingHintParam);
        }
        drawMessageScreen(-1, string, true);
    }

    public static void paintLevelIntro() {
        drawMessageScreen(-1, formatText(91, numberText(countEnabledLevels(AppTHQswfb.activeLevel)), null, null, null), true);
    }

    public static String tutorialPromptText() {
        return getString(305);
    }

    public static String hintText() {
        return getString(AppTHQswfb.pendingHint);
    }

    public static void paintTutorialPrompt() {
        drawTextPageScreen(getString(82));
    }

    public static void paintChallengeRetryChoice() {
        drawMessageScreen(-1, getString(83), false);
    }

    public static void paintCampaignLevelEnd() {
        drawMessageScreen(-1, getString(84), true);
    }

    public static void paintBlankAfterCampaign() {
        fillClip(0);
    }

    public static void paintNoUpgradeSummary() {
        drawMessageScreen(-1, getString(85), false);
    }

    public static void paintLevelResult() {
        drawMessageScreen(9 + campaignRank(AppTHQswfb.currentScore), getString(113), false);
    }

    public static String levelResultRankText() {
        return getString(70 + campaignRank(AppTHQswfb.currentScore));
    }

    public static void paintHelpLoading() {
        drawSpinnerScreen(getString(1));
    }

    public static void paintResettingProgress() {
        drawSpinnerScreen(getString(2));
    }

    public static void paintScoreSummary() {
        drawMessageScreen(-1, getString(90), false);
    }

    public static void paintChallengeLevelEnd() {
        drawMessageScreen(-1, getString(81), true);
    }

    public static void paintGameOverChoice() {
        drawMessageScreen(-1, getString(87), true);
    }

    public static void paintUpgrade() {
        drawMessageScreen(-1, getString(88), false);
    }

    public static void paintUpgradeStats() {
        drawMessageScreen(-1, getString(89), false);
    }

    public static void paintSavingChallengeResult() {
        drawSpinnerScreen(getString(1));
    }

    public static void paintChallengeLoading() {
        drawSpinnerScreen(getString(1));
    }

    public static void paintLanguageList() {
        drawMenuScreen(2, getString(55), getString(42));
    }

    // Runs the action tied to one pending flag bit.
    public final void runTask(final int taskBit) {
        switch (taskBit) {
            case 1:
                saveRecord("swfbgd");
                return;
            case 2:
                loadRecord("swfbgd");
                return;
            case 4:
                saveRecord("swfbgf");
                return;
            case 8:
                loadRecord("swfbgf");
                return;
            case 16:
                startLevel();
                return;
            case 32:
                resetProgress();
                resetSettings();
                saveRecord("swfbgf");
                saveRecord("swfbgd");
                AppTHQswfb.selectedHelpTopic = 0;
                AppTHQswfb.selectedChapter = 0;
                AppTHQswfb.selectedLevelPosition = 0;
                return;
            case 64:
                applyLanguage(AppTHQswfb.selectedLanguage);
                return;
            case 128:
                if (AppTHQswfb.loadedTileMapScene != AppTHQswfb.tileMapScene) {
                    loadTileMap(AppTHQswfb.tileMapScene);
                    AppTHQswfb.loadedTileMapScene = AppTHQswfb.tileMapScene;
                }
                // runNextTask already clears this bit through takePendingTask. This clear also
                // covers direct calls to runTask, and it increments loadProgress[1] again.
                AppTHQswfb.pendingTasks &= ~0x80;
                AppTHQswfb.loadProgress[1]++;
                break;
            case 16777216:
                return;
            case 33554432:
                return;
            default:
                break;
        }
    }

    /**
     * Test-and-clear. A bit is removed only when it was set, and every removal increments
     * loadProgress[1].
     */
    public static boolean takePendingTask(final int mask) {
        final boolean set;
        if (set = (AppTHQswfb.pendingTasks & mask) != 0) {
            AppTHQswfb.pendingTasks &= ~mask;
            AppTHQswfb.loadProgress[1]++;
        }
        return set;
    }

    /**
     * Handles only the lowest pending bit on each call, so callers keep calling until it returns
     * true, meaning pendingTasks is empty. Bit 31 gives a negative mask, which still tests
     * correctly.
     */
    public final boolean runNextTask() {
        for (int bit = 0; bit < 32; ++bit) {
            final int mask;
            if (takePendingTask(mask = 1 << bit)) {
                runTask(mask);
                break;
            }
        }
        return AppTHQswfb.pendingTasks == 0;
    }

    /**
     * Only the low 24 bits of requestedTasks become pending work in pendingTasks, and the top byte
     * is ignored. Returns 0 when none of those bits are set.
     */
    public static int queueRequestedTasks() {
        int result = 0;
        final int bits;
        if ((bits = (AppTHQswfb.requestedTasks & 0xFFFFFF)) != 0) {
            AppTHQswfb.pendingTasks |= bits;
            result = 0 + bitCount(bits);
        }
        return result;
    }

    public static void resetProgressStep() {
        runLoadCommand(getLoadMask(), 32);
    }

    public static void loadTutorialStep() {
        runLoadCommand(268435459, 0);
    }

    public static void loadCampaignStep() {
        runLoadCommand(getLoadMask(), 8);
    }

    public static void loadLevelStep() {
        // Besides the fixed bits 0x10000005, bit 27 is chosen for an even activeLevel and bit 26
        // for an odd one. The other parts come from the tables and the bossIndex shift.
        runLoadCommand(0x10000005 | (isChallenge() ? 1073741824 : 0) | (256 << AppTHQswfb.levelAssetGroups[AppTHQswfb.activeLevel]) | (((AppTHQswfb.activeLevel & 1) == 0x0) ? 134217728 : 67108864) | AppTHQswfb.sceneKindLoadBits[AppTHQswfb.sceneKind] | (hasBoss() ? (524288 << AppTHQswfb.bossIndex) : 0), 144);
    }

    public static void loadBootStep() {
        runLoadCommand(1, 10);
    }

    public static void loadChallengeStep() {
        runLoadCommand(1073741827, 0);
    }

    public static void loadSceneStep() {
        runLoadCommand(1 | AppTHQswfb.sceneKindLoadBits[AppTHQswfb.sceneKind] | 0x40000000, 128);
    }

    public static void saveProgressStep() {
        runLoadCommand(getLoadMask(), 4);
    }

    public static void saveSettingsStep() {
        runLoadCommand(getLoadMask(), 1);
    }

    public static void loadMenuPagesStep() {
        runLoadCommand(8, 0);
    }

    /**
     * Bit values in the second argument match the flags runTask handles, and queueRequestedTasks
     * later queues its low 24 bits. For example, 144 queues 128 and 16, 10 queues 8 and 2, and 32
     * queues the reset case. The cleanup flagged by the previous accepted command runs in two
     * halves: releaseBackBuffer and stopSound run at once, while stopSoundForLoad waits until the
     * timeInState() gate opens.
     */
    public static final void runLoadCommand(final int command, final int bf) {
        if (AppTHQswfb.releasePending) {
            releaseBackBuffer(false);
            stopSound();
            AppTHQswfb.releasePending = false;
        }
        // Nothing below runs until timeInState() reaches 1000, so earlier commands are dropped.
        if (timeInState() < 1000) {
            return;
        }
        if (AppTHQswfb.deferredReleasePending) {
            stopSoundForLoad();
            AppTHQswfb.deferredReleasePending = false;
        }
        // requestedTasks has to be set before pollLoad runs. If pollLoad accepts the command,
        // requestedTasks drops back to 0 and both cleanup flags are armed for the next call.
        AppTHQswfb.requestedTasks = bf;
        if (pollLoad(command)) {
            AppTHQswfb.requestedTasks = 0;
            AppTHQswfb.releasePending = true;
            AppTHQswfb.deferredReleasePending = true;
            System.gc();
            clearKeys();
            clearActions();
            queueEvent(62);
        }
    }

    public static void applyLanguageStep() {
        runLoadCommand(getLoadMask(), 64);
    }

    public static void reloadStep() {
        runLoadCommand(getLoadMask(), 0);
    }
}
