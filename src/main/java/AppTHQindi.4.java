import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

    private static void a(Graphics g, Image image, int i, int j, int k, int l, int i1, int j1, int k1, int l1) {
        g.drawRegion(image, i, j, k, l, i1, j1, k1, l1);
    }

    /**
     * Expands palette-indexed pixels into ARGB ints in ai, applies the transform in op, and
     * returns true when width and height were swapped. a holds 3 RGB bytes per palette entry. b,
     * when present, starts with a 4-byte big-endian count of entries that have their own alpha,
     * stored from b[8] on. ai needs at least x*y slots.
     */
    private static final boolean a(int ai[], byte rgb[], int x, int y, byte a[], byte b[], int op) {
      int count = x * y;
      int alpha = 0;

      int aa = 0xff;
      // 1 get the number of entries in the transparency mask
      if (b != null) {
          // Big-endian: bytes 0,0,0,5 give 5 entries with their own alpha. With b null, alpha
          // stays 0, so only index 0 turns transparent.
          alpha = (aa & b[0]) << 24 |
                    (aa & b[1]) << 16 |
                    (aa & b[2]) << 8 |
                    (aa & b[3]);
      }

      // 2 swap width and height if neccesary
      boolean swap = (op & 3) == 1 || (op & 3) == 3;
      // Bits 0–1 of op give the rotation in quarter turns. Odd values swap the sides, so a 3x2
      // source turned 90 degrees becomes 2 wide and 3 tall.
      int width = swap ? y : x;
      int height = swap ? x : y;
      byte[] rgb1Temp = rgb;
      // Transforms work on a copy, so the caller's rgb array is never modified. With op 0 it is
      // read in place.
      if (op != 0) {
          byte[] rgb1 = new byte[count];
          switch (op & 3) {
            default:
                System.arraycopy(rgb1Temp, 0, rgb1, 0, count);
                break;
            case 1: // Rotated 90 degrees
                for (int row = 0; row < y; row++) {
                    for (int col = 0; col < x; col++) {
                        // Example with x=3, y=2: source row 0, column 0 lands at (3-0-1)*2+0 = 4,
                        // which is row 2, column 0 of the result.
                        rgb1[(height - col - 1) * width + row] = rgb1Temp[row * x + col];
                    }
                }
                break;
            case 2: // Rotated 180 degrees
                for (int row = 0; row < y; row++) {
                    for (int col = 0; col < x; col++) {
                        rgb1[(y - row - 1) * x + (x - col - 1)] = rgb1Temp[row * x + col];
                    }
                }
                break;
            case 3: // Rotated 270 degrees
                for (int row = 0; row < y; row++) {
                    for (int col = 0; col < x; col++) {
                        rgb1[col * width + (width - row - 1)] = rgb1Temp[row * x + col];
                    }
                }
                break;
          }
          rgb1Temp = rgb1;
      }
      // 3 flip if neccesary
      if ((op & 8) != 0) {
          // Bit 8 mirrors top to bottom and bit 4 mirrors left to right. Both run after rotation,
          // on the rotated width and height.
          for (int j = 0; j < width; j++) {
              for (int k = 0; k < height / 2; k++) {
                  int l;
                  if ((l = rgb1Temp[k * width + j]) != rgb1Temp[(height - k - 1) * width + j]) {
                      rgb1Temp[(height - k - 1) * width + j] = rgb1Temp[k * width + j];
                      rgb1Temp[k * width + j] = (byte) l;
                  }
              }
          }
      }
      if ((op & 4) != 0) {
          for (int i1 = 0; i1 < height; i1++) {
              for (int l1 = 0; l1 < width / 2; l1++) {
                  int j2;
                  if ((j2 = rgb1Temp[i1 * width + l1]) != rgb1Temp[i1 * width + (width - l1 - 1)]) {
                      rgb1Temp[i1 * width + (width - l1 - 1)] = rgb1Temp[i1 * width + l1];
                      rgb1Temp[i1 * width + l1] = (byte) j2;
                  }
              }
          }
      }

      byte[] rgb1 = rgb1Temp;
      // 4 create new image with alpha chanel
      for (int row = 0; row < height; row++) {
          for (int col = 0; col < width; col += 1) {
              // Entries below the alpha count take their alpha from b. Beyond it, index 0 is fully
              // transparent and any other index is opaque.
              int idx = (rgb1[row * width + col] & aa);
              // RGB
              ai[row * width + col] = (idx < alpha ? ((b[idx + 8] & aa) << 24)
                      : (idx == 0 ? 0 : (aa) << 24)) | ((a[idx * 3] & aa) << 16)
                      | ((a[idx * 3 + 1] & aa) << 8) | (a[idx * 3 + 2] & aa);
          }
      }
      return swap;
    }

    private static String c_7(int i) {
        // Each b_11 entry lists its fields in the order of the language list. With no language
        // chosen, field 0 is used.
        return a(b_11[i], c_9 != null ? a("en,de,es,fr,it", c_9) : 0, ',');
    }

    /**
     * Gives the position of s1 in the comma list s, or -1 if it is absent.
     */
    private static int a(String s, String s1) {
        int i = b_8(s);
        for (int j = 0; j < i; j++) {
            String s2 = a(s, j, ',');
            if (s2.equals(s1)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Counts comma-separated fields: "en,de,es,fr,it" gives 5 and an empty string gives 1. A comma
     * at index 0 is not counted.
     */
    private static int b_8(String s) {
        int i = 0;
        int j = -1;
        do {
            if ((j = s.indexOf(",", j + 1)) == 0)
                continue;
            i++;
            if (j == -1)
                break;
        } while (true);
        return i;
    }

    /**
     * If nothing matches, w is set to -1.
     */
    private static void v() {
        String s = a_19();
        if (s != null)
            for (int i = 0; i < v; i++) {
                String s1 = a(d_7, i, ',');
                if (s1.equals(s)) {
                    g_2(i);
                    return;
                }
            }
        w = -1;
    }

    private static String a_19() {
        String s = null;
        try {
            s = System.getProperty("microedition.locale");
        } catch (Exception _ex) {
        }
        // Keeps only the language part, so "de-DE" and "de_AT" both become "de". Returns null when
        // the property is missing, unreadable or not found in the list.
        if (s != null && !s.equals("")) {
            int i;
            if ((i = s.indexOf('-')) == -1)
                i = s.indexOf('_');
            if (i != -1)
                s = s.substring(0, i);
            if (!s.equals("") && "en,de,es,fr,it".indexOf(s) != -1) {
                if (s.equals("ml"))
                    s = "en";
                return s;
            }
        }
        return null;
    }

    private static void g_2(int i) {
        // Out-of-range indices wrap: going below 0 selects the last language, and going past the
        // end selects the first.
        if (i < 0)
            i = v - 1;
        if (i >= v)
            i = 0;
        w = i;
        c_9 = a(d_7, w, ',');
    }

    /**
     * Saves the clip so that b(Graphics) can restore it after drawing code narrows it.
     */
    private static void a(Graphics g) {
        x = g.getClipX();
        y = g.getClipY();
        z = g.getClipWidth();
        A = g.getClipHeight();
    }

    private static void b(Graphics g) {
        b(g, x, y, z, A);
    }

    private static void b(Graphics g, int i, int j, int k, int l) {
        g.setClip(i, j, k, l);
    }

    private static void c(Graphics g, int i, int j, int k, int l) {
        g.clipRect(i, j, k, l);
    }

    private static void d(Graphics g, int i, int j, int k, int l) {
        g.drawLine(i, j, k, l);
    }

    private static void e(Graphics g, int i, int j, int k, int l) {
        g.drawRect(i, j, k, l);
    }

    private static void f(Graphics g, int i, int j, int k, int l) {
        // Non-positive sizes draw nothing.
        if (k > 0 && l > 0)
            g.fillRect(i, j, k, l);
    }

    private static void g(Graphics g, int i, int j, int k, int l) {
        g.fillArc(i, j, k, l, 0, 360);
    }

    private static void b(Graphics g, int i, int j, int k) {
        g.drawLine(0, j, k, j);
    }

    private static int c_8(int i, int j, int k) {
        // Each component must be 0..255, or it spills into the next one.
        return i << 16 | j << 8 | k;
    }

    private static int d(int i, int j, int k) {
        // Blends colour i toward j by k/256, with red and blue handled together in one masked lane
        // and green in another. Alpha is dropped. Example: i=0, j=0x0000FF, k=128 gives 0x00007F.
        return (i & 0xff00ff) + (((j & 0xff00ff) - (i & 0xff00ff)) * k >> 8) & 0xff00ff
                | (i & 0xff00) + (((j & 0xff00) - (i & 0xff00)) * k >> 8) & 0xff00;
    }

    private static int g(int i, int j) {
        // Scales each channel by 255/256 and drops alpha, so 0xFFFFFF becomes 0xFEFEFE. The
        // unsigned shift stops the red product, which reaches bit 31, from sign-extending.
        return ((i & 0xff00ff) * 255 & 0xff00ff00 | (i & 0xff00) * 255 & 0xff0000) >>> 8;
    }

    static final j a_20() {
        int i;
        // The value packs a type in bits 0–7, which must be 1, and an a_26 index in bits 8–15.
        if (((i = b_7(0, K, 2)) & 0xff) != 1)
            return null;
        else
            return a_26[(i >> 8) & 0xff];
    }

    static final void c_9() {
        j j1;
        j1 = a_30 = a_20();
        String s = null;
        // Bits 16–23 pick the text: 0 picks it by state K below, and any other value n shows text
        // n+70.
        int i = b_7(0, K, 2) >> 16 & 0xff;
        switch (i) {
            case 0:
                switch (K) {
                    case 14:
                        s = a_8(71 + C);
                        break;

                    case 3:
                        s = a_8(13);
                        break;

                    case 72:
                        s = a_8(71 + C);
                        break;

                    case 17:
                        c(a_8(94));
                        a(a_31, 0, a_5.getAppProperty("MIDlet-Name"));
                        a(a_31, 1, a_5.getAppProperty("MIDlet-Version"));
                        s = a_31.toString();
                        break;

                    case 29: // '\035'
                        s = a_8(a_5.aS);
                        break;

                    case 46: // '.'
                        s = a_8(a_5.aS);
                        break;

                    case 36: // '$'
                        s = a_8(88 + (a_5.aK - 1));
                        break;

                    case 37: // '%'
                        s = a_8(15);
                        break;

                    case 50: // '2'
                        s = a_8(15);
                        break;

                    case 40: // '('
                        s = a_8(77);
                        s = (new StringBuffer()).append(s).append("||").toString();
                        s = (new StringBuffer()).append(s).append(a_8(78))
                                .toString();
                        break;

                    case 20: // '\024'
                        if (a_5.r_3()) {
                            int j = (a_5.E(D));
                            int k;
                            if ((k = (a_5.D(D))) != 0
                                    && (j == k)) {
                                c(a_8(113));
                                a(a_31, 0, a_8(115 + D));
                                s = a_31.toString();
                            } else {
                                s = a_8(112);
                            }
                        } else {
                            s = a_8(111);
                        }
                        break;

                    case 21: // '\025'
                        s = a_8(134);
                        break;

                    case 70: // 'F'
                        s = a_8(!a_5.o_4() || a_5.G_2 || V_2 ? 82 : 81);
                        break;

                    case 69: // 'E'
                        c(a_8(X_2 ? 109 : 108));
                        a(a_31, 0, h_7);
                        s = a_31.toString();
                        break;

                    case 55: // '7'
                        c(a_8(W_2 ? 109 : 108));
                        a(a_31, 0, f_6);
                        s = a_31.toString();
                        break;

                    case 32: // ' '
                        c(a_8(a_5.aK + 1 == 4 ? 99 : 98));
                        a(a_31, 0, e_8(a_5.aN));
                        // Text 100 is appended only when aK+1 is 4, aO is nonzero and aN is below
                        // aO.
                        if (a_5.aK + 1 == 4 && a_5.aO != 0
                                && a_5.aN < a_5.aO)
                            a_31.append(a_8(100));
                        s = a_31.toString();
                        break;

                    case 49: // '1'
                        a_31.setLength(0);
                        if (a_5.p_4()) {
                            a_31.append(a_8(101));
                            a(a_31, 0, Integer.toString(bm));
                            a(a_31, 1, Integer.toString(bl));
                            if (!V_2) {
                                if (u_3)
                                    a_31.append(a_8(102));
                                if (M_2)
                                    a_31.append(a_8(114));
                                if (a_5.D(D) == a_5.E(D)) {
                                    a_31.append("||");
                                    a_31.append(a_5.i_6);
                                }
                            }
                        } else {
                            c(a_8(98));
                            a(a_31, 0, e_8(a_5.aN));
                        }
                        s = a_31.toString();
                        break;

                    case 54: // '6'
                        s = a_8(133);
                        break;

                    default:
                        s = null;
                        break;
                }
                break;

            default:
                s = a_8(i + 70);
                break;
        }
        j1.a(s);
    }

    private static void a(j lj, int i, long l, int i1, int j1, int k1) {
        lj.a(l, 1, 0, 15);
        a_26[i] = lj;
    }

    private static void a(Graphics g, int i, int j, int k, int l, String s, int i1, int j1, int k1) {
      boolean flag = a_21(s);
      // Split the text into lines and get the total text height
      int word0 = a(k, l, s, i1, j1);
      int i3 = 0;
      int j3 = -1;
      short word6;

      // Loop through lines
      for (int i2 = 0; i2 < 20 && (word6 = b_10[i2]) >= 0; i2++) {
        // Get line font and its height
        int k3 = a_12(j3 = a(j3, s, i3, i1, j1));
        // Align text lines according to options
        if (i2 == 0) {
          // Bit 2 of the options centres the block in height l, and bit 32 aligns it to the
          // bottom. Both add the first line's height k3. Example: j=0, l=100, total 40, first line
          // 20 gives 0+50-20+10 = 40.
          if ((k1 & 2) != 0) {
            // Vertical center align
            j = j + (l >> 1) - (word0 >> 1) + (k3 >> 1);
          }
          else {
            if ((k1 & 32) != 0) {
              // Bottom align
              j = l - word0 + k3;
            }
          }
        }
        // Draw line text string
        a(g, j3, s, i3, word6, -1, 0, j, k1, flag, k);
        // Go to next line
        j += k3;
        // b_10 holds the counts computed just above by the layout call, so nothing may run layout
        // again between the two.
        i3 += word6;
      }
    }

    /**
     * Splits s into at most 20 lines of width i, storing each line's character count in b_10, and
     * stops once the summed height reaches j. The height check runs before a line is added, so the
     * last line may reach past j.
     */
    private static int a(int i, int j, String s, int k, int l) {
        int i1 = 0;
        int j1 = 0;
        int word0 = 0;
        int word1 = -1;
        int l1 = s.length();
        for (; j1 < 20 && word0 < l1 && i1 < j; word0 += b_10[j1++]) {
            int k1 = a_12(word1 = a(word1, s, word0, k, l));
            b_10[j1] = (short) a(word1, i, s, word0);
            i1 += k1;
        }

        // Filling all 20 lines returns j+1, which tells the caller the text did not fit.
        if (j1 >= 20)
            return j + 1;
        // Mark the remaining lines as unused
        for (; j1 < 20; j1++) {
            // The drawing loop stops at the first negative entry.
            b_10[j1] = -1;
        }

        return i1;
    }

    /**
     * Returns how many characters from k fit on one line of width j in font i, counting trailing
     * spaces or the break character. Returns 0 when k is past the end.
     */
    static final int a(int i, int j, String s, int k) {
        int l;
        if ((l = s.length()) < 1 || k >= l) {
            return 0;
        }
        int j1 = -1;
        int k1 = 0;
        int c1 = k;
        int l1 = 0;
        a(s, k - 2);
        // Tab stops are c.a/10 apart. This must be at least 10 whenever a tag contains 't', or the
        // division fails.
        int i2 = 'i' == a_27 ? c.a / 10 : 0;

        // Loop through characters
        while (k1 == 0 && i2 < j && c1 < l) {
            char c2 = s.charAt(c1);
            if (c2 == '{') {
                // Tag
                c1++;
                for (; c2 != '}' && c1 < l; c1++) {
                    if ((c2 = s.charAt(c1)) == 't') {
                        int i3 = c.a / 10;
                        // Moves to the next tab stop: with stops of 24 and i2 at 30 this gives 48.
                        i2 = (i2 / i3 + 1) * i3;
                    }
                }
                continue;
            }
            // Get character width, adding the spacing of the previous character
            int i3 = i2 + l1;
            // A character's spacing is added only when another character follows, so the measured
            // width leaves out the spacing after the last one.
            l1 = f_4[i][0] == 1 ? d(i, c2) : 0;
            i2 = i3 + a(i, c2);
            // Check text end
            if (c2 != ' ' && c2 != '\t') {
                // Check line break
                if (c1 > 0 && c2 == '-' && i2 < j) {
                    // A hyphen is a break point only when it is attached to a word. The line
                    // resumes after it, so the hyphen stays on this line.
                    char c3;
                    // Check - is part of the line
                    if ((c3 = s.charAt(c1 - 1)) != ' ' && c3 != '}') {
                        // Set word break
                        j1 = c1;
                        // Check last break width
                        if (i2 > B)
                            B = i2;
                    }
                    // Increase counetr
                    c1++;
                    continue;
                }
                // Check soft-hyphen
                if ((c2 == '\u00ad' || c2 == '\u200b') && i2 < j) {
                    // Soft hyphen and zero-width space are break points that take no width.
                    j1 = c1;
                    if (i2 > B)
                        B = i2;
                    c1++;
                    i2 -= a(i, c2) + l1;
                    continue;
                }
                // Check next line
                if (c2 == '|') {
                    // '|' forces a line end and is consumed, so "||" gives an empty line.
                    k1 = 1;
                    c1++;
                    continue;
                }
                // A character that no longer fits is not consumed, and the loop ends on the width
                // test.
                if (0 < i2 && i2 < j)
                    c1++;
                continue;
            }
            // Check current line break
            if (c1 < l - 1) {
                // Get next character
                char c3 = s.charAt(c1 + 1);
                // A space is not a break point when a digit follows a digit across it, as in "12
                // 345". It is also not one before ':', '?' or '!', which keeps that punctuation
                // with its word.
                if (c3 >= '0' && c3 <= '9') {
                    char c4;
                    // Break before a number only when the previous character is not a digit
                    if (c1 > 0 && ((c4 = s.charAt(c1 - 1)) < '0' || c4 > '9')) {
                        j1 = c1;
                        if (i2 > B)
                            B = i2;
                    }
                } else if (c3 != ':' && c3 != '?' && c3 != '!') {
                    // Mark word break
                    j1 = c1;
                    if (i2 > B)
                        B = i2;
                }
            }
            else {
                // Mark word break
                j1 = c1;
                if (i2 > B)
                    B = i2;
            }
            c1++;
        }
        // Check next line mark
        if (k1 == 0 && c1 < l) {
            // When the width ran out: if the line stopped at spaces, it moves past them. Otherwise
            // it goes back to just after the last break point. With no break point, the word is
            // cut where it overflowed.
            char c2 = s.charAt(c1);
            if (c2 == ' ' || c2 == '\t') {
                // Skip the spaces
                while ((c2 == ' ' || c2 == '\t') && c1 < l) {
                    c2 = s.charAt(c1);
                    c1++;
                }
            }
            else if (j1 > -1) {
                // Go back to the last word break
                c1 = j1 + 1;
            }
        }

        // B keeps the widest line width seen and only ever grows here, so a caller that wants one
        // block's width must reset it first.
        if (i2 < j && i2 > B)
            B = i2;
        return c1 - k;
    }

    static final void a(Graphics g, int i, int j, String s, int k, short word0[], int i1, int j1, int k1, int l1, int i2, int j2, boolean flag) {
        short word1 = 0;
        int l2 = k;
        int i3 = -1;
        // Prepare line for draw
        for (int k3 = 0; k3 < k1; k3++) {
            // Get charater position
            word1 = word0[j1 + k3];
            // Get index text next character
            a(s, l2 + word1 - 2);
            // Get character index font
            i3 = a(i3, s, l2, l1, i2);
            // The class name is needed because the Graphics parameter g hides the static int g.
            int g1 = AppTHQindi.g;
            a(g, i3, s, l2, word1, -1, 0, j, j2, flag,
              a(g1 < 6 ? a_3(0, 0, c.a, c.b) : a_3(a_9[g1 - 6],
                a_9[g1 - 5], a_9[g1 - 2], a_9[g1 - 1])));
            j += a_12(i3);
            l2 += word1;
        }
    }

    /**
     * Picks the font for the line starting at j. i is the previous line's font, or negative for
     * the first line of a block. k is used for paragraphs that open with "{h}", l for all others.
     */
    static final int a(int i, String s, int j, int k, int l) {
        int i1, j1;
        i1 = s.length();
        // Font of a new line: look back for a heading tag at the paragraph start
        if (i < 0) {
           // Scans back to the start of the paragraph (the start of the text or the character
           // after '|') and checks whether it opens with "{h}".
           if ((i1 - j) > 2) {
           char c1 = s.charAt(j + 1);
           char c2 = s.charAt(j + 2);
           j1 = j;
	      for (; j1 >= 0; j1--) {
	          char c = s.charAt(j1);
	         if (c == '{' && c1 == 'h' && c2 == '}') {
	            if (j1 == 0 || s.charAt(j1 - 1) == '|')
	              return k;
	          }
	          if (c == '|')
	            return l;

	          c2 = c1;
	          c1 = c;
            }
          }
          return l;
        }

        // Inside a paragraph the font stays the same
        if (j > 0 && s.charAt(j - 1) != '|')
            return i;

        // A line that starts a paragraph gets k only if the tag sits right at j.
        if (i1 - j > 2 && s.charAt(j) == '{' &&
            s.charAt(j + 1) == 'h' &&
            s.charAt(j + 2) == '}') {
            return k;
        }
        return l;
    }

    protected static f a_3;

    static AppTHQindi a_5;

    private static int b;

    private static Graphics a_8;

    private static int d;

    private static int e;

    private static int f;

    private static int[] a_9 = new int[72];

    private static int g;

    private static d[] a_12 = new d[1];

    private static int[] g_2 = new int[129];

    private static byte[][] a_19;

    private static Image[] a_20;

    private static short[][] b_7;

    private static byte[][] f_4;

    private static short[][] c_7;

    private static String b_8;

    private static long c_8;

    private static int v;

    private static String c_9;

    private static int w;

    private static String d_7;

    private static int x;

    private static int y;

    private static int z;

    private static int A;

    private static final j a_26[];

    /**
     * Per-line character counts shared by layout and drawing; -1 marks unused lines.
     */
    private static short b_10[];

    private static char a_27;

    private static int B;

    private static int C;

    private static int D;

    private static String b_11[];

    private static int E;

    private static int K;

    private static j a_30;

    private static StringBuffer a_31;

    private static int r_3[];

    private static boolean u_3;

    private int aK;

    private int aN;

    private int aO;

    private int aS;

    private boolean G_2 = true;

    private static int bl;

    private static int bm;

    private static boolean M_2;

    private static int bs;

    private static boolean V_2;

    private static String f_6;

    private static boolean W_2;

    private static boolean X_2;

    private static String h_7;

    private String i_6;
}
