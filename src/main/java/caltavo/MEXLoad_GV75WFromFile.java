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

public class MEXLoad_GV75WFromFile
{
	public static void main(String args[])
	{
    	try
    	{	
    		MEXLoad_GV75WFromFile load = new MEXLoad_GV75WFromFile();
    		load.readAndLoadDevices("MEXLoad_GV75WNewDevicesUpload.xls");
    	} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	ClientsAndDevicesController appController = new ClientsAndDevicesController();

	public boolean readAndLoadDevices(String fileName)
	{
		boolean commit=false;	

		try
		{
			boolean connected = appController.dataBaseController.conectar("com.mysql.jdbc.Driver","jdbc:mysql://203.0.113.10/locator","DB_USER","DB_PASSWORD");

			if(!connected)
				return false;

			appController.dataBaseController.setAutoCommit(false);

			//*********************DATOS COMUNES A TODOS LOS EQUIPOS*******************************//

			// Dato para el cliente
			int customerId = 67;

			// Modelo del equipo
			int model = 22;
			
			// Dato para la linea de celular
			int operator = 0;
			
			// Definir el grupo al cual se ponen los equipos nuevos
			Integer currentDistributionGroup = appController.dataBaseController.getCurrentDistributionGroup(model);
			
			// Plan
			int planId = 44;
		
			// Dato para automatizar la trazabilidad. Es el admin user
			int adminUserId = 2;
			AdminUserInfo userInfo = appController.dataBaseController.getAdminUser(adminUserId);
			
			// Nick y color para la plataforma
			String nick = "";
			String color = "33FF00";
			
			// Dato para indicar que el equipo esta autorizado
			int authorized = 1;
			
			// Timestamp para la transaccion
			long since = System.currentTimeMillis();
			
			// Servicio
			int serviceId = 0;
			
			
			// Leer el archivo
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem );
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			
			for(int i=1;i<=hssfSheet.getLastRowNum();i++)
			{
				boolean ok = analyzeAndInsertDevice(hssfSheet,i,customerId,model,operator,nick,color,authorized,currentDistributionGroup,since,planId,userInfo,serviceId);
				
				System.out.println(ok);
				
				if(!ok)
				{
					commit=false;
					return false;
				}
			}

			commit=true;
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			// COMMIT LA TRANSACCION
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
			HSSFRow row = hssfSheet.getRow(i);
			
			// IMEI
			HSSFCell IMEICell = row.getCell(0);
			IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);			
			// Obtener el valor
			String IMEI = getCellType(IMEICell,null,i,"IMEI");
			if(IMEI==null || IMEI.compareTo("")==0)
			{
				System.out.println("error in line "+i+" IMEI "+IMEI);
				return false;
			}
						
			// Debe ser numero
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
			


			// SIMCard
			HSSFCell SIMCardCell = row.getCell(1);
			SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);			
			// Obtener el valor
			String SIMCard = getCellType(SIMCardCell,null,i,"SIMCard");
			if(SIMCard==null || SIMCard.compareTo("")==0)
			{
				System.out.println("error in line "+i+" SIMCard"+SIMCard);
				return false;
			}


			DateHandler dateHandler = new DateHandler();
			Long actualMillis = System.currentTimeMillis();
			dateHandler.getTimeText(actualMillis, "UTC");
			
			String subModel = "GV75W";
				
			System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t");
							
			Integer deviceId = addGV75WDevice(customerId,model,subModel,SIMCard,operator,nick,color,authorized,messageDistributor,IMEI,since,planId,userInfo,serviceId);

			System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t"+deviceId);
			
			// A null id means the device was not stored
			if(deviceId!=null)
				return true;
			else
				return false;			
		}
		catch(Exception e)
		{
			return false;
		}
	}

	public String getCellType(HSSFCell cell,StringBuffer log,Integer numberLine,String cellName)
	{
		try
		{
			String valueToReturn = "";
			
			// Obtener el valor
			switch (cell.getCellType()) 
			{
				case HSSFCell.CELL_TYPE_STRING:
					HSSFRichTextString richTextString = cell.getRichStringCellValue();
					valueToReturn = richTextString.getString();
					break;
					
				case HSSFCell.CELL_TYPE_NUMERIC:
					Double number = cell.getNumericCellValue();
					Integer numberInt = number.intValue();
					valueToReturn = numberInt.toString();
					break;
				default:
					log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
					break;
			}

			// Borrar caracteres fuera del rango ASCII imprimible
			valueToReturn  = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn  = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			
			return valueToReturn .trim();				
		}
		catch(Exception e)
		{
			log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
			return null;
		}
	}


	public Integer addGV75WDevice(int customerId,int model,String subModel,String MSISDN,int operator,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,AdminUserInfo adminUserInfo,int serviceId)
	{
		try
		{
			GV75WAdminDataBaseMethods modelDBMethods = new GV75WAdminDataBaseMethods(appController);
			
			// Obtener el root del usuario
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			
			if(clientMainTree==null)
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}

			
			System.out.println("AQUI 2");
			
			// ******************************************************************************
			// 1 - INSERT EN DEVICES_BASIC
			// El equipo no esta creado. Se crea ahora
			//***************************************************************************************************
			Integer newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI,since,planId,serviceId);
			if(newId==null) 
				return null;
			// ***********************************************************************************************************
			int deviceId = newId;
			
			// 2 - INSERT EN DEVICE_LOCATION
			// ********************************************************************************************************************************************
			if(!setNewDeviceStatus(deviceId, since))
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ********************************************************************************************************************************************
			
			// Ponerle nombre a la unidad por IMEI
			if(nick.trim().equals(""))
			{
				nick = newId.toString()+" "+IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId,nick,color);
			}
				
			// 3 - INSERT EN DEVICES_BASIC_SERVICES
			// ********************************************************************************************************************************************
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId,0);
			if(!basicServicesTable)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ******************************************************************************************************************************************
			
			// 4 - INSERT EN DEVICES_BASIC-AUTHORIZATION_STATUS
			// *********************************************************************************************************************************************
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId,"new_device",authorized,"admin_user",adminUserInfo.userId,"",since);
            if(!historyTable)
            {
            	System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
            }
            System.out.println("AQUI 22");
            // ************************************************************************************************************************************************
			
			 
          	System.out.println("EL GRUPO ES "+clientMainTree.elementId);
          	
			// 5 - INSERT EN TREE_USERS_DEVICES
			// *********************************************************************************************************************************************
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId,"device",customerId,"",newId);
			// **********************************************************************************************************************************************
			
			System.out.println("AQUI 3");
			
			if(storeInUserTree==null)
			{
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			System.out.println("AQUI 4");
			
			// 10 - INSERTAR EN TABLA DE CADA MODELO
			// ***********************************************************************************************************************************************
			boolean modelTableOK = modelDBMethods.storeGV75WDeviceInGV75WTable(newId, IMEI, MSISDN,operator);
			// ***********************************************************************************************************************************************
			if(!modelTableOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// 11 - INSERT EN DEVICE_GENERAL_SYNC
			// ***********************************************************************************************************************************************
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			// ***********************************************************************************************************************************************
			if(!generalSyncTableOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// 12 - INSERTAR EN TABLA DE SYNC DE CADA MODELO
			// ***********************************************************************************************************************************************
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			// ***********************************************************************************************************************************************
			if(!specificSyncTableOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}			
			
						
			// MOVIMIENTO *****************************************************************************************************************************************
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId,enabled,distance,on_alarm_action);
			if(!movementAlertTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ****************************************************************************************************************************************************

			
			// CALL CONFIG ******************************************************************************************************************************************
			String phoneToCall = "";	// Esto se programa si se quiere
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId,enabled,phoneToCall);
			if(!callConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// *****************************************************************************************************************************************************
			
			
			// AUTO ANSWER ****************************************************************************************************************************************************
			String phones = "";	// Esto se programa si se quiere
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId,enabled,phones,numberOfRings);
			if(!autoAnswerTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ************************************************************************************************************************************************************
			
			
			// START STOP ********************************************************************************************************************************************************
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
			// **********************************************************************************************************************************************************

			
			// DISTANCE METER ****************************************************************************************************************************************************
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(!distanceMeterTable)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ********************************************************************************************************************************************


			// IGNITION ALERT CONFIG ******************************************************************************************************************************************
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId,enabled);
			if(!ignitionAlertConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ********************************************************************************************************************************************************************************
			
			
			// MOTOR ******************************************************************************************
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId,motorEnabled);
			if(!motorDisableConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ********************************************************************************************************
			
			
			// PANIC BUTTON
			// ********************************************************************************************************************************************
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk)
			{
				System.out.println("DEBE BORRAR EL ID "+newId);
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ****************************************************************************************************************************************
			
			
			// SPEED ********************************************************************************************************************************************************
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
			// *******************************************************************************************************************************************************************
			
			
			// TRACKING ************************************************************************************************************************************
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
			// *************************************************************************************************************************



			// BASIC CONFIG *********************************************************************************************************************************
			int ignitionByMotion = 0;
			int gtinfInterval = 60*120;	// Seconds
			boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId,gtinfInterval,ignitionByMotion);
			if(!basicConfigOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// *******************************************************************************************************************************

			
			// Harsh Driving ********************************************************************************************************************************
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId,modelDBMethods);
			if(!harshDrivingOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// **********************************************************************************************************************************************
		

			// Crash Detection ****************************************************************************************************************************
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId,modelDBMethods);
			if(!crashDetectionOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// ********************************************************************************************************************************************
			
			
			// EMERGENCY CONTACTS *************************************************************************************************************************************************
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if(!emergencyContactsOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// *******************************************************************************************************************************************************************


			// Vehicle Date *****************************************************************************************************************************************************
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(!vehicleDataTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// *******************************************************************************************************************************************************************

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
			// Default profile for all harsh driving
			// Main switch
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
			
			// Output
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			
			// Angle
			int turnAndBreakThreshold = 50;
			int turnAndBreakDuration = 60;
			 
			// Acceleration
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
			// Default profile for crash detection
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			
			// Output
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


	public boolean setNewDeviceStatus(int deviceId,long time)
	{
		try
		{
			Date date = new Date(time);
			String timeTextUTC = date.toString();
							
			String locationComments = "";
			int locationId = 1;

			// ********************************************************************************************************************************************
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,locationId,locationComments,time,timeTextUTC);
			if(!deviceLocationTable)
				return false;
			// ********************************************************************************************************************************************
					
			// ****************************************************************************************************************************************************
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId,locationComments,time,timeTextUTC);
			if(!deviceLocationHistoryTable)
				return false;
			// ***************************************************************************************************************************************************
				
			return true;					
		}
		catch(Exception e)
		{
			return false;
		}
	}
}
