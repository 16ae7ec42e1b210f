/*
 * Shows one game as a single large image and opens its detail page when tapped. setData stores the
 * bean and the two tracking ints, then loads the bean's youxuan image into the ImageView with a
 * placeholder and error drawable. onClick reads the stored values to log the click and navigate.
 */
package com.bt17.gamebox.business.fmain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.LTDataTrackZ1;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class LTGameCellBImage extends RelativeLayout implements View.OnClickListener {
    private final int layoutId = R.layout.view_ltv3_cell_bimage;
    private Context context;
    private ImageView gameImage;
    private GameBaseBean cellIteminfo;
    private int clicktype=0;
    private int zhanwei=0;

    public LTGameCellBImage(Context context) {
        super(context);
        initView(context);
    }

    public LTGameCellBImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        gameImage = findViewById(R.id.game_item_sdv);
        // The image gets this listener here and the whole view gets it again in setData, so a tap
        // on either reaches the same onClick.
        gameImage.setOnClickListener(this);
    }


    public void setData(GameBaseBean info, int clicktype, int zhanwei) {
        this.cellIteminfo = info;
        this.clicktype = clicktype;
        this.zhanwei = zhanwei;
        RequestOptions options =   new RequestOptions()
                .placeholder(R.drawable.no_png)
                .error(R.drawable.no_png);
        // Unlike onClick, setData reads from info without a check, so it needs a non-null bean.
        String update_img = info.getYouxuan_img();
        Glide.with(context)
                .load(update_img)
                .apply(options)
                .into(gameImage);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until setData has stored a bean; after that it logs the click with this
        // class's name and the stored ints, then opens the detail page by id.
        if (cellIteminfo == null) return;
        LTDataTrackZ1.P1(clicktype,"LTGameCellBImage",zhanwei,cellIteminfo.getIdInt());
        GameZDFactroy.openGameDetail(v.getContext(), cellIteminfo.getId());
    }
}
