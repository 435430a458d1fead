/*
 * Registers devices of one tracker model and answers admin requests about them: it reads servlet
 * request parameters, writes a new device across many tables, replaces its service list, and
 * renders device and service data as XML strings. addDeviceFromRequestObject parses the request,
 * calls addTT9500Device, and calls setDeviceServices only when an id comes back. addTT9500Device
 * writes rows in a fixed order through appController.dataBaseController and modelDBMethods. After
 * the first row exists, every failed step hands the new id to modelDBMethods.deleteNewDevice and
 * returns null. Both fields are set once in the constructor and used by every method, and the XML
 * builders wrap each value in a CDATA section.
 */
package alrelin;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;
import basic_objects.TreeGroup;
import basic_objects.VehicleData;

import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import skypatrol_tt9500.TT9500CustomerPlan;
import skypatrol_tt9500.TT9500DeviceInfo;
import skypatrol_tt9500.TT9500Service;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

/**
 * Overrides the request-driven hooks of GenericModelAdminController for this model; its public
 * methods report failure by returning null or false rather than by throwing.
 */
public class TT9500AdminMethods extends GenericModelAdminController {
	
	/**
	 * Model-specific database helper, used for the model's own tables and for deleteNewDevice
	 * rollbacks.
	 */
	TT9500AdminDataBaseMethods modelDBMethods;
	/**
	 * Shared controller; its dataBaseController field handles the tables common to all models.
	 */
	ClientsAndDevicesController appController;

	public TT9500AdminMethods(ClientsAndDevicesController appController)
	{
		this.appController = appController;
		// The helper is built from the same controller, so generic and model-specific writes share
		// one controller.
		this.modelDBMethods = new TT9500AdminDataBaseMethods(appController);
	}

	/* Genera el registro del nuevo equipo y registra el proceso en ambitos afectados
	 * @param request HttpServletRequest estándar, no puede ser null
	 * @return OperationResult con el id del nuevo equipo, o null si ocurre una excepcion
	 */
	@Override
	public OperationResult addDeviceFromRequestObject(HttpServletRequest request, AdminUserInfo userInfo, int messageDistributor){
		
		try
		{
			StringBuffer log = new StringBuffer();
			// Integer.parseInt throws on a missing or non-numeric customerId, modelId, planId or
			// authorized parameter; the catch below then returns null instead of a failed
			// OperationResult.
			int customerId = Integer.parseInt(request.getParameter("customerId"));
			int model = Integer.parseInt(request.getParameter("modelId"));
			String subModel = request.getParameter("subModel");
			int planId = Integer.parseInt(request.getParameter("planId"));
			String MSISDN = request.getParameter("phone");
			// Devices added through a request always get operator 0 and serviceId 0.
			int operator = 0;
			int authorized = Integer.parseInt(request.getParameter("authorized"));
			String nick = request.getParameter("deviceName");
			String color = request.getParameter("color");
			String IMEI = request.getParameter("IMEI");
			int serviceId = 0;

			// This one timestamp becomes "since" for every row written, including the initial
			// status and the authorization history entry.
			long since = System.currentTimeMillis();
			
			Integer newId = addTT9500Device(customerId, model, subModel, MSISDN, operator, nick, color, 
					authorized, messageDistributor, IMEI, since, planId, userInfo, serviceId);
			
			String services = request.getParameter("services");
			// Services come as ids joined by ':', e.g. "3:7:12". A missing "services" parameter
			// gives no services.
			String [] serviceIds= (services==null)?new String[0]:services.split(":");			
			// Services can only be attached once the device id exists, so they are skipped when
			// the insert chain returned null.
			if(newId != null)
				setDeviceServices(newId, serviceIds);
		
			
			StringBuffer xml = new StringBuffer("<AdminResult>");
		
			if(newId != null)
			{
				// The success result carries the new id with code 0; the failure result below
				// carries null with code 1.
				return new OperationResult(log, true, newId, 0);
			}		
			else
			{
				log.append("Error almacenando equipo. Error saving device info.\n");
				return new OperationResult(log, false, null, 1);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * Adds a new device to devices basic table
	 */
public Integer addTT9500Device(int customerId,
			int model,  String subModel, String MSISDN, int operator, String nick,
			String color, int authorized, int messageDistributor, String IMEI,
			long since, int planId, AdminUserInfo adminUserInfo, int serviceId)
	{
		// Starts null so the catch can tell whether any rows were written before the exception.
		Integer newId = null;
		try
		{
			//Default Values
			int enabled = 0;
			

			// Without the customer's main tree group nothing is written and null is returned, so
			// no rollback is needed on this path.
			TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
			
			
			System.out.println("AQUI 1");
			if(clientMainTree == null)	
			{
				System.out.println("MAIN TREE ES NULL");
				return null;
			}
			else
			{
				System.out.println("AQUI 2");
		
				// First write, which creates the id; the literal "IMEI" is passed next to the IMEI
				// value itself.
				newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor, "IMEI", IMEI, since, planId, serviceId);

				if(newId == null)
				{
					return null;
				}
				else
				{

					//Registrar el estado de ubicacion inicial del equipo
					int deviceId = newId;
					// The initial location status is stored with the same "since" time as the
					// device row.
					if(!setNewDeviceStatus(deviceId, since))
					{
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
				
			
					// An empty or blank nick is replaced by the new device id, e.g. id 1234 gets
					// the nick "1234". A null nick throws here and lands in the catch, which
					// deletes the rows already stored and returns null.
					if(nick.trim().equals(""))
					{
						nick = newId.toString(); //Nick por defecto es el deviceId
						appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);	
					}
					
					// Stores the basic services row with the value 1.
					boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 1);
					
					if(!basicServicesTable)
					{
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					
					
					// Records an authorization history entry of kind "new_device" made by
					// "admin_user", keyed by the admin's userId; a null adminUserInfo throws here
					// and ends in the catch.
					boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
					
					if(!historyTable)
					{
						System.out.println("HISTORY TABLE ES NULL");
						modelDBMethods.deleteNewDevice(newId);
						return null;
					}
					else
					{

						System.out.println("AQUI 22");
						System.out.println("EL GRUPO ES " + clientMainTree.elementId);
						// Attaches the device as a "device" node under the customer's main group;
						// a null id from the tree insert counts as failure.
						Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree( 
							clientMainTree.elementId , "device", customerId, "", newId);
						
						System.out.println("AQUI 3");
						if(storeInUserTree == null)
						{
							System.out.println("STORE EN TREE ES NULL");
							modelDBMethods.deleteNewDevice(newId);
							return null;
						}
						else
						{
							System.out.println("AQUI 4");
							// The model table keeps the IMEI, the MSISDN and the operator (0 when
							// called from addDeviceFromRequestObject).
							boolean modelTableOK = modelDBMethods.storeTT9500DeviceInTT9500Table(newId, IMEI, MSISDN, operator);
							
							if(!modelTableOK)
							{
								modelDBMethods.deleteNewDevice(newId);
								return null;
							}
						
							/** General Sync Table  **/
							boolean generalSyncTableOK =  appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
						
							if(!generalSyncTableOK)
							{
								modelDBMethods.deleteNewDevice(newId);
								return null;
							}
							
							boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);
						
							if(!specificSyncTableOK)
							{
								modelDBMethods.deleteNewDevice(newId);
								return null;
							}
							
							
							 /** End of General Sync Table  **/
							
							int distance = 20;
							int on_alarm_action = 0;
							// Alarm and config rows below get defaults; enabled stays 0 for
							// movement, call, auto answer, idle, ignition, speed and tracking, so
							// all of these start off, with a movement distance of 20.
							boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);
					
							if(!movementAlertTableOk)
							{
								modelDBMethods.deleteNewDevice(newId);
								return null;
							}
							else
							{
								String phoneToCall = "";
								boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
								if(!callConfigTableOk)
								{
									modelDBMethods.deleteNewDevice(newId);
									return null;
								}
								else
								{
									String phones = "";
									int numberOfRings = 1;
									// Auto answer starts with no phones and one ring.
									boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
									
									if(!autoAnswerTableOk)
									{
										modelDBMethods.deleteNewDevice(newId);
										return null;
									}
									else
									{
										int idleTime = 10;
										// Idle alarm default time is 10.
										boolean idleTimeAlertConfigTableOk = modelDBMethods.storeDeviceInIdleAlarmTable(newId, enabled, idleTime);
										if(!idleTimeAlertConfigTableOk)
										{
											modelDBMethods.deleteNewDevice(newId);
											return null;
										}
										else
										{
											
											boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
											
											if(!distanceMeterTable)
											{
												modelDBMethods.deleteNewDevice(newId);
												return null;
											}
											else
											{
												
												boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled);
												if(!ignitionAlertConfigTableOk)
												{
													modelDBMethods.deleteNewDevice(newId);
													return null;
												}
												else
												{
													
													int motorEnabled = 1; 
													
													// Motor disable config is the one row here stored
													// with 1 instead of the shared enabled value 0.
													boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
													
													if(!motorDisableConfigTableOk)
													{
														modelDBMethods.deleteNewDevice(newId);
														return null;
													}
													else
													{
														
														boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
														System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
														if(!panicButtonConfigTableOk)
														{
															System.out.println("DEBE BORRAR EL ID " + newId);
															modelDBMethods.deleteNewDevice(newId);
																return null;
														}
														else
														{
															
															int speed = 50;
															// Speed alert default limit is 50.
															boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, speed);
															
															if(!speedOk)
															{
																modelDBMethods.deleteNewDevice(newId);
																return null;
															}
															else
															{
																
																int ignitionONInterval = 150;
																int ignitionOFFInterval = 3600;
																// Tracking intervals default to 150 with ignition on
																// and 3600 with ignition off.
																boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, enabled, ignitionONInterval, ignitionOFFInterval);
																
																if(!trackingOk)
																{
																	modelDBMethods.deleteNewDevice(newId);
																	return null;
																}
															
																
																//Emergency contacts
																boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
																
																if(!emergencyContactsOK)
																{
																	modelDBMethods.deleteNewDevice(newId);
																	return null;	
																}
																
																boolean vehicleDataTableOk = 
																		appController.dataBaseController.storeNewDeviceVehicleDate(newId);
																
																if(!vehicleDataTableOk)
																{
																	modelDBMethods.deleteNewDevice(newId);
																	return null;
																}
																
																// Reached only when every step above succeeded, so a
																// non-null id means the full set of rows was
																// written.
																return newId;
															}
														}
													}
												}
												
											}
		
											
										}
										
										
									}
									
								}
								
								
							}
							
						}
					}
		
				}				
			}			
		}
		catch(Exception e)
		{
			// Any exception in the chain ends with null, after the rows written so far are
			// deleted.
			e.printStackTrace();
			// An exception thrown before the first insert returned leaves newId null, and then
			// nothing is deleted.
			if (newId != null)
				modelDBMethods.deleteNewDevice(newId);
			return null;
		}
	}
	
	/**
	 * Writes the current location row and then a history record, both with location id 1 and empty
	 * comments; it returns false on either failure or any exception and does not undo the first
	 * insert, leaving that to the caller's deleteNewDevice.
	 */
	public boolean setNewDeviceStatus(int deviceId, long time)
	{
		try
		{
			
			
			Date date = new Date(time);
			// The text form of the time comes from Date.toString on the same millisecond value.
			String timeTextUTC = date.toString();
			String locationComments = "";
			int locationId = 1;
			
			boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId, locationId, locationComments, time, timeTextUTC);
			if(!deviceLocationTable)
				return false;
			else
			{
				boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId,locationId, locationComments, time,  timeTextUTC);
				
				if(!deviceLocationHistoryTable)
					return false;
				else
					return true;
			}
		}
		catch(Exception e)
		{
			return false;
		}
	}


public Vector getDomainCustomerPlans(int domainId )
{
	// Plans are looked up for the fixed model id 6 together with the given domain.
	int modelId = 6;
	return modelDBMethods.getDomainCustomerPlans(domainId,modelId);
	
	
}



/**
 * Makes one plan lookup per device; devices whose plan lookup returns null are dropped, so the
 * result can be shorter than the stored list.
 */
public Vector getTT9500DevicesOfAnUser(int clientId)
{
	Vector devicesWithPlan = new Vector();
	
	Vector devices = modelDBMethods.getTT9500DevicesOfAnUser(clientId);
	
	for (int i = 0; i < devices.size(); i++) {
		//TODO: llenar todo de una vez aquí
		TT9500DeviceInfo aux = (TT9500DeviceInfo) devices.elementAt(i);
		
		TT9500CustomerPlan plan = modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(aux.customerPlan);
		
		if(plan != null)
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

public TT9500DeviceInfo getTT9500DeviceInfo(int deviceId)
{
	
	// A null device from the lookup throws on the next line, and the exception reaches the caller.
	TT9500DeviceInfo deviceInfo = modelDBMethods.getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	
	deviceInfo.setCustomerPlanDetailedInfo(modelDBMethods.getDeviceCustomerPlanWithMobileOperatorInfo(deviceInfo.customerPlan));
	
	return deviceInfo;
	
}

//Servicios MTGu
public Vector getAllowedServices(int deviceId)
{
	return modelDBMethods.getAllowedServices(deviceId);
}

public Vector getAllPossibleServices()
{
	return modelDBMethods.getAllPossibleServices();
}



/**
 * Replaces the device's service list: all services are deleted, then each entry is parsed and
 * added. Blank or null entries are skipped, and an entry that fails to parse or add is ignored
 * alone, so "3::x:7" adds 3 and 7 and still returns true. False comes only from an exception
 * outside the loop, such as a null array.
 */
public boolean setDeviceServices(int deviceId, String[] services) {
	try
	{
		
		//Borrar todos
		modelDBMethods.deleteDeviceServices(deviceId);
		
		//Agregar los existentes
		
		for (int i = 0; i < services.length; i++) {
			try
			{
				if(services[i] != null && !services[i].equals(""))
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
		// Lists every known service, not just those of one device, so the request is not read.
		Vector allServices = modelDBMethods.getAllPossibleServices();
		
		
		StringBuffer xml = new StringBuffer();
		
		xml.append("<Services>");
		
		for (int i = 0; i < allServices.size(); i++) {
		
			try
			{
			
				// An element that is not a TT9500Service throws here and is skipped by the inner
				// catch, so one bad entry does not stop the list.
				TT9500Service service = (TT9500Service)allServices.elementAt(i);
				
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
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		// The device info is loaded only to return null for an unknown device before the allowed
		// services are listed.
		TT9500DeviceInfo deviceInfo = getTT9500DeviceInfo(deviceId);
		if(deviceInfo == null)
			return null;
		
		//Los servicios permitidos
		
		Vector services = modelDBMethods.getAllowedServices(deviceId);
		StringBuffer xml = new StringBuffer();
		
		xml.append("<Services>");
		
		for (int i = 0; i < services.size(); i++) {
		
			try
			{
			
				TT9500Service service = (TT9500Service)services.elementAt(i);
				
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
 * Produces one <Service> element with Id, Name and Description; values go into CDATA unchanged,
 * and a null field prints as the text "null" through string concatenation. A null service throws
 * and yields null, which both callers skip.
 */
public StringBuffer makeServiceXML(TT9500Service service)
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
		// A missing or non-numeric deviceId throws, and the catch returns null.
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		
		TT9500DeviceInfo deviceInfo = getTT9500DeviceInfo(deviceId);
		
		
		// Vehicle data is attached to the device info before the XML is built, since
		// makeXMLVehicleData reads it from deviceInfo.
		VehicleData vehicleData = appController.dataBaseController.getDeviceVehicleData(deviceId);
		deviceInfo.setVehicelData(vehicleData);
		
		if(deviceInfo == null)
			return null;
		
		StringBuffer xml = new StringBuffer("<TT9500Info>");
		
		xml.append("<Id><![CDATA[" + deviceInfo.idDevice + "]]></Id>");
		xml.append("<Nick><![CDATA[" + deviceInfo.nick + "]]></Nick>");
		xml.append("<Color><![CDATA[" + deviceInfo.color + "]]></Color>");
		xml.append("<IMEI><![CDATA[" + deviceInfo.IMEI + "]]></IMEI>");
		xml.append("<Authorized><![CDATA[" + deviceInfo.authorized + "]]></Authorized>");
		xml.append("<Since><![CDATA[" + deviceInfo.since + "]]></Since>");
		
		xml.append("<MSISDN><![CDATA[" + deviceInfo.MSISDN + "]]></MSISDN>");
		
		xml.append("<CustomerPlanInfo>");
	
			xml.append("<PlanId><![CDATA[" + deviceInfo.customerPlan + "]]></PlanId>");
			// Plan name and operator fields are written only when the plan lookup found a plan;
			// PlanId is always written.
			if (deviceInfo.customerPlanInfo != null) {
				xml.append("<PlanName><![CDATA[" + deviceInfo.customerPlanInfo.name + "]]></PlanName>");
				xml.append("<OperatorName><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorName + "]]></OperatorName>");
				xml.append("<OperatorId><![CDATA[" + deviceInfo.customerPlanInfo.operator.operatorId + "]]></OperatorId>");
			}
		xml.append("</CustomerPlanInfo>");
		
		xml.append(makeXMLVehicleData(deviceInfo.vehicleData));
		
		xml.append("</TT9500Info>");
		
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
		
		
	
		// Only the MSISDN of an existing device can change here; a missing deviceId ends in the
		// catch.
		int deviceId = Integer.parseInt(request.getParameter("deviceId"));
		String MSISDN = request.getParameter("phone");
		
		boolean result = modelDBMethods.editTT9500CommParams(deviceId, MSISDN);
		
		if(result)
		{
			return new OperationResult(log, true, null, 0);
		}		
		else
		{
			log.append("Error almacenando informacion. Error saving device info.\n");
			// Unlike the add path, the failure result here carries code 0, the same code as
			// success.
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
		
		// Unlike the add path, a missing "services" parameter throws here and the method returns
		// null.
		String [] serviceIds= services.split(":");			
		
		
		// setDeviceServices returns true even when single entries fail, so success here does not
		// mean every id was stored.
		boolean result = setDeviceServices(deviceId, serviceIds);
		
		if(result)
		{
			return new OperationResult(log, true, null, 0);
		}		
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
 * Writes nine vehicle fields in a fixed order, each in CDATA; a null vehicleData throws on the
 * first field and yields null.
 */
public StringBuffer makeXMLVehicleData(VehicleData vehicleData)
{
	try
	{
		StringBuffer xml = new StringBuffer();
		xml.append("<VehicleData>");
		
		xml.append("<Type><![CDATA[" + vehicleData.type+ "]]></Type>");
		xml.append("<Brand><![CDATA[" + vehicleData.brand+ "]]></Brand>");
		xml.append("<Model><![CDATA[" + vehicleData.model+ "]]></Model>");
		xml.append("<Year><![CDATA[" + vehicleData.year+ "]]></Year>");
		xml.append("<Color><![CDATA[" + vehicleData.color+ "]]></Color>");
		xml.append("<License><![CDATA[" + vehicleData.license+ "]]></License>");
		xml.append("<Doors><![CDATA[" + vehicleData.doors+ "]]></Doors>");
		xml.append("<SerialNumber><![CDATA[" + vehicleData.serialNumber+ "]]></SerialNumber>");
		xml.append("<ExternalId><![CDATA[" + vehicleData.externalId+ "]]></ExternalId>");
		
		xml.append("</VehicleData>");
		
		return xml;
	}
	catch(Exception e)
	{
		return null;
	}
}

}
