/*
 * Central table of the app's server addresses. It picks base hosts, some of which can be
 * overridden by JVM system properties, and then builds every endpoint string once, during class
 * initialization, by joining a base with a relative path. Static initializers run top to bottom,
 * so each derived field may read only bases declared above it, and cdcloud() hands out the value
 * frozen in URL_RELEASE. Because the strings are built eagerly, the system properties must be set
 * before this class is first touched. Reassigning the public non-final bases afterwards changes no
 * endpoint already computed. Only pageurl_yhxy() and pageurl_yszc() build their address on each
 * call.
 */
package com.bt17.gamebox.network;

public class HttpUrl {
    public static final boolean useTTChnnel = false;
    /**
     * Read once at class load. An override should carry no trailing slash, because the message
     * URLs further down append "/index/" to it.
     */
    private static final String HOST4Message = System.getProperty("gamebox.msg", "https://station-letter.appbox.example");
    private static final String HOST4Message_DEBU = "http://203.0.113.10:4900";

    public static final boolean isDebug = false;
    public static final boolean isStore = false;
    /**
     * Non-final and ending in a slash. It is joined into URL_DEBU, URL_RELEASE and URL_Pay at
     * class load, so assigning it later leaves those fields, and every cdcloud() endpoint,
     * unchanged.
     */
    public static String URL_FOLDER = "cdcloud/";
    /**
     * Because isFabu is a compile-time constant true, the URL_WWW and URL_WWW_test ternaries
     * always take their first branch. Flipping it means recompiling, and it only affects
     * initializers that mention it.
     */
    public static final boolean isFabu = true;

    /**
     * Absolute addresses on a separate site; none of the gamebox.* properties affect them.
     */
    public final static String DOWN_LOAD_NEW = "http://m.channelsite.example/channel/one/game";
    public static final String url_game_fenbao = "http://m.channelsite.example/game/fanbao";


    /**
     * Base host for most endpoints. A gamebox.www override must end in "/", since every path below
     * is appended without a leading slash; without it, "cdcloud" would be glued onto the host
     * name.
     */
    public static String URL_WWW = System.getProperty("gamebox.www", isFabu ? "http://game.appbox.example/" : "http://devtest.appbox.example/");
    /**
     * Test host; of the fields here, only URL_DEBU is built from it.
     */
    public static String URL_WWW_test = isFabu ? "http://game-test.appbox.example/" : "http://devtest.appbox.example/";

    public static String URL_WWW_DataTrack_test = "http://devtest.appbox.example:3008";
    /**
     * Overridable statistics host. It is expected without a trailing slash, because url_DataTrack
     * appends "/stat".
     */
    public static String URL_WWW_DataTrack = System.getProperty("gamebox.stat", "http://stat.appbox.example");

    /**
     * Both bases read fields declared above, which textual initialization order has already set at
     * this point. Only URL_RELEASE backs cdcloud().
     */
    private static String URL_DEBU = URL_WWW_test + URL_FOLDER;
    private static String URL_RELEASE = URL_WWW + URL_FOLDER;

    /**
     * Path of static pages that sit directly under the bare host, outside the cdcloud folder. The
     * page URLs below place it right after getHost().
     */
    private static final String webUri = "themes/simplebootx/Public/appi/";

    /**
     * Appid, l_Apptype and view_firstlogin are compile-time constants, so other classes that use
     * them get the value inlined when they are compiled.
     */
    public static final int Appid = 12;
    /**
     * getHost() returns URL_WWW, which is already set, so by default URL_Pay equals URL_RELEASE.
     * It is a separate field, though, and wxpay_url and alipay_url follow only this one.
     */
    public static String URL_Pay = HttpUrl.getHost() + HttpUrl.URL_FOLDER;

    /**
     * LTAPPSign copies this into its own key field when LTAPPSign loads, so assigning this field
     * afterwards does not change the key used for signing.
     */
    public static String appsignKey = "YOUR_APP_SIGN_KEY";

    public static int launch = 1;

    public static final String l_Apptype = "android";
    public static final String view_firstlogin = "N202010FirstLoginCtrlActivity";

    /**
     * 版本号
     */
    public final static int codecode = 288;
    /**
     * 新手引导
     */
    public final static String pageurl_Guide = System.getProperty("gamebox.pages", "http://203.0.113.20") + "/guide/";
    /**
     * 客服帮助
     */
    public final static String pageurl_Kefu = System.getProperty("gamebox.pages", "http://203.0.113.20") + "/kf/";

    /**
     * Returns the current URL_WWW_DataTrack, so it reflects later reassignment, unlike
     * url_DataTrack, which captured the value at class load.
     */
    public static String getDataTrackHost() {
        return URL_WWW_DataTrack;
    }

    /**
     * 获取网址
     */
    public static String cdcloud() {
        // Returns the folder base computed at class load. For example, with gamebox.www unset this
        // is the default release host followed by "cdcloud/", so login_url ends in
        // "/cdcloud/user/login".
        return URL_RELEASE;
    }

    public static String getHost() {
        // Returns the live URL_WWW. Endpoint strings built from it at class load do not follow
        // later changes.
        return URL_WWW;
    }

    public static String pageurl_Settings() {
        // pageurl_Settings_5 is declared further down. Its initializer is not a compile-time
        // constant, so this would return null if called during this class's own initialization
        // before that line runs, but none of the initializers here calls it.
        return pageurl_Settings_5;
    }

    private static String HOST4Message() {
        // Private accessor, used by the six url_Msg_* fields.
        return HOST4Message;
    }

    public static boolean getLog() {
        // Always returns false, whatever isDebug holds.
        return false;
    }

    /**
     * From here on most endpoints are cdcloud() plus a relative path with no leading slash. Letter
     * case is kept exactly as written, so "Game/newgame" and "game/newgame" further down are
     * distinct strings.
     */
    public final static String PTB_PAY = cdcloud() + "Buyxiaohaoalipay/buy";//充币
    public final static String WECHAT_PAY = cdcloud() + "Buyxiaohaowx/buy";

    public static final String DEAL_LIST = cdcloud() + "transaction/transactionlists";//交易列表
    public static final String DEAL_RECORD = cdcloud() + "transaction/trades";//交易列表
    public static final String DEAL_DETAIL = cdcloud() + "transaction/details";//详情页
    public static final String SEARCHER_GAME = cdcloud() + "transaction/searchxiaohaogamelists";//搜索游戏（游戏角标）
    public static final String DEALSELL_GAME = cdcloud() + "transaction/gamelists";//搜索游戏
    public static final String DEALSELL_XIAOHAO = cdcloud() + "transaction/xiaohaolists";//小号列表
    public static final String DEALSELL_OFF = cdcloud() + "transaction/off";//下架交易
    public static final String DEALSELL_YZM = cdcloud() + "user/yzm3";//交易验证码

    public static final String DEAL_JZPAY = cdcloud() + "pigpay/buy";//猪猪商店

    public final static String get_img = cdcloud() + "user/getloading";//获取修改的启动图

    public static final String getcheckBinding = cdcloud() + "user/phoneBangState"; // 检测绑定手机状态
    public static final String getchangeBinding = cdcloud() + "user/jieBinding"; // 更换绑定手机

    public final static String getRebateMessage = cdcloud() + "gm/checkFanli";//获取申请返利的信息
    public final static String submitRebateInfo = cdcloud() + "gm/applyFanli";//提交申请返利
    public final static String getRebateRecord = cdcloud() + "gm/listFanli";//返利记录列表

    public static final String DEAL_Alipay = cdcloud() + "xxpay/alipay";
    public static final String DEAL_WXPAY = cdcloud() + "xxpay/wxpay";

    public static final String vip_intro = cdcloud() + "welcome/vip";//- vip介绍
    public static final String url_game_Type = cdcloud() + "game/gamestypes";//游戏分类名
    public static final String url_getFuncMenu = cdcloud() + "game/getFuncMenu"; //顶部分类
    public static final String url_Game_labels = cdcloud() + "Game/labels"; //分类
    public static final String url_game_labelgames = cdcloud() + "game/labelgames";//分类筛选
    public static final String url_game_getSearchGame = cdcloud() + "Game/getSearchGame";//游戏搜索
    public static final String url_game_reci = cdcloud() + "Game/getGameLables";//游戏推荐 标签
    public static final String url_game_Banne = cdcloud() + "Game/getBannerInfo";//游戏横频道图标
    public static final String url_newgamerank = cdcloud() + "game/newgamerank";//新游

    public static final String getInvateMessage = cdcloud() + "welcome/about";//获取邀请人的信息

    public static final String get_gamedetails_changegame = cdcloud() + "game/gamechange";//获取游戏详情换一换
    public static final String get_synewgame_url = cdcloud() + "game/homegamelists";//第三版游戏分类的数据列表
    //任务相关
    public static final String GET_ANY_NEW_RECORD = cdcloud() + "task/check";//读取上次任务完成记录
    public static final String GET_CHECK_ALL_DAILY = cdcloud() + "task/checkDaily";//检查是否全部完成每日任务
    public static final String GET_CHECK_SIGN = cdcloud() + "task/checkSign";//是否今日已签到

    /**
     * Goes straight under URL_WWW rather than the cdcloud folder, as do URL_WEICHAT_LOGIN and
     * get_jpush_url.
     */
    public static final String URL_USER_TOURIST = URL_WWW + "Sdkapi/visitors/visitors";//游客

    public static final String URL_WEICHAT_LOGIN = URL_WWW + "Sdkapi/Login/bang_handle";

    /**
     * This field and many below are non-final, so other code can reassign any one of them on its
     * own without affecting cdcloud() or the other endpoints.
     */
    public static String get_all_game = cdcloud() + "game/allGame";//全部游戏
    public static String get_type_game = cdcloud() + "game/allTypeGame";//游戏分类列表
    public static String get_download_url = cdcloud() + "one/game";//游戏下载
    public static String get_slide_url = cdcloud() + "game/gameSlide";//游戏推荐 首页
    public static String get_newgame_url = cdcloud() + "game/newgame";//新游榜单
    public static String get_xiaobiantuijain_url = cdcloud() + "game/editorrecogames";//小编推荐下方的游戏列表
    public static String get_gamelist_set1 = cdcloud() + "game/typerecogames";//游戏列表游戏
    public static String get_launchgames_game_url = cdcloud() + "game/launchgames";//发布游戏

    public static String get_top_ten_game_url = cdcloud() + "game/newgametop10";//新游排行榜
    public static String get_newappointment_url = cdcloud() + "Game/newgame";//新游预约
    public static String get_extApi_subscribeGame = cdcloud() + "ExtApi/subscribeGame";//开服预约

    public static String get_vouchers_url = cdcloud() + "Pay/djq_remain";//代金券

    public static String get_hotgame_url = cdcloud() + "game/gamepk";//热游对战
    public static String get_recommend_url = cdcloud() + "game/index";//推荐游戏
    public static String get_server_url = cdcloud() + "game/getserver";//当前所有的服
    public static String get_allsearch_url = cdcloud() + "game/search";//热门搜索
    public static String get_search_url = cdcloud() + "game/toSearch";//游戏搜索

    public static String get_gamedetail_url = cdcloud() + "game/gameDetails";//游戏详情
    public static String get_gamedetailcomments_url = cdcloud() + "Comments/get";//游戏详情-评论
    public static String get_Segamedetailcomments_url = cdcloud() + "Comments/listscomments";//游戏评论(专题详情)
    public static String get_likegamedetailcomments_url = cdcloud() + "Comments/good";//点赞
    public static String send_gamedetailcomments_url = cdcloud() + "Comments/commit";//提交评论
    public static String event_message = cdcloud() + "gm/tjSlide";//活动

    public static String yzm_url = cdcloud() + "user/yzm";//手机验证码
    public static String yzm_Login = cdcloud() + "UserLogin/phoneYzmRegister";//手机号验证码登录
    public static String forgetpwd_url = cdcloud() + "user/forgetPassword";//忘记密码
    public static String normal_register_url = cdcloud() + "user/GeneralReg";//账号注册
    public static String phone_register_url = cdcloud() + "user/register";//手机注册
    public static String login_url = cdcloud() + "user/login";//登录
    public static String login_withSession_url = cdcloud() + "user/loginwithession";//鉴定登陆
    
    public static String login_Aliyun_onePass = cdcloud() + "UserLogin/phoneonekeylogin";//一键登录 


    public static String setfirstpasswd = cdcloud() + "ExtApi/setfirstpasswd";//激活
    public static String extendSession = cdcloud() + "ExtApi/extendSession";//延长游戏登录效验时间
    public static String usersetfocus = cdcloud() + "user/setfocus";//关注游戏动态

    public static String url_game_boothgames = cdcloud() + "game/boothgames";//开服表
    public static String url_ExtApi_getHorseLamp = cdcloud() + "ExtApi/getHorseLamp";//跑马灯

    public static String bt17_token_url = cdcloud() + "ExtApi/getH5Token";//h5 token

    public static String gift_hot = cdcloud() + "gift/hotgift";//热门礼包
    public static String gift_senior = cdcloud() + "gift/senior";//高级vip
    public static String gift_exclusive = cdcloud() + "gift/exclusive";//专属礼包

    //additional
    public static String get_rebate_event = cdcloud() + "Information/fanlihuodong";//游戏返利活动
    public static String get_new_service = cdcloud() + "Information/xinfuyugao";//新服预告
    public static String getAuthentication = cdcloud() + "user/is_check"; //是否实名认证
    public static String setAuthentication = cdcloud() + "user/idcheck"; //实名认证
    public static String getCode = cdcloud() + "gift/getCode"; //获取礼包
    public static String needRealname = cdcloud() + "Realname/info"; //要不要验证
    public static String getNovice = cdcloud() + "gift/novice"; //新手礼包


    public static String getMygift = cdcloud() + "user/mygift";//我的礼包    礼包
    public static String getBinding = cdcloud() + "user/phoneBinding";//绑定手机    绑定手机
    public static String getMyH5gift = cdcloud() + "ExtApi/myH5Gifts";//我的H5礼包   H5
    public static String getisCpa = cdcloud() + "ExtApi/isCpa";//CPA接口   CPA
    public static String getGameDetialGiftBag = cdcloud() + "game/gameGift";//游戏详情礼包
    public static String getMessage1 = cdcloud() + "Information/news";//新闻资讯
    public static String getH5GameGift = cdcloud() + "ExtApi/getGameH5GiftCode";//游戏详情h5礼包
    public static String getMessage2 = cdcloud() + "Information/activitys";//活动公告
    public static String getMessage3 = cdcloud() + "Information/raiders";//游戏攻略
    public static String getMessage4 = cdcloud() + "Information/beauty";//美女视频
    public static String get_game_server_url = cdcloud() + "game/detailserver";//游戏开服数据
    public static String get_gameDetailsInfomation_url = cdcloud() + "game/getInfomation";//游戏资讯页

    public static String get_changename_url = cdcloud() + "user/setName";//修改昵称
    public static String get_checkIsVip_url = cdcloud() + "Supermember/getSupermember";//是否vip
    public static String get_getptb_url = cdcloud() + "user/get_money";//获取金币
    public static String set_pass_url = cdcloud() + "user/setPass";//设置二级密码
    public static String get_customer_url = cdcloud() + "user/about";//联系客服
    public static String agreement_url = cdcloud() + "user/information";//协议

    /**
     * Built on URL_Pay instead of cdcloud(). The two produce the same prefix unless URL_Pay is
     * reassigned before this class finishes initializing.
     */
    public static String wxpay_url = URL_Pay + "Wxpay/wxpay";//充币 wechat pay
    public static String alipay_url = URL_Pay + "Alipay/alipay";//充币 ali pay

    public static String wxvippay_url = cdcloud() + "Vippay/wxpay";//b1vip
    public static String aliViPpay_url = cdcloud() + "Vippay/alipay";
    public static String cardVipPay_url = cdcloud() + "Awypay/pay";//----------充值卡vip购买----------------

    public static String JZpay_url = cdcloud() + "jzpay/pay";//猪猪商店购买接口
    
    public static String search_ptb_url = cdcloud() + "Pay/index";//赠币回收
    public static String ptb_record_url = cdcloud() + "Pay/ptbRecord";//赠币回收记录
    public static String ptb_gameRecord_url = cdcloud() + "Pay/gameRecord";
    public static String get_invate_url = cdcloud() + "Invited/getlist";//邀请列表

    public final static String url_oaidactive = cdcloud() + "user/oaidactive"; //oaid激活
    // 统计游戏贴吧各页面点击数量接口
    public final static String url_app_active = cdcloud() + "user/app_active";

    // 用于廣告判斷首次激活時用
    public final static String getUseractiveUrl = cdcloud() + "user/active";

    /**
     * Final and non-final endpoint fields are mixed here. Final ones are fixed once class
     * initialization ends, while non-final ones such as coupon_getCoupon remain assignable.
     */
    public final static String coupon_couponList = cdcloud() + "Coupon/couponList";

    // 代金券领取
    public static String coupon_getCoupon = cdcloud() + "Coupon/getCoupon";

    // 优惠券一键领取
    public static String coupon_oneKeyGetBatchCoupon = cdcloud() + "Coupon/oneKeyGetBatchCoupon";

    //648礼包参与接口
    public final static String url_app_648active = cdcloud() + "Gift/getNewbieLibao_log";

    //七日礼包参与接口
    public final static String url_app_7ri = cdcloud() + "User/signdispaly";

    // 付费签到/回归任务状态接口
    public final static String url_app_GuiguiTask = cdcloud() + "User/volverdispaly";

    // 新增渠道接口 - 廣告統計
    public static final String url_api_get_cps_mode = cdcloud() + "api/get_cps_mode";

    // 触发游戏版本下载手机号检测
    public static final String url_get_downSdkTask = cdcloud() + "UserLogin/getDownSdkTaskStatus";
    // 结果
    public static final String url_getDownSdkTaskStatus = cdcloud() + "pay/getOrderInfo";
    // 邀好友
    public final static String pageurl_yaoqing = getHost() + webUri + "byaoqing/index.html";
    // 零元领
    public final static String pageurl_Settings_3 = getHost() + webUri + "settings/appMPage.json";
    /**
     * The HttpUrl qualifier makes no difference. It uses the same host and webUri as its
     * neighbours, and it is the value pageurl_Settings() returns.
     */
    public final static String pageurl_Settings_5 = HttpUrl.getHost() + webUri + "settings/appMPage_zero.json";
    public final static String pageurl_zeroMenu = getHost() + webUri + "settings/appfmenu_zero.json";
    public final static String pageurl_video = getHost() + webUri + "videos/index.html";
    public final static String pageurl_video2 = getHost() + webUri + "videos/index2.html";
    public final static String pageurl_shiming = getHost() + webUri + "brealname/index.html";
    public final static String url_vipCardHtml = getHost() + webUri + "vipcard/index.html";
    public final static String url_vipCard2Html = getHost() + webUri + "b1vip/main.html";
    public final static String url_vipCard2qa = getHost() + webUri + "b1vip/vipqa.html";
    public final static String pageurl_jinbishuoming = getHost() + webUri + "pages/shuoming.html";
    public final static String pageurl_b1vip_renzheng = getHost() + webUri + "b1vip/renzheng/info.html";

    //新增webView网址
    public final static String pageurl_app_jinbi = getHost() + webUri + "app/jinbi/index.html";
    /**
     * Resolves to the same string as pageurl_app_renwu below.
     */
    public final static String pageurl_app_jinbi_dating = getHost() + webUri + "app/renwu/dating/index.html";
    public final static String pageurl_app_youhuiquan = getHost() + webUri + "app/youhuiquan/index.html";
    public final static String pageurl_app_jifenshop = getHost() + webUri + "app/jifenshop/index.html";
    public final static String pageurl_app_zhuanyou = getHost() + webUri + "app/zhuanyou/index/index.html";

    public static String pageurl_yhxy() {
        // Unlike pageurl_Guide and pageurl_Kefu, this reads gamebox.pages on every call, so a
        // property set after class load takes effect here. Its default host also differs from
        // theirs.
        return System.getProperty("gamebox.pages", "https://game.h5site.example") + "/yhxy.html";
    }

    public static String pageurl_yszc() {
        return System.getProperty("gamebox.pages", "https://game.h5site.example") + "/yszc.html";
    }

    public final static String pageurl_app_youhuiquanshuoming = getHost() + webUri + "pages/youhuiquanshuoming.html";

    //未登录引导登陆
    public final static String pageurl_app_weidengluyindao = getHost() + webUri + "app/hd648/index.html";
    /**
     * Image and GIF asset addresses use the same host-plus-webUri layout as the HTML pages.
     */
    public final static String pageurl_img_weidengluyindao = getHost() + webUri + "app/hd648/img/648.png";
    public final static String pageurl_gif_648huodong = getHost() + webUri + "app/hd648/img/icon_648ss.gif";
    public final static String pageurl_gif_7ri = getHost() + webUri + "huodong/h20217ri/icon_7ri.gif";

    public final static String pageurl_huigui153 = getHost() + webUri + "huodong/h2021huigui01/153.gif";
    public final static String pageurl_huigui112 = getHost() + webUri + "huodong/h2021huigui01/112.gif";
    public final static String pageurl_app_renwu = getHost() + webUri + "app/renwu/dating/index.html";
    public final static String pageurl_qiandao = getHost() + webUri + "app/renwu/day/index.html";

    public final static String pageurl_app_hd7ri = getHost() + webUri + "huodong/h20217ri/index.html";

    public final static String pageurl_app_hdHuigui = getHost() + webUri + "huodong/h2021huigui01/index.html";
    public static String get_update_url = cdcloud() + "Update/versionCode";//apk更新
    /**
     * Lives under the cdcloud folder even though its path resembles webUri, which the page URLs
     * place directly under the host.
     */
    public static String get_update_toutiao_url = cdcloud() + "themes/simplebootx/Public/ttupdateload/pz.json";//apk更新
    public static String get_jpush_url = URL_WWW + "Apicloud/Getjpush/start";//极光推送


    //商城接口
    public static String get_mall_index_url = cdcloud() + "Shop/index";//商城首页
    public static String get_mall_detail_url = cdcloud() + "Shop/gift";//积分商品详情
    public static String get_mall_list_url = cdcloud() + "Shop/listgift";//积分商品列表
    public static String get_exchage_record_url = cdcloud() + "Shop/score";//兑换记录
    public static String get_mall_dogift_url = cdcloud() + "Shop/dogift";//商品兑换
    public static String get_mall_score_url = cdcloud() + "Shop/checkjf";//查询金币数量
    public static String get_mall_coin_url = cdcloud() + "GoldCoin/getcoin";//查询金币
    public static String get_exchange_coin_url = cdcloud() + "GoldCoin/exchangedjq";//金币兑换
    public static String put_address__url = cdcloud() + "Shop/addaddress";//添加地址
    public static String get_make_score__url = cdcloud() + "Shop/task";//赚取积分
    public static String get_mall_sign__url = cdcloud() + "Shop/signin";//签到
    public static String mall_gettask_url = cdcloud() + "Shop/gettask";//签到
    public static String signlog_log_url = cdcloud() + "Shop/signin_log";//签到日志

    public static String exchange_game_url = cdcloud() + "GoldCoin/gamelist";//金币兑换游戏


    /**
     * Fixed third-party OAuth address templates. The upper-case tokens such as ACCESSTOKEN, APPID,
     * SECRET and CODE are literal text, and no code here replaces them.
     */
    public static String GET_QQ_UNIONID = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    public static String GET_CODE_REQUEST = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    public static String GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    /**
     * 新需求Task
     */
    //游戏回收列表
    public static final String get_recycle_game = cdcloud() + "OfficialTrans/gamelists";
    //点击某个游戏回收单页面，响应详情
    public static final String get_detail_account = cdcloud() + "OfficialTrans/xiaohaoInfo";
    //游戏回收记录
    public static final String get_recycle_record = cdcloud() + "OfficialTrans/trades";
    //兑换
    public static final String redeem_accoutn = cdcloud() + "OfficialTrans/redemption";
    //账号试玩列表
    public static final String get_try_task = cdcloud() + "Task/Trial";
    //账号试玩详情
    public static final String get_try_task_detail = cdcloud() + "Task/trialInfo";
    //试玩记录
    public static final String get_try_task_record = cdcloud() + "Task/logInfo";
    //接取试玩
    public static final String accept_try_task = cdcloud() + "Task/getTrial";
    //任务奖励
    public static final String get_task_reward = cdcloud() + "Task/achieveTrial";
    //新手任务列表
    public static final String GET_NOVICE_TASK = cdcloud() + "Task/Junior";
    //勋章任务列表
    public static final String GET_MEDAL_TASK = cdcloud() + "Task/medal";
    /**
     * 每日任务
     */
    public static final String GET_DAILY_TASK = cdcloud() + "Task/daily";

    /*
    领取任务金币
     */
    public static final String ACHIEVE_TASK = cdcloud() + "Task/achieve";


    public static final String get_TaskGuide = cdcloud() + "Task/guide";//任务指南



    public static final String get_topic_detail = cdcloud() + "Topic/indexInfo";//活动专题详情
    public static final String send_topic_comment = cdcloud() + "Topic/addcooonets";//发表评论
    public static final String get_topic_comment_detail = cdcloud() + "topic/listscomments";//游戏评论(专题详情)
    public static final String set_topic_comment_good = cdcloud() + "topic/good";//专题评论 点赞
    public static final String get_past_topic = cdcloud() + "topic/indexList";//往期专题
    public static final String getFromGameUrl = cdcloud() + "game/getFromGame";//来自游戏



    public static final String getCheckGiftGoldCoinUrl = cdcloud() + "GoldCoin/checkGiftGoldCoin";//检测新手礼金
    public static final String getGiftGoldCoinsUrl = cdcloud() + "GoldCoin/giftGoldCoin";//领取新手礼金
    public static final String getCheckGiftVideoGoldCoinUrl = cdcloud() + "GoldCoin/checkGiftVideoGoldCoin";//检测视频分享领取礼金
    public static final String getGiftVideoGoldCoinsUrl = cdcloud() + "GoldCoin/giftVideoGoldCoin";//领取视频分享礼金




    public static final String getBindQqUrl = cdcloud() + "user/setqq";//绑定QQ号码
    public static final String getBindWechatUrl = cdcloud() + "user/setweixin";//绑定微信号码

    public static final String getTimeHuodongUrl = cdcloud() + "ExtApi/getBannerActivity";

    public static final String getExtApiChannel = cdcloud() + "ExtApi/getChannel";
    public static final String getExtApiViewOrDownGame = cdcloud() + "ExtApi/viewOrDownGame";


    public static final String getInformation_popup = cdcloud() + "Information/popup";//弹窗
    public static final String getZhutuiBiaoqianUrl = cdcloud() + "game/getrecogametypes";//引流助手的标签游戏列表

    /**
     * All six message fields resolve to the same address, the message host plus "/index/", so the
     * URL alone does not distinguish number, list, read or delete requests.
     */
    public static final String url_Msg_number = HOST4Message() + "/index/";
    public static final String url_Msg_list = HOST4Message() + "/index/";
    public static final String url_Msg_read = HOST4Message() + "/index/";
    public static final String url_Msg_del = HOST4Message() + "/index/";
    public static final String url_Msg_allread = HOST4Message() + "/index/";
    public static final String url_Msg_allreaddel = HOST4Message() + "/index/";

    /**
     * Appends "/stat" to the host as it stood at class load. Reassigning URL_WWW_DataTrack later
     * changes getDataTrackHost() but not this field.
     */
    public static final String url_DataTrack = getDataTrackHost() + "/stat";

    public static final String goldcoin_quota_unlock = cdcloud() + "GoldCoin/goldcoin_quota_unlock"; // 解除额度
    public static final String api_gtinit = cdcloud() + "api/gtinit"; // 极验登录: 初始化

    public static final String api_User_setImei_Bt17id = cdcloud() + "User/setImei_Bt17id";// 维持imei 和 bt17id 的关系

    public static final String getVipinfo = cdcloud() + "User/getAccountInfo"; // 获取VIP信息
    public static final String getVipConfInfo = cdcloud() + "User/getVipConfInfo"; // 获取VIP配置信息
    
    public static final String getChannleBindGame = cdcloud() + "Game/getChannleBindGame"; // 媒体绑定的游戏
}
