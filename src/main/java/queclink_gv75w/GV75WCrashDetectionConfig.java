/*
 * Empty GV75W subtype of the shared crash detection row, returned by getCrashDetectionConfig.
 */
package queclink_gv75w;

import queclink_gv.GVCrashDetectionConfig;

public class GV75WCrashDetectionConfig extends GVCrashDetectionConfig {
}
