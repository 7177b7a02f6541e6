import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Writes the binary resources of src/main/resources: /fnt, /outfits, /images, /splash1.png,
 * /splash2.png, levels, /audio and /$check. Run from the project root: java src/gen/MakeArt.java
 * (needs the DejaVu fonts in /usr/share/fonts/truetype/dejavu).
 */
public class MakeArt {

    static final String OUT = "src/main/resources/";
    static final String TTF = "/usr/share/fonts/truetype/dejavu/";
    /** Font 0 selected items and titles, 1 other items, 2 headings, 3 body text and soft keys. */
    static final String[] FACE = { "DejaVuSans-Bold.ttf", "DejaVuSans.ttf", "DejaVuSans-Bold.ttf", "DejaVuSans.ttf" };
    static final int[] INK = { 0xFFFFFF, 0xA8B8D0, 0xFFE070, 0xFFFFFF };
    static final int SHADOW = 0x101018;
    /** Glyph sprite of fonts 0-3: ids that nothing else draws. */
    static final int[] GLYPHS = { 2, 3, 5, 6 };
    /** Character ranges of the one glyph set: ASCII and the Polish letters. */
    static final int[][] RANGES = { { 0x20, 0x7E }, { 0xD3, 0xD3 }, { 0xF3, 0xF3 }, { 0x104, 0x107 },
            { 0x118, 0x119 }, { 0x141, 0x144 }, { 0x15A, 0x15B }, { 0x179, 0x17C } };
    /** Placeholder sprites: first id, last id, width, height, anchor, colour (outline only if < 0). */
    static final int[][] BOXES = {
            { 0, 234, 12, 16, 33, 0xC06040 },      // actors, effects and the rest
            { 0, 1, 7, 7, 3, 0x80A0FF },           // soft-key icons
            { 4, 4, 7, 4, 3, 0x80A0FF },           // scroll arrows
            { 7, 11, 12, 12, 3, 0xE0C040 },        // icon row, rank icons
            { 12, 17, 32, 48, 33, 0xB08060 },      // story portraits
            { 18, 33, 12, 8, 20, 0x60A060 },       // scene parts, floor tiles
            { 34, 34, 7, 28, 20, 0x40E040 },       // gauges beside the glyph grid: hero's fill,
            { 35, 35, 7, 28, 20, 0x284828 },       // its frame,
            { 36, 36, 7, 28, 20, 0xE04040 },       // the second gauge's fill,
            { 37, 37, 7, 28, 20, 0x482828 },       // its frame
            { 38, 39, 14, 14, 20, -0x6080C0 },     // glyph grid ring and corners
            { 40, 43, 3, 3, 3, 0x80C0FF },         // grid marks and path dots
            { 44, 44, 4, 4, 20, 0xFF2020 },        // hit border
            { 45, 77, 16, 16, 33, 0x70A050 },      // scenery and spawn types
            { 78, 91, 24, 28, 33, 0xA050C0 },      // bosses
            { 93, 93, 9, 9, 33, 0xFFFFFF },        // rune icons, a frame per rune
            { 94, 94, 10, 10, 33, 0x40E0E0 },      // pickups, a frame per power-up
            { 100, 100, 10, 10, 3, 0x40E0E0 },     // power-up icons, a frame per power-up
            { 228, 228, 48, 29, 20, 0x506070 },    // backdrop
            { 229, 231, 24, 12, 3, 0x8090A0 },     // backdrop props
            { 232, 233, 24, 8, 20, 0xD0E0F0 } };   // sky

    public static void main(String[] args) throws Exception {
        new File(OUT).mkdirs();
        ByteArrayOutputStream slots = new ByteArrayOutputStream(), sprites = new ByteArrayOutputStream(),
                palettes = new ByteArrayOutputStream(), images = new ByteArrayOutputStream();
        DataOutputStream sl = new DataOutputStream(slots), sp = new DataOutputStream(sprites),
                pa = new DataOutputStream(palettes), im = new DataOutputStream(images);
        int slot = 0, palette = 0;
        byte[][] glyphs = new byte[4][];
        int[][] advance = new int[4][];
        for (int id = 0; id < 235; id++) {
            int font = indexOf(GLYPHS, id);
            if (font >= 0) {
                // One image slot per glyph; the glyph index is the frame.
                Font awt = Font.createFont(Font.TRUETYPE_FONT, new File(TTF + FACE[font])).deriveFont(9f);
                byte[][] pix = new byte[113][];
                int[] w = new int[113];
                advance[font] = new int[113];
                int h = render(awt, pix, w, advance[font]);
                int box = 0;
                for (int a : advance[font]) box = Math.max(box, a);
                header(sp, palette, 20, box, h, 112);
                for (int g = 1; g < 113; g++) {
                    sp.writeShort(slot);
                    slot(sl, im, slot++, w[g], h, pix[g]);
                }
                palette(pa, INK[font], SHADOW);
                palette++;
                continue;
            }
            int[] b = BOXES[0];
            for (int[] r : BOXES) if (id >= r[0] && id <= r[1]) b = r;
            int w = b[2], h = b[3];
            byte[][] frames = id == 93 ? runes(w, h) : id == 94 || id == 100 ? powerUps(w, h) : null;
            if (frames == null) {
                byte[] pix = new byte[w * h];
                for (int y = 0; y < h; y++)
                    for (int x = 0; x < w; x++)
                        pix[y * w + x] = (byte) (x == 0 || y == 0 || x == w - 1 || y == h - 1 ? 2 : b[5] < 0 ? 0 : 1);
                frames = new byte[][] { pix };
            }
            header(sp, palette, b[4], w, h, frames.length);
            for (byte[] pix : frames) {
                sp.writeShort(slot);
                slot(sl, im, slot++, w, h, pix);
            }
            int c = Math.abs(b[5]);
            palette(pa, c, frames.length > 1 ? 0x202030 : (c >> 1) & 0x7F7F7F);
            palette++;
        }
        DataOutputStream out = file("outfits");
        out.write(new byte[3]);
        out.writeShort(slot);
        slots.writeTo(out);
        out.writeShort(235);
        sprites.writeTo(out);
        out.writeShort(palette);
        palettes.writeTo(out);
        out.close();
        out = file("images");
        out.write(new byte[5]);
        images.writeTo(out);
        out.close();
        fonts(advance);
        splash(1, 0x202848);
        splash(2, 0x283050);
        levels();
        audio();
        check();
    }

    /**
     * One frame per rune: the rune's path over the 3x3 cells (cell k at column (k-1)%3, row
     * (k-1)/3), as plain lines on a dark box. The paths are the game's own table
     * AppTHQswfb.runeShapes: four bits a cell, the last cell lowest.
     */
    static byte[][] runes(int w, int h) throws IOException {
        String src = new String(java.nio.file.Files.readAllBytes(new File("src/main/java/AppTHQswfb.java").toPath()));
        int start = src.indexOf("{", src.indexOf("runeShapes = new int[]"));
        String[] paths = src.substring(start + 1, src.indexOf("}", start)).trim().split("[\\s,]+");
        byte[][] frames = new byte[paths.length][];
        for (int r = 0; r < paths.length; r++) {
            byte[] pix = new byte[w * h];
            java.util.Arrays.fill(pix, (byte) 2);
            int previous = -1;
            for (int path = Integer.parseInt(paths[r]); path != 0; path >>= 4) {
                int cell = (path & 15) - 1;
                if (previous != -1)
                    line(pix, w, 1 + cell % 3 * 3, 1 + cell / 3 * 3, 1 + previous % 3 * 3, 1 + previous / 3 * 3);
                previous = cell;
            }
            frames[r] = pix;
        }
        return frames;
    }

    static void line(byte[] pix, int w, int x0, int y0, int x1, int y1) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
        for (int i = 0; i <= steps; i++)
            pix[(y0 + Math.round((float) (y1 - y0) * i / steps)) * w + x0 + Math.round((float) (x1 - x0) * i / steps)] = 1;
    }

    /** Power-ups 0-3 (shield, heal, double points, focus): a ring, a cross, two bars, an X. */
    static byte[][] powerUps(int w, int h) {
        byte[][] frames = new byte[4][w * h];
        for (int f = 0; f < 4; f++)
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int dx = Math.abs(2 * x - w + 1), dy = Math.abs(2 * y - h + 1);
                    boolean on = f == 0 ? Math.max(dx, dy) >= w - 4
                            : f == 1 ? dx <= 1 || dy <= 1
                            : f == 2 ? dx >= 3 && dx <= 5 && dy <= h - 3
                            : Math.abs(dx - dy) <= 1;
                    frames[f][y * w + x] = (byte) (on ? 1 : 2);
                }
        return frames;
    }

    static int indexOf(int[] a, int v) {
        for (int i = 0; i < a.length; i++) if (a[i] == v) return i;
        return -1;
    }

    static DataOutputStream file(String name) throws IOException {
        return new DataOutputStream(new FileOutputStream(OUT + name));
    }

    /** Sprite record: palette, anchor, delay 1, no offset, box, no columns, then the entry count. */
    static void header(DataOutputStream sp, int palette, int anchor, int w, int h, int entries) throws IOException {
        sp.writeShort(palette);
        sp.write(new byte[] { (byte) anchor, 1, 0, 0, (byte) w, (byte) h, 0 });
        sp.writeShort(entries);
    }

    /** Slot record (transform 0, frame id = slot) and its pixel block. */
    static void slot(DataOutputStream sl, DataOutputStream im, int slot, int w, int h, byte[] pix) throws IOException {
        sl.writeByte(0);
        sl.writeShort(slot);
        im.writeShort(w);
        im.writeShort(h);
        im.write(pix);
    }

    /** Index 0 transparent, 1 the colour, 2 the edge or shadow colour. */
    static void palette(DataOutputStream pa, int fill, int edge) throws IOException {
        pa.writeShort(3);
        for (int c : new int[] { 0, fill, edge }) {
            pa.writeByte(c >> 16);
            pa.writeByte(c >> 8);
            pa.writeByte(c);
        }
    }

    static char[] chars() {
        char[] cs = new char[113];
        int n = 0;
        for (int[] r : RANGES) for (int c = r[0]; c <= r[1]; c++) cs[n++] = (char) c;
        return cs;
    }

    /**
     * Draws each character 1 bit deep with a 1-pixel shadow down-right; all glyphs share the rows
     * from the highest accent to the lowest descender. Returns the glyph height.
     */
    static int render(Font awt, byte[][] pix, int[] w, int[] adv) {
        char[] cs = chars();
        BufferedImage[] img = new BufferedImage[cs.length];
        int top = 99, bottom = 0, base = 16;
        for (int i = 0; i < cs.length; i++) {
            img[i] = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img[i].createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
            g.setFont(awt);
            g.setColor(Color.WHITE);
            g.drawString(String.valueOf(cs[i]), 8, base);
            FontMetrics fm = g.getFontMetrics();
            adv[i] = fm.charWidth(cs[i]);
            for (int y = 0; y < 32; y++)
                for (int x = 0; x < 32; x++)
                    if (on(img[i], x, y)) {
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
        }
        int h = bottom - top + 2;
        for (int i = 0; i < cs.length; i++) {
            int right = 8;
            for (int y = 0; y < 32; y++)
                for (int x = 8; x < 32; x++)
                    if (on(img[i], x, y)) right = Math.max(right, x);
            w[i] = right - 8 + 2;
            pix[i] = new byte[w[i] * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w[i]; x++)
                    pix[i][y * w[i] + x] = (byte) (on(img[i], x + 8, y + top) ? 1
                            : on(img[i], x + 7, y + top - 1) ? 2 : 0);
        }
        return h;
    }

    static boolean on(BufferedImage b, int x, int y) {
        return x >= 0 && y >= 0 && x < 32 && y < 32 && (b.getRGB(x, y) & 0xFF) > 127;
    }

    /** Writes a character map: value count, range count, then each range with its values. */
    static void map(DataOutputStream o, int[] values) throws IOException {
        o.writeShort(values.length);
        o.writeByte(RANGES.length);
        int n = 0;
        for (int[] r : RANGES) {
            o.writeShort(r[0]);
            o.writeShort(r[1]);
            for (int c = r[0]; c <= r[1]; c++) o.writeByte(values[n++]);
        }
    }

    /** One glyph set (space drawn as nothing) for the two languages, then the four fonts. */
    static void fonts(int[][] advance) throws IOException {
        int[] glyph = new int[113], none = new int[113];
        for (int i = 0; i < 113; i++) {
            glyph[i] = i - 1;
            none[i] = -1;
        }
        DataOutputStream o = file("fnt");
        o.write(new byte[3]);
        o.writeByte(1);
        o.writeShort(0);
        map(o, glyph);
        map(o, none);
        o.writeByte(0); // en: no per-language glyphs
        o.writeByte(0); // pl
        o.writeByte(4);
        for (int f = 0; f < 4; f++) {
            int box = 0;
            for (int a : advance[f]) box = Math.max(box, a);
            o.writeShort(0);
            o.writeShort(12);
            // Type 1, pitch = glyph box width (so the advance is the table's), 3 px outside the
            // ranges, no offsets, glyph sprite, no secondary glyphs, advance table, set 0.
            o.write(new byte[] { 1, (byte) box, 3, 0, 0, 0, 0, (byte) GLYPHS[f], 0, (byte) GLYPHS[f], 1, 0 });
            map(o, advance[f]);
        }
        o.close();
    }

    static void splash(int n, int rgb) throws IOException {
        BufferedImage b = new BufferedImage(128, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = b.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 128, 160);
        ImageIO.write(b, "png", new File(OUT + "splash" + n + ".png"));
    }

    /** Stages 0-8: 16 rows of 5 cells, tile << 4 | lift, the back row empty (15). */
    static void levels() throws IOException {
        DataOutputStream o = file("levels");
        for (int stage = 0; stage < 9; stage++) {
            o.writeShort(80);
            for (int row = 0; row < 16; row++)
                for (int col = 0; col < 5; col++)
                    o.writeByte(row == 0 ? 15 : ((row + col + stage) & 1) << 4 | (row + col * 3 + stage) % 7 / 6);
        }
        o.writeShort(0);
        o.close();
    }

    /** Slot 0 absent; 1 menu and 2, 3 level tunes: looping, volume group, own data. */
    static void audio() throws Exception {
        DataOutputStream o = file("audio");
        o.write(new byte[3]);
        o.writeByte(4);
        o.writeBoolean(false);
        int[][] tunes = { { 60, 64, 67, 72, 67, 64 }, { 57, 60, 64, 60, 55, 59 }, { 62, 65, 69, 65, 64, 60 } };
        for (int[] tune : tunes) {
            Sequence s = new Sequence(Sequence.PPQ, 4);
            Track t = s.createTrack();
            t.add(new MidiEvent(new MetaMessage(0x51, new byte[] { 0x07, (byte) 0xA1, 0x20 }, 3), 0));
            t.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 80, 0), 0));
            for (int i = 0; i < tune.length; i++) {
                t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, tune[i], 90), i * 2));
                t.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, tune[i], 0), i * 2 + 2));
            }
            ByteArrayOutputStream mid = new ByteArrayOutputStream();
            MidiSystem.write(s, 0, mid);
            o.writeBoolean(true);
            o.writeBoolean(true);
            o.writeByte(1);
            o.writeByte(-1);
            o.writeShort(mid.size());
            mid.writeTo(o);
        }
        o.close();
    }

    /** Fit limits for *787#: main-menu items (fonts 1/0), titles (font 0), soft keys (font 3). */
    static void check() throws IOException {
        DataOutputStream o = file("$check");
        int[][] rules = { { 21, 34, 35, 37, 39, 41, 42, 50, 58 }, { 37, 41, 42, 43, 50, 51, 52, 53, 55 },
                { 11, 13, 14, 18, 23 } };
        int[][] limits = { { 120, 16, 1, 0 }, { 124, 16, 0, 0 }, { 60, 14, 3, 3 } };
        for (int r = 0; r < 3; r++)
            for (int id : rules[r]) {
                o.writeShort(id);
                o.writeShort(limits[r][0]);
                o.writeShort(limits[r][1]);
                o.writeByte(limits[r][2]);
                o.writeByte(limits[r][3]);
                o.writeByte(0);
            }
        o.writeShort(-1);
        o.close();
    }
}
