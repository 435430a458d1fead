/*
 * Renders an invoice PDF with DynamicReports from a list of InvoiceInfo line items. build takes
 * the invoice number, dates and customer from the first list element. It defines chained computed
 * columns (line price, price with VAT, withholding, final total), which are filled from the
 * DRDataSource that createDataSource builds with one row per element. createInvoiceInfo and
 * createCustomerComponent supply the header blocks. The summary shows the payment deadline and a
 * payable amount that TotalPaymentExpression reads back from the totalSum subtotal, so totalSum
 * must be assigned before the report is filled.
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
import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.builder.subtotal.AggregationSubtotalBuilder;
import net.sf.dynamicreports.report.constant.HorizontalAlignment;
import net.sf.dynamicreports.report.datasource.DRDataSource;
import net.sf.dynamicreports.report.definition.ReportParameters;
import net.sf.jasperreports.engine.JRDataSource;

public class InvoiceCompanyUSA {
	
	/**
	 * Raw list whose elements are cast to InvoiceInfo; every element becomes one table row, and
	 * element 0 also supplies the invoice number, dates and customer shown in the header.
	 */
	public ArrayList invoiceInfo;
	/**
	 * Subtotal of the final Total column, assigned in build and looked up by
	 * TotalPaymentExpression during filling to print the amount payable.
	 */
	private AggregationSubtotalBuilder<BigDecimal> totalSum;
	/**
	 * Prepended to the invoice number with no separator added, so a directory needs its own
	 * trailing separator; with the default empty string the PDF is written relative to the working
	 * directory.
	 */
	public String invoiceFolder = "";
	
	/**
	 * Writes invoiceFolder + invoiceNumber + ".pdf"; an empty list throws on get(0) and any
	 * failure is printed and rethrown unchecked, so callers can tell the file was not written.
	 */
	public void build() {
		
		try {
			
			// A null limitDate does not throw here: createDateString returns an empty string, so
			// the deadline line then shows no date.
			String limitDate = this.createDateString(((InvoiceInfo) invoiceInfo.get(0)).limitDate);
			
			// The output file is created before the report is assembled, so a failure further on
			// can leave an empty or partial PDF behind.
			OutputStream output = new FileOutputStream(invoiceFolder + ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber + ".pdf");
			cmp.horizontalList();
			
			StyleBuilder columnStyle     = stl.style(InvoiceTemplate.columnStyle)
				.setBorder(stl.pen1Point());
			// Bold variant of columnStyle, used for the subtotals and the final Total column.
			StyleBuilder subtotalStyle   = stl.style(columnStyle)
				.bold();
			StyleBuilder shippingStyle = stl.style(InvoiceTemplate.boldStyle)
				.setHorizontalAlignment(HorizontalAlignment.RIGHT);
			
			// The field names given to col.column must match the field names declared in
			// createDataSource, or the column has no data.
			TextColumnBuilder<String> codeColumn = col.column("Code",    "code", type.stringType())
				.setHorizontalAlignment(HorizontalAlignment.CENTER);
			TextColumnBuilder<String> descriptionColumn = col.column("Descripcion",    "description", type.stringType())
				.setFixedWidth(130);
			TextColumnBuilder<Integer> quantityColumn = col.column("Cantidad", "quantity", type.integerType())
				.setHorizontalAlignment(HorizontalAlignment.CENTER);
			TextColumnBuilder<BigDecimal> unitPriceColumn = col.column("Valor Unitario", "unitprice", InvoiceTemplate.currencyType)
				.setHorizontalAlignment(HorizontalAlignment.CENTER);
			TextColumnBuilder<BigDecimal> taxColumn = col.column("%", "reterenta", type.bigDecimalType())
				.setHorizontalAlignment(HorizontalAlignment.CENTER);
			// Computed per row rather than read from the data source: for a unit price of 100 and
			// a quantity of 3 this column shows 300.
			TextColumnBuilder<BigDecimal> priceColumn = unitPriceColumn.multiply(quantityColumn)
				.setHorizontalAlignment(HorizontalAlignment.CENTER)
				.setTitle("Valor Total Antes de IVA")
				.setDataType(InvoiceTemplate.currencyType);
			TextColumnBuilder<BigDecimal> vatColumn = col.column("IVA", "ivaTax", InvoiceTemplate.currencyType)
				.setHorizontalAlignment(HorizontalAlignment.CENTER);
			// Adds the row's VAT to the pre-VAT price, so 300 plus an ivaTax of 57 gives 357.
			TextColumnBuilder<BigDecimal> totalColumnWithVat = priceColumn.add(vatColumn)
				.setTitle("Valor Total con IVA")
				.setHorizontalAlignment(HorizontalAlignment.CENTER)
				.setDataType(InvoiceTemplate.currencyType)
				.setRows(2)
				.setStyle(columnStyle);
			TextColumnBuilder<BigDecimal> vatretColumn = priceColumn.multiply(taxColumn).divide(0,1)
				.setTitle("MENOS RETE RENTA")
				.setHorizontalAlignment(HorizontalAlignment.CENTER)
				.setDataType(InvoiceTemplate.currencyType);
			// Final per-row amount: the VAT-inclusive total minus the withholding column; its sum
			// is the figure printed as the total to pay.
			TextColumnBuilder<BigDecimal> totalColumn = totalColumnWithVat.subtract(vatretColumn)
				.setHorizontalAlignment(HorizontalAlignment.CENTER)
				.setTitle("Total")
				.setDataType(InvoiceTemplate.currencyType)
				.setRows(2)
				.setStyle(subtotalStyle);
			
			// Kept in a field rather than a local because TotalPaymentExpression has to look up
			// this exact subtotal instance.
			totalSum = sbt.sum(totalColumn)
				.setLabelStyle(InvoiceTemplate.boldStyle);
			
			JasperReportBuilder report = report();
			// The column grid stacks the withholding amount above its percentage in one cell. The
			// summary sums the final total, pre-VAT price, VAT, withholding and VAT-inclusive
			// total. The title stacks the template header, the invoice block and the billing block
			// side by side.
			report
				.setTemplate(InvoiceTemplate.reportTemplate)
				.setColumnStyle(columnStyle)
				.setSubtotalStyle(subtotalStyle)
				.columns(
					codeColumn, descriptionColumn, quantityColumn, unitPriceColumn, priceColumn, vatColumn, totalColumnWithVat, vatretColumn, taxColumn, totalColumn
				)
				.columnGrid(codeColumn,
						descriptionColumn,
						quantityColumn,
						unitPriceColumn,
						priceColumn,
						vatColumn,
						totalColumnWithVat,
						DynamicReports.grid.horizontalColumnGridList()
						.add(vatretColumn)
		                .newRow()
		                .add(taxColumn), totalColumn
				)
				.subtotalsAtSummary(
					totalSum,
					sbt.sum(priceColumn),
					sbt.sum(vatColumn),
					sbt.sum(vatretColumn),
					sbt.sum(totalColumnWithVat)
					)
				.title(
						cmp.verticalList()
						.add(InvoiceTemplateUSA.dynamicReportsComponent),
						cmp.verticalGap(50),
						cmp.horizontalList()
						.setStyle(stl.style(10))
						.setGap(50)
						.add(
								cmp.hListCell(
										this.createInvoiceInfo("Factura",""))
										.heightFixedOnTop(),
										cmp.hListCell(this.createCustomerComponent("Facturar a ")).heightFixedOnTop()
								),
								cmp.verticalGap(10)
						)
						.pageFooter(InvoiceTemplate.footerComponent)
						.summary(
								cmp.verticalGap(90),
								cmp.horizontalList(
										cmp.text("Fecha límite de pago: " + limitDate).setStyle(InvoiceTemplate.bold12CenteredStyle),
										cmp.text(new TotalPaymentExpression()).setStyle(InvoiceTemplate.bold14CenteredStyle)
										),
										cmp.verticalGap(40),
										cmp.text("Favor consignar en la cuenta 00000000000 de ahorros de Bancolombia a nombre de EJEMPLO LTDA.").setStyle(InvoiceTemplate.rootCenteredStyle),
										cmp.verticalGap(30),
										cmp.text("Esta factura se genera bajo la resolución de la DIAN No. 320001114691 de 26/Feb/2014 , por medio de la cual se autoriza a EJEMPLO LTDA a emitir facturación por computador desde el número TFC0510 hasta el número TFC3000.").setStyle(InvoiceTemplate.rootCenteredStyle)
								)
				.setDataSource(createDataSource())
				.toPdf(output);
			
			// Closed only after toPdf has written the whole document to the stream.
			output.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Non-static so it can reach the outer totalSum; it is evaluated while the summary band is
	 * filled, after all rows are summed, and formats the amount with the report locale through the
	 * template's currency type.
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
		// The order of field names here must match the argument order in add below: code,
		// description, quantity, unitprice, reterenta, ivaTax.
		DRDataSource dataSource = new DRDataSource("code", "description", "quantity", "unitprice", "reterenta", "ivaTax");
		
		for (int i = 0; i < invoiceInfo.size(); i++) {
			InvoiceInfo dataInvoice = (InvoiceInfo) invoiceInfo.get(i);
			// unitPrice and taxValue are rounded to whole units with Math.round (12.5 becomes 13,
			// 12.4 becomes 12), while reteTax is converted unrounded; if any of the three is null,
			// unboxing throws and build rethrows it as a RuntimeException.
			dataSource.add(dataInvoice.code, dataInvoice.description, dataInvoice.quantity, new BigDecimal(Math.round(dataInvoice.unitPrice)), new BigDecimal(dataInvoice.reteTax), new BigDecimal(Math.round(dataInvoice.taxValue)) );
		}
		
		return dataSource;
	}
	
	private ComponentBuilder<?, ?> createCustomerComponent(String label) {
		
		InvoiceInfo client = (InvoiceInfo) invoiceInfo.get(0);
		
		HorizontalListBuilder list = cmp.horizontalList().setBaseStyle(
				stl.style().setBorder(stl.pen1Point())
				.setLeftPadding(10));

		// String concatenation never yields null, so the name row is always shown (with "null" for
		// a missing part), unlike the other attributes.
		addCustomerAttribute(list, "Nombre", client.clientInfo.name + " " + client.clientInfo.lastName);
		addCustomerAttribute(list, "NIT ", client.clientInfo.document);
		addCustomerAttribute(list, "Direccion", client.clientInfo.address);
		addCustomerAttribute(list, "Telefono", client.clientInfo.phone);
		addCustomerAttribute(list, "Ciudad", client.clientInfo.city);		
		
		
		return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle), list);
	}
	
	private ComponentBuilder<?, ?> createInvoiceInfo(String label, String customer) {
		String creationDate = this.createDateString(((InvoiceInfo) invoiceInfo.get(0)).creationDate);
		
		HorizontalListBuilder list = cmp.horizontalList().setBaseStyle(stl.style().setTopBorder(stl.pen1Point()).setLeftPadding(10));

		addCustomerAttribute(list, "Numero ", ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber);
		addCustomerAttribute(list, "Fecha", creationDate);

		return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle), list);
	}
	
	/**
	 * Adds a label and value as one row; a null value drops the whole row, label included, and the
	 * label is held to 8 columns so the values line up.
	 */
	private void addCustomerAttribute(HorizontalListBuilder list, String label, String value) {
		if (value != null)
		list.add(
			cmp.text(label + ":").setFixedColumns(8).setStyle(InvoiceTemplate.boldStyle),
			cmp.text(value)).newRow();
	}
	

	
	/**
	 * Converts epoch milliseconds to day/month/year in GMT without zero padding, so 0 gives
	 * 1/1/1970; a null argument fails on unboxing and is caught, returning an empty string.
	 */
	public String createDateString(Long milliseconds) {
		
		try {
			
			Calendar c = Calendar.getInstance(); 
			TimeZone tz = TimeZone.getTimeZone("GMT");
			c.setTimeZone(tz);
			
			c.setTimeInMillis(milliseconds);
			Integer year =  c.get(c.YEAR);
			// Calendar.MONTH counts from 0, so January is 0 and needs the +1.
			Integer month = c.get(c.MONTH) + 1;
			Integer date = c.get(c.DATE);
			
			String dayMonthYear = date.toString() + "/" + month.toString() + "/"  + year.toString();
			
			return dayMonthYear;
		} catch (Exception e) {
			return "";
		}
		
	}
	
}
