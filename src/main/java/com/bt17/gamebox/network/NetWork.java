/*
 * Builds the request parameters for each backend endpoint of the game box app and hands them, with
 * the caller's callback, to OkHttpClientManager or to the netGet/netPost helpers inherited from
 * NetworkSuper1, so results arrive asynchronously through callbacks rather than as return values.
 * Parameters are built in one of two ways: some methods clear and refill the single params map
 * held by the singleton, while others fill a fresh local map. Identity values such as the user id,
 * channel id, device id and app id are read from MyApplication at call time. Methods that use the
 * shared map must call getParams().clear() before their first put.
 */
package com.bt17.gamebox.network;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bt17.gamebox.adapter.vm.LTLogResultCallback;
import com.bt17.gamebox.adapter.vm.LTResultCallback;
import com.bt17.gamebox.domain.ABBaseResult;
import com.bt17.gamebox.domain.ABCBaseResult;
import com.bt17.gamebox.domain.ABCResult;
import com.bt17.gamebox.domain.AccountDetailResult;
import com.bt17.gamebox.domain.AllGameResult;
import com.bt17.gamebox.domain.AllSearchResult;
import com.bt17.gamebox.domain.AwaBean;
import com.bt17.gamebox.domain.ChangeGameResult;
import com.bt17.gamebox.domain.CheckPtbResult;
import com.bt17.gamebox.domain.CommentsResult;
import com.bt17.gamebox.domain.CpaResult;
import com.bt17.gamebox.domain.CustomerResult;
import com.bt17.gamebox.domain.DealBean;
import com.bt17.gamebox.domain.DealDetail;
import com.bt17.gamebox.domain.DealsellGame;
import com.bt17.gamebox.domain.DealsellXiaohao;
import com.bt17.gamebox.domain.DownloadUrlResult;
import com.bt17.gamebox.domain.EventBean;
import com.bt17.gamebox.domain.ExchageRecordResult;
import com.bt17.gamebox.domain.ExchangeGameResult;
import com.bt17.gamebox.domain.FAModeResult;
import com.bt17.gamebox.domain.GameBaseBean;
import com.bt17.gamebox.domain.GameBoxIdResult;
import com.bt17.gamebox.domain.GameDetialGiftBag;
import com.bt17.gamebox.domain.GameTypeResult;
import com.bt17.gamebox.domain.GiveGiftCodeResult;
import com.bt17.gamebox.domain.GoldCoinResult;
import com.bt17.gamebox.domain.H5GiftListResult;
import com.bt17.gamebox.domain.ImgResult;
import com.bt17.gamebox.domain.InvateMessageResult;
import com.bt17.gamebox.domain.InvateResult;
import com.bt17.gamebox.domain.MainEvent;
import com.bt17.gamebox.domain.MainHuodongBean;
import com.bt17.gamebox.domain.MallDetialResult;
import com.bt17.gamebox.domain.MallExchangeResult;
import com.bt17.gamebox.domain.MallResult;
import com.bt17.gamebox.domain.MallTaskResult;
import com.bt17.gamebox.domain.MessageNewsResult;
import com.bt17.gamebox.domain.MsgBaseBean;
import com.bt17.gamebox.domain.MsgListItemBean;
import com.bt17.gamebox.domain.MyGift;
import com.bt17.gamebox.domain.MyH5GiftResult;
import com.bt17.gamebox.domain.NewDownloadBean;
import com.bt17.gamebox.domain.NewServerResult;
import com.bt17.gamebox.domain.NoviceResult;
import com.bt17.gamebox.domain.OldServerResult;
import com.bt17.gamebox.domain.PastTopicResult;
import com.bt17.gamebox.domain.RebateBean;
import com.bt17.gamebox.domain.RebateRecord;
import com.bt17.gamebox.domain.RecommendResult;
import com.bt17.gamebox.domain.RecycleGameResult;
import com.bt17.gamebox.domain.RecycleRecordResult;
import com.bt17.gamebox.domain.SignLogResult;
import com.bt17.gamebox.domain.SlideResult;
import com.bt17.gamebox.domain.SyGameResult;
import com.bt17.gamebox.domain.TaskDetailResult;
import com.bt17.gamebox.domain.TaskRecordResult;
import com.bt17.gamebox.domain.TaskResult;
import com.bt17.gamebox.domain.TaskTryResult;
import com.bt17.gamebox.domain.TopicCommentDetail;
import com.bt17.gamebox.domain.TopicResult;
import com.bt17.gamebox.domain.UpdateResult;
import com.bt17.gamebox.domain.VoucherResult;
import com.bt17.gamebox.domain.YzmResult;
import com.bt17.gamebox.util.Lake;
import com.bt17.gamebox.util.LakeFin;
import com.bt17.gamebox.util.MyApplication;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 所有网络请求方法
 */
public class NetWork extends NetworkSuper1 {
    /**
     * Lazily created single instance returned by getInstance. Because there is only one, every
     * caller also shares the params map below.
     */
    private static NetWork netWork;
    /**
     * Shared parameter map that methods clear and refill through getParams() and put(). Being a
     * LinkedHashMap, it iterates keys in the order they were first put. It is declared raw, so the
     * compiler does not restrict what goes in, but put() only ever stores String keys and values.
     */
    private LinkedHashMap params;
    private String picUrl;

    /**
     * Private so that instances can only be obtained through getInstance, which keeps the shared
     * params map tied to one object.
     */
    private NetWork() {
    }

    /**
     * The first call constructs the instance and every later call returns that same object. No
     * other code in this class assigns netWork.
     */
    public static NetWork getInstance() {
        if (netWork == null) {
            netWork = new NetWork();
        }
        return netWork;
    }

    /**
     * Creates the map on first use and then returns the same map every time. It never clears the
     * map, so each method that fills it starts with getParams().clear() to keep keys from the
     * previous request out of the next one.
     */
    private Map getParams() {
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        return params;
    }

    /**
     * Stores one pair in the shared map and returns this, so puts could be chained. Putting an
     * existing key replaces its value but keeps the key's original position in the LinkedHashMap.
     */
    private NetWork put(String key, String value) {
        getParams().put(key, value);
        return this;
    }

    /**
     * Posts to the event-message endpoint with no parameter map at all, and the callback is typed
     * to decode a MainEvent.
     */
    public void requestEventInfoImage(OkHttpClientManager.ResultCallback<MainEvent> callback) {
        OkHttpClientManager.postAsyn(HttpUrl.event_message, callback);
    }

    /**
     * 获取图片URL
     *
     * @param edition  应用版本号
     * @param callback 回调参数a data对象
     */
    public void requestImg(String edition, OkHttpClientManager.ResultCallback<ImgResult> callback) {
        // 请求参数
        getParams().clear();
        // Clearing first matters here, because this request sends only the type key and any
        // leftover keys would otherwise go along with it.
        put("type", "android");
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_img, callback, getParams());
    }

    /**
     * 全部游戏List
     *
     * @param edition  应用版本号
     * @param pagecode 页码
     * @param imei     设备唯一标识(ios UDID)
     * @param gametype 游戏类型
     * @param callback 回调 ALLGameResult result对象
     */
    public void requestAllGameMessage(String edition, int pagecode, String imei, String gametype,
                                      OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // The page number is converted to its decimal string, so pagecode 3 is sent as "3". This
        // list is requested with GET, unlike most lists in this class, which are posted.
        put("pagecode", String.valueOf(pagecode));
        put("imei", imei);
        put("type", "android");
        put("edition", edition);
        put("gametype", gametype);
        // 请求类型post / get
        OkHttpClientManager.getAsyn(HttpUrl.get_type_game, callback, getParams());
    }

    /**
     * Builds a fresh local map instead of touching the shared one. username comes from the
     * argument, cpsName and cpsId are both filled with the same getCpsid() value, and uid is read
     * from MyApplication.
     */
    public void requestRebateRecord(OkHttpClientManager.ResultCallback<RebateRecord> callback, String username) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // 请求参数
        params.put("username", username);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.getRebateRecord, callback, params);
    }


    /**
     * 代金券列表
     */
    public void getVouchersResult(String page,
                                  OkHttpClientManager.ResultCallback<VoucherResult> callback) {
        // The page arrives already as a String and is sent unchanged. username is read from the
        // MyApplication.username field, and uid from getUserid(), so both describe the currently
        // stored user.
        getParams().clear();
        put("pagecode", page);
        put("username", MyApplication.username);
        put("cpsName", MyApplication.getCpsid());
        put("cpsId", MyApplication.getCpsid());
        put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.get_vouchers_url, callback, getParams());
    }

    /**
     * 根据游戏全称获取流程获取下载链接
     *
     * @param edition  应用版本号
     * @param game     游戏
     * @param cpsUser  渠道用户
     * @param callback 回调
     */
    public void requestDownloadUrl(String edition, String game, String cpsUser, OkHttpClientManager.ResultCallback<DownloadUrlResult> callback) {
        // 请求参数
        getParams().clear();
        // Only game and cpsuser are sent. The target is an absolute address written inline rather
        // than a field of HttpUrl, so changing the host in HttpUrl does not affect this request.
        put("game", game);
        put("cpsuser", cpsUser);
        OkHttpClientManager.getAsyn("https://m.games.example/channel/one/game", callback, getParams());
    }

    /**
     * 根据游戏id获取下载链接
     *
     * @param gid      游戏id
     * @param callback 回调
     */
    public void requestDownLoadUriNew(String gid, OkHttpClientManager.ResultCallback<NewDownloadBean> callback) {
        // 请求参数
        getParams().clear();
        // The channel id is sent under the lowercase key cpsuser, which is the same spelling
        // requestDownloadUrl uses, not the cpsId spelling used elsewhere.
        put("gid", gid);
        put("cpsuser", MyApplication.getCpsid());
        OkHttpClientManager.postAsyn(HttpUrl.get_download_url, callback, getParams());
    }

    /**
     * 获取首页滚动图片url
     *
     * @param edition  应用版本号
     * @param callback 回调
     */
    public void requestSlideUrl(String edition, OkHttpClientManager.ResultCallback<List<SlideResult>> callback) {
        // GET request whose callback is typed to a List<SlideResult>, so the response body is
        // expected to be a JSON array rather than an object.
        getParams().clear();
        put("edition", edition);
        put("type", "android");
        OkHttpClientManager.getAsyn(HttpUrl.get_slide_url, callback, getParams());
    }

    /**
     * 首页推荐列表
     *
     * @param edition  应用版本号
     * @param callback 回调
     */
    public void requestRecommendUrl(String edition, String gametype, String imei, int pagecode, OkHttpClientManager.ResultCallback<List<RecommendResult>> callback) {
        // 请求参数
        getParams().clear();
        // Together with imei, edition and the page string, these keys make up the recommendation
        // query. The channel is sent as cpsId from MyApplication.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("edition", edition);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.getAsyn(HttpUrl.get_recommend_url, callback, getParams());
    }

    /**
     * 交易大厅list
     *
     * @param gamename:游戏名称
     * @param pagecode:页码
     * @param uid:用户登录令牌
     * @param sell:出售的角色(填ID)
     * @param order:排序方式
     */
    public void requestDealList(String gamename, String uid, String order, String sell, String pagecode, OkHttpClientManager.ResultCallback<DealBean> callback) {
        // Local map. The device type here is the literal "an", not the "android" used by most
        // other methods, and every remaining value comes straight from the arguments. pagecode is
        // already a String, so no conversion takes place.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//    			type:an
        params.put("type", "an");
        //    			gamename:游戏名称
        params.put("gamename", gamename);
        //    			uid:用户登录令牌
        params.put("uid", uid);
        params.put("order", order);
        //    			sell:出售的角色(填ID)
        params.put("sell", sell);
        //    			pagecode:页码
        params.put("pagecode", pagecode);
        Lake.e(HttpUrl.DEAL_LIST);
        Lake.po(params);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_LIST, callback, params);
    }

    /**
     * 通过游戏名搜索名单
     *
     * @param gamename:游戏名称
     */
    public void requestGameList(String gamename, OkHttpClientManager.ResultCallback callback) {
        // The callback is raw, so the caller decides how the search response is decoded. Only
        // gamename is sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        //    			gamename:游戏名称
        params.put("gamename", gamename);
        OkHttpClientManager.postAsyn(HttpUrl.SEARCHER_GAME, callback, params);
    }

    /**
     * 交易大厅-交易记录查询-交易信息
     *
     * @param uid   :用登录令牌
     * @param model :购买类型(发布订单,购买订单)
     * @param pagecode
     */
    public void requestDealRecord(String uid, String model, String pagecode, OkHttpClientManager.ResultCallback callback) {
        // model selects which kind of order is listed, published or purchased, per the javadoc.
        // The page is passed through as the caller's String.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//    			type :an(安卓)
        params.put("type", "an");
        //    			uid   :用登录令牌
        params.put("uid", uid);
        //    			model :购买类型(发布订单,购买订单)
        params.put("model", model);
        params.put("pagecode", pagecode);
        Lake.e("requestDealRecord requestDealRecord requestDealRecord ");
        Lake.e(HttpUrl.DEAL_RECORD);
        Lake.po(params);
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_RECORD, callback, params);
    }

    /**
     * 订单编号获取订单详情
     *
     * @param uid      用户登录令牌
     * @param transaction_id:订单编号
     * @param callback
     */
    public void requestDealDetail(String uid, String transaction_id, OkHttpClientManager.ResultCallback<DealDetail> callback) {
//    	uid:用户登录令牌
        getParams().clear();
        // Uses the shared map, so the clear on the line above keeps fields from an earlier request
        // out of this detail query for a single transaction_id.
        put("uid", uid);
        //    	transaction_id:订单编号
        put("transaction_id", transaction_id);
        Lake.e("requestDealDetail requestDealDetail requestDealDetail requestDealDetail");
        Lake.e(HttpUrl.DEAL_DETAIL);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(HttpUrl.DEAL_DETAIL, callback, getParams());
    }

    /**
     * 获取我发布的订单
     *
     * @param uid      用户登录令牌
     * @param callback
     */
    public void requestDealsellGame(String uid, OkHttpClientManager.ResultCallback<DealsellGame> callback) {
        // Local map holding only the user's token. The response is decoded as DealsellGame.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//         uid:用户登录令牌
        params.put("uid", uid);
        Lake.e("requestDealsellGame requestDealsellGame requestDealsellGame");
        Lake.e(HttpUrl.DEALSELL_GAME);
        Lake.po(params);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_GAME, callback, params);
    }

    /**
     * 获取小号详情
     *
     * @param uid      用户登录令牌
     * @param gid      游戏id
     * @param username
     * @param callback
     */
    public void requestDealsellXiaohao(String uid, String gid, String username, OkHttpClientManager.ResultCallback<DealsellXiaohao> callback) {
        // gid and uid come from the arguments, as does username. The two channel keys are both set
        // from getCpsid(), matching the pattern used across the rebate and voucher calls.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//         gid:游戏id
        params.put("gid", gid);
        //         uid:用户登录令牌
        params.put("uid", uid);
        params.put("username", username);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_XIAOHAO, callback, params);
    }

    /**
     * 获取图形验证码
     *
     * @param username
     * @param callback
     */
    public void requestDealsellYZM(String username, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // The username argument is sent under val with type fixed at "6". These are the same two
        // key names requestYzmUrl uses, but they are posted to a different endpoint.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//         val:玩家手机
        params.put("val", username);
        //         type:6
        params.put("type", "6");
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_YZM, callback, params);
    }

    /**
     * 下架小号
     *
     * @param transaction_id 交易订单号
     * @param uid            用户登录令牌
     * @param callback
     */
    public void requestDealsealOff(String transaction_id, String uid, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // Withdraws a listing identified by transaction_id on behalf of uid. Both values are taken
        // from the arguments.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        params.put("transaction_id", transaction_id);
        OkHttpClientManager.postAsyn(HttpUrl.DEALSELL_OFF, callback, params);
    }


    /**
     * 获取最新游戏
     *
     * @param edition  应用版本号
     * @param pagecode 页码
     * @param imei     设备标识
     * @param callback 回调
     */
    public void requestNewGameUrl(String edition, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Same key set as requestHotGameUrl, but posted to the new-game endpoint.
        // requestSyNewGameUrl posts to this same endpoint and additionally sends edition.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback, getParams());
    }

    /**
     * 开服开测
     *
     * @param page     页码
     * @param time     时间（7,15,30,'',today）
     * @param callback 回调
     */
    public void requestOpenService(int page, String time, OkHttpClientManager.ResultCallback<OldServerResult> callback) {
        // 请求参数
        getParams().clear();
        getParams().clear();
        // The time filter is passed through as given. requestServerUrl posts the same keys to the
        // same endpoint with time fixed at "3", and both read imei from MyApplication rather than
        // from an argument.
        put("cpsId", MyApplication.getCpsid());
        put("type", "android");
        put("imei", MyApplication.getImei());
        put("page", String.valueOf(page));
        put("time", time);
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback, getParams());
    }

    /**
     * 获取开服活动信息
     *
     * @param callback 回调
     */
    public void requestEventInfo(OkHttpClientManager.ResultCallback<EventBean> callback, int type) {
        // type 1 selects the rebate-event endpoint and type 2 the new-service endpoint. Any other
        // value sends nothing, and this method never invokes the callback.
        if (type == 1) {
            OkHttpClientManager.postAsyn(HttpUrl.get_rebate_event, callback);
        } else if (type == 2) {
            OkHttpClientManager.postAsyn(HttpUrl.get_new_service, callback);
        }

    }


    /**
     * 提交开服开测
     *
     * @param username   用户账号
     * @param gid        游戏id
     * @param time       时间（1,2,3）
     * @param servername 服务器名称
     * @param roleid     角色id
     * @param rolename   角色名称
     * @param ext
     * @param callback   回调
     */
    public void submitRebateInfo(String username, String gid, String time, String servername, String roleid, String rolename, String ext, OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // Each submitted field is copied from the arguments into a fresh map. The trailing uid and
        // cpsId are read from MyApplication, so the current login and channel are attached
        // automatically.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//    	username-用户账号 String   必填
        params.put("username", username);
        //    	gid-游戏id String   必填
        params.put("gid", gid);
        //    	time-时间（1,2,3） String   必填
        params.put("time", time);
        //    	servername-服务器名称 String   必填
        params.put("servername", servername);
        //    	roleid-角色id String   必填
        params.put("roleid", roleid);
        //    	rolename-角色名称 String   必填
        params.put("rolename", rolename);
        params.put("ext", ext);
        params.put("uid", MyApplication.getUserid());
        params.put("cpsId", MyApplication.getCpsid());
        OkHttpClientManager.postAsyn(HttpUrl.submitRebateInfo, callback, params);
    }

    /**
     * 获取熱門游戏
     *
     * @param edition  应用版本号
     * @param pagecode 页码
     * @param imei     设备标识
     * @param callback 回调
     */
    public void requestHotGameUrl(String edition, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Hot list query. requestRankGameUrl posts to this same endpoint and differs only by
        // adding edition and pktype.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback, getParams());
    }

    /**
     * 获取排行榜
     *
     * @param edition  应用版本号
     * @param pkType   榜单类型
     * @param imei     设备标识
     * @param page     页码
     * @param callback 回调
     */
    public void requestRankGameUrl(String edition, String pkType, String imei, int page, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Reuses the hot-game endpoint. What separates a ranking request from requestHotGameUrl is
        // the extra edition and pktype keys.
        put("type", "android");
        put("edition", edition);
        put("cpsId", MyApplication.getCpsid());
        put("pktype", pkType);
        put("imei", imei);
        put("pagecode", String.valueOf(page));
        Lake.e("requestRankGameUrl  requestRankGameUrl requestRankGameUrl ");
        Lake.e("HttpUrl.get_hotgame_url \n " + HttpUrl.get_hotgame_url);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(HttpUrl.get_hotgame_url, callback, getParams());
    }


    /**
     * 指尖热门，使用 url_newgamerank 接口
     *
     * @param edition  -1:全部 0：安卓已上架 1：iOS 2：一元现金 string   必填
     * @param pkType   4(0=周榜,1=总榜,2=安卓已上架,3=一元现金,4=指尖市场)
     * @param imei
     * @param pagecode page
     * @param callback
     */
    public void requestRankXianjinGameUrl(String edition, String pkType, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Sends exactly the same keys as requestRankGameUrl, but to url_newgamerank. Only the
        // target endpoint differs between the two methods.
        put("type", "android");
        put("edition", edition);
        put("cpsId", MyApplication.getCpsid());
        put("pktype", pkType);
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        Lake.e("requestRankXianjinGameUrl  requestRankXianjinGameUrl requestRankXianjinGameUrl ");
        Lake.e("HttpUrl.get_hotgame_url \n " + HttpUrl.url_newgamerank);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(HttpUrl.url_newgamerank, callback, getParams());
    }

    /**
     * 获取全部服务器
     *
     * @param pagecode 页码
     * @param callback 回调
     */

    public void requestServerUrl(int pagecode, OkHttpClientManager.ResultCallback<OldServerResult> callback) {
        // 请求参数
        getParams().clear();
        // time is fixed at "3", which is the one difference from requestOpenService, since both
        // post identical keys to get_server_url.
        put("cpsId", MyApplication.getCpsid());
        put("type", "android");
        put("imei", MyApplication.getImei());
        put("page", String.valueOf(pagecode));
        put("time", "3");
        OkHttpClientManager.postAsyn(HttpUrl.get_server_url, callback, getParams());
    }

    /**
     * 获取申请返利详情
     *
     * @param callback 回调参数a data对象
     */
    public void getRebateData(OkHttpClientManager.ResultCallback<RebateBean> callback, String username) {
        // Same four parameters as requestRebateRecord, sent from a fresh map, but posted to the
        // rebate-message endpoint instead of the rebate-record one.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // 请求参数
        params.put("username", username);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.getRebateMessage, callback, params);
    }

    /**
     * 游戏详情服务器图鉴
     *
     * @param gid      游戏id
     * @param callback 回调a NewServerResult
     */

    public void requestGameDetailServerUrl(String gid, OkHttpClientManager.ResultCallback<List<NewServerResult>> callback) {
        // The channel key here is spelled cpsid in lowercase, not cpsId. The callback decodes a
        // List<NewServerResult>, fetched with GET.
        getParams().clear();
        put("gid", gid);
        put("cpsid", MyApplication.getCpsid());
        put("type", "android");
        put("imei", MyApplication.getImei());
        OkHttpClientManager.getAsyn(HttpUrl.get_game_server_url, callback, getParams());
    }

    /**
     * 获取全部搜索
     */
    public void requestAllSearchUrl(OkHttpClientManager.ResultCallback<List<AllSearchResult>> callback) {
        // GET with no parameter map. The response is decoded straight into a
        // List<AllSearchResult>.
        OkHttpClientManager.getAsyn(HttpUrl.get_allsearch_url, callback);
    }

    /**
     * 获取游戏结果
     *
     * @param val      游戏名/全拼
     * @param callback 回调参数a data对象
     */
    public void requestSearchUrl(String val, OkHttpClientManager.ResultCallback<List<GameBaseBean>> callback) {
        // 请求参数
        getParams().clear();
        // Sends only the search text under val. The shared map is cleared first so that nothing
        // else accompanies it.
        put("val", val);
        OkHttpClientManager.getAsyn(HttpUrl.get_search_url, callback, getParams());
    }

    /**
     * 获取游戏结果
     *
     * @param kw       游戏名/全拼
     * @param callback 回调参数a data对象
     */
    public void requestSearch2Url(String kw, OkHttpClientManager.ResultCallback callback) {
        // 请求参数
        getParams().clear();
        // The second search variant sends the text under kw to a different endpoint. Its raw
        // callback lets the caller choose the decoded type.
        put("kw", kw);
        OkHttpClientManager.getAsyn(HttpUrl.url_game_getSearchGame, callback, getParams());
    }


    /**
     * 获取验证码
     *
     * @param type
     */
    //type  0 是 注册时候的验证码 （不检查是否注册）；1 是忘记密码时候的消息；3是换绑；4是登录时候的验证码 5 绑定
    public void
    requestYzmUrl(String val, String type, OkHttpClientManager.ResultCallback<YzmResult> callback) {
        // 请求参数
        getParams().clear();
        // The phone or account value goes under val. type picks the purpose of the code, per the
        // comment above the method, and cpsId is added from MyApplication.
        put("val", val);
        //  type  0 是 注册时候的验证码 ；1 是忘记密码时候的消息；3是换绑
        put("type", type);
        // cpsId-渠道cpsid
        put("cpsId", MyApplication.getCpsid());
        Lake.e("requestYzmUrl requestYzmUrl reqeuestYzmUrl requestYzmUrl requestYzmUrl");
        Lake.e(HttpUrl.yzm_url);
        Lake.po(getParams());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    public void requestYzmbindUrl(String type, OkHttpClientManager.ResultCallback<YzmResult> callback) {
        // 请求参数
        getParams().clear();
        // Binding variant of requestYzmUrl. It sends the logged-in uid instead of val to the same
        // yzm_url endpoint, so it only works once MyApplication holds a user id.
        put("uid", MyApplication.getUserid());
        //  type  0 是 注册时候的验证码 ；1 是忘记密码时候的消息；3是换绑
        put("type", type);
        // cpsId-渠道cpsid
        put("cpsId", MyApplication.getCpsid());
        Lake.e("requestYzmUrl requestYzmUrl reqeuestYzmUrl requestYzmUrl requestYzmUrl");
        Lake.e(HttpUrl.yzm_url);
        Lake.po(getParams());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, callback, getParams());
    }

    /**
     * 游戏详情礼包
     *
     * @param gid      用户登录令牌
     * @param page     页码
     * @param giftType 礼包类型（1=热门2=高级，3=专属）
     * @param callback 回调 NoviceResult
     */
    public void requestHotGiftUrl(String gid, int giftType, int page,
                                  OkHttpClientManager.ResultCallback<NoviceResult> callback) {
        // 请求参数
        getParams().clear();
        // The gid argument is sent under the key uid, and pagecode is the int page converted to a
        // string.
        put("uid", gid);
        put("cpsId", MyApplication.getCpsid());
        put("pagecode", String.valueOf(page));

        // giftType 1, 2 and 3 pick the hot, senior and exclusive endpoints, all with the same
        // parameters. For any other value the map is filled but no request is sent and the
        // callback is never called.
        switch (giftType) {
            case 1:
                // 请求类型post / get
                OkHttpClientManager.postAsyn(HttpUrl.gift_hot, callback, getParams());
                break;
            case 2:
                OkHttpClientManager.postAsyn(HttpUrl.gift_senior, callback, getParams());
                break;
            case 3:
                OkHttpClientManager.postAsyn(HttpUrl.gift_exclusive, callback, getParams());
                break;
            default:
                break;
        }
    }

    public void getH5Gift(String id, OkHttpClientManager.ResultCallback<H5GiftListResult> callback) {
        // GET to the H5 gift endpoint with cmd getGameInfo and the game id. giveH5Gift uses the
        // same URL but sends a session id and h5_gameid with no cmd key.
        getParams().clear();
        put("cmd", "getGameInfo");
        put("id", id);
        OkHttpClientManager.getAsyn(HttpUrl.getH5GameGift, callback, getParams());
    }

    public void giveH5Gift(String h5_gameid, OkHttpClientManager.ResultCallback<GiveGiftCodeResult> callback){
        getParams().clear();
        // The session id is read from MyApplication at call time, so a refreshed session from
        // updateSessionid is picked up automatically.
        put("sessionid",MyApplication.getSessionid());
        put("h5_gameid",h5_gameid);
        OkHttpClientManager.getAsyn(HttpUrl.getH5GameGift, callback, getParams());
    }
    /**
     * 新手领取接口
     *
     * @param pagecode
     * @param callback
     */
    public void getNoviceUrl(int pagecode, String gid, OkHttpClientManager.ResultCallback<NoviceResult> callback) {
        // 请求参数
        getParams().clear();
        // As in requestHotGiftUrl, the gid argument goes under the uid key. This is posted to the
        // novice-gift endpoint with the page number.
        put("pagecode", String.valueOf(pagecode));
        put("uid", gid);
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.getNovice, callback, getParams());
    }

    /**
     * 我的礼包接口
     *
     * @param pagecode
     * @param callback
     */
    public void getMygiftUrl(String gid, int pagecode, OkHttpClientManager.ResultCallback<MyGift> callback) {
        // 请求参数
        getParams().clear();
        // Sends the gid argument under uid together with the page string. No channel key is
        // included here.
        put("uid", gid);
        put("pagecode", String.valueOf(pagecode));
        OkHttpClientManager.postAsyn(HttpUrl.getMygift, callback, getParams());
    }

    /**
     * 是否是盒子游戏
     *
     * @param callback
     */
    public void getGameBoxGameId(OkHttpClientManager.ResultCallback<GameBoxIdResult> callback) {
        // 请求参数
        getParams().clear();
        // The shared map is cleared, but this getAsyn overload takes no parameter map, so the
        // request carries no fields.
        OkHttpClientManager.getAsyn(HttpUrl.getFromGameUrl, callback);
    }

    public void getMyH5GiftUrl(String uid, OkHttpClientManager.ResultCallback<MyH5GiftResult> callback) {
// 请求参数
        getParams().clear();
        // The uid argument is sent under sessionid, so callers must pass a session code here.
        put("sessionid", uid);
        OkHttpClientManager.getAsyn(HttpUrl.getMyH5gift, callback, getParams());
    }


    /**
     * 获取开始自动调用接口的时间
     *
     * @param callback
     */
    public void getTimeHuodong(OkHttpClientManager.ResultCallback<String> callback) {
        // Passes the freshly cleared, empty shared map, so the GET carries no fields. The response
        // is delivered to the callback as a raw String.
        getParams().clear();
        OkHttpClientManager.getAsyn(HttpUrl.getTimeHuodongUrl, callback, getParams());
    }

    /**
     * 查询是否展示推送按钮
     *
     * @param callback
     */
    public void getZhutuiBiaoqian(OkHttpClientManager.ResultCallback<String> callback) {
        getParams().clear();
        OkHttpClientManager.getAsyn(HttpUrl.getZhutuiBiaoqianUrl, callback, getParams());
    }


    /**
     * 是否是cpa渠道用户
     *
     * @param callback
     */
    public void getisCpa(OkHttpClientManager.ResultCallback<CpaResult> callback) {
        getParams().clear();
        // Only the channel id is sent. The CpaResult response tells the caller whether this
        // channel is a cpa channel.
        put("cpsId", MyApplication.getCpsid());
        OkHttpClientManager.getAsyn(HttpUrl.getisCpa, callback, getParams());
    }

    /**
     * 检查激励视频金币红包领取情况
     *
     * @param uid
     * @param callback
     */
    public void getCheckGiftVideoGoldCoinUrl(String uid, OkHttpClientManager.ResultCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Checks with postAsynM, while the matching claim in getGiftVideoGoldCoinsUrl uses
        // postAsyn. Both send just the uid.
        params.put("uid", uid);
        OkHttpClientManager.postAsynM(HttpUrl.getCheckGiftVideoGoldCoinUrl, callback, params);
    }


    /**
     * 领取激励视频金币红包
     *
     * @param uid
     * @param callback
     */
    public void getGiftVideoGoldCoinsUrl(String uid, OkHttpClientManager.ResultCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        OkHttpClientManager.postAsyn(HttpUrl.getGiftVideoGoldCoinsUrl, callback, params);
    }

    /**
     * 游戏详情
     *
     * @param gid      游戏id
     * @param imei     设备唯一标识(ios UDID)
     * @param version
     * @param callback 回调a
     */

    public void getGameDetailsUrl(String gid, String imei, String version, OkHttpClientManager.ResultCallback callback) {
        // 请求参数
        getParams().clear();
        // cpsId is fixed to "guest" here instead of being read from MyApplication. The version
        // argument is not put into the map.
        put("gid", gid);
        put("imei", imei);
        put("type", "android");
        put("cpsId", "guest");
        Lake.e(HttpUrl.get_gamedetail_url);
        Lake.po(getParams());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetail_url, callback, getParams());
    }

    /**
     * 获取游戏是否需要实名认证
     */

    public void getNeedRealname(OkHttpClientManager.ResultCallback<String> callback) {
        // 请求参数
        getParams().clear();
        // gameid is fixed at "0". The uid comes from MyApplication, and the request goes through
        // postAsynMR, whose String callback receives the response body.
        put("uid", MyApplication.getUserid());
        put("gameid", "0");
        OkHttpClientManager.postAsynMR(HttpUrl.needRealname, callback, getParams());
    }

    /**
     * 游戏详情礼包
     *
     * @param gid      游戏id
     * @param uid      用户登录令牌
     * @param phoneType 礼包类型（1=安卓 2=ios）
     * @param callback 回调 GameDetialGiftBag
     */
    public void getGameDetailsGiftBagUrl(String uid, String gid, String phoneType, OkHttpClientManager.ResultCallback<GameDetialGiftBag> callback) {
        // 请求参数
        getParams().clear();
        // All four keys are always present. phoneType selects the platform whose gifts are listed,
        // per the javadoc.
        put("uid", uid);
        put("gid", gid);
        put("cpsId", MyApplication.getCpsid());
        put("phoneType", phoneType);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.getGameDetialGiftBag, callback, getParams());
    }

    /**
     * 游戏资讯接口
     *
     * @param mark     标记
     * @param pagecode 页码
     * @param callback 回调a List<MessageNewsResult>
     */
    public void getGameMessageUrl(int mark, int pagecode, OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        // 请求参数
        getParams().clear();
        put("pagecode", String.valueOf(pagecode));
        // 请求类型post / get
        switch (mark) {
            case 1:  //游戏新闻
                OkHttpClientManager.getAsyn(HttpUrl.getMessage1, callback, getParams());
                break;
            case 2: //官方公告
                OkHttpClientManager.getAsyn(HttpUrl.getMessage2, callback, getParams());
                break;
            case 3: //游戏活动
                OkHttpClientManager.getAsyn(HttpUrl.getMessage3, callback, getParams());
                break;
            case 4: //上架活动
                OkHttpClientManager.getAsyn(HttpUrl.getMessage4, callback, getParams());
                break;
        }
    }

    /**
     * 游戏详情资讯
     *
     * @param gid
     * @param callback 回调a get_gameDetailsInfomation_url
     */

    public void getGameDetailsMessageUrl(String gid, String phoneType, OkHttpClientManager.ResultCallback<MessageNewsResult> callback) {
        // 请求参数
        getParams().clear();
        // The query combines gid, the current channel and phoneType, and is posted to the
        // game-detail information endpoint.
        put("gid", gid);
        put("cpsId", MyApplication.getCpsid());
        put("phoneType", phoneType);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_gameDetailsInfomation_url, callback, getParams());
    }

    /**
     * 在线客服URL
     *
     * @param callback 回调
     */
    public void getCustomerUrl(OkHttpClientManager.ResultCallback<CustomerResult> callback) {
        // 请求参数

        getParams().clear();
        put("cpsId", MyApplication.getCpsid());// 由客户端传递参数，参数值为配置里的cpsId(渠道id)
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_customer_url, callback, getParams());
    }

    /**
     * 邀请好友URL
     *
     * @param uid      用户登录令牌
     * @param callback
     */
    public void getInvateUrl(String uid,
                             OkHttpClientManager.ResultCallback<InvateResult> callback) {
        // 请求参数
        getParams().clear();
        // Sends the user token with the app id from MyApplication.appId, and the response is
        // decoded as InvateResult.
        put("uid", uid);
        put("appid", MyApplication.appId);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_invate_url, callback, getParams());
    }

    /**
     * 检测升级URL
     *
     * @param deviceno          设备标识(ios UDID)
     * @param edition           当前版本
     * @param versionCode       当前版本的编辑号
     * @param callback          回调 Update
     */
    public void getUpdateUrl(String deviceno, String edition, String versionCode,
                             OkHttpClientManager.ResultCallback<UpdateResult> callback) {
        // 请求参数
        getParams().clear();
        // type comes from MyApplication.phoneType rather than the literal "android" used
        // elsewhere. The edition argument is sent under version, and appid is the fixed string
        // "12" instead of MyApplication.appId.
        put("type", MyApplication.phoneType);
        put("cpsId", MyApplication.getCpsid());// 由客户端传递参数，参数值为配置里的cpsId(渠道id)
        put("deviceno", deviceno);
        put("version", edition);
        put("versioncode", versionCode);
        put("bt17id", MyApplication.getBt17uuid());
        put("appid", "12");
        // 请求类型post / get
        Lake.bigline1("getUpdateUrl");
        Lake.bigline1(HttpUrl.get_update_url);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(HttpUrl.get_update_url, callback, getParams());
    }

    /**
     * 投放statistics升级信息
     *
     * @param channel
     * @param callback
     */
    public void getToutiaoUpdateUrl(String channel, OkHttpClientManager.ResultCallback<String> callback) {
        // 请求参数
        getParams().clear();
        // 请求类型post / get
        String url = "?t=" + new Date().getTime();
        // Appends "?t=" followed by the current epoch milliseconds to the base URL, so every call
        // produces a distinct URL. For example, at 1700000000000 ms the suffix is
        // ?t=1700000000000. No parameter map is passed.
        OkHttpClientManager.getAsyn(HttpUrl.get_update_toutiao_url + url, callback);
    }

    /**
     * 极光推送的接口
     */
    public void getJpushUrl(String registration_id, String device_type, String username, String software_type, OkHttpClientManager.ResultCallback<String> callback) {
        // 请求参数
        getParams().clear();
        // Only registration_id, device_type and software_type come from the arguments. username is
        // read from MyApplication.username, along with the channel and uid.
        put("registration_id", registration_id);
        put("device_type", device_type);
        put("username", MyApplication.username);
        put("cpsName", MyApplication.getCpsid());
        put("cpsId", MyApplication.getCpsid());
        put("uid", MyApplication.getUserid());
        put("software_type", software_type);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_jpush_url, callback, getParams());
    }

    /**
     * 获取积分商城首页数据
     *
     * @param callback
     */
    public void getMallUrl(OkHttpClientManager.ResultCallback<MallResult> callback) {
        // 请求参数
        getParams().clear();
        // The mall endpoints share the appid key from MyApplication.appId. The index request sends
        // nothing else.
        put("appid", MyApplication.appId);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_index_url, callback, getParams());
    }

    /**
     * 积分商城获取商品详情数据
     *
     * @param gid      商品id
     * @param callback
     */
    public void getMallDetailUrl(String gid, OkHttpClientManager.ResultCallback<MallDetialResult> callback) {
        // 请求参数
        getParams().clear();
        // The gid here is a goods id per the javadoc, not a game id. It is sent together with
        // appid.
        put("gid", gid);
        put("appid", MyApplication.appId);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_detail_url, callback, getParams());
    }

    /**
     * 积分商城兑换商品列表
     *
     * @param pagecode 页码
     * @param callback
     */
    public void getMallListUrl(String type, int pagecode, OkHttpClientManager.ResultCallback<MallExchangeResult> callback) {
        // 请求参数
        getParams().clear();
        // type filters the exchange list, and pagecode is the int page converted to a string.
        put("type", type);
        put("pagecode", String.valueOf(pagecode));
        put("appid", MyApplication.appId);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_mall_list_url, callback, getParams());
    }

    /**
     * 获取积分兑换记录
     *
     * @param uid
     * @param pagecode
     * @param callback
     */
    public void getExchageRecordUrl(String uid, int pagecode, OkHttpClientManager.ResultCallback<ExchageRecordResult> callback) {
        getParams().clear();
        // The exchange history for uid is paged by pagecode and scoped by appid.
        put("uid", uid);
        put("pagecode", String.valueOf(pagecode));
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_exchage_record_url, callback, getParams());
    }

    /**
     * 签到
     *
     * @param uid
     * @param callback
     */
    public void getSignLogUrl(String uid, OkHttpClientManager.ResultCallback<SignLogResult> callback) {
        getParams().clear();
        // Signing in sends only the user token and appid. The SignLogResult response carries the
        // outcome.
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.signlog_log_url, callback, getParams());
    }

    /**
     * 积分回收游戏list
     *
     * @param callback
     */
    public void getexchangeGameUrl(OkHttpClientManager.ResultCallback<ExchangeGameResult> callback) {
        getParams().clear();
        // Unlike its neighbours, this reads uid from MyApplication instead of taking it as an
        // argument.
        put("appid", MyApplication.appId);
        put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.exchange_game_url, callback, getParams());
    }


    /**
     * 积分赚取数据接口
     *
     * @param uid
     * @param callback
     */
    public void getMallMakeScoreUrl(String uid, OkHttpClientManager.ResultCallback<MallTaskResult> callback) {
        getParams().clear();
        // The score-earning task list is keyed by the uid argument and appid.
        put("uid", uid);
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.get_make_score__url, callback, getParams());
    }


    /**
     * 点击游戏分包
     *
     * @param id 游戏id
     */
    public void putGameFenbao(String id, OkHttpClientManager.ResultCallback<GoldCoinResult> callback) {
        // 请求参数
        getParams().clear();
        // Posts to an absolute address written inline, not a HttpUrl field, with the game id,
        // appid and channel.
        put("id", id);
        put("appid", MyApplication.appId);
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        OkHttpClientManager.postAsyn("https://m.games.example/game/fanbao", callback, getParams());
    }


    /**
     * 获取筛选游戏类型
     *
     * @param callback
     */
    public void getGameType(OkHttpClientManager.ResultCallback<GameTypeResult> callback) {
        // 请求参数
        getParams().clear();
        // getGameType and getGame_labels send the same two keys and differ only in their endpoint.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.url_game_Type, callback, getParams());
    }

    public void getGame_labels(OkHttpClientManager.ResultCallback<GameTypeResult> callback) {
        // 请求参数
        getParams().clear();
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.url_Game_labels, callback, getParams());
    }

    /**
     * 标签查询
     */
//type-设备类型 string   必填 android
//cpsId-渠道cpsid string   必填
//label-标签 string   必填
//ordertype-排序类型 1=热度 2=投放
//edition-app版本号
//pagecode-页码
//pagenum-条数
//rangefromsize-体验大小(下限)
//rangetosize-体验大小(上限)
    public void getGameWithLabel(String label, int pagecode,int ordertype,int rangefromsize,int rangetosize, LTResultCallback<AllGameResult> callback) {
        // 请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Fills the shared map, not the local map declared above it. The ints become strings
        // through concatenation, so pagecode 2, ordertype 1 and a size range of 0 to 500 are sent
        // as "2", "1", "0" and "500". pagenum is fixed at 20 and edition at "0".
        getParams().clear();
        put("label", label);
        put("cpsId", MyApplication.getCpsid());
        put("type", "android");
        put("edition", "0");
        put("pagecode", ""+pagecode);
        put("pagenum", "20");
        put("ordertype", ""+ordertype);
        put("rangefromsize", "" + rangefromsize);
        put("rangetosize", "" + rangetosize);

        Lake.bigline1("getGameWithLabel getGameWithLabel getGameWithLabel");
        Lake.po(getParams());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.url_game_labelgames, callback, getParams());
    }

    /**
     * 邀请列表接口
     *
     * @param callback
     */
    public void getInvateMessage(OkHttpClientManager.ResultCallback<InvateMessageResult> callback) {
        // 请求参数
        getParams().clear();
        // The "" + prefix turns a null value into the literal text "null" instead of a null entry,
        // so these three keys always carry a non-null string. appid2 is fixed at "12" alongside
        // appid.
        put("appid", MyApplication.appId);
        put("appid2", "12");
        put("uid", "" + MyApplication.getUserid());
        put("bt17id", "" + MyApplication.getBt17uuid());
        put("cpsId", "" + MyApplication.getCpsid());
        Lake.e("HttpUrl.getInvateMessage+\n" + HttpUrl.getInvateMessage);
        Lake.po(getParams());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.getInvateMessage, callback, getParams());
    }

    /**
     * 游戏详情换游戏
     *
     * @param gid      游戏id
     * @param packName 游戏包名
     * @param callback 回调 （ChangeGameResult）
     */
    public void getGameDetailsChangeGame(String gid, String packName, OkHttpClientManager.ResultCallback<List<ChangeGameResult>> callback) {
        // 请求参数
        getParams().clear();
        // The packName argument is not sent. The game is identified only by gid with the device
        // type and channel, and the response decodes as a List<ChangeGameResult>.
        put("gid", gid);
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetails_changegame, callback, getParams());
    }



    /**
     * 手游最新游戏
     *
     * @param edition  应用版本号
     * @param pagecode 页码
     * @param imei     设备标识
     * @param callback 回调
     */
    public void requestSyNewGameUrl(String edition, String gametype, String imei, int pagecode, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Posts to the same endpoint as requestNewGameUrl, adding edition. The gametype argument
        // is not sent.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("edition", edition);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_newgame_url, callback, getParams());
    }

    /**
     * 新版首页精选推荐接口
     * @param edition -1:全部 0：安卓已上架 1：iOS 2：一元现金 string   必填
     * @param gametype 分类1：新-热门-好游戏 2：小编推荐 string   必填 根据分类来显示中英文
     * @param imei
     * @param pagecode
     * @param callback
     */
    public void requestXiaobiantuijian(String edition, String gametype,
                                       String imei, int pagecode,
                                       OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Same key set as requestSyNewGameUrl, but sent to the editor-recommendation endpoint.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("edition", edition);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_xiaobiantuijain_url, callback, getParams());
    }


    /**
     * 本周热门
     * @param callback
     */
    public void requestBenzouremen(OkHttpClientManager.ResultCallback<AllGameResult> callback){
        // 请求参数
        getParams().clear();
        // 请求参数
        put("type", "android");
        // requestBenzouremen, requestRenqituijian and requestYouxuan all post to get_gamelist_set1
        // and are told apart by recotype 0, 1 and 2. The first two always request page 1 with 12
        // items.
        put("edition", "0");
        put("cpsId", MyApplication.getCpsid());
        put("pagecode", "1");
        put("pagenum", "12");
        put("recotype", "0");
        OkHttpClientManager.postAsyn(HttpUrl.get_gamelist_set1, callback, getParams());
    }

    /**
     * 人气推荐
     * @param callback
     */
    public void requestRenqituijian(OkHttpClientManager.ResultCallback<AllGameResult> callback){
        // 请求参数
        getParams().clear();
        // 请求参数
        put("type", "android");
        // Identical to requestBenzouremen except that recotype is "1".
        put("edition", "0");
        put("cpsId", MyApplication.getCpsid());
        put("pagecode", "1");
        put("pagenum", "12");
        put("recotype", "1");
        OkHttpClientManager.postAsyn(HttpUrl.get_gamelist_set1, callback, getParams());
    }

    /**
     * 入驻推荐
     * @param page
     * @param callback
     */
    public void requestYouxuan(int page, OkHttpClientManager.ResultCallback<AllGameResult> callback){
        // 请求参数
        getParams().clear();
        // 请求参数
        put("type", "android");
        // Pages with the caller's page number and 15 items per page, under recotype "2".
        put("edition", "0");
        put("cpsId", MyApplication.getCpsid());
        put("pagecode", page+"");
        put("pagenum", "15");
        put("recotype", "2");
        OkHttpClientManager.postAsyn(HttpUrl.get_gamelist_set1, callback, getParams());
    }

    /**
     * 游戏排行榜
     *
     * @param edition  -1:全部 0：安卓已上架 1：iOS 2：一元现金 string   必填
     * @param gametype
     * @param callback
     */
    public void requestTopTenUrl(String edition, String gametype,
                                 OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // No page key is sent, so the whole ranking comes back in one response. edition selects
        // the platform filter listed in the javadoc.
        put("edition", edition);
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_top_ten_game_url, callback, getParams());
    }

    /**
     * 登录开服
     *
     * @param edition -1:全部 0：安卓已上架 1：iOS 2：一元现金 string   必填
     * @param gametype
     * @param callback
     */
    public void requestLaunchgames(String edition, String gametype,
                                 OkHttpClientManager.ResultCallback callback) {
        // 请求参数
        getParams().clear();
        // Same three keys as requestTopTenUrl with a raw callback. gametype is not sent.
        put("edition", edition);
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        // 请求类型post / get
        Lake.po(HttpUrl.get_launchgames_game_url);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(HttpUrl.get_launchgames_game_url, callback, getParams());
    }

    /**
     * 手游开测
     *
     * @param edition             应用版本号
     * @param gametype            分类1：新-热门-好游戏 2：小编推荐 string   必填 根据分类来显示中英文
     * @param imei                设备标识
     * @param pagecode            页码
     * @param is_game_time_open   是否是首页 是 values ： 1 否 values ： 0 string   必填
     * @param uid                 用户登录令牌    可以为空  string   非必填
     * @param callback            回调
     */
    public void requestSyNewAppointmentUrl(String edition, String gametype, String imei, int pagecode, String is_game_time_open, String uid, OkHttpClientManager.ResultCallback<AllGameResult> callback) {
        // 请求参数
        getParams().clear();
        // The last two keys are spelled with a leading underscore, _is_game_time_open and _uid. A
        // null uid, which the javadoc allows, is stored as a null value.
        put("edition", edition);
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("_is_game_time_open",is_game_time_open);
        put("_uid",uid);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_newappointment_url, callback, getParams());
    }

    /**
     *  手悠更新预约游戏的状态
     * @param uid
     * @param gid
     * @param type
     * @param callback
     */

    public void requestSyUpdateSubscribeGame(String uid,String gid,int type,  OkHttpClientManager.ResultCallback<String> callback){
        Lake.bigline1("NetWork.getInstance() A2   .requestSyUpdateSubscribeGame");
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Fills the shared map, not the local map above. The uid argument is sent as sessionid,
        // while uid itself is read from MyApplication. The int type becomes its decimal string, so
        // 1 is sent as "1".
        getParams().clear();
        // 请求参数
        put("sessionid", uid);
        put("gid", gid);
        put("type", String.valueOf(type));
        put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsynM(HttpUrl.get_extApi_subscribeGame, callback, getParams());
    }

    /**
     * 游戏热门
     *
     * @param edition             应用版本号
     * @param gametype            分类1：新-热门-好游戏 2：小编推荐 string   必填 根据分类来显示中英文
     * @param imei                设备标识
     * @param pagecode            页码
     * @param callback            回调
     */
    public NetWork requestSyHotGameUrl(String edition, String gametype, String imei, int pagecode, OkHttpClientManager.ResultCallback<SyGameResult> callback) {
        // 请求参数
        getParams().clear();
        // Unlike the other request methods, this one returns the singleton, so callers can chain
        // further calls.
        put("type", "android");
        put("cpsId", MyApplication.getCpsid());
        put("imei", imei);
        put("pagecode", String.valueOf(pagecode));
        put("edition", edition);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_synewgame_url, callback, getParams());
        return this;
    }

    public void requestAskList(String gid, int page, OkHttpClientManager.ResultCallback<CommentsResult> callback) {
        // 请求参数
        getParams().clear();
        // type is "ios" and type1 is "5" here. getCommentUrl posts to the same comments endpoint
        // with a different key set through postAsynMR.
        put("pagecode", String.valueOf(page));
        put("appid", MyApplication.appId);
        put("uid", MyApplication.getUserid());
        put("username", MyApplication.username);
        put("gid", gid);
        put("type", "ios");
        put("type1", "5");

        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.get_gamedetailcomments_url, callback, getParams());
    }


    /**
     * 游戏详情找回申请接口
     *
     * @param callback 回调 （ResultBase）
     */
    public void getnewrecord(final OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // 请求参数
        getParams().clear();
        // getnewrecord and getCheckDaily send the same five identity keys and differ only in
        // endpoint.
        put("username", MyApplication.username);
        put("cpsName", MyApplication.getCpsid());
        put("cpsId", MyApplication.getCpsid());
        put("appid", MyApplication.appId);
        put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.GET_ANY_NEW_RECORD, callback, getParams());
    }

    /**
     * 获取每日任务完成效果接口
     *
     * @param callback 回调 （ResultBase）
     */
    public void getCheckDaily(final OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // 请求参数
        getParams().clear();
        // Same parameters as getnewrecord, sent to the daily-task check endpoint.
        put("username", MyApplication.username);
        put("cpsName", MyApplication.getCpsid());
        put("cpsId", MyApplication.getCpsid());
        put("appid", MyApplication.appId);
        put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.GET_CHECK_ALL_DAILY, callback, getParams());
    }

    /**
     * 获取签到效果接口
     *
     * @param callback 回调 （ResultBase）
     */
    public void getCheckSign(final OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // 请求参数
        getParams().clear();
        // Same as getCheckDaily but without uid, so the sign check identifies the user only by
        // username and channel.
        put("username", MyApplication.username);
        put("cpsName", MyApplication.getCpsid());
        put("cpsId", MyApplication.getCpsid());
        put("appid", MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.GET_CHECK_SIGN, callback, getParams());
    }


    /**
     * 任务接口
     *
     * @param taskType type=1为每日任务 type=2为新手任务 type=3为勋章墙
     * @param callback 回调 （TaskResult）
     */
    public void requestNoviceTaskList(final int taskType, final OkHttpClientManager.ResultCallback<TaskResult> callback) {
        // 请求参数
        getParams().clear();
        put("username", MyApplication.username);
        put("cpsName", MyApplication.getCpsid());
        put("cpsId", MyApplication.getCpsid());
        put("phoneType", "android");
        put("appid", MyApplication.appId);
        put("uid", MyApplication.getUserid());
        // url starts as null and is set only for taskType 1, 2 or 3. For any other value null is
        // what gets passed to postAsyn.
        String url = null;
        switch (taskType) {
            case 1:
                url = HttpUrl.GET_DAILY_TASK;
                break;
            case 2:
                url = HttpUrl.GET_NOVICE_TASK;
                break;
            case 3:
                url = HttpUrl.GET_MEDAL_TASK;
                break;
        }
        Lake.e("requestNoviceTaskList requestNoviceTaskList requestNoviceTaskList");
        Lake.e(url);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(url, callback, getParams());
    }

    /**
     * 获取可回收游戏列表
     * @param callback
     */
    public void getRecycleGameList (final OkHttpClientManager.ResultCallback<RecycleGameResult> callback) {
        getParams().clear();
        // Only the current uid from MyApplication is sent. The result lists the games whose
        // accounts can be recycled.
        put("uid",MyApplication.getUserid());

        OkHttpClientManager.postAsyn(HttpUrl.get_recycle_game,callback,getParams());
    }

    /**
     * 获取账号详情信息
     * @param gid
     * @param username
     * @param xiaohaoId
     * @param callback
     */
    public void  getAccountDetail(
            String gid
            , String username
            , String xiaohaoId
            , final OkHttpClientManager.ResultCallback<AccountDetailResult>  callback) {
        Lake.bigline1("getAccountDetail getAccountDetail getAccountDetail getAccountDetail");
        // Account detail needs the game, username and xiaohaoId arguments. uid and both channel
        // keys are added from MyApplication.
        getParams().clear();
        put("gid",gid);
        put("username",username);
        put("uid",MyApplication.getUserid());
        put("cpsName", MyApplication.getCpsid());
        put("cpsId",MyApplication.getCpsid());
        put("xiaohaoId",xiaohaoId);
        Lake.e(HttpUrl.get_detail_account);
        Lake.po(getParams());
        OkHttpClientManager.postAsyn(HttpUrl.get_detail_account,callback,getParams());
    }
    /**
     * 获取回收记录列表
     * @param uid
     * @param pageCode
     * @param callback
     */
    public void getRecycleRecord(String uid
            , String pageCode
            , final OkHttpClientManager.ResultCallback<RecycleRecordResult> callback) {

//        type :an(安卓)
//        uid   :用登录令牌
//        pagecode:页码

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // uid is read from MyApplication, while the method's uid argument is sent under the key
        // model. type is the literal "an".
        params.put("type", "an");
        params.put("uid",MyApplication.getUserid());
        params.put("model",uid);
        params.put("pagecode",pageCode);
        OkHttpClientManager.postAsyn(HttpUrl.get_recycle_record,callback,params);

    }
    /**
     * 回收账号
     * @param xiaoHaoId
     * @param callback
     */
    public void redeemAccount(String xiaoHaoId
            , final OkHttpClientManager.ResultCallback<ABCResult> callback) {

//        uid:用户登录令牌
//        id:小号id

        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The sub-account id is sent under id together with the logged-in uid. The outcome arrives
        // as ABCResult.
        params.put("uid",MyApplication.getUserid());
        params.put("id",xiaoHaoId);
        OkHttpClientManager.postAsyn(HttpUrl.redeem_accoutn,callback,params);

    }

    /**
     * 获取试用任务列表
     * @param tid
     * @param callback
     */
    public void getTryTasks(String tid,final OkHttpClientManager.ResultCallback<TaskTryResult> callback) {
        // The tid argument is sent under the key page. getTryTaskRecord does the same, while
        // getTryTaskDetail sends it as tid.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid",MyApplication.appId);
        params.put("username",MyApplication.username);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId",MyApplication.getCpsid());
        params.put("page",tid);
        params.put("type","an");
        params.put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task,callback,params);
    }
    /**
     * 获取试用任务详情
     * @param tid
     * @param callback
     */
    public void getTryTaskDetail(String tid,final OkHttpClientManager.ResultCallback<TaskDetailResult> callback) {
        // Here tid goes out under its own name to fetch one trial task's details.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid",MyApplication.appId);
        params.put("username",MyApplication.username);
        params.put("cpsName",MyApplication.getCpsid());
        params.put("cpsId",MyApplication.getCpsid());
        params.put("tid",tid);
        params.put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task_detail,callback,params);
    }
    /**
     * 获取试用任务记录
     * @param tid
     * @param callback
     */
    public void getTryTaskRecord(String tid,final OkHttpClientManager.ResultCallback<TaskRecordResult> callback) {
        // Same parameters as getTryTasks except type, posted to the record endpoint, again with
        // tid under page.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid",MyApplication.appId);
        params.put("username",MyApplication.username);
        params.put("cpsName",MyApplication.getCpsid());
        params.put("cpsId",MyApplication.getCpsid());
        params.put("page",tid);
        params.put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.get_try_task_record,callback,params);
    }
    /**
     * 获取帖子详情
     * @param pageCode
     * @param id
     * @param callback
     */
    public void getTopicDetail(String pageCode, String id,final OkHttpClientManager.ResultCallback<TopicResult> callback) {
        // Fetches one page of a post identified by id. uid is attached from MyApplication.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//        pagecode-页码
//        id-帖子id
        params.put("pagecode",pageCode);
        params.put("id",id);
        params.put("uid", MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_detail,callback,params);
    }
    /**
     * 发送帖子回复
     * @param post_id
     * @param text
     * @param pid
     * @param callback
     */
    public void sendTopicComment(String post_id, String text, String pid, final OkHttpClientManager.ResultCallback<ABCResult> callback) {
        // The user is sent under user_id here, not uid. pid names the comment being replied to,
        // per the comment above.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//        post_id-对应的帖子
//        text-回复内容
//        pid-"被@的评论id(comments_id)"
        params.put("post_id",post_id);
        params.put("text",text);
        params.put("pid",pid);
        params.put("appid",MyApplication.appId);
        params.put("user_id",MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.send_topic_comment,callback,params);
    }
    /**
     * 获取评论详情
     * @param pageCode
     * @param postId
     * @param commentId
     * @param callback
     */
    public void getTopicCommentDetail(int pageCode,String postId, String commentId, final OkHttpClientManager.ResultCallback<TopicCommentDetail> callback) {
        // The int page becomes a string through concatenation, so page 1 is sent as "1". The
        // comment is identified by both post_id and comments_id.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//        post_id-帖子id
//        comments_id-评论id
//        pagecode-页码
        params.put("post_id",postId);
        params.put("comments_id",commentId);
        params.put("pagecode",pageCode+"");
        params.put("appid",MyApplication.appId);
        params.put("uid",MyApplication.getUserid());
        OkHttpClientManager.postAsyn(HttpUrl.get_topic_comment_detail,callback,params);
    }

    public void setTopicCommentGood(String commentID,final OkHttpClientManager.ResultCallback<ABCResult> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        // Likes a comment on behalf of the current uid, identified by comments_id.
        params.put("uid",MyApplication.getUserid());
        params.put("comments_id",commentID);
        params.put("appid",MyApplication.appId);
        OkHttpClientManager.postAsyn(HttpUrl.set_topic_comment_good,callback,params);
    }

    public void getPastTopic(final OkHttpClientManager.ResultCallback<PastTopicResult> callback) {
        // Posts an empty fresh map, so the request carries no fields.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        OkHttpClientManager.postAsyn(HttpUrl.get_past_topic,callback,params);
    }

    // gameid : 0 表示盒子 , 1 表示游戏
    public void getMsgNumber(String uid,final OkHttpClientManager.ResultCallback<MsgBaseBean<String>> callback){
        // The message endpoints all take a cmd value naming the action. Here it is getUnread, with
        // gameid "0", which the comment above ties to the box.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("cmd","getUnread");
        params.put("uid",uid);
        params.put("gameid","0");
        OkHttpClientManager.postAsyn(HttpUrl.url_Msg_number,callback,params);
    }

    public void getMsgList(String uid,int wanNO,final OkHttpClientManager.ResultCallback<MsgBaseBean<MsgListItemBean>> callback){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("cmd","getMsgList");
        params.put("uid",uid);
        params.put("gameid","0");
        params.put("pageNo",wanNO+"");
        // pageSize is fixed at 50, and wanNO is the page number, so wanNO 2 asks for the second
        // block of 50 messages.
        params.put("pageSize","50");
        OkHttpClientManager.postAsyn(HttpUrl.url_Msg_list,callback,params);
    }

    public void getMsgRead(String uid,String id,final OkHttpClientManager.ResultCallback<String> callback){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // Marks one message, given by id, as read for uid. No gameid is sent here.
        params.put("cmd","readMsg");
        params.put("uid",uid);
        params.put("id",id);
        OkHttpClientManager.postAsyn(HttpUrl.url_Msg_read,callback,params);
    }
    public void getMsgDel(String uid,String id,final OkHttpClientManager.ResultCallback<String> callback){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // Same shape as getMsgRead, but the cmd is deleteMsg.
        params.put("cmd","deleteMsg");
        params.put("uid",uid);
        params.put("id",id);
        OkHttpClientManager.postAsyn(HttpUrl.url_Msg_del,callback,params);
    }
    public void getMsgAllRead(String uid,final OkHttpClientManager.ResultCallback<String> callback){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // Bulk read covers every message for uid under gameid "0", so no id is needed.
        params.put("cmd","bulkReadMsg");
        params.put("uid",uid);
        params.put("gameid","0");
        OkHttpClientManager.postAsyn(HttpUrl.url_Msg_allread,callback,params);
    }
    public void getMsgAllReadDel(String uid,final OkHttpClientManager.ResultCallback<String> callback){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // Bulk delete uses the same keys as getMsgAllRead, with cmd bulkDeleteMsg.
        params.put("cmd","bulkDeleteMsg");
        params.put("uid",uid);
        params.put("gameid","0");
        OkHttpClientManager.postAsyn(HttpUrl.url_Msg_allreaddel,callback,params);
    }

    /**
     * 获取代金券+绑定状态
     * @param uid
     * @param callback
     */
    public void getAuthInfo (String uid,final OkHttpClientManager.ResultCallback<String> callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Sends only uid through postAsynM. The javadoc says the response combines voucher and
        // binding state, returned as a raw String.
        params.put("uid",uid);
        OkHttpClientManager.postAsynM(HttpUrl.getcheckBinding,callback,params);
    }

    /**
     * 获取评论
     *
     * @param gid
     * @param pagecode
     * @param callback
     */
    public void getCommentUrl(String gid, int pagecode,
                              OkHttpClientManager.ResultCallback<CommentsResult> callback) {
        // 请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The full identity set is sent along with gid and the page string, and the request goes
        // through postAsynMR to the same endpoint requestAskList posts to.
        params.put("gid", gid);
        params.put("uid", MyApplication.getUserid());
        params.put("appid", MyApplication.appId);
        params.put("username", MyApplication.username);
        params.put("pagecode", pagecode + "");
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());

        Lake.e("getCommentUrl getCommentUrl getCommentUrl getCommentUrl");
        Lake.e("Url+\n" + HttpUrl.get_gamedetailcomments_url);
        Lake.po(params);
        // 请求类型post / get
        OkHttpClientManager.postAsynMR(HttpUrl.get_gamedetailcomments_url,
                callback, params);

    }

    // 请求 用户名 密码登录
    public void requestLoginUrl(String user, String pwd,
                                OkHttpClientManager.ResultCallback<String> callback) {
        // 请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//    	appid-游戏盒子APP ID  string   必填
//    	username-用户账号 string   必填
//    	password-用户密码 string   必填
//    	imei-设备唯一标识 string   必填
//    	appid2-应用编号 string   必填
//    	bt17id-bt17id  string   非必填
//    	cpsId-渠道cpsid string   非必填
        params.put("appid", MyApplication.appId);
        // The credentials come from the arguments. Device and channel values are read from
        // MyApplication, and appid2 is fixed at "12".
        params.put("username", user);
        params.put("password", pwd);
        params.put("cpsId", MyApplication.getCpsid());
        params.put("imei", MyApplication.getImei());
        params.put("appid2", "12");
        params.put("bt17id", MyApplication.getBt17uuid());
        // 请求类型post / get
        OkHttpClientManager.postAsynM(HttpUrl.login_url, callback, params);
    }

    /**
     * 手机验证码登录
     *
     * @param user     手机号码
     * @param yzm      手机验证码
     * @param callback
     */
    public void yzm_Login(String user, String yzm, OkHttpClientManager.ResultCallback<String> callback) {
        // appid and smscode are each put twice with the same value. The second put only
        // overwrites, so the map keeps one entry per key in its first position.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // 请求参数
        params.put("appid", MyApplication.appId);
        params.put("username", user);
        params.put("cpsId", MyApplication.getCpsid());
        params.put("appid", MyApplication.appId);
        params.put("user_login", user);
        params.put("smscode", yzm);
        params.put("imei", MyApplication.getImei());
        params.put("device", "2");
        params.put("bt17id", MyApplication.getBt17uuid());
        params.put("deviceinfo", "android" + Build.VERSION.RELEASE);

        // Built from the platform release string, so on a device reporting release "10" the value
        // is "android10". It is sent under several of the short keys below.
        String androidRELEASE = "android" + Build.VERSION.RELEASE;
        params.put("smscode", yzm);// 验证码
        // The same login values are repeated under single-letter keys: the user under z, the code
        // under i, the app id under x and sid, and the channel under f.
        params.put("z", user);// 用户名
        params.put("b", "");
        params.put("c", "" + androidRELEASE);
        params.put("d", "12");
        params.put("e", MyApplication.getImei());
        params.put("f", MyApplication.getCpsid());


        params.put("x", MyApplication.appId);


        params.put("h", androidRELEASE);
        params.put("i", yzm); // 验证码
        params.put("sid", MyApplication.appId);

        params.put("o", "unknow");

        params.put("p", "android" + Build.VERSION.RELEASE);
        params.put("q", "unknow");
        params.put("r", "unknow");
        params.put("s", androidRELEASE);

        Lake.e("yzm_Login yzm_Login yzm_Login yzm_Login yzm_Login");
        Lake.e("urk\n" + HttpUrl.yzm_Login);
        // 请求类型post / get
        netPostM(HttpUrl.yzm_Login, params, callback);
    }

    /**
     * 使用session码自动登录
     *
     * @param uid
     * @param sessionid
     * @param callback
     */
//登陆时的user name字段和userid,uid字段都填登陆返回的那上面的username和userid,项目里面不用其他字段登陆.
    public void requestlLoginWithSession(String uid, String sessionid,
                                         OkHttpClientManager.ResultCallback<String> callback) {
        // Per the comment above the method, the uid argument is the username returned by login, so
        // it is sent under username alongside the session code.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//    		appid-游戏盒子APP ID  string   必填
//    		sessionid-用户session码 string   必填
//    		username-用户账号 string   必填
//    		imei-设备标识 string   必填
//    		bt17id-bt17id  string   非必填
//    		cpsId-渠道cpsid string   非必填
        params.put("appid", MyApplication.appId);
        params.put("sessionid", sessionid);
        params.put("username", uid);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("imei", MyApplication.getImei());
        params.put("bt17id", MyApplication.getBt17uuid());
        // 请求类型post / get
        OkHttpClientManager.postAsynM(HttpUrl.login_withSession_url, callback, params);
    }

    /**
     * 设置密码
     *
     * @param passwd
     * @param sessionid
     */
    public void setPassword( String passwd,String sessionid,
                                OkHttpClientManager.ResultCallback<String> callback) {
        // 请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
//        sessionid 用户session码
//        passwd 需要设置的密码
        params.put("passwd", passwd);
        // Posts the new password together with the session code that authorises setting it.
        params.put("sessionid",sessionid);
        OkHttpClientManager.postAsynM(HttpUrl.setfirstpasswd, callback, params);
    }
    /**
     * Convenience overload that supplies the session id currently stored in MyApplication.
     */
    public void setPassword( String passwd,
                                OkHttpClientManager.ResultCallback<String> callback) {
        // 请求参数
        setPassword(passwd,MyApplication.getSessionid(),callback);
    }

    /**
     * 阿里一键登录
     *
     * @param phonetoken
     * @param cpsId
     * @param callback
     */
    public void netAliOnePassLogin(String phonetoken, String cpsId, OkHttpClientManager.ResultCallback<String> callback) {
        // cpsId comes from the argument here rather than from getCpsid(). phonetoken is the
        // one-pass token named in the comment above, and device is fixed at "2".
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // 请求参数
//        cpsId-渠道cpsid string   必填
//        由客户端传递参数，参数值为配置里的cpsId(渠道id)
//        phonetoken-流水号 string   必填
//        imei-设备标识 string   必填
//        device-设备标识 int 1= 2= 非必填
//        bt17id-贝斯特uuid string   非必填
//        deviceinfo-设备信息 比如：ios 7.8.9     android 7.1
        params.put("phonetoken", phonetoken);
        params.put("cpsId", cpsId);
        params.put("imei", MyApplication.getImei());
        params.put("device", "2");
        params.put("bt17id", MyApplication.getBt17uuid());
        params.put("deviceinfo", "android" + Build.VERSION.RELEASE);

        Lake.e("netAliOnePassLogin netAliOnePassLogin netAliOnePassLogin");
        Lake.e("HttpUrl.login_Aliyun_onePass +\n" + HttpUrl.login_Aliyun_onePass);
        // 请求类型post / get
        OkHttpClientManager.postAsynM(HttpUrl.login_Aliyun_onePass, callback, params);
    }

    /**
     * 自动更新
     */
    public void updateSessionid() {
        // 请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Reads the session through getSessionidNoUpdate and renews it against extendSession. The
        // callback below stores whatever new session the server returns.
        params.put("sessionid", MyApplication.getSessionidNoUpdate());
        OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String response) throws ParseException {
                // A JSONException from parsing ends handling after the raw response is handed to
                // LakeFin, so a non-JSON reply changes nothing.
                JSONObject jsonObject = null;
                try {
                    jsonObject = JSON.parseObject(response);
                } catch (JSONException e) {
                    LakeFin.bigline1("updateSessionid");
                    LakeFin.e(e);
                    LakeFin.e(response);
                    return;
                }
                if (jsonObject == null) {
                    return;
                }
                // An absent or empty error means success, so the returned sessionid replaces the
                // stored one. Error "2" triggers needToLogin, and any other error value is
                // ignored.
                String error = jsonObject.getString("error");
                if (error == null || "".equals(error)) {
                    MyApplication.setSessionid(jsonObject.getString("sessionid"));
                } else if ("2".equals(error)) {
                    MyApplication.needToLogin();
                }
            }

            // Network failures are ignored, which leaves the stored session id unchanged.
            @Override
            public void onError(Request request, Exception e) {
            }

        };
        Lake.bigline1("updateSessionid");
        Lake.e(HttpUrl.extendSession);
        // 请求类型post / get
        OkHttpClientManager.postAsynM(HttpUrl.extendSession, callback, params);
    }

    /**
     * 关注游戏
     *
     * @param uid      用户登录令牌    string   必填
     * @param code     编号/id   string   必填
     * @param type     类型1.游戏 2.攻略 3.问答 4.礼包   string   必填
     * @param callback
     */
    public void requestUserFocus(String uid, String code, String type, OkHttpClientManager.ResultCallback<String> callback) {
        // The javadoc lists the type codes for what is being followed. All three values pass
        // straight from the arguments.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", uid);
        params.put("code", code);
        params.put("type", type);
        OkHttpClientManager.postAsynM(HttpUrl.usersetfocus, callback, params);
    }

    /**
     * 主玩游戏/特惠游戏/新游主播/新游开测
     */
    public void requestZWGames(LinkedHashMap<String, String> params,
                               OkHttpClientManager.ResultCallback callback) {
        // Mutates the caller's map. uid, cpsId, type and edition are overwritten, and pagenum is
        // set to "10" only when the map has no value for it. For example, a map holding pagenum
        // "20" keeps 20, while one without it gets 10.
        Lake.bigline1("requestZWGames requestZWGames requestZWGames");
        Lake.po(params);
        // 请求参数

        params.put("uid", MyApplication.getUserid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("type", "android");

        // get returns null both when the key is missing and when it maps to null, so either case
        // receives the default of 10.
        if (params.get("pagenum") == null) {
            params.put("pagenum", "10");
        }
        params.put("edition", "0"); // 0：安卓已上架

        Lake.e("url+\n" + HttpUrl.url_game_boothgames);
        Lake.po(params);
        // 请求类型post / get
        OkHttpClientManager.postAsyn(HttpUrl.url_game_boothgames, callback,
                params);
    }



    public void getReci(String page, LTResultCallback callback){
        // The page argument is sent under the key type, through GET with the current uid and
        // channel.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", MyApplication.getUserid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("type", page);
        // 请求类型post / get
        OkHttpClientManager.getAsyn( HttpUrl.url_game_reci, callback, params);
    }

    public void getBanner(LTResultCallback callback){
        // cate is fixed at "1", and the key Appid2 is spelled with a capital A, unlike appid2
        // elsewhere.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", MyApplication.getUserid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("cate", "1");
        params.put("Appid2", "12");
        // 请求类型post / get
        OkHttpClientManager.getAsyn( HttpUrl.url_game_Banne, callback, params);
    }

    //21 游戏评论
    //20 游戏充值
    public void getEveryXiaZaiTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
        // Each fixed task wrapper passes the same number as both the task id and the id, while
        // getNewPlayerTask takes the two separately.
        getOverTask("58","58",callback);
    }
    public void getEveryDayLoginTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
        getOverTask("59","59",callback);
    }
    public void getEveryPinglunTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
        getOverTask("21","21",callback);
    }
    public void getEveryCongzhiTask(LTResultCallback<ABCBaseResult<AwaBean>> callback){
        getOverTask("20","20",callback);
    }
    public void getNewPlayerTask(String tid,String gameID,LTResultCallback<ABCBaseResult<AwaBean>> callback){
        getOverTask(tid,gameID,callback);
    }

    /**
     * Shared by the task wrappers above. tid and id come from the caller, and the user and channel
     * identity is added before the request is posted to ACHIEVE_TASK.
     */
    private void getOverTask(String tid,String gameId,LTResultCallback<ABCBaseResult<AwaBean>> callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("tid", tid);
        params.put("id", gameId);
        params.put("uid", MyApplication.getUserid());
        params.put("username", MyApplication.username);
        params.put("appid", MyApplication.appId);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());
        Lake.e(HttpUrl.ACHIEVE_TASK);
        Lake.po(params);
        // 请求类型post / get
        OkHttpClientManager.postAsynM(HttpUrl.ACHIEVE_TASK, callback,
                params);
    }

    /**
     * Parses codeinfo as a JSON object, adds gtusername set to the imei, and sends the result as
     * the codeinfo field. If codeinfo is not valid JSON, the catch leaves the map empty and the
     * post still goes out with no fields.
     */
    public void unLockLingqu(String codeinfo, LTResultCallback callback){
        Lake.bigline1("postCode");
        Lake.e(codeinfo);
        String url = HttpUrl.goldcoin_quota_unlock;
        //gtusername  手机的imei码
        Map map = new HashMap<String, String>();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(codeinfo);
            jsonObject.put("gtusername", MyApplication.getImei());

            // t is the current epoch milliseconds, so each unlock request carries a different
            // value.
            map.put("t", "" + new Date().getTime());
            map.put("codeinfo", jsonObject.toString());
            map.put("uid" ,MyApplication.getUserid());
            map.put("gtusername" ,MyApplication.getImei());
        }catch (org.json.JSONException e){
            e.printStackTrace();
        }
        Lake.bigline1("postCode");
        Lake.e(url);
        Lake.po(map);
        netPostMR(url,map,callback);
    }

    public void initGeet(LTResultCallback callback){
        // Posts a timestamp, client_type "native" and the imei as gtusername, and the caller's
        // callback receives the reply.
        String url = HttpUrl.api_gtinit;
        Map map = new HashMap<String, String>();
        map.put("t", "" + new Date().getTime());
        map.put("client_type", "native");
        map.put("gtusername", MyApplication.getImei());

        LTResultCallback responseCallback = new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e("String+==================:+\n" + response);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        };
        netPost(url,map,callback);
    }

    public void bindBt17idImei(String bt17id,String imei){
        // There is no caller callback. The reply goes to a callback made by
        // LTLogResultCallback.alloc with this endpoint's label.
        String url = HttpUrl.api_User_setImei_Bt17id;
        Map map = new HashMap<String, String>();
        map.put("t", "" + new Date().getTime());
        map.put("bt17id", bt17id);
        map.put("imei", imei);
        netPostM(url,map,LTLogResultCallback.alloc("api_User_setImei_Bt17id"));
    }


    /**
     * 获取渠道对应返利角的游戏
     * @param callback
     */
    public void getBindGame(LTResultCallback callback){

        // GET with a timestamp and the lowercase cpsid key. The result lists the games bound to
        // the channel.
        String  url   = HttpUrl.getChannleBindGame;
        Map map = new HashMap<String, String>();
        map.put("t", "" + new Date().getTime());
        map.put("cpsid", MyApplication.getCpsid());

        netGet(url,map,callback);
    }

    public void getVipinfo(LTResultCallback callback){
        // Same timestamp and cpsid as getBindGame, plus uid, so the VIP info belongs to the
        // current user.
        String  url   = HttpUrl.getVipinfo;
        Map map = new HashMap<String, String>();
        map.put("t", "" + new Date().getTime());
        map.put("cpsid", MyApplication.getCpsid());
        map.put("uid", MyApplication.getUserid());
        netGet(url,map,callback);
    }

    public void getVipConfinfo(LTResultCallback callback){
        // The VIP configuration query sends only the timestamp and uid, without any channel.
        String  url   = HttpUrl.getVipConfInfo;
        Map map = new HashMap<String, String>();
        map.put("t", "" + new Date().getTime());
        map.put("uid", MyApplication.getUserid());
        netGet(url,map,callback);
    }

    public void getTaskGuide(final LTResultCallback<String> mCallback) {
        // TextUtils.isEmpty is true for both null and "", so no request is made and mCallback is
        // never called until a user id is stored.
        if (TextUtils.isEmpty(MyApplication.getUserid())){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getUserid());
        //1安卓盒子,2苹果盒子，3安卓手游，4苹果手游
        params.put("appid", "3");
        Lake.e("getTaskGuide getTaskGuide getTaskGuide getTaskGuide getTaskGuide");
        Lake.e(HttpUrl.get_TaskGuide);
        Lake.po(params);
        netGet(HttpUrl.get_TaskGuide,params, mCallback);
    }


    public void getQuanList(String gid, LTResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // uid is added only while MyApplication.isLogined is true, so a logged-out request carries
        // just gameid and cpsId.
        if (MyApplication.isLogined) {
            params.put("uid", MyApplication.getUserid());
        }
        params.put("gameid", gid);
        params.put("cpsId", MyApplication.getCpsid());

        Lake.e("coupon_couponList coupon_couponList coupon_couponList");
        Lake.e(HttpUrl.coupon_couponList);
        Lake.po(params);
        netGet(HttpUrl.coupon_couponList, params, callback);
    }

    //领取通用券/游戏券
    public void quQuan(String gid, final String cid, LTResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getUserid());
        params.put("gameid", gid);
        params.put("cid", cid);
        // The signature is computed over uid, gameid and cid before sign is added, so sign is
        // never part of its own input. Any new key must be put before this line to be covered.
        String sign = LTAPPSign.qianming(params);
        params.put("sign", sign);

        netGet(HttpUrl.coupon_getCoupon, params, callback);
    }

    public void coupon_oneKeyGetBatchCoupon( LTResultCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyApplication.getUserid());
        // gameid is fixed at "3". As in quQuan, the signature covers only the keys present before
        // sign is put.
        params.put("gameid", "3");
        String sign = LTAPPSign.qianming(params);
        params.put("sign", sign);
        Lake.e("coupon_oneKeyGetBatchCoupon coupon_oneKeyGetBatchCoupon coupon_oneKeyGetBatchCoupon");
        Lake.e(HttpUrl.coupon_oneKeyGetBatchCoupon);
        Lake.po(params);
        netGet(HttpUrl.coupon_oneKeyGetBatchCoupon, params, callback);
    }

    //获取渠道相关信息
    public void getExtApiChannel(LTResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The channel is sent under cps_user, with no user or device fields.
        params.put("cps_user", MyApplication.getCpsid());
        Lake.e(HttpUrl.getExtApiChannel);
        Lake.po(params);
        netGet(HttpUrl.getExtApiChannel, params, callback);
    }

    //反馈游戏详情的查看
    public void getExtApiViewGame(String extItemId) {
        Map<String, String> params = new HashMap<>();
        // type "1" reports a view, while getExtApiDownGame sends type "2" to the same endpoint
        // with the same other keys.
        params.put("type", "1");
        params.put("gameid", extItemId);
        params.put("bt17id", MyApplication.getBt17uuid());
        Lake.e(HttpUrl.getExtApiViewOrDownGame);
        Lake.po(params);
        // This callback only passes the response to Lake and ignores errors, so the caller gets no
        // result.
        LTResultCallback responseCallback = new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e(response);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        };
        netGet(HttpUrl.getExtApiViewOrDownGame, params, responseCallback);
    }

    //反馈游戏详情的下载
    public void getExtApiDownGame(String extItemId) {
        Map<String, String> params = new HashMap<>();
        // Download report. It is identical to getExtApiViewGame except that type is "2".
        params.put("type", "2");
        params.put("gameid", extItemId);
        params.put("bt17id", MyApplication.getBt17uuid());
        Lake.e(HttpUrl.getExtApiViewOrDownGame);
        Lake.po(params);
        LTResultCallback responseCallback = new LTResultCallback<String>() {
            @Override
            public void onResponse(String response) throws ParseException {
                Lake.e(response);
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        };
        netGet(HttpUrl.getExtApiViewOrDownGame, params, responseCallback);
    }

    /**
     * 首页弹窗
     * @param callback
     */
    public void getHuodong(final LTResultCallback<ABCBaseResult<List<MainHuodongBean>>> callback){
        // d is the current epoch milliseconds, which makes each popup query's parameters unique.
        // The version code and bt17id let the result vary per install.
        Map params = new HashMap<String, String>();
        params.put("uid",MyApplication.getUserid());
        params.put("versionCode",MyApplication.getVersioncode());
        params.put("cpsid",MyApplication.getCpsid());
        params.put("bt17id",MyApplication.getBt17uuid());
        params.put("d",(new Date().getTime())+"");
        Lake.e(HttpUrl.getInformation_popup);
        Lake.po(params);
        netGet(HttpUrl.getInformation_popup,params,callback);
    }

    public void getptbGold(final LTResultCallback<CheckPtbResult> callback){
        // Sent through netPostM with the username, both channel keys and uid, and the result is
        // decoded as CheckPtbResult.
        Map<String, String> params = new HashMap<String, String>();
//    	username-用户账号string   必填
        params.put("username", MyApplication.username);
        params.put("cpsName", MyApplication.getCpsid());
        params.put("cpsId", MyApplication.getCpsid());
        params.put("uid", MyApplication.getUserid());
        Lake.e("getptbGold getptbGold getptbGold");
        Lake.e(HttpUrl.get_getptb_url);
        Lake.po(params);
        netPostM(HttpUrl.get_getptb_url,params,callback);
    }

    /**
     * 绑定Oaid到用户
     * @param oaid
     */
    public void bindOaid(String oaid){
        // Binds the given oaid, then calls bindApp_active. That second request reads the oaid from
        // MyApplication.getOaid(), not from this method's argument.
        HashMap<String,String> map = new HashMap<String , String>();
        map.put("oaid",oaid);
        map.put("bt17id",MyApplication.getBt17uuid());
        map.put("imei",MyApplication.getImei());
        map.put("uid",MyApplication.getUserid());
        map.put("cpsId",MyApplication.getCpsid());
        String url = HttpUrl.url_oaidactive;
        Lake.e(url);
        Lake.po(map);
        netPostM(url,map,LTLogResultCallback.alloc("url_oaidactive"));

        // Runs right after the oaid post is queued, without waiting for its reply, so the two
        // requests may complete in either order.
        bindApp_active();

    }

    /**
     * 绑定用户
     */
    public void bindApp_active(){
        // Reports an app launch with launch "1" and the full version name, alongside the same
        // identity keys the later status calls use.
        HashMap<String,String> map = new HashMap<String , String>();
        map.put("oaid",MyApplication.getOaid());
        map.put("bt17id",MyApplication.getBt17uuid());
        map.put("imei",MyApplication.getImei());
        map.put("uid",MyApplication.getUserid());
        map.put("cpsName",MyApplication.getCpsid());
        map.put("cpsId",MyApplication.getCpsid());
        map.put("launch","1");
        map.put("version",MyApplication.getVersionFullNmae());
        String url = HttpUrl.url_app_active;
        Lake.e(url);
        Lake.po(map);
        netPostM(url,map,LTLogResultCallback.alloc("url_app_active"));
    }

    public void getHd648Status(final LTResultCallback<ABBaseResult> callback){
        // getHd648Status, get7RiStatus, getGuiguiTask, getMode and getReInsApp all GET the same
        // six identity keys and differ only in endpoint and decoded result type.
        HashMap<String,String> map = new HashMap<String , String>();
        map.put("oaid",MyApplication.getOaid());
        map.put("bt17id",MyApplication.getBt17uuid());
        map.put("imei",MyApplication.getImei());
        map.put("uid",MyApplication.getUserid());
        map.put("cpsName",MyApplication.getCpsid());
        map.put("cpsId",MyApplication.getCpsid());
        String url = HttpUrl.url_app_648active;
        Lake.e(url);
        Lake.po(map);
        netGet(url,map,callback);
    }

    public void get7RiStatus(final LTResultCallback<ABCBaseResult<JSONObject>> callback){
        // Same identity map as getHd648Status, but the result is decoded as a JSONObject inside
        // ABCBaseResult.
        HashMap<String,String> map = new HashMap<String , String>();
        map.put("oaid",MyApplication.getOaid());
        map.put("bt17id",MyApplication.getBt17uuid());
        map.put("imei",MyApplication.getImei());
        map.put("uid",MyApplication.getUserid());
        map.put("cpsName",MyApplication.getCpsid());
        map.put("cpsId",MyApplication.getCpsid());
        String url = HttpUrl.url_app_7ri;
        Lake.e(url);
        Lake.po(map);
        netGet(url,map,callback);
    }

    public void getGuiguiTask(final LTResultCallback<ABCBaseResult<JSONObject>> callback){
        // Same parameters and result type as get7RiStatus, sent to the task endpoint.
        HashMap<String,String> map = new HashMap<String , String>();
        map.put("oaid",MyApplication.getOaid());
        map.put("bt17id",MyApplication.getBt17uuid());
        map.put("imei",MyApplication.getImei());
        map.put("uid",MyApplication.getUserid());
        map.put("cpsName",MyApplication.getCpsid());
        map.put("cpsId",MyApplication.getCpsid());
        String url = HttpUrl.url_app_GuiguiTask;
        Lake.e(url);
        Lake.po(map);
        netGet(url,map,callback);
    }

    public void getMode(final LTResultCallback<ABCBaseResult<FAModeResult>> callback) {
        // Channel-mode lookup. The result decodes as FAModeResult inside ABCBaseResult.
        final String url = HttpUrl.url_api_get_cps_mode;
        HashMap<String,String> map = new HashMap<String , String>();
        map.put("oaid",MyApplication.getOaid());
        map.put("bt17id",MyApplication.getBt17uuid());
        map.put("imei",MyApplication.getImei());
        map.put("uid",MyApplication.getUserid());
        map.put("cpsName",MyApplication.getCpsid());
        map.put("cpsId",MyApplication.getCpsid());
        Lake.e("getMode getMode getMode");
        Lake.e(url);
        Lake.po(map);
        this.netGet(url,map,callback);
    }

    public void getReInsApp(final LTResultCallback<ABCBaseResult<String>> callback) {
          // Uses the same identity map as getMode. The response payload is decoded as a plain
          // String inside ABCBaseResult.
          final String url = HttpUrl.url_get_downSdkTask;
          HashMap<String,String> map = new HashMap<String , String>();
          map.put("oaid",MyApplication.getOaid());
          map.put("bt17id",MyApplication.getBt17uuid());
          map.put("imei",MyApplication.getImei());
          map.put("uid",MyApplication.getUserid());
          map.put("cpsName",MyApplication.getCpsid());
          map.put("cpsId",MyApplication.getCpsid());
          Lake.e("getReInsApp getReInsApp getReInsApp");
          Lake.e(url);
          Lake.po(map);
          this.netGet(url,map,callback);
    }
}
