/*
 * Holds one discount's amount, reason, base and amount to apply as public fields, set by the
 * constructor without validation, so any of them may be null.
 */
package lorvonix;

public class DiscountObject {
	public Double discount;
	public String reasonDiscount;
	public Double base;
	public Double discountToApply;
	public DiscountObject(Double discount, String reasonDiscount, Double base, Double discountToApply) {
		super();
		this.discount = discount;
		this.reasonDiscount = reasonDiscount;
		this.base = base;
		this.discountToApply = discountToApply;
	}
	
	

}
