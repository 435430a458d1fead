/*
 * Holds the ST4500 speed alert row: the enabled flag and max_speed, both inherited.
 */
package priberio_st4500;

import priberio_st300.STSpeedAlertConfig;

public class ST4500SpeedAlertConfig extends STSpeedAlertConfig {
}
