/*
 * Empty GL500M subtype of GLTrackingConfig, created by GL500MDBMethods through
 * GL500MTrackingConfig::new.
 */
package queclink_gl500m;

import queclink_gl.GLTrackingConfig;

public class GL500MTrackingConfig extends GLTrackingConfig {
}
