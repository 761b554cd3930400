#!/usr/bin/env bash
# Runs inside the Maven build (phase generate-sources): the app's sources are src/main/java less the
# first-commit files that build-excludes.txt lists (one path a line, relative to src/main/java, then
# "# reason"). They are hard-linked into APP_SRC, which kapt, kotlinc and javac read.
# usage: prep-sources.sh BASEDIR APP_SRC
set -euo pipefail
base=$1; out=$2
rm -rf "$out"; mkdir -p "$out"
# the app's classes of an earlier build go, with Hilt's records of them (hilt_aggregated_deps/_com_selrenix_...,
# aggregatedroot/...): left there, they make Hilt take the root as processed and skip the component
target=$(dirname "$out")
[ -d "$target/classes" ] && find "$target/classes" -name '*selrenix*' -prune -exec rm -rf {} +
rm -rf "$target/generated-sources/kapt" "$target/kaptStubs"
cp -al "$base/src/main/java/." "$out/"
n=0
while IFS= read -r line; do
  p=${line%%#*}; p=${p%"${p##*[![:space:]]}"}
  [ -n "$p" ] || continue
  [ -e "$out/$p" ] || { echo "prep-sources: build-excludes.txt names $p, which is not in src/main/java" >&2; exit 1; }
  rm -f "$out/$p"; n=$((n+1))
done < "$base/build-excludes.txt"
echo "prep-sources: $(find "$out" -type f | wc -l) source files in the build, $n left out (build-excludes.txt)"
