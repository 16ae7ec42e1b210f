// Stand-in for EasyRefreshLayout (com.ajguan.library.IRefreshHeader): what a custom refresh header
// view given to EasyRefreshLayout.setRefreshHeadView implements to follow the pull.
package com.ajguan.library;

public interface IRefreshHeader {

    /** Back at rest, fully hidden. */
    void reset();

    /** Being pulled, not yet far enough to refresh. */
    void pull();

    /** The refresh is running. */
    void refreshing();

    /**
     * The header moved: currentPos and lastPos are the pulled distances in pixels, refreshPos the
     * distance from which releasing starts a refresh.
     */
    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);

    /** The refresh has ended (refreshComplete). */
    void complete();
}
