#!/usr/bin/env bash
# Build step run by the pom (antrun, generate-sources) after it copied the AARs to
# target/aar/main and target/aar/test: unpacks each AAR, puts its classes on the main or test
# class path, makes R (for the app, com.worldcup.fifa2018 and each library with resources) and
# the resource APK with aapt, and tells Robolectric where they are.
set -euo pipefail
target=$1 framework=$2
res=(-S src/main/res)
packages=com.worldcup.fifa2018
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  case $aar in */aar/main/*) out=$target/classes ;; *) out=$target/test-classes ;; esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ "$out" = "$target/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
  --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.weldevio.example.fifafinal
PROPS
