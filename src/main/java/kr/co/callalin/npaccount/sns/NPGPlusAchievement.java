/*
 * Plain data holder for one achievement's ID, name, type, state and step progress.
 */
package kr.co.callalin.npaccount.sns;

public class NPGPlusAchievement {
	public String achievementID;
	public String name;
	public int type;
	public int state;
	public int currentSteps;
	public int totalSteps;
}
