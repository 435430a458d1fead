/*
 * Value object pairing an installer id and name with an in-house flag.
 */
package lorvonix;

public class InstallersInfo{
	public Integer installerId;
	public String name;
	public boolean inHouse;
	
	
	public InstallersInfo(Integer installlerId, String name, boolean inHouse){
		this.installerId= installlerId;
		this.name = name;
		this.inHouse = inHouse;
	}
}
