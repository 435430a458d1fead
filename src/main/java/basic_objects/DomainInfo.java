/*
 * Holds a domain's id, name and description.
 */
package basic_objects;

public class DomainInfo {
	public int domainId;
	public String domainName;
	public String description;

	public DomainInfo(int domainId, String domainName, String description)
	{
		this.domainId = domainId;
		this.domainName = domainName;
		this.description = description;
	}
}
