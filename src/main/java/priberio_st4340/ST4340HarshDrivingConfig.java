/*
 * Holds the ST4340 harsh driving row, with all its columns inherited from STHarshDrivingConfig.
 */
package priberio_st4340;

import priberio_st300.STHarshDrivingConfig;

public class ST4340HarshDrivingConfig extends STHarshDrivingConfig {
}
