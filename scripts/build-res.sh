#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path, patches their resources for Debian's aapt, makes R for the app and every library
# with resources, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
out=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"; done
    echo "$dir"
  done
}

rm -rf "$out/aar-unpacked"
main_dirs=$(unpack "$out/aars/main" "$out/classes")
unpack "$out/aars/test" "$out/test-classes" > /dev/null

res_args=(-S src/main/res -S stubs/res)
packages=com.example.imageninepalaces.nine:com.hjq.bar
for dir in $main_dirs; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  rm -rf "$dir"/res/*-v31
  find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?\s*/>#<attr name="\2"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$dir/res")
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
aapt package -f -m --no-crunch --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$out/generated-sources/r" -F "$out/res.ap_"
# aapt refuses asset folders with non-ASCII names (背景), so jar adds the assets: unlike zip it
# marks the names as UTF-8, which Robolectric needs to find them (it reads unmarked names as Latin-1).
jar --update --no-compress --no-manifest --file "$out/res.ap_" -C src/main assets

config=$out/generated-test-resources/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/res.ap_
android_custom_package=com.garrelin.module_garrelin
EOF
