package lorvonix;

import static net.sf.dynamicreports.report.builder.DynamicReports.cmp;

import net.sf.dynamicreports.report.builder.component.ComponentBuilder;

/** Page header of the US invoices; they take styles, money type and footer from InvoiceTemplate. */
public class InvoiceTemplateUSA {
	/**
	 * Reuses InvoiceTemplate's bold 14-point centered style, so only the text differs.
	 */
	public static final ComponentBuilder<?, ?> dynamicReportsComponent = cmp.text("EMPRESA EJEMPLO LLC").setStyle(InvoiceTemplate.bold14CenteredStyle);
}
