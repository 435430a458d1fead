package queclink_gv500m;

/** A digital input event of the device; the GV500M keeps none (see GV500MDBMethods.getAllDeviceAllowedDigitalInputs). */
public class GV500MDigitalInputEvent {
}
