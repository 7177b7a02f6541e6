import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Class f, the text panel: help, extras and story pages, scrolling by UP/DOWN, paging by More. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PanelTest {

    static final String LONG = "{h}Twelve lines|1 one|2 two|3 three|4 four|5 five|6 six|7 seven|8 eight"
            + "|9 nine|10 ten|11 eleven|12 twelve|13 thirteen";

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("game.jad", 0);
    }


    /** The pixels of the big panel's rectangle in a fresh frame. */
    static int[] big() {
        AppTHQswfb.requestRepaint(true);
        int[] rgb = new int[94 * 112];
        Emu.frame().getRGB(rgb, 0, 94, 17, 24, 94, 112);
        return rgb;
    }

    @Test
    public void a_helpPageShowsItsTextAndALongTextScrollsByDownAndUp() {
        Emu.choose(41);
        Emu.waitFor(66, 3000);
        Emu.press(Emu.FIRE);
        Emu.waitFor(68, 2000);
        Emu.run(1500);
        assertTrue(Emu.detail(17, 24, 94, 112) > 300);
        assertFalse(TextPanel.hasMoreBelow());
        assertFalse(TextPanel.hasMoreAbove());

        AppTHQswfb.currentPanel().setText(LONG);
        int[] top = big();
        assertTrue(TextPanel.hasMoreBelow());
        assertFalse(TextPanel.hasMoreAbove());
        Emu.press(Emu.DOWN);
        assertTrue(TextPanel.hasMoreAbove());
        assertFalse(java.util.Arrays.equals(top, big()));
        Emu.press(Emu.UP);
        assertFalse(TextPanel.hasMoreAbove());
        assertArrayEquals(top, big());
        // UP at the top does nothing.
        Emu.press(Emu.UP);
        assertArrayEquals(top, big());

        // Held, DOWN repeats until the last line is in view, then stops.
        AppTHQswfb.canvas.keyPressed(Emu.DOWN);
        Emu.run(1500);
        AppTHQswfb.canvas.keyReleased(Emu.DOWN);
        Emu.run(150);
        assertFalse(TextPanel.hasMoreBelow());
        assertTrue(TextPanel.hasMoreAbove());
        int[] bottom = big();
        Emu.press(Emu.DOWN);
        assertArrayEquals(bottom, big());

        // Leaving the state clears the arrows.
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(66, 1000);
        assertFalse(TextPanel.hasMoreAbove());
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
    }

    @Test
    public void b_extrasShowAboutWithTheDescriptorsNameAndVersionCreditsAndTips() {
        Emu.choose(50);
        Emu.waitFor(58, 3000);
        page(51, 60, AppTHQswfb.getString(304).replace("{0}", "AppTHQswfb").replace("{1}", "1.0.0"));
        page(52, 62, AppTHQswfb.getString(312));
        page(53, 64, AppTHQswfb.getString(313));
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(3, 1000);
    }

    /** Opens the extras page of the label, checks that it shows the text, goes back. */
    static void page(int label, int state, String text) {
        Emu.choose(label);
        Emu.waitFor(state, 3000);
        Emu.run(1500);
        int[] shown = big();
        assertTrue(Emu.detail(17, 24, 94, 112) > 300);
        AppTHQswfb.currentPanel().setText(text);
        assertArrayEquals(shown, big());
        Emu.press(Emu.SOFT_RIGHT);
        Emu.waitFor(58, 1000);
    }

    @Test
    public void c_storyPageIsTypedOutAndMoreTurnsItsPagesBeforeTheStoryGoesOn() {
        Emu.choose(21);
        Emu.waitFor(28, 5000);
        int page = AppTHQswfb.storyPage;
        TextPanel panel = AppTHQswfb.currentPanel();
        // While the page is typed out, fire takes the panel's event More and shows all of it.
        assertFalse(panel.isViewComplete());
        assertEquals(11, panel.currentEvent());
        Emu.press(Emu.FIRE);
        assertTrue(panel.isViewComplete());
        assertEquals(-128, panel.currentEvent());
        assertEquals(page, AppTHQswfb.storyPage);

        panel.setText(LONG);
        Emu.run(100);
        Emu.press(Emu.FIRE);
        assertTrue(TextPanel.hasMoreBelow());
        int pages = 0;
        while (panel.currentEvent() == 11 && pages < 20) {
            Emu.press(Emu.FIRE);
            pages++;
        }
        assertTrue(pages > 1);
        assertTrue(TextPanel.hasMoreAbove());
        assertFalse(TextPanel.hasMoreBelow());
        assertEquals(page, AppTHQswfb.storyPage);
        Emu.press(Emu.FIRE);
        assertEquals(page + 1, AppTHQswfb.storyPage);
        assertEquals(28, Emu.state());
    }

    @Test
    public void d_wrappedLinesBreakBetweenWordsAndBottomAnchoredTextSitsInItsBox() {
        // Two spaces between words: wherever a line overflows, the next one starts at a word.
        String s = "ab  cd  ef  gh  ij  kl  mn  op";
        for (int width = 20; width < 100; width++) {
            for (int start = 0, len; start < s.length(); start += len) {
                len = AppTHQswfb.fitLineLength(0, width, s, start);
                assertTrue(len > 0);
                int end = start + len;
                assertTrue(width + ": " + end, end == s.length() || s.charAt(end - 1) == ' ' || s.charAt(end) == ' ');
            }
        }
        // A '}' with no '{' before it hides what comes before it.
        assertEquals(0, AppTHQswfb.textWidth(0, "ab}"));

        // Bottom-anchored (32) in the box from y 100 to 150.
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(128, 160);
        AppTHQswfb.drawWrappedText(image.getGraphics(), 0, 100, 128, 50, "Ab", 0, 0, 32);
        int[] rgb = new int[128 * 160];
        image.getRGB(rgb, 0, 128, 0, 0, 128, 160);
        int inside = 0;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xffffff) != 0xffffff) {
                assertTrue("ink at y " + i / 128, i / 128 >= 100 && i / 128 <= 150);
                inside++;
            }
        }
        assertTrue(inside > 10);
    }
}
