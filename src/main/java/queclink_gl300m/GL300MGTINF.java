/*
 * Empty GL300M subtype of ModelGTINF, created by GL300MDBMethods_Results through GL300MGTINF::new.
 */
package queclink_gl300m;

import gpslocator.ModelGTINF;

public class GL300MGTINF extends ModelGTINF {
}
