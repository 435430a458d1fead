package basic_objects;

// code is 0 on success and 1 when the device could not be stored; newId is often null.
public class OperationResult {
	/**
	 * Kept by reference, so appends made later by the caller show up here.
	 */
	public StringBuffer log;
	public boolean success;
	public Integer newId;
	public int code;

	public OperationResult(StringBuffer log, boolean success, Integer newId, int code)
	{
		this.log = log;
		this.success = success;
		this.newId = newId;
		this.code = code;
	}
}
