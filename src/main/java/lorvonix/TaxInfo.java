/*
 * Holds one tax entry (an id, a tax value, a name and a symbol code), set once by the constructor.
 */
package lorvonix;

public class TaxInfo {

	public Integer taxId;
	public Double tax;
	public String name;
	public Integer symbol;

	public TaxInfo(Integer taxIdT, Double taxT, String nameT, Integer symbolT){
		taxId = taxIdT;
		tax = taxT;
		name = nameT;
		symbol = symbolT;
	}
	

}
