/*
 * Empty GL500M subtype of ModelCommand, created by GL500MDBMethods_Results through
 * GL500MCommand::new.
 */
package queclink_gl500m;

import gpslocator.ModelCommand;

public class GL500MCommand extends ModelCommand {
}
