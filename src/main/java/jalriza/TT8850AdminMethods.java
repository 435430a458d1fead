/*
 * Admin operations for the TT8850 device model: registering a new device from an HTTP request,
 * listing a client's devices with plan details, rendering one device as XML, and changing its
 * phone number. Registration runs through addTT8850Device, which writes the device into a series
 * of tables in a fixed order. Once the base row exists, each checked step that reports failure
 * calls deleteNewDevice, so a partly created device is removed. Shared tables go through
 * appController.dataBaseController, and TT8850-specific tables go through the helper built in the
 * constructor. Request handlers return null when an exception is thrown.
 */
package jalriza;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import skypatrol_tt8850.TT8850CustomerPlan;
import skypatrol_tt8850.TT8850DeviceInfo;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

public class TT8850AdminMethods extends GenericModelAdminController {

	/**
	 * Supplies dataBaseController, used for the tables shared by every model.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Handles the TT8850-specific tables, plan lookups and the rollback through deleteNewDevice.
	 */
	TT8850AdminDataBaseMethods modelDBAdminMethods;
	
	/**
	 * The helper is given the same controller this class keeps.
	 */
	public TT8850AdminMethods(ClientsAndDevicesController appController) {
		this.appController=appController;
		modelDBAdminMethods=new TT8850AdminDataBaseMethods(appController);  
	}
	
	//this method is invoked when a new device is being added to a domain
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor) {
		
		try{
			StringBuffer log=new StringBuffer();

			// A missing or non-numeric customerId, modelId, planId or authorized makes parseInt
			// throw; the catch then returns null instead of an OperationResult, so callers must
			// handle null.
			int customerId=Integer.parseInt(request.getParameter("customerId"));
			int model=Integer.parseInt(request.getParameter("modelId"));
			String subModel=request.getParameter("subModel");
			int planId=Integer.parseInt(request.getParameter("planId"));
			String MSISDN=request.getParameter("phone");
			// operator and serviceId are fixed at 0 here, and the current time becomes the
			// device's "since" value for its location and history rows.
			int operator=0;
			int authorized=Integer.parseInt(request.getParameter("authorized"));
			String nick=request.getParameter("deviceName");
			String color=request.getParameter("color");
			String IMEI=request.getParameter("IMEI");
			int serviceId=0;
			long since=System.currentTimeMillis();
			
			Integer newId=addTT8850Device(customerId, model, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId, userInfo,serviceId);
			
			StringBuffer adminResult=new StringBuffer("<AdminResult>");
			// A non-null id means every registration step passed; the id is returned in the result
			// with code 0, and a failure uses code 1.
			if(newId!=null) {
				return new OperationResult(log,true,newId,0);
			} else {
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log,false,null,1);
			}
			
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
	//this method is used to set a new device in domain ASSETS table and in device location tables
	public boolean setNewDeviceStatus(int deviceId,long time) {
		// Writes the current-location row and then the location-history row, both with location id
		// 1 and empty comments. It returns false if either write reports false or throws.
		try {
			
            //setting device's location in domain ASSETS table
            Date date=new Date(time);
            // Date.toString formats the time in the JVM's default time zone.
            String timeTextUTC=date.toString();
            String locationComments="";
            int locationId=1;
            boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,locationId,locationComments,time,timeTextUTC);
            // When the current-location row fails, the history row is never attempted.
            if(deviceLocationTable==false)
                    return false;
            
            //setting device's location history in location history table
            boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId,locationComments,time,timeTextUTC);
            if(deviceLocationHistoryTable==true) {
                    return true;
            } else {
                    return false;
            } 
            
		} catch(Exception e) {
			return false;
		}
	}
	
	//this method adds a new TT8850 devices to a domain. Parameter authorized indicates whether the device is authorized or not.
	public Integer addTT8850Device(int customerId,int model,String subModel,String MSISDN,int operator,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,AdminUserInfo adminUserInfo,int serviceId) {
		
		Integer newId=null;
		// Fetching the client's main group first means that a client without one is rejected
		// before any row is written, so nothing needs undoing.
		try {
			//getting group to which the device is going to be added
			TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if(clientMainTree==null) {
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			
			//storing device in ASSETS table
			newId=appController.dataBaseController.storeDeviceInDevicesBASICTable( customerId, model, subModel, nick,  color,  authorized,
					 messageDistributor,"IMEI",IMEI,since,planId,serviceId);
			
			//if store operation succeed
			if(newId==null)
				return null;
			// From here on the base row exists, so each checked failure below deletes the new
			// device before returning null.
			int deviceId=newId.intValue();
			
			//setting up device location status in domain ASSETS table
			boolean setStatusOk=setNewDeviceStatus(deviceId,since);
			
			//if set status operation succeed
			if(setStatusOk==false) {
				//deleting new device and its related data in domain
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}

			//if the device has no nick defined assigns it an unique numeric nick.
			if(nick.trim().equals("")) {
				nick=newId.toString();
				appController.dataBaseController.editDeviceGeneralParameters(newId.intValue(),nick,color);
			} 
			
			//adding device to BASIC services table
			boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(newId,0);
			if(basicServicesTable==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//storing authorization status change in history table
			boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange(newId.intValue(),"new_device",authorized,"admin_user",adminUserInfo.userId,"",since);
			if(historyTable==false) {
				System.out.println("HISTORY TABLE ES NULL");
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//storing new device on user's device tree (group tree).
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// Links the device as a "device" node under the client's main group; a null id means
			// the link was not stored.
			Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId,"device",customerId,"",newId.intValue());
			System.out.println("AQUI 3");
			if(storeInUserTree==null) {
				System.out.println("STORE EN TREE ES NULL");
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			System.out.println("AQUI 4");

		
			//storing device in TT8850 table
			boolean TT8850TableOK=modelDBAdminMethods.storeTT8850InTT8850Table(newId.intValue(),IMEI,MSISDN,operator);
			if(TT8850TableOK==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//initializing generalSync table for the device
			boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId.intValue());
			if(generalSyncTableOK==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//adding device to speed alerts table
			boolean enabledSpeed=false;
			int speed=0;
			int duration=15;
			int speedSendInterval=60;
			String units="";
			boolean speedOk=modelDBAdminMethods.storeDeviceInSpeedAlertTable(newId.intValue(),enabledSpeed,speed,duration,speedSendInterval,speed,units);
			if(speedOk==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//adding device to TRACKING table
			boolean trackingEnabled=false;
			// Tracking starts disabled in "time" mode with check and send intervals of 2*60=120.
			// The rest intervals are 10*60=600, with distance 5000 and movement durations of 3 and
			// 9.
			String mode="time";
			int checkInterval=2*60;
			int sendInterval=checkInterval;
			int restCheckInterval=10*60;
			int restSendInterval=restCheckInterval;
			int distance=5000;
			boolean discard_no_fix=true;
			int movementDuration=3;
			int nonMovementDuration=9;
			int movementThreshold=4;
			boolean reportMovement=false;
			boolean reportNonMovement=false;
			boolean changeFixSendIntervalsOnRest=false;
			boolean disableFRIOnRest=true;
			boolean trackingOk=modelDBAdminMethods.storeDeviceInTrackingTable(newId.intValue(),trackingEnabled,mode,checkInterval,sendInterval,restCheckInterval, restSendInterval, distance, discard_no_fix, movementDuration, nonMovementDuration, movementThreshold, reportMovement, reportNonMovement, changeFixSendIntervalsOnRest, disableFRIOnRest);
			if(trackingOk==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//adding device to EMERGENCY_CONTACTS table
			boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId.intValue());
			if(emergencyContactsOK==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			
			//adding device to VEHICLE_DATA table
			boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId.intValue());
			if(vehicleDataTableOk==false) {
				modelDBAdminMethods.deleteNewDevice(newId.intValue());
				return null;
			}
			// Reached only after the last table write succeeds; the caller receives the id of the
			// fully registered device.
			return newId;
		} catch(Exception e) {
			// An exception after the base row was stored still removes the device; before that,
			// newId is null and there is nothing to delete.
			e.printStackTrace();
			if (newId != null)
				modelDBAdminMethods.deleteNewDevice(newId);
			return null;
		}
	}
		
	
	//returns a domain's customer plans for the TT8850 model
	public Vector getDomainCustomerPlans(int domainId) {
		// The model id 4 selects the TT8850 plans from the domain's plans.
		int modelId=4;//TT8850
		return modelDBAdminMethods.getDomainCustomerPlans(domainId,modelId);
	}
	
	//this method returns a list of all devices with their detailed information of a particular client along with their plan.
	public Vector getTT8850DevicesOfAnUser(int clientId) {
		Vector devicesWithPlan=new Vector();
		Vector devices=modelDBAdminMethods.getTT8850DevicesOfAnUser(clientId);
		// Each device's plan is looked up separately, and devices whose plan lookup returns null
		// are left out. For example, 3 devices with one unresolved plan give 2 entries.
		for(int i=0;i<devices.size();i++) {
			TT8850DeviceInfo aux=(TT8850DeviceInfo)((TT8850DeviceInfo)devices.elementAt(i));
			TT8850CustomerPlan plan=modelDBAdminMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if(plan!=null) {
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			} else {
				System.out.println("PLAN ES NULL");
			}
		}
		return devicesWithPlan;
	}

	public TT8850DeviceInfo getTT8850DeviceInfo(int deviceId) {
		// There is no null check, so a null lookup result throws NullPointerException here;
		// getXMLGetDeviceInfo catches it and returns null.
		TT8850DeviceInfo deviceInfo=modelDBAdminMethods.getTT8850DeviceInfoWithCommunicationParameters(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(modelDBAdminMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
	
	//returns detailed information about a device in XML format
	@Override
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		try {
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			TT8850DeviceInfo deviceInfo=getTT8850DeviceInfo(deviceId);
			VehicleData vehicleData=appController.dataBaseController.getDeviceVehicleData(deviceId);
			// Vehicle data is attached before building the XML, so makeXMLVehicleData reads it
			// from deviceInfo.
			deviceInfo.setVehicelData(vehicleData);
			
			if(deviceInfo==null)
				return null;
			
			// Each value is wrapped in CDATA, so characters such as < and & in nick or color do
			// not break the XML. A value that contains "]]>" is not escaped.
			StringBuffer xml=new StringBuffer("<TT8850Info>");
				xml.append("<Id><![CDATA["+deviceInfo.idDevice +"]]></Id>");
				xml.append("<Nick><![CDATA["+deviceInfo.nick +"]]></Nick>");
				xml.append("<Color><![CDATA["+deviceInfo.color +"]]></Color>");
				xml.append("<IMEI><![CDATA["+deviceInfo.IMEI +"]]></IMEI>");
				xml.append("<Authorized><![CDATA["+deviceInfo.authorized +"]]></Authorized>");
				xml.append("<Since><![CDATA["+deviceInfo.since +"]]></Since>");
				xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN +"]]></MSISDN>");
				xml.append("<CustomerPlanInfo>");
					xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan +"]]></PlanId>");
					// Without plan details only PlanId is emitted. A plan whose operator is null
					// throws, and the method then returns null.
					if (deviceInfo.customerPlanInfo != null) {
						xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name +"]]></PlanName>");
						xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName +"]]></OperatorName>");
						xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId +"]]></OperatorId>");
					}
				xml.append("</CustomerPlanInfo>");
				// If vehicleData is null, makeXMLVehicleData returns null, and StringBuffer.append
				// of a null StringBuffer writes the text "null".
				xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</TT8850Info>");
			return xml.toString();
		} catch(Exception e) {
			return null;
		}
	}
	
	//method to update the communication parameters (phone number) of a TT8850 device
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo) {
		// Only the phone number is changed. Both outcomes use code 0, so callers tell them apart
		// by the boolean.
		try{
			StringBuffer log=new StringBuffer();
			// A missing or non-numeric deviceId throws, and the catch returns null.
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			String MSISDN=request.getParameter("phone");

			boolean result=modelDBAdminMethods.editTT8850CommParams(deviceId,MSISDN);
			
			if(result) {
				return new OperationResult(log,true,null,0);
			} else {
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log,false,null,0);
			}
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds the VehicleData XML fragment that getXMLGetDeviceInfo embeds. A null vehicleData
	 * throws when its fields are read, and the catch turns that into a null return.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData) {
		try {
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
		} catch(Exception e) {
			return null;
		}
	}
}
