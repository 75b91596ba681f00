#!/usr/bin/env python3
"""Rewrites an AAR's res/ (built for AAPT2) into a copy that Debian's aapt (v1) accepts.

usage: aar-res-fix.py FRAMEWORK_PUBLIC API SRC_RES DST_RES

FRAMEWORK_PUBLIC lists the framework's resources as "type/name" lines, API is the framework's API
level. What it changes:
- folders qualified -vNN with NN > API are left out;
- <macro> is dropped and each @macro/NAME replaced by its value;
- <id name="x"/> becomes <item type="id" name="x"/>; a <dimen> holding a fraction becomes
  <item type="dimen" format="fraction">;
- in <declare-styleable>: each attr once, no format on android: attrs;
- android: attributes, style items and styleable attrs the framework lacks are dropped, as are
  resources and items that refer to framework resources it lacks;
- @id/ in layouts and other XML files becomes @+id/;
- inline <aapt:attr> resources are moved out to files of their own and referred to by name.
"""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

ANDROID = 'http://schemas.android.com/apk/res/android'
AAPT = 'http://schemas.android.com/aapt'
NAMESPACES = {
    'android': ANDROID,
    'app': 'http://schemas.android.com/apk/res-auto',
    'tools': 'http://schemas.android.com/tools',
    'xliff': 'urn:oasis:names:tc:xliff:document:1.2',
    'aapt': AAPT,
}
for prefix, uri in NAMESPACES.items():
    ET.register_namespace(prefix, uri)

framework_file, api, src, dst = sys.argv[1], int(sys.argv[2]), sys.argv[3], sys.argv[4]
with open(framework_file) as f:
    framework = set(line.strip() for line in f if line.strip())

REF = re.compile(r'[@?]\*?android:(?:(\w+)/)?([\w.]+)')


def known_refs(text, default_type='attr'):
    """False when text refers to a framework resource this framework lacks."""
    for m in REF.finditer(text or ''):
        rtype = m.group(1) or default_type
        if '%s/%s' % (rtype, m.group(2)) not in framework:
            return False
    return True


def known_attr(name):
    return ('attr/' + name) in framework


def folder_api(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


folders = sorted(d for d in os.listdir(src) if os.path.isdir(os.path.join(src, d)))
folders = [d for d in folders if folder_api(d) <= api]

# macros first: they are used across files
macros = {}
for d in folders:
    if d.startswith('values'):
        for name in sorted(os.listdir(os.path.join(src, d))):
            if name.endswith('.xml'):
                root = ET.parse(os.path.join(src, d, name)).getroot()
                for el in root.findall('macro'):
                    macros[el.get('name')] = (el.text or '').strip()


def unmacro(text):
    if not text or '@macro/' not in text:
        return text
    for _ in range(10):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def walk_text(el, fn):
    el.text = fn(el.text)
    for k, v in list(el.attrib.items()):
        el.attrib[k] = fn(v)
    for c in el:
        walk_text(c, fn)
        c.tail = fn(c.tail)


def fix_values(root):
    walk_text(root, unmacro)
    for el in list(root):
        tag = el.tag
        if not isinstance(tag, str):
            continue
        if tag == 'macro':
            root.remove(el)
            continue
        if tag == 'id':
            el.tag = 'item'
            el.set('type', 'id')
            el.text = None
        if tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'
            el.set('type', 'dimen')
            el.set('format', 'fraction')
        if tag == 'declare-styleable':
            seen = set()
            for a in list(el):
                name = a.get('name', '')
                if name in seen or (name.startswith('android:') and not known_attr(name[8:])):
                    el.remove(a)
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    a.attrib.pop('format', None)
                    for c in list(a):
                        a.remove(c)
            continue
        if tag == 'attr' and el.get('name', '').startswith('android:') and not known_attr(el.get('name')[8:]):
            root.remove(el)
            continue
        if tag == 'style':
            parent = el.get('parent', '')
            if parent.startswith('android:'):
                parent = '@android:style/' + parent[8:]
            if not known_refs(parent, 'style'):
                root.remove(el)
                continue
            for item in list(el):
                name = item.get('name', '')
                if (name.startswith('android:') and not known_attr(name[8:])) or not known_refs(item.text):
                    el.remove(item)
            continue
        # other resources: drop those pointing at framework resources that are not there
        texts = [el.text] + [c.text for c in el.iter() if c is not el]
        if not all(known_refs(t, el.get('type') or tag) for t in texts):
            root.remove(el)


def drop_unknown(el):
    for k in list(el.attrib):
        v = el.attrib[k]
        if k.startswith('{%s}' % ANDROID) and not known_attr(k.split('}')[1]):
            del el.attrib[k]
        elif not known_refs(v):
            del el.attrib[k]
        elif v.startswith('@id/'):
            el.attrib[k] = '@+id/' + v[4:]
    for c in el:
        drop_unknown(c)


INLINE_FOLDER = {
    'objectAnimator': 'animator', 'animator': 'animator', 'set': 'animator', 'propertyValuesHolder': 'animator',
    'pathInterpolator': 'interpolator', 'linearInterpolator': 'interpolator',
}


def extract_inline(el, folder, base, counter, out_files):
    """Moves <aapt:attr> children out; returns nothing, fills out_files with (folder, name, element)."""
    for c in list(el):
        if c.tag == '{%s}attr' % AAPT:
            name = c.get('name')
            inner = [x for x in c if isinstance(x.tag, str)]
            el.remove(c)
            if not inner or not name:
                continue
            child = inner[0]
            extract_inline(child, folder, base, counter, out_files)
            counter[0] += 1
            res_type = INLINE_FOLDER.get(child.tag, 'drawable')
            quals = folder.split('-', 1)[1] if '-' in folder else ''
            target = res_type + ('-' + quals if quals else '')
            res_name = '_aapt_%s_%d' % (base, counter[0])
            out_files.append((target, res_name + '.xml', child))
            if name.startswith('android:'):
                key = '{%s}%s' % (ANDROID, name[8:])
            elif ':' in name:
                key = '{%s}%s' % (NAMESPACES['app'], name.split(':', 1)[1])
            else:
                key = name
            el.set(key, '@%s/%s' % (res_type, res_name))
        else:
            extract_inline(c, folder, base, counter, out_files)


def write(tree_root, path):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    ET.ElementTree(tree_root).write(path, encoding='utf-8', xml_declaration=True)


if os.path.exists(dst):
    shutil.rmtree(dst)
os.makedirs(dst)
for d in folders:
    for name in sorted(os.listdir(os.path.join(src, d))):
        path = os.path.join(src, d, name)
        out = os.path.join(dst, d, name)
        if not name.endswith('.xml'):
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copyfile(path, out)
            continue
        root = ET.parse(path).getroot()
        if d.startswith('values'):
            fix_values(root)
            write(root, out)
            continue
        walk_text(root, unmacro)
        extra = []
        extract_inline(root, d, name[:-4], [0], extra)
        drop_unknown(root)
        write(root, out)
        for folder, fname, el in extra:
            drop_unknown(el)
            write(el, os.path.join(dst, folder, fname))
