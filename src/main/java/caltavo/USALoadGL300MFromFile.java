package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.TreeGroup;

import braririo.GL300MAdminDataBaseMethods;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class USALoadGL300MFromFile{
	
	public static void main(String args[]){
		try{
			USALoadGL300MFromFile load = new USALoadGL300MFromFile();
			load.readAndLoadDevices("USAGL300MNewDevicesUpload.xls");
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	ClientsAndDevicesController appController = new ClientsAndDevicesController();
	
	public boolean readAndLoadDevices(String fileName){
		boolean commit = false;
		try{
			//DB connection
			boolean connected = false;
			connected = appController.dataBaseController.conectar ("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");
			if (!connected){
				return false;
			}
			appController.dataBaseController.setAutoCommit(false);
	
			// Input Data
			int customerId = 134;
			int model = 23;
			int operator = 0;
			Integer currentDistributionGroup = appController.dataBaseController.getCurrentDistributionGroup( model );
			int planId = 50;
			int adminUserId = 5;
			AdminUserInfo userInfo = appController.dataBaseController.getAdminUser(adminUserId);
			String nick = "";
			String color = "33FF00";
			int authorized = 1;
			long since = System.currentTimeMillis();
			int serviceId = 0;

			FileInputStream fileInputStream = new FileInputStream( fileName );
			POIFSFileSystem fsFileSystem = new POIFSFileSystem( fileInputStream );
			HSSFWorkbook workBook = new HSSFWorkbook( fsFileSystem );
		
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			
			for (int i=1; i<=hssfSheet.getLastRowNum(); i++){
				boolean ok = analyzeAndInsertDevice (hssfSheet, i, customerId, model, operator, nick, color,
		    			  authorized,  currentDistributionGroup, since, planId, userInfo, serviceId);
				System.out.println(ok);
				if (!ok){
					commit = false;
					return false;
				}
			}
			commit = true;
			return true;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		} finally{
			if (commit){
				try{
					appController.dataBaseController.commit();
				} catch (Exception e){
					e.printStackTrace();
					return false;
				}
			}
			else{
				try{
					appController.dataBaseController.rollBack();
				} catch(Exception e){
					e.printStackTrace();
				}
			}
			appController.dataBaseController.desconectar();
		}
	}
	
	public boolean analyzeAndInsertDevice (HSSFSheet hssfSheet, int i, int customerId, int model, int operator, String nick, String color,
							  int authorized, int messageDistributor, long since, int planId, AdminUserInfo userInfo, int serviceId){
		try {
				HSSFRow row =  hssfSheet.getRow(i);
				
				HSSFCell IMEICell = row.getCell(1);
				IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);
				String IMEI = this.getCellType(IMEICell, null, i, "IMEI");
				
				if (IMEI == null || IMEI.compareTo("") == 0){
					System.out.println("error in line "+ i + " IMEI " + IMEI);
					return false;
				}
				
				long IMEIInt = 0;
				try{
					IMEIInt = Long.parseLong(IMEI);
				}catch (Exception e){
					System.out.println("error in line "+ i + " IMEI" + IMEI);
					return false;
				}
				
				HSSFCell SIMCardCell = row.getCell(0);
				SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);
				String SIMCard = this.getCellType(SIMCardCell, null, i, "SIMCard");
				
				if (SIMCard == null || SIMCard.compareTo("") == 0){
					System.out.println("error in line "+ i + " SIMCard" + SIMCard);
					return false;
				}
				
				DateHandler dateHandler = new DateHandler();
				Long actualMillis = System.currentTimeMillis();
				dateHandler.getTimeText(actualMillis, "UTC");
				String subModel = "GL300MG";
				
				System.out.println(i + "\t"+ IMEI + "\t" + SIMCard + "\t");
				Integer deviceId = this.addGL300MDevice(customerId, model, subModel, SIMCard, operator, nick, color,
															authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);
				System.out.println(i + "\t"+ IMEI +"\t" + SIMCard + "\t" + deviceId);
				if (deviceId != null)
					return true;
				else
					return false;
		}catch (Exception e){
			return false;
		}
	}
	
	public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName) {
		try {
			String valueToReturn ="";
			switch (cell.getCellType()) {
			    case HSSFCell.CELL_TYPE_NUMERIC:
			    	Double number = cell.getNumericCellValue();
			    	Integer numberInt = number.intValue();
			    	valueToReturn = numberInt.toString();
			    	break;
			    case HSSFCell.CELL_TYPE_STRING:
			    	HSSFRichTextString richTextString = cell.getRichStringCellValue();
			    	valueToReturn = richTextString.getString();                    
			    	break;
			    default:
			    	log.append ("Por favor verifique el valor de la celda "+ cellName +" en la linea numero "+ (numberLine+1) +". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo." );
			    	break;
			 }
			 valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			 valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			 return valueToReturn.trim();
		} catch (Exception e) {
							
			log.append ("Por favor verifique el valor de la celda "+ cellName +" en la linea numero "+ (numberLine+1) +". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo." );
			return null;	
		}
	}
	
	public Integer addGL300MDevice(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color,
			  int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId){
		try{
			GL300MAdminDataBaseMethods modelDBMethods = new GL300MAdminDataBaseMethods(appController);

			//1. Store data in Devices tables
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null){
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			Integer newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor,  "IMEI", IMEI, since,planId,serviceId);
			if (newId == null) return null;
			int deviceId = newId;
			if (!setNewDeviceStatus(deviceId, since)) return null;
			if (nick.trim().equals("")){
				nick = newId.toString() +" "+ IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}		
	
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
			if(basicServicesTable == false){
				System.out.println("BASIC SERVICES TABLE ES NULL");
				return null;
			}
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if(historyTable == false){
				System.out.println("HISTORY TABLE ES NULL");
				return null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " +clientMainTree.elementId);
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree == null){
				System.out.println("STORE EN TREE ES NULL");
				return null;
			}
			
			//2. Store data in specific tables
			boolean modelTableOK = modelDBMethods.storeGL300MDeviceInGL300MTable(newId, IMEI, MSISDN, operator);
			if (!modelTableOK) return null;
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (!generalSyncTableOK) return null;
			boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (!specificSyncTableOK) return null;
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if (!movementAlertTableOk) return null;
			String phoneToCall = "";
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk) return null;
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if (!autoAnswerTableOk) return null;
			int startStopMode = 0;
			int timeToStop = 1;
			int timeToStart = 1;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			if (!startStopConfigTableOk) return null;
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable) return null;
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (!ignitionAlertConfigTableOk) return null;
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (!motorDisableConfigTableOk) return null;
			boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " +panicButtonConfigTableOk);
			if (!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID "+newId); return null;
			}
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 15;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
			if (!speedOk) return null;
			int trackingMode = 1;
			int trackingEnabled = 1;
			int trackingCheckInterval = 80;
			int trackingSendInterval = 80;
			int ignitionCheckInterval = 80;
			int ignitionSendInterval = 80;
			int discardNoFix = 1;
			int suspendFRIOnRest = 0;
			int reportNonMovement = 1;
			int reportMovement = 1;
			int changeFixOnRest = 1;
			int nonMovementDuration = 8;
			int movementDuration = 3;
			int movementThreshold = 2;
			int restFixInterval = 43200;
			int restSendInterval = 43200;
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval, trackingCheckInterval, ignitionSendInterval, ignitionCheckInterval, discardNoFix, suspendFRIOnRest, reportNonMovement,reportMovement, changeFixOnRest, nonMovementDuration, movementDuration, movementThreshold, restFixInterval, restSendInterval);
			if (!trackingOk) return null;
			int gtinfInterval = 43200;
			int ledBehavior = 0;
			int fixDelay = 5;
			boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable(deviceId, gtinfInterval, ledBehavior, fixDelay);
			if (!basicConfigOk) return null;
			String profileName = "";
			long now = System.currentTimeMillis();
			DateHandler dateHandler = new DateHandler();
			String dateText = dateHandler.getTimeText(now, "GMT");
			boolean profileTableOK = modelDBMethods.storeATDeviceInProfile(newId, profileName, now, dateText);
			if (!profileTableOK) return null;
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK) return null;	
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(vehicleDataTableOk) return newId;
			else return null;
		}
		catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	public boolean setNewDeviceStatus(int deviceId , long time){
		try{
			Date date = new Date(time);
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;

			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable ( deviceId, locationId, locationComments, time, timeTextUTC );
			if (!deviceLocationTable ) return false;
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord ( deviceId, locationId, locationComments, time, timeTextUTC );
			if (deviceLocationHistoryTable) return true;
			else return false;
		}
		catch (Exception e){
			return false;
		}
	}

}
