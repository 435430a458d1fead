/*
 * Empty GL300W subtype of ModelResultPoint, created by GL300WDBMethods_Results through
 * GL300WResultPoint::new.
 */
package queclink_gl300w;

import gpslocator.ModelResultPoint;

public class GL300WResultPoint extends ModelResultPoint {
}
