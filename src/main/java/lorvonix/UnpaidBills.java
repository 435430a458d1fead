/*
 * Holds one unpaid bill with the client's name, bill serial, date string, amount, phones and city.
 */
package lorvonix;

public class UnpaidBills {

	public String clientName;
	public String clientLastname;
	public String billingSerial;
	public String date; 
	public Double amount;
	public Integer idBilling;
	public String phone1;
	public String phone2;
	public Integer billingId;
	public String message;
	public String city;


	/**
	 * Arguments map by position: nombreT and apellidosT fill clientName and clientLastname,
	 * idBillingT and billingIdT fill two separate fields, and message is left null.
	 */
	public UnpaidBills(String nombreT, String apellidosT, String serialT,
	String dateT, Double amountT,Integer idBillingT,String phone1T,
	String phone2T,Integer billingIdT,String cityT ){
		 	clientName = nombreT;
		 	clientLastname = apellidosT;
			billingSerial = serialT;
			amount = amountT;
			date = dateT;
			idBilling = idBillingT;
			phone1 = phone1T;
			phone2 = phone2T;
			billingId = billingIdT;
			city = cityT;




	}
	

}
