/*
 * Empty GL50M subtype of ModelRawData, created by GL50MDBMethods_Results through
 * GL50MRawData::new.
 */
package queclink_gl50m;

import gpslocator.ModelRawData;

public class GL50MRawData extends ModelRawData {
}
