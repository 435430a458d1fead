/*
 * Empty GL320M subtype of GLTrackingConfig, created by GL320MDBMethods through
 * GL320MTrackingConfig::new.
 */
package queclink_gl320m;

import queclink_gl.GLTrackingConfig;

public class GL320MTrackingConfig extends GLTrackingConfig {
}
