package testing;

import static org.junit.Assert.assertNull;

import caltavo.ClientsAndDevicesController;
import caltavo.GenericModelAdminController;

import java.util.function.Function;

import org.junit.Test;

/** The tests every device-model admin class runs: add a device and read it back; a missing parameter; an unknown device. */
public abstract class ModelAdminTesting {

	/**
	 * Field initialisers run before the constructor body, so this is set by the time
	 * newAdmin.apply gets it.
	 */
	protected final ClientsAndDevicesController appController = Fixtures.controller();
	protected final GenericModelAdminController admin;
	private final int modelId, planId;
	private final String planTable, root;

	/** planTable: the model's plan table, to seed planId in; null when the schema seeds it. root: the device info XML's root. */
	protected ModelAdminTesting(Function<ClientsAndDevicesController, GenericModelAdminController> newAdmin, int modelId, int planId, String planTable,
			String root) {
		this.admin = newAdmin.apply(appController);
		this.modelId = modelId;
		this.planId = planId;
		this.planTable = planTable;
		this.root = root;
	}

	/** Adds a device, reads it back and returns its id. */
	protected int addAndReadBack() throws Exception {
		// A null planTable skips seeding because the schema already holds the plan.
		if (planTable != null)
			DeviceModels.plan(planId, modelId, planTable);
		return DeviceModels.addAndReadBack(admin, appController, modelId, planId, root);
	}

	@Test
	public void addsADeviceAndReadsItBack() throws Exception {
		addAndReadBack();
	}

	@Test
	public void refusesAMissingParameterAndAnUnknownDevice() {
		// Only modelId is given, so every other parameter reads as null.
		assertNull(admin.addDeviceFromRequestObject(Fixtures.request("modelId", "" + modelId), DeviceModels.admin(appController), modelId));
		// Uses -1 as the id of an unknown device.
		assertNull(admin.getXMLGetDeviceInfo(Fixtures.request("deviceId", "-1")));
	}
}
