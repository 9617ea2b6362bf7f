#!/usr/bin/env python3
"""Puts back into the generated R classes the framework attributes newer than API 29 that fix-aar-res.py drops from
the AARs' styleables: the AARs' classes read their R.styleable index at run time (android:lStar in androidx.core's
ColorStateListItem), and Robolectric runs on SDK 35, which knows them. The resource apk holds no values for them.
usage: fw-attrs.py GENERATED_SOURCES_DIR"""
import os, re, sys
ADD = {'ColorStateListItem': [('lStar', 0x01010647)]}  # android.R.attr.lStar in android-all 35
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        if f != 'R.java':
            continue
        p = os.path.join(d, f)
        t = o = open(p, encoding='utf-8').read()
        for name, attrs in ADD.items():
            m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, t)
            if not m or '%s_android_%s =' % (name, attrs[0][0]) in t:
                continue
            old = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(1))]
            new = sorted(old + [i for _, i in attrs])
            t = t[:m.start(1)] + '\n            ' + ', '.join('0x%08x' % i for i in new) + '\n        ' + t[m.end(1):]
            t = re.sub(r'(public static final int %s_\w+ = )(\d+);' % name, lambda c: '%s%d;' % (c.group(1), new.index(old[int(c.group(2))])), t)
            adds = ''.join('        public static final int %s_android_%s = %d;\n' % (name, a, new.index(i)) for a, i in attrs)
            t = re.sub(r'(public static final int\[\] %s = \{[^}]*\};\n)' % name, lambda c: c.group(1) + adds, t, count=1)
        if t != o:
            open(p, 'w', encoding='utf-8').write(t)
