import java.io.DataInputStream;
import java.util.Timer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
	public static int a = 70;
	public static AppTHQswfb a_5;
	public static final Object a_6 = new Object();
	public static Graphics a_7;
	public static int d;
	private static int[] w = new int[72];
	private static final byte[] y = new byte[4];
	private static boolean z = true;
	private static final int[] x = new int[335];
	private static String e_3;
	public static int[] d_2;
	public static final byte[] b_5;
	public static DataInputStream a_11;
	public static int h_2;
	public static int i;
	public static int j;
	public static int[] e_4;
	private static boolean D, E, F, G;
	private static long c_4;
	private static boolean H;
	private static boolean I;
	private static byte[][] b_6;
	private static byte[][] c_5;
	private static byte[][] d_3;
	private static Image[] a_12;
	private static byte[] z_2;
	private static int bn;
	private static boolean J;
	private static byte[] A_2;
	private static int bo;
	private static int bp;
	private static boolean K;
	private static byte[][] e_5;
	private static short[][] a_13;
	private static byte[][] f_3;
	private static short[][] b_7;
	private static byte[][] g_3;
	private static byte[][] h_3;
	private static short[][] c_6;
	private static Font[] a_14;
	public static String a_15;
	public static int k;
	private static long f_4;
	private static int bs;
	public static int[][] a_16;
	public static int[] f_5;
	private Timer a_17;
	private static char a_20;
	public static int l, m, n, p, q;
	private static final e b_9;
	public static final int t;
	public static final int u;
	public static final int v;
	public static final int[] j_2;
	public static final byte[] d_5;
	public static int[] k_2;
	public static int aa;
	public static int ab;
	public static byte[] v_2;

	// Drives the stepwise loading; returns true once everything is loaded
	// and at least a second has passed since loading began
	private static final boolean a(int key, int[] ids, boolean block,
			boolean collect) {
		if (a_6()) {
			d_2[0] = 1;
			d_2[1] = 0;
			return false;
		}
		long now = e.a();
		if (!H) {
			c_4 = now;
			int status;
			G = (status = H_3()) == 0;
			if (!G) {
				d_2[0] = status;
				d_2[1] = 0;
			}
			H = true;
			return false;
		}
		// Loading keeps stepping only while the key matches the previous call and a(ids, e_4) is
		// false; otherwise the selection is stored again and the missing counts are recomputed.
		if (!I && key == h_2 && !a(ids, e_4)) {
			if (D && E && F && G) {
				if (now - c_4 < 1000L) {
					return false;
				}
				// Clearing H makes the next call start a fresh load, taking a new start time and
				// calling H_3 again.
				H = false;
				return true;
			}
			int spin = a;
			// Runs one loading step at a time until nothing is left, block is false, or a units of
			// e.a() time have passed since now (70 by default).
			while (aa() && block && e.a() - now < spin) {
			}
			return false;
		}
		I = false;
		h_2 = key;
		if (ids != null) {
			if (e_4 == null || e_4.length != ids.length) {
				e_4 = new int[ids.length];
			}
			System.arraycopy(ids, 0, e_4, 0, ids.length);
		} else {
			e_4 = null;
		}
		if (G) {
			// When H_3 failed, d_2[0] keeps its status and the missing counts are added on top of
			// it.
			d_2[0] = 0;
			d_2[1] = 0;
		}
		int missingImages;
		E = (missingImages = f_4()) == 0;
		int missingSecond;
		F = (missingSecond = c_4()) == 0;
		int missingThird;
		D = (missingThird = d_3()) == 0;
		// d_2[0] collects how many items are still to load, while a_15 counts each loaded image in
		// d_2[1].
		d_2[0] += missingImages + missingSecond + missingThird;
		if (collect) {
			System.gc();
		}
		return false;
	}

	// Performs one loading step; returns false when nothing is left to load
	private static boolean aa() {
		// The order is fixed: images, then the F, D and G parts, and each call does a single step.
		if (!E) {
			E = f_5();
			return true;
		}
		if (!F) {
			j();
			F = d_2();
			return true;
		}
		if (!D) {
			q();
			D = e_3();
			return true;
		}
		if (!G) {
			G = a_5.Z_2();
			return true;
		}
		return false;
	}

	public static final void a(Graphics graphics, int sprite, int x,
			int y) {
		a(graphics, sprite, x, y, 0);
	}

	public static final void a(Graphics graphics, int sprite, int x,
			int y, int frame) {
		a(graphics, sprite, b_6[sprite], x, y, frame);
	}

	public static final boolean d_5(int sprite) {
		return b_6[sprite] != null;
	}

	public static final int g(int sprite) {
		return b_6[sprite][8] & 0xFF;
	}

	public static final int h(int sprite) {
		// The high bit marks a value counted in tens: 0x85 gives 50 and 0x05 gives 5.
		byte delay = b_6[sprite][3];
		// the high bit marks a value counted in tens
		return (delay & 0x80) != 0 ? (delay & 0x7F) * 10 : delay & 0x7F;
	}

	public static final int i(int sprite) {
		// Full cycle length, for example 3 columns with delay 10 gives 30.
		return g(sprite) * h(sprite);
	}

	public static final int j(int sprite) {
		return b_6[sprite][6] & 0xFF;
	}

	public static final int k(int sprite) {
		return b_6[sprite][7] & 0xFF;
	}

	public static final Image a_14(int sprite, int frame) {
		int slot = p(sprite, frame);
		return a_12[slot];
	}

	public static final void t() {
		try {
			DataInputStream input;
			(input = new DataInputStream(a_5.getClass()
					.getResourceAsStream("/outfits"))).skipBytes(3);
			bn = input.readUnsignedShort();
			c_5 = new byte[bn][];
			z_2 = new byte[bn];
			a_12 = new Image[bn];
			for (int slot = 0; slot < bn; slot++) {
				byte[] header = new byte[5];
				// Bytes 2 to 4 come from the file: transform, then a big-endian frame id. Bytes 0
				// and 1 take the palette index from the sprite records below.
				a(input, header, 2, header.length - 2);
				c_5[slot] = header;
			}
			int spriteCount = input.readUnsignedShort();
			for (int sprite = 0; sprite < spriteCount; sprite++) {
				byte[] basic = new byte[8];
				a(input, basic, 0, basic.length);
				int columns = input.readByte() & 255;
				byte[] colData = new byte[columns << 2];
				a(input, colData, 0, colData.length);
				int entries = input.readUnsignedShort();
				byte[] entryData = new byte[entries << 1];
				a(input, entryData, 0, entryData.length);
				// Layout: 8 header bytes, the column count at [8], 4 bytes per column, a 2-byte
				// entry count, then 2-byte slot indices. With 3 columns the count sits at 21 and
				// the first slot at 23.
				byte[] info = new byte[9 + colData.length + 2 + entryData.length];
				b_6[sprite] = info;
				System.arraycopy(basic, 0, info, 0, basic.length);
				info[8] = (byte) columns;
				System.arraycopy(colData, 0, info, 9, colData.length);
				info[9 + colData.length] = (byte) (entries >> 8);
				info[(9 + colData.length) + 1] = (byte) entries;
				System.arraycopy(entryData, 0, info, 9 + colData.length + 2,
						entryData.length);
				// A slot used by several sprites keeps the palette of the last sprite read.
				int slots = w(sprite);
				for (int s = 0; s < slots; s++) {
					int frameIdx = p(sprite, s);
					c_5[frameIdx][0] = basic[0];
					c_5[frameIdx][1] = basic[1];
				}
			}
			int paletteCount;
			d_3 = new byte[paletteCount = input.readUnsignedShort()][];
			for (int pal = 0; pal < paletteCount; pal++) {
				// Each palette entry takes 3 bytes.
				byte[] palette = new byte[input.readUnsignedShort() * 3];
				a(input, palette, 0, palette.length);
				d_3[pal] = palette;
			}
			input.close();
		} catch (Exception ex) {
			// Any read error leaves the tables partly filled.
			return;
		}
	}

	// Marks the images needed by the current selection, drops the others
	// and returns how many of the needed ones still have to be loaded
	public static final int f_4() {
		int missing = 0;
		for (int slot = 0; slot < bn; slot++)
			z_2[slot] = (byte) 0;
		// Only sprite ids below 235 are considered, so b_6 needs at least that many entries.
		for (int sprite = 0; sprite < 235; sprite++) {
			if (v(sprite)) {
				int slots = w(sprite);
				for (int s = 0; s < slots; s++) {
					int frameIdx = p(sprite, s);
					z_2[frameIdx] = (byte) 1;
				}
			}
		}
		// Images no longer needed are released so their memory can be collected.
		for (int slot = 0; slot < bn; slot++) {
			if (z_2[slot] == 0)
				a_12[slot] = null;
			else if (a_12[slot] == null)
				missing++;
		}
		// The image scan restarts from slot 0 at the next f_5 step.
		i = 0;
		J = true;
		return missing;
	}

	public static final boolean f_5() {
		boolean loaded = false;
		// Each call loads at most one image, scanning past slots that need nothing.
		for (; i < bn && !loaded; loaded = ab())
			;
		if (i == bn) {
			try {
				a_11.close();
			} catch (Exception ex) {
			}
			a_11 = null;
			return true;
		}
		return false;
	}

	public static byte[] a(byte[] data) {
		return data;
	}

	private static boolean ab() {
		boolean loaded = false;
		try {
			if (a_11 == null) {
				a_11 = new DataInputStream(a_5.getClass()
						.getResourceAsStream("/images"));
				a_11.skipBytes(5);
			}
			int currentFrame = v_2(i);
			// The /images stream holds one pixel block per distinct frame id, in slot order, and
			// consecutive slots with the same id share that block. If the previous frame's block
			// was never read (J still true), it is skipped as width*height bytes.
			if (i != 0 && currentFrame != v_2(i - 1)) {
				K = false;
				if (J) {
					int pixels = I();
					a_11.skipBytes(pixels);
				}
				J = true;
			}
			boolean reuse = d(currentFrame, i);
			if (z_2[i] == 1 && a_12[i] == null) {
				J = false;
				a_12[i] = a_15(reuse);
				loaded = true;
			}
		} catch (Exception ex) {
		}
		// i advances even after an exception, so a slot that fails to load is passed over rather
		// than retried.
		i++;
		return loaded;
	}

	private static boolean u(int id) {
		if (e_4 != null) {
			for (int idx = e_4.length - 1; idx >= 0; idx--) {
				if (e_4[idx] == id)
					return true;
			}
		}
		return false;
	}

	private static boolean v(int sprite) {
		if (d_5(sprite)) {
			return ((b(6, sprite, 0) & h_2) != 0 || u(sprite));
		}
		return false;
	}

	// True when the pixel data decoded for an earlier slot of the same
	// frame can be reused
	private static boolean d(int frame, int idx) {
		// K is true only while A_2 still holds the pixels of the current frame, so reuse is
		// possible only within one run of same-frame slots.
		if (K && idx > 0 && frame == v_2(idx - 1)) {
			if (a_12[idx - 1] != null)
				return true;
			else
				return d(frame, idx - 1);
		}
		return false;
	}

	private static int v_2(int idx) {
		byte[] info;
		return ((info = c_5[idx])[3] & 255) << 8 | info[4] & 255;
	}

	private static int w(int sprite) {
		byte[] info;
		int offset;
		return ((info = b_6[sprite])[offset = 9
				+ ((info[8] & 255) << 2)] & 255) << 8
				| info[offset + 1] & 255;
	}

	private static int p(int sprite, int frame) {
		byte[] info;
		int offset = 9 + (((info = b_6[sprite])[8] & 255) << 2);
		int count = (info[offset] & 255) << 8 | info[offset + 1] & 255;
		// The frame wraps around the entry count, so with 4 entries frame 6 picks entry 2. A count
		// of 0 throws.
		int entry = offset + 2 + ((frame % count) << 1);
		return (info[entry] & 255) << 8 | info[entry + 1] & 255;
	}

	private static int I() throws Exception {
		bo = a_11.readUnsignedShort();
		bp = a_11.readUnsignedShort();
		return bo * bp;
	}

	private static Image a_15(boolean reuse) throws Exception {
		Image img = b_9(reuse);
		d_2[1]++;
		return img;
	}

	private static final Image b_9(boolean reuse) throws Exception {
		byte[] info;
		int palette = ((info = c_5[i])[0] & 255) << 8 | info[1] & 255;
		int transform = info[2] & 255;
		if (!reuse) {
			bo = a_11.readUnsignedShort();
			bp = a_11.readUnsignedShort();
			K = true;
			// Pixels are read into the shared buffer b_5, which must hold at least bo*bp bytes. A
			// later read of any block overwrites them.
			A_2 = b_5;
			a(a_11, A_2, 0, bo * bp);
		}
		byte[] pal = d_3[palette];
		return a(A_2, bo, bp, pal, null, transform);
	}

	private static final void a(Graphics graphics, int sprite,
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
			use = a_14(sprite, 0);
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
			a(graphics, x, y, maxW, maxH, use, targetFrame, transform);
			return;
		}
		Image img = a_14(sprite, targetFrame);
		if (transform == 0) {
			graphics.drawImage(img, x, y, align);
			return;
		}
		a(graphics, img, x, y, align, transform);
	}

	public static final Font a_16() {
		return Font.getFont(0, 0, 0);
	}

	public static final int a(int font, String str, int x, int y,
			int anchor) {
		return a(font, a_7, str, x, y, anchor);
	}

	public static final int a(int font, Graphics graphics, Object text,
			int offset, int length, int x, int y, int anchor) {
		// Only type 1 (glyph) fonts are drawn or measured here; other types give 0.
		if (g_3[font][0] == 1) {
			return b(font, graphics, text, offset, length, x, y, anchor);
		}
		return 0;
	}

	public static final int a(int font, Graphics graphics, String str,
			int x, int y, int anchor) {
		return a(font, graphics, str, 0, str.length(), x, y, anchor);
	}

	public static final int a(int font, char ch) {
		if (g_3[font][0] == 1) {
			return e(font, ch);
		}
		return 0;
	}

	public static final int b(int font, char ch) {
		if (g_3[font][0] == 1) {
			return f(font, ch);
		}
		return 0;
	}

	public static final int a(int font, Object text) {
		return text instanceof String ? a(font, text, 0,
				((String) text).length()) : a(font, text, 0,
				((char[]) text).length);
	}

	public static final int a(int font, Object text, int offset,
			int length) {
		if (g_3[font][0] == 1) {
			return b(font, text, offset, length);
		}
		return 0;
	}

	public static final int l(int font) {
		if (g_3[font][0] == 1) {
			return y(font);
		}
		return 0;
	}

	public static final int m(int font) {
		if (g_3[font][0] == 1) {
			return x(font);
		}
		return 0;
	}

	// True when the text holds a character the font has no glyph for
	public static final boolean a(String text, int font) {
		int len = text.length();
		for (int idx = 0; idx < len; idx++) {
			char ch;
			// These four characters are never reported as missing.
			if ((ch = text.charAt(idx)) != '{' && ch != '}' && ch != '|'
					&& ch != '_' && c(font, ch) == -2) {
				return true;
			}
		}
		return false;
	}

	public static final int n(int font) {
		return g_3[font][0];
	}

	// Reads a table of character ranges with one byte per character;
	// slots 24 to 26 of the range array hold count, first and last character
	private static final int a(int font, byte[][] values,
			short[][] mappings, int offset) {
		short valueCount = a_20(b_5, offset);
		offset += 2;
		if (valueCount > 0) {
			short[] ranges = new short[27];
			mappings[font] = ranges;
			values[font] = new byte[valueCount];
			int valueOffset = 0;
			byte count = b_5[offset++];
			for (int r = 0; r < count; r++) {
				short start = a_20(b_5, offset);
				offset += 2;
				short end = a_20(b_5, offset);
				offset += 2;
				int len = end - start + 1;
				System.arraycopy(b_5, offset, values[font], valueOffset,
						len);
				offset += len;
				ranges[0 + r * 3] = (short) start;
				ranges[1 + r * 3] = (short) end;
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

	public static final void u() {
		a_13("/fnt");
		int offset = 3;
		byte glyphFonts = b_5[offset++];
		a_13 = new short[glyphFonts][];
		e_5 = new byte[glyphFonts][];
		b_7 = new short[glyphFonts][];
		f_3 = new byte[glyphFonts][];
		for (int f = 0; f < glyphFonts; f++) {
			offset += 2;
			offset = a(f, e_5, a_13, offset);
			offset = a(f, f_3, b_7, offset);
			int count = k_2();
			for (int c = 0; c < count; c++) {
				byte sub = a(b_5, offset);
				offset++;
				for (int entry = 0; entry < sub; entry++) {
					// Only the set selected by j_2() is stored. Each entry holds a char, a glyph
					// index and an advance.
					if (c == j_2()) {
						char ch = a_17(b_5, offset);
						offset += 2;
						byte index = a(b_5, offset);
						offset++;
						byte advance = a(b_5, offset);
						offset++;
						int range = a(a_13[f], ch);
						// ch must lie inside one of the ranges just read.
						e_5[f][a_13[f][2 + range * 3]
								+ (ch - a_13[f][0 + range * 3])] = index;
						range = a(b_7[f], ch);
						f_3[f][b_7[f][2 + range * 3]
								+ (ch - b_7[f][0 + range * 3])] = advance;
					} else {
						offset += sub << 2;
					}
				}
			}
		}
		byte fontCount = b_5[offset++];
		c_6 = new short[fontCount][];
		h_3 = new byte[fontCount][];
		for (int font = 0; font < fontCount; font++) {
			offset += 2;
			short len = a_20(b_5, offset);
			offset += 2;
			g_3[font] = new byte[len];
			System.arraycopy(b_5, offset, g_3[font], 0, len);
			offset += len;
			// A kerning table follows only for glyph fonts whose byte 10 is 1.
			if (g_3[font][0] == 1 && g_3[font][10] == 1)
				offset = a(font, h_3, c_6, offset);
		}
		// Fonts 0 to 3 must exist. Type 0 uses a system font built from the masks 96 face, 7 style
		// and 24 size.
		for (int font = 0; font < 4; font++) {
			if (g_3[font][0] == 0) {
				byte attr = g_3[font][1];
				a_14[font] = Font.getFont(attr & 96, attr & 7, attr & 24);
			}
		}
	}

	private static final int b(int font, Graphics graphics, Object text,
			int start, int length, int x, int y, int anchor) {
		if (length == 0)
			return 0;
		byte[] info = g_3[font];
		boolean isString = text instanceof String;
		y += info[3];
		byte glyph = info[7];
		byte altGlyph = info[9];
		boolean render = info[8] != 0;
		int height = x(font);
		int advance = j(glyph);
		byte offset = info[6];
		if ((anchor & 8) > 0)
			x -= b(font, text, start, length);
		else if ((anchor & 1) > 0)
			x -= b(font, text, start, length) >> 1;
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
			int glyphIndex = c(font, ch);
			pendingSpacing = f(font, ch);
			// A stored value of -2 means the font has no glyph for the character, while -1 means
			// it lies outside every range.
			if (glyphIndex == -2) {
				// placeholder box for a character without a glyph
				graphics.setColor(16711680);
				e(graphics, tx, y, advance, height);
			} else if (glyphIndex != -1) {
				a(graphics, glyph, tx, y, glyphIndex);
				int secondary;
				if (render && (secondary = d(font, ch)) != -1)
					a(graphics, altGlyph, tx, y + offset, secondary);
			}
			x = tx + e(font, ch);
			// Trailing spacing counts only when the last character has no range.
			if (glyphIndex == -1 && idx == start + length - 1)
				x += pendingSpacing;
		}
		if (length == 0)
			return 0;
		return x - initialX;
	}

	private static int a(short[] ranges, char ch) {
		for (int r = 0; r < ranges[24]; r++) {
			if (ch >= ranges[0 + r * 3] && ch <= ranges[1 + r * 3])
				return r;
		}
		return -1;
	}

	private static final int c(int font, char ch) {
		byte set = g_3[font][11];
		short[] ranges;
		int range;
		if ((range = a(ranges = a_13[set], ch)) >= 0)
			return e_5[set][ranges[2 + range * 3]
					+ (ch - ranges[0 + range * 3])];
		return -1;
	}

	private static final int d(int font, char ch) {
		byte set = g_3[font][11];
		short[] ranges;
		int range;
		if ((range = a(ranges = b_7[set], ch)) >= 0)
			return f_3[set][ranges[2 + range * 3]
					+ (ch - ranges[0 + range * 3])];
		return -1;
	}

	private static final int e(int font, char ch) {
		byte[] info = g_3[font];
		short[] ranges = a_13[info[11]];
		short[] kerning = c_6[font];
		// Characters outside the font's overall range advance by 0.
		if (ch >= ranges[25] && ch <= ranges[26]) {
			int range;
			if (info[10] != 0 && (range = a(kerning, ch)) >= 0)
				return h_3[font][kerning[2 + range * 3]
						+ (ch - kerning[0 + range * 3])]
						- info[1] + j(info[7]);
			return j(info[7]);
		}
		return 0;
	}

	private static final int f(int font, char ch) {
		byte[] info = g_3[font];
		short[] ranges = a_13[info[11]];
		if (ch >= ranges[25] && ch <= ranges[26])
			return info[1] - j(info[7]);
		// A negative byte 2 falls back to the glyph sprite's width.
		if (info[2] < 0)
			return j(info[7]);
		return info[2];
	}
}
