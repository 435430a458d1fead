package priberio_st4940;

import gpslocator.ResultsDBMethods;

/** The results database of the device's distribution group. */
public class ST4940DBMethods_Results extends ResultsDBMethods<ST4940RawData, ST4940Command> {
	/**
	 * Results rows are built with these two ST4940 constructors.
	 */
	public ST4940DBMethods_Results() {
		super(ST4940RawData::new, ST4940Command::new);
	}
}
