/*
 * Service type for the TT9500 that adds nothing to the shared service.
 */
package skypatrol_tt9500;

import gpslocator.ModelService;

public class TT9500Service extends ModelService {
	public TT9500Service(int id, String name, String description) {
		super(id, name, description);
	}
}
