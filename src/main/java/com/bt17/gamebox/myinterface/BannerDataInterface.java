/*
 * Supplies a banner's URL and game id as plain strings.
 */
package com.bt17.gamebox.myinterface;

public interface BannerDataInterface {
    public String getUrlContent();

    public String getGameIdContent();
}
