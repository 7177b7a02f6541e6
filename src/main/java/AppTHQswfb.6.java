import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {

	public static int a = 70;
	public static Display a_3;
	public static AppTHQswfb a_5;
	public static int d;
	private static int bg;
	private static final byte[] y = new byte[4];
	private static boolean z = true;
	private static boolean A = true;
	private static int bh = -1;
	private static int bl = 2;
	private static int bm = 3;
	private static final int[] x = new int[335];
	public static int i;
	private static boolean E;
	private static int bo;
	private static int bp;
	private static boolean K;
	private static short[][] b_7;
	private static int bq;
	private static int br;
	private static int bs;
	private static int bt;
	private static int bu;
	private static String g_6;
	private static int bx;
	private static int by;
	private static byte[][] i_3;
	private static int[] y_2;
	private static final e b_9;
	private static int bz;
	private static int bA;
	private static int[] z_3;
	private static int[] A_3;
	private static int bB;
	private static int bC;
	private static int bD;
	private static int bE;
	private static boolean M;
	private static boolean N;
	private static boolean O;
	private static f a_22;
	private static int bF;
	private static int bG;
	private static boolean P;
	private static boolean Q;
	private static boolean R;
	private static boolean S;
	private static int bH;
	private static int[] B_2;
	public static final int w_2;
	public static final int x_2;
	public static final int C_2;
	public static int D_2;
	public static int I_2;
	public static int M_2;
	public static int N_2;
	public static int O_2;
	public static int[] i_4;
	public static int R_2;
	public static int S_2;
	public static int T;
	private static int bM;
	private static int bN;
	private static int bO;
	private static int bP;
	public static int U;
	public static int V;
	public static int W;
	public static int X;
	public static int Y;
	public static int Z;
	public static int ac;
	public static final int ad;
	public static boolean h_6;
	public static boolean i_5;
	public static boolean k_3;
	public static boolean m_2;
	public static boolean n_2;
	public static int ag;
	public static int ah;
	public static int ai;
	public static byte[] j_4;
	public static byte[] k_4;
	public static byte[] l_3;
	public static final byte[] n_3;
	public static final byte[] s_2;
	public static byte[] t_2;
	public static final byte[] w_3;
	public static final int[] o_3;
	public static int[] p_3;
	public static int al;
	public static int[] q_3;
	private static int bQ;
	public static short[] d_8;
	public static int ar;
	public static int as;
	public static int aw;
	public static int ax;
	public static int az;
	public static byte[] x_3;
	public static boolean r_4;
	public static boolean v_3;
	public static int aQ;
	public static int aR;
	public static int aS;
	public static int aT;
	public static int aY;
	public static int aZ;
	public static int ba;
	public static int bb;
	public static int bc;
	public static int bd;
	public static int be;

	// fires the action held in a fixed slot; -128 marks an empty slot
	public static final boolean i_4(int slot) {
		int event;
		if ((event = z_3[slot]) == -128) {
			return false;
		}
		k_4(event);
		return true;
	}

	public static final int s_2() {
		return bB;
	}

	public static final int t_2() {
		return y_2[bz];
	}

	public static final void o_3(int value) {
		y_2[bz] = value;
		d(false);
	}

	public static final String d_8(int index) {
		return b_7(A_3[index]);
	}

	public static final void d(boolean force) {
		M = true;
		N = (N || force);
	}

	/**
	 * A nonzero low byte in column 1 of table 0 makes the state repaint every frame.
	 */
	private static final boolean ac() {
		boolean always = (b(0, bz, 1) & 0xff) != 0;
		if (!M && !always && !h_6()) {
			return false;
		}
		return true;
	}

	public static final boolean i_5() {
		if (!O && !h_6()) {
			return false;
		}
		return true;
	}

	public static final void V() {
		b_9.a_3();
	}

	public static final void W() {
		b_9.b();
	}

	public static final void X() {
		b_9.c();
	}

	public static final void a(f listener) {
		AppTHQswfb.a_22 = listener;
	}

	// switches to another state; back links in B_2 allow returning later
	private static final void b(int target, boolean back) {
		// Going forward to a state that already has a back link unwinds and clears the chain from
		// here up to that state. Otherwise the current state becomes the target's back link. Going
		// back clears the link of the state being left.
		int previous = AppTHQswfb.bz;
		if (!back) {
			if (B_2[target] != 0) {
				int next;
				for (int state = previous; (state != target) && (state != 0); state = next) {
					next = B_2[state];
					B_2[state] = 0;
				}
			} else {
				B_2[target] = previous;
			}
		} else {
			B_2[previous] = 0;
		}
		// S stays true through exit and entry so aa_2 does not rebuild events from a half-switched
		// state.
		S = true;
		dy();
		AppTHQswfb.bz = target;
		dx();
		S = false;
		// A full redraw is requested only when the state really changed.
		d(previous != target);
	}

	private static final boolean w_2(int slot) {
		if (z_3[slot] != -128) {
			i_4(slot);
			x();
			return true;
		}
		return false;
	}

	/**
	 * Key 8 fires fixed slot 5 and key -8 fires slot 4; other keys are looked up as event -key.
	 */
	public static final boolean j_4(int key) {
		if (key == 8 && w_2(5)) {
			return true;
		}
		if (key == -8 && w_2(4)) {
			return true;
		}
		if (k_4(-key)) {
			return true;
		}
		return false;
	}

	public static final void p_3(int pending) {
		AppTHQswfb.bA = pending;
	}

	public static final boolean j_5() {
		if (bA != -1) {
			return k_4(bA);
		}
		return false;
	}

	/**
	 * Action words pack three fields: bits 0-7 are a condition for y_2, bits 8-15 an action code
	 * for S, and bits 16 and up a signed result for x_2. Example: 0xFFFC0503 tests condition 3,
	 * runs action 5 and yields -4, going back. An unbound event gets 0: its condition holds,
	 * action 0 does nothing, and result 0 makes this return false.
	 */
	public static final boolean k_4(int event) {
		// Cleared first so an event queued by p_3 fires at most once, even when nothing handles
		// it.
		bA = -1;
		if ((a_22 != null) && (a_22.a_3() == event)) {
			a_22.a();
			dw();
			return true;
		}
		int previous = AppTHQswfb.bz;
		int action;
		if (!y_2((action = A(event)) & 0xff)) {
			return false;
		}
		S(action >> 8 & 0xff);
		// The result is skipped when the action already changed state, so one event never causes
		// two transitions.
		if (previous == AppTHQswfb.bz) {
			return x_2(action >> 16);
		}
		return false;
	}

	private static final void S(int action) {
		switch (action) {
		case 1: a(); return;
		case 2: dh(); return;
		case 3: bP(); return;
		case 4: bQ(); return;
		case 5: a_5.bv(); return;
		case 6: bM(); return;
		case 7: bN(); return;
		case 8: a_5.bR(); return;
		case 9: a_5.bS(); return;
		case 10: dl(); return;
		case 11: az(); return;
		case 12: aw(); return;
		case 13: ax(); return;
		case 14: dd(); return;
		case 15: bo(); return;
		case 16: bl(); return;
		case 17: bm(); return;
		case 18: a_5.F(); return;
		case 19: a_5.G(); return;
		case 20: ba(); return;
		case 21: a_5.bi(); return;
		case 22: a_5.bj(); return;
		case 23: a_5.bk(); return;
		case 24: bh(); return;
		case 25: bg(); return;
		case 26: aZ(); return;
		case 27: aY(); return;
		case 28: dm(); return;
		case 29: dn(); return;
		case 30: al(); return;
		case 31: a_5.am(); return;
		case 32: bx(); return;
		case 33: de(); return;
		case 34: by(); return;
		case 35: ar(); return;
		case 36: df(); return;
		case 37: di(); return;
		case 38: bz(); return;
		case 39: dj(); return;
		case 40: as(); return;
		case 41: bA(); return;
		case 42: bB(); return;
		case 43: bF(); return;
		case 44: bC(); return;
		case 45: bE(); return;
		case 46: a_5.bG(); return;
		case 47: bD(); return;
		case 48: bH(); return;
		case 49: ci(); return;
		case 50: dg(); return;
		case 51: ag(); return;
		case 52: ah(); return;
		case 53: ai(); return;
		case 54: bO(); return;
		case 55: a_5.bw(); return;
		case 56: dc(); return;
		case 57: dk(); return;
		case 58: M(); break;
		default: break;
		}
	}

	private static final void T(int event) {
		if (event == 255) {
			return;
		}
		n_2(event);
	}

	private static final void du() {
		int selected = y_2[bz];
		k_4(A_3[selected]);
	}

	// result codes: 0 nothing, -3 handled, -2 selected entry, -1 exit, -4 back, >= 73 conditional table, else target state
	private static final boolean x_2(int result) {
		if (result == 0) {
			return false;
		}
		if (result == -3) {
			return true;
		}
		if (result == -2) {
			du();
		} else if (result == -1) {
			dv();
		} else if (result == -4) {
			b(B_2[bz], true);
		} else if (result >= 73) {
			U(result);
		} else {
			b(result, false);
		}
		return true;
	}

	private static final void dv() {
		bz = 0;
		dB();
		a_5.destroyApp(true);
		a_5.notifyDestroyed();
	}

	/**
	 * result - 73 picks a start row from table 2, and table 3 is scanned from there until a row's
	 * condition holds. The scan has no end check, so each run of rows must end with a row whose
	 * condition is always true, such as condition 0.
	 */
	private static final void U(int result) {
		int row = b(2, result - 73, 0);
		while (true) {
			int action;
			if (y_2((action = b(3, row, 0)) & 0xff)) {
				S(action >> 8 & 0xff);
				x_2(action >>> 16);
				return;
			}
			row++;
		}
	}

	// evaluates a condition code; bit 7 negates the result
	private static final boolean y_2(int condition) {
		boolean result = true;
		switch (condition & 0x7f) {
		case 1: result = v_3(); break;
		case 2: result = S_2(); break;
		case 3: result = R_2(); break;
		case 4: result = B_2(); break;
		case 5: result = g_6(); break;
		case 6: result = N_2(); break;
		case 7: result = J_3(); break;
		case 8: result = O_2(); break;
		case 9: result = M_2(); break;
		case 10: result = K_3(); break;
		case 11: result = a_5.L_2(); break;
		case 12: result = x_3(); break;
		case 13: result = a_5.y_3(); break;
		case 14: result = W_2(); break;
		case 15: result = C_2(); break;
		case 16: result = D_2(); break;
		case 17: result = U_2(); break;
		case 18: result = w_3(); break;
		case 19: result = V_2(); break;
		default: break;
		}
		// Codes above 0x7f negate the test, so 0x83 is true when test 3 is false. Code 0 and
		// unknown codes count as true.
		if (condition > 0x7f) {
			if (!result)
				return true;
			return false;
		}
		return result;
	}

	/**
	 * N collects full-redraw requests between paints. O holds the request for this paint only, and
	 * i_5 reads it.
	 */
	public static final void b(Graphics graphics) {
		bE = n_3();
		if (!ac()) {
			return;
		}
		M = false;
		O = N;
		N = false;
		a(graphics);
		switch (bz) {
		case 1: bY(); break;
		case 2: ca(); break;
		case 3: cc(); break;
		case 4: cl(); break;
		case 5: cm(); break;
		case 6: cJ(); break;
		case 7: cK(); break;
		case 8: cR(); break;
		case 9: aQ(); break;
		case 10: aR(); break;
		case 11: aS(); break;
		case 12: aT(); break;
		case 13: bp(); break;
		case 14: bq(); break;
		case 15: br(); break;
		case 16: bs(); break;
		case 17: bt(); break;
		case 18: E(); break;
		case 19: cX(); break;
		case 20: cY(); break;
		case 21: bu(); break;
		case 22: cI(); break;
		case 23: bb(); break;
		case 24: be(); break;
		case 25: cP(); break;
		case 26: bd(); break;
		case 27: cG(); break;
		case 28: bc(); break;
		case 29: ce(); break;
		case 30: db(); break;
		case 31: cZ(); break;
		case 32: da(); break;
		case 33: cF(); break;
		case 34: cM(); break;
		case 35: cC(); break;
		case 36: cS(); break;
		case 37: cL(); break;
		case 38: a_5.cu(); break;
		case 39: cy(); break;
		case 40: cV(); break;
		case 41: cO(); break;
		case 42: cW(); break;
		case 43: cT(); break;
		case 44: cH(); break;
		case 45: cU(); break;
		case 46: cQ(); break;
		case 47: cN(); break;
		case 48: cb(); break;
		case 49: bZ(); break;
		case 50: cz(); break;
		case 51: cg(); break;
		case 52: a_5.ch(); break;
		case 53: cE(); break;
		case 54: cD(); break;
		case 55: cd(); break;
		case 56: cA(); break;
		case 57: cB(); break;
		case 58: cf(); break;
		case 59: cn(); break;
		case 60: cq(); break;
		case 61: co(); break;
		case 62: cr(); break;
		case 63: cp(); break;
		case 64: cs(); break;
		case 66: cj(); break;
		case 67: ct(); break;
		case 68: cv(); break;
		case 69: a_5.ck(); break;
		case 70: cw(); break;
		case 71: cx(); break;
		case 72: K(); break;
		default: break;
		}
		e();
		O = false;
		R = true;
	}

	public static final void Y() {
		b_9.d();
	}

	/**
	 * In table 0, column 1 bits 8-15 name an event fired once after the first paint (255 means
	 * none). Bits 16 and up give a timeout, in n_3() units, for event 60.
	 */
	public static final void Z() {
		if (bE >= bD) {
			k_4(60);
		}
		int data;
		S((data = b(0, bz, 0)) & 0xff);
		// R is set only at the end of a paint, so these wait until the state has been drawn.
		if (R) {
			if (!P) {
				P = true;
				S(data >>> 24);
			}
			if (!Q) {
				Q = true;
				T(b(0, bz, 1) >> 8 & 0xff);
			}
		}
		if (a_22 != null) {
			a_22.c_3();
			dw();
		}
	}

	/**
	 * A listener's event takes over the fixed slots: whatever sits in slots 0 and 5 is removed
	 * first. When the listener reports -128, the state's own events are restored. This only
	 * happens when the event changed.
	 */
	private static void dw() {
		if (a_22 != null) {
			int current = a_22.a_3();
			if (bH != current) {
				r_4(z_3[0]);
				r_4(z_3[5]);
				if (current != -128) {
					bH = current;
					q_3(current);
				} else {
					bH = -128;
					aa_2();
				}
				d(true);
			}
		}
	}

	public static final void aa_2() {
		// Rebuilds only outside a transition and only when ad reports a mismatch.
		if (!S) {
			if (!ad()) {
				return;
			}
			dB();
			dz();
			d(true);
		}
	}

	/**
	 * In table 0, column 0 holds four action codes: bits 0-7 run every tick, 8-15 on exit, 16-23
	 * on entry, and 24-31 once after the first paint. Column 2's low byte picks a layout: 1 calls
	 * I_2, and 2 clamps bG below bF.
	 */
	private static final void dx() {
		P = false;
		R = false;
		Q = false;
		S(b(0, bz, 0) >> 16 & 0xff);
		int layout;
		if ((layout = b(0, bz, 2) & 0xff) == 1) {
			I_2();
		} else if (layout == 2) {
			bF = m_2();
			bG = l_3();
			if (bG >= bF) {
				bG = bF - 1;
				k_3(bG);
			}
		}
		dz();
		dA();
	}

	private static final void dy() {
		int data = b(0, bz, 0);
		// Runs the after-first-paint action here if no paint happened, so it runs once per visit.
		if (!P) {
			S(data >>> 24);
			P = true;
		}
		S(data >> 8 & 0xff);
		if (a_22 != null) {
			f.b_3();
		}
		a_22 = null;
		bF = 0;
		bG = 0;
		dB();
		y();
	}

	private static final int z(int event) {
		// Table 4 keys combine state and event: state 3 with event 60 gives 3 | 60 << 16 =
		// 3932163. The first matching row wins.
		int key = bz | event << 16;
		int count = q(4);
		for (int row = 0; row < count; row++) {
			if (b(4, row, 0) == key) {
				return row;
			}
		}
		return -1;
	}

	private static final int A(int event) {
		int row;
		if ((row = z(event)) == -1) {
			return 0;
		}
		return b(4, row, 1);
	}

	/**
	 * Masks are laid out as in dz. For example, i_3[4][0] = 0xc enables events 2 and 3 for state
	 * 4.
	 */
	public static void ab_2() {
		dB();
		i_3[3][0] = 0x20;
		i_3[3][1] = 0x4;
		i_3[3][2] = -0x80;
		i_3[3][3] = -0x2b;
		i_3[3][4] = -0x80;
		i_3[3][5] = -0x80;
		i_3[4][0] = 0xc;
		i_3[6][2] = 0x10;
		i_3[7][0] = 0x1;
		i_3[7][1] = 0x10;
		i_3[8][0] = 0x1;
		i_3[11][2] = 0x20;
		i_3[13][0] = -0x60;
		i_3[14][0] = -0x60;
		i_3[17][0] = 0x1;
		i_3[18][7] = 0xc;
		i_3[19][0] = 0x1;
		i_3[20][0] = 0x1;
		i_3[21][0] = 0x1;
		i_3[23][0] = 0x1;
		i_3[23][1] = 0x10;
		i_3[26][0] = 0x1;
		i_3[26][1] = 0x10;
		i_3[28][0] = 0x1;
		i_3[28][1] = 0x10;
		i_3[29][0] = -0x60;
		i_3[29][4] = 0x43;
		i_3[29][5] = 0x10;
		i_3[30][0] = -0x60;
		i_3[34][0] = 0xc;
		i_3[37][0] = 0x1;
		i_3[37][1] = 0x10;
		i_3[38][0] = -0x60;
		i_3[38][1] = 0x1;
		i_3[38][3] = 0x60;
		i_3[38][4] = 0x12;
		i_3[39][0] = 0xc;
		i_3[42][0] = 0x40;
		i_3[42][1] = 0x40;
		i_3[45][0] = 0x1;
		i_3[46][0] = 0x1;
		i_3[47][0] = 0x40;
		i_3[47][1] = -0x80;
		i_3[50][0] = 0xc;
		i_3[51][0] = -0x80;
		i_3[51][2] = 0x2;
		i_3[52][0] = -0x80;
		i_3[52][2] = 0x2;
		i_3[55][0] = -0x60;
		i_3[56][0] = 0xc;
		i_3[58][0] = -0x60;
		i_3[58][5] = 0x7;
		i_3[60][0] = -0x80;
		i_3[62][0] = -0x80;
		i_3[64][0] = -0x80;
		i_3[66][0] = -0x60;
		i_3[68][0] = -0x80;
		i_3[69][0] = -0x60;
		i_3[71][0] = -0x80;
		b(65, false);
	}

	// adds every event of the current state whose bit is set and whose condition holds
	private static final void dz() {
		// Each state has 8 mask bytes covering 64 events: bit b of byte r enables event r*8+b.
		byte[] mask = i_3[bz];
		for (int row = 0; row < 8; row++) {
			byte bits = mask[row];
			int event = row << 3;
			for (int bit = 0; bit < 8; bit++) {
				if ((bits & 1 << bit) != 0 && y_2(A(event) & 0xff)) {
					q_3(event);
				}
				event++;
			}
		}
		int selected;
		if (((selected = y_2[bz]) > 0) && (selected > bB - 1)) {
			y_2[bz] = bB - 1;
		}
		// -128 makes dw reapply the listener's event to the rebuilt set.
		bH = -128;
		dw();
	}

	/**
	 * Table 1 maps an event to a slot. Slot 2 appends to the list A_3; any other value writes that
	 * fixed slot. There is no duplicate check, so the list must be cleared by dB before a full
	 * rebuild.
	 */
	public static final void q_3(int event) {
		int slot;
		if ((slot = b(1, event, 0)) == 2) {
			A_3[bB++] = event;
			return;
		}
		z_3[slot] = event;
	}

	public static final void r_4(int event) {
		if (event == -128) {
			return;
		}
		int slot;
		if ((slot = b(1, event, 0)) == 2) { // 2 means a list entry rather than a fixed slot
			for (int index = 0; index < bB; index++) {
				if (A_3[index] == event) {
					System.arraycopy(A_3, index + 1, A_3, index, A_3.length - (index + 1));
					bB--;
					return;
				}
			}
			return;
		}
		z_3[slot] = -128;
	}

	// true if any event's presence no longer matches its condition
	private static final boolean ad() {
		byte[] mask = i_3[bz];
		for (int row = 0; row < 8; row++) {
			byte bits = mask[row];
			int event = row << 3;
			for (int bit = 0; bit < 8; bit++) {
				if ((bits & 1 << bit) != 0) {
					if (y_2(A(event) & 0xff)) {
						if (!z_3(event)) {
							return true;
						}
					} else if (z_3(event)) {
						return true;
					}
				}
				event++;
			}
		}
		return false;
	}

	private static final boolean z_3(int event) {
		int slot;
		if ((slot = b(1, event, 0)) == 2) {
			boolean found = false;
			for (int index = 0; index < bB; index++) {
				if (A_3[index] == event) {
					found = true;
					break;
				}
			}
			return found;
		}
		if (z_3[slot] == event) {
			return true;
		}
		return false;
	}

	private static final void dA() {
		b_9.d();
		bC = n_3();
		if (y_2(A(60) & 0xff)) {
			int timeout;
			// A timeout of 0 arms event 60 with no deadline.
			if ((timeout = b(0, bz, 1) >>> 16) > 0) {
				bD = bC + timeout;
				return;
			}
			bD = Integer.MAX_VALUE;
		}
	}

	private static final void dB() {
		bB = 0;
		for (int index = 0; index < z_3.length; index++) {
			z_3[index] = -128;
		}
	}
}
