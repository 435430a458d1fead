package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.ClientInfo;
import basic_objects.DeviceInfo;
import basic_objects.SIMCard;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class USACheckCardsFromFile {
	
	
	
	
	
	
	
	public static void main( String[] args ){
		
		
		try{
			
			USACheckCardsFromFile load=new USACheckCardsFromFile();
			load.readExcelSims("USACheckSimCards.xls");
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	public boolean readExcelSims(String fileName){
		
		
		ClientsAndDevicesAdminDBController dbManager=null;
		StringBuffer log = new StringBuffer();
		boolean commit=false;
		
		try {
			
			
			dbManager=new ClientsAndDevicesAdminDBController();
			
			boolean connected =dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "dbuser", "DB_PASSWORD_PLACEHOLDER");
			
			
			
			if(!connected){
				return false;
			}
			
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			
			for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) {
				boolean ok = analyzeAndCheckSIMCardLine(hssfSheet,i,dbManager,log);
				System.out.println(ok);
				if(!ok){
					System.out.println("FALLO EN LINEA "+i);
				}
			}
			System.out.println(log);
			commit=true;
			
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			if(!commit){
				try {
					dbManager.rollBack();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dbManager.desconectar();
		}
		
		
	}
	
	DateHandler dateHandler = new DateHandler();
	
	
	public boolean analyzeAndCheckSIMCardLine(HSSFSheet hssfSheet, int i, ClientsAndDevicesAdminDBController dbManager, StringBuffer log){
		
		boolean found = false;
		String serviceStatus = "";
		int serviceId = 0;
		int deviceId = 0;
		String customerName = "";
		long serviceStatusTime = 0;
		String serviceStatusTimeText = "";
		String provider = "";
		String cardStatus = "";
		long cardStatusTime = 0;
		String cardStatusTimeText = "";
		
		String iccid="";
		String msidsn="";
		
		try{
			HSSFRow row = hssfSheet.getRow(i);
			
			// cell type 1 = string
			HSSFCell iccidCell = row.getCell(0);
			iccidCell.setCellType(1);
			iccid = getCellType(iccidCell,null,i,"iccid");
			if(iccid==null || iccid.compareTo("")==0){
				System.out.println("error in line "+i+" iccid"+iccid);
				return false;
			}
			
			
			
			HSSFCell msisdnCell = row.getCell(1);
			msisdnCell.setCellType(1);
			msidsn = getCellType(msisdnCell,null,i,"msisdn");
			if(msidsn==null || msidsn.compareTo("")==0){
				System.out.println("error in line "+i+" msisdn");
				return false;
			}
			
			DateHandler dateHandler = new DateHandler();
			long now = System.currentTimeMillis();
			String nowText = dateHandler.getTimeText(now, "UTC"); 

			System.out.println(i+" "+iccid+" "+msidsn);
			
			SIMCard card = null; 
			if(iccid.equals("NA")){
				card = dbManager.getSIMCardInfoFromMSISDN(msidsn);
			}else{
				card = dbManager.getSIMCardInfoFromICCIDAndMSISDN(iccid, msidsn);
			}
			
			
			
			if(card==null){
				System.out.println("card "+iccid+" "+msidsn+" does not exist!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				return false;
			}else{
				found = true;
				System.out.println("card "+iccid+" "+msidsn+" encontrada");
			}
			
			System.out.println("card "+iccid+" "+msidsn+" "+card.desiredStatus+" "+card.realStatus);
			
			provider = card.provider;
			cardStatus = card.realStatus;
			cardStatusTime = card.realStatusTime;
			cardStatusTimeText = card.realStatusTimeText;
			
			
			if(card.deviceId != 0){
				DeviceInfo deviceInfo = dbManager.getDeviceCompleteInfo(card.deviceId);
				deviceId = deviceInfo.idDevice;
				
				ClientInfo customer = dbManager.getClientCompleteInfo(deviceInfo.clientId);
				customerName = customer.name+" "+customer.lastName;
				
				if(deviceInfo.serviceId != 0){
					serviceId = deviceInfo.service.serviceId;
					serviceStatus = deviceInfo.service.serviceStatus.lang_key;
					serviceStatusTime = deviceInfo.service.serviceStatus.timeMillisUTC; 
					serviceStatusTimeText = dateHandler.getTimeText(serviceStatusTime, "UTC");
				}else{
					return false;
				}
				
			}else{
				return false;
			}
			
			
			
			
			
			return true;
		}catch(Exception e){
			return false;
		}finally{
			// one tab-separated summary line per row, whatever the outcome
			StringBuffer lineLog = new StringBuffer();
			lineLog.append(i+"\t");
			lineLog.append(iccid+"\t");
			lineLog.append(msidsn+"\t");
			lineLog.append(found+"\t");
			lineLog.append(provider+"\t");
			lineLog.append(cardStatus+"\t");
			lineLog.append(cardStatusTime+"\t");
			lineLog.append(cardStatusTimeText+"\t");
			lineLog.append(deviceId+"\t");
			lineLog.append(serviceId+"\t");
			lineLog.append(customerName+"\t");
			lineLog.append(serviceStatus+"\t");
			lineLog.append(serviceStatusTime+"\t");
			lineLog.append(serviceStatusTimeText+"\t");
			lineLog.append("\n");
			System.out.println(lineLog);
			log.append(lineLog);
		}
	}
	
	
	public String getCellType(HSSFCell cell,StringBuffer log,Integer numberLine,String cellName){
		try{
			
			String valueToReturn = "";
			
			//ahora si se determina por el valor que contiene
			switch(cell.getCellType()){
				case 0:{ // numeric
					Double number = cell.getNumericCellValue();
					Integer numberInt = number.intValue();
					valueToReturn = numberInt.toString();
					break;
				}
				case 1:{ // string
					HSSFRichTextString richTextString = cell.getRichStringCellValue();
					valueToReturn = richTextString.getString();
					break;
				}
				default:{
					log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
					break;
				}
			}
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", ""); 
			return valueToReturn.trim();
		}catch(Exception e){
			log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
		}

		return null;
	}

	
	
	
}
