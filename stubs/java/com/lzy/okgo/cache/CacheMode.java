// Stand-in for OkGo 3.x (com.lzy.okgo): not served by any registry. Only the mode the app uses; no cache is kept.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
