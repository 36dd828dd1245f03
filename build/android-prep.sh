#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Input: target/aars/*.aar (copied by maven-dependency-plugin).
# 1. unpacks each AAR (classes.jar, res/, AndroidManifest.xml) to target/aar/<name>/
# 2. extracts every classes.jar (and libs/*.jar) into target/classes, so javac, kotlinc and surefire see AndroidX classes
# 3. runs Debian's aapt (aapt1): the ad plugin package (asset cloudAds.jar), R.java for the app and for every AAR package,
#    and target/resources.ap_ for Robolectric
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/aapt
mkdir -p "$TARGET/aar" "$TARGET/classes" "$GEN"
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for aar in "$TARGET"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$TARGET/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    # aapt1 can't read aapt2-style <id name="x"/> in AAR values; rewrite to <item type="id" name="x"/>
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' {} +
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$TARGET/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
  fi
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# classes only, no resources into aapt: the old support-library AARs (arouter's) into target/classes,
# the test-only AARs (Robolectric's androidx.test:monitor, ...) into target/test-classes
mkdir -p "$TARGET/test-classes"
for pair in class-aar:classes test-aar:test-classes; do
  from=${pair%%:*}; into=$TARGET/${pair##*:}
  for aar in "$TARGET/$from"s/*.aar; do
    [ -e "$aar" ] || continue
    tmp=$TARGET/$from/$(basename "$aar" .aar)
    if [ ! -d "$tmp" ]; then
      mkdir -p "$tmp" && unzip -q -o "$aar" classes.jar -d "$tmp"
      unzip -q -o "$tmp/classes.jar" -d "$into" -x 'META-INF/*'
    fi
  done
done
# R packages that the app's own code imports (one resource set, R under each name)
PKGS+=(com.elrera.news com.planet.baseservice com.mellaro.login com.mellaro.sharelib com.zone.ve com.teltetec.shell
  com.zalbevan.csj com.melrevik.libclean com.bytedance.sdk.dp com.zenretec.cleansdk com.mellaro.absservice com.dramenia.sdk)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
# the ad plugin's package, served as the asset cloudAds.jar (a second asset folder)
mkdir -p "$TARGET/plugin-assets"
aapt package -f -M "$BASEDIR/build/cloudAds/AndroidManifest.xml" -I "$FRAMEWORK_RES" -F "$TARGET/plugin-assets/cloudAds.jar"
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -A "$BASEDIR/src/main/assets" -A "$TARGET/plugin-assets" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"
