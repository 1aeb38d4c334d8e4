#!/usr/bin/env bash
# Unpacks the AARs into target/classes and runs aapt over src/main/res plus every AAR's res/.
set -euo pipefail
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  x "$aar" "$d"
  [ ! -f "$d/classes.jar" ] || x "$d/classes.jar" "$T/classes"
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*"[[:space:]]+(name="android:)/<attr \1/g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" ${extra:+--extra-packages "$extra"}
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/resources.ap_"
  echo "android_custom_package=com.evdedex.lpdatepicker"
} > "$T/test-classes/com/android/tools/test_config.properties"
