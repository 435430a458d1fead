/*
 * Describes a service status, either as a bare definition or as a history entry with its time,
 * comments and the admin user who set it.
 */
package basic_objects;

// id is the status_id, not the history row id.
public class AdminServiceStatus {
	public int id;
	public String name;
	/**
	 * lang_key is filled from the constructors' langKey parameter.
	 */
	public String lang_key;
	public long timeMillisUTC;
	public String comments;
	public String nameUserAdmin;
	public String lastnameUserAdmin;
	public String statusType;

	/**
	 * Definition form: timeMillisUTC stays 0, and comments and the admin names stay null.
	 */
	public AdminServiceStatus(int id, String name, String langKey, String statusType)
	{
		this.id = id;
		this.name = name;
		this.lang_key = langKey;
		this.statusType = statusType;
	}

	public AdminServiceStatus(int id, String name, String langKey, long timeMillisUTC, String comments, String nameUserAdmin, String lastnameUserAdmin, String statusType)
	{
		this.id = id;
		this.name = name;
		this.lang_key = langKey;
		this.timeMillisUTC = timeMillisUTC;
		this.comments = comments;
		this.nameUserAdmin = nameUserAdmin;
		this.lastnameUserAdmin = lastnameUserAdmin;
		this.statusType = statusType;
	}
}
