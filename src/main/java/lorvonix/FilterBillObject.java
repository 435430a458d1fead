/*
 * Carries one bill's data as public fields copied unchanged from the constructor: code, creation
 * and limit timestamps, total, paid and cancelled flags, customer name and document, billing
 * serial, token, and numeric ids for the bill, recipient and country.
 */
package lorvonix;

public class FilterBillObject {
	public String code;
	public Long dateMillisCreation;
	public Long dateMillisLimit;
	public Double total;
	/**
	 * These are boxed Booleans, so each flag can be true, false or null; code that tests them must
	 * handle null before unboxing.
	 */
	public Boolean paid;
	public Boolean cancelled;
	public String name;
	public String lastName;
	public String document;
	public String billingSerial;
	public String token;
	public Integer idBill;
	public Integer billTo;
	public Integer country;
	public FilterBillObject(String code, Long dateMillisCreation, Long dateMillisLimit, Double total, Boolean paid,
			Boolean cancelled, String name, String lastName, String document, String billingSerial, String token,
			Integer idBill, Integer billTo, Integer country) {
		super();
		this.code = code;
		this.dateMillisCreation = dateMillisCreation;
		this.dateMillisLimit = dateMillisLimit;
		this.total = total;
		this.paid = paid;
		this.cancelled = cancelled;
		this.name = name;
		this.lastName = lastName;
		this.document = document;
		this.billingSerial = billingSerial;
		this.token = token;
		this.idBill = idBill;
		this.billTo = billTo;
		this.country = country;
	}
	
	
	
}
