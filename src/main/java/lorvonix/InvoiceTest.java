/*
 * Builds an invoice report with DynamicReports and writes it as a PDF. build() declares data
 * columns, derives money columns from them, sums those at the summary, adds title blocks from the
 * helper methods, and fills the report from a fixed in-memory data source. The field totalSum is
 * set in build() and read back by TotalPaymentExpression while the report fills, so it must be
 * assigned before toPdf runs. Any exception in build() is printed and not rethrown.
 */
package lorvonix;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Calendar;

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

public class InvoiceTest 
{
	/**
	 * Sum of totalColumn, shared with TotalPaymentExpression, which looks its value up by this
	 * builder; it stays null until build() assigns it.
	 */
	private AggregationSubtotalBuilder<BigDecimal> totalSum;
	public void build()
	{
		try
		{
			// Payment deadline shown in the summary, formatted by createDateString as
			// year/month/day.
			String limitDate = createDateString(new Long(1234545456));
			OutputStream output = new FileOutputStream("C:\\Documents and Settings\\Carolina\\My Documents\\facturas\\prueba2.pdf"); //here is what I'm doing to save the pdf report
			cmp.horizontalList();
			// Template column style plus a 1-point border; columnTitleStyle is a bold copy of it
			// used for the Total column and the subtotals.
			StyleBuilder rootStyle = stl.style(InvoiceTemplate.columnStyle).setBorder(stl.pen1Point());
			StyleBuilder boldStyle = stl.style(InvoiceTemplate.boldStyle).setHorizontalAlignment(HorizontalAlignment.RIGHT);
			StyleBuilder columnTitleStyle = stl.style(rootStyle).bold();

			// columns
			TextColumnBuilder<String> itemColumn = col.column("Code", "code", type.stringType()).setHorizontalAlignment(HorizontalAlignment.CENTER);
			TextColumnBuilder<String> descriptionColumn = col.column("Descripcion", "description", type.stringType()).setFixedWidth(130);
			TextColumnBuilder<Integer> quantityColumn = col.column("Cantidad", "quantity", type.integerType()).setHorizontalAlignment(HorizontalAlignment.CENTER);
			TextColumnBuilder<BigDecimal> unitPriceColumn = col.column("Valor Unitario", "unitprice", InvoiceTemplate.currencyType);
			TextColumnBuilder<BigDecimal> taxColumn = col.column("%", "reterenta", type.bigDecimalType());
			// Derived columns are computed per row, not read from the data. For the single row:
			// price 100000 × 1 = 100000, IVA 100000 × 0.105 = 10500, with IVA 110500, retention
			// 100000 × 0.25 = 25000, Total 110500 − 25000 = 85500.
			TextColumnBuilder<BigDecimal> priceColumn = unitPriceColumn.multiply(quantityColumn).setTitle("Valor Total Antes de IVA").setDataType(InvoiceTemplate.currencyType);
			TextColumnBuilder<BigDecimal> vatColumn = priceColumn.multiply(0.105).setTitle("IVA").setDataType(InvoiceTemplate.currencyType);
			// Two rows tall, matching the grid cell that stacks the retention and rate columns.
			TextColumnBuilder<BigDecimal> totalColumnWithVat = priceColumn.add(vatColumn).setTitle("Valor Total con IVA").setDataType(InvoiceTemplate.currencyType).setRows(2).setStyle(rootStyle);
			TextColumnBuilder<BigDecimal> vatretColumn = priceColumn.multiply(taxColumn).setTitle("MENOS RETE RENTA").setDataType(InvoiceTemplate.currencyType);
			TextColumnBuilder<BigDecimal> totalColumn = totalColumnWithVat.subtract(vatretColumn).setTitle("Total").setDataType(InvoiceTemplate.currencyType).setRows(2).setStyle(columnTitleStyle);

			// subtotals
			totalSum = sbt.sum(totalColumn).setLabelStyle(InvoiceTemplate.boldStyle);
			
			// build report
			JasperReportBuilder report = report();
			// columnGrid stacks vatretColumn over taxColumn in one cell; subtotalsAtSummary sums
			// five money columns at the end, totalSum among them.
			report
				.setTemplate(InvoiceTemplate.reportTemplate)
				.setColumnStyle(rootStyle)
				.setSubtotalStyle(columnTitleStyle)
				.columns(
					itemColumn, descriptionColumn, 
					quantityColumn, unitPriceColumn,  
					priceColumn, vatColumn,totalColumnWithVat, vatretColumn, taxColumn, totalColumn)
				.columnGrid(
					itemColumn, descriptionColumn, 
					quantityColumn, unitPriceColumn,  
					priceColumn, vatColumn,totalColumnWithVat, grid.horizontalColumnGridList().add(vatretColumn).newRow().add(taxColumn), totalColumn)
				.subtotalsAtSummary(totalSum, sbt.sum(priceColumn), sbt.sum(vatColumn), sbt.sum(vatretColumn), sbt.sum(totalColumnWithVat))
				.title(
					(ComponentBuilder<?, ?>) cmp.verticalList(
							InvoiceTemplate.dynamicReportsComponent),
					(ComponentBuilder<?, ?>) cmp.verticalGap(50),
					(ComponentBuilder<?, ?>) cmp.horizontalList()
						.setStyle(
							stl.style(10))
						.setGap(50)
						.add( 
							//create the invoice data component
							cmp.hListCell(
								createInvoiceInfo("Factura", "")
								)
							.heightFixedOnTop(),
							//create the customer data component
							cmp.hListCell(
								createCustomerComponent("Facturar a ")
								).heightFixedOnTop()
							),
					(ComponentBuilder<?, ?>) cmp.verticalGap(10)
					)
					.pageFooter(InvoiceTemplate.footerComponent)
					.summary(cmp.verticalGap(50), cmp.horizontalList(
							cmp.text("Fecha límite de pago: " + limitDate).setStyle(InvoiceTemplate.bold12CenteredStyle), cmp.text(new TotalPaymentExpression()).setStyle(InvoiceTemplate.bold14CenteredStyle) ),
							cmp.verticalGap(80),
							cmp.text("Esta factura se genera bajo la resolución de la DIAN No. 320000870270 de 2012/FEB/15, "
									+ "por medio de la cual se autoriza a EMPRESA DEMO S.A.S. a emitir facturación por computador desde el número TFC0007 hasta el número TFC3000.").setStyle(InvoiceTemplate.rootCenteredStyle)
					 )//shows total amount on last page
				.setDataSource(createDataSource()) //begins creating data source from invoice items
				.toPdf(output); // saves a pdf file in this case 
				output.close();
				
			} 
			catch (Exception e) 
			{
				// A failure, such as an unwritable output path, is only printed; the caller gets
				// no report and no error.
				e.printStackTrace();
			}
	}
	
	/**
	 * Bold label over a bordered list of label/value rows built by addCustomerAttribute.
	 */
	private ComponentBuilder<?, ?> createCustomerComponent(String label)
	{
		HorizontalListBuilder list = cmp.horizontalList()
			.setBaseStyle(
				stl.style()
					.setBorder(stl.pen1Point())
					.setLeftPadding(10));
		
			addCustomerAttribute(list, "Nombre", "Carolina");
			addCustomerAttribute(list, "NIT ","12345678");
			// An empty value still yields a row, because addCustomerAttribute skips only null.
			addCustomerAttribute(list, "Direccion", "");
			addCustomerAttribute(list, "Telefono", "");
			addCustomerAttribute(list, "Ciudad", "Bogota");
		//labeled container
		return cmp.verticalList(
			cmp.text(label).setStyle(InvoiceTemplate.boldStyle),
		    list
			);
	}
	
	/**
	 * Bold label over a top-bordered list holding the number row and the creation-date row.
	 */
	private ComponentBuilder<?, ?> createInvoiceInfo(String label, String customer)
	{
		String 	creationDate = createDateString(new Long(1248688686));
		HorizontalListBuilder list = cmp.horizontalList()
			.setBaseStyle(stl.style()
			.setTopBorder(stl.pen1Point())
			.setLeftPadding(10)
			);

			addCustomerAttribute(list, "Numero ", "TFC5643");
			addCustomerAttribute(list, "Fecha", creationDate);
		//labeled container
		return cmp.verticalList(
			cmp.text(label).setStyle(InvoiceTemplate.boldStyle),
		    list
			);
	}
	/**
	 * Adds one label and its value, then starts a new row so pairs stack; the label has a fixed
	 * width of 8 columns so values line up. A null value adds nothing.
	 */
	private void addCustomerAttribute(HorizontalListBuilder list, String label, String value)
	{
		if(value != null)
		{
			list.add(cmp.text(label + ":").setFixedColumns(8).setStyle(InvoiceTemplate.boldStyle), cmp.text(value)).newRow();
		}
	}
	  /**
	   * Summary text: reads the current value of totalSum and formats it with the template
	   * currency type and the report locale, e.g. the 85500 total for the single row.
	   */
	  private class TotalPaymentExpression extends AbstractSimpleExpression<String>
	  {
		  private static final long serialVersionUID = 1L;

		  @Override
		  public String evaluate(ReportParameters reportParameters)
		  {
			  BigDecimal total = reportParameters.getValue(totalSum);
			  return " TOTAL A PAGAR : " + InvoiceTemplate.currencyType.valueToString(total, reportParameters.getLocale());
		  }
	  }
	/**
	 * Field names must match the column field names, and each row's values must follow this order
	 * with Integer quantity and BigDecimal price and rate.
	 */
	private JRDataSource createDataSource()
	{
		DRDataSource dataSource = new DRDataSource("code", "description", "quantity", "unitprice", "reterenta");
		// The rate is a fraction: 0.25 multiplies the pre-IVA price in the retention column.
		dataSource.add("1", "Nose q soy", 1, new BigDecimal(100000), new BigDecimal(0.25));

		return dataSource;
	}
	
	/**
	 * Converts epoch milliseconds, in the default time zone, to year/month/day with no zero
	 * padding, e.g. 2012/2/5. Calendar months start at 0, hence the +1. A null epoch fails on
	 * unboxing and yields the empty string.
	 */
	public String createDateString(Long epoch)
	{
		try
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(epoch);

			Integer year = cal.get(Calendar.YEAR);
			Integer month = cal.get(Calendar.MONTH)+1;
			Integer date = cal.get(Calendar.DAY_OF_MONTH);

			String creationDate = year.toString() + "/" + month.toString() + "/" + date.toString();
			return creationDate;
		}
		catch(Exception ex){
			return "";
		}
	}
	

}
