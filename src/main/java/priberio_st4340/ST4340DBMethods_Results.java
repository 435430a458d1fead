package priberio_st4340;

import gpslocator.ResultsDBMethods;

/** The results database of the device's distribution group. */
public class ST4340DBMethods_Results extends ResultsDBMethods<ST4340RawData, ST4340Command> {
	/**
	 * Results rows are built with these two ST4340 constructors.
	 */
	public ST4340DBMethods_Results() {
		super(ST4340RawData::new, ST4340Command::new);
	}
}
