/*
 * Builds an .xlsx workbook in memory from the list that billingController.getActiveNewServices
 * returns for a month and year. Each row holds a service's id, date, IMEI, device id and client
 * name. createExcel parses the month and year, fetches the list, replaces wb with a new workbook,
 * registers styles through setStyleForCells, and writes a header plus striped data rows. The
 * caller reads the result from wb. pasteLogo embeds an image on a sheet of the current wb, so it
 * has an effect only after createExcel has set it.
 */
package lorvonix;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import caltavo.ClientsAndDevicesController;

public class ActiveServices {

	/**
	 * Replaced by each createExcel call. It is public so the caller can take the finished
	 * workbook, and setStyleForCells and pasteLogo use it.
	 */
	public XSSFWorkbook wb;

	/**
	 * Cursors reused for every row and cell written, so after createExcel they hold only the last
	 * one.
	 */
	XSSFRow rowHojaListado;
	XSSFCell cellHojaListado;

	XSSFFont fontTitleName;
	XSSFFont fontExceedSpeed;
	XSSFCellStyle styleTitleName;
	XSSFCellStyle styleRowWithColor;
	XSSFCellStyle styleRowWithColorForSpeed;
	XSSFCellStyle styleColumnNames;
	XSSFCellStyle styleRowWithoutColor;
	XSSFCellStyle styleRowWithoutColorForSpeed;
	XSSFCellStyle styleExceedSpeed;
	XSSFFont fontColumnNames;
	XSSFFont fontRowWithColors;
	
	

	/**
	 * Kept from the createExcel argument; its billingController supplies the rows.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count = 0;

	/**
	 * month and year must be decimal integer strings. "03" parses to 3, while something like "03a"
	 * makes Integer.parseInt throw NumberFormatException before any workbook is created, leaving
	 * wb at its previous value.
	 */
	public void createExcel(String month, String year, ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController) {

		this.clientsAndDevicesController =  clientsAndDevicesController;
		ArrayList reportInfo = this.clientsAndDevicesController.billingController.getActiveNewServices(Integer.parseInt(month), Integer.parseInt(year));
		int numeroFilas = 0;

		wb = new XSSFWorkbook();

		// Must come after the new XSSFWorkbook, since styles and fonts are created on wb and
		// belong to that workbook.
		this.setStyleForCells();
		XSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Servicios Activados ");

		short ju;
		final int CELLS = 20;
		// Covers columns 0 to 20 inclusive, which is 21 columns. Widths are in 1/256 of a
		// character, so 4300 is about 16.8 characters each.
		for (ju = 0; ju <= CELLS; ju++) {
			hojaReporteComputadora.setColumnWidth(ju, 4300);
		}

		XSSFClientAnchor anchor = new XSSFClientAnchor(0, 0, 69, 63, 0, 0, 1, 0);
		anchor.setAnchorType(2);

		// An empty list yields only this message in cell B1, with no header row.
		if (reportInfo.size() == 0) {
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new XSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		} else {

			/* ------ COLUMN NAMES ------ */
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new XSSFRichTextString("Id Servicio"));
			cellHojaListado.setCellStyle(styleColumnNames);

			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new XSSFRichTextString("Fecha"));
			cellHojaListado.setCellStyle(styleColumnNames);

			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellValue(new XSSFRichTextString("Imei"));
			cellHojaListado.setCellStyle(styleColumnNames);
			

			cellHojaListado = rowHojaListado.createCell(3);
			cellHojaListado.setCellValue(new XSSFRichTextString("Id Equipo"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			
			cellHojaListado = rowHojaListado.createCell(4);
			cellHojaListado.setCellValue(new XSSFRichTextString("Cliente"));
			cellHojaListado.setCellStyle(styleColumnNames);
			

			/* ------ END COLUMN NAMES ------ */

			numeroFilas += 1;
			String formulaCellSum = ""; 
			// i indexes the list and numeroFilas the sheet, so null entries are skipped without
			// leaving a blank row. Stripes follow i: with entries at i = 0 and i = 2 and a null
			// between them, two uncoloured rows end up adjacent.
			for (int i = 0; i < reportInfo.size(); i++) {

				// The list is untyped, so an element of another class throws ClassCastException
				// here and ends the report partway through.
				ActiveServicesObject info = (ActiveServicesObject) reportInfo.get(i);
				if (info != null) {

					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);

					cellHojaListado = rowHojaListado.createCell(0);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// The order of the five cells must match the header cells 0 to 4 written
					// above, or the values land under the wrong headings.
					cellHojaListado.setCellValue(info.serviceId);

					cellHojaListado = rowHojaListado.createCell(1);
					if (i % 2 == 0) { cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else { cellHojaListado.setCellStyle(styleRowWithColor); }
					cellHojaListado.setCellValue(info.dateString);
					
					cellHojaListado = rowHojaListado.createCell(2);
					if (i % 2 == 0) { cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else { cellHojaListado.setCellStyle(styleRowWithColor);}
					cellHojaListado.setCellValue(info.imei);

					cellHojaListado = rowHojaListado.createCell(3);
					if (i % 2 == 0) { cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else { cellHojaListado.setCellStyle(styleRowWithColor);}
					cellHojaListado.setCellValue(info.deviceId);
			
					cellHojaListado = rowHojaListado.createCell(4);
					if (i % 2 == 0) { cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else { cellHojaListado.setCellStyle(styleRowWithColor);}
					// Concatenation writes the text "null" for a missing first or last name
					// instead of failing.
					cellHojaListado.setCellValue(info.clientName+" "+info.clientLastname);
					
					
					
					numeroFilas += 1;

				}
			}
		}
	}

	/**
	 * Creates fonts and styles on the current wb and stores them in fields. Each call adds new
	 * ones to the workbook rather than reusing earlier ones. Colours come from IndexedColors
	 * names, except the coloured stripe, which stores an exact RGB value.
	 */
	public void setStyleForCells() {

		fontTitleName = wb.createFont();
		fontTitleName.setFontHeightInPoints((short) 12);
		fontTitleName.setFontName("Arial");
		fontTitleName.setBoldweight((short) 6);
		fontTitleName.setColor(IndexedColors.BLACK.getIndex());

		styleTitleName = wb.createCellStyle();
		styleTitleName.setFont(fontTitleName);

		fontColumnNames = wb.createFont();
		fontColumnNames.setColor(IndexedColors.WHITE.getIndex());
		fontColumnNames.setFontHeightInPoints((short) 10);
		fontColumnNames.setFontName("Arial");
		fontColumnNames.setBoldweight((short) 10);

		styleColumnNames = wb.createCellStyle();
		
		styleColumnNames.setFillForegroundColor(IndexedColors.BLUE.getIndex());
		styleColumnNames.setFillPattern((short) 1);
		styleColumnNames.setFillBackgroundColor(IndexedColors.BLUE.getIndex());
		styleColumnNames.setAlignment((short) 2);
		styleColumnNames.setBorderBottom((short) 1);
		styleColumnNames.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleColumnNames.setBorderLeft((short) 1);
		styleColumnNames.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleColumnNames.setBorderRight((short) 1);
		styleColumnNames.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleColumnNames.setBorderTop((short) 1);
		styleColumnNames.setTopBorderColor(IndexedColors.BLACK.getIndex());
		
		styleColumnNames.setFont(fontColumnNames);
		styleColumnNames.setWrapText(true);

		// Shared by both striped data styles, so a change here affects every data cell.
		fontRowWithColors = wb.createFont();
		fontRowWithColors.setColor(IndexedColors.BLACK.getIndex());
		fontRowWithColors.setFontHeightInPoints((short) 10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors.setBoldweight((short) 10);

		styleRowWithColor = wb.createCellStyle();
		
		// An XSSFColor built from java.awt.Color keeps the exact RGB 185, 211, 238 in the file
		// instead of mapping it to a palette index.
		styleRowWithColor.setFillForegroundColor(new XSSFColor(new Color(185, 211, 238)));
		styleRowWithColor.setFillPattern((short) 1);
		styleRowWithColor.setAlignment((short) 2);
		styleRowWithColor.setFillBackgroundColor(new XSSFColor(new Color(185, 211, 238)));
		styleRowWithColor.setBorderBottom((short) 1);
		styleRowWithColor.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setBorderLeft((short) 1);
		styleRowWithColor.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setBorderRight((short) 1);
		styleRowWithColor.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setBorderTop((short) 1);
		styleRowWithColor.setTopBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithColor.setFont(fontRowWithColors);
		// Wrapping lets long names or IMEIs break onto further lines within the cell instead of
		// spilling into the next column.
		styleRowWithColor.setWrapText(true);

		styleRowWithoutColor = wb.createCellStyle();
		styleRowWithoutColor.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		styleRowWithoutColor.setFillPattern((short) 1);
		styleRowWithoutColor.setAlignment((short) 2);
		styleRowWithoutColor.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderBottom((short) 1);
		styleRowWithoutColor.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderLeft((short) 1);
		styleRowWithoutColor.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderRight((short) 1);
		styleRowWithoutColor.setRightBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setBorderTop((short) 1);
		styleRowWithoutColor.setTopBorderColor(IndexedColors.BLACK.getIndex());
		styleRowWithoutColor.setFont(fontRowWithColors);
		styleRowWithoutColor.setWrapText(true);
	}

	/**
	 * Loads logo.png from the working directory, embeds it as a PNG and anchors it with its
	 * top-left corner at column index 4, row index 0. Any exception, such as a missing file or a
	 * null wb, is swallowed, and the sheet is left without a picture.
	 */
	public void pasteLogo(XSSFSheet hojaReporteTracking) {
		try{
			InputStream is = new FileInputStream("logo.png");
		 
	        byte[] bytes = IOUtils.toByteArray(is);
	 
	        /* Adds a picture to the workbook */
	        int pictureIdx = wb.addPicture(bytes, XSSFWorkbook.PICTURE_TYPE_PNG);
	 
	        is.close();
	 
	        CreationHelper helper = wb.getCreationHelper();
	 
	        /* Creates the top-level drawing patriarch */
	        Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
	 
	        /* Add a picture shape */
	        ClientAnchor anchor = helper.createClientAnchor();
	 
	        /* Set top-left corner and let the image to be resized automatically */
	        anchor.setCol1(4);
	        anchor.setRow1(0);
	 
	        Picture pict = drawing.createPicture(anchor, pictureIdx);
	        pict.resize(); 
	 
		}catch(Exception e){
			
		}
 
		
	}


}
