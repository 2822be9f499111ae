/* Stand-in for OkGo 3's CacheMode (com.lzy.okgo), which is not served: the mode is stored, nothing is cached. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE
}
