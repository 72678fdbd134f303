#!/usr/bin/env bash
# Turns the Android libraries (AARs) and src/main/res into what a JVM build can use:
#  - each AAR's classes into target/classes (test-only AARs into target/test-classes);
#  - aapt2 compiles every AAR's res and the app's res and links them against Debian's framework
#    resources into resources.ap_, R.txt and the app's R class;
#  - an R class for each library package, with the ids of the linked app.
# Usage: android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/android
gen=$target/generated-sources/r
app_package=com.sytevo.emerchant

rm -rf "$work" "$gen"
mkdir -p "$work/unpacked" "$work/flat" "$gen" "$target/classes" "$target/test-classes"

copy_classes() { # jar, destination
    unzip -qo "$1" -x 'META-INF/*' 'module-info.class' -d "$2"
}

overlays=()
libraries=()
for scope in runtime test; do
    [ -d "$target/aars/$scope" ] || continue
    for aar in "$target"/aars/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$work/unpacked/$name
        unzip -qo "$aar" -d "$dir"
        dest=$target/classes
        [ "$scope" = test ] && dest=$target/test-classes
        [ -f "$dir/classes.jar" ] && copy_classes "$dir/classes.jar" "$dest"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && copy_classes "$jar" "$dest"; done
        [ "$scope" = test ] && continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$work/flat/$name.flata"
            overlays+=(-R "$work/flat/$name.flata")
        fi
        if [ -s "$dir/R.txt" ]; then
            libraries+=("$dir")
        fi
    done
done

aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.flata"

# The first commit's androidx/cardview/R.java keeps its numeric ids: pin them in the link.
stable=$work/stable-ids.txt
awk -v pkg="$app_package" '
    /class (attr|color|dimen|style) / { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1) }
    /class styleable/ { type = "" }
    type != "" && /public static final int [A-Za-z_]+ = 0x/ {
        name = $5; value = $7; sub(/;$/, "", value)
        if (type == "style") gsub(/_/, ".", name)
        print pkg ":" type "/" name " = " value
    }' "$base/src/main/java/androidx/cardview/R.java" > "$stable"

aapt2 link -o "$work/resources.ap_" -I "$framework" \
    --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
    --stable-ids "$stable" --java "$gen" --output-text-symbols "$work/R.txt" \
    "${overlays[@]}" -R "$work/flat/app.flata"

# An R class for each library package, its symbols taking the app's ids.
for dir in "${libraries[@]}"; do
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] || continue
    [ "$package" = androidx.cardview ] && continue
    [ -f "$gen/${package//.//}/R.java" ] && continue
    mkdir -p "$gen/${package//.//}"
    awk -v pkg="$package" '
        FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); value[key] = line; kind[key] = $1; next }
        {
            key = $2 " " $3
            if (!(key in value)) next
            if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
            body[$2] = body[$2] "        public static " (kind[key] == "int[]" ? "int[] " : "int ") $3 " = " value[key] ";\n"
        }
        END {
            print "package " pkg ";\n\npublic final class R {"
            for (i = 1; i <= n; i++) print "    public static final class " types[i] " {\n" body[types[i]] "    }"
            print "}"
        }' "$work/R.txt" "$dir/R.txt" > "$gen/${package//.//}/R.java"
done
