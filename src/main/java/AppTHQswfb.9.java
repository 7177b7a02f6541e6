import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.PlayerListener;
import javax.microedition.midlet.MIDlet;

public class AppTHQswfb extends MIDlet implements PlayerListener, Runnable {
    public static int a = 70;
    public static Graphics a_7;
    public static int c_2;
    public static int d;
    private static int[] w = new int[72];
    private static boolean B;
    private static boolean C;
    private static final int[] x = new int[335];
    public static DataInputStream a_11;
    private static boolean G;
    private static byte[][] b_6;
    private static byte[][] c_5;
    public static String a_15;
    private static String f_6;
    public static int l;
    public static int m;
    public static c b_13;
    public static long a_27;
    public static int K_2;
    public static final byte[] d_5;
    public static int P_2;
    public static boolean e_8;
    public static int Q_2;
    public static int Y;
    public static byte d_7;
    public static int aa;
    public static String b_16;
    public static boolean h_6;
    public static boolean i_5;
    public static boolean j_3;
    public static boolean k_3;
    public static boolean l_2;
    public static boolean m_2;
    public static boolean n_2;
    public static short[] a_31;
    public static int ae;
    public static int af;
    public static int ag;
    public static short[] b_17;
    public static int ah;
    public static int ai;
    public static int aj;
    public static byte[] e_9;
    public static byte[] f_8;
    public static final byte[] g_8;
    public static final byte[] o_2;
    public static byte[] p_2;
    public static final byte[] w_3;
    public static int[] p_3;
    public static int ak;
    public static int al;
    private static int bQ;
    public static int ar;
    public static int as;
    public static int aA;
    public static int aC;
    public static Image a_33;
    public static int aL;
    public static int aM;
    public static int aN;
    public static int aO;
    public static int aP;
    public static int aQ;
    public static int aR;
    public static int aS;
    public static int aT;
    public static int aU;
    public static int aV;
    public static int aX;

    public static void B(int key) {
        // Keys are ignored until h_6 is set. i_5 is only ever set to true here, marking the key as
        // consumed.
        if (!h_6)
            return;
        int tempState;

        // Apart from the last three keys below, every key applies only while p_2() is 6.
        if ((tempState = p_2()) == 6) {
            // 13107 needs Q_2(); 4369 and 8738 need P_2() and otherwise go unhandled.
            if (Q_2() && key == 13107) {
                i_5 = true;
                Y = 3;
                p_3(64);
            } else if (P_2() && key == 4369) {
                i_5 = true;
                Y = 2;
                p_3(64);
            } else if (P_2() && key == 8738) {
                i_5 = true;
                Y = 1;
                p_3(64);
            } else if (key >= 39313 && key <= 39317) {
                i_5 = true;
                aU();
                aX();
                c.b_6(0);
                c.b_6(key - 39313 + 1);
            } else if (key == 30577) {
                i_5 = true;
                G(5000);
            } else if (key == 30578) {
                i_5 = true;
                G(10000);
            } else if (key == 30579) {
                i_5 = true;
                G(100000);
            } else if (key == 30580) {
                i_5 = true;
                G(1000000);
            } else if (key == 35209) {
                i_5 = true;
                k_3 = !k_3;
            } else if (key == 30326) {
                i_5 = true;
                l_2 = !l_2;
            } else if (key == 8773) {
                i_5 = true;
                m_2 = !m_2;
            } else if (key == 21811) {
                i_5 = true;
                n_2 = !n_2;
            } else if (key == 34833) {
                i_5 = true;
                aL();
                c.a_15(aC, a_27);
            } else if (key == 34850) {
                i_5 = true;
                aL();
                e_8 = true;
                p_3(66);
            } else if (key >= 9008 && key <= 9011) {
                i_5 = true;
                // offset runs 0 to 3 for keys 9008 to 9011.
                int offset = key - 9008;
                long current = a_27;
                // Delta has 0 in its high half and 131072 (0x20000) in its low half. The low sum
                // wraps as an int with no carry into the high half: a low half of 0xFFFF0000
                // becomes 0x00010000 while the high half stays as it was.
                long delta = (long) 0 << 32 | 131072 & 0xffffffffL;
                // the high and low int halves are added separately
                a(100, (long) ((int) (current >> 32) + (int) (delta >> 32)) << 32 | (int) current + (int) delta & 0xffffffffL,
                        offset);
            } else if (key == 33573) {
                i_5 = true;
                aA();
            } else if (key >= 349440 && key <= 349464) {
                // The low byte is read as two decimal digits, one per nibble: key 349457 (0x55511)
                // gives 0x11, so value is 1*10+1 = 11. Low bytes 0x0A to 0x0F give 10 to 15 too,
                // the same values as 0x10 to 0x15.
                int keyCode = key & 0xFF;
                int value = (byte) ((keyCode >> 4) * 10 + (keyCode & 0xF));
                // value must stay below 19 to index d_5; an entry of -1 in d_5 rejects the value,
                // and i_5 is then left untouched.
                if (value < 19 && d_5[value] != -1) {
                    i_5 = true;
                    if (P_2()) {
                        ar = value;
                    } else {
                        int i;
                        // Walks down to the last g_8 start not above value, so g_8 must ascend and
                        // g_8[0] must not exceed any accepted value, or i reaches -1. With g_8[3]
                        // = 12 as that start, value 13 gives l = 3 and m = 1.
                        for (i = 4; i >= 0 && g_8[i] > value; i--)
                            ;
                        l = i;
                        m = value - g_8[i];
                    }
                    aA = value;
                    c("swfbgf");
                    e_8 = true;
                    p_3(66);
                }
            }
        }

        // These keys are checked in every p_2() state, after the state-6 block.
        if (key == 17476) {
            i_5 = true;
            as = 18;
            c("swfbgf");
        } else if (key == 8737) {
            i_5 = true;
            j_3 = true;
        } else if (key == 8736) {
            i_5 = true;
            j_3 = false;
        }
    }

    public static final void c(int i, int i1, int i2, int i3) {
        a_33(i, i1, i2, i3, 3);
    }

    public static final void d(int i, int i1, int i2, int i3) {
        b(i, i1, i2, i3, 3);
    }

    /**
     * Empties both queues and refills them; ag and aj at -1 make the first entry, group 0, write
     * its header.
     */
    public static final void aL() {
        a_31 = null;
        ae = af = 0;
        ag = -1;
        b_17 = null;
        ah = ai = 0;
        aj = -1;
        aP();
        aO();
        aN();
        aM();
    }

    /**
     * Appends i1, i2, i3 as shorts to a_31 under group i. The header pair (-32768, i) is written
     * only when i exceeds the last group ag, so entries must come in non-decreasing group order; a
     * smaller i joins the current group without a header. Values are cut to 16 bits.
     */
    public static final void a_33(int i, int i1, int i2, int i3, int i4) {
        if (i > ag) {
            i4 += 2;
        }
        int queueLen;
        // i4 counts the shorts to write, plus 2 for a header. Growing by 50 whenever the write
        // would reach the end keeps at least one -32767 filler slot after the last entry.
        if (af + i4 >= ae) {
            queueLen = ae + 50;
            short[] newQueue = new short[queueLen];
            for (int i5 = queueLen - 1; i5 >= 0; i5--) {
                newQueue[i5] = -32767;
            }
            if (a_31 != null) {
                System.arraycopy(a_31, 0, newQueue, 0, ae);
            }
            a_31 = newQueue;
            ae = queueLen;
        }
        if (i > ag) {
            a_31[af++] = -32768;
            a_31[af++] = (short) i;
            ag = i;
        }
        a_31[af++] = (short) i1;
        a_31[af++] = (short) i2;
        a_31[af++] = (short) i3;
    }

    /**
     * Same layout and rules as a_33, for b_17 with fill count ai, capacity ah and last group aj.
     */
    public static final void b(int i, int i1, int i2, int i3, int i4) {
        if (i > aj) {
            i4 += 2;
        }
        int queueLen;
        if (ai + i4 >= ah) {
            queueLen = ah + 50;
            short[] newQueue = new short[queueLen];
            for (int i5 = queueLen - 1; i5 >= 0; i5--) {
                newQueue[i5] = -32767;
            }
            if (b_17 != null) {
                System.arraycopy(b_17, 0, newQueue, 0, ah);
            }
            b_17 = newQueue;
            ah = queueLen;
        }
        if (i > aj) {
            b_17[ai++] = -32768;
            b_17[ai++] = (short) i;
            aj = i;
        }
        b_17[ai++] = (short) i1;
        b_17[ai++] = (short) i2;
        b_17[ai++] = (short) i3;
    }

    /**
     * The same ordering rule holds for b. Groups 2, 6 and 8 have no entries here and so get no
     * header.
     */
    public static final void aM() {
        d(0, 50, 13, 45);
        d(1, 50, 85, 42);
        d(1, 50, 95, 48);
        d(3, 56, 5, 40);
        d(3, 57, 15, 45);
        d(4, 55, 48, 105);
        d(4, 55, 100, 50);
        d(5, 55, 36, 107);
        d(5, 57, 2, 47);
        d(7, 75, 10, 0);
        d(7, 75, 18, 9);
        d(7, 75, 23, 0);
        d(9, 68, 100, 30);
        d(9, 63, 70, 45);
        d(10, 66, 90, 45);
        d(11, 68, 50, 42);
        d(12, 56, 87, 45);
        d(12, 56, 96, 42);
        d(12, 55, 14, 43);
        d(13, 61, 30, 2);
        d(13, 61, 38, 0);
        d(13, 61, 60, 0);
        d(13, 61, 45, 8);
        d(13, 61, 50, 0);
        d(13, 61, 65, 7);
        d(13, 61, 70, 3);
        d(14, 56, 97, 55);
        d(14, 57, 93, 49);
        d(14, 55, -2, 50);
        d(14, 55, 34, 101);
        d(14, 55, 105, 42);
        d(15, 50, 43, 23);
        d(15, 50, 60, 18);
    }

    /**
     * Groups are listed in non-decreasing order, as a_33 requires; an entry moved out of order
     * would merge into the preceding group.
     */
    public static final void aN() {
        c(0, 49, 100, 38);
        c(0, 45, 8, 100);
        c(0, 46, 10, 20);
        c(0, 46, 35, 20);
        c(0, 46, 80, 20);
        c(0, 46, 105, 20);
        c(0, 46, 20, 70);
        c(0, 46, 45, 70);
        c(0, 46, 85, 70);
        c(0, 46, 110, 70);
        c(1, 45, 5, 50);
        c(1, 53, 0, 38);
        c(2, 47, 0, 30);
        c(2, 47, 40, 60);
        c(2, 48, 100, 66);
        c(3, 55, 100, 5);
        c(3, 56, 29, 6);
        c(3, 57, 73, 6);
        c(3, 58, 50, 10);
        c(3, 58, 60, 15);
        c(3, 58, 45, 20);
        c(3, 58, 20, 80);
        c(3, 60, 70, 70);
        c(3, 60, 80, 80);
        c(4, 57, 50, 95);
        c(4, 57, 10, 3);
        c(4, 55, 32, 8);
        c(4, 57, 65, 5);
        c(4, 56, 70, 6);
        c(4, 56, 80, 3);
        c(4, 59, 90, 60);
        c(4, 59, 70, 10);
        c(4, 60, 85, 63);
        c(4, 60, 0, 40);
        c(4, 60, 0, 50);
        c(4, 60, 7, 45);
        c(5, 56, 100, 2);
        c(5, 55, 90, 3);
        c(5, 59, 85, 3);
        c(5, 59, 47, 85);
        c(5, 57, 15, 3);
        c(5, 56, 60, 2);
        c(5, 56, 40, 5);
        c(5, 57, 45, 10);
        c(5, 58, 75, 35);
        c(5, 58, 95, 40);
        c(5, 58, 65, 43);
        c(5, 58, 70, 45);
        c(5, 58, 80, 50);
        c(5, 60, 40, 70);
        c(5, 60, 80, 70);
        c(5, 58, 14, 25);
        c(5, 60, 50, 50);
        c(6, 71, 55, 83);
        c(6, 69, 36, 86);
        c(6, 70, 70, 62);
        c(6, 74, 73, 70);
        c(6, 72, 33, 17);
        c(6, 74, 100, 77);
        c(6, 73, 95, 50);
        c(7, 70, 40, 77);
        c(7, 70, 30, 82);
        c(7, 74, 42, 92);
        c(7, 71, 53, 85);
        c(7, 71, 56, 90);
        c(7, 72, 20, 0);
        c(7, 73, 90, 5);
        c(8, 70, 30, 45);
        c(8, 71, 80, 49);
        c(8, 73, 50, 0);
        c(8, 72, 43, 4);
        c(8, 74, 70, 30);
        c(8, 69, 90, 80);
        c(8, 69, 25, 70);
        c(8, 70, 88, 90);
        c(8, 70, 96, 96);
        c(8, 70, 89, 102);
        c(9, 64, 70, 80);
        c(9, 62, 70, 70);
        c(9, 62, 83, 80);
        c(9, 62, 13, 15);
        c(9, 62, 0, 25);
        c(9, 65, 60, 20);
        c(9, 65, 70, 30);
        c(10, 65, 50, 50);
        c(10, 64, 40, 60);
        c(10, 62, 40, 60);
        c(10, 62, 50, 53);
        c(10, 62, 60, 46);
        c(10, 62, 0, 15);
        c(10, 62, 10, 85);
        c(10, 65, 53, 57);
        c(10, 65, 30, 0);
        c(10, 66, 22, 0);
        c(10, 66, 75, 11);
        c(10, 64, 100, 90);
        c(10, 65, 90, 100);
        c(11, 67, 75, -8);
        c(11, 67, 88, -5);
        c(11, 62, 7, 15);
        c(11, 62, 30, 80);
        c(11, 62, 40, 87);
        c(11, 63, 76, 7);
        c(11, 63, 56, 4);
        c(11, 63, 36, 1);
        c(11, 63, 16, 0);
        c(11, 64, 5, 60);
        c(11, 65, 90, 20);
        c(11, 65, 12, 70);
        c(12, 59, 15, 8);
        c(12, 58, 80, 30);
        c(12, 58, 70, 86);
        c(12, 60, 50, 50);
        c(12, 60, 20, 70);
        c(12, 55, 30, 0);
        c(12, 55, 112, 0);
        c(12, 57, 50, 29);
        c(12, 57, 15, 6);
        c(12, 56, 81, 2);
        c(13, 57, 10, 3);
        c(13, 56, 9, 6);
        c(13, 55, 85, 3);
        c(13, 57, 88, 7);
        c(13, 58, 30, 30);
        c(13, 58, 83, 48);
        c(13, 58, 87, 55);
        c(13, 58, 50, 24);
        c(13, 60, 5, 90);
        c(13, 60, 53, 50);
        c(13, 59, 53, 58);
        c(14, 59, 30, 13);
        c(14, 59, 100, 50);
        c(14, 60, 20, 50);
        c(14, 60, 30, 60);
        c(14, 58, 70, 20);
        c(14, 58, 30, 81);
        c(14, 56, 60, 0);
        c(14, 56, 90, 3);
        c(14, 55, 16, 3);
        c(14, 57, 30, 10);
        c(14, 57, 76, 7);
        c(14, 57, 61, 13);
        c(14, 57, 42, 15);
        c(14, 55, 50, 20);
        c(15, 45, 15, 40);
        c(15, 45, 80, 50);
        c(15, 51, 0, 80);
        c(15, 51, 35, 80);
        c(15, 51, 70, 80);
        c(15, 51, 105, 80);
        c(15, 46, 58, 43);
        c(15, 46, -7, 43);
        c(15, 53, 0, 50);
        c(16, 52, 20, 0);
        c(16, 52, 80, 0);
        c(16, 51, -2, 10);
        c(16, 51, 33, 10);
        c(16, 51, 68, 10);
        c(16, 51, 103, 10);
        c(16, 51, 2, 90);
        c(16, 51, 37, 90);
        c(16, 51, 72, 90);
        c(16, 51, 107, 90);
        c(17, 45, 20, 60);
        c(17, 45, 0, 92);
        c(17, 45, 83, 40);
        c(17, 49, 100, 50);
        c(17, 47, 43, 38);
        c(17, 47, 5, 60);
        c(17, 47, 43, 48);
        c(17, 47, 5, 70);
        c(17, 52, 43, 23);
        c(17, 52, 5, 40);
        c(18, 51, -2, 10);
        c(18, 51, 33, 10);
        c(18, 51, 68, 10);
        c(18, 51, 103, 10);
        c(18, 51, 2, 90);
        c(18, 51, 37, 90);
        c(18, 51, 72, 90);
        c(18, 51, 107, 90);
    }

    /**
     * Writes e_9[0] to e_9[62], so e_9 needs at least 63 elements.
     */
    public static final void aO() {
        e_9[0] = 70;
        e_9[1] = 50;
        e_9[2] = 30;
        e_9[3] = 45;
        e_9[4] = 35;
        e_9[5] = 20;
        e_9[6] = 30;
        e_9[7] = 60;
        e_9[8] = 0;
        e_9[9] = 40;
        e_9[10] = 32;
        e_9[11] = 20;
        e_9[12] = 100;
        e_9[13] = 90;
        e_9[14] = 50;
        e_9[15] = 50;
        e_9[16] = 90;
        e_9[17] = 60;
        e_9[18] = 20;
        e_9[19] = 80;
        e_9[20] = 0;
        e_9[21] = 100;
        e_9[22] = 50;
        e_9[23] = 30;
        e_9[24] = 30;
        e_9[25] = 20;
        e_9[26] = 50;
        e_9[27] = 20;
        e_9[28] = 80;
        e_9[29] = 0;
        e_9[30] = 100;
        e_9[31] = 50;
        e_9[32] = 30;
        e_9[33] = 30;
        e_9[34] = 20;
        e_9[35] = 50;
        e_9[36] = 20;
        e_9[37] = 80;
        e_9[38] = 0;
        e_9[39] = 100;
        e_9[40] = 50;
        e_9[41] = 30;
        e_9[42] = 30;
        e_9[43] = 20;
        e_9[44] = 50;
        e_9[45] = 20;
        e_9[46] = 80;
        e_9[47] = 0;
        e_9[48] = 100;
        e_9[49] = 50;
        e_9[50] = 30;
        e_9[51] = 30;
        e_9[52] = 20;
        e_9[53] = 50;
        e_9[54] = 20;
        e_9[55] = 80;
        e_9[56] = 0;
        e_9[57] = 100;
        e_9[58] = 80;
        e_9[59] = 30;
        e_9[60] = 30;
        e_9[61] = 20;
        e_9[62] = 20;
    }

    /**
     * Writes f_8[0] to f_8[67], so f_8 needs at least 68 elements. b1 to b5 are each computed
     * once, so slots sharing one hold the same value, while slots 18 to 61 each get their own
     * call.
     */
    public static final void aP() {
        byte b1 = (byte) b(50, 48);
        byte b2 = (byte) b(50, 40);
        byte b3 = (byte) b(50, 40);
        byte b4 = (byte) b(50, 46);
        byte b5 = (byte) b(50, 46);

        int i = Integer.MAX_VALUE;

        f_8[0] = b1;
        f_8[1] = b1;
        f_8[2] = b1;
        f_8[3] = b1;
        f_8[4] = b1;
        f_8[5] = b1;
        f_8[6] = b1;
        f_8[7] = b1;
        f_8[8] = b1;
        f_8[9] = b1;
        f_8[10] = b1;
        f_8[11] = b1;
        f_8[12] = b2;
        f_8[13] = b3;
        f_8[14] = b2;
        f_8[15] = b3;
        f_8[16] = b2;
        f_8[17] = b3;
        f_8[18] = (byte) b(i, 54);
        f_8[19] = (byte) b(i, 54);
        f_8[20] = (byte) b(i, 40);
        f_8[21] = (byte) b(i, 40);
        f_8[22] = (byte) b(i, 60);
        f_8[23] = (byte) b(i, 60);
        f_8[24] = (byte) b(i, 43);
        f_8[25] = (byte) b(i, 43);
        f_8[26] = (byte) b(i, 40);
        f_8[27] = (byte) b(i, 40);
        f_8[28] = (byte) b(i, 50);
        f_8[29] = (byte) b(i, 50);
        f_8[30] = (byte) b(i, 54);
        f_8[31] = (byte) b(i, 54);
        f_8[32] = (byte) b(i, 35);
        f_8[33] = (byte) b(i, 35);
        f_8[34] = (byte) b(i, 60);
        f_8[35] = (byte) b(i, 60);
        f_8[36] = (byte) b(i, 54);
        f_8[37] = (byte) b(i, 54);
        f_8[38] = (byte) b(i, 35);
        f_8[39] = (byte) b(i, 35);
        f_8[40] = (byte) b(i, 60);
        f_8[41] = (byte) b(i, 60);
        f_8[42] = (byte) b(i, 54);
        f_8[43] = (byte) b(i, 54);
        f_8[44] = (byte) b(i, 35);
        f_8[45] = (byte) b(i, 35);
        f_8[46] = (byte) b(i, 60);
        f_8[47] = (byte) b(i, 60);
        f_8[48] = (byte) b(i, 54);
        f_8[49] = (byte) b(i, 54);
        f_8[50] = (byte) b(i, 35);
        f_8[51] = (byte) b(i, 35);
        f_8[52] = (byte) b(i, 60);
        f_8[53] = (byte) b(i, 60);
        f_8[54] = (byte) b(i, 40);
        f_8[55] = (byte) b(i, 40);
        f_8[56] = (byte) b(i, 60);
        f_8[57] = (byte) b(i, 60);
        f_8[58] = (byte) b(i, 40);
        f_8[59] = (byte) b(i, 40);
        f_8[60] = (byte) b(i, 53);
        f_8[61] = (byte) b(i, 53);
        f_8[62] = b4;
        f_8[63] = b5;
        f_8[64] = b4;
        f_8[65] = b5;
        f_8[66] = b4;
        f_8[67] = b5;
    }

    /**
     * State 11 is the one C checks together with d_7.
     */
    public static final boolean I_3() {
        return p_2() == 11;
    }

    public static void aQ() {
        bX();
    }

    public static void aR() {
        b_22(160, 200);
    }

    public static void aS() {
        a(0);
        int elapsed = o_2() - aa;
        int yOffset = 0;
        // for the first 200 ticks after aa the message box is shifted down
        if (aa != -1 && elapsed <= 200) {
            int wave = c(elapsed * 180 / 200, m(0) >> 1);
            yOffset = wave < 0 ? -wave : wave;
        }
        a_34(b_16, yOffset);
        a_43(0, false);
        d(false);
    }

    public static final void a_34(String title, int yOffset) {
        int boxY = 46 + yOffset;
        // With yOffset 0 and m(0) of 12, text starts at 87 and the area below it is 160 - 87 = 73
        // high; the 70-wide area is centred, so c_2 of 176 gives x 53.
        int textY = boxY + 29 + m(0);

        a(a_7, (c_2 >> 1) - 35, textY, 70, 160 - textY, title, 0, 0, 17);
        a(a_7, o_2(), 49, 46, false);
    }

    public static void aT() {
        a(0);
        a_34(a_11(10), 0);
    }

    /**
     * Picks a value from the category's range in w_3; a pick equal to
     * exclusiveValue is shifted to another value of the range.
     */
    public static final int l(int category, int exclusiveValue) {
        int begin = w_3[category];
        // Category 8 is the last range and ends at 32; every other range ends where the next
        // category begins.
        int range = category == 8 ? 32 - begin : w_3[category + 1] - begin;

        // A single-value range returns begin even when it equals exclusiveValue.
        if (range == 1) {
            return begin;
        }

        int slice = c_5(range);
        int rawValue = begin + slice;
        if (rawValue == exclusiveValue) {
            // The redraw shifts by 1 plus c_5(range - 1), modulo range. If c_5(n) stays within 0
            // to n-1, the shift is 1 to range-1 and cannot land back on the excluded slot: begin
            // 10, range 4, exclusiveValue 12 yields 13, 10 or 11.
            rawValue = begin + ((rawValue - begin + 1 + c_5(range - 1)) % range);
        }
        return rawValue;
    }

    public static final void aU() {
        al = 0;
        dE();
    }

    public static final void C(int level) {
        // When finished in state 11 with nonzero d_7, level is only stored in aa, the tick aS
        // measures elapsed time from, and x, w and aV are skipped.
        boolean finish = l_5() || ak >= 10;

        if (finish) {
            if (I_3() && d_7 != 0) {
                aa = level;
                return;
            }

            x();
            w();
            aV();
        } else {
            // A_5 runs only when B_4 did not take the level.
            boolean handled = B_4(level);
            if (!handled) {
                A_5(level);
            }
        }
    }

    private static final boolean A_5(int level) {
        int chosenLevel = -1;

        // f_6(8) forces level 5 whatever mask has been collected.
        if (f_6(8)) {
            chosenLevel = 5;
        } else {
            // A nonzero mask replaces bQ when it shares no bit with bQ or is larger: bQ 1 then 8
            // gives 8, then 9 gives 9, then 1 keeps 9. A level is chosen only on a later call that
            // reports 0.
            int flags = b_13(true);
            if (flags == 0) {
                if (bQ != 0) {
                    chosenLevel = K_2();
                }
            } else if ((bQ & flags) == 0 || flags > bQ) {
                bQ = flags;
            }
        }

        if (chosenLevel != -1) {
            f_9(chosenLevel, level);
            x();
            w();
            // Clearing bQ starts mask collection afresh for the next level.
            bQ = 0;
            return true;
        }

        return false;
    }

    /**
     * Maps the collected mask bQ to a level id.
     */
    private static final int K_2() {
        // Masks without a case, such as 5 or 10, fall back to level 5, the same level f_6(8)
        // forces.
        switch (bQ) {
            case 1:
                return 2;
            case 2:
                return 6;
            case 9:
                return 1;
            case 3:
                return 3;
            case 12:
                return 7;
            case 4:
                return 8;
            case 6:
                return 9;
            case 8:
                return 4;
            default:
                return 5;
        }
    }
}
