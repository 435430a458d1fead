/*
 * Holds a configuration text with the admin user's name and its date, kept both as a Long and as
 * text.
 */
package support;

public class ConfigurationSupport {
	public Long date;
	public String configuration;
	public String nameAdminUser;
	public String dateString;

	public ConfigurationSupport(Long date, String configuration,
			String nameAdminUser, String dateString) {
		this.date = date;
		this.configuration = configuration;
		this.nameAdminUser = nameAdminUser;
		this.dateString = dateString;
	}

}
