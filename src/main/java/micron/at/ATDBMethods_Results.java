/*
 * Binds the results database to the shared ModelRawData and ModelCommand types, and returns the
 * newest GTINF report as an ATGTINF.
 */
package micron.at;

import gpslocator.ModelCommand;
import gpslocator.ModelRawData;
import gpslocator.ResultsDBMethods;

/** The results database of an AT's distribution group. */
public class ATDBMethods_Results extends ResultsDBMethods<ModelRawData, ModelCommand> {

	public ATDBMethods_Results() {
		super(ModelRawData::new, ModelCommand::new);
	}

	public ATGTINF getLastGTINF(int deviceId) {
		return lastGTINF(deviceId, ATGTINF::new);
	}
}
