package priberio_st300;

import gpslocator.ResultsDBMethods;

/** The results database of the device's distribution group. */
public class ST300DBMethods_Results extends ResultsDBMethods<ST300RawData, ST300Command> {
	public ST300DBMethods_Results() {
		// Rows are filled into new ST300RawData and ST300Command objects.
		super(ST300RawData::new, ST300Command::new);
	}
}
