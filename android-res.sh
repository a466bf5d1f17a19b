#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
#
# Turns the AAR dependencies that Maven resolved into
#   - class files on the class path: classes.jar + libs/*.jar of each AAR are unzipped into
#     target/classes (compile/runtime AARs) or target/test-classes (test-only AARs);
#   - aapt (v1) input: app res first, then every AAR's res/ in Maven's class-path order;
#   - a merged AndroidManifest.xml (app + AAR manifests, Google's manifest-merger);
# then runs aapt once: R.java for the app package and, via --extra-packages, for every AAR
# package whose classes use their own R, plus the resources apk that Robolectric loads.
#
# Inputs (environment):
#   BASEDIR, TARGET     project.basedir, project.build.directory
#   FRAMEWORK_RES       framework-res.apk to link against (Debian: API 29)
#   MAIN_AARS, ALL_AARS files written by maven-dependency-plugin:build-classpath
#                       (compile+runtime AARs / all AARs incl. test), ':'-separated paths
#   JAVA, MERGER_CP     java binary and class path of com.android.tools.build:manifest-merger
#                       (MERGER_CP empty: the app manifest is used as it is)
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${FRAMEWORK_RES:?}" "${MAIN_AARS:?}" "${ALL_AARS:?}"
JAVA=${JAVA:-java}
MERGER_CP=${MERGER_CP:-}

AARS=$TARGET/aar                      # unzipped AARs, one folder each
GEN=$TARGET/generated-sources/r       # R.java files (a source root, see build-helper)
WORK=$TARGET/aapt
IDS=$WORK/ids                         # generated values/ids.xml
APK=$WORK/resources.ap_               # resources apk (Robolectric: android_resource_apk)
MERGED_MANIFEST=$WORK/AndroidManifest.xml   # (Robolectric: android_merged_manifest)
APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

# API level of the framework-res.apk aapt links against (Debian's: 29). Resource folders for
# a newer API (-v30, -v31, ...) may use attributes/colors it lacks: they are dropped.
FRAMEWORK_API=$(aapt dump badging "$FRAMEWORK_RES" | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")

mkdir -p "$AARS" "$WORK" "$IDS/values" "$TARGET/classes" "$TARGET/test-classes"

aar_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }   # one AAR path a line (the file has no final newline)

fix_res() { # make AGP/aapt2-era library resources acceptable to aapt v1
  local res=$1/res
  [ -d "$res" ] || return 0
  # (a) folders for an API newer than the framework we link against
  for d in "$res"/*-v[0-9]*; do
    [ -d "$d" ] || continue
    local v=${d##*-v}
    if [[ $v =~ ^[0-9]+$ ]] && [ "$v" -gt "$FRAMEWORK_API" ]; then rm -rf "$d"; fi
  done
  # (b) <attr name="android:x" format="..."/> in a declare-styleable re-defines a framework
  #     attribute: "Attribute "android:x" has already been defined" -> drop the format
  # (c) <dimen name="x">30%</dimen>: "Fraction types not allowed" -> <item type="dimen" format="fraction">
  # (d) <id name="x"/> (aapt2 only): "Found tag id where item is expected" -> <item type="id">
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="\1"/g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
}

unpack() { # aar -> its folder (unzipped and fixed again only when the aar changed)
  # folder name: last groupId segment + file name, e.g. materialratingbar_library-1.4.0
  # (the local repository path is group/path/artifactId/version/artifactId-version.aar)
  local aar=$1 dir
  dir=$AARS/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")_$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fix_res "$dir"
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

copy_classes() { # aar-folder dest
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

manifest_package() { # package="..." of the <manifest> element, comments removed
  tr '\n' ' ' < "$1" | sed -E 's/<!--([^-]|-[^-])*-->//g' \
    | sed -nE 's/.*<manifest[^>]*[[:space:]]package="([^"]+)".*/\1/p'
}

uses_own_r() { # aar-folder package: do the AAR's classes reference <package>.R$<type>?
  local n
  [ -f "$1/classes.jar" ] || return 1
  # no grep -q: with pipefail the SIGPIPE it gives unzip would read as "no"
  n=$(unzip -p "$1/classes.jar" '*.class' 2>/dev/null | grep -acF "${2//.//}/R\$" || true)
  [ "${n:-0}" -gt 0 ]
}

# ---- 1. unzip the AARs, classes onto the class path -------------------------------------------
MAIN_DIRS=() TEST_DIRS=()
MAIN_LIST=$(aar_list "$MAIN_AARS")
while read -r aar; do MAIN_DIRS+=("$(unpack "$aar")"); done <<< "$MAIN_LIST"
while read -r aar; do
  grep -qxF "$aar" <<< "$MAIN_LIST" || TEST_DIRS+=("$(unpack "$aar")")
done < <(aar_list "$ALL_AARS")
for d in "${MAIN_DIRS[@]}"; do copy_classes "$d" "$TARGET/classes"; done
for d in "${TEST_DIRS[@]+"${TEST_DIRS[@]}"}"; do copy_classes "$d" "$TARGET/test-classes"; done

# ---- 2. merged manifest -------------------------------------------------------------------------
APP_PACKAGE=$(manifest_package "$APP_MANIFEST")
LIB_MANIFESTS=()
for d in "${MAIN_DIRS[@]}"; do [ -f "$d/AndroidManifest.xml" ] && LIB_MANIFESTS+=("$d/AndroidManifest.xml"); done
if [ -n "$MERGER_CP" ]; then
  "$JAVA" -cp "$MERGER_CP" com.android.manifmerger.Merger \
    --main "$APP_MANIFEST" \
    --libs "$(IFS=:; echo "${LIB_MANIFESTS[*]}")" \
    --property PACKAGE="$APP_PACKAGE" \
    --log WARNING \
    --out "$MERGED_MANIFEST"
else
  cp "$APP_MANIFEST" "$MERGED_MANIFEST"
fi

# ---- 3. aapt ------------------------------------------------------------------------------------
RES_ARGS=(-S "$APP_RES")
[ -d "${STUB_RES:-}" ] && RES_ARGS+=(-S "$STUB_RES")   # stand-ins' resources (stubs/res)
RES_ARGS+=(-S "$IDS")
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
PACKAGES=()
for d in "${MAIN_DIRS[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] \
       && ! grep -qxF "$pkg" <<< "$(printf '%s\n' "${PACKAGES[@]+"${PACKAGES[@]}"}")" \
       && uses_own_r "$d" "$pkg"; then
      PACKAGES+=("$pkg")
    fi
  fi
  # aapt v1 takes several -A; on a name clash the first (the app's) wins, with a warning
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); fi
done

# aapt v1 resolves @id/x only once x is declared (a forward @id/x in a layout fails), and a
# <public type="id"> must be declared in values: declare every @+id of every res folder up front.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  printf '%s\n' "${RES_ARGS[@]}" | grep -v '^-S$' | grep -vxF "$IDS" \
    | { xargs -d '\n' grep -rhoE '@\+id/[A-Za-z0-9_.]+' 2>/dev/null || true; } \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"

EXTRA=$(IFS=:; echo "${PACKAGES[*]+"${PACKAGES[*]}"}")
rm -rf "$GEN"; mkdir -p "$GEN"
CMD=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$MERGED_MANIFEST"
  -I "$FRAMEWORK_RES"
  "${RES_ARGS[@]}"
  "${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"}"
  -J "$GEN"
  ${EXTRA:+--extra-packages "$EXTRA"}
  -F "$APK")
printf '%q ' "${CMD[@]}" > "$WORK/aapt-command.txt"; echo >> "$WORK/aapt-command.txt"
# some libraries' PNGs make libpng warn about colour profiles: drop those lines
"${CMD[@]}" 2> >(grep -v 'libpng warning: iCCP' >&2)
