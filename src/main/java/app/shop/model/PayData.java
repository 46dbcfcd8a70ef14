package app.shop.model;

/**
 * Model for payment data
 * 支付数据的模型
 */
public class PayData {
    private String newPrice;        // New price / 新价格
    private String pay_info;        // Payment info / 支付信息
    private WxPayParams pay_res;    // WeChat payment parameters / 微信支付参数

    public String getPayInfo() {
        return pay_info;
    }

    /**
     * No initializer, so this may be null; check it before reading its fields.
     */
    public WxPayParams getPayRes() {
        return pay_res;
    }
}
