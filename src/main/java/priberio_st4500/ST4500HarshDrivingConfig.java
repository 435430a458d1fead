/*
 * Holds the ST4500 harsh driving row, with all its columns inherited from STHarshDrivingConfig.
 */
package priberio_st4500;

import priberio_st300.STHarshDrivingConfig;

public class ST4500HarshDrivingConfig extends STHarshDrivingConfig {
}
