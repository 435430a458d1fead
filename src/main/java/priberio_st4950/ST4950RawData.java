/*
 * Holds ST4950 reports, which STRawData.parseRawData splits into the report name and numbered
 * fields.
 */
package priberio_st4950;

import priberio_st300.STRawData;

public class ST4950RawData extends STRawData {
}
