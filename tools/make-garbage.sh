#!/usr/bin/env bash
# Makes src/main/res/raw/garbage from src/main/sql/dictionary.sql: a fresh SQLite database,
# LZMA-compressed (.lzma, as Util.decompress reads it), then shielded with the app's own
# Util.unShield (tools/Shield.java). Needs the compiled app classes (mvn compile) in
# target/classes, or another folder named by CLASSES. Run from anywhere.
set -euo pipefail
cd "$(dirname "$0")/.."
m2="$HOME/.m2/repository"
classes="${CLASSES:-target/classes}"
android_all="$m2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
gson="$m2/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar"

if ! command -v sqlite3 >/dev/null || ! command -v xz >/dev/null; then
    apt-get update -qq && apt-get install -y -qq sqlite3 xz-utils >/dev/null
fi

tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
sqlite3 "$tmp/dictionary.db" < src/main/sql/dictionary.sql
xz --format=lzma --lzma1=preset=6,dict=1MiB -c "$tmp/dictionary.db" > "$tmp/dictionary.lzma"
mkdir -p src/main/res/raw
java -cp "$classes:$android_all:$gson" tools/Shield.java "$tmp/dictionary.lzma" src/main/res/raw/garbage
