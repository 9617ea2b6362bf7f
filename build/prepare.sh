#!/usr/bin/env bash
# Called by Maven in generate-sources (after the sources are copied into target/src):
# unpacks each AAR's classes.jar (and libs/*.jar) into target/classes and its res/ into target/aar/<name>/,
# then runs Debian's aapt over src/main/res and the AARs' res, which writes R for the app package and every
# other package whose R is used, and the resource apk that Robolectric reads (src/test/resources/.../test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/aar $T/aapt $T/generated-sources/aapt
FW=/usr/share/android-framework-res/framework-res.apk
[ -s $T/framework-attrs.txt ] || aapt dump resources $FW | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z_]*\).*#\1#p' | sort -u > $T/framework-attrs.txt
S_ARGS=(-S src/main/res)
PKGS=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    [ -d "$d/res" ] && python3 build/fix-aar-res.py "$d/res" $T/framework-attrs.txt
    touch "$d/.done"
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the other packages whose R the code imports
while read -r p; do [ -n "$p" ] && PKGS+=("$p"); done < build/r-packages.txt
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I $FW -J $T/generated-sources/aapt -F $T/aapt/resources.ap_ \
  --extra-packages "$EXTRA"
python3 build/fw-attrs.py $T/generated-sources/aapt
