/*
 * Holds item data in public fields set by one of two seven-argument constructors, chosen by the
 * types of the fourth and fifth arguments; the fields that the chosen constructor does not set
 * stay null.
 */
package lorvonix;

/**
 * This class defines an object to hold venta and product items information
 */

public class ItemInfo 
{
	public Integer itemId;
	public String code;
	public String name;
	public Double tax;
	public String taxSign;
	
	public Integer fundingEnabled;
	public Integer recurrentPay;
	
	public String claveProducto;
	public String claveUnidad;
	
	// VENTA
	public ItemInfo(Integer itemId, String code, String name, Double tax, String taxSign, String claveProducto, String claveUnidad)
	{
		this.itemId = itemId;
		this.code = code;
		this.name = name;
		this.tax = tax;
		this.taxSign = taxSign;
		this.claveProducto = claveProducto;
		this.claveUnidad = claveUnidad;
	}
	
	// PRODUCTO
	public ItemInfo(Integer itemId, String code, String name, Integer recurrentPay, Integer fundingEnabled, String claveProducto, String claveUnidad)
	{
		this.itemId = itemId;
		this.code = code;
		this.name = name;
		this.recurrentPay = recurrentPay;
		this.fundingEnabled = fundingEnabled;		
		this.claveProducto = claveProducto;
		this.claveUnidad = claveUnidad;
	}
}
