/*
 * Service type for the GV500 that adds nothing to the shared service.
 */
package queclink_gv500;

import gpslocator.ModelService;

public class GV500Service extends ModelService {
	public GV500Service(int id, String name, String description) {
		super(id, name, description);
	}
}
