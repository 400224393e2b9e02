/*
 * Gates app start on the privacy dialog, then loads the online config. A stored agreement skips
 * the dialog; either answer leads to init, which queues a GET to the config host and returns at
 * once. Volley calls back on the main thread: success stores the response body under
 * ONLINE_CONFIG, where getOnlineConfigParams reads it, and failure leaves the stored config as it
 * was. Both paths mark init done on the running UserApp before calling the subclass's hook, so
 * isRestored is false from then on.
 */
package com.common.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.net.ServerUrlHelper;
import com.common.common.utils.Logger2;
import com.common.common.utils.PrivacyHelper;
import com.common.common.utils.SharedPreferencesUtil;

/**
 * The welcome screen: asks for privacy consent while it is not given, then fetches the online
 * config and hands on to initSuccess() or initFail().
 */
public abstract class WelcomeGameAct extends Activity {
    private static final String TAG = "WelcomeGameAct";

    /**
     * Called after the config answer is stored, with init already marked done; the subclass
     * decides what opens next.
     */
    public abstract void initSuccess();

    /**
     * Called when the config request fails; init is marked done all the same.
     */
    public abstract void initFail();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Consent from an earlier launch skips the dialog.
        if (PrivacyHelper.Policy.isAgreed()) {
            init();
            return;
        }
        // Not cancelable, so only the two buttons close the dialog, and both lead to init.
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    // Consent is stored before init, so isAgreed is already true when the config
                    // arrives.
                    PrivacyHelper.Policy.agree();
                    init();
                })
                // Goes on without consent; the dialog asks again on the next launch.
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> init())
                .show();
    }

    private void init() {
        // Host from the manifest's config_host meta-data plus the fixed path.
        String url = ServerUrlHelper.getInstance().getHost("config") + "/dbt/getOnlineConfig.do";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                // The raw body is stored unparsed; if it is not a JSON object,
                // getOnlineConfigParams returns "" for every key.
                SharedPreferencesUtil.getInstance().setString(WelcomeGameAct.this, BaseActivityHelper.ONLINE_CONFIG, result);
                // Marked done before the hook, so the screen it opens sees isRestored as false.
                UserAppHelper.curApp().setInitDone();
                initSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed fetch keeps any config stored by an earlier launch.
                Logger2.error(TAG, "online config failed: " + error);
                UserAppHelper.curApp().setInitDone();
                initFail();
            }
        });
        // Queued on the shared Volley queue; onCreate returns before any answer.
        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }
}
