package caltavo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import lorvonix.ActiveServicesObject;
import lorvonix.InstallersReportObject;
import lorvonix.ItemInfo;
import lorvonix.MonthlyBilledObject;
import lorvonix.PaidReportInfo;
import lorvonix.TimeActiveClienteObject;
import lorvonix.UnpaidBills;

/**
 * The data of the lorvonix management reports, built on the report queries of the dataBaseController it is given.
 * A month (1 to 12) is the half-open window from its first millisecond to the next month's first millisecond, in
 * the JVM's default time zone, which the reports also print dates in. No method returns null: a query that fails
 * gives an empty list (or zero amounts).
 */
public class BillingController {

	/** The MonthlyBilledObject categories in its constructor's order (total left out); each is the name of its items in admin_billing_items. */
	static final String[] CATEGORIES = {"servicio", "equipo", "voz", "mantenimiento", "instalacion", "panico", "paroDeMotor",
			"activacion", "viaticos", "revision", "simcard", "renta", "mensajeria", "instaladores", "sensorDePuertas", "holderConIman",
			"cargadorDeCoche", "chapa", "arnes", "rentaPlataforma", "sensores", "renovacion", "instaladorDedicado", "recupertacion",
			"salarios", "comisiones", "rastreoDedicado"};
	/** The revision types of the installers' revisions report, in its column order. */
	static final String[] REVISIONS = {"Falla Relevador", "Manipulacion", "Mala Instalacion", "Accesorios/Conexion", "Falla Vehiculo", "Falla SIM"};

	private final ClientsAndDevicesAdminDBController dataBaseController;

	public BillingController(ClientsAndDevicesAdminDBController dataBaseController) {
		this.dataBaseController = dataBaseController;
	}

	/** {first millisecond of the month, first millisecond of the next month}. */
	static long[] monthWindow(int month, int year) {
		// clear() zeroes the time fields, so the window starts at midnight in the default time
		// zone. Adding a month carries December into January of the next year.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		long start = calendar.getTimeInMillis();
		calendar.add(Calendar.MONTH, 1);
		return new long[] {start, calendar.getTimeInMillis()};
	}

	static String date(long millis) {
		// SimpleDateFormat keeps mutable state, so each call builds its own formatter instead of
		// sharing one.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	private static ArrayList rows(ArrayList list) {
		// A failed query's null becomes an empty list, so callers can iterate without checking.
		return list == null ? new ArrayList() : list;
	}

	private static double amount(Double value) {
		// A bill or product with no amount counts as 0.0.
		return value == null ? 0.0 : value;
	}

	/** Services cancelled or terminated (status 6, 7, 8, 11, 12, 13) in the month, with their cancellation date. */
	public ArrayList getCancelledServices(int month, int year) {
		long[] window = monthWindow(month, year);
		ArrayList services = rows(dataBaseController.getCancelledServicesInDates(window[0], window[1]));
		for (Object service : services)
			((ActiveServicesObject) service).dateString = date(((ActiveServicesObject) service).date);
		return services;
	}

	/** Bills paid in the month, each with its total. */
	public ArrayList getReportInfo(int month, int year) {
		long[] window = monthWindow(month, year);
		ArrayList bills = rows(dataBaseController.getBillingIdForMonthIncomes(window[0], window[1]));
		for (Object bill : bills)
			((PaidReportInfo) bill).amount = amount(dataBaseController.getTotal(((PaidReportInfo) bill).billingId));
		return bills;
	}

	/** The unpaid bills of country 1 or 5 (none for another country), each with its total. */
	public ArrayList getReportUnpaidBills(Integer countryId) {
		ArrayList bills = rows(dataBaseController.getBillingForUnpaidBills(countryId));
		for (Object bill : bills)
			((UnpaidBills) bill).amount = amount(dataBaseController.getTotal(((UnpaidBills) bill).idBilling));
		return bills;
	}

	/** Accounts of period 3 or more whose billing date falls in the month. */
	public ArrayList getRenewalInfo(int month, int year) {
		long[] window = monthWindow(month, year);
		return rows(dataBaseController.getClientsWithRenewalDates(window[0], window[1]));
	}

	/** Services first activated in the month, one row per service, with the activation date. */
	public ArrayList getActiveNewServices(int month, int year) {
		long[] window = monthWindow(month, year);
		ArrayList services = new ArrayList();
		HashSet<Integer> listed = new HashSet<Integer>();
		for (Object row : rows(dataBaseController.getActivesServicesInDates(window[0], window[1]))) {
			ActiveServicesObject service = (ActiveServicesObject) row;
			// The && means only services that are new in the window reach the set. A service on
			// several rows is listed once, with the date of its first qualifying row.
			if (dataBaseController.getIfIsNewService(service.serviceId, service.date, window[0], window[1]) && listed.add(service.serviceId)) {
				service.dateString = date(service.date);
				services.add(service);
			}
		}
		return services;
	}

	/**
	 * The services of the country's clients, each with its first status date and the days from it to its paid-until
	 * date (or to now, when that is later); a service without status history gets "" and 0 days.
	 */
	public ArrayList getReportTimeClientsActive(Integer countryId) {
		ArrayList services = rows(dataBaseController.getInfoForTimeClientsWithService(countryId));
		for (Object row : services) {
			TimeActiveClienteObject service = (TimeActiveClienteObject) row;
			Long first = dataBaseController.getFirstTimeClientActivation(service.serviceId);
			// A first date of 0 is treated the same as having no status history.
			boolean known = first != null && first != 0;
			service.dateFirstActivation = known ? new Date(first).toString() : "";
			// The division truncates, so 47 hours count as 1 day. A paid-until date before the
			// first activation gives a negative count.
			service.daysActive = known ? (Math.min(service.paidUntil, System.currentTimeMillis()) - first) / (24 * 3600 * 1000L) : 0L;
		}
		return services;
	}

	/** What was billed in the month per category (bills billed, sent and not cancelled), and the total. */
	public MonthlyBilledObject getMonthlyCost(int month, int year) {
		long[] window = monthWindow(month, year);
		ArrayList items = rows(dataBaseController.getItems());
		// There is one slot per category, plus the total in the last slot, v[27]. A new category
		// needs a matching MonthlyBilledObject constructor argument.
		Double[] v = new Double[CATEGORIES.length + 1];
		double total = 0;
		for (int i = 0; i < CATEGORIES.length; i++) {
			double billed = 0;
			// Several items may share a category name. All of them are summed, with one query per
			// matching item.
			for (Object item : items)
				if (CATEGORIES[i].equals(((ItemInfo) item).name))
					billed += amount(dataBaseController.getBilledByProduct(window[0], window[1], ((ItemInfo) item).itemId));
			v[i] = billed;
			total += billed;
		}
		v[CATEGORIES.length] = total;
		return new MonthlyBilledObject(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13],
				v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27]);
	}

	/**
	 * Installations graded in [start, end): type 1 one InstallationInfo per installation, type 2 one
	 * InstallersReportObject per installer (the last one carries the grand total), type 3 one String[7] per installer:
	 * its name and the percentage of its installations' revisions of each type in REVISIONS.
	 */
	public ArrayList getInstallersReport(long start, long end, int type) {
		if (type == 1)
			return rows(dataBaseController.getInstallersReportNew(start, end));
		if (type == 2)
			return rows(dataBaseController.getInstallersReportGlobalScore(start, end));
		ArrayList report = new ArrayList();
		// Any type other than 1, 2 or 3 gives an empty report.
		if (type != 3)
			return report;
		// Each revision counts against the installer of the device's last installation before it.
		Map<Integer, int[]> counts = new LinkedHashMap<Integer, int[]>();
		for (Object row : rows(dataBaseController.getRevisions(start, end))) {
			InstallersReportObject revision = (InstallersReportObject) row;
			Integer installer = dataBaseController.getInstallerWithRevisions(revision.deviceId, revision.dateLong);
			// When the current table gives null or 0, the old table is tried.
			if (installer == null || installer == 0)
				installer = dataBaseController.getInstallerWithRevisionsOldTable(revision.deviceId, revision.dateLong);
			// Revisions with no installer found are grouped under key 0, which prints as "Sin
			// instalador". The last slot counts all of the installer's revisions, including types
			// outside REVISIONS, so a row's percentages can add up to less than 100.
			int[] count = counts.computeIfAbsent(installer == null ? 0 : installer, k -> new int[REVISIONS.length + 1]);
			count[REVISIONS.length]++;
			for (int i = 0; i < REVISIONS.length; i++)
				if (revision.typeOfRevision != null && REVISIONS[i].equalsIgnoreCase(revision.typeOfRevision.trim()))
					count[i]++;
		}
		for (Map.Entry<Integer, int[]> installer : counts.entrySet()) {
			String[] line = new String[REVISIONS.length + 1];
			String name = installer.getKey() == 0 ? null : dataBaseController.getInstallerName(installer.getKey());
			line[0] = name == null || name.isEmpty() ? "Sin instalador" : name;
			int[] count = installer.getValue();
			for (int i = 0; i < REVISIONS.length; i++)
				line[i + 1] = String.format(Locale.ROOT, "%.2f", 100.0 * count[i] / count[REVISIONS.length]);
			report.add(line);
		}
		return report;
	}
}
