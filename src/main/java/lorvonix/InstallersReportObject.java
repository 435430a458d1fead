/*
 * Row objects for installer reports. Each of the four constructors fills a different subset of the
 * public fields and leaves the rest null.
 */
package lorvonix;

public class InstallersReportObject {
	
	public String installer;
	
	public Integer onTime;	
	public Double onTimeDouble;	
	
	public Integer test;
	public Integer score;
	public String note;
	
	public Integer panic;
	public Integer engineOff;
	
	public String typeOfService;
	
	public Integer idReference;
	public String date;

	public Integer earlyArrival;
	
	public Double qos;
	public Double equipments;
	public Double scoreDouble;
	
	public Integer totalInstallations;
	
	public Integer totalBonus;
	
	public Integer deviceId;
	
	public Integer incidedencias;
	
	public String typeOfRevision;
	public Long dateLong;	
	public Integer installerInt;
	public Integer totalInstallationsInstallers;
	
	
	/**
	 * Per-installation row: the date is passed in as text, and the on-time, panic, engine-off and
	 * early-arrival values are Integers rather than flags.
	 */
	public InstallersReportObject(String installer, Integer onTIme, Integer test, Integer score,String note,Integer panic,Integer engineOff,
			String typeOfService,Integer idReference,String date,Integer earlyArrival){
		this.installer = installer;
		this.onTime = onTIme;
		this.test = test;
		this.score = score;
		this.note = note;
		this.panic = panic;
		this.engineOff = engineOff;
		this.typeOfService = typeOfService;
		this.idReference = idReference;
		this.date = date;
		this.earlyArrival = earlyArrival;
	}
	
	/**
	 * Per-installer totals: averages go into the Double fields and counts into totalInstallations,
	 * totalBonus and incidedencias; the per-installation fields stay null.
	 */
	public InstallersReportObject(String installer, Double onTime, Double qos, Double equipments,Double totalScore, Integer totalInstallations,
			Integer totalBoonus, Integer incidencias){
		this.installer = installer;
		this.onTimeDouble = onTime;
		this.qos = qos;
		this.equipments = equipments;
		this.scoreDouble = totalScore;
		this.totalInstallations = totalInstallations;
		this.totalBonus = totalBoonus;
		this.incidedencias = incidencias;
		
	}
/**
 * Revision entry keyed by installer id, with the device and a numeric date in dateLong; the
 * installer name stays null.
 */
public InstallersReportObject(Integer installer, String typeOfRevision, Integer deviceId, Long date) {
		this.installerInt = installer;
		this.typeOfRevision = typeOfRevision;
		this.deviceId = deviceId;
		this.dateLong = date;		
	}

/**
 * Pairs an installer id and name with a revision type, without a device or a date.
 */
public InstallersReportObject(Integer installer, String typeOfRevision, String installerName) {
	this.installerInt = installer;
	this.typeOfRevision = typeOfRevision;
	this.installer = installerName;	
}
	
}
