import javax.microedition.lcdui.Graphics;

/**
 * The text panel: a paged, scrolling text box tied to a UI state, which also takes that state's
 * key events. The text is wrapped into lines once, when it is set; the panel shows the lines that
 * fit its rectangle from line firstLine on. UP and DOWN scroll by a line, the panel's own event
 * turns to the next page. Unless instant is set, each view is typed out character by
 * character.
 */
public class TextPanel {

    // Milliseconds per character while a view is typed out.
    private static final int MS_PER_CHAR = 20;

    // Hold time before UP and DOWN repeat.
    private static final int REPEAT_DELAY = 400;

    // More text below / above, for the panel drawn last.
    private static boolean moreBelow;
    private static boolean moreAbove;

    // Style; 2 draws no scroll arrows.
    public int drawStyle;
    // Shows each view at once instead of typing it out.
    public boolean instant;
    // UP and DOWN scroll the text.
    public boolean scrollable;

    // Rectangle, heading font, body font, event, text, soft hyphens in the text; line lengths and
    // heights, first line in view, line count, lines in view, time the view started, last UP/DOWN
    // press taken, typing skipped (view shown in full).
    private long bounds;
    private int headingFont;
    private int bodyFont;
    private int pageEvent;
    private String fullText;
    private boolean hasSoftHyphens;
    private short[] lineLengths = new short[32];
    private short[] lineHeights = new short[32];
    private int firstLine;
    private int lineCount;
    private int linesInView;
    private int viewStart;
    private int lastScrollPress;
    private boolean typingSkipped;

    public TextPanel(int style) {
        drawStyle = style;
    }

    /**
     * rect in AppTHQswfb.packRect packing; heading is the font of "{h}" paragraphs, font the font
     * of the others; event is the event the panel takes while it has more to show, -128 for none.
     */
    public void setup(long rect, int heading, int font, int event) {
        bounds = rect;
        headingFont = heading;
        bodyFont = font;
        pageEvent = event;
    }

    public void setText(String text) {
        fullText = text;
        hasSoftHyphens = AppTHQswfb.hasSoftHyphens(text);
        int width = AppTHQswfb.rectWidth(bounds);
        int length = text.length();
        int pos = 0;
        int selected = -1;
        lineCount = 0;
        while (pos < length) {
            selected = AppTHQswfb.paragraphFont(selected, text, pos, headingFont, bodyFont);
            int count = AppTHQswfb.fitLineLength(selected, width, text, pos);
            // A character wider than the panel ends the text.
            if (count <= 0) {
                break;
            }
            if (lineCount == lineLengths.length) {
                short[] runs = new short[lineCount << 1];
                System.arraycopy(lineLengths, 0, runs, 0, lineCount);
                lineLengths = runs;
                runs = new short[lineCount << 1];
                System.arraycopy(lineHeights, 0, runs, 0, lineCount);
                lineHeights = runs;
            }
            lineLengths[lineCount] = (short) count;
            lineHeights[lineCount] = (short) AppTHQswfb.fontHeight(selected);
            lineCount++;
            pos += count;
        }
        firstLine = 0;
        startView();
    }

    // Starts the view at line firstLine: counts the lines that fit and sets the arrow flags.
    private void startView() {
        int height = AppTHQswfb.rectHeight(bounds);
        int y = 0;
        linesInView = 0;
        while (firstLine + linesInView < lineCount && (linesInView == 0 || y + lineHeights[firstLine + linesInView] <= height)) {
            y += lineHeights[firstLine + linesInView];
            linesInView++;
        }
        moreBelow = firstLine + linesInView < lineCount;
        moreAbove = firstLine > 0;
        viewStart = AppTHQswfb.getUiTime();
        typingSkipped = false;
    }

    // Characters of the lines in view.
    private int charsInView() {
        int count = 0;
        for (int line = 0; line < linesInView; line++) {
            count += lineLengths[firstLine + line];
        }
        return count;
    }

    public void draw(Graphics g) {
        moreBelow = firstLine + linesInView < lineCount;
        moreAbove = firstLine > 0;
        int pos = 0;
        for (int line = 0; line < firstLine; line++) {
            pos += lineLengths[line];
        }
        AppTHQswfb.pushClip(bounds);
        if (isViewComplete()) {
            AppTHQswfb.drawTextLines(g, 0, 0, this.fullText, pos, lineLengths, -1, firstLine, linesInView, headingFont, bodyFont, 17, hasSoftHyphens);
        } else {
            // Whole lines typed so far, then the part of the next one.
            int left = (AppTHQswfb.getUiTime() - viewStart) / MS_PER_CHAR;
            int y = 0;
            int line = 0;
            while (left >= lineLengths[firstLine + line]) {
                left -= lineLengths[firstLine + line];
                y += lineHeights[firstLine + line];
                line++;
            }
            AppTHQswfb.drawTextLines(g, 0, 0, this.fullText, pos, lineLengths, -1, firstLine, line, headingFont, bodyFont, 17, hasSoftHyphens);
            for (int done = 0; done < line; done++) {
                pos += lineLengths[firstLine + done];
            }
            AppTHQswfb.drawTextLines(g, 0, y, this.fullText, pos, lineLengths, left, firstLine + line, 1, headingFont, bodyFont, 17, hasSoftHyphens);
        }
        AppTHQswfb.popClip();
    }

    public int currentEvent() {
        if (pageEvent == -128 || isViewComplete() && firstLine + linesInView >= lineCount) {
            return -128;
        }
        return pageEvent;
    }

    /**
     * The panel's event: shows the rest of a view being typed out, else turns to the next page.
     */
    public void advance() {
        if (!isViewComplete()) {
            typingSkipped = true;
        } else if (firstLine + linesInView < lineCount) {
            firstLine += linesInView;
            startView();
        }
        AppTHQswfb.requestRepaint(true);
    }

    public void update() {
        if (scrollable && (AppTHQswfb.isActionHeld(1) || AppTHQswfb.isActionHeld(6))) {
            int press;
            if ((press = AppTHQswfb.repeatPressTime(lastScrollPress, REPEAT_DELAY)) > 0) {
                lastScrollPress = press;
                if (AppTHQswfb.isActionHeld(6)) {
                    if (firstLine + linesInView < lineCount) {
                        firstLine++;
                        startView();
                        typingSkipped = true;
                        AppTHQswfb.requestRepaint(true);
                    }
                } else if (firstLine > 0) {
                    firstLine--;
                    startView();
                    typingSkipped = true;
                    AppTHQswfb.requestRepaint(true);
                }
            }
        }
        if (!isViewComplete()) {
            AppTHQswfb.requestRepaint(false);
        }
    }

    /**
     * True once the lines in view are fully shown.
     */
    public boolean isViewComplete() {
        return instant || typingSkipped || (AppTHQswfb.getUiTime() - viewStart) / MS_PER_CHAR >= charsInView();
    }

    public static boolean hasMoreBelow() {
        return moreBelow;
    }

    public static boolean hasMoreAbove() {
        return moreAbove;
    }

    public static void clearArrows() {
        moreBelow = false;
        moreAbove = false;
    }
}
