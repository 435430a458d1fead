/*
 * Pairs a service identifier with its service text.
 */
package lorvonix;

public class ServicesDevice {
	public String service;
	public Integer serviceId;
	public ServicesDevice(Integer serviceId,String service)
	{
		this.serviceId = serviceId;
		this.service = service;
	}
}
