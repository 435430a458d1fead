/*
 * Empty GL300M subtype of ModelResultPoint, created by GL300MDBMethods_Results through
 * GL300MResultPoint::new.
 */
package queclink_gl300m;

import gpslocator.ModelResultPoint;

public class GL300MResultPoint extends ModelResultPoint {
}
