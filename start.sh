#!/bin/sh
# The README's start: serves stubs/server/ on 127.0.0.1:8765 and runs the app against it.
cd "$(dirname "$0")"
python3 -m http.server 8765 --bind 127.0.0.1 --directory stubs/server > /dev/null 2>&1 &
server=$!
trap 'kill $server' EXIT
sleep 1
url=http://127.0.0.1:8765
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false \
    -Dfirebase.database.url=$url -Dappupdater.url=$url/update.json -Dipify.url=$url/ip.json
