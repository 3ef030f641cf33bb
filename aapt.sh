#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the AARs that copy-dependencies left in
# target/aars on the class path, has Debian's aapt make R for the app and each library and the
# resource apk, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=""
pkgs=""
rm -rf "$t/aar"
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p "$out"
    for a in "$t/aars/$scope"/*.aar; do
        [ -e "$a" ] || continue
        [ $scope = test ] && [ -e "$t/aars/main/$(basename "$a")" ] && continue
        d=$t/aar/$(basename "$a" .aar)
        mkdir -p "$d"
        unzip -qo "$a" -d "$d"
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qo "$j" -d "$out"
        done
        [ -d "$d/res" ] && res="$res -S $d/res"
        [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    done
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${pkgs#:}" -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$t/resources.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
