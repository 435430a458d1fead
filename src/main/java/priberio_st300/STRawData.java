package priberio_st300;

import gpslocator.ModelRawData;

/** A report of an ST (Suntech) device: its fields are separated by ';', the first one names the report (e.g. ST300STT). */
public class STRawData extends ModelRawData {

	/** The report name followed by its fields, numbered as they stand in data. */
	@Override
	public void parseRawData() {
		// split drops trailing empty fields, so "ST300STT;7;;" gives "ST300STT: 1=7", while empty
		// inner fields are kept.
		String[] fields = data.split(";");
		StringBuffer text = new StringBuffer(fields[0] + ":");
		for (int i = 1; i < fields.length; i++)
			text.append(" ").append(i).append("=").append(fields[i]);
		parsedData = text.toString();
	}
}
