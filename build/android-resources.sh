#!/usr/bin/env bash
# Maven's generate-sources step: puts each AAR's classes on the class path and links the app's and
# the AARs' resources with aapt into R classes and the resource apk that Robolectric reads.
set -euo pipefail
T=$1
P=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$T/aar/x/$name" ] && continue
  unzip -qo "$aar" -d "$T/aar/x/$name"
  out=$T/classes
  [ -e "$T/aar/main/$name.aar" ] || out=$T/test-classes
  [ -f "$T/aar/x/$name/classes.jar" ] && unzip -qo "$T/aar/x/$name/classes.jar" -d "$out" -x 'META-INF/*'
  [ "$out" = "$T/classes" ] || continue
  [ -d "$T/aar/x/$name/res" ] && res+=(-S "$T/aar/x/$name/res")
  if [ -s "$T/aar/x/$name/R.txt" ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$T/aar/x/$name/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${res[@]}" \
  -A "$P/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$T/resources.apk
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_custom_package=com.lanvotix.bd.apk
CONF
