/*
 * Builds an in-memory .xls workbook that lists cancelled services for one month and year.
 * createExcel parses the month and year, fetches the entries through the passed controller's
 * billingController, and hands them to reporteCancelados. reporteCancelados puts a new workbook in
 * wb, builds the shared fonts and styles with setStyleForCells, then writes a title row, a header
 * row and one striped row per entry. Nothing here writes the workbook out, so callers read the
 * result from the public field wb after createExcel returns. Each call replaces wb, and pasteLogo
 * can add an image to a sheet of the current wb.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;

import caltavo.ClientsAndDevicesController;

public class CancelledServices {

	/**
	 * Workbook from the latest reporteCancelados call; setStyleForCells and pasteLogo both
	 * dereference it, so they only work after it has been assigned.
	 */
	public HSSFWorkbook wb;
	/**
	 * Row and cell cursors kept as fields and reused for every write, so after a report they still
	 * point at the last row and cell created.
	 */
	HSSFRow rowHojaListado;
	HSSFCell cellHojaListado;
	HSSFFont fontTitleName;
	HSSFFont fontExceedSpeed;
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
	 * Set by createExcel before the query runs, so it holds the controller of the most recent
	 * call.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count = 0;

	/**
	 * Month and year go through Integer.parseInt, so "03" and "2015" become 3 and 2015, while
	 * non-numeric or null text throws before any query or workbook is created.
	 */
	public void createExcel(String month, String year, ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController) {

		ArrayList reportInfo = new ArrayList();
		this.clientsAndDevicesController = clientsAndDevicesController;
		reportInfo = clientsAndDevicesController.billingController.getCancelledServices(Integer.parseInt(month), Integer.parseInt(year));
		reporteCancelados(reportInfo);

	}

	/**
	 * Row layout, traced from numeroFilas: the title goes in row 0 and row 1 stays blank; an empty
	 * list puts "No hay datos" in row 2, otherwise the headers go in row 3 and entries start at
	 * row 4. Every element must be an ActiveServicesObject, or the cast in the loop throws
	 * ClassCastException.
	 */
	public void reporteCancelados(ArrayList reportInfo) {
		String filePath = "";
		String reportName = "";
		int numeroFilas = 0;
		// A new workbook is needed first because fonts and cell styles belong to the workbook that
		// created them, and setStyleForCells builds them from wb.
		wb = new HSSFWorkbook();
		setStyleForCells();
		String sheetName = "Servicios Cancelados";
		HSSFSheet hojaReporteTracking = wb.createSheet(sheetName);

		// Sets columns 0 through 20 to 6300, in POI's units of 1/256 of a character width, so
		// about 24.6 characters each; the report itself fills columns 0 to 13.
		for (short i = 0; i <= 20; i++) {
			hojaReporteTracking.setColumnWidth(i, 6300);
		}

		// Title cell in row 0 holds empty text but still takes styleTitleName.
		rowHojaListado = hojaReporteTracking.createRow(numeroFilas);
		cellHojaListado = rowHojaListado.createCell(0);
		cellHojaListado.setCellStyle(styleTitleName);
		cellHojaListado.setCellValue(new HSSFRichTextString(""));
		// CellRangeAddress takes first row, last row, first column and last column, so this merges
		// A1 through D1.
		hojaReporteTracking.addMergedRegion(new CellRangeAddress(0, 0, 0, 3));
		// Two increments step past row 1 and leave it blank as a spacer.
		numeroFilas++;
		numeroFilas++;

		//if no cancelled services found
		if (reportInfo.size() == 0) {
			// With no entries, only this unstyled message is written, in row 2, and no header row
			// appears.
			rowHojaListado = hojaReporteTracking.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString("No hay datos"));
		}
		else{
			// The extra step places the header at row 3, so a non-empty report has rows 1 and 2
			// blank.
			numeroFilas++;
			//list Headers 
			rowHojaListado = hojaReporteTracking.createRow(numeroFilas);
			// Header cells 0 to 13 must stay in the same order as the data cells written in the
			// loop. Adding a column means adding a header and a data cell at the same index.
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Customer Id"));

			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Alias"));

			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Nombre Cliente"));

			cellHojaListado = rowHojaListado.createCell(3);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Apellido Cliente"));

			
			cellHojaListado = rowHojaListado.createCell(4);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Service Id"));
			
			cellHojaListado = rowHojaListado.createCell(5);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Service Name"));

			cellHojaListado = rowHojaListado.createCell(6);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Cancellation Date"));

			cellHojaListado = rowHojaListado.createCell(7);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Service Status"));
			
			cellHojaListado = rowHojaListado.createCell(8);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Cancelled  By"));

			cellHojaListado = rowHojaListado.createCell(9);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Device Id"));
			
			cellHojaListado = rowHojaListado.createCell(10);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Device Name"));

			cellHojaListado = rowHojaListado.createCell(11);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("ICCID"));
			
			cellHojaListado = rowHojaListado.createCell(12);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("MSISDN"));

			cellHojaListado = rowHojaListado.createCell(13);
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado.setCellValue(new HSSFRichTextString("Provider"));

			// Moves past the header so the first entry lands in row 4.
			numeroFilas++;

			// Each list entry produces exactly one sheet row, in list order.
			for (int i = 0; i < reportInfo.size(); i++) {
				ActiveServicesObject infoObject = (ActiveServicesObject) reportInfo.get(i);
				if(reportInfo.size() != 0){
					rowHojaListado = hojaReporteTracking.createRow(numeroFilas);
					cellHojaListado = rowHojaListado.createCell(0);

					// Striping follows the list index rather than the sheet row: i = 0 (row 4) is
					// white, and i = 1 (row 5) gets the tinted fill, and so on.
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// Client id is written as text through toString, so a null clientId throws
					// NullPointerException and stops the report midway.
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.clientId.toString()));

					cellHojaListado = rowHojaListado.createCell(1);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// Alias goes through setCellValue(String) directly, unlike most columns, which
					// wrap their text in HSSFRichTextString.
					cellHojaListado.setCellValue(infoObject.alias);

					cellHojaListado = rowHojaListado.createCell(2);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(infoObject.clientName);

					cellHojaListado = rowHojaListado.createCell(3);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(infoObject.clientLastname);
					
					cellHojaListado = rowHojaListado.createCell(4);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// Service id is stored as a numeric cell via intValue, so Excel can sort it as
					// a number, and a null serviceId throws NullPointerException.
					cellHojaListado.setCellValue(infoObject.serviceId.intValue());
					
					cellHojaListado = rowHojaListado.createCell(5);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.serviceName));

					cellHojaListado = rowHojaListado.createCell(6);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// The cancellation date is written as plain text from dateString, so Excel
					// does not treat it as a date value.
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.dateString));

					cellHojaListado = rowHojaListado.createCell(7);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// Turns the status code into a label: 6, 7 and 8 give "Cancelado" texts and
					// 11, 12 and 13 give "Terminado" texts. For example, 12 gives "Terminado por
					// no pago". A null status prints to standard output, and null or any other
					// code leaves the cell styled but empty.
					if(infoObject.statusId == null)
						System.out.println("aca");
					else if(infoObject.statusId.intValue() == 6)
						cellHojaListado.setCellValue("Cancelado por el cliente");
					else if(infoObject.statusId.intValue() == 7)
						cellHojaListado.setCellValue("Cancelado por no pago");
					else if(infoObject.statusId.intValue() == 8)
						cellHojaListado.setCellValue("Cancelado otra razon");
					else if(infoObject.statusId.intValue() == 11)
						cellHojaListado.setCellValue("Terminado por el cliente");
					else if(infoObject.statusId.intValue() == 12)
						cellHojaListado.setCellValue("Terminado por no pago");
					else if(infoObject.statusId.intValue() == 13)
						cellHojaListado.setCellValue("Terminado otra razon");

					cellHojaListado = rowHojaListado.createCell(8);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// cancelledBy is passed as is into the rich text string, with no conversion.
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.cancelledBy));

					cellHojaListado = rowHojaListado.createCell(9);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// Device id is converted with toString and written as text, so a null deviceId
					// throws NullPointerException.
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.deviceId.toString()));

					cellHojaListado = rowHojaListado.createCell(10);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.nick));
					
					cellHojaListado = rowHojaListado.createCell(11);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);					} 
					else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.iccid));

					cellHojaListado = rowHojaListado.createCell(12);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);					} 
					else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.msisdn));

					cellHojaListado = rowHojaListado.createCell(13);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);					} 
					else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(new HSSFRichTextString(infoObject.provider));

				}
				// Advances once per entry, so row numbers stay in step with the list: entry i sits
				// in row 4 + i.
				numeroFilas++;
			}
		}

	}

	/**
	 * Requires wb to be set. It creates every font and style once per workbook, and all cells
	 * share them. An HSSF workbook holds a limited number of cell styles, so creating a style per
	 * cell would soon run out.
	 */
	public void setStyleForCells() {

		fontTitleName = wb.createFont();
		fontTitleName.setFontHeightInPoints((short) 12);
		fontTitleName.setFontName("Arial");
		fontTitleName.setBoldweight((short) 6);
		fontTitleName.setColor(IndexedColors.BLACK.getIndex());

		// Title style only sets the font, with no fill, border or alignment.
		styleTitleName = wb.createCellStyle();
		styleTitleName.setFont(fontTitleName);

		fontExceedSpeed = wb.createFont();
		fontExceedSpeed.setFontHeightInPoints((short) 12);
		fontExceedSpeed.setFontName("Arial");
		fontExceedSpeed.setBoldweight((short) 6);
		fontExceedSpeed.setColor((short) 10);

		// Style built on fontExceedSpeed with no fill or borders.
		styleExceedSpeed = wb.createCellStyle();
		styleExceedSpeed.setFont(fontExceedSpeed);

		// White text used with the blue header fill.
		fontColumnNames = wb.createFont();
		fontColumnNames.setColor(IndexedColors.WHITE.getIndex());
		fontColumnNames.setFontHeightInPoints((short) 10);
		fontColumnNames.setFontName("Arial");
		fontColumnNames.setBoldweight((short) 10);

		styleColumnNames = wb.createCellStyle();
		HSSFPalette paleteForColumnNames = wb.getCustomPalette();

		styleColumnNames.setFillForegroundColor(IndexedColors.BLUE.getIndex());
		// With a solid foreground pattern, the foreground colour is the fill that shows. The
		// background colour only matters for patterned fills.
		styleColumnNames.setFillPattern(CellStyle.SOLID_FOREGROUND);
		styleColumnNames.setFillBackgroundColor(IndexedColors.BLUE.getIndex());
		styleColumnNames.setAlignment(CellStyle.ALIGN_CENTER);
		styleColumnNames.setBorderBottom(CellStyle.BORDER_THIN);
		styleColumnNames.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleColumnNames.setBorderLeft(CellStyle.BORDER_THIN);
		styleColumnNames.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleColumnNames.setBorderRight(CellStyle.BORDER_THIN);
		styleColumnNames.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleColumnNames.setBorderTop(CellStyle.BORDER_THIN);
		styleColumnNames.setTopBorderColor(IndexedColors.BLACK.getIndex());
		// Wrap text lets a long header break onto more lines instead of spilling over, since every
		// column has the same fixed width.
		styleColumnNames.setWrapText(true);
		styleColumnNames.setFont(fontColumnNames);

		// A single font shared by both data-row styles, so changing it changes tinted and white
		// rows alike.
		fontRowWithColors = wb.createFont();
		fontRowWithColors.setColor(IndexedColors.BLACK.getIndex());
		fontRowWithColors.setFontHeightInPoints((short) 10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors.setBoldweight((short) 10);

		styleRowWithColor = wb.createCellStyle();
		HSSFPalette paleteForRow = wb.getCustomPalette();

		// findSimilarColor returns the existing palette entry closest to RGB 185, 211, 238 without
		// changing the palette, so the shown tint depends on the workbook's default palette.
		styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
		styleRowWithColor.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColor.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithColor.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithColor.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithColor.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithColor.setTopBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setFont(fontRowWithColors);

		styleRowWithoutColor = wb.createCellStyle();
		// Even-index rows get a solid white fill, so they show the same thin black borders as the
		// tinted rows rather than gridlines.
		styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
		styleRowWithoutColor.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithoutColor.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setTopBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setFont(fontRowWithColors);

		// Same fill, alignment and borders as styleRowWithColor, but with fontExceedSpeed instead
		// of the shared row font.
		styleRowWithColorForSpeed = wb.createCellStyle();
		styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColorForSpeed.setFillPattern(CellStyle.SOLID_FOREGROUND);
		styleRowWithColorForSpeed.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColorForSpeed.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColorForSpeed.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColorForSpeed.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColorForSpeed.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setTopBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColorForSpeed.setFont(fontExceedSpeed);

		// Same settings as styleRowWithoutColor, but with fontExceedSpeed.
		styleRowWithoutColorForSpeed = wb.createCellStyle();
		styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColorForSpeed.setFillPattern(CellStyle.SOLID_FOREGROUND);
		styleRowWithoutColorForSpeed.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithoutColorForSpeed.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColorForSpeed.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColorForSpeed.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColorForSpeed.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColorForSpeed.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setTopBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColorForSpeed.setFont(fontExceedSpeed);

	}

	/**
	 * Reads "logo.png" relative to the process's working directory and places it with its top-left
	 * corner at column 4, row 0 (cell E1). Any exception is caught and ignored, so a missing or
	 * unreadable file leaves the sheet without a picture and reports nothing.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking){
		try{

			InputStream is = new FileInputStream("logo.png");
			byte[] bytes = IOUtils.toByteArray(is);
			// addPicture stores the PNG bytes once in the workbook and returns the index that
			// createPicture needs to refer to them.
			int pictureIdx = wb.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
			is.close();

			CreationHelper helper = wb.getCreationHelper();

			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();

			// Only the top-left corner is set; resize below works out the extent from the image's
			// own size.
			ClientAnchor anchor = helper.createClientAnchor();

			anchor.setCol1(4);
			anchor.setRow1(0);
			Picture pict = drawing.createPicture(anchor, pictureIdx);
			// resize scales the picture to its natural size starting from the anchor's top-left
			// cell.
			pict.resize();
		}
		catch(Exception e){
		}

	}
}
