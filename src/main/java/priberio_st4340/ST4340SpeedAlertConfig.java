/*
 * Holds the ST4340 speed alert row: the enabled flag and max_speed, both inherited.
 */
package priberio_st4340;

import priberio_st300.STSpeedAlertConfig;

public class ST4340SpeedAlertConfig extends STSpeedAlertConfig {
}
