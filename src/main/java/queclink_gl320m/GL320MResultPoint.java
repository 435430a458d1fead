/*
 * Empty GL320M subtype of ModelResultPoint, created by GL320MDBMethods_Results through
 * GL320MResultPoint::new.
 */
package queclink_gl320m;

import gpslocator.ModelResultPoint;

public class GL320MResultPoint extends ModelResultPoint {
}
