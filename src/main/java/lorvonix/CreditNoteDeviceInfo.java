/*
 * Carries one device entry of a credit note as public fields: client, note and device ids, a name,
 * a hidden flag and a Long date, all set by the constructor.
 */
package lorvonix;

public class CreditNoteDeviceInfo {

	public Integer clientId;
	public Integer creditNoteId;
	public Integer idDevice;
	public String name;
	public Boolean hidden;
	public Long date;
	
	public CreditNoteDeviceInfo(Integer clientId, Integer creditNoteId, Integer idDevice, String name, Boolean hidden, Long date){
		this.clientId = clientId;
		this.creditNoteId = creditNoteId;
		this.idDevice = idDevice;
		this.name = name;
		this.hidden = hidden;
		this.date = date;
	}
}
