/*
 * GL300M results queries through GLResultsDBMethods, given factories for its raw data, command,
 * GTINF and result point types.
 */
package queclink_gl300m;

import queclink_gl.GLResultsDBMethods;

public class GL300MDBMethods_Results extends GLResultsDBMethods<GL300MRawData, GL300MCommand, GL300MGTINF, GL300MResultPoint> {
	public GL300MDBMethods_Results() {
		super(GL300MRawData::new, GL300MCommand::new, GL300MGTINF::new, GL300MResultPoint::new);
	}
}
