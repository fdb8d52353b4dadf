#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the build copied into target/aar,
# puts their classes where javac, kotlinc and surefire look (androidx.test ones for the tests only),
# and links the app's resources with theirs into R sources and the resource apk Robolectric reads.
set -e
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case $(basename "$a") in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  if [ $out = $t/classes ]; then
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -A src/main/assets -F $t/resources.ap_
