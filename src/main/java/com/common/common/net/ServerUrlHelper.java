package com.common.common.net;

import com.common.common.UserAppHelper;

public class ServerUrlHelper {
    private static final ServerUrlHelper instance = new ServerUrlHelper();

    public static ServerUrlHelper getInstance() {
        return instance;
    }

    /**
     * Base URL of a service, from the manifest's meta-data "{service}_host".
     */
    public String getHost(String service) {
        return UserAppHelper.getMetaData(service + "_host");
    }
}
