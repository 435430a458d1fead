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

public class MEX_CancelSIMCards 
{
	public static void main(String args[]) 
	{
		try
		{
			MEX_CancelSIMCards load = new MEX_CancelSIMCards();
			
			load.readExcelSims("MEXCancelSimCards.xls");
		   
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
    
    public boolean readExcelSims(String fileName)
    {
    	ClientsAndDevicesAdminDBController dbManager = null;
    	StringBuffer log = new StringBuffer();
    	boolean commit = false;
    	try
    	{
    		dbManager = new ClientsAndDevicesAdminDBController();
    		boolean connected = dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.11/locator", "DB_USER_PLACEHOLDER", "DB_PASSWORD_PLACEHOLDER");
    		
    		if(!connected)
    			return false;
		    
    		FileInputStream fileInputStream = new FileInputStream(fileName);

    		POIFSFileSystem fsFileSystem = new POIFSFileSystem( fileInputStream );
    		HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
    		HSSFSheet hssfSheet = workBook.getSheetAt(0);

    		for (int i=1; i<=hssfSheet.getLastRowNum(); i++)//linea 0 se utiliza para indicar al usuario que informacion poner en cada celda
    		{
    			boolean ok = analyzeAndCancelSIMCardLine(hssfSheet, i, dbManager, log);
    			System.out.println(ok);
    			if(!ok)
    			{
    				System.out.println("FALLO EN LINEA "+i );
    			}
    		}
    		commit=true;
    		return true;
    	}
    	catch(Exception e){e.printStackTrace();}
    	finally
    	{
    		if(!commit)
    		{
    			try{dbManager.rollBack();}
        		catch(Exception e){e.printStackTrace();}
    		}
    		dbManager.desconectar();
    	}
    	return false;
    
    }
    
    
    
    
    public  boolean analyzeAndCancelSIMCardLine(HSSFSheet hssfSheet, int i, ClientsAndDevicesAdminDBController dbManager, StringBuffer log)
    {
    
    	try 
    	{
    		HSSFRow row = hssfSheet.getRow(i);
    		
    		HSSFCell iccidCell = row.getCell(0);
    		iccidCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String iccid = getCellType(iccidCell, null, i, "iccid"); 
    		if(iccid == null || iccid.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" iccid"+iccid);
    			return false;
    		}
    		
    		
    		
    		HSSFCell msisdnCell = row.getCell(1);
    		msisdnCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String msidsn = getCellType(msisdnCell, null, i, "msisdn"); 
    		if(msidsn == null || msidsn.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" msisdn");
    			return false;
    		}
    		
    		
    		
    		HSSFCell ownCell = row.getCell(2);
    		ownCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String own = getCellType(ownCell, null, i, "own"); 
    		if(own == null || own.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" own");
    			return false;
    		}
    		
    		Integer ownInt = 0; 
    		try
    		{
    			ownInt = Integer.parseInt(own);
    		}
    		catch(Exception e)
    		{
    			System.out.println("error in line "+i+" own");
    			return false;
    		}
    		
    		
    		HSSFCell desiredStatusCell = row.getCell(3);
    		desiredStatusCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String desiredStatus = getCellType(desiredStatusCell, null, i, "desiredStatus"); 
    		if(desiredStatus == null || desiredStatus.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" desiredStatus");
    			return false;
    		}
    		
    		
    		
    		HSSFCell commentsCell = row.getCell(4);
    		if(commentsCell != null)
    			commentsCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String comments = commentsCell == null ? "" : getCellType(commentsCell, null, i, "comments"); 
    		if(comments == null )
    		{
    			System.out.println("error in line "+i+" comments");
    			return false;
    		}
    		
    		
    		DateHandler dateHandler = new DateHandler();
    		long now = System.currentTimeMillis();
    		String nowText = dateHandler.getTimeText(now, "UTC");
    		
    		System.out.println(i + " "+iccid+" "+msidsn+" "+own+" "+desiredStatus+" "+comments);
    		
			
			SIMCard card = null;
			card = dbManager.getSIMCardInfoFromICCIDAndMSISDN(iccid, msidsn);
			
			if(card == null)
			{
				System.out.println("card "+iccid+" "+msidsn+" does not exist!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");		
				log.append("FAIL "+i + " "+iccid+" "+msidsn+" "+own+" "+desiredStatus+" "+comments+"\n");
				return false;
			}
			else
			{
				System.out.println("card "+iccid+" "+msidsn+" encontrada");
			}
			
			System.out.println("card "+iccid+" "+msidsn+" "+card.desiredStatus+" "+card.realStatus);
			
			//UPDATE EL SIM CARD DESIRED STATUS
			dbManager.updateSIMCardDesiredStatus(card.id, desiredStatus, now, nowText, comments);
			//UPDATE EL SIM CARD REAL STATUS
			dbManager.updateSIMCardRealStatus(card.id, desiredStatus, now, nowText, comments);
			
			
	        
			
			//OBTENER LA NUEVA INFO PARA ALMACENAR EL NUEVO HISTORICO EN BASE DE DATOS
			card = dbManager.getSIMCardInfoFromId(card.id);
			//ALMACENAR EL HISTORICO
			dbManager.storeSIMCardChangeOnHistoryTable(card.id, card.deviceId, card.provider, card.ICCID, card.MSISDN, 
		        	card.own, card.desiredStatus, now, nowText,
		        	card.realStatus, card.realStatusTime, card.realStatusTimeText, comments, 
		            now, nowText);
			
			
			System.out.println("card "+iccid+" "+msidsn+" actualizada");		
			
			
			return true;
    	}
    	catch(Exception e){}
    	return false;

    	
    	
    
    }

    
    
    //Metodo para verificar el tipo de valor que se encuentra en la hoja de excel
    public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName)
    {
    	try
    	{
	    	String valueToReturn = "";
	    	
	    	switch(cell.getCellType()) 
    		{
    			case HSSFCell.CELL_TYPE_NUMERIC:  				    
    				Double number = cell.getNumericCellValue();	
    				Integer numberInt = number.intValue();
	    		    valueToReturn =numberInt.toString();
    				break;
	    		case HSSFCell.CELL_TYPE_STRING:           
	    		    HSSFRichTextString richTextString = cell.getRichStringCellValue();
	    		    valueToReturn =  richTextString.getString();			    			    
	    		    break;   
    			default:
	    		    log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+
	    		    		". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
	    		    break;
    		} 
    		
    		
    		
    		
    		//CLEAN VALUE
    		valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
    		valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
	    		
    		return valueToReturn.trim();
    	}
    	catch(Exception e)
    	{
    		log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+
    		". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
    		return null;
    	}
    }
}
