/*
 * Empty GV75M command type, used as the command type of the results methods.
 */
package queclink_gv75m;

import gpslocator.ModelCommand;

public class GV75MCommand extends ModelCommand {
}
