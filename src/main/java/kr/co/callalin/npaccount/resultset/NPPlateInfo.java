/*
 * Plate item whose meta is a raw Map, so values read from it need casts.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.Map;

public class NPPlateInfo extends NPClassInfo {

    public String title;
    public String code;
    public Map meta;
}
