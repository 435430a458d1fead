/*
 * An ST300 queued-command type, adding nothing to ModelCommand.
 */
package priberio_st300;

import gpslocator.ModelCommand;

public class ST300Command extends ModelCommand {
}
