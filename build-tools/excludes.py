#!/usr/bin/env python3
"""Rewrites the not-yet-compiling block of pom.xml's exclude list.
usage: excludes.py set FILE...   (paths relative to src/main/java; the full list)
       excludes.py remove FILE... (bring these files into the build)
       excludes.py list"""
import re, sys
p = 'pom.xml'
s = open(p, encoding='utf-8').read()
m = re.search(r'(<!-- BEGIN not-yet-compiling -->\n)(.*?)(\s*<!-- END not-yet-compiling -->)', s, re.S)
cur = re.findall(r'<exclude>(.*?)</exclude>', m.group(2))
cmd, args = sys.argv[1], sys.argv[2:]
if cmd == 'list':
    print('\n'.join(cur)); sys.exit(0)
new = sorted(set(args)) if cmd == 'set' else [f for f in cur if f not in set(args)]
body = ''.join('                    <exclude>%s</exclude>\n' % f for f in new).rstrip('\n')
s = s[:m.start(2)] + body + s[m.end(2):]
open(p, 'w', encoding='utf-8').write(s)
print(len(new), 'excluded')
