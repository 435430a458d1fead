package basic_objects;

import java.util.ArrayList;

// sendOK means "queued" and sendTime is the queue time; multipleMessages holds Strings.
public class TransactionInfo {
	public String transactionId;
	public String messageInFormat;
	public boolean hasMultiple;
	/**
	 * A raw list, so elements come out as Object and need a cast.
	 */
	public ArrayList multipleMessages;
	public boolean sendOK;
	public long sendTime;

	public TransactionInfo()
	{
	}
}
