#!/usr/bin/env python3
"""Builds the game's resources from the readable sources beside this file.

Usage: build.py OUTPUT_DIR

Writes, in the formats their readers in AppTHQindi.java document:
  /fnt          bitmap fonts (r()) from font.txt
  /outfits      image entries, layouts and palettes (q()); /images the pixel sheets (f())
  /indi<lang>   the strings of each language (n(), d()) from strings_<lang>.txt
  /audio        the sound entries (m(), c()), silent WAV placeholders
  /tables       the screen tables read by table and the node bytes screenNodes (readTables()), from screens.py
  /splash0..2   the splash pictures (PNG); /0../3 the pictures before the chapters
  /$check       what the text check toggleTextCheck() measures each string against
  /nexus0..3, /trackroom0..15   the hub maps and rooms (loadMap()), from maps/
The art is placeholder art: flat single-colour frames of the sizes the code draws.
"""
import os
import struct
import sys
import zlib

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
import screens  # noqa: E402

LANGUAGES = ['en', 'de']


def u8(v):
    return struct.pack('>B', v & 0xFF)


def s8(v):
    return struct.pack('>b', v)


def u16(v):
    return struct.pack('>H', v & 0xFFFF)


def s32(v):
    return struct.pack('>i', v)


# ---------------------------------------------------------------- font glyphs

def read_font():
    glyphs, accents = {}, {}
    with open(os.path.join(HERE, 'font.txt'), encoding='utf-8') as fh:
        for line in fh:
            parts = line.split()
            if not parts or (parts[0].startswith('#') and not all(set(p) <= set('01') for p in parts[1:])):
                continue
            name, rows = parts[0], parts[1:]
            if name == 'space':
                name = ' '
            if len(name) == 1:
                glyphs[name] = rows
            else:
                accents[name] = rows
    return glyphs, accents


GLYPH_W, GLYPH_H = 6, 11      # cell: 2 rows above capitals for accents, 7 rows, 2 below
GLYPH_TOP = 2
ACCENT_NAMES = ['acute', 'grave', 'circumflex', 'diaeresis', 'tilde']
# Latin-1 letters drawn as a base letter with an accent over it
ACCENTED = {
    'À': 'Ag', 'Á': 'Aa', 'Â': 'Ac', 'Ä': 'Ad', 'Ã': 'At', 'È': 'Eg', 'É': 'Ea', 'Ê': 'Ec', 'Ë': 'Ed',
    'Ì': 'Ig', 'Í': 'Ia', 'Î': 'Ic', 'Ï': 'Id', 'Ò': 'Og', 'Ó': 'Oa', 'Ô': 'Oc', 'Ö': 'Od', 'Õ': 'Ot',
    'Ù': 'Ug', 'Ú': 'Ua', 'Û': 'Uc', 'Ü': 'Ud', 'Ñ': 'Nt', 'Ç': 'C',
    'à': 'ag', 'á': 'aa', 'â': 'ac', 'ä': 'ad', 'ã': 'at', 'è': 'eg', 'é': 'ea', 'ê': 'ec', 'ë': 'ed',
    'ì': 'ıg', 'í': 'ıa', 'î': 'ıc', 'ï': 'ıd', 'ò': 'og', 'ó': 'oa', 'ô': 'oc', 'ö': 'od', 'õ': 'ot',
    'ù': 'ug', 'ú': 'ua', 'û': 'uc', 'ü': 'ud', 'ñ': 'nt', 'ç': 'c', 'ß': 'ß',
}
ACCENT_CODE = {'a': 0, 'g': 1, 'c': 2, 'd': 3, 't': 4}


def glyph_order(glyphs):
    order = [chr(c) for c in range(33, 127)] + ['ß', 'ı']
    return order


def font_sheet(glyphs, accents, scale):
    """The glyph atlas (16 cells a row) and the accent atlas of one font size."""
    order = glyph_order(glyphs)
    glyphs = dict(glyphs)
    glyphs['ı'] = ['00000', '00000', '01100', '00100', '00100', '00100', '01110']
    cols = 16
    rows = (len(order) + cols - 1) // cols
    cw, ch = GLYPH_W * scale, GLYPH_H * scale
    w, h = cols * cw, rows * ch
    pixels = bytearray(w * h)
    for n, name in enumerate(order):
        ox, oy = (n % cols) * cw, (n // cols) * ch
        for r, bits in enumerate(glyphs[name]):
            for c, bit in enumerate(bits):
                if bit == '1':
                    for dy in range(scale):
                        for dx in range(scale):
                            pixels[(oy + (GLYPH_TOP + r) * scale + dy) * w + ox + c * scale + dx] = 1
    # accents: five over capitals (rows 0 and 1), five over small letters (rows 2 and 3)
    aw, ah = 10 * cw, ch
    apixels = bytearray(aw * ah)
    for n in range(10):
        rows_bits = accents[ACCENT_NAMES[n % 5]]
        top = 0 if n >= 5 else 2
        for r, bits in enumerate(rows_bits):
            for c, bit in enumerate(bits):
                if bit == '1':
                    for dy in range(scale):
                        for dx in range(scale):
                            apixels[((top + r) * scale + dy) * aw + n * cw + c * scale + dx] = 1
    return order, (w, h, bytes(pixels)), (aw, ah, bytes(apixels))


def font_table(order):
    """Glyph and accent bytes of the characters 32..126 and 192..255 (one range each)."""
    index = {name: n for n, name in enumerate(order)}
    ranges = [(32, 126), (192, 255)]
    glyph, accent = [], []
    for start, end in ranges:
        for code in range(start, end + 1):
            ch = chr(code)
            if ch == ' ':
                glyph.append(-1)
                accent.append(-1)
            elif ch in index and code < 128:
                glyph.append(index[ch])
                accent.append(-1)
            elif ch in ACCENTED:
                spec = ACCENTED[ch]
                glyph.append(index[spec[0]])
                if len(spec) > 1:
                    accent.append(ACCENT_CODE[spec[1]] + (5 if spec[0].isupper() else 0))
                else:
                    accent.append(-1)
            else:
                glyph.append(-2)
                accent.append(-1)

    def block(values):
        out = u16(len(values)) + u8(len(ranges))
        pos = 0
        for start, end in ranges:
            n = end - start + 1
            out += u16(start) + u16(end) + b''.join(s8(v) for v in values[pos:pos + n])
            pos += n
        return out
    return block(glyph) + block(accent)


# ---------------------------------------------------------------- images and layouts

class Art:
    """Pixel sheets, image entries, palettes and the 30 layouts."""

    def __init__(self):
        self.sheets = []        # (w, h, pixels)
        self.entries = []       # (transform, sheet)
        self.palettes = []      # lists of (r, g, b)
        self.layouts = {}

    def palette(self, *colours):
        self.palettes.append([(0, 0, 0)] + list(colours))
        return len(self.palettes) - 1

    def sheet(self, w, h, pixels=None):
        self.sheets.append((w, h, pixels if pixels is not None else bytes([1]) * (w * h)))
        return len(self.sheets) - 1

    def entry(self, sheet, transform=0):
        self.entries.append((transform, sheet))
        return len(self.entries) - 1

    def layout(self, lid, palette, images, w, h, anchor=0, rate=1, x=0, y=0, frames=(), special=0):
        self.layouts[lid] = dict(palette=palette, images=images, w=w, h=h, anchor=anchor, rate=rate,
                                 x=x, y=y, frames=list(frames), special=special)

    def flat(self, lid, colour, w, h, count=1, anchor=0):
        """A layout of count flat frames of one colour."""
        pal = self.palette(colour)
        images = [self.entry(self.sheet(w, h)) for _ in range(count)]
        self.layout(lid, pal, images, w, h, anchor=anchor)

    def outfits(self):
        out = b'OUT' + u16(len(self.entries))
        for transform, sheet in self.entries:
            out += u8(transform) + u16(sheet)
        out += u16(30) + u8(0)
        for lid in range(30):
            lay = self.layouts.get(lid)
            if lay is None:
                # an empty layout: no frames and one image index to nothing drawn here
                lay = dict(palette=0, images=[0], w=0, h=0, anchor=0, rate=1, x=0, y=0, frames=[], special=0)
            head = (u16(lay['palette']) + u8(lay['anchor']) + u8(lay['rate']) + u16(lay['x']) + u16(lay['y'])
                    + u16(lay['w']) + u16(lay['h']) + u8(lay['special']))
            out += head + u16(len(lay['frames']))
            for pos, transform, fx, fy in lay['frames']:
                out += u16(pos) + u8(transform) + u16(fx) + u16(fy)
            out += u16(len(lay['images'])) + b''.join(u16(i) for i in lay['images'])
        out += u16(len(self.palettes))
        for pal in self.palettes:
            out += u16(len(pal)) + b''.join(bytes(c) for c in pal)
        return out

    def images(self):
        out = b'IMG' + u16(len(self.sheets))
        for w, h, pixels in self.sheets:
            out += u16(w) + u16(h) + pixels
        return out


def rgb(value):
    return ((value >> 16) & 255, (value >> 8) & 255, value & 255)


def build_art(glyphs, accents):
    art = Art()
    # entry 0: a 1x1 frame the layouts nothing draws point at
    art.palette(rgb(0x000000))
    art.entry(art.sheet(1, 1))
    fonts = []
    for lid_glyph, lid_accent, scale, colour in ((2, 4, 2, 0xFFD040), (3, 5, 1, 0xF0F0F0)):
        order, glyph_sheet, accent_sheet = font_sheet(glyphs, accents, scale)
        pal = art.palette(rgb(colour))
        gs = art.sheet(*glyph_sheet)
        art.layout(lid_glyph, pal, [art.entry(gs)], GLYPH_W * scale, GLYPH_H * scale,
                   frames=[(n, 0, 0, 0) for n in range(len(order))])
        accs = art.sheet(*accent_sheet)
        art.layout(lid_accent, pal, [art.entry(accs)], GLYPH_W * scale, GLYPH_H * scale,
                   frames=[(n, 0, 0, 0) for n in range(10)])
        fonts.append((lid_glyph, lid_accent, scale))
    # 0 the title picture, 1 the backdrop below it, 10 the tile behind text
    art.flat(0, rgb(0xC06020), 200, 48, anchor=1 | 2)
    art.flat(1, rgb(0x203048), 240, 296, anchor=1 | 0x20)
    art.flat(10, rgb(0x283850), 32, 32)
    # 6 and 7: the sound icon, off and on, of a list row
    for lid, colour in ((6, 0x808080), (7, 0xFFD040)):
        pal = art.palette(rgb(0x505050), rgb(colour))
        art.layout(lid, pal, [art.entry(art.sheet(12, 12)), art.entry(art.sheet(12, 12, bytes([2]) * 144))], 12, 12)
    # 12 the marks of the room list
    art.flat(12, rgb(0x40C040), 12, 12, count=2)
    # 13 the map tiles: frame n is tile n (0 rock, 1 spikes, 58 a door), 32x32
    pal = art.palette(rgb(0x806040), rgb(0xC02020), rgb(0x503018))
    tiles = [art.entry(art.sheet(32, 32, bytes([c]) * 1024)) for c in (1, 2, 3)]
    art.layout(13, pal, tiles, 32, 32, frames=[({1: 1, 58: 2}.get(t, 0), 0, 0, 0) for t in range(74)])
    # the player on hub maps and in rooms, and the objects, each a flat frame of its size
    centre = 1 | 2
    for lid, colour, w, h in GAME_ART:
        art.flat(lid, rgb(colour), w, h, anchor=centre)
    return art, order, fonts


# layout, colour, width, height of the game's placeholder frames
GAME_ART = [
    (14, 0x30A0E0, 16, 80),   # player on a hub map
    (15, 0x30A0E0, 16, 96),   # player in a room
    (16, 0xFFD700, 16, 16),   # idol
    (17, 0xE0E0A0, 24, 32),   # sign
    (18, 0xC03030, 64, 64),   # patrolling enemy
    (19, 0xA040C0, 32, 64),   # shooter
    (20, 0x907050, 28, 32),   # crumbling floor
    (21, 0xFFFFFF, 8, 8),     # loading animation
    (22, 0x707070, 32, 32),   # pendulum
    (23, 0xFFE060, 14, 24),   # key
    (24, 0x40C040, 32, 16),   # walker
    (25, 0x909090, 13, 10),   # door bolt
    (26, 0x806040, 32, 60),   # falling block
    (27, 0x40E0E0, 16, 21),   # collectible
    (28, 0xE08030, 32, 64),   # thrower
    (29, 0x303030, 8, 8),     # bomb
]


def build_fnt(order, fonts):
    out = b'FNT' + u8(1)
    out += u16(0) + font_table(order)
    out += u8(0) * len(LANGUAGES)          # no characters differ between languages
    out += u8(len(fonts))
    for lid_glyph, lid_accent, scale in fonts:
        info = bytes([1, 0, scale, 0, 9 * scale, 0, 0, lid_glyph, lid_accent, 1, 0, 0, 0, 0])
        out += u16(0) + u16(len(info)) + info
    return out


# ---------------------------------------------------------------- strings

def read_strings(lang):
    strings = {}
    with open(os.path.join(HERE, 'strings_%s.txt' % lang), encoding='utf-8') as fh:
        for line in fh:
            line = line.rstrip('\n')
            if not line or line.startswith('#'):
                continue
            sid, text = line.split(' ', 1)
            strings[int(sid)] = text
    return strings


def build_indi(strings):
    out = b'IND' + u16(len(strings))
    for sid in sorted(strings):
        utf = strings[sid].encode('utf-8')
        out += u16(sid) + u16(len(utf) + 2) + u16(len(utf)) + utf
    return out


# ---------------------------------------------------------------- audio

def silent_wav(ms):
    rate = 8000
    data = bytes([128]) * (rate * ms // 1000)
    fmt = struct.pack('<HHIIHH', 1, 1, rate, rate, 1, 8)
    body = b'WAVE' + b'fmt ' + struct.pack('<I', len(fmt)) + fmt + b'data' + struct.pack('<I', len(data)) + data
    return b'RIFF' + struct.pack('<I', len(body)) + body


def build_audio():
    out = b'AUD' + u8(len(screens.SOUNDS))
    for loops, group, priority, volume, length in screens.SOUNDS:
        data = silent_wav(length)
        out += u8(1) + u8(loops) + u8(group) + u8(priority) + u8(volume) + u8(0) + s8(-1)
        out += s32(len(data)) + data
    return out


# ---------------------------------------------------------------- tables

def build_tables():
    tables = screens.tables()
    out = u8(len(tables))
    for rows, cols in tables:
        out += u16(len(rows)) + u8(cols)
        for row in rows:
            assert len(row) == cols
            out += b''.join(s32(v) for v in row)
    for masks in screens.node_bytes():
        out += bytes(masks)
    return out


# ---------------------------------------------------------------- text check

# the areas of a.java the check knows, by its ids: 13 the text box, 14 a list row, 31 a message
AREA_TEXT_BOX, AREA_ROW, AREA_MESSAGE = 13, 14, 31
PAGED = {13, 71, 72, 73, 88, 89, 90, 91, 94, 111, 112, 113}


def build_check(strings):
    """One item for each string: a label fits a row in one line of the big font, a paged text
    breaks well in the text box, any other text fits a message in the big font."""
    out = b''
    labels = {node + 20 for node in screens.NODES if node < 61}
    for sid in sorted(strings):
        if sid in labels:
            item = u8(0) + u8(AREA_ROW) + u8(0)
        elif sid in PAGED:
            item = u8(2) + u8(AREA_TEXT_BOX) + u8(1) + u8(0)
        else:
            item = u8(1) + u8(AREA_MESSAGE) + u8(0) + u8(0)
        out += u16(sid) + u8(1) + item
    return out + u16(0xFFFF)


# ---------------------------------------------------------------- maps

# map character -> (layer 0 value, picture tile + 1 of layer 1); see maps/README.txt
CELLS = {
    '.': (0, 0), '#': (1, 1), '=': (2, 0), '^': (3, 2), 'h': (4, 0), 'f': (6, 0), 'k': (7, 0), 'E': (8, 59),
    'S': (9, 59), '1': (10, 59), '2': (11, 59), '3': (12, 59), '4': (13, 59), 'e': (14, 0), 's': (15, 0),
    'i': (16, 0), '5': (17, 0), '6': (18, 0), '7': (19, 0), '8': (20, 0), '9': (21, 0), '_': (22, 1),
    'p': (23, 0), 'w': (24, 0), 'x': (25, 0), 't': (26, 0), 'c': (27, 0),
}


def run_length(values):
    out = b''
    n = 0
    while n < len(values):
        value, length = values[n], 1
        while n + length < len(values) and values[n + length] == value:
            length += 1
        groups = []
        rest = length
        while True:
            groups.insert(0, rest & 0x7F)
            rest >>= 7
            if not rest:
                break
        out += u8(value) + bytes(g | 0x80 for g in groups[:-1]) + u8(groups[-1])
        n += length
    return out


def build_map(name):
    with open(os.path.join(HERE, 'maps', name + '.txt')) as fh:
        rows = [line.rstrip('\n') for line in fh if line.strip()]
    width, height = len(rows[0]), len(rows)
    cells = [CELLS[ch] for row in rows for ch in row]
    empty = [0] * (width * height)
    return (u8(width) + u8(height) + run_length([c[0] for c in cells]) + run_length([c[1] for c in cells])
            + run_length(empty) + run_length(empty))


# ---------------------------------------------------------------- splash pictures

def png(w, h, colour):
    raw = b''.join(b'\0' + bytes(rgb(colour)) * w for _ in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def main(out_dir):
    os.makedirs(out_dir, exist_ok=True)
    glyphs, accents = read_font()
    art, order, fonts = build_art(glyphs, accents)
    files = {
        'fnt': build_fnt(order, fonts),
        'outfits': art.outfits(),
        'images': art.images(),
        'audio': build_audio(),
        'tables': build_tables(),
        'splash0': png(160, 100, 0xC02020),
        'splash1': png(160, 100, 0x2040C0),
        'splash2': png(200, 120, 0xC06020),
    }
    # the pictures shown before the chapters 2 to 4
    for n in range(4):
        files[str(n)] = png(200, 150, (0x306090, 0x609030, 0x903060, 0x906030)[n])
    for lang in LANGUAGES:
        files['indi' + lang] = build_indi(read_strings(lang))
    files['$check'] = build_check(read_strings(LANGUAGES[0]))
    for n in range(4):
        files['nexus%d' % n] = build_map('nexus')
    for n in range(16):
        files['trackroom%d' % n] = build_map('trackroom')
    for name, data in files.items():
        with open(os.path.join(out_dir, name), 'wb') as fh:
            fh.write(data)


if __name__ == '__main__':
    main(sys.argv[1])
