/*
 * Binds upcoming games to rows that show a cover image, name, type text, a month-day date and a
 * subscribe button whose label and background depend on the game's subscription flag.
 * onBindViewHolder fills each row and passes the bean and its position to the holder. The holder
 * builds its button listener once, in its constructor, and that listener reads those fields when
 * tapped. A tap from a logged-out user opens the login screen. Otherwise the tap posts a
 * MessageWrap on the EventBus with the toggled flag, then sends the session id, game id and
 * pre-tap flag to the network layer. setData only swaps the list reference and does not notify the
 * view.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.ui.LoginActivity;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MessageWrap;
import com.bt17.gamebox.util.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class LTNewGamesYuyueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row layout resource; onCreateViewHolder inflates this same resource by its R reference.
     */
    private final int layoutId = R.layout.shoye_new_game3_item;
    private Context context;
    /**
     * The caller's list is held by reference, not copied; getItemCount and onBindViewHolder read
     * it directly, so it must not be null.
     */
    private List<GameBaseBean> mData;

    public LTNewGamesYuyueAdapter(Context context, List<GameBaseBean>mInterfaceGameData) {
        this.context = context;
        this.mData = mInterfaceGameData;
    }

    public void setOnItemClickListener(OnLTItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<GameBaseBean>mInterfaceGameData) {
        this.mData = mInterfaceGameData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shoye_new_game3_item, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Keeps RecyclerView from returning this holder to its pool, so each bound row keeps its
        // own views and listeners.
        holder.setIsRecyclable(false);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            GameBaseBean gameBaseBean = mData.get(position);

            // Must run on every bind, because the holder's subscribe listener reads the bean and
            // position stored here when it is tapped.
            itemViewHolder.bindData(gameBaseBean,position);

            ImageView imgface = itemViewHolder.imgface;
            String shoufa_img_url = gameBaseBean.getShoufa_img();
            String loadImgUrl = gameBaseBean.getPic1();
            // Prefers the launch image when it is non-empty: with only pic1 set, pic1 loads; with
            // both set, shoufa_img loads.
            if(!TextUtils.isEmpty(shoufa_img_url)){
                loadImgUrl = gameBaseBean.getShoufa_img();
            }

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.no_png)
                    .error(R.drawable.no_png);

            Glide.with(context)
                    .load(loadImgUrl)
                    .apply(options)
                    .into(imgface);

            itemViewHolder.gamename.setText(trim(gameBaseBean.getGamename()));

            itemViewHolder.gamename_s.setText(trim(gameBaseBean.getTypeword()));

            // Shows only characters 5 to 9 of updatetime, the month-day part of a yyyy-MM-dd style
            // string.
            itemViewHolder.tv_yuyuetime.setText(MMDD(gameBaseBean.getUpdatetime()));

            int hasSubscribe = gameBaseBean.getHasSubscribe();
            // Only a flag of exactly 1 counts as subscribed; any other value gets the plain
            // subscribe label, the blue background and a hidden subscribed icon.
            if(hasSubscribe == 1){
               String timeinfo = dataForm(gameBaseBean.getUpdatetime());
                itemViewHolder.tv_yuyuestat.setText(timeinfo);

                itemViewHolder.tv_yuyuestat.setBackgroundResource(R.drawable.bg_main2_s2_green);

                itemViewHolder.icon_yiyuyue.setVisibility(View.VISIBLE);
            }else{
                itemViewHolder.tv_yuyuestat.setText("预约");
                itemViewHolder.tv_yuyuestat.setBackgroundResource(R.drawable.bg_main2_s2_blue);
                itemViewHolder.icon_yiyuyue.setVisibility(View.GONE);
            }

            // Set only if a listener was registered before this bind; it reports getLayoutPosition
            // at tap time rather than the position passed to this method.
            if (onItemClickListener != null) {
                itemViewHolder.self.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
            }

        }
    }

    /**
     * Builds the subscribed label from updatetime. Null gives the fixed subscribed text. A date
     * after today gives the day count plus a countdown suffix. Today or earlier gives the HH:mm
     * time between a today prefix and a launch suffix.
     */
    private String dataForm(String datestring) {
        if (datestring == null) {
            return "已预约";
        }
        Date today = new Date();
        Date tomorrow = new Date();

        SimpleDateFormat datesdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date yuyuedate = new Date();
        try {
            // Both dates are cut to midnight by formatting to yyyy-MM-dd and parsing back. If the
            // first parse fails, yuyuedate stays a Date created just after today, the difference
            // divides to 0, and the second parse below fails too, so the fixed subscribed text is
            // returned.
            yuyuedate = datesdf.parse(datesdf.format(yyyymmddhhmmss.parse(datestring)));
            today = datesdf.parse(datesdf.format(today));
        } catch (ParseException e) {
            Lake.e(e);
        }

        // days between the release date and today
        long between = (yuyuedate.getTime() - today.getTime()) / (1000 * 3600 * 24);
        int days = (int) Math.ceil(between);

        // Zero or a negative count, meaning a release today or already past, falls through to the
        // time-of-day label.
        if(days > 0){
           return days+" 天后首发";
        }else{
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");

            String str = "已预约";
            try {
                str = format.format(yyyymmddhhmmss.parse(datestring));

                str = "今日"+str;
                str = str +"首发";
            } catch (ParseException e) {
                Lake.e(e);
            }
            return str;
        }

    }

    /**
     * Null or strings shorter than 10 characters give empty text instead of throwing from
     * substring.
     */
    private String MMDD(String dateString){
        if(dateString == null){
            return "";
        }
        if(dateString.length() < 10){
            return "";
        }
        return dateString.substring(5,10);
    }

    /**
     * Null and empty both become empty text, so setText never receives null.
     */
    private String trim(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content.trim();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Holds the row views plus the bean and position from the latest bind; the single subscribe
     * listener acts on whatever bindData stored last.
     */
    static
    class ItemViewHolder extends RecyclerView.ViewHolder {

        View self;
        ImageView imgface, icon_yiyuyue;
        TextView gamename,gamename_s,tv_yuyuetime,tv_yuyuestat;

        GameBaseBean data;
        /**
         * Position captured at bind time; this is the value the EventBus message carries.
         */
        int ise_position;
        private View.OnClickListener onClickBoom;

        public ItemViewHolder(View v) {
            super(v);
            this.self = v;
            imgface = v.findViewById(R.id.imgface);
            icon_yiyuyue = v.findViewById(R.id.icon_yiyuyue);
            gamename = v.findViewById(R.id.gamename);
            gamename_s = v.findViewById(R.id.gamename_s);
            tv_yuyuetime = v.findViewById(R.id.tv_yuyuetime);
            tv_yuyuestat = v.findViewById(R.id.tv_yuyuestat);

            onClickBoom = createClick();
            tv_yuyuestat.setOnClickListener(onClickBoom);
        }

        /**
         * 判断是否预约,如果预约,则取消,如果未预约,则预约
         * */
        private View.OnClickListener createClick() {
            return new View.OnClickListener() {
                public void onClick(View v) {
                    // Logged-out taps only open the login screen; nothing is posted or sent.
                    if(!MyApplication.isLogined){
                        LoginActivity.startself(v.getContext());
                        return;
                    }
                    int hasSubscribe = data.getHasSubscribe();
                    // Requested new state: 1 becomes 0, and any other value becomes 1.
                    int  send_hassubscribe = 0;
                    if(hasSubscribe == 1){
                        send_hassubscribe = 0;
                    }else{
                        send_hassubscribe = 1;
                    }
                    // Posted before the request starts, so subscribers get the toggled state and
                    // position whatever the server answers; the text embeds the new state and arg0
                    // repeats it.
                    MessageWrap mw = new MessageWrap("updateSubscribeGameSuccess:"+send_hassubscribe,ise_position);
                    mw.arg0 = send_hassubscribe;
                    EventBus.getDefault().post(mw);

                    // The inverse of the requested state, i.e. the state before the tap:
                    // hasSubscribe 1 gives send 0 and lasthas 1, and hasSubscribe 0 gives send 1
                    // and lasthas 0.
                    int lasthas = 0;
                    if(send_hassubscribe == 1){
                        lasthas = 0;
                    }else{
                        lasthas = 1;
                    }

                    String shoufa_cookie = MyApplication.getSessionid();

                    // Both callbacks only log, so the data and the posted event are left as they
                    // were whatever the outcome.
                    NetWork.getInstance().requestSyUpdateSubscribeGame(shoufa_cookie,data.getId(),lasthas,new LTResultCallback<String>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LakeFin.e(e);
                        }

                        @Override
                        public void onResponse(String response) throws ParseException {
                            Lake.bigline1("NetWork.getInstance().requestSyUpdateSubscribeGame");
                            Lake.e(response);
                        }
                    });

                }
            };
        }

        public void bindData(GameBaseBean data,int position) {
            this.data = data;
            this.ise_position = position;

        }

    }


    /**
     * Null until setOnItemClickListener runs; rows bound while it is null get no row click
     * handler.
     */
    private OnLTItemClickListener onItemClickListener;
}
