package app.shop.model;

/**
 * Model for binding parameters
 * 绑定参数的模型
 */
public class BindParams {
    private String goodsId;
    private int is_binding;  // Binding status / 绑定状态
    private int is_binding_wx;  // WX binding status / 微信绑定状态
    private int presell;  // Pre-sell flag / 预售标志
    private int shopId;
    private int shop_id;
    private String token;
    /**
     * Starts as an empty string, so getType never returns null on a fresh instance, unlike the
     * other strings.
     */
    private String type = "";  // Bind type identifier / 绑定类型标识符
    private String username;
    private int wx_id;

    public String getGoodsId() {
        return goodsId;
    }

    public int getIsBinding() {
        return is_binding;
    }

    public int getIsBindingWx() {
        return is_binding_wx;
    }

    public int getPresell() {
        return presell;
    }

    /**
     * Reads shopId, not the separate int field shop_id.
     */
    public int getShopId() {
        return shopId;
    }

    public String getToken() {
        return token;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public int getWxId() {
        return wx_id;
    }
}
