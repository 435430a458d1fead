/*
 * Empty GL300M subtype of GLTrackingConfig, created by GL300MDBMethods through
 * GL300MTrackingConfig::new.
 */
package queclink_gl300m;

import queclink_gl.GLTrackingConfig;

public class GL300MTrackingConfig extends GLTrackingConfig {
}
