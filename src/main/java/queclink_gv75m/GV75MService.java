/*
 * Service type for the GV75M that adds nothing to the shared service.
 */
package queclink_gv75m;

import gpslocator.ModelService;

public class GV75MService extends ModelService {
	public GV75MService(int id, String name, String description) {
		super(id, name, description);
	}
}
