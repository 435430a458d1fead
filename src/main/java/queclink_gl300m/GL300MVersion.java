/*
 * Empty GL300M subtype of GLVersion; getCurrentVersion fills a new one per call.
 */
package queclink_gl300m;

import queclink_gl.GLVersion;

public class GL300MVersion extends GLVersion {
}
