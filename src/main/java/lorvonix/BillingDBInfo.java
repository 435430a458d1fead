/*
 * Bundles a database URL, user name and password with a country id.
 */
package lorvonix;

public class BillingDBInfo 
{
	public String url;

	public String user;

	public String pwd;
	
	public Integer countryId;
	
	public BillingDBInfo(String url, String user, String pwd, Integer countryId) 
	{
		super();
		this.url = url;
		this.user = user;
		this.pwd = pwd;
		this.countryId = countryId;
		
	}
	
}
