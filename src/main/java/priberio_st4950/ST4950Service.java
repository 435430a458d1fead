/*
 * Holds an ST4950 service; the constructor passes its id, name and description to ModelService
 * unchanged.
 */
package priberio_st4950;

import gpslocator.ModelService;

public class ST4950Service extends ModelService {
	public ST4950Service(int id, String name, String description) {
		super(id, name, description);
	}
}
