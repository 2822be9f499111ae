/* Stand-in for Umeng share (com.umeng.socialize), which is not served: only the members this app
   calls. The share targets. */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE;

    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
