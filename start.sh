#!/bin/sh
# The start: builds, then runs the app under Robolectric with the stand-ins (run/AppStart.java).
# Commands come from the arguments (separated by ';') or, with none, from standard input.
# --add-opens: Robolectric closes a file descriptor (a picture saved to the gallery) through java.io's fields.
cd "$(dirname "$0")" || exit 1
mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/start-classpath.txt -Dmdep.includeScope=test </dev/null || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx2g --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" run.AppStart "$@"
