/*
 * Empty GV75M subtype of the shared crash detection row, returned by getCrashDetectionConfig.
 */
package queclink_gv75m;

import queclink_gv.GVCrashDetectionConfig;

public class GV75MCrashDetectionConfig extends GVCrashDetectionConfig {
}
