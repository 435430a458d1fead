/*
 * Carries one bill for a client: dates, state flags for billed, sent, payed and cancelled,
 * customer contact data, its list of services, invoice identifiers and amounts. Three constructors
 * serve different views: a full bill with a token, a bill with contact data and a discount flag,
 * and a short history row with cost, action and paid date. Any field a constructor does not take
 * stays null; documentCenet and totalInvoice are set by none of them.
 */
package lorvonix;

import java.util.ArrayList;

public class BillingInfo 
{
	public Integer billingId;
	
	public Integer clientId;
	
	public Long dateMillis;
	
	public String date;
	
	public Boolean billed;
	
	public String name;
	
	public String lastName;
	
	public ArrayList services;
	
	public Boolean sent;
	
	public Boolean payed;
	
	public Boolean cancelled;
	
	public String address;
	
	public String phone;
	
	public String document;
	
	public String city;
	
	public Double cost;
	
	public Integer idAccount;
	
	public String information;
	
	public Integer billingPeriod;
	
	public String datePaid;
	
	public String action;

	public String serial;
	
	public Integer idInvoice;
	
	public Integer billTo;
	
	public String token;
	
	public Boolean applyDiscount;
	
	public String documentCenet;
	
	public Double totalInvoice;
	
	/**
	 * The verified argument is stored in billed; address, phone, document, city, cost and
	 * applyDiscount stay null.
	 */
	public BillingInfo ( Integer billingId, Integer clientId, Long dateMillis, String date, Boolean verified, String name, String lastName, ArrayList services, Boolean sent, Boolean payed, Integer idAccount, Integer billingPeriod, String information, Boolean cancelled, String serial, Integer idInvoice, Integer billTo, String token)
	{
		this.billingId = billingId;
		this.clientId = clientId;
		this.dateMillis = dateMillis;
		this.date = date;
		this.billed = verified;
		this.name = name;
		this.lastName = lastName;
		this.services = services;
		this.sent = sent;
		this.payed = payed;
		this.idAccount = idAccount;
		this.billingPeriod = billingPeriod;
		this.information = information;
		this.cancelled = cancelled;
		this.serial = serial;
		this.idInvoice = idInvoice;
		this.billTo = billTo;
		this.token = token;
	}
	
	/**
	 * Takes no token, so token is filled with empty text rather than left null.
	 */
	public BillingInfo ( Integer billingId, Integer clientId, Long dateMillis, String date, Boolean billed, String name, String lastName, ArrayList services, 
			Boolean sent, Boolean payed, String address, String phone, String document, String city, String information, Integer idAccount, Boolean cancelled, String serial, 
			Integer idInvoice, Integer billTo, Integer billingPeriod, Boolean applyDiscount)
	{
		this.billingId = billingId;
		this.clientId = clientId;
		this.dateMillis = dateMillis;
		this.date = date;
		this.billed = billed;
		this.name = name;
		this.lastName = lastName;
		this.services = services;
		this.sent = sent;
		this.payed = payed;
		this.address = address;
		this.phone = phone;
		this.document = document;
		this.city = city;
		this.information = information;
		this.idAccount = idAccount;
		this.cancelled = cancelled;
		this.serial = serial;
		this.idInvoice = idInvoice;
		this.billTo = billTo;
		this.token = "";
		this.billingPeriod = billingPeriod;
		this.applyDiscount = applyDiscount;
	}
	
	/**
	 * History view: cost, action and datePaid are set, while client, customer names, services and
	 * the state flags stay null.
	 */
	public BillingInfo(Integer billingId, Double cost, Long dateMillis, String action, String datePaid, String information, String serial, String date ) 
	{
		super();
		this.billingId = billingId;
		this.cost = cost;
		this.dateMillis = dateMillis;
		this.date = date;
		this.action = action;
		this.datePaid = datePaid;
		this.information = information;
		this.serial = serial;
		this.token = "";
	}
	
	
}
