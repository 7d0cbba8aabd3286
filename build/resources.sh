#!/usr/bin/env bash
# Makes R (the app's, and one for each AAR package whose R.txt is not empty) and the compiled resources with
# Debian's aapt, then tells Robolectric where they are (com/android/tools/test_config.properties).
# $1: framework-res.apk to compile against.
set -eu
cd "$(dirname "$0")/.."
root=$(pwd)
out=$root/target
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=() pkgs=()
for d in build/aars/target/exploded/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$1" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.beltatix.bigdata
PROPS
