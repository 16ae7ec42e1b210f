/*
 * A RecyclerView holder for a featured-game row with a cover image, intro text, name, fuli label
 * list and a video player. create inflates view_lt_youxuan_type1 against the RecyclerView without
 * attaching it and wraps it; the constructor caches the child views. bindData shows only the first
 * game in the list. It passes the adapter position to the player's posindex and to the click
 * listener.
 */
package com.bt17.gamebox.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.view.ViewLeblist;
import com.bt17.gamebox.view.ViewMVPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ItemViewHolderType1 extends ItemViewHolderTypeAbs {
    private static final int layoutID=R.layout.view_lt_youxuan_type1;
    View self;
    ImageView game_item_sdv ;
    ViewMVPlayer jcVideoPlayer ;
    ViewLeblist v_leblist;
    TextView game_intro,tv_game_name,game_item_fanlilabel;
    public static ItemViewHolderType1 create(Context mContext, ViewGroup recyclerView){
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the root's XML layout params apply.
        View view=  LayoutInflater.from(mContext).inflate(layoutID,recyclerView,false);
        return new ItemViewHolderType1(view);
    }

    public Context getContext(){
        return self.getContext();
    }
    public ItemViewHolderType1(View self) {
        super(self);
        this.self=self;
        game_item_sdv=  self.findViewById(R.id.game_item_sdv);
        jcVideoPlayer= (ViewMVPlayer) self.findViewById(R.id.videoplayer);
        v_leblist= (ViewLeblist) self.findViewById(R.id.leblist);
        game_intro=  self.findViewById(R.id.game_intro);
        tv_game_name=  self.findViewById(R.id.tv_game_name);
        game_item_fanlilabel=  self.findViewById(R.id.game_item_fanlilabel);
    }

    @Override
    public void bindData(List<GameBaseBean> data, final OnLTItemClickListener onItemClickListener,final int position) {
        // Only the first entry is read. An empty list throws IndexOutOfBoundsException here.
        final GameBaseBean game=   data.get(0);
        ImageView sdv=game_item_sdv;
        RequestOptions options=new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);

        Glide.with(getContext()).load(game.getPic1()).apply(options).into(sdv);
        game_intro.setText(game.getExcerpt());
        tv_game_name.setText(game.getGamename());
        v_leblist.setLebList(game.getFuli());
        // With at least four fuli entries, the fourth is shown in the label. Otherwise the label's
        // text is cleared.
        if (game.getFuli()!=null&&game.getFuli().size()>=4){
            game_item_fanlilabel.setText(game.getFuli().get(3));
        } else {
            game_item_fanlilabel.setText("");
        }
        String  jcVideoPlayerStandard_url=game.getYouxuan_video();

        RequestOptions options2=new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        // The player's thumbnail comes from youxuan_img, separate from the pic1 cover, and the
        // video URL from youxuan_video.
        Glide.with(getContext()).load(game.getYouxuan_img()).apply(options2).into(jcVideoPlayer.thumbImageView);
        // posindex is set before setUp, so the player holds this row's position when it is
        // configured.
        jcVideoPlayer.posindex=position;
        jcVideoPlayer.setUp(jcVideoPlayerStandard_url,1,"");
        // The anonymous listener captures position at bind time. A click reports that value, not
        // the holder's current adapter position.
        if (onItemClickListener!=null){
            self.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v,position);
                }
            });
        }
    }
}
