#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that dependency:copy-dependencies left
# in target/aar (classes to target/classes, assets to target/assets), links their res with the
# app's using Debian's aapt2 into target/resources.ap_, writes R for the app and the libraries,
# Robolectric's test_config.properties, and the backend stand-in's key pair.
set -euo pipefail
T=$PWD/target W=$PWD/target/res FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$W" && mkdir -p "$W/ext/res/values" "$T/classes" "$T/assets" "$T/test-classes/com/android/tools"
packages= overlays=()
for aar in "$T"/aar/*.aar; do
    d=$W/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -qo "$jar" -d "$T/classes"
    done
    [ ! -d "$d/assets" ] || cp -r "$d/assets/." "$T/assets"
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$d/res" -o "$d.zip"
        overlays+=(-R "$d.zip")
    fi
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done

# android:attr/lStar (API 31), which androidx.core declares, is missing from API 29's framework-res
echo '<manifest package="android"/>' > "$W/ext/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
    > "$W/ext/res/values/lstar.xml"
aapt package -x -M "$W/ext/AndroidManifest.xml" -S "$W/ext/res" -F "$W/ext.apk"

aapt2 compile --dir src/main/res -o "$W/app.zip"
overlays+=(-R "$W/app.zip")
if [ -d src/test/res ]; then
    aapt2 compile --dir src/test/res -o "$W/test.zip"
    overlays+=(-R "$W/test.zip")
fi
# --stable-ids keeps the ids that src/main/java/com/qualafen/library/imageslider/R.java gives
aapt2 link -o "$T/resources.ap_" --manifest src/main/AndroidManifest.xml -I "$FW" -I "$W/ext.apk" \
    -A "$T/assets" --auto-add-overlay --stable-ids stable-ids.txt --java "$T/generated-sources/r" \
    --extra-packages "${packages#:}" "${overlays[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.tormetia.quiz
EOF

# The backend stand-in's self-made certificate, for the host names that stubs/hosts points here
rm -f "$T/backend.p12"
keytool -genkeypair -keystore "$T/backend.p12" -storetype PKCS12 -storepass backend -alias backend \
    -keyalg RSA -dname CN=backend.example -validity 30 \
    -ext SAN=dns:www.backend.example,dns:service.example,dns:signup-service.example 2>/dev/null
