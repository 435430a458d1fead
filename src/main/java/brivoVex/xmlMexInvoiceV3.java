/*
 * Builds an invoice as an XML string with the DOM API and returns it with its totals. createXML
 * adds the sections to the root in a fixed order: identification, processing, issuer, receiver and
 * line items, then the taxes, totals and extra data that depend on sums from the item loop. Each
 * item writes its own two-decimal price, amount, discount and tax, and adds to running subtotal,
 * discount and tax sums. The method serializes the tree, prints it and wraps it in a
 * MexInvoiceObject, or returns null after printing the stack trace if any step throws.
 */
package brivoVex;

import lorvonix.BillTo;
import lorvonix.BillingInfo;
import lorvonix.InvoiceInfo;

import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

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
 * Función para generar una factura CFDI
 * 
 */
public class xmlMexInvoiceV3 {

	public static void main(String[] newArgs) {
		new xmlMexInvoiceV3();
	}

	/**
	 * 
	 * @param information Texto para imprimir en la factura
	 * @param extraField Cuenta de pago, usada cuando la forma de pago es 3 o 4
	 * @param paymentMethodPUE PPD ó PUE
	 */
	public MexInvoiceObject createXML(BillTo clientInfo, BillingInfo billingInfo, ArrayList infoInvoice,
			String information, ArrayList discountInfo, Integer paymentMethod, String extraField,
			boolean discountinfo, String paymentMethodPUE) {

		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

			// RAIZ
			Document doc = dBuilder.newDocument();

			// The parser factory is left in its default mode, which is not namespace-aware. The
			// prefixed names are therefore plain strings, and the xmlns:fx and xmlns:xsi
			// attributes added below are what bind the prefixes in the serialized text.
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

			Element fxVersion = doc.createElement("fx:Version");
			fxVersion.appendChild(doc.createTextNode("7"));
			rootElement.appendChild(fxVersion);

			// TERMINA RAIZ

			// IDENTIFICACION
			Element fxIdentificacion = doc.createElement("fx:Identificacion");

			Element fxCdgPaisEmisor = doc.createElement("fx:CdgPaisEmisor");
			fxCdgPaisEmisor.appendChild(doc.createTextNode("MX"));
			fxIdentificacion.appendChild(fxCdgPaisEmisor);

			Element fxTipoDeComprobante = doc
					.createElement("fx:TipoDeComprobante");
			fxTipoDeComprobante.appendChild(doc.createTextNode("FACTURA"));
			fxIdentificacion.appendChild(fxTipoDeComprobante);

			Element fxRFCEmisor = doc.createElement("fx:RFCEmisor");
			fxRFCEmisor.appendChild(doc.createTextNode("EEJ010101AAA"));
			fxIdentificacion.appendChild(fxRFCEmisor);

			Element fxRazonSocialEmisor = doc
					.createElement("fx:RazonSocialEmisor");
			fxRazonSocialEmisor.appendChild(doc
					.createTextNode("EMPRESA\u00a0EJEMPLO"));
			fxIdentificacion.appendChild(fxRazonSocialEmisor);

			Element fxUsuario = doc.createElement("fx:Usuario");
			fxUsuario.appendChild(doc.createTextNode("EEJ010101AAA"));
			fxIdentificacion.appendChild(fxUsuario);

			// NUMERO DE FACTURA
			Element fxNumeroInterno = doc.createElement("fx:NumeroInterno");
			fxNumeroInterno.appendChild(doc
					.createTextNode(billingInfo.idInvoice.toString()));
			fxIdentificacion.appendChild(fxNumeroInterno);

			// LugarExpedicion and NumCtaPago are added to fxIdentificacion after it is already
			// attached. They still appear in the output, because the root holds a reference to the
			// element, not a copy.
			rootElement.appendChild(fxIdentificacion);

			Element fxLugarExpedicion = doc
					.createElement("fx:LugarExpedicion");
			fxLugarExpedicion.appendChild(doc
					.createTextNode("03100"));			
			fxIdentificacion.appendChild(fxLugarExpedicion);
			// appendChild on a node that is already a child removes it first and then re-adds it
			// at the end. Since fxIdentificacion is still the last child here, this and the append
			// inside the if below leave the tree unchanged.
			rootElement.appendChild(fxIdentificacion);

			// Only payment methods 3 and 4 add a NumCtaPago element holding extraField, matching
			// the Javadoc. Any other value adds nothing.
			if (paymentMethod.compareTo(3) == 0 || paymentMethod.compareTo(4) == 0) {
				Element fxCuentaDePago = doc.createElement("fx:NumCtaPago");
				fxCuentaDePago.appendChild(doc.createTextNode(extraField));
				fxIdentificacion.appendChild(fxCuentaDePago);	
				rootElement.appendChild(fxIdentificacion);
			}

			// TERMINA IDENTIFICACION

			// PROCESAMIENTO
			Element fxProcesamiento = doc.createElement("fx:Procesamiento");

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
			// The "to" and "bcc" entries are written with empty values, so only "from" carries
			// data.
			attr.setValue("");
			fxEntry1.setAttributeNode(attr);

			Element fxEntry2 = doc.createElement("fx:Entry");
			attr = doc.createAttribute("k");
			attr.setValue("bcc");
			fxEntry2.setAttributeNode(attr);
			attr = doc.createAttribute("v");
			attr.setValue("");
			fxEntry2.setAttributeNode(attr);

			fxDictionary.appendChild(fxEntry);
			fxDictionary.appendChild(fxEntry1);
			fxDictionary.appendChild(fxEntry2);

			fxProcesamiento.appendChild(fxDictionary);

			rootElement.appendChild(fxProcesamiento);
			// TERMINA PROCESAMIENTO

			// EMISOR
			Element fxEmisor = doc.createElement("fx:Emisor");

			Element fxRegimenFiscal = doc.createElement("fx:RegimenFiscal");
			Element fxRegimen = doc.createElement("fx:Regimen");
			fxRegimen.appendChild(doc.createTextNode("601"));
			fxRegimenFiscal.appendChild(fxRegimen);
			fxEmisor.appendChild(fxRegimenFiscal);

			rootElement.appendChild(fxEmisor);
			// TERMINA EMISOR

			// RECEPTOR
			Element fxReceptor = doc.createElement("fx:Receptor");

			Element fxCdgPaisReceptor = doc
					.createElement("fx:CdgPaisReceptor");
			fxCdgPaisReceptor.appendChild(doc.createTextNode("MX"));
			fxReceptor.appendChild(fxCdgPaisReceptor);

			Element fxRFCReceptor = doc.createElement("fx:RFCReceptor");
			// The receiver's tax id comes from clientInfo.document. The name is first name and
			// last name joined by one space, so a missing last name still leaves a trailing space.
			fxRFCReceptor.appendChild(doc.createTextNode(clientInfo.document));
			fxReceptor.appendChild(fxRFCReceptor);

			Element fxNombreReceptor = doc.createElement("fx:NombreReceptor");
			fxNombreReceptor.appendChild(doc.createTextNode(clientInfo.name
					+ " " + clientInfo.lastName));
			fxReceptor.appendChild(fxNombreReceptor);		

			Element fxUsoCFDI = doc.createElement("fx:UsoCFDI");
			fxUsoCFDI.appendChild(doc.createTextNode("G03"));
			fxReceptor.appendChild(fxUsoCFDI);

			rootElement.appendChild(fxReceptor);

			// TERMINA RECEPTOR

			// CONCEPTOS
			Element fxConceptos = doc.createElement("fx:Conceptos");
			Element fxConcepto = null;

			// INFO TOTALES
			Double subTotalBruto = 0.0;
			Double subTotal = 0.0;
			Double impuestosX = 0.0;
			Double total = 0.0;
			Double totalDisccount = 0.0;

			// Uses US symbols, so the decimal separator is always a period whatever the default
			// locale. The pattern has no grouping and no minimum integer digits, with exactly two
			// decimals. So 1234.5 gives "1234.50" and 0.5 gives ".50", which Double.parseDouble
			// still reads as 0.5. Rounding follows DecimalFormat's default HALF_EVEN mode.
			DecimalFormat formatter = new DecimalFormat("#####.00", DecimalFormatSymbols.getInstance(Locale.US));

			for (int i = 0; i < infoInvoice.size(); i++) {

				InvoiceInfo invoiceInfo = (InvoiceInfo) infoInvoice
						.get(i);
				fxConcepto = doc.createElement("fx:Concepto");

				Element fxCantidad = doc.createElement("fx:Cantidad");
				fxCantidad.appendChild(doc
						.createTextNode(invoiceInfo.quantity.toString()));
				fxConcepto.appendChild(fxCantidad);
				

				Element fxClaveUnidad = doc.createElement("fx:ClaveUnidad");
				fxClaveUnidad.appendChild(doc
						.createTextNode(invoiceInfo.claveUnidad));
				fxConcepto.appendChild(fxClaveUnidad);

				Element fxClaveProdServ = doc.createElement("fx:ClaveProdServ");
				fxClaveProdServ.appendChild(doc
						.createTextNode(invoiceInfo.claveProdServicio));
				fxConcepto.appendChild(fxClaveProdServ);				
				
				// Descripciones largas: los primeros 1000 caracteres aquí, el resto en ConceptoEx
				Element fxDescripcion = doc.createElement("fx:Descripcion");
				// A 1500-character description puts characters 0 to 999 here and the last 500 in
				// ConceptoEx further down. One of exactly 1000 characters fits here whole and gets
				// no ConceptoEx.
				if (invoiceInfo.description.length() > 1000) {
					fxDescripcion.appendChild(doc
							.createTextNode(invoiceInfo.description.substring(0,
									1000)));
				} else {
					fxDescripcion.appendChild(doc
							.createTextNode(invoiceInfo.description));
				}
				fxConcepto.appendChild(fxDescripcion);

				
				Double unitPrice = 0.0;

				// Both branches take the list price unchanged. Discounts reach the totals only
				// through disccountToApply below.
				if (invoiceInfo.disccountPercentage.doubleValue() == 0) {
					unitPrice = invoiceInfo.unitPrice;
				} else {
					unitPrice = invoiceInfo.unitPrice;
				}

				// The price is rounded by formatting and then parsed back, so the Importe, the
				// subtotal and the tax all use the same two-decimal value that appears in
				// ValorUnitario. The parse expects a period as the decimal separator, which the
				// formatter always uses.
				String stringUnitPrice = formatter.format(unitPrice);
				unitPrice = Double.parseDouble(stringUnitPrice);

				Element fxValorUnitario = doc.createElement("fx:ValorUnitario");
				fxValorUnitario.appendChild(doc.createTextNode(stringUnitPrice));
				fxConcepto.appendChild(fxValorUnitario);

				Element fxImporte = doc.createElement("fx:Importe");

				// The amount uses the rounded price, for example 12.50 × 3 = 37.50.
				Double totalPrice = unitPrice * invoiceInfo.quantity;
				String stringTotalPrice = formatter.format(totalPrice);
				fxImporte.appendChild(doc.createTextNode(stringTotalPrice));
				fxConcepto.appendChild(fxImporte);
				
				// Only a nonzero discount writes a Descuento element. The discount is rounded to
				// two decimals by formatting, and that same rounded value is added to
				// totalDisccount and taken off the tax base. With 37.50 and a discount of 5, the
				// base becomes 32.50.
				if(invoiceInfo.disccountToApply.compareTo(0.0)!=0){
					Element fxDescuento = doc.createElement("fx:Descuento");	
					
					String disccount = formatter.format(invoiceInfo.disccountToApply);
					
					fxDescuento.appendChild(doc.createTextNode(disccount));
					fxConcepto.appendChild(fxDescuento);
					totalDisccount = totalDisccount + Double.parseDouble(disccount);
					totalPrice = totalPrice - Double.parseDouble(disccount);					
				}
				
				//IMPUESTOS CONCEPTO
				Element fxImpuestosSAT = doc.createElement("fx:ImpuestosSAT");
					
				Element fxTraslados = doc.createElement("fx:Traslados");
				Element fxTraslado = doc.createElement("fx:Traslado");
				// The tax base is the amount after the discount, reformatted. The Importe element
				// written above keeps the value before the discount.
				stringTotalPrice = formatter.format(totalPrice);
				
				attr = doc.createAttribute("Base");
				attr.setValue(stringTotalPrice);
				fxTraslado.setAttributeNode(attr);

				attr = doc.createAttribute("Importe");
				// Tax is a flat 16 percent of the discounted base, rounded to two decimals and
				// parsed back, so the per-item values add up exactly to what each item shows.
				// 32.50 × 0.16 gives "5.20". The TasaOCuota text below states the same factor.
				Double totalTax = totalPrice * 0.16;
				String stringTotalTax = formatter.format(totalTax);
				totalTax = Double.parseDouble(stringTotalTax);
				attr.setValue(stringTotalTax);
				fxTraslado.setAttributeNode(attr);
				
				attr = doc.createAttribute("TasaOCuota");
				attr.setValue("0.160000");
				fxTraslado.setAttributeNode(attr);				
				
				
				attr = doc.createAttribute("TipoFactor");
				attr.setValue("Tasa");
				fxTraslado.setAttributeNode(attr);

				attr = doc.createAttribute("Impuesto");
				attr.setValue("002");
				fxTraslado.setAttributeNode(attr);

				
				fxTraslados.appendChild(fxTraslado);				
				fxImpuestosSAT.appendChild(fxTraslados);				
				fxConcepto.appendChild(fxImpuestosSAT);									
				
				if (invoiceInfo.description.length() > 1000) {

					Element fxConceptoEx = doc.createElement("fx:ConceptoEx");

					Element fxTextosDePosicion = doc
							.createElement("fx:TextosDePosicion");

					Element fxTexto = doc.createElement("fx:Texto");
					fxTexto.appendChild(doc.createTextNode(invoiceInfo.description
							.substring(1000)));
					fxTextosDePosicion.appendChild(fxTexto);
					fxConceptoEx.appendChild(fxTextosDePosicion);
					fxConcepto.appendChild(fxConceptoEx);
				}
				fxConceptos.appendChild(fxConcepto);
				// subTotal adds the rounded price times quantity, before any discount.
				// subTotalBruto adds the raw price, so the two differ only by the rounding of each
				// price. impuestosX adds the rounded per-item tax.
				subTotal += unitPrice * invoiceInfo.quantity;
				subTotalBruto+= invoiceInfo.unitPrice * invoiceInfo.quantity;
				impuestosX += totalTax;
			}
			

			rootElement.appendChild(fxConceptos);
			// TERMINA CONCEPTOS

			total = (subTotal - totalDisccount) + impuestosX;			

			String stringTotal = formatter.format(total);
			String stringSubTotal = formatter.format(subTotal);
			String stringSubTotalBruto = formatter.format(subTotalBruto);
			String stringImpuestos = formatter.format(impuestosX);

			// IMPUESTOS
			Element fxImpuestosSAT = doc.createElement("fx:ImpuestosSAT");

			// The header tax total and the Traslado Importe get the same formatted sum of the item
			// taxes, so they always agree with each other.
			attr = doc.createAttribute("TotalImpuestosTrasladados");
			attr.setValue(stringImpuestos);
			fxImpuestosSAT.setAttributeNode(attr);			

			Element fxTraslados = doc.createElement("fx:Traslados");			
			Element fxTraslado = doc.createElement("fx:Traslado");

			attr = doc.createAttribute("Impuesto");
			//IVA
			attr.setValue("002");
			fxTraslado.setAttributeNode(attr);

			attr = doc.createAttribute("TipoFactor");
			attr.setValue("Tasa");
			fxTraslado.setAttributeNode(attr);

			attr = doc.createAttribute("Importe");
			attr.setValue(stringImpuestos);
			fxTraslado.setAttributeNode(attr);

			attr = doc.createAttribute("TasaOCuota");
			attr.setValue("0.160000");
			fxTraslado.setAttributeNode(attr);
			
			fxTraslados.appendChild(fxTraslado);
			fxImpuestosSAT.appendChild(fxTraslados);
			
			rootElement.appendChild(fxImpuestosSAT);

			// TERMINA IMPUESTOS

			// TOTALES
			Element fxTotales = doc.createElement("fx:Totales");

			Element fxMoneda = doc.createElement("fx:Moneda");
			fxMoneda.appendChild(doc.createTextNode("MXN"));
			fxTotales.appendChild(fxMoneda);

			// SUBTOTAL BRUTO
			Element fxSubTotalBruto = doc.createElement("fx:SubTotalBruto");
			fxSubTotalBruto.appendChild(doc.createTextNode(stringSubTotalBruto));
			fxTotales.appendChild(fxSubTotalBruto);
			
			// SUBTOTAL
			Element fxSubTotal = doc.createElement("fx:SubTotal");
			fxSubTotal.appendChild(doc.createTextNode(stringSubTotal));
			fxTotales.appendChild(fxSubTotal);

			// DESCUENTO		
			if(totalDisccount.compareTo(0.0) != 0){
				Element fxTotalDescuento = doc.createElement("fx:Descuento");
				String disccountToApply = "";	
				disccountToApply = formatter.format(totalDisccount);				
				fxTotalDescuento.appendChild(doc.createTextNode(disccountToApply));
				fxTotales.appendChild(fxTotalDescuento);				
			}
			
			// TOTAL
			Element fxTotal = doc.createElement("fx:Total");
			fxTotal.appendChild(doc.createTextNode(stringTotal));
			fxTotales.appendChild(fxTotal);

			// TOTAL EN LETRA
			Element fxTotalEnLetra = doc.createElement("fx:TotalEnLetra");

			// Math.round rounds to whole cents before splitting. The integer part goes to
			// SpanishNumber, and the remainder becomes the fraction, so 1234.56 gives 1234 and
			// "56/100 M.N". A remainder of 5 is printed as "5/100", with no leading zero.
			Long totalCents = Math.round(total * 100);
			SpanishNumber p = new SpanishNumber((int) (totalCents / 100));

			// Rounding the whole total to cents absorbs floating-point error, for example
			// 208.7999… becomes 20880 cents.
			Long residual = totalCents % 100;
			Integer residualInt = residual.intValue();

			fxTotalEnLetra.appendChild(doc.createTextNode(p.toString().toUpperCase() + " " + residualInt.toString() + "/100 M.N"));
			fxTotales.appendChild(fxTotalEnLetra);
		
			

			// FORMA DE PAGO
			Element fxFormaDePago = doc.createElement("fx:FormaDePago");		
			// Single-digit codes get a leading zero: 3 becomes "03". Two-digit codes such as 12
			// are written as they are.
			String metodoDePago = "99";
			// Code 99 is written as "99" directly. Every other value is padded only when it is
			// below 10. A negative value would also get a "0" prefix, such as "0-1".
			if(paymentMethod.compareTo(99) != 0){
				metodoDePago = paymentMethod.compareTo(10) < 0 ? "0"+paymentMethod.toString() : paymentMethod.toString();
			}	
			fxFormaDePago.appendChild(doc
					.createTextNode(metodoDePago));
			fxTotales.appendChild(fxFormaDePago);
			
			
			
			rootElement.appendChild(fxTotales);

			// TERMINA TOTALES

			// COMPROBANTE
			Element fxComprobanteEx = doc.createElement("fx:ComprobanteEx");

			Element fxDatosDeNegocio = doc.createElement("fx:DatosDeNegocio");

			Element fxSucursal = doc.createElement("fx:Sucursal");

			fxSucursal.appendChild(doc.createTextNode("EJEMPLO"));
			fxDatosDeNegocio.appendChild(fxSucursal);

			fxComprobanteEx.appendChild(fxDatosDeNegocio);

			Element fxTerminosDePago = doc.createElement("fx:TerminosDePago");

			Element fxMetodoDePago = doc.createElement("fx:MetodoDePago");

			// paymentMethodPUE is copied as given, so any text other than PUE or PPD passes
			// through unchecked.
			fxMetodoDePago.appendChild(doc.createTextNode(paymentMethodPUE));
			fxTerminosDePago.appendChild(fxMetodoDePago);

			fxComprobanteEx.appendChild(fxTerminosDePago);

			// Comentarios de la factura
			Element fxTextosDeCabecera = doc
					.createElement("fx:TextosDeCabecera");

			// The fixed notice text is added only when the discountinfo flag is true. It always
			// comes before the due-date text.
			if (discountinfo) {

				Element fxTexto1 = doc.createElement("fx:Texto");
				fxTexto1
						.appendChild(doc
								.createTextNode("A partir de este mes, se estará premiando con un 3% Descuento (antes de IVA.) a los clientes que efectúen su pago en firme antes del día 10 del mes en curso. Este descuento se verá reflejado en la factura del próximo mes."));
				fxTextosDeCabecera.appendChild(fxTexto1);
			}

			Element fxTexto = doc.createElement("fx:Texto");			
			// The due date is the billing timestamp plus 10 calendar days, added in the JVM's
			// default time zone. The date is then printed in the America/Mexico_City zone. Near
			// midnight the two zones can fall on different days, so the printed date can be one
			// day off from what the default zone shows.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(billingInfo.dateMillis);
			calendar.add(Calendar.DATE,10);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setTimeZone(TimeZone.getTimeZone("America/Mexico_City"));
			String dateLimit = f.format(calendar.getTimeInMillis());
			
			fxTexto.appendChild(doc.createTextNode("Fecha Limite de Pago "+dateLimit));
			fxTextosDeCabecera.appendChild(fxTexto);
								
			// An empty information string adds no third text element. A null string throws here,
			// and the catch turns that into a null return.
			if (information.compareTo("") != 0) {
				Element fxTexto2 = doc.createElement("fx:Texto");
				fxTexto2.appendChild(doc.createTextNode(information));
				fxTextosDeCabecera.appendChild(fxTexto2);
			}
			fxComprobanteEx.appendChild(fxTextosDeCabecera);

			rootElement.appendChild(fxComprobanteEx);
			// TERMINA COMPROBANTE

			// ESCRIBIR XML
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult resultString = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			// A Transformer with no stylesheet copies the tree as it is. The output settings are
			// left at their defaults, so nothing here asks for indentation or encoding.
			Transformer transformerString = tf.newTransformer();
			transformerString.transform(domSource, resultString);
			writer.flush();
			String xml = writer.toString();

			// The full XML is also written to standard output on every successful call.
			System.out.println(xml);

			// MexInvoiceObject receives the XML and the unformatted double sums. These can differ
			// slightly from the two-decimal strings written in the document.
			MexInvoiceObject mexInvoiceObject = new MexInvoiceObject(xml,
					subTotal, impuestosX, total);

			return mexInvoiceObject;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
