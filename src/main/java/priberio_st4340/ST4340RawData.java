/*
 * Holds ST4340 reports, which STRawData.parseRawData splits into the report name and numbered
 * fields.
 */
package priberio_st4340;

import priberio_st300.STRawData;

public class ST4340RawData extends STRawData {
}
