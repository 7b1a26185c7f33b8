#!/usr/bin/env bash
# Puts each AAR's classes on the class path and makes R and the resource APK with Debian's aapt.
set -e
cd target
mkdir -p classes r test-classes/com/android/tools
args=() packages=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
  if [ -n "$(find "$dir/res" -type f 2>/dev/null)" ]; then
    sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' "$dir"/res/values/values.xml 2>/dev/null || true
    args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${args[@]}" \
  -A ../src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F malayalam.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/malayalam.ap_" \
  "$(cd ..; pwd)/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
