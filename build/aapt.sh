#!/bin/bash
# Unpacks the aars that Maven copied, puts their classes on the class path (the support
# library's into target/classes, the test ones' into target/test-classes), and has Debian's
# aapt compile the app's resources with theirs into R.java and a resource apk for Robolectric.
# Usage: build/aapt.sh <aar dir> <target dir> <framework-res.apk>
set -e
aars=$1; target=$2; framework=$3
res=(-S src/main/res); packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    case $(basename "$aar") in
        androidx.test*) classes=$target/test-classes ;;
        *) classes=$target/classes
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)) ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=lanrono.ddgg.lucky
PROPS
