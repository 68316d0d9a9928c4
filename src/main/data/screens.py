"""The screen tables that AppTHQindi.table reads, written out readably.

Screens 0..75 (currentScreen) are drawn by number in AppTHQindi.paint(Graphics, w, h). For each screen:
  frame, leave, enter, once  event codes run by runEvent (each frame, on leaving, on entering, once
                             after the first frame)
  redraw                     1 redraws every frame
  sound                      sound played on entering (255 none)
  timeout                    ms until node 64 fires (0 none)
  type, box, text            0 plain, 1 text box textBoxes[box] showing string text (0: chosen by currentScreen),
                             2 list of the row nodes
  nodes                      node -> (condition, event, action)
Actions: a screen below 76, EXIT -1, SELECTED -2 (the node of the selected row), NOTHING -3,
BACK -4, or the name of a chain (76 and up).
"""

EXIT, SELECTED, NOTHING, BACK = -1, -2, -3, -4

# event codes of runEvent
E_CAROUSEL, E_LIST, E_TEXT, E_LANGUAGES, E_LANGUAGE_CHOSEN = 1, 2, 3, 4, 5
E_SOUND_ON, E_SOUND_OFF, E_LOAD_BASE, E_LOAD_MENUS = 6, 7, 8, 9
E_SOUND_SWITCH, E_MENUS_UP, E_SOUND_SCREEN, E_KEEP_SETTINGS, E_DROP_SETTINGS = 10, 11, 12, 13, 14
E_SOUND_ANSWER, E_TOPIC_0, E_TOPIC_1, E_TOPIC_2, E_SOUNDS_OFF, E_EXIT = 15, 16, 17, 18, 19, 20
E_LOAD_SAVED, E_LANGUAGE_KEPT, E_SAVE = 21, 22, 23
E_NEW_STORY, E_CONTINUE_STORY, E_LOAD_NEW_STORY, E_LOAD_MAP, E_PLAY, E_STOP = 24, 25, 26, 27, 28, 29
E_PAUSE, E_TO_ROOM, E_TO_HUB = 30, 31, 32
E_NEXT_CHAPTER, E_LOAD_PICTURE, E_ROOMS, E_PICK_ROOM, E_SOFT_KEYS = 33, 34, 35, 36, 37

# conditions of condition() (128 + n negates n)
ALWAYS, C_SETTINGS_CHANGED, C_UNLOCKED, C_ROOM_VISITED, C_STORY_TO_CONTINUE, C_STORY_DONE = 0, 1, 6, 9, 12, 13
C_STORY, C_ON_HUB, C_LANGUAGE_LIST, C_MENUS_UP = 14, 16, 19, 20

# stages (bit masks) of the loader
S_BASE, S_MENUS, S_GAME, S_ROOM = 1, 2, 4, 64
ALL_STAGES = -1

# node slots: 0 left soft key, 1 right soft key, 2 list row, 4 pseudo-nodes that no slot shows
LEFT, RIGHT, ROW, PSEUDO = 0, 1, 2, 4

# node -> slot; a node's label is string node + 20 (61 and up are built into the code)
# the soft keys and rows; 15 is the text box's own node (More) and 17 the arrow of T()
N_SELECT, N_BACK, N_EXIT, N_YES_ROW, N_NO_ROW, N_YES, N_NO = 18, 19, 20, 21, 22, 23, 24
N_CONTINUE, N_PAUSE, N_PLAY, N_OK, N_MENU = 25, 26, 27, 28, 29
# the rooms 0..15 of the room list: nodes 0..14 and 16
ROOM_NODES = list(range(15)) + [16]

# node -> slot; a node's label is string node + 20 (61 and up are built into the code)
NODES = {
    N_SELECT: LEFT,
    N_BACK: RIGHT,
    N_EXIT: RIGHT,
    N_YES_ROW: ROW,
    N_NO_ROW: ROW,
    N_YES: LEFT,
    N_NO: RIGHT,
    N_CONTINUE: LEFT,
    N_PAUSE: RIGHT,
    N_PLAY: LEFT,
    N_OK: LEFT,
    N_MENU: LEFT,
    15: LEFT,   # More: the text box pages down
    30: ROW,    # Continue
    31: ROW,    # Story
    32: ROW,    # Rooms
    33: ROW,    # Options
    34: ROW,    # Help
    35: ROW,    # Sound
    36: ROW,    # Language
    37: ROW,    # Exit
    39: ROW,    # About
    40: ROW,    # New story
    41: ROW,    # Continue the story
    42: ROW,    # Controls
    43: ROW,    # Goal
    44: ROW,    # Modes
    46: ROW,    # Hints
    47: ROW,    # About, in the options
}
for room in ROOM_NODES:
    NODES[room] = ROW
for pseudo in (61, 62, 64, 68, 69, 70, 71):
    NODES[pseudo] = PSEUDO

SOUNDS = [
    # loops, group (0 effects, 1 music, 2 jingles), priority, volume, length in ms
    (1, 1, 5, 100, 500),   # 0 menu music
    (1, 1, 5, 100, 500),   # 1 hub music
    (1, 1, 5, 100, 500),   # 2 room music
    (1, 1, 5, 100, 500),   # 3 music
    (0, 2, 3, 100, 200),   # 4 question jingle
]
SOUND_STAGES = [S_MENUS, S_GAME, S_GAME, S_GAME, S_MENUS]


def screen(frame=0, leave=0, enter=0, once=0, redraw=0, sound=255, timeout=0, type=0, box=0, text=0,
           nodes=None):
    return dict(frame=frame, leave=leave, enter=enter, once=once, redraw=redraw, sound=sound,
                timeout=timeout, type=type, box=box, text=text, nodes=nodes or {})


CHAINS = {
    # after the splash: the language list when there is a choice, else the first loading
    'after_splash': [(C_LANGUAGE_LIST, 0, 56), (ALWAYS, 0, 58)],
    # a language chosen: at the start the fonts and strings, later the menus again
    'language_chosen': [(C_MENUS_UP, 0, 60), (ALWAYS, 0, 58)],
    'language_back': [(C_MENUS_UP, 0, 7), (ALWAYS, E_EXIT, 0)],
    # leaving the options: ask to keep changed settings
    'leave_options': [(C_SETTINGS_CHANGED, 0, 63), (ALWAYS, 0, 1)],
    # a map loaded: the hub map or the room
    'map_loaded': [(C_ON_HUB, E_SAVE, 27), (ALWAYS, E_SAVE, 44)],
    # a room's exit: back to the hub map in the story, else its results
    'room_done': [(C_STORY, E_TO_HUB, 48), (ALWAYS, E_SAVE, 49)],
    # a chapter done: the end of the story, or the next chapter's picture
    'chapter_next': [(C_STORY_DONE, 0, 1), (ALWAYS, 0, 33)],
    # a room of the list is played once visited, or when all is unlocked
    'play_room': [(C_ROOM_VISITED, E_TO_ROOM, 26), (C_UNLOCKED, E_TO_ROOM, 26), (ALWAYS, 0, 0)],
}

CONTINUE = (C_STORY_TO_CONTINUE, E_CONTINUE_STORY, 26)
PLAYING = dict(frame=E_SOFT_KEYS, enter=E_PLAY, leave=E_STOP, redraw=1)
BARS = dict(redraw=1, timeout=800)

SELECT = {N_SELECT: (ALWAYS, 0, SELECTED)}
BACK_KEY = {N_BACK: (ALWAYS, 0, BACK)}

SCREENS = {
    # splash pictures, three seconds each, while the fonts and the saved progress load
    11: screen(frame=E_LOAD_SAVED, timeout=9000, nodes={64: (ALWAYS, 0, 'after_splash')}),
    # language list, at the start and from the options
    56: screen(frame=E_LANGUAGES, enter=E_LANGUAGE_KEPT, nodes={61: (ALWAYS, 0, 'language_chosen'), 62: (ALWAYS, 0, 'language_back')}),
    # fonts and strings of the chosen language, a loading bar without animation
    58: screen(enter=E_LANGUAGE_CHOSEN, frame=E_LOAD_BASE, redraw=1, nodes={68: (ALWAYS, 0, 71)}),
    # the sound question
    71: screen(frame=E_LIST, enter=E_SOUND_ANSWER, type=2, nodes={**SELECT,
        N_YES_ROW: (ALWAYS, E_SOUND_ON, 4),
        N_NO_ROW: (ALWAYS, E_SOUND_OFF, 4)}),
    # loading the menus
    4: screen(enter=E_SOUNDS_OFF, frame=E_LOAD_MENUS, redraw=1, nodes={68: (ALWAYS, 0, 1)}),
    # main menu
    1: screen(frame=E_CAROUSEL, enter=E_MENUS_UP, type=2, nodes={**SELECT,
        N_EXIT: (ALWAYS, 0, 5),
        30: CONTINUE,
        31: (ALWAYS, 0, 23),
        32: (ALWAYS, E_ROOMS, 19),
        33: (ALWAYS, 0, 7),
        34: (ALWAYS, 0, 2),
        39: (ALWAYS, 0, 17),
        37: (ALWAYS, 0, 5)}),
    # quit question, and in the game back to the menus
    61: screen(frame=E_TEXT, nodes={N_YES: (ALWAYS, 0, 4), N_NO: (ALWAYS, 0, BACK)}),
    5: screen(frame=E_TEXT, sound=4, nodes={N_YES: (ALWAYS, 0, EXIT), N_NO: (ALWAYS, 0, BACK)}),
    # options: the sound row shows its state
    7: screen(frame=E_LIST, type=2, nodes={**SELECT,
        N_BACK: (ALWAYS, 0, 'leave_options'),
        34: (ALWAYS, 0, 2),
        35: (ALWAYS, 0, 9),
        36: (ALWAYS, 0, 56),
        47: (ALWAYS, 0, 17)}),
    # sound on and off
    9: screen(frame=E_SOUND_SCREEN, nodes={N_SELECT: (ALWAYS, E_SOUND_SWITCH, NOTHING), N_BACK: (ALWAYS, 0, BACK)}),
    # keep the changed settings?
    63: screen(frame=E_CAROUSEL, type=2, nodes={**SELECT,
        N_YES_ROW: (ALWAYS, E_KEEP_SETTINGS, 1),
        N_NO_ROW: (ALWAYS, E_DROP_SETTINGS, 1)}),
    # the menus again in a new language
    60: screen(enter=E_LANGUAGE_CHOSEN, frame=E_LOAD_MENUS, redraw=1, nodes={68: (ALWAYS, E_SAVE, 7)}),
    # story: a new one, or the one left
    23: screen(frame=E_CAROUSEL, type=2, nodes={**SELECT, **BACK_KEY,
        40: (ALWAYS, E_NEW_STORY, 22),
        41: CONTINUE}),
    # loading a new story, or a map
    22: screen(frame=E_LOAD_NEW_STORY, redraw=1, nodes={68: (ALWAYS, 0, 27)}),
    26: screen(frame=E_LOAD_MAP, redraw=1, nodes={68: (ALWAYS, 0, 'map_loaded')}),
    # a hub map: the bars open, play, the bars close after a death or before a room
    27: screen(nodes={64: (ALWAYS, 0, 28)}, **BARS),
    28: screen(nodes={
        N_PAUSE: (ALWAYS, E_PAUSE, NOTHING),
        N_MENU: (ALWAYS, 0, 61),
        68: (ALWAYS, 0, 32),
        69: (ALWAYS, 0, 30),
        70: (ALWAYS, E_TO_ROOM, 31),
        71: (ALWAYS, 0, 29)}, **PLAYING),
    30: screen(nodes={64: (ALWAYS, 0, 26)}, **BARS),
    31: screen(nodes={64: (ALWAYS, 0, 26)}, **BARS),
    # the message of a door that does not open
    29: screen(frame=E_TEXT, nodes={N_CONTINUE: (ALWAYS, 0, 28)}),
    # a room: the bars open, play, the bars close after a death or at its exit
    44: screen(nodes={64: (ALWAYS, 0, 45)}, **BARS),
    45: screen(nodes={
        N_PAUSE: (ALWAYS, E_PAUSE, NOTHING),
        N_MENU: (ALWAYS, 0, 61),
        69: (ALWAYS, 0, 47),
        68: (ALWAYS, 0, 'room_done')}, **PLAYING),
    47: screen(nodes={64: (ALWAYS, 0, 26)}, **BARS),
    48: screen(nodes={64: (ALWAYS, 0, 26)}, **BARS),
    # a chapter or the story done, with its time
    32: screen(frame=E_TEXT, type=1, box=1, nodes={N_OK: (ALWAYS, E_NEXT_CHAPTER, 'chapter_next')}),
    # the next chapter: its picture loads, shows, and its text tells the way on
    33: screen(frame=E_LOAD_PICTURE, redraw=1, nodes={68: (ALWAYS, 0, 35)}),
    35: screen(redraw=1, timeout=3000, nodes={64: (ALWAYS, 0, 36)}),
    36: screen(frame=E_TEXT, type=1, box=1, nodes={N_OK: (ALWAYS, 0, 26)}),
    # rooms: the list with each room's idols, a room's screen, its results
    19: screen(frame=E_CAROUSEL, type=2, nodes={**SELECT, N_BACK: (ALWAYS, 0, 1),
        **{room: (ALWAYS, E_PICK_ROOM, 20) for room in ROOM_NODES}}),
    20: screen(frame=E_TEXT, type=1, box=1, nodes={N_PLAY: (ALWAYS, 0, 'play_room'), N_BACK: (ALWAYS, 0, 19)}),
    49: screen(frame=E_TEXT, type=1, box=1, nodes={N_OK: (ALWAYS, 0, 19)}),
    # help topics
    2: screen(frame=E_CAROUSEL, type=2, nodes={**SELECT, **BACK_KEY,
        42: (ALWAYS, E_TOPIC_0, 14),
        43: (ALWAYS, E_TOPIC_1, 14),
        44: (ALWAYS, E_TOPIC_2, 14),
        46: (ALWAYS, 0, 3)}),
    # a help topic: its title helpText() and text 71 + helpTopic
    14: screen(frame=E_TEXT, type=1, box=0, nodes=BACK_KEY),
    # hints
    3: screen(frame=E_TEXT, type=1, box=0, nodes=BACK_KEY),
    # about: name and version from the JAD
    17: screen(frame=E_TEXT, type=1, box=0, nodes=BACK_KEY),
}

# layout -> stages that need its images; the backdrop and the room marks serve the screens
# reached from the game too
LAYOUT_STAGES = {0: S_MENUS | S_GAME, 1: S_MENUS | S_GAME, 2: ALL_STAGES, 3: ALL_STAGES, 4: ALL_STAGES, 5: ALL_STAGES,
                 6: S_MENUS, 7: S_MENUS, 10: S_MENUS | S_GAME, 12: S_MENUS | S_GAME}
LAYOUT_STAGES.update({layout: S_GAME for layout in range(13, 30)})


def tables():
    """The eight tables as (rows, column count)."""
    chain_names = list(CHAINS)

    def action(value):
        return 76 + chain_names.index(value) if isinstance(value, str) else value

    t0 = []
    for k in range(76):
        s = SCREENS.get(k, screen())
        t0.append([s['frame'] | s['leave'] << 8 | s['enter'] << 16 | s['once'] << 24,
                   s['redraw'] | s['sound'] << 8 | s['timeout'] << 16,
                   s['type'] | s['box'] << 8 | s['text'] << 16])
    t1 = [[NODES.get(node, PSEUDO)] for node in range(72)]
    t2, t3 = [], []
    for name in chain_names:
        t2.append([len(t3)])
        for cond, event, nxt in CHAINS[name]:
            t3.append([cond | event << 8 | action(nxt) << 16])
    t4 = []
    for k in sorted(SCREENS):
        for node, (cond, event, act) in SCREENS[k]['nodes'].items():
            t4.append([k | node << 16, cond | event << 8 | action(act) << 16])
    t5 = [[ALL_STAGES] for _ in range(135)]
    t6 = [[LAYOUT_STAGES.get(layout, 0)] for layout in range(30)]
    t7 = [[stages] for stages in SOUND_STAGES] + [[0]] * (19 - len(SOUND_STAGES))
    return [(t0, 3), (t1, 1), (t2 or [[0]], 1), (t3 or [[0]], 1), (t4, 2), (t5, 1), (t6, 1), (t7, 1)]


def node_bytes():
    """screenNodes: for each screen nine bytes, one bit for each node 0..71 it shows."""
    out = []
    for k in range(76):
        masks = [0] * 9
        for node in SCREENS.get(k, screen())['nodes']:
            if NODES[node] != PSEUDO:
                masks[node >> 3] |= 1 << (node & 7)
        out.append(masks)
    return out
