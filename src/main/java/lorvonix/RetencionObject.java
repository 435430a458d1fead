/*
 * Pair of boxed Boolean flags for whether sales tax and service tax apply; either can be null.
 */
package lorvonix;

public class RetencionObject {
	 public Boolean applySalesTax;
	 public Boolean applyServiceTax;
	 
	 public RetencionObject(Boolean applySalesTax,Boolean applyServiceTax)
	 {
		 this.applySalesTax = applySalesTax;
		 this.applyServiceTax = applyServiceTax;
	 }
}
