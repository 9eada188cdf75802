/*
 * Result for a plate action; here result is a plain String rather than a payload object, and
 * constructors only forward their arguments to NPResult.
 */
package kr.co.callalin.npaccount.resultset;

public class NPPlateActionPerpormedResult extends NPResult {

    public String result;

    public NPPlateActionPerpormedResult() {
        super();
    }

    public NPPlateActionPerpormedResult(int increaseValue, String achievementID) {
        super(increaseValue, achievementID);
    }

    public NPPlateActionPerpormedResult(int increaseValue, String achievementID, String achievmentStatus) {
        super(increaseValue, achievementID, achievmentStatus);
    }
}
