/*
 * Empty GL300W subtype of GLTrackingConfig, created by GL300WDBMethods through
 * GL300WTrackingConfig::new.
 */
package queclink_gl300w;

import queclink_gl.GLTrackingConfig;

public class GL300WTrackingConfig extends GLTrackingConfig {
}
