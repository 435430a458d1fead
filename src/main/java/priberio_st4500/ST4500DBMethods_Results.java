package priberio_st4500;

import gpslocator.ResultsDBMethods;

/** The results database of the device's distribution group. */
public class ST4500DBMethods_Results extends ResultsDBMethods<ST4500RawData, ST4500Command> {
	/**
	 * Results rows are built with these two ST4500 constructors.
	 */
	public ST4500DBMethods_Results() {
		super(ST4500RawData::new, ST4500Command::new);
	}
}
