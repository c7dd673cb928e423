#!/bin/bash
# Starts the backend stand-in (BackendStub.java) on 127.0.0.1:443 in the background.
# Makes, once, run/server.p12 (its key and certificate for every host name in ./hosts) and
# run/truststore.p12 + run/server.pem (that certificate, for the app's JVM and for curl).
# Log: run/server.log (SMS codes are printed there), pid: run/pid. Stop with stop.sh.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
RUN="$DIR/run"
JAVA=${JAVA_HOME:+$JAVA_HOME/bin/}java
KEYTOOL=${JAVA_HOME:+$JAVA_HOME/bin/}keytool
mkdir -p "$RUN"

if [ -f "$RUN/pid" ] && kill -0 "$(cat "$RUN/pid")" 2>/dev/null; then
    echo "backend stand-in already running (pid $(cat "$RUN/pid"))"
    exit 0
fi

if [ ! -f "$RUN/server.p12" ]; then
    SAN=""
    for h in $(awk '{ for (i = 2; i <= NF; i++) print $i }' "$DIR/hosts"); do SAN="${SAN}dns:$h,"; done
    "$KEYTOOL" -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=backend stand-in" -ext "SAN=${SAN}ip:127.0.0.1" \
        -storetype PKCS12 -keystore "$RUN/server.p12" -storepass changeit -keypass changeit
    rm -f "$RUN/truststore.p12"
fi
if [ ! -f "$RUN/truststore.p12" ] || [ ! -f "$RUN/server.pem" ]; then
    rm -f "$RUN/truststore.p12"
    "$KEYTOOL" -exportcert -rfc -alias backend -keystore "$RUN/server.p12" -storetype PKCS12 \
        -storepass changeit -file "$RUN/server.pem"
    "$KEYTOOL" -importcert -noprompt -alias backend -file "$RUN/server.pem" \
        -storetype PKCS12 -keystore "$RUN/truststore.p12" -storepass changeit
fi

nohup "$JAVA" "$DIR/BackendStub.java" "$DIR/data.txt" "$RUN/server.p12" >"$RUN/server.log" 2>&1 &
PID=$!
echo "$PID" >"$RUN/pid"

for i in $(seq 1 120); do
    if (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; then
        echo "backend stand-in listening on 127.0.0.1:443 (pid $PID, log $RUN/server.log)"
        exit 0
    fi
    if ! kill -0 "$PID" 2>/dev/null; then
        echo "backend stand-in failed to start:" >&2
        cat "$RUN/server.log" >&2
        rm -f "$RUN/pid"
        exit 1
    fi
    sleep 0.5
done
echo "backend stand-in did not answer on port 443 within 60 s, see $RUN/server.log" >&2
exit 1
