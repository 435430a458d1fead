/*
 * Holds the ST4500 tracking row, with all its columns inherited from STTrackingConfig.
 */
package priberio_st4500;

import priberio_st300.STTrackingConfig;

public class ST4500TrackingConfig extends STTrackingConfig {
}
