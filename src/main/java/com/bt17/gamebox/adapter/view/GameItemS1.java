/*
 * A compound RelativeLayout that inflates view_gameitem_s1 into itself and fills it from a
 * GameBaseBean. Both constructors run initView, which keeps the context for Glide and caches the
 * child views that setData writes to, so setData only works after construction. A null game hides
 * the rl_biaoceng container and changes nothing else. For a real game, setData loads the cover
 * image, then sets the name, discount badge, type words and fuli labels. The discount and fuli
 * parts also switch their own widgets between VISIBLE and GONE.
 */
package com.bt17.gamebox.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.view.ViewLeblist2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GameItemS1 extends RelativeLayout {

    private Context context;
    private ImageView gameImage;
    private TextView tv_game_name,game_item_discount,game_item_fanlilabel,game_intro;
    private ViewGroup rl_biaocheng;
    private ViewLeblist2 leblist2;
    private final int layoutId= R.layout.view_gameitem_s1;
    public GameItemS1(Context context) {
        super(context);
        initView(context);
    }

    public GameItemS1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context=context;
        // attachToRoot is true, so the inflated layout becomes this view's child, and findViewById
        // below can search this view directly.
        LayoutInflater.from(context).inflate(layoutId,this,true);
        gameImage =  findViewById(R.id.game_item_sdv);
        rl_biaocheng= findViewById(R.id.rl_biaoceng);
        tv_game_name= findViewById(R.id.tv_game_name);
        game_item_discount= findViewById(R.id.game_item_discount);
        game_item_fanlilabel= findViewById(R.id.game_item_fanlilabel);
        game_intro= findViewById(R.id.game_intro);
        leblist2= (ViewLeblist2) findViewById(R.id.leblist2);
    }
    public void setData(GameBaseBean game){
        // Returning early leaves the inner widgets holding whatever an earlier call set; hiding
        // the container keeps that old content from showing.
        if (game==null){
            rl_biaocheng.setVisibility(GONE);
            return;
        }  else {
            rl_biaocheng.setVisibility(VISIBLE);
        }
        // The same no_png drawable is shown while loading and when a load fails, so the image
        // never stays blank.
        RequestOptions requestOptions=  new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        String img1,img2;
        img1=game.getPic1();
        // With switch 1, img1 becomes static_pic1 and only one load runs. Otherwise static_pic1 is
        // loaded into gameImage and then pic1 into the same view; Glide clears a target's earlier
        // request when a new one starts, so pic1 is what stays.
        if (game.getStatic_pic1_switch()==1){
            img1=game.getStatic_pic1();
        }else{
            img2=game.getStatic_pic1();
            Glide.with(context).load(img2).apply(requestOptions).into(gameImage);
        }
        Glide.with(context).load(img1).apply(requestOptions).into(gameImage);
        tv_game_name.setText(game.getGamename());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the badge.
        if (TextUtils.isEmpty(game.getBox_discount())){
            game_item_discount.setText(game.getBox_discount());
            game_item_discount.setVisibility(GONE);
        }else{
            game_item_discount.setText(game.getBox_discount());
            game_item_discount.setVisibility(VISIBLE);
        }
        game_intro.setText(game.getTypeword());
        // A null or empty fuli list hides leblist2. get(3) reads the fourth entry, so it needs
        // more than three.
        if (game.getFuli()!=null&&game.getFuli().size()>0){
            List<String> fuli=game.getFuli();
            leblist2.setLebList(fuli);
            leblist2.setVisibility(VISIBLE);
            if (game.getFuli().size()>3){
                game_item_fanlilabel.setText(fuli.get(3));
                game_item_fanlilabel.setVisibility(VISIBLE);
            }else {
                game_item_fanlilabel.setVisibility(GONE);
            }
        }else {
            leblist2.setVisibility(GONE);
            game_item_fanlilabel.setVisibility(GONE);
        }
    }
}
