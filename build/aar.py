#!/usr/bin/env python3
"""Run by Maven at generate-sources (see pom.xml).

1. Unpacks each AAR that Maven copied to target/aar (target/aar-test for the tests): its
   classes.jar and libs/*.jar go into target/classes and target/aar-classes (target/test-classes
   for the tests); its res/ and its manifest's package are collected.
2. Runs Debian's aapt over src/main/res and the AARs' res/, writing R.java for the app and
   every library package to target/generated-sources/r and the resource table to
   target/resources.ap_, which Robolectric loads (src/test/resources/com/android/tools).
3. Builds the native stand-ins (stubs/native/stub.c) into target/native, one empty shared
   library per name that the app loads with System.loadLibrary.
"""
import glob, io, os, re, subprocess, sys, zipfile

FRAMEWORK_RES = sys.argv[1] if len(sys.argv) > 1 else '/usr/share/android-framework-res/framework-res.apk'
TARGET = 'target'
OWN_PACKAGES = ['com.faceunity', 'com.fennoren.ziliao.lib']
NATIVE_LIBS = ['fdk-aac', 'live-openh264', 'svideo_alivcffmpeg', 'QuCore', 'FaceAREngine', 'AliFaceAREngine']


def unzip_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                out = os.path.join(dest, name)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(jar.read(name))


def unpack(aar_dir, *classes_dirs):
    """Returns [(package, res_dir)] of the AARs in aar_dir."""
    found = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, 'aar-unpacked', name)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for entry in names:
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    for dest in classes_dirs:
                        unzip_jar(z.read(entry), dest)
            package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                if not os.path.isdir(out):
                    z.extractall(out, [n for n in names if n.startswith('res/')])
                found.append((package, os.path.join(out, 'res')))
    return found


def aapt(libraries):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    for _, res in libraries:
        cmd += ['-S', res]
    packages = [p for p, _ in libraries] + OWN_PACKAGES
    cmd += ['--extra-packages', ':'.join(packages), '-I', FRAMEWORK_RES,
            '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(cmd, check=True)


def native():
    out = os.path.join(TARGET, 'native')
    os.makedirs(out, exist_ok=True)
    for lib in NATIVE_LIBS:
        so = os.path.join(out, 'lib%s.so' % lib)
        if not os.path.exists(so):
            subprocess.run(['gcc', '-shared', '-fPIC', '-o', so, 'stubs/native/stub.c'], check=True)


def main():
    # target/aar-classes holds the libraries alone, for build/compileset.py
    libraries = unpack(os.path.join(TARGET, 'aar'), os.path.join(TARGET, 'classes'),
                       os.path.join(TARGET, 'aar-classes'))
    unpack(os.path.join(TARGET, 'aar-test'), os.path.join(TARGET, 'test-classes'))
    aapt(libraries)
    native()


if __name__ == '__main__':
    main()
