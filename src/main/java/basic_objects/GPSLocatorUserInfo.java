/*
 * Holds an end user's account: its client, account type, login, names, mail and whether it has
 * access to all devices. It also holds map and display preferences: center, zoom, time zone,
 * hoursOffset, style and language.
 */
package basic_objects;

import java.util.TimeZone;

public class GPSLocatorUserInfo {
	public int userId;
	public ClientInfo client;
	public String accountType;
	public String login;
	public String name;
	public String lastName;
	public String mail;
	public boolean accessToAllDevices;
	/**
	 * centerLat, centerLon and hoursOffset are Float objects and can be null, while zoomLevel is
	 * an int that defaults to 0.
	 */
	public Float centerLat;
	public Float centerLon;
	public int zoomLevel;
	public TimeZone timeZone;
	public Float hoursOffset;
	public String styleName;
	public String languageCode;

	/**
	 * Id-only form: every other field stays null, false or 0, including client and timeZone.
	 */
	public GPSLocatorUserInfo(int id)
	{
		this.userId = id;
	}

	public GPSLocatorUserInfo(int userId, ClientInfo client, String accountType, String login, String name, String lastName, String mail, boolean accessToAllDevices, Float centerLat, Float centerLon, int zoomLevel, TimeZone timeZone, Float hoursOffset, String styleName, String languageCode)
	{
		this.userId = userId;
		this.client = client;
		this.accountType = accountType;
		this.login = login;
		this.name = name;
		this.lastName = lastName;
		this.mail = mail;
		this.accessToAllDevices = accessToAllDevices;
		this.centerLat = centerLat;
		this.centerLon = centerLon;
		this.zoomLevel = zoomLevel;
		this.timeZone = timeZone;
		this.hoursOffset = hoursOffset;
		this.styleName = styleName;
		this.languageCode = languageCode;
	}
}
