/*
 * Holds the ST4340 ignition row, with all its columns inherited from STIgnitionSensorConfig.
 */
package priberio_st4340;

import priberio_st300.STIgnitionSensorConfig;

public class ST4340IgnitionSensorConfig extends STIgnitionSensorConfig {
}
