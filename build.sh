#!/bin/sh
# Builds R.java and the resources under R's ids, then tests that each id names its resource.
set -e
cd "$(dirname "$0")"
R=src/main/java/com/pritavo/books17519/R.java
mkdir -p target/classes target/res/values
javac -d target/classes "$R"

# "type name id" a field of R; R writes a style's dots as _.
awk '/static final class/ { type = $5 }
/static int/ { name = $4; if (type == "style") { sub(/Theme_/, "Theme.", name); sub(/_Theme/, ".Theme", name) }
  sub(/;/, "", $6); printf "%s %s 0x%08x\n", type, name, $6 }' "$R" > target/fields

awk 'BEGIN { print "<resources>" }
$1 == "id" { printf "  <item type=\"id\" name=\"%s\"/>\n", $2 }
{ printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, $2, $3 }
END { print "</resources>" }' target/fields > target/res/values/public.xml

aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S target/res --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk

# Test: the app lists each field of R under its id.
aapt dump resources target/app.apk > target/dump
passed=0 failed=0
while read -r type name id; do
  if grep -qF "$id com.pritavo.books17519:$type/$name:" target/dump; then
    passed=$((passed + 1))
  else
    failed=$((failed + 1)); echo "FAILED: $type/$name is not $id"
  fi
done < target/fields
echo "$passed passed, $failed failed"
[ "$failed" -eq 0 ]
