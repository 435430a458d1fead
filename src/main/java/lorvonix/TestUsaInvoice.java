/*
 * When run directly, prints a SpanishNumber built from 107583 to standard output through its
 * string form.
 */
package lorvonix;

import brivoVex.SpanishNumber;

public class TestUsaInvoice {

	public static void main(String[] args) {

		SpanishNumber p = new SpanishNumber(107583L);
		SpanishNumber dec = new SpanishNumber(3L);
		System.out.println(p);

		
	}
	}
