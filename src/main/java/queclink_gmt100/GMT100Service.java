/*
 * GMT100 service that passes its id, name and description unchanged to ModelService.
 */
package queclink_gmt100;

import gpslocator.ModelService;

public class GMT100Service extends ModelService {
	public GMT100Service(int id, String name, String description) {
		super(id, name, description);
	}
}
