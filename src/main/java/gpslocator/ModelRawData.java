package gpslocator;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/** A report as the device sent it (comma-separated fields), kept in the results database. */
public class ModelRawData {
	public int deviceId;
	public String data;
	public String parsedData;
	public long timeMillis;
	public String timeText;

	/** The report type followed by its fields, numbered as they stand in data. */
	public void parseRawData() {
		// With no comma only the type remains. For example, "+RESP:GTFRI,A,B" becomes
		// "+RESP:GTFRI: 1=A; 2=B".
		String[] fields = data.split(",");
		StringBuffer text = new StringBuffer(fields[0]);
		for (int i = 1; i < fields.length; i++)
			text.append(i == 1 ? ": " : "; ").append(i).append("=").append(fields[i]);
		parsedData = text.toString();
	}

	/** A device time field (yyyyMMddHHmmss, UTC) as yyyy-MM-dd HH:mm:ss. */
	public String getTimeText(String deviceTime) {
		try {
			// New formatters on every call, because SimpleDateFormat is not thread-safe. The
			// parser is lenient and reads a prefix, so out-of-range fields roll over. A null or
			// unparsable input comes back unchanged.
			SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss");
			in.setTimeZone(TimeZone.getTimeZone("UTC"));
			SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			out.setTimeZone(TimeZone.getTimeZone("UTC"));
			return out.format(in.parse(deviceTime));
		} catch (Exception e) {
			return deviceTime;
		}
	}
}
