#!/bin/bash
# Unzips the AARs that Maven copied to target/aars, puts their classes in target/classes and runs aapt once:
# R for the app and each library (one set of ids) and target/resources.ap_, the resources that Robolectric loads.
set -e
cd target
res=() packages=()
mkdir -p aar generated-sources/r
for aar in aars/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
