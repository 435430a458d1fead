/*
 * Carries one support case record in public fields, filled by one of three constructors, each for
 * a different set of case details. statusCase, reasonCase and email start as empty strings. Every
 * other field a constructor does not set stays null.
 */
package support;

public class SupportCase {
	public Long date;
	public String comments;
	public String satisfactionLevel;
	public String adminUser;
	public Integer caseId;
	public String nameAdminUser;
	public Integer clientId;
	public String clientName;
	public Integer country;
	public String statusCase = "";
	public String reasonCase = "";
	public String email = "";
	public Integer deviceId;
	public Integer commentId;
	public String caseReceivedBy;
	public String responsibleAdminUSer;

	/**
	 * Only this constructor sets commentId and caseReceivedBy. Status, reason and email keep their
	 * empty-string defaults, while deviceId and responsibleAdminUSer stay null.
	 */
	public SupportCase(Long date, String comments, String satisfactionLevel,
			String adminUser, Integer caseId, String nameAdminUser,
			Integer countryId, Integer commentId, String caseReceivedBy) {
		this.date = date;
		this.comments = comments;
		this.satisfactionLevel = satisfactionLevel;
		this.adminUser = adminUser;
		this.caseId = caseId;
		this.nameAdminUser = nameAdminUser;
		this.country = countryId;
		this.commentId = commentId;
		this.caseReceivedBy = caseReceivedBy;
	}

	/**
	 * Sets status, reason, deviceId and responsible but no client data. Passing null for status or
	 * reason replaces the empty-string default with null.
	 */
	public SupportCase(Long date, String comments, String satisfactionLevel,
			String adminUser, Integer caseId, String nameAdminUser,
			Integer countryId, String status, String reason, Integer deviceId,
			String responsible) {
		this.date = date;
		this.comments = comments;
		this.satisfactionLevel = satisfactionLevel;
		this.adminUser = adminUser;
		this.caseId = caseId;
		this.nameAdminUser = nameAdminUser;
		this.country = countryId;
		this.statusCase = status;
		this.reasonCase = reason;
		this.deviceId = deviceId;
		this.responsibleAdminUSer = responsible;
	}

	/**
	 * Adds clientName, clientId and email to the second constructor's fields. In all three
	 * constructors, countryId goes into the field country.
	 */
	public SupportCase(Long date, String comments, String satisfactionLevel,
			String adminUser, Integer caseId, String nameAdminUser,
			Integer countryId, String status, String reason, String clientName,
			Integer clientId, String email, Integer deviceId, String responsible) {
		this.date = date;
		this.comments = comments;
		this.satisfactionLevel = satisfactionLevel;
		this.adminUser = adminUser;
		this.caseId = caseId;
		this.nameAdminUser = nameAdminUser;
		this.country = countryId;
		this.statusCase = status;
		this.reasonCase = reason;
		this.clientName = clientName;
		this.clientId = clientId;
		this.email = email;
		this.deviceId = deviceId;
		this.responsibleAdminUSer = responsible;
	}

}
