/*
 * Builds an in-memory .xls workbook that lists, one row per service, when it was created, its
 * paid-until value, its status, its active time and the client's name, using rows returned by the
 * billing controller. createExcel fetches the rows, creates a fresh workbook in the public wb
 * field, calls setStyleForCells to build fonts and styles inside that workbook, then writes a
 * header row and alternately shaded data rows. Nothing here writes the workbook to a stream, so
 * the caller reads wb afterwards. pasteLogo is a separate helper that embeds an image into a given
 * sheet of wb, and createExcel does not call it. The row and cell fields act as cursors that each
 * call overwrites, so calls on one instance share them.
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

public class CustomersTimeOnService {

	/**
	 * Result of the last createExcel call. Each call replaces it with a new workbook, so a caller
	 * must take it before calling again.
	 */
	public HSSFWorkbook wb;	
	/**
	 * Cursor for the row currently being written. createExcel reassigns it for every row.
	 */
	HSSFRow rowHojaListado;
	/**
	 * Cursor for the cell currently being written. createExcel reassigns it for every cell, and
	 * each new cell gets its style and value before the cursor moves on.
	 */
	HSSFCell cellHojaListado;
	HSSFFont fontTitleName, fontExceedSpeed;
	/**
	 * Styles are built by setStyleForCells and belong to whatever workbook wb held when it ran.
	 */
	HSSFCellStyle styleTitleName, styleRowWithColor,styleRowWithColorForSpeed;
	HSSFCellStyle styleColumnNames;
	HSSFCellStyle styleRowWithoutColor,styleRowWithoutColorForSpeed, styleExceedSpeed;
	HSSFFont fontColumnNames, fontRowWithColors;
	/**
	 * Stored on each createExcel call so the billing controller it exposes can be reached.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count=0;
	/**
	 * The Integer argument is passed unchanged to billingController.getReportTimeClientsActive,
	 * and the returned list drives the sheet. If that list is empty, cell B1 gets a plain message
	 * and nothing else is written. Otherwise row 0 holds six header cells (A to F) and each
	 * non-null element fills one following row.
	 */
	public  void createExcel(final ServletContext servletContext, ClientsAndDevicesController controller, Integer getReportTimeClientsActive){
		clientsAndDevicesController = controller;		
		// Raw list whose elements are later cast to TimeActiveClienteObject. A null return would
		// fail at the size() check below.
		ArrayList reportInfo = clientsAndDevicesController.billingController.getReportTimeClientsActive(getReportTimeClientsActive);		
		int numeroFilas=0;
		wb = new HSSFWorkbook();
		// Must run after the new workbook exists, because every font and style is created from wb,
		// and a style made by an earlier workbook cannot be applied to this one's cells.
		setStyleForCells();
		HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Tiempo Cliente Activo");				
		// Sets 21 columns (0 to 20) to 6300 units of 1/256 of a character width, which is about
		// 24.6 characters each.
		for (short columnIndex = 0; columnIndex <= 20; columnIndex++) 
			hojaReporteComputadora.setColumnWidth(columnIndex,6300);
		
		hojaReporteComputadora.createDrawingPatriarch();
		HSSFClientAnchor anchor = new HSSFClientAnchor(0,0,69,63, (short)0, 0, (short)1, 0);
		anchor.setAnchorType(HSSFClientAnchor.MOVE_DONT_RESIZE);
		// Empty result: the message goes in row 0, column 1 with no style and no header row.
		if(reportInfo.size()==0){
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));	
		}else{
			// Header row at index 0; numeroFilas is still 0 here.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);		
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString("Servicio"));	
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("Fecha Creacion Servicio"));	
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellValue(new HSSFRichTextString("Paid Until"));	
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(3);
			cellHojaListado.setCellValue(new HSSFRichTextString("Estado"));	
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(4);
			cellHojaListado.setCellValue(new HSSFRichTextString("Tiempo Activo"));	
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(5);
			cellHojaListado.setCellValue(new HSSFRichTextString("Cliente"));	
			cellHojaListado.setCellStyle(styleColumnNames);
			// Data rows therefore start at sheet row 1.
			numeroFilas++;
			String formulaCellSum="";				
			// i walks the list while numeroFilas walks the sheet, and they drift apart when a null
			// element is skipped. For example, [a, null, b] puts a in row 1 and b in row 2, yet
			// b's shading is chosen by i = 2.
			for(int i =0 ; i<reportInfo.size();i++){
				// Throws ClassCastException if the controller returns elements of any other type.
				TimeActiveClienteObject info = (TimeActiveClienteObject)reportInfo.get(i);		
				if(info!=null){				
					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);	
					cellHojaListado = rowHojaListado.createCell(0);	
					// Even list indices get the white style and odd ones the blue-tinted style.
					// The same test is repeated for each of the six cells so that a whole row
					// shares one shading.
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					cellHojaListado.setCellValue(info.serviceId);
					
					cellHojaListado = rowHojaListado.createCell(1);	
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					cellHojaListado.setCellValue(info.dateFirstActivation);
					
					cellHojaListado = rowHojaListado.createCell(2);				
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					cellHojaListado.setCellValue(info.paidUntilString);
					
					cellHojaListado = rowHojaListado.createCell(3);				
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					cellHojaListado.setCellValue(info.serviceStatus);
					
					cellHojaListado = rowHojaListado.createCell(4);	
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					cellHojaListado.setCellValue(info.daysActive);
					
					cellHojaListado = rowHojaListado.createCell(5);	
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					// String concatenation turns a null name or lastName into the text "null",
					// e.g. a null lastName gives "Ana null".
					cellHojaListado.setCellValue(info.name+" "+info.lastName);				
					
					// Advances only after a row was actually written, so skipped null elements
					// leave no gap in the sheet.
					numeroFilas++;				
				}		
			}
			numeroFilas++;		
		}	
	}
	/**
	 * Creates every font and style from wb, so wb must already be set or this throws
	 * NullPointerException. Each call adds new font and style records to the workbook rather than
	 * reusing earlier ones, so createExcel calls it once per new workbook.
	 */
	public void setStyleForCells(){					
		fontTitleName=wb.createFont();	
		fontTitleName.setFontHeightInPoints((short)12);
		fontTitleName.setFontName("Arial");	
		fontTitleName.setBoldweight((short)6);	
		fontTitleName.setColor((short) HSSFColor.BLACK.index);
		
		styleTitleName=wb.createCellStyle();
		styleTitleName.setFont(fontTitleName);
		
		fontExceedSpeed=wb.createFont();	
		fontExceedSpeed.setFontHeightInPoints((short)12);
		fontExceedSpeed.setFontName("Arial");	
		fontExceedSpeed.setBoldweight((short)6);	
		fontExceedSpeed.setColor((short) HSSFColor.RED.index);		
		
		// Red-font style kept alongside the others; createExcel applies only the header and the
		// two striped row styles.
		styleExceedSpeed=wb.createCellStyle();
		styleExceedSpeed.setFont(fontExceedSpeed);
		
		fontColumnNames=wb.createFont();		
		fontColumnNames.setColor((short)9);
		fontColumnNames.setFontHeightInPoints((short)10);
		fontColumnNames.setFontName("Arial");	
		fontColumnNames.setBoldweight((short)10);
		
		// Header style: blue solid fill, centred text, thin black border on all four sides, and
		// wrapped text.
		styleColumnNames=wb.createCellStyle();
		HSSFPalette paleta = wb.getCustomPalette();	
		
		// With SOLID_FOREGROUND the foreground colour is the one painted, which is why it is set
		// to blue here.
		styleColumnNames.setFillForegroundColor(HSSFColor.BLUE.index);	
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
		
		
		
		// Shared by both striped row styles, so header and data fonts can be changed
		// independently.
		fontRowWithColors=wb.createFont();
		fontRowWithColors.setColor((short)HSSFColor.BLACK.index);
		fontRowWithColors.setFontHeightInPoints((short)10);
		fontRowWithColors.setFontName("Arial");	
		fontRowWithColors.setBoldweight((short)10);		
		
		styleRowWithColor=wb.createCellStyle();
		paleta = wb.getCustomPalette();		
		// findSimilarColor returns the existing palette entry closest to RGB (185, 211, 238)
		// instead of adding a new colour. The same lookup is repeated for the background so that
		// both colours use that index.
		styleRowWithColor.setFillForegroundColor(paleta.findSimilarColor(185,211,238).getIndex());	
		styleRowWithColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);	
		styleRowWithColor.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		styleRowWithColor.setFillBackgroundColor(paleta.findSimilarColor(185,211,238).getIndex());
		styleRowWithColor.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styleRowWithColor.setBottomBorderColor(HSSFColor.BLACK.index);    
		styleRowWithColor.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styleRowWithColor.setLeftBorderColor(HSSFColor.BLACK.index);    
		styleRowWithColor.setBorderRight(HSSFCellStyle.BORDER_THIN);
		styleRowWithColor.setRightBorderColor(HSSFColor.BLACK.index);    
		styleRowWithColor.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styleRowWithColor.setTopBorderColor(HSSFColor.BLACK.index);
		styleRowWithColor.setFont(fontRowWithColors);
	
			
		
		// White counterpart of styleRowWithColor, applied to even list indices, with the same
		// border, alignment and font.
		styleRowWithoutColor=wb.createCellStyle();		
		styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex());	
		styleRowWithoutColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);	
		styleRowWithoutColor.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		// Under a solid pattern only the foreground (white) is painted, so this black background
		// does not show in the cell.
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
		
		
		// Same blue-tinted fill and borders as styleRowWithColor, but using the red
		// fontExceedSpeed.
		styleRowWithColorForSpeed = wb.createCellStyle();
		styleRowWithColorForSpeed.setFillForegroundColor(paleta.findSimilarColor(185,211,238).getIndex());	
		styleRowWithColorForSpeed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);	
		styleRowWithColorForSpeed.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		styleRowWithColorForSpeed.setFillBackgroundColor(paleta.findSimilarColor(185,211,238).getIndex());
		styleRowWithColorForSpeed.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);    
		styleRowWithColorForSpeed.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);    
		styleRowWithColorForSpeed.setBorderRight(HSSFCellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);    
		styleRowWithColorForSpeed.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
		styleRowWithColorForSpeed.setFont(fontExceedSpeed);		
		
		// Same white fill and borders as styleRowWithoutColor, but using the red fontExceedSpeed.
		styleRowWithoutColorForSpeed=wb.createCellStyle();		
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
	 * Reads logo.png relative to the process working directory, stores its bytes in wb as a PNG
	 * picture, and anchors the picture's top-left corner at column E, row 1 (col 4, row 0). It
	 * needs wb from a prior createExcel call. Any exception, such as a missing file, is caught and
	 * ignored, leaving the sheet without a logo.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking){
		try {		
			InputStream is = new FileInputStream("logo.png");
			byte[] bytes = IOUtils.toByteArray(is);
			// Returns the picture's index in the workbook, which createPicture uses below to refer
			// to these bytes.
			int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
			is.close();		        
			CreationHelper helper = wb.getCreationHelper();
			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
			ClientAnchor anchor = helper.createClientAnchor();
		
		    anchor.setCol1(4);
		    anchor.setRow1(0);		    
			Picture pict = drawing.createPicture(anchor, pictureIdx);
		    // Sets the anchor's bottom-right corner from the image's own pixel size, so only the
		    // top-left corner needs to be given above.
		    pict.resize();
		}catch (Exception e) {				
		}
	}
}
