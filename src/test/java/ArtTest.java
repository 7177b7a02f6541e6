import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The binary resources as the game's own loader reads them: fonts, sprites, tile maps, tunes. */
public class ArtTest {

    @BeforeClass
    public static void boot() {
        Emu.bootToMenu("game.jad", 1);
    }

    @Test
    public void everyShippedStringIsDrawableInEveryFont() {
        assertEquals("pl", AppTHQswfb.getLanguageCode());
        for (int f = 0; f < 4; f++) {
            // *368# steps the font sheet to the next font and lists the characters it can draw
            // on a grey screen.
            Emu.type("*368#");
            assertEquals(f, AppTHQswfb.fontSheetFont);
            Emu.frame();
            assertEquals(0x666666, Emu.pixel(127, 159));
            assertTrue(Emu.detail(0, 0, 128, 160) > 1000);
            int strings = 0;
            for (int id = 0; id < 335; id++) {
                String s = AppTHQswfb.getString(id);
                if (s == null)
                    continue;
                strings++;
                for (int i = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    assertTrue(id + ": " + s, ch == ' ' || AppTHQswfb.fontSheetChars.indexOf(ch) >= 0);
                    // A character of width 0 would stall the word wrap.
                    assertTrue(id + ": " + s, AppTHQswfb.charWidth(f, ch) > 0);
                }
            }
            assertTrue(strings > 250);
            assertTrue(AppTHQswfb.fontHeight(f) >= 12 && AppTHQswfb.fontHeight(f) <= 16);
        }
        Emu.type("*368#");
        assertEquals(null, AppTHQswfb.fontSheetChars);
        Emu.frame();
        assertTrue(Emu.pixel(127, 159) != 0x666666);
    }

    @Test
    public void everySpriteHasAnImageAndEveryStageATileMap() {
        for (int s = 0; s < 235; s++)
            assertNotNull("sprite " + s, AppTHQswfb.spriteImage(s, 0));
        for (int stage = 8; stage >= 0; stage--) {
            AppTHQswfb.loadTileMap(stage);
            assertEquals(15, AppTHQswfb.tileMap[2][0]);
            assertEquals(stage & 1, AppTHQswfb.tileMap[0][1] >> 4 ^ 1);
        }
        // Slot 0 is absent; 1-3 hold their own tunes.
        assertArrayEquals(new int[] { -2, -1, -1, -1 }, AppTHQswfb.soundSources);
    }

    static String pixels(int sprite, int frame, int w, int h) {
        int[] rgb = new int[w * h];
        AppTHQswfb.spriteImage(sprite, frame).getRGB(rgb, 0, w, 0, 0, w, h);
        return java.util.Arrays.toString(rgb);
    }

    @Test
    public void iconsTellRunesPowerUpsAndHealthApart() {
        // Rune r's icon (9x9) lights the cells of its path in runeShapes, cell k at column (k-1)%3, row (k-1)/3.
        java.util.Set<String> icons = new java.util.HashSet<>();
        for (int r = 0; r < AppTHQswfb.runeShapes.length; r++) {
            int[] rgb = new int[81];
            AppTHQswfb.spriteImage(93, r).getRGB(rgb, 0, 9, 0, 0, 9, 9);
            for (int path = AppTHQswfb.runeShapes[r]; path != 0; path >>= 4) {
                int cell = (path & 15) - 1;
                assertEquals("rune " + r, 0xffffff, rgb[(1 + cell / 3 * 3) * 9 + 1 + cell % 3 * 3] & 0xffffff);
            }
            icons.add(java.util.Arrays.toString(rgb));
        }
        assertEquals(AppTHQswfb.runeShapes.length, icons.size());
        for (int sprite : new int[] { 94, 100 }) {
            icons.clear();
            for (int type = 0; type < 4; type++)
                icons.add(pixels(sprite, type, 10, 10));
            assertEquals(4, icons.size());
        }
        // A gauge's fill differs from its frame.
        assertTrue(!pixels(34, 0, 7, 28).equals(pixels(35, 0, 7, 28)));
        assertTrue(!pixels(36, 0, 7, 28).equals(pixels(37, 0, 7, 28)));
    }

    @Test
    public void theOtherLanguagesGlyphEntriesAreSkippedFourBytesEach() throws Exception {
        // pl is in use; two glyph entries of en, put into the font file, leave every font as it was.
        java.nio.file.Path file = java.nio.file.Paths.get(AppTHQswfb.class.getResource("/fnt").toURI());
        byte[] shipped = java.nio.file.Files.readAllBytes(file);
        // en's entry count, then pl's, the four fonts, the first font's offset and length, its type.
        int at = new String(shipped, "ISO-8859-1").indexOf("\0\0\4\0\0\0\14\1");
        byte[] entries = { 2, 0, 'a', 1, 1, 0, 'b', 1, 1 };
        byte[] withEn = new byte[shipped.length + 8];
        System.arraycopy(shipped, 0, withEn, 0, at);
        System.arraycopy(entries, 0, withEn, at, 9);
        System.arraycopy(shipped, at + 1, withEn, at + 9, shipped.length - at - 1);
        String widths = widths();
        try {
            java.nio.file.Files.write(file, withEn);
            AppTHQswfb.loadFonts();
            assertEquals(widths, widths());
        } finally {
            java.nio.file.Files.write(file, shipped);
            AppTHQswfb.loadFonts();
        }
    }

    static String widths() {
        StringBuilder b = new StringBuilder();
        for (int f = 0; f < 4; f++)
            for (char ch = 'A'; ch <= 'z'; ch++)
                b.append(AppTHQswfb.charWidth(f, ch)).append(',');
        return b.toString();
    }
}
