#!/usr/bin/env bash
# Maven runs this in generate-sources (see pom.xml):
#  1. unpacks each AAR that copy-dependencies put in target/aars (target/test-aars for tests):
#     its classes.jar and libs/*.jar into target/classes (target/test-classes), its res for aapt;
#  2. makes R for the app and each library package, and target/resources.ap_ for Robolectric, with Debian's aapt;
#  3. lays out target/src-included: src/main/java less the files build-excludes.txt lists.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar-folder classes-folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      rm -rf "$d/jar" && unzip -q -o "$jar" -d "$d/jar"
      # two libraries may ship the same module file name (rxbinding 3 and 4): keep each under its own name
      for m in "$d"/jar/META-INF/*.kotlin_module; do
        [ -f "$m" ] && mv "$m" "$d/jar/META-INF/$(basename "$d")-$(basename "$jar" .jar)-$(basename "$m")"
      done
      cp -a "$d/jar/." "$2/" && rm -rf "$d/jar"
    done
  done
  rm -f "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}
rm -rf $T/aar $T/generated-sources/r $T/src-included
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

# aapt v1 reads res written for aapt2 once these are rewritten
res_args=() packages=()
for d in $T/aar/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  python3 - "$d/res" <<'PY'
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob('*.xml'):
    t = f.read_text(encoding='utf-8')
    if f.parent.name.startswith('values'):
        t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<declare-styleable.*?</declare-styleable>', lambda s: re.sub(
            r'<attr\b[^>]*', lambda a: re.sub(r'\s+format="[^"]*"', '', a.group(0)) if 'name="android:' in a.group(0) else a.group(0),
            s.group(0)), t, flags=re.S)
    else:
        t = t.replace('"@id/', '"@+id/')
    f.write_text(t, encoding='utf-8')
PY
  res_args+=(-S "$d/res")
  packages+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the libraries' assets too (threetenabp's time zone data)
for d in $T/aar/*/assets; do [ -d "$d" ] && assets+=(-A "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_

# the sources the build compiles
excludes=$(mktemp)
grep -v '^#' build-excludes.txt | sed '/^\s*$/d' | sort > "$excludes" || true
find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - "$excludes" | while read -r f; do
  mkdir -p "$T/src-included/$(dirname "${f#src/main/java/}")"
  ln -s "$PWD/$f" "$T/src-included/${f#src/main/java/}"
done
rm -f "$excludes"
