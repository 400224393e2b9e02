/*
 * Singleton that reads the channel name from the manifest's CHANNEL_NAME meta-data, null when
 * absent.
 */
package com.common.common.utils;

import com.common.common.UserAppHelper;

public class ChannelHelper {
    private static final ChannelHelper instance = new ChannelHelper();

    public static ChannelHelper getInstance() {
        return instance;
    }

    public String getChannelName() {
        return UserAppHelper.getMetaData("CHANNEL_NAME");
    }
}
