/*
 * Wraps a single JDBC connection, conn, and runs every read and write of the billing data through
 * it: item and tax catalog lookups, the bill table (insert, flag and total updates, deletion, and
 * queries by id, client or due date), credit notes, and a billing history table. conectar must
 * succeed before the other methods do useful work; until then conn is null, and each method
 * catches the resulting exception and returns its failure value (null, "", false, -1 or 0). Each
 * method prepares its own statement, binds parameters, reads any result and closes what it opened,
 * so calls share nothing but conn and its transaction state. That state is controlled with
 * setAutoCommit, commit and rollBack. Rows come back as ItemInfo or DBBillObjectPrincipalInvoice
 * objects, or, for the two due-date queries, as a string of InvoiceInfo elements.
 */
package caltavo;

import lorvonix.DBBillObjectPrincipalInvoice;
import lorvonix.ItemInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Holds no query state between calls; every method reads and writes through conn alone.
 */
public class ClientsAndDevicesBillingDBController
{public Connection conn = null;
public Connection connBill =null;

/**
 * True only when conectar has set conn and it is still open; a null connection and an exception
 * from isClosed both give false, so callers get a yes/no answer without handling SQLException.
 */
public boolean validateIfIsConnectedToDB()
{
	try
	{
		if(conn==null)
		{
			return false;
		}
		else
			return (!conn.isClosed());
	}
	catch (Exception e) 
	{
		System.out.println("ERROR VALIDANDO CONEXION");
		e.printStackTrace(); 
		return false;
	}
	
	
	
	
}

/**
 * Swallows every exception, including the NullPointerException raised when conn was never set, so
 * it can be called unconditionally; conn keeps its reference after closing, and
 * validateIfIsConnectedToDB then reports false through isClosed.
 */
public void desconectar ()
{
	try
	{
		conn.close();
	}
	catch (Exception e) {
	}
}

/**
 * With false, every later statement made through conn stays in one transaction until commit or
 * rollBack is called; returns false instead of throwing, including when conn is null.
 */
public boolean setAutoCommit(boolean autoCommit )
{
	try
	{
		conn.setAutoCommit(autoCommit);
		return true;
	}
	catch (Exception e) {
		e.printStackTrace();
		return false;
	}
}

/**
 * Makes permanent all statements run since auto-commit was turned off; false if the commit throws
 * or conn is null.
 */
public boolean commit ()
{
	try
	{
		conn.commit();
		return true;
	}
	catch (Exception e) {
		e.printStackTrace();
		return false;
	}
}


/**
 * Discards all statements run since the last commit while auto-commit is off; false on any
 * exception.
 */
public boolean rollBack ()
{
	try
	{
		conn.rollback();
		return true;
	}
	catch (Exception e) {
		e.printStackTrace();
		return false;
	}
}

/**
 * Opens conn on the URL returned by ClientsAndDevicesAdminDBController.hostUrl for urlBaseDatos,
 * passing the user, password and useSSL as connection properties. Returns true on success. On any
 * failure it calls desconectar, which also closes a connection left open by an earlier successful
 * call, and then returns false.
 */
public boolean conectar( String driverBaseDatos,String urlBaseDatos,String userName,String password)
{
	try
	{

  
    Properties connectionProps=new Properties();
    connectionProps.put("user", userName);
    connectionProps.put("password", password);
    connectionProps.put("useSSL", "false");
    
    
    // Loading the driver class by name lets the caller choose the driver at run time; a wrong name
    // throws ClassNotFoundException, which the second handler catches.
    Class.forName(driverBaseDatos).newInstance();
    
    conn = DriverManager.getConnection(ClientsAndDevicesAdminDBController.hostUrl(urlBaseDatos), connectionProps);
    
    
    return true; 
}
catch (SQLException sqle) {
	sqle.printStackTrace(); 
	desconectar();
	return false;
}
catch (Exception e) {
	e.printStackTrace(); 
	desconectar();
	return false;
	
}
}

/**
 * Returns one ItemInfo for each items row joined to each of its item_tax rows, ordered by id_item,
 * so an item linked to three tax rows appears three times and an item with no tax row does not
 * appear at all. Empty list when nothing matches, null on error.
 */
public ArrayList getItemInfo()
{

	
	ArrayList arrayInstallation= new ArrayList();

	try
	{
		String command = "SELECT items.id_item,items.code,items.name,item_tax.id_tax,items.clave_prod_serv,items.clave_unidad\n" + 
				" from items join item_tax on item_tax.id_item=items.id_item\n"+
				"order by items.id_item;";
		PreparedStatement ps = conn.prepareStatement(command);
		ResultSet r = ps.executeQuery();
				
		
		while (r.next()) 
		{

			Integer idItem=r.getInt(1);
			String code=r.getString(2);
			String name=r.getString(3);
			// The fourth constructor argument is item_tax.id_tax read as a double, and the sign
			// slot gets an empty string, because this query selects no columns from taxes.
			Double tax=r.getDouble(4);
			String claveProdServicio=r.getString(5);
			String claveUnidad=r.getString(6);
			
			ItemInfo itemInfo=new ItemInfo(idItem,code, name,tax, "",claveProdServicio,claveUnidad);
			arrayInstallation.add(itemInfo);
					
		}
		r.close();
		ps.close();
	
		return arrayInstallation;
	
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return null;
	
		
	}
}

/**
 * Lists the taxes of one item that have taxes.company=1, one ItemInfo per tax row ordered by sign;
 * each entry repeats the item's code, name, clave_prod_serv and clave_unidad. Empty list when the
 * item has no such tax, null on error or when itemId is null, since setInt unboxes it.
 */
public ArrayList getItemInfoByIdCompany(Integer itemId)
{

	ItemInfo itemInfo = null;
	ArrayList items = new ArrayList();

	try
	{
		String command = "SELECT items.code,items.name,taxes.tax,taxes.sign,items.clave_prod_serv,items.clave_unidad\n" + 
				" from items join item_tax on item_tax.id_item=items.id_item join taxes on item_tax.id_tax=taxes.id_tax \n"+
				"where items.id_item=? and taxes.company=1 order by  taxes.sign;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, itemId);
		ResultSet r = ps.executeQuery();
		r = ps.executeQuery();
				
		
		while (r.next()) 
		{

			String code=r.getString(1);
			String name=r.getString(2);
			Double tax=r.getDouble(3);
			String sign=r.getString(4);
			String claveProdServicio=r.getString(5);
			String claveUnidad=r.getString(6);
			
			itemInfo=new ItemInfo(itemId,code, name,tax,sign,claveProdServicio,claveUnidad);
			items.add(itemInfo);
					
		}
		r.close();
		ps.close();
	
		return items;
	
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return null;
	
		
	}
}

/**
 * Same query as getItemInfoByIdCompany but filtered on taxes.person=1, so a tax with both flags
 * set appears in both lists and a tax with neither flag appears in neither.
 */
public ArrayList getItemInfoByIdPerson(Integer itemId)
{

	ItemInfo itemInfo = null;
	ArrayList items = new ArrayList();

	try
	{
		String command = "SELECT items.code,items.name,taxes.tax,taxes.sign,items.clave_prod_serv,items.clave_unidad\n" + 
				" from items join item_tax on item_tax.id_item=items.id_item join taxes on item_tax.id_tax=taxes.id_tax \n"+
				"where items.id_item=? and taxes.person=1 order by  taxes.sign;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, itemId);
		ResultSet r = ps.executeQuery();
		r = ps.executeQuery();
				
		
		while (r.next()) 
		{

			String code=r.getString(1);
			String name=r.getString(2);
			Double tax=r.getDouble(3);
			String sign=r.getString(4);
			String claveProdServicio=r.getString(5);
			String claveUnidad=r.getString(6);
			
			itemInfo=new ItemInfo(itemId,code, name,tax,sign,claveProdServicio,claveUnidad);
			items.add(itemInfo);
					
		}
		r.close();
		ps.close();
	
		return items;
	
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return null;
	
		
	}
}

/**
 * Lists every item exactly once, ordered by id_item, without reading the tax tables; unlike
 * getItemInfo, an item with no tax row is still included.
 */
public ArrayList getItems()
{

	
	ArrayList arrayInstallation= new ArrayList();

	try
	{
		String command = "SELECT items.id_item,items.code,items.name,items.clave_prod_serv,items.clave_unidad\n" + 
				" from items order by items.id_item;";
		PreparedStatement ps = conn.prepareStatement(command);
		ResultSet r = ps.executeQuery();
				
		
		while (r.next()) 
		{

			Integer idItem=r.getInt(1);
			String code=r.getString(2);
			String name=r.getString(3);
			String claveProdServicio=r.getString(4);
			String claveUnidad=r.getString(5);
			
			// No tax columns are read, so each ItemInfo gets tax 0.0 and sign "x".
			ItemInfo itemInfo=new ItemInfo(idItem,code, name,0.0, "x",claveProdServicio,claveUnidad);
			arrayInstallation.add(itemInfo);
					
		}
		r.close();
		ps.close();
	
		return arrayInstallation;
	
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return null;
	
		
	}
}




/**
 * Inserts one bill row and returns the key the database generated for it, or -1 when no key comes
 * back or anything fails. Columns not in the insert list, such as code, iva and retention, keep
 * whatever the table supplies until storeTotalAndTaxess or a similar setter writes them. Every
 * boxed argument is unboxed by its setter, so a null one throws and also yields -1.
 */
public Integer addInvoice( Integer client_id,
		 Long dateCreationMillis,
		 String  dateCreationString,
		 Long dateLimitMillis,
		 String dateLimitString,
		 String description,
		 Boolean billed,
		 Boolean sent,
		 Boolean paid,
		 Float total,
		 String url,
		 String token
)

{
	try
	{
		int generatedId=-1;

		  String comando = "INSERT INTO bill\n" + 
					"(client_id,\n" + 
					"date_creation_m,\n" + 
					"date_creation_s,\n" + 
					"date_limt_m,\n" + 
					"date_limit_s,\n" + 
					"description,\n" + 
					"billed,\n" + 
					"sent,\n" + 
					"paid,\n" + 
					"total,\n" + 
					"url,\n" + 
					"token )\n" + 
					"VALUES\n" + 
					"(?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?);";

						// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new
						// id_bill.
						PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
		s.setInt(1, client_id);  
		s.setLong(2, dateCreationMillis );  
		s.setString(3, dateCreationString);  
		s.setLong(4, dateLimitMillis);
		s.setString(5, dateLimitString);  
		s.setString(6, description );  
		s.setBoolean(7, billed) ;  
		s.setBoolean(8, sent) ;
		s.setBoolean(9, paid);  
		// total is widened from float to double for binding, so 0.1f is stored as
		// 0.10000000149011612, the float's exact value, rather than 0.1.
		s.setDouble(10, (double) total);
		s.setString(11, url); 
		s.setString(12, token); 

																						
		s.executeUpdate();

		ResultSet rs = s.getGeneratedKeys();
		if (rs.next()) {
			generatedId=rs.getInt(1);
		}
		rs.close();
		s.close();


		if(generatedId==-1)
		{
			return -1;
			
		}
		else
			return new Integer(generatedId);
		
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return -1;
	}


}

/**
 * Returns bill.code for one id. Both a missing row and an error give "", so callers cannot tell
 * them apart; a matching row whose code is SQL NULL gives null, because getString returns null for
 * NULL.
 */
public String getInvoiceCode(Integer id)
{
	
	String code="";
	
	try
	{
		String command = "SELECT bill.code \n" + 
				" from bill  where id_bill=?;";
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, id);
		ResultSet r = ps.executeQuery();
		
		while (r.next())
		{
			
			code=r.getString(1);	
			
		}
		r.close();
		ps.close();
		
		return code;
		
		
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return "";
		
	}
}



/**
 * Sets the billed flag of one bill. Returns true whenever the update runs without an exception,
 * even if no row has that id; on failure it closes the statement and returns false. storeSent,
 * storePaid and storeCancelled follow the same pattern for their own columns.
 */
public boolean storeBilled(int invoiceId,boolean billed)
{
  PreparedStatement s=null;
	try
	{

		String comando = "update bill set billed=? where id_bill="+"?";
		
	  	s = conn.prepareStatement(comando);
	  	s.setBoolean(1, billed);
		s.setInt(2, invoiceId);
		s.executeUpdate();
		
		try
		{
			s.close();
		}
		catch (Exception e)
		{
		}
		return true;

		
	}
	catch (Exception e) {
		
		try
		{
			s.close();
		}
		catch (Exception es)
		{
		}
	e.printStackTrace();
	return false;
	}
}


/**
 * The payed argument is written to the sent column of the bill.
 */
public boolean storeSent(int invoiceId,boolean payed)
{
  PreparedStatement s=null;
	try
	{

		String comando = "update bill set sent=? where id_bill="+"?";
		
	  	s = conn.prepareStatement(comando);
	  	s.setBoolean(1, payed);
		s.setInt(2, invoiceId);
		s.executeUpdate();
		
		try
		{
			s.close();
		}
		catch (Exception e)
		{
		}
		return true;

		
	}
	catch (Exception e) {
		
		try
		{
			s.close();
		}
		catch (Exception es)
		{
		}
	e.printStackTrace();
	return false;
	}
}



/**
 * Together with cancelled, the paid flag decides which bills getInvoicesForClient and both
 * due-date listings return.
 */
public boolean storePaid(int billingId,boolean payed)
{
  PreparedStatement s=null;
	try
	{

		String comando = "update bill set paid=? where id_bill="+"?";
		
	  	s = conn.prepareStatement(comando);
	  	s.setBoolean(1, payed);
		s.setInt(2, billingId);
		s.executeUpdate();
		
		try
		{
			s.close();
		}
		catch (Exception e)
		{
		}
		return true;

		
	}
	catch (Exception e) {
		
		try
		{
			s.close();
		}
		catch (Exception es)
		{
		}
	e.printStackTrace();
	return false;
	}
}


/**
 * Setting true drops the bill from getInvoicesForClient, getInvoicesPassedDate and
 * getInvoicesWithLimitDate, which all require cancelled=0.
 */
public boolean storeCancelled(int invoiceId,boolean cancelled)
{
  PreparedStatement s=null;
	try
	{

		String comando = "update bill set cancelled=? where id_bill="+"?";
		
	  	s = conn.prepareStatement(comando);
	  	s.setBoolean(1, cancelled);
		s.setInt(2, invoiceId);
		s.executeUpdate();
		
		try
		{
			s.close();
		}
		catch (Exception e)
		{
		}
		return true;

		
	}
	catch (Exception e) {
		
		try
		{
			s.close();
		}
		catch (Exception es)
		{
		}
	e.printStackTrace();
	return false;
	}
}


/**
 * Appends one row to admin_billing_history in the locator schema, not the billing schema used by
 * the bill queries. id_user is always written as 0. dateMillis fills date_millis_set_by_user,
 * paidDateMillis and paidDate fill the paid-by-client columns, and dateSetByUser fills
 * date_set_by_user. Null Long arguments throw on unboxing, and the method then returns false.
 */
public boolean storeHistoryChangesBilling( int billingId,
		String action ,
		Long dateMillis ,
		String date , 
		Long paidDateMillis,
		String paidDate,
		String information,
		String dateSetByUser)
{
	 PreparedStatement s = null;
	  
	try
	{
		

		 String comando = "INSERT INTO locator.admin_billing_history\n" + 
		 		"(action,\n" + 
		 		"date_millis_set_by_user,\n" + 
		 		"id_user,\n" + 
		 		"id_billing,\n" + 
		 		"date_millis_paid_by_client,\n" + 
		 		"date_paid_by_client,\n" + 
		 		"information,date_set_by_user)\n" + 
		 		"VALUES\n" + 
		 		"(?,\n" + 
		 		"?,\n" + 
		 		"?,\n" + 
		 		"?,\n" + 
		 		"?,\n" + 
		 		"?,\n" + 
		 		"?,\n" + 
		 		"?);";

		
 s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
		 s.setString(1, action );
		 s.setLong(2, dateMillis) ;
		 s.setInt(3, 0 );
		 s.setInt(4, billingId);
		 s.setLong(5, paidDateMillis);
		 s.setString(6, paidDate);
		 s.setString(7, information);
		 s.setString(8, dateSetByUser);
		 s.executeUpdate();
		 
		 ResultSet rs = s.getGeneratedKeys();
		 if (rs.next()) 
		 {
			 rs.getInt(1);
		 }
		 
		 rs.close();
		 s.close();
		 
		 return true;
	 
	}
	catch (Exception e)
	{
		
		try
		{
			s.close();
		}
		catch (Exception es)
		{
			
		}
		e.printStackTrace();
		return false;
	}
}


/**
 * Returns date_creation_m of one bill, or null when no row matches or on error; a row whose column
 * is SQL NULL gives 0, because getLong returns 0 for NULL.
 */
public Long getCreationDateInvoice (Integer id)
{
	
	Long millis=null;
	try
	{
		String command = "SELECT date_creation_m FROM billing.bill where id_bill=?;"; 
		
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, id);
		ResultSet r = ps.executeQuery();
		
		while (r.next())
		{
			millis=r.getLong(1);
			
		}
		r.close();
		ps.close();
		
		return millis;
		
		
	}
	catch (Exception e) {
		e.printStackTrace();
		
		return null;
		
	}
}
	 /**
	  * Returns the bill only when both id_bill and token match, and otherwise null; it also
	  * returns null on error. The token placed in the object is the argument, which equals the
	  * stored value by the where clause. documentId and cufe are not read, and numeric NULLs
	  * arrive as 0 through getInt, getLong and getFloat.
	  */
	 public DBBillObjectPrincipalInvoice getIfInvoiceExists (Integer idInvoice,String token)
		
		{
		DBBillObjectPrincipalInvoice dBBillObjectPrincipalCo =null;
		
		try
		{
			String command = "SELECT \n" + 
					"    bill.code,\n" + 
					"    bill.client_id,\n" + 
					"    bill.date_creation_m,\n" + 
					"    bill.date_creation_s,\n" + 
					"    bill.date_limt_m,\n" + 
					"    bill.date_limit_s,\n" + 
					"    bill.description,\n" + 
					"    bill.billed,\n" + 
					"    bill.sent,\n" + 
					"    bill.paid,\n" + 
					"    bill.total,\n" + 
					"    bill.url,\n" + 
					"    bill.iva,\n" + 
					"    bill.retention,\n" + 
					"    bill.cancelled,\n" + 
					"    bill.total_before_tax\n" + 
					" from bill  where id_bill=? and token = ?;";
			
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, idInvoice);
			ps.setString(2, token);
			ResultSet r = ps.executeQuery();
			
			
			  while(r.next()) 
			  {
				  String code=r.getString(1);
				  Integer clientId=r.getInt(2);
				   Long dateCreationMillis=r.getLong(3);
				   String dateCreation=r.getString(4);
				   Long dateLimitMillis=r.getLong(5);
				  String dateLimit=r.getString(6);
				   String description=r.getString(7);
				   boolean billed=r.getBoolean(8);
				  boolean sent=r.getBoolean(9);
				   boolean paid=r.getBoolean(10);
				   Float total=r.getFloat(11);
				   String url=r.getString(12);
				   Float iva=r.getFloat(13);
				   Float retencion=r.getFloat(14);
				   boolean cancelled=r.getBoolean(15);
				   Float totalBeforeTax=r.getFloat(16);
				   
				   dBBillObjectPrincipalCo = new DBBillObjectPrincipalInvoice(idInvoice, code,clientId, dateCreationMillis, dateCreation, dateLimitMillis, dateLimit, description, billed, sent, paid, total, url, token,iva,retencion,cancelled,totalBeforeTax);
			  }
			  
			  r.close();
			  ps.close();
			  
			  return dBBillObjectPrincipalCo;
		}
		catch (Exception e) {
			
			e.printStackTrace();
			return null;
		}
		}
	 
		/**
		 * Writes the totals, iva, retention, ica, documentId and cufe of one bill in one update.
		 * Each Double is unboxed, so a null one throws and the method returns false. Returns true
		 * only if both the update and the close succeed, not whether a row matched.
		 */
		public boolean storeTotalAndTaxess(int billingId,Double total, Double iva, Double retention,Double totalBTax,Double ica,String documentId,String cufe)
		{
		  PreparedStatement s=null;
			try
			{

				String comando = "update bill set total=?, iva=? ,retention=?,total_before_tax=?,ica=?,documentId=?,cufe=? where id_bill="+"?";
				
			  	s = conn.prepareStatement(comando);
			  	s.setDouble(1, total);
			  	s.setDouble(2, iva);
			  	s.setDouble(3, retention);
			  	s.setDouble(4, totalBTax);
			  	s.setDouble(5, ica);
			  	s.setString(6, documentId);
			  	s.setString(7, cufe);
			  	s.setInt(8, billingId);

				s.executeUpdate();
				
				try
				{
					s.close();
					return true;
				}
				catch (Exception p)
				{
					p.printStackTrace();
					return false;
				}
				

				
			}
			catch (Exception e) {
				
				e.printStackTrace();
				try
				{
					s.close();
				}
				catch (Exception p)
				{
					p.printStackTrace();
					return false;
				}
			e.printStackTrace();
			return false;
			}
		}
		
		 /**
		  * Same mapping as getIfInvoiceExists but looked up by id_bill alone, so it also reads the
		  * stored token and documentId; null when no row matches or on error.
		  */
		 public DBBillObjectPrincipalInvoice getInfoInvoice (Integer idInvoice)
			
			{
			DBBillObjectPrincipalInvoice dBBillObjectPrincipalCo =null;
			
			try
			{
				String command = "SELECT \n" + 
						"    bill.code,\n" + 
						"    bill.client_id,\n" + 
						"    bill.date_creation_m,\n" + 
						"    bill.date_creation_s,\n" + 
						"    bill.date_limt_m,\n" + 
						"    bill.date_limit_s,\n" + 
						"    bill.description,\n" + 
						"    bill.billed,\n" + 
						"    bill.sent,\n" + 
						"    bill.paid,\n" + 
						"    bill.total,\n" + 
						"    bill.url,\n" + 
						"    bill.iva,\n" + 
						"    bill.retention,\n" + 
						"    bill.cancelled,\n" + 
						"    bill.token,\n" + 
						"    bill.total_before_tax,\n" + 
						"    bill.documentId\n" + 
						" from bill  where id_bill=? ;";
				PreparedStatement ps = conn.prepareStatement(command);
				ps.setInt(1, idInvoice);
				ResultSet r = ps.executeQuery();
				
				
				  while(r.next()) 
				  {
					  String code=r.getString(1);
					  Integer clientId=r.getInt(2);
					   Long dateCreationMillis=r.getLong(3);
					   String dateCreation=r.getString(4);
					   Long dateLimitMillis=r.getLong(5);
					  String dateLimit=r.getString(6);
					   String description=r.getString(7);
					   boolean billed=r.getBoolean(8);
					  boolean sent=r.getBoolean(9);
					   boolean paid=r.getBoolean(10);
					   Float total=r.getFloat(11);
					   String url=r.getString(12);
					   Float iva=r.getFloat(13);
					   Float retencion=r.getFloat(14);
					   boolean cancelled=r.getBoolean(15);
					   String token=r.getString(16);
					   Float totalBeforeTax=r.getFloat(17);
					   String documentId=r.getString(18);
					   
					   
					   dBBillObjectPrincipalCo = new DBBillObjectPrincipalInvoice(idInvoice, code,clientId, dateCreationMillis, dateCreation, dateLimitMillis, dateLimit, description, billed, sent, paid, total, url, token,iva,retencion,cancelled,totalBeforeTax);
					   // The 18-argument constructor has no documentId slot, so the value is
					   // assigned to the object's field after construction.
					   dBBillObjectPrincipalCo.documentId=documentId;
					   
				  }
				  
				  r.close();
				  ps.close();
				  
				  return dBBillObjectPrincipalCo;
			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			}
		 
		 
		
		/**
		 * Returns a client's uncancelled bills that are either unpaid, at any age, or paid with
		 * date_creation_m at or after dateMaxToQuery. dateMaxToQuery therefore trims only paid
		 * history: an unpaid bill from long before it is still listed. Empty list when none match,
		 * null on error or when an argument is null.
		 */
		public ArrayList getInvoicesForClient(Integer clientId, Long dateMaxToQuery)
		{

			ArrayList invoicesOfClient= new ArrayList();

			try
			{
				String command = "SELECT     bill.code,\n" + 
						"    bill.date_creation_m,\n" + 
						"    bill.date_creation_s,\n" + 
						"    bill.date_limt_m,\n" + 
						"    bill.date_limit_s,\n" + 
						"    bill.description,\n" + 
						"    bill.billed,\n" + 
						"    bill.sent,\n" + 
						"    bill.paid,\n" + 
						"    bill.total,\n" + 
						"    bill.url,\n" + 
						"    bill.iva,\n" + 
						"    bill.retention,\n" + 
						"    bill.cancelled,\n" + 
						"    bill.total_before_tax,\n" + 
						"    bill.token,\n" + 
						"bill.id_bill\n" + 
						"FROM billing.bill where (client_id=? and paid = 0 and cancelled=0 ) or (client_id=? and paid=1 and cancelled =0  and date_creation_m>=?);";
				PreparedStatement ps = conn.prepareStatement(command);
				ps.setInt(1, clientId);
				ps.setInt(2, clientId);
				ps.setLong(3, dateMaxToQuery);
				ResultSet r = ps.executeQuery();
				
				
				while (r.next()) 
				{

					String code=r.getString(1);
					Long dateCreationMillis=r.getLong(2);
					String dateCreationString=r.getString(3);
					
					Long dateLimitMillis=r.getLong(4);
					String dateLimitString=r.getString(5);
					
					String description=r.getString(6);
					boolean billed=r.getBoolean(7);
					boolean sent=r.getBoolean(8);
					boolean paid=r.getBoolean(9);
					Float total=r.getFloat(10);
					String url=r.getString(11);
					Float iva=r.getFloat(12);
					Float retencion=r.getFloat(13);
					boolean cancelled=r.getBoolean(14);
					Float totalBeforeTax=r.getFloat(15);
					
					String token=r.getString(16);
					Integer idBill=r.getInt(17);
					
					
					long millisNow = System.currentTimeMillis();
					 // The date strings given to each object are rebuilt from the millisecond
					 // columns as yyyy-MM-dd in the America/Bogota zone (UTC-5) instead of being
					 // taken from date_creation_s and date_limit_s. A time of 03:00 UTC is 22:00
					 // the previous day in Bogota, so the text shows the earlier day.
					 java.text.SimpleDateFormat f=new java.text.SimpleDateFormat("yyyy-MM-dd");  
					  	f.setTimeZone (TimeZone.getTimeZone ("America/Bogota"));
					    String dateCreationText=  f.format(dateCreationMillis);
					    String dateLimitText=  f.format(dateLimitMillis);
					    
					    // The object's id is id_bill from the row, while clientId is the method
					    // argument, which the where clause makes equal to the row's client_id.
					    DBBillObjectPrincipalInvoice dBBillObjectPrincipalCo= new DBBillObjectPrincipalInvoice(idBill, code, clientId, dateCreationMillis, dateCreationText, dateLimitMillis, dateLimitText, description, billed, sent, paid, total, url, token, iva, retencion, cancelled, totalBeforeTax);
					    invoicesOfClient.add(dBBillObjectPrincipalCo);

				}
				r.close();
				ps.close();
			
				return invoicesOfClient;
			
			}
			catch (Exception e) {
				e.printStackTrace();
				
				return null;
			
				
			}
		}
		 
	
		/**
		 * Replaces one bill's token, the value getIfInvoiceExists requires to match. Returns true
		 * when the update and the close both succeed, even if no row has that id.
		 */
		public boolean storeToken(int invoiceId,String token)
		{
		  PreparedStatement s=null;
			try
			{

				String comando = "update bill set token=? where id_bill="+"?";
				
			  	s = conn.prepareStatement(comando);
			  	s.setString(1, token);
				s.setInt(2, invoiceId);

				s.executeUpdate();
				
				try
				{
					s.close();
					return true;
				}
				catch (Exception p)
				{
					return false;
				}

				
			}
			catch (Exception e) {
				

				try
				{
					s.close();
				}
				catch (Exception p)
				{
					return false;
				}
			e.printStackTrace();
			return false;
			}
		}
	
		

		
		/**
		 * Removes the bill row with that id. Returns true whenever no exception occurs, including
		 * when no such row existed.
		 */
		public boolean deleteInvoice(Integer id)
		{
		  PreparedStatement s=null;
			try
			{
				String comando = "delete FROM billing.bill where id_bill=?;"; 
				
			  	s = conn.prepareStatement(comando);
				s.setInt(1, id);
				s.executeUpdate();

				s.executeUpdate();
				
				try
				{
					s.close();
					return true;
				}
				catch (Exception p)
				{
					return false;
				}
			}
			catch (Exception e) {
				

				try
				{
					s.close();
				}
				catch (Exception p)
				{
					return false;
				}
			e.printStackTrace();
			return false;
			}
		}
		
		/**
		 * Like storeTotalAndTaxess, but instead of ica, documentId and cufe it rewrites the
		 * creation date as both text and millis. Because getInvoicesForClient filters paid bills
		 * by date_creation_m, this call changes which paid bills that method lists. A null Double
		 * or Long makes it return false.
		 */
		public boolean storeTotalAndTaxessForMex(int billingId,Double total, Double iva, Double retention,Double totalBTax,String dateCreation,Long dateMillis)
		{
		  PreparedStatement s=null;
			try
			{
				String comando = "update bill set total=?, iva=? ,retention=?,total_before_tax=? ,date_creation_s=?,date_creation_m=? where id_bill="+"?";
				
			  	s = conn.prepareStatement(comando);
			  	s.setDouble(1, total);
			  	s.setDouble(2, iva);
			  	s.setDouble(3, retention);
			  	s.setDouble(4, totalBTax);
			  	
			  	
			  	s.setString(5, dateCreation);
			  	s.setLong(6, dateMillis);
			  	
				s.setInt(7, billingId);

				s.executeUpdate();
				
				try
				{
					s.close();
					return true;
				}
				catch (Exception p)
				{
					p.printStackTrace();
					return false;
				}
				

				
			}
			catch (Exception e) {
				
				e.printStackTrace();
				try
				{
					s.close();
				}
				catch (Exception p)
				{
					p.printStackTrace();
					return false;
				}
			e.printStackTrace();
			return false;
			}
		}
	
	/**
	 * Lists unpaid, uncancelled bills whose overdue age, millis minus date_limt_m, is at least
	 * timeBeforeSuspension1 and strictly below timeBeforeSuspension2, ordered from the earliest
	 * limit date. No matching rows and an error both return "".
	 */
	public String getInvoicesPassedDate (Long millis,Long timeBeforeSuspension1,Long timeBeforeSuspension2)
	{
		
		String code = "";
		try
		{
			// For example, with millis 10,000,000 and a window of 5,000,000 to 7,000,000, a limit
			// of 4,000,000 (age 6,000,000) is included, while a limit of 3,000,000 (age 7,000,000)
			// is excluded because the upper bound is strict.
			String command = "SELECT id_bill,client_Id,date_limt_m,total,token FROM billing.bill \n" + 
					"where (?-date_limt_m)>=? and (?-date_limt_m)<? and paid=0 and cancelled=0 order by date_limt_m ";
			
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, millis);
			ps.setLong(2, timeBeforeSuspension1);
			ps.setLong(3, millis);
			ps.setLong(4, timeBeforeSuspension2);
			
			ResultSet r = ps.executeQuery();
			
			while (r.next())
			{
				Integer idInvoice= r.getInt(1);
				Integer idClient= r.getInt(2);
				Long dateMillis= r.getLong(3);
				Double total= r.getDouble(4);
				String token= r.getString(5);

				// Each row becomes one InvoiceInfo element appended to the result with no
				// enclosing root element, so the string is a run of sibling elements. A null token
				// is appended as the text "null" by string concatenation.
				code=code+"<InvoiceInfo>";
				
				code=code+"<IdInvoice>";
				code= code+idInvoice.toString();
				code=code+"</IdInvoice>";
				
				code=code+"<IdClient>";
				code= code+idClient.toString();
				code=code+"</IdClient>";
				
				code=code+"<Millis>";
				code= code+dateMillis.toString();
				code=code+"</Millis>";
				
				
				code=code+"<Total>";
				// Double.toString gives "1500.0" for 1500, and scientific form such as "1.0E7"
				// from 10,000,000 upward, so readers of the Total element must accept both forms.
				code= code+total.toString();
				code=code+"</Total>";
				
				
				code=code+"<Token>";
				code= code+token;
				code=code+"</Token>";
				
				code=code+"</InvoiceInfo>";
				
				
			}
			
			r.close();
			ps.close();
			
		
			return code;
			
		}
		catch (Exception e) {
			e.printStackTrace();
			
			return "";
			
		}
	}
	
	/**
	 * Same lookup as getInfoInvoice plus the cufe column; documentId and cufe go through the
	 * 20-argument constructor instead of a field assignment. null when no row matches or on error.
	 */
	public DBBillObjectPrincipalInvoice getInfoInvoiceForCol (Integer idInvoice)
	
	{
	DBBillObjectPrincipalInvoice dBBillObjectPrincipalCo =null;
	
	try
	{
		String command = "SELECT \n" + 
				"    bill.code,\n" + 
				"    bill.client_id,\n" + 
				"    bill.date_creation_m,\n" + 
				"    bill.date_creation_s,\n" + 
				"    bill.date_limt_m,\n" + 
				"    bill.date_limit_s,\n" + 
				"    bill.description,\n" + 
				"    bill.billed,\n" + 
				"    bill.sent,\n" + 
				"    bill.paid,\n" + 
				"    bill.total,\n" + 
				"    bill.url,\n" + 
				"    bill.iva,\n" + 
				"    bill.retention,\n" + 
				"    bill.cancelled,\n" + 
				"    bill.token,\n" + 
				"    bill.total_before_tax,\n" + 
				"    bill.documentId,\n" + 
				"    bill.cufe\n" + 
				" from bill  where id_bill=? ;";
		PreparedStatement ps = conn.prepareStatement(command);
		ps.setInt(1, idInvoice);
		ResultSet r = ps.executeQuery();
		
		
		  while(r.next()) 
		  {
			  String code=r.getString(1);
			  Integer clientId=r.getInt(2);
			   Long dateCreationMillis=r.getLong(3);
			   String dateCreation=r.getString(4);
			   Long dateLimitMillis=r.getLong(5);
			  String dateLimit=r.getString(6);
			   String description=r.getString(7);
			   boolean billed=r.getBoolean(8);
			  boolean sent=r.getBoolean(9);
			   boolean paid=r.getBoolean(10);
			   Float total=r.getFloat(11);
			   String url=r.getString(12);
			   Float iva=r.getFloat(13);
			   Float retencion=r.getFloat(14);
			   boolean cancelled=r.getBoolean(15);
			   String token=r.getString(16);
			   Float totalBeforeTax=r.getFloat(17);
			   String documentId=r.getString(18);
			   String cufe=r.getString(19);
			   
			   
			   dBBillObjectPrincipalCo = new DBBillObjectPrincipalInvoice(idInvoice, code,clientId, dateCreationMillis, dateCreation, dateLimitMillis, dateLimit, description, billed, sent, paid, total, url, token,iva,retencion,cancelled,totalBeforeTax,documentId,cufe);
			   
		  }
		  
		  r.close();
		  ps.close();
		  
		  return dBBillObjectPrincipalCo;
	}
	catch (Exception e) {
		e.printStackTrace();
		return null;
	}
	}
	
	/**
	 * Lists unpaid, uncancelled bills whose date_limt_m lies in the half-open range from millis to
	 * millisEnd, earliest first. With millis 1,000 and millisEnd 2,000, a limit of 1,000 is
	 * included and 2,000 is not. The elements match getInvoicesPassedDate plus a DocumentCenet
	 * element holding documentId. No rows and an error both give "".
	 */
	public String getInvoicesWithLimitDate (Long millis,Long millisEnd)
	{
		
		String code = "";
		try
		{
			String command = "SELECT id_bill,client_Id,date_limt_m,total,token,documentId FROM billing.bill where date_limt_m >= ? and date_limt_m < ? and paid=0 and cancelled=0 order by date_limt_m;";
			
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, millis);
			ps.setLong(2, millisEnd);

			
			ResultSet r = ps.executeQuery();
			
			while (r.next())
			{
				Integer idInvoice= r.getInt(1);
				Integer idClient= r.getInt(2);
				Long dateMillis= r.getLong(3);
				Double total= r.getDouble(4);
				String token= r.getString(5);
				String documentId= r.getString(6);
				

				code=code+"<InvoiceInfo>";
				
				code=code+"<IdInvoice>";
				code= code+idInvoice.toString();
				code=code+"</IdInvoice>";
				
				code=code+"<IdClient>";
				code= code+idClient.toString();
				code=code+"</IdClient>";
				
				code=code+"<Millis>";
				code= code+dateMillis.toString();
				code=code+"</Millis>";
				
				
				code=code+"<Total>";
				code= code+total.toString();
				code=code+"</Total>";
				
				
				code=code+"<Token>";
				code= code+token;
				code=code+"</Token>";
				
				code=code+"<DocumentCenet>";
				code= code+documentId;
				code=code+"</DocumentCenet>";
				
				code=code+"</InvoiceInfo>";
				
				
			}
			
			r.close();
			ps.close();
			
		
			return code;
			
		}
		catch (Exception e) {
			e.printStackTrace();
			
			return "";
			
		}
	}
	
	/**
	 * Inserts a credit note linking a client, a bill, a document string and a reason. Returns the
	 * generated key, or 0 when no key comes back or the insert fails, since generatedId starts at
	 * 0.
	 */
	public int insertCreditNote(int clientId,int billingId,String document,String reason)
	{
	  PreparedStatement s=null;
	  int generatedId=0;
		try
		{
			String comando = "INSERT INTO billing.credit_notes\n" + 
					"(\n" + 
					"client_id,\n" + 
					"billing_id,\n" + 
					"ducument_id,\n" + 
					"reason)\n" + 
					"VALUES\n" + 
					"(\n" + 
					"?,\n" + 
					"?,\n" + 
					"?,\n" + 
					"?);";
			
		  	s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
		  	s.setInt(1, clientId);
		  	s.setInt(2, billingId);
		  	s.setString(3, document);
		  	s.setString(4, reason);

			s.executeUpdate();

			 ResultSet rs = s.getGeneratedKeys();
			 if (rs.next())
			 {
				 generatedId=rs.getInt(1);
			 }
			 
			 rs.close();


			s.close();
			return generatedId;
			
		}
		catch (Exception e)
		{
			
			try
			{
				s.close();
			}
			catch (Exception es)
			{
				
			}
			e.printStackTrace();
			return generatedId;
		}
	}

	/**
	 * Replaces ducument_id of one credit note. Returns true only when exactly one row changed, so,
	 * unlike the bill flag setters, an unknown id gives false.
	 */
	public boolean editCreditNoteInfo(String documentId, int creditNote)	{
		
		PreparedStatement s=null;

		try
		{
			
			String comando ="UPDATE billing.credit_notes\n" + 
					"SET\n" + 
					"ducument_id = ? \n" + 
					"WHERE id_credit_note = ?;";
		
			s = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
			s.setString(1, documentId);
			s.setInt(2,creditNote);

			int rows = s.executeUpdate();

			s.close();
			if(rows!=1)
			{
				return false;
			}
			else
				return true;
			
		}
		catch (Exception e) {
			e.printStackTrace();
					
			return false;
					
		}
		
	}
	
	
	/**
	 * Issues ALTER TABLE on bill with id as the AUTO_INCREMENT value, which governs the key that
	 * addInvoice receives next. Returns true when no exception occurs.
	 */
	public boolean setBillAutoInc(Integer id)
	{
	  PreparedStatement s=null;
		try
		{
			String comando = "ALTER TABLE bill AUTO_INCREMENT=?"; 
			
		  	s = conn.prepareStatement(comando);
			s.setInt(1, id);
			s.executeUpdate();

			s.executeUpdate();
			
			try
			{
				s.close();
				return true;
			}
			catch (Exception p)
			{
				return false;
			}
		}
		catch (Exception e) {
			
			try
			{
				s.close();
			}
			catch (Exception p)
			{
				return false;
			}
		e.printStackTrace();
		return false;
		}
	}
	
	/**
	 * Returns the highest id_bill, found by descending order with limit 1; both an empty table and
	 * an error give 0.
	 */
	public Integer getInvoiceId()
	{
		Integer id = 0;
		try
		{
			String command = "SELECT bill.id_bill \n" + 
					" from bill order by bill.id_bill desc limit 1;"; 

			PreparedStatement ps = conn.prepareStatement(command);
			ResultSet r = ps.executeQuery();
			
			while (r.next())
			{
				id=r.getInt(1);	
				
			}
			r.close();
			ps.close();
			
			return id;
			
			
		}
		catch (Exception e) {
			e.printStackTrace();
			
			return 0;
			
		}
	}


	/**
	 * Unlike addInvoice, the caller supplies id_bill, so no generated key is requested. The method
	 * returns the same idBill on success and -1 if the database rejects the row, for example when
	 * that id is already taken, or if a null argument fails to unbox.
	 */
	public Integer addInvoiceCol( Integer client_id,
			 Long dateCreationMillis,
			 String  dateCreationString,
			 Long dateLimitMillis,
			 String dateLimitString,
			 String description,
			 Boolean billed,
			 Boolean sent,
			 Boolean paid,
			 Float total,
			 String url,
			 String token,
			 Integer idBill
	)

	{
		try
		{
			  String comando = "INSERT INTO bill\n" + 
						"(client_id,\n" + 
						"date_creation_m,\n" + 
						"date_creation_s,\n" + 
						"date_limt_m,\n" + 
						"date_limit_s,\n" + 
						"description,\n" + 
						"billed,\n" + 
						"sent,\n" + 
						"paid,\n" + 
						"total,\n" + 
						"url,\n" + 
						"token,id_bill )\n" + 
						"VALUES\n" + 
						"(?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?,\n" + 
						"?);";

							PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1, client_id);  
			s.setLong(2, dateCreationMillis );  
			s.setString(3, dateCreationString);  
			s.setLong(4, dateLimitMillis);
			s.setString(5, dateLimitString);  
			s.setString(6, description );  
			s.setBoolean(7, billed) ;  
			s.setBoolean(8, sent) ;
			s.setBoolean(9, paid);  
			s.setDouble(10, (double) total);
			s.setString(11, url); 
			s.setString(12, token); 
			s.setInt(13, idBill); 
			
	

			s.executeUpdate();
			
			s.close();


			return idBill;
			
		}
		catch (Exception e) {
			e.printStackTrace();
			
			return -1;
		}


	}
}
