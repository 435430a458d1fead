/*
 * Declares add, multiply, divide and pow returning ILangNumber, plus a long accessor.
 */
package brivoVex;

public interface ILangNumber {
	 ILangNumber add(ILangNumber value);

	  ILangNumber multiply(ILangNumber value);

	  ILangNumber divide(ILangNumber value);

	  ILangNumber pow(ILangNumber value);

	  long getNumber();
}
