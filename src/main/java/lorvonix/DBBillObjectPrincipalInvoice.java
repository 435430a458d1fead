/*
 * Holds one invoice record in public mutable fields: identifiers, client id, creation and limit
 * dates kept both as millisecond values and as ready-made strings, status flags, amounts and tax
 * figures. Its two constructors copy their arguments field by field with no checks or conversions.
 * The shorter one leaves documentId and cufe null.
 */
package lorvonix;

public class DBBillObjectPrincipalInvoice {
	public Integer invoiceId;
	public String code;
	public Integer client_id;
	public Long dateCreationMillis;
	public String dateCreation;
	public Long dateLimitMillis;
	public String dateLimit;
	public String description;
	public boolean billed;
	public boolean sent;
	public boolean paid;
	/**
	 * The amount fields are Float wrappers, so they may be null, and unboxing a null one in
	 * arithmetic throws NullPointerException.
	 */
	public Float total;
	public String url;
	public String token;
	public Float iva;
	public Float retencion;
	public boolean cancelled;
	public Float totalBeforeTax;
	/**
	 * Set only by the longer constructor and null otherwise.
	 */
	public String documentId;
	public String cufe;

	
	
	/**
	 * Copies 18 arguments in order and leaves documentId and cufe at null, so code reading those
	 * two fields must allow for objects built this way.
	 */
	public DBBillObjectPrincipalInvoice(Integer invoiceId, String code,
			Integer client_id, Long dateCreationMillis, String dateCreation,
			Long dateLimitMillis, String dateLimit, String description,
			boolean billed, boolean sent, boolean paid, Float total,
			String url, String token, Float iva, Float retencion,
			boolean cancelled, Float totalBeforeTax) {		
		this.invoiceId = invoiceId;
		this.code = code;
		this.client_id = client_id;
		this.dateCreationMillis = dateCreationMillis;
		this.dateCreation = dateCreation;
		this.dateLimitMillis = dateLimitMillis;
		this.dateLimit = dateLimit;
		this.description = description;
		this.billed = billed;
		this.sent = sent;
		this.paid = paid;
		this.total = total;
		this.url = url;
		this.token = token;
		this.iva = iva;
		this.retencion = retencion;
		this.cancelled = cancelled;
		this.totalBeforeTax=totalBeforeTax;
	}
	
	/**
	 * Same as the shorter constructor, but also sets documentId and cufe.
	 */
	public DBBillObjectPrincipalInvoice(Integer invoiceId, String code,
			Integer client_id, Long dateCreationMillis, String dateCreation,
			Long dateLimitMillis, String dateLimit, String description,
			boolean billed, boolean sent, boolean paid, Float total,
			String url, String token, Float iva, Float retencion,
			boolean cancelled, Float totalBeforeTax, String documentId, String cufe) {	
		super();
		this.invoiceId = invoiceId;
		this.code = code;
		this.client_id = client_id;
		this.dateCreationMillis = dateCreationMillis;
		this.dateCreation = dateCreation;
		this.dateLimitMillis = dateLimitMillis;
		this.dateLimit = dateLimit;
		this.description = description;
		this.billed = billed;
		this.sent = sent;
		this.paid = paid;
		this.total = total;
		this.url = url;
		this.token = token;
		this.iva = iva;
		this.retencion = retencion;
		this.cancelled = cancelled;
		this.totalBeforeTax = totalBeforeTax;
		this.documentId = documentId;
		this.cufe = cufe;
	}
}
