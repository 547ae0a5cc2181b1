#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (and target/test-aar), puts their classes on the
# class path (target/classes, target/test-classes) and runs Debian's aapt to make R for the app, the
# engine and each AAR package, plus target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r" src/main/assets
res_args=()
packages="com.dorralia.tgengine"
unpack() { # $1 folder of AARs, $2 classes folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d="$T/aar-x/$(basename "$aar" .aar)"
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
        fi
        if [ -f "$d/classes.jar" ]; then
            unzip -q -o "$d/classes.jar" -d "$2"
        fi
        for jar in "$d"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ "$2" = "$T/classes" ]; then
            if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
                res_args+=(-S "$d/res")
            fi
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
            [ -n "$pkg" ] && packages="$packages:$pkg"
        fi
    done
}
unpack "$T/aar" "$T/classes"
unpack "$T/test-aar" "$T/test-classes"
find "$T/classes" "$T/test-classes" -name 'module-info.class' -delete
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
