/*
 * Holds up to two emergency contacts, each as a name, phone and mail, stored as passed and
 * possibly null.
 */
package basic_objects;

public class EmergencyContacts {
	public String name1;
	public String phone1;
	public String mail1;
	public String name2;
	public String phone2;
	public String mail2;

	public EmergencyContacts(String name1, String phone1, String mail1, String name2, String phone2, String mail2)
	{
		this.name1 = name1;
		this.phone1 = phone1;
		this.mail1 = mail1;
		this.name2 = name2;
		this.phone2 = phone2;
		this.mail2 = mail2;
	}
}
