/*
 * Empty GL300M subtype of GLSpeedAlertConfig, created by GL300MDBMethods through
 * GL300MSpeedAlertConfig::new.
 */
package queclink_gl300m;

import queclink_gl.GLSpeedAlertConfig;

public class GL300MSpeedAlertConfig extends GLSpeedAlertConfig {
}
