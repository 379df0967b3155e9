#!/usr/bin/env bash
# Links src/main/res (and the unpacked AARs' res) with Debian's aapt into R.java for com.BridaNix and for every
# library package, and into the resource package that Robolectric reads; puts the AARs' classes on the class path.
set -euo pipefail
T=$1; cd "$(dirname "$0")"
A=$T/aar
for f in "$A"/*.aar; do d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"; done
res=(-S src/main/res); pkgs=()
for d in "$A"/*/; do
  n=$(basename "$d")
  [ "$n" = monitor ] && continue
  [ -d "$d/res" ] && [ "$n" != support-compat ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in ""|androidx.cardview|androidx.lifecycle.viewmodel.savedstate) ;; *) pkgs+=("$p") ;; esac
done
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
if [ ! -e "$A/.classes" ]; then
  for d in "$A"/*/; do
    out=$T/classes; [ "$(basename "$d")" = monitor ] && out=$T/test-classes
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  done
  touch "$A/.classes"
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.BridaNix
P
