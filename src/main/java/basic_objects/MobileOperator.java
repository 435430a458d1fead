/*
 * Holds one mobile operator with its country and its MCC and MNC codes.
 */
package basic_objects;

public class MobileOperator {
	public int operatorId;
	public int countryId;
	/**
	 * MCC and MNC are ints, so leading zeros are lost; for example, "01" is stored as 1.
	 */
	public int MCC;
	public int MNC;
	public String operatorName;

	public MobileOperator(int operatorId, int countryId, int MCC, int MNC, String operatorName)
	{
		this.operatorId = operatorId;
		this.countryId = countryId;
		this.MCC = MCC;
		this.MNC = MNC;
		this.operatorName = operatorName;
	}
}
