/*
 * Empty GL300W subtype of GLConfig, created by GL300WDBMethods through GL300WConfig::new.
 */
package queclink_gl300w;

import queclink_gl.GLConfig;

public class GL300WConfig extends GLConfig {
}
