/*
 * Turns a list of invoice line records into a one-invoice PDF using DynamicReports. build() reads
 * the header data (number, dates, customer) from the first record in invoiceInfo and defines
 * columns that compute each line's pre-tax value and total. It adds summary subtotals over all
 * rows and renders the report into a file. createDataSource turns every record in the list into
 * one table row, and TotalPaymentExpression reads the grand-total subtotal that build stores in
 * the totalSum field. Callers fill invoiceInfo and invoiceFolder before calling build, and an
 * empty list makes build throw because index 0 is read first.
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

public class InvoicePerson 
{
    /**
     * Raw list whose elements are cast to InvoiceInfo; element 0 supplies every header value, and
     * each element adds one table row.
     */
    public ArrayList invoiceInfo;
    /**
     * Set inside build before the report is rendered; TotalPaymentExpression looks it up during
     * toPdf, so it must be the same subtotal registered in this report.
     */
    private AggregationSubtotalBuilder<BigDecimal> totalSum;
    
    /**
     * Prefixed to the file name exactly as given with no separator added, so a directory path must
     * end in its own separator.
     */
    public String invoiceFolder = "";
    
	/**
	 * <p>Builds the report and writes it as a PDF file.</p>
	 */
	public void build() 
        {
                try
                {
                    // The due date is formatted once here and embedded as fixed text in the
                    // summary.
                    String limitDate = createDateString(((InvoiceInfo)invoiceInfo.get(0)).limitDate);
                    // The stream is opened before any report setup, so a bad folder or invoice
                    // number fails here and is rethrown by the catch below.
                    OutputStream output = new FileOutputStream(invoiceFolder + ((InvoiceInfo)invoiceInfo.get(0)).invoiceNumber + ".pdf");
                
                    System.out.println(invoiceFolder + ((InvoiceInfo)invoiceInfo.get(0)).invoiceNumber + ".pdf");
                    HorizontalListBuilder shipments = cmp.horizontalList();
                    // Column cells get a one-point border; the subtotal style copies that and adds
                    // bold.
                    StyleBuilder columnStyle = stl.style(InvoiceTemplate.columnStyle).setBorder(stl.pen1Point());
                    StyleBuilder subtotalStyle = stl.style(columnStyle).bold();
                    StyleBuilder shippingStyle = stl.style(InvoiceTemplate.boldStyle).setHorizontalAlignment(HorizontalAlignment.RIGHT);

                    
                    TextColumnBuilder<String> codeColumn = col.column("Code", "code", type.stringType()).setHorizontalAlignment(HorizontalAlignment.CENTER);
                    TextColumnBuilder<String> descriptionColumn = col.column("Descripcion", "description", type.stringType()).setFixedWidth(180);
                    TextColumnBuilder<Integer> quantityColumn = col.column("Cantidad", "quantity", type.integerType()).setHorizontalAlignment(HorizontalAlignment.CENTER);
                    TextColumnBuilder<BigDecimal> unitPriceColumn = col.column("Valor Unitario","unitprice", InvoiceTemplate.currencyType).setHorizontalAlignment(HorizontalAlignment.CENTER);
                    // Computed column holding unit price times quantity for each row, e.g. 1000 ×
                    // 3 = 3000; it has no field of its own in the data source.
                    TextColumnBuilder<BigDecimal> priceColumn = unitPriceColumn.multiply(quantityColumn).setHorizontalAlignment(HorizontalAlignment.CENTER).setTitle("Valor Total Antes de IVA").setDataType(InvoiceTemplate.currencyType);
                    // Tax is read as a ready amount for the row and is not multiplied by quantity.
                    TextColumnBuilder<BigDecimal> vatColumn = col.column("IVA","tax", InvoiceTemplate.currencyType).setHorizontalAlignment(HorizontalAlignment.CENTER);

                    // Row total is the pre-tax value plus tax, so unit price 1000, quantity 3 and
                    // tax 570 give 3570.
                    TextColumnBuilder<BigDecimal> totalColumn = priceColumn.add(vatColumn).setHorizontalAlignment(HorizontalAlignment.CENTER).setTitle("Valor Total").setDataType(InvoiceTemplate.currencyType).setRows(2).setStyle(subtotalStyle);
                    // Kept in a field rather than a local because the summary expression needs
                    // this same builder to fetch the computed sum.
                    totalSum = sbt.sum(totalColumn).setLabelStyle(InvoiceTemplate.boldStyle);

                    JasperReportBuilder report = report();        //a new report
                    // The summary subtotals sum the row total, pre-tax value and tax over all
                    // rows. The title holds the template's header component and the invoice and
                    // customer boxes side by side. The summary holds the due date, the amount due
                    // and the fixed payment text.
                    report.setTemplate(InvoiceTemplate.reportTemplate).setColumnStyle(columnStyle).setSubtotalStyle(subtotalStyle)
                                    .columns(
                                                    codeColumn, descriptionColumn, quantityColumn, unitPriceColumn, priceColumn, vatColumn, totalColumn)
                                    .subtotalsAtSummary(
                                                    totalSum, sbt.sum(priceColumn), sbt.sum(vatColumn))
                                    .title(
                                                    // Page title
                                                    cmp.verticalList().add(
                                                            InvoiceTemplate.dynamicReportsComponent),
                                                    cmp.verticalGap(50),
                                                    // Invoice (first cell) and customer (second cell) information
                                                    cmp.horizontalList()
                                                                    .setStyle(stl.style(10))
                                                                    .setGap(50)
                                                                    .add(cmp.hListCell(createInvoiceInfo("Factura", "")).heightFixedOnTop(),
                                                                            cmp.hListCell(createCustomerComponent("Facturar a ", "")).heightFixedOnTop()),
                                                    // Add space
                                                    cmp.verticalGap(10)
                                    )
                                    .pageFooter(InvoiceTemplate.footerComponent)
                                    .summary(
                                                     // Add space
                                                    cmp.verticalGap(90),
                                                    cmp.horizontalList(
                                                                    //Limit Date
                                                                    cmp.text("Fecha límite de pago: " + limitDate).setStyle(InvoiceTemplate.bold12CenteredStyle),
                                                                    //Total
                                                                    cmp.text(new TotalPaymentExpression()).setStyle(InvoiceTemplate.bold14CenteredStyle)),
                                                    cmp.verticalGap(40),
                                                    //Payment wire
                                                    cmp.text("Favor consignar en la cuenta 12345678901 de ahorros de Bancolombia a nombre de EMPRESA EJEMPLO S.A.S.").setStyle(InvoiceTemplate.rootCenteredStyle),
                                                     cmp.verticalGap(30),
                                                    cmp.text("Esta factura se genera bajo la resolución de la DIAN No. 320001371594 de 2/Marzo/2016 , "
                                                             + "por medio de la cual se autoriza a EMPRESA EJEMPLO S.A.S a emitir facturación por computador desde el número TFC2350 hasta el número TFC8000.").setStyle(InvoiceTemplate.rootCenteredStyle)
                                    )
                                    .setDataSource(createDataSource()).toPdf(output);
                    // Only reached after toPdf has written the whole document.
                    output.close();
                }
                catch (Exception e)
                {
                    // Every failure is printed and rethrown unchecked, so the caller can tell
                    // that no PDF was written.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
	}

	/**
	 * <p>Creates the customer info component</p>
	 */
	private ComponentBuilder<?, ?> createCustomerComponent(String label, String customer)
        {
                // Customer data comes only from the first record; the client fields of later
                // records are not read.
                InvoiceInfo client = (InvoiceInfo)invoiceInfo.get(0);
		HorizontalListBuilder list = cmp.horizontalList()
                                .setBaseStyle(stl.style().setBorder(stl.pen1Point()).setLeftPadding(10));
		// The concatenation never yields null, so this row always appears, printing a missing name
		// part as "null".
		addCustomerAttribute(list, "Nombre", client.clientInfo.name + " " + client.clientInfo.lastName);
		addCustomerAttribute(list, "CC ", client.clientInfo.document);
		addCustomerAttribute(list, "Direccion", client.clientInfo.address);
                addCustomerAttribute(list, "Telefono", client.clientInfo.phone);
                addCustomerAttribute(list, "Ciudad", client.clientInfo.city);
                return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle), list);
	}
	
	/**
	 * <p>Creates the invoice info component</p>
	 */
	private ComponentBuilder<?, ?> createInvoiceInfo(String label, String customer)
        {
                // A null or unreadable creation date becomes an empty string, so the Fecha row
                // still appears but with a blank value.
                String creationDate = createDateString(((InvoiceInfo)invoiceInfo.get(0)).creationDate);
		HorizontalListBuilder list = cmp.horizontalList()
			.setBaseStyle(stl.style().setTopBorder(stl.pen1Point()).setLeftPadding(10));
		// A null invoice number drops this row, because addCustomerAttribute skips null values.
		addCustomerAttribute(list, "Numero ", ((InvoiceInfo)invoiceInfo.get(0)).invoiceNumber);
		addCustomerAttribute(list, "Fecha", creationDate);
		
		return cmp.verticalList(
                        cmp.text(label).setStyle(InvoiceTemplate.boldStyle),
                        list);
	}
	
	/**
	 * <p>Adds a labelled attribute row to the list; null values are skipped.</p>
	 */
	private void addCustomerAttribute(HorizontalListBuilder list, String label, String value) 
        {
                // Skipping a null value drops both the label and the value, so the list never gets
                // a half-empty row.
                if (value != null)
                {
                    // The label is fixed at eight character columns so the values line up; newRow
                    // puts each label-value pair on its own line.
                    list.add(cmp.text(label + ":").setFixedColumns(8).setStyle(InvoiceTemplate.boldStyle), cmp.text(value)).newRow();
                }
	}
	
	/**
	 * <p>Formats the total amount to pay (price + tax).</p>
	 */
	private class TotalPaymentExpression extends AbstractSimpleExpression<String> 
        {
                private static final long serialVersionUID = 1L;
                @Override
                public String evaluate(ReportParameters reportParameters) 
                {
                        // Read at render time, after every row has been summed; the value is the
                        // sum of the "Valor Total" column.
                        BigDecimal total = reportParameters.getValue(totalSum);
                        // Formatted with the template's currency type and the report locale, so it
                        // matches the amounts in the table.
                        return " TOTAL A PAGAR : " + InvoiceTemplate.currencyType.valueToString(total, reportParameters.getLocale());
                }
	}
        
        private JRDataSource createDataSource() 
        {
                // Field names must match the names given to the columns in build; the computed
                // columns have no field here.
                DRDataSource dataSource = new DRDataSource("code","description", "quantity", "unitprice", "tax");

                for (int i = 0; i < invoiceInfo.size(); ++i)
                {
                    InvoiceInfo dataInvoice = (InvoiceInfo)invoiceInfo.get(i);
                    // Price and tax are rounded with Math.round to whole units before wrapping in
                    // BigDecimal, so 1999.6 becomes 2000 and fractions never reach the report.
                    dataSource.add(dataInvoice.code, dataInvoice.description, dataInvoice.quantity, 
                            new BigDecimal(Math.round(dataInvoice.unitPrice)), 
                            new BigDecimal(Math.round(dataInvoice.taxValue)));
                }
                return dataSource;
        }
        
        /**
         * Formats epoch milliseconds as day/month/year in GMT without zero padding; any exception,
         * including a null argument that fails to unbox, yields an empty string.
         */
        public String createDateString(Long milis)
        {
            try
            {
                Calendar calendar = Calendar.getInstance();
                // Fixed to GMT so the printed day does not depend on the server's default zone; a
                // timestamp near midnight can show a different day than local time would.
                TimeZone timeZone = TimeZone.getTimeZone("GMT");
                calendar.setTimeZone(timeZone);
                calendar.setTimeInMillis(milis);

                Integer year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, hence the +1, so the third month prints as 3.
                Integer month = calendar.get(Calendar.MONTH) + 1;
                Integer day = calendar.get(Calendar.DAY_OF_MONTH);
                String creationDate = day.toString() + "/" + month.toString() + "/" + year.toString();
                return creationDate;
            }
            catch (Exception e)
            {
                // Callers print this result as it is, so the due-date text then ends right after
                // its colon.
                return "";
            }
        }
}
