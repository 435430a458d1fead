/*
 * Empty GL50M subtype of GLTrackingConfig, created by GL50MDBMethods through
 * GL50MTrackingConfig::new.
 */
package queclink_gl50m;

import queclink_gl.GLTrackingConfig;

public class GL50MTrackingConfig extends GLTrackingConfig {
}
