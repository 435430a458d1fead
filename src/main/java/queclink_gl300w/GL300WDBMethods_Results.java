/*
 * GL300W results queries through GLResultsDBMethods, given factories for its raw data, command,
 * GTINF and result point types.
 */
package queclink_gl300w;

import queclink_gl.GLResultsDBMethods;

public class GL300WDBMethods_Results extends GLResultsDBMethods<GL300WRawData, GL300WCommand, GL300WGTINF, GL300WResultPoint> {
	public GL300WDBMethods_Results() {
		super(GL300WRawData::new, GL300WCommand::new, GL300WGTINF::new, GL300WResultPoint::new);
	}
}
