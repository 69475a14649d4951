#!/usr/bin/env bash
# Starts the app: the stub server of stubs/ on 127.0.0.1:8686, then, under Robolectric, MyApp and the launcher
# SplashActivity, left to run until the screens settle; prints each screen it reaches and what it shows.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -cp "target/classes:$(cat target/classpath.txt)" server.AppServer 8686 > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 2
mvn -q -B surefire:test -Dtest=AppStart
echo "== server log: target/server.log"
