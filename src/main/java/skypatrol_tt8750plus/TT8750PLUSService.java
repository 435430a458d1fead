/*
 * Service type for the TT8750PLUS that adds nothing to the shared service.
 */
package skypatrol_tt8750plus;

import gpslocator.ModelService;

public class TT8750PLUSService extends ModelService {
	public TT8750PLUSService(int id, String name, String description) {
		super(id, name, description);
	}
}
