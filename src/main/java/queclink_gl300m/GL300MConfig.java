/*
 * Empty GL300M subtype of GLConfig, created by GL300MDBMethods through GL300MConfig::new.
 */
package queclink_gl300m;

import queclink_gl.GLConfig;

public class GL300MConfig extends GLConfig {
}
