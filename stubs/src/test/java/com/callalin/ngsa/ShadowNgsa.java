// Stand-in for the anti-hack library libngsai, which is not in the repository: a Robolectric shadow of
// Ngsa that records the calls into the library and answers 0 (nothing detected).
package com.callalin.ngsa;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.callalin.ngsa.Ngsa", isInAndroidSdk = false)
public class ShadowNgsa {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Robolectric keeps a shadow's statics across tests: each test starts with this. */
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int Init(Activity act) {
        calls.add("Init");
        return 0;
    }

    @Implementation
    protected int Start() {
        calls.add("Start");
        return 0;
    }

    @Implementation
    protected int Stop() {
        calls.add("Stop");
        return 0;
    }

    @Implementation
    protected int SetupCallback() {
        calls.add("SetupCallback");
        return 0;
    }

    @Implementation
    protected int Clear() {
        calls.add("Clear");
        return 0;
    }

    @Implementation
    protected String GetVString() {
        calls.add("GetVString");
        return "";
    }
}
