/*
 * Holds a product's id, name and two flags; the Boolean arguments are unboxed into primitive
 * fields, so passing null throws NullPointerException.
 */
package lorvonix;

public class Products {
	public Integer productId;
	public String product;
	public boolean recurrentPay;
	public boolean fundingEnabled;
	public Products(Integer productId, String product, Boolean recurrentPay, Boolean fundingEnabled){
		this.productId = productId;
		this.product = product;
		this.recurrentPay = recurrentPay;
		this.fundingEnabled = fundingEnabled;
	}

}
