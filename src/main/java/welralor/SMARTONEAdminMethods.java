/*
 * Administers devices of one model for an admin front end. It reads HTTP request parameters to
 * create, edit and describe devices, and returns either OperationResult objects or XML strings. A
 * new device goes from addDeviceFromRequestObject into addSMARTONEDevice, which writes rows in a
 * fixed order through the shared dataBaseController and the model-specific
 * SMARTONEAdminDataBaseMethods, deleting the device again when a step fails. Service lists arrive
 * as colon-separated ids, and setDeviceServices replaces them. Read methods join device, plan and
 * vehicle data, and makeServiceXML and makeXMLVehicleData render them as CDATA elements.
 */
package welralor;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import globalstar_smartone.SMARTONECustomerPlan;
import globalstar_smartone.SMARTONEDeviceInfo;
import globalstar_smartone.SMARTONEService;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Overrides the request hooks of GenericModelAdminController for this model; both fields are set
 * once in the constructor and used by every method.
 */
public class SMARTONEAdminMethods extends GenericModelAdminController
{
	/**
	 * Gives access to dataBaseController, which holds the tables shared by all device models.
	 */
	ClientsAndDevicesController appController;
	/**
	 * Handles the model-specific tables, plan and service lookups, and the deleteNewDevice
	 * rollback.
	 */
	SMARTONEAdminDataBaseMethods modelDBMethods;
	public SMARTONEAdminMethods(ClientsAndDevicesController appController)
	{
		this.appController=appController;
		modelDBMethods=new SMARTONEAdminDataBaseMethods(appController);
	}
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor)
	{
		try
		{
			// A missing or non-numeric customerId, modelId, planId or authorized throws
			// NumberFormatException; the catch then returns null instead of an OperationResult, so
			// callers must handle null.
			StringBuffer log=new StringBuffer();
			//SMARTONE
			int customerId=Integer.parseInt(request.getParameter("customerId"));
			int model=Integer.parseInt(request.getParameter("modelId"));
			String subModel=request.getParameter("subModel");
			int planId=Integer.parseInt(request.getParameter("planId"));
			String MSISDN=request.getParameter("phone");
			// operator and serviceId are fixed at 0 rather than read from the request; since is
			// the creation time in milliseconds and later stamps the location and authorization
			// history.
			int operator=0;
			int authorized=Integer.parseInt(request.getParameter("authorized"));
			String nick=request.getParameter("deviceName");
			String color=request.getParameter("color");
			String IMEI=request.getParameter("IMEI");

			//no need to pass parameters for these, they are common
			int serviceId=0;
			long since=System.currentTimeMillis();
			
			// newId is null when any creation step failed; in that case the partial device has
			// already been deleted.
			Integer newId = addSMARTONEDevice(customerId,model,subModel,MSISDN,operator,nick,color,authorized,messageDistributor,IMEI,since,planId,userInfo,serviceId);
			//get and set services
			String services=request.getParameter("services");
			// A missing services parameter gives no services. Ids are separated by colons, for
			// example "3:7:12" gives {"3","7","12"}.
			String[] serviceIds=(services==null)?new String[0]:services.split(":");
			// Services are set only once the device exists, and the result of setDeviceServices is
			// not checked, so a service failure still reports success.
			if(newId!=null)
				setDeviceServices(newId,serviceIds);

			StringBuffer xml=new StringBuffer("<AdminResult>");
			if(newId!=null)
			{
				// Success carries the new id and code 0; the failure branch uses code 1 and a
				// bilingual log line.
				return new OperationResult(log,true,newId,0);	
			}
			else
			{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log,false,null,1);
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			return null;
		}
	
	}
	/**
	 * Writes the first location record (location id 1, empty comments) into the current-location
	 * table and then into the history table. Returns true only when both writes succeed. If the
	 * first insert fails, the history write is never attempted, and any exception gives false.
	 */
	public boolean setNewDeviceStatus(int deviceId,long time)
	{
		try
		{
			Date date = new Date(time);
			
			// Date.toString formats the time in the JVM default time zone.
			String timeTextUTC=date.toString();
			//first location record, with empty comments
			String locationComments="";
			int locationId=1;
			
			boolean deviceLocationTable=appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,locationId,locationComments,time,timeTextUTC);
			if(deviceLocationTable==false)
				return false;
			
			boolean deviceLocationHistoryTable=appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId,locationComments,time,timeTextUTC);
			if(deviceLocationHistoryTable==true)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			return false;
		}
		
	}
	/**
	 * Creates a device in this order: base row, location status, blank-nick rename, basic
	 * services, authorization history, customer tree node, model table, general and specific sync
	 * tables, emergency contacts, vehicle data. Returns the new id only when every step succeeds.
	 * After the base row exists, each failure calls deleteNewDevice(newId) and returns null.
	 */
	public Integer addSMARTONEDevice(int customerId,int model,String subModel,String MSISDN,int operator,String nick,String color,int authorized,int messageDistributor,String IMEI,long since,int planId,AdminUserInfo adminUserInfo,int serviceId)
	{	
		Integer newId = null;
		try
		{
			// Verifies if the user exists
			// Gets its main group
			TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);
			System.out.println("AQUI 1");
			if(clientMainTree==null)
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			System.out.println("AQUI 2");
			// The serial type is passed as the literal "SERIAL"; the id returned here keys every
			// later write.
			newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId,model,subModel,nick,color,authorized,messageDistributor,"SERIAL",IMEI,since,planId,serviceId);
			if(newId==null)
			{
				return null;
			}
			int deviceId=newId.intValue();//device Id
			if(setNewDeviceStatus(deviceId,since)==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}	
			// A nick that is blank after trimming is replaced by the id, so device 57 gets nick
			// "57". A null nick throws here, and the catch rolls the device back.
			if(nick.trim().equals(""))
			{
				nick=newId.toString();
				appController.dataBaseController.editDeviceGeneralParameters(newId,nick,color);
			}
			boolean basicServicesTable=appController.dataBaseController.storeDeviceInDevicesBASICServices(newId,0);
			if(basicServicesTable==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;	
			}
			// Stores the new device's authorization status change
			boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId,"new_device",authorized,"admin_user",adminUserInfo.userId,"",since);
			// The initial authorization is logged as a "new_device" change by the admin's userId
			// at time since; failing to log it undoes the device.
			if(historyTable==false)
			{
				System.out.println("HISTORY TABLE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			System.out.println("AQUI 22");
			System.out.println("EL GRUPO ES "+clientMainTree.elementId);
			// Adds a "device" node pointing at newId under the customer's main group; a null
			// return counts as failure.
			Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId,"", newId);
			System.out.println("AQUI 3");
			if(storeInUserTree==null)
			{
				System.out.println("STORE EN TREE ES NULL");
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}	
			System.out.println("AQUI 4");
			boolean modelTableOK=modelDBMethods.storeSMARTONEDeviceInSMARTONETable(newId,IMEI,MSISDN,operator);
			if(modelTableOK==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
			if(generalSyncTableOK==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean specificSyncTableOK=modelDBMethods.storeDeviceInSpecificSyncTable(newId);
			if(specificSyncTableOK==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			boolean emergencyContactsOK=appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
			if(emergencyContactsOK==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;	
			}
			
			boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(vehicleDataTableOk==false)
			{
				modelDBMethods.deleteNewDevice(newId);
				return null;
			}
			
			return newId;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The catch rolls back as well, but only when the base row had already been created.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	} 
	public Vector getDomainCustomerPlans(int domainId)
	{
		// Plans are filtered by this fixed model id.
		int modelId=13;//SMARTONE
		return modelDBMethods.getDomainCustomerPlans(domainId,modelId);
	}
	public Vector getSMARTONEDevicesOfAnUser(int clientId)
	{
		// Attaches the detailed plan to each of the client's devices. Devices whose plan lookup
		// returns null are dropped, so the result can be shorter than the device list.
		Vector devicesWithPlan=new Vector();
		Vector devices=modelDBMethods.getSMARTONEDevicesOfAnUser(clientId);
		for(int i=0;i<devices.size();i++)
		{
			SMARTONEDeviceInfo aux=(SMARTONEDeviceInfo)devices.elementAt(i);
			SMARTONECustomerPlan plan=modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			if(plan!=null)
			{
				aux.setCustomerPlanDetailedInfo(plan);
				devicesWithPlan.addElement(aux);
				System.out.println("AGREGANDO");
			}
			else
			{
				System.out.println("PLAN ES NULL");
			}
		}
		return devicesWithPlan;
	}
	public SMARTONEDeviceInfo getSMARTONEDeviceInfo(int deviceId)
	{
		// The plan is looked up by the device's customerPlan field and attached even if it is
		// null.
		SMARTONEDeviceInfo deviceInfo=modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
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
	 * Replaces the services instead of merging them: all current services are deleted, then each
	 * non-empty entry is parsed and added. Bad entries are skipped one at a time, so {"3","x","7"}
	 * stores 3 and 7. Returns false only if the delete itself throws.
	 */
	public boolean setDeviceServices(int deviceId, String[] services)
	{
		try
		{
			modelDBMethods.deleteDeviceServices(deviceId);
			for(int i=0;i<services.length;i++)
			{
				try
				{	
					if(services[i]!=null && !services[i].equals(""))
					{	
						int serviceId=Integer.parseInt(services[i]);
						modelDBMethods.addServiceToDevice(deviceId,serviceId);
					}
				}
				catch(Exception e){}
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
			// An element that fails the SMARTONEService cast or the rendering is skipped. An empty
			// vector yields "<Services></Services>".
			Vector allServices = modelDBMethods.getAllPossibleServices();
			StringBuffer xml=new StringBuffer();
			xml.append("<Services>");
			for(int i=0;i<allServices.size();i++)
			{	
				try
				{
					SMARTONEService service=(SMARTONEService) allServices.elementAt(i);
					StringBuffer resultXML=makeServiceXML(service);
					if(resultXML!=null)
						xml.append(resultXML);
				}
				catch(Exception e){}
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
			// A missing or non-numeric deviceId, or a device that cannot be loaded, leads to null
			// instead of XML.
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			SMARTONEDeviceInfo deviceInfo = getSMARTONEDeviceInfo(deviceId);
			if(deviceInfo==null)
				return null;
			Vector services = modelDBMethods.getAllowedServices(deviceId);
			StringBuffer xml=new StringBuffer();
			xml.append("<Services>");
			for(int i=0;i<services.size();i++)
			{	
				try
				{
					SMARTONEService service=(SMARTONEService) services.elementAt(i);
					StringBuffer resultXML=makeServiceXML(service);
					if(resultXML!=null)
						xml.append(resultXML);
				}
				catch(Exception e){}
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
	public StringBuffer makeServiceXML(SMARTONEService service)
	{
		try
		{	
			// Values are wrapped in CDATA, so markup characters in names or descriptions need no
			// escaping. Any exception, such as a null service, returns null, and both callers skip
			// null.
			StringBuffer xml=new StringBuffer();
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
			// The device is built through getSMARTONEDeviceInfo, and its vehicle data is then read
			// from the shared controller so makeXMLVehicleData can render it.
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			SMARTONEDeviceInfo deviceInfo = getSMARTONEDeviceInfo(deviceId);
			// Gets the data of the vehicle related to the device
			VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
			// Adds the obtained vehicle data to the Information object
			deviceInfo.setVehicelData(vehicleData);
			if(deviceInfo==null)
				return null;
			StringBuffer xml=new StringBuffer("<SMARTONEInfo>");
			xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			//SMARTONE
			xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
			xml.append("<CustomerPlanInfo>");
			xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			// PlanId is always written; plan name and operator are written only when a detailed
			// plan was found.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
				xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
				xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			}
			xml.append("</CustomerPlanInfo>");
			// If makeXMLVehicleData returns null, StringBuffer.append writes the text "null" in
			// its place.
			xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
			xml.append("</SMARTONEInfo>");
			return xml.toString();
		}
		catch(Exception e)
		{
			// Any exception, including a missing deviceId, makes the method return null.
			return null;
		}
	}
	@Override
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo)
	{
		try
		{
			StringBuffer log=new StringBuffer();
			//SMARTONE
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			// Only the phone number is changed; failure gives success false with code 0, unlike
			// the code 1 of addDeviceFromRequestObject.
			String MSISDN=request.getParameter("phone");
			boolean result = modelDBMethods.editSMARTONECommParams(deviceId,MSISDN);
			if(result)
			{
				return new OperationResult(log,true,null,0);	
			}
			else
			{
				log.append("Error almacenando informacion. Error saving device info.\n");
				return new OperationResult(log,false,null,0);
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public OperationResult editDeviceServices(HttpServletRequest request,AdminUserInfo userInfo)
	{
		try
		{
			StringBuffer log=new StringBuffer();
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));
			String services=request.getParameter("services");
			// The services parameter is required here: if it is absent, split throws and the
			// method returns null. An empty string gives {""}, which setDeviceServices skips, so
			// every service is cleared.
			String[] serviceIds=services.split(":");
			boolean result = setDeviceServices(deviceId,serviceIds);
			if(result)
			{
				return new OperationResult(log,true,null,0);	
			}
			else
			{
				log.append("Error almacenando informacion. Error saving device info.\n");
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
	 * Renders nine vehicle fields in CDATA; a null vehicleData throws inside and the method
	 * returns null.
	 */
	public StringBuffer makeXMLVehicleData(VehicleData vehicleData)
	{
		try
		{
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
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
}
