/*
 * Holds the ST4500 crash detection row, with every column inherited from STCrashDetectionConfig.
 */
package priberio_st4500;

import priberio_st300.STCrashDetectionConfig;

public class ST4500CrashDetectionConfig extends STCrashDetectionConfig {
}
