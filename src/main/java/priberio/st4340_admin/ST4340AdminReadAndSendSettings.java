/*
 * Queues ST4340 configuration commands for one device in a results database.
 * readAndSendAllSettings reads the device, its distribution group and each config through modelDB,
 * has messageBuilder build a tracking transaction and a speed alert transaction, and hands each to
 * sendTransactionToDevice. That method connects resultsDB with the group's credentials and calls
 * sendSingleCommand once per message. readAndSendAllSettings must set distributionGroupInfo before
 * any connection can open.
 */
package priberio.st4340_admin;

import americaloc.basic.DateHandler;

import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.TransactionInfo;

import gpslocator.GPSLocatorDataBaseController;

import java.util.Vector;

import org.apache.log4j.Logger;

import priberio_st4340.ST4340CrashDetectionConfig;
import priberio_st4340.ST4340DBMethods;
import priberio_st4340.ST4340DBMethods_Results;
import priberio_st4340.ST4340DeviceInfo;
import priberio_st4340.ST4340HarshDrivingConfig;
import priberio_st4340.ST4340IgnitionSensorConfig;
import priberio_st4340.ST4340SpecificMessageBuilder;
import priberio_st4340.ST4340SpeedAlertConfig;
import priberio_st4340.ST4340TrackingConfig;

public class ST4340AdminReadAndSendSettings {
	GPSLocatorDataBaseController dbController=null;
	ST4340DBMethods modelDB=null;
	ST4340SpecificMessageBuilder messageBuilder=null;
	public ST4340DBMethods_Results resultsDB;
	/**
	 * Written only by readAndSendAllSettings. If validateAndConnectToResultsDB runs before this is
	 * set, reading its fields throws and that method returns false.
	 */
	DevicesDistributionGroupInfo distributionGroupInfo;
	DateHandler dateHandler=new DateHandler();	 
	Logger logger=Logger.getLogger(this.getClass());
	
	public ST4340AdminReadAndSendSettings(GPSLocatorDataBaseController dbController){
		this.dbController=dbController;
		modelDB=new ST4340DBMethods(dbController);
		messageBuilder=new ST4340SpecificMessageBuilder(dbController, modelDB,"AAA01");
		resultsDB = new ST4340DBMethods_Results();
	}	
	/**
	 * Returns true only when both transactions were queued. A failed tracking send does not stop
	 * the speed alert send. Any exception from the reads, such as a null deviceInfo, is logged and
	 * gives false.
	 */
	public boolean readAndSendAllSettings(int deviceId){	
		try{
			//read device info
			ST4340DeviceInfo deviceInfo=modelDB.getST4340DeviceInfoWithCommunicationParameters(deviceId);
			//GET DISTRIBUTION GROUP INFO
			distributionGroupInfo=dbController.getDistributionGroupInfo(deviceInfo.messageDistributor);
			//read config tracking 
			ST4340TrackingConfig trackingConfig=modelDB.getTrackingConfig(deviceId);
			Vector usedDigitalInputs=modelDB.getAllDeviceAllowedDigitalInputs(deviceId);
			ST4340IgnitionSensorConfig ignitionConfig=modelDB.getIgnitionAlertConfig(deviceId);
			ST4340CrashDetectionConfig crashDetectionConfig=modelDB.getCrashDetectionConfig(deviceId);
			ST4340HarshDrivingConfig harshDrivingConfig=modelDB.getHarshDrivingConfig(deviceId);
			
			TransactionInfo transactionInfo=messageBuilder.makeConfigTrackingMessage(trackingConfig, deviceInfo, usedDigitalInputs, ignitionConfig, crashDetectionConfig, harshDrivingConfig);
			transactionInfo.sendOK=false;
			transactionInfo.sendTime=0;
			// The first successful send opens the results DB connection, and the speed alert send
			// reuses it because validateAndConnectToResultsDB returns early when already
			// connected.
			boolean sent=sendTransactionToDevice(deviceInfo.idDevice, transactionInfo, false, 1);
			if(sent){
				transactionInfo.sendOK=true;
				transactionInfo.sendTime=System.currentTimeMillis();				
			}
			//read speed alert
			ST4340SpeedAlertConfig speedAlertConfig=modelDB.getSpeedAlertConfig(deviceId);						
			TransactionInfo speedConfigTransactionInfo=messageBuilder.makeConfigSpeedAlertMessage(speedAlertConfig, deviceInfo);			
			speedConfigTransactionInfo.sendOK=false;
			speedConfigTransactionInfo.sendTime=0;
			boolean speedConfigSent=sendTransactionToDevice(deviceInfo.idDevice, speedConfigTransactionInfo, false, 1);
			if(speedConfigSent){
				speedConfigTransactionInfo.sendOK=true;
				speedConfigTransactionInfo.sendTime=System.currentTimeMillis();				
			}
			return sent&&speedConfigSent;
		}catch(Exception e){
			logger.error("Exception",  e);
			return false;
		}finally{
			// Runs on every exit, including exceptions, so the connection shared by both sends is
			// released once at the end.
			resultsDB.desconectar();
		}
	}
	
	//make sure the connection to the results db is ok
	public boolean validateAndConnectToResultsDB(){
		try{
			if(resultsDB.validateIfIsConnectedToDB()){
				return true;
			}
			// Connects with the MySQL JDBC driver class name and the URL, user and password taken
			// from the distribution group.
			return resultsDB.conectar("com.mysql.jdbc.Driver", 
									distributionGroupInfo.resultsDBURL, 
									distributionGroupInfo.resultsDBUser, 
									distributionGroupInfo.resultsDBPassword);
		}catch(Exception e){			
			return false;
		}
	}
	
	/**
	 * Every message of a transaction is queued under the same transaction id, timestamp and UTC
	 * text. With three multipleMessages where the second insert returns null, the first stays
	 * queued, the third is never tried, and false is returned. An empty list returns true with
	 * nothing queued.
	 */
	public boolean sendTransactionToDevice(int idDevice, TransactionInfo transactionInfo,boolean highPriority,int retriesNumber){
		try{			
			if(!validateAndConnectToResultsDB()){
				return false;
			}
			long time=System.currentTimeMillis();
			String dateTextInUTC=dateHandler.getTimeText(time, "UTC");
			boolean messageOk=false;
			// A null or non-numeric id throws NumberFormatException, which the catch turns into
			// false before any command is queued.
			long transactionId=Long.parseLong(transactionInfo.transactionId);
			if(transactionInfo.hasMultiple){
				for(int i=0;i<transactionInfo.multipleMessages.size();i++){
					String commandText=(String)transactionInfo.multipleMessages.get(i);																				
					messageOk=sendSingleCommand(idDevice, transactionId, commandText, highPriority, time, dateTextInUTC, retriesNumber);
					if(!messageOk){
						return false;						
					}
				}
				return true;
			}else{													
				messageOk=sendSingleCommand(idDevice, transactionId, transactionInfo.messageInFormat, highPriority, time, dateTextInUTC, retriesNumber);
				return messageOk;
			}
		}catch(Exception e){			
			return false;
		}
	}
	
	/**
	 * A non-null id from insertCommandToSend counts as success. A null id or any exception gives
	 * false.
	 */
	public boolean sendSingleCommand(int idDevice, long transactionId, String commandText, boolean highPriority, long time, String dateTextInUTC, int retriesNumber){
		//queue the command in the results db
		try{
			// Both time arguments get the same millisecond value, and both date arguments get the
			// same UTC text, computed once per transaction by the caller.
			Integer commandId=resultsDB.insertCommandToSend(
					idDevice, transactionId, commandText, retriesNumber, 
					0, "pending",
					"", time,
					time, 0,
					dateTextInUTC,dateTextInUTC );
			if(commandId!=null){				
				return true;
			}
			return false;
		}catch(Exception e){
			return false;
		}
	}
	
	
}
