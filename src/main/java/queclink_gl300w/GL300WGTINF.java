/*
 * Empty GL300W subtype of ModelGTINF, created by GL300WDBMethods_Results through GL300WGTINF::new.
 */
package queclink_gl300w;

import gpslocator.ModelGTINF;

public class GL300WGTINF extends ModelGTINF {
}
