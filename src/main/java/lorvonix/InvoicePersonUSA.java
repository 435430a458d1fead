/*
 * Produces a one-line English invoice PDF with DynamicReports from a single InvoiceDetailsUSA
 * object. build() formats the due date, opens an output file named after the invoice number and
 * defines columns that derive the pre-tax value and the line total. It then renders the header,
 * the customer block, the summary subtotals and the payment text. createDataSource supplies
 * exactly one row from invoiceDetails, and TotalPaymentExpression reads the grand-total subtotal
 * that build stores in totalSum. invoiceDetails and invoiceFolder must be set before build is
 * called.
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

public class InvoicePersonUSA 
{
    public ArrayList invoiceInfo;
    /**
     * Sole source of both the header fields and the single table row; build reads it directly, so
     * a null value makes build throw a RuntimeException.
     */
    public InvoiceDetailsUSA invoiceDetails;
    
    /**
     * Assigned in build and read by TotalPaymentExpression during rendering; both must refer to
     * the same builder for the lookup to find the summed value.
     */
    private AggregationSubtotalBuilder<BigDecimal> totalSum;
    
    /**
     * Joined directly with the invoice number and ".pdf", so it needs its own trailing separator
     * when it names a directory.
     */
    public String invoiceFolder = "";
    
	/**
	 * <p>Builds the report and writes it as a PDF file.</p>
	 */
	public void build() 
        {
                try
                {
                    // A null or failing due date turns into an empty string via createDateString,
                    // leaving "Payment Due By: " with nothing after it.
                    String limitDate = createDateString(invoiceDetails.dueDateMillis);
                    // Opening the file first means an unwritable path aborts build before any
                    // layout work; the invoice number is concatenated in its string form.
                    OutputStream output = new FileOutputStream(invoiceFolder + invoiceDetails.invoiceNumber  + ".pdf");
                
                    HorizontalListBuilder shipments = cmp.horizontalList();
                    StyleBuilder columnStyle = stl.style(InvoiceTemplate.columnStyle).setBorder(stl.pen1Point());
                    StyleBuilder subtotalStyle = stl.style(columnStyle).bold();
                    StyleBuilder shippingStyle = stl.style(InvoiceTemplate.boldStyle).setHorizontalAlignment(HorizontalAlignment.RIGHT);

                    // Bound to the "details" field, which the data source fills from
                    // invoiceDetails.description.
                    TextColumnBuilder<String> descriptionColumn = col.column("Details", "details", type.stringType()).setFixedWidth(180);
                    TextColumnBuilder<Integer> quantityColumn = col.column("Quantity", "quantity", type.integerType()).setHorizontalAlignment(HorizontalAlignment.CENTER);
                    TextColumnBuilder<BigDecimal> unitPriceColumn = col.column("Unit Price","unitprice", InvoiceTemplate.currencyType).setHorizontalAlignment(HorizontalAlignment.CENTER);
                    // Derived per row as unit price × quantity; price 250 with quantity 4 shows
                    // 1000.
                    TextColumnBuilder<BigDecimal> priceColumn = unitPriceColumn.multiply(quantityColumn).setHorizontalAlignment(HorizontalAlignment.CENTER).setTitle("Value Before Tax").setDataType(InvoiceTemplate.currencyType);
                    TextColumnBuilder<BigDecimal> vatColumn = col.column("Tax","tax", InvoiceTemplate.currencyType).setHorizontalAlignment(HorizontalAlignment.CENTER);

                    // Line total adds the row's tax to the pre-tax value, so 1000 plus tax 80
                    // gives 1080; tax is not scaled by quantity.
                    TextColumnBuilder<BigDecimal> totalColumn = priceColumn.add(vatColumn).setHorizontalAlignment(HorizontalAlignment.CENTER).setTitle("Line Total").setDataType(InvoiceTemplate.currencyType).setRows(2).setStyle(subtotalStyle);
                    totalSum = sbt.sum(totalColumn).setLabelStyle(InvoiceTemplate.boldStyle);

                    JasperReportBuilder report = report();
                    // With only one row, each summary subtotal equals that row's value. The title
                    // places the InvoiceTemplateUSA header component above side-by-side invoice
                    // and Bill To boxes, while the page footer still comes from InvoiceTemplate.
                    report.setTemplate(InvoiceTemplate.reportTemplate).setColumnStyle(columnStyle).setSubtotalStyle(subtotalStyle)
                                    .columns(
                                                    descriptionColumn, quantityColumn, unitPriceColumn, priceColumn, vatColumn, totalColumn)
                                    .subtotalsAtSummary(
                                                    totalSum, sbt.sum(priceColumn), sbt.sum(vatColumn))
                                    .title(
                                                    // Page title
                                                    cmp.verticalList().add(
                                                            InvoiceTemplateUSA.dynamicReportsComponent),
                                                    cmp.verticalGap(50),
                                                    // Invoice (first cell) and customer (second cell) information
                                                    cmp.horizontalList()
                                                                    .setStyle(stl.style(10))
                                                                    .setGap(50)
                                                                    .add(cmp.hListCell(createInvoiceInfo("Invoice ", "")).heightFixedOnTop(),
                                                                            cmp.hListCell(createCustomerComponent("Bill To ", "")).heightFixedOnTop()),
                                                    // Add space
                                                    cmp.verticalGap(10)
                                    )
                                    .pageFooter(InvoiceTemplate.footerComponent)
                                    .summary(
                                                     // Add space
                                                    cmp.verticalGap(90),
                                                    cmp.horizontalList(
                                                                    //Limit Date
                                                                    cmp.text("Payment Due By: " + limitDate).setStyle(InvoiceTemplate.bold12CenteredStyle),
                                                                    //Total
                                                                    cmp.text(new TotalPaymentExpression()).setStyle(InvoiceTemplate.bold14CenteredStyle)),
                                                     cmp.verticalGap(90),
                                                    //Payment instructions
                                                    cmp.verticalList(cmp.text("Payment should be made via Bank transfer, Paypal, Credit or Debit Card. SAMPLE COMPANY CORP").setStyle(InvoiceTemplate.rootCenteredStyle)).setStyle(stl.style().setTopBorder(stl.pen1Point()).setBottomBorder(stl.pen1Point()).setPadding(20))
                                    )
                                    .setDataSource(createDataSource()).toPdf(output);
                    // Reached only after the PDF is fully written.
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
		// A full border surrounds the customer block, while the invoice box has only a top border.
		HorizontalListBuilder list = cmp.horizontalList().setBaseStyle(stl.style().setBorder(stl.pen1Point()).setLeftPadding(10));
		// Always shown, since the concatenation is never null even when a name part is.
		addCustomerAttribute(list, "Name", invoiceDetails.clientInfo.name + " " + invoiceDetails.clientInfo.lastName);
		// clientInfo and addressObject are dereferenced without checks, so a null in either makes
		// the whole build fail.
		addCustomerAttribute(list, "Address ", invoiceDetails.clientInfo.addressObject.getAddressString());
		addCustomerAttribute(list, "State ", invoiceDetails.clientInfo.addressObject.state);
                addCustomerAttribute(list, "Zip Code", invoiceDetails.clientInfo.addressObject.zipCode);
                addCustomerAttribute(list, "City", invoiceDetails.clientInfo.addressObject.city);
                addCustomerAttribute(list, "Phone", invoiceDetails.clientInfo.phone1);
                
                return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle), list);
	}
	
	/**
	 * <p>Creates the invoice info component</p>
	 */
	private ComponentBuilder<?, ?> createInvoiceInfo(String label, String customer)
        {
                String creationDate = createDateString(invoiceDetails.dateCreationInvoiceMillis);
		HorizontalListBuilder list = cmp.horizontalList().setBaseStyle(stl.style().setTopBorder(stl.pen1Point()).setLeftPadding(10));
		// toString is called on the number, so a null number throws here instead of the row being
		// skipped.
		addCustomerAttribute(list, "Number ", invoiceDetails.invoiceNumber.toString());
		addCustomerAttribute(list, "Date", creationDate);
		
		return cmp.verticalList(cmp.text(label).setStyle(InvoiceTemplate.boldStyle),
                        list);
	}
	
	/**
	 * <p>Adds a labelled attribute row to the list; null values are skipped.</p>
	 */
	private void addCustomerAttribute(HorizontalListBuilder list, String label, String value) 
        {
                // Only null is skipped; an empty string still produces a labelled row with a blank
                // value.
                if (value != null)
                {
                    // Each pair fills one row: a bold label eight columns wide, then the value.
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
                        // Looked up at render time, when the subtotal has summed the "Line Total"
                        // column over the data source.
                        BigDecimal total = reportParameters.getValue(totalSum);
                        // Uses the shared currency type with the report locale, so the amount
                        // matches the table's formatting.
                        return " TOTAL: " + InvoiceTemplate.currencyType.valueToString(total, reportParameters.getLocale());
                }
	}
        
        private JRDataSource createDataSource() 
        {
                // Names match the column field names in build; the pre-tax value and the line
                // total are computed, not supplied.
                DRDataSource dataSource = new DRDataSource("details", "quantity", "unitprice", "tax");

                // Exactly one row is added; price and tax are rounded to whole units with
                // Math.round, so 99.5 becomes 100.
                dataSource.add(invoiceDetails.description, invoiceDetails.quantity, 
                        new BigDecimal(Math.round(invoiceDetails.price)), 
                        new BigDecimal(Math.round(invoiceDetails.tax)));
                return dataSource;
        }
        
        /**
         * Same GMT day/month/year conversion as in InvoicePerson; a null argument or any exception
         * yields an empty string.
         */
        public String createDateString(Long milis)
        {
            try
            {
                Calendar calendar = Calendar.getInstance();
                TimeZone timeZone = TimeZone.getTimeZone("GMT");
                calendar.setTimeZone(timeZone);
                calendar.setTimeInMillis(milis);

                Integer year = calendar.get(Calendar.YEAR);
                // The zero-based month is shifted by one, and no field is zero-padded.
                Integer month = calendar.get(Calendar.MONTH) + 1;
                Integer day = calendar.get(Calendar.DAY_OF_MONTH);
                String creationDate = day.toString() + "/" + month.toString() + "/" + year.toString();
                return creationDate;
            }
            catch (Exception e)
            {
                return "";
            }
        }
}
