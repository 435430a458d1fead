/*
 * Builds one payment XML document per createXML call as an in-memory DOM tree of fx-prefixed
 * elements, serializes it to a string and returns it wrapped in a MexInvoiceObject. The caller
 * supplies the receiver through BillingInfo, the payment date, method and amount, and the related
 * document's UUID, series, folio and installment number; every other value is fixed text. Control
 * runs straight through: format the amount once, append each section to the root in output order,
 * then transform the tree to text. No state is kept between calls.
 */
package brivoVex;

import lorvonix.BillingInfo;

import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * createXML reads and writes no fields, so one instance can serve any number of calls.
 */
public class XmlMexPayment {

	public static void main(String[] argv) {
		new XmlMexPayment();
	}

	/**
	 * Apart from amount, every argument is written as given into element text or attribute values,
	 * with no checking or normalizing: paymentMethod goes to FormaDePagoP, paymentMethodPUE to
	 * MetodoDePagoDR, parcialidades to NumParcialidad and date to FechaPago.
	 */
	public MexInvoiceObject createXML(BillingInfo billingInfo, String paymentMethod, String paymentMethodPUE,
	        Integer parcialidades, String UUID, String date, String folio, String serie, String emails, Double amount) {
		try {
			// Always two decimals, e.g. 1234.5 becomes "1234.50" and 0.5 becomes ".50" because the
			// integer part is optional. The decimal symbol is always a point, whatever the default
			// locale.
			DecimalFormat formatter = new DecimalFormat("#####.00", DecimalFormatSymbols.getInstance(Locale.US));
	        
			// Example: amount 1500.0 gives "1500.00"; 0.125 gives ".12" because DecimalFormat
			// rounds half-even by default; 123456.7 gives "123456.70" because # signs do not cap
			// integer digits. A null amount throws here and ends in the catch.
			String stringUnitPrice = formatter.format(amount.doubleValue());
	        // unitPrice is not used afterwards.
	        Double unitPrice = Double.parseDouble(stringUnitPrice);

			// The factory is not namespace-aware by default; the builder is used only to create an
			// empty tree, nothing is parsed.
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			// createElement keeps the prefixed name as a literal name, so the fx prefix gets its
			// meaning only from the xmlns:fx attribute below, which is written out as an ordinary
			// attribute.
			Element rootElement = doc.createElement("fx:FactDocMX");
			doc.appendChild(rootElement);

			Attr attr = doc.createAttribute("xsi:schemaLocation");
			attr.setValue("http://www.fact.com.mx/schema/fx   http://www.mysuitemex.com/fact/schema/fx_2010_f.xsd");
			rootElement.setAttributeNode(attr);
			attr = doc.createAttribute("xmlns:fx");
			attr.setValue("http://www.fact.com.mx/schema/fx");
			rootElement.setAttributeNode(attr);
			attr = doc.createAttribute("xmlns:xsi");
			attr.setValue("http://www.w3.org/2001/XMLSchema-instance");
			rootElement.setAttributeNode(attr);

			// Root children print in append order: Version, Identificacion, Procesamiento, Emisor,
			// Receptor, Conceptos, Totales, Complementos, ComprobanteEx; moving an appendChild
			// call moves the section in the output.
			Element fxVersion = doc.createElement("fx:Version");
			fxVersion.appendChild(doc.createTextNode("7"));
			rootElement.appendChild(fxVersion);

			// IDENTIFICACION

			Element fxIdentificacion = doc.createElement("fx:Identificacion");

			Element fxCdgPaisEmisor = doc.createElement("fx:CdgPaisEmisor");
			fxCdgPaisEmisor.appendChild(doc.createTextNode("MX"));
			fxIdentificacion.appendChild(fxCdgPaisEmisor);

			Element fxTipoDeComprobante = doc.createElement("fx:TipoDeComprobante");
			fxTipoDeComprobante.appendChild(doc.createTextNode("PAGO"));
			fxIdentificacion.appendChild(fxTipoDeComprobante);

			Element fxRFCEmisor = doc.createElement("fx:RFCEmisor");
			fxRFCEmisor.appendChild(doc.createTextNode("RFC_PLACEHOLDER"));

			fxIdentificacion.appendChild(fxRFCEmisor);

			Element fxRazonSocialEmisor = doc.createElement("fx:RazonSocialEmisor");
			// The words are joined by U+00A0 non-breaking spaces, which serialize as that
			// character, not as ordinary spaces.
			fxRazonSocialEmisor.appendChild(doc.createTextNode("EMPRESA\u00a0EJEMPLO,\u00a0S.A.\u00a0DE\u00a0C.V."));

			fxIdentificacion.appendChild(fxRazonSocialEmisor);

			Element fxUsuario = doc.createElement("fx:Usuario");
			fxUsuario.appendChild(doc.createTextNode("RFC_PLACEHOLDER"));

			fxIdentificacion.appendChild(fxUsuario);

			rootElement.appendChild(fxIdentificacion);

			Element fxLugarExpedicion = doc.createElement("fx:LugarExpedicion");
			fxLugarExpedicion.appendChild(doc.createTextNode("03720"));

			// Identificacion is already in the tree, and DOM children are live, so LugarExpedicion
			// still appears inside it as its last child.
			fxIdentificacion.appendChild(fxLugarExpedicion);
			// Appending a node that already has a parent moves it instead of copying it;
			// Identificacion is already the root's last child, so the order stays the same.
			rootElement.appendChild(fxIdentificacion);

			// /PROCESAMINENTO
			Element fxProcesamiento = doc.createElement("fx:Procesamiento");

			// Its entries print as from, to, bcc, formats, which is the order of the appendChild
			// calls further down, not the order they are created in.
			Element fxDictionary = doc.createElement("fx:Dictionary");
			attr = doc.createAttribute("name");
			attr.setValue("email");
			fxDictionary.setAttributeNode(attr);

			Element fxEntry = doc.createElement("fx:Entry");
			attr = doc.createAttribute("k");
			attr.setValue("from");
			fxEntry.setAttributeNode(attr);

			attr = doc.createAttribute("v");
			attr.setValue("ACCOUNT_OWNER");
			fxEntry.setAttributeNode(attr);

			Element fxEntry1 = doc.createElement("fx:Entry");
			attr = doc.createAttribute("k");
			attr.setValue("to");
			fxEntry1.setAttributeNode(attr);

			attr = doc.createAttribute("v");
			// emails is taken as one string and gets a fixed second recipient after a comma; a
			// null emails produces the literal text "null" before the comma.
			attr.setValue(emails + ",pagos@billing.example");
			fxEntry1.setAttributeNode(attr);

			Element fxEntry2 = doc.createElement("fx:Entry");
			attr = doc.createAttribute("k");
			attr.setValue("bcc");
			fxEntry2.setAttributeNode(attr);

			attr = doc.createAttribute("v");
			attr.setValue("copias@billing.example");
			fxEntry2.setAttributeNode(attr);

			Element fxEntry3 = doc.createElement("fx:Entry");
			attr = doc.createAttribute("k");
			attr.setValue("formats");
			fxEntry3.setAttributeNode(attr);

			attr = doc.createAttribute("v");
			attr.setValue("xml pdf");
			fxEntry3.setAttributeNode(attr);

			fxDictionary.appendChild(fxEntry);
			fxDictionary.appendChild(fxEntry1);
			fxDictionary.appendChild(fxEntry2);
			fxDictionary.appendChild(fxEntry3);
			fxProcesamiento.appendChild(fxDictionary);
			rootElement.appendChild(fxProcesamiento);

			// EMISOR
			Element fxEmisor = doc.createElement("fx:Emisor");
			Element fxRegimenFiscal = doc.createElement("fx:RegimenFiscal");
			Element fxRegimen = doc.createElement("fx:Regimen");
			fxRegimen.appendChild(doc.createTextNode("601"));
			fxRegimenFiscal.appendChild(fxRegimen);
			fxEmisor.appendChild(fxRegimenFiscal);
			rootElement.appendChild(fxEmisor);

			// RECEPTOR
			Element fxReceptor = doc.createElement("fx:Receptor");

			Element fxCdgPaisReceptor = doc.createElement("fx:CdgPaisReceptor");
			fxCdgPaisReceptor.appendChild(doc.createTextNode("MX"));

			fxReceptor.appendChild(fxCdgPaisReceptor);

			Element fxRFCReceptor = doc.createElement("fx:RFCReceptor");
			// The receiver identifier comes from billingInfo.document; a null billingInfo throws
			// here and the method returns null.
			fxRFCReceptor.appendChild(doc.createTextNode(billingInfo.document));

			fxReceptor.appendChild(fxRFCReceptor);

			Element fxNombreReceptor = doc.createElement("fx:NombreReceptor");
			// String concatenation turns a missing part into the word "null", e.g. name "A" with a
			// null lastName gives "A null".
			fxNombreReceptor.appendChild(doc.createTextNode(billingInfo.name + " " + billingInfo.lastName));

			fxReceptor.appendChild(fxNombreReceptor);

			Element fxUsoCFDI = doc.createElement("fx:UsoCFDI");
			fxUsoCFDI.appendChild(doc.createTextNode("P01"));
			fxReceptor.appendChild(fxUsoCFDI);
			rootElement.appendChild(fxReceptor);

			// Conceptos
			Element fxConceptos = doc.createElement("fx:Conceptos");
			// These stay 0.0 for the whole method and are what the returned MexInvoiceObject
			// receives as subtotal and tax.
			Element fxConcepto = null;
			Double subTotal = 0.0;
			Double impuestosX = 0.0;

			// One concept with quantity 1 and every amount "0"; the payment's money appears only
			// in the Pago attributes built under Complementos.
			fxConcepto = doc.createElement("fx:Concepto");

			Element fxCantidad = doc.createElement("fx:Cantidad");
			fxCantidad.appendChild(doc.createTextNode("1"));
			fxConcepto.appendChild(fxCantidad);

			Element fxClaveUnidad = doc.createElement("fx:ClaveUnidad");
			fxClaveUnidad.appendChild(doc.createTextNode("ACT"));
			fxConcepto.appendChild(fxClaveUnidad);

			Element fxClaveProdServ = doc.createElement("fx:ClaveProdServ");
			fxClaveProdServ.appendChild(doc.createTextNode("84111506"));
			fxConcepto.appendChild(fxClaveProdServ);

			Element fxDescripcion = doc.createElement("fx:Descripcion");
			fxDescripcion.appendChild(doc.createTextNode("Pago"));
			fxConcepto.appendChild(fxDescripcion);

			Element fxValorUnitario = doc.createElement("fx:ValorUnitario");
			fxValorUnitario.appendChild(doc.createTextNode("0"));
			fxConcepto.appendChild(fxValorUnitario);

			Element fxImporte = doc.createElement("fx:Importe");
			fxImporte.appendChild(doc.createTextNode("0"));
			fxConcepto.appendChild(fxImporte);

			Element fxConceptoEx = doc.createElement("fx:ConceptoEx");

			Element fxPrecioLista = doc.createElement("fx:PrecioLista");
			fxPrecioLista.appendChild(doc.createTextNode("0"));
			Element fxImporteLista = doc.createElement("fx:ImporteLista");
			fxImporteLista.appendChild(doc.createTextNode("0"));
			Element fxImporteTotal = doc.createElement("fx:ImporteTotal");
			fxImporteTotal.appendChild(doc.createTextNode("0"));

			fxConceptoEx.appendChild(fxPrecioLista);
			fxConceptoEx.appendChild(fxImporteLista);
			fxConceptoEx.appendChild(fxImporteTotal);

			fxConcepto.appendChild(fxConceptoEx);

			fxConceptos.appendChild(fxConcepto);
			rootElement.appendChild(fxConceptos);

			// Totales

			Element fxTotales = doc.createElement("fx:Totales");
			// Totales likewise holds only zero amounts and fixed text, whatever amount is.
			Element fxMoneda = doc.createElement("fx:Moneda");
			fxMoneda.appendChild(doc.createTextNode("XXX"));
			fxTotales.appendChild(fxMoneda);

			Element fxSubTotalBruto = doc.createElement("fx:SubTotalBruto");
			fxSubTotalBruto.appendChild(doc.createTextNode("0"));
			fxTotales.appendChild(fxSubTotalBruto);

			Element fxSubTotal = doc.createElement("fx:SubTotal");
			fxSubTotal.appendChild(doc.createTextNode("0"));
			fxTotales.appendChild(fxSubTotal);

			Element fxTotal = doc.createElement("fx:Total");
			fxTotal.appendChild(doc.createTextNode("0"));
			fxTotales.appendChild(fxTotal);

			Element fxTotalEnLetra = doc.createElement("fx:TotalEnLetra");
			fxTotalEnLetra.appendChild(doc.createTextNode("CERO XXX CON 00/100"));

			fxTotales.appendChild(fxTotalEnLetra);

			rootElement.appendChild(fxTotales);

			// COMPLEMENTOS

			Element fxComplementos = doc.createElement("fx:Complementos");
			Element fxPagos = doc.createElement("fx:Pagos");

			attr = doc.createAttribute("Version");
			attr.setValue("1.0");
			fxPagos.setAttributeNode(attr);

			Element fxPago = doc.createElement("fx:Pago");

			// date is written as received, with no parsing, so the caller decides its format.
			attr = doc.createAttribute("FechaPago");
			attr.setValue(date);
			fxPago.setAttributeNode(attr);

			attr = doc.createAttribute("FormaDePagoP");
			attr.setValue(paymentMethod);
			fxPago.setAttributeNode(attr);

			attr = doc.createAttribute("MonedaP");
			attr.setValue("MXN");
			fxPago.setAttributeNode(attr);

			// Monto, ImpSaldoAnt and ImpPagado all take the same formatted string, while
			// ImpSaldoInsoluto is fixed at "0.00"; for amount 1500.0 the related document shows
			// 1500.00 before, 1500.00 paid and 0.00 remaining.
			attr = doc.createAttribute("Monto");
			attr.setValue(stringUnitPrice);
			fxPago.setAttributeNode(attr);

			Element fxDoctoRelacionado = doc.createElement("fx:DoctoRelacionado");

			// IdDocumento, Serie and Folio copy the caller's UUID, serie and folio unchanged.
			attr = doc.createAttribute("IdDocumento");			
			attr.setValue(UUID);
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("Serie");				
			attr.setValue(serie);
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("Folio");			
			attr.setValue(folio);
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("MonedaDR");
			attr.setValue("MXN");
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("MetodoDePagoDR");
			attr.setValue(paymentMethodPUE);
			fxDoctoRelacionado.setAttributeNode(attr);

			// Integer.toString unboxes parcialidades first, so null throws here and the method
			// returns null; 2 becomes "2".
			attr = doc.createAttribute("NumParcialidad");
			attr.setValue(Integer.toString(parcialidades));
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("ImpSaldoAnt");
			attr.setValue(stringUnitPrice);
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("ImpPagado");
			attr.setValue(stringUnitPrice);
		
			fxDoctoRelacionado.setAttributeNode(attr);

			attr = doc.createAttribute("ImpSaldoInsoluto");
			attr.setValue("0.00");
			fxDoctoRelacionado.setAttributeNode(attr);

			fxPago.appendChild(fxDoctoRelacionado);
			fxPagos.appendChild(fxPago);
			fxComplementos.appendChild(fxPagos);
			rootElement.appendChild(fxComplementos);

			// A fixed Sucursal value, appended last, so it prints after Complementos.
			Element fxComprobanteEx = doc.createElement("fx:ComprobanteEx");

			Element fxDatosDeNegocio = doc.createElement("fx:DatosDeNegocio");
			Element fxSucursal = doc.createElement("fx:Sucursal");
			fxSucursal.appendChild(doc.createTextNode("FISCALDOM"));

			fxDatosDeNegocio.appendChild(fxSucursal);
			fxComprobanteEx.appendChild(fxDatosDeNegocio);
			rootElement.appendChild(fxComprobanteEx);

			/************************************************** TRANSFORM XML TO STRING ************************************************************/
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult resultString = new StreamResult(writer);

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformerString = tf.newTransformer();
			transformerString.transform(domSource, resultString);

			writer.flush();
			String xml = writer.toString();
			// The full XML, including the receiver data and email values, goes to standard output
			// on every successful call.
			System.out.println(xml);
			MexInvoiceObject mexInvoiceObject = new MexInvoiceObject(xml, subTotal, impuestosX, 0.0);
			return mexInvoiceObject;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
