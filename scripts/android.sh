#!/bin/sh
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that Maven copied into
# target/aars, puts their classes on the class path, makes R and the resources apk with Debian's
# aapt, and writes BuildConfig. Arguments: the build directory and the API base URL.
set -e
target="$1"
base_url="$2"
root="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/android"
mkdir -p "$gen/com/briberel/mobile" "$target/classes" "$target/test-classes"

unpack() { # $1: main|test, $2: classes folder
    for aar in "$target/aars/$1"/*.aar; do
        name=$(basename "$aar" .aar)
        out="$target/aar/$1/$name"
        [ -f "$out/.done" ] && continue
        rm -rf "$out" && mkdir -p "$out"
        (cd "$out" && jar xf "$aar")
        for jar in "$out/classes.jar" "$out"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$2" && jar xf "$jar")
        done
        rm -rf "$2/META-INF/MANIFEST.MF"
        touch "$out/.done"
    done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

# Library resources, with the two fix-ups this aapt needs: <id name=…/> as an item, no android:lStar.
res_args=""
packages=""
for dir in "$target"/aar/main/* "$target"/aar/test/*; do
    [ -d "$dir/res" ] || continue
    [ -n "$(ls -A "$dir/res")" ] || continue
    fixed="$target/aar-res/$(basename "$dir")"
    if [ ! -d "$fixed" ]; then
        mkdir -p "$fixed" && cp -r "$dir/res/." "$fixed/"
        find "$fixed" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
            -e 's/android:lStar="[^"]*"//g' -e '/android:lStar/d' {} +
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    res_args="$res_args -S $fixed"
    packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
    $res_args --extra-packages "${packages#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.apk"

cat > "$gen/com/briberel/mobile/BuildConfig.java" <<JAVA
package com.briberel.mobile;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.briberel.mobile";
    public static final String API_BASE_URL = "$base_url";
}
JAVA
