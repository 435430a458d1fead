/*
 * Holds one installation or revision record as public fields. Each of the three constructors fills
 * a different subset of them, and every field it does not set stays null, or false for the two
 * primitive flags.
 */
package lorvonix;

public class InstallationInfo {
	
	public Integer installationId;
	public Integer installerInt;
	public String installer;
	public Boolean onTime;
	public Integer test;
	public Integer score;
	public Integer productId;
	public String information;
	public Long date;
	public boolean panic;
	public boolean engineOff;
	public String serviceType;
	public Boolean earlyArrival;
	
	public Integer onTimeInt;
	public Integer qos;
	public Integer equipment;
	public Integer bonus;
	public String qosComments;
	public String accesories;
	public String revisionType;
	public Double scoreDouble; 
	public Integer deviceId;
	
	public Double technician; 
	public Double qosLeader;
	public Double qosSupervisor;
	public Double equipmentv2;
	
	/**
	 * Record keyed by installationId, with the installer as a name and on-time and early-arrival
	 * flags as Booleans; installerInt, onTimeInt, qos and the Double ratings stay null.
	 */
	public InstallationInfo(Integer installationId, String installer, Boolean onTime, Integer test, Integer score, Integer productId, String information, Long date, boolean panic, boolean engineOff,String serviceType,Boolean earlyArrival) {
		this.installationId = installationId;
		this.installer = installer;
		this.onTime = onTime;
		this.test = test;
		this.score = score;
		this.productId = productId;
		this.information = information;
		this.date = date;
		this.panic = panic;
		this.engineOff = engineOff;
		this.serviceType = serviceType;
		this.earlyArrival = earlyArrival;
	}
	
/**
 * Stores the installer id in installerInt and the name in installer, on-time as the Integer
 * onTimeInt, and score in scoreDouble rather than score. The Boolean panic and engineOff are
 * unboxed into primitive fields, so passing null throws NullPointerException.
 */
public InstallationInfo(Integer installer, Long date, Integer test, Boolean panic, Boolean engineOff, Integer onTime, Integer qos, 
			Integer equipment, Integer bonus,String accesories, String qosComments, String information, String serviceType,
			String revisionType,Double score,Integer deviceId,String installerName) {
		this.installerInt = installer;
		this.date = date;
		this.test = test;
		this.panic = panic;
		this.engineOff = engineOff;
		this.onTimeInt = onTime;
		this.qos = qos;
		this.equipment = equipment;
		this.bonus = bonus;
		this.accesories = accesories;
		this.qosComments = qosComments;
		this.information = information;
		this.serviceType = serviceType;
		this.revisionType = revisionType;
		this.scoreDouble = score;
		this.deviceId = deviceId;
		this.installer = installerName;
		
	}

/**
 * Same as the previous constructor, but instead of qos and equipment it takes four Double ratings:
 * technician, qosLeader, qosSupervisor and equipmentv2. onTime is not taken, so both on-time
 * fields stay null.
 */
public InstallationInfo(Integer installer, Long date, Integer test, Boolean panic, Boolean engineOff,Double technician,
		Double qosLeader,Double qosSupervisor, Double equipment, Integer bonus,String accesories, String qosComments, 
		String information, String serviceType,String revisionType,Double score,Integer deviceId,String installerName) {
	
	this.installerInt = installer;
	this.date = date;
	this.test = test;
	this.panic = panic;
	this.engineOff = engineOff;
	this.technician = technician;
	this.qosLeader =qosLeader;
	this.qosSupervisor = qosSupervisor;
	this.equipmentv2 = equipment;
	this.bonus = bonus;
	this.accesories = accesories;
	this.qosComments = qosComments;
	this.information = information;
	this.serviceType = serviceType;
	this.revisionType = revisionType;
	this.scoreDouble = score;
	this.deviceId = deviceId;
	this.installer = installerName;
	
}

}
