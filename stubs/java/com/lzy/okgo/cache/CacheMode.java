// Stand-in for OkGo's CacheMode: the app only asks for no caching, which is what the replacement does.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
