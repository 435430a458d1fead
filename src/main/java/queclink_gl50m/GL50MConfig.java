/*
 * Empty GL50M subtype of GLConfig, created by GL50MDBMethods through GL50MConfig::new.
 */
package queclink_gl50m;

import queclink_gl.GLConfig;

public class GL50MConfig extends GLConfig {
}
