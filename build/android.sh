#!/bin/bash
# Unpacks the AARs that Maven copied (their classes onto the class paths, their resources for aapt),
# then lets Debian's aapt make R for the app and the libraries, and the resource APK Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/test/*.aar; do
  name=$(basename "$aar" .aar) dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
  fi
  out=$t/test-classes
  [ -f "$t/aars/main/$name.aar" ] && out=$t/classes
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "$OLDPWD/$j")
  done
  rm -rf $out/META-INF
  if [ -f "$t/aars/main/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -S src/main/res "${res[@]}" "${assets[@]}"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=jalvovo.eallfiletra.nsferdata
PROPS
