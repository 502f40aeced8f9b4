#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes into target/classes (so both compilers and the tests see
# them), links the app's and the AARs' resources with Debian's aapt into R classes and the
# resource apk, tells Robolectric where those are, and builds the stand-in native library.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither <id name=".."/>, nor format= on android: attributes,
            # nor @id/ references to ids that are declared later.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
                's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
                 s#(<attr\b[^>]*name="android:[^>]*>)#($_x = $1) =~ s/\s+format="[^"]*"//; $_x#ge' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dir/classes"
        done
        touch "$dir/.done"
    fi
    [ -d "$dir/classes" ] && cp -r "$dir/classes/." "$target/classes/"
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

# Every package the app's code imports R from shares the one id table.
main_package=com.zaltavia.view
while read -r pkg; do
    [ "$pkg" != "$main_package" ] && packages+=("$pkg")
done < <(grep -rhoE "import [a-z0-9_.]+\.R\b" "$base/src/main/java" | sed -E 's/import (.*)\.R/\1/' | sort -u)
extra=$(IFS=:; echo "${packages[*]}")

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    -S "$base/src/main/res" "${assets[@]}" "${res_args[@]}" \
    --extra-packages "$extra"

# The stand-in native library that the app loads at start (stubs/native).
mkdir -p "$target/native"
gcc -shared -fPIC -o "$target/native/libmsaoaidsec.so" "$base/stubs/native/msaoaidsec.c"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$main_package
EOF
