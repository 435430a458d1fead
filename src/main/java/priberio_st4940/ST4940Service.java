/*
 * Holds an ST4940 service; the constructor passes its id, name and description to ModelService
 * unchanged.
 */
package priberio_st4940;

import gpslocator.ModelService;

public class ST4940Service extends ModelService {
	public ST4940Service(int id, String name, String description) {
		super(id, name, description);
	}
}
