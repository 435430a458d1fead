/*
 * Handles admin work for MU201 devices: registering a device from HTTP request parameters, reading
 * a device with its plan and vehicle data as XML, listing a client's devices, and editing the
 * phone number. Registration runs addDeviceFromRequestObject, then addMU201Device, then
 * setNewDeviceStatus, and writes many tables in a fixed order. Any failed step after the first
 * insert is undone through deleteNewDevice. Reads go through getMU201DeviceInfo, and
 * makeXMLVehicleData renders the vehicle block. Both the shared appController's dataBaseController
 * and the MU201-specific helper built from that same controller do the database work.
 */
package melnenix;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import sanav_mu201.MU201CustomerPlan;
import sanav_mu201.MU201DeviceInfo;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class MU201AdminMethods extends GenericModelAdminController {

	ClientsAndDevicesController appController;
	/**
	 * Handles the MU201-specific tables and the deleteNewDevice rollback; it is built in the
	 * constructor from the same controller, so both helpers use one database controller.
	 */
	MU201AdminDataBaseMethods modelDBAdminMethods;

	public MU201AdminMethods(ClientsAndDevicesController appController) {

		this.appController = appController;
		modelDBAdminMethods = new MU201AdminDataBaseMethods(appController);

	}

	/**
	 * Integer.parseInt throws on a missing or non-numeric customerId, modelId, planId or
	 * authorized, which lands in the catch and returns null rather than a failed OperationResult;
	 * operator and serviceId are always 0 on this path.
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(
			HttpServletRequest request, AdminUserInfo userInfo,
			int messageDistributor) {

		try {

			StringBuffer log = new StringBuffer();

			int customerId = Integer.parseInt(request
					.getParameter("customerId"));
			int model = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));
			String MSISDN = request.getParameter("phone");
			int operator = 0;
			int authorized = Integer
					.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			int serviceId = 0;

			// Epoch milliseconds; this one value becomes the device's since, the time of its first
			// location records and the time of its authorization-change record.
			long since = System.currentTimeMillis();

			Integer newId = addMU201Device(customerId, model, subModel, MSISDN,
					operator, nick, color, authorized, messageDistributor,
					IMEI, since, planId, userInfo, serviceId);

			StringBuffer xml = new StringBuffer("<AdminResult>");
			// A non-null id means every step of addMU201Device succeeded; success carries the id
			// with code 0, failure carries the bilingual log line with code 1.
			if (newId != null) {

				return new OperationResult(log, true, newId, 0);

			} else {

				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Writes the initial location (id 1, empty comments) first to the current-location table, then
	 * to the history table; true only when both writes succeed, and if the first fails the history
	 * write is skipped.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time) {

		try {

			Date date = new Date(time);
			// Date.toString formats in the JVM default time zone, as in "EEE MMM dd HH:mm:ss zzz
			// yyyy".
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;

			boolean deviceLocationTable = appController.dataBaseController
					.insertNewDeviceInDeviceLocationTable(deviceId,
							locationId, locationComments, time, timeTextUTC);
			if (!deviceLocationTable)
				return false;

			boolean deviceLocationHistoryTable = appController.dataBaseController
					.storeDeviceLocationRecord(deviceId, locationId,
							locationComments, time, timeTextUTC);

			if (deviceLocationHistoryTable)
				return true;

		} catch (Exception e) {
			// Any exception from either insert reports plain failure; the caller then rolls the
			// device back.
			return false;
		}
		return false;
	}

	/**
	 * Returns the new device id or null; the main-tree check runs before any insert, so an early
	 * null there leaves nothing to undo, while every later failure calls deleteNewDevice(newId)
	 * before returning null.
	 */
	public Integer addMU201Device(int customerId, int model, String subModel,
			String MSISDN, int operator, String nick, String color,
			int authorized, int messageDistributor, String IMEI, long since,
			int planId, AdminUserInfo adminUserInfo, int serviceId) {

		Integer newId = null;
		try {

			// Check that customer user has a main tree
			TreeGroup clientMainTree = appController.dataBaseController
					.getClientMainGroup(customerId);

			System.out.println("AQUI 1");

			if (clientMainTree == null) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			}

			System.out.println("AQUI 2");

			// Store in database devices table
			newId = appController.dataBaseController
					.storeDeviceInDevicesBASICTable(customerId, model, subModel,
							nick, color, authorized, messageDistributor,
							"IMEI", IMEI, since, planId, serviceId);

			if (newId == null)
				return null;

			int deviceId = newId.intValue();

			if (!setNewDeviceStatus(deviceId, since)) {

				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// A null nick throws here and is rolled back by the catch; a blank or whitespace-only
			// nick is replaced by the id, so id 532 gets nick "532". The result of the edit call
			// is not checked.
			if (nick.trim().equals("")) {

				// Empty nick: the new device id is used as nick
				nick = newId.toString();

				appController.dataBaseController.editDeviceGeneralParameters(
						newId, nick, color);
			}

			// Registers the device for basic service 1.
			boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);

			if (!basicServicesTable) {
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}
			// Store in authorization change table
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device",
					authorized, "admin_user", adminUserInfo.userId, "", since);
			
			if (!historyTable) {

				System.out.println("HISTORY TABLE ES NULL");

				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			System.out.println("AQUI 22");

			System.out.println("EL GRUPO ES " + clientMainTree.elementId);

			// Store in tree
			Integer storeInUserTree = appController.dataBaseController
					.storeNewGroupInTree(clientMainTree.elementId, "device",
							customerId, "", newId.intValue());

			System.out.println("AQUI 3");

			if (storeInUserTree == null) {

				System.out.println("STORE EN TREE ES NULL");
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			System.out.println("AQUI 4");

			// Store MU201 in MU201Table
			boolean MU201TableOK = modelDBAdminMethods.storeMU201InMU201Table(
					newId, IMEI, MSISDN, operator);

			if (!MU201TableOK) {
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// Store in general sync table
			boolean generalSyncTableOK = appController.dataBaseController
					.storeNewDeviceInGeneralSyncTable(newId);

			if (!generalSyncTableOK) {
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// Store parameters on speed alert table
			boolean enabledSpeed = false;
			int speed = 70;
			int detectionTimes = 3;
			int timeInterval = 30;

			boolean speedOk = modelDBAdminMethods.storeDeviceInSpeedAlertTable(
					newId, enabledSpeed, speed, detectionTimes, timeInterval);

			if (!speedOk) {

				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// Store parameters on auto calling table
			int answerCallMode = 1;

			boolean callOK = modelDBAdminMethods
					.storeDeviceInAutoAnswerCallTable(newId, answerCallMode);

			if (!callOK) {
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// Store parameters on tracking table
			boolean trackingEnabled = false;
			String mode = "stationary";
			int trackingTimeInterval = 120;
			int distance = 500;
			int stationaryCount = 12;

			boolean trackingOk = modelDBAdminMethods.storeDeviceInTrackingTable(newId, trackingEnabled, mode, trackingTimeInterval, distance, stationaryCount);
			
			if (!trackingOk) {

				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// Store parameters on emergency contacts table
			boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);

			if (!emergencyContactsOK) {
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			// Store parameters on Mu201 - vehicles table
			boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			
			if (!vehicleDataTableOk) {
				modelDBAdminMethods.deleteNewDevice(newId);
				return null;
			}

			return newId;

		} catch (Exception e) {
			e.printStackTrace();
			if (newId != null)
				modelDBAdminMethods.deleteNewDevice(newId);
		}
		return null;
	}

	/**
	 * Passes the fixed model id 7 with the domain to select which customer plans are returned.
	 */
	public Vector getDomainCustomerPlans(int domainId) {

		int modelId = 7;
		return modelDBAdminMethods.getDomainCustomerPlans(domainId, modelId);
	}

	/**
	 * Keeps only devices whose plan lookup returns non-null, attaching that plan to each kept
	 * object, so the result can be shorter than the stored device list.
	 */
	public Vector getMU201DevicesOfAnUser(int clientId) {

		Vector devicesWithPlan = new Vector();
		Vector devices = modelDBAdminMethods.getMU201DevicesOfAnUser(clientId);

		for (int i = 0; i < devices.size(); i++) {

			MU201DeviceInfo aux = (MU201DeviceInfo) devices.elementAt(i);

			MU201CustomerPlan plan = modelDBAdminMethods
					.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);

			if (plan != null) {

				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);

				System.out.println("AGREGANDO");

			}
			else{
				System.out.println("PLAN ES NULL");
			}
		}

		return devicesWithPlan;
	}

	/**
	 * Combines communication parameters with detailed plan info; if no device is found, the call
	 * on deviceInfo throws NullPointerException.
	 */
	public MU201DeviceInfo getMU201DeviceInfo(int deviceId) {

		MU201DeviceInfo deviceInfo = modelDBAdminMethods.getMU201DeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBAdminMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
	
	/**
	 * Any exception, such as a bad deviceId or a missing device, returns null with nothing logged;
	 * values go in CDATA sections so characters like < and & need no escaping.
	 */
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {

		try {

			int deviceId = Integer.parseInt(request.getParameter("deviceId"));

			MU201DeviceInfo deviceInfo = getMU201DeviceInfo(deviceId);
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			deviceInfo.setVehicelData(vehicleData);

			if (deviceInfo == null)
				return null;
			

			StringBuffer xml = new StringBuffer("<MU201Info>");

			xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
			xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
			xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
			xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
			xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
			xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
			xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");

			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
			// PlanId is always written; name and operator appear only when the plan details were
			// found.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
				xml.append("<OperatorName><![CDATA["+ deviceInfo.customerPlanInfo.operator.operatorName+ "]]></OperatorName>");
				xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");

			// makeXMLVehicleData returns null when building fails, for example on a null
			// vehicleData.
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			
			xml.append("</MU201Info>");

			return xml.toString();

		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * Only the phone number can be changed here; unlike registration, a failed save also reports
	 * code 0, and a bad deviceId returns null.
	 */
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo) {

		try {

			StringBuffer log = new StringBuffer();

			int deviceId = Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN = request.getParameter("phone");

			boolean result = modelDBAdminMethods.editMU201CommParams(deviceId,
					MSISDN);

			if (result)
				return new OperationResult(log, true, null, 0);
			else {

				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log, false, null, 0);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Emits one CDATA element per vehicle field in a fixed order inside VehicleData; any
	 * exception, such as a null vehicleData, returns null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData){
		
		try{
			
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
		catch(Exception e){
			return null;
		}
		
		
	}

}
