#!/bin/bash
# Starts the backend stand-in, builds the app and runs its Robolectric tests, then stops it.
set -e
cd "$(dirname "$0")/.."
bash stubs/backend/start.sh
trap 'bash stubs/backend/stop.sh' EXIT
mvn -B test "$@"
