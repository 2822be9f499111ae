/* Stand-in for OkGo 3's StringCallback (com.lzy.okgo), which is not served: only the members this app calls. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/** Receives a reply body as text, on the main thread. */
public abstract class StringCallback {

    /** A 2xx reply. */
    public abstract void onSuccess(Response<String> response);

    /** A non-2xx reply or a failed request; the cause is in {@link Response#getException()}. */
    public void onError(Response<String> response) {
    }
}
