/*
 * An AT service type, adding nothing to ModelService.
 */
package micron.at;

import gpslocator.ModelService;

public class ATService extends ModelService {
	public ATService(int id, String name, String description) {
		super(id, name, description);
	}
}
