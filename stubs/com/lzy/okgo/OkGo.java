/* Stand-in for OkGo 3 (com.lzy.okgo), which is not served: only the members this app calls.
 * Requests run on OkHttp 3 with one shared client; callbacks arrive on the main thread. */
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public class OkGo {

    /** Starts a POST request to url. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
