/*
 * Holds a billing's service, paid flag, period and date; the two-argument constructor sets only
 * service and date, leaving the other fields null.
 */
package lorvonix;

public class PaidUntilInfo {
	public Integer idBilling;
	public Integer idService;
	public Boolean paid;
	public Integer period;
	public Long date;
	
	public PaidUntilInfo(Integer idBilling, Integer idService, Boolean paid, Integer period, Long date){
		this.idBilling =  idBilling;
		this.idService = idService;
		this.paid = paid;
		this.period = period;
		this.date = date;
	}
	
	public PaidUntilInfo(Integer idService,Long date){
		this.idService=idService;
		this.date=date;
	}

}
