/*
 * Builds an in-memory Excel (HSSF) income sheet for one month and year. It fetches PaidReportInfo
 * rows from the controller's billingController, writes one row per paid entry and ends with a SUM
 * formula over the amounts. createExcel creates a new workbook in the public field wb and then
 * calls setStyleForCells, which needs wb to exist because every font and style belongs to that
 * workbook. The row and cell fields are shared cursors that are overwritten on each write, and
 * each call replaces wb and all styles, so one instance should run one report at a time. Nothing
 * here writes the workbook out.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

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

public class IncomeReport {
	/**
	 * Holds the workbook built by the last createExcel call; setStyleForCells and pasteLogo both
	 * create objects inside it, so it must be set before either runs.
	 */
	public HSSFWorkbook wb;

	/**
	 * Current row and cell being written; createExcel reassigns them for every cell, so they only
	 * hold the last position touched.
	 */
	HSSFRow  rowHojaListado;
	HSSFCell cellHojaListado;
	HSSFFont fontTitleName;
	HSSFFont fontExceedSpeed;
	HSSFCellStyle styleTitleName ;
	HSSFCellStyle styleRowWithColor;
	HSSFCellStyle styleRowWithColorForSpeed;
	HSSFCellStyle styleColumnNames;
	HSSFCellStyle styleRowWithoutColor;
	HSSFCellStyle styleRowWithoutColorForSpeed;
	HSSFCellStyle styleExceedSpeed;
	HSSFFont fontColumnNames;
	HSSFFont fontRowWithColors;
	
	ClientsAndDevicesController clientsAndDevicesController;
	
	int count =0;
	
	/**
	 * Both month and year go through Integer.parseInt, so any non-numeric text throws
	 * NumberFormatException before a workbook is created. The report has four columns: client,
	 * invoice serial, payment date and amount.
	 */
	public void createExcel(String month, String year,ServletContext servletContext , ClientsAndDevicesController clientsAndDevicesController1){
		
		clientsAndDevicesController = clientsAndDevicesController1;
		
		// The list is raw, and each element is cast to PaidReportInfo below, so any other element
		// type fails with ClassCastException.
		ArrayList reportInfo = clientsAndDevicesController.billingController.getReportInfo(Integer.parseInt(month), Integer.parseInt(year));
		
		// Zero-based index of the next sheet row to create; Excel formulas need it plus one.
		int numeroFilas= 0;
		//Crear el nuevo libro de Excel
		wb = new HSSFWorkbook();
		
		// Must follow the new HSSFWorkbook, since styles and fonts cannot be shared across
		// workbooks.
		setStyleForCells();
		
		
		HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Ingresos");
		// Sets 21 columns (0 to 20 inclusive); the width is in 1/256 of a character, so 4300 is
		// about 16.8 characters.
		for (short i = 0; i <= 20; i++) {
			hojaReporteComputadora.setColumnWidth((short) (i), (short) 4300);
		}
		
		hojaReporteComputadora.createDrawingPatriarch();
		HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short) 0, numeroFilas, (short) 1, numeroFilas);
		anchor.setAnchorType(2);
		
		// With no data only a message is written, in row 0, column B, with no header row and no
		// TOTAL row.
		if(reportInfo.size()== 0){
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue( new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		}
		else{
			// Header row at index 0, so the data rows start at index 1, which is Excel row 2.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue( new HSSFRichTextString("Cliente"));
			cellHojaListado.setCellStyle(styleColumnNames);

			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue( new HSSFRichTextString("Serial Factura"));
			cellHojaListado.setCellStyle(styleColumnNames);

			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellValue( new HSSFRichTextString("Fecha Pago"));
			cellHojaListado.setCellStyle(styleColumnNames);

			cellHojaListado = rowHojaListado.createCell(3);
			cellHojaListado.setCellValue( new HSSFRichTextString("Total"));
			cellHojaListado.setCellStyle(styleColumnNames);

			numeroFilas++;
			
			String formulaCellSum ="";
			// Null entries are skipped without creating a row, so numeroFilas only advances for
			// written rows.
			for(int i =0;i<reportInfo.size();i++){
				PaidReportInfo info = (PaidReportInfo)reportInfo.get(i);
				if(info!=null){

					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);

					cellHojaListado = rowHojaListado.createCell(0);
					// Shading alternates on the list index i, not on the written row, so a skipped
					// null entry can leave two adjacent rows with the same style.
					if(i%2==0){
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					}
					else{
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue( info.clientName + " "+info.clientLastname);

					cellHojaListado = rowHojaListado.createCell(1);
					if(i%2==0){
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					}
					else{
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					cellHojaListado.setCellValue( info.billingSerial);

					cellHojaListado = rowHojaListado.createCell(2);
					if(i%2==0){
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					}
					else{
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					
					// Calendar.getInstance uses the JVM default time zone, so the day shown
					// depends on the server's zone setting.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(info.date);
					Integer dayPaid = calendar.get(Calendar.DAY_OF_MONTH);
					// Calendar.MONTH is zero-based, so one is added; the text is day/month/year
					// without leading zeros and is stored as a string, not as an Excel date.
					Integer monthPaid = calendar.get(Calendar.MONTH)+1;
					Integer yearPaid = calendar.get(Calendar.YEAR);
					cellHojaListado.setCellValue(dayPaid+"/"+monthPaid+"/"+yearPaid);

					cellHojaListado = rowHojaListado.createCell(3);
					if(i%2==0){
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					}
					else{
						cellHojaListado.setCellStyle(styleRowWithColor);
					}
					// The amount is written as a numeric cell so the SUM formula can add it; a
					// null amount throws NullPointerException here.
					cellHojaListado.setCellValue( info.amount.doubleValue());
					
					// Converts the zero-based row index to Excel's one-based row number. For
					// example, with two entries the first gets index 1 and adds "+D2", the second
					// adds "+D3", and the total becomes SUM(+D2+D3).
					Integer rowNumberForFormula = numeroFilas+1;
					formulaCellSum =formulaCellSum +"+D"+rowNumberForFormula;
					
					numeroFilas++;
				}
			}
			// The TOTAL row sits directly below the last written data row, with the label in
			// column C and the formula in column D, and it gets no style.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);

			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellValue("TOTAL");
			
			cellHojaListado = rowHojaListado.createCell(3);
			// The string is built with a leading plus and no equals sign, which is the form POI's
			// setCellFormula takes; Excel evaluates the result when the file is opened.
			cellHojaListado.setCellFormula("SUM("+formulaCellSum+")");
			
			numeroFilas++;
			
			
		}
		
		

		
	}

	
	/**
	 * Creates every font and style that createExcel uses, plus red-font variants that createExcel
	 * does not use. Each call adds new objects to wb, so it should run once per workbook.
	 */
	public void setStyleForCells(){
		 fontTitleName = wb.createFont();
         fontTitleName.setFontHeightInPoints((short)12);
         fontTitleName.setFontName("Arial");
         fontTitleName.setBoldweight((short)6);
         fontTitleName.setColor(HSSFColor.BLACK.index);
         
         
         styleTitleName = wb.createCellStyle();
         styleTitleName.setFont(fontTitleName);
         
         fontExceedSpeed = wb.createFont();
         fontExceedSpeed.setFontHeightInPoints((short)12);
         fontExceedSpeed.setFontName("Arial");
         fontExceedSpeed.setBoldweight((short)6);
         fontExceedSpeed.setColor(HSSFColor.RED.index);
         
         styleExceedSpeed = wb.createCellStyle();
         styleExceedSpeed.setFont(fontExceedSpeed);
         
         fontColumnNames = wb.createFont();
         fontColumnNames.setColor(HSSFColor.WHITE.index);
         fontColumnNames.setFontHeightInPoints((short)10);
         fontColumnNames.setFontName("Arial");
         fontColumnNames.setBoldweight((short)10);
         
         styleColumnNames = wb.createCellStyle();
         
         // This call's result is discarded; the palette used for row shading is fetched again
         // below.
         wb.getCustomPalette();
         
         styleColumnNames.setFillForegroundColor(HSSFColor.BLUE.index);
         // With SOLID_FOREGROUND the cell is painted with the foreground colour, so that colour
         // gives the visible blue header.
         styleColumnNames.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
         styleColumnNames.setFillBackgroundColor(HSSFColor.BLUE.index);
         styleColumnNames.setAlignment(HSSFCellStyle.ALIGN_CENTER);
         styleColumnNames.setBorderBottom(HSSFCellStyle.BORDER_THIN);
         styleColumnNames.setBottomBorderColor(HSSFColor.BLACK.index);
         styleColumnNames.setBorderLeft(HSSFCellStyle.BORDER_THIN);
         styleColumnNames.setLeftBorderColor(HSSFColor.BLACK.index);
         styleColumnNames.setBorderRight(HSSFCellStyle.BORDER_THIN);
         styleColumnNames.setRightBorderColor(HSSFColor.BLACK.index);
         styleColumnNames.setBorderTop(HSSFCellStyle.BORDER_THIN);
         styleColumnNames.setTopBorderColor(HSSFColor.BLACK.index);
         styleColumnNames.setWrapText(true);
         styleColumnNames.setFont(fontColumnNames);
         
         fontRowWithColors = wb.createFont();
         fontRowWithColors.setColor(HSSFColor.BLACK.index);
         fontRowWithColors.setFontHeightInPoints((short)10);
         fontRowWithColors.setFontName("Arial");
         fontRowWithColors.setBoldweight((short)10);
         
         styleRowWithColor = wb.createCellStyle(); 
         HSSFPalette paleteForRow = wb.getCustomPalette(); 
         // findSimilarColor returns the existing palette entry closest to this RGB value, since
         // HSSF files draw on a fixed indexed palette; the same lookup is repeated for the
         // background and the speed style.
         styleRowWithColor.setFillForegroundColor((paleteForRow.findSimilarColor(185,211,238)).getIndex()); 
         styleRowWithColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
         styleRowWithColor.setAlignment(HSSFCellStyle.ALIGN_CENTER); 
         styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex());
         styleRowWithColor.setBorderBottom(HSSFCellStyle.BORDER_THIN);
         styleRowWithColor.setBottomBorderColor(HSSFColor.BLACK.index);
         styleRowWithColor.setBorderLeft(HSSFCellStyle.BORDER_THIN);
         styleRowWithColor.setLeftBorderColor(HSSFColor.BLACK.index);
         styleRowWithColor.setBorderRight(HSSFCellStyle.BORDER_THIN);
         styleRowWithColor.setRightBorderColor(HSSFColor.BLACK.index);
         styleRowWithColor.setBorderTop(HSSFCellStyle.BORDER_THIN);
         styleRowWithColor.setTopBorderColor(HSSFColor.BLACK.index);
         styleRowWithColor.setFont(fontRowWithColors);
         
        // White-filled style for even list indexes; it uses the same black font as the shaded
        // style, so only the fill differs between alternating rows.
        styleRowWithoutColor = wb.createCellStyle(); 
         styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex()); 
         styleRowWithoutColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
         styleRowWithoutColor.setAlignment(HSSFCellStyle.ALIGN_CENTER); 
         styleRowWithoutColor.setFillBackgroundColor(HSSFColor.BLACK.index);
         styleRowWithoutColor.setBorderBottom(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColor.setBottomBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColor.setBorderLeft(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColor.setLeftBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColor.setBorderRight(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColor.setRightBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColor.setBorderTop(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColor.setTopBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColor.setFont(fontRowWithColors);
         
         
         // These two styles use the red bold font and otherwise copy the shaded and white row
         // styles.
         styleRowWithColorForSpeed = wb.createCellStyle(); 
         styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex()); 
         styleRowWithColorForSpeed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
         styleRowWithColorForSpeed.setAlignment(HSSFCellStyle.ALIGN_CENTER); 
         styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex());
         styleRowWithColorForSpeed.setBorderBottom(HSSFCellStyle.BORDER_THIN);
         styleRowWithColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
         styleRowWithColorForSpeed.setBorderLeft(HSSFCellStyle.BORDER_THIN);
         styleRowWithColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
         styleRowWithColorForSpeed.setBorderRight(HSSFCellStyle.BORDER_THIN);
         styleRowWithColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
         styleRowWithColorForSpeed.setBorderTop(HSSFCellStyle.BORDER_THIN);
         styleRowWithColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
         styleRowWithColorForSpeed.setFont(fontExceedSpeed);
         
         styleRowWithoutColorForSpeed = wb.createCellStyle(); 
         styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex()); 
         styleRowWithoutColorForSpeed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
         styleRowWithoutColorForSpeed.setAlignment(HSSFCellStyle.ALIGN_CENTER); 
         styleRowWithoutColorForSpeed.setFillBackgroundColor(HSSFColor.BLACK.index);
         styleRowWithoutColorForSpeed.setBorderBottom(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColorForSpeed.setBorderLeft(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColorForSpeed.setBorderRight(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColorForSpeed.setBorderTop(HSSFCellStyle.BORDER_THIN);
         styleRowWithoutColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
         styleRowWithoutColorForSpeed.setFont(fontExceedSpeed);

	}
	

	
	/**
	 * Needs wb to be set first, so it only works after createExcel has built the workbook.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking){
		try {
			// The relative path is resolved against the process working directory, not against the
			// web application.
			InputStream is = new FileInputStream("logo.png");
			byte[] bytes = IOUtils.toByteArray(is);
			// The PNG bytes are stored once in the workbook, and the returned index links the
			// picture shape to them.
			int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
			is.close();

			CreationHelper helper = wb.getCreationHelper();
			// Create the drawing patriarch.  This is the top level container for all shapes.
			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();

			//set up the anchor
			ClientAnchor anchor = helper.createClientAnchor();
			//set top-left corner for the shape
			anchor.setCol1(4);
			// The top-left corner is column E, row 1 (zero-based column 4, row 0), to the right of
			// the four report columns.
			anchor.setRow1(0);
			// With only a top-left corner set, resize() below computes the bottom-right corner
			// from the image's own pixel size.
			Picture pict = drawing.createPicture(anchor, pictureIdx);
			//scale the picture to its original size
			pict.resize();
		} catch  (Exception e) {

		}

	}
}
