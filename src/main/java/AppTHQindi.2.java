import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {

	static AppTHQindi a_5;

	private static Object a_6 = new Object();

	private static byte[] a_7;

	private static int b;

	private static Graphics a_8;

	private static int d;

	private static int f;

	private static int[] a_9 = new int[72];

	private static int g;

	private static final int[] b_2 = new int[16];

	protected static final Object[] a_10 = new Object[19];

	private static i[] a_11 = new i[19];

	private static d[] a_12 = new d[1];

	private static boolean[] a_13 = {false, true, false};

	private static boolean b_3;

	private static int[] c_3 = {0, 1, 0};

	private static int[] d_2 = {0, 1, 0};

	private static boolean[] b_4 = new boolean[3];

	private static int[] e_2 = {-1, -1, -1};

	private static String[] a_15 = new String[135];

	private static final int[] f_2 = new int[135];

	static String a_16;

	private static int[] h_3;

	private static byte[] b_5;

	private static DataInputStream a_17;

	private static int i;

	private static int j_2;

	private static int k;

	private static byte[][] a_19;

	private static Image[] a_20;

	private static int l;

	private static int n;

	private static short[][] b_7;

	private static byte[][] f_4;

	private static short[][] c_7;

	private static int o;

	private static int p;

	private static int s;

	private static String c_9;

	private static int z;

	private static int bs;

	// === Track/stream handling ===

	private static final byte[] a(i loader) {
		try {
			// The stream only moves forward and k holds its current offset, so entries must be
			// read in ascending offset order.
			a_17.skipBytes(loader.d() - k);
			byte[] B;
			B = new byte[a_17.readInt()];
			a(a_17, B, 0, B.length);
			// This is the offset just past the 4-byte length and its payload.
			k = loader.d() + 4 + B.length;
			return B;
		} catch (Exception E) {
			return null;
		}
	}

	// True if slot extId is still unloaded and refers to the same entry as slot i.
	private static final boolean b(int i, int extId) {
		return (a_10[extId] == null && a_11[extId] != null && a_11[extId].e() == i);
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

		i loader = a_11[ext];
		if(loader == null) {
			return;
		}

		d track = a_7(ext);
		if(track == null) {
			return;
		}

		int j = track.a_3;

		b(l + 3 + 1, 63, 0, 0);

		if(loader.a_4()) {
			b(l + 0 + 1, ext, j, 0);
		}
	}

	private static boolean b(int ext) {
		return a_11[ext] != null && (AppTHQindi.b_7(6 + 1, ext, 0) & AppTHQindi.i) != 0;
	}

	private static final d a_7(int extId) {
		d d1;
		int i = 0, m = 1, n;
		while(i < m) {
			n = i++;
			if((d1 = a_12[n]) != null && d1.a_5() != null && d1.a_5().a_3() == extId && d1.a_3(true)) {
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
							if (a_12[tt].a_5() != null) {
								if (a_12[tt].a_5().b() == slot) {
									a_12[tt].a();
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
						if (a_12[tt].a_5() != null) {
							if (a_12[tt].a_5().b() == slot) {
								a_12[tt].a(false);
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
									limits = a.b_2;
									break;
								case 5:
									limits = a.d_2;
									break;
								case 13:
									limits = a.f_2;
									break;
								case 14:
									limits = a.g_2;
									break;
								case 17:
									limits = a.j;
									break;
								case 23:
									limits = a.k;
									break;
								case 31:
									limits = a.n_2;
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
				short code = Short.parseShort(hex.trim(), 16);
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
		return AppTHQindi.b_4(h.b()) % i;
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

		while(i < j - 1) {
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
}
