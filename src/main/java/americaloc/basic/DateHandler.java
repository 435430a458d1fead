package americaloc.basic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

// Stateless: formats an instant as "yyyy-MM-dd HH:mm:ss" in the given zone.
public class DateHandler {

	public DateHandler()
	{
	}

	public String getTimeText(long millis, String timeZoneId)
	{
		// A new SimpleDateFormat is built on each call because one instance must not be shared
		// between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// An unknown zone id falls back to GMT instead of failing.
		format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
		return format.format(new Date(millis));
	}
}
