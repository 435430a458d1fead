/*
 * Builds an in-memory Excel (.xls) workbook that lists one client's services, one row per listed
 * entry. createExcel fetches the client's service list through the database controller held by the
 * passed ClientsAndDevicesController and runs a per-service history lookup. It then creates a
 * fresh workbook in wb, prepares shared fonts and styles with setStyleForCells, and writes a
 * header row plus data rows into a single sheet. The finished workbook is left in the public wb
 * field. getServiceStatus maps a status code to a label on its own, and pasteLogo adds an image
 * file to a sheet of whatever workbook wb currently holds.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;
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

public class ServicesReport {

    /**
     * Replaced by each createExcel call. setStyleForCells and pasteLogo both work on it, so it
     * must be set before either runs.
     */
    public HSSFWorkbook wb;
    /**
     * Cursors reused for every row and cell written. Each createRow or createCell call repoints
     * them, so they only hold the last ones made.
     */
    HSSFRow rowHojaListado;
    HSSFCell cellHojaListado;
    /**
     * Set by setStyleForCells. POI fonts belong to the workbook that created them, so these are
     * only valid for the current wb.
     */
    HSSFFont fontTitleName,fontExceedSpeed,fontColumnNames,fontRowWithColors;

    /**
     * Cell styles built from those fonts by setStyleForCells. A style may only be applied to cells
     * of the workbook that created it, so these are rebuilt for each new wb.
     */
    HSSFCellStyle styleTitleName,styleRowWithColor,styleRowWithColorForSpeed,styleColumnNames,styleRowWithoutColor,styleRowWithoutColorForSpeed,styleExceedSpeed;

    /**
     * Kept from the last createExcel call; its dataBaseController supplies the report data.
     */
    ClientsAndDevicesController clientsAndDevicesController;

    int count = 0;


    /**
     * Fills wb from the services of clientId: a header row and one row of ten cells per non-null
     * entry, or a single message cell when the list is empty. If a database call throws, the
     * exception reaches the caller before the new workbook is made, so wb keeps its previous
     * value.
     */
    public void createExcel(ServletContext servletContext,ClientsAndDevicesController clientsAndDevicesControllerT,Integer clientId) {


    clientsAndDevicesController = clientsAndDevicesControllerT;
    
    // Raw list whose elements are cast to ServiceInfoForReport below; its order sets the row order
    // of the sheet.
    ArrayList listadoHosts = clientsAndDevicesController.dataBaseController.getInfoServicesReport(clientId);

    for(int j = 0; j < listadoHosts.size();j++){

        ServiceInfoForReport serviceInfoForReport = (ServiceInfoForReport)listadoHosts.get(j);
        // Only changes the call makes to the listed object can reach the rows below, since the
        // returned reference is kept just in this loop variable and dropped each pass.
        serviceInfoForReport = clientsAndDevicesController.dataBaseController.getHistoryForAService(serviceInfoForReport.serviceId, serviceInfoForReport);
        
    }

    
    // Index of the next sheet row to create; it only moves past rows actually written.
    int numeroFilas = 0;

    // A new workbook each call, so styles and rows never carry over from an earlier report.
    wb = new HSSFWorkbook();


    // Must follow the workbook creation above, since every font and style is created from wb.
    setStyleForCells();
      
    HSSFSheet hojaReporteComputadora  =  wb.createSheet("Reporte Servicios");
    // Width is in 1/256 of a character, so 4300 is about 16.8 characters, applied to columns 0
    // through 20; the data uses columns 0 to 9.
    for(short ju = 0; ju <= 20; ju++){
        hojaReporteComputadora.setColumnWidth(ju, 4300);
    }
    
    hojaReporteComputadora.createDrawingPatriarch();
     
    HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short)0, 0, (short)1, 0);
    anchor.setAnchorType(2);


     // With no services the sheet holds only this message, in row 0, column 1, with no header and
     // no style.
     if(listadoHosts.size() == 0){
          rowHojaListado  =  hojaReporteComputadora.createRow(0);
          cellHojaListado =  rowHojaListado.createCell(1);
          cellHojaListado.setCellValue(new HSSFRichTextString("El cliente no tiene servicios en su cuenta"));
     }

     else{


            //names of the columns for the data
            rowHojaListado  =  hojaReporteComputadora.createRow(numeroFilas);
            // Header row 0 has ten cells, columns 0 to 9, in the same order the data loop fills
            // them, and all use styleColumnNames.
            cellHojaListado =  rowHojaListado.createCell(0);
            cellHojaListado.setCellValue(new HSSFRichTextString("Client"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(1);
            cellHojaListado.setCellValue(new HSSFRichTextString("ServiceId"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(2);
            cellHojaListado.setCellValue(new HSSFRichTextString("Nick"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(3);
            cellHojaListado.setCellValue(new HSSFRichTextString("Date"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(4);
            cellHojaListado.setCellValue(new HSSFRichTextString("Date Note"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(5);
            cellHojaListado.setCellValue(new HSSFRichTextString("Date 2"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(6);
            cellHojaListado.setCellValue(new HSSFRichTextString("Date 2 Note"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(7);
            cellHojaListado.setCellValue(new HSSFRichTextString("Paid Until"));
            cellHojaListado.setCellStyle(styleColumnNames);

            cellHojaListado =  rowHojaListado.createCell(8);
            cellHojaListado.setCellValue(new HSSFRichTextString("Other Note"));
            cellHojaListado.setCellStyle(styleColumnNames);

            

            cellHojaListado =  rowHojaListado.createCell(9);
            cellHojaListado.setCellValue(new HSSFRichTextString("Status Service"));
            cellHojaListado.setCellStyle(styleColumnNames);


            // Data rows start at row 1, right under the headers.
            numeroFilas++;

          String formulaCellSum ="";
          //here we get the information for the table
          for(int i = 0; i < listadoHosts.size();i++){
              ServiceInfoForReport info = (ServiceInfoForReport)listadoHosts.get(i);

              // A null entry writes nothing and leaves numeroFilas as is, so later rows close up
              // with no blank row.
              if(info != null){
                rowHojaListado  =  hojaReporteComputadora.createRow(numeroFilas);
                
                

                cellHojaListado =  rowHojaListado.createCell(0);
                   // Stripe parity comes from the list index i, not the row index: i = 0 is white,
                   // i = 1 tinted, i = 2 white, and each cell of the row repeats this choice.
                   // After a skipped null entry, two neighbouring rows can therefore get the same
                   // shade.
                   if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);
                cellHojaListado.setCellValue(info.clientName);


                cellHojaListado =  rowHojaListado.createCell(1);
                   if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);

                    

                cellHojaListado.setCellValue(info.serviceId);

                cellHojaListado =  rowHojaListado.createCell(2);
                   if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);

                    
                cellHojaListado.setCellValue(info.nick);

                cellHojaListado =  rowHojaListado.createCell(3);
                   if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);

                cellHojaListado.setCellValue(info.timeActiveService);

                cellHojaListado =  rowHojaListado.createCell(4);
                if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);

                // The activation note is written only when the activation date string is
                // non-empty. timeActiveService must be non-null, as compareTo is called on it.
                if(info.timeActiveService.compareTo("") != 0)
                cellHojaListado.setCellValue(info.commentActivation);
                else
                cellHojaListado.setCellValue("");

                cellHojaListado =  rowHojaListado.createCell(5);
                if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);

                cellHojaListado.setCellValue(info.timeCancelService);

                cellHojaListado =  rowHojaListado.createCell(6);
                if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);

                // Same rule for the cancellation note, keyed on timeCancelService.
                if(info.timeCancelService.compareTo("") != 0)
                cellHojaListado.setCellValue(info.commentCancelation);
                else
                cellHojaListado.setCellValue("");

                cellHojaListado =  rowHojaListado.createCell(7);
                if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);
                //calculating date
                Calendar calendar = Calendar.getInstance();
                // Day, month and year are read in Mexico City local time, so near midnight the
                // same instant can show a different day than in UTC.
                TimeZone timeZone = TimeZone.getTimeZone("America/Mexico_City");
                calendar.setTimeZone(timeZone);
                // paidUntil is read as milliseconds since the epoch.
                calendar.setTimeInMillis(info.paidUntil);
                Integer dayPaid = calendar.get(Calendar.DATE);
                // Calendar months are zero-based, so a MONTH of 2 (March) becomes 3.
                Integer monthPaid = calendar.get(Calendar.MONTH) + 1;
                Integer yearPaid = calendar.get(Calendar.YEAR);

                // Written as text in day/month/year order without zero padding; for example, day 5
                // and month 3 give "5/3/" followed by the year.
                cellHojaListado.setCellValue(dayPaid + "/" + monthPaid + "/" + yearPaid);

                cellHojaListado =  rowHojaListado.createCell(8);
                if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);
                cellHojaListado.setCellValue(info.comments);
                
                cellHojaListado =  rowHojaListado.createCell(9);
                if(i % 2 == 0)
                    cellHojaListado.setCellStyle(styleRowWithoutColor);
                    else
                    cellHojaListado.setCellStyle(styleRowWithColor);
                
                String status = "";
                // Codes 2 to 9 each map to one upper-case label. Every test is an equality check,
                // so at most one matches; for example, 4 gives SUSPENDIDO POR NO PAGO.
                // serviceStatus must be non-null because intValue is called on it.
                if(info.serviceStatus.intValue() == 2)
                    status = "ACTIVO PAGO";
                else if ( info.serviceStatus.intValue() == 3 )
                    status = "SUSPENDIDO POR CLIENTE";
                if((info.serviceStatus.intValue() == 4))
                    status = "SUSPENDIDO POR NO PAGO";
                if(info.serviceStatus.intValue() == 5)
                    status = "SUSPENDIDO OTRA RAZON";
                if((info.serviceStatus.intValue() == 6))
                    status = "CANCELADO POR CLIENTE";
                if(info.serviceStatus.intValue() == 7)
                    status = "CANCELADO POR NO PAGO";
                if((info.serviceStatus.intValue() == 8))
                    status = "CANCELADO OTRA RAZON";
                if(info.serviceStatus.intValue() == 9)
                    status = "FREE DEMO";
                // Code 1, or any code outside 2 to 9, leaves the cell empty.
                cellHojaListado.setCellValue(status);


                // Advanced only for written rows, keeping row indices consecutive.
                numeroFilas++;
                
              }//fin de if
              

          }      
               
     }   

}


    /*
    returns the display name of a service status code
    */
  public String getServiceStatus(Integer status){
        
        try{
        String statusName ="";

        // The switch unboxes status, so null raises NullPointerException, which the catch turns
        // into an empty string; codes outside 1 to 9 also give an empty string. These labels are
        // mixed-case and include code 1, unlike the ones createExcel writes.
        switch(status){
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

        }catch(Exception e){
        return "";
        }
        
    }

    
 /*
 this method defines the styles for the cells and titles of the information
 */
 public void setStyleForCells(){
          //create styles for titles of the information
          fontTitleName = wb.createFont();
          // The title and red fonts share size 12 and Arial and differ only in colour.
          fontTitleName.setFontHeightInPoints((short) 12);
          fontTitleName.setFontName("Arial");
          fontTitleName.setBoldweight((short) 6);
          fontTitleName.setColor(HSSFColor.BLACK.index);
          // Each style gets its own createCellStyle call, so changing one does not alter the
          // others.
          styleTitleName = wb.createCellStyle();

          styleTitleName.setFont(fontTitleName);

          fontExceedSpeed = wb.createFont();
          fontExceedSpeed.setFontHeightInPoints((short) 12);
          fontExceedSpeed.setFontName("Arial");
          fontExceedSpeed.setBoldweight((short) 6);
          fontExceedSpeed.setColor(HSSFColor.RED.index);
          styleExceedSpeed = wb.createCellStyle();

          styleExceedSpeed.setFont(fontExceedSpeed);

          //style for the names of the columns of the information

          fontColumnNames = wb.createFont();
          // White header text on a filled background.
          fontColumnNames.setColor(HSSFColor.WHITE.index);
          fontColumnNames.setFontHeightInPoints((short) 10);
          fontColumnNames.setFontName("Arial");
          fontColumnNames.setBoldweight((short) 10);

          styleColumnNames = wb.createCellStyle();
          HSSFPalette pale = wb.getCustomPalette();

          // SOLID_FOREGROUND makes the foreground colour index fill the whole cell; the background
          // colour set next does not show under a solid fill.
          styleColumnNames.setFillForegroundColor((short)12);
          styleColumnNames.setFillPattern(CellStyle.SOLID_FOREGROUND);
          styleColumnNames.setFillBackgroundColor((short)12);
          styleColumnNames.setAlignment(CellStyle.ALIGN_CENTER);

          // Border style 1 on all four sides; the same border settings are repeated in each row
          // style below so that cell edges match.
          styleColumnNames.setBorderBottom((short)1);
          styleColumnNames.setBottomBorderColor((short)8);
          styleColumnNames.setBorderLeft((short)1);
          styleColumnNames.setLeftBorderColor((short)8);
          styleColumnNames.setBorderRight((short)1);
          styleColumnNames.setRightBorderColor((short)8);
          styleColumnNames.setBorderTop((short)1);
          styleColumnNames.setTopBorderColor((short)8);
          // Wrapping lets a long header grow taller instead of spilling past its 4300-unit column.
          styleColumnNames.setWrapText(true);
          

          
          styleColumnNames.setFont(fontColumnNames);

        
          //colors for alternating rows
          fontRowWithColors = wb.createFont();
          // One font serves both alternating row styles, so changing its settings changes both at
          // once.
          fontRowWithColors.setColor(HSSFColor.BLACK.index);
          fontRowWithColors.setFontHeightInPoints((short) 10);
          fontRowWithColors.setFontName("Arial");
          fontRowWithColors.setBoldweight((short) 10);
          styleRowWithColor = wb.createCellStyle();

          HSSFPalette paleteForRow = wb.getCustomPalette();

          
          // findSimilarColor returns the existing palette entry closest to RGB 185, 211, 238
          // without changing the palette, so the tint shown is that nearest entry.
          styleRowWithColor.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
          styleRowWithColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
          styleRowWithColor.setAlignment(CellStyle.ALIGN_CENTER);

          styleRowWithColor.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());

          styleRowWithColor.setBorderBottom((short)1);
          styleRowWithColor.setBottomBorderColor((short)8);
          styleRowWithColor.setBorderLeft((short)1);
          styleRowWithColor.setLeftBorderColor((short)8);
          styleRowWithColor.setBorderRight((short)1);
          styleRowWithColor.setRightBorderColor((short)8);
          styleRowWithColor.setBorderTop((short)1);
          styleRowWithColor.setTopBorderColor((short)8);

          
          styleRowWithColor.setFont(fontRowWithColors);

          
          // Even-index rows use a solid white fill, so their cells are filled rather than left
          // transparent.
          styleRowWithoutColor = wb.createCellStyle();
          HSSFColor whiteColor = new HSSFColor.WHITE();
          styleRowWithoutColor.setFillForegroundColor(whiteColor.getIndex());
          styleRowWithoutColor.setFillPattern(CellStyle.SOLID_FOREGROUND);
          styleRowWithoutColor.setAlignment(CellStyle.ALIGN_CENTER);

          styleRowWithoutColor.setFillBackgroundColor(HSSFColor.BLACK.index);

          styleRowWithoutColor.setBorderBottom((short)1);
          styleRowWithoutColor.setBottomBorderColor((short)8);
          styleRowWithoutColor.setBorderLeft((short)1);
          styleRowWithoutColor.setLeftBorderColor((short)8);
          styleRowWithoutColor.setBorderRight((short)1);
          styleRowWithoutColor.setRightBorderColor((short)8);
          styleRowWithoutColor.setBorderTop((short)1);
          styleRowWithoutColor.setTopBorderColor((short)8);

          styleRowWithoutColor.setFont(fontRowWithColors);

          // Same fill, alignment and borders as the tinted and white row styles, but with the red
          // fontExceedSpeed.
          styleRowWithColorForSpeed = wb.createCellStyle();

          
          styleRowWithColorForSpeed.setFillForegroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());
          styleRowWithColorForSpeed.setFillPattern(CellStyle.SOLID_FOREGROUND);
          styleRowWithColorForSpeed.setAlignment(CellStyle.ALIGN_CENTER);

          styleRowWithColorForSpeed.setFillBackgroundColor(paleteForRow.findSimilarColor(185, 211, 238).getIndex());

          styleRowWithColorForSpeed.setBorderBottom((short)1);
          styleRowWithColorForSpeed.setBottomBorderColor((short)8);
          styleRowWithColorForSpeed.setBorderLeft((short)1);
          styleRowWithColorForSpeed.setLeftBorderColor((short)8);
          styleRowWithColorForSpeed.setBorderRight((short)1);
          styleRowWithColorForSpeed.setRightBorderColor((short)8);
          styleRowWithColorForSpeed.setBorderTop((short)1);
          styleRowWithColorForSpeed.setTopBorderColor((short)8);

          
          styleRowWithColorForSpeed.setFont(fontExceedSpeed);

          
          // White counterpart of the style above, also with the red font.
          styleRowWithoutColorForSpeed = wb.createCellStyle();
          HSSFColor whiteColor2 = new HSSFColor.WHITE();
          styleRowWithoutColorForSpeed.setFillForegroundColor(whiteColor2.getIndex());
          styleRowWithoutColorForSpeed.setFillPattern(CellStyle.SOLID_FOREGROUND);
          styleRowWithoutColorForSpeed.setAlignment(CellStyle.ALIGN_CENTER);

          styleRowWithoutColorForSpeed.setFillBackgroundColor(HSSFColor.BLACK.index);

          styleRowWithoutColorForSpeed.setBorderBottom((short)1);
          styleRowWithoutColorForSpeed.setBottomBorderColor((short)8);
          styleRowWithoutColorForSpeed.setBorderLeft((short)1);
          styleRowWithoutColorForSpeed.setLeftBorderColor((short)8);
          styleRowWithoutColorForSpeed.setBorderRight((short)1);
          styleRowWithoutColorForSpeed.setRightBorderColor((short)8);
          styleRowWithoutColorForSpeed.setBorderTop((short)1);
          styleRowWithoutColorForSpeed.setTopBorderColor((short)8);

          styleRowWithoutColorForSpeed.setFont(fontExceedSpeed);

    }

public void pasteLogo(HSSFSheet hojaReporteTracking){
    // Any exception, including a missing logo.png or a null wb, is swallowed and the sheet is left
    // without a logo.
    try{
     // Relative path, resolved against the JVM's working directory.
     InputStream is = new FileInputStream("logo.png");
     byte[] bytes = IOUtils.toByteArray(is);
     // The returned index links the stored PNG bytes to the picture shape made below.
     int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
     is.close();

     CreationHelper helper = wb.getCreationHelper();

     //Create the drawing patriarch.  This is the top level container for all shapes. 
     Drawing drawing = hojaReporteTracking.createDrawingPatriarch();

     //add a picture shape
     ClientAnchor anchor = helper.createClientAnchor();
     //set top-left corner of the picture,
     //subsequent call of Picture#resize() will operate relative to it
     anchor.setCol1(4);
     // Column index 4 is the fifth column, so the logo's top-left corner sits in cell E1.
     anchor.setRow1(0);
     Picture pict = drawing.createPicture(anchor, pictureIdx);

    // resize sets the bottom-right corner to fit the image's own pixel size, measured from the
    // top-left corner set above.
    pict.resize();
    }catch(Exception e){

    }

}

}
