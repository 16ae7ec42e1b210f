// Stand-in for EasyRefreshLayout (com.ajguan.library.LoadModel): whether the layout asks for more
// rows when its list reaches the end (COMMON_MODEL, ADVANCE_MODEL) or not (NONE).
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL,
    ADVANCE_MODEL,
    NONE
}
