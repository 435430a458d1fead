/*
 * Comparator that orders ProductsBillingInfo by period descending, largest first; a null object
 * compares equal, and a null period throws when unboxed.
 */
package lorvonix;

import java.util.Comparator;

// Para ordenar por period
public class OrderByPeriod implements Comparator<ProductsBillingInfo>{
	@Override
	public int compare(ProductsBillingInfo o1, ProductsBillingInfo o2) {
		if(o2!=null && o1!=null){
			Integer period1=o1.period;
			Integer period2=o2.period;
			if(period1>period2){
				return -1;
			}else if(period1<period2){
				return 1;
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}
}
