/*
 * Empty GL320M subtype of GLConfig, created by GL320MDBMethods through GL320MConfig::new.
 */
package queclink_gl320m;

import queclink_gl.GLConfig;

public class GL320MConfig extends GLConfig {
}
