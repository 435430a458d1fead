/*
 * Empty GL320M subtype of ModelGTINF, created by GL320MDBMethods_Results through GL320MGTINF::new.
 */
package queclink_gl320m;

import gpslocator.ModelGTINF;

public class GL320MGTINF extends ModelGTINF {
}
