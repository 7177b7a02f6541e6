import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
  public static int a = 70;
  public static AppTHQswfb a_5;
  public static final Object a_6 = new Object();
  public static int d;
  public static final Object[] a_9 = new Object[4];
  public static final int[] b_3 = new int[4];
  public static final int[] c_3 = new int[129];
  public static final byte[] b_5;
  public static DataInputStream a_11;
  public static int i;
  public static int j;
  public static int[] e_4;
  private static boolean H;
  private static byte[][] c_5;
  private static int bn;
  private static byte[] A_2;
  public static String a_15;
  public static int k;
  private static long d_4;
  private static long e_6;
  private static int bs;
  private a a_18;
  private static String f_6;
  private static final f[] a_19;
  public static int l;
  public static int m;
  public static int o;
  public static int s;
  public static final int t;
  public static final int x_2;
  public static final int y_3;
  public static final int z_4;
  public static final int B_3;
  public static int H_2;
  public static final StringBuffer a_23;
  public static final StringBuffer b_10;
  public static byte a_24;
  public static byte b_11;
  public static c a_25;
  public static boolean a_26;
  public static boolean b_12;
  public static int[] h_5;
  public static int I_2;
  public static c b_13;
  public static int J_2;
  public static long a_27;
  public static int K_2;
  public static int L_2;
  public static int M_2;
  public static int N_2;
  public static byte[][] a_28;
  public static final int[] j_2;
  public static e a_29;
  public static boolean d_6;
  public static boolean e_8;
  public static int[] k_2;
  public static int Q_2;
  public static long b_14;
  private static int bM;
  public static byte c_9;
  public static int U;
  public static boolean f_7;
  public static boolean g_7;
  public static int W;
  public static String[] b_15;
  public static c[] a_30;
  public static int ab;
  public static int ac;
  public static boolean i_5;
  public static boolean k_3;
  public static short[] a_31;
  public static int ae;
  public static int af;
  public static int ag;
  public static int ah;
  public static int ai;
  public static int aj;
  public static byte[] f_8;
  public static final byte[] g_8;
  public static byte[] i_6;
  public static byte[] j_4;
  public static byte[] l_3;
  public static final byte[] m_3;
  public static final byte[] n_3;
  public static final byte[] q_2;
  public static final byte[] r_2;
  public static final byte[] s_2;
  public static int[] m_4;
  public static byte[] u_2;
  public static int[] n_4;
  public static final byte[] w_3;
  public static int ak;
  public static int al;
  public static int[] s_3;
  public static int am;
  public static int an;
  public static final int ao;
  public static int ap;
  public static int aq;
  public static final short[] c_10;
  public static int[] t_3;
  public static boolean o_4;
  public static int ar;
  public static int as;
  public static int at;
  public static int au;
  public static int av;
  public static int aw;
  public static int ax;
  public static int ay;
  public static int aA;
  public static int aB;
  public static int aC;
  public static boolean p_4;
  public static boolean q_4;
  public static int aD;
  public static byte[] x_3;
  public static int aF;
  public static int aH;
  public static int aI;
  public static Image a_33;
  public static Graphics b_18;
  public static boolean r_4;
  public static boolean s_4;
  public static boolean t_4;
  public static boolean u_3;
  public static boolean v_3;
  public static int[] u_4;
  public static int aU;
  public static int aW;
  public static int aX;
  public static boolean w_4;
  public static String d_9;
  public static final int[] v_4;
  public static boolean x_4;
  public static boolean y_4;

  public static final void c(Graphics graphics) {
    // Every path through this method must reach the matching translate at the end, or later
    // drawing stays shifted.
    graphics.translate(-x_2, -y_3);
    for (h node = h.c_3; node != null; node = node.c()) {
      a(graphics, (c) node);
    }
    for (h node = h.c_3; node != null; node = node.c()) {
      if (node instanceof c) {
        a(graphics, node);
      }
    }
    // status labels rise above the player and are cleared after one second
    if (c.ah != -1) {
      int now = B_3(), elapsed = now - c.ah;
      // Labels are cleared once more than 1000 ms have passed since c.ah.
      if (elapsed > 1000) {
        c.c_4();
        c.d_3();
      } else {
        long position = ((h) a_25).e;
        int x = h.b((int) (position >> 32));
        int y = h.b((int) position) - a_25.B;
        int lineHeight = m(2);
        int rise = c((b(elapsed, 800) << 7) / 800, lineHeight >> 1);
        y = y + a_25.d(1) - rise;
        if (c.a_10 != null) {
          a(0, graphics, c.a_10, x, y, 3);
          y -= m(0);
        }
        int slot = 16;
        // Slots run from 16 down to 1 and use text ids 107 down to 92. Each drawn label moves the
        // next one up by 14/16 of lineHeight; 16 gives 14.
        while (slot >= 1) {
          if (c.a_13(slot)) {
            String label = a_11(92 + (slot - 1));
            int width = a(2, label);
            // Labels that would cross the left or right screen edge are pinned to that edge
            // instead of being centered.
            if (x - (width >> 1) < x_2) {
              a(graphics, x_2, y, label, 6);
            } else if (x + (width >> 1) > 128 + x_2) {
              a(graphics, 128 - width + x_2, y, label, 6);
            } else {
              a(graphics, x, y, label, 3);
            }
            y -= lineHeight * 14 >> 4;
          }
          slot--;
        }
      }
    }
    graphics.translate(x_2, y_3);
  }
  
  public static void ac_2() {
    h.a_3 = new byte[56];
  }
  
  /**
   * This shares a_23 with a(int, String, String, String, String), so neither may be called while
   * the other is still building its string.
   */
  public static final String e_8(int value) {
    a_23.setLength(0);
    a_23.append(a_11(314));
    a_23.append(" ");
    a_23.append(value);
    return a_23.toString();
  }
  
  public static final String f_8(int value) {
    b_10.setLength(0);
    b_10.append(value);
    return b_10.toString();
  }
  
  public static final String a(int textId, String arg0, String arg1, String arg2, String arg3) {
    a_23.setLength(0);
    a_23.append(a_11(textId));
    if (arg0 != null) {
      a(a_23, 0, arg0);
    }
    if (arg1 != null) {
      a(a_23, 1, arg1);
    }
    if (arg2 != null) {
      a(a_23, 2, arg2);
    }
    if (arg3 != null) {
      a(a_23, 3, arg3);
    }
    return a_23.toString();
  }
  
  /**
   * Returns only the first match, checked in the order 1, 4, 8, 2. b_13 returns all matches as a
   * mask.
   */
  public static int a_28(boolean flag) {
    if (b_14(flag)) {
      return 1;
    }
    if (a_29(flag)) {
      return 4;
    }
    if (c_9(flag)) {
      return 8;
    }
    if (d_9(flag)) {
      return 2;
    }
    return 0;
  }
  
  public static int b_13(boolean flag) {
    int mask = 0;
    if (b_14(flag)) {
      mask = 1;
    }
    if (a_29(flag)) {
      mask |= 0x4;
    }
    if (c_9(flag)) {
      mask |= 0x8;
    }
    if (d_9(flag)) {
      mask |= 0x2;
    }
    return mask;
  }
  
  public static boolean a_29(boolean flag) {
    // Short-circuits, so e_6 is only consulted when f_6 is false.
    return ((!f_6(6)) && (!e_6(56))) ? false : true;
  }
  
  public static boolean b_14(boolean flag) {
    return ((!f_6(1)) && (!e_6(50))) ? false : true;
  }
  
  public static boolean c_9(boolean flag) {
    return ((!f_6(2)) && (!e_6(52))) ? false : true;
  }
  
  public static boolean d_9(boolean flag) {
    return ((!f_6(5)) && (!e_6(54))) ? false : true;
  }
  
  public static boolean k_5() {
    return ((!f_6(8)) && (!e_6(53))) ? false : true;
  }
  
  /**
   * Returns the argument of the first e_6 check that holds, 49 through 57 in order and 48 last, or
   * -1 if none hold.
   */
  public static final int u_2() {
    if (m_4()) {
      return 49;
    }
    if (n_4()) {
      return 50;
    }
    if (o_4()) {
      return 51;
    }
    if (p_4()) {
      return 52;
    }
    if (q_4()) {
      return 53;
    }
    if (r_5()) {
      return 54;
    }
    if (s_3()) {
      return 55;
    }
    if (t_3()) {
      return 56;
    }
    if (u_3()) {
      return 57;
    }
    if (l_5()) {
      return 48;
    }
    return -1;
  }
  
  public static final boolean l_5() {
    return e_6(48);
  }
  
  public static final boolean m_4() {
    return e_6(49);
  }
  
  public static final boolean n_4() {
    return e_6(50);
  }
  
  public static final boolean o_4() {
    return e_6(51);
  }
  
  public static final boolean p_4() {
    return e_6(52);
  }
  
  public static final boolean q_4() {
    return e_6(53);
  }
  
  public static final boolean r_5() {
    return e_6(54);
  }
  
  public static final boolean s_3() {
    return e_6(55);
  }
  
  public static final boolean t_3() {
    return e_6(56);
  }
  
  public static final boolean u_3() {
    return e_6(57);
  }
  
  public static void ad_2() {
    ae();
  }
  
  public static final void ae() {
    b(1);
  }
  
  public static final void af() {
    // aA selects b(3) when even and b(2) when odd.
    b( ((aA & 0x1) == 0) ? 3 : 2);
  }
  
  public static boolean v_3() {
    return false;
  }
  
  public static void ag() {
    b(true);
    ak();
  }
  
  public static void ah() {
    b(false);
    ak();
  }
  
  public static void ai() {
    b(!c_3());
    d(false);
  }
  
  /**
   * True when a_24 or b_11 no longer match the current values they were saved from.
   */
  public static boolean w_3() {
    if (a_24 != a_5())
      return true; 
    if (b_11 != o)
      return true; 
    return false;
  }
  
  public static final int d(byte[] data, int offset) {
    byte current = (byte)a_5();
    int next = a(data, offset, current);
    a_24 = current;
    int end = a(data, next, (byte)o);
    b_11 = (byte)o;
    return end;
  }
  
  public static final int e(byte[] data, int offset) {
    byte value = a(data, offset);
    offset++;
    // ak() runs after c(value), so a_24 records the state that c produced.
    c(value);
    ak();
    o = a(data, offset);
    offset++;
    b_11 = (byte)o;
    return offset;
  }
  
  public static final void aj() {
    ak();
    o = 0;
    b_11 = 0;
  }
  
  public static final void ak() {
    a_24 = (byte)a_5();
  }
  
  public static boolean x_3() {
    if (k_2() > 1)
      return true; 
    return false;
  }
  
  public static int v_4() {
    return 3;
  }
  
  public static String g_8(int index) {
    return a_11(317 + index);
  }
  
  public static int w_4() {
    return k_2();
  }
  
  public static String h_8(int index) {
    return a_23()[index];
  }
  
  public static void al() {
    s();
  }
  
  public final void am() {
    k_3(j_2());
    bM();
  }
  
  public final boolean y_3() {
    if (l_3() != j_2())
      return true; 
    return false;
  }
  
  // moves a packed position (x in the high word, y in the low word) by a polar offset
  public static final long a_30(long packed, int angle, int distance) {
    // The x offset uses angle + 128 and the y offset uses the plain angle, both with the same
    // distance.
    int high = (int)(packed >> 32) + c(angle + 128, distance);
    int low = (int)packed + c(angle, distance);
    // The low word is masked so a negative y does not sign-extend over x; for example x 3 and y -1
    // pack to 0x00000003FFFFFFFF.
    return (long)high << 32 | low & 0xffffffffL;
  }
  
  /**
   * Checks the low count bits once each, starting just below c_5(count) and wrapping. For count 4
   * and start 2 the order is 1, 0, 3, 2. Returns -1 when none of them is set.
   */
  public static final int g(int bits, int count) {
    int start = c_5(count);
    for (int n = count - 1; n >= 0; n--) {
      int bit = (start + n) % count;
      if ((bits & (1 << bit)) != 0)
        return bit; 
    } 
    return -1;
  }
  
  public static final int f(byte[] data, int offset) {
    offset = a(data, offset, b_14);
    data[offset++] = (byte)(i_5 ? 1 : 0);
    data[offset++] = (byte)(o_4 ? 1 : 0);
    data[offset++] = (byte)ar;
    data[offset++] = (byte)as;
    // The layout here must match g(byte[], int) field for field: 8 bytes of b_14, two flag bytes,
    // ar and as as one byte each, then au, av and aw. ar and as outside -128..127 do not survive
    // the byte.
    return i(data, b(data, b(data, b(data, offset, au), av), aw));
  }
  
  /**
   * Reads the layout written by f(byte[], int), in the same order. Only the byte value 1 counts as
   * true for the flags.
   */
  public static final int g(byte[] data, int offset) {
    b_14 = a_19(data, offset);
    offset += 8;
    i_5 = (data[offset++] == 1);
    o_4 = (data[offset++] == 1);
    ar = data[offset++];
    as = data[offset++];
    au = a_18(data, offset);
    offset += 4;
    av = a_18(data, offset);
    offset += 4;
    aw = a_18(data, offset);
    offset += 4;
    H(au);
    return h(data, offset);
  }
  
  public static final void an() {
    b_14 = 0L;
    i_5 = false;
    o_4 = false;
    ar = 0;
    as = 0;
    au = 0;
    av = 0;
    // aw starts at -1, not 0.
    aw = -1;
    H(0);
    bn();
  }
  
  public static final void ao() {
    a_25 = new c(0);
    b_13 = new c(8);
  }
  
  public static final void ap() {
    a_25 = null;
    b_13 = null;
    e(false);
  }
  
  /**
   * Only a true argument drops the image and graphics, so ap() keeps them.
   */
  public static final void e(boolean release) {
    if (!release)
      return; 
    a_33 = null;
    b_18 = null;
    System.gc();
  }
  
  public static final void aq() {
    for (int n = 4; n >= 0; n--)
      h_5[n] = -1; 
    I_2 = 0;
  }
  
  public static final void s_4(int value) {
    h_5[I_2] = value;
    I_2++;
  }
  
  // takes the most recent entry from the five-slot history
  public static final int x_4() {
    // Steps back with wraparound, so I_2 of 0 reads slot 4. The slot is reset to -1 so z_4()
    // reports it as empty.
    I_2 = (5 + I_2 - 1) % 5;
    int value = h_5[I_2];
    h_5[I_2] = -1;
    return value;
  }
  
  public static final boolean z_4() {
    int last = (5 + I_2 - 1) % 5;
    return (h_5[last] == -1);
  }
  
  public static void ar() {
    t_4(F_3());
    if (aB == 1 || aB == 3)
      K_2 = aC; 
  }
  
  public static final void t_4(int mode) {
    aA = mode;
    aC = m_3[mode];
    aB = n_3[aC];
    u_4(mode);
  }
  
  public static final void u_4(int mode) {
    q_4 = false;
    // The loop counts down, so when several entries of i_6 match, aD ends up as the lowest index.
    for (int n = 6; n >= 0; n--) {
      if (i_6[n] == mode) {
        q_4 = true; 
        aD = n;
      }
    } 
  }
  
  public static void as() {
    byte stage = m_3[at];
    byte kind = n_3[stage];
    if (kind == 1 || kind == 3)
      K_2 = stage; 
  }
  
  public static final void at() {
    dC();
    c.c_4();
    c.d_3();
    c.al = 1;
    c.ak = 0;
    ab = 0;
    // The timer starts somewhere from 6000 upward, widened by c_5(2000).
    ac = 6000 + c_5(2000);
    w_5(aA);
    if (aA == 18)
      a(17, 15, -20, 0, 0); 
    // dD() relies on state set by dC(), such as c.am, so the order matters.
    dD();
  }
  
  /**
   * b_5 is read as 16 rows of 5 bytes and stored column-first, so a_28[column][row] equals b_5[row
   * * 5 + column].
   */
  public static final void v_5(int level) {
    if (a_28 == null)
      a_28 = new byte[5][16]; 
    a("levels", level, false);
    for (int row = 0; row < 16; row++) {
      for (int column = 0; column < 5; column++)
        a_28[column][row] = b_5[row * 5 + column]; 
    } 
  }
  
  public static final void a(Graphics graphics, int tileSet, int spacing, int lift, int top, int fillTile) {
    int cellWidth = j(tileSet) + spacing - 1;
    int rowStep = 1 - lift;
    int left = (-spacing >> 1) + (128 - 10 * cellWidth >> 1);
    int originY = top;
    int extraColumns = a(0, 128 / cellWidth - 10 + 4);
    int extraRows = a(0, (160 - top) / rowStep - 16 + 2);
    for (int row = 0; row < 16 + extraRows; row++) {
      for (int column = -extraColumns >> 1; column < 5 + (extraColumns >> 1); column++) {
        int tile, height;
        if (row >= 16) {
          tile = fillTile;
          height = 0;
        } else if (column >= 0 && column < 5) {
          byte cell = a_28[column][row];
          // The high nibble picks the tile and the low nibble raises it.
          tile = cell >> 4 & 0xF;
          height = cell & 0xF;
        } else {
          // Columns beyond the five stored ones repeat the tile of a_28[2][0] at height 0.
          byte cell = a_28[2][0];
          tile = cell >> 4 & 0xF;
          height = 0;
        } 
        // height 15 marks an empty cell
        if (height != 15) {
          // Odd rows shift right by one cell width, so five columns cover ten cell widths. left
          // centers those ten widths in the 128-pixel screen.
          a(graphics, tileSet, ((column << 1) + (row & 0x1)) * cellWidth + left, row * rowStep - height + originY, tile);
        } 
      } 
    } 
  }
  
  public static final void au() {
    h.l();
    c.c_4();
    c.d_3();
    g.c();
  }
  
  private static final void dC() {
    c.g_3();
    p_4 = false;
    for (int n = 19; n >= 0; n--) {
      a_30[n] = null;
      b_15[n] = null;
    } 
    at = -1;
    if (Q_2())
      H(0); 
    int now = B_3();
    c.b_6(0);
    c.aq = -1;
    c.ao = 0;
    c.ap = -1;
    g.b();
    if (F_3() == 7 | F_3() == 8)
      g.a(); 
    // The difficulty index comes from as when Q_2() holds and from ar otherwise.
    int difficulty = Q_2() ? as : ar;
    c.am = q_2[difficulty];
    c.X = r_2[difficulty];
    c.ac = s_2[difficulty] * 100;
    c.Y = c.X;
    c.Z = c.Y;
    c.aa = -1;
    c.ab = now;
    if (H_2()) {
      c.ad = n_4[aD];
      c.ae = c.ad;
      c.af = c.ae;
      c.ag = -1;
      b_13.a_7 = true;
    } 
    J_2 = -1;
    aH = now;
    aF = 2;
    aI = 100;
    ay = ax;
    r_4 = true;
    s_4 = true;
    u_3 = true;
    aA();
  }
  
  private static final void dD() {
    if (H_2()) {
      L_2 = j_4[aD];
      M_2 = j(L_2);
      N_2 = k(L_2);
    } 
    int lateral = c_10(false);
    a_25.a(false, -1);
    if (c.am > 0)
      a_25.i(2); 
    b_12 = true;
    a_26 = true;
    a_25.a_9 = null;
    c.a_15(aC, a_27);
    if (H_2()) {
      long offset = (long)lateral << 32 | h.a(N_2 / 10) & 0xffffffffL;
      b_13.a_6((long)((int)(a_27 >> 32) + (int)(offset >> 32)) << 32 | (int)a_27 + (int)offset & 0xffffffffL);
      b_13.a_9 = null;
    } 
    aX();
    if (!Q_2()) {
      // c_9 starts at 1, 20 or 30 only for modes 0 to 2 outside Q_2(); every other case starts at
      // 0.
      switch (aA) {
        case 0:
          c_9 = 1;
          break;
        case 1:
          c_9 = 20;
          break;
        case 2:
          c_9 = 30;
          break;
        default:
          c_9 = 0;
          break;
      } 
    } else {
      c_9 = 0;
    } 
    U = 0;
    f_7 = false;
    g_7 = false;
    if (!m_5(aA))
      ay(); 
    // Only a zero c_9 calls c.d_4; otherwise c.e_4 is cleared.
    if (c_9 == 0) {
      c.d_4(C_3());
    } else {
      c.e_4 = false;
    } 
    aU();
    aW();
    c.W = 0;
    d_6 = false;
    e_8 = false;
  }
  
  public static final int c_10(boolean move) {
    // horizon is a percentage of the 160-pixel height; 40 gives 64.
    int horizon = f_8[(aC << 1) + 1] * 160 / 100;
    // h(64, 160) is 100, and i(27, 11) is 80.
    int depth = a(h(horizon, 160), i(27, 11));
    int lateral = 0;
    int x = z_4 + (t >> 1);
    if (H_2()) {
      lateral = h.a(M_2 << 1);
      x -= lateral * 12 >> 5;
    } 
    a_27 = (long)x << 32 | B_3 + h.a(depth) & 0xffffffffL;
    long position = a_30(a_30(a_27, 730, c.a_5 >> 1), 38, c.a_5 >> 1);
    // move picks b_3 over a_6 for the same position.
    if (move) {
      a_25.b_3(position);
    } else {
      a_25.a_6(position);
    } 
    return lateral;
  }
  
  /**
   * Moves 12/32, that is 3/8, of the way from from to to; h(64, 160) gives 64 + 36 = 100.
   */
  public static final int h(int from, int to) {
    return from + ((to - from) * 12 >> 5);
  }
  
  /**
   * The sum of both arguments plus 42.
   */
  public static final int i(int first, int second) {
    return first + second + 42;
  }
  
  public static final void b(int x, int y, int value, int state) {
    c cell = a(15, x, y, 0, 0);
    cell.A = value;
    cell.f(state);
  }
  
  private static c a(int type, int x, int y, int yOffset, int kind) {
    c cell = new c(type);
    cell.D = kind;
    cell.a_6(a_31(x, y + yOffset, kind));
    return cell;
  }
  
  public static final long a_31(int x, int y, int kind) {
    int screenX = j(kind, x);
    int screenY = k(kind, y);
    // x is offset by z_4 and y by B_3, in the same packed form as a_30 uses.
    return (long)(z_4 + h.a(screenX)) << 32 | B_3 + h.a(screenY) & 0xffffffffL;
  }
  
  public static final void e(Graphics graphics, int start, int palette) {
    int depthOffset = e(160, 27, 11);
    int index = a(start, a_31, ae);
    // entries are (type, x, y) triples up to an end marker
    while (index < ae && a_31[index] != -32768 && a_31[index] != -32767) {
      short type = a_31[index++];
      short xPercent = a_31[index++];
      int yPercent = a_31[index++] + depthOffset;
      int x = j(type, xPercent);
      int y = k(type, yPercent);
      // Type 53 fills a whole row and draws nothing else.
      if (type == 53) {
        a(graphics, y);
        continue;
      } 
      if (type == 50 || type == 52 || type == 55 || type == -1 || type == 56 || type == -1 || type == 57 || type == -1 || type == 61
          || type == 63 || type == 66 || type == 61 || type == 61 || type == 61) {
        graphics.setColor(b.a[n_3[palette]]);
        h(graphics, 0, x, y, j(type));
      } 
      if (type == -1) {
        a(graphics, type, 0, 0, false, true, x, y);
        continue;
      } 
      a(graphics, type, x, y);
    } 
  }
  
  public static final void a(Graphics graphics, int y) {
    int phase = y_4();
    // Draws every second pixel column, starting on 0 or 1 to follow the parity of y_4().
    for (int x = -phase & 0x1; x < 128; x += 2)
      a(graphics, 53, x, y); 
  }
  
  public static final boolean A_2() {
    if (aB == 0 && (aA == 0 || aA == 17)) {
      int center = z_5();
      // Counts as on screen while the 24-pixel span around center overlaps 0..128.
      if (center + 12 >= 0 && center - 12 <= 128)
        return true; 
      return false;
    } 
    return false;
  }
  
  public static final int y_4() {
    // With a non-negative s the result lies in 0..303.
    return (Integer.MAX_VALUE - s) % 304;
  }
  
  public static final int z_5() {
    return (Integer.MAX_VALUE - y_4()) % 304 - 24;
  }
  
  public static final int j(int type, int percent) {
    if (type == 68)
      return a(percent, 0, 100) * 23 / 100; 
    // Maps a percentage onto the 128-pixel width; 50 gives 64.
    return (percent << 7) / 100;
  }
  
  public static final int k(int type, int percent) {
    int horizon = f_8[(aC << 1) + 1] * 160 / 100;
    if (type == 45 || type == 45)
      return a(percent, 0, 100) * 62 / 100; 
    // Maps a percentage onto the band from the horizon to the bottom of the 160-pixel screen; with
    // horizon 64, 50 gives 112.
    return horizon + percent * (160 - horizon) / 100;
  }
}
