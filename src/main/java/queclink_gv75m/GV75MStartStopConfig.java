/*
 * Empty GV75M subtype of the shared start/stop row, returned by getStartStopConfig.
 */
package queclink_gv75m;

import queclink_gv.GVStartStopConfig;

public class GV75MStartStopConfig extends GVStartStopConfig {
}
