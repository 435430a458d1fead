/*
 * Holds the ST4940 speed alert row from functions_speed: the enabled flag and max_speed, both
 * inherited.
 */
package priberio_st4940;

import priberio_st300.STSpeedAlertConfig;

public class ST4940SpeedAlertConfig extends STSpeedAlertConfig {
}
