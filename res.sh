#!/bin/sh
# Run by the pom (generate-sources): AAR classes -> target/classes, R.java -> target/gen, resources -> target/app.ap_
set -e
F=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $F ] || { apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res; }
mkdir -p target/gen && cd target
for a in dependency/*.aar; do unzip -qo $a -d ${a%.aar}; unzip -qo ${a%.aar}/classes.jar -d classes; done
aapt package -f -m --auto-add-overlay -I $F -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  $(ls -d dependency/*/res | sed 's/^/-S /') -J gen -F app.ap_ \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' dependency/*/AndroidManifest.xml | sort -u | paste -sd:)
