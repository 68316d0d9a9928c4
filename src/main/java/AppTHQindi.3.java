import java.io.DataInputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable {
    static AppTHQindi a_5;
    private static int b;
    private static Graphics a_8;
    private static int d;
    private static int e;
    private static int f;
    protected static final Object[] a_10 = new Object[19];
    private static i[] a_11 = new i[19];
    private static d[] a_12 = new d[1];
    private static int[] h_3;
    private static byte[] b_5;
    private static DataInputStream a_17;
    private static int i;
    private static int j_2;
    private static int k;
    private static boolean c_4;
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
    private static int q;
    private static int r;
    private static int[] j_4;
    private static int v;
    private static int w;
    private static int z;
    private static int bs;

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
                        pos += count << 2;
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
}
