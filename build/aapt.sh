#!/bin/bash
# Puts AAR code on the class path and generates R with aapt. Arg: the Maven build directory.
set -euo pipefail
BUILD=${1:-target}
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
CLASSES=$BUILD/classes
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$GEN" "$CLASSES"

res_args=()
pkgs=()
for a in "$AARS"/*.aar; do
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
        rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
    done
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
rm -f "$BUILD/resources.ap_"
log=$BUILD/aapt.log
rc=0
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$GEN" -F "$BUILD/resources.ap_" \
    ${extra:+--extra-packages "$extra"} >"$log" 2>&1 || rc=$?
grep -v -e 'nothing matches overlay file' -e 'skipping hidden file' "$log" || true
exit $rc
