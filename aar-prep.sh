#!/usr/bin/env bash
# AAR + aapt v1 step, run by pom.xml (exec-maven-plugin, phase generate-sources) right after
# dependency:copy-dependencies has put every .aar dependency (all scopes) into <target>/aar-files.
#  1. unzips every AAR into <target>/aar/<file name>/ and patches the AAPT2-only syntax aapt v1 rejects
#  2. unzips each AAR's classes.jar and libs/*.jar into <target>/classes (on javac's and surefire's class path)
#  3. aapt v1 -> <target>/resources.ap_ (binary resources + manifest, for Robolectric), <r dir>/<app pkg>/R.java,
#     <target>/R.txt, and an R.java for every library package whose R.txt is not empty, with the app's ids
# usage: aar-prep.sh <target dir> <AndroidManifest.xml> <res dir> <assets dir> <framework-res.apk> <r dir> [jar tool]
set -euo pipefail
T=$1 MANIFEST=$2 APP_RES=$3 APP_ASSETS=$4 FRAMEWORK=$5 GEN=$6 JAR=${7:-jar}
OUT=$T/aar CLASSES=$T/classes

# Skip when nothing changed since the last run (keeps R.java untouched, so javac is not re-run for nothing)
if [ -f "$T/resources.ap_" ] && [ -d "$GEN" ] && [ -f "$CLASSES/.aar-prep" ] && [ -z "$(find "$MANIFEST" "$APP_RES" "$T/aar-files" "$0" \
     $( [ -d "$APP_ASSETS" ] && echo "$APP_ASSETS" ) -newer "$T/resources.ap_" -print -quit)" ]; then
  echo "aar-prep: up to date"; exit 0
fi
command -v aapt >/dev/null || { echo "aar-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aar-prep: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

unz() { # unz <archive> <dest dir>; unzip is much faster than one JVM per archive
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/.symbols" "$GEN" "$CLASSES" "$T/tmp"
args=()
[ -d "$APP_ASSETS" ] && args+=(-A "$APP_ASSETS")
for aar in $(ls "$T"/aar-files/*.aar | sort); do
  d=$OUT/$(basename "$aar" .aar)
  mkdir -p "$d"
  unz "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unz "$j" "$CLASSES"; fi
  done
  if [ -d "$d/res" ]; then
    # AAPT2-only syntax: <id name="x"/>  and  <attr name="android:x" format=".."/> inside a declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    # AAPT2 accepts @id/x before the @+id/x that declares it later in the file; aapt v1 does not
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && args+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then # collect the symbols per library package (two AARs may share a package)
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    cat "$d/R.txt" >> "$OUT/.symbols/$pkg"
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APP_RES" "${args[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_.tmp"

# library R classes: each symbol of the library's R.txt, with the value aapt gave it (from the app's R.txt)
for f in "$OUT"/.symbols/*; do
  pkg=$(basename "$f")
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; jt[k] = $1; next }
    { k = $2 " " $3; if (!(k in val)) { missing++; next } if (seen[k]++) next
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (c in body) printf "  public static final class %s {\n%s  }\n", c, body[c]
          print "}"
          if (missing) print "aar-prep: note: " missing " symbols in the R.txt of " pkg \
                             " are not in the app (resources of older dependency versions)" > "/dev/stderr" }' \
    "$T/R.txt" "$f" > "$GEN/${pkg//.//}/R.java"
done
touch "$CLASSES/.aar-prep"
mv "$T/resources.ap_.tmp" "$T/resources.ap_"
echo "aar-prep: $(ls "$T"/aar-files/*.aar | wc -l) AARs, R for $(ls "$OUT"/.symbols | wc -l) library packages"
