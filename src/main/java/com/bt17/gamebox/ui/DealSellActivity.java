/*
 * Collects a new or modified account listing and submits it with screenshots. The user picks a
 * game, which loads that game's accounts, then picks an account, fills in the text fields and adds
 * pictures that are copied into the cache directory. On submit, confirm checks the fields and
 * opens a code dialog, and a non-empty code from that dialog triggers submit. submit hands
 * everything to GetDataImpl, using dealSellModify instead of dealSell when the Intent carries a
 * listing id; each added picture goes in before the last entry, the FLAG_NEW add slot, and the
 * slot is dropped once the list grows past MAX_PHOTOS.
 */
package com.bt17.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.adapter.DealSellGameAdapter;
import com.bt17.gamebox.adapter.DealsellPhotoAdapter;
import com.bt17.gamebox.adapter.DealsellXiaohaoAdapter;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.DealsellGame;
import com.bt17.gamebox.domain.DealsellPhotoBean;
import com.bt17.gamebox.domain.DealsellXiaohao;
import com.bt17.gamebox.fragment.DialogDealSellSure;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.network.NetWork;
import com.bt17.gamebox.network.OkHttpClientManager;
import com.bt17.gamebox.util.MyApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 我要卖号: 选游戏和小号, 填区服、售价、标题、描述、二级密码, 加截图, 确认 (短信验证码) 后提交
 * transaction/submit 上架审核. 卖出后按 1 元 = 10 平台币 给卖家平台币.
 */
public class DealSellActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 11;
    /**
     * Upper bound on the photos list size, counting the add slot while it is present.
     */
    private static final int MAX_PHOTOS = 9;
    /**
     * Lowest accepted price in yuan; confirm rejects anything lower, including input that cannot
     * be parsed.
     */
    private static final int MIN_PRICE = 6;
    private static final String K_MODIFY_ID = "modifyId";

    /**
     * These three lists are shared with their adapters and changed in place.
     */
    private final List<DealsellGame.ListsBean> games = new ArrayList<>();
    private final List<DealsellXiaohao.ListsBean> xiaohaos = new ArrayList<>();
    private final List<DealsellPhotoBean> photos = new ArrayList<>();
    private DealsellXiaohaoAdapter xiaohaoAdapter;
    private DealSellGameAdapter gameAdapter;
    private DealsellPhotoAdapter photoAdapter;
    private RecyclerView gameRv, xiaohaoRv;
    private TextView tvGame, tvXiaohao;
    private EditText etServer, etPrice, etTitle, etDescribe, etSecondary;
    /**
     * The current choices: a null game blocks opening the account list, and a null game or account
     * blocks confirm.
     */
    private DealsellGame.ListsBean game;
    private DealsellXiaohao.ListsBean xiaohao;
    /**
     * Kept so a successful submit can dismiss the dialog; it is replaced each time confirm passes
     * its checks.
     */
    private DialogDealSellSure sureDialog;

    public static void startSelfNew(Context context) {
        context.startActivity(new Intent(context, DealSellActivity.class));
    }

    /** Resubmits the listing with this id (from the deal records) with what is filled in anew. */
    public static void startSelfModify(Context context, String id) {
        context.startActivity(new Intent(context, DealSellActivity.class).putExtra(K_MODIFY_ID, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell);
        initBaseTitle("我要卖号");
        tvGame = (TextView) findViewById(R.id.sell_game);
        tvXiaohao = (TextView) findViewById(R.id.sell_xiaohao);
        etServer = (EditText) findViewById(R.id.sell_server);
        etPrice = (EditText) findViewById(R.id.sell_price);
        etTitle = (EditText) findViewById(R.id.sell_title);
        etDescribe = (EditText) findViewById(R.id.sell_describe);
        etSecondary = (EditText) findViewById(R.id.sell_secondary);
        tvGame.setOnClickListener(this);
        tvXiaohao.setOnClickListener(this);
        findViewById(R.id.sell_submit).setOnClickListener(this);

        gameRv = (RecyclerView) findViewById(R.id.sell_game_rv);
        gameRv.setLayoutManager(new LinearLayoutManager(this));
        gameAdapter = new DealSellGameAdapter(R.layout.item_dealsell_game, games);
        gameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                selectGame(games.get(position));
            }
        });
        gameRv.setAdapter(gameAdapter);

        xiaohaoRv = (RecyclerView) findViewById(R.id.sell_xiaohao_rv);
        xiaohaoRv.setLayoutManager(new LinearLayoutManager(this));
        xiaohaoAdapter = new DealsellXiaohaoAdapter(R.layout.item_dealsell_xiaohao, xiaohaos);
        xiaohaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Marks the chosen account in the adapter, shows its nickname and folds the list
                // away.
                xiaohao = xiaohaos.get(position);
                xiaohaoAdapter.setCheckXiaohao(xiaohao.getXiaohao_id());
                xiaohaoAdapter.notifyDataSetChanged();
                tvXiaohao.setText(xiaohao.getNickname());
                xiaohaoRv.setVisibility(View.GONE);
            }
        });
        xiaohaoRv.setAdapter(xiaohaoAdapter);

        RecyclerView photoRv = (RecyclerView) findViewById(R.id.sell_photo_rv);
        photoRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Seeds the FLAG_NEW add slot that later pictures are inserted before.
        photos.add(new DealsellPhotoBean(DealsellPhotoBean.FLAG_NEW, ""));
        photoAdapter = new DealsellPhotoAdapter(R.layout.item_dealsell_photo, photos);
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Any child view other than the delete button opens the system image picker, whose
                // result arrives in onActivityResult.
                if (view.getId() == R.id.image_delete) {
                    photos.remove(position);
                    // After a delete, the add slot is put back if it was missing, as happens when
                    // the list was full. With 9 pictures and no slot, deleting one leaves 8 and
                    // appends the slot, giving 9 entries again.
                    if (photos.isEmpty() || photos.get(photos.size() - 1).getFlag() != DealsellPhotoBean.FLAG_NEW) {
                        photos.add(new DealsellPhotoBean(DealsellPhotoBean.FLAG_NEW, ""));
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    Intent pick = new Intent(Intent.ACTION_PICK);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_PHOTO);
                }
            }
        });
        photoRv.setAdapter(photoAdapter);
        loadGames();
    }

    /**
     * Called from onCreate. The list is cleared before filling, so a null response or a failure
     * without data leaves it empty.
     */
    private void loadGames() {
        NetWork.getInstance().requestDealsellGame(MyApplication.getUserid(), new OkHttpClientManager.ResultCallback<DealsellGame>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "游戏列表加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DealsellGame response) {
                games.clear();
                if (response != null && response.getC() != null) {
                    games.addAll(response.getC());
                }
                gameAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Picking a game drops any earlier account choice before the new game's accounts load.
     */
    private void selectGame(final DealsellGame.ListsBean g) {
        game = g;
        tvGame.setText(g.getGamename());
        gameRv.setVisibility(View.GONE);
        xiaohao = null;
        tvXiaohao.setText("请选择小号");
        xiaohaoAdapter.setCheckXiaohao("");
        NetWork.getInstance().requestDealsellXiaohao(MyApplication.getUserid(), g.getGid(), MyApplication.username, new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
            @Override
            public void onError(Request request, Exception e) {
                // g is captured for each request; if another game was picked in the meantime, game
                // no longer equals it and this stale reply is ignored.
                if (g != game) {
                    return;
                }
                xiaohaos.clear();
                xiaohaoAdapter.notifyDataSetChanged();
                Toast.makeText(context, "小号列表加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(DealsellXiaohao response) {
                if (g != game) {
                    return;
                }
                xiaohaos.clear();
                if (response != null && response.getLists() != null) {
                    xiaohaos.addAll(response.getLists());
                }
                xiaohaoAdapter.notifyDataSetChanged();
                // An empty list only shows a toast; xiaohao stays null, so confirm still refuses.
                if (xiaohaos.isEmpty()) {
                    Toast.makeText(context, "该游戏下没有可出售的小号", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sell_game) {
            // Tapping the field toggles the game list open and closed.
            gameRv.setVisibility(gameRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.sell_xiaohao) {
            if (game == null) {
                Toast.makeText(this, "请先选择游戏", Toast.LENGTH_SHORT).show();
                return;
            }
            xiaohaoRv.setVisibility(xiaohaoRv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.sell_submit) {
            confirm();
        }
    }

    /**
     * Checks run in a fixed order (game, account, server, price, title) and stop at the first
     * failure, each with its own toast. The description and secondary password may be left empty.
     */
    private void confirm() {
        if (game == null) {
            Toast.makeText(this, "请选择游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        if (xiaohao == null) {
            Toast.makeText(this, "请选择小号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etServer.getText().toString().trim())) {
            Toast.makeText(this, "请填写区服", Toast.LENGTH_SHORT).show();
            return;
        }
        int price;
        // A blank, non-numeric or out-of-int-range price throws NumberFormatException and becomes
        // 0, which then fails the minimum check.
        try {
            price = Integer.parseInt(etPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price < MIN_PRICE) {
            Toast.makeText(this, "售价不能低于" + MIN_PRICE + "元", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // Earning in platform coins at 10 per yuan, so a price of 6 gives 60. It is shown in the
        // dialog and sent as the gathering value.
        final int earning = price * 10;
        Bundle args = new Bundle();
        args.putInt(DialogDealSellSure.TAG_EARNING, earning);
        sureDialog = DialogDealSellSure.showDialog(getSupportFragmentManager().beginTransaction(), args);
        sureDialog.setListener(new DialogDealSellSure.OnSellListener() {
            @Override
            public void onSell(String code) {
                // submit runs only for a non-empty code. The dialog is closed only by a successful
                // result inside submit.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(earning, code);
            }
        });
    }

    private void submit(int earning, String code) {
        // Every entry except the FLAG_NEW add slot is a cached picture file to upload.
        List<File> files = new ArrayList<>();
        for (DealsellPhotoBean photo : photos) {
            if (photo.getFlag() != DealsellPhotoBean.FLAG_NEW) {
                files.add(new File(photo.getPath()));
            }
        }
        GetDataImpl.dealSellCallback callback = new GetDataImpl.dealSellCallback() {
            @Override
            public void success(ABCResult result) {
                // Prefers the server message b. On success the dialog closes and the screen
                // finishes; on failure both stay open so the user can try again.
                Toast.makeText(context, TextUtils.isEmpty(result.getB()) ? (result.isSuccess() ? "提交成功, 请等待审核" : "提交失败") : result.getB(), Toast.LENGTH_SHORT).show();
                if (result.isSuccess()) {
                    if (sureDialog != null) {
                        sureDialog.dismiss();
                    }
                    finish();
                }
            }

            @Override
            public void failure(String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        };
        // Arguments go in the order of the transaction/submit parts: gid, xiaohao_id, uid, deviceType,
        // prices, gathering, title, describe, secondary_code, server, (type 6), yzm (, id).
        String modifyId = getIntent().getStringExtra(K_MODIFY_ID);
        GetDataImpl data = GetDataImpl.getInstance(context);
        // A listing id in the Intent switches to dealSellModify, which takes that id as an extra
        // argument ahead of the files.
        if (modifyId == null) {
            data.dealSell(game.getGid(), xiaohao.getXiaohao_id(), MyApplication.getUserid(), "android",
                    etPrice.getText().toString().trim(), String.valueOf(earning), etTitle.getText().toString().trim(),
                    etDescribe.getText().toString().trim(), etSecondary.getText().toString().trim(),
                    etServer.getText().toString().trim(), code, files.toArray(new File[0]), callback);
        } else {
            data.dealSellModify(game.getGid(), xiaohao.getXiaohao_id(), MyApplication.getUserid(), "android",
                    etPrice.getText().toString().trim(), String.valueOf(earning), etTitle.getText().toString().trim(),
                    etDescribe.getText().toString().trim(), etSecondary.getText().toString().trim(),
                    etServer.getText().toString().trim(), code, modifyId, files.toArray(new File[0]), callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied into a local file because the upload takes File objects
        // rather than a content Uri.
        File file = copyToCache(data.getData());
        if (file == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Inserts the picture before the last entry. With 8 pictures plus the slot, the ninth
        // picture makes 10 entries, which is over MAX_PHOTOS, so the last entry (the slot) is
        // removed.
        photos.add(photos.size() - 1, new DealsellPhotoBean(DealsellPhotoBean.FLAG_NORMAL, file.getAbsolutePath()));
        if (photos.size() > MAX_PHOTOS) {
            photos.remove(photos.size() - 1);
        }
        photoAdapter.notifyDataSetChanged();
    }

    private File copyToCache(Uri uri) {
        // The timestamp gives each pick its own cache file; the .jpg name is used whatever the
        // image format.
        File file = new File(getCacheDir(), "dealsell_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream may return null, and that is treated as a failed read.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            // Any read or write error gives null, which onActivityResult reports as a failed read.
            return null;
        } finally {
            // The finally block closes both streams on every path, including after an exception.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Close errors are swallowed so that cleanup in finally cannot replace the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
