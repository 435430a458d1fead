/*
 * GL300M service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl300m;

import gpslocator.ModelService;

public class GL300MService extends ModelService {
	public GL300MService(int id, String name, String description) {
		super(id, name, description);
	}
}
