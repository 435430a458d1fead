/*
 * Registers, edits and reads admin-side tracking devices of the Zoombak100_101 type. It turns HTTP
 * request parameters into calls on a database helper and on the application controller's database
 * controller. Adding a device first inserts a base record to get a new id, then writes that id
 * into a chain of feature tables and the customer's group tree; when a later step reports failure,
 * deleteNewDevice is called on the id and null is returned. The read methods load devices, attach
 * plan details with operator info, and one of them renders a device as an XML string. The
 * request-facing methods catch every exception and return null.
 */
package ralnonex;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import caltavo.ClientsAndDevicesController;

import zoombak.Zoombak100CustomerPlan;
import zoombak.Zoombak100_101;

public class ZoombakAdminMethods  
{
	ClientsAndDevicesController appController;
	ZoombakAdminDataBaseMethods zbkDBMethods;
	
	public ZoombakAdminMethods(ClientsAndDevicesController appController)
	{
		this.appController=appController;
		// The helper is built from the same controller, so both reach the same database
		// controller.
		zbkDBMethods=new ZoombakAdminDataBaseMethods(appController);
	}
	/**
	 * @param request
	 * @return result of the operation, or null if the request could not be processed
	 */
	public OperationResult addZoombak100_101DeviceFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo,int messageDistributor)
	{
		try
		{
			StringBuffer log=new StringBuffer();
			// parseInt throws on a missing or non-numeric parameter; the catch below then returns
			// null rather than a failed OperationResult.
			int customerId=Integer.parseInt(request.getParameter("customerId"));
			int model=Integer.parseInt(request.getParameter("modelId"));
			String MSISDN=request.getParameter("phone");
			int planId=Integer.parseInt(request.getParameter("planId"));
			int authorized=Integer.parseInt(request.getParameter("authorized"));
			String nick=request.getParameter("deviceName");
			String color=request.getParameter("color");
			String IMEI=request.getParameter("IMEI");	
			// The current epoch milliseconds serve as the device's registration time and as the
			// timestamp of its authorization-history row.
			long since=System.currentTimeMillis();			
			Integer newId=addZoombak100_101Device(customerId,  model,  MSISDN,  planId,  nick,  color,  authorized,  messageDistributor,  IMEI,  since,  userInfo);
			StringBuffer xmlResponse=new StringBuffer("<AdminResult>");				
			// On success the result carries the new id and code 0; on failure it carries the log
			// message, no id and code 1.
			if(newId!=null)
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
			return null;
		}
	}
	/**
	 *@return ID of the newly added device
	 */	
	public Integer addZoombak100_101Device(int customerId, int model, String MSISDN, int planId, String nick, String color, int authorized,
			int messageDistributor, String IMEI,long since,AdminUserInfo adminUserInfo) 
	{
		try
		{			
			// The client's main group must exist before anything is written, because its elementId
			// becomes the parent of the device node added to the tree further down.
			TreeGroup clientMainTree=appController.dataBaseController.getClientMainGroup(customerId);			
			if(clientMainTree==null)	return null;			
			Integer newId=zbkDBMethods.storeDeviceInDevicesBASICTable(customerId,model,MSISDN,nick,color,authorized,
					messageDistributor,IMEI,since,planId);	
			// The base insert failed, so nothing has been stored yet and nothing is undone.
			if(newId==null) return null;
			// At creation the IMSI and SIM ICCID are stored empty and the operator is stored as 0.
			String IMSI="";
			String SIMICCID="";
			int operator=0;			
			boolean zoombakTableOK=zbkDBMethods.storeDeviceInZoombak100_101Table(newId, IMEI, MSISDN, IMSI,SIMICCID, operator);			
			// From this step on, each check that fails calls deleteNewDevice on the new id before
			// returning null.
			if(zoombakTableOK!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}
			Integer storeInUserTree=appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId,"device",customerId,"",newId);
			if(storeInUserTree==null) 
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}			
			// These interval values and the plan name are fixed defaults, written the same way for
			// every new device whatever planId was given.
			int keepAliveInterval=240;
			int gpsInterval=100;
			int gpsIntervalWhenCovered=190;
			String plan="PortableLowFrequency";
			boolean zoombakIntervalTableOk=zbkDBMethods.storeDeviceInIntervalTable(newId, keepAliveInterval, gpsInterval, gpsIntervalWhenCovered,plan);				
			if(zoombakIntervalTableOk!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean generalSyncTableOK=appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);			
			if(generalSyncTableOK!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}
			// The enabled value of 0 is reused for the speed alert, power-off, low-battery and
			// tracking tables, so all of them start with the same flag. The days value and the
			// 08:00–22:00 window are shared by the speed and tracking tables.
			int enabled=0;
			int speed=50;
			int overnight=0;
			int allTime=1;
			int days=127;
			String startTime="08:00:00";
			String endTime="22:00:00";			
			boolean speedOk=zbkDBMethods.storeDeviceInSpeedAlertTable(newId, enabled,speed,days,allTime,overnight,startTime,endTime);	
			if(speedOk!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;				
			}
			// Writes the initial authorized value as a "new_device" change attributed to the
			// admin's userId.
			boolean historyTable=appController.dataBaseController.storeAuthorizationStatusChange(newId,"new_device",authorized,
						"admin_user",adminUserInfo.userId,"",since);
			if(historyTable!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}
			boolean powerOffTableOk=zbkDBMethods.storeDeviceInPowerOffTable(newId, enabled);
			if(powerOffTableOk!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}		
			boolean lowBattTableOk=zbkDBMethods.storeDeviceInLowBattTable(newId, enabled);
			if(lowBattTableOk!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}
			int mintime=120;
			int distance=200;			
			boolean trackingOk=zbkDBMethods.storeDeviceInTrackingTable(newId,enabled,mintime,distance,days,allTime,overnight,startTime,endTime);		
			if(trackingOk!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}			
			boolean vehicleDataTableOk=appController.dataBaseController.storeNewDeviceVehicleDate(newId);
			if(vehicleDataTableOk!=true)
			{
				zbkDBMethods.deleteNewDevice(newId);
				return null;
			}
			return newId;
		}
		catch (Exception e) 
		{
			// Exceptions from any step, including a null adminUserInfo, land here and return null
			// without calling deleteNewDevice.
			e.printStackTrace();
			return null;
		}		
	}
	public OperationResult editDeviceCommParamsFromRequestObject(HttpServletRequest request,AdminUserInfo userInfo)
	{
		try
		{
			StringBuffer log=new StringBuffer();
			int deviceId=Integer.parseInt(request.getParameter("deviceId"));		
			String MSISDN=request.getParameter("phone");						
			boolean result=zbkDBMethods.editZoombak100_101CommParams(deviceId,  MSISDN);
			// Both outcomes use code 0; only the flag and the log message tell them apart.
			if(result)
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
	
	public Vector getZB100_101DevicesOfAnUser(int clientId)
	{
		Vector devicesWithPlan = new Vector();
		Vector devices=this.zbkDBMethods.getZB100_101DevicesOfAnUser(clientId);
		for(int i=0;i<devices.size();i++)
		{
			Zoombak100_101 aux=(Zoombak100_101)devices.elementAt(i);
			Zoombak100CustomerPlan plan=zbkDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
			// Devices whose plan lookup returns null are left out, so the result can be shorter
			// than the list read from the database.
			if( plan!= null)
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
	
	
	public Vector getDomainCustomerPlans(int domainId)
	{
		// Model 0 is always passed, so callers choose only the domain.
		int modelId = 0;
		return this.zbkDBMethods.getDomainCustomerPlans(domainId, modelId);
	}
	/**
	 * Use this method to get the device info when showing the detailed information about a device 
	 * inside the admin module 
	 * @param deviceId
	 */
	public Zoombak100_101 getZB100_101DeviceInfo(int deviceId)
	{
		// There is no null check here: if the helper returns null, the next statement throws
		// NullPointerException.
		Zoombak100_101 deviceInfo=this.zbkDBMethods.getZB100_101Info(deviceId);
		deviceInfo.setCustomerPlanDetailedInfo(
				zbkDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
		return deviceInfo;
	}
	public String getXMLGetDeviceInfo(HttpServletRequest request) 
	{
		 try
		 {
			 int deviceId=Integer.parseInt(request.getParameter("deviceId"));	
			 Zoombak100_101 deviceInfo=this.getZB100_101DeviceInfo(deviceId);
			 if(deviceInfo==null)	return null;			 
			 StringBuffer xml=new StringBuffer("<ZoombakInfo>");
			 xml.append("<Id><![CDATA["+deviceInfo.idDevice+"]]></Id>");
			 xml.append("<Nick><![CDATA["+deviceInfo.nick+"]]></Nick>");
			 xml.append("<Color><![CDATA["+deviceInfo.color+"]]></Color>");
			 xml.append("<IMEI><![CDATA["+deviceInfo.IMEI+"]]></IMEI>");
			 xml.append("<Authorized><![CDATA["+deviceInfo.authorized+"]]></Authorized>");
			 xml.append("<Since><![CDATA["+deviceInfo.since+"]]></Since>");
			 xml.append("<MSISDN><![CDATA["+deviceInfo.MSISDN+"]]></MSISDN>");
			 xml.append("<CustomerPlanInfo>");
			 xml.append("<PlanId><![CDATA["+deviceInfo.customerPlan+"]]></PlanId>");
			 xml.append("<PlanName><![CDATA["+deviceInfo.customerPlanInfo.name+"]]></PlanName>");
			 xml.append("<SMSWakeUp><![CDATA["+deviceInfo.customerPlanInfo.smsWakeUp+"]]></SMSWakeUp>");
			 // The monthly wake-up count is written only when SMS wake-up is on, and it is the
			 // literal "unlimited" when unlimitedMessages is set.
			 if(deviceInfo.customerPlanInfo.smsWakeUp)
			 {
				 if(deviceInfo.customerPlanInfo.unlimitedMessages)
					 xml.append("<WakeUpSMSMessagesPerMonth><![CDATA[unlimited]]></WakeUpSMSMessagesPerMonth>");
				 else
					 xml.append("<WakeUpSMSMessagesPerMonth><![CDATA["+deviceInfo.customerPlanInfo.messagesPerMonth+"]]></WakeUpSMSMessagesPerMonth>");
			 }
			 // customerPlanInfo and its operator are dereferenced directly. If either is null, the
			 // NullPointerException reaches the catch below.
			 xml.append("<OperatorName><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorName+"]]></OperatorName>");
			 xml.append("<OperatorId><![CDATA["+deviceInfo.customerPlanInfo.operator.operatorId+"]]></OperatorId>");
			 xml.append("</CustomerPlanInfo>");
			 xml.append("</ZoombakInfo>");
			 return xml.toString();
		 }
		 catch(Exception e)
		 {
			// Any exception returns null without a stack trace. This covers a bad deviceId
			// parameter, a missing device and a missing plan or operator.
			return null;
		 }
	}
}
