/*
 * Carries one credit note line as public fields assigned from the constructor: client, note and
 * billing ids, a name and a Double value.
 */
package lorvonix;

public class CreditNoteInfo {

	public Integer clientId;
	public Integer creditNoteId;
	public Integer billingId;
	public String name;
	public Double value;
	
	
	public CreditNoteInfo(Integer clientId, Integer creditNoteId, Integer billingId, String name, Double value){
		
		this.clientId = clientId;
		this.creditNoteId = creditNoteId;
		this.billingId = billingId;
		this.name = name;
		this.value = value;
	}
}
