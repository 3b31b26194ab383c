#!/bin/sh
# Starts the program: the local KPN server from stubs/, then the app (KpnApplication and
# MainActivity under Robolectric) pointed at it. Writes target/screen.png and prints the screen's
# visible text.
exec "$(dirname "$0")/with-server.sh" -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DskipMockServerTests=true "$@"
