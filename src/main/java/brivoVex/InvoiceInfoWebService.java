/*
 * Holds four public mutable strings, uuid, serie, folio and year, assigned by the constructor in
 * that order.
 */
package brivoVex;

public class InvoiceInfoWebService {
	public String uuid;
	public String serie;
	public String folio;
	public String year;

	public InvoiceInfoWebService(String uuid, String serie, String folio, String year) {
		this.uuid = uuid;
		this.serie = serie;
		this.folio = folio;
		this.year = year;
	}
}
