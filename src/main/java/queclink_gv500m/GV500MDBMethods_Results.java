/*
 * Results methods bound to the GV500M raw data and command types through constructor references.
 */
package queclink_gv500m;

import gpslocator.ResultsDBMethods;

public class GV500MDBMethods_Results extends ResultsDBMethods<GV500MRawData, GV500MCommand> {
	public GV500MDBMethods_Results() {
		super(GV500MRawData::new, GV500MCommand::new);
	}
}
