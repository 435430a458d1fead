/*
 * Empty GV75W subtype of the shared start/stop row, returned by getStartStopConfig.
 */
package queclink_gv75w;

import queclink_gv.GVStartStopConfig;

public class GV75WStartStopConfig extends GVStartStopConfig {
}
