package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.TreeGroup;

import gartario.GV55AdminDataBaseMethods;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class MEXLoad_GV55FromFile {

	public static void main(String[] args) {
		try {			
			MEXLoad_GV55FromFile load = new MEXLoad_GV55FromFile();			
			
			load.readAndLoadDevices("MEXLoad_GV55NewDevicesUpload.xls");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	
	}
	
	ClientsAndDevicesController appController = new ClientsAndDevicesController();
	
	public boolean readAndLoadDevices(String fileName)
	{
		
		boolean commit = false;
		
		try {
			boolean connected = appController.dataBaseController.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator","DB_USER", "DB_PASSWORD");
			if(connected == false)
			{					
				return false;
			}
		
		
			appController.dataBaseController.setAutoCommit(false);
			
			int customerId = 67;
			int model = 8;
			int operator = 0;
			
			Integer currentDistributionGroup  = appController.dataBaseController.getCurrentDistributionGroup(model);			
			
			int planId = 32;
			int adminUserId = 2;
			AdminUserInfo userInfo = appController.dataBaseController.getAdminUser(adminUserId);			
			String nick = "";
			String color = "33FF00";
			int authorized = 1;
			long since = System.currentTimeMillis();
			int serviceId = 0;
			
			// Abrio el archivo
			FileInputStream fileInputStream = new FileInputStream(fileName);
			
			// y con POI se creo el objeto
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			
			// Instancia el objeto WorkBook introduciendole el archivo que se va a leer
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			
			// primera hoja del WorkBook
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			
			
			//Process rows in the file to insert devices; the first row is the header.
			
			for(int i=1; i<= hssfSheet.getLastRowNum(); i++)
			{
				boolean ok = analyzeAndInsertDevice(hssfSheet, i, customerId, model, operator, nick, color, authorized, currentDistributionGroup, since, planId, userInfo, serviceId);
				System.out.println(ok);
				if(ok == false)
				{
					commit = false;
					return false;
				}
			}
			
			commit = true; 
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally
		{ 
			if(commit == true)
			{
				try {
					appController.dataBaseController.commit();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			else
			{
				try {
					appController.dataBaseController.rollBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			appController.dataBaseController.desconectar();
		}
		
	}
		
	//extrae cada elemento de la fila.
	public boolean analyzeAndInsertDevice(HSSFSheet hssfSheet, int i, int customerId, int model, int operator, String nick, String color, int authorized, int messageDistributor, long since, int planId, AdminUserInfo userInfo, int serviceId)
	{
		try {
			HSSFRow row = hssfSheet.getRow(i);
			
			//Extract IMEI from row
			HSSFCell IMEICell = row.getCell(0);
			IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);
			
			String IMEI = getCellType(IMEICell, null, i, "IMEI");
			
			if(IMEI == null || IMEI.compareTo("") == 0)
			{
				System.out.println("error in line "+i+" IMEI " + IMEI);
				return false;
			}
			
			long IMEIInt = 0;
			
			try
			{
				IMEIInt = Long.parseLong(IMEI);
			}
			catch(Exception ex)
			{
				System.out.println("error in line " + i +" IMEI" + IMEI);
				return false;
			}		
			
			HSSFCell SIMCardCell = row.getCell(1);
			SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			
			String SIMCard = getCellType(SIMCardCell,null, i, "SIMCard");
			
			if(SIMCard == null || SIMCard.compareTo("") == 0)
			{
				System.out.println("error in line "+i+" SIMCard" + SIMCard);
				return false;
			}
			
			HSSFCell remoteCutOffCell = row.getCell(3);
			remoteCutOffCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			
			String remoteCutOff = getCellType(remoteCutOffCell,null, i, "remoteCutOff");
			
			if(remoteCutOff == null || remoteCutOff.compareTo("") == 0)
			{
				System.out.println("error in line "+i+" remoteCutOff" + remoteCutOff);
				return false;
			}
			
			
			DateHandler dateHandler = new DateHandler();
			Long actualMillis = System.currentTimeMillis();
			dateHandler.getTimeText(actualMillis, "UTC");

			String subModel = "GV55";
			
			System.out.println(i+"	"+ IMEI +"	"+ SIMCard+"	");			
			
			Integer deviceId = addDevice(customerId, model, subModel, SIMCard, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId, remoteCutOff);
			System.out.println(i+"	"+ IMEI +"	"+ SIMCard+"	"+deviceId);
		
			if(deviceId != null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		catch(Exception ex)
		{
			return false;
		}
	}
			
	public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName) 
	{ 
		try{		
			String valueToReturn = "";
					
			switch (cell.getCellType()) {
			// numeric value in MSISDN could be an error
			case HSSFCell.CELL_TYPE_NUMERIC: {
				Double number = cell.getNumericCellValue();
				Integer numberInt = number.intValue();
				valueToReturn = numberInt.toString();
				break;
			}
			case HSSFCell.CELL_TYPE_STRING: {
				HSSFRichTextString richTextString = cell.getRichStringCellValue();
				valueToReturn = richTextString.getString();
			
				break;
			}

			// if the value is neither numeric nor string, show error message
			default: {
				log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + (numberLine+1) + ". Esta linea detuvo la carga de informaci\ufffdn." +
						" Cuando la corrija cargue de nuevo el archivo.");
				break;			
			}
			}
		
			// this covers the possible XES and other characters that were
			// problems.
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");						
	
			return valueToReturn.trim();
		}
		catch(Exception ex)
		{
			log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + (numberLine+1) + ". Esta linea detuvo la carga de informaci\ufffdn." +
					" Cuando la corrija cargue de nuevo el archivo.");			
			return null;
		}
	}
	
	GV55AdminDataBaseMethods modelDBMethods = new GV55AdminDataBaseMethods(appController);
	
	public Integer addDevice(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId, String addRemoteCutoff)
	{
		try
		{			
			//get main tree of the client.			

			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");

			if(clientMainTree == null)
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			
			System.out.println("AQUI 2");
			//insert device in DevicesBASIC table
			Integer newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			if(newId == null)
			{
				return null;
			}
			int deviceId = newId;
			if (setNewDeviceStatus(deviceId, since) == false)
            {
                return null;
            }
			
			if(nick.trim().equals(""))
			{
				nick = newId.toString() + " " + IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			
			//insert services in DevicesBASICServices table
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);
			if(basicServicesTable == false)
			{
				return null;
			}
			//add authorization history
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if(historyTable == false)
			{
				System.out.println("HISTORY TABLE ES NULL");
				return null;				
			}	
			
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			//insert device in the tree of the user
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree == null)
			{
				System.out.println("STORE EN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 4");
			//insert device in the device's model table
			boolean modelTableOK = modelDBMethods.storeGV55DeviceInGV55Table(newId, IMEI, MSISDN, operator);
			if(modelTableOK == false)
			{
				return null;				
			}
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if(generalSyncTableOK == false)
			{
				return null;				
			}
			
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if(specificSyncTableOK == false)
			{				
				return null;
			}
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if(movementAlertTableOk == false)
			{
				return null;				
			}
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if(callConfigTableOk == false)
			{
				return null;				
			}
			
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if(autoAnswerTableOk == false)
			{
				return null;				
			}
			
			int startStopMode = 0;//checar
			int timeToStop = 1;//checar
			int timeToStart = 1;//checar
			int startSpeed = 5;//checar
			int longStopEnabled = 0;//checar
			int longStopTime = 10;//checar
			
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			if(startStopConfigTableOk == false)
			{
				return null;				
			}
			
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(distanceMeterTable == false)
			{
				return null;				
			}			
						
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if(ignitionAlertConfigTableOk == false)
			{
				return null;				
			}
			
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if(motorDisableConfigTableOk == false)
			{
				return null;				
			}
			
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(panicButtonConfigTableOk == false)
			{
				System.out.println("DEBE BORRAR EL ID " + newId);
				return null;				
			}
			
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
			if(speedOk == false)
			{
				return null;				
			}
			
			//TrackingMode 4 es mileage based
			int trackingMode = 4;
			int trackingEnabled = 0;
			int trackingSendInterval = 90;
			int mileage = 500;
			int discardNoFix = 1;
			int periodEnable = 0;
			//Periodic Value is not used
			int IGFReportInterval = 3600;			
			
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval, mileage, discardNoFix, periodEnable, IGFReportInterval);
			if(trackingOk == false)
			{
				return null;				
			}
			
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
			if(harshDrivingOk == false)
			{
				return null;				
			}
			
			
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
			if(crashDetectionOk == false)
			{
				return null;				
			}
			
			
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if(emergencyContactsOK == false)
			{
				return null;				
			}
			
			
			if(addRemoteCutoff.equals("1"))
			{
				int remoteCutOffServiceId = 11;
				System.out.println("AGREGANDO APAGADO REMOTO");
				Integer remoteCutOff = modelDBMethods.addServiceToDevice(deviceId, remoteCutOffServiceId);
				if(remoteCutOff == null)
				{
					return null;
				}
			}
			
			
			boolean vehicleDataTableOk = this.appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(vehicleDataTableOk == false)
			{
			    return null;
			}
			
			return newId;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
	
	
	public boolean  insertDeviceInHarshDrivingTable(int deviceId)
	{
		try
		{
			int enabled = 0;
			int mode = 2;
			int highSpeed = 100;
			int deltaVHB = 0;
			int deltaVHA = 0;
			int mediumSpeed = 60;
			int deltaVMB = 0;
			int deltaVMA = 0;
			int deltaVLB = 0;
			int deltaVLA = 0;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			
			int turnAndBreakThreshold = 40;
			int turnAndBreakDuration = 60;
			int accelerateThreshold = 30;
			int accelerateDuration = 65;
			
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode,highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);
		}
		catch(Exception ex)
		{
			return false;
		}
		
		
	}
	
	
	public boolean insertDeviceInCrashDetectionTable(int deviceId)
	{
		try
		{
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity , outputId, outputStatus, duration, toggleTimes);
		}
		catch(Exception ex)
		{
			return false;
		}
		
		
		
	}
	
	
	public boolean setNewDeviceStatus(int deviceId, long time)
    {
		try
		{
			Date date = new Date(time);
			String timeTextUTC = date.toString();
		    // insertin the new device in the latests table
		    String locationComments = "";
		    int locationId = 1;
		    boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
		    if (deviceLocationTable == false)
		    {
		        return false;
		    }
		
		    // insertin the new device in the records table
		    boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
		    if (deviceLocationHistoryTable == false)
		    {
		        return false;
		    }
		    return true;
		}
		catch(Exception ex)
		{
			return false;
		}
    }

}
