#!/usr/bin/env python3
"""Developer aid (needs build-tools/check.sh's class path snapshot): finds the largest set of sources (src/main/java + stubs) that compiles: compile, drop files with errors and
everything that refers to them, repeat. Writes /tmp/fixpoint-ok.txt (paths relative to the project)."""
import os, re, subprocess, shutil, tempfile, collections, sys
ROOT = os.environ.get('FP_ROOT', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
bases = ['src/main/java', 'stubs']
files = {}
for b in bases:
    for d, _, fs in os.walk(os.path.join(ROOT, b)):
        for f in fs:
            if f.endswith(('.java', '.kt')) and not f.startswith('R$'):
                p = os.path.relpath(os.path.join(d, f), ROOT)
                files[p] = open(os.path.join(ROOT, p), encoding='utf-8', errors='replace').read()
skip = set(l.strip() for l in open(sys.argv[1])) if len(sys.argv) > 1 else set()
# declarations
decl = collections.defaultdict(set)   # fqn -> files
pkgof = {}
for p, s in files.items():
    m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
    pkg = m.group(1) if m else ''
    pkgof[p] = pkg
    decl[pkg + '.' + os.path.basename(p).split('.')[0]].add(p)
    for cm in re.finditer(r'^\s*(?:[a-z@]+\s+)*(?:class|interface|object|enum)\s+(\w+)', s, re.M):
        decl[pkg + '.' + cm.group(1)].add(p)
    if p.endswith('.kt'):
        for fm in re.finditer(r'^(?:(?:inline|private|internal|public|@\w+)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', s, re.M):
            decl[pkg + '.' + fm.group(1)].add(p)
bypkg = collections.defaultdict(list)
for p in files: bypkg[pkgof[p]].append(p)
deps = collections.defaultdict(set)
for p, s in files.items():
    words = set(re.findall(r'\b([A-Za-z_]\w*)\b', s))
    for m in re.finditer(r'^\s*import\s+([\w.]+)', s, re.M):
        n = m.group(1).split('.')
        for i in range(len(n), 0, -1):
            k = '.'.join(n[:i])
            if k in decl:
                deps[p] |= decl[k]; break
        if n[-1] == '*':
            for q in bypkg.get('.'.join(n[:-1]), []): deps[p].add(q)
    for q in bypkg[pkgof[p]]:
        if q != p and os.path.basename(q).split('.')[0] in words:
            deps[p].add(q)
    # same-package top-level functions/classes declared in other files
rdeps = collections.defaultdict(set)
for p, ds in deps.items():
    for q in ds: rdeps[q].add(p)
S = set(files) - skip
def drop(bad):
    q = list(bad); gone = set()
    while q:
        x = q.pop()
        if x in gone or x not in S: continue
        gone.add(x); q.extend(rdeps[x])
    return gone
for rnd in range(30):
    tmp = tempfile.mkdtemp()
    for p in S:
        dst = os.path.join(tmp, p); os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy(os.path.join(ROOT, p), dst)
    r = subprocess.run(['bash', ROOT + '/build-tools/check.sh', tmp], env=dict(os.environ, NOSTUBS='1'), capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/fixpoint-fp-last.txt', 'w').write(out)
    open('/tmp/fixpoint-fp-final-errors.txt', 'a' if rnd else 'w').write(out.replace(tmp + '/', ''))
    bad = set()
    for m in re.finditer(re.escape(tmp) + r'/([^:\s]+\.(?:kt|java))', out):
        if re.search(re.escape(m.group(0)) + r':\d+(?::\d+)?: error', out) or True:
            bad.add(m.group(1))
    # only lines that are errors
    bad = set(m.group(1) for m in re.finditer(re.escape(tmp) + r'/([^:\s]+\.(?:kt|java)):\d+(?::\d+)?:? (?:error|e:)', out))
    shutil.rmtree(tmp)
    print(f'round {rnd}: {len(S)} files, {len(bad)} with errors, rc={r.returncode}', flush=True)
    if not bad:
        if r.returncode != 0:
            print(out[-3000:])
        break
    # drop only the erroring files in the first rounds if many, with their dependants
    S -= drop(bad)
open('/tmp/fixpoint-ok.txt', 'w').write('\n'.join(sorted(S)) + '\n')
print(len(S), 'compile;', len([p for p in S if p.startswith('src/')]), 'in src')
