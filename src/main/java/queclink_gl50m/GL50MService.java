/*
 * GL50M service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl50m;

import gpslocator.ModelService;

public class GL50MService extends ModelService {
	public GL50MService(int id, String name, String description) {
		super(id, name, description);
	}
}
