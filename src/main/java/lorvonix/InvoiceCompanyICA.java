/*
 * Builds a PDF invoice with the DynamicReports library from a list of line items, and writes it to
 * a file named after the invoice number. build() defines the item columns and the totals derived
 * from them, adds header, customer, summary and footer blocks, and fills the rows through
 * createDataSource(). The first list entry supplies the invoice number, the dates and the customer
 * data for the whole document. The subtotal stored in totalSum is set up during build() and then
 * read back by TotalPaymentExpression when the summary is drawn.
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

public class InvoiceCompanyICA {

	/**
	 * Raw list whose elements are cast to InvoiceInfo. Every element becomes one table row, and
	 * element 0 also supplies the header data, so an empty list makes get(0) fail inside build().
	 */
	public ArrayList invoiceInfo;

	/**
	 * Set in build() before the report is generated. TotalPaymentExpression reads it, so the
	 * expression only works after build() has assigned it.
	 */
	private AggregationSubtotalBuilder<BigDecimal> totalSum;
	/**
	 * Prepended to the invoice number with no separator added, so it must end with a path
	 * separator to name a file inside that folder.
	 */
	public String invoiceFolder;

	public void build() {
		try {
			String limitDate = createDateString(((InvoiceInfo) invoiceInfo.get(0)).limitDate);
			// The file is opened before any report layout is built. A failure here or later is
			// wrapped by the catch below.
			OutputStream output = new FileOutputStream(invoiceFolder
					+ ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber + ".pdf");

			StyleBuilder newStyle;
			StyleBuilder newSubtotalStyle;
			StyleBuilder newStylenoBorder;

			HorizontalListBuilder codeList = cmp.horizontalList();

			newStyle = stl.style(InvoiceTemplate.columnStyle).setBorder(
					stl.pen1Point());
			newSubtotalStyle = stl.style(newStyle).bold();
			newStylenoBorder = stl.style(InvoiceTemplate.boldStyle)
					.setHorizontalAlignment(HorizontalAlignment.RIGHT);

			TextColumnBuilder<String> codeColumn = col.column("Code", "code",
					type.stringType()).setHorizontalAlignment(
					HorizontalAlignment.CENTER);
			TextColumnBuilder<String> descriptionColumn = col.column(
					"Descripcion", "description", type.stringType())
					.setFixedWidth(130);
			TextColumnBuilder<Integer> quantityColumn = col
					.column("Cantidad", "quantity", type.integerType())
					.setHorizontalAlignment(HorizontalAlignment.CENTER);
			TextColumnBuilder<BigDecimal> unitPriceColumn = col.column(
					"Valor Unitario", "unitprice",
					InvoiceTemplate.currencyType).setHorizontalAlignment(
					HorizontalAlignment.CENTER);

			TextColumnBuilder<BigDecimal> taxColumn = col
					.column("% ", "reterenta", type.bigDecimalType())
					.setHorizontalAlignment(HorizontalAlignment.CENTER);

			TextColumnBuilder<Double> icaColumn = col.column("% ", "reteica",
					type.doubleType()).setHorizontalAlignment(
					HorizontalAlignment.CENTER);

			// Computed columns are evaluated row by row from the data source fields. For example,
			// quantity 2 and unit price 25000 give 50000 before VAT.
			TextColumnBuilder<BigDecimal> priceColumn = unitPriceColumn
					.multiply(quantityColumn)
					.setTitle("Valor Total Antes de IVA")
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setDataType(InvoiceTemplate.currencyType);

			TextColumnBuilder<BigDecimal> vatColumn = col.column("IVA", "ivaTax",
					InvoiceTemplate.currencyType).setHorizontalAlignment(
					HorizontalAlignment.CENTER);

			// Continuing the example, VAT 9500 gives 59500. setRows(2) makes this cell span both
			// rows of the grid, next to the stacked retention cell.
			TextColumnBuilder<BigDecimal> totalColumnWithVat = priceColumn
					.add(vatColumn).setTitle("Valor Total con IVA")
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setDataType(InvoiceTemplate.currencyType).setRows(2)
					.setStyle(newStyle);

			// divide(scale, divisor): dividing by 1 with scale 0 rounds to whole units
			TextColumnBuilder<BigDecimal> vatretColumn = priceColumn
					.multiply(taxColumn).divide(0, 1)
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setTitle("MENOS RETE RENTA")
					.setDataType(InvoiceTemplate.currencyType);

			TextColumnBuilder<BigDecimal> vatIcaColumn = priceColumn
					.multiply(icaColumn).divide(0, 1)
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setTitle("MENOS RETE ICA 9.66x1000")
					.setDataType(InvoiceTemplate.currencyType);

			// Continuing the example with a rete renta rate of 0.04: 59500 - 2000 - (50000 ×
			// 0.00966 = 483) = 57017.
			TextColumnBuilder<BigDecimal> totalColumn = totalColumnWithVat
					.subtract(vatretColumn).subtract(vatIcaColumn)
					.setHorizontalAlignment(HorizontalAlignment.CENTER)
					.setTitle("Total")
					.setDataType(InvoiceTemplate.currencyType).setRows(2)
					.setStyle(newSubtotalStyle);

			// Kept in a field rather than a local variable so that TotalPaymentExpression can look
			// up the same subtotal by reference.
			totalSum = sbt.sum(totalColumn).setLabelStyle(
					InvoiceTemplate.boldStyle);

			JasperReportBuilder report = report();
			// The grid groups the rete renta amount and its rate vertically in one cell, while the
			// other columns keep their own cells. Every subtotal listed here sums its column over
			// all rows at the summary.
			report.setTemplate(InvoiceTemplate.reportTemplate)
					.setColumnStyle(newStyle).setSubtotalStyle(newSubtotalStyle)
					.columns(codeColumn, descriptionColumn, quantityColumn, unitPriceColumn, priceColumn,
							vatColumn, totalColumnWithVat, vatIcaColumn, vatretColumn, taxColumn, totalColumn)
					.columnGrid(
							codeColumn,
							descriptionColumn,
							quantityColumn,
							unitPriceColumn,
							priceColumn,
							vatColumn,
							totalColumnWithVat,
							vatIcaColumn,
							grid.horizontalColumnGridList().add(vatretColumn)
									.newRow().add(taxColumn), totalColumn)
					.subtotalsAtSummary(totalSum, sbt.sum(priceColumn),
							sbt.sum(vatColumn), sbt.sum(vatIcaColumn),sbt.sum(vatretColumn), sbt.sum(totalColumnWithVat))
					.title(cmp.verticalList(InvoiceTemplate.dynamicReportsComponent), cmp.verticalGap(50),
							cmp.horizontalList()
									.setStyle(
											stl.style(10))
									.setGap(50)
									.add(cmp.hListCell(
											createInvoiceInfo("Factura", "")).heightFixedOnTop(),
											cmp.hListCell(
													createCustomerComponent("Facturar a ")).heightFixedOnTop()),
											cmp.verticalGap(10))
					.pageFooter(InvoiceTemplate.footerComponent)
					.summary(cmp.verticalGap(90),
							cmp.horizontalList(cmp.text("Fecha l\u00edmite de pago: " + limitDate).setStyle(InvoiceTemplate.bold12CenteredStyle),
									cmp.text(new TotalPaymentExpression()).setStyle(InvoiceTemplate.bold14CenteredStyle)),
							cmp.verticalGap(40),
							cmp.text("Favor consignar en la cuenta 00000000000 de ahorros de Bancolombia a nombre de EMPRESA EJEMPLO LTDA.").setStyle(InvoiceTemplate.rootCenteredStyle),
							cmp.verticalGap(30),
							cmp.text("Esta factura se genera bajo la resoluci\u00f3n de la DIAN No. 320001371594 de 2/Marzo/2016 , por medio de la cual se autoriza a EMPRESA EJEMPLO LTDA a emitir facturaci\u00f3n por computador desde el n\u00famero TFC2350 hasta el n\u00famero TFC8000.").setStyle(InvoiceTemplate.rootCenteredStyle)).setDataSource(
											createDataSource()).toPdf(
							output);
			// This close is skipped when report generation throws. The exception is printed and
			// rethrown unchecked, so callers can detect a failed invoice.
			output.close();

		} catch (Exception e) {
			// Printed here and also rethrown. The cause is kept inside the RuntimeException.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only element 0 is read. Each attribute goes through addCustomerAttribute, so null fields are
	 * left out. The name is joined by string concatenation and therefore is never null.
	 */
	private ComponentBuilder<?, ?> createCustomerComponent(String label) {
		InvoiceInfo client = (InvoiceInfo) invoiceInfo.get(0);
		HorizontalListBuilder list = cmp
				.horizontalList()
				.setBaseStyle(
						stl.style().setBorder(stl.pen1Point()).setLeftPadding(10));
		addCustomerAttribute(list, "Nombre", client.clientInfo.name + " "
				+ client.clientInfo.lastName);
		addCustomerAttribute(list, "NIT ", client.clientInfo.document);
		addCustomerAttribute(list, "Direccion", client.clientInfo.address);
		addCustomerAttribute(list, "Telefono", client.clientInfo.phone);
		addCustomerAttribute(list, "Ciudad", client.clientInfo.city);
		return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle),
				list);
	}

	private ComponentBuilder<?, ?> createInvoiceInfo(String label,
			String customer) {
		// An invalid or null date becomes an empty string rather than an error, because
		// createDateString catches its own exceptions.
		String creationDate = createDateString(((InvoiceInfo) invoiceInfo.get(0)).creationDate);
		HorizontalListBuilder list = cmp
				.horizontalList()
				.setBaseStyle(
						stl.style().setTopBorder(stl.pen1Point())
								.setLeftPadding(10));
		addCustomerAttribute(list, "Numero ", ((InvoiceInfo) invoiceInfo.get(0)).invoiceNumber);
		addCustomerAttribute(list, "Fecha", creationDate);
		return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle),
				list);
	}

	/**
	 * Adds a bold label with a fixed width of 8 columns, then the value, then starts a new row.
	 * This makes each pair one line of the box, and a null value adds nothing.
	 */
	private void addCustomerAttribute(HorizontalListBuilder list, String label,
			String value) {
		if (value != null) {
			list.add(cmp.text(label + ":").setFixedColumns(8).setStyle(InvoiceTemplate.boldStyle),
					cmp.text(value)).newRow();
		}
	}

	/**
	 * Computed when the summary band renders, after totalSum holds the sum of the Total column.
	 * The amount is formatted with the report locale by the shared currency type.
	 */
	private class TotalPaymentExpression extends
			AbstractSimpleExpression<String> {
		private static final long serialVersionUID = 1L;

		@Override
		public String evaluate(ReportParameters reportParameters) {
			BigDecimal total = reportParameters.getValue(totalSum);
			return " TOTAL A PAGAR : "
					+ InvoiceTemplate.currencyType.valueToString(total,
							reportParameters.getLocale());
		}
	}

	private JRDataSource createDataSource() {
		// These field names must match the names passed to col.column in build(), or the columns
		// will not find their values.
		DRDataSource dataSource = new DRDataSource("code", "description",
				"quantity", "unitprice", "reteica", "reterenta", "ivaTax");
		for(int i=0; i<invoiceInfo.size(); i++){
			InvoiceInfo dataInvoice = (InvoiceInfo) invoiceInfo.get(i);
			// The unit price and the VAT are rounded to whole units with Math.round before being
			// wrapped. The retention rate keeps its fractional double value.
			BigDecimal unitPrice=new BigDecimal(Math.round(dataInvoice.unitPrice.doubleValue()));
			BigDecimal reteTaxR=new BigDecimal(dataInvoice.reteTax.doubleValue());
			BigDecimal ivaTax=new BigDecimal(Math.round(dataInvoice.taxValue.doubleValue()));
			// Every row gets the same fixed ICA rate of 0.00966, matching the column title, rather
			// than a value taken from the item.
			dataSource.add(dataInvoice.code, dataInvoice.description,
					dataInvoice.quantity, unitPrice, 0.00966, reteTaxR, ivaTax);
		}
		return dataSource;
	}


	/**
	 * Formats epoch milliseconds as day/month/year in GMT, without zero padding. A null argument
	 * fails on unboxing and is caught, so the result is "".
	 */
	public String createDateString(Long fecha){
		try{
		Calendar calendar = Calendar.getInstance();
		TimeZone tz = TimeZone.getTimeZone("GMT");
		calendar.setTimeZone(tz);
		calendar.setTimeInMillis(fecha);
		Integer year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get the calendar month number.
		Integer month = calendar.get(Calendar.MONTH)+1;		
		Integer day = calendar.get(Calendar.DAY_OF_MONTH);
		String creationDate = day.toString()+"/"+month.toString() + "/" + year.toString();
		return creationDate;
		}catch(Exception e){
			return "";
		}
	}

}
