#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (and target/aar-test), puts their classes on the
# class path (target/classes, target/test-aar-classes) and runs Debian's aapt over the app's resources
# and every AAR's res/ to write R.java for each package and the binary resources Robolectric reads.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
# "--r DIR": only write R.java into DIR (a quick check of resources), nothing else
ronly="${1:-}"; rdir="${2:-}"
if [ "$ronly" != "--r" ]; then
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/aar-x" "$t/generated-sources/r"
unpack() { # $1 aar dir, $2 classes dir
    for f in "$1"/*.aar; do
        [ -e "$f" ] || continue
        d="$t/aar-x/$(basename "$f" .aar)"
        if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
            rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
        fi
        [ -f "$d/classes.jar" ] && (cd "$2" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ])
        if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$2" && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]); done; fi
    done
}
unpack "$t/aar" "$t/classes"
[ -d "$t/aar-test" ] && for f in "$t"/aar-test/*.aar; do [ -e "$t/aar/$(basename "$f")" ] && rm -f "$f"; done
unpack "$t/aar-test" "$t/test-aar-classes"
fi

res=(-S "$base/src/main/res")
pkgs=()
for f in "$t"/aar/*.aar; do
    d="$t/aar-x/$(basename "$f" .aar)"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
if [ "$ronly" = "--r" ]; then
    exec aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" --extra-packages "$extra"
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"
mkdir -p "$t/classes/com/android/tools"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bt17.gamebox
PROPS
