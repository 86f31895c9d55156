#!/usr/bin/env python3
"""Developer aid: generates the resources the code references (R.<type>.<name>), additively: an existing file is left
alone. Missing art becomes a small solid placeholder image; layouts get the ids looked up by the files that reference
them, typed from the code. The first commit's R$ ids are read from the R$*.java files (ids kept via public.xml).
Layouts get the ids looked up by the files that reference them, typed from the code."""
import os, re, sys, zlib, struct, collections, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = [ROOT + '/src/main/java', ROOT + '/stubs']
RES = ROOT + '/src/main/res'
RIDS = os.path.join(ROOT, 'target', 'rids.txt')

files = {}
for base in SRC:
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(('.java', '.kt')) and not f.startswith('R$'):
                p = os.path.join(d, f)
                files[p] = open(p, encoding='utf-8', errors='replace').read()

RPFX = r'\b(?:[A-Za-z]*R|R)'
refs = collections.defaultdict(set)
for p, s in files.items():
    for t, n in re.findall(RPFX + r'\.(layout|id|string|color|drawable|mipmap|anim|style|styleable|dimen|array|raw)\.(\w+)', s):
        refs[t].add(n)

# files that import <pkg>.R.<type> and name resources as <type>.<name>
for p, s in files.items():
    for t in re.findall(r'^import\s+[\w.]+\.R\.(layout|id|string|color|drawable|mipmap|anim|dimen)\s*;?\s*$', s, re.M):
        for n in re.findall(r'(?<![\w.])' + t + r'\.(\w*_\w*)', s):
            refs[t].add(n)

def png(path, rgb, w=48, h=48):
    if os.path.exists(path):
        return
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(data)

def colour(name):
    h = hashlib.md5(name.encode()).digest()
    # mid-tone colours: dark text stays readable on them
    return (96 + h[0] % 128, 96 + h[1] % 128, 96 + h[2] % 128)

def write(path, text):
    if os.path.exists(path):
        return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write(text)
    return True

HDR = '<?xml version="1.0" encoding="utf-8"?>\n'

# ids from the first commit's R$ files
known = collections.defaultdict(dict)
if not os.path.exists(RIDS):
    os.makedirs(os.path.dirname(RIDS), exist_ok=True)
    with open(RIDS, 'w') as o:
        for d, _, fs in os.walk(ROOT + '/src/main/java'):
            for f in fs:
                if f.startswith('R$'):
                    for n, v in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+)', open(os.path.join(d, f)).read()):
                        o.write(f'{d}/{f} {n} {v}\n')
if os.path.exists(RIDS):
    for line in open(RIDS):
        f, n, v = line.split()
        v = int(v, 16) if v.startswith('0x') else int(v)
        known[f.split('R$')[1].split('.')[0]][n] = v
# literal ids in code
for p, s in files.items():
    for v in re.findall(r'\b(21\d{8})\b', s):
        v = int(v)
        for n, vv in known['mipmap'].items():
            if vv == v:
                refs['mipmap'].add(n)

# mipmaps and drawables: a small solid image each
for n in refs['mipmap']:
    png(f'{RES}/mipmap-xhdpi/{n}.png', colour(n))
for n in refs['drawable']:
    if not any(os.path.exists(f'{RES}/{d}/{n}.{e}') for d in ('drawable', 'drawable-xhdpi') for e in ('png', 'xml')):
        png(f'{RES}/drawable-xhdpi/{n}.png', colour(n))

# anims from appcompat need no file
APPCOMPAT_ANIM = {n for n in known['anim'] if n.startswith('abc_') or n.startswith('btn_')}
for n in refs['anim']:
    if n not in APPCOMPAT_ANIM:
        if 'in' in n.split('_')[-1] or n.endswith(('_in', '_in2')) or 'scal' in n:
            body = '<alpha android:fromAlpha="0" android:toAlpha="1" android:duration="200" />' if 'scal' not in n else \
                '<scale android:fromXScale="0.8" android:toXScale="1" android:fromYScale="0.8" android:toYScale="1" android:pivotX="50%" android:pivotY="50%" android:duration="200" />'
        else:
            body = '<alpha android:fromAlpha="1" android:toAlpha="0" android:duration="200" />'
        write(f'{RES}/anim/{n}.xml', HDR + '<set xmlns:android="http://schemas.android.com/apk/res/android">\n    ' + body + '\n</set>\n')

# public.xml: the first commit's ids for what is defined here
pub = []
for n in sorted(refs['mipmap']):
    if n in known['mipmap']:
        pub.append(f'    <public type="mipmap" name="{n}" id="0x{known["mipmap"][n]:08x}" />')
for n in sorted(refs['anim']):
    if False:
        pub.append(f'    <public type="anim" name="{n}" id="0x{known["anim"][n]:08x}" />')
for n in sorted(refs['string']):
    if n in known['string']:
        pub.append(f'    <public type="string" name="{n}" id="0x{known["string"][n]:08x}" />')
open(f'{RES}/values/public.xml', 'w').write(HDR + '<resources>\n' + '\n'.join(pub) + '\n</resources>\n')

def values_file(name, items):
    path = f'{RES}/values/{name}.xml'
    have = set()
    old = ''
    if os.path.exists(path):
        old = open(path, encoding='utf-8').read()
        have = set(re.findall(r'name="([^"]+)"', old))
    new = [i for n, i in items if n not in have]
    if not new:
        return
    if old:
        old = old.replace('</resources>', '\n'.join(new) + '\n</resources>')
    else:
        old = HDR + '<resources>\n' + '\n'.join(new) + '\n</resources>\n'
    open(path, 'w', encoding='utf-8').write(old)

values_file('ids', [(n, f'    <item type="id" name="{n}" />') for n in sorted(refs['id'])])
values_file('colors', [(n, '    <color name="%s">#FF%02X%02X%02X</color>' % ((n,) + colour(n))) for n in sorted(refs['color'])])
values_file('dimens', [(n, f'    <dimen name="{n}">{n.split("_")[-1]}dp</dimen>' if re.match(r'dp_\d+$', n) else f'    <dimen name="{n}">8dp</dimen>') for n in sorted(refs['dimen'])])
values_file('strings', [(n, f'    <string name="{n}">TODO {n}</string>') for n in sorted(refs['string'])])

# layouts
ANDROID_SIMPLE = {'View', 'TextView', 'ImageView', 'EditText', 'Button', 'ImageButton', 'CheckBox', 'RadioButton',
                  'RadioGroup', 'LinearLayout', 'RelativeLayout', 'FrameLayout', 'ScrollView', 'HorizontalScrollView',
                  'ProgressBar', 'SeekBar', 'Switch', 'WebView', 'ViewStub', 'VideoView', 'TextureView', 'SurfaceView',
                  'ListView', 'GridView', 'ViewFlipper', 'ViewGroup', 'Space', 'ToggleButton', 'CheckedTextView', 'RatingBar', 'TableLayout'}
ANDROID_PKG = {'ViewGroup': 'android.view', 'View': 'android.view', 'WebView': 'android.webkit', 'TextureView': 'android.view',
               'SurfaceView': 'android.view', 'ViewStub': 'android.view'}

def resolve(typ, src, path):
    typ = typ.strip().rstrip('?').split('<')[0]
    if typ in ANDROID_SIMPLE:
        return typ
    m = re.search(r'^import\s+([\w.]+\.' + re.escape(typ) + r')\b\s*;?\s*$', src, re.M)
    if m:
        return m.group(1)
    m = re.search(r'^import\s+([\w.]+)\s+as\s+' + re.escape(typ) + r'\s*$', src, re.M)
    if m:
        return m.group(1)
    pkg = re.search(r'^\s*package\s+([\w.]+)', src, re.M)
    if pkg:
        d = os.path.dirname(path)
        for e in ('.java', '.kt'):
            if os.path.exists(os.path.join(d, typ + e)):
                return pkg.group(1) + '.' + typ
    if '.' in typ:
        return typ
    return None

VIEW_HINTS = [(r'\.(text|setText|hint|setHint|setTextColor|textSize|setTextSize|paint|append)\b', 'TextView'),
              (r'\.(setImageResource|setImageDrawable|setImageBitmap|scaleType|setImageURI)\b', 'ImageView'),
              (r'\.(adapter|setAdapter|layoutManager|setLayoutManager|addItemDecoration)\b', 'androidx.recyclerview.widget.RecyclerView'),
              (r'\.(isChecked|setChecked)\b', 'CheckBox'), (r'\.(addView|removeAllViews)\b', 'LinearLayout')]

def id_types(src, path):
    out = {}
    def put(i, t):
        r = resolve(t, src, path) if t else None
        if r and (i not in out or out[i] == 'View'):
            out[i] = r
        elif i not in out:
            out[i] = 'View'
    for i, t in re.findall(r'findViewById\s*<\s*([\w.]+)\s*>\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        pass
    for t, i in re.findall(r'(?:findViewById|getView|findView|getViewOrNull)\s*<\s*([\w.]+)\s*>\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        put(i, t)
    for t, i in re.findall(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()]*?(?:findViewById|getView)\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        put(i, t)
    for t, i in re.findall(r'\b([A-Z][\w.]*)\s+\w+\s*=\s*[\w.()]*?(?:findViewById|getView)\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        put(i, t)
    for t, i in re.findall(r':\s*([A-Z][\w.]*)\??\s*=\s*[\w.()?!]*?(?:findViewById|getView)\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        put(i, t)
    for i, t in re.findall(r'(?:findViewById|getView)\s*\(\s*' + RPFX + r'\.id\.(\w+)\s*\)\s*as\??\s+([A-Z][\w.]*)', src):
        put(i, t)
    # field assigned from findViewById: name = ...findViewById(R.id.x) with a declared type elsewhere
    for name, i in re.findall(r'\b(\w+)\s*=\s*[\w.()!?]*?(?:findViewById|getView)\s*(?:<[^>]*>)?\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        m = re.search(r'\b(?:var|val)\s+' + re.escape(name) + r'\s*:\s*([A-Z][\w.]*)', src) or \
            re.search(r'\b([A-Z][\w.]*)(?:<[^>]*>)?\s+' + re.escape(name) + r'\s*[;=,)]', src)
        if m:
            put(i, m.group(1))
        else:
            for pat, t in VIEW_HINTS:
                if re.search(r'\b' + re.escape(name) + r'\??!*' + pat, src):
                    put(i, t)
                    break
    # BaseViewHolder helpers
    for meth, i in re.findall(r'\.(setText|setTextColor|setImageResource|setImageDrawable|setImageBitmap)\s*\(\s*' + RPFX + r'\.id\.(\w+)', src):
        put(i, 'TextView' if 'Text' in meth else 'ImageView')
    for i in re.findall(RPFX + r'\.id\.(\w+)', src):
        if i not in out:
            out[i] = 'View'
    return out

layout_ids = collections.defaultdict(dict)
for p, s in files.items():
    lays = set(re.findall(RPFX + r'\.layout\.(\w+)', s))
    if not lays:
        continue
    ids = id_types(s, p)
    for l in lays:
        for i, t in ids.items():
            if i not in layout_ids[l] or layout_ids[l][i] == 'View':
                layout_ids[l][i] = t

def tag(t):
    if t in ANDROID_SIMPLE:
        return t
    return t

for l in sorted(refs['layout']):
    ids = layout_ids.get(l, {})
    kids = []
    for i, t in sorted(ids.items()):
        extra = ''
        if t in ('TextView', 'Button', 'EditText', 'CheckBox', 'RadioButton', 'CheckedTextView', 'ToggleButton'):
            extra = ' android:textColor="#FF222222"'
        if t.endswith('ViewPager') or t.endswith('ViewPager2') or t.endswith('RecyclerView') or t.endswith('WebView'):
            size = 'android:layout_width="match_parent" android:layout_height="200dp"'
        else:
            size = 'android:layout_width="wrap_content" android:layout_height="wrap_content"'
        kids.append(f'    <{tag(t)}\n        android:id="@+id/{i}"\n        {size}{extra} />')
    write(f'{RES}/layout/{l}.xml', HDR + '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
          '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n'
          '    android:orientation="vertical">\n' + '\n'.join(kids) + ('\n' if kids else '') + '</LinearLayout>\n')

print({t: len(v) for t, v in refs.items()})
