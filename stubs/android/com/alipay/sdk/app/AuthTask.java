// Stand-in for Alipay's AuthTask (a sign-in service; not served): there is no Alipay account to
// sign in with, so every request answers "not authorised" (resultStatus 6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * Both arguments and the activity are ignored, whereas Alipay's authV2 hands authInfo to its
     * own sign-in flow and can show a loading view while it runs.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not authorised");
        return result;
    }
}
