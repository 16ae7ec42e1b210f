/*
 * Shows newly launched games grouped under date headers, for one edition string given through
 * getInstance. onCreateView inflates the layout only once per fragment instance and then calls
 * initView, which resets the key and game lists and sends the launch-games request. In the Map
 * reply, the "lists" entry maps each date key to a list of game maps. The handler copies keys and
 * game lists into keyArray and gameArray at matching indexes and passes both to loadLaunchgames.
 * That method turns each pair into a Team of Member rows, builds a grouped RecyclerView adapter
 * over them, and opens a game's detail screen when a row is tapped.
 */
package com.bt17.gamebox.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.Member;
import com.bt17.gamebox.domain.Team;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.ui.RankActivity;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.view.ViewLeblist3;
import com.bt17.gamebox.zero.bius.GameZDFactroy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.githang.groundrecycleradapter.GroupItemDecoration;
import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.githang.groundrecycleradapter.OnChildClickListener;
import com.githang.groundrecycleradapter.OnGroupClickListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

public class NewGameFirstSendFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Edition sent with the launch-games request and passed on to RankActivity; it stays "0"
     * unless getInstance or setEdition sets it.
     */
    public String edition = "0";
    /**
     * keyArray and gameArray are parallel: index i of keyArray holds the date key whose game list
     * sits at index i of gameArray.
     */
    private List<String> keyArray;
    private List<ArrayList<Map>> gameArray;

    /**
     * Factory that stores the edition on a new instance; nothing else is set here.
     */
    public static NewGameFirstSendFragment getInstance(String edition) {
        NewGameFirstSendFragment sf = new NewGameFirstSendFragment();
        sf.setEdition(edition);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is taken from the host activity here and used later by the layout inflater,
        // Glide and the click handlers.
        this.context = getActivity();
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the inflated view is reused, a recreated view keeps its list and does not fetch
        // again.
        if (this.fragment_view == null) {
            this.fragment_view = inflater.inflate(R.layout.fragment_new_game, null);
            initView();
        }
        return this.fragment_view;
    }

    public void initView() {
        keyArray = new ArrayList<String>();
        gameArray = new ArrayList<>();
        getLaunchgames();
    }


    private void getLaunchgames() {
        NetWork.getInstance().requestLaunchgames(edition, "android", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) throws ParseException {

            }

        });


        // This Map-typed callback is the one whose result builds the list.
        NetWork.getInstance().requestLaunchgames(edition, "android", new OkHttpClientManager.ResultCallback<Map>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Map response) throws ParseException {
                Map lists = null;

                // A missing or non-Map "lists" entry ends up null, either directly or through the
                // caught ClassCastException, and the handler then returns without building
                // anything.
                try {
                    lists = (Map) response.get("lists");
                } catch (Exception ex) {
                    lists = null;
                }

                if (lists == null) {
                    return;
                }
                Set<String> keys = lists.keySet();

                // Groups follow whatever order the map's keySet yields; each value is cast to
                // ArrayList, and a value of another type would throw at that uncaught cast.
                for (String key : keys) {
                    keyArray.add(key);
                    gameArray.add((ArrayList<Map>) lists.get(key));
                }
                loadLaunchgames((ArrayList) keyArray, gameArray);

            }

        });

    }


    /**
     * Builds one Team per key, titled by the key's last two dash-separated parts and holding one
     * Member per game map, then attaches a grouped adapter whose headers show those titles and
     * whose children show the games.
     */
    private void loadLaunchgames(final ArrayList keyArray, List<ArrayList<Map>> gamesArray) {
        List<Team> teams = new ArrayList<>();
        for (int i = 0; i < keyArray.size(); i++) {
            List<Member> members = new ArrayList<>();
            String date = (String) keyArray.get(i);
            // Example: the key "aaaa-bb-cc" splits into three parts and gives the title "bb-cc"; a
            // key with fewer than three parts would throw when dates[2] is read.
            String[] dates = date.split("-");
            String time = dates[1] + "-" + dates[2];
            ArrayList<Map> games = gamesArray.get(i);
            for (int j = 0; j < games.size(); j++) {
                Map game = games.get(j);
                // Concatenating with "" turns a missing map value into the text "null", except for
                // box_discount, which stays null so the badge is hidden. fuli is cast directly and
                // may be null.
                Member member = new Member(game.get("id") + "", game.get("pic1") + "", game.get("downloadnum") + "", game.get("welfare") + "", game.get("gamename") + "", game.get("gamesize") + "", game.get("content") + "", game.get("apkname") + "", game.get("ios_apkname") + ""
                        , game.get("excerpt") + "", (List<String>) game.get("fuli"), game.get("updatetime") + "", game.get("typeword") + "", game.get("game_tag") + "", game.get("box_discount") == null ? null : game.get("box_discount") + "", game.get("gameDownUrl") + "", game.get("weburl") + "");
                members.add(member);
            }
            teams.add(new Team(time, members));
        }
        final LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView recyclerView = (RecyclerView) fragment_view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Group rows inflate item_team_title and child rows inflate game_item_s1; getChildCount
        // tells the adapter how many child rows each Team adds under its header.
        final GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> adapter = new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>(teams) {
            @Override
            protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new TeamViewHolder(inflater.inflate(R.layout.item_team_title, parent, false));
            }

            @Override
            protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new MemberViewHolder(inflater.inflate(R.layout.game_item_s1, parent, false));
            }

            @Override
            protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                holder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                holder.update(getGroup(groupPosition).members.get(childPosition));
            }

            @Override
            protected int getChildCount(Team group) {
                return group.members.size();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GroupItemDecoration(adapter));
        adapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View view, int position) {

            }
        });
        // Tapping a game logs a tracking event and opens its detail screen by the Member's id;
        // both positions index into the same teams list the adapter was built with.
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                Team group = adapter.getGroup(groupPosition);
                LTDataTrack.P20Z4("新游首发点击");
                GameZDFactroy.openGameDetail(context, group.members.get(childPosition).id);
            }
        });
    }

    /**
     * Only the more_newgame view is handled; it opens RankActivity with 1 and the current edition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.more_newgame:
                RankActivity.startSelf(context, 1, edition);
                break;
        }
    }


    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Header row holder; update writes the Team's title, the shortened date key, into the title
     * view.
     */
    class TeamViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;

        TeamViewHolder(View itemView) {
            super(itemView);
            mTitleView = (TextView) itemView.findViewById(R.id.title);
        }

        void update(Team team) {
            mTitleView.setText(team.title);
        }
    }

    /**
     * Child row holder that looks up the game row's views once, so update only sets data when a
     * row is rebound.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {
        private final ImageView gameIcon;
        private final TextView tv_game_name;
        private final TextView game_item_discount;
        private final TextView game_intro;
        private final TextView game_tv_content;
        private final ViewLeblist3 viewLeblist;

        MemberViewHolder(View itemView) {
            super(itemView);
            gameIcon = (ImageView) itemView.findViewById(R.id.game_item_sdv);
            tv_game_name = (TextView) itemView.findViewById(R.id.tv_game_name);
            game_item_discount = (TextView) itemView.findViewById(R.id.game_item_discount);
            game_intro = (TextView) itemView.findViewById(R.id.game_intro);
            game_tv_content = (TextView) itemView.findViewById(R.id.game_tv_content);
            viewLeblist = (ViewLeblist3) itemView.findViewById(R.id.leblist);
        }

        void update(Member member) {
            // The no_png drawable serves both as the placeholder while the icon loads and as the
            // fallback if loading fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(context.getResources().getDrawable(R.drawable.no_png))
                    .error(context.getResources().getDrawable(R.drawable.no_png));
            Glide.with(context)
                    .load(member.pic1)
                    .apply(options)
                    .into(gameIcon);
            tv_game_name.setText(member.gamename);
            //判断是否有折扣

            if (member.box_discount != null) {
                if (!"".equals(member.box_discount)) {
                    game_item_discount.setText(member.box_discount);
                    game_item_discount.setVisibility(View.VISIBLE);
                } else {
                    game_item_discount.setVisibility(View.GONE);
                }
            } else {
                game_item_discount.setVisibility(View.GONE);
            }

            // A null typeword sets empty text rather than leaving a recycled row's old text in
            // place.
            if (member.typeword != null) {
                game_intro.setText(member.typeword);
            } else {
                game_intro.setText("");
            }

            // Labels are set and shown only when the fuli list is non-null and non-empty, and
            // hidden otherwise.
            if (member.getFuli() != null && member.getFuli().size() != 0) {
                viewLeblist.setLebList(member.getFuli());
                viewLeblist.setVisibility(View.VISIBLE);
            } else {
                viewLeblist.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A tracking event is logged each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LTDataTrack.P20Z1("新游首发");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
