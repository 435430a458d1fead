package queclink_gv75w;

/** A digital input event of the device; the GV75W keeps none (see GV75WDBMethods.getAllDeviceAllowedDigitalInputs). */
public class GV75WDigitalInputEvent {
}
