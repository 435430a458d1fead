/*
 * Builds an .xls workbook in memory that lists each client with a service count, using the list
 * that dataBaseController.getClientsServices returns. createExcel replaces wb with a new workbook
 * and calls setStyleForCells to register fonts and styles on it. It then writes a header row and
 * one striped row per non-null entry, and the caller reads the result from wb. The row and cell
 * fields are cursors that these steps reuse. pasteLogo works on the current wb, so it has an
 * effect only after createExcel has set it.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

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

public class ActiveServiceClientReport {

	/**
	 * Set to a fresh workbook by each createExcel call. It is public so the caller can take the
	 * finished report, and setStyleForCells and pasteLogo read it.
	 */
	public HSSFWorkbook wb;

	/**
	 * Cursors for the row and cell being written. createExcel overwrites them for every cell, so
	 * they only ever hold the last one touched.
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
	 * Stored from the createExcel argument; its dataBaseController supplies the report rows.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count = 0;

	public void createExcel( ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController) {

		this.clientsAndDevicesController =  clientsAndDevicesController;
		// The rows are fetched before the workbook is created, so if this call throws, wb keeps
		// its previous value.
		ArrayList reportInfo = this.clientsAndDevicesController.dataBaseController.getClientsServices();
		int numeroFilas = 0;

		wb = new HSSFWorkbook();

		// Must follow the new HSSFWorkbook, because fonts and styles belong to the workbook that
		// creates them, and before the first assignment wb is null.
		this.setStyleForCells();
		HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Servicios Activos ");

		short ju;
		final int CELLS = 20;
		// Runs for columns 0 through 20 inclusive, which is 21 columns. Widths are in 1/256 of a
		// character, so 4300 is about 16.8 characters.
		for (ju = 0; ju <= CELLS; ju++) {
			hojaReporteComputadora.setColumnWidth(ju, 4300);
		}

		hojaReporteComputadora.createDrawingPatriarch();
		HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short) 0, 0, (short) 1, 0);
		anchor.setAnchorType(2);

		// With an empty list the sheet gets only this message in cell B1 (row 0, column 1) and no
		// header row.
		if (reportInfo.size() == 0) {
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		} else {

			/* ------ COLUMN NAMES ------ */
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString("Cliente"));
			cellHojaListado.setCellStyle(styleColumnNames);

			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("Numero de Servicios"));
			cellHojaListado.setCellStyle(styleColumnNames);

			/* ------ END COLUMN NAMES ------ */

			numeroFilas += 1;

			// i walks the list while numeroFilas counts the rows actually written, so null entries
			// leave no gap in the sheet. Striping follows i, not the sheet row. For [a, null, b],
			// a lands on row 1 and b on row 2, and both get the uncoloured style.
			for (int i = 0; i < reportInfo.size(); i++) {

				// The list is untyped, so an element of any other class throws ClassCastException
				// here and stops the report partway through.
				RenewalClientsObject info = (RenewalClientsObject) reportInfo.get(i);
				if (info != null) {

					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);

					cellHojaListado = rowHojaListado.createCell(0);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// String concatenation turns a null first or last name into the text "null"
					// instead of failing.
					cellHojaListado.setCellValue(info.clientName + " " + info.clientLastname);

					cellHojaListado = rowHojaListado.createCell(1);
					if (i % 2 == 0) {
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					} else {
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue(info.countServices);
				
					numeroFilas += 1;

				}
			}
		}
	}

	/**
	 * Creates a new set of fonts and cell styles on the current wb and keeps them in fields.
	 * Calling it again adds more fonts and styles to the same workbook rather than replacing the
	 * earlier ones. createExcel uses styleColumnNames for the header and alternates
	 * styleRowWithoutColor and styleRowWithColor for data rows.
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
		HSSFPalette palette = wb.getCustomPalette();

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

		// Shared by styleRowWithColor and styleRowWithoutColor, so a change here affects every
		// data cell in both stripes.
		fontRowWithColors = wb.createFont();
		fontRowWithColors.setColor((short) 8);
		fontRowWithColors.setFontHeightInPoints((short) 10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors.setBoldweight((short) 10);

		styleRowWithColor = wb.createCellStyle();
		HSSFPalette paleteForRow = wb.getCustomPalette();
		// findSimilarColor returns the closest colour already in the workbook's fixed palette. The
		// fill is therefore an indexed approximation of RGB 185, 211, 238, not that exact colour.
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
		
		// The two speed styles repeat the striped row styles but use fontExceedSpeed instead of
		// the shared row font.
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
	 * Reads logo.png from the process's working directory, embeds it as a PNG and anchors its
	 * top-left corner at column index 4, row index 0. Any exception, including a missing file or a
	 * null wb, is swallowed, and the sheet is left without a picture.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking) {
		try{
			InputStream is = new FileInputStream("logo.png");
		 
	        byte[] bytes = IOUtils.toByteArray(is);
	 
	        /* Adds a picture to the workbook */
	        int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
	 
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
