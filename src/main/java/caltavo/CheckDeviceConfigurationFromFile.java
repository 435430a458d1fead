package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.DeviceInfo;
import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.SIMCard;

import gpslocator.GPSLocatorDataBaseController;

import java.io.FileInputStream;
import java.util.ArrayList;

import micron.at.ATDBMethods_Results;
import micron.at.ATGTINF;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import queclink_gl300.GL300DBMethods_Results;
import queclink_gl300.GL300GTINF;

import queclink_gl300m.GL300MDBMethods;
import queclink_gl300m.GL300MDBMethods_Results;
import queclink_gl300m.GL300MGTINF;
import queclink_gl300m.GL300MRawData;
import queclink_gl300m.GL300MResultPoint;
import queclink_gl300m.GL300MVersion;

import queclink_gl300w.GL300WDBMethods_Results;
import queclink_gl300w.GL300WGTINF;
import queclink_gl300w.GL300WRawData;
import queclink_gl300w.GL300WResultPoint;

import queclink_gl320m.GL320MDBMethods;
import queclink_gl320m.GL320MDBMethods_Results;
import queclink_gl320m.GL320MGTINF;
import queclink_gl320m.GL320MRawData;
import queclink_gl320m.GL320MResultPoint;
import queclink_gl320m.GL320MVersion;

public class CheckDeviceConfigurationFromFile {

	public static void main(String[] args) {
		try {
			CheckDeviceConfigurationFromFile test = new CheckDeviceConfigurationFromFile();
			test.checkStatus("DevicesToCheck.xls");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ClientsAndDevicesController appController = new ClientsAndDevicesController();
	GPSLocatorDataBaseController locatorDB = new GPSLocatorDataBaseController();

	public boolean checkStatus(String fileName) {
		boolean commit = false;
		FileInputStream fileInputStream = null;
		POIFSFileSystem fsFileSystem = null;
		HSSFWorkbook workBook = null;
		HSSFSheet hssfSheet = null;

		try {

			boolean connected = appController.dataBaseController
					.conectar("com.mysql.jdbc.Driver",
							"jdbc:mysql://203.0.113.10/locator?allowPublicKeyRetrieval=true&useSSL=false",
							"DB_USER", "DB_PASSWORD");
			
			locatorDB.connect("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/locator?allowPublicKeyRetrieval=true&useSSL=false",
					"DB_USER", "DB_PASSWORD");
			
			if (!connected) {
				return false;
			}
			appController.dataBaseController.setAutoCommit(false);
			
			fileInputStream = new FileInputStream(fileName);
			fsFileSystem = new POIFSFileSystem(fileInputStream);
			workBook = new HSSFWorkbook(fsFileSystem);
			hssfSheet = workBook.getSheetAt(0);

			StringBuffer ICCIDLog = new StringBuffer();
			
			String headers = "counter" ;
			headers+=	"\tid";
			headers+=	"\tmodel";
			headers+=	"\timei";
			headers+=	"\tnetwork";
			headers+=	"\tsim card";
			headers+=	"\tGPS time";
			headers+=	"\tlatitude";
			headers+=	"\tlongitude";
			headers+=	"\tGPS battery";
			headers+=	"\tGTINF time";
			headers+=	"\tGTINF battery";
			headers+=	"\tNMR";
			headers+=	"\tFRI";
			headers+=	"\tMotion";
			headers+=	"\tStop";
			headers+=	"\tPlugged";
			headers+=	"\tCharging";
			headers+=	"\tUnplugged";
			headers+=	"\tPower ON";
			headers+=	"\tLow Battery";
			headers+=	"\tHardware";
			headers+=	"\tFirmware";
			headers+=	"\n";
		
			
			ICCIDLog.append(headers);
			for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) {
				
				boolean ok = analyzeDeviceStatus(hssfSheet, i,
						ICCIDLog);
	
				if (!ok) {
					commit = false;
				}

			}
			System.out.println(ICCIDLog.toString());
			
			commit = true;

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {

			if (commit) {
				try {
					appController.dataBaseController.commit();

				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				try {
					appController.dataBaseController.rollBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			appController.dataBaseController.desconectar();
			locatorDB.disconnect();
		}
		return false;
	}

	public boolean analyzeDeviceStatus(HSSFSheet hssfSheet,
			int i, StringBuffer resultLog) {

		HSSFRow hssfRow;
		HSSFCell hssfCell;
		try {
			hssfRow = hssfSheet.getRow(i);

			hssfCell = hssfRow.getCell(0);
			hssfCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String deviceIdString = getCellType(hssfCell, null, i,
					"DEVICEID");

			if (deviceIdString == null || deviceIdString.compareTo("") == 0) {

				System.out.println("error in line " + i
						+ " deviceIdString " + deviceIdString);
				return false;
			}

			int deviceId = 0;

			try {
				deviceId = Integer.parseInt(deviceIdString);
			} catch (Exception e) {
				System.out.println("error in line " + i
						+ " deviceIdString" + deviceIdString);
				return false;
			}

			hssfCell = hssfRow.getCell(1);
			hssfCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String IMEI = getCellType(hssfCell, null, i, "IMEI");

			if (IMEI == null || IMEI.compareTo("") == 0) {

				System.out
						.println("error in line " + i + " IMEI " + IMEI);
				return false;
			}

			long IMEIInt = 0;

			try {
				IMEIInt = Long.parseLong(IMEI);
			} catch (Exception e) {
				System.out.println("error in line " + i + " IMEI" + IMEI);
				return false;
			}

			DateHandler dateHandler = new DateHandler();
			Long now = System.currentTimeMillis();
	
			dateHandler.getTimeText(now, "UTC");
		
			System.out.println("CHECKING:-------> " + i + "\t" + deviceId + "\t" + IMEI + "\t");
			boolean result = checkDevice(i, deviceId, IMEI, resultLog);
			if(result) {
				System.out.println("RESULT:PASS");
			} else {
				System.out.println("RESULT:FAIL");
			}
			System.out.println("END:-------> " + i + "\t" + deviceId + "\t" + IMEI + "\t");

			return true;
		} catch (Exception e) {

		}

		return false;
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
						+ cellName + " en la linea numero " + (numberLine + 1)
						+ ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
				break;
			}
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]","");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]","");

			return valueToReturn.trim();

		} catch (Exception e) {
			log.append("Por favor verifique el valor de la celda " + cellName
					+ " en la linea numero " + (numberLine + 1)
					+ ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
		}
		return null;
	}


	public boolean checkGL300WDevice(DeviceInfo deviceBasicInfo, String ICCID, String IMEI, StringBuffer additionalParams) {


		GL300WDBMethods_Results resultsDB = new GL300WDBMethods_Results();
		DateHandler dateHandler = new DateHandler();
		
		try {

			// last GTINF must have been read within the past 25 hours (minus a 5-minute margin)
			long noGTINFReadCompareTime = System.currentTimeMillis() - 90000000L + 300000L;
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceBasicInfo.messageDistributor);
			
			if(!resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword)) {
				return false;
			}

			GL300WGTINF gtinf = resultsDB.getLastGTINF(deviceBasicInfo.idDevice);
			if (gtinf == null || (gtinf != null && gtinf.serverReadTime < noGTINFReadCompareTime)) {
				System.out.println("NO GTINF FROM " + deviceBasicInfo.idDevice);
				return false;
			}

			gtinf.parseRawData();
			if (gtinf.ICCID.length() != 20 || !gtinf.ICCID.startsWith(ICCID)
					|| ICCID.length() < 19) {
				System.out.println("SIM CARD DOES NOT MATCH. EXPECTED=" + ICCID
						+ " FOUND=" + gtinf.ICCID);
				return false;
			}

			// look back two days
			long compareTimeForGPS = System.currentTimeMillis() - 172800000L;
			GL300WResultPoint resultPoint = resultsDB.getLastKnownExactPosition(deviceBasicInfo.idDevice,compareTimeForGPS);
			GL300WRawData raw = new GL300WRawData();
		
			String textResult = "";
			
			String lastGPSTime = "NO";
			String lastLatitude = "NO";
			String lastLongitude = "NO";
			String locationBattery = "NO";
			String lastGTINFTime = "NO";
			String lastGTINFBattery = "NO";
			String lastMovementTime = "NO MOTION";
			String lastStopTime = "NO STOP";

			int GTNMRCounter = 0;
			int GTFRICounter = 0;
			 ArrayList<GL300WRawData> GTNMRRawData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTNMR");
			 GTNMRCounter = GTNMRRawData.size();		
			 	for(int index = GTNMRRawData.size() -1; index >=0; index--) {	
				 	GL300WRawData auxGTNMR = GTNMRRawData.get(index);
				 	String [] splitGTNMR = auxGTNMR.data.split(","); 				
					String motionInfo = splitGTNMR[5];
					if(motionInfo.equals("01")) {
						lastMovementTime = "YES: " + raw.getTimeText(splitGTNMR[20]);
					}
				}
			 	
			 	for(int index = GTNMRRawData.size() -1; index >=0; index--) {	
				 	GL300WRawData auxGTNMR = GTNMRRawData.get(index);
				 	String [] splitGTNMR = auxGTNMR.data.split(","); 				
					String stopInfo = splitGTNMR[5];
					if(stopInfo.equals("00")) {
						lastStopTime = "YES: " + raw.getTimeText(splitGTNMR[20]);
					}
				}
	
			int powerSupplyCounter = 0;
			int chargingCounter = 0;
			int EPFCounter = 0;
			int PNACounter = 0;
			int BPLCounter = 0;
			int FRICounter = 0;
			
			ArrayList<GL300WRawData> powerSupplyRawData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTINF");
			for(int index = powerSupplyRawData.size() -1; index >=0; index--) {
				 	GL300WRawData auxGTINF = powerSupplyRawData.get(index);	
				 	String [] splitGTINF = auxGTINF.data.split(","); 				
					String externalPowerSupply = splitGTINF[8];
					if(externalPowerSupply.equals("1")) {
						powerSupplyCounter++;
					}		
					String charging = splitGTINF[12];
					if(charging.equals("1")) {
						chargingCounter++;
					}		
			}
			 
			 	ArrayList<GL300WRawData> EPFData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTEPF");
			 	EPFCounter = EPFData.size();	
	
			 	ArrayList<GL300WRawData> PNAData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTPNA");
			 	PNACounter = PNAData.size();	
			 	
			 	ArrayList<GL300WRawData> BPLData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTBPL");
			 	BPLCounter = BPLData.size();	
	
			 	ArrayList<GL300WRawData> FRIData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTFRI");
			 	FRICounter = FRIData.size();	
			
			if (resultPoint != null) {
					lastGPSTime = dateHandler.getTimeText(resultPoint.time, "UTC");
					lastLatitude = resultPoint.latitude.toString();
					lastLongitude = resultPoint.longitude.toString();
					locationBattery = resultPoint.batteryStatus;
			}
			
			if(gtinf != null) {
				lastGTINFTime = raw.getTimeText(gtinf.sendTime);
				lastGTINFBattery = gtinf.battery;
			}
			
			textResult+=	"\t" + lastGPSTime;
			textResult+=	"\t" + lastLatitude;
			textResult+=	"\t" + lastLongitude;
			textResult+=	"\t" + locationBattery;
			textResult+=	"\t" + lastGTINFTime;
			textResult+=	"\t" + lastGTINFBattery;
			textResult+=	"\t" + GTNMRCounter;
			textResult+=	"\t" + FRICounter;
			textResult+=	"\t" + lastMovementTime;
			textResult+=	"\t" + lastStopTime;
			textResult+=	"\t" + powerSupplyCounter;
			textResult+=	"\t" + chargingCounter;
			textResult+=	"\t" + EPFCounter;
			textResult+=	"\t" + PNACounter; 
			textResult+=	"\t" + BPLCounter; 
			
			additionalParams.append(textResult);
			System.out.println(textResult);
			
			return true;
		} catch (Exception e) {
			
		} finally {
			try {
				resultsDB.desconectar();
			} catch (Exception e) {
			}
		}
		return false;

	}
	
	public boolean checkGL300MDevice(DeviceInfo deviceBasicInfo, String ICCID, String IMEI, StringBuffer additionalParams) {

		GL300MDBMethods_Results resultsDB = new GL300MDBMethods_Results();
		DateHandler dateHandler = new DateHandler();
		
		try {
			// last GTINF must have been read within the past 25 hours (minus a 5-minute margin)
			long noGTINFReadCompareTime = System.currentTimeMillis() - 90000000L + 300000L;
		
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceBasicInfo.messageDistributor);
			
			if(!resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword)) {
				return false;
			}

			GL300MGTINF gtinf = resultsDB.getLastGTINF(deviceBasicInfo.idDevice);
			if (gtinf == null || (gtinf != null && gtinf.serverReadTime < noGTINFReadCompareTime)) {
				System.out.println("NO GTINF FROM " + deviceBasicInfo.idDevice);
				return false;
			}

			gtinf.parseRawData();
			if (gtinf.ICCID.length() != 20 || !gtinf.ICCID.startsWith(ICCID)
					|| ICCID.length() < 19) {
				System.out.println("SIM CARD DOES NOT MATCH. EXPECTED=" + ICCID
						+ " FOUND=" + gtinf.ICCID);
				return false;
			}

			// look back five days
			long compareTimeForGPS = System.currentTimeMillis() - 432000000L;
			System.out.println("EL COMPARE TIME ES " + compareTimeForGPS);
			GL300MResultPoint resultPoint = resultsDB.getLastKnownExactPosition(deviceBasicInfo.idDevice,compareTimeForGPS);
			GL300MRawData raw = new GL300MRawData();
		
			String textResult = "";
			
			String lastGPSTime = "NO";
			String lastLatitude = "NO";
			String lastLongitude = "NO";
			String locationBattery = "NO";
			String lastGTINFTime = "NO";
			String lastGTINFBattery = "NO";
			String lastMovementTime = "NO MOTION";
			String lastStopTime = "NO STOP";
			String hardware = "";
			String firmware = "";
			int GTNMRCounter = 0;
			int GTFRICounter = 0;

			GL300MDBMethods modelDB = new GL300MDBMethods(locatorDB);
			GL300MVersion version = modelDB.getCurrentVersion(deviceBasicInfo.idDevice);
		
			if(version != null) {
				System.out.println("VERSION " + version.deviceType + " " + version.hardware + " " +version.firmware + " " +version.protocol);
				hardware = version.hardware;
				firmware = version.firmware;
			}			
			
			 ArrayList<GL300MRawData> GTNMRRawData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTNMR");
			 GTNMRCounter = GTNMRRawData.size();		
			 	for(int index = GTNMRRawData.size() -1; index >=0; index--) {	
				 	GL300MRawData auxGTNMR = GTNMRRawData.get(index);
				 	String [] splitGTNMR = auxGTNMR.data.split(","); 				
					String motionInfo = splitGTNMR[5];
					if(motionInfo.equals("01")) {
						lastMovementTime = "YES: " + raw.getTimeText(splitGTNMR[20]);
					}
				}
			 	
			 	for(int index = GTNMRRawData.size() -1; index >=0; index--) {	
				 	GL300MRawData auxGTNMR = GTNMRRawData.get(index);
				 	String [] splitGTNMR = auxGTNMR.data.split(","); 				
					String stopInfo = splitGTNMR[5];
					if(stopInfo.equals("00")) {
						lastStopTime = "YES: " + raw.getTimeText(splitGTNMR[20]);
					}
				}

			ArrayList<GL300MRawData> powerSupplyRawData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTINF");
			
			int powerSupplyCounter = 0;
			int chargingCounter = 0;
			int EPFCounter = 0;
			int PNACounter = 0;
			int BPLCounter = 0;
			int FRICounter = 0;
			
			for(int index = powerSupplyRawData.size() -1; index >=0; index--) {
				 	GL300MRawData auxGTINF = powerSupplyRawData.get(index);	
				 	String [] splitGTINF = auxGTINF.data.split(","); 				
					String externalPowerSupply = splitGTINF[8];
					if(externalPowerSupply.equals("1")) {
						powerSupplyCounter++;
					}		
					String charging = splitGTINF[12];
					if(charging.equals("1")) {
						chargingCounter++;
					}		
			}
			 
			 	ArrayList<GL300MRawData> EPFData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTEPF");
			 	EPFCounter = EPFData.size();	
	
			 	ArrayList<GL300MRawData> PNAData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTPNA");
			 	PNACounter = PNAData.size();	
			 	
			 	ArrayList<GL300MRawData> BPLData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTBPL");
			 	BPLCounter = BPLData.size();	
	
			 	ArrayList<GL300MRawData> FRIData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTFRI");
			 	FRICounter = FRIData.size();	
			
			if (resultPoint != null) {
				System.out.println("NO ES NULL" + " " + resultPoint.latitude + " " + resultPoint.longitude + " ");
				lastGPSTime = dateHandler.getTimeText(resultPoint.time, "UTC");
				lastLatitude = resultPoint.latitude.toString();
				lastLongitude = resultPoint.longitude.toString();
				locationBattery = resultPoint.batteryStatus;

			}

			
			if(gtinf != null) {
				lastGTINFTime = raw.getTimeText(gtinf.sendTime);
				lastGTINFBattery = gtinf.battery;
			}
			

			textResult+=	"\t" + lastGPSTime;
			textResult+=	"\t" + lastLatitude;
			textResult+=	"\t" + lastLongitude;
			textResult+=	"\t" + locationBattery;
			textResult+=	"\t" + lastGTINFTime;
			textResult+=	"\t" + lastGTINFBattery;
			textResult+=	"\t" + GTNMRCounter;
			textResult+=	"\t" + FRICounter;
			textResult+=	"\t" + lastMovementTime;
			textResult+=	"\t" + lastStopTime;
			textResult+=	"\t" + powerSupplyCounter;
			textResult+=	"\t" + chargingCounter;
			textResult+=	"\t" + EPFCounter;
			textResult+=	"\t" + PNACounter; 
			textResult+=	"\t" + BPLCounter; 
			textResult+=	"\t" + hardware; 
			textResult+=	"\t" + firmware; 
			
			additionalParams.append(textResult);
			System.out.println(textResult);
			
			return true;
		} catch (Exception e) {
			
		} finally {
			try {
				resultsDB.desconectar();
			} catch (Exception e) {
			}
		}
		return false;

	}
	

	
public boolean checkGL320MDevice(DeviceInfo deviceBasicInfo, String ICCID, String IMEI, StringBuffer additionalParams) {

		GL320MDBMethods_Results resultsDB = new GL320MDBMethods_Results();
		DateHandler dateHandler = new DateHandler();
		
		try {
			// last GTINF must have been read within the past 25 hours (minus a 5-minute margin)
			long noGTINFReadCompareTime = System.currentTimeMillis() - 90000000L + 300000L;
		
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo(deviceBasicInfo.messageDistributor);
			
			if(!resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword)) {
				return false;
			}

			GL320MGTINF gtinf = resultsDB.getLastGTINF(deviceBasicInfo.idDevice);
			if (gtinf == null || (gtinf != null && gtinf.serverReadTime < noGTINFReadCompareTime)) {
				System.out.println("NO GTINF FROM " + deviceBasicInfo.idDevice);
				return false;
			}

			gtinf.parseRawData();
			if (gtinf.ICCID.length() != 20 || !gtinf.ICCID.startsWith(ICCID)
					|| ICCID.length() < 19) {
				System.out.println("SIM CARD DOES NOT MATCH. EXPECTED=" + ICCID
						+ " FOUND=" + gtinf.ICCID);
				return false;
			}

			// look back five days
			long compareTimeForGPS = System.currentTimeMillis() - 432000000L;
			System.out.println("EL COMPARE TIME ES " + compareTimeForGPS);
			GL320MResultPoint resultPoint = resultsDB.getLastKnownExactPosition(deviceBasicInfo.idDevice,compareTimeForGPS);
			GL320MRawData raw = new GL320MRawData();
		
			String textResult = "";
			
			String lastGPSTime = "NO";
			String lastLatitude = "NO";
			String lastLongitude = "NO";
			String locationBattery = "NO";
			String lastGTINFTime = "NO";
			String lastGTINFBattery = "NO";
			String lastMovementTime = "NO MOTION";
			String lastStopTime = "NO STOP";
			String hardware = "";
			String firmware = "";
			int GTNMRCounter = 0;
			int GTFRICounter = 0;

			GL320MDBMethods modelDB = new GL320MDBMethods(locatorDB);
			GL320MVersion version = modelDB.getCurrentVersion(deviceBasicInfo.idDevice);
		
			if(version != null) {
				System.out.println("VERSION " + version.deviceType + " " + version.hardware + " " +version.firmware + " " +version.protocol);
				hardware = version.hardware;
				firmware = version.firmware;
			}			
			
			 ArrayList<GL320MRawData> GTNMRRawData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTNMR");
			 GTNMRCounter = GTNMRRawData.size();		
			 	for(int index = GTNMRRawData.size() -1; index >=0; index--) {	
				 	GL320MRawData auxGTNMR = GTNMRRawData.get(index);
				 	String [] splitGTNMR = auxGTNMR.data.split(","); 				
					String motionInfo = splitGTNMR[5];
					if(motionInfo.equals("01")) {
						lastMovementTime = "YES: " + raw.getTimeText(splitGTNMR[20]);
					}
				}
			 	
			 	for(int index = GTNMRRawData.size() -1; index >=0; index--) {	
				 	GL320MRawData auxGTNMR = GTNMRRawData.get(index);
				 	String [] splitGTNMR = auxGTNMR.data.split(","); 				
					String stopInfo = splitGTNMR[5];
					if(stopInfo.equals("00")) {
						lastStopTime = "YES: " + raw.getTimeText(splitGTNMR[20]);
					}
				}

			ArrayList<GL320MRawData> powerSupplyRawData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTINF");
			
			int powerSupplyCounter = 0;
			int chargingCounter = 0;
			int EPFCounter = 0;
			int PNACounter = 0;
			int BPLCounter = 0;
			int FRICounter = 0;
			
			for(int index = powerSupplyRawData.size() -1; index >=0; index--) {
				 	GL320MRawData auxGTINF = powerSupplyRawData.get(index);	
				 	String [] splitGTINF = auxGTINF.data.split(","); 				
					String externalPowerSupply = splitGTINF[8];
					if(externalPowerSupply.equals("1")) {
						powerSupplyCounter++;
					}		
					String charging = splitGTINF[12];
					if(charging.equals("1")) {
						chargingCounter++;
					}		
			}
			 
			 	ArrayList<GL320MRawData> EPFData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTEPF");
			 	EPFCounter = EPFData.size();	
	
			 	ArrayList<GL320MRawData> PNAData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTPNA");
			 	PNACounter = PNAData.size();	
			 	
			 	ArrayList<GL320MRawData> BPLData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTBPL");
			 	BPLCounter = BPLData.size();	
	
			 	ArrayList<GL320MRawData> FRIData = resultsDB.getRawData(deviceBasicInfo.idDevice, compareTimeForGPS, "GTFRI");
			 	FRICounter = FRIData.size();	
			
			if (resultPoint != null) {
				System.out.println("NO ES NULL" + " " + resultPoint.latitude + " " + resultPoint.longitude + " ");
				lastGPSTime = dateHandler.getTimeText(resultPoint.time, "UTC");
				lastLatitude = resultPoint.latitude.toString();
				lastLongitude = resultPoint.longitude.toString();
				locationBattery = resultPoint.batteryStatus;

			}

			
			if(gtinf != null) {
				lastGTINFTime = raw.getTimeText(gtinf.sendTime);
				lastGTINFBattery = gtinf.battery;
			}
			

			textResult+=	"\t" + lastGPSTime;
			textResult+=	"\t" + lastLatitude;
			textResult+=	"\t" + lastLongitude;
			textResult+=	"\t" + locationBattery;
			textResult+=	"\t" + lastGTINFTime;
			textResult+=	"\t" + lastGTINFBattery;
			textResult+=	"\t" + GTNMRCounter;
			textResult+=	"\t" + FRICounter;
			textResult+=	"\t" + lastMovementTime;
			textResult+=	"\t" + lastStopTime;
			textResult+=	"\t" + powerSupplyCounter;
			textResult+=	"\t" + chargingCounter;
			textResult+=	"\t" + EPFCounter;
			textResult+=	"\t" + PNACounter; 
			textResult+=	"\t" + BPLCounter; 
			textResult+=	"\t" + hardware; 
			textResult+=	"\t" + firmware; 
			
			additionalParams.append(textResult);
			System.out.println(textResult);
			
			return true;
		} catch (Exception e) {
			
		} finally {
			try {
				resultsDB.desconectar();
			} catch (Exception e) {
			}
		}
		return false;

	}

	public boolean checkGL300Device(DeviceInfo deviceBasicInfo, String ICCID,
			String IMEI) {

		GL300DBMethods_Results resultsDB = new GL300DBMethods_Results();

		try {

			if (!IMEI.equals(deviceBasicInfo.serialNumber)) {

				System.out.println("IMEI DOES NOT MATCH. EXPECTED="
						+ deviceBasicInfo.serialNumber + " FOUND=" + IMEI);
				return false;
			}
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController
					.getDistributionGroupInfo(deviceBasicInfo.messageDistributor);
			if (!resultsDB.conectar("com.mysql.jdbc.Driver",
					groupInfo.resultsDBURL, groupInfo.resultsDBUser,
					groupInfo.resultsDBPassword)) {
				return false;
			}

			GL300GTINF gtinf = resultsDB.getLastGTINF(deviceBasicInfo.idDevice);
			if (gtinf == null) {
				System.out.println("NO GTINF FROM " + deviceBasicInfo.idDevice);
				return false;
			}

			gtinf.parseRawData();
			if (!gtinf.ICCID.equals(ICCID)) {
				System.out.println("SIM CARD DOES NOT MATCH. EXPECTED=" + ICCID
						+ " FOUND=" + gtinf.ICCID);
				return false;
			}

			return true;
		} catch (Exception e) {
		} finally {
			try {
				resultsDB.desconectar();
			} catch (Exception e) {
			}
		}
		return false;

	}

	public boolean checkATDevice(DeviceInfo deviceBasicInfo, String ICCID,
			String IMEI) {

		ATDBMethods_Results resultsDB = new ATDBMethods_Results();

		try {

			if (!IMEI.equals(deviceBasicInfo.serialNumber)) {

				System.out.println("IMEI DOES NOT MATCH. EXPECTED="
						+ deviceBasicInfo.serialNumber + " FOUND=" + IMEI);
				return false;
			}
			DevicesDistributionGroupInfo groupInfo = appController.dataBaseController
					.getDistributionGroupInfo(deviceBasicInfo.messageDistributor);
			if (!resultsDB.conectar("com.mysql.jdbc.Driver",
					groupInfo.resultsDBURL, groupInfo.resultsDBUser,
					groupInfo.resultsDBPassword)) {
				return false;
			}

			ATGTINF gtinf = resultsDB.getLastGTINF(deviceBasicInfo.idDevice);
			if (gtinf == null) {
				System.out.println("NO GTINF FROM " + deviceBasicInfo.idDevice);
				return false;
			}

			gtinf.parseRawData();

			long now = System.currentTimeMillis();

			// GTINF older than one day is not considered recent
			if (now - gtinf.serverReadTime > 86400000L) {
				System.out.println("NO RECENT GTINF FROM "
						+ deviceBasicInfo.idDevice);
				return false;
			}

			if (!gtinf.ICCID.equals(ICCID)) {
				System.out.println("SIM CARD DOES NOT MATCH. EXPECTED=" + ICCID
						+ " FOUND=" + gtinf.ICCID);
				return false;
			}

			return true;
		} catch (Exception e) {
		} finally {
			try {
				resultsDB.desconectar();
			} catch (Exception e) {
			}
		}
		return false;

	}

	public boolean checkDevice(int counter, int enteredDeviceId, String IMEI, StringBuffer log) {
		int deviceId = 0;
		String model = "NOT FOUND";
		try {
			deviceId = appController.dataBaseController.getDeviceIdFromSerialNumber(IMEI);

			if (enteredDeviceId != deviceId) {
				System.out.println("DEVICE ID DOES NOT MATCH WITH IMEI");
				log.append("\n" + counter + "\t" + deviceId + "\t" + model + "\t" + IMEI + "\tFAIL");
				return false;	
			}

			DeviceInfo deviceInfo = appController.dataBaseController.getDeviceBasicInfo(deviceId);
			SIMCard cardOnFile = appController.dataBaseController.getSIMCardInfoFromDeviceId(deviceId);
			model = deviceInfo.modelName;
			boolean result = false;
			StringBuffer additionalParams = new StringBuffer();
			
			// model codes as stored in the device table
			switch (deviceInfo.model) {

			case 14:
				result =  checkGL300Device(deviceInfo, cardOnFile.ICCID, IMEI);
				break;
			case 23:
				result =  checkGL300MDevice(deviceInfo, cardOnFile.ICCID, IMEI, additionalParams);
				break;
			case 32:
				result =  checkGL320MDevice(deviceInfo, cardOnFile.ICCID, IMEI, additionalParams);
				break;
			case 15:
				result =  checkGL300WDevice(deviceInfo, cardOnFile.ICCID, IMEI, additionalParams);
				break;
			case 18:
				result =  checkATDevice(deviceInfo, cardOnFile.ICCID, IMEI);
				break;
			}

			if (result) {
				log.append("\n" + counter + "\t" + deviceId + "\t" + model + "\t" + IMEI + "\tPASS" + "\t" + cardOnFile.ICCID + additionalParams.toString());
			} else {
				log.append("\n" + counter + "\t" + deviceId + "\t" + model + "\t" + IMEI + "\tFAIL" + "\t" + cardOnFile.ICCID + additionalParams.toString());
			}
			
			return result;
		
		} catch (Exception e) {
			log.append("\n" + counter + "\t" + deviceId + "\t" + model + "\t" + IMEI + "\tFAIL");
			e.printStackTrace();
		}
		return false;
	}
	
}
