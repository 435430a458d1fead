package micron.at;

import gpslocator.ModelGTINF;

/** The newest information report of an AT, sent in the Queclink GTINF layout. */
public class ATGTINF extends ModelGTINF {
}
