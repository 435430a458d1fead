#!/usr/bin/env python3
"""Stand-in for the CENET e-invoicing API, for tests and local runs -- NOT the real service.
Nothing reaches the tax authority: document ids, CUFEs and statuses are made up here, in memory.

Plain HTTP on localhost. The calls are matched on the last part of the path (any prefix, case ignored):
  POST login?username=..&password=..   -> 200 "token" (a JSON string) or 401 {"Message": ..}
Every other call must carry the header "Authorization: misfacturas <token>", else 401 {"Message": ..}:
  GET  GetDummyInvoice                 -> 200 a sample invoice body
  POST InsertInvoice    (JSON invoice) -> 200 {"DocumentId", "InvoiceNumber", "DocumentStatus"}; 400 {"Message"}
                                          when CustomerInformation.Identification or ItemInformation is missing
  POST insertnote?NoteType=n (JSON)    -> 200 {"DocumentId", "NoteNumber"}; 400 {"Message"} unless
                                          NoteGeneralInformation.CUFE is the CUFE of a stored invoice
  POST GetDocument?invoice_id=id       -> invoice {"DocumentId", "CUFE"}, note {"DocumentId", "NoteNumber"},
                                          404 {"error"} when unknown
  POST GetDocumentXML?DocumentId=id    -> 200 the document as XML; 404 {"error"} when unknown
  POST GetDocumentStatus?DocumentId=id -> 200 {"DocumentId", "DocumentStatus"}; 404 {"Message"} when unknown
DocumentStatus is the stand-in's own number: 1 (accepted) for every stored document.
One invoice is stored from the start: TFC10290, id 89b15adc-6368-4041-a9b7-51c6bf8ea09f (the one
CENETWS2's main asks about).

Usage: python3 stubs/cenet/cenet_stub.py [port] [username] [password]
       (defaults: $CENET_PORT or 18090, $CENET_USERNAME or YOUR_USERNAME, $CENET_PASSWORD or YOUR_PASSWORD)
"""
import hashlib, json, os, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse
from xml.sax.saxutils import escape

args = sys.argv[1:] + [None] * 3
PORT = int(args[0] or os.environ.get("CENET_PORT", "18090"))
USERNAME = args[1] or os.environ.get("CENET_USERNAME", "YOUR_USERNAME")
PASSWORD = args[2] or os.environ.get("CENET_PASSWORD", "YOUR_PASSWORD")
ACCEPTED = 1
tokens = set()
documents = {"89b15adc-6368-4041-a9b7-51c6bf8ea09f": {
    "kind": "invoice", "number": "TFC10290", "customer": "CLIENTE DE EJEMPLO", "total": 0,
    "cufe": hashlib.sha384(b"TFC10290").hexdigest()}}


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, content_type="application/json; charset=utf-8"):
        data = (body if isinstance(body, str) else json.dumps(body)).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self):
        url = urlparse(self.path)
        self.query = {k: v[0] for k, v in parse_qs(url.query).items()}
        return url.path.rstrip("/").rsplit("/", 1)[-1].lower()

    def authorized(self):
        if self.headers.get("Authorization", "").split(" ", 1)[-1] in tokens:
            return True
        self.answer(401, {"Message": "Authorization has been denied for this request."})
        return False

    def body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        try:
            return json.loads(raw) if raw.strip().startswith("{") else {}
        except ValueError:
            return {}

    def do_GET(self):
        name = self.route()
        if name == "getdummyinvoice":
            if self.authorized():
                self.answer(200, {"CustomerInformation": {}, "InvoiceGeneralInformation": {}, "ItemInformation": []})
        elif name in ("", "api"):
            self.answer(200, "CENET API stand-in (not the real service)\n", "text/plain")
        else:
            self.answer(404, {"Message": "not found"})

    def do_POST(self):
        name = self.route()
        if name == "login":
            form = {k: v[0] for k, v in parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()).items()}
            user, pwd = self.query.get("username", form.get("username")), self.query.get("password", form.get("password"))
            if (user, pwd) != (USERNAME, PASSWORD):
                return self.answer(401, {"Message": "Usuario o clave invalidos"})
            token = uuid.uuid4().hex
            tokens.add(token)
            return self.answer(200, token)
        if not self.authorized():
            return
        body = self.body()
        if name == "insertinvoice":
            customer = body.get("CustomerInformation") or {}
            if not customer.get("Identification") or not body.get("ItemInformation"):
                return self.answer(400, {"Message": "Factura rechazada: falta la identificacion del cliente o los items"})
            number = str((body.get("InvoiceGeneralInformation") or {}).get("InvoiceNumber", ""))
            total = (body.get("InvoiceTotal") or {}).get("PayableAmount", 0)
            doc_id = str(uuid.uuid4())
            documents[doc_id] = {"kind": "invoice", "number": number, "customer": customer.get("RegistrationName", ""),
                                 "total": total, "cufe": hashlib.sha384((doc_id + number).encode()).hexdigest()}
            return self.answer(200, {"DocumentId": doc_id, "InvoiceNumber": number, "DocumentStatus": ACCEPTED})
        if name == "insertnote":
            info = body.get("NoteGeneralInformation") or {}
            if not any(d.get("cufe") == info.get("CUFE") for d in documents.values()):
                return self.answer(400, {"Message": "Nota rechazada: el CUFE no es de una factura emitida"})
            doc_id = str(uuid.uuid4())
            documents[doc_id] = {"kind": "note", "number": str(info.get("NoteNumber", "")), "type": self.query.get("NoteType"),
                                 "customer": (body.get("CustomerInformation") or {}).get("RegistrationName", ""),
                                 "total": (body.get("NoteTotal") or {}).get("PayableAmount", 0), "refers": info.get("CUFE")}
            return self.answer(200, {"DocumentId": doc_id, "NoteNumber": documents[doc_id]["number"]})
        doc_id = self.query.get("invoice_id") or self.query.get("DocumentId") or str(body.get("DocumentId", ""))
        doc = documents.get(doc_id)
        if name == "getdocument":
            if doc is None:
                return self.answer(404, {"error": "Documento no encontrado"})
            if doc["kind"] == "note":
                return self.answer(200, {"DocumentId": doc_id, "NoteNumber": doc["number"]})
            return self.answer(200, {"DocumentId": doc_id, "CUFE": doc["cufe"]})
        if name == "getdocumentxml":
            if doc is None:
                return self.answer(404, {"error": "Documento no encontrado"})
            tag = "Invoice" if doc["kind"] == "invoice" else "CreditNote"
            xml = ('<?xml version="1.0" encoding="UTF-8"?><%s><ID>%s</ID><UUID>%s</UUID><Customer>%s</Customer>'
                   '<PayableAmount>%s</PayableAmount></%s>' % (tag, escape(doc["number"]), escape(doc.get("cufe", "")),
                                                               escape(doc["customer"]), escape(str(doc["total"])), tag))
            return self.answer(200, xml, "application/xml; charset=utf-8")
        if name == "getdocumentstatus":
            if doc is None:
                return self.answer(404, {"Message": "Documento no encontrado"})
            return self.answer(200, {"DocumentId": doc_id, "DocumentStatus": ACCEPTED})
        return self.answer(404, {"Message": "not found"})

    def log_message(self, *a):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()
