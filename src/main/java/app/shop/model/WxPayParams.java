package app.shop.model;

/**
 * WeChat Pay parameters model
 * 微信支付参数模型
 */
public class WxPayParams {
    /**
     * All values are strings returned as stored; this class neither checks nor recomputes the
     * signature.
     */
    private String appid;          // WeChat App ID / 微信应用ID
    private String mch_id;         // Merchant ID / 商户ID
    private String nonce_str;      // Random string / 随机字符串
    private String prepay_id;      // Prepayment ID / 预支付ID
    private String result_code;    // Result code / 结果代码
    private String return_code;    // Return code / 返回代码
    private String return_msg;     // Return message / 返回消息
    private String sign;           // Signature / 签名
    private String timeStamp;      // Timestamp / 时间戳
    private String trade_type;     // Trade type / 交易类型

    public String getAppid() {
        return appid;
    }

    public String getMchId() {
        return mch_id;
    }

    public String getNonceStr() {
        return nonce_str;
    }

    public String getPrepayId() {
        return prepay_id;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Camel-case timeStamp, unlike the snake-case fields around it; returned as a string, not a
     * number.
     */
    public String getTimeStamp() {
        return timeStamp;
    }
}
