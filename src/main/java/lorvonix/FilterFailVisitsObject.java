/*
 * Groups five strings (installer, client, date, visit id and path) into one object, stored as
 * given with no parsing, so the date stays text.
 */
package lorvonix;

public class FilterFailVisitsObject {
	public String installer;
	public String client;
	public String date;
	public String idVisitrack;
	public String path;

	public FilterFailVisitsObject(String installer, String client, String date, String idVisitrack, String path) {
		super();
		this.installer = installer;
		this.client = client;
		this.date = date;
		this.idVisitrack = idVisitrack;
		this.path = path;
	}
	
	
}
