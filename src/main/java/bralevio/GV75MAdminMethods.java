/*
 * Administration back end for devices of model id 26: registering a device, reading device, plan
 * and service data as XML, editing communication parameters, services and tracking configuration,
 * and querying a per-group results database. Work is split between
 * appController.dataBaseController, used for tables common to all models, and modelDBMethods, used
 * for this model's own tables; both are wired up in the constructor. Registration inserts rows
 * into about twenty tables in a fixed order and deletes the whole device if any step fails. A
 * configuration edit writes the tables first, reads them back, builds command messages with
 * GV75MSpecificMessageBuilder, and inserts them as pending commands into the results database of
 * the device's distribution group. The results-database readers find that same database through
 * the device's messageDistributor, pull records from a days-back window, and wrap each field in
 * CDATA.
 */
package bralevio;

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

import queclink_gv75m.GV75MCommand;
import queclink_gv75m.GV75MConfig;
import queclink_gv75m.GV75MCrashDetectionConfig;
import queclink_gv75m.GV75MCustomerPlan;
import queclink_gv75m.GV75MDBMethods;
import queclink_gv75m.GV75MDBMethods_Results;
import queclink_gv75m.GV75MDeviceInfo;
import queclink_gv75m.GV75MDigitalInputEvent;
import queclink_gv75m.GV75MHarshDrivingConfig;
import queclink_gv75m.GV75MRawData;
import queclink_gv75m.GV75MService;
import queclink_gv75m.GV75MSpecificMessageBuilder;
import queclink_gv75m.GV75MStartStopConfig;
import queclink_gv75m.GV75MTrackingConfig;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Every database call below goes through either appController.dataBaseController or
 * modelDBMethods. Configuration edits are the exception: they use a GV75MDBMethods built from a
 * controller the caller passes in.
 */
public class GV75MAdminMethods extends GenericModelAdminController
{
/**
 * Supplies dataBaseController for the shared tables and distribution-group lookups, and
 * makeXMLMultipleEmails for rendering email lists.
 */
ClientsAndDevicesController appController;
/**
 * Model-specific table access, created once from appController, so it works against the same
 * controller as the shared-table calls.
 */
GV75MAdminDataBaseMethods modelDBMethods;

/**
 * appController must be assigned before modelDBMethods is built, because the constructor passes it
 * on.
 */
public GV75MAdminMethods( ClientsAndDevicesController _appController)
	{
		appController = _appController;
		modelDBMethods = new GV75MAdminDataBaseMethods( appController );
	}

//***************************************************************************
//adding devices

public OperationResult addDeviceFromRequestObject( HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor )
{
	// Each Integer.parseInt throws NumberFormatException when its parameter is missing or not
	// numeric. The catch below then returns null instead of a failed OperationResult, so callers
	// must handle a null result as well.
	try
	{
		StringBuffer log = new StringBuffer();
		int customerId = Integer.parseInt( request.getParameter("customerId") );
		// The value is parsed only so that a missing or non-numeric modelId rejects the request;
		// the device is stored with MODEL_ID.
		Integer.parseInt( request.getParameter("modelId") ); //not used
		String subModel = request.getParameter("subModel") ;
		int planId = Integer.parseInt( request.getParameter("planId") );
		String MSISDN = request.getParameter("phone") ;
		int operator = 0 ;  // not used
		int authorized = Integer.parseInt( request.getParameter("authorized") );
		String nick = request.getParameter("deviceName");
		String color = request.getParameter("color");
		String IMEI = request.getParameter("IMEI");
		int serviceId = 0;
		// This one timestamp becomes both the device's registration time and the time of its first
		// location record.
		long since = System.currentTimeMillis();
		
		// Null here means registration failed, and every partial insert has already been removed
		// by deleteNewDevice.
		Integer newId =  addGV75MDevice( customerId, MODEL_ID, subModel, MSISDN, operator, nick, color, authorized, messageDistributor, IMEI, since, planId,userInfo, serviceId );
		
		String services =  request.getParameter("services"); //en format id:id:id:...
		// For example, "3:7:12" becomes ["3","7","12"]; a missing parameter yields an empty array.
		String[] serviceIds = (services==null)?new String[0]:services.split(":");  // ya es un arreglo que contiene los IDS
		// Services are only assigned to a device that exists. The boolean from setDeviceServices
		// is ignored, so a services failure does not fail the add.
		if ( newId != null )
			setDeviceServices( newId, serviceIds );
		
		StringBuffer result = new StringBuffer("<AdminResult>");
		// Failure returns code 1 with the log message; success returns code 0 with the new id as
		// the payload and an empty log.
		if ( newId == null )
			{
			log.append("Error almacenando equipo. Error saving device info.\n");
			return new OperationResult( log, false, null, 1 );
			}
		else
			return new OperationResult( log, true, newId, 0 );
	}
	catch( Exception e){e.printStackTrace(); return null;}
}
	
/**
 * Writes the initial position of a new device: location id 1 with empty comments in the
 * current-location table, then the same record in the history table. The method returns false when
 * either call reports failure or anything throws.
 */
public boolean setNewDeviceStatus( int deviceId, long time )
	{
	try
		{
		Date date = new Date( time );
		// Date.toString formats the time in the JVM's default time zone.
		String timeTextUTC = date.toString();
		String locationComments = "";;
		int locationId = 1;
		
		boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable( deviceId, locationId, locationComments, time, timeTextUTC);
		if ( !deviceLocationTable )
			return false;
		// The history record is only attempted after the current-location row succeeds. If it
		// fails, the caller's rollback deletes the whole device.
		boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord( deviceId, locationId, locationComments, time, timeTextUTC);
		if ( !deviceLocationHistoryTable )			
				return false;
		else
			return true;
		}
	catch( Exception e )
	{return false;}
	}	

/**
 * Creates the device row, then fills each per-device table in a fixed order. Any step that fails
 * calls deleteNewDevice on the new id and returns null, so the caller gets either a fully
 * registered device or null. An exception thrown once the id exists takes the same rollback path
 * in the catch. Defaults for every table are chosen here or in the two insert helpers below.
 */
public Integer addGV75MDevice( int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized, int messageDistributor, String IMEI, long since, int planId, AdminUserInfo adminUserInfo, int serviceId )
{
	Integer newId = null;
	try
	{
	// The customer's main group is checked before anything is inserted, so a failure here needs no
	// cleanup.
	TreeGroup clientMainTree =  appController.dataBaseController.getClientMainGroup( customerId );
	System.out.println("AQUI 1");
	if ( clientMainTree == null )
			{
			System.out.println("MAIN TREE ES NULL");
			return null;
			}
	System.out.println("AQUI 2");
	// The literal "IMEI" is passed alongside the IMEI value. A null id means no row was created,
	// so the method returns without deleting anything.
	newId = appController.dataBaseController.storeDeviceInDevicesBASICTable( customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId );
	if ( newId == null )
		return null;
	
	
	// Unboxed copy of the new id, used by setNewDeviceStatus and the basic-config insert.
	int deviceId =  newId;
	
	//Position table
	if ( !setNewDeviceStatus( deviceId, since ))
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// A blank nick is replaced by the id and the IMEI; for example, id 1502 with IMEI X becomes
	// "1502 X". The result of the edit is not checked. A null deviceName throws here, and the
	// catch deletes the device.
	if ( nick.trim().equals("") )
		{
		nick = newId + " " + IMEI;
		appController.dataBaseController.editDeviceGeneralParameters( newId, nick, color);
		}
	
	boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices( newId, 0  );
	if ( !basicServicesTable )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// Records a "new_device" authorization event attributed to the admin user's id. A null
	// adminUserInfo throws, and the catch rolls the device back.
	boolean historyTable =  appController.dataBaseController.storeAuthorizationStatusChange( newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since );
	if ( !historyTable )
		{
		System.out.println("HISTORY TABLE ES NULL" );
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	System.out.println("AQUI 22");
	
	
	System.out.println("EL GRUPO ES " + clientMainTree.elementId );
	// Adds the device as a "device" node under the customer's main group. A null id means the tree
	// insert failed.
	Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree( clientMainTree.elementId, "device", customerId, "", newId);
	System.out.println("AQUI 3");
	if ( storeInUserTree == null )
		{
		System.out.println("STORE EN TREE ES NULL");
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	System.out.println("AQUI 4");
	
	//Model table
	boolean modelTableOK = modelDBMethods.storeGV75MDeviceInGV75MTable( newId, IMEI, MSISDN, operator );
	if ( !modelTableOK )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	//model sync table
	boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable( newId );
	if ( !generalSyncTableOK )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable( newId );
	if ( !specificSyncTableOK )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// This single enabled = 0 is reused for the movement alarm, call config, auto-answer, ignition
	// and speed alert tables, so all of them start switched off.
	int enabled = 0;
	// Movement alarm defaults: distance 20 and alarm action 0.
	int distance = 20;
	int  on_alarm_action = 0;
	boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable( newId, enabled, distance, on_alarm_action );
	if ( !movementAlertTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// The call config starts with no phone number, and auto-answer starts with no phones and one
	// ring.
	String phoneToCall = "";
	boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable( newId, enabled, phoneToCall );
	if ( !callConfigTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	String phones = "";
	int numberOfRings = 1;
	boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable( newId, enabled, phones, numberOfRings );
	if ( !autoAnswerTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// Start/stop defaults: mode 0, timeToStop 60, timeToStart 5, startSpeed 5, and long stop off
	// with a long-stop time of 10.
	int startStopMode = 0;
	int timeToStop = 60;
	int timeToStart =  5;
	int startSpeed = 5;
	int longStopEnabled = 0;
	int longStopTime = 10;
	
	boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable( newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime );
	if ( !startStopConfigTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}

	boolean distanceMeterTable =  modelDBMethods.storeDeviceInDistanceMeterTable( newId );
	if ( !distanceMeterTable )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable( newId, enabled );
	if ( !ignitionAlertConfigTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// The motor-disable table is the only one here stored with its flag set to 1.
	int motorEnabled = 1;
	boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable( newId, motorEnabled );
	if ( !motorDisableConfigTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable( newId);
	System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk );
	if ( !panicButtonConfigTableOk )
		{
		System.out.println("DEBE BORRAR EL ID " + newId );
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// Speed alert defaults: mode 2, min and max 0, validity 5, send interval 60, empty units.
	// maxSpeed is passed in two argument positions.
	String units = "";
	int speedMode = 2;
	int minSpeed = 0;
	int maxSpeed = 0;
	int validity = 5;
	int speedSendInterval = 60;
	boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable( newId, enabled, speedMode, minSpeed, maxSpeed, validity, speedSendInterval, maxSpeed, units );
	if ( !speedOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// Tracking defaults passed to the table: mode 4, send interval 90, mileage 500, discardNoFix
	// 1, period off, IGF report interval 3600, corner report 60.
	int trackingMode = 4;
	int trackingEnabled = 1;
	int trackingSendInterval = 90;
	int mileage = 500;
	int discardNoFix = 1;
	int periodEnable = 0;
	int IGFReportInterval = 3600;
	int cornerReport = 60;
	boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable( newId,  trackingMode,  trackingSendInterval,  mileage,  discardNoFix,  periodEnable,  IGFReportInterval,  cornerReport );
	if ( !trackingOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// IgnitionByMotion = 1 (ignition by acceleration)
	// IgnitionByMotion = 0 (ignition by default (IGF))
	int ignitionByMotion = 0;
	// Basic config is stored with a GTINF interval of 7200 and ignition detection by the default
	// method (0). deviceId holds the same value as newId.
	int gtinfInterval = 7200;
	boolean basicConfigOk = modelDBMethods.storeDeviceInBasicConfigTable( deviceId, gtinfInterval, ignitionByMotion );
	if ( ! basicConfigOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	
	// Harsh-driving and crash-detection defaults come from the helpers below. Those helpers return
	// false on exceptions, so the same rollback covers them.
	boolean harshDrivingOk = insertDeviceInHarshDrivingTable( newId );
	if ( !harshDrivingOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
		
	boolean crashDetectionOk = insertDeviceInCrashDetectionTable( newId );
	if ( !crashDetectionOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;	
		}
 	
	// Emergency contacts and vehicle data live in shared tables, not model tables, but a failure
	// still removes the device.
	boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable( newId );
	if ( !emergencyContactsOK )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;	
		}
	
	
	boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate( newId );
	if ( ! vehicleDataTableOk )
		{
		modelDBMethods.deleteNewDevice( newId );
		return null;
		}
	
	// Reached only after every insert above has reported success.
	return newId;
	}
	catch( Exception e )
		{
		// When the exception comes before the id is assigned, newId is still null and nothing is
		// deleted.
		e.printStackTrace();
		if (newId != null)
			modelDBMethods.deleteNewDevice(newId);
		return null;
		}
}

/**
 * Stores harsh-driving detection switched off, in mode 2. The high and medium speed tiers are set
 * at 100 and 60, every delta value is 0, and no output action is configured. Turn/brake is set to
 * threshold 50 with duration 60, and acceleration to threshold 40 with duration 65. Returns the
 * store result, or false if anything throws.
 */
public boolean insertDeviceInHarshDrivingTable( int deviceId )
	{
		try {
			int enabled = 0;
			int mode = 2;
			int highSpeed = 100;
			int deltaVHB = 0;
			int deltaVHA = 0;
			
			int mediumSpeed = 60;
			int deltaVMB = 0;
			int deltaVMA = 0;
			
			int deltaVLB = 0;
			int deltaVLA = 0;
			
			int outputId =  0;
			int outputStatus = 0;
			int duration =  0;
			int toggleTimes = 0;
			
			int  turnAndBreakThreshold = 50;
			int  turnAndBreakDuration = 60;
			int  accelerateThreshold = 40;
			int  accelerateDuration = 65;
			
			return modelDBMethods.storeDeviceInHarshDrivingTable( deviceId, enabled,  mode,  highSpeed,  deltaVHB,  deltaVHA,  mediumSpeed,  deltaVMB,  deltaVMA,  deltaVLB,  deltaVLA,  outputId,  outputStatus,  duration,  toggleTimes,  turnAndBreakThreshold,  turnAndBreakDuration, accelerateThreshold,  accelerateDuration );
		}
		catch( Exception e )
			{return false;}
	}

/**
 * Stores crash detection switched off, in mode 1 with sensitivity 5 and no output action. Returns
 * the store result, or false on an exception.
 */
public boolean insertDeviceInCrashDetectionTable( int deviceId )
	{
		try {
			int enabled = 0;
			int mode = 1;
			int sensitivity = 5;
			int outputId =  0;
			int outputStatus = 0;
			int duration = 0;
			int toggleTimes = 0;
			return modelDBMethods.storeDeviceInCrashDetectionTable( deviceId, enabled,  mode,  sensitivity,  outputId,  outputStatus,  duration,  toggleTimes );
		}
		catch( Exception e )
			{return false;}
	}
//**************************************************************************************************************************************************
//**************************************************************************************************************************************************
//**************************************************************************************************************************************************


static int MODEL_ID = 26; //id del modelo GV75M

//plans
public Vector getDomainCustomerPlans( int domainId )
{ return modelDBMethods.getDomainCustomerPlans( domainId, MODEL_ID ); }

/**
 * Loads the customer's devices and attaches detailed plan and operator info to each one. A device
 * whose plan lookup returns null is left out, so the result can be shorter than the stored list.
 * An empty device list gives an empty Vector.
 */
public Vector getGV75MDevicesOfAnUser( int clientId )
{
 Vector devicesWithPlan = new Vector();
 Vector devices = modelDBMethods.getGV75MDevicesOfAnUser( clientId );
 for ( int i=0; i < devices.size(); i++ )
{
 GV75MDeviceInfo aux = (GV75MDeviceInfo)(GV75MDeviceInfo)devices.elementAt(i);
 GV75MCustomerPlan plan =modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo( aux.customerPlan );
 if ( plan != null )
	{
	aux.setCustomerPlanDetailedInfo(plan );
	devicesWithPlan.addElement( aux );
	System.out.println("AGREGANDO");
	}
 else
 {System.out.println("PLAN ES NULL");}
}
 return devicesWithPlan;
}


/**
 * Two lookups: the device with its communication parameters, then its customer plan with operator
 * info. customerPlanInfo may end up null, which getXMLGetDeviceInfo checks for.
 */
public GV75MDeviceInfo getGV75MDeviceInfo( int deviceId )
{
 GV75MDeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters( deviceId );
 deviceInfo.setCustomerPlanDetailedInfo( modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo( deviceInfo.customerPlan ) );
 return deviceInfo;
}

//asociado a los device services
public Vector getAllowedServices( int deviceId )
{
	return modelDBMethods.getAllowedServices(deviceId);
}
public Vector getAllPossibleServices() //carga todos los servicios que puede ofrecer la plataforma
{
	return modelDBMethods.getAllPossibleServices();
}
/**
 * Replaces the device's whole service set: it deletes every existing service, then adds each id in
 * the array. Blank and non-numeric entries are skipped one by one by the inner catch; for example,
 * ["3","","x","7"] leaves services 3 and 7. The method returns true even if single adds fail, and
 * false only if the delete or the loop itself throws.
 */
public boolean setDeviceServices( int deviceId, String[] services )
{
	try
		{
			modelDBMethods.deleteDeviceServices(deviceId);
			for ( int i=0; i<services.length; i++)
					try
						{
						if ( services[i] != null && !services[i].equals(""))
							{	
								int serviceId = Integer.parseInt( services[i] );
								modelDBMethods.addServiceToDevice( deviceId, serviceId );
							}
						}
					catch ( Exception e)
					{}
		return true;
		}
	catch( Exception e)
	{return false;}
}


/**
 * Renders every platform service as a <Service> element inside <Services>. An entry that fails to
 * cast or render is skipped, not the whole list. The request argument is not read.
 */
public String getXMLGetAllServices( HttpServletRequest request )
	{
	try
		{
		Vector allServices = modelDBMethods.getAllPossibleServices();
			
		StringBuffer xml = new StringBuffer(); 
		xml.append("<Services>");
		for ( int  i=0; i< allServices.size(); i++)
			{
			try
				{
			 	GV75MService service = (GV75MService)(GV75MService)allServices.elementAt(i);
			 	StringBuffer resultXML =  makeServiceXML( service );
				if ( resultXML != null )
					xml.append( resultXML );
				}
			catch( Exception e){}	
			}
		xml.append("</Services>");
		return xml.toString();
		}
	catch( Exception e )
		{return null;}
	}

/**
 * getGV75MDeviceInfo is called first, so an unknown or unparsable deviceId returns null instead of
 * an empty list.
 */
public String getXMLGetDeviceAllowedServices( HttpServletRequest request )
	{
	try
		{
		int deviceId =  Integer.parseInt( request.getParameter("deviceId") );

		GV75MDeviceInfo deviceInfo = getGV75MDeviceInfo( deviceId );
		if ( deviceInfo == null )
			return null;

		Vector services = modelDBMethods.getAllowedServices(deviceId);
		
		StringBuffer xml = new StringBuffer(); 
		xml.append("<Services>");
		for ( int  i=0; i< services.size(); i++)
			{
			try
				{
			 	GV75MService service = (GV75MService)(GV75MService)services.elementAt(i);
			 	StringBuffer resultXML =  makeServiceXML( service );
				if ( resultXML != null )
					xml.append( resultXML );
				}
			catch( Exception e){}	
			}
		xml.append("</Services>");
		return xml.toString();
		}
	catch( Exception e )
		{e.printStackTrace(); return null;}
	}
	
/**
 * Values go inside CDATA, so names containing < or & do not break the XML. Null fields are written
 * as the text "null".
 */
public StringBuffer makeServiceXML( GV75MService service )
	{
	try
		{
		StringBuffer xml = new StringBuffer(); 
		xml.append("<Service>");
		xml.append("<Id><![CDATA[" + service.id + "]]></Id>");
		xml.append("<Name><![CDATA[" + service.name + "]]></Name>");
		xml.append("<Description><![CDATA[" + service.description + "]]></Description>");
		xml.append("</Service>");
		return xml;
		}
	catch( Exception e )
		{return null;}
	}


/**
 * Combines device fields, plan and operator, and vehicle data into one <GV75MInfo> document.
 * PlanId is always written; PlanName and the operator elements appear only when plan details were
 * found. A missing or non-numeric deviceId returns null.
 */
public String getXMLGetDeviceInfo( HttpServletRequest request )
	{
	try
		{
		int deviceId =  Integer.parseInt( request.getParameter("deviceId") );

		GV75MDeviceInfo deviceInfo = getGV75MDeviceInfo( deviceId );
		VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
		deviceInfo.setVehicelData(vehicleData );
		if ( deviceInfo == null )
			return null;
		
		StringBuffer xml = new StringBuffer("<GV75MInfo>");
		xml.append("<Id><![CDATA[" +  deviceInfo.idDevice + "]]></Id>");
		xml.append("<Nick><![CDATA[" +  deviceInfo.nick + "]]></Nick>");
		xml.append("<Color><![CDATA[" +  deviceInfo.color + "]]></Color>");
		xml.append("<IMEI><![CDATA[" +  deviceInfo.IMEI + "]]></IMEI>");
		xml.append("<Authorized><![CDATA[" +  deviceInfo.authorized + "]]></Authorized>");
		xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
		xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN+ "]]></MSISDN>");
		xml.append("<CustomerPlanInfo>");
		xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan+ "]]></PlanId>");
		if (deviceInfo.customerPlanInfo != null) {
			xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
			xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
			xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
		}
		xml.append("</CustomerPlanInfo>");
		xml.append( makeXMLVehicleData( deviceInfo.vehicleData) );
		xml.append("</GV75MInfo>");
		return xml.toString();
		}
	catch( Exception e )
		{return null;}
	}
	

//para editar informacion de comunicacion
public OperationResult editDeviceCommParamsFromRequestObject( HttpServletRequest request, AdminUserInfo userInfo )
{
	// Only the MSISDN is changed. Unlike the add flow, a failure here returns code 0.
	try
	{
		StringBuffer log = new StringBuffer();
		int deviceId = Integer.parseInt( request.getParameter("deviceId") );
		String MSISDN = request.getParameter("phone") ;
	
		boolean result =  modelDBMethods.editGV75MCommParams(  deviceId, MSISDN );
		
		if ( result )
			return new OperationResult( log, true, null, 0 );
		else
			{
			log.append("Error almacenando informacion. Error saving device info.\n");
			return new OperationResult( log, false, null, 0 );
			}
	}
	catch( Exception e){e.printStackTrace(); return null;}
}

/**
 * Handles only category "tracking"; any other value drops to the generic failure result at the
 * end. A missing category makes equals throw, and the method returns null. The GV75MDBMethods used
 * here is built from the caller's controller, not from the modelDBMethods field.
 */
public OperationResult editDeviceConfig( HttpServletRequest request, AdminUserInfo userInfo, GPSLocatorDataBaseController configDBController )
{
	try
	{
		StringBuffer log = new StringBuffer();
		int deviceId =  Integer.parseInt( request.getParameter("deviceId") );
		String category = request.getParameter("category" );
		GV75MDBMethods configDB = new GV75MDBMethods( configDBController );
			
		if ( category.equals("tracking") )
		{
			int trackingMode =  Integer.parseInt( request.getParameter("trackingMode" ) );
			int ignitionMode =     Integer.parseInt( request.getParameter("ignitionMode") );
			int ignitionONInterval =  Integer.parseInt( request.getParameter("ignitionONInterval") );
			int ignitionOFFInterval =  Integer.parseInt( request.getParameter("ignitionOFFInterval") );
			int distanceReport =  Integer.parseInt( request.getParameter("distanceReport") );
			int cornerReport = Integer.parseInt( request.getParameter("cornerReport") );
			
			boolean trackingTableOK;
			// The ignition-mode write is not counted in the combined result below.
			configDB.editIgnitionDetectionMode( deviceId, ignitionMode );
			trackingTableOK = configDB.editTrackingConfig( deviceId, trackingMode, ignitionONInterval, ignitionOFFInterval, distanceReport, cornerReport );
			
			// The configs are read back after the writes, so the commands built below carry the
			// stored values, including the new tracking mode.
			GV75MTrackingConfig trackingConfig = configDB.getTrackingConfig( deviceId );
			configDB.getSpeedAlertConfig( deviceId );
			GV75MConfig config =  configDB.getBasicConfig( deviceId );
			GV75MStartStopConfig startStopConfig = configDB.getStartStopConfig( deviceId );
			GV75MHarshDrivingConfig harshDrivingConfig = configDB.getHarshDrivingConfig( deviceId );
			GV75MCrashDetectionConfig crashDetectionConfig = configDB.getCrashDetectionConfig( deviceId );
			ArrayList<GV75MDigitalInputEvent> usedDigitalInputs = configDB.getAllDeviceAllowedDigitalInputs(deviceId);
			
			

			// Tracking mode 0 turns off start/stop, long stop, crash detection and harsh driving.
			// Any other mode, for example 4, sets start/stop mode 1 and enables crash and harsh
			// detection, while long_stop_enabled keeps its stored value.
			if ( trackingConfig.mode == 0 )
			{
				startStopConfig.mode = 0;
				startStopConfig.long_stop_enabled = 0;
				crashDetectionConfig.enabled = 0;
       				harshDrivingConfig.enabled = 0;
			}
			else
			{
			   startStopConfig.mode = 1;
			            crashDetectionConfig.enabled = 1;
				harshDrivingConfig.enabled = 1;
			}
				
			// The dependent tables are written with the values derived above. long_stop_time is
			// passed through unchanged.
			boolean startStopTableOK =  configDB.editDeviceStartStopConfig( deviceId, startStopConfig.mode, startStopConfig.long_stop_enabled, startStopConfig.long_stop_time );
			boolean harshDrivingTableOK = configDB.editHarshDrivingConfig( deviceId, harshDrivingConfig.enabled );
			boolean crashDetectorTableOK = configDB.editCrashDetectionConfig( deviceId, crashDetectionConfig.enabled );
			
			// The write results are combined here but only checked after all four sends, so a send
			// failure is reported before any database error.
			boolean result = trackingTableOK && startStopTableOK && harshDrivingTableOK && crashDetectorTableOK;
			
			GV75MDeviceInfo deviceInfo = configDB.getGV75MDeviceInfoWithCommunicationParameters( deviceId );
			// The four command sets are queued in a fixed order, and the first that fails returns
			// at once; commands queued before it stay in place. A null transaction from a helper
			// makes the sendOK access throw, and the outer catch returns null.
			TransactionInfo notifTransaction = sendConfigTrackingRequestToDevice( trackingConfig, deviceInfo,  config, usedDigitalInputs, configDBController, configDB );
			if ( !notifTransaction.sendOK )
			{
				log.append("Error SENDING COMMANDS.\n");
				return new OperationResult( log, false, null, 0 );
			}
			
			TransactionInfo notifTransaction2 = sendConfigStartStopRequestToDevice( startStopConfig, deviceInfo, configDBController, configDB );
			if ( !notifTransaction2.sendOK )
			{
				log.append("Error SENDING COMMANDS.\n");
				return new OperationResult( log, false, null, 0 );
			}
			
			TransactionInfo notifTransaction3 = sendConfigHarshDrivingRequestToDevice( harshDrivingConfig, deviceInfo, configDBController, configDB );
			if ( !notifTransaction3.sendOK )
			{
				log.append("Error SENDING COMMANDS.\n");
				return new OperationResult( log, false, null, 0 );
			}

			TransactionInfo notifTransaction4 = sendConfigCrashDetectionRequestToDevice( crashDetectionConfig, deviceInfo, configDBController, configDB );
			if ( !notifTransaction4.sendOK )
			{
				log.append("Error SENDING COMMANDS.\n");
				return new OperationResult( log, false, null, 0 );
			}

			if ( result )
				return new OperationResult( log, true, null, 0 );
			else
			{
				log.append("Error saving device info.\n");
				return new OperationResult( log, false, null, 0 );
			}
		}
		
		log.append("Error saving device info.\n");
		return new OperationResult( log, false, null, 0 );
	}
	catch( Exception e){e.printStackTrace(); return null;}	
} 

/**
 * Builds the tracking message from the tracking and basic configs, device info and used digital
 * inputs, then queues it once as non-urgent with retry 1. sendOK and sendTime are cleared first
 * and set only after a successful insert. An exception returns null. The modelDBMethods parameter
 * shadows the field of the same name.
 */
public TransactionInfo sendConfigTrackingRequestToDevice( GV75MTrackingConfig trackingConfig, GV75MDeviceInfo deviceInfo,  GV75MConfig config, ArrayList<GV75MDigitalInputEvent> usedDigitalInputs,  GPSLocatorDataBaseController configDB, GV75MDBMethods modelDBMethods )
{
	try
	{
			System.out.println("DEBE ENVIAR CONFIGURACION");
			// Server name handed to the message builder; the other three send helpers pass the
			// same value.
			String servername = "AAA01";
			GV75MSpecificMessageBuilder messageBuilder = new GV75MSpecificMessageBuilder( configDB, modelDBMethods, servername);
			TransactionInfo transactionInfo = messageBuilder.makeConfigTrackingMessage( trackingConfig, config, deviceInfo, usedDigitalInputs );
			System.out.println("TRANSACTION INFO ES " + transactionInfo );
			transactionInfo.sendOK =  false;
			transactionInfo.sendTime = 0L;
			
			int retry = 1;
			boolean sent = sendTransactionToDevice( deviceInfo, transactionInfo, false, retry );
			if ( sent )
			{
					transactionInfo.sendOK =  true;
					transactionInfo.sendTime = System.currentTimeMillis(); 
			}
			
			return transactionInfo;
	}
	catch( Exception e )
		{return null;}
}

/**
 * Same queue-and-stamp sequence as the tracking sender, applied to the start/stop message.
 */
public TransactionInfo sendConfigStartStopRequestToDevice( GV75MStartStopConfig config, GV75MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV75MDBMethods modelDBMethods )
{
	try
	{
			String servername = "AAA01";
			GV75MSpecificMessageBuilder messageBuilder = new GV75MSpecificMessageBuilder( configDB, modelDBMethods, servername );
			TransactionInfo transactionInfo = messageBuilder.makeConfigStartStopMessage( config, deviceInfo );
			transactionInfo.sendOK =  false;
			transactionInfo.sendTime = 0L;
			
			int retry = 1;
			boolean sent = sendTransactionToDevice( deviceInfo, transactionInfo, false, retry );
			if ( sent )
			{
					transactionInfo.sendOK =  true;
					transactionInfo.sendTime = System.currentTimeMillis(); 
			}
			
			return transactionInfo;
	}
	catch( Exception e )
	{return null;}
}

/**
 * Same sequence for the harsh-driving message; only the builder call differs.
 */
public TransactionInfo sendConfigHarshDrivingRequestToDevice( GV75MHarshDrivingConfig config, GV75MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV75MDBMethods modelDBMethods )
{
	try
	{
			String servername = "AAA01";
			GV75MSpecificMessageBuilder messageBuilder = new GV75MSpecificMessageBuilder( configDB, modelDBMethods, servername );
			TransactionInfo transactionInfo = messageBuilder.makeConfigHarshDrivingMessage( config, deviceInfo );
			transactionInfo.sendOK =  false;
			transactionInfo.sendTime = 0L;
			
			int retry = 1;
			boolean sent = sendTransactionToDevice( deviceInfo, transactionInfo, false, retry );
			if ( sent )
			{
					transactionInfo.sendOK =  true;
					transactionInfo.sendTime = System.currentTimeMillis(); 
			}
			
			return transactionInfo;
	}
	catch( Exception e )
	{return null;}
}

/**
 * Same sequence for the crash-detection message; returns null if building or queuing throws.
 */
public TransactionInfo sendConfigCrashDetectionRequestToDevice( GV75MCrashDetectionConfig config, GV75MDeviceInfo deviceInfo, GPSLocatorDataBaseController configDB, GV75MDBMethods modelDBMethods )
{
	try
	{
			String servername = "AAA01";
			GV75MSpecificMessageBuilder messageBuilder = new GV75MSpecificMessageBuilder( configDB, modelDBMethods, servername );
			TransactionInfo transactionInfo = messageBuilder.makeConfigCrashDetectionMessage( config, deviceInfo);
			transactionInfo.sendOK =  false;
			transactionInfo.sendTime = 0L;
			
			int retry = 1;
			boolean sent = sendTransactionToDevice( deviceInfo, transactionInfo, false, retry );
			if ( sent )
			{
					transactionInfo.sendOK =  true;
					transactionInfo.sendTime = System.currentTimeMillis(); 
			}
			
			return transactionInfo;
	}
	catch( Exception e )
	{return null;}
}

/**
 * Shared formatter used to render the insert time as UTC text for queued commands.
 */
DateHandler dateHandler = new DateHandler();
/**
 * Connects to the results database named in the device's distribution-group record using the MySQL
 * JDBC driver, then inserts each message as a pending command. With multiple messages it stops at
 * the first failure and leaves earlier inserts in place. The finally block disconnects on every
 * path, including early returns.
 */
public boolean sendTransactionToDevice( GV75MDeviceInfo deviceInfo,	TransactionInfo transactionInfo,	boolean urgent,	int retry )
{
	System.out.println("ENTRA A sendTransactionToDevice");	
 GV75MDBMethods_Results resultsDB = new GV75MDBMethods_Results();
 try
 {
     DevicesDistributionGroupInfo groupInfo = appController.dataBaseController.getDistributionGroupInfo( deviceInfo.messageDistributor );
     System.out.println("EL GROUP INFO ES " + groupInfo );
     System.out.println("EL GROUP INFO ES " + groupInfo.id );
     boolean connectedToDB =  resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser , groupInfo.resultsDBPassword );
     if ( !connectedToDB )
          return false;
     
     System.out.println("CONECTADO A DB PARA INSETAR COMANDO " + connectedToDB );
     
     // Every message in one transaction gets the same insert time and time text.
     long now = System.currentTimeMillis();
     String timeTextNow = dateHandler.getTimeText( now, "UTC" );
     
     // transactionId must parse as a long; otherwise the exception makes the method return false.
     long externalId = Long.parseLong(transactionInfo.transactionId);
     System.out.println("EL EXTERNAL ID ES " + externalId );
     
     if ( transactionInfo.hasMultiple )
     {
     for ( int i=0; i<transactionInfo.multipleMessages.size(); i++)
        {
        String msg = (String)transactionInfo.multipleMessages.get(i);
        boolean sent = sendSingleCommand( deviceInfo.idDevice,  externalId,  msg,  urgent,  now,  timeTextNow,  retry,  resultsDB ) ;
        if ( !sent )
             return false;
        }
     
        return true;
     }
     else
     {
       return sendSingleCommand( deviceInfo.idDevice,  externalId,  transactionInfo.messageInFormat,  urgent,  now,  timeTextNow,  retry,  resultsDB );
     }
 }
 catch( Exception e ){return false;}
 finally
 {
     try{ resultsDB.desconectar(); }catch(Exception e){}
 }
}

/**
 * Urgent commands are refused with false and nothing is inserted. A non-urgent command is inserted
 * through the open resultsDB connection with status "pending", an empty text field, the current
 * time and its text. The caller's connection is neither opened nor closed here. A non-null command
 * id counts as success.
 */
public boolean sendSingleCommand( int deviceId, long externalId, String command, boolean urgent, long now, String timeTextNow, int retry, GV75MDBMethods_Results resultsDB )
{
 try
 {
     if (  urgent )
     {
      return false;
     }
     else
     {
         System.out.println("COMANDO A INSERTAR " + command);
       Integer cmdId = resultsDB.insertCommandToSend( deviceId, externalId, command, retry, 0, "pending", "", now, now, 0L, timeTextNow, timeTextNow);
       if ( cmdId != null )
        return true;   
     }
   return false;
 }
 catch(Exception e){return false;}
}

//***************************************************************************************************
//***************************************************************************************************
//servicios de un equipo

public OperationResult editDeviceServices( HttpServletRequest request, AdminUserInfo userInfo )
{
	// A missing services parameter throws and returns null. An empty string splits to [""], which
	// setDeviceServices skips, so every service is removed.
	try
	{
		StringBuffer log = new StringBuffer();
		int deviceId = Integer.parseInt( request.getParameter("deviceId") );
		String services = request.getParameter("services") ; // en format serId:serId:...
		String[] serviceIds = services.split(":");  // ya es un arreglo que contiene los IDS
		boolean result =  setDeviceServices( deviceId, serviceIds  );
		if ( result )
			return new OperationResult( log, true, null, 0 );
		else
		{
			log.append("Error almacenando informacion. Error saving device info.\n");
			return new OperationResult( log, false, null, 0 );
		}
	}
	catch( Exception e){e.printStackTrace(); return null;}               
}



//**************************************************************************************************************************8

//vehicle data
public StringBuffer makeXMLVehicleData( VehicleData vehicleData )
	{
	// A null vehicleData throws inside the try, and the method returns null.
	try
		{
		StringBuffer xml = new StringBuffer(); 
		xml.append("<VehicleData>");
		xml.append("<Type><![CDATA[" + vehicleData.type + "]]></Type>");
		xml.append("<Brand><![CDATA[" + vehicleData.brand+ "]]></Brand>");
		xml.append("<Model><![CDATA[" + vehicleData.model + "]]></Model>");
		xml.append("<Year><![CDATA[" + vehicleData.year+ "]]></Year>");
		xml.append("<Color><![CDATA[" + vehicleData.color+ "]]></Color>");		
		xml.append("<License><![CDATA[" + vehicleData.license + "]]></License>");
		xml.append("<Doors><![CDATA[" + vehicleData.doors+ "]]></Doors>");
		xml.append("<SerialNumber><![CDATA[" + vehicleData.serialNumber + "]]></SerialNumber>");
		xml.append("<ExternalId><![CDATA[" + vehicleData.externalId + "]]></ExternalId>");
		xml.append("</VehicleData>");
		return xml;
		}
	catch( Exception e )
		{return null;}
	}

//**********************************************************************************************************************
//**********************************************************************************************************************
//**********************************************************************************************************************
//**********************************************************************************************************************

//queries a la db de resultados
public String getXMLExecuteResultsQuery( HttpServletRequest request, AdminUserInfo userInfo )
	{
	// Sub-code 100 returns raw device data, 200 sent emails and 300 sent commands. Any other code
	// returns null, as does a missing or non-numeric subcode.
	try
		{
		int subCode = Integer.parseInt( request.getParameter("subcode") );
		if ( subCode == 100 )
			return getXMLRawData( request );
		else if ( subCode == 200 )
			return getXMLSentEmails( request );
		else if ( subCode == 300 )
			return getXMLSentCommands( request );
		else
			return null;
		}
	catch( Exception e )
		{e.printStackTrace(); return null;}
	}

	/**
	 * Returns the device's raw records from the last daysAgo days, with a parsed form added to
	 * each. The results database is found through the device's messageDistributor. The filter
	 * parameter is passed through to the query.
	 */
	public String getXMLRawData( HttpServletRequest request )
		{
		GV75MDBMethods_Results resultsDB = null;
		try
			{
			int deviceId =  Integer.parseInt( request.getParameter("deviceId") );
			int daysAgo = Integer.parseInt( request.getParameter("daysAgo") );
			String filter = request.getParameter("filter");
			System.out.println("DAYS " +  daysAgo );
			System.out.println("filter " +  filter );
				
			resultsDB = new GV75MDBMethods_Results();
				long now = System.currentTimeMillis();
				// For example, daysAgo 2 gives 2*24*3600*1000 = 172,800,000 ms before now.
				// daysAgo*24*3600 is computed in int before the long multiply, so it stays exact
				// for daysAgo up to 24855.
				long from = now - ( daysAgo * 24 *3600*1000L);
				
				GV75MDeviceInfo deviceInfo = getGV75MDeviceInfo(deviceId);
				DevicesDistributionGroupInfo groupInfo =  appController.dataBaseController.getDistributionGroupInfo( deviceInfo.messageDistributor );
				boolean connectedToDB =  resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser , groupInfo.resultsDBPassword );
				if ( !connectedToDB )
					return null;
				
				System.out.println("CONECTADO A LA DB ");
				ArrayList<GV75MRawData> data =  resultsDB.getRawData( deviceId, from, filter );
				// Each record is parsed on its own, and a record that fails to parse is still
				// returned with whatever parsedData it holds.
				for ( int i=0; i< data.size(); i++)
					{
					try{ GV75MRawData aux = data.get(i);
					aux.parseRawData();}catch( Exception x ){}
					}
				
				resultsDB.desconectar();
				StringBuffer xml = makeXMLMultipleRawData(  data );
				return xml.toString();
			}
		catch( Exception e )
			{
			e.printStackTrace();
			return null;
			}
		finally
			{
			// If an exception happens before resultsDB is created, this call on null throws and
			// the catch ignores it. After the explicit disconnect above, this second call runs as
			// well.
			try{ resultsDB.desconectar(); }catch(Exception e){}
			}
		}
	
	/**
	 * A record whose rendering returns null is left out; the other records are still written.
	 */
	public StringBuffer makeXMLMultipleRawData( ArrayList<GV75MRawData> list )
		{
		try
			{
			StringBuffer xml = new StringBuffer(); 
			xml.append("<MultipleRawData>");
			for ( int i=0; i< list.size(); i++)
				{
				StringBuffer aux  = makeXMLRawData( (GV75MRawData)list.get(i));
				if ( aux != null )
					xml.append( aux );
				}
			xml.append("</MultipleRawData>");
			return xml;
			}
		catch( Exception e )
			{return null;}
		}
	
	/**
	 * Writes the raw text and the parsed text side by side, plus the time in milliseconds and as
	 * text.
	 */
	public StringBuffer makeXMLRawData( GV75MRawData data )
		{
		try
			{
			StringBuffer xml = new StringBuffer(); 
			xml.append("<RawData>");
			xml.append("<DeviceId><![CDATA[" + data.deviceId + "]]></DeviceId>");
			xml.append("<Data><![CDATA[" + data.data + "]]></Data>");
			xml.append("<ParsedData><![CDATA[" + data.parsedData+ "]]></ParsedData>");
			xml.append("<TimeMillis><![CDATA[" + data.timeMillis + "]]></TimeMillis>");
			xml.append("<TimeText><![CDATA[" + data.timeText+ "]]></TimeText>");
			xml.append("</RawData>");
			return xml;
			}
		catch( Exception e )
			{return null;}
		}
	
	/**
	 * Uses the same days-back window and group lookup as getXMLRawData, with filter passed to
	 * getSentCommands.
	 */
	public String getXMLSentCommands( HttpServletRequest request )
	{
	GV75MDBMethods_Results resultsDB = null;
	try
		{
		int deviceId =  Integer.parseInt( request.getParameter("deviceId") );
		int daysAgo = Integer.parseInt( request.getParameter("daysAgo") );
		String filter = request.getParameter("filter");
		System.out.println("DAYS " +  daysAgo );
		System.out.println("filter " +  filter );
		
		resultsDB = new GV75MDBMethods_Results();
		long now = System.currentTimeMillis();
		long from = now - ( daysAgo * 24 *3600*1000L);
		GV75MDeviceInfo deviceInfo = getGV75MDeviceInfo(deviceId);
		DevicesDistributionGroupInfo groupInfo =  appController.dataBaseController.getDistributionGroupInfo( deviceInfo.messageDistributor );
		boolean connectedToDB =  resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser , groupInfo.resultsDBPassword );
		if ( !connectedToDB )
			return null;
		System.out.println("CONECTADO A LA DB ");
		ArrayList<GV75MCommand> commands =  resultsDB.getSentCommands( deviceId, from, filter );
		resultsDB.desconectar();
		StringBuffer xml = makeXMLMultipleSentCommands( commands );
		return xml.toString();
		}
	catch( Exception e )
		{e.printStackTrace(); return null;}
	finally
		{
		try{ resultsDB.desconectar(); }catch(Exception e){}
		}
	}
	
/**
 * Commands that fail to render are skipped; a null list throws and the method returns null.
 */
public StringBuffer makeXMLMultipleSentCommands( ArrayList<GV75MCommand> list )
	{
	try
		{
		StringBuffer xml = new StringBuffer(); 
		xml.append("<MultipleCommand>");
		for ( int i=0; i< list.size(); i++)
			{
			StringBuffer aux  = makeXMLSentCommand( (GV75MCommand)list.get(i));
			if ( aux != null )
				xml.append( aux );
			}
		xml.append("</MultipleCommand>");
		return xml;
		}
	catch( Exception e )
		{return null;}
	}

/**
 * One <Command> element per queued command, holding its retry, tries, timing and status fields.
 */
public StringBuffer makeXMLSentCommand( GV75MCommand command )
	{
	try
		{
		StringBuffer xml = new StringBuffer(); 
		xml.append("<Command>");
		xml.append("<Id><![CDATA[" + command.id + "]]></Id>");
		xml.append("<DeviceId><![CDATA[" + command.deviceId + "]]></DeviceId>");
		xml.append("<ExternalId><![CDATA[" + command.externalId  + "]]></ExternalId>");
		xml.append("<Command><![CDATA[" + command.command+ "]]></Command>");
		xml.append("<Retry><![CDATA[" + command.retry+ "]]></Retry>");
		xml.append("<Tries><![CDATA[" + command.tries + "]]></Tries>");
		xml.append("<LastTryTime><![CDATA[" + command.lastTryTime + "]]></LastTryTime>");
		xml.append("<InsertTime><![CDATA[" + command.insertTime+ "]]></InsertTime>");
		xml.append("<Status><![CDATA[" + command.status + "]]></Status>");
		xml.append("<StatusReason><![CDATA[" + command.statusReason + "]]></StatusReason>");
		xml.append("<StatusTime><![CDATA[" + command.statusTime+ "]]></StatusTime>");
		xml.append("</Command>");
		return xml;
		}
	catch( Exception e )
		{return null;}
	}

/**
 * Returns the emails recorded for the device within the days-back window, rendered by
 * appController.makeXMLMultipleEmails. The query takes only the device id and start time.
 */
public String getXMLSentEmails( HttpServletRequest request )
{
	GV75MDBMethods_Results resultsDB = null;
	try
		{
		int deviceId =  Integer.parseInt( request.getParameter("deviceId") );
		int daysAgo = Integer.parseInt( request.getParameter("daysAgo") );
		String filter = request.getParameter("filter");
		System.out.println("DAYS " +  daysAgo );
		System.out.println("filter " +  filter );
		
		resultsDB = new GV75MDBMethods_Results();
		long now = System.currentTimeMillis();
		long from = now - ( daysAgo * 24 *3600*1000L);
		GV75MDeviceInfo deviceInfo = getGV75MDeviceInfo(deviceId);
		DevicesDistributionGroupInfo groupInfo =  appController.dataBaseController.getDistributionGroupInfo( deviceInfo.messageDistributor  );
		boolean connectedToDB =  resultsDB.conectar("com.mysql.jdbc.Driver", groupInfo.resultsDBURL, groupInfo.resultsDBUser , groupInfo.resultsDBPassword );
		if ( !connectedToDB )
			return null;
		System.out.println("CONECTADO A LA DB ");
		ArrayList<Email> emails = resultsDB.getDeviceEMailsWithinInterval( deviceId, from );
		resultsDB.desconectar();
		StringBuffer xml = appController.makeXMLMultipleEmails( emails );
		return xml.toString();
		}
	catch( Exception e )
		{e.printStackTrace(); return null;}
	finally
		{
		try{ resultsDB.desconectar(); }catch(Exception e){}
		}
}



}
