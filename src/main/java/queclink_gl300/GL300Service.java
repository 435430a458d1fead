/*
 * GL300 service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl300;

import gpslocator.ModelService;

public class GL300Service extends ModelService {
	public GL300Service(int id, String name, String description) {
		super(id, name, description);
	}
}
