import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
   private static Display a_4;
   static AppTHQindi a_5;
   private static int b;
   private static int c_2;
   private static int d;
   private static int e;
   private static int f;
   private static int g;
   private static int[] c_3 = new int[]{0, 1, 0};
   private static int[] g_2 = new int[129];
   private static int[] h_3;
   private static boolean g_3;
   private static short[][] b_7;
   private static Font[] a_22;
   private static String b_8;
   private static int q;
   private static byte[] g_5;
   private static int r;
   private static int s;
   private static int t;
   private static int u;
   private static byte[][] h_5;
   private static byte[][] i_4;
   private static short[] a_23;
   private static int[] j_4;
   private static int v;
   private static int w;
   private static String d_7;
   private static int x;
   private static int y;
   private static int z;
   private static int A;
   private static int B;
   private static int G;
   private static volatile boolean k_2;
   private static byte[][] j_5;
   private static int[] k_3;
   private static int K;
   private static int[] l_2;
   private static int[] m_2;
   private static int M;
   private static boolean l_3;
   private static boolean n_2;
   private static j a_30;
   private static boolean o_2;
   private static boolean q_2;
   private static boolean r_2;
   private static int S;
   private static int[] n_3;
   private static int T;
   private static int U;
   private static int V;
   private static int W;
   private static int X;
   private static int Y;
   private static int Z;
   private static Object b_13;
   private static int aa;
   private static int ab;
   private static int ac;
   private static int ad;
   private static long e_6;
   private static int ae;
   private static int af;
   private static boolean[] c_10;
   private static int ag;
   private static int ah;
   private static int ai;
   private static int aj;
   private static int ak;
   private static StringBuffer a_31;
   private static int al;
   private static int an;
   private static int ao;
   private static int ap;
   private static int aq;
   private static int ar;
   private static int as;
   private static int at;
   private static int au;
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
   private static int av;
   private static boolean t_3;
   private static int aw;
   private static int ax;
   private static int ay;
   private static int az;
   private static int aA;
   private static int aB;
   private static int aD;
   private static int aE;
   private static byte[] k_4;
   private static boolean w_3;
   private static Image a_32;
   private static Graphics b_15;
   private boolean y_2;
   private int aJ;
   private int aL;
   private int aR;
   private boolean G_2 = true;
   private static int bl;
   private static int bm;
   private static int bs;
   private static boolean N_2;
   private int bz;
   private static boolean V_2;
   private static boolean Y_2;

   /**
    * Returns false only for 0. Code -1 exits the application, -2 and -4 act on the current list K,
    * and codes from 76 up run a conditional chain.
    */
   private static final boolean h_5(int actionCode) {
      if (actionCode == 0) {
         return false;
      } else if (actionCode == -3) {
         return true;
      } else if (actionCode == -2) {
         int slot = k_3[K];
         g_5(m_2[slot]);
         return true;
      } else if (actionCode == -1) {
         K = 0;
         A();
         a_5.destroyApp(true);
         ((MIDlet)a_5).notifyDestroyed();
         return true;
      } else if (actionCode == -4) {
         a(n_3[K], true);
         return true;
      } else if (actionCode < 76) {
         a(actionCode, false);
         return true;
      } else {
         // scan the entries until one whose condition holds
         for(int index = b_7(2, actionCode - 76, 0); !i_4((actionCode = b_7(3, index, 0)) & 255); ++index) {
         }

         k_2(actionCode >> 8 & 255);
         // The follow-up goes back through this dispatcher, so chains recurse; an upper half of 0
         // ends them.
         h_5(actionCode >>> 16);
         return true;
      }
   }

   private static final boolean i_4(int flagIndex) {
      boolean result = true;
      // Only the low 7 bits pick the condition; unlisted codes, including 0, yield true.
      switch(flagIndex & 127) {
         case 1:
            result = a_5.aJ != c_3[1];
            break;
         case 2:
            result = k_3[K] == 1;
            break;
         case 3:
            result = a_5.bz == 3;
            break;
         case 4:
            result = a_5.bz != 3;
            break;
         case 5:
            result = false;
            break;
         case 6:
            result = V_2;
            break;
         case 7:
            result = !V_2;
            break;
         case 8:
            result = a_5.aL == 0;
            break;
         case 9:
            result = a_5.r_3();
            break;
         case 10:
            result = false;
            break;
         case 11:
            result = a_5.aR == -1;
            break;
         case 12:
            result = a_5.y_2 && !a_5.n_5();
            break;
         case 13:
            result = a_5.n_5();
            break;
         case 14:
            result = a_5.o_4();
            break;
         case 15:
            result = a_5.p_4();
            break;
         case 16:
            result = !a_5.G_2;
            break;
         case 17:
            result = !V_2;
            break;
         case 18:
            result = bm == bl;
            break;
         case 19:
            String languageOptions;
            // Without the property the full list is used; otherwise unsupported codes are dropped
            // and the given order is kept.
            if ((languageOptions = ((MIDlet)a_5).getAppProperty("Multi-Language-Options")) == null) {
               d_7 = "en,de,es,fr,it";
            } else {
               languageOptions = languageOptions.trim();
               int languageCount = b_8(languageOptions);
               StringBuffer validLanguages = new StringBuffer();

                for (int i = 0; i < languageCount; ++i) {
                    String lang = a(languageOptions, i, ',');
                    if (a("en,de,es,fr,it", lang) != -1) {
                        if (validLanguages.length() != 0) {
                            validLanguages.append(",");
                        }
                        validLanguages.append(lang);
                    }
                }

               d_7 = validLanguages.toString();
            }

            v = b_8(d_7);
            w = -1;
            if (v == 1) {
               g_2(0);
               result = false;
            } else if (w < 0 || w >= v) {
               v();
               if (w == -1) {
                  g_2(0);
               }

               result = true;
            } else {
               g_2(w);
               result = false;
            }
            break;
         case 20:
            result = Y_2;
            break;
         default:
            break;
      }

      // codes above 127 ask for the negated condition
      if (flagIndex > 127) {
         if (result) {
            result = false;
         } else {
            result = true;
         }
      }

      return result;
   }

   private static void y() {
      if (a_30 != null) {
         int value = a_30.a_4();
         if (S != value) {
            m_2(l_2[0]);
            m_2(l_2[5]);
            // A value of -128 is never stored as a slot; the whole set is re-checked through h_6
            // instead.
            if (value != -128) {
               S = value;
               l_2(value);
            } else {
               S = -128;
               h_6();
            }

            a(true);
         }
      }

   }

   static final void h_6() {
      if (!r_2) {
         // Skipped while r_2 is set. j_5[K] holds 9 bytes of enable bits, one bit per node from 0
         // to 71.
         byte[] masks = j_5[K];

          boolean needsUpdate = false;
          itemCheckLoop:
          for(int group = 0; group < 9; ++group) {
              byte mask = masks[group];
              int node = group << 3;

              for(int bit = 0; bit < 8; ++bit) {
                  // A node needs a rebuild when its condition disagrees with its membership: shown
                  // but now false, or hidden but now true. Node numbers are group * 8 + bit, so
                  // group 2 bit 3 is node 19.
                  if ((mask & 1 << bit) != 0 && i_4(q(node) & 255) == !j_4(node)) {
                      needsUpdate = true;
                      break itemCheckLoop;
                  }

                  ++node;
              }
          }

         if (needsUpdate) {
            A();
            z();
            a(true);
         }
      }
   }

   private static final int q(int node) {
      // K goes in the low 16 bits and the node above them, matching column 0 of table 4.
      int key = K | node << 16;
      int index = -1;

      // The entry count sits in a_23[4], read as unsigned 16 bits.
      for(int i = 0; i < (a_23[4] & '\uffff'); ++i) {
         if (b_7(4, i, 0) == key) {
            index = i;
            break;
         }
      }

      if (index == -1) {
         // A node with no entry gets condition 0, which i_4 treats as true, so such nodes are
         // always shown.
         return 0;
      } else {
         return b_7(4, index, 1);
      }
   }

   private static final void z() {
      // first pass adds the list items, second pass the fixed slots
      for(boolean step = true; true; step = false) {
         byte[] masks = j_5[K];

         for(int group = 0; group < 9; ++group) {
            byte mask = masks[group];
            int node = group << 3;

            for(int bit = 0; bit < 8; ++bit) {
               if ((mask & 1 << bit) != 0) {
                  boolean isSpecial = (b_7(1, node, 0) == 2);
                  if (step && isSpecial || !step && !isSpecial) {
                     if (i_4(q(node) & 255)) {
                        l_2(node);
                     }
                  }
               }

               ++node;
            }
         }

         if (!step) {
            // S is reset to the -128 marker so that y() treats any other value from a_30 as a
            // change and refills slots 0 and 5.
            S = -128;
            y();
            return;
         }

         int selected;
         // The clamp runs after the list pass, so the selection stays within the M items just
         // added; a selection of 0 is left as it is.
         if ((selected = k_3[K]) > 0 && selected > M - 1) {
            k_3[K] = M - 1;
         }
      }
   }

   private static void l_2(int node) {
      int slotType;
      if ((slotType = b_7(1, node, 0)) == 2) {
         // There is no bound or duplicate check, so the list must be emptied by A() before it is
         // refilled.
         m_2[M++] = node;
      } else {
         // Fixed slots are indexed by slot type, and each new node overwrites the previous one.
         l_2[slotType] = node;
      }
   }

   private static void m_2(int node) {
      if (node == -128) {
         return;
      }

      int slotType;
      if ((slotType = b_7(1, node, 0)) == 2) {
         for(int index = 0; index < M; ++index) {
            if (m_2[index] == node) {
               // Shifts the whole array tail, not just the first M entries, so list order is kept;
               // only the first match is removed.
               System.arraycopy(m_2, index + 1, m_2, index, m_2.length - (index + 1));
               --M;
               return;
            }
         }
      } else {
         l_2[slotType] = -128;
      }
   }

   private static final boolean j_4(int node) {
      int slotType;
      if ((slotType = b_7(1, node, 0)) == 2) {
         for(int index = 0; index < M; ++index) {
            if (m_2[index] == node) {
               return true;
            }
         }
      } else if (l_2[slotType] == node) {
         return true;
      }

      return false;
   }

   private static final void A() {
      M = 0;

      for(int i = 0; i < l_2.length; ++i) {
         l_2[i] = -128;
      }

   }

   private static boolean j() {
      if (X == 1) {
         return true;
      }
      return false;
   }

   private static boolean k_3() {
      if (X == 3) {
         return true;
      }
      return false;
   }

   static final void i_5() {
      synchronized(b_13){
         // X changes once per call. A press stamped on the previous tick (Y == G - 1) sets 1. A
         // state of 3 lasts one call, then returns to 0. A release stamped at Y or at the last
         // tick sets 3; otherwise a held 1 moves to 2.
         int previousState = X;

         if (Y == G - 1) {
            X = 1;
         } else if (X == 3) {
            X = 0;
         } else if (X != 0) {
            if (Z == Y) {
               X = 3;
            } else if (Z == G - 1) {
               X = 3;
            } else if (X == 1 && Y != G - 1) {
               X = 2;
            }
         }

         T = V - e;
         U = W - f;
         // Repaints while active, and once more on the call that returns to 0.
         if (X != 0 || previousState != 0) {
            a(true);
         }
      }
   }

   private static void a_22(int deltaX, int deltaY) {
      synchronized(b_13) {
         T += deltaX;
         U += deltaY;
      }
   }

   static final void a_23(int pointerX, int pointerY, int eventType) {
      synchronized(b_13) {
         if (g_3()) {
            if (eventType == 3) {
               Font font = Font.getFont(0, 0, 0);
               // A release within 2 pixels plus one font height of c.b, and left of c.a / 2, calls
               // b(false) before the event is stored.
               if (pointerY >= c.b - 2 - font.getHeight() && pointerX < c.a / 2) {
                  b(false);
               }
            }

            V = pointerX;
            W = pointerY;
            X = eventType;
         } else {
            V = pointerX;
            W = pointerY;
            if (eventType == 1) {
               Y = G;
            } else if (eventType == 3) {
               Z = G;
            }
         }
      }
   }

   private static int r(int value) {
      int numerator = h_3[1];
      int denominator;
      if ((denominator = h_3[0]) == 0) {
         return value;
      } else {
         // Multiplying before dividing keeps precision: h_3 = {3, 2} turns 9 into 6. A zero h_3[0]
         // leaves values unscaled.
         return numerator * value / denominator;
      }
   }

   private static void B() {
      aa = 0;
      ab = 0;
      ac = c.a;
      ad = c.b;
      // Width goes in the upper 16 bits, height in the lower 16.
      e_6 = ac << 16 | ad;
      // One spare 32-pixel tile is added beyond full coverage: width 240 gives 7 + 2 = 9 tiles,
      // width 256 gives 8 + 1 = 9.
      ae = ac / 32 + (ac % 32 > 0 ? 2 : 1);
      af = ad / 32 + (ad % 32 > 0 ? 2 : 1);
      c_10 = new boolean[ae * af];
      ag = ae << 5;
      ah = af << 5;
      ai = s(ac >> 1);
      aj = s(ad >> 1);
      // Scroll limits are the map extent of aD tiles of 32 pixels, less half a screen and one
      // pixel, in fixed point.
      ar = s((aD << 5) - (ac >> 1) - 1);
      as = s((aE << 5) - (ad >> 1) - 1);
      an = a(an, ai, ar);
      ao = a(ao, aj, as);
      ak = a.f / a.g;
      int width = ag;
      int height = ah;
      if (a_32 != null) {
         // The back buffer is kept across calls unless its size no longer matches the tile grid.
         if (a_32.getWidth() != width || a_32.getHeight() != height) {
            a_32 = null;
         }
      }

      if (a_32 == null) {
         a_32 = Image.createImage(width, height);
         b_15 = a_32.getGraphics();
      }

      w_3 = true;
   }

   private static void c(String text) {
      a_31.setLength(0);
      if (text != null) {
         a_31.append(text);
      }
   }

   // pixels to fixed-point units
   private static int s(int value) {
      // One pixel is 1536 units, so s(10) = 15360; inputs above 43690 overflow int.
      return (value * 49152 / 32);
   }

   // fixed-point units to pixels
   private static int t(int value) {
      // t(15360) = 10; fractions are truncated toward zero.
      return (value << 5) / 49152;
   }

   // sine from a quarter-wave table, 512 steps per turn
   private static int u(int angle) {
      // Masking wraps negative and large angles into 0-511. The 129 table entries cover indices 0
      // to 128, and index 128 is reached at angles 128 and 384. Example: u(300) = -g_2[44].
      angle &= 511;
      switch(angle >> 7) {
         case 0:
            return g_2[angle];
         case 1:
            return g_2[256 - angle];
         case 2:
            return -g_2[angle - 256];
         case 3:
         default:
            return -g_2[512 - angle];
      }
   }

   private static int v(int angle) {
      // A quarter turn is 128 steps, which gives the cosine.
      return u(angle + 128);
   }

   private static void c(int destX, int destY, int lagX, int lagY) {
      ap = a(destX, ai, ar);
      // The target is raised by ad * 50 / 256 pixels, about a fifth of the screen height, before
      // clamping.
      aq = a(destY - s(ad * 50 >> 8), aj, as);
      // Each call eases toward the target by lag/256 of the gap: a gap of 1000 with lag 64 moves
      // 250. Lag 256 snaps, and 0 holds still.
      an -= (an - ap) * lagX >> 8;
      ao -= (ao - aq) * lagY >> 8;
   }

   private static void a(int aw, int ax, int ay, int az, int aB) {
      // Only the first request is latched until t_3 is cleared; aA records when it began.
      if (!t_3) {
         AppTHQindi.aw = aw;
         AppTHQindi.ax = ax;
         AppTHQindi.ay = ay;
         AppTHQindi.az = az;
         AppTHQindi.aB = aB;
         t_3 = true;
         aA = q_2();
      }
   }

   private static int w(int seed) {
      seed ^= 0xdeece66d;
      return (seed * -554899859 + 11 & 0x7fffffff);
   }

   private static int x(int bound) {
      // The seed is a counter that grows on every call. The result lies in 0 to bound - 1 for a
      // positive bound; a bound of 0 throws ArithmeticException.
      return w(++av) % bound;
   }

   private static void d(int x, int y, int param, int mode) {
      int index;
      if ((index = a((byte)13, x, y)) != -1) {
         i_5[index] = (byte)mode;
         q_3[index] = param;
         r_3[index] = q_2();
      }
   }

   private static void e(int x, int y, int param, int flag) {
      int index;
      if ((index = a((byte)14, x, y)) != -1) {
         i_5[index] = (byte)flag;
         q_3[index] = 256;
         r_3[index] = q_2();
      }

   }

   private static void f(int x, int y, int param, int kind) {
      int index;
      if ((index = a((byte)28, x, y)) != -1) {
         i_5[index] = (byte)param;
         q_3[index] = kind;
         t_2[index] = al;
      }

      byte linkedState = 6;
      // The linked entity is spawned even when the first spawn failed.
      int linkedIndex = a((byte)30, x, y);
      if (a_5.z_2) {
         linkedState = 12;
      }

      if (linkedIndex != -1) {
         i_5[linkedIndex] = linkedState;
         r_3[linkedIndex] = q_2();
      }

   }

   private static void d_7(int x, int y, int kind) {
      int index;
      if ((index = a((byte)22, x, y)) != -1) {
         i_5[index] = 5;
         r_3[index] = q_2();
         s_3[index] = kind;
      }
   }

   private static int y(int entityId) {
      switch(h_6[entityId]) {
         case 13:
            return 1500;
         case 14:
            return 700;
         case 21:
            return 4000;
         case 22:
            return 1000;
         case 23:
            return 6000;
         case 24:
            return 2000;
         case 25:
            return 1000;
         default:
            return 1000;
      }
   }

   private static boolean k_4(int entityId) {
      switch(h_6[entityId]) {
         case 7:
         case 13:
         case 14:
         case 20:
         case 21:
         case 23:
         case 24:
         case 27:
            return true;
         default:
            return false;
      }
   }

   private static int a(byte kindValue, int x, int y) {
      int freeIndex = -1;

      // Takes the first free slot among 200, where kind -1 marks free; every per-entity field is
      // reset so nothing carries over from a freed entity.
      for(int i = 0; i < 200; ++i) {
         if (h_6[i] == -1) {
            freeIndex = i;
            break;
         }
      }

      if (freeIndex != -1) {
         h_6[freeIndex] = kindValue;
         o_3[freeIndex] = x;
         p_3[freeIndex] = y;
         i_5[freeIndex] = 0;
         q_3[freeIndex] = 0;
         r_3[freeIndex] = 0;
         s_3[freeIndex] = 0;
         j_6[freeIndex] = 0;
         t_2[freeIndex] = al;
         d_8[freeIndex] = true;
         return freeIndex;
      } else {
         // When the pool is full, callers such as d and e skip their setup without notice.
         return -1;
      }
   }

   private static void n_2(int entityId) {
      // Freeing a kind 8 entity also clears N_2.
      if (h_6[entityId] == 8) {
         N_2 = false;
      }

      // Freeing only marks the kind; other fields stay until the slot is reused.
      h_6[entityId] = -1;
   }

   private static void a(int entityId, byte newSubState) {
      if (j_6[entityId] != newSubState) {
         j_6[entityId] = newSubState;
         // The timestamp moves only on a real change, so t_2 measures time spent in the current
         // sub-state.
         t_2[entityId] = al;
      }

   }

   private static int z(int entityId) {
      switch(h_6[entityId]) {
         case 1:
         case 12:
         case 16:
         case 18:
         case 20:
            // Sizes scale from at: with at = 64, kind 7 is 8 wide and kind 11 is 56.
            return at >> 1;
         case 2:
            return at >> 1;
         case 3:
            return at >> 1;
         case 4:
         case 8:
         case 10:
         case 15:
         case 17:
         case 21:
         case 22:
         case 24:
         case 26:
         case 27:
         case 28:
         case 30:
         default:
            return at;
         case 5:
            return at << 1;
         case 6:
         case 19:
            return at;
         case 7:
            return at >> 3;
         case 9:
            return at;
         case 11:
            return at - (at >> 3);
      }
   }

   private static int A(int entityId) {
      switch(h_6[entityId]) {
         case 1:
         case 12:
         case 16:
         case 18:
         case 20:
            return au >> 1;
         case 2:
            // With au = 90, kind 2 is 60 high.
            return (au << 1) / 3;
         case 4:
            return au * 3;
         case 5:
         case 6:
         case 19:
            return au << 1;
         case 7:
            return au >> 3;
         case 8:
            return au;
         case 9:
         case 29:
            return au << 1;
         case 11:
            return au << 1;
         case 17:
            return au >> 2;
         default:
            return au;
      }
   }

   private static boolean l_3(int entityIndex) {
      // A cheap horizontal reject comes first: only entities within half of c_2 of aV, converted
      // by s, get the full box test.
      if (o_3[entityIndex] >= a_5.aV - s(c_2 >> 1) && o_3[entityIndex] <= a_5.aV + s(c_2 >> 1)) {
         int targetX = a_5.l_5();
         int targetY = a_5.m_4();
         int targetWidth = a_5.n_3();
         int targetHeight = a_5.o_2();
         if (a_5.G_2) {
            // With G_2 set, the target box loses its top 16 pixels.
            int offset = s(16);
            targetY += offset;
            targetHeight -= offset;
         }

         int width = z(entityIndex);
         int height = A(entityIndex);
         // Entities are centered on their position here, unlike in d_8.
         int left = o_3[entityIndex] - (width >> 1);
         int top = p_3[entityIndex] - (height >> 1);
         return targetX + targetWidth > left && targetX < left + width && targetY + targetHeight > top && targetY < top + height;
      } else {
         return false;
      }
   }

   private static boolean d_8(int entityA, int entityB) {
      int widthA = z(entityA);
       int xA = o_3[entityA];
       int widthB = z(entityB);
       int xB = o_3[entityB];
      // Here positions are box corners. Comparisons are strict, so touching edges do not count.
      if (xA + widthA > xB && xA < xB + widthB) {
        int heightA = A(entityA);
         int yA = p_3[entityA];
         int heightB = A(entityB);
         int yB = p_3[entityB];
         return yA + heightA > yB && yA < yB + heightB;
      } else {
         return false;
      }
   }
}
