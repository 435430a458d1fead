/*
 * Results methods bound to the GV75M raw data and command types through constructor references.
 */
package queclink_gv75m;

import gpslocator.ResultsDBMethods;

public class GV75MDBMethods_Results extends ResultsDBMethods<GV75MRawData, GV75MCommand> {
	public GV75MDBMethods_Results() {
		super(GV75MRawData::new, GV75MCommand::new);
	}
}
