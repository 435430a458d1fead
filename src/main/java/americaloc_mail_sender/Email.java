/*
 * Carries one stored e-mail record: its target addresses, subject, body and status, with a time
 * kept both as epoch milliseconds and as text.
 */
package americaloc_mail_sender;

public class Email {
	public int id;
	public int deviceId;
	public String addresses;
	public String subject;
	public String content;
	public String status;
	public long timeMillis;
	/**
	 * timeText is passed in apart from timeMillis, so nothing here keeps the two in step.
	 */
	public String timeText;

	public Email(int id, int deviceId, String addresses, String subject, String content, String status, long timeMillis, String timeText)
	{
		this.id = id;
		this.deviceId = deviceId;
		this.addresses = addresses;
		this.subject = subject;
		this.content = content;
		this.status = status;
		this.timeMillis = timeMillis;
		this.timeText = timeText;
	}
}
