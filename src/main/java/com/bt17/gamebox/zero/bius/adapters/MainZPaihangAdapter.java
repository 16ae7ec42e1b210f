/*
 * Shows a ranked game list in a RecyclerView. The constructor cuts a digit sprite sheet into ten
 * drawables once, and all rows share them. onBindViewHolder first sets the rank badge: a medal
 * image for the first three positions, or a two-digit number built from the shared digit
 * drawables. It then fills the game's size, labels, cover image, name, perks and welfare text.
 * Tapping a row opens the detail screen for the game bound last to that holder.
 */
package com.bt17.gamebox.zero.bius.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.view.ViewLeblist3;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MainZPaihangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by digit value: element i draws digit i, which setOut3 relies on when it looks up
     * tens and units.
     */
    Drawable[] picResSrr;
    List<GameBaseBean> datas;
    private Context context;

    public MainZPaihangAdapter(Context c, List<GameBaseBean> datas) {
        this.datas = datas;
        this.context = c;
        // Digit sprite sheet: ten equal horizontal strips, 0-9 from top to bottom
        Bitmap numberSheet = BitmapFactory.decodeResource(c.getResources(), R.mipmap.icon_phb_number);
        picResSrr = new Drawable[10];
        for (int i = 0; i < 10; i++) {
            // Each strip is a tenth of the sheet height, truncated by the int cast. For a 500 px
            // sheet, digit 3 is the 50 px strip starting at y = 150. For a 505 px sheet, strips
            // are 50 px and digit 9 starts at y = 454.
            Bitmap digit = Bitmap.createBitmap(numberSheet, 0, (int) (numberSheet.getHeight() * 0.1 * i), numberSheet.getWidth(), (int) (numberSheet.getHeight() * 0.1));
            BitmapDrawable digitDrawable = new BitmapDrawable(c.getResources(), digit);
            picResSrr[i] = digitDrawable;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mz_adapter_ph_cell, viewGroup, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Positions are zero-based, so 0, 1 and 2 get the medal images. Later rows pass a
        // one-based rank, so position 3 shows the number 4.
        if (pos < 3) {
            itemHolder.setTop3(pos);
        } else {
            itemHolder.setOut3(pos + 1);
        }
        itemHolder.bindData(datas.get(pos));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Each holder keeps the bean it was last bound to, so a click on a recycled row opens the game
     * now shown there.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View self;
        private GameBaseBean cellIteminfo;
        private ImageView icon_paizi;
        private ImageView icon_paizi_s;
        private ImageView icon_paizi_g;
        private LinearLayout icon_paizio3;
        private TextView game_size;
        private TextView game_leb;
        private TextView game_kaifu;
        private ImageView iv_gameFace;
        private TextView gameName;
        private ViewLeblist3 leblist3;
        private TextView gameMark;
        private ViewGroup boxTuijianliyiou;

        public ItemHolder(View view) {
            super(view);
            this.self = view;
            icon_paizi = (ImageView) view.findViewById(R.id.icon_paizi);
            icon_paizi_s = (ImageView) self.findViewById(R.id.icon_paizi_s);
            icon_paizi_g = (ImageView) self.findViewById(R.id.icon_paizi_g);
            icon_paizio3 = (LinearLayout) self.findViewById(R.id.icon_paizio3);

            game_size = (TextView) self.findViewById(R.id.game_size);
            game_leb = (TextView) self.findViewById(R.id.game_leb);

            game_kaifu = (TextView) self.findViewById(R.id.game_kaifu);
            iv_gameFace = (ImageView) self.findViewById(R.id.iv_gameFace);
            gameName = (TextView) self.findViewById(R.id.gameName);
            leblist3 = (ViewLeblist3) self.findViewById(R.id.leblist3);
            gameMark = (TextView) self.findViewById(R.id.gameMark);
            boxTuijianliyiou = (ViewGroup) self.findViewById(R.id.boxTuijianliyiou);

        }

        public void bindData(GameBaseBean data) {
            this.cellIteminfo = data;
            // The listener is set on every bind. Its onClick reads cellIteminfo at click time, so
            // it always targets the current data.
            itemView.setOnClickListener(this);
            game_size.setText(data.getGamesize() + "");
            game_kaifu.setText(data.getNeer_kaifu() + "");

            // At most the first three labels are joined with " | ". For example, [A, B, C, D]
            // gives "A | B | C". A null list clears the text, so a recycled row shows no stale
            // labels.
            if (data.getLabels() != null) {
                String lab = "";
                for (int i = 0; i < 3 && i < data.getLabels().size(); i++) {
                    String s = data.getLabels().get(i);
                    if (i != 0) {
                        lab += " | ";
                    }
                    lab += s;
                }
                game_leb.setText(lab + "");
            } else {
                game_leb.setText("");
            }

            // The same fallback image shows while the cover loads and when loading fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.no_png).error(R.drawable.no_png);
            String pic1 = data.getPic1();
            // With the switch at 1, the static picture replaces pic1 as the only image loaded.
            // Otherwise the static picture is requested first and then pic1. Glide cancels an
            // earlier request when into() targets the same ImageView again, so pic1 is the request
            // that stands.
            if (data.getStatic_pic1_switch() == 1) {
                pic1 = data.getStatic_pic1();
            } else {
                Glide.with(context).load(data.getStatic_pic1()).apply(options).into(iv_gameFace);
            }
            Glide.with(context).load(pic1).apply(options).into(iv_gameFace);

            gameName.setText(data.getGamename());

            // Perks go to the label strip capped at three entries. A null or empty list hides the
            // strip.
            if (data.getFuli() != null && data.getFuli().size() > 0) {
                List<String> s = data.getFuli();
                leblist3.setMaxLeb(3);
                leblist3.setLebList(s);
                leblist3.setVisibility(View.VISIBLE);
            } else {
                leblist3.setVisibility(View.GONE);
            }
            // With no welfare text the whole box is hidden, not just left with empty text.
            if (TextUtils.isEmpty(data.getWelfare())) {
                boxTuijianliyiou.setVisibility(View.GONE);// 隐藏
            } else {
                gameMark.setText(data.getWelfare());
                boxTuijianliyiou.setVisibility(View.VISIBLE);
            }

        }

        /**
         * pos is a one-based rank. Ranks below 10 hide the tens digit, so rank 4 shows only "4".
         * Rank 27 gives tens 2 and units 7. The modulo by 100 keeps the drawn number to the last
         * two digits.
         */
        public void setOut3(int pos) {
            icon_paizi.setVisibility(View.GONE);
            icon_paizio3.setVisibility(View.VISIBLE);
            if (pos < 10) {
                icon_paizi_s.setVisibility(View.GONE);
            } else {
                icon_paizi_s.setVisibility(View.VISIBLE);
            }
            int gewei = pos % 10;
            int shiwei = (pos % 100) / 10;
            Lake.e(shiwei + " " + gewei + "~~~~~~~");
            icon_paizi_s.setImageDrawable(picResSrr[shiwei]);
            icon_paizi_g.setImageDrawable(picResSrr[gewei]);
        }

        /**
         * Shows the medal image and hides the digit group. pos is zero-based here, unlike setOut3.
         */
        public void setTop3(int pos) {
            icon_paizi.setVisibility(View.VISIBLE);
            icon_paizio3.setVisibility(View.GONE);
            switch (pos) {
                case 0:
                    icon_paizi.setImageResource(R.mipmap.icon_phb_v1);
                    break;
                case 1:
                    icon_paizi.setImageResource(R.mipmap.icon_phb_v2);
                    break;
                case 2:
                    icon_paizi.setImageResource(R.mipmap.icon_phb_v3);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // A click arriving before any bind has nothing to open, so it is ignored.
            if (cellIteminfo == null) {
                return;
            } else {
                GameZDFactroy.openGameDetail(view.getContext(), cellIteminfo.getId());
            }
        }
    }
}
