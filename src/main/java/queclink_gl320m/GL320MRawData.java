/*
 * Empty GL320M subtype of ModelRawData, created by GL320MDBMethods_Results through
 * GL320MRawData::new.
 */
package queclink_gl320m;

import gpslocator.ModelRawData;

public class GL320MRawData extends ModelRawData {
}
