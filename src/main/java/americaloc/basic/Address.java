/*
 * Holds a postal address as separate fields and joins its street lines into one display string.
 */
package americaloc.basic;

public class Address {
	public String address1;
	public String address2;
	public String address3;
	public String address4;
	public String city;
	public String state;
	public String zipCode;

	public Address(String address1, String address2, String address3, String address4, String city, String state, String zipCode)
	{
		this.address1 = address1;
		this.address2 = address2;
		this.address3 = address3;
		this.address4 = address4;
		this.city = city;
		this.state = state;
		this.zipCode = zipCode;
	}

	/**
	 * Joins the non-empty values among address1 to address4 with ", " and skips null or empty
	 * ones; city, state and zipCode are left out. Example: ("Main St", null, "", "Apt 2") gives
	 * "Main St, Apt 2", and four empty lines give "".
	 */
	public String getAddressString()
	{
		StringBuilder sb = new StringBuilder();
		for (String line : new String[] {address1, address2, address3, address4})
		{
			if (line != null && !line.isEmpty())
			{
				if (sb.length() > 0)
					sb.append(", ");
				sb.append(line);
			}
		}
		return sb.toString();
	}
}
