#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes into target/classes, and links their res/ with src/main/res into R and the
# resource apk that Robolectric reads (target/resources.ap_).
set -euo pipefail
top=$PWD
t=$top/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=
for a in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$t/classes" && jar xf "$j"); fi
    done
    rm -rf "$t/classes/META-INF"
    if [ -d "$d/res" ]; then
        # aapt v1 reads neither <id name="x"/> nor a format on an android: attr in a styleable.
        find "$d/res" -name '*.xml' -exec perl -pi -e \
            's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
             s/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/$1/g;
             s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g' {} +
        res+=(-S "$d/res")
        pkgs+=${pkgs:+:}$(perl -0ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
    fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" "${assets[@]}" \
    -J "$t/generated-sources/r" \
    --custom-package app.photo.editor.photoeditor --extra-packages "$pkgs" \
    -F "$t/resources.ap_"
