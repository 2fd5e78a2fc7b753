#!/usr/bin/env python3
"""Resolves tools/deps.txt the way Gradle would (highest requested version of each group:artifact
wins, strict [x] ranges included) from the POMs, which it fetches through Maven itself, and writes
the whole closure into pom.xml between the 'BEGIN resolved' and 'END resolved' markers: one
<dependency> per artifact, <type>aar</type> where the POM's packaging is aar, every one with a
wildcard exclusion, so Maven takes the list as it is.

Why: AndroidX/Play-services POMs are written for Gradle. Many name AAR dependencies without
<type>aar</type> (Maven then asks for a .jar that is not served), atomic groups pin each other
with one-version ranges such as [1.8.9] (Maven: "Could not resolve version conflict"), and
Kotlin-multiplatform roots carry their code in -android/-jvm artifacts.

deps.txt lines:  group:artifact:version      a dependency of the app
                 !group:artifact:version     force that version wherever it is asked for
                 -group:artifact             drop it (and what only it brings) from the graph
usage: tools/resolve-deps.py [tools/deps.txt] [pom.xml] [--why group:artifact]
"""
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

M2 = os.environ.get('M2_REPO', os.path.expanduser('~/.m2/repository'))
NS = '{http://maven.apache.org/POM/4.0.0}'
argv = [a for a in sys.argv[1:] if not a.startswith('--')]
why = sys.argv[sys.argv.index('--why') + 1] if '--why' in sys.argv else None
if why:
    argv.remove(why)
here = os.path.dirname(os.path.abspath(__file__))
deps_txt = argv[0] if argv else os.path.join(here, 'deps.txt')
pom_xml = argv[1] if len(argv) > 1 else os.path.join(here, '..', 'pom.xml')


def vkey(v):
    return [(0, int(p), '') if p.isdigit() else (-1, 0, p) for p in re.split(r'[.\-]', v)]


def pom_path(g, a, v):
    return '%s/%s/%s/%s/%s-%s.pom' % (M2, g.replace('.', '/'), a, v, a, v)


def fetch(coords):
    """download POMs through Maven (one call for many)"""
    need = sorted({c for c in coords if not os.path.exists(pom_path(*c))})
    if not need:
        return
    deps = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                   '<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   '</exclusion></exclusions></dependency>' % c for c in need)
    with tempfile.TemporaryDirectory() as d:
        with open(d + '/pom.xml', 'w') as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>x</groupId><artifactId>q</artifactId><version>1</version>'
                    '<dependencies>%s</dependencies></project>' % deps)
        subprocess.run(['mvn', '-B', '-q', '-fae', 'dependency:resolve', '-Dmaven.repo.local=' + M2], cwd=d,
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    for c in need:
        if not os.path.exists(pom_path(*c)):
            print('warning: no POM for %s:%s:%s' % c, file=sys.stderr)


def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


cache = {}


def parse(g, a, v):
    key = (g, a, v)
    if key in cache:
        return cache[key]
    if not os.path.exists(pom_path(g, a, v)):
        fetch([key])
    if not os.path.exists(pom_path(g, a, v)):
        cache[key] = None
        return None
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {'project.version': v, 'version': v, 'project.groupId': g, 'pom.version': v}
    dm = {}
    par = root.find(NS + 'parent')
    if par is not None:
        pp = parse(text(par, 'groupId'), text(par, 'artifactId'), text(par, 'version'))
        if pp:
            props.update(pp['props'])
            dm.update(pp['dm'])
        props['project.parent.version'] = text(par, 'version')
    pr = root.find(NS + 'properties')
    if pr is not None:
        for c in pr:
            props[c.tag.replace(NS, '')] = (c.text or '').strip()

    def sub(s):
        for _ in range(5):
            if s and '${' in s:
                s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dme = root.find(NS + 'dependencyManagement/' + NS + 'dependencies')
    for d in (dme if dme is not None else []):
        dg, da, dv = sub(text(d, 'groupId')), sub(text(d, 'artifactId')), sub(text(d, 'version'))
        if text(d, 'scope') == 'import' and text(d, 'type') == 'pom':
            ip = parse(dg, da, dv)
            for k, val in (ip['dm'] if ip else {}).items():
                dm.setdefault(k, val)
        else:
            dm[(dg, da)] = dv
    deps = []
    de = root.find(NS + 'dependencies')
    for d in (de if de is not None else []):
        dg, da = sub(text(d, 'groupId')), sub(text(d, 'artifactId'))
        dv = sub(text(d, 'version')) or dm.get((dg, da))
        if (text(d, 'scope') or 'compile') in ('test', 'provided', 'system') or text(d, 'optional') == 'true':
            continue
        ex = frozenset((sub(text(x, 'groupId')), sub(text(x, 'artifactId')))
                       for x in d.findall(NS + 'exclusions/' + NS + 'exclusion'))
        deps.append((dg, da, dv, ex))
    cache[key] = {'props': props, 'dm': dm, 'deps': deps, 'packaging': text(root, 'packaging') or 'jar'}
    return cache[key]


def lower_bound(spec):
    m = re.match(r'^[\[(]([^,\])]*)(?:,([^\])]*))?[\])]$', spec or '')
    return (m.group(1) or m.group(2)) if m else spec


roots, forced, dropped = [], {}, set()
for line in open(deps_txt):
    line = line.split('#')[0].strip()
    if not line:
        continue
    if line.startswith('-'):
        dropped.add(tuple(line[1:].split(':')[:2]))
    elif line.startswith('!'):
        g, a, v = line[1:].split(':')[:3]
        forced[(g, a)] = v
    else:
        g, a, v = line.split(':')[:3]
        roots.append((g, a, v))

chosen = {(g, a): forced.get((g, a), v) for g, a, v in roots}
changed = True
while changed:   # raise versions until nothing asks for a higher one
    changed = False
    fetch([(g, a, v) for (g, a), v in chosen.items()])
    for (g, a), v in list(chosen.items()):
        for dg, da, dv, _ in (parse(g, a, v) or {'deps': []})['deps']:
            if (dg, da) in dropped or (dg, '*') in dropped:
                continue
            want = forced.get((dg, da)) or lower_bound(dv)
            cur = chosen.get((dg, da))
            if want and (cur is None or ((dg, da) not in forced and vkey(want) > vkey(cur))):
                chosen[(dg, da)] = want
                changed = True

# keep what is reachable with the chosen versions (an older version's dependencies may be gone),
# honouring the POMs' own <exclusions> along each path
def excluded(ga, ex):
    return ga in ex or (ga[0], '*') in ex or ('*', '*') in ex


reach, seen, asked = set(), set(), {}
stack = [((g, a), frozenset()) for g, a, v in roots]
while stack:
    ga, ex = stack.pop()
    if (ga, ex) in seen:
        continue
    seen.add((ga, ex))
    reach.add(ga)
    for dg, da, dv, dex in (parse(ga[0], ga[1], chosen[ga]) or {'deps': []})['deps']:
        if (dg, da) not in dropped and (dg, '*') not in dropped and not excluded((dg, da), ex):
            asked.setdefault((dg, da), []).append('%s:%s asks %s' % (ga[1], chosen[ga], dv))
            stack.append(((dg, da), ex | dex))
if why:
    print('\n'.join(asked.get(tuple(why.split(':')[:2]), ['(a root, or not in the graph)'])))
    sys.exit(0)

lines = []
for g, a in sorted(reach):
    v = chosen[(g, a)]
    info = parse(g, a, v)
    if info is None:
        sys.exit('no POM for %s:%s:%s' % (g, a, v))
    if info['packaging'] == 'pom':   # Kotlin-multiplatform root: its -jvm artifact is in the list
        continue
    t = '<type>aar</type>' if info['packaging'] == 'aar' else ''
    lines.append('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s'
                 '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                 '</dependency>' % (g, a, v, t))
pom = open(pom_xml).read()
begin = pom.index('\n', pom.index('<!-- BEGIN resolved')) + 1
end = pom.rindex('\n', 0, pom.index('<!-- END resolved')) + 1
pom = pom[:begin] + '\n'.join(lines) + '\n' + pom[end:]
with open(pom_xml, 'w') as f:
    f.write(pom)
print('%d artifacts (%d AARs) written to %s' % (len(lines), sum('<type>aar' in l for l in lines), pom_xml))
