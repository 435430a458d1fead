package obnoRia;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import enforaMTGu.EnforaMTGuCustomerPlan;
import enforaMTGu.EnforaMTGuDeviceInfo;
import enforaMTGu.EnforaMTGuService;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class ObnoRiaMethods  extends GenericModelAdminController {

	ClientsAndDevicesController appController;
	ObnoRiaDataBaseMethods enforaDBMethods;

	// constructor
	public ObnoRiaMethods(ClientsAndDevicesController appController) {
		this.appController = appController;
		this.enforaDBMethods = new ObnoRiaDataBaseMethods(appController);
	} // constructor

	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		try {
			StringBuffer log = new StringBuffer();
			// Any missing or non-numeric id parameter makes parseInt throw; the catch then returns
			// null instead of an OperationResult, so callers must handle both.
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

			// The device is created with service id 0 and operator 0. The requested services are
			// attached in a separate step once the id is known.
			Integer newId = addEnforaMiniMTDevice(customerId, model, subModel, MSISDN, operator, nick, color, authorized,
					messageDistributor, IMEI, since, planId, userInfo, serviceId);

			String services = request.getParameter("services");
			// services is a colon-separated id list such as "3:7:12". A missing parameter gives
			// no services.
			String[] serviceIds = (services==null)?new String[0]:services.split(":");
			// The services are replaced only when the device was created. Their outcome is not
			// checked, so a device can come back as a success with no services attached.
			if (newId != null) {
				setDeviceServices(newId, serviceIds);
			}

			StringBuffer result = new StringBuffer("<AdminResult>");

			if (newId != null) {
				OperationResult operationResult = new OperationResult(log, true, newId, 0);
				return operationResult;
			} else {
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	} // addDeviceFromRequestObject

	/**
	 * Seeds both the current-location table and the location history with location 1 and empty
	 * comments at the given time. Returns true only when both inserts succeed; if the first fails,
	 * the history insert is not attempted.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {
		try {
			Date date = new Date(time);
			// Date.toString formats in the JVM default time zone, so this text is UTC only when
			// the server runs in UTC.
			String timeTextUTC = date.toString();
			// insertar en la tabla de la ultima posicion del equipo
			String locationComments = "";
			int locationId = 1;
			boolean deviceLocationTable = appController.dataBaseController
					.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if (!deviceLocationTable) {
				return false;
			}
			// insertar en la tabla de historico de posiciones del equipo
			boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId,
					locationId, locationComments, time, timeTextUTC);
			if (deviceLocationHistoryTable) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	} // setNewDeviceStatus

	/**
	 * Builds every row a new device needs, in order, and returns its id, or null when any step
	 * that returns early fails or an exception is thrown.
	 */
	public Integer addEnforaMiniMTDevice(int customerId, int model, String subModel, String MSISDN, int operator,
			String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId,
			AdminUserInfo adminUserInfo, int serviceId) {
		Integer newId = null;
		try {
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null) {
				// si main tree es null
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			// Guardar informacion general del equipo
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel,
					nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);
			if (newId == null) {
				// si ingreso general es null
				return null;
			}
			int deviceId = newId.intValue();

			// insertar estado del nuevo equipo
			if (!setNewDeviceStatus(deviceId, since)) {
				// Once the basic row exists, every later failure must go through deleteNewDevice
				// so no half-built device stays behind; the location rows are the first dependent
				// records, so a failure here is undone before anything else is written.
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			// Si no tiene nombre, se le asigna el Id como nombre
			if (nick.trim().equals("")) {
				nick = newId.toString();
				appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(), nick, color);
			}

			// Guardar nuevo equipo en tabla de equpo a donde tienen acceso los
			// usuarios admin y lectura
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);

			if (basicServicesTable == false) {
				// si no se pudo guardar la informacion basica de los servicios
				// deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			// Guardar registro del proceso de ingreso de un nuevo equipo
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId,
					"new_device",
					authorized, "admin_user", adminUserInfo.userId, "", since);

			if (historyTable == false) {
				System.out.println("HISTORY TABLE ES NULL");
				// si no se pudo guardar el registro en la tabla de cambio de
				// estados deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			// insertar la informacion del nuevo equipo en el arbol principal
			// del usuario
			Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId,
					"device",
					customerId,
					"",
					newId);
			System.out.println("AQUI 3");
			if (storeInUserTree == null) {
				System.out.println("STORE EN TREE ES NULL");
				// si no se pudo guardar en el arbol, deshacer todo

				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			System.out.println("AQUI 4");

			// Guardar informacion del servicios del equipo para MT
			boolean enforaTableOK = enforaDBMethods.storeEnforaMTGuDeviceInEnforaMTGuTable(newId, IMEI, MSISDN,
					operator);

			if (enforaTableOK == false) {
				// si no se pudo guardar la informacion del equipo, se borra
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if (generalSyncTableOK == false) {
				// si no se pudo guardar la informacion general sobre la
				// sincronizacion de equipos, se borra el equipo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean specificSyncTableOK = enforaDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (specificSyncTableOK == false) {
				// si no se pudo guardar la informacion especifica sobre la
				// sincronizacion de equipos, se borra el equipo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			// insertar la configuracion inicial para este equipo (es igual para
			// todos)
			int enabled = 0;
			int distance = 20;
			int on_alarm_action = 0;
			boolean movementAlertTableOk = enforaDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance,
					on_alarm_action);
			if (!movementAlertTableOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			String phoneToCall = "";
			boolean callConfigTableOk = enforaDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (!callConfigTableOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			String phones = "";
			int numberOfRings = 1;
			boolean autoAnswerTableOk = enforaDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones,
					numberOfRings);
			if (!autoAnswerTableOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			int idleTime = 10;
			boolean idleTimeAlertConfigTableOk = enforaDBMethods.storeDeviceInIdleAlarmTable(newId, enabled, idleTime);
			if (!idleTimeAlertConfigTableOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean distanceMeterTable = enforaDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean ignitionAlertConfigTableOk = enforaDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (!ignitionAlertConfigTableOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = enforaDBMethods.storeDeviceInMotorDisableConfigTable(newId,
					motorEnabled);
			if (!motorDisableConfigTableOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean panicButtonConfigTableOk = enforaDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
			if (!panicButtonConfigTableOk) {
				// si no se pudo guardar, deshacer todo
				System.out.println("DEBE BORRAR EL ID " + newId);
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			int speed = 0;
			String unitsToShow = "";
			// The same speed value (0) is passed for both speed arguments, and the units text
			// starts empty.
			boolean speedOk = enforaDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speed, speed, unitsToShow);
			if (!speedOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			// Tracking starts disabled with a minimum time of 120 and a distance of 200; these are
			// seeded here so the tracking row exists before any user edits it.
			int trackingDistance = 200;
			int mintime = 120;
			boolean trackingOk = enforaDBMethods.storeDeviceInTrackingTable(newId, enabled, mintime, trackingDistance);
			if (!trackingOk) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK) {
				// si no se pudo guardar, deshacer todo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}

			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if (!vehicleDataTableOk) {
				// si no se pudo guardar la informacion del vehiculo, se borra
				// el equipo
				enforaDBMethods.deleteNewDevice(newId);
				return null;
			}
			return newId;
		} catch (Exception e) {
			e.printStackTrace();
			if (newId != null)
				enforaDBMethods.deleteNewDevice(newId);
			return null;
		}
	}// end addEnforaMiniMTDevice

	public Vector getDomainCustomerPlans(int domainId) {
		// The customer plan query is fixed to model 3 for this device family.
		int modelId = 3;
		return enforaDBMethods.getDomainCustomerPlans(domainId, modelId);
	} // getDomainCustomerPlans

	/**
	 * Only devices whose customer plan is found are returned; a device whose plan lookup gives
	 * null is left out of the result.
	 */
	public Vector getEnforaMTGuDevicesOfAnUser(int clientId) {
		Vector devicesWithPlan = new Vector();
		Vector devices = enforaDBMethods.getEnforaMTGuDevicesOfAnUser(clientId);
		for (int i = 0; i < devices.size(); i++) {
			EnforaMTGuDeviceInfo aux = (EnforaMTGuDeviceInfo) devices.elementAt(i);

			EnforaMTGuCustomerPlan plan = enforaDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);

			if (plan != null) {
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			} else
				System.out.println("PLAN ES NULL");
		}
		return devicesWithPlan;
	}

	/**
	 * No null check is made on the device lookup, so an unknown id throws here rather than
	 * returning null.
	 */
	public EnforaMTGuDeviceInfo getEnforaMTGuDeviceInfo(int deviceId) {
		EnforaMTGuDeviceInfo deviceInfo = enforaDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(
				enforaDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	} // getEnforaMTGuDeviceInfo

	public Vector getAllowedServices(int deviceId) {
		// get the services that are contracted for this device
		return enforaDBMethods.getAllowedServices(deviceId);
	} // getAllowedServices

	public Vector getAllPossibleServices() {
		// get all the services that exist
		return enforaDBMethods.getAllPossibleServices();
	} // getAllPossibleServices

	/**
	 * Replaces the device's services. The old ones are deleted first, so a list with no valid ids
	 * leaves the device with none. Empty or non-numeric entries are skipped one by one without
	 * stopping the others; for example, "3::x:7" adds 3 and 7.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) {
		try {
			// delete all the services associated with this device
			enforaDBMethods.deleteDeviceServices(deviceId);
			for (int i = 0; i < services.length; i++) {
				try {
					if (services[i] != null && !services[i].equals("")) {
						int serviceId = Integer.parseInt(services[i]);
						// add this service to the device
						enforaDBMethods.addServiceToDevice(deviceId, serviceId);
					}
				} catch (Exception e) {
					// just in case we have and error here
				}
			}
			// only an exception while deleting the old services returns false
			return true;
		} catch (Exception e) {
			return false;
		}
	} // setDeviceServices

	@Override
	public String getXMLGetAllServices(HttpServletRequest request) {
		try {
			Vector allServices = getAllPossibleServices();
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for (int i = 0; i < allServices.size(); i++) {
				try {
					EnforaMTGuService service = (EnforaMTGuService) allServices.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null) {
						xml.append(resultXML);
					}
				} catch (Exception e) {
					// just in case one service fails
				}
			}
			xml.append("</Services>");
			return xml.toString();
		} catch (Exception e) {
		}

		return null;
	} // getXMLGetAllServices

	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			EnforaMTGuDeviceInfo deviceInfo = getEnforaMTGuDeviceInfo(deviceId);
			if (deviceInfo == null) {
				// error
				return null;
			}
			Vector services = getAllowedServices(deviceId);
			StringBuffer xml = new StringBuffer();
			xml.append("<Services>");
			for (int i = 0; i < services.size(); i++) {
				try {
					EnforaMTGuService service = (EnforaMTGuService) services.elementAt(i);
					StringBuffer resultXML = makeServiceXML(service);
					if (resultXML != null) {
						xml.append(resultXML);
					}
				} catch (Exception e) {
					// just in case one service fails
				}
			}
			xml.append("</Services>");
			return xml.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	} // getXMLGetDeviceAllowedServices

	/**
	 * The values go inside CDATA sections, so markup characters in names and descriptions do not
	 * break the XML, but a value containing "]]>" would end the section early. A null service
	 * makes this return null.
	 */
	public StringBuffer makeServiceXML(EnforaMTGuService service) {
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<Service>");
			xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
			xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
			xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
			xml.append("</Service>");
			return xml;
		} catch (Exception e) {
		}

		return null;
	} // makeServiceXML

	/**
	 * A null vehicleData makes this return null; appending that null to a StringBuffer writes the
	 * text "null".
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData) {
		try {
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
		} catch (Exception e) {
		}
		return null;
	} // makeXMLVehicleData

	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		try {
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			EnforaMTGuDeviceInfo deviceInfo = getEnforaMTGuDeviceInfo(deviceId);
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);
			if (deviceInfo != null) {
				StringBuffer xml = new StringBuffer("<EnforaMTGuInfo>");
				xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
				xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
				xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
				xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
				xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
				xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");

				xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");

				xml.append("<CustomerPlanInfo>");
				xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
				if (deviceInfo.customerPlanInfo != null) {
					xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
					xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName
							+ "]]></OperatorName>");
					xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId
							+ "]]></OperatorId>");
				}
				xml.append("</CustomerPlanInfo>");
				xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
				xml.append("</EnforaMTGuInfo>");
				return xml.toString();
			}
		} catch (Exception e) {
		}

		return null;
	} // getXMLGetDeviceInfo

	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");

			boolean result = enforaDBMethods.editEnforaMTGuCommParams(deviceId, MSISDN);

			if (result) {
				OperationResult operationResult = new OperationResult(log, true, null, 0);
				return operationResult;
			} // if
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			} // else
		} // try
		catch (java.lang.Exception e) {
			e.printStackTrace();
			return null;
		} // catch
	} // editDeviceCommParamsFromRequestObject

	@Override
	public OperationResult editDeviceServices(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer log = new StringBuffer();
			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String services = request.getParameter("services");
			String[] serviceIds = services.split(":");

			boolean result = setDeviceServices(deviceId, serviceIds);

			if (result) {
				OperationResult operationResult = new OperationResult(log, true, null, 0);
				return operationResult;
			} // if
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);
			} // else
		} // try
		catch (java.lang.Exception e) {
			e.printStackTrace();
			return null;
		} // catch
	} // editDeviceServices

}
