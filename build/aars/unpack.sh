#!/usr/bin/env bash
# Unzips each copied AAR into target/exploded/<name> and its classes.jar and libs/*.jar into target/classes.
set -eu
cd "$(dirname "$0")/target"
rm -rf exploded && mkdir -p exploded classes
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qqo "$aar" -d "exploded/$name"
  for jar in "exploded/$name/classes.jar" exploded/"$name"/libs/*.jar; do
    # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module.
    if [ -f "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d classes 2>/dev/null || [ $? = 11 ]; unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || [ $? = 11 ]; fi
  done
done
