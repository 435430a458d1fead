package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.TreeGroup;

import java.io.FileInputStream;
import java.util.Date;

import oigo.ar2g_admin.AR2GAdminDataBaseMethods;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class MEXLoad_AR2GFromFile{
	public static void main(String []args){
		
		try{
			MEXLoad_AR2GFromFile load=new MEXLoad_AR2GFromFile();
			load.readAndLoadDevices("MEXLoad_AR2GNewDevicesUpload.xls");

		}
		catch(Exception e){
			e.printStackTrace();
			
		}
	
	}
	
	ClientsAndDevicesController  appController=new ClientsAndDevicesController();
	public boolean readAndLoadDevices(String fileName){
		boolean commit=false;
		try{
			
			//conectamos a la base de datos
			boolean connected= appController.dataBaseController.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");
			if(connected==false){
				return false;
			}
			//TOda la carga se realiza bajo el comportamiento de una transacción, es decir, todo o nada
			appController.dataBaseController.setAutoCommit(false);
			//LOS DATOS QUEMADOS SON PARA LA IMPMORTACION DE LOS EXCEL:
			
			int customerId= 67;
			int model=19;
			
			int operator=0;
			
			Integer currentDistributionGroup=appController.dataBaseController.getCurrentDistributionGroup(model);
			int planId=40;//SILVER
			
			int adminUserId=2;
			AdminUserInfo userInfo=appController.dataBaseController.getAdminUser(adminUserId);
			String nick="";
			String color="33FF00";
			
			int authorized= 1;//AUTORIZADO = POR DEFAULT
			
			long since=System.currentTimeMillis();
			int serviceId=0;//SERVICIO DESCONOCIDO
			
			FileInputStream fileInputStream= new FileInputStream(fileName);
			
			POIFSFileSystem fsFileSystem=new POIFSFileSystem(fileInputStream);
			
			HSSFWorkbook  workBook=new HSSFWorkbook(fsFileSystem);
			
			HSSFSheet  hssfSheet=workBook.getSheetAt(0);
			for (int i=1;i<=hssfSheet.getLastRowNum(); i++){
				boolean ok=analyzeAndInsertDevice(hssfSheet, i, customerId, model, operator, nick, color, authorized,
						currentDistributionGroup, since, planId, userInfo, serviceId);
				System.out.println(ok);
				if(!ok){
					commit=false;
					return false;
					
				}
				
			}
			commit=true;
			return true;
				
				
		}
		catch(Exception e){
			e.printStackTrace();
			
			return false;
			
		}
		finally{
			 if(commit)
				 try{
					 	appController.dataBaseController.commit();
					 	
					 	
				 }
				 catch(Exception e){
					 e.printStackTrace();
					 return false;
				 }
			 else{
				 try{
					 	appController.dataBaseController.rollBack();
					 	
					 	
				 }
				 catch(Exception e){
					 e.printStackTrace();
					 }
				 }
			 appController.dataBaseController.desconectar();
		}
		
	}
	public boolean analyzeAndInsertDevice(HSSFSheet hssfSheet, int i,
			int customerId, int model, int operator, String nick,
			 String color, int authorized,
			int messageDistributor, long since, int planId,
			AdminUserInfo userInfo, int serviceId){
		
		try{
			
		//IMEI
			HSSFRow  row = hssfSheet.getRow(i);	
			HSSFCell IMEICell = row.getCell (0);
			IMEICell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String IMEI=getCellType(IMEICell,null,i,"IMEI");
			if(IMEI==null||IMEI.compareTo("")==0){
				System.out.println ("error in line "+i+" IMEI "+ IMEI);
				
				return false;

			}
			long IMEIInt=0;
			try{
				IMEIInt=Long.parseLong(IMEI);
				
			}
			catch(Exception e){
				System.out.println ("error in line "+i+" IMEI"+ IMEI);
				
				return false;

			}
			//SIMCard
			HSSFCell SIMCardCell = row.getCell (1);
			SIMCardCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String SIMCard=getCellType(SIMCardCell,null,i,"SIMCard");
			if(SIMCard==null||SIMCard.compareTo("")==0){
				System.out.println ("error in line "+i+" SIMCard"+ SIMCard);
				
				return false;

			}
			//REMOTE CUTOFF
			HSSFCell remoteCutOffCell=row.getCell (3);
			remoteCutOffCell.setCellType(HSSFCell.CELL_TYPE_STRING);
			String remoteCutOff=getCellType(remoteCutOffCell,null,i,"remoteCutOff");
			if(remoteCutOff==null||remoteCutOff.compareTo("")==0){
				System.out.println ("error in line "+i+" remoteCutOff"+ SIMCard);
				
				return false;

			}
			DateHandler dateHandler=new DateHandler();
			Long actualMillis= System.currentTimeMillis();
			dateHandler.getTimeText(actualMillis, "UTC");
			String subModel="AR2G";
			System.out.println(i+"\t"+IMEI+"\t"+SIMCard+"\t");
			Integer deviceId=addDevice(customerId, model, subModel, SIMCard, operator, nick, 
					 color, authorized,
					messageDistributor, IMEI, since, planId,
					userInfo,serviceId, remoteCutOff);
			System.out.println (i+"\t"+IMEI+"\t"+SIMCard+"\t"+deviceId);				
			if(deviceId!=null)
				return true;
			
			else return false;
			
		}
		catch(Exception e){
			return false;
			
		}
		
	}
	
	
	public String getCellType (HSSFCell cell, StringBuffer log, Integer numberLine, String cellName){
		try{
			String valueToReturn="";
			double number;
			Integer numberInt;
				switch (cell.getCellType()) {
				case HSSFCell.CELL_TYPE_NUMERIC:
					number=cell.getNumericCellValue();
					numberInt=(int)number;
					valueToReturn=numberInt.toString();
					break;
		          case HSSFCell.CELL_TYPE_STRING:
		        	  HSSFRichTextString richTextString = cell.getRichStringCellValue();
                     
		        	  valueToReturn=richTextString.getString();
	                     break;
	                    
	                 default:
	                	 log.append("Por favor verifique el valor de la celda "+ cellName+" en la linea numero " +numberLine +1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo."
	                			 );
	                
	                
			}
							
	         valueToReturn= valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
	         //Eliminamos los caracteres fuera del plano multilingue basico
	         valueToReturn= valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
	         return valueToReturn.trim();
		
			
		}
		catch(Exception e){
			log.append("Por favor verifique el valor de la celda "+ cellName+" en la linea numero " +numberLine +1+". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo."
         			 );
         
			return null;
		}
	
	
	}
	AR2GAdminDataBaseMethods modelDBMethods=new AR2GAdminDataBaseMethods(appController);
	
	public Integer addDevice(int customerId, int model, String subModel, String MSISDN, int operator, String nick, 
			 String color, int authorized,
			int messageDistributor, String IMEI, long since, int planId,
			AdminUserInfo adminUserInfo, int serviceId, String addRemoteCutoff){
		try{		
			//MAIN TREE DE EL CLIENTE, TODO VA A DAR AHI
			TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			
			if(clientMainTree==null){
				System.out.println("MAIN TREE ES NULL");
				return null;

			}
			System.out.println("AQUI 2");
			Integer newId=appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, 
					nick, color, authorized, messageDistributor, "IMEI",
					IMEI, since, planId, serviceId);			
			
			if (newId==null)
				
				return null;
			
			int deviceId=newId;
			//ASIGNAMOS SU ESTADO INICIAL
			if(!setNewDeviceStatus(deviceId,since)){
				return null;

			}
			//nick = NuevoID + № IMEI
			if(nick.trim().equals("")){
				nick=newId.toString()+" "+IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			
			//agregamos un servicio basico (brindado por default)
			boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);
			if(!basicServicesTable){
				return null;
			}
			//agregamos en el historial del servicio de autorizacion
			boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", 
					adminUserInfo.userId, "", since);
			if(!historyTable){
				System.out.println("HISTORY TABLE ES NULL");
				return null;

			}
			//Agregamos al device en el tree principal
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES "+ clientMainTree.elementId);
			Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(
					clientMainTree.elementId,"device", customerId, "", newId);
					
			System.out.println("AQUI 3");
			if(storeInUserTree==null){
				System.out.println("STORE EN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 4");
			
			//agregamos el dispositivo en la tabla de modelo correspondiente
			boolean modelTableOK=modelDBMethods.storeAR2GDeviceInAR2GTable(newId, IMEI, MSISDN, operator);
			if(!modelTableOK)
				return null;
			
			//agreagmos el dispositivo en la tabla de sincronizacion general
			boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if(!generalSyncTableOK)
				return null;
			//agregamos el dispostivo a la tabla de mensajes de sincronizaci\u00d3n espec\u00edfica
			boolean specificSyncTableOK=modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if(!specificSyncTableOK)
				return null;
			//AGREGAMOS EL DISPOSITIVO A LA TABLA DE ALERTAS DE MOVIMIENTO
			int enabled=0;//false
			int ignitionDetectionEnabled=1;//true
			int distance=20;
			int on_alarm_action=0;
			boolean movementAlertTableOk=modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if(!movementAlertTableOk)
				return null;
			//agregamos el dispositvo a la tabla de configuración de llamadas
			String phoneToCall="";
			boolean callConfigTableOk=modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if(!callConfigTableOk)
				return null;
			//agregamos el dispositivo a la tabla de contestado automatico de llamadas
			String phones="";
			int numberOfRings=1;
			boolean autoAnswerTableOk=modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if(!autoAnswerTableOk)
				return null;
			//agregamos el dispositivo a la tabla de configuracion de detTencion de parada
			int startStopMode=3;										
			int drive_motion_end_speed=4;
			int drive_motion_end_speed_debounce=90;//segundos
			int drive_motion_start_speed=7;
			int drive_motion_start_speed_debounce=10;
			int  drive_motion_start_distance=50;	
			int drive_motion_trigger=1;
			int drive_trip_trigger=1;
			
			
			boolean startStopConfigTableOk=modelDBMethods.storeDeviceInStartStopTable(newId,
					startStopMode,
					drive_motion_end_speed,
					drive_motion_end_speed_debounce,
					drive_motion_start_speed,
					drive_motion_start_speed_debounce,
					drive_motion_start_distance,
					drive_motion_trigger,
					drive_trip_trigger);
			if(!startStopConfigTableOk)
				return null;
					
			//AGREGAMOS EL DISPOSITIVO AL ODOMETRO
			boolean distanceMeterTable=modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(!distanceMeterTable)
				return null;
			//AGREGAMOS EL DISPOSITIVO EN LA TABLA DE ALERTAS DE ENCENDIDO							
			boolean ignitionAlertConfigTableOk=modelDBMethods.storeDeviceInIgnitionConfigTable(newId, ignitionDetectionEnabled);
			if(!ignitionAlertConfigTableOk)
				return null;
			
			//AGREGAMOS EL DISPOSITIVO A LA TABLA DE DESACTIVADO DE MOTOR
			int motorEnabled=1;
			boolean motorDisableConfigTableOk=modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if(!motorDisableConfigTableOk)
				return null;
			
			//AGREGAMOS EL DISPOSITIVO A LA TABLA DE CONFIGURACION DE BOTON DE AYUDA
			boolean panicButtonConfigTableOk=modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+ panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID "+newId);
				return null;
				}
			
			//AGREGAMOS EL DISPOSITIVO A LA TABLA DE ALERTA DE VELOCIDAD
			int speedMode=1; ;
			int minSpeed=0;
			int maxSpeed=0;
			int validity=5;//minutos
			int speedSendInterval=60;
			String units="";
			
			boolean speedOk= modelDBMethods.storeDeviceInSpeedAlertTable(
					newId,
					enabled,
					speedMode,
					minSpeed, 
					maxSpeed,
					validity, 
					speedSendInterval, 
					maxSpeed, 
					units);
			if(speedOk==false)
				return null;
			//AGREGAMOS EL DISPOSITVO A LA TABLA DE TRACKING
			int trackingMode =1; 
			int trackingEnabled=1;
			int trackingSendIntervalIgnitionON=90;
			int trackingSendIntervalIgnitionOFF=3600;
			int trackingDistance= 1000;
			int  discardNoFix=1;
			int periodEnable=0;  //set 0 for not enable 1 for enable
			int trackingHeadingChange=70;
			boolean trackingOk=modelDBMethods.storeDeviceInTrackingTable(
					newId, 
					trackingEnabled,
					trackingMode,
					trackingSendIntervalIgnitionON,
					trackingDistance, 
					discardNoFix, 
					periodEnable,
					trackingSendIntervalIgnitionOFF,
					trackingHeadingChange);
			if(trackingOk==false)
				return null; 
			//AGREGAMOS EL EVENTO DIGITAL DE BOTÓN DE AYUDA
			Integer buttonDigitalInput=modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 3, 0, "SOS", 1, 0);
			if(buttonDigitalInput==null)
				return null;
			
			boolean harshDrivingOk=insertDeviceInHarshDrivingTable(newId);
			if(!harshDrivingOk)
				return null;
			//AGREGAMOS UN DISPOSITVO A LA TABLA DE DETECCION DE CHOQUES
			boolean crashDetectionOk=insertDeviceInCrashDetectionTable(newId);
			if(!crashDetectionOk)
				return null;
			//CREACION DE NUMEROS DE EMERGENCIA
			boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if(!emergencyContactsOK)
				return null;
			
			//AGREGAMOS EL SERVICIO DE APAGADO REMOTO SI LA FILA LO INDICA
			if(addRemoteCutoff.equals("1")){
				serviceId=11;
				System.out.println("AGREGANDO APAGADO REMOTO");
				Integer remoteCutOff=modelDBMethods.addServiceToDevice(deviceId, serviceId);
				if(remoteCutOff==null)
					return null;
				
				
			}
			boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(!vehicleDataTableOk)
				return null;
			
			
			return newId;
					
		}
		catch(Exception e){
			e.printStackTrace();
			
			return null;
		}
		
		
	}

public boolean insertDeviceInHarshDrivingTable(int deviceId){
	try{
	
	int enabled=0;//falase
	//VALORES DE LA TABLA DE CONDUCCION BRUSCA
	int mode=2;
	int highSpeed=100;
	int deltaVHB=0;
	int deltaVHA=0;
	int mediumSpeed=60;
	int deltaVMB=0;
	int deltaVMA=0;
	int deltaVLB=0;
	int deltaVLA=0;
	int outputId=0;//NINGUNO
	int outputStatus=0;//APAGADO	
	int duration=0;
	int toggleTimes=0;
	int turnAndBreakThreshold=30;//km/h2
	int turnAndBreakDuration=50;//DECENAS DE SEGUNDOS
	int accelerateThreshold=20;//km/h2
	int accelerateDuration=65; //DECENAS DE SEGUNDOS
	
	boolean harshDrivingOk= 
			modelDBMethods. storeDeviceInHarshDrivingTable(
					deviceId,enabled,mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed,
					 deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId,
					 outputStatus, duration, toggleTimes, turnAndBreakThreshold,
					 turnAndBreakDuration, accelerateThreshold, accelerateDuration); 
			
	return harshDrivingOk;
	
	}
catch(Exception e){
		return false;
	}

}
public boolean insertDeviceInCrashDetectionTable(int deviceId){
	try{
	int enabled=0;//false
	
	//VALORES DE LA TABLA DE DETECCION DE CHOQUES
	int mode=1;
	int  sensitivity =5;
	int outputId=0;//NINGUNO
	int outputStatus=0;//APAGADO
	int duration=0;
	int toggleTimes=0;
			
	boolean crashDetectionOk= modelDBMethods.storeDeviceInCrashDetectionTable(
					deviceId,enabled, mode, sensitivity, outputId, outputStatus, duration, toggleTimes);
	return crashDetectionOk;
	}
	catch(Exception e){
		return false;
	}
}

public boolean setNewDeviceStatus(int deviceId, long time){
	try{
		Date date= new Date(time);
		String timeTextUTC=date.toString();
		String locationComments="";
		int locationId=1;
		
		boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(
				deviceId, locationId, locationComments, time, timeTextUTC);
				if(!deviceLocationTable)
					return false;
				boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(
						deviceId, locationId, locationComments, time,timeTextUTC);
				if(!deviceLocationHistoryTable)
					return false;
				return true;
				
				
			
	}
	catch(Exception e){
	
	return false;
	}
	
	
}
}
