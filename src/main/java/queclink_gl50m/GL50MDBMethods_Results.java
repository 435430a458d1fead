/*
 * GL50M results queries through ResultsDBMethods, given factories for GL50MRawData and
 * GL50MCommand.
 */
package queclink_gl50m;

import gpslocator.ResultsDBMethods;

public class GL50MDBMethods_Results extends ResultsDBMethods<GL50MRawData, GL50MCommand> {
	public GL50MDBMethods_Results() {
		super(GL50MRawData::new, GL50MCommand::new);
	}
}
