/*
 * Holds the settings of one distribution group: IP and port for commands and for devices, a
 * results database URL with its user and password, a model id and a device config URL.
 */
package basic_objects;

public class DevicesDistributionGroupInfo {
	public int id;
	public String name;
	public String commandsIp;
	public int commandsPort;
	public String devicesIp;
	public int devicesPort;
	public String resultsDBURL;
	public String resultsDBUser;
	public String resultsDBPassword;
	public int modelId;
	public String deviceConfigURL;

	/**
	 * Both ports are plain ints; nothing here checks their range.
	 */
	public DevicesDistributionGroupInfo(int id, String name, String commandsIp, int commandsPort, String devicesIp, int devicesPort, String resultsDBURL, String resultsDBUser, String resultsDBPassword, int modelId, String deviceConfigURL)
	{
		this.id = id;
		this.name = name;
		this.commandsIp = commandsIp;
		this.commandsPort = commandsPort;
		this.devicesIp = devicesIp;
		this.devicesPort = devicesPort;
		this.resultsDBURL = resultsDBURL;
		this.resultsDBUser = resultsDBUser;
		this.resultsDBPassword = resultsDBPassword;
		this.modelId = modelId;
		this.deviceConfigURL = deviceConfigURL;
	}
}
