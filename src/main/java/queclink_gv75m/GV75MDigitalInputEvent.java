package queclink_gv75m;

/** A digital input event of the device; the GV75M keeps none (see GV75MDBMethods.getAllDeviceAllowedDigitalInputs). */
public class GV75MDigitalInputEvent {
}
