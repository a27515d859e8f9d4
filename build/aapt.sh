#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R (app and libraries) and the
# resource package Robolectric reads, with Debian's aapt.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r $T/test-config/com/android/tools
res=(); pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
for d in $T/aar/*/; do
  name=$(basename "$d")
  dest=$T/classes; [[ "$name" == *.monitor ]] && dest=$T/test-aar-classes
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unzipped" ]; then
    unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; touch "$d/.unzipped"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$name" != *.monitor ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r \
  ${extra:+--extra-packages $extra} -F $T/resources.ap_
B=$(pwd)
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=com.melvalin.astonenglish
P
