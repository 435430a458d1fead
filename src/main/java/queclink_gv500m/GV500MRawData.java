/*
 * Empty GV500M raw data type, created by the results methods through GV500MRawData::new.
 */
package queclink_gv500m;

import gpslocator.ModelRawData;

public class GV500MRawData extends ModelRawData {
}
