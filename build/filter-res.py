# Build step: rewrites a copy of a library's res so that Debian's aapt 1 (Android 10 framework) links it.
# <id> tags become <item type="id">, <macro>s are expanded where used, attributes listed twice in one
# styleable are kept once (framework ones without a format), android:lStar (API 31) is dropped and
# layouts may name an id before the view that declares it.
import os, re, shutil, sys

root = sys.argv[1]
for d in os.listdir(root):  # resources for API 30 and later name framework resources that Android 10 lacks
    if re.search(r'-v(3\d|[4-9]\d)\b', d):
        shutil.rmtree(os.path.join(root, d))
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()

def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr [^>]*name="([^"]+)"', line)
        line = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

for f in files:
    s = old = open(f, encoding='utf-8').read()
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(3):
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_styleable, s, flags=re.S)
    s = re.sub(r'\n[^\n]*android:lStar[^\n]*', '', s)
    if os.path.basename(os.path.dirname(f)).startswith('layout'):
        s = s.replace('"@id/', '"@+id/')
    if s != old:
        open(f, 'w', encoding='utf-8').write(s)
