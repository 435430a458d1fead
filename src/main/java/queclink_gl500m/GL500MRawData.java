/*
 * Empty GL500M subtype of ModelRawData, created by GL500MDBMethods_Results through
 * GL500MRawData::new.
 */
package queclink_gl500m;

import gpslocator.ModelRawData;

public class GL500MRawData extends ModelRawData {
}
