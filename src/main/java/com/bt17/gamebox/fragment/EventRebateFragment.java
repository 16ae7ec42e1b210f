/*
 * A fragment built through getInstance with an int flag, showing the fragment_event_rebate layout.
 * Its view setup does nothing, and it handles EventAdapter item clicks by opening the message
 * details screen for the clicked id.
 */
package com.bt17.gamebox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.EventAdapter;
import com.bt17.gamebox.domain.EventBean;
import com.bt17.gamebox.ui.MessageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class EventRebateFragment extends WishesBaseFragment implements EventAdapter.OnItemClickListener {

        private int page;
        private RecyclerView recyclerView;
        private EventAdapter adapter;
        private List<EventBean.ListsBean> mBeans = new ArrayList<>();
        private SwipeRefreshLayout refreshLayout;

        public EventRebateFragment() {
        }

        private int flag;


        /**
         * The flag is set through a field setter after construction rather than through arguments.
         */
        public static EventRebateFragment getInstance(int flag)
        {
            EventRebateFragment eventRebateFragment = new EventRebateFragment();
            eventRebateFragment.setFlag(flag);
            return eventRebateFragment;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        @Override
        protected int setLayout() {
            return R.layout.fragment_event_rebate;
        }

        @Override
        protected void dealView(View view) {
        }

        @Override
        public void onClick(String id, String name) {
            // Only the id is passed on; the name argument is ignored.
            MessageDetailsActivity.startSelf(mContext, id);
        }
    }
