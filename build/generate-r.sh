#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (classes into target/classes, test ones into
# target/test-classes, res into target/aar-res) and runs Debian's aapt over the app's res and the
# libraries' res: R.java into target/generated-sources/r, the resource package into target/app.ap_.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$target/aar-res"

unpack() { # aar, classes dir
    local aar=$1 out=$2 tmp
    tmp=$(mktemp -d)
    unzip -qo "$aar" -d "$tmp"
    [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -d "$out"
    for jar in "$tmp"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    echo "$tmp"
}

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    tmp=$(unpack "$aar" "$target/classes")
    name=$(basename "$aar" .aar)
    if [ -d "$tmp/res" ] && [ -s "$tmp/R.txt" ]; then
        rm -rf "$target/aar-res/$name"
        cp -r "$tmp/res" "$target/aar-res/$name"
        # aapt rejects the short <id name="x"/> form
        find "$target/aar-res/$name" -name '*.xml' -path '*values*' -exec \
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$target/aar-res/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)")
    fi
    rm -rf "$tmp"
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    rm -rf "$(unpack "$aar" "$target/test-classes")"
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    "${assets[@]}" \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/app.ap_"
