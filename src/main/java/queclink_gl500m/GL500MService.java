/*
 * GL500M service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl500m;

import gpslocator.ModelService;

public class GL500MService extends ModelService {
	public GL500MService(int id, String name, String description) {
		super(id, name, description);
	}
}
