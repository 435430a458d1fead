/*
 * Empty GL500M subtype of GLSpeedAlertConfig, created by GL500MDBMethods through
 * GL500MSpeedAlertConfig::new.
 */
package queclink_gl500m;

import queclink_gl.GLSpeedAlertConfig;

public class GL500MSpeedAlertConfig extends GLSpeedAlertConfig {
}
