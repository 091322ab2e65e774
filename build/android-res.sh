#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied the AARs to
# target/aars/{main,test}. It does what the Android Gradle plugin does for unit tests:
#  1. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (main) or target/test-classes
#     (test-only AARs), where kotlinc, javac and surefire find them;
#  2. compiles src/main/res, every AAR's res/ and src/main/assets with Debian's aapt into one resource APK,
#     and writes an R class for every AAR package (--extra-packages);
#  3. checks that aapt gave the resources of src/main/java/<app package>/R.java the ids that file fixes
#     (res/values/public.xml pins them), then drops aapt's app R so that only the given one is compiled;
#  4. compiles the AAR R classes into target/classes;
#  5. writes com/android/tools/test_config.properties: where Robolectric finds the manifest and resource APK.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-res: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/aar" "$T/android"
mkdir -p "$T/aar" "$T/android/gen" "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp"
res_args=() pkgs=()
for scope in main test; do
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$T/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 knows no <id name="x"/> shorthand (aapt2 does): spell it as <item type="id">.
      { grep -rlE '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g'
      # Debian's framework-res.apk is API 29: it lacks android:lStar (API 31), which androidx.core names.
      { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i '/name="android:lStar"/d'
      res_args+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
# The resource APK serves the tests alone. Its manifest is the app's plus the ComponentActivity that
# createComposeRule() launches (Gradle merges that in from ui-test-manifest; aapt v1 merges no manifests).
# Robolectric reads the activities from the manifest inside the APK.
sed 's|</application>|    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>|' \
  src/main/AndroidManifest.xml > "$T/android/AndroidManifest.xml"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M "$T/android/AndroidManifest.xml" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -F "$T/android/resources.ap_" -J "$T/android/gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# "type/name value" for every int field of an R.java (aapt writes hex, the given R decimal)
r_ids() {
  awk '/class [A-Za-z_]+ *\{/ { t = $0; sub(/.*class /, "", t); sub(/ *\{.*/, "", t) }
       /static (final )?int [A-Za-z0-9_]+ *=/ { f = $0; sub(/.*int /, "", f); sub(/;.*/, "", f); gsub(/ /, "", f)
                                               split(f, kv, "="); print t "/" kv[1], kv[2] }' "$1" |
    while read -r k v; do echo "$k $((v))"; done
}
app_r=${app_pkg//.//}/R.java
if [ -f "src/main/java/$app_r" ]; then
  declare -A aapt_id
  while read -r k v; do aapt_id[$k]=$v; done < <(r_ids "$T/android/gen/$app_r")
  while read -r k v; do
    [ "${aapt_id[$k]-}" = "$v" ] ||
      { echo "android-res: $k is $v in src/main/java/$app_r, but aapt gave ${aapt_id[$k]-no id}: pin it in res/values/public.xml" >&2; exit 1; }
  done < <(r_ids "src/main/java/$app_r")
  rm "$T/android/gen/$app_r"
fi

find "$T/android/gen" -name R.java > "$T/android/r-sources.txt"
javac -nowarn --release 17 -d "$T/classes" @"$T/android/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$T/android/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res: $(ls "$T"/aars/main/*.aar "$T"/aars/test/*.aar 2>/dev/null | wc -l) AARs, $(wc -l < "$T/android/r-sources.txt") R classes"
