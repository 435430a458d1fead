package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.TreeGroup;

import evrenia.GV75WAdminDataBaseMethods;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class USALoadGV75WFromFile 
{
	public static void main(String[]args)
	{
		try 
		{
			USALoadGV75WFromFile load = new USALoadGV75WFromFile();
			load.readAndLoadDevices("GV75WNewDevicesUpload.xls");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	ClientsAndDevicesController appController = new ClientsAndDevicesController();
	
	public boolean readAndLoadDevices(String fileName) 
	{
		boolean commit = false;
		try
		{
			boolean connected = appController.dataBaseController.conectar( "com.mysql.jdbc.Driver", 
			"jdbc:mysql://203.0.113.10/locator","DB_USER", "DB_PASSWORD");
			if(!connected)
			{
				return false;
			}
			appController.dataBaseController.setAutoCommit(false);
			int customerId = 134;
			int model = 22;
			int operator = 0;
			Integer currentDistributionGroup = appController.dataBaseController.getCurrentDistributionGroup(model);
			int planId = 48;
			int adminUserId = 5;
			AdminUserInfo userInfo = appController.dataBaseController.getAdminUser(adminUserId);
			String nick = "";
			String color = "33FF00";
			int authorized = 1;
			long since = System.currentTimeMillis();
			int serviceId = 0;
			
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem( fileInputStream );
			HSSFWorkbook workBook = new HSSFWorkbook( fsFileSystem );
			HSSFSheet hssfSheet = workBook.getSheetAt( 0 );
			for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) 
			{
				boolean ok = analyzeAndInsertDevice(hssfSheet,i,customerId,model,operator,nick,color,authorized,currentDistributionGroup,since,planId,userInfo,serviceId);
				System.out.println(ok);
				if(!ok)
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
			if(commit)
			{
				try 
				{
					appController.dataBaseController.commit();					
				}
				catch(Exception e)
				{
					e.printStackTrace();
					return false;
				}
			}
			else
			{
				try
				{
					appController.dataBaseController.rollBack();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			appController.dataBaseController.desconectar();
		}
	}
 
	public boolean analyzeAndInsertDevice(HSSFSheet hssfSheet,int i,int customerId,int model,int operator,String nick,String color,int authorized,int messageDistributor,long since,int planId,AdminUserInfo userInfo,int serviceId)
	{
		try 
		{
			//***** Get the row of the sheet *****//	
			HSSFRow row = hssfSheet.getRow( i );
			
			//IMEI
			HSSFCell IMEICell = row.getCell( 1 );
			IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String IMEI = getCellType(IMEICell, null, i,"IMEI");
			
			//IMEI debe existir
			if(IMEI == null || IMEI.compareTo("")==0)
			{
				System.out.println("error in line "+i+" IMEI "+IMEI);
				return false;
			}
			
			//IMEI debe ser numero
			long IMEIInt = 0;
			try
			{
				IMEIInt = Long.parseLong(IMEI);
			}
			catch(Exception e)
			{
				System.out.println("error in line "+i+" IMEI"+IMEI);
				return false;
			}
			
			//CHIP
			HSSFCell SIMCardCell = row.getCell( 0 );
			SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String SIMCard = getCellType(SIMCardCell, null, i,"SIMCard");
			
			//CHIP no debe ser vacio
			if(SIMCard == null || SIMCard.compareTo("")==0)
			{
				System.out.println("error in line "+i+" SIMCard"+SIMCard);
				return false;
			}
			
			//Current time as UTC text
			DateHandler dateHandler = new DateHandler();
			Long actualMillis = System.currentTimeMillis();
			String timeTextUS = dateHandler.getTimeText(actualMillis,"UTC");
			
			//model ID
			String subModel = "GV75W";
			
			System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t");
			Integer deviceId = addGV75WDevice(customerId, model, subModel, SIMCard, operator, nick, color, authorized, messageDistributor, IMEI, since,planId, userInfo,serviceId);
			System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t"+deviceId);
			if(deviceId != null)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}
        
	/**
	 * Receives a row cell and returns the value of that cell;
	 * 
	 * @param cell cell from the EXCEL table
	 * @param log for appending errors
	 * @param numberLine the number of the row inside the EXCEL table
	 * @param cellName the name of the analized cell 
	 *          
	 * @return the value of the cell or null if all the process went wrong.
	 */
	
	public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName) 
	{
		try
		{
			String valueToReturn = "";
			switch ( cell.getCellType() )
			{		    
			    // 0
			    case HSSFCell.CELL_TYPE_NUMERIC:
			    	Double number = cell.getNumericCellValue();
			    	Integer numberInt = number.intValue();
			    	valueToReturn = numberInt.toString(); 
			        break;
			        
			    // 1  
			    case HSSFCell.CELL_TYPE_STRING:
			    	HSSFRichTextString richTextString = cell.getRichStringCellValue();
			    	valueToReturn = richTextString.getString();
			    	break;
			    	
				default:
					log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine + 1 + 
						    	". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
					break;
			}
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			return valueToReturn.trim();
		}
		catch(Exception e)
		{
			log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine + 1 + 
			    	". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
			return null;
		}
	}
	
	public Integer addGV75WDevice(
			int customerId, 
			int model, 
			String subModel, 
			String MSISDN, 
			int operator, 
			String nick, 
			String color, 
			int authorized, 
			int messageDistributor, 
			String IMEI,
			long since, 
			int planId, 
			AdminUserInfo adminUserInfo,
			int serviceId)  
	{
		try 
		{
			//Sends the adminControler's connection to ModelID's Controller.
			GV75WAdminDataBaseMethods modelDBMethods = new GV75WAdminDataBaseMethods(appController);

			//Validates that the customer has a basic group in his tree.
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if(clientMainTree == null)
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			Integer newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, 
					messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			if(newId == null)
			{
				return null;
			}
			int deviceId = newId;
			//*;**********************   SET LAST USERS AND LOCATIONS  **************************************************
			//Update in the status table
			if(!setNewDeviceStatus(deviceId, since))
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			if(nick.trim().equals(""))
			{
				nick = newId +" "+ IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}

			//*_-- STORE THE DEVICE IN THE BASIC SERVICES TABLE
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
			if(!basicServicesTable)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//Record the authorization status change
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "",since);
			if(!historyTable)
			{	
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			//_** STORES THE DEVICE AS A NEW GROUP WITHIN THE CUSTOMER STRUCTURAL TREE
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree == null)
			{
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			System.out.println("AQUI 4");
			
			//********************** STORE THE DEEVICE INFORMATION IN THE MODEL TABLE
			boolean modelTableOK = modelDBMethods.storeGV75WDeviceInGV75WTable(newId, IMEI, MSISDN, operator);
			if(!modelTableOK )
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE DEEVICE IN GENERAL SYNC TABLES
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if(!generalSyncTableOK )
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE DEEVICE IN SPECIFIC SYNC TABLES
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if(!specificSyncTableOK )
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE MOVEMENT ALERT CONFIGURATION IN THE MODEL TABLE
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId,enabled,distance,on_alarm_action);
			if(!movementAlertTableOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//********************** STORE THE CALLER CONFIG IN THE MODEL TABLE
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId,enabled,phoneToCall);
			if(!callConfigTableOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE AUTOANSWER CALL CONFIG IN THE MODEL TABLE
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId,enabled,phones,numberOfRings);
			if(!autoAnswerTableOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE START STOP CONFIG IN THE MODEL TABLE
			int startStopMode = 0;
			int timeToStop = 60;
			int timeToStart = 5;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId,startStopMode,timeToStop,timeToStart,startSpeed,longStopEnabled,longStopTime);
			if(!startStopConfigTableOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE DISTANCE METER IN THE MODEL TABLE
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(!distanceMeterTable)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE IGNITION ALERT CONFIGURATION IN THE MODEL TABLE
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId,enabled);
			if(!ignitionAlertConfigTableOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE MOTOR DISABLER CONFIGURATION IN THE MODEL TABLE
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId,motorEnabled );
			if(!motorDisableConfigTableOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE PANIC abutton CaLL CONFIGURATION IN THE MODEL TABLE
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk)
			{	
				System.out.println("DEBE BORRAR EL ID "+newId);
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE SPEED ALERT CONFIGURATION IN THE MODEL TABLE
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId,enabled,speedMode,minSpeed,maxSpeed,validity,speedSendInterval,maxSpeed,units);
			if(!speedOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE TRACKING CONFIGURATION IN THE MODEL TABLE
			int trackingMode = 4;
			int trackingEnabled = 1;
			int trackingSendInterval = 90;
			int mileage = 500;
			int discardNoFix = 1;
			int periodEnable = 0;
			int IGFReportInterval = 3600;
			int cornerReport = 60;
			
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId,trackingMode,trackingSendInterval,mileage,discardNoFix,periodEnable,IGFReportInterval,cornerReport);
			if(!trackingOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			//********************** STORE THE BASIC CONFIGURATION IN THE MODEL TABLE
			int ignitionByMotion = 0;
			int gtinfInterval = 100;
			boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId, gtinfInterval, ignitionByMotion);
			if(!basicConfigOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE HARSH DRIVING CONFIGURATION IN THE MODEL TABLE
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId, modelDBMethods);
			if(!harshDrivingOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************** STORE THE CRASH DETECTION CONFIGURATION IN THE MODEL TABLE
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId, modelDBMethods);
			if( !crashDetectionOk)
			{	
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//********************* STORE THE EMERGENCY CONTACTS **************************************************
			boolean  emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if(!emergencyContactsOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//*******************STORE THE VEHICLE DATA
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(!vehicleDataTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			return newId;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean insertDeviceInHarshDrivingTable(int deviceId,GV75WAdminDataBaseMethods modelDBMethods)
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
			int turnAndBreakThreshold = 50;
			int turnAndBreakDuration = 60;
			int accelerateThreshold = 40;
			int accelerateDuration = 65;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public boolean insertDeviceInCrashDetectionTable(int deviceId,GV75WAdminDataBaseMethods modelDBMethods)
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
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity, outputId, outputStatus, duration, toggleTimes);
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Stores the initial location of a new device and its location record.
	 * 
	 * @param deviceId id of the new device
	 * @param time time of the record in milliseconds
	 * @return true if both tables were updated
	 */
	public boolean setNewDeviceStatus(int deviceId,long time)  
	{
		try
		{
			Date date = new Date(time);
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if(!deviceLocationTable)
			{
				return false;
			}
			
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if(deviceLocationHistoryTable)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}

}
