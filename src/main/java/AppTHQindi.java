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

	private static int tickMs = 60;

	protected static GameCanvas canvas;
	private static Display display;

	static AppTHQindi instance;

	private static Object stateLock = new Object();

	private static byte[] savedRecord;
	private static int testOverlayTime;

	private static Graphics paintGraphics;

	private static int frameWidth;

	private static int frameHeight;

	private static int frameOffsetX;
	private static int frameOffsetY;

	// clip frame stack: x, y, dx, dy, width, height per frame
	private static int[] frameStack = new int[72];
	private static int frameStackTop;

	private static final int[] commands = new int[16];
	private static int commandCount;

	protected static final Object[] soundData = new Object[19];
	private static SoundEntry[] soundEntries = new SoundEntry[19];
	private static SoundChannel[] channels = new SoundChannel[1];
	private static boolean[] groupEnabled = { false, true, false };

	private static boolean audioRead;

	private static boolean soundPaused;

	private static int[] groupLevel = { 0, 1, 0 };

	private static int[] savedGroupLevel = { 0, 1, 0 };

	private static boolean[] groupResumed = new boolean[3];

	private static int[] groupSoundId = { -1, -1, -1 };

	private static String[] strings = new String[135];

	private static final int[] stringOffsets = new int[135];

	static String checkReport;

	private static int[] sineTable = new int[129];

	private static int[] loadProgress;

	private static byte[] readBuffer;

	private static DataInputStream resourceStream;

	private static int stages;
	private static int loadIndex;

	private static int streamOffset;

	private static int[] extraLayouts;

	private static boolean stringsLoaded;
	private static boolean imagesLoaded;
	private static boolean soundsLoaded;
	private static boolean tasksDone;

	private static long loadStartTime;

	private static boolean loadStarted;

	private static boolean h_4;

	private static byte[][] layouts;
	private static byte[][] imageInfo;
	private static byte[][] palettes;

	private static Image[] images;

	private static byte[] imageWanted;

	private static int imageCount;

	private static boolean sheetUnread;

	private static byte[] sheetPixels;

	private static int sheetWidth;
	private static int sheetHeight;

	private static boolean sheetCached;

	private static byte[][] glyphs;
	private static short[][] glyphRanges;
	private static byte[][] masks;
	private static short[][] maskRanges;
	private static byte[][] fonts;
	private static byte[][] fontGlyphs;
	private static short[][] fontRanges;

	private static Font[] deviceFonts;
	private static String stringPanel;

	private static int stringPanelFont;
	private static int stringPanelPage;
	private static int q;

	private static long heldKeys;
	private static long pressedKeys;
	private static long releasedKeys;

	private static byte[] heldChars;
	private static byte[] pressedChars;
	private static byte[] releasedChars;

	private static int listTop;
	private static int s;
	private static int t;
	private static int u;

	private static byte[][] h_5;
	private static byte[][] i_4;
	private static short[] tableRowCounts;

	private static int[] argbPixels;

	private Timer timer;
	private TickTask tickTask;

	private static int languageTotal;

	private static String language;

	private static int languageIndex;

	private static String languages;

	private static int savedClipX;

	private static int savedClipY;

	private static int savedClipWidth;

	private static int savedClipHeight;

	private static final TextBox[] textBoxes;

	private static short[] lineLengths;

	private static char tagLetter;

	private static int widestLine;

	private static int helpTopic;

	private static int chosenRoom;

	private static Thread[] a_28;

	private static String[] builtInTexts;

	private static Image[] splashImages;

	private static int splashIndex;

	private static int splashTime;

	private static int tickCount;

	private static volatile int runState;

	private static volatile boolean k_2;

	private static int keypadStep;

	private static int keypadStepTime;

	private static byte[][] screenNodes;

	private static int[] selectedRows;

	private static final Clock appClock;

	private static int currentScreen;

	private static int pendingNode;

	private static int[] slotNodes;

	private static int[] listNodes;

	private static int listCount;

	private static int screenStartTime;

	private static int timeoutTime;

	private static int frameTime;

	private static boolean redrawNeeded;
	private static boolean fullRedrawNeeded;
	private static boolean fullRedraw;

	private static TextBox textBox;

	private static int Q;

	private static int R;

	private static boolean firstEventRun;
	private static boolean enterSoundPlayed;
	private static boolean firstFrameDrawn;
	private static boolean changingScreen;

	private static int textBoxNode;

	private static int[] backScreens;

	private static int touchX;

	private static int touchY;

	private static int lastPointerX;

	private static int lastPointerY;

	private static int touchMode;

	private static int pressTick;

	private static int releaseTick;

	private static Object touchLock;

	private static int aa;

	private static int ab;

	private static int viewWidth;

	private static int viewHeight;

	private static long viewRect;

	private static int bufferColumns;

	private static int bufferRows;

	private static boolean[] dirtyCells;

	private static int bufferWidth;

	private static int bufferHeight;

	private static int cameraMinX;

	private static int cameraMinY;

	private static int visibleRows;

	private static StringBuffer textBuffer;

	private static StringBuffer timeBuffer;

	private static int gameTick;

	private static int am;

	private static int cameraCentreX;

	private static int cameraCentreY;

	private static int cameraTargetX;

	private static int cameraTargetY;

	private static int cameraMaxX;

	private static int cameraMaxY;

	private static int objectUnitWidth;

	private static int objectUnitHeight;

	private static boolean objectsMade;

	private static int[] objectPosX;

	private static int[] objectPosY;

	private static int[] objectValue;

	private static int[] objectTime;

	private static int[] objectLink;

	private static byte[] objectKind;

	private static byte[] objectState;

	private static byte[] objectSubState;

	private static int[] objectStateTick;

	private static boolean[] objectVisible;

	private static int randomSeed;

	private static int[] patrolLeft;

	private static int[] patrolRight;

	private static boolean flying;

	private static int flyFromX;

	private static int flyFromY;

	private static int flyToX;

	private static int flyToY;

	private static int flyStart;

	private static int flyLayout;

	private static int aC;

	private static boolean u_3;
	private static boolean v_3;

	private static int[] themeColors;

	private static int mapWidth;

	private static int mapHeight;

	private static int drawnColumn;

	private static int drawnRow;

	private static int[] cellLayers;

	private static byte[] cells;

	private static boolean redrawMap;
	private static boolean x_3;

	private static int skyTopColor;

	private static int skyBottomColor;

	private static Image mapBuffer;

	private static Graphics mapGraphics;

	private boolean storyStarted;

	private int keptSoundLevel;

	private boolean z_2;

	private boolean A_2;

	private int chapter;

	private int roomsEntered;

	private int[] roomResults = new int[0x10];

	private int hubProgress;

	private int playTime;

	private int bestTime;

	private static boolean B_2;
	private static boolean C_2;
	private static boolean hubFacingRight;

	private static int aP;

	private int room;

	private Image chapterPicture;

	private int aR;

	private boolean E_2;

	private int aS;

	private int aT;

	private int heldDirections;

	private boolean F_2;

	private boolean inRoom = true;

	private boolean facingRight;

	private boolean I_2;

	private boolean onGround;

	private byte posture;

	private byte b_17;

	private byte animState;

	private int playerX;

	private int playerY;

	private int spanLeft;

	private int spanTop;

	private int spanRight;

	private int spanBottom;

	private int velocityX;

	private int velocityY;

	private int bd;

	private int lastPlayerX;

	private int swingAngle;

	private int animStart;

	private static int roomWidth;

	private static int roomHeight;

	private static int roomCrouchHeight;

	private static boolean K_2;

	private static boolean L_2;

	private static int bk;

	private static int idolCount;

	private static int idolsTaken;

	private static boolean M_2;

	private static int hubWidth;

	private static int hubHeight;

	private static int hubCrouchHeight;

	private static int hookIndex;

	private static int ropeLength;

	private static int whipX;

	private static int whipY;

	private static int bu;

	private static int ropeAngle;

	private static int swingSpeed;

	private static boolean whipOut;

	private static boolean O_2;

	private static boolean P_2;

	private static boolean Q_2;

	private static int[][] ropeShapeX;

	private static int[][] ropeShapeY;

	private static int[] ropePointX;

	private static int[] ropePointY;

	private static boolean R_2;

	private static boolean S_2;

	private int gameClockState;

	private Clock gameClock = new Clock(AppTHQindi.appClock);

	private int by;

	private int gameMode;

	private static int cachedHelpTopic;

	private static String helpTopicText;

	private static int bB;

	private static int slideStartTime;

	private static int slideTime;

	private static int slideFrom;

	private static int slideShift;

	private static int yOffset;

	private static int slideDistance;

	private static boolean T_2;
	private static boolean U_2;
	private static boolean unlockAll;

	private static String f_6;
	private static boolean W_2;
	private static boolean X_2;

	private static String widestLabel;

	private static String h_7;

	private static boolean Y_2;

	private String roomName;

	private static int pendingTasks;

	private int loadActions;
	private int animBase;
	private int animCount;

	private long lastAnimTime;

	private boolean loadDone;

	private int loadStage;

	private int loaderScreen;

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
			sineTable[idx + 1] = (int) (sin >> 8);
		}
		loadProgress = new int[2];
		readBuffer = new byte[104192];
		loadStarted = false;
		layouts = new byte[30][];
		fonts = new byte[2][];
		deviceFonts = new Font[2];
		stringPanelFont = -1;
		stringPanelPage = 0;
		q = -1;
		heldChars = new byte[32];
		pressedChars = new byte[32];
		releasedChars = new byte[32];
		char[] keys = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '0', '#' };
		// Each code is the character code of the key at the same index, e.g. 49 for '1', 42 for
		// '*', 35 for '#'.
		int[] keyCodes = { 49, 50, 51, 52, 53, 54, 55, 56, 57, 42, 48, 35 };
		argbPixels = new int[104192];
		textBoxes = new TextBox[3];
		lineLengths = new short[20];
		a_28 = new Thread[4];
		builtInTexts = new String[5];
		runState = 0;
		screenNodes = new byte[76][9];
		selectedRows = new int[76];
		appClock = new Clock(null);
		currentScreen = 0;
		pendingNode = -1;
		slotNodes = new int[6];
		listNodes = new int[16];
		timeoutTime = Integer.MAX_VALUE;
		changingScreen = false;
		textBoxNode = -128;
		backScreens = new int[76];
		pressTick = -2;
		releaseTick = -2;
		touchLock = new Object();
		textBuffer = new StringBuffer(1000);
		timeBuffer = new StringBuffer();
		am = toFixed(32);
		objectUnitWidth = toFixed(32);
		objectUnitHeight = toFixed(32);
		themeColors = new int[] { 16772789, 8033176, 6531239, 15726575, 6531239, 15726575, 16248985, 14782814, 16248985,
				14782814 };
		cellLayers = new int[4043];
		cells = new byte[6160];
		roomWidth = toFixed(16);
		roomHeight = toFixed(96);
		roomCrouchHeight = toFixed(64);
		hubWidth = toFixed(16);
		hubHeight = toFixed(80);
		hubCrouchHeight = toFixed(56);
		ropePointX = new int[5];
		ropePointY = new int[5];
		cachedHelpTopic = -1;
	}

	static final void pushFrame(long packed, int offX, int offY) {
		int height = (int) packed & 0xFFFF;
		int width = (int) (packed >> 16) & 0xFFFF;
		int y = ((int) (packed >> 32) & 0xFFFF) - frameOffsetY;
		// x and y come back as 0..65535, so a negative coordinate reads back as a large positive
		// one. Subtracting frameOffsetX and frameOffsetY makes the coordinates relative to the current frame before
		// pushing.
		int x = ((int) (packed >> 48) & 0xFFFF) - frameOffsetX;
		pushFrame(x + offX, y + offY, width, height, x, y);
	}

	private static void pushFrame(int x, int y, int w, int h) {
		pushFrame(x, y, w, h, x, y);
	}

	// pops the clip frame pushed last and restores the previous one
	static final void popFrame() {
		// At least two frames must be on the stack: the previous frame's width and height are read
		// at frameStackTop-1 and frameStackTop-2 without being popped, so popping the last frame indexes -1. The first
		// step back skips the popped frame's width and height.
		frameStackTop -= 2;
		int dy = frameStack[--frameStackTop];
		int dx = frameStack[--frameStackTop];
		int originY = frameStack[--frameStackTop];
		int originX = frameStack[--frameStackTop];
		int prevHeight = frameHeight = frameStack[frameStackTop - 1];
		int prevWidth = frameWidth = frameStack[frameStackTop - 2];
		// The translate is undone first, so the parent's size is applied at 0,0 in the parent's
		// coordinates.
		paintGraphics.translate(-originX, -originY);
		setClip(paintGraphics, 0, 0, prevWidth, prevHeight);
		// frameOffsetX and frameOffsetY hold the sum of dx and dy over all pushed frames; popping subtracts them in
		// reverse.
		frameOffsetX -= dx;
		frameOffsetY -= dy;
		moveTouch(originX, originY);
	}

	private static void fillFrame(int color) {
		paintGraphics.setColor(color);
		fillRect(paintGraphics, 0, 0, frameWidth, frameHeight);
	}

	private static int drawInFrame(int font, String text, int flags) {
		if (text == null) {
			return 0;
		}
		int x = 0;
		int y = 0;
		// Flag 8 wins over 1, and 32 over 2 over 64. Positions are relative to the current frame:
		// a width of 176 with flag 1 gives x = 88. Null text returns 0 and draws nothing.
		if ((flags & 8) != 0) {
			x += frameWidth;
		} else if ((flags & 1) != 0) {
			x += frameWidth >> 1;
		}
		if ((flags & 32) != 0) {
			y += frameHeight;
		} else if ((flags & 2) != 0) {
			y += frameHeight >> 1;
		} else if ((flags & 64) != 0) {
			y += fonts[font][0] == 1 ? layoutHeight(glyphLayout(fonts[font])) + fonts[font][3] + fonts[font][5] : 0;
		}
		return drawText(font, text, x, y, flags);
	}

	// packs a rectangle as x:16 | y:16 | width:16 | height:16
	static long packRect(int x, int y, int width, int height) {
		// width << 16 is an int shift, so a width of 32768 or more, or a negative height,
		// sign-extends over the x and y fields. Example: (1, 2, 3, 4) packs to 0x0001000200030004.
		return (long) x << 48 | (long) y << 32 | width << 16 | height;
	}

	static final int rectWidth(long packed) {
		return (int) (packed >> 16) & 0xFFFF;
	}

	static final int rectHeight(long packed) {
		return (int) packed & 0xFFFF;
	}

	private static boolean inFrame(int px, int py) {
		// Edges are inclusive: a point exactly at width or height counts as inside.
		if (px >= 0 && py >= 0 && px <= frameWidth && py <= frameHeight) {
			return true;
		}
		return false;
	}

	// pushes a clip frame translated to (x, y) with the given size
	private static final void pushFrame(int x, int y, int width, int height, int dx, int dy) {
		// Six ints per frame in 72 slots allow 12 frames; a thirteenth push overflows frameStack.
		frameStack[frameStackTop++] = x;
		frameStack[frameStackTop++] = y;
		frameStack[frameStackTop++] = dx;
		frameStack[frameStackTop++] = dy;
		frameStack[frameStackTop++] = width;
		frameWidth = width;
		frameStack[frameStackTop++] = height;
		frameHeight = height;
		paintGraphics.translate(x, y);
		clipRect(paintGraphics, 0, 0, width, height);
		frameOffsetX += dx;
		frameOffsetY += dy;
		moveTouch(-x, -y);
	}

	private static void playMusic(int id, int unused, int extra) {
		if (soundEntries[id] != null && soundEntries[id].group() == 1) {
			queueCommand(2, id, 100, extra);
		}
	}

	private static void stopAllSounds() {
		// 63 is the largest 6-bit id and acts as the all-ids value in stopGroup().
		queueCommand(7, 63, 0, 0);
	}

	private static boolean anyGroupEnabled() {
		return groupEnabled[1] || groupEnabled[2] || groupEnabled[0];
	}

	static final boolean musicEnabled() {
		return groupEnabled[1];
	}

	private static final void queueCommand(int type, int id, int arg, int extra) {
		int cmd = packCommand(type, id, arg, extra);
		// The queue holds 16 commands; once it is full, new ones are dropped with no signal.
		if (commandCount < COMMAND_QUEUE_SIZE) {
			commands[commandCount++] = cmd;
		}
	}

	// command layout: type:4 | id:6 | arg:7 | extra:15
	private static final int packCommand(int type, int id, int arg, int extra) {
		// Fields are not masked, so each must fit its width (type 0..15, id 0..63, arg 0..127,
		// extra 0..32767) or it spills into the next one. Types 8 and up make the int negative,
		// and the decoders' arithmetic >> 28 then yields a negative type. Example: (2, 5, 100, 0)
		// gives 0x21720000.
		return (type << 28) | (id << 22) | (arg << 15) | extra;
	}

	private static final void clearCommands(int count, int type, int id) {
		for (int idx = 0; idx < count; idx++) {
			if ((type == -1 || (commands[idx] & 0xf0000000) >> 28 == type)
					&& (id == -1
							|| (commands[idx] & 0xfc00000) >> 22 == id)) {
				// Matches are set to 0 but commandCount is not lowered, so those slots stay used. A type or
				// id of -1 matches any value.
				commands[idx] = 0;
			}
		}
	}

	private static final void stopMusic() {
		for (int idx = 0; idx < 1; idx++) {
			if (channels[0] != null && channels[0].isPlaying(true)) {
				channels[0].stop();
			}
		}
		groupSoundId[1] = -1;
	}

	private static final boolean startSound(int cmd) {
		// Despite the names, slot is the 7-bit field at bits 15-21 and arg the low 15 bits.
		int id = (cmd & 0xfc00000) >> 22;
		int slot = (cmd & 0x3f8000) >> 15;
		int arg = cmd & 0x7fff;
		int type = (cmd & 0xf0000000) >> 28;
		// prio indexes the three-entry arrays groupEnabled, groupLevel and groupSoundId, so type must be 1..3 on this
		// path.
		int prio = type - 1;
		if (soundEntries[id] == null) {
			return true;
		}
		if (type == 1) {
			if (soundPaused) {
				return true;
			}
		} else if (id == groupSoundId[1] || id == groupSoundId[2]) {
			if (soundPaused) {
				return false;
			}
			SoundChannel ch = playingChannel(id);
			if (ch == null) {
				return false;
			}
			ch.setVolume(slot);
			return true;
		} else {
			for (int idx = 0; idx < 1; idx++) {
				if (channels[0] != null && channels[0].isPlaying(true)
						&& channels[0].loadedEntry().id() == id) {
					playingChannel(id).setVolume(slot);
					groupSoundId[prio] = id;
					return true;
				}
			}
		}
		if (!soundPaused && groupEnabled[prio] && groupLevel[prio] != 0) {
			// If another id already holds this priority with a value above the request's priority(), this
			// returns true without replacing it.
			if (prio != 0 && groupSoundId[prio] != -1 && playingChannel(groupSoundId[prio]).priority() > soundEntries[id].priority()) {
				return true;
			}
			SoundChannel target = null;
			for (int idx = 0; idx < 1; idx++) {
				if (channels[idx] != null && !channels[idx].isPlaying(true)) {
					if (channels[idx].loadedEntry() == soundEntries[id]) {
						if (channels[idx].start(arg, slot)) {
							if (prio != 0) {
								groupSoundId[prio] = id;
							}
							return true;
						}
						return false;
					}
					target = channels[idx];
				}
			}
			if (target == null) {
				SoundEntry requester = soundEntries[id];
				int reqLevel = requester.priority();
				int reqExclusive = requester.group();
				int bestSlot = -1;
				int bestPriority = Integer.MAX_VALUE;
				for (int idx = 0; idx < 1; idx++) {
					if (channels[idx] != null && channels[idx].isPlaying(true)) {
						int otherPriority = channels[idx].priority();
						int otherExclusive = channels[idx].loadedEntry().group();
						boolean canEvict;
						// Equal values allow replacing when the occupant's group() is 0 or both are
						// nonzero; a requester whose group() is 0 needs a strictly lower value when
						// the occupant's group() is nonzero.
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
					boolean wasLooping = channels[bestSlot].loadedEntry().loops();
					int oldId = channels[bestSlot].loadedEntry().id();
					int oldExclusive = channels[bestSlot].loadedEntry().group();
					int savedPos = channels[bestSlot].volume;
					// The evicted occupant gets a type group()+4 command, which stopGroup() turns back into
					// its owner index.
					stopGroup(packCommand(oldExclusive + 4, oldId, 0, 0));
					if (wasLooping && oldExclusive != reqExclusive) {
						boolean canRestore = true;
						// A looping occupant is re-queued at its saved position only if no pending
						// command is type 7, type group()+4 for its id or all ids, or type group()+1 for
						// the same id, so a restore never lands behind a command that already
						// targets it. savedPos goes into the 7-bit field, so it must be 0..127.
						for (int ci = 0; ci < commandCount; ci++) {
							int cmdType = (commands[ci] & 0xf0000000) >> 28;
							int cmdId = (commands[ci] & 0xfc00000) >> 22;
							if ((cmdType == 7)
									|| (cmdType == oldExclusive + 4 && (cmdId == -1 || cmdId == oldId))
									|| (cmdType == oldExclusive + 1 && cmdId == oldId)) {
								canRestore = false;
								break;
							}
						}
						if (canRestore) {
							queueCommand(oldExclusive + 1, oldId, savedPos, 0);
						}
					}
					evicted = channels[bestSlot];
				}
				target = evicted;
			}
			if (target != null) {
				target.load(soundEntries[id]);
				if (target.start(arg, slot)) {
					if (prio != 0) {
						groupSoundId[prio] = id;
					}
					return true;
				}
				return false;
			}
			return false;
		}
		return !soundEntries[id].loops();
	}

	private static final void stopGroup(int cmd) {
		int id = (cmd & 0xfc00000) >> 22;
		// Types 4..6 map to owners 0..2, and id 63 matches every id. Owner 0 leaves groupSoundId untouched.
		int owner = ((cmd & 0xf0000000) >> 28) - 4;
		for (int idx = 0; idx < 1; idx++) {
			if (channels[0] != null && channels[0].isPlaying(true)
					&& channels[0].loadedEntry().group() == owner
					&& (id == 63 || channels[0].loadedEntry().id() == id)) {
				channels[0].stop();
			}
		}
		if (owner != 0) {
			groupSoundId[owner] = -1;
		}
	}

	private static void readAudio() {
		if (!audioRead) {
			DataInputStream stream;
			try {
				stream = new DataInputStream(instance.getClass()
						.getResourceAsStream("/audio"));
				stream.skipBytes(3);
				int count = stream.readUnsignedByte();
				// offset tracks the byte position in the resource: 3 skipped header bytes plus the
				// count byte.
				int offset = 4;
				// A count above 19 overflows soundEntries.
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
								? soundEntries[sourceId].dataOffset()
								: offset;
						soundEntries[idx] = new AudioEntry(idx, valueA, valueB, valueC, flagA,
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
					channels[idx] = new PlayerChannel();
				}
			} catch (Exception ex) {
			}
			// Set even after a failure or a missing resource, so loading is never retried; channels is
			// filled only when parsing completes.
			audioRead = true;
		}
	}

	// === Track/stream handling ===

	private static final byte[] readSoundData(SoundEntry loader) {
		try {
			// The stream only moves forward and streamOffset holds its current offset, so entries must be
			// read in ascending offset order.
			resourceStream.skipBytes(loader.dataOffset() - streamOffset);
			byte[] B;
			B = new byte[resourceStream.readInt()];
			readFully(resourceStream, B, 0, B.length);
			// This is the offset just past the 4-byte length and its payload.
			streamOffset = loader.dataOffset() + 4 + B.length;
			return B;
		} catch (Exception E) {
			return null;
		}
	}

	// True if slot extId is still unloaded and refers to the same entry as slot i.
	private static final boolean sharesData(int i, int extId) {
		return (soundData[extId] == null && soundEntries[extId] != null && soundEntries[extId].sourceId() == i);
	}

	// Loads the next entry and shares it with later slots that refer to the same entry.
	private static boolean loadNextSound() {
		// Only one slot is handled per call; the result is true once all 19 are done and the
		// stream is closed.
		if(loadIndex < SOUND_COUNT) {
			boolean q = soundNeeded(loadIndex);
			boolean shouldLoad = (soundData[loadIndex] == null && q);
			boolean needDup = false;
			{
				int i = loadIndex, checkIndex = i + 1;
				int n;
				while (checkIndex < SOUND_COUNT) {
					n = i;
					if (sharesData(n, checkIndex)) {
						needDup = true;
						break;
					}
					checkIndex++;
				}
			}
			if(shouldLoad || needDup) {
				// A slot that is already loaded hands its object to later duplicates, so the
				// stream is read at most once per entry.
				Object result = !shouldLoad && (!needDup || soundData[loadIndex] != null) ? soundData[loadIndex] : readSoundData(soundEntries[loadIndex]);

				if(shouldLoad) {
					soundData[loadIndex] = result;
				}
				if(needDup) {
					for(int cnt = loadIndex + 1; cnt < SOUND_COUNT; cnt++) {
						if(sharesData(loadIndex, cnt)) {
							soundData[cnt] = result;
						}
					}
				}
			}
			if(q) {
				loadProgress[1]++;
			}
			loadIndex++;
		}

		if(loadIndex == SOUND_COUNT) {
			if(resourceStream != null) {
				try {
					resourceStream.close();
				} catch(Exception e) {
				}
				resourceStream = null;
			}
			return true;
		}
		return false;
	}

	final static void restartGroupSound(int l) {
		// Only slots 1 and 2 are handled.
		if(l != 1 && l != 2) {
			return;
		}

		int ext = groupSoundId[l];
		if(ext == -1) {
			return;
		}

		SoundEntry loader = soundEntries[ext];
		if(loader == null) {
			return;
		}

		SoundChannel track = playingChannel(ext);
		if(track == null) {
			return;
		}

		int j = track.volume;

		queueCommand(l + 3 + 1, 63, 0, 0);

		if(loader.loops()) {
			queueCommand(l + 0 + 1, ext, j, 0);
		}
	}

	private static boolean soundNeeded(int ext) {
		return soundEntries[ext] != null && (AppTHQindi.table(6 + 1, ext, 0) & AppTHQindi.stages) != 0;
	}

	private static final SoundChannel playingChannel(int extId) {
		SoundChannel d1;
		int i = 0, m = 1, n;
		while(i < m) {
			n = i++;
			if((d1 = channels[n]) != null && d1.loadedEntry() != null && d1.loadedEntry().id() == extId && d1.isPlaying(true)) {
				return d1;
			}
		}
		return null;
	}

	private static final void setGroupEnabled(boolean flag, int slot) {
		// Nothing happens when the flag is unchanged.
		if(flag != groupEnabled[slot]) {
			groupEnabled[slot] = flag;

			if(flag) {
				// The value saved when the slot was disabled is restored, or LEVEL_ON if none was saved.
				if(savedGroupLevel[slot] != LEVEL_OFF) {
					groupLevel[slot] = savedGroupLevel[slot];
				} else {
					groupLevel[slot] = LEVEL_ON;
				}

				if(slot != 0) {
					int m = 1, t=0;
					while(t < m) {
						int tt;
						if((tt=t++) < 1 && channels[tt] != null) {
							if (channels[tt].loadedEntry() != null) {
								if (channels[tt].loadedEntry().group() == slot) {
									channels[tt].resume();
									groupResumed[slot] = true;
								}
							}
						}
					}
				}
			} else {
				savedGroupLevel[slot] = groupLevel[slot];
				groupLevel[slot] = LEVEL_OFF;

				if(slot == 0) {
					queueCommand(3 + 1, 63, 0, 0);
					return;
				}

				int m = 1, t=0;
				while(t < m) {
					int tt;
					if((tt=t++) < 1 && channels[tt] != null) {
						if (channels[tt].loadedEntry() != null) {
							if (channels[tt].loadedEntry().group() == slot) {
								channels[tt].pause(false);
								groupResumed[slot] = false;
							}
						}
					}
				}
			}
		}
	}

	private static String string(int index) {
		if(index < 0) {
			return null;
		}
		return strings[index];
	}

	private static String nodeLabel(int index) {
		// Indexes from 61 go to builtInText shifted down, so 61 becomes 1; lower indexes are offset by 20
		// into strings.
		if(index >= 61) {
			return builtInText(index + 1 - 61);
		}
		return strings[index + 20];
	}

	// Reads the string table header and records the offset of each entry.
	private static void readStringOffsets() {
		try {
			DataInputStream stream = new DataInputStream(AppTHQindi.instance.getClass().getResourceAsStream("/indi" +
					AppTHQindi.language));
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
				stringOffsets[id] = pos;
				int len = stream.readUnsignedShort();
				stream.skipBytes(len);
				pos += len + 2;
			}
			stream.close();
		} catch (Exception exception) {
		}
	}

	private static int markStrings() {
		int i, n = STRING_COUNT;
		int pending = 0;
		for(i = 0; i < n; i++) {
			if((AppTHQindi.table(5, i, 0) & AppTHQindi.stages) != 0) {
				// An offset of 0 means the id is absent from the file, because real offsets are
				// always at least 7.
				if((strings[i] != null) || (stringOffsets[i] == 0)) {
					continue;
				}
				pending++;
			} else {
				// Strings not enabled for the current mode are released.
				strings[i] = null;
			}
		}

		return pending;
	}

	private static void openStrings() {
		if(AppTHQindi.resourceStream == null) {
			AppTHQindi.resourceStream = new DataInputStream(AppTHQindi.instance.getClass().getResourceAsStream("/indi" +
					AppTHQindi.language));
			streamOffset = 0;
			// Starting at -1 lets nextStringEntry advance to the first enabled entry.
			loadIndex = -1;
			AppTHQindi.nextStringEntry();
		}
	}

	private static boolean loadNextString() {
		int m = 0, i = STRING_COUNT;
		// At most one string is loaded per call, so callers loop until this returns true.
		while(AppTHQindi.loadIndex < i && m == 0) {
			try {
				AppTHQindi.resourceStream.skipBytes(stringOffsets[AppTHQindi.loadIndex] - streamOffset);

				int len = AppTHQindi.resourceStream.readUnsignedShort();
				if(strings[AppTHQindi.loadIndex] == null) {
					strings[AppTHQindi.loadIndex] = AppTHQindi.resourceStream.readUTF();
					loadProgress[1]++;
					m = 1;
				} else {
					AppTHQindi.resourceStream.skipBytes(len);
				}

				// The offset is set to the end of the entry whether it was read or skipped.
				streamOffset = stringOffsets[AppTHQindi.loadIndex] + 2 + len;
				AppTHQindi.nextStringEntry();
			} catch (Exception exception) {
			}
		}

		if(AppTHQindi.loadIndex == i) {
			try {
				AppTHQindi.resourceStream.close();
			} catch (Exception exception1) {
			}
			AppTHQindi.resourceStream = null;

		}

		return AppTHQindi.loadIndex == i;
	}

	// Checks every text against its size limits and builds a report of the failures.
	final static void toggleTextCheck() {
		// A second call clears the report and calls requestRedraw(true) instead of running the check again.
		if(AppTHQindi.checkReport != null) {
			AppTHQindi.checkReport = null;
			requestRedraw(true);
		} else {
			int savedMode = AppTHQindi.stages;
			// Setting every mode bit makes markStrings, nextStringEntry and loadNextString load all strings so each one can be
			// checked; the saved mode is restored below and a second load frees strings outside
			// it.
			AppTHQindi.stages = -1;
			AppTHQindi.markStrings();
			AppTHQindi.openStrings();
			while(!AppTHQindi.loadNextString()) {
			}
			StringBuffer buf = new StringBuffer();
			StringBuffer toDo = new StringBuffer();
			try {
				Class cls = AppTHQindi.instance.getClass();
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

						String key = string(keyId);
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
									cx = fontHeight(key.indexOf("{h}") >= 0 ? fontStyle : fontSize);
									if(cx > loWord && loWord > 0) {
										errNum = 5;
									} else {
										errNum = checkLines(key, hiWord, fontStyle, fontSize, true);
									}
								} else {
									cx = layoutLines(hiWord, loWord, key, fontStyle, fontSize);

									if(cx > loWord) {
										errNum = 5;
									} else {
										errNum = checkLines(key, hiWord, fontStyle, fontSize, false);
									}
								}
							} else {
								if (fonts[fontSize][0] == 1 && hasMissingGlyph(key, 0, fontSize)) {
									errNum = 2;
								} else if(textWidth(fontSize, key) > hiWord && hiWord > 0) {
									errNum = 4;
								} else if(fontHeight(fontSize) > loWord && loWord > 0) {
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

			AppTHQindi.stages = savedMode;
			AppTHQindi.markStrings();
			AppTHQindi.openStrings();

			while(!AppTHQindi.loadNextString()) {
			}

			AppTHQindi.checkReport = buf.toString();
		}
	}

	// Draws the check report word-wrapped on red, or a green bar when nothing failed.
	private static void drawCheckReport(Graphics g, int width, int height) {
		if(AppTHQindi.checkReport != null) {
			if(AppTHQindi.checkReport.length() > 0) {
				g.setColor(16711680);
				AppTHQindi.fillRect(g, 0, 0, width, height);
				g.setColor(16777215);
				int m;
				int n = AppTHQindi.checkReport.length();
				Font myfont = g.getFont();
				m = 0;
				int  sx = 0;
				// jPos is the font height, so row m is drawn at m * jPos.
				for(int jPos = myfont.getHeight(); sx < n; ) {

					int prn;
					int curStrLen = AppTHQindi.checkReport.length();
					int curLen = curStrLen-sx;
					if ((prn=AppTHQindi.checkReport.indexOf(' ', sx)) >= 0) {
						// The line grows one word at a time while it fits, and curLen includes the
						// trailing space; text with no space is drawn whole on one row.
						while ((myfont.substringWidth(AppTHQindi.checkReport, sx, prn-sx) < width) && (prn < curStrLen)) {
							curLen = 1+(prn-sx);
							if ((prn=AppTHQindi.checkReport.indexOf(' ', prn+1)) < 0) {
								if ((myfont.substringWidth(AppTHQindi.checkReport, sx, curStrLen-sx) < width)) {
									curLen = curStrLen-sx;
									break;
								}
								prn = curStrLen;
							}
						}
					}

					g.drawSubstring(AppTHQindi.checkReport, sx, curLen, 0, m * jPos, 0);
					sx += curLen;
					++m;
				}
			} else {
				g.setColor(65280);
				AppTHQindi.fillRect(g, 0, 0, width, height >> 1);
			}
		}
	}

	// Moves to the next string entry that is enabled for the current mode and present in the file.
	private static void nextStringEntry() {
		AppTHQindi.loadIndex++;
		// Entries whose mode bit is clear or that are absent from the file are skipped.
		while(AppTHQindi.loadIndex < STRING_COUNT && ((AppTHQindi.table(5, AppTHQindi.loadIndex, 0) & AppTHQindi.stages) == 0
				|| stringOffsets[AppTHQindi.loadIndex] == 0)) {
			AppTHQindi.loadIndex++;
		}
	}

	private static final int checkLines(String text, int maxLen, int tx, int ty, boolean boolInt) {
		int i = text.length();
		int j = 0;
		int k = -1;
		int l = 0;

		while(j < i) {
			k = lineFont(k, text, j, tx, ty);
			int n = lineLength(k, maxLen, text, j);

			if(n == 0) {
				break;
			}

			l++;
			// Besides returning 2 or 3, the result is 6 when there are more than 195 lines with
			// boolInt set, or more than 20 without it.
			if(fonts[k][0] == 1 && hasMissingGlyph(text, j, k)) {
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
	private static String unescape(String s) {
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

	private static int abs(int value) {
		return value >= 0 ? value:-value;
	}

	private static int max(int a, int b) {
		return a <= b ? b:a;
	}

	private static int min(int a, int b) {
		return a <= b ? a:b;
	}

	final static int clamp(int value, int low, int high) {
		return value < low ? low:(value > high ? high:value);
	}

	// Integer square root.
	private static int isqrt(int value) {
		int root = 0;
		// 268435456 is 1 << 28, the highest power of four used. For example, isqrt(10) returns 3.
		int bit = 268435456;

		while(bit != 0) {
			int trial = root + bit;
			root >>= 1;
			if(trial <= value) {
				value -= trial;
				root += bit;
			}

			bit >>= 2;
		}

		return root;
	}

	private static int random(int bound) {
		return AppTHQindi.abs(Clock.randomInt()) % bound;
	}

	// Replaces each "{n}" placeholder whose number equals number with text.
	private static void fillPlaceholder(StringBuffer buffer, int number, String text) {
		int pos = 0;

		while(pos < buffer.length()) {
			if(buffer.charAt(pos) == '{') {
				int value = 0;
				int digitPos = pos + 1;

				while(digitPos < pos + 4 && digitPos < buffer.length()) {
					// An offset of 77 from '0' is '}'. At most three digits are read, so "{12}"
					// matches number = 12.
					int digit = buffer.charAt(digitPos) - 48;
					if(digit >= 0 && digit < 10) {
						value = value * 10 + digit;
						digitPos++;
					} else {
						if(digit == 77 && value == number) {
							buffer.delete(pos, ++digitPos);
							buffer.insert(pos, text);
							// Scanning resumes after the inserted text, so text itself is never
							// searched for placeholders.
							pos += text.length() - 1;
						}
						break;
					}
				}
			}

			pos++;
		}
	}

	// Returns the comma-separated field at elemIdx, or null.
	private static String listField(String list, int elemIdx, char delim) {
		int start = 0;

		int length = list.length();

		while(start < length) {
			int end = list.indexOf(',', start);
			if(end == -1) {
				end = length;
			}

			if(elemIdx == 0) {
				return list.substring(start, end);
			}

			elemIdx--;
			start = end + 1;
		}
		return null;
	}

	// Number of set bits.
	private static int bitCount(int bits) {
		int count = 0;
		while(bits != 0) {
			// ~(-bits) equals bits - 1, so each pass clears the lowest set bit.
			bits &= ~(-bits);
			count++;
		}

		return count;
	}

	/**
	 * This is +1 when bit 2 is set and -1 when bit 8 is set; both or neither give 0.
	 */
	private static int directionX(int directions) {
		return ((directions & 2) >> 1) - ((directions & 8) >> 3);
	}

	/**
	 * This is +1 when bit 4 is set and -1 when bit 1 is set.
	 */
	private static int directionY(int directions) {
		return ((directions & 4) >> 2) - (directions & 1);
	}

	private static long packPair(int high, int low) {
		// Masking low keeps its sign from spilling into the high word. For example, packPair(1, -1) is
		// 0x1FFFFFFFF.
		return (long) high << 32 | low & 0xffffffffL;
	}

	private static int angleOf(long vector) {
		if(vector == 0) {
			return 0;
		}
		int x = (int) (vector >> 32);
		int y = (int) vector;
		int absY = y < 0 ? -y:y;
		int angle;
		if(x >= 0) {
			angle = 64 - atanOfRatio(fixedDiv(x - absY, x + absY));
		} else {
			angle = 192 - atanOfRatio(fixedDiv(x + absY, absY - x));
		}
		// A negative low word mirrors the result as 512 minus the value.
		if(y < 0) {
			angle = 512 - angle;
		}
		return angle;
	}

	private static int readResource(String name) {
		int length = 0;

		try {
			DataInputStream inputstream = new DataInputStream(AppTHQindi.instance.getClass().getResourceAsStream(name));

			// A single read fills at most readBuffer.length bytes; the result stays 0 if opening or
			// reading fails.
			length = inputstream.read(readBuffer);
			inputstream.close();
		} catch (Exception exception) {
		}

		return length;
	}

	private static int readFully(DataInputStream inputstream, byte[] B, int i, int j)
	throws IOException {
		// readFully either fills all j bytes or throws.
		inputstream.readFully(B, i, j);
		return j;
	}

	private static void drawLayout(Graphics g, int layout, int x, int y) {
		AppTHQindi.drawLayout(g, layout, x, y, 0);
	}

	private static void drawLayout(Graphics g, int layout, int x, int y, int timeMs) {
		drawLayout(g, layout, layouts[layout], x, y, timeMs);
	}

	private static int layoutFrameCount(int layout) {
		return readUnsignedShort(layouts[layout], 1 + 12);
	}

	private static int layoutWidth(int layout) {
		return readUnsignedShort(layouts[layout], 1 + 7);
	}

	private static int layoutHeight(int layout) {
		return readUnsignedShort(layouts[layout], 1 + 9);
	}

	private static Image layoutImage(int layout, int frame) {
		int index = layoutImageIndex(layout, frame);
		return images[index];
	}

    private static void readOutfits() {
        // Any read failure is swallowed, leaving the tables filled only up to that point.
        try {
            DataInputStream stream = new DataInputStream(instance.getClass().getResourceAsStream("/outfits"));
            stream.skipBytes(3);
            imageInfo = new byte[imageCount = stream.readUnsignedShort()][];
            imageWanted = new byte[imageCount];
            images = new Image[imageCount];
            for (int index = 0; index < imageCount; index++) {
                // Six bytes per image entry: palette index at 0 and 1, transform at 2, sheet at 3
                // and 4, and at 5 a value that suppresses the image when above zero. Bytes 0, 1
                // and 5 come from the layout headers below.
                byte[] entry = new byte[6];
                readFully(stream, entry, 2, 3);
                imageInfo[index] = entry;
            }
            int layoutCount = stream.readUnsignedShort();
            stream.readByte();
            for (int layout = 0; layout < layoutCount; layout++) {
                byte[] header = new byte[13];
                readFully(stream, header, 0, 13);
                int frameCount = stream.readUnsignedShort();
                byte[] frames = new byte[frameCount * 7];
                readFully(stream, frames, 0, frameCount * 7);
                int indexCount = stream.readUnsignedShort();
                byte[] indices = new byte[indexCount << 1];
                readFully(stream, indices, 0, indexCount << 1);
                // header, frame count, frames, index count, indices
                byte[] data = new byte[15 + frameCount * 7 + 2 + (indexCount << 1)];
                // With 4 frames and 3 indices the record is 15 + 28 + 2 + 6 = 51 bytes.
                layouts[layout] = data;
                System.arraycopy(header, 0, data, 0, 13);
                writeShort(data, 13, frameCount);
                System.arraycopy(frames, 0, data, 15, frameCount * 7);
                data[15 + frameCount * 7] = (byte) (indexCount >> 8);
                data[15 + frameCount * 7 + 1] = (byte) indexCount;
                System.arraycopy(indices, 0, data, 15 + frameCount * 7 + 2, indexCount << 1);
                int count = layoutImageCount(layout);
                // Header bytes 0, 1 and 12 are copied into every entry the layout lists; an entry
                // shared by several layouts keeps the last layout's values.
                for (int p = 0; p < count; p++) {
                    int global = layoutImageIndex(layout, p);
                    imageInfo[global][0] = header[0];
                    imageInfo[global][1] = header[1];
                    imageInfo[global][5] = header[12];
                }
            }
            int paletteCount;
            palettes = new byte[paletteCount = stream.readUnsignedShort()][];
            for (int palette = 0; palette < paletteCount; palette++) {
                int size;
                // Three bytes per colour, so 16 colours take 48 bytes.
                byte[] colors = new byte[size = stream.readUnsignedShort() * 3];
                readFully(stream, colors, 0, size);
                palettes[palette] = colors;
            }
            stream.close();
        } catch (Exception error) {
        }
    }

    private static boolean loadImages() {
        boolean done = false;
        // Each call stops after one image is made, which spreads loading over several calls.
        while (loadIndex < imageCount && !done) {
            done = loadNextImage();
        }
        // The stream is closed and cleared, so a later pass reopens "/images" from its start.
        if (loadIndex == imageCount) {
            try {
                resourceStream.close();
            } catch (Exception error) {
            }
            resourceStream = null;
            return true;
        }
        return false;
    }

    private static boolean loadNextImage() {
        boolean done = false;
        try {
            if (resourceStream == null) {
                resourceStream = new DataInputStream(instance.getClass().getResourceAsStream("/images"));
                resourceStream.skipBytes(5);
            }
            int sheet = sheetOf(loadIndex);
            // a new sheet starts: skip the pixels of the previous sheet if they were not read
            if (loadIndex != 0 && sheet != sheetOf(loadIndex - 1)) {
                // Cached pixels belong to the old sheet, so sheetPixelsCached must not reuse them.
                sheetCached = false;
                if (sheetUnread) {
                    sheetWidth = resourceStream.readUnsignedShort();
                    sheetHeight = resourceStream.readUnsignedShort();
                    resourceStream.skipBytes(sheetWidth * sheetHeight);
                }
                // The new sheet's pixels count as unread until an image entry reads them.
                sheetUnread = true;
            }
            boolean loaded = sheetPixelsCached(sheet, loadIndex);
            if (imageWanted[loadIndex] == 1 && images[loadIndex] == null) {
                sheetUnread = false;
                int slot = loadIndex;
                byte[] info = imageInfo[loadIndex];
                int paletteIndex = (info[0] & 0xff) << 8 | info[1] & 0xff;
                int transform = info[2] & 0xff;
                if (!loaded) {
                    sheetWidth = resourceStream.readUnsignedShort();
                    sheetHeight = resourceStream.readUnsignedShort();
                    sheetCached = true;
                    // The pixels go into the shared buffer readBuffer, which must hold at least sheetWidth * sheetHeight
                    // bytes, and stay there for later entries of the same sheet.
                    sheetPixels = readBuffer;
                    readFully(resourceStream, sheetPixels, 0, sheetWidth * sheetHeight);
                }
                byte[] palette = palettes[paletteIndex];
                Image image = null;
                // Entries whose byte 5 is above zero get no image; their slot stays null.
                if ((info[5] & 0xff) <= 0) {
                    boolean swapped = expandPixels(argbPixels, sheetPixels, sheetWidth, sheetHeight, palette, null, transform);
                    // When the call returns true, width and height are exchanged for the image.
                    image = Image.createRGBImage(argbPixels, swapped ? sheetHeight : sheetWidth, swapped ? sheetWidth : sheetHeight, true);
                }
                loadProgress[1]++;
                images[slot] = image;
                done = true;
            }
        } catch (Exception error) {
        }
        // loadIndex advances even after an exception, so a failing entry is skipped rather than retried
        // and the loop in loadImages() always ends.
        loadIndex++;
        return done;
    }

    private static boolean sheetPixelsCached(int sheet, int index) {
        // Reuse holds only while pixels are cached and an earlier entry of the same sheet got an
        // image; the recursion walks back through consecutive entries of that sheet.
        if (sheetCached && index > 0 && sheet == sheetOf(index - 1)) {
            if (images[index - 1] != null) {
                return true;
            }
            return sheetPixelsCached(sheet, index - 1);
        }
        return false;
    }

    private static int sheetOf(int index) {
        byte[] info = imageInfo[index];
        return (info[3] & 0xff) << 8 | info[4] & 0xff;
    }

    private static int layoutImageCount(int layout) {
        byte[] layoutData = layouts[layout];
        int pos = 15 + layoutFrameCount(layout) * 7;
        return (layoutData[pos] & 0xff) << 8 | layoutData[pos + 1] & 0xff;
    }

    private static int layoutImageIndex(int layout, int counter) {
        byte[] layoutData = layouts[layout];
        int pos = 15 + layoutFrameCount(layout) * 7;
        // The counter wraps modulo the layout's entry count, so with 3 entries counter 7 reads
        // entry 1 at pos + 4. A layout with no entries would divide by zero here.
        int index = pos + 2 + ((counter % ((layoutData[pos] & 0xff) << 8 | layoutData[pos + 1] & 0xff)) << 1);
        return (layoutData[index] & 0xff) << 8 | layoutData[index + 1] & 0xff;
    }

    private static final void drawLayout(Graphics graphics, int layout, byte[] tag, int x,
                                int y, int timeMs) {

        x += readShort(layouts[layout], 4);
        y += readShort(layouts[layout], 6);
        int dx = layoutWidth(layout);
        int dy = layoutHeight(layout);
        byte anchor = tag[2];
        int timelines = layoutFrameCount(layout);
        int specialAnimation;
        if ((specialAnimation = tag[12] & 0xff) > 0) {
            switch (specialAnimation) {
                case 1: {
                    drawBox(15325355, graphics, x, y, dx, dy, timeMs);
                    return;
                }
                case 2: {
                    drawBox(16777215, graphics, x, y, dx, dy, timeMs);
                    return;
                }
                case 3: {
                    drawSlots(16777215, graphics, x, y, dx, dy, timeMs);
                    return;
                }
                case 4: {
                    drawSlots(16777215, graphics, x, y, dx, dy, timeMs);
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
            x += readShort(tag, framePos + 3);
            y += readShort(tag, framePos + 5);
            imagePos = readShort(tag, framePos + 0);
        }
        boolean useAtlas = true;
        Image imageResource = null;

        // At most one two-byte image index follows the records, so the layout refers to a single
        // image. It serves as a grid of dx by dy cells unless a cell size is zero or the image
        // fits in one cell either way round.
        if (tag.length <= 15 + timelines * 7 + 2 + 3) {
            imageResource = layoutImage(layout, 0);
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
            int atlasWidth = max(dx, imageResource.getWidth());
            int atlasHeight = imageResource.getHeight();
            // With an atlas width of 96 and dx 32 there are 3 columns, so position 4 is the cell
            // at x 32, y 32, wrapped by the image height.
            int columns = atlasWidth / dx;
            drawRegion(graphics, imageResource, imagePos % columns * dx, imagePos / columns * dy % atlasHeight,
                    dx, dy, imageIndex, x, y, 20);
            return;
        }
        imageResource = layoutImage(layout, imagePos);
        if (imageIndex == 0) {
            graphics.drawImage(imageResource, x, y, anchor);
            return;
        }
        drawRegion(graphics, imageResource, 0, 0, imageResource
                .getWidth(), imageResource.getHeight(), imageIndex, x, y, anchor);
    }

    private static int drawText(int font, String text, int x, int y, int anchor) {
        return drawChars(font, paintGraphics, text, 0, text.length(), x, y, anchor);
    }

    private static int drawChars(int id, Graphics graphics, Object data, int offset, int length,
                         int x, int y, int anchor) {

        // Only type 1 fonts are drawn; other types draw nothing and report a width of 0.
        if (fonts[id][0] == 1) {

            if (length == 0) {
                return 0;
            }

            byte[] info = fonts[id];
            boolean isString = data instanceof String;
            int m = y + info[3];
            int glyphSet = glyphLayout(info);
            int maskSet = maskLayout(info);
            boolean useTransparencyMask = info[9] != 0;
            int fontHeight = bitmapFontHeight(id);
            int missingWidth = layoutWidth(glyphSet);
            byte maskOffset = info[6];

            if ((anchor & 8) > 0) {
                x -= bitmapTextWidth(id, data, offset, length);
            } else if ((anchor & 1) > 0) {
                x -= bitmapTextWidth(id, data, offset, length) >> 1;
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
                int glyph = glyph(id, character);
                charWidth = spacing(id, character);

                if (glyph == -2) {
                    // Glyph -2 has no bitmap and is shown as a red box of the missing width; glyph
                    // -1 draws nothing.
                    graphics.setColor(16711680);
                    fillRect(graphics, charX, m, missingWidth, fontHeight);
                } else if (glyph != -1) {
                    drawLayout(graphics, glyphSet, charX, m, glyph);
                    if (useTransparencyMask) {
                        byte maskTable = fonts[id][13];
                        short[] ranges = maskRanges[maskTable];
                        int glyphIndex = rangeOf(ranges, character);
                        // Ranges hold start, end and offset triples, so with start 97 and offset
                        // 40 the character 'c' reads mask byte 42. A mask of -1 means none is
                        // drawn.
                        byte mask = glyphIndex >= 0
                                ? masks[maskTable][ranges[glyphIndex * 3 + 2] + character - ranges[glyphIndex * 3]]
                                : (byte) -1;
                        if (mask != -1) {
                            drawLayout(graphics, maskSet, charX, m + maskOffset, mask);
                        }
                    }
                }
                x = charX + advance(id, character);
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

    private static int charWidth(int font, char ch) {
        if (fonts[font][0] == 1) {
            return advance(font, ch);
        }
        return 0;
    }

    private static int textWidth(int font, Object data) {
        if (data instanceof String) {
            return textWidth(font, data, 0, ((String) data).length());
        } else {
            return textWidth(font, data, 0, ((char[]) data).length);
        }
    }

    private static int textWidth(int font, Object data, int offset, int length) {
        if (fonts[font][0] == 1) {
            return bitmapTextWidth(font, data, offset, length);
        }
        return 0;
    }

    static final int fontHeight(int font) {
        if (fonts[font][0] == 1) {
            return bitmapFontHeight(font);
        }
        return 0;
    }

    private static boolean hasMissingGlyph(String s, int offset, int fontId) {
        int strLen = s.length();
        for (int i = offset; i < strLen; i++) {
            char c;
            // Braces, bar, soft hyphen and zero-width space are not checked; any other character
            // with glyph -2 makes the result true.
            if (((c = s.charAt(i)) != '{') && (c != '}') && (c != '|')
                    && (c != '\u00ad') && (c != '\u200B')) {
                if (glyph(fontId, c) == -2) {
                    return true;
                }
            }
        }
        return false;
    }

    private static final int readGlyphTable(int i, byte[][] bitmaps, short[][] ranges, int position) {
        short bitmapSize = readShort(readBuffer, position);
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
            byte count = readBuffer[position++];
            for (int j = 0; j < count; j++) {
                short start = readShort(readBuffer, position);
                position += 2;
                short end = readShort(readBuffer, position);
                position += 2;
                int length = end - start + 1;
                System.arraycopy(readBuffer, position, bitmaps[i], startPos, length);
                position += length;
                r[j * 3] = start;
                r[j * 3 + 1] = end;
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

    private static void readFonts() {
        readResource("/fnt");
        int pos = 4;
        byte tableCount;
        // The table count sits at byte 3, and the tables start at byte 4.
        glyphRanges = new short[tableCount = readBuffer[3]][];
        glyphs = new byte[tableCount][];
        maskRanges = new short[tableCount][];
        masks = new byte[tableCount][];
        for (int i = 0; i < tableCount; i++) {
            pos += 2;
            pos = readGlyphTable(i, glyphs, glyphRanges, pos);
            pos = readGlyphTable(i, masks, maskRanges, pos);
            for (int j = 0; j < languageTotal; j++) {
                byte count = readBuffer[pos];
                pos++;
                for (int k = 0; k < count; k++) {
                    // Each override is four bytes: a big-endian character, its glyph byte and its
                    // mask byte. Only group languageIndex is applied.
                    if (j == languageIndex) {
                        char c = (char) (readBuffer[pos] << 8 | readBuffer[pos + 1] & 0xFF);
                        pos += 2;
                        byte b = readBuffer[pos];
                        pos++;
                        byte a = readBuffer[pos];
                        pos++;
                        int idx = rangeOf(glyphRanges[i], c);
                        glyphs[i][glyphRanges[i][idx * 3 + 2] + c - glyphRanges[i][idx * 3]] = b;
                        idx = rangeOf(maskRanges[i], c);
                        masks[i][maskRanges[i][idx * 3 + 2] + c - maskRanges[i][idx * 3]] = a;
                    } else {
                        pos += 4;
                    }
                }
            }
        }
        byte fontCount;
        fontRanges = new short[fontCount = readBuffer[pos++]][];
        fontGlyphs = new byte[fontCount][];
        for (int i = 0; i < fontCount; i++) {
            pos += 2;
            short size = readShort(readBuffer, pos);
            pos += 2;
            fonts[i] = new byte[size];
            System.arraycopy(readBuffer, pos, fonts[i], 0, size);
            pos += size;
            // Type 1 fonts with byte 12 set to 1 carry their own range table, read into fontGlyphs and
            // fontRanges.
            if ((fonts[i][0] == 1) && (fonts[i][12] == 1)) {
                pos = readGlyphTable(i, fontGlyphs, fontRanges, pos);
            }
        }
        // type 0 entries use the device fonts
        for (int i = 0; i < 2; i++) {
            if (fonts[i][0] == 0) {
                byte style = fonts[i][1];
                // The style byte packs the MIDP Font face (0x60), style (7) and size (0x18) bits.
                deviceFonts[i] = Font.getFont(style & 0x60, style & 7, style & 0x18);
            }
        }
    }

    private static void drawRegion(Graphics g, Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        g.drawRegion(image, srcX, srcY, width, height, transform, x, y, anchor);
    }

    /**
     * Expands palette-indexed pixels into ARGB ints in ai, applies the transform in op, and
     * returns true when width and height were swapped. a holds 3 RGB bytes per palette entry. b,
     * when present, starts with a 4-byte big-endian count of entries that have their own alpha,
     * stored from b[8] on. ai needs at least x*y slots.
     */
    private static final boolean expandPixels(int ai[], byte rgb[], int x, int y, byte a[], byte b[], int op) {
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

    private static String builtInText(int i) {
        // Each builtInTexts entry lists its fields in the order of the language list. With no language
        // chosen, field 0 is used.
        return listField(builtInTexts[i], language != null ? indexInList("en,de,es,fr,it", language) : 0, ',');
    }

    /**
     * Gives the position of item in the comma list, or -1 if it is absent.
     */
    private static int indexInList(String list, String item) {
        int count = listLength(list);
        for (int index = 0; index < count; index++) {
            String field = listField(list, index, ',');
            if (field.equals(item)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Counts comma-separated fields: "en,de,es,fr,it" gives 5 and an empty string gives 1. A comma
     * at index 0 is not counted.
     */
    private static int listLength(String list) {
        int count = 0;
        int comma = -1;
        do {
            if ((comma = list.indexOf(",", comma + 1)) == 0)
                continue;
            count++;
            if (comma == -1)
                break;
        } while (true);
        return count;
    }

    /**
     * If nothing matches, languageIndex is set to -1.
     */
    private static void pickDeviceLanguage() {
        String s = deviceLanguage();
        if (s != null)
            for (int i = 0; i < languageTotal; i++) {
                String s1 = listField(languages, i, ',');
                if (s1.equals(s)) {
                    selectLanguage(i);
                    return;
                }
            }
        languageIndex = -1;
    }

    private static String deviceLanguage() {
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

    private static void selectLanguage(int i) {
        // Out-of-range indices wrap: going below 0 selects the last language, and going past the
        // end selects the first.
        if (i < 0)
            i = languageTotal - 1;
        if (i >= languageTotal)
            i = 0;
        languageIndex = i;
        language = listField(languages, languageIndex, ',');
    }

    /**
     * Saves the clip so that restoreClip(Graphics) can restore it after drawing code narrows it.
     */
    private static void saveClip(Graphics g) {
        savedClipX = g.getClipX();
        savedClipY = g.getClipY();
        savedClipWidth = g.getClipWidth();
        savedClipHeight = g.getClipHeight();
    }

    private static void restoreClip(Graphics g) {
        setClip(g, savedClipX, savedClipY, savedClipWidth, savedClipHeight);
    }

    private static void setClip(Graphics g, int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    private static void clipRect(Graphics g, int x, int y, int width, int height) {
        g.clipRect(x, y, width, height);
    }

    private static void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    private static void drawRect(Graphics g, int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    private static void fillRect(Graphics g, int x, int y, int width, int height) {
        // Non-positive sizes draw nothing.
        if (width > 0 && height > 0)
            g.fillRect(x, y, width, height);
    }

    private static void fillEllipse(Graphics g, int x, int y, int width, int height) {
        g.fillArc(x, y, width, height, 0, 360);
    }

    private static void drawHorizontalLine(Graphics g, int x1, int y, int x2) {
        g.drawLine(x1, y, x2, y);
    }

    private static int rgb(int red, int green, int blue) {
        // Each component must be 0..255, or it spills into the next one.
        return red << 16 | green << 8 | blue;
    }

    private static int blend(int from, int to, int amount) {
        // Blends colour from toward to by amount/256, with red and blue handled together in one masked lane
        // and green in another. Alpha is dropped. Example: from=0, to=0x0000FF, amount=128 gives 0x00007F.
        return (from & 0xff00ff) + (((to & 0xff00ff) - (from & 0xff00ff)) * amount >> 8) & 0xff00ff
                | (from & 0xff00) + (((to & 0xff00) - (from & 0xff00)) * amount >> 8) & 0xff00;
    }

    private static int darken(int color, int unused) {
        // Scales each channel by 255/256 and drops alpha, so 0xFFFFFF becomes 0xFEFEFE. The
        // unsigned shift stops the red product, which reaches bit 31, from sign-extending.
        return ((color & 0xff00ff) * 255 & 0xff00ff00 | (color & 0xff00) * 255 & 0xff0000) >>> 8;
    }

    static final TextBox screenTextBox() {
        int i;
        // The value packs a type in bits 0–7, which must be 1, and an textBoxes index in bits 8–15.
        if (((i = table(0, currentScreen, 2)) & 0xff) != 1)
            return null;
        else
            return textBoxes[(i >> 8) & 0xff];
    }

    static final void setScreenText() {
        textBox = screenTextBox();
        String s = null;
        // Bits 16–23 pick the text: 0 picks it by state currentScreen below, and any other value n shows text
        // n+70.
        int i = table(0, currentScreen, 2) >> 16 & 0xff;
        switch (i) {
            case 0:
                switch (currentScreen) {
                    case 14:
                        s = string(71 + helpTopic);
                        break;

                    case 3:
                        s = string(13);
                        break;

                    case 72:
                        s = string(71 + helpTopic);
                        break;

                    case 17:
                        setTextBuffer(string(94));
                        fillPlaceholder(textBuffer, 0, instance.getAppProperty("MIDlet-Name"));
                        fillPlaceholder(textBuffer, 1, instance.getAppProperty("MIDlet-Version"));
                        s = textBuffer.toString();
                        break;

                    case 29: // '\035'
                        s = string(instance.aS);
                        break;

                    case 46: // '.'
                        s = string(instance.aS);
                        break;

                    case 36: // '$'
                        s = string(88 + (instance.chapter - 1));
                        break;

                    case 37: // '%'
                        s = string(15);
                        break;

                    case 50: // '2'
                        s = string(15);
                        break;

                    case 40: // '('
                        s = string(77);
                        s = (new StringBuffer()).append(s).append("||").toString();
                        s = (new StringBuffer()).append(s).append(string(78))
                                .toString();
                        break;

                    case 20: // '\024'
                        if (instance.roomEntered()) {
                            int j = (instance.roomFound(chosenRoom));
                            int k;
                            if ((k = (instance.roomTotal(chosenRoom))) != 0
                                    && (j == k)) {
                                setTextBuffer(string(113));
                                fillPlaceholder(textBuffer, 0, string(115 + chosenRoom));
                                s = textBuffer.toString();
                            } else {
                                s = string(112);
                            }
                        } else {
                            s = string(111);
                        }
                        break;

                    case 21: // '\025'
                        s = string(134);
                        break;

                    case 70: // 'F'
                        s = string(!instance.isStory() || instance.inRoom || unlockAll ? 82 : 81);
                        break;

                    case 69: // 'E'
                        setTextBuffer(string(X_2 ? 109 : 108));
                        fillPlaceholder(textBuffer, 0, h_7);
                        s = textBuffer.toString();
                        break;

                    case 55: // '7'
                        setTextBuffer(string(W_2 ? 109 : 108));
                        fillPlaceholder(textBuffer, 0, f_6);
                        s = textBuffer.toString();
                        break;

                    case 32: // ' '
                        setTextBuffer(string(instance.chapter + 1 == 4 ? 99 : 98));
                        fillPlaceholder(textBuffer, 0, formatTime(instance.playTime));
                        // Text 100 is appended only when chapter+1 is 4, bestTime is nonzero and playTime is below
                        // bestTime.
                        if (instance.chapter + 1 == 4 && instance.bestTime != 0
                                && instance.playTime < instance.bestTime)
                            textBuffer.append(string(100));
                        s = textBuffer.toString();
                        break;

                    case 49: // '1'
                        textBuffer.setLength(0);
                        if (instance.isRooms()) {
                            textBuffer.append(string(101));
                            fillPlaceholder(textBuffer, 0, Integer.toString(idolsTaken));
                            fillPlaceholder(textBuffer, 1, Integer.toString(idolCount));
                            if (!unlockAll) {
                                if (u_3)
                                    textBuffer.append(string(102));
                                if (M_2)
                                    textBuffer.append(string(114));
                                if (instance.roomTotal(chosenRoom) == instance.roomFound(chosenRoom)) {
                                    textBuffer.append("||");
                                    textBuffer.append(instance.roomName);
                                }
                            }
                        } else {
                            setTextBuffer(string(98));
                            fillPlaceholder(textBuffer, 0, formatTime(instance.playTime));
                        }
                        s = textBuffer.toString();
                        break;

                    case 54: // '6'
                        s = string(133);
                        break;

                    default:
                        s = null;
                        break;
                }
                break;

            default:
                s = string(i + 70);
                break;
        }
        textBox.setText(s);
    }

    private static void addTextBox(TextBox lj, int i, long l, int i1, int j1, int k1) {
        lj.setUp(l, 1, 0, 15);
        textBoxes[i] = lj;
    }

    private static void drawTextBlock(Graphics g, int x, int y, int width, int height, String text, int headingFont, int font, int anchor) {
      boolean flag = hasTags(text);
      // Split the text into lines and get the total text height
      int word0 = layoutLines(width, height, text, headingFont, font);
      int i3 = 0;
      int j3 = -1;
      short word6;

      // Loop through lines
      for (int i2 = 0; i2 < 20 && (word6 = lineLengths[i2]) >= 0; i2++) {
        // Get line font and its height
        int k3 = fontHeight(j3 = lineFont(j3, text, i3, headingFont, font));
        // Align text lines according to anchor
        if (i2 == 0) {
          // Bit 2 of anchor centres the block in the box's height, and bit 32 aligns it to the
          // bottom. Both add the first line's height k3. Example: y=0, height=100, total 40, first line
          // 20 gives 0+50-20+10 = 40.
          if ((anchor & 2) != 0) {
            // Vertical center align
            y = y + (height >> 1) - (word0 >> 1) + (k3 >> 1);
          }
          else {
            if ((anchor & 32) != 0) {
              // Bottom align
              y += height - word0 + k3;
            }
          }
        }
        // Draw line text string
        drawTextLine(g, j3, text, i3, word6, -1, 0, y, anchor, flag, width);
        // Go to next line
        y += k3;
        // lineLengths holds the counts computed just above by the layout call, so nothing may run layout
        // again between the two.
        i3 += word6;
      }
    }

    /**
     * Splits text into at most 20 lines of width width, storing each line's character count in lineLengths, and
     * stops once the summed height reaches height. The height check runs before a line is added, so the
     * last line may reach past height.
     */
    private static int layoutLines(int width, int height, String text, int headingFont, int font) {
        int i1 = 0;
        int j1 = 0;
        int word0 = 0;
        int word1 = -1;
        int l1 = text.length();
        for (; j1 < 20 && word0 < l1 && i1 < height; word0 += lineLengths[j1++]) {
            int k1 = fontHeight(word1 = lineFont(word1, text, word0, headingFont, font));
            lineLengths[j1] = (short) lineLength(word1, width, text, word0);
            i1 += k1;
        }

        // Filling all 20 lines returns height+1, which tells the caller the text did not fit.
        if (j1 >= 20)
            return height + 1;
        // Mark the remaining lines as unused
        for (; j1 < 20; j1++) {
            // The drawing loop stops at the first negative entry.
            lineLengths[j1] = -1;
        }

        return i1;
    }

    /**
     * Returns how many characters from start fit on one line of width width in font font, counting trailing
     * spaces or the break character. Returns 0 when start is past the end.
     */
    static final int lineLength(int font, int width, String text, int start) {
        int l;
        if ((l = text.length()) < 1 || start >= l) {
            return 0;
        }
        int j1 = -1;
        int k1 = 0;
        int c1 = start;
        int l1 = 0;
        readTagLetter(text, start - 2);
        // Tab stops are ScreenSize.width/10 apart. This must be at least 10 whenever a tag contains 't', or the
        // division fails.
        int i2 = 'i' == tagLetter ? ScreenSize.width / 10 : 0;

        // Loop through characters
        while (k1 == 0 && i2 < width && c1 < l) {
            char c2 = text.charAt(c1);
            if (c2 == '{') {
                // Tag
                c1++;
                for (; c2 != '}' && c1 < l; c1++) {
                    if ((c2 = text.charAt(c1)) == 't') {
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
            l1 = fonts[font][0] == 1 ? spacing(font, c2) : 0;
            i2 = i3 + charWidth(font, c2);
            // Check text end
            if (c2 != ' ' && c2 != '\t') {
                // Check line break
                if (c1 > 0 && c2 == '-' && i2 < width) {
                    // A hyphen is a break point only when it is attached to a word. The line
                    // resumes after it, so the hyphen stays on this line.
                    char c3;
                    // Check - is part of the line
                    if ((c3 = text.charAt(c1 - 1)) != ' ' && c3 != '}') {
                        // Set word break
                        j1 = c1;
                        // Check last break width
                        if (i2 > widestLine)
                            widestLine = i2;
                    }
                    // Increase counetr
                    c1++;
                    continue;
                }
                // Check soft-hyphen
                if ((c2 == '\u00ad' || c2 == '\u200b') && i2 < width) {
                    // Soft hyphen and zero-width space are break points that take no width.
                    j1 = c1;
                    if (i2 > widestLine)
                        widestLine = i2;
                    c1++;
                    i2 -= charWidth(font, c2) + l1;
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
                if (0 < i2 && i2 < width)
                    c1++;
                continue;
            }
            // Check current line break
            if (c1 < l - 1) {
                // Get next character
                char c3 = text.charAt(c1 + 1);
                // A space is not a break point when a digit follows a digit across it, as in "12
                // 345". It is also not one before ':', '?' or '!', which keeps that punctuation
                // with its word.
                if (c3 >= '0' && c3 <= '9') {
                    char c4;
                    // Break before a number only when the previous character is not a digit
                    if (c1 > 0 && ((c4 = text.charAt(c1 - 1)) < '0' || c4 > '9')) {
                        j1 = c1;
                        if (i2 > widestLine)
                            widestLine = i2;
                    }
                } else if (c3 != ':' && c3 != '?' && c3 != '!') {
                    // Mark word break
                    j1 = c1;
                    if (i2 > widestLine)
                        widestLine = i2;
                }
            }
            else {
                // Mark word break
                j1 = c1;
                if (i2 > widestLine)
                    widestLine = i2;
            }
            c1++;
        }
        // Check next line mark
        if (k1 == 0 && c1 < l) {
            // When the width ran out: if the line stopped at spaces, it moves past them. Otherwise
            // it goes back to just after the last break point. With no break point, the word is
            // cut where it overflowed.
            char c2 = text.charAt(c1);
            if (c2 == ' ' || c2 == '\t') {
                // Skip the spaces
                while (c1 < l && ((c2 = text.charAt(c1)) == ' ' || c2 == '\t')) {
                    c1++;
                }
            }
            else if (j1 > -1) {
                // Go back to the last word break
                c1 = j1 + 1;
            }
        }

        // widestLine keeps the widest line width seen and only ever grows here, so a caller that wants one
        // block's width must reset it first.
        if (i2 < width && i2 > widestLine)
            widestLine = i2;
        return c1 - start;
    }

    static final void drawLines(Graphics g, int i, int j, String s, int k, short word0[], int i1, int j1, int k1, int l1, int i2, int j2, boolean flag) {
        short word1 = 0;
        int l2 = k;
        int i3 = -1;
        // Prepare line for draw
        for (int k3 = 0; k3 < k1; k3++) {
            // Get charater position
            word1 = word0[j1 + k3];
            // Get index text next character
            readTagLetter(s, l2 + word1 - 2);
            // Get character index font
            i3 = lineFont(i3, s, l2, l1, i2);
            int g1 = frameStackTop;
            drawTextLine(g, i3, s, l2, word1, -1, 0, j, j2, flag,
              rectWidth(g1 < 6 ? packRect(0, 0, ScreenSize.width, ScreenSize.height) : packRect(frameStack[g1 - 6],
                frameStack[g1 - 5], frameStack[g1 - 2], frameStack[g1 - 1])));
            j += fontHeight(i3);
            l2 += word1;
        }
    }

    /**
     * Picks the font for the line starting at start. previousFont is the previous line's font, or negative for
     * the first line of a block. headingFont is used for paragraphs that open with "{h}", font for all others.
     */
    static final int lineFont(int previousFont, String text, int start, int headingFont, int font) {
        int i1, j1;
        i1 = text.length();
        // Font of a new line: look back for a heading tag at the paragraph start
        if (previousFont < 0) {
           // Scans back to the start of the paragraph (the start of the text or the character
           // after '|') and checks whether it opens with "{h}".
           if ((i1 - start) > 2) {
           char c1 = text.charAt(start + 1);
           char c2 = text.charAt(start + 2);
           j1 = start;
	      for (; j1 >= 0; j1--) {
	          char c = text.charAt(j1);
	         if (c == '{' && c1 == 'h' && c2 == '}') {
	            if (j1 == 0 || text.charAt(j1 - 1) == '|')
	              return headingFont;
	          }
	          if (c == '|')
	            return font;

	          c2 = c1;
	          c1 = c;
            }
          }
          return font;
        }

        // Inside a paragraph the font stays the same
        if (start > 0 && text.charAt(start - 1) != '|')
            return previousFont;

        // A line that starts a paragraph gets headingFont only if the tag sits right at start.
        if (i1 - start > 2 && text.charAt(start) == '{' &&
            text.charAt(start + 1) == 'h' &&
            text.charAt(start + 2) == '}') {
            return headingFont;
        }
        return font;
    }

   static final void paint(Graphics graphics, int width, int height) {
      // Everything below runs while holding stateLock, so state changed here is never interleaved with
      // other code synchronized on the same object.
      synchronized(stateLock)
      {
        if(!isPaused()) {
          appClock.sample();
          // frameTime still holds the appClock.time() value saved in the previous frame, since it is updated only
          // after this check.
          if(frameTime >= timeoutTime) {
            runNode(64);
          }
          int screenFlags;
          // The low byte of the value goes to runEvent every frame; the top byte goes to runEvent once. For
          // 0x05000003 that is runEvent(3) each frame and runEvent(5) a single time.
          runEvent((screenFlags = table(0, currentScreen, 0)) & 0xff);
          // firstFrameDrawn only becomes true after a full redraw pass, so these one-time steps wait until at
          // least one frame has been drawn.
          if(firstFrameDrawn) {
            if(!firstEventRun) {
              firstEventRun = true;
              runEvent(screenFlags >>> 24);
            }
            if(!enterSoundPlayed) {
              enterSoundPlayed = true;
              // Byte 1 of the value names a sound; 255 means none, so 0x0000FF00 makes no call.
              int soundId = table(0, currentScreen, 1) >> 8 & 0xff;
              if(soundId != 255) {
                playSound(soundId);
              }
            }
          }
          if(textBox != null) {
            textBox.easeScroll();
            updateTextBoxNode();
          }
          // Bits recorded in releasedKeys are removed from heldKeys before releasedKeys and pressedKeys are reset; the loop below
          // does the same for entries 31 down to 0, so heldChars, pressedChars and releasedChars must hold at least 32
          // entries.
          heldKeys &= ~releasedKeys;
          releasedKeys = 0L;
          pressedKeys = 0L;
          for(int i = 32; --i >= 0;) {
            heldChars[i] &= ~releasedChars[i];
            releasedChars[i] = 0;
            pressedChars[i] = 0;
          }
        }
        setClip(graphics, 0, 0, width, height);
        frameTime = appClock.time();
        // The low byte of the same value forces a redraw when nonzero, even with redrawNeeded false.
        boolean forceRedraw = (table(0, currentScreen, 1) & 0xff) != 0;
        if(redrawNeeded || forceRedraw || isPaused()) {
          redrawNeeded = false;
          // fullRedrawNeeded is handed to fullRedraw for this pass only; fullRedraw is cleared again when the pass ends.
          fullRedraw = fullRedrawNeeded;
          fullRedrawNeeded = false;
          paintGraphics = graphics;
          frameStackTop = 0;
          frameOffsetX = 0;
          frameOffsetY = 0;
          // frameStackTop counts the entries of frameStack, which has 72 slots; the first two always hold the screen
          // size.
          frameWidth = frameStack[frameStackTop++] = ScreenSize.width;
          frameHeight = frameStack[frameStackTop++] = ScreenSize.height;
          if(isPaused()) {
            paintGraphics.setColor(0);
            fillRect(paintGraphics, 0, 0, ScreenSize.width, ScreenSize.height);
          }
          switch(currentScreen) {
          case 1:
            instance.drawMenu(unlockAll ? string(131) : null, true);
            break;
          case 2:
            instance.drawMenu(string(54), true);
            break;
          case 3:
            drawDialog(string(11));
            break;
          case 4:
            instance.drawLoading(string(2));
            break;
          case 5:
            drawDialog(string(4));
            break;
          case 6:
            instance.drawLoading(string(2));
            break;
          case 7:
            drawList(string(37), true, true);
            break;
          case 9:
            {
              String label = string(55);
              if(mustRedraw()) {
                drawBackdropOnly(false);
                pushFrame(Layout.MENU_BAND, 0, 0);
                drawMenuBand();
                if(tapped() && inFrame(touchX, touchY)) {
                  pendingNode = leftSoftNode();
                }
                popFrame();
                pushFrame(Layout.MENU_BAND, 0, 0);
                if(anyGroupEnabled() && groupEnabled[1]) {
                  drawText(0, string(9), frameWidth >> 1, frameHeight >> 1, 3);
                }
                else {
                  drawText(0, string(10), frameWidth >> 1, frameHeight >> 1, 3);
                }
                popFrame();
                instance.drawMenuCaption(label);
              }
            }
            break;
          case 10:
            T_2 = false;
            break;
          case 11:
            {
              int elapsed = screenElapsed();
              int imageIndex = splashIndex;
              // The splash advances one image after more than 3000 units since the last change,
              // stopping at index 2.
              if(elapsed - splashTime > 3000 && imageIndex < 2) {
                imageIndex++;
              }
              // Nothing is redrawn unless isFullRedraw() is true or the image index changed.
              if(!isFullRedraw() && imageIndex == splashIndex) {
                break;
              }
              // Image 2 is drawn on black, the others on white.
              int bgColor = imageIndex == 2 ? 0 : 16777215;
              setClip(paintGraphics, 0, 0, ScreenSize.width, ScreenSize.height);
              paintGraphics.setColor(bgColor);
              fillRect(paintGraphics, 0, 0, ScreenSize.width, ScreenSize.height);
              paintGraphics.drawImage(splashImages[imageIndex], ScreenSize.width >> 1, ScreenSize.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
              if(splashIndex != imageIndex) {
                splashIndex = imageIndex;
                splashTime = elapsed;
                // the previous splash image is no longer needed
                if(splashIndex > 0) {
                  splashImages[splashIndex - 1] = null;
                }
              }
            }
            break;
          case 12:
            instance.drawMenu(string(58), true);
            break;
          case 13:
            helpText();
            drawBackdropIfReady();
            break;
          case 14:
            drawDialog(helpText());
            break;
          case 15:
            {
              String resource = string(12);
              if(mustRedraw()) {
                drawBackdropOnly(true);
                drawCentredMessage(resource);
              }
            }
            break;
          case 16:
            drawBackdropIfReady();
            break;
          case 17:
            drawDialog(string(59));
            break;
          case 18:
            drawDialog(null);
            break;
          case 19:
            instance.drawMenu(string(52), true);
            break;
          case 20:
            setTextBuffer(string(110));
            fillPlaceholder(textBuffer, 0, Integer.toString(chosenRoom + 1));
            drawDialog(textBuffer.toString());
            break;
          case 21:
            drawDialog(string(131));
            break;
          case 22:
            instance.drawLoading(string(1));
            break;
          case 23:
            instance.drawMenu(string(51), true);
            break;
          case 24:
            drawDialog(string(50));
            break;
          case 25:
            drawDialog(null);
            break;
          case 26:
            instance.drawLoading(string(1));
            break;
          case 27:
            drawMap();
            // screenTimeout() must not return 0 here, or the division throws. screenElapsed() of 250 over screenTimeout() of
            // 1000 gives 25.
            drawBars(frameHeight >> 1, 100 - max(screenElapsed() * 100 / screenTimeout(), 0));
            break;
          case 28:
            drawMap();
            break;
          case 29:
            instance.drawCurrent();
            break;
          case 30:
            drawMap();
            drawBars(frameHeight >> 1, screenElapsed() * 100 / screenTimeout());
            break;
          case 31:
            drawMap();
            drawBars(frameHeight >> 1, screenElapsed() * 100 / screenTimeout());
            break;
          case 32:
            drawNotice(string(instance.chapter == 3 ? 19 : 16), true, false);
            break;
          case 33:
            instance.drawLoading(string(1));
            break;
          case 34:
            fillFrame(0);
            drawCentredMessage(string(75));
            drawSoftKeys();
            break;
          case 35:
            {
              AppTHQindi app = instance;
              pushFrame(Layout.SCREEN, 0, 0);
              fillFrame(0);
              paintGraphics.drawImage(app.chapterPicture, frameWidth >> 1, frameHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
              popFrame();
              int loadPct = 0;
              if(app.aR != -1) {
                // Progress is measured from the time mark in aR: 400 units later gives 40. With aR
                // at -1 it counts down instead, so screenElapsed() of 250 gives 75.
                loadPct = (appClock.time() - app.aR) * 100 / 1000;
              } else if(screenElapsed() < 1000) {
                loadPct = 100 - screenElapsed() * 100 / 1000;
              }
              if(loadPct > 100) loadPct = 100;
              if(loadPct != 0) {
                // On odd heights the bar moves one pixel down, so frameHeight of 321 uses 161 instead of
                // 160.
                if(frameHeight % 2 == 0) drawBars(frameHeight >> 1, loadPct);
                else drawBars((frameHeight >> 1) + 1, loadPct);
              }
              drawSoftKeys();
            }
            break;
          case 36:
            drawNotice(null, false, false);
            break;
          case 37:
            drawNotice(string(14), true, false);
            break;
          case 38:
            fillFrame(0);
            drawCentredMessage(string(75));
            drawSoftKeys();
            break;
          case 39:
            instance.drawLoading(string(1));
            break;
          case 40:
            drawFrame();
            break;
          case 41:
            instance.drawLoading(string(1));
            break;
          case 42:
            instance.drawLoading(string(1));
            break;
          case 43:
            fillFrame(0);
            drawCentredMessage(string(75));
            drawSoftKeys();
            break;
          case 44:
            drawMap();
            drawBars(frameHeight >> 1, 100 - max(screenElapsed() * 100 / screenTimeout(), 0));
            break;
          case 45:
            drawMap();
            break;
          case 46:
            instance.drawCurrent();
            break;
          case 47:
            drawMap();
            drawBars(frameHeight >> 1, screenElapsed() * 100 / screenTimeout());
            break;
          case 48:
            drawMap();
            drawBars(frameHeight >> 1, screenElapsed() * 100 / screenTimeout());
            break;
          case 49:
            drawNotice(string(17), true, false);
            break;
          case 50:
            drawNotice(string(L_2 && v_3 ? 16 : 14), true, false);
            break;
          case 51:
            instance.drawLoading(string(1));
            break;
          case 52:
            fillFrame(0);
            drawCentredMessage(string(75));
            drawSoftKeys();
            break;
          case 53:
            loadProgress[0] = 128;
            // The value is scaled against the 128 stored in loadProgress[0]: a min(...) result of 64 with
            // screenTimeout() of 256 gives 32.
            loadProgress[1] = 128 * min(screenElapsed(), screenTimeout()) / screenTimeout();
            instance.drawLoading(string(1));
            break;
          case 54:
            drawDialog(string(131));
            break;
          case 55:
            drawDialog(string(131));
            break;
          case 56:
            {
              // language selection list
              int screenW = ScreenSize.width;
              int screenH = ScreenSize.height;
              setClip(paintGraphics, 0, 0, screenW, screenH);
              paintGraphics.setColor(16777215);
              fillRect(paintGraphics, 0, 0, screenW, screenH);
              Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
              int lineHeight = font.getHeight() + 2;
              int listHeight;
              if(Layout.LANGUAGE_LIST_TWO_LINES_FREE) listHeight = screenH - (lineHeight << 1);
              else listHeight = screenH - lineHeight;
              // Two lines are reserved when Layout.LANGUAGE_LIST_TWO_LINES_FREE is set, one otherwise. languageTotal of 0 is replaced by 1
              // to avoid a division by zero. Example: screenH 320 and lineHeight 16 give
              // listHeight 304, and languageTotal of 5 gives 60 per row.
              int rowHeight = min(lineHeight, listHeight / (languageTotal == 0 ? 1 : languageTotal));
              paintGraphics.setFont(font);
              // Rows are centred on listHeight and shifted down one row when Layout.LANGUAGE_LIST_TWO_LINES_FREE is set.
              int rowY = (listHeight >> 1) - (languageTotal * rowHeight >> 1);
              if(Layout.LANGUAGE_LIST_TWO_LINES_FREE) rowY += rowHeight;
              for(int i = 0; i < languageTotal; i++) {
                // Three nested listField and indexInList calls, each split on ',', pick the label for entry i from
                // languages and the two fixed lists.
                String entry = listField("English,Deutsch,Espa\u00f1ol,Fran\u00e7ais,Italiano",
                    indexInList("en,de,es,fr,it", listField(languages, i, ',')), ',');
                int centerX = screenW >> 1;
                // The selected entry is drawn four times, each offset by one pixel, and then once
                // on top in a second colour, which outlines it.
                if(languageIndex == i) {
                  paintGraphics.setColor(4473924);
                  paintGraphics.drawString(entry, centerX, rowY + 1 + 1, Graphics.HCENTER | Graphics.TOP);
                  paintGraphics.drawString(entry, centerX, rowY + 1 - 1, Graphics.HCENTER | Graphics.TOP);
                  paintGraphics.drawString(entry, centerX + 1, rowY + 1, Graphics.HCENTER | Graphics.TOP);
                  paintGraphics.drawString(entry, centerX - 1, rowY + 1, Graphics.HCENTER | Graphics.TOP);
                  paintGraphics.setColor(10027161);
                  paintGraphics.drawString(entry, centerX, rowY + 1, Graphics.HCENTER | Graphics.TOP);
                } else {
                  paintGraphics.setColor(4473924);
                  paintGraphics.drawString(entry, centerX, rowY + 1, Graphics.HCENTER | Graphics.TOP);
                }

                int entryWidth = font.stringWidth(entry);
                int entryX = ScreenSize.width / 2 - (entryWidth >> 1);
                // A tap on the selected row sets pendingNode to 61; a tap on any other row calls selectLanguage(i).
                if(touchMode == 1 && touchY > rowY && touchY < rowY + rowHeight && touchX > entryX && touchX < entryX + entryWidth) {
                  if(languageIndex == i) {
                    pendingNode = 61;
                  } else {
                    selectLanguage(i);
                  }
                }

                rowY += rowHeight;
              }

              if(!isPaused()) {
                paintGraphics.setColor(4473924);
                // Screens narrower than 120 pixels get only a '>' marker, with no soft-key labels
                // and no tap zones. The break leaves the switch.
                if(ScreenSize.width < 120) {
                  paintGraphics.drawChar('>', 2, ScreenSize.height - 2, 36);
                  break;
                }
                String softLeft = builtInText(1);
                String softRight = builtInText(2);
                paintGraphics.drawString(softLeft, 2, ScreenSize.height - 2, Graphics.LEFT | Graphics.BOTTOM);
                paintGraphics.drawString(softRight, ScreenSize.width - 2, ScreenSize.height - 2, Graphics.RIGHT | Graphics.BOTTOM);
                // A tap in the bottom strip sets pendingNode to 61 on the left half and 62 on the right
                // half; the exact centre sets neither.
                if(touchMode == 1 && touchY >= ScreenSize.height - 2 - font.getHeight()) {
                  if(touchX < ScreenSize.width >> 1) {
                    pendingNode = 61;
                    break;
                  }
                  if(touchX > ScreenSize.width >> 1) {
                    pendingNode = 62;
                  }
                }
              }
            }
            break;
          case 57:
            fillFrame(0);
            drawSoftKeys();
            break;
          case 58:
            instance.drawLoading(string(1));
            break;
          case 59:
            pushFrame(Layout.SCREEN, 0, 0);
            fillFrame(0);
            popFrame();
            drawSoftKeys();
            break;
          case 60:
            instance.drawLoading(string(1));
            break;
          case 61:
            drawDialog(string(4));
            break;
          case 62:
            if(mustRedraw()) {
              fillFrame(0);
              drawSoftKeys();
              drawScreenTextBox(0, 0);
            }
            break;
          case 63:
            instance.drawMenu(string(6), true);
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
            loadProgress[0] = 128;
            loadProgress[1] = 128 * min(screenElapsed(), screenTimeout()) / screenTimeout();
            instance.drawLoading(string(1));
            break;
          case 69:
            drawDialog(widestLabel);
            break;
          case 70:
            drawNotice(string(69), false, false);
            break;
          case 71:
            drawList(string(58), false, false);
            break;
          case 72:
            drawNotice(helpText(), false, false);
            break;
          case 73:
            instance.drawLoading(string(1));
            break;
          case 74:
            instance.drawLoading(string(1));
            break;
          default:
            break;
          }

          if(testOverlayTime > 0) {
            // b is a time mark: the overlay stays up for 2500 units after it, then b is cleared.
            if(testOverlayTime >= appClock.time() - 2500) {
              paintGraphics.setColor(16777215);
              paintGraphics.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
              paintGraphics.setColor(0);
              paintGraphics.drawString("TST " + (savedRecord != null), ScreenSize.width / 2, ScreenSize.height / 2, Graphics.HCENTER | Graphics.TOP);
              requestRedraw(true);
            } else testOverlayTime = 0;
          }

          // The Graphics reference is dropped so it is never used outside this pass.
          paintGraphics = null;
          fullRedraw = false;
          firstFrameDrawn = true;
        }

        runPendingNode();
        if(isPaused()) {
          int barHeight = max(44, ScreenSize.height / 3);
          graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
          graphics.setColor(0);
          fillRect(graphics, 0, ScreenSize.height - barHeight, ScreenSize.width, barHeight);
          graphics.setColor(13421772);
          drawLine(graphics, 1, ScreenSize.height - barHeight + 2, ScreenSize.width - 2, ScreenSize.height - barHeight + 2);
          graphics.drawString(builtInText(0), ScreenSize.width >> 1, ScreenSize.height - barHeight + 6, Graphics.HCENTER | Graphics.TOP);
          graphics.drawString(builtInText(3), 2, ScreenSize.height - 2, Graphics.LEFT | Graphics.BOTTOM);
        }

        if(stringPanel != null) {
          graphics.setColor(6710886);
          fillRect(graphics, 0, 0, width, height);
          int panelHeight = fontHeight(stringPanelFont) * 20;
          // The panel is 20 pixels per fontHeight(stringPanelFont) and shifted up by stringPanelPage half-screens: stringPanelPage of 1 with ScreenSize.height
          // of 320 gives -160.
          drawTextBlock(graphics, 0, -stringPanelPage * ScreenSize.height / 2, width, panelHeight, stringPanel, stringPanelFont, stringPanelFont, 6);
        }

        // These run last, so their output sits above every layer drawn before.
        drawCheckReport(graphics, width, height);
        drawHiddenKeypad(graphics);
      }
   }

    /**
     * Advances a hidden tap sequence in the top-left corner; once complete,
     * draws an on-screen keypad whose keys are injected as key presses.
     */
    private static final void drawHiddenKeypad(Graphics graphics) {
        Graphics previous = AppTHQindi.paintGraphics;
        AppTHQindi.paintGraphics = graphics;
        // Each step needs a tap inside the top-left eighth of the screen. Step 1 needs released() at
        // least 3000 appClock ticks after step 0; steps 2 and 3 must follow within 1000. keypadStepTime holds the
        // time of the last step.
        if ((keypadStep == 0 && tapped() || keypadStep == 1 && released() && appClock.time() >= keypadStepTime + 3000 || keypadStep == 2 && tapped() && appClock.time() <= keypadStepTime + 1000
                || keypadStep == 3 && released() && appClock.time() <= keypadStepTime + 1000) && touchX < ScreenSize.width / 8 && touchY < ScreenSize.height / 8) {
            keypadStep++;
            keypadStepTime = appClock.time();
        } else if (keypadStep == 4) {
            pushFrame(ScreenSize.width / 8, ScreenSize.height / 8, ScreenSize.width * 3 / 4, ScreenSize.height * 3 / 4);
            fillFrame(0);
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
                    // Keys are frameWidth/4 wide and 5 * frameWidth / 16 apart, from frameWidth/16. For example, frameWidth=240
                    // gives x=15, 90, 165 and width 60. Rows are 7 * frameHeight / 36 apart with height frameHeight/6, so
                    // frameHeight=360 gives y=10, 80, 150.
                    pushFrame(frameWidth / 16 + column * (frameWidth * 5 / 16), frameHeight / 36 + row * (frameHeight * 7 / 36), frameWidth / 4, frameHeight / 6);
                    fillRect(graphics, 0, 0, frameWidth, frameHeight);
                    String label;
                    if (keyIndex == 13) {
                        label = "ok";
                    } else {
                        label = "" + keyChar;
                    }
                    if (tapped() && inFrame(touchX, touchY)) {
                        fillFrame(0);
                        // Keys 0..11 are injected as presses. "ok" resets the sequence, which
                        // closes the keypad on the next frame.
                        if (keyIndex < 12) {
                            injectKey(keyChar);
                            touchMode = 0;
                        } else if (keyIndex == 13) {
                            keypadStep = 0;
                            keypadStepTime = 0;
                        }
                        requestRedraw(true);
                    } else {
                        fillFrame(16777215);
                        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                        graphics.setColor(0);
                        graphics.setFont(font);
                        // The label is centred horizontally in the cell.
                        graphics.drawString(label, frameWidth / 2, (frameHeight - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
                    }
                    popFrame();
                }
            }
            popFrame();
        } else if (tapped()) {
            keypadStep = 0;
            keypadStepTime = 0;
        }
        // paintGraphics is restored so callers keep their own Graphics after the keypad draws.
        AppTHQindi.paintGraphics = previous;
    }

    private static boolean isPaused() {
        if (runState == 2) {
            return true;
        }
        return false;
    }

    /** Resumes from the paused state and restarts the tick timer. */
    static void resume(boolean z) {
        heldKeys = 0L;
        clearKeys();
        touchMode = 0;
        // Resume only acts from the paused state (runState==2), so a repeated call does nothing.
        if (runState == 2) {
            runState = 1;
            appClock.resume();
            AppTHQindi app = AppTHQindi.instance;
            // A fresh task is needed because a cancelled TimerTask can't be scheduled again. The
            // period is tickMs (60) appClock ticks.
            app.tickTask = new TickTask();
            app.timer.schedule(app.tickTask, tickMs, tickMs);
            soundPaused = false;
            for (int index = 0; index < 1; index++) {
                if (channels[0] != null) {
                    channels[0].resume();
                }
            }
            requestRedraw(true);
            canvas.requestRepaint();
        }
    }

    /** Pauses the running state and cancels the tick timer. */
    static void pause() {
        // Pause only acts from runState==1, mirroring resume(), so tickTask is cancelled at most once.
        if (runState == 1) {
            runState = 2;
            heldKeys = 0L;
            clearKeys();
            soundPaused = true;
            for (int index = 0; index < 1; index++) {
                if (channels[0] != null) {
                    channels[0].pause(true);
                }
            }
            requestRedraw(true);
            appClock.pause();
            AppTHQindi app = AppTHQindi.instance;
            if (app.tickTask != null) {
                app.tickTask.cancel();
                app.tickTask = null;
            }
            canvas.requestRepaint();
        }
    }

    static final int appTime() {
        return appClock.time();
    }

    private static int screenElapsed() {
        return min(appClock.time() - screenStartTime, timeoutTime - screenStartTime);
    }

    private static int screenTimeout() {
        // With no timeout, timeoutTime stays MAX_VALUE, and subtracting screenStartTime would give a misleading finite
        // value.
        if (timeoutTime == Integer.MAX_VALUE) {
            return timeoutTime;
        }
        return timeoutTime - screenStartTime;
    }

    // -128 marks an unset entry; fall back to the alternative slot
    private static int leftSoftNode() {
        int value;
        if ((value = slotNodes[0]) == -128) {
            value = slotNodes[5];
        }
        return value;
    }

    private static int rightSoftNode() {
        int value;
        if ((value = slotNodes[1]) == -128) {
            value = slotNodes[3];
        }
        return value;
    }

    private static boolean runSlot(int index) {
        int value;
        if ((value = slotNodes[index]) == -128) {
            return false;
        }
        runNode(value);
        return true;
    }

    static final void requestRedraw(boolean z) {
        redrawNeeded = true;
        // fullRedrawNeeded is sticky: once requested it stays true until cleared elsewhere.
        fullRedrawNeeded = fullRedrawNeeded || z;
    }

    private static boolean isFullRedraw() {
        if (!fullRedraw && !isPaused()) {
            return false;
        }
        return true;
    }

    /** Switches to the given screen, maintaining the back-navigation chain. */
    private static final void showScreen(int target, boolean z) {
        int previousScreen = currentScreen;
        if (!z) {
            // backScreens[screen] links each screen to the one it was reached from. If the target is
            // already in the chain, the links between the current screen and the target are
            // cleared. Otherwise the current screen becomes the target's parent.
            if (backScreens[target] != 0) {
                int next;
                for (int screen = previousScreen; screen != target && screen != 0; screen = next) {
                    next = backScreens[screen];
                    backScreens[screen] = 0;
                }
            } else {
                backScreens[target] = previousScreen;
            }
        } else {
            backScreens[previousScreen] = 0;
        }
        changingScreen = true;
        // This screen's table entry: bits 24..31 are passed to runEvent only once (guarded by firstEventRun), bits
        // 8..15 on leaving, and bits 16..23 on entering.
        int entry = table(0, currentScreen, 0);
        if (!firstEventRun) {
            runEvent(entry >>> 24);
            firstEventRun = true;
        }
        runEvent(entry >> 8 & 0xff);
        if (textBox != null) {
            TextBox.forgetDrawn();
        }
        textBox = null;
        Q = 0;
        R = 0;
        clearNodes();
        listTop = 0;
        s = 0;
        currentScreen = target;
        firstEventRun = false;
        firstFrameDrawn = false;
        enterSoundPlayed = false;
        runEvent(table(0, currentScreen, 0) >> 16 & 0xff);
        // The list is filled first, so the selection below is clamped to the rows it holds.
        fillNodes();
        int screenType;
        if ((screenType = table(0, currentScreen, 2) & 0xff) == 1) {
            setScreenText();
        } else if (screenType == 2) {
            Q = rowCount();
            // R is clamped to the last index. If Q is 0, R becomes -1.
            if ((R = selectedRow()) >= Q) {
                selectRow(R = Q - 1);
            }
        }
        appClock.sample();
        screenStartTime = appClock.time();
        if (condition(nodeEntry(64) & 0xff)) {
            int timeout;
            // Zero in the upper 16 bits means no timeout, so timeoutTime becomes MAX_VALUE.
            if ((timeout = table(0, currentScreen, 1) >>> 16) > 0) {
                timeoutTime = screenStartTime + timeout;
            } else {
                timeoutTime = Integer.MAX_VALUE;
            }
        }
        changingScreen = false;
        // The second flag is set only when the screen actually changed.
        requestRedraw(previousScreen != target);
    }

    private static final boolean pressSlot(int index) {
        if (slotNodes[index] != -128) {
            runSlot(index);
            clearKeys();
            return true;
        }
        return false;
    }

    private static boolean runPendingNode() {
        if (pendingNode != -1) {
            return runNode(pendingNode);
        }
        return false;
    }

    private static boolean runNode(int action) {
        // pendingNode=-1 consumes the pending action before dispatch.
        pendingNode = -1;
        if (textBox != null && textBox.softKeyNode() == action) {
            textBox.pageDown();
            updateTextBoxNode();
            return true;
        }
        int screenBefore = currentScreen;
        int result;
        // In nodeEntry's result, the low byte goes to condition, bits 8..15 to runEvent, and bits 16 and up to runAction,
        // but only if the screen didn't change.
        if (!condition((result = nodeEntry(action)) & 0xff)) {
            return false;
        }
        runEvent(result >> 8 & 0xff);
        if (screenBefore == currentScreen) {
            return runAction(result >> 16);
        }
        return false;
    }

   /**
    * Returns false only for 0. Code -1 exits the application, -2 and -4 act on the current list currentScreen,
    * and codes from 76 up run a conditional chain.
    */
   private static final boolean runAction(int actionCode) {
      if (actionCode == 0) {
         return false;
      } else if (actionCode == -3) {
         return true;
      } else if (actionCode == -2) {
         int slot = selectedRows[currentScreen];
         runNode(listNodes[slot]);
         return true;
      } else if (actionCode == -1) {
         currentScreen = 0;
         clearNodes();
         instance.destroyApp(true);
         instance.notifyDestroyed();
         return true;
      } else if (actionCode == -4) {
         showScreen(backScreens[currentScreen], true);
         return true;
      } else if (actionCode < 76) {
         showScreen(actionCode, false);
         return true;
      } else {
         // scan the entries until one whose condition holds
         for(int index = table(2, actionCode - 76, 0); !condition((actionCode = table(3, index, 0)) & 255); ++index) {
         }

         runEvent(actionCode >> 8 & 255);
         // The follow-up goes back through this dispatcher, so chains recurse; an upper half of 0
         // ends them.
         runAction(actionCode >>> 16);
         return true;
      }
   }

   private static final boolean condition(int flagIndex) {
      boolean result = true;
      // Only the low 7 bits pick the condition; unlisted codes, including 0, yield true.
      switch(flagIndex & 127) {
         case 1:
            result = instance.keptSoundLevel != groupLevel[1];
            break;
         case 2:
            result = selectedRows[currentScreen] == 1;
            break;
         case 3:
            result = instance.gameMode == 3;
            break;
         case 4:
            result = instance.gameMode != 3;
            break;
         case 5:
            result = false;
            break;
         case 6:
            result = unlockAll;
            break;
         case 7:
            result = !unlockAll;
            break;
         case 8:
            result = instance.roomsEntered == 0;
            break;
         case 9:
            result = instance.roomEntered();
            break;
         case 10:
            result = false;
            break;
         case 11:
            result = instance.aR == -1;
            break;
         case 12:
            result = instance.storyStarted && !instance.storyAtEnd();
            break;
         case 13:
            result = instance.storyAtEnd();
            break;
         case 14:
            result = instance.isStory();
            break;
         case 15:
            result = instance.isRooms();
            break;
         case 16:
            result = !instance.inRoom;
            break;
         case 17:
            result = !unlockAll;
            break;
         case 18:
            result = idolsTaken == idolCount;
            break;
         case 19:
            String languageOptions;
            // Without the property the full list is used; otherwise unsupported codes are dropped
            // and the given order is kept.
            if ((languageOptions = instance.getAppProperty("Multi-Language-Options")) == null) {
               languages = "en,de,es,fr,it";
            } else {
               languageOptions = languageOptions.trim();
               int languageCount = listLength(languageOptions);
               StringBuffer validLanguages = new StringBuffer();

                for (int i = 0; i < languageCount; ++i) {
                    String lang = listField(languageOptions, i, ',');
                    if (indexInList("en,de,es,fr,it", lang) != -1) {
                        if (validLanguages.length() != 0) {
                            validLanguages.append(",");
                        }
                        validLanguages.append(lang);
                    }
                }

               languages = validLanguages.toString();
            }

            languageTotal = listLength(languages);
            languageIndex = -1;
            if (languageTotal == 1) {
               selectLanguage(0);
               result = false;
            } else if (languageIndex < 0 || languageIndex >= languageTotal) {
               pickDeviceLanguage();
               if (languageIndex == -1) {
                  selectLanguage(0);
               }

               result = true;
            } else {
               selectLanguage(languageIndex);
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

   private static void updateTextBoxNode() {
      if (textBox != null) {
         int value = textBox.softKeyNode();
         if (textBoxNode != value) {
            removeNode(slotNodes[0]);
            removeNode(slotNodes[5]);
            // A value of -128 is never stored as a slot; the whole set is re-checked through refreshNodes
            // instead.
            if (value != -128) {
               textBoxNode = value;
               addNode(value);
            } else {
               textBoxNode = -128;
               refreshNodes();
            }

            requestRedraw(true);
         }
      }

   }

   static final void refreshNodes() {
      if (!changingScreen) {
         // Skipped while changingScreen is set. screenNodes[currentScreen] holds 9 bytes of enable bits, one bit per node from 0
         // to 71.
         byte[] masks = screenNodes[currentScreen];

          boolean needsUpdate = false;
          itemCheckLoop:
          for(int group = 0; group < 9; ++group) {
              byte mask = masks[group];
              int node = group << 3;

              for(int bit = 0; bit < 8; ++bit) {
                  // A node needs a rebuild when its condition disagrees with its membership: shown
                  // but now false, or hidden but now true. Node numbers are group * 8 + bit, so
                  // group 2 bit 3 is node 19.
                  if ((mask & 1 << bit) != 0 && condition(nodeEntry(node) & 255) == !hasNode(node)) {
                      needsUpdate = true;
                      break itemCheckLoop;
                  }

                  ++node;
              }
          }

         if (needsUpdate) {
            clearNodes();
            fillNodes();
            requestRedraw(true);
         }
      }
   }

   private static final int nodeEntry(int node) {
      // currentScreen goes in the low 16 bits and the node above them, matching column 0 of table 4.
      int key = currentScreen | node << 16;
      int index = -1;

      // The entry count sits in tableRowCounts[4], read as unsigned 16 bits.
      for(int i = 0; i < (tableRowCounts[4] & '\uffff'); ++i) {
         if (table(4, i, 0) == key) {
            index = i;
            break;
         }
      }

      if (index == -1) {
         // A node with no entry gets condition 0, which condition treats as true, so such nodes are
         // always shown.
         return 0;
      } else {
         return table(4, index, 1);
      }
   }

   private static final void fillNodes() {
      // first pass adds the list items, second pass the fixed slots
      for(boolean step = true; true; step = false) {
         byte[] masks = screenNodes[currentScreen];

         for(int group = 0; group < 9; ++group) {
            byte mask = masks[group];
            int node = group << 3;

            for(int bit = 0; bit < 8; ++bit) {
               if ((mask & 1 << bit) != 0) {
                  boolean isSpecial = (table(1, node, 0) == 2);
                  if (step && isSpecial || !step && !isSpecial) {
                     if (condition(nodeEntry(node) & 255)) {
                        addNode(node);
                     }
                  }
               }

               ++node;
            }
         }

         if (!step) {
            // textBoxNode is reset to the -128 marker so that updateTextBoxNode() treats any other value from textBox as a
            // change and refills slots 0 and 5.
            textBoxNode = -128;
            updateTextBoxNode();
            return;
         }

         int selected;
         // The clamp runs after the list pass, so the selection stays within the listCount items just
         // added; a selection of 0 is left as it is.
         if ((selected = selectedRows[currentScreen]) > 0 && selected > listCount - 1) {
            selectedRows[currentScreen] = listCount - 1;
         }
      }
   }

   private static void addNode(int node) {
      int slotType;
      if ((slotType = table(1, node, 0)) == 2) {
         // There is no bound or duplicate check, so the list must be emptied by clearNodes() before it is
         // refilled.
         listNodes[listCount++] = node;
      } else {
         // Fixed slots are indexed by slot type, and each new node overwrites the previous one.
         slotNodes[slotType] = node;
      }
   }

   private static void removeNode(int node) {
      if (node == -128) {
         return;
      }

      int slotType;
      if ((slotType = table(1, node, 0)) == 2) {
         for(int index = 0; index < listCount; ++index) {
            if (listNodes[index] == node) {
               // Shifts the whole array tail, not just the first listCount entries, so list order is kept;
               // only the first match is removed.
               System.arraycopy(listNodes, index + 1, listNodes, index, listNodes.length - (index + 1));
               --listCount;
               return;
            }
         }
      } else {
         slotNodes[slotType] = -128;
      }
   }

   private static final boolean hasNode(int node) {
      int slotType;
      if ((slotType = table(1, node, 0)) == 2) {
         for(int index = 0; index < listCount; ++index) {
            if (listNodes[index] == node) {
               return true;
            }
         }
      } else if (slotNodes[slotType] == node) {
         return true;
      }

      return false;
   }

   private static final void clearNodes() {
      listCount = 0;

      for(int i = 0; i < slotNodes.length; ++i) {
         slotNodes[i] = -128;
      }

   }

   private static boolean tapped() {
      if (touchMode == 1) {
         return true;
      }
      return false;
   }

   private static boolean released() {
      if (touchMode == 3) {
         return true;
      }
      return false;
   }

   static final void updateTouch() {
      synchronized(touchLock){
         // touchMode changes once per call. A press stamped on the previous tick (pressTick == tickCount - 1) sets 1. A
         // state of 3 lasts one call, then returns to 0. A release stamped at pressTick or at the last
         // tick sets 3; otherwise a held 1 moves to 2.
         int previousState = touchMode;

         if (pressTick == tickCount - 1) {
            touchMode = 1;
         } else if (touchMode == 3) {
            touchMode = 0;
         } else if (touchMode != 0) {
            if (releaseTick == pressTick) {
               touchMode = 3;
            } else if (releaseTick == tickCount - 1) {
               touchMode = 3;
            } else if (touchMode == 1 && pressTick != tickCount - 1) {
               touchMode = 2;
            }
         }

         touchX = lastPointerX - frameOffsetX;
         touchY = lastPointerY - frameOffsetY;
         // Repaints while active, and once more on the call that returns to 0.
         if (touchMode != 0 || previousState != 0) {
            requestRedraw(true);
         }
      }
   }

   private static void moveTouch(int deltaX, int deltaY) {
      synchronized(touchLock) {
         touchX += deltaX;
         touchY += deltaY;
      }
   }

   static final void pointerEvent(int pointerX, int pointerY, int eventType) {
      synchronized(touchLock) {
         if (isPaused()) {
            if (eventType == 3) {
               Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
               // A release within 2 pixels plus one font height of ScreenSize.height, and left of ScreenSize.width / 2, calls
               // resume(false) before the event is stored.
               if (pointerY >= ScreenSize.height - 2 - font.getHeight() && pointerX < ScreenSize.width / 2) {
                  resume(false);
               }
            }

            lastPointerX = pointerX;
            lastPointerY = pointerY;
            touchMode = eventType;
         } else {
            lastPointerX = pointerX;
            lastPointerY = pointerY;
            if (eventType == 1) {
               pressTick = tickCount;
            } else if (eventType == 3) {
               releaseTick = tickCount;
            }
         }
      }
   }

   private static int scaleByProgress(int value) {
      int numerator = loadProgress[1];
      int denominator;
      if ((denominator = loadProgress[0]) == 0) {
         return value;
      } else {
         // Multiplying before dividing keeps precision: loadProgress = {3, 2} turns 9 into 6. A zero loadProgress[0]
         // leaves values unscaled.
         return numerator * value / denominator;
      }
   }

   private static void setUpView() {
      aa = 0;
      ab = 0;
      viewWidth = ScreenSize.width;
      viewHeight = ScreenSize.height;
      // Width goes in the upper 16 bits, height in the lower 16.
      viewRect = viewWidth << 16 | viewHeight;
      // One spare 32-pixel tile is added beyond full coverage: width 240 gives 7 + 2 = 9 tiles,
      // width 256 gives 8 + 1 = 9.
      bufferColumns = viewWidth / 32 + (viewWidth % 32 > 0 ? 2 : 1);
      bufferRows = viewHeight / 32 + (viewHeight % 32 > 0 ? 2 : 1);
      dirtyCells = new boolean[bufferColumns * bufferRows];
      bufferWidth = bufferColumns << 5;
      bufferHeight = bufferRows << 5;
      cameraMinX = toFixed(viewWidth >> 1);
      cameraMinY = toFixed(viewHeight >> 1);
      // Scroll limits are the map extent of mapWidth tiles of 32 pixels, less half a screen and one
      // pixel, in fixed point.
      cameraMaxX = toFixed((mapWidth << 5) - (viewWidth >> 1) - 1);
      cameraMaxY = toFixed((mapHeight << 5) - (viewHeight >> 1) - 1);
      cameraCentreX = clamp(cameraCentreX, cameraMinX, cameraMaxX);
      cameraCentreY = clamp(cameraCentreY, cameraMinY, cameraMaxY);
      visibleRows = Layout.LIST_HEIGHT / Layout.ROW_HEIGHT;
      int width = bufferWidth;
      int height = bufferHeight;
      if (mapBuffer != null) {
         // The back buffer is kept across calls unless its size no longer matches the tile grid.
         if (mapBuffer.getWidth() != width || mapBuffer.getHeight() != height) {
            mapBuffer = null;
         }
      }

      if (mapBuffer == null) {
         mapBuffer = Image.createImage(width, height);
         mapGraphics = mapBuffer.getGraphics();
      }

      redrawMap = true;
   }

   private static void setTextBuffer(String text) {
      textBuffer.setLength(0);
      if (text != null) {
         textBuffer.append(text);
      }
   }

   // pixels to fixed-point units
   private static int toFixed(int value) {
      // One pixel is 1536 units, so toFixed(10) = 15360; inputs above 43690 overflow int.
      return (value * 49152 / 32);
   }

   // fixed-point units to pixels
   private static int toPixels(int value) {
      // toPixels(15360) = 10; fractions are truncated toward zero.
      return (value << 5) / 49152;
   }

   // sine from a quarter-wave table, 512 steps per turn
   private static int sin(int angle) {
      // Masking wraps negative and large angles into 0-511. The 129 table entries cover indices 0
      // to 128, and index 128 is reached at angles 128 and 384. Example: sin(300) = -sineTable[44].
      angle &= 511;
      switch(angle >> 7) {
         case 0:
            return sineTable[angle];
         case 1:
            return sineTable[256 - angle];
         case 2:
            return -sineTable[angle - 256];
         case 3:
         default:
            return -sineTable[512 - angle];
      }
   }

   private static int cos(int angle) {
      // A quarter turn is 128 steps, which gives the cosine.
      return sin(angle + 128);
   }

   private static void moveCamera(int destX, int destY, int lagX, int lagY) {
      cameraTargetX = clamp(destX, cameraMinX, cameraMaxX);
      // The target is raised by viewHeight * 50 / 256 pixels, about a fifth of the screen height, before
      // clamping.
      cameraTargetY = clamp(destY - toFixed(viewHeight * 50 >> 8), cameraMinY, cameraMaxY);
      // Each call eases toward the target by lag/256 of the gap: a gap of 1000 with lag 64 moves
      // 250. Lag 256 snaps, and 0 holds still.
      cameraCentreX -= (cameraCentreX - cameraTargetX) * lagX >> 8;
      cameraCentreY -= (cameraCentreY - cameraTargetY) * lagY >> 8;
   }

   private static void startFlyingItem(int fromX, int fromY, int toX, int toY, int layout) {
      // Only the first request is latched until flying is cleared; flyStart records when it began.
      if (!flying) {
         AppTHQindi.flyFromX = fromX;
         AppTHQindi.flyFromY = fromY;
         AppTHQindi.flyToX = toX;
         AppTHQindi.flyToY = toY;
         AppTHQindi.flyLayout = layout;
         flying = true;
         flyStart = gameTime();
      }
   }

   private static int scramble(int seed) {
      seed ^= 0xdeece66d;
      return (seed * -554899859 + 11 & 0x7fffffff);
   }

   private static int pseudoRandom(int bound) {
      // The seed is a counter that grows on every call. The result lies in 0 to bound - 1 for a
      // positive bound; a bound of 0 throws ArithmeticException.
      return scramble(++randomSeed) % bound;
   }

   private static void d(int x, int y, int param, int mode) {
      int index;
      if ((index = spawn((byte)13, x, y)) != -1) {
         objectState[index] = (byte)mode;
         objectValue[index] = param;
         objectTime[index] = gameTime();
      }
   }

   private static void e(int x, int y, int param, int flag) {
      int index;
      if ((index = spawn((byte)14, x, y)) != -1) {
         objectState[index] = (byte)flag;
         objectValue[index] = 256;
         objectTime[index] = gameTime();
      }

   }

   private static void f(int x, int y, int param, int kind) {
      int index;
      if ((index = spawn((byte)28, x, y)) != -1) {
         objectState[index] = (byte)param;
         objectValue[index] = kind;
         objectStateTick[index] = gameTick;
      }

      byte linkedState = 6;
      // The linked entity is spawned even when the first spawn failed.
      int linkedIndex = spawn((byte)30, x, y);
      if (instance.z_2) {
         linkedState = 12;
      }

      if (linkedIndex != -1) {
         objectState[linkedIndex] = linkedState;
         objectTime[linkedIndex] = gameTime();
      }

   }

   private static void d_7(int x, int y, int kind) {
      int index;
      if ((index = spawn((byte)22, x, y)) != -1) {
         objectState[index] = 5;
         objectTime[index] = gameTime();
         objectLink[index] = kind;
      }
   }

   private static int objectLifetime(int entityId) {
      switch(objectKind[entityId]) {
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
      switch(objectKind[entityId]) {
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

   private static int spawn(byte kindValue, int x, int y) {
      int freeIndex = -1;

      // Takes the first free slot among 200, where kind -1 marks free; every per-entity field is
      // reset so nothing carries over from a freed entity.
      for(int i = 0; i < 200; ++i) {
         if (objectKind[i] == -1) {
            freeIndex = i;
            break;
         }
      }

      if (freeIndex != -1) {
         objectKind[freeIndex] = kindValue;
         objectPosX[freeIndex] = x;
         objectPosY[freeIndex] = y;
         objectState[freeIndex] = 0;
         objectValue[freeIndex] = 0;
         objectTime[freeIndex] = 0;
         objectLink[freeIndex] = 0;
         objectSubState[freeIndex] = 0;
         objectStateTick[freeIndex] = gameTick;
         objectVisible[freeIndex] = true;
         return freeIndex;
      } else {
         // When the pool is full, callers such as d and e skip their setup without notice.
         return -1;
      }
   }

   private static void despawn(int entityId) {
      // Freeing a kind 8 entity also clears whipOut.
      if (objectKind[entityId] == 8) {
         whipOut = false;
      }

      // Freeing only marks the kind; other fields stay until the slot is reused.
      objectKind[entityId] = -1;
   }

   private static void setSubState(int entityId, byte newSubState) {
      if (objectSubState[entityId] != newSubState) {
         objectSubState[entityId] = newSubState;
         // The timestamp moves only on a real change, so objectStateTick measures time spent in the current
         // sub-state.
         objectStateTick[entityId] = gameTick;
      }

   }

   private static int objectWidth(int entityId) {
      switch(objectKind[entityId]) {
         case 1:
         case 12:
         case 16:
         case 18:
         case 20:
            // Sizes scale from objectUnitWidth: with objectUnitWidth = 64, kind 7 is 8 wide and kind 11 is 56.
            return objectUnitWidth >> 1;
         case 2:
            return objectUnitWidth >> 1;
         case 3:
            return objectUnitWidth >> 1;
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
            return objectUnitWidth;
         case 5:
            return objectUnitWidth << 1;
         case 6:
         case 19:
            return objectUnitWidth;
         case 7:
            return objectUnitWidth >> 3;
         case 9:
            return objectUnitWidth;
         case 11:
            return objectUnitWidth - (objectUnitWidth >> 3);
      }
   }

   private static int objectHeight(int entityId) {
      switch(objectKind[entityId]) {
         case 1:
         case 12:
         case 16:
         case 18:
         case 20:
            return objectUnitHeight >> 1;
         case 2:
            // With objectUnitHeight = 90, kind 2 is 60 high.
            return (objectUnitHeight << 1) / 3;
         case 4:
            return objectUnitHeight * 3;
         case 5:
         case 6:
         case 19:
            return objectUnitHeight << 1;
         case 7:
            return objectUnitHeight >> 3;
         case 8:
            return objectUnitHeight;
         case 9:
         case 29:
            return objectUnitHeight << 1;
         case 11:
            return objectUnitHeight << 1;
         case 17:
            return objectUnitHeight >> 2;
         default:
            return objectUnitHeight;
      }
   }

   private static boolean touchesPlayer(int entityIndex) {
      // A cheap horizontal reject comes first: only entities within half of frameWidth of playerX, converted
      // by s, get the full box test.
      if (objectPosX[entityIndex] >= instance.playerX - toFixed(frameWidth >> 1) && objectPosX[entityIndex] <= instance.playerX + toFixed(frameWidth >> 1)) {
         int targetX = instance.playerLeft();
         int targetY = instance.playerTop();
         int targetWidth = instance.playerWidth();
         int targetHeight = instance.playerHeight();
         if (instance.inRoom) {
            // With inRoom set, the target box loses its top 16 pixels.
            int offset = toFixed(16);
            targetY += offset;
            targetHeight -= offset;
         }

         int width = objectWidth(entityIndex);
         int height = objectHeight(entityIndex);
         // Entities are centered on their position here, unlike in overlap.
         int left = objectPosX[entityIndex] - (width >> 1);
         int top = objectPosY[entityIndex] - (height >> 1);
         return targetX + targetWidth > left && targetX < left + width && targetY + targetHeight > top && targetY < top + height;
      } else {
         return false;
      }
   }

   private static boolean overlap(int entityA, int entityB) {
      int widthA = objectWidth(entityA);
       int xA = objectPosX[entityA];
       int widthB = objectWidth(entityB);
       int xB = objectPosX[entityB];
      // Here positions are box corners. Comparisons are strict, so touching edges do not count.
      if (xA + widthA > xB && xA < xB + widthB) {
        int heightA = objectHeight(entityA);
         int yA = objectPosY[entityA];
         int heightB = objectHeight(entityB);
         int yB = objectPosY[entityB];
         return yA + heightA > yB && yA < yB + heightB;
      } else {
         return false;
      }
   }

    // True while the sprite covers a solid tile at a given offset.
    private static boolean hitsSolid(int index, int dx, int dy, boolean flat, boolean roomCheck) {
        int w = objectWidth(index);
        int h = objectHeight(index);
        // With roomCheck set, dx and dy shift the cell indices in cells; otherwise they shift the
        // pixel box. flat checks only the top row of cells. Cells off the map never count as
        // solid.
        int left = objectPosX[index] - (w >> 1) + (roomCheck ? 0 : dx);
        int top = objectPosY[index] - (h >> 1) + (roomCheck ? 0 : dy);
        int cellX0 = max(0, toPixels(left) / 32);
        int cellY0 = max(0, toPixels(top) / 32);
        int cellX1 = min(mapWidth - 1, toPixels(left + w) / 32);
        int cellY1 = flat ? cellY0 : min(mapHeight - 1, toPixels(top + h) / 32);
        for (int y = cellY0; y <= cellY1; y++) {
            for (int x = cellX0; x <= cellX1; x++) {
                int cellX = x + (roomCheck ? dx : 0);
                int cellY = y + (roomCheck ? dy : 0);
                if (onMap(cellX, cellY) && blocks(cellAt(cellY * mapWidth + cellX))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int distanceTo(int x, int y, int index) {
        // Differences are shifted down 10 bits before being combined and the result is shifted
        // back up, so their low 10 bits are lost.
        int dx = (x - objectPosX[index]) >> 10;
        int dy = (y - objectPosY[index]) >> 10;
        return fixedSqrt(fixedMul(dx, dx) + fixedMul(dy, dy)) << 10;
    }

    private static int viewLeft() {
        return toPixels(cameraCentreX) - (viewWidth >> 1);
    }

    private static int viewTop() {
        return toPixels((cameraCentreY < cameraMinY ? cameraMinY : cameraCentreY)) - (viewHeight >> 1);
    }

    // Redraws the visible window of cells whose top-left pixel is (x, y).
    private static void drawCells(int x, int y) {
        int startX = x / 32;
        int startY = y / 32;
        int endX = startX + bufferColumns - 1;
        int endY = startY + bufferRows - 1;
        Graphics graphics = mapGraphics;
        for (int row = startY, rowPx = startY << 5; row <= endY; row++, rowPx += 32) {
            // Cells map onto a wrapped bufferWidth by bufferHeight buffer, so each slot is reused as the view
            // scrolls.
            int screenY = rowPx % bufferHeight;
            int rowBase = row % bufferRows * bufferColumns;
            for (int col = startX, colPx = startX << 5; col <= endX; col++, colPx += 32) {
                if (!onMap(col, row)) {
                    setClip(graphics, colPx % bufferWidth, screenY, 32, 32);
                    graphics.setColor(0);
                    fillRect(graphics, colPx % bufferWidth, screenY, 32, 32);
                } else if (redrawMap || outsideDrawn(col, row) || dirtyCells[rowBase + col % bufferColumns]) {
                    int screenX = colPx % bufferWidth;
                    x_3 = false;
                    setClip(graphics, screenX, screenY, 32, 32);
                    int key = layerBits((row * mapWidth + col) * 21);
                    // The third argument is the row scaled to 0 to 255 over the map height: row 5
                    // of 10 gives 128.
                    graphics.setColor(blend(skyTopColor, skyBottomColor, (row << 8) / mapHeight));
                    fillRect(graphics, screenX, screenY, 32, 32);
                    if (key != 0) {
                        int i2 = 21;
                        int j = 4;
                        // Layers go from 3 down to 1, so layer 1 is drawn last and ends up on top.
                        // Layer 0 lives in cells and is not drawn here.
                        while (--j >= 0) {
                            if (j >= 1) {
                                // Each layer's bit width is packed as a nibble in 30576.
                                int b = 30576 >> (j << 2) & 0xf;
                                // i2 steps through 14, 7 and 0, so j 3 reads bits 14 to 20 of key
                                // and j 1 reads bits 0 to 6, matching the fields written by loadMap.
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
                                            saveClip(graphics);
                                            clipRect(graphics, screenX, screenY, 32, 16 + (gameTick & 1));
                                            drawLayout(graphics, zone, screenX, screenY, 71);
                                            restoreClip(graphics);
                                            for (int k = 0; k < 16; k++) {
                                                int rnd = scramble(k + (gameTick << 4));
                                                graphics.setColor(12320750);
                                                int radius = (rnd >> 2) % 11;
                                                int angle = (rnd >> 7) % 511;
                                                // The vertical offset takes one more shift than the
                                                // horizontal, which halves it. Offsets above the
                                                // centre are then scaled by 350/256, about 1.37.
                                                int offY = sin(angle) * radius >> 17;
                                                if (offY < 0) {
                                                    offY = offY * 350 >> 8;
                                                }
                                                int dotX = screenX + 16 + (cos(angle) * radius >> 16);
                                                int dotY = screenY + 16 + offY;
                                                // A line with equal ends draws one pixel.
                                                graphics.drawLine(dotX, dotY, dotX, dotY);
                                            }
                                            continue;
                                        }
                                        if (tile == 71 || tile == 70 || tile == 67) {
                                            // Even columns subtract 32 and odd ones 16, so
                                            // neighbouring columns run half a cell apart. With gameTick
                                            // 3, scroll is 21 and 37.
                                            int scroll = gameTick * 7 - (32 >> (col & 1)) + 32;
                                            if (tile == 71) {
                                                graphics.setColor(490402);
                                                // The bar moves at half the tile speed with a
                                                // 64-pixel period, and odd rows are half a period
                                                // apart.
                                                fillRect(graphics, screenX + 12,
                                                        screenY + (((scroll >> 1) + ((row & 1) == 0 ? 0 : 32)) % 64 - 32),
                                                        8, 32);
                                            }
                                            int shift = scroll % 32;
                                            // Drawing at shift and at shift minus 32 keeps the
                                            // cell covered as it scrolls: shift 21 places copies
                                            // at +21 and -11.
                                            drawLayout(graphics, zone, screenX, screenY + shift, tile);
                                            drawLayout(graphics, zone, screenX, screenY + shift - 32, tile);
                                            continue;
                                        }
                                        if (tile == 69) {
                                            // The unsigned shift clears the sign bit, so the
                                            // offset is always 0 to 31.
                                            int shift = (scramble(gameTick) >>> 1) % 32;
                                            drawLayout(graphics, zone, screenX + shift, screenY, tile);
                                            drawLayout(graphics, zone, screenX + shift - 32, screenY, tile);
                                            continue;
                                        }
                                        if (tile == 58) {
                                            // Door: find the nearest actor in this column that controls it.
                                            int centerX = (col << 5) + 16;
                                            int fixedY = toFixed((row << 5) + 16);
                                            int fixedX = toFixed(centerX);
                                            int best = Integer.MAX_VALUE;
                                            int kind = -1;
                                            for (int k = 0; k < 200; k++) {
                                                // Only actors of types 4, 9 and 29 whose x equals
                                                // this column's centre exactly count. The nearest by
                                                // vertical distance wins, and the first one found
                                                // wins a tie.
                                                if (objectPosX[k] == fixedX
                                                        && (objectKind[k] == 9 || objectKind[k] == 4 || objectKind[k] == 29)) {
                                                    int dist;
                                                    if ((dist = fixedY - (objectPosY[k] + (am >> 1))) < 0) {
                                                        dist = -dist;
                                                    }
                                                    if (best > dist) {
                                                        switch (objectKind[k]) {
                                                            case 4:
                                                                kind = 0;
                                                                break;
                                                            case 9:
                                                                // Type 9 with an objectState of 0 acts like type 29; larger
                                                                // objectState values are looked up through doorDone.
                                                                kind = objectState[k] + 1;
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
                                            if ((found = kind == -1 ? -1 : toPixels(best) / 32 << 16 | kind) != -1) {
                                                int door = found & 0xffff;
                                                boolean open;
                                                if (door == 0) {
                                                    if (instance.inRoom) {
                                                        open = !L_2;
                                                    } else {
                                                        open = !instance.allDoorsDone();
                                                    }
                                                } else if (door == 1) {
                                                    if (instance.inRoom) {
                                                        open = !L_2;
                                                    } else {
                                                        open = true;
                                                    }
                                                } else {
                                                    open = instance.doorDone(door - 1);
                                                }
                                                if (open) {
                                                    drawLayout(graphics, zone, screenX, screenY, tile);
                                                    continue;
                                                }
                                                graphics.setColor(1580059);
                                                fillRect(graphics, screenX, screenY, 32, 32);
                                            }
                                            continue;
                                        }
                                        if (tile == 73) {
                                            // The branch falls through to the plain draw below, so
                                            // tile 73 is painted over tile 71 shifted by random(16).
                                            drawLayout(graphics, zone, screenX, screenY + random(16), 71);
                                        }
                                    }
                                    drawLayout(graphics, zone, screenX, screenY, tile);
                                }
                            }
                        }
                    }
                    dirtyCells[rowBase + col % bufferColumns] = false;
                }
            }
        }
        // The drawn origin is recorded so that outsideDrawn can tell which cells the next call must redraw.
        drawnColumn = startX;
        drawnRow = startY;
        redrawMap = false;
    }

    /**
     * True for a cell outside the last drawn window, whose buffer slot holds another cell or
     * nothing.
     */
    private static final boolean outsideDrawn(int x, int y) {
        return y < drawnRow || x < drawnColumn || y >= drawnRow + bufferRows || x >= drawnColumn + bufferColumns;
    }

    private static int cellAt(int index) {
        return cells[index] & 255;
    }

    private static int cell(int x, int y) {
        return cells[y * mapWidth + x] & 255;
    }

    /**
     * A cell outside the window is not marked dirty, since it is redrawn anyway when it scrolls
     * in.
     */
    private static void setCell(int value, int x, int y) {
        cells[y * mapWidth + x] = (byte) value;
        if (!outsideDrawn(x, y)) {
            dirtyCells[y % bufferRows * bufferColumns + x % bufferColumns] = true;
        }
    }

    private static boolean onMap(int x, int y) {
        return x >= 0 && x < mapWidth && y >= 0 && y < mapHeight;
    }

    /**
     * Only layer 0 values 1 and 2 block.
     */
    private static boolean blocks(int tile) {
        return tile == 1 || tile == 2;
    }

    // Reads a 21-bit value starting at the given bit index of cellLayers.
    private static int layerBits(int bitIndex) {
        int word = bitIndex >> 5;
        int offset = bitIndex & 31;
        // Bit 0 is the top bit of cellLayers[0]. Shifting left by the offset and then right by 11 without
        // sign leaves the 21 bits that start there. When the offset exceeds 11, the bits that
        // belong to the next word come out zero here.
        int value = cellLayers[word] << offset >>> 11;
        if (offset > 11) {
            // When the value crosses a word boundary, its low bits are the top bits of the next
            // word. With offset 20, 12 bits come from this word and 9 from the next, so cellLayers needs
            // a word past any cell that spills.
            value |= cellLayers[word + 1] >>> 32 - (21 - (32 - offset));
        }
        return value;
    }

    private static void queueMusicStop() {
        queueCommand(5, 63, 0, 1000);
    }

    private void playStageMusic() {
        int i;
        // Flag 16 outranks 4 and 2, which act only while chapterPicture is null.
        if (((i = instance.loadStage) & 16) != 0) {
            playMusic(6, 100, 1000);
        } else if ((i & 4) != 0 && instance.chapterPicture == null) {
            playMapMusic();
        } else if ((i & 2) != 0 && instance.chapterPicture == null) {
            playMenuMusic();
        }
    }

    private static void playMenuMusic() {
        playMusic(0, 100, 1000);
    }

    private static void playMapMusic() {
        int i = 1;
        // Flag 64 wins over 128; with neither set, playMusic gets 1.
        if ((instance.loadStage & 64) != 0) {
            i = 2;
        } else if ((instance.loadStage & 128) != 0) {
            i = 3;
        }
        playMusic(i, 100, 1000);
    }

    private void keepSoundLevel() {
        keptSoundLevel = groupLevel[1];
    }

    private void resetProgress(boolean b1, boolean b2) {
        if (b1) {
            storyStarted = false;
            S_2 = false;
            keepSoundLevel();
        }
        chapter = 0;
        hubProgress = 0;
        playTime = 0;
        B_2 = false;
        C_2 = false;
        hubFacingRight = true;
        instance.facingRight = true;
        // Also clears the visited mask roomsEntered and all 16 entries of roomResults.
        if (b2) {
            bestTime = 0;
            roomsEntered = 0;
            for (int i = 0; i < 16; i++) {
                roomResults[i] = 0;
            }
        }
    }

    // Loads the current room or nexus map and resets the level state.
    private void loadMap() {
        aP = 0;
        if (instance.inRoom) {
            this.room = chosenRoom;
            if (instance.isStory()) {
                // There are four rooms per chapter, with lastDoor() counting from 1: chapter 2 and lastDoor() 3 give
                // room 10.
                this.room = (this.chapter << 2) + (instance.lastDoor() - 1);
            }
            // roomsEntered is a bitmask of rooms entered. room must also stay below 16 to index roomResults.
            roomsEntered |= (1 << this.room);
            readResource("/trackroom" + this.room);
        } else {
            readResource("/nexus" + this.chapter);
        }
        // Page 0 overwrites every cells cell, but the other layers OR into cellLayers, so it must start at
        // zero.
        if (cellLayers != null) {
            int i = cellLayers.length;
            while (--i >= 0) {
                cellLayers[i] = 0;
            }
        }
        byte[] tmp = readBuffer;

        int i = 0;
        mapWidth = tmp[i++] & 255;
        mapHeight = tmp[i++] & 255;

        int tileCount = mapWidth * mapHeight;
        int scale = 0;

        // Four run-length encoded layers: layer 0 fills cells, the others are packed into cellLayers.
        for (int page = 0; page < 4; page++) {
            int j = 0;
            int i2 = 0;
            // The count is only checked between runs, so each layer's runs must total exactly
            // mapWidth*mapHeight cells for the next layer to start at the right byte.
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
                        cells[j] = (byte) type;
                    } else {
                        // Layers 1 to 3 are ORed into the cell's existing value, which is why cellLayers
                        // is zeroed before loading.
                        value = layerBits(i2) | type;
                        int word = i2 >> 5;
                        int offset = i2 & 31;
                        // -2048 has the top 21 bits set, so shifted by the offset it covers
                        // exactly this cell's slot. The value must fit in 21 bits, because higher
                        // bits are shifted out.
                        cellLayers[word] = (cellLayers[word] & ~(-2048 >>> offset)) | (value << 11 >>> offset);
                        if (offset > 11) {
                            int spill = 21 - (32 - offset);
                            // Shifting left and back right by spill clears the top spill bits of
                            // the next word before the value's low bits go there. Offset 20 gives
                            // a spill of 9.
                            cellLayers[word + 1] = (cellLayers[word + 1] << spill >>> spill) | (value << 32 - spill);
                        }
                        i2 += 21;
                    }
                    j++;
                }
            }
            scale += 30576 >> (page << 2) & 0xF;
        }
        cameraMaxX = toFixed((mapWidth << 5) - (viewWidth >> 1) - 1);
        cameraMaxY = toFixed((mapHeight << 5) - (viewHeight >> 1) - 1);
        // Theme colours are taken in pairs from themeColors.
        int type = bitCount(hubProgress & 0xF) << 1;
        if (instance.isRooms()) {
            type = 2;
        }
        skyTopColor = darken(themeColors[type], 255);
        skyBottomColor = darken(themeColors[type + 1], 255);
        // Makes the drawCells call at the end repaint every visible cell.
        redrawMap = true;
        gameTick = 0;

        AppTHQindi app = instance;
        app.posture = 1;
        app.b_17 = 0;
        app.facingRight = true;
        app.playerX = 0;
        app.playerY = 0;
        app.lastPlayerX = app.playerX;
        app.velocityX = 0;
        app.velocityY = 0;
        app.onGround = false;
        app.setAnimState((byte) 0);
        if (app.inRoom) {
            K_2 = false;
            L_2 = false;
            idolCount = 0;
            idolsTaken = 0;
            bk = 0;
            flying = false;
        } else {
            hookIndex = -1;
            whipOut = false;
            app.facingRight = hubFacingRight;
        }
        app.animStart = gameTick;
        app.animState = 0;
        // The arrays keep their size across loads, and every slot is reset through despawn below.
        if (!objectsMade) {
            objectPosX = new int[200];
            objectPosY = new int[200];
            objectValue = new int[200];
            objectTime = new int[200];
            objectLink = new int[200];
            objectKind = new byte[200];
            objectState = new byte[200];
            objectSubState = new byte[200];
            objectStateTick = new int[200];
            objectVisible = new boolean[200];

            patrolLeft = new int[15];
            patrolRight = new int[15];
            objectsMade = true;
        }

        for (type = 0; type < 200; type++) {
            despawn(type);
        }
        for (type = 0; type < 15; type++) {
            patrolLeft[type] = 0;
            patrolRight[type] = 0;
        }
        app.makeObjects();

        if (app.inRoom) {
            // idolCount goes in the high 16 bits and roomFound(room) in the low 16, so a roomFound value of 65536 or more
            // would overlap idolCount.
            app.roomResults[app.room] = (idolCount << 16) | app.roomFound(app.room);
        } else {
            if (ropeShapeX == null) {
                ropeShapeX = new int[][] { { -8, -47, -76, -63 },
                        { 14, -23, -60, -95 },
                        { 59, 55, 0, -51 },
                        { 32, 70, 76, 18 },
                        { 25, 89, 136, 207 },
                        { 12, 70, 127, 179 },
                };
                ropeShapeY = new int[][] { { -34, -40, -8, 26 },
                        { -27, -47, -28, -3 },
                        { -14, -42, -41, -31 },
                        { -3, -21, -53, -49 },
                        { -14, -14, -10, -12 },
                        { -29, -31, 0, 5 },
                };
            }

            int count;
            if ((count = aC) > 0) {
                int offsetX = app.playerX - toFixed(viewLeft());
                int offsetY = app.playerY - toFixed(viewTop());
                // The width grows by 22 per item: one item gives 46 and three give 90.
                startFlyingItem(offsetX, offsetY, toFixed(30 + 22 * (count - 1) + 16), toFixed(21), 23);
            } else {
                flying = false;
            }
            if (instance.chapter > 0) {
                C_2 = true;
            }
        }
        v_3 = false;
        drawCells(viewLeft(), viewTop());
    }

    private void setAnimState(byte state) {
        // State 4 is never left once set. Setting the current state again leaves the start frame
        // animStart unchanged.
        if (this.animState != state && this.animState != 4) {
            this.animState = state;
            animStart = gameTick;
        }
    }

    // True when a solid tile lies in the row just above the checked span.
    private boolean blockedAbove() {
        this.spanLeft = max(0, toPixels(playerLeft()) / 32);
        spanTop = toPixels(playerTop()) / 32;
        // A span above the map counts as blocked.
        if (spanTop < 0) {
            return true;
        } else {
            spanRight = min(mapWidth - 1, toPixels(playerLeft() + playerWidth()) / 32);
            // For row 0 the row above is clamped to 0, so the row checks itself.
            int rowAbove = max(0, spanTop - 1);
            int j2 = rowAbove * mapWidth + this.spanLeft;
            for (int j = this.spanLeft; j <= spanRight; j++) {
                if ((j2 < mapWidth * mapHeight) && blocks(cellAt(j2))) {
                    return true;
                }
                j2++;
            }
            return false;
        }
    }

    /**
     * Tests the one tile row the box touches on its top edge (up) or bottom edge (not up), across
     * columns spanLeft..spanRight. The box is centred on playerX/playerY, with tiles 32 units wide. Returns true when
     * that row blocks movement.
     */
    private boolean blockedVertically(boolean up) {
        this.spanLeft = max(0, toPixels(playerLeft()) / 32);
        this.spanTop = toPixels(playerTop()) / 32;
        // A top edge above row 0 counts as blocked before any tile is read. This applies in both
        // directions.
        if (this.spanTop < 0) {
            return true;
        }
        this.spanRight = min(mapWidth - 1, toPixels(playerLeft() + playerWidth()) / 32);
        this.spanBottom = toPixels(playerTop() + playerHeight()) / 32;
        // Moving down past the last row calls die() and reports blocked. Moving up never takes this
        // exit.
        if (this.spanBottom > mapHeight - 1 && !up) {
            die();
            return true;
        }
        int col = this.spanLeft;
        // Tiles are stored row by row, mapWidth per row. For example, row 3, column 5 with mapWidth = 40 gives
        // 125, and 125 + mapWidth = 165 is the same column one row lower.
        int idx = (up ? spanTop : spanBottom) * mapWidth + col;
        for (int c = this.spanLeft; c <= spanRight; c++) {
            if (blocks(cellAt(idx))) {
                if (up) {
                    // Going up, a matching tile only blocks if the tile directly below it does not
                    // also match.
                    if (!blocks(cellAt(idx + mapWidth))) {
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
     * Tests the left (spanLeft) or right (spanRight) column of tiles the box covers. The scan walks down one
     * row per step, mapWidth entries apart.
     */
    private boolean blockedSideways(boolean left) {
        this.spanLeft = max(0, toPixels(playerLeft()) / 32);
        this.spanTop = max(0, toPixels(playerTop()) / 32);
        this.spanRight = min(mapWidth - 1, toPixels(playerLeft() + playerWidth()) / 32);
        this.spanBottom = min(mapHeight - 1, toPixels(playerTop() + playerHeight()) / 32);
        int col = left ? spanLeft : spanRight;
        int idx = spanTop * mapWidth + col;
        // The bound is exclusive, so row spanBottom, the bottom row of the box, is never tested here.
        for (int r = this.spanTop; r < spanBottom; r++) {
            if (blocks(cellAt(idx))) {
                return true;
            }
            idx += mapWidth;
        }
        return false;
    }

    /**
     * Left edge: the centre playerX minus half the width from playerWidth().
     */
    private int playerLeft() {
        return playerX - (playerWidth() >> 1);
    }

    /**
     * Top edge: the centre playerY minus half the height from playerHeight().
     */
    private int playerTop() {
        return this.playerY - (this.playerHeight() >> 1);
    }

    private int playerWidth() {
        if (inRoom) {
            return roomWidth;
        }
        return hubWidth;
    }

    /**
     * Height depends on which size set inRoom selects and on whether posture is 2.
     */
    private int playerHeight() {
        if (inRoom) {
            if (posture == 2) {
                return roomCrouchHeight;
            } else {
                return roomHeight;
            }
        } else {
            if (posture == 2) {
                return hubCrouchHeight;
            }
            return hubHeight;
        }
    }

    /**
     * Scans the whole map row by row and turns marker tiles into objects. Most markers then go
     * through setCell(0, ...) at their own cell.
     */
    private void makeObjects() {
        int phaseNow = instance.lastDoor();
        int slotIdx = 0;
        boolean slotOpen_d = false;

        for (int row = 0; row < mapHeight; row++) {
            for (int col = 0; col < mapWidth; col++) {
                int tile = cell(col, row);
                int initttile = 0;

                // Both fall-through counters are declared inside the loop, so they start at 0 for
                // every tile.
                int flagBlock2 = 0;
                int step;
                switch (tile) {
                    case 2:
                        if ((step = spawn((byte) 11,
                                toFixed(col * 32 + 16),
                                toFixed(row * 32 + 16))) != -1) {
                            objectValue[step] = col;
                            objectTime[step] = row;
                            objectState[step] = 8;
                        }
                        break;

                    case 4:
                        spawn((byte) 10,
                                toFixed(col * 32 + 16),
                                toFixed(row * 32 + 32));
                        break;

                    case 6:
                        step = spawn((byte) 2,
                                toFixed((col << 5) + 16),
                                toFixed((row << 5) + 16 + 8));
                        setCell(0, col, row);
                        break;

                    case 7:
                        if ((step = spawn((byte) 3,
                                toFixed((col << 5) + 16),
                                toFixed(row << 5))) != -1)
                        {
                            objectValue[step] = random(9999);
                            setCell(0, col, row);
                        }
                        break;

                    case 8:
                        int fire_end = toFixed(col * 32 + 16);
                        int fire_start = toFixed(row * 32 + 16);
                        if ((step = spawn((byte) 4, fire_end, fire_start)) != -1) {
                            objectPosY[step] -= (objectHeight(step) >> 1);
                        }
                        if (inRoom) {
                            playerX = fire_end;
                            playerY = fire_start - (playerHeight() >> 1);
                            playerY += toFixed(16);
                            moveCamera(playerX, playerY, 255, 255);
                        }
                        setCell(0, col, row);
                        break;

                    case 9:
                        int k = toFixed(col * 32 + 16);
                        int l1 = toFixed(row * 32 + 16);
                        if ((step = spawn((byte) 29, k, l1)) != -1) {
                            objectPosY[step] -= (objectHeight(step) >> 1);
                        }
                        if (!inRoom && phaseNow == 0) {
                            playerX = k;
                            playerY = l1;

                            playerY -= (playerHeight() >> 1);
                            playerY += toFixed(16);
                            moveCamera(playerX, playerY, 255, 255);
                        }
                        setCell(0, col, row);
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
                        int i2 = toFixed(col * 32 + 16);
                        int j2 = toFixed(row * 32 + 16);
                        if ((step = spawn((byte) 12, i2, j2)) != -1) {
                            objectState[step] = (byte) j1;
                            setCell(0, col, row);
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
                        int c3 = toFixed(col * 32 + 16);
                        int d3 = toFixed(row * 32 + 16);
                        if ((step = spawn((byte) 9, c3, d3)) != -1) {
                            objectState[step] = (byte) b3;
                            objectPosY[step] -= (objectHeight(step) >> 1);
                        }
                        // Together with cases 8 and 9, this picks the starting position. Tile 8 is
                        // used when inRoom is set. Otherwise tile 9 is used for phase 0 and tiles
                        // 10..13 for phases 1..4.
                        if (phaseNow == b3 && !inRoom) {
                            playerX = c3;
                            playerY = d3;
                            playerY -= (playerHeight() >> 1);
                            playerY += toFixed(16);
                            moveCamera(playerX, playerY, 255, 255);
                        }
                        setCell(0, col, row);
                        break;

                    case 14:
                        // A 14 directly above a 22 is left to case 22. Row-major order visits it
                        // first, so it must be skipped here or it would be built twice. Case 24
                        // skips the same way.
                        if (cell(col, row + 1) != 22) {
                            int k2 = spawn((byte) 5, toFixed((col << 5) + 16), toFixed((row << 5) - 16));
                            setCell(0, col, row);
                            if (k2 != -1) {
                                // -1 marks an object not tied to any slot run.
                                objectLink[k2] = -1;
                                objectValue[k2] = 1;
                                objectTime[k2] = 2;
                                setSubState(k2, (byte) 0);
                            }
                        }
                        break;

                    case 15:
                        int l2 = spawn((byte) 6, toFixed((col << 5) + 16), toFixed((row << 5) - 16));
                        setCell(0, col, row);
                        if (l2 != -1) {
                            objectValue[l2] = 8;
                            objectTime[l2] = 1;
                            setSubState(l2, (byte) 0);
                        }
                        break;

                    case 16:
                        int i3;
                        if (!instance.isStory()) {
                            if ((i3 = spawn((byte) 1, toFixed((col << 5) + 16), toFixed((row << 5) + 32))) != -1) {
                                objectValue[i3] = random(9999);
                            }
                        }
                        idolCount++;
                        setCell(0, col, row);
                        break;

                    // Each horizontal run of consecutive 22 tiles gets one index. patrolLeft and patrolRight hold
                    // its first and last column.
                    case 22:
                        if (!slotOpen_d) {
                            patrolLeft[slotIdx] = col;
                            slotOpen_d = true;
                        }

                        if (slotOpen_d) {
                            // A 14 or 24 sitting on the run is tagged with the run's index in objectLink.
                            if (cell(col, row - 1) == 14) {
                                int j3;
                                if ((j3 = spawn((byte) 5, toFixed((col << 5) + 16), toFixed((row - 1 << 5) - 16))) != -1) {
                                    objectValue[j3] = 1;
                                    objectLink[j3] = slotIdx;
                                    setSubState(j3, (byte) 0);
                                    objectTime[j3] = 2;
                                }
                                setCell(0, col, row - 1);
                            }
                            if (cell(col, row - 1) == 24) {
                                int j3 = spawn((byte) 17, toFixed((col << 5) + 16), toFixed((row - 1 << 5) + 16 + 8));
                                setCell(0, col, row - 1);
                                if (j3 != -1) {
                                    objectState[j3] = 1;
                                    objectLink[j3] = slotIdx;
                                }
                            }
                            // The index only advances once the run ends, so every tile of the run
                            // shares it.
                            if (cell(col + 1, row) != 22) { // end of the current run of slot tiles
                                patrolRight[slotIdx] = col;
                                slotOpen_d = false;
                                slotIdx++;
                            }
                        }
                        setCell(1, col, row);
                        break;

                    case 23:
                        int k3;
                        // Walks down with no row limit until blocks accepts a tile. It then backs up
                        // three rows from that tile.
                        for (k3 = row + 1; !blocks(cell(col, k3)); k3++) {
                        }

                        k3 -= 3;
                        int l3 = toFixed((col << 5) + 16);
                        int i4 = toFixed((k3 << 5) + 16);
                        if ((step = spawn((byte) 16, l3, i4)) != -1) {
                            objectValue[step] = l3;
                            // objectValue and objectTime keep the marker's own centre. The spawn position is the
                            // lower point.
                            objectTime[step] = toFixed((row << 5) + 16);
                            objectLink[step] = abs(objectTime[step] - i4);
                        }
                        setCell(0, col, row);
                        break;

                    case 24:
                        if (cell(col, row + 1) != 22) {
                            setCell(0, col, row);
                        }
                        break;

                    case 25:
                        int axeStep = spawn((byte) 18, toFixed(col * 32 + 16), toFixed(row * 32 + 32));
                        if (axeStep != -1) {
                            objectValue[axeStep] = col;
                        }
                        setCell(0, col, row);
                        break;

                    case 26:
                        int j4 = spawn((byte) 19, toFixed((col << 5) + 16), toFixed((row << 5) - 16));
                        setCell(0, col, row);
                        if (j4 != -1) {
                            objectTime[j4] = 1;
                            setSubState(j4, (byte) 0);
                        }
                        break;

                    case 27:
                        if (!C_2) {
                            spawn((byte) 26, toFixed((col << 5) + 16), toFixed(row << 5));
                        }
                        setCell(0, col, row);
                        break;
                }
            }
        }

    }

    /**
     * Does nothing while A_2 is set. Both branches set pendingNode to 69.
     */
    private void die() {
        if (this.A_2) {
            return;
        }
        if (this.inRoom) {
            pendingNode = 69;
        } else {
            instance.b_17 = 1;
            C_2 = B_2;
            whipOut = false;
            hookIndex = -1;
            pendingNode = 69;
        }

        // setAnimState((byte) 4) is skipped when animState is already 4.
        if (this.animState != 4) {
            setAnimState((byte) 4);
        }

    }

    /**
     * Checks the row above spanBottom across spanLeft..spanRight. die() is called once per tile equal to 3, so it can run
     * more than once.
     */
    private void checkSpikes() {
        for (int c = this.spanLeft; c <= this.spanRight; c++) {
            int idx = max(0, this.spanBottom - 1) * mapWidth + c;
            if (cellAt(idx) == 3) {
                die();
            }
        }
    }

    /**
     * Runs one pass over all 200 object slots. A slot whose objectKind entry is -1 is ignored. Every
     * other slot first gets the checks for the current inRoom setting, then the shared per-type
     * behaviour, then a visibility test.
     */
    private void updateObjects() {
        for (int index = 0; index < 200; index++) {
            if (objectKind[index] != -1) {
                // Cleared first so that every slot that is removed or skipped this pass leaves objectVisible
                // false. Only the test at the end of the pass can set it back to true.
                objectVisible[index] = false;
                boolean skip = false;
                int screenX;
                int screenY;
                // objects outside the map are removed, objects far from the camera are parked
                if (!((screenX = toPixels(objectPosX[index])) - 32 < mapWidth << 5 && screenX + 32 > 0
                        && (screenY = toPixels(objectPosY[index])) - 32 < mapHeight << 5 && screenY + 32 > 0)) {
                    despawn(index);
                    skip = true;
                } else if (objectPosX[index] < cameraCentreX - toFixed(512) || objectPosX[index] > cameraCentreX + toFixed(512)) {
                    // Outside the window around an (or cameraCentreY, below), the slot is removed only when
                    // k_4 returns true. Otherwise it keeps its state but gets no update and no
                    // visibility this pass.
                    if (k_4(index)) {
                        despawn(index);
                    }
                    skip = true;
                } else if (objectPosY[index] < cameraCentreY - toFixed(512) || objectPosY[index] > cameraCentreY + toFixed(512)) {
                    if (k_4(index)) {
                        despawn(index);
                    }
                    skip = true;
                }
                if (!skip) {
                    // Either branch falls through to the shared switch below. A break inside these
                    // cases leaves only the inner switch, so the per-type behaviour still runs.
                    if (!inRoom) {
                        switch (objectKind[index]) {
                            case 4: {
                                if (touchesPlayer(index)) {
                                    int offset;
                                    // Nothing happens when offset is zero or more. With a negative
                                    // offset, pendingNode becomes 68 if allDoorsDone returns true, or 71 otherwise.
                                    if ((offset = toFixed(directionY(heldDirections))) < 0) {
                                        if (instance.allDoorsDone()) {
                                            pendingNode = 68;
                                            break;
                                        }
                                        aS = 93;
                                        aT = 18;
                                        pendingNode = 71;
                                    }
                                }
                                break;
                            }
                            case 9: {
                                if (touchesPlayer(index)) {
                                    int offset = toFixed(directionY(heldDirections));
                                    // setLastDoor is called on every contact, before the sign of offset is
                                    // checked.
                                    instance.setLastDoor(objectState[index]);
                                    if (offset < 0) {
                                        if (!instance.doorDone(objectState[index])) {
                                            pendingNode = 70;
                                            break;
                                        }
                                        aS = 92;
                                        aT = 18;
                                        pendingNode = 71;
                                    }
                                }
                                break;
                            }
                            case 26: {
                                // Addition binds tighter than the shift, so the argument is ((objectValue
                                // + gameTick) << 5) & 0x1ff, which wraps into 0..511. For example, objectValue =
                                // 3 and gameTick = 20 give 736 & 511 = 224.
                                objectPosY[index] += cos(objectValue[index] + gameTick << 5 & 0x1ff) >> 6;
                                objectPosX[index] += sin(objectValue[index] + gameTick << 5 & 0x1ff) >> 6;
                                if (touchesPlayer(index)) {
                                    startFlyingItem(objectPosX[index] - toFixed(viewLeft()), objectPosY[index] - toFixed(viewTop()), toFixed(16), toFixed(21), 27);
                                    despawn(index);
                                    C_2 = true;
                                    aC = 5;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        switch (objectKind[index]) {
                            case 1: {
                                objectPosY[index] += cos(objectValue[index] + gameTick << 5 & 0x1ff) >> 6;
                                objectPosX[index] += sin(objectValue[index] + gameTick << 5 & 0x1ff) >> 6;
                                if (touchesPlayer(index)) {
                                    // idolsTaken counts type 1 contacts. The type 4 case compares that
                                    // count with the stored best.
                                    d_7(objectPosX[index], objectPosY[index], 16768512);
                                    despawn(index);
                                    idolsTaken++;
                                }
                                break;
                            }
                            case 3: {
                                objectPosY[index] += cos(objectValue[index] + gameTick << 5 & 0x1ff) >> 6;
                                objectPosX[index] += sin(objectValue[index] + gameTick << 5 & 0x1ff) >> 6;
                                if (touchesPlayer(index)) {
                                    despawn(index);
                                    L_2 = true;
                                    bk = 25;
                                    startFlyingItem(objectPosX[index] - toFixed(viewLeft()), objectPosY[index] - toFixed(viewTop()), toFixed(14), toFixed(36), 23);
                                }
                                break;
                            }
                            case 4: {
                                // A type 4 contact can finish only after a type 3 contact has set
                                // L_2.
                                if (L_2) {
                                    if (touchesPlayer(index)) {
                                        pendingNode = 68;
                                        // Evaluated before the record is updated, so this compares
                                        // against the value stored before this contact.
                                        u_3 = idolsTaken > instance.roomFound(room);
                                        int level = room;
                                        int collected = idolsTaken;
                                        M_2 = false;
                                        // store a new best count in the low 16 bits of the level record
                                        if (instance.roomFound(level) < collected) {
                                            // M_2 can only become true on a new best, when that
                                            // best equals roomTotal(level).
                                            if (instance.roomTotal(level) == collected) {
                                                M_2 = true;
                                            }
                                            // Keeps the upper 16 bits and replaces the lower 16.
                                            // For example, 0x00030005 with collected = 7 becomes
                                            // 0x00030007. collected must stay within 0..65535, or
                                            // the OR also sets bits in the upper half.
                                            instance.roomResults[level] = instance.roomResults[level] & ~0xffff | collected;
                                        }
                                        v_3 = true;
                                        if (instance.isStory()) {
                                            instance.setDoorDone(instance.lastDoor());
                                            aC = instance.lastDoor();
                                        }
                                    }
                                    break;
                                }
                                // This branch runs only when inRoom is true, so the outcome depends
                                // on K_2 alone.
                                if (inRoom && K_2) {
                                    die();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Labelled so the loops in case 8 can leave the whole switch after one hit and
                    // still reach the visibility test.
                    behaviour: switch (objectKind[index]) {
                        case 2: {
                            int distanceX = abs(objectPosX[index] - lastPlayerX);
                            int dy;
                            // Two stages, both only when dy is negative and |dy| < 300000. objectState
                            // goes from 0 to 1 within 200000 horizontally, and from 1 to 2 within
                            // 100000. Both stages can happen in the same pass.
                            if ((dy = objectPosY[index] - playerY) < 0 && abs(dy) < 300000) {
                                if (distanceX < 200000 && objectState[index] == 0) {
                                    objectState[index] = 1;
                                }
                                if (distanceX < 100000 && objectState[index] == 1) {
                                    objectState[index] = 2;
                                    objectValue[index] = gameTick;
                                }
                            }
                            if (objectState[index] == 2) {
                                // objectValue holds the gameTick value from the moment of the trigger, so the
                                // step grows each pass. Ten passes after the trigger, the object
                                // moves 30000 per pass.
                                objectPosY[index] += 3000 * (gameTick - objectValue[index]);
                                if (hitsSolid(index, 0, 0, false, true)) {
                                    e(objectPosX[index], objectPosY[index] + (objectHeight(index) >> 1), 256, 5);
                                    despawn(index);
                                    break;
                                }
                            }
                            if (touchesPlayer(index)) {
                                die();
                            }
                            break;
                        }
                        case 5: {
                            int dx;
                            // The walker acts only within 600000 horizontally, while its objectState
                            // counter is zero and objectSubState is not 4.
                            if (abs(dx = objectPosX[index] - playerX) < 600000 && objectState[index] == 0 && objectSubState[index] != 4) {
                                boolean blocked = hitsSolid(index, objectValue[index] == 1 ? objectWidth(index) >> 2 : -(objectWidth(index) >> 2), 0, false, false);
                                boolean grounded = hitsSolid(index, objectValue[index] == 1 ? 1 : -1, 3, true, true);
                                if (!blocked && grounded) {
                                    if (objectSubState[index] == 0 || objectSubState[index] == 1) {
                                        setSubState(index, (byte) 2);
                                    }
                                } else {
                                    // objectValue only ever holds 0 or 1 here, so 1 - objectValue flips the
                                    // direction.
                                    objectValue[index] = 1 - objectValue[index];
                                    setSubState(index, (byte) 0);
                                }
                                // Movement is applied only when the direction did not change in
                                // this pass, so every turn costs one pass without a step.
                                int previousDirection = objectValue[index];
                                int speed = 2;
                                int dy = objectPosY[index] - playerY;
                                // Inside 300000 by 150000 it turns toward playerX and uses speed 3,
                                // which is 6000 per pass instead of 4000.
                                if (abs(dx) < 300000 && abs(dy) < 150000) {
                                    if (dx < 0) {
                                        objectValue[index] = 1;
                                    } else {
                                        objectValue[index] = 0;
                                    }
                                    speed = 3;
                                } else {
                                    int patrol;
                                    // objectLink equal to -1 means no patrol range. Otherwise patrolLeft and patrolRight
                                    // give the column bounds at which the walker turns.
                                    if ((patrol = objectLink[index]) != -1) {
                                        int column;
                                        if ((column = max(0, toPixels(objectPosX[index]) / 32)) < patrolLeft[patrol]) {
                                            objectValue[index] = 1;
                                        }
                                        if (column > patrolRight[patrol]) {
                                            objectValue[index] = 0;
                                        }
                                    }
                                }
                                if (previousDirection == objectValue[index]) {
                                    objectPosX[index] += (objectValue[index] == 1 ? 1 : -1) * 2000 * speed;
                                }
                                if (touchesPlayer(index)) {
                                    setSubState(index, (byte) 1);
                                    // The countdown runs 15, 14, 13, 12, 11. At 11 it spawns a
                                    // type 27 object and jumps to 10. If the spawn returns -1, it
                                    // stays at 11 and retries on the next pass.
                                    objectState[index] = 15;
                                }
                            }
                            if (objectState[index] > 0) {
                                if (objectState[index] == 11) {
                                    int spawned;
                                    if ((spawned = spawn((byte) 27, objectPosX[index], objectPosY[index])) != -1) {
                                        objectValue[spawned] = objectValue[index];
                                        objectState[index] = 10;
                                    }
                                } else if (objectState[index] > 0) {
                                    objectState[index]--;
                                }
                            }
                            if (touchesPlayer(index) && !inRoom && b_17 == 1) {
                                f(objectPosX[index], objectPosY[index], 5, objectValue[index]);
                                despawn(index);
                                e(objectPosX[index], objectPosY[index], 256, 5);
                            }
                            break;
                        }
                        case 6: {
                            int dx = objectPosX[index] - playerX;
                            int dy = objectPosY[index] - playerY;
                            int facing;
                            if (dx > 0) {
                                objectState[index] = 0;
                                facing = 0;
                            } else {
                                objectState[index] = 1;
                                facing = 1;
                            }
                            if (abs(dx) < 330000 && abs(dy) < 200000 && objectSubState[index] != 4) {
                                // objectValue is a reload counter. At 0 it fires a type 7 object 50000
                                // ahead and objectHeight/3 up, then reloads to 55.
                                if (objectValue[index] < 1) {
                                    int spawned;
                                    if ((spawned = spawn((byte) 7, objectPosX[index] + (facing != 0 ? 50000 : -50000), objectPosY[index] - objectHeight(index) / 3))
                                            != -1) {
                                        objectValue[spawned] = facing != 0 ? 25000 : -25000;
                                        objectTime[spawned] = -2800;
                                    }
                                    setSubState(index, (byte) 2);
                                    objectValue[index] = 55;
                                } else if (objectValue[index] < 13) {
                                    setSubState(index, (byte) 1);
                                }
                                // Counts down only while the target is inside the range test, so
                                // the reload pauses outside it.
                                if (objectValue[index] > 0) {
                                    objectValue[index]--;
                                }
                                if (touchesPlayer(index)) {
                                    if (!inRoom && b_17 == 1) {
                                        f(objectPosX[index], objectPosY[index], 6, objectState[index]);
                                        despawn(index);
                                        e(objectPosX[index], objectPosY[index], 256, 5);
                                        break;
                                    }
                                    die();
                                }
                            }
                            break;
                        }
                        case 7: {
                            if (hitsSolid(index, 0, 0, false, true)) {
                                if (objectState[index] == 0) {
                                    e(objectPosX[index], objectPosY[index], 256, 5);
                                }
                                objectState[index]++;
                            } else if (objectState[index] == 0) {
                                // The step is taken only before the first contact. objectTime grows by
                                // 375 per pass, so a start of -2800 turns downward after 8 passes.
                                objectPosX[index] += objectValue[index];
                                objectPosY[index] += objectTime[index];
                                objectTime[index] += 375;
                                if (touchesPlayer(index)) {
                                    despawn(index);
                                    die();
                                }
                            }
                            // objectState counts up from the first contact, so the object is removed on
                            // the pass it reaches 31.
                            if (objectState[index] > 30) {
                                despawn(index);
                            }
                            break;
                        }
                        case 8: {
                            int dx;
                            if (abs(dx = objectPosX[index] - playerX) <= 210000 && objectTime[index] >= 4) {
                                // Scales |dx| to 0..1024. For example, dx = 105000 gives 512.
                                // Because |dx| is at most 210000, the shift stays below 2^28 and
                                // cannot overflow.
                                bu = (abs(dx) << 10) / 210000;
                                if (blocks(cell(toPixels(objectPosX[index]) / 32, toPixels(objectPosY[index]) / 32))) {
                                    objectTime[index]--;
                                    e(objectPosX[index], objectPosY[index], 256, 5);
                                } else {
                                    objectPosX[index] += objectValue[index];
                                }
                                // Only the first hit counts. objectState = 1 blocks further hits, and objectLink
                                // = 100 marks that a hit happened.
                                if (objectState[index] == 0) {
                                    for (int other = 0; other < 200; other++) {
                                        switch (objectKind[other]) {
                                            case 5:
                                                if (overlap(index, other)) {
                                                    setSubState(other, (byte) 4);
                                                    objectTime[other]--;
                                                    if (objectTime[other] < 1) {
                                                        f(objectPosX[other], objectPosY[other], 5, objectValue[other]);
                                                        despawn(other);
                                                    }
                                                    objectState[index] = 1;
                                                    e(objectPosX[other], objectPosY[other], 256, 5);
                                                    objectLink[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            case 6:
                                                if (overlap(index, other)) {
                                                    setSubState(other, (byte) 4);
                                                    objectTime[other]--;
                                                    if (objectTime[other] < 1) {
                                                        f(objectPosX[other], objectPosY[other], 6, objectState[other]);
                                                        despawn(other);
                                                    }
                                                    objectState[index] = 1;
                                                    e(objectPosX[other], objectPosY[other], 256, 5);
                                                    objectLink[index] = 100;
                                                    break behaviour;
                                                }
                                                break;
                                            case 19:
                                                if (overlap(index, other)) {
                                                    objectTime[other]--;
                                                    if (objectTime[other] < 1) {
                                                        despawn(other);
                                                        f(objectPosX[other], objectPosY[other], 19, objectState[other]);
                                                    }
                                                    objectState[index] = 1;
                                                    e(objectPosX[other], objectPosY[other], 256, 5);
                                                    objectLink[index] = 100;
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
                            // Reached only when out of range or when objectTime has dropped below 4. From
                            // then on objectTime counts down to removal.
                            objectTime[index]--;
                            if (objectTime[index] < 1) {
                                despawn(index);
                            }
                            if (objectTime[index] == 3 && objectLink[index] != 100) {}
                            break;
                        }
                        case 11: {
                            // While objectState is positive, it is a countdown that pauses under either
                            // condition below.
                            if (objectState[index] > 0) {
                                if (playerY - objectPosY[index] >= 0 && velocityY <= 0 || !touchesPlayer(index) && objectState[index] >= 8) {
                                    break;
                                }
                                objectState[index]--;
                                // When the countdown ends, objectValue is passed to setCell first and only
                                // then overwritten with gameTick. From there, objectValue drives the same
                                // accelerating fall as type 2.
                                if (objectState[index] == 0) {
                                    setCell(0, objectValue[index], objectTime[index]);
                                    objectValue[index] = gameTick;
                                }
                                break;
                            }
                            if (hitsSolid(index, 0, 0, false, true)) {
                                e(objectPosX[index], objectPosY[index] + (objectHeight(index) >> 1), 256, 7);
                                despawn(index);
                            }
                            objectPosY[index] += 3000 * (gameTick - objectValue[index]);
                            break;
                        }
                        case 16: {
                            // circles around its anchor point
                            int angle = sin(gameTick * 10) >> 10;
                            // The position is rebuilt from objectValue, objectTime and objectLink every pass instead of
                            // accumulated, so the object cannot drift.
                            int centerX = objectValue[index];
                            int centerY = objectTime[index];
                            int radius = objectLink[index];
                            objectPosX[index] = centerX + fixedMul(radius, sin(angle) >> 4);
                            objectPosY[index] = centerY + fixedMul(radius, cos(angle) >> 4);
                            if (touchesPlayer(index)) {
                                die();
                            }
                            break;
                        }
                        case 17: {
                            objectPosX[index] += (objectState[index] == 1 ? 1 : -1) * 3000;
                            int patrol;
                            if ((patrol = objectLink[index]) != -1) {
                                // Column bounds are turned into x values half a column in. For
                                // example, column 4 gives 4 * 32 + 16 = 144.
                                int left = (patrolLeft[patrol] << 5) + 16;
                                int right = (patrolRight[patrol] << 5) + 16;
                                int x;
                                if ((x = toPixels(objectPosX[index])) < left) {
                                    objectState[index] = 1;
                                }
                                if (x > right) {
                                    objectState[index] = 0;
                                }
                            }
                            if (touchesPlayer(index)) {
                                die();
                            }
                            break;
                        }
                        case 18: {
                            int phase;
                            // Integer.MIN_VALUE means always active. Any other value offsets the
                            // 40-pass cycle by 3 passes per unit.
                            if ((phase = objectValue[index]) != Integer.MIN_VALUE) {
                                // Java's % keeps the sign of the left operand, but a result of 0
                                // still marks exact multiples of 40, including negative ones.
                                if ((gameTick - phase * 3) % 40 == 0) {
                                    objectTime[index] = 7;
                                    objectState[index] = 1;
                                }
                            } else {
                                objectState[index] = 1;
                            }
                            if (objectState[index] == 1 && touchesPlayer(index)) {
                                die();
                            }
                            if (objectTime[index] > 0) {
                                objectTime[index]--;
                            }
                            // After a trigger, objectTime runs 6, 5, 4, 3, 2. The contact check comes
                            // before the clear, so the object is active for 5 passes in every 40.
                            if (objectTime[index] < 3) {
                                objectState[index] = 0;
                            }
                            break;
                        }
                        case 19: {
                            int dx = objectPosX[index] - playerX;
                            int dy = objectPosY[index] - playerY;
                            int facing;
                            if (dx > 0) {
                                objectState[index] = 0;
                                facing = 0;
                            } else {
                                objectState[index] = 1;
                                facing = 1;
                            }
                            int minDistance = 120000;
                            // For example, |dx| = 200000 gives 10000. With facingRight this becomes 25000;
                            // without it, 4000, and the minimum distance rises to 300000.
                            int throwPower = abs(objectPosX[index] - playerX) / 20;
                            if (facing != 0 && animState == 1) {
                                if (facingRight) {
                                    throwPower = throwPower * 5 / 2;
                                } else {
                                    throwPower = throwPower / 5 << 1;
                                    minDistance = minDistance * 5 / 2;
                                }
                            }
                            // Throws happen only between minDistance and 400000 horizontally, and
                            // within 300000 vertically.
                            if (abs(dx) < 400000 && abs(dx) > minDistance && abs(dy) < 300000) {
                                if (objectValue[index] < 25 && objectSubState[index] == 0) {
                                    setSubState(index, (byte) 2);
                                }
                                if (objectValue[index] < 1) {
                                    int spawned;
                                    if ((spawned = spawn((byte) 20, objectPosX[index], objectPosY[index] - (objectHeight(index) >> 1))) != -1) {
                                        // Unary minus binds before >>, so the left value is
                                        // (-sin(180)) >> 4. That can differ by one from -(sin(180) >>
                                        // 4).
                                        objectValue[spawned] = facing != 0 ? sin(180) >> 4 : -sin(180) >> 4;
                                        objectTime[spawned] = cos(180) >> 4;
                                        objectValue[spawned] = fixedMul(throwPower, objectValue[spawned]);
                                        objectLink[spawned] = 40;
                                        objectStateTick[spawned] = 262144;
                                        objectState[spawned] = facing != 0 ? (byte) -128 : (byte) 127;
                                    }
                                    objectValue[index] = 50;
                                    setSubState(index, (byte) 1);
                                }
                                if (objectValue[index] > 0) {
                                    objectValue[index]--;
                                }
                            } else if (objectValue[index] > 8) {
                                // Outside range the reload decays only down to 8, so a thrower
                                // that comes back into range fires within 8 passes.
                                objectValue[index]--;
                            }
                            if (touchesPlayer(index)) {
                                if (!inRoom && b_17 == 1) {
                                    f(objectPosX[index], objectPosY[index], 19, objectState[index]);
                                    despawn(index);
                                    e(objectPosX[index], objectPosY[index], 256, 5);
                                    break;
                                }
                                die();
                            }
                            break;
                        }
                        case 20: {
                            objectPosX[index] += objectValue[index];
                            // On a wall hit, the horizontal step is reversed, repeated to step
                            // back out, and halved.
                            if (objectValue[index] < 0) {
                                if (blocks(cell(toPixels(objectPosX[index]) / 32, toPixels(objectPosY[index]) / 32))) {
                                    objectValue[index] = -objectValue[index];
                                    objectPosX[index] += objectValue[index];
                                    objectValue[index] = objectValue[index] >> 1;
                                    objectState[index] = (byte) Clock.randomInt();
                                }
                            } else {
                                if (objectValue[index] > 0 && blocks(cell(toPixels(objectPosX[index]) / 32, toPixels(objectPosY[index]) / 32))) {
                                    objectValue[index] = -objectValue[index];
                                    objectPosX[index] += objectValue[index];
                                    objectValue[index] = objectValue[index] >> 1;
                                    objectState[index] = (byte) Clock.randomInt();
                                }
                            }
                            objectPosY[index] += objectTime[index];
                            // Floor collision is tested only while moving down. Rising through a
                            // tile is not checked.
                            if (objectTime[index] > 0) {
                                int column = toPixels(objectPosX[index]) / 32;
                                int row = toPixels(objectPosY[index]) / 32;
                                if (blocks(cell(column, row))) {
                                    // A bounce slower than 5000 ends vertical motion.
                                    objectTime[index] = -objectTime[index];
                                    if (abs(objectTime[index]) < 5000) {
                                        objectTime[index] = 0;
                                    }
                                    // Snaps to the top of the tile row. It uses half the reversed
                                    // speed, before the speed is quartered below.
                                    objectPosY[index] = toFixed(row << 5) + (objectTime[index] >> 1);
                                    // For example, falling at 12000 becomes -12000 and then -3000.
                                    // Horizontal speed keeps three quarters, so 8000 becomes 6000.
                                    objectTime[index] = objectTime[index] >> 2;
                                    objectValue[index] -= objectValue[index] >> 2;
                                    objectState[index] = (byte) Clock.randomInt();
                                }
                            }
                            // Gravity is added on every pass, bounce or not.
                            objectTime[index] += 1500;
                            // fuse burnt out: explode and damage everything close by
                            if (objectLink[index] < 0) {
                                if (distanceTo(playerX, playerY, index) < 80000) {
                                    die();
                                }
                                for (int other = 0; other < 200; other++) {
                                    if (objectKind[other] != -1) {
                                        switch (objectKind[other]) {
                                            case 5:
                                                if (distanceTo(objectPosX[other], objectPosY[other], index) < 80000) {
                                                    f(objectPosX[other], objectPosY[other], 5, objectValue[other]);
                                                    despawn(other);
                                                }
                                                break;
                                            case 6:
                                                if (distanceTo(objectPosX[other], objectPosY[other], index) < 80000) {
                                                    f(objectPosX[other], objectPosY[other], 6, objectState[other]);
                                                    despawn(other);
                                                }
                                                break;
                                            case 17:
                                                if (distanceTo(objectPosX[other], objectPosY[other], index) < 80000) {
                                                    despawn(other);
                                                }
                                                break;
                                            case 19:
                                                if (distanceTo(objectPosX[other], objectPosY[other], index) < 80000) {
                                                    f(objectPosX[other], objectPosY[other], 19, objectState[other]);
                                                    despawn(other);
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                int spawned;
                                if ((spawned = spawn((byte) 21, objectPosX[index], objectPosY[index])) != -1) {
                                    objectTime[spawned] = gameTime();
                                    cameraCentreY = clamp(cameraCentreY + (-100000 + random(200000)), cameraMinY, cameraMaxY);
                                }
                                despawn(index);
                            }
                            objectLink[index]--;
                            break;
                        }
                        case 27: {
                            int direction = objectValue[index] == 0 ? -1 : 1;
                            // A zero objectTime means the start x is not yet recorded. An object that
                            // really starts at x = 0 records it again on the next pass.
                            if (objectTime[index] == 0) {
                                objectTime[index] = objectPosX[index];
                            }
                            objectPosX[index] += direction * 10000;
                            if (touchesPlayer(index)) {
                                despawn(index);
                                die();
                            }
                            // At 10000 per pass, the distance passes 50000 on the sixth pass,
                            // which removes the object.
                            if (abs(objectTime[index] - objectPosX[index]) > 50000) {
                                despawn(index);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    int objectX = toPixels(objectPosX[index]);
                    int cameraX = toPixels(cameraCentreX);
                    boolean visible;
                    // The half-extents of viewWidth and viewHeight are widened by 192 on each side. For example,
                    // with viewWidth = 240, an object counts as visible within 312 of toPixels(cameraCentreX).
                    if (objectX + 192 > cameraX - (viewWidth >> 1) && objectX - 192 < cameraX + (viewWidth >> 1)) {
                        int objectY = toPixels(objectPosY[index]);
                        int cameraY = toPixels(cameraCentreY);
                        if (objectY + 192 > cameraY - (viewHeight >> 1) && objectY - 192 < cameraY + (viewHeight >> 1)) {
                            visible = true;
                        } else {
                            visible = false;
                        }
                    } else {
                        visible = false;
                    }
                    objectVisible[index] = visible;
                }
            }
        }
    }

	/**
	 * Each roomResults entry packs two 16-bit counts. The high half is read here and used as the total.
	 * The shift is signed, so a high half of 0x8000 or more comes back negative.
	 */
	private int roomTotal(int index)
	{
		return roomResults[index] >> 16;
	}

	/**
	 * The low half is used as the done count, e.g. 0x00050003 gives total 5 and done 3.
	 */
	private int roomFound(int index)
	{
		return roomResults[index] & 0xffff;
	}

	private void aimWhip()
	{
		// Sets the target 2000 units toward the facing side and 45000 units up.
		whipX = playerX + (facingRight ? 2000 : -2000);
		whipY = playerY - 45000;
	}

	/**
	 * Picks the nearest type-10 slot among the 200 that lies within the horizontal window and has
	 * dy between 1 and 319. Once any candidate in the facing direction is seen, only such
	 * candidates can replace the best. Returns -1 when nothing qualifies.
	 */
	private int findHook(boolean flip)
	{
		int best = -1;
		int bestDist = 999999;
		boolean facing = facingRight;
		boolean foundAhead = false;
		for (int n = 0; n < 200; n++)
		{
			if (objectKind[n] == 10)
			{
				int dx = toPixels(playerX - objectPosX[n]);
				int dy = toPixels(playerY - objectPosY[n]);
				if (abs(dx) < toPixels(120000) && dy > 0 && abs(dy) < 320)
				{
					int dist = isqrt(dx * dx + dy * dy);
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
								facingRight = !facing;
							}
							aimWhip();
						}
					}
					else if (ahead && dist < bestDist)
					{
						bestDist = dist;
						best = n;
						// Undoes any flip made for an earlier candidate behind, so facing matches
						// the chosen target.
						facingRight = facing;
						aimWhip();
					}
				}
			}
		}
		return best;
	}

	/**
	 * The bit index is 1-based, so bit 1 tests hubProgress bit 0. With unlockAll set, bits 3 and up always read
	 * as set.
	 */
	private boolean doorDone(int bit)
	{
		if (unlockAll && bit > 2 || (hubProgress & 1 << bit - 1) != 0)
		{
			return true;
		}
		return false;
	}

	private void setDoorDone(int bit)
	{
		hubProgress |= 1 << bit - 1;
	}

	private int lastDoor()
	{
		// hubProgress bits 4..11 hold a byte value, and its low four bits are flags 1..4.
		return hubProgress >> 4 & 0xff;
	}

	private boolean allDoorsDone()
	{
		// True only when flags 1 to 4 are all set.
		for (int bit = 1; bit < 5; bit++)
		{
			if (!doorDone(bit))
			{
				return false;
			}
		}
		return true;
	}

	private void setLastDoor(int value)
	{
		// Keeps the four flag bits and replaces everything above them. The value is not masked,
		// but lastDoor reads back only 8 bits.
		hubProgress = hubProgress & 0xf | value << 4;
		hubFacingRight = facingRight;
	}

	private static int gameTime()
	{
		return instance.gameClock.time();
	}

	private void startGameClock(boolean z)
	{
		gameClock.resume();
		gameClockState = 1;
		clearKeys();
		heldKeys = 0L;
		pointerEvent(0, 0, 0);
		if (z)
		{
			playMapMusic();
		}
	}

	private void stopGameClock(boolean z)
	{
		gameClock.pause();
		gameClockState = 2;
		if (z)
		{
			queueMusicStop();
		}
	}

	private boolean storyAtEnd()
	{
		if (!unlockAll && chapter != 4)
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

	private boolean isStory()
	{
		if (gameMode == 1)
		{
			return true;
		}
		return false;
	}

	private boolean isRooms()
	{
		if (gameMode == 2)
		{
			return true;
		}
		return false;
	}

	public static void screenSizeChanged()
	{
		setUpView();
	}

	private static void drawBars(int pct, int total)
	{
		// The bar height is a percentage of total and is drawn at both the top and bottom edge,
		// e.g. 10% of 320 gives two 32-pixel bars.
		int barH = (pct * total) / 100;
		Graphics g = AppTHQindi.paintGraphics;
		g.setColor(0x000000);
		fillRect(g, 0, 0, frameWidth, barH);
		fillRect(g, 0, frameHeight - barH, frameWidth, barH);
	}

	private static void drawArrowDown()
	{
		Graphics g = AppTHQindi.paintGraphics;
		g.setColor(0xE9D8AB);
		int indent = 0;
		for (int width2 = frameWidth - 1; width2 >= 0; width2 -= 2)
		{
			drawLine(g, indent, indent, indent + width2, indent);
			indent++;
		}
		g.setColor(0);
		drawLine(g, 0, 1, (frameWidth / 2) - 1, frameHeight - 1);
		drawLine(g, frameWidth - 1, 1, frameWidth / 2, frameHeight - 1);
	}

	private static void drawArrowUp()
	{
		Graphics g = AppTHQindi.paintGraphics;
		g.setColor(0xE9D8AB);
		int indent = 0;
		for (int width2 = frameWidth - 1; width2 >= 0; width2 -= 2)
		{
			drawLine(g, indent, (frameHeight - indent) - 2, indent + width2, (frameHeight - indent) - 2);
			indent++;
		}
		g.setColor(0);
		drawLine(g, 0, frameHeight - 1, frameWidth, frameHeight - 1);
	}

	private static void drawSlots(int color, Graphics g, int x, int y, int width2, int height2, int slots)
	{
		int slotW = width2 / 4;
		int right = x + (slotW * 3);
		// Slots are drawn right to left, but slot n is lit when n <= slots, so lit slots fill from
		// the left. Unlit ones are grey.
		for (int n = 4; n > 0; n--)
		{
			g.setColor(n <= slots ? color : 0x666666);
			fillRect(g, right, y, slotW - 2, height2 - 2);
			right -= slotW;
		}
	}

	private static void drawBox(int borderColor, Graphics g, int x, int y, int width2, int height2, int filled)
	{
		g.setColor(0x000000);
		fillRect(g, x + 2, y + 3, width2 - 4, height2 - 5);
		fillRect(g, x, y, width2 + 1, height2);
		g.setColor(borderColor);
		drawRect(g, x, y, width2 - 1, height2 - 2);
		if (filled != 0)
		{
			fillRect(g, x + 2, y + 2, width2 - 4, height2 - 5);
		}
	}

	private static void c(Graphics g, int x, int y, int shrink)
	{
		saveClip(g);
		y -= 8;
		x -= 4;
		for (int n = 0; n < 2; n++)
		{
			if (shrink > 0)
			{
				// shrink is a 0..1024 fraction, e.g. 512 gives y2 = 5 of 10 pixels.
				int y2 = (10 * (1024 - shrink)) >> 10;
				drawLayout(g, 25, x, y, 1);
				clipRect(g, x - 6, (y - 5) + y2, 13, 10 - y2);
				drawLayout(g, 25, x, y + y2, 0);
				restoreClip(g);
			}
			else
			{
				drawLayout(g, 25, x, y, 1);
			}
			y += 8;
			x += 4;
		}
	}

	private static boolean drawAnimation(Graphics g, int x, int y, int anchor, int firstFrame, int frames, boolean forward, int startClock, boolean loop, int rate)
	{
		boolean done = false;
		// With elapsed 25, rate 10, frames 4 and firstFrame 8, a looping animation shows frame 10.
		// A one-shot animation holds the last frame and reports done. rate must be nonzero.
		int elapsed = gameTick - startClock;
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
		drawLayout(g, x, y, anchor, frame);
		return done;
	}

	private static void drawRope(int cx, int cy, boolean flip, int phase, int rot, int scale)
	{
		Graphics g = AppTHQindi.paintGraphics;
		int angle = clamp(phase, 0, 1023);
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
		ropePointX[0] = tx;
		ropePointY[0] = ty;
		for (int qy = 0; qy < 4; qy++)
		{
			int x = (cx - (((ropeShapeX[qi][qy] * scale) >> 8) * sx) / 5) << 12;
			int y = (cy + (((ropeShapeY[qi][qy] * scale) >> 8) >> 3)) << 12;
			if (rotate)
			{
				int rx = x - tx;
				int ry = y - ty;
				int nx = fixedMul(rx, cos(turn) >> 4) - fixedMul(ry, sin(turn) >> 4);
				int ny = fixedMul(ry, cos(turn) >> 4) + fixedMul(rx, sin(turn) >> 4);
				x = nx + tx;
				y = ny + ty;
			}
			ropePointX[qy + 1] = x;
			ropePointY[qy + 1] = y;
		}
		for (int qy = 0; qy < 4; qy++)
		{
			int l = clamp(qy - 1, 0, 4);
			int m = clamp(qy, 0, 4);
			int n = clamp(qy + 1, 0, 4);
			int o = clamp(qy + 2, 0, 4);
			// Starts one third into each span, so each span is drawn as three segments. 4096/3 is
			// 1365, so the last step ends at 4095, not exactly 1.0.
			int t = 4096 / 3;
			int lastX = ropePointX[qy];
			int lastY = ropePointY[qy];
			for (int qs = 0; qs < 3; qs++)
			{
				int nextX = catmullRom(ropePointX[l], ropePointX[m], ropePointX[n], ropePointX[o], t);
				int nextY = catmullRom(ropePointY[l], ropePointY[m], ropePointY[n], ropePointY[o], t);
				int stroke;
				// The shadow offset shrinks along the rope: qy 0 caps at 4096 (1 px), then 4096,
				// 2730 and 2048. Adding 2048 rounds to the nearest pixel.
				if ((stroke = 4096 / (qy + 1) << 1) > 4096)
				{
					stroke = 4096;
				}
				g.setColor(0x4B3312);
				drawLine(g, (lastX + 2048) >> 12, (lastY + stroke + 2048) >> 12, (nextX + 2048) >> 12, (nextY + stroke + 2048) >> 12);
				g.setColor(0x95632C);
				drawLine(g, (lastX + 2048) >> 12, (lastY + 2048) >> 12, (nextX + 2048) >> 12, (nextY + 2048) >> 12);
				lastX = nextX;
				lastY = nextY;
				t += 4096 / 3;
			}
		}
	}

	// cubic spline through p1..p2, t in 20.12 fixed point
	private static int catmullRom(int p0, int p1, int p2, int p3, int t)
	{
		// At t = 0 the result is p1, and at t = 4096 the terms sum to p2, so consecutive spans
		// join.
		int t2 = fixedMul(t, t);
		int b3 = p3 - p2 - p0 + p1;
		return fixedMul(fixedMul(b3, t), t2) + fixedMul(p0 - p1 - b3, t2) + fixedMul(p2 - p0, t) + p1;
	}

	private static void fillSquare(Graphics g, int centerX, int centerY, int diameter)
	{
		fillRect(g, centerX - (diameter >> 1), centerY - (diameter >> 1), diameter, diameter);
	}

	private static void fillDisc(Graphics g, int centerX, int centerY, int radius, int color)
	{
		g.setColor(color);
		// The inner half-width is about 0.7 of the radius, e.g. radius 10 gives 7. Three
		// rectangles form a rough disc.
		int innerRadius = (radius * 180) >> 8;
		if (radius > 5)
		{
			fillRect(g, centerX - innerRadius, centerY - radius, innerRadius << 1, radius << 1);
			fillRect(g, centerX - radius, centerY - innerRadius, radius - innerRadius, innerRadius << 1);
			fillRect(g, centerX + innerRadius, centerY - innerRadius, radius - innerRadius, innerRadius << 1);
			return;
		}
		if (radius > 0)
		{
			fillRect(g, centerX - radius, centerY - radius, radius << 1, radius << 1);
		}
	}

	private static void drawThickLine(Graphics g, int x1, int y1, int x2, int y2, int thickness)
	{
		int xStep;
		int yStep;
		if (abs(x2 - x1) > abs(y1 - y2))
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
			drawLine(g, x1 + (xStep * ni), y1 + (yStep * ni), x2 + (xStep * ni), y2 + (yStep * ni));
		}
	}

	private static void drawFlyingItem()
	{
		if (flying)
		{
			Graphics g = AppTHQindi.paintGraphics;
			int time;
			// The flight lasts 1500 clock units, normalised to 0..1023. Elapsed 750 gives 512,
			// which is halfway. Past the end, the item is drawn once at the destination and the
			// flight stops.
			if ((time = ((gameTime() - flyStart) << 10) / 1500) > 1023)
			{
				flying = false;
				aC = 0;
				drawLayout(g, flyLayout, toPixels(flyToX), toPixels(flyToY), 0);
				return;
			}
			int arc = sin((time * 512) >> 10);
			int dx = flyFromX - flyToX;
			int dy = flyFromY - flyToY;
			int stepX = (dx * time) >> 10;
			int stepY = (dy * time) >> 10;
			int x = toPixels(flyFromX - stepX + arc);
			int y = toPixels(flyFromY - stepY);
			d_7(toFixed(x) + cameraCentreX - toFixed(viewWidth >> 1), toFixed(y) + cameraCentreY - toFixed(viewHeight >> 1), 0x8385A3);
			drawLayout(g, flyLayout, x, y, 0);
		}
	}

	private static boolean mustRedraw()
	{
		if (appClock.time() - slideStartTime < slideTime)
		{
			return true;
		}
		if (isFullRedraw())
		{
			return true;
		}
		return isFullRedraw();
	}

	private static void drawScreenTextBox(int arg1, int arg2)
	{
		TextBox ptrsp;
		if ((ptrsp = screenTextBox()) == null)
		{
			return;
		}
		pushFrame(Layout.LIST_AREA, 0, arg2);
		ptrsp.onScreen = true;
		ptrsp.draw(paintGraphics);
		popFrame();
		pushFrame(Layout.ARROW_DOWN, 0, arg2);
		if (TextBox.canPageDown())
		{
			drawArrowDown();
			// Pointer input only counts within one screen size beyond each edge.
			if (tapped() && touchX >= -frameWidth && touchX <= frameWidth << 1 && touchY >= -frameHeight && touchY <= frameHeight << 1)
			{
				ptrsp.pageDown();
			}
		}
		popFrame();
		pushFrame(Layout.ARROW_UP, 0, arg2);
		if (TextBox.canPageUp())
		{
			drawArrowUp();
			if (tapped() && touchX >= -frameWidth && touchX <= frameWidth << 1 && touchY >= -frameHeight && touchY <= frameHeight << 1)
			{
				ptrsp.pageUp();
			}
		}
		popFrame();
	}

	private static String helpText()
	{
		if (helpTopic != cachedHelpTopic)
		{
			setTextBuffer("{h}");
			textBuffer.append(string(105 + helpTopic));
			helpTopicText = textBuffer.toString();
		}
		return helpTopicText;
	}

	private static String formatTime(int ticks)
	{
		timeBuffer.setLength(0);
		timeBuffer.append(string(95));
		// Ticks run at 16 per second, e.g. 58000 ticks gives 3625 s, shown as hours 1, "00", "25".
		// Minutes and seconds are zero-padded and hours are not.
		int totalSeconds = ticks >> 4;
		int secs = totalSeconds % 60;
		int totalMinutes = totalSeconds / 60;
		int minutes = totalMinutes % 60;
		int hours = totalMinutes / 60;
		fillPlaceholder(timeBuffer, 0, Integer.toString(hours));
		fillPlaceholder(timeBuffer, 1, (minutes >= 10 ? "" : "0") + Integer.toString(minutes));
		fillPlaceholder(timeBuffer, 2, (secs >= 10 ? "" : "0") + Integer.toString(secs));
		return timeBuffer.toString();
	}

	private void slide(int shift)
	{
		int current = appClock.time();
		if (shift != 0)
		{
			slideShift = shift;
			// The new index is committed immediately. Only the slide offset yOffset is animated.
			endSlide();
			if (current - slideStartTime <= slideTime)
			{
				// A shift arriving during a running slide restarts it from the new positions
				// without calling requestRedraw(true).
				int span = slideSpan();
				// The duration is five times the span. Labels 40 and 60 wide give span 66 and slideTime
				// 330.
				slideTime = span * 500 / 100;
				slideDistance = -span * shift;
				slideStartTime = current;
				clearKeys();
				heldKeys = 0L;
				return;
			}
			int span = slideSpan();
			slideTime = span * 500 / 100;
			slideDistance = -span * shift;
			slideStartTime = current;
			clearKeys();
			heldKeys = 0L;
			requestRedraw(true);
		}
		if (slideDistance != 0)
		{
			int elapsed;
			if ((elapsed = current - slideStartTime) >= slideTime)
			{
				endSlide();
			}
			else
			{
				// The offset starts at slideDistance and eases toward 0 as elapsed approaches slideTime.
				yOffset = ((0x00010000 - sin(elapsed * 128 / slideTime)) * slideDistance) >> 16;
			}
			requestRedraw(true);
		}
	}

	private static void endSlide()
	{
		int count = rowCount();
		slideFrom = selectedRow();
		// Adding count keeps the index non-negative when slideShift is -1 at index 0. count must be
		// nonzero.
		selectRow((count + selectedRow() + slideShift) % count);
		slideShift = 0;
		yOffset = 0;
		slideDistance = 0;
	}

	private static final int slideSpan()
	{
		String previous = displayedLabel(slideFrom);
		String next = displayedLabel(selectedRow());
		return (textWidth(0, previous) / 2) + (textWidth(0, next) / 2) + 16;
	}

	private static void drawMenuBand()
	{
		Graphics g = AppTHQindi.paintGraphics;
		fillFrame(0);
		g.setColor(0x443311);
		drawHorizontalLine(g, 0, 0, frameWidth);
		drawHorizontalLine(g, 0, frameHeight - 1, frameWidth);
		drawHorizontalLine(g, 0, 1, frameWidth);
		drawHorizontalLine(g, 0, frameHeight - 2, frameWidth);
	}

	private static boolean inRect(int px, int py, int x, int y, int width2, int height2)
	{
		if (px >= x && py >= y && px <= x + width2 && py <= y + height2)
		{
			return true;
		}
		return false;
	}

	private static String displayedLabel(int index)
	{
		String text;
		// An entry equal to string 65 is shown as widestLabel instead.
		if ((text = rowLabel(index)).equals(string(65)))
		{
			text = widestLabel;
		}
		return text;
	}

	private void drawMenuCaption(String s)
	{
		int offset = 0;
		if (currentScreen == 19)
		{
			int slot = selectedRow();
			int mark;
			// A clear bit in roomsEntered means the slot has no progress yet. Mark 1 and mark 2 select icon
			// frames 0 and 1.
			if ((1 << slot & roomsEntered) == 0)
			{
				setTextBuffer(string(103));
				mark = 1;
			}
			else
			{
				int done = roomFound(slot);
				int total = roomTotal(slot);
				setTextBuffer(string(97));
				fillPlaceholder(textBuffer, 0, Integer.toString(done));
				fillPlaceholder(textBuffer, 1, Integer.toString(total));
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
				int textW = textWidth(0, textBuffer.toString());
				drawLayout(paintGraphics, 12, (frameWidth >> 1) - (textW >> 1) - 20 - 10, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT + 18, mark - 1);
			}
			drawTextBlock(paintGraphics, 0, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT, frameWidth, frameHeight, textBuffer.toString(), 0, 0, 17);
			offset = 0 - Layout.MENU_TEXT_LINE_HEIGHT;
		}
		if (bestTime != 0 && currentScreen == 1 && string(51).equals(rowLabel(selectedRow())))
		{
			drawTextBlock(paintGraphics, 0, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT + offset, frameWidth, frameHeight, formatTime(bestTime), 0, 0, 17);
			s = string(104);
			offset = (offset << 1) - Layout.MENU_TEXT_LINE_HEIGHT;
		}
		if (s != null)
		{
			drawTextBlock(paintGraphics, 0, Layout.MENU_TEXT_BASELINE - Layout.MENU_TEXT_LINE_HEIGHT + offset, frameWidth, frameHeight, s, 0, 0, 17);
		}
	}

	private static void drawCentredMessage(String s)
	{
		pushFrame(Layout.MESSAGE, 0, 0);
		drawTextBlock(paintGraphics, 0, 0, frameWidth, frameHeight, s, 0, 1, 17);
		popFrame();
	}

	private static void drawSoftKeys()
	{
		pushFrame(Layout.SOFT_KEY_BAR, 0, 0);
		pushFrame(Layout.SOFT_KEY_LABELS, 0, 0);
		if (rightSoftNode() == 17)
		{
			pushFrame(frameWidth - 12, (frameHeight >> 1) - 2, 12, 7);
			drawArrowDown();
			if (tapped() && inRect(touchX, touchY, -5, -5, frameWidth + 10, frameHeight + 10))
			{
				pendingNode = rightSoftNode();
			}
			popFrame();
		}
		else
		{
			int left;
			// -128 means no action, so the alternate entry is used instead.
			if ((left = slotNodes[0]) == -128)
			{
				left = slotNodes[5];
			}
			String leftText = left == -128 ? null : nodeLabel(left);
			int right;
			if ((right = slotNodes[1]) == -128)
			{
				right = slotNodes[3];
			}
			String rightText = right == -128 ? null : nodeLabel(right);
			int leftW = drawInFrame(0, leftText, 6);
			int rightW = drawInFrame(0, rightText, 10);
			int key;
			// Only taps over the left label (plus 10 px) or the right label count. The screen half
			// decides which action is taken.
			if (tapped() && inFrame(touchX, touchY) && (touchX <= leftW + 10 || touchX >= frameWidth - rightW) && (key = touchX <= frameWidth / 2 ? leftSoftNode() : rightSoftNode()) != -128)
			{
				pendingNode = key;
			}
		}
		popFrame();
		popFrame();
	}
    private static int minY;
    private static int relX;
    private static int tabW;
    private static int tabH;
    private static final int COMMAND_QUEUE_SIZE = 16;
    private static final int SOUND_COUNT = 19;

    private static final int LEVEL_OFF  = 0;
    private static final int LEVEL_ON = 1;

    private final static int STRING_COUNT = 135;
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
        drawNotice(string(aS), true, true);
    }

    private void drawMenu(String txt, boolean fullRefresh) {
        if ( mustRedraw() ) {
            drawBackdropOnly(false);
            int i = selectedRow();
            int buffSize = rowCount();
            int buffIndex = i;
            int xTo;
            int xFrom = xTo = 0;
            // Item positions in the loop are relative to xTo, the horizontal screen centre.
            xTo += frameWidth >> 1;

            pushFrame( Layout.MENU_BAND, 0, 0 );
            drawMenuBand();
            
            String text = displayedLabel(buffIndex);
            int arrowW = textWidth(0, text);
            int xTopLeft = xFrom;
            xTopLeft -= arrowW >> 1;
            xTopLeft -= yOffset;
            int xStart = xTopLeft;
            text.equals(widestLabel);
            drawText(0, text, xTopLeft + xTo, (frameHeight >> 1) - 1, Graphics.LEFT | Graphics.VCENTER);
            // Items are separated by a 16-pixel gap.
            xTopLeft += arrowW + 16;
            buffIndex++;
            int increment = 1;
            do {
                // Wraps the running index into 0..buffSize-1 even when it has gone negative, as
                // long as it stays above -256*buffSize; with buffSize 5 and buffIndex -1, (-1 +
                // 1280) % 5 = 4. A buffSize of 0 makes this throw ArithmeticException.
                text = displayedLabel( (buffIndex + (buffSize << 8)) % buffSize);
                // Once the rightward pass runs past the screen, the loop restarts from the focused
                // item's left neighbour at the focused item's left edge. Leftward passes never
                // return here.
                if ( xTopLeft > frameWidth && increment == 1  ) {
                    // right side is full: go on with the items left of the focused one
                    buffIndex = i - 1;
                    xTopLeft = xStart;
                    increment = -1;
                    continue;
                }
                // This is the loop's only exit. Every step moves xTopLeft by at least 16 pixels,
                // so the leftward pass always reaches it.
                if ( xTopLeft < (-frameWidth >> 1) ) break;
                
                int itemW = textWidth(1, text);
                int width = itemW + 16;
                // Going left, the item's left edge is found before drawing. Setting width to 0
                // keeps the later add from moving back right.
                if ( increment == -1 ) {
                    xTopLeft -= width;
                    width = 0;
                }
                if ( tapped() && inRect( touchX, touchY, xTopLeft + xTo, 0, itemW, frameHeight  ) ) {
                    // The offset is taken from the unwrapped index, so items left of the focused
                    // one give negative values such as -1.
                    instance.slide(buffIndex - i);
                }
                drawText(1, text, xTopLeft + xTo, (frameHeight >> 1) - 1, Graphics.LEFT | Graphics.VCENTER);
                xTopLeft += width;
                buffIndex += increment;
            } while (true);
            // The focused item's hit area is centred on the screen.
            xTopLeft = (frameWidth >> 1) - (arrowW >> 1);
            if ( tapped() && inRect( touchX, touchY, xTopLeft, 0, arrowW, frameHeight  ) ) {
                pendingNode = leftSoftNode();
            }
            popFrame();

            drawMenuCaption(txt);
        } 
    }

    private static void drawBackdropOnly(boolean fillYstart) {
        pushFrame( Layout.SCREEN, 0, 0);
        fillFrame(0);
        
        int xPart2 = 0;
        int reserved = Layout.SOFT_KEY_BAR_HEIGHT + Layout.SOFT_KEY_BAR_GAP;
        int intFreeSpace = frameHeight - 296;
        // Only when the space left beside the 296-pixel area is smaller than the reserved height
        // does the offset become negative. With frameHeight 320 and reserved 40 it is 24 - 40 = -16, so the
        // image is drawn at y 336.
        if ( intFreeSpace < reserved ) {
            xPart2 += (intFreeSpace - reserved);
        }

        drawLayout(paintGraphics, 1, frameWidth >> 1, frameHeight - xPart2);
        
        if ( fillYstart ) {
            int shift = 0;
            int reservedTop = Layout.SOFT_KEY_BAR_HEIGHT + Layout.SOFT_KEY_BAR_GAP;
            int freeTop = frameHeight - 296;
            if ( freeTop < reservedTop ) {
                shift += (freeTop - reservedTop);
            }
            int top = frameHeight - shift - 296;
            // Clears the low bit so tiling starts on an even row; a top of 25 becomes 24.
            int y = top - (top & 1);
            Graphics g2 = paintGraphics;

            // One extra 32-pixel column covers widths that are not a multiple of 32; for frameWidth 240
            // that is 8 tiles, or 256 pixels. Ten rows cover 320 pixels.
            int nMiddleTiles = 1 + (frameWidth / 32);
            for (int ch = 0; ch < 10; ch++) {
                for (int cw = 0; cw < nMiddleTiles; cw++) {
                    drawLayout(g2, 10, cw << 5, y + (ch << 5));
                }
            }
        }

        pushFrame(Layout.TITLE_PICTURE, 0, 0);
        int x = 0;
        int y = 0;
        // place the image by the anchor flags stored with it
        byte flags = layouts[0][2];
        // The bits match the Graphics anchors RIGHT, HCENTER, BOTTOM and VCENTER. Right takes
        // precedence over centre, and bottom over vertical centre.
        if ( (flags & 8) > 0 ) {
            x = frameWidth;
        } else if ( (flags & 1) > 0 ) {
            x = frameWidth >> 1;
        }
        if ( (flags & 0x20) > 0 ) {
            y = frameHeight;
        } else if ( (flags & 2) > 0 ) {
            y = frameHeight >> 1;
        }

        drawLayout(paintGraphics, 0, layouts[0], x, y, 0);
        popFrame();

        drawSoftKeys();

        popFrame();
        
    }

    private static void drawList(  String txt, boolean fullRefresh, boolean isRight) {
        if ( !isFullRedraw() ) return;
        
        fillFrame(0);
        // draw text box if text is present
        if ( txt != null ) {
            String text = txt;
            int boxH = (frameHeight >> 1) - (Layout.LIST_GAP + (Layout.LIST_HEIGHT >> 1));
            int tbY = boxH >> 1;
            pushFrame(Layout.TEXT_ABOVE_LIST, 0, tbY);
            drawTextBlock(paintGraphics, 0, 0, frameWidth, frameHeight, text, 0, 0, Graphics.TOP | Graphics.HCENTER);
            popFrame();
        }

        pushFrame(Layout.LIST_AREA, 0, 0);

        int buffIndex = selectedRow();
        int buffSize = rowCount();

        // This keeps the focused row inside the window. With 4 visible rows and focus on item 6,
        // listTop becomes 3. The window is then pulled back so it does not run past the last item.
        if ( buffIndex < listTop ) listTop = buffIndex;
        if ( buffIndex >= listTop + visibleRows) listTop = (buffIndex - visibleRows) + 1;
        if ( (listTop + visibleRows) > buffSize ) listTop = max(0, buffSize - visibleRows);
        
        int painted = min(visibleRows, rowCount());
        for ( int index = 0; index < painted; index++) {
            int currItem = index + listTop;
            
            pushFrame(Layout.FIRST_ROW, 0, index * ((int) Layout.FIRST_ROW & 0xffff));
            boolean focused =   ( currItem == selectedRow() );
            
            int  itemGap = ( focused ? 0 :  1);
            String text = rowLabel(currItem);
            text = text.equals(string(65)) ? widestLabel : text;
            int arrowW = textWidth(itemGap, text);
            
            int xTopLeft = frameWidth / 2;
            xTopLeft -= arrowW / 2;

            // Items beyond the kinds table get -128 and are drawn without an icon. The top nibble
            // of type picks the icon layout, and the low bits carry the frame.
            int kind = ( (listCount <= currItem) ? -128 : listNodes[currItem] );
            int type = kind == 35 ? 0x10000000 | groupLevel[1] : 0;
            if ( (type & 0xF0000000) == 0x20000000 ) {
                int icon = focused ? 9 : 8;
                int iconX = xTopLeft - (layoutWidth(icon) / 2 + 2);
                iconX += drawText(itemGap, text, iconX, frameHeight / 2, Graphics.LEFT | Graphics.VCENTER);
                iconX += 4;
                drawLayout(paintGraphics, icon, iconX, frameHeight / 2, type & 0xfff);
            } else if ( (type & 0xF0000000) == 0x10000000 ) {
                int icon = focused ? 7 : 6;
                int iconX = xTopLeft - (layoutWidth(icon) / 2 + 2);
                drawLayout(paintGraphics, icon, iconX, (frameHeight - layoutHeight(icon)) / 2 + 1, type & 1);
                drawText(itemGap, text, iconX + (layoutWidth(icon) + 4), frameHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            } else {
                drawText(itemGap, text, xTopLeft, frameHeight / 2, Graphics.LEFT | Graphics.VCENTER);
            }
            
            if ( tapped() ) {
                if ( inFrame(touchX, touchY)) {
                    // A tap on the focused row records it as pending. A tap on any other row only
                    // moves the focus.
                    if (focused ) {
                        pendingNode = leftSoftNode();
                    } else {
                        selectRow(currItem);
                    }
                }
            }
            popFrame();
        }
        popFrame();
        // The up arrow appears only while rows are hidden above. Tapping it wraps from the first
        // item to the last; the down arrow wraps the other way.
        if ( listTop > 0 )  //scroll top
        {
            pushFrame( Layout.ARROW_UP, 0, 0 );
            drawArrowUp();
            if ( tapped() ) {
                if ( inFrame(touchX, touchY)) {
                    int ni = (selectedRow() - 1);
                    if (ni < 0) ni = (rowCount() - 1);
                    selectRow(ni);
                }
            }
            popFrame();
        }
        if ( listTop < rowCount() - visibleRows) //scroll down
        {
            pushFrame( Layout.ARROW_DOWN, 0, 0 );

            drawArrowDown();
            if ( tapped() ) {
                if ( inFrame(touchX, touchY)) {
                    int ni = (selectedRow() + 1);
                    if (ni >= rowCount()) ni = 0;
                    selectRow(ni);
                }
            }
            popFrame();
        }                    
       drawSoftKeys();
         
     }
    
    private static void drawBackdropIfReady() {
        if ( mustRedraw() ) {
            drawBackdropOnly(false);
        }
    }

    private static void drawDialog(String text) {
        if ( mustRedraw() ) {
            drawBackdropOnly(true);
            if ( text != null ) {
                pushFrame( Layout.TEXT_ABOVE_LIST, 0, 0 );
                drawTextBlock( paintGraphics, 0, 0, frameWidth, frameHeight, text, 0, 0, Graphics.TOP | Graphics.HCENTER );
                popFrame();
            }
            
            drawScreenTextBox(0, 0);
        }
    }

    private static void drawNotice(String txt, boolean infinite, boolean isRight) {
        if ( !isFullRedraw() ) return;
        
        fillFrame(0);
        int boxH;
        String text = txt;
        boxH = (frameHeight >> 1) - (Layout.LIST_GAP + (Layout.LIST_HEIGHT >> 1));
        int tbY = boxH >> 1;

        // draw text box if text is present
       {
            if (text != null) {
                pushFrame(Layout.TEXT_ABOVE_LIST, 0, tbY);
                drawTextBlock(paintGraphics, 0, 0, frameWidth, frameHeight, text, 0, 0, Graphics.BOTTOM | Graphics.HCENTER);
                popFrame();
            }
        }
        
        drawScreenTextBox(0, tbY >> 1);
        drawSoftKeys();
    }

    private static void drawFrame() {
        if ( mustRedraw() ) {
            drawBackdropOnly(true);
        }
        drawScreenTextBox(0, 0);
    }

    private void drawLoading(String title) {
        fillFrame(0);

        if ( hasKeys && currentScreen != 58) {
            if ( screenElapsed() > 100) {
                int x = frameWidth >> 1;
                int y = frameHeight >> 1;
                int frameCount = scaleByProgress(9);
                if ( frameCount == 0) instance.animCount = 0;
                // Frames advance one at a time, at most once per 100 ms, and never beyond 9.
                if  ( instance.loadDone || ( instance.animCount < frameCount ) ) {
                    if ( Clock.systemMillis() - instance.lastAnimTime > 100 ) {
                        instance.animCount++;
                        if ( instance.animCount >= 9 ) instance.animCount = 9;
                        instance.lastAnimTime = Clock.systemMillis();
                    }
                }

                for ( int i = 0; i < instance.animCount; i++) {
                    if ( layoutImage( 21, i) != null ) {
                        // Frame numbers wrap modulo 9 starting from animBase.
                        drawLayout( paintGraphics, 21, x, y, ( instance.animBase + i ) % 9 );
                    }
                }
            }

        } else {
            instance.animCount = 9;
        }
        
        pushFrame(Layout.LOADING_TITLE, 0, 0);
        drawInFrame(1, title, 3);
        popFrame();

        pushFrame(Layout.LOADING_BAR, 0, 0);
        int w = scaleByProgress(frameWidth - 8);
        int fromY = 0;
        paintGraphics.setColor(3154959);
        fillRect(paintGraphics, 0, fromY, frameWidth, frameHeight);

        int x = 4, y = frameHeight - 4;
        int barH = frameHeight - 8;
        paintGraphics.setColor(16636780);

        // The bar spans from y 4 down to frameHeight - 4; with frameHeight 20, barH is 12 and it fills rows 4 to 16.
        fillRect(paintGraphics, x, y - (barH), w, barH);// filled part of the bar

        paintGraphics.setColor(5981211);
        drawRect(paintGraphics, fromY, fromY, frameWidth - 1, frameHeight - 1);// status bar border
        drawRect(paintGraphics, fromY + 1, fromY + 1, frameWidth - 3, frameHeight - 3);// status bar border 2
        
        paintGraphics.setColor(11501616);

        fillRect(paintGraphics, 0, frameHeight - 1, frameWidth - 1, 1);
        
        popFrame();
    }

	/**
	 * Paints the tiled background, the particles, the player and the HUD
	 * for one frame.
	 */
	private static void drawMap() {

		// Painting also changes game state: it advances player.bg and objectStateTick, clears objectState entries, and
		// calls setSubState(i, 0) and despawn(i) on slots. Calling this method more or less often than once per
		// tick changes how those values advance.
		Graphics g = paintGraphics;

		pushFrame(viewRect, 0, 0);

		int shiftY = 0;
		int camX = viewLeft();
		int camY = viewTop();
		int bottomRow = camY / 32 + bufferRows - 1;

		// map is shorter than the screen: centre it vertically
		if (bottomRow > mapHeight) {
			// Subtraction binds before the shifts: (bottomRow - mapHeight) * 32 / 2. With three rows too
			// many, the map moves down 48 pixels.
			shiftY = bottomRow - mapHeight << 5 >> 1;
			g.translate(0, shiftY);
		}

		// .....background.........................

		int viewW = viewWidth;
		int viewH = viewHeight;
		int scrollX = viewLeft();
		int scrollY = viewTop();

		drawCells(scrollX, scrollY);
		// The shift binds before the &, so this is scrollX & (-scrollX >> 31). The mask is all
		// ones only when scrollX is positive, so zero or negative scroll gives offset 0. With
		// scrollX = 700 and bufferWidth = 256, offX = 188 and firstW = 68.
		int offX = (scrollX & -scrollX >> 31) % bufferWidth;
		int offY = (scrollY & -scrollY >> 31) % bufferHeight;
		int firstW = bufferWidth - offX;
		int firstH = bufferHeight - offY;

		saveClip(g);

		int clipW = viewW < firstW ? viewW : firstW;
		int clipH = viewH < firstH ? viewH : firstH;

		// the background image is wrapped, so up to four pieces are drawn
		setClip(g, 0, 0, clipW, clipH);
		clipRect(g, 0, 0, viewW, viewH);
		g.drawImage(mapBuffer, -offX, -offY, Graphics.LEFT | Graphics.TOP);

		if (firstH < viewH) {
			setClip(g, 0, firstH, clipW, viewH - firstH);
			clipRect(g, 0, 0, viewW, viewH);
			g.drawImage(mapBuffer, -offX, firstH, Graphics.LEFT | Graphics.TOP);
		}

		if (firstW < viewW) {
			setClip(g, firstW, 0, viewW - firstW, clipH);
			clipRect(g, 0, 0, viewW, viewH);
			g.drawImage(mapBuffer, firstW, -offY, Graphics.LEFT | Graphics.TOP);
		}

		if (firstW < viewW && firstH < viewH) {
			setClip(g, firstW, firstH, viewW - firstW, viewH - firstH);
			clipRect(g, 0, 0, viewW, viewH);
			g.drawImage(mapBuffer, firstW, firstH, Graphics.LEFT | Graphics.TOP);
		}

		restoreClip(g);

		// The exact inverse of this translate is applied at 822. Both must keep the same -16
		// offset, or the bands and HUD drawn afterwards move.
		g.translate(-camX, -camY - 16);

		// .......particles drawn behind the player.........
		for (int i = 0; i < 200; i++) {
			if (objectKind[i] == -1 || !objectVisible[i])
				continue;
			switch (objectKind[i]) {
			case 1: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);

				// The shift halves (objectValue + gameTick), so each frame is held for two ticks. Values 3 to 5
				// fold back to give the sequence 0,1,2,2,1,0.
				int frame = (objectValue[i] + gameTick >> 1) % 6;
				if (frame > 2) {
					frame = 5 - frame;
				}
				drawLayout(pg, 16, px, py, frame);
				break;
			}

			case 2: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				randomSeed = gameTick;
				if (objectState[i] == 1 && instance.inRoom) {
					px += -4 + pseudoRandom(8);
				}
				drawLayout(pg, 26, px, py);
				break;
			}

			case 3:
				drawLayout(paintGraphics, 23, toPixels(objectPosX[i]), toPixels(objectPosY[i]), 0);
				break;

			case 6: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				boolean dir = objectState[i] != 0;

				py += 4;
				switch (objectSubState[i]) {
				case 0:
					drawAnimation(pg, 19, px, py, 0, 1, dir, objectStateTick[i], true, 3);
					break;

				case 1:
					drawAnimation(pg, 19, px, py, 2, 3, dir, objectStateTick[i], false, 2);
					break;

				case 2:
					if (drawAnimation(pg, 19, px, py, 8, 5, dir, objectStateTick[i], false, 2)) {
						setSubState(i, (byte) 0);
					}
					break;

				case 4:
					if (drawAnimation(pg, 19, px, py, 30, 1, dir, objectStateTick[i], false, 5)) {
						setSubState(i, (byte) 0);
					}
					break;
				}
				break;
			}

			case 7: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				int angle = angleOf(packPair(objectValue[i], objectTime[i]));

				int tipX = px - (cos(angle) << 5 >> 18);
				int tipY = py - (sin(angle) << 5 >> 18);
				pg.setColor(10066329);
				drawLine(pg, px, py, tipX, tipY - 1);
				pg.setColor(0);
				drawLine(pg, px, py, tipX, tipY);

				// arrow head
				pg.setColor(16724787);
				// Angles run 512 to a turn, so the head flips for angles strictly between a
				// quarter turn and three quarters.
				int head = -2;
				if (angle > 128 && angle < 384)
					head = 2;
				drawLine(pg, tipX, tipY, tipX + head, tipY - head);
				drawLine(pg, tipX, tipY, tipX + head, tipY + head);
				break;
			}

			case 10: {
				// Parsed as (hookIndex != -1 && hookIndex != i) || i != findHook(false). The crosshair shows only on
				// the slot returned by findHook(false), and only when hookIndex is -1 or points at that same
				// slot.
				if (hookIndex != -1 && hookIndex != i || i != instance.findHook(false))
					break;

				Graphics pg = paintGraphics;
				pg.setColor(16777215);

				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);

				// pulsing crosshair
				int radius = sin(gameTick << 5) << 5 >> 18;
				radius += 32;

				int outX = cos(gameTick << 3) * radius >> 18;
				int outY = sin(gameTick << 3) * radius >> 18;
				// The >> 19 puts the inner end at half the distance of the outer end, so each tick
				// runs from half the radius out to the full radius.
				int inX = cos(gameTick << 3) * radius >> 19;
				int inY = sin(gameTick << 3) * radius >> 19;

				drawLine(pg, px + outX, py + outY, px + inX, py + inY);
				drawLine(pg, px - outX, py - outY, px - inX, py - inY);

				// 90 degree around...
				int outX2 = cos((gameTick << 3) + 128) * radius >> 18;
				int outY2 = sin((gameTick << 3) + 128) * radius >> 18;
				int inX2 = cos((gameTick << 3) + 128) * radius >> 19;
				int inY2 = sin((gameTick << 3) + 128) * radius >> 19;

				drawLine(pg, px + outX2, py + outY2, px + inX2, py + inY2);
				drawLine(pg, px - outX2, py - outY2, px - inX2, py - inY2);
				break;
			}

			case 11:
				drawLayout(paintGraphics, 20, toPixels(objectPosX[i]), toPixels(objectPosY[i]));
				break;

			case 12:
				if (instance.isStory()) {
					if (instance.inRoom && K_2) {
						break;
					}
					int dx = toPixels(objectPosX[i] - instance.playerX);
					int dy = toPixels(objectPosY[i] - instance.playerY);
					// Squared distances are compared, which avoids a square root. The sprite is
					// drawn when hyp is below twice range squared, and never for mood 3.
					int hyp = dx * dx + dy * dy;
					int range = toPixels(150000);
					int fov = range * range;

					if (hyp < fov << 1) {
						Graphics pg = paintGraphics;
						int px = toPixels(objectPosX[i]);
						int py = toPixels(objectPosY[i]);

						byte mood = objectState[i];
						if (mood != 3 && hyp < fov + fov)
							drawLayout(pg, 17, px, py, mood);
					}
				}
				break;

			case 16: {
				Graphics pg = paintGraphics;
				int len = toPixels(objectWidth(i)) * 5 / 3;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				pg.setColor(5398374);
				drawThickLine(pg, px, py, toPixels(objectValue[i]), toPixels(objectTime[i]), 4);

				int rayLen = len >> 2;
				int ang = sin(gameTick * 10) >> 10;
				pg.setColor(1448991);
				// 7 rays stepped 73 apart span 511 units, close to the full 512-unit turn used by
				// the angle mask at 742.
				for (int k = 0; k < 7; k++) {
					int rx = toPixels((sin(ang) >> 4) * rayLen);
					int ry = toPixels((cos(ang) >> 4) * rayLen);
					drawThickLine(pg, px + rx, py + ry, px + rx * 5 / 3, py + ry * 5 / 3, 3);
					ang += 73;
				}
				drawLayout(pg, 22, px, py);
				break;
			}

			case 18: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				// Integer.MIN_VALUE in objectValue selects the fixed value 1023. Otherwise objectTime = 3 gives
				// 512 and objectTime = 6 gives 1024.
				if (objectValue[i] == Integer.MIN_VALUE) {
					c(pg, px, py, 1023);
					break;
				}
				c(pg, px, py, (objectTime[i] << 10) / 6);
				break;
			}

			case 19: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				boolean dir = objectState[i] != 0;

				switch (objectSubState[i]) {
				case 0:
					drawAnimation(pg, 28, px, py, 0, 1, dir, objectStateTick[i], true, 3);
					break;

				case 1:
					if (drawAnimation(pg, 28, px, py, 2, 6, dir, objectStateTick[i], false, 1)) {
						setSubState(i, (byte) 0);
					}
					break;

				case 2:
					drawAnimation(pg, 28, px, py, 28, 4, dir, objectStateTick[i], false, 3);
					break;
				}
				break;
			}

			case 26:
				drawLayout(paintGraphics, 27, toPixels(objectPosX[i]), toPixels(objectPosY[i]), 0);
				break;

			case 28: {
				Graphics pg = paintGraphics;
				byte type = objectState[i];
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);

				switch (type) {
				case 5: {
					boolean dir = objectValue[i] != 0;
					drawAnimation(pg, 18, px, py, 38, 3, dir, objectStateTick[i], false, 2);
					break;
				}

				case 6: {
					boolean dir = objectValue[i] != 0;
					py += 7;
					drawAnimation(pg, 19, px, py, 18, 6, dir, objectStateTick[i], false, 2);
					break;
				}

				case 19: {
					boolean dir = objectValue[i] != 0;
					py += 13;
					drawAnimation(pg, 28, px, py, 14, 7, dir, objectStateTick[i], false, 2);
					break;
				}
				}
				break;
			}
			} // switch
		}

		// .......player.........
		AppTHQindi player = instance;
		if (!player.inRoom) {
			int px = toPixels(player.playerX);
			int py = toPixels(player.playerY);
			py -= 4;

			if (hookIndex != -1) {
				int fromX = toPixels(whipX);
				int fromY = toPixels(whipY);
				int toX = toPixels(objectPosX[hookIndex]);
				int toY = toPixels(objectPosY[hookIndex]);
				int dx = fromX - toX;
				int dy = fromY - toY;
				int len = clamp(isqrt(dx * dx + dy * dy) >> 2, 16, 32);

				if (bu > 0) {
					drawRope(fromX, fromY, instance.facingRight, 1024 - bu, ropeAngle, (len << 8) / 7);
				} else {
					g.setColor(9790252);
					drawLine(g, fromX - 1, fromY, toX, toY);
					g.setColor(4928274);
					drawLine(g, fromX, fromY, toX, toY);
				}
			}

			if (whipOut) {
				// The offset 3000 + bu * 32 is applied forward or backward depending on facingRight.
				drawRope(toPixels(player.playerX + (3000 + (bu << 5)) * (player.facingRight ? 1 : -1)),
						toPixels(player.playerY - 25000), instance.facingRight, bu, 0, 950);
			}

			switch (player.animState) {
			case 0:
				drawAnimation(g, 14, px, py, 0, 1, player.facingRight, player.animStart, true, 4);
				break;
			case 1:
				drawAnimation(g, 14, px, py, 2, 12, player.facingRight, player.animStart, true, 1);
				break;
			case 2:
				py -= 14;
				drawAnimation(g, 14, px, py, 26, 1, player.facingRight, player.animStart, false, 1);
				break;
			case 4:
				drawAnimation(g, 14, px, py, 44, 5, player.facingRight, player.animStart, false, 2);
				break;
			case 5:
				drawAnimation(g, 14, px, py, 28, 3, player.facingRight, player.animStart, false, 2);
				break;
			case 6:
				// The drawing step itself advances animStart here, so this animation runs only while it
				// is painted.
				if (!Q_2 && player.gameClockState == 1 && !isPaused()) {
					player.animStart++;
				}
				drawAnimation(g, 14, px, py, 34, 4, player.facingRight, player.animStart, true, 4);
				break;
			case 9:
				drawAnimation(g, 14, px, py, 42, 1, player.facingRight, player.animStart, false, 1);
				break;
			}
		} else {
			int px = toPixels(player.playerX);
			int py = toPixels(player.playerY);
			py += 4;

			if (L_2 && bk > 0 && player.gameClockState != 2 && !isPaused()) {
				player.animStart++;
			}

			switch (player.animState) {
			case 0:
				drawAnimation(g, 15, px, py, 0, 1, player.facingRight, player.animStart, true, 4);
				break;
			case 1:
				drawAnimation(g, 15, px, py, 2, 12, player.facingRight, player.animStart, true, 1);
				break;
			case 2:
				// This is (roomHeight - roomCrouchHeight) >> 1, since subtraction binds first.
				drawAnimation(g, 15, px, py - toPixels(roomHeight - roomCrouchHeight >> 1), 26, 11, player.facingRight, player.animStart, true, 1);
				break;
			case 3:
				drawAnimation(g, 15, px, py, 48, 4, player.facingRight, player.animStart, false, 2);
				break;
			case 4:
				drawAnimation(g, 15, px, py, 56, 5, player.facingRight, player.animStart, false, 1);
				break;
			}
		}

		// .......particles drawn in front of the player.........
		for (int i = 0; i < 200; i++) {
			if (objectKind[i] == -1 || !objectVisible[i])
				continue;
			switch (objectKind[i]) {
			case 5: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				boolean dir = objectValue[i] != 0;

				switch (objectSubState[i]) {
				case 0:
					drawAnimation(pg, 18, px, py, 0, 1, dir, objectStateTick[i], true, 3);
					break;

				case 1:
					if (drawAnimation(pg, 18, px, py, 2, 6, dir, objectStateTick[i], false, 2) && objectState[i] == 1) {
						objectState[i] = 0;
					}
					break;

				case 2:
					drawAnimation(pg, 18, px, py, 14, 12, dir, objectStateTick[i], true, 1);
					break;

				case 4:
					if (drawAnimation(pg, 18, px, py, 44, 1, dir, objectStateTick[i], false, 5)) {
						setSubState(i, (byte) 0);
					}
					break;
				}
				break;
			}

			case 13: {
				Graphics pg = paintGraphics;
				byte count = objectState[i];
				int angle = objectValue[i];
				randomSeed = objectTime[i];

				// Subtraction binds before the shift, so this is ((gameTime() - objectTime[i]) << 10) / objectLifetime(i).
				// For example, an elapsed 300 with objectLifetime(i) = 600 gives 512. Above 1023 the slot is
				// passed to despawn and nothing is drawn.
				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				int color = 10390384;
				int originX = objectPosX[i];
				int originY = objectPosY[i];
				int dirX = sin(angle) >> 4;
				int dirY = cos(angle) >> 4;
				for (int k = 0; k < count; k++) {
					int dist = 10000 + pseudoRandom(15000);
					int life = 512 + pseudoRandom(512);
					int alongX = (dist * dirX >> 10) * progress >> 10;
					int alongY = (dist * dirY >> 10) * progress >> 10;
					int spread = -1024 + pseudoRandom(2048);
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
						fillDisc(pg, toPixels(partX), toPixels(partY), size >> 1, color);
					}
				}
				break;
			}

			case 14: {
				Graphics pg = paintGraphics;
				byte count = objectState[i];
				int angle = objectValue[i];
				pg.setColor(3355443);
				randomSeed = objectTime[i];

				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				int originX = objectPosX[i];
				int originY = objectPosY[i];
				int dirX = sin(angle) >> 4;
				int dirY = cos(angle) >> 4;
				for (int k = 0; k < count; k++) {
					int dist = 20000 + pseudoRandom(35000);
					int life = 512 + pseudoRandom(512);
					int alongX = (dist * dirX >> 10) * progress >> 10;
					int alongY = (dist * dirY >> 10) * progress >> 10;
					int spread = -512 + pseudoRandom(1024);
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
						fillSquare(pg, toPixels(partX) - (size >> 1), toPixels(partY) - (size >> 1), size + 1);
					}
				}
				break;
			}

			case 17: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				byte side = objectState[i];
				pg.setColor(0);
				int swing = gameTick % 4 < 2 ? 4 : 0;
				drawLine(pg, px + swing, py + 10, px, py + 5);
				drawLine(pg, px + (side == 0 ? 6 : -6) + swing, py + 10, px, py + 5);
				drawLayout(pg, 24, px, py, side == 0 ? 0 : 1);
				break;
			}

			case 20: {
				Graphics pg = paintGraphics;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				// The frame index is objectStateTick >> 7, so every 128 added moves one frame.
				if (abs(objectValue[i]) > 100 && instance.gameClockState == 1) {
					objectStateTick[i] += objectState[i];
				}
				drawLayout(pg, 29, px, py, objectStateTick[i] >> 7);
				break;
			}

			case 21: {
				Graphics pg = paintGraphics;
				int now = gameTime();
				// A zero from gameTime() is replaced by instance.by.
				if (now == 0) {
					now = instance.by;
				}
				int progress = (now - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]) - 8;
				randomSeed = objectTime[i];

				// flash
				int flash = clamp(progress * 6, 0, 1024);
				if (flash < 1024) {
					int flashLeft = 1024 - flash;
					pg.setColor(16768512);
					int outer = flashLeft * 48 >> 10;
					fillEllipse(pg, px - outer, py - outer, outer << 1, outer << 1);
					pg.setColor(16777215);
					int inner = flash * 24 >> 10;
					fillEllipse(pg, px - inner, py - inner, inner << 1, inner << 1);
				}

				// sparks
				randomSeed = objectTime[i];
				int burst = clamp(progress * 3, 0, 1024);
				int burstLeft = 1024 - burst;
				if (burst < 1024) {
					for (int k = 0; k < 4; k++) {
						int ang = pseudoRandom(512);
						int dist = 20 + pseudoRandom(20);
						fillDisc(pg, px + (toPixels((sin(ang) >> 4) * dist) * burst >> 10),
								py + (toPixels((cos(ang) >> 4) * dist) * burst >> 10),
								burstLeft * 8 >> 10, 16777215);
					}
				}

				// smoke
				randomSeed = objectTime[i];
				int smoke = clamp(progress << 1, 0, 1024);
				int smokeLeft = 1024 - smoke;
				if (smoke < 1024) {
					pg.setColor(blend(8621931, 0, smokeLeft >> 2));
					for (int k = 0; k < 6; k++) {
						int ang = 128 + pseudoRandom(256);
						int dist = 40 + pseudoRandom(40);
						int dx = toPixels((sin(ang) >> 4) * dist) * smoke >> 10;
						int dy = (toPixels((cos(ang) >> 4) * dist * 3) * smoke >> 10)
								+ (smoke * smoke * 24 >> 16);
						int size = ((32 + pseudoRandom(30)) * 24 >> 8) * smokeLeft >> 10;
						fillRect(pg, px + dx, py + dy, size + 1, size + 1);
					}
				}

				// embers
				randomSeed = objectTime[i];
				int embers = clamp(progress, 0, 1024);
				int originX = objectPosX[i];
				int originY = objectPosY[i];
				// The fixed angle 256 is half of the 512-unit turn.
				int dirX = sin(256) >> 4;
				int dirY = cos(256) >> 4;
				for (int k = 0; k < 5; k++) {
					int dist = 30000 + pseudoRandom(35000);
					int life = 512 + pseudoRandom(512);
					int alongX = (dist * dirX >> 10) * embers >> 10;
					int alongY = (dist * dirY >> 10) * embers >> 10;
					int spread = -512 + pseudoRandom(1024);
					int sideX = (-alongY >> 10) * spread;
					int sideY = (alongX >> 10) * spread;
					int partX = originX + alongX + sideX;
					int partY = originY + alongY + sideY;
					int color = blend(10390384, 0, pseudoRandom(64) + 64);
					int fade;
					if (embers < life && (fade = (embers << 10) / life) < 1024) {
						int size = fade * 72 >> 10;
						if (size > 35) {
							size = 71 - size;
						}
						fillDisc(pg, toPixels(partX), toPixels(partY), size >> 1, color);
					}
				}
				break;
			}

			case 22: {
				Graphics pg = paintGraphics;
				byte count = objectState[i];
				randomSeed = objectTime[i];

				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				int left = 1024 - progress;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				int baseColor = objectLink[i];
				for (int k = 0; k < count; k++) {
					int ang = pseudoRandom(512);
					int dist = 30 + pseudoRandom(30);
					int dx = toPixels((sin(ang) >> 5) * dist) * progress >> 10;
					int dy = toPixels((cos(ang) >> 5) * dist) * progress >> 10;
					pg.setColor(blend(baseColor, 16777215, pseudoRandom(255)));
					fillSquare(pg, px + dx, py + dy, (left * 6 >> 10) + 1);
				}
				break;
			}

			case 23: {
				Graphics pg = paintGraphics;
				byte count = objectState[i];
				randomSeed = objectTime[i];

				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				int left = 1024 - progress;
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]);
				for (int k = 0; k < count; k++) {
					int ang = pseudoRandom(512);
					int height = 10000 + pseudoRandom(40000);
					// The & 0x1ff applies to the whole sum and keeps the angle within 0..511.
					int driftX = toPixels(-15000 + pseudoRandom(30000)) + (toPixels(sin(ang + (gameTick << 4) & 0x1ff)) >> 3);
					int driftY = toPixels(height) + (toPixels(350000) * progress >> 10);
					int size = (4 + pseudoRandom(4)) * left >> 10;
					pg.setColor(blend(3046698, 3425047, pseudoRandom(255)));
					int box = size + 1;
					int boxY = py + driftY - (size >> 1);
					int boxX = px + driftX - (size >> 1);
					fillRect(pg, boxX - (box >> 1), boxY - (box >> 1), box, box);
				}
				break;
			}

			case 24: {
				Graphics pg = paintGraphics;
				randomSeed = objectTime[i];

				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				int dir;
				int start;
				if (pseudoRandom(2) == 0) {
					dir = 1;
					start = -16;
				} else {
					dir = -1;
					start = 16;
				}
				int px = toPixels(objectPosX[i]) + ((dir << 5) * progress >> 10) + start;
				int py = toPixels(objectPosY[i]) + pseudoRandom(16) - 2;
				pg.setColor(0);
				fillRect(pg, px - 2, py, 2, 2);
				// This is (gameTick / 3) & 1, so the middle dot toggles every three ticks.
				fillRect(pg, px, py - ((gameTick / 3 & 1) == 0 ? 2 : 0), 2, 2);
				fillRect(pg, px + 2, py, 2, 2);
				break;
			}

			// This type draws nothing; its slot is only retired once progress passes 1023.
			case 25: {
				randomSeed = objectTime[i];
				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
				}
				break;
			}

			case 30: {
				Graphics pg = paintGraphics;
				int progress = (gameTime() - objectTime[i] << 10) / objectLifetime(i);
				if (progress > 1023) {
					despawn(i);
					break;
				}

				byte count = objectState[i];
				int px = toPixels(objectPosX[i]);
				int py = toPixels(objectPosY[i]) - 8;
				randomSeed = objectTime[i];
				int left = 1024 - progress;
				if (progress < 1024) {
					pg.setColor(blend(instance.z_2 ? rgb(230, 0, 0) : 8425368,
							instance.z_2 ? rgb(200, 70, 70) : 5398374, left >> 2));
					for (int k = 0; k < count; k++) {
						int ang = 128 + pseudoRandom(256);
						int dist = 40 + pseudoRandom(40);
						int dx = toPixels((sin(ang) >> 4) * dist) * progress >> 10;
						int dy = (toPixels((cos(ang) >> 4) * dist * 3) * progress >> 10)
								+ (progress * progress * 24 >> 16);
						int size = ((32 + pseudoRandom(64)) * 24 >> 8) * left >> 10;
						fillRect(pg, px + dx, py + dy, size + 1, size + 1);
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
			fillRect(g, 0, 0, frameWidth, shiftY);
			fillRect(g, 0, frameHeight - shiftY, frameWidth, shiftY);
		}

		// .......HUD.........
		if (!instance.inRoom) {
			Graphics hud = paintGraphics;
			int btnX = 16;
			int btnState;

			if (aC == 5) {
				btnState = !flying && C_2 ? 0 : 1;
			} else {
				btnState = C_2 ? 0 : 1;
			}
			drawLayout(hud, 27, 16, 21, btnState);
			btnX += 30;

			// Buttons 1 to 4 sit at x = 46, 68, 90 and 112. The one equal to aC is forced to state
			// 1 while flying is set.
			for (int j = 1; j < 5; j++) {
				int state;
				if (j == aC) {
					state = !flying && instance.doorDone(j) ? 0 : 1;
				} else {
					state = instance.doorDone(j) ? 0 : 1;
				}

				drawLayout(hud, 23, btnX, 21, state);
				btnX += 22;
			}
			drawFlyingItem();

		} else {

			paintGraphics.translate(0, 0);

			drawLayout(paintGraphics, 23, 14, 36, !flying && L_2 ? 0 : 1);

			paintGraphics.translate(0, 0);

			if (flying) {
				drawFlyingItem();
			}

			if (instance.isRooms()) {

				setTextBuffer(string(97));
				fillPlaceholder(textBuffer, 0, Integer.toString(idolsTaken));

				fillPlaceholder(textBuffer, 1, Integer.toString(idolCount));

				paintGraphics.translate(0, 0);

				drawInFrame(0, textBuffer.toString(), 24);

				paintGraphics.translate(0, 0);
			}

		}

		popFrame();

		drawSoftKeys();

	}

   private boolean roomEntered() {
      roomName = string(115 + chosenRoom);
      return (1 << chosenRoom & roomsEntered) != 0;
   }

   // Loads the resources for the given stage in time slices; returns true once loading is done.
   private final boolean load(int stage, int actions, boolean notify) {
      this.loadActions = actions;
      this.loadStage = stage;
      // A changed currentScreen only resets the loader and returns false. Loading starts on the next call, and
      // loaderScreen remembers which currentScreen was set up.
      if(loaderScreen != currentScreen) {
         animCount = 0;
         lastAnimTime = Clock.systemMillis();
         animBase = Clock.randomInt() & 511;
         loadDone = false;
         loaderScreen = currentScreen;
         loadProgress[0] = 1;
         loadProgress[1] = 0;
         return false;
      }

      if(!loadDone) {
         boolean busy = false;
         for(int t = 0; t < 1; ++t) {
            // While any channels entry reports isPlaying(true), no loading happens and the counters stay at
            // total 1, done 0.
            if(channels[t] != null && channels[t].isPlaying(true)) {
               busy = true;
               break;
            }
         }

         boolean done = false;
         if(busy) {
            loadProgress[0] = 1;
            loadProgress[1] = 0;
         } else {
            long now = Clock.systemMillis();
            if(!loadStarted) {
               loadStartTime = now;
               int queued = 0;
               // Only the low 24 bits of loadActions are queued (16777215 = 0xFFFFFF).
               int pending = instance.loadActions & 16777215;
               if(pending != 0) {
                  pendingTasks |= pending;
                  queued = bitCount(pending);
               }

               // With nothing queued, the task phase counts as complete at once.
               tasksDone = queued == 0;
               if(!tasksDone) {
                  loadProgress[0] = queued;
                  loadProgress[1] = 0;
               }

               loadStarted = true;
            } else if(stage == stages && extraLayouts == null) {
               // The phases run in a fixed order: images (imagesLoaded), the "/audio" stream (soundsLoaded), then
               // stringsLoaded, then queued tasks (tasksDone).
               if(stringsLoaded && imagesLoaded && soundsLoaded && tasksDone) {
                  // everything loaded: finish after at least one second
                  if(now - loadStartTime >= 1000L) {
                     loadStarted = false;
                     done = true;
                  }
               } else {
                  // tickMs is a time budget of 60 ms per call. Each step runs before the elapsed time
                  // is checked, so one call can overrun by up to one step.
                  int budget = tickMs;
                  boolean worked;
                  do {
                     if(!imagesLoaded) {
                        imagesLoaded = loadImages();
                        worked = true;
                     } else if(!soundsLoaded) {
                        // The stream is opened once and reused across calls, with its read
                        // positions streamOffset and loadIndex reset.
                        if(resourceStream == null) {
                           Class cls = instance.getClass();
                           resourceStream = new DataInputStream(cls.getResourceAsStream("/audio"));
                           streamOffset = 0;
                           loadIndex = 0;
                        }

                        soundsLoaded = loadNextSound();
                        worked = true;
                     } else if(!stringsLoaded) {
                        openStrings();
                        stringsLoaded = loadNextString();
                        worked = true;
                     } else if(!tasksDone) {
                        AppTHQindi app = instance;
                        // pendingTasks & -pendingTasks isolates the lowest set bit (e.g. 0b10100 gives 4), so queued
                        // tasks run lowest bit first, one per step.
                        int bit = pendingTasks & -pendingTasks;
                        switch(bit) {
                        case 1:
                           loadGame("gd");
                           break;
                        case 2:
                           app.resetProgress(false, false);
                           break;
                        case 4:
                           app.resetProgress(true, true);
                           saveGame("gd");
                           break;
                        case 8:
                           app.loadMap();
                           break;
                        case 16:
                           app.aR = -1;
                           app.E_2 = false;
                           app.chapterPicture = loadImage("/" + (app.chapter - 1));
                           break;
                        case 64:
                           saveGame("gd");
                           app.keepSoundLevel();
                           break;
                        default:
                           break;
                        }

                        // That bit is known to be set, so XOR clears it. Bits with no case are
                        // dropped the same way, which still lets pendingTasks reach zero.
                        pendingTasks ^= bit;
                        ++loadProgress[1];
                        tasksDone = pendingTasks == 0;
                        worked = true;
                     } else {
                        worked = false;
                     }
                  } while(worked && Clock.systemMillis() - now < budget);
               }
            } else {
               // stage changed: work out what has to be (re)loaded
               h_4 = false;
               stages = stage;
               extraLayouts = null;
               if(tasksDone) {
                  loadProgress[0] = 0;
                  loadProgress[1] = 0;
               }

               int missingImages = 0;
               for(int n = 0; n < imageCount; ++n) {
                  imageWanted[n] = 0;
               }

               for(int n = 0; n < 30; ++n) {
                  boolean needed;
                  if(layouts[n] != null) {
                     if((table(6, n, 0) & stages) == 0) {
                        needed = false;
                        if(extraLayouts != null) {
                           for(int j = extraLayouts.length - 1; j >= 0; --j) {
                              if(extraLayouts[j] == n) {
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
                     int frameCount = layoutImageCount(n);
                     for(int j = 0; j < frameCount; ++j) {
                        imageWanted[layoutImageIndex(n, j)] = 1;
                     }
                  }
               }

               // Images not marked for this stage are dropped. Marked images that are still absent
               // are counted toward the total.
               for(int n = 0; n < imageCount; ++n) {
                  if(imageWanted[n] == 0) {
                     images[n] = null;
                  } else if(images[n] == null) {
                     ++missingImages;
                  }
               }

               loadIndex = 0;
               sheetUnread = true;
               imagesLoaded = missingImages == 0;
               int objectCount = 0;
               for(int n = 0; n < SOUND_COUNT; ++n) {
                  boolean kept = soundNeeded(n);
                  if(kept) {
                     ++objectCount;
                  }

                  // Objects that are not kept are cleared, and so is any channels entry that refers to
                  // that index.
                  if(!kept) {
                     soundData[n] = null;
                     for(int t = 0; t < 1; ++t) {
                        if(channels[t] != null && channels[t].loadedEntry() != null && channels[t].loadedEntry().id() == n) {
                           channels[t].release();
                           channels[t].entry = null;
                        }
                     }
                  }
               }

               soundsLoaded = objectCount == 0;
               int remaining = markStrings();
               stringsLoaded = remaining == 0;
               // loadProgress[0] accumulates the total step count, and loadProgress[1] counts steps done.
               loadProgress[0] += missingImages + objectCount + remaining;
            }
         }

         // loadDone latches, so later calls skip loading until loaderScreen is reset.
         loadDone = done;
      }

      if(loadDone && animCount >= 9) {
         this.loadActions = 0;
         // loaderScreen = -1 forces a fresh reset on the next call.
         loaderScreen = -1;
         pendingNode = 68;
         if(notify) {
            playStageMusic();
         }

         return true;
      }

      return false;
   }

	// screen tables read by table: per table its column count, then the rows
	private static int[][] tables;

	// the language kept in "gd"
	private static String savedLanguage;

	public void startApp() {
		if (instance == null) {
			instance = this;
			builtInTexts[0] = "Paused,Pause,Pausa,Pause,Pausa";
			builtInTexts[1] = "Select,W\u00e4hlen,Elegir,Choisir,Scegli";
			builtInTexts[2] = "Exit,Beenden,Salir,Quitter,Esci";
			builtInTexts[3] = "Resume,Weiter,Seguir,Reprendre,Riprendi";
			builtInTexts[4] = "OK,OK,OK,OK,OK";
			readTables();
			readOutfits();
			readAudio();
			splashImages = new Image[3];
			for (int n = 0; n < 3; n++) {
				splashImages[n] = loadImage("/splash" + n);
			}
			// the text boxes: whole text area, below a notice and a short one
			addTextBox(new TextBox(), 0, packRect(8, 0, 224, 160), 0, 0, 0);
			addTextBox(new TextBox(), 1, packRect(8, 24, 224, 112), 0, 0, 0);
			addTextBox(new TextBox(), 2, packRect(8, 0, 224, 96), 0, 0, 0);
			canvas = new GameCanvas();
			display = Display.getDisplay(this);
			timer = new Timer();
			setUpView();
			showScreen(11, false);
			// started as paused, so resume(false) schedules the first tick
			runState = 2;
			display.setCurrent(canvas);
			resume(false);
		}
	}

	public void pauseApp() {
		pause();
	}

	public void destroyApp(boolean unconditional) {
		if (timer != null) {
			timer.cancel();
		}
		for (int n = 0; n < 1; n++) {
			if (channels[n] != null) {
				channels[n].release();
			}
		}
	}

	/** One tick: the pointer state, the sound commands queued since the last tick, a repaint. */
	public void run() {
		synchronized (stateLock) {
			tickCount++;
			updateTouch();
			if (gameClockState == 1) {
				tickGame();
			}
			for (int n = 0; n < commandCount; n++) {
				int cmd = commands[n];
				int type = (cmd & 0xf0000000) >> 28;
				if (type >= 1 && type <= 3) {
					startSound(cmd);
				} else if (type >= 4 && type <= 6) {
					stopGroup(cmd);
				} else if (type == 7) {
					stopMusic();
				}
			}
			commandCount = 0;
		}
		canvas.requestRepaint();
	}

	/**
	 * One tick of play while the game clock runs: heldDirections, the held directions (1 up, 2 right, 4 down,
	 * 8 left) and fire, the player's walk, jump, crouch and fall against the map, its deadly
	 * tiles, the whip and the hooks on hub maps, its animation state, the objects and the camera.
	 */
	private void tickGame() {
		gameTick++;
		// the story's time in ticks, which formatTime() reads at 16 a second
		if (isStory()) {
			playTime++;
		}
		heldDirections = ((heldKeys & 1L << 12) != 0 ? 1 : 0) | ((heldKeys & 1L << 15) != 0 ? 2 : 0)
				| ((heldKeys & 1L << 13) != 0 ? 4 : 0) | ((heldKeys & 1L << 14) != 0 ? 8 : 0);
		if (hookIndex != -1 && !inRoom && animState != 4) {
			swing();
		} else if (animState != 4) {
			// crouching keeps the feet where they are; standing up needs room above the head
			int standing = playerHeight();
			if ((heldDirections & 4) != 0 && onGround && posture != 2) {
				posture = 2;
				playerY += standing - playerHeight() >> 1;
			} else if ((heldDirections & 4) == 0 && posture == 2) {
				posture = 1;
				playerY -= playerHeight() - standing >> 1;
				if (blockedVertically(true)) {
					posture = 2;
					playerY += playerHeight() - standing >> 1;
				}
			}
			int direction = directionX(heldDirections);
			velocityX = posture == 2 ? 0 : direction * toFixed(4);
			if (direction != 0) {
				facingRight = direction > 0;
			}
			playerX += velocityX;
			if (velocityX != 0 && blockedSideways(velocityX < 0)) {
				playerX = velocityX < 0 ? toFixed(spanLeft + 1 << 5) + (playerWidth() >> 1) : toFixed(spanRight << 5) - (playerWidth() >> 1) - 1;
			}
			if ((heldDirections & 1) != 0 && onGround && posture != 2) {
				velocityY = -toFixed(14);
			}
			velocityY = min(velocityY + 1843, toFixed(12));
			playerY += velocityY;
			onGround = false;
			if (velocityY >= 0) {
				if (blockedVertically(false) && animState != 4) {
					playerY = toFixed(spanBottom << 5) - (playerHeight() >> 1);
					velocityY = 0;
					onGround = true;
				}
			} else if (blockedVertically(true)) {
				playerY = toFixed(spanTop + 1 << 5) + (playerHeight() >> 1);
				velocityY = 0;
			}
			if (animState != 4) {
				checkSpikes();
			}
			int hook;
			if (!inRoom && wasPressed(16) && !onGround && animState != 4 && (hook = findHook(true)) != -1) {
				// fire in the air grabs the hook above: the rope's length ropeLength, its angle ropeAngle (swingAngle
				// in 64ths) from straight down and its turn swingSpeed in 64ths a tick
				hookIndex = hook;
				int dx = playerX - objectPosX[hook];
				int dy = playerY - (playerHeight() >> 1) - objectPosY[hook];
				ropeLength = clamp(fixedSqrt(fixedMul(dx >> 6, dx >> 6) + fixedMul(dy >> 6, dy >> 6)) << 6, toFixed(48), toFixed(160));
				swingAngle = angleOf(packPair(dy, dx)) << 6;
				swingSpeed = 0;
				bu = 0;
				setAnimState((byte) 6);
			} else if (!inRoom && wasPressed(16) && !whipOut && animState != 4) {
				int whip = spawn((byte) 8, playerX + (facingRight ? toFixed(16) : -toFixed(16)), playerY - toFixed(20));
				if (whip != -1) {
					objectValue[whip] = facingRight ? 25000 : -25000;
					objectTime[whip] = 6;
					whipOut = true;
				}
			}
			if (animState != 4) {
				setAnimState(!onGround ? (byte) (inRoom ? 3 : 2) : whipOut ? (byte) 5 : posture == 2 && inRoom ? (byte) 2 : direction != 0 ? (byte) 1 : (byte) 0);
			}
		}
		lastPlayerX = playerX;
		updateObjects();
		moveCamera(playerX, playerY, 64, 64);
		requestRedraw(true);
	}

	// hanging from hook hookIndex: the rope swings under gravity, left and right push it, up or fire
	// lets go with the swing's upward speed
	private void swing() {
		setAnimState((byte) 6);
		swingSpeed -= (9612000 / ropeLength) * sin(swingAngle >> 6) >> 16;
		swingSpeed += directionX(heldDirections) * 8;
		swingSpeed -= swingSpeed >> 6;
		swingAngle += swingSpeed;
		ropeAngle = swingAngle >> 6;
		playerX = objectPosX[hookIndex] + fixedMul(ropeLength, sin(ropeAngle) >> 4);
		playerY = objectPosY[hookIndex] + fixedMul(ropeLength, cos(ropeAngle) >> 4) + (playerHeight() >> 1);
		if (directionX(heldDirections) != 0) {
			facingRight = directionX(heldDirections) > 0;
		}
		aimWhip();
		if ((heldDirections & 1) != 0 || wasPressed(16)) {
			velocityY = -(ropeLength / 5215 * swingSpeed) * sin(ropeAngle) >> 16;
			hookIndex = -1;
			setAnimState((byte) 2);
		}
	}

	// reads "/tables": the table count, then per table its row count, column count and ints,
	// then the nine node bytes screenNodes of each of the 76 screens
	private static void readTables() {
		try {
			DataInputStream stream = new DataInputStream(instance.getClass().getResourceAsStream("/tables"));
			int count = stream.readUnsignedByte();
			tables = new int[count][];
			tableRowCounts = new short[count];
			for (int table = 0; table < count; table++) {
				int rows = stream.readUnsignedShort();
				int cols = stream.readUnsignedByte();
				int[] data = new int[1 + rows * cols];
				data[0] = cols;
				for (int n = 1; n < data.length; n++) {
					data[n] = stream.readInt();
				}
				tableRowCounts[table] = (short) rows;
				tables[table] = data;
			}
			for (int screen = 0; screen < 76; screen++) {
				stream.readFully(screenNodes[screen]);
			}
			stream.close();
		} catch (Exception ex) {
		}
	}

	static final int table(int table, int row, int col) {
		int[] data = tables[table];
		return data[1 + row * data[0] + col];
	}

	// selected list row of screen currentScreen, the row count, row selection and a row's label
	private static int selectedRow() {
		return selectedRows[currentScreen];
	}

	private static int rowCount() {
		return listCount;
	}

	private static void selectRow(int row) {
		selectedRows[currentScreen] = row;
		requestRedraw(true);
	}

	private static String rowLabel(int row) {
		return nodeLabel(listNodes[row]);
	}

	/**
	 * Key bits of heldKeys (held), pressedKeys (pressed) and releasedKeys (released) since the last frame: 0..9 the
	 * digits, 10 '*', 11 '#', 12 up, 13 down, 14 left, 15 right, 16 fire, 17 and 18 the left and
	 * right soft keys. The digits 2, 4, 6, 8 and 5 stand for the arrows and fire too.
	 */
	static void keyEvent(int keyCode, boolean down) {
		// the left soft key resumes a paused game, as the overlay's label says
		if (down && keyCode == -6 && isPaused()) {
			resume(false);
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
		synchronized (stateLock) {
			if (down) {
				heldKeys |= bits;
				pressedKeys |= bits;
			} else {
				releasedKeys |= bits;
			}
			// heldChars, pressedChars and releasedChars hold the same for each character 0..255, a bit each
			if (keyCode >= 0 && keyCode < 256) {
				byte bit = (byte) (1 << (keyCode & 7));
				if (down) {
					heldChars[keyCode >> 3] |= bit;
					pressedChars[keyCode >> 3] |= bit;
					typeTestKey(keyCode);
				} else {
					releasedChars[keyCode >> 3] |= bit;
				}
			}
		}
	}

	// the characters typed last, for the key sequences of the test aids
	private static final StringBuffer typedKeys = new StringBuffer();

	/**
	 * The test aids, each started by a key sequence: *#1 the text check and its report, *#2 the
	 * TST overlay, *#3 the text panel of all strings (# pages it), *#4 the unlock-all state.
	 */
	private static void typeTestKey(int key) {
		if (stringPanel != null && key == 35) {
			stringPanelPage = (stringPanelPage + 1) % 20;
			requestRedraw(true);
		}
		typedKeys.append((char) key);
		if (typedKeys.length() > 3) {
			typedKeys.deleteCharAt(0);
		}
		String typed = typedKeys.toString();
		if (typed.equals("*#1")) {
			toggleTextCheck();
		} else if (typed.equals("*#2")) {
			testOverlayTime = appTime();
		} else if (typed.equals("*#3")) {
			if (stringPanel == null) {
				StringBuffer text = new StringBuffer();
				for (int n = 0; n < STRING_COUNT; n++) {
					if (strings[n] != null) {
						text.append(n).append(' ').append(strings[n]).append('|');
					}
				}
				stringPanel = text.toString();
				stringPanelFont = 1;
				stringPanelPage = 0;
			} else {
				stringPanel = null;
			}
		} else if (typed.equals("*#4")) {
			unlockAll = !unlockAll;
			refreshNodes();
		} else {
			return;
		}
		typedKeys.setLength(0);
		requestRedraw(true);
	}

	// a key of the hidden keypad, pressed and released
	private static void injectKey(char key) {
		keyEvent(key, true);
		keyEvent(key, false);
	}

	private static boolean wasPressed(int bit) {
		return (pressedKeys & 1L << bit) != 0;
	}

	private static void clearKeys() {
		heldKeys = 0L;
		pressedKeys = 0L;
		releasedKeys = 0L;
		for (int n = 0; n < 32; n++) {
			heldChars[n] = 0;
			pressedChars[n] = 0;
			releasedChars[n] = 0;
		}
	}

	// the left soft key, and fire where it is not the whip's, take the node of slot 0, the
	// right soft key that of slot 1
	private static void softKeys(boolean fire) {
		if ((fire && wasPressed(16) || wasPressed(17)) && leftSoftNode() != -128) {
			pendingNode = leftSoftNode();
		} else if (wasPressed(18) && rightSoftNode() != -128) {
			pendingNode = rightSoftNode();
		}
	}

	/** Runs an event code of the screen tables. */
	private static void runEvent(int code) {
		switch (code) {
		case 1:
			// carousel menu: left and right slide it
			instance.slide(wasPressed(14) ? -1 : wasPressed(15) ? 1 : 0);
			softKeys(true);
			break;
		case 2:
			// list: up and down move the selection round
			if (listCount > 0 && (wasPressed(12) || wasPressed(13))) {
				selectRow((selectedRow() + (wasPressed(12) ? listCount - 1 : 1)) % listCount);
			}
			softKeys(true);
			break;
		case 3:
			// text: up and down page the text box
			if (textBox != null && wasPressed(12)) {
				textBox.pageUp();
			} else if (textBox != null && wasPressed(13)) {
				textBox.pageDown();
			}
			updateTextBoxNode();
			softKeys(true);
			break;
		case 4:
			// language list: up and down choose, select and exit as its soft keys say
			if (wasPressed(12) || wasPressed(13)) {
				selectLanguage(languageIndex + (wasPressed(12) ? -1 : 1));
				requestRedraw(true);
			}
			if (wasPressed(16) || wasPressed(17)) {
				pendingNode = 61;
			} else if (wasPressed(18)) {
				pendingNode = 62;
			}
			break;
		case 5:
			// the chosen language: its strings and font characters are read again, with no sound
			// holding up the loader
			stopAllSounds();
			for (int n = 0; n < STRING_COUNT; n++) {
				strings[n] = null;
				stringOffsets[n] = 0;
			}
			readStringOffsets();
			readFonts();
			stages = 0;
			break;
		case 6:
		case 7:
			// the answer to the sound question is kept
			setSound(code == 6);
			runEvent(13);
			break;
		case 8:
			// fonts and strings
			instance.load(1, 0, false);
			break;
		case 9:
			// the menus and their music
			instance.load(3, 0, true);
			break;
		case 10:
			setSound(!groupEnabled[1]);
			requestRedraw(true);
			break;
		case 11:
			// the menus are up: a language chosen later goes back to them
			Y_2 = true;
			break;
		case 12:
			// the sound screen: left and right switch the sound, fire does through node 0
			if (wasPressed(14) || wasPressed(15)) {
				runEvent(10);
			}
			softKeys(true);
			break;
		case 13:
			instance.keepSoundLevel();
			saveGame("gd");
			break;
		case 14:
			setSound(instance.keptSoundLevel != 0);
			break;
		case 15:
			// the sound question starts on the answer kept last, on yes the first time
			selectRow(savedRecord != null && instance.keptSoundLevel == 0 ? 1 : 0);
			break;
		case 16:
		case 17:
		case 18:
			// a help topic
			helpTopic = code - 16;
			break;
		case 19:
			stopAllSounds();
			break;
		case 20:
			runAction(-1);
			break;
		case 21:
			// the fonts and the saved progress and settings, while the splash is up
			instance.load(1, 1, false);
			break;
		case 22:
			// the language list starts on the language kept last
			if (savedLanguage != null && indexInList(languages, savedLanguage) >= 0) {
				selectLanguage(indexInList(languages, savedLanguage));
			}
			break;
		case 23:
			saveGame("gd");
			break;
		case 24:
			// a new story from the first hub map
			instance.gameMode = 1;
			instance.storyStarted = true;
			instance.inRoom = false;
			break;
		case 25:
			// the story where it was left
			instance.gameMode = 1;
			instance.inRoom = false;
			break;
		case 26:
			// the story reset, its first hub map and the save
			instance.load(5, 2 | 8 | 64, true);
			break;
		case 27:
			// the hub map or the room, with its music
			instance.load(instance.inRoom ? 69 : 5, 8, true);
			break;
		case 28:
			instance.startGameClock(true);
			break;
		case 29:
			instance.stopGameClock(true);
			break;
		case 30:
			pause();
			break;
		case 31:
		case 32:
			// into a room, or back to the hub map
			instance.inRoom = code == 31;
			break;
		case 33:
			// the next chapter, or the end of the story with its best time
			AppTHQindi app = instance;
			app.chapter++;
			app.hubProgress = 0;
			app.inRoom = false;
			if (app.storyAtEnd()) {
				if (app.bestTime == 0 || app.playTime < app.bestTime) {
					app.bestTime = app.playTime;
				}
				app.storyStarted = false;
			}
			saveGame("gd");
			break;
		case 34:
			// the picture of the next chapter, and the save
			instance.load(21, 16 | 64, true);
			break;
		case 35:
			instance.gameMode = 2;
			break;
		case 36:
			// the room picked in the list
			chosenRoom = selectedRow();
			break;
		case 37:
			// in play fire is the whip's
			softKeys(false);
			break;
		default:
			break;
		}
	}

	// sound on or off in all three groups
	private static void setSound(boolean on) {
		for (int slot = 0; slot < 3; slot++) {
			setGroupEnabled(on, slot);
		}
	}

	// plays a sound in its group
	private static void playSound(int id) {
		if (soundEntries[id] != null) {
			queueCommand(soundEntries[id].group() + 1, id, 100, 0);
		}
	}

	private static Image loadImage(String name) {
		try {
			return Image.createImage(name);
		} catch (Exception ex) {
			return null;
		}
	}

	// "gd": the progress, the sound setting and the language kept last; savedRecord holds the record
	private static void loadGame(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, false);
			savedRecord = store.getRecord(1);
			store.closeRecordStore();
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(savedRecord));
			AppTHQindi app = instance;
			app.storyStarted = stream.readBoolean();
			app.chapter = stream.readInt();
			app.roomsEntered = stream.readInt();
			app.hubProgress = stream.readInt();
			app.playTime = stream.readInt();
			app.bestTime = stream.readInt();
			for (int n = 0; n < 16; n++) {
				app.roomResults[n] = stream.readInt();
			}
			app.keptSoundLevel = stream.readInt();
			savedLanguage = stream.readUTF();
		} catch (Exception ex) {
		}
	}

	private static void saveGame(String name) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(bytes);
			AppTHQindi app = instance;
			stream.writeBoolean(app.storyStarted);
			stream.writeInt(app.chapter);
			stream.writeInt(app.roomsEntered);
			stream.writeInt(app.hubProgress);
			stream.writeInt(app.playTime);
			stream.writeInt(app.bestTime);
			for (int n = 0; n < 16; n++) {
				stream.writeInt(app.roomResults[n]);
			}
			stream.writeInt(app.keptSoundLevel);
			stream.writeUTF(language == null ? "" : language);
			byte[] data = bytes.toByteArray();
			savedRecord = data;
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
	static final short readShort(byte[] data, int pos) {
		return (short) (data[pos] << 8 | data[pos + 1] & 0xFF);
	}

	private static int readUnsignedShort(byte[] data, int pos) {
		return (data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF;
	}

	private static void writeShort(byte[] data, int pos, int value) {
		data[pos] = (byte) (value >> 8);
		data[pos + 1] = (byte) value;
	}

	/*
	 * A bitmap font (fonts[id], type 1) is 14 bytes: 0 type, 1 device font style (type 0), 2 line
	 * spacing, 3 glyph offset from the top of the line, 4 baseline, 5 offset below the glyphs, 6
	 * accent offset, 7 glyph layout, 8 accent layout, 9 accents drawn, 10 unused, 11 spacing
	 * between characters, 12 own advance table, 13 character table.
	 */
	private static int glyphLayout(byte[] info) {
		return info[7];
	}

	private static int maskLayout(byte[] info) {
		return info[8];
	}

	private static int bitmapFontHeight(int id) {
		return layoutHeight(glyphLayout(fonts[id])) + fonts[id][2];
	}

	// the range of start, end, offset triples holding the character, -1 for none
	private static int rangeOf(short[] ranges, char ch) {
		for (int n = 0; n < ranges[24]; n++) {
			if (ch >= ranges[n * 3] && ch <= ranges[n * 3 + 1]) {
				return n;
			}
		}
		return -1;
	}

	// the glyph of a character: -1 draws nothing, -2 is missing from the font
	private static int glyph(int id, char ch) {
		int table = fonts[id][13];
		short[] ranges = glyphRanges[table];
		int range;
		if (ranges == null || (range = rangeOf(ranges, ch)) < 0) {
			return -2;
		}
		return glyphs[table][ranges[range * 3 + 2] + ch - ranges[range * 3]];
	}

	// the advance of a character, from the font's own table or the glyph width
	private static int advance(int id, char ch) {
		if (fonts[id][12] == 1) {
			short[] ranges = fontRanges[id];
			int range = rangeOf(ranges, ch);
			if (range >= 0) {
				return fontGlyphs[id][ranges[range * 3 + 2] + ch - ranges[range * 3]];
			}
		}
		return layoutWidth(glyphLayout(fonts[id]));
	}

	private static int spacing(int id, char ch) {
		return fonts[id][11];
	}

	private static int bitmapTextWidth(int id, Object data, int offset, int length) {
		int width = 0;
		for (int n = offset; n < offset + length; n++) {
			char ch = data instanceof String ? ((String) data).charAt(n) : ((char[]) data)[n];
			width += advance(id, ch);
			if (n + 1 < offset + length) {
				width += spacing(id, ch);
			}
		}
		return width;
	}

	// tagLetter becomes the letter of the tag "{x}" around pos, or 0
	private static void readTagLetter(String s, int pos) {
		tagLetter = pos > 0 && pos + 1 < s.length() && s.charAt(pos - 1) == '{' && s.charAt(pos + 1) == '}'
				? s.charAt(pos) : 0;
	}

	// whether the text carries tags
	private static boolean hasTags(String s) {
		return s.indexOf('{') >= 0;
	}

	/**
	 * Draws one line of a text, its tags and line marks left out, at x within the width by the
	 * horizontal anchor; y and the vertical anchor go to the glyph drawer. A line that follows an
	 * "{i}" tag is indented by one tab stop. marked is a character drawn marked, -1 for none, and
	 * nothing marks one.
	 */
	static final void drawTextLine(Graphics graphics, int font, String s, int start, int length, int marked, int x,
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
		readTagLetter(s, start - 2);
		if (tagLetter == 'i') {
			x += ScreenSize.width / 10;
		}
		if ((anchor & 8) != 0) {
			x += width;
		} else if ((anchor & 1) != 0) {
			x += width >> 1;
		}
		drawChars(font, graphics, line, 0, count, x, y, anchor);
	}

	// 20.12 fixed point: product, quotient, square root, and the angle in 512ths of a turn of the
	// ratio (x - |y|) / (x + |y|), as 80 r - 16 r^3, the cubic fit of atan
	private static int fixedMul(int a, int b) {
		return (int) ((long) a * b >> 12);
	}

	private static int fixedDiv(int a, int b) {
		return (int) (((long) a << 12) / b);
	}

	private static int fixedSqrt(int value) {
		return value <= 0 ? 0 : (int) Math.sqrt((double) value * 4096);
	}

	private static int atanOfRatio(int ratio) {
		return 80 * ratio - 16 * fixedMul(fixedMul(ratio, ratio), ratio) >> 12;
	}
}
