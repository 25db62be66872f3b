#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that maven-dependency-plugin copied to <buildDir>/aars: its classes.jar and libs/*.jar
   go into the output folder (so they are on the compile and test class paths), its res/ into a copy that
   aapt v1 can read.
2. Stages the sources: every file of src/main/java, less what build/left-out.txt still leaves out of the
   build, plus the stand-ins in stubs/*/src (the server stand-ins are test sources), as links in <buildDir>/staged-src.
3. Runs aapt: R of every module package and every library package with the same ids, and the resource
   APK (with assets) that Robolectric loads through com/android/tools/test_config.properties.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
JAVA = os.path.join(ROOT, 'src/main/java')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
# stand-ins of servers: test sources (pom.xml), not part of the app
SERVERS = {'bank-server', 'paycontrol-server', 'signalr-hub'}


def unpack_aars():
    classes = os.path.join(BUILD, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    aars = os.path.join(BUILD, 'aars')
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar'):
            continue
        out = os.path.join(BUILD, 'aar', name[:-4])
        stamp = os.path.join(out, '.unpacked')
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')]
            libs = os.path.join(out, 'libs')
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')] if os.path.isdir(libs) else []
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes)
            if os.path.isdir(os.path.join(out, 'res')):
                rewrite_res(os.path.join(out, 'res'), os.path.join(out, 'res-aapt'))
            open(stamp, 'w').close()
        if os.path.isdir(os.path.join(out, 'res-aapt')) and os.listdir(os.path.join(out, 'res-aapt')):
            res_dirs.append(os.path.join(out, 'res-aapt'))
        manifest = os.path.join(out, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
    return res_dirs, packages


def rewrite_res(src, dst):
    """The three rewrites aapt v1 needs in newer library resources."""
    shutil.copytree(src, dst)
    for folder, _, files in os.walk(dst):
        for f in files:
            if not f.endswith('.xml'):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            new = re.sub(r'(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r'\1', text)
            new = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")', r'\1\2', new)
            new = new.replace('"@id/', '"@+id/')
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def relocate_parcelize():
    """The parcelize compiler plugin is built for the embeddable compiler (IntelliJ classes under
    org/jetbrains/kotlin/com/intellij); kotlin-maven-plugin runs the plain compiler. Rename those
    references in a copy of the plugin's class files."""
    src = os.path.join(BUILD, 'plugins/kotlin-parcelize-compiler.jar')
    dst = os.path.join(BUILD, 'plugins/parcelize-compiler.jar')
    if not os.path.exists(src) or os.path.exists(dst):
        return
    old, new = b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            if item.filename.endswith('.class'):
                data = relocate_class(data, old, new)
            zout.writestr(item, data)


def relocate_class(data, old, new):
    count = int.from_bytes(data[8:10], 'big')
    out, pos, i = bytearray(data[:10]), 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length].replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def left_out():
    # LEFT_OUT names another list, for a trial build of some parts
    path = os.environ.get('LEFT_OUT') or os.path.join(ROOT, 'build/left-out.txt')
    globs = []
    for line in open(path, encoding='utf-8') if os.path.exists(path) else []:
        line = line.split('#', 1)[0].strip()
        if line:
            globs.append(line)
    return globs


def excluded(rel, globs):
    for g in globs:
        if g.endswith('/**'):
            if rel.startswith(g[:-2]):
                return True
        elif fnmatch.fnmatchcase(rel, g):
            return True
    return False


def stage_sources():
    staged = os.path.join(BUILD, 'staged-src')
    shutil.rmtree(staged, ignore_errors=True)
    globs = left_out()
    roots = [(JAVA, True)]
    stubs = os.path.join(ROOT, 'stubs')
    for name in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
        if name not in SERVERS and os.path.isdir(os.path.join(stubs, name, 'src')):
            roots.append((os.path.join(stubs, name, 'src'), False))
    count = 0
    for root, staged_list in roots:
        for folder, _, files in os.walk(root):
            for f in files:
                if not (f.endswith('.kt') or f.endswith('.java')):
                    continue
                src = os.path.join(folder, f)
                rel = os.path.relpath(src, root)
                if staged_list and excluded(rel, globs):
                    continue
                dst = os.path.join(staged, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                if os.path.exists(dst):
                    sys.exit('prepare.py: %s stands twice (stubs and src)' % rel)
                os.symlink(src, dst)
                count += 1
    print('prepare.py: %d source files staged, %d globs left out' % (count, len(globs)))


def module_packages():
    """Every package that reads an R of its own: the module roots (their BuildConfig) and each imported R."""
    pkgs = set()
    for folder, _, files in os.walk(JAVA):
        for f in files:
            path = os.path.join(folder, f)
            if f == 'BuildConfig.java':
                pkgs.add(os.path.relpath(folder, JAVA).replace(os.sep, '.'))
            elif f.endswith('.kt') or f.endswith('.java'):
                for m in re.finditer(r'^import ([\w.]+)\.R;?$', open(path, encoding='utf-8', errors='replace').read(), re.M):
                    pkgs.add(m.group(1))
    return pkgs


def stage_navigation(res):
    """aapt v1 knows no res/navigation: the graphs go in as xml resources (NavInflater reads any XML
    resource), in a copy of res/ made of links, and add_navigation_class gives them their R.navigation ids."""
    nav = os.path.join(res, 'navigation')
    if not os.path.isdir(nav):
        return res, []
    staged = os.path.join(BUILD, 'res-main')
    shutil.rmtree(staged, ignore_errors=True)
    os.makedirs(os.path.join(staged, 'xml'))
    for name in os.listdir(res):
        if name not in ('navigation', 'xml'):
            os.symlink(os.path.join(res, name), os.path.join(staged, name))
    xml = os.path.join(res, 'xml')
    for f in os.listdir(xml) if os.path.isdir(xml) else []:
        os.symlink(os.path.join(xml, f), os.path.join(staged, 'xml', f))
    names = []
    for f in sorted(os.listdir(nav)):
        if f.endswith('.xml'):
            if os.path.exists(os.path.join(staged, 'xml', f)):
                sys.exit('prepare.py: res/navigation/%s and res/xml/%s share a name' % (f, f))
            os.symlink(os.path.join(nav, f), os.path.join(staged, 'xml', f))
            names.append(f[:-4])
    return staged, names


def add_navigation_class(gen, names):
    """Every R gets class navigation, each graph with the id aapt gave it as an xml resource."""
    if not names:
        return
    for folder, _, files in os.walk(gen):
        for f in files:
            if f != 'R.java':
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding='utf-8').read()
            xml = re.search(r'public static final class xml \{(.*?)\n    \}', text, re.S)
            ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-fA-F]+);', xml.group(1))) if xml else {}
            body = ''.join('        public static final int %s=%s;\n' % (n, ids[n]) for n in names if n in ids)
            end = text.rstrip().rfind('}')
            text = text[:end] + '    public static final class navigation {\n' + body + '    }\n}\n'
            open(path, 'w', encoding='utf-8').write(text)


def run_aapt(res_dirs, lib_packages):
    gen = os.path.join(BUILD, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(BUILD, 'resources.ap_')
    manifest_pkg = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)
    extra = sorted((module_packages() | set(lib_packages)) - {manifest_pkg})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST]
    nav_names = []
    if os.path.isdir(os.path.join(ROOT, 'src/main/res')):
        main_res, nav_names = stage_navigation(os.path.join(ROOT, 'src/main/res'))
        cmd += ['-S', main_res]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(extra), '-J', gen, '-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('prepare.py: aapt failed')
    add_navigation_class(gen, nav_names)
    props = os.path.join(BUILD, 'generated-test-resources/com/android/tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, MANIFEST, manifest_pkg))


if __name__ == '__main__':
    res_dirs, lib_packages = unpack_aars()
    relocate_parcelize()
    stage_sources()
    run_aapt(res_dirs, lib_packages)
