/*
 * Marks command records as ST4340 ones, and ST4340DBMethods_Results uses it as its command type.
 */
package priberio_st4340;

import gpslocator.ModelCommand;

public class ST4340Command extends ModelCommand {
}
