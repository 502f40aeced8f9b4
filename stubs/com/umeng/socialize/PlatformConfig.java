/*
 * Stand-in for Umeng Share's platform keys (com.umeng.socialize.PlatformConfig), not served: keeps
 * each platform's app id, secret and file provider; UMShareAPI's local sign-in derives the
 * per-app openid from the app id, as WeChat and QQ do.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);
    static final Map<SHARE_MEDIA, String> SECRETS = new EnumMap<>(SHARE_MEDIA.class);
    static final Map<SHARE_MEDIA, String> FILE_PROVIDERS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String secret) {
        APP_IDS.put(SHARE_MEDIA.WEIXIN, appId);
        APP_IDS.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
        SECRETS.put(SHARE_MEDIA.WEIXIN, secret);
        SECRETS.put(SHARE_MEDIA.WEIXIN_CIRCLE, secret);
    }

    public static void setWXFileProvider(String authority) {
        FILE_PROVIDERS.put(SHARE_MEDIA.WEIXIN, authority);
        FILE_PROVIDERS.put(SHARE_MEDIA.WEIXIN_CIRCLE, authority);
    }

    public static void setQQZone(String appId, String appKey) {
        APP_IDS.put(SHARE_MEDIA.QQ, appId);
        SECRETS.put(SHARE_MEDIA.QQ, appKey);
    }

    public static void setQQFileProvider(String authority) {
        FILE_PROVIDERS.put(SHARE_MEDIA.QQ, authority);
    }
}
