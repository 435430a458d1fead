/*
 * Builds an in-memory HSSF workbook listing clients whose renewals fall in a given month and year.
 * createExcel fetches RenewalClientsObject rows through the billing controller and keeps only
 * those the database controller reports as having an active service. It then creates a fresh
 * workbook, calls setStyleForCells to build fonts and styles on it, and writes a header row plus
 * one striped row per client. The finished workbook is left in the public wb field for the caller.
 * The row and cell fields are scratch state reused across writes. pasteLogo is a separate helper
 * that createExcel does not call.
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

public class RenewalReport  {
	/**
	 * Replaced on each createExcel call; every style and font created by setStyleForCells belongs
	 * to this workbook, so it must be assigned first.
	 */
	public HSSFWorkbook wb;
	/**
	 * Scratch row and cell reused for every write in createExcel; their values mean nothing
	 * between calls.
	 */
	HSSFRow 		rowHojaListado;
	HSSFCell 		cellHojaListado;
	HSSFFont 		fontTitleName, fontExceedSpeed;
	/**
	 * All of these are set by setStyleForCells. createExcel uses only styleColumnNames,
	 * styleRowWithColor and styleRowWithoutColor.
	 */
	HSSFCellStyle 	styleTitleName,styleRowWithColor,styleRowWithColorForSpeed;
	HSSFCellStyle	styleColumnNames;
	HSSFCellStyle	styleRowWithoutColor,styleRowWithoutColorForSpeed;
	HSSFCellStyle styleExceedSpeed;
	HSSFFont fontColumnNames;
	HSSFFont fontRowWithColors;
	
	ClientsAndDevicesController clientsAndDevicesController;
	int count = 0;
	/**
	 * month and year go through Integer.parseInt, so non-numeric text throws NumberFormatException
	 * before any workbook is created.
	 */
	public void createExcel(String month, String year,ServletContext servletContext,ClientsAndDevicesController clientsAndDevicesController)
	{
		this.clientsAndDevicesController = clientsAndDevicesController;
		// Raw list whose elements are cast to RenewalClientsObject below; any other element type
		// fails with ClassCastException.
		ArrayList reportInfo = clientsAndDevicesController.billingController.getRenewalInfo(Integer.parseInt(month), Integer.parseInt(year));
		// Only the clients with an active service are reported.
		ArrayList clientsWithActiveServices = new ArrayList();
		for(int i=0;i<reportInfo.size();i++)
		{
			RenewalClientsObject renewal = (RenewalClientsObject) reportInfo.get(i);
			System.out.println(renewal.clientId);
			// One database lookup per renewal row, keyed by clientId.
			boolean activeServices = this.clientsAndDevicesController.dataBaseController.getIfClientWithActiveService(renewal.clientId);
			if(activeServices)
			{
				clientsWithActiveServices.add(renewal);
			}
		}
		// From here on only the filtered list is used. The empty-result message therefore also
		// appears when rows existed but none had an active service.
		reportInfo = clientsWithActiveServices;
		
		// Index of the next sheet row to create. The header takes row 0, so data starts at row 1.
		int numeroFilas = 0;
		
		wb = new HSSFWorkbook();
		
		// Must come after wb is created, because the styles are created from wb.
		setStyleForCells();
		HSSFSheet hojaReporteComputadora = this.wb.createSheet("Reporte Renovaciones "); //creo la hoja	
		// Sets columns 0 through 20, 21 in all. POI measures width in 1/256ths of a character, so
		// 4300 is about 16.8 characters.
		for(short i=0;i<=20;i++)
		{
			hojaReporteComputadora.setColumnWidth(i, 4300);
		}
		hojaReporteComputadora.createDrawingPatriarch();
		 
		HSSFClientAnchor anchor = new HSSFClientAnchor(0,0,69,63, (short) 0, 0, (short) 1, 0);
		anchor.setAnchorType(2);
		// An empty result shows a single message row at row 0,
		// column 1.
		if(reportInfo.size()==0)
		{
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		}
		else
		{
			// Header row at row 0 with three columns, all using styleColumnNames.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString("Cliente"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("Tiempo Que Renueva"));
			cellHojaListado.setCellStyle(styleColumnNames);
			cellHojaListado = rowHojaListado.createCell(2);
			cellHojaListado.setCellValue(new HSSFRichTextString("Fecha Renovacion"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			numeroFilas++;
			// Stripes follow the list index i, not the sheet row. For example, i=0 gives row 1 the
			// white style and i=1 gives row 2 the blue style. A skipped null entry does not
			// advance numeroFilas but does advance i, so two neighbouring rows can then share a
			// colour.
			for(int i=0;i<reportInfo.size();i++)
			{
				RenewalClientsObject info = (RenewalClientsObject) reportInfo.get(i);
				if(info!=null)
				{
					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
					cellHojaListado = rowHojaListado.createCell(0); // client
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					 
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					// String concatenation turns a null name part into the text "null".
					cellHojaListado.setCellValue(info.clientName+" "+info.clientLastname);
					
					cellHojaListado = rowHojaListado.createCell(1); // period
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					 
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					// period is an Integer unboxed into the double overload, so it becomes a
					// numeric cell; a null period throws NullPointerException here.
					cellHojaListado.setCellValue(info.period);
					
					cellHojaListado = rowHojaListado.createCell(2); // date
					if(i%2==0)
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					 
					else
						cellHojaListado.setCellStyle(styleRowWithColor);
					// date is a String, so it is stored as text rather than as a spreadsheet date.
					cellHojaListado.setCellValue(info.date);
					
					numeroFilas++;
					
				}
			}
		}
	}
	/**
	 * Creates new fonts and styles on the current wb each time it is called, so it must run after
	 * wb is assigned and before any cell uses these styles.
	 */
	public void setStyleForCells()
	{
		fontTitleName = wb.createFont();
		fontTitleName.setFontHeightInPoints((short) 12);
		fontTitleName.setFontName("Arial");
		fontTitleName.setBoldweight((short) 0x6);
		fontTitleName.setColor((short) 0x8);
		styleTitleName = wb.createCellStyle();
		styleTitleName.setFont(fontTitleName);
		
		fontExceedSpeed = wb.createFont();
		fontExceedSpeed.setFontHeightInPoints((short) 12);
		fontExceedSpeed.setFontName("Arial");
		fontExceedSpeed.setBoldweight((short) 0x6);
		fontExceedSpeed.setColor((short) 0xA);
		styleExceedSpeed = wb.createCellStyle();
		styleExceedSpeed.setFont(fontExceedSpeed);
		
		fontColumnNames = wb.createFont();
		fontColumnNames.setColor((short) 9);
		fontColumnNames.setFontHeightInPoints((short) 10);
		fontColumnNames.setFontName("Arial");
		fontColumnNames.setBoldweight((short) 0xA);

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
		fontRowWithColors.setColor((short) HSSFColor.BLACK.index);
		fontRowWithColors.setFontHeightInPoints((short) 10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors.setBoldweight((short) 0xA);
		
		styleRowWithColor = wb.createCellStyle();
		// findSimilarColor returns the existing palette entry closest to RGB 185, 211, 238; that
		// index is used for both the foreground and background fill.
		HSSFPalette paleteForRow = wb.getCustomPalette();
		styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex());
		styleRowWithColor.setFillPattern((short) 1);
		styleRowWithColor.setAlignment((short) 2);
		styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex());
		styleRowWithColor.setBorderBottom((short) 1);
		styleRowWithColor.setBottomBorderColor((short) 8);
		styleRowWithColor.setBorderLeft((short) 1);
		styleRowWithColor.setLeftBorderColor((short) 8);
		styleRowWithColor.setBorderRight((short) 1);
		styleRowWithColor.setRightBorderColor((short) 8);
		styleRowWithColor.setBorderTop((short) 1);
		styleRowWithColor.setTopBorderColor((short) 8);
		styleRowWithColor.setFont(fontRowWithColors);
		
		
		// White-filled counterpart of styleRowWithColor, with the same alignment, borders and
		// font; createExcel applies it to even list indexes.
		styleRowWithoutColor = wb.createCellStyle();
		styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColor.setFillPattern((short) 1);
		styleRowWithoutColor.setAlignment((short) 2);
		styleRowWithoutColor.setFillBackgroundColor(HSSFColor.BLACK.index);
		styleRowWithoutColor.setBorderBottom((short) 1);
		styleRowWithoutColor.setBottomBorderColor((short) 8);
		styleRowWithoutColor.setBorderLeft((short) 1);
		styleRowWithoutColor.setLeftBorderColor((short) 8);
		styleRowWithoutColor.setBorderRight((short) 1);
		styleRowWithoutColor.setRightBorderColor((short) 8);
		styleRowWithoutColor.setBorderTop((short) 1);
		styleRowWithoutColor.setTopBorderColor((short) 8);
		styleRowWithoutColor.setFont(fontRowWithColors);
		
		// Same fill, alignment and borders as styleRowWithColor, differing only in using
		// fontExceedSpeed.
		styleRowWithColorForSpeed = wb.createCellStyle();
		styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex());
		styleRowWithColorForSpeed.setFillPattern((short) 1);
		styleRowWithColorForSpeed.setAlignment((short) 2);
		styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185,211,238).getIndex());
		styleRowWithColorForSpeed.setBorderBottom((short) 1);
		styleRowWithColorForSpeed.setBottomBorderColor((short) 8);
		styleRowWithColorForSpeed.setBorderLeft((short) 1);
		styleRowWithColorForSpeed.setLeftBorderColor((short) 8);
		styleRowWithColorForSpeed.setBorderRight((short) 1);
		styleRowWithColorForSpeed.setRightBorderColor((short) 8);
		styleRowWithColorForSpeed.setBorderTop((short) 1);
		styleRowWithColorForSpeed.setTopBorderColor((short) 8);
		styleRowWithColorForSpeed.setFont(fontExceedSpeed);
		
		// Same as styleRowWithoutColor except that it uses fontExceedSpeed.
		styleRowWithoutColorForSpeed = wb.createCellStyle();
		styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColorForSpeed.setFillPattern((short) 1);
		styleRowWithoutColorForSpeed.setAlignment((short) 2);
		styleRowWithoutColorForSpeed.setFillBackgroundColor(HSSFColor.BLACK.index);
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
	 * Reads logo.png relative to the process working directory and places it with its top-left
	 * corner at column 4, row 0. Any exception, such as a missing file, is caught and ignored,
	 * leaving the sheet without a visible picture.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking)
	{
		
		try 
		{
	    InputStream is = new FileInputStream("logo.png");
	    byte[] bytes = IOUtils.toByteArray(is);
	    // addPicture stores the bytes in the workbook and returns the index that createPicture
	    // needs below.
	    int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
	    is.close();

	    CreationHelper helper = wb.getCreationHelper();

	    Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
	     
	    ClientAnchor anchor = helper.createClientAnchor();
	    anchor.setCol1(4);
	    anchor.setRow1(0);
	    Picture pict = drawing.createPicture( anchor, pictureIdx);
		
	    // Scales the anchor to the image's own size; it only needs the top-left corner set above.
	    pict.resize();
		}
		catch (Exception ex) 
		{
			
		}
	}
}
