#!/usr/bin/env python3
"""Puts the Android libraries (AARs) into the Maven build and links the resources with aapt.

Run by Maven in generate-sources, from the project's root, after the AARs were copied to target/aar:
- each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes, which both javac and
  the tests have on their class path;
- its res/ goes to target/aar-res/<name>, made readable for this aapt (Android 10): macros (material
  1.5+) are replaced by their values, ids are declared in the old form, and what Android 10 lacks is
  dropped: folders for API 30 and later, attributes such as android:lStar (API 31);
- aapt links src/main/res with every library's res into target/app-resources.ap_ (the resource
  package Robolectric loads) and writes R.java for the app and each library package;
- target/classes/com/android/tools/test_config.properties tells Robolectric where they are.
"""
import glob, os, re, subprocess, sys, zipfile

FRAMEWORK = sys.argv[1]
TARGET = 'target'
EXTRA = ['com.developer.filepicker', 'com.ixlerio.im']


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', out))


def clean(path, known):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    # A macro is an alias: its uses get its value, and the definitions go.
    new = re.sub(r'@macro/(\w+)', lambda m: MACROS.get(m.group(1), m.group(0)), text)
    new = re.sub(r'\s*<macro\b[^>]*>.*?</macro>', '', new, flags=re.S)
    # aapt2 takes forward references to ids; this aapt wants them created where they are used.
    new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', new)
    new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                 lambda m: m.group(0) if m.group(1) in known else '', new)

    def attr(m):
        name = m.group(1)
        return m.group(0) if name and name in known else ''
    new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', attr, new)
    new = re.sub(r'\s+android:(\w+)="[^"]*"', attr, new) if '/layout' in path or '/drawable' in path \
        or '/color' in path or '/anim' in path or '/xml' in path else new
    # A style item whose value is an attribute this framework lacks can't be linked either.
    new = re.sub(r'\s*<item name="[^"]*"[^>]*>\?android:attr/(\w+)</item>',
                 lambda m: m.group(0) if m.group(1) in known else '', new)
    # aapt2 writes ids as <id name=".."/>; this aapt reads only <item type="id" name=".."/>.
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


def dedupe(m):
    """Drops an attribute a styleable names twice (aapt2 allows it, this aapt doesn't)."""
    seen = set()

    def one(a):
        if a.group(1) in seen:
            return ''
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'\s*<attr name="([^"]+)"\s*/>', one, m.group(0))


MACROS = {}


def main():
    known = framework_attrs()
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = os.path.join(TARGET, 'aar-jars', name + '-' + os.path.basename(entry))
                    os.makedirs(os.path.dirname(jar), exist_ok=True)
                    with open(jar, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(jar) as j:
                        for c in j.namelist():
                            if c.endswith('.class') and not c.startswith('META-INF/'):
                                j.extract(c, classes)
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
            if res:
                out = os.path.join(TARGET, 'aar-res', name)
                for e in res:
                    # Folders for API 30 and later name framework resources Android 10 lacks.
                    v = re.search(r'-v(\d+)(/|-)', e)
                    if not v or int(v.group(1)) < 30:
                        z.extract(e, out)
                res_dirs.append(os.path.join(out, 'res'))
                packages.append(package)
    files = [p for d in res_dirs for p in glob.glob(os.path.join(d, '**', '*.xml'), recursive=True)]
    for path in files:
        with open(path, encoding='utf-8') as f:
            MACROS.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', f.read()))
    for path in files:
        clean(path, known)
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.abspath(os.path.join(TARGET, 'app-resources.ap_'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-J', r_dir, '-F', apk,
           '-S', 'src/main/res']
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['--extra-packages', ':'.join(sorted(set(packages + EXTRA)))]
    subprocess.run(cmd, check=True)
    # androidx.core reads R.styleable.ColorStateListItem_android_lStar, dropped with android:lStar:
    # it is given the index of the library's own lStar, which a colour list sets when it means it.
    for r in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
        with open(r, encoding='utf-8') as f:
            text = f.read()
        if 'ColorStateListItem_lStar = ' in text and 'ColorStateListItem_android_lStar' not in text:
            text = re.sub(r'(\n(\s*)public static final int ColorStateListItem_lStar = (\d+);)',
                          r'\1\n\2public static final int ColorStateListItem_android_lStar = \3;', text)
            with open(r, 'w', encoding='utf-8') as f:
                f.write(text)
    config = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.abspath('src/main/assets'))
        f.write('android_custom_package=com.ixlerio.app\n')


if __name__ == '__main__':
    main()
