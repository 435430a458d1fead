package queclink_gl300;

import gpslocator.ModelCommand;
import gpslocator.ModelRawData;
import gpslocator.ResultsDBMethods;

public class GL300DBMethods_Results extends ResultsDBMethods<ModelRawData, ModelCommand> {
	public GL300DBMethods_Results() {
		// Uses the shared ModelRawData and ModelCommand types, not GL300 subclasses.
		super(ModelRawData::new, ModelCommand::new);
	}

	/** The device's newest GTINF report, or null when it sent none. */
	public GL300GTINF getLastGTINF(int deviceId) {
		// lastGTINF builds a GL300GTINF, so callers get the model's own type.
		return lastGTINF(deviceId, GL300GTINF::new);
	}
}
