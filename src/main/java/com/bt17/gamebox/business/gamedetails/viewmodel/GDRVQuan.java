/*
 * Shows a horizontal list of one game's coupons. The list is fetched by gid and held in a list the
 * adapter reads. update reloads it, and any adapter item click also calls update, so the list
 * refreshes after every tap. The box given to setBox is hidden when the request reports an error
 * or returns no coupons, and shown otherwise, so setBox must be called before a response arrives.
 */
package com.bt17.gamebox.business.gamedetails.viewmodel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.business.gamedetails.adapter.LTYouhuiQuan2Adapter;
import com.bt17.gamebox.business.gamedetails.bean.QuanBean;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.myinterface.OnLTItemClickListener;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.util.Lake;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class GDRVQuan implements OnLTItemClickListener {


    /**
     * Game id, used both for the request and by the adapter.
     */
    private String gid;
    private RecyclerView rv;
    private LTYouhuiQuan2Adapter adapter;

    public GDRVQuan(RecyclerView rv, String gid) {
        this.rv = rv;
        this.gid = gid;
        initView();
    }

    private void initView() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(this.rv.getContext());
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);

        initList();
    }

    //recyler
    private List<QuanBean> quan;
    private LinearLayoutManager mLayoutManager2;

    private void initList() {
        rv.setHasFixedSize(true);
        rv.setItemAnimator(null);
        mLayoutManager2 = new LinearLayoutManager(rv.getContext());
        mLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(mLayoutManager2);

        // update changes this same list in place with clear and addAll, then notifies the adapter
        // that was built with it.
        quan = new ArrayList<>();

        adapter = new LTYouhuiQuan2Adapter(rv.getContext(), quan, gid);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);


    }


    /**
     * A tap on any coupon, whatever its position, reloads the whole list from the server.
     */
    @Override
    public void onItemClick(View view, int position) {
        update();
    }


    /**
     * On a failed request only logs are written; the box keeps its visibility and the list keeps
     * its old items.
     */
    public void update() {
        NetWork.getInstance().getQuanList(gid, new LTResultCallback<ABCBaseResult<List<QuanBean>>>() {
            @Override
            public void onError(Request request, Exception e) {
                Lake.e("qedqwdqwdqwdqw qedqwdqwdqwdqw qedqwdqwdqwdqw");
                Lake.e(e);
            }

            @Override
            public void onResponse(ABCBaseResult<List<QuanBean>> response) throws ParseException {
                Lake.e("qedqwdqwdqwdqw qedqwdqwdqwdqw qedqwdqwdqwdqw");
                Lake.po(response);
                if (response.isError()) {
                    quanBox.setVisibility(View.GONE);
                    return;
                }

                // An empty result hides the box but leaves the coupons shown before still in the
                // list.
                if (response.getC().size() == 0) {
                    quanBox.setVisibility(View.GONE);
                    return;
                }

                quanBox.setVisibility(View.VISIBLE);
                // Old items are cleared before addAll, so repeated updates replace the coupons
                // rather than append duplicates.
                quan.clear();
                quan.addAll(response.getC());
                adapter.notifyDataSetChanged();
            }
        });

    }

    private ViewGroup quanBox;

    public void setBox(ViewGroup quanBox) {
        this.quanBox = quanBox;
    }
}
