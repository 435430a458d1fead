/*
 * Spells a long out in Spanish words. toString splits the decimal digits into groups of six and
 * spells each nonzero group with upToMillion, which uses upToThousand for each three-digit half.
 * It then adds the scale word that the group's position calls for.
 */
package brivoVex;

/**
 * A whole number written in Spanish words (208 gives "doscientos ocho"), as the invoices print their
 * totals in letters. Large values use the long scale: millón, billón (10^12), trillón (10^18).
 */
public class SpanishNumber {

	private static final String[] UNITS = {"cero", "uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve",
			"diez", "once", "doce", "trece", "catorce", "quince", "dieciséis", "diecisiete", "dieciocho", "diecinueve",
			"veinte", "veintiuno", "veintidós", "veintitrés", "veinticuatro", "veinticinco", "veintiséis", "veintisiete", "veintiocho", "veintinueve"};
	private static final String[] TENS = {"", "", "", "treinta", "cuarenta", "cincuenta", "sesenta", "setenta", "ochenta", "noventa"};
	private static final String[] HUNDREDS = {"", "ciento", "doscientos", "trescientos", "cuatrocientos", "quinientos",
			"seiscientos", "setecientos", "ochocientos", "novecientos"};
	/**
	 * Indexed by six-digit group, least significant first; row 0 is empty because the lowest group
	 * takes no word, and four rows suffice because a long has at most 19 digits.
	 */
	private static final String[][] SCALES = {{"", ""}, {"millón", "millones"}, {"billón", "billones"}, {"trillón", "trillones"}};

	private final long number;

	public SpanishNumber(long number) {
		this.number = number;
	}

	@Override
	public String toString() {
		// Working on the decimal string lets Long.MIN_VALUE be spelled too, though it has no
		// positive long counterpart.
		String digits = Long.toString(number);
		boolean negative = digits.startsWith("-");
		if (negative)
			digits = digits.substring(1);
		if (number == 0)
			return UNITS[0];
		StringBuilder words = new StringBuilder(negative ? "menos" : "");
		// Groups of six digits, the most significant first.
		int groups = (digits.length() + 5) / 6;
		for (int g = groups - 1; g >= 0; g--) {
			int end = digits.length() - 6 * g;
			// For 1000001 the digits "1000001" form two groups: g=1 reads "1" and gives "un
			// millón", g=0 reads "000001" and gives "uno", so the result is "un millón uno".
			long part = Long.parseLong(digits.substring(Math.max(0, end - 6), end));
			if (part == 0)
				continue;
			String text = (g == 0) ? upToMillion(part, false) : part == 1 ? "un " + SCALES[g][0] : upToMillion(part, true) + " " + SCALES[g][1];
			words.append(words.length() > 0 ? " " : "").append(text);
		}
		return words.toString();
	}

	/** 1 to 999999; shortened says whether a scale word follows, which turns a final "uno" into "un". */
	private static String upToMillion(long n, boolean shortened) {
		long thousands = n / 1000, rest = n % 1000;
		String text = thousands == 0 ? "" : thousands == 1 ? "mil" : upToThousand(thousands, true) + " mil";
		if (rest > 0)
			text += (text.isEmpty() ? "" : " ") + upToThousand(rest, shortened);
		return text;
	}

	private static String upToThousand(long n, boolean shortened) {
		if (n == 100)
			return "cien";
		String text = HUNDREDS[(int) (n / 100)];
		int rest = (int) (n % 100);
		if (rest > 0) {
			// UNITS covers 0 to 29 directly; from 30 on, the tens word joins the unit with " y ",
			// as in 45 → "cuarenta y cinco".
			String small = rest < 30 ? UNITS[rest] : TENS[rest / 10] + (rest % 10 > 0 ? " y " + UNITS[rest % 10] : "");
			if (shortened && small.endsWith("uno"))
				small = small.equals("veintiuno") ? "veintiún" : small.substring(0, small.length() - 1);
			text += (text.isEmpty() ? "" : " ") + small;
		}
		return text;
	}
}
