/*
 * Empty GL50M subtype of GLSpeedAlertConfig, created by GL50MDBMethods through
 * GL50MSpeedAlertConfig::new.
 */
package queclink_gl50m;

import queclink_gl.GLSpeedAlertConfig;

public class GL50MSpeedAlertConfig extends GLSpeedAlertConfig {
}
