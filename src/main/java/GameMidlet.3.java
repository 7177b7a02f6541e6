/*
 * Static state and drawing routines for a game built on a 3x3 board, plus lookups into a stage
 * table and score handling. pushHistory records each visited cell in three places: a ten-slot ring
 * of cell indexes, a per-cell value, and a bit mask. drawBoard, drawMarkers and drawFrameBorder
 * read that history to draw trails, move arrows and unvisited cells, and resetHistory restores the
 * -1 sentinels those readers stop on. The stage methods scan a 142-row table whose rows sit in two
 * data banks, steering storyRow and stageFlags. The score methods rank results against per-level
 * or default thresholds, depending on whether campaign or challenge mode is active.
 */
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements Runnable {
    public static int appState;
    public static Graphics screenGraphics;
    public static int frameCount;
    public static int frameTime;
    public static final String[] strings = new String[341];
    public static DataInputStream dataStream;
    public static int loadStep;
    private static boolean initialized;
    private static int savedClipX;
    private static int savedClipY;
    private static int savedClipWidth;
    private static int savedClipHeight;
    private static int textX;
    private static int textY;
    public static int[] randomTable;
    private static int cursorX;
    private static int cursorY;
    private static char lastChar;
    private static int charIndex;
    public static int menuIndex;
    public static int challengeChapter;
    public static int chapterPos;
    public static int menuCount;
    public static int colorSetting;
    private static int menuX;
    private static int menuY;
    private static int menuWidth;
    private static int menuHeight;
    private static int menuTop;
    private static int menuBottom;
    private static int menuScroll;
    private static int menuSelection;
    private static int menuItemHeight;
    private static int menuItemCount;
    private static int menuTimer;
    public static boolean soundOn;
    public static int lastLevelType;
    public static int stageTimer;
    public static int stageTime;
    public static byte[][] dataBanks;
    public static int bankIndex;
    /**
     * Nineteen level slots, indexed 0..18 and grouped by chapterStarts; findSlot2 and
     * countValidSlots skip entries equal to -1, and getLevelName shows entry+1.
     */
    public static final byte[] entryTable = new byte[1 + 18];
    public static int panelX;
    public static int panelY;
    public static int panelWidth;
    public static int panelHeight;
    public static int panelStyle;
    private static int scrollStart;
    private static int scrollEnd;
    private static int scrollPos;
    private static int scrollStep;
    private static int lineStart;
    private static int lineEnd;
    private static int linePos;
    private static int lineStep;
    public static int markerX;
    public static int markerY;
    public static final int maxRepeat = 1 << 12;
    public static boolean paused;
    public static boolean suspended;
    public static int animFrame;
    /**
     * Index in entryTable where each of the five challenge chapters begins; a chapter ends just
     * before the next one's start, and the last chapter ends at 18.
     */
    public static final byte[] chapterStarts = {0, 3, 6, 12, 15};
    public static int[] keyStates;
    /**
     * Indexed by column 4 of a stage row in loadStageFlags; each value selects the flag bit 2048
     * << value, and values 1 and 3 also set lastLevelType.
     */
    public static final byte[] dataB = {1, 1, 1, 1, 1, 1, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 2};
    private static int loadIndex;
    /**
     * colorFor reads only entries 3 and 8 as type limits.
     */
    public static final byte[] colorThresholds = {0, 1, 2, 7, 9, 13, 18, 23, 28};
    /**
     * Each entry is a glyph for drawSegments, stored as 4-bit grid-point numbers with the lowest
     * nibble first; a hypothetical 0x37 would draw one line from point 3 to point 7.
     */
    public static final int[] bitTable = {25, 55, 387, 5257, 79761, 1268084, 19306561, 40, 70, 919, 1811, 889, 1139, 29011, 28985, 21143, 29465, 16743, 231235, 157762, 202313, 235591, 227685, 3622179, 4352117, 2331975, 3698985, 4339332, 206742, 292902, 29544, 29065, 23, 57, 19, 121};
    private static int historyCursor;
    /**
     * Forty entries, each packing x in the high 32 bits and y in the low 32 bits; particleFrames
     * gives the matching frame index.
     */
    public static long[] particlePositions;
    public static int[] particleFrames;
    private static int particleTick;
    /**
     * One entry per board cell 0..8, where -1 means the cell is unset; drawMarkers treats the
     * absolute value as the tick at which the cell's trail starts.
     */
    public static int[] historyValues;
    /**
     * A ring of ten cell indexes, newest just before historyHead; -1 marks a slot never written
     * since resetHistory.
     */
    public static int[] historyKeys;
    public static int historyHead;
    /**
     * Bit n is set once cell n has been pushed, and it stays set until resetHistory.
     */
    public static int historyMask;
    private static int arrowX;
    private static int arrowY;
    /**
     * The pixel spacing between neighbouring points of the 3x3 glyph grid in drawSegments.
     */
    public static final int segmentScale = max(2, 4);
    public static int stageFlags;
    public static int storyRow;
    /**
     * Three score thresholds per level (19 levels by 3), read at idx*3+rank and multiplied by 1000
     * by rankFor and getScoreText.
     */
    public static final short[] frameTable = {30, 50, 55, 60, 70, 75, 30, 50, 55, 120, 140, 145, 160, 180, 185, 100, 120, 125, 45, 65, 70, 150, 200, 250, 140, 160, 165, 60, 80, 85, 60, 80, 85, 30, 50, 55, 75, 95, 100, 50, 70, 75, 45, 65, 70, 60, 80, 85, 40, 60, 65, 35, 55, 60, 15, 23, 25};
    /**
     * The best score per level for 19 levels, serialised by readRecords and writeRecords as four
     * bytes each.
     */
    public static int[] recordTimes;
    private static boolean campaignMode;
    /**
     * The campaign's thresholds for ranks 0..2, also multiplied by 1000 before use.
     */
    public static short[] defaultThresholds;
    public static boolean notAtLast;
    public static int baseLevel;
    public static int highestLevel;
    public static int previousLevel;
    public static int enabledScore;
    public static int bestRecordA;
    public static int bestRecordB;
    public static int currentScore;
    public static String scoreText;
    public static int currentLevelId;
    public static boolean levelLoaded;
    public static Image backBuffer;
    public static int lastDrawnA;
    public static int lastDrawnB;
    public static int lastDrawnC;
    public static int lastDrawnD;
    /**
     * fullRedraw and newestLineOnly are one-frame requests; drawBoard honours them and then clears
     * both.
     */
    public static boolean fullRedraw;
    public static boolean newestLineOnly;
    public static String statusText;
    private static boolean resumed;

    /**
     * Draws the 40 particles with every y shifted by the same amount and wrapped by % 220. Mode 1
     * animates the shift through sinMultiply over the current time span, mode 0 uses 165, and any
     * other value uses 0. For example, y 100 with shift 165 is drawn at 265 % 220 = 45.
     */
    public static final void drawRing(int param) {
        int shift;
        if (param == 1) {
            int span = getTimeSpan();
            shift = sinMultiply(128 + (getElapsedTime() << 8) / span, 82) + 82;
        } else {
            shift = (param == 0) ? 165 : 0;
        }

        for (int i = 39; i >= 0; i--) {
            // each entry packs x in the high 32 bits and y in the low 32 bits
            int x = (int) (particlePositions[i] >> 32);
            int y = (int) particlePositions[i];
            drawFrameScaled(screenGraphics, 9, x, (y + shift) % 220, particleFrames[i]);
        }
    }

    /**
     * Restores the -1 sentinels that drawFrameBorder and drawMarkers stop on, and empties the
     * mask, so a new board starts with no visited cells.
     */
    public static void resetHistory() {
        for (int i = 8; i >= 0; i--) {
            historyValues[i] = -1;
        }
        for (int i = 9; i >= 0; i--) {
            historyKeys[i] = -1;
        }
        historyHead = 0;
        historyMask = 0;
    }

    /**
     * key must be 0..8; it selects a bit in historyMask and an entry in historyValues, while
     * historyKeys is a ring of 10 indexed by historyHead.
     */
    public static final void pushHistory(int key, int flag) {
        historyKeys[historyHead] = key;
        historyMask |= (1 << key);
        // historyHead wraps, so after ten pushes the oldest key is overwritten; historyMask keeps
        // every bit until resetHistory.
        historyHead = (historyHead + 1) % 10;
        // This overwrites any earlier value for the same cell, so only the latest push drives that
        // cell's marker.
        historyValues[key] = flag;
    }

    /**
     * Behaves exactly like resetHistory.
     */
    public static final void clearHistory() {
        resetHistory();
    }

    /**
     * Draws the 56x56 board at offX/offY. It draws the background tiles, the frames, the trails
     * and the unvisited cells, then the move lines, then the corner frames and the step progress,
     * and finally an optional overlay. When newestLineOnly is set, only the newest move line is
     * drawn.
     */
    public static final void drawBoard(Graphics g, int tick, int offX, int offY, boolean frame) {
        // A full redraw overrides newestLineOnly, and both flags are cleared at the end, so each
        // lasts a single frame.
        if (fullRedraw) {
            newestLineOnly = false;
        }
        g.translate(offX, offY);
        if (!newestLineOnly) {
            boolean errorFlash = false;
            // An errorTick of -1 means no error. Within 100 ticks of the error the tiles use the
            // flash colours, and after that errorTick is reset to -1 so later frames skip the
            // test.
            if (Actor.errorTick != -1) {
                if (tick - Actor.errorTick < 100) {
                    errorFlash = true;
                } else {
                    Actor.errorTick = -1;
                }
            }
            if (errorFlash) {
                drawTile(g, 56, 56, 0, 9900088);
                drawTile(g, 56, 56, 1, 10952776);
                drawTile(g, 56, 56, 2, 10952776);
            } else {
                drawTile(g, 56, 56, 0, 132920);
                drawTile(g, 56, 56, 1, 1251911);
                drawTile(g, 56, 56, 2, 2304601);
            }
            drawFrameScaled(g, 41, 28, 2, 0);
            drawFrameScaled(g, 42, 28, 52, 0);
            drawMarkers(g, tick);
            // Only cells whose mask bit is clear get a plain cell here; visited cells are
            // highlighted by drawMove inside drawFrameBorder.
            for (int col = 2; col >= 0; col--) {
                for (int row = 2; row >= 0; row--) {
                    int idx = row * 3 + col;
                    if ((historyMask & (1 << idx)) == 0) {
                        drawCell(g, 15 + col * 13, 15 + row * 13, false);
                    }
                }
            }
        }
        // Runs in both modes, because newestLineOnly draws just the latest line.
        drawFrameBorder(g);
        if (!newestLineOnly) {
            drawFrameScaled(g, 40, 0, 0, 0);
            drawFrameScaled(g, 40, 28, 0, 1);
            drawFrameScaled(g, 40, 28, 28, 2);
            drawFrameScaled(g, 40, 0, 28, 3);
            // Skipping a zero stepCount avoids dividing by zero below.
            if (Actor.stepCount > 0) {
                // Progress is in units of 512 per full bar. It animates from the previous step's
                // position to this one over 600*span/512 ticks, with at least 1 tick. Example:
                // stepCount 4 and stepIndex 2 give pos2 256, pos1 128 and total 150, so 75 ticks
                // in, bar = 128 + 64 = 192.
                int pos2 = (Actor.stepIndex << 9) / Actor.stepCount;
                int pos1 = (max(0, Actor.stepIndex - 1) << 9) / Actor.stepCount;
                int span = pos2 - pos1;
                int total = max(1, 600 * span >> 9);
                int elapsed = tick - Actor.stepStartTick;
                int bar = pos1 + min(span, span * elapsed / total);
                // finishSteps runs only after the bar has reached its target and a further 200
                // ticks have passed.
                if (bar == pos2 && elapsed > total + 200) {
                    Actor.finishSteps();
                }
                drawProgress(g, bar, 56, 56);
            }
        }
        g.translate(-offX, -offY);
        if (frame && !newestLineOnly) {
            drawOverlay(g);
        }
        fullRedraw = false;
        newestLineOnly = false;
    }

    /**
     * For each cell with a value and less than 2000 ticks elapsed, draws a trail of frame 44 from
     * the cell centre toward the board centre (28,28). Trail step i is drawn i sevenths of the way
     * there, rounded down, using frame index i.
     */
    public static final void drawMarkers(Graphics g, int tick) {
        for (int col = 2; col >= 0; col--) {
            for (int row = 2; row >= 0; row--) {
                int idx = row * 3 + col;
                int value = historyValues[idx];
                // Taking the absolute value lets negative values also serve as start ticks; only
                // -1 itself means unset, which the next test checks.
                int elapsed = tick - (value < 0 ? -value : value);
                if (value != -1 && elapsed < 2000) {
                    int bx = 15 + col * 13;
                    int by = 15 + row * 13;
                    int stepX = (28 - bx) / 7;
                    int stepY = (28 - by) / 7;
                    int fast;
                    // The head of the trail grows during the first 666 ticks, and after that the
                    // tail catches up, so the visible part is steps slow..fast-1.
                    if (elapsed > 666) {
                        fast = 6;
                    } else {
                        fast = clamp(sinMultiply((elapsed << 8) / 1000, 8), 1, 6);
                    }
                    int slow;
                    if (elapsed < 666) {
                        slow = 0;
                    } else {
                        slow = clamp(sinMultiply((elapsed - 666 << 7) / 1000, 8), 1, 6);
                    }
                    for (int i = fast - 1; i >= slow; i--) {
                        drawFrameScaled(g, 44, bx + i * stepX, by + i * stepY, i);
                    }
                }
            }
        }
    }

    /**
     * Frame 43 is drawn with frame index 1 for a highlighted cell and 0 otherwise.
     */
    private static void drawCell(Graphics g, int cx, int cy, boolean highlight) {
        drawFrameScaled(g, 43, cx, cy, highlight ? 1 : 0);
    }

    /**
     * Outlines one of three nested rectangles. Layer 0 sits at the edge, and layers 1 and 2 are
     * inset by 9 and 18 plus a nextRandom(2) jitter. For w 56 on layer 1 with no jitter, the
     * rectangle is at 9 with width 56 - 18 - 1 = 37.
     */
    private static void drawTile(Graphics g, int w, int h, int layer, int color) {
        g.setColor(color);
        int inset = layer * 9 + (layer != 0 ? nextRandom(2) : 0);
        drawRect(g, inset, inset, w - (inset << 1) - 1, h - (inset << 1) - 1);
    }

    /**
     * Normally walks back through the ring from the newest move, drawing each of up to nine
     * consecutive pairs with random jitter. It stops at the first -1 key.
     */
    public static final void drawFrameBorder(Graphics g) {
        if (newestLineOnly) {
            // Adding 10 before the modulo keeps the ring index non-negative, e.g. historyHead 0
            // gives last 9 and prev 8.
            int last = (10 + historyHead - 1) % 10;
            int prev = (10 + last - 1) % 10;
            drawMove(g, historyKeys[last], historyKeys[prev], 1, false);
            return;
        }
        int last = (10 + historyHead - 1) % 10;
        int prev = (10 + last - 1) % 10;
        int posA = historyKeys[last];
        int posB = historyKeys[prev];
        // When posB is -1 (the oldest recorded move), drawMove draws just the highlighted cell.
        for (int i = 0; posA != -1 && i < 9; i++) {
            drawMove(g, posA, posB, 1, true);
            int tmp = prev;
            prev = (10 + prev - 1) % 10;
            posA = historyKeys[tmp];
            posB = historyKeys[prev];
        }
    }

    /**
     * Maps a cell index to its pixel centre as column pos % 3 and row pos / 3, each 15 + 13 * n;
     * for example pos 5 gives (41, 28). It draws a jagged line from B to A, then highlights both
     * cells.
     */
    public static final void drawMove(Graphics g, int posA, int posB, int randomize, boolean useRand) {
        int cxA = posA % 3;
        int cyA = posA / 3;
        int sxA = 15 + cxA * 13;
        int syA = 15 + cyA * 13;
        if (posB != -1) {
            int cxB = posB % 3;
            int cyB = posB / 3;
            int sxB = 15 + cxB * 13;
            int syB = 15 + cyB * 13;
            // Horizontal means the same row; the shadow line is then offset vertically, and
            // otherwise it is offset horizontally.
            boolean horizontal = syB == syA;
            // drawArrow reads and advances arrowX/arrowY, so they must hold the start
            // point before the loop.
            arrowX = sxB;
            arrowY = syB;
            // each arrow starts where the previous one ended
            for (int i = 2; i >= 0; i--) {
                // Each pass moves 20% of the remaining distance toward A plus jitter. From x 15
                // toward 41 the first pass lands at (15*80 + 41*20)/100 = 20, before jitter.
                drawArrow(g, arrowX, arrowY, sxA, syA, horizontal, randomize, useRand);
            }
            g.setColor(11206655);
            if (horizontal) {
                drawLineRect(g, arrowX, arrowY + 1, sxA, syA + 1);
            } else {
                drawLineRect(g, arrowX + 1, arrowY, sxA + 1, syA);
            }
            g.setColor(16777215);
            drawLineRect(g, arrowX, arrowY, sxA, syA);
            drawCell(g, sxB, syB, true);
        }
        drawCell(g, sxA, syA, true);
    }

    /**
     * Reveals four quadrant frames in turn, each over 128 units of progress: bottom-left from the
     * bottom, top-left from the left, top-right from the top, and bottom-right from the right.
     * Only the quadrant in progress is clipped, and earlier quadrants draw whole.
     */
    public static final void drawProgress(Graphics g, int progress, int w, int h) {
        // The clip is saved and restored so the partial clips below do not leak to later drawing.
        saveClip(g);
        // progress runs 0..512 in four quarters of 128, one per frame quadrant; px is how far the
        // current quarter is revealed, e.g. progress 64 with w 56 gives 64*28>>7 = 14.
        int px = (progress & 127) * (w >> 1) >> 7;
        // Example: progress 64 with w 56 gives px 14, so the bottom 14 rows of the first quadrant
        // show.
        if (progress > 0) {
            if (progress < 128) {
                g.setClip(0, h - px, w, h);
            }
            drawFrameScaled(g, 39, 0, h >> 1, 3);
            if (progress > 128) {
                if (progress < 256) {
                    g.setClip(0, 0, px, h);
                }
                drawFrameScaled(g, 39, 0, 0, 0);
                if (progress > 256) {
                    if (progress < 384) {
                        g.setClip(0, 0, w, px);
                    }
                    drawFrameScaled(g, 39, w >> 1, 0, 1);
                    if (progress > 384) {
                        if (progress < 512) {
                            g.setClip(w - px, 0, w, h);
                        }
                        drawFrameScaled(g, 39, w >> 1, h >> 1, 2);
                    }
                }
            }
        }
        restoreClip(g);
    }

    /**
     * Sets arrowX/arrowY to the point 20% of the way from start to end, offset by jitter of
     * nextRandom(2*randomize) - randomize. Without useRand the offset is the fixed (randomize >>
     * 1) - randomize, which is -1 for randomize 1. Two side lines and a white centre line are
     * drawn from start to that point.
     */
    private static final void drawArrow(Graphics g, int startX, int startY, int endX, int endY, boolean horizontal, int randomize, boolean useRand) {
        int randX = useRand ? nextRandom(randomize << 1) : randomize >> 1;
        int randY = useRand ? nextRandom(randomize << 1) : randomize >> 1;
        arrowX = randX - randomize + (startX * 80 + endX * 20) / 100;
        arrowY = randY - randomize + (startY * 80 + endY * 20) / 100;
        g.setColor(35071);
        if (horizontal) {
            drawLineRect(g, startX, startY + 1, arrowX, arrowY + 1);
            drawLineRect(g, startX, startY - 1, arrowX, arrowY - 1);
        } else {
            drawLineRect(g, startX + 1, startY, arrowX + 1, arrowY);
            drawLineRect(g, startX - 1, startY, arrowX - 1, arrowY);
        }
        g.setColor(16777215);
        drawLineRect(g, startX, startY, arrowX, arrowY);
    }

    /**
     * Draws the glyph four times shifted by one pixel in the derived colour, then once in place in
     * baseColor, which gives an outline. invert replaces the type colour with a fixed one, and
     * effect derives both colours again through scaleColor.
     */
    public static final void drawLabel(Graphics g, int cx, int cy, int type, boolean invert, boolean effect) {
        int baseColor = invert ? 16721664 : colorFor(type);
        int color = scaleColor(baseColor, 3, 6);
        if (effect) {
            baseColor = scaleColor(color, 30, 4);
            color = scaleColor(color, 12, 4);
        }
        drawSegments(g, cx, cy - 1, type, color);
        drawSegments(g, cx + 1, cy, type, color);
        drawSegments(g, cx - 1, cy, type, color);
        drawSegments(g, cx, cy + 1, type, color);
        drawSegments(g, cx, cy, type, baseColor);
    }

    /**
     * Joins each consecutive pair of grid points from the glyph's nibbles. A glyph with n points
     * draws n-1 lines, and a single point draws nothing.
     */
    public static final void drawSegments(Graphics g, int ox, int oy, int type, int color) {
        g.setColor(color);
        // each nibble is a point (1-9) on a 3x3 grid; consecutive points are joined by lines
        int bits = bitTable[type];
        int prev = -1;
        while (bits != 0) {
            int seg = bits & 15;
            if (prev != -1) {
                drawLineRect(g,
                        ox + colOffset(seg) * segmentScale,
                        oy + rowOffset(seg) * segmentScale,
                        ox + colOffset(prev) * segmentScale,
                        oy + rowOffset(prev) * segmentScale);
            }
            prev = seg;
            bits >>= 4;
        }
    }

    /**
     * Types below 7 and types below 28, both read from colorThresholds, get their own colours; any
     * other type is white.
     */
    public static final int colorFor(int type) {
        if (type < colorThresholds[3]) {
            return 11197951;
        }
        if (type < colorThresholds[8]) {
            return 10092441;
        }
        return 16777215;
    }

    /**
     * Maps points 1..9 to row -1..1; for example point 6 gives (5 / 3) - 1 = 0.
     */
    private static int rowOffset(int seg) {
        return (seg - 1) / 3 - 1;
    }

    /**
     * Maps points 1..9 to column -1..1; for example point 6 gives (5 % 3) - 1 = 1.
     */
    private static int colOffset(int seg) {
        return (seg - 1) % 3 - 1;
    }

    public static void applyFlags() {
        // Always adds bits 1 and 0x80 to the stage flags before sending.
        sendFlags(1 | stageFlags | 0x80, 128);
    }

    /**
     * Table set numbers are 1-based, hence currentLevelId + 1; findStage callers use the same
     * stage + 1 rule.
     */
    public static void loadCurrentStage() {
        setLevel(getCurrentStage());
        loadStageFlags(currentLevelId + 1);
    }

    public static void loadPreviousStage() {
        setLevel(previousLevel);
        loadStageFlags(previousLevel + 1);
    }

    public static boolean isCampaignChapterStart() {
        return isCampaign() && isChapterStart();
    }

    /**
     * getLabel, getHint and getCaption all return the current story row's name.
     */
    public static String getLabel() {
        return getStageName();
    }

    public static String getHint() {
        return getStageName();
    }

    public static String getCaption() {
        return getStageName();
    }

    /**
     * repaintScreen, redrawScreen and refreshScreen all simply call drawScreen.
     */
    public static void repaintScreen() {
        drawScreen();
    }

    public static void redrawScreen() {
        drawScreen();
    }

    public static void refreshScreen() {
        drawScreen();
    }

    public static void resetMode() {
        setMode(0);
    }

    /**
     * When a redraw is due, clears the screen, leaving a 15-pixel strip at the bottom unless it is
     * in full-screen mode. It rebuilds the scene only when the story row's columns 3 and 4 or the
     * cached draw values change. It then copies rows 9..115 of backBuffer to the screen, and draws
     * the soft keys only on a full redraw.
     */
    public static final void drawScreen() {
        Graphics g = currentGraphics();
        if (shouldRedraw()) {
            screenGraphics.setColor(0);
            boolean fullScreen = isFullScreen();
            fillRect(screenGraphics, 0, 0, 176, 220 - (fullScreen ? 0 : 15));
        }

        showScreen(2);

        int flag = readStageInfo(storyRow, 3);
        int range = readStageInfo(storyRow, 4);
        if (lastDrawnC != lastDrawnD || flag != lastDrawnB || range != lastDrawnA) {
            lastDrawnB = flag;

            drawScene(g, range, -1, false, true);

            int itemType = 16 + flag;
            int size = sizeFor(flag);
            int baseY = 107;
            int offset = 0;
            // The item sits at baseY unless its origin lies lower; then it is pushed down by the
            // excess plus 5. For an origin of 115, offset is 13 and the frame is drawn at y 111.
            int sceneBottom = getOriginY(itemType);
            if (sceneBottom > baseY) {
                offset = sceneBottom - baseY + 5;
            }
            g.translate(0, 15);
            drawFrame(g, itemType, size, baseY + offset - 9);
            g.translate(0, -15);
        }

        Graphics g2 = screenGraphics;
        Image img = backBuffer;
        saveClip(g2);
        g2.setClip(0, 9, 176, 107);
        g2.drawImage(img, 0, 9, Graphics.TOP | Graphics.LEFT);

        restoreClip(g2);
        drawRowSpan(2252340990050372L, 502522708054L, 23926214834454534L, 23925888416940037L, 0, 0, false, false);

        if (!shouldRedraw()) {
            return;
        }

        drawSoftKeys();
    }

    /**
     * Returns a percentage of the 176-pixel width: 90% for type 5, 5% for types 1 and 3, and 95%
     * otherwise, so 95% gives 16720 / 100 = 167.
     */
    public static final int sizeFor(int type) {
        int w;
        if (type == 5) {
            w = 90;
        } else if (type == 1 || type == 3) {
            w = 5;
        } else {
            w = 95;
        }
        return w * 176 / 100;
    }

    /**
     * Story row names are strings from index 163 onward, one per row.
     */
    public static final String getStageName() {
        return getString(163 + storyRow);
    }

    /**
     * A row whose column 0 is 0 continues the previous row; findStage only matches rows whose
     * column 0 is 1.
     */
    public static boolean nextRowContinues() {
        // 141 is the last story row, so no next row can continue its sequence.
        if (storyRow == 141) {
            return false;
        }
        return readStageInfo(storyRow + 1, 0) == 0;
    }

    /**
     * Advancing needs the transition displayed and not opening, and no continuation row next.
     */
    public final boolean canAdvance() {
        FontSet layer = getTransition();
        return layer.display()
                && !transitionOpening()
                && !nextRowContinues();
    }

    public static void advanceStage() {
        markDirty(true);
        storyRow++;
    }

    /**
     * A stage counts as done when column 2 of the current row is 0.
     */
    public static boolean isStageDone() {
        int state = readStageInfo(storyRow, 2);
        return state == 0;
    }

    /**
     * Checks for a row of the current stage with state 2, which is the row markSolved would jump
     * to; challenge mode always answers false.
     */
    public static boolean hasNextStage() {
        if (isChallenge()) {
            return false;
        }
        return findStage(getCurrentStage() + 1, 2) != -1;
    }

    /**
     * Matches the lookup markPending performs.
     */
    public static boolean hasPendingStage() {
        return findStage(previousLevel + 1, 3) != -1;
    }

    public static void nextStage() {
        storyRow++;
    }

    /**
     * State -1 matches any row, so this jumps to the stage's first row.
     */
    public final void undoMove() {
        int stage = getCurrentStage();
        setStage(stage, (byte) -1);
    }

    public final void markSolved() {
        int stage = getCurrentStage();
        setStage(stage, (byte) 2);
    }

    public final void markPending() {
        setStage(previousLevel, (byte) 3);
    }

    /**
     * storyRow becomes -1 when no row matches; resetFlags then runs in either case.
     */
    private static void setStage(int stage, byte state) {
        storyRow = findStage(stage + 1, state);
        resetFlags();
    }

    /**
     * Linear scan of all 142 rows that returns the first row starting an entry with this set
     * number and, unless state is -1, with this column 2 value.
     */
    public static final int findStage(int setNum, int state) {
        for (int i = 0; i < 142; i++) {
            if (readStageInfo(i, 0) == 1
                    && readStageInfo(i, 1) == setNum
                    && (state == -1 || readStageInfo(i, 2) == state)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * ORs one bit per matching row into stageFlags and replaces the old flags. Example: a row
     * whose type maps to dataB value 3 adds 2048 << 3 = 16384. lastLevelType ends as the last such
     * row in table order whose value is 1 or 3, and it is left unchanged if none match.
     */
    public static final void loadStageFlags(int setNum) {
        int flags = 0;
        for (int i = 0; i < 142; i++) {
            if (readStageInfo(i, 1) == setNum) {
                int idx = readStageInfo(i, 4);
                byte stageState = dataB[idx];
                flags |= 2048 << (stageState - 0);
                if (stageState == 1 || stageState == 3) {
                    lastLevelType = idx;
                }
            }
        }
        stageFlags = flags;
    }

    /**
     * Rows 0..106 live in bank 8 and rows 107..141 in bank 9, which is rebased to 0.
     */
    public static final int readStageInfo(int stage, int key) {
        if (stage < 107) {
            return readStageValue(8, stage, key);
        } else {
            return readStageValue(9, stage - 107, key);
        }
    }

    /**
     * Campaign and challenge are the two values of one flag, so exactly one of isCampaign and
     * isChallenge is true.
     */
    public static final boolean isCampaign() {
        return campaignMode;
    }

    public static final boolean isChallenge() {
        return !campaignMode;
    }

    public static void enable() {
        campaignMode = true;
    }

    public static void disable() {
        campaignMode = false;
    }

    /**
     * The three rank targets are in thousands. Campaign uses defaultThresholds, and challenge uses
     * currentLevelId's triple in frameTable.
     */
    public static String getScoreText() {
        String text = getString(319 + colorSetting);
        int target1 = 0;
        int target2 = 0;
        int target3 = 0;
        if (!isChallenge()) {
            target1 = defaultThresholds[0] * 1000;
            target2 = defaultThresholds[1] * 1000;
            target3 = defaultThresholds[2] * 1000;
        } else {
            int idx = currentLevelId;
            target1 = frameTable[idx * 3 + 0] * 1000;
            target2 = frameTable[idx * 3 + 1] * 1000;
            target3 = frameTable[idx * 3 + 2] * 1000;
        }
        return buildMessage(75, text,
                intToString(target1),
                intToString(target2),
                intToString(target3));
    }

    /**
     * Returns the highest rank whose threshold the value reaches, or -1 below all three. For level
     * 0 (30, 50, 55 thousand), a value of 52000 gives rank 1.
     */
    public static final byte rankFor(int idx, int value) {
        for (byte rank = 2; rank >= 0; rank--) {
            int threshold = frameTable[idx * 3 + rank] * 1000;
            if (value >= threshold) {
                return rank;
            }
        }
        return -1;
    }

    /**
     * Reads 19 four-byte ints from level 18 down to level 0, which is the same order writeRecords
     * uses, so a write followed by a read round-trips. Returns the offset past the 76 bytes.
     */
    public static final int readRecords(byte[] data, int offset) {
        for (int i = 18; i >= 0; i--) {
            recordTimes[i] = readInt(data, offset);
            offset += 4;
        }
        return offset;
    }

    public static final int writeRecords(byte[] data, int offset) {
        for (int i = 18; i >= 0; i--) {
            offset = writeInt(data, offset, recordTimes[i]);
        }
        return offset;
    }

    public static final void clearRecords() {
        for (int i = 18; i >= 0; i--) {
            recordTimes[i] = 0;
        }
    }

    /**
     * The selected slot is locked when its entryTable index is past highestLevel.
     */
    public static boolean isSelectedLevelLocked() {
        return findSlot2(chapterPos) > highestLevel;
    }

    public static void resetCursor() {
        chapterPos = 0;
    }

    public static int getMaxCount() {
        return 5;
    }

    public static int countValidSlots() {
        // chapterStarts holds the start index of each of five groups; a group ends one before the next
        // group's start, and the last group ends at 18.
        byte start = chapterStarts[challengeChapter];
        int limit = 0;
        if (challengeChapter == 4) {
            limit = 18;
        } else {
            limit = chapterStarts[challengeChapter + 1] - 1;
        }
        byte end = nextValidIndex(limit, false);
        int count = 0;
        // Counts the non -1 entries from the computed end back to the chapter start.
        for (int i = end; i >= start; i--) {
            if (entryTable[i] != -1) {
                count++;
            }
        }
        return count;
    }

    public static String getMenuText(int index) {
        return getString(322 + index);
    }

    public static String getLevelName(int slot) {
        byte idx = findSlot2(slot);
        return formatLabel(entryTable[idx] + 1);
    }

    /**
     * Converts a visible slot number in the current chapter to an entryTable index. It steps
     * forward from the chapter start and counts only entries that are not -1. Slot 0 returns the
     * start itself; in chapter 1 (start 3) with entries 4 and 5 valid, slot 2 gives 5.
     */
    public static final byte findSlot2(int targetIndex) {
        byte pos = chapterStarts[challengeChapter];
        while (targetIndex > 0) {
            pos++;
            if (entryTable[pos] != -1) {
                targetIndex--;
            }
        }
        return pos;
    }

    public static void showAlert() {
        drawDialog(1, getString(37), null);
    }

    /**
     * Shows the chapter title, then either the locked notice or the slot's record with its rank.
     */
    public static void showResult() {
        drawDialog(2, getString(322 + challengeChapter), getString(37));
        byte idx = findSlot2(chapterPos);
        if (idx > highestLevel) {
            showNotice(3);
            return;
        }
        // A locked level has no record yet: an index past highestLevel shows the notice instead.
        byte rank = rankFor(idx, recordTimes[idx]);
        drawLabelAt(3, recordTimes[idx], rank, getString(316));
    }

    public static final void showNotice(int count) {
        if (isLargeScreen()) {
            drawRowLabel(count, 0, getString(317));
        }
    }

    public static void showConfirm() {
        showPrompt(-1, getString(82), true);
    }

    public static void showToggle() {
        showTitle(soundOn ? getString(1) : getString(2));
    }

    public static void showBack() {
        showPrompt(-1, getString(86), true);
    }

    /**
     * Rank 0..2 selects prompt 13..15, and rank -1 selects 12.
     */
    public static void showRank() {
        byte rank = rankFor(currentLevelId, currentScore);
        showPrompt(13 + rank, getString(114), true);
    }

    /**
     * Message 70 means the current score equals the stored record; a score of 0 never counts as a
     * match, and message 69 then shows the previous best.
     */
    public static String getRankLabel() {
        boolean isBest = currentScore != 0 && recordTimes[currentLevelId] == currentScore;
        String best = isBest ? null : intToString(recordTimes[currentLevelId]);
        return buildMessage(isBest ? 70 : 69,
                intToString(currentScore),
                best, null, null);
    }

    public static String getRankTitle() {
        byte rank = rankFor(currentLevelId, currentScore);
        // A rank of -1 selects string 70.
        return getString(71 + rank);
    }

    /**
     * The same ranking as rankFor, but against the campaign's defaultThresholds.
     */
    public static final byte rankForValue(int value) {
        for (byte rank = 2; rank >= 0; rank--) {
            if (value >= defaultThresholds[rank] * 1000) {
                return rank;
            }
        }
        return -1;
    }

    /**
     * refreshView and refreshState do the same two steps.
     */
    public final void refreshView() {
        resetSession();
        reloadView();
    }

    public final void refreshState() {
        resetSession();
        reloadView();
    }

    public static void resetScore() {
        resetSession();
        delay(1000);
    }

    /**
     * setScore(0) also resets scoreText, and enabledScore in campaign mode.
     */
    public static void initSession() {
        baseLevel = nextValidIndex(0, true);
        notAtLast = false;
        setScore(0);
    }

    public static boolean hasRank() {
        return isRankValid(currentLevelId, currentScore);
    }

    /**
     * Challenge records are per level in recordTimes, while campaign bests live in two separate
     * fields.
     */
    public static void updateRecord() {
        // In challenge mode only a strictly higher score replaces the level record; in the campaign
        // ties also update, and level 18 has its own best in bestRecordB.
        if (isChallenge()) {
            if (currentScore > recordTimes[currentLevelId]) {
                recordTimes[currentLevelId] = currentScore;
            }
        } else {
            if (currentScore >= bestRecordA) {
                bestRecordA = currentScore;
            }
            if (currentLevelId == 18 && currentScore >= bestRecordB) {
                bestRecordB = currentScore;
            }
        }
    }

    /**
     * True when the score reaches at least rank 0 for the active mode's thresholds.
     */
    public static final boolean isRankValid(int level, int score) {
        if (isChallenge()) {
            return rankFor(level, score) != -1;
        } else {
            return rankForValue(score) != -1;
        }
    }

    public static final boolean isChapterStart() {
        int stage = getCurrentStage();
        // True when the current stage equals one of the five group start entries in chapterStarts.
        for (int i = 4; i >= 0; i--) {
            if (chapterStarts[i] == stage) {
                return true;
            }
        }
        return false;
    }

    /**
     * Negative amounts add nothing. Both operands are at most 1073741823, so their sum, at most
     * 2147483646, fits in an int before setScore caps it again.
     */
    public static final void addScore(int value) {
        int amount = clamp(value, 0, 1073741823);
        setScore(currentScore + amount);
    }

    public static final void setScore(int score) {
        currentScore = clamp(score, 0, 1073741823);
        if (isCampaign()) {
            // enabledScore mirrors the score only in campaign mode; the score text is always
            // refreshed.
            enabledScore = currentScore;
        }
        scoreText = intToString(currentScore);
    }

    public static final int getCurrentStage() {
        // Challenge mode takes the level at the chapter position; otherwise the campaign level is
        // used.
        return isChallenge() ? findSlot2(chapterPos) : baseLevel;
    }

    /**
     * Requires notAtLast with sound off.
     */
    public static boolean isActive() {
        return notAtLast && !soundOn;
    }

    /**
     * Waits through delay(1000) before createWorlds.
     */
    public static void restartWorlds() {
        delay(1000);
        createWorlds();
    }
}
