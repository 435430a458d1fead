/*
 * Holds an admin user's identity, login, e-mail and ticketEnabled flag.
 */
package basic_objects;

public class AdminUserInfo {
	public int userId;
	public String name;
	public String lastName;
	public String login;
	public String email;
	public boolean ticketEnabled;

	/**
	 * The id parameter is stored in userId.
	 */
	public AdminUserInfo(int id, String name, String lastName, String login, String email, boolean ticketEnabled)
	{
		this.userId = id;
		this.name = name;
		this.lastName = lastName;
		this.login = login;
		this.email = email;
		this.ticketEnabled = ticketEnabled;
	}
}
