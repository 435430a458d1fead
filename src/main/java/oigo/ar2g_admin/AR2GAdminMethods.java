package oigo.ar2g_admin;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oigo.ar2g.AR2GCustomerPlan;
import oigo.ar2g.AR2GDeviceInfo;
import oigo.ar2g.AR2GService;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class AR2GAdminMethods extends GenericModelAdminController {
	ClientsAndDevicesController appController;
	AR2GAdminDataBaseMethods modelDBMethods;	
	static int MODEL_ID=19;
	
	public AR2GAdminMethods(ClientsAndDevicesController appController){
		this.appController=appController;
		modelDBMethods=new AR2GAdminDataBaseMethods(appController);
	}
	

	/**
	 * Agregar un equipo desde los datos recibidos por la primer forma de informacion general
	 * @param request
	 * @param userInfo
	 * @return
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor){
		try{
			StringBuffer log=new StringBuffer();						
			int customerId=Integer.parseInt(request.getParameter("customerId"));	
			// The value is parsed and thrown away, so a missing or non-numeric modelId aborts the
			// whole add before anything is stored. The device is always saved with MODEL_ID
			// whatever the form sends.
			Integer.parseInt(request.getParameter("modelId"));
			String subModel=request.getParameter("subModel");		
			int planId=Integer.parseInt(request.getParameter("planId"));				
			String MSISDN=request.getParameter("phone");
			int operator=0;		
			int authorized=Integer.parseInt(request.getParameter("authorized"));				
			String nick=request.getParameter("deviceName");				
			String color=request.getParameter("color");		
			String IMEI=request.getParameter("IMEI");		
											
			int serviceId=0;
			long since=System.currentTimeMillis();
			// serviceId 0 is stored in the basic table, and the real services are attached
			// afterwards by setDeviceServices.
			Integer newId=addAR2GDevice(customerId, MODEL_ID, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since,planId,userInfo,serviceId);	
			String services=request.getParameter("services");
			
			// A missing "services" parameter gives no services. "3:7:" splits into ["3","7"]
			// because split drops trailing empty strings.
			String[] serviceIds=(services==null)?new String[0]:services.split(":");							
																
			// Services are only set once the device exists. A null id skips this and falls through
			// to the error result.
			if(newId!=null) setDeviceServices(newId, serviceIds);
			
			StringBuffer adminResult=new StringBuffer("<AdminResult>");							
			if(newId!=null){
				return new OperationResult(log, true, newId, 0);				
			}
			else{
				log.append("Error almacenando equipo. Error saving device info.\n");
				// Code 1 marks a failed store. A parse or other exception returns null instead of
				// a result.
				return new OperationResult(log, false, null, 1);		
			}									
		}catch(Exception e){e.printStackTrace();return null;}		
	}

	public boolean setNewDeviceStatus(int deviceId, long time){
		try{
			Date date=new Date(time);
			String timeTextUTC=date.toString();
			
			String locationComments="";									
					
			// The status 1 and empty comment mark the device's initial, unlocated state.
			// timeTextUTC is taken from Date.toString.
			boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, 1, locationComments, time, timeTextUTC);
			if(!deviceLocationTable) return false;			
			//ALMACENANDO LA INFORMACION PREVIA DE LA LOCALIZACION ACTUAL								
			int messageType=1;
			boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(deviceId, messageType, locationComments, time, timeTextUTC);
			if(deviceLocationHistoryTable) return true;
			else return false;	
		}catch(Exception e){return false;}
	}
	
	
	/**
	 * Agregar un equipo AR2G, tiene dos partes la agregacion a las 
	 * tablas generales y la agregacion a las tablas de acuerdo al modelo
	 * @param customerId
	 * @param model
	 * @param subModel
	 * @param MSISDN
	 * @param operator
	 * @param nick
	 * @param color
	 * @param authorized
	 * @param messageDistributor
	 * @param IMEI
	 * @param since
	 * @param planId
	 * @param adminUserInfo
	 * @param serviceId
	 * @return
	 */
	public Integer addAR2GDevice(
			int customerId,
			int model,
			String subModel,
			String MSISDN,
			int operator,
			String nick,
			String color,
			int authorized,
			int messageDistributor,
			String IMEI,
			long since,
			int planId,
			AdminUserInfo adminUserInfo,
			int serviceId){
		Integer newId=null;
		try{			
			//AGREGANDO AL USUARIO AL ARBOL DE GRUPOS DEL CLIENTE
			TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if(clientMainTree==null){
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			//LO PRIMERO QUE SE HACE ES AGREGAR EL DISPOSITIVO EN LA TABLA DE DISPOSITIVOS BASICOS
			newId=appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since,planId,serviceId);
			if(newId==null) return null;		
				
			int deviceId=newId.intValue();

			//ALMACENANDO INFORMACION INICIAL		
			if(!this.setNewDeviceStatus(deviceId, since)){
				return null;
			}	
			
			//si el nick es vacio entonces se guarda el nick como id+IMEI
			if(nick.trim().equals("")){
				// For example, device 120 with IMEI 3559 gets the nick "120 3559". The id only
				// exists after the basic-table insert, so this rename has to come after it.
				nick=newId.toString()+" "+IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			
			//REGISTRANDO EL DISPOSITIVO EN LOS SERVICIOS BASICOS
			boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);
		
			if(!basicServicesTable){
				return null;
			}
			
			//AGREGANDO EL EQUIPO A LA TABLA DE HISTORICO DE AUTORIZACIONES
			
			boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			
			if(!historyTable){
				System.out.println("HISTORY TABLE ES NULL");
				return null;
			}
							
			//AGREGANDO EL DISPOSITIVO AL ARBOL PRINCIPAL
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// The device is hung under the customer's main group as a "device" node that points at
			// newId.
			Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree==null){				
				System.out.println("STORE EN TREE ES NULL");
				return null;
			}
			
			System.out.println("AQUI 4");
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE MODELOS ESPECIFICOS
			boolean modelTableOK=modelDBMethods.storeAR2GDeviceInAR2GTable(newId,IMEI,MSISDN,operator);
			if(!modelTableOK){
				return null;
			}
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE SINCRONIZACION GENERAL.			
			
			boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if(!generalSyncTableOK){
				//ES NECESARIO ELIMINAR EL EQUIPO DE LOS DEMAS LUGARES DONDE SE INSERTO
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			//AGREGANDO EL DISPOSITIVO A LAS TABLAS ESPECIFICAS DE SINCRONIZACION
			//SOLO A AQUELLAS QUE NO ESTEN EN GENERAL
			boolean specificSyncTableOK=modelDBMethods.storeDeviceInSpecificSyncTable(newId);			
			if(!specificSyncTableOK){
				return null;				
			}			
			
			//ALMACENANDO OTROS DATOS DEL DISPOSITIVO (CONFIGURACIONES AJUSTABLES) 
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE ALERTA DE MOVIMIENTO
			
			int enabled=0;
			int ignitionDetectionEnabled=1;
			
			int distance=20;
			//0 =sin accion, 1 bloquear motor, 2 = desbloquear motor
			int on_alarm_action=0;
			
				
			// The argument order is id, enabled, distance, then action. The action 0 means no
			// action, per the codes listed above.
			boolean movementAlertTableOk=modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if(!movementAlertTableOk){
				return null;
			}
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE CONFIGURACION DE LLAMADA PERDIDA
			String phoneToCall="";			
			boolean callConfigTableOk=modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if(!callConfigTableOk){
				return null;
			}
			
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE CONFIGURACION AUTORESPUESTA OBD
			String phones="";
			int numberOfRings=1;
			boolean autoAnswerTableOk=modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if(!autoAnswerTableOk){
				return null;
			}
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE CONFIGURACION DE START STOP
						
			/*    0 = Disabled
			 	  1 = Enabled using Internal GPS.  
    			  2 = Enabled using Engine Trip.  
    			  3 = Both Enabled
			 * */			
			int startStopMode=3;
			//por defecto en el sistema OIGOT la velocidad despues de que el vehiculo se detiene es de 4 Kms
			int drive_motion_end_speed=4;			
			//por defecto se mide despues de 90 segundos
			int drive_motion_end_speed_debounce=90;
			//el evento de start tiene dos alertas una cuando inicia el movimiento por debajo de la velocidad standard
			//y otro cuando rebasa la velocidad maxima
			//en oigo y oigot se alerta por debajo de 7-10 kms/hr
			int drive_motion_start_speed=7;
			// The start alert uses 7 km/h with a 10 second debounce and 50 of distance. The end
			// uses 4 km/h after 90 seconds.
			int drive_motion_start_speed_debounce=10;		
			int drive_motion_start_distance=50;
			
			//0 = Inactive(No Start-Stop session will be recorded), 1 = Active
			int drive_motion_trigger=1;
			
			//0 = Inactive, 1 = Active(Use engine for start stop trip detection), 2 = Use odometer(NOT USED IN MOST DEVICES)
			int drive_trip_trigger=1;
					
				
			// The positional order here must match the storage method. Several of these arguments
			// are ints with similar ranges, so a swap would still compile.
			boolean startStopConfigTableOk=modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, drive_motion_end_speed, drive_motion_end_speed_debounce, drive_motion_start_speed, drive_motion_start_speed_debounce, drive_motion_start_distance, drive_motion_trigger, drive_trip_trigger);
			if(!startStopConfigTableOk){
				return null;
			}	
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE DISTANCIA ACUMULADA POR ACELEROMETRO
			
			boolean distanceMeterTable=modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if(!distanceMeterTable){
				return null;
			}
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE DETECCION DE IGNICION
			
			boolean ignitionAlertConfigTableOk=modelDBMethods.storeDeviceInIgnitionConfigTable(newId,ignitionDetectionEnabled);
			if(!ignitionAlertConfigTableOk){
				return null;
			}
			
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE DESCONEXION DEL MOTOR
			
			int motorEnabled=1;			
			// Motor disabling is stored enabled, with the value 1.
			boolean motorDisableConfigTableOk=modelDBMethods.storeDeviceInMotorDisableConfigTable(newId,motorEnabled);
			if(!motorDisableConfigTableOk){
				return null;
			}
			
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE EVENTO BOTON DE PANICO
			boolean panicButtonConfigTableOk=modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if(!panicButtonConfigTableOk){
				System.out.println("DEBE BORRAR EL ID "+newId);
				return null;
			}
			
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE CONFIGURACION DE ALERTA DE VELOCIDAD
			/*    1 = SMS Message       ---- Enviar un SMS a cada uno de los telefonos especificados
				  2 = Voice Call       ---- Enviar una alerta de voz a cada uno de los telefonos especificados
				  3 = Geofencing     --- Es la unica que se registra sin vinculacion con un geofence sin importar el sentido de la velocidad
				  4-7 = Reserved	
			 * 
			 * */
			int speedMode=1;
			// Both limits are 0, and alerts stay off because enabled is 0.
			int minSpeed=0;
			int maxSpeed=0;
			//configuracion para el intervalo del gps
			int validity=5;
			int speedSendInterval=60;
			
			String units="";
			// maxSpeed is passed twice, both as the maximum speed and as the later argument that
			// follows speedSendInterval.
			boolean speedOk=modelDBMethods.storeDeviceInSpeedAlertTable(newId,enabled,speedMode,minSpeed,maxSpeed,validity,speedSendInterval,maxSpeed,units);
			if(!speedOk){
				return null;
			}	
			
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE CONFIGURACION DE TRACKING BASICO
			int trackingMode=1;
			int trackingEnabled=1;
			//intervalo de 90 segundos cuando esta el ACC en on y ignicion en on
			int trackingSendIntervalIgnitionON=90;  
			//intervalo de tiempo cuando el ACC esta en off y la ignicion en on o la ignicion esta en off
			//60 minutos
			int trackingSendIntervalIgnitionOFF=60*60;
			
			int trackingDistance=1000;
			
			// 1 discards positions that have no GPS fix. The heading change threshold is 70.
			int discardNoFix=1;
			int periodEnable=0;		
			int trackingHeadingChange=70;
			// The argument order differs from the order of the declarations above. The
			// ignition-OFF interval comes after periodEnable.
			boolean trackingOk=modelDBMethods.storeDeviceInTrackingTable(newId,trackingEnabled,trackingMode,trackingSendIntervalIgnitionON,trackingDistance,discardNoFix,periodEnable,trackingSendIntervalIgnitionOFF,trackingHeadingChange);
			if(!trackingOk){
				return null;
			}
		
			//AGREGAR LOS EVENTOS ESPECIFICOS A ESTE MODELO DE DISPOSITIVO
			
			//BOTON DE PANICO
			Integer buttonDigitalInput=modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 3, 0, "SOS", 1, 0);
			
			if(buttonDigitalInput==null){
				return null;
			}
			
			
			//CARGANDO LA CONFIGURACION PREVIA PARA EL DESCUBRIMIENTO DEL GUROO
				boolean harshDrivingOk=insertDeviceInHarshDrivingTable(newId);		
				if(!harshDrivingOk){
					return null;
				}
				
				// The harsh-driving and crash defaults are inserted through this class's helpers
				// so that their values live in one place.
				boolean crashDetectionOk=insertDeviceInCrashDetectionTable(newId);
				if(!crashDetectionOk){
					return null;
				}
				
				//insertando contactos de emergencia para el equipo
				boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
				if(!emergencyContactsOK){
					return null;
				}
			
			
				//INSERTANDO EL VEHICULO DEL DISPOSITIVO
				appController.dataBaseController.storeNewDeviceVehicleDate(newId);
				
			return newId;
		}catch(Exception e){e.printStackTrace();
		if (newId != null)
			modelDBMethods.deleteNewDevice(newId);
		return null;
		}
	}
	
	
	
	public boolean insertDeviceInHarshDrivingTable(int deviceId){
		try{
			int enabled=0;
			
			//0 = G-force only
			//1 = OBD Only
			 //2 = Both OBD and G-force
			
			int mode=2;
			
			int highSpeed=100;
			int deltaVHB=0;
			int deltaVHA=0;
			int mediumSpeed=60;
			int deltaVMB=0;
			int deltaVMA=0;
			int deltaVLB=0;
			int deltaVLA=0;
			int outputId=0;
			int outputStatus=0;
			int duration=0;
			int toggleTimes=0;
			int turnAndBreakThreshold=30;
			int turnAndBreakDuration=50;
			int accelerateThreshold=20;
			int accelerateDuration=65;
						
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);
			
		}catch(Exception e){return false;}
	}
	
	
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		try{
			int enabled=0;
			// The crash table is stored disabled, with sensitivity 5 and no output action
			// (outputId, outputStatus, duration and toggleTimes are all 0).
			int mode=1;
			int sensitivity=5;
			int outputId=0;
			int outputStatus=0;
			int duration=0;
			int toggleTimes=0;	
			
				
			//AGREGANDO EL DISPOSITIVO A LA TABLA DE CONFIGURACION COLISION
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode, sensitivity, outputId, outputStatus, duration, toggleTimes);
			
		}catch(Exception e){return false;}
	}
		
	
	
	/**
	 * GET ALL PLANS THAT BELONG TO A DOMAIN
	 * @param domainId
	 * @return
	 */
	public Vector getDomainCustomerPlans(int domainId){
		return modelDBMethods.getDomainCustomerPlans(domainId, MODEL_ID);
	}	
	
	/**
	 * Devices whose plan cannot be loaded are left out, so the result can be shorter than the
	 * device list.
	 */
	public Vector getAR2GDevicesOfAnUser(int clientId){
		Vector devicesWithPlan=new Vector();
		Vector devices=modelDBMethods.getAR2GDevicesOfAnUser(clientId);
		for(int i=0;i<devices.size();i++){
			AR2GDeviceInfo aux=(AR2GDeviceInfo)devices.elementAt(i);
			AR2GCustomerPlan plan=modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if(plan!=null){
				aux.setCustomerPlanDetailedInfo(plan);			
				devicesWithPlan.addElement(aux);			
				System.out.println("AGREGANDO");
			}
			else System.out.println("PLAN ES NULL");
		}
		return devicesWithPlan;
	}
	
	public AR2GDeviceInfo getAR2GDeviceInfo(int deviceId){		
		AR2GDeviceInfo deviceInfo=modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		// A null from the lookup throws a NullPointerException here. This method has no catch, so
		// callers receive that exception.
		deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));			
		return deviceInfo;
	}
	
	public Vector getAllowedServices(int deviceId){
		return modelDBMethods.getAllowedServices(deviceId);
	}
	
	public Vector getAllPossibleServices(){
		return modelDBMethods.getAllPossibleServices();
	}
	
	
	/**
	 * This returns false only if something outside the per-id loop throws. Each id is handled on
	 * its own.
	 */
	public boolean setDeviceServices(int deviceId,String[] services){
		try{
			// Existing services are removed before the new list is read, so an empty or fully
			// invalid list leaves the device with no services and still returns true.
			modelDBMethods.deleteDeviceServices(deviceId);
			for(int i=0;i<services.length;i++){
				try{
					// Empty or non-numeric ids are skipped one at a time, so one bad id does not
					// stop the rest from being added.
					if(services[i]!=null && !services[i].equals("")){
						int serviceId=Integer.parseInt(services[i]);
						modelDBMethods.addServiceToDevice(deviceId,serviceId);
					}
				}catch(Exception e){
					
				}
			}
		
			
			return true;
		}catch(Exception e){return false;}
	}
	
	
	
	
	
	@Override
	public String getXMLGetAllServices(HttpServletRequest request){
		try{
			Vector allServices=modelDBMethods.getAllPossibleServices();
			StringBuffer xml=new StringBuffer();
			xml.append("<Services>");
			// Each service is built separately. An element that fails to cast or format is
			// skipped, while the rest are still listed.
			for(int i=0;i<allServices.size();i++){				
				try{
					AR2GService service=(AR2GService)allServices.elementAt(i);
					StringBuffer resultXML=makeServiceXML(service);
					if(resultXML!=null){
						xml.append(resultXML);
					}
				}catch(Exception e){}
			}
			xml.append("</Services>");		
			return xml.toString();
		}catch(Exception e){return null;}
	}
	
	
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request){
		try{
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));		
			AR2GDeviceInfo deviceInfo=getAR2GDeviceInfo(deviceId);
			if(deviceInfo==null){
				return null;
			}
			// The device lookup above only checks that the device exists. The services come from a
			// separate query.
			Vector services=modelDBMethods.getAllowedServices(deviceId);
			StringBuffer xml=new StringBuffer();
			xml.append("<Services>");
			for(int i=0;i<services.size();i++){				
				try{
					AR2GService service=(AR2GService)services.elementAt(i);
					StringBuffer resultXML=makeServiceXML(service);
					if(resultXML!=null){
						xml.append(resultXML);
					}
				}catch(Exception e){}
			}
			xml.append("</Services>");		
			return xml.toString();
		}catch(Exception e){
			e.printStackTrace();
			return null;}
	}
	
	public StringBuffer makeServiceXML(AR2GService service){
		try{
			StringBuffer xml=new StringBuffer();
			xml.append("<Service>");
			// Values are wrapped in CDATA so that markup characters in names and descriptions are
			// not parsed as XML.
			xml.append("<Id><![CDATA["+service.id+"]]></Id>");
			xml.append("<Name><![CDATA["+service.name+"]]></Name>");
			xml.append("<Description><![CDATA["+service.description+"]]></Description>");			
			xml.append("</Service>");
			return xml;
		}catch(Exception e){return null;}
	}
	
	
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request){
		try{
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));		
			AR2GDeviceInfo deviceInfo=getAR2GDeviceInfo(deviceId);
			// This runs before the null check, so a missing device surfaces as an exception and
			// the catch returns null.
			VehicleData vehicleData=appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			if(deviceInfo==null){
				return null;
			}
			
			StringBuffer xml=new StringBuffer("<AR2GInfo>");
			xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			
			xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
									
			//Parametros para la configuracion especifica y propia de este dispositivo solo los parametros que son susceptibles de cambio 
			//y dependen de la informacion suministrada por el administrador			
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			// These lines are written only when the plan was found.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");			
				xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
				xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			// makeXMLVehicleData returns null when the vehicle data is null, and append(null) then
			// writes the text "null".
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</AR2GInfo>");		
			return xml.toString();
		}catch(Exception e){return null;}
	}
	
	
	/**
	 * VALIDA Y EDITA LOS PARAMETROS DE CONEXION DEL EQUIPO
	 * @param request
	 * @param userInfo
	 * @return
	 */
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo){
		try{	
			
			StringBuffer log=new StringBuffer();
					
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));		
			String MSISDN=request.getParameter("phone");
												
			boolean result=modelDBMethods.editAR2GCommParams(deviceId, MSISDN);
						
			if(result){				
				return new OperationResult(log, true, null, 0);
			}
			else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				// A failed edit returns code 0, the same code as success. Only the flag tells them
				// apart.
				return new OperationResult(log, false,null, 0);
			}								
				
		}catch(Exception e){e.printStackTrace();return null;}	
	}
	
	
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request,AdminUserInfo userInfo){
		try{	
			
			StringBuffer log=new StringBuffer();
					
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			String services=request.getParameter("services");
			String[] serviceIds=services.split(":");
			
			boolean result=	this.setDeviceServices(deviceId, serviceIds);
			
			if(result){				
				return new OperationResult(log, true, null, 0);
			}
			else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false,null, 0);
			}								
				
		}catch(Exception e){e.printStackTrace();return null;}	
	}
		
	
	
	/**
	 * Construye el xml con la informacion del vehiculo
	 * @param vehicleData
	 * @return
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
		try{
			StringBuffer xml=new StringBuffer();
			xml.append("<VehicleData>");
			xml.append("<Type><![CDATA["+vehicleData.type+"]]></Type>");
			xml.append("<Brand><![CDATA["+vehicleData.brand+"]]></Brand>");
			xml.append("<Model><![CDATA["+vehicleData.model+"]]></Model>");
			xml.append("<Year><![CDATA["+vehicleData.year+"]]></Year>");
			xml.append("<Color><![CDATA["+vehicleData.color+"]]></Color>");
			xml.append("<License><![CDATA["+vehicleData.license+"]]></License>");
			xml.append("<Doors><![CDATA["+vehicleData.doors+"]]></Doors>");
			xml.append("<SerialNumber><![CDATA["+vehicleData.serialNumber+"]]></SerialNumber>");
			xml.append("<ExternalId><![CDATA["+vehicleData.externalId+"]]></ExternalId>");
			xml.append("</VehicleData>");
			return xml;		
		}catch(Exception e){return null;}
	}	

}
