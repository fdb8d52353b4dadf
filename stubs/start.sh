#!/usr/bin/env bash
# Starts the app on this machine: the church data server stand-in (a plain file server for
# stubs/server/cop.json), then MainActivity on Robolectric, which prints its first screen.
# Run from the project's root after the README's build command.
set -e
port=${COP_PORT:-8000}
python3 -m http.server "$port" --bind 127.0.0.1 --directory stubs/server > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q exec:exec@start -Dcop.api.url="http://localhost:$port/"
