/*
 * An ST300 service type, adding nothing to ModelService.
 */
package priberio_st300;

import gpslocator.ModelService;

public class ST300Service extends ModelService {
	public ST300Service(int id, String name, String description) {
		super(id, name, description);
	}
}
