package caltavo;
import basic_objects.CustomerPaymentMethod;
import basic_objects.SIMCard;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Reads and updates autopay locks, default payment methods and SIM card rows over the shared conn.
 * Lookups return null on error, and updates return false on error. Exceptions are never thrown to
 * the caller.
 */
public class ClientsAndDevicesAdminDBController {
    
    /**
     * Must be assigned an open connection before any method is called. If it is null, every method
     * fails through its catch block, giving null or false.
     */
    public Connection conn = null;

    /**
     *  AUTOPAY LOCKS
     */
    
    public Integer getServiceAutoPayLocksRegardlessOfItsStatus(int serviceId, long compareTime)
    {
        ResultSet r=null;
        PreparedStatement ps=null;
        Integer result = null;
        try {
            int count = 0;
            String comando = "";
            // to collect the results from admin_services_autopay_locks
            comando = "select "
                    + " count(admin_services_autopay_locks.id) "
                    + " from admin_services_autopay_locks"
                    + " where ("
                    + " admin_services_autopay_locks.service_id=?"
                    + " AND admin_services_autopay_locks.lock_time>?"
                    + " )";            
            ps = conn.prepareStatement(comando);
            ps.setInt(1, serviceId);
            ps.setLong(2, compareTime);
            r = ps.executeQuery();
            // A count query always yields one row. A result of 0 means no locks, while null means
            // the query failed. Callers must tell these two apart.
            if (r.next()) {
                try {
                    count = r.getInt(1); 
                    // only one row is expected
                    result = count;
                    } catch (Exception ex) {
                    }
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
            try {r.close();} catch (Exception ex3) {}
            try {ps.close();} catch (Exception ex2) {}
        }
        return result;
    }
    
    /**
     * Counts only unreleased locks of type "customer" newer than compareTime, using a strict
     * comparison. It returns null on failure, as the service variant does.
     */
    public Integer getCustomerAutoPayLocks(int customerId, long compareTime)
    {
        ResultSet r=null;
        PreparedStatement ps=null;
        Integer result = null;
        try {
            int count = 0;
            String comando = "";
            // to collect the results from admin_services_autopay_locks
            comando = "select "
                    + " count(admin_services_autopay_locks.id) "
                    + " from admin_services_autopay_locks"
                    + " where ("
                    + " admin_services_autopay_locks.customer_id=?"
                    + " AND admin_services_autopay_locks.is_released=?"
                    + " AND admin_services_autopay_locks.lock_time>?"
                    + " AND admin_services_autopay_locks.lock_type=?"
                    + ")";
            ps = conn.prepareStatement(comando);
            ps.setInt(1, customerId);
            ps.setBoolean(2, false); // only locks not released yet
            ps.setLong(3, compareTime);
            ps.setString(4, "customer");
            r = ps.executeQuery();
            if (r.next()) {
                try {
                    count = r.getInt(1); 
                    // only one row is expected
                    result = count;
                    } catch (Exception ex) {
                    }
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
            try {r.close();} catch (Exception ex3) {}
            try {ps.close();} catch (Exception ex2) {}
        }
        return result;
    }    
    
    public boolean relaseAutoPayLockByServiceId_not_used(int serviceId) {
        try {
                // An id of 0 counts as success without running the update.
                if (serviceId==0) return true;
                String update = "update admin_services_autopay_locks"
                    + " set "
                    + " is_released=? "
                    + " where service_id=? ";
                PreparedStatement s = conn.prepareStatement(update);
                s.setBoolean(1, true);
                s.setInt(2, serviceId);
                s.executeUpdate();
                return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Marks every lock of the customer as released, whatever its type or age. It returns true even
     * when no row matched, and false only when an exception is thrown.
     */
    public boolean relaseAutoPayLockByCustomerId(int customerId) {
        try {
                // An id of 0 is treated as "no customer": it counts as success and touches
                // nothing.
                if (customerId==0) return true;
                String update = "update admin_services_autopay_locks"
                    + " set "
                    + " is_released=? "
                    + " where customer_id=? ";
                PreparedStatement s = conn.prepareStatement(update);
                s.setBoolean(1, true);
                s.setInt(2, customerId);
                s.executeUpdate();
                return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Deletes only locks that are already released and older than olderThan, using a strict
     * comparison. Unreleased locks are kept no matter how old they are.
     */
    public boolean deleteReleasedAutoPayLocksOlderThan(long olderThan) {
        try {
                String update = "delete from admin_services_autopay_locks"
                    + "  "
                    + " where (is_released=? AND lock_time<?) ";
                PreparedStatement s = conn.prepareStatement(update);
                s.setBoolean(1, true);
                s.setLong(2, olderThan);
                s.executeUpdate();
                return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    
    /**
     * PAYMENTS INTERFACES
     */
    
    public CustomerPaymentMethod getCustomerDefaultPaymentMethod(String 
            customerUuid) {
        ResultSet r=null;
        PreparedStatement ps=null;
        CustomerPaymentMethod result = null;
        try {
            String comando = "";
            comando = "select "
                    + "admin_customer_payment_methods.uuid,"
                    + "admin_customer_payment_methods.customer_uuid,"
                    + "admin_customer_payment_methods.payment_gateway,"
                    + "admin_customer_payment_methods.external_id,"
                    + "admin_customer_payment_methods.payment_method_type,"
                    + "admin_customer_payment_methods.brand,"
                    + "admin_customer_payment_methods.expiration_year,"
                    + "admin_customer_payment_methods.expiration_month,"
                    + "admin_customer_payment_methods.last_four,"
                    + "admin_customer_payment_methods.other_params,"
                    + "admin_customer_payment_methods.is_default,"
                    + "admin_customer_payment_methods.local_status,"
                    + "admin_customer_payment_methods.local_status_time,"
                    + "admin_customer_payment_methods.local_status_time_text,"
                    + "admin_customer_payment_methods.remote_status,"
                    + "admin_customer_payment_methods.remote_status_time,"
                    + "admin_customer_payment_methods.remote_status_time_text"
                    + " from admin_customer_payment_methods"
                    + " where ("
                    + " admin_customer_payment_methods.customer_uuid=?"
                    + " AND admin_customer_payment_methods.local_status=?"
                    + " AND admin_customer_payment_methods.is_default=?"
                    + ")"
                    + " order by local_status_time desc";            
            ps = conn.prepareStatement(comando);
            ps.setString(1, customerUuid);
            ps.setString(2, "ok");
            ps.setBoolean(3, true);
            r = ps.executeQuery();
            while (r.next()) {
                try{
                    String uuid = r.getString(1);
                    String amlocCustomerUuid = r.getString(2);
                    String paymentGateway = r.getString(3);
                    String externalId = r.getString(4);
                    String paymentMethodType = r.getString(5);
                    String brand = r.getString(6);
                    int year = r.getInt(7);
                    int month = r.getInt(8);
                    String lastFour = r.getString(9);
                    String otherParams = r.getString(10);
                    boolean isDefault = r.getBoolean(11);
                    String localStatus = r.getString(12);
                    long localStatusTime = r.getLong(13);
                    String localStatusTimeText = r.getString(14);
                    String remoteStatus = r.getString(15);
                    long remoteStatusTime = r.getLong(16);
                    String remoteStatusTimeText = r.getString(17);
                    CustomerPaymentMethod 
                            info = new CustomerPaymentMethod(uuid, 
                            amlocCustomerUuid, paymentGateway, externalId,
                            paymentMethodType, brand, year, month, lastFour,
                            otherParams, isDefault, localStatus, localStatusTime,
                            localStatusTimeText, remoteStatus,
                            remoteStatusTime, remoteStatusTimeText
                            );
                    // Rows come newest first, so leaving the loop after the first successful
                    // mapping keeps the most recent default. If the constructor throws for a row,
                    // the loop moves on to the next row.
                    result = info;
                    break; // go out
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
                ex.printStackTrace();
        } finally {
            try {r.close();} catch (Exception ex3) {}
            try {ps.close();} catch (Exception ex2) {}
        }
        return result;
    }    
    
    /**
     *  DEVICES
     */
    
    public ArrayList getMultipleSIMCardInfoFromResultSet(ResultSet r)
    {
        try {
            ArrayList<SIMCard> objects = new ArrayList<SIMCard>();
            SIMCard info = null;
            while (r.next()) {
                try {
                    info = getSIMCardInfoFromResultSet(r);
                    // Rows that could not be mapped come back as null and are left out. The list
                    // can therefore be shorter than the row count, or empty, with no error raised.
                    if (info != null) {
                        objects.add(info);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return objects;
        }
        catch (Exception ex) {
            // A null result here means the cursor failed. The callers pass that null straight
            // through to their own callers.
            return null;
        }
    }
    
    /**
     * Maps one row by column position, so every query passed in must select the same 13 columns in
     * the same order. The row cursor must already be on a row. Any exception, including a null
     * ICCID or MSISDN hitting trim(), makes this return null rather than throw.
     */
    public SIMCard getSIMCardInfoFromResultSet(ResultSet r)
    {
        try {
            int id = r.getInt(1);
            int deviceId = r.getInt(2);
            String provider = r.getString(3);
            // trim() on a null column throws. The catch below turns that into a null result, and
            // callers then treat the row as missing.
            String ICCID = r.getString(4).trim();
            String MSISDN = r.getString(5).trim();
            int own = r.getInt(6);
            String desiredStatus = r.getString(7);
            long desiredStatusTime = r.getLong(8);
            String desiredStatusTimeText = r.getString(9);        
            String realStatus = r.getString(10);
            long realStatusTime = r.getLong(11);
            String realStatusTimeText = r.getString(12);
            String comments = r.getString(13);
            SIMCard info = new SIMCard(
                    id, deviceId, provider, ICCID, MSISDN, own, 
                    desiredStatus, desiredStatusTime, desiredStatusTimeText,
                    realStatus, realStatusTime, realStatusTimeText, comments
            );
            return info;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public ArrayList<SIMCard> getProviderSIMCardsToSyncX(String provider) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"
                    + " and (admin_devices_sim_cards.desired_status <>"
                    + " admin_devices_sim_cards.real_status)"
                    + " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            // getMultipleSIMCardInfoFromResultSet reads every row into a list before returning, so
            // the finally block can close the result set safely. Anything that hands back the
            // ResultSet itself, or reads it lazily, would fail once the finally block runs.
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }
    
    /**
     * Selects cards that should be active but are neither active nor terminated. A terminated card
     * is never brought back by this query.
     */
    public ArrayList<SIMCard> getProviderSIMCardsToActivate(String provider) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"+
                            " and admin_devices_sim_cards.desired_status = 'active'"+
                            " and admin_devices_sim_cards.real_status <> 'active'"+
                            " and admin_devices_sim_cards.real_status <> 'terminated'"+
                            " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }

    /**
     * The card must be currently active to qualify. Cards in any other real status are left out,
     * even if suspension is desired.
     */
    public ArrayList<SIMCard> getProviderSIMCardsToSuspend(
            String provider, long compareTime) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"+
                            " and admin_devices_sim_cards.desired_status ="+
                            " 'suspended'"+
                            " and admin_devices_sim_cards.real_status = 'active'"+
                            " and (desired_status_time<?)"+
                            "); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            ps.setLong(2, compareTime);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }

    /**
     * Returns every card meant to be active that is not terminated, including ones already active.
     * This differs from getProviderSIMCardsToActivate, which leaves out active cards.
     */
    public ArrayList<SIMCard> getActiveSIMCardsToCheck(String provider) {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=?"+
                            " and admin_devices_sim_cards.desired_status = 'active'"+
                            " and admin_devices_sim_cards.real_status <> 'terminated'"+
                            " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }
    
    
    
    public ArrayList<SIMCard> getProviderSIMCards(String provider)
    {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.provider=? "+
                            " ); ";
            ps = conn.prepareStatement(comando);
            ps.setString(1, provider);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }

    public ArrayList<SIMCard> getSIMCardsWithNoDevice()
    {
        PreparedStatement ps = null;
        ResultSet r = null;
        try {
            String comando = "";
            comando = "select "
                    + " admin_devices_sim_cards.id," +
                    " admin_devices_sim_cards.device_id," +
                    " admin_devices_sim_cards.provider," +
                    " admin_devices_sim_cards.iccid," +
                    " admin_devices_sim_cards.msisdn," +
                    " admin_devices_sim_cards.own," +
                    " admin_devices_sim_cards.desired_status," +
                    " admin_devices_sim_cards.desired_status_time," +
                    " admin_devices_sim_cards.desired_status_time_text," +
                    " admin_devices_sim_cards.real_status," +
                    " admin_devices_sim_cards.real_status_time," +
                    " admin_devices_sim_cards.real_status_time_text," +
                    " admin_devices_sim_cards.comments " +
                    " from admin_devices_sim_cards "+
                            " where ( admin_devices_sim_cards.device_id=0 "+
                            "); ";
            ps = conn.prepareStatement(comando);
            r = ps.executeQuery();
            return getMultipleSIMCardInfoFromResultSet(r);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        finally
        {
            try {ps.close();}catch (Exception e) {}
            try {r.close();}catch (Exception e) {}
        }
    }
    
    /**
     * Overwrites comments together with the desired status, so callers must pass any text they
     * want to keep.
     */
    public boolean updateSIMCardDesiredStatus(
        int id,
        String desiredStatus,
        long desiredStatusTime,
        String desiredStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " desired_status=?,"
                    + " desired_status_time=?,"
                    + " desired_status_time_text=?,"
                    + " comments=? "
                    + " where id=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, desiredStatus);
            s.setLong(2, desiredStatusTime);
            s.setString(3, desiredStatusTimeText);
            s.setString(4, comments);
            s.setInt(5, id);
            int rows = s.executeUpdate();
            // Zero affected rows means no card has this id, and it is reported as false. A false
            // result therefore covers both "not found" and "failed".
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    public boolean updateSIMCardDesiredStatusByMSISDN(
        String msisdn,
        String desiredStatus,
        long desiredStatusTime,
        String desiredStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " desired_status=?,"
                    + " desired_status_time=?,"
                    + " desired_status_time_text=?,"
                    + " comments=? "
                    + " where msisdn=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, desiredStatus);
            s.setLong(2, desiredStatusTime);
            s.setString(3, desiredStatusTimeText);
            s.setString(4, comments);
            s.setString(5, msisdn);
            int rows = s.executeUpdate();
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    

    /**
     * Writes real status by id. Comments are replaced in the same statement, and it returns false
     * when no row has the id.
     */
    public boolean updateSIMCardRealStatus(
        int id,
        String realStatus,
        long realStatusTime,
        String realStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " real_status=?,"
                    + " real_status_time=?,"
                    + " real_status_time_text=?,"
                    + " comments=? "
                    + " where id=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, realStatus);
            s.setLong(2, realStatusTime);
            s.setString(3, realStatusTimeText);
            s.setString(4, comments);
            s.setInt(5, id);
            int rows = s.executeUpdate();
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Updates all rows sharing the MSISDN. It returns false when none match or the update throws.
     */
    public boolean updateSIMCardRealStatusByMSISDN(
        String msisdn,
        String realStatus,
        long realStatusTime,
        String realStatusTimeText,
        String comments) {
        try {
            String update = "update admin_devices_sim_cards"
                    + " set "
                    + " real_status=?,"
                    + " real_status_time=?,"
                    + " real_status_time_text=?,"
                    + " comments=? "
                    + " where msisdn=? ";
            PreparedStatement s = conn.prepareStatement(update);
            s.setString(1, realStatus);
            s.setLong(2, realStatusTime);
            s.setString(3, realStatusTimeText);
            s.setString(4, comments);
            s.setString(5, msisdn);
            int rows = s.executeUpdate();
            if (rows <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    

    public SIMCard getSIMCardInfoFromId(
        int id)
    {
        SIMCard info = null;
        ResultSet r=null;
        PreparedStatement p=null;
        try {
            String comando = "";
            // Uses select *, so getSIMCardInfoFromResultSet reads columns 1 to 13 by position.
            // This only works while the table's own column order matches the explicit lists in the
            // other queries: id, device_id, provider, iccid, msisdn, own, the desired status
            // triple, the real status triple, then comments.
            comando = "select * from admin_devices_sim_cards"
                    + " where (id=?);";
            p = conn.prepareStatement(comando);
            p.setInt(1, id);
            r = p.executeQuery();
            // Only the first row is mapped. If that mapping fails, the result is null rather than
            // an exception.
            while (r.next()) {
                try{
                    info = getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception ex){}
            }
        }
        catch (Exception ex) {
            return null;
        }
        finally
        {
            try {r.close();}catch (Exception e) {}
            try {p.close();}catch (Exception e) {}
        }
        return info;
    }
    
    public SIMCard getSIMCardInfoFromICCIDAndMSISDN(
        String ICCID, String MSISDN)
    {
        SIMCard info = null;
        ResultSet r=null;
        PreparedStatement p=null;
        try {
            String comando = "";
            // Uses select *, with the same column order rule as getSIMCardInfoFromId.
            comando = "select * from admin_devices_sim_cards"
                    + " where (iccid=? and msisdn=?);";
            p = conn.prepareStatement(comando);
            p.setString(1, ICCID);
            p.setString(2, MSISDN);
            r = p.executeQuery();
            // Stops after the first matching row. It returns null when no row matches or the query
            // throws.
            while (r.next()) {
                try{
                    info = getSIMCardInfoFromResultSet(r);
                    break;
                }
                catch (Exception ex){}
            }
        }
        catch (Exception ex) {
            return null;
        }
        finally
        {
            try {r.close();}catch (Exception e) {}
            try {p.close();}catch (Exception e) {}
        }
        return info;
    }
 
}
