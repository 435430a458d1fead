#!/usr/bin/env python3
"""Stand-in for the MySuite CFDI web service, for tests and local runs -- NOT the real service.
It stamps nothing with the tax authority: its UUIDs, seals and PDFs are made up here.

HTTPS on localhost (the client casts to HttpsURLConnection). One endpoint, any path:
POST a SOAP 1.1 envelope whose body is RequestTransaction (ns http://www.fact.com.mx/schema/ws) with
Transaction, Data1, Data2, Data3. Answer: RequestTransactionResponse/RequestTransactionResult with
Response (Result true|false, Data = message when refused, LastResult), ResponseData (ResponseData1..3)
and Identifier (Serial, SuggestedFileName) when a document comes back. Documents live in memory.

Transactions:
  CONVERT_NATIVE_XML         Data1 = Base64 of an fx:FactDocMX document. Refused (Result false, reason in
                             Data, no Identifier) unless it has a receptor RFC, at least one fx:Concepto
                             and a numeric Total. Otherwise stamped with a new UUID: ResponseData1 = Base64 stamped XML, ResponseData3 =
                             Base64 PDF, Serial = NumeroInterno (or, where it has none, the
                             first part of the UUID).
  LOOKUP_ISSUED_INTERNAL_ID  Data1 = NumeroInterno (plain or Base64). ResponseData1 = number found ("0" if
                             none); ResponseData2 = Base64 <DocsFoundBy count=".."><Doc><uuid/><serial/>..
  GET_DOCUMENT               Data1 = Base64 StoredXmlSelector dictionary (DocumentGUID). Same answer as a
                             stamping.
  CONSULTAR_DOCUMENTO        Data1 = Base64 of {'folioFiscal': uuid, ...}. ResponseData1 = Base64 JSON
                             {"Estado": "Vigente"|"Cancelado", "EstatusCancelacion": ..}; unknown UUID:
                             empty ResponseData1 and LastResult DOCUMENT_NOT_FOUND.
  CANCEL_DOCUMENT_2          Data1 = Base64 StoredXmlSelector (DocumentGUID, Year). ResponseData2 "SAT: 201"
                             when cancelled now; "SAT: 202" and ResponseData3 = Base64 <Acuse><Estado>
                             when it already was.
  MARK_XML_AS_PAID           Data1 = Base64 StoredXmlSelector (DocumentGUID) or the bare UUID. Result true.
Unknown documents and transactions: Result false with the reason in Data.
The body is sent with "%" and "+" percent-encoded, since the client URL-decodes the whole answer.

Usage: python3 stubs/mysuite/mysuite_stub.py [port] [cert.pem] [key.pem]
       (defaults: $MYSUITE_PORT or 18443, tls/cert.pem and tls/key.pem beside this file)
"""
import base64, datetime, json, os, re, ssl, sys, uuid
import xml.etree.ElementTree as ET
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
args = sys.argv[1:] + [None] * 3
PORT = int(args[0] or os.environ.get("MYSUITE_PORT", "18443"))
CERT = args[1] or os.path.join(HERE, "tls", "cert.pem")
KEY = args[2] or os.path.join(HERE, "tls", "key.pem")
WS = "http://www.fact.com.mx/schema/ws"
documents = {}  # uuid -> dict


def local(tag):
    return tag.rsplit("}", 1)[-1].split(":")[-1]


def find(root, name):
    """First element whose local name (namespace or fx: prefix dropped) is name."""
    for e in root.iter():
        if local(e.tag) == name:
            return e
    return None


def text(root, name):
    e = find(root, name)
    return (e.text or "").strip() if e is not None else ""


def b64(data):
    return base64.b64encode(data if isinstance(data, bytes) else data.encode("utf-8")).decode()


def unb64(value):
    try:
        return base64.b64decode(value.replace(" ", "+"), validate=True).decode("utf-8")
    except ValueError:
        return None


def money(value):
    try:
        return float(value or 0)
    except ValueError:
        return None


def selector_guid(data1):
    """DocumentGUID of a Base64 StoredXmlSelector dictionary, else data1 itself."""
    decoded = unb64(data1)
    if decoded and "DocumentGUID" in decoded:
        m = re.search(r'k="DocumentGUID"\s+v="([^"]*)"', decoded)
        return m.group(1) if m else ""
    return data1


def make_pdf(lines):
    """A one-page PDF (Helvetica) showing the lines."""
    content = "BT /F1 12 Tf 50 780 Td 16 TL " + " ".join(
        "(" + l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '" for l in lines) + " ET"
    stream = content.encode("latin-1", "replace")
    objs = [b"<< /Type /Catalog /Pages 2 0 R >>",
            b"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            b"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            b"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            b"<< /Length " + str(len(stream)).encode() + b" >>\nstream\n" + stream + b"\nendstream"]
    out, offsets = bytearray(b"%PDF-1.4\n"), []
    for i, obj in enumerate(objs, 1):
        offsets.append(len(out))
        out += str(i).encode() + b" 0 obj\n" + obj + b"\nendobj\n"
    xref = len(out)
    out += b"xref\n0 " + str(len(objs) + 1).encode() + b"\n0000000000 65535 f \n"
    out += b"".join(b"%010d 00000 n \n" % o for o in offsets)
    out += b"trailer\n<< /Size " + str(len(objs) + 1).encode() + b" /Root 1 0 R >>\nstartxref\n" + str(xref).encode() + b"\n%%EOF\n"
    return bytes(out)


def stamp(doc):
    """Checks an fx:FactDocMX document and returns (stored document, None) or (None, reason)."""
    rfc_receptor, conceptos = text(doc, "RFCReceptor"), [e for e in doc.iter() if local(e.tag) == "Concepto"]
    if not rfc_receptor:
        return None, "Documento rechazado: falta el RFC del receptor (RFCReceptor)"
    if not conceptos:
        return None, "Documento rechazado: el documento no tiene conceptos"
    total = money(text(doc, "Total"))
    if total is None:
        return None, "Documento rechazado: el Total no es un importe"
    now = datetime.datetime.now().replace(microsecond=0)
    guid = str(uuid.uuid4()).upper()
    serial = text(doc, "NumeroInterno") or guid.split("-")[0]  # a document without one gets a serial of its own
    rfc_emisor = text(doc, "RFCEmisor")
    receptor = text(doc, "NombreReceptor")
    tipo = {"PAGO": "P"}.get(text(doc, "TipoDeComprobante"), "I")
    cfdi = ET.Element("cfdi:Comprobante", {
        "xmlns:cfdi": "urn:stand-in:cfdi", "xmlns:tfd": "urn:stand-in:timbre",
        "Version": "3.3", "Folio": serial, "Fecha": now.isoformat(), "SubTotal": text(doc, "SubTotal"), "Total": "%.2f" % total,
        "Moneda": text(doc, "Moneda"), "TipoDeComprobante": tipo, "MetodoPago": text(doc, "MetodoDePago"),
        "LugarExpedicion": text(doc, "LugarExpedicion")})
    ET.SubElement(cfdi, "cfdi:Emisor", {"Rfc": rfc_emisor, "Nombre": text(doc, "RazonSocialEmisor"), "RegimenFiscal": text(doc, "Regimen")})
    ET.SubElement(cfdi, "cfdi:Receptor", {"Rfc": rfc_receptor, "Nombre": receptor, "UsoCFDI": text(doc, "UsoCFDI")})
    lines = ET.SubElement(cfdi, "cfdi:Conceptos")
    for c in conceptos:
        ET.SubElement(lines, "cfdi:Concepto", {n: text(c, m) for n, m in (
            ("ClaveProdServ", "ClaveProdServ"), ("Cantidad", "Cantidad"), ("ClaveUnidad", "ClaveUnidad"),
            ("Descripcion", "Descripcion"), ("ValorUnitario", "ValorUnitario"), ("Importe", "Importe"))})
    ET.SubElement(ET.SubElement(cfdi, "cfdi:Complemento"), "tfd:TimbreFiscalDigital", {
        "Version": "1.1", "UUID": guid, "FechaTimbrado": now.isoformat(), "RfcProvCertif": "STAND-IN",
        "SelloCFD": "STAND-IN", "NoCertificadoSAT": "00000000000000000000", "SelloSAT": "STAND-IN"})
    xml = '<?xml version="1.0" encoding="UTF-8"?>' + ET.tostring(cfdi, encoding="unicode")
    pdf = make_pdf(["CFDI (stand-in, not stamped by the tax authority)", "UUID: " + guid, "Emisor: " + rfc_emisor,
                    "Receptor: " + receptor + " (" + rfc_receptor + ")", "Folio: " + serial, "Total: %.2f" % total])
    return {"uuid": guid, "serial": serial, "year": str(now.year), "state": "Vigente", "paid": False, "xml": xml,
            "pdf": pdf, "file": re.sub(r"[^A-Za-z0-9_.-]", "_", rfc_emisor + "_" + serial)}, None


class Handler(BaseHTTPRequestHandler):
    def answer(self, ok, data="", rd=("", "", ""), doc=None, last=""):
        ident = ("<Identifier><Batch>A</Batch><Serial>%s</Serial><SuggestedFileName>%s</SuggestedFileName></Identifier>"
                 % (escape(doc["serial"]), escape(doc["file"])) if doc else "")
        body = ('<?xml version="1.0" encoding="utf-8"?><soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/">'
                '<soap:Body><RequestTransactionResponse xmlns="%s"><RequestTransactionResult><Response>'
                '<Result>%s</Result><Data>%s</Data><LastResult>%s</LastResult></Response><ResponseData>'
                '<ResponseData1>%s</ResponseData1><ResponseData2>%s</ResponseData2><ResponseData3>%s</ResponseData3>'
                '</ResponseData>%s</RequestTransactionResult></RequestTransactionResponse></soap:Body></soap:Envelope>'
                % (WS, "true" if ok else "false", escape(data), escape(last), *(escape(x) for x in rd), ident))
        out = body.replace("%", "%25").replace("+", "%2B").encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "text/xml; charset=utf-8")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def document(self, doc):
        return self.answer(True, rd=(b64(doc["xml"]), "", b64(doc["pdf"])), doc=doc)

    def do_GET(self):
        out = b"MySuite CFDI stand-in (not the real service): POST SOAP RequestTransaction here\n"
        self.send_response(200)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def do_POST(self):
        try:
            req = ET.fromstring(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ET.ParseError as e:
            return self.answer(False, "Solicitud no es XML: %s" % e)
        tx, d1 = text(req, "Transaction"), text(req, "Data1")
        if tx == "CONVERT_NATIVE_XML":
            decoded = unb64(d1)
            try:
                doc, reason = stamp(ET.fromstring(decoded)) if decoded else (None, "Data1 no es Base64")
            except ET.ParseError as e:
                doc, reason = None, "Documento rechazado: XML mal formado (%s)" % e
            if doc is None:
                return self.answer(False, reason)
            documents[doc["uuid"]] = doc
            return self.document(doc)
        if tx == "LOOKUP_ISSUED_INTERNAL_ID":
            keys = {d1, unb64(d1) or ""}
            found = [d for d in documents.values() if d["serial"] in keys]
            if not found:
                return self.answer(True, rd=("0", "", ""))
            docs = "".join("<Doc><uuid>%s</uuid><serial>%s</serial></Doc>" % (d["uuid"], escape(d["serial"])) for d in found)
            return self.answer(True, rd=(str(len(found)), b64('<DocsFoundBy count="%d">%s</DocsFoundBy>' % (len(found), docs)), ""))
        if tx == "CONSULTAR_DOCUMENTO":
            m = re.search(r"'folioFiscal'\s*:\s*'([^']*)'", unb64(d1) or "")
            doc = documents.get(m.group(1).upper()) if m else None
            if doc is None:
                return self.answer(False, "UUID no encontrado", last="DOCUMENT_NOT_FOUND")
            state = {"Estado": doc["state"], "EsCancelable": "Cancelable sin aceptacion",
                     "EstatusCancelacion": "Cancelado sin aceptacion" if doc["state"] == "Cancelado" else ""}
            return self.answer(True, rd=(b64(json.dumps(state)), "", ""))
        if tx in ("GET_DOCUMENT", "CANCEL_DOCUMENT_2", "MARK_XML_AS_PAID"):
            doc = documents.get(selector_guid(d1).upper())
            if doc is None:
                return self.answer(False, "UUID no encontrado")
            if tx == "GET_DOCUMENT":
                return self.document(doc)
            if tx == "MARK_XML_AS_PAID":
                doc["paid"] = True
                return self.answer(True)
            if doc["state"] == "Cancelado":
                return self.answer(True, rd=("", "SAT: 202 Previamente cancelado", b64("<Acuse><Estado>Cancelado</Estado></Acuse>")))
            doc["state"] = "Cancelado"
            return self.answer(True, rd=("", "SAT: 201 Solicitud de cancelacion recibida", ""))
        return self.answer(False, "Transaccion desconocida: %s" % tx)

    def log_message(self, *a):
        pass


if __name__ == "__main__":
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(CERT, KEY)
    httpd = ThreadingHTTPServer(("localhost", PORT), Handler)
    # The handshake runs in each request's thread, so a client that never speaks TLS holds no one up.
    httpd.socket = context.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    httpd.serve_forever()
