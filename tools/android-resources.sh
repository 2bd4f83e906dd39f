#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks every AAR that the build resolved,
# puts its classes into target/classes, and links the app's resources with theirs through
# Debian's aapt, which writes the R classes and target/res.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar
gen=target/generated-sources/r
mkdir -p "$out" "$gen" target/classes target/test-classes/com/android/tools
res=()
packages=()
for aar in $(tr ':' '\n' < target/aars.txt); do
    dir=$out/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
        fi
        # aapt 1 does not know the <id name="x"/> shorthand.
        find "$dir" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" --extra-packages "$extra" -J "$gen" -F target/res.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/res.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bralevia.setcallertune
PROPS
