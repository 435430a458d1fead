/*
 * Empty GV500M subtype of the shared harsh driving row, returned by getHarshDrivingConfig.
 */
package queclink_gv500m;

import queclink_gv.GVHarshDrivingConfig;

public class GV500MHarshDrivingConfig extends GVHarshDrivingConfig {
}
