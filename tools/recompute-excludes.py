#!/usr/bin/env python3
"""Developer tool: recomputes build-excludes.txt from scratch.

Starts from an empty list and runs `mvn -o clean compile` again and again, adding each source that
kotlinc or javac reports (and each Java class named as an unresolved supertype), until the build
compiles. Run from the repository root after `mvn compile` has fetched the dependencies once."""
import os, re, subprocess

open('build-excludes.txt', 'w').close()
for rnd in range(40):
    log = subprocess.run(['mvn', '-B', '-o', 'clean', 'compile'], capture_output=True, text=True).stdout
    open('/tmp/recompute-round-%d.log' % rnd, 'w').write(log)
    if 'BUILD SUCCESS' in log:
        print('compiles after round', rnd)
        break
    bad = {'src/main/java/' + m.group(1) for m in
           re.finditer(r'^\[ERROR\] \S*/target/src-included/(\S+?\.(?:kt|java))[:\s]', log, re.M)}
    for m in re.finditer(r'^\[ERROR\]\s+class ([\w.$]+), unresolved supertypes', log, re.M):
        base = 'src/main/java/' + m.group(1).split('$')[0].replace('.', '/')
        bad |= {base + ext for ext in ('.java', '.kt') if os.path.exists(base + ext)}
    current = {l.strip() for l in open('build-excludes.txt') if l.strip()}
    if not bad - current:
        print('stuck: the build fails outside src/main/java; read `mvn -o compile`')
        break
    print('round', rnd, 'leaves out', len(bad - current), 'more')
    with open('build-excludes.txt', 'w') as f:
        f.write('\n'.join(sorted(current | bad)) + '\n')
