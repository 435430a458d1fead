/*
 * Checks that the Zoombak admin class adds a model 1 device under plan 79, that the plan's wake-up
 * allowance shows in the device XML, and that bad input gives null.
 */
package ralnonex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import basic_objects.OperationResult;
import caltavo.ClientsAndDevicesController;

import org.junit.Test;

import testing.DeviceModels;
import testing.Fixtures;

public class ZoombakAdminMethodsTest {

	/**
	 * JUnit 4 makes a fresh instance for each test method, so these fields are set up anew for
	 * every test.
	 */
	ClientsAndDevicesController appController = Fixtures.controller();
	ZoombakAdminMethods admin = new ZoombakAdminMethods(appController);

	@Test
	public void addsADeviceAndReadsItBackWithItsWakeUpAllowance() throws Exception {
		DeviceModels.plan(79, 1, "sp_zoombak100_customer_plans");
		// Plan 79 gets sms_wake_up with a limit of 30 messages a month, which is read back as
		// WakeUpSMSMessagesPerMonth.
		Fixtures.sql("locator", "UPDATE sp_zoombak100_customer_plans SET sms_wake_up=1, unlimited_messages=0, messages_per_month=30 WHERE id=79");
		String IMEI = DeviceModels.imei();
		OperationResult result = admin.addZoombak100_101DeviceFromRequestObject(DeviceModels.addRequest(1, 79, IMEI), DeviceModels.admin(appController),
				appController.dataBaseController.getCurrentDistributionGroup(1));
		assertTrue(result.success);

		String xml = admin.getXMLGetDeviceInfo(Fixtures.request("deviceId", "" + result.newId));
		assertTrue(xml, xml.startsWith("<ZoombakInfo><Id><![CDATA[" + result.newId + "]]>") && xml.contains("<IMEI><![CDATA[" + IMEI + "]]>")
				&& xml.contains("<WakeUpSMSMessagesPerMonth><![CDATA[30]]>"));
	}

	@Test
	public void refusesAMissingParameterAndAnUnknownDevice() {
		// A request holding only modelId lacks the other add parameters and must give null.
		assertNull(admin.addZoombak100_101DeviceFromRequestObject(Fixtures.request("modelId", "1"), DeviceModels.admin(appController), 1));
		assertNull(admin.getXMLGetDeviceInfo(Fixtures.request("deviceId", "-1")));
	}
}
