/*
 * Builds an in-memory Excel (XSSF) workbook that lists device records, one row per entry of the
 * list passed to createExcel, under a blue header row of Id, Imei, Sim and Logger. createExcel
 * replaces the workbook in the public wb field, then calls setStyleForCells, which must run on
 * that new workbook because cell styles and fonts belong to the workbook that creates them. The
 * finished workbook stays in wb for the caller to write out. pasteLogo works on the same wb, so it
 * can only run after createExcel, on a sheet of that workbook.
 */
package lorvonix;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import org.apache.poi.ss.usermodel.CellStyle;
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

public class NewDevicesLoadReport {
/**
 * Holds the result of the latest createExcel call; each call replaces it with a new workbook.
 */
public XSSFWorkbook wb;
/**
 * Row and cell cursors, reassigned for every cell written rather than kept per row.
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

int count = 0;

	/**
	 * Each element of reportInfo must be an Object[] holding Integer, String, String and Integer
	 * in slots 0 to 3; any other type throws ClassCastException.
	 */
	public void createExcel(ServletContext servletContext, ArrayList reportInfo) {
		// Index of the next sheet row to create: the header takes row 0 and data starts at row 1.
		int numeroFilas = 0;
		wb = new XSSFWorkbook();
		//*****************************************************
		//******Este arreglo define las propiedades de los estilos de cada celda de toda la hoja.
		//*****************************************************
		setStyleForCells();
		// Styles are created just before this, after wb exists, so they are attached to the
		// workbook this sheet belongs to.
		XSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Carga Equipos");
		
		// Sets columns 0 through 20, which is 21 columns; width is in 1/256 of a character, so
		// 4300 is about 16.8 characters.
		for (short ju = 0; ju <= 20; ju++) {
			hojaReporteComputadora.setColumnWidth(ju, 4300);
		}
		
		XSSFClientAnchor anchor = new XSSFClientAnchor(0, 0, 69, 63, (short)0, 0, (short)1, 0);
		anchor.setAnchorType(2);		
		// With an empty list only a message in row 0, column B is written, with no header and no
		// style.
		if( reportInfo.size() == 0 ) {
			this.rowHojaListado = hojaReporteComputadora.createRow(0);
			this.cellHojaListado = this.rowHojaListado.createCell(1);
			this.cellHojaListado.setCellValue(new XSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));			
		}
		else{
			//******************************************************
			//*****************Crea el encabezado*******************
			//*****************(Columnas)***************************
			//******************************************************
			this.rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			this.cellHojaListado = this.rowHojaListado.createCell(0);
			this.cellHojaListado.setCellValue(new XSSFRichTextString("Id"));
			this.cellHojaListado.setCellStyle(this.styleColumnNames);
			this.cellHojaListado = this.rowHojaListado.createCell(1);
			this.cellHojaListado.setCellValue(new XSSFRichTextString("Imei"));
			this.cellHojaListado.setCellStyle(this.styleColumnNames);
			this.cellHojaListado = this.rowHojaListado.createCell(2);
			this.cellHojaListado.setCellValue(new XSSFRichTextString("Sim"));
			this.cellHojaListado.setCellStyle(this.styleColumnNames);
			this.cellHojaListado = this.rowHojaListado.createCell(3);
			this.cellHojaListado.setCellValue(new XSSFRichTextString("Logger"));
			this.cellHojaListado.setCellStyle(this.styleColumnNames);
			numeroFilas++;
			for (int i = 0; i < reportInfo.size(); i++) {
				// Casting the element before the null check means a non-array element fails here
				// rather than being skipped.
				Object info[] = ((Object[])reportInfo.get(i));
				// A null entry creates no row and does not advance numeroFilas, so the sheet has
				// no gap.
				if( info != null ){
					this.rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
					//Comienza a crear cada toda la hoja Excel con las distintas filas (registros)				
					this.cellHojaListado = this.rowHojaListado.createCell(0);
					// Stripes follow the list index i, not the sheet row: i=0 goes to sheet row 1
					// in white and i=1 to row 2 colored; if entry 1 were null, entry 2 (even)
					// would land in row 2, also white.
					if( (i % 2) == 0 ) {
						this.cellHojaListado.setCellStyle(this.styleRowWithoutColor);
					}
					else {
						this.cellHojaListado.setCellStyle(this.styleRowWithColor);
					}
					// The Integer is unboxed and stored as a numeric (double) cell, so a null in
					// this slot throws NullPointerException.
					this.cellHojaListado.setCellValue((Integer)info[0]);
					
					this.cellHojaListado = this.rowHojaListado.createCell(1);
					if( (i % 2) == 0 ) {
						this.cellHojaListado.setCellStyle(this.styleRowWithoutColor);
					}
					else {
						this.cellHojaListado.setCellStyle(this.styleRowWithColor);
					}					
					this.cellHojaListado.setCellValue((String)info[1]);
	
					this.cellHojaListado = this.rowHojaListado.createCell(2);
					if( (i % 2) == 0 ) {
						this.cellHojaListado.setCellStyle(this.styleRowWithoutColor);
					}
					else {
						this.cellHojaListado.setCellStyle(this.styleRowWithColor);
					}					
					this.cellHojaListado.setCellValue((String)info[2]);
					
					this.cellHojaListado = this.rowHojaListado.createCell(3);
					if( (i % 2) == 0 ) {
						this.cellHojaListado.setCellStyle(this.styleRowWithoutColor);
					}
					else {
						this.cellHojaListado.setCellStyle(this.styleRowWithColor);
					}					
					// Same numeric conversion as the Id column; a null here also throws on
					// unboxing.
					this.cellHojaListado.setCellValue((Integer)info[3]);
					numeroFilas++;
				}
			}
		}		
	}
	
	/**
	 * Needs wb to be set; each call adds another set of fonts and styles to the workbook instead
	 * of reusing the ones already made.
	 */
	public void setStyleForCells(){
		//*****************************************************
		//***********Estilos hoja Listado**********************
		//*****************************************************
		this.fontTitleName = wb.createFont();
		this.fontTitleName.setFontHeightInPoints((short) 12);
		this.fontTitleName.setFontName("Arial");
		this.fontTitleName.setBoldweight((short) 6);
		this.fontTitleName.setColor(IndexedColors.BLACK.getIndex());
		this.styleTitleName = wb.createCellStyle();
		this.styleTitleName.setFont(this.fontTitleName);
		
		this.fontColumnNames = wb.createFont();
		this.fontColumnNames.setColor(IndexedColors.WHITE.getIndex());
		this.fontColumnNames.setFontHeightInPoints((short) 10);
		this.fontColumnNames.setFontName("Arial");
		this.fontColumnNames.setBoldweight((short) 10);
		this.styleColumnNames = wb.createCellStyle();		
		// The foreground color only shows because the fill pattern is SOLID_FOREGROUND; the
		// background color matters only for patterned fills.
		this.styleColumnNames.setFillForegroundColor(IndexedColors.BLUE.getIndex());
		this.styleColumnNames.setFillPattern(CellStyle.SOLID_FOREGROUND);		
		this.styleColumnNames.setFillBackgroundColor(IndexedColors.BLUE.getIndex());
		this.styleColumnNames.setAlignment(CellStyle.ALIGN_CENTER);
		this.styleColumnNames.setBorderBottom((short) 1); // single line border
		this.styleColumnNames.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		this.styleColumnNames.setBorderLeft((short) 1); // single line border
		this.styleColumnNames.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		this.styleColumnNames.setBorderRight((short) 1); // single line border
		this.styleColumnNames.setRightBorderColor(IndexedColors.BLACK.getIndex());
		this.styleColumnNames.setBorderTop((short) 1); // single line border
		this.styleColumnNames.setTopBorderColor(IndexedColors.BLACK.getIndex());
		this.styleColumnNames.setFont(this.fontColumnNames);
		this.styleColumnNames.setWrapText(true);
		
		this.fontRowWithColors = wb.createFont();
		this.fontRowWithColors.setColor(IndexedColors.BLACK.getIndex());
		this.fontRowWithColors.setFontHeightInPoints((short) 10);
		this.fontRowWithColors.setFontName("Arial");
		this.fontRowWithColors.setBoldweight((short) 10);
		this.styleRowWithColor = wb.createCellStyle();
		
		// An RGB color built from java.awt.Color is used instead of an indexed palette color; this
		// style fills the odd-index data rows.
		this.styleRowWithColor.setFillForegroundColor(new XSSFColor(new Color(185, 211, 238)));

		this.styleRowWithColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
		this.styleRowWithColor.setAlignment(CellStyle.ALIGN_CENTER);
		this.styleRowWithColor.setFillBackgroundColor(new XSSFColor(new Color(185, 211, 238)));
		this.styleRowWithColor.setBorderBottom((short) 1); // single line border
		this.styleRowWithColor.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithColor.setBorderLeft((short) 1); // single line border
		this.styleRowWithColor.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithColor.setBorderRight((short) 1); // single line border
		this.styleRowWithColor.setRightBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithColor.setBorderTop((short) 1); // single line border
		this.styleRowWithColor.setTopBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithColor.setFont(this.fontRowWithColors);
		this.styleRowWithColor.setWrapText(true);
		
		// The even-index row style; it shares fontRowWithColors with the colored style, so the two
		// stripes differ only in fill.
		this.styleRowWithoutColor = wb.createCellStyle();		
		this.styleRowWithoutColor.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		this.styleRowWithoutColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
		this.styleRowWithoutColor.setAlignment(CellStyle.ALIGN_CENTER);
		this.styleRowWithoutColor.setFillBackgroundColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithoutColor.setBorderBottom((short) 1); // single line border
		this.styleRowWithoutColor.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithoutColor.setBorderLeft((short) 1); // single line border
		this.styleRowWithoutColor.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithoutColor.setBorderRight((short) 1); // single line border
		this.styleRowWithoutColor.setRightBorderColor(IndexedColors.BLACK.getIndex());
		this.styleRowWithoutColor.setBorderTop((short) 1); // single line border
		this.styleRowWithoutColor.setTopBorderColor(IndexedColors.BLACK.getIndex());
		
		this.styleRowWithoutColor.setFont(this.fontRowWithColors);
			
		this.styleRowWithoutColor.setWrapText(true);
	}
	
	/**
	 * Reads logo.png from a path relative to the process working directory; any exception, such as
	 * a missing file, is caught and ignored, leaving the sheet without a picture.
	 */
	public void pasteLogo(XSSFSheet hojaReporteTracking){
		
		try {
			InputStream is = new FileInputStream("logo.png");
			byte[] bytes = IOUtils.toByteArray(is);
			// Registers the PNG bytes in the workbook and returns the index that the drawing uses
			// to refer to them.
			int pictureIdx = this.wb.addPicture(bytes, this.wb.PICTURE_TYPE_PNG);
			is.close();
			CreationHelper helper = this.wb.getCreationHelper();
			// Creates the sheet's drawing layer that holds the picture.
			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
			ClientAnchor anchor = helper.createClientAnchor();
			// Only the top-left corner is set, at column 4 (E) in row 0; the size comes from
			// resize below.
			anchor.setCol1(4);
			anchor.setRow1(0);
			Picture pict = drawing.createPicture(anchor, pictureIdx);
			// Sets the bottom-right anchor so the picture is shown at its own pixel size from that
			// corner.
			pict.resize();
		}
		catch(Exception err) {
			
		}
	}
}
