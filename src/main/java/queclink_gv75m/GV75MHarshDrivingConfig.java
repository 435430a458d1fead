/*
 * Empty GV75M subtype of the shared harsh driving row, returned by getHarshDrivingConfig.
 */
package queclink_gv75m;

import queclink_gv.GVHarshDrivingConfig;

public class GV75MHarshDrivingConfig extends GVHarshDrivingConfig {
}
