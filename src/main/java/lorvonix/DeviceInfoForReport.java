/*
 * Carries one device's descriptive text fields, plus its service id and status, for a report. The
 * constructor copies all thirteen arguments into public fields unchanged.
 */
package lorvonix;

public class DeviceInfoForReport {
	public String deviceId;
	public String nick;
	public String brand;
	public String model;
	public String year;
	public String color;
	public String license;
	public String serialNumber;
	public String installer;
	public String note;
	/**
	 * Kept as a String even though it holds a millisecond value, so callers must parse it before
	 * doing any date arithmetic.
	 */
	public String dateMillis;	
	public Integer serviceId;
	/**
	 * Integer wrapper, so it may be null, and unboxing a null value throws NullPointerException.
	 */
	public Integer serviceStatus;
	public DeviceInfoForReport(String deviceId, String nick, String brand,
			String model, String year, String color, String license,
			String serialNumber, String installer, String note,
			String dateMillis, Integer serviceId, Integer serviceStatus) {
		this.deviceId = deviceId;
		this.nick = nick;
		this.brand = brand;
		this.model = model;
		this.year = year;
		this.color = color;
		this.license = license;
		this.serialNumber = serialNumber;
		this.installer = installer;
		this.note = note;
		this.dateMillis = dateMillis;
		
		this.serviceId = serviceId;
		this.serviceStatus = serviceStatus;
	}

}
