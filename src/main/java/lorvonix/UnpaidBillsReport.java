/*
 * Builds an in-memory Excel (.xls, HSSF) workbook of unpaid bills for one country with Apache POI.
 * createExcel gets the rows through the passed controller's billingController and stores the
 * controller. It then creates the workbook in the public wb field, builds the shared styles
 * through setStyleForCells, and writes a header row, one row per non-null bill and a final SUM
 * row. Only country ids 1 and 5 get content, each with its own columns, and both keep the amount
 * in column D so the total formula can address it. pasteLogo needs wb to exist already, so it can
 * only follow createExcel, and the caller reads the finished workbook from wb.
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

/**
 * Holds the workbook and its styles as instance state, so one instance serves one report at a
 * time: another createExcel call replaces wb and every style. rowHojaListado and cellHojaListado
 * are shared cursors that each write step overwrites before use, so they carry no meaning between
 * steps.
 */
public class UnpaidBillsReport {
    /**
     * Result of createExcel and null until it runs; setStyleForCells and pasteLogo both
     * dereference it.
     */
    public HSSFWorkbook wb;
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
	 * Set from the controller argument on each createExcel call; only its billingController is
	 * read here.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count=0;
	
	/**
	 * The report query runs before countryId is checked. Ids other than 1 and 5 therefore still
	 * fetch data but leave a sheet with widened columns and no rows. The == comparisons unbox
	 * countryId, so a null id throws a NullPointerException after the query has run, and a null
	 * list fails at size().
	 */
	public void createExcel(ServletContext servletContext,ClientsAndDevicesController controller,Integer countryId){
		clientsAndDevicesController=controller;
		// Raw list: each element is cast to UnpaidBills below, so any other element type throws a
		// ClassCastException.
		ArrayList reportInfo = clientsAndDevicesController.billingController.getReportUnpaidBills(countryId);
		// Next 0-based sheet row to create; it only advances when a row is written, so skipped
		// null entries leave no gap.
		int numeroFilas=0;
		
		wb = new HSSFWorkbook();
		// Must follow the new HSSFWorkbook above, because the styles are created through wb and
		// belong to that workbook only.
		setStyleForCells();
		
		HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Facturas Por Pagar");
		
		//para ampliar el tamano de las columnas
		for(short i=0;i<=20;i++){
			// Loops over columns 0 through 20, 21 columns in all, so both layouts' eight and six
			// columns get the same width.
			hojaReporteComputadora.setColumnWidth(i, 6300);
		}
		
        hojaReporteComputadora.createDrawingPatriarch();
        HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short) 0, 0, (short) 1, 0);
        anchor.setAnchorType(2);
        
        if(countryId==1){
	      //si no se encuentra informacion 
			if(reportInfo.size()==0){
				rowHojaListado = hojaReporteComputadora.createRow(0);
				cellHojaListado = rowHojaListado.createCell(1);
				String noInfoFound = "No se ha encontrado informacion en el rango de fechas especificado";
				cellHojaListado.setCellValue(new HSSFRichTextString(noInfoFound));
			}
			//si se encontro informacion
			else{
					
				//pone los nombres de las columnas
				rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
				// Header goes on sheet row 0, and every title cell uses styleColumnNames.
				cellHojaListado = rowHojaListado.createCell(0);
				cellHojaListado.setCellValue(new HSSFRichTextString("Cliente"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(1);
				cellHojaListado.setCellValue(new HSSFRichTextString("Serial Factura"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(2);
				cellHojaListado.setCellValue(new HSSFRichTextString("Fecha Factura"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(3);
				cellHojaListado.setCellValue(new HSSFRichTextString("Total"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(4);
				cellHojaListado.setCellValue(new HSSFRichTextString("Observaciones Cartera"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(5);
				cellHojaListado.setCellValue(new HSSFRichTextString("Observaciones Marta"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(6);
				cellHojaListado.setCellValue(new HSSFRichTextString("Estado Servicio"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(7);
				cellHojaListado.setCellValue(new HSSFRichTextString("Contacto"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				// Data rows start at sheet row 1, which is row 2 in A1 terms.
				numeroFilas++;
				  
				// Collects one "+D<n>" term per written bill. For example, bills on sheet rows 1,
				// 2 and 3 give "+D2+D3+D4", later wrapped as SUM(+D2+D3+D4), where the leading
				// plus acts as a unary plus.
				String formulaCellSum="";
				for(int i=0; i < reportInfo.size();i++){
				   UnpaidBills info = (UnpaidBills) reportInfo.get(i);
				   
				   // Null entries write nothing and don't advance numeroFilas, but i still
				   // advances, so stripe parity follows the list index. With a null at index 1,
				   // the rows for indexes 0 and 2 both get styleRowWithoutColor and sit next to
				   // each other.
				   if(info!=null){
					   rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
					   cellHojaListado = rowHojaListado.createCell(0);  
					   // Even list indexes get the white style and odd ones the blue-tinted one.
					   // Each cell repeats the same test, so all cells of a row share one style.
					   if (i%2==0){
						 cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
				           cellHojaListado.setCellStyle(styleRowWithColor);
					   }
				       // Java string concatenation writes a null name part as the text "null".
				       cellHojaListado.setCellValue(info.clientName+" "+info.clientLastname);
				       
				       cellHojaListado = rowHojaListado.createCell(1);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					     cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue(info.billingSerial);
					
					   cellHojaListado = rowHojaListado.createCell(2);  
					   if (i%2==0){
					     cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					     cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue(info.date);
					
					   cellHojaListado = rowHojaListado.createCell(3);  
					   if (i%2==0){
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					    cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   // Written as a number rather than text so the SUM formula can add it. A
					   // null amount throws a NullPointerException here and stops the report with
					   // this row half written.
					   cellHojaListado.setCellValue(info.amount.doubleValue());
					   
					   // POI rows are 0-based while A1 references are 1-based, so sheet row 1 is
					   // referenced as D2. The letter D holds only while the amount stays at
					   // column index 3.
					   Integer rowNumberForFormula = numeroFilas + 1;  
					   formulaCellSum=formulaCellSum+"+D"+rowNumberForFormula;
					   
					   cellHojaListado = rowHojaListado.createCell(4);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
				         cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   // Columns 4 and 6 get empty strings, so they are styled, bordered cells
					   // rather than missing ones.
					   cellHojaListado.setCellValue("");
					   
					   cellHojaListado = rowHojaListado.createCell(5);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
				         cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue(info.message);
					   
					   cellHojaListado = rowHojaListado.createCell(6);  
				       if (i%2==0){
                         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					     cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue("");
					   
					   cellHojaListado = rowHojaListado.createCell(7);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
				       }else{
				         cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   // A null city or phone shows up as "null" inside this text.
					   cellHojaListado.setCellValue("El cliente es de : "+info.city+". Su numero de contacto Tel:"+info.phone1+" Tel: "+info.phone2);
					
					   numeroFilas++; 
				   }
				}
				 
				// The total row follows the last written bill directly, labelled in column C and
				// summed in column D, without a style.
				rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
				cellHojaListado = rowHojaListado.createCell(2);	
				cellHojaListado.setCellValue("TOTAL");
				 
				//formula para poner el total
				cellHojaListado = rowHojaListado.createCell(3);
				// Stored as a formula, not a computed number, so the total follows later edits to
				// the amounts in column D.
				cellHojaListado.setCellFormula("SUM("+formulaCellSum+")");
				numeroFilas++; 
			 }
        }
        
        else if(countryId==5){
        	//si no se encuentra informacion 
			if(reportInfo.size()==0){
				rowHojaListado = hojaReporteComputadora.createRow(0);
				cellHojaListado = rowHojaListado.createCell(1);
				String noInfoFound = "No se ha encontrado informacion en el rango de fechas especificado";
				cellHojaListado.setCellValue(new HSSFRichTextString(noInfoFound));
			}
			//si se encontro informacion
			else{
					
				//pone los nombres de las columnas
				rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
				cellHojaListado = rowHojaListado.createCell(0);
				cellHojaListado.setCellValue(new HSSFRichTextString("Cliente"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(1);
				cellHojaListado.setCellValue(new HSSFRichTextString("Serial Factura"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(2);
				cellHojaListado.setCellValue(new HSSFRichTextString("Fecha Factura"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(3);
				cellHojaListado.setCellValue(new HSSFRichTextString("Total"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(4);
				cellHojaListado.setCellValue(new HSSFRichTextString("Contacto"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				cellHojaListado = rowHojaListado.createCell(5);
				cellHojaListado.setCellValue(new HSSFRichTextString("BillingId"));
				cellHojaListado.setCellStyle(styleColumnNames);
				
				numeroFilas++;
				  
				String formulaCellSum="";
				for(int i=0; i < reportInfo.size();i++){
				   UnpaidBills info = (UnpaidBills) reportInfo.get(i);
				   
				   if(info!=null){
					   rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
					   cellHojaListado = rowHojaListado.createCell(0);  
					   if (i%2==0){
						 cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
				           cellHojaListado.setCellStyle(styleRowWithColor);
					   }
				       cellHojaListado.setCellValue(info.clientName+" "+info.clientLastname);
				       
				       cellHojaListado = rowHojaListado.createCell(1);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					     cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue(info.billingSerial);
					
					   cellHojaListado = rowHojaListado.createCell(2);  
					   if (i%2==0){
					     cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					     cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue(info.date);
					
					   cellHojaListado = rowHojaListado.createCell(3);  
					   if (i%2==0){
						cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
					    cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   cellHojaListado.setCellValue(info.amount.doubleValue());
					   
					   Integer rowNumberForFormula = numeroFilas + 1;  
					   formulaCellSum=formulaCellSum+"+D"+rowNumberForFormula;
					   
					   cellHojaListado = rowHojaListado.createCell(4);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
				         cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   // Only the two phones, without the city text that country 1 adds.
					   cellHojaListado.setCellValue("Tel:"+info.phone1+" Tel: "+info.phone2);
					   
					   cellHojaListado = rowHojaListado.createCell(5);  
				       if (i%2==0){
				         cellHojaListado.setCellStyle(styleRowWithoutColor);
					   }else{
				         cellHojaListado.setCellStyle(styleRowWithColor);
					   }
					   // Written as a number; a null billingId throws a NullPointerException here.
					   cellHojaListado.setCellValue(info.billingId.intValue());
					
					   numeroFilas++; 
				   }
				}
				 
				rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
				cellHojaListado = rowHojaListado.createCell(2);	
				cellHojaListado.setCellValue("TOTAL");
				 
				//formula para poner el total
				cellHojaListado = rowHojaListado.createCell(3);
				cellHojaListado.setCellFormula("SUM("+formulaCellSum+")");
				numeroFilas++; 
			 }
        }
	}
	
	/**
	 * Creates every font and style on wb, so wb must already be set; each call adds new fonts and
	 * styles to the workbook rather than reusing earlier ones. createExcel uses styleColumnNames
	 * for the header and alternates styleRowWithoutColor and styleRowWithColor for data rows.
	 */
	public void setStyleForCells(){
		// create my font
	    fontTitleName = wb.createFont();
	    fontTitleName.setFontHeightInPoints((short)12);
	    fontTitleName.setFontName("Arial"); //Arial
	    fontTitleName.setBoldweight((short)6); //boldWeight /NORMAL=400 BOLD=700
	    fontTitleName.setColor((short)8); // black
	    
	    styleTitleName = wb.createCellStyle();
	    styleTitleName.setFont(fontTitleName);
	    
	    //for row that are exceding the speed
	    fontExceedSpeed = wb.createFont();
	    fontExceedSpeed.setFontHeightInPoints((short)12);
	    fontExceedSpeed.setFontName("Arial"); //Arial
	    fontExceedSpeed.setBoldweight((short)6); //boldWeight /NORMAL=400 BOLD=700
	    fontExceedSpeed.setColor((short)HSSFColor.RED.index); // red
	    
	    styleExceedSpeed = wb.createCellStyle();
	    styleExceedSpeed.setFont(fontExceedSpeed);
	    
	    fontColumnNames = wb.createFont();
	    fontColumnNames.setColor((short)9);
	    fontColumnNames.setFontHeightInPoints((short)10);
	    fontColumnNames.setFontName("Arial"); //Arial
	    fontColumnNames.setBoldweight((short)10); //boldWeight /NORMAL=400 BOLD=700
	    
	    styleColumnNames = wb.createCellStyle();
	    // The palette is read once for findSimilarColor below, which returns the existing palette
	    // entry closest to the given RGB instead of adding a new colour.
	    HSSFPalette paleteForRow = wb.getCustomPalette();
	    
	    styleColumnNames.setFillForegroundColor(HSSFColor.BLUE.index); //fondo
	    // With SOLID_FOREGROUND the cell shows its foreground colour, so the blue set above is the
	    // visible header fill.
	    styleColumnNames.setFillPattern((short)HSSFCellStyle.SOLID_FOREGROUND);
	    styleColumnNames.setFillBackgroundColor(HSSFColor.BLUE.index);
	    styleColumnNames.setAlignment((short)2);
	    styleColumnNames.setBorderBottom(HSSFCellStyle.BORDER_THIN); // borde inferior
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
	    fontRowWithColors.setColor((short)8);
	    fontRowWithColors.setFontHeightInPoints((short)10);
	    fontRowWithColors.setFontName("Arial"); //Arial
	    fontRowWithColors.setBoldweight((short)10); //boldWeight /NORMAL=400 BOLD=700
	    
	    styleRowWithColor = wb.createCellStyle();
	    
	    // Fill for odd list indexes: the palette entry nearest to RGB 185, 211, 238, looked up
	    // again for the background below.
	    styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex()); //fondo
	    styleRowWithColor.setFillPattern((short)HSSFCellStyle.SOLID_FOREGROUND);
	    styleRowWithColor.setAlignment((short)2);
	    styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
	    styleRowWithColor.setBorderBottom(HSSFCellStyle.BORDER_THIN); // borde inferior
	    styleRowWithColor.setBottomBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setBorderLeft(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setLeftBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setBorderRight(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setRightBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColor.setBorderTop(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColor.setTopBorderColor(HSSFColor.BLACK.index);
	    
	    // Both data-row styles share fontRowWithColors, so changing that font changes every data
	    // cell of the report.
	    styleRowWithColor.setFont(fontRowWithColors);
	    styleRowWithColor.setWrapText(true);
	    
	    styleRowWithoutColor = wb.createCellStyle();
	    
	    // Fill for even list indexes, with the same borders, alignment and font as the tinted
	    // style.
	    styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex()); //fondo
	    styleRowWithoutColor.setFillPattern((short)HSSFCellStyle.SOLID_FOREGROUND);
	    styleRowWithoutColor.setAlignment((short)2);
	    styleRowWithoutColor.setFillBackgroundColor((short)8);
	    styleRowWithoutColor.setBorderBottom(HSSFCellStyle.BORDER_THIN); // borde inferior
	    styleRowWithoutColor.setBottomBorderColor(HSSFColor.BLACK.index);
	    styleRowWithoutColor.setBorderLeft(HSSFCellStyle.BORDER_THIN);
	    styleRowWithoutColor.setLeftBorderColor(HSSFColor.BLACK.index);
	    styleRowWithoutColor.setBorderRight(HSSFCellStyle.BORDER_THIN);
	    styleRowWithoutColor.setRightBorderColor(HSSFColor.BLACK.index);
	    styleRowWithoutColor.setBorderTop(HSSFCellStyle.BORDER_THIN);
	    styleRowWithoutColor.setTopBorderColor(HSSFColor.BLACK.index);
	    
	    styleRowWithoutColor.setFont(fontRowWithColors);
	    styleRowWithoutColor.setWrapText(true);
	    
	    // The two ForSpeed styles copy the data-row fills and borders, but take fontExceedSpeed in
	    // place of fontRowWithColors and leave wrap text unset.
	    styleRowWithColorForSpeed = wb.createCellStyle();
	    
	    styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex()); //fondo
	    styleRowWithColorForSpeed.setFillPattern((short)HSSFCellStyle.SOLID_FOREGROUND);
	    styleRowWithColorForSpeed.setAlignment((short)2);
	    styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
	    styleRowWithColorForSpeed.setBorderBottom(HSSFCellStyle.BORDER_THIN); // borde inferior
	    styleRowWithColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setBorderLeft(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setBorderRight(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
	    styleRowWithColorForSpeed.setBorderTop(HSSFCellStyle.BORDER_THIN);
	    styleRowWithColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
	    
	    styleRowWithColorForSpeed.setFont(fontExceedSpeed);
	    
	    styleRowWithoutColorForSpeed = wb.createCellStyle();
	    
	    styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex()); //fondo
	    styleRowWithoutColorForSpeed.setFillPattern((short)HSSFCellStyle.SOLID_FOREGROUND);
	    styleRowWithoutColorForSpeed.setAlignment((short)2);
	    styleRowWithoutColorForSpeed.setFillBackgroundColor((short)8);
	    styleRowWithoutColorForSpeed.setBorderBottom(HSSFCellStyle.BORDER_THIN); // borde inferior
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
	 * Adds logo.png as a picture whose top-left corner sits at column 4 (E), row 0, shown at the
	 * image's own size. It needs wb from createExcel and a sheet of that workbook; createExcel
	 * itself does not call it.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking){
		try{
			// Read the image from your source
			InputStream is = new FileInputStream("logo.png"); //assume the image is a png
			byte[] bytes = IOUtils.toByteArray(is);
			// The image bytes are stored once in the workbook, and pictIdx is the handle the
			// drawing uses to refer to them.
			int pictIdx = this.wb.addPicture(bytes,HSSFWorkbook.PICTURE_TYPE_PNG);
			is.close();
			
			CreationHelper helper = wb.getCreationHelper();
			// Create the drawing object of the top level
			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
			// Create an anchor that is attached to the worksheet
			ClientAnchor anchor = helper.createClientAnchor();
			// set top-left corner for the image
			anchor.setCol1(4);
			// Only the top-left corner is set, because resize below computes the bottom-right
			// corner from the image's pixel size.
			anchor.setRow1(0);
			// Creates a picture
			Picture pict = drawing.createPicture(anchor, pictIdx);
			
			// Reset the image to the original size
			pict.resize();
		}catch(Exception e){
		}
	}
}
