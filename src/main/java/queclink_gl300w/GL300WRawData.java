/*
 * Empty GL300W subtype of ModelRawData, created by GL300WDBMethods_Results through
 * GL300WRawData::new.
 */
package queclink_gl300w;

import gpslocator.ModelRawData;

public class GL300WRawData extends ModelRawData {
}
