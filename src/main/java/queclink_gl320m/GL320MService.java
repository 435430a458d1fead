/*
 * GL320M service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl320m;

import gpslocator.ModelService;

public class GL320MService extends ModelService {
	public GL320MService(int id, String name, String description) {
		super(id, name, description);
	}
}
