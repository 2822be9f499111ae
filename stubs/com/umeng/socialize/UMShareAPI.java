/* Stand-in for Umeng share (com.umeng.socialize), which is not served: only the members this app
   calls. Sharing here goes through the system share sheet (see ShareAction), which returns nothing
   to the activity, so there is no platform flow for activity results to finish. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Nothing is waiting on a result: ShareAction reports as soon as the share sheet is started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
