/* Stand-in for Tencent TUIKit (a source module, not served; its chat UI runs on the IM SDK): only the members this
   app calls. Its views work over the IM stand-in (com.tencent.imsdk.v2). init keeps the settings; when the IM user
   is already logged in as the config's userId, it also gives IM that user's nickname and face (as TUIKit's profile). */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    private static Context appContext;
    private static int sdkAppId;
    private static TUIKitConfigs configs;

    public static synchronized TUIKitConfigs getConfigs() {
        if (configs == null) configs = new TUIKitConfigs();
        return configs;
    }

    public static void init(Context context, int sdkAppID, TUIKitConfigs config) {
        appContext = context.getApplicationContext();
        sdkAppId = sdkAppID;
        configs = config;
        GeneralConfig general = config.getGeneralConfig();
        String self = V2TIMManager.getInstance().getLoginUser();
        if (general != null && self != null && self.equals(general.getUserId())) {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.setNickname(general.getUserNickname());
            info.setFaceUrl(general.getUserFaceUrl());
            V2TIMManager.getInstance().setSelfInfo(info, null);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }
}
