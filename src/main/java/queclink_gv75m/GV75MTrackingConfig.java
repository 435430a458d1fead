/*
 * Empty GV75M subtype of the shared tracking row, returned by getTrackingConfig.
 */
package queclink_gv75m;

import queclink_gv.GVTrackingConfig;

public class GV75MTrackingConfig extends GVTrackingConfig {
}
