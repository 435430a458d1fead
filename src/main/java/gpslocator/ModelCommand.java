package gpslocator;

/** A command queued for a device in the results database. */
public class ModelCommand {
	/**
	 * Only public fields that are set directly; nothing checks their values.
	 */
	public int id;
	public int deviceId;
	public long externalId;
	public String command;
	public int retry;
	public int tries;
	public long lastTryTime;
	public long insertTime;
	public String status;
	public String statusReason;
	public long statusTime;
}
