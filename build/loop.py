#!/usr/bin/env python3
"""Finds the largest set of files that compiles: compile, leave out every file with an error, clean, repeat.

usage: build/loop.py [--target DIR] [--from-current [FILE ...]] [--write] [--rounds N]
  --target DIR     build in DIR instead of target/ (so that several loops can run side by side)
  --from-current   start from the files built now (build/left-out.txt) plus the FILEs named, instead of
                   from every file: quicker, to try files back in
  --write          write the result into build/left-out.txt (the list CI builds)
The groups of build/left-out.txt that start with '# keep:' stay out whatever happens; the group
'# does not compile yet' is the loop's own and is written anew. Logs: DIR/loop/roundNN.log."""
import argparse, os, re, shutil, subprocess, sys, time

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'build', 'left-out.txt')
AUTO = '# does not compile yet (the loop writes this group; see the README and issues 3-7)'
SOURCES = ('src/main/java', 'stubs')
FIRST = 'd18074b903f9169bfb3438a51140aa6b0dcb4347'


def all_files():
    out = []
    for top in SOURCES:
        for d, _, fs in os.walk(os.path.join(ROOT, top)):
            out += [os.path.relpath(os.path.join(d, f), ROOT) for f in fs if f.endswith(('.java', '.kt'))]
    return set(out)


def read_list():
    keep, auto, group = [], [], None
    for line in open(LIST):
        line = line.rstrip('\n')
        if line.startswith('# built:'):
            continue
        if line.startswith('#'):
            group = 'auto' if line == AUTO else 'keep'
            if group == 'keep':
                keep.append(line)
        elif line.strip():
            (auto if group == 'auto' else keep).append(line)
    return keep, auto


def write_list(path, keep, auto, count=None):
    with open(path, 'w') as f:
        f.write((count + '\n' if count else '') + '\n'.join(keep) + '\n' + AUTO + '\n' + ''.join(a + '\n' for a in sorted(auto)))


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--target', default=os.path.join(ROOT, 'target'))
    ap.add_argument('--from-current', nargs='*')
    ap.add_argument('--write', action='store_true')
    ap.add_argument('--rounds', type=int, default=40)
    a = ap.parse_args()
    target = os.path.abspath(a.target)
    keep, auto = read_list()
    kept = {l for l in keep if not l.startswith('#')}
    if a.from_current is not None:
        out = set(auto) - {os.path.relpath(os.path.abspath(f), ROOT) for f in a.from_current}
    else:
        out = set()
    logdir = os.path.join(target, 'loop')
    os.makedirs(logdir, exist_ok=True)
    listfile = os.path.join(logdir, 'left-out.txt')
    src = os.path.join(target, 'src')
    kt = re.compile(r'^\[ERROR\] file://(\S+\.kt):\d+:\d+ ')
    jv = re.compile(r'^\[ERROR\] (/\S+\.(?:java|kt)):\[\d+,\d+\] ')
    crash = re.compile(r'^\[ERROR\] File being compiled: (/\S+\.kt)')
    retries = 0
    for rnd in range(1, a.rounds + 1):
        everything = all_files()
        write_list(listfile, keep, out)
        shutil.rmtree(os.path.join(target, 'classes'), ignore_errors=True)
        log = os.path.join(logdir, 'round%02d.log' % rnd)
        t0 = time.time()
        rc = subprocess.call(['mvn', '-B', 'compile', '-Dbuild.dir=' + target,
                              '-Dleft.out=' + listfile], cwd=ROOT,
                             stdout=open(log, 'w'), stderr=subprocess.STDOUT)
        bad = set()
        for line in open(log, errors='replace'):
            m = kt.match(line) or jv.match(line) or crash.match(line)
            if not m:
                continue
            path = m.group(1)
            if path.startswith(src + '/'):
                rel = path[len(src) + 1:]
                rel = next((t + '/' + rel for t in SOURCES if t + '/' + rel in everything), None)
                if rel:
                    bad.add(rel)
        print('round %d: %.0fs rc=%d, %d files with errors, %d built' %
              (rnd, time.time() - t0, rc, len(bad), len(everything - kept - out - bad)), flush=True)
        if rc == 0:
            break
        if not bad and 'prepare-sources' in open(log, errors='replace').read() and retries < 3:
            retries += 1  # resources being edited while the loop runs: try the round again
            time.sleep(30)
            continue
        if not bad:
            print('the build fails with no file to blame: see ' + log)
            break
        out |= bad
    java = [f for f in everything if f.startswith('src/main/java/')]
    built = [f for f in java if f not in kept and f not in out]
    first = subprocess.run(['git', 'ls-tree', '-r', '--name-only', FIRST], cwd=ROOT, capture_output=True,
                           text=True).stdout.split()
    first = [f for f in first if f.startswith('src/main/java/') and f.endswith(('.java', '.kt'))]
    count = ('# built: %d of the %d files of the first commit, %d of the %d files now in src/main/java, %d of stubs/'
             % (len(set(built) & set(first)), len(first), len(built), len(java),
                len([f for f in everything - kept - out if f.startswith('stubs/')])))
    if a.write:
        write_list(LIST, keep, out, count)
    print(count[2:])


if __name__ == '__main__':
    main()
