#!/bin/bash
# Stops the backend stand-in started by start.sh.
DIR=$(cd "$(dirname "$0")" && pwd)
PIDFILE="$DIR/run/pid"
if [ ! -f "$PIDFILE" ]; then
    echo "backend stand-in not running"
    exit 0
fi
PID=$(cat "$PIDFILE")
if kill -0 "$PID" 2>/dev/null; then
    kill "$PID"
    for i in $(seq 1 50); do
        kill -0 "$PID" 2>/dev/null || break
        sleep 0.1
    done
    kill -0 "$PID" 2>/dev/null && kill -9 "$PID"
    echo "backend stand-in stopped (pid $PID)"
fi
rm -f "$PIDFILE"
