/*
 * Service type for the FM1120 that adds nothing to the shared service.
 */
package renvozo.fm1120;

import gpslocator.ModelService;

public class FM1120Service extends ModelService {
	public FM1120Service(int id, String name, String description) {
		super(id, name, description);
	}
}
