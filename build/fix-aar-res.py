#!/usr/bin/env python3
"""Makes an AAR's res/ readable by Debian's aapt (v1, framework API 29); called by build/prepare.sh once per AAR.
usage: fix-aar-res.py RES_DIR FRAMEWORK_ATTRS_FILE
- aapt2's <id name="x"/> and <macro> (inlined where referenced) become what aapt reads;
- framework attributes newer than API 29 (android:lStar ...) are dropped, as an API-29 build would lack them (fw-attrs.py puts them back into R);
- an attribute listed twice in one declare-styleable is kept once, and a framework one is not given a format;
- a percentage dimen is written as a fraction item; folders for API 30 and later are dropped; @id/ in a layout becomes @+id/ (aapt1 links in file order)."""
import os, re, shutil, sys
res, known = sys.argv[1], set(open(sys.argv[2]).read().split())
for d in os.listdir(res):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
text = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for f, t in text.items():
    for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
        macros[name] = val.strip()
def fw_ok(name):
    return name in known
for f, t in text.items():
    o = t
    t = re.sub(r'<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
    for _ in range(3):
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<item name="android:(\w+)"[^>]*>.*?</item>', lambda m: m.group(0) if fw_ok(m.group(1)) else '', t, flags=re.S)
    t = re.sub(r'<item name="android:(\w+)"[^>]*/>', lambda m: m.group(0) if fw_ok(m.group(1)) else '', t)
    t = re.sub(r'<attr name="android:(\w+)"\s*/>', lambda m: m.group(0) if fw_ok(m.group(1)) else '', t)
    t = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: m.group(0) if fw_ok(m.group(1)) else '', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', t)
    if not os.path.basename(os.path.dirname(f)).startswith('values'):
        t = re.sub(r'"@id/', '"@+id/', t)
    def dedupe(m):
        seen, out = set(), []
        for a in re.split(r'(?=<attr )', m.group(2)):
            n = re.match(r'<attr name="([^"]+)"', a)
            if n and n.group(1) in seen and a.rstrip().endswith('/>'):
                continue
            if n: seen.add(n.group(1))
            out.append(a)
        return m.group(1) + ''.join(out) + m.group(3)
    t = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, t, flags=re.S)
    if t != o:
        open(f, 'w', encoding='utf-8').write(t)
