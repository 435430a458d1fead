/*
 * Holds a customer's profile: identity, contact details, country, time zone, display settings,
 * domain and address. Three constructors fill different subsets of the fields, and any field a
 * constructor doesn't set stays at 0, false or null. mainUserAccount is set only through its
 * setter. department, city, coin, dianCode, iva, departmentName and cityName have neither a
 * constructor argument nor a setter, so they are written directly on the public fields.
 */
package basic_objects;

import java.util.TimeZone;
import americaloc.basic.Address;

public class ClientInfo {
	public int clientId;
	public String uuid;
	public int domainId;
	public int customerOwnerUser;
	public String name;
	public String lastName;
	public String alias;
	public String document;
	public String phone1;
	public String phone2;
	public String mail1;
	public String mail2;
	public int countryId;
	public String countryName;
	public int clientType;
	public String gender;
	public String contactName;
	public String contactLastName;
	public String contactPosition;
	public long clientSince;
	public TimeZone timeZoneObject;
	/**
	 * The offset is a float number of hours as passed in, so a value such as 5.5 fits. Nothing
	 * here keeps it in step with timeZoneObject.
	 */
	public float currentTimeZoneOffset;
	public String domainName;
	public boolean active;
	public boolean showMessage;
	public String message;
	public String image;
	public String units;
	/**
	 * isMaster is an int, not a boolean, and is copied as given.
	 */
	public int isMaster;
	public Address addressObject;
	public int department;
	public int city;
	public String coin;
	public String dianCode;
	public int iva;
	public String departmentName;
	public String cityName;
	public String mainUserAccount;

	/**
	 * Short form that sets name, alias, time zone, image, units and isMaster; domain, address,
	 * contact, country and mail fields stay unset.
	 */
	public ClientInfo(int clientId, String name, String lastName, String alias, TimeZone timeZone, float hoursOffset, String image, String units, int isMaster)
	{
		this.clientId = clientId;
		this.name = name;
		this.lastName = lastName;
		this.alias = alias;
		this.timeZoneObject = timeZone;
		this.currentTimeZoneOffset = hoursOffset;
		this.image = image;
		this.units = units;
		this.isMaster = isMaster;
	}

	/**
	 * Sets domain, owner user, document, country, type, address and phones, but no time zone,
	 * mails, uuid or active flag, so active stays false and timeZoneObject null.
	 */
	public ClientInfo(int clientId, int domainId, int customerOwnerUser, String name, String lastName, String alias, String document, int countryId, String countryName, String gender, int clientType, String domainName, int isMaster, Address address, String phone1, String phone2)
	{
		this.clientId = clientId;
		this.domainId = domainId;
		this.customerOwnerUser = customerOwnerUser;
		this.name = name;
		this.lastName = lastName;
		this.alias = alias;
		this.document = document;
		this.countryId = countryId;
		this.countryName = countryName;
		this.gender = gender;
		this.clientType = clientType;
		this.domainName = domainName;
		this.isMaster = isMaster;
		this.addressObject = address;
		this.phone1 = phone1;
		this.phone2 = phone2;
	}

	/**
	 * Full form that sets every field except mainUserAccount, department, city, coin, dianCode,
	 * iva, departmentName and cityName.
	 */
	public ClientInfo(int clientId, String uuid, int domainId, int customerOwnerUser, String name, String lastName, String alias, String document, String phone1, String phone2, String mail1, String mail2, int countryId, String countryName, int clientType, String gender, String contactName, String contactLastName, String contactPosition, long clientSince, TimeZone timeZone, float hoursOffset, String domainName, boolean active, boolean showMessage, String message, String image, String units, int isMaster, Address addressObject)
	{
		this.clientId = clientId;
		this.uuid = uuid;
		this.domainId = domainId;
		this.customerOwnerUser = customerOwnerUser;
		this.name = name;
		this.lastName = lastName;
		this.alias = alias;
		this.document = document;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.mail1 = mail1;
		this.mail2 = mail2;
		this.countryId = countryId;
		this.countryName = countryName;
		this.clientType = clientType;
		this.gender = gender;
		this.contactName = contactName;
		this.contactLastName = contactLastName;
		this.contactPosition = contactPosition;
		this.clientSince = clientSince;
		this.timeZoneObject = timeZone;
		this.currentTimeZoneOffset = hoursOffset;
		this.domainName = domainName;
		this.active = active;
		this.showMessage = showMessage;
		this.message = message;
		this.image = image;
		this.units = units;
		this.isMaster = isMaster;
		this.addressObject = addressObject;
	}

	public void setMainUserAccount(String mainUserAccount)
	{
		this.mainUserAccount = mainUserAccount;
	}
}
