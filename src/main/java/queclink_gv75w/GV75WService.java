/*
 * Service type for the GV75W that adds nothing to the shared service.
 */
package queclink_gv75w;

import gpslocator.ModelService;

public class GV75WService extends ModelService {
	public GV75WService(int id, String name, String description) {
		super(id, name, description);
	}
}
