/*
 * Marks command records as ST4940 ones, and ST4940DBMethods_Results uses it as its command type.
 */
package priberio_st4940;

import gpslocator.ModelCommand;

public class ST4940Command extends ModelCommand {
}
