#!/usr/bin/env python3
"""Stand-in for the SIM provider's (POD) SMS gateway, for tests and local runs -- NOT the real service.

POST /sms  JSON {"sim": ..., "text": ...}, HTTP Basic account:token -> 200 {"status": "sent", ...}
           or 401 {"status": "refused", ...} when the account or token is not the accepted one.
GET /sent  -> JSON list of every SMS received since start ({"sim": ..., "text": ...}), kept in memory.

Usage: python3 stubs/pod/pod_stub.py [port] [account] [token]
       (defaults: $POD_PORT or 8089, $POD_ACCOUNT or YOUR_ACCOUNT_ID, $POD_TOKEN or YOUR_API_TOKEN)
"""
import base64, json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

args = sys.argv[1:] + [None] * 3
PORT = int(args[0] or os.environ.get("POD_PORT", "8089"))
ACCOUNT = args[1] or os.environ.get("POD_ACCOUNT", "YOUR_ACCOUNT_ID")
TOKEN = args[2] or os.environ.get("POD_TOKEN", "YOUR_API_TOKEN")
sent = []


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path == "/sent":
            self.answer(200, sent)
        else:
            self.answer(404, {"status": "error", "message": "not found"})

    def do_POST(self):
        if self.path != "/sms":
            return self.answer(404, {"status": "error", "message": "not found"})
        expected = "Basic " + base64.b64encode(f"{ACCOUNT}:{TOKEN}".encode()).decode()
        if self.headers.get("Authorization") != expected:
            return self.answer(401, {"status": "refused", "message": "refused: wrong account id or token"})
        try:
            sms = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
            sim, text = str(sms["sim"]), str(sms["text"])
        except (ValueError, KeyError, TypeError):
            return self.answer(400, {"status": "error", "message": "body must be JSON with sim and text"})
        sent.append({"sim": sim, "text": text})
        self.answer(200, {"status": "sent", "id": len(sent), "message": f"SMS {len(sent)} sent to {sim}"})

    def log_message(self, *a):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()
