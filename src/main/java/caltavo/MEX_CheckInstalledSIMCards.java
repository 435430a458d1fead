/*
 * Connects to the locator database, loads the SIM cards of the "telcel_mx" provider and compares
 * each active card linked to a device with the ICCID that device last reported. readExcelSims owns
 * the connection and runs the loop, calling analyzeSIMCard once per card. Both share a
 * StringBuffer that collects tab-separated mismatch lines, printed once after the loop.
 */
package caltavo;

import americaloc.basic.DateHandler;

import basic_objects.DeviceInfo;
import basic_objects.ResourceInfo;
import basic_objects.SIMCard;

import java.util.ArrayList;

public class MEX_CheckInstalledSIMCards 
{
	public static void main (String[] args)
	{
		try
		{
			MEX_CheckInstalledSIMCards checkCards = new MEX_CheckInstalledSIMCards();
			checkCards.readExcelSims("MEXLinkSimCards.xls");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Checks the provider SIMCards in the DB against the ICCID last read by their devices and prints the mismatches.
	 * @param fileName - not used
	 * @return true if all the cards were checked
	 */
	public boolean readExcelSims(String fileName)
	{
		ClientsAndDevicesAdminDBController dbManager = null;
		StringBuffer log = new StringBuffer();
		// Stays false unless the whole loop finishes, so the finally block rolls back when an
		// exception escapes.
		boolean commit = false;
		try
		{
			dbManager = new ClientsAndDevicesAdminDBController();
			boolean connected = dbManager.conectar("com.mysql.jdbc.Driver", "jdbc:mysql://203.0.113.10/locator", "DB_USER", "DB_PASSWORD");			
			if(!connected) return false;

			ArrayList<SIMCard> cards = dbManager.getProviderSIMCards("telcel_mx");
			for(int i = 0; i < cards.size(); i++)
			{
				SIMCard card = cards.get(i);
				System.out.println("ANALIZANDO " + i + " " + card.ICCID + " " + card.desiredStatus);
				analyzeSIMCard (card, dbManager, log);
			}

			System.out.println(log.toString());
			commit = true;
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if(!commit) 
			{
				try 
				{
					dbManager.rollBack();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			dbManager.desconectar();		
		}
	}
	public boolean analyzeSIMCard (SIMCard card, ClientsAndDevicesAdminDBController dbManager, StringBuffer log)
	{
		try
		{
			// Cards whose desiredStatus lacks the substring "acti" are skipped and reported as
			// false.
			if(!card.desiredStatus.contains("acti"))
			{
				System.out.println("NO ACTIVA");
				return false;
			}
			// A deviceId of 0 means no linked device, so there is nothing to compare and the card
			// counts as checked.
			if(card.deviceId == 0)
			{
				return true;
			}
			ResourceInfo readCard = dbManager.getLastReadICCID(card.deviceId);
			if(readCard != null)
			{
				DeviceInfo deviceInfo = dbManager.getDeviceBasicInfo(card.deviceId);
				DateHandler dateHandler = new DateHandler();
				String readCardDate = dateHandler.getTimeText(readCard.timeMillis, "UTC");
				// Only the first 18 characters are compared, so differences after that position
				// still count as a match. A value shorter than 18 characters throws here and ends
				// in the catch.
				String trimReadCard = readCard.resourceValue.substring(0,18);	
                String trimCard = card.ICCID.substring(0,18);
				if(!trimReadCard.equals(trimCard))
				{
					String suggestedICCID = "";
					String suggestedProvider = "";
					String suggestedStatus = "";
					// Looks up the card matching the reported ICCID so the log can suggest its
					// provider and status; the fields stay empty if none is found.
					SIMCard suggested = dbManager.getSIMCardInfoFromTrimICCID(trimReadCard);
					if(suggested != null)
					{
						suggestedICCID = suggested.ICCID;
						suggestedProvider = suggested.provider;
						suggestedStatus = suggested.desiredStatus;
					}

					String txt = deviceInfo.idDevice + "\t" + deviceInfo.modelName + "\t" + card.MSISDN + "\t" + card.ICCID + "\t" + card.desiredStatus + "\t" + trimReadCard + "\t" + readCardDate + "\t" + suggestedProvider + "\t" + suggestedStatus  + "\t" + suggestedICCID;
					log.append(txt  + "\n");
					System.out.println(txt);
				}
				else 
				{
					System.out.println(card.MSISDN + " " + card.ICCID + " OK " + trimReadCard + " " + readCardDate);
				}
				return true;
			}		
			else
			{
				System.out.println("NO LEIDA");
				return false;
			}
		}
		catch(Exception e)
		{
			// Any failure, such as a short ICCID, returns false without writing to the log.
			return false;
		}
	}
	
	
}
