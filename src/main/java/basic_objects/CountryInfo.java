/*
 * Holds a country's id, name and codes, together with a map center point, a zoom level and a
 * default time zone id.
 */
package basic_objects;

public class CountryInfo {
	public int countryId;
	public String countryName;
	public float centerLat;
	public float centerLon;
	public int zoomLevel;
	/**
	 * defaultTimeZone is a String id, not a TimeZone object as in ClientInfo.
	 */
	public String defaultTimeZone;
	public String countryCode;
	public String languageCode;

	public CountryInfo(int countryId, String countryName, float centerLat, float centerLon, int zoomLevel, String defaultTimeZone, String countryCode, String languageCode)
	{
		this.countryId = countryId;
		this.countryName = countryName;
		this.centerLat = centerLat;
		this.centerLon = centerLon;
		this.zoomLevel = zoomLevel;
		this.defaultTimeZone = defaultTimeZone;
		this.countryCode = countryCode;
		this.languageCode = languageCode;
	}
}
