#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes go to target/classes, so the
# compilers and the tests see them. Then builds the resources the way the Android build would:
# aapt2 compiles src/main/res and the res/ of every AAR, links them against Debian's framework-res.apk, writes the resource
# apk that Robolectric loads and R.java for the app and for each library package.
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aapt
rm -rf "$out" "$target/generated-sources/r" "$target/aars"
python3 - "$target" <<'PY'
import io, os, sys, zipfile
target = sys.argv[1]
for name in sorted(os.listdir(target + '/aar-files')):
    aar = zipfile.ZipFile(os.path.join(target, 'aar-files', name))
    folder = os.path.join(target, 'aars', name[:-4])
    aar.extractall(folder, [n for n in aar.namelist()
                            if n == 'AndroidManifest.xml' or (n.startswith('res/') and not n.endswith('/'))])
    if 'classes.jar' in aar.namelist():
        classes = zipfile.ZipFile(io.BytesIO(aar.read('classes.jar')))
        classes.extractall(target + '/classes', [n for n in classes.namelist()
                                                 if not n.endswith(('.SF', '.RSA', '.DSA'))])
PY
mkdir -p "$out/flat" "$target/generated-sources/r"
overlays=()
packages=()
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  packages+=("$package")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o "$out/flat/$name.zip"
    overlays+=(-R "$out/flat/$name.zip")
  fi
done
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R "$out/flat/app.zip" \
  --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o "$target/resources.ap_"
