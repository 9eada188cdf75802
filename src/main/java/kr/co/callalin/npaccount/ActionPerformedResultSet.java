package kr.co.callalin.npaccount;

/** A Cocos2d-x answer naming the action performed. */
class ActionPerformedResultSet {
	String actionId;

	ActionPerformedResultSet(String actionId) {
		this.actionId = actionId;
	}
}
