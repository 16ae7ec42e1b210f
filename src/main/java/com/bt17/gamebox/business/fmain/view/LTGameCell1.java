/*
 * Displays one game entry as a card. setData fills the name, size, labels, cover image, discount
 * and welfare tags from a GameBaseBean and registers the view as its own click listener. The bean
 * and the two ints given to setData are kept in fields so that onClick can later record a tracking
 * event and open the game's detail page. A null bean hides the content layer and makes onClick do
 * nothing, so a click only has an effect after setData has stored a bean.
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.view.ViewLeblist3s;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class LTGameCell1 extends RelativeLayout implements View.OnClickListener {
    /**
     * This layout is inflated into the view itself in initView, and every findViewById lookup
     * below depends on these ids being in it.
     */
    private final int layoutId = R.layout.view_ltv3_gamecell;
    private Context context;
    private ImageView gameImage;
    private ViewGroup rl_biaocheng;
    private TextView tv_game_name;
    private TextView game_item_discount;
    private TextView game_item_fanlilabel;
    private ViewLeblist3s leblist;
    private GameBaseBean cellIteminfo;
    private TextView game_size;
    private TextView game_leb;
    private TextView game_leb4;
    /**
     * clicktype and zhanwei are stored only so they can be passed unchanged to the tracking call
     * in onClick.
     */
    private int clicktype=0;
    private int zhanwei=0;

    public LTGameCell1(Context context) {
        super(context);
        initView(context);
    }

    public LTGameCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true, this RelativeLayout becomes the parent of the inflated views, so
        // the lookups below search its own children.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        gameImage = findViewById(R.id.game_item_sdv);
        rl_biaocheng = findViewById(R.id.rl_biaoceng);
        tv_game_name = findViewById(R.id.tv_game_name);
        game_item_discount = findViewById(R.id.game_item_discount);
        game_item_fanlilabel = findViewById(R.id.game_item_fanlilabel);
        leblist = findViewById(R.id.leblist3);
        game_size = findViewById(R.id.game_size);
        game_leb = findViewById(R.id.game_leb);
        game_leb4 = findViewById(R.id.game_leb4);
    }


    public void setData(GameBaseBean info, int clicktype, int zhanwei) {
        this.cellIteminfo = info;
        this.clicktype = clicktype;
        this.zhanwei = zhanwei;
        // A null bean still overwrites the stored fields, so a later click is dropped by the null
        // check in onClick.
        if (info == null) {
            rl_biaocheng.setVisibility(GONE);
            return;
        } else {
            rl_biaocheng.setVisibility(VISIBLE);
        }

        game_size.setText(""+info.getGamesize());
        // The fourth label goes to its own view; with fewer than four labels the text is cleared,
        // so a reused cell shows no stale label.
        if (info.getLabels().size()>=4){
            game_leb4.setText(""+info.getLabels().get(3));
        }else {
            game_leb4.setText("");
        }
        String labelText = "";
        // Joins at most the first three labels with a separator. For example, [A, B, C, D] gives
        // "A | B | C", and D is shown by game_leb4 above; an empty list gives an empty string.
        for (int i = 0; i < 3&&i < info.getLabels().size(); i++) {
            String label = info.getLabels().get(i);
            if (i!=0){
                labelText+=" | ";
            }
            labelText += label;
        }
        game_leb.setText(""+labelText);
        RequestOptions options =   new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
        String update_img = info.getPic1();
        // When the switch equals 1, only the static picture is loaded. Otherwise static_pic1 is
        // requested first and pic1 is then requested into the same ImageView below, and Glide
        // replaces the earlier request for that target with the later one.
        if (info.getStatic_pic1_switch()==1){
            update_img = info.getStatic_pic1();
        }else {
            Glide.with(context)
                    .load(info.getStatic_pic1())
                    .apply(options)
                    .into(gameImage);
        }
        Glide.with(context)
                .load(update_img)
                .apply(options)
                .into(gameImage);

        tv_game_name.setText(info.getGamename());


        // An empty or null discount hides the view; the text is set in both branches.
        if (TextUtils.isEmpty(info.getBox_discount())){
            game_item_discount.setText(info.getBox_discount());
            game_item_discount.setVisibility(GONE);
        }else {
            game_item_discount.setText(info.getBox_discount());
            game_item_discount.setVisibility(VISIBLE);
        }



        // Only a non-null, non-empty fuli list updates leblist. Otherwise leblist is hidden.
        if (info.getFuli()!=null&&info.getFuli().size()>0){
            List<String> fuli = info.getFuli();
            leblist.setLebList(fuli);
            leblist.setVisibility(VISIBLE);
            // Index 3 is the fourth welfare entry, which gets its own label only when the list has
            // more than three items.
            if (info.getFuli().size()>3){
                game_item_fanlilabel.setText(fuli.get(3));
                game_item_fanlilabel.setVisibility(VISIBLE);
            }else {
                game_item_fanlilabel.setVisibility(GONE);
            }
        }else {
            leblist.setVisibility(GONE);
            game_item_fanlilabel.setVisibility(GONE);
        }


        // The listener is set on the whole cell, so a tap anywhere on it reaches onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Records the click before navigating, using the values stored by the most recent setData
        // call.
        if (cellIteminfo == null) return;
        LTDataTrackZ1.P1(clicktype,"LTGameCell1",zhanwei,cellIteminfo.getIdInt());
        GameZDFactroy.openGameDetail(v.getContext(), cellIteminfo.getId());
    }
}
