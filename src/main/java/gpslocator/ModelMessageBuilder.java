package gpslocator;

import basic_objects.TransactionInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

/**
 * What the per-model message builders share: a transaction holds the exact texts the device receives, one per
 * setting group, under one numeric transaction id.
 */
public class ModelMessageBuilder {

	/**
	 * Starts at the clock at class load, so a restarted process begins above an earlier run's ids
	 * as long as that run issued fewer ids than milliseconds passed. incrementAndGet keeps ids
	 * unique across threads.
	 */
	private static final AtomicLong lastTransactionId = new AtomicLong(System.currentTimeMillis());
	/**
	 * Whole string: AT+GT, three capital letters, =, any text without $, then one closing $.
	 */
	private static final Pattern AT_COMMAND = Pattern.compile("AT\\+GT[A-Z]{3}=[^$]*\\$");

	protected GPSLocatorDataBaseController configDB;
	protected String serverName;

	public ModelMessageBuilder(GPSLocatorDataBaseController configDB, String serverName) {
		this.configDB = configDB;
		this.serverName = serverName;
	}

	protected static long nextTransactionId() {
		return lastTransactionId.incrementAndGet();
	}

	protected TransactionInfo transaction(long transactionId, String... messages) {
		TransactionInfo transaction = new TransactionInfo();
		transaction.transactionId = Long.toString(transactionId);
		// Needs at least one message. The first is also the first entry of multipleMessages.
		transaction.messageInFormat = messages[0];
		transaction.hasMultiple = messages.length > 1;
		transaction.multipleMessages = new ArrayList();
		for (String message : messages)
			transaction.multipleMessages.add(message);
		return transaction;
	}

	/** AT+GT<command>=<password>,<fields>,<serial number>$, the serial number being the transaction id's last four hex digits. */
	protected static String queclinkText(String command, String password, long transactionId, Object... fields) {
		StringBuffer text = new StringBuffer("AT+GT" + command + "=" + password);
		for (Object field : fields)
			text.append(",").append(field == null ? "" : field);
		// Null fields become empty. Example: queclinkText("RTO", "pw", 70000, 0, null) gives
		// AT+GTRTO=pw,0,,1170$, since 70000 & 0xFFFF is 4464, which is 0x1170.
		return text.append(String.format(",%04X$", transactionId & 0xFFFF)).toString();
	}

	/** A free command in the AT+GT<command>=...$ form, or null when it is malformed. */
	protected TransactionInfo atCommand(String cmd) {
		return cmd != null && AT_COMMAND.matcher(cmd).matches() ? transaction(nextTransactionId(), cmd) : null;
	}
}
