/*
 * Plain holder linking an account and client to a payment method's id, name and an extra field,
 * all set in one constructor.
 */
package lorvonix;

public class PaymentMethodsForAccount {
	public Integer accountId;
	public Integer clientId;
	public String idMethod;
	public String method;
	public String extraField;
	public PaymentMethodsForAccount(Integer accountId, Integer clientId, String idMethod, String method, String extraField)
	{
		this.accountId = accountId;
		this.clientId = clientId;
		this.idMethod = idMethod;
		this.method = method;
		this.extraField = extraField;
	}
}
