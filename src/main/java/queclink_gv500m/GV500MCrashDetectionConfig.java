/*
 * Empty GV500M subtype of the shared crash detection row, returned by getCrashDetectionConfig.
 */
package queclink_gv500m;

import queclink_gv.GVCrashDetectionConfig;

public class GV500MCrashDetectionConfig extends GVCrashDetectionConfig {
}
