package queclink_gl;

import gpslocator.ModelCommand;
import gpslocator.ModelGTINF;
import gpslocator.ModelRawData;
import gpslocator.ModelResultPoint;
import gpslocator.ResultsDBMethods;

import java.util.function.Supplier;

/** The results database of the GL models that report GTINF and positions (GL300M, GL300W, GL320M). */
public class GLResultsDBMethods<R extends ModelRawData, C extends ModelCommand, G extends ModelGTINF, P extends ModelResultPoint> extends ResultsDBMethods<R, C> {

	private final Supplier<G> newGTINF;
	private final Supplier<P> newPoint;

	/**
	 * newGTINF and newPoint make the model's own report and point types for the two lookups below.
	 */
	public GLResultsDBMethods(Supplier<R> newRawData, Supplier<C> newCommand, Supplier<G> newGTINF, Supplier<P> newPoint) {
		super(newRawData, newCommand);
		this.newGTINF = newGTINF;
		this.newPoint = newPoint;
	}

	/** The device's newest GTINF report, or null when it sent none. */
	public G getLastGTINF(int deviceId) {
		return lastGTINF(deviceId, newGTINF);
	}

	/** The device's newest GPS fix since sinceMillis, or null when there is none. */
	public P getLastKnownExactPosition(int deviceId, long sinceMillis) {
		return lastKnownExactPosition(deviceId, sinceMillis, newPoint);
	}
}
