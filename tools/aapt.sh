#!/usr/bin/env bash
# generate-sources step. Needs: apt-get install aapt android-framework-res unzip
#  1. unzip each AAR listed by dependency:build-classpath into target/aars/NNN-name/; its classes.jar
#     (+ libs/*.jar) into target/classes (test-scope AARs into target/test-classes)
#  2. aapt over src/main/res + the AARs' res/ -> app R.java + target/app.ap_ (the apk Robolectric loads)
#  3. an R class per library package: the symbols of its R.txt with the app's ids (like AGP)
set -euo pipefail
BASEDIR=$1; TARGET=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$TARGET/generated-sources/aapt
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
res_args=(-S "$BASEDIR/src/main/res"); libs=(); n=0
unpack() {  # $1 = list file (':'-separated .aar paths), $2 = class dir, $3 = main|test
  local aars f d j; mkdir -p "$2"
  IFS=: read -r -a aars < <(cat "$1" 2>/dev/null; echo)
  for f in "${aars[@]}"; do
    [ -f "$f" ] || continue
    n=$((n + 1)); d=$TARGET/aars/$(printf %03d $n)-$(basename "$f" .aar)
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    [ "$3" = main ] || continue
    if [ -d "$d/res" ]; then
      # AAR res/ is written for aapt2; make it acceptable to aapt1:
      #  <id name="x"/> -> <item type="id" name="x"/>;  drop format= on android:* attrs in declare-styleable;
      #  <dimen>30%</dimen> -> <item type="dimen">30%</item>;  @id/x -> @+id/x (forward references)
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      # framework-res is API 29: drop -v30+ dirs (material >= 1.5 has values-v31 using @android:color/system_*)
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
      res_args+=(-S "$d/res")
    fi
    [ -s "$d/R.txt" ] && libs+=("$(sed -n '/package="/{s/.*package="\([^"]*\)".*/\1/p;q;}' "$d/AndroidManifest.xml")=$d/R.txt")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
rm -rf "$TARGET/aars" "$GEN"; mkdir -p "$GEN"
unpack "$TARGET/aar-main.txt" "$TARGET/classes" main
unpack "$TARGET/aar-test.txt" "$TARGET/test-classes" test
asset_args=(); [ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" --output-text-symbols "$TARGET" -F "$TARGET/app.ap_"
for entry in "${libs[@]}"; do
  pkg=${entry%%=*}; out=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; jt[$2 " " $3] = $1; next }
    !(($2 " " $3) in val) || seen[$2 " " $3]++ { next }
    { k = $2 " " $3; body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$TARGET/R.txt" "${entry#*=}" > "$out"
done
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs, ${#libs[@]} library R classes -> $TARGET/app.ap_"
