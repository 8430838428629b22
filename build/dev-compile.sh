#!/bin/bash
# Developers' quick check, without Maven: regenerates R into target/dev/NAME/r and compiles every
# folder that pom.xml does not exclude, plus stubs/ and the folders given, into target/dev/NAME/classes.
# Errors go to target/dev/NAME/errors.txt; a summary is printed.  Usage: build/dev-compile.sh NAME [folder...]
# Needs one `mvn -q generate-sources` first (it fetches the libraries and unpacks the AARs).
set -e
cd "$(dirname "$0")/.."
name="$1"; shift
out="target/dev/$name"; mkdir -p "$out"
[ -f target/classpath.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile >/dev/null
rm -rf "$out/r" "$out/classes"; mkdir -p "$out/r"
res=(); pkgs=()
for aar in target/aars/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):com.galdarix.diy:com.galdarix.diy.mall:com.iss:com.talderel.www.uHomeBBS
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" 2>&1 | grep -v "libpng\|^$" || true
sed -n 's|.*<exclude>\(.*\)/\*\.java</exclude>.*|src/main/java/\1|p' pom.xml > "$out/excluded"
find src/main/java -name '*.java' | sed 's|/[^/]*$||' | sort -u | grep -vxFf "$out/excluded" > "$out/included" || true
for d in "$@"; do echo "${d%/}" >> "$out/included"; done
: > "$out/sources"
sort -u "$out/included" | while read d; do ls "$d"/*.java >> "$out/sources"; done
sed -n 's|.*<exclude>\(.*[^*]\.java\)</exclude>.*|src/main/java/\1|p' pom.xml > "$out/excluded_files"  # per-file excludes, unless their folder is named
for d in "$@"; do ls "${d%/}"/*.java 2>/dev/null || true; done > "$out/named_files"; grep -vxFf "$out/named_files" "$out/excluded_files" > "$out/ef2" || true
grep -vxFf "$out/ef2" "$out/sources" > "$out/s2" || true; mv "$out/s2" "$out/sources"
find stubs "$out/r" -name '*.java' >> "$out/sources"
javac -nowarn -XDshould-stop.ifError=FLOW -encoding UTF-8 -Xmaxerrs 100000 -implicit:none -d "$out/classes" \
  -cp "$(cat target/classpath.txt):target/classes" @"$out/sources" > "$out/errors.txt" 2>&1 || true
echo "$(wc -l < "$out/sources") files, $(grep -c 'error:' "$out/errors.txt") errors (see $out/errors.txt)"
grep -oE "^src/main/java/[^:]+\.java" "$out/errors.txt" | sed 's|/[^/]*$||' | sort | uniq -c | sort -rn | head -40
