package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.DeviceInfo;
import basic_objects.ResourceInfo;
import basic_objects.SIMCard;

import gpslocator.GPSLocatorDataBaseController;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class RevisarLineasTelcel 
{
	static public void main(String [ ] args)
	{
		try
		{
			RevisarLineasTelcel test = new RevisarLineasTelcel();

			test.checkTelcelSIMCards("LineasTELCELMexico.xls");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	DateHandler dateHandler = new DateHandler();

	GPSLocatorDataBaseController mainDB = new GPSLocatorDataBaseController();
	ClientsAndDevicesAdminDBController adminDB = new ClientsAndDevicesAdminDBController();

	public boolean checkTelcelSIMCards(String fileName)
	{
		boolean commit = false;

		try
		{
			boolean connected = mainDB.connect("com.mysql.jdbc.Driver","jdbc:mysql://203.0.113.10/locator","DB_USER","DB_PASSWORD");

			if(!connected)
			{
				return false;
			}
			
			boolean adminDBConnected = adminDB.connect("com.mysql.jdbc.Driver","jdbc:mysql://203.0.113.10/locator","DB_USER","DB_PASSWORD");

			if(!adminDBConnected)
			{
				return false;
			}


			FileInputStream fileInputStream = new FileInputStream(fileName);//abrir el archivo para lectura de bytes
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream); 

			//convertir el archivo .xls a Workbook
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem); 

			//tomar la pagina 0 del workbook
			HSSFSheet hssfSheet = workBook.getSheetAt(0);

			StringBuffer resultLog = new StringBuffer();

			//Recorrer las filas del archivo (la fila 0 es el encabezado)
			for(int i = 1;i<=hssfSheet.getLastRowNum();i++) 
			{
				boolean ok = checkLine(hssfSheet,i,resultLog);

				if(!ok)
				{
					commit = false;
				}
			}

			String str = resultLog.toString();
			BufferedWriter writer = new BufferedWriter(new FileWriter("ResultadoRevision"+System.currentTimeMillis()+".txt"));
			writer.write(str);
			writer.close();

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
			mainDB.desconectar();
		}
	}

	public boolean checkLine(HSSFSheet hssfSheet,int i,StringBuffer resultLog)
	{
		try
		{
			HSSFRow row = hssfSheet.getRow(i);

			HSSFCell phoneNumberCell = row.getCell(5);
			phoneNumberCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String phoneNumber = getCellType(phoneNumberCell,null,i,"phoneNumber");

			if(phoneNumber == null || phoneNumber.compareTo("")==0)
			{
				System.out.println("error in line "+i+" phoneNumber"+phoneNumber);
				return false;
			}
			
			HSSFCell ICCIDCell = row.getCell(7);
			ICCIDCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String ICCID = getCellType(ICCIDCell,null,i,"ICCID");
			
			if(ICCID == null || ICCID.compareTo("")==0)
			{
				System.out.println("error in line "+i+" ICCID "+ICCID);
				
				return false;
			}
			
			HSSFCell CuentaCell = row.getCell(2);
			CuentaCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String Cuenta = getCellType(CuentaCell,null,i,"Cuenta");
			
			if(Cuenta == null || Cuenta.compareTo("")==0)
			{
				System.out.println("error in line "+i+" Cuenta "+Cuenta);
				return false;
			}
			
			HSSFCell ProductoCell = row.getCell(9);
			ProductoCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String Producto = getCellType(ProductoCell,null,i,"Producto");
			
			if(Cuenta == null || Producto.compareTo("")==0)
			{
				System.out.println("error in line "+i+" Producto "+Producto);
				return false;
			}
			
			DateHandler dateHandler = new DateHandler();
			Long now = System.currentTimeMillis();
			dateHandler.getTimeText(now,"UTC");
			
			System.out.println("CHECKING:-------> "+i+"\t"+phoneNumber+"\t"+ICCID);
			
			boolean result = checkTelcelLine(i,phoneNumber,ICCID,Cuenta,Producto,resultLog);
			
			if(result)
			{
				System.out.println("RESULT:PASS");
			}
			else
			{
				System.out.println("RESULT:FAIL");
			}
			
			System.out.println("END:-------> "+i+"\t"+phoneNumber+"\t"+ICCID+"\t");

			return true;
			
			
		}
		catch(Exception e)
		{
			return false;
		}
	}


	public String getCellType(HSSFCell cell,StringBuffer log, Integer numberLine, String cellName)
	{
		try
		{
			String valueToReturn = "";

			switch(cell.getCellType())
			{
			case HSSFCell.CELL_TYPE_STRING:
				HSSFRichTextString richTextString = cell.getRichStringCellValue();
				valueToReturn = richTextString.getString();
				break;

			case HSSFCell.CELL_TYPE_NUMERIC:
				Double number = cell.getNumericCellValue();
				Integer numberInt = number.intValue();
				valueToReturn = numberInt+"";
				break;

			default:

				log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando"
						+ " la corrija cargue de nuevo el archivo.");



				break;

			}

			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");

			return valueToReturn.trim();

		}
		catch(Exception e)
		{
			log.append("Por favor verifique el valor de la celda "+cellName+" en la linea numero "+numberLine+1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando"
					+ " la corrija cargue de nuevo el archivo.");
		}

		return null;
	}


	public boolean checkTelcelLine(int counter, String phoneNumber,String ICCID,String cuenta,String producto,StringBuffer log)
	{
		try
		{

			DateHandler dateHandler = new DateHandler();
			Long actualMillis = System.currentTimeMillis();
			String nowText = dateHandler.getTimeText(actualMillis,"UTC");

			System.out.println("CHEQUEANDO: "+ICCID+": "+phoneNumber);

			SIMCard card = adminDB.getSIMCardInfoFromICCIDAndMSISDN(ICCID,phoneNumber);
			
			String currentStatus = "not found";

			// if not in the db create a new simcard with the right ICCID and phone number (Device is 0)
			if(card==null)
			{
				System.out.println("------------------------>CARD DOES NOT EXIST IN DATABASE");
				
				Integer simCardTableId = adminDB.storeSIMCard(0,"telcel_mx", ICCID, phoneNumber, 1, "active", actualMillis, nowText, "active", actualMillis, nowText, "NEW CARD");
				
				if(simCardTableId!=null)
				{
					card = adminDB.getSIMCardInfoFromICCIDAndMSISDN(ICCID,phoneNumber);
				}
			}
			else
			{
				System.out.println("CARD FOUND IN DATABASE: "+card.desiredStatus+" "+card.deviceId);
				currentStatus = card.desiredStatus;
			}

			if(card!=null && !card.realStatus.equals("active"))
			{
				adminDB.updateSIMCardRealStatus(card.id, "active", actualMillis, nowText,"Revisado por archivo Telcel. Anterior: "+card.realStatus);
				System.out.println("ANTERIOR :"+card.realStatus);
				System.out.println("NUEVO : active");
			}


			boolean linkCardsAutomatically = false; 
			if(linkCardsAutomatically)
			{
				//KEEP THE FIRST 18 DIGITS OF ICCID
				
				String trimICCID = ICCID.substring(0,18);
				
				System.out.println("QUEDA: "+trimICCID+": "+trimICCID.length());
				
				ResourceInfo info = mainDB.getResourseInfoByNameAndValue_like("ICCID", trimICCID);

				DeviceInfo deviceInfo = null;
				int deviceId = 0;
				boolean linked = false;

				if(info!=null)
				{
					//get the device
					deviceInfo = mainDB.getDeviceBasicInfo(info.deviceId);

					//check that the card is not linked to a device and that the device does not have a card
					if(deviceInfo!=null && card!=null && card.deviceId == 0)
					{
						SIMCard currentCardOnDevice = mainDB.getSIMCardInfoFromDeviceId(deviceInfo.idDevice);

						if(currentCardOnDevice == null)
						{
							adminDB.linkDeviceToCard(deviceInfo.idDevice, card.id);
							System.out.println("*********** LINKING CARD: "+card.ICCID+" "+deviceInfo.idDevice);
							linked = true;
						}
					}

					System.out.println(counter+"\t"+phoneNumber+"\t"+ICCID+"\t"+info.resourceValue+"\t"+deviceInfo.idDevice+"\t"+deviceInfo.modelName+"\t"+deviceInfo.serialNumber+"\t"+cuenta+"\t"+producto+"\t"+linked);

					log.append("\n"+counter+"\t"+phoneNumber+"\t"+ICCID+"\t"+info.resourceValue+"\t"+deviceInfo.idDevice+"\t"+deviceInfo.modelName+"\t"+deviceInfo.serialNumber+"\t"+cuenta+"\t"+producto+"\t"+linked);

				}
				else
				{
					log.append("\n"+counter+"\t"+phoneNumber+"\t"+ICCID+"\tNO DATA\t"+deviceId+"\tNO DATA\tNO DATA\t"+cuenta+"\t"+producto+"\t"+linked);

					System.out.println("NO SE HA ENCONTRADO EQUIPO QUE TRANSMITA CON ESA LINEA "+ICCID+" "+phoneNumber+"\t"+cuenta+"\t"+producto+"\t"+linked);
				}
				
			}

			
			
			
			
			return true;
		}
		catch(Exception e)
		{
			log.append("\nERROR");
			e.printStackTrace();
			return false;
		}
	}

}
