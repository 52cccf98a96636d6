#!/usr/bin/env bash
# Compiles the app's resources with the AARs' (Debian's aapt v1), writes and compiles the R classes,
# and unpacks the AARs' classes for javac, kotlinc and Robolectric.
# Usage: android-res.sh BASEDIR TARGET APP_PACKAGE EXTRA_R_PACKAGES FRAMEWORK_RES JAVA_HOME
set -euo pipefail
base=$1; target=$2; app=$3; extra=$4; framework=$5; jhome=$6
stamp=$target/aapt/.stamp
inputs=("$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$base/src/main/assets" "$base/pom.xml"
        "$base/scripts/android-res.sh" "$target/aar/main.txt" "$target/aar/test.txt")
if [ -f "$stamp" ] && [ -z "$(find "${inputs[@]}" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$target/aapt" "$target/generated-sources/r" "$target/android-classes"
mkdir -p "$target/aapt/ids-res/values" "$target/aapt/assets" "$target/generated-sources/r" "$target/android-classes"

# unzip the AARs, in class-path order
unpack() { # list-file -> prints unpacked dirs
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    d=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      # aapt2-only forms that aapt v1 rejects
      [ ! -d "$d/res" ] || find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g'
    fi
    echo "$d"
  done
}
mapfile -t main_aars < <(unpack "$target/aar/main.txt")
mapfile -t test_aars < <(unpack "$target/aar/test.txt")

res_args=(); pkgs=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
for d in "${main_aars[@]}"; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$app" ] && pkgs+=("$p")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$target/aapt/assets/"
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/aapt/assets/"

# every id: the AARs' R.txt and the app's layouts (aapt v1 rejects @id/x before @+id/x)
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  { for d in "${main_aars[@]}"; do [ -f "$d/R.txt" ] && awk '$1=="int" && $2=="id" {print $3}' "$d/R.txt"; done
    [ -d "$base/src/main/res" ] && { grep -rhoE "@\+?id/[A-Za-z0-9_]+" "$base/src/main/res" || true; } | sed -E "s#@\+?id/##"
  } | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > "$target/aapt/ids-res/values/ids.xml"
res_args+=(-S "$target/aapt/ids-res")

all_pkgs=$( (printf '%s\n' "${pkgs[@]}"; echo "$extra" | tr ':' '\n') | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id --no-crunch --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$target/aapt/assets" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$all_pkgs" -F "$target/aapt/resources.ap_"

# R classes that the first commit holds with fixed ids are not generated again
drop_class() { # R.java nested-class
  python3 - "$1" "$2" <<'PY'
import re, sys
path, name = sys.argv[1], sys.argv[2]
src = open(path).read()
m = re.search(r'\n    public static final class %s \{' % name, src)
if m:
    end = src.index('\n    }\n', m.end()) + len('\n    }\n')
    open(path, 'w').write(src[:m.start()] + '\n' + src[end:])
PY
}
for f in $(find "$base/src/main/java" "$base/stubs" -name 'R$*.java' 2>/dev/null); do
  pkg=$(sed -n 's/^package \([^;]*\);.*/\1/p' "$f" | head -1)
  cls=$(basename "$f" .java); cls=${cls#R\$}
  r=$target/generated-sources/r/$(echo "$pkg" | tr . /)/R.java
  [ -f "$r" ] && drop_class "$r" "$cls"
done

"$jhome/bin/javac" --release 8 -nowarn -encoding UTF-8 -d "$target/android-classes" \
  $(find "$target/generated-sources/r" -name '*.java')
for d in "${main_aars[@]}"; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/android-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$target/android-classes"; done
done
mkdir -p "$target/classes" "$target/test-classes"
cp -alf "$target/android-classes/." "$target/classes/"
for d in "${test_aars[@]}"; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/test-classes"
done
touch "$stamp"
