#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks every AAR's classes onto the class path, links the app's
# resources with the AARs' through aapt (making each R class), builds the stand-in native libraries and tells
# Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T"; exec 9>"$T/.prepare.lock"; flock 9
rm -rf "$T/aar-x" "$T/r.tmp"; mkdir -p "$T/aar-x" "$T/classes" "$T/r.tmp" "$T/generated-sources/r" "$T/native" "$T/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=(app app.ads)
for aar in "$T"/aars/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r.tmp" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm -rf "$T/generated-sources/r" && mv "$T/r.tmp" "$T/generated-sources/r"
for c in stubs/native/*.c; do [ -f "$c" ] && gcc -shared -fPIC -o "$T/native/lib$(basename "$c" .c).so" "$c"; done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
