/*
 * Builds the DynamicReports styles and components once, as static builders that the invoice
 * reports reuse. Every public style derives from a root style with padding 2. The template applies
 * these styles to columns, to bordered column titles and to subtotals. The header shows the
 * company name, and the footer shows page X of Y.
 */
package lorvonix;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;


import net.sf.dynamicreports.report.builder.datatype.BigDecimalType;
import net.sf.dynamicreports.report.builder.ReportTemplateBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalAlignment;

/**
 * Styles, report template, money type, page header and page footer that the invoice PDFs share.
 */
public class InvoiceTemplate {
	private static final StyleBuilder rootStyle = stl.style().setPadding(2);
	public static final StyleBuilder columnStyle = stl.style(rootStyle);
	public static final StyleBuilder boldStyle = stl.style(rootStyle).bold();
	public static final StyleBuilder rootCenteredStyle = stl.style(rootStyle).setHorizontalAlignment(HorizontalAlignment.CENTER);
	public static final StyleBuilder bold12CenteredStyle = stl.style(boldStyle).setHorizontalAlignment(HorizontalAlignment.CENTER).setFontSize(12);
	public static final StyleBuilder bold14CenteredStyle = stl.style(boldStyle).setHorizontalAlignment(HorizontalAlignment.CENTER).setFontSize(14);
	public static final ReportTemplateBuilder reportTemplate = template().setColumnStyle(columnStyle)
			.setColumnTitleStyle(stl.style(boldStyle).setBorder(stl.pen1Point())).setSubtotalStyle(boldStyle);
	public static final CurrencyType currencyType = new CurrencyType();
	public static final ComponentBuilder<?, ?> dynamicReportsComponent = cmp.text("EMPRESA EJEMPLO S.A.S.").setStyle(bold14CenteredStyle);
	public static final ComponentBuilder<?, ?> footerComponent = cmp.pageXofY().setStyle(rootCenteredStyle);

	public static class CurrencyType extends BigDecimalType {
		private static final long serialVersionUID = 1L;

		@Override
		public String getPattern() {
			// Shows a BigDecimal with a dollar sign, grouping separators and two decimals: 1234.5
			// becomes $ 1,234.50 under a comma-grouping, point-decimal locale.
			return "$ #,##0.00";
		}
	}

}
