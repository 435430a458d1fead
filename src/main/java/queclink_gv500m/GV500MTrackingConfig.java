/*
 * Empty GV500M subtype of the shared tracking row, returned by getTrackingConfig.
 */
package queclink_gv500m;

import queclink_gv.GVTrackingConfig;

public class GV500MTrackingConfig extends GVTrackingConfig {
}
