#!/usr/bin/env python3
"""Rewrites an exclude block of pom.xml: the first-commit files (src/main/java) or the stand-ins (stubs/) that
don't compile yet.
usage: excludes.py [--stubs] set FILE...     (paths relative to src/main/java or stubs; the full list)
       excludes.py [--stubs] remove FILE...  (bring these files into the build)
       excludes.py [--stubs] list"""
import re, sys
args = sys.argv[1:]
block = 'not-yet-compiling'
if args and args[0] == '--stubs':
    block, args = 'stubs-not-yet-compiling', args[1:]
p = 'pom.xml'
s = open(p, encoding='utf-8').read()
m = re.search(r'(<!-- BEGIN %s -->\n)(.*?)(\s*<!-- END %s -->)' % (block, block), s, re.S)
cur = re.findall(r'<exclude>(.*?)</exclude>', m.group(2))
cmd, files = args[0], args[1:]
if cmd == 'list':
    print('\n'.join(cur)); sys.exit(0)
new = sorted(set(files)) if cmd == 'set' else [f for f in cur if f not in set(files)]
body = ''.join('                    <exclude>%s</exclude>\n' % f for f in new).rstrip('\n')
s = s[:m.start(2)] + body + s[m.end(2):]
open(p, 'w', encoding='utf-8').write(s)
print(len(new), 'excluded')
