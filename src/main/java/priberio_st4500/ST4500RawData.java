/*
 * Holds ST4500 reports, which STRawData.parseRawData splits into the report name and numbered
 * fields.
 */
package priberio_st4500;

import priberio_st300.STRawData;

public class ST4500RawData extends STRawData {
}
