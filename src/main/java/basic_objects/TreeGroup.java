/*
 * One node of a per-client group tree, linked to its parent node through parentId.
 */
package basic_objects;

public class TreeGroup {
	public int elementId;
	public int parentId;
	public int clientId;
	public String name;

	public TreeGroup(int elementId, int parentId, int clientId, String name)
	{
		this.elementId = elementId;
		this.parentId = parentId;
		this.clientId = clientId;
		this.name = name;
	}
}
