/*
 * Provides one static method per row type, each constructing the matching view model around a
 * RecyclerView. Each constructor configures the given RecyclerView at once by setting its layout
 * manager and adapter, so binding a second model to the same RecyclerView replaces the first one's
 * adapter. bindRVNewGameYuyue also subscribes the new model to EventBus. The two style rows take
 * an Activity; the rest accept any Context.
 */
package com.bt17.gamebox.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class LTVMFactory {
    public static LTVMNewGames bindRVNewGame(Context ctx, RecyclerView rv) {
        return new LTVMNewGames(ctx, rv);
    }

    public static LTVMStyle1 bindRVStyle1(Activity ctx, RecyclerView rv) {
        return new LTVMStyle1(ctx, rv);
    }

    public static LTVMStyle2 bindRVStyle2(Activity ctx, RecyclerView rv) {
        return new LTVMStyle2(ctx, rv);
    }

    public static LTVMYouxuan bindRVYouxuan(Context ctx, RecyclerView rv) {
        return new LTVMYouxuan(ctx, rv);
    }

    public static LTVMYouxuan2 bindRVYouxuan2(Context ctx, RecyclerView rv) {
        return new LTVMYouxuan2(ctx, rv);
    }


    public static LTVMNewGames2 bindRVNewGame2(Context ctx, RecyclerView rv) {
        return new LTVMNewGames2(ctx, rv);
    }

    public static LTVMNewGamesYuyue bindRVNewGameYuyue(Context ctx, RecyclerView rv) {
        return new LTVMNewGamesYuyue(ctx, rv);
    }
    public static LTVMNewGamesKaifu bindRVNewGameKaifu(Context ctx, RecyclerView rv) {
        return new LTVMNewGamesKaifu(ctx, rv);
    }
}
