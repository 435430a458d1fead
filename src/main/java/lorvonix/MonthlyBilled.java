/*
 * Builds an in-memory Excel (.xls) workbook with a one-month billing summary. createExcel parses
 * the month and year, asks the billing controller reached through the given
 * ClientsAndDevicesController for a MonthlyBilledObject, and creates a fresh workbook in wb. It
 * then calls setStyleForCells and writes one row per billing concept, with a label in column 0 and
 * the amount in column 1, ending with a TOTAL row. Fonts and styles are shared fields tied to the
 * current wb, so they must be rebuilt after each new workbook and before any cell uses them.
 * pasteLogo separately loads a PNG and anchors it on a sheet the caller passes in.
 */
package lorvonix;

import java.io.FileInputStream;
import java.io.InputStream;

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

public class MonthlyBilled {

	
	/**
	 * Holds the workbook from the latest createExcel call and is replaced on every call, so a
	 * caller must take it before calling again. The styles held in the other fields belong to this
	 * workbook and cannot be applied to cells of a different one.
	 */
	public HSSFWorkbook wb;
	/**
	 * Row cursor reused for every label/amount pair, so after createExcel it points at the TOTAL
	 * row.
	 */
	HSSFRow rowHojaListado;
	/**
	 * Cell cursor reused for both cells of each row, so after createExcel it points at the last
	 * amount cell.
	 */
	HSSFCell cellHojaListado;
	HSSFFont fontTitleName;
	HSSFFont fontExceedSpeed;
	/**
	 * Title style with the 12pt black Arial font and no fill or borders.
	 */
	HSSFCellStyle styleTitleName;
	HSSFCellStyle styleRowWithColor;
	HSSFCellStyle styleRowWithColorForSpeed;
	/**
	 * Label style shared by every column-0 cell in createExcel: white text on a solid fill,
	 * centred, wrapped, with thin black borders.
	 */
	HSSFCellStyle styleColumnNames;
	HSSFCellStyle styleRowWithoutColor;
	/**
	 * Amount style shared by every column-1 cell in createExcel: solid white fill, thin black
	 * borders, black 10pt Arial.
	 */
	HSSFCellStyle styleRowWithoutColorForSpeed;
	HSSFCellStyle styleExceedSpeed;
	HSSFFont fontColumnNames;
	HSSFFont fontRowWithColors;
	/**
	 * Stored from createExcel's argument; the monthly figures are read through its
	 * billingController field.
	 */
	ClientsAndDevicesController clientsAndDevicesController;
	int count=0;
	
	/**
	 * Both strings must hold decimal integers, for example "3" and "2024" become getMonthlyCost(3,
	 * 2024). Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, and
	 * this happens before any workbook is created. Every amount field of the returned object is
	 * read with doubleValue(), so a null field throws NullPointerException partway through and
	 * leaves wb half filled.
	 */
	public void createExcel(String month,String year,ServletContext servletContext,ClientsAndDevicesController c) {
		clientsAndDevicesController=c;
		// Supplies every amount and the total written below. The sheet only copies these numbers
		// and does no arithmetic on them.
		MonthlyBilledObject reportInfo=clientsAndDevicesController.billingController.getMonthlyCost(Integer.parseInt(month),Integer.parseInt(year));
		// Row index for the next pair. It starts at 0 and is increased after each concept, so the
		// 27 concepts fill rows 0 to 26 and TOTAL lands on row 27.
		int numeroFilas = 0;
		// A new workbook on every call, so rows never pile up across reports. It must come before
		// setStyleForCells, which calls createFont and createCellStyle on wb.
		wb = new HSSFWorkbook();
		
		// Rebuilds every font and style field against the new wb, because styles from an earlier
		// workbook cannot be used in this one.
		setStyleForCells();
			
		// The only sheet in the workbook; every row below is written to it.
		HSSFSheet hojaReporteComputadora = wb.createSheet("Reporte Facturado Mes");
		// Widths are in 1/256 of a character, so 4300 is about 16.8 characters for columns 0 to
		// 20. Long labels therefore wrap inside column 0 instead of widening it.
		for (short columnIndex = 0; columnIndex <= 20; columnIndex++) {
			hojaReporteComputadora.setColumnWidth(columnIndex, 4300);
		}
		

	
		hojaReporteComputadora.createDrawingPatriarch();
		HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 69, 63, (short) 0,
				0, (short) 1, 0);

		anchor.setAnchorType(2);

			// Each block below repeats one pattern: create the row at numeroFilas, write the label
			// with styleColumnNames, write the amount with styleRowWithoutColor, then advance
			// numeroFilas. Adding a concept means copying a block and placing it before TOTAL.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Servicio de Rastreo"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			// The double overload stores a numeric cell, not text, so the amount can be summed or
			// formatted in the spreadsheet. No data format is set, so the default General format
			// applies.
			cellHojaListado.setCellValue(reportInfo.servicio.doubleValue());	
			// Without this increment the next createRow would reuse the same index and replace
			// this concept's row.
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Equipo GPS"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.equipo.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Voz"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.voz.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Mantenimiento"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.mantenimiento.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Instalacion/Desinstalacion"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			// The value comes from the instalacion field, which covers both installation and
			// removal under one label.
			cellHojaListado.setCellValue(reportInfo.instalacion.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Boton de Panico"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.panico.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Paro de Motor"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.paroDeMotor.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Activacion de Equipo"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.activacion.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Viaticos"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.viaticos.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			// This label is much wider than the column, so it relies on styleColumnNames wrapping
			// the text over several lines within the fixed width.
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Revision/Reubicacion/Sustiticion/Visita En Falso"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.revision.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("SIM CARD"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.simcard.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Renta Equippo"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.renta.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			// HSSFRichTextString keeps the accented characters as Unicode text in the .xls, so the
			// label shows exactly as written.
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Envío de Equipo (Mensajería)"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.mensajeria.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Instaladores de planta,horarios extendidos,horas extra"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.instaladores.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Sensor de Puertas"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.sensorDePuertas.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Holder con Iman"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.holderConIman.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Cargador de Coche"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.cargadorDeCoche.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Chapa Electromecanica"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			// The label says electromechanical lock while the source field is chapa, so keep the
			// two matched by position if either is renamed.
			cellHojaListado.setCellValue(reportInfo.chapa.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Arnes de Instalacion"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.arnes.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Renta de Plataforma Centinela-Visor"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.rentaPlataforma.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Plataforma para sensores de Puertas"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.sensores.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Renovacion"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.renovacion.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Instalador Dedicado"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.instaladorDedicado.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Recuperación de Vehiculo"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			// The field name is spelled recupertacion and must be used as it stands when this line
			// is edited.
			cellHojaListado.setCellValue(reportInfo.recupertacion.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Salarios (Motora Demo)"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.salarios.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Comisiones (Cliente Ejemplo)"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.comisiones.doubleValue());	
			numeroFilas++;
			
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("Servicio de Rastreo Dedicado"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			cellHojaListado.setCellValue(reportInfo.rastreoDedicado.doubleValue());	
			numeroFilas++;
			
			// Last row, index 27 when no blocks are added or removed. numeroFilas is not increased
			// after it.
			rowHojaListado = hojaReporteComputadora.createRow(numeroFilas);
			cellHojaListado = rowHojaListado.createCell(0);
			cellHojaListado.setCellValue(new HSSFRichTextString
					("TOTAL"));
			cellHojaListado.setCellStyle(styleColumnNames);
			
			cellHojaListado = rowHojaListado.createCell(1);
			cellHojaListado.setCellStyle(styleRowWithoutColor);
			// The total is copied from reportInfo.total, not calculated from column 1. The cell
			// holds a plain number with no formula, so edits to the amounts in the spreadsheet do
			// not update it.
			cellHojaListado.setCellValue(reportInfo.total.doubleValue());	
		
		
		

}
	/**
	 * Every call adds new font and style records to wb rather than reusing old ones, so it should
	 * run once per workbook. If wb is still null, the first createFont throws
	 * NullPointerException.
	 */
	public void setStyleForCells() {
		// 12pt black Arial font used only by styleTitleName.
		fontTitleName = wb.createFont();
		fontTitleName.setFontHeightInPoints((short) 12);
		fontTitleName.setFontName("Arial");
		fontTitleName
				.setBoldweight((short) 6);
		fontTitleName.setColor(HSSFColor.BLACK.index);

		styleTitleName = wb.createCellStyle();
		styleTitleName.setFont(fontTitleName);
		
		// Same size and face as the title font but red. Both of the ForSpeed row styles and
		// styleExceedSpeed share this one font object.
		fontExceedSpeed = wb.createFont();
		fontExceedSpeed.setFontHeightInPoints((short) 12);
		fontExceedSpeed.setFontName("Arial");
		fontExceedSpeed
		.setBoldweight((short) 6);
		fontExceedSpeed.setColor(HSSFColor.RED.index);
		
		styleExceedSpeed = wb.createCellStyle();
		styleExceedSpeed.setFont(fontExceedSpeed);
		
		
		// White 10pt Arial, so label text stays readable on the filled label background.
		fontColumnNames = wb.createFont();
		fontColumnNames.setColor(HSSFColor.WHITE.index);
		fontColumnNames.setFontHeightInPoints((short) 10);
		fontColumnNames.setFontName("Arial");
		fontColumnNames
				.setBoldweight((short) 10);
		
		styleColumnNames = wb.createCellStyle();
		// Palette is fetched once and used for every findSimilarColor lookup below. Nothing is
		// added to it, so all colours come from indexes it already has.
		HSSFPalette paleteForRow =wb.getCustomPalette();
		// With SOLID_FOREGROUND the visible fill is the foreground colour, palette index 12. The
		// background colour set afterwards to the same index makes no visible difference under a
		// solid pattern.
		styleColumnNames.setFillForegroundColor((short) 12);
		styleColumnNames.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		styleColumnNames.setFillBackgroundColor((short) 12);
		styleColumnNames.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		styleColumnNames.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		styleColumnNames.setBottomBorderColor(HSSFColor.BLACK.index);
		styleColumnNames.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		styleColumnNames.setLeftBorderColor(HSSFColor.BLACK.index);
		styleColumnNames.setBorderRight(HSSFCellStyle.BORDER_THIN);
		styleColumnNames.setRightBorderColor(HSSFColor.BLACK.index);
		styleColumnNames.setBorderTop(HSSFCellStyle.BORDER_THIN);
		styleColumnNames.setTopBorderColor(HSSFColor.BLACK.index);
		// Lets a label longer than the fixed column width grow the row height instead of spilling
		// into column 1.
		styleColumnNames.setWrapText(true);	
		styleColumnNames.setFont(fontColumnNames);
		
		// Black 10pt Arial shared by both plain row styles, including every amount cell.
		fontRowWithColors = wb.createFont();
		fontRowWithColors.setColor(HSSFColor.BLACK.index);
		fontRowWithColors.setFontHeightInPoints((short) 10);
		fontRowWithColors.setFontName("Arial");
		fontRowWithColors
				.setBoldweight((short) 10);	
		
		// Light-fill row style with black borders and centred text. Its colour must be a palette
		// index, since .xls cells cannot hold arbitrary RGB values.
		styleRowWithColor =wb.createCellStyle();
		
		// findSimilarColor returns the existing palette entry nearest to RGB (185, 211, 238), so
		// the shade shown is that entry, which may differ slightly from the exact RGB.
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
		
		// Solid white fill with black borders, centred, black 10pt font. createExcel uses this
		// style for every amount cell.
		styleRowWithoutColor =wb.createCellStyle();
		// A new HSSFColor.WHITE instance gives the same index as HSSFColor.WHITE.index, as used
		// elsewhere in this method.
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
		
		// Same fill, borders and alignment as styleRowWithColor, but with the red fontExceedSpeed.
		styleRowWithColorForSpeed =wb.createCellStyle();
		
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
		
		// White-filled counterpart of styleRowWithColorForSpeed, also using the red font.
		styleRowWithoutColorForSpeed =wb.createCellStyle();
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
	 * Adds a picture to the given sheet, which must belong to the current wb, because addPicture
	 * stores the image bytes in wb and the drawing refers to them by index.
	 */
	public void pasteLogo(HSSFSheet hojaReporteTracking) {
		// Any exception inside is caught and dropped, for example a missing logo.png or an
		// unreadable image, so the method returns normally with no picture and the caller is not
		// told.
		try {
			// The relative name is resolved against the JVM's working directory, not against any
			// web application folder.
			InputStream is = new FileInputStream("logo.png");
			// Reads the whole file into memory, because addPicture takes a byte array rather than
			// a stream.
			byte[] bytes = IOUtils.toByteArray(is);
			// Returns the index of the stored image, which createPicture uses below to place it on
			// the sheet.
			int pictureIdx = wb.addPicture(bytes, HSSFWorkbook.PICTURE_TYPE_PNG);
			is.close();

			CreationHelper helper = wb.getCreationHelper();

			// The picture is drawn through this sheet's drawing layer, so it appears only on
			// hojaReporteTracking.
			Drawing drawing = hojaReporteTracking.createDrawingPatriarch();
			// The helper builds an anchor of the workbook's own format, so the same calls would
			// also work for other workbook types.
			ClientAnchor anchor = helper.createClientAnchor();
			// set top-left corner the picture will be placed to
			anchor.setCol1(4);// 0 based index of column
			anchor.setRow1(0);// 0 based index of row
			// Only the top-left corner is set at this point: column 4 of row 0, which is right of
			// the data columns createExcel fills.
			Picture pict = drawing.createPicture(anchor, pictureIdx);
			// Resizes the picture to the image's own size by working out the bottom-right anchor
			// cell from the column widths and row heights at call time. Widths changed later do
			// not move it again.
			pict.resize();
		} catch (Exception e) {

		}
		
	}
	
}
