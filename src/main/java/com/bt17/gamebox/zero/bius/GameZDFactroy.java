/*
 * Static entry points that open the game-detail screen. openGameDetailA simply calls
 * openGameDetail, and the Yuyue variant passes its subscription, update-time and position
 * arguments straight through.
 */
package com.bt17.gamebox.zero.bius;

import android.content.Context;

import com.bt17.gamebox.business.gamedetails.GameDetailsLI3Activity;

public class GameZDFactroy {
    public static void openGameDetail( Context ctx,String gameID) {
        GameDetailsLI3Activity.startSelf( ctx, gameID);
    }
    public static void openGameDetailA( Context ctx,String gameID) {
        openGameDetail(ctx,gameID);
    }

    public static void openGameDetailYuyue(Context context, String gameID, int hasSubscribe, String gameUpdateTime, int position) {
        GameDetailsLI3Activity.startSelfYuyue(context,gameID,hasSubscribe,gameUpdateTime,position);
    }
}
