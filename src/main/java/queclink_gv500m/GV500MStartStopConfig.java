/*
 * Empty GV500M subtype of the shared start/stop row, returned by getStartStopConfig.
 */
package queclink_gv500m;

import queclink_gv.GVStartStopConfig;

public class GV500MStartStopConfig extends GVStartStopConfig {
}
