/*
 * Empty GL500M subtype of GLConfig, created by GL500MDBMethods through GL500MConfig::new.
 */
package queclink_gl500m;

import queclink_gl.GLConfig;

public class GL500MConfig extends GLConfig {
}
