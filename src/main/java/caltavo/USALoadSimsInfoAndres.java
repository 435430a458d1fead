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

/**
 *
 *         This class loads sims into DB
 */
public class USALoadSimsInfoAndres {

	private static final String symbols = "ABCDEFGJKLMNPRSTUVWXYZ0123456789abcdefghijklmnopwrstuvwxyz";
	

	public static void main(String[] args) {
		USALoadSimsInfoAndres load = null;
		try {
			load = new USALoadSimsInfoAndres();
			load.readExcelSims("SimCards.xls");
			load.readExcelDevicesActivation("DevicesActivation.xls");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean readExcelSims(String fileName) {
		boolean commit = false;
		ClientsAndDevicesAdminDBController dbManager = null;
		try {

			dbManager = new ClientsAndDevicesAdminDBController();
			boolean connected = dbManager.conectar("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/locator", "db_user",
					"db_password");
			if (!connected)
				return false;
			dbManager.setAutoCommit(false);
			FileInputStream fileInputStream = new FileInputStream(fileName);

			// Utilizamos la clase POIFSFileSystem que nos proporciona la API
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) {
				boolean ok = analyzeAndInsertSIMCardLine(hssfSheet, i,
						dbManager);
				System.out.println(ok);
				if (!ok) {
					commit = false;
					return false;
				}
			}
			commit = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (commit)
				try {
					dbManager.commit();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			else
				try {
					dbManager.rollBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			dbManager.desconectar();
		}
	}

    public boolean analyzeAndInsertSIMCardLine(HSSFSheet hssfSheet, int i, ClientsAndDevicesAdminDBController dbManager) {
        try {
        	// To access the row, we use the getRow method
            HSSFRow row = hssfSheet.getRow(i);

            HSSFCell deviceIdCell = row.getCell(0);
            deviceIdCell.setCellType(1);
            String deviceId = this.getCellType(deviceIdCell, null, i, "deviceId");
            if (deviceId == null || deviceId.compareTo("") == 0) {
                System.out.println("error in line " + i + " deviceId" + deviceId);
                return false;
            }
            Integer deviceIdInt = 0;
            try {
                deviceIdInt = Integer.parseInt(deviceId);
            } catch (Exception e) {
                System.out.println("error in line " + i + " deviceId" + deviceId);
                return false;
            }

            // As we know in our file in the column 1 we have the provider
            HSSFCell providerCell = row.getCell(1);
            providerCell.setCellType(1);
            String provider = this.getCellType(providerCell, null, i, "provider");
            if (provider == null || provider.compareTo("") == 0) {
                System.out.println("error in line " + i + " provider" + provider);
                return false;
            }

            // As we know in our file in the column 2 we have the iccid
            HSSFCell iccidCell = row.getCell(2);
            iccidCell.setCellType(1);
            String iccid = this.getCellType(iccidCell, null, i, "iccid");
            if (iccid == null || iccid.compareTo("") == 0) {
                System.out.println("error in line " + i + " iccid" + iccid);
                return false;
            }

            // As we know in our file in the column 3 we have the msisdn
            HSSFCell msisdnCell = row.getCell(3);
            msisdnCell.setCellType(1);
            String msidsn = this.getCellType(msisdnCell, null, i, "msisdn");
            if (msidsn == null || msidsn.compareTo("") == 0) {
                System.out.println("error in line " + i + " msisdn");
                return false;
            }

            // As we know in our file in the column 4 we have the own
            HSSFCell ownCell = row.getCell(4);
            ownCell.setCellType(1);
            String own = this.getCellType(ownCell, null, i, "own");
            if (own == null || own.compareTo("") == 0) {
                System.out.println("error in line " + i + " own");
                return false;
            }
            Integer ownInt = 0;
            try {
                ownInt = Integer.parseInt(own);
            } catch (Exception e) {
                System.out.println("error in line " + i + " own");
                return false;
            }


            HSSFCell desiredStatusCell = row.getCell(5);
            desiredStatusCell.setCellType(1);
            String desiredStatus = this.getCellType(desiredStatusCell, null, i, "desiredStatus");
            if (desiredStatus == null || desiredStatus.compareTo("") == 0) {
                System.out.println("error in line " + i + " desiredStatus");
                return false;
            }


            HSSFCell realStatusCell = row.getCell(6);
            realStatusCell.setCellType(1);
            String realStatus = this.getCellType(realStatusCell, null, i, "realStatus");
            if (realStatus == null || realStatus.compareTo("") == 0) {
                System.out.println("error in line " + i + " realStatus");
                return false;
            }


            HSSFCell commentsCell = row.getCell(7);
            String comments = "";
            if (commentsCell != null) {
                commentsCell.setCellType(1);
                comments = this.getCellType(commentsCell, null, i, "comments");
            }
            if (comments == null) {
                System.out.println("error in line " + i + " comments");
                return false;
            }


            DateHandler dateHandler = new DateHandler();
            Long actualMillis = System.currentTimeMillis();
            String nowText = dateHandler.getTimeText(actualMillis, "UTC");
            
            System.out.println(i + " " + deviceId + " " + provider + " " + iccid + " " + msidsn + " " + own + " "
                    + desiredStatus + " " + realStatus + " " + comments);


            // An existing SIM card is skipped, not treated as an error
            SIMCard exists = dbManager.getSIMCardInfoFromICCIDAndMSISDN(iccid,
                    msidsn);
            if (exists != null) {
                System.out.println("YA EXISTE!!! ********************* " + iccid + " " + msidsn);
                return true;
            }

            Integer simCardTableId = dbManager.storeSIMCard(deviceIdInt, provider, iccid, msidsn, ownInt, desiredStatus, 
            		actualMillis, nowText, realStatus, actualMillis, nowText, comments);	
			if (simCardTableId == null)
				return false;
			Boolean done = dbManager.storeSIMCardChangeOnHistoryTable(simCardTableId, deviceIdInt, 
								provider, iccid, msidsn, 
								ownInt, desiredStatus, actualMillis, nowText, "unknown", 
								new Long("0"), "", comments, actualMillis, nowText);
			if(!done)
				return false;
			else return true;

        } catch (Exception e) {
            return false;
        }
    }

    public boolean analyzeAndInsertActivationLine(HSSFSheet hssfSheet, int rowNumber, ClientsAndDevicesAdminDBController dbManager) {
        try {
            // To access the row, we use the getRow method
            HSSFRow row = hssfSheet.getRow(rowNumber);

            HSSFCell deviceIdCell = row.getCell(0);
            deviceIdCell.setCellType(1);
            String deviceId = this.getCellType(deviceIdCell, null, rowNumber, "deviceId");
            if (deviceId == null || deviceId.compareTo("") == 0) {
                System.out.println("error in line " + rowNumber + " deviceId");
                return false;
            }
            Integer deviceIdInt = 0;
            try {
                deviceIdInt = Integer.parseInt(deviceId);
            } catch (Exception e) {
                System.out.println("error in line " + rowNumber + " deviceId");
                return false;
            }

            // As we know in our file in the column 1 we have the deviceUniqueCode
            HSSFCell deviceUniqueCodeCell = row.getCell(1);
            deviceUniqueCodeCell.setCellType(1);
            String deviceUniqueCode = this.getCellType(deviceUniqueCodeCell, null, rowNumber, "deviceUniqueCode");
            if (deviceUniqueCode == null || deviceUniqueCode.compareTo("") == 0) {
                System.out.println("error in line " + rowNumber + " deviceUniqueCode");
                return false;
            }
            if (deviceUniqueCode.length() < 10) {
                System.out.println("error in line " + rowNumber + " deviceUniqueCode");
                return false;
            }
            
            HSSFCell domainCell = row.getCell(2);
            domainCell.setCellType(1);
            String domain = this.getCellType(domainCell, null, rowNumber, "domain");
            if (domain == null || domain.compareTo("") == 0) {
                System.out.println("error in line " + rowNumber + " domain");
                return false;
            }

            // As we know in our file in the column 3 we have the isActive
            HSSFCell isActiveCell = row.getCell(3);
            isActiveCell.setCellType(1);
            String isActive = this.getCellType(isActiveCell, null, rowNumber, "isActive");
            if (isActive == null || isActive.compareTo("") == 0) {
                System.out.println("error in line " + rowNumber + " isActive");
                return false;
            }

            Integer isActiveInt = 0;
            try {
                isActiveInt = Integer.parseInt(isActive);
            } catch (Exception e) {
                System.out.println("error in line " + rowNumber + " isActive");
                return false;
            }

            // As we know in our file in the column 4 we have the customerId
            HSSFCell customerIdCell = row.getCell(4);
            customerIdCell.setCellType(1);
            String customerId = this.getCellType(customerIdCell, null, rowNumber, "custoemrId");
            if (customerId == null || customerId.compareTo("") == 0) {
                System.out.println("error in line " + rowNumber + " customerID");
                return false;
            }
            Integer customerIdInt = 0;
            try {
                customerIdInt = Integer.parseInt(customerId);
            } catch (Exception e) {
                System.out.println("error in line " + rowNumber + " customerId");
                return false;
            }

            // As we know in our file in the column 5 we have the includedDays
            HSSFCell includedDaysCell = row.getCell(5);
            includedDaysCell.setCellType(1);
            String includedDays = this.getCellType(includedDaysCell, null, rowNumber, "includedDays");
            if (includedDays == null || includedDays.compareTo("") == 0) {
                System.out.println("error in line " + rowNumber + " includedDays");
                return false;
            }
            Integer includedDaysInt = 0;
            try {
                includedDaysInt = Integer.parseInt(includedDays);
            } catch (Exception e) {
                System.out.println("error in line " + rowNumber + " includedDays");
                return false;
            }

            DateHandler dateHandler = new DateHandler();
            Long actualMillis = System.currentTimeMillis();
            String nowText = dateHandler.getTimeText(actualMillis, "UTC");
            
            System.out.println(rowNumber + " " + deviceId + " " + deviceUniqueCode + " " + domain + " " + isActive + " "
                    + customerId + " " + includedDays + " ");

            Boolean simCardTableId = dbManager.storeDeviceOnActivationTable(deviceIdInt, deviceUniqueCode, domain, 
            		isActiveInt, customerIdInt, new Long("0"), "", includedDaysInt, actualMillis, nowText);
			return simCardTableId;

        } catch (Exception e) {
            return false;
        }
    }

	public boolean readExcelDevicesActivation(String fileName) {
		boolean commit = false;
		ClientsAndDevicesAdminDBController dbManager = null;
		try {
			dbManager = new ClientsAndDevicesAdminDBController();
			boolean connected = dbManager.conectar("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/locator", "db_user",
					"db_password");
			if (!connected)
				return false;
			dbManager.setAutoCommit(false);
			FileInputStream fileInputStream = new FileInputStream(fileName);

			// Utilizamos la clase POIFSFileSystem que nos proporciona la API
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) {
				boolean ok = analyzeAndInsertActivationLine(hssfSheet, i,
						dbManager);
				System.out.println(ok);
				if (!ok) {
					commit = false;
					return false;
				}
			}
			commit = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (commit)
				try {
					dbManager.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			else
				try {
					dbManager.rollBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			dbManager.desconectar();
		}
	}

    public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName) {
        try {

            String valueToReturn = "";
            switch (cell.getCellType()) {
                case HSSFCell.CELL_TYPE_NUMERIC:
                    Double number = cell.getNumericCellValue();
                    Integer numberInt = number.intValue();
                    valueToReturn = numberInt.toString();
                    break;

                case HSSFCell.CELL_TYPE_STRING:
                    HSSFRichTextString richTextString = cell
                            .getRichStringCellValue();
                    valueToReturn = richTextString.getString();

                    break;

                default:
                    log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
                    break;

            }

            valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
            valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");

            return valueToReturn.trim();
        } catch (Exception e) {
            log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
            return null;
        }
    }
    
    public void setPaidUntil() {
		boolean commit = false;
		ClientsAndDevicesAdminDBController dbManager = null;
		try
		{
			dbManager = new ClientsAndDevicesAdminDBController();
			dbManager.conectar("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/locator", "db_user",
					"db_password");
			
			ArrayList<PaidUntilInfo> infoArray = dbManager.getServicesDaysForPaidUntil();
			System.out.println(infoArray.size());
			ArrayList infoToSaveInDB = new ArrayList();
			
			Integer idService = 0;
			PaidUntilInfo objectToSave = null;
			Boolean alreadySaved = false;
			
			for(int i=0; i<infoArray.size();i++)
			{
				PaidUntilInfo paidUntilInfo = (PaidUntilInfo)infoArray.get(i);
				if (idService == 0) idService = paidUntilInfo.idService;
				if (Objects.equals(idService, paidUntilInfo.idService)==false)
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
						if (objectToSave.paid==true)
						{
							dueDate.add(Calendar.MONTH, 1*objectToSave.period);
							PaidUntilInfo newInfoForDB = new PaidUntilInfo(objectToSave.idService, dueDate.getTimeInMillis());
							infoToSaveInDB.add(newInfoForDB);
						}
						else
						{
							PaidUntilInfo newInfoForDB = new PaidUntilInfo(objectToSave.idService, objectToSave.date);
							infoToSaveInDB.add(newInfoForDB);
						}
					}
					objectToSave = paidUntilInfo;
					if (paidUntilInfo.paid==false)
					{
						PaidUntilInfo newInfoForDB = new PaidUntilInfo(paidUntilInfo.idService, paidUntilInfo.date);
						infoToSaveInDB.add(newInfoForDB);
						alreadySaved = true;
						
					}
					
				}
				else
				{
					idService = paidUntilInfo.idService;
					if (alreadySaved==false)
					{
						if (paidUntilInfo.paid==true)
						{
							objectToSave = paidUntilInfo;
						}
						else
						{
							PaidUntilInfo newInfoForDB = new PaidUntilInfo(paidUntilInfo.idService, paidUntilInfo.date);
							infoToSaveInDB.add(newInfoForDB);
							alreadySaved = true;
							
						}
					}
				}
				
				
			}
			
			for(int i=0; i<infoToSaveInDB.size();i++)
			{
				PaidUntilInfo servicesInfo = (PaidUntilInfo)infoToSaveInDB.get(i);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(servicesInfo.date);
				boolean done = dbManager.insertPaidUntil(servicesInfo.idService, servicesInfo.date);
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

    public void setPaidUntilInNewInvoices() {
		boolean commit = false;
		ClientsAndDevicesAdminDBController dbManager = null;
		try
		{
			dbManager = new ClientsAndDevicesAdminDBController();
			dbManager.conectar("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/locator", "db_user",
					"db_password");
			
			ArrayList<PaidUntilInfo> infoArray = dbManager.getDatesForPaidUntilSingleInvoices();
			for(int i=0; i<infoArray.size();i++)
			{
				PaidUntilInfo servicesInfo = (PaidUntilInfo)infoArray.get(i);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(servicesInfo.date);
				boolean done = dbManager.insertPaidUntil(servicesInfo.idService, servicesInfo.date);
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
    
    public void setToken() {
		boolean commit = false;
		ClientsAndDevicesBillingDBController dbManager = null;
		try
		{
			dbManager = new ClientsAndDevicesBillingDBController();
			dbManager.conectar("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/billing", "db_user",
					"db_password");
			
			for(int i=1812; i<=2129; i++)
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
    
    public String getRandomString(int length)
    {
    	 Random randomGenerator = new SecureRandom();
         StringBuffer psw = new StringBuffer();
         int randomInt = 0;
         // generate a random string
         for (int i = 0; i < length; i++) {
             randomInt = randomGenerator.nextInt(symbols.length());
             psw.append(symbols.charAt(randomInt));
         }
         return psw.toString();
    }
}
