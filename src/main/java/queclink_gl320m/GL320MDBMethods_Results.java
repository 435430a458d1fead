/*
 * GL320M results queries through GLResultsDBMethods, given factories for its raw data, command,
 * GTINF and result point types.
 */
package queclink_gl320m;

import queclink_gl.GLResultsDBMethods;

public class GL320MDBMethods_Results extends GLResultsDBMethods<GL320MRawData, GL320MCommand, GL320MGTINF, GL320MResultPoint> {
	public GL320MDBMethods_Results() {
		super(GL320MRawData::new, GL320MCommand::new, GL320MGTINF::new, GL320MResultPoint::new);
	}
}
