/*
 * Payload holding the achievement list; acheivements stays null until something assigns it.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPAchievementsResultSet extends NPClassInfo {

    public List<NPAchievment> acheivements;
}
