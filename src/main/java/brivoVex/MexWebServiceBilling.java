/*
 * Sends SOAP requests over HTTPS to a remote invoicing service to create, look up, retrieve,
 * cancel, mark as paid and consult invoices, and turns the XML replies into result objects. Every
 * public operation follows one path: setSSLConnection installs a process-wide default TLS socket
 * factory, soap wraps a transaction code and three data fields in a RequestTransaction envelope
 * built from the instance fields, the envelope is POSTed to httpsURL, and the reply is read,
 * URL-decoded and parsed with DOCTYPE declarations refused. Values come from the text of the first
 * element with a given tag, and Base64 payloads have spaces turned back into '+' before decoding.
 * sendCreateInvoice and retrieveInvoice pass decoded XML and PDF content to createFile to be
 * written to disk. Failures are caught and reported through the returned value, not thrown.
 */
package brivoVex;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MexWebServiceBilling {
	
	/**
	 * Public identity values that soap reads each time it builds an envelope, so changing them
	 * after construction affects every later request; entity is also placed in the JSON query
	 * built by consultInvoice.
	 */
	public String requestor;
	public String country;
	public String entity;
	public String user;
	public String userName;
	/**
	 * Endpoint for every operation; each call opens its own new connection to it and no connection
	 * is reused between calls.
	 */
	String httpsURL;
	
	public MexWebServiceBilling() {
		this.requestor ="00000000-0000-0000-0000-000000000000";
		this.country = "MX";                         
		this.entity = "AAA010101AAA";
		this.user = "00000000-0000-0000-0000-000000000000";
		this.userName = "MX.AAA010101AAA.Admin";
		// The system property mysuite.url replaces the service address, e.g. to reach a stand-in.
		httpsURL = System.getProperty("mysuite.url", "https://www.mysuitecfdi.com/mx.com.fact.wsfront/factwsfront.asmx");
	}
	
	public static void main(String[] argv){
		xmlMexInvoice xml = new xmlMexInvoice();
		MexWebServiceBilling soap = new MexWebServiceBilling();
	}
	
	public InvoiceResponse sendCreateInvoice(String transaction, String data1, String data2, String data3, String filePath){
		try {
			String serialResponse="";
			String batchResponse="";
			setSSLConnection();
	    	//Generar codificacion
			byte[] encodedBytes = Base64.encodeBase64(data1.getBytes("UTF-8"));
			// Base64 keeps the caller's payload from being read as markup, because soap
			// concatenates it into the envelope unescaped; for example "<a/>" becomes "PGEvPg==".
			data1 = new String (encodedBytes,"UTF-8"); 
			
			URL url = new URL(httpsURL);
			// The connection takes the default socket factory that is current when it is created,
			// which is why setSSLConnection is called before this line.
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			StringBuilder postData = new StringBuilder();
			
			String infoToSend = soap(transaction, data1, data2, data3);
			postData.append(infoToSend);
			// Content-Length has to be the UTF-8 byte count, not the character count: "ó" counts
			// as two bytes, so a 10-character body holding one "ó" is sent as 11.
			byte[] postDataBytes = infoToSend.toString().getBytes("UTF-8");

			conn.setRequestMethod("POST");
			
			conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));

			conn.setDoOutput(true);
			// Writing the body before getInputStream is called is what sends the request;
			// getInputStream then throws an IOException for HTTP error statuses, which the outer
			// catch reports.
			conn.getOutputStream().write(postDataBytes);

			StringBuilder stringBuilder = new StringBuilder();

			// InputStreamReader without a charset decodes the reply with the platform default
			// charset.
			BufferedReader br = new BufferedReader(
					new InputStreamReader((conn.getInputStream())));
			String responsePaypal = "";
			String output;
			// readLine strips line terminators, so a multi-line reply is joined into one string
			// and newlines inside element text are lost.
			while ((output = br.readLine()) != null) {
				System.out.println(output);
				stringBuilder.append(output);
			}
			responsePaypal= stringBuilder.toString();
			// URL decoding turns '+' into a space and %xx into characters; this is why Base64
			// fields below have spaces replaced with '+' again, e.g. "ab+c" arrives as "ab c" and
			// is restored to "ab+c".
			String stringEncoded = URLDecoder.decode(responsePaypal,"UTF-8");
			
			DocumentBuilderFactory factory =     DocumentBuilderFactory.newInstance();
			Document		document = null;
			try  
			{
				// With this feature any reply containing a DOCTYPE fails with SAXException; a
				// parser that does not know the feature throws ParserConfigurationException here,
				// and both end in the failure results below.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				document = builder.parse( new InputSource( new StringReader( stringEncoded ) ) );
				//Nombre archivo
				NodeList nodeFileName = document.getElementsByTagName("SuggestedFileName"); 
				// getElementsByTagName searches the whole tree, so the first element with this tag
				// anywhere in the reply is used; item(0) is null when there is none, and the cast
				// leaves that null.
				Element fileNameElement = (Element) nodeFileName.item(0); 
				//Sin nombre de archivo: el mensaje de error viene en Data
				if(nodeFileName.item(0)==null){
					// A reply without SuggestedFileName is treated as a rejection whose message
					// text is in the first Data element.
					nodeFileName = document.getElementsByTagName("Data");
					Element fileNameElementError = (Element) nodeFileName.item(0); 
					NodeList textFileNameListError = fileNameElementError.getChildNodes();
					// An empty Data element has no child, so item(0) is null and the
					// NullPointerException is not one of the inner catch types; it reaches the
					// outer catch and yields " Error " followed by its message.
					String errorMessage = textFileNameListError.item(0).getNodeValue().trim();
					return new InvoiceResponse(false,errorMessage,"","");
				}
				NodeList textFileNameList = fileNameElement.getChildNodes();
				// checkedFileName throws IOException for a name containing a path separator or
				// NUL, which the inner catch turns into a failure with "A" as the fourth value.
				String fileNameResponse = checkedFileName(textFileNameList.item(0).getNodeValue().trim()); 
				
				//Serial
				NodeList nodeSerial = document.getElementsByTagName("Serial"); 
				Element serialElement = (Element) nodeSerial.item(0); 
				NodeList textSerialList = serialElement.getChildNodes();
				// Serial and ResponseData1 are required: a missing element or empty text causes a
				// NullPointerException handled by the outer catch.
				serialResponse = (textSerialList.item(0).getNodeValue().trim()); 
				
				//Data1
				NodeList nodeData1 = document.getElementsByTagName("ResponseData1");
				Element data1Element = (Element) nodeData1.item(0); 
				NodeList textData1List = data1Element.getChildNodes();
				String data1Response = (textData1List.item(0).getNodeValue().trim());
				// The space-to-plus restoration must happen before createFile decodes the Base64,
				// otherwise every '+' that URL decoding turned into a space would be lost.
				data1Response=data1Response.replace(" ", "+");
				
				// An empty filePath skips writing; a non-empty one is joined directly to the file
				// name, so it needs its own trailing separator, e.g. "out/" and "F12" give
				// "out/F12.xml".
				if(filePath.compareTo("")!=0){
					// createFile reports a failed write only through its boolean return, which
					// this method does not read.
					createFile(data1Response, filePath+fileNameResponse+".xml");
				}
				
				
				//Data3
				NodeList nodeData3 = document.getElementsByTagName("ResponseData3"); 
				Element data3Element = (Element) nodeData3.item(0); 
				NodeList textData3List = data3Element.getChildNodes();
				String data3Response = (textData3List.item(0).getNodeValue());
				// ResponseData3 holds the PDF content, decoded and written under the same file
				// name with ".pdf".
				data3Response=data3Response.replace(" ", "+");
				if(filePath.compareTo("")!=0){
					createFile(data3Response, filePath+fileNameResponse+".pdf");
				}
								
		    }  
		    catch ( ParserConfigurationException e )  
		    {  
		    	// The inner catches return the exception message with "A" as the fourth value,
		    	// which separates parse and file-name failures from the outer catch's results.
		    	return new InvoiceResponse(false,e.getMessage(),"","A");
		    }  
		    catch ( SAXException e )  
		    {  
		    	return new InvoiceResponse(false,e.getMessage(),"","A");
		    }  
		    catch ( IOException e )  
		    {  
		    	return new InvoiceResponse(false,e.getMessage(),"","A");
		    }  
		    catch ( DOMException e )  
		    {  
		    	return new InvoiceResponse(false,e.getMessage(),"","A");
		    }
			
	    	// batchResponse is never assigned after its initial value, so a successful creation
	    	// always returns it as "".
	    	return new InvoiceResponse(true,"created",serialResponse,batchResponse);
		}catch(Exception exce){
			exce.printStackTrace();
			return new  InvoiceResponse(false," Error "+ exce.getMessage(),"","");			 
		}
	 }
	
	/**
	 * Looks up an issued document with the caller's data1 passed through unchanged. Any exception,
	 * like a "0" in ResponseData1, yields four empty strings, so callers cannot tell "not found"
	 * from a failed request.
	 */
	public InvoiceInfoWebService getIfInvoiceIsAlreadyInMySuite(String transaction, String data1, String data2, String data3){
		String response ="";
		try{
			setSSLConnection();
			
			URL url = new URL(httpsURL);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			StringBuilder postData = new StringBuilder();
			
			String infoToSend = soap(transaction, data1, data2, data3);
			postData.append(URLEncoder.encode(infoToSend, "UTF-8"));
			byte[] postDataBytes = infoToSend.toString().getBytes("UTF-8");

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));

			conn.setDoOutput(true);
			conn.getOutputStream().write(postDataBytes);

			StringBuilder stringBuilder = new StringBuilder();

			BufferedReader br = new BufferedReader(
					new InputStreamReader((conn.getInputStream())));
			String responsePaypal = "";
			String output;
			while ((output = br.readLine()) != null) {
				System.out.println(output);
				stringBuilder.append(output);
			}
			responsePaypal= stringBuilder.toString();
			String stringEncoded = URLDecoder.decode(responsePaypal,"UTF-8");
			
			DocumentBuilderFactory factory =     DocumentBuilderFactory.newInstance();
			
			try  
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( new InputSource( new StringReader( stringEncoded ) ) );
				//Data1
				NodeList nodeData1 = document.getElementsByTagName("ResponseData1");
				Element data1Element = (Element) nodeData1.item(0); 
				NodeList textData1List = data1Element.getChildNodes();
				String data1Response = (textData1List.item(0).getNodeValue());
				System.out.println("Data 1 "+data1Response);
				// The comparison is exact and untrimmed: only the text "0" means nothing was
				// found; any other value goes on to read ResponseData2.
				if(data1Response.compareTo("0")==0){
					return new InvoiceInfoWebService("","","","");
				}
				//Data2
				NodeList nodeData2 = document.getElementsByTagName("ResponseData2");
				Element data2Element = (Element) nodeData2.item(0); 
				NodeList textData2List = data2Element.getChildNodes();
				String data2Response = (textData2List.item(0).getNodeValue());
				data2Response = data2Response.replace(" ", "+");
				// ResponseData2 is Base64 of a second XML document; getBytes and new String
				// without a charset use the platform default.
				byte[] decodedBytes = Base64.decodeBase64(data2Response.getBytes());
				String decodedString = new String(decodedBytes);
				System.out.println(data2Response +"Data 2 "+decodedString);
				
				
				DocumentBuilderFactory responseDocFound =     DocumentBuilderFactory.newInstance();
				responseDocFound.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder2 = responseDocFound.newDocumentBuilder();
				// The decoded document is parsed with DOCTYPE refused as well; a decode that
				// yields non-XML throws SAXException into the catch below.
				Document documentFound = builder2.parse( new InputSource( new StringReader( decodedString ) ) );
				
				NodeList nodeDocsFound = documentFound.getElementsByTagName("DocsFoundBy"); 
				Element docsFounddElement = (Element) nodeDocsFound.item(0); 
				String numberOfDocs = (docsFounddElement.getAttribute("count")); 
				System.out.println("number "+numberOfDocs);
				
				//Folio Fiscal
				NodeList nodeUUID = documentFound.getElementsByTagName("uuid"); 
				Element uuidElement = (Element) nodeUUID.item(0); 
				NodeList textUUIDList = uuidElement.getChildNodes();
				String uuidResponse =(textUUIDList.item(0).getNodeValue()); 
				
				//Folio
				NodeList nodeFolio = documentFound.getElementsByTagName("serial"); 
				Element folioElement = (Element) nodeFolio.item(0); 
				NodeList textFolioList = folioElement.getChildNodes();
				// An empty serial element has no child node, which is the only case that reaches
				// the three-value form below.
				if(textFolioList.item(0)==null){
					// With no serial the result is (uuid, "", "A", ""); with a serial such as
					// "F12" it is (uuid, "A", "F12", ""), so the marker and the serial occupy
					// different positions.
					return new  InvoiceInfoWebService(uuidResponse,"","A","");
				}
				String serieResponse= (textFolioList.item(0).getNodeValue());
				return new  InvoiceInfoWebService(uuidResponse,"A",serieResponse,"");
				
		    }  
		    catch (Exception e )  
		    {  
		    	e.printStackTrace();
		    	return new InvoiceInfoWebService("","","","");
		    } 
			
		}catch(Exception exce){
			exce.printStackTrace();
			return new InvoiceInfoWebService("","","","");
		}
	}
	
	
	public InvoiceResponse retrieveInvoice(String transaction, String data1, String data2, String data3, String uuid, String filePath){
		try {
			String serialResponse="";
			String batchResponse="";
			setSSLConnection();
			
			// Builds the selector asking for the stored document with this uuid in both XML and
			// PDF form; it replaces whatever data1 the caller passed.
			String xmlRetrieve = "<Dictionary name=\"StoredXmlSelector\">\n" + 
		    		"<Entry k=\"Store\" v=\"ISSUED\"/>\n" + 
		    		//Entry Country
		    		"<Entry k=\"IssuerCountryCode\" v=\"MX\"/>\n" + 
		    		//Entry Tax ID
		    		"<Entry k=\"IssuerTaxId\" v=\"AAA010101AAA\"/>\n" + 
		    		"<Entry k=\"DocumentGUID\" v=\""+uuid+"\"/>\n" + 
		    		"<Entry k=\"Formats\" v=\"XML PDF\"/>\n" + 
		    		"</Dictionary>";
			byte[] encodedBytes = Base64.encodeBase64(xmlRetrieve.getBytes("UTF-8"));
			// Base64 output is ASCII, so decoding the bytes with the default charset here gives
			// the same text as the explicit UTF-8 used in sendCreateInvoice.
			data1 = new String (encodedBytes); 
			
			URL url = new URL(httpsURL);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			StringBuilder postData = new StringBuilder();
			
			String infoToSend = soap(transaction, data1, data2, data3);
			postData.append(URLEncoder.encode(infoToSend, "UTF-8"));
			byte[] postDataBytes = infoToSend.toString().getBytes("UTF-8");

			conn.setRequestMethod("POST");
			
			conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));

			conn.setDoOutput(true);
			conn.getOutputStream().write(postDataBytes);

			StringBuilder stringBuilder = new StringBuilder();

			BufferedReader br = new BufferedReader(
					new InputStreamReader((conn.getInputStream())));
			String responsePaypal = "";
			String output;
			while ((output = br.readLine()) != null) {
				System.out.println(output);
				stringBuilder.append(output);
			}
			responsePaypal= stringBuilder.toString();
			String stringEncoded = URLDecoder.decode(responsePaypal,"UTF-8");
			
			DocumentBuilderFactory factory =     DocumentBuilderFactory.newInstance();
			
			try  
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( new InputSource( new StringReader( stringEncoded ) ) );
				
				//Nombre archivo
				NodeList nodeFileName = document.getElementsByTagName("SuggestedFileName"); 
				Element fileNameElement = (Element) nodeFileName.item(0); 
				NodeList textFileNameList = fileNameElement.getChildNodes();
				
				//Serial
				NodeList nodeSerial = document.getElementsByTagName("Serial"); 
				Element serialElement = (Element) nodeSerial.item(0); 
				NodeList textSerialList = serialElement.getChildNodes();
				// Serial is read before the file name is validated, but an invalid name still
				// makes the whole call fail through the inner catch.
				serialResponse = (textSerialList.item(0).getNodeValue().trim()); 
				//Nombre archivo
				String fileNameResponse = checkedFileName(textFileNameList.item(0).getNodeValue().trim()); 
				
				//Data1
				NodeList nodeData1 = document.getElementsByTagName("ResponseData1");
				Element data1Element = (Element) nodeData1.item(0); 
				NodeList textData1List = data1Element.getChildNodes();
				String data1Response = (textData1List.item(0).getNodeValue());
				data1Response=data1Response.replace(" ", "+");
				
				// Unlike sendCreateInvoice there is no empty-path check here: an empty filePath
				// writes the files under the bare name, relative to the working directory.
				createFile(data1Response, filePath+fileNameResponse+".xml");
				
				//Data3
				NodeList nodeData3 = document.getElementsByTagName("ResponseData3"); 
				Element data3Element = (Element) nodeData3.item(0); 
				NodeList textData3List = data3Element.getChildNodes();
				String data3Response = (textData3List.item(0).getNodeValue());
				data3Response=data3Response.replace(" ", "+");
				
				createFile(data3Response, filePath+fileNameResponse+".pdf");
				
		    }  
		    catch ( Exception e )  
		    {  
		    	e.printStackTrace();
		    	return new InvoiceResponse(false,e.getMessage(),"","");
		    } 
			
	    	return new InvoiceResponse(true,"retrieved",serialResponse,batchResponse);
		}catch(Exception exce){
			exce.printStackTrace();
			return new  InvoiceResponse(false,exce.getMessage(),"","");			 
		}
	}
	
	/**
	 * The transaction argument is not sent; the envelope always carries CANCEL_DOCUMENT_2. The
	 * caller's data1 is replaced by a selector naming the uuid and year.
	 */
	public InvoiceResponse cancelInvoice(String transaction, String data1, String data2, String data3, String uuid, String year){
		String response ="";
		try{
			setSSLConnection();
			
			URL url = new URL(httpsURL);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			
			// Like the retrieve selector this is Base64-encoded before being placed in the
			// envelope.
			data1 = "<Dictionary name=\"StoredXmlSelector\">"+
					"  <Entry k=\"Store\" v=\"ISSUED\"/>"+
					"  <Entry k=\"IssuerCountryCode\" v=\"MX\"/>"+
					"  <Entry k=\"IssuerTaxId\" v=\"AAA010101AAA\"/>"+
					"  <Entry k=\"DocumentGUID\" v=\""+uuid+"\"/>\n"+
					"  <Entry k=\"Year\" v=\""+year+"\"/>"+
			"  </Dictionary>";
	    	//Generar codificacion
			byte[] encodedBytes = Base64.encodeBase64(data1.getBytes("UTF-8"));
			data1 = new String (encodedBytes,"UTF-8"); 
			StringBuilder postData = new StringBuilder();
			
			String infoToSend = soap("CANCEL_DOCUMENT_2", data1, data2, data3);
			postData.append(URLEncoder.encode(infoToSend, "UTF-8"));
			byte[] postDataBytes = infoToSend.toString().getBytes("UTF-8");

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));

			conn.setDoOutput(true);
			conn.getOutputStream().write(postDataBytes);

			StringBuilder stringBuilder = new StringBuilder();

			BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			String responsePaypal = "";
			String output;
			while ((output = br.readLine()) != null) {
				stringBuilder.append(output);
			}
			responsePaypal= stringBuilder.toString();
			String stringEncoded = URLDecoder.decode(responsePaypal,"UTF-8");
			
			DocumentBuilderFactory factory =     DocumentBuilderFactory.newInstance();
			
			try  
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( new InputSource( new StringReader( stringEncoded ) ) );
				
				//Resultado
				NodeList nodeSerial = document.getElementsByTagName("Result"); 
				Element serialElement = (Element) nodeSerial.item(0); 
				NodeList textSerialList = serialElement.getChildNodes();
				response = (textSerialList.item(0).getNodeValue().trim()); 
				// Only the exact text "false" is treated as a refusal; any other Result value
				// continues to the ResponseData2 checks.
				if(response.compareTo("false")==0){
					String errorMessage="";
					try {
						nodeSerial = document.getElementsByTagName("Data");
						Element errorMessageElement = (Element) nodeSerial.item(0); 
						NodeList textErrorMessageElementList = errorMessageElement.getChildNodes();
						errorMessage = (textErrorMessageElementList.item(0).getNodeValue().trim());
				        
					}
					catch(NullPointerException exce){
						// A refusal whose Data element is missing or empty is reported with this
						// fixed message instead of the service's text.
						return new InvoiceResponse(false,"No se encontr\u00f3 UUID","","");
					}
			        return new InvoiceResponse(false,errorMessage,"","");
				}
				
				String message="";
				//Data2
				NodeList nodeData2 = document.getElementsByTagName("ResponseData2");
				Element data2Element = (Element) nodeData2.item(0); 
				NodeList textData2List = data2Element.getChildNodes();
				String data2Response = (textData2List.item(0).getNodeValue());
				// The 201 check runs first, so text containing both codes yields "201"; text with
				// neither gives success with an empty message.
				if(data2Response.contains("SAT: 201")){
					message = "201";
				}
				else if(data2Response.contains("SAT: 202")){
					//Data3
					NodeList nodeData3 = document.getElementsByTagName("ResponseData3"); 
					// For the 202 case, ResponseData3 holds Base64 of an XML document whose first
					// Estado element's text becomes the message.
					Element data3Element = (Element) nodeData3.item(0); 
					NodeList textData3List = data3Element.getChildNodes();
					String data3Response = (textData3List.item(0).getNodeValue());
					
					// Same space-to-plus restoration as the other Base64 fields, needed because of
					// the URL decoding of the whole reply.
					data3Response = data3Response.replace(" ", "+");
					byte[] decodedBytes = Base64.decodeBase64(data3Response.getBytes());
					String decodedString = new String(decodedBytes);
					
					DocumentBuilderFactory responseDocFound = DocumentBuilderFactory.newInstance();
					responseDocFound.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
					DocumentBuilder builder2 = responseDocFound.newDocumentBuilder();
					Document documentFound = builder2.parse( new InputSource( new StringReader( decodedString ) ) );
					
					NodeList nodeEstado = documentFound.getElementsByTagName("Estado"); 
					Element estadoElement = (Element) nodeEstado.item(0); 
					NodeList textEstadoList = estadoElement.getChildNodes();
					String estadoResponse =(textEstadoList.item(0).getNodeValue()); 
					
					message = estadoResponse;
				}
				
				
				// Every path that reaches here reports success, with the message "201", the Estado
				// text, or "".
				return new InvoiceResponse(true,message,"","");
				
		    }  
		    catch ( Exception e )  
		    {  
		    	e.printStackTrace();
		    	// These catches report e.toString(), so the message starts with the exception
		    	// class name, unlike the getMessage text used in the create and retrieve methods.
		    	return new InvoiceResponse(false,e.toString(),"","");
		    } 
			
		}catch(Exception exce){
			exce.printStackTrace();
			return new  InvoiceResponse(false,exce.toString(),"","");		 
		}
	}
	
	/**
	 * Marks a document as paid using MARK_XML_AS_PAID regardless of the transaction argument, with
	 * data1 sent unchanged. Returns the trimmed text of the first Result element.
	 */
	public String payInvoice(String transaction, String data1, String data2, String data3){
		String response ="";
		try{
			setSSLConnection();
			
			URL url = new URL(httpsURL);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			StringBuilder postData = new StringBuilder();
			
			String infoToSend = soap("MARK_XML_AS_PAID", data1, data2, data3);
			postData.append(URLEncoder.encode(infoToSend, "UTF-8"));
			byte[] postDataBytes = infoToSend.toString().getBytes("UTF-8");

			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));

			conn.setDoOutput(true);
			conn.getOutputStream().write(postDataBytes);

			StringBuilder stringBuilder = new StringBuilder();

			BufferedReader br = new BufferedReader(
					new InputStreamReader((conn.getInputStream())));
			String responsePaypal = "";
			String output;
			while ((output = br.readLine()) != null) {
				System.out.println(output);
				stringBuilder.append(output);
			}
			responsePaypal= stringBuilder.toString();
			String stringEncoded = URLDecoder.decode(responsePaypal,"UTF-8");
			
			DocumentBuilderFactory factory =     DocumentBuilderFactory.newInstance();
			
			try  
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( new InputSource( new StringReader( stringEncoded ) ) );
				
				//Resultado
				NodeList nodeSerial = document.getElementsByTagName("Result"); 
				Element serialElement = (Element) nodeSerial.item(0); 
				NodeList textSerialList = serialElement.getChildNodes();
				// The Result text is returned as it is, so callers compare it to strings such as
				// "true" or "false" themselves.
				response = (textSerialList.item(0).getNodeValue().trim()); 
				
				
		    }  
		    catch ( Exception e )  
		    {  
		    	e.printStackTrace();
		    	// Every failure, including a missing Result element, is reported as the string
		    	// "false", the same value the service itself may return.
		    	return "false";
		    } 
			
		}catch(Exception exce){
			exce.printStackTrace();
			response = "false";
		}
		return response;
	}	
	
	/**
	 * Rejects names containing '/', '\\' or NUL so the service-supplied name cannot add
	 * directories when appended to filePath; for example "F-12" passes and "a/b" throws
	 * IOException.
	 */
	private static String checkedFileName(String name) throws IOException {
		if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0) {
			throw new IOException("Invalid file name: " + name);
		}
		return name;
	}
	
	/**
	 * Decodes Base64 content and writes it to pathInvoice, replacing any existing file. Returns
	 * true when the write completes and false on any exception.
	 */
	public boolean createFile(String pdfString, String pathInvoice){
		try{
			// getBytes without a charset is enough here because Base64 text is ASCII.
			byte[] byteArray = Base64.decodeBase64(pdfString.getBytes());
			
			String data1 = new String(byteArray);
			// Empty decoded content makes this index -1, so charAt throws and the method returns
			// false without creating the file.
			char lastChar = data1.charAt(data1.length() - 1);
			
			// The check looks at the whole path, so any path containing "xml" qualifies; for
			// example decoded "<a></a" written to "x.xml" becomes "<a></a>". The string round trip
			// uses the platform default charset.
			if ((lastChar != '>')&&(pathInvoice.contains("xml"))){
				data1 = data1+">";
				System.out.println("entra a agregar"+data1);
				byteArray = data1.getBytes();
			}
			
			// Content that needs no '>' is written as the exact decoded bytes, which keeps binary
			// PDF data unchanged.
			OutputStream oos = new FileOutputStream(pathInvoice);
			byte[] buf = byteArray;
			oos.write(buf, 0, buf.length);
			oos.flush();
			oos.close();
			return true;
		}catch(Exception exce){
			exce.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Builds the RequestTransaction envelope by plain concatenation, so every argument must
	 * already be valid XML text; callers Base64-encode data1 for that reason.
	 */
	public String soap(String transaction, String data1, String data2, String data3){
		try{
			// requestor, country, entity and userName are read from the instance at call time.
			String infoToSend = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"+
		                      "<soap:Body>\n"+
		                        "<RequestTransaction xmlns=\"http://www.fact.com.mx/schema/ws\">\n"+
		                        "<Requestor>"+ requestor+"</Requestor>\n"+
		                        "<Transaction>"+ transaction+"</Transaction>\n"+
		                        "<Country>"+ country+"</Country>\n"+
		                        "<Entity>"+ entity +"</Entity>\n"+
		                        "<User>00000000-0000-0000-0000-000000000000</User>\n"+
		                       "<UserName>"+ userName +"</UserName>\n"+
		                      "<Data1>"+data1+"</Data1>\n"+
		                        "<Data2>"+data2+"</Data2>\n"+
		                        "<Data3>"+data3+"</Data3>\n"+
		                      "</RequestTransaction>\n"+
		                    "</soap:Body>\n"+
		                    "</soap:Envelope>";

			return infoToSend;
		}catch(Exception exce){
			return "";
		}
	}
	
	/**
	 * Installs a TLS context built with the default key managers and trust managers as the default
	 * factory for HttpsURLConnection. Because that default is process-wide, it applies to every
	 * HTTPS connection created afterwards, not only to this class.
	 */
	public void setSSLConnection(){
	    try {		    	
	    	SSLContext sc = SSLContext.getInstance("TLS");
	    	sc.init(null, null, new SecureRandom());
	    	// Any exception is swallowed, leaving the earlier default factory in place and letting
	    	// the caller go on to connect.
	    	HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	    } catch (Exception e) {}
	}

    /**
     * Asks for the current status of an issued document with CONSULTAR_DOCUMENTO; the transaction
     * argument is not sent. The reply's ResponseData1 holds Base64 of a JSON object.
     */
    public InvoiceResponse consultInvoice(String transaction, String uuid, String data2, String data3, String year){
    	String response="";
    	try{
	    	setSSLConnection();
	    	
			URL url = new URL(httpsURL);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			
			
			// The query is a JSON-like text quoting with single quotes, filled with entity, uuid
			// and year.
			String data1 = "{ 'docType': 'issued', "+
							 "'emisor': '"+entity+"', "+
							 "'folioFiscal': '"+uuid+"', "+
							 "'year': '"+year+"' }";
			
		
			StringBuilder postData = new StringBuilder();
			// getBytes here uses the platform default charset before Base64 encoding.
			String infoToSend = soap("CONSULTAR_DOCUMENTO", Base64.encodeBase64String(data1.getBytes()), data2, data3);
			postData.append(URLEncoder.encode(infoToSend, "UTF-8"));
			byte[] postDataBytes = infoToSend.toString().getBytes("UTF-8");
	
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
			conn.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
	
			conn.setDoOutput(true);
			conn.getOutputStream().write(postDataBytes);
	
			StringBuilder stringBuilder = new StringBuilder();
	
			BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			String responsePaypal = "";
			String output;
			while ((output = br.readLine()) != null) {
				stringBuilder.append(output);
			}
			responsePaypal= stringBuilder.toString();
			String stringEncoded = URLDecoder.decode(responsePaypal,"UTF-8");
			
			DocumentBuilderFactory factory =     DocumentBuilderFactory.newInstance();
			
			try  
			{
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse( new InputSource( new StringReader( stringEncoded ) ) );
				
				//Data 1
				NodeList nodeData1 = document.getElementsByTagName("ResponseData1"); 
				Element data1Element = (Element) nodeData1.item(0); 
				NodeList textData1List = data1Element.getChildNodes();
				String  data1Response = "";
	            
				try{
					// An empty ResponseData1 has no child, so item(0) is null and the
					// NullPointerException is caught here to read the service's LastResult text.
					data1Response = (textData1List.item(0).getNodeValue());
				}
				catch(NullPointerException exce){ //Encontrar mensaje de error
		            // A missing or empty LastResult throws inside this handler; that exception
		            // reaches the outer catch of the parsing block.
		            NodeList nodo = document.getElementsByTagName("LastResult"); 
		            Element nodoElement = (Element) nodo.item(0); 
		            NodeList nodoList = nodoElement.getChildNodes();
		            String  info = (nodoList.item(0).getNodeValue());
		            
		            // A document that was already cancelled is reported as success with a fixed
		            // message instead of the raw LastResult text.
		            if(info.contains("DOCUMENT_ALREADY_CANCELLED")){
		            	return new InvoiceResponse(true,"Documento Cancelado","","");
		            }
		            return new InvoiceResponse(false,info,"","");
				}
				// Same "+" restoration as the other Base64 fields.
				data1Response = data1Response.replace(" ", "+");
				// Decoding is done after restoring '+', then the text is parsed as a JSON object;
				// a reply that is not valid JSON throws into the catch below.
				byte[] infoDecoded = Base64.decodeBase64(data1Response);
				String decodedString = new String(infoDecoded);
                JSONObject jsonObj  = new JSONObject(decodedString);
	            
				// get throws JSONException when the key is absent and the cast throws
				// ClassCastException when the value is not a string; both end in the catch below.
				String state = (String) jsonObj.get("Estado");
				// "Vigente" returns false with EstatusCancelacion as the message, and "Cancelado"
				// returns true with it, so the flag tells whether the document is cancelled.
				if(state.compareTo("Vigente")==0){
					String stateCancellation = (String) jsonObj.get("EstatusCancelacion");
					return new InvoiceResponse(false,stateCancellation,"","");
				}
				else if(state.compareTo("Cancelado")==0){
					String stateCancellation = (String) jsonObj.get("EstatusCancelacion");
					return new InvoiceResponse(true,stateCancellation,"","");
				}
				// Any other Estado value is returned as a failure carrying that value as the
				// message.
				return new InvoiceResponse(false,state,"","");
		    }  
		    catch ( Exception e )  
		    {  
		    	e.printStackTrace();
		    	// Parse and JSON errors are reported through toString, which includes the
		    	// exception class name.
		    	return new InvoiceResponse(false,e.toString(),"","");
		    } 
		}catch(Exception exce){
			exce.printStackTrace();
			return new InvoiceResponse(false,exce.toString(),"","");
		}
	}



}
