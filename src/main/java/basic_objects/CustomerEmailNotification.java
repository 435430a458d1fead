/*
 * Tracks one e-mail notification for a customer: when it was queued, its current status, the
 * attempts count and when the status last changed. Both times are kept as epoch milliseconds and
 * as text. The pair secondaryIdType and secondaryId points at another record.
 */
package basic_objects;

public class CustomerEmailNotification {
	public int id;
	public int customerId;
	public String mailerName;
	public String secondaryIdType;
	public int secondaryId;
	public String messageType;
	public String addresses;
	public long queueTimeMillis;
	public String queueTimeText;
	public String currentStatus;
	public int attempts;
	public long statusTimeMillis;
	public String statusTimeText;
	public String subject;
	public String content;

	/**
	 * Every field comes from the constructor. The millis and text forms of each time are passed
	 * separately, so nothing here checks that they agree.
	 */
	public CustomerEmailNotification(int id, int customerId, String mailerName, String secondaryIdType, int secondaryId, String messageType, String addresses, long queueTimeMillis, String queueTimeText, String currentStatus, int attempts, long statusTimeMillis, String statusTimeText, String subject, String content)
	{
		this.id = id;
		this.customerId = customerId;
		this.mailerName = mailerName;
		this.secondaryIdType = secondaryIdType;
		this.secondaryId = secondaryId;
		this.messageType = messageType;
		this.addresses = addresses;
		this.queueTimeMillis = queueTimeMillis;
		this.queueTimeText = queueTimeText;
		this.currentStatus = currentStatus;
		this.attempts = attempts;
		this.statusTimeMillis = statusTimeMillis;
		this.statusTimeText = statusTimeText;
		this.subject = subject;
		this.content = content;
	}
}
