package micron.at;

import americaloc.basic.DateHandler;
import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.TransactionInfo;
import gpslocator.GPSLocatorDataBaseController;
import gpslocator.ModelConfigDBMethods;
import gpslocator.ModelDeviceInfo;
import micron.at_admin.ATAdminDataBaseMethods;
import queclink_gl.GLTrackingConfig;

/** An AT's configuration (sp_micron_at_functions_*), and the commands that carry it to the device. */
public class ATDBMethods extends ModelConfigDBMethods {

	private final String tablePrefix;

	public ATDBMethods(GPSLocatorDataBaseController configDB) {
		this(configDB, "sp_micron_at");
	}

	protected ATDBMethods(GPSLocatorDataBaseController configDB, String tablePrefix) {
		super(configDB);
		this.tablePrefix = tablePrefix;
	}

	/**
	 * The motion interval becomes the fix and send interval in motion, the rest interval those at rest, and status 0
	 * marks the row not yet sent (as for the GL300). The tracking commands built from the stored row are then queued in
	 * the results database of the device's group. False when nothing was stored or the commands were not queued; the
	 * stored values stay in place then.
	 */
	public boolean editTrackingIntervalConfig(int deviceId, int motionInterval, int restInterval, int status) {
		String table = tablePrefix + "_functions_tracking";
		if (!update("UPDATE " + table + " SET check_interval=?, send_interval=?, rest_fix_interval=?, rest_send_interval=?, status=? WHERE iddevice=?",
				motionInterval, motionInterval, restInterval, restInterval, status, deviceId))
			return false;
		GLTrackingConfig tracking = read("SELECT * FROM " + table + " WHERE iddevice=?", new GLTrackingConfig(), deviceId);
		ModelDeviceInfo deviceInfo = getDeviceInfoWithCommunicationParameters(deviceId);
		return deviceInfo != null && queue(deviceInfo, new ATSpecificMessageBuilder(configDB, "AAA01").makeConfigTrackingMessage(tracking, deviceInfo));
	}

	protected ModelDeviceInfo getDeviceInfoWithCommunicationParameters(int deviceId) {
		return new ATAdminDataBaseMethods(appController()).getMTGuDeviceInfoWithCommunicationParameters(deviceId);
	}

	/** Queues each message of the transaction as "pending" under its transaction id; false at the first that fails. */
	private boolean queue(ModelDeviceInfo deviceInfo, TransactionInfo transaction) {
		DevicesDistributionGroupInfo group = configDB.getDistributionGroupInfo(deviceInfo.messageDistributor);
		ATDBMethods_Results resultsDB = new ATDBMethods_Results();
		try {
			if (group == null || !resultsDB.conectar("com.mysql.jdbc.Driver", group.resultsDBURL, group.resultsDBUser, group.resultsDBPassword))
				return false;
			long now = System.currentTimeMillis();
			String nowText = new DateHandler().getTimeText(now, "UTC");
			long externalId = Long.parseLong(transaction.transactionId);
			for (Object command : transaction.multipleMessages)
				if (resultsDB.insertCommandToSend(deviceInfo.idDevice, externalId, (String) command, 1, 0, "pending", "", now, now, 0L, nowText, nowText) == null)
					return false;
			return true;
		} finally {
			resultsDB.desconectar();
		}
	}
}
