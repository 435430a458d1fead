/*
 * GL500M results queries through ResultsDBMethods, given factories for GL500MRawData and
 * GL500MCommand.
 */
package queclink_gl500m;

import gpslocator.ResultsDBMethods;

public class GL500MDBMethods_Results extends ResultsDBMethods<GL500MRawData, GL500MCommand> {
	public GL500MDBMethods_Results() {
		super(GL500MRawData::new, GL500MCommand::new);
	}
}
