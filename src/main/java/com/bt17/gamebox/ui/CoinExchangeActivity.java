/*
 * Lets the user turn gold coins into platform currency for a chosen game. A game can be
 * preselected through intent extras. Otherwise the most recent entry of a locally saved list of
 * past exchange games is used. The user can also pick from the server's game list through the
 * spinner or the multistage menu. Every source of a selection goes through setSelectedData, and
 * the exchange button reads the chosen game from there. The exchange button checks the balance
 * against the cost, which is the entered amount times ten. It then moves the game to the front of
 * the saved list and opens a pay dialog, whose success reloads the balance.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bt17.gamebox.R;
import com.bt17.gamebox.domain.ExchangeGameResult;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.DataSaverUtils;
import com.bt17.gamebox.util.LTDataTrack;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.view.LTFVPayDialog;
import com.bt17.gamebox.view.LTMultistageMenuList;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CoinExchangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private RelativeLayout rootView;
    private TextView tvGoldCoin; //拥有游币金币
    private TextView tvNeedGoldCoin; //需消耗金币
    private TextView tvCountContent; //账号
    private TextView tvDjq;
    private EditText etDjq; //填写兑换平台币
    private Button btnChage;
    private Spinner gameSpinner;

    /**
     * Holds names in the same order as gameList, so one spinner position indexes both lists.
     */
    private List<String> gameName = new ArrayList<>();
    /**
     * Games exchanged for before, most recent first, stored as JSON through DataSaverUtils;
     * saveCollection replaces this reference with a new list.
     */
    private List<ExchangeGameResult.CBean> collList;
    /**
     * Full game list from the server, refilled in place by getGame.
     */
    private List<ExchangeGameResult.CBean> gameList;
    private ArrayAdapter adapter;
    private RelativeLayout rl_loading;
    private ImageView iv_loading;
    private TextView text_gold_record;

    private TextView tv_selected;
    private RelativeLayout rl_selecter;
    LTMultistageMenuList ltselecter_mul;

    /**
     * Target game of the exchange; stays null until the intent, the saved list or the user
     * supplies one, and the exchange button refuses while it is null.
     */
    private ExchangeGameResult.CBean selectedData = null;
    // The spinner picks position 0 by itself once the list first loads.
    private boolean firstSpinnerSelection = true;

    private String intoGameName;
    private String intoGameId;
    private static final String k_selectGameName = "selectGameName";
    private static final String k_selectGameId = "selectGameId";


    /**
     * Preselection only takes effect when both name and id are non-empty; otherwise onCreate falls
     * back to the saved list.
     */
    public static void startSelf(Context context, String name, String id) {
        Intent aim_intent = new Intent();
        aim_intent.setClass(context, CoinExchangeActivity.class);
        aim_intent.putExtra(k_selectGameName, name);
        aim_intent.putExtra(k_selectGameId, id);

        context.startActivity(aim_intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);

        Intent intent = getIntent();

        intoGameName = intent.getStringExtra(k_selectGameName);
        intoGameId = intent.getStringExtra(k_selectGameId);
        // For example, a name with an empty id builds no bean, leaving selectedData null.
        if ((!TextUtils.isEmpty(intoGameName)) && (!TextUtils.isEmpty(intoGameId))) {
            selectedData = new ExchangeGameResult.CBean();
            selectedData.setGamename(intoGameName);
            selectedData.setId(intoGameId);
        }

        // The lists are created before initView because initView hands these very objects to the
        // menu and to setDatas.
        gameList = new ArrayList<>();
        collList = new ArrayList<>();
        // initView must run first: initData calls setSelectedData, which writes to tv_selected.
        initView();
        initData();
        APPUtil.settoolbar(this.getWindow(), this);
        initTitle(R.id.navigation_title, R.id.tv_back, "金币兑换");
        LTDataTrack.P24Z1("访问金币兑换");
    }

    /*******************************
     * 初始化界面
     ******************************/
    private void initView() {
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        tvCountContent = (TextView) findViewById(R.id.tv_count_content);
        tvCountContent.setText(MyApplication.username);
        text_gold_record = (TextView) findViewById(R.id.text_gold_record);
        text_gold_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CoinExchangeActivity.this, VouchersActivity.class);
                startActivity(intent);

            }
        });

        tvDjq = (TextView) findViewById(R.id.tv_ptb_content);

        tvGoldCoin = (TextView) findViewById(R.id.tv_goldcoin_content);
        tvNeedGoldCoin = (TextView) findViewById(R.id.rl_goldcoin_tv_needgoldcoin);
        etDjq = (EditText) findViewById(R.id.rl_goldcoin_et_ptb);
        btnChage = (Button) findViewById(R.id.ptb_btn_charge);
        btnChage.setOnClickListener(this);

        gameSpinner = (Spinner) findViewById(R.id.exchange_spinner);


        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        // The loading icon spins continuously; getCoin only toggles the visibility of its
        // container.
        Animation ro = AnimationUtils.loadAnimation(this, R.anim.rotate_forever);
        iv_loading.startAnimation(ro);

        tv_selected = (TextView) findViewById(R.id.tv_selected);
        rl_selecter = (RelativeLayout) findViewById(R.id.rl_selecter);
        rl_selecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelecter();
            }
        });

        etDjq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the field forces it back to "1"; that setText fires this watcher again
                // with "1", so the minimum amount is always one.
                if (s.toString().isEmpty()) {
                    etDjq.setText("1");
                    tvNeedGoldCoin.setText("10");
                    return;
                }
                int dj = Integer.parseInt(s.toString());
                // Ten gold coins per unit of platform currency; typing 5 shows 50.
                int need = dj * 10;
                tvNeedGoldCoin.setText(need + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The adapter wraps gameName itself, so refilling that list and calling
        // notifyDataSetChanged updates the spinner.
        adapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, gameName);
        gameSpinner.setAdapter(adapter);
        gameSpinner.setOnItemSelectedListener(this);


        ltselecter_mul = (LTMultistageMenuList) findViewById(R.id.ltselecter_mul);
        // The menu receives the saved list and the server list; both are passed again whenever
        // either changes.
        ltselecter_mul.setDatas(collList, gameList);
        ltselecter_mul.setListener(new LTMultistageMenuList.OnItemClickListener() {
            @Override
            public void onItemClick(ExchangeGameResult.CBean item) {
                setSelectedData(item);
            }
        });
    }

    private void initData() {
        // Appended, not assigned, so the list object already given to the menu stays the same.
        collList.addAll(loadCollection());

        // The intent's game has priority over the most recent saved game; with neither, the
        // selection waits for the spinner or the menu.
        if (selectedData == null) {
            if (collList.size() > 0) {
                setSelectedData(collList.get(0));
            }
        } else {
            // Re-applied so the label shows the intent's game name.
            setSelectedData(selectedData);
        }

        getCoin();
        getGame();
    }


    //获取并更新账户金币
    private void getCoin() {
        // Shown until the balance request returns.
        rl_loading.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, GoldCoinResult>() {
            @Override
            protected GoldCoinResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(CoinExchangeActivity.this).getCoinUrl();
            }

            @Override
            protected void onPostExecute(GoldCoinResult goldCoinResult) {
                super.onPostExecute(goldCoinResult);

                rl_loading.setVisibility(View.GONE);
                // Without a body the labels keep their previous text.
                if (goldCoinResult.getC() == null)
                    return;
                if (goldCoinResult.isSuccess()) {
                    // The money field fills the platform-currency label, and the gold field fills
                    // the coin balance.
                    tvDjq.setText(goldCoinResult.getC().getMoney());
                    tvGoldCoin.setText(goldCoinResult.getC().getGold());
                }
            }
        }.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ptb_btn_charge://兑换平台币
                if (selectedData == null) {
                    Toast.makeText(this, "请选择游戏", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The balance and the cost are read back from the labels written by getCoin and
                // the text watcher.
                int goldCoin = Integer.parseInt(tvGoldCoin.getText().toString());
                int need = Integer.parseInt(tvNeedGoldCoin.getText().toString());

                // Saved before the balance check, so a game is recorded even when the exchange is
                // refused for lack of gold.
                saveCollection(selectedData);

                // For example, a balance of 30 against a cost of 50 shows the toast and stops
                // here.
                if (goldCoin < need) {
                    Toast.makeText(this, "你的金币不足，请确定兑换数量", Toast.LENGTH_SHORT).show();
                    return;
                }

                viewFCoinExchange();

                break;
        }
    }


    /**
     * Builds a new list headed by new_bean, then adds each old entry whose id is not already
     * present. For example, [B, A, C] saved with A becomes [A, B, C]. Duplicates by id are
     * therefore dropped.
     */
    private void saveCollection(ExchangeGameResult.CBean new_bean) {
        List<ExchangeGameResult.CBean> temp = new ArrayList<>();

        temp.add(new_bean);

        for (ExchangeGameResult.CBean oldBean : collList) {
            Boolean val = false;
            for (ExchangeGameResult.CBean new_b : temp) {
                if (oldBean.getId().equals(new_b.getId())) {
                    val = true;
                }
            }
            if (val == false) {
                temp.add(oldBean);
            }
        }

        collList = temp;

        String data_ser = JSON.toJSONString(collList);

        // collList is now a new object, so the menu must be given it again before refreshing.
        ltselecter_mul.setDatas(collList, gameList);
        ltselecter_mul.notifyDataSetChanged();

        DataSaverUtils saveobj = new DataSaverUtils(this);
        saveobj.seter(this, data_ser);
    }


    /**
     * An empty stored string becomes "[]", which yields an empty list.
     */
    private List<ExchangeGameResult.CBean> loadCollection() {
        DataSaverUtils saveobj = new DataSaverUtils(this);
        String tp = saveobj.geter(this);
        tp = "".equals(tp) ? "[]" : tp;
        return JSON.parseArray(tp, ExchangeGameResult.CBean.class);
    }


    /**
     * The dialog receives the cost, the amount and the target game. The exchange runs inside the
     * dialog, and this class only reacts to its outcome.
     */
    private void viewFCoinExchange() {
        LTFVPayDialog dlg = new LTFVPayDialog(context);

        dlg.showIn(rootView);

        String cd = tvNeedGoldCoin.getText().toString();
        String count = etDjq.getText().toString();

        dlg.setData(cd, count, selectedData);

        dlg.setListener(new LTFVPayDialog.OnSelected() {
            @Override
            public void onSuccess(LTFVPayDialog fvpdlg) {
                LTDataTrack.P24Z3("完成兑换");
                // Reloads the balance so the labels reflect the spent gold.
                getCoin();
            }

            @Override
            public void onCancel(LTFVPayDialog fvpdlg) {

            }
        });
    }


    public void getGame() {
        // On error nothing changes, and the lists keep their earlier contents.
        NetWork.getInstance().getexchangeGameUrl(new OkHttpClientManager.ResultCallback<ExchangeGameResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ExchangeGameResult response) {
                // A failed or empty response leaves the current lists untouched.
                if (response == null || !response.isSuccess() || response.getC() == null) {
                    return;
                }
                // Both lists are cleared and refilled together to keep their indexes aligned.
                gameList.clear();
                gameName.clear();
                for (ExchangeGameResult.CBean bean : response.getC()) {
                    gameList.add(bean);
                    gameName.add(bean.getGamename());
                }
                adapter.notifyDataSetChanged();
                ltselecter_mul.setDatas(collList, gameList);
                ltselecter_mul.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The first callback is skipped only when a game is already chosen, so it cannot override
        // the intent or saved choice. With none chosen, position 0 becomes the selection.
        if (firstSpinnerSelection) {
            firstSpinnerSelection = false;
            if (selectedData != null) {
                return;
            }
        }
        ExchangeGameResult.CBean bean = gameList.get(position);
        setSelectedData(bean);
    }


    /**
     * This is the single sink for the intent, the saved list, the spinner and the menu. Each call
     * updates the label and fires the tracking event, including the calls from initData.
     */
    public void setSelectedData(ExchangeGameResult.CBean bean) {
        selectedData = bean;
        tv_selected.setText(bean.getGamename());
        LTDataTrack.P24Z2("选择兑换游戏");
    }


    private void showSelecter() {
        ltselecter_mul.show();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
