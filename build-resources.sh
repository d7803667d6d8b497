#!/usr/bin/env bash
# Run by Maven at generate-sources, after every AAR is copied into target/aar (the app's) and
# target/aar-test (the tests' only).
# 1. Unpacks each AAR and puts its classes into target/classes, or target/test-classes for the
#    tests' ones, where javac and surefire see them.
# 2. Compiles src/main/res with every AAR's res into R (the app's and each library's) and into
#    target/resources.ap_, the resource file that Robolectric loads.
# 3. Writes the test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
top=$(pwd)
out=$top/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

# unpack <aar file> <classes folder>: unpacks next to the file and copies in the classes
unpack() {
    aar=${1%.aar}/
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$1")
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        (cd "$2" && jar xf "$jar" && rm -rf META-INF)
    done
}
for file in "$out"/aar-test/*.aar; do
    unpack "$file" "$out/test-classes"
done

res_args=(-S src/main/res)
packages=()
for file in "$out"/aar/*.aar; do
    unpack "$file" "$out/classes"
    if [ -d "$aar"res ]; then
        res_args+=(-S "$aar"res)
    fi
    if [ -s "$aar"R.txt ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.dorvoro.stephenworldtravels
EOF
