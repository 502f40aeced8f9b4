/* Stand-in for Umeng Share's platform enum (com.umeng.socialize.bean.SHARE_MEDIA), not served: the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
