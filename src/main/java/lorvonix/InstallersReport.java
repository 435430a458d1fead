/*
 * Builds legacy Excel (HSSF) workbooks in memory for three installer reports, with one sheet per
 * report. The data comes from the billing controller reached through a
 * ClientsAndDevicesController. Each create method parses the two date strings as longs and asks
 * getInstallersReport for rows, passing its own selector value. It then replaces the shared wb
 * field with a fresh workbook and calls setStyleForCells to register fonts and styles on it.
 * Finally it writes a blue header row and one striped row per non-null list entry, or a single
 * message row when the list is empty. The finished workbook is left in wb for the caller to save
 * or stream, and pasteLogo can place an image on a sheet of that same workbook.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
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
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.util.IOUtils;

import caltavo.ClientsAndDevicesController;

/**
 * Report state lives in instance fields, so one object builds one report at a time, and each
 * create call starts over from a new workbook.
 */
public class InstallersReport {
	
	/**
	 * Holds the workbook from the most recent create call. The next call replaces it, so a caller
	 * must read it before starting another report; setStyleForCells and pasteLogo always act on
	 * whatever workbook it holds at that moment.
	 */
	public HSSFWorkbook wb;
    /**
     * Row and cell cursors shared by every create method; each write overwrites them, so after a
     * call they point at the last row and cell written.
     */
    HSSFRow rowHojaListado;
    HSSFCell cellHojaListado;
    /**
     * These fonts and styles are filled by setStyleForCells and belong to the workbook that was in
     * wb at that time. POI rejects styles from another workbook, which is why they are rebuilt
     * every time wb is replaced.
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
     * Taken from the argument of each create call and used only to reach billingController for the
     * report rows.
     */
    ClientsAndDevicesController clientsAndDevicesController;
    
    int count = 0;
	
	/**
	 * Create an excel list with the installations done by the installers
	 * @param startDate
	 * @param endDate
	 * @param servletContext
	 * @param clientsAndDevicesController1
	 */
	@SuppressWarnings("rawtypes")
	public void createExcel(String startDate, String endDate, ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController1){
		// Builds the per-installation sheet: one row per installation record across fourteen
		// columns, from installer and date through the ratings, checks, score, bonus, service and
		// revision type, and notes. The index is declared here because the loop below reuses it.
		int i = 0;
		
		// Both dates go through Long.parseLong next, which throws NumberFormatException for
		// non-numeric text before wb is touched, so wb keeps the previous report in that case. The
		// list is expected to hold InstallationInfo elements.
		clientsAndDevicesController = clientsAndDevicesController1;
		
		//Get the installations report
		ArrayList reportInfo = clientsAndDevicesController.billingController.getInstallersReport(Long.parseLong(startDate), Long.parseLong(endDate), 1);
		
		//Initialize the row number
		int numeroFilas = 0;
		// create a new file
        wb = new HSSFWorkbook();
        //Setting the style on cells
        setStyleForCells();
                
        // create a new sheet
        HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Instaladores ");
        //Setting column widths
        for(short ju=0; ju<=20; ju ++){
        	// Columns 0 through 20, 21 in all, get the same fixed width, even though only 14 are
        	// used here; long header labels rely on the wrap setting in styleColumnNames to fit.
        	hojaReporteComputadora.setColumnWidth(ju, 4300);
        }
        hojaReporteComputadora.createDrawingPatriarch();
        HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short)0, 0, (short)1, 0);
        anchor.setAnchorType(2);
        
        //Check if there are registers for the specified date range
		if(reportInfo.size()==0){
			// Empty result: no header is written, only an unstyled message in row 0, column 1,
			// saying no data was found for the date range.
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		}
		else{
			
			// The header occupies row 0 and every label uses styleColumnNames. The label order
			// must match the cell indexes 0 to 13 that each record writes below, or values land
			// under the wrong titles.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
            cellHojaListado = rowHojaListado.createCell(0);
            cellHojaListado.setCellValue(new HSSFRichTextString("Instalador"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(1);
            cellHojaListado.setCellValue(new HSSFRichTextString("Fecha"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(2);
            cellHojaListado.setCellValue(new HSSFRichTextString("Id Equipo"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(3);
            cellHojaListado.setCellValue(new HSSFRichTextString("Calidad de Servicio 1-5"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(4);
            cellHojaListado.setCellValue(new HSSFRichTextString("Equipos 1-5"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(5);
            cellHojaListado.setCellValue(new HSSFRichTextString("Puntualidad 1-5"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(6);
            cellHojaListado.setCellValue(new HSSFRichTextString("Pruebas"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(7);
            cellHojaListado.setCellValue(new HSSFRichTextString("Apagado Remoto"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(8);
            cellHojaListado.setCellValue(new HSSFRichTextString("Panico"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(9);
            cellHojaListado.setCellValue(new HSSFRichTextString("Calificacion"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(10);
            cellHojaListado.setCellValue(new HSSFRichTextString("Bono"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(11);
            cellHojaListado.setCellValue(new HSSFRichTextString("Tipo de Servicio"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(12);
            cellHojaListado.setCellValue(new HSSFRichTextString("Tipo de Revision"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(13);
            cellHojaListado.setCellValue(new HSSFRichTextString("Notas"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            
            
            // Data starts at row 1. numeroFilas only grows when a record is actually written, so
            // null entries leave no empty row.
            numeroFilas++;
			
			String formulaCellSum = "";
			
			// i is the list index and picks the stripe, with even i getting the white style and
			// odd i the tinted one. Because a skipped null still advances i but not the row, the
			// list [A, null, C] puts A in row 1 and C in row 2, both white.
			for(i = 0; i< reportInfo.size(); i++){
				// Raw cast: an element that is not an InstallationInfo throws ClassCastException
				// partway through, leaving wb with the rows written up to that point.
				InstallationInfo info = (InstallationInfo)reportInfo.get(i);
				if(info != null){					
					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
		            cellHojaListado = rowHojaListado.createCell(0);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.installer);
		            
		            cellHojaListado = rowHojaListado.createCell(1);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            
		            // info.date is read as epoch milliseconds in GMT, so the shown day does not
		            // move with the server's default time zone.
		            Calendar calendar = Calendar.getInstance();
		            TimeZone timeZone = TimeZone.getTimeZone("GMT");
		    		calendar.setTimeZone(timeZone);
		    		calendar.setTimeInMillis(info.date);
		    		
		    		// Calendar.MONTH counts from 0, hence the +1. The text keeps day and month
		    		// only, without year or zero padding: 0 ms gives day 1 and month 0+1, so
		    		// "1/1".
		    		Integer month = calendar.get(Calendar.MONTH)+1;
		    		Integer day = calendar.get(Calendar.DAY_OF_MONTH);
		    		String totalDate = day.toString()+"/"+month.toString();
		            // Stored as a text cell rather than a date, so sorting the column in Excel
		            // orders it as text, with "10/3" ahead of "2/3".
		            cellHojaListado.setCellValue(totalDate);   
		            
		            cellHojaListado = rowHojaListado.createCell(2);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.deviceId);  
		            
		            cellHojaListado = rowHojaListado.createCell(3);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.qos);  
		            
		            cellHojaListado = rowHojaListado.createCell(4);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.equipment);
		            
		            cellHojaListado = rowHojaListado.createCell(5);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.onTimeInt);  
		            
		            cellHojaListado = rowHojaListado.createCell(6);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.test);
		            
		            cellHojaListado = rowHojaListado.createCell(7);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.engineOff);
		            
		            cellHojaListado = rowHojaListado.createCell(8);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.panic);
		            
		            cellHojaListado = rowHojaListado.createCell(9);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.scoreDouble);            
		            
		            cellHojaListado = rowHojaListado.createCell(10);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.bonus);
		            
		            cellHojaListado = rowHojaListado.createCell(11);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.serviceType);
		            
		            cellHojaListado = rowHojaListado.createCell(12);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.revisionType);
		            
		            cellHojaListado = rowHojaListado.createCell(13);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            // The notes column joins three fields with single spaces. Java string
		            // concatenation turns a null part into the text "null", and an empty part
		            // still leaves its separating space.
		            cellHojaListado.setCellValue(info.information + " " + info.qosComments + " " + info.accesories);
		            
		            
		            numeroFilas++;
					
				}//End if to check null values
			}//End for to process the report info			
		}//End if or else
	}
	
	
	
	
	/**
	 * Create an excel list with the global score of all installers
	 * @param startDate
	 * @param endDate
	 * @param servletContext
	 * @param clientsAndDevicesController1
	 */
	@SuppressWarnings("rawtypes")
	public void createExcelGlobalScore(String startDate, String endDate, ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController1){
		// Builds the global score sheet with one row per installer summary: work equipment,
		// service quality, punctuality, total score, share of services, bonuses and incidents. The
		// same report call is used with selector value 2, and the list holds
		// InstallersReportObject elements.
		int i = 0;
		
		// As in createExcel, a date string that fails Long.parseLong stops the method before wb is
		// replaced.
		clientsAndDevicesController = clientsAndDevicesController1;
		
		//Get the global score report
		ArrayList reportInfo = clientsAndDevicesController.billingController.getInstallersReport(Long.parseLong(startDate), Long.parseLong(endDate), 2);
		
		//Initialize the row number
		int numeroFilas = 0;
		// create a new file
        wb = new HSSFWorkbook();
        //Setting the style on cells
        setStyleForCells();
                
        // create a new sheet
        HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Calificacion Global Instaladores ");
        //Setting column widths
        for(short ju=0; ju<=20; ju ++){
        	// Same 21 fixed-width columns as the other sheets; only 0 to 7 are filled here.
        	hojaReporteComputadora.setColumnWidth(ju, 4300);
        }
        hojaReporteComputadora.createDrawingPatriarch();
        HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short)0, 0, (short)1, 0);
        anchor.setAnchorType(2);
        
        //The last element carries the total number of installations
        Integer totalInstallations = reportInfo.size() == 0 ? null : ((InstallersReportObject)reportInfo.get(reportInfo.size()-1)).totalInstallationsInstallers;
        
        //Check if there are registers for the specified date range
		if(reportInfo.size()==0){
			// With no rows, only the unstyled no-data message is written, and the null total
			// computed above is never read.
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		}
		else{
			
			// The column 5 label embeds totalInstallations, taken from the last list element's
			// totalInstallationsInstallers field, so a total of 40 gives the label "% de Servicios
			// de 40". That same total is the divisor for every row's percentage below.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
            cellHojaListado = rowHojaListado.createCell(0);
            cellHojaListado.setCellValue(new HSSFRichTextString("Instalador"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(1);
            cellHojaListado.setCellValue(new HSSFRichTextString("Equipos de Trabajo"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(2);
            cellHojaListado.setCellValue(new HSSFRichTextString("Calidad de Servicio"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(3);
            cellHojaListado.setCellValue(new HSSFRichTextString("Puntualidad"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(4);
            cellHojaListado.setCellValue(new HSSFRichTextString("Calificacion Total"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(5);
            cellHojaListado.setCellValue(new HSSFRichTextString("% de Servicios de "+totalInstallations));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(6);
            cellHojaListado.setCellValue(new HSSFRichTextString("Bonos"));
            cellHojaListado.setCellStyle(styleColumnNames);
            cellHojaListado = rowHojaListado.createCell(7);
            cellHojaListado.setCellValue(new HSSFRichTextString("Incidencias"));
            cellHojaListado.setCellStyle(styleColumnNames);
                        
            // Data rows begin at row 1 and, as in the other sheets, only advance when an entry is
            // written.
            numeroFilas++;
			
			String formulaCellSum = "";
			
			// Stripes follow the list index, not the sheet row, exactly as in createExcel.
			for(i = 0; i< reportInfo.size(); i++){
				// Every element, including the last one that supplies the total, is cast and
				// written as a normal row; a non-InstallersReportObject element throws
				// ClassCastException.
				InstallersReportObject info = (InstallersReportObject)reportInfo.get(i);
				if(info != null){					
					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
		            cellHojaListado = rowHojaListado.createCell(0);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.installer);
		            
		            cellHojaListado = rowHojaListado.createCell(1);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.equipments);
		            
		            cellHojaListado = rowHojaListado.createCell(2);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.qos);
		            
		            cellHojaListado = rowHojaListado.createCell(3);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.onTimeDouble);
		            
		            cellHojaListado = rowHojaListado.createCell(4);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.scoreDouble);
		            
		            cellHojaListado = rowHojaListado.createCell(5);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            // The installer's share of all installations is info.totalInstallations
		            // divided by totalInstallations, times 100, formatted with at most two
		            // decimals and no forced integer digit. For example, 2 of 3 gives 66.666…
		            // written as "66.67", 8 of 8 gives "100", and half a percent prints as ".5".
		            // The pattern uses the default locale's decimal separator.
		            DecimalFormat df2 = new DecimalFormat(".##");
		    		Double instDouble = ((info.totalInstallations.doubleValue()/totalInstallations.doubleValue())*100);
		    		String percentage = df2.format(instDouble);
		    		
		            // Written as a string, so the percentage is text in the sheet and Excel
		            // formulas will not treat it as a number.
		            cellHojaListado.setCellValue(percentage);
		            
		            cellHojaListado = rowHojaListado.createCell(6);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.totalBonus);
		            
		            cellHojaListado = rowHojaListado.createCell(7);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info.incidedencias);
		            
		            numeroFilas++;
					
				}//End if to check null values
			}//End for to process the report info			
		}//End if or else
	}
	
	
	
	
	
	/**
	 * Create an excel file with the revisions of the installers
	 * @param startDate
	 * @param endDate
	 * @param servletContext
	 * @param clientsAndDevicesController1
	 */
	@SuppressWarnings("rawtypes")
	public void createExcelRevisions(String startDate, String endDate, ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController1){
		// Builds the revisions sheet with one row per installer, holding failure-cause percentages
		// and SIM failures. It uses selector value 3 on the same report call and takes String[]
		// elements, writing array slot n into column n for n from 0 to 6.
		int i = 0;
		
		// A non-numeric date string again ends the method in Long.parseLong, before any workbook
		// is created.
		clientsAndDevicesController = clientsAndDevicesController1;
		
		//Get the revisions report
		ArrayList reportInfo = clientsAndDevicesController.billingController.getInstallersReport(Long.parseLong(startDate), Long.parseLong(endDate), 3);
		
		//Initialize the row number
		int numeroFilas = 0;
		// create a new file
        wb = new HSSFWorkbook();
        //Setting the style on cells
        setStyleForCells();
                
        // create a new sheet
        HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Revisiones Instaladores ");
        //Setting column widths
        for(short ju=0; ju<=20; ju ++){
        	// Same fixed column widths as the other two sheets; only columns 0 to 6 are used.
        	hojaReporteComputadora.setColumnWidth(ju, 4300);
        }
        hojaReporteComputadora.createDrawingPatriarch();
        HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short)0, 0, (short)1, 0);
        anchor.setAnchorType(2);
        
        //Check if there are registers for the specified date range
		if(reportInfo.size()==0){
			// Empty list: no header, only the no-data message in row 0, column 1.
			rowHojaListado = hojaReporteComputadora.createRow(0);
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellValue(new HSSFRichTextString("No se ha encontrado informacion en el rango de fechas especificado"));
		}
		else{
			
			// Seven header labels in columns 0 to 6, matching the array indexes each row reads
			// below.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
            cellHojaListado = rowHojaListado.createCell(0);
            cellHojaListado.setCellValue(new HSSFRichTextString("Instalador"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            cellHojaListado = rowHojaListado.createCell(1);
            cellHojaListado.setCellValue(new HSSFRichTextString("Falla Relevador %"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            cellHojaListado = rowHojaListado.createCell(2);
            cellHojaListado.setCellValue(new HSSFRichTextString("Manipulacion %"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            cellHojaListado = rowHojaListado.createCell(3);
            cellHojaListado.setCellValue(new HSSFRichTextString("Mala Instalacion %"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            cellHojaListado = rowHojaListado.createCell(4);
            cellHojaListado.setCellValue(new HSSFRichTextString("Accesorios/Conexion %"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            cellHojaListado = rowHojaListado.createCell(5);
            cellHojaListado.setCellValue(new HSSFRichTextString("Falla Vehiculo %"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            cellHojaListado = rowHojaListado.createCell(6);
            cellHojaListado.setCellValue(new HSSFRichTextString("Falla SIM"));
            cellHojaListado.setCellStyle(styleColumnNames);
            
            
            
            
            
            numeroFilas++;
			
			String formulaCellSum = "";
			
			for(i = 0; i< reportInfo.size(); i++){
				// Each element must be a String[] with at least seven entries; a shorter array
				// throws ArrayIndexOutOfBoundsException at the first missing index, after that
				// row's earlier cells are already written. All values go in as text, so
				// percentages stay strings.
				String[] info = (String[])reportInfo.get(i);
				if(info != null){					
					rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
		            cellHojaListado = rowHojaListado.createCell(0);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[0]);
		            
		            cellHojaListado = rowHojaListado.createCell(1);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[1]);   
		            
		            cellHojaListado = rowHojaListado.createCell(2);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[2]);  
		            
		            cellHojaListado = rowHojaListado.createCell(3);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[3]);  
		            
		            cellHojaListado = rowHojaListado.createCell(4);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[4]);
		            
		            cellHojaListado = rowHojaListado.createCell(5);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[5]);
		            
		            cellHojaListado = rowHojaListado.createCell(6);
		            if(i % 2 == 0){
		            	cellHojaListado.setCellStyle(styleRowWithoutColor);
		            }else{
		            	cellHojaListado.setCellStyle(styleRowWithColor);
		            }            
		            cellHojaListado.setCellValue(info[6]);
		            
		            
		            numeroFilas++;
					
				}//End if to check null values
			}//End for to process the report info			
		}//End if or else
	}
	
	
	
	
	
	
	/**
	 * Create the style for all cells
	 */
	public void setStyleForCells(){
		/*
		 * Define the style for title name
		 */
		//Initializing the font
		fontTitleName = wb.createFont();
		//Set the size
		fontTitleName.setFontHeightInPoints((short) 12);
	    //Set the font name
		fontTitleName.setFontName("Arial");
		//Set the weight of the characters
	    fontTitleName.setBoldweight((short)6);
	    //Set the color
	    fontTitleName.setColor((short)8);
		
		// Registers four fonts and seven cell styles on the workbook currently in wb and stores
		// them in the fields. Each create method calls it right after making a new workbook.
		// Calling it again on the same workbook adds a second set rather than reusing the first.
		styleTitleName =wb.createCellStyle();
		//Set the font to the style
		styleTitleName.setFont(fontTitleName);
		
		/*
		 * Define the style for exceeded speed
		 */
		//Initializing the font
		fontExceedSpeed = wb.createFont();
		//Set the size
		fontExceedSpeed.setFontHeightInPoints((short) 12);
	    //Set the font name
		fontExceedSpeed.setFontName("Arial");
		//Set the weight of the characters
	    fontExceedSpeed.setBoldweight((short)6);
	    //Set the color
	    fontExceedSpeed.setColor((short)10);
		
		// Set up the same way as the title font except for its colour index; the two speed row
		// styles further down reuse this font.
		styleExceedSpeed =wb.createCellStyle();
		//Set the font to the style
		styleExceedSpeed.setFont(fontExceedSpeed);
		
		/*
		 * Define the style for columns
		 */
		fontColumnNames = wb.createFont();
		// White header text, drawn over the blue fill set on styleColumnNames below.
		fontColumnNames.setColor(HSSFColor.WHITE.index);
		//Set the font size
		fontColumnNames.setFontHeightInPoints((short) 10);
		//Set the font name
		fontColumnNames.setFontName("Arial");
		//Set the thickness
		fontColumnNames.setBoldweight((short)10);
		
		styleColumnNames =wb.createCellStyle();
		
		HSSFPalette paleteColumns = wb.getCustomPalette();
		// With the SOLID_FOREGROUND pattern the cell shows its foreground colour, and the
		// background colour only matters for patterned fills, so both are set to blue.
		styleColumnNames.setFillForegroundColor(HSSFColor.BLUE.index);
	    styleColumnNames.setFillPattern(styleColumnNames.SOLID_FOREGROUND);
	    styleColumnNames.setFillBackgroundColor(HSSFColor.BLUE.index);
	    // The header is centred with thin black borders on all four sides, and every row style
	    // repeats the same border set so neighbouring cells draw matching grid lines.
	    styleColumnNames.setAlignment(CellStyle.ALIGN_CENTER);
	    styleColumnNames.setBorderBottom(CellStyle.BORDER_THIN);
	    styleColumnNames.setBottomBorderColor(HSSFColor.BLACK.index);
	    styleColumnNames.setBorderLeft(CellStyle.BORDER_THIN);
	    styleColumnNames.setLeftBorderColor(HSSFColor.BLACK.index);
	    styleColumnNames.setBorderRight(CellStyle.BORDER_THIN);
	    styleColumnNames.setRightBorderColor(HSSFColor.BLACK.index);
	    styleColumnNames.setBorderTop(CellStyle.BORDER_THIN);
	    styleColumnNames.setTopBorderColor(HSSFColor.BLACK.index);
	    // Wrapping lets long labels such as the 1-5 rating titles break onto several lines within
	    // the fixed column width the create methods set.
	    styleColumnNames.setWrapText(true);
		
	    //Apply the font
	    styleColumnNames.setFont(fontColumnNames);
	    
	    /*
		 * Define the style for rowWithColors
		 */
		fontRowWithColors = wb.createFont();
		// Shared by both plain row styles, so white rows and tinted rows differ only in their
		// fill, not their text.
		fontRowWithColors.setColor(HSSFColor.BLACK.index);
		//Set the font size
		fontRowWithColors.setFontHeightInPoints((short) 10);
		//Set the font name
		fontRowWithColors.setFontName("Arial");
		//Set the thickness
		fontRowWithColors.setBoldweight((short)10);
		
		styleRowWithColor =wb.createCellStyle();
		
		HSSFPalette paleteForRow = wb.getCustomPalette();
		// findSimilarColor returns the existing palette entry closest to the given RGB without
		// changing the palette, so the tint is the nearest palette colour rather than that exact
		// shade. All four lookups pass the same values and so get the same index.
		styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColor.setFillPattern(styleRowWithColor.SOLID_FOREGROUND);
		styleRowWithColor.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColor.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithColor.setBottomBorderColor(HSSFColor.BLACK.index);
		styleRowWithColor.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithColor.setLeftBorderColor(HSSFColor.BLACK.index);
		styleRowWithColor.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithColor.setRightBorderColor(HSSFColor.BLACK.index);
		styleRowWithColor.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithColor.setTopBorderColor(HSSFColor.BLACK.index);
		//Apply the font
		styleRowWithColor.setFont(fontRowWithColors);
		
		
		/*
		 * Style for rows without colors
		 */
		styleRowWithoutColor =wb.createCellStyle();
		// White solid fill for even list indexes; the black background colour does not show under
		// a solid pattern.
		styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColor.setFillPattern(styleRowWithoutColor.SOLID_FOREGROUND);
		styleRowWithoutColor.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithoutColor.setFillBackgroundColor(HSSFColor.BLACK.index);
		styleRowWithoutColor.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setBottomBorderColor(HSSFColor.BLACK.index);
		styleRowWithoutColor.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setLeftBorderColor(HSSFColor.BLACK.index);
		styleRowWithoutColor.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setRightBorderColor(HSSFColor.BLACK.index);
		styleRowWithoutColor.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithoutColor.setTopBorderColor(HSSFColor.BLACK.index);
		//Apply the font
		styleRowWithoutColor.setFont(fontRowWithColors);
		
		/*
		 * Style for rows that exceed the max speed mark
		 */
		styleRowWithColorForSpeed =wb.createCellStyle();
		// Same fill and borders as styleRowWithColor but with fontExceedSpeed, so only the text
		// colour tells these rows apart.
		styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColorForSpeed.setFillPattern(styleRowWithColorForSpeed.SOLID_FOREGROUND);
		styleRowWithColorForSpeed.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
		styleRowWithColorForSpeed.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
		styleRowWithColorForSpeed.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
		styleRowWithColorForSpeed.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
		styleRowWithColorForSpeed.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
		//Apply the font
		styleRowWithColorForSpeed.setFont(fontExceedSpeed);
		
		
		/*
		 * Style for rows (without colors) that exceed the max speed mark
		 */
		styleRowWithoutColorForSpeed =wb.createCellStyle();
		// White-fill counterpart of the style above, again differing from styleRowWithoutColor
		// only in its font.
		styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
		styleRowWithoutColorForSpeed.setFillPattern(styleRowWithoutColorForSpeed.SOLID_FOREGROUND);
		styleRowWithoutColorForSpeed.setAlignment(CellStyle.ALIGN_CENTER);
		styleRowWithoutColorForSpeed.setFillBackgroundColor(HSSFColor.BLACK.index);
		styleRowWithoutColorForSpeed.setBorderBottom(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
		styleRowWithoutColorForSpeed.setBorderLeft(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
		styleRowWithoutColorForSpeed.setBorderRight(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
		styleRowWithoutColorForSpeed.setBorderTop(CellStyle.BORDER_THIN);
		styleRowWithoutColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
		//Apply the font
		styleRowWithoutColorForSpeed.setFont(fontExceedSpeed);
		
	}	
	
	
	
	
	
	
	
	
	/**
	 * Pastes the logo image into the given sheet
	 * @param hojaReporteTracking
	 */
	
	public void pasteLogo(HSSFSheet hojaReporteTracking){
		// Embeds logo.png as a PNG picture on the given sheet, with its top-left corner at column
		// 4, row 0. The sheet must belong to the workbook in wb, because the picture bytes are
		// stored in wb and the drawing refers to them by index. If reading or embedding throws,
		// the exception is caught and the sheet simply has no logo.
		try{
			// A relative path resolves against the JVM's working directory, not the web
			// application's folder, so the file has to be found there.
			InputStream is = new FileInputStream("logo.png");
			byte[] bytes = IOUtils.toByteArray(is);
			
			//Add the picture to the workbook
			int pictureIdx = wb.addPicture(bytes, wb.PICTURE_TYPE_PNG);
			is.close();
			
			//Get the creation helper
			CreationHelper helper = wb.getCreationHelper();
			//Create the drawing patriarc, this is the top level container for all shapes
			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
		
			//Anchor the picture at column 4, row 0
			
			ClientAnchor anchor = helper.createClientAnchor();
			
			// Only the top-left corner is set here; resize() below sets the bottom-right corner
			// from the image's own size, so the logo keeps its natural dimensions.
			anchor.setCol1(4);
			anchor.setRow1(0);
			
			//Creating the picture
			Picture pict = drawing.createPicture(anchor, pictureIdx);
			//Resize the picture
			pict.resize();
			
		}catch(Exception e){
			
		}
	}
	
	
}
