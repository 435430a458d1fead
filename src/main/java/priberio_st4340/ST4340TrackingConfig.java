/*
 * Holds the ST4340 tracking row, with all its columns inherited from STTrackingConfig.
 */
package priberio_st4340;

import priberio_st300.STTrackingConfig;

public class ST4340TrackingConfig extends STTrackingConfig {
}
