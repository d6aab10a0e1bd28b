#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources: unpacks the AARs that Maven copied into $1,
# puts their classes into target/classes, and compiles the app's resources together with theirs and
# the splash package's into R classes and a resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=(org.devio.rn.splashscreen)
for aar in "$1"/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d"
    unzip -q "$aar" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$t/classes"
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name="x"/> in values files.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' {} +
        res+=(-S "$d/res")
    fi
done
# The splash package's refs.xml only points launch_screen at the layout that the app gives.
rm -rf "$t/splash-res"
cp -r node_modules/react-native-splash-screen/android/src/main/res "$t/splash-res"
rm "$t/splash-res/values/refs.xml"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -S "$t/splash-res" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.selsanor.maismateus
PROPS
