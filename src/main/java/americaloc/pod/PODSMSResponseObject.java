package americaloc.pod;

/**
 * Answer of the SIM provider's SMS gateway to one sendSMSV2 call. It is never null: a refused or
 * failed send carries a message that says so.
 */
public class PODSMSResponseObject
{
	/**
	 * Starts empty, so message is never null.
	 */
	public String message = "";
}
