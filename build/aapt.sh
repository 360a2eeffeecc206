#!/bin/bash
# Packages the manifest, res/ and assets/ with Debian's aapt, with the resources of the AARs that the
# app uses, and writes R classes for the app and each AAR package; Robolectric reads the result.
set -e
t=$1; fw=${2:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$t/aar/x" "$t/aar/res"; mkdir -p "$t/aar/x" "$t/aar/res" "$t/generated-sources/r"
S=""; P=""
for a in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  n=$(basename "$a" .aar); d="$t/aar/x/$n"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case "$a" in */test/*) out="$t/test-classes";; *) out="$t/classes";; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  case "$a" in */test/*) continue;; esac
  P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  if [ -d "$d/res" ]; then
    # aapt reads the older form of ids, and knows no attributes newer than its framework
    cp -r "$d/res" "$t/aar/res/$n"; S="$S -S $t/aar/res/$n"
  fi
done
find "$t/aar/res" -name '*.xml' | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d'
aapt package -f -m --auto-add-overlay --extra-packages "${P#:}" -J "$t/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -I "$fw" -F "$t/resources.ap_"
mkdir -p "$t/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=com.dalvidex.upkey\n' "$t/resources.ap_" \
  > "$t/classes/com/android/tools/test_config.properties"
