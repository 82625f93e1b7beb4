#!/usr/bin/env bash
# Unpacks the AndroidX and ButterKnife AARs that Maven copied to target/aars, puts their classes
# into target/classes, runs Debian's aapt over the app's and every AAR's resources (R classes and
# the resource apk), and writes the test_config.properties that Robolectric reads.
# Usage: tools/aapt.sh <project dir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1
out=$2
framework=$3

rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/assets"

resdirs=()
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt1 does not know aapt2's <id name="x"/> shorthand
        find "$dir/res" -name '*.xml' -path '*values*' \
            -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    --extra-packages "$extra" \
    -A "$out/assets" \
    -J "$out/generated-sources/r" \
    -F "$out/resources.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.solvimex.bedding.tranquil
EOF
