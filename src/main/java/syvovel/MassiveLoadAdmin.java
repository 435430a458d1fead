/*
 * Holds one row of bulk-load data as public mutable fields, filled by three constructors that each
 * set a different subset. Any field a constructor skips keeps its default: null for the boxed and
 * String fields, 0 for accountId. Nothing is validated or derived; values are stored exactly as
 * passed.
 */
package syvovel;

public class MassiveLoadAdmin {

	public Integer clientId;
	public Integer deviceId;
	public String brand;
	public String deviceName;
	public String year;
	public String license;
	public String color;
	public String serial;
	public Integer installer;
	public Long date;
	public Boolean engineOff;
	public Boolean panic;
	public Double deviceCost;
	public Double installationCost;
	public Double engineOffCost;
	public Double panicCost;
	public Double activationCost;
	public Double serviceCost;
	public String vehicleType;
	public String vehicleModel;
	public Integer qos1;
	public Integer qos2;
	public Integer qos3;
	public Boolean testsInstaller;
	public String comments;
	public String qosComments;
	public String accesories;
	/**
	 * The only primitive field, so rows built by the two shorter constructors read 0 here rather
	 * than null.
	 */
	public int accountId;
	public String mails;
	public String folderName;
	public String installationtype;
	public String parameters;
	public String deviceNick;
	public Double recuperacionCost;
	public Double inssuranceCost;
	public String revisionType;
	public String externalId;

	/**
	 * Parameters do not follow field order: qos1, qos2, qos3, accesories and qosComments come
	 * after inssuranceCost, so positional calls must match this list. deviceName is not among them
	 * and stays null.
	 */
	public MassiveLoadAdmin(Integer clientId, Integer deviceId, String brand, String year, String license, String color, String serial, Integer installer, Long date,
			Boolean engineOff, Boolean panic, Double deviceCost, Double installationCost, Double engineOffCost, Double panicCost, Double activationCost, Double serviceCost,
			String vehicleType, String vehicleModel, Boolean testsInstaller, String comments, int accountId, String mails, String folderName, String installationtype,
			String parameters, String deviceNick, Double recuperacionCost, Double inssuranceCost, Integer qos1, Integer qos2, Integer qos3, String accesories, String qosComments, String revisionType,
			String externalId) {

		this.clientId = clientId;
		this.deviceId = deviceId;
		this.brand = brand;
		this.year = year;
		this.license = license;
		this.color = color;
		this.serial = serial;
		this.installer = installer;
		this.date = date;
		this.engineOff = engineOff;
		this.panic = panic;
		this.deviceCost = deviceCost;
		this.installationCost = installationCost;
		this.engineOffCost = engineOffCost;
		this.panicCost = panicCost;
		this.activationCost = activationCost;
		this.serviceCost = serviceCost;
		this.vehicleType = vehicleType;
		this.vehicleModel = vehicleModel;
		this.testsInstaller = testsInstaller;
		this.comments = comments;
		this.accountId = accountId;
		this.mails = mails;
		this.folderName = folderName;
		this.installationtype = installationtype;
		this.parameters = parameters;
		this.deviceNick = deviceNick;
		this.recuperacionCost = recuperacionCost;
		this.inssuranceCost = inssuranceCost;
		this.qos1 = qos1;
		this.qos2 = qos2;
		this.qos3 = qos3;
		this.accesories = accesories;
		this.qosComments = qosComments;
		this.revisionType = revisionType;
		this.externalId = externalId;
	}

	/**
	 * Sets nine fields; installationType is stored in installationtype, and everything else keeps
	 * its default, e.g. brand null and accountId 0.
	 */
	public MassiveLoadAdmin(Integer deviceId, Integer installer, Long date, Integer qos1, Integer qos2, Integer qos3, String accesories,
			String qosComments, String installationType) {
		this.deviceId = deviceId;
		this.installer = installer;
		this.date = date;
		this.qos1 = qos1;
		this.qos2 = qos2;
		this.qos3 = qos3;
		// The accesories argument is stored in accesories; comments stays null for rows built
		// here.
		this.accesories = accesories;
		this.qosComments = qosComments;
		this.installationtype = installationType;
	}

	/**
	 * Sets only deviceName and comments; no other constructor fills deviceName.
	 */
	public MassiveLoadAdmin(String deviceName, String comments) {
		this.deviceName = deviceName;
		this.comments = comments;
	}

}
