package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.SIMCard;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class USACancelSIMCards {
	
	
	
	public static void main( String[] args ){
		
		
		try{
			
			USACancelSIMCards load=new USACancelSIMCards();
			load.readExcelSims("USACancelSimCards.xls");
			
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
				boolean ok = analyzeAndCancelSIMCardLine(hssfSheet,i,dbManager,log);
				System.out.println(ok);
				if(!ok){	
					System.out.println("FALLO EN LINEA "+i);
				}
			}
			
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
	
	
	public boolean analyzeAndCancelSIMCardLine(HSSFSheet hssfSheet, int i, ClientsAndDevicesAdminDBController dbManager, StringBuffer log){
		
		try{
			HSSFRow row = hssfSheet.getRow(i);
			
			// cell type 1 = string
			HSSFCell iccidCell = row.getCell(0);
			iccidCell.setCellType(1);
			String iccid = getCellType(iccidCell,null,i,"iccid");
			if(iccid==null || iccid.compareTo("")==0){
				System.out.println("error in line "+i+" iccid"+iccid);
				return false;
			}
			
			
			
			HSSFCell msisdnCell = row.getCell(1);
			msisdnCell.setCellType(1);
			String msidsn = getCellType(msisdnCell,null,i,"msisdn");
			if(msidsn==null || msidsn.compareTo("")==0){
				System.out.println("error in line "+i+" msisdn");
				return false;
			}
			
			HSSFCell ownCell = row.getCell(2);
			ownCell.setCellType(1);
			String own = getCellType(ownCell,null,i,"own");
			if(own==null || own.compareTo("")==0){
				System.out.println("error in line "+i+" own");
				return false;
			}
			Integer ownInt = 0;
			try{
				ownInt = Integer.parseInt(own);
			}catch(Exception e){
				System.out.println("error in line "+i+" own");
				return false;
			}
			
			HSSFCell desiredStatusCell = row.getCell(3);
			desiredStatusCell.setCellType(1);
			String desiredStatus = getCellType(desiredStatusCell,null,i,"desiredStatus");
			if(desiredStatus==null || desiredStatus.compareTo("")==0){
				System.out.println("error in line "+i+" desiredStatus");
				return false;
			}
			
			HSSFCell commentsCell = row.getCell(4);
			String comments = "";
			if(commentsCell!=null){
				commentsCell.setCellType(1);
				comments = getCellType(commentsCell,null,i,"comments");
			}
			if(comments==null){
				System.out.println("error in line "+i+" comments");
				return false;
			}
			
			DateHandler dateHandler = new DateHandler();
			long now = System.currentTimeMillis();
			String nowText = dateHandler.getTimeText(now, "UTC"); 

			System.out.println(i+" "+iccid+" "+msidsn+" "+own+" "+desiredStatus+" "+comments);
			
			SIMCard card = null; 
			if(iccid.equals("NA")){
				card = dbManager.getSIMCardInfoFromMSISDN(msidsn);
			}else{
				card = dbManager.getSIMCardInfoFromICCIDAndMSISDN(iccid, msidsn);
			}
			
			
			
			if(card==null){
				System.out.println("card "+iccid+" "+msidsn+" does not exist!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				log.append("FAIL "+i+" "+iccid+" "+msidsn+" "+own+" "+desiredStatus+" "+comments+"\n");
				return false;
			}else{
				System.out.println("card "+iccid+" "+msidsn+" encontrada");
			}
			
			System.out.println("card "+iccid+" "+msidsn+" "+card.desiredStatus+" "+card.realStatus);
			
			

			dbManager.updateSIMCardDesiredStatus(card.id, desiredStatus, now, nowText, comments);
			dbManager.updateSIMCardRealStatus(card.id, desiredStatus, now, nowText, comments);
			card = dbManager.getSIMCardInfoFromId(card.id);
			dbManager.storeSIMCardChangeOnHistoryTable(card.id, card.deviceId, card.provider, card.ICCID, card.MSISDN, card.own, card.desiredStatus, now, nowText, card.realStatus, card.realStatusTime, card.realStatusTimeText, comments, now, nowText);

			
			System.out.println("card "+iccid+" "+msidsn+" actualizada");

			
			return true;
		}catch(Exception e){
			return false;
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
