/*
 * Empty GV500M subtype of the shared basic config, returned by getBasicConfig.
 */
package queclink_gv500m;

import queclink_gv.GVConfig;

public class GV500MConfig extends GVConfig {
}
