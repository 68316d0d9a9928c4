import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable
{
	static AppTHQindi a_5;
	private static int b;
	private static Graphics a_8;
	private static int c_2;
	private static int d;
	private static int f;
	private static int[] a_9 = new int[72];
	private static int g;
	private static boolean[] b_4 = new boolean[3];
	private static boolean g_3;
	private static long c_8;
	private static int t;
	private static int u;
	private b a_25;
	private static int v;
	private static int x;
	private static int y;
	private static int z;
	private static String[] b_11;
	private static boolean n_2;
	private static int Q;
	private static boolean q_2;
	private static int T;
	private static int X;
	private static int ac;
	private static int ad;
	private static long e_6;
	private static int af;
	private static int ag;
	private static int ah;
	private static StringBuffer a_31;
	private static int al;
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
	private static int aC;
	private static int aE;
	private static Image a_32;
	private boolean z_2;
	private static boolean C_2;
	private boolean G_2 = true;
	private boolean H_2;
	private byte c_11;
	private int aV;
	private int aW;
	private int bg;
	private static int bi;
	private static int bj;
	private static boolean K_2;
	private static boolean L_2;
	private static int bk;
	private static int bl;
	private static int bm;
	private static int bq;
	private static int bs;
	private static int bt;
	private static int bu;
	private static int bv;
	private static boolean N_2;
	private static boolean Q_2;
	private int bx;
	private int by;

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

}
