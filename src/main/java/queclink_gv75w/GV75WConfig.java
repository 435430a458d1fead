/*
 * Empty GV75W subtype of the shared basic config, returned by getBasicConfig.
 */
package queclink_gv75w;

import queclink_gv.GVConfig;

public class GV75WConfig extends GVConfig {
}
