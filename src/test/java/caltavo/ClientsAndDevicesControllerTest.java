/*
 * Drives the ClientsAndDevicesController servlet through service() with Mockito requests and
 * responses. A single servlet, initialised once with a database URL and credentials, serves every
 * test. Each test instance gets its own mocked session backed by a HashMap, so a login lasts
 * across the sends of one test but not into the next test. send() returns the status and text
 * body, while binary downloads collect in a byte buffer. The tests cover login, adding and reading
 * devices of many models, editing services, downloading a report and the error answers.
 */
package caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import testing.DeviceModels;
import testing.Fixtures;

/** The program's start: the servlet, as Jetty runs it from web.xml. */
public class ClientsAndDevicesControllerTest {

	private static ClientsAndDevicesController servlet = new ClientsAndDevicesController();
	private HashMap<String, Object> sessionAttributes = new HashMap<String, Object>();
	private HttpSession session = mock(HttpSession.class);
	/**
	 * Takes whatever the servlet writes to the output stream, across all sends of one test.
	 */
	private ByteArrayOutputStream download = new ByteArrayOutputStream();

	@BeforeClass
	public static void start() throws Exception {
		ServletConfig config = mock(ServletConfig.class);
		when(config.getInitParameter("locatorURL")).thenReturn("jdbc:mysql://127.0.0.1/locator");
		when(config.getInitParameter("user")).thenReturn("DB_USER");
		when(config.getInitParameter("password")).thenReturn("DB_PASSWORD");
		servlet.init(config);
	}

	public ClientsAndDevicesControllerTest() {
		// setAttribute stores into the map and getAttribute reads from it, so the login from one
		// send is seen by the sends after it.
		doAnswer(i -> sessionAttributes.put(i.getArgument(0), i.getArgument(1))).when(session).setAttribute(anyString(), any());
		when(session.getAttribute(anyString())).thenAnswer(i -> sessionAttributes.get(i.getArgument(0)));
	}

	/** Sends one request through the servlet; returns the status and the body as "status body". */
	private String send(boolean withSession, String... parameters) throws Exception {
		HttpServletRequest request = Fixtures.request(parameters);
		when(request.getMethod()).thenReturn("POST");
		when(request.getSession(true)).thenReturn(session);
		// With withSession false, getSession(false) returns null, which the servlet answers with
		// 401 Not logged in.
		when(request.getSession(false)).thenReturn(withSession ? session : null);
		HttpServletResponse response = mock(HttpServletResponse.class);
		StringWriter body = new StringWriter();
		when(response.getWriter()).thenReturn(new PrintWriter(body));
		// Binary output is copied byte by byte into download. isReady returning true and an empty
		// listener complete the abstract stream.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				download.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
		// The status is kept in an array so the lambda can write it. It stays 0 when setStatus is
		// never called.
		int[] status = {0};
		doAnswer(i -> status[0] = i.getArgument(0)).when(response).setStatus(org.mockito.ArgumentMatchers.anyInt());
		servlet.service(request, response);
		return status[0] + " " + body;
	}

	/** Adds a device of the model on the plan for the MEX customer and reads it back by its new id; returns that id. */
	private String addAndReadBack(int model, String subModel, int plan) throws Exception {
		String imei = DeviceModels.imei();
		// The device is added for customer 67 with an empty services list and a new IMEI, so the
		// IMEI can be found in the getDeviceInfo answer.
		String added = send(true, "action", "addDevice", "modelId", "" + model, "customerId", "67", "subModel", subModel, "planId", "" + plan,
				"phone", "5512345678", "authorized", "1", "deviceName", "truck", "color", "red", "IMEI", imei, "services", "");
		assertTrue(model + added, added.startsWith("200 <AdminResult><Success>true</Success><NewId>"));
		// Keeps the digits between the NewId tags. This needs the whole body on one line, since .
		// does not match line breaks.
		String deviceId = added.replaceAll(".*<NewId>(\\d+)</NewId>.*", "$1");
		String info = send(true, "action", "getDeviceInfo", "deviceId", deviceId);
		assertTrue(model + info, info.startsWith("200 ") && info.contains(imei));
		return deviceId;
	}

	@Test
	public void logsInThenAddsAndReadsADevice() throws Exception {
		assertTrue(send(true, "action", "login", "login", "admin", "password", "admin").startsWith("200 <AdminResult><Success>true"));
		// Model 8 with submodel GV55 on plan 32.
		addAndReadBack(8, "GV55", 32);
	}

	/** Each model that no loader assigns a plan to, on the plan the seed gives it (100 + model id; MG2G 119), and its services. */
	@Test
	public void addsADeviceOfEachModelOnItsSeededPlanAndEditsItsServices() throws Exception {
		send(true, "action", "login", "login", "admin", "password", "admin");
		// Models 1, 4 and 7 are only added, not checked for services. Model 19 gets submodel MG2G
		// and plan 100 + 19 = 119.
		int[] models = {1, 3, 4, 5, 6, 7, 10, 11, 12, 13, 14, 21, 24, 25, 26, 27, 29, 30, 31, 19};
		for (int model : models) {
			String subModel = model == 19 ? "MG2G" : "SUB";
			String deviceId = addAndReadBack(model, subModel, 100 + model);
			if (model == 1 || model == 4 || model == 7)
				continue; // no services catalogue
			String all = send(true, "action", "getAllServices", "modelId", "" + model, "subModel", subModel);
			assertTrue(model + all, all.contains("Tracking") && all.contains("Remote cut-off"));
			// After services 3:11 are set, the allowed list must hold Panic button and Remote
			// cut-off but not Tracking.
			assertTrue(model + "", send(true, "action", "editDeviceServices", "deviceId", deviceId, "services", "3:11").contains("<Success>true"));
			String allowed = send(true, "action", "getDeviceAllowedServices", "deviceId", deviceId);
			assertTrue(model + allowed, allowed.contains("Panic button") && allowed.contains("Remote cut-off") && !allowed.contains("Tracking"));
		}
	}

	@Test
	public void downloadsAReport() throws Exception {
		send(true, "action", "login", "login", "admin", "password", "admin");
		// The report writes a workbook to the output stream and sets no status, so send gives "0 "
		// with an empty body.
		assertEquals("0 ", send(true, "action", "report", "name", "MonthlyBilled", "month", "1", "year", "2090"));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(download.toByteArray())).getSheetAt(0);
		assertEquals("Reporte Facturado Mes", sheet.getSheetName());
		// ServicesReport with no month or year is refused with 400.
		assertEquals("400 <Error>Unknown report or wrong parameter</Error>", send(true, "action", "report", "name", "ServicesReport"));
	}

	@Test
	public void refusesWhatItCannotServe() throws Exception {
		assertEquals("401 <Error>Wrong login or password</Error>", send(true, "action", "login", "login", "admin", "password", "wrong"));
		// A request with no session is refused with 401 before the action is looked at.
		assertEquals("401 <Error>Not logged in</Error>", send(false, "action", "getDeviceInfo", "deviceId", "1"));
		send(true, "action", "login", "login", "admin", "password", "admin");
		// After login, an unknown model, a missing deviceId, an addDevice with only modelId and an
		// unknown action each get their own 400 message.
		assertEquals("400 <Error>The request failed</Error>", send(true, "action", "getAllServices", "modelId", "999"));
		assertEquals("400 <Error>Missing or wrong parameter</Error>", send(true, "action", "getDeviceInfo"));
		assertEquals("400 <Error>The request failed</Error>", send(true, "action", "addDevice", "modelId", "8"));
		assertEquals("400 <Error>Unknown action</Error>", send(true, "action", "format"));
	}

	/** Each model: an add without services succeeds; one without a device name fails and leaves no device row behind. */
	@Test
	public void addsWithoutServicesAndLeavesNothingOfAFailedAdd() throws Exception {
		send(true, "action", "login", "login", "admin", "password", "admin");
		// Each pair is model:plan.
		String plans = "3:103 4:104 5:105 6:106 7:107 8:32 9:33 10:110 11:111 12:112 13:113 14:114 15:42 17:39 18:44 19:40 20:42 21:121 22:44 23:50 "
				+ "24:124 25:125 26:126 27:127 28:55 29:129 30:130 31:131 32:59";
		for (String modelAndPlan : plans.split(" ")) {
			String model = modelAndPlan.split(":")[0], plan = modelAndPlan.split(":")[1];
			// The first add has no services parameter at all and must still succeed.
			String added = send(true, "action", "addDevice", "modelId", model, "customerId", "67", "subModel", "SUB", "planId", plan,
					"phone", "5512345678", "authorized", "1", "deviceName", "truck", "color", "red", "IMEI", DeviceModels.imei());
			assertTrue(model + added, added.startsWith("200 <AdminResult><Success>true"));
			String imei = DeviceModels.imei();
			// The second add has an empty services list but no deviceName. It must answer 200 with
			// Success false.
			added = send(true, "action", "addDevice", "modelId", model, "customerId", "67", "subModel", "SUB", "planId", plan,
					"phone", "5512345678", "authorized", "1", "color", "red", "IMEI", imei, "services", "");
			assertTrue(model + added, added.startsWith("200 <AdminResult><Success>false"));
			// Counting devices by the second IMEI shows that the failed add left no row.
			assertEquals(model, 0L, ((Number) Fixtures.value("locator", "SELECT COUNT(*) FROM devices WHERE serial_number='" + imei + "'")).longValue());
		}
	}
}
