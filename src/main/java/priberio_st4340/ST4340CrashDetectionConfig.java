/*
 * Holds the ST4340 crash detection row, with every column inherited from STCrashDetectionConfig.
 */
package priberio_st4340;

import priberio_st300.STCrashDetectionConfig;

public class ST4340CrashDetectionConfig extends STCrashDetectionConfig {
}
