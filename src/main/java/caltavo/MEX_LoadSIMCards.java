package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.SIMCard;

import lorvonix.PaidUntilInfo;

import java.io.FileInputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.Random;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;

public class MEX_LoadSIMCards {
	
	/**
	 * Characters used to build random strings.
	 */
	private static final String symbols = "ABCDEFGJKLMNPRSTUVWXYZ0123456789abcdefghijklmnopwrstuvwxyz";
	public static void main(String[] args)
	{
		try
		{
			
			MEX_LoadSIMCards load = new MEX_LoadSIMCards();
			load.readExcelSims("MEXSimCards.xls");

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean readExcelSims(String fileName)
	{
		ClientsAndDevicesAdminDBController dbManager = null;
		StringBuffer log = new StringBuffer();
		boolean commit = false;
		try
		{
			
			dbManager = new ClientsAndDevicesAdminDBController();
			boolean conectado = false;
			conectado = dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");
			if (!conectado)
				return false;
			
	        //============================================================================
	        // Excel  
	        //============================================================================
			
	        FileInputStream fileInputStream = new FileInputStream(fileName);

	        POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
	        HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
		    HSSFSheet hssfSheet = workBook.getSheetAt(0);
		    
		    for (int i = 1;i <= hssfSheet.getLastRowNum();i++)
		    {
		    	boolean ok = analyzeAndInsertSIMCardLine(hssfSheet,i, dbManager, log);
		    	System.out.println(ok);
		    	if (ok == false)
		    	{
		    		commit = false;
		    		System.out.println("FALLO EN LINEA " + i);
		    		continue;
		    	}
		    }
		    commit = true;
			return true;
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (commit == false)
			{
				try
				{
					dbManager.rollBack();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			dbManager.desconectar();
		}
	}
	
	
	
	public boolean analyzeAndInsertSIMCardLine(HSSFSheet hssfSheet,int i,ClientsAndDevicesAdminDBController dbManager,StringBuffer log)
	{
		  try
		  {
			    HSSFRow row = hssfSheet.getRow(i);
			    
			    HSSFCell deviceIdCell = row.getCell(0);
			    deviceIdCell.setCellType(Cell.CELL_TYPE_STRING);
			    String deviceId = getCellType(deviceIdCell, null, i, "deviceId");
			    if ((deviceId == null) || (deviceId.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + i + " deviceId" + deviceId);
			    	return false;
			    }
			    Integer deviceIdInt = 0;
			    try
			    {
				    deviceIdInt = Integer.parseInt(deviceId);
			    }
			    catch(Exception e)
			    {
			    	System.out.println("error in line " + i + " deviceId" + deviceId);
			    	return false;
			    }
			    
			    HSSFCell providerCell = row.getCell(1);
			    providerCell.setCellType(Cell.CELL_TYPE_STRING);
			    String provider = getCellType(providerCell, null, i, "provider");
			    if ((provider == null) || (provider.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + i + " provider" + provider);
			    	return false;
			    }
			    
			    HSSFCell iccidCell = row.getCell(2);
			    iccidCell.setCellType(Cell.CELL_TYPE_STRING);
			    String iccid = getCellType(iccidCell, null, i, "iccid");
			    if ((iccid == null) || (iccid.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + i + " iccid" + iccid);
			    	return false;
			    }
			    
			    HSSFCell msisdnCell = row.getCell(3);
			    msisdnCell.setCellType(Cell.CELL_TYPE_STRING);
			    String msidsn = getCellType(msisdnCell, null, i, "msisdn");
			    if ((msidsn == null) || (msidsn.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + i + " msisdn");
			    	return false;
			    }
			    
			    HSSFCell ownCell = row.getCell(4);
			    ownCell.setCellType(Cell.CELL_TYPE_STRING);
			    String own = getCellType(ownCell, null, i, "own");
			    if ((own == null) || (own.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + i + " own");
			    	return false;
			    }
			    Integer ownInt = 0;
			    try
			    {
				    ownInt = Integer.parseInt(own);
			    }
			    catch(Exception e)
			    {
			    	System.out.println("error in line " + i + " own");
			    	return false;
			    }
			    
			    HSSFCell desiredStatusCell = row.getCell(5);
			    desiredStatusCell.setCellType(Cell.CELL_TYPE_STRING);
			    String desiredStatus = getCellType(desiredStatusCell, null, i, "desiredStatus");
			    if ((desiredStatus == null) || (desiredStatus.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + i + " desiredStatus");
			    	return false;
			    }
			    
			    HSSFCell commentsCell = row.getCell(6);
			    String comments = "";
			    if (commentsCell != null)
			    {
			    	commentsCell.setCellType(Cell.CELL_TYPE_STRING);
			    	comments = getCellType(commentsCell, null, i, "comments");
			    }
			    if (comments == null)
			    {
			    	System.out.println("error in line " + i + " comments");
			    	return false;
			    }
			    
			    DateHandler dateHandler = new DateHandler();
			    Long actualMillis = System.currentTimeMillis();
				String nowText = dateHandler.getTimeText(actualMillis, "UTC");
				
			    //Cada dato se verifico de manera correcta...
				System.out.println(i + " " + deviceId + " " + provider + " " + iccid + " " + msidsn + " " + own + " " + desiredStatus + " " + comments);
				
				//Primero buscamos si existe la SIM Card
				SIMCard exists = dbManager.getSIMCardInfoFromICCIDAndMSISDN(iccid, msidsn);
				if (exists != null)
				{
					System.out.println("YA EXISTE!!! ********************* " + iccid + " " + msidsn);
					//Se actualiza la SIMCard en la tabla activos de Desired!
					dbManager.updateSIMCardDesiredStatus(exists.id,desiredStatus,actualMillis,nowText,"ACTIVE");
					
					//Se actualiza la SIMCard en la tabla activos de Real
					dbManager.updateSIMCardRealStatus(exists.id,desiredStatus,actualMillis,nowText,"ACTIVE");
					
					return true;
				}
			    
				Integer simCardTableId = dbManager.storeSIMCard(deviceIdInt, provider, iccid, msidsn, ownInt, desiredStatus, actualMillis, nowText, "unknown", new Long("0"), "", comments);
				if (simCardTableId == null)
				{
					log.append("FAIL " + i + " " + deviceId + " " + provider + " " + iccid + " " + msidsn + " " + own + " " + desiredStatus + " " + comments + "\n");
					return false;
				}
			    Boolean done = dbManager.storeSIMCardChangeOnHistoryTable(simCardTableId, deviceIdInt, provider, iccid, msidsn, ownInt, desiredStatus, actualMillis, nowText, "unknown", new Long("0"), "", comments, actualMillis, nowText);
				
				return done;
			    
		  }
		  catch(Exception e)
		  {
			  return false;
		  }
	}
	
	
	//ACTIVATION------------------------------------------------
	public boolean analyzeAndInsertActivationLine(HSSFSheet hssfSheet,int rowNumber,ClientsAndDevicesAdminDBController dbManager)
	{
		  try
		  {
			    HSSFRow row = hssfSheet.getRow(rowNumber);
			    
 
				HSSFCell deviceIdCell = row.getCell(0);
			    deviceIdCell.setCellType(Cell.CELL_TYPE_STRING);
			    String deviceId = getCellType(deviceIdCell, null, rowNumber, "deviceId");
			    if ((deviceId == null) || (deviceId.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + rowNumber + " deviceId");
			    	return false;
			    }
			    Integer deviceIdInt = 0;
			    try
			    {
				    deviceIdInt = Integer.parseInt(deviceId);
			    }
			    catch(Exception e)
			    {
			    	System.out.println("error in line " + rowNumber + " deviceId");
			    	return false;
			    }
			    
			    HSSFCell deviceUniqueCodeCell = row.getCell(1);
			    deviceUniqueCodeCell.setCellType(Cell.CELL_TYPE_STRING);
			    String deviceUniqueCode = getCellType(deviceUniqueCodeCell, null, rowNumber, "deviceUniqueCode");
			    if ((deviceUniqueCode == null) || (deviceUniqueCode.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + rowNumber + " deviceUniqueCode");
			    	return false;
			    }
			    if(deviceUniqueCode.length() < 10)
			    {
			    	System.out.println("error in line " + rowNumber + " deviceUniqueCode");
			    	return false;
			    }
			    
			    HSSFCell domainCell = row.getCell(2);
			    domainCell.setCellType(Cell.CELL_TYPE_STRING);
			    String domain = getCellType(domainCell, null, rowNumber, "domain");
			    if ((domain == null) || (domain.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + rowNumber + " domain");
			    	return false;
			    }
			    
			    HSSFCell isActiveCell = row.getCell(3);
			    isActiveCell.setCellType(Cell.CELL_TYPE_STRING);
			    String isActive = getCellType(isActiveCell, null, rowNumber, "isActive");
			    if ((isActive == null) || (isActive.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + rowNumber + " isActive");
			    	return false;
			    }
			    Integer isActiveInt = 0;
			    try
			    {
				    isActiveInt = Integer.parseInt(isActive);
			    }
			    catch(Exception e)
			    {
			    	System.out.println("error in line " + rowNumber + " isActive");
			    	return false;
			    }
			    
			    HSSFCell customerIdCell = row.getCell(4);
			    customerIdCell.setCellType(Cell.CELL_TYPE_STRING);
			    String customerId = getCellType(customerIdCell, null, rowNumber, "custoemrId");
			    if ((customerId == null) || (customerId.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + rowNumber + " customerID");
			    	return false;
			    }
			    Integer customerIdInt = 0;
			    try
			    {
			    	customerIdInt = Integer.parseInt(customerId);
			    }
			    catch(Exception e)
			    {
			    	System.out.println("error in line " + rowNumber + " customerId");
			    	return false;
			    }
			    
			    HSSFCell includedDaysCell = row.getCell(5);
			    includedDaysCell.setCellType(Cell.CELL_TYPE_STRING);
			    String includedDays = getCellType(includedDaysCell, null, rowNumber, "includedDays");
			    if ((includedDays == null) || (includedDays.compareTo("") == 0))
			    {
			    	System.out.println("error in line " + rowNumber + " includedDays");
			    	return false;
			    }
			    Integer includedDaysInt = 0;
			    try
			    {
			    	includedDaysInt = Integer.parseInt(includedDays);
			    }
			    catch(Exception e)
			    {
			    	System.out.println("error in line " + rowNumber + " includedDays");
			    	return false;
			    }
			    
			    DateHandler dateHandler = new DateHandler();
			    Long actualMillis = System.currentTimeMillis();
				String nowText = dateHandler.getTimeText(actualMillis, "UTC");
				
			    //Cada dato se verifico de manera correcta...
				System.out.println(rowNumber + " " + deviceId + " " + deviceUniqueCode + " " + domain + " " + isActive + " " + customerId + " " + includedDays + " ");
				
				//Storing on the data base.
			    Boolean simCardTableId = dbManager.storeDeviceOnActivationTable(deviceIdInt, deviceUniqueCode, domain, isActiveInt, customerIdInt, new Long("0"), "", includedDaysInt, actualMillis, nowText);
				return simCardTableId;
			    
		  }
		  catch(Exception e)
		  {
			  return false;
		  }
	}
	
	public boolean readExcelDevicesActivation(String fileName)
	{
		boolean commit = false;
		ClientsAndDevicesAdminDBController dbManager = null;
		try
		{
			dbManager = new ClientsAndDevicesAdminDBController();
			boolean conectado = false;
			conectado = dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");
			if (!conectado)
				return false;
			dbManager.setAutoCommit(false);
			
	        //============================================================================
	        // Excel  
	        //============================================================================
			
	        FileInputStream fileInputStream = new FileInputStream(fileName);

	        POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
	        HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
		    HSSFSheet hssfSheet = workBook.getSheetAt(0);
		    
		    for (int i = 1;i <= hssfSheet.getLastRowNum();i++)
		    {
		    	boolean ok = analyzeAndInsertActivationLine(hssfSheet,i, dbManager);
		    	System.out.println(ok);
		    	if (ok == false)
		    	{
		    		commit = false;
		    		return false;
		    	}
		    }
		    commit = true;
			return true;
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (commit == true)
			{
				try
				{
					dbManager.commit();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					dbManager.rollBack();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			dbManager.desconectar();
		}
	}
	
		
	//UTILITIES------------------------------------------------
	
	public String getCellType(HSSFCell cell, StringBuffer log,Integer numberLine, String cellName)
	{
		try
		{
			String valueToReturn = "";
			switch (cell.getCellType()) 
			{ 
			case 0: 
				Double number = new Double(cell.getNumericCellValue());
					Integer numberInt = number.intValue();
					valueToReturn = numberInt.toString();
				  break; 
			case 1: 
					HSSFRichTextString richTextString = cell.getRichStringCellValue();
					valueToReturn = richTextString.getString();
				  break; 
			default: 
				  log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine + 1 + ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
				  break; 
			} 
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			return valueToReturn.trim();
		}
		catch(Exception e)
		{
			log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine + 1 + ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
			return null;
		}
	}


	public void setPaidUntil()
	{
		//Manejador de la BD
		ClientsAndDevicesAdminDBController dbManager = null;
		boolean commit = false;
		try
		{
			 dbManager = new ClientsAndDevicesAdminDBController();
			dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");
			
			ArrayList<PaidUntilInfo> infoArray = dbManager.getServicesDaysForPaidUntil();
			System.out.println(infoArray.size());
			
			//Creamos una nueva lista para guardar los valores a salvar en la BD
			ArrayList infoToSaveInDB = new ArrayList();
			Integer idService = 0;
			PaidUntilInfo objectToSave = null;
			Boolean alreadySaved = false;
			for(int i = 0; i < infoArray.size();i++)
			{
				//Obtenemos info de PaidUntil
				PaidUntilInfo paidUntilInfo = infoArray.get(i);
				
				if (idService == 0)
					idService = paidUntilInfo.idService;
				
				if (Objects.equals(idService, paidUntilInfo.idService) == false)
				{
					idService = paidUntilInfo.idService;
					
					if (alreadySaved)
					{
						alreadySaved = false;
					}
					else
					{
						Calendar dueDate = Calendar.getInstance();
						dueDate.setTimeInMillis(objectToSave.date);
	
						//Si ya se pago guardamos el que se pago
						if (objectToSave.paid == true)
						{
							//Sumar periodo a este que ya se pago
							dueDate.add(Calendar.MONTH, objectToSave.period * 1);
							
							PaidUntilInfo newInfoForDB = new PaidUntilInfo(objectToSave.idService,dueDate.getTimeInMillis());
							infoToSaveInDB.add(newInfoForDB);
						}
						else //si no lo guardamos tal y como estaba
						{
							PaidUntilInfo newInfoForDB = new PaidUntilInfo(objectToSave.idService,objectToSave.date);
							infoToSaveInDB.add(newInfoForDB);
						}
					}
					
					objectToSave = paidUntilInfo;
					if (paidUntilInfo.paid == false)
					{
						//Guardamos el que sigue en la lista como Paid_until order by date desc
						PaidUntilInfo newInfoForDB = new PaidUntilInfo(paidUntilInfo.idService,paidUntilInfo.date);
						infoToSaveInDB.add(newInfoForDB);
						alreadySaved = true;
					}
				}
				else
				{
					idService = paidUntilInfo.idService;
					if (alreadySaved == false)
					{
						//Esto es lo que guardaremos en la BD despues
						if (paidUntilInfo.paid == true)
						{
							objectToSave = paidUntilInfo;
						}
						else //si no se pago, terminamos ahi, gurdarlo ya en la lista y marcar que ya se guardo algo
						{
							//Guardamos el que sigue en la lista como Paid_until order by date desc
							PaidUntilInfo newInfoForDB = new PaidUntilInfo(paidUntilInfo.idService,paidUntilInfo.date);
							infoToSaveInDB.add(newInfoForDB);
							alreadySaved = true;
						}
					}
				}
			} //termina el for

			for(int i = 0; i < infoToSaveInDB.size(); i++)
			{
				PaidUntilInfo servicesInfo = (PaidUntilInfo)infoToSaveInDB.get(i);

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(servicesInfo.date);
				
				
				boolean done = dbManager.insertPaidUntil(servicesInfo.idService,servicesInfo.date);
				System.out.println(servicesInfo.idService + " " + servicesInfo.date + " " + calendar.getTime() + " " + done);
			}
			
				dbManager.desconectar();
		}
		catch(Exception e)
		{
			dbManager.desconectar();
			e.printStackTrace();
		}
	}

	/**
	 * Sets the paid until dates for the new invoices with a single service
	 */
	public void setPaidUntilInNewInvoices()
	{
		//Manejador de la BD
		ClientsAndDevicesAdminDBController dbManager = null;
		boolean commit = false;
		try
		{
			 dbManager = new ClientsAndDevicesAdminDBController();
			dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");
			
			ArrayList<PaidUntilInfo> infoArray = dbManager.getDatesForPaidUntilSingleInvoices();
			
			for(int i = 0; i < infoArray.size(); i++)
			{
				PaidUntilInfo servicesInfo = (PaidUntilInfo)infoArray.get(i);

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(servicesInfo.date);
				
				boolean done = dbManager.insertPaidUntil(servicesInfo.idService,servicesInfo.date);
				System.out.println(servicesInfo.idService + " " + servicesInfo.date + " " + calendar.getTime() + " " + done);
			}
			
				dbManager.desconectar();
		}
		catch(Exception e)
		{
			dbManager.desconectar();
			e.printStackTrace();
		}
	}

	public void setToken()
	{
		//Manejador de la BD
		ClientsAndDevicesBillingDBController dbManager = null;
		boolean commit = false;
		try
		{
			 dbManager = new ClientsAndDevicesBillingDBController();
			dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/billing", "DB_USER", "DB_PASSWORD");
			
			for(int i=1812;i<=2129;i++)
			{
				String token = getRandomString(10);
				dbManager.storeToken(i, token);
			}
				dbManager.desconectar();
		}
		catch(Exception e)
		{
			dbManager.desconectar();
			e.printStackTrace();
		}
	}
	
	//This function generates a random string with characters and numbers from the keywords and with a specific lenght.
    public String getRandomString(int length) {
        Random randomGenerator = new SecureRandom();
        StringBuffer psw = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int randomInt = randomGenerator.nextInt(symbols.length());
            psw.append(symbols.charAt(randomInt));
        }
        return psw.toString();
    }
}
