/*
 * The ST300 tracking settings type, adding nothing to STTrackingConfig.
 */
package priberio_st300;

public class ST300TrackingConfig extends STTrackingConfig {
}
