import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AppTHQindi extends MIDlet implements Runnable 
{
    protected static f textBox;
    static AppTHQindi instance;
    private static int minY;
    private static Graphics g;
    private static int sW;
    private static int sH;
    private static int relX;
    private static int tabW;
    private static int tabH;
    private static final int TEMP_INTS_SIZE = 16;
    private static final int[] tempInts = new int[TEMP_INTS_SIZE];
    private static final int MAX_IMAGES = 19;
    private static i[] imgs = new i[MAX_IMAGES];

    private static final int S_NONE  = 0;
    private static final int S_FOCUS = 1;
    private static int[] scrollW = new int[] { S_NONE, S_FOCUS, S_NONE };
    private static int[] scrollH = new int[] { S_NONE, S_FOCUS, S_NONE };
    private static int[] scrollDownGap = new int[] { -1, -1, -1 };

    private final static int CHARS_SIZE = 135;
    private static final int[] chars = new int[CHARS_SIZE];
    private static int[] charWidths = new int[129];

    private static int[] textBuffIntsStart;
    private static byte[] textBuffBytes;
    private static int textBuffPos;
    private static int cursorPos;
    private static boolean alwaysShowCursor;
    private static boolean cursorVisible;
    private static byte[][] imageDefs;
    private static byte[] langData;
    private static byte[][] stringTable;
    private static byte[][] resourceTable;

    private static int tick;
    private static char keyChar;
    private static int lastKey;
    private static int pendingIndex;
    private static int[] kinds;
    private static int kindCount;
    private static int smoothScrollTop;
    private static int smoothScrollTarget;
    private static int dragAnchorY;
    private static int touchX;
    private static int touchY;
    private static int touchMode;
    private static int dragOrigScroll;
    private static int visibleRows;
    private static int[] extraInts;
    private int downBuffer;
    private static int listTop;
    private static int yOffset;
    private static boolean hasKeys;
    private static String widestLabel;
    private int animBase;
    private int animCount;
    private long lastAnimTime;
    private boolean animLoop;

    private void drawCurrent() {
        drawNotice(a_8(downBuffer), true, true);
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
            xTo += sW >> 1;

            a( a.a_3, 0, 0 );
            S();
            
            String text = f_7(buffIndex);
            int arrowW = a(0, text);
            int xTopLeft = xFrom;
            xTopLeft -= arrowW >> 1;
            xTopLeft -= yOffset;
            int xStart = xTopLeft;
            text.equals(widestLabel);
            b(0, text, xTopLeft + xTo, (sH >> 1) - 1, Graphics.LEFT | Graphics.VCENTER);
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
                if ( xTopLeft > sW && increment == 1  ) {
                    // right side is full: go on with the items left of the focused one
                    buffIndex = i - 1;
                    xTopLeft = xStart;
                    increment = -1;
                    continue;
                }
                // This is the loop's only exit. Every step moves xTopLeft by at least 16 pixels,
                // so the leftward pass always reaches it.
                if ( xTopLeft < (-sW >> 1) ) break;
                
                int itemW = a(1, text);
                int width = itemW + 16;
                // Going left, the item's left edge is found before drawing. Setting width to 0
                // keeps the later add from moving back right.
                if ( increment == -1 ) {
                    xTopLeft -= width;
                    width = 0;
                }
                if ( j() && a_27( touchX, touchY, xTopLeft + xTo, 0, itemW, sH  ) ) {
                    // The offset is taken from the unwrapped index, so items left of the focused
                    // one give negative values such as -1.
                    instance.q_4(buffIndex - i);
                }
                b(1, text, xTopLeft + xTo, (sH >> 1) - 1, Graphics.LEFT | Graphics.VCENTER);
                xTopLeft += width;
                buffIndex += increment;
            } while (true);
            // The focused item's hit area is centred on the screen.
            xTopLeft = (sW >> 1) - (arrowW >> 1);
            if ( j() && a_27( touchX, touchY, xTopLeft, 0, arrowW, sH  ) ) {
                pendingIndex = h();
            }
            a();

            d(txt);
        } 
    }

    private static void drawBackdropOnly(boolean fillYstart) {
        a( a.b_2, 0, 0);
        d(0);
        
        int xPart2 = 0;
        int reserved = a.c_3 + a.d;
        int intFreeSpace = sH - 296;
        // Only when the space left beside the 296-pixel area is smaller than the reserved height
        // does the offset become negative. With sH 320 and reserved 40 it is 24 - 40 = -16, so the
        // image is drawn at y 336.
        if ( intFreeSpace < reserved ) {
            xPart2 += (intFreeSpace - reserved);
        }

        a(g, 1, sW >> 1, sH - xPart2);
        
        if ( fillYstart ) {
            int shift = 0;
            int reservedTop = a.c_3 + a.d;
            int freeTop = sH - 296;
            if ( freeTop < reservedTop ) {
                shift += (freeTop - reservedTop);
            }
            int top = sH - shift - 296;
            // Clears the low bit so tiling starts on an even row; a top of 25 becomes 24.
            int y = top - (top & 1);
            Graphics g2 = g;

            // One extra 32-pixel column covers widths that are not a multiple of 32; for sW 240
            // that is 8 tiles, or 256 pixels. Ten rows cover 320 pixels.
            int nMiddleTiles = 1 + (sW / 32);
            for (int ch = 0; ch < 10; ch++) {
                for (int cw = 0; cw < nMiddleTiles; cw++) {
                    a(g2, 10, cw << 5, y + (ch << 5));
                }
            }
        }

        a(a.d_2, 0, 0);
        int x = 0;
        int y = 0;
        // place the image by the anchor flags stored with it
        byte flags = imageDefs[0][2];
        // The bits match the Graphics anchors RIGHT, HCENTER, BOTTOM and VCENTER. Right takes
        // precedence over centre, and bottom over vertical centre.
        if ( (flags & 8) > 0 ) {
            x = sW;
        } else if ( (flags & 1) > 0 ) {
            x = sW >> 1;
        }
        if ( (flags & 0x20) > 0 ) {
            y = sH;
        } else if ( (flags & 2) > 0 ) {
            y = sH >> 1;
        }

        a(g, 0, imageDefs[0], x, y, 0);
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
            int boxH = (sH >> 1) - (a.e_2 + (a.f >> 1));
            int tbY = boxH >> 1;
            a(a.i, 0, tbY);
            a(g, 0, 0, sW, sH, text, 0, 0, Graphics.TOP | Graphics.HCENTER);
            a();
        }

        a(a.f_2, 0, 0);

        int buffIndex = d_4();
        int buffSize = e_3();

        // This keeps the focused row inside the window. With 4 visible rows and focus on item 6,
        // listTop becomes 3. The window is then pulled back so it does not run past the last item.
        if ( buffIndex < listTop ) listTop = buffIndex;
        if ( buffIndex >= listTop + visibleRows) listTop = (buffIndex - visibleRows) + 1;
        if ( (listTop + visibleRows) > buffSize ) listTop = b_5(0, buffSize - visibleRows);
        
        int painted = c(visibleRows, e_3());
        for ( int index = 0; index < painted; index++) {
            int currItem = index + listTop;
            
            a(a.g_2, 0, index * ((int) a.g_2 & 0xffff));
            boolean focused =   ( currItem == d_4() );
            
            int  itemGap = ( focused ? 0 :  1);
            String text = d_5(currItem);
            text = text.equals(a_8(65)) ? widestLabel : text;
            int arrowW = a(itemGap, text);
            
            int xTopLeft = sW / 2;
            xTopLeft -= arrowW / 2;

            // Items beyond the kinds table get -128 and are drawn without an icon. The top nibble
            // of type picks the icon layout, and the low bits carry the frame.
            int kind = ( (kindCount <= currItem) ? -128 : kinds[currItem] );
            int type = kind == 35 ? 0x10000000 | scrollW[1] : 0;
            if ( (type & 0xF0000000) == 0x20000000 ) {
                int icon = focused ? 9 : 8;
                int iconX = xTopLeft - (i(icon) / 2 + 2);
                iconX += b(itemGap, text, iconX, sH / 2, Graphics.LEFT | Graphics.VCENTER);
                iconX += 4;
                a(g, icon, iconX, sH / 2, type & 0xfff);
            } else if ( (type & 0xF0000000) == 0x10000000 ) {
                int icon = focused ? 7 : 6;
                int iconX = xTopLeft - (i(icon) / 2 + 2);
                a(g, icon, iconX, (sH - j(icon)) / 2 + 1, type & 1);
                b(itemGap, text, iconX + (i(icon) + 4), sH / 2, Graphics.LEFT | Graphics.VCENTER);
            } else {
                b(itemGap, text, xTopLeft, sH / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            
            if ( j() ) {
                if ( a(touchX, touchY)) {
                    // A tap on the focused row records it as pending. A tap on any other row only
                    // moves the focus.
                    if (focused ) {
                        pendingIndex = h();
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
        if ( listTop > 0 )  //scroll top
        {
            a( a.e, 0, 0 );
            P();
            if ( j() ) {
                if ( a(touchX, touchY)) {
                    int ni = (d_4() - 1);
                    if (ni < 0) ni = (e_3() - 1);
                    h_3(ni);
                }
            }
            a();
        }
        if ( listTop < e_3() - visibleRows) //scroll down
        {
            a( a.h, 0, 0 );

            O();
            if ( j() ) {
                if ( a(touchX, touchY)) {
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
                a( a.i, 0, 0 );
                a( g, 0, 0, sW, sH, text, 0, 0, Graphics.TOP | Graphics.HCENTER );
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
        boxH = (sH >> 1) - (a.e_2 + (a.f >> 1));
        int tbY = boxH >> 1;

        // draw text box if text is present
       {
            if (text != null) {
                a(a.i, 0, tbY);
                a(g, 0, 0, sW, sH, text, 0, 0, Graphics.BOTTOM | Graphics.HCENTER);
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

        if ( hasKeys && lastKey != 58) {
            if ( f_4() > 100) {
                int x = sW >> 1;
                int y = sH >> 1;
                int frameCount = r(9);
                if ( frameCount == 0) instance.animCount = 0;
                // Frames advance one at a time, at most once per 100 ms, and never beyond 9.
                if  ( instance.animLoop || ( instance.animCount < frameCount ) ) {
                    if ( h.a_3() - instance.lastAnimTime > 100 ) {
                        instance.animCount++;
                        if ( instance.animCount >= 9 ) instance.animCount = 9;
                        instance.lastAnimTime = h.a_3();
                    }
                }

                for ( int i = 0; i < instance.animCount; i++) {
                    if ( a_11( 21, i) != null ) {
                        // Frame numbers wrap modulo 9 starting from animBase.
                        a( g, 21, x, y, ( instance.animBase + i ) % 9 );
                    }
                }
            }

        } else {
            instance.animCount = 9;
        }
        
        a(a.k, 0, 0);
        a(1, title, 3);
        a();

        a(a.c_2, 0, 0);
        int w = r(sW - 8);
        int fromY = 0;
        g.setColor(3154959);
        f(g, 0, fromY, sW, sH);

        int x = 4, y = sH - 4;
        int barH = sH - 8;
        g.setColor(16636780);

        // The bar spans from y 4 down to sH - 4; with sH 20, barH is 12 and it fills rows 4 to 16.
        f(g, x, y - (barH), w, barH);// filled part of the bar

        g.setColor(5981211);
        e(g, fromY, fromY, sW - 1, sH - 1);// status bar border
        e(g, fromY + 1, fromY + 1, sW - 3, sH - 3);// status bar border 2
        
        g.setColor(11501616);

        f(g, 0, sH - 1, sW - 1, 1);
        
        a();
    }

}
