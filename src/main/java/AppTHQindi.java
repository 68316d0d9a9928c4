import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class AppTHQindi extends MIDlet implements Runnable {

	private static int a_2 = 60;

	protected static GameCanvas a_3;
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
	private static SoundEntry[] a_11 = new SoundEntry[19];
	private static SoundChannel[] a_12 = new SoundChannel[1];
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
	private TickTask a_25;

	private static int v;

	private static String c_9;

	private static int w;

	private static String d_7;

	private static int x;

	private static int y;

	private static int z;

	private static int A;

	private static final TextBox[] a_26;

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

	private static final Clock a_29;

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

	private static TextBox a_30;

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

	private Clock b_19 = new Clock(AppTHQindi.a_29);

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
		a_26 = new TextBox[3];
		b_10 = new short[20];
		a_28 = new Thread[4];
		b_11 = new String[5];
		H = 0;
		j_5 = new byte[76][9];
		k_3 = new int[76];
		a_29 = new Clock(null);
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
	static long a_3(int x, int y, int width, int height) {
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
		if (a_11[id] != null && a_11[id].group() == 1) {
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
			if (a_12[0] != null && a_12[0].isPlaying(true)) {
				a_12[0].stop();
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
			SoundChannel ch = a_7(id);
			if (ch == null) {
				return false;
			}
			ch.setVolume(slot);
			return true;
		} else {
			for (int idx = 0; idx < 1; idx++) {
				if (a_12[0] != null && a_12[0].isPlaying(true)
						&& a_12[0].loadedEntry().id() == id) {
					a_7(id).setVolume(slot);
					e_2[prio] = id;
					return true;
				}
			}
		}
		if (!b_3 && a_13[prio] && c_3[prio] != 0) {
			// If another id already holds this priority with a value above the request's c(), this
			// returns true without replacing it.
			if (prio != 0 && e_2[prio] != -1 && a_7(e_2[prio]).priority() > a_11[id].priority()) {
				return true;
			}
			SoundChannel target = null;
			for (int idx = 0; idx < 1; idx++) {
				if (a_12[idx] != null && !a_12[idx].isPlaying(true)) {
					if (a_12[idx].loadedEntry() == a_11[id]) {
						if (a_12[idx].start(arg, slot)) {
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
				SoundEntry requester = a_11[id];
				int reqLevel = requester.priority();
				int reqExclusive = requester.group();
				int bestSlot = -1;
				int bestPriority = Integer.MAX_VALUE;
				for (int idx = 0; idx < 1; idx++) {
					if (a_12[idx] != null && a_12[idx].isPlaying(true)) {
						int otherPriority = a_12[idx].priority();
						int otherExclusive = a_12[idx].loadedEntry().group();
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
				SoundChannel evicted = null;
				if (bestSlot != -1) {
					boolean wasLooping = a_12[bestSlot].loadedEntry().loops();
					int oldId = a_12[bestSlot].loadedEntry().id();
					int oldExclusive = a_12[bestSlot].loadedEntry().group();
					int savedPos = a_12[bestSlot].volume;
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
				target.load(a_11[id]);
				if (target.start(arg, slot)) {
					if (prio != 0) {
						e_2[prio] = id;
					}
					return true;
				}
				return false;
			}
			return false;
		}
		return !a_11[id].loops();
	}

	private static final void e(int cmd) {
		int id = (cmd & 0xfc00000) >> 22;
		// Types 4..6 map to owners 0..2, and id 63 matches every id. Owner 0 leaves e_2 untouched.
		int owner = ((cmd & 0xf0000000) >> 28) - 4;
		for (int idx = 0; idx < 1; idx++) {
			if (a_12[0] != null && a_12[0].isPlaying(true)
					&& a_12[0].loadedEntry().group() == owner
					&& (id == 63 || a_12[0].loadedEntry().id() == id)) {
				a_12[0].stop();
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
								? a_11[sourceId].dataOffset()
								: offset;
						a_11[idx] = new AudioEntry(idx, valueA, valueB, valueC, flagA,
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
					a_12[idx] = new PlayerChannel();
				}
			} catch (Exception ex) {
			}
			// Set even after a failure or a missing resource, so loading is never retried; a_12 is
			// filled only when parsing completes.
			a_14 = true;
		}
	}

	// === Track/stream handling ===

	private static final byte[] a(SoundEntry loader) {
		try {
			// The stream only moves forward and k holds its current offset, so entries must be
			// read in ascending offset order.
			a_17.skipBytes(loader.dataOffset() - k);
			byte[] B;
			B = new byte[a_17.readInt()];
			a(a_17, B, 0, B.length);
			// This is the offset just past the 4-byte length and its payload.
			k = loader.dataOffset() + 4 + B.length;
			return B;
		} catch (Exception E) {
			return null;
		}
	}

	// True if slot extId is still unloaded and refers to the same entry as slot i.
	private static final boolean b(int i, int extId) {
		return (a_10[extId] == null && a_11[extId] != null && a_11[extId].sourceId() == i);
	}

	// Loads the next entry and shares it with later slots that refer to the same entry.
	private static boolean c() {
		// Only one slot is handled per call; the result is true once all 19 are done and the
		// stream is closed.
		if(j_2 < 19) {
			boolean q=false;
			q=b(j_2);
			boolean shouldLoad = (a_10[j_2] == null && q);
			boolean needDup = false;
			{
				int i = j_2, checkIndex = i + 1;
				int n;
				while (checkIndex < 19) {
					n = i;
					if (b(n, checkIndex)) {
						needDup = true;
						break;
					}
					checkIndex++;
				}
			}
			if(shouldLoad || needDup) {
				// A slot that is already loaded hands its object to later duplicates, so the
				// stream is read at most once per entry.
				Object[] resultHolder = new Object[]{ !shouldLoad && (!needDup || a_10[j_2] != null) ? a_10[j_2] : a(a_11[j_2]) };

				if(shouldLoad) {
					a_10[j_2] = resultHolder[0];
				}
				if(needDup) {
					for(int cnt = j_2 + 1; cnt < 19; cnt++) {
						if(b(j_2, cnt)) {
							a_10[cnt] = resultHolder[0];
						}
					}
				}
			}
			if(q) {
				h_3[1]++;
			}
			j_2++;
		}

		if(j_2 == 19) {
			if(a_17 != null) {
				try {
					a_17.close();
				} catch(Exception e) {
				}
				a_17 = null;
			}
			return true;
		}
		return false;
	}

	final static void a_6(int l) {
		// Only slots 1 and 2 are handled.
		if(l != 1 && l != 2) {
			return;
		}

		int ext = e_2[l];
		if(ext == -1) {
			return;
		}

		SoundEntry loader = a_11[ext];
		if(loader == null) {
			return;
		}

		SoundChannel track = a_7(ext);
		if(track == null) {
			return;
		}

		int j = track.volume;

		b(l + 3 + 1, 63, 0, 0);

		if(loader.loops()) {
			b(l + 0 + 1, ext, j, 0);
		}
	}

	private static boolean b(int ext) {
		return a_11[ext] != null && (AppTHQindi.b_7(6 + 1, ext, 0) & AppTHQindi.i) != 0;
	}

	private static final SoundChannel a_7(int extId) {
		SoundChannel d1;
		int i = 0, m = 1, n;
		while(i < m) {
			n = i++;
			if((d1 = a_12[n]) != null && d1.loadedEntry() != null && d1.loadedEntry().id() == extId && d1.isPlaying(true)) {
				return d1;
			}
		}
		return null;
	}

	private static final void a(boolean flag, int slot) {
		// Nothing happens when the flag is unchanged.
		if(flag != a_13[slot]) {
			a_13[slot] = flag;

			if(flag) {
				// The value saved when the slot was disabled is restored, or 1 if none was saved.
				if(d_2[slot] != 0) {
					c_3[slot] = d_2[slot];
				} else {
					c_3[slot] = 1;
				}

				if(slot != 0) {
					int m = 1, t=0;
					while(t < m) {
						int tt;
						if((tt=t++) < 1 && a_12[tt] != null) {
							if (a_12[tt].loadedEntry() != null) {
								if (a_12[tt].loadedEntry().group() == slot) {
									a_12[tt].resume();
									b_4[slot] = true;
								}
							}
						}
					}
				}
			} else {
				d_2[slot] = c_3[slot];
				c_3[slot] = 0;

				if(slot == 0) {
					b(3 + 1, 63, 0, 0);
					return;
				}

				int m = 1, t=0;
				while(t < m) {
					int tt;
					if((tt=t++) < 1 && a_12[tt] != null) {
						if (a_12[tt].loadedEntry() != null) {
							if (a_12[tt].loadedEntry().group() == slot) {
								a_12[tt].pause(false);
								b_4[slot] = false;
							}
						}
					}
				}
			}
		}
	}

	private static String a_8(int index) {
		if(index < 0) {
			return null;
		}
		return a_15[index];
	}

	private static String b_2(int index) {
		// Indexes from 61 go to c_7 shifted down, so 61 becomes 1; lower indexes are offset by 20
		// into a_15.
		if(index >= 61) {
			return c_7(index + 1 - 61);
		}
		return a_15[index + 20];
	}

	// Reads the string table header and records the offset of each entry.
	private static void n() {
		try {
			DataInputStream stream = new DataInputStream(AppTHQindi.a_5.getClass().getResourceAsStream("/indi" +
					AppTHQindi.c_9));
			stream.readUnsignedByte();
			stream.readUnsignedByte();
			stream.readUnsignedByte();
			int entries = stream.readUnsignedShort();
			// The header is three bytes plus a two-byte count, so the first id sits at offset 5.
			int pos = 5;
			for(int e = 0; e < entries; e++) {
				int id = stream.readUnsignedShort();
				pos += 2;
				// This stores the offset of the entry's length field. For example, the first
				// entry's id is at 5, so it stores 7 and its data starts at 9.
				f_2[id] = pos;
				int len = stream.readUnsignedShort();
				stream.skipBytes(len);
				pos += len + 2;
			}
			stream.close();
		} catch (Exception exception) {
		}
	}

	private static int c_3() {
		int i, n = -0 + 135;
		int pending = 0;
		for(i = 0; i < n; i++) {
			if((AppTHQindi.b_7(5, i, 0) & AppTHQindi.i) != 0) {
				// An offset of 0 means the id is absent from the file, because real offsets are
				// always at least 7.
				if((a_15[i] != null) || (f_2[i] == 0)) {
					continue;
				}
				pending++;
			} else {
				// Strings not enabled for the current mode are released.
				a_15[i] = null;
			}
		}

		return pending;
	}

	private static void o() {
		if(AppTHQindi.a_17 == null) {
			AppTHQindi.a_17 = new DataInputStream(AppTHQindi.a_5.getClass().getResourceAsStream("/indi" +
					AppTHQindi.c_9));
			k = 0;
			// Starting at -1 lets p advance to the first enabled entry.
			j_2 = -1;
			AppTHQindi.p();
		}
	}

	private static boolean d() {
		int m = 0, i = 135;
		// At most one string is loaded per call, so callers loop until this returns true.
		while(AppTHQindi.j_2 < i && m == 0) {
			try {
				AppTHQindi.a_17.skipBytes(f_2[AppTHQindi.j_2] - k);

				int len = AppTHQindi.a_17.readUnsignedShort();
				if(a_15[AppTHQindi.j_2] == null) {
					a_15[AppTHQindi.j_2] = AppTHQindi.a_17.readUTF();
					h_3[1]++;
					m = 1;
				} else {
					AppTHQindi.a_17.skipBytes(len);
				}

				// The offset is set to the end of the entry whether it was read or skipped.
				k = f_2[AppTHQindi.j_2] + 2 + len;
				AppTHQindi.p();
			} catch (Exception exception) {
			}
		}

		if(AppTHQindi.j_2 == i) {
			try {
				AppTHQindi.a_17.close();
			} catch (Exception exception1) {
			}
			AppTHQindi.a_17 = null;

		}

		return AppTHQindi.j_2 == i;
	}

	// Checks every text against its size limits and builds a report of the failures.
	final static void b_3() {
		// A second call clears the report and calls a(true) instead of running the check again.
		if(AppTHQindi.a_16 != null) {
			AppTHQindi.a_16 = null;
			a(true);
		} else {
			int savedMode = AppTHQindi.i;
			// Setting every mode bit makes c_3, p and d load all strings so each one can be
			// checked; the saved mode is restored below and a second load frees strings outside
			// it.
			AppTHQindi.i = -1;
			AppTHQindi.c_3();
			AppTHQindi.o();
			while(!AppTHQindi.d()) {
			}
			StringBuffer buf = new StringBuffer();
			StringBuffer toDo = new StringBuffer();
			try {
				Class cls = AppTHQindi.a_5.getClass();
				DataInputStream str = new DataInputStream(cls.getResourceAsStream("/$check"));
				short keyId = str.readShort();
				while(keyId != -1) {
					byte count = str.readByte();
					toDo.setLength(0);

					for(int j = 0; j < count; ++j) {
						byte typeId = str.readByte();
						int fontId = str.readUnsignedByte();
						byte fontSize = str.readByte();
						byte fontStyle = fontSize;
						if(typeId != 0) {
							fontStyle = str.readByte();
						}

						String key = a_8(keyId);
						if(key != null) {
							boolean styleSet = typeId == 2;
							boolean hasStyle = typeId != 0;
							long limits;
							switch(fontId) {
								case 3:
									limits = Layout.SCREEN;
									break;
								case 5:
									limits = Layout.TITLE_PICTURE;
									break;
								case 13:
									limits = Layout.LIST_AREA;
									break;
								case 14:
									limits = Layout.FIRST_ROW;
									break;
								case 17:
									limits = Layout.CHECK_REPORT;
									break;
								case 23:
									limits = Layout.LOADING_TITLE;
									break;
								case 31:
									limits = Layout.MESSAGE;
									break;
								default:
									limits = -1L;
									break;
							}

							// The low 16 bits hold one limit and bits 16..31 the other; the
							// default -1L gives 0xffff for both.
							int loWord = (int) limits & 0xffff;
							int hiWord = (int) (limits >> 16) & 0xffff;
							int errNum = 0;
							if(hasStyle) {
								int cx;
								if(styleSet) {
									// A key containing "{h}" is measured with fontStyle instead of
									// fontSize.
									cx = a_12(key.indexOf("{h}") >= 0 ? fontStyle : fontSize);
									if(cx > loWord && loWord > 0) {
										errNum = 5;
									} else {
										errNum = a(key, hiWord, fontStyle, fontSize, true);
									}
								} else {
									cx = a(hiWord, loWord, key, fontStyle, fontSize);

									if(cx > loWord) {
										errNum = 5;
									} else {
										errNum = a(key, hiWord, fontStyle, fontSize, false);
									}
								}
							} else {
								if (f_4[fontSize][0] == 1 && a(key, 0, fontSize)) {
									errNum = 2;
								} else if(a(fontSize, key) > hiWord && hiWord > 0) {
									errNum = 4;
								} else if(a_12(fontSize) > loWord && loWord > 0) {
									errNum = 5;
								}
							}

							// Each failure is reported as "j:err", joined per key as
							// "keyId=j:err,j:err" and across keys with "; ".
							if(errNum != 0) {
								if(toDo.length() != 0) {
									toDo.append(",");
								}

								toDo.append(j);
								toDo.append(":");
								toDo.append(errNum);
							}
						}
					}

					if(toDo.length() != 0) {
						if(buf.length() != 0) {
							buf.append("; ");
						}

						buf.append(keyId);
						buf.append("=");
						buf.append(toDo);
					}

					keyId = str.readShort();
				}

				str.close();
				System.gc();

				try {
					Thread.sleep(50L);
				} catch (Exception exception1) {
				}
			} catch (Exception exception2) {
				buf.append(exception2);
			}

			AppTHQindi.i = savedMode;
			AppTHQindi.c_3();
			AppTHQindi.o();

			while(!AppTHQindi.d()) {
			}

			AppTHQindi.a_16 = buf.toString();
		}
	}

	// Draws the check report word-wrapped on red, or a green bar when nothing failed.
	private static void b(Graphics g, int width, int height) {
		if(AppTHQindi.a_16 != null) {
			if(AppTHQindi.a_16.length() > 0) {
				g.setColor(16711680);
				AppTHQindi.f(g, 0, 0, width, height);
				g.setColor(16777215);
				int m;
				int n = AppTHQindi.a_16.length();
				Font myfont = g.getFont();
				m = 0;
				int  sx = 0;
				// jPos is the font height, so row m is drawn at m * jPos.
				for(int jPos = myfont.getHeight(); sx < n; ) {

					int prn;
					int curStrLen = AppTHQindi.a_16.length();
					int curLen = curStrLen-sx;
					if ((prn=AppTHQindi.a_16.indexOf(' ', sx)) >= 0) {
						// The line grows one word at a time while it fits, and curLen includes the
						// trailing space; text with no space is drawn whole on one row.
						while ((myfont.substringWidth(AppTHQindi.a_16, sx, prn-sx) < width) && (prn < curStrLen)) {
							curLen = 1+(prn-sx);
							if ((prn=AppTHQindi.a_16.indexOf(' ', prn+1)) < 0) {
								if ((myfont.substringWidth(AppTHQindi.a_16, sx, curStrLen-sx) < width)) {
									curLen = curStrLen-sx;
									break;
								}
								prn = curStrLen;
							}
						}
					}

					g.drawSubstring(AppTHQindi.a_16, sx, curLen, 0, m * jPos, 0);
					sx += curLen;
					++m;
				}
			} else {
				g.setColor(65280);
				AppTHQindi.f(g, 0, 0, width, height >> 1);
			}
		}
	}

	// Moves to the next string entry that is enabled for the current mode and present in the file.
	private static void p() {
		AppTHQindi.j_2++;
		// Entries whose mode bit is clear or that are absent from the file are skipped.
		while(AppTHQindi.j_2 < 135 && ((AppTHQindi.b_7(5, AppTHQindi.j_2, 0) & AppTHQindi.i) == 0
				|| f_2[AppTHQindi.j_2] == 0)) {
			AppTHQindi.j_2++;
		}
	}

	private static final int a(String text, int maxLen, int tx, int ty, boolean boolInt) {
		int i = text.length();
		int j = 0;
		int k = -1;
		int l = 0;

		while(j < i) {
			k = a(k, text, j, tx, ty);
			int n = a(k, maxLen, text, j);

			if(n == 0) {
				break;
			}

			l++;
			// Besides returning 2 or 3, the result is 6 when there are more than 195 lines with
			// boolInt set, or more than 20 without it.
			if(f_4[k][0] == 1 && a(text, j, k)) {
				return 2;
			}
			j += n;
			if(j >= i) {
				break;
			}
			// A break must fall after a space, hyphen, soft hyphen, zero-width space or '|'; any
			// other character gives 3.
			char c = text.charAt(j - 1);
			if (c != ' ' && c != '-' && c != '\u00AD' && c != '\u200B'
					&& c != '|') {
				return 3;
			}
		}

		return (boolInt && l > 195) || (!boolInt && l > 20) ? 6:0;
	}

	// Replaces literal \\uXXXX sequences with the characters they stand for.
	private static String a(String s) {
		int i = -2;
		StringBuffer buffer = new StringBuffer();
		if(s != null) {
			int k = s.indexOf("\\u");
			int l = s.length();

			while (k < l && k >= 0) {
				if(k > 0) {
					// This copies the text between the end of the previous escape (i + 6) and this
					// one.
					buffer.append(s.substring(i >= 0 ? i + 6:0, k));
				}
				String hex = s.substring(k + 2, k + 6);
				int code = Integer.parseInt(hex.trim(), 16);
				buffer.append(String.valueOf((char) code));
				i = k;
				k = s.indexOf("\\u", i + 1);
			}
			if(i >= 0) {
				buffer.append(s.substring(i + 6));
			}
			else if (i == -2) {
				buffer.append(s);
			}
		}

		return buffer.toString();
	}

	private static int b_4(int i) {
		return i >= 0 ? i:-i;
	}

	private static int b_5(int i, int j) {
		return i <= j ? j:i;
	}

	private static int c(int i, int j) {
		return i <= j ? i:j;
	}

	final static int a(int i, int j, int k) {
		return i < j ? j:(i > k ? k:i);
	}

	// Integer square root.
	private static int c(int i) {
		int j = 0;
		// 268435456 is 1 << 28, the highest power of four used. For example, c(10) returns 3.
		int k = 268435456;

		while(k != 0) {
			int l = j + k;
			j >>= 1;
			if(l <= i) {
				i -= l;
				j += k;
			}

			k >>= 2;
		}

		return j;
	}

	private static int d_2(int i) {
		return AppTHQindi.b_4(Clock.randomInt()) % i;
	}

	// Replaces each "{n}" placeholder whose number equals i with s.
	private static void a(StringBuffer buffer, int i, String s) {
		int j = 0;

		while(j < buffer.length()) {
			if(buffer.charAt(j) == '{') {
				int k = 0;
				int l = j + 1;

				while(l < j + 4 && l < buffer.length()) {
					// An offset of 77 from '0' is '}'. At most three digits are read, so "{12}"
					// matches i = 12.
					int i1 = buffer.charAt(l) - 48;
					if(i1 >= 0 && i1 < 10) {
						k = k * 10 + i1;
						l++;
					} else {
						if(i1 == 77 && k == i) {
							buffer.delete(j, ++l);
							buffer.insert(j, s);
							// Scanning resumes after the inserted text, so s itself is never
							// searched for placeholders.
							j += s.length() - 1;
						}
						break;
					}
				}
			}

			j++;
		}
	}

	// Returns the comma-separated field at elemIdx, or null.
	private static String a(String s, int elemIdx, char delim) {
		int i = 0;

		int j = s.length();

		while(i < j) {
			int k = s.indexOf(',', i);
			if(k == -1) {
				k = j;
			}

			if(elemIdx == 0) {
				return s.substring(i, k);
			}

			elemIdx--;
			i = k + 1;
		}
		return null;
	}

	// Number of set bits.
	private static int e_2(int i) {
		int j = 0;
		while(i != 0) {
			// ~(-i) equals i - 1, so each pass clears the lowest set bit.
			i &= ~(-i);
			j++;
		}

		return j;
	}

	/**
	 * This is +1 when bit 2 is set and -1 when bit 8 is set; both or neither give 0.
	 */
	private static int f(int i) {
		return ((i & 2) >> 1) - ((i & 8) >> 3);
	}

	/**
	 * This is +1 when bit 4 is set and -1 when bit 1 is set.
	 */
	private static int g(int i) {
		return ((i & 4) >> 2) - (i & 1);
	}

	private static long a_9(int i, int j) {
		// Masking j keeps its sign from spilling into the high word. For example, a_9(1, -1) is
		// 0x1FFFFFFFF.
		return (long) i << 32 | j & 0xffffffffL;
	}

	private static int c(long l) {
		if(l == 0) {
			return 0;
		}
		int i = (int) (l >> 32);
		int j = (int) l;
		int k = j < 0 ? -j:j;
		int i1;
		if(i >= 0) {
			i1 = 64 - p(f(i - k, i + k));
		} else {
			i1 = 192 - p(f(i + k, k - i));
		}
		// A negative low word mirrors the result as 512 minus the value.
		if(j < 0) {
			i1 = 512 - i1;
		}
		return i1;
	}

	private static int a_10(String s) {
		int i = 0;

		try {
			DataInputStream inputstream = new DataInputStream(AppTHQindi.a_5.getClass().getResourceAsStream(s));

			// A single read fills at most b_5.length bytes; the result stays 0 if opening or
			// reading fails.
			i = inputstream.read(b_5);
			inputstream.close();
		} catch (Exception exception) {
		}

		return i;
	}

	private static int a(DataInputStream inputstream, byte[] B, int i, int j)
	throws IOException {
		// readFully either fills all j bytes or throws.
		inputstream.readFully(B, i, j);
		return j;
	}

	private static void a(Graphics g, int i, int j, int k) {
		AppTHQindi.a(g, i, j, k, 0);
	}

	private static void a(Graphics g, int i, int j, int k, int m) {
		a(g, i, a_19[i], j, k, m);
	}

	private static int h(int i) {
		return b(a_19[i], 1 + 12);
	}

	private static int i(int i) {
		return b(a_19[i], 1 + 7);
	}

	private static int j(int i) {
		return b(a_19[i], 1 + 9);
	}

	private static Image a_11(int i, int j) {
		int k = d(i, j);
		return a_20[k];
	}

    private static void q() {
        // Any read failure is swallowed, leaving the tables filled only up to that point.
        try {
            DataInputStream stream = new DataInputStream(a_5.getClass().getResourceAsStream("/outfits"));
            stream.skipBytes(3);
            b_6 = new byte[l = stream.readUnsignedShort()][];
            c_6 = new byte[l];
            a_20 = new Image[l];
            for (int index = 0; index < l; index++) {
                // Six bytes per image entry: palette index at 0 and 1, transform at 2, sheet at 3
                // and 4, and at 5 a value that suppresses the image when above zero. Bytes 0, 1
                // and 5 come from the layout headers below.
                byte[] entry = new byte[6];
                a(stream, entry, 2, 3);
                b_6[index] = entry;
            }
            int layoutCount = stream.readUnsignedShort();
            stream.readByte();
            for (int layout = 0; layout < layoutCount; layout++) {
                byte[] header = new byte[13];
                a(stream, header, 0, 13);
                int frameCount = stream.readUnsignedShort();
                byte[] frames = new byte[frameCount * 7];
                a(stream, frames, 0, frameCount * 7);
                int indexCount = stream.readUnsignedShort();
                byte[] indices = new byte[indexCount << 1];
                a(stream, indices, 0, indexCount << 1);
                // header, frame count, frames, index count, indices
                byte[] data = new byte[15 + frameCount * 7 + 2 + (indexCount << 1)];
                // With 4 frames and 3 indices the record is 15 + 28 + 2 + 6 = 51 bytes.
                a_19[layout] = data;
                System.arraycopy(header, 0, data, 0, 13);
                c(data, 13, frameCount);
                System.arraycopy(frames, 0, data, 15, frameCount * 7);
                data[15 + frameCount * 7] = (byte) (indexCount >> 8);
                data[15 + frameCount * 7 + 1] = (byte) indexCount;
                System.arraycopy(indices, 0, data, 15 + frameCount * 7 + 2, indexCount << 1);
                int count = l(layout);
                // Header bytes 0, 1 and 12 are copied into every entry the layout lists; an entry
                // shared by several layouts keeps the last layout's values.
                for (int p = 0; p < count; p++) {
                    int global = d(layout, p);
                    b_6[global][0] = header[0];
                    b_6[global][1] = header[1];
                    b_6[global][5] = header[12];
                }
            }
            int paletteCount;
            c_5 = new byte[paletteCount = stream.readUnsignedShort()][];
            for (int palette = 0; palette < paletteCount; palette++) {
                int size;
                // Three bytes per colour, so 16 colours take 48 bytes.
                byte[] colors = new byte[size = stream.readUnsignedShort() * 3];
                a(stream, colors, 0, size);
                c_5[palette] = colors;
            }
            stream.close();
        } catch (Exception error) {
        }
    }

    private static boolean e() {
        boolean done = false;
        // Each call stops after one image is made, which spreads loading over several calls.
        while (j_2 < l && !done) {
            done = f();
        }
        // The stream is closed and cleared, so a later pass reopens "/images" from its start.
        if (j_2 == l) {
            try {
                a_17.close();
            } catch (Exception error) {
            }
            a_17 = null;
            return true;
        }
        return false;
    }

    private static boolean f() {
        boolean done = false;
        try {
            if (a_17 == null) {
                a_17 = new DataInputStream(a_5.getClass().getResourceAsStream("/images"));
                a_17.skipBytes(5);
            }
            int sheet = k(j_2);
            // a new sheet starts: skip the pixels of the previous sheet if they were not read
            if (j_2 != 0 && sheet != k(j_2 - 1)) {
                // Cached pixels belong to the old sheet, so c_4 must not reuse them.
                j_3 = false;
                if (i_3) {
                    m = a_17.readUnsignedShort();
                    n = a_17.readUnsignedShort();
                    a_17.skipBytes(m * n);
                }
                // The new sheet's pixels count as unread until an image entry reads them.
                i_3 = true;
            }
            boolean loaded = c_4(sheet, j_2);
            if (c_6[j_2] == 1 && a_20[j_2] == null) {
                i_3 = false;
                int slot = j_2;
                byte[] info = b_6[j_2];
                int paletteIndex = (info[0] & 0xff) << 8 | info[1] & 0xff;
                int transform = info[2] & 0xff;
                if (!loaded) {
                    m = a_17.readUnsignedShort();
                    n = a_17.readUnsignedShort();
                    j_3 = true;
                    // The pixels go into the shared buffer b_5, which must hold at least m * n
                    // bytes, and stay there for later entries of the same sheet.
                    d_4 = b_5;
                    a(a_17, d_4, 0, m * n);
                }
                byte[] palette = c_5[paletteIndex];
                Image image = null;
                // Entries whose byte 5 is above zero get no image; their slot stays null.
                if ((info[5] & 0xff) <= 0) {
                    boolean swapped = a(j_4, d_4, m, n, palette, null, transform);
                    // When the call returns true, width and height are exchanged for the image.
                    image = Image.createRGBImage(j_4, swapped ? n : m, swapped ? m : n, true);
                }
                h_3[1]++;
                a_20[slot] = image;
                done = true;
            }
        } catch (Exception error) {
        }
        // j_2 advances even after an exception, so a failing entry is skipped rather than retried
        // and the loop in e() always ends.
        j_2++;
        return done;
    }

    private static boolean c_4(int sheet, int index) {
        // Reuse holds only while pixels are cached and an earlier entry of the same sheet got an
        // image; the recursion walks back through consecutive entries of that sheet.
        if (j_3 && index > 0 && sheet == k(index - 1)) {
            if (a_20[index - 1] != null) {
                return true;
            }
            return c_4(sheet, index - 1);
        }
        return false;
    }

    private static int k(int index) {
        byte[] info = b_6[index];
        return (info[3] & 0xff) << 8 | info[4] & 0xff;
    }

    private static int l(int layout) {
        byte[] layoutData = a_19[layout];
        int pos = 15 + h(layout) * 7;
        return (layoutData[pos] & 0xff) << 8 | layoutData[pos + 1] & 0xff;
    }

    private static int d(int layout, int counter) {
        byte[] layoutData = a_19[layout];
        int pos = 15 + h(layout) * 7;
        // The counter wraps modulo the layout's entry count, so with 3 entries counter 7 reads
        // entry 1 at pos + 4. A layout with no entries would divide by zero here.
        int index = pos + 2 + ((counter % ((layoutData[pos] & 0xff) << 8 | layoutData[pos + 1] & 0xff)) << 1);
        return (layoutData[index] & 0xff) << 8 | layoutData[index + 1] & 0xff;
    }

    private static final void a(Graphics graphics, int layout, byte[] tag, int x,
                                int y, int timeMs) {

        x += a_17(a_19[layout], 4);
        y += a_17(a_19[layout], 6);
        int dx = i(layout);
        int dy = j(layout);
        byte anchor = tag[2];
        int timelines = h(layout);
        int specialAnimation;
        if ((specialAnimation = tag[12] & 0xff) > 0) {
            switch (specialAnimation) {
                case 1: {
                    b(15325355, graphics, x, y, dx, dy, timeMs);
                    return;
                }
                case 2: {
                    b(16777215, graphics, x, y, dx, dy, timeMs);
                    return;
                }
                case 3: {
                    a(16777215, graphics, x, y, dx, dy, timeMs);
                    return;
                }
                case 4: {
                    a(16777215, graphics, x, y, dx, dy, timeMs);
                    break;
                }
                default: {
                    break;
                }
            }
            return;
        }
        byte rate;
        int period;
        // A set high bit scales the low seven bits by ten, so 0x83 gives 30 and 0x05 gives 5. The
        // period must not be zero while the layout has timelines.
        if (((rate = tag[3]) & 0x80) != 0) {
            period = (rate & 0x7f) * 10;
        } else {
            period = rate & 0x7f;
        }
        int imagePos = timeMs;
        byte imageIndex = 0;
        if (timelines > 0) {
            // Timeline records are seven bytes after the 15-byte head: image position at 0, image
            // index at 2, x and y offsets at 3 and 5. With period 30, timeMs 100 and 4 timelines,
            // record 3 starts at 36.
            int framePos = 15 + timeMs / period % timelines * 7;
            imageIndex = tag[framePos + 2];
            x += a_17(tag, framePos + 3);
            y += a_17(tag, framePos + 5);
            imagePos = a_17(tag, framePos + 0);
        }
        boolean useAtlas = true;
        Image imageResource = null;

        // At most one two-byte image index follows the records, so the layout refers to a single
        // image. It serves as a grid of dx by dy cells unless a cell size is zero or the image
        // fits in one cell either way round.
        if (tag.length <= 15 + timelines * 7 + 2 + 3) {
            imageResource = a_11(layout, 0);
            int w = imageResource.getWidth();
            int h2 = imageResource.getHeight();
            if (dx == 0 || dy == 0 || w <= dx && h2 <= dy || h2 <= dx && w <= dy) {
                useAtlas = false;
            }
        } else {
            useAtlas = false;
        }

        if (useAtlas) {
            // Anchor bits are the MIDP Graphics constants RIGHT 8, HCENTER 1, BOTTOM 32 and
            // VCENTER 2. They are applied to x and y here, so the cell is drawn with TOP|LEFT
            // (20).
            if ((anchor & 8) > 0) {
                x -= dx;
            } else if ((anchor & 1) > 0) {
                x -= dx >> 1;
            }
            if ((anchor & 0x20) > 0) {
                y -= dy;
            } else if ((anchor & 2) > 0) {
                y -= dy >> 1;
            }
            // the frames are laid out in rows of equal cells
            int atlasWidth = b_5(dx, imageResource.getWidth());
            int atlasHeight = imageResource.getHeight();
            // With an atlas width of 96 and dx 32 there are 3 columns, so position 4 is the cell
            // at x 32, y 32, wrapped by the image height.
            int columns = atlasWidth / dx;
            a(graphics, imageResource, imagePos % columns * dx, imagePos / columns * dy % atlasHeight,
                    dx, dy, imageIndex, x, y, 20);
            return;
        }
        imageResource = a_11(layout, imagePos);
        if (imageIndex == 0) {
            graphics.drawImage(imageResource, x, y, anchor);
            return;
        }
        a(graphics, imageResource, 0, 0, imageResource
                .getWidth(), imageResource.getHeight(), imageIndex, x, y, anchor);
    }

    private static int b(int font, String text, int x, int y, int anchor) {
        return a(font, a_8, text, 0, text.length(), x, y, anchor);
    }

    private static int a(int id, Graphics graphics, Object data, int offset, int length,
                         int x, int y, int anchor) {

        byte fontType;
        // Only type 1 fonts are drawn; other types draw nothing and report a width of 0.
        if ((fontType = f_4[id][0]) == 1) {

            if (length == 0) {
                return 0;
            }

            byte[] info = f_4[id];
            boolean isString = data instanceof String;
            int m = y + info[3];
            int glyphSet = b(info);
            int maskSet = a(info);
            boolean useTransparencyMask = info[9] != 0;
            int fontHeight = m(id);
            int missingWidth = i(glyphSet);
            byte maskOffset = info[6];

            if ((anchor & 8) > 0) {
                x -= b(id, data, offset, length);
            } else if ((anchor & 1) > 0) {
                x -= b(id, data, offset, length) >> 1;
            }

            if ((anchor & 0x20) > 0) {
                m -= fontHeight;
            } else if ((anchor & 2) > 0) {
                m -= fontHeight >> 1;
            } else if ((anchor & 0x40) > 0) {
                m -= fontHeight - info[4];
            }

            int startX = x;
            int charWidth = 0;

            for (int i = offset; i < offset + length; i++) {
                int charX = x + charWidth;
                char character = isString ? ((String) data).charAt(i) : ((char[]) data)[i];
                int glyph = b(id, character);
                charWidth = d(id, character);

                if (glyph == -2) {
                    // Glyph -2 has no bitmap and is shown as a red box of the missing width; glyph
                    // -1 draws nothing.
                    graphics.setColor(16711680);
                    f(graphics, charX, m, missingWidth, fontHeight);
                } else if (glyph != -1) {
                    a(graphics, glyphSet, charX, m, glyph);
                    if (useTransparencyMask) {
                        byte maskTable = f_4[id][13];
                        short[] ranges = b_7[maskTable];
                        int glyphIndex = a(ranges, character);
                        // Ranges hold start, end and offset triples, so with start 97 and offset
                        // 40 the character 'c' reads mask byte 42. A mask of -1 means none is
                        // drawn.
                        byte mask = glyphIndex >= 0
                                ? e_4[maskTable][ranges[glyphIndex * 3 + 2] + character - ranges[glyphIndex * 3]]
                                : (byte) -1;
                        if (mask != -1) {
                            a(graphics, maskSet, charX, m + maskOffset, mask);
                        }
                    }
                }
                x = charX + c(id, character);
                // A -1 glyph at the end still adds its own width to the returned advance.
                if ((glyph == -1) && (i == offset + length - 1)) {
                    x += charWidth;
                }
            }
            if (length == 0) {
                return 0;
            }
            return x - startX;
        }
        return 0;
    }

    private static int a(int i, char c) {
        byte t;
        if ((t = f_4[i][0]) == 1) {
            return c(i, c);
        }
        return 0;
    }

    private static int a(int i, Object data) {
        if (data instanceof String) {
            return a(i, data, 0, ((String) data).length());
        } else {
            return a(i, data, 0, ((char[]) data).length);
        }
    }

    private static int a(int i, Object data, int offset, int length) {
        byte t;
        if ((t = f_4[i][0]) == 1) {
            return b(i, data, offset, length);
        }
        return 0;
    }

    static final int a_12(int i) {
        byte t;
        if ((t = f_4[i][0]) == 1) {
            return m(i);
        }
        return 0;
    }

    private static boolean a(String s, int offset, int fontId) {
        int strLen = s.length();
        for (int i = offset; i < strLen; i++) {
            char c;
            // Braces, bar, soft hyphen and zero-width space are not checked; any other character
            // with glyph -2 makes the result true.
            if (((c = s.charAt(i)) != '{') && (c != '}') && (c != '|')
                    && (c != '\u00ad') && (c != '\u200B')) {
                int w;
                if ((w = b(fontId, c)) == -2) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final int a(int i, byte[][] bitmaps, short[][] ranges, int position) {
        short bitmapSize = a_17(b_5, position);
        position += 2;
        // A size of zero creates no arrays and leaves both table entries null.
        if (bitmapSize > 0) {
            // up to eight ranges of start, end and offset, then count, first and last character
            short[] r = new short[27];
            ranges[i] = r;
            bitmaps[i] = new byte[bitmapSize];
            int startPos = 0;
            // The count must lie from one to eight, so that it fits r and a last range exists for
            // r[26].
            byte count = b_5[position++];
            for (int j = 0; j < count; j++) {
                short start = a_17(b_5, position);
                position += 2;
                short end = a_17(b_5, position);
                position += 2;
                int length = end - start + 1;
                System.arraycopy(b_5, position, bitmaps[i], startPos, length);
                position += length;
                r[j * 3] = (short) start;
                r[j * 3 + 1] = (short) end;
                // Offsets are cumulative, so ranges 32..126 and 192..255 start at 0 and 95 and
                // need a bitmap size of 159.
                r[j * 3 + 2] = (short) startPos;
                startPos += length;
            }
            r[24] = (short) count;
            r[25] = r[0];
            r[26] = r[3 * (count - 1) + 1];
        }
        return position;
    }

    private static void r() {
        a_10("/fnt");
        int pos = 4;
        byte tableCount;
        // The table count sits at byte 3, and the tables start at byte 4.
        a_21 = new short[tableCount = b_5[3]][];
        d_5 = new byte[tableCount][];
        b_7 = new short[tableCount][];
        e_4 = new byte[tableCount][];
        for (int i = 0; i < tableCount; i++) {
            pos += 2;
            pos = a(i, d_5, a_21, pos);
            pos = a(i, e_4, b_7, pos);
            for (int j = 0; j < v; j++) {
                byte count = b_5[pos];
                pos++;
                for (int k = 0; k < count; k++) {
                    // Each override is four bytes: a big-endian character, its glyph byte and its
                    // mask byte. Only group w is applied.
                    if (j == w) {
                        char c = (char) (b_5[pos] << 8 | b_5[pos + 1] & 0xFF);
                        pos += 2;
                        byte b = b_5[pos];
                        pos++;
                        byte a = b_5[pos];
                        pos++;
                        int idx = a(a_21[i], c);
                        d_5[i][a_21[i][idx * 3 + 2] + c - a_21[i][idx * 3]] = b;
                        idx = a(b_7[i], c);
                        e_4[i][b_7[i][idx * 3 + 2] + c - b_7[i][idx * 3]] = a;
                    } else {
                        pos += 4;
                    }
                }
            }
        }
        byte fontCount;
        c_7 = new short[fontCount = b_5[pos++]][];
        g_4 = new byte[fontCount][];
        for (int i = 0; i < fontCount; i++) {
            pos += 2;
            short size = a_17(b_5, pos);
            pos += 2;
            f_4[i] = new byte[size];
            System.arraycopy(b_5, pos, f_4[i], 0, size);
            pos += size;
            // Type 1 fonts with byte 12 set to 1 carry their own range table, read into g_4 and
            // c_7.
            if ((f_4[i][0] == 1) && (f_4[i][12] == 1)) {
                pos = a(i, g_4, c_7, pos);
            }
        }
        // type 0 entries use the device fonts
        for (int i = 0; i < 2; i++) {
            if (f_4[i][0] == 0) {
                byte style = f_4[i][1];
                // The style byte packs the MIDP Font face (0x60), style (7) and size (0x18) bits.
                a_22[i] = Font.getFont(style & 0x60, style & 7, style & 0x18);
            }
        }
    }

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
        g.drawLine(i, j, k, j);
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

    static final TextBox a_20() {
        int i;
        // The value packs a type in bits 0–7, which must be 1, and an a_26 index in bits 8–15.
        if (((i = b_7(0, K, 2)) & 0xff) != 1)
            return null;
        else
            return a_26[(i >> 8) & 0xff];
    }

    static final void c_9() {
        TextBox j1;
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
        j1.setText(s);
    }

    private static void a(TextBox lj, int i, long l, int i1, int j1, int k1) {
        lj.setUp(l, 1, 0, 15);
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
              j += l - word0 + k3;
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
        int i2 = 'i' == a_27 ? ScreenSize.width / 10 : 0;

        // Loop through characters
        while (k1 == 0 && i2 < j && c1 < l) {
            char c2 = s.charAt(c1);
            if (c2 == '{') {
                // Tag
                c1++;
                for (; c2 != '}' && c1 < l; c1++) {
                    if ((c2 = s.charAt(c1)) == 't') {
                        int i3 = ScreenSize.width / 10;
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
                while (c1 < l && ((c2 = s.charAt(c1)) == ' ' || c2 == '\t')) {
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
              a(g1 < 6 ? a_3(0, 0, ScreenSize.width, ScreenSize.height) : a_3(a_9[g1 - 6],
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

   static final void a(Graphics graphics, int width, int height) {
      // Everything below runs while holding a_6, so state changed here is never interleaved with
      // other code synchronized on the same object.
      synchronized(a_6)
      {
        if(!g_3()) {
          a_29.sample();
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
            a_30.easeScroll();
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
        P = a_29.time();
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
          c_2 = a_9[g++] = ScreenSize.width;
          d = a_9[g++] = ScreenSize.height;
          if(g_3()) {
            a_8.setColor(0);
            f(a_8, 0, 0, ScreenSize.width, ScreenSize.height);
          }
          switch(K) {
          case 1:
            a_5.drawMenu(V_2 ? a_8(131) : null, true);
            break;
          case 2:
            a_5.drawMenu(a_8(54), true);
            break;
          case 3:
            drawDialog(a_8(11));
            break;
          case 4:
            a_5.drawStatusBar(a_8(2));
            break;
          case 5:
            drawDialog(a_8(4));
            break;
          case 6:
            a_5.drawStatusBar(a_8(2));
            break;
          case 7:
            drawMessage(a_8(37), true, true);
            break;
          case 9:
            {
              String label = a_8(55);
              if(q_3()) {
                drawBackdropOnly(false);
                a(Layout.MENU_BAND, 0, 0);
                S();
                if(j() && a(T, U)) {
                  L = h();
                }
                a();
                a(Layout.MENU_BAND, 0, 0);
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
              b(a_8, 0, 0, ScreenSize.width, ScreenSize.height);
              a_8.setColor(bgColor);
              f(a_8, 0, 0, ScreenSize.width, ScreenSize.height);
              a_8.drawImage(b_12[imageIndex], ScreenSize.width >> 1, ScreenSize.height >> 1, 3);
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
            a_5.drawMenu(a_8(58), true);
            break;
          case 13:
            b_13();
            drawBackdropIfReady();
            break;
          case 14:
            drawDialog(b_13());
            break;
          case 15:
            {
              String resource = a_8(12);
              if(q_3()) {
                drawBackdropOnly(true);
                e(resource);
              }
            }
            break;
          case 16:
            drawBackdropIfReady();
            break;
          case 17:
            drawDialog(a_8(59));
            break;
          case 18:
            drawDialog(null);
            break;
          case 19:
            a_5.drawMenu(a_8(52), true);
            break;
          case 20:
            c(a_8(110));
            a(a_31, 0, Integer.toString(D + 1));
            drawDialog(a_31.toString());
            break;
          case 21:
            drawDialog(a_8(131));
            break;
          case 22:
            a_5.drawStatusBar(a_8(1));
            break;
          case 23:
            a_5.drawMenu(a_8(51), true);
            break;
          case 24:
            drawDialog(a_8(50));
            break;
          case 25:
            drawDialog(null);
            break;
          case 26:
            a_5.drawStatusBar(a_8(1));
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
            a_5.drawCurrent();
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
            drawNotice(a_8(a_5.aK == 3 ? 19 : 16), true, false);
            break;
          case 33:
            a_5.drawStatusBar(a_8(1));
            break;
          case 34:
            d(0);
            e(a_8(75));
            T();
            break;
          case 35:
            {
              AppTHQindi app = a_5;
              a(Layout.SCREEN, 0, 0);
              d(0);
              a_8.drawImage(app.b_16, c_2 >> 1, d >> 1, 3);
              a();
              int loadPct = 0;
              if(app.aR != -1) {
                // Progress is measured from the time mark in aR: 400 units later gives 40. With aR
                // at -1 it counts down instead, so f_4() of 250 gives 75.
                loadPct = (a_29.time() - app.aR) * 100 / 1000;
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
            drawNotice(null, false, false);
            break;
          case 37:
            drawNotice(a_8(14), true, false);
            break;
          case 38:
            d(0);
            e(a_8(75));
            T();
            break;
          case 39:
            a_5.drawStatusBar(a_8(1));
            break;
          case 40:
            drawFrame();
            break;
          case 41:
            a_5.drawStatusBar(a_8(1));
            break;
          case 42:
            a_5.drawStatusBar(a_8(1));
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
            a_5.drawCurrent();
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
            drawNotice(a_8(17), true, false);
            break;
          case 50:
            drawNotice(a_8(L_2 && v_3 ? 16 : 14), true, false);
            break;
          case 51:
            a_5.drawStatusBar(a_8(1));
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
            a_5.drawStatusBar(a_8(1));
            break;
          case 54:
            drawDialog(a_8(131));
            break;
          case 55:
            drawDialog(a_8(131));
            break;
          case 56:
            {
              // language selection list
              int screenW = ScreenSize.width;
              int screenH = ScreenSize.height;
              b(a_8, 0, 0, screenW, screenH);
              a_8.setColor(16777215);
              f(a_8, 0, 0, screenW, screenH);
              Font font = Font.getFont(0, 0, 0);
              int lineHeight = font.getHeight() + 2;
              int listHeight;
              if(Layout.LANGUAGE_LIST_TWO_LINES_FREE) listHeight = screenH - (lineHeight << 1);
              else listHeight = screenH - lineHeight;
              // Two lines are reserved when a.a_4 is set, one otherwise. v of 0 is replaced by 1
              // to avoid a division by zero. Example: screenH 320 and lineHeight 16 give
              // listHeight 304, and v of 5 gives 60 per row.
              int rowHeight = c(lineHeight, listHeight / (v == 0 ? 1 : v));
              a_8.setFont(font);
              // Rows are centred on listHeight and shifted down one row when a.a_4 is set.
              int rowY = (listHeight >> 1) - (v * rowHeight >> 1);
              if(Layout.LANGUAGE_LIST_TWO_LINES_FREE) rowY += rowHeight;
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
                int entryX = ScreenSize.width / 2 - (entryWidth >> 1);
                // A tap on the selected row sets L to 61; a tap on any other row calls g_2(i).
                if(X == 1 && U > rowY && U < rowY + rowHeight && T > entryX && T < entryX + entryWidth) {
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
                if(ScreenSize.width < 120) {
                  a_8.drawChar('>', 2, ScreenSize.height - 2, 36);
                  break;
                }
                String softLeft = c_7(1);
                String softRight = c_7(2);
                a_8.drawString(softLeft, 2, ScreenSize.height - 2, 36);
                a_8.drawString(softRight, ScreenSize.width - 2, ScreenSize.height - 2, 40);
                // A tap in the bottom strip sets L to 61 on the left half and 62 on the right
                // half; the exact centre sets neither.
                if(X == 1 && U >= ScreenSize.height - 2 - font.getHeight()) {
                  if(T < ScreenSize.width >> 1) {
                    L = 61;
                    break;
                  }
                  if(T > ScreenSize.width >> 1) {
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
            a_5.drawStatusBar(a_8(1));
            break;
          case 59:
            a(Layout.SCREEN, 0, 0);
            d(0);
            a();
            T();
            break;
          case 60:
            a_5.drawStatusBar(a_8(1));
            break;
          case 61:
            drawDialog(a_8(4));
            break;
          case 62:
            if(q_3()) {
              d(0);
              T();
              d_9(0, 0);
            }
            break;
          case 63:
            a_5.drawMenu(a_8(6), true);
            break;
          case 64:
            drawBackdropIfReady();
            break;
          case 65:
            drawFrame();
            break;
          case 66:
            drawBackdropIfReady();
            break;
          case 67:
            drawFrame();
            break;
          case 68:
            h_3[0] = 128;
            h_3[1] = 128 * c(f_4(), g_4()) / g_4();
            a_5.drawStatusBar(a_8(1));
            break;
          case 69:
            drawDialog(g_6);
            break;
          case 70:
            drawNotice(a_8(69), false, false);
            break;
          case 71:
            drawMessage(a_8(58), false, false);
            break;
          case 72:
            drawNotice(b_13(), false, false);
            break;
          case 73:
            a_5.drawStatusBar(a_8(1));
            break;
          case 74:
            a_5.drawStatusBar(a_8(1));
            break;
          default:
            break;
          }

          if(b > 0) {
            // b is a time mark: the overlay stays up for 2500 units after it, then b is cleared.
            if(b >= a_29.time() - 2500) {
              a_8.setColor(16777215);
              a_8.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
              a_8.setColor(0);
              a_8.drawString("TST " + (a_7 != null), ScreenSize.width / 2, ScreenSize.height / 2, 17);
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
          int barHeight = b_5(44, ScreenSize.height / 3);
          graphics.setFont(Font.getFont(0, 0, 0));
          graphics.setColor(0);
          f(graphics, 0, ScreenSize.height - barHeight, ScreenSize.width, barHeight);
          graphics.setColor(13421772);
          d(graphics, 1, ScreenSize.height - barHeight + 2, ScreenSize.width - 2, ScreenSize.height - barHeight + 2);
          graphics.drawString(c_7(0), ScreenSize.width >> 1, ScreenSize.height - barHeight + 6, 17);
          graphics.drawString(c_7(3), 2, ScreenSize.height - 2, 36);
        }

        if(b_8 != null) {
          graphics.setColor(6710886);
          f(graphics, 0, 0, width, height);
          int panelHeight = a_12(o) * 20;
          // The panel is 20 pixels per a_12(o) and shifted up by p half-screens: p of 1 with c.b
          // of 320 gives -160.
          a(graphics, 0, -p * ScreenSize.height / 2, width, panelHeight, b_8, o, o, 6);
        }

        // These run last, so their output sits above every layer drawn before.
        b(graphics, width, height);
        c(graphics);
      }
   }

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
        if ((I == 0 && j() || I == 1 && k_3() && a_29.time() >= J + 3000 || I == 2 && j() && a_29.time() <= J + 1000
                || I == 3 && k_3() && a_29.time() <= J + 1000) && T < ScreenSize.width / 8 && U < ScreenSize.height / 8) {
            I++;
            J = a_29.time();
        } else if (I == 4) {
            a(ScreenSize.width / 8, ScreenSize.height / 8, ScreenSize.width * 3 / 4, ScreenSize.height * 3 / 4);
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
    static void b(boolean z) {
        b_9 = 0L;
        t();
        X = 0;
        // Resume only acts from the paused state (H==2), so a repeated call does nothing.
        if (H == 2) {
            H = 1;
            a_29.resume();
            AppTHQindi app = AppTHQindi.a_5;
            // A fresh task is needed because a cancelled TimerTask can't be scheduled again. The
            // period is a_2 (60) a_29 ticks.
            app.a_25 = new TickTask();
            app.a_24.schedule(app.a_25, a_2, a_2);
            b_3 = false;
            for (int index = 0; index < 1; index++) {
                if (a_12[0] != null) {
                    a_12[0].resume();
                }
            }
            a(true);
            a_3.requestRepaint();
        }
    }

    /** Pauses the running state and cancels the tick timer. */
    static void x() {
        // Pause only acts from H==1, mirroring b(), so a_25 is cancelled at most once.
        if (H == 1) {
            H = 2;
            b_9 = 0L;
            t();
            b_3 = true;
            for (int index = 0; index < 1; index++) {
                if (a_12[0] != null) {
                    a_12[0].pause(true);
                }
            }
            a(true);
            a_29.pause();
            AppTHQindi app = AppTHQindi.a_5;
            if (app.a_25 != null) {
                app.a_25.cancel();
                app.a_25 = null;
            }
            a_3.requestRepaint();
        }
    }

    static final int b_10() {
        return a_29.time();
    }

    private static int f_4() {
        return c(a_29.time() - N, O - N);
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
            TextBox.forgetDrawn();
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
        // The list is filled first, so the selection below is clamped to the rows it holds.
        z();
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
        a_29.sample();
        N = a_29.time();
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
        if (a_30 != null && a_30.softKeyNode() == action) {
            a_30.pageDown();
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
         int value = a_30.softKeyNode();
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
               if (pointerY >= ScreenSize.height - 2 - font.getHeight() && pointerX < ScreenSize.width / 2) {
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
      ac = ScreenSize.width;
      ad = ScreenSize.height;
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
      ak = Layout.LIST_HEIGHT / Layout.ROW_HEIGHT;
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
                if ((j2 < aD * aE) && m_3(B(j2))) {
                    return true;
                }
                j2++;
            }
            return false;
        }
    }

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

    /**
     * Runs one pass over all 200 object slots. A slot whose h_6 entry is -1 is ignored. Every
     * other slot first gets the checks for the current G_2 setting, then the shared per-type
     * behaviour, then a visibility test.
     */
    private void L() {
        for (int index = 0; index < 200; index++) {
            if (h_6[index] != -1) {
                // Cleared first so that every slot that is removed or skipped this pass leaves d_8
                // false. Only the test at the end of the pass can set it back to true.
                d_8[index] = false;
                boolean skip = false;
                int screenX;
                int screenY;
                // objects outside the map are removed, objects far from the camera are parked
                if (!((screenX = t(o_3[index])) - 32 < aD << 5 && screenX + 32 > 0
                        && (screenY = t(p_3[index])) - 32 < aE << 5 && screenY + 32 > 0)) {
                    n_2(index);
                    skip = true;
                } else if (o_3[index] < an - s(512) || o_3[index] > an + s(512)) {
                    // Outside the window around an (or ao, below), the slot is removed only when
                    // k_4 returns true. Otherwise it keeps its state but gets no update and no
                    // visibility this pass.
                    if (k_4(index)) {
                        n_2(index);
                    }
                    skip = true;
                } else if (p_3[index] < ao - s(512) || p_3[index] > ao + s(512)) {
                    if (k_4(index)) {
                        n_2(index);
                    }
                    skip = true;
                }
                if (!skip) {
                    // Either branch falls through to the shared switch below. A break inside these
                    // cases leaves only the inner switch, so the per-type behaviour still runs.
                    if (!G_2) {
                        switch (h_6[index]) {
                            case 4: {
                                if (l_3(index)) {
                                    int offset;
                                    // Nothing happens when offset is zero or more. With a negative
                                    // offset, L becomes 68 if m_5 returns true, or 71 otherwise.
                                    if ((offset = s(g(aU))) < 0) {
                                        if (a_5.m_5()) {
                                            L = 68;
                                            break;
                                        }
                                        aS = 93;
                                        aT = 18;
                                        L = 71;
                                    }
                                }
                                break;
                            }
                            case 9: {
                                if (l_3(index)) {
                                    int offset = s(g(aU));
                                    // p_3 is called on every contact, before the sign of offset is
                                    // checked.
                                    a_5.p_3(i_5[index]);
                                    if (offset < 0) {
                                        if (!a_5.n_4(i_5[index])) {
                                            L = 70;
                                            break;
                                        }
                                        aS = 92;
                                        aT = 18;
                                        L = 71;
                                    }
                                }
                                break;
                            }
                            case 26: {
                                // Addition binds tighter than the shift, so the argument is ((q_3
                                // + al) << 5) & 0x1ff, which wraps into 0..511. For example, q_3 =
                                // 3 and al = 20 give 736 & 511 = 224.
                                p_3[index] += v(q_3[index] + al << 5 & 0x1ff) >> 6;
                                o_3[index] += u(q_3[index] + al << 5 & 0x1ff) >> 6;
                                if (l_3(index)) {
                                    a(o_3[index] - s(j_5()), p_3[index] - s(k_5()), s(16), s(21), 27);
                                    n_2(index);
                                    C_2 = true;
                                    aC = 5;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        switch (h_6[index]) {
                            case 1: {
                                p_3[index] += v(q_3[index] + al << 5 & 0x1ff) >> 6;
                                o_3[index] += u(q_3[index] + al << 5 & 0x1ff) >> 6;
                                if (l_3(index)) {
                                    // bm counts type 1 contacts. The type 4 case compares that
                                    // count with the stored best.
                                    d_7(o_3[index], p_3[index], 16768512);
                                    n_2(index);
                                    bm++;
                                }
                                break;
                            }
                            case 3: {
                                p_3[index] += v(q_3[index] + al << 5 & 0x1ff) >> 6;
                                o_3[index] += u(q_3[index] + al << 5 & 0x1ff) >> 6;
                                if (l_3(index)) {
                                    n_2(index);
                                    L_2 = true;
                                    bk = 25;
                                    a(o_3[index] - s(j_5()), p_3[index] - s(k_5()), s(14), s(36), 23);
                                }
                                break;
                            }
                            case 4: {
                                // A type 4 contact can finish only after a type 3 contact has set
                                // L_2.
                                if (L_2) {
                                    if (l_3(index)) {
                                        L = 68;
                                        // Evaluated before the record is updated, so this compares
                                        // against the value stored before this contact.
                                        u_3 = bm > a_5.E(aQ);
                                        int level = aQ;
                                        int collected = bm;
                                        M_2 = false;
                                        // store a new best count in the low 16 bits of the level record
                                        if (a_5.E(level) < collected) {
                                            // M_2 can only become true on a new best, when that
                                            // best equals D(level).
                                            if (a_5.D(level) == collected) {
                                                M_2 = true;
                                            }
                                            // Keeps the upper 16 bits and replaces the lower 16.
                                            // For example, 0x00030005 with collected = 7 becomes
                                            // 0x00030007. collected must stay within 0..65535, or
                                            // the OR also sets bits in the upper half.
                                            a_5.y_3[level] = a_5.y_3[level] & ~0xffff | collected;
                                        }
                                        v_3 = true;
                                        if (a_5.o_4()) {
                                            a_5.o_3(a_5.p_2());
                                            aC = a_5.p_2();
                                        }
                                    }
                                    break;
                                }
                                // This branch runs only when G_2 is true, so the outcome depends
                                // on K_2 alone.
                                if (G_2 && K_2) {
                                    J();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Labelled so the loops in case 8 can leave the whole switch after one hit and
                    // still reach the visibility test.
                    behaviour: switch (h_6[index]) {
                        case 2: {
                            int distanceX = b_4(o_3[index] - be);
                            int dy;
                            // Two stages, both only when dy is negative and |dy| < 300000. i_5
                            // goes from 0 to 1 within 200000 horizontally, and from 1 to 2 within
                            // 100000. Both stages can happen in the same pass.
                            if ((dy = p_3[index] - aW) < 0 && b_4(dy) < 300000) {
                                if (distanceX < 200000 && i_5[index] == 0) {
                                    i_5[index] = 1;
                                }
                                if (distanceX < 100000 && i_5[index] == 1) {
                                    i_5[index] = 2;
                                    q_3[index] = al;
                                }
                            }
                            if (i_5[index] == 2) {
                                // q_3 holds the al value from the moment of the trigger, so the
                                // step grows each pass. Ten passes after the trigger, the object
                                // moves 30000 per pass.
                                p_3[index] += 3000 * (al - q_3[index]);
                                if (a(index, 0, 0, false, true)) {
                                    e(o_3[index], p_3[index] + (A(index) >> 1), 256, 5);
                                    n_2(index);
                                    break;
                                }
                            }
                            if (l_3(index)) {
                                J();
                            }
                            break;
                        }
                        case 5: {
                            int dx;
                            // The walker acts only within 600000 horizontally, while its i_5
                            // counter is zero and j_6 is not 4.
                            if (b_4(dx = o_3[index] - aV) < 600000 && i_5[index] == 0 && j_6[index] != 4) {
                                boolean blocked = a(index, q_3[index] == 1 ? z(index) >> 2 : -(z(index) >> 2), 0, false, false);
                                boolean grounded = a(index, q_3[index] == 1 ? 1 : -1, 3, true, true);
                                if (!blocked && grounded) {
                                    if (j_6[index] == 0 || j_6[index] == 1) {
                                        a(index, (byte) 2);
                                    }
                                } else {
                                    // q_3 only ever holds 0 or 1 here, so 1 - q_3 flips the
                                    // direction.
                                    q_3[index] = 1 - q_3[index];
                                    a(index, (byte) 0);
                                }
                                // Movement is applied only when the direction did not change in
                                // this pass, so every turn costs one pass without a step.
                                int previousDirection = q_3[index];
                                int speed = 2;
                                int dy = p_3[index] - aW;
                                // Inside 300000 by 150000 it turns toward aV and uses speed 3,
                                // which is 6000 per pass instead of 4000.
                                if (b_4(dx) < 300000 && b_4(dy) < 150000) {
                                    if (dx < 0) {
                                        q_3[index] = 1;
                                    } else {
                                        q_3[index] = 0;
                                    }
                                    speed = 3;
                                } else {
                                    int patrol;
                                    // s_3 equal to -1 means no patrol range. Otherwise u_2 and v_2
                                    // give the column bounds at which the walker turns.
                                    if ((patrol = s_3[index]) != -1) {
                                        int column;
                                        if ((column = b_5(0, t(o_3[index]) / 32)) < u_2[patrol]) {
                                            q_3[index] = 1;
                                        }
                                        if (column > v_2[patrol]) {
                                            q_3[index] = 0;
                                        }
                                    }
                                }
                                if (previousDirection == q_3[index]) {
                                    o_3[index] += (q_3[index] == 1 ? 1 : -1) * 2000 * speed;
                                }
                                if (l_3(index)) {
                                    a(index, (byte) 1);
                                    // The countdown runs 15, 14, 13, 12, 11. At 11 it spawns a
                                    // type 27 object and jumps to 10. If the spawn returns -1, it
                                    // stays at 11 and retries on the next pass.
                                    i_5[index] = 15;
                                }
                            }
                            if (i_5[index] > 0) {
                                if (i_5[index] == 11) {
                                    int spawned;
                                    if ((spawned = a((byte) 27, o_3[index], p_3[index])) != -1) {
                                        q_3[spawned] = q_3[index];
                                        i_5[index] = 10;
                                    }
                                } else if (i_5[index] > 0) {
                                    i_5[index]--;
                                }
                            }
                            if (l_3(index) && !G_2 && b_17 == 1) {
                                f(o_3[index], p_3[index], 5, q_3[index]);
                                n_2(index);
                                e(o_3[index], p_3[index], 256, 5);
                            }
                            break;
                        }
                        case 6: {
                            int dx = o_3[index] - aV;
                            int dy = p_3[index] - aW;
                            int facing;
                            if (dx > 0) {
                                i_5[index] = 0;
                                facing = 0;
                            } else {
                                i_5[index] = 1;
                                facing = 1;
                            }
                            if (b_4(dx) < 330000 && b_4(dy) < 200000 && j_6[index] != 4) {
                                // q_3 is a reload counter. At 0 it fires a type 7 object 50000
                                // ahead and A/3 up, then reloads to 55.
                                if (q_3[index] < 1) {
                                    int spawned;
                                    if ((spawned = a((byte) 7, o_3[index] + (facing != 0 ? 50000 : -50000), p_3[index] - A(index) / 3))
                                            != -1) {
                                        q_3[spawned] = facing != 0 ? 25000 : -25000;
                                        r_3[spawned] = -2800;
                                    }
                                    a(index, (byte) 2);
                                    q_3[index] = 55;
                                } else if (q_3[index] < 13) {
                                    a(index, (byte) 1);
                                }
                                // Counts down only while the target is inside the range test, so
                                // the reload pauses outside it.
                                if (q_3[index] > 0) {
                                    q_3[index]--;
                                }
                                if (l_3(index)) {
                                    if (!G_2 && b_17 == 1) {
                                        f(o_3[index], p_3[index], 6, i_5[index]);
                                        n_2(index);
                                        e(o_3[index], p_3[index], 256, 5);
                                        break;
                                    }
                                    J();
                                }
                            }
                            break;
                        }
                        case 7: {
                            if (a(index, 0, 0, false, true)) {
                                if (i_5[index] == 0) {
                                    e(o_3[index], p_3[index], 256, 5);
                                }
                                i_5[index]++;
                            } else if (i_5[index] == 0) {
                                // The step is taken only before the first contact. r_3 grows by
                                // 375 per pass, so a start of -2800 turns downward after 8 passes.
                                o_3[index] += q_3[index];
                                p_3[index] += r_3[index];
                                r_3[index] += 375;
                                if (l_3(index)) {
                                    n_2(index);
                                    J();
                                }
                            }
                            // i_5 counts up from the first contact, so the object is removed on
                            // the pass it reaches 31.
                            if (i_5[index] > 30) {
                                n_2(index);
                            }
                            break;
                        }
                        case 8: {
                            int dx;
                            if (b_4(dx = o_3[index] - aV) <= 210000 && r_3[index] >= 4) {
                                // Scales |dx| to 0..1024. For example, dx = 105000 gives 512.
                                // Because |dx| is at most 210000, the shift stays below 2^28 and
                                // cannot overflow.
                                bu = (b_4(dx) << 10) / 210000;
                                if (m_3(h(t(o_3[index]) / 32, t(p_3[index]) / 32))) {
                                    r_3[index]--;
                                    e(o_3[index], p_3[index], 256, 5);
                                } else {
                                    o_3[index] += q_3[index];
                                }
                                // Only the first hit counts. i_5 = 1 blocks further hits, and s_3
                                // = 100 marks that a hit happened.
                                if (i_5[index] == 0) {
                                    for (int other = 0; other < 200; other++) {
                                        switch (h_6[other]) {
                                            case 5:
                                                if (d_8(index, other)) {
                                                    a(other, (byte) 4);
                                                    r_3[other]--;
                                                    if (r_3[other] < 1) {
                                                        f(o_3[other], p_3[other], 5, q_3[other]);
                                                        n_2(other);
                                                    }
                                                    i_5[index] = 1;
                                                    e(o_3[other], p_3[other], 256, 5);
                                                    s_3[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            case 6:
                                                if (d_8(index, other)) {
                                                    a(other, (byte) 4);
                                                    r_3[other]--;
                                                    if (r_3[other] < 1) {
                                                        f(o_3[other], p_3[other], 6, i_5[other]);
                                                        n_2(other);
                                                    }
                                                    i_5[index] = 1;
                                                    e(o_3[other], p_3[other], 256, 5);
                                                    s_3[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            case 19:
                                                if (d_8(index, other)) {
                                                    r_3[other]--;
                                                    if (r_3[other] < 1) {
                                                        n_2(other);
                                                        f(o_3[other], p_3[other], 19, i_5[other]);
                                                    }
                                                    i_5[index] = 1;
                                                    e(o_3[other], p_3[other], 256, 5);
                                                    s_3[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                break;
                            }
                            // Reached only when out of range or when r_3 has dropped below 4. From
                            // then on r_3 counts down to removal.
                            r_3[index]--;
                            if (r_3[index] < 1) {
                                n_2(index);
                            }
                            if (r_3[index] == 3 && s_3[index] != 100) {}
                            break;
                        }
                        case 11: {
                            // While i_5 is positive, it is a countdown that pauses under either
                            // condition below.
                            if (i_5[index] > 0) {
                                if (aW - p_3[index] >= 0 && bc <= 0 || !l_3(index) && i_5[index] >= 8) {
                                    break;
                                }
                                i_5[index]--;
                                // When the countdown ends, q_3 is passed to e_7 first and only
                                // then overwritten with al. From there, q_3 drives the same
                                // accelerating fall as type 2.
                                if (i_5[index] == 0) {
                                    e_7(0, q_3[index], r_3[index]);
                                    q_3[index] = al;
                                }
                                break;
                            }
                            if (a(index, 0, 0, false, true)) {
                                e(o_3[index], p_3[index] + (A(index) >> 1), 256, 7);
                                n_2(index);
                            }
                            p_3[index] += 3000 * (al - q_3[index]);
                            break;
                        }
                        case 16: {
                            // circles around its anchor point
                            int angle = u(al * 10) >> 10;
                            // The position is rebuilt from q_3, r_3 and s_3 every pass instead of
                            // accumulated, so the object cannot drift.
                            int centerX = q_3[index];
                            int centerY = r_3[index];
                            int radius = s_3[index];
                            o_3[index] = centerX + e(radius, u(angle) >> 4);
                            p_3[index] = centerY + e(radius, v(angle) >> 4);
                            if (l_3(index)) {
                                J();
                            }
                            break;
                        }
                        case 17: {
                            o_3[index] += (i_5[index] == 1 ? 1 : -1) * 3000;
                            int patrol;
                            if ((patrol = s_3[index]) != -1) {
                                // Column bounds are turned into x values half a column in. For
                                // example, column 4 gives 4 * 32 + 16 = 144.
                                int left = (u_2[patrol] << 5) + 16;
                                int right = (v_2[patrol] << 5) + 16;
                                int x;
                                if ((x = t(o_3[index])) < left) {
                                    i_5[index] = 1;
                                }
                                if (x > right) {
                                    i_5[index] = 0;
                                }
                            }
                            if (l_3(index)) {
                                J();
                            }
                            break;
                        }
                        case 18: {
                            int phase;
                            // Integer.MIN_VALUE means always active. Any other value offsets the
                            // 40-pass cycle by 3 passes per unit.
                            if ((phase = q_3[index]) != Integer.MIN_VALUE) {
                                // Java's % keeps the sign of the left operand, but a result of 0
                                // still marks exact multiples of 40, including negative ones.
                                if ((al - phase * 3) % 40 == 0) {
                                    r_3[index] = 7;
                                    i_5[index] = 1;
                                }
                            } else {
                                i_5[index] = 1;
                            }
                            if (i_5[index] == 1 && l_3(index)) {
                                J();
                            }
                            if (r_3[index] > 0) {
                                r_3[index]--;
                            }
                            // After a trigger, r_3 runs 6, 5, 4, 3, 2. The contact check comes
                            // before the clear, so the object is active for 5 passes in every 40.
                            if (r_3[index] < 3) {
                                i_5[index] = 0;
                            }
                            break;
                        }
                        case 19: {
                            int dx = o_3[index] - aV;
                            int dy = p_3[index] - aW;
                            int facing;
                            if (dx > 0) {
                                i_5[index] = 0;
                                facing = 0;
                            } else {
                                i_5[index] = 1;
                                facing = 1;
                            }
                            int minDistance = 120000;
                            // For example, |dx| = 200000 gives 10000. With H_2 this becomes 25000;
                            // without it, 4000, and the minimum distance rises to 300000.
                            int throwPower = b_4(o_3[index] - aV) / 20;
                            if (facing != 0 && c_11 == 1) {
                                if (H_2) {
                                    throwPower = throwPower * 5 / 2;
                                } else {
                                    throwPower = throwPower / 5 << 1;
                                    minDistance = minDistance * 5 / 2;
                                }
                            }
                            // Throws happen only between minDistance and 400000 horizontally, and
                            // within 300000 vertically.
                            if (b_4(dx) < 400000 && b_4(dx) > minDistance && b_4(dy) < 300000) {
                                if (q_3[index] < 25 && j_6[index] == 0) {
                                    a(index, (byte) 2);
                                }
                                if (q_3[index] < 1) {
                                    int spawned;
                                    if ((spawned = a((byte) 20, o_3[index], p_3[index] - (A(index) >> 1))) != -1) {
                                        // Unary minus binds before >>, so the left value is
                                        // (-u(180)) >> 4. That can differ by one from -(u(180) >>
                                        // 4).
                                        q_3[spawned] = facing != 0 ? u(180) >> 4 : -u(180) >> 4;
                                        r_3[spawned] = v(180) >> 4;
                                        q_3[spawned] = e(throwPower, q_3[spawned]);
                                        s_3[spawned] = 40;
                                        t_2[spawned] = 262144;
                                        i_5[spawned] = facing != 0 ? (byte) -128 : (byte) 127;
                                    }
                                    q_3[index] = 50;
                                    a(index, (byte) 1);
                                }
                                if (q_3[index] > 0) {
                                    q_3[index]--;
                                }
                            } else if (q_3[index] > 8) {
                                // Outside range the reload decays only down to 8, so a thrower
                                // that comes back into range fires within 8 passes.
                                q_3[index]--;
                            }
                            if (l_3(index)) {
                                if (!G_2 && b_17 == 1) {
                                    f(o_3[index], p_3[index], 19, i_5[index]);
                                    n_2(index);
                                    e(o_3[index], p_3[index], 256, 5);
                                    break;
                                }
                                J();
                            }
                            break;
                        }
                        case 20: {
                            o_3[index] += q_3[index];
                            // On a wall hit, the horizontal step is reversed, repeated to step
                            // back out, and halved.
                            if (q_3[index] < 0) {
                                if (m_3(h(t(o_3[index]) / 32, t(p_3[index]) / 32))) {
                                    q_3[index] = -q_3[index];
                                    o_3[index] += q_3[index];
                                    q_3[index] = q_3[index] >> 1;
                                    i_5[index] = (byte) Clock.randomInt();
                                }
                            } else {
                                if (q_3[index] > 0 && m_3(h(t(o_3[index]) / 32, t(p_3[index]) / 32))) {
                                    q_3[index] = -q_3[index];
                                    o_3[index] += q_3[index];
                                    q_3[index] = q_3[index] >> 1;
                                    i_5[index] = (byte) Clock.randomInt();
                                }
                            }
                            p_3[index] += r_3[index];
                            // Floor collision is tested only while moving down. Rising through a
                            // tile is not checked.
                            if (r_3[index] > 0) {
                                int column = t(o_3[index]) / 32;
                                int row = t(p_3[index]) / 32;
                                if (m_3(h(column, row))) {
                                    // A bounce slower than 5000 ends vertical motion.
                                    r_3[index] = -r_3[index];
                                    if (b_4(r_3[index]) < 5000) {
                                        r_3[index] = 0;
                                    }
                                    // Snaps to the top of the tile row. It uses half the reversed
                                    // speed, before the speed is quartered below.
                                    p_3[index] = s(row << 5) + (r_3[index] >> 1);
                                    // For example, falling at 12000 becomes -12000 and then -3000.
                                    // Horizontal speed keeps three quarters, so 8000 becomes 6000.
                                    r_3[index] = r_3[index] >> 2;
                                    q_3[index] -= q_3[index] >> 2;
                                    i_5[index] = (byte) Clock.randomInt();
                                }
                            }
                            // Gravity is added on every pass, bounce or not.
                            r_3[index] += 1500;
                            // fuse burnt out: explode and damage everything close by
                            if (s_3[index] < 0) {
                                if (e(aV, aW, index) < 80000) {
                                    J();
                                }
                                for (int other = 0; other < 200; other++) {
                                    if (h_6[other] != -1) {
                                        switch (h_6[other]) {
                                            case 5:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    f(o_3[other], p_3[other], 5, q_3[other]);
                                                    n_2(other);
                                                }
                                                break;
                                            case 6:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    f(o_3[other], p_3[other], 6, i_5[other]);
                                                    n_2(other);
                                                }
                                                break;
                                            case 17:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    n_2(other);
                                                }
                                                break;
                                            case 19:
                                                if (e(o_3[other], p_3[other], index) < 80000) {
                                                    f(o_3[other], p_3[other], 19, i_5[other]);
                                                    n_2(other);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                int spawned;
                                if ((spawned = a((byte) 21, o_3[index], p_3[index])) != -1) {
                                    r_3[spawned] = q_2();
                                    ao = a(ao + (-100000 + d_2(200000)), aj, as);
                                }
                                n_2(index);
                            }
                            s_3[index]--;
                            break;
                        }
                        case 27: {
                            int direction = q_3[index] == 0 ? -1 : 1;
                            // A zero r_3 means the start x is not yet recorded. An object that
                            // really starts at x = 0 records it again on the next pass.
                            if (r_3[index] == 0) {
                                r_3[index] = o_3[index];
                            }
                            o_3[index] += direction * 10000;
                            if (l_3(index)) {
                                n_2(index);
                                J();
                            }
                            // At 10000 per pass, the distance passes 50000 on the sixth pass,
                            // which removes the object.
                            if (b_4(r_3[index] - o_3[index]) > 50000) {
                                n_2(index);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    int objectX = t(o_3[index]);
                    int cameraX = t(an);
                    boolean visible;
                    // The half-extents of ac and ad are widened by 192 on each side. For example,
                    // with ac = 240, an object counts as visible within 312 of t(an).
                    if (objectX + 192 > cameraX - (ac >> 1) && objectX - 192 < cameraX + (ac >> 1)) {
                        int objectY = t(p_3[index]);
                        int cameraY = t(ao);
                        if (objectY + 192 > cameraY - (ad >> 1) && objectY - 192 < cameraY + (ad >> 1)) {
                            visible = true;
                        } else {
                            visible = false;
                        }
                    } else {
                        visible = false;
                    }
                    d_8[index] = visible;
                }
            }
        }
    }

	/**
	 * Each y_3 entry packs two 16-bit counts. The high half is read here and used as the total.
	 * The shift is signed, so a high half of 0x8000 or more comes back negative.
	 */
	private int D(int index)
	{
		return y_3[index] >> 16;
	}

	/**
	 * The low half is used as the done count, e.g. 0x00050003 gives total 5 and done 3.
	 */
	private int E(int index)
	{
		return y_3[index] & 0xffff;
	}

	private void M()
	{
		// Sets the target 2000 units toward the facing side and 45000 units up.
		bs = aV + (H_2 ? 2000 : -2000);
		bt = aW - 45000;
	}

	/**
	 * Picks the nearest type-10 slot among the 200 that lies within the horizontal window and has
	 * dy between 1 and 319. Once any candidate in the facing direction is seen, only such
	 * candidates can replace the best. Returns -1 when nothing qualifies.
	 */
	private int a_25(boolean flip)
	{
		int best = -1;
		int bestDist = 999999;
		boolean facing = H_2;
		boolean foundAhead = false;
		for (int n = 0; n < 200; n++)
		{
			if (h_6[n] == 10)
			{
				int dx = t(aV - o_3[n]);
				int dy = t(aW - p_3[n]);
				if (b_4(dx) < t(120000) && dy > 0 && b_4(dy) < 320)
				{
					int dist = c(dx * dx + dy * dy);
					boolean ahead;
					if (dx > 0 && !facing || dx < 0 && facing)
					{
						foundAhead = true;
						ahead = true;
					}
					else
					{
						ahead = false;
					}
					if (!foundAhead)
					{
						if (dist < bestDist)
						{
							bestDist = dist;
							best = n;
							if (!ahead && flip)
							{
								H_2 = !facing;
							}
							M();
						}
					}
					else if (ahead && dist < bestDist)
					{
						bestDist = dist;
						best = n;
						// Undoes any flip made for an earlier candidate behind, so facing matches
						// the chosen target.
						H_2 = facing;
						M();
					}
				}
			}
		}
		return best;
	}

	/**
	 * The bit index is 1-based, so bit 1 tests aM bit 0. With V_2 set, bits 3 and up always read
	 * as set.
	 */
	private boolean n_4(int bit)
	{
		if (V_2 && bit > 2 || (aM & 1 << bit - 1) != 0)
		{
			return true;
		}
		return false;
	}

	private void o_3(int bit)
	{
		aM |= 1 << bit - 1;
	}

	private int p_2()
	{
		// aM bits 4..11 hold a byte value, and its low four bits are flags 1..4.
		return aM >> 4 & 0xff;
	}

	private boolean m_5()
	{
		// True only when flags 1 to 4 are all set.
		for (int bit = 1; bit < 5; bit++)
		{
			if (!n_4(bit))
			{
				return false;
			}
		}
		return true;
	}

	private void p_3(int value)
	{
		// Keeps the four flag bits and replaces everything above them. The value is not masked,
		// but p_2 reads back only 8 bits.
		aM = aM & 0xf | value << 4;
		D_2 = H_2;
	}

	private static int q_2()
	{
		return a_5.b_19.time();
	}

	private void c(boolean z)
	{
		b_19.resume();
		bx = 1;
		t();
		b_9 = 0L;
		a_23(0, 0, 0);
		if (z)
		{
			F();
		}
	}

	private void d(boolean z)
	{
		b_19.pause();
		bx = 2;
		if (z)
		{
			C();
		}
	}

	private boolean n_5()
	{
		if (!V_2 && aK != 4)
		{
			return false;
		}
		return true;
	}

	private static void N()
	{
		U_2 = true;
		aC = 0;
		T_2 = false;
	}

	private boolean o_4()
	{
		if (bz == 1)
		{
			return true;
		}
		return false;
	}

	private boolean p_4()
	{
		if (bz == 2)
		{
			return true;
		}
		return false;
	}

	public static void j_6()
	{
		B();
	}

	private static void c_10(int pct, int total)
	{
		// The bar height is a percentage of total and is drawn at both the top and bottom edge,
		// e.g. 10% of 320 gives two 32-pixel bars.
		int barH = (pct * total) / 100;
		Graphics g = AppTHQindi.a_8;
		g.setColor(0x000000);
		f(g, 0, 0, c_2, barH);
		f(g, 0, d - barH, c_2, barH);
	}

	private static void O()
	{
		Graphics g = AppTHQindi.a_8;
		g.setColor(0xE9D8AB);
		int indent = 0;
		for (int width2 = c_2 - 1; width2 >= 0; width2 -= 2)
		{
			d(g, indent, indent, indent + width2, indent);
			indent++;
		}
		g.setColor(0);
		d(g, 0, 1, (c_2 / 2) - 1, d - 1);
		d(g, c_2 - 1, 1, c_2 / 2, d - 1);
	}

	private static void P()
	{
		Graphics g = AppTHQindi.a_8;
		g.setColor(0xE9D8AB);
		int indent = 0;
		for (int width2 = c_2 - 1; width2 >= 0; width2 -= 2)
		{
			d(g, indent, (d - indent) - 2, indent + width2, (d - indent) - 2);
			indent++;
		}
		g.setColor(0);
		d(g, 0, d - 1, c_2, d - 1);
	}

	private static void a(int color, Graphics g, int x, int y, int width2, int height2, int slots)
	{
		int slotW = width2 / 4;
		int right = x + (slotW * 3);
		// Slots are drawn right to left, but slot n is lit when n <= slots, so lit slots fill from
		// the left. Unlit ones are grey.
		for (int n = 4; n > 0; n--)
		{
			g.setColor(n <= slots ? color : 0x666666);
			f(g, right, y, slotW - 2, height2 - 2);
			right -= slotW;
		}
	}

	private static void b(int borderColor, Graphics g, int x, int y, int width2, int height2, int filled)
	{
		g.setColor(0x000000);
		f(g, x + 2, y + 3, width2 - 4, height2 - 5);
		f(g, x, y, width2 + 1, height2);
		g.setColor(borderColor);
		e(g, x, y, width2 - 1, height2 - 2);
		if (filled != 0)
		{
			f(g, x + 2, y + 2, width2 - 4, height2 - 5);
		}
	}

	private static void c(Graphics g, int x, int y, int shrink)
	{
		a(g);
		y -= 8;
		x -= 4;
		for (int n = 0; n < 2; n++)
		{
			if (shrink > 0)
			{
				// shrink is a 0..1024 fraction, e.g. 512 gives y2 = 5 of 10 pixels.
				int y2 = (10 * (1024 - shrink)) >> 10;
				a(g, 25, x, y, 1);
				c(g, x - 6, (y - 5) + y2, 13, 10 - y2);
				a(g, 25, x, y + y2, 0);
				b(g);
			}
			else
			{
				a(g, 25, x, y, 1);
			}
			y += 8;
			x += 4;
		}
	}

	private static boolean a(Graphics g, int x, int y, int anchor, int firstFrame, int frames, boolean forward, int startClock, boolean loop, int rate)
	{
		boolean done = false;
		// With elapsed 25, rate 10, frames 4 and firstFrame 8, a looping animation shows frame 10.
		// A one-shot animation holds the last frame and reports done. rate must be nonzero.
		int elapsed = al - startClock;
		int frame;
		if (loop)
		{
			frame = firstFrame + elapsed / rate % frames;
		}
		else
		{
			int step;
			if ((step = elapsed / rate) > frames - 1)
			{
				done = true;
				step = frames - 1;
			}
			frame = firstFrame + step;
		}
		if (!forward)
		{
			// Reverse frames are expected to follow the forward run, frames slots later.
			frame += frames;
		}
		if (frame < 0)
		{
			frame = 0;
		}
		a(g, x, y, anchor, frame);
		return done;
	}

	private static void a(int cx, int cy, boolean flip, int phase, int rot, int scale)
	{
		Graphics g = AppTHQindi.a_8;
		int angle = a(phase, 0, 1023);
		boolean rotate = true;
		if (rot == 0)
		{
			rotate = false;
		}
		int turn = flip ? rot + 256 : rot;
		// Maps the 0..1023 angle to table row 0..5, e.g. 1023*6>>10 = 5.
		int qi = (angle * 6) >> 10;
		int sx = flip ? -1 : 1;
		// control points in 20.12 fixed point
		int tx = cx << 12;
		int ty = cy << 12;
		z_3[0] = tx;
		A_3[0] = ty;
		for (int qy = 0; qy < 4; qy++)
		{
			int x = (cx - (((a_34[qi][qy] * scale) >> 8) * sx) / 5) << 12;
			int y = (cy + (((b_18[qi][qy] * scale) >> 8) >> 3)) << 12;
			if (rotate)
			{
				int rx = x - tx;
				int ry = y - ty;
				int nx = e(rx, v(turn) >> 4) - e(ry, u(turn) >> 4);
				int ny = e(ry, v(turn) >> 4) + e(rx, u(turn) >> 4);
				x = nx + tx;
				y = ny + ty;
			}
			z_3[qy + 1] = x;
			A_3[qy + 1] = y;
		}
		for (int qy = 0; qy < 4; qy++)
		{
			int l = a(qy - 1, 0, 4);
			int m = a(qy, 0, 4);
			int n = a(qy + 1, 0, 4);
			int o = a(qy + 2, 0, 4);
			// Starts one third into each span, so each span is drawn as three segments. 4096/3 is
			// 1365, so the last step ends at 4095, not exactly 1.0.
			int t = 4096 / 3;
			int lastX = z_3[qy];
			int lastY = A_3[qy];
			for (int qs = 0; qs < 3; qs++)
			{
				int nextX = a_26(z_3[l], z_3[m], z_3[n], z_3[o], t);
				int nextY = a_26(A_3[l], A_3[m], A_3[n], A_3[o], t);
				int stroke;
				// The shadow offset shrinks along the rope: qy 0 caps at 4096 (1 px), then 4096,
				// 2730 and 2048. Adding 2048 rounds to the nearest pixel.
				if ((stroke = 4096 / (qy + 1) << 1) > 4096)
				{
					stroke = 4096;
				}
				g.setColor(0x4B3312);
				d(g, (lastX + 2048) >> 12, (lastY + stroke + 2048) >> 12, (nextX + 2048) >> 12, (nextY + stroke + 2048) >> 12);
				g.setColor(0x95632C);
				d(g, (lastX + 2048) >> 12, (lastY + 2048) >> 12, (nextX + 2048) >> 12, (nextY + 2048) >> 12);
				lastX = nextX;
				lastY = nextY;
				t += 4096 / 3;
			}
		}
	}

	// cubic spline through p1..p2, t in 20.12 fixed point
	private static int a_26(int p0, int p1, int p2, int p3, int t)
	{
		// At t = 0 the result is p1, and at t = 4096 the terms sum to p2, so consecutive spans
		// join.
		int t2 = e(t, t);
		int b3 = p3 - p2 - p0 + p1;
		return e(e(b3, t), t2) + e(p0 - p1 - b3, t2) + e(p2 - p0, t) + p1;
	}

	private static void d(Graphics g, int centerX, int centerY, int diameter)
	{
		f(g, centerX - (diameter >> 1), centerY - (diameter >> 1), diameter, diameter);
	}

	private static void h(Graphics g, int centerX, int centerY, int radius, int color)
	{
		g.setColor(color);
		// The inner half-width is about 0.7 of the radius, e.g. radius 10 gives 7. Three
		// rectangles form a rough disc.
		int innerRadius = (radius * 180) >> 8;
		if (radius > 5)
		{
			f(g, centerX - innerRadius, centerY - radius, innerRadius << 1, radius << 1);
			f(g, centerX - radius, centerY - innerRadius, radius - innerRadius, innerRadius << 1);
			f(g, centerX + innerRadius, centerY - innerRadius, radius - innerRadius, innerRadius << 1);
			return;
		}
		if (radius > 0)
		{
			f(g, centerX - radius, centerY - radius, radius << 1, radius << 1);
		}
	}

	private static void a(Graphics g, int x1, int y1, int x2, int y2, int thickness)
	{
		int xStep;
		int yStep;
		if (b_4(x2 - x1) > b_4(y1 - y2))
		{
			xStep = 0;
			yStep = 1;
			// The line is shifted back by half the thickness so the copies at offsets 1..thickness
			// straddle it, e.g. thickness 3 covers offsets 0 to 2.
			y1 -= thickness >> 1;
			y2 -= thickness >> 1;
		}
		else
		{
			x1 -= thickness >> 1;
			x2 -= thickness >> 1;
			xStep = 1;
			yStep = 0;
		}
		for (int ni = 1; ni < thickness + 1; ni++)
		{
			d(g, x1 + (xStep * ni), y1 + (yStep * ni), x2 + (xStep * ni), y2 + (yStep * ni));
		}
	}

	private static void Q()
	{
		if (t_3)
		{
			Graphics g = AppTHQindi.a_8;
			int time;
			// The flight lasts 1500 clock units, normalised to 0..1023. Elapsed 750 gives 512,
			// which is halfway. Past the end, the item is drawn once at the destination and the
			// flight stops.
			if ((time = ((q_2() - aA) << 10) / 1500) > 1023)
			{
				t_3 = false;
				aC = 0;
				a(g, aB, t(ay), t(az), 0);
				return;
			}
			int arc = u((time * 512) >> 10);
			int dx = aw - ay;
			int dy = ax - az;
			int stepX = (dx * time) >> 10;
			int stepY = (dy * time) >> 10;
			int x = t(aw - stepX + arc);
			int y = t(ax - stepY);
			d_7(s(x) + an - s(ac >> 1), s(y) + ao - s(ad >> 1), 0x8385A3);
			a(g, aB, x, y, 0);
		}
	}

	private static boolean q_3()
	{
		if (a_29.time() - bC < bD)
		{
			return true;
		}
		if (h_4())
		{
			return true;
		}
		return h_4();
	}

	private static void d_9(int arg1, int arg2)
	{
		TextBox ptrsp;
		if ((ptrsp = a_20()) == null)
		{
			return;
		}
		a(Layout.LIST_AREA, 0, arg2);
		ptrsp.onScreen = true;
		ptrsp.draw(a_8);
		a();
		a(Layout.ARROW_DOWN, 0, arg2);
		if (TextBox.canPageDown())
		{
			O();
			// Pointer input only counts within one screen size beyond each edge.
			if (j() && T >= -c_2 && T <= c_2 << 1 && U >= -d && U <= d << 1)
			{
				ptrsp.pageDown();
			}
		}
		a();
		a(Layout.ARROW_UP, 0, arg2);
		if (TextBox.canPageUp())
		{
			P();
			if (j() && T >= -c_2 && T <= c_2 << 1 && U >= -d && U <= d << 1)
			{
				ptrsp.pageUp();
			}
		}
		a();
	}

	private static String b_13()
	{
		if (C != bA)
		{
			c("{h}");
			a_31.append(a_8(105 + C));
			e_7 = a_31.toString();
		}
		return e_7;
	}

	private static String e_8(int ticks)
	{
		b_14.setLength(0);
		b_14.append(a_8(95));
		// Ticks run at 16 per second, e.g. 58000 ticks gives 3625 s, shown as hours 1, "00", "25".
		// Minutes and seconds are zero-padded and hours are not.
		int totalSeconds = ticks >> 4;
		int secs = totalSeconds % 60;
		int totalMinutes = totalSeconds / 60;
		int minutes = totalMinutes % 60;
		int hours = totalMinutes / 60;
		a(b_14, 0, Integer.toString(hours));
		a(b_14, 1, (minutes >= 10 ? "" : "0") + Integer.toString(minutes));
		a(b_14, 2, (secs >= 10 ? "" : "0") + Integer.toString(secs));
		return b_14.toString();
	}

	private void q_4(int shift)
	{
		int current = a_29.time();
		if (shift != 0)
		{
			bF = shift;
			// The new index is committed immediately. Only the slide offset bG is animated.
			R();
			if (current - bC <= bD)
			{
				// A shift arriving during a running slide restarts it from the new positions
				// without calling a(true).
				int span = r_2();
				// The duration is five times the span. Labels 40 and 60 wide give span 66 and bD
				// 330.
				bD = span * 500 / 100;
				bH = -span * shift;
				bC = current;
				t();
				b_9 = 0L;
				return;
			}
			int span = r_2();
			bD = span * 500 / 100;
			bH = -span * shift;
			bC = current;
			t();
			b_9 = 0L;
			a(true);
		}
		if (bH != 0)
		{
			int elapsed;
			if ((elapsed = current - bC) >= bD)
			{
				R();
			}
			else
			{
				// The offset starts at bH and eases toward 0 as elapsed approaches bD.
				bG = ((0x00010000 - u(elapsed * 128 / bD)) * bH) >> 16;
			}
			a(true);
		}
	}

	private static void R()
	{
		int count = e_3();
		bE = d_4();
		// Adding count keeps the index non-negative when bF is -1 at index 0. count must be
		// nonzero.
		h_3((count + d_4() + bF) % count);
		bF = 0;
		bG = 0;
		bH = 0;
	}

	private static final int r_2()
	{
		String previous = f_7(bE);
		String next = f_7(d_4());
		return (a(0, previous) / 2) + (a(0, next) / 2) + 16;
	}

	private static void S()
	{
		Graphics g = AppTHQindi.a_8;
		d(0);
		g.setColor(0x443311);
		b(g, 0, 0, c_2);
		b(g, 0, d - 1, c_2);
		b(g, 0, 1, c_2);
		b(g, 0, d - 2, c_2);
	}

	private static boolean a_27(int px, int py, int x, int y, int width2, int height2)
	{
		if (px >= x && py >= y && px <= x + width2 && py <= y + height2)
		{
			return true;
		}
		return false;
	}

	private static String f_7(int index)
	{
		String text;
		// An entry equal to string 65 is shown as g_6 instead.
		if ((text = d_5(index)).equals(a_8(65)))
		{
			text = g_6;
		}
		return text;
	}

	private void d(String s)
	{
		int offset = 0;
		if (K == 19)
		{
			int slot = d_4();
			int mark;
			// A clear bit in aL means the slot has no progress yet. Mark 1 and mark 2 select icon
			// frames 0 and 1.
			if ((1 << slot & aL) == 0)
			{
				c(a_8(103));
				mark = 1;
			}
			else
			{
				int done = E(slot);
				int total = D(slot);
				c(a_8(97));
				a(a_31, 0, Integer.toString(done));
				a(a_31, 1, Integer.toString(total));
				if (done == total && total != 0)
				{
					mark = 2;
				}
				else
				{
					mark = 0;
				}
			}
			if (mark != 0)
			{
				int textW = a(0, a_31.toString());
				a(a_8, 12, (c_2 >> 1) - (textW >> 1) - 20 - 10, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT + 18, mark - 1);
			}
			a(a_8, 0, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT, c_2, d, a_31.toString(), 0, 0, 17);
			offset = 0 - Layout.MENU_TEXT_LINE_HEIGHT;
		}
		if (aO != 0 && K == 1 && a_8(51).equals(d_5(d_4())))
		{
			a(a_8, 0, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT + offset, c_2, d, e_8(aO), 0, 0, 17);
			s = a_8(104);
			offset = (offset << 1) - Layout.MENU_TEXT_LINE_HEIGHT;
		}
		if (s != null)
		{
			a(a_8, 0, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT + offset, c_2, d, s, 0, 0, 17);
		}
	}

	private static void e(String s)
	{
		a(Layout.MESSAGE, 0, 0);
		a(a_8, 0, 0, c_2, d, s, 0, 1, 17);
		a();
	}

	private static void T()
	{
		a(Layout.SOFT_KEY_BAR, 0, 0);
		a(Layout.SOFT_KEY_LABELS, 0, 0);
		if (i() == 17)
		{
			a(c_2 - 12, (d >> 1) - 2, 12, 7);
			O();
			if (j() && a_27(T, U, -5, -5, c_2 + 10, d + 10))
			{
				L = i();
			}
			a();
		}
		else
		{
			int left;
			// -128 means no action, so the alternate entry is used instead.
			if ((left = l_2[0]) == -128)
			{
				left = l_2[5];
			}
			String leftText = left == -128 ? null : b_2(left);
			int right;
			if ((right = l_2[1]) == -128)
			{
				right = l_2[3];
			}
			String rightText = right == -128 ? null : b_2(right);
			int leftW = a(0, leftText, 6);
			int rightW = a(0, rightText, 10);
			int key;
			// Only taps over the left label (plus 10 px) or the right label count. The screen half
			// decides which action is taken.
			if (j() && a(T, U) && (T <= leftW + 10 || T >= c_2 - rightW) && (key = T <= c_2 / 2 ? h() : i()) != -128)
			{
				L = key;
			}
		}
		a();
		a();
	}
    private static int minY;
    private static int relX;
    private static int tabW;
    private static int tabH;
    private static final int TEMP_INTS_SIZE = 16;
    private static final int MAX_IMAGES = 19;

    private static final int S_NONE  = 0;
    private static final int S_FOCUS = 1;

    private final static int CHARS_SIZE = 135;
    private static int textBuffPos;
    private static int cursorPos;
    private static boolean alwaysShowCursor;
    private static boolean cursorVisible;
    private static byte[] langData;
    private static byte[][] stringTable;
    private static byte[][] resourceTable;

    private static int tick;
    private static int smoothScrollTop;
    private static int smoothScrollTarget;
    private static int dragAnchorY;
    private static int dragOrigScroll;
    private static int[] extraInts;
    private static boolean hasKeys;

    private void drawCurrent() {
        drawNotice(a_8(aS), true, true);
    }

    private void drawMenu(String txt, boolean fullRefresh) {
        if ( q_3() ) {
            drawBackdropOnly(false);
            int i = d_4();
            int buffSize = e_3();
            int buffIndex = i;
            int xTo;
            int xFrom = xTo = 0;
            // Item positions in the loop are relative to xTo, the horizontal screen centre.
            xTo += c_2 >> 1;

            a( Layout.MENU_BAND, 0, 0 );
            S();
            
            String text = f_7(buffIndex);
            int arrowW = a(0, text);
            int xTopLeft = xFrom;
            xTopLeft -= arrowW >> 1;
            xTopLeft -= bG;
            int xStart = xTopLeft;
            text.equals(g_6);
            b(0, text, xTopLeft + xTo, (d >> 1) - 1, Graphics.LEFT | Graphics.VCENTER);
            // Items are separated by a 16-pixel gap.
            xTopLeft += arrowW + 16;
            buffIndex++;
            int increment = 1;
            do {
                // Wraps the running index into 0..buffSize-1 even when it has gone negative, as
                // long as it stays above -256*buffSize; with buffSize 5 and buffIndex -1, (-1 +
                // 1280) % 5 = 4. A buffSize of 0 makes this throw ArithmeticException.
                text = f_7( (buffIndex + (buffSize << 8)) % buffSize);
                // Once the rightward pass runs past the screen, the loop restarts from the focused
                // item's left neighbour at the focused item's left edge. Leftward passes never
                // return here.
                if ( xTopLeft > c_2 && increment == 1  ) {
                    // right side is full: go on with the items left of the focused one
                    buffIndex = i - 1;
                    xTopLeft = xStart;
                    increment = -1;
                    continue;
                }
                // This is the loop's only exit. Every step moves xTopLeft by at least 16 pixels,
                // so the leftward pass always reaches it.
                if ( xTopLeft < (-c_2 >> 1) ) break;
                
                int itemW = a(1, text);
                int width = itemW + 16;
                // Going left, the item's left edge is found before drawing. Setting width to 0
                // keeps the later add from moving back right.
                if ( increment == -1 ) {
                    xTopLeft -= width;
                    width = 0;
                }
                if ( j() && a_27( T, U, xTopLeft + xTo, 0, itemW, d  ) ) {
                    // The offset is taken from the unwrapped index, so items left of the focused
                    // one give negative values such as -1.
                    a_5.q_4(buffIndex - i);
                }
                b(1, text, xTopLeft + xTo, (d >> 1) - 1, Graphics.LEFT | Graphics.VCENTER);
                xTopLeft += width;
                buffIndex += increment;
            } while (true);
            // The focused item's hit area is centred on the screen.
            xTopLeft = (c_2 >> 1) - (arrowW >> 1);
            if ( j() && a_27( T, U, xTopLeft, 0, arrowW, d  ) ) {
                L = h();
            }
            a();

            d(txt);
        } 
    }

    private static void drawBackdropOnly(boolean fillYstart) {
        a( Layout.SCREEN, 0, 0);
        d(0);
        
        int xPart2 = 0;
        int reserved = Layout.SOFT_KEY_BAR_HEIGHT + Layout.SOFT_KEY_BAR_GAP;
        int intFreeSpace = d - 296;
        // Only when the space left beside the 296-pixel area is smaller than the reserved height
        // does the offset become negative. With sH 320 and reserved 40 it is 24 - 40 = -16, so the
        // image is drawn at y 336.
        if ( intFreeSpace < reserved ) {
            xPart2 += (intFreeSpace - reserved);
        }

        a(a_8, 1, c_2 >> 1, d - xPart2);
        
        if ( fillYstart ) {
            int shift = 0;
            int reservedTop = Layout.SOFT_KEY_BAR_HEIGHT + Layout.SOFT_KEY_BAR_GAP;
            int freeTop = d - 296;
            if ( freeTop < reservedTop ) {
                shift += (freeTop - reservedTop);
            }
            int top = d - shift - 296;
            // Clears the low bit so tiling starts on an even row; a top of 25 becomes 24.
            int y = top - (top & 1);
            Graphics g2 = a_8;

            // One extra 32-pixel column covers widths that are not a multiple of 32; for sW 240
            // that is 8 tiles, or 256 pixels. Ten rows cover 320 pixels.
            int nMiddleTiles = 1 + (c_2 / 32);
            for (int ch = 0; ch < 10; ch++) {
                for (int cw = 0; cw < nMiddleTiles; cw++) {
                    a(g2, 10, cw << 5, y + (ch << 5));
                }
            }
        }

        a(Layout.TITLE_PICTURE, 0, 0);
        int x = 0;
        int y = 0;
        // place the image by the anchor flags stored with it
        byte flags = a_19[0][2];
        // The bits match the Graphics anchors RIGHT, HCENTER, BOTTOM and VCENTER. Right takes
        // precedence over centre, and bottom over vertical centre.
        if ( (flags & 8) > 0 ) {
            x = c_2;
        } else if ( (flags & 1) > 0 ) {
            x = c_2 >> 1;
        }
        if ( (flags & 0x20) > 0 ) {
            y = d;
        } else if ( (flags & 2) > 0 ) {
            y = d >> 1;
        }

        a(a_8, 0, a_19[0], x, y, 0);
        a();

        T();

        a();
        
    }

    private static void drawMessage(  String txt, boolean fullRefresh, boolean isRight) {
        if ( !h_4() ) return;
        
        d(0);
        // draw text box if text is present
        if ( txt != null ) {
            String text = txt;
            int boxH = (d >> 1) - (Layout.LIST_GAP + (Layout.LIST_HEIGHT >> 1));
            int tbY = boxH >> 1;
            a(Layout.TEXT_ABOVE_LIST, 0, tbY);
            a(a_8, 0, 0, c_2, d, text, 0, 0, Graphics.TOP | Graphics.HCENTER);
            a();
        }

        a(Layout.LIST_AREA, 0, 0);

        int buffIndex = d_4();
        int buffSize = e_3();

        // This keeps the focused row inside the window. With 4 visible rows and focus on item 6,
        // r becomes 3. The window is then pulled back so it does not run past the last item.
        if ( buffIndex < r ) r = buffIndex;
        if ( buffIndex >= r + ak) r = (buffIndex - ak) + 1;
        if ( (r + ak) > buffSize ) r = b_5(0, buffSize - ak);
        
        int painted = c(ak, e_3());
        for ( int index = 0; index < painted; index++) {
            int currItem = index + r;
            
            a(Layout.FIRST_ROW, 0, index * ((int) Layout.FIRST_ROW & 0xffff));
            boolean focused =   ( currItem == d_4() );
            
            int  itemGap = ( focused ? 0 :  1);
            String text = d_5(currItem);
            text = text.equals(a_8(65)) ? g_6 : text;
            int arrowW = a(itemGap, text);
            
            int xTopLeft = c_2 / 2;
            xTopLeft -= arrowW / 2;

            // Items beyond the kinds table get -128 and are drawn without an icon. The top nibble
            // of type picks the icon layout, and the low bits carry the frame.
            int kind = ( (M <= currItem) ? -128 : m_2[currItem] );
            int type = kind == 35 ? 0x10000000 | c_3[1] : 0;
            if ( (type & 0xF0000000) == 0x20000000 ) {
                int icon = focused ? 9 : 8;
                int iconX = xTopLeft - (i(icon) / 2 + 2);
                iconX += b(itemGap, text, iconX, d / 2, Graphics.LEFT | Graphics.VCENTER);
                iconX += 4;
                a(a_8, icon, iconX, d / 2, type & 0xfff);
            } else if ( (type & 0xF0000000) == 0x10000000 ) {
                int icon = focused ? 7 : 6;
                int iconX = xTopLeft - (i(icon) / 2 + 2);
                a(a_8, icon, iconX, (d - j(icon)) / 2 + 1, type & 1);
                b(itemGap, text, iconX + (i(icon) + 4), d / 2, Graphics.LEFT | Graphics.VCENTER);
            } else {
                b(itemGap, text, xTopLeft, d / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            
            if ( j() ) {
                if ( a(T, U)) {
                    // A tap on the focused row records it as pending. A tap on any other row only
                    // moves the focus.
                    if (focused ) {
                        L = h();
                    } else {
                        h_3(currItem);
                    }
                }
            }
            a();
        }
        a();
        // The up arrow appears only while rows are hidden above. Tapping it wraps from the first
        // item to the last; the down arrow wraps the other way.
        if ( r > 0 )  //scroll top
        {
            a( Layout.ARROW_UP, 0, 0 );
            P();
            if ( j() ) {
                if ( a(T, U)) {
                    int ni = (d_4() - 1);
                    if (ni < 0) ni = (e_3() - 1);
                    h_3(ni);
                }
            }
            a();
        }
        if ( r < e_3() - ak) //scroll down
        {
            a( Layout.ARROW_DOWN, 0, 0 );

            O();
            if ( j() ) {
                if ( a(T, U)) {
                    int ni = (d_4() + 1);
                    if (ni >= e_3()) ni = 0;
                    h_3(ni);
                }
            }
            a();
        }                    
       T();
         
     }
    
    private static void drawBackdropIfReady() {
        if ( q_3() ) {
            drawBackdropOnly(false);
        }
    }

    private static void drawDialog(String text) {
        if ( q_3() ) {
            drawBackdropOnly(true);
            if ( text != null ) {
                a( Layout.TEXT_ABOVE_LIST, 0, 0 );
                a( a_8, 0, 0, c_2, d, text, 0, 0, Graphics.TOP | Graphics.HCENTER );
                a();
            }
            
            d_9(0, 0);
        }
    }

    private static void drawNotice(String txt, boolean infinite, boolean isRight) {
        if ( !h_4() ) return;
        
        d(0);
        int boxH;
        String text = txt;
        boxH = (d >> 1) - (Layout.LIST_GAP + (Layout.LIST_HEIGHT >> 1));
        int tbY = boxH >> 1;

        // draw text box if text is present
       {
            if (text != null) {
                a(Layout.TEXT_ABOVE_LIST, 0, tbY);
                a(a_8, 0, 0, c_2, d, text, 0, 0, Graphics.BOTTOM | Graphics.HCENTER);
                a();
            }
        }
        
        d_9(0, tbY >> 1);
        T();
    }

    private static void drawFrame() {
        if ( q_3() ) {
            drawBackdropOnly(true);
        }
        d_9(0, 0);
    }

    private void drawStatusBar(String title) {
        d(0);

        if ( hasKeys && K != 58) {
            if ( f_4() > 100) {
                int x = c_2 >> 1;
                int y = d >> 1;
                int frameCount = r(9);
                if ( frameCount == 0) a_5.bL = 0;
                // Frames advance one at a time, at most once per 100 ms, and never beyond 9.
                if  ( a_5.Z_2 || ( a_5.bL < frameCount ) ) {
                    if ( Clock.systemMillis() - a_5.f_7 > 100 ) {
                        a_5.bL++;
                        if ( a_5.bL >= 9 ) a_5.bL = 9;
                        a_5.f_7 = Clock.systemMillis();
                    }
                }

                for ( int i = 0; i < a_5.bL; i++) {
                    if ( a_11( 21, i) != null ) {
                        // Frame numbers wrap modulo 9 starting from animBase.
                        a( a_8, 21, x, y, ( a_5.bK + i ) % 9 );
                    }
                }
            }

        } else {
            a_5.bL = 9;
        }
        
        a(Layout.LOADING_TITLE, 0, 0);
        a(1, title, 3);
        a();

        a(Layout.LOADING_BAR, 0, 0);
        int w = r(c_2 - 8);
        int fromY = 0;
        a_8.setColor(3154959);
        f(a_8, 0, fromY, c_2, d);

        int x = 4, y = d - 4;
        int barH = d - 8;
        a_8.setColor(16636780);

        // The bar spans from y 4 down to sH - 4; with sH 20, barH is 12 and it fills rows 4 to 16.
        f(a_8, x, y - (barH), w, barH);// filled part of the bar

        a_8.setColor(5981211);
        e(a_8, fromY, fromY, c_2 - 1, d - 1);// status bar border
        e(a_8, fromY + 1, fromY + 1, c_2 - 3, d - 3);// status bar border 2
        
        a_8.setColor(11501616);

        f(a_8, 0, d - 1, c_2 - 1, 1);
        
        a();
    }

	/**
	 * Paints the tiled background, the particles, the player and the HUD
	 * for one frame.
	 */
	private static void X() {

		// Painting also changes game state: it advances player.bg and t_2, clears i_5 entries, and
		// calls a(i, 0) and n_2(i) on slots. Calling this method more or less often than once per
		// tick changes how those values advance.
		Graphics g = a_8;

		a(e_6, 0, 0);

		int shiftY = 0;
		int camX = j_5();
		int camY = k_5();
		int bottomRow = camY / 32 + af - 1;

		// map is shorter than the screen: centre it vertically
		if (bottomRow > aE) {
			// Subtraction binds before the shifts: (bottomRow - aE) * 32 / 2. With three rows too
			// many, the map moves down 48 pixels.
			shiftY = bottomRow - aE << 5 >> 1;
			g.translate(0, shiftY);
		}

		// .....background.........................

		int viewW = ac;
		int viewH = ad;
		int scrollX = j_5();
		int scrollY = k_5();

		b_11(scrollX, scrollY);
		// The shift binds before the &, so this is scrollX & (-scrollX >> 31). The mask is all
		// ones only when scrollX is positive, so zero or negative scroll gives offset 0. With
		// scrollX = 700 and ag = 256, offX = 188 and firstW = 68.
		int offX = (scrollX & -scrollX >> 31) % ag;
		int offY = (scrollY & -scrollY >> 31) % ah;
		int firstW = ag - offX;
		int firstH = ah - offY;

		a(g);

		int clipW = viewW < firstW ? viewW : firstW;
		int clipH = viewH < firstH ? viewH : firstH;

		// the background image is wrapped, so up to four pieces are drawn
		b(g, 0, 0, clipW, clipH);
		c(g, 0, 0, viewW, viewH);
		g.drawImage(a_32, -offX, -offY, 20);

		if (firstH < viewH) {
			b(g, 0, firstH, clipW, viewH - firstH);
			c(g, 0, 0, viewW, viewH);
			g.drawImage(a_32, -offX, firstH, 20);
		}

		if (firstW < viewW) {
			b(g, firstW, 0, viewW - firstW, clipH);
			c(g, 0, 0, viewW, viewH);
			g.drawImage(a_32, firstW, -offY, 20);
		}

		if (firstW < viewW && firstH < viewH) {
			b(g, firstW, firstH, viewW - firstW, viewH - firstH);
			c(g, 0, 0, viewW, viewH);
			g.drawImage(a_32, firstW, firstH, 20);
		}

		b(g);

		// The exact inverse of this translate is applied at 822. Both must keep the same -16
		// offset, or the bands and HUD drawn afterwards move.
		g.translate(-camX, -camY - 16);

		// .......particles drawn behind the player.........
		for (int i = 0; i < 200; i++) {
			if (h_6[i] == -1 || !d_8[i])
				continue;
			switch (h_6[i]) {
			case 1: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);

				// The shift halves (q_3 + al), so each frame is held for two ticks. Values 3 to 5
				// fold back to give the sequence 0,1,2,2,1,0.
				int frame = (q_3[i] + al >> 1) % 6;
				if (frame > 2) {
					frame = 5 - frame;
				}
				a(pg, 16, px, py, frame);
				break;
			}

			case 2: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				av = al;
				if (i_5[i] == 1 && a_5.G_2) {
					px += -4 + x(8);
				}
				a(pg, 26, px, py);
				break;
			}

			case 3:
				a(a_8, 23, t(o_3[i]), t(p_3[i]), 0);
				break;

			case 6: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				boolean dir = i_5[i] != 0;

				py += 4;
				switch (j_6[i]) {
				case 0:
					a(pg, 19, px, py, 0, 1, dir, t_2[i], true, 3);
					break;

				case 1:
					a(pg, 19, px, py, 2, 3, dir, t_2[i], false, 2);
					break;

				case 2:
					if (a(pg, 19, px, py, 8, 5, dir, t_2[i], false, 2)) {
						a(i, (byte) 0);
					}
					break;

				case 4:
					if (a(pg, 19, px, py, 30, 1, dir, t_2[i], false, 5)) {
						a(i, (byte) 0);
					}
					break;
				}
				break;
			}

			case 7: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				int angle = c(a_9(q_3[i], r_3[i]));

				int tipX = px - (v(angle) << 5 >> 18);
				int tipY = py - (u(angle) << 5 >> 18);
				pg.setColor(10066329);
				d(pg, px, py, tipX, tipY - 1);
				pg.setColor(0);
				d(pg, px, py, tipX, tipY);

				// arrow head
				pg.setColor(16724787);
				// Angles run 512 to a turn, so the head flips for angles strictly between a
				// quarter turn and three quarters.
				int head = -2;
				if (angle > 128 && angle < 384)
					head = 2;
				d(pg, tipX, tipY, tipX + head, tipY - head);
				d(pg, tipX, tipY, tipX + head, tipY + head);
				break;
			}

			case 10: {
				// Parsed as (bq != -1 && bq != i) || i != a_25(false). The crosshair shows only on
				// the slot returned by a_25(false), and only when bq is -1 or points at that same
				// slot.
				if (bq != -1 && bq != i || i != a_5.a_25(false))
					break;

				Graphics pg = a_8;
				pg.setColor(16777215);

				int px = t(o_3[i]);
				int py = t(p_3[i]);

				// pulsing crosshair
				int radius = u(al << 5) << 5 >> 18;
				radius += 32;

				int outX = v(al << 3) * radius >> 18;
				int outY = u(al << 3) * radius >> 18;
				// The >> 19 puts the inner end at half the distance of the outer end, so each tick
				// runs from half the radius out to the full radius.
				int inX = v(al << 3) * radius >> 19;
				int inY = u(al << 3) * radius >> 19;

				d(pg, px + outX, py + outY, px + inX, py + inY);
				d(pg, px - outX, py - outY, px - inX, py - inY);

				// 90 degree around...
				int outX2 = v((al << 3) + 128) * radius >> 18;
				int outY2 = u((al << 3) + 128) * radius >> 18;
				int inX2 = v((al << 3) + 128) * radius >> 19;
				int inY2 = u((al << 3) + 128) * radius >> 19;

				d(pg, px + outX2, py + outY2, px + inX2, py + inY2);
				d(pg, px - outX2, py - outY2, px - inX2, py - inY2);
				break;
			}

			case 11:
				a(a_8, 20, t(o_3[i]), t(p_3[i]));
				break;

			case 12:
				if (a_5.o_4()) {
					if (a_5.G_2 && K_2) {
						break;
					}
					int dx = t(o_3[i] - a_5.aV);
					int dy = t(p_3[i] - a_5.aW);
					// Squared distances are compared, which avoids a square root. The sprite is
					// drawn when hyp is below twice range squared, and never for mood 3.
					int hyp = dx * dx + dy * dy;
					int range = t(150000);
					int fov = range * range;

					if (hyp < fov << 1) {
						Graphics pg = a_8;
						int px = t(o_3[i]);
						int py = t(p_3[i]);

						byte mood = i_5[i];
						if (mood != 3 && hyp < fov + fov)
							a(pg, 17, px, py, mood);
					}
				}
				break;

			case 16: {
				Graphics pg = a_8;
				int len = t(z(i)) * 5 / 3;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				pg.setColor(5398374);
				a(pg, px, py, t(q_3[i]), t(r_3[i]), 4);

				int rayLen = len >> 2;
				int ang = u(al * 10) >> 10;
				pg.setColor(1448991);
				// 7 rays stepped 73 apart span 511 units, close to the full 512-unit turn used by
				// the angle mask at 742.
				for (int k = 0; k < 7; k++) {
					int rx = t((u(ang) >> 4) * rayLen);
					int ry = t((v(ang) >> 4) * rayLen);
					a(pg, px + rx, py + ry, px + rx * 5 / 3, py + ry * 5 / 3, 3);
					ang += 73;
				}
				a(pg, 22, px, py);
				break;
			}

			case 18: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				// Integer.MIN_VALUE in q_3 selects the fixed value 1023. Otherwise r_3 = 3 gives
				// 512 and r_3 = 6 gives 1024.
				if (q_3[i] == Integer.MIN_VALUE) {
					c(pg, px, py, 1023);
					break;
				}
				c(pg, px, py, (r_3[i] << 10) / 6);
				break;
			}

			case 19: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				boolean dir = i_5[i] != 0;

				switch (j_6[i]) {
				case 0:
					a(pg, 28, px, py, 0, 1, dir, t_2[i], true, 3);
					break;

				case 1:
					if (a(pg, 28, px, py, 2, 6, dir, t_2[i], false, 1)) {
						a(i, (byte) 0);
					}
					break;

				case 2:
					a(pg, 28, px, py, 28, 4, dir, t_2[i], false, 3);
					break;
				}
				break;
			}

			case 26:
				a(a_8, 27, t(o_3[i]), t(p_3[i]), 0);
				break;

			case 28: {
				Graphics pg = a_8;
				byte type = i_5[i];
				int px = t(o_3[i]);
				int py = t(p_3[i]);

				switch (type) {
				case 5: {
					boolean dir = q_3[i] != 0;
					a(pg, 18, px, py, 38, 3, dir, t_2[i], false, 2);
					break;
				}

				case 6: {
					boolean dir = q_3[i] != 0;
					py += 7;
					a(pg, 19, px, py, 18, 6, dir, t_2[i], false, 2);
					break;
				}

				case 19: {
					boolean dir = q_3[i] != 0;
					py += 13;
					a(pg, 28, px, py, 14, 7, dir, t_2[i], false, 2);
					break;
				}
				}
				break;
			}
			} // switch
		}

		// .......player.........
		AppTHQindi player = a_5;
		if (!player.G_2) {
			int px = t(player.aV);
			int py = t(player.aW);
			py -= 4;

			if (bq != -1) {
				int fromX = t(bs);
				int fromY = t(bt);
				int toX = t(o_3[bq]);
				int toY = t(p_3[bq]);
				int dx = fromX - toX;
				int dy = fromY - toY;
				int len = a(c(dx * dx + dy * dy) >> 2, 16, 32);

				if (bu > 0) {
					a(fromX, fromY, a_5.H_2, 1024 - bu, bv, (len << 8) / 7);
				} else {
					g.setColor(9790252);
					d(g, fromX - 1, fromY, toX, toY);
					g.setColor(4928274);
					d(g, fromX, fromY, toX, toY);
				}
			}

			if (N_2) {
				// The offset 3000 + bu * 32 is applied forward or backward depending on H_2.
				a(t(player.aV + (3000 + (bu << 5)) * (player.H_2 ? 1 : -1)),
						t(player.aW - 25000), a_5.H_2, bu, 0, 950);
			}

			switch (player.c_11) {
			case 0:
				a(g, 14, px, py, 0, 1, player.H_2, player.bg, true, 4);
				break;
			case 1:
				a(g, 14, px, py, 2, 12, player.H_2, player.bg, true, 1);
				break;
			case 2:
				py -= 14;
				a(g, 14, px, py, 26, 1, player.H_2, player.bg, false, 1);
				break;
			case 4:
				a(g, 14, px, py, 44, 5, player.H_2, player.bg, false, 2);
				break;
			case 5:
				a(g, 14, px, py, 28, 3, player.H_2, player.bg, false, 2);
				break;
			case 6:
				// The drawing step itself advances bg here, so this animation runs only while it
				// is painted.
				if (!Q_2 && player.bx == 1 && !g_3()) {
					player.bg++;
				}
				a(g, 14, px, py, 34, 4, player.H_2, player.bg, true, 4);
				break;
			case 9:
				a(g, 14, px, py, 42, 1, player.H_2, player.bg, false, 1);
				break;
			}
		} else {
			int px = t(player.aV);
			int py = t(player.aW);
			py += 4;

			if (L_2 && bk > 0 && player.bx != 2 && !g_3()) {
				player.bg++;
			}

			switch (player.c_11) {
			case 0:
				a(g, 15, px, py, 0, 1, player.H_2, player.bg, true, 4);
				break;
			case 1:
				a(g, 15, px, py, 2, 12, player.H_2, player.bg, true, 1);
				break;
			case 2:
				// This is (bi - bj) >> 1, since subtraction binds first.
				a(g, 15, px, py - t(bi - bj >> 1), 26, 11, player.H_2, player.bg, true, 1);
				break;
			case 3:
				a(g, 15, px, py, 48, 4, player.H_2, player.bg, false, 2);
				break;
			case 4:
				a(g, 15, px, py, 56, 5, player.H_2, player.bg, false, 1);
				break;
			}
		}

		// .......particles drawn in front of the player.........
		for (int i = 0; i < 200; i++) {
			if (h_6[i] == -1 || !d_8[i])
				continue;
			switch (h_6[i]) {
			case 5: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				boolean dir = q_3[i] != 0;

				switch (j_6[i]) {
				case 0:
					a(pg, 18, px, py, 0, 1, dir, t_2[i], true, 3);
					break;

				case 1:
					if (a(pg, 18, px, py, 2, 6, dir, t_2[i], false, 2) && i_5[i] == 1) {
						i_5[i] = 0;
					}
					break;

				case 2:
					a(pg, 18, px, py, 14, 12, dir, t_2[i], true, 1);
					break;

				case 4:
					if (a(pg, 18, px, py, 44, 1, dir, t_2[i], false, 5)) {
						a(i, (byte) 0);
					}
					break;
				}
				break;
			}

			case 13: {
				Graphics pg = a_8;
				byte count = i_5[i];
				int angle = q_3[i];
				av = r_3[i];

				// Subtraction binds before the shift, so this is ((q_2() - r_3[i]) << 10) / y(i).
				// For example, an elapsed 300 with y(i) = 600 gives 512. Above 1023 the slot is
				// passed to n_2 and nothing is drawn.
				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				int color = 10390384;
				int originX = o_3[i];
				int originY = p_3[i];
				int dirX = u(angle) >> 4;
				int dirY = v(angle) >> 4;
				for (int k = 0; k < count; k++) {
					int dist = 10000 + x(15000);
					int life = 512 + x(512);
					int alongX = (dist * dirX >> 10) * progress >> 10;
					int alongY = (dist * dirY >> 10) * progress >> 10;
					int spread = -1024 + x(2048);
					// (-alongY, alongX) is the along vector turned a quarter turn. spread runs
					// from -1024 to 1023, so the sideways offset reaches up to the full length of
					// the along vector.
					int sideX = (-alongY >> 10) * spread;
					int sideY = (alongX >> 10) * spread;
					int partX = originX + alongX + sideX;
					int partY = originY + alongY + sideY;
					int fade;
					// Each particle has its own life, 512 to 1023, and vanishes once progress
					// reaches it. With life 768 and progress 384, fade is 512.
					if (progress < life && (fade = (progress << 10) / life) < 1024) {
						// grows during the first half of its life, then shrinks
						int size = fade * 40 >> 10;
						// Folding at 19 makes the size peak mid-life. fade 512 gives 20, which
						// becomes 19, and fade 1023 gives 39, which becomes 0.
						if (size > 19) {
							size = 39 - size;
						}
						h(pg, t(partX), t(partY), size >> 1, color);
					}
				}
				break;
			}

			case 14: {
				Graphics pg = a_8;
				byte count = i_5[i];
				int angle = q_3[i];
				pg.setColor(3355443);
				av = r_3[i];

				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				int originX = o_3[i];
				int originY = p_3[i];
				int dirX = u(angle) >> 4;
				int dirY = v(angle) >> 4;
				for (int k = 0; k < count; k++) {
					int dist = 20000 + x(35000);
					int life = 512 + x(512);
					int alongX = (dist * dirX >> 10) * progress >> 10;
					int alongY = (dist * dirY >> 10) * progress >> 10;
					int spread = -512 + x(1024);
					int sideX = (-alongY >> 10) * spread;
					int sideY = (alongX >> 10) * spread;
					int partX = originX + alongX + sideX;
					// debris falls under gravity
					int fall = progress * 3000 >> 10;
					// fall reaches about 2997 at the end, and 2997 * 2997 >> 6 is about 140343
					// added to partY, so the drop grows with the square of progress.
					int partY = originY + alongY + sideY + (fall * fall >> 6);
					int fade;
					if (progress < life && (fade = (progress << 10) / life) < 1024) {
						int size = 7 * (1024 - fade) >> 10;
						d(pg, t(partX) - (size >> 1), t(partY) - (size >> 1), size + 1);
					}
				}
				break;
			}

			case 17: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				byte side = i_5[i];
				pg.setColor(0);
				int swing = al % 4 < 2 ? 4 : 0;
				d(pg, px + swing, py + 10, px, py + 5);
				d(pg, px + (side == 0 ? 6 : -6) + swing, py + 10, px, py + 5);
				a(pg, 24, px, py, side == 0 ? 0 : 1);
				break;
			}

			case 20: {
				Graphics pg = a_8;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				// The frame index is t_2 >> 7, so every 128 added moves one frame.
				if (b_4(q_3[i]) > 100 && a_5.bx == 1) {
					t_2[i] += i_5[i];
				}
				a(pg, 29, px, py, t_2[i] >> 7);
				break;
			}

			case 21: {
				Graphics pg = a_8;
				int now = q_2();
				// A zero from q_2() is replaced by a_5.by.
				if (now == 0) {
					now = a_5.by;
				}
				int progress = (now - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				int px = t(o_3[i]);
				int py = t(p_3[i]) - 8;
				av = r_3[i];

				// flash
				int flash = a(progress * 6, 0, 1024);
				if (flash < 1024) {
					int flashLeft = 1024 - flash;
					pg.setColor(16768512);
					int outer = flashLeft * 48 >> 10;
					g(pg, px - outer, py - outer, outer << 1, outer << 1);
					pg.setColor(16777215);
					int inner = flash * 24 >> 10;
					g(pg, px - inner, py - inner, inner << 1, inner << 1);
				}

				// sparks
				av = r_3[i];
				int burst = a(progress * 3, 0, 1024);
				int burstLeft = 1024 - burst;
				if (burst < 1024) {
					for (int k = 0; k < 4; k++) {
						int ang = x(512);
						int dist = 20 + x(20);
						h(pg, px + (t((u(ang) >> 4) * dist) * burst >> 10),
								py + (t((v(ang) >> 4) * dist) * burst >> 10),
								burstLeft * 8 >> 10, 16777215);
					}
				}

				// smoke
				av = r_3[i];
				int smoke = a(progress << 1, 0, 1024);
				int smokeLeft = 1024 - smoke;
				if (smoke < 1024) {
					pg.setColor(d(8621931, 0, smokeLeft >> 2));
					for (int k = 0; k < 6; k++) {
						int ang = 128 + x(256);
						int dist = 40 + x(40);
						int dx = t((u(ang) >> 4) * dist) * smoke >> 10;
						int dy = (t((v(ang) >> 4) * dist * 3) * smoke >> 10)
								+ (smoke * smoke * 24 >> 16);
						int size = ((32 + x(30)) * 24 >> 8) * smokeLeft >> 10;
						f(pg, px + dx, py + dy, size + 1, size + 1);
					}
				}

				// embers
				av = r_3[i];
				int embers = a(progress, 0, 1024);
				int originX = o_3[i];
				int originY = p_3[i];
				// The fixed angle 256 is half of the 512-unit turn.
				int dirX = u(256) >> 4;
				int dirY = v(256) >> 4;
				for (int k = 0; k < 5; k++) {
					int dist = 30000 + x(35000);
					int life = 512 + x(512);
					int alongX = (dist * dirX >> 10) * embers >> 10;
					int alongY = (dist * dirY >> 10) * embers >> 10;
					int spread = -512 + x(1024);
					int sideX = (-alongY >> 10) * spread;
					int sideY = (alongX >> 10) * spread;
					int partX = originX + alongX + sideX;
					int partY = originY + alongY + sideY;
					int color = d(10390384, 0, x(64) + 64);
					int fade;
					if (embers < life && (fade = (embers << 10) / life) < 1024) {
						int size = fade * 72 >> 10;
						if (size > 35) {
							size = 71 - size;
						}
						h(pg, t(partX), t(partY), size >> 1, color);
					}
				}
				break;
			}

			case 22: {
				Graphics pg = a_8;
				byte count = i_5[i];
				av = r_3[i];

				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				int left = 1024 - progress;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				int baseColor = s_3[i];
				for (int k = 0; k < count; k++) {
					int ang = x(512);
					int dist = 30 + x(30);
					int dx = t((u(ang) >> 5) * dist) * progress >> 10;
					int dy = t((v(ang) >> 5) * dist) * progress >> 10;
					pg.setColor(d(baseColor, 16777215, x(255)));
					d(pg, px + dx, py + dy, (left * 6 >> 10) + 1);
				}
				break;
			}

			case 23: {
				Graphics pg = a_8;
				byte count = i_5[i];
				av = r_3[i];

				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				int left = 1024 - progress;
				int px = t(o_3[i]);
				int py = t(p_3[i]);
				for (int k = 0; k < count; k++) {
					int ang = x(512);
					int height = 10000 + x(40000);
					// The & 0x1ff applies to the whole sum and keeps the angle within 0..511.
					int driftX = t(-15000 + x(30000)) + (t(u(ang + (al << 4) & 0x1ff)) >> 3);
					int driftY = t(height) + (t(350000) * progress >> 10);
					int size = (4 + x(4)) * left >> 10;
					pg.setColor(d(3046698, 3425047, x(255)));
					int box = size + 1;
					int boxY = py + driftY - (size >> 1);
					int boxX = px + driftX - (size >> 1);
					f(pg, boxX - (box >> 1), boxY - (box >> 1), box, box);
				}
				break;
			}

			case 24: {
				Graphics pg = a_8;
				av = r_3[i];

				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				int dir;
				int start;
				if (x(2) == 0) {
					dir = 1;
					start = -16;
				} else {
					dir = -1;
					start = 16;
				}
				int px = t(o_3[i]) + ((dir << 5) * progress >> 10) + start;
				int py = t(p_3[i]) + x(16) - 2;
				pg.setColor(0);
				f(pg, px - 2, py, 2, 2);
				// This is (al / 3) & 1, so the middle dot toggles every three ticks.
				f(pg, px, py - ((al / 3 & 1) == 0 ? 2 : 0), 2, 2);
				f(pg, px + 2, py, 2, 2);
				break;
			}

			// This type draws nothing; its slot is only retired once progress passes 1023.
			case 25: {
				av = r_3[i];
				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
				}
				break;
			}

			case 30: {
				Graphics pg = a_8;
				int progress = (q_2() - r_3[i] << 10) / y(i);
				if (progress > 1023) {
					n_2(i);
					break;
				}

				byte count = i_5[i];
				int px = t(o_3[i]);
				int py = t(p_3[i]) - 8;
				av = r_3[i];
				int left = 1024 - progress;
				if (progress < 1024) {
					pg.setColor(d(a_5.z_2 ? c_8(230, 0, 0) : 8425368,
							a_5.z_2 ? c_8(200, 70, 70) : 5398374, left >> 2));
					for (int k = 0; k < count; k++) {
						int ang = 128 + x(256);
						int dist = 40 + x(40);
						int dx = t((u(ang) >> 4) * dist) * progress >> 10;
						int dy = (t((v(ang) >> 4) * dist * 3) * progress >> 10)
								+ (progress * progress * 24 >> 16);
						int size = ((32 + x(64)) * 24 >> 8) * left >> 10;
						f(pg, px + dx, py + dy, size + 1, size + 1);
					}
				}
				break;
			}
			} // switch
		}

		g.translate(camX, camY + 16);

		// black bands above and below a map shorter than the screen
		if (shiftY != 0) {
			g.translate(0, -shiftY);
			g.setColor(0);
			f(g, 0, 0, c_2, shiftY);
			f(g, 0, d - shiftY, c_2, shiftY);
		}

		// .......HUD.........
		if (!a_5.G_2) {
			Graphics hud = a_8;
			int btnX = 16;
			int btnState;

			if (aC == 5) {
				btnState = !t_3 && C_2 ? 0 : 1;
			} else {
				btnState = C_2 ? 0 : 1;
			}
			a(hud, 27, 16, 21, btnState);
			btnX += 30;

			// Buttons 1 to 4 sit at x = 46, 68, 90 and 112. The one equal to aC is forced to state
			// 1 while t_3 is set.
			for (int j = 1; j < 5; j++) {
				int state;
				if (j == aC) {
					state = !t_3 && a_5.n_4(j) ? 0 : 1;
				} else {
					state = a_5.n_4(j) ? 0 : 1;
				}

				a(hud, 23, btnX, 21, state);
				btnX += 22;
			}
			Q();

		} else {

			a_8.translate(0, 0);

			a(a_8, 23, 14, 36, !t_3 && L_2 ? 0 : 1);

			a_8.translate(0, 0);

			if (t_3) {
				Q();
			}

			if (a_5.p_4()) {

				c(a_8(97));
				a(a_31, 0, Integer.toString(bm));

				a(a_31, 1, Integer.toString(bl));

				a_8.translate(0, 0);

				a(0, a_31.toString(), 24);

				a_8.translate(0, 0);
			}

		}

		a();

		T();

	}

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
         f_7 = Clock.systemMillis();
         bK = Clock.randomInt() & 511;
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
            if(a_12[t] != null && a_12[t].isPlaying(true)) {
               busy = true;
               break;
            }
         }

         boolean done = false;
         if(busy) {
            h_3[0] = 1;
            h_3[1] = 0;
         } else {
            long now = Clock.systemMillis();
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
                  } while(worked && Clock.systemMillis() - now < budget);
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
                        if(a_12[t] != null && a_12[t].loadedEntry() != null && a_12[t].loadedEntry().id() == n) {
                           a_12[t].release();
                           a_12[t].entry = null;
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

	// screen tables read by b_7: per table its column count, then the rows
	private static int[][] a_35;

	// the language kept in "gd"
	private static String f_8;

	public void startApp() {
		if (a_5 == null) {
			a_5 = this;
			b_11[0] = "Paused,Pause,Pausa,Pause,Pausa";
			b_11[1] = "Select,W\u00e4hlen,Elegir,Choisir,Scegli";
			b_11[2] = "Exit,Beenden,Salir,Quitter,Esci";
			b_11[3] = "Resume,Weiter,Seguir,Reprendre,Riprendi";
			b_11[4] = "OK,OK,OK,OK,OK";
			c_12();
			q();
			m();
			b_12 = new Image[3];
			for (int n = 0; n < 3; n++) {
				b_12[n] = a_18("/splash" + n);
			}
			// the text boxes: whole text area, below a notice and a short one
			a(new TextBox(), 0, a_3(8, 0, 224, 160), 0, 0, 0);
			a(new TextBox(), 1, a_3(8, 24, 224, 112), 0, 0, 0);
			a(new TextBox(), 2, a_3(8, 0, 224, 96), 0, 0, 0);
			a_3 = new GameCanvas();
			a_4 = Display.getDisplay(this);
			a_24 = new Timer();
			B();
			a(11, false);
			// started as paused, so b(false) schedules the first tick
			H = 2;
			a_4.setCurrent(a_3);
			b(false);
		}
	}

	public void pauseApp() {
		x();
	}

	public void destroyApp(boolean unconditional) {
		if (a_24 != null) {
			a_24.cancel();
		}
		for (int n = 0; n < 1; n++) {
			if (a_12[n] != null) {
				a_12[n].release();
			}
		}
	}

	/** One tick: the pointer state, the sound commands queued since the last tick, a repaint. */
	public void run() {
		synchronized (a_6) {
			G++;
			i_5();
			if (bx == 1) {
				c_17();
			}
			for (int n = 0; n < h_2; n++) {
				int cmd = b_2[n];
				int type = (cmd & 0xf0000000) >> 28;
				if (type >= 1 && type <= 3) {
					a(cmd);
				} else if (type >= 4 && type <= 6) {
					e(cmd);
				} else if (type == 7) {
					l();
				}
			}
			h_2 = 0;
		}
		a_3.requestRepaint();
	}

	/**
	 * One tick of play while the game clock runs: the held directions aU (1 up, 2 right, 4 down,
	 * 8 left) and fire, the player's walk, jump, crouch and fall against the map, its deadly
	 * tiles, the whip and the hooks on hub maps, its animation state, the objects and the camera.
	 */
	private void c_17() {
		al++;
		// the story's time in ticks, which e_8() reads at 16 a second
		if (o_4()) {
			aN++;
		}
		aU = ((b_9 & 1L << 12) != 0 ? 1 : 0) | ((b_9 & 1L << 15) != 0 ? 2 : 0)
				| ((b_9 & 1L << 13) != 0 ? 4 : 0) | ((b_9 & 1L << 14) != 0 ? 8 : 0);
		if (bq != -1 && !G_2 && c_11 != 4) {
			d_12();
		} else if (c_11 != 4) {
			// crouching keeps the feet where they are; standing up needs room above the head
			int standing = o_2();
			if ((aU & 4) != 0 && J_2 && a_33 != 2) {
				a_33 = 2;
				aW += standing - o_2() >> 1;
			} else if ((aU & 4) == 0 && a_33 == 2) {
				a_33 = 1;
				aW -= o_2() - standing >> 1;
				if (a_24(true)) {
					a_33 = 2;
					aW += o_2() - standing >> 1;
				}
			}
			int direction = f(aU);
			bb = a_33 == 2 ? 0 : direction * s(4);
			if (direction != 0) {
				H_2 = direction > 0;
			}
			aV += bb;
			if (bb != 0 && b_12(bb < 0)) {
				aV = bb < 0 ? s(aX + 1 << 5) + (n_3() >> 1) : s(aZ << 5) - (n_3() >> 1) - 1;
			}
			if ((aU & 1) != 0 && J_2 && a_33 != 2) {
				bc = -s(14);
			}
			bc = c(bc + 1843, s(12));
			aW += bc;
			J_2 = false;
			if (bc >= 0) {
				if (a_24(false) && c_11 != 4) {
					aW = s(ba << 5) - (o_2() >> 1);
					bc = 0;
					J_2 = true;
				}
			} else if (a_24(true)) {
				aW = s(aY + 1 << 5) + (o_2() >> 1);
				bc = 0;
			}
			if (c_11 != 4) {
				K();
			}
			int hook;
			if (!G_2 && c_13(16) && !J_2 && c_11 != 4 && (hook = a_25(true)) != -1) {
				// fire in the air grabs the hook above: the rope's length br, its angle bv (bf
				// in 64ths) from straight down and its turn bw in 64ths a tick
				bq = hook;
				int dx = aV - o_3[hook];
				int dy = aW - (o_2() >> 1) - p_3[hook];
				br = a(o(e(dx >> 6, dx >> 6) + e(dy >> 6, dy >> 6)) << 6, s(48), s(160));
				bf = c(a_9(dy, dx)) << 6;
				bw = 0;
				bu = 0;
				a((byte) 6);
			} else if (!G_2 && c_13(16) && !N_2 && c_11 != 4) {
				int whip = a((byte) 8, aV + (H_2 ? s(16) : -s(16)), aW - s(20));
				if (whip != -1) {
					q_3[whip] = H_2 ? 25000 : -25000;
					r_3[whip] = 6;
					N_2 = true;
				}
			}
			if (c_11 != 4) {
				a(!J_2 ? (byte) (G_2 ? 3 : 2) : N_2 ? (byte) 5 : a_33 == 2 && G_2 ? (byte) 2 : direction != 0 ? (byte) 1 : (byte) 0);
			}
		}
		be = aV;
		L();
		c(aV, aW, 64, 64);
		a(true);
	}

	// hanging from hook bq: the rope swings under gravity, left and right push it, up or fire
	// lets go with the swing's upward speed
	private void d_12() {
		a((byte) 6);
		bw -= (9612000 / br) * u(bf >> 6) >> 16;
		bw += f(aU) * 8;
		bw -= bw >> 6;
		bf += bw;
		bv = bf >> 6;
		aV = o_3[bq] + e(br, u(bv) >> 4);
		aW = p_3[bq] + e(br, v(bv) >> 4) + (o_2() >> 1);
		if (f(aU) != 0) {
			H_2 = f(aU) > 0;
		}
		M();
		if ((aU & 1) != 0 || c_13(16)) {
			bc = -(br / 5215 * bw) * u(bv) >> 16;
			bq = -1;
			a((byte) 2);
		}
	}

	// reads "/tables": the table count, then per table its row count, column count and ints,
	// then the nine node bytes j_5 of each of the 76 screens
	private static void c_12() {
		try {
			DataInputStream stream = new DataInputStream(a_5.getClass().getResourceAsStream("/tables"));
			int count = stream.readUnsignedByte();
			a_35 = new int[count][];
			a_23 = new short[count];
			for (int table = 0; table < count; table++) {
				int rows = stream.readUnsignedShort();
				int cols = stream.readUnsignedByte();
				int[] data = new int[1 + rows * cols];
				data[0] = cols;
				for (int n = 1; n < data.length; n++) {
					data[n] = stream.readInt();
				}
				a_23[table] = (short) rows;
				a_35[table] = data;
			}
			for (int screen = 0; screen < 76; screen++) {
				stream.readFully(j_5[screen]);
			}
			stream.close();
		} catch (Exception ex) {
		}
	}

	static final int b_7(int table, int row, int col) {
		int[] data = a_35[table];
		return data[1 + row * data[0] + col];
	}

	// selected list row of screen K, the row count, row selection and a row's label
	private static int d_4() {
		return k_3[K];
	}

	private static int e_3() {
		return M;
	}

	private static void h_3(int row) {
		k_3[K] = row;
		a(true);
	}

	private static String d_5(int row) {
		return b_2(m_2[row]);
	}

	/**
	 * Key bits of b_9 (held), c_8 (pressed) and d_6 (released) since the last frame: 0..9 the
	 * digits, 10 '*', 11 '#', 12 up, 13 down, 14 left, 15 right, 16 fire, 17 and 18 the left and
	 * right soft keys. The digits 2, 4, 6, 8 and 5 stand for the arrows and fire too.
	 */
	static void b(int keyCode, boolean down) {
		// the left soft key resumes a paused game, as the overlay's label says
		if (down && keyCode == -6 && g_3()) {
			b(false);
			return;
		}
		long bits = 0L;
		if (keyCode >= 48 && keyCode <= 57) {
			bits = 1L << keyCode - 48;
		} else if (keyCode == 42) {
			bits = 1L << 10;
		} else if (keyCode == 35) {
			bits = 1L << 11;
		}
		if (keyCode == 50 || keyCode == -1) {
			bits |= 1L << 12;
		} else if (keyCode == 56 || keyCode == -2) {
			bits |= 1L << 13;
		} else if (keyCode == 52 || keyCode == -3) {
			bits |= 1L << 14;
		} else if (keyCode == 54 || keyCode == -4) {
			bits |= 1L << 15;
		} else if (keyCode == 53 || keyCode == -5) {
			bits |= 1L << 16;
		} else if (keyCode == -6) {
			bits |= 1L << 17;
		} else if (keyCode == -7) {
			bits |= 1L << 18;
		}
		synchronized (a_6) {
			if (down) {
				b_9 |= bits;
				c_8 |= bits;
			} else {
				d_6 |= bits;
			}
			// e_5, f_5 and g_5 hold the same for each character 0..255, a bit each
			if (keyCode >= 0 && keyCode < 256) {
				byte bit = (byte) (1 << (keyCode & 7));
				if (down) {
					e_5[keyCode >> 3] |= bit;
					f_5[keyCode >> 3] |= bit;
					c_14(keyCode);
				} else {
					g_5[keyCode >> 3] |= bit;
				}
			}
		}
	}

	// the characters typed last, for the key sequences of the test aids
	private static final StringBuffer c_15 = new StringBuffer();

	/**
	 * The test aids, each started by a key sequence: *#1 the text check and its report, *#2 the
	 * TST overlay, *#3 the text panel of all strings (# pages it), *#4 the unlock-all state.
	 */
	private static void c_14(int key) {
		if (b_8 != null && key == 35) {
			p = (p + 1) % 20;
			a(true);
		}
		c_15.append((char) key);
		if (c_15.length() > 3) {
			c_15.deleteCharAt(0);
		}
		String typed = c_15.toString();
		if (typed.equals("*#1")) {
			b_3();
		} else if (typed.equals("*#2")) {
			b = b_10();
		} else if (typed.equals("*#3")) {
			if (b_8 == null) {
				StringBuffer text = new StringBuffer();
				for (int n = 0; n < 135; n++) {
					if (a_15[n] != null) {
						text.append(n).append(' ').append(a_15[n]).append('|');
					}
				}
				b_8 = text.toString();
				o = 1;
				p = 0;
			} else {
				b_8 = null;
			}
		} else if (typed.equals("*#4")) {
			V_2 = !V_2;
			h_6();
		} else {
			return;
		}
		c_15.setLength(0);
		a(true);
	}

	// a key of the hidden keypad, pressed and released
	private static void b_6(char key) {
		b(key, true);
		b(key, false);
	}

	private static boolean c_13(int bit) {
		return (c_8 & 1L << bit) != 0;
	}

	private static void t() {
		b_9 = 0L;
		c_8 = 0L;
		d_6 = 0L;
		for (int n = 0; n < 32; n++) {
			e_5[n] = 0;
			f_5[n] = 0;
			g_5[n] = 0;
		}
	}

	// the left soft key, and fire where it is not the whip's, take the node of slot 0, the
	// right soft key that of slot 1
	private static void d_10(boolean fire) {
		if ((fire && c_13(16) || c_13(17)) && h() != -128) {
			L = h();
		} else if (c_13(18) && i() != -128) {
			L = i();
		}
	}

	/** Runs an event code of the screen tables. */
	private static void k_2(int code) {
		switch (code) {
		case 1:
			// carousel menu: left and right slide it
			a_5.q_4(c_13(14) ? -1 : c_13(15) ? 1 : 0);
			d_10(true);
			break;
		case 2:
			// list: up and down move the selection round
			if (M > 0 && (c_13(12) || c_13(13))) {
				h_3((d_4() + (c_13(12) ? M - 1 : 1)) % M);
			}
			d_10(true);
			break;
		case 3:
			// text: up and down page the text box
			if (a_30 != null && c_13(12)) {
				a_30.pageUp();
			} else if (a_30 != null && c_13(13)) {
				a_30.pageDown();
			}
			y();
			d_10(true);
			break;
		case 4:
			// language list: up and down choose, select and exit as its soft keys say
			if (c_13(12) || c_13(13)) {
				g_2(w + (c_13(12) ? -1 : 1));
				a(true);
			}
			if (c_13(16) || c_13(17)) {
				L = 61;
			} else if (c_13(18)) {
				L = 62;
			}
			break;
		case 5:
			// the chosen language: its strings and font characters are read again, with no sound
			// holding up the loader
			k();
			for (int n = 0; n < 135; n++) {
				a_15[n] = null;
				f_2[n] = 0;
			}
			n();
			r();
			i = 0;
			break;
		case 6:
		case 7:
			// the answer to the sound question is kept
			d_13(code == 6);
			k_2(13);
			break;
		case 8:
			// fonts and strings
			a_5.a(1, 0, false);
			break;
		case 9:
			// the menus and their music
			a_5.a(3, 0, true);
			break;
		case 10:
			d_13(!a_13[1]);
			a(true);
			break;
		case 11:
			// the menus are up: a language chosen later goes back to them
			Y_2 = true;
			break;
		case 12:
			// the sound screen: left and right switch the sound, fire does through node 0
			if (c_13(14) || c_13(15)) {
				k_2(10);
			}
			d_10(true);
			break;
		case 13:
			a_5.G();
			b("gd");
			break;
		case 14:
			d_13(a_5.aJ != 0);
			break;
		case 15:
			// the sound question starts on the answer kept last, on yes the first time
			h_3(a_7 != null && a_5.aJ == 0 ? 1 : 0);
			break;
		case 16:
		case 17:
		case 18:
			// a help topic
			C = code - 16;
			break;
		case 19:
			k();
			break;
		case 20:
			h_5(-1);
			break;
		case 21:
			// the fonts and the saved progress and settings, while the splash is up
			a_5.a(1, 1, false);
			break;
		case 22:
			// the language list starts on the language kept last
			if (f_8 != null && a(d_7, f_8) >= 0) {
				g_2(a(d_7, f_8));
			}
			break;
		case 23:
			b("gd");
			break;
		case 24:
			// a new story from the first hub map
			a_5.bz = 1;
			a_5.y_2 = true;
			a_5.G_2 = false;
			break;
		case 25:
			// the story where it was left
			a_5.bz = 1;
			a_5.G_2 = false;
			break;
		case 26:
			// the story reset, its first hub map and the save
			a_5.a(5, 2 | 8 | 64, true);
			break;
		case 27:
			// the hub map or the room, with its music
			a_5.a(a_5.G_2 ? 69 : 5, 8, true);
			break;
		case 28:
			a_5.c(true);
			break;
		case 29:
			a_5.d(true);
			break;
		case 30:
			x();
			break;
		case 31:
		case 32:
			// into a room, or back to the hub map
			a_5.G_2 = code == 31;
			break;
		case 33:
			// the next chapter, or the end of the story with its best time
			AppTHQindi app = a_5;
			app.aK++;
			app.aM = 0;
			app.G_2 = false;
			if (app.n_5()) {
				if (app.aO == 0 || app.aN < app.aO) {
					app.aO = app.aN;
				}
				app.y_2 = false;
			}
			b("gd");
			break;
		case 34:
			// the picture of the next chapter, and the save
			a_5.a(21, 16 | 64, true);
			break;
		case 35:
			a_5.bz = 2;
			break;
		case 36:
			// the room picked in the list
			D = d_4();
			break;
		case 37:
			// in play fire is the whip's
			d_10(false);
			break;
		default:
			break;
		}
	}

	// sound on or off in all three groups
	private static void d_13(boolean on) {
		for (int slot = 0; slot < 3; slot++) {
			a(on, slot);
		}
	}

	// plays a sound in its group
	private static void i_2(int id) {
		if (a_11[id] != null) {
			b(a_11[id].group() + 1, id, 100, 0);
		}
	}

	private static Image a_18(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception ex) {
			return null;
		}
	}

	// "gd": the progress, the sound setting and the language kept last; a_7 holds the record
	private static void a_15(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			a_7 = store.getRecord(1);
			store.closeRecordStore();
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(a_7));
			AppTHQindi app = a_5;
			app.y_2 = stream.readBoolean();
			app.aK = stream.readInt();
			app.aL = stream.readInt();
			app.aM = stream.readInt();
			app.aN = stream.readInt();
			app.aO = stream.readInt();
			for (int n = 0; n < 16; n++) {
				app.y_3[n] = stream.readInt();
			}
			app.aJ = stream.readInt();
			f_8 = stream.readUTF();
		} catch (Exception ex) {
		}
	}

	private static void b(String name) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(bytes);
			AppTHQindi app = a_5;
			stream.writeBoolean(app.y_2);
			stream.writeInt(app.aK);
			stream.writeInt(app.aL);
			stream.writeInt(app.aM);
			stream.writeInt(app.aN);
			stream.writeInt(app.aO);
			for (int n = 0; n < 16; n++) {
				stream.writeInt(app.y_3[n]);
			}
			stream.writeInt(app.aJ);
			stream.writeUTF(c_9 == null ? "" : c_9);
			byte[] data = bytes.toByteArray();
			a_7 = data;
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	// big-endian 16-bit values: signed, unsigned, and written
	static final short a_17(byte[] data, int pos) {
		return (short) (data[pos] << 8 | data[pos + 1] & 0xFF);
	}

	private static int b(byte[] data, int pos) {
		return (data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF;
	}

	private static void c(byte[] data, int pos, int value) {
		data[pos] = (byte) (value >> 8);
		data[pos + 1] = (byte) value;
	}

	/*
	 * A bitmap font (f_4[id], type 1) is 14 bytes: 0 type, 1 device font style (type 0), 2 line
	 * spacing, 3 glyph offset from the top of the line, 4 baseline, 5 offset below the glyphs, 6
	 * accent offset, 7 glyph layout, 8 accent layout, 9 accents drawn, 10 unused, 11 spacing
	 * between characters, 12 own advance table, 13 character table.
	 */
	private static int b(byte[] info) {
		return info[7];
	}

	private static int a(byte[] info) {
		return info[8];
	}

	private static int m(int id) {
		return j(b(f_4[id])) + f_4[id][2];
	}

	// the range of start, end, offset triples holding the character, -1 for none
	private static int a(short[] ranges, char ch) {
		for (int n = 0; n < ranges[24]; n++) {
			if (ch >= ranges[n * 3] && ch <= ranges[n * 3 + 1]) {
				return n;
			}
		}
		return -1;
	}

	// the glyph of a character: -1 draws nothing, -2 is missing from the font
	private static int b(int id, char ch) {
		int table = f_4[id][13];
		short[] ranges = a_21[table];
		int range;
		if (ranges == null || (range = a(ranges, ch)) < 0) {
			return -2;
		}
		return d_5[table][ranges[range * 3 + 2] + ch - ranges[range * 3]];
	}

	// the advance of a character, from the font's own table or the glyph width
	private static int c(int id, char ch) {
		if (f_4[id][12] == 1) {
			short[] ranges = c_7[id];
			int range = a(ranges, ch);
			if (range >= 0) {
				return g_4[id][ranges[range * 3 + 2] + ch - ranges[range * 3]];
			}
		}
		return i(b(f_4[id]));
	}

	private static int d(int id, char ch) {
		return f_4[id][11];
	}

	private static int b(int id, Object data, int offset, int length) {
		int width = 0;
		for (int n = offset; n < offset + length; n++) {
			char ch = data instanceof String ? ((String) data).charAt(n) : ((char[]) data)[n];
			width += c(id, ch);
			if (n + 1 < offset + length) {
				width += d(id, ch);
			}
		}
		return width;
	}

	// a_27 becomes the letter of the tag "{x}" around pos, or 0
	private static void a(String s, int pos) {
		a_27 = pos > 0 && pos + 1 < s.length() && s.charAt(pos - 1) == '{' && s.charAt(pos + 1) == '}'
				? s.charAt(pos) : 0;
	}

	// whether the text carries tags
	private static boolean a_21(String s) {
		return s.indexOf('{') >= 0;
	}

	/**
	 * Draws one line of a text, its tags and line marks left out, at x within the width by the
	 * horizontal anchor; y and the vertical anchor go to the glyph drawer. A line that follows an
	 * "{i}" tag is indented by one tab stop. marked is a character drawn marked, -1 for none, and
	 * nothing marks one.
	 */
	static final void a(Graphics graphics, int font, String s, int start, int length, int marked, int x,
			int y, int anchor, boolean tags, int width) {
		char[] line = new char[length];
		int count = 0;
		for (int n = start; n < start + length; n++) {
			char ch = s.charAt(n);
			if (tags && ch == '{') {
				while (n < start + length - 1 && s.charAt(n) != '}') {
					n++;
				}
			} else if (ch != '|' && ch != '\u00ad' && ch != '\u200b') {
				line[count++] = ch;
			}
		}
		while (count > 0 && line[count - 1] == ' ') {
			count--;
		}
		a(s, start - 2);
		if (a_27 == 'i') {
			x += ScreenSize.width / 10;
		}
		if ((anchor & 8) != 0) {
			x += width;
		} else if ((anchor & 1) != 0) {
			x += width >> 1;
		}
		a(font, graphics, line, 0, count, x, y, anchor);
	}

	// 20.12 fixed point: product, quotient, square root, and the angle in 512ths of a turn of the
	// ratio (x - |y|) / (x + |y|), as 80 r - 16 r^3, the cubic fit of atan
	private static int e(int a, int b) {
		return (int) ((long) a * b >> 12);
	}

	private static int f(int a, int b) {
		return (int) (((long) a << 12) / b);
	}

	private static int o(int value) {
		return value <= 0 ? 0 : (int) Math.sqrt((double) value * 4096);
	}

	private static int p(int ratio) {
		return 80 * ratio - 16 * e(e(ratio, ratio), ratio) >> 12;
	}
}
