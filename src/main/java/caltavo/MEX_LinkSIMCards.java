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

public class MEX_LinkSIMCards 
{
	public static void main (String[] args)
	{
		try
		{
			MEX_LinkSIMCards load = new MEX_LinkSIMCards();
			load.readExcelSims("MEXLinkSimCards.xls");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reads the Excel with the SIMCards and their devices and links them in the DB.
	 * @param fileName - excel file name
	 * @return true if the file was processed
	 */
	public boolean readExcelSims(String fileName)
	{
		ClientsAndDevicesAdminDBController dbManager = null;
		StringBuffer log = new StringBuffer();
		boolean commit = false;
		try
		{
			dbManager = new ClientsAndDevicesAdminDBController();
			boolean connected = dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");			
			if(!connected) return false;
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			for ( int i = 1 ; i <= hssfSheet.getLastRowNum() ; i++)
			{
				boolean ok = analyzeAndLinkSIMCardLine (hssfSheet, i, dbManager, log);
				System.out.println(ok);
				if(!ok) 
				{
					System.out.println("FALLO EN LINEA " + i);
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
			if(!commit) 
			{
				try 
				{
					dbManager.rollBack();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			dbManager.desconectar();		
		}
	}
	public boolean analyzeAndLinkSIMCardLine (HSSFSheet hssfSheet, int i, ClientsAndDevicesAdminDBController dbManager, StringBuffer log)
	{
		try
		{
			HSSFRow row = hssfSheet.getRow(i);
			HSSFCell iccidCell=row.getCell(0);
			iccidCell.setCellType(1);
			String iccid = getCellType(iccidCell,null,i,"iccid");
			if(iccid == null || iccid.compareTo("") == 0)
			{
				System.out.println("error in line " + i + " iccid"  + iccid);
				return false;
			}

			HSSFCell msisdnCell=row.getCell(1);
			msisdnCell.setCellType(1);
			String msidsn = getCellType(msisdnCell,null,i,"msisdn");
			if(msidsn == null || msidsn.compareTo("") == 0)
			{
				System.out.println("error in line " + i + " msisdn");
				return false;
			}

			HSSFCell ownCell=row.getCell(2);
			ownCell.setCellType(1);
			String deviceId = getCellType(ownCell,null,i,"device");
			if(deviceId == null || deviceId.equals(""))
			{
				System.out.println("error in line " + i + " device");
				return false;
			}
			Integer deviceInt = 0;
			try
			{
				deviceInt = Integer.parseInt(deviceId);
			}
			catch(Exception e)
			{
				System.out.println("error in line " + i + " device");
				return false;
			}
			DateHandler dateHandler = new DateHandler();
			long now = System.currentTimeMillis();
			dateHandler.getTimeText(now,"UTC");
			System.out.println(i + " " + iccid + " " + msidsn + " " + deviceInt);
			//ACTUALIZAR LA TARJETA EN LA DB
			SIMCard card = null;
			if(iccid.equals("NA"))
			{
				card = dbManager.getSIMCardInfoFromMSISDN(msidsn);
			}
			else
			{
				card = dbManager.getSIMCardInfoFromICCIDAndMSISDN(iccid, msidsn);
			}
			SIMCard oldDeviceCard = dbManager.getSIMCardInfoFromDeviceId(deviceInt); // Returns the old card of the device

			if(card == null)
			{
				System.out.println("card " + iccid + " " + msidsn + " does not exist!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				log.append("FAIL " +  i + " " + iccid + " " + msidsn + " " + deviceInt + "\n");
				return false;
			}
			else
			{
				System.out.println("card " + iccid + " " + msidsn + " encontrada");
			}
			System.out.println("card " + iccid + " " + msidsn + " " + card.desiredStatus + " " + card.realStatus);
			
			boolean unlinkOldCard = true;
			if(unlinkOldCard && oldDeviceCard != null)
			{
				dbManager.linkDeviceToCard(0, oldDeviceCard.id);
				System.out.println("DESLIGANDO " + oldDeviceCard.id + " " + oldDeviceCard.ICCID + " DEVICE " + deviceInt);
			}
			if(card.deviceId == 0)
			{
				dbManager.linkDeviceToCard(deviceInt, card.id);
			}
			else
			{
				dbManager.linkDeviceToCard(deviceInt, card.id);
				System.out.println("card " + iccid + " " + msidsn + " already has a device!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
			System.out.println("card " + iccid + " " + msidsn + " actualizada");

			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName)
	{
		try
		{
			String valueToReturn = "";			
			switch ( cell.getCellType())
			{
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
				log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine+ HSSFCell.CELL_TYPE_STRING + ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
			}
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", ""); //Deja visibles
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			return valueToReturn.trim();
		}
		catch(Exception e)
		{
			log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine + HSSFCell.CELL_TYPE_STRING + ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
			return null;
		}
	}
}
