#!/usr/bin/env python3
"""Android resource step of the plain-Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that `dependency:list` reported: classes.jar and libs/*.jar go into
   target/classes (test-scope AARs into target/test-classes), so kotlinc, javac and Surefire
   see them with no class-path tricks; res/, assets/, R.txt and the manifest go to target/aar/.
2. Makes the libraries' res/ linkable by Debian's aapt (v1, Android 10) against the API-29
   framework-res.apk: drops resource dirs qualified -vNN with NN > 29 (they use API-31+
   colors such as @android:color/system_accent1_100); removes uses of android: attributes
   that API 29 lacks (android:lStar), remembering those removed from <declare-styleable>;
   rewrites what only aapt2 accepts: <macro> resources (inlined), <id name=".."/> tags,
   fractions in <dimen>, format="" on android: attrs in styleables, and @id/x references
   that come before the @+id/x declaring them. The app's res/navigation is linked as res/xml.
3. Runs aapt: app res first, then every library's res as auto-added overlays; writes the
   resources apk and R.txt (every symbol with its final id).
4. Writes R.java for the app (every symbol) and for each library package (the symbols of its
   own R.txt, final ids), after putting the removed framework attributes back into the
   styleable arrays (ids from android-all's android.R$attr, sorted as aapt sorts them);
   symbols a library expects but the filter removed get id 0, so library code still links.
"""
import argparse
import io
import hashlib
import os
import re
import shutil
import subprocess
import sys
import time
import zipfile

ap = argparse.ArgumentParser()
ap.add_argument('--aar-list', required=True, help='dependency:list output (includeTypes=aar, absolute file names)')
ap.add_argument('--manifest', required=True)
ap.add_argument('--res', required=True)
ap.add_argument('--assets', required=True)
ap.add_argument('--target', required=True, help='project.build.directory')
ap.add_argument('--apk', required=True, help='resources apk to write')
ap.add_argument('--gen', required=True, help='directory for the generated R.java files')
ap.add_argument('--android-jar', required=True, help='org.robolectric:android-all jar (framework R ids)')
ap.add_argument('--framework', default='/usr/share/android-framework-res/framework-res.apk')
ap.add_argument('--aapt', default='aapt')
ap.add_argument('--framework-api', type=int, default=29)
args = ap.parse_args()

T0 = time.time()
TARGET = os.path.abspath(args.target)
AAR_DIR = os.path.join(TARGET, 'aar')             # raw res/assets/R.txt/manifest per AAR
RES_DIR = os.path.join(TARGET, 'aar-res')         # filtered res per AAR
AAPT_DIR = os.path.join(TARGET, 'aapt')           # manifest + merged assets for aapt and Robolectric
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
STAMP = os.path.join(AAR_DIR, '.stamp')


def log(msg):
    print('[android-res] ' + msg, flush=True)


def die(msg):
    print('[android-res] ERROR: ' + msg, file=sys.stderr, flush=True)
    sys.exit(1)


# ---------------------------------------------------------------- 1. the AARs
aars = []   # (key, scope, path)
for line in open(args.aar_list, encoding='utf-8'):
    line = line.strip().split(' -- ')[0]
    m = re.match(r'^([^:\s]+):([^:]+):aar(?::[^:]+)?:([^:]+):(compile|runtime|provided|test|system):(.+\.aar)$', line)
    if m:
        g, a, v, scope, path = m.groups()
        aars.append((g + '__' + a, scope, path))
if not aars:
    die('no AAR in ' + args.aar_list)

me = open(__file__, 'rb').read()
stamp = hashlib.sha256(me + repr(sorted(aars)).encode()).hexdigest()
MARK = os.path.join(CLASSES, '.aar-classes')   # gone if something wiped target/classes alone
fresh = not (os.path.exists(STAMP) and open(STAMP).read() == stamp and os.path.exists(MARK))

if fresh:
    log('unpacking %d AARs' % len(aars))
    for d in (AAR_DIR, RES_DIR, AAPT_DIR, CLASSES, TEST_CLASSES):
        shutil.rmtree(d, ignore_errors=True)   # library classes of an older set must not linger
    os.makedirs(AAR_DIR)
    owner = {}   # class-path file -> AAR that put it there (two AARs must not ship the same file)
    for key, scope, path in aars:
        dest_cls = TEST_CLASSES if scope == 'test' else CLASSES
        out = os.path.join(AAR_DIR, key)
        os.makedirs(out)
        with zipfile.ZipFile(path) as z:
            for n in z.namelist():
                if n.endswith('/'):
                    continue
                if n in ('AndroidManifest.xml', 'R.txt') or n.startswith(('res/', 'assets/')):
                    z.extract(n, out)
                elif n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                        for e in jar.infolist():
                            en = e.filename
                            if en.endswith('/') or en == 'META-INF/MANIFEST.MF' or en.endswith('module-info.class'):
                                continue
                            data = jar.read(e)
                            prev = owner.get(en)
                            if prev:
                                if prev[1] != hashlib.sha1(data).digest() and en.endswith(('.class', '.kotlin_module')):
                                    die('%s differs between %s and %s' % (en, prev[0], key))
                                continue   # e.g. the same META-INF/LICENSE twice: first one stays
                            owner[en] = (key, hashlib.sha1(data).digest())
                            fp = os.path.join(dest_cls, en)
                            os.makedirs(os.path.dirname(fp), exist_ok=True)
                            with open(fp, 'wb') as f:
                                f.write(data)

# library packages (from each AAR manifest) and which of them have an R class
libs = []   # (key, package, has_res, rtxt)
for key, scope, path in aars:
    if scope == 'test':
        continue
    d = os.path.join(AAR_DIR, key)
    man = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
    pkg = re.search(r'\bpackage\s*=\s*"([^"]+)"', man).group(1)
    rtxt = os.path.join(d, 'R.txt')
    rtxt = rtxt if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 else None
    libs.append((key, pkg, os.path.isdir(os.path.join(d, 'res')), rtxt))

# ---------------------------------------------------------------- 2. filter res for aapt
def framework_public():
    """name -> set of public names per type in framework-res.apk, e.g. {'attr': {...}, 'color': {...}}"""
    cache = os.path.join(AAR_DIR, '.framework-public')
    if not os.path.exists(cache):
        dump = subprocess.run([args.aapt, 'dump', 'resources', args.framework], check=True,
                              stdout=subprocess.PIPE, universal_newlines=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+): flags=0x4', dump)))
        with open(cache, 'w') as f:
            f.write('\n'.join(names))
    pub = {}
    for n in open(cache).read().split():
        t, name = n.split('/', 1)
        pub.setdefault(t, set()).add(name)
    return pub


removed_styleable_attrs = {}   # styleable -> set(android attr name)
filter_report = {}

if fresh:
    pub = framework_public()
    known_attrs = pub.get('attr', set())
    # aapt2-only <macro> resources (Material 1.8+): collect all, then inline them
    macros = {}
    macro_re = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
    for key, pkg, has_res, _ in libs:
        for root, _, files in os.walk(os.path.join(AAR_DIR, key, 'res')):
            if os.path.basename(root).startswith('values'):
                for fn in files:
                    for mm in macro_re.finditer(open(os.path.join(root, fn), encoding='utf-8').read()):
                        macros[mm.group(1)] = mm.group(2).strip()

    def expand(v, depth=0):
        return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v) if depth < 10 else v

    def count(what):
        filter_report[what] = filter_report.get(what, 0) + 1

    for key, pkg, has_res, _ in libs:
        src = os.path.join(AAR_DIR, key, 'res')
        if not has_res:
            continue
        for root, dirs, files in os.walk(src):
            rel = os.path.relpath(root, src)
            if rel == '.':
                continue
            quals = rel.split('-')
            vq = [int(q[1:]) for q in quals[1:] if re.match(r'^v\d+$', q)]
            if vq and vq[0] > args.framework_api:
                count('dropped dir %s/%s' % (key.split('__')[1], rel))
                continue
            is_values = quals[0] == 'values'
            for fn in files:
                text = open(os.path.join(root, fn), encoding='utf-8', errors='surrogateescape').read() \
                    if fn.endswith('.xml') else None
                if text is not None:
                    orig = text
                    if is_values and '<macro' in text:
                        text = macro_re.sub('', text)
                        count('macros removed')
                    if '@macro/' in text:
                        text = re.sub(r'@macro/([\w.]+)', lambda m: expand('@macro/' + m.group(1)), text)
                    if is_values:
                        # aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
                        if '<id ' in text:
                            text, n = re.subn(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                            if n:
                                count('<id> tags rewritten')
                        # aapt2 takes a fraction in <dimen> (Material's 30%), aapt (v1) wants it spelled out
                        text, n = re.subn(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                        if n:
                            count('fraction <dimen> rewritten')
                        # a format on a framework attr inside a styleable: aapt (v1) says "already defined"
                        text, n = re.subn(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"', r'<attr name="\1"', text)
                        text, n2 = re.subn(r'<attr\s+name="(android:\w+)"\s+format="[^"]*"', r'<attr name="\1"', text)
                        if n + n2:
                            count('format dropped from android: attrs in styleables')
                        # <attr name="android:X"/> inside <declare-styleable>
                        def styleable(m):
                            body = m.group(2)
                            def drop(am):
                                if am.group(1) in known_attrs:
                                    return am.group(0)
                                removed_styleable_attrs.setdefault(m.group(1), set()).add(am.group(1))
                                count('styleable attr android:%s' % am.group(1))
                                return ''
                            return m.group(0).replace(body, re.sub(r'<attr\s+name="android:(\w+)"\s*/>', drop, body))
                        text = re.sub(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>', styleable, text, flags=re.S)
                        # <item name="android:X"> in styles
                        def item(m):
                            if m.group(1) in known_attrs:
                                return m.group(0)
                            count('style item android:%s' % m.group(1))
                            return ''
                        text = re.sub(r'<item\s+name="android:(\w+)"\s*>.*?</item>', item, text, flags=re.S)
                    else:
                        # aapt (v1) resolves @id/x in document order: make every id reference declare it
                        if '="@id/' in text:
                            text = text.replace('="@id/', '="@+id/')
                            count('@id/ -> @+id/ (forward id references)')
                        def attr(m):
                            if m.group(1) in known_attrs:
                                return m.group(0)
                            count('xml attribute android:%s' % m.group(1))
                            return ''
                        text = re.sub(r'\s+android:(\w+)\s*=\s*"[^"]*"', attr, text)
                    # references to framework resources that API 29 does not make public
                    for t, n in set(re.findall(r'[@?]android:(\w+)/([\w.]+)', text)):
                        if n not in pub.get(t, ()) and not (t == 'style' and n.replace('_', '.') in pub.get('style', ())):
                            die('%s/%s/%s uses @android:%s/%s, which framework-res (API %d) lacks'
                                % (key, rel, fn, t, n, args.framework_api))
                out = os.path.join(RES_DIR, key, 'res', rel, fn)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if text is not None and text != orig:
                    with open(out, 'w', encoding='utf-8', errors='surrogateescape') as f:
                        f.write(text)
                else:
                    shutil.copyfile(os.path.join(root, fn), out)
    with open(os.path.join(AAR_DIR, '.removed-styleable-attrs'), 'w') as f:
        for s, attrs in sorted(removed_styleable_attrs.items()):
            f.write('%s %s\n' % (s, ' '.join(sorted(attrs))))
    for k, v in sorted(filter_report.items()):
        log('filter: %s (%d)' % (k, v))
    # merged assets: libraries first, the app's own win
    merged = os.path.join(AAPT_DIR, 'assets')
    os.makedirs(merged, exist_ok=True)
    for key, pkg, has_res, _ in libs:
        a = os.path.join(AAR_DIR, key, 'assets')
        if os.path.isdir(a):
            shutil.copytree(a, merged, dirs_exist_ok=True)
    open(MARK, 'w').close()
    with open(STAMP, 'w') as f:
        f.write(stamp)
else:
    for line in open(os.path.join(AAR_DIR, '.removed-styleable-attrs')):
        s, *attrs = line.split()
        removed_styleable_attrs[s] = set(attrs)

# ---------------------------------------------------------------- 3. aapt
app_manifest_text = open(args.manifest, encoding='utf-8').read()
app_pkg = re.search(r'\bpackage\s*=\s*"([^"]+)"', app_manifest_text).group(1)
inputs = [args.manifest, __file__]   # the AAR set itself is covered by the stamp
for d in (args.res, args.assets):
    for root, _, files in os.walk(d):
        inputs += [os.path.join(root, f) for f in files]
        inputs.append(root)
newest = max(os.path.getmtime(p) for p in inputs if os.path.exists(p))
r_java = os.path.join(args.gen, *app_pkg.split('.'), 'R.java')
if not fresh and os.path.exists(args.apk) and os.path.exists(r_java) and os.path.getmtime(args.apk) >= newest:
    log('resources up to date (%.1fs)' % (time.time() - T0))
    sys.exit(0)

os.makedirs(AAPT_DIR, exist_ok=True)
shutil.copyfile(args.manifest, os.path.join(AAPT_DIR, 'AndroidManifest.xml'))
merged_assets = os.path.join(AAPT_DIR, 'assets')
os.makedirs(merged_assets, exist_ok=True)
if os.path.isdir(args.assets):
    shutil.copytree(args.assets, merged_assets, dirs_exist_ok=True)

# aapt (v1) knows no 'navigation' resource type: stage the app's res with res/navigation*/ as
# res/xml*/ and @navigation/ references as @xml/; R.java gets a 'navigation' class with the same ids
APP_RES = os.path.join(AAPT_DIR, 'app-res')
shutil.rmtree(APP_RES, ignore_errors=True)
nav_names = set()
if os.path.isdir(args.res):
    for root, _, files in os.walk(args.res):
        rel = os.path.relpath(root, args.res)
        if rel == '.':
            continue
        out_rel = re.sub(r'^navigation', 'xml', rel)
        for fn in files:
            if rel.startswith('navigation'):
                nav_names.add(os.path.splitext(fn)[0])
            out = os.path.join(APP_RES, out_rel, fn)
            if os.path.exists(out):
                die('res/%s/%s clashes with res/%s/%s' % (rel, fn, out_rel, fn))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if fn.endswith('.xml'):
                t = open(os.path.join(root, fn), encoding='utf-8').read()
                if not rel.startswith('values'):
                    t = t.replace('="@id/', '="@+id/')   # forward id references, as for the libraries
                with open(out, 'w', encoding='utf-8') as f:
                    f.write(t.replace('@navigation/', '@xml/'))
            else:
                shutil.copyfile(os.path.join(root, fn), out)

shutil.rmtree(args.gen, ignore_errors=True)
os.makedirs(args.gen)
cmd = [args.aapt, 'package', '-f', '--auto-add-overlay', '--no-crunch',
       '-M', os.path.join(AAPT_DIR, 'AndroidManifest.xml'),
       '-I', args.framework,
       '-A', merged_assets,
       '-F', args.apk + '.tmp',
       '-J', os.path.join(AAPT_DIR, 'r-java'),   # aapt writes R.txt only along with an R.java
       '--output-text-symbols', AAPT_DIR]      # R.txt: every symbol with its final id
if os.path.isdir(APP_RES):
    cmd += ['-S', APP_RES]
for key, pkg, has_res, rtxt in libs:
    d = os.path.join(RES_DIR, key, 'res')
    if os.path.isdir(d):
        cmd += ['-S', d]
os.makedirs(os.path.join(AAPT_DIR, 'r-java'), exist_ok=True)
t = time.time()
p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, universal_newlines=True)
if p.returncode != 0:
    print(p.stdout[-20000:], file=sys.stderr)
    die('aapt failed (exit %d)' % p.returncode)
os.replace(args.apk + '.tmp', args.apk)
log('aapt linked %d res dirs in %.1fs' % (cmd.count('-S'), time.time() - t))

# ---------------------------------------------------------------- 4. R classes
# The app's R gets every symbol; each library's R gets the symbols of its own R.txt (what its
# code was compiled against) with the final ids -- as AGP does, and far smaller than one full
# copy per library (aapt --extra-packages: 47 x 3 MB of R.java here).
def read_rtxt(path):
    """[(kind, type, name, value)] in file order"""
    out = []
    for line in open(path, encoding='utf-8'):
        m = re.match(r'^(int(?:\[\])?) (\w+) (\w+) (.*)$', line.strip())
        if m:
            out.append(m.groups())
    return out


symbols = read_rtxt(os.path.join(AAPT_DIR, 'R.txt'))

# put framework attrs removed from styleables back (ids from android-all's android.R$attr)
if removed_styleable_attrs:
    names = {a for s in removed_styleable_attrs.values() for a in s}
    jp = subprocess.run(['javap', '-constants', '-classpath', args.android_jar, 'android.R$attr'], check=True,
                        stdout=subprocess.PIPE, universal_newlines=True).stdout
    fw_ids = {m.group(1): int(m.group(2)) & 0xffffffff
              for m in re.finditer(r'public static final int (\w+) = (-?\d+);', jp) if m.group(1) in names}
    if names - set(fw_ids):
        die('android.R.attr of %s lacks %s' % (args.android_jar, ', '.join(sorted(names - set(fw_ids)))))
    patched = []
    i = 0
    while i < len(symbols):
        kind, t, n, v = symbols[i]
        if kind == 'int[]' and t == 'styleable' and n in removed_styleable_attrs:
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', v)]
            j = i + 1
            fields = {}
            while j < len(symbols) and symbols[j][0] == 'int' and symbols[j][1] == 'styleable':
                fields[int(symbols[j][3])] = symbols[j][2]
                j += 1
            entries = [(ids[k], fields.get(k)) for k in range(len(ids))]
            entries += [(fw_ids[a], '%s_android_%s' % (n, a)) for a in removed_styleable_attrs[n]]
            entries.sort(key=lambda e: e[0])   # aapt sorts styleables by attr id; the runtime relies on it
            patched.append((kind, t, n, '{ %s }' % ', '.join('0x%08x' % e[0] for e in entries)))
            patched += [('int', 'styleable', f, str(k)) for k, (_, f) in enumerate(entries) if f]
            i = j
        else:
            patched.append(symbols[i])
            i += 1
    symbols = patched

# res/navigation was linked as res/xml: give R a navigation class with the same ids
xml_ids = {n: v for kind, t, n, v in symbols if t == 'xml'}
symbols += [('int', 'navigation', n, xml_ids[n]) for n in sorted(nav_names)]
table = {(t, n): (kind, v) for kind, t, n, v in symbols}


def java_value(kind, v):
    if kind == 'int[]':
        return '{ %s }' % ', '.join(re.findall(r'0x[0-9a-fA-F]+', v))
    return v


def write_r(pkg, syms):
    by_type = {}
    for kind, t, n, v in syms:
        by_type.setdefault(t, []).append('        public static final %s %s = %s;' % (kind, n, java_value(kind, v)))
    out = ['/* Generated by tools/android-res.py from aapt\'s R.txt. */', 'package %s;' % pkg, '',
           'public final class R {', '    private R() {}']
    for t in sorted(by_type):
        out += ['    public static final class %s {' % t, '        private %s() {}' % t] + by_type[t] + ['    }']
    out.append('}')
    d = os.path.join(args.gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')


write_r(app_pkg, symbols)
stubbed = {}
written = set()
for key, pkg, has_res, rtxt in libs:
    if not rtxt or pkg == app_pkg or pkg in written:
        continue
    written.add(pkg)
    syms = []
    for kind, t, n, v in read_rtxt(rtxt):
        if (t, n) in table:
            k2, v2 = table[(t, n)]
            syms.append((k2, t, n, v2))
        else:   # removed by the filter (e.g. only defined in a -v31 dir): keep the field so code links
            stubbed.setdefault(pkg, []).append('%s/%s' % (t, n))
            syms.append((kind, t, n, '{ }' if kind == 'int[]' else '0'))
    write_r(pkg, syms)
with open(os.path.join(AAPT_DIR, 'stubbed-symbols.txt'), 'w') as f:
    for pkg, names in sorted(stubbed.items()):
        f.write('%s: %s\n' % (pkg, ' '.join(names)))
log('R for %s + %d library packages; %d framework attrs put back into styleables; %d symbols stubbed '
    '(see target/aapt/stubbed-symbols.txt); %.1fs in all'
    % (app_pkg, len(written), sum(len(s) for s in removed_styleable_attrs.values()),
       sum(len(v) for v in stubbed.values()), time.time() - T0))
