/*
 * Empty GV75W raw data type, created by the results methods through GV75WRawData::new.
 */
package queclink_gv75w;

import gpslocator.ModelRawData;

public class GV75WRawData extends ModelRawData {
}
