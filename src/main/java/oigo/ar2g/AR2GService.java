/*
 * An AR2G service type, adding nothing to ModelService.
 */
package oigo.ar2g;

import gpslocator.ModelService;

public class AR2GService extends ModelService {
	public AR2GService(int id, String name, String description) {
		super(id, name, description);
	}
}
