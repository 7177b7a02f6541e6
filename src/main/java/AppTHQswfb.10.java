import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb
  extends MIDlet
  implements PlayerListener, Runnable
{
  public static int a = 70;
  public static Graphics a_7;
  public static int d;
  private static int[] w = new int[72];
  private static int bg;
  private static boolean z = true;
  private static int bh = -1;
  private static int bi = 3;
  private static int bj = 3;
  private static int bk = 1;
  private static int bl = 2;
  private static int bm = 3;
  private static final int[] x = new int[335];
  public static DataInputStream a_11;
  public static int i;
  public static int j;
  private static boolean D;
  private static boolean E;
  private static boolean F;
  private static boolean H;
  private static byte[][] c_5;
  private static int bn;
  private static boolean J;
  private static int bo;
  private static int bp;
  public static int k;
  private static int bq;
  private static int br;
  private static int bs;
  private static int bt;
  private a a_18;
  private static int bu;
  private static int bv;
  private static int bw;
  public static int l;
  public static int m;
  public static int n;
  public static int o;
  private static int bx;
  private static int by;
  public static byte a_24;
  public static int K_2;
  public static int L_2;
  public static int M_2;
  public static int N_2;
  public static int O_2;
  public static final byte[] d_5;
  public static int P_2;
  public static boolean e_8;
  public static int Q_2;
  public static int R_2;
  public static int S_2;
  private static int bM;
  public static int Z;
  public static byte d_7;
  public static int aa;
  public static String b_16;
  public static boolean i_5;
  public static int ae;
  public static short[] b_17;
  public static byte[] f_8;
  public static final byte[] g_8;
  public static byte[] i_6;
  public static final byte[] n_3;
  public static byte[] u_2;
  public static final byte[] w_3;
  public static final int[] o_3;
  public static int[] p_3;
  public static int ak;
  public static int al;
  public static int[] q_3;
  public static int[] r_3;
  public static int[] s_3;
  public static int am;
  public static int an;
  private static int bR;
  private static int bS;
  public static final int ao;
  public static int ap;
  public static int aq;
  public static final short[] c_10;
  public static int[] t_3;
  private static boolean T_2;
  public static short[] d_8;
  public static boolean o_4;
  public static int ar;
  public static int as;
  public static int at;
  public static int ax;
  public static int aA;
  public static Image a_33;
  public static Graphics b_18;
  public static int aJ;
  public static int aK;
  public static int aL;
  public static int aM;
  public static boolean s_4;
  public static boolean t_4;
  public static int aV;
  public static int aW;
  public static int aX;
  public static int aY;
  public static int aZ;
  public static int ba;
  public static int bb;
  public static int bc;
  public static int bd;
  public static int be;
  public static int bf;

  /* Handles a newly pressed digit key ('1'..'9') as a keypad cell. */
  private static final boolean B_4(int time)
  {
    int keyState;
    if ((keyState = h_3()) != al)
    {
      al = keyState;
      int key;
      // 49 to 57 are the character codes of '1' to '9', giving cells 1 to 9. Acting only when
      // h_3() changes means a held key is handled once.
      if ((key = u_2()) >= 49 && key <= 57)
      {
        f_9(key - 49 + 1, time);
        x();
        w();
        return true;
      }
    }
    return false;
  }

  public static final void D(int mode)
  {
    d_7 = (byte) mode;
    b_16 = a(9, a_11(325 + d_7), null, null, null);
  }

  private static final void f_9(int cell, int time)
  {
    // While I_3() holds, only the cell equal to d_7 is accepted, moving d_7 through 1, 8, 3 and
    // then 0. No cell is 0, so every press after that is refused.
    if (I_3())
    {
      int selected = cell;
      if (d_7 == 1 && d_7 == selected)
      {
        D(8);
        d(true);
      }
      else if (d_7 == 8 && d_7 == selected)
      {
        D(3);
        d(true);
      }
      else
      {
        if (d_7 != 3 || d_7 != selected)
        {
          // A refused press is stored as a negative time, so its trail still fades but the cell is
          // not added to the path.
          aa = time;
          r_3[cell - 1] = -time;
          return;
        }
        D(0);
        d(true);
      }
    }
    // ignore repeating the last cell of the path
    if (ak > 0 && cell == p_3[ak - 1])
    {
      return;
    }
    p_3[ak] = cell;
    ak++;
    b_19(cell - 1, time);
  }

  /* Matches the entered path against the known shapes, newest first. */
  public static final void aV()
  {
    long pattern = b_16();
    int match = -1;
    // Higher indices are tried first, so when several shapes share the same edges the highest
    // index wins.
    for (int index = 35; index >= 0; index--)
    {
      boolean found;
      if (found = a(o_3[index], pattern))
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
      Z = match;
      c.a_11(match);
    }
    else
    {
      Z = Integer.MAX_VALUE;
      c.a_12();
    }
    // The path is cleared whether or not a shape matched.
    dE();
  }

  /* Packs the entered cells into a long, four bits per cell. */
  public static final long b_16()
  {
    long pattern = 0L;
    for (int index = 0; index < ak; index++)
    {
      long shifted;
      // The first cell ends up in the highest nibble: path 1, 5, 9 packs to 0x159. Sixteen cells
      // fill the long.
      pattern = (shifted = pattern << 4) | p_3[index];
    }
    return pattern;
  }

  /* True when both paths cover exactly the same set of edges. */
  public static final boolean a(int shape, long pattern)
  {
    // q_3 is a 10x10 edge table indexed from*10+to; bit 1 marks the shape's edges, bit 2 those of
    // the entered path.
    for (int index = 0; index < 100; index++)
    {
      q_3[index] = 0;
    }
    a_35(shape, 1);
    a_35(pattern, 2);
    for (int index = 0; index < 100; index++)
    {
      int edge;
      // An edge held by only one side (1 or 2) fails the match, while 3 means both have it.
      // Marking is by OR, so retracing a line still matches.
      if ((edge = q_3[index]) != 3 && edge != 0)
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
  public static final void a_35(long path, int bit)
  {
    int previous = 0;
    for (; path != 0L; path >>= 4)
    {
      int cell = (int) (path & 0xfL);
      if (previous != 0)
      {
        a_36(previous, cell, bit);
      }
      previous = cell;
    }
  }

  /* Marks an edge; a line across the middle of a row, column or diagonal is split in two. */
  public static final void a_36(int from, int to, int bit)
  {
    // Cells are numbered 1 to 9 row by row, so 1-3 passes through 2 and 1-9 through 5. Splitting
    // such a line lets a path that skips the middle cell match one that visits it.
    if (b_18(1, 3, from, to))
    {
      b_17(1, 2, bit);
      b_17(2, 3, bit);
      return;
    }
    if (b_18(4, 6, from, to))
    {
      b_17(4, 5, bit);
      b_17(5, 6, bit);
      return;
    }
    if (b_18(7, 9, from, to))
    {
      b_17(7, 8, bit);
      b_17(8, 9, bit);
      return;
    }
    if (b_18(1, 7, from, to))
    {
      b_17(1, 4, bit);
      b_17(4, 7, bit);
      return;
    }
    if (b_18(2, 8, from, to))
    {
      b_17(2, 5, bit);
      b_17(5, 8, bit);
      return;
    }
    if (b_18(3, 9, from, to))
    {
      b_17(3, 6, bit);
      b_17(6, 9, bit);
      return;
    }
    if (b_18(1, 9, from, to))
    {
      b_17(1, 5, bit);
      b_17(5, 9, bit);
      return;
    }
    if (b_18(3, 7, from, to))
    {
      b_17(3, 5, bit);
      b_17(5, 7, bit);
      return;
    }
    b_17(from, to, bit);
  }

  private static final void b_17(int from, int to, int bit)
  {
    // Setting both orders makes the edge undirected; with cells up to 9 the index stays below 100.
    q_3[to + from * 10] |= bit;
    q_3[to * 10 + from] |= bit;
  }

  private static final boolean b_18(int first, int second, int from, int to)
  {
    if (first == from && second == to || first == to && second == from)
    {
      return true;
    }
    return false;
  }

  private static final void dE()
  {
    for (int index = 0; index < 10; index++)
    {
      p_3[index] = 0;
    }
    ak = 0;
  }

  public static void aW()
  {
    for (int index = 8; index >= 0; index--)
    {
      r_3[index] = -1;
    }
    for (int index = 9; index >= 0; index--)
    {
      s_3[index] = -1;
    }
    am = 0;
    an = 0;
  }

  public static final void b_19(int cell, int time)
  {
    // s_3 is a ring of the last 10 cells (0-based) with am as the next slot to write; an gets one
    // bit per touched cell.
    s_3[am] = cell;
    an |= 1 << cell;
    am = (am + 1) % 10;
    r_3[cell] = time;
    // When I_3() holds the whole grid is redrawn; otherwise t_4 asks for only the newest line.
    if (I_3())
    {
      s_4 = true;
      return;
    }
    t_4 = true;
  }

  public static final void aX()
  {
    aW();
    s_4 = true;
  }

  public static final void a(Graphics graphics, int time, int x, int y, boolean showOverlay)
  {
    // A pending full redraw overrides the incremental one.
    if (s_4)
    {
      t_4 = false;
    }
    graphics.translate(x, y);
    if (!t_4)
    {
      int unused = 0;
      j(graphics, 29, 29, 0, 132920);
      j(graphics, 29, 29, 1, 1251911);
      j(graphics, 29, 29, 2, 2304601);
      a(graphics, 40, 14, 2, 0);
      a(graphics, 41, 14, 26, 0);
      b(graphics, time);
      for (int column = 2; column >= 0; column--)
      {
        for (int row = 2; row >= 0; row--)
        {
          if ((an & 1 << row * 3 + column) == 0)
          {
            a(graphics, 8 + column * 6, 8 + row * 6, false);
          }
        }
      }
    }
    h(graphics);
    if (!t_4)
    {
      a(graphics, 39, 0, 0, 0);
      a(graphics, 39, 14, 0, 1);
      a(graphics, 39, 14, 14, 2);
      a(graphics, 39, 0, 14, 3);
      // A zero am skips the frame and avoids dividing by it. If ao is half of am, the ratio is
      // 256, half of the 512 range.
      if (c.am > 0)
      {
        int ratio;
        int progress = ratio = (c.ao << 9) / c.am;
        c.b_7();
        c(graphics, progress, 29, 29);
      }
    }
    graphics.translate(-x, -y);
    if (showOverlay && !t_4)
    {
      k(graphics);
    }
    s_4 = false;
    t_4 = false;
  }

  /* Draws the fading trails of recently touched cells. */
  public static final void b(Graphics graphics, int time)
  {
    for (int column = 2; column >= 0; column--)
    {
      for (int row = 2; row >= 0; row--)
      {
        int stamp = r_3[row * 3 + column];
        int value = stamp;
        // Refused presses are stored negated, so the absolute value gives the press time; -1 marks
        // an untouched cell.
        int elapsed = time - (stamp < 0 ? -value : value);
        // A trail lasts 2000 ms: its head grows until 666 ms, and only then does the tail start to
        // advance.
        if (stamp != -1 && elapsed < 2000)
        {
          int px = 8 + column * 6;
          int py = 8 + row * 6;
          int dx = (14 - px) / 7;
          int dy = (14 - py) / 7;
          int end = elapsed > 666 ? 6 : a(c((elapsed << 8) / 1000, 8), 1, 6);
          int start = elapsed < 666 ? 0 : a(c((elapsed - 666 << 7) / 1000, 8), 1, 6);
          for (int step = end - 1; step >= start; step--)
          {
            a(graphics, 43, px + step * dx, py + step * dy, step);
          }
        }
      }
    }
  }

  private static void a(Graphics graphics, int x, int y, boolean lit)
  {
    a(graphics, 42, x, y, lit ? 1 : 0);
  }

  private static void j(Graphics graphics, int width, int height, int layer, int color)
  {
    graphics.setColor(color);
    // Each layer is inset four pixels more per side, and inner layers also add c_5(2).
    int inset = (layer << 2) + (layer != 0 ? c_5(2) : 0);
    f(graphics, inset, inset, width - (inset << 1) - 1, height - (inset << 1) - 1);
  }

  /* Draws the lines between the cells entered so far. */
  public static final void h(Graphics graphics)
  {
    if (t_4)
    {
      // Adding 10 keeps the index non-negative: with am at 0 the newest slot is 9.
      int last = (10 + am - 1) % 10;
      int beforeLast = (10 + last - 1) % 10;
      f(graphics, s_3[last], s_3[beforeLast]);
      return;
    }
    int unused = 0;
    int last = (10 + am - 1) % 10;
    int before = (10 + last - 1) % 10;
    int cell = s_3[last];
    int previous = s_3[before];
    // Walks back through the ring until an empty slot, drawing at most nine segments.
    for (int count = 0; cell != -1 && count < 9; count++)
    {
      f(graphics, cell, previous);
      int next = before;
      before = (10 + before - 1) % 10;
      cell = s_3[next];
      previous = s_3[before];
    }
  }

  public static final void f(Graphics graphics, int cell, int previous)
  {
    int unusedX = 0;
    int unusedY = 0;
    // These cell numbers are 0-based; cell 4 sits at (14, 14), with 6 pixels between cells.
    int column = cell % 3;
    int row = cell / 3;
    int x = 8 + column * 6;
    int y = 8 + row * 6;
    // previous -1 marks the first cell, which gets only a dot.
    if (previous != -1)
    {
      int unusedFromX = 0;
      int unusedFromY = 0;
      int fromColumn = previous % 3;
      int fromRow = previous / 3;
      int fromX = 8 + fromColumn * 6;
      int fromY = 8 + fromRow * 6;
      bR = fromX;
      bS = fromY;
      graphics.setColor(13434879);
      d(graphics, bR, bS, x, y);
    }
    a(graphics, x, y, true);
  }

  /* Draws a progress frame made of four quarters; progress runs from 0 to 512. */
  public static final void c(Graphics graphics, int progress, int width, int height)
  {
    f(graphics);
    int partial;
    // Each quarter spans 128 steps, and the low seven bits give the fill of the current one. For
    // width 29 and progress 200, partial is 72 and length is 72*14>>8 = 3.
    int length = (partial = progress & 0x7f) * (width >> 1) >> 8;
    // Quarters fill bottom-left, top-left, top-right, bottom-right. Only the quarter still filling
    // is clipped; at exactly 128, 256 or 384 the next quarter is not drawn yet.
    if (progress > 0)
    {
      if (progress < 128)
      {
        graphics.setClip(0, height - length, width, height);
      }
      a(graphics, 38, 0, height >> 1, 3);
      if (progress > 128)
      {
        if (progress < 256)
        {
          graphics.setClip(0, 0, length, height);
        }
        a(graphics, 38, 0, 0, 0);
        if (progress > 256)
        {
          if (progress < 384)
          {
            graphics.setClip(0, 0, width, length);
          }
          a(graphics, 38, width >> 1, 0, 1);
          if (progress > 384)
          {
            if (progress < 512)
            {
              graphics.setClip(width - length, 0, width, height);
            }
            a(graphics, 38, width >> 1, height >> 1, 2);
          }
        }
      }
    }
    g(graphics);
  }

  public static final void a(Graphics graphics, int x, int y, int shape, boolean highlight, boolean dim)
  {
    int color;
    int outline = f(color = highlight ? 16721664 : t_5(shape), 3, 6);
    if (dim)
    {
      color = f(outline, 30, 4);
      outline = f(outline, 12, 4);
    }
    // Four copies shifted by one pixel under the main stroke give it an outline.
    g(graphics, x, y - 1, shape, outline);
    g(graphics, x + 1, y, shape, outline);
    g(graphics, x - 1, y, shape, outline);
    g(graphics, x, y + 1, shape, outline);
    g(graphics, x, y, shape, color);
  }

  public static final void g(Graphics graphics, int x, int y, int shape, int color)
  {
    graphics.setColor(color);
    int path = o_3[shape];
    int previous = -1;
    // o_3 paths are ints, so a shape holds at most eight cells.
    for (; path != 0; path >>= 4)
    {
      int cell = path & 0xf;
      if (previous != -1)
      {
        d(graphics, x + C_4(cell) * ao, y + B_5(cell) * ao, x + C_4(previous) * ao, y + B_5(previous) * ao);
      }
      previous = cell;
    }
  }

  public static final int t_5(int shape)
  {
    if (shape < w_3[3])
    {
      return 11197951;
    }
    if (shape < w_3[8])
    {
      return 10092441;
    }
    return 16777215;
  }

  private static int B_5(int cell)
  {
    // Row offset from the centre cell: cell 1 gives -1, 5 gives 0, 9 gives 1. C_4 does the same
    // for columns.
    return (cell - 1) / 3 - 1;
  }

  private static int C_4(int cell)
  {
    return (cell - 1) % 3 - 1;
  }

  public static void aY()
  {
    e_10(1 | ap | 0x80, 128);
  }

  public static void aZ()
  {
    t_4(F_3());
    E(aA + 1);
  }

  public static void ba()
  {
    t_4(at);
    E(at + 1);
  }

  public static boolean J_3()
  {
    if (P_2() && T_2())
    {
      return true;
    }
    return false;
  }

  public static String i_6()
  {
    return l_7();
  }

  public static String j_6()
  {
    return l_7();
  }

  public static String k_6()
  {
    return l_7();
  }

  public static void bb()
  {
    bf();
  }

  public static void bc()
  {
    bf();
  }

  public static void bd()
  {
    bf();
  }

  public static void be()
  {
    a(0);
  }

  public static final void bf()
  {
    Graphics graphics = a_40();
    if (i_5())
    {
      a_7.setColor(0);
      boolean fullHeight = Y_2();
      e(a_7, 0, 0, 128, 160 - (fullHeight ? 0 : 14));
    }
    J(2);
    int column = n(aq, 3);
    int picture = n(aq, 4);
    if (aL != aM || column != aK || picture != aJ)
    {
      aK = column;
      a(graphics, picture, -1, false, true);
      int index;
      int height;
      // Pictures taller than 85 pixels are shifted so their bottom lands 5 pixels below the
      // 85-pixel view; height 100 gives offset 20.
      int offset = (height = k(index = 12 + column)) > 85 ? height - 85 + 5 : 0;
      graphics.translate(0, 0);
      a(graphics, index, u_5(column), offset + 85 - 0);
      graphics.translate(0, 0);
    }
    Graphics screen = a_7;
    Image buffer = a_33;
    f(screen);
    screen.setClip(0, 0, 128, 85);
    screen.drawImage(buffer, 0, 0, 20);
    g(screen);
    a(1407778618212395L, 369375576123L, 17170561990328325L, 17170355831898117L, 0, 0, false, false);
    if (!i_5())
    {
      return;
    }
    bU();
  }

  public static final int u_5(int column)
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

  public static final String l_7()
  {
    return a_11(162 + aq);
  }

  public static boolean K_3()
  {
    // 141 is the last of the 142 entries. Otherwise the result is true when the next entry is not
    // marked as a start, that is, field 0 is zero.
    if (aq == 141)
    {
      return false;
    }
    boolean last;
    return last = n(aq + 1, 0) == 0;
  }

  public final boolean L_2()
  {
    f state;
    if ((state = a_24()).a_2() && !W_2() && !K_3())
    {
      return true;
    }
    return false;
  }

  public static void bg()
  {
    d(true);
    aq++;
  }

  public static boolean M_2()
  {
    int kind;
    if ((kind = n(aq, 2)) == 0)
    {
      return true;
    }
    return false;
  }

  public static boolean N_2()
  {
    if (Q_2())
    {
      return false;
    }
    int current;
    int entry;
    if ((entry = m((current = F_3()) + 1, 2)) != -1)
    {
      return true;
    }
    return false;
  }

  public static boolean O_2()
  {
    int current;
    int entry;
    if ((entry = m((current = at) + 1, 3)) != -1)
    {
      return true;
    }
    return false;
  }

  public static void bh()
  {
    aq++;
  }

  public final void bi()
  {
    a(F_3(), (byte) -1);
  }

  public final void bj()
  {
    a(F_3(), (byte) 2);
  }

  public final void bk()
  {
    a(at, (byte) 3);
  }

  private static void a(int level, byte kind)
  {
    aq = m(level + 1, kind);
    ae();
  }

  /* Finds the first entry starting the given level, optionally of the given kind (-1 for any). */
  public static final int m(int level, int kind)
  {
    for (int entry = 0; entry < 142; entry++)
    {
      // Field 0 equal to 1 marks the entry that starts a level; field 1 holds the level and field
      // 2 the kind.
      if (n(entry, 0) == 1 && n(entry, 1) == level && (kind == -1 || n(entry, 2) == kind))
      {
        return entry;
      }
    }
    return -1;
  }

  public static final void E(int level)
  {
    int flags = 0;
    for (int entry = 0; entry < 142; entry++)
    {
      int entryLevel;
      if ((entryLevel = n(entry, 1)) == level)
      {
        int picture = n(entry, 4);
        byte group;
        // Each picture's group sets bit 11 + group. K_2 ends as the last picture of group 1 or 3
        // found for that level.
        flags |= 2048 << (group = n_3[picture]) - 0;
        if (group == 1 || group == 3)
        {
          K_2 = picture;
        }
      }
    }
    ap = flags;
  }

  /* Reads a field of an entry; the entries are split over two tables. */
  public static final int n(int entry, int field)
  {
    // Entries 0-106 live in table 8 and 107-141 in table 9, re-based to 0.
    if (entry < 107)
    {
      return b(8, entry, field);
    }
    return b(9, entry - 107, field);
  }

  public static final boolean P_2()
  {
    return T_2;
  }

  public static final boolean Q_2()
  {
    if (!T_2)
    {
      return true;
    }
    return false;
  }

  public static void bl()
  {
    T_2 = true;
  }

  public static void bm()
  {
    T_2 = false;
  }

  public static String m_6()
  {
    String title = a_11(317 + o);
    Object unusedFirst = null;
    Object unusedSecond = null;
    Object unusedThird = null;
    int first;
    int second;
    int third;
    // When T_2 is clear, thresholds come per level from c_10, three per level; otherwise they come
    // from d_8. Both tables store thousands.
    if (Q_2())
    {
      int level = aA;
      first = c_10[level * 3 + 0] * 1000;
      second = c_10[level * 3 + 1] * 1000;
      third = c_10[level * 3 + 2] * 1000;
    }
    else
    {
      first = d_8[0] * 1000;
      second = d_8[1] * 1000;
      third = d_8[2] * 1000;
    }
    return a(74, title, f_8(first), f_8(second), f_8(third));
  }

  /* Highest rank whose score threshold is reached, or -1. */
  public static final byte a_37(int level, int score)
  {
    // Ranks are tried from 2 down, so the highest threshold reached wins; with thresholds 5, 10,
    // 20, a score of 12000 gives rank 1.
    for (byte rank = 2; rank >= 0; rank--)
    {
      if (score >= c_10[level * 3 + rank] * 1000)
      {
        return rank;
      }
    }
    return -1;
  }

  public static final int h(byte[] data, int offset)
  {
    // Reads 19 four-byte values (76 bytes) into t_3 from index 18 down. i writes in the same
    // order, so the two must stay aligned.
    for (int index = 18; index >= 0; index--)
    {
      t_3[index] = a_18(data, offset);
      offset += 4;
    }
    return offset;
  }

  public static final int i(byte[] data, int offset)
  {
    for (int index = 18; index >= 0; index--)
    {
      offset = b(data, offset, t_3[index]);
    }
    return offset;
  }

  public static final void bn()
  {
    for (int index = 18; index >= 0; index--)
    {
      t_3[index] = 0;
    }
  }

  public static boolean R_2()
  {
    if (a_38(m) > as)
    {
      return true;
    }
    return false;
  }

  public static void bo()
  {
    m = 0;
  }

  public static int D_3()
  {
    return 5;
  }

  public static int E_3()
  {
    byte first = g_8[l];
    int last;
    // Group 4 ends at index 18; other groups end just before the next group's start.
    if (l == 4)
    {
      last = 18;
    }
    else
    {
      last = g_8[l + 1] - 1;
    }
    byte limit = a(last, false);
    int count = 0;
    for (int index = limit; index >= first; index--)
    {
      if (d_5[index] != -1)
      {
        count++;
      }
    }
    return count;
  }

  public static String i_7(int group)
  {
    return a_11(320 + group);
  }

  public static String j_7(int position)
  {
    return e_8(d_5[a_38(position)] + 1);
  }

  /* Skips the given number of valid levels from the start of the current group. */
  public static final byte a_38(int position)
  {
    // Position 0 returns the group's first index as is; later positions count only entries whose
    // d_5 is not -1.
    byte level = g_8[l];
    while (position > 0)
    {
      level++;
      if (d_5[level] != -1)
      {
        position--;
      }
    }
    return level;
  }

  public static void bp()
  {
    a(1, a_11(37), null);
  }

  public static void bq()
  {
    a(2, a_11(320 + l), a_11(37));
    byte level;
    // Levels past as show line F(3) instead of a score and rank.
    if ((level = a_38(m)) > as)
    {
      F(3);
      return;
    }
    byte rank = a_37(level, t_3[level]);
    a(3, t_3[level], rank, a_11(315));
  }

  public static final void F(int line)
  {
    if (X_2())
    {
      a(line, 0, a_11(316));
    }
  }

  public static void br()
  {
    a(-1, a_11(81), true);
  }

  public static void bs()
  {
    h(a_11(2));
  }

  public static void bt()
  {
    a(-1, a_11(85), true);
  }

  public static void bu()
  {
    a(9 + a_37(aA, ax), a_11(113), true);
  }

  public static String n_6()
  {
    // best is set only when a nonzero score equals the stored score for level aA, and then no
    // separate record is shown.
    int best = ax != 0 && t_3[aA] == ax ? 1 : 0;
    String record = null;
    if (best == 0)
    {
      record = f_8(t_3[aA]);
    }
    return a(best != 0 ? 69 : 68, f_8(ax), record, null, null);
  }

  public static String o_6()
  {
    return a_11(70 + a_37(aA, ax));
  }

  public static final byte b_20(int score)
  {
    for (byte rank = 2; rank >= 0; rank--)
    {
      if (score >= d_8[rank] * 1000)
      {
        return rank;
      }
    }
    return -1;
  }

  public final void bv()
  {
    bM();
    ad_2();
  }

  public final void bw()
  {
    bM();
    ad_2();
  }

  public static void bx()
  {
    bM();
    f();
  }

  public static void by()
  {
    ar = a(0, true);
    o_4 = false;
    H(0);
  }

  public static boolean S_2()
  {
    return a_39(aA, ax);
  }
}
