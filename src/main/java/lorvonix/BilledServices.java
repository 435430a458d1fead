/*
 * Describes one service line on a bill: its cost and monthly cost, product, status, description
 * and an attached list of credit notes.
 */
package lorvonix;

import java.util.ArrayList;

public class BilledServices 
{
	
	public Integer serviceId;
	
	public Double cost;
	
	public Double costMonth;
	
	public Integer monthDevice;
	
	public String nick;
	
	public String model;
	
	/**
	 * The initializer gives an empty list, but the constructor overwrites it with its argument, so
	 * an instance holds the very list the caller passed, including null.
	 */
	public ArrayList creditNotes = new ArrayList();
	
	public String product;
	
	public Integer productId;

	public Integer serviceStatusId;
	
	public String description;
	
	public BilledServices(Integer serviceId, Double cost, Double costMonth, Integer monthDevice, String nick, String model, ArrayList creditNotes, Integer productId, String product, Integer serviceStatusId,	String description) 
	{
		super();
		this.serviceId = serviceId;
		this.cost = cost;
		this.costMonth = costMonth;
		this.monthDevice = monthDevice;
		this.nick = nick;
		this.model = model;
		this.creditNotes = creditNotes;
		this.product = product;
		this.productId = productId;
		this.serviceStatusId = serviceStatusId;
		this.description = description;
	}
	
	
}
