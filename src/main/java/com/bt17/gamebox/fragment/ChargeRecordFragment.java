/*
 * Shows a paged list of the signed-in user's payment records in a RecyclerView, taking one of two
 * record kinds from GetDataImpl depending on type. initView wires the adapter to the shared lists
 * field and sends the first page request. After that, the scroll listener asks for the next page
 * whenever scrolling stops on the last row. getData and getpayrecord each run their request on an
 * AsyncTask and, back on the UI thread, append the returned rows to lists and refresh the adapter,
 * so pages pile up in the order their responses arrive.
 */
package com.bt17.gamebox.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.PaymentRecordAdapter;
import com.bt17.gamebox.domain.PayRecordsResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ChargeRecordFragment extends BaseFragment {
    /**
     * Backing list handed to PaymentRecordAdapter by reference; both loaders append to it and then
     * call notifyDataSetChanged, and it is never replaced.
     */
    private List<PayRecordsResult.DataBean.ListsBean> lists = new ArrayList<>();
    private PaymentRecordAdapter paymentRecordAdapter;
    private RecyclerView recyclerView;
    /**
     * Page number sent with the next request, starting at 1 and raised by one before every
     * scroll-triggered load.
     */
    private int pageCode = 1;
    /**
     * Picks the source: 0 uses searchPtbOrder, and any other value uses getGamePayRecords.
     */
    private int type = 0;
    /**
     * Adapter position of the last row on screen, refreshed on every scroll so the idle check can
     * compare it with the item count.
     */
    private int lastVisibleItem = 0;
    private boolean isDataOver = false;
    public static ChargeRecordFragment getInstance(int type)
        {
        ChargeRecordFragment fragment = new ChargeRecordFragment();
        // The empty Bundle must be attached before settype so the type is also stored in the
        // arguments, which the framework keeps when it recreates the fragment.
        fragment.setArguments(new Bundle());
        fragment.settype(type);
        return fragment;
        }



    public void settype(int type)
        {
        this.type = type;
        // Arguments are absent only when the fragment was built without getInstance; in that case
        // only the field holds the type.
        if (getArguments() != null)
            {
            getArguments().putInt("type", type);
            }
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        // The inflated view is kept in fragment_view and reused, so initView, the scroll listener
        // and the first request run only when the view is first created.
        if(fragment_view==null)
            {
            fragment_view = inflater.inflate(R.layout.fragment_chargerecord,null);
            context=getActivity();
            if (getArguments() != null)
                {
                // Reads the type back from the arguments, falling back to the current field value
                // when the key is missing.
                type = getArguments().getInt("type", type);
                }
            initView();
            }
        return fragment_view;
        }
    private void initView()
        {
        recyclerView= (RecyclerView) fragment_view.findViewById(R.id.charge_record_rv);
        LinearLayoutManager lLM = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(lLM);
        recyclerView.setItemAnimator(null);
        paymentRecordAdapter = new PaymentRecordAdapter(context, lists);
        recyclerView.setAdapter(paymentRecordAdapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                    super.onScrolled(recyclerView, dx, dy);
                     lastVisibleItem = lLM.findLastVisibleItemPosition();

                    }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                    {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Loads more only once scrolling has stopped with the final row visible; e.g.
                    // with 10 items, last visible position 9 gives 9 + 1 == 10 and triggers a
                    // load, while an empty list (count 0, position 0) never does.
                    if(newState ==RecyclerView.SCROLL_STATE_IDLE&&lastVisibleItem+1==paymentRecordAdapter.getItemCount())
                        {
                        pageCode++;
                        // While isDataOver is true, the page number still advances but no request
                        // is sent.
                        if(!isDataOver)
                            {
                            if (type == 0)
                                {
                                getData(pageCode);
                                } else
                                {
                                getpayrecord(pageCode);
                                }
                            } else
                            {
                          return;
                            }

                        }
                    }
            });
            // First page request, routed by type the same way as the scroll-triggered loads.
            if(type==0)
                {
                getData(pageCode);
                }else
                {
                getpayrecord(pageCode);
                }
        }



private void getData(final int pagecode)
    {
    // The search runs in doInBackground off the main thread; onPostExecute then runs on the UI
    // thread, where touching lists and the adapter is allowed.
    new AsyncTask<Void,Void,PayRecordsResult>() {
        @Override
        protected PayRecordsResult doInBackground(Void... params)
            {
            return GetDataImpl.getInstance(context).searchPtbOrder(MyApplication.getUserid(), MyApplication.username, pagecode);
            }

        @Override
        protected void onPostExecute(PayRecordsResult payRecordsResult)
            {
            super.onPostExecute(payRecordsResult);
            Lake.e("searchPtbOrder searchPtbOrder searchPtbOrder");
            Lake.po(payRecordsResult);
            // A null result, data or list returns early, leaving both the shown rows and pageCode
            // as they are.
            if(payRecordsResult==null||payRecordsResult.getData()==null||payRecordsResult.getData().getLists()==null){
                return;
            }else {
                // New rows go after those already loaded, so earlier pages stay on top.
                for (int i = 0;i<payRecordsResult.getData().getLists().size();i++){
                    lists.add(payRecordsResult.getData().getLists().get(i));
                }
                paymentRecordAdapter.notifyDataSetChanged();
            }

            }
    }.execute();
    }

    private void getpayrecord(final int pagecode)
        {
        // Same flow as getData, but it fetches through getGamePayRecords for non-zero types and
        // fills the same shared list.
        new AsyncTask<Void, Void, PayRecordsResult>()
            {
            @Override
            protected PayRecordsResult doInBackground(Void... params)
                {
                return GetDataImpl.getInstance(context).getGamePayRecords(MyApplication.getUserid(),MyApplication.username,pagecode);
                }

            @Override
            protected void onPostExecute(PayRecordsResult payRecordsResult)
                {
                super.onPostExecute(payRecordsResult);
                if (payRecordsResult == null || payRecordsResult.getData() == null || payRecordsResult.getData().getLists() == null)
                    {
                    return;
                    } else
                    {
                    for (int i = 0; i < payRecordsResult.getData().getLists().size(); i++)
                        {
                        lists.add(payRecordsResult.getData().getLists().get(i));
                        }
                    paymentRecordAdapter.notifyDataSetChanged();
                    }

                }
            }.execute();
        }

    }
