/*
 * Holds one invoice line with its customer, description, quantity, price, tax and invoice number
 * as public fields. The two constructors fill different date forms. The first sets text dates
 * (dueDate, dateCreationInvoice). The second sets epoch-millisecond dates plus monthsPaid. Each
 * leaves the other constructor's date fields null.
 */
package lorvonix;

import basic_objects.ClientInfo;

public class InvoiceDetailsUSA {

	public ClientInfo clientInfo;
	public String description;
	public String dueDate;
	public Integer quantity;
	public Float price;
	public Double tax;
	public Integer invoiceNumber;
	public String dateCreationInvoice;
	public Long dueDateMillis;
	public Long dateCreationInvoiceMillis;
	public Integer monthsPaid;
	
	public InvoiceDetailsUSA(ClientInfo clientInfo, String description,
			String dueDate, Integer quantity, Float price, Double tax,
			Integer invoiceNumber, String dateCreationInvoice) {
		super();
		this.clientInfo = clientInfo;
		this.description = description;
		this.dueDate = dueDate;
		this.quantity = quantity;
		this.price = price;
		this.tax = tax;
		this.invoiceNumber = invoiceNumber;
		this.dateCreationInvoice = dateCreationInvoice;
	}

	
	/**
	 * Only this constructor sets monthsPaid; objects built with the text-date constructor keep it
	 * null.
	 */
	public InvoiceDetailsUSA(ClientInfo clientInfo, String description,
			Long dueDateMillis, Integer quantity, Float price, Double tax,
			Integer invoiceNumber, Long dateCreationInvoiceMillis, Integer monthsPaid) {
		super();
		this.clientInfo = clientInfo;
		this.description = description;
		this.dueDateMillis = dueDateMillis;
		this.quantity = quantity;
		this.price = price;
		this.tax = tax;
		this.invoiceNumber = invoiceNumber;
		this.dateCreationInvoiceMillis = dateCreationInvoiceMillis;
		this.monthsPaid = monthsPaid;
	}
	
	
}
