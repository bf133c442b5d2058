#!/usr/bin/env python3
"""The compile set: which first-commit files the build compiles.

  python3 build/compileset.py report   every file of src/main/java with stubs/java and R:
                                       prints the error count per package and writes every
                                       error to target/all-files-errors.txt (run by
                                       `mvn -P all-files process-sources`)
  python3 build/compileset.py update   finds the largest set of files of src/main/java that
                                       compiles on its own (drops each file with an error and
                                       compiles again until none is left) and writes the files
                                       left out to the exclude list in pom.xml

Both need target/classpath.txt and target/aar-classes, which `mvn -P all-files
generate-sources` makes. javac runs with an empty -sourcepath, so a file sees only the
files given to it.
"""
import collections, os, re, subprocess, sys, tempfile

SRC = 'src/main/java'
EXTRA_ROOTS = ['stubs/java', 'stubs/server/java', 'target/generated-sources/r']
ERRORS_FILE = 'target/all-files-errors.txt'
ERROR = re.compile(r'^(\S+\.java):(\d+): error: (.*)$')
BEGIN, END = '<!-- excludes:begin -->', '<!-- excludes:end -->'


def java_files(root):
    out = []
    for d, _, names in os.walk(root):
        out += [os.path.join(d, n) for n in names if n.endswith('.java')]
    return sorted(out)


def classpath():
    if not os.path.exists('target/classpath.txt') or os.path.getmtime('pom.xml') > os.path.getmtime('target/classpath.txt'):
        subprocess.run(['mvn', '-q', '-B', '-P', 'all-files', 'generate-sources'], check=True)
    return open('target/classpath.txt').read().strip() + os.pathsep + 'target/aar-classes'


def javac(files):
    """Returns (javac's output, {file: [error lines]})."""
    with tempfile.TemporaryDirectory() as out:
        args = os.path.join(out, 'files.txt')
        with open(args, 'w') as f:
            f.write('\n'.join(files))
        run = subprocess.run(
            ['javac', '-J-Xmx3g', '-d', out, '-cp', classpath(), '-sourcepath', '', '-proc:none',
             '-encoding', 'UTF-8', '-source', '8', '-target', '8', '-nowarn', '-Xlint:none',
             '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '@' + args],
            capture_output=True, text=True)
    errors = collections.defaultdict(list)
    for line in run.stderr.splitlines():
        m = ERROR.match(line)
        if m:
            errors[m.group(1)].append(line)
    return run.stderr, errors


def package_of(path):
    for root in [SRC] + EXTRA_ROOTS:
        if path.startswith(root + '/'):
            return os.path.dirname(path[len(root) + 1:]).replace('/', '.')
    return os.path.dirname(path)


def report():
    files = java_files(SRC) + [f for r in EXTRA_ROOTS for f in java_files(r)]
    output, errors = javac(files)
    with open(ERRORS_FILE, 'w') as f:
        f.write(output)
    per_package = collections.Counter()
    files_per_package = collections.Counter()
    for path, lines in errors.items():
        per_package[package_of(path)] += len(lines)
        files_per_package[package_of(path)] += 1
    print('%7s %6s  %s' % ('errors', 'files', 'package'))
    for pkg, n in sorted(per_package.items(), key=lambda kv: (-kv[1], kv[0])):
        print('%7d %6d  %s' % (n, files_per_package[pkg], pkg))
    total = sum(per_package.values())
    print('%7d %6d  in all, of %d files; every error: %s' % (total, len(errors), len(files), ERRORS_FILE))


def compress(excluded):
    """Exclude patterns relative to src/main/java: a whole folder as dir/** where it can."""
    excluded = set(excluded)
    every = java_files(SRC)
    by_dir = collections.defaultdict(list)
    for f in every:
        d = os.path.dirname(f)
        while d.startswith(SRC):
            by_dir[d].append(f)
            d = os.path.dirname(d)
    whole = sorted(d for d, fs in by_dir.items() if d != SRC and all(f in excluded for f in fs))
    patterns, covered = [], set()
    for d in whole:
        if any(d.startswith(w + '/') for w in whole if w != d):
            continue
        patterns.append(d[len(SRC) + 1:] + '/**')
        covered.update(by_dir[d])
    patterns += [f[len(SRC) + 1:] for f in sorted(excluded - covered)]
    return sorted(patterns)


def update():
    extra = [f for r in EXTRA_ROOTS for f in java_files(r)]
    included = java_files(SRC)
    rounds = 0
    while True:
        rounds += 1
        _, errors = javac(included + extra)
        bad_extra = [f for f in errors if not f.startswith(SRC + '/')]
        if bad_extra:
            sys.exit('these files outside src/main/java do not compile:\n  ' + '\n  '.join(bad_extra))
        bad = set(errors)
        print('round %d: %d files compile, %d drop out' % (rounds, len(included) - len(bad), len(bad)))
        if not bad:
            break
        included = [f for f in included if f not in bad]
    excluded = sorted(set(java_files(SRC)) - set(included))
    lines = ''.join('            <exclude>%s</exclude>\n' % p for p in compress(excluded))
    pom = open('pom.xml').read()
    start, end = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    indent = '            '
    pom = pom[:start] + '\n' + lines + indent + pom[end:]
    open('pom.xml', 'w').write(pom)
    print('%d of %d files compile; %d left out (pom.xml)' % (len(included), len(java_files(SRC)), len(excluded)))


if __name__ == '__main__':
    {'report': report, 'update': update}[sys.argv[1] if len(sys.argv) > 1 else 'report']()
