#!/usr/bin/env bash
# Runs inside the Maven build (exec-maven-plugin, phase generate-sources), after
# maven-dependency-plugin copied every AAR to target/aars/{compile,test}/*.aar.
#  0. unzips each AAR into target/aars/x/{main,test}/<name>/
#  1. merges each AAR's classes.jar and libs/*.jar into target/classes (main scope)
#     or target/test-classes (test-only AARs); META-INF/services files are concatenated
#  2. runs aapt2 over the app's res + every AAR's res: R.java for the app package and for
#     every AAR package, and a resources apk
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources)
# usage: aar-prep.sh BASEDIR TARGETDIR APP_PACKAGE FRAMEWORK_APK
#   FRAMEWORK_APK: what aapt links against (-I): Debian's /usr/share/android-framework-res/framework-res.apk
#   (API 29; aapt cannot read android-all 15's resources.arsc). It lacks android:lStar (API 31), which
#   androidx.core's colour state lists set beside their own app:lStar: that attribute is dropped below.
set -euo pipefail
base=$1; target=$2; pkg=$3; framework=$4
aars=$target/aars
gen=$target/generated-sources/r

command -v aapt2 >/dev/null || { echo "aar-prep: aapt2 missing (apt-get install aapt)" >&2; exit 1; }
[ -f "$framework" ] || { echo "aar-prep: $framework missing" >&2; exit 1; }

merge_classes() { # $1 = dir with unpacked AARs, $2 = destination class dir
  local src=$1 dest=$2 jar svc
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for jar in "$src"/*/classes.jar "$src"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/services/*' 'META-INF/*.version' 'META-INF/*.kotlin_module' 2>/dev/null || true
    # Kotlin reads every META-INF/*.kotlin_module: two libraries may use one name, so each copy gets its AAR's name
    for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      mkdir -p "$dest/META-INF"
      unzip -p "$jar" "$km" > "$dest/META-INF/$(echo "$jar" | md5sum | cut -c1-8)-$(basename "$km")"
    done
    for svc in $(unzip -Z1 "$jar" 'META-INF/services/*' 2>/dev/null | grep -v '/$' || true); do
      mkdir -p "$dest/$(dirname "$svc")"
      unzip -p "$jar" "$svc" >> "$dest/$svc"; echo >> "$dest/$svc"
    done
  done
}

# redo the unzip/merge only when the set of AARs changed (then start from empty class dirs,
# so no class of an older library version lingers in target/classes)
stampfile=$target/aar-prep.stamp
sig=$( (cd "$aars" && ls -l compile test 2>/dev/null; cat "$0") | md5sum | cut -d' ' -f1)
if [ "$(cat "$stampfile" 2>/dev/null)" != "$sig" ]; then
  [ -f "$stampfile" ] && { echo "aar-prep: AAR set changed: emptying target/classes and target/test-classes"; rm -rf "$target/classes" "$target/test-classes"; }
  rm -rf "$aars/x"
  for scope in compile test; do
    dest=main; [ $scope = test ] && dest=test
    for aar in "$aars/$scope"/*.aar; do
      [ -f "$aar" ] || continue
      n=$(basename "$aar" .aar)
      mkdir -p "$aars/x/$dest/$n"
      unzip -qo "$aar" -d "$aars/x/$dest/$n" -x 'jni/*' 'lint.jar' 'proguard.txt' 'public.txt' 'annotations.zip' 2>/dev/null || true
    done
  done
  # API 29's framework has no android:lStar (see FRAMEWORK_APK above): colour state lists lose the attribute,
  # and the styleable keeps its field (R.styleable.ColorStateListItem_android_lStar) through a local attr
  grep -rlZ 'android:lStar' "$aars/x" --include='*.xml' | xargs -0 -r sed -i -E \
    -e 's#android:lStar="[^"]*"##g; s#<item name="android:lStar">[^<]*</item>##g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
  rm -rf "$target/classes/META-INF/services" "$target/test-classes/META-INF/services"
  merge_classes "$aars/x/main" "$target/classes"
  merge_classes "$aars/x/test" "$target/test-classes"
fi

# ---- resources ----
# fonts: Debian's fonts-inter, under the res/font names the theme asks for
mkdir -p "$target/gen-res/font"
cp /usr/share/fonts/opentype/inter/Inter-SemiBold.otf "$target/gen-res/font/inter_semibold.otf"
cp /usr/share/fonts/opentype/inter/Inter-Black.otf "$target/gen-res/font/condor_black.otf"
cp /usr/share/fonts/opentype/inter/Inter-Bold.otf "$target/gen-res/font/akira_bold.otf"
# aapt2 (Debian's aapt package): each res dir compiled, then linked in order (the app's own res last, so it
# overrides); R.java for the app and for every AAR package (library code reads its own R at run time)
work=$target/aapt2
rm -rf "$work" "$gen" "$target/resources.ap_"; mkdir -p "$work" "$gen"
i=0
for d in "$aars"/x/main/*/ "$aars"/x/test/*/ "$target/gen-res/" "$base/src/main/res/"; do
  r=$d; [ -d "$d/res" ] && r=$d/res
  case "$d" in "$aars"/*) [ -d "$d/res" ] || continue;; esac
  [ -n "$(ls -A "$r" 2>/dev/null)" ] || continue
  i=$((i+1)); aapt2 compile --dir "$r" -o "$work/$(printf %03d $i).zip"
done
extra=$(for m in "$aars"/x/main/*/AndroidManifest.xml "$aars"/x/test/*/AndroidManifest.xml; do
          grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done | grep -v -x "$pkg" | sort -u | paste -sd: -)
rargs=(); for z in "$work"/*.zip; do rargs+=(-R "$z"); done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay "${rargs[@]}" \
  "${assets[@]}" --java "$gen" --extra-packages "$extra" -o "$target/resources.ap_" 2>&1 | grep -v "Unknown chunk type" || true
[ -f "$target/resources.ap_" ] || { echo "aar-prep: aapt2 link failed" >&2; exit 1; }

# ---- Robolectric (binary resources mode) ----
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF
echo "$sig" > "$stampfile"
echo "aar-prep: $(ls -d "$aars"/x/main/*/ 2>/dev/null | wc -l) main AARs, $(ls -d "$aars"/x/test/*/ 2>/dev/null | wc -l) test AARs, R for $pkg + $(echo "$extra" | tr ':' '\n' | grep -c .) library packages"
