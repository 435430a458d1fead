/*
 * Service type for the GV500M that adds nothing to the shared service.
 */
package queclink_gv500m;

import gpslocator.ModelService;

public class GV500MService extends ModelService {
	public GV500MService(int id, String name, String description) {
		super(id, name, description);
	}
}
