/*
 * Comparator that sorts DiscountObject values by discount in descending order, largest first; if
 * either object is null the pair compares equal.
 */
package lorvonix;

import java.util.Comparator;

// Para ordenar por discount
public class OrderByDiscount implements Comparator<DiscountObject>{
	@Override
	public int compare(DiscountObject o1, DiscountObject o2) {
		if(o2!=null && o1!=null){
			Double discount1=o1.discount;
			Double discount2=o2.discount;
			if(discount1>discount2){
				return -1;
			}else if(discount1<discount2){
				return 1;
			}else{
				return 0;
			}
		}else{
			return 0;
		}
	}
}
