/*
 * Empty GV75M subtype of the shared basic config, returned by getBasicConfig.
 */
package queclink_gv75m;

import queclink_gv.GVConfig;

public class GV75MConfig extends GVConfig {
}
