package syvovo;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import gpslocator.GPSLocatorDataBaseController;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import queclink_gl300.GL300CustomerPlan;
import queclink_gl300.GL300DBMethods;
import queclink_gl300.GL300DeviceInfo;
import queclink_gl300.GL300Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class GL300AdminMethods extends GenericModelAdminController
{
	ClientsAndDevicesController appController;
	GL300AdminDataBaseMethods modelDBMethods;

	public GL300AdminMethods(ClientsAndDevicesController appController)
	{
		this.appController = appController;
		this.modelDBMethods = new GL300AdminDataBaseMethods(appController);
	}

	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor)
	{
		try
		{
			StringBuffer log = new StringBuffer();

			// Obtener su informacion de parametros del request
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			int model = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));
			String MSISDN = request.getParameter("phone");
			int operator = 0;
			int authorized = Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			long since = System.currentTimeMillis();
			int serviceId = 0;
			// Agregar e iniciar con la configuracion standard el nuevo equipo, en todas las tablas
			Integer newId = this.addGL300Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI,
					since, planId, userInfo, serviceId);

			String services = request.getParameter("services");
			// The services parameter is a colon-separated id list, for example "3:7:12" gives
			// {"3","7","12"}. A missing parameter gives no services.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			// Services are assigned only when the device was created, because they are keyed by
			// the new id.
			if (newId != null)
				this.setDeviceServices(newId, serviceIds);
			StringBuffer resultXML = new StringBuffer("<AdminResult>");

			if (newId != null)
				return new OperationResult(log,true,newId,0);
			else
			{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log,false,null,1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Callers receive null, not a failed OperationResult, when parsing or storage throws.
			return null;
		}
	}

	/**
	 * Writes the device's first state in two places, the current location table and the location
	 * history, and reports true only when both inserts succeed.
	 */
	public boolean setNewDeviceStatus(int deviceId, long since)
	{
		try
		{
			Date date = new Date(since);
			String sinceText = date.toString();
			String address = "";
			int addressType = 1;
			// Almacenar el mensaje en la tabla de ubicacion de dispositivos
			boolean result = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, addressType, address, since, sinceText);
			// If the current location row fails, the history row is never written.
			if (!result)
				return false;
			else
			{
				// Almacenar el mensaje en la tabla historica de estados de dispositivos
				boolean result2 = appController.dataBaseController.storeDeviceLocationRecord(deviceId, addressType, address, since, sinceText);
				if (result2)
					return true;
				else
					return false;
			}
		}
		catch (Exception e)
		{
			return false;
		}
	}

	// Agregar y configurar exitosamente un nuevo equipo para un usuario
	public Integer addGL300Device(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color,
			int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId)
	{
		Integer newId = null;
		try
		{
			// Without a main tree group the method returns null before touching any table, so
			// nothing has to be rolled back.
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null)
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			// Returns the generated device id, or null when the base row cannot be stored; every
			// later table is keyed by this id, so this insert has to come first.
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized,
					messageDistributor, "IMEI", IMEI, since, planId, serviceId);

			if (newId == null)
				return null;
			int deviceId = newId;
			// The initial status is written before any other table, with an empty address and the
			// creation time as both the numeric and the text timestamp.
			boolean newDeviceStatus = setNewDeviceStatus(deviceId, since);
			// Agregar el nuevo estado inicial del equipo en las tablas de estado					
			if (!newDeviceStatus)
			{
				// Any failure after the base row exists removes the partially created device
				// through deleteNewDevice, so the caller sees either a complete device or null.
				this.modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// A blank or whitespace-only nick is replaced by "<id> <IMEI>", for example "57
			// 861234", which can only be built once the new id is known. A null nick throws here
			// and ends in the catch, which returns null.
			if (nick.trim().equals(""))
			{
				nick = newId.toString() + " " + IMEI;
				this.appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
			if (!basicServicesTable)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Registrar el estado equipo en la tabla historica de cambios de estado por autorizado o no
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user",
					adminUserInfo.userId, "", since);
			if (!historyTable)
			{
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			// The device is attached as a "device" node under the customer's main tree group read
			// at the start of this method, so that group must exist before any row is written.
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if (storeInUserTree == null)
			{
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 4");
			// Agregar el dispositivo a la tabla especifica del modelo
			boolean modelTableOK = this.modelDBMethods.storeGL300DeviceInGL300Table(newId, IMEI, MSISDN, operator);
			if (!modelTableOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Agregar el dispositivo a la tabla general de configuracion basica de sincronizacion
			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (!generalSyncTableOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Agregar el dispositivo a la tablas configuracion de sincronizacion especifica del modelo
			boolean specificSyncTableOK = this.modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (!specificSyncTableOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de alerta de equipo en movimiento
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = this.modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
			if (!movementAlertTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de llamada telefonica al gps
			String phoneToCall = "";
			boolean callConfigTableOk = this.modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de auto-respuesta de llamada telefonica
			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = this.modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if (!autoAnswerTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de tracking por inicio/parada
			int startStopMode = 0;
			int timeToStop = 1;
			int timeToStart = 1;
			int startSpeed = 5;
			int longStopEnabled = 0;
			int longStopTime = 10;
			boolean startStopConfigTableOk = this.modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed,
					longStopEnabled, longStopTime);
			if (!startStopConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de medidor de distancia
			boolean distanceMeterTable = this.modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de alerta de encendido
			boolean ignitionAlertConfigTableOk = this.modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (!ignitionAlertConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de habilitacion del motor
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = this.modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (!motorDisableConfigTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el uso del boton de panico del equipo
			boolean panicButtonConfigTableOk = this.modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
			if (!panicButtonConfigTableOk)
			{
				System.out.println("DEBE BORRAR EL ID " + newId);
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de alerta de velocidad maxima alcanzada
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 15;
			int speedSendInterval = 60;
			String units = "";
			// maxSpeed is passed twice, in the positions just after the send interval and just
			// before the units, so both of those columns start at 0.
			boolean speedOk = this.modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval,
					maxSpeed, units);
			if (!speedOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar el parametro de envio del perfil de tracking
			// Nota: Por defecto, se usa el modo 1
			int trackingMode, trackingEnabled, trackingCheckInterval, trackingSendInterval, ignitionCheckInterval, ignitionSendInterval, discardNoFix,
					suspendFRIOnRest, reportNonMovement, reportMovement, changeFixOnRest, nonMovementDuration, movementDuration, movementThreshold,
					restFixInterval, restSendInterval;
			trackingMode = 1;
			trackingEnabled = 1;
			trackingCheckInterval = 80;
			trackingSendInterval = 80;
			ignitionCheckInterval = 80;
			ignitionSendInterval = 80;
			discardNoFix = 1;
			suspendFRIOnRest = 0;
			reportNonMovement = 1;
			reportMovement = 1;
			changeFixOnRest = 1;
			nonMovementDuration = 3;
			movementDuration = 4;
			movementThreshold = 2;
			// 7200 is in the same unit as the other intervals in this block, and gtinfInterval
			// below reuses it as the coordinate send period at rest.
			restFixInterval = 7200;
			restSendInterval = 7200;

			boolean trackingOk = this.modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, trackingMode, trackingSendInterval,
					trackingCheckInterval, ignitionSendInterval, ignitionCheckInterval, discardNoFix, suspendFRIOnRest, reportNonMovement,
					reportMovement, changeFixOnRest, nonMovementDuration, movementDuration, movementThreshold, restFixInterval, restSendInterval);
			if (!trackingOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Configurar la periodicidad de envio de coordenadas sin tener que
			// cambiar el perfil de tracking
			int gtinfInterval = 7200;
			String appendFRIMask = "0";
			// This step passes deviceId rather than newId; both hold the same value, since
			// deviceId is unboxed from newId once it is known to be non-null.
			boolean basicConfigOk = this.modelDBMethods.storeDeviceInBasicConfigTable(deviceId, gtinfInterval, appendFRIMask);
			if (!basicConfigOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Si se llega a este punto de ejecucion del procedimiento, agregar
			// el equipo a la tabla
			// de contactos de emergencia de equipos
			boolean emergencyContactsOK = this.appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean vehicleDataTableOk = this.appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if (!vehicleDataTableOk)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			return newId;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}

	// Obtener los planes de equipo GL300 disponibles para un grupo
	public Vector getDomainCustomerPlans(int domainId)
	{
		// 14 is the model id that this code uses to query GL300 plans.
		int modelId = 14;
		return this.modelDBMethods.getDomainCustomerPlans(domainId, modelId);
	}

	// Obtener el listado de equipos GL300 de un cliente
	public Vector getGL300DevicesOfAnUser(int clientId)
	{
		// Devices whose plan cannot be found are left out of the result, so the returned list can
		// be shorter than the stored device list.
		Vector devicesWithPlan = new Vector(); // Vector de equipos a retornar con plan
		Vector devices = this.modelDBMethods.getGL300DevicesOfAnUser(clientId); // Obtener el
																					// listado
																					// de
																					// equipos
		// Para cada equipo, obtener su plan de datos
		for (int i = 0; i < devices.size(); i++)
		{
			GL300DeviceInfo aux = (GL300DeviceInfo) (GL300DeviceInfo) devices.elementAt(i); // Obtener
																								// el
																								// equipo
			GL300CustomerPlan plan = this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if (plan != null)
			{ // Si se consigue el plan de datos, actualizar el objeto del
				// equipo con dicho plan
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			}
			else
				System.out.println("PLAN ES NULL");
		}
		return devicesWithPlan;
	}

	// Obtener toda la informacion de un equipo dado su ID
	public GL300DeviceInfo getGL300DeviceInfo(int deviceId)
	{
		GL300DeviceInfo deviceInfo = this.modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		// The plan lookup follows the device lookup directly; a null device throws a
		// NullPointerException here, which callers catch.
		deviceInfo.setCustomerPlanDetailedInfo(this.modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}

	public Vector getAllowedServices(int deviceId)
	{
		return this.modelDBMethods.getAllowedServices(deviceId);
	}

	public Vector getAllPossibleServices()
	{
		return this.modelDBMethods.getAllPossibleServices();
	}

	/**
	 * Replaces rather than adds: all current services are removed first, then every non-empty
	 * numeric id is added. Empty strings, which split produces from input such as "3::7", are
	 * skipped.
	 */
	public boolean setDeviceServices(int deviceId, String[] services)
	{
		try
		{
			this.modelDBMethods.deleteDeviceServices(deviceId);
			for (int i = 0; i < services.length; i++)
			{
				try
				{
					if (services[i] != null && !services[i].equals(""))
					{
						// An id that does not parse, or a single insert that fails, is ignored so
						// that the remaining ids are still added; because of this the method
						// returns true even when some ids were dropped.
						int serviceId = Integer.parseInt(services[i]);
						this.modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}
				}
				catch (Exception e)
				{

				}
			}
			return true;
		}
		catch (Exception e)
		{
			// false is returned only when an exception escapes the loop, which in practice means
			// the initial delete threw.
			return false;
		}
	}

	// Obtener el listado de servicios disponibles en el sistema para GL300
	@Override
	public String getXMLGetAllServices(HttpServletRequest request)
	{
		try
		{
			Vector allServices = this.modelDBMethods.getAllPossibleServices();
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			// A service that cannot be cast or rendered is skipped, so the list still closes with
			// </Services>.
			for (int i = 0; i < allServices.size(); i++)
			{
				try
				{
					GL300Service service = (GL300Service) (GL300Service) allServices.elementAt(i);
					StringBuffer resultXML = this.makeServiceXML(service);
					if (resultXML != null)
					{
						xml.append(resultXML);
					}
				}
				catch (Exception e)
				{

				}
			}
			xml.append("</Services>");
			return xml.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	// Obtener el listado de servicios permitidos para un equipo GL300
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request)
	{
		try
		{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			// Loading the full device info first makes an unknown device id end the request, here
			// through the exception path because getGL300DeviceInfo throws on a null device.
			GL300DeviceInfo deviceInfo = this.getGL300DeviceInfo(deviceId);
			if (deviceInfo == null)
			{
				return null;
			}
			Vector services = this.modelDBMethods.getAllowedServices(deviceId);
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for (int i = 0; i < services.size(); i++)
			{
				try
				{
					GL300Service service = (GL300Service) (GL300Service) services.elementAt(i);
					StringBuffer resultXML = this.makeServiceXML(service);
					if (resultXML != null)
					{
						xml.append(resultXML);
					}
				}
				catch (Exception e)
				{

				}
			}
			xml.append("</Services>");
			return xml.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public StringBuffer makeServiceXML(GL300Service service)
	{
		try
		{
			StringBuffer xml = new StringBuffer();
			xml.append("<Service>");
			// Values are wrapped in CDATA so characters such as < and & in names and descriptions
			// do not break the XML. A null field is printed as the text "null".
			xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
			xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
			xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
			xml.append("</Service>");
			return xml;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	// Obtener la informacion de un equipo GL300 para efectos de configuracion desde el administrador web
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request)
	{
		try
		{
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			GL300DeviceInfo deviceInfo = this.getGL300DeviceInfo(deviceId);
			// Vehicle data is read separately and attached before serialising, because
			// makeXMLVehicleData reads it from the device info object.
			VehicleData vehicleData = this.appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			if (deviceInfo == null)
			{
				return null;
			}
			StringBuffer xml = new StringBuffer("<GL300Info>");
			xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
			xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
			xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
			xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
			xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
			xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
			xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
			// The plan and its operator are written only for a device with a resolved plan.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
				xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
				xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			// If the vehicle data is null, makeXMLVehicleData returns null and append writes the
			// text "null" into the document.
			xml.append(this.makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</GL300Info>");
			return xml.toString();
		}
		catch (Exception e)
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

			// Obtener su informacion de parametros del request
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");
			// Actualizar los parametros de comunicacion del equipo
			boolean result = modelDBMethods.editGL300CommParams(deviceId, MSISDN);
			if (result)
				return new OperationResult(log,true,null,0);
			else
			{
				log.append("Error almacenando informacion. Error saving device info.\n");
				// Failures here return code 0, the same code as success; only the success flag
				// tells the two apart.
				return new OperationResult(log,false,null,0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	// Metodo que acepta y procesa peticiones de cambio de los servicios permitidos de un equipo
		@Override
		public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo)
		{
			try
			{
				StringBuffer log = new StringBuffer();

				// Obtener su informacion de parametros del request
				int deviceId = Integer.parseInt(request.getParameter("deviceId"));
				String services=request.getParameter("services");
				// Same colon-separated format as on creation; the device's whole service list is
				// replaced with these ids.
				String[] serviceIds=services.split(":");
				// Reemplazar los servicios asignados al equipo
				boolean result = this.setDeviceServices(deviceId, serviceIds);
				if (result)
					return new OperationResult(log,true,null,0);
				else
				{
					log.append("Error almacenando informacion. Error saving device info.\n");
					return new OperationResult(log,false,null,0);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
	
	// Metodo que acepta y procesa peticiones de cambio de la configuracion de un equipo GL300
	@Override
	public OperationResult editDeviceConfig(HttpServletRequest request, AdminUserInfo userInfo,GPSLocatorDataBaseController configDBController)
	{
		try
		{
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String category = request.getParameter("category");
			
			// Configuration changes go to the database controller passed in by the caller rather
			// than to appController.
			GL300DBMethods configDB=new GL300DBMethods(configDBController);
			// Only the "tracking" category is handled; any other value, including an unknown one,
			// returns a failed result. A missing category throws and returns null.
			if (category.equals("tracking"))
			{
				int motionInterval=Integer.parseInt(request.getParameter("motionInterval"));
				int restInterval=Integer.parseInt(request.getParameter("restInterval"));
				// The last argument is always 0 from this method.
				boolean result=configDB.editTrackingIntervalConfig(deviceId, motionInterval, restInterval, 0);
				if (result)
					return new OperationResult(log,true,null,0);
				else
				{
					log.append("Error saving device info.\n");
					return new OperationResult(log,false,null,0);
				}
			}
			else
			{
				log.append("Error saving device info.\n");
				return new OperationResult(log,false,null,0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}	
	}
	
	/**
	 * Serialises every vehicle field inside CDATA; a null vehicleData throws inside the try and
	 * makes the method return null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData)
	{
		try
		{
			StringBuffer xml = new StringBuffer();
			xml.append("<VehicleData>");
			xml.append("<Type><![CDATA[" + vehicleData.type + "]]></Type>");
			xml.append("<Brand><![CDATA[" + vehicleData.brand + "]]></Brand>");
			xml.append("<Model><![CDATA[" + vehicleData.model + "]]></Model>");
			xml.append("<Year><![CDATA[" + vehicleData.year + "]]></Year>");
			xml.append("<Color><![CDATA[" + vehicleData.color + "]]></Color>");
			xml.append("<License><![CDATA[" + vehicleData.license + "]]></License>");
			xml.append("<Doors><![CDATA[" + vehicleData.doors + "]]></Doors>");
			xml.append("<SerialNumber><![CDATA[" + vehicleData.serialNumber + "]]></SerialNumber>");
			xml.append("<ExternalId><![CDATA[" + vehicleData.externalId + "]]></ExternalId>");
			xml.append("</VehicleData>");
			return xml;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
