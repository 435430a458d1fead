/*
 * Holds the ST4500 ignition row, with all its columns inherited from STIgnitionSensorConfig.
 */
package priberio_st4500;

import priberio_st300.STIgnitionSensorConfig;

public class ST4500IgnitionSensorConfig extends STIgnitionSensorConfig {
}
