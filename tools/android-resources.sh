#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks the AARs that Maven copied into <build>/aars,
# puts their classes in <build>/aar-classes, and has Debian's aapt write R for the app and
# for every library with resources, and the binary resource package Robolectric reads.
set -euo pipefail
out=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
for scope in main test; do
  classes=$out/aar-classes/$scope
  mkdir -p "$classes" "$out/aar/$scope"
  for aar in "$out"/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$out/aars/main/$name.aar" ] && continue
    dir=$out/aar/$scope/$name
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
  done
done
res=() packages=()
for dir in "$out"/aar/main/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 19 --target-sdk-version 34 \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" -S "$top/src/main/res" "${res[@]}" \
  $( [ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets" ) --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
