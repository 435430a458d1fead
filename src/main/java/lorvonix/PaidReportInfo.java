/*
 * Plain holder for one paid billing row: billing id, client first and last name, billing serial,
 * amount and a Long date, all set by the constructor.
 */
package lorvonix;

public class PaidReportInfo {
	public Integer billingId;
	public String clientName;
	public String clientLastname;
	public String billingSerial;
	public Double amount;
	public Long date;
	public PaidReportInfo(Integer billingId,	String clientName,	String clientLastname,	String billingSerial,	Double amount, Long date)
	{
		this.billingId = billingId;
		this.clientName = clientName;
		this.clientLastname = clientLastname;
		this.billingSerial = billingSerial;
		this.amount = amount;
		this.date = date;
	}
}
