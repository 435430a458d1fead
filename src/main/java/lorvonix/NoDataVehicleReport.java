/*
 * Builds an in-memory .xls workbook listing the devices the database controller reports as having
 * incomplete data, with a header row and then one striped row per device. createExcel stores the
 * controller, fetches the list, assigns a new HSSFWorkbook to wb, then calls setStyleForCells.
 * That call must come after the assignment because every font and style is created from wb. The
 * finished workbook is left only in the public wb field, since createExcel returns nothing.
 * getServiceStatus maps status codes to labels and pasteLogo inserts an image into a given sheet;
 * both work independently of createExcel.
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

public class NoDataVehicleReport {
	/**
	 * Workbook produced by createExcel; each call replaces it with a new empty workbook, so
	 * callers must read it after the call and before the next one.
	 */
	public HSSFWorkbook wb;
	/**
	 * Row and cell cursors shared across createExcel; each createRow or createCell call reassigns
	 * them before the value and style are written.
	 */
	HSSFRow rowHojaListado; 
	HSSFCell cellHojaListado ;

	/**
	 * All fonts and styles are created by setStyleForCells on the current wb; HSSF styles belong
	 * to one workbook, so they are rebuilt whenever wb is replaced.
	 */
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
	 * Set at the start of createExcel; its dataBaseController supplies the report rows.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count= 0;
	/**
	 * Builds the whole report in wb: reads the devices, sizes the columns, then writes either a
	 * single notice cell or a header row followed by one row per non-null entry. Nothing is
	 * written to disk here.
	 */
	public void createExcel(ServletContext servletContext , ClientsAndDevicesController controller)
	{
		this.clientsAndDevicesController = controller;
		
		// A null list would make the size check below throw NullPointerException.
		ArrayList<ActiveServicesObject> reportInfo = this.clientsAndDevicesController.dataBaseController.getDevicesWithIncompleteData();
		// Index of the next row to create: 0 for the header, data rows from 1.
		int numeroFilas = 0;
		wb = new HSSFWorkbook();

		// Must follow the new HSSFWorkbook above, because the fonts and styles are created from
		// wb.
		setStyleForCells();
		
		HSSFSheet hojaReporteComputadora =  wb.createSheet("Reporte Equipos y Cuentas Relacionados");
		// Columns 0 through 20 inclusive, 21 in all, get width 4300 in POI's units of 1/256 of a
		// character, about 16.8 characters each; only columns 0 to 7 receive data.
		for(short ju=0;ju<=20;ju++){
			hojaReporteComputadora.setColumnWidth(ju, 4300);}
	
		hojaReporteComputadora.createDrawingPatriarch();
		HSSFClientAnchor anchor = new HSSFClientAnchor(0,0,69,63,(short)0,0,(short)1,0);
		anchor.setAnchorType(ClientAnchor.MOVE_DONT_RESIZE);
		
		// With no devices the sheet holds only an unstyled notice at row 0, column 1, and no
		// header row.
		if(reportInfo.size() == 0)
		{
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No hay equipos"));	
			
		}
		else
		{
			// Header row 0 labels columns 0 to 7 in the same order the data loop fills them, so
			// adding a column means changing both places.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
	    	cellHojaListado.setCellValue(new HSSFRichTextString("Equipo"));
	    	cellHojaListado.setCellStyle(styleColumnNames);
	    	
	    	cellHojaListado = rowHojaListado.createCell(1);
	    	cellHojaListado.setCellValue(new HSSFRichTextString("Cliente"));
	    	cellHojaListado.setCellStyle(styleColumnNames);
	    	
	    	cellHojaListado = rowHojaListado.createCell(2);
	    	cellHojaListado.setCellValue(new HSSFRichTextString("Type"));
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
	    	// Data rows start at row 1, directly under the header.
	    	numeroFilas++;
	    	String formulaCellSum = "";
	    	for(int i = 0 ; i < reportInfo.size() ; i++)
	    	{
	    		ActiveServicesObject info = reportInfo.get(i);
	    		// A null entry is skipped without using up a row, because numeroFilas grows only
	    		// inside this branch.
	    		if(info != null)
	    		{
	    			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
	    			cellHojaListado = rowHojaListado.createCell(0);
	    			// Stripes follow the list index i, not the row number: even indexes get the
	    			// white style, odd ones the shaded one. With entries 0 and 2 present and entry
	    			// 1 null, sheet rows 1 and 2 are both white.
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);
	    			cellHojaListado.setCellValue(info.deviceId);	    			
	    			
	    			cellHojaListado = rowHojaListado.createCell(1);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);
	    			// Java string concatenation turns a null first or last name into the text
	    			// null, so a null last name gives "name null".
	    			cellHojaListado.setCellValue(info.clientName + " " + info.clientLastname);
	    			
	    			cellHojaListado = rowHojaListado.createCell(2);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);	    			
	    			cellHojaListado.setCellValue(info.type);
	    			
	    			cellHojaListado = rowHojaListado.createCell(3);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);	    			
	    			cellHojaListado.setCellValue(info.model);
	    			
	    			cellHojaListado = rowHojaListado.createCell(4);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);	    			
	    			cellHojaListado.setCellValue(info.year);
	    			
	    			cellHojaListado = rowHojaListado.createCell(5);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);	    			
	    			cellHojaListado.setCellValue(info.color);
	    			
	    			cellHojaListado = rowHojaListado.createCell(6);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);
	    			cellHojaListado.setCellValue(info.license);
	    			
	    			cellHojaListado = rowHojaListado.createCell(7);
	    			if(i%2 == 0)
	    				cellHojaListado.setCellStyle(styleRowWithoutColor);
	    			else
	    				cellHojaListado.setCellStyle(styleRowWithColor);
	    			cellHojaListado.setCellValue(info.serialNumber);
	    			
	    			// Moves to the next sheet row only after a row has actually been written.
	    			numeroFilas++;
	    		}
	    	}
		}

	}
	/**
	 * Maps a service status code to its label: codes 1 to 9 each have one, and any other code
	 * yields an empty string.
	 */
	public String getServiceStatus(Integer status)
	{
		try
		{
			String statusName = "";
			// Switching on the Integer unboxes it, so a null status throws NullPointerException,
			// which the catch below turns into an empty string.
			switch(status)
			{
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
		}
		catch (Exception e) {
			return "";
		}
	}
	/**
	 * Creates every font and cell style on wb; each call adds new font and style records to the
	 * workbook, so calling it twice on one workbook adds duplicates. createExcel calls it once,
	 * right after creating wb.
	 */
	public void setStyleForCells()
	{
		//FONTS 
				//FONT FOR TITLE NAME
		fontTitleName = wb.createFont();
		fontTitleName.setFontHeightInPoints( (short)12);
		fontTitleName.setFontName("Arial");
		fontTitleName.setBoldweight((short)6);
		fontTitleName.setColor(HSSFColor.BLACK.index);	
		
		//STYLE FOR TITLE NAME
		styleTitleName = wb.createCellStyle();
		// The title style sets only the font, with no fill or borders.
		styleTitleName.setFont(fontTitleName);
		
		
		//FONT FOR SPEED EXCEED
		fontExceedSpeed = wb.createFont();
		fontExceedSpeed.setFontHeightInPoints( (short)12);
		fontExceedSpeed.setFontName("Arial");
		fontExceedSpeed.setBoldweight((short)6);
		// Red font shared by the exceed-speed style and both speed stripe styles.
		fontExceedSpeed.setColor(HSSFFont.COLOR_RED);
		
		//STYLE FOR SPEED EXCEED
		styleExceedSpeed = wb.createCellStyle();
		styleExceedSpeed.setFont(fontExceedSpeed);
		
		
		//FONT FOR COLUMNS NAMES
		fontColumnNames = wb.createFont();
		fontColumnNames.setColor(HSSFColor.WHITE.index);
		fontColumnNames.setFontHeightInPoints( (short)10);
		fontColumnNames.setFontName("Arial");
		fontColumnNames.setBoldweight((short)10);
		
		
		//STYLE FOR COLUMN NAME COMMON
		styleColumnNames = wb.createCellStyle();
	    wb.getCustomPalette();
	    styleColumnNames.setFillForegroundColor((short)12); 
	    // With a solid fill pattern Excel paints the foreground fill color, so
	    // setFillForegroundColor decides the header's color.
	    styleColumnNames.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);    
	    styleColumnNames.setFillBackgroundColor((short)12);  
	    // Header cells are centered, thinly bordered in black on all four sides, and wrap long
	    // titles onto more lines.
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
		
	    //FONT FOR ROWS WITH COLORS
		fontRowWithColors = wb.createFont();
		fontRowWithColors.setColor(HSSFColor.BLACK.index);
		fontRowWithColors.setFontHeightInPoints( (short)10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors.setBoldweight((short)10);

		
		
	  //STYLE FOR ROWS WITH COLOR
	    styleRowWithColor = wb.createCellStyle();
	    // getCustomPalette gives the workbook's own palette; findSimilarColor returns its closest
	    // existing entry to RGB 185, 211, 238, so the shade is the nearest palette color rather
	    // than that exact RGB.
	    HSSFPalette paleteForRow = wb.getCustomPalette();
	    styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
	    styleRowWithColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
	    styleRowWithColor.setAlignment(HSSFCellStyle.ALIGN_CENTER);
	    styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
	    styleRowWithColor.setBorderBottom(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setBottomBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setBorderLeft(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setLeftBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setBorderRight(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setRightBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setBorderTop(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setTopBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setFont(fontRowWithColors);
		
	    //STYLE FOR ROWS WITHOUT COLOR
	    styleRowWithoutColor = wb.createCellStyle();
	    // White solid fill for even-index rows; under a solid pattern only the foreground shows,
	    // so the black background color set below stays invisible.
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
	    
	    //STYLE FOR ROWS WITH COLOR FOR SPEED
	    styleRowWithColorForSpeed = wb.createCellStyle();
	    styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
	    styleRowWithColorForSpeed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
	    styleRowWithColorForSpeed.setAlignment(HSSFCellStyle.ALIGN_CENTER);
	    styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
	    styleRowWithColorForSpeed.setBorderBottom(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setBorderLeft(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setBorderRight(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setBorderTop(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setFont(fontExceedSpeed);
	    
	    
	    //STYLE FOR ROWS WITHOUT COLORS FOR SPEED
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
	 * Loads logo.png from the process's current working directory, adds it to wb as a PNG and
	 * places its top-left corner at column 4, row 0 of the given sheet. Any failure, such as a
	 * missing file, is swallowed and the sheet stays without a logo.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking) 
	{
		try
		{
		    InputStream is = new FileInputStream("logo.png"); 
		 
		    byte[] bytes = IOUtils.toByteArray(is); 
		 
		    // addPicture stores the bytes in the workbook and returns the index the drawing uses
		    // to refer to them.
		    int pictureIdx = wb.addPicture(bytes, wb.PICTURE_TYPE_PNG); 
		      
		    is.close(); 
		    CreationHelper helper = wb.getCreationHelper(); 
		 
		    Drawing drawing = hojaReporteTracking.createDrawingPatriarch(); 
		 
		    ClientAnchor anchor = helper.createClientAnchor(); 
		    
		    anchor.setCol1(4);
		    anchor.setRow1(0); 
		 
		    Picture pict = drawing.createPicture(anchor, pictureIdx); 
		     
		    // resize sets the picture to the image's own size, extending the anchor from its
		    // top-left cell.
		    pict.resize(); 
		}
		catch(Exception e)
		{
			
		}

	}
}
