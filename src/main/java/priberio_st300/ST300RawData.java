/*
 * An ST300 raw report type, adding nothing to STRawData.
 */
package priberio_st300;

public class ST300RawData extends STRawData {
}
