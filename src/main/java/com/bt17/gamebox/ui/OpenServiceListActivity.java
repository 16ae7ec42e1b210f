/*
 * Shows the server openings of one game in a grouped RecyclerView, split into upcoming, today and
 * already-open sections. onCreate reads the game id from the "gid" extra and requests the server
 * list. The response callback compares each entry's opening date with today's date and files it
 * into one of three lists. loadList then turns each non-empty list into a titled group and binds
 * the adapter. Tapping a server row closes the screen, and so does the back button.
 */
package com.bt17.gamebox.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.domain.NewServerResultTeam;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.groundrecycleradapter.GroupItemDecoration;
import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.githang.groundrecycleradapter.OnChildClickListener;
import com.githang.groundrecycleradapter.OnGroupClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class OpenServiceListActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView backImage;

    private String gameId;
    /**
     * Cleared at the start of getData.
     */
    private List<NewServerResult> mNewServerDatas;
    /**
     * Filled by createOpenserviewData, one list per relation of the opening date to today;
     * loadList reads them by section index.
     */
    private List<NewServerResult> willOpenServiceList;
    private List<NewServerResult> todayOpenServiceList;
    private List<NewServerResult> oldOpenServiceList;
    /**
     * Section titles in index order: 0 upcoming, 1 today, 2 already open. loadList reads title j
     * for list j.
     */
    private List<String> titleList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_service_list);

        backImage =(ImageView)findViewById(R.id.tv_back);
        backImage.setOnClickListener(this);


        mNewServerDatas=new ArrayList<>();
        gameId =getIntent().getStringExtra("gid");
        getData();

        willOpenServiceList=new ArrayList<>();
        todayOpenServiceList=new ArrayList<>();
        oldOpenServiceList=new ArrayList<>();

        titleList=new ArrayList<>();
        titleList.add("即将开服");
        titleList.add("今天开服");
        titleList.add("已开服");



    }

    public void getData() {
        mNewServerDatas.clear();
        // An empty game id skips the request, so no sections are ever built.
        if (!gameId.equals("")){
        NetWork.getInstance().requestGameDetailServerUrl(gameId, new OkHttpClientManager.ResultCallback<List<NewServerResult>>() {


            // Network errors are ignored, and a null response is dropped too, so in both cases the
            // screen keeps an empty list.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<NewServerResult> response) {
                if (response == null) {
                    return;
                }
                createOpenserviewData(response);
            }
        });
        }
    }




    /**
     * Each entry goes to exactly one list when Util.compare_date returns 1, 0 or -1. Any other
     * return value drops the entry.
     */
    private void createOpenserviewData(List<NewServerResult> newServerResultList) {

        for (int i=0;i<newServerResultList.size();i++){
            NewServerResult newServerResult =newServerResultList.get(i);
            // The year is the first four characters of start_year, or the current year when
            // start_year is null. The rest is start_time with its last five characters cut off and
            // trimmed. For example, "X 12:34" becomes "X" and the result is year + "-" + "X".
            String openDate = (newServerResult.getStart_year() == null?Util.getYear():newServerResult.getStart_year().substring(0, 4))+"-" +newServerResult.getStart_time().substring(0,newServerResult.getStart_time().length()-5).trim();
            String today = Util.dateToString(new Date(), "yyyy-MM-dd");
            int  flag=Util.compare_date(openDate, today);
            if (flag==1){
                willOpenServiceList.add(newServerResult);

            }else if (flag==0){
                todayOpenServiceList.add(newServerResult);
            }else if (flag==-1){
                oldOpenServiceList.add(newServerResult);
            }

        }

        // loadList runs once per response, after all entries are sorted, so the adapter is built
        // from the full lists.
        loadList();


    }


    private void loadList() {

        final List<NewServerResultTeam> databaseRaw = new ArrayList<NewServerResultTeam>();

        // Pairs title j with list j through the switch. A section whose list is empty produces no
        // group, so its header does not appear.
        for (int j=0;j<titleList.size();j++){
            List<NewServerResult> members = new ArrayList<NewServerResult>();
            String title=titleList.get(j);
            List<NewServerResult> newServerResultsList=new ArrayList<>();
            switch (j){
                case 0:
                    newServerResultsList=willOpenServiceList;
                    if (newServerResultsList.size()>0){
                        titleList.add("即将开服");
                    }
                    break;
                case 1:
                    newServerResultsList=todayOpenServiceList;
                    if (newServerResultsList.size()>0){
                        titleList.add("今天开服");
                    }
                    break;
                case 2:
                    newServerResultsList=oldOpenServiceList;
                    if (newServerResultsList.size()>0){
                        titleList.add("已开服");
                    }
                    break;
            }
            // Walks the source list backwards, so the last entry received is shown first in its
            // section.
            for (int i=newServerResultsList.size()-1;i>=0;i--){
                NewServerResult newServerResult=newServerResultsList.get(i);
                members.add(newServerResult);

            }
            // Only sections with at least one member become groups.
            if (members.size()>0){
                final NewServerResultTeam team = new NewServerResultTeam(title, members);
                databaseRaw.add(team);
            }

        }


        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Group headers use open_service_team_title and are marked non-recyclable. Each group's
        // children come from its members list, and getChildCount gives the number of rows shown
        // under that header.
        GroupRecyclerAdapter<NewServerResultTeam, TeamViewHolder, MemberViewHolder> adapter = new GroupRecyclerAdapter<NewServerResultTeam, TeamViewHolder, MemberViewHolder>(databaseRaw) {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                TeamViewHolder groupViewHolder = new TeamViewHolder(layoutInflater.inflate(R.layout.open_service_team_title, parent, false));
                groupViewHolder.setIsRecyclable(false);
                return groupViewHolder;
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(layoutInflater.inflate(R.layout.open_service_item, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                holder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                // childPosition indexes the group's members list, which is the same list
                // getChildCount measured.
                holder.update(getGroup(groupPosition).members.get(childPosition));
            }

            @Override
            protected int getChildCount(NewServerResultTeam group) {
                return group.members.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // Draws divider_white_header between child rows.
        GroupItemDecoration<NewServerResultTeam, NewServerResult> decoration = new GroupItemDecoration<NewServerResultTeam, NewServerResult>(adapter);
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(decoration);
        // Group header taps do nothing.
        adapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View v, int groupPosition) {
            }
        });

        // Tapping any server row just closes the activity, without passing a result back.
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View v, int groupPosition, int childPosition) {
                OpenServiceListActivity.this.finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }

    }


    class TeamViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;

        TeamViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }

        void update(NewServerResultTeam team) {
            mTitleView.setText(team.title);
        }
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView gameIcon;
        private final TextView tv_game_name;
        private final TextView game_intro;
        private  final TextView game_start_time;

        MemberViewHolder(View itemView) {
            super(itemView);
            gameIcon = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            tv_game_name = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_intro=(TextView)itemView.findViewById(R.id.game_intro);
            game_start_time=(TextView)itemView.findViewById(R.id.game_start_time);

        }

        /**
         * Glide shows no_png while the picture loads and also if it fails. The row shows the game
         * name, the server name and the raw start_time text, not the date built for sorting.
         */
        void update(NewServerResult server) {
            RequestOptions options = new RequestOptions()
                    .placeholder(getResources().getDrawable(R.drawable.no_png))
                    .error(getResources().getDrawable(R.drawable.no_png));
            Glide.with(itemView).load(server.getPic()).apply(options).into(gameIcon);
            tv_game_name.setText(server.getGamename());
            game_intro.setText(server.getServername());
            game_start_time.setText(server.getStart_time());

        }
    }

}
