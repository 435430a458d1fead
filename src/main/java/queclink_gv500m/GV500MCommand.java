/*
 * Empty GV500M command type, used as the command type of the results methods.
 */
package queclink_gv500m;

import gpslocator.ModelCommand;

public class GV500MCommand extends ModelCommand {
}
