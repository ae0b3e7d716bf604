#!/usr/bin/env bash
# Android build step that Maven has no plugin for here: unpacks the AARs that Maven resolved
# (listed by maven-dependency-plugin in target/aars.txt and target/test-aars.txt), compiles their
# res and src/main/res with Debian's aapt2, links them against framework-res.apk into
# target/resources.apk, writes R.java for the app and each library package, and puts each AAR's
# classes.jar on the class path by unpacking it into target/classes (test AARs: target/test-classes).
# Robolectric finds the linked resources through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
flat=$target/aapt
rm -rf "$aars" "$flat" "$target/generated-sources/r"
mkdir -p "$aars" "$flat" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

packages=()
links=()
unpack() { # $1: file listing AARs, ':'-joined; $2: where their classes go
    local f name dir package
    for f in $(tr ':' ' ' < "$1"); do
        name=$(basename "$f" .aar)
        dir=$aars/$name
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$f")
        [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            packages+=("$package")
            aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
            links+=(-R "$flat/$name.zip")
        fi
    done
}
unpack "$target/aars.txt" "$target/classes"
unpack "$target/test-aars.txt" "$target/test-classes"

aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
# the app's own resources last: a later overlay wins over a library's resource of the same name
aapt2 link -o "$target/resources.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay --extra-packages "$extra" --java "$target/generated-sources/r" \
    "${links[@]}" -R "$flat/app.zip"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dranolio.app
PROPS
