import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    private static int a_2 = 60;
    protected static f a_3;
    private static Display a_4;
    static AppTHQindi a_5;
    private static int b;
    private static Graphics a_8;
    private static int c_2;
    private static int d;
    private static int f;
    private static final int[] b_2 = new int[16];
    private static d[] a_12 = new d[1];
    private static boolean b_3;
    private static int[] h_3;
    private static int i;
    private static boolean e_3;
    private static boolean g_3;
    private static boolean h_4;
    private static byte[][] b_6;
    private static boolean i_3;
    private static byte[] d_4;
    private static byte[][] f_4;
    private static byte[][] g_4;
    private static int q;
    private static long b_9;
    private static byte[] e_5;
    private static byte[] f_5;
    private static byte[] g_5;
    private static int r;
    private static int s;
    private static int t;
    private static byte[][] h_5;
    private static byte[][] i_4;
    private Timer a_24;
    private b a_25;
    private static String c_9;
    private static int x;
    private static int y;
    private static int A;
    private static short[] b_10;
    private static volatile int H;
    private static volatile boolean k_2;
    private static int I;
    private static int J;
    private static int[] k_3;
    private static final h a_29;
    private static int K;
    private static int L;
    private static int[] l_2;
    private static int N;
    private static int O;
    private static boolean l_3;
    private static boolean m_3;
    private static boolean n_2;
    private static j a_30;
    private static int Q;
    private static int R;
    private static boolean o_2;
    private static boolean p_2;
    private static boolean q_2;
    private static boolean r_2;
    private static int[] n_3;
    private static int T;
    private static int U;
    private static int X;

    /**
     * Advances a hidden tap sequence in the top-left corner; once complete,
     * draws an on-screen keypad whose keys are injected as key presses.
     */
    private static final void c(Graphics graphics) {
        Graphics previous = AppTHQindi.a_8;
        AppTHQindi.a_8 = graphics;
        // Each step needs a tap inside the top-left eighth of the screen. Step 1 needs k_3() at
        // least 3000 a_29 ticks after step 0; steps 2 and 3 must follow within 1000. J holds the
        // time of the last step.
        if ((I == 0 && j() || I == 1 && k_3() && a_29.a() >= J + 3000 || I == 2 && j() && a_29.a() <= J + 1000
                || I == 3 && k_3() && a_29.a() <= J + 1000) && T < c.a / 8 && U < c.b / 8) {
            I++;
            J = a_29.a();
        } else if (I == 4) {
            a(c.a / 8, c.b / 8, c.a * 3 / 4, c.b * 3 / 4);
            d(0);
            for (int column = 0; column <= 2; column++) {
                for (int row = 0; row <= 4; row++) {
                    int keyIndex;
                    char keyChar;
                    // The 3x5 grid gives indices 0..14. Index 12 and 14 are skipped, and 13
                    // becomes "ok".
                    if ((keyIndex = row * 3 + column) < 9) {
                        // 49 is '1', so indices 0..8 map to '1'..'9'.
                        keyChar = (char) (keyIndex + 49);
                    } else if (keyIndex == 9) {
                        keyChar = '*';
                    } else if (keyIndex == 10) {
                        keyChar = '0';
                    } else if (keyIndex == 11) {
                        keyChar = '#';
                    } else {
                        if (keyIndex != 13) {
                            continue;
                        }
                        keyChar = ' ';
                    }
                    // Keys are c_2/4 wide and 5c_2/16 apart, from c_2/16. For example, c_2=240
                    // gives x=15, 90, 165 and width 60. Rows are 7d/36 apart with height d/6, so
                    // d=360 gives y=10, 80, 150.
                    a(c_2 / 16 + column * (c_2 * 5 / 16), d / 36 + row * (d * 7 / 36), c_2 / 4, d / 6);
                    f(graphics, 0, 0, c_2, d);
                    String label;
                    if (keyIndex == 13) {
                        label = "ok";
                    } else {
                        label = "" + keyChar;
                    }
                    if (j() && a(T, U)) {
                        d(0);
                        // Keys 0..11 are injected as presses. "ok" resets the sequence, which
                        // closes the keypad on the next frame.
                        if (keyIndex < 12) {
                            b_6(keyChar);
                            X = 0;
                        } else if (keyIndex == 13) {
                            I = 0;
                            J = 0;
                        }
                        a(true);
                    } else {
                        d(16777215);
                        Font font = Font.getFont(0, 0, 0);
                        int color = 0;
                        graphics.setColor(color);
                        graphics.setFont(font);
                        // Anchor 17 is HCENTER|TOP, so the label is centred horizontally in the
                        // cell.
                        graphics.drawString(label, c_2 / 2, (d - font.getHeight()) / 2, 17);
                    }
                    a();
                }
            }
            a();
        } else if (j()) {
            I = 0;
            J = 0;
        }
        // a_8 is restored so callers keep their own Graphics after the keypad draws.
        AppTHQindi.a_8 = previous;
    }

    private static boolean g_3() {
        if (H == 2) {
            return true;
        }
        return false;
    }

    /** Resumes from the paused state and restarts the tick timer. */
    private static void b(boolean z) {
        b_9 = 0L;
        t();
        X = 0;
        // Resume only acts from the paused state (H==2), so a repeated call does nothing.
        if (H == 2) {
            H = 1;
            a_29.a_4();
            AppTHQindi app = AppTHQindi.a_5;
            // A fresh task is needed because a cancelled TimerTask can't be scheduled again. The
            // period is a_2 (60) a_29 ticks.
            app.a_25 = new b();
            app.a_24.schedule(app.a_25, a_2, a_2);
            b_3 = false;
            for (int index = 0; index < 1; index++) {
                if (a_12[0] != null) {
                    a_12[0].a();
                }
            }
            a(true);
            a_3.a();
        }
    }

    /** Pauses the running state and cancels the tick timer. */
    private static void x() {
        // Pause only acts from H==1, mirroring b(), so a_25 is cancelled at most once.
        if (H == 1) {
            H = 2;
            b_9 = 0L;
            t();
            b_3 = true;
            for (int index = 0; index < 1; index++) {
                if (a_12[0] != null) {
                    a_12[0].a(true);
                }
            }
            a(true);
            a_29.b_2();
            AppTHQindi app = AppTHQindi.a_5;
            if (app.a_25 != null) {
                app.a_25.cancel();
                app.a_25 = null;
            }
            a_3.a();
        }
    }

    static final int b_10() {
        return a_29.a();
    }

    private static int f_4() {
        return c(a_29.a() - N, O - N);
    }

    private static int g_4() {
        // With no timeout, O stays MAX_VALUE, and subtracting N would give a misleading finite
        // value.
        if (O == Integer.MAX_VALUE) {
            return O;
        }
        return O - N;
    }

    // -128 marks an unset entry; fall back to the alternative slot
    private static int h() {
        int value;
        if ((value = l_2[0]) == -128) {
            value = l_2[5];
        }
        return value;
    }

    private static int i() {
        int value;
        if ((value = l_2[1]) == -128) {
            value = l_2[3];
        }
        return value;
    }

    private static boolean e_5(int index) {
        int value;
        if ((value = l_2[index]) == -128) {
            return false;
        }
        g_5(value);
        return true;
    }

    static final void a(boolean z) {
        l_3 = true;
        // m_3 is sticky: once requested it stays true until cleared elsewhere.
        m_3 = m_3 || z;
    }

    private static boolean h_4() {
        if (!n_2 && !g_3()) {
            return false;
        }
        return true;
    }

    /** Switches to the given screen, maintaining the back-navigation chain. */
    private static final void a(int target, boolean z) {
        int previousScreen = K;
        if (!z) {
            // n_3[screen] links each screen to the one it was reached from. If the target is
            // already in the chain, the links between the current screen and the target are
            // cleared. Otherwise the current screen becomes the target's parent.
            if (n_3[target] != 0) {
                int next;
                for (int screen = previousScreen; screen != target && screen != 0; screen = next) {
                    next = n_3[screen];
                    n_3[screen] = 0;
                }
            } else {
                n_3[target] = previousScreen;
            }
        } else {
            n_3[previousScreen] = 0;
        }
        r_2 = true;
        // This screen's b_7 entry: bits 24..31 are passed to k_2 only once (guarded by o_2), bits
        // 8..15 on leaving, and bits 16..23 on entering.
        int entry = b_7(0, K, 0);
        if (!o_2) {
            k_2(entry >>> 24);
            o_2 = true;
        }
        k_2(entry >> 8 & 0xff);
        if (a_30 != null) {
            j.c();
        }
        a_30 = null;
        Q = 0;
        R = 0;
        A();
        r = 0;
        s = 0;
        K = target;
        o_2 = false;
        q_2 = false;
        p_2 = false;
        k_2(b_7(0, K, 0) >> 16 & 0xff);
        int screenType;
        if ((screenType = b_7(0, K, 2) & 0xff) == 1) {
            c_9();
        } else if (screenType == 2) {
            Q = e_3();
            // R is clamped to the last index. If Q is 0, R becomes -1.
            if ((R = d_4()) >= Q) {
                h_3(R = Q - 1);
            }
        }
        z();
        a_29.d();
        N = a_29.a();
        if (i_4(q(64) & 0xff)) {
            int timeout;
            // Zero in the upper 16 bits means no timeout, so O becomes MAX_VALUE.
            if ((timeout = b_7(0, K, 1) >>> 16) > 0) {
                O = N + timeout;
            } else {
                O = Integer.MAX_VALUE;
            }
        }
        r_2 = false;
        // The second flag is set only when the screen actually changed.
        a(previousScreen != target);
    }

    private static final boolean f_5(int index) {
        if (l_2[index] != -128) {
            e_5(index);
            t();
            return true;
        }
        return false;
    }

    private static boolean i_3() {
        if (L != -1) {
            return g_5(L);
        }
        return false;
    }

    private static boolean g_5(int action) {
        // L=-1 consumes the pending action before dispatch.
        L = -1;
        if (a_30 != null && a_30.a_4() == action) {
            a_30.a();
            y();
            return true;
        }
        int screenBefore = K;
        int result;
        // In q's result, the low byte goes to i_4, bits 8..15 to k_2, and bits 16 and up to h_5,
        // but only if the screen didn't change.
        if (!i_4((result = q(action)) & 0xff)) {
            return false;
        }
        k_2(result >> 8 & 0xff);
        if (screenBefore == K) {
            return h_5(result >> 16);
        }
        return false;
    }
}
