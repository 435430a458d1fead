/*
 * Wraps one ClientsAndDevicesAdminDBController of its own. connect, both disconnect methods and
 * the device, SIM card and group lookups pass straight to it, and getConnection exposes its
 * connection. Only the resource lookup runs its own SQL, on that connection, so connect must have
 * run before it.
 */
package gpslocator;

import basic_objects.DeviceInfo;
import basic_objects.DevicesDistributionGroupInfo;
import basic_objects.ResourceInfo;
import basic_objects.SIMCard;
import caltavo.ClientsAndDevicesAdminDBController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Access to the same locator database as ClientsAndDevicesAdminDBController, whose queries it reuses;
 * the device configuration classes work on its connection.
 */
public class GPSLocatorDataBaseController {

    /**
     * Public so other code can run the admin queries on this same connection;
     * ModelConfigDBMethods.appController installs it as a controller's dataBaseController.
     */
    public ClientsAndDevicesAdminDBController adminDB = new ClientsAndDevicesAdminDBController();

    public Connection getConnection() {
        return adminDB.conn;
    }

    public boolean connect(String driverBaseDatos, String urlBaseDatos, String userName, String password) {
        return adminDB.connect(driverBaseDatos, urlBaseDatos, userName, password);
    }

    public void desconectar() {
        adminDB.desconectar();
    }

    public void disconnect() {
        adminDB.disconnect();
    }

    public DeviceInfo getDeviceBasicInfo(int deviceId) {
        return adminDB.getDeviceBasicInfo(deviceId);
    }

    /** Null when no device has that serial number. */
    public Integer getDeviceIdFromSerialNumber(String serialNumber) {
        // The admin query reports no match as 0, which becomes null here.
        int deviceId = adminDB.getDeviceIdFromSerialNumber(serialNumber);
        return deviceId == 0 ? null : deviceId;
    }

    public SIMCard getSIMCardInfoFromDeviceId(int deviceId) {
        return adminDB.getSIMCardInfoFromDeviceId(deviceId);
    }

    public DevicesDistributionGroupInfo getDistributionGroupInfo(int groupId) {
        return adminDB.getDistributionGroupInfo(groupId);
    }

    /** The current resource of that name whose value starts with valuePrefix, or null when there is none. */
    public ResourceInfo getResourseInfoByNameAndValue_like(String resourceName, String valuePrefix) {
        String comando = "SELECT device_id, resource_name, resource_value, time_millis FROM device_resources_current WHERE resource_name=? AND resource_value LIKE ?";
        // Try-with-resources closes both the statement and the result set on every path,
        // exceptions included.
        try (PreparedStatement s = getConnection().prepareStatement(comando)) {
            s.setString(1, resourceName);
            // The value is a LIKE prefix, so % or _ inside valuePrefix also act as wildcards; only
            // the first matching row is returned, in whatever order the database gives.
            s.setString(2, valuePrefix + "%");
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? new ResourceInfo(r.getInt(1), r.getString(2), r.getString(3), r.getLong(4)) : null;
            }
        } catch (Exception e) {
            // Any failure, a missing connection included, is logged and returned as null, the same
            // as no match.
            e.printStackTrace();
            return null;
        }
    }
}
