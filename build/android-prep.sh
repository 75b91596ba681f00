#!/usr/bin/env bash
# Android resources for the build (generate-sources):
# the AARs' res made readable for aapt v1 (cached), aapt packs src/main/res with them into
# BUILD/resources.ap_ and writes BUILD/R.txt, r-classes.py writes the R classes, and Robolectric
# is told where the resources and the manifest are.
# usage: android-prep.sh BUILD_DIR FRAMEWORK_RES_APK FRAMEWORK_API
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
base=$(cd "$here/.." && pwd)
build=$1 framework=$2 api=$3

public="$build/framework-public.txt"
if [ ! -s "$public" ]; then
  aapt dump resources "$framework" |
    sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([^:]*\):.*/\1/p' | sort -u >"$public"
fi

res_args=(-S "$base/src/main/res")
while read -r aar; do
  [ -n "$aar" ] && [ -d "$aar/res" ] || continue
  if [ ! -f "$aar/res-aapt.done" ] || [ "$here/aar-res-fix.py" -nt "$aar/res-aapt.done" ]; then
    python3 "$here/aar-res-fix.py" "$public" "$api" "$aar/res" "$aar/res-aapt"
    touch "$aar/res-aapt.done"
  fi
  res_args+=(-S "$aar/res-aapt")
done <"$build/aar/main-aars.txt"

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

mkdir -p "$build/aapt-r" "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$build/aapt-r" --output-text-symbols "$build" \
  -F "$build/resources.ap_"

rm -rf "$build/generated-sources/r"
python3 "$here/r-classes.py" "$build" "$base/src/test/java"

package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$build/test-classes/com/android/tools"
cat >"$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$package
EOF
