/*
 * Describes one invoice line item together with the invoice-level data repeated on it, and is the
 * element type that InvoiceCompanyUSA casts its list entries to. That class reads code,
 * description, quantity, unitPrice, reteTax and taxValue from every element, but takes
 * invoiceNumber, creationDate, limitDate and clientInfo only from the first. The three
 * constructors differ in which optional fields they fill; any field a constructor does not set
 * stays null.
 */
package lorvonix;

public class InvoiceInfo {

	public String code;
	public Integer quantity;
	/**
	 * Rounded to a whole number when InvoiceCompanyUSA puts it into the report data.
	 */
	public Double unitPrice;
	public Double tax;
	public Double percentageTax;
	public Double reteTax;
	public String invoiceNumber;
	/**
	 * Epoch milliseconds; InvoiceCompanyUSA renders this and limitDate as day/month/year in GMT.
	 */
	public Long creationDate;
	public Long limitDate;
	public String description;
	public BillTo clientInfo;
	public Double taxValue;
	public Double disccountPercentage;
	public String reasonDisccount;
	public Double disccountToApply;
	public Integer itemId;
	public String claveProdServicio;
	public String claveUnidad;
	
	/**
	 * Sets every field except the discount fields, claveProdServicio and claveUnidad.
	 */
	public InvoiceInfo(String code, Integer quantity, Double unitPrice, Double tax, 
			Double reteTax, String invoiceNumber, 
			Long creationDate, Long limitDate, String description, 
			BillTo clientInfo, Double percentageTax, Double taxValue, Integer itemId) {
		
		super();
		this.code = code;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.tax = tax;
		this.reteTax = reteTax;
		this.invoiceNumber = invoiceNumber;
		this.creationDate = creationDate;
		this.limitDate = limitDate;
		this.description = description;
		this.clientInfo = clientInfo;
		this.percentageTax = percentageTax;
		this.taxValue = taxValue;
		this.itemId = itemId;
	}
	
	/**
	 * Leaves reteTax null, and InvoiceCompanyUSA unboxes reteTax for every row, so items made here
	 * need reteTax assigned before they go into that report.
	 */
	public InvoiceInfo(String code, Integer quantity, Double unitPrice, Double tax, 
			String invoiceNumber, 
			Long creationDate, Long limitDate, String description, 
			BillTo clientInfo, Double percentageTax, Double taxValue, Integer itemId) {
		
		super();
		this.code = code;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.tax = tax;
		this.invoiceNumber = invoiceNumber;
		this.creationDate = creationDate;
		this.limitDate = limitDate;
		this.description = description;
		this.clientInfo = clientInfo;
		this.percentageTax = percentageTax;
		this.taxValue = taxValue;
		this.itemId = itemId;
	}
	
	/**
	 * The only constructor that sets the discount fields, claveProdServicio and claveUnidad.
	 */
	public InvoiceInfo(String code, Integer quantity, Double unitPrice, Double tax, 
			Double reteTax, String invoiceNumber, 
			Long creationDate, Long limitDate, String description, 
			BillTo clientInfo, Double percentageTax, Double taxValue,Double disccountPercentage,
			String reasonDisccount, Double disccountToApply, Integer itemId, String claveProdServicio, String claveUnidad) {
		
		super();
		this.code = code;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
		this.tax = tax;
		this.reteTax = reteTax;
		this.invoiceNumber = invoiceNumber;
		this.creationDate = creationDate;
		this.limitDate = limitDate;
		this.description = description;
		this.clientInfo = clientInfo;
		this.percentageTax = percentageTax;
		this.taxValue = taxValue;
		this.disccountPercentage = disccountPercentage;
		this.reasonDisccount = reasonDisccount;
		this.disccountToApply = disccountToApply;
		this.itemId = itemId;
		this.claveProdServicio = claveProdServicio;
		this.claveUnidad = claveUnidad;
	}

}
