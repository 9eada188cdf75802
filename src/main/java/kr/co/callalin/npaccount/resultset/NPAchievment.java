/*
 * Empty subclass that adds no fields or behaviour to NPGPlusAchievement.
 */
package kr.co.callalin.npaccount.resultset;

import kr.co.callalin.npaccount.sns.NPGPlusAchievement;

public class NPAchievment extends NPGPlusAchievement {
}
