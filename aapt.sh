#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AAR dependencies that dependency:copy-dependencies put
# in target/aar/{main,test}, puts their classes on the class paths and makes R for the app and every
# library package with Debian's aapt.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=()
for scope in main test; do
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  mkdir -p "$out"
  for aar in "$t/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$dir/res")
    fi
  done
done
mkdir -p $t/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$extra" -J $t/r -F $t/resources.ap_
