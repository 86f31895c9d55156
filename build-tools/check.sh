#!/usr/bin/env bash
# Developer aid: compile-checks the given sources (files or dirs, plus stubs/ and the generated R) against the
# project's class path into a temp dir, without touching target/. Needs one `mvn generate-sources` run first.
# usage: build-tools/check.sh FILE_OR_DIR...
set -u
top=$(cd "$(dirname "$0")/.." && pwd)
snap=/tmp/ydd-check-cp
R=$HOME/.m2/repository
if [ ! -f "$snap/cp.txt" ]; then
  mkdir -p "$snap"
  cp -r "$top/target/classes" "$snap/aar-classes"
  cp -r "$top/target/generated-sources/r" "$snap/r"
  (cd "$top" && mvn -q -B dependency:build-classpath -Dmdep.outputFile="$snap/cp.txt" -Dmdep.includeScope=runtime >/dev/null)
fi
KC="$R/org/jetbrains/kotlin/kotlin-compiler/1.9.25/kotlin-compiler-1.9.25.jar:$R/org/jetbrains/kotlin/kotlin-stdlib/1.9.25/kotlin-stdlib-1.9.25.jar:$R/org/jetbrains/kotlin/kotlin-script-runtime/1.9.25/kotlin-script-runtime-1.9.25.jar:$R/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/org/jetbrains/annotations/13.0/annotations-13.0.jar:$R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar"
out=$(mktemp -d)
CP="$(tr ':' '\n' < "$snap/cp.txt" | grep -vE '/(robolectric|junit|testparameterinjector|hamcrest)/' | grep -v '^$' | paste -sd:):$R/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar:$snap/aar-classes"
if [ -n "${NOSTUBS:-}" ]; then srcs=("$@" "$snap/r"); else srcs=("$@" "$top/stubs" "$snap/r"); fi
kts=$(find "${srcs[@]}" -name '*.kt' 2>/dev/null)
javas=$(find "${srcs[@]}" -name '*.java' ! -name 'R$*' 2>/dev/null)
rc=0
if [ -n "$kts" ]; then
  java -Xmx3g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -Xnullability-annotations=@android.annotation:warn -jvm-target 17 -no-stdlib -no-reflect \
    -classpath "$CP" -d "$out/k" $kts $javas 2>&1 | grep -v '^warning' ; rc=${PIPESTATUS[0]}
fi
if [ -n "$javas" ]; then
  javac -nowarn -Xmaxerrs 2000 -encoding UTF-8 --release 17 -proc:none -cp "$CP:$out/k" -d "$out/j" $javas 2>&1 | grep -v '^Note:' ; rc=$((rc + ${PIPESTATUS[0]}))
fi
rm -rf "$out"
exit $rc
