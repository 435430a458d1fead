/*
 * Empty GL320M subtype of GLVersion; getCurrentVersion fills a new one per call.
 */
package queclink_gl320m;

import queclink_gl.GLVersion;

public class GL320MVersion extends GLVersion {
}
