package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.AdminUserInfo;
import basic_objects.TreeGroup;

import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import priberio.st4500_admin.ST4500AdminDataBaseMethods;

public class USALoadST4500FromFile {

    public static void main(String[] args) {
        try {
            USALoadST4500FromFile load = new USALoadST4500FromFile();
            load.readAndLoadDevices("USAST4500NewDevicesUpload.xls");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ClientsAndDevicesController appController = new ClientsAndDevicesController();

    public boolean readAndLoadDevices(String fileName) {
        boolean commit = false;
        try {

            boolean connected = appController.dataBaseController.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator",
                    "DB_USER", "DB_PASSWORD");
            if (!connected) {
                return false;
            }
            appController.dataBaseController.setAutoCommit(false);

            //Read Parameters
            int customerId = 134;
            int model = 28; // Modelo de ST4500
            int operator = 0; // operador (vacio = 0)
            Integer currentDistributionGroup = appController.dataBaseController.getCurrentDistributionGroup(model);
            int planId = 55;

            int adminUserId = 5;
            AdminUserInfo userInfo = appController.dataBaseController.getAdminUser(adminUserId);
            //Fixed information
            String nick = "";

            String color = "33FF00"; //Green
            int authorized = 1;
            long since = System.currentTimeMillis();
            int serviceId = 0;

            // Read XLS File
            FileInputStream fileInputStream = new FileInputStream(fileName);
            POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
            HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
            HSSFSheet hssfSheet = workBook.getSheetAt(0);

            for (int i = 1; i <= hssfSheet.getLastRowNum(); i++) {
                boolean ok = analyzeAndInsertDevice(hssfSheet, i, customerId, model, operator, nick, color, authorized, currentDistributionGroup, since, planId, userInfo, serviceId);
                System.out.println(ok);
                if (!ok) {
                    commit = false;
                    return false;
                }
            }
            commit = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (commit) {
                try {
                    appController.dataBaseController.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    appController.dataBaseController.rollBack();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            appController.dataBaseController.desconectar();
        }

    }

    public boolean analyzeAndInsertDevice(HSSFSheet hssfSheet, int i, int customerId, int model, int operator, String nick, String color, int authorized, int messageDistributor, long since, int planId, AdminUserInfo userInfo, int serviceId) {
        try {
            HSSFRow row = hssfSheet.getRow(i);
            HSSFCell IMEICell = row.getCell(1);
            IMEICell.setCellType(1);
            String IMEI = getCellType(IMEICell, null, i, "IMEI");
            if (IMEI == null || IMEI.compareTo("") == 0) {
                System.out.println("error in line " + i + " IMEI " + IMEI);
                return false;
            }
            long IMEIInt = 0;
            try {
                IMEIInt = Long.parseLong(IMEI);
            } catch (Exception e) {
                System.out.println("error in line " + i + " IMEI" + IMEI);
                return false;
            }

            HSSFCell SIMCardCell = row.getCell(0);
            SIMCardCell.setCellType(1);
            String SIMCard = getCellType(SIMCardCell, null, i, "SIMCard");
            if (SIMCard == null || SIMCard.compareTo("") == 0) {
                System.out.println("error in line " + i + " SIMCard" + SIMCard);
                return false;
            }

            HSSFCell ManufacturerIdCell = row.getCell(2);
            ManufacturerIdCell.setCellType(1);
            String manufacturerId = getCellType(ManufacturerIdCell, null, i, "ManufacturerId");
            if (manufacturerId == null || manufacturerId.compareTo("") == 0) {
                System.out.println("error in line " + i + " manufacturerId" + manufacturerId);
                return false;
            }

            DateHandler dateHandler = new DateHandler();
            Long actualMillis = System.currentTimeMillis();
            dateHandler.getTimeText(actualMillis, "UTC");

            String subModel = "ST4500";
            System.out.println(i + "\t" + IMEI + "\t" + SIMCard + "\t");
            //Creacion del dispositivo
            Integer deviceId = addDevice(customerId, model, subModel, SIMCard, operator, nick, color, authorized, messageDistributor, IMEI, manufacturerId, since, planId,
                    userInfo, serviceId);
            System.out.println(i + "\t" + IMEI + "\t" + SIMCard + "\t" + deviceId);
            if (deviceId != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public String getCellType(HSSFCell cell, StringBuffer log, Integer numberLine, String cellName) {
        try {
            String valueToReturn = "";
            switch (cell.getCellType()) {
                case HSSFCell.CELL_TYPE_NUMERIC:
                    Double number = cell.getNumericCellValue();
                    Integer numberInt = number.intValue();
                    valueToReturn = numberInt.toString();
                    break;
                case HSSFCell.CELL_TYPE_STRING:
                    HSSFRichTextString richTextString = cell.getRichStringCellValue();
                    valueToReturn = richTextString.getString();
                    break;
                default:
                    log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + (numberLine != null ? numberLine + 1 : numberLine) + ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
            }
            valueToReturn = valueToReturn.replaceAll("[^\\x20-\\x7e]", "");
            valueToReturn = valueToReturn.replaceAll("[^\\u0000-\\uFFFF]", "");
            return valueToReturn.trim();
        } catch (Exception e) {
            log.append("Por favor verifique el valor de la celda " + cellName + " en la linea numero " + (numberLine != null ? numberLine + 1 : numberLine) + ". Esta linea detuvo la carga de informaci\ufffdn. Cuando la corrija cargue de nuevo el archivo.");
            return null;
        }
    }
    ST4500AdminDataBaseMethods modelDBMethods = null;

    public Integer addDevice(int customerId, int model, String subModel, String MSISDN, int operator, String nick, String color, int authorized,
            int messageDistributor, String IMEI, String manufacturerId, long since, int planId, AdminUserInfo adminUserInfo, int serviceId) {
        try {
            modelDBMethods = new ST4500AdminDataBaseMethods(appController);
            TreeGroup clientMainTree = appController.dataBaseController.getClientMainGroup(customerId);
            System.out.println("AQUI 1");
            if (clientMainTree == null) {
                System.out.println("MAIN TREE ES NULL");
                return null;
            }
            System.out.println("AQUI 2");
            Integer newId = appController.dataBaseController.storeDeviceInDevicesBASICTable(customerId, model, subModel, nick, color, authorized, messageDistributor,
                    "IMEI", IMEI, since, planId, serviceId);
            if (newId == null) {
                return null;
            }
            int deviceId = newId;
            if (!setNewDeviceStatus(deviceId, since)) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            if (nick.trim().equals("")) {
                nick = newId.toString() + " " + IMEI;
                appController.dataBaseController.editDeviceGeneralParameters(newId, nick, color);
            }
            boolean basicServicesTable = appController.dataBaseController.storeDeviceInDevicesBASICServices(newId, 0);
            if (!basicServicesTable) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            boolean historyTable = appController.dataBaseController.storeAuthorizationStatusChange(newId, "new_device", authorized, "admin_user", adminUserInfo.userId, "", since);
            if (!historyTable) {
                System.out.println("HISTORY TABLE ES NULL");
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            System.out.println("AQUI 22");
            System.out.println("EL GRUPO ES " + clientMainTree.elementId);
            Integer storeInUserTree = appController.dataBaseController.storeNewGroupInTree(clientMainTree.elementId, "device", customerId, "", newId);
            System.out.println("AQUI 3");
            if (storeInUserTree == null) {
                System.out.println("STORE EN TREE ES NULL");
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            System.out.println("AQUI 4");
            boolean modelTableOK = modelDBMethods.storeST4500DeviceInST4500Table(newId, IMEI, MSISDN, operator, manufacturerId);
            if (!modelTableOK) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            boolean generalSyncTableOK = appController.dataBaseController.storeNewDeviceInGeneralSyncTable(newId);
            if (!generalSyncTableOK) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            boolean specificSyncTableOK = modelDBMethods.storeDeviceInSpecificSyncTable(newId);

            if (!specificSyncTableOK) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            int enabled = 0;
            int distance = 20;
            int on_alarm_action = 0;
            boolean movementAlertTableOk = modelDBMethods.storeDeviceInMovementAlarmTable(newId, enabled, distance, on_alarm_action);

            if (!movementAlertTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            String phoneToCall = "";
            boolean callConfigTableOk = modelDBMethods.storeDeviceInCallConfigTable(newId, enabled, phoneToCall);
            if (!callConfigTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            String phones = "";
            int numberOfRings = 1;
            boolean autoAnswerTableOk = modelDBMethods.storeDeviceInAutoAnswerCallConfigTable(newId, enabled, phones, numberOfRings);
            if (!autoAnswerTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            int startStopMode = 0;
            int timeToStop = 90;
            int timeToStart = 10;
            int startSpeed = 5;
            int longStopEnabled = 0;
            int longStopTime = 600;
            boolean startStopConfigTableOk = modelDBMethods.storeDeviceInStartStopTable(newId, startStopMode, timeToStop, timeToStart, startSpeed, longStopEnabled, longStopTime);

            if (!startStopConfigTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            boolean distanceMeterTable = modelDBMethods.storeDeviceInDistanceMeterTable(newId);
            if (!distanceMeterTable) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            int ignitionMode = 3;
            int ignition_off_delay = 10;
            int ignition_on_delay = 5;
            int vim_on_threshold = 5;
            int vim_on_delay = 10;
            int vim_on_percent = 70;
            int vim_off_threshold = 5;
            int vim_off_delay = 120;
            int vim_off_percent = 70;
            String viv_high = "0.00";
            String viv_low = "0.00";
            boolean ignitionAlertConfigTableOk = modelDBMethods.storeDeviceInIgnitionConfigTable(newId, enabled,
                    ignitionMode, ignition_off_delay, ignition_on_delay, vim_on_threshold, vim_on_delay,
                    vim_on_percent, vim_off_threshold, vim_off_delay, vim_off_percent, viv_high, viv_low);

            if (!ignitionAlertConfigTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            int motorEnabled = 1;

            boolean motorDisableConfigTableOk = modelDBMethods.storeDeviceInMotorDisableConfigTable(newId, motorEnabled);
            if (!motorDisableConfigTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            boolean panicButtonConfigTableOk = modelDBMethods.storeDeviceInPanicButtonConfigTable(newId);
            System.out.println("AGREGAR PANIC BUTTON RETORNA " + panicButtonConfigTableOk);
            if (!panicButtonConfigTableOk) {
                System.out.println("DEBE BORRAR EL ID " + newId);
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            int maxSpeed = 0;
            String units = "";
            boolean speedOk = modelDBMethods.storeDeviceInSpeedAlertTable(newId, enabled, maxSpeed, maxSpeed, units);
            if (!speedOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            int trackingEnabled = 1;
            int parkInterval = 1800; // 30 min apagado
            int emergencyInterval = 0;
            int driveInterval = 90;
            int trackingDistance = 1000;
            int trackingHeadingChange = 70;

            boolean trackingOk = modelDBMethods.storeDeviceInTrackingTable(newId, trackingEnabled, driveInterval, parkInterval, emergencyInterval, trackingDistance, trackingHeadingChange);
            if (!trackingOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            // Agregar en Eventos
            boolean hasPanicButton = false; // valor para todos
            if (hasPanicButton) {
                Integer buttonDigitalInput = modelDBMethods.storeNewDigitalInputEvent(deviceId, "panic", "device", 1, 1, "SOS", 1, 0);
                if (buttonDigitalInput == null) {
                    modelDBMethods.deleteNewDevice(newId);
                    return null;
                }

            }

            boolean harshDrivingOk = insertDeviceInHarshDrivingTable(newId);
            if (!harshDrivingOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }

            boolean crashDetectionOk = insertDeviceInCrashDetectionTable(newId);
            if (!crashDetectionOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            boolean emergencyContactsOK = appController.dataBaseController.storeDeviceInEmergencyContactsTable(newId);
            if (!emergencyContactsOK) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            boolean vehicleDataTableOk = appController.dataBaseController.storeNewDeviceVehicleDate(newId);
            if (!vehicleDataTableOk) {
                modelDBMethods.deleteNewDevice(newId);
                return null;
            }
            return newId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public boolean insertDeviceInHarshDrivingTable(int deviceId) {
        try {
            int enabled = 1;
            int baseSpeed = 40;
            int fastAccel = 50;
            int harshBrake = 120;
            int sharpTurn = 50;
            int overSpeed = 160;
            return modelDBMethods.storeDeviceInHarshDrivingTable(deviceId, enabled,
                    baseSpeed, fastAccel, harshBrake, sharpTurn, overSpeed);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean insertDeviceInCrashDetectionTable(int deviceId) {
        try {
            int enabled = 1;
            int m_sensor = 7;
            int shockDelay = 300;
            String motionThreshold = "0.06";
            String shockThreshold = "0.80";
            String collisionThreshold = "2.1";

            return modelDBMethods.storeDeviceInCrashDetectionTable(deviceId, enabled,
                    m_sensor, shockDelay, motionThreshold, shockThreshold, collisionThreshold);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean setNewDeviceStatus(int deviceId, long time) {
        try {
            Date date = new Date(time);
            String timeTextUTC = date.toString();

            String locationComments = "";
            int locationId = 1;

            boolean deviceLocationTable = appController.dataBaseController.insertNewDeviceInDeviceLocationTable(deviceId,
                    locationId, locationComments, time, timeTextUTC);

            if (!deviceLocationTable) {
                return false;
            }

            boolean deviceLocationHistoryTable = appController.dataBaseController.storeDeviceLocationRecord(deviceId,
                    locationId, locationComments, time, timeTextUTC);
            if (deviceLocationHistoryTable) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }

    }
}
