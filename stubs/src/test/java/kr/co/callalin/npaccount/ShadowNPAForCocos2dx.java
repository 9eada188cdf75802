// Stand-in for the Cocos2d-x host's native side (the game's C++ library, not in the repository): a
// Robolectric shadow of NPAForCocos2dx whose natives record each answer the bridge gives to C++.
package kr.co.callalin.npaccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "kr.co.callalin.npaccount.NPAForCocos2dx", isInAndroidSdk = false)
public class ShadowNPAForCocos2dx {
    /** Each answer as {C++ callback or "push", JSON}. */
    public static final List<String[]> answers = Collections.synchronizedList(new ArrayList<String[]>());

    @Implementation
    protected void onNPAResult(String methodName, String request) {
        answers.add(new String[] { methodName, request });
    }

    @Implementation
    protected void onNPARecvPush(String request) {
        answers.add(new String[] { "push", request });
    }
}
