#!/usr/bin/env bash
# Unpacks the support-library AARs into target/classes and makes R with Debian's aapt (see pom.xml).
set -e
base=$1; cd "$base/target"
rm -rf aar-x test-aar-x; mkdir -p aar-x test-aar-x classes test-aar-classes generated-sources/r tmp
jar_in() { unzip -qo "$1" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
for a in aars/*.aar; do d=aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"; done
for j in aar-x/*/classes.jar aar-x/*/libs/*.jar; do if [ -f "$j" ]; then jar_in "$j" classes; fi; done
for a in test-aars/*.aar; do d=test-aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"; jar_in "$d/classes.jar" test-aar-classes; done
S=(); P=
for d in aar-x/*; do
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  -F com.dordario-resources.apk --extra-packages "${P#:}"
