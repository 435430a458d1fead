/*
 * Holds a success flag, a message, and serial and batch strings as public mutable fields set by
 * the constructor.
 */
package brivoVex;

public class InvoiceResponse {

	public boolean ok;
	public String message;
	public String serial;
	public String batch;
	
	public InvoiceResponse(boolean ok, String message, String serial, String batch) {
		this.ok = ok;
		this.message = message;
		this.serial = serial;
		this.batch = batch;
	}
}
