#!/bin/sh
# The start: builds, then runs the app under Robolectric with the stand-ins (run/AppStart.java).
# Commands come from the arguments (separated by ';') or, with none, from standard input.
cd "$(dirname "$0")" || exit 1
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/start-classpath.txt -Dmdep.includeScope=test </dev/null || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx2g \
    -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" run.AppStart "$@"
