/*
 * Loads games for a label from the network page by page and shows each in a GameItemS2 cell that
 * opens the game's detail on tap. The query is built from fields: label, page number, sort order
 * and a size range. Callers change these through the setters and page helpers and then call
 * getNetData. getNetDataWithType switches the label and restarts at page 1. Results go through
 * updateData, which replaces the list on page 1 and appends on later pages. A failed request
 * changes nothing.
 */
package com.bt17.gamebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.view.GameItemS2;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class Game2Adapter extends RecyclerView.Adapter<Game2Adapter.ItemViewHolder>{

    Context context;
    private List<GameBaseBean> datas;

    /**
     * Label used by getNetData until getNetDataWithType sets another.
     */
    private String typeKeyChat = "玄幻";
    /**
     * Page 1 means the result replaces the list, and any higher page means it is appended.
     */
    private int pagecode = 1;
    private int ordertype = 0;
    private int rangefromsize = 0;
    /**
     * Upper bound of the size range, sent with rangefromsize on every request until setRange
     * changes both.
     */
    private int rangetosize = 1410065408;

    public Game2Adapter(Context context)
    {
        this.context = context;
        this.datas = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_gameitem_s1_cell,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.gamecell.setData(datas.get(position));
        holder.gamecell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time using the position captured at bind time, so it
                // refers to whatever item sits at that index then.
                GameZDFactroy.openGameDetail(context,datas.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View self;
        GameItemS2 gamecell;
        public ItemViewHolder(View self) {
            super(self);
            this.self = self;
            gamecell = (GameItemS2) self.findViewById(R.id.gamecell);
        }
    }

    /**
     * Resetting to page 1 makes the new label's results replace the current list rather than
     * append to it.
     */
    public void getNetDataWithType(String type)
    {
        this.typeKeyChat = type;
        pagecode = 1;
        getNetData();
    }

    public void getNetData()
    {
        // Sends the current field values. onResponse hands the list to updateData, and onError is
        // empty, so a failed load leaves the list as it was.
        NetWork.getInstance().getGameWithLabel(typeKeyChat,pagecode,ordertype,rangefromsize,rangetosize, new LTResultCallback<AllGameResult>() {
            @Override
            public void onResponse(AllGameResult result) throws ParseException {
                updateData(result.getLists());
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Takes effect only on the next getNetData, and neither this nor setRange reloads or resets
     * the page.
     */
    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }
    public void setRange(int rangefromsize, int rangetosize) {
        this.rangefromsize = rangefromsize;
        this.rangetosize = rangetosize;
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        // TODO:暂时没用
    }

    /**
     * An empty page shows a toast. An empty later page keeps the current data, and an empty first
     * page clears the list.
     */
    private void updateData(List<GameBaseBean> anewData)
    {

        if (anewData.size() == 0)
        {
            if (pagecode == 1)
            {
                datas.clear();
                notifyDataSetChanged();
            }
            Toast.makeText(context,"没有更多《" + typeKeyChat + "》游戏了",Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, page 1 with 20 games leaves 20 rows, and page 2 with 20 more then leaves
        // 40.
        if (pagecode == 1)
        {
            datas.clear();
        }
        // The loop only logs each game with its index and leaves the data untouched.
        int i = 0;
        for (GameBaseBean gameBaseBean : anewData) {
            Lake.e("============================== index:"+i);
            Lake.po(gameBaseBean);
            ++i;
        }
        Lake.e("============================== datas size:"+datas.size());
        datas.addAll(anewData);
        Lake.e("============================== datas size:"+datas.size());
        notifyDataSetChanged();
    }
    /**
     * Only advances the page; the caller then calls getNetData to fetch it.
     */
    public void addPagecode() {
        pagecode += 1;
    }
    /**
     * Resets the page without loading, so the next getNetData replaces the list.
     */
    public void resetPagecode() {
        pagecode = 1;
    }

}
