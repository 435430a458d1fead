/*
 * Empty GV75M raw data type, created by the results methods through GV75MRawData::new.
 */
package queclink_gv75m;

import gpslocator.ModelRawData;

public class GV75MRawData extends ModelRawData {
}
