/*
 * Empty GL300M subtype of ModelCommand, created by GL300MDBMethods_Results through
 * GL300MCommand::new.
 */
package queclink_gl300m;

import gpslocator.ModelCommand;

public class GL300MCommand extends ModelCommand {
}
