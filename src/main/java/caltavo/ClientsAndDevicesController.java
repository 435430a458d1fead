/*
 * Serves administrator requests over HTTP. init connects both database controllers and registers
 * one admin object per model id. doPost answers login, requires the session's userInfo for
 * everything else, and then builds a report or forwards a device action. A device action becomes a
 * method name through MODEL_ACTIONS, and modelRequest invokes it by reflection on the admin object
 * of the device's model, with arguments picked by parameter type. report loads a lorvonix class
 * the same way and streams its workbook; every other answer is an XML body written by answer.
 */
package caltavo;

import americaloc_mail_sender.Email;
import basic_objects.AdminUserInfo;
import basic_objects.DeviceInfo;
import basic_objects.OperationResult;
import gpslocator.GPSLocatorDataBaseController;
import alrelin.TT9500AdminMethods;
import bralevio.GV75MAdminMethods;
import braririo.GL300MAdminMethods;
import dorvara.GL200AdminMethods;
import dorvolix.GMT100AdminMethods;
import evrenia.GV75WAdminMethods;
import fenlatia.GL50MAdminMethods;
import galleza.GL500MAdminMethods;
import gartario.GV55AdminMethods;
import jalriza.TT8850AdminMethods;
import melmelin.GV500AdminMethods;
import melnenix.MU201AdminMethods;
import micron.at3g_admin.AT3GAdminMethods;
import micron.at_admin.ATAdminMethods;
import norvevel.TT8750PLUSAdminMethods;
import obnoRia.ObnoRiaMethods;
import oigo.ar2g_admin.AR2GAdminMethods;
import oigo.mg2g_admin.MG2GAdminMethods;
import priberio.st300_admin.ST300AdminMethods;
import priberio.st4340_admin.ST4340AdminMethods;
import priberio.st4940_admin.ST4940AdminMethods;
import priberio.st4500_admin.ST4500AdminMethods;
import priberio.st4950_admin.ST4950AdminMethods;
import qualalix.GL300WAdminMethods;
import ralnonex.ZoombakAdminMethods;
import rensaza.GL320MAdminMethods;
import renvozo.fm1120_admin.FM1120AdminMethods;
import solsalix.GV500MAdminMethods;
import syvovo.GL300AdminMethods;
import welralor.SMARTONEAdminMethods;
import zalvilio.GV300AdminMethods;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The program's start: the servlet that logs administrators in and hands each device request to the admin
 * object of the device's model. The device model admin classes and the command-line programs share it; built
 * with new, its dataBaseController is unconnected and the caller connects it.
 */
public class ClientsAndDevicesController extends HttpServlet {

	private static final String DRIVER = "com.mysql.jdbc.Driver";
	/** Servlet action → method of the model's admin object. */
	private static final HashMap<String, String> MODEL_ACTIONS = new HashMap<String, String>();
	static {
		// Pairs of servlet action and method name, read two at a time below, so the array needs an
		// even length or class initialisation fails; for example addDevice runs
		// addDeviceFromRequestObject, while editDeviceServices maps to itself.
		String[] actions = {"addDevice", "addDeviceFromRequestObject", "getDeviceInfo", "getXMLGetDeviceInfo", "getAllServices", "getXMLGetAllServices",
				"getDeviceAllowedServices", "getXMLGetDeviceAllowedServices", "editDeviceServices", "editDeviceServices",
				"editDeviceCommParams", "editDeviceCommParamsFromRequestObject", "editDeviceConfig", "editDeviceConfig",
				"executeResultsQuery", "getXMLExecuteResultsQuery", "getSentEmails", "getXMLSentEmails", "getSentCommands", "getXMLSentCommands",
				"getRawData", "getXMLRawData"};
		for (int i = 0; i < actions.length; i += 2)
			MODEL_ACTIONS.put(actions[i], actions[i + 1]);
	}

	public ClientsAndDevicesAdminDBController dataBaseController = new ClientsAndDevicesAdminDBController();
	/**
	 * Holds the dataBaseController instance present at construction, so code that later replaces
	 * dataBaseController, as ModelConfigDBMethods.appController does, leaves billingController on
	 * the original one.
	 */
	public BillingController billingController = new BillingController(dataBaseController);
	/**
	 * Passed to admin methods that declare a GPSLocatorDataBaseController parameter; it wraps its
	 * own ClientsAndDevicesAdminDBController, separate from dataBaseController.
	 */
	private GPSLocatorDataBaseController configDBController = new GPSLocatorDataBaseController();
	/** The admin object of each model id; "19MG2G" for the MG2G devices kept under AR2G's id. */
	private HashMap<String, Object> modelAdmins = new HashMap<String, Object>();

	@Override
	public void init() {
		String url = getInitParameter("locatorURL"), user = getInitParameter("user"), password = getInitParameter("password");
		dataBaseController.conectar(DRIVER, url, user, password);
		configDBController.connect(DRIVER, url, user, password);
		// Keys are the model id as text; any id not registered here, such as 2 or 16, makes
		// modelRequest return null.
		addModel(3, new ObnoRiaMethods(this));
		addModel(4, new TT8850AdminMethods(this));
		addModel(5, new TT8750PLUSAdminMethods(this));
		addModel(6, new TT9500AdminMethods(this));
		addModel(7, new MU201AdminMethods(this));
		addModel(8, new GV55AdminMethods(this));
		addModel(9, new GV300AdminMethods(this));
		addModel(10, new GL200AdminMethods(this));
		addModel(11, new GMT100AdminMethods(this));
		addModel(12, new GV500AdminMethods(this));
		addModel(13, new SMARTONEAdminMethods(this));
		addModel(14, new GL300AdminMethods(this));
		addModel(15, new GL300WAdminMethods(this));
		addModel(17, new ST300AdminMethods(this));
		addModel(18, new ATAdminMethods(this));
		addModel(19, new AR2GAdminMethods(this));
		addModel(20, new FM1120AdminMethods(this));
		addModel(21, new AT3GAdminMethods(this));
		addModel(22, new GV75WAdminMethods(this));
		addModel(23, new GL300MAdminMethods(this));
		addModel(24, new ST4340AdminMethods(this));
		addModel(25, new GV500MAdminMethods(this));
		addModel(26, new GV75MAdminMethods(this));
		addModel(27, new ST4940AdminMethods(this));
		addModel(28, new ST4500AdminMethods(this));
		addModel(29, new ST4950AdminMethods(this));
		addModel(30, new GL50MAdminMethods(this));
		addModel(31, new GL500MAdminMethods(this));
		addModel(32, new GL320MAdminMethods(this));
		addModel(1, new ZoombakAdminMethods(this));
		// Kept under a composed key, so modelRequest reaches it only for model 19 with subModel
		// MG2G; model 19 otherwise gets AR2G's admin object.
		modelAdmins.put("19MG2G", new MG2GAdminMethods(this));
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String action = request.getParameter("action");
		if ("login".equals(action)) {
			AdminUserInfo userInfo = dataBaseController.authenticateAdminUser(request.getParameter("login"), request.getParameter("password"));
			if (userInfo == null) {
				answer(response, HttpServletResponse.SC_UNAUTHORIZED, "<Error>Wrong login or password</Error>");
				return;
			}
			// Any existing session is invalidated first, so a successful login always starts in a
			// new session rather than one created before it.
			if (request.getSession(false) != null)
				request.getSession(false).invalidate();
			request.getSession(true).setAttribute("userInfo", userInfo);
			answer(response, HttpServletResponse.SC_OK, resultXML(new OperationResult(new StringBuffer(), true, userInfo.userId, 0)));
			return;
		}
		// getSession(false) keeps requests without a session from creating one; userInfo exists
		// only after a successful login.
		AdminUserInfo userInfo = request.getSession(false) == null ? null : (AdminUserInfo) request.getSession(false).getAttribute("userInfo");
		if (userInfo == null) {
			answer(response, HttpServletResponse.SC_UNAUTHORIZED, "<Error>Not logged in</Error>");
			return;
		}
		if ("report".equals(action)) {
			report(request, response);
			return;
		}
		if (!MODEL_ACTIONS.containsKey(action)) {
			answer(response, HttpServletResponse.SC_BAD_REQUEST, "<Error>Unknown action</Error>");
			return;
		}
		Object result;
		try {
			result = modelRequest(MODEL_ACTIONS.get(action), request, userInfo);
		} catch (NumberFormatException e) {
			answer(response, HttpServletResponse.SC_BAD_REQUEST, "<Error>Missing or wrong parameter</Error>");
			return;
		}
		// Null stands for an unknown device, an unregistered model, no matching method, a failed
		// invocation or a method that itself returned null; any result other than an
		// OperationResult is sent as its toString.
		if (result == null)
			answer(response, HttpServletResponse.SC_BAD_REQUEST, "<Error>The request failed</Error>");
		else
			answer(response, HttpServletResponse.SC_OK, result instanceof OperationResult ? resultXML((OperationResult) result) : result.toString());
	}

	/** Hands the request to the admin object of its model: the request's modelId, or the model of its deviceId. */
	private Object modelRequest(String methodName, HttpServletRequest request, AdminUserInfo userInfo) {
		int modelId;
		String subModel = request.getParameter("subModel");
		// A modelId parameter wins, and subModel then comes from the request; otherwise both come
		// from the device record found by deviceId.
		if (request.getParameter("modelId") != null) {
			modelId = Integer.parseInt(request.getParameter("modelId"));
		} else {
			DeviceInfo device = dataBaseController.getDeviceBasicInfo(Integer.parseInt(request.getParameter("deviceId")));
			if (device == null)
				return null;
			modelId = device.model;
			subModel = device.subModel;
		}
		// For model 19 with subModel MG2G the key is 19MG2G; any other subModel adds nothing,
		// giving 19.
		Object admin = modelAdmins.get(modelId + ("MG2G".equals(subModel) ? "MG2G" : ""));
		if (admin == null)
			return null;
		// The first public method with the wanted name is invoked; getMethods has no fixed order,
		// so with overloads of one name which one runs is not determined.
		for (Method method : admin.getClass().getMethods()) {
			// addDeviceFromRequestObject also accepts names like addXYZDeviceFromRequestObject, as
			// \w+ allows any word characters between add and Device.
			if (!method.getName().equals(methodName) && !(methodName.equals("addDeviceFromRequestObject") && method.getName().matches("add\\w+DeviceFromRequestObject")))
				continue;
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			// Each argument is chosen by declared type; a parameter of any other type gets the
			// model's current distribution group, and an incompatible type makes invoke throw,
			// answered as null.
			for (int i = 0; i < types.length; i++)
				args[i] = types[i] == HttpServletRequest.class ? request : types[i] == AdminUserInfo.class ? userInfo
						: types[i] == GPSLocatorDataBaseController.class ? configDBController : dataBaseController.getCurrentDistributionGroup(modelId);
			try {
				return method.invoke(admin, args);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds the report named by the request (a lorvonix report class; method, when given, picks InstallersReport's
	 * createExcelGlobalScore or createExcelRevisions) from its month and year, startDate and endDate, clientId or
	 * countryId, and sends its workbook as an .xls or .xlsx download.
	 */
	private void report(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String name = request.getParameter("name"), methodName = request.getParameter("method");
		// month and year win over startDate and endDate; the report method's String parameters
		// take these two texts in order, and a third String parameter throws and ends in the error
		// answer.
		String[] texts = request.getParameter("month") != null ? new String[] {request.getParameter("month"), request.getParameter("year")}
				: new String[] {request.getParameter("startDate"), request.getParameter("endDate")};
		// clientId wins over countryId; Integer.valueOf throws when both are absent, but only if
		// the method has an Integer parameter.
		String id = request.getParameter("clientId") != null ? request.getParameter("clientId") : request.getParameter("countryId");
		try {
			// name may be any lorvonix class with a public no-argument constructor.
			Object report = Class.forName("lorvonix." + name).getConstructor().newInstance();
			for (Method method : report.getClass().getMethods()) {
				if (!method.getName().equals(methodName == null ? "createExcel" : methodName))
					continue;
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0, text = 0; i < types.length; i++)
					args[i] = types[i] == String.class ? texts[text++] : types[i] == Integer.class ? Integer.valueOf(id) : types[i] == ClientsAndDevicesController.class ? this : null;
				method.invoke(report, args);
				// The report must leave its workbook in a public field named wb; an HSSFWorkbook
				// goes out as .xls, any other Workbook as .xlsx.
				Workbook wb = (Workbook) report.getClass().getField("wb").get(report);
				boolean xls = wb instanceof HSSFWorkbook;
				response.setContentType(xls ? "application/vnd.ms-excel" : "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
				response.setHeader("Content-Disposition", "attachment; filename=" + name + (xls ? ".xls" : ".xlsx"));
				wb.write(response.getOutputStream());
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		answer(response, HttpServletResponse.SC_BAD_REQUEST, "<Error>Unknown report or wrong parameter</Error>");
	}

	private void addModel(int modelId, Object admin) {
		modelAdmins.put(Integer.toString(modelId), admin);
	}

	private static String resultXML(OperationResult result) {
		// A null newId gives an empty NewId element, and the log is placed unescaped inside a
		// CDATA section.
		return "<AdminResult><Success>" + result.success + "</Success><NewId>" + (result.newId == null ? "" : result.newId) + "</NewId><Code>" + result.code
				+ "</Code><Log><![CDATA[" + result.log + "]]></Log></AdminResult>";
	}

	private static void answer(HttpServletResponse response, int status, String xml) throws IOException {
		response.setStatus(status);
		// The content type with its charset is set before getWriter, so the writer encodes in
		// UTF-8.
		response.setContentType("text/xml;charset=UTF-8");
		response.getWriter().write(xml);
	}

	/**
	 * Each field of every email goes into its own CDATA element under one MultipleEmail root; an
	 * empty list gives just the root.
	 */
	public StringBuffer makeXMLMultipleEmails(ArrayList<Email> emails){
		StringBuffer xml = new StringBuffer();
		xml.append("<MultipleEmail>");
		for(Email email : emails){
			xml.append("<Email>");
			xml.append("<Id><![CDATA["+email.id+"]]></Id>");
			xml.append("<DeviceId><![CDATA["+email.deviceId+"]]></DeviceId>");
			xml.append("<Addresses><![CDATA["+email.addresses+"]]></Addresses>");
			xml.append("<Subject><![CDATA["+email.subject+"]]></Subject>");
			xml.append("<Content><![CDATA["+email.content+"]]></Content>");
			xml.append("<Status><![CDATA["+email.status+"]]></Status>");
			xml.append("<TimeMillis><![CDATA["+email.timeMillis+"]]></TimeMillis>");
			xml.append("<TimeText><![CDATA["+email.timeText+"]]></TimeText>");
			xml.append("</Email>");
		}
		xml.append("</MultipleEmail>");
		return xml;
	}
}
