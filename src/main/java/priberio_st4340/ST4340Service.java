/*
 * Holds an ST4340 service; the constructor passes its id, name and description to ModelService
 * unchanged.
 */
package priberio_st4340;

import gpslocator.ModelService;

public class ST4340Service extends ModelService {
	public ST4340Service(int id, String name, String description) {
		super(id, name, description);
	}
}
