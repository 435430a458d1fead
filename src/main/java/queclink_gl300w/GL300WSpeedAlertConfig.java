/*
 * Empty GL300W subtype of GLSpeedAlertConfig, created by GL300WDBMethods through
 * GL300WSpeedAlertConfig::new.
 */
package queclink_gl300w;

import queclink_gl.GLSpeedAlertConfig;

public class GL300WSpeedAlertConfig extends GLSpeedAlertConfig {
}
