/*
 * Plain data holder of four string fields describing plate metadata.
 */
package kr.co.callalin.npaccount.resultset;

public class NPPlateInfoMeta extends NPClassInfo {

    public String auth_Type;
    public String meta;
    public String method;
    public String url;

}
