/*
 * Report row describing one service and its client. The constructor fills identity, status, dates
 * and comments. The activation and cancellation text fields start as empty strings rather than
 * null.
 */
package lorvonix;

public class ServiceInfoForReport {
	public String clientName;
	public Integer serviceId;
	public String nick;
	public Long paidUntil;
	public Integer serviceStatus;
	public String comments;
	public Long dateMillis;
	/**
	 * These four are not constructor parameters; they stay empty until something assigns them.
	 */
	public String timeActiveService = "";
	public String timeCancelService = "";
	public String commentActivation = "";
	public String commentCancelation = "";
	public ServiceInfoForReport(Integer serviceId,String clientName,String nick, Long paidUntil, Integer serviceStatus,Long dateMillis,String comments)
	{
		this.serviceId = serviceId;
		this.clientName = clientName;
		this.nick = nick;
		this.paidUntil = paidUntil;
		this.serviceStatus = serviceStatus;
		this.dateMillis = dateMillis;
		this.comments = comments;
	}
}
