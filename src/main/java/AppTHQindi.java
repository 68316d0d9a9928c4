import java.io.DataInputStream;
import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

	private static int a_2 = 60;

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

	// clip frame stack: x, y, dx, dy, width, height per frame
	private static int[] a_9 = new int[72];
	private static int g;

	private static final int[] b_2 = new int[16];
	private static int h_2;

	protected static final Object[] a_10 = new Object[19];
	private static i[] a_11 = new i[19];
	private static d[] a_12 = new d[1];
	private static boolean[] a_13 = { false, true, false };

	private static boolean a_14;

	private static boolean b_3;

	private static int[] c_3 = { 0, 1, 0 };

	private static int[] d_2 = { 0, 1, 0 };

	private static boolean[] b_4 = new boolean[3];

	private static int[] e_2 = { -1, -1, -1 };

	private static String[] a_15 = new String[135];

	private static final int[] f_2 = new int[135];

	static String a_16;

	private static int[] g_2 = new int[129];

	private static int[] h_3;

	private static byte[] b_5;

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
	private static byte[][] b_6;
	private static byte[][] c_5;

	private static Image[] a_20;

	private static byte[] c_6;

	private static int l;

	private static boolean i_3;

	private static byte[] d_4;

	private static int m;
	private static int n;

	private static boolean j_3;

	private static byte[][] d_5;
	private static short[][] a_21;
	private static byte[][] e_4;
	private static short[][] b_7;
	private static byte[][] f_4;
	private static byte[][] g_4;
	private static short[][] c_7;

	private static Font[] a_22;
	private static String b_8;

	private static int o;
	private static int p;
	private static int q;

	private static long b_9;
	private static long c_8;
	private static long d_6;

	private static byte[] e_5;
	private static byte[] f_5;
	private static byte[] g_5;

	private static int r;
	private static int s;
	private static int t;
	private static int u;

	private static byte[][] h_5;
	private static byte[][] i_4;
	private static short[] a_23;

	private static int[] j_4;

	private Timer a_24;
	private b a_25;

	private static int v;

	private static String c_9;

	private static int w;

	private static String d_7;

	private static int x;

	private static int y;

	private static int z;

	private static int A;

	private static final j[] a_26;

	private static short[] b_10;

	private static char a_27;

	private static int B;

	private static int C;

	private static int D;

	private static Thread[] a_28;

	private static String[] b_11;

	private static Image[] b_12;

	private static int E;

	private static int F;

	private static int G;

	private static volatile int H;

	private static volatile boolean k_2;

	private static int I;

	private static int J;

	private static byte[][] j_5;

	private static int[] k_3;

	private static final h a_29;

	private static int K;

	private static int L;

	private static int[] l_2;

	private static int[] m_2;

	private static int M;

	private static int N;

	private static int O;

	private static int P;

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

	private static StringBuffer b_14;

	private static int al;

	private static int am;

	private static int an;

	private static int ao;

	private static int ap;

	private static int aq;

	private static int ar;

	private static int as;

	private static int at;

	private static int au;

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

	private static int av;

	private static int[] u_2;

	private static int[] v_2;

	private static boolean t_3;

	private static int aw;

	private static int ax;

	private static int ay;

	private static int az;

	private static int aA;

	private static int aB;

	private static int aC;

	private static boolean u_3;
	private static boolean v_3;

	private static int[] w_2;

	private static int aD;

	private static int aE;

	private static int aF;

	private static int aG;

	private static int[] x_2;

	private static byte[] k_4;

	private static boolean w_3;
	private static boolean x_3;

	private static int aH;

	private static int aI;

	private static Image a_32;

	private static Graphics b_15;

	private boolean y_2;

	private int aJ;

	private boolean z_2;

	private boolean A_2;

	private int aK;

	private int aL;

	private int[] y_3 = new int[0x10];

	private int aM;

	private int aN;

	private int aO;

	private static boolean B_2;
	private static boolean C_2;
	private static boolean D_2;

	private static int aP;

	private int aQ;

	private Image b_16;

	private int aR;

	private boolean E_2;

	private int aS;

	private int aT;

	private int aU;

	private boolean F_2;

	private boolean G_2 = true;

	private boolean H_2;

	private boolean I_2;

	private boolean J_2;

	private byte a_33;

	private byte b_17;

	private byte c_11;

	private int aV;

	private int aW;

	private int aX;

	private int aY;

	private int aZ;

	private int ba;

	private int bb;

	private int bc;

	private int bd;

	private int be;

	private int bf;

	private int bg;

	private static int bh;

	private static int bi;

	private static int bj;

	private static boolean K_2;

	private static boolean L_2;

	private static int bk;

	private static int bl;

	private static int bm;

	private static boolean M_2;

	private static int bn;

	private static int bo;

	private static int bp;

	private static int bq;

	private static int br;

	private static int bs;

	private static int bt;

	private static int bu;

	private static int bv;

	private static int bw;

	private static boolean N_2;

	private static boolean O_2;

	private static boolean P_2;

	private static boolean Q_2;

	private static int[][] a_34;

	private static int[][] b_18;

	private static int[] z_3;

	private static int[] A_3;

	private static boolean R_2;

	private static boolean S_2;

	private int bx;

	private h b_19 = new h(AppTHQindi.a_29);

	private int by;

	private int bz;

	private static int bA;

	private static String e_7;

	private static int bB;

	private static int bC;

	private static int bD;

	private static int bE;

	private static int bF;

	private static int bG;

	private static int bH;

	private static boolean T_2;
	private static boolean U_2;
	private static boolean V_2;

	private static String f_6;
	private static boolean W_2;
	private static boolean X_2;

	private static String g_6;

	private static String h_7;

	private static boolean Y_2;

	private String i_6;

	private static int bI;

	private int bJ;
	private int bK;
	private int bL;

	private long f_7;

	private boolean Z_2;

	private int bM;

	private int bN;

	private boolean aa_2;

	static {
		// quarter-wave sine table in 16.16 fixed point, built by an incremental rotation
		long sin = 0L;
		// cos starts at 1.0 in 8.24 fixed point. Each product is shifted right 24 to stay in that
		// scale, and the final >> 8 turns 8.24 into 16.16 (1 << 24 becomes 65536).
		long cos = 16777216L;
		long decay = 1263L;
		long step = 205882L;
		for (int idx = 0; idx < 128; idx++) {
			// The old cos is kept so the sin update uses the value from before this step.
			long prevCos = cos;
			cos -= (decay * cos >> 24) + (step * sin >> 24);
			sin += (step * prevCos >> 24) - (decay * sin >> 24);
			// Entry 0 keeps its default 0; entries 1..128 get the successive steps.
			g_2[idx + 1] = (int) (sin >> 8);
		}
		h_3 = new int[2];
		b_5 = new byte[104192];
		g_3 = false;
		a_19 = new byte[30][];
		f_4 = new byte[2][];
		a_22 = new Font[2];
		o = -1;
		p = 0;
		q = -1;
		e_5 = new byte[32];
		f_5 = new byte[32];
		g_5 = new byte[32];
		char[] keys = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#' };
		// Each code is the character code of the key at the same index, e.g. 49 for '1', 42 for
		// '*', 35 for '#'.
		int[] keyCodes = { 49, 50, 51, 52, 53, 54, 55, 56, 57, 42, 48, 35 };
		j_4 = new int[104192];
		a_26 = new j[3];
		b_10 = new short[20];
		a_28 = new Thread[4];
		b_11 = new String[5];
		H = 0;
		j_5 = new byte[76][9];
		k_3 = new int[76];
		a_29 = new h(null);
		K = 0;
		L = -1;
		l_2 = new int[6];
		m_2 = new int[16];
		O = Integer.MAX_VALUE;
		r_2 = false;
		S = -128;
		n_3 = new int[76];
		Y = -2;
		Z = -2;
		b_13 = new Object();
		a_31 = new StringBuffer(1000);
		b_14 = new StringBuffer();
		am = s(32);
		at = s(32);
		au = s(32);
		w_2 = new int[] { 16772789, 8033176, 6531239, 15726575, 6531239, 15726575, 16248985, 14782814, 16248985,
				14782814 };
		x_2 = new int[4043];
		k_4 = new byte[6160];
		bh = s(16);
		bi = s(96);
		bj = s(64);
		bn = s(16);
		bo = s(80);
		bp = s(56);
		z_3 = new int[5];
		A_3 = new int[5];
		bA = -1;
	}

	static final void a(long packed, int offX, int offY) {
		int height = (int) packed & 0xFFFF;
		int width = (int) (packed >> 16) & 0xFFFF;
		int y = ((int) (packed >> 32) & 0xFFFF) - f;
		// x and y come back as 0..65535, so a negative coordinate reads back as a large positive
		// one. Subtracting e and f makes the coordinates relative to the current frame before
		// pushing.
		int x = ((int) (packed >> 48) & 0xFFFF) - e;
		a(x + offX, y + offY, width, height, x, y);
	}

	private static void a(int x, int y, int w, int h) {
		a(x, y, w, h, x, y);
	}

	// pops the clip frame pushed last and restores the previous one
	static final void a() {
		// At least two frames must be on the stack: the previous frame's width and height are read
		// at g-1 and g-2 without being popped, so popping the last frame indexes -1. The first
		// step back skips the popped frame's width and height.
		g -= 2;
		int dy = a_9[--g];
		int dx = a_9[--g];
		int originY = a_9[--g];
		int originX = a_9[--g];
		int prevHeight = d = a_9[g - 1];
		int prevWidth = c_2 = a_9[g - 2];
		// The translate is undone first, so the parent's size is applied at 0,0 in the parent's
		// coordinates.
		a_8.translate(-originX, -originY);
		b(a_8, 0, 0, prevWidth, prevHeight);
		// e and f hold the sum of dx and dy over all pushed frames; popping subtracts them in
		// reverse.
		e -= dx;
		f -= dy;
		a_22(originX, originY);
	}

	private static void d(int color) {
		a_8.setColor(color);
		f(a_8, 0, 0, c_2, d);
	}

	private static int a(int font, String text, int flags) {
		if (text == null) {
			return 0;
		}
		int x = 0;
		int y = 0;
		// Flag 8 wins over 1, and 32 over 2 over 64. Positions are relative to the current frame:
		// a width of 176 with flag 1 gives x = 88. Null text returns 0 and draws nothing.
		if ((flags & 8) != 0) {
			x += c_2;
		} else if ((flags & 1) != 0) {
			x += c_2 >> 1;
		}
		if ((flags & 32) != 0) {
			y += d;
		} else if ((flags & 2) != 0) {
			y += d >> 1;
		} else if ((flags & 64) != 0) {
			y += f_4[font][0] == 1 ? j(b(f_4[font])) + f_4[font][3] + f_4[font][5] : 0;
		}
		return b(font, text, x, y, flags);
	}

	// packs a rectangle as x:16 | y:16 | width:16 | height:16
	private static long a_3(int x, int y, int width, int height) {
		// width << 16 is an int shift, so a width of 32768 or more, or a negative height,
		// sign-extends over the x and y fields. Example: (1, 2, 3, 4) packs to 0x0001000200030004.
		return (long) x << 48 | (long) y << 32 | width << 16 | height;
	}

	static final int a(long packed) {
		return (int) (packed >> 16) & 0xFFFF;
	}

	static final int b(long packed) {
		return (int) packed & 0xFFFF;
	}

	private static boolean a(int px, int py) {
		// Edges are inclusive: a point exactly at width or height counts as inside.
		if (px >= 0 && py >= 0 && px <= c_2 && py <= d) {
			return true;
		}
		return false;
	}

	// pushes a clip frame translated to (x, y) with the given size
	private static final void a(int x, int y, int width, int height, int dx, int dy) {
		// Six ints per frame in 72 slots allow 12 frames; a thirteenth push overflows a_9.
		a_9[g++] = x;
		a_9[g++] = y;
		a_9[g++] = dx;
		a_9[g++] = dy;
		a_9[g++] = width;
		c_2 = width;
		a_9[g++] = height;
		d = height;
		a_8.translate(x, y);
		c(a_8, 0, 0, width, height);
		e += dx;
		f += dy;
		a_22(-x, -y);
	}

	private static void b(int id, int unused, int extra) {
		if (a_11[id] != null && a_11[id].b() == 1) {
			b(2, id, 100, extra);
		}
	}

	private static void k() {
		// 63 is the largest 6-bit id and acts as the all-ids value in e().
		b(7, 63, 0, 0);
	}

	private static boolean b() {
		return a_13[1] || a_13[2] || a_13[0];
	}

	static final boolean a_4() {
		return a_13[1];
	}

	private static final void b(int type, int id, int arg, int extra) {
		int cmd = a_5(type, id, arg, extra);
		// The queue holds 16 commands; once it is full, new ones are dropped with no signal.
		if (h_2 < 16) {
			b_2[h_2++] = cmd;
		}
	}

	// command layout: type:4 | id:6 | arg:7 | extra:15
	private static final int a_5(int type, int id, int arg, int extra) {
		// Fields are not masked, so each must fit its width (type 0..15, id 0..63, arg 0..127,
		// extra 0..32767) or it spills into the next one. Types 8 and up make the int negative,
		// and the decoders' arithmetic >> 28 then yields a negative type. Example: (2, 5, 100, 0)
		// gives 0x21720000.
		return (type << 28) | (id << 22) | (arg << 15) | extra;
	}

	private static final void c(int count, int type, int id) {
		for (int idx = 0; idx < count; idx++) {
			if ((type == -1 || (b_2[idx] & 0xf0000000) >> 28 == type)
					&& (id == -1
							|| (b_2[idx] & 0xfc00000) >> 22 == id)) {
				// Matches are set to 0 but h_2 is not lowered, so those slots stay used. A type or
				// id of -1 matches any value.
				b_2[idx] = 0;
			}
		}
	}

	private static final void l() {
		for (int idx = 0; idx < 1; idx++) {
			if (a_12[0] != null && a_12[0].a_3(true)) {
				a_12[0].b();
			}
		}
		e_2[1] = -1;
	}

	private static final boolean a(int cmd) {
		// Despite the names, slot is the 7-bit field at bits 15-21 and arg the low 15 bits.
		int id = (cmd & 0xfc00000) >> 22;
		int slot = (cmd & 0x3f8000) >> 15;
		int arg = cmd & 0x7fff;
		int type = (cmd & 0xf0000000) >> 28;
		// prio indexes the three-entry arrays a_13, c_3 and e_2, so type must be 1..3 on this
		// path.
		int prio = type - 1;
		if (a_11[id] == null) {
			return true;
		}
		if (type == 1) {
			if (b_3) {
				return true;
			}
		} else if (id == e_2[1] || id == e_2[2]) {
			if (b_3) {
				return false;
			}
			d ch = a_7(id);
			if (ch == null) {
				return false;
			}
			ch.a(slot);
			return true;
		} else {
			for (int idx = 0; idx < 1; idx++) {
				if (a_12[0] != null && a_12[0].a_3(true)
						&& a_12[0].a_5().a_3() == id) {
					a_7(id).a(slot);
					e_2[prio] = id;
					return true;
				}
			}
		}
		if (!b_3 && a_13[prio] && c_3[prio] != 0) {
			// If another id already holds this priority with a value above the request's c(), this
			// returns true without replacing it.
			if (prio != 0 && e_2[prio] != -1 && a_7(e_2[prio]).a_4() > a_11[id].c()) {
				return true;
			}
			d target = null;
			for (int idx = 0; idx < 1; idx++) {
				if (a_12[idx] != null && !a_12[idx].a_3(true)) {
					if (a_12[idx].a_5() == a_11[id]) {
						if (a_12[idx].a(arg, slot)) {
							if (prio != 0) {
								e_2[prio] = id;
							}
							return true;
						}
						return false;
					}
					target = a_12[idx];
				}
			}
			if (target == null) {
				i requester = a_11[id];
				int reqLevel = requester.c();
				int reqExclusive = requester.b();
				int bestSlot = -1;
				int bestPriority = Integer.MAX_VALUE;
				for (int idx = 0; idx < 1; idx++) {
					if (a_12[idx] != null && a_12[idx].a_3(true)) {
						int otherPriority = a_12[idx].a_4();
						int otherExclusive = a_12[idx].a_5().b();
						boolean canEvict;
						// Equal values allow replacing when the occupant's b() is 0 or both are
						// nonzero; a requester whose b() is 0 needs a strictly lower value when
						// the occupant's b() is nonzero.
						if (otherExclusive == 0) {
							canEvict = otherPriority <= reqLevel
									&& otherPriority <= bestPriority;
						} else if (reqExclusive == 0) {
							canEvict = otherPriority < reqLevel
									&& otherPriority < bestPriority;
						} else {
							canEvict = otherPriority <= reqLevel
									&& otherPriority < bestPriority;
						}
						if (canEvict) {
							bestSlot = idx;
						}
					}
				}
				d evicted = null;
				if (bestSlot != -1) {
					boolean wasLooping = a_12[bestSlot].a_5().a_4();
					int oldId = a_12[bestSlot].a_5().a_3();
					int oldExclusive = a_12[bestSlot].a_5().b();
					int savedPos = a_12[bestSlot].a_3;
					// The evicted occupant gets a type b()+4 command, which e() turns back into
					// its owner index.
					e(a_5(oldExclusive + 4, oldId, 0, 0));
					if (wasLooping && oldExclusive != reqExclusive) {
						boolean canRestore = true;
						// A looping occupant is re-queued at its saved position only if no pending
						// command is type 7, type b()+4 for its id or all ids, or type b()+1 for
						// the same id, so a restore never lands behind a command that already
						// targets it. savedPos goes into the 7-bit field, so it must be 0..127.
						for (int ci = 0; ci < h_2; ci++) {
							int cmdType = (b_2[ci] & 0xf0000000) >> 28;
							int cmdId = (b_2[ci] & 0xfc00000) >> 22;
							if ((cmdType == 7)
									|| (cmdType == oldExclusive + 4 && (cmdId == -1 || cmdId == oldId))
									|| (cmdType == oldExclusive + 1 && cmdId == oldId)) {
								canRestore = false;
								break;
							}
						}
						if (canRestore) {
							b(oldExclusive + 1, oldId, savedPos, 0);
						}
					}
					evicted = a_12[bestSlot];
				}
				target = evicted;
			}
			if (target != null) {
				target.a(a_11[id]);
				if (target.a(arg, slot)) {
					if (prio != 0) {
						e_2[prio] = id;
					}
					return true;
				}
				return false;
			}
			return false;
		}
		return !a_11[id].a_4();
	}

	private static final void e(int cmd) {
		int id = (cmd & 0xfc00000) >> 22;
		// Types 4..6 map to owners 0..2, and id 63 matches every id. Owner 0 leaves e_2 untouched.
		int owner = ((cmd & 0xf0000000) >> 28) - 4;
		for (int idx = 0; idx < 1; idx++) {
			if (a_12[0] != null && a_12[0].a_3(true)
					&& a_12[0].a_5().b() == owner
					&& (id == 63 || a_12[0].a_5().a_3() == id)) {
				a_12[0].b();
			}
		}
		if (owner != 0) {
			e_2[owner] = -1;
		}
	}

	private static void m() {
		if (!a_14) {
			DataInputStream stream;
			try {
				stream = new DataInputStream(a_5.getClass()
						.getResourceAsStream("/audio"));
				stream.skipBytes(3);
				int count = stream.readUnsignedByte();
				// offset tracks the byte position in the resource: 3 skipped header bytes plus the
				// count byte.
				int offset = 4;
				// A count above 19 overflows a_11.
				for (int idx = 0; idx < count; idx++) {
					offset++;
					if (stream.readBoolean()) {
						boolean flagA = stream.readBoolean();
						int valueA = stream.readUnsignedByte();
						int valueB = stream.readUnsignedByte();
						int valueC = stream.readUnsignedByte();
						boolean flagB = stream.readBoolean();
						byte source = stream.readByte();
						// Six bytes for the fields read above; the presence flag was counted by
						// offset++.
						offset += 6;
						int sourceId = source != -1 ? source : idx;
						// An entry naming an earlier one shares that entry's data offset;
						// otherwise the offset points at the 4-byte length before its own data. A
						// sourceId not yet built throws, and the catch ends parsing.
						int dataOffset = sourceId != idx
								? a_11[sourceId].d()
								: offset;
						a_11[idx] = new e(idx, valueA, valueB, valueC, flagA,
								flagB, sourceId, dataOffset);
						if (source == -1) {
							int len = stream.readInt();
							stream.skipBytes(len);
							offset += 4 + len;
						}
					}
				}
				stream.close();
				for (int idx = 0; idx < 1; idx++) {
					a_12[idx] = new g();
				}
			} catch (Exception ex) {
			}
			// Set even after a failure or a missing resource, so loading is never retried; a_12 is
			// filled only when parsing completes.
			a_14 = true;
		}
	}

}
