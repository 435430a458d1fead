/*
 * Marks command records as ST4500 ones, and ST4500DBMethods_Results uses it as its command type.
 */
package priberio_st4500;

import gpslocator.ModelCommand;

public class ST4500Command extends ModelCommand {
}
