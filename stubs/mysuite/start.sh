#!/usr/bin/env bash
# Starts the MySuite stand-in (mysuite_stub.py, NOT the real service) in the background on https://localhost:PORT
# and waits until it answers. On first use it makes the TLS key it serves with: tls/key.pem and tls/cert.pem
# (self-signed for localhost, openssl) and tls/truststore.p12 (that certificate, keytool, password changeit), which
# the tests trust through -Djavax.net.ssl.trustStore. Usage: bash stubs/mysuite/start.sh [port] (default 18443)
set -euo pipefail
cd "$(dirname "$0")"
port="${1:-${MYSUITE_PORT:-18443}}"
answers() { python3 -c 'import ssl,sys,urllib.request as u; u.urlopen(sys.argv[1], context=ssl._create_unverified_context(), timeout=2)' "https://localhost:$port/" 2>/dev/null; }
if [ ! -f tls/truststore.p12 ]; then
  command -v openssl >/dev/null || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y openssl; }
  mkdir -p tls
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost -addext subjectAltName=DNS:localhost \
    -keyout tls/key.pem -out tls/cert.pem 2>/dev/null
  keytool -importcert -noprompt -alias mysuite-stand-in -file tls/cert.pem -keystore tls/truststore.p12 \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
if ! answers; then
  (python3 mysuite_stub.py "$port" tls/cert.pem tls/key.pem >/dev/null 2>&1 &)
  for i in $(seq 1 30); do answers && break; sleep 1; done
fi
answers
