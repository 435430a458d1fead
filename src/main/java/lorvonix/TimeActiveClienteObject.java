/*
 * Holds one service's status, paid-until time and activation data, together with the owning
 * client's id and name.
 */
package lorvonix;

public class TimeActiveClienteObject {

public Integer serviceId;
public Integer serviceStatus;
public Long paidUntil;
public Integer idClient;
public Long daysActive;
public String paidUntilString;
public String dateFirstActivation;
public String name;
public String lastName;


/**
 * Copies each argument into the field at the same position; paidUntil and paidUntilString are
 * stored separately and are not checked against each other.
 */
public TimeActiveClienteObject(Integer serviceIdT, Integer serviceStatusT, Long paidUntilT, Integer idClientT,
Long daysActiveT, String paidUntilStringT, String dateFirstActivationT, String nameT, String lastNameT){

    this.serviceId = serviceIdT;
    this.serviceStatus = serviceStatusT;
    this.paidUntil = paidUntilT;
    this.idClient = idClientT;
    this.daysActive = daysActiveT;
    this.paidUntilString = paidUntilStringT;
    this.dateFirstActivation = dateFirstActivationT;
    this.name = nameT;
    this.lastName = lastNameT;

}

}
