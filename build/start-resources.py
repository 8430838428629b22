#!/usr/bin/env python3
"""start helper: generates plain placeholder resources for the start part's screens (the files listed in FILES)
from the R references of its code: strings, colours, dimens, arrays, styles, attrs, ids,
solid PNG / selector drawables and layouts holding the views the code looks up, with the cast type.
Names already defined by other parts' resources are skipped."""
import os, re, sys, zlib, struct, hashlib, glob
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = ROOT + '/src/main/res'
SRC = ROOT + '/src/main/java'
APP = SRC + '/com/talderel/www/uHomeHaierGoodAir/'
MANIFEST = ROOT + '/build/start-resources.txt'   # files this script wrote last time
FILES = [l.strip() for l in open(ROOT + '/build/start-resources.files') if l.strip() and not l.startswith('#')]

def java_files():
    out = []
    for x in FILES:
        p = APP + x
        if os.path.isdir(p):
            out += [os.path.join(p, f) for f in os.listdir(p) if f.endswith('.java')]
        elif os.path.exists(p + '.java'):
            out.append(p + '.java')
    return sorted(out)

prev = set()
if os.path.exists(MANIFEST):
    prev = set(os.path.join(ROOT, x) for x in open(MANIFEST).read().split())

# ---- what others define ----
defined = {}  # type -> set(names)
def add(t, n):
    defined.setdefault(t, set()).add(n)
for f in glob.glob(RES + '/values*/*.xml'):
    if os.path.basename(f).endswith('_start2.xml') or f.endswith('public.xml'):
        continue
    s = open(f, encoding='utf-8').read()
    for m in re.finditer(r'<(string-array|integer-array|declare-styleable|string|color|dimen|style|array|item|attr|drawable|bool|integer)\b[^>]*\bname="([^"]+)"(?:[^>]*\btype="(\w+)")?', s):
        tag, name, typ = m.groups()
        t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
        if tag == 'item':
            t = typ or 'id'
        add(t, name)
    for m in re.finditer(r'@\+id/(\w+)', s):
        add('id', m.group(1))
for d in glob.glob(RES + '/*'):
    typ = os.path.basename(d).split('-')[0]
    if typ in ('values',):
        continue
    for f in glob.glob(d + '/*'):
        if f in prev:
            continue
        add(typ, os.path.splitext(os.path.splitext(os.path.basename(f))[0])[0])
        if f.endswith('.xml'):
            for m in re.finditer(r'@\+id/(\w+)', open(f, encoding='utf-8', errors='ignore').read()):
                add('id', m.group(1))

# ---- references ----
refs = {}
files = java_files()
texts = {f: open(f, encoding='utf-8', errors='ignore').read() for f in files}
for f, s in texts.items():
    for m in re.finditer(r'\bR\.(\w+)\.(\w+)', s):
        refs.setdefault(m.group(1), set()).add(m.group(2))

def need(t):
    return sorted(n for n in refs.get(t, ()) if n not in defined.get(t, ()))

def words(name):
    n = re.sub(r'^(string|stringArray|str)_', '', name)
    n = re.sub(r'([a-z])([A-Z])', r'\1 \2', n).replace('_', ' ').strip()
    return (n[:1].upper() + n[1:]) if n else name

def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

written = []
# files written by hand from a generated start; the script leaves them alone
HAND = set(l.strip()[1:] for l in open(ROOT + '/build/start-resources.files') if l.startswith('!'))
def write(path, text):
    if os.path.relpath(path, RES) in HAND:
        return
    if '/values/' in path and 'name="' not in text:
        return  # nothing of this kind is needed
    if os.path.exists(path) and path not in prev:
        return  # someone else's
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if not os.path.exists(path) or open(path, encoding='utf-8', errors='ignore').read() != text:
        open(path, 'w', encoding='utf-8').write(text)
    written.append(path)

def color_of(name, light=False):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    r, g, b = (h >> 16) & 255, (h >> 8) & 255, h & 255
    if light:
        r, g, b = 160 + r % 96, 160 + g % 96, 160 + b % 96
    else:
        r, g, b = 40 + r % 160, 40 + g % 160, 40 + b % 160
    return r, g, b

HDR = '<?xml version="1.0" encoding="utf-8"?>\n<!-- start: plain placeholders generated from the code\'s R references -->\n<resources>\n'
# strings (format args kept literal-safe)
fmt = {}
for f, s in texts.items():
    for m in re.finditer(r'getString\(\s*R\.string\.(\w+)\s*,', s):
        fmt[m.group(1)] = fmt.get(m.group(1), 0) + 1
    for m in re.finditer(r'String\.format\(\s*\w*\.?getString\(\s*R\.string\.(\w+)\s*\)\s*,([^;]*)', s):
        fmt[m.group(1)] = max(fmt.get(m.group(1), 0), 1)
STRING_VALUES = {}
out = HDR
for n in need('string'):
    text = esc(STRING_VALUES.get(n) or words(n))
    if n in fmt:
        out += '    <string name="%s" formatted="false">%s %%1$s</string>\n' % (n, text)
    else:
        out += '    <string name="%s">%s</string>\n' % (n, text)
write(RES + '/values/strings_start2.xml', out + '</resources>\n')

out = HDR
for n in need('color'):
    if n.startswith('selector_'):
        continue
    if 'white_tran' in n:
        c = '#B3FFFFFF'
    elif 'white' in n:
        c = '#FFFFFFFF'
    elif 'gray' in n:
        c = '#FF888888'
    elif 'background' in n:
        c = '#FF2E404C'
    else:
        c = '#FF%02X%02X%02X' % color_of(n)
    out += '    <color name="%s">%s</color>\n' % (n, c)
write(RES + '/values/colors_start2.xml', out + '</resources>\n')
sel_colors = [n for n in need('color') if n.startswith('selector_')]
for n in sel_colors:
    write(RES + '/color/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
          '    <item android:state_pressed="true" android:color="#FF66CCFF" />\n    <item android:state_selected="true" android:color="#FFFFFFFF" />\n'
          '    <item android:color="#B3FFFFFF" />\n</selector>\n')

out = HDR
for n in need('dimen'):
    v = '16sp' if ('text' in n.lower() or 'font' in n.lower()) else ('200dp' if 'height' in n.lower() else ('40dp' if 'width' in n.lower() else '8dp'))
    if 'bigTemperature' in n: v = '64sp'
    out += '    <dimen name="%s">%s</dimen>\n' % (n, v)
write(RES + '/values/dimens_start2.xml', out + '</resources>\n')

ARRAYS = {}
_UNUSED = {
    'stringArray_weeks': ['Monday', 'Tuesday', 'Wednesday', 'Thursday', 'Friday', 'Saturday', 'Sunday'],
    # one name a weather icon, in the order of TimerStringChangUtils' icon list
    'stringArray_weather': ['Rainstorm', 'Hail', 'Cloudy', 'Thunder shower', 'Thunder shower with hail', 'Haze', 'Clear',
                            'Sandstorm', 'Heavy rainstorm', 'Fog', 'Light rain', 'Snow', 'Overcast', 'Sleet', 'Shower',
                            'Moderate rain'],
    'string_sanheyi_air_level': ['Excellent', 'Good', 'Fair', 'Poor', 'Bad'],
    'string_sanheyi_voc_level': ['Low', 'Normal', 'High', 'Very high'],
    'string_sanheyi_shidu_chushi_level': ['%d%%' % v for v in range(30, 85, 5)],
    'string_sanheyi_shidu_jiashi_level': ['%d%%' % v for v in range(30, 85, 5)],
    'stringArray_airQuality': ['Excellent', 'Good', 'Fair', 'Poor', 'Bad', 'Very bad'],
}
out = HDR
for n in need('array'):
    items = ARRAYS.get(n) or ['%s %d' % (words(n), i) for i in range(1, 7)]
    out += '    <string-array name="%s">\n' % n + ''.join('        <item>%s</item>\n' % esc(i) for i in items) + '    </string-array>\n'
write(RES + '/values/arrays_start2.xml', out + '</resources>\n')

out = HDR
for n in need('style'):
    if 'textview' in n.lower():
        out += '    <style name="%s">\n        <item name="android:textColor">#FFFFFFFF</item>\n        <item name="android:textSize">14sp</item>\n    </style>\n' % n
    else:
        out += '    <style name="%s" parent="@android:style/Theme.Dialog">\n        <item name="android:windowNoTitle">true</item>\n        <item name="android:windowBackground">@android:color/transparent</item>\n    </style>\n' % n
write(RES + '/values/styles_start2.xml', out + '</resources>\n')

STYLEABLE = {}
_UNUSED2 = {
    'RoundText': [('c2RoundText%02d' % i, 'color|dimension|reference') for i in range(14)],
    'HairSleepTimerChart': [('c2SleepTimerChartHeight', 'reference')],
    'HairSwitchButton': [('c2SwitchButtonIcon', 'reference'), ('c2SwitchButtonText', 'string')],
}
out = HDR
for n in need('styleable'):
    if n in STYLEABLE:
        out += '    <declare-styleable name="%s">\n' % n + ''.join('        <attr name="%s" format="%s" />\n' % a for a in STYLEABLE[n]) + '    </declare-styleable>\n'
write(RES + '/values/attrs_start2.xml', out + '</resources>\n')

# ---- drawables ----
def png(path, rgb, size=32):
    raw = b''.join(b'\x00' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        c = struct.pack('>I', len(d)) + t + d
        return c + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    if os.path.exists(path) and path not in prev:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if not os.path.exists(path) or open(path, 'rb').read() != data:
        open(path, 'wb').write(data)
    written.append(path)
for n in need('drawable'):
    if n.startswith('selector'):
        a = '#FF%02X%02X%02X' % color_of(n)
        b = '#FF%02X%02X%02X' % color_of(n + 'x', True)
        write(RES + '/drawable/%s.xml' % n, '<?xml version="1.0" encoding="utf-8"?>\n<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
              '    <item android:state_pressed="true"><shape><solid android:color="%s" /><size android:width="32dp" android:height="32dp" /></shape></item>\n'
              '    <item android:state_checked="true"><shape><solid android:color="%s" /><size android:width="32dp" android:height="32dp" /></shape></item>\n'
              '    <item android:state_selected="true"><shape><solid android:color="%s" /><size android:width="32dp" android:height="32dp" /></shape></item>\n'
              '    <item><shape><solid android:color="%s" /><size android:width="32dp" android:height="32dp" /></shape></item>\n</selector>\n' % (b, b, b, a))
    else:
        png(RES + '/drawable/%s.png' % n, color_of(n, 'bg' in n or 'background' in n), 16 if ('bg' in n or 'background' in n) else 32)

# ---- layouts ----
STD = {}
for w in ('TextView Button ImageView ImageButton EditText CheckBox RadioButton RadioGroup ToggleButton ListView GridView '
          'ScrollView HorizontalScrollView LinearLayout RelativeLayout FrameLayout ProgressBar SeekBar WebView Gallery '
          'Spinner TableLayout TableRow ExpandableListView AbsListView CompoundButton AutoCompleteTextView RatingBar ViewFlipper ViewAnimator Switch CheckedTextView').split():
    STD[w] = 'android.widget.' + w
STD['WebView'] = 'android.webkit.WebView'
STD['View'] = 'View'
STD['ViewGroup'] = 'FrameLayout'
STD['SurfaceView'] = 'SurfaceView'
CAST = re.compile(r'\(\s*([A-Za-z_][\w.]*)\s*\)\s*(?:\(\s*)?((?:[A-Za-z_][\w]*(?:\(\))?\s*\.\s*)*)findViewById\s*\(\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*\)')
BARE = re.compile(r'((?:[A-Za-z_][\w]*(?:\(\))?\s*\.\s*)*)findViewById\s*\(\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*\)')
LAYOUTREF = re.compile(r'\bR\.layout\.(\w+)')
CONTENT = re.compile(r'setContent(?:View|Layout)\(\s*(?:[\w.]+\.)?R\.layout\.(\w+)')

def fqn(typ, src, fpath):
    if '.' in typ:
        return typ
    m = re.search(r'^import\s+([\w.]+\.%s)\s*;' % re.escape(typ), src, re.M)
    if m:
        return m.group(1)
    if typ in STD:
        return STD[typ]
    pkg = re.search(r'^package\s+([\w.]+);', src, re.M).group(1)
    d = os.path.dirname(fpath)
    if os.path.exists(os.path.join(d, typ + '.java')):
        return pkg + '.' + typ
    m = re.search(r'class\s+%s\b' % typ, src)
    if m:
        return pkg + '.' + os.path.splitext(os.path.basename(fpath))[0] + '$' + typ
    return None

layouts = {}   # name -> {id: type}
content_of = {}  # class simple name -> content layouts
# holders whose views come from a layout inflated elsewhere
HOLDER_LAYOUT = {}
order = {}
for f, s in texts.items():
    cls = os.path.splitext(os.path.basename(f))[0]
    content_of[cls] = CONTENT.findall(s)
VB = re.compile(r'(?:findRequiredViewAsType|castView)\(\s*\w+\s*,\s*R\.id\.(\w+)\s*,\s*"[^"]*"\s*,\s*([\w.]+)\.class\)')
for f, s in texts.items():
    cls = os.path.splitext(os.path.basename(f))[0]
    if cls.endswith('_ViewBinding'):
        for L in content_of.get(cls[:-len('_ViewBinding')], [])[:1]:
            for m in VB.finditer(s):
                typ = fqn(m.group(2), s, f) or 'View'
                layouts.setdefault(L, {})[m.group(1)] = typ
for f, s in texts.items():
    cls = os.path.splitext(os.path.basename(f))[0]
    marks = [(m.start(), m.group(1)) for m in LAYOUTREF.finditer(s)]
    # holder classes built by an activity take that activity's content layout for bare activity lookups
    owners = [c for c, t in texts.items() if re.search(r'new\s+%s\s*\(' % re.escape(cls), t)]
    owner_layouts = []
    for o in owners:
        owner_layouts += content_of.get(os.path.splitext(os.path.basename(o))[0], [])
    def target(pos, recv):
        recv = re.sub(r'\s', '', recv)
        cur = None
        for p, n in marks:
            if p < pos:
                cur = n
        own = content_of.get(cls, [])
        if cls in HOLDER_LAYOUT and not recv.startswith('homeActivity') and cur is None:
            return [HOLDER_LAYOUT[cls]]
        if recv and re.match(r'(\w*[aA]ctivity|getActivity\(\)|mActivity|mContext|context|activity)\.$', recv) and owner_layouts:
            return owner_layouts[:1]
        if recv in ('', 'this.') and own:
            # the screen's own findViewById looks in its content layout
            return own[:1]
        if cur:
            return [cur]
        return own[:1] or owner_layouts[:1]
    seen = set()
    for m in CAST.finditer(s):
        typ = fqn(m.group(1), s, f)
        idn = m.group(3)
        seen.add(m.start(2) + len(m.group(2)))
        if typ is None:
            typ = 'View'
        for L in target(m.start(), m.group(2)):
            layouts.setdefault(L, {})
            if idn not in layouts[L] or layouts[L][idn] in ('View', 'android.widget.TextView'):
                layouts[L][idn] = typ
    for m in BARE.finditer(s):
        if m.start(1) + len(m.group(1)) in seen:
            continue
        idn = m.group(2)
        low = idn.lower()
        typ = 'android.widget.Button' if ('button' in low or 'btn' in low) else ('android.widget.ImageView' if ('image' in low or 'icon' in low) else ('android.widget.LinearLayout' if ('layout' in low or 'root' in low or 'container' in low) else 'android.widget.TextView'))
        for L in target(m.start(), m.group(1)):
            layouts.setdefault(L, {})
            layouts[L].setdefault(idn, typ)
    # views found through ViewFinder.findView(window or view, R.id.x) in the screen's own layout
    for m in re.finditer(r'(?:\(\s*(\w+)\s*\)\s*)?ViewFinder\.findView\(\s*[^,()]+(?:\(\))?\s*,\s*R\.id\.(\w+)\s*\)', s):
        typ = fqn(m.group(1), s, f) if m.group(1) else 'View'
        for L in content_of.get(cls, [])[:1]:
            layouts.setdefault(L, {}).setdefault(m.group(2), typ or 'View')
    for p, n in marks:
        layouts.setdefault(n, {})

def method_bodies(src, signature):
    bodies = []
    for m in re.finditer(signature, src):
        i = src.find('{', m.end())
        if i < 0:
            continue
        depth = 0
        for j in range(i, len(src)):
            if src[j] == '{':
                depth += 1
            elif src[j] == '}':
                depth -= 1
                if depth == 0:
                    bodies.append(src[i:j])
                    break
    return bodies

# ids an activity's onClick(View) handles: their views call it from the layout (android:onClick)
click_ids = {}   # layout -> set(ids)
for f, s in texts.items():
    if not re.search(r'class\s+\w+\s+extends\s+\w*(Activity)\b', s) or 'abstract class' in s:
        continue
    own = CONTENT.findall(s)
    if not own:
        continue
    ids = set()
    for body in method_bodies(s, r'public\s+void\s+onClick\s*\(\s*(final\s+)?View\s+\w+\s*\)'):
        ids |= set(re.findall(r'R\.id\.(\w+)', body))
    for L in own:
        click_ids.setdefault(L, set()).update(ids)

def tag_for(typ):
    if typ.startswith('android.widget.') or typ.startswith('android.webkit.'):
        t = typ.split('.')[-1]
        if t in ('AbsListView',): return 'ListView'
        if t in ('CompoundButton',): return 'CheckBox'
        return t
    if typ == 'View': return 'View'
    if typ == 'SurfaceView': return 'SurfaceView'
    if typ.startswith('android.view.'): return typ.split('.')[-1]
    return typ.replace('$', '.')

CONTAINERS = ('LinearLayout', 'RelativeLayout', 'FrameLayout', 'RadioGroup', 'TableLayout', 'TableRow', 'ViewFlipper', 'ScrollView', 'HorizontalScrollView')
all_layout_ids = set()
for L in layouts:
    all_layout_ids |= set(layouts[L])
for L, ids in click_ids.items():
    for idn in ids:
        if idn not in all_layout_ids:
            layouts.setdefault(L, {})[idn] = 'android.widget.Button'
EXTRA_VIEWS = {}
for L in need('layout'):
    views = layouts.get(L, {})
    body = EXTRA_VIEWS.get(L, '')
    for idn in sorted(views):
        t = tag_for(views[idn])
        extra = ''
        h = 'wrap_content'
        w = 'wrap_content'
        short = t.split('.')[-1]
        if short in ('Button', 'TextView', 'EditText', 'CheckBox', 'RadioButton', 'ToggleButton', 'CheckedTextView', 'AutoCompleteTextView', 'Switch') or 'TextView' in short:
            extra = ' android:text="%s"' % esc(words(re.sub(r'^(textView|textview|button|btn|editText|edittext|checkbox|tv|bt)_?', '', idn)))
            if short in ('EditText',):
                extra = ' android:hint="%s" android:inputType="text"' % esc(words(idn))
            if short in ('ToggleButton',):
                extra += ' android:textOn="On" android:textOff="Off"'
        elif short in ('ImageView', 'ImageButton'):
            extra = ' android:minWidth="24dp" android:minHeight="24dp" android:background="#FF6B8FA3"'
        if short in ('ListView', 'GridView', 'ExpandableListView', 'WebView', 'ViewPager', 'MyViewPager') or 'Chart' in short or 'MoveLine' in short or 'TrendView' in short or 'PullToRefresh' in short or 'Wheel' in short:
            w = 'match_parent'; h = '200dp'
        if short in CONTAINERS or short.endswith('Layout'):
            w = 'match_parent'
        clickable = any(idn in click_ids.get(x, ()) for x in [L] + [o for o in click_ids if idn in layouts.get(L, {})])
        if idn in click_ids.get(L, ()) or (clickable and L not in click_ids):
            extra += ' android:onClick="onClick"'
        body += '    <%s\n        android:id="@+id/%s"\n        android:layout_width="%s"\n        android:layout_height="%s"%s />\n' % (t, idn, w, h, extra)
    text = ('<?xml version="1.0" encoding="utf-8"?>\n<!-- start: placeholder with the views its code looks up -->\n'
            '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n'
            '    android:layout_height="match_parent"\n    android:background="#FF2E404C"\n    android:orientation="vertical">\n%s</LinearLayout>\n' % body)
    write(RES + '/layout/%s.xml' % L, text)

# ---- ids not in any layout ----
in_layouts = set()
for L in need('layout'):
    in_layouts |= set(layouts.get(L, {}))
out = HDR
for n in need('id'):
    if n not in in_layouts:
        out += '    <item name="%s" type="id" />\n' % n
write(RES + '/values/ids_start2.xml', out + '</resources>\n')

# remove files this script wrote before and no longer writes
for p in prev - set(written) - set(RES + '/' + h for h in HAND):
    if os.path.exists(p):
        os.remove(p)
open(MANIFEST, 'w').write('\n'.join(sorted(os.path.relpath(w, ROOT) for w in written)) + '\n')
# (hand-written files are not listed: they are the start helper's own resources)
print('wrote', len(written), 'files;', {t: len(need(t)) for t in refs})
