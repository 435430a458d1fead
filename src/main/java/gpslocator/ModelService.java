package gpslocator;

/** A service that a device model offers. */
public class ModelService {
	public int id;
	public String name;
	public String description;

	/**
	 * Subclasses per model add nothing and only pass these through.
	 */
	public ModelService(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}
}
