import java.util.Timer;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

    static AppTHQindi a_5;
    private static int[] d_2 = {0, 1, 0};
    private static boolean[] b_4 = new boolean[3];
    private static byte[] b_5;
    private static int s;
    private static int t;
    private Timer a_24;
    private static int A;
    private static int B;
    private static Image[] b_12;
    private static int I;
    private static int J;
    private static int K;
    private static int L;
    private static boolean m_3;
    private static boolean o_2;
    private static int[] n_3;
    private static int[] p_3;
    private static int[] q_3;
    private static int[] r_3;
    private static int[] s_3;
    private static byte[] i_5;
    private static int[] u_2;
    private static int[] v_2;
    private static int aD;
    private static int aE;
    private boolean A_2;
    private static boolean B_2;
    private static boolean C_2;
    private boolean G_2 = true;
    private byte a_33;
    private byte b_17;
    private byte c_11;
    private int aV;
    private int aW;
    private int aX;
    private int aY;
    private int aZ;
    private int ba;

    private static int bh;
    private static int bi;
    private static int bj;
    private static int bl;
    private static int bn;
    private static int bo;
    private static int bp;
    private static int bq;
    private static boolean N_2;
    private static String e_7;

    /**
     * Tests the one tile row the box touches on its top edge (up) or bottom edge (not up), across
     * columns aX..aZ. The box is centred on aV/aW, with tiles 32 units wide. Returns true when
     * that row blocks movement.
     */
    private boolean a_24(boolean up) {
        this.aX = b_5(0, t(l_5()) / 32);
        this.aY = t(m_4()) / 32;
        // A top edge above row 0 counts as blocked before any tile is read. This applies in both
        // directions.
        if (this.aY < 0) {
            return true;
        }
        this.aZ = c(aD - 1, t(l_5() + n_3()) / 32);
        this.ba = t(m_4() + o_2()) / 32;
        // Moving down past the last row calls J() and reports blocked. Moving up never takes this
        // exit.
        if (this.ba > aE - 1 && !up) {
            J();
            return true;
        }
        int col = this.aX;
        // Tiles are stored row by row, aD per row. For example, row 3, column 5 with aD = 40 gives
        // 125, and 125 + aD = 165 is the same column one row lower.
        int idx = (up ? aY : ba) * aD + col;
        for (int c = this.aX; c <= aZ; c++) {
            if (m_3(B(idx))) {
                if (up) {
                    // Going up, a matching tile only blocks if the tile directly below it does not
                    // also match.
                    if (!m_3(B(idx + aD))) {
                        return true;
                    }
                } else {
                    return true;
                }
            }

            idx++;
        }

        return false;
    }

    /**
     * Tests the left (aX) or right (aZ) column of tiles the box covers. The scan walks down one
     * row per step, aD entries apart.
     */
    private boolean b_12(boolean left) {
        this.aX = b_5(0, t(l_5()) / 32);
        this.aY = b_5(0, t(m_4()) / 32);
        this.aZ = c(aD - 1, t(l_5() + n_3()) / 32);
        this.ba = c(aE - 1, t(m_4() + o_2()) / 32);
        int col = left ? aX : aZ;
        int idx = aY * aD + col;
        // The bound is exclusive, so row ba, the bottom row of the box, is never tested here.
        for (int r = this.aY; r < ba; r++) {
            if (m_3(B(idx))) {
                return true;
            }
            idx += aD;
        }
        return false;
    }

    /**
     * Left edge: the centre aV minus half the width from n_3().
     */
    private int l_5() {
        return aV - (n_3() >> 1);
    }

    /**
     * Top edge: the centre aW minus half the height from o_2().
     */
    private int m_4() {
        return this.aW - (this.o_2() >> 1);
    }

    private int n_3() {
        if (G_2) {
            return bh;
        }
        return bn;
    }

    /**
     * Height depends on which size set G_2 selects and on whether a_33 is 2.
     */
    private int o_2() {
        if (G_2) {
            if (a_33 == 2) {
                return bj;
            } else {
                return bi;
            }
        } else {
            if (a_33 == 2) {
                return bp;
            }
            return bo;
        }
    }

    /**
     * Scans the whole map row by row and turns marker tiles into objects. Most markers then go
     * through e_7(0, ...) at their own cell.
     */
    private void I() {
        int phaseNow = a_5.p_2();
        int slotIdx = 0;
        boolean slotOpen_d = false;

        for (int row = 0; row < aE; row++) {
            for (int col = 0; col < aD; col++) {
                int tile = h(col, row);
                int initttile = 0;

                // Both fall-through counters are declared inside the loop, so they start at 0 for
                // every tile.
                int flagBlock2 = 0;
                int step;
                switch (tile) {
                    case 2:
                        if ((step = a((byte) 11,
                                s(col * 32 + 16),
                                s(row * 32 + 16))) != -1) {
                            q_3[step] = col;
                            r_3[step] = row;
                            i_5[step] = 8;
                        }
                        break;

                    case 4:
                        a((byte) 10,
                                s(col * 32 + 16),
                                s(row * 32 + 32));
                        break;

                    case 6:
                        step = a((byte) 2,
                                s((col << 5) + 16),
                                s((row << 5) + 16 + 8));
                        e_7(0, col, row);
                        break;

                    case 7:
                        if ((step = a((byte) 3,
                                s((col << 5) + 16),
                                s(row << 5))) != -1)
                        {
                            q_3[step] = d_2(9999);
                            e_7(0, col, row);
                        }
                        break;

                    case 8:
                        int fire_end = s(col * 32 + 16);
                        int fire_start = s(row * 32 + 16);
                        if ((step = a((byte) 4, fire_end, fire_start)) != -1) {
                            p_3[step] -= (A(step) >> 1);
                        }
                        if (G_2) {
                            aV = fire_end;
                            aW = fire_start - (o_2() >> 1);
                            aW += s(16);
                            c(aV, aW, 255, 255);
                        }
                        e_7(0, col, row);
                        break;

                    case 9:
                        int k = s(col * 32 + 16);
                        int l1 = s(row * 32 + 16);
                        if ((step = a((byte) 29, k, l1)) != -1) {
                            p_3[step] -= (A(step) >> 1);
                        }
                        if (!G_2 && phaseNow == 0) {
                            aV = k;
                            aW = l1;

                            aW -= (o_2() >> 1);
                            aW += s(16);
                            c(aV, aW, 255, 255);
                        }
                        e_7(0, col, row);
                        break;

                    case 17:
                        flagBlock2++;
                    case 18:
                        flagBlock2++;
                    case 19:
                        flagBlock2++;
                    case 20:
                        flagBlock2++;
                    case 21:
                        // Counting through the fall-through gives 17 -> 0, 18 -> 1, 19 -> 2, 20 ->
                        // 3, 21 -> 4.
                        int j1 = 4 - flagBlock2;
                        int i2 = s(col * 32 + 16);
                        int j2 = s(row * 32 + 16);
                        if ((step = a((byte) 12, i2, j2)) != -1) {
                            i_5[step] = (byte) j1;
                            e_7(0, col, row);
                        }
                        break;

                    case 10:
                        initttile++;
                    case 11:
                        initttile++;
                    case 12:
                        initttile++;
                    case 13:
                        initttile++;
                        // Counting through the fall-through gives 13 -> 4, 12 -> 3, 11 -> 2, 10 ->
                        // 1.
                        int b3 = 5 - initttile;
                        int c3 = s(col * 32 + 16);
                        int d3 = s(row * 32 + 16);
                        if ((step = a((byte) 9, c3, d3)) != -1) {
                            i_5[step] = (byte) b3;
                            p_3[step] -= (A(step) >> 1);
                        }
                        // Together with cases 8 and 9, this picks the starting position. Tile 8 is
                        // used when G_2 is set. Otherwise tile 9 is used for phase 0 and tiles
                        // 10..13 for phases 1..4.
                        if (phaseNow == b3 && !G_2) {
                            aV = c3;
                            aW = d3;
                            aW -= (o_2() >> 1);
                            aW += s(16);
                            c(aV, aW, 255, 255);
                        }
                        e_7(0, col, row);
                        break;

                    case 14:
                        // A 14 directly above a 22 is left to case 22. Row-major order visits it
                        // first, so it must be skipped here or it would be built twice. Case 24
                        // skips the same way.
                        if (h(col, row + 1) != 22) {
                            int k2 = a((byte) 5, s((col << 5) + 16), s((row << 5) - 16));
                            e_7(0, col, row);
                            if (k2 != -1) {
                                // -1 marks an object not tied to any slot run.
                                s_3[k2] = -1;
                                q_3[k2] = 1;
                                r_3[k2] = 2;
                                a(k2, (byte) 0);
                            }
                        }
                        break;

                    case 15:
                        int l2 = a((byte) 6, s((col << 5) + 16), s((row << 5) - 16));
                        e_7(0, col, row);
                        if (l2 != -1) {
                            q_3[l2] = 8;
                            r_3[l2] = 1;
                            a(l2, (byte) 0);
                        }
                        break;

                    case 16:
                        int i3;
                        if (!a_5.o_4()) {
                            if ((i3 = a((byte) 1, s((col << 5) + 16), s((row << 5) + 32))) != -1) {
                                q_3[i3] = d_2(9999);
                            }
                        }
                        bl++;
                        e_7(0, col, row);
                        break;

                    // Each horizontal run of consecutive 22 tiles gets one index. u_2 and v_2 hold
                    // its first and last column.
                    case 22:
                        if (!slotOpen_d) {
                            u_2[slotIdx] = col;
                            slotOpen_d = true;
                        }

                        if (slotOpen_d) {
                            // A 14 or 24 sitting on the run is tagged with the run's index in s_3.
                            if (h(col, row - 1) == 14) {
                                int j3;
                                if ((j3 = a((byte) 5, s((col << 5) + 16), s((row - 1 << 5) - 16))) != -1) {
                                    q_3[j3] = 1;
                                    s_3[j3] = slotIdx;
                                    a(j3, (byte) 0);
                                    r_3[j3] = 2;
                                }
                                e_7(0, col, row - 1);
                            }
                            if (h(col, row - 1) == 24) {
                                int j3 = a((byte) 17, s((col << 5) + 16), s((row - 1 << 5) + 16 + 8));
                                e_7(0, col, row - 1);
                                if (j3 != -1) {
                                    i_5[j3] = 1;
                                    s_3[j3] = slotIdx;
                                }
                            }
                            // The index only advances once the run ends, so every tile of the run
                            // shares it.
                            if (h(col + 1, row) != 22) { // end of the current run of slot tiles
                                v_2[slotIdx] = col;
                                slotOpen_d = false;
                                slotIdx++;
                            }
                        }
                        e_7(1, col, row);
                        break;

                    case 23:
                        int k3;
                        // Walks down with no row limit until m_3 accepts a tile. It then backs up
                        // three rows from that tile.
                        for (k3 = row + 1; !m_3(h(col, k3)); k3++) {
                        }

                        k3 -= 3;
                        int l3 = s((col << 5) + 16);
                        int i4 = s((k3 << 5) + 16);
                        if ((step = a((byte) 16, l3, i4)) != -1) {
                            q_3[step] = l3;
                            // q_3 and r_3 keep the marker's own centre. The spawn position is the
                            // lower point.
                            r_3[step] = s((row << 5) + 16);
                            s_3[step] = b_4(r_3[step] - i4);
                        }
                        e_7(0, col, row);
                        break;

                    case 24:
                        if (h(col, row + 1) != 22) {
                            e_7(0, col, row);
                        }
                        break;

                    case 25:
                        int axeStep = a((byte) 18, s(col * 32 + 16), s(row * 32 + 32));
                        if (axeStep != -1) {
                            q_3[axeStep] = col;
                        }
                        e_7(0, col, row);
                        break;

                    case 26:
                        int j4 = a((byte) 19, s((col << 5) + 16), s((row << 5) - 16));
                        e_7(0, col, row);
                        if (j4 != -1) {
                            r_3[j4] = 1;
                            a(j4, (byte) 0);
                        }
                        break;

                    case 27:
                        if (!C_2) {
                            a((byte) 26, s((col << 5) + 16), s(row << 5));
                        }
                        e_7(0, col, row);
                        break;
                }
            }
        }

    }

    /**
     * Does nothing while A_2 is set. Both branches set L to 69.
     */
    private void J() {
        if (this.A_2) {
            return;
        }
        if (this.G_2) {
            L = 69;
        } else {
            a_5.b_17 = 1;
            C_2 = B_2;
            N_2 = false;
            bq = -1;
            L = 69;
        }

        // a((byte) 4) is skipped when c_11 is already 4.
        if (this.c_11 != 4) {
            a((byte) 4);
        }

    }

    /**
     * Checks the row above ba across aX..aZ. J() is called once per tile equal to 3, so it can run
     * more than once.
     */
    private void K() {
        for (int c = this.aX; c <= this.aZ; c++) {
            int idx = b_5(0, this.ba - 1) * aD + c;
            if (B(idx) == 3) {
                J();
            }
        }
    }
}
