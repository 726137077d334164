#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar and makes R with aapt.
set -e
t=target
rm -rf $t/aar-x
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res="" pkgs=""
for scope in compile test; do
    [ -d $t/aar/$scope ] || continue
    [ $scope = compile ] && out=$t/classes || out=$t/test-classes
    for aar in $t/aar/$scope/*.aar; do
        x=$t/aar-x/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $out -x 'META-INF/*'
        done
        if [ $scope = compile ]; then
            [ -d "$x/res" ] && res="$res -S $x/res"
            p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
            pkgs="$pkgs${pkgs:+:}$p"
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_
