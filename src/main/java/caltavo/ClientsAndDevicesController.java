package caltavo;

import americaloc_mail_sender.Email;

import java.util.ArrayList;

/**
 * The application controller that the device model admin classes and the command-line programs share.
 * Its dataBaseController is created unconnected; the caller connects it.
 */
public class ClientsAndDevicesController {

	public ClientsAndDevicesAdminDBController dataBaseController = new ClientsAndDevicesAdminDBController();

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
