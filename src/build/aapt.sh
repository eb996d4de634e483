#!/bin/bash
# Build step (run by the pom in generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes on the class path (target/classes), and runs Debian's aapt 1 to
# build the resource apk that Robolectric loads and the libraries' R classes. The app's own R is
# src/main/java/com/welsafen/england/R.java, pinned by res/values/public.xml, so aapt's copy of it
# is dropped.
set -e
T=$1; FRAMEWORK=$2; A=$T/aar; G=$T/generated-sources/r
mkdir -p $T/classes $G
for f in $A/*.aar; do [ -d "${f%.aar}" ] || unzip -qo "$f" -d "${f%.aar}"; done
for j in $A/*/classes.jar $A/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' '*module-info.class'; done
S=''; P=''
for d in $A/*/; do
  d=${d%/}
  [ -d $d/res ] || continue
  # aapt 1 doesn't read <id name="x"/> in values.
  find $d/res -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
  S="$S -S $d/res"
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  # androidx.cardview's R is kept as written in src/main/java.
  [ "$p" = androidx.cardview ] || P="$P:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I $FRAMEWORK --extra-packages ${P#:} -J $G -F $T/app.ap_
rm $G/com/welsafen/england/R.java
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.welsafen.england\n' \
  $T/app.ap_ $PWD/src/main/AndroidManifest.xml > $T/classes/com/android/tools/test_config.properties
