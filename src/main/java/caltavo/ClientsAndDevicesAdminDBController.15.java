package caltavo;
import basic_objects.CheckDeviceResourcesStatus;
import basic_objects.DeviceActivationInfo;
import basic_objects.SIMCard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class ClientsAndDevicesAdminDBController {
    public Connection conn = null;
    public SIMCard getSIMCardInfoFromMSISDN(String MSISDN)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (msisdn=?);" ;
            pst = conn.prepareStatement(comando);
            pst.setString(1, MSISDN);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public boolean linkDeviceToCard(int deviceId, int idCard)
    {
        PreparedStatement pst = null;
        String comando="";
        try {
            comando = "update admin_devices_sim_cards set  device_id=? where id=? ";

            pst = conn.prepareStatement(comando);
            pst.setInt(1, deviceId);
            pst.setInt(2, idCard);

            int rs = pst.executeUpdate();
            if (rs<=0) return false;
            else return true;

        }
        catch (Exception e)
        {
            return false;

        }


    }
    public SIMCard getSIMCardInfoFromICCID(String ICCID)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (ICCID=?);" ;
            pst = conn.prepareStatement(comando);
            pst.setString(1, ICCID);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public SIMCard getSIMCardInfoFromTrimICCID(String ICCID)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (ICCID like?);" ;
            pst = conn.prepareStatement(comando);
            pst.setString(1, "%"+ICCID+"%");
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public SIMCard getSIMCardInfoFromDeviceId(int id)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        SIMCard c=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_sim_cards where (device_id=?);" ;
            System.out.println("COMANDO CONSULTA "+comando);
            pst = conn.prepareStatement(comando);
            pst.setInt(1, id);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    c=getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            c=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return c;

    }
    public Integer storeSIMCard(int deviceId,String provider, String ICCID, String MSISDN, int own, String desiredStatus, long desiredStatusTime, String desiredStatusTimeText, String realStatus, long realStatusTime, String realStatusTimeText, String comments)
    {
        PreparedStatement pst = null;
        ResultSet generatedKeys=null;
        try
        {
            String comando="insert into admin_devices_sim_cards (device_id,provider, iccid,msisdn, own, desired_status,  desired_status_time,  desired_status_time_text,  real_status,  real_status_time,  real_status_time_text,  comments ) values (?,?,?,?,?,?,?,?,?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, deviceId);
            pst.setString(2, provider);
            pst.setString(3, ICCID);
            pst.setString(4, MSISDN);

            pst.setInt(5, own);

            pst.setString(6, desiredStatus);

            pst.setLong(7, desiredStatusTime);
            pst.setString(8, desiredStatusTimeText);

            pst.setString(9, realStatus);

            pst.setLong(10, realStatusTime);

            pst.setString(11, realStatusTimeText);

            pst.setString(12, comments);
            pst.executeUpdate();
            generatedKeys = pst.getGeneratedKeys();
            int idCreado=-1;
            if (generatedKeys.next()) {
                idCreado=(int)generatedKeys.getInt(1);
            }
            if (idCreado==-1) return null;
            Integer r=new Integer(idCreado);
            return r;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            try {
                generatedKeys.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
    public boolean storeSIMCardChangeOnHistoryTable(int idCard,int deviceId,String provider, String ICCID, String MSISDN, int own, String desiredStatus, long desiredStatusTime, String desiredStatusTimeText, String realStatus, long realStatusTime, String realStatusTimeText, String comments, long historyTime, String historyTimeText)
    {
        PreparedStatement pst = null;
        try
        {
            String comando="insert into admin_devices_sim_cards_history (id,device_id,provider, iccid,msisdn, own, desired_status,  desired_status_time,  desired_status_time_text,  real_status,  real_status_time,  real_status_time_text,  comments,  history_time,  history_time_text ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, idCard);
            pst.setInt(2, deviceId);
            pst.setString(3, provider);
            pst.setString(4, ICCID);
            pst.setString(5, MSISDN);

            pst.setInt(6, own);

            pst.setString(7, desiredStatus);

            pst.setLong(8, desiredStatusTime);
            pst.setString(9, desiredStatusTimeText);

            pst.setString(10, realStatus);

            pst.setLong(11, realStatusTime);

            pst.setString(12, realStatusTimeText);

            pst.setString(13, comments);

            pst.setLong(14, historyTime);
            pst.setString(15, historyTimeText);

            pst.executeUpdate();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
   public boolean storeDeviceOnCheckResourcesTable(int deviceId, long insertTime, String insertTimeText, long delayMillis)
    {
        PreparedStatement pst = null;
        try
        {

            String comando="insert into admin_device_resources_to_check (device_id,insert_time, insert_time_text,  delay_millis ) values (?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, deviceId);
            pst.setLong(2, insertTime);
            pst.setString(3, insertTimeText);
            pst.setLong(4, delayMillis);

            pst.executeUpdate();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
    public String getServicesNamesForDescriptionMex(int idClient, int idBilling,Double mexPrice,Double mexAlternatePrice,int idStatus,String infoToGet,Integer newDevice)
    {
        String result="";
        ResultSet r=null;
        PreparedStatement pst = null;
        try
        {
            String comando=" SELECT  "+infoToGet+"\n" +
                    "                                      FROM admin_billing_products_info \n" +
                    "                                         join admin_billing_products_billed on (admin_billing_products_billed.id_service=admin_billing_products_info.id_service) \n" +
                    "                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service)  \n" +
                    "                                         join devices on (devices.service_id=admin_billing_products_info.id_service)   \n" +
                    "                                        join models on (devices.model=models.idModel) \n" +
                    "                                        where admin_billing_products_info.id_client=?  and admin_billing_products_billed.id_billing=? and admin_billing_products_info.cost=? and admin_billing_products_info.alternate_cost=? and admin_billing_products_info.id_product=1 and (admin_services.status_id=? or admin_services.status_id=4) and admin_billing_products_billed.new_device=?\n" +
                    "                                      group by devices.nick order by admin_billing_products_info.date_millis_billing; ";


            pst = conn.prepareStatement(comando);
            pst.setInt(1, idClient);
            pst.setInt(2, idBilling);
            pst.setDouble(3, mexPrice);
            pst.setDouble(4, mexAlternatePrice);
            pst.setInt(5, idStatus);
            pst.setInt(6, newDevice);

            r= pst.executeQuery();
            while (r.next())
            {
                try
                {
                    String name=r.getString(1);
                    result=result+name+",";
                }
                catch (Exception e){e.printStackTrace();}
            }
            r.close();
            pst.close();
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {

                r.close();
                pst.close();
            }
            catch (Exception e1){}
            return null;
        }
    }
    public String getServicesNamesForDescriptionCol(int idClient, int idAccount,Double cost,Double alternateCost,int idStatus,String infoToGet, Integer newDevice)
    {
        String result="";
        ResultSet r=null;
        PreparedStatement pst = null;
        try
        {
            String comando=" SELECT "+infoToGet+"                                         FROM admin_billing_products_info  \n" +
                    "                                          join admin_billing_accounts_services on (admin_billing_accounts_services.id_service=admin_billing_products_info.id_service) \n" +
                    "                                         join admin_services on (admin_services.id=admin_billing_products_info.id_service)  \n" +
                    "                                         join devices on (devices.service_id=admin_billing_products_info.id_service)  \n" +
                    "                                         join models on (devices.model=models.idModel) \n" +
                    "                                         where admin_billing_products_info.id_client=?  and admin_billing_accounts_services.id_account=? and cost=? and alternate_cost=? and admin_billing_products_info.id_product=1 and (admin_services.status_id=? or admin_services.status_id=4)\n" +
                    "                                         order by admin_billing_products_info.date_millis_billing; ";
            pst = conn.prepareStatement(comando);
            pst.setInt(1, idClient);
            pst.setInt(2, idAccount);
            pst.setDouble(3, cost);
            pst.setDouble(4, alternateCost);
            pst.setInt(5, idStatus);
            r= pst.executeQuery();
            while (r.next())
            {
                try
                {
                    String name=r.getString(1);
                    result=result+name+",";
                }
                catch (Exception e){e.printStackTrace();}
            }
            r.close();
            pst.close();
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {

                r.close();
                pst.close();
            }
            catch (Exception e1){}
            return null;
        }
    }
    public ArrayList<CheckDeviceResourcesStatus> getDevicesNeedingResourcesCheck(long currentTime)
    {
        PreparedStatement pst = null;
        ResultSet r=null;
        CheckDeviceResourcesStatus c=null;
        ArrayList <CheckDeviceResourcesStatus>list=new ArrayList<CheckDeviceResourcesStatus> ();
        try
        {
            String comando="";
            comando="select  admin_device_resources_to_check.id, admin_device_resources_to_check.device_id from admin_device_resources_to_check  where ( admin_device_resources_to_check.checked=0 and (admin_device_resources_to_check.insert_time+admin_device_resources_to_check.delay_millis<?) ); " ;
            pst = conn.prepareStatement(comando);
            pst.setLong(1, currentTime);
            r= pst.executeQuery();
            while (r.next())
            {
                try
                {
                    int id=r.getInt(1);
                    int deviceId=r.getInt(2);
                    c=new CheckDeviceResourcesStatus(id, deviceId);
                    if (c!=null)  list.add(c);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
           list=null;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
            try {
                r.close();
            }
            catch (Exception e){}
        }
        return list;
    }
    public boolean updateDeviceResourcesCheckStatus(int registerId, int status, long checkTime, String checkTimeText)
    {
        PreparedStatement pst = null;
        String comando="";
        try
        {
            comando="update admin_device_resources_to_check set  checked=?, check_time=?, check_time_text=?  where id=? ";

            pst = conn.prepareStatement(comando);
            pst.setInt(1, status);
            pst.setLong(2, checkTime);
            pst.setString(3, checkTimeText);
            pst.setInt(4, registerId);

            int rs = pst.executeUpdate();


            if (rs<=0) return false;
            else return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    public boolean markDeviceAsActivated(int deviceId, int isActive,int customerId,long activationDate, String activationDateText)
    {
        PreparedStatement pst = null;
        try
        {
            String comando="update admin_devices_activation set is_active=?,customer_id=?,activation_date=?,activation_date_text=? where device_id=?";

            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, isActive);
            pst.setInt(2, customerId);
            pst.setLong(3, activationDate);
            pst.setString(4, activationDateText);
            pst.setInt(5, deviceId);
            int rows=pst.executeUpdate();
            if (rows!=1) return false;
            else return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }
    }
    public boolean releaseDeviceOnActivationTable(int deviceId, int isActive,int customerId,long activationDate, String activationDateText)
    {
        PreparedStatement pst = null;
        try
        {
            String comando="update admin_devices_activation set is_active=?,customer_id=?,activation_date=?,activation_date_text=? where device_id=?";

            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, isActive);
            pst.setInt(2, customerId);
            pst.setLong(3, activationDate);
            pst.setString(4, activationDateText);
            pst.setInt(5, deviceId);
            int rows=pst.executeUpdate();
            if (rows!=1) return false;
            else return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }
    }
    public DeviceActivationInfo getActivationInfoFromUniqueCode(String deviceUniqueCode)
    {
        ResultSet r=null;
        PreparedStatement pst = null;
        DeviceActivationInfo d=null;
        try
        {
            String comando="";
            comando="select * from admin_devices_activation where (device_unique_code=?);" ;
            System.out.println("COMANDO CONSULTA "+comando);
            pst = conn.prepareStatement(comando);
            pst.setString(1, deviceUniqueCode);
            r= pst.executeQuery();

            while (r.next())
            {
                try
                {
                    d=getActivationInfoFromResultSet(r);
                    break;
                }
                catch (Exception e){}
            }

        }
        catch (Exception e)
        {
            d=null;
        }
        finally
        {
            try {
                r.close();
            }
            catch (Exception e){}
            try {
                pst.close();
            }
            catch (Exception e){}
        }
        return d;
    }
    public DeviceActivationInfo getActivationInfoFromResultSet(ResultSet r)
    {
        try
        {
            int i=1;
            int deviceId=r.getInt(i);
            ++i;
            String uniqueCode=r.getString(i);
            ++i;
            String domain=r.getString(i);
            ++i;
            int isActive=r.getInt(i);
            ++i;
            int customerId=r.getInt(i);
            ++i;
            long activationDate=r.getLong(i);
            ++i;
            // column 7 is not read
            i=8;
            int includedDays = r.getInt(i);
            ++i;
            long insertTime=r.getLong(i);
            ++i;

            DeviceActivationInfo d=new DeviceActivationInfo(deviceId, uniqueCode,domain,isActive,customerId,activationDate,insertTime,includedDays);
            return d;

        }

        catch (Exception e)
        {
            return null;
        }
    }
    public boolean deleteOldCustomerEmails(long olderThanTime)
    {
        String comando="";
        PreparedStatement pst = null;

        try {

            comando="delete from admin_customer_emails where (queue_time_millis<?)";

            pst = conn.prepareStatement(comando);

            pst.setLong(1, olderThanTime);

            pst.executeUpdate();
            pst.close();
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    public boolean updateEmailStatus(int id, String status, long statusTimeMillis, String statusTimeText, int attempts)
    {
        String comando="";
        PreparedStatement pst = null;

        try {

            comando="update admin_customer_emails set current_status=?,status_time_millis=?, status_time_text=?, attempts=?  where (id=?)";

            pst = conn.prepareStatement(comando);
            pst.setString(1, status);
            pst.setLong(2, statusTimeMillis);
            pst.setString(3, statusTimeText);
            pst.setInt(4, attempts);
            pst.setInt(5, id);

            pst.executeUpdate();
            pst.close();

            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    public boolean storeDeviceOnActivationTable(int deviceId, String deviceUniqueCode,String domain, int isActive, int customerId,long activationDate, String activationDateText, int includedDays, long insertTime, String insertTimeText)
    {
        PreparedStatement pst = null;
        try
        {

            String comando="insert into admin_devices_activation (device_id,device_unique_code,domain,is_active,customer_id,activation_date,activation_date_text,included_days,insert_time, insert_time_text ) values (?,?,?,?,?,?,?,?,?,?)";
            pst = conn.prepareStatement(comando,Statement.RETURN_GENERATED_KEYS);
            pst.setInt(1, deviceId);
            pst.setString(2, deviceUniqueCode);
            pst.setString(3, domain);
            pst.setInt(4, isActive);
            pst.setInt(5, customerId);
            pst.setLong(6, activationDate);
            pst.setString(7, activationDateText);
            pst.setInt(8, includedDays);
            pst.setLong(9, insertTime);
            pst.setString(10, insertTimeText);

            pst.executeUpdate();

            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try {
                pst.close();
            }
            catch (Exception e){}
        }

    }
}
