/*
 * Describes a SIM card linked to a device: provider, ICCID and MSISDN, an int own flag, and
 * comments. It keeps a desired and a real status, each with its time as milliseconds and as text.
 */
package basic_objects;

public class SIMCard {
	public int id;
	public int deviceId;
	public String provider;
	public String ICCID;
	public String MSISDN;
	public int own;
	public String desiredStatus;
	public long desiredStatusTime;
	public String desiredStatusTimeText;
	public String realStatus;
	public long realStatusTime;
	public String realStatusTimeText;
	public String comments;
	/**
	 * serviceInfo is not set by the constructor and stays null until it is assigned directly.
	 */
	public AdminService serviceInfo;

	public SIMCard(int id, int deviceId, String provider, String ICCID, String MSISDN, int own, String desiredStatus, long desiredStatusTime, String desiredStatusTimeText, String realStatus, long realStatusTime, String realStatusTimeText, String comments)
	{
		this.id = id;
		this.deviceId = deviceId;
		this.provider = provider;
		this.ICCID = ICCID;
		this.MSISDN = MSISDN;
		this.own = own;
		this.desiredStatus = desiredStatus;
		this.desiredStatusTime = desiredStatusTime;
		this.desiredStatusTimeText = desiredStatusTimeText;
		this.realStatus = realStatus;
		this.realStatusTime = realStatusTime;
		this.realStatusTimeText = realStatusTimeText;
		this.comments = comments;
	}
}
