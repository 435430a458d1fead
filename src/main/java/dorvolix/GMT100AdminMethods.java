/*
 * Handles admin operations for GMT100 devices: creating a device from HTTP request parameters,
 * replacing its service list, editing its phone number, and rendering services and device details
 * as XML strings with CDATA-wrapped values. Request handlers parse parameters and pass them to
 * addGMT100Device or setDeviceServices. Those write through the shared
 * appController.dataBaseController and through the model-specific modelDBMethods, both built on
 * the same controller. Creation writes one table after another, and any failed step hands the new
 * id to deleteNewDevice. Almost every method catches its own exceptions and reports failure as
 * null or false rather than throwing.
 */
package dorvolix;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import queclink_gmt100.GMT100CustomerPlan;
import queclink_gmt100.GMT100DeviceInfo;
import queclink_gmt100.GMT100Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class GMT100AdminMethods extends GenericModelAdminController {
	

	/**
	 * Gives access to the shared dataBaseController for the generic device tables (groups,
	 * locations, sync, authorization history, vehicle data).
	 */
	ClientsAndDevicesController 		appController;
	/**
	 * Built in the constructor from the same appController, so model-specific queries and the
	 * generic controller work against the same application state.
	 */
	GMT100AdminDataBaseMethods	 		modelDBMethods;
	
	
	public GMT100AdminMethods (ClientsAndDevicesController appController) {
		this.appController			= appController;
		this.modelDBMethods			= new GMT100AdminDataBaseMethods(appController);
	}
	
	@Override
	public OperationResult addDeviceFromRequestObject (HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor) {
		try {
			StringBuffer				log					= new StringBuffer();
			// A missing or non-numeric customerId, modelId, planId or authorized parameter throws
			// here, so the catch returns null instead of an OperationResult.
			int							customerId			= Integer.parseInt(request.getParameter("customerId"));
			int			 				model 				= Integer.parseInt(request.getParameter("modelId"));
			String		 				subModel 			= request.getParameter("subModel");
			int			 				planId 				= Integer.parseInt(request.getParameter("planId"));
			String		 				MSISDN	 			= request.getParameter("phone");
			// The operator and service id are always sent as 0, and the start time is the current
			// clock, so the request cannot set them.
			int		 					operator 			= 0;
			int			 				authorized 			= Integer.parseInt(request.getParameter("authorized"));
			String		 				nick 				= request.getParameter("deviceName");
			String		 				color 				= request.getParameter("color");
			String						IMEI				= request.getParameter("IMEI");
			int			 				serviceId		 	= 0;
			long			 			since				= System.currentTimeMillis();
			Integer						newId				= addGMT100Device				(customerId, 
																							 model, 
																							 subModel, 
																							 MSISDN, 
																							 operator, 
																							 nick, 
																							 color, 
																							 authorized, 
																							 messageDistributor,
																							 IMEI,
																							 since, 
																							 planId, 
																							 userInfo, 
																							 serviceId);
			// Service ids arrive colon-separated, e.g. "3:7:12". A missing "services" parameter
			// gives no services.
			String														services		= request.getParameter("services");
			String[]													serviceIds		= (services==null)?new String[0]:services.split(":");
			// Services are written only after the device exists, because they are keyed by the new
			// id. The boolean from setDeviceServices is ignored, so a service failure does not
			// turn this into a failed result.
			if (newId != null)
				setDeviceServices										(newId, serviceIds);
			StringBuffer												xml				= new StringBuffer("<AdminResult>");
			// The success result carries the new device id and 0 as its last argument, while the
			// failure result carries null and 1.
			if (newId != null) 
				return new OperationResult								(log, true, newId, 0);
			else {
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult								(log, false, null, 1);
			}	
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Seeds the new device's current location row and its first history record. Both use location
	 * id 1, empty comments and the same timestamp. It returns true only when both inserts report
	 * success, and false on any exception.
	 */
	public boolean setNewDeviceStatus (int deviceId, long time) {
		try {
			Date										date				= new Date(time);
			String										timeTextUTC			= date.toString();
			String										locationComments	= "";
			int											locationId			= 1;
			boolean										deviceLocationTable	= appController.dataBaseController.
																			insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			// The history record is skipped when the current-location insert fails, so the two
			// tables cannot disagree for a new device.
			if (!deviceLocationTable) return false;
			boolean										deviceLocationHistoryTable	= 
																			appController.dataBaseController.
																			storeDeviceLocationRecord(deviceId, locationId, locationComments, time, timeTextUTC);
			if (deviceLocationHistoryTable) return true; else return false;
		}catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Creates a device step by step. It checks the client's main group, inserts the basic row to
	 * obtain the id, and then fills every other table with default settings. After the id exists,
	 * any false or null result from a step calls deleteNewDevice and returns null. Any exception
	 * does the same through the catch. The id is returned only when every step succeeds.
	 */
	public Integer addGMT100Device (int 						customerId, 
									int			 				model, 
									String		 				subModel, 
									String		 				MSISDN, 
									int		 					operator, 
									String		 				nick, 
									String		 				color, 
									int			 				authorized, 
									int			 				messageDistributor, 
									String		 				IMEI,
									long			 			since, 
									int			 				planId,
									AdminUserInfo 				adminUserInfo,
									int 						serviceId				) {
		Integer newId=null;
		try {
			
			// The client's main group is checked before any write, so a client without one leaves
			// no rows behind. This group is also the parent node for the device later.
			TreeGroup							clientMainTree			= appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if (clientMainTree == null) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			// Passes the literal string "IMEI" together with the IMEI value. A null return means
			// no id was created, so there is nothing to delete.
			newId=appController.dataBaseController.storeDeviceInDevicesBASICTable(
																				customerId, 
																				model, 
																				subModel, 
																				nick, 
																				color, 
																				authorized,
																				messageDistributor, 
																				"IMEI", 
																				IMEI, 
																				since, 
																				planId, 
																				serviceId);
			if (newId == null) return null;
			int										deviceId				= newId.intValue();
			// The since timestamp from the caller is reused for the location rows and the
			// authorization history, so all start records share one time.
			boolean									newStatusOK				= setNewDeviceStatus(deviceId, since);
			if (newStatusOK == false) {						
				modelDBMethods.deleteNewDevice			(newId);
				return null;
			}
			// A blank nick is replaced by the id as text, so id 57 gives "57". A null nick throws
			// here, and the catch deletes the device.
			if (nick.trim().equals("")) {
				nick = newId.toString();
				appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
			}
			boolean											basicServicesTable		= appController.dataBaseController.
																					storeDeviceInDevicesBASICServices(newId, 1);
			if (basicServicesTable == false) {
				modelDBMethods.deleteNewDevice				(newId);
				return 	null;
			}
			// Records the initial authorization value as a "new_device" change made by the admin
			// user's id. A null adminUserInfo throws and ends in the catch.
			boolean 				historyTable				= appController.dataBaseController.
																	storeAuthorizationStatusChange	(newId, "new_device", authorized, 
																									 "admin_user", 
																									 adminUserInfo.userId,
																									 "", since);
			if (historyTable == false) {
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice				(newId);
				return										null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES " + clientMainTree.elementId);
			// Adds the device as a "device" node under the client's main group, using that group's
			// elementId as the parent.
			Integer									storeInUserTree		= appController.dataBaseController.
																			storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
			System.out.println("AQUI 3");
			if (storeInUserTree == null) {
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice				(newId);
				return 	null;
			}
			System.out.println("AQUI 4");
			// Stores the IMEI, MSISDN and operator in the model table. The operator is always 0
			// when the call comes from addDeviceFromRequestObject.
			boolean										modelTableOK		= modelDBMethods.storeGMT100DeviceInGMT100Table(newId, IMEI, MSISDN, operator);
			if (!modelTableOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean										generalSyncTableOK	= appController.dataBaseController.
																				storeNewDeviceInGeneralSyncTable(newId);
			if (!generalSyncTableOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean										specificSyncTableOK	= modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if (!specificSyncTableOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
		
			// enabled is 0 and is reused by the movement, call, auto-answer, ignition and speed
			// tables, so all of those features start switched off.
			int											enabled				= 0;		
			int											distance			= 20;		
			int											on_alarm_action		= 0;
			boolean										movementAlertTableOk= modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);	
			if (movementAlertTableOk == false) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// longStopEnabled is 0 and is only read later by the start/stop table.
			int longStopEnabled = 0;
			String										phoneToCall			= "", 	
														phones				= "";
			
			boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
			if (callConfigTableOk == false) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// The auto-answer row starts disabled, with an empty phone list and one ring.
			int	numberOfRings = 1;
			boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
			if (autoAnswerTableOk == false) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Start/stop defaults: mode 0, stop and start times of 1, start speed 5, and long stop
			// off with a period of 10.
			int	startStopMode = 0;
			int	timeToStop = 1;
			int	timeToStart = 1;
			int	startSpeed = 5;
			int	longStopPeriod = 10; 
			boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopPeriod);
			if (startStopConfigTableOk == false) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
			if (!distanceMeterTable) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
			if (ignitionAlertConfigTableOk == false) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Unlike the alarms above, this row is written with 1.
			int motorEnabled = 1;
			boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
			if (motorDisableConfigTableOk == false) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean	panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
			System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
			if (panicButtonConfigTableOk == false) {
				System.out.println("DEBE BORRAR EL ID " + newId);
				modelDBMethods.deleteNewDevice (newId);
				return null;
			}
			// Speed alert defaults: mode 2, both limits 0, validity 5 and send interval 60. The
			// alert itself stays off because enabled is 0.
			int speedMode = 2;
			int minSpeed = 0;
			int maxSpeed = 0;
			int validity = 5;
			int speedSendInterval = 60;
			String units = "";
			boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units);
			if (!speedOk) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			// Tracking starts disabled with mode 4, a send interval of 90, mileage 500, no-fix
			// discard on, the period off and a report interval of 3600.
			int trackingMode = 4;
			int trackingEnabled = 0;
			int trackingSendInterval = 90;
			int mileage = 500;
			int discardNoFix = 1;
			int periodEnable = 0;
			int IGFReportInterval = 3600;
			boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable (newId, trackingEnabled, trackingMode, trackingSendInterval, mileage, discardNoFix, periodEnable, IGFReportInterval);
			if (!trackingOk) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}

			// The emergency contacts and vehicle data rows are written last, through the generic
			// controller, and fail in the same way as the model tables.
			boolean emergencyContactsOK	= appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if (!emergencyContactsOK) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean vehicleDataTableOk	= appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if (!vehicleDataTableOk) {
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			return newId;
		}catch (Exception e) {
			e.printStackTrace();
			// newId is null here when the exception came before the basic row was stored, so the
			// delete is skipped.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	public Vector getDomainCustomerPlans (int domainId) {
		// Passes the fixed model id 11 along with the domain id.
		int								modelId			= 11;
		return modelDBMethods.getDomainCustomerPlans	(domainId, modelId);
	}
	
	public Vector getGMT100DevicesOfAnUser (int clientId) {
		Vector							devicesWithPlan	= new Vector ();
		Vector							devices			= modelDBMethods.getGMT100DevicesOfAnUser(clientId);
		// Devices whose plan lookup returns null are left out. The result can therefore be shorter
		// than the device list, and each kept entry carries its detailed plan.
		for (int i=0;i<devices.size();i++) {
			GMT100DeviceInfo			aux				= (GMT100DeviceInfo)(GMT100DeviceInfo)devices.elementAt(i);
			GMT100CustomerPlan			plan			= modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if (plan != null) {
				aux.setCustomerPlanDetailedInfo			(plan);
				devicesWithPlan.addElement				(aux);	
				System.out.println("AGREGANDO");
			}else {
				System.out.println("PLAN ES NULL");
			}
		}
		return devicesWithPlan;
	}
	/**
	 * Combines the device and communication data with the plan details found through the device's
	 * customerPlan field.
	 */
	public GMT100DeviceInfo getGMT100DeviceInfo (int deviceId) {
		GMT100DeviceInfo				deviceInfo			= modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
		
	public Vector getAllowedServices(int deviceId) {
		return modelDBMethods.getAllowedServices(deviceId);
	}
	
	public Vector getAllPossibleServices() {
		return modelDBMethods.getAllPossibleServices();
	}
	
	/**
	 * Replaces the whole service list. It deletes the existing services first and then adds each
	 * entry that parses as an integer. Blank, null and unparseable entries are skipped by the
	 * inner catch, so "3::x:7" adds 3 and 7. It returns false only when something outside that
	 * inner try throws. An empty array leaves the device with no services.
	 */
	public boolean setDeviceServices(int deviceId, String[] services) {
		try {
			modelDBMethods.deleteDeviceServices(deviceId);
			for (int i=0;i<services.length;i++) {
				try {
					if ((services[i] != null) && (!services[i].equals(""))) {
						int serviceId = Integer.parseInt(services[i]);
						modelDBMethods.addServiceToDevice(deviceId, serviceId);
					}
				}catch (Exception e) {
				}
			}
			return true;
		}catch (Exception e) {
			return false;
		}
	}

	@Override
	public String getXMLGetAllServices(HttpServletRequest	request) {
		try {
			Vector								allServices		= modelDBMethods.getAllPossibleServices();
			StringBuffer						xml				= new StringBuffer();
			xml.append("<Services>");
			// A service that cannot be rendered is skipped, so one bad entry does not drop the
			// list. With no services the result is "<Services></Services>".
			for (int i=0;i<allServices.size();i++) {
				try {
					GMT100Service							service			= (GMT100Service)(GMT100Service)allServices.elementAt(i);
					StringBuffer							resultXML		= makeServiceXML(service);
					if (resultXML != null)
						xml.append(resultXML);
				} catch (Exception e) {
				
				}
			}
			xml.append("</Services>");
			return xml.toString();
		}catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceAllowedServices(HttpServletRequest	request) {
		try {
			int									deviceId		= Integer.parseInt(request.getParameter("deviceId"));
			// The device is loaded before its services are read. When the lookup fails or throws,
			// the method returns null instead of an empty list.
			GMT100DeviceInfo						deviceInfo		= getGMT100DeviceInfo(deviceId);
			if (deviceInfo == null) return null;
			Vector								services		= modelDBMethods.getAllowedServices(deviceId);
			StringBuffer						xml				= new StringBuffer();
			xml.append("<Services>");
			for (int i=0;i<services.size();i++) {
				try {
					GMT100Service							service			= (GMT100Service)(GMT100Service)services.elementAt(i);
					StringBuffer							resultXML		= makeServiceXML(service);
					if (resultXML != null) 
						xml.append								(resultXML);
				} catch (Exception e) { }
			}
			xml.append("</Services>");
			return xml.toString();
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Wraps the id, name and description in CDATA sections. A null service throws and returns
	 * null, and both callers skip null.
	 */
	public StringBuffer makeServiceXML(GMT100Service							service ) {
		try {
			StringBuffer								xml				= new StringBuffer();
			xml.append("<Service>");
				xml.append("<Id><![CDATA[");
				xml.append(service.id);
				xml.append("]]></Id>");
				xml.append("<Name><![CDATA[");
				xml.append(service.name);
				xml.append("]]></Name>");
				xml.append("<Description><![CDATA[");
				xml.append(service.description);
				xml.append("]]></Description>");
			xml.append("</Service>");
			return xml;
		}catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getXMLGetDeviceInfo (HttpServletRequest	request) {
		try {
			int									deviceId		= Integer.parseInt(request.getParameter("deviceId"));
			GMT100DeviceInfo						deviceInfo		= getGMT100DeviceInfo(deviceId);
			// Vehicle data is read separately and attached to the device info before the XML is
			// built.
			VehicleData									vehicleData		= appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData (vehicleData);
			if (deviceInfo == null) return null;
			// Elements appear in a fixed order: identity fields, then MSISDN, plan info and
			// vehicle data. Any exception, including a missing or non-numeric deviceId, returns
			// null.
			StringBuffer						xml				= new StringBuffer("<GMT100Info>");
			xml.append("<Id><![CDATA[");
			xml.append(deviceInfo.idDevice);
			xml.append("]]></Id>");
			xml.append("<Nick><![CDATA[");
			xml.append(deviceInfo.nick);
			xml.append("]]></Nick>");
			xml.append("<Color><![CDATA[");
			xml.append(deviceInfo.color);
			xml.append("]]></Color>");
			xml.append("<IMEI><![CDATA[");
			xml.append(deviceInfo.IMEI);
			xml.append("]]></IMEI>");
			xml.append("<Authorized><![CDATA[");
			xml.append(deviceInfo.authorized);
			xml.append("]]></Authorized>");
			xml.append("<Since><![CDATA[");
			xml.append(deviceInfo.since);
			xml.append("]]></Since>");
			xml.append("<MSISDN><![CDATA[");
			xml.append(deviceInfo.MSISDN);
			xml.append("]]></MSISDN>");
			xml.append("<CustomerPlanInfo>");	
				xml.append("<PlanId><![CDATA[");
				xml.append(deviceInfo.customerPlan);
				xml.append("]]></PlanId>");
				// Plan name and operator are written only when the plan details were found.
				if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA[");
				xml.append(deviceInfo.customerPlanInfo.name);
				xml.append("]]></PlanName>");
				xml.append("<OperatorName><![CDATA[");
				xml.append(deviceInfo.customerPlanInfo.operator.operatorName);
				xml.append("]]></OperatorName>");
				xml.append("<OperatorId><![CDATA[");
				xml.append(deviceInfo.customerPlanInfo.operator.operatorId);
				xml.append("]]></OperatorId>");
				}
			xml.append("</CustomerPlanInfo>");
			// When makeXMLVehicleData returns null, StringBuffer.append writes the text "null" in
			// its place.
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</GMT100Info>");
			return xml.toString();
		}catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject 	(HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer				log					= new StringBuffer();
			int							deviceId			= Integer.parseInt(request.getParameter("deviceId"));
			String		 				MSISDN	 			= request.getParameter("phone");
			boolean						result				= modelDBMethods.editGMT100CommParams (deviceId, MSISDN);
			if (result) 
				return new OperationResult				(log, true, null, 0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult				(log, false, null, 0);
			}	
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
		
	@Override
	public OperationResult editDeviceServices (HttpServletRequest request, AdminUserInfo userInfo) {
		try {
			StringBuffer				log					= new StringBuffer();
			int							deviceId			= Integer.parseInt(request.getParameter("deviceId"));
			String		 				services		 	= request.getParameter("services");
			// There is no null check here, unlike in addDeviceFromRequestObject. A missing
			// "services" parameter throws and the method returns null. An empty string splits to
			// one blank entry, which setDeviceServices skips, so all services are cleared.
			String[]													serviceIds		= services.split(":");
			boolean						result				= setDeviceServices(deviceId, serviceIds);
			if (result) 
				return new OperationResult				(log, true, null, 0);
			else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult				(log, false, null, 0);
			}	
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes nine vehicle fields, each wrapped in CDATA. A null vehicleData throws and returns
	 * null.
	 */
	public StringBuffer makeXMLVehicleData (VehicleData vehicleData) {
		try {
			StringBuffer xml = new StringBuffer();
			xml.append("<VehicleData>");
				xml.append("<Type><![CDATA[");
				xml.append(vehicleData.type);
				xml.append("]]></Type>");
				xml.append("<Brand><![CDATA[");
				xml.append(vehicleData.brand);
				xml.append("]]></Brand>");
				xml.append("<Model><![CDATA[");
				xml.append(vehicleData.model);
				xml.append("]]></Model>");
				xml.append("<Year><![CDATA[");
				xml.append(vehicleData.year);
				xml.append("]]></Year>");
				xml.append("<Color><![CDATA[");
				xml.append(vehicleData.color);
				xml.append("]]></Color>");
				xml.append("<License><![CDATA[");
				xml.append(vehicleData.license);
				xml.append("]]></License>");
				xml.append("<Doors><![CDATA[");
				xml.append(vehicleData.doors);
				xml.append("]]></Doors>");
				xml.append("<SerialNumber><![CDATA[");
				xml.append(vehicleData.serialNumber);
				xml.append("]]></SerialNumber>");
				xml.append("<ExternalId><![CDATA[");
				xml.append(vehicleData.externalId);
				xml.append("]]></ExternalId>");
			xml.append("</VehicleData>");
			return xml;
		}catch (Exception e) {
			return null;
		}
	}
}
