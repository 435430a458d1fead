/*
 * Holds figures for a summary report, filled by one of two constructors that set separate groups
 * of fields.
 */
package lorvonix;

public class SummaryReportObject {

	public Integer totalCost;
	public Integer numberOfItems;
	public Long date;
	public Integer serviceTotalCost;
	public Integer serviceQuantity;
	public Integer deviceTotalCost;
	public Integer deviceQuantity;
	public Integer installationTotalCost;
	public Integer installationQuantity;
	public String serial; 

	/**
	 * Sets only the total cost and item count; every other field stays null.
	 */
	public SummaryReportObject(Integer totalCostT,Integer numberOfItemsT){
		totalCost = totalCostT;
		numberOfItems = numberOfItemsT;

	}


	/**
	 * Sets the date, the cost and quantity pairs for services, devices and installations, and the
	 * serial; totalCost and numberOfItems stay null.
	 */
	public SummaryReportObject(Long dateT,Integer serviceTotalCostT,Integer serviceQuantityT,Integer deviceTotalCostT,Integer deviceQuantityT,Integer installationTotalCostT,
		Integer installationQuantityT,String serialT ){
		date = dateT;
		serviceTotalCost = serviceTotalCostT;
		serviceQuantity = serviceQuantityT;
		deviceTotalCost = deviceTotalCostT;
		deviceQuantity = deviceQuantityT;
		installationTotalCost = installationTotalCostT;
		installationQuantity = installationQuantityT;
		serial = serialT;
	}

	

}
