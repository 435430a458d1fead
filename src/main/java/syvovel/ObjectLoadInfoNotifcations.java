/*
 * Pairs a message with a raw ArrayList, keeping the caller's list reference rather than a copy.
 */
package syvovel;

import java.util.ArrayList;

public class ObjectLoadInfoNotifcations {

	public String message;
	public ArrayList array;

	public ObjectLoadInfoNotifcations(String message, ArrayList array) {
		this.message = message;
		this.array = array;
	}
}
