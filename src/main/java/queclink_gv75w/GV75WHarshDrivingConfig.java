/*
 * Empty GV75W subtype of the shared harsh driving row, returned by getHarshDrivingConfig.
 */
package queclink_gv75w;

import queclink_gv.GVHarshDrivingConfig;

public class GV75WHarshDrivingConfig extends GVHarshDrivingConfig {
}
