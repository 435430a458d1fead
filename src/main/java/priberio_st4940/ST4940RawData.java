/*
 * Holds ST4940 reports, which STRawData.parseRawData splits into the report name and numbered
 * fields.
 */
package priberio_st4940;

import priberio_st300.STRawData;

public class ST4940RawData extends STRawData {
}
