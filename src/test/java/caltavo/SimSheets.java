package caltavo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.concurrent.Callable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** Input spreadsheets of the SIM-card and billing programs, unique values, and what a program prints. */
public class SimSheets {

	/** A unique run of 16 digits (ICCIDs, MSISDNs, IMEIs). */
	public static String digits() {
		// The remainder keeps at most 16 digits, and %016d pads shorter values with leading zeros.
		// Two calls give different digits only when nanoTime has moved between them.
		return String.format("%016d", System.nanoTime() % 10000000000000000L);
	}

	/** Writes an .xls whose first sheet holds the rows: a String is a text cell, a Number a numeric cell, a Date a date cell, null no cell. */
	public static String sheet(File folder, String name, Object[]... rows) throws Exception {
		HSSFWorkbook workBook = new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		for (int r = 0; r < rows.length; r++) {
			HSSFRow row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++) {
				Object value = rows[r][c];
				if (value instanceof Number)
					row.createCell(c).setCellValue(((Number) value).doubleValue());
				else if (value instanceof Date)
					row.createCell(c).setCellValue((Date) value);
				else if (value != null)
					row.createCell(c).setCellValue((String) value);
			}
		}
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			workBook.write(out);
		}
		return file.getPath();
	}

	/** What the call prints on System.out; its result goes to result[0] when result is given. */
	public static <T> String printed(Callable<T> call, Object[] result) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush sends each println to the buffer at once. The finally block restores
		// System.out even when the call throws.
		System.setOut(new PrintStream(printed, true));
		try {
			T value = call.call();
			if (result != null)
				result[0] = value;
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
}
