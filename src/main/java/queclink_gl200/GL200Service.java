/*
 * GL200 service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl200;

import gpslocator.ModelService;

public class GL200Service extends ModelService {
	public GL200Service(int id, String name, String description) {
		super(id, name, description);
	}
}
