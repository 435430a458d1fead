/*
 * Results methods bound to the GV75W raw data and command types through constructor references.
 */
package queclink_gv75w;

import gpslocator.ResultsDBMethods;

public class GV75WDBMethods_Results extends ResultsDBMethods<GV75WRawData, GV75WCommand> {
	public GV75WDBMethods_Results() {
		super(GV75WRawData::new, GV75WCommand::new);
	}
}
