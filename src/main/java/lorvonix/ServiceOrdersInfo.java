/*
 * Holds the date, installer and file name of one service order.
 */
package lorvonix;

public class ServiceOrdersInfo {
	public String date;
	public String installer;
	public String fileName;
	public ServiceOrdersInfo(String date, String installer, String fileName)
	{
		this.date = date;
		this.installer = installer;
		this.fileName = fileName;
	}
}
