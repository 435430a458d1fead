/*
 * Service type for the GV300 that adds nothing to the shared service.
 */
package queclink_gv300;

import gpslocator.ModelService;

public class GV300Service extends ModelService {
	public GV300Service(int id, String name, String description) {
		super(id, name, description);
	}
}
