#!/bin/sh
# Starts the program: the local KPN server replacement from stubs/ on 127.0.0.1, then the app
# (KpnApplication and MainActivity under Robolectric) pointed at it. Writes target/screen.png
# and prints the screen's visible text. Port: KPN_PORT (default 8765).
set -e
cd "$(dirname "$0")/.."
port="${KPN_PORT:-8765}"
python3 stubs/kpn_server.py --port "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapi.base.url="http://127.0.0.1:$port/api/v1/" "$@"
