/*
 * Holds the server settings and request names for the network layer. c() picks the host, getPath()
 * and a() return fixed values for every request, and b() hands this config to d_2.a to get the
 * OkHttpClient. ResponseConverter compares ApiResult.getCode() against the int codes. The String
 * constants are either H5 page URLs built on H5_URL, which take a value appended to their query,
 * or request names. Every field is static final, so only c() reads anything at run time.
 */
package app.net;

import d.l.c.h.d_2;
import d.l.c.h.k;

import okhttp3.OkHttpClient;

/**
 * @Description: 接口配置
 */
public class ApiConfig implements k {

    /**
     * ResponseConverter throws its token-expired exception when a parsed ApiResult carries 110, so
     * that result never reaches the screen that made the request.
     */
    public static final int NET_ERROR_TOKEN = 110;            //token过期
    /**
     * ResponseConverter sets this on the ApiResult it builds when Gson returns null, for example
     * for an empty body, together with the generic response-error text.
     */
    public static final int NET_ERROR_UNKNOWN = 300;          //未知错误
    /**
     * ResponseConverter does not test for this value: it returns every code other than 110 as
     * parsed, so callers must compare getCode() with 0 themselves.
     */
    public static final int NET_SUCCESS = 0;                  //服务器接口请求正常

    /**
     * Returned by c() as the base for every request made with this config, unless the system
     * property shop365.server names another host (e.g. "http://127.0.0.1:8080/").
     */
    public static final String BASE_URL = "https://api.mall.example/";
    public static final String H5_URL = "https://h5.mall.example/";
    /**
     * Ends with "extra=" so that a value can be appended directly; the avatar parameter is sent
     * empty.
     */
    public static final String CHAT_INDEX = "https://im.mall.example/chatIndex?kid=kf1&avatar=&lang=cn&refer=app&extra=";
    public static final String SHARE_GOODS_URL = H5_URL + "#/pages/goods/goods?source=goods&detail=";
    public static final String SHARE_NEWS_URL = H5_URL + "#/pages/hot-details/hot-details?source=app&id=";
    public static final String INVITE = H5_URL + "#/pages/register/register?tjname=";
    /**
     * AGREEMENT and PRIVACY are complete URLs with no open parameter; show=1 is part of their
     * fixed query.
     */
    public static final String AGREEMENT = H5_URL + "#/pages/service-agreement/service-agreement?show=1";
    public static final String PRIVACY = H5_URL + "#/pages/privacy-policy/privacy-policy?show=1";
    /**
     * An absolute image URL on its own host, not built from H5_URL.
     */
    public static final String SHOPPING_RULES  = "https://oss.mall.example/gouwuguize%403x.png";

    /**
     * Requests are named by these values, which differ from the constant names in several places.
     * For example, MODIFY_PASSWORD is "ModifyPasswrod", GET_ORDER_LIST is "GetNewOrderList" and
     * PAY_PASSWORD_SETTING is "IsPayPasswrodSetting". Change a value only together with the
     * endpoint it names.
     */
    public static final String LOGIN = "Login"; //登录
    /**
     * In this group and in several below, the value is exactly the constant's name, lower-case
     * first letters included, as in sendSMSCode and forgetPassword.
     */
    public static final String LoginSmsCode = "LoginSmsCode";
    public static final String sendSMSCode = "sendSMSCode";
    public static final String forgetPassword = "forgetPassword"; //找回密码
    public static final String updateVersion ="updateVersion";  //版本升级
    public static final String notice = "notice";

    public static final String GetHome = "GetHome";
    public static final String GetHomeGoods = "GetHomeGoods";
    public static final String GetHomeGoodsClass = "GetHomeGoodsClass";
    public static final String GetNextGoodsList = "GetNextGoodsList";
    public static final String GetNewsList = "GetNewsList";
    public static final String GetNewsInfo = "GetNewsInfo";

    public static final String REGISTER = "Register"; //注册账号
    public static final String SignIn = "SignIn"; //签到
    public static final String GetSignIn = "GetSignIn"; //签到记录
    public static final String LOGOUT = "Logout"; //注销登录
    public static final String MODIFY_PASSWORD = "ModifyPasswrod"; //修改密码
    public static final String MODIFY_MEMBER_ICON = "ModifyMemberIcon"; //修改头像
    public static final String AddCart = "AddCart";//加入购物车
    public static final String BuyCard = "BuyCard";
    public static final String ShowDeposit = "ShowDeposit";
    public static final String ReturnRule = "ReturnRule";
    public static final String PayDeposit = "PayDeposit";
    public static final String TopUp = "TopUp";
    /**
     * NEW_CREATE_ORDER and CREATE_ORDER are distinct strings, as are CartList and NewCartList and
     * GET_SHOP_LIST and GET_SHOPER_LIST, so each pair names two different requests. Don't merge
     * them because their meanings look alike.
     */
    public static final String NEW_CREATE_ORDER = "NewCreateOrder";//提交店铺商品订单
    /**
     * The value is plural, "PayOrders", although the constant name is singular.
     */
    public static final String PAY_ORDER = "PayOrders"; //支付订单
    public static final String GET_ORDER_LIST = "GetNewOrderList"; //获取订单列表
    public static final String PICK_UP_LIST = "PickUpList"; //自提订单列表
    public static final String REGISTER_SHOPER = "RegisterShoper";//开通店铺
    public static final String GetShoper = "GetShoper";//判断开通商铺
    public static final String TransferCouponToShoper = "TransferCouponToShoper";
    public static final String SaveApply = "SaveApply";//保存用户申请信息
    public static final String GetInterest = "GetInterest";
    public static final String Guardian = "Guardian";
    public static final String GetGuardian = "GetGuardian";
    public static final String GetBankInfo = "GetBankInfo";//获取用户的银行卡信息
    public static final String ModifyBankInfo = "ModifyBankInfo";//修改用户的银行卡信息
    public static final String GetFestivalImage = "GetFestivalImage";
    public static final String GetShopInfo = "GetShopInfo";//获取商铺基本信息
    public static final String GetShopGoodsList = "GetShopGoodsList";
    public static final String ModifyShoperInfo = "ModifyShoperInfo";//修改商铺基本信息
    public static final String Convert = "Convert";
    public static final String Refund = "Refund"; //退货退款
    public static final String TRANSFER_OUT = "TransferOut"; //店铺转账
    public static final String TransferUsdtOut = "TransferUsdtOut";
    public static final String TransferPointOut = "TransferPointOut"; //消费积分转账
    public static final String TransferCouponOut = "TransferCouponOut";
    public static final String MinAmount = "MinAmount"; //提现最小限制
    public static final String GetStorageCardList = "GetStorageCardList";
    public static final String GetConvertLog = "GetConvertLog";//兑换记录
    public static final String GetTransferLog = "GetTransferLog";//转账记录

    public static final String GET_ADDRESS_QR_CODE = "GetAddressQRcode";//返回收货地址二维码
    public static final String CONFIRM_ORDER = "ConfirmOrder";//确认订单
    public static final String DELETE_ORDER = "DeleteOrder";//删除订单
    public static final String GetFee = "GetFee";
    public static final String GET_ADDRESS = "GetAddress";//获取收货地址
    public static final String MODIFY_ADDRESS = "ModifyAddress";//修改收货地址
    public static final String GET_MEMBER_INFO = "GetMemberInfo";//获取成员信息
    public static final String GET_ALL_CLASS_ITEM = "GetAllClassItem";//获取所有分类item
    public static final String GET_ACCOUNT_FLOW = "GetAccountFlow";
    public static final String GET_BONUS_LIST = "GetBonusList";
    public static final String GET_TRANSFER_OUT_FEE = "GetTransferOutFee";//获取转账手续费
    public static final String GET_ALL_CLASS_SHOP = "GetAllClassShop";
    public static final String GET_SEARCH_DISCOVERY = "GetSearchDiscovery";
    /**
     * The value spells "Histroy", and CLEAR_SEARCH_HISTORY uses the same spelling.
     */
    public static final String GET_SEARCH_HISTORY = "GetSearchHistroy";//获取搜索记录
    public static final String GET_SHOP_LIST = "GetShopList";//获取商铺列表
    public static final String GetRecommendList = "GetRecommendList";
    public static final String GetRecommendInfo = "GetRecommendInfo";
    public static final String DoLike = "DoLike";
    public static final String SEARCH_GOODS = "SearchGoods";//搜索商品
    public static final String GET_GOODS_LIST = "GetGoodsList";//获取商品列表
    public static final String GET_GOODS_INFO = "GetGoodsInfo";//获取商品详情
    public static final String UPLOAD_IMG_FILE = "UploadImgFile";
    public static final String SET_SHOP_ADDRESS = "SetShopAddress";//保存门店地址
    public static final String ADD_GOODS_LIKE = "AddGoodsLike";//添加商品点赞
    public static final String REMOVE_GOODS_LIKE = "RemoveGoodsLike";//取消商品点赞
    public static final String GET_GOODS_LIKE_LIST = "GetGoodsLikeList";//获取商品点赞列列表
    public static final String REMOVE_GOODS_LIKE_LIST = "RemoveGoodsLikeList";//清除商品点赞列表
    public static final String CLEAR_SEARCH_HISTORY = "ClearSearchHistroy";//清除搜索记录
    public static final String DELETE_ADDRESS = "DeleteAddress";
    public static final String GET_DEFAULT_ADDRESS = "GetDefaultAddress";
    public static final String SET_DEFAULT_ADDRESS = "SetDefaultAddress";
    public static final String GET_SHOPER_LIST = "GetShoperList";//获取商店
    public static final String GET_SHOPER_INFO = "GetShoperInfo";//获取当前店铺
    public static final String GET_BANNER_LIST = "GetBannerList";//获取幻灯片
    /**
     * The value is "GetShopeClassList", with an extra e.
     */
    public static final String GET_SHOP_CLASS_LIST = "GetShopeClassList";//获取店铺类目列表
    public static final String GET_SHOPER_GOODS_LIST = "GetShoperGoodsList";//获取店铺商品列表
    public static final String GET_MAIN_HOT_LIST = "GetMainHotList";
    public static final String GET_RECOMMENDING_GOODS_LIST = "GetRecommendingGoodsList";  //获取首页推荐商品
    public static final String GET_DISCOUNT_GOODS_LIST = "GetDiscountGoodsList";

    /**
     * Pay password change. Whether one was set is queried with PAY_PASSWORD_SETTING below.
     */
    public static final String MODIFY_PAY_PASSWORD = "ModifyPayPassword"; //修改支付密码

    public static final String GET_GUARDIAN_TYPE = "GetGuardianType";
    public static final String GET_SHOP_ADDRESS = "GetShopAddress";
    public static final String ADD_ADDRESS = "AddAddress";
    public static final String PAY_PASSWORD_SETTING = "IsPayPasswrodSetting";//判断是否设置过支付密码

    public static final String GetCartCount = "GetCartCount";
    public static final String CartList = "CartList";
    public static final String NewCartList = "NewCartList";
    public static final String ChangeCartGoods = "ChangeCartGoods";//修改购物车商品
    public static final String DeleteCartGoods = "DeleteCartGoods";//删除购物车商品
    public static final String RecommendDoLike = "RecommendDoLike";
    public static final String CREATE_ORDER = "CreateOrder";

    /**
     * Living payment and binding names. ModifyCom's value is spelled "ModityCom".
     */
    public static final String GetBindingLiving = "GetBindingLiving";
    public static final String BindingLiving = "BindingLiving";
    public static final String GetStartPrice = "GetStartPrice";
    public static final String GetLivingPayment = "GetLivingPayment"; //获取生活号缴费项
    public static final String GetLivingCate = "GetLivingCate";
    public static final String GetLivingCompany = "GetLivingCompany";
    public static final String GetServeCompany = "GetServeCompany";
    public static final String ModifyCom = "ModityCom";
    public static final String BindingWX = "BindingWX";
    public static final String GetServeCate = "GetServeCate";
    public static final String GetServeList = "GetServeList";
    public static final String GetBindingCom = "GetBindingCom";
    public static final String GetShippingFee = "GetShippingFee";
    public static final String BindingCom = "BindingCom";
    public static final String LoginWX = "LoginWX"; //取得微信授权
    public static final String LivingPayment = "LivingPayment"; //支付生活缴费

    /**
     * Reads the property on every call instead of caching it, so a value set with
     * System.setProperty takes effect from the next call.
     */
    @Override
    public String c() {
        return System.getProperty("shop365.server", BASE_URL);
    }

    /**
     * Returns the same empty string for every request.
     */
    @Override
    public String getPath() {
        return "";
    }

    /**
     * Returns whatever d_2.a builds from this config; nothing is cached here, so each call of b()
     * calls d_2.a again.
     */
    @Override
    public OkHttpClient b() {

        return d_2.a(this);
    }
    /**
     * Every request gets the same a_2.JSON value; no per-request choice is made here.
     */
    @Override
    public d.l.c.k.a_2 a() {
        return d.l.c.k.a_2.JSON;
    }

}
