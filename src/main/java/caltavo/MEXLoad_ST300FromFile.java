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

import priberio.st300_admin.ST300AdminDataBaseMethods;

public class MEXLoad_ST300FromFile 
{
	
	public static void main(String args[]) 
	{
		try
		{
			MEXLoad_ST300FromFile load = new MEXLoad_ST300FromFile();
			
			load.readAndLoadDevices("MEXLoad_ST300NewDevicesUpload.xls");
		   
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	ClientsAndDevicesController appController = new ClientsAndDevicesController();
	
	
	
   
    
    public boolean readAndLoadDevices(String fileName)
    {
    	boolean commit = false;
    	try
    	{
    		boolean connected = appController.dataBaseController.conectar("com.mysql.jdbc.Driver", 
    				"jdbc:mysql://203.0.113.10/locator", "DB_USER_PLACEHOLDER", "DB_PASSWORD_PLACEHOLDER");
    		
    		
    		
    		if(!connected)
    			return false;
    		
    		
    		
    		System.out.println("AQUI CONECTADO A ");
    		appController.dataBaseController.setAutoCommit(false);
    		
    		
		    
		    int customerId=67;
    		
    		int model=17;//VARIABLE PROPIA
		    
		    int operator=0;//VARIABLE PROPIA
		    
		    Integer currentDistributionGroup   = appController.dataBaseController.getCurrentDistributionGroup(model);
		    
		    int planId= 39;
    		
    		int adminUserId = 2;
    		
    		AdminUserInfo userInfo = appController.dataBaseController.getAdminUser(adminUserId);
    		
    		String nick= "";//VARIABLE DE DEFAULT PRIMERA VEZ
		    
    		String color = "33FF00";//VARIABLE DE DEFAULT PRIMERA VEZ
		    
    		int authorized= 1;//VARIABLE DE DEFAULT PRIMERA VEZ
		    
    		long since = System.currentTimeMillis();
    		
    		  int serviceId = 0;
    		  
    		

    		FileInputStream fileInputStream = new FileInputStream(fileName);

    		POIFSFileSystem fsFileSystem = new POIFSFileSystem( fileInputStream );
    		HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
    		HSSFSheet hssfSheet = workBook.getSheetAt(0);

    		for (int i=1; i<=hssfSheet.getLastRowNum(); i++)//linea 0 se utiliza para indicar al usuario que informacion poner en cada celda
    		{
    			boolean ok = analyzeAndInsertDevice(hssfSheet, i, customerId, model, operator, nick, color, authorized, currentDistributionGroup, since, planId, userInfo, serviceId);
    			System.out.println(ok);
    			if(!ok)
    			{
    				commit=false;
    				return false;
    			}
    		}
    		commit=true;
    		return true;
    	}
    	catch(Exception e){e.printStackTrace();}
    	finally
    	{
    		if(commit)
    		{
    			try{appController.dataBaseController.commit();}
        		catch(Exception e){e.printStackTrace(); return false;}
    		}
    		else
    		{
    			try{appController.dataBaseController.rollBack();}
        		catch(Exception e){e.printStackTrace();}
    		}
    		appController.dataBaseController.desconectar();
    	}
    	return false;
    
    }
    
    
    
    
    public  boolean analyzeAndInsertDevice(HSSFSheet hssfSheet, int i, int customerId, int model, int operator, 
    								    String nick, String color, int authorized, int messageDistributor, 
    								    long since, int planId, AdminUserInfo userInfo, int serviceId
    									)
    {
    
    	try 
    	{
    		HSSFRow row = hssfSheet.getRow(i);
    		
    		HSSFCell IMEICell = row.getCell(0);
    		IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String IMEI = getCellType(IMEICell, null, i, "IMEI"); 
    		if(IMEI == null || IMEI.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" IMEI "+IMEI);
    			return false;
    		}
    		
    		long IMEIInt = 0; 
    		try
    		{
    			IMEIInt = Long.parseLong(IMEI);
    		}
    		catch(Exception e)
    		{
    			System.out.println("error in line "+i+" IMEI"+IMEI);
    			return false;
    		}
    		
    		
    		HSSFCell SIMCardCell = row.getCell(1);
    		SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String SIMCard = getCellType(SIMCardCell, null, i, "SIMCard"); 
    		if(SIMCard == null || SIMCard.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" SIMCard"+SIMCard);
    			return false;
    		}
    		
    		 
    		
    	
    		
    		
    		HSSFCell remoteCutOffCell = row.getCell(3);
    		remoteCutOffCell.setCellType(HSSFCell.CELL_TYPE_STRING);
    		String remoteCutOff = getCellType(remoteCutOffCell, null, i, "remoteCutOff"); 
    		if(remoteCutOff == null || remoteCutOff.compareTo("") == 0)
    		{
    			System.out.println("error in line "+i+" remoteCutOff"+remoteCutOff);
    			return false;
    		}
    		
    		
    		DateHandler dateHandler = new DateHandler();
    		Long actualMillis = System.currentTimeMillis();
    		dateHandler.getTimeText(actualMillis, "UTC");
    		
    		
    		String subModel="ST640";//VARIABLE PROPIA
    		
    		System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t");
    		
			Integer deviceId = addDevice(customerId, model, subModel, SIMCard, operator, nick, color, authorized, 
										 messageDistributor, IMEI, since, planId, userInfo, serviceId, remoteCutOff);
			
			
			
			System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t"+deviceId);
			
			if(deviceId == null)
			{
				return false;
			}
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
	
	
	ST300AdminDataBaseMethods  modelDBMethods = new ST300AdminDataBaseMethods(appController);
	
	
	
	public Integer addDevice(int customerId, int model, String subModel, 
            String MSISDN, int operator, String nick, String color, 
            int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo,
            int serviceId, String addRemoteCutoff) 
	{
		try
		{
			// OBTENER EL GRUPO PRINCIPAL DEL CLIENTE
	        TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
	        System.out.println("AQUI 1");
	        if(clientMainTree == null)
	        {
	        	System.out.println("MAIN TREE ES NULL");
	            return null;
	        }

	        System.out.println("AQUI 2");
	        // ALMACENAR EL DEVICE EN DEVICES TABLE
	        Integer newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(
	        		customerId, model, subModel, nick, 
	                color, authorized, messageDistributor, "IMEI", 
	                IMEI, since, planId, serviceId);
	        if(newId == null)
	        {
	            return null;
	        }
	        
	        int deviceId = newId;
	        // ESTABLECER LA UBICACION INICIAL DEL NUEVO DISPOSITIVO
  	      boolean ok = setNewDeviceStatus(deviceId, since);
  	      if(!ok)
  	      {
  	    	  return null;
  	      }
	        
	        
	        // SI EL NICK VINO VACIO SE LLENA AUTOMATICAMENTE
	        if(nick.trim().equals(""))
	        {
	            nick = newId.toString() + " " + IMEI;
	            appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
	        }
	        // ALMACENAR EL DEVICE EN DEVICES BASIC SERVICE
	        boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
	        if(!basicServicesTable)
	        {
	            return null;
	        }
	        
	        // ALMACENAR EL CAMBIO DE ESTATUS EN LA HISTORIA
	        boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, 
	                "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
	        if(!historyTable)
	        {
	        	 System.out.println("HISTORY TABLE ES NULL");
	            return null;
	        }
	        
	        System.out.println("AQUI 22");
	        
	        System.out.println("EL GRUPO ES "+clientMainTree.elementId);

	        // ALMACENAR EL NEW DEVICE EN EL TREE ELEMENTS 
	        Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, 
	                "device", customerId, "", newId);
	        System.out.println("AQUI 3");
	        if(storeInUserTree == null)
	        {
	            System.out.println("STORE EN TREE ES NULL");
	            return null;
	        }
	        
	        System.out.println("AQUI 4");
	        
	        
	        
	        
	        
	        // ALMACENAR EL DEVICE EN ST300 TABLE
	        boolean modelTableOK = modelDBMethods.storeST300DeviceInST300Table(newId, IMEI, MSISDN, operator);
	        if(!modelTableOK)
	        {
	            return null;
	        }
	        // AHORA ALMACENAR EL NEW DEVICE EN LA TABLA DE last_general_sync
	        boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
	        if(!generalSyncTableOK)
	        {
	            return null;
	        }
	        
	        // AHORA ALMACENAR EL NEW DEVICE EN LA TABLA DE last_specific_sync
	        boolean  specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
	        if(!specificSyncTableOK)
	        {
	            return null;
	        }

	        // CREAR DEFAULT PARAM Y ALMACENAR EN DEVICES_MT_ALERTS TABLE
	        int enabled = 0;
	        int distance = 20;
	        int on_alarm_action = 0;
	        boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
	        if(!movementAlertTableOk)
	        {
	            return null;
	        }
	        
	        
	        // CREAR DEFAULT PARAM Y ALMACENAR EN DEVICES_MT_CALL_CONFIG TABLE
	        String phoneToCall = "";
	        boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
	        if(!callConfigTableOk)
	        {
	            return null;
	        }
	        
	     // CREAR DEFAULT PARAM Y ALMACENAR EN DEVICES_MT_AUTOANSWER_CONFIG TABLE
	        String phones = "";
	        int numberOfRings = 1;
	        boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
	        if(!autoAnswerTableOk)
	        {
	            return null;
	        }
	        
	     // CREAR DEFAULT PARAM Y ALMACENAR EN START STOP TABLE
	        int startStopMode =0;
			int timeToStop = 90;
			int timeToStart = 10;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 600;
	        boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, 
	        					timeToStart, startSpeed, longStopEnabled, longStopTime);
	        if(!startStopConfigTableOk)
	        {
	            return null;
	        }
	        
	        
	        // CREAR DEFAULT PARAM Y ALMACENAR EN DEVICES_MT_DISTANCE_METER TABLE
	        boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
	        if(!distanceMeterTable)
	        {
	            return null;
	        }
	        
	        
	        
	        // CREAR DEFAULT PARAM Y ALMACENAR EN DEVICES_MT_IGNITION_ALERT_CONFIG TABLE
	        boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
	        if(!ignitionAlertConfigTableOk)
	        {
	            return null;
	        }
	        
	        
	     // CREAR DEFAULT PARAM Y ALMACENAR EN DEVICES_MT_MOTOR_DISABLE_CONFIG TABLE
	        int motorEnabled = 1;
	        boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled );
	        if(!motorDisableConfigTableOk)
	        {
	            return null;
	        }
	        
	        
	     // CREAR DEFAULT PARAM Y ALMACENAR EN PANIC BUTTON CONFIG TABLE
	        boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
	        
	        System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
	        if(!panicButtonConfigTableOk)
	        {
	        	System.out.println("DEBE BORRAR EL ID "+newId);
	            return null;
	        }
	        
	        
	     // CREAR DEFAULT PARAM Y ALMACENAR EN SPEED ALERT TABLE
	        int maxSpeed=0;
	        String units ="";
	        boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, maxSpeed, maxSpeed, units);
	        if(!speedOk)
	        {
	            return null;
	        }
	        
	        // CREAR DEFAULT TRACKING Y ALMACENAR EN DEVICES_MT_TRACKING_CONFIG TABLE
	        
	        int trackingEnabled= 1;
	        int parkInterval = 1800;
	        int emergencyInterval = 0;
	        int driveInterval = 90;
	        int trackingDistance = 1000;
	        int trackingHeadingChange = 70;
	        boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, 
	        		trackingEnabled, driveInterval, 
	        		parkInterval, emergencyInterval, 
	        		trackingDistance, trackingHeadingChange);
	        if(!trackingOk)
	        {
	            return null;
	        }
	        
	        
	        boolean addPanicButton = false;
	       
	        //AGREGAR EL PANIC BUTTON COMO DIGITAL INPUT
	        if(addPanicButton)
	        {
	        				Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic"
		                    						, "device", 1, 1, "SOS", 1, 0);
				        	if(buttonDigitalInput==null)
				        	{
				        		return null;
				        	}
	        }
	        
	        
	       
	        
	        
	       
	        
	         //Agregar los ajustes para aceleracion severa
	        
	        //PARAM
	        //enabled, baseSpeed, fastAccel, harshBrake, sharpTurn, overSpeed
	        boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
			if(!harshDrivingOk)
			{
				return null;
			}
			
			
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
			if(!crashDetectionOk)
			{
				return null;
			}
	        
	       
	        
	        // AGREGAR DEVICE COMUN Y CORRIENTE A LA TABLA DE CONTACTOS DE EMERGENCIA
	        boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
	        if(!emergencyContactsOK)
	        {
	            return null;
	        }
	       
	        
	        if(addRemoteCutoff.equals("1"))
	        {
	        			int remoteCutOffServiceId = 11;
	        			System.out.println("AGREGANDO APAGADO REMOTO");
	        			Integer remoteCutOff = modelDBMethods.addServiceToDevice(deviceId,remoteCutOffServiceId);
				        if(remoteCutOff==null)
				        {
				            return null;
				        } 	
	        }
	        
	       
	        // UPDATE VEHICLE INFO
	        boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
	        if(!vehicleDataTableOk)
	        {
	            return null;
	        }
	        
	       
	        
	        return newId;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	
	public boolean insertDeviceInHarshDrivingTable(int deviceId)
	{
		try
		{
			//PARAM enabled, baseSpeed, fastAccel, harshBrake, sharpTurn, overSpeed
	       
	       int enabled = 0;
	       int baseSpeed = 10;
	       int fastAccel = 30;
	       int harshBrake = 100;
	       int sharpTurn = 70;
	       int overSpeed = 160;
	       
	       boolean harshDrivingOk = modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, 
	       																	enabled, 
	       																	baseSpeed, 
	       																	fastAccel, 
	       																	harshBrake, 
	       																	sharpTurn, 
	       																	overSpeed
	       																	);
	       return harshDrivingOk;
		}
		catch(Exception e)
		{
			
		}
		return false;
	}
	
	
	
	public boolean insertDeviceInCrashDetectionTable(int deviceId)
	{
		try
		{
			//PARAM enabled, m_sensor, shockDelay, motionThreshold, shockThreshold, collisionThreshold
	       
	       int enabled = 0;
	       int m_sensor = 6;
	       int shockDelay = 10;
	       String motionThreshold = "0.5";
	       String shockThreshold = "0.5";
	       String collisionThreshold = "1.4";
	       
	       boolean crashDetectionOk = modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, 
	       																	enabled, 
	       																	m_sensor, 
	       																	shockDelay, 
	       																	motionThreshold, 
	       																	shockThreshold, 
	       																	collisionThreshold
	       																	);
	       return crashDetectionOk;
		}
		catch(Exception e)
		{
			
		}
		return false;
	}
	
	
	
	  public boolean setNewDeviceStatus(int deviceId, long time)
	  {
		  	
		  	try
		  	{
		  		Date date = new Date(time);
		  		String timeTextUTC = date.toString();
		  		
		  		
		  		String locationComments = "";
			    int locationId = 1;
		  		
		  		// ALMACENAR EN LA TABLA DE device_location 
		        boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
		        if(!deviceLocationTable)
		        {
		        	return false;
		        }
		        
		        //ALMACENAR EL REGISTRO EN LA HISTORIA DE UBICACION
		        boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, 
		        									    locationId, locationComments, time, timeTextUTC);
		        if(deviceLocationHistoryTable)
		        {
		        	return true;
		        }
		  	}
		  	catch(Exception e)
		  	{
		  		
		  	}
	    	return false;
	    	
	    	
	        
	  }

}
