/*
 * Empty GL320M subtype of GLSpeedAlertConfig, created by GL320MDBMethods through
 * GL320MSpeedAlertConfig::new.
 */
package queclink_gl320m;

import queclink_gl.GLSpeedAlertConfig;

public class GL320MSpeedAlertConfig extends GLSpeedAlertConfig {
}
