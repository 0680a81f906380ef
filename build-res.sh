#!/usr/bin/env bash
# Unpacks every AAR (copied to target/aar) and puts it on the class path and compiles the resources with Debian's aapt:
# R.java for the app and for each AAR package with resources, target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T="${1:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for file in "$T"/aar/*.aar; do
  aar="$T/aar/$(basename "$file" .aar)"
  [ -d "$aar" ] || unzip -oq "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -oq "$aar/classes.jar" -d "$T/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -oq "$jar" -d "$T/classes"; done
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_" || [ -n "${ALLOW_RES_FAIL:-}" ]
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=com.vr9.cv62.tvl
PROPS
