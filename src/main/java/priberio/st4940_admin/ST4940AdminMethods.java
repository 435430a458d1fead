/*
 * Serves the admin web application for one tracker model. It turns HTTP request parameters into
 * device records, service lists, configuration changes and history queries, and answers with
 * OperationResult objects or XML strings. Device creation runs addST4940Device, which writes a
 * base record and then a chain of per-feature default rows, and deletes the new device if any step
 * fails. A configuration edit saves the tracking settings, reads them back and queues a command
 * for the device through sendTransactionToDevice and sendSingleCommand, into the results database
 * of the device's distribution group. History queries connect to that same per-group results
 * database and render raw data, sent commands or emails as CDATA-wrapped XML. Most methods catch
 * every exception and return null or false instead of throwing.
 */
package priberio.st4940_admin;

import americaloc.basic.DateHandler;

import americaloc_mail_sender.Email;

import basic_objects.AdminUserInfo;
import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.OperationResult;
import basic_objects.TransactionInfo;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import gpslocator.GPSLocatorDataBaseController;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import priberio_st4940.ST4940Command;
import priberio_st4940.ST4940CustomerPlan;
import priberio_st4940.ST4940DBMethods;
import priberio_st4940.ST4940DBMethods_Results;
import priberio_st4940.ST4940DeviceInfo;
import priberio_st4940.ST4940RawData;
import priberio_st4940.ST4940Service;
import priberio_st4940.ST4940SpecificMessageBuilder;
import priberio_st4940.ST4940SpeedAlertConfig;
import priberio_st4940.ST4940TrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/** 
 * Clase de metodos de la aplicacion web de configuracion de ST4940
 */

public class ST4940AdminMethods extends GenericModelAdminController {
	
	/**
	 * Shared application controller; its dataBaseController holds the general device tables, tree
	 * groups and distribution-group lookups used throughout this class.
	 */
	ClientsAndDevicesController appController;
	
	/**
	 * Model-specific database helper built from the same controller; it owns the model's own
	 * tables and the deleteNewDevice rollback used after a failed creation step.
	 */
	ST4940AdminDataBaseMethods modelDBMethods;
	
	/**
	 * The database helper is created here from the same controller, so both fields must be ready
	 * before any other method runs.
	 */
	public ST4940AdminMethods(ClientsAndDevicesController appController){
		this.appController=appController;
		
		modelDBMethods=new ST4940AdminDataBaseMethods(appController);
		
	}
	
	
	
	/**
	 * Reads the form fields, creates the device through addST4940Device and then replaces its
	 * service list. A missing or non-numeric customerId, modelId, planId or authorized value makes
	 * parseInt throw; that is caught, and the method returns null rather than a failed
	 * OperationResult. The operator and serviceId are fixed at 0, and the start time is the
	 * current clock.
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		try{
			StringBuffer log=new StringBuffer();
			
			// Estraer los parametros necesarios pra construir un objeto ST4940DeviceInfo
			
			int customerId=Integer.parseInt(request.getParameter("customerId"));
			int model=Integer.parseInt(request.getParameter("modelId"));
			
			
			String subModel=request.getParameter("subModel");
			int planId=Integer.parseInt(request.getParameter("planId"));
			
			
			String MSISDN=request.getParameter("phone");
			
			int operator=0;
			
			int authorized=Integer.parseInt(request.getParameter("authorized"));
			
			
			String nick=request.getParameter("deviceName");
			
			String color=request.getParameter("color");
			
			String IMEI=request.getParameter("IMEI");
			
			String manufacturerId=request.getParameter("manufacturerId");
			
			int serviceId=0;
			
			long since=System.currentTimeMillis();
			
			
			Integer newId=this.addST4940Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId, manufacturerId);
			
			// Ahora debe registrar si tiene servicos adicionales
			String services=request.getParameter("services");
			// Los campos de servicios vienen asi 1:2:12 ... puede ser una cadena vacia
			
			String[] serviceIds=(services==null)?new String[0]:services.split(":");
			
			// Services are only written once the device exists; the result of setDeviceServices
			// does not affect the outcome reported below.
			if (newId!=null){
				setDeviceServices(newId, serviceIds);
			}
			
			
			StringBuffer results=new StringBuffer("<AdminResult>");
			
			if (newId!=null){
				// On success the new device id travels back inside the OperationResult with 0 as
				// the last argument; the failure branch below uses 1 instead.
				return new OperationResult(log, true, newId, 0);
			}else{
				
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
	
	
	// Establece el estado del equipo (ubicacion). Como localizacion 1, en el momento dado, con comentarios, e historial
	public boolean setNewDeviceStatus (int deviceId, long time){
		try{
			// Establecer que inicialmente el equipo esta ubicado en el locationId 1 (hasWInfo)
			// Como no tiene datos de GPS
			Date date=new Date(time);
			// The text form of the time comes from Date.toString on the given millisecond value
			// and is stored next to the numeric time.
			String timeTextUTC=date.toString();
			
			String locationComments="";
			int locationId=1;
			
			boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if (deviceLocationTable==false){
				return false;
			}
			
			boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);;
			if (deviceLocationHistoryTable==false){
				return false;
			}
			
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	
	/**
	 * Metodo principal para crear un nuevo dispositivo.
	 * Si falla algun paso, borra el equipo creado y retorna null.
	 */
	
	public Integer addST4940Device (int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId, String manufacturerId){
		// Creates the device in a fixed order: look up the customer's main tree group, insert the
		// base row to obtain the id, then add status, services, authorization history, tree node,
		// model row, sync rows and one default row per feature. From the base insert on, each
		// failed step calls deleteNewDevice(newId) and returns null. The order matters because the
		// id from the base insert keys every later row, and rollback is only possible once that id
		// exists.
		Integer newId=null;
		try{
			
			// Debe obtener el grupo principal de rastreo del cliente
			
			TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			// Without a main group there is nowhere to attach the device, so nothing is written
			// and null is returned before any insert.
			if (clientMainTree==null){
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			
			
			// Despues de verificar el grupo, debe registrar este equipo en la tabla de equipos
			System.out.println("AQUI 2");
			// The returned id is the primary key reused by every later insert; a null here means
			// nothing was created, so there is nothing to roll back.
			newId=appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			if (newId==null){
				return null;
			}
			
			int deviceId=newId;
			
			
			// Establecer que inicialmente el equipo esta ubicado en el locationId 1 (hasWInfo)
			// Como no tiene datos de GPS
					boolean setDevicePosition = setNewDeviceStatus(deviceId, since);
					if (setDevicePosition==false){
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}

					
					
			
				// A blank nickname is replaced with the new id and the IMEI, for example id 57 and
				// IMEI "123" give "57 123", and the general parameters are rewritten with it. A
				// null nick throws here, which the catch block turns into a rollback.
				if (nick.trim().equals("")==true){
					nick=newId.toString()+" "+IMEI;
					appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);;
				}
					

					//Store Device De la tabla BASIC de servicios
					
					boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
					// The second argument 0 is written as-is into the basic services row.
					if (basicServicesTable==false){
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
					//////////////// GUARDAR EN UBIKNOS STATUS HISTORY (guardar cambios de autorizacion, como fue en la creacion del equipo)
					
					boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange
					(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
							
					if (historyTable==false){
						System.out.println("HISTORY TABLE ES NULL");
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
			
			
			
			
			System.out.println("AQUI 22");
			// Ahora almacenarlo en el arbol del cliente
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// Attaches the device as a "device" node under the customer's main group found at the
			// start; a null id means the node was not stored.
			Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			
			System.out.println("AQUI 3");
			if (storeInUserTree==null){
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			System.out.println("AQUI 4");
			// AHORA LA TABLA DEL MODELO 
			// Almacenar obligatoriamente el IMEI y el MSISDN
			boolean modelTableOK=modelDBMethods.storeST4940DeviceInST4940Table(newId, IMEI, MSISDN, operator, manufacturerId);
			if (modelTableOK==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			

			// Tabla general de sincronizacion
			boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (generalSyncTableOK==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Tabla especifica de sincronizacion
			boolean specificSyncTableOK=modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (specificSyncTableOK==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			// Almacenar el dispositivo en la tabla de alarmas de movimiento
			// Por defecto desde el admin no estan autorizados para alarmas
			int enabled=0;
			int distance=20;
			int on_alarm_action=0;

			boolean movementAlertTableOk=modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance,on_alarm_action);
			if (movementAlertTableOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Configuracion de llameda
			String phoneToCall="";
			boolean callConfigTableOk=modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (callConfigTableOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Auto Answer
			String phones="";
			int numberOfRings=1;
			boolean autoAnswerTableOk=modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if (autoAnswerTableOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Start Stop
			// stop and start
			int startStopMode=0;
			int timeToStop=90;
			int timeToStart=10;
			int startSpeed=5;
			// long stop
			int longStopEnabled=0;
			int longStopTime=600;
			boolean startStopConfigTableOk=modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
			if (startStopConfigTableOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Distance meter
			boolean distanceMeterTable=modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (distanceMeterTable==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Ignition
			boolean ignitionAlertConfigTableOk=modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (ignitionAlertConfigTableOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			// Motor
			int motorEnabled=1;
			boolean motorDisableConfigTableOk=modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (motorDisableConfigTableOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			//PanicButton
			boolean panicButtonConfigTableOk=modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
			if (panicButtonConfigTableOk==false){
				System.out.println("DEBE BORRAR EL ID "+newId);
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			// Speed Alert
			int maxSpeed=0;
			String units="";
			// The same maxSpeed value 0 fills both speed arguments, and units is empty, matching
			// the disabled state.
			boolean speedOk=modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, maxSpeed, maxSpeed, units);
			if (speedOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			
			// Tracking Mode
			int trackingEnabled=1;
			int parkInterval=7200;
			int emergencyInterval=60;
			int driveInterval=60;
			int trackingDistance=1000;
			int trackingHeadingChange=70;
			int emergencyAlertNum=3;
			int magnetAlert=0;
			int viONThreshold=5;
			int viONDelay=10;
			int viONPercent=70;
			int viOFFThreshold=5;
			int viOFFDelay=120;
			int viOFFPercent=100;
			int deepSleep=0;
			boolean trackingOk=modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, driveInterval, parkInterval, emergencyInterval, trackingDistance, trackingHeadingChange, emergencyAlertNum, magnetAlert, viONThreshold, viONDelay, viONPercent, viOFFThreshold, viOFFDelay, viOFFPercent, deepSleep);
			if (trackingOk==false){
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			


				// Registers a "panic" digital input in "device" mode with status "SOS" and the
				// numeric flags shown; deviceId equals newId here, and a null id means the event
				// row was not created.
				Integer btnPanicId;
					String mode = "device", status = "SOS";
					// Activa el canal desde el inicio con el modo por device y normal status
					btnPanicId = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", mode, 1, 1, status, 1, 0); 
					
					if(btnPanicId == null){
					
					modelDBMethods.deleteNewDevice(newId);
					return null;					
					
					}

				// HArsh Driving
				boolean harshDrivingOk=insertDeviceInHarshDrivingTable(newId);
				if (harshDrivingOk==false){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				// Crash Detection
				
				boolean crashDetectionOk=insertDeviceInCrashDetectionTable(newId);
				if (crashDetectionOk==false){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				// Contactos de Emergencia
				
				
				boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
				if (emergencyContactsOK==false){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
				
				// Vehicle Datas
				
				boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId);
				if (vehicleDataTableOk==false){
					modelDBMethods.deleteNewDevice(newId);
					return null;
				}
				
			return newId;
		}catch(Exception e){
			e.printStackTrace();
			// An exception after the base insert still rolls back; before it, newId is null and
			// there is nothing to delete.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	
	// Insertar el dispostivo en la tabla de eventos Harsh Driving  con valores por defecto
	public boolean insertDeviceInHarshDrivingTable(int deviceId){
		try{
			
			int movementAndParkingAlertsEnabled=1;
			int parking=30;
			int acceleration=26;
			int braking=37;
			int turn=32;
			int speeding=160;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(
					deviceId, movementAndParkingAlertsEnabled, parking, acceleration,
					braking, turn, speeding);
			
		}catch(Exception e){
			return false;
		}
	}
	
	// Insertar el dispostivo en la tabla de eventos de Crash detection con valores por defecto
	public boolean insertDeviceInCrashDetectionTable(int deviceId){
		try{
			
			int crashDetectionEnabled=1;
			int userConfirmationDelay=6;
			int crashDelay=600;
			String accelerationThreshold="0.5";
			String decelerationThreshold="0.7";
			String hitThreshold="2.0";
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(
					deviceId, crashDetectionEnabled, userConfirmationDelay, crashDelay,
					accelerationThreshold, decelerationThreshold, hitThreshold);
			
		}catch(Exception e){
			return false;
		}
	}
	
	
	
	/**
	 * Plans are looked up for the given domain restricted to the fixed model id 27.
	 */
	public Vector getDomainCustomerPlans(int domainId){
		int modelId=27;
		return modelDBMethods.getDomainCustomerPlans(domainId, modelId);
	}
	
	@SuppressWarnings("unchecked")
	public Vector getST4940DevicesOfAnUser(int clientId){
		Vector devicesWithPlan=new Vector();
		
		Vector devices=this.modelDBMethods.getST4940DevicesOfAnUser(clientId);
		
		// A todos los equipos obtener su plan de operador detallado (plan y operador)
		for (int i=0;i<devices.size();i++){
			ST4940DeviceInfo aux=(ST4940DeviceInfo)devices.elementAt(i);
			
			// OBTENER INFO DE OPERADOR
			ST4940CustomerPlan plan=this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			
			// Si no es null AQUI TiENE TODO, sino no agregar el device

			if (plan!=null){
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				
				System.out.println("AGREGANDO");
			}else{
				System.out.println("PLAN ES NULL");
			}
			
			
		}
		
		return devicesWithPlan;
	}
	
	
	/**
	 * Loads the device with its communication parameters and attaches the detailed plan. No null
	 * check is made on the loaded device, so a missing device makes this method throw to its
	 * caller.
	 */
	public ST4940DeviceInfo getST4940DeviceInfo(int deviceId){
		ST4940DeviceInfo deviceInfo=this.modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
	
	public Vector getAllowedServices(int deviceId){
		return this.modelDBMethods.getAllowedServices(deviceId);
	}
	
	public Vector getAllPossibleServices(){
		return this.modelDBMethods.getAllPossibleServices();
	}
	
	/**
	 * Replaces the device's services: it deletes every current entry first, then adds each id in
	 * order. Empty, null or non-numeric entries and individual add failures are skipped by the
	 * inner catch, so ["3","","x","7"] ends with services 3 and 7. The result is false only when
	 * the delete step or the loop itself throws.
	 */
	public boolean setDeviceServices(int deviceId, String[] services){
		try{
			// Primero eliminar todos los servicios que tiene actualmente
			this.modelDBMethods.deleteDeviceServices(deviceId);
			
			// despues agregar uno a uno los servicios especificados en la llamada
			for (int i=0;i<services.length;i++){
				try{
					if ((services[i]==null)||(services[i].equals(""))){
						continue;
					}
					
					// Convertir a int el servicio y agregarlo
					int serviceId=Integer.parseInt(services[i]);
					this.modelDBMethods.addServiceToDevice(deviceId, serviceId);
				}catch(Exception e){
					
				}
			}
			
			return true;
		}catch(Exception e){
			return false;
		}
	}

	// Lista posibles servicios para el cliente.
	// PRoPOSITO: Editar equipo
	@Override
	public String getXMLGetAllServices(HttpServletRequest request) {
		try{
			
			Vector allServices=this.getAllPossibleServices();
			int i;
			StringBuffer xml=new StringBuffer();
			
			xml.append("<Services>");
			for (i=0;i<allServices.size();i++){
				
				try{
					ST4940Service service=(ST4940Service)allServices.elementAt(i);
					
					StringBuffer resultXML=makeServiceXML(service);
					if (resultXML==null){
						continue;
					}
					
					xml.append(resultXML);
				}catch(Exception e){
					
				}
			}
			
			xml.append("</Services>");
			
			return xml.toString();
			
		}catch(Exception e){
			return null;
		}
	}

	// Lista los servicios permitidos a un equipo.
	// PROPOSITO: Editar equipo
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		try{
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			
			ST4940DeviceInfo deviceInfo=this.getST4940DeviceInfo(deviceId);
			
			if (deviceInfo==null){
				return null;
			}

			// Obtener los servicios permitidos para el equipo
			Vector services=this.getAllowedServices(deviceId);
			
			int i;
			StringBuffer xml=new StringBuffer();
			
			xml.append("<Services>");
			for (i=0;i<services.size();i++){
				
				try{
					ST4940Service service=(ST4940Service)services.elementAt(i);
					
					StringBuffer resultXML=makeServiceXML(service);
					if (resultXML==null){
						continue;
					}
					
					xml.append(resultXML);
				}catch(Exception e){
					
				}
			}
			
			xml.append("</Services>");
			
			return xml.toString();
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one <Service> element with id, name and description inside CDATA; a null field is
	 * written as the text "null" by string concatenation.
	 */
	public StringBuffer makeServiceXML(ST4940Service service){
		try{
			StringBuffer xml=new StringBuffer();
			
			
			xml.append("<Service>");
			xml.append("<Id><![CDATA["+service.id+"]]></Id>");
			xml.append("<Name><![CDATA["+service.name+"]]></Name>");
			xml.append("<Description><![CDATA["+service.description+"]]></Description>");
			
			xml.append("</Service>");
			
			return xml;
		}catch(Exception e){
			return null;
		}
	}
	
	// Obtener informacion del dispositivo
	
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		try{
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			
			ST4940DeviceInfo deviceInfo=this.getST4940DeviceInfo(deviceId);
			
			VehicleData vehicleData=appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			
			if (deviceInfo==null){
				return null;
			}
			
			StringBuffer xml=new StringBuffer("<ST4940Info>");
			
			xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			
			xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
			
			// Agregar el plan del equipo
			xml.append("<CustomerPlanInfo>");
			
			xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
				xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
				xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			}
			
			xml.append("</CustomerPlanInfo>");
			
			// makeXMLVehicleData returns null when vehicle data is missing, and
			// StringBuffer.append writes that as the text "null".
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</ST4940Info>");
			
			return xml.toString();
			
		}catch(Exception e){
			return null;
		}
	}

	// Editar los parametros de comunicaicon del equipo (phone)
	
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		try{
			
			System.out.println("DENTRO DE LA CLASE CONTROLADORA ");
			StringBuffer log=new StringBuffer();
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			
			String MSISDN=request.getParameter("phone");
			
			System.out.println("EL PHONE ES "+MSISDN);
			
			// Editar en la tabla analitica
			boolean result=modelDBMethods.editST4940CommParams(deviceId, MSISDN);
			
			if (result==true){
				return new OperationResult(log, true, null, 0);
			}else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
	}

	// Editar configuracion del equipo (solo la categoria "tracking")
	
	@Override
	@SuppressWarnings("unchecked")
	public OperationResult editDeviceConfig(
			HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController) {
		try{
			StringBuffer log=new StringBuffer();
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			
			String category=request.getParameter("category");
			
			ST4940DBMethods configDB=new ST4940DBMethods(configDBController);
			
			if (category.equals("tracking")==true){
				
				int trackingMode=Integer.parseInt(request.getParameter("trackingMode"));
				int driveInterval=Integer.parseInt(request.getParameter("driveInterval"));
				int parkInterval=Integer.parseInt(request.getParameter("parkInterval"));
				int magnetAlert=Integer.parseInt(request.getParameter("magnetAlert"));
				int viONDelay=Integer.parseInt(request.getParameter("viONDelay"));
				int viOFFDelay=Integer.parseInt(request.getParameter("viOFFDelay"));
				
				boolean trackingTableOK=configDB.editTrackingConfig(deviceId, trackingMode, driveInterval, parkInterval, magnetAlert, viONDelay, viOFFDelay);
				
				ST4940TrackingConfig trackingConfig=configDB.getTrackingConfig(deviceId);
				ST4940SpeedAlertConfig speedAlertConfig=configDB.getSpeedAlertConfig(deviceId);
				Vector usedDigitalInputs=configDB.getAllDeviceAllowedDigitalInputs(deviceId);
				
				// EL Tracking debe ser habilitado/disabled
				if (trackingConfig.enabled==0){
					
				}
				
				boolean result=trackingTableOK;
				
				// Ahora debe formar y enviar el comando con esta configuracion
				ST4940DeviceInfo deviceInfo=configDB.getST4940DeviceInfoWithCommunicationParameters(deviceId);
				
				// The command is built and queued whatever the save result. A queue failure is
				// reported ahead of a save failure, and a null transaction throws here, so the
				// method returns null.
				TransactionInfo notifTransaction=sendConfigTrackingRequestToDevice(trackingConfig, speedAlertConfig, deviceInfo, usedDigitalInputs, configDBController, configDB);
				
				if (notifTransaction.sendOK==false){
					log.append("Error SENDING COMMANDS.\n");
					return new OperationResult(log, false, null, 0);
				}

				if (result==true){
					return new OperationResult(log, true, null, 0);
				}else{
					log.append("Error saving device info.\n");
					return new OperationResult(log, false, null, 0);
				}
				
			}else{
				
				
				log.append("Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
	// Proposito: Construir el mensaje de configuracion de tracking y dejarlo en la DB de comandos a enviar
	public TransactionInfo sendConfigTrackingRequestToDevice(
			ST4940TrackingConfig trackingConfig, ST4940SpeedAlertConfig speedAlertConfig, ST4940DeviceInfo deviceInfo, Vector usedDigitalInputs,
			GPSLocatorDataBaseController configDB, ST4940DBMethods modelDBMethods){
		try{
			
			System.out.println("DEBE ENVIAR CONFIGURACION");
			
			String servername="AAA01";
			

			// Crear MessageBuilder
			ST4940SpecificMessageBuilder messageBuilder=new ST4940SpecificMessageBuilder(configDB, modelDBMethods,servername);
			
			// Construir el mensaje de configuracion
			TransactionInfo transactionInfo=messageBuilder.makeConfigTrackingMessage(trackingConfig, speedAlertConfig, deviceInfo, usedDigitalInputs);
			
			System.out.println("TRANSACTION INFO ES "+transactionInfo);
			transactionInfo.sendOK=false;
			transactionInfo.sendTime=0;


			// Enviar el mensaje a la DB de comandos correspondiente
			boolean sent=this.sendTransactionToDevice(deviceInfo, transactionInfo, false, 1);
			
			if (sent==true){
				transactionInfo.sendOK=true;
				transactionInfo.sendTime=System.currentTimeMillis();
			}
			
			return transactionInfo;
		}catch(Exception e){
			return null;
		}
	}
	
	
	/**
	 * Formats the shared insertion time as UTC text for queued commands.
	 */
	DateHandler dateHandler=new DateHandler();
	
	// Enviar un mensaje a un equipo protocolo ST (enviando a la DB de comandos a enviar)
		public boolean sendTransactionToDevice(
				ST4940DeviceInfo deviceInfo, TransactionInfo transactionInfo,
				boolean urgent, int retry){
			
			// Inserta el comando en la DB como single command, usando solo el campo messageInFormat
			
			ST4940DBMethods_Results resultsDB=new ST4940DBMethods_Results();
			
			try{
				// Extraer informacion de la DB de resultados y conectar con esa informacion
				DevicesDistributionGroupInfo groupInfo=this.appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
				
				
				System.out.println("EL GROUP INFO ES "+groupInfo);
				System.out.println("EL GROUP INFO ES "+groupInfo.id);
				
				boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
				
				if (connectedToDB==false){
					return false;
				}
					
				System.out.println("CONECTADO A DB PARA INSETAR COMANDO "+connectedToDB);
				
				long now=System.currentTimeMillis();
				String timeTextNow=dateHandler.getTimeText(now, "UTC");
				
				// El external id es el transactionId
				long externalId=Long.parseLong(transactionInfo.transactionId);
				
				System.out.println("EL EXTERNAL ID ES "+externalId);
						
						

				// Debe insertar cada mensaje de la transaccion
				if (transactionInfo.hasMultiple==true){
					
					int i;
					
					// Multi-message transactions are queued in list order and stop at the first
					// failed insert; rows already inserted stay queued, yet false is returned.
					for (i=0;i<transactionInfo.multipleMessages.size();i++){
						
						
						String msg=(String)transactionInfo.multipleMessages.get(i);
						
						boolean sent=this.sendSingleCommand(deviceInfo.idDevice, externalId, msg, urgent, now, timeTextNow, retry, resultsDB);
						if (sent==false){
							return false;
						}
						
						
						
					}
					return true;
				}else{
					
					boolean sent=this.sendSingleCommand(deviceInfo.idDevice, externalId, transactionInfo.messageInFormat, urgent, now, timeTextNow, retry, resultsDB);
					return sent;
				}
			
			}catch(Exception e){
				return false;
			}finally{
				try{
					resultsDB.desconectar();
				}catch(Exception e){
				
				}
			}
				
			
		}

		/**
		 * Inserts one command row with status "pending", an empty reason and the given time for
		 * both time fields. When urgent is true nothing is inserted and false is returned; every
		 * call in this class passes false. The result is true exactly when the insert returns an
		 * id.
		 */
		public boolean sendSingleCommand(int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, ST4940DBMethods_Results resultsDB){
			try{
				
				if (urgent==true){
					return false;
				}
				
				
				// Para enviar un comando, insertar el comando a simplemente enviar
				System.out.println("COMANDO A INSERTAR "+command);
				Integer cmdId=resultsDB.insertCommandToSend(deviceId, externalId, command, retry, 0, "pending", "", now, now, 0, timeTextNow, timeTextNow);
				
				if (cmdId==null){
					return false;
				}else{
					return true;
				}
				
			}catch(Exception e){
				return false;
			}
				
		}
		

	
	@Override
	public OperationResult editDeviceServices(
			HttpServletRequest request, AdminUserInfo userInfo) {
		try{
			StringBuffer log=new StringBuffer();
			
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			
			String services=request.getParameter("services");
			
			// Al ser una cadena separada por dos puntos es facil separarla
			String[] serviceIds=services.split(":");
			
			boolean result=setDeviceServices(deviceId, serviceIds);
			
			if (result==true){
				return new OperationResult(log, true, null, 0);
			}else{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Wraps the vehicle fields in CDATA elements; a null vehicleData throws inside the try, and
	 * the method returns null.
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
		}catch(Exception e){
			return null;
		}
	}
	
	// Consultas de historico: 100 datos crudos, 200 emails, 300 comandos enviados
	@Override
	public String getXMLExecuteResultsQuery(HttpServletRequest request,
			AdminUserInfo userInfo) {
		try{
			int subCode=Integer.parseInt(request.getParameter("subcode"));
			
			if (subCode==100){
				return getXMLRawData(request);
			}else if(subCode==200){
				return getXMLSentEmails(request);
			}else if(subCode==300){
				return getXMLSentCommands(request);
			}else{
				return null;
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	// Obtener todos los datos CRUDOS que se han recibido de un dispositivo
	
	public String getXMLRawData(HttpServletRequest request){
		
		ST4940DBMethods_Results resultsDB=null;
		 
		//	obtener la informacion necesaria (deviceId y daysAgo)
		
		try{
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));
			
			String filter=request.getParameter("filter");
			
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			
			resultsDB = new ST4940DBMethods_Results();
			
			long now=System.currentTimeMillis();
			
			// The start of the window is daysAgo whole days before now; for daysAgo 2 that is
			// 2*24*3600 = 172800 seconds, times 1000L = 172,800,000 ms earlier. The int product
			// stays in range for any realistic day count.
			long from=now-daysAgo*24*3600*1000L;
			
			// RECONSTRUIR EL EQUIPO
			ST4940DeviceInfo deviceInfo=this.getST4940DeviceInfo(deviceId);
			
			// Conectar con la DB de resultados del grupo de distribucion del equipo
			DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			if (connectedToDB==false){
				return null;
			}
			
			
			System.out.println("CONECTADO A LA DB ");
			
			ArrayList<ST4940RawData> data=resultsDB.getRawData(deviceId, from, filter);
			
			int i;
			// Each record is parsed in place; a record that fails to parse is kept with whatever
			// parsedData it already had.
			for (i=0;i<data.size();i++){
				try{
					ST4940RawData aux=data.get(i);
					aux.parseRawData();
				}catch(Exception x){
					
				}
			}
			
			// Closing here and again in finally means the second close runs on an already closed
			// connection, and that inner try absorbs any error; if a parse failed before resultsDB
			// was created, the finally call on null is absorbed too.
			resultsDB.desconectar();
			
			return makeXMLMultipleRawData(data).toString();
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				resultsDB.desconectar();
			}catch(Exception e){
				
			}
		}
		
	}
	
	/**
	 * Concatenates the RawData elements inside <MultipleRawData>; an element whose builder returns
	 * null is skipped, and an empty list gives an empty wrapper.
	 */
	public StringBuffer makeXMLMultipleRawData(ArrayList<ST4940RawData> list){
		try{
			StringBuffer xml=new StringBuffer();
			
			xml.append("<MultipleRawData>");
			int i;
			for (i=0;i<list.size();i++){
				StringBuffer aux=makeXMLRawData(list.get(i));
				if (aux==null){
					continue;
				}
				xml.append(aux);
			}
			xml.append("</MultipleRawData>");
			
			return xml;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Emits the original data, the parsed form and both time representations of one raw record.
	 */
	public StringBuffer makeXMLRawData(ST4940RawData data){
		try{
			StringBuffer xml=new StringBuffer();
			
			xml.append("<RawData>");
			xml.append("<DeviceId><![CDATA["+data.deviceId+"]]></DeviceId>");
			xml.append("<Data><![CDATA["+data.data+"]]></Data>");
			xml.append("<ParsedData><![CDATA["+data.parsedData+"]]></ParsedData>");
			xml.append("<TimeMillis><![CDATA["+data.timeMillis+"]]></TimeMillis>");
			xml.append("<TimeText><![CDATA["+data.timeText+"]]></TimeText>");
			xml.append("</RawData>");
			
			return xml;
		}catch(Exception e){
			return null;
		}
	}
	
	// Función para obtener los comandos enviados a un equipo.
	public String getXMLSentCommands(HttpServletRequest request){
		
		ST4940DBMethods_Results resultsDB=null;
		 
		//	obtener la informacion necesaria (deviceId y daysAgo)
		
		try{
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));
			
			String filter=request.getParameter("filter");
			
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			
			resultsDB = new ST4940DBMethods_Results();
			
			long now=System.currentTimeMillis();
			
			long from=now-daysAgo*24*3600*1000L;
			
			// RECONSTRUIR EL EQUIPO
			ST4940DeviceInfo deviceInfo=this.getST4940DeviceInfo(deviceId);
			
			DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			if (connectedToDB==false){
				return null;
			}
			
			
			System.out.println("CONECTADO A LA DB ");
			
			ArrayList<ST4940Command> commands=resultsDB.getSentCommands(deviceId, from, filter);
			
			
			resultsDB.desconectar();
			
			return makeXMLMultipleSentCommands(commands).toString();
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				resultsDB.desconectar();
			}catch(Exception e){
				
			}
		}
		
	}
	
	/**
	 * Wraps each <Command> element in <MultipleCommand>, skipping any that fail to build.
	 */
	public StringBuffer makeXMLMultipleSentCommands(ArrayList<ST4940Command> list){
		try{
			StringBuffer xml=new StringBuffer();
			
			xml.append("<MultipleCommand>");
			int i;
			for (i=0;i<list.size();i++){
				StringBuffer aux=makeXMLSentCommand(list.get(i));
				if (aux==null){
					continue;
				}
				xml.append(aux);
			}
			xml.append("</MultipleCommand>");
			
			return xml;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Includes the retry limit, the tries so far, the timestamps and the status with its reason,
	 * so an admin can see whether a queued "pending" command was ever delivered.
	 */
	public StringBuffer makeXMLSentCommand(ST4940Command command){
		try{
			StringBuffer xml=new StringBuffer();
			
			xml.append("<Command>");
			
			xml.append("<Id><![CDATA["+command.id+"]]></Id>");
			xml.append("<DeviceId><![CDATA["+command.deviceId+"]]></DeviceId>");
			xml.append("<ExternalId><![CDATA["+command.externalId+"]]></ExternalId>");
			xml.append("<Command><![CDATA["+command.command+"]]></Command>");
			xml.append("<Retry><![CDATA["+command.retry+"]]></Retry>");
			xml.append("<Tries><![CDATA["+command.tries+"]]></Tries>");
			xml.append("<LastTryTime><![CDATA["+command.lastTryTime+"]]></LastTryTime>");
			xml.append("<InsertTime><![CDATA["+command.insertTime+"]]></InsertTime>");
			xml.append("<Status><![CDATA["+command.status+"]]></Status>");
			xml.append("<StatusReason><![CDATA["+command.statusReason+"]]></StatusReason>");
			xml.append("<StatusTime><![CDATA["+command.statusTime+"]]></StatusTime>");
			
			xml.append("</Command>");
			
			return xml;
		}catch(Exception e){
			return null;
		}
	}
	
	// Obtener los emails de un dispositivo
	public String getXMLSentEmails(HttpServletRequest request){
		
		ST4940DBMethods_Results resultsDB=null;
		 
		//	obtener la informacion necesaria (deviceId y daysAgo)
		
		try{
			
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			int daysAgo=Integer.parseInt(request.getParameter("daysAgo"));
			
			String filter=request.getParameter("filter");
			
			System.out.println("DAYS "+daysAgo);
			System.out.println("filter "+filter);
			
			
			resultsDB = new ST4940DBMethods_Results();
			
			long now=System.currentTimeMillis();
			
			long from=now-daysAgo*24*3600*1000L;
			
			
			// RECONSTRUIR EL EQUIPO
			ST4940DeviceInfo deviceInfo=this.getST4940DeviceInfo(deviceId);
			
			DevicesDistributionGroupInfo groupInfo=appController.dataBaseController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			boolean connectedToDB=resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser, groupInfo.resultsDBPassword);
			
			if (connectedToDB==false){
				return null;
			}
			
			System.out.println("CONECTADO A LA DB ");
			
			ArrayList<Email> emails=resultsDB.getDeviceEMailsWithinInterval(deviceId, from);
			
			
			resultsDB.desconectar();
			
			return appController.makeXMLMultipleEmails(emails).toString();
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			try{
				resultsDB.desconectar();
			}catch(Exception e){
				
			}
		}
		
	}
}
