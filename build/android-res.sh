#!/usr/bin/env bash
# Build step (Maven generate-sources): puts each AAR's classes on the class path (target/classes), makes R with
# Debian's aapt for the app and the libraries, and packages all resources into the apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/aar-res $T/test-classes/com/android/tools

for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d" && rm -rf "$d/jni"; }
done

res_args=() pkgs=()
for aar in $T/aars/*/; do
  name=$(basename "$aar")
  if [ -f "$aar/classes.jar" ] && [ ! -f "$T/classes/.aar-$name" ]; then
    (cd $T/classes && unzip -qo "../../$aar/classes.jar") && touch "$T/classes/.aar-$name"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    if [ ! -d "$T/aar-res/$name" ]; then
      cp -r "$aar/res" "$T/aar-res/$name"
      python3 build/filter-res.py "$T/aar-res/$name"
    fi
    res_args+=(-S "$T/aar-res/$name")
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

pkgs+=(com.telneria.playersdk)  # the player library of the tree uses its own R
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f --auto-add-overlay --no-version-vectors -m \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I $FW --extra-packages "$extra" -F $T/app-resources.ap_

# android:lStar (0x01010647, API 31) was dropped from the library res for aapt 1; the framework that
# Robolectric runs has it, so it goes back, in id order, into the styleable that androidx.core's
# ColorStateListInflaterCompat reads (R.styleable.ColorStateListItem_android_lStar).
python3 - $T/generated-sources/r <<'PY'
import os, re, sys
for d, _, fs in os.walk(sys.argv[1]):
    for f in fs:
        p = os.path.join(d, f)
        s = open(p, encoding='utf-8').read()
        m = re.search(r'ColorStateListItem = \{\s*([^}]*)\}', s)
        if f != 'R.java' or not m or 'ColorStateListItem_android_lStar' in s:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-f]+', m.group(1))]
        ids = sorted(ids + [0x01010647])
        at = ids.index(0x01010647)
        s = s.replace(m.group(0), 'ColorStateListItem = {\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        }')
        s = re.sub(r'(ColorStateListItem_\w+ = )(\d+);', lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= at)) + ';', s)
        s = s.replace('public static final int ColorStateListItem_android_alpha',
                      'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha' % at)
        open(p, 'w', encoding='utf-8').write(s)
PY

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app-resources.ap_
android_custom_package=com.zensatro.chinatv.iptv
PROPS
