package com.common.common;

import android.content.Context;
import android.util.Log;

import com.common.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivityHelper {
    /** Preference holding the JSON of the last fetched online config. */
    public static final String ONLINE_CONFIG = "online_config";

    /**
     * A value of the last fetched online config, "" when absent.
     */
    public static String getOnlineConfigParams(String key) {
        String config = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), ONLINE_CONFIG, "{}");
        try {
            return new JSONObject(config).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static void reportError(Context context, String msg) {
        Log.e("BaseActivityHelper", msg);
    }
}
