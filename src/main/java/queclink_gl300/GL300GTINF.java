/*
 * Empty GL300 subtype of ModelGTINF; getLastGTINF fills one through GL300GTINF::new.
 */
package queclink_gl300;

import gpslocator.ModelGTINF;

public class GL300GTINF extends ModelGTINF {
}
