#!/bin/sh
# Starts the local KPN server replacement from stubs/ on 127.0.0.1 (port KPN_PORT, default 8765),
# waits until it answers, then runs Maven with the given arguments and BuildConfig.API_BASE_URL
# pointed at that server; the server stops when Maven ends.
set -e
cd "$(dirname "$0")/.."
port="${KPN_PORT:-8765}"
python3 stubs/kpn_server.py --port "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
    python3 -c "import socket; socket.create_connection(('127.0.0.1', $port), 1)" 2>/dev/null && break
    sleep 0.2
done
mvn -B -Dapi.base.url="http://127.0.0.1:$port/api/v1/" "$@"
