/*
 * Empty GL320M subtype of ModelCommand, created by GL320MDBMethods_Results through
 * GL320MCommand::new.
 */
package queclink_gl320m;

import gpslocator.ModelCommand;

public class GL320MCommand extends ModelCommand {
}
