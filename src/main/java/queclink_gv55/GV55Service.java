/*
 * Service type for the GV55 that adds nothing to the shared service.
 */
package queclink_gv55;

import gpslocator.ModelService;

public class GV55Service extends ModelService {
	public GV55Service(int id, String name, String description) {
		super(id, name, description);
	}
}
