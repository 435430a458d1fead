/*
 * Empty GL50M subtype of ModelCommand, created by GL50MDBMethods_Results through
 * GL50MCommand::new.
 */
package queclink_gl50m;

import gpslocator.ModelCommand;

public class GL50MCommand extends ModelCommand {
}
