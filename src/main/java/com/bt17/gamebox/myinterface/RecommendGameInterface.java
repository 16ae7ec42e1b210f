/*
 * Supplies a recommended game's image URL, name, welfare text and game id as strings.
 */
package com.bt17.gamebox.myinterface;

public interface RecommendGameInterface {
    public String getImageUrlContent();

    public String getGameNameContent();

    public String getWelfareContent();

    public String getGameIdContent();
}
