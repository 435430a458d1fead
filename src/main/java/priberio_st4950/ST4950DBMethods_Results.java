package priberio_st4950;

import gpslocator.ResultsDBMethods;

/** The results database of the device's distribution group. */
public class ST4950DBMethods_Results extends ResultsDBMethods<ST4950RawData, ST4950Command> {
	/**
	 * Results rows are built with these two ST4950 constructors.
	 */
	public ST4950DBMethods_Results() {
		super(ST4950RawData::new, ST4950Command::new);
	}
}
