package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.DeviceInfo;
import basic_objects.SIMCard;

import gpslocator.GPSLocatorDataBaseController;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class GetDeviceInfoFromIMEIExcel {
	public static void main(String[] args) {
		try {
			GetDeviceInfoFromIMEIExcel test = new GetDeviceInfoFromIMEIExcel();
			test.searchDevices("GetDeviceInfromFromIMEI.xls");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	DateHandler dateHandler = new DateHandler();
	GPSLocatorDataBaseController mainDB = new GPSLocatorDataBaseController();

	public boolean searchDevices(String fileName) {
		boolean commit = false;
		try {
			boolean connected = mainDB.connect("com.mysql.jdbc.Driver",
					"jdbc:mysql://203.0.113.10/locator", "DB_USER",
					"DB_PASSWORD");
			if (!connected) {
				return false;
			}
			FileInputStream input = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(input);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			StringBuffer resultLog = new StringBuffer();
			for (int i = 1; i <= (hssfSheet.getLastRowNum()); i++) {
				boolean ok = searchDevice(hssfSheet, i, resultLog);
				if (!ok) {
					commit = false;
				}
			}
			System.out.println(resultLog.toString());
			commit = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			mainDB.desconectar();
		}
	}

	public boolean searchDevice(HSSFSheet hssfSheet, int i,
			StringBuffer resultLog) {
		try {
			HSSFRow row = hssfSheet.getRow(i);
			HSSFCell IMEICell = row.getCell(0);
			IMEICell.setCellType(1);
			String IMEI = getCellType(IMEICell, null, i, "IMEI");
			if (IMEI == null || IMEI.compareTo("") == 0) {
				System.out.println("error in line " + i + " IMEI " + IMEI);
				return false;
			}
			DateHandler dateHandler = new DateHandler();
			Long now = System.currentTimeMillis();
			dateHandler.getTimeText(now, "UTC");
			System.out.println("CHECKING:-------> " + "" + i + "\t" + IMEI);
			boolean result = searchDeviceByIMEI(i, IMEI, resultLog);
			if (result) {
				System.out.println("RESULT:FOUND");
			} else {
				System.out.println("RESULT:FAIL");
			}
			System.out.println("END:-------> " + i + "\t" + IMEI + "\t");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public String getCellType(HSSFCell cell, StringBuffer log,
			Integer numberLine, String cellName) {
		try {
			String valueToReturn = "";
			switch (cell.getCellType()) {
			case 0: {
				Double number = cell.getNumericCellValue();
				Integer numberInt = number.intValue();
				valueToReturn = numberInt.toString();
				break;
			}
			case 1: {
				HSSFRichTextString richTextString = cell
						.getRichStringCellValue();
				valueToReturn = richTextString.getString();
				break;
			}
			default: {
				log.append("Por favor verifique el valor de la celda "
						+ cellName + " en la linea numero " + numberLine + "1"
						+ ". Esta linea detuvo la carga de informaci\ufffdn. "
						+ "Cuando la corrija cargue de nuevo el archivo.");
			}
			}
			// keep only printable ASCII characters
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			valueToReturn = valueToReturn.trim();
			return valueToReturn;
		} catch (Exception e) {
			log.append("Por favor verifique el valor de la celda " + cellName
					+ " en la linea numero " + numberLine + "1"
					+ ". Esta linea detuvo la carga de informaci\ufffdn. "
					+ "Cuando la corrija cargue de nuevo el archivo.");
			return null;
		}
	}

	public boolean searchDeviceByIMEI(int counter, String IMEI, StringBuffer log) {
		String model = "NOT FOUND";
		String name = "NOT FOUND";
		String cardICCID = "";
		String cardProvider = "";
		String cardStatus = "";
		int cardId = 0;
		int customerId = 0;
		int serviceId = 0;
		DeviceInfo deviceInfo = null;
		Integer deviceId = null;
		try {
			System.out.println("EL IMEI BUSCADO ES " + IMEI);
			boolean found = false;

			deviceId = mainDB.getDeviceIdFromSerialNumber(IMEI);

			System.out.println("EL ID ASOCIADO ES " + deviceId);

			SIMCard card = null;

			if (deviceId != null) {
				deviceInfo = mainDB.getDeviceBasicInfo(deviceId);
				card = mainDB.getSIMCardInfoFromDeviceId(deviceId);
				if (deviceInfo != null) {
					found = true;
				}
			}
			if (found) {
				model = deviceInfo.modelName;
				name = deviceInfo.nick;
				serviceId = deviceInfo.serviceId;
				customerId = deviceInfo.clientId;
				if (card != null) {
					cardICCID = card.ICCID;
					cardProvider = card.provider;
					cardId = card.id;
					cardStatus = card.realStatus;
				}
			}
			log.append("\n" + counter + "\t" + deviceId + "\t" + model + "\t"
					+ IMEI + "\t" + serviceId + "\t" + customerId + "\t" + name
					+ "\t" + cardICCID + "\t" + cardProvider + "\t" + cardId
					+ "\t" + cardStatus);
			return true;
		} catch (Exception e) {
			log.append("\n" + counter + "\t" + deviceId + "\t" + model + "\t"
					+ IMEI + "\t" + serviceId + "\t" + customerId + "\t" + name
					+ "\t" + cardICCID + "\t" + cardProvider + "\t" + cardId
					+ "\t" + cardStatus);
			e.printStackTrace();
			return false;
		}
	}
}
