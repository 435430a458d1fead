/*
 * Builds an invoice as an XML document in the fx schema from the client, billing and line-item
 * data passed to createXML, serializes it to a string and returns it together with the computed
 * subtotal, tax and total. The one method fills the sections in a fixed order: identification,
 * processing e-mail entries, a fixed issuer, the receiver taken from BillTo, one Concepto per
 * InvoiceInfo with list price, optional discount and 16% IVA, then totals, extended data and
 * header texts. Amounts are summed as unrounded doubles and most of them become text through one
 * shared DecimalFormat. Any exception along the way is caught and turned into a null result.
 */
package brivoVex;

import lorvonix.BillTo;
import lorvonix.BillingInfo;
import lorvonix.DiscountObject;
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
 * Holds no fields; each createXML call builds its own document, formatter and calendar, so
 * separate calls share no state.
 */
public class xmlMexInvoice {
	/**
	 * Only constructs an instance and returns without calling createXML, so running the class
	 * builds and prints no XML.
	 */
	public static void main(String argv[]) {

		xmlMexInvoice dd = new xmlMexInvoice();

	}
	/**
	 * Expects infoInvoice to hold InvoiceInfo elements and discountInfo to hold DiscountObject
	 * elements; any other element type fails the cast, and that ClassCastException, like a
	 * NullPointerException from a null argument or field, lands in the catch and yields null.
	 * extraField is written only for payment methods 3 and 4, information is added as an extra
	 * header text when non-empty, and discountinfo switches on a fixed promotional text.
	 */
	public MexInvoiceObject createXML(BillTo clientInfo, BillingInfo billingInfo, ArrayList infoInvoice, String information, ArrayList discountInfo, Integer paymentMethod, String extraField, boolean discountinfo){
		try{
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();
			// root element
			Element rootElement = doc.createElement("fx:FactDocMX");
			doc.appendChild(rootElement);
			//Datos Generales de la Factura 
			Attr attr = doc.createAttribute("xsi:schemaLocation");
			attr.setValue("http://www.fact.com.mx/schema/fx http://www.mysuitemex.com/fact/schema/fx_2010_d.xsd");
			rootElement.setAttributeNode(attr);
			

			attr = doc.createAttribute("xmlns:fx");
			attr.setValue("http://www.fact.com.mx/schema/fx");
			rootElement.setAttributeNode(attr);
			

			attr = doc.createAttribute("xmlns:xsi");
			attr.setValue("http://www.w3.org/2001/XMLSchema-instance");
			rootElement.setAttributeNode(attr);
			

			Element fxVersion = doc.createElement("fx:Version");
			fxVersion.appendChild(doc.createTextNode("5"));
			rootElement.appendChild(fxVersion);
			

			//Datos Identificacion
			Element fxIdentificacion = doc.createElement("fx:Identificacion");
			Element fxCdgPaisEmisor = doc.createElement("fx:CdgPaisEmisor");
			fxCdgPaisEmisor.appendChild(doc.createTextNode("MX"));
			fxIdentificacion.appendChild(fxCdgPaisEmisor);
			Element fxTipoDeComprobante = doc.createElement("fx:TipoDeComprobante");
			fxTipoDeComprobante.appendChild(doc.createTextNode("FACTURA"));
			fxIdentificacion.appendChild(fxTipoDeComprobante);
			
			Element fxRFCEmisor = doc.createElement("fx:RFCEmisor");
			fxRFCEmisor.appendChild(doc.createTextNode("XAXX010101000"));
			fxIdentificacion.appendChild(fxRFCEmisor);

			Element fxRazonSocialEmisor = doc.createElement("fx:RazonSocialEmisor");
			fxRazonSocialEmisor.appendChild(doc.createTextNode("EMPRESA\u00a0EJEMPLO,\u00a0S.A.\u00a0DE\u00a0C.V."));
			fxIdentificacion.appendChild(fxRazonSocialEmisor);

			Element fxUsuario = doc.createElement("fx:Usuario");
			fxUsuario.appendChild(doc.createTextNode("SYSTEM"));
			fxIdentificacion.appendChild(fxUsuario);

			Element fxNumeroInterno = doc.createElement("fx:NumeroInterno");
			// idInvoice is dereferenced directly, so a null id throws here and the whole call
			// returns null.
			fxNumeroInterno.appendChild(doc.createTextNode(billingInfo.idInvoice.toString()));
			fxIdentificacion.appendChild(fxNumeroInterno);


			rootElement.appendChild(fxIdentificacion);

			Element fxLugarExpedicion = doc.createElement("fx:LugarExpedicion");
			fxLugarExpedicion.appendChild(doc.createTextNode("BENITO JUAREZ , CIUDAD DE MEXICO."));
			fxIdentificacion.appendChild(fxLugarExpedicion);
			// Appending a node that is already a child moves it to the end of the root's children;
			// it stays right after fx:Version only because nothing else has been added to the root
			// since the earlier append.
			rootElement.appendChild(fxIdentificacion);
			// Only payment methods 3 and 4 add fx:NumCtaPago, placed last inside
			// fx:Identificacion; a null paymentMethod throws on this unboxed comparison and the
			// call returns null.
			if(paymentMethod.compareTo(3) == 0 || paymentMethod.compareTo(4) == 0){
				Element fxCuentaDePago = doc.createElement("fx:NumCtaPago");
				fxCuentaDePago.appendChild(doc.createTextNode(extraField));
				fxIdentificacion.appendChild(fxCuentaDePago);
				rootElement.appendChild(fxIdentificacion);

			}

			// The processing section carries a dictionary named email with three entries, from, to
			// and bcc, each a k/v attribute pair; to and bcc are written with empty values.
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
			//Emisor
			Element fxEmisor = doc.createElement("fx:Emisor");
			Element fxDomicilioFiscal = doc.createElement("fx:DomicilioFiscal");
			
			Element fxCalle = doc.createElement("fx:Calle");
			fxCalle.appendChild(doc.createTextNode("CALLE EJEMPLO"));
			fxDomicilioFiscal.appendChild(fxCalle);

			Element fxNumeroExterior = doc.createElement("fx:NumeroExterior");
			fxNumeroExterior.appendChild(doc.createTextNode("1"));
			fxDomicilioFiscal.appendChild(fxNumeroExterior);

			Element fxNumeroInterior = doc.createElement("fx:NumeroInterior");
			fxNumeroInterior.appendChild(doc.createTextNode("1er PISO"));
			fxDomicilioFiscal.appendChild(fxNumeroInterior);

			Element fxLocalidad = doc.createElement("fx:Localidad");
			fxLocalidad.appendChild(doc.createTextNode("MEXICO"));
			fxDomicilioFiscal.appendChild(fxLocalidad);

			Element fxColonia = doc.createElement("fx:Colonia");
			fxColonia.appendChild(doc.createTextNode("COLONIA EJEMPLO"));
			fxDomicilioFiscal.appendChild(fxColonia);

			Element fxMunicipio = doc.createElement("fx:Municipio");
			fxMunicipio.appendChild(doc.createTextNode("BENITO JUAREZ"));
			fxDomicilioFiscal.appendChild(fxMunicipio);

			Element fxEstado = doc.createElement("fx:Estado");
			fxEstado.appendChild(doc.createTextNode("CIUDAD DE MEXICO"));
			fxDomicilioFiscal.appendChild(fxEstado);

			Element fxPais = doc.createElement("fx:Pais");
			fxPais.appendChild(doc.createTextNode("MEXICO"));
			fxDomicilioFiscal.appendChild(fxPais);

			Element fxCodigoPostal = doc.createElement("fx:CodigoPostal");
			fxCodigoPostal.appendChild(doc.createTextNode("00000"));
			fxDomicilioFiscal.appendChild(fxCodigoPostal);

			Element fxNomContacto = doc.createElement("fx:NomContacto");
			fxNomContacto.appendChild(doc.createTextNode("MYSuite"));
			fxDomicilioFiscal.appendChild(fxNomContacto);

			Element fxTelContacto = doc.createElement("fx:TelContacto");
			fxTelContacto.appendChild(doc.createTextNode("55000000"));
			fxDomicilioFiscal.appendChild(fxTelContacto);
			fxEmisor.appendChild(fxDomicilioFiscal);

			//Regimen Fiscal
			Element fxRegimenFiscal = doc.createElement("fx:RegimenFiscal");
			Element fxRegimen = doc.createElement("fx:Regimen");
			fxRegimen.appendChild(doc.createTextNode("REGIMEN GENERAL DE LEY PERSONA MORAL"));
			fxRegimenFiscal.appendChild(fxRegimen);
			fxEmisor.appendChild(fxRegimenFiscal);
			rootElement.appendChild(fxEmisor);

			//Receptor
			Element fxReceptor = doc.createElement("fx:Receptor");
			Element fxCdgPaisReceptor = doc.createElement("fx:CdgPaisReceptor");
			fxCdgPaisReceptor.appendChild(doc.createTextNode("MX"));
			fxReceptor.appendChild(fxCdgPaisReceptor);

			Element fxRFCReceptor = doc.createElement("fx:RFCReceptor");
			// The receiver's RFC is taken verbatim from clientInfo.document with no format check
			// here.
			fxRFCReceptor.appendChild(doc.createTextNode(clientInfo.document));
			fxReceptor.appendChild(fxRFCReceptor);

			Element fxNombreReceptor = doc.createElement("fx:NombreReceptor");
			// String concatenation turns a null part into the text "null", so a missing lastName
			// prints as "JUAN null" rather than failing.
			fxNombreReceptor.appendChild(doc.createTextNode(clientInfo.name + " " + clientInfo.lastName));
			fxReceptor.appendChild(fxNombreReceptor);

			Element fxDomicilio = doc.createElement("fx:Domicilio");
			Element fxDomicilioFiscalMexicano = doc.createElement("fx:DomicilioFiscalMexicano");
			Element fxCalleR= doc.createElement("fx:Calle");
			fxCalleR.appendChild(doc.createTextNode(clientInfo.address));
			fxDomicilioFiscalMexicano.appendChild(fxCalleR);

			Element fxNumeroExteriorR = doc.createElement("fx:NumeroExterior");
			fxNumeroExteriorR.appendChild(doc.createTextNode(clientInfo.address_1));
			fxDomicilioFiscalMexicano.appendChild(fxNumeroExteriorR);

			// Interior number is emitted only when address_2 is non-empty; a null address_2 throws
			// here instead of being skipped.
			if(clientInfo.address_2.compareTo("") != 0){
				Element fxNumeroInteriorR = doc.createElement("fx:NumeroInterior");
				fxNumeroInteriorR.appendChild(doc.createTextNode(clientInfo.address_2));
				fxDomicilioFiscalMexicano.appendChild(fxNumeroInteriorR);
			}

			Element fxColoniaR = doc.createElement("fx:Colonia");
			// Removes every "COL." occurrence and writes the result back into the caller's BillTo,
			// so the change outlives this call; surrounding spaces are kept, so "COL. CENTRO"
			// becomes " CENTRO".
			clientInfo.address_3 = clientInfo.address_3.replace("COL.", "");
			fxColoniaR.appendChild(doc.createTextNode(clientInfo.address_3));
			fxDomicilioFiscalMexicano.appendChild(fxColoniaR);

			Element fxMunicipioR = doc.createElement("fx:Municipio");
			fxMunicipioR.appendChild(doc.createTextNode(clientInfo.address_4));
			fxDomicilioFiscalMexicano.appendChild(fxMunicipioR);

			Element fxEstadoR = doc.createElement("fx:Estado");
			fxEstadoR.appendChild(doc.createTextNode(clientInfo.address_5));
			fxDomicilioFiscalMexicano.appendChild(fxEstadoR);

			Element fxPaisR = doc.createElement("fx:Pais");
			fxPaisR.appendChild(doc.createTextNode("MEXICO"));
			fxDomicilioFiscalMexicano.appendChild(fxPaisR);

			Element fxCodigoPostalR = doc.createElement("fx:CodigoPostal");
			fxCodigoPostalR.appendChild(doc.createTextNode(clientInfo.address_6));
			fxDomicilioFiscalMexicano.appendChild(fxCodigoPostalR);

			Element fxTelContactoR = doc.createElement("fx:TelContacto");
			fxTelContactoR.appendChild(doc.createTextNode(clientInfo.phone));
			fxDomicilioFiscalMexicano.appendChild(fxTelContactoR);

			fxDomicilio.appendChild(fxDomicilioFiscalMexicano);

			fxReceptor.appendChild(fxDomicilio);
			rootElement.appendChild(fxReceptor);


			//Conceptos
			Element fxConceptos = doc.createElement("fx:Conceptos");
			// Reassigned on every loop pass; each iteration builds a fresh Concepto and appends it
			// to fx:Conceptos before the next one starts.
			Element fxConcepto = null;


			// These sums stay unrounded until formatted after the loop, so a printed total can
			// differ by a cent from the sum of the separately rounded line amounts.
			Double subTotalBruto = 0.0;
			Double subTotal = 0.0;
			Double impuestosX = 0.0;
			Double total = 0.0;
			Double totalDisccount = 0.0;

			// "#.##" rounds half-even to at most two decimals and drops trailing zeros, so 90.0
			// prints "90" and 28.8 prints "28.8". The decimal separator is always a period.
			DecimalFormat formatter = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			
			Double totalDisccountBaseValue = 0.0;


			for (int i=0; i< infoInvoice.size(); i++){
				InvoiceInfo invoiceInfo = (InvoiceInfo) infoInvoice.get(i);
				fxConcepto = doc.createElement("fx:Concepto");
				Element fxCantidad = doc.createElement("fx:Cantidad");
				fxCantidad.appendChild(doc.createTextNode(invoiceInfo.quantity.toString()));
				fxConcepto.appendChild(fxCantidad);

				Element fxUnidadDeMedida = doc.createElement("fx:UnidadDeMedida");
				fxUnidadDeMedida.appendChild(doc.createTextNode("SERVICIO"));
				fxConcepto.appendChild(fxUnidadDeMedida);

				Element fxDescripcion = doc.createElement("fx:Descripcion");
				fxDescripcion.appendChild(doc.createTextNode(invoiceInfo.description));
				fxConcepto.appendChild(fxDescripcion);

				// Al final se debe de restar el valor del descuento. POR UNIDAD. 
				Double unitPrice = 0.0;

				// A zero percentage keeps the list price; otherwise the price is reduced per unit,
				// so 100 at 10% becomes 100 - (100*10)/100 = 90. A null disccountPercentage throws
				// on this unboxing.
				if(invoiceInfo.disccountPercentage.doubleValue() == 0){
					unitPrice = invoiceInfo.unitPrice;
				} else {
					unitPrice = invoiceInfo.unitPrice - ((invoiceInfo.unitPrice * invoiceInfo.disccountPercentage)/100);	
				}

				String stringUnitPrice = formatter.format(unitPrice);

				Element fxValorUnitario = doc.createElement("fx:ValorUnitario");
				fxValorUnitario.appendChild(doc.createTextNode(stringUnitPrice));
				fxConcepto.appendChild(fxValorUnitario);

				Element fxImporte = doc.createElement("fx:Importe");
				// Line amount uses the unrounded discounted unit price, so 90 for 2 units gives
				// 180; this same string later serves as the IVA base for the line.
				Double totalPrice = unitPrice * invoiceInfo.quantity;
				String stringTotalPrice = formatter.format(totalPrice);
				fxImporte.appendChild(doc.createTextNode(stringTotalPrice));
				fxConcepto.appendChild(fxImporte);


				//ConceptoEx
				Element fxConceptoEx = doc.createElement("fx:ConceptoEx");
				Element fxPrecioLista = doc.createElement("fx:PrecioLista");

				//Precio antes del descuento	
				fxPrecioLista.appendChild(doc.createTextNode(invoiceInfo.unitPrice.toString()));
				fxConceptoEx.appendChild(fxPrecioLista);

				// List amount before discount, 100 for 2 units giving 200; it is printed as
				// ImporteLista and reused as the Base of the line's discount entry.
				Double priceWithoutDisccount = invoiceInfo.unitPrice * invoiceInfo.quantity;
				totalDisccountBaseValue = totalDisccountBaseValue + priceWithoutDisccount;

				String stringpriceWithoutDisccount = formatter.format(priceWithoutDisccount);
				Element fxImporteLista = doc.createElement("fx:ImporteLista");
				fxImporteLista.appendChild(doc.createTextNode(stringpriceWithoutDisccount));
				fxConceptoEx.appendChild(fxImporteLista);

				// The discount block appears only for a nonzero percentage, matching the branch
				// that reduced the unit price above.
				if(invoiceInfo.disccountPercentage.doubleValue()!= 0){
					//DescuentosYRecargos
					Element fxDescuentosYRecargos = doc.createElement("fx:DescuentosYRecargos");
					Element fxDescuentoORecargo = doc.createElement("fx:DescuentoORecargo");

					Element fxOperacion = doc.createElement("fx:Operacion");
					fxOperacion.appendChild(doc.createTextNode("DESCUENTO"));
					fxDescuentoORecargo.appendChild(fxOperacion);
					Element fxImputacion = doc.createElement("fx:Imputacion");
					fxImputacion.appendChild(doc.createTextNode("FUERA_DE_FACTURA"));
					fxDescuentoORecargo.appendChild(fxImputacion);

					Element fxServicio = doc.createElement("fx:Servicio");
					fxServicio.appendChild(doc.createTextNode("DESCUENTO"));
					fxDescuentoORecargo.appendChild(fxServicio);
					Element fxDescripcionDes = doc.createElement("fx:Descripcion");
					fxDescripcionDes.appendChild(doc.createTextNode(invoiceInfo.reasonDisccount));
					fxDescuentoORecargo.appendChild(fxDescripcionDes);

					Element fxBase = doc.createElement("fx:Base");
					fxBase.appendChild(doc.createTextNode(stringpriceWithoutDisccount));
					fxDescuentoORecargo.appendChild(fxBase);


					Element fxTasa = doc.createElement("fx:Tasa");
					// Tasa is also written with Double.toString, so 10 percent prints as "10.0".
					fxTasa.appendChild(doc.createTextNode(invoiceInfo.disccountPercentage.toString()));
					fxDescuentoORecargo.appendChild(fxTasa);

					Element fxMonto = doc.createElement("fx:Monto");
					// Monto is disccountToApply exactly as supplied by the caller, not recomputed
					// from Base and Tasa here, so Base, Tasa and Monto agree only if the caller
					// made them agree.
					String stringDisccountToApply = formatter.format(invoiceInfo.disccountToApply);
					fxMonto.appendChild(doc.createTextNode(stringDisccountToApply));
					fxDescuentoORecargo.appendChild(fxMonto);
					
					fxDescuentosYRecargos.appendChild(fxDescuentoORecargo);
					fxConceptoEx.appendChild(fxDescuentosYRecargos);

					// Only line-level discounts feed this sum, which later becomes
					// fx:TotalDescuentos.
					totalDisccount = totalDisccount+invoiceInfo.disccountToApply;
				}
				// Every line carries one federal IVA transfer at a fixed 16% on its discounted
				// amount.
				Element fxImpuestos = doc.createElement("fx:Impuestos");
				Element fxImpuesto = doc.createElement("fx:Impuesto");
				Element fxContexto = doc.createElement("fx:Contexto");
				fxContexto.appendChild(doc.createTextNode("FEDERAL"));
				fxImpuesto.appendChild(fxContexto);

				Element fxOperacion = doc.createElement("fx:Operacion");
				fxOperacion.appendChild(doc.createTextNode("TRASLADO"));
				fxImpuesto.appendChild(fxOperacion);

				Element fxCodigo = doc.createElement("fx:Codigo");
				fxCodigo.appendChild(doc.createTextNode("IVA"));
				fxImpuesto.appendChild(fxCodigo);

				Element fxBase = doc.createElement("fx:Base");
				fxBase.appendChild(doc.createTextNode(stringTotalPrice));
				fxImpuesto.appendChild(fxBase);


				Element fxTasa = doc.createElement("fx:Tasa");
				fxTasa.appendChild(doc.createTextNode("16"));
				fxImpuesto.appendChild(fxTasa);

				Element fxMonto = doc.createElement("fx:Monto");
				// Tax is computed on the unrounded line amount, so 180 * 0.16 gives 28.8 for the
				// example line.
				Double totalTax = totalPrice * 0.16;
				String stringTotalTax = formatter.format(totalTax);

				fxMonto.appendChild(doc.createTextNode(stringTotalTax));
				fxImpuesto.appendChild(fxMonto);


				fxImpuestos.appendChild(fxImpuesto);
				fxConceptoEx.appendChild(fxImpuestos);
				fxConcepto.appendChild(fxConceptoEx);
				fxConceptos.appendChild(fxConcepto);	

				// Accumulates the same value as totalPrice; subTotalBruto tracks the list amounts,
				// so for the example line subTotal grows by 180 and subTotalBruto by 200.
				subTotal = subTotal + (unitPrice * invoiceInfo.quantity);
				subTotalBruto = subTotalBruto + (invoiceInfo.unitPrice * invoiceInfo.quantity);
				impuestosX = impuestosX + totalTax;
			}
			// For the single example line, total = 180 + 28.8 = 208.8; with an empty infoInvoice
			// every sum stays 0 and fx:Conceptos is emitted with no children.
			total = subTotal+ impuestosX;
			String stringTotal = formatter.format(total);
			String stringSubTotal = formatter.format(subTotal);
			String stringSubTotalBruto = formatter.format(subTotalBruto);
			String stringImpuestos = formatter.format(impuestosX);
			String stringImpuestosTotal = formatter.format(impuestosX);

			rootElement.appendChild(fxConceptos);

			//Totales
			Element fxTotales = doc.createElement("fx:Totales");
			Element fxMoneda = doc.createElement("fx:Moneda");
			fxMoneda.appendChild(doc.createTextNode("MXN"));
			fxTotales.appendChild(fxMoneda);
			
			//TipoDeCambioVenta
			Element fxTipoDeCambioVenta = doc.createElement("fx:TipoDeCambioVenta");
			// The exchange rate is a fixed literal, matching the fixed MXN currency above it.
			fxTipoDeCambioVenta.appendChild(doc.createTextNode("1.0000"));
			fxTotales.appendChild(fxTipoDeCambioVenta);

			//Subtotal BRUTO
			Element fxSubTotalBruto = doc.createElement("fx:SubTotalBruto");
			fxSubTotalBruto.appendChild(doc.createTextNode(stringSubTotalBruto));
			fxTotales.appendChild(fxSubTotalBruto);



			//Subtotal Neto
			Element fxSubTotal = doc.createElement("fx:SubTotal");
			fxSubTotal.appendChild(doc.createTextNode(stringSubTotal));
			fxTotales.appendChild(fxSubTotal);
 
			// Invoice-level discounts are listed only when discountInfo is non-empty; their
			// amounts are printed but are not added to totalDisccount and do not change subTotal,
			// the tax or the total.
			if(discountInfo.size() >0){
				Element fxDescuentosYRecargos = doc.createElement("fx:DescuentosYRecargos");
				for (int i=0; i< discountInfo.size(); i++){
					DiscountObject infoForDisccount = (DiscountObject) discountInfo.get(i);
					// The base comes from the DiscountObject as given and is only formatted here,
					// not checked against the invoice subtotal.
					Double priceWithoutDisccount = infoForDisccount.base;
					String stringpriceWithoutDisccount = formatter.format(priceWithoutDisccount);
					Element fxDescuentoORecargo = doc.createElement("fx:DescuentoORecargo");

					Element fxOperacion = doc.createElement("fx:Operacion");
					fxOperacion.appendChild(doc.createTextNode("DESCUENTO"));
					fxDescuentoORecargo.appendChild(fxOperacion);
					Element fxImputacion = doc.createElement("fx:Imputacion");
					fxImputacion.appendChild(doc.createTextNode("FUERA_DE_FACTURA"));
					fxDescuentoORecargo.appendChild(fxImputacion);

					Element fxServicio = doc.createElement("fx:Servicio");
					fxServicio.appendChild(doc.createTextNode("DESCUENTO"));
					fxDescuentoORecargo.appendChild(fxServicio);
					Element fxDescripcionDes = doc.createElement("fx:Descripcion");
					// Unlike the line-level entries, these always use the fixed description
					// "DESCUENTO" instead of a reason from the input.
					fxDescripcionDes.appendChild(doc.createTextNode("DESCUENTO"));
					fxDescuentoORecargo.appendChild(fxDescripcionDes);

					Element fxBase = doc.createElement("fx:Base");
					fxBase.appendChild(doc.createTextNode(stringpriceWithoutDisccount));
					fxDescuentoORecargo.appendChild(fxBase);


					Element fxTasa = doc.createElement("fx:Tasa");
					fxTasa.appendChild(doc.createTextNode(infoForDisccount.discount.toString()));
					fxDescuentoORecargo.appendChild(fxTasa);

					Element fxMonto = doc.createElement("fx:Monto");
					String stringDisccountToApply = formatter.format(infoForDisccount.discountToApply);
					fxMonto.appendChild(doc.createTextNode(stringDisccountToApply));
					fxDescuentoORecargo.appendChild(fxMonto);
					
					fxDescuentosYRecargos.appendChild(fxDescuentoORecargo);
				}

				fxTotales.appendChild(fxDescuentosYRecargos);

			}	

			//ResumenDeDescuentosYRecargos
			Element fxResumenDeDescuentosYRecargos = doc.createElement("fx:ResumenDeDescuentosYRecargos");
			Element fxTotalDescuentos = doc.createElement("fx:TotalDescuentos");
			// Formats the sum of the line-level discount amounts only; with no discounted lines it
			// prints "0".
			String disccountToApply = formatter.format(totalDisccount);
			fxTotalDescuentos.appendChild(doc.createTextNode(disccountToApply));
			fxResumenDeDescuentosYRecargos.appendChild(fxTotalDescuentos);

			Element fxTotalRecargos = doc.createElement("fx:TotalRecargos");
			// Surcharges are never computed in this method, so their total is always the literal
			// "0".
			fxTotalRecargos.appendChild(doc.createTextNode("0"));
			fxResumenDeDescuentosYRecargos.appendChild(fxTotalRecargos);

			fxTotales.appendChild(fxResumenDeDescuentosYRecargos);	

			//Impuestos
			Element fxImpuestosR = doc.createElement("fx:Impuestos");
			Element fxImpuestoR = doc.createElement("fx:Impuesto");
			Element fxContextoT = doc.createElement("fx:Contexto");
			fxContextoT.appendChild(doc.createTextNode("FEDERAL"));
			fxImpuestoR.appendChild(fxContextoT);

			Element fxOperacionT = doc.createElement("fx:Operacion");
			fxOperacionT.appendChild(doc.createTextNode("TRASLADO"));
			fxImpuestoR.appendChild(fxOperacionT);

			Element fxCodigo = doc.createElement("fx:Codigo");
			fxCodigo.appendChild(doc.createTextNode("IVA"));
			fxImpuestoR.appendChild(fxCodigo);

			// The summary IVA base is the net subtotal, while its Monto is the sum of the per-line
			// taxes rather than subTotal * 0.16, so the two can disagree by rounding.
			Element fxBase = doc.createElement("fx:Base");
			fxBase.appendChild(doc.createTextNode(stringSubTotal));
			fxImpuestoR.appendChild(fxBase);

			Element fxTasa = doc.createElement("fx:Tasa");
			fxTasa.appendChild(doc.createTextNode("16"));
			fxImpuestoR.appendChild(fxTasa);

			Element fxMonto = doc.createElement("fx:Monto");
			fxMonto.appendChild(doc.createTextNode(stringImpuestos));
			fxImpuestoR.appendChild(fxMonto);

			fxImpuestosR.appendChild(fxImpuestoR);
			fxTotales.appendChild(fxImpuestosR);

			//ResumenDeImpuestos
			Element fxResumenDeImpuestos= doc.createElement("fx:ResumenDeImpuestos");

			Element fxTotalTrasladosFederales = doc.createElement("fx:TotalTrasladosFederales");
			// The same summed tax string fills the federal transfers total and the IVA transferred
			// total, since IVA is the only tax added.
			fxTotalTrasladosFederales.appendChild(doc.createTextNode(stringImpuestos));
			fxResumenDeImpuestos.appendChild(fxTotalTrasladosFederales);

			Element fxTotalIVATrasladado = doc.createElement("fx:TotalIVATrasladado");
			fxTotalIVATrasladado.appendChild(doc.createTextNode(stringImpuestos));
			fxResumenDeImpuestos.appendChild(fxTotalIVATrasladado);

			Element fxTotalIEPSTrasladado = doc.createElement("fx:TotalIEPSTrasladado");
			// These remaining summary totals are fixed literals, some written "0.00" and some "0".
			fxTotalIEPSTrasladado.appendChild(doc.createTextNode("0.00"));
			fxResumenDeImpuestos.appendChild(fxTotalIEPSTrasladado);

			Element fxTotalRetencionesFederales  = doc.createElement("fx:TotalRetencionesFederales");
			fxTotalRetencionesFederales.appendChild(doc.createTextNode("0"));
			fxResumenDeImpuestos.appendChild(fxTotalRetencionesFederales);

			Element fxTotalISRRetenido  = doc.createElement("fx:TotalISRRetenido");
			fxTotalISRRetenido.appendChild(doc.createTextNode("0"));
			fxResumenDeImpuestos.appendChild(fxTotalISRRetenido);

			Element fxTotalIVARetenido = doc.createElement("fx:TotalIVARetenido");
			fxTotalIVARetenido.appendChild(doc.createTextNode("0"));
			fxResumenDeImpuestos.appendChild(fxTotalIVARetenido);

			Element fxTotalTrasladosLocales = doc.createElement("fx:TotalTrasladosLocales");
			fxTotalTrasladosLocales.appendChild(doc.createTextNode("0.00"));
			fxResumenDeImpuestos.appendChild(fxTotalTrasladosLocales);

			Element fxTotalRetencionesLocales = doc.createElement("fx:TotalRetencionesLocales");
			fxTotalRetencionesLocales.appendChild(doc.createTextNode("0.00"));
			fxResumenDeImpuestos.appendChild(fxTotalRetencionesLocales);

			fxTotales.appendChild(fxResumenDeImpuestos);

			//Total
			Element fxTotal = doc.createElement("fx:Total");
			// For the example this prints "208.8", since the formatter drops the trailing zero.
			fxTotal.appendChild(doc.createTextNode(stringTotal));
			fxTotales.appendChild(fxTotal);

			//Total mas el residual en letras.
			Element fxTotalEnLetra = doc.createElement("fx:TotalEnLetra");
			// The total is rounded to whole cents, then the integer part is spelled out in words
			// and the cents follow as a fraction. For 208.8, the words cover 208 and the cents
			// are 80, giving "... 80/100 M.N".
			Long residual = Math.round(total*100);
			// Math.round gives a long number of cents, 20880 for 208.8; dividing by 100 and
			// casting to int gives 208, and a total at or above about 21 million would overflow
			// that int cast.
			SpanishNumber p = new SpanishNumber((int) (residual / 100));
			// The cents are not zero-padded, so a total of 10.05 ends in "5/100 M.N" while 208.8
			// ends in "80/100 M.N".
			Integer residualInt = (int) (residual % 100);
			fxTotalEnLetra.appendChild(doc.createTextNode(p.toString().toUpperCase()+" "+residualInt.toString()+"/100 M.N"));
			fxTotales.appendChild(fxTotalEnLetra);

			Element fxFormaDePago = doc.createElement("fx:FormaDePago");
			fxFormaDePago.appendChild(doc.createTextNode("PAGO EN UNA SOLA EXHIBICION"));
			fxTotales.appendChild(fxFormaDePago);
			rootElement.appendChild(fxTotales);
			//Comprobante Extendido

			Element fxComprobanteEx= doc.createElement("fx:ComprobanteEx");

			//DatosDeNegocio
			Element fxDatosDeNegocio = doc.createElement("fx:DatosDeNegocio");
			Element fxSucursal = doc.createElement("fx:Sucursal");
			fxSucursal.appendChild(doc.createTextNode("EMPRESA EJEMPLO"));
			fxDatosDeNegocio.appendChild(fxSucursal);
			fxComprobanteEx.appendChild(fxDatosDeNegocio);

			//Metodo de Pago
			Element fxTerminosDePago = doc.createElement("fx:TerminosDePago");
			Element fxMetodoDePago = doc.createElement("fx:MetodoDePago");
			// Method 99 keeps this default; for any other value the padding below applies, so 3
			// becomes "03".
			String metodoDePago = "99";
			// Single-digit methods get a leading zero, so 3 becomes "03" and 28 stays "28".
			if(paymentMethod.compareTo(99) != 0){
				metodoDePago = paymentMethod.compareTo(10) < 0 ? "0"+paymentMethod.toString() : paymentMethod.toString();
			}
			fxMetodoDePago.appendChild(doc.createTextNode(metodoDePago));
			fxTerminosDePago.appendChild(fxMetodoDePago);
			fxComprobanteEx.appendChild(fxTerminosDePago);

			//Datos de Embarque
			Element fxDatosDeEmbarque = doc.createElement("fx:DatosDeEmbarque");
			// DatosDeEmbarque is always emitted, and always empty.
			fxComprobanteEx.appendChild(fxDatosDeEmbarque);

			//Datos Adicionales
			Element fxDatosAdicionalesDeEmisor = doc.createElement("fx:DatosAdicionalesDeEmisor");
			Element fxPaginaWeb = doc.createElement("fx:PaginaWeb");
			fxPaginaWeb.appendChild(doc.createTextNode("HTTPS://WWW.MYSUITEMEX.COM"));
			
			fxDatosAdicionalesDeEmisor.appendChild(fxPaginaWeb);
			fxComprobanteEx.appendChild(fxDatosAdicionalesDeEmisor);

			//Referencias Bancarias
			Element fxReferenciasBancarias= doc.createElement("fx:ReferenciasBancarias");
			Element fxReferenciasBancaria = doc.createElement("fx:ReferenciaBancaria");
			Element fxMonedaR = doc.createElement("fx:Moneda");
			fxMonedaR.appendChild(doc.createTextNode("MXN"));
			fxReferenciasBancaria.appendChild(fxMonedaR);
			Element fxBanco = doc.createElement("fx:Banco");
			fxBanco.appendChild(doc.createTextNode("BBVA BANCOMER, SA"));
			fxReferenciasBancaria.appendChild(fxBanco);

			Element fxTitular = doc.createElement("fx:Titular");
			fxTitular.appendChild(doc.createTextNode("EMPRESA EJEMPLO, SA DE CV"));
			fxReferenciasBancaria.appendChild(fxTitular);

			Element fxCuenta = doc.createElement("fx:Cuenta");
			fxCuenta.appendChild(doc.createTextNode("0000000000"));
			fxReferenciasBancaria.appendChild(fxCuenta);
			
			Element fxClabe = doc.createElement("fx:CLABE");
			fxClabe.appendChild(doc.createTextNode(" 000 000 000 000 000 000"));
			fxReferenciasBancaria.appendChild(fxClabe);

			fxReferenciasBancarias.appendChild(fxReferenciasBancaria);
			fxComprobanteEx.appendChild(fxReferenciasBancarias);

			//Textos de Cabecera
			Element fxTextosDeCabecera= doc.createElement("fx:TextosDeCabecera");
			// Header texts come out in a fixed order: the optional promotional text, then the
			// payment deadline, then the optional caller information.
			if(discountinfo){
				Element fxTexto1 = doc.createElement("fx:Texto");
				fxTexto1.appendChild(doc.createTextNode("A partir de este mes, se estará premiando con un 3% Descuento (antes de IVA.) a los clientes que efectúen su pago en firme antes del día 10 del mes en curso. Este descuento se verá reflejado en la factura del próximo mes."));
				fxTextosDeCabecera.appendChild(fxTexto1);
			}
			Element fxTexto = doc.createElement("fx:Texto");
			Calendar calendar = Calendar.getInstance();
			// The deadline is the billing date plus 10 calendar days, added in the JVM's default
			// time zone.
			calendar.setTimeInMillis(billingInfo.dateMillis);
			calendar.add(Calendar.DAY_OF_MONTH, 10);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			// Formatting uses Mexico City time, while the day arithmetic above used the default
			// zone, so the printed date follows Mexico City even on a server elsewhere; 2000-01-25
			// at noon there prints "2000-02-04".
			f.setTimeZone(TimeZone.getTimeZone("America/Mexico_City")); 
			String dateLimit=f.format(calendar.getTimeInMillis());
			fxTexto.appendChild(doc.createTextNode("Fecha Limite de Pago "+dateLimit));


			fxTextosDeCabecera.appendChild(fxTexto);

			// Extra text is added only when information is non-empty; a null information throws
			// here and the call returns null.
			if(information.compareTo("") != 0){
				Element fxTexto2 = doc.createElement("fx:Texto");
				fxTexto2.appendChild(doc.createTextNode(information));
				fxTextosDeCabecera.appendChild(fxTexto2);
			}

			fxComprobanteEx.appendChild(fxTextosDeCabecera);
			rootElement.appendChild(fxComprobanteEx);



			// Transformation
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult resultString = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformerString = tf.newTransformer();
			transformerString.transform(domSource, resultString);
			writer.flush();
			String xml = writer.toString();
			// Every generated document is also written to standard output.
			System.out.println(xml);   
			// The returned amounts are the unrounded doubles, not the formatted strings in the
			// XML, so a caller may see 208.79999 where the document says 208.8.
			MexInvoiceObject mexInvoiceObject = new MexInvoiceObject(xml, subTotal, impuestosX, total);
			return mexInvoiceObject;
		}
		catch (Exception e) {
			// Any failure, from parser setup through a null field to serialization, is reported
			// only as a stack trace; callers get null and must check for it.
			e.printStackTrace();
			return null;
		}
	}
}
