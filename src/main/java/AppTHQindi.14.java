import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
   private static int a_2 = 60;
   protected static f a_3;
   static AppTHQindi a_5;
   private static int b;
   private static Graphics a_8;
   private static int d;
   private static int e;
   protected static final Object[] a_10 = new Object[19];
   private static d[] a_12 = new d[1];
   private static int[] c_3 = {0, 1, 0};
   private static int[] e_2 = {-1, -1, -1};
   private static String[] a_15 = new String[135];
   private static int[] h_3;
   private static DataInputStream a_17;
   private static int i;
   private static int j_2;
   private static int k;
   private static int[] i_2;
   private static boolean c_4;
   private static boolean d_3;
   private static boolean e_3;
   private static boolean f_3;
   private static long a_18;
   private static boolean g_3;
   private static boolean h_4;
   private static byte[][] a_19;
   private static Image[] a_20;
   private static byte[] c_6;
   private static int l;
   private static boolean i_3;
   private static short[][] b_7;
   private static int o;
   private static int D;
   private static int G;
   private static volatile int H;
   private static int K;
   private static int L;
   private static int[] r_3;
   private int aK;
   private int aL;
   private Image b_16;
   private int aR;
   private boolean E_2;
   private String i_6;
   private static int bI;
   private int bJ;
   private int bK;
   private int bL;
   private long f_7;
   private boolean Z_2;
   private int bM;
   private int bN;

   private boolean r_3() {
      i_6 = a_8(115 + D);
      return (1 << D & aL) != 0;
   }

   // Loads the resources for the given stage in time slices; returns true once loading is done.
   private final boolean a(int stage, int actions, boolean notify) {
      this.bJ = actions;
      this.bM = stage;
      // A changed K only resets the loader and returns false. Loading starts on the next call, and
      // bN remembers which K was set up.
      if(bN != K) {
         bL = 0;
         f_7 = h.a_3();
         bK = h.b() & 511;
         Z_2 = false;
         bN = K;
         h_3[0] = 1;
         h_3[1] = 0;
         return false;
      }

      if(!Z_2) {
         boolean busy = false;
         for(int t = 0; t < 1; ++t) {
            // While any a_12 entry reports a_3(true), no loading happens and the counters stay at
            // total 1, done 0.
            if(a_12[t] != null && a_12[t].a_3(true)) {
               busy = true;
               break;
            }
         }

         boolean done = false;
         if(busy) {
            h_3[0] = 1;
            h_3[1] = 0;
         } else {
            long now = h.a_3();
            if(!g_3) {
               a_18 = now;
               int queued = 0;
               // Only the low 24 bits of bJ are queued (16777215 = 0xFFFFFF).
               int pending = a_5.bJ & 16777215;
               if(pending != 0) {
                  bI |= pending;
                  queued = e_2(pending);
               }

               // With nothing queued, the task phase counts as complete at once.
               f_3 = queued == 0;
               if(!f_3) {
                  h_3[0] = queued;
                  h_3[1] = 0;
               }

               g_3 = true;
            } else if(stage == i && i_2 == null) {
               // The phases run in a fixed order: images (d_3), the "/audio" stream (e_3), then
               // c_4, then queued tasks (f_3).
               if(c_4 && d_3 && e_3 && f_3) {
                  // everything loaded: finish after at least one second
                  if(now - a_18 >= 1000L) {
                     g_3 = false;
                     done = true;
                  }
               } else {
                  // a_2 is a time budget of 60 ms per call. Each step runs before the elapsed time
                  // is checked, so one call can overrun by up to one step.
                  int budget = a_2;
                  boolean worked;
                  do {
                     if(!d_3) {
                        d_3 = e();
                        worked = true;
                     } else if(!e_3) {
                        // The stream is opened once and reused across calls, with its read
                        // positions k and j_2 reset.
                        if(a_17 == null) {
                           Class cls = a_5.getClass();
                           a_17 = new DataInputStream(cls.getResourceAsStream("/audio"));
                           k = 0;
                           j_2 = 0;
                        }

                        e_3 = c();
                        worked = true;
                     } else if(!c_4) {
                        o();
                        c_4 = d();
                        worked = true;
                     } else if(!f_3) {
                        AppTHQindi app = a_5;
                        // bI & -bI isolates the lowest set bit (e.g. 0b10100 gives 4), so queued
                        // tasks run lowest bit first, one per step.
                        int bit = bI & -bI;
                        switch(bit) {
                        case 1:
                           a_15("gd");
                           break;
                        case 2:
                           app.a(false, false);
                           break;
                        case 4:
                           app.a(true, true);
                           b("gd");
                           break;
                        case 8:
                           app.H();
                           break;
                        case 16:
                           app.aR = -1;
                           app.E_2 = false;
                           app.b_16 = a_18("/" + (app.aK - 1));
                           break;
                        case 64:
                           b("gd");
                           app.G();
                           break;
                        default:
                           break;
                        }

                        // That bit is known to be set, so XOR clears it. Bits with no case are
                        // dropped the same way, which still lets bI reach zero.
                        bI ^= bit;
                        ++h_3[1];
                        f_3 = bI == 0;
                        worked = true;
                     } else {
                        worked = false;
                     }
                  } while(worked && h.a_3() - now < budget);
               }
            } else {
               // stage changed: work out what has to be (re)loaded
               h_4 = false;
               i = stage;
               i_2 = null;
               if(f_3) {
                  h_3[0] = 0;
                  h_3[1] = 0;
               }

               int missingImages = 0;
               for(int n = 0; n < l; ++n) {
                  c_6[n] = 0;
               }

               for(int n = 0; n < 30; ++n) {
                  boolean needed;
                  if(a_19[n] != null) {
                     if((b_7(6, n, 0) & i) == 0) {
                        needed = false;
                        if(i_2 != null) {
                           for(int j = i_2.length - 1; j >= 0; --j) {
                              if(i_2[j] == n) {
                                 needed = true;
                                 break;
                              }
                           }
                        }
                     } else {
                        needed = true;
                     }
                  } else {
                     needed = false;
                  }

                  if(needed) {
                     int frameCount = l(n);
                     for(int j = 0; j < frameCount; ++j) {
                        c_6[d(n, j)] = 1;
                     }
                  }
               }

               // Images not marked for this stage are dropped. Marked images that are still absent
               // are counted toward the total.
               for(int n = 0; n < l; ++n) {
                  if(c_6[n] == 0) {
                     a_20[n] = null;
                  } else if(a_20[n] == null) {
                     ++missingImages;
                  }
               }

               j_2 = 0;
               i_3 = true;
               d_3 = missingImages == 0;
               int objectCount = 0;
               for(int n = 0; n < 19; ++n) {
                  boolean kept = b(n);
                  if(kept) {
                     ++objectCount;
                  }

                  // Objects that are not kept are cleared, and so is any a_12 entry that refers to
                  // that index.
                  if(!kept) {
                     a_10[n] = null;
                     for(int t = 0; t < 1; ++t) {
                        if(a_12[t] != null && a_12[t].a_5() != null && a_12[t].a_5().a_3() == n) {
                           a_12[t].d();
                           a_12[t].a = null;
                        }
                     }
                  }
               }

               e_3 = objectCount == 0;
               int remaining = c_3();
               c_4 = remaining == 0;
               // h_3[0] accumulates the total step count, and h_3[1] counts steps done.
               h_3[0] += missingImages + objectCount + remaining;
            }
         }

         // Z_2 latches, so later calls skip loading until bN is reset.
         Z_2 = done;
      }

      if(Z_2 && bL >= 9) {
         this.bJ = 0;
         // bN = -1 forces a fresh reset on the next call.
         bN = -1;
         L = 68;
         if(notify) {
            D();
         }

         return true;
      }

      return false;
   }
}
