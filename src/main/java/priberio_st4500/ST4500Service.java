/*
 * Holds an ST4500 service; the constructor passes its id, name and description to ModelService
 * unchanged.
 */
package priberio_st4500;

import gpslocator.ModelService;

public class ST4500Service extends ModelService {
	public ST4500Service(int id, String name, String description) {
		super(id, name, description);
	}
}
