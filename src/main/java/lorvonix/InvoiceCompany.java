/*
 * Renders a list of invoice line records as a PDF invoice with DynamicReports. build takes header
 * data from the first InvoiceInfo, defines the plain and computed columns, lays out the title and
 * summary, and writes a file named after the invoice number. createDataSource supplies each
 * element's values under field names that must match the column definitions. The customer and
 * invoice-info helpers build the header blocks. TotalPaymentExpression reads the totalSum
 * subtotal, which build stores in a field before rendering.
 */
package lorvonix;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.builder.subtotal.AggregationSubtotalBuilder;
import net.sf.dynamicreports.report.constant.HorizontalAlignment;
import net.sf.dynamicreports.report.datasource.DRDataSource;
import net.sf.dynamicreports.report.definition.ReportParameters;
import net.sf.jasperreports.engine.JRDataSource;

public class InvoiceCompany {
	/**
	 * Raw list whose elements are cast to InvoiceInfo wherever they are read, so any other element
	 * type fails with a ClassCastException.
	 */
	public ArrayList invoiceInfo;
	/**
	 * Assigned in build and read back by TotalPaymentExpression while the report is evaluated, so
	 * it must be set before toPdf runs.
	 */
	private AggregationSubtotalBuilder<BigDecimal> totalSum;
	/**
	 * Prefixed directly to the invoice number, so it must end with a path separator to name a
	 * directory; the default empty string writes into the working directory.
	 */
	public String invoiceFolder = "";

	/**
	 * Writes one PDF for the whole list. Element 0 supplies the file name, dates and customer, and
	 * every element becomes one line item. An empty list throws inside the try, so nothing is
	 * written and the exception is rethrown unchecked.
	 */
	public void build() {
		try {
			String limitDate = createDateString(((InvoiceInfo) invoiceInfo.get(0)).limitDate);
			System.out.println(invoiceFolder + ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber
					+ ".pdf");
			OutputStream output = new FileOutputStream(invoiceFolder
					+ ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber + ".pdf");

			cmp.horizontalList();
			StyleBuilder columnStyle = stl.style(InvoiceTemplate.columnStyle)
					.setBorder(stl.pen1Point());
			// Derived from columnStyle, so subtotal cells keep the same border and are only made
			// bold.
			StyleBuilder subtotalStyle = stl.style(columnStyle).bold();
			StyleBuilder shippingStyle = stl
					.style(InvoiceTemplate.boldStyle)
					.setHorizontalAlignment(HorizontalAlignment.RIGHT);

			TextColumnBuilder<String> codeColumn = col.column("Code", "code",
					type.stringType()).setHorizontalAlignment(
					HorizontalAlignment.CENTER);
			TextColumnBuilder<String> descriptionColumn = col.column(
					"Descripcion", "description", type.stringType()).setFixedWidth(130);
			TextColumnBuilder<Integer> quantityColumn = col.column("Cantidad",
					"quantity", type.integerType()).setHorizontalAlignment(
					HorizontalAlignment.CENTER);
			TextColumnBuilder<BigDecimal> unitPriceColumn = col.column(
					"Valor Unitario", "unitprice", InvoiceTemplate.currencyType).setHorizontalAlignment(
					HorizontalAlignment.CENTER);
			TextColumnBuilder<BigDecimal> taxColumn = col.column(
					"%", "reterenta", type.bigDecimalType()).setHorizontalAlignment(
					HorizontalAlignment.CENTER);
			// Computed per row as unit price times quantity, for example 1000 × 3 = 3000.
			TextColumnBuilder<BigDecimal> priceColumn = unitPriceColumn
					.multiply(quantityColumn)
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setTitle("Valor Total Antes de IVA")
					.setDataType(InvoiceTemplate.currencyType);
			TextColumnBuilder<BigDecimal> vatColumn = col.column("IVA", "ivaTax",
					InvoiceTemplate.currencyType).setHorizontalAlignment(
					HorizontalAlignment.CENTER);
			// Adds the row's VAT to the pre-tax price, for example 3000 + 570 = 3570, spread over
			// two grid rows to match the stacked cell beside it.
			TextColumnBuilder<BigDecimal> totalColumnWithVat = priceColumn.add(vatColumn)
					.setTitle("Valor Total con IVA")
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setDataType(InvoiceTemplate.currencyType)
					.setRows(2)
					.setStyle(columnStyle);
			TextColumnBuilder<BigDecimal> vatretColumn = priceColumn.multiply(taxColumn)
					.divide(0, 1)
					.setTitle("MENOS RETE RENTA")
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setDataType(InvoiceTemplate.currencyType);
			// Subtracts the withholding column from the total with VAT. This column is the one
			// summed into totalSum, and that sum is the amount shown as the total to pay.
			TextColumnBuilder<BigDecimal> totalColumn = totalColumnWithVat.subtract(vatretColumn)
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setTitle("Total")
					.setDataType(InvoiceTemplate.currencyType)
					.setRows(2)
					.setStyle(subtotalStyle);

			totalSum = sbt.sum(totalColumn).setLabelStyle(
					InvoiceTemplate.boldStyle);

			JasperReportBuilder report = report();
			report.setTemplate(InvoiceTemplate.reportTemplate)
					.setColumnStyle(columnStyle)
					.setSubtotalStyle(subtotalStyle)
					.columns(codeColumn,
							descriptionColumn, quantityColumn, unitPriceColumn,
							priceColumn, vatColumn, totalColumnWithVat, vatretColumn,
							taxColumn, totalColumn)
					.columnGrid(codeColumn, descriptionColumn, quantityColumn,
							unitPriceColumn,priceColumn, vatColumn,
							totalColumnWithVat,grid.horizontalColumnGridList()
							.add(vatretColumn)
							.newRow()
							.add(taxColumn),
							totalColumn)
					.subtotalsAtSummary(totalSum, sbt.sum(priceColumn),sbt.sum(vatColumn),
							sbt.sum(vatretColumn),sbt.sum(totalColumnWithVat))
					.title(cmp.verticalList(
							InvoiceTemplate.dynamicReportsComponent),
							cmp.verticalGap(50),
							cmp.horizontalList()
									.setStyle(stl.style(10))
									.setGap(50)
									.add(cmp.hListCell(
											createInvoiceInfo("Factura", ""))
											.heightFixedOnTop(),
											cmp.hListCell(createCustomerComponent("Facturar a "))
													.heightFixedOnTop()),
							cmp.verticalGap(10))
					.pageFooter(InvoiceTemplate.footerComponent)
					.summary(
							cmp.verticalGap(90),
							cmp.horizontalList(
								cmp.text("Fecha límite de pago: "+limitDate).setStyle(InvoiceTemplate.bold12CenteredStyle),
								cmp.text(new TotalPaymentExpression()).setStyle(
										InvoiceTemplate.bold14CenteredStyle)),
							cmp.verticalGap(40),
							cmp.text("Favor consignar en la cuenta 00000000000 de ahorros de Bancolombia a nombre de EMPRESA EJEMPLO LTDA.").setStyle(InvoiceTemplate.rootCenteredStyle)
						 ,
							cmp.verticalGap(30),
							cmp.text("Esta factura se genera bajo la resolución de la DIAN No. 320001371594 de 2/Marzo/2016 , por medio de la cual se autoriza a EMPRESA EJEMPLO LTDA a emitir facturación por computador desde el número TFC2350 hasta el número TFC8000.").setStyle(InvoiceTemplate.rootCenteredStyle))
					.setDataSource(createDataSource()).toPdf(output);
			output.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private ComponentBuilder<?, ?> createCustomerComponent(String label) {
		InvoiceInfo client = (InvoiceInfo) invoiceInfo.get(0);
		HorizontalListBuilder list = cmp.horizontalList()
				.setBaseStyle(
						stl.style().setBorder(stl.pen1Point()).setLeftPadding(10));
		addCustomerAttribute(list, "Nombre",
				client.clientInfo.name + " " + client.clientInfo.lastName);
		// A null value skips the row in addCustomerAttribute. The name row above is always added
		// because string concatenation never yields null.
		addCustomerAttribute(list, "NIT ", client.clientInfo.document);
		addCustomerAttribute(list, "Direccion", client.clientInfo.address);
		addCustomerAttribute(list, "Telefono", client.clientInfo.phone);
		addCustomerAttribute(list, "Ciudad", client.clientInfo.city);
				
		return cmp.verticalList(cmp.text(label)
				.setStyle(InvoiceTemplate.boldStyle), list);
	}

	private ComponentBuilder<?, ?> createInvoiceInfo(String label,
			String customer) {
		// Only the first element's date and number are used; the other elements contribute only
		// line items.
		String creationDate = createDateString(((InvoiceInfo) invoiceInfo.get(0)).creationDate);
		HorizontalListBuilder list = cmp.horizontalList().setBaseStyle(
				stl.style().setTopBorder(stl.pen1Point()).setLeftPadding(10));
		addCustomerAttribute(list, "Numero ", ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber);
		addCustomerAttribute(list, "Fecha", creationDate);

		return cmp.verticalList(cmp.text(label)
				.setStyle(InvoiceTemplate.boldStyle), list);
	}

	private void addCustomerAttribute(HorizontalListBuilder list,
			String label, String value) {
		// Null values add nothing, so missing customer fields leave no empty row. Each label/value
		// pair is followed by newRow, so every attribute takes its own line.
		if (value != null) {
			list.add(
					cmp.text(label + ":").setFixedColumns(8)
							.setStyle(InvoiceTemplate.boldStyle),
					cmp.text(value)).newRow();
		}
	}

	/**
	 * Inner class so it can read the enclosing totalSum field. It formats the summed total with
	 * the report's currency type and locale.
	 */
	private class TotalPaymentExpression extends AbstractSimpleExpression<String> {
		private static final long serialVersionUID = 1L;

		@Override
		public String evaluate(ReportParameters reportParameters) {
			BigDecimal total = reportParameters.getValue(totalSum);
			return " TOTAL A PAGAR : " + InvoiceTemplate.currencyType.valueToString(total, reportParameters.getLocale());
		}
	}

	private JRDataSource createDataSource() {
		// These field names are the ones referenced by the columns in build. Renaming one on
		// either side leaves that column without data.
		DRDataSource dataSource = new DRDataSource("code","description","quantity","unitprice","reterenta","ivaTax");

		for (int i=0; i < invoiceInfo.size(); i++) {
			InvoiceInfo dataInvoice = (InvoiceInfo) invoiceInfo.get(i);
			// Unit price and VAT are rounded to whole numbers before wrapping; for example 1234.6
			// becomes 1235. The withholding percentage is wrapped unrounded.
			dataSource.add(dataInvoice.code,dataInvoice.description,dataInvoice.quantity,new BigDecimal(Math.round(dataInvoice.unitPrice)),new BigDecimal(dataInvoice.reteTax),new BigDecimal(Math.round(dataInvoice.taxValue)));
		}
		return dataSource;
	}

	public String createDateString(Long dateUtc) {
		try {
			// Uses GMT so the printed day does not shift with the server's default time zone.
			Calendar calendar = Calendar.getInstance();
			TimeZone timeZone = TimeZone.getTimeZone("GMT");
			calendar.setTimeZone(timeZone);
			calendar.setTimeInMillis(dateUtc);
			Integer year = calendar.get(Calendar.YEAR);
			// Calendar months are zero-based, hence the +1.
			Integer month = calendar.get(Calendar.MONTH) + 1;
			Integer day = calendar.get(Calendar.DATE);
			// No zero padding is applied; for example 0 ms gives "1/1/1970".
			String date = day.toString() + "/" +  month.toString() + "/" +  year.toString();
			return date;
		} catch (Exception e) {
			return "";
		}
	}
}
