package caltavo;

import americaloc.pod.PODControllerV2;
import americaloc.pod.PODSMSResponseObject;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class PODMEXICOSMSExcel
{
	
	PODControllerV2 podController = new PODControllerV2();
	static String simCard = "8944500102198291817";
	static String accountId = "YOUR_ACCOUNT_ID";
	static String productId = "YOUR_PRODUCT_ID";
	static String token = "YOUR_API_TOKEN";
	
	public static void main(String[] args)
	{
		try
		{
			
			PODMEXICOSMSExcel load = new PODMEXICOSMSExcel();
			load.readExcelSMSPOD("MEXActivationPOD.xls",token, accountId, productId);

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	
	//ACTIVATION------------------------------------------------
	public void readExcelSMSPOD(String fileName,String token,String accountId,String productId)
	{
		try
		{
	        FileInputStream fileInputStream = new FileInputStream(fileName);

	        POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
	        boolean locationSMSOnly = false;
	        HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
		    HSSFSheet hssfSheet = workBook.getSheetAt(0);
		    
		    //Leer la Hoja y enviar SMS, alterar parametro locationSMSOnly para definir si solo enviamos SMS de define location o usamos SMS de define location y anexamos de report
		    for (int i = 0;i <= hssfSheet.getLastRowNum();i++)
		    {
		    	HSSFRow row = hssfSheet.getRow(i);
		    	HSSFCell simIDCell = row.getCell(0);
		    	String sim = getCellType(simIDCell, null, i, "sim");
		    	if ((sim == null) || (sim.compareTo("") == 0))
			    {
		    		//si llegamos a un campo vacio, terminamos de enviar sms
			    	return;
			    }
		    	System.out.println(i + " " + sim);
		    	//Send SMS location
		    	PODSMSResponseObject sms = null;
		    	if (locationSMSOnly)
		    	{
		    		 sms = podController.sendSMSV2(accountId, token, sim,"AT+GTRTO=gl300w,1,,,,,,0001$");
		    		System.out.println(sms.message);
		    		
		    		sms = podController.sendSMSV2(accountId, token, sim,"AT+GTRTO=gl300w,B,,,,,,0001$");
		    		System.out.println(sms.message);
		    	}
		    	else
		    	{
		    		//Colocar data641003
		    		sms = podController.sendSMSV2(accountId, token, sim,"AT+GTBSI=gl300w,data641003,,,,,,1,FFFF$");
		    		System.out.println(sms.message);
		    		String REBOOT = "AT+GTRTO=gl300w,3,,,,,,0001$";
		    		Thread.sleep(2500);
		    	}
		    }
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public String getCellType(HSSFCell cell, StringBuffer log,Integer numberLine, String cellName)
	{
		try
		{
			String valueToReturn = "";
			try
			{
				Integer cellular = cell.getCellType();
				if (cellular == null)
					return valueToReturn;
			}
			catch(Exception e)
			{
					return valueToReturn;
			}
			switch (cell.getCellType()) 
			{ 
			case 0: 
				Double number = new Double(cell.getNumericCellValue());
					Long numberInt = number.longValue();
					valueToReturn = numberInt.toString();
				  break; 
			case 1: 
					HSSFRichTextString richTextString = cell.getRichStringCellValue();
					valueToReturn = richTextString.getString();
				  break; 
			default: 
				  break; 
			} 
			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			return valueToReturn;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + numberLine + 1 + ". Esta linea detuvo la carga de información. Cuando la corrija cargue de nuevo el archivo.");
			return "";
		}
	}
	
}
