#!/usr/bin/env python3
"""Writes the R classes from aapt's R.txt.

usage: r-classes.py BUILD_DIR [TEST_SOURCES]

- one R per AAR package, with that AAR's symbols (from its R.txt), non-final as in a library;
  its styleable arrays are made again from the attr ids (the framework's from android-attrs.txt),
  so that framework attrs newer than the API aapt linked against keep their place;
- one R per package of the app's sources that uses R (by import, by its own package, or written
  out in full), holding the symbols those sources (and the tests) name, final, so that they work
  in switch.
Values come from BUILD_DIR/R.txt; a library symbol missing there gets a placeholder id.
"""
import os
import re
import sys

build = sys.argv[1]
out_root = os.path.join(build, 'generated-sources', 'r')


def parse_rtxt(path):
    """[(type, name, value_text, is_array)] in file order."""
    rows = []
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) < 4:
                continue
            rows.append((parts[1], parts[2], parts[3].strip(), parts[0] == 'int[]'))
    return rows


app_rows = parse_rtxt(os.path.join(build, 'R.txt'))
app = {}
for t, n, v, arr in app_rows:
    app[(t, n, arr)] = v
app_attr = {n: int(v, 16) for (t, n, arr), v in app.items() if t == 'attr' and not arr}
android_attr = {}
with open(os.path.join(build, 'android-attrs.txt')) as f:
    for line in f:
        name, value = line.split()
        android_attr[name] = int(value)

placeholder = [0x7fff0000]


def value_of(t, n):
    v = app.get((t, n, False))
    if v is None:
        placeholder[0] += 1
        return '0x%08x' % placeholder[0]
    return v


def write_r(pkg, types, final):
    """types: {type: [(name, java_type, value)]}"""
    mod = 'public static final' if final else 'public static'
    lines = ['/* Made by build/r-classes.py from aapt\'s R.txt. */', 'package %s;' % pkg, '',
             'public final class R {', '    private R() {}']
    for t in sorted(types):
        lines.append('    public static final class %s {' % t)
        lines.append('        private %s() {}' % t)
        for name, jtype, value in types[t]:
            lines.append('        %s %s %s = %s;' % (mod, jtype, name, value))
        lines.append('    }')
    lines.append('}')
    d = os.path.join(out_root, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def styleable_rows(rows):
    """Library styleables made again: [(name, jtype, value)]."""
    result = []
    i = 0
    while i < len(rows):
        t, n, v, arr = rows[i]
        i += 1
        if t != 'styleable' or not arr:
            continue
        entries = []
        while i < len(rows) and rows[i][0] == 'styleable' and not rows[i][3]:
            entries.append(rows[i][1][len(n) + 1:])
            i += 1
        resolved = []
        for attr in entries:
            if attr.startswith('android_'):
                ident = android_attr.get(attr[8:])
            else:
                ident = app_attr.get(attr)
            if ident is None:
                placeholder[0] += 1
                ident = placeholder[0]
            resolved.append((ident & 0xffffffff, attr))
        resolved.sort()
        result.append((n, 'int[]', '{ %s }' % ', '.join('0x%08x' % r[0] for r in resolved)))
        for pos, (_, attr) in enumerate(resolved):
            result.append(('%s_%s' % (n, attr), 'int', str(pos)))
    return result


# ---- AAR packages
lib_packages = {}
aar_list = os.path.join(build, 'aar', 'main-aars.txt')
for d in open(aar_list).read().split():
    rtxt = os.path.join(d, 'R.txt')
    manifest = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.exists(rtxt) or not os.path.exists(manifest):
        continue
    m = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read())
    if not m:
        continue
    rows = parse_rtxt(rtxt)
    types = lib_packages.setdefault(m.group(1), {})
    for t, n, v, arr in rows:
        if t != 'styleable':
            types.setdefault(t, {})[n] = ('int', value_of(t, n))
    for n, jtype, value in styleable_rows(rows):
        types.setdefault('styleable', {})[n] = (jtype, value)
for pkg, types in lib_packages.items():
    write_r(pkg, {t: [(n, jt, v) for n, (jt, v) in sorted(entries.items())] for t, entries in types.items()}, False)

# ---- the app's own packages
IMPORT = re.compile(r'^import\s+([\w.]+)\.R\s*;?\s*$', re.M)
PACKAGE = re.compile(r'^package\s+([\w.]+)', re.M)
ALIAS = re.compile(r'^import\s+([\w.]+)\.R\s+as\s+(\w+)', re.M)
BARE = re.compile(r'(?<![\w.])R\s*\.\s*(\w+)\s*\.\s*(\w+)')
FULL = re.compile(r'(?<![\w.])((?:[a-z_]\w*\.)+)R\s*\.\s*(\w+)\s*\.\s*(\w+)')
used = {}
roots = [os.path.join(build, 'src')] + sys.argv[2:]
for dirpath, _, files in (w for root in roots for w in os.walk(root, followlinks=True)):
    for name in files:
        if not name.endswith(('.java', '.kt')):
            continue
        text = open(os.path.join(dirpath, name), encoding='utf-8', errors='replace').read()
        imports = IMPORT.findall(text)
        pm = PACKAGE.search(text)
        home = imports[0] if imports else (pm.group(1) if pm else None)
        for m in FULL.finditer(text):
            used.setdefault(m.group(1)[:-1], set()).add((m.group(2), m.group(3)))
        for pkg, alias in ALIAS.findall(text):
            for m in re.finditer(r'(?<![\w.])%s\s*\.\s*(\w+)\s*\.\s*(\w+)' % re.escape(alias), text):
                used.setdefault(pkg, set()).add((m.group(1), m.group(2)))
        if home:
            for m in BARE.finditer(text):
                used.setdefault(home, set()).add((m.group(1), m.group(2)))
app_styleable_rows = [r for r in app_rows if r[0] == 'styleable']
for pkg, symbols in used.items():
    if pkg in lib_packages or pkg == 'android':
        continue
    types = {}
    for t, n in sorted(symbols):
        if t == 'styleable':
            if (t, n, True) in app:
                types.setdefault(t, []).append((n, 'int[]', app[(t, n, True)]))
            elif (t, n, False) in app:
                types.setdefault(t, []).append((n, 'int', app[(t, n, False)]))
        elif (t, n, False) in app:
            types.setdefault(t, []).append((n, 'int', app[(t, n, False)]))
    write_r(pkg, types, True)
