import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

    static AppTHQindi a_5;
    private static int b;
    private static int d;
    private static int e;
    private static int f;
    private static int g;
    protected static final Object[] a_10 = new Object[19];

    private static int[] c_3 = { 0, 1, 0 };
    private static int[] d_2 = { 0, 1, 0 };
    private static int[] e_2 = { -1, -1, -1 };
    private static byte[] b_5;
    private static int o;
    private static int s;
    private static int t;
    private static int u;
    private static int v;
    private static int w;
    private static int z;
    private static int A;
    private static int B;
    private static int C;
    private static int D;
    private static String[] b_11;
    private static int E;
    private static int F;
    private static int G;
    private static volatile int H;
    private static int I;
    private static byte[][] j_5;
    private static boolean m_3;
    private static boolean n_2;
    private static boolean p_2;
    private static int[] n_3;
    private static int ac;
    private static int ad;
    private static long e_6;
    private static int ae;
    private static int af;
    /**
     * Dirty flags per buffer slot, ae by af, indexed row % af * ae + col % ae.
     */
    private static boolean[] c_10;
    private static int ag;
    private static int ah;
    private static int aj;
    private static int al;
    private static int am;
    private static int an;
    private static int ao;
    private static int ar;
    private static int as;

    // Actor pool, allocated once on the first map load.
    private static boolean s_2;
    private static int[] o_3;
    private static int[] p_3;
    private static int[] q_3;
    private static int[] r_3;
    private static int[] s_3;
    private static byte[] h_6;
    private static byte[] i_5;
    private static byte[] j_6;
    private static int[] t_2;
    private static boolean[] d_8;
    private static int[] u_2;
    private static int[] v_2;

    private static boolean t_3;
    private static int aC;
    private static boolean v_3;
    private static int[] w_2;
    private static int aD;
    private static int aE;
    private static int aF;
    private static int aG;
    /**
     * Layers 1 to 3, 21 bits per cell, with cell n starting at bit n*21.
     */
    private static int[] x_2;
    /**
     * Layer 0, one byte per cell, indexed y*aD + x.
     */
    private static byte[] k_4;
    private static boolean w_3;
    private static boolean x_3;
    private static int aH;
    private static int aI;
    private static Graphics b_15;
    private boolean y_2;
    private int aJ;
    private int aK;
    private int aL;
    private int[] y_3 = new int[16];
    private int aM;
    private int aN;
    private int aO;
    private static boolean B_2;
    private static boolean C_2;
    private static boolean D_2;
    private static int aP;
    private int aQ;
    private boolean G_2 = true;
    private boolean H_2;
    private boolean J_2;
    private byte a_33;
    private byte b_17;
    private byte c_11;
    private int aV;
    private int aW;
    private int aX;
    private int aY;
    private int aZ;
    private int bb;
    private int bc;
    private int be;
    private int bg;
    private static boolean K_2;
    private static boolean L_2;
    private static int bk;
    private static int bl;
    private static int bm;
    private static int bq;
    private static int bs;
    private static boolean N_2;
    private static int[][] a_34;
    private static int[][] b_18;
    private static boolean S_2;
    private static String e_7;
    private static String f_6;

    // True while the sprite covers a solid tile at a given offset.
    private static boolean a(int index, int dx, int dy, boolean flat, boolean roomCheck) {
        int w = z(index);
        int h = A(index);
        // With roomCheck set, dx and dy shift the cell indices in cells; otherwise they shift the
        // pixel box. flat checks only the top row of cells. Cells off the map never count as
        // solid.
        int left = o_3[index] - (w >> 1) + (roomCheck ? 0 : dx);
        int top = p_3[index] - (h >> 1) + (roomCheck ? 0 : dy);
        int cellX0 = b_5(0, t(left) / 32);
        int cellY0 = b_5(0, t(top) / 32);
        int cellX1 = c(aD - 1, t(left + w) / 32);
        int cellY1 = flat ? cellY0 : c(aE - 1, t(top + h) / 32);
        for (int y = cellY0; y <= cellY1; y++) {
            for (int x = cellX0; x <= cellX1; x++) {
                int cellX = x + (roomCheck ? dx : 0);
                int cellY = y + (roomCheck ? dy : 0);
                if (f_6(cellX, cellY) && m_3(B(cellY * aD + cellX))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int e(int x, int y, int index) {
        // Differences are shifted down 10 bits before being combined and the result is shifted
        // back up, so their low 10 bits are lost.
        int dx = (x - o_3[index]) >> 10;
        int dy = (y - p_3[index]) >> 10;
        return o(e(dx, dx) + e(dy, dy)) << 10;
    }

    private static int j_5() {
        return t(an) - (ac >> 1);
    }

    private static int k_5() {
        return t((ao < aj ? aj : ao)) - (ad >> 1);
    }

    // Redraws the visible window of cells whose top-left pixel is (x, y).
    private static void b_11(int x, int y) {
        int startX = x / 32;
        int startY = y / 32;
        int endX = startX + ae - 1;
        int endY = startY + af - 1;
        Graphics graphics = b_15;
        for (int row = startY, rowPx = startY << 5; row <= endY; row++, rowPx += 32) {
            // Cells map onto a wrapped ag by ah buffer, so each slot is reused as the view
            // scrolls.
            int screenY = rowPx % ah;
            int rowBase = row % af * ae;
            for (int col = startX, colPx = startX << 5; col <= endX; col++, colPx += 32) {
                if (!f_6(col, row)) {
                    b(graphics, colPx % ag, screenY, 32, 32);
                    graphics.setColor(0);
                    f(graphics, colPx % ag, screenY, 32, 32);
                } else if (w_3 || e_6(col, row) || c_10[rowBase + col % ae]) {
                    int screenX = colPx % ag;
                    x_3 = false;
                    b(graphics, screenX, screenY, 32, 32);
                    int key = C((row * aD + col) * 21);
                    // The third argument is the row scaled to 0 to 255 over the map height: row 5
                    // of 10 gives 128.
                    graphics.setColor(d(aH, aI, (row << 8) / aE));
                    f(graphics, screenX, screenY, 32, 32);
                    if (key != 0) {
                        int i2 = 21;
                        int j = 4;
                        // Layers go from 3 down to 1, so layer 1 is drawn last and ends up on top.
                        // Layer 0 lives in k_4 and is not drawn here.
                        while (--j >= 0) {
                            if (j >= 1) {
                                // Each layer's bit width is packed as a nibble in 30576.
                                int b = 30576 >> (j << 2) & 0xf;
                                // i2 steps through 14, 7 and 0, so j 3 reads bits 14 to 20 of key
                                // and j 1 reads bits 0 to 6, matching the fields written by H.
                                i2 -= b;
                                int value = key >> i2 & (1 << b) - 1;
                                // Stored values are tile numbers plus one; 0 means the layer is
                                // empty at this cell.
                                int tile = value - 1;
                                if (value > 0) {
                                    // 4368 is 0x1110, so every layer drawn here gets zone 13.
                                    int zone = (4368 >> (j << 2) & 0xf) == 1 ? 13 : -1;
                                    if (zone == 13) {
                                        if (tile == 2) {
                                            c(graphics, screenX + 16, screenY + 16, 1024);
                                            continue;
                                        }
                                        if (tile == 72) {
                                            a(graphics);
                                            c(graphics, screenX, screenY, 32, 16 + (al & 1));
                                            a(graphics, zone, screenX, screenY, 71);
                                            b(graphics);
                                            for (int k = 0; k < 16; k++) {
                                                int rnd = w(k + (al << 4));
                                                graphics.setColor(12320750);
                                                int radius = (rnd >> 2) % 11;
                                                int angle = (rnd >> 7) % 511;
                                                // The vertical offset takes one more shift than the
                                                // horizontal, which halves it. Offsets above the
                                                // centre are then scaled by 350/256, about 1.37.
                                                int offY = u(angle) * radius >> 17;
                                                if (offY < 0) {
                                                    offY = offY * 350 >> 8;
                                                }
                                                int dotX = screenX + 16 + (v(angle) * radius >> 16);
                                                int dotY = screenY + 16 + offY;
                                                // A line with equal ends draws one pixel.
                                                graphics.drawLine(dotX, dotY, dotX, dotY);
                                            }
                                            continue;
                                        }
                                        if (tile == 71 || tile == 70 || tile == 67) {
                                            // Even columns subtract 32 and odd ones 16, so
                                            // neighbouring columns run half a cell apart. With al
                                            // 3, scroll is 21 and 37.
                                            int scroll = al * 7 - (32 >> (col & 1)) + 32;
                                            if (tile == 71) {
                                                graphics.setColor(490402);
                                                // The bar moves at half the tile speed with a
                                                // 64-pixel period, and odd rows are half a period
                                                // apart.
                                                f(graphics, screenX + 12,
                                                        screenY + (((scroll >> 1) + ((row & 1) == 0 ? 0 : 32)) % 64 - 32),
                                                        8, 32);
                                            }
                                            int shift = scroll % 32;
                                            // Drawing at shift and at shift minus 32 keeps the
                                            // cell covered as it scrolls: shift 21 places copies
                                            // at +21 and -11.
                                            a(graphics, zone, screenX, screenY + shift, tile);
                                            a(graphics, zone, screenX, screenY + shift - 32, tile);
                                            continue;
                                        }
                                        if (tile == 69) {
                                            // The unsigned shift clears the sign bit, so the
                                            // offset is always 0 to 31.
                                            int shift = (w(al) >>> 1) % 32;
                                            a(graphics, zone, screenX + shift, screenY, tile);
                                            a(graphics, zone, screenX + shift - 32, screenY, tile);
                                            continue;
                                        }
                                        if (tile == 58) {
                                            // Door: find the nearest actor in this column that controls it.
                                            int centerX = (col << 5) + 16;
                                            int fixedY = s((row << 5) + 16);
                                            int fixedX = s(centerX);
                                            int best = Integer.MAX_VALUE;
                                            int kind = -1;
                                            for (int k = 0; k < 200; k++) {
                                                // Only actors of types 4, 9 and 29 whose x equals
                                                // this column's centre exactly count. The nearest by
                                                // vertical distance wins, and the first one found
                                                // wins a tie.
                                                if (o_3[k] == fixedX
                                                        && (h_6[k] == 9 || h_6[k] == 4 || h_6[k] == 29)) {
                                                    int dist;
                                                    if ((dist = fixedY - (p_3[k] + (am >> 1))) < 0) {
                                                        dist = -dist;
                                                    }
                                                    if (best > dist) {
                                                        switch (h_6[k]) {
                                                            case 4:
                                                                kind = 0;
                                                                break;
                                                            case 9:
                                                                // Type 9 with an i_5 of 0 acts like type 29; larger
                                                                // i_5 values are looked up through n_4.
                                                                kind = i_5[k] + 1;
                                                                break;
                                                            case 29:
                                                                kind = 1;
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        best = dist;
                                                    }
                                                }
                                            }
                                            int found;
                                            // The distance in cells goes in the high 16 bits and
                                            // the kind in the low 16, but only the kind is used.
                                            // With no matching actor, this layer draws nothing in
                                            // the cell.
                                            if ((found = kind == -1 ? -1 : t(best) / 32 << 16 | kind) != -1) {
                                                int door = found & 0xffff;
                                                boolean open;
                                                if (door == 0) {
                                                    if (a_5.G_2) {
                                                        open = !L_2;
                                                    } else {
                                                        open = !a_5.m_5();
                                                    }
                                                } else if (door == 1) {
                                                    if (a_5.G_2) {
                                                        open = !L_2;
                                                    } else {
                                                        open = true;
                                                    }
                                                } else {
                                                    open = a_5.n_4(door - 1);
                                                }
                                                if (open) {
                                                    a(graphics, zone, screenX, screenY, tile);
                                                    continue;
                                                }
                                                graphics.setColor(1580059);
                                                f(graphics, screenX, screenY, 32, 32);
                                            }
                                            continue;
                                        }
                                        if (tile == 73) {
                                            // The branch falls through to the plain draw below, so
                                            // tile 73 is painted over tile 71 shifted by d_2(16).
                                            a(graphics, zone, screenX, screenY + d_2(16), 71);
                                        }
                                    }
                                    a(graphics, zone, screenX, screenY, tile);
                                }
                            }
                        }
                    }
                    c_10[rowBase + col % ae] = false;
                }
            }
        }
        // The drawn origin is recorded so that e_6 can tell which cells the next call must redraw.
        aF = startX;
        aG = startY;
        w_3 = false;
    }

    /**
     * True for a cell outside the last drawn window, whose buffer slot holds another cell or
     * nothing.
     */
    private static final boolean e_6(int x, int y) {
        return y < aG || x < aF || y >= aG + af || x >= aF + ae;
    }

    private static int B(int index) {
        return k_4[index] & 255;
    }

    private static int h(int x, int y) {
        return k_4[y * aD + x] & 255;
    }

    /**
     * A cell outside the window is not marked dirty, since it is redrawn anyway when it scrolls
     * in.
     */
    private static void e_7(int value, int x, int y) {
        k_4[y * aD + x] = (byte) value;
        if (!e_6(x, y)) {
            c_10[y % af * ae + x % ae] = true;
        }
    }

    private static boolean f_6(int x, int y) {
        return x >= 0 && x < aD && y >= 0 && y < aE;
    }

    /**
     * Only layer 0 values 1 and 2 block.
     */
    private static boolean m_3(int tile) {
        return tile == 1 || tile == 2;
    }

    // Reads a 21-bit value starting at the given bit index of x_2.
    private static int C(int bitIndex) {
        int word = bitIndex >> 5;
        int offset = bitIndex & 31;
        // Bit 0 is the top bit of x_2[0]. Shifting left by the offset and then right by 11 without
        // sign leaves the 21 bits that start there. When the offset exceeds 11, the bits that
        // belong to the next word come out zero here.
        int value = x_2[word] << offset >>> 11;
        if (offset > 11) {
            // When the value crosses a word boundary, its low bits are the top bits of the next
            // word. With offset 20, 12 bits come from this word and 9 from the next, so x_2 needs
            // a word past any cell that spills.
            value |= x_2[word + 1] >>> 32 - (21 - (32 - offset));
        }
        return value;
    }

    private static void C() {
        b(5, 63, 0, 1000);
    }

    private void D() {
        int i;
        // Flag 16 outranks 4 and 2, which act only while b_16 is null.
        if (((i = a_5.bM) & 16) != 0) {
            b(6, 100, 1000);
        } else if ((i & 4) != 0 && a_5.b_16 == null) {
            F();
        } else if ((i & 2) != 0 && a_5.b_16 == null) {
            E();
        }
    }

    private static void E() {
        b(0, 100, 1000);
    }

    private static void F() {
        int i = 1;
        // Flag 64 wins over 128; with neither set, b gets 1.
        if ((a_5.bM & 64) != 0) {
            i = 2;
        } else if ((a_5.bM & 128) != 0) {
            i = 3;
        }
        b(i, 100, 1000);
    }

    private void G() {
        aJ = c_3[1];
    }

    private void a(boolean b1, boolean b2) {
        if (b1) {
            y_2 = false;
            S_2 = false;
            G();
        }
        aK = 0;
        aM = 0;
        aN = 0;
        B_2 = false;
        C_2 = false;
        D_2 = true;
        a_5.H_2 = true;
        // Also clears the visited mask aL and all 16 entries of y_3.
        if (b2) {
            aO = 0;
            aL = 0;
            for (int i = 0; i < 16; i++) {
                y_3[i] = 0;
            }
        }
    }

    // Loads the current room or nexus map and resets the level state.
    private void H() {
        aP = 0;
        if (a_5.G_2) {
            this.aQ = D;
            if (a_5.o_4()) {
                // There are four rooms per aK, with p_2() counting from 1: aK 2 and p_2() 3 give
                // room 10.
                this.aQ = (this.aK << 2) + (a_5.p_2() - 1);
            }
            // aL is a bitmask of rooms entered. aQ must also stay below 16 to index y_3.
            aL |= (1 << this.aQ);
            a_10("/trackroom" + this.aQ);
        } else {
            a_10("/nexus" + this.aK);
        }
        // Page 0 overwrites every k_4 cell, but the other layers OR into x_2, so it must start at
        // zero.
        if (x_2 != null) {
            int i = x_2.length;
            while (--i >= 0) {
                x_2[i] = 0;
            }
        }
        byte[] tmp = b_5;

        int i = 0;
        aD = tmp[i++] & 255;
        aE = tmp[i++] & 255;

        int tileCount = aD * aE;
        int scale = 0;

        // Four run-length encoded layers: layer 0 fills k_4, the others are packed into x_2.
        for (int page = 0; page < 4; page++) {
            int j = 0;
            int i2 = 0;
            // The count is only checked between runs, so each layer's runs must total exactly
            // aD*aE cells for the next layer to start at the right byte.
            while (j < tileCount) {
                // Each layer lands in its own 7-bit field. 30576 is 0x7770, so scale is 0 for
                // layers 0 and 1, 7 for layer 2 and 14 for layer 3. A layer value of 128 or more
                // would run into the next field.
                int type = (tmp[i++] & 0xFF) << scale;
                int length = 0;
                int value;
                do {
                    value = tmp[i++] & 0xFF;
                    // The run length is big-endian base 128: each byte adds 7 bits, and a set top
                    // bit means another byte follows, so 0x81 0x05 gives 133.
                    length = (length << 7) | (value & 0x7F);
                } while ((value & 0x80) != 0);

                for (int n = 0; n < length; n++) {
                    if (page == 0) {
                        k_4[j] = (byte) type;
                    } else {
                        // Layers 1 to 3 are ORed into the cell's existing value, which is why x_2
                        // is zeroed before loading.
                        value = C(i2) | type;
                        int word = i2 >> 5;
                        int offset = i2 & 31;
                        // -2048 has the top 21 bits set, so shifted by the offset it covers
                        // exactly this cell's slot. The value must fit in 21 bits, because higher
                        // bits are shifted out.
                        x_2[word] = (x_2[word] & ~(-2048 >>> offset)) | (value << 11 >>> offset);
                        if (offset > 11) {
                            int spill = 21 - (32 - offset);
                            // Shifting left and back right by spill clears the top spill bits of
                            // the next word before the value's low bits go there. Offset 20 gives
                            // a spill of 9.
                            x_2[word + 1] = (x_2[word + 1] << spill >>> spill) | (value << 32 - spill);
                        }
                        i2 += 21;
                    }
                    j++;
                }
            }
            scale += 30576 >> (page << 2) & 0xF;
        }
        ar = s((aD << 5) - (ac >> 1) - 1);
        as = s((aE << 5) - (ad >> 1) - 1);
        // Theme colours are taken in pairs from w_2.
        int type = e_2(aM & 0xF) << 1;
        if (a_5.p_4()) {
            type = 2;
        }
        aH = g(w_2[type], 255);
        aI = g(w_2[type + 1], 255);
        // Makes the b_11 call at the end repaint every visible cell.
        w_3 = true;
        al = 0;

        AppTHQindi app = a_5;
        app.a_33 = 1;
        app.b_17 = 0;
        app.H_2 = true;
        app.aV = 0;
        app.aW = 0;
        app.be = app.aV;
        app.bb = 0;
        app.bc = 0;
        app.J_2 = false;
        app.a((byte) 0);
        if (app.G_2) {
            K_2 = false;
            L_2 = false;
            bl = 0;
            bm = 0;
            bk = 0;
            t_3 = false;
        } else {
            bq = -1;
            N_2 = false;
            app.H_2 = D_2;
        }
        app.bg = al;
        app.c_11 = 0;
        // The arrays keep their size across loads, and every slot is reset through n_2 below.
        if (!s_2) {
            o_3 = new int[200];
            p_3 = new int[200];
            q_3 = new int[200];
            r_3 = new int[200];
            s_3 = new int[200];
            h_6 = new byte[200];
            i_5 = new byte[200];
            j_6 = new byte[200];
            t_2 = new int[200];
            d_8 = new boolean[200];

            u_2 = new int[15];
            v_2 = new int[15];
            s_2 = true;
        }

        for (type = 0; type < 200; type++) {
            n_2(type);
        }
        for (type = 0; type < 15; type++) {
            u_2[type] = 0;
            v_2[type] = 0;
        }
        app.I();

        if (app.G_2) {
            // bl goes in the high 16 bits and E(aQ) in the low 16, so an E value of 65536 or more
            // would overlap bl.
            app.y_3[app.aQ] = (bl << 16) | app.E(app.aQ);
        } else {
            if (a_34 == null) {
                a_34 = new int[][] { { -8, -47, -76, -63 },
                        { 14, -23, -60, -95 },
                        { 59, 55, 0, -51 },
                        { 32, 70, 76, 18 },
                        { 25, 89, 136, 207 },
                        { 12, 70, 127, 179 },
                };
                b_18 = new int[][] { { -34, -40, -8, 26 },
                        { -27, -47, -28, -3 },
                        { -14, -42, -41, -31 },
                        { -3, -21, -53, -49 },
                        { -14, -14, -10, -12 },
                        { -29, -31, 0, 5 },
                };
            }

            int count;
            if ((count = aC) > 0) {
                int offsetX = app.aV - s(j_5());
                int offsetY = app.aW - s(k_5());
                // The width grows by 22 per item: one item gives 46 and three give 90.
                a(offsetX, offsetY, s(30 + 22 * (count - 1) + 16), s(21), 23);
            } else {
                t_3 = false;
            }
            if (a_5.aK > 0) {
                C_2 = true;
            }
        }
        v_3 = false;
        b_11(j_5(), k_5());
    }

    private void a(byte state) {
        // State 4 is never left once set. Setting the current state again leaves the start frame
        // bg unchanged.
        if (this.c_11 != state && this.c_11 != 4) {
            this.c_11 = state;
            bg = al;
        }
    }

    // True when a solid tile lies in the row just above the checked span.
    private boolean l_4() {
        this.aX = b_5(0, t(l_5()) / 32);
        aY = t(m_4()) / 32;
        // A span above the map counts as blocked.
        if (aY < 0) {
            return true;
        } else {
            aZ = c(aD - 1, t(l_5() + n_3()) / 32);
            // For row 0 the row above is clamped to 0, so the row checks itself.
            int rowAbove = b_5(0, aY - 1);
            int j2 = rowAbove * aD + this.aX;
            for (int j = this.aX; j <= aZ; j++) {
                if ((j2 < ((aD - 1) * (aE - 1))) && m_3(B(j2))) {
                    return true;
                }
                j2++;
            }
            return false;
        }
    }

}
