import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet  implements Runnable
{
	static AppTHQindi a_5;
	private static int b;
	private static Graphics a_8;
	private static int c_2;
	private static int d;
	private static int e;
	private static int f;
	private static final int[] b_2 = new int[16];
	private static boolean[] b_4 = new boolean[3];
	private static int[] h_3;
	private static int i;
	private static boolean h_4;
	private static Image[] a_20;
	private static byte[] d_4;
	private static byte[][] d_5;
	private static long b_9;
	private static int s;
	private static int t;
	private static int u;
	private static short[] a_23;
	private b a_25;
	private static int v;
	private static String d_7;
	private static final j[] a_26;
	private static char a_27;
	private static int B;
	private static int C;
	private static int D;
	private static int E;
	private static int F;
	private static final h a_29;
	private static int K;
	private static int L;
	private static int[] l_2;
	private static int[] m_2;
	private static int M;
	private static int N;
	private static int O;
	private static int P;
	private static int Q;
	private static int R;
	private static boolean p_2;
	private static boolean q_2;
	private static boolean r_2;
	private static int S;
	private static int T;
	private static int U;
	private static Object b_13;
	private static int ac;
	private static int ad;
	private static boolean[] c_10;
	private static StringBuffer a_31;
	private static StringBuffer b_14;
	private static int al;
	private static int an;
	private static int ao;
	private static int[] o_3;
	private static int[] p_3;
	private static int[] q_3;
	private static byte[] h_6;
	private static byte[] j_6;
	private static boolean t_3;
	private static int aw;
	private static int ax;
	private static int ay;
	private static int az;
	private static int aA;
	private static int aB;
	private static int aC;
	private int aK;
	private int aL;
	private int[] y_3 = new int[16];
	private int aM;
	private int aO;
	private static boolean D_2;
	private boolean H_2;
	private int aV;
	private int aW;
	private static int bs;
	private static int bt;
	private static int[][] a_34;
	private static int[][] b_18;
	private static int[] z_3;
	private static int[] A_3;
	private int bx;
	private h b_19 = new h(AppTHQindi.a_29);
	private int bz;
	private static int bA;
	private static String e_7;
	private static int bC;
	private static int bD;
	private static int bE;
	private static int bF;
	private static int bG;
	private static int bH;
	private static boolean T_2;
	private static boolean U_2;
	private static boolean V_2;
	private static String g_6;
	private long f_7;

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
								H_2 = !H_2;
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
		return a_5.b_19.a();
	}

	private void c(boolean z)
	{
		b_19.a_4();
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
		b_19.b_2();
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
			f(g, centerX - radius, centerY - radius, radius, radius);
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
		if (a_29.a() - bC < bD)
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
		j ptrsp;
		if ((ptrsp = a_20()) == null)
		{
			return;
		}
		a(a.f_2, 0, arg2);
		ptrsp.a_4 = true;
		ptrsp.a(a_8);
		a();
		a(a.h, 0, arg2);
		if (j.a_3())
		{
			O();
			// Pointer input only counts within one screen size beyond each edge.
			if (j() && T >= -c_2 && T <= c_2 << 1 && U >= -d && U <= d << 1)
			{
				ptrsp.a();
			}
		}
		a();
		a(a.e, 0, arg2);
		if (j.b_2())
		{
			P();
			if (j() && T >= -c_2 && T <= c_2 << 1 && U >= -d && U <= d << 1)
			{
				ptrsp.b();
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
		int current = a_29.a();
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
				a(a_8, 12, (c_2 >> 1) - (textW >> 1) - 20 - 10, a.a - a.b + 18, mark - 1);
			}
			a(a_8, 0, a.a - a.b, c_2, d, a_31.toString(), 0, 0, 17);
			offset = 0 - a.b;
		}
		if (aO != 0 && K == 1 && a_8(51).equals(d_5(d_4())))
		{
			a(a_8, 0, a.a - a.b + offset, c_2, d, e_8(aO), 0, 0, 17);
			s = a_8(104);
			offset = (offset << 1) - a.b;
		}
		if (s != null)
		{
			a(a_8, 0, a.a - a.b + offset, c_2, d, s, 0, 0, 17);
		}
	}

	private static void e(String s)
	{
		a(a.n_2, 0, 0);
		a(a_8, 0, 0, c_2, d, s, 0, 1, 17);
		a();
	}

	private static void T()
	{
		a(a.l_2, 0, 0);
		a(a.m_2, 0, 0);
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
}
