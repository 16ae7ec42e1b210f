/*
 * A compound RelativeLayout that inflates view_gameitem_s2 into itself and fills it from a
 * GameBaseBean. Both constructors call initView, which stores the context used by Glide and caches
 * each child view for setData. setData hides rl_biaoceng and returns on a null game. Otherwise it
 * loads pic1, then sets the name, discount badge, two-item label string, game size and fuli
 * labels. Only the discount and fuli parts change visibility; the label and size text are always
 * written.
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
import com.bt17.gamebox.view.ViewLeblist3;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GameItemS2 extends RelativeLayout {


    private Context context;
    private ImageView gameImage;
    private TextView tv_game_name, game_item_discount, game_item_fanlilabel, game_label, game_mb;
    private ViewGroup rl_biaocheng;
    /**
     * Inflated with attachToRoot true in initView, so every findViewById there searches this
     * view's own children.
     */
    private final int layoutId = R.layout.view_gameitem_s2;
    private ViewLeblist3 leblist;

    public GameItemS2(Context context) {
        super(context);
        initView(context);
    }

    public GameItemS2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        gameImage = findViewById(R.id.game_item_sdv);
        rl_biaocheng = findViewById(R.id.rl_biaoceng);
        tv_game_name = findViewById(R.id.tv_game_name);
        game_item_discount = findViewById(R.id.game_item_discount);
        game_item_fanlilabel = findViewById(R.id.game_item_fanlilabel);
        game_label = findViewById(R.id.game_label);
        game_mb = findViewById(R.id.game_mb);
        leblist = (ViewLeblist3) findViewById(R.id.leblist);
    }

    public void setData(GameBaseBean game) {
        // A null game only hides the container. The inner widgets keep the values from the
        // previous call.
        if (game == null) {
            rl_biaocheng.setVisibility(GONE);
            return;
        } else {
            rl_biaocheng.setVisibility(VISIBLE);
        }

        String img1 = game.getPic1();
        // no_png serves as both placeholder and error image, so a null or failing pic1 URL still
        // shows a drawable.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
        // Only pic1 is used here; no static-image switch is consulted.
        Glide.with(context).load(img1).apply(requestOptions).into(gameImage);
        tv_game_name.setText(game.getGamename());
        // A null or empty discount hides the badge. Any other string is shown as given.
        if (TextUtils.isEmpty(game.getBox_discount())) {
            game_item_discount.setText(game.getBox_discount());
            game_item_discount.setVisibility(GONE);
        } else {
            game_item_discount.setText(game.getBox_discount());
            game_item_discount.setVisibility(VISIBLE);
        }
        // getLabelsTwoItemString and getGamesize are written without a check, so whatever they
        // return appears as is.
        game_label.setText(game.getLabelsTwoItemString());
        game_mb.setText(game.getGamesize());
        // If fuli is null or empty, setLebList is not called and leblist is hidden. get(3) below is
        // reached only when at least four entries exist.
        if (game.getFuli() != null && game.getFuli().size() > 0) {
            List<String> fuli = game.getFuli();
            leblist.setLebList(fuli);
            leblist.setVisibility(VISIBLE);
            if (game.getFuli().size() > 3) {
                game_item_fanlilabel.setText(fuli.get(3));
                game_item_fanlilabel.setVisibility(VISIBLE);
            } else {
                game_item_fanlilabel.setVisibility(GONE);
            }
        } else {
            leblist.setVisibility(GONE);
            game_item_fanlilabel.setVisibility(GONE);
        }
    }
}
