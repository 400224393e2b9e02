package com.common.common.utils;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;

public class PrivacyHelper {
    public static class Policy {
        private static final String AGREED = "privacy_agreed";

        /**
         * The user agreed to the privacy policy on the welcome screen.
         */
        public static boolean isAgreed() {
            return "1".equals(SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), AGREED, ""));
        }

        public static void agree() {
            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), AGREED, "1");
        }

        /**
         * The online config restricts what may be collected.
         */
        public static boolean isRestricted() {
            return ConvertUtil.toInt(BaseActivityHelper.getOnlineConfigParams("privacy_restricted"), 0) != 0;
        }
    }
}
