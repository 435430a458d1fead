package oigo.mg2g_admin;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oigo_mg2g.MG2GCustomerPlan;
import oigo_mg2g.MG2GDeviceInfo;
import oigo_mg2g.MG2GService;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class MG2GAdminMethods extends GenericModelAdminController{

	private static final int AR2G_MODEL_ID = 19;
	ClientsAndDevicesController appController;
	MG2GAdminDataBaseMethods modelDBMethods;
	
	/**
	 * Constructor de la clase. Inicializa el controlador de aplicacion y un controlador de base de datos para
	 * el modelo MG2G.
	 * @param appController
	 */
	public MG2GAdminMethods(ClientsAndDevicesController appController)
	{
		this.appController = appController;
		this.modelDBMethods = new MG2GAdminDataBaseMethods(appController);
	}
	
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor)
	{
		try
		{
			StringBuffer log = new StringBuffer();
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			//solo se valida que el modelo sea numerico, siempre se usa el modelo fijo
			Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));
			String MSISDN = request.getParameter("phone");
			int operator = 0;
			int authorized = Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			int serviceId = 0;
			long since = System.currentTimeMillis();
			// The model id from the request is ignored; every device is stored under
			// AR2G_MODEL_ID. Returns null (not a failed result) when any parameter parse throws.
			Integer newId = addMG2GDevice(customerId, AR2G_MODEL_ID, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);
			String services = request.getParameter("services");
			// A missing "services" parameter gives no services.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			if(newId != null)
				setDeviceServices(newId, serviceIds);
			new StringBuffer("<AdminResult>");
			if(newId != null)
				return new OperationResult(log, true, newId, 0);
			else
			{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Agrega un dispositivo MG2G a un cliente dados sus parametros y crea sus registros de configuracion por defecto.
	 * Si algun paso falla, el equipo se borra.
	 * @param clientId id del cliente al que se le desea agregar un equipo
	 * @param model Modelo del dispositivo
	 * @param subModel Submodelo del dispositivo
	 * @param phone MSISDN del dispositivo
	 * @param operator Operador movil del dispositivo
	 * @param nick Nick a asignar al equipo. Si esta vacio se usa el id y el IMEI
	 * @param color Codigo de color del dispositivo
	 * @param authorized Estado de autorizacion que se desea que el equipo tenga
	 * @param messageDistributor Identificador del "distribuidor de mensajes" de Ubiknos
	 * @param IMEI IMEI del dispositivo
	 * @param since Fecha de alta en milisegundos
	 * @param plan Plan del cliente asignado al equipo
	 * @param adminUserInfo informacion acerca del usuario que esta agregando el dispositivo
	 * @param service Servicio del equipo
	 * @return id del equipo agregado, o null si falla
	 */
	public Integer addMG2GDevice(int clientId, int model, String subModel, String phone, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int plan, AdminUserInfo adminUserInfo, int service)
	{
		// Steps run in a fixed order and each failure calls deleteNewDevice and returns null, so
		// callers only see either a fully configured device id or null. Exceptions also return
		// null, after deleting the device if it was already stored.
		Integer newId = null;
		try
		{
			//resuperar el id del arbol principal del cliente
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(clientId);
			System.out.println("AQUI 1");
			if(clientMainTree == null)
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			
			System.out.println("AQUI 2");
			// The returned id is the key for every later insert; nothing else is written before it
			// exists, so a null here needs no cleanup.
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(clientId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, plan, service);
			if(newId == null)
				return null;
			
			
			//Insertar el estado (ultima posicion) inicial del equipo
 			int deviceId = newId.intValue();
			
			boolean newDeviceInPositionStatusTableOk = setNewDeviceStatus(deviceId, since);  
			if(newDeviceInPositionStatusTableOk == false)
			{
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//revisar si el nick esta vacio para ponerle el por defecto
			if(nick.trim().equals(""))
			{
				nick = newId.toString()+" "+IMEI;
				appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(), nick, color);
			}
			
			//Service (defecto) insertado
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId.intValue(), 1);
			if(basicServicesTable == false)
			{
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//Insertar el registro en el historico de estados de autorizacion (new Device)
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
			if(historyTable == false){
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			System.out.println("AQUI 22");
			//Insertar el grupo para el equipo en el grupo principal del cliente
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// The device group is hung under the client's main tree node fetched at the start,
			// which is why a missing main tree aborts before anything is stored.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", clientId, "", newId.intValue());
			System.out.println("AQUI 3");
			if(storeInUserTree == null)
			{
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			System.out.println("AQUI 4");
			
			//Insertar el modelo en la tabla de modelo CORRESPONDIENTE
				boolean modelTableOK = modelDBMethods.storeMG2GDeviceInMG2GTable(newId.intValue(), IMEI, phone, operator);
				if(modelTableOK == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
			
			//insertar en tabla de ultima sincronizacion generica
			
				boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId.intValue());
				if(generalSyncTableOK == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
			//Insertar en la tabla de "ultima sincronizacion" del modelo CORRESPONDIENTE
				boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId.intValue());
				if(specificSyncTableOK == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
			
			//Insertar en la tabla de configuracion de alertas por movimiento del equipo
			//dejar deshabilitado por defecto con una distancia predefinida de 20
				int enabled = 0;
				int distance = 20;
				int on_alarm_action = 0;
				
				 boolean movementAlertTableOk =modelDBMethods.storeDeviceInMovementAlarmTable(newId.intValue(), enabled, distance, on_alarm_action); 
				if(movementAlertTableOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				//Insertar en la tabla de configuracion de alertas por llamadas al equipo
				//dejar deshabilitado por defecto y el numero de telefono vacio
				String phoneToCall = "";
				boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId.intValue(), enabled, phoneToCall);
				if(callConfigTableOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				//Insertar en la tabla de configuracion del answer automatico el equipo
				//dejar deshabilitado por defecto, los numeros de telefono vacios y el numero de rings en 1
				String phones = "";
				int numberOfRings = 1;
				boolean autoAnswerTableOk =  modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId.intValue(), enabled, phones, numberOfRings);
				if(autoAnswerTableOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				//Insertar en la tabla de configuracion de detencion remota
				//dejar deshabilitado por defecto, stopTime en 90 segundos, startTime 10 segundos, stopSpeed en 5 kph
				int startStopMode = 0;
				int timeToStop = 90;
				int timeToStart = 10;
				int startSpeed = 5;
				int longStopEnabled = 0;
				int longStopTime = 600;
				
				boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId.intValue(), startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);
				if(startStopConfigTableOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				//Insertar en la tabla de metros recorridos inicial
				boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId.intValue());
				if(distanceMeterTable == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				
				//Insertar tabla de alarmas de ignicion deshabilitado
				boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId.intValue(), enabled);
				if(ignitionAlertConfigTableOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				//Insertar tabla de desabilitado de motor en el equipo
				int motorEnabled = 1;
				boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId.intValue(), motorEnabled);
				if(motorDisableConfigTableOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				//Insertar tabla de configuracion del boton de panico
				boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId.intValue());
				System.out.println("AGREGAR PANIC BUTTON RETORNA "+panicButtonConfigTableOk);
				if(panicButtonConfigTableOk == false)
				{
					System.out.println("DEBE BORRAR EL ID "+newId.intValue());
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				//Insertar tabla de alertas por exceso de velocidad
				int speedMode = 2;
				int minSpeed = 0;
				int maxSpeed = 0;
				int validity = 5;
				int speedSendInterval = 60;
				String units = "";
				// maxSpeed is passed twice, both times as 0.
				boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId.intValue(), enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
				if(speedOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				
				//Insertar en la tabla de configuracion de tracking continuo
				int trackingMode = 1;
				int trackingEnabled = 0;
				int trackingSendIntervalIgnitionON = 90;
				int trackingSendIntervalIgnitionOFF = 3600;
				int trackingDistance = 1000;
				int discardNoFix = 1;
				int periodEnable = 0;
				int trackingHeadingChange = 70;
				
				boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId.intValue(), trackingEnabled, trackingMode, trackingSendIntervalIgnitionON, trackingDistance, discardNoFix, periodEnable, trackingSendIntervalIgnitionOFF, trackingHeadingChange);
				if(trackingOk == false)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
				//Entrada digital del boton de panico
				Integer buttonDigitalInput =modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 2, 0, "SOS", 1, 0);
				if(buttonDigitalInput == null)
				{
					modelDBMethods.deleteNewDevice(newId.intValue());
					return null;
				}
			
			//harsh driving
			boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId.intValue());
			if(harshDrivingOk == false)
			{
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
				//crash detection
			boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId.intValue());
			if(crashDetectionOk == false)
			{
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//EMERGENCY CONTACTS
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId.intValue());
			if(emergencyContactsOK == false)
			{
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//Datos de vehiculo
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId.intValue());
			if(vehicleDataTableOk == false)
			{
				modelDBMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			return newId;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	/**
	 * Builds the default harsh driving row, disabled, and returns false on any exception so the
	 * caller deletes the device.
	 */
	public boolean insertDeviceInHarshDrivingTable(int deviceId) 
	{
		try
		{
			int enabled = 0;
			int mode = 2;
			int highSpeed = 100;
			int deltaVHB = 00;
			int deltaVHA = 0;
			int mediumSpeed = 60;
			int deltaVMB =  0;
			int deltaVMA = 0;
			int deltaVLB = 0;
			int deltaVLA = 0;
			int outputId = 0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes =0;	
			int turnAndBreakThreshold = 30;
			int turnAndBreakDuration = 50;
			int accelerateThreshold = 20;
			int accelerateDuration = 65;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled, mode, highSpeed, deltaVHB, deltaVHA, mediumSpeed, deltaVMB, deltaVMA, deltaVLB, deltaVLA, outputId, outputStatus, duration, toggleTimes, turnAndBreakThreshold, turnAndBreakDuration, accelerateThreshold, accelerateDuration);
			
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Builds the default crash detection row, disabled with sensitivity 5; any exception gives
	 * false.
	 */
	public boolean insertDeviceInCrashDetectionTable(int deviceId) 
	{
		try
		{
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId = 0;
			int outputStatus = 0;
			
			int duration = 0;
			int toggleTimes = 0;	
			
			return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled, mode,sensitivity, outputId, outputStatus, duration, toggleTimes);
			
		}
		catch(Exception e)
		{
			return false;
		}	
	}
	
	/**
	 * Writes the initial location as both current status and first history record, with location
	 * id 1 and empty comments. The text time comes from Date.toString, which uses the JVM default
	 * time zone despite the variable name.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) 
	{
		try{
			Date dateT = new Date(time);
			String timeTextUTC = dateT.toString();

			String locationComments = "";
			int locationId = 1;
			
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time , timeTextUTC);
			if(deviceLocationTable == false)
			{
				return false;
			}
			
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if(deviceLocationHistoryTable == true)
				return true;
			else
				return false;
				
			
		}catch(Exception e){
			return false;
		}

	}
	
	public Vector getDomainCustomerPlans(int domainId)
	{
		return modelDBMethods.getDomainCustomerPlans(domainId, AR2G_MODEL_ID);
	}

	/**
	 * Devices whose plan cannot be loaded are left out of the result rather than returned without
	 * plan details.
	 */
	public Vector getMG2GDevicesOfAnUser(int clientId) 
	{
		Vector devicesWithPlan  = new Vector();
		Vector devices = modelDBMethods.getMG2GDevicesOfAnUser(clientId);
		for(int i = 0; i<devices.size(); i++)
		{
			MG2GDeviceInfo aux = (MG2GDeviceInfo)devices.elementAt(i);
			MG2GCustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if(plan != null)
			{
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			}
			else
				System.out.println("PLAN ES NULL");
			
		}
		return devicesWithPlan;
	}
	
	/**
	 * Throws if the device is not found; callers rely on their own catch rather than a null check.
	 */
	public MG2GDeviceInfo getMG2GDeviceInfo(int deviceId) 
	{
		MG2GDeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
	
	public Vector getAllowedServices(int deviceId) 
	{
		return modelDBMethods.getAllowedServices(deviceId);
	}
	
	public Vector getAllPossibleServices() 
	{
		return modelDBMethods.getAllPossibleServices();
	}
	
	/**
	 * Existing services are always deleted first, so the array replaces the whole set. Empty
	 * entries, such as those from "1::3", are skipped, and an entry that fails to parse or store
	 * is dropped silently while the rest continue. Returns true even when nothing was added.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) 
	{
		try
		{
			modelDBMethods.deleteDeviceServices(deviceId);
			for(int i = 0; i<services.length; i++)
			{
				try
				{
					if(services[i] == null || services[i].equals(""))
						continue;
					else
					{
						int serviceId = Integer.parseInt(services[i]);
						modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}
				}
				catch(Exception e)
				{
					
				}
			}
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	
	@Override
	public String getXMLGetAllServices(HttpServletRequest request)
	{
		try
		{
			// A service that fails to render is left out instead of aborting the list.
			Vector allServices = modelDBMethods.getAllPossibleServices();
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for(int i = 0; i<allServices.size(); i++)
			{
				try
				{
					MG2GService service = (MG2GService)allServices.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if(resultXML != null)
						xml.append(resultXML);
				}
				catch(Exception e)
				{
					
				}
			}
			xml.append("</Services>");
			return xml.toString();
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request)
	{
		try
		{
			//Recibir id de dispositivo
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			// getMG2GDeviceInfo throws for an unknown device, which is caught below and returns
			// null.
			MG2GDeviceInfo deviceInfo = getMG2GDeviceInfo(deviceId);
			if(deviceInfo == null)
				return null;
			Vector services = modelDBMethods.getAllowedServices(deviceId);
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for(int i = 0; i<services.size(); i++)
			{
				try
				{
					MG2GService service = (MG2GService)services.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if(resultXML != null)
						xml.append(resultXML);
				}
				catch(Exception e)
				{
					
				}
			}
			xml.append("</Services>");
			
			return xml.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Values go into CDATA sections unescaped; a null field is written as the text "null".
	 */
	public StringBuffer makeServiceXML(MG2GService service)
	{
		try
		{
			StringBuffer xml = new StringBuffer();
			xml.append("<Service>");
			xml.append("<Id><![CDATA["+service.id+"]]></Id>");
			xml.append("<Name><![CDATA["+service.name+"]]></Name>");
			xml.append("<Description><![CDATA["+service.description+"]]></Description>");
			xml.append("</Service>");
			return xml;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request)
	{
		try
		{
			//Recibir id de dispositivo
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			MG2GDeviceInfo deviceInfo = getMG2GDeviceInfo(deviceId);
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			// A missing device or plan throws here or when reading the plan fields, and the catch
			// returns null.
			deviceInfo.setVehicelData(vehicleData);
			if(deviceInfo == null)
				return null;
			StringBuffer xml = new StringBuffer("<MG2GInfo>");
			xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			
			xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
				xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
				xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			// If vehicle data is null, makeXMLVehicleData returns null and the text "null" is
			// appended.
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</MG2GInfo>");
			return xml.toString();
		}
		catch(Exception e)
		{
			return null;
		}
		
	}
	
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo)
	{
		try
		{
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");
			// Only the MSISDN is updated; the user info is not used.
			boolean result = modelDBMethods.editMG2GCommParams(deviceId, MSISDN);
			if(result == true )
				return new OperationResult(log, true, null, 0);
			else
			{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo)
	{
		try
		{
			StringBuffer log = new StringBuffer();
			
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String services = request.getParameter("services");
			// A missing "services" parameter throws and the call returns null.
			String[] serviceIds = services.split(":");
			boolean result = setDeviceServices(deviceId, serviceIds);
			if(result == true )
				return new OperationResult(log, true, null, 0);
			else
			{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null when vehicleData is null, since reading its first field throws.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData)
	{
		try
		{
			StringBuffer xml = new StringBuffer();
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
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
}
