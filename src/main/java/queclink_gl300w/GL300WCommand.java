/*
 * Empty GL300W subtype of ModelCommand, created by GL300WDBMethods_Results through
 * GL300WCommand::new.
 */
package queclink_gl300w;

import gpslocator.ModelCommand;

public class GL300WCommand extends ModelCommand {
}
