/*
 * Builds an in-memory Excel (.xls) workbook that lists a client's devices, one row per device
 * under a 13-column header, with alternating row fills. createExcel fetches the rows through the
 * controller's database layer and creates the workbook in the public field wb. It then calls
 * setStyleForCells, which must run after wb exists because every font and style is created from
 * it. The finished workbook stays in wb for the caller to write out, and a second createExcel call
 * replaces it. getServiceStatus turns status codes into labels for the last column, and pasteLogo
 * can place a PNG logo on a sheet of the same workbook.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import javax.servlet.ServletContext;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.util.IOUtils;

import caltavo.ClientsAndDevicesController;

public class DevicesForClientReport {
	/**
	 * Public so the caller can write or stream the finished workbook after createExcel returns; it
	 * is null until then, and pasteLogo depends on it.
	 */
	public HSSFWorkbook wb;
	/**
	 * Cursors to the row and cell currently being written; both are reassigned for every cell, so
	 * they only mean something while createExcel runs.
	 */
	HSSFRow rowHojaListado;
	HSSFCell cellHojaListado;
	HSSFFont fontTitleName;
	HSSFFont fontExceedSpeed;
	/**
	 * The fonts and styles below are created once by setStyleForCells and shared by every cell
	 * that uses them, so the workbook's style count stays fixed however many devices are listed.
	 */
	HSSFCellStyle styleTitleName;
	HSSFCellStyle styleRowWithColor;
	HSSFCellStyle styleRowWithColorForSpeed;
	HSSFCellStyle styleColumnNames;
	HSSFCellStyle styleRowWithoutColor;
	HSSFCellStyle styleRowWithoutColorForSpeed;
	HSSFCellStyle styleExceedSpeed;
	HSSFFont fontColumnNames;
	HSSFFont fontRowWithColors;
	/**
	 * Set from the createExcel argument; its database controller supplies the report rows.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count = 0;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void createExcel(ServletContext context, ClientsAndDevicesController controller, Integer clientId) {
		clientsAndDevicesController = controller;
		ArrayList<DeviceInfoForReport> reportInfo = clientsAndDevicesController.dataBaseController.getInfoOfClienDevicesForReport(clientId);
		// Index of the next row to write; grows by one for every device written
		int numeroFilas = 0;
		// A new workbook on every call replaces any earlier report; styles must be built after
		// this line because they are created from wb.
		wb = new HSSFWorkbook();
		setStyleForCells();

		HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Equipos Cliente");

		// Columns 0 through 20 (21 columns) get the same width; POI measures width in 1/256ths of
		// a character, so 4300 is about 16.8 characters.
		for (short column = 0; column <= 20; column++) {
			hojaReporteComputadora.setColumnWidth(column, 4300);
		}

		// Creates the sheet's drawing container, where shapes such as pictures are anchored.
		hojaReporteComputadora.createDrawingPatriarch();
		// The anchor spans from the top-left of column 0, row 0 to an offset of 69 by 63 inside
		// column 1, row 0.
		HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short) 0, 0, (short) 1, 0);

		anchor.setAnchorType(2);

		// With no devices, the sheet holds only a notice in row 0, column 1, and no header row;
		// the list itself must be non-null because size() is called on it.
		if (reportInfo.size() == 0) {
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("El cliente no tiene equipos en su cuenta"));
		} else {
			// Header row 0 labels columns 0 to 12 in the same order the data cells are written
			// below, so a new column needs both a header cell and a data cell at the same index.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString("Id Device"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("Nick"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellValue(new HSSFRichTextString("Brand"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(3);
			cellHojaListado.setCellValue(new HSSFRichTextString("Model"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(4);
			cellHojaListado.setCellValue(new HSSFRichTextString("Year"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(5);
			cellHojaListado.setCellValue(new HSSFRichTextString("Color"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(6);
			cellHojaListado.setCellValue(new HSSFRichTextString("License"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(7);
			cellHojaListado.setCellValue(new HSSFRichTextString("Serial Number"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(8);
			cellHojaListado.setCellValue(new HSSFRichTextString("Installer"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(9);
			cellHojaListado.setCellValue(new HSSFRichTextString("Note"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(10);
			cellHojaListado.setCellValue(new HSSFRichTextString("Date"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(11);
			cellHojaListado.setCellValue(new HSSFRichTextString("Service Id"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(12);
			cellHojaListado.setCellValue(new HSSFRichTextString("Estado Servicio"));
			cellHojaListado.setCellStyle(styleColumnNames);

			// Data starts on row 1, just under the header.
			numeroFilas += 1;
			String formulaCellSum = "";
			for (int i = 0; i < reportInfo.size(); i++) {
				DeviceInfoForReport info = reportInfo.get(i);
				// Null entries are skipped without using up a row, because numeroFilas only
				// advances inside this block.
				if (info != null) {
					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
					cellHojaListado = rowHojaListado.createCell(0);
					// Stripes follow the list index i, not the sheet row: i = 0 is white, i = 1 is
					// colored, i = 2 is white again. If a null entry is skipped, two neighbouring
					// rows can share the same fill.
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.deviceId);
					cellHojaListado = rowHojaListado.createCell(1);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.nick);
					cellHojaListado = rowHojaListado.createCell(2);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.brand);
					cellHojaListado = rowHojaListado.createCell(3);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.model);
					cellHojaListado = rowHojaListado.createCell(4);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.year);
					cellHojaListado = rowHojaListado.createCell(5);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.color);
					cellHojaListado = rowHojaListado.createCell(6);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.license);
					cellHojaListado = rowHojaListado.createCell(7);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.serialNumber);
					cellHojaListado = rowHojaListado.createCell(8);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// A null installer is written as an empty string, so the cell still exists and
					// keeps its border and fill.
					if (info.installer == null) {
						cellHojaListado.setCellValue("");
					} else {
						cellHojaListado.setCellValue(info.installer);
					}
					cellHojaListado = rowHojaListado.createCell(9);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// A missing note gets the same empty-string handling.
					if (info.note == null) {
						cellHojaListado.setCellValue("");
					} else {
						cellHojaListado.setCellValue(info.note);
					}
					
					
					cellHojaListado = rowHojaListado.createCell(10);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// dateMillis is a String of epoch milliseconds; it is parsed and shown as
					// day/month/year with no zero padding.
					if (info.dateMillis == null) {
						cellHojaListado.setCellValue("");
					} else {
						Calendar calendar = Calendar.getInstance();
						// A fixed zone means the shown day does not depend on the server's default
						// zone; a timestamp shortly after midnight UTC can land on the previous
						// calendar day here.
						TimeZone timeZone2 = TimeZone.getTimeZone("America/Mexico_City");
						calendar.setTimeZone(timeZone2);
						calendar.setTimeInMillis(Long.parseLong(info.dateMillis));
						Integer dayPaid = calendar.get(5);
						// Calendar months are zero-based, hence the +1: day 7 of month index 0 is
						// written as "7/1/" followed by the year.
						Integer monthPaid = calendar.get(2) + 1;
						Integer yearPaid = calendar.get(1);
						cellHojaListado.setCellValue(dayPaid + "/" + monthPaid + "/" + yearPaid);
					}
					cellHojaListado = rowHojaListado.createCell(11);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// When present, the service id is written as a number rather than text.
					if (info.serviceId == null) {
						cellHojaListado.setCellValue("");
					} else {
						cellHojaListado.setCellValue(info.serviceId.intValue());
					}
					cellHojaListado = rowHojaListado.createCell(12);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// The status column is keyed on serviceId, not serviceStatus. A device without
					// a service gets two blank cells. A device with a service gets its status
					// label, or an empty string if the status is null or unknown.
					if (info.serviceId == null) {
						cellHojaListado.setCellValue("");
					} else {
						cellHojaListado.setCellValue(getServiceStatus(info.serviceStatus));
					}

					
					// The counter advances only for rows actually written, which keeps the rows
					// contiguous.
					numeroFilas++;
				}
			}
		}
	}

	/**
	 * Maps status codes 1 to 9 to fixed Spanish labels; for example, 4 gives "Suspendido Por No
	 * Pago". Any other code leaves the empty default. A null status fails when the switch unboxes
	 * it, and the catch turns that into "" as well.
	 */
	public String getServiceStatus(Integer status) {
		try {
			String statusName = "";
			switch (status) {
			case 1:
				statusName = "Pre activado";
				break;
			case 2:
				statusName = "Activado Pago";
				break;
			case 3:
				statusName = "Suspendido Por Cliente";
				break;
			case 4:
				statusName = "Suspendido Por No Pago";
				break;
			case 5:
				statusName = "Suspendido Por Otra Razon";
				break;
			case 6:
				statusName = "Cancelado Por Cliente";
				break;
			case 7:
				statusName = "Cancelado Por No Pago";
				break;
			case 8:
				statusName = "Cancelado Por Otra Razón";
				break;
			case 9:
				statusName = "Free Demo";
				break;
			}
			return statusName;
		} catch (Exception e) {
			return "";
		}
	}


	/**
	 * Builds every font and style on the current wb, so it must run after wb is assigned; a font
	 * only takes effect through the style it is set on. Calling this again creates a fresh set
	 * rather than reusing the old ones.
	 */
	public void setStyleForCells() {
		fontTitleName = wb.createFont();
		fontTitleName.setFontHeightInPoints((short) 12);
		fontTitleName.setFontName("Arial");
		fontTitleName.setBoldweight((short) 6);
		fontTitleName.setColor((short) 8);

		styleTitleName = wb.createCellStyle();
		styleTitleName.setFont(fontTitleName);

		fontExceedSpeed = wb.createFont();
		fontExceedSpeed.setFontHeightInPoints((short) 12);
		fontExceedSpeed.setFontName("Arial");
		fontExceedSpeed.setBoldweight((short) 6);
		fontExceedSpeed.setColor((short) 10);

		styleExceedSpeed = wb.createCellStyle();
		styleExceedSpeed.setFont(fontExceedSpeed);

		fontColumnNames = wb.createFont();
		fontColumnNames.setColor((short) 9);
		fontColumnNames.setFontHeightInPoints((short) 10);
		fontColumnNames.setFontName("Arial");
		fontColumnNames.setBoldweight((short) 10);

		styleColumnNames = wb.createCellStyle();
		wb.getCustomPalette();

		styleColumnNames.setFillForegroundColor((short) 12);
		styleColumnNames.setFillPattern((short) 1);
		styleColumnNames.setFillBackgroundColor((short) 12);
		styleColumnNames.setAlignment((short) 2);

		styleColumnNames.setBorderBottom((short) 1);
		styleColumnNames.setBottomBorderColor((short) 8);

		styleColumnNames.setBorderLeft((short) 1);
		styleColumnNames.setLeftBorderColor((short) 8);

		styleColumnNames.setBorderRight((short) 1);
		styleColumnNames.setRightBorderColor((short) 8);

		styleColumnNames.setBorderTop((short) 1);
		styleColumnNames.setTopBorderColor((short) 8);
		styleColumnNames.setWrapText(true);
		styleColumnNames.setFont(fontColumnNames);

		fontRowWithColors = wb.createFont();
		fontRowWithColors.setColor((short) 8);
		fontRowWithColors.setFontHeightInPoints((short) 10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors.setBoldweight((short) 10);

		styleRowWithColor = wb.createCellStyle();
		HSSFPalette paleteForRow = wb.getCustomPalette();
		// findSimilarColor picks the existing palette entry closest to RGB 185, 211, 238, a light
		// blue, because .xls cells can only use palette colors. The same index is used for both
		// the foreground and background fill.
		styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColor.setFillPattern((short) 1);
		styleRowWithColor.setAlignment((short) 2);
		styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());

		styleRowWithColor.setBorderBottom((short) 1);
		styleRowWithColor.setBottomBorderColor((short) 8);

		styleRowWithColor.setBorderLeft((short) 1);
		styleRowWithColor.setLeftBorderColor((short) 8);

		styleRowWithColor.setBorderRight((short) 1);
		styleRowWithColor.setRightBorderColor((short) 8);

		styleRowWithColor.setBorderTop((short) 1);
		styleRowWithColor.setTopBorderColor((short) 8);

		styleRowWithColor.setFont(fontRowWithColors);

		// The plain stripe has a white fill with the same borders, alignment and font as the
		// colored one, so only the fill differs between alternating rows.
		styleRowWithoutColor = wb.createCellStyle();
		styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColor.setFillPattern((short) 1);
		styleRowWithoutColor.setAlignment((short) 2);
		styleRowWithoutColor.setFillBackgroundColor((short) 8);

		styleRowWithoutColor.setBorderBottom((short) 1);
		styleRowWithoutColor.setBottomBorderColor((short) 8);

		styleRowWithoutColor.setBorderLeft((short) 1);
		styleRowWithoutColor.setLeftBorderColor((short) 8);

		styleRowWithoutColor.setBorderRight((short) 1);
		styleRowWithoutColor.setRightBorderColor((short) 8);

		styleRowWithoutColor.setBorderTop((short) 1);
		styleRowWithoutColor.setTopBorderColor((short) 8);
		styleRowWithoutColor.setFont(fontRowWithColors);

		// The speed variants repeat the two row styles but use fontExceedSpeed instead of the row
		// font.
		styleRowWithColorForSpeed = wb.createCellStyle();
		styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColorForSpeed.setFillPattern((short) 1);
		styleRowWithColorForSpeed.setAlignment((short) 2);
		styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());

		styleRowWithColorForSpeed.setBorderBottom((short) 1);
		styleRowWithColorForSpeed.setBottomBorderColor((short) 8);

		styleRowWithColorForSpeed.setBorderLeft((short) 1);
		styleRowWithColorForSpeed.setLeftBorderColor((short) 8);

		styleRowWithColorForSpeed.setBorderRight((short) 1);
		styleRowWithColorForSpeed.setRightBorderColor((short) 8);

		styleRowWithColorForSpeed.setBorderTop((short) 1);
		styleRowWithColorForSpeed.setTopBorderColor((short) 8);

		styleRowWithColorForSpeed.setFont(fontExceedSpeed);

		styleRowWithoutColorForSpeed = wb.createCellStyle();
		styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColorForSpeed.setFillPattern((short) 1);
		styleRowWithoutColorForSpeed.setAlignment((short) 2);
		styleRowWithoutColorForSpeed.setFillBackgroundColor((short) 8);

		styleRowWithoutColorForSpeed.setBorderBottom((short) 1);
		styleRowWithoutColorForSpeed.setBottomBorderColor((short) 8);

		styleRowWithoutColorForSpeed.setBorderLeft((short) 1);
		styleRowWithoutColorForSpeed.setLeftBorderColor((short) 8);

		styleRowWithoutColorForSpeed.setBorderRight((short) 1);
		styleRowWithoutColorForSpeed.setRightBorderColor((short) 8);

		styleRowWithoutColorForSpeed.setBorderTop((short) 1);
		styleRowWithoutColorForSpeed.setTopBorderColor((short) 8);
		styleRowWithoutColorForSpeed.setFont(fontExceedSpeed);
	}
	
	/**
	 * Adds logo.png to the workbook and places it with its top-left corner at column 4, row 0 of
	 * the given sheet, then resizes it to the image's own size. The path is relative, so it
	 * resolves against the process's working directory. Any failure, such as a missing file, is
	 * swallowed and leaves the sheet without a logo. It needs wb to exist, so call it after
	 * createExcel.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking) {
		try {
			InputStream is = new FileInputStream("logo.png");
            byte[] bytes = IOUtils.toByteArray(is);
            // The picture is stored once in the workbook and is referred to by this index when
            // placed.
            int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
            is.close();

            CreationHelper helper = wb.getCreationHelper();

            // Create the drawing patriarch.  This is the top level container for all shapes.
            Drawing drawing = hojaReporteTracking.createDrawingPatriarch();


            //add a picture shape
            ClientAnchor anchor = helper.createClientAnchor();
            //set top-left corner of the picture,
            //subsequent call of Picture#resize() will operate relative to it
            anchor.setCol1(4);
            anchor.setRow1(0);
            Picture pict = drawing.createPicture(anchor, pictureIdx);

            //auto-size picture relative to its top-left corner
            pict.resize();
		} catch (Exception e) {
			
		}

		
	}

}
