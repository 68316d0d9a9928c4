import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable
{
   protected static f a_3;
   private static Display a_4;
   static AppTHQindi a_5;
   private static Object a_6 = new Object();
   private static byte[] a_7;
   private static int b;
   private static Graphics a_8;
   private static int c_2;
   private static int d;
   private static int e;
   private static int f;
   private static int[] a_9 = new int[72];
   private static int g;
   private static final int[] b_2 = new int[16];
   private static d[] a_12 = new d[1];
   private static boolean[] a_13 = new boolean[] { false, true, false };
   private static int[] g_2 = new int[129];
   private static int[] h_3;
   private static byte[] b_5;
   private static int[] i_2;
   private static boolean g_3;
   private static boolean h_4;
   private static boolean i_3;
   private static short[][] b_7;
   private static byte[][] f_4;
   private static byte[][] g_4;
   private static short[][] c_7;
   private static String b_8;
   private static int o;
   private static int p;
   private static long b_9;
   private static long c_8;
   private static long d_6;
   private static byte[] e_5;
   private static byte[] f_5;
   private static byte[] g_5;
   private static int s;
   private static int v;
   private static int w;
   private static String d_7;
   private static int y;
   private static int D;
   private static Image[] b_12;
   private static int E;
   private static int F;
   private static volatile boolean k_2;
   private static final h a_29;
   private static int K;
   private static int L;
   private static int O;
   private static int P;
   private static boolean l_3;
   private static boolean m_3;
   private static boolean n_2;
   private static j a_30;
   private static boolean o_2;
   private static boolean p_2;
   private static boolean q_2;
   private static int S;
   private static int T;
   private static int U;
   private static int V;
   private static int W;
   private static int X;
   private static Object b_13;
   private static boolean[] c_10;
   private static StringBuffer a_31;
   private static int[] q_3;
   private static boolean v_3;
   private int aK;
   private Image b_16;
   private int aR;
   private static boolean L_2;
   private static boolean T_2;
   private static boolean V_2;
   private static String g_6;

   static final void a(Graphics graphics, int width, int height) {
      // Everything below runs while holding a_6, so state changed here is never interleaved with
      // other code synchronized on the same object.
      synchronized(a_6)
      {
        if(!g_3()) {
          a_29.d();
          // P still holds the a_29.a() value saved in the previous frame, since it is updated only
          // after this check.
          if(P >= O) {
            g_5(64);
          }
          int screenFlags;
          // The low byte of the value goes to k_2 every frame; the top byte goes to k_2 once. For
          // 0x05000003 that is k_2(3) each frame and k_2(5) a single time.
          k_2((screenFlags = b_7(0, K, 0)) & 0xff);
          // q_2 only becomes true after a full redraw pass, so these one-time steps wait until at
          // least one frame has been drawn.
          if(q_2) {
            if(!o_2) {
              o_2 = true;
              k_2(screenFlags >>> 24);
            }
            if(!p_2) {
              p_2 = true;
              // Byte 1 of the value names a sound; 255 means none, so 0x0000FF00 makes no call.
              int soundId = b_7(0, K, 1) >> 8 & 0xff;
              if(soundId != 255) {
                i_2(soundId);
              }
            }
          }
          if(a_30 != null) {
            a_30.d();
            y();
          }
          // Bits recorded in d_6 are removed from b_9 before d_6 and c_8 are reset; the loop below
          // does the same for entries 31 down to 0, so e_5, f_5 and g_5 must hold at least 32
          // entries.
          b_9 &= ~d_6;
          d_6 = 0L;
          c_8 = 0L;
          for(int i = 32; --i >= 0;) {
            e_5[i] &= ~g_5[i];
            g_5[i] = 0;
            f_5[i] = 0;
          }
        }
        b(graphics, 0, 0, width, height);
        P = a_29.a();
        // The low byte of the same value forces a redraw when nonzero, even with l_3 false.
        boolean forceRedraw = (b_7(0, K, 1) & 0xff) != 0;
        if(l_3 || forceRedraw || g_3()) {
          l_3 = false;
          // m_3 is handed to n_2 for this pass only; n_2 is cleared again when the pass ends.
          n_2 = m_3;
          m_3 = false;
          a_8 = graphics;
          g = 0;
          e = 0;
          f = 0;
          // g counts the entries of a_9, which has 72 slots; the first two always hold the screen
          // size.
          c_2 = a_9[g++] = c.a;
          d = a_9[g++] = c.b;
          if(g_3()) {
            a_8.setColor(0);
            f(a_8, 0, 0, c.a, c.b);
          }
          switch(K) {
          case 1:
            a_5.a(V_2 ? a_8(131) : null, true);
            break;
          case 2:
            a_5.a(a_8(54), true);
            break;
          case 3:
            f(a_8(11));
            break;
          case 4:
            a_5.g(a_8(2));
            break;
          case 5:
            f(a_8(4));
            break;
          case 6:
            a_5.g(a_8(2));
            break;
          case 7:
            a(a_8(37), true, true);
            break;
          case 9:
            {
              String label = a_8(55);
              if(q_3()) {
                e(false);
                a(a.a_3, 0, 0);
                S();
                if(j() && a(T, U)) {
                  L = h();
                }
                a();
                a(a.a_3, 0, 0);
                if(b() && a_13[1]) {
                  b(0, a_8(9), c_2 >> 1, d >> 1, 3);
                }
                else {
                  b(0, a_8(10), c_2 >> 1, d >> 1, 3);
                }
                a();
                a_5.d(label);
              }
            }
            break;
          case 10:
            T_2 = false;
            break;
          case 11:
            {
              int elapsed = f_4();
              int imageIndex = E;
              // The splash advances one image after more than 3000 units since the last change,
              // stopping at index 2.
              if(elapsed - F > 3000 && imageIndex < 2) {
                imageIndex++;
              }
              // Nothing is redrawn unless h_4() is true or the image index changed.
              if(!h_4() && imageIndex == E) {
                break;
              }
              // Image 2 is drawn on black, the others on white.
              int bgColor = imageIndex == 2 ? 0 : 16777215;
              b(a_8, 0, 0, c.a, c.b);
              a_8.setColor(bgColor);
              f(a_8, 0, 0, c.a, c.b);
              a_8.drawImage(b_12[imageIndex], c.a >> 1, c.b >> 1, 3);
              if(E != imageIndex) {
                E = imageIndex;
                F = elapsed;
                // the previous splash image is no longer needed
                if(E > 0) {
                  b_12[E - 1] = null;
                }
              }
            }
            break;
          case 12:
            a_5.a(a_8(58), true);
            break;
          case 13:
            b_13();
            V();
            break;
          case 14:
            f(b_13());
            break;
          case 15:
            {
              String resource = a_8(12);
              if(q_3()) {
                e(true);
                e(resource);
              }
            }
            break;
          case 16:
            V();
            break;
          case 17:
            f(a_8(59));
            break;
          case 18:
            f(null);
            break;
          case 19:
            a_5.a(a_8(52), true);
            break;
          case 20:
            c(a_8(110));
            a(a_31, 0, Integer.toString(D + 1));
            f(a_31.toString());
            break;
          case 21:
            f(a_8(131));
            break;
          case 22:
            a_5.g(a_8(1));
            break;
          case 23:
            a_5.a(a_8(51), true);
            break;
          case 24:
            f(a_8(50));
            break;
          case 25:
            f(null);
            break;
          case 26:
            a_5.g(a_8(1));
            break;
          case 27:
            X();
            // g_4() must not return 0 here, or the division throws. f_4() of 250 over g_4() of
            // 1000 gives 25.
            c_10(d >> 1, 100 - b_5(f_4() * 100 / g_4(), 0));
            break;
          case 28:
            X();
            break;
          case 29:
            a_5.U();
            break;
          case 30:
            X();
            c_10(d >> 1, f_4() * 100 / g_4());
            break;
          case 31:
            X();
            c_10(d >> 1, f_4() * 100 / g_4());
            break;
          case 32:
            b(a_8(a_5.aK == 3 ? 19 : 16), true, false);
            break;
          case 33:
            a_5.g(a_8(1));
            break;
          case 34:
            d(0);
            e(a_8(75));
            T();
            break;
          case 35:
            {
              AppTHQindi app = a_5;
              a(a.b_2, 0, 0);
              d(0);
              a_8.drawImage(app.b_16, c_2 >> 1, d >> 1, 3);
              a();
              int loadPct = 0;
              if(app.aR != -1) {
                // Progress is measured from the time mark in aR: 400 units later gives 40. With aR
                // at -1 it counts down instead, so f_4() of 250 gives 75.
                loadPct = (a_29.a() - app.aR) * 100 / 1000;
              } else if(f_4() < 1000) {
                loadPct = 100 - f_4() * 100 / 1000;
              }
              if(loadPct > 100) loadPct = 100;
              if(loadPct != 0) {
                // On odd heights the bar moves one pixel down, so d of 321 uses 161 instead of
                // 160.
                if(d % 2 == 0) c_10(d >> 1, loadPct);
                else c_10((d >> 1) + 1, loadPct);
              }
              T();
            }
            break;
          case 36:
            b(null, false, false);
            break;
          case 37:
            b(a_8(14), true, false);
            break;
          case 38:
            d(0);
            e(a_8(75));
            T();
            break;
          case 39:
            a_5.g(a_8(1));
            break;
          case 40:
            W();
            break;
          case 41:
            a_5.g(a_8(1));
            break;
          case 42:
            a_5.g(a_8(1));
            break;
          case 43:
            d(0);
            e(a_8(75));
            T();
            break;
          case 44:
            X();
            c_10(d >> 1, 100 - b_5(f_4() * 100 / g_4(), 0));
            break;
          case 45:
            X();
            break;
          case 46:
            a_5.U();
            break;
          case 47:
            X();
            c_10(d >> 1, f_4() * 100 / g_4());
            break;
          case 48:
            X();
            c_10(d >> 1, f_4() * 100 / g_4());
            break;
          case 49:
            b(a_8(17), true, false);
            break;
          case 50:
            b(a_8(L_2 && v_3 ? 16 : 14), true, false);
            break;
          case 51:
            a_5.g(a_8(1));
            break;
          case 52:
            d(0);
            e(a_8(75));
            T();
            break;
          case 53:
            h_3[0] = 128;
            // The value is scaled against the 128 stored in h_3[0]: a c(...) result of 64 with
            // g_4() of 256 gives 32.
            h_3[1] = 128 * c(f_4(), g_4()) / g_4();
            a_5.g(a_8(1));
            break;
          case 54:
            f(a_8(131));
            break;
          case 55:
            f(a_8(131));
            break;
          case 56:
            {
              // language selection list
              int screenW = c.a;
              int screenH = c.b;
              b(a_8, 0, 0, screenW, screenH);
              a_8.setColor(16777215);
              f(a_8, 0, 0, screenW, screenH);
              Font font = Font.getFont(0, 0, 0);
              int lineHeight = font.getHeight() + 2;
              int listHeight;
              if(a.a_4) listHeight = screenH - (lineHeight << 1);
              else listHeight = screenH - lineHeight;
              // Two lines are reserved when a.a_4 is set, one otherwise. v of 0 is replaced by 1
              // to avoid a division by zero. Example: screenH 320 and lineHeight 16 give
              // listHeight 304, and v of 5 gives 60 per row.
              int rowHeight = c(lineHeight, listHeight / (v == 0 ? 1 : v));
              a_8.setFont(font);
              // Rows are centred on listHeight and shifted down one row when a.a_4 is set.
              int rowY = (listHeight >> 1) - (v * rowHeight >> 1);
              if(a.a_4) rowY += rowHeight;
              for(int i = 0; i < v; i++) {
                // Three nested a(...) calls, each split on ',', pick the label for entry i from
                // d_7 and the two fixed lists.
                String entry = a("English,Deutsch,Espa\u00f1ol,Fran\u00e7ais,Italiano",
                    a("en,de,es,fr,it", a(d_7, i, ',')), ',');
                int centerX = screenW >> 1;
                // The selected entry is drawn four times, each offset by one pixel, and then once
                // on top in a second colour, which outlines it.
                if(w == i) {
                  a_8.setColor(4473924);
                  a_8.drawString(entry, centerX, rowY + 1 + 1, 17);
                  a_8.drawString(entry, centerX, rowY + 1 - 1, 17);
                  a_8.drawString(entry, centerX + 1, rowY + 1, 17);
                  a_8.drawString(entry, centerX - 1, rowY + 1, 17);
                  a_8.setColor(10027161);
                  a_8.drawString(entry, centerX, rowY + 1, 17);
                } else {
                  a_8.setColor(4473924);
                  a_8.drawString(entry, centerX, rowY + 1, 17);
                }

                int entryWidth = font.stringWidth(entry);
                int entryX = c.a / 2 - (entryWidth >> 1);
                // A tap on the selected row sets L to 61; a tap on any other row calls g_2(i).
                if(X == 1 && U > rowY && U < rowY + rowHeight && centerX > entryX && centerX < entryX + entryWidth) {
                  if(w == i) {
                    L = 61;
                  } else {
                    g_2(i);
                  }
                }

                rowY += rowHeight;
              }

              if(!g_3()) {
                a_8.setColor(4473924);
                // Screens narrower than 120 pixels get only a '>' marker, with no soft-key labels
                // and no tap zones. The break leaves the switch.
                if(c.a < 120) {
                  a_8.drawChar('>', 2, c.b - 2, 36);
                  break;
                }
                String softLeft = c_7(1);
                String softRight = c_7(2);
                a_8.drawString(softLeft, 2, c.b - 2, 36);
                a_8.drawString(softRight, c.a - 2, c.b - 2, 40);
                // A tap in the bottom strip sets L to 61 on the left half and 62 on the right
                // half; the exact centre sets neither.
                if(X == 1 && U >= c.b - 2 - font.getHeight()) {
                  if(T < c.a >> 1) {
                    L = 61;
                    break;
                  }
                  if(T > c.a >> 1) {
                    L = 62;
                  }
                }
              }
            }
            break;
          case 57:
            d(0);
            T();
            break;
          case 58:
            a_5.g(a_8(1));
            break;
          case 59:
            a(a.b_2, 0, 0);
            d(0);
            a();
            T();
            break;
          case 60:
            a_5.g(a_8(1));
            break;
          case 61:
            f(a_8(4));
            break;
          case 62:
            if(q_3()) {
              d(0);
              T();
              d_9(0, 0);
            }
            break;
          case 63:
            a_5.a(a_8(6), true);
            break;
          case 64:
            V();
            break;
          case 65:
            W();
            break;
          case 66:
            V();
            break;
          case 67:
            W();
            break;
          case 68:
            h_3[0] = 128;
            h_3[1] = 128 * c(f_4(), g_4()) / g_4();
            a_5.g(a_8(1));
            break;
          case 69:
            f(g_6);
            break;
          case 70:
            b(a_8(69), false, false);
            break;
          case 71:
            a(a_8(58), false, false);
            break;
          case 72:
            b(b_13(), false, false);
            break;
          case 73:
            a_5.g(a_8(1));
            break;
          case 74:
            a_5.g(a_8(1));
            break;
          default:
            break;
          }

          if(b > 0) {
            // b is a time mark: the overlay stays up for 2500 units after it, then b is cleared.
            if(b >= a_29.a() - 2500) {
              a_8.setColor(16777215);
              a_8.fillRect(0, 0, c.a, c.b);
              a_8.setColor(0);
              a_8.drawString("TST " + (a_7 != null), c.a / 2, c.b / 2, 17);
              a(true);
            } else b = 0;
          }

          // The Graphics reference is dropped so it is never used outside this pass.
          a_8 = null;
          n_2 = false;
          q_2 = true;
        }

        i_3();
        if(g_3()) {
          int barHeight = b_5(44, c.b / 3);
          graphics.setFont(Font.getFont(0, 0, 0));
          graphics.setColor(0);
          f(graphics, 0, c.b - barHeight, c.a, barHeight);
          graphics.setColor(13421772);
          d(graphics, 1, c.b - barHeight + 2, c.a - 2, c.b - barHeight + 2);
          graphics.drawString(c_7(0), c.a >> 1, c.b - barHeight + 6, 17);
          graphics.drawString(c_7(3), 2, c.b - 2, 36);
        }

        if(b_8 != null) {
          graphics.setColor(6710886);
          f(graphics, 0, 0, width, height);
          int panelHeight = a_12(o) * 20;
          // The panel is 20 pixels per a_12(o) and shifted up by p half-screens: p of 1 with c.b
          // of 320 gives -160.
          a(graphics, 0, -p * c.b / 2, width, panelHeight, b_8, o, o, 6);
        }

        // These run last, so their output sits above every layer drawn before.
        b(graphics, width, height);
        c(graphics);
      }
   }
}
