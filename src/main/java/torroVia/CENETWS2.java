/*
 * Wraps an HTTP invoicing API. It gets a login token, builds invoices and credit notes as JSON and
 * posts them, and looks up the CUFE, XML and status of issued documents. getToken must run first,
 * because every later call puts its result in the Authorization header after a fixed scheme word.
 * sendInvoiceNewLib turns a BillTo customer and a list of InvoiceInfo lines into customer, item,
 * tax and total sections, posts them, and returns an array whose JSON strings and exchange rate
 * have the shapes sendCreditNote later parses back. Every method prints exceptions and returns
 * "error" or null instead of throwing them.
 */
package torroVia;

import lorvonix.BillTo;
import lorvonix.InvoiceInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MIME;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CENETWS2 {
	// The system property cenet.url replaces both service addresses below, e.g. to reach a stand-in.
	String urlApi = System.getProperty("cenet.url", "https://www.misfacturas.com.co/integrationAPI_2/api");
	/**
	 * Only getXML reads this address; every other request is built on urlApi.
	 */
	String urlApiXML = System.getProperty("cenet.url", "https://misfacturas.cenet.ws/integrationapi/api");

	/**
	 * Runs a sample round trip: it logs in with placeholder credentials, then asks for the status
	 * of one fixed document with document type 1. If login fails, the literal "error" goes on as
	 * the token, and the status call then reports whatever the service answers.
	 */
	public static void main(String[] args) {

		try {
			CENETWS2 load = new CENETWS2();

			String username = "YOUR_USERNAME";
			String password = "YOUR_PASSWORD";

			String token = load.getToken(username, password);
			load.getInvoiceStatus(token, "TFC10290", "89b15adc-6368-4041-a9b7-51c6bf8ea09f", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the credentials with POST, both in the query string and as the form body. It reads the
	 * reply line by line, joins the lines without newlines and removes every double quote, so a
	 * JSON string reply "abc" comes back as abc. If any step throws, it returns the literal
	 * "error"; that includes an HTTP status of 400 or more, since getInputStream throws
	 * IOException then.
	 */
	public String getToken(String username, String password) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlApi + "/login?username=" + username + "&password=" + password);

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// getOutputStream below can only be used after doOutput is enabled.
			conn.setDoOutput(true);

			String urlParameters = "username=" + username + "&password=" + password;
			byte[] postDataBytes = urlParameters.getBytes();

			Integer length = postDataBytes.length;
			// The length counts the bytes made by getBytes in the platform default charset, not
			// the characters of the string.
			conn.setRequestProperty("Content-Length", length.toString());
			conn.getOutputStream().write(postDataBytes);

			// Get the response
			StringBuilder stringBuilder = new StringBuilder();

			InputStream errorstream = conn.getErrorStream();
			System.out.println("GetErrorStream " + errorstream);

			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String output;
			String responsePaypal = "";

			while ((output = br.readLine()) != null) {
				stringBuilder.append(output);
			}
			responsePaypal = stringBuilder.toString();
			responsePaypal = responsePaypal.replace("\"", "");
			return responsePaypal;
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		} finally {
			try {
				conn.disconnect();
			} catch (Exception e) {}
		}
	}

	/**
	 * GETs a sample invoice with the fixed schema, id and template parameters and prints each
	 * reply line to standard output. Callers get an empty string when the request succeeds and
	 * "error" when any step throws, including an error status from the server.
	 */
	public String getDummyInvoice(String token) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlApi + "/GetDummyInvoice?SchemaID=31&IDNumber=YOUR_ID_NUMBER&TemplateID=73");

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Authorization", "misfacturas " + token);

			conn.setDoOutput(true);

			// Get the response
			StringBuilder stringBuilder = new StringBuilder();

			InputStream errorstream = conn.getErrorStream();
			System.out.println("GetErrorStream " + errorstream);

			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String output;
			String responsePaypal = "";

			while ((output = br.readLine()) != null) {
				System.out.println(output);
				stringBuilder.append(output);
			}
			responsePaypal = stringBuilder.toString();
			return "";
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		} finally {
			try {
				conn.disconnect();
			} catch (Exception e) {}
		}
	}
 
   /**
    * Builds the invoice JSON from clientInfo and invoiceItems, posts it to InsertInvoice and
    * returns a 13-element array. [0] is the DocumentId or the service's Message, [1] whether a
    * DocumentId came back, [2] to [5] the credit-note item, tax total, total and customer JSON,
    * [6] the issue timestamp, [7] the total with IVA, [8] IVA, [9] the combined retefuente, [10]
    * ICA, [11] the subtotal and [12] the exchange rate. Returns null if anything throws, such as a
    * null field, a short document or a non-JSON reply.
    */
   public Object[] sendInvoiceNewLib(String token, ArrayList invoiceItems, BillTo clientInfo, Integer invoiceNumber, String notes)
    {
        HttpURLConnection conn = null;
       
       try
      {   
		  
        // These 0 defaults are sent when clientInfo.type is neither 0 nor 1 and clientId matches
        // neither special id below.
        Integer identificationType = 0;
        Integer personTypeId = 0;
        Integer partyTaxLevelCode = 0;
                    
        // Running sums over all lines. The retention sums add amounts already rounded per line,
        // while ICA is summed unrounded and rounded once after the loop.
        Double totalICAAmount = 0.0;
        Double totalRETE1Amount = 0.0;
        Double totalRETE2Amount = 0.0;
        Double totalIVA = 0.0;        
        Double totalWithoutTaxes = 0.0;
        Double invoiceReteFues = 0.0;
        Double invoiceICA = 0.0;
		
		String currency = "";
		String exchangeRate = "";
		String dateExchangeRate = "";
        
        // Pattern "#" formats to a whole number with DecimalFormat's default HALF_EVEN rounding
        // and no grouping. Each format-then-parseDouble pair below therefore rounds an amount to
        // units: 21.5 becomes 22, but 20.5 becomes 20.
        DecimalFormat formatter = new DecimalFormat("#");
                        
        // Define customer information
        if (clientInfo.type == 0) {
          identificationType = 13; // Cuando el tercero es natural se usa el tipo de documento de identificación 13
          personTypeId = 2;
          partyTaxLevelCode = 0;              
        } else if (clientInfo.type == 1) {
          identificationType = 31; // NIT
          personTypeId = 1;
          partyTaxLevelCode = 2;
        }
        
        // These two client ids override whatever the type check chose, so this block must stay
        // after it.
        if (clientInfo.clientId == 15131) {
          identificationType = 12; 
          personTypeId = 2;
          partyTaxLevelCode = 0;
		
        } else if (clientInfo.clientId == 15834) { // CLIENTE EXTERIOR - NO PAPEL
          identificationType = 22;
          personTypeId = 2;
          partyTaxLevelCode = 0;
        }
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("America/Colombia"));

        // f has no zone set, so it renders the current instant in the JVM default zone without an
        // offset suffix. The same string serves as the exchange-rate date for the name-matched
        // clients and is returned in slot 6.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String dateIssued = f.format(calendar.getTimeInMillis());

        // For a type 1 client billed in neither MXN nor USD, document must contain a hyphen:
        // "900123456-7" gives Identification 900123456 and DV 7. Without a hyphen, reading
        // document[1] throws and the method returns null.
        String [] document = clientInfo.document.split("-"); 
       
        JSONObject jsonObjectCustomerInformation = new JSONObject();
         
        	// A case-sensitive substring test on clientInfo.name. For either marker the customer
        	// gets identification type 42 and the exchange rate is read from
        	// clientInfo.department_name, dated with the issue time. CityName and SubdivisionName
        	// set here survive only for MXN or USD; otherwise the location block below replaces
        	// them.
        	if (clientInfo.name.contains("ORBIFLEX")) {
        		jsonObjectCustomerInformation.put("IdentificationType", 42);
        		jsonObjectCustomerInformation.put("CityName", "New York");
        		jsonObjectCustomerInformation.put("SubdivisionName", "");
        		exchangeRate = clientInfo.department_name;
    			dateExchangeRate = dateIssued;
        	} else if (clientInfo.name.contains("MEXI")) {
        		jsonObjectCustomerInformation.put("IdentificationType", 42);
        		exchangeRate = clientInfo.department_name;
    			dateExchangeRate = dateIssued;
        		jsonObjectCustomerInformation.put("CityName", "");
        		jsonObjectCustomerInformation.put("SubdivisionName", "");

        	} else {
        		jsonObjectCustomerInformation.put("IdentificationType", identificationType);
        		exchangeRate = "";
    			dateExchangeRate = "";
        	}
        // Only the part before the first hyphen is sent as the identification number.
        jsonObjectCustomerInformation.put("Identification", document[0]);
        
        // MXN and USD customers get an empty check digit and empty fiscal responsibilities.
        // compareTo throws on a null coin_cenet, which ends the method with null.
        if (clientInfo.coin_cenet.compareTo("MXN") == 0 || clientInfo.coin_cenet.compareTo("USD") == 0) {
            jsonObjectCustomerInformation.put("DV", "");
            jsonObjectCustomerInformation.put("FiscalResponsabilities", "");
            jsonObjectCustomerInformation.put("TaxSchemeCode", "ZY");
            jsonObjectCustomerInformation.put("TaxSchemeCode", "No causa");
            jsonObjectCustomerInformation.put("TaxLevelCodeListName", 49);
        }
        else {
                // A type 1 client in any other currency sends document[1] as DV and its dian_code.
                // Everyone else gets DV 2 and fiscal responsibility R-99-PN.
                if (clientInfo.type == 1) {
                        jsonObjectCustomerInformation.put("DV", document[1]);
                        jsonObjectCustomerInformation.put("FiscalResponsabilities", clientInfo.dian_code);
                        jsonObjectCustomerInformation.put("TaxSchemeCode", "01");
                        jsonObjectCustomerInformation.put("TaxSchemeCode", "IVA");
                        jsonObjectCustomerInformation.put("TaxLevelCodeListName", 48);
                }
                else {
                        jsonObjectCustomerInformation.put("DV", "2");
                        jsonObjectCustomerInformation.put("FiscalResponsabilities", "R-99-PN");
                        jsonObjectCustomerInformation.put("TaxSchemeCode", "ZY");
                        jsonObjectCustomerInformation.put("TaxSchemeCode", "No causa");
                        jsonObjectCustomerInformation.put("TaxLevelCodeListName", 49);
                }
        }
        jsonObjectCustomerInformation.put("RegistrationName", clientInfo.name + " " + clientInfo.lastName);
        jsonObjectCustomerInformation.put("PartecipationPercent", 100);
        jsonObjectCustomerInformation.put("PostalZone", "");
        
        // The country follows the currency, not the address: MXN gives Mexico, USD the United
        // States, and any other code, COP included, Colombia.
        if (clientInfo.coin_cenet.compareTo("MXN") == 0)	{
                    jsonObjectCustomerInformation.put("CountryCode", "MX");
                    jsonObjectCustomerInformation.put("CountryName", "Mexico");
        }
		else
			if (clientInfo.coin_cenet.compareTo("USD") == 0) {
                    jsonObjectCustomerInformation.put("CountryCode", "US");
                    jsonObjectCustomerInformation.put("CountryName", "Estados Unidos");
        }
        else
                {
                    jsonObjectCustomerInformation.put("CountryCode", "CO");
                    jsonObjectCustomerInformation.put("CountryName", "Colombia");
                }
        
        // Foreign-currency customers get empty subdivision and city codes and keep the names set
        // by the name-marker block, if any.
        if (clientInfo.coin_cenet.compareTo("MXN") == 0 || clientInfo.coin_cenet.compareTo("USD") == 0) {
            jsonObjectCustomerInformation.put("SubdivisionCode", "");
            jsonObjectCustomerInformation.put("CityCode", "");
            }
        else
        {
        	// single-digit department codes are sent with a leading zero
        	if (clientInfo.department_cenet == 5 || clientInfo.department_cenet == 8) {
                    // Both codes become strings with a leading zero: department 5 with city 5001
                    // gives "05" and "05001".
                    String cityCode = "0" + clientInfo.city_cenet.toString();
                    String departmentCode = "0" + clientInfo.department_cenet.toString();

                    jsonObjectCustomerInformation.put("SubdivisionCode", departmentCode);
                    jsonObjectCustomerInformation.put("CityCode", cityCode);
                    jsonObjectCustomerInformation.put("CityName", clientInfo.city_name);
                    jsonObjectCustomerInformation.put("SubdivisionName", clientInfo.department_name);
        	}
        	else {
                    // Other departments send the city and department values unchanged, whatever
                    // their digit count.
                    jsonObjectCustomerInformation.put("CityCode", clientInfo.city_cenet);
                    jsonObjectCustomerInformation.put("SubdivisionCode", clientInfo.department_cenet);
                    jsonObjectCustomerInformation.put("CityName", clientInfo.city_name);
                    jsonObjectCustomerInformation.put("SubdivisionName", clientInfo.department_name);
        	}
        }
        
        jsonObjectCustomerInformation.put("Telephone", clientInfo.phone);
        jsonObjectCustomerInformation.put("AddressLine", clientInfo.address);
        jsonObjectCustomerInformation.put("Email", clientInfo.email);
        // personTypeId is 2 for type 0 and for both special client ids, 1 for type 1, and 0
        // otherwise.
        jsonObjectCustomerInformation.put("AdditionalAccountID", personTypeId);	//persontypecode
        jsonObjectCustomerInformation.put("CustomerCode", ""); 
        
        //InvoiceGeneralInformation
            JSONObject jsonInvoiceGeneralInformation = new JSONObject();
            // The authorization number, preinvoice number and DaysOff are fixed. Only
            // InvoiceNumber, Currency and the two exchange fields change from call to call.
            jsonInvoiceGeneralInformation.put("InvoiceAuthorizationNumber", 18764018859271L);
            jsonInvoiceGeneralInformation.put("PreinvoiceNumber", 1);
            jsonInvoiceGeneralInformation.put("InvoiceNumber", invoiceNumber);
            jsonInvoiceGeneralInformation.put("DaysOff", 15);
            jsonInvoiceGeneralInformation.put("Currency", clientInfo.coin_cenet);
            jsonInvoiceGeneralInformation.put("ExchangeRate", exchangeRate);
            jsonInvoiceGeneralInformation.put("ExchangeRateDate", dateExchangeRate);
            jsonInvoiceGeneralInformation.put("SalesPerson", "");
            // A fixed payment-proof instruction is added on a new line after the caller's notes; a
            // null notes value is written as the text null.
            jsonInvoiceGeneralInformation.put("Note", notes + "\nEnviar comprobante de pago a soporte@facturacion.example");
            
            //AdditionalPropertyInformation
            //Name, Value
            JSONArray jsonArrayAdditionalPropertyInformation = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Name", "");
                    jsonObject.put("Value", "");
                    jsonArrayAdditionalPropertyInformation.put(jsonObject);

            jsonInvoiceGeneralInformation.put("AdditionalProperty", jsonArrayAdditionalPropertyInformation);
            
            // InvoiceDeliveryInformation
            JSONObject jsonDelivery = new JSONObject();
                    // Every delivery field is sent empty, as are the additional-document fields
                    // below.
                    jsonDelivery.put("AddressLine", "");
                    jsonDelivery.put("CountryCode", "");
                    jsonDelivery.put("CountryName", "");
                    jsonDelivery.put("SubdivisionCode", "");
                    jsonDelivery.put("SubdivisionName", "");
                    jsonDelivery.put("CityCode", "");
                    jsonDelivery.put("CityName", "");
                    jsonDelivery.put("ContactPerson", "");
                    jsonDelivery.put("DeliveryDate", "");
                    jsonDelivery.put("DeliveryCompany", "");

                    //AdditionalDocumentsInformation
            JSONObject jsonAdditionalDocuments = new JSONObject();
                    jsonAdditionalDocuments.put("OrderReference", "");
                    jsonAdditionalDocuments.put("DespatchDocumentReference", "");
                    jsonAdditionalDocuments.put("ReceiptDocumentReference", "");
                    JSONArray jsoonArrayAddtionalDoc = new JSONArray();
                    JSONObject jsonObjectAdditionalDoc = new JSONObject();
                    jsonObjectAdditionalDoc.put("Name","");
                    jsonObjectAdditionalDoc.put("Value", "");
            jsoonArrayAddtionalDoc.put(jsonObjectAdditionalDoc);
            jsonAdditionalDocuments.put("AdditionalDocument", jsonObjectAdditionalDoc);

            //PaymentInformationType
            JSONObject jsonPaymentInformation = new JSONObject();
                    // Payment means and type are fixed. Only the note text depends on the
                    // currency, naming MXN or USD when one of them is used.
                    jsonPaymentInformation.put("PaymentMeans", "ZZZ");
                    jsonPaymentInformation.put("PaymentType", "1");
        
        if (clientInfo.coin_cenet.compareTo("MXN") == 0) {
                    jsonPaymentInformation.put("PaymentNote", "Todos los precios estan en MXN (pesos mexicanos). Favor consignar en la cuenta 00000000000 de ahorros de Bancolombia a nombre de EMPRESA EJEMPLO SAS.");
        }
		else
			if (clientInfo.coin_cenet.compareTo("USD") == 0) {
                    jsonPaymentInformation.put("PaymentNote", "Todos los precios estan en USD (dolares americanos). Favor consignar en la cuenta 00000000000 de ahorros de Bancolombia a nombre de EMPRESA EJEMPLO SAS.");
        }
        else
                {
                    jsonPaymentInformation.put("PaymentNote", "Favor consignar en la cuenta 00000000000 de ahorros de Bancolombia a nombre de EMPRESA EJEMPLO SAS.");
                }
        
        // Two parallel item arrays are built. The first is sent now; the second is returned in
        // slot 2 for a credit note and has the same fields except AllowanceCharge.
        JSONArray arrayItemInformation = new JSONArray();
		JSONArray arrayItemInformationForCreditNote = new JSONArray();
        // Holds the current line's rounded subtotal, not a running total. It is overwritten on
        // each pass, and totalWithoutTaxes carries the sum.
        Double totalAmount = 0.0;
        
        // An empty list skips the loop, leaves every total at 0 and still posts an invoice with no
        // items.
        for (int i =0 ; i < invoiceItems.size(); i++)     
        {          
                // Elements of the raw list must be InvoiceInfo; anything else throws
                // ClassCastException and the method returns null.
                InvoiceInfo invoiceInfo = (InvoiceInfo) invoiceItems.get(i);

                // The line subtotal is quantity times unit price, rounded to units: 2 × 10.75 =
                // 21.5 becomes 22. That rounded figure feeds LineExtensionAmount, the IVA base,
                // the retentions and totalWithoutTaxes, while Price keeps the unrounded unit
                // price.
                totalAmount = invoiceInfo.quantity * invoiceInfo.unitPrice;
                String stringTotalAmount = formatter.format(totalAmount);
                totalAmount = Double.parseDouble(stringTotalAmount);
                
                JSONObject jsonObjectItemInformation = new JSONObject();
                jsonObjectItemInformation.put("ItemReference", invoiceInfo.claveUnidad);
                jsonObjectItemInformation.put("Name", invoiceInfo.description);
                jsonObjectItemInformation.put("Quatity", invoiceInfo.quantity);
                jsonObjectItemInformation.put("Price", invoiceInfo.unitPrice);
                jsonObjectItemInformation.put("LineAllowanceTotal",0.00);
                jsonObjectItemInformation.put("LineChargeTotal", 0);
                jsonObjectItemInformation.put("MeasureUnitCode", invoiceInfo.claveProdServicio);
                jsonObjectItemInformation.put("LineExtensionAmount", totalAmount);
                
                jsonObjectItemInformation.put("FreeOFChargeIndicator", false);
                jsonObjectItemInformation.put("AdditionalReference", new JSONArray());
                jsonObjectItemInformation.put("AdditionalProperty", new JSONArray());
                jsonObjectItemInformation.put("AllowanceCharge", new JSONArray());

				//Item para nota crédito
                JSONObject jsonObjectItemForCreditNote = new JSONObject();
                jsonObjectItemForCreditNote.put("ItemReference", invoiceInfo.claveUnidad);
                jsonObjectItemForCreditNote.put("Name", invoiceInfo.description);
                jsonObjectItemForCreditNote.put("Quatity", invoiceInfo.quantity);
                jsonObjectItemForCreditNote.put("Price", invoiceInfo.unitPrice);
                jsonObjectItemForCreditNote.put("LineAllowanceTotal",0.00);
                jsonObjectItemForCreditNote.put("LineChargeTotal", 0);
                jsonObjectItemForCreditNote.put("LineExtensionAmount", totalAmount);
                jsonObjectItemForCreditNote.put("MeasureUnitCode", invoiceInfo.claveProdServicio);
                jsonObjectItemForCreditNote.put("FreeOFChargeIndicator", false);
                jsonObjectItemForCreditNote.put("AdditionalReference", new JSONArray());
                jsonObjectItemForCreditNote.put("AdditionalProperty", new JSONArray());

                Double lineTotalTaxes = 0.0;
                JSONArray arrayTaxesInformation = new JSONArray();
                
            //InvoiceTaxInformation
            String taxValueString = formatter.format(invoiceInfo.tax);
            // The line's IVA amount is invoiceInfo.tax rounded to units, not computed here. It is
            // forced to 0 for MXN and USD.
            Double taxValue = Double.parseDouble(taxValueString);
            if (clientInfo.coin_cenet.compareTo("MXN") == 0 || clientInfo.coin_cenet.compareTo("USD") == 0) {
                taxValue = 0.00;
            }

            lineTotalTaxes = taxValue;

            // Only COP lines get a per-line IVA entry, and its Percent is always 19 whatever
            // taxValue is. Lines in other currencies send an empty TaxesInformation array unless a
            // retention entry is added below.
            if (clientInfo.coin_cenet.compareTo("COP") == 0) {
                //TaxesInformation
                JSONObject jsonObjectIVA = new JSONObject();
                     jsonObjectIVA.put("Id", "01");
                     jsonObjectIVA.put("TaxEvidenceIndicator", false);
                     jsonObjectIVA.put("Percent", 19);
                     jsonObjectIVA.put("TaxableAmount", totalAmount);
                     jsonObjectIVA.put("TaxAmount", taxValue );
                     jsonObjectIVA.put("BaseUnitMeasure", 0);
                     jsonObjectIVA.put("PerUnitAmount", 0);  

                     arrayTaxesInformation.put(jsonObjectIVA);
            }
        
                // taxValue is added even when no IVA entry was written. For MXN and USD it is
                // already 0.
                totalIVA += taxValue;

                // calculate global taxes
                totalWithoutTaxes = totalWithoutTaxes + totalAmount;

                // retencion
                if (clientInfo.coin_cenet.compareTo("MXN") == 0 || clientInfo.coin_cenet.compareTo("USD") == 0) {
                        // MXN and USD invoices never carry retentions or ICA; this branch only
                        // prints a marker.
                        System.out.println("Facturas");
                 }
                else {
                       // Retentions apply only to type 1 clients. equals matches reteTax only when
                       // it is exactly 0.025 or 0.04, so any other rate, such as 0.035, adds no
                       // retention entry and no total. A null reteTax throws, and the method
                       // returns null.
                       if (clientInfo.type == 1) {
                               //TaxesInformation
                               // Id 06 = retefuente, Id 07 = retencion de industria y comercio (ICA)
                                if (invoiceInfo.reteTax.equals(0.025)){
                                                             
                                        // Percent is reteTax as a percentage, 0.025 giving 2.5.
                                        // The amount is reteTax times the rounded line subtotal,
                                        // rounded to units: a 1000 line gives 25.
                                        Double reteTax = invoiceInfo.reteTax * 100.0;
                                        Double retentionTax = invoiceInfo.reteTax * totalAmount;
                                        
                                        String stringRetentionTax = formatter.format(retentionTax);
                                        retentionTax = Double.parseDouble(stringRetentionTax);
                                        
                                        JSONObject jsonObjectRETE = new JSONObject();
                                             jsonObjectRETE.put("Id", "06");
                                             jsonObjectRETE.put("TaxEvidenceIndicator", true);
                                             jsonObjectRETE.put("Percent", reteTax);
                                             jsonObjectRETE.put("TaxableAmount", totalAmount);
                                             jsonObjectRETE.put("TaxAmount", retentionTax);
                                             jsonObjectRETE.put("BaseUnitMeasure", 0);
                                             jsonObjectRETE.put("PerUnitAmount", 0);

                                             arrayTaxesInformation.put(jsonObjectRETE);
                                             
                                        // 2.5 percent amounts are summed apart from 4 percent
                                        // ones, because each sum becomes its own global entry with
                                        // its own Percent.
                                        totalRETE1Amount = (totalRETE1Amount + retentionTax);

                                }
                                else if (invoiceInfo.reteTax.equals(0.04)) {
                        
                                        // Same steps at 4 percent: a 1000 line gives Percent 4.0
                                        // and TaxAmount 40.
                                        Double reteTax = invoiceInfo.reteTax * 100.0;
                                        Double retentionTax = invoiceInfo.reteTax * totalAmount;
                                        
                                        String stringRetentionTax = formatter.format(retentionTax);
                                        retentionTax = Double.parseDouble(stringRetentionTax);
                                        
                                        JSONObject jsonObjectRETE = new JSONObject();
                                             jsonObjectRETE.put("Id", "06");
                                             jsonObjectRETE.put("TaxEvidenceIndicator", true);
                                             jsonObjectRETE.put("Percent", reteTax);
                                             jsonObjectRETE.put("TaxableAmount", totalAmount);
                                             jsonObjectRETE.put("TaxAmount", retentionTax);
                                             jsonObjectRETE.put("BaseUnitMeasure", 0);
                                             jsonObjectRETE.put("PerUnitAmount", 0);  

                                             arrayTaxesInformation.put(jsonObjectRETE);
                                        
                                        totalRETE2Amount = totalRETE2Amount + retentionTax;
                                }

                                //ICA
                                if (clientInfo.department_cenet == 11) {
                                        // ICA is accrued only for type 1 clients in department 11
                                        // and gets no per-line entry. The 0.00966 rate matches the
                                        // 0.966 Percent of the global entry, and the sum is
                                        // rounded once after the loop: two 1000 lines give 19.32,
                                        // sent as 19.
                                        totalICAAmount = (totalICAAmount + (totalAmount * 0.00966 ));
                                }
                       }
                }
            
            // lineTotal adds only the IVA; retentions do not lower the line total.
            Double lineTotal = totalAmount + lineTotalTaxes ;

                    jsonObjectItemInformation.put("LineTotalTaxes", lineTotalTaxes);
                    jsonObjectItemInformation.put("LineTotal", lineTotal);
                    jsonObjectItemInformation.put("TaxesInformation", arrayTaxesInformation);

            // The sent item and the credit-note item share the same arrayTaxesInformation
            // instance.
            arrayItemInformation.put(jsonObjectItemInformation);
			
			jsonObjectItemForCreditNote.put("LineTotalTaxes", lineTotalTaxes);
            jsonObjectItemForCreditNote.put("LineTotal", lineTotal);
            jsonObjectItemForCreditNote.put("TaxesInformation", arrayTaxesInformation);

			arrayItemInformationForCreditNote.put(jsonObjectItemForCreditNote);
                     
        }
        
        // ICA is rounded to units only here, after all lines are summed.
        String stringTotalIca = formatter.format(totalICAAmount);
        totalICAAmount = Double.parseDouble(stringTotalIca);
        
        // For COP, the global IVA entry goes into the array that is sent and returned. For any
        // other currency, a zeroed IVA entry goes into a separate array used only for slot 3, and
        // the sent InvoiceTaxTotal holds only retention entries, or nothing.
        JSONArray arrayTaxesGlobalInformation = new JSONArray();
		JSONArray arrayTaxesGlobalInformationCreditNote = new JSONArray();
        
        // Invoice total tax information
        if (clientInfo.coin_cenet.compareTo("COP") == 0) {
                //TaxesInformation
                JSONObject jsonTaxesInformation = new JSONObject();
                     jsonTaxesInformation.put("Id", "01");
                     jsonTaxesInformation.put("TaxEvidenceIndicator", false);
                     jsonTaxesInformation.put("Percent", 19);
                     jsonTaxesInformation.put("TaxableAmount", totalWithoutTaxes);
                     jsonTaxesInformation.put("TaxAmount", totalIVA);
                     jsonTaxesInformation.put("BaseUnitMeasure", 0);
                     jsonTaxesInformation.put("PerUnitAmount", 0);

                     arrayTaxesGlobalInformation.put(jsonTaxesInformation);
			}
        else {
                //TaxesInformation
                JSONObject jsonTaxesInformation = new JSONObject();
                     jsonTaxesInformation.put("Id", "01");
                     jsonTaxesInformation.put("TaxEvidenceIndicator", false);
                     jsonTaxesInformation.put("Percent", 19);
                     jsonTaxesInformation.put("TaxableAmount", 0);
                     jsonTaxesInformation.put("TaxAmount", 0);
                     jsonTaxesInformation.put("BaseUnitMeasure", 0);
                     jsonTaxesInformation.put("PerUnitAmount", 0);

                     arrayTaxesGlobalInformationCreditNote.put(jsonTaxesInformation);
			}

        // Sent as an empty array; no global allowances or charges are built.
        JSONArray arrayAllowanceGlobalInformation = new JSONArray();
        
        // Each global retention entry is added only when its sum is non-zero, so an invoice
        // without matching rates sends none. Percent values are fixed, and each TaxableAmount is
        // the invoice subtotal.
        if (clientInfo.type == 1) {
                    //TaxesInformation
                    JSONObject jsonRETEGLOBAL = new JSONObject();
                    if (totalRETE1Amount != 0) {
                            jsonRETEGLOBAL.put("Id", "06");
                            jsonRETEGLOBAL.put("TaxEvidenceIndicator", true);
                            jsonRETEGLOBAL.put("Percent", 2.5);
                            jsonRETEGLOBAL.put("TaxableAmount", totalWithoutTaxes);
                            jsonRETEGLOBAL.put("TaxAmount", totalRETE1Amount);
                            jsonRETEGLOBAL.put("BaseUnitMeasure", 0);
                            jsonRETEGLOBAL.put("PerUnitAmount", 0);  

                            arrayTaxesGlobalInformation.put(jsonRETEGLOBAL);
                    }
                    if (totalRETE2Amount != 0) {
                            //TaxesInformation
                            jsonRETEGLOBAL = new JSONObject();
                                 jsonRETEGLOBAL.put("Id", "06");
                                 jsonRETEGLOBAL.put("TaxEvidenceIndicator", true);
                                 jsonRETEGLOBAL.put("Percent", 4.00);
                                 jsonRETEGLOBAL.put("TaxableAmount", totalWithoutTaxes);
                                 jsonRETEGLOBAL.put("TaxAmount", totalRETE2Amount);
                                 jsonRETEGLOBAL.put("BaseUnitMeasure", 0);
                                 jsonRETEGLOBAL.put("PerUnitAmount", 0); 

                                 arrayTaxesGlobalInformation.put(jsonRETEGLOBAL);
                    }
                    if (totalICAAmount != 0) {
                            //TaxesInformation
                            jsonRETEGLOBAL = new JSONObject();
                                 jsonRETEGLOBAL.put("Id", "07");
                                 jsonRETEGLOBAL.put("TaxEvidenceIndicator", true);
                                 jsonRETEGLOBAL.put("Percent", 0.966);
                                 jsonRETEGLOBAL.put("TaxableAmount", totalWithoutTaxes);
                                 jsonRETEGLOBAL.put("TaxAmount", totalICAAmount);
                                 jsonRETEGLOBAL.put("BaseUnitMeasure", 0);
                                 jsonRETEGLOBAL.put("PerUnitAmount", 0); 

                                 arrayTaxesGlobalInformation.put(jsonRETEGLOBAL);
                    }
        }

            // TaxExclusiveAmount is 0 for MXN and USD and the subtotal otherwise.
            Double taxExclusiveAmount = totalWithoutTaxes;
            if (clientInfo.coin_cenet.compareTo("MXN") == 0 || clientInfo.coin_cenet.compareTo("USD") == 0) {
                taxExclusiveAmount = 0.00;
            }

            // Example: a subtotal of 1000 with IVA 190 gives totalInvoice 1190. A 2.5 percent
            // retention of 25 and ICA of 10 are reported separately, in slots 9 and 10.
            Double totalTaxes = totalIVA ;
            Double totalRete = totalRETE1Amount + totalRETE2Amount + totalICAAmount ;
            Double totalInvoice = totalTaxes + totalWithoutTaxes;
            Double totalPayable = totalInvoice - totalRete ;

            //InvoiceTotalInformation
            //LineExtensionAmount, TaxExclusiveAmount, PayableAmount, AllowanceTotalAmount, ChargeTotalAmount, PrepaidAmount, TaxInclusiveAmount
            JSONObject jsonInvoiceTotalInformation = new JSONObject(); 
                    // PayableAmount and TaxInclusiveAmount both carry totalInvoice. The
                    // credit-note copy below holds the same values and is returned in slot 4.
                    jsonInvoiceTotalInformation.put("LineExtensionAmount", totalWithoutTaxes);
                    jsonInvoiceTotalInformation.put("TaxExclusiveAmount", taxExclusiveAmount);
                    jsonInvoiceTotalInformation.put("PayableAmount", totalInvoice);
                    jsonInvoiceTotalInformation.put("AllowanceTotalAmount", 0); 
                    jsonInvoiceTotalInformation.put("ChargeTotalAmount", 0);
                    jsonInvoiceTotalInformation.put("PrePaidAmount", 0);
                    jsonInvoiceTotalInformation.put("TaxInclusiveAmount", totalInvoice);
		
			JSONObject jsonPaymentSummaryCreditNote = new JSONObject();
                    jsonPaymentSummaryCreditNote.put("LineExtensionAmount", totalWithoutTaxes);
                    jsonPaymentSummaryCreditNote.put("TaxExclusiveAmount", taxExclusiveAmount);
                    jsonPaymentSummaryCreditNote.put("PayableAmount", totalInvoice);
                    jsonPaymentSummaryCreditNote.put("AllowanceTotalAmount", 0); 
                    jsonPaymentSummaryCreditNote.put("ChargeTotalAmount", 0);
                    jsonPaymentSummaryCreditNote.put("PrePaidAmount", 0);
                    jsonPaymentSummaryCreditNote.put("TaxInclusiveAmount", totalInvoice);

            // Top-level sections of the request. The payment object goes under PaymentSummary and
            // the totals under InvoiceTotal, while the credit-note arrays and summary built above
            // are only returned, not sent.
            JSONObject jsonMainObject = new JSONObject();
             jsonMainObject.put("CustomerInformation", jsonObjectCustomerInformation);
             jsonMainObject.put("InvoiceGeneralInformation", jsonInvoiceGeneralInformation);
             jsonMainObject.put("Delivery", jsonDelivery);
             jsonMainObject.put("AdditionalDocuments", jsonAdditionalDocuments);
             jsonMainObject.put("PaymentSummary", jsonPaymentInformation);
             jsonMainObject.put("ItemInformation",arrayItemInformation);
             jsonMainObject.put("InvoiceTaxTotal", arrayTaxesGlobalInformation);
             jsonMainObject.put("InvoiceAllowanceCharge", arrayAllowanceGlobalInformation);
             jsonMainObject.put("InvoiceTotal", jsonInvoiceTotalInformation);

            //Json final
            StringEntity entity = new StringEntity(jsonMainObject.toString(), ContentType.APPLICATION_JSON);
            System.out.println(jsonMainObject.toString());

            HttpClient httpClient = HttpClientBuilder.create().build();
            HttpPost httpPost = new HttpPost(urlApi + "/InsertInvoice?SchemaID=31&IDNumber=YOUR_ID_NUMBER&TemplateID=73");
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", "misfacturas " + token);
            httpPost.setEntity(entity);

            // execute returns for any HTTP status, so error replies are handled by the body check
            // below rather than by an exception.
            HttpResponse response = httpClient.execute(httpPost);
            
            //Parseo de respuesta
            String responseJSON = EntityUtils.toString(response.getEntity(), MIME.UTF8_CHARSET);
            // The body is parsed before the check, so a non-JSON reply throws and the method
            // returns null.
            JSONObject jsonObj = new JSONObject(responseJSON);
            Object[] autho = new Object[13];
            
            // A substring search on the raw body chooses the branch. If the text appears but the
            // DocumentId key is missing or not a string, get or the cast throws and the method
            // returns null.
            if (responseJSON.contains("DocumentId"))
            {					
                autho[0] = (String)jsonObj.get("DocumentId");
                autho[1] = true;
                }
            else
                 {
                     autho[0] = (String)jsonObj.get("Message");
                     autho[1] = false;
                     }
            // Slots 2 to 5 keep JSON strings in the shapes sendCreditNote parses for its items,
            // taxes, summary and customer parameters.
            autho[2] = arrayItemInformationForCreditNote.toString();
            // COP invoices return the sent tax totals. Other currencies return the zeroed IVA
            // entry, leaving out any retention entries that were sent.
            if (clientInfo.coin_cenet.compareTo("COP") == 0)
                autho[3] = arrayTaxesGlobalInformation.toString();
            else 
                autho[3] = arrayTaxesGlobalInformationCreditNote.toString();
					 
            autho[4] = jsonPaymentSummaryCreditNote.toString();
            autho[5] = jsonObjectCustomerInformation.toString();
            autho[6] = dateIssued;
            autho[7] = totalInvoice;
            autho[8] = totalIVA ;
            // Slot 9 merges the 2.5 and 4 percent retentions; ICA stays apart in slot 10.
            autho[9] = totalRETE1Amount + totalRETE2Amount ;
            autho[10] = totalICAAmount ;
            autho[11] = totalWithoutTaxes;
            autho[12] = exchangeRate;

            System.out.println(autho);
            return autho;
        }
        catch (Exception e)
        {
         e.printStackTrace();
         return null;
        }
        finally
        {
         try
         {
            conn.disconnect();
         }
         catch (Exception e) {}
        }
   }
  
  /**
   * Builds a note from JSON strings in the shapes of slots 5, 2, 3 and 4 of sendInvoiceNewLib's
   * result, plus header fields, and posts it to insertnote with noteType in the query. Returns the
   * DocumentId or the service Message plus a success flag, or null if any string fails to parse or
   * the request throws.
   */
  public Object[] sendCreditNote(String token, String jsonClientInfo, Integer invoiceNumber, String jsonInfoItems, String jsonTaxInfo,
                                   String jsonSummaryInfo, String idCreditNote, String typeOfCreditNote, String date, String cufe, String note,
                                   String currency, Integer noteType, Integer discrepancyCode, Integer customizationID, String exchangeRate)
   {
      HttpURLConnection conn = null;
      try
      {
         JSONObject jsonObjectNoteGeneralInformation = new JSONObject();
            jsonObjectNoteGeneralInformation.put("CUFE",cufe);
            jsonObjectNoteGeneralInformation.put("IssueDate", date);                    
            jsonObjectNoteGeneralInformation.put("NoteNumber", idCreditNote);
            // ReferenceID is the invoice number with the TFC prefix, so 10290 becomes TFC10290.
            // date serves as both the issue date and the exchange-rate date.
            jsonObjectNoteGeneralInformation.put("ReferenceID", "TFC" + invoiceNumber);

            jsonObjectNoteGeneralInformation.put("DiscrepancyCode", discrepancyCode);
            jsonObjectNoteGeneralInformation.put("Currency", currency);
            jsonObjectNoteGeneralInformation.put("ExchangeRate", exchangeRate);
            jsonObjectNoteGeneralInformation.put("ExchangeRateDate", date);

            jsonObjectNoteGeneralInformation.put("Note", note);
			jsonObjectNoteGeneralInformation.put("CustomizationID", customizationID);

            // The input strings are parsed before anything is sent, so malformed JSON ends the
            // call with null and no request is made.
            JSONArray jsonArrayTaxes = new JSONArray(jsonTaxInfo);
            JSONArray jsonArrayItems = new JSONArray(jsonInfoItems);
            JSONObject jsonCustomerInfo = new JSONObject(jsonClientInfo);
            JSONObject jsonSummaryInfo2 = new JSONObject(jsonSummaryInfo);


            JSONObject mainJSONObject = new JSONObject();
             mainJSONObject.put("CustomerInformation", jsonCustomerInfo);
             mainJSONObject.put("NoteGeneralInformation", jsonObjectNoteGeneralInformation);
             mainJSONObject.put("ItemInformation", jsonArrayItems);
             mainJSONObject.put("NoteTaxTotal",jsonArrayTaxes);
             mainJSONObject.put("NoteTotal", jsonSummaryInfo2);

            StringEntity entity = new StringEntity(mainJSONObject.toString(), ContentType.APPLICATION_JSON);

            HttpClient httpClient = HttpClientBuilder.create().build();
            HttpPost httpPost = new HttpPost(urlApi + "/insertnote?SchemaID=31&IDNumber=YOUR_ID_NUMBER&NoteType=" + noteType);
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", "misfacturas " + token);
            httpPost.setEntity(entity);

            // As with invoices, an HTTP error status does not throw; only the body decides the
            // outcome.
            HttpResponse response = httpClient.execute(httpPost);

            //Parseo de respuesta
            String responseJSON = EntityUtils.toString(response.getEntity(), MIME.UTF8_CHARSET);
            JSONObject jsonObj = new JSONObject(responseJSON);

            Object[] autho = new Object[2];
        
        // The same substring test as for invoices: the DocumentId text selects success. A missing
        // Message key in the failure branch throws and gives null.
        if (responseJSON.contains("DocumentId"))
        {					
            autho[0] = (String)jsonObj.get("DocumentId");
            autho[1] = true;
            }
        else
             {
        autho[0] = (String)jsonObj.get("Message");
             autho[1] = false;
             }
        System.out.println(autho);
        return autho;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

    /**
     * Posts the document id and type to GetDocument, with id in the query, and returns a value
     * plus a found flag. The value is the CUFE when the body mentions CUFE, else the NoteNumber
     * when it mentions that, else the service's error field with false. A missing error key or a
     * non-string value throws, and the method returns null.
     */
    public Object[] getCUFE(String token, String id, String documentId, int documentType)
    {
        HttpURLConnection conn = null;
        try
        {
            JSONObject jsonObjectGetDocument = new JSONObject();
            jsonObjectGetDocument.put("DocumentId", documentId);
            jsonObjectGetDocument.put("DocumentType", documentType);

            StringEntity entity = new StringEntity(jsonObjectGetDocument.toString(), ContentType.APPLICATION_JSON);

            System.out.println(jsonObjectGetDocument.toString());

            HttpClient httpClient = HttpClientBuilder.create().build();
            HttpPost httpPost = new HttpPost(urlApi + "/GetDocument?invoice_id=" + id);
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", "misfacturas " + token);
            httpPost.setEntity(entity);

            HttpResponse response = httpClient.execute(httpPost);

                //Parseo de respuesta
            String responseJSON = EntityUtils.toString(response.getEntity(), MIME.UTF8_CHARSET);
            JSONObject jsonObj = new JSONObject(responseJSON);
            
            Object[] autho = new Object[2];
            
            // The checks run in this order, so a reply holding both CUFE and NoteNumber yields the
            // CUFE.
            if (responseJSON.contains("CUFE"))
            {
                autho[0] = (String)jsonObj.get("CUFE");
                autho[1] = true;
            }
            else if (responseJSON.contains("NoteNumber"))
                    {
                        autho[0] = (String)jsonObj.get("NoteNumber");
                        autho[1] = true;
                    }
                    else
                    {
                        autho[0] = (String)jsonObj.get("error");
                        autho[1] = false;
                    }
            System.out.println(autho);
            return autho;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
         try
         {
            conn.disconnect();
         }
         catch (Exception e) {}
        }
    }
    
    /**
     * This returns the raw response body unparsed, or null on any exception. It posts to
     * urlApiXML, by default a different host than urlApi, with idInvoice placed in the IDNumber
     * parameter.
     */
    public String getXML(String token, String idInvoice, String documentId, int documentType)
    {
        HttpURLConnection conn = null;
        try
        {
            // The same document id and type go both in this JSON body and in the query string
            // below.
            JSONObject jsonObjectGetDocument = new JSONObject();
            jsonObjectGetDocument.put("DocumentId", documentId);
            jsonObjectGetDocument.put("DocumentType", documentType);

            StringEntity entity = new StringEntity(jsonObjectGetDocument.toString(), ContentType.APPLICATION_JSON);

            System.out.println(jsonObjectGetDocument.toString());

            HttpClient httpClient = HttpClientBuilder.create().build();
            HttpPost httpPost = new HttpPost(urlApiXML + "/GetDocumentXML?SchemaID=31&IDNumber=" + idInvoice + "&DocumentType=" + documentType + "&DocumentId=" + documentId);
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", "misfacturas " + token);
            httpPost.setEntity(entity);

            HttpResponse response = httpClient.execute(httpPost);

                //Parseo de respuesta
            String responseJSON = EntityUtils.toString(response.getEntity(), MIME.UTF8_CHARSET);
                    
            System.out.println(responseJSON);
            return responseJSON;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                conn.disconnect();
            }
            catch (Exception e) {}
        }
    }
    
    /**
     * Posts the document id and type to GetDocumentStatus, with nit as IDNumber, and returns the
     * DocumentStatus number. If the body never mentions DocumentStatus the result stays 0. It is
     * null when the request or parsing throws, or when the value is not an Integer.
     */
    public Integer getInvoiceStatus(String token, String nit, String documentId, int documentType)
    {
        HttpURLConnection conn = null;
        // Starts at 0 so that a reply without DocumentStatus still returns a number instead of
        // null.
        Integer status = 0;
        try
        {
            JSONObject jsonObjectGetDocument = new JSONObject();
            jsonObjectGetDocument.put("DocumentId", documentId);
            jsonObjectGetDocument.put("DocumentType", documentType);

            StringEntity entity = new StringEntity(jsonObjectGetDocument.toString(), ContentType.APPLICATION_JSON);

            System.out.println(jsonObjectGetDocument.toString());

            HttpClient httpClient = HttpClientBuilder.create().build();
            HttpPost httpPost = new HttpPost(urlApi + "/GetDocumentStatus?SchemaID=31&IDNumber=" + nit + "&DocumentType=" + documentType + "&DocumentId=" + documentId);
            httpPost.addHeader("Content-Type", "application/json");
            httpPost.addHeader("Authorization", "misfacturas " + token);
            httpPost.setEntity(entity);

            HttpResponse response = httpClient.execute(httpPost);

                //Parseo de respuesta
            String responseJSON = EntityUtils.toString(response.getEntity(), MIME.UTF8_CHARSET);
            JSONObject jsonObj = new JSONObject(responseJSON);
            // A substring test on the raw body. If the text appears without the key, get throws
            // and the method returns null.
            if (responseJSON.contains("DocumentStatus"))
                status = (Integer)jsonObj.get("DocumentStatus");
            
            System.out.println(responseJSON);
            return status ;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try
            {
                conn.disconnect();
            }
            catch (Exception e) {}
        }
    }

  
}
