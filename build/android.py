#!/usr/bin/env python3
"""Build step for the Android parts (run by exec-maven-plugin in generate-sources).

1. Unzips each AAR that maven-dependency-plugin copied into target/aar: its classes.jar
   (and libs/*.jar) go into target/classes, its res/ is compiled with aapt2.
2. Writes the stable-ids file from the first commit's four R classes, so that the linked
   resources carry the numeric ids those classes hold.
3. Compiles src/main/res and links everything against Debian's framework-res.apk into
   target/app.ap_, writing R for the app, for each AAR's package and for the R packages
   the code imports (target/generated-sources/r).
4. Points Robolectric at the linked resources (test_config.properties).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
APP_PACKAGE = 'com.cydetro.jiwen_teacher'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
FIXED_R = ['com/calsazo/livemeeting/sdk/R.java', 'com/norletia/interactive/live/R.java',
           'com/norletia/open/api/R.java', 'com/norletia/pdf/R.java']
EXTRA_R = ['com.abc.live', 'com.norletia.live.wb']


def run(*cmd):
    subprocess.run(cmd, check=True)


def unpack_aars(classes, flats):
    packages = []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, 'aar-unpacked', name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
        with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            flat = os.path.join(TARGET, 'res', name + '.zip')
            if not os.path.isfile(flat):
                run('aapt2', 'compile', '--dir', res, '-o', flat)
            flats.append(flat)
    return packages


def stable_ids(path):
    """'package:type/name = 0x7f......' for every int field of the given R classes."""
    lines = {}
    for rel in FIXED_R:
        with open(os.path.join(BASE, 'src/main/java', rel), encoding='utf-8') as f:
            kind = None
            for line in f:
                m = re.search(r'class\s+(\w+)\s*\{', line)
                if m and m.group(1) != 'R':
                    kind = m.group(1)
                    continue
                m = re.search(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
                if m and kind != 'styleable':
                    value = int(m.group(2), 0)
                    lines['%s:%s/%s' % (APP_PACKAGE, kind, m.group(1))] = '0x%08x' % value
    with open(path, 'w') as f:
        for key in sorted(lines):
            f.write('%s = %s\n' % (key, lines[key]))


def main():
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    os.makedirs(os.path.join(TARGET, 'res'), exist_ok=True)
    flats = []
    packages = unpack_aars(classes, flats)

    app_flat = os.path.join(TARGET, 'res', 'app.zip')
    if os.path.exists(app_flat):
        os.remove(app_flat)
    run('aapt2', 'compile', '--dir', os.path.join(BASE, 'src/main/res'), '-o', app_flat)

    ids = os.path.join(TARGET, 'stable-ids.txt')
    stable_ids(ids)
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', MANIFEST, '--auto-add-overlay',
           '--java', r_dir, '--stable-ids', ids, '-o', os.path.join(TARGET, 'app.ap_'),
           '--extra-packages', ':'.join(sorted(set(packages + EXTRA_R)))]
    for flat in flats:
        cmd += ['-R', flat]
    cmd.append(app_flat)
    run(*cmd)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'app.ap_'))
        f.write('android_merged_manifest=%s\n' % MANIFEST)


if __name__ == '__main__':
    sys.exit(main())
