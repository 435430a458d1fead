/*
 * An AT3G service type, adding nothing to ModelService.
 */
package micron.at3g;

import gpslocator.ModelService;

public class AT3GService extends ModelService {
	public AT3GService(int id, String name, String description) {
		super(id, name, description);
	}
}
