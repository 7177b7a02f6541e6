import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Control;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
   public static int a = 70;
   public static AppTHQswfb a_5;
   public static Graphics a_7;
   public static int d;
   public static final int[] a_8 = new int[4];
   public static final Object[] a_9 = new Object[4];
   public static final int[] b_3 = new int[4];
   public static int g_2 = -1;
   private static final byte[] y = new byte[4];
   private static boolean z = true;
   private static boolean A = true;
   private static int bh = -1;
   private static Object b_4;
   private static boolean B;
   private static boolean C;
   private static int bk = 1;
   private static int bl = 2;
   private static int bm = 3;
   public static final String[] a_10 = new String[335];
   private static final int[] x = new int[335];
   private static String e_3;
   public static final int[] c_3 = new int[129];
   public static int[] d_2;
   public static final byte[] b_5;
   public static DataInputStream a_11;
   public static int h_2;
   public static int i;
   public static int j;
   public static int[] e_4;
   private static long c_4;
   private static boolean I;
   private static byte[][] b_6;
   private static byte[][] c_5;
   private static byte[][] d_3;
   private static Image[] a_12;
   private static byte[][] e_5;
   private static short[][] a_13;
   private static byte[][] f_3;
   private static short[][] b_7;
   private static short[][] c_6;
   public static int k;
   private static long d_4;
   private static int bs;
   public static int l;
   public static int m;
   public static int n;
   public static int o;
   public static int p;
   private static Image[] b_8;
   public static int q;
   public static volatile int r;
   private static f a_22;
   public static int s;
   public static final int t;
   public static final byte[] r_2;

   public static final void i() {
      // -2 marks a slot absent from the file: r() only loads owning (-1) slots, and no slot refers
      // to a -2 one.
      for(int i = 0; i < 4; ++i) b_3[i] = -2;
      DataInputStream in;
      try {
         InputStream is = ((Object)a_5).getClass().getResourceAsStream("/audio");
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
            y[s] = (byte)(ver | (isCustom ? 2 : 0));
            int ref = in.readByte();
            offset += 3;
            // a_8 holds the stream offset of the slot's size field. With a first slot of 100
            // bytes, the 3 skipped bytes, the count, the presence byte and three header bytes put
            // it at 8, and the next presence byte at 110.
            a_8[s] = offset;
            if (ref == -1) {
               int size = in.readUnsignedShort();
               offset += 2 + size;
               in.skipBytes(size);
            } else {
               a_9[s] = a_9[ref];
            }
            b_3[s] = ref;
         }
         in.close();
      } catch (Exception e) {
      }
      // Set even after a read failure, so k() and l() treat the audio table as parsed.
      B = true;
   }

   public static final int c_4() {
      // Starts at 1 for the closing step of d_2(), which bumps d_2[1] once more after the slots
      // load; each needed slot still empty adds one.
      int cnt = 1;
      for(int s = 0; s < 4; ++s) {
         if (r(s)) {
            // A needed owner may reuse a player already held by a later slot that refers to it.
            for(int j = s + 1; j < 4; ++j) {
               if (b_3[j] == s && a_9[j] != null) {
                  a_9[s] = a_9[j];
                  break;
               }
            }
            if (a_9[s] == null) ++cnt;
         } else {
            f(s);
            for(int j = s + 1; j < 4; ++j) {
               if (b_3[j] == s) f(j);
            }
         }
      }
      return cnt;
   }

   public static final void j() {
      if (a_11 == null) {
         // Opened only once. j counts the consumed bytes and i is the next slot, so repeated d_2()
         // calls continue where they stopped.
         a_11 = new DataInputStream(((Object)a_5).getClass().getResourceAsStream("/audio"));
         j = 0;
         i = 0;
      }
   }

   public static final boolean d_2() {
      if (i < 4) {
         try {
            if (r(i) && a_9[i] == null) {
               // Offsets rise with slot index, so the stream only moves forward; j counts the
               // bytes already consumed.
               a_11.skipBytes(a_8[i] - j);
               int size = a_11.readUnsignedShort();
               a_9[i] = a_5.a(i, a_11, size);
               j = a_8[i] + 2 + size;
               ++d_2[1];
            }
            // An exception skips this increment, so the next call retries the same slot.
            ++i;
         } catch (Exception e) {
         }
      }
      if (i == 4) {
         dp();
         // Slots are walked from 3 down so that a needed referencing slot copies its owner's
         // player before the owner, when its own bit is clear, is released.
         for(int s = 3; s >= 0; --s) {
            if ((b(7, s, 0) & h_2) == 0) {
               if (b_3[s] == -1) f(s);
            } else if (b_3[s] >= 0) {
               a_9[s] = a_9[b_3[s]];
            }
         }
         ++d_2[1];
         return true;
      }
      return false;
   }

   public static final Object a_8(int slot) {
      return a_9[slot];
   }

   public static final void f(int slot) {
      a_9[slot] = null;
   }

   public static final void k() {
      if (!B && bh == -1) {
         C = true;
         return;
      }
      // bh is read before h() so that l() can hand the same slot to d() through g_2.
      int resume = bh;
      h();
      if (resume != -1) g_2 = resume;
      C = true;
   }

   public static final void l() {
      if (!B) {
         C = false;
         return;
      }
      // Captures the resume slot even when k() was not called first.
      if (!C) k();
      o();
      C = false;
      if (g_2 != -1) d(g_2);
      g_2 = -1;
   }

   public static final void m() {
      // For a slot allowed by t(bh) that passes b_4(bh), bh is handed back to d(); otherwise any
      // held player is stopped and released.
      if (bh == -1) return;
      if (t(bh)) {
         if (b_4(bh)) {
            int resume = bh;
            h();
            d(resume);
         }
      } else if (b_4 != null) {
         a(b_4);
         a_5.b(b_4);
         b_4 = null;
      }
   }

   private static boolean r(int slot) {
      // Only owning slots are loaded. An owner is needed if its own bit from b(7, slot, 0), or
      // that of any later slot referring to it, is set in h_2.
      if (b_3[slot] == -1) {
         if ((b(7, slot, 0) & h_2) != 0) return true;
         for(int i = slot + 1; i < 4; ++i) {
            if (b_3[i] == slot && (b(7, i, 0) & h_2) != 0) return true;
         }
      }
      return false;
   }

   private static void dp() {
      if (a_11 != null) {
         try {
            a_11.close();
         } catch (Exception e) {
         }
         a_11 = null;
      }
   }

   private static final boolean s(int slot) {
      return bh == slot && b_4 != null &&
          (b_4(slot) || a_9(b_4));
   }

   private static final boolean t(int slot) {
      if (!c_3()) return false;
      return a_7(slot) ? z : A;
   }

   public static void n() {
      i();
   }

   public final Object a(int slot, DataInputStream in, int size) {
      try {
         byte[] data = new byte[size];
         // Reads exactly size bytes so the shared stream stays aligned for the next slot's skip;
         // any failure yields null and leaves the slot empty.
         a(in, data, 0, size);
         Player p = Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
         a(p, b_4(slot));
         return p;
      } catch (Exception e) {
         return null;
      }
   }

   public final Object b_6(int slot) {
      Player player = a_10(slot);
      if (player != null) {
         try {
            c(player);
            player.start();
            c(player);
         } catch (Exception e) {
         }
      }
      return player;
   }

   public static void a(Object player) {
      try {
         ((Player)player).stop();
      } catch (Exception e) {
      }
   }

   public final void b(Object player) {
      // removePlayerListener throws IllegalStateException on a CLOSED (state 0) player.
      if (((Player)player).getState() != 0) ((Player)player).removePlayerListener(this);
   }

   public static void c(Object player) {
      Player p = (Player)player;
      Control c = ((Controllable)p).getControl("VolumeControl");
      if (c != null) {
         VolumeControl vc = (VolumeControl)c;
         // The shift binds looser than the multiply: b_3() of 3 gives 300 >> 2 = 75. VolumeControl
         // clamps levels above 100.
         vc.setLevel(100 * b_3() >> 2);
      }
   }

   public static void o() {
      // Keeps the resume slot only when b_4(g_2) holds, the same flag that makes the player loop
      // when it is built.
      if (g_2 != -1 && !b_4(g_2)) g_2 = -1;
   }

   public static boolean a_9(Object player) {
      // 400 is Player.STARTED.
      return ((Player)player).getState() == 400;
   }

   public final void playerUpdate(Player player, String event, Object data) {
      if ("deviceAvailable".equals(event)) {
         m();
      } else if ("deviceUnavailable".equals(event)) {
         try {
            // Blocks the listener thread for two seconds before m() is tried.
            Thread.sleep(2000L);
         } catch (Exception e) {
         }
         m();
      }
   }

   private final Player a_10(int slot) {
      Player p = null;
      try {
         p = (Player)a_8(slot);
         p.addPlayerListener(this);
         c(p);
      } catch (Exception e) {
      }
      return p;
   }

   private static void a(Player player, boolean looping) {
      // A loop count of -1 repeats the player without end.
      player.setLoopCount(looping ? -1 : 1);
      try {
         player.realize();
         player.prefetch();
      } catch (Exception e) {
      }
   }

   public static final String a_11(int index) {
      return index < 0 ? null : a_10[index];
   }

   public static final String b_7(int index) {
      return a_10[11 + index];
   }

   public static final void p() {
      try {
         DataInputStream in = new DataInputStream(((Object)a_5).getClass().getResourceAsStream(new StringBuffer().append('/').append(a_22()).toString()));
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
            // An x entry of 0 means the string is absent, since any real size field starts at
            // offset 7 or later.
            x[index] = offset;
            int size = in.readUnsignedShort();
            offset += 2 + size;
            in.skipBytes(size);
         }
         in.close();
      } catch (Exception e) {
      }
   }

   public static final int d_3() {
      int pending = 0;
      for(int i = 0; i < 335; ++i) {
         if ((b(5, i, 0) & h_2) != 0) {
            // Counts strings that are enabled, present in the file and not yet loaded; disabled
            // ones are released.
            if (a_10[i] == null && x[i] != 0) ++pending;
         } else {
            a_10[i] = null;
         }
      }
      return pending;
   }

   public static final void q() {
      if (a_11 == null) {
         a_11 = new DataInputStream(((Object)a_5).getClass().getResourceAsStream(new StringBuffer().append('/').append(a_22()).toString()));
         j = 0;
         // -1 lets dq() advance to the first index that is enabled and present.
         i = -1;
         dq();
      }
   }

   public static final boolean e_3() {
      boolean done = false;
      // Loads at most one new string per call; entries already loaded are skipped by their size.
      while (i < 335 && !done) {
         try {
            a_11.skipBytes(x[i] - j);
            int size = a_11.readUnsignedShort();
            if (a_10[i] == null) {
               a_10[i] = a_11.readUTF();
               ++d_2[1];
               done = true;
            } else {
               a_11.skipBytes(size);
            }
            // Assumes the record after the size field is exactly size bytes, readUTF's own length
            // prefix included, so the next skip lands on the next size field.
            j = x[i] + 2 + size;
            dq();
         } catch (Exception e) {
         }
      }
      if (i == 335) {
         try {
            a_11.close();
         } catch (Exception e) {
         }
         a_11 = null;
         return true;
      }
      return false;
   }

   public static final void r() {
      if (e_3 != null) {
         e_3 = null;
         d(true);
      } else {
         int savedMask = h_2;
         // Every bit is enabled so that all strings can be checked; the saved mask is then
         // restored, and d_3() drops the strings outside it again.
         h_2 = -1;
         d_3();
         q();
         while (!e_3()) {
         }
         StringBuffer sb = new StringBuffer();
         try {
            DataInputStream in = new DataInputStream(((Object)a_5).getClass().getResourceAsStream("/$check"));
            for(short s = in.readShort(); s != -1; s = in.readShort()) {
               int dev = in.readUnsignedShort();
               int ver = in.readUnsignedShort();
               int minOs = in.readUnsignedByte();
               int maxOs = in.readUnsignedByte();
               int compRule = in.readByte();
               boolean test0 = compRule == 1;
               String id = a_11(s);
               int result;
               // maxOs is passed as o1o2 and minOs as inverseO2. A nonzero result is listed as
               // "id:result", comma-separated.
               if (id != null && (result = a(id, dev, ver, maxOs, minOs, test0, compRule == 2)) != 0) {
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
         h_2 = savedMask;
         d_3();
         q();
         while (!e_3()) {
         }
         // Empty text means every check returned 0; a(Graphics, ...) then draws green on the top
         // half instead of the red listing.
         e_3 = sb.toString();
      }
   }

   public static final void a(Graphics g, int w, int h) {
      if (e_3 != null) {
         if (e_3.length() > 0) {
            g.setColor(0xFF0000);
            e(g, 0, 0, w, h);
            g.setColor(0xFFFFFF);
            int strLen = e_3.length();
            Font f = g.getFont();
            int pos = 0;

            int y = 0;
            int ch = f.getHeight();
            while (pos < strLen) {
               int subLen = a(f, w, e_3, pos);
               g.drawSubstring(e_3, pos, subLen, 0, y * ch, 0);
               pos += subLen;
               ++y;
            }
         } else {
            g.setColor(0x00FF00);
            e(g, 0, 0, w, h >> 1);
         }
      }
   }

   // Length of the substring from si that fits into width w, broken at spaces.
   private static int a(Font f, int w, String str, int si) {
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

   private static void dq() {
      ++i;
      while (i < 335 && ((b(5, i, 0) & h_2) == 0 || x[i] == 0)) ++i;
   }

   /**
    * Returns 0 for a pass, otherwise bk, bl or bm (1, 2 or 3), which r() lists beside the entry
    * id.
    */
   private static final int a(String id, int e0, int e1, int o1o2, int inverseO2, boolean equalSigs, boolean diffSigs) {
      if (n(inverseO2) == 1 && a(id, inverseO2)) return bl;
      if (n(o1o2) == 1 && a(id, o1o2)) return bl;
      int equalOS = m(inverseO2);
      if (equalSigs) return a(id, e0, o1o2, inverseO2) ? (a(e0, e1, id, o1o2, inverseO2) > e1 ? bk : 0) : bm;
      if (diffSigs) return a(id, e0, o1o2, inverseO2) ? (equalOS > e1 ? bk : 0) : bm;
      int bo = n(inverseO2) == 1 ? o(inverseO2) : equalOS;
      int bs = a(inverseO2, id);
      return (bs > e0 && e0 > 0) || (bo > e1 && e1 > 0) ? bk : 0;
   }

   private static final boolean a(String id, int c, int s, int d) {
      int strLen = id.length();
      int i = 0;
      int bi = -1;
      while (i < strLen) {
         bi = b(bi, id, i, s, d);
         int subLen = a(bi, c, id, i);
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

   public static final int a_12(int a) {
      // Scales by 2880/4096, so 4096 becomes 2880. The long product keeps inputs above about
      // 745,000 from overflowing.
      return (int)((long)a * 2880L >> 12);
   }

   public static final int b_8(int a) {
      return a == 0 ? 0 : (a < 0 ? -1 : 1);
   }

   public static final int a(int a, int b) {
      return a > b ? a : b;
   }

   public static final int b(int a, int b) {
      return a < b ? a : b;
   }

   public static final int a(int a, int b, int v) {
      // The lower bound is checked first, so it wins when b exceeds v.
      return a < b ? b : (a > v ? v : a);
   }

   public static final int c(int a, int b) {
      // Wraps any value, negative included, into 0..511. Each quarter of 128 steps mirrors or
      // negates the 129-entry table; 384, for example, gives -c_3[128].
      a &= 511;
      long v = 0L;
      switch (a >> 7) {
         case 0: v = (long)c_3[a]; break;
         case 1: v = (long)c_3[256 - a]; break;
         case 2: v = -((long)c_3[a - 256]); break;
         case 3: v = -((long)c_3[512 - a]); break;
      }
      // Shifting the product down 16 bits scales b by v / 65536.
      return (int)((v * b) >> 16);
   }

   public static final int c_5(int b) {
      int a = e.a_2();
      return (a < 0 ? -a : a) % b;
   }

   // Replaces the placeholder "{k}" (up to two digits) with the given text.
   public static final void a(StringBuffer b, int k, String type) {
      for(int i = 0; i < b.length(); ++i) {
         if (b.charAt(i) == '{') {
            int len = 0;
            int end = i + 1;
            // Up to two digits may sit between the braces, and "{}" matches k = 0.
            while (end < i + 4 && end < b.length()) {
               int ch = b.charAt(end) - '0';
               if (ch >= 0 && ch < 10) {
                  len = len * 10 + ch;
                  ++end;
                  continue;
               }
               if (ch == '}' - '0' && len == k) {
                  ++end;
                  b.delete(i, end);
                  b.insert(i, type);
                  // Steps past the inserted text so that it is not scanned for placeholders.
                  i += type.length() - 1;
               }
               break;
            }
         }
      }
   }

   public static final String a(String b, int i, char k) {
      int len = b.length();
      int si = 0;
      while (si < len - 1) {
         int ni = b.indexOf(k, si);
         if (ni == -1) ni = len;
         if (i == 0) return b.substring(si, ni);
         --i;
         si = ni + 1;
      }
      return null;
   }

   public static final int d_4(int i) {
      int mask = 1;
      int count = 0;
      // Runs 32 times as the bit shifts out; 0b1011 gives 3.
      while (mask != 0) {
         if ((i & mask) != 0) ++count;
         mask <<= 1;
      }
      return count;
   }
   public static final int e_4(int a) {
      // Bit 2 gives +1 and bit 8 gives -1; both together cancel to 0.
      return ((a & 2) == 0 ? 0 : 1) + ((a & 8) == 0 ? 0 : -1);
   }

   public static final int f_3(int a) {
      return  ((a & 4) == 0 ? 0 : 1) + ((a & 1) == 0 ? 0 : -1);
   }
   /**
    * x sits in the high 32 bits and y in the low; true only strictly inside radius r, with the
    * squares taken in long.
    */
   public static boolean a(long v, int r) {
      return ((long)((int)(v >> 32)))*((long)((int)(v >> 32))) + ((long)((int)(v & 0xFFFFFFFF))) * ((long)((int)(v & 0xFFFFFFFF))) < ((long)r) * ((long)r);
   }
   public static final int c(long v) {
      if (v == 0) return 0;
      int x = (int)(v >> 32);
      int y = (int)v;
      int ay = y < 0 ? -y : y;
      int angle = x >= 0 ? 64 - r_2(f(x - ay, x + ay)) : 192 - r_2(f(x + ay, ay - x));
      // 512 steps make a full turn; a negative y mirrors the angle.
      if (y < 0) angle = 512 - angle;
      return angle;
   }
   public static final boolean c_6(int size) {
      return a(size, null, true, false);
   }

   public static final int e_5() {
      return h_2;
   }

   public static final void s() {
      I = true;
   }

   public static final int a_13(String id) {
      int size = 0;
      try {
         DataInputStream in = new DataInputStream(((Object)a_5).getClass().getResourceAsStream(id));
         // One read() fills at most b_5.length bytes; 0 is returned when the resource cannot be
         // read.
         size = in.read(b_5);
         in.close();
      }
      catch (Exception e) {
      }
      return size;
   }

   /**
    * Chunks are size-prefixed and a zero size ends the list, so an index past the end returns 0.
    * The chunk must fit in b_5.
    */
   public static final int a(String id, int index, boolean headerOnly) {
      int size = 0;
      try {
         DataInputStream in = new DataInputStream(((Object)a_5).getClass().getResourceAsStream(id));
         if (headerOnly) in.skipBytes(3);
         size = in.readUnsignedShort();
         int i = 0;
         while (size > 0) {
            if (i == index) {
               in.readFully(b_5, 0, size);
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

   public static final int a(DataInputStream in, byte[] buffer, int offset, int length) throws Exception {
      in.readFully(buffer, offset, length);
      return length;
   }


   private static final boolean a(int[] usedVex, int[] vTypes) {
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
}
