#!/bin/sh
# Unpacks the support library AARs onto the class path and has Debian's aapt make R and the resource table.
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
for a in $T/aars/*.aar; do
  n=$(basename $a .aar); rm -rf $T/aar/$n; mkdir -p $T/aar/$n
  unzip -qo $a -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*'
done
S=""; P=""
for d in $T/aar/*; do [ -d $d/res ] && S="$S -S $d/res"; [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $T/resources.ap_
# The committed R.java (the list of names) is left out of javac by the pom, which would leave out this R too,
# so it is compiled here, before the app.
javac -nowarn -Xlint:-options -source 8 -target 8 -d $T/classes $(find $T/generated-sources/r -name R.java)
