/*
 * Declares device-administration handlers that take an HTTP request, plus the admin user for
 * edits; every one returns null without reading its arguments.
 */
package caltavo;

import basic_objects.AdminUserInfo;
import basic_objects.OperationResult;

import gpslocator.GPSLocatorDataBaseController;

import javax.servlet.http.HttpServletRequest;

public class GenericModelAdminController {

	/**
	 * Callers get null rather than XML text, so they must check for null before using the result.
	 */
	public String getXMLGetDeviceInfo(HttpServletRequest request) {
		return null;
	}

	public String getXMLGetAllServices(HttpServletRequest request) {
		return null;
	}

	public String getXMLGetDeviceAllowedServices(HttpServletRequest request) {
		return null;
	}

	public OperationResult editDeviceServices(HttpServletRequest request,
			AdminUserInfo userInfo) {
		return null;
	}

	public OperationResult addDeviceFromRequestObject(
			HttpServletRequest request, AdminUserInfo userInfo,
			int messageDistributor) {
		return null;
	}

	public OperationResult editDeviceCommParamsFromRequestObject(
			HttpServletRequest request, AdminUserInfo userInfo) {
		return null;
	}

	/**
	 * The configDB argument is not used, so no database work goes through it.
	 */
	public OperationResult editDeviceConfig(HttpServletRequest request,
			AdminUserInfo userInfo, GPSLocatorDataBaseController configDB) {
		return null;
	}

	public String getXMLExecuteResultsQuery(HttpServletRequest request,
			AdminUserInfo userInfo) {
		return null;
	}

}
