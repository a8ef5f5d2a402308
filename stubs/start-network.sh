#!/usr/bin/env bash
# (Re)starts the network stand-in in the background: Debian's mitmdump on 127.0.0.1:8899 answering
# every request from network_addon.py, its files in .stand-in/ (mailbox.txt holds the sent codes).
# Makes .stand-in/ca.p12, the truststore holding its CA, which the tests' JVM settings (pom.xml) use.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
dir=$here/../.stand-in
port=8899
mkdir -p "$dir"
up() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }
# An earlier stand-in, perhaps of another checkout with another CA, gives way to this one.
pkill -f "mitmdump --listen-host 127.0.0.1 --listen-port $port " && sleep 1
MAILBOX=$dir/mailbox.txt nohup mitmdump --listen-host 127.0.0.1 --listen-port $port --set confdir="$dir" \
  --set connection_strategy=lazy --set upstream_cert=false -s "$here/network_addon.py" > "$dir/mitmdump.log" 2>&1 &
for _ in $(seq 150); do
  up && [ -f "$dir/mitmproxy-ca-cert.pem" ] && break
  sleep 0.2
done
up || { cat "$dir/mitmdump.log"; exit 1; }
rm -f "$dir/ca.p12"
keytool -importcert -noprompt -alias stand-in -file "$dir/mitmproxy-ca-cert.pem" -keystore "$dir/ca.p12" \
  -storetype PKCS12 -storepass changeit > /dev/null 2>&1
