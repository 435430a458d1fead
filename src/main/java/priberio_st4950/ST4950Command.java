/*
 * Marks command records as ST4950 ones, and ST4950DBMethods_Results uses it as its command type.
 */
package priberio_st4950;

import gpslocator.ModelCommand;

public class ST4950Command extends ModelCommand {
}
