/*
 * Stateless singleton created eagerly; onVerifyFailed shows the short verify_failed toast over the
 * given activity.
 */
package com.jalnoren.plugin.googleverify.manager;

import android.app.Activity;
import android.widget.Toast;

import com.jalnoren.plugin.googleverify.R;

/**
 * 描述：验证结果处理
 */
public class VerifyManager {

    private static final VerifyManager INSTANCE = new VerifyManager();

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    public void onVerifyFailed(Activity activity) {
        Toast.makeText(activity, R.string.verify_failed, Toast.LENGTH_SHORT).show();
    }
}
