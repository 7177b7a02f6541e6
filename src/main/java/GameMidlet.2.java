/*
 * Keeps the game's shared static state and helpers: it loads bitmap and system fonts and packed
 * integer tables from resources, then draws and measures text through per-font glyph tables. It
 * also tracks key input in 64-bit masks, stores a save record in RMS, and does 20.12 fixed-point
 * math and image drawing. Resource parsing, record loading and record saving all pass through the
 * one `header` byte buffer, so each must finish with it before another starts. Each frame,
 * paintScreen advances the logic unless paused and then applies deferred key releases with
 * clearMasks. keyPressed and keyReleased change the masks while holding `lock`.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMidlet extends MIDlet implements Runnable {
    public static int frameDelay2 = 60;
    public static int currentIndex;
    /**
     * Monitor held by keyPressed and keyReleased while they change the key masks, press and
     * release times and pressFrame.
     */
    public static final Object lock = new Object();
    public static int drawX;
    public static int drawY;
    private static int[] glyphWidths = new int[72];
    private static final int[] buffer2 = new int[16];
    private static int[] colorTable = {0, 3, 0};
    private static int[] colorTable2 = {0, 3, 0};
    private static int[] channelOwner = {-1, -1, -1};
    private static final int[] stringOffsets = new int[341];
    /**
     * Shared byte buffer: initFonts and initTables2 parse it right after readResource, loadRecord
     * reads record 1 into it and saveRecord writes into it, so one use must be finished before the
     * next overwrites it.
     */
    public static final byte[] header = new byte[8295];
    private static Image[] images;
    private static byte[][] glyphMaskA;
    private static short[][] glyphRangesA;
    private static byte[][] glyphMaskB;
    private static short[][] glyphRangesB;
    private static byte[][] fontHeaders;
    private static byte[][] advanceTable;
    private static short[][] glyphMetrics;
    private static Font[] fonts;
    public static String statusText;
    public static int fontIndex;
    public static int[][] dbTables;
    public static int[] dbColumns;
    private static int languageCount;
    private static String currentLanguage;
    private static int languageIndex;
    private static String languageList;
    private static final FontSet[] layers = new FontSet[4];
    private static char separator;
    public static int frameCount;
    public static int layerCount;
    public static int inputFrame;
    public static volatile int stepCounter;
    private static boolean dirty;
    private static int[] levelBuffer;
    private static final Clock clock = new Clock(null);
    private static int[] cropW;
    private static int[] cropH;
    private static boolean firstPass;
    private static FontSet activeHandler;
    public static int gameCols;
    public static int colCount;
    public static final int screenWidthFixed = 176 << 12; // screen width in 20.12 fixed point
    public static final int maxHeight = 220 << 12; // screen height in 20.12 fixed point
    public static final int worldCenterX = 917504 >> 12; // world centre x in pixels
    public static final StringBuffer logBuffer = new StringBuffer(1000);
    public static byte areaKind;
    public static int[] pageIds;
    public static boolean optionEnabled;
    public static boolean modeEnabled;
    public static int bgColor;
    public static int drawW;
    public static boolean ready;
    public static boolean loaded;
    public static byte[] recordBytes;
    public static int[] valueTable;
    public static byte[] stateBytes;
    public static int[] slotValues;
    public static final int[] constTable = {25, 55, 387, 5257, 79761, 1268084, 19306561, 40, 70, 919, 1811, 889, 1139, 29011, 28985, 21143, 29465, 16743, 231235, 157762, 202313, 235591, 227685, 3622179, 4352117, 2331975, 3698985, 4339332, 206742, 292902, 29544, 29065, 23, 57, 19, 121};
    public static int[] indexTable;
    public static String message;

    /**
     * Parses the "/fnt" resource in two sections: first the glyph tables with per-language mask
     * overrides, then the per-font header blocks with optional advance tables. Only the current
     * language's overrides are applied.
     */
    public static final void initFonts() {
        readResource("/fnt");
        // The first three bytes are skipped; the byte at offset 3 is the glyph table count.
        int pos = 3;
        glyphRangesA = new short[header[pos++]][];
        glyphMaskA = new byte[glyphRangesA.length][];
        glyphRangesB = new short[glyphRangesA.length][];
        glyphMaskB = new byte[glyphRangesA.length][];
        for (int font = 0; font < glyphRangesA.length; font = font + 1) {
            // Two bytes before each glyph table pair are skipped unread.
            pos += 2;
            pos = loadGlyphTable(font, glyphMaskA, glyphRangesA, pos);
            pos = loadGlyphTable(font, glyphMaskB, glyphRangesB, pos);
            final int langCount = getLanguageCount();
            for (int lang = 0; lang < langCount; lang = lang + 1) {
                // Every language block is read, because the cursor must pass over the blocks of
                // other languages to reach later data.
                int count = readByte(header, pos);
                pos++;
                for (int entry = 0; entry < count; entry++) {
                    // only the entries of the current language are applied
                    if (lang == getLanguageIndex()) {
                        char c = readChar(header, pos);
                        pos += 2;
                        byte mask1 = readByte(header, pos);
                        pos++;
                        byte mask2 = readByte(header, pos);
                        pos++;
                        int index = findRange(glyphRangesA[font], c);
                        // The slot is the range's base index plus the character's distance from
                        // the range's first character, e.g. base 40, first 'A', char 'C' gives
                        // slot 42.
                        glyphMaskA[font][glyphRangesA[font][index * 3 + 2] + c - glyphRangesA[font][index * 3 + 0]] = mask1;
                        index = findRange(glyphRangesB[font], c);
                        glyphMaskB[font][glyphRangesB[font][index * 3 + 2] + c - glyphRangesB[font][index * 3 + 0]] = mask2;
                    } else {
                        // Each override entry is a 2-byte char plus two mask bytes, so a skipped
                        // entry is still 4 bytes.
                        pos += 4;
                    }
                }
            }
        }
        // Second section: a count byte, then for each font two skipped bytes, a 16-bit big-endian
        // length and that many header bytes.
        glyphMetrics = new short[header[pos++]][];
        advanceTable = new byte[glyphMetrics.length][];
        for (int font = 0; font < glyphMetrics.length; font = font + 1) {
            pos += 2;
            short len = readShort2(header, pos);
            pos += 2;
            fontHeaders[font] = new byte[len];
            System.arraycopy(header, pos, fontHeaders[font], 0, fontHeaders[font].length);
            pos += len;
            // Header byte 0 equal to 1 marks a bitmap font, and byte 10 equal to 1 means a
            // per-character advance table follows.
            if (fontHeaders[font][0] == 1 && fontHeaders[font][10] == 1) {
                pos = loadGlyphTable(font, advanceTable, glyphMetrics, pos);
            }
        }
        for (int font = 0; font < 5; font++) {
            if (fontHeaders[font][0] == 0) {
                byte style = fontHeaders[font][1];
                // The masks split the style byte into the MIDP face (0x60), style (0x7) and size
                // (0x18) bit fields that Font.getFont takes.
                fonts[font] = Font.getFont(style & 0x60, style & 0x7, style & 0x18);
            }
        }
    }

    /**
     * Draws `length` characters from a String or char[] and returns the width it advanced. Unlike
     * measureText, it does not skip '|' or brace spans.
     */
    private static final int drawText(int gfx, Graphics g, Object str, int offset, int length, int startX, int startY, int anchor) {
        if (length == 0) return 0;
        final byte[] fdata = fontHeaders[gfx];
        final boolean isString = (str instanceof String);
        int y = startY + fdata[3];
        // Header bytes 7 and 9 are the image ids for normal and shadow frames, byte 8 turns the
        // shadow on, and byte 6 is the shadow's vertical offset.
        final byte imgNorm = fdata[7], imgShadow = fdata[9];
        final boolean shadow = (fdata[8] != 0);
        final int lineHeight = fontLineHeight(gfx), glyphWidth = getOriginX(imgNorm), leading = (fdata[6]);
        int x = startX;
        // The anchor bits follow the Graphics constants. RIGHT (8) shifts x left by the full width
        // and HCENTER (1) by half. BOTTOM (32), VCENTER (2) and BASELINE (64) shift y using
        // fontLineHeight() as the line height.
        if ((anchor & 8) > 0) {
            x -= measureText(gfx, str, offset, length);
        } else if ((anchor & 1) > 0) {
            x -= measureText(gfx, str, offset, length) >> 1;
        }
        if ((anchor & 32) > 0) {
            y -= lineHeight;
        } else if ((anchor & 2) > 0) {
            y -= lineHeight >> 1;
        } else if ((anchor & 64) > 0) {
            y -= lineHeight - fdata[4];
        }
        final int left = x;
        int bearing = 0;
        for (int i = offset; i < offset + length; ++i) {
            // The bearing read for the previous character shifts this one, so each glyph's bearing
            // affects where the next glyph starts.
            int gx = x + bearing;
            char ch = isString ? ((String) str).charAt(i) : ((char[]) str)[i];
            int index = glyphMask(gfx, ch);
            bearing = glyphLeftBearing(gfx, ch);
            if (index == -2) {
                // missing glyph
                g.setColor(0xFF0000);
                drawBar(g, gx, y, glyphWidth, lineHeight);
            } else if (index != -1) {
                drawFrame(g, imgNorm, gx, y, index);
                int a;
                if (shadow && (a = glyphShadowMask(gfx, ch)) != -1) {
                    drawFrame(g, imgShadow, gx, y + leading, a);
                }
            }
            x = gx + glyphAdvance(gfx, ch);
            // When the last character has no glyph, its own bearing is added, so the returned
            // width includes it.
            if (index == -1 && i == offset + length - 1) {
                x += bearing;
            }
        }
        return (length == 0) ? 0 : x - left;
    }

    /**
     * Range tables store triples of first char, last char and base index, with the triple count
     * kept at index 24, so a table holds at most eight ranges. Returns the range number, or -1
     * when no range covers the character.
     */
    private static int findRange(short[] a, char ch) {
        for (int i = 0; i < a[24]; i = i + 1) {
            final int j = i * 3;
            if (ch >= a[j + 0] && ch <= a[j + 1]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the frame index for the character in the font's glyph table (header byte 11). A
     * value of -1 means nothing is drawn and -2 means a missing glyph, which drawText shows as a
     * red bar. Characters outside every range also give -1.
     */
    private static final int glyphMask(int gfx, char ch) {
        final int index = fontHeaders[gfx][11];
        int range;
        if (((range = findRange(glyphRangesA[index], ch)) >= 0)) {
            return glyphMaskA[index][(glyphRangesA[index][(range * 3) + 2] + ch) - glyphRangesA[index][(range * 3) + 0]];
        }
        return -1;
    }

    private static final int glyphShadowMask(int gfx, char ch) {
        final int index = fontHeaders[gfx][11];
        int range;
        if (((range = findRange(glyphRangesB[index], ch)) >= 0)) {
            return glyphMaskB[index][(glyphRangesB[index][(range * 3) + 2] + ch) - glyphRangesB[index][(range * 3) + 0]];
        }
        return -1;
    }

    /**
     * Gives 0 outside the span stored at indices 25 and 26 of table A. Example: getOriginX value
     * 10, header byte 1 equal to 8 and table entry 6 give 6 - 8 + 10 = 8. Together with
     * glyphLeftBearing's 8 - 10 = -2, the next glyph starts 6 pixels on, which is exactly the
     * table entry.
     */
    private static final int glyphAdvance(int gfx, char ch) {
        final byte[] fdata = fontHeaders[gfx];
        final short[] aShort = glyphRangesA[fdata[11]];
        final short[] ss = glyphMetrics[gfx];
        int range;
        if (ch >= aShort[25] && ch <= aShort[26]) {
            if (fdata[10] != 0
                && (range = findRange(ss, ch)) >= 0) {
                return advanceTable[gfx][(ss[(range * 3) + 2] + ch) - ss[(range * 3) + 0]] - fdata[1] + (getOriginX(fdata[7]));
            } else {
                return (getOriginX(fdata[7]));
            }
        } else {
            return 0;
        }
    }

    /**
     * Outside the span, header byte 2 is used when it is not negative, otherwise the getOriginX
     * value of the normal image.
     */
    private static final int glyphLeftBearing(int gfx, char ch) {
        final byte[] fdata = fontHeaders[gfx];
        final short[] aShort = glyphRangesA[fdata[11]];
        if (ch >= aShort[25] && ch <= aShort[26]) {
            return fdata[1] - (getOriginX(fdata[7]));
        } else if ((fdata[2] < 0))
            return (getOriginX(fdata[7]));
        else return fdata[2];
    }

    /**
     * Scans from the last character back to the first. It ignores '|' and skips a '}' back to its
     * matching '{', so brace spans add no width.
     */
    private static final int measureText(int gfx, Object str, int offset, int length) {
        if (length == 0) return 0;
        int x = 0;
        String s = null;
        char[] c = null;
        if (str instanceof String) {
            s = (String) str;
        } else {
            c = (char[]) str;
        }
        for (int i = length - 1, j = -1; i >= 0; i = i - 1) {
            char ch = (s != null) ? s.charAt(offset + i) : c[offset + i];
            if (ch != '|') {
                if (ch == '}') {
                    // skip everything back to the opening brace
                    do {
                        i--;
                    } while (i >= 0 && ((s != null) ? s.charAt(offset + i) : c[offset + i]) != '{');
                } else {
                    // j is the rightmost measured character; every measured character left of it
                    // also adds its bearing, as drawText applies each bearing to the glyph after
                    // it.
                    if (j == -1) {
                        j = i;
                    }
                    x += glyphAdvance(gfx, ch);
                    if (i < j) {
                        x += glyphLeftBearing(gfx, ch);
                    }
                }
            }
        }
        return x;
    }

    public static final int fontAscent(int gfx) {
        final byte[] fontHeader = fontHeaders[gfx];
        return (getOriginY(fontHeader[7]) - fontHeader[6]);
    }

    /**
     * Line height used by drawText for anchoring and for the missing-glyph bar; fontHeight differs
     * only in adding header byte 5 instead of byte 4.
     */
    private static final int fontLineHeight(int gfx) {
        final byte[] fontHeader = fontHeaders[gfx];
        return (getOriginY(fontHeader[7]) + fontHeader[3] + fontHeader[4]);
    }

    private static final int fontHeight(int gfx) {
        final byte[] fontHeader = fontHeaders[gfx];
        return (getOriginY(fontHeader[7]) + fontHeader[3] + fontHeaders[gfx][5]);
    }

    /**
     * Steps fontIndex through fonts 0 to 4. After font 4 it returns to -1, clears statusText and
     * marks the screen dirty.
     */
    public static final void nextFont() {
        if (++fontIndex >= 5) {
            fontIndex = -1;
            statusText = null;
            markDirty(true);
            return;
        } else {
            // A font is shown only when it is a bitmap font and both its normal and shadow images
            // are available; statusText then lists every character with a drawable glyph.
            if (fontHeaders[fontIndex][0] == 1 && getImage(fontHeaders[fontIndex][7], 0) != null && getImage(fontHeaders[fontIndex][9], 0) != null) {
                final short[] aShort = glyphRangesA[fontHeaders[fontIndex][11]];
                final StringBuffer sb = new StringBuffer();
                for (int i = 0; i < aShort[24]; i = i + 1) {
                    for (int j = aShort[(i * 3) + 0]; j <= aShort[(i * 3) + 1]; j = j + 1) {
                        char ch = (char) j;
                        int is = glyphMask(fontIndex, ch);
                        if ((is != -1 && is != -2)) {
                            sb.append(ch);
                        }
                    }
                }
                statusText = sb.toString();
            }
            else nextFont();
            return;
        }
    }

    /**
     * Fills the area grey and wraps statusText in the font chosen by nextFont; it draws nothing
     * while statusText is null.
     */
    public static final void drawPageText(Graphics g, int W, int H) {
        if ((statusText != null)) {
            g.setColor(0x666666);
            drawBar(g, 0, 0, W, H);
            drawWrappedText(g, 0, 0, W, H, statusText, fontIndex, fontIndex, 6);
        }
    }
    public static final int getMirrorFlag() {
        return getFlagsValue();
    }
    private static int cheatCode;
    /**
     * pressedMask holds game-action bits, heldMask holds raw key codes 0 to 63, and heldNegMask
     * holds the negated codes -1 to -63. The *Release masks keep releases that clearMasks applies
     * later.
     */
    private static long pressedMask;
    private static long releasedMask;
    private static long heldMask;
    private static long heldNegMask;
    private static long heldReleaseMask;
    private static long heldNegReleaseMask;
    private static int pressTime;
    private static int releaseTime;
    /**
     * inputFrame at the most recent press; keyReleased compares against it to decide whether to
     * clear a bit now or defer the release.
     */
    private static int pressFrame;

    /**
     * Negative key codes are looked up in heldNegMask by their absolute value.
     */
    public static final boolean isHeld(int key) {
        if (key >= 0) {
            return (heldMask & 1L << key) > 0L;
        } else {
            return (heldNegMask & 1L << -key) > 0L;
        }
    }

    public static final boolean isTapped(int action) {
        return (pressedMask & 1L << action) > 0L;
    }

    public static final void clearPressed() {
        pressedMask = 0;
    }

    public static final void clearHeld() {
        heldMask = 0;
        heldNegMask = 0;
    }

    public static final int getPressTime() {
        return pressTime;
    }

    public static final int getReleaseTime() {
        return releaseTime;
    }

    public static final void resetTimes() {
        pressTime = 0;
        releaseTime = 0;
    }

    /**
     * Returns the negated press time when `key` equals the last press time and either a release
     * came after it or fewer than `delay` time units have passed; otherwise returns the press
     * time.
     */
    public static final int repeatKey(int key, int delay) {
        final int now = getFrameTime();
        final int pt = getPressTime();
        final int rt = getReleaseTime();
        return (key == pt && (pt < rt || now - pt < (delay))) ? -pt : pt;
    }

    /**
     * Applies deferred releases, so a key pressed and released within one frame stays set until
     * game logic has seen it; afterwards the release masks are empty.
     */
    public static final void clearMasks() {
        pressedMask &= ~releasedMask;
        releasedMask = 0;
        heldMask &= ~heldReleaseMask;
        heldReleaseMask = 0;
        heldNegMask &= ~heldNegReleaseMask;
        heldNegReleaseMask = 0;
    }

    /**
     * Records the raw key, then offers it in turn to handleKey2, the code entry in handleKey,
     * runPendingAction and handleKey3, stopping at the first that consumes it. If none does, it
     * calls triggerButton(61). Codes -36 and -37 pause the session before the lock is taken.
     */
    public static final void keyPressed(int arg) {
        if (arg == -36 || arg == -37) {
            pauseGameSession();
        }
        synchronized (lock) {
            pressFrame = inputFrame;
            if (arg == 0) return;
            pressTime = getFrameTime();
            if (arg >= 0 && arg <= 63) {
                heldMask |= 1L << arg;
                heldReleaseMask &= ~(1L << arg);
            } else if (arg < 0 && arg >= -63) {
                heldNegMask |= 1L << -arg;
                heldNegReleaseMask &= ~(1L << -arg);
            }
            if (handleKey2(arg)) return;
            int key = gameAction(arg);
            // Bit 8 is kept for isSpecialCode keys: a real game action 8, including the one
            // gameAction gives for code 0, is dropped first.
            if (key == 8) key = 0;
            if (isSpecialCode(arg)) {
                key = 8;
            }
            if (key != 0) {
                pressedMask |= 1L << key;
                releasedMask &= ~(1L << key);
            }
            handleKey(arg);
            if (runPendingAction()) return;
            if (key != 0 && handleKey3(key)) return;
            triggerButton(61);
        }
    }

    /**
     * A release in the same frame as its press only sets the release masks, and clearMasks clears
     * the bits later.
     */
    public static final void keyReleased(int arg) {
        synchronized (lock) {
            if (arg == 0) return;
            releaseTime = getFrameTime();
            // released in a later frame than it was pressed: clear at once, else defer to clearMasks()
            if (inputFrame > pressFrame) {
                if (arg >= 0 && arg <= 63) {
                    heldMask &= ~(1L << arg);
                } else if (arg < 0 && arg >= -63) {
                    heldNegMask &= ~(1L << -arg);
                }
            } else {
                if (arg >= 0 && arg <= 63) {
                    heldReleaseMask |= 1L << arg;
                } else if (arg < 0 && arg >= -63) {
                    heldNegReleaseMask |= 1L << -arg;
                }
            }
            int key = gameAction(arg);
            if (key == 8) key = 0;
            if (isSpecialCode(arg)) {
                key = 8;
            }
            if (key != 0) {
                if (inputFrame > pressFrame) {
                    pressedMask &= ~(1L << key);
                } else {
                    releasedMask |= 1L << key;
                }
            }
        }
    }

    /**
     * Code 0 maps to 8, and the soft keys -6 and -7 map to 0 (no action); other codes go to the
     * Canvas held in `screen`.
     */
    public static final int gameAction(int arg) {
        if (arg == 0) {
            return 8;
        } else if (arg == -6) {
            return 0;
        } else if (arg == -7) {
            return 0;
        } else {
            return ((Canvas) screen).getGameAction(arg);
        }
    }

    private static final void handleKey(int arg) {
        // '*' starts a code, digits are collected as hex nibbles, '#' submits it
        if (arg == 42) {
            cheatCode = 0;
            return;
        }
        if (arg == 35) {
            handleCheatKey(cheatCode);
            if (cheatCode == 2168) {
                toggleBuffer();
            }
            if (cheatCode == 1927) {
                if (getLanguageFile() != null)
                    buildReport();
            }
            if (cheatCode == 872) {
                nextFont();
            }
            // Resetting to -1 keeps the value negative for up to seven further digits, so codes
            // normally start with '*'. For example, '*', '1', '2', '#' submits 0x12, which is 18.
            cheatCode = -1;
            return;
        }
        if (arg >= 48 && arg <= 57) {
            cheatCode <<= 4;
            cheatCode |= (arg - 48);
            return;
        }
    }

    /**
     * Opens the store without creating it. When it is missing, empty or fails to read,
     * runAction(filename) runs instead. Otherwise record 1 is read into header and parsed by
     * readByKey.
     */
    public static final void loadRecord(String filename) {
        RecordStore s = null;
        try {
            if ((s = RecordStore.openRecordStore(filename, false)) == null) {
                runAction(filename);
            } else if (s.getNumRecords() == 0) {
                s.closeRecordStore();
                runAction(filename);
            } else {
                s.getRecord(1, header, 0);
                readByKey(filename, header, 0);
                s.closeRecordStore();
            }
        } catch (Exception e) {
            if (s != null) {
                try { s.closeRecordStore(); } catch (Exception ex) {}
            }
            runAction(filename);
        }
    }

    /**
     * readOtherByKey fills header and returns the byte count. The store is created if needed, and
     * record 1 is added on first save and overwritten after that. Any exception is ignored, so a
     * failed save leaves no sign.
     */
    public static final void saveRecord(String k) {
        try {
            int length = readOtherByKey(k, header, 0);
            RecordStore s;
            if ((s = RecordStore.openRecordStore(k, true)).getNumRecords() == 0) {
                s.addRecord(header, 0, length);
            } else {
                s.setRecord(1, header, 0, length);
            }
            s.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static final byte readByte(byte[] data, int offset) {
        return data[offset];
    }

    /**
     * Big-endian; the cast to char drops the sign extension of the high byte, so bytes 0xFF 0x01
     * give 65281, while readShort2 gives -255 for the same bytes.
     */
    public static final char readChar(byte[] data, int offset) {
        return (char) (data[offset] << 8 | data[offset + 1] & 0xFF);
    }

    public static final int readInt(byte[] data, int offset) {
        return data[offset] << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
    }

    public static final long readLong(byte[] data, int offset) {
        return ((long) data[offset]) << 56 | ((long) (data[offset + 1] & 0xFF)) << 48 | ((long) (data[offset + 2] & 0xFF)) << 40 | ((long) (data[offset + 3] & 0xFF)) << 32 |
            ((long) (data[offset + 4] & 0xFF)) << 24 | ((long) (data[offset + 5] & 0xFF)) << 16 | ((long) (data[offset + 6] & 0xFF)) << 8 | (((long) data[offset + 7]) & 0xFF);
    }

    public static final short readShort2(byte[] data, int offset) {
        return (short) (data[offset] << 8 | data[offset + 1] & 0xFF);
    }

    /**
     * The write helpers store big-endian and return the offset just past what they wrote, so calls
     * can be chained.
     */
    public static final int writeByte(byte[] data, int offset, int value) {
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

    public static final int writeLong(byte[] data, int offset, long l) {
        data[offset++] = (byte) (l >> 56);
        data[offset++] = (byte) (l >> 48);
        data[offset++] = (byte) (l >> 40);
        data[offset++] = (byte) (l >> 32);
        data[offset++] = (byte) (l >> 24);
        data[offset++] = (byte) (l >> 16);
        data[offset++] = (byte) (l >> 8);
        data[offset++] = (byte) l;
        return offset;
    }

    public static final int tableValue(int index, int cursor, int key) {
        // dbColumns holds each table's column count, so this reads row `cursor`, column `key`.
        return dbTables[index][dbColumns[index] * cursor + key];
    }

    public static final int tableLength(int index) {
        return dbTables[index].length / (dbColumns[index]);
    }

    /**
     * Layout of "/db" after three skipped bytes: a table count, then for each table a column
     * count, one byte width per column, a 16-bit big-endian row count, and row-major values.
     */
    public static final void initTables2() {
        readResource("/db");
        int pos = 3;
        int rows;
        dbTables = new int[header[pos++]][];
        dbColumns = new int[dbTables.length];
        for (int table = 0; table < dbTables.length; table = table + 1) {
            int cols;
            byte[] bytecols = new byte[header[pos++]];
            for (int col = 0; col < bytecols.length; col++) {
                bytecols[col] = header[pos++];
            }
            int[] vals = new int[(rows = ((header[pos++] & 0xFF) << 8 | (header[pos++] & 0xFF))) * (cols = bytecols.length)];
            for (int k = 0, row = 0, col = 0; row < rows; ++row) {
                for (col = 0; col < cols; ++col) {
                    int x = 0;
                    // the first byte keeps its sign, the following ones are unsigned
                    for (int byt = 0; byt < bytecols[col]; ++byt) {
                        // Example: a 2-byte column holding 0xFF 0x10 gives (-1 << 8) | 0x10 =
                        // -240.
                        x = (x << 8) | ((byt > 0) ? header[pos++] & 0xFF : header[pos++]);
                    }
                    vals[k++] = x;
                }
            }
            dbTables[table] = vals;
            dbColumns[table] = bytecols.length;
        }
    }

    /**
     * 20.12 fixed point: 2.0 (8192) times 1.5 (6144) is 50331648 >> 12 = 12288, which is 3.0; the
     * long product avoids int overflow.
     */
    public static final int mulFixed(int a, int b) {
        return (int) (((long) a * b) >> 12);
    }

    /**
     * 3.0 (12288) divided by 2.0 (8192) gives (12288 << 12) / 8192 = 6144, which is 1.5; b equal
     * to 0 throws ArithmeticException.
     */
    public static final int divFixed(int a, int b) {
        return (int) (((long) a << 12) / b);
    }

    /**
     * Cubic polynomial in the 20.12 input: for 4096 (1.0) the two terms are 65519 and 327664,
     * giving 262145 >> 12 = 64. i * i overflows int once |i| exceeds 46340.
     */
    public static final int atanFixed(int i) {
        return -((65519 * (i * (i * i >> 12) >> 12) >> 12) - (327664 * i >> 12)) >> 12;
    }

    public static final Image loadImage(String s) {
        try {
            return Image.createImage(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Centring is done here by adjusting x and y and switching the anchor to LEFT or TOP. Example:
     * a 40x20 image with transform 5 and HCENTER moves x left by 10, half the swapped width.
     */
    public static final void drawImage(Graphics g, Image img, int x, int y, int pos, int transform) {
        int sw = img.getWidth(), sh = img.getHeight();
        // transforms above 3 swap width and height
        if ((pos & Graphics.HCENTER) != 0) {
            pos = (pos & ~Graphics.HCENTER) | Graphics.LEFT;
            x -= transform > 3 ? sh >> 1 : sw >> 1;
        }
        if ((pos & Graphics.VCENTER) != 0) {
            pos = (pos & ~Graphics.VCENTER) | Graphics.TOP;
            y -= transform > 3 ? sw >> 1 : sh >> 1;
        }
        g.drawRegion(img, 0, 0, sw, sh, transform, x, y, pos);
    }

    /**
     * Treats the image as a grid of w-by-h tiles. Example: a 64-wide image with w 16 has 4 tiles
     * per row, so sprite 6 is read from (32, h). The source y wraps modulo the image height.
     */
    public static final void drawImageTiles(Graphics g, int x, int y, int w, int h, Image img, int sprite, int transform) {
        int boxs = max(w, img.getWidth()), imageH = img.getHeight(), boxx = (boxs / w);
        g.drawRegion(img, (sprite % boxx) * w, ((sprite / boxx) * h) % imageH, w, h, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static final Image createImageFromBytes(byte[] frame, int length) {
        // length is the byte count read from offset 0.
        return Image.createImage(frame, 0, length);
    }

    public static Screen screen;
    public static boolean firstRun;
    public static byte[] bufferB;
    private static boolean pauseFlag;
    private static Thread[] threads;
    public static final byte[] pixBuffer = new byte[8295];
    private static byte[] buffer;


    /**
     * Runs until thread slot 0 is stale. Each pass times incrementPause, calls screen.update, then
     * yields until max(10, frameDelay2 - elapsed) Clock.now() units have passed. Example: an
     * elapsed time of 15 waits 45, and 55 still waits 10.
     */
    public static void runLoop() {
        while (!isThreadStale(0)) {
            long start = Clock.now();
            incrementPause();
            long end = Clock.now();
            final int nano = (int) (end - start);
            screen.update();
            final int sleep = max(10, frameDelay2 - nano);
            do {
                Thread.yield();
            }
            while (Clock.now() - end < sleep);
        }
    }
    public static void startFrameThread() {
        startThread(0);
    }
    public static void stopFrameThread() {
        clearThread(0);
    }
    public static void clearFrameThread() {
        clearThread(0);
    }
    /**
     * Logic and clearMasks run only while not paused, so deferred releases are applied after
     * updateScene has seen the press. Drawing and the pending action happen even while paused.
     */
    public static void paintScreen(Graphics g, int W, int H) {
        if (!isPaused()) {
            updateTimeline();
            updateScene();
            clearMasks();
        }
        setClipRect(g, 0, 0, W, H);
        paintScene(g);
        runPendingAction();
    }
    /**
     * Returning true makes keyPressed stop. -6 tries action 0 then 5, -7 tries 1 then 3, and code
     * 0 tries 3.
     */
    public static boolean handleKey2(int arg) {
        // While isPaused() is true, every key is consumed, and -6 still reaches resumeGame().
        if (isPaused()) {
            if (arg == -6) {
                resumeGame();
            }
            return true;
        } else if (arg == -6) {
            if(triggerAction(0)) return true;
            return triggerAction(5);
        } else if (arg == -7) {
            if(triggerAction(1)) return true;
            return triggerAction(3);
        } else if (arg == 0) {
            return triggerAction(3);
        } else return false;
    }
    public static String getLanguageFile() {
        return currentLanguage;
    }

    public static int getLanguageIndex() {
        return languageIndex;
    }

    public static int getLanguageCount() {
        return languageCount;
    }
}
