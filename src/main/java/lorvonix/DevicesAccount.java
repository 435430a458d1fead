/*
 * Builds an in-memory .xls workbook that lists devices with their client, user, date, alias,
 * service status and service id. createExcel collects records from the database controller: the
 * devices of the current account, plus one looked-up ActiveServicesObject for each id in a second
 * list. It then creates the workbook and calls setStyleForCells to build fonts and styles on it.
 * Finally it writes a header row and one striped row per non-null record. The result is left in
 * the public field wb rather than returned; getServiceStatus turns numeric codes into labels, and
 * pasteLogo can place a PNG on a given sheet.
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
 * Holds one workbook at a time: each createExcel call replaces wb and builds a fresh set of styles
 * for it, and the row and cell fields serve as write cursors.
 */
public class DevicesAccount{
	/**
	 * Assigned only by createExcel; setStyleForCells dereferences it, so calling that method
	 * before createExcel throws a NullPointerException.
	 */
	public HSSFWorkbook wb;
	 /**
	  * Scratch cursors reused for every row and cell written, so after createExcel they point at
	  * the last cell written.
	  */
	 HSSFRow rowHojaListado;
	 HSSFCell cellHojaListado;
	//estilo fondo y letra
	 HSSFFont fontTitleName;
	 /**
	  * Red 12-point Arial; used by styleExceedSpeed and by both ForSpeed row styles.
	  */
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
	 ClientsAndDevicesController clientsAndDevicesController;
	 int count = 0;

	 /**
	  * Keeps the controller in a field, merges the two device sources into reportInfo, creates the
	  * sheet, then writes either a single notice or a header plus data rows.
	  */
	 public void createExcel(ServletContext servletContext, ClientsAndDevicesController clientsAndDevicesController) {
		 	this.clientsAndDevicesController = clientsAndDevicesController;
		 	// Elements are cast to ActiveServicesObject below, so this list must hold only that
		 	// type or null; it is also appended to in place.
		 	ArrayList reportInfo = clientsAndDevicesController.dataBaseController.getDevicesInCurrentAccount();
		 	ArrayList devices = clientsAndDevicesController.dataBaseController.getDevicesThatDontHaveAMatchInMovedDevices();
		 	// Each element is cast to Integer and looked up one by one; a null result is still
		 	// appended and is skipped when rows are written.
		 	for(int i = 0; i < devices.size(); i++){
				Integer idDevice = (Integer)devices.get(i);
				ActiveServicesObject activeObject = clientsAndDevicesController.dataBaseController.getInfoOfAllDevices(idDevice);
				reportInfo.add(activeObject);
			}
			// Next sheet row to write, kept apart from i because null records are skipped. With
			// record 1 null, record 0 lands on row 1 and record 2 on row 2. Shading follows i, not
			// the row, so in that case rows 1 and 2 are both white.
			int numeroFilas = 0;
			wb = new HSSFWorkbook();
			// Must follow the new HSSFWorkbook, because fonts and styles are created on wb and
			// belong to that workbook.
			setStyleForCells();
			HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Equipos y Cuentas Relacionados");
			// Sets columns 0 to 20 to 4300 units of 1/256 of a character, about 16.8 characters
			// each.
			for( short ju = 0; ju<=20; ju++){
				hojaReporteComputadora.setColumnWidth(ju, 4300 );
			} 
			hojaReporteComputadora.createDrawingPatriarch();
			HSSFClientAnchor anchor = new HSSFClientAnchor( 0, 0, 69,63, (short) 0,0, (short)1, 0);
			anchor.setAnchorType( 2 );
			// Null entries count toward size, so a list holding only nulls gets the header and no
			// data rows; only a truly empty list gets this notice in row 0, column 1, with no
			// style.
			if(reportInfo.size() == 0){
				rowHojaListado = hojaReporteComputadora.createRow( 0 );
				cellHojaListado = rowHojaListado.createCell( 1 );
				cellHojaListado.setCellValue( new HSSFRichTextString( "No hay equipos" ) );
			}else{
				// Header row 0 labels columns 0 to 5; data rows also fill column 6 with the
				// service id, which has no header.
				rowHojaListado = hojaReporteComputadora.createRow( numeroFilas );
				cellHojaListado = rowHojaListado.createCell( 0 );
				cellHojaListado.setCellValue( new HSSFRichTextString( "Equipo" ) );
				cellHojaListado.setCellStyle( styleColumnNames );
				cellHojaListado = rowHojaListado.createCell( 1 );
				cellHojaListado.setCellValue( new HSSFRichTextString( "Cliente" ) );
				cellHojaListado.setCellStyle( styleColumnNames );
				cellHojaListado = rowHojaListado.createCell( 2 );
				cellHojaListado.setCellValue( new HSSFRichTextString( "Usuario" ) );
				cellHojaListado.setCellStyle( styleColumnNames );
				cellHojaListado = rowHojaListado.createCell( 3);
				cellHojaListado.setCellValue( new HSSFRichTextString( "Fecha" ) );
				cellHojaListado.setCellStyle( styleColumnNames );
				cellHojaListado = rowHojaListado.createCell( 4);
				cellHojaListado.setCellValue( new HSSFRichTextString( "Alias" ) );
				cellHojaListado.setCellStyle( styleColumnNames );
				cellHojaListado = rowHojaListado.createCell( 5);
				cellHojaListado.setCellValue( new HSSFRichTextString( "Estado Servicio" ) );
				cellHojaListado.setCellStyle( styleColumnNames );
				numeroFilas++;
				String formulaCellSum = "";
				String status;
				for(int i = 0; i < reportInfo.size() ; i++){
					ActiveServicesObject info = (ActiveServicesObject)reportInfo.get(i);
					if(info != null){
						rowHojaListado = hojaReporteComputadora.createRow( numeroFilas );
						cellHojaListado = rowHojaListado.createCell(0);					
						// Even i uses the white style and odd i the tinted one; the same test is
						// repeated for every cell of the row.
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						// Written as a numeric cell; a null deviceId would throw here.
						cellHojaListado.setCellValue(info.deviceId.intValue());
						
						cellHojaListado = rowHojaListado.createCell(1);
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						// Java string concatenation turns a null part into the text "null", so a
						// missing last name shows up as a trailing "null".
						cellHojaListado.setCellValue(info.clientName + " " + info.clientLastname);
						
						cellHojaListado = rowHojaListado.createCell(2);
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						cellHojaListado.setCellValue(info.userName + " " + info.userLastname);
						
						
						cellHojaListado = rowHojaListado.createCell(3);
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						cellHojaListado.setCellValue(info.dateString);
						
						
						cellHojaListado = rowHojaListado.createCell(4);
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						cellHojaListado.setCellValue(info.clientAlias);						
						
						cellHojaListado = rowHojaListado.createCell(5);
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						// The label is kept because column 6 tests it rather than the numeric
						// code.
						status = getServiceStatus(info.serviceStatus);
						cellHojaListado.setCellValue(status);
						
						
						// service id, 0 when the device has no service
						cellHojaListado = rowHojaListado.createCell(6);
						if(i % 2 == 0)
							cellHojaListado.setCellStyle(styleRowWithoutColor);
						else
							cellHojaListado.setCellStyle(styleRowWithColor);
						// Any code outside 1 to 13 yields "Sin Servicio", and then 0 is written
						// without reading serviceId. For example, code 4 gives "Suspendido Por No
						// Pago", so column 6 gets info.serviceId. An empty label from the catch
						// path also reads serviceId.
						if(status.compareTo("Sin Servicio") == 0)
							cellHojaListado.setCellValue(0);
						else
							cellHojaListado.setCellValue(info.serviceId.intValue());
						
								
						// Advanced only for written records, so skipped nulls leave no blank rows.
						numeroFilas ++;
					}
				}
			}
		}
	 
	 /**
	  * Switching on an Integer unboxes it, so a null status throws a NullPointerException, which
	  * the catch turns into an empty string. Codes 1 to 13 map to fixed labels, and every other
	  * value, including 0 and negatives, maps to "Sin Servicio".
	  */
	 public String  getServiceStatus(Integer status){
			try{
				String statusName = "";
				switch(status){
					case 1: statusName = "Pre activado"; break;
					case 2: statusName = "Activado Pago"; break;
					case 3: statusName = "Suspendido Por Cliente"; break;
					case 4: statusName = "Suspendido Por No Pago"; break;
					case 5: statusName = "Suspendido Por Otra Razon"; break;
					case 6: statusName = "Cancelado Por Cliente"; break;
					case 7: statusName = "Cancelado Por No Pago"; break;
					case 8: statusName = "Cancelado Por Otra Razón"; break;
					case 9: statusName = "Free Demo"; break;
					case 10: statusName = "In House/Courtesy"; break;
					case 11: statusName = "TERMINATED BY CUSTOMER"; break;
					case 12: statusName = "TERMINATED NON PAYMENT"; break;
					case 13: statusName = "TERMINATED OTHER REASON"; break;
					default: statusName = "Sin Servicio";break;
				}
				return statusName;
			}catch(Exception e){return "";}
		}
	 
	 
	 
	 /**
	  * Creates four fonts and seven cell styles on wb, replacing any earlier ones in the fields;
	  * each call adds new entries to the workbook. createExcel applies only styleColumnNames,
	  * styleRowWithColor and styleRowWithoutColor.
	  */
	 public  void setStyleForCells(){
			fontTitleName = wb.createFont();
			fontTitleName.setFontHeightInPoints((short)12);
			fontTitleName.setFontName("Arial");
			fontTitleName.setBoldweight((short) 6);
			fontTitleName.setColor(HSSFColor.BLACK.index);
			
			styleTitleName = wb.createCellStyle();
			styleTitleName.setFont(fontTitleName);
			
			fontExceedSpeed = wb.createFont();
			fontExceedSpeed.setFontHeightInPoints((short)12);
			fontExceedSpeed.setFontName("Arial");
			fontExceedSpeed.setBoldweight((short) 6);
			fontExceedSpeed.setColor(HSSFColor.RED.index);
			
			styleExceedSpeed = wb.createCellStyle();
			styleExceedSpeed.setFont(fontExceedSpeed);
			
			fontColumnNames = wb.createFont();
			fontColumnNames.setColor((short)HSSFColor.WHITE.index);
			fontColumnNames.setFontHeightInPoints((short)10);
			fontColumnNames.setFontName("Arial");
			fontColumnNames.setBoldweight((short) 10);
				
			styleColumnNames = wb.createCellStyle();
			wb.getCustomPalette();
			styleColumnNames.setFillForegroundColor(HSSFColor.BLUE.index);
			// With a solid pattern, HSSF paints the foreground color, so the fill shows the
			// foreground index; the background color matters only for patterned fills.
			styleColumnNames.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			styleColumnNames.setFillBackgroundColor(HSSFColor.BLUE.index);
			styleColumnNames.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
			styleColumnNames.setBorderBottom((short) HSSFCellStyle.BORDER_THIN);
			styleColumnNames.setBottomBorderColor(HSSFColor.BLACK.index);
			styleColumnNames.setBorderLeft((short) HSSFCellStyle.BORDER_THIN);
			styleColumnNames.setLeftBorderColor(HSSFColor.BLACK.index);
			styleColumnNames.setBorderRight((short) HSSFCellStyle.BORDER_THIN);
			styleColumnNames.setRightBorderColor(HSSFColor.BLACK.index);
			styleColumnNames.setBorderTop((short) HSSFCellStyle.BORDER_THIN);
			styleColumnNames.setTopBorderColor(HSSFColor.BLACK.index);
			styleColumnNames.setWrapText(true);
			styleColumnNames.setFont(fontColumnNames);
			
			fontRowWithColors = wb.createFont();
			fontRowWithColors.setColor((short)HSSFColor.BLACK.index);
			fontRowWithColors.setFontHeightInPoints((short)10);
			fontRowWithColors.setFontName("Arial");
			fontRowWithColors.setBoldweight((short) 10);
	
			styleRowWithColor = wb.createCellStyle();
			HSSFPalette paleteForRow = wb.getCustomPalette();
			// findSimilarColor returns the existing palette entry closest to RGB (185, 211, 238),
			// so the shade shown is that palette color, not the exact RGB.
			styleRowWithColor.setFillForegroundColor( paleteForRow.findSimilarColor(185, 211, 238).getIndex());
			styleRowWithColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			styleRowWithColor.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
			styleRowWithColor.setFillBackgroundColor( paleteForRow.findSimilarColor(185, 211, 238).getIndex());
			styleRowWithColor.setBorderBottom((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColor.setBottomBorderColor(HSSFColor.BLACK.index);
			styleRowWithColor.setBorderLeft((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColor.setLeftBorderColor(HSSFColor.BLACK.index);
			styleRowWithColor.setBorderRight((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColor.setRightBorderColor(HSSFColor.BLACK.index);
			styleRowWithColor.setBorderTop((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColor.setTopBorderColor(HSSFColor.BLACK.index);
			styleRowWithColor.setFont(fontRowWithColors);
			
			styleRowWithoutColor = wb.createCellStyle();
			// The solid pattern shows the white foreground, so the black background set below does
			// not appear.
			styleRowWithoutColor.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
			styleRowWithoutColor.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			styleRowWithoutColor.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
			styleRowWithoutColor.setFillBackgroundColor( HSSFColor.BLACK.index);
			styleRowWithoutColor.setBorderBottom((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColor.setBottomBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColor.setBorderLeft((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColor.setLeftBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColor.setBorderRight((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColor.setRightBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColor.setBorderTop((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColor.setTopBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColor.setFont(fontRowWithColors);
			
			// The two ForSpeed styles copy the striped row styles but use the red font instead of
			// the black one.
			styleRowWithColorForSpeed = wb.createCellStyle();
			styleRowWithColorForSpeed.setFillForegroundColor( paleteForRow.findSimilarColor(185, 211, 238).getIndex());
			styleRowWithColorForSpeed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			styleRowWithColorForSpeed.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
			styleRowWithColorForSpeed.setFillBackgroundColor( paleteForRow.findSimilarColor(185, 211, 238).getIndex());
			styleRowWithColorForSpeed.setBorderBottom((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
			styleRowWithColorForSpeed.setBorderLeft((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
			styleRowWithColorForSpeed.setBorderRight((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
			styleRowWithColorForSpeed.setBorderTop((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
			styleRowWithColorForSpeed.setFont(fontExceedSpeed);
			
			styleRowWithoutColorForSpeed = wb.createCellStyle();
			styleRowWithoutColorForSpeed.setFillForegroundColor(new HSSFColor.WHITE().getIndex());
			styleRowWithoutColorForSpeed.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
			styleRowWithoutColorForSpeed.setAlignment((short) HSSFCellStyle.ALIGN_CENTER);
			styleRowWithoutColorForSpeed.setFillBackgroundColor( HSSFColor.BLACK.index);
			styleRowWithoutColorForSpeed.setBorderBottom((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColorForSpeed.setBottomBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColorForSpeed.setBorderLeft((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColorForSpeed.setLeftBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColorForSpeed.setBorderRight((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColorForSpeed.setRightBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColorForSpeed.setBorderTop((short) HSSFCellStyle.BORDER_THIN);
			styleRowWithoutColorForSpeed.setTopBorderColor(HSSFColor.BLACK.index);
			styleRowWithoutColorForSpeed.setFont(fontExceedSpeed);
			
		}
	 
	 /**
	  * Reads logo.png from a path relative to the process working directory, adds it to wb and
	  * places it with its top-left corner at column 4, row 0. Any exception, such as a missing
	  * file or a null wb, is swallowed and leaves no picture on the sheet.
	  */
	 public void pasteLogo( HSSFSheet hojaReporteTracking ){
	 		try{
	 		InputStream is = new FileInputStream("logo.png");
	        byte[] bytes = IOUtils.toByteArray(is);
	        // The returned index identifies the stored image and is what createPicture uses below.
	        int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
	        is.close();
	        CreationHelper helper = wb.getCreationHelper();

	        // Create the drawing patriarch.  This is the top level container for all shapes. 
	        Drawing drawing = hojaReporteTracking.createDrawingPatriarch();

	        //add a picture shape
	        ClientAnchor anchor = helper.createClientAnchor();
	        //set top-left corner of the picture,
	        //subsequent call of Picture#resize() will operate relative to it
	        anchor.setCol1(4);
	        anchor.setRow1(0);
	        Picture pict = drawing.createPicture(anchor, pictureIdx);
	        // Sizes the picture to its natural dimensions starting from the anchor's top-left
	        // cell, so the cells it spans depend on the column widths and row heights already set.
	        pict.resize();
	     
	 		}catch(Exception e){
	 			
	 		}
	      }
}
