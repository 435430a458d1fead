/*
 * GL300W service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gl300w;

import gpslocator.ModelService;

public class GL300WService extends ModelService {
	public GL300WService(int id, String name, String description) {
		super(id, name, description);
	}
}
