/*
 * Holds vehicle details for a device. Every detail, including year and doors, is a String kept
 * exactly as passed, so nothing here checks numbers or formats.
 */
package basic_objects;

public class VehicleData {
	public int deviceId;
	public String type;
	public String brand;
	public String model;
	public String year;
	public String color;
	public String license;
	public String doors;
	public String serialNumber;
	public String externalId;

	public VehicleData(int deviceId, String type, String brand, String model, String year, String color, String license, String doors, String serialNumber, String externalId)
	{
		this.deviceId = deviceId;
		this.type = type;
		this.brand = brand;
		this.model = model;
		this.year = year;
		this.color = color;
		this.license = license;
		this.doors = doors;
		this.serialNumber = serialNumber;
		this.externalId = externalId;
	}
}
