/*
 * Empty GV75W subtype of the shared tracking row, returned by getTrackingConfig.
 */
package queclink_gv75w;

import queclink_gv.GVTrackingConfig;

public class GV75WTrackingConfig extends GVTrackingConfig {
}
