/*
 * Empty GV75W command type, used as the command type of the results methods.
 */
package queclink_gv75w;

import gpslocator.ModelCommand;

public class GV75WCommand extends ModelCommand {
}
