/*
 * Holds the billing recipient for a client: identity, contact data, either one address line or six
 * split address parts, and tax fields. The three constructors fill progressively more fields, each
 * one adding to the previous. department_cenet, city_cenet, coin_cenet, city_name and
 * department_name are set by none of them, so they stay null unless assigned after construction.
 */
package lorvonix;

public class BillTo {
	
	public Integer clientId;
	
	public String name;

	public String lastName;

	public String document;

	public String phone;

	public String address;

	public String city;
	
	public Integer type;
	
	public Integer idBillingTo;
	
	public String email;
	
	public String address_1;
	public String address_2;
	public String address_3;
	public String address_4;
	public String address_5;
	public String address_6;
	
	public Integer department_cenet;
	public Integer city_cenet;
	
	public String coin_cenet;
	
	public String city_name;
	public String department_name;

	/**
	 * Boxed like the other numeric fields, so null means the constructor used did not supply it.
	 */
	public Integer iva;
	
	public String dian_code;
	

	/**
	 * Basic form: address_1 through address_6, dian_code and iva stay null.
	 */
	public BillTo(String name, String lastName, String phone, String document, String address, String city, Integer clientId, Integer type, Integer idBillingTo, String email){
		this.clientId=clientId;
		this.name=name;
		this.lastName=lastName;
		this.phone=phone;
		this.document=document;
		this.address=address;
		this.city = city;
		this.type = type;
		this.idBillingTo = idBillingTo;
		this.email = email;
	}
	
	
	/**
	 * Adds the six split address parts; dian_code and iva still stay null.
	 */
	public BillTo(String name, String lastName, String phone, String document, String address, String city, Integer clientId, Integer type, Integer idBillingTo, String email, String address_1,String address_2,String address_3,String address_4,String address_5,String address_6){
		this.clientId=clientId;
		this.name=name;
		this.lastName=lastName;
		this.phone=phone;
		this.document=document;
		this.address=address;
		this.city = city;
		this.type = type;
		this.idBillingTo = idBillingTo;
		this.address_1 = address_1;
		this.address_2 = address_2;
		this.address_3 = address_3;
		this.address_4 = address_4;
		this.address_5 = address_5;
		this.address_6 = address_6;
		this.email = email;
	}
	/**
	 * Fullest form; the dianCode argument fills the dian_code field.
	 */
	public BillTo(String name, String lastName, String phone, String document, String address, String city, Integer clientId, Integer type, Integer idBillingTo, String email, String address_1,String address_2,String address_3,String address_4,String address_5,String address_6, String dianCode, Integer iva){
		this.clientId=clientId;
		this.name=name;
		this.lastName=lastName;
		this.phone=phone;
		this.document=document;
		this.address=address;
		this.city = city;
		this.type = type;
		this.idBillingTo = idBillingTo;
		this.address_1 = address_1;
		this.address_2 = address_2;
		this.address_3 = address_3;
		this.address_4 = address_4;
		this.address_5 = address_5;
		this.address_6 = address_6;
		this.email = email;
		this.dian_code = dianCode;
		this.iva = iva;
	}
	
}
