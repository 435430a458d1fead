/*
 * Names a service of this model; ModelService stores id, name and description.
 */
package globalstar_smartone;

import gpslocator.ModelService;

public class SMARTONEService extends ModelService {
	public SMARTONEService(int id, String name, String description) {
		super(id, name, description);
	}
}
