/*
 * Holds one message for a customer, with isRead and hidden stored as ints and the insert and read
 * times as longs.
 */
package basic_objects;

public class CustomerMessage {
	public int id;
	public int idCustomer;
	public int isRead;
	public int hidden;
	public String message;
	public long insertTime;
	/**
	 * readTime is stored as given; nothing here sets a value for an unread message.
	 */
	public long readTime;

	public CustomerMessage(int id, int idCustomer, int isRead, int hidden, String message, long insertTime, long readTime)
	{
		this.id = id;
		this.idCustomer = idCustomer;
		this.isRead = isRead;
		this.hidden = hidden;
		this.message = message;
		this.insertTime = insertTime;
		this.readTime = readTime;
	}
}
