/*
 * An MG2G service type, adding nothing to ModelService.
 */
package oigo_mg2g;

import gpslocator.ModelService;

public class MG2GService extends ModelService {
	public MG2GService(int id, String name, String description) {
		super(id, name, description);
	}
}
