/*
 * Runs a one-off yearly fee adjustment against the main customer database and can queue a
 * fee-change notice email. connectToMainDB opens or revives the shared mainDB controller from the
 * mainDBURL, mainDBUser and mainDBPassword fields, which readAndSetMainParameters may first
 * replace from an XML file. enviarNotaCambioTarifa then walks the customers of country 1, picks
 * services in status 2 to 5 that are over a year old, and raises both of their costs by 6.77%
 * through the controller. The notice email is built separately by enviarCorreoCambioTarifas, which
 * prueba calls for a single client; main runs only the cost adjustment.
 */
package lorvonix;

import americaloc.basic.DateHandler;

import basic_objects.AdminService;
import basic_objects.ClientInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import caltavo.ClientsAndDevicesAdminDBController;

public class COMassiveMail 
{
	
	Logger logger = Logger.getLogger ( getClass() );
	
	TimeZone timeZone = TimeZone.getTimeZone("UTC");
	
	DateHandler dateHandler = new DateHandler();
			
	// Configuracion
	
	public String mainDBURL = "jdbc:mysql://203.0.113.10/locator";
	
	/**
	 * Default credentials, used unless readAndSetMainParameters replaces them before the first
	 * connect.
	 */
	public String mainDBUser = "DB_USER";

	public String mainDBPassword = "DB_PASSWORD";
	
	// Conexiones a las DB
	
	ClientsAndDevicesAdminDBController mainDB = null;
	
	/**
	 * Connects, then raises cost and alternate cost of older active services for country 1
	 * customers. Failure on one customer is printed and the loop goes on; any other failure is
	 * logged as an error.
	 */
	public void enviarNotaCambioTarifa()
	{
			try
			{	
				// Conexion a la base de datos:
				boolean dbWorks = connectToMainDB();
				// Without a connection nothing can be read, so the run stops after a debug log.
				if ( ! dbWorks )
				{
					logger.debug ( "NO CONECTA A LA DB" );
					return;
				}
				
				long now = System.currentTimeMillis();
				// Servicios contratados hace mas de 365 dias
				long from = now - 31536000000L;
				dateHandler.getTimeText(now, "UTC");
				
				// Only customers of this country id are loaded; nothing outside it is adjusted.
				int countryId = 1;
				ArrayList<ClientInfo> customers = mainDB.getCountryCustomers(countryId);
				
				System.out.println("Encontro customers " + customers.size());
				
				for (int i = 0; i < customers.size(); i++) 
				{
					// Each customer has its own try, so one failing lookup or update skips the
					// rest of that customer but not the remaining customers.
					try
					{
						ClientInfo customer = customers.get(i);
						boolean hasServicesOlderThanAYear = false;
						System.out.println("VERIFICANDO CLIENTE " + customer.name + " " + customer.lastName);
						Vector customerServices = mainDB.getCustomerServices(customer.clientId);
						for (int j = 0; j < customerServices.size(); j++) 
						{
							boolean mustChangeFee = false;
							AdminService service = (AdminService) customerServices.get(j);
							// Only status ids 2 to 5 qualify; a service in status 1 or 6 keeps its
							// fee whatever its age.
							if ( service.serviceStatus.id > 1 && service.serviceStatus.id < 6 )
							{
								System.out.println("ESTADO SERVICIO " + service.serviceId + ": " + service.serviceStatus.id );
								// A service counts as old if its status timestamp is at or before
								// from, 365 days (31,536,000,000 ms) before now, or if
								// checkIfServiceIsOlderThan reports it older than from.
								boolean older = false;
								//PRIMERO PREGUNTAR POR FECHA DEL SERVICIO
								if ( service.serviceStatus.timeMillisUTC <= from)
								{
									older = true;
								}
								boolean olderAux = mainDB.checkIfServiceIsOlderThan(service.serviceId, from);
								if ( olderAux )
								{
									older = true;
								}
								
								if ( older )
								{
									System.out.println("------> Servicio " + service.serviceId + " creado hace mas de un ano");
									hasServicesOlderThanAYear = true;
									mustChangeFee = true;
								}
								
								if(mustChangeFee)
								{
									ProductsBillingInfo productsBillingInfo = mainDB.getServiceBillingInfo(service.serviceId);
									// A null result means no billing data; the service is logged
									// and left unchanged.
									if(productsBillingInfo == null)
									{
										System.out.println("No tiene datos de facturacion " + customer.clientId);
									}
									else
									{
										// Both costs rise by 6.77% and are rounded to the nearest
										// whole unit, e.g. 50000 × 1.0677 = 53385 and 30000 ×
										// 1.0677 = 32031. A null cost or alternateCost throws
										// here, and the per-customer catch then skips that
										// customer's later services.
										Long newCost = java.lang.Math.round(productsBillingInfo.cost.doubleValue() * 1.0677);
										Long newAlternateCost = java.lang.Math.round(productsBillingInfo.alternateCost.doubleValue() * 1.0677);
										
										// The update result is only printed; a false return
										// neither stops the loop nor undoes earlier updates.
										boolean done = mainDB.editCostForNewYearAdjustment(service.serviceId, newCost.doubleValue(), newAlternateCost.doubleValue());
										System.out.println(done + " idService: " + service.serviceId + " cost: " + newCost + " alternate cost: " + newAlternateCost);
									}
									
								}
								
							}
						}
					}
					catch ( Exception e) 
					{
						e.printStackTrace();
					}
				}
				
				
			}
			catch (Exception e) 
			{
				logger.error("Error en enviarNotaCambioTarifa", e);
			}
	}
	
		/**
		 * Test run: connects, loads client 1 and queues the fee-change notice for that client
		 * alone, stamped with the current time as UTC text.
		 */
		public void prueba()
		{
			//ENVIAR NOTAS PRUEBA
			// Conexion a la base de datos:
			boolean dbWorks = connectToMainDB();
			if ( ! dbWorks )
			{
				logger.debug ( "NO CONECTA A LA DB" );
				return;
			}

			int clientId = 1;
			ClientInfo customerInfo = mainDB.getClientCompleteInfo(clientId);
			long now = System.currentTimeMillis();
			DateHandler dateHandler = new DateHandler();
			String nowText = dateHandler.getTimeText(now, "UTC");
			
			// Se envia el correo al cliente
			// Texto de notificacion
			enviarCorreoCambioTarifas(customerInfo, now, nowText);
		}
		
		/**
		 * Builds the fee-change HTML notice for one customer and passes it to mainDB.insertEmail
		 * with status PENDING, addressed to the customer's mail1 plus a fixed support address.
		 * mainDB must already be connected. A failure while building or inserting is printed and
		 * the method still returns true; it returns false only if an exception escapes the inner
		 * try.
		 */
		public boolean enviarCorreoCambioTarifas ( ClientInfo customerInfo, long now, String nowText)
		{
			try
			{
				try
				{
					Calendar calendar = Calendar.getInstance();
					TimeZone timeZoneC  = TimeZone.getTimeZone("GMT");
					calendar.setTimeZone(timeZoneC);
					calendar.setTimeInMillis(System.currentTimeMillis());
					
					// Se envia el correo al cliente
					// Texto de notificacion
					try
					{
						StringBuffer customer_paymentEmailContent = new StringBuffer();

						String signature = "<p><span style=\"font-size: medium;\"><strong><span style=\"color: #000099;\"><span class=\"il\">Geo" +
								"</span></span><span style=\"color: #009900;\">t</span><span style=\"color: #ff6600;\">r</span><span style=\"color: #ff0000;\">ack</span>" +
								"</strong></span>" +
								"<br /><span style=\"font-size: medium;\"><a href=\"mailto:soporte@geotrack.example\" target=\"_blank\">" +
								"soporte@<span class=\"il\">geotrack</span>.example</a>" +
								"<br /><a href=\"http://www.geotrack.example/\" target=\"_blank\">www.<span class=\"il\">geotrack</span>.example</a></span></p>";

						customer_paymentEmailContent.append("<br>");
							
						customer_paymentEmailContent.append("Estimado Cliente. Reciba un cordial saludo esperando que se encuentre bien.");
						
						customer_paymentEmailContent.append("<br><br>");
						
						customer_paymentEmailContent.append("Por medio del presente correo le informamos el incremento en nuestras tarifas a partir del 1 de Febrero de 2016. Reajustaremos nuestras tarifas un 6.77% de acuerdo al " +
								"valor de inflación anunciado por el DANE. " +
								"<b>El aumento sera aplicado unicamente a los servicios que lleven mas de un año de contratados.</b>");
						
						customer_paymentEmailContent.append("<br><br>");
						
						customer_paymentEmailContent.append("Ejemplo: Si por ejemplo Ud. antes pagaba $50.000 pesos, a partir del reajuste, el nuevo valor a pagar es $54.900." +
								" Si tienen alguna duda con gusto la resolveremos.");
						
						customer_paymentEmailContent.append("<br><br>");
						
						customer_paymentEmailContent.append("Muchas gracias por su atencion.");
						
						// Email al usuario
						customer_paymentEmailContent.append("<br><br>" + signature);
						String subjectForCustomer = customerInfo.name + " " + customerInfo.lastName + ": Tarifas 2016 Geotrack";
						String addresses = customerInfo.mail1 + ",soporte@geotrack.example";
						mainDB.insertEmail(customerInfo.clientId, "support_col", "customerId", customerInfo.clientId, "fee_change", addresses, now, nowText, 
								"PENDING", 0, 0L, "", subjectForCustomer, customer_paymentEmailContent.toString() );
					}
					catch ( Exception e ) 
					{
						e.printStackTrace();
					}

					return true;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return false;
				}
			}
			finally
			{
			}
		}
		
		/**
		 * Replaces the three main-database fields with the text of the first MainDBURL, MainDBUser
		 * and MainDBPSW elements in the given XML file, with external entities turned off. A
		 * missing or empty element throws and gives false, but fields read before it keep their
		 * new values. It must run before the first connectToMainDB to matter, since a working
		 * connection is reused and not reopened with new settings.
		 */
		public boolean readAndSetMainParameters ( String nombreArchivoConfiguracion ) 
		{
			Document doc = null;
	
			try
			{
				// Open the XML document file.
				File docFile = new File(nombreArchivoConfiguracion);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// No external entities in the configuration file
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				doc = db.parse(docFile);
	
				// Gets the root item
				Element root = doc.getDocumentElement();
	
				Element MainDBURL = (Element)root.getElementsByTagName( "MainDBURL" ).item(0);
				mainDBURL = MainDBURL.getFirstChild().getNodeValue();
	
				Element MainDBUser = (Element)root.getElementsByTagName( "MainDBUser" ).item(0);
				mainDBUser = MainDBUser.getFirstChild().getNodeValue();
	
				Element MainDBPSW = (Element)root.getElementsByTagName( "MainDBPSW" ).item(0);
				mainDBPassword = MainDBPSW.getFirstChild().getNodeValue();
	
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		
		/**
		 * Opens mainDB on first call and reuses it while testDBConnection succeeds; otherwise it
		 * quietly disconnects and opens a fresh controller with the current settings, returning
		 * what connect returns. On any exception it clears mainDB so the next call starts over,
		 * and returns false.
		 */
		public boolean connectToMainDB ( ) 
		{
			try
			{
				if ( mainDB == null )
				{
					mainDB = new ClientsAndDevicesAdminDBController();
					return mainDB.connect ( "com.mysql.jdbc.Driver" , mainDBURL, mainDBUser, mainDBPassword );
				}
				else
				{
					if ( mainDB.testDBConnection() )
						return true;
	
					try { mainDB.disconnect(); }
					catch ( Exception e ) {}
					mainDB = new ClientsAndDevicesAdminDBController();
					return mainDB.connect ( "com.mysql.jdbc.Driver" , mainDBURL, mainDBUser, mainDBPassword );
				}
			}
			catch (Exception e)
			{
				// mainDB may be null here, in which case disconnect throws and the inner catch
				// swallows it.
				try { mainDB.disconnect(); }
				catch ( Exception ex ) {}
				mainDB = null;
				return false;
			}
		}
	  
  /**
   * Runs only the cost adjustment with the built-in connection settings; readAndSetMainParameters
   * is not called.
   */
  public static void main(String[] args) 
  {
	    try 
	    {
		    COMassiveMail exe=new COMassiveMail();
		    long now = System.currentTimeMillis();
		    exe.enviarNotaCambioTarifa();
	    } 
	    catch (Exception e) 
	    {
		    e.printStackTrace();
	    }
  }
  
}
