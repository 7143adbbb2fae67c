#!/usr/bin/env python3
"""Gets the project ready for `mvn`: Android libraries, resources and the staged sources.

1. Android libraries are AARs. Maven resolves the pom's plain jar dependencies once each AAR's
   classes.jar stands beside it in the local repository as <artifactId>-<version>.jar; this
   resolves the pom in a loop, fetching and unpacking every AAR it asks for.
2. Each AAR's manifest is merged into src/main/AndroidManifest.xml (target/AndroidManifest.xml),
   and its res/ is compiled with Debian's aapt2, after dropping what API 29's framework-res.apk
   cannot link (res/*-v30 and up, android:lStar, <macro>). aapt2 links them with src/main/res
   into target/app.ap_ and writes R for the app and for every library package.
3. View bindings are generated from src/main/res/layout as the Android build does
   (com.miroza.android.databinding.<Layout>Binding), and the first commit's files named in
   sources.list are linked into target/staged-sources.
4. target/generated-test-resources/com/android/tools/test_config.properties tells Robolectric
   where the merged manifest and resources are.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AARS = os.path.join(TARGET, 'aars')
PACKAGE = 'com.miroza.android'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
ET.register_namespace('android', ANDROID)
ET.register_namespace('tools', TOOLS)
MVN = ['mvn', '-B', '-q']


def run(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def local_repo():
    out = run(MVN + ['help:evaluate', '-Dexpression=settings.localRepository', '-DforceStdout'])
    text = re.sub(r'\x1b\[[0-9;]*m', '', out.stdout).strip()  # Maven colours even -B -q output
    path = text.splitlines()[-1] if text else ''
    return path if os.path.isdir(path) else os.path.expanduser('~/.m2/repository')


def unpack_aar_classes(repo, g, a, v):
    base = os.path.join(repo, *g.split('.'), a, v)
    aar = os.path.join(base, f'{a}-{v}.aar')
    if not os.path.exists(aar):
        got = run(MVN + ['dependency:get', f'-Dartifact={g}:{a}:{v}:aar', '-Dtransitive=false'])
        if got.returncode or not os.path.exists(aar):
            return False
    jar = os.path.join(base, f'{a}-{v}.jar')
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if 'classes.jar' in names:
            with z.open('classes.jar') as src, open(jar, 'wb') as dst:
                shutil.copyfileobj(src, dst)
        else:  # resources only
            with zipfile.ZipFile(jar, 'w') as empty:
                empty.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\n')
    return True


def resolve_libraries(repo):
    missing_re = re.compile(r'([\w.\-]+):([\w.\-]+):jar:([\w.\-]+)')
    for _ in range(30):
        out = run(MVN + ['dependency:resolve', '-DincludeScope=test'])
        if out.returncode == 0:
            return
        text = out.stdout + out.stderr
        wanted = set()
        for line in text.splitlines():
            if 'could not be resolved' in line or 'Could not find artifact' in line or 'Failure to find' in line:
                wanted.update(missing_re.findall(line))
        if not wanted:
            sys.exit('dependency resolution failed:\n' + text[-4000:])
        done = [w for w in sorted(wanted) if unpack_aar_classes(repo, *w)]
        if not done:
            sys.exit('these are neither jars nor AARs: %s\n%s' % (sorted(wanted), text[-3000:]))
    sys.exit('dependency resolution did not settle')


def classpath():
    out_file = os.path.join(TARGET, 'classpath.txt')
    out = run(MVN + ['dependency:build-classpath', '-Dmdep.includeScope=test', f'-Dmdep.outputFile={out_file}'])
    if out.returncode:
        sys.exit(out.stdout + out.stderr)
    with open(out_file) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def filter_res(res_dir):
    """Drops what framework-res.apk of API 29 cannot link."""
    for d in glob.glob(os.path.join(res_dir, '*')):
        m = re.search(r'-v(\d+)', os.path.basename(d))
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    macros = {}
    for path in glob.glob(os.path.join(res_dir, 'values*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for path in glob.glob(os.path.join(res_dir, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        for _ in range(3):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def packaged_as_aar(jar):
    pom = jar[:-4] + '.pom'
    if not os.path.exists(pom):
        return False
    with open(pom, encoding='utf-8', errors='replace') as f:
        return re.search(r'<packaging>\s*aar\s*</packaging>', f.read()) is not None


def unpack_libraries(repo, jars):
    """Returns (package, res dir or None, manifest path) for every AAR on the class path."""
    libs = []
    for jar in jars:
        aar = jar[:-4] + '.aar'
        if not os.path.exists(aar) and packaged_as_aar(jar):
            # served as a jar too (Glide): its resources and manifest are in the AAR only
            v_dir = os.path.dirname(jar)
            a_dir = os.path.dirname(v_dir)
            g = os.path.relpath(os.path.dirname(a_dir), repo).replace(os.sep, '.')
            unpack_aar_classes(repo, g, os.path.basename(a_dir), os.path.basename(v_dir))
        if not os.path.exists(aar):
            continue
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(AARS, name)
        if not os.path.isdir(dest):
            tmp = dest + '.tmp'
            shutil.rmtree(tmp, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                for member in z.namelist():
                    if member.startswith('res/') or member in ('AndroidManifest.xml', 'R.txt'):
                        z.extract(member, tmp)
            if os.path.isdir(os.path.join(tmp, 'res')):
                filter_res(os.path.join(tmp, 'res'))
            os.replace(tmp, dest)
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        package = ET.parse(manifest).getroot().get('package')
        res = os.path.join(dest, 'res')
        libs.append((package, res if os.path.isdir(res) and os.listdir(res) else None, manifest, name))
    return libs


def merge_manifests(libs):
    """Adds the libraries' components, meta-data and permissions to the app's manifest."""
    app_tree = ET.parse(os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    root = app_tree.getroot()
    application = root.find('application')
    name_key = '{%s}name' % ANDROID

    def merge_children(into, element):
        for child in element:
            if child.tag in ('uses-sdk',):
                continue
            match = None
            if child.get(name_key):
                for other in into.findall(child.tag):
                    if other.get(name_key) == child.get(name_key):
                        match = other
                        break
            if match is None:
                into.append(child)
            elif child.tag in ('provider', 'service', 'receiver', 'activity', 'intent-filter'):
                merge_children(match, child)

    for package, _, manifest, _ in libs:
        with open(manifest, encoding='utf-8') as f:
            text = f.read().replace('${applicationId}', PACKAGE)
        lib = ET.fromstring(text)
        for child in lib:
            if child.tag == 'application':
                merge_children(application, child)
            elif child.tag in ('uses-permission', 'permission'):
                merge_children(root, _wrap(child))
    for element in root.iter():
        for attr in list(element.attrib):
            if attr.startswith('{%s}' % TOOLS):
                del element.attrib[attr]
    for element in list(root.iter()):
        for child in list(element):
            if child.tag in ('uses-library', 'property'):  # aapt2 2.19 knows no <property>
                element.remove(child)
    out = os.path.join(TARGET, 'AndroidManifest.xml')
    app_tree.write(out, encoding='utf-8', xml_declaration=True)
    return out


def _wrap(child):
    holder = ET.Element('holder')
    holder.append(child)
    return holder


def link_resources(libs, manifest):
    compiled = os.path.join(TARGET, 'compiled-res')
    os.makedirs(compiled, exist_ok=True)
    flats = []
    for package, res, _, name in libs:
        if not res:
            continue
        flat = os.path.join(compiled, name + '.zip')
        if not os.path.exists(flat):
            out = run(['aapt2', 'compile', '--dir', res, '-o', flat])
            if out.returncode:
                sys.exit(f'aapt2 compile {name}:\n{out.stderr[-3000:]}')
        flats.append(flat)
    app_flat = os.path.join(compiled, 'app.zip')
    if os.path.exists(app_flat):
        os.remove(app_flat)
    out = run(['aapt2', 'compile', '--dir', os.path.join(ROOT, 'src/main/res'), '-o', app_flat])
    if out.returncode:
        sys.exit('aapt2 compile app:\n' + out.stderr[-6000:])
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({p for p, res, _, _ in libs if res and p != PACKAGE})
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', manifest, '--auto-add-overlay',
           '--java', gen, '--non-final-ids', '-o', os.path.join(TARGET, 'app.ap_'),
           '--min-sdk-version', '26', '--target-sdk-version', '34', '--no-version-vectors',
           '--stable-ids', os.path.join(ROOT, 'src/main/stable-ids.txt'), '-A', os.path.join(ROOT, 'src/main/assets')]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    for flat in flats:
        cmd += ['-R', flat]
    cmd += ['-R', app_flat]
    out = run(cmd)
    if out.returncode:
        sys.exit('aapt2 link:\n' + out.stderr[-8000:])
    # android:lStar was dropped from the styleables; the libraries' code still reads its index,
    # which is pointed at their own lStar attribute.
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'(\n(\s*)public static int (\w+)_lStar=(\d+);)',
                       lambda m: m.group(1) + '\n%spublic static int %s_android_lStar=%s;' % (m.group(2), m.group(3), m.group(4))
                       if m.group(3) + '_android_lStar=' not in text else m.group(1), text)
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)


VIEW_PACKAGES = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
                 'TextureView': 'android.view', 'ViewGroup': 'android.view', 'WebView': 'android.webkit'}


def binding_name(layout):
    return ''.join(part[:1].upper() + part[1:] for part in layout.split('_')) + 'Binding'


def camel(name):
    parts = name.split('_')
    return parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])


def view_type(element):
    tag = element.tag
    if tag == 'include':
        return 'com.miroza.android.databinding.' + binding_name(element.get('layout').split('/')[-1])
    if tag == 'view':
        return element.get('class')
    if '.' in tag:
        return tag
    return VIEW_PACKAGES.get(tag, 'android.widget') + '.' + tag


def generate_bindings():
    """Writes a ViewBinding for each layout, as the Android build's viewBinding feature does."""
    out_dir = os.path.join(TARGET, 'generated-sources', 'r', 'com', 'miroza', 'android', 'databinding')
    os.makedirs(out_dir, exist_ok=True)
    for path in sorted(glob.glob(os.path.join(ROOT, 'src/main/res/layout/*.xml'))):
        layout = os.path.basename(path)[:-4]
        root = ET.parse(path).getroot()
        if root.tag == 'merge':
            continue
        name = binding_name(layout)
        fields = []
        for element in root.iter():
            view_id = element.get('{%s}id' % ANDROID)
            if not view_id or element.tag in ('fragment', 'requestFocus', 'tag', 'item'):
                continue
            fields.append((camel(view_id.split('/')[-1]), view_id.split('/')[-1], view_type(element), element is root))
        root_type = view_type(root)
        lines = ['// Generated by tools/prepare.py from res/layout/%s.xml' % layout,
                 'package com.miroza.android.databinding;', '',
                 'public final class %s implements androidx.viewbinding.ViewBinding {' % name,
                 '  private final %s rootView;' % root_type]
        lines += ['  public final %s %s;' % (t, f) for f, _, t, _ in fields]
        args = ', '.join(['%s rootView' % root_type] + ['%s %s' % (t, f) for f, _, t, _ in fields])
        lines += ['', '  private %s(%s) {' % (name, args), '    this.rootView = rootView;']
        lines += ['    this.%s = %s;' % (f, f) for f, _, _, _ in fields]
        lines += ['  }', '', '  @Override', '  public %s getRoot() {' % root_type, '    return rootView;', '  }', '',
                  '  public static %s inflate(android.view.LayoutInflater inflater) {' % name,
                  '    return inflate(inflater, null, false);', '  }', '',
                  '  public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {' % name,
                  '    android.view.View root = inflater.inflate(com.miroza.android.R.layout.%s, parent, false);' % layout,
                  '    if (attachToParent) {', '      parent.addView(root);', '    }', '    return bind(root);', '  }', '',
                  '  public static %s bind(android.view.View rootView) {' % name]
        for f, view_id, t, is_root in fields:
            if is_root:
                lines.append('    %s %s = (%s) rootView;' % (t, f, t))
            elif t.startswith('com.miroza.android.databinding.'):
                lines += ['    android.view.View %sView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.miroza.android.R.id.%s);' % (f, view_id),
                          '    if (%sView == null) {' % f,
                          '      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.miroza.android.R.id.%s));' % view_id,
                          '    }', '    %s %s = %s.bind(%sView);' % (t, f, t, f)]
            else:
                lines += ['    %s %s = androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.miroza.android.R.id.%s);' % (t, f, view_id),
                          '    if (%s == null) {' % f,
                          '      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.miroza.android.R.id.%s));' % view_id,
                          '    }']
        lines.append('    return new %s(%s);' % (name, ', '.join(['(%s) rootView' % root_type] + [f for f, _, _, _ in fields])))
        lines += ['  }', '}', '']
        with open(os.path.join(out_dir, name + '.java'), 'w', encoding='utf-8') as f:
            f.write('\n'.join(lines))


def stage_sources():
    src = os.path.join(ROOT, 'src/main/java')
    staged = os.path.join(TARGET, 'staged-sources')
    shutil.rmtree(staged, ignore_errors=True)
    os.makedirs(staged)
    with open(os.path.join(ROOT, 'sources.list'), encoding='utf-8') as f:
        entries = [l.split('#')[0].strip() for l in f]
    for entry in filter(None, entries):
        path = os.path.join(src, entry)
        files = [path] if os.path.isfile(path) else [
            os.path.join(d, n) for d, _, ns in os.walk(path) for n in ns if n.endswith(('.kt', '.java'))]
        if not files:
            sys.exit(f'sources.list names {entry}, which holds no source')
        for file in files:
            rel = os.path.relpath(file, src)
            if re.search(r'\.\d+\.(java|kt)$', rel):
                continue  # pieces such as A.2.java are merged into A
            dest = os.path.join(staged, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if not os.path.exists(dest):
                os.symlink(file, dest)


def test_config(manifest):
    out = os.path.join(TARGET, 'generated-test-resources', 'com', 'android', 'tools')
    os.makedirs(out, exist_ok=True)
    assets = os.path.join(ROOT, 'src/main/assets')
    with open(os.path.join(out, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n')
        f.write(f'android_resource_apk={os.path.join(TARGET, "app.ap_")}\n')
        f.write(f'android_merged_assets={assets}\n')
        f.write(f'android_custom_package={PACKAGE}\n')


def main():
    os.makedirs(AARS, exist_ok=True)
    repo = local_repo()
    resolve_libraries(repo)
    libs = unpack_libraries(repo, classpath())
    manifest = merge_manifests(libs)
    link_resources(libs, manifest)
    generate_bindings()
    stage_sources()
    test_config(manifest)


if __name__ == '__main__':
    main()
