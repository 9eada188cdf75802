package kr.co.callalin.npaccount;

import kr.co.callalin.npaccount.request.NPEncryptForJoinNXKWithGPlus;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;

/**
 * The service info of {@link NPNXJoinWebActivity}'s join page: keeps the service's ATL level, then asks
 * for the encrypted join data of the Google+ profile.
 */
class ServiceInfoCallback implements NPAccount.NPListener {
	final NPNXJoinWebActivity activity;
	private final NPEncryptForJoinNXKWithGPlus callBack;
	private final String email;
	private final String nickname;
	private final String birthday;

	ServiceInfoCallback(NPNXJoinWebActivity activity, NPEncryptForJoinNXKWithGPlus callBack, String email, String nickname, String birthday) {
		this.activity = activity;
		this.callBack = callBack;
		this.email = email;
		this.nickname = nickname;
		this.birthday = birthday;
	}

	@Override
	public void onResult(NPResult result) {
		if (result.errorCode == 0) {
			activity.serviceATLLevel = ((NPServiceInfoResult) result).result.nxkATL;
		}
		callBack.set(email, nickname, birthday);
		activity.account.sendRequest(callBack);
	}
}
