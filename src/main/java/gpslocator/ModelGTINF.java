package gpslocator;

/** The newest information report (GTINF) of a device: its SIM, power and battery state. */
public class ModelGTINF {
	public String data;
	public long serverReadTime;
	public String ICCID;
	public String battery;
	public String sendTime;

	/** +RESP:GTINF,version,IMEI,name,state,ICCID,rssi,ber,external power,mileage,hour meter,battery voltage,charging,...,send time,count$ */
	public void parseRawData() {
		// Needs at least 12 fields. split drops trailing empty fields, and that moves the field
		// that sendTime reads.
		String[] fields = data.split(",");
		ICCID = fields[5];
		battery = fields[11];
		sendTime = fields[fields.length - 2];
	}
}
