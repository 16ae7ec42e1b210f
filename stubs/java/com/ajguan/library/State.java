// Stand-in for EasyRefreshLayout (com.ajguan.library.State): the phases a refresh header goes through.
package com.ajguan.library;

public enum State {
    RESET,
    PULL,
    REFRESHING,
    COMPLETE
}
