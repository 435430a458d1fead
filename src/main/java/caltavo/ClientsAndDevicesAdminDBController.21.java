package caltavo;

import basic_objects.GPSLocatorUserInfo;
import lorvonix.FilterFailVisitsObject;
import lorvonix.InstallationInfo;
import lorvonix.InstallersInfo;
import lorvonix.InstallersReportObject;
import lorvonix.ServiceInfoForReport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Data-access methods for services, SMS logs, zones, notifications and installer grades. Every
 * method uses the shared conn field, which must be set before any call. Read methods return null
 * on any exception and an empty list when nothing matches.
 */
public class ClientsAndDevicesAdminDBController {
	public Connection conn = null;

	public ServiceInfoForReport getHistoryForAService(Integer serviceId, ServiceInfoForReport serviceInfoForReport) {
		ArrayList arrayServiceHistory = new ArrayList();
		try {
			String command = "SELECT admin_service_status_history.status_id, admin_service_status_history.time_text,admin_service_status_history.comments from admin_service_status_history \n"
					+ "where service_id=? and (status_id=2 || status_id=6 || status_id=7 || status_id=8) order by status_id;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, serviceId);
			ResultSet r = ps.executeQuery();
			boolean activeStatus = false;
			while (r.next()) {
				Integer status = r.getInt(1);
				String date = r.getString(2);
				String comments = r.getString(3);
				// Rows come back sorted by status_id, so all status 2 rows come before any cancel
				// status. Only the first status 2 row is kept as the activation.
				if (status == 2 && !activeStatus) {
					activeStatus = true;
					serviceInfoForReport.timeActiveService = date;
					serviceInfoForReport.commentActivation = comments;
				} else if (status == 6 || status == 7 || status == 8) {
					serviceInfoForReport.timeCancelService = date;
					serviceInfoForReport.commentCancelation = comments;
					break;

				}
			}

			r.close();
			ps.close();
			return serviceInfoForReport;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Integer addNewRegisterToSMSToDevices(int deviceId, String sms, String response, Long millis, String date,
			Integer userId) {
		try {
			int generatedId = -1;
			String comando = "INSERT INTO locator.sms_to_devices\n" + "(deviceId,\n" + "sms,\n" + "response,\n"
					+ "millis_sent,\n" + "date,\n" + "userId)\n" + "VALUES\n" + "(?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?);";
			PreparedStatement s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);
			s.setInt(1, deviceId);
			s.setString(2, sms);
			s.setString(3, response);
			s.setLong(4, millis);
			s.setString(5, date);
			s.setInt(6, userId);

			// Execute our command
			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
				System.out.println("EL ID GENERADO ES " + generatedId);
			}

			rs.close();
			s.close();
			// A return of -1 means the driver gave back no generated key; the insert may still
			// have run, and null is returned.
			if (generatedId == -1) {
				return null;
			} else {
				return generatedId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getSMSHistory(int deviceId) {
		ArrayList history = new ArrayList();
		try {
			String comando = "SELECT     sms_to_devices.sms,\n"
					+ "    sms_to_devices.response,\n"
					+ "    sms_to_devices.millis_sent,\n"
					+ "    sms_to_devices.date,\n"
					+ "\tadmin_users.name,admin_users.lastname\n"
					+ "FROM locator.sms_to_devices left join admin_users on sms_to_devices.userId=admin_users.idLogin where sms_to_devices.deviceId=?;";
			PreparedStatement s = conn.prepareStatement(comando);
			s.setInt(1, deviceId);
			GPSLocatorUserInfo userInfo = null;
			ResultSet r = s.executeQuery();
			while (r.next()) {
				String sms = r.getString(1);
				String response = r.getString(2);
				Long millis = r.getLong(3);
				String date = r.getString(4);
				String userName = r.getString(5);
				String userLastName = r.getString(6);
				SMSDevicesInfo sMSDevicesInfo = new SMSDevicesInfo(deviceId, millis, sms, response, date, userName,
						userLastName);
				history.add(sMSDevicesInfo);
			}
			r.close();
			s.close();
			return history;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

//this method retrieves the ids of a client's zones whose name matches the given pattern
	public Vector getZonesForAClientId(Integer clientId, String name) {
		// Returns the ids of the client's zones whose name matches the LIKE pattern as given; no
		// wildcards are added here. Returns null on failure, with nothing logged.
		Vector zones = new Vector();

		ResultSet r = null;
		PreparedStatement s = null;

		Integer zoneId = 0;
		try {
			String comando = "select zones.idzone from zones where zones.name like ? and zones.iduser=?;";

			s = conn.prepareStatement(comando);
			s.setString(1, name);
			s.setInt(2, clientId);
			r = s.executeQuery();
			while (r.next()) {
				try {
					// Rows that fail to read are skipped silently, and the remaining zone ids are
					// still returned.
					zoneId = r.getInt(1);
					zones.add(zoneId);
				} catch (Exception exe) {
				}
			}
			r.close();
			s.close();
			return zones;
		} catch (Exception e) {
			return null;
		}
	}

	public Integer storeNewNotification(int idDevice, String type, boolean event1, boolean event2, boolean sendsms,
			boolean sendmail, String phoneA, int operatorA, String phoneB, int operatorB, String mailA, String mailB,
			int days, boolean overnight, boolean allTime, String startTime, String endTime, int userId, String status,
			String table) {
		try {
			// The table name is concatenated into the SQL and cannot be bound as a parameter.
			// Callers choose the notification table through it.
			String update = "INSERT INTO " + table + "\n" + "(iddevice,\n" + "type,\n" + "event1,\n"
					+ "event2,\n" + "sendsms,\n" + "sendmail,\n" + "phoneA,\n" + "operatorA,\n" + "phoneB,\n"
					+ "operatorB,\n" + "mailA,\n" + "mailB,\n" + "days,\n" + "overnight,\n" + "alltime,\n"
					+ "starttime,\n" + "endtime,\n" + "user_id,\n" + "notification_status,\n" + "store_until)\n"
					+ "VALUES\n" + "(?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?,\n" + "?\n" + ");";
			int generatedId = -1;
			PreparedStatement p = conn.prepareStatement(update, Statement.RETURN_GENERATED_KEYS);
			p.setInt(1, idDevice);
			p.setString(2, type);
			p.setBoolean(3, event1);
			p.setBoolean(4, event2);
			p.setBoolean(5, sendsms);
			p.setBoolean(6, sendmail);
			p.setString(7, phoneA);
			p.setInt(8, operatorA);
			p.setString(9, phoneB);
			p.setInt(10, operatorB);
			p.setString(11, mailA);
			p.setString(12, mailB);
			p.setInt(13, days);
			p.setBoolean(14, overnight);
			p.setBoolean(15, allTime);
			p.setString(16, startTime);
			p.setString(17, endTime);
			p.setInt(18, userId);
			p.setString(19, status);
			// store_until is always stored as 0 on creation.
			p.setInt(20, 0);
			p.executeUpdate();
			ResultSet rs = p.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}
			rs.close();
			p.close();
			if (generatedId == -1) {
				return null;
			} else {
				return generatedId;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean deleteNotification(int deviceId, String table, int userId, String type) {
		try {
			// Deletes every row that matches the device, type and user, so there may be zero or
			// many. It returns true even when no row matched.
			String update = "DELETE FROM " + table + "\n" + "WHERE  iddevice=? and type=? and user_id=?;";
			PreparedStatement s = conn.prepareStatement(update);
			s.setInt(1, deviceId);
			s.setString(2, type);
			s.setInt(3, userId);
			s.executeUpdate();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			return false;
		}

	}

	public Integer getInstallerId(String installer) {
		Integer idInstaller = 0;
		try {
			String command = "SELECT  id_installer FROM admin_installers where name like ?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setString(1, installer);

			ResultSet r = ps.executeQuery();
			int count = 0;
			while (r.next()) {
				// If several names match the pattern, the last row returned wins. If none match
				// the result is 0, and null means the query failed.
				idInstaller = r.getInt(1);

			}
			r.close();
			ps.close();
			return idInstaller;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getAllInstaller() {
		ArrayList info = new ArrayList();
		try {
			String command = "SELECT admin_installers.id_installer,\n" + "    admin_installers.name,\n"
					+ "    admin_installers.inhouse\n" + "FROM locator.admin_installers;";
			PreparedStatement ps = conn.prepareStatement(command);

			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer idInstaller = r.getInt(1);
				String name = r.getString(2);
				Boolean inHouse = r.getBoolean(3);
				InstallersInfo installerInfo = new InstallersInfo(idInstaller, name, inHouse);
				info.add(installerInfo);

			}
			r.close();
			ps.close();
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getHistoricInstallationDataNewTable(Integer idDevice) {
		ArrayList arrayInstallation = new ArrayList();
		try {
			String command = "SELECT \n" + "    admin_installers_grade.id_installer,\n"
					+ "    admin_installers_grade.date_millis,\n" + "    admin_installers_grade.testdone,\n"
					+ "    admin_installers_grade.panic,\n" + "    admin_installers_grade.offengine,\n"
					+ "    admin_installers_grade.ontime,\n" + "    admin_installers_grade.qos,\n"
					+ "    admin_installers_grade.equipment,\n" + "    admin_installers_grade.bonus,\n"
					+ "    admin_installers_grade.accesories,\n" + "    admin_installers_grade.qoscomments,\n"
					+ "    admin_installers_grade.note,\n" + "    admin_installers_grade.typeofservice,\n"
					+ "    admin_installers_grade.typeofrevision,\n" + "    admin_installers_grade.totalgrade,\n"
					+ "    admin_installers_grade.deviceId,\n" + "    admin_installers.name\n"
					+ "FROM locator.admin_installers_grade join admin_installers on admin_installers.id_installer=admin_installers_grade.id_installer where admin_installers_grade.deviceId=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, idDevice);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer installer = r.getInt(1);
				Long date = r.getLong(2);
				Integer test = r.getInt(3);
				Boolean panic = r.getBoolean(4);
				Boolean engineOff = r.getBoolean(5);
				Integer onTime = r.getInt(6);
				Integer qos = r.getInt(7);
				Integer equipment = r.getInt(8);
				Integer bonus = r.getInt(9);
				String accesories = r.getString(10);
				String qoscomments = r.getString(11);
				String information = r.getString(12);
				String serviceType = r.getString(13);
				String revisionType = r.getString(14);
				Double score = r.getDouble(15);
				Integer deviceId = r.getInt(16);
				String installerName = r.getString(17);

				InstallationInfo installationInfo = new InstallationInfo(installer, date, test, panic, engineOff,
						onTime, qos, equipment, bonus, accesories, qoscomments, information, serviceType, revisionType,
						score, deviceId, installerName);
				arrayInstallation.add(installationInfo);
			}
			r.close();
			ps.close();
			return arrayInstallation;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int storeInstallationInfo2(Integer installer, Long date, Integer test, boolean panic, boolean engineOff,
			Integer onTime, Integer qos, Integer equipment, boolean bonus, String accesories, String qosComments,
			String information, String typeOfService, String typeOfRevision, Double totalGrade, Integer deviceId) {
		PreparedStatement s = null;
		// Returns 0 when the insert succeeds but yields no key, and -1 on any exception. On
		// failure s may still be null if prepareStatement threw, which is why its close is
		// guarded.
		int generatedId = 0;
		try {
			String comando = "INSERT INTO locator.admin_installers_grade\n" + "(\n" + "id_installer,\n"
					+ "date_millis,\n" + "testdone,\n" + "panic,\n" + "offengine,\n" + "ontime,\n"
					+ "qos,\n" + "equipment,\n" + "bonus,\n" + "accesories,\n" + "qoscomments,\n"
					+ "note,\n" + "typeOfService,\n" + "typeOfRevision,\n" + "totalgrade,\n" + "deviceId)\n"
					+ "VALUES\n" + "(?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n"
					+ "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?,\n" + "?);";

			s = conn.prepareStatement(comando, Statement.RETURN_GENERATED_KEYS);

			s.setInt(1, installer);
			s.setLong(2, date);
			s.setInt(3, test);
			s.setBoolean(4, panic);
			s.setBoolean(5, engineOff);
			s.setInt(6, onTime);
			s.setInt(7, qos);
			s.setInt(8, equipment);
			s.setBoolean(9, bonus);
			s.setString(10, accesories);
			s.setString(11, qosComments);
			s.setString(12, information);
			s.setString(13, typeOfService);
			s.setString(14, typeOfRevision);
			s.setDouble(15, totalGrade);
			s.setInt(16, deviceId);

			// Execute our command

			s.executeUpdate();
			ResultSet rs = s.getGeneratedKeys();
			if (rs.next()) {
				generatedId = rs.getInt(1);
			}

			rs.close();
			s.close();
			return generatedId;
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception e2) {
			}
			e.printStackTrace();
			return -1;
		}
	}

	public ArrayList getFilteredFailVisits(String installer, String client, Long dateMillisFilterA,
			Long dateMillisFilterB) {
		PreparedStatement ps = null;
		Long currentDate = System.currentTimeMillis();
		// Fifteen days in milliseconds is 1,296,000,000. The L suffix forces the last multiply
		// into long arithmetic.
		long limitDate = currentDate - 15 * 24 * 60 * 60 * 1000L;
		ResultSet r = null;
		ArrayList arrayInfoBilling = new ArrayList();
		Vector types = new Vector();
		Vector values = new Vector();
		StringBuffer conditions = new StringBuffer();
		if (installer != null) {
			types.add("String");
			// Wrapping in "%" makes this a substring match, so "ana" matches any installer name
			// that contains it.
			values.add("%" + installer + "%");
			conditions.append("  (admin_inst_fail_visits.installer like ?)");
		}
		if (client != null) {
			types.add("String");
			values.add("%" + client + "%");
			conditions.append(" AND (admin_inst_fail_visits.client like ?)");
		}
		if (dateMillisFilterA != null) {
			types.add("long");
			values.add(dateMillisFilterA);
			conditions.append(" AND (admin_inst_fail_visits.date_millis >= ?)");
		}
		if (dateMillisFilterB != null) {
			types.add("long");
			values.add(dateMillisFilterB);
			conditions.append(" AND (admin_inst_fail_visits.date_millis <= ?)");
		}
		// without an installer filter the first condition would start with " AND "
		String where = conditions.toString().replaceFirst("^ AND ", "");
		if (where.isEmpty()) {
			where = "1=1";
		}

		try {
			String comando = "";
			comando = "SELECT admin_inst_fail_visits.installer,admin_inst_fail_visits.client,admin_inst_fail_visits.date_fail_visit,admin_inst_fail_visits.id_visitrack,admin_inst_fail_visits.path FROM locator.admin_inst_fail_visits  "
					+ "where (" + where + ") order by admin_inst_fail_visits.date_millis;";
			ps = conn.prepareStatement(comando);
			// Types and values were added in the same order as the "?" markers, so the parameter
			// indexes match the conditions appended above.
			setStatementParameters(ps, types, values);

			r = ps.executeQuery();
			while (r.next()) {
				try {
					String installer1 = r.getString(1);
					String client1 = r.getString(2);
					String dateFailVisit = r.getString(3);
					String visitrack = r.getString(4);
					String path = r.getString(5);
					FilterFailVisitsObject filterFailVisitObject = new FilterFailVisitsObject(installer1, client1,
							dateFailVisit, visitrack, path);
					arrayInfoBilling.add(filterFailVisitObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				ps.close();
			} catch (Exception e3) {
			}
			try {
				r.close();
			} catch (Exception e3) {
			}
			return arrayInfoBilling;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				ps.close();
			} catch (Exception e3) {
			}
			try {
				r.close();
			} catch (Exception e3) {
			}
			return null;
		}
	}

	public ArrayList getInstallersReportNew(Long startDate, Long endDate) {
		ArrayList installers = new ArrayList();
		try {
			// The start bound is inclusive and the end bound is exclusive, so consecutive periods
			// never count the same row twice.
			String command = "SELECT \n" + "    admin_installers_grade.id_installer,\n"
					+ "    admin_installers_grade.date_millis,\n" + "    admin_installers_grade.testdone,\n"
					+ "    admin_installers_grade.panic,\n" + "    admin_installers_grade.offengine,\n"
					+ "    admin_installers_grade.ontime,\n" + "    admin_installers_grade.qos,\n"
					+ "    admin_installers_grade.equipment,\n" + "    admin_installers_grade.bonus,\n"
					+ "    admin_installers_grade.accesories,\n" + "    admin_installers_grade.qoscomments,\n"
					+ "    admin_installers_grade.note,\n" + "    admin_installers_grade.typeofservice,\n"
					+ "    admin_installers_grade.typeofrevision,\n" + "    admin_installers_grade.totalgrade,\n"
					+ "    admin_installers_grade.deviceId,\n" + "    admin_installers.name\n"
					+ "FROM locator.admin_installers_grade join admin_installers on admin_installers.id_installer=admin_installers_grade.id_installer where date_millis>=? and date_millis<? order by date_millis;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer installer = r.getInt(1);
				Long date = r.getLong(2);
				Integer test = r.getInt(3);
				Boolean panic = r.getBoolean(4);
				Boolean engineOff = r.getBoolean(5);
				Integer onTime = r.getInt(6);
				Integer qos = r.getInt(7);
				Integer equipment = r.getInt(8);
				Integer bonus = r.getInt(9);
				String accesories = r.getString(10);
				String qoscomments = r.getString(11);
				String information = r.getString(12);
				String serviceType = r.getString(13);
				String revisionType = r.getString(14);
				Double score = r.getDouble(15);
				Integer deviceId = r.getInt(16);
				String installerName = r.getString(17);
				InstallationInfo installationInfo = new InstallationInfo(installer, date, test, panic, engineOff,
						onTime, qos, equipment, bonus, accesories, qoscomments, information, serviceType, revisionType,
						score, deviceId, installerName);
				installers.add(installationInfo);
			}
			r.close();
			ps.close();
			return installers;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getInstallersReportGlobalScore(Long startDate, Long endDate) {
		ArrayList installers = new ArrayList();
		Integer totalInstallationsAllInstallers = 0;
		try {
			// Each average is a sum divided by a count for one installer. The inner join to
			// admin_installation_qos drops grade rows that have no qos row, so those rows are
			// missing from both the sum and the count.
			String command = "SELECT sum(totalgrade)/ count(admin_installers_grade.id_installer),sum(qos)/count(admin_installers_grade.id_installer),\n"
					+ "sum(equipment)/count(admin_installers_grade.id_installer),sum(ontime)/count(admin_installers_grade.id_installer),\n"
					+ "count(admin_installers_grade.id_installer),admin_installers.name,sum(admin_installers_grade.bonus) ,sum(admin_installation_qos.qos3)\n"
					+ " from admin_installers_grade \n"
					+ "join admin_installers on admin_installers.id_installer=admin_installers_grade.id_installer\n"
					+ "join admin_installation_qos on admin_installation_qos.id_installation=admin_installers_grade.id_installers_grade \n"
					+ " where date_millis>=? and date_millis<?  group by admin_installers_grade.id_installer;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				// Rounds each average to two decimals by formatting it and parsing it back, so
				// 7.456 becomes 7.46. The result depends on the default locale's decimal
				// separator; under a comma locale Double.parseDouble throws, and the whole method
				// returns null.
				DecimalFormat df2 = new DecimalFormat(".##");
				Double totalScore = Double.parseDouble(df2.format(r.getDouble(1)));
				Double totalQOS = Double.parseDouble(df2.format(r.getDouble(2)));
				Double totalEquipments = Double.parseDouble(df2.format(r.getDouble(3)));
				Double totalOnTime = Double.parseDouble(df2.format(r.getDouble(4)));
				Integer totalInstallations = r.getInt(5);
				String installerName = r.getString(6);
				Integer totalBonus = r.getInt(7);
				Integer incidencias = r.getInt(8);
				// Incidents are the installations whose qos3 values do not add to the total. With
				// 10 installations and a qos3 sum of 7, the count is 3.
				incidencias = totalInstallations - incidencias;
				totalInstallationsAllInstallers += totalInstallations;
				InstallersReportObject installersReportObject = new InstallersReportObject(installerName, totalOnTime,
						totalQOS, totalEquipments, totalScore, totalInstallations, totalBonus, incidencias);
				// This is a running total, so each installer's object holds the count for itself
				// plus every installer before it. Only the last row holds the grand total.
				installersReportObject.totalInstallationsInstallers = totalInstallationsAllInstallers;
				installers.add(installersReportObject);

			}
			r.close();
			ps.close();
			return installers;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public ArrayList getRevisions(Long startDate, Long endDate) {
		ArrayList installers = new ArrayList();

		try {
			// Both bounds are inclusive here. The report methods above use an exclusive end date.
			String command = "select id_installer,typeofrevision,deviceid,date_millis FROM locator.admin_installers_grade where typeofservice like '%REV%' and date_millis>=? and date_millis<=? order by id_installer;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setLong(1, startDate);
			ps.setLong(2, endDate);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				Integer installer = r.getInt(1);
				String revisionType = r.getString(2);
				Integer deviceId = r.getInt(3);
				Long date = r.getLong(4);
				InstallersReportObject installationInfo = new InstallersReportObject(installer, revisionType, deviceId,
						date);
				installers.add(installationInfo);
			}
			r.close();
			ps.close();
			return installers;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public Integer getInstallerWithRevisions(Integer deviceId, Long date) {
		Integer installer = 0;

		try {
			// Returns the installer of the latest installation strictly before the given date for
			// this device. If none is found the result is 0, not null; null means the query
			// failed.
			String command = "SELECT id_installer FROM locator.admin_installers_grade where deviceId=? and date_millis<? and typeofservice like '%Insta%' order by date_millis desc limit 1";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, deviceId);
			ps.setLong(2, date);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				installer = r.getInt(1);
			}
			r.close();
			ps.close();
			return installer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public Integer getInstallerWithRevisionsOldTable(Integer deviceId, Long date) {
		Integer installer = 0;

		try {
			// Same lookup against the older tables, where the installer is matched by name rather
			// than by id.
			String command = "SELECT admin_installers.id_installer FROM admin_inst_gps \n"
					+ "join admin_installation on admin_installation.id_installation=admin_inst_gps.id_installation\n"
					+ "join admin_installers on admin_installers.name= admin_installation.installer\n"
					+ "where admin_inst_gps.id_reference=? and admin_installation.date_millis<? and type_service like '%Insta%' order by date_millis desc limit 1";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, deviceId);
			ps.setLong(2, date);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				installer = r.getInt(1);
			}
			r.close();
			ps.close();
			return installer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public String getInstallerName(Integer installerId) {
		// An unknown id returns "" and a failure returns null.
		String installer = "";

		try {
			String command = "SELECT name FROM locator.admin_installers where id_installer=?;";
			PreparedStatement ps = conn.prepareStatement(command);
			ps.setInt(1, installerId);
			ResultSet r = ps.executeQuery();
			while (r.next()) {
				installer = r.getString(1);
			}
			r.close();
			ps.close();
			return installer;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
