package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.TreeGroup;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import renvozo.fm1120_admin.FM1120AdminDataBaseMethods;

public class MEXLoad_FM1120FromFile {

	public static void main(String[] args) {
		try {
			MEXLoad_FM1120FromFile load = new MEXLoad_FM1120FromFile();
			load.readAndLoadDevices("MEXLoad_FM1120NewDevicesUpload.xls");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ClientsAndDevicesController appController = new ClientsAndDevicesController();

	// Metodos que leen el archivo y carga todos los nuevos dispositivos
	// Si alguno falla se hace rollback y no se realiza ningun cambio
	public boolean readAndLoadDevices(String fileName) {
		boolean commit=false;
		try {
			boolean connected = appController.dataBaseController.conectar(
					"com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator",
					"DB_USER", "DB_PASSWORD");
			if (!connected) {
				return false;
			}
			System.out.println("AQUI CONECTADO A ");
			appController.dataBaseController.setAutoCommit(false);

			int customerId = 67;
			int model = 20;
			int operator = 0;
			Integer currentDistributionGroup = appController.dataBaseController
					.getCurrentDistributionGroup(model);

			int planType = 42;

			int adminUserId = 2;
			AdminUserInfo userInfo = appController.dataBaseController
					.getAdminUser(adminUserId);

			String nick = "";
			String color = "33FF00";
			int authorized = 1;
			long since = System.currentTimeMillis();

			int serviceId=0;
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) {
				boolean ok=analyzeAndInsertDevice(hssfSheet, i, customerId, model,
						operator, nick, color, authorized,
						currentDistributionGroup, since, 
						planType, userInfo, serviceId);
			System.out.println(ok);
			if(!ok)
			{
				commit=false;
				return false;
			}
			}
			commit=true;
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(commit)
			{
				try {
					appController.dataBaseController.commit();
				} catch (Exception e2) {
					e2.printStackTrace();
					return false;
				}
			}
			else
			{
				try {
					appController.dataBaseController.rollBack();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			
			appController.dataBaseController.desconectar();

		}
	}

	public boolean analyzeAndInsertDevice(HSSFSheet hssfSheet, int i,
			int customerId, int model, int operator, 
			String nick, String color, int authorized,
			int messageDistributor, long since, int planId,
			AdminUserInfo userInfo, int serviceId) {
		try {
			HSSFRow row = hssfSheet.getRow(i);
			HSSFCell IMEICell = row.getCell(0);
			IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String IMEI = getCellType(IMEICell, null, i, "IMEI");
			if (IMEI == null || IMEI.compareTo("") == 0) {
				System.out.println("error in line " + i + " IMEI " + IMEI);
				return false;
			}
			long IMEIInt = 0;
			try {
				IMEIInt = Long.parseLong(IMEI);
			} catch (Exception e) {
				System.out.println("error in line " + i + " IMEI" + IMEI);
				return false;
			}

			HSSFCell SIMCardCell = row.getCell(1);
			SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String SIMCard = getCellType(SIMCardCell, null, i, "SIMCard");
			if (SIMCard == null || SIMCard.compareTo("") == 0) {
				System.out.println("error in line " + i + " SIMCard" + SIMCard);
				return false;
			}
			
			HSSFCell remoteCutOffCell = row.getCell(3);
			remoteCutOffCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String remoteCutOff = getCellType(remoteCutOffCell, null, i, "remoteCutOff");
			if (remoteCutOff == null || remoteCutOff.compareTo("") == 0) {
				System.out.println("error in line " + i + " remoteCutOff" + remoteCutOff);
				return false;
			}
			
			DateHandler dateHandler = new DateHandler();

			Long actualMillis = System.currentTimeMillis();
			dateHandler.getTimeText(actualMillis, "UTC");
			String subModel="FMB920";
			System.out.println(i + "\t" + IMEI  + "\t" + SIMCard + "\t"
					);

			Integer deviceId = addDevice(customerId, model, subModel, 
					SIMCard,
					operator, nick, color, authorized, messageDistributor,
					IMEI, since, planId, userInfo, serviceId, remoteCutOff);
			System.out.println(i + "\t" + IMEI + "\t" + SIMCard + "\t" + deviceId);
			if(deviceId!=null)
			{
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	
	public String getCellType(HSSFCell cell, StringBuffer log,
			Integer numberLine, String cellName) {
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
				log.append("Por favor verifique el valor de la celda "
						+ cellName + " en la linea numero "
						+ numberLine
						+ 1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la " +
								"corrija cargue de nuevo el archivo.");
				break;
			}
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");

			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			return valueToReturn.trim();
		} catch (Exception e) {
			log.append("Por favor verifique el valor de la celda " + cellName
					+ " en la linea numero " + numberLine + 1+
					". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");

			return null;
		}
	}

	
	FM1120AdminDataBaseMethods modelDBMethods = new FM1120AdminDataBaseMethods(
			appController);

	public Integer addDevice(int customerId, int model,
			String subModel,String MSISDN, int operator, String nick, String color,
			int authorized, int messageDistributor, String IMEI, long since,
			int planId, AdminUserInfo adminUserInfo, int serviceId, String addRemoteCutoff) {
		try {
			TreeGroup clientMainTree = appController.dataBaseController
					.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");

			Integer newId = appController.dataBaseController
					.storeDeviceInDevicesBASICTable(customerId, model,subModel,
							nick, color, authorized, messageDistributor,
							"IMEI", IMEI, since, planId, serviceId);
			if (newId == null) {
				return null;
			}

			int deviceId = newId;

			if (!setNewDeviceStatus(deviceId, since)) {
				return null;
			}
			if (nick.trim().equals("")) {
				nick = newId.toString() + " " + IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(
						newId, nick, color);
			}
			boolean basicServicesTable = appController.dataBaseController
					.storeDeviceInDevicesBASICServices(newId, 0);
			if (!basicServicesTable) {
				return null;
			}
			boolean historyTable = appController.dataBaseController
					.storeAuthorizationStatusChange(newId, "new_device",
							authorized, "admin_user", adminUserInfo.userId, "",
							since);
			if (!historyTable) {
				System.out.println("HISTORY TABLE ES NULL");
				return null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			Integer storeInUserTree = appController.dataBaseController
					.storeNewGroupInTree(clientMainTree.elementId, "device",
							customerId, "", newId);
			System.out.println("AQUI 3");

			if (storeInUserTree == null) {
				System.out.println("STORE EN TREE ES NULL");
				return null;
			}

			System.out.println("AQUI 4");

			boolean modelTableOK = modelDBMethods.storeFM1120DeviceInFM1120Table(
					newId, IMEI,MSISDN, operator);
			if (!modelTableOK) {
				return null;
			}

			boolean generalSyncTableOK = appController.dataBaseController
					.storeNewDeviceInGeneralSyncTable(newId);
			if (!generalSyncTableOK) {
				return null;
			}

			boolean specificSyncTableOK = modelDBMethods
					.storeDeviceInSpecificSyncTable(newId);
			if (!specificSyncTableOK) {
				return null;
			}

			int enabled = 0;
			int ignitionDetectionEnabled = 1;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = modelDBMethods
					.storeDeviceInMovementAlarmTable(newId, enabled, distance,
							on_alarm_action);
			if (!movementAlertTableOk) {
				return null;
			}

			String phoneToCall = "";

			boolean callConfigTableOk = modelDBMethods
					.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk) {
				return null;
			}

			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods
					.storeDeviceInAutoAnswerCallConfigTable(newId, enabled,
							phones, numberOfRings);
			if (!autoAnswerTableOk) {
				return null;
			}

			int startStopMode = 3;
			int drive_motion_end_speed = 4;
			int drive_motion_end_speed_debounce = 90;
			int drive_motion_start_speed = 7;
			int drive_motion_start_speed_debounce = 10;
			int drive_motion_start_distance = 50;
			int drive_motion_trigger = 1;
			int drive_trip_trigger = 1;
			boolean startStopConfigTableOk = modelDBMethods
					.storeDeviceInStartStopTable(newId, startStopMode,
							drive_motion_end_speed,
							drive_motion_end_speed_debounce,
							drive_motion_start_speed,
							drive_motion_start_speed_debounce,
							drive_motion_start_distance, drive_motion_trigger,
							drive_trip_trigger);
			if (!startStopConfigTableOk) {
				return null;
			}

			boolean distanceMeterTable = modelDBMethods
					.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable) {
				return null;
			}

			boolean ignitionAlertConfigTableOk = modelDBMethods
					.storeDeviceInIgnitionConfigTable(newId,
							ignitionDetectionEnabled);
			if (!ignitionAlertConfigTableOk) {
				return null;
			}

			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods
					.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (!motorDisableConfigTableOk) {
				return null;
			}

			boolean panicButtonConfigTableOk = modelDBMethods
					.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "
					+ panicButtonConfigTableOk);
			if (!panicButtonConfigTableOk) {
				System.out.println("DEBE BORRAR EL ID " + newId);
				return null;
			}

			int speedMode = 1;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, 
					validity, speedSendInterval, maxSpeed, units);
			if(!speedOk){
				return null;
			}

			int trackingEnabled = 1;
			int moving_min_period = 90;
			int moving_min_distance = 500;
			int moving_min_angle = 60;
			int moving_min_speed = 0;
			int moving_min_speed_source = 0;
			int moving_min_saved_records = 1;
			int moving_send_period =  30;
			int stop_min_period =  300;
			int stop_min_saved_records =1 ;
			int stop_send_period  = 60;
			boolean trackingOk =  modelDBMethods.storeDeviceInTrackingTable
					(newId, trackingEnabled, moving_min_period, moving_min_distance, moving_min_angle, moving_min_speed,
							moving_min_speed_source, moving_min_saved_records, moving_send_period, stop_min_period, stop_min_saved_records,
							stop_send_period);
			if(!trackingOk){
				return null;
			}
			
			Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 2, 0, "SOS", 1, 0);
			if(buttonDigitalInput == null) {
				return null;
			}
			
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
			if(!harshDrivingOk){
				return null;
			}
			
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
			if(!crashDetectionOk){
				return null;
			}
			
			boolean emergencyContactsOK = appController.dataBaseController
					.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK) {
				return null;
			}
			//This is for vehicle data
			boolean vehicleDataTableOk = appController.dataBaseController
					.storeNewDeviceVehicleDate(newId);
			if (!vehicleDataTableOk) {
				return null;
			}else
				return newId;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean insertDeviceInHarshDrivingTable(int deviceId) {
		try {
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
			int turnAndBreakThreshold = 30;
			int turnAndBreakDuration = 50;
			int accelerateThreshold = 20;
			int accelerateDuration = 65;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(
					deviceId, enabled, mode, highSpeed, 
					deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA,
					outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold,
					turnAndBreakDuration, accelerateThreshold, accelerateDuration);
		} catch (Exception e) {
			return false;
		}
	}
	
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		try {
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity, outputId, outputStatus, 
					duration, toggleTimes);
		}catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Stores an initial location for the new device and its first location history record.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		try {
			Date date = new Date(time);
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			boolean deviceLocationTable = appController.dataBaseController
					.insertNewDeviceInDeviceLocationTable(deviceId, locationId, 
							locationComments, time, timeTextUTC);
			if (!deviceLocationTable) {
				return false;
			}
			boolean deviceLocationHistoryTable = appController.dataBaseController
					.storeDeviceLocationRecord(deviceId, locationId, 
							locationComments, time, timeTextUTC);
			if (!deviceLocationHistoryTable) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
}
