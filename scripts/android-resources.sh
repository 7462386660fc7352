#!/usr/bin/env bash
# Puts the AAR libraries on the class path and makes R with Debian's aapt (Maven has no AAR support).
# Each AAR in target/aar is unpacked; its classes go to target/classes. One aapt run links the
# app's manifest and res with every AAR's res against the framework APK given as $1, writes the
# R classes and target/resources.apk (which Robolectric loads), and the R classes are compiled.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
out=target/aar-unpacked
rm -rf "$out" target/r-java
mkdir -p "$out" target/classes target/r-java
res_dirs=()
packages=()
for aar in target/aar/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads ids only in the <item type="id"> form.
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g'
        res_dirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" -J target/r-java --extra-packages "$extra" -F target/resources.apk
javac -nowarn -d target/classes $(find target/r-java -name R.java)
