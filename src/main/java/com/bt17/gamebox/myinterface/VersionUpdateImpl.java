/*
 * Declares bindService, taking a tag string, for implementers to provide.
 */
package com.bt17.gamebox.myinterface;

public interface VersionUpdateImpl {
    public void bindService(String tag);
}
