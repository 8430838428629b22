#!/bin/bash
# Generates R with aapt from the app's and the AARs' resources, puts the AARs' classes on the
# class path (target/classes; target/test-libs for tests) and writes Robolectric's test_config.properties.
set -e
target="$1"; aapt="$2"; framework="$3"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res=(); pkgs=()
for kind in aars test-aars; do
  for f in "$target/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d="${f%.aar}"; [ -d "$d" ] || { mkdir -p "$d"; (cd "$d" && unzip -qo "$f"); }
  done
done
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' || true)
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && (cd "$target/classes" && unzip -qo "$lib" -x 'META-INF/*' || true); done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/test-aars/*/; do
  mkdir -p "$target/test-libs"
  [ -f "$aar/classes.jar" ] && (cd "$target/test-libs" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' || true)
done
extra=$(IFS=:; echo "${pkgs[*]}"):com.galdarix.diy:com.galdarix.diy.mall:com.iss:com.talderel.www.uHomeBBS
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
"$aapt" package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.talderel.www.uHomeHaierGoodAir
EOT
