/*
 * A service of this model; ModelService keeps its id, name and description.
 */
package enforaMTGu;

import gpslocator.ModelService;

public class EnforaMTGuService extends ModelService {
	public EnforaMTGuService(int id, String name, String description) {
		super(id, name, description);
	}
}
