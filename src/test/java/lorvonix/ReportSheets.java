package lorvonix;

import java.util.Calendar;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/** Reading a report's first sheet back, and local (JVM zone) times as the reports print them. */
class ReportSheets {

	/** The rows of the first sheet as text, cell by cell (numbers as POI formats them: 150.5, -9101301). */
	static String[][] rows(Workbook wb) {
		// Only the first sheet is read; a report's other sheets are never looked at.
		Sheet sheet = wb.getSheetAt(0);
		String[][] rows = new String[sheet.getLastRowNum() + 1][];
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.getRow(r);
			// A missing row gives an empty array, and so does a row with no cells, whose
			// getLastCellNum is -1.
			rows[r] = new String[row == null ? 0 : Math.max(row.getLastCellNum(), 0)];
			for (int c = 0; c < rows[r].length; c++)
				rows[r][c] = new DataFormatter().formatCellValue(row.getCell(c));
		}
		return rows;
	}

	/** The first row whose cell in the given column is the given text, or null. */
	static String[] row(Workbook wb, int column, String text) {
		for (String[] row : rows(wb))
			if (row.length > column && row[column].equals(text))
				return row;
		return null;
	}

	/** Epoch ms of a local time; month 1 to 12. */
	static long at(int year, int month, int day, int hour, int minute) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the seconds and milliseconds getInstance takes from now, so the same
		// arguments always give the same ms.
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		return calendar.getTimeInMillis();
	}
}
