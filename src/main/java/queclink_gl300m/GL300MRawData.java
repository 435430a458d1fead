/*
 * Empty GL300M subtype of ModelRawData, created by GL300MDBMethods_Results through
 * GL300MRawData::new.
 */
package queclink_gl300m;

import gpslocator.ModelRawData;

public class GL300MRawData extends ModelRawData {
}
