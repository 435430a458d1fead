/*
 * Bundles an XML string with boxed subtotal, tax and total amounts; being Double objects, any of
 * them may be null.
 */
package brivoVex;

public class MexInvoiceObject {

	public String xml;
	public Double subTotal;
	public Double tax;
	public Double total;
	
	public MexInvoiceObject(String xml, Double subTotal, Double tax, Double total) {
		this.xml = xml;
		this.subTotal = subTotal;
		this.tax = tax;
		this.total =total;
	}
}
