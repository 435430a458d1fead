/*
 * Pairs an Integer count with a Long billing value, both set only through the constructor.
 */
package lorvonix;

public class DatesForAccounts {
	public Integer numberDates;
	public Long dateBilling;
	public DatesForAccounts(Integer numberDates, Long dateBilling) {
		this.numberDates = numberDates;
		this.dateBilling = dateBilling;
	}
}
