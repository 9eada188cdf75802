// Stand-in for the Facebook SDK 3.x (no registry serves it as a plain jar): the states of a session.
package com.facebook;

public enum SessionState {
	CREATED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
