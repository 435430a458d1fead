package caltavo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class LoadBillingInfo {

	public static void main(String args[]) {
		try {
			// instantiating the object
			LoadBillingInfo load = new LoadBillingInfo();
			load.test();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
        
        public Double ParseDMS(String input){
        String[] parts = input.split("[^\\d\\w]");
        Double lat=ConvertDMSToDD(parts[1], parts[2], parts[3]);
        return lat;
        }
    
         public Double ParseDMSLongitude(String input){
        String[] parts = input.split("[^\\d\\w]");
    
        Double lat=ConvertDMSToDD(parts[0], parts[1], parts[2]);
        return lat;
        }
         
         public Double ConvertDMSToDD(String days, String minutes, String seconds) { 
  Double dd = Double.parseDouble(days) + Double.parseDouble(minutes)/60 + Double.parseDouble(seconds)/(60*60);
  return dd;
}

	/******************************* readExcel **********************************/
	public void readExcel(String fileName) {
		try {
			
			ClientsAndDevicesAdminDBController dbManager=new ClientsAndDevicesAdminDBController();
			dbManager.conectar("com.mysql.jdbc.Driver",
                                    "jdbc:mysql://203.0.113.10/locator"
					, "DB_USER",
					"DB_PASSWORD");
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			ArrayList<String> dataTest = new ArrayList<String>();
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			int i = 1;
			while (i <=hssfSheet.getLastRowNum()) {
				HSSFRow row = hssfSheet.getRow(i);

				HSSFCell deviceIdCell = row.getCell(0);
				String deviceId=this.getCellType(deviceIdCell, null, i, "deviceId");
				if(deviceId==null||deviceId.compareTo("")==0){
					return;
				}
				
				HSSFCell serviceIdCell = row.getCell(1);
				String serviceId=this.getCellType(serviceIdCell, null, i, "serviceId");
				if(serviceId==null||serviceId.compareTo("")==0){
					return;
				}
				Double serviceIdInteger = Double.parseDouble(serviceId);
				
				HSSFCell clientIdCell = row.getCell(2);
				String clientId=this.getCellType(clientIdCell, null, i, "clientId");
				if(clientId==null ||clientId.compareTo("")==0){
					return;
				}
				
				HSSFCell dateStart = row.getCell(5);
				Date dateBilling=dateStart.getDateCellValue();
				
                                
                                                          
                                    HSSFCell periodCell = row.getCell(6);
				String period=this.getCellType(periodCell, null, i, "periodCell");
				if(period==null||period.compareTo("")==0){
					return;
				}
                                
                              HSSFCell trackingCell = row.getCell(7);
				String tracking=this.getCellType(trackingCell, null, i, "periodCell");
				if(tracking==null||tracking.compareTo("")==0){
					return;
				}
                                
                                  HSSFCell deviceCell = row.getCell(8);
				String device=this.getCellType(deviceCell, null, i, "periodCell");
				if(device==null||device.compareTo("")==0){
					return;
				}
                              
                                 HSSFCell voiceCell = row.getCell(9);
				String voice=this.getCellType(voiceCell, null, i, "periodCell");
				if(voice==null||voice.compareTo("")==0){
					return;
				} 
                                
                                  HSSFCell inssuranceCell = row.getCell(10);
				String inssurance=this.getCellType(inssuranceCell, null, i, "periodCell");
				if(inssurance==null||inssurance.compareTo("")==0){
					return;
				}
                               
                                  HSSFCell maintenanceCell = row.getCell(11);
				String maintenance=this.getCellType(maintenanceCell, null, i, "periodCell");
				if(maintenance==null||maintenance.compareTo("")==0){
					return;
				}
                               
                                  HSSFCell installCell = row.getCell(12);
				String install=this.getCellType(installCell, null, i, "periodCell");
				if(install==null||install.compareTo("")==0){
					return;
				}
                                
                                  HSSFCell panicCell = row.getCell(13);
				String panic=this.getCellType(panicCell, null, i, "periodCell");
				if(panic==null||panic.compareTo("")==0){
					return;
				}
                                    
                                  HSSFCell ignitionOffCell = row.getCell(14);
				String ignitionOff=this.getCellType(ignitionOffCell, null, i, "periodCell");
				if(ignitionOff==null||ignitionOff.compareTo("")==0){
					return;
				}
                                
                                     HSSFCell simCell = row.getCell(15);
				String sim=this.getCellType(simCell, null, i, "periodCell");
				if(sim==null||sim.compareTo("")==0){
					return;
				}
                                    
                                    HSSFCell travelCell = row.getCell(16);
				String travel=this.getCellType(travelCell, null, i, "periodCell");
				if(travel==null||travel.compareTo("")==0){
					return;
				}
                                    
                                         HSSFCell technicalCell = row.getCell(17);
				String tech=this.getCellType(technicalCell, null, i, "periodCell");
				if(tech==null||tech.compareTo("")==0){
					return;
				}
                                    
                                    
                                         HSSFCell voiceServiceCell = row.getCell(18);
				String voiceService=this.getCellType(voiceServiceCell, null, i, "periodCell");
				if(voiceService==null||voiceService.compareTo("")==0){
					return;
				}
                                    
                                      HSSFCell fundingCell = row.getCell(19);
				String funding=this.getCellType(fundingCell, null, i, "periodCell");
				if(funding==null||funding.compareTo("")==0){
					return;
				}
                                    
                                    
                                         HSSFCell monthsCell = row.getCell(20);
				String months=this.getCellType(monthsCell, null, i, "periodCell");
				if(months==null||months.compareTo("")==0){
					return;
				}
                                
                                ArrayList modelAndNick=dbManager.getModelAndServiceName(Integer.parseInt(serviceId));

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(dateBilling.getTime());
				String date=convertMillisToDate(calendar);
                                
				Integer billingId=dbManager.storeBillingInfo(Integer.parseInt(clientId), dateBilling.getTime(), date, false, false, false, 0, Integer.parseInt(period), "", 0, 5, 0, false);
                                
                                Integer trackingInt=Integer.parseInt(tracking);
                                Integer voiceInt=Integer.parseInt(voice);
                                Integer deviceInt=Integer.parseInt(device);
                                Integer inssuranceInt=Integer.parseInt(inssurance);
                                Integer maintenanceInt=Integer.parseInt(maintenance);
                                Integer installInt=Integer.parseInt(install);
                                Integer panicInt=Integer.parseInt(panic);
                                Integer ignInt=Integer.parseInt(ignitionOff);
                                Integer simInt=Integer.parseInt(sim);
                                Integer travelInt=Integer.parseInt(travel);
                                 Integer techint=Integer.parseInt(tech);
                                Integer voiceServiceInt=Integer.parseInt(voiceService);
                                
                                System.out.println(i+" "+deviceId+" "+serviceId+" "+clientId+" "+date+" "+period+" "+tracking+" "+
                                        device+" "+voice+" "+inssurance+" "+maintenance+"  "+install+" "+panic+" "+ignitionOff+" "+
                                        sim+" "+travel+" "+tech+"  "+voiceService+"  "+funding+"  "+months+" ");
                                
                                if(trackingInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)trackingInt, 0.0, 0, 1, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                }
                                 if(voiceInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)voiceInt, 0.0, 0, 3, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                 }
                                  if(deviceInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)deviceInt, 0.0, 0, 2, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                      dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 2, 
                                        false, 0, 0,
                                  (double)deviceInt,  dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                  if(inssuranceInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)inssuranceInt, 0.0, 0, 4, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 4, 
                                        false, 0, 0,
                                  (double)inssuranceInt, dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                   if(maintenanceInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)maintenanceInt, 0.0, 0, 5, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 5, 
                                        false, 0, 0,
                                  (double)maintenanceInt,  dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                    if(installInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)installInt, 0.0, 0, 6, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                 dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 6, 
                                        false, 0, 0,
                                  (double)installInt, dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                    if(panicInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)panicInt, 0.0, 0, 7, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                 dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 7, 
                                        false, 0, 0,
                                  (double)panicInt, dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                      if(ignInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)ignInt, 0.0, 0, 8, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                 dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 8, 
                                        false, 0, 0,
                                  (double)ignInt, dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                        if(simInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)simInt, 0.0, 0, 9, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                  dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 9, 
                                        false, 0, 0,
                                  (double)simInt,  dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                        if(travelInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)travelInt, 0.0, 0, 10, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                  dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 10, 
                                        false, 0, 0,
                                  (double)travelInt,  dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                        
                                          if(techint!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)techint, 0.0, 0, 11, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                   dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 11, 
                                        false, 0, 0,
                                  (double)techint, dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                          
                                            if(voiceServiceInt!=0){
                                dbManager.storeProductBillingInfo(billingId
                                        ,Integer.parseInt(serviceId),
                                        (double)voiceServiceInt, 0.0, 0, 12, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                  dbManager.storeNewProduct(Integer.parseInt(serviceId), Integer.parseInt(clientId), 12, 
                                        false, 0, 0,
                                  (double)voiceServiceInt, dateBilling.getTime(),new Long("1448970386931"), Integer.parseInt(period), "Tue Dec 1 2015");
                                  }
                                            
				i++;
			
			}
			
			dbManager.desconectar();
		
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
        
        
          public void readExcelBillsInzero(String fileName) {
		try {
			
			ClientsAndDevicesAdminDBController dbManager=new ClientsAndDevicesAdminDBController();
			dbManager.conectar("com.mysql.jdbc.Driver",
                                    "jdbc:mysql://203.0.113.10/locator"
					 , "DB_USER",
					"DB_PASSWORD");
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			ArrayList<String> dataTest = new ArrayList<String>();
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			int i = 1;
			while (i <=hssfSheet.getLastRowNum()) {
				HSSFRow row = hssfSheet.getRow(i);

                                
				HSSFCell serviceIdCell = row.getCell(0);
				String serviceId=this.getCellType(serviceIdCell, null, i, "serviceId");
				if(serviceId==null||serviceId.compareTo("")==0){
					return;
				}
				Double serviceIdInteger = Double.parseDouble(serviceId);
                                
                                HSSFCell idBillingCell = row.getCell(1);
				String billingId=this.getCellType(idBillingCell, null, i, "serviceId");
				if(billingId==null||billingId.compareTo("")==0){
					return;
				}
				Double billingIdInteger = Double.parseDouble(billingId);
                                
                                HSSFCell idAccountCell = row.getCell(2);
				String accountId=this.getCellType(idAccountCell, null, i, "serviceId");
				if(accountId==null||accountId.compareTo("")==0){
					return;
				}
                                Double acoountidInteger = Double.parseDouble(accountId);
                                System.out.println(acoountidInteger);
                               
                                
                                    HSSFCell trackingCell = row.getCell(6);
				String tracking=this.getCellType(trackingCell, null, i, "periodCell");
				if(tracking==null||tracking.compareTo("")==0){
					return;
				}
                                
                                  HSSFCell deviceCell = row.getCell(7);
				String device=this.getCellType(deviceCell, null, i, "periodCell");
				if(device==null||device.compareTo("")==0){
					return;
				}
                              
                                 HSSFCell voiceCell = row.getCell(8);
				String voice=this.getCellType(voiceCell, null, i, "periodCell");
				if(voice==null||voice.compareTo("")==0){
					return;
				} 
                                
                                  HSSFCell inssuranceCell = row.getCell(9);
				String inssurance=this.getCellType(inssuranceCell, null, i, "periodCell");
				if(inssurance==null||inssurance.compareTo("")==0){
					return;
				}
                               
                                  HSSFCell maintenanceCell = row.getCell(10);
				String maintenance=this.getCellType(maintenanceCell, null, i, "periodCell");
				if(maintenance==null||maintenance.compareTo("")==0){
					return;
				}
                               
                                  HSSFCell installCell = row.getCell(11);
				String install=this.getCellType(installCell, null, i, "periodCell");
				if(install==null||install.compareTo("")==0){
					return;
				}
                                
                                  HSSFCell panicCell = row.getCell(12);
				String panic=this.getCellType(panicCell, null, i, "periodCell");
				if(panic==null||panic.compareTo("")==0){
					return;
				}
                                    
                                  HSSFCell ignitionOffCell = row.getCell(13);
				String ignitionOff=this.getCellType(ignitionOffCell, null, i, "periodCell");
				if(ignitionOff==null||ignitionOff.compareTo("")==0){
					return;
				}
                                
                                     HSSFCell simCell = row.getCell(14);
				String sim=this.getCellType(simCell, null, i, "periodCell");
				if(sim==null||sim.compareTo("")==0){
					return;
				}
                                    
                                    HSSFCell travelCell = row.getCell(15);
				String travel=this.getCellType(travelCell, null, i, "periodCell");
				if(travel==null||travel.compareTo("")==0){
					return;
				}
                                    
                                         HSSFCell technicalCell = row.getCell(16);
				String tech=this.getCellType(technicalCell, null, i, "periodCell");
				if(tech==null||tech.compareTo("")==0){
					return;
				}
                                    
                                    
                                         HSSFCell voiceServiceCell = row.getCell(17);
				String voiceService=this.getCellType(voiceServiceCell, null, i, "periodCell");
				if(voiceService==null||voiceService.compareTo("")==0){
					return;
				}

                                
     
                                ArrayList modelAndNick=dbManager.getModelAndServiceName(Integer.parseInt(serviceId));
                                
                                Integer trackingInt=Integer.parseInt(tracking);
                                Integer voiceInt=Integer.parseInt(voice);
                                Integer deviceInt=Integer.parseInt(device);
                                Integer inssuranceInt=Integer.parseInt(inssurance);
                                Integer maintenanceInt=Integer.parseInt(maintenance);
                                Integer installInt=Integer.parseInt(install);
                                Integer panicInt=Integer.parseInt(panic);
                                Integer ignInt=Integer.parseInt(ignitionOff);
                                Integer simInt=Integer.parseInt(sim);
                                Integer travelInt=Integer.parseInt(travel);
                                 Integer techint=Integer.parseInt(tech);
                                Integer voiceServiceInt=Integer.parseInt(voiceService);
                                
                                System.out.println(i+" "+serviceId+" "+tracking+" "+
                                        device+" "+voice+" "+inssurance+" "+maintenance+"  "+install+" "+panic+" "+ignitionOff+" "+
                                        sim+" "+travel+" "+tech+"  "+voiceService+" "+billingIdInteger+" "+acoountidInteger.intValue());
                                

                                  dbManager.editAccount(billingIdInteger.intValue(),acoountidInteger.intValue());
                                  
                                if(trackingInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)trackingInt, 0.0, 0, 1, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                }
                                 if(voiceInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)voiceInt, 0.0, 0, 3, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                 }
                                  if(deviceInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)deviceInt, 0.0, 0, 2, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                             
                                  }
                                  if(inssuranceInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)inssuranceInt, 0.0, 0, 4, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                                
                                  }
                                   if(maintenanceInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)maintenanceInt, 0.0, 0, 5, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                            
                                  }
                                    if(installInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)installInt, 0.0, 0, 6, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                         
                                  }
                                    if(panicInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)panicInt, 0.0, 0, 7, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                          
                                  }
                                      if(ignInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)ignInt, 0.0, 0, 8, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                          
                                  }
                                        if(simInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)simInt, 0.0, 0, 9, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                          
                                  }
                                        if(travelInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)travelInt, 0.0, 0, 10, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
                             
                                  }
                                        
                                          if(techint!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)techint, 0.0, 0, 11, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
          
                                  }
                                          
                                            if(voiceServiceInt!=0){
                                dbManager.storeProductBillingInfo(billingIdInteger.intValue()
                                        ,Integer.parseInt(serviceId),
                                        (double)voiceServiceInt, 0.0, 0, 12, (String)modelAndNick.get(0),
                                        (String)modelAndNick.get(1), "");
           
                                  }
                                            
				i++;
			
			}
			
			dbManager.desconectar();
		
		
		} catch (Exception e) {
			e.printStackTrace();
		}}
        
          public void readExcelPaidInvoices(String fileName) {
		try {
			
			ClientsAndDevicesBillingDBController dbManager=new ClientsAndDevicesBillingDBController();
			dbManager.conectar("com.mysql.jdbc.Driver",
                                    "jdbc:mysql://203.0.113.20/billing"
					 , "BILLING_DB_USER","BILLING_DB_PASSWORD");
			FileInputStream fileInputStream = new FileInputStream(fileName);
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			ArrayList<String> dataTest = new ArrayList<String>();
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			int i = 1;
			while (i <=hssfSheet.getLastRowNum()) {
				HSSFRow row = hssfSheet.getRow(i);

                                
				HSSFCell serviceIdCell = row.getCell(0);
				String serviceId=this.getCellType(serviceIdCell, null, i, "serviceId");
				if(serviceId==null||serviceId.compareTo("")==0){
					return;
				}
				Double serviceIdInteger = Double.parseDouble(serviceId);
                           System.out.println(i+" "+serviceId);
                          dbManager.storePaid(serviceIdInteger.intValue(),true);
                         dbManager.storeSent(serviceIdInteger.intValue(), true);
                          dbManager.storeBilled(serviceIdInteger.intValue(),true);
			i++;
			}
			dbManager.desconectar();
		
		
		} catch (Exception e) {
			e.printStackTrace();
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
				if (log != null) {
					log.append("Por favor verifique el valor de la celda "
							+ cellName + " en la linea numero " + (numberLine + 1)
							+ ". Esta linea detuvo la carga de información. "
							+ "Cuando la corrija cargue de nuevo el archivo.");
				}
				break;
			}

			valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
			valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
			return valueToReturn;

		} catch (Exception e) {
			if (log != null) {
				log.append("Por favor verifique el valor de la celda " + cellName
						+ " en la linea numero " + (numberLine + 1)
						+ ". Esta linea detuvo la carga de información. "
						+ "Cuando la corrija cargue de nuevo el archivo.");
			}
			return null;
		}

	}
        
        
  public String convertMillisToDate(Calendar calendar) {
		String totalDate = "";
		try {

			Integer day = calendar.get(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH);
			Integer year = calendar.get(Calendar.YEAR);
			int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
			String dayWeekString = "";
			String monthString = "";
			if (dayWeek == 2) {
				dayWeekString = "Mon ";
			} else if (dayWeek == 3) {
				dayWeekString = "Tue ";
			} else if (dayWeek == 4) {
				dayWeekString = "Wed ";
			} else if (dayWeek == 5) {
				dayWeekString = "Thu ";
			} else if (dayWeek == 6) {
				dayWeekString = "Fri ";
			} else if (dayWeek == 7) {
				dayWeekString = "Sat ";
			} else if (dayWeek == 1) {
				dayWeekString = "Sun ";
			}

			if (month == 0) {
				monthString = "Jan ";
			} else if (month == 1) {
				monthString = "Feb ";
			} else if (month == 2) {
				monthString = "Mar ";
			} else if (month == 3) {
				monthString = "Apr ";
			} else if (month == 4) {
				monthString = "May ";
			} else if (month == 5) {
				monthString = "Jun ";
			} else if (month == 6) {
				monthString = "Jul ";
			} else if (month == 7) {
				monthString = "Aug ";
			} else if (month == 8) {
				monthString = "Sept ";
			} else if (month == 9) {
				monthString = "Oct ";
			} else if (month == 10) {
				monthString = "Nov ";
			} else if (month == 11) {
				monthString = "Dec ";
			}

			totalDate = dayWeekString + monthString + day.toString() + " "
					+ year.toString();

			return totalDate;

		} catch (Exception e) {
			return "";
		}
	}
     

    
    public void test() {
    try {
            String string = "PERvY3NGb3VuZEJ5IGludGVybmFsSWQ9IjEyIiBjb3VudD0iMSI+Cjxkb2MgcG9zPSIxIj4KPGN0cnk+TVg8L2N0cnk+Cjx0YXhJZD5BQUEwMTAxMDFBQUE8L3RheElkPgo8dXVpZD5iODgxZmRjNS1lOWE4LTQ4OWMtOTJlMi00OTZkZjhmMGU1NmI8L3V1aWQ+CjxicmFuY2g+VUJJS05PUzwvYnJhbmNoPgo8YmF0Y2g+PC9iYXRjaD4KPHNlcmlhbD4yPC9zZXJpYWw+Cjxpc3N1ZWQ+MjAxNi0wMS0yOFQxNDo0Mjo0MjwvaXNzdWVkPgo8Y2FuY2VsbGVkLz4KPGtpbmQ+MTwva2luZD4KPGN1cnJlbmN5Pk1YTjwvY3VycmVuY3k+Cjx0b3RhbD4xMDc1ODMuMTc5MjAwPC90b3RhbD4KPC9kb2M+CjwvRG9jc0ZvdW5kQnk+Cg==";
            byte[] byteArray = Base64.decodeBase64(string.getBytes());
            OutputStream oos = new FileOutputStream("C:\\Users\\user\\Desktop\\test.pdf");
            byte[] buf = byteArray;
            oos.write(buf, 0, buf.length);
            oos.flush();
            oos.close();




            System.out.println(Arrays.toString(byteArray));
            String decodedString = new String(byteArray);
            System.out.println(string + " = " + decodedString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }

}
