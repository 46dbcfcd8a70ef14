/*
 * Holds goodsId, is_com and the x and y strings; b() returns api, which starts as "GetShopList"
 * and can be replaced through setApi, a void setter that cannot sit inside a chain.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

public class GetShopListRequest implements c_2 {
    @b_2
    private String api = "GetShopList";
    private String goodsId;
    private String is_com;
    /**
     * x and y start as "0.0" rather than null, and getX and getY let callers read back whatever
     * was last set.
     */
    private String x = "0.0";
    private String y = "0.0";

    public String getX() {
        return x;
    }

    @Override
    public String b() {
        return api;
    }

    public String getY() {
        return y;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public GetShopListRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public GetShopListRequest setIsCom(String is_com) {
        this.is_com = is_com;
        return this;
    }

    public GetShopListRequest setX(String x) {
        this.x = x;
        return this;
    }

    public GetShopListRequest setY(String y) {
        this.y = y;
        return this;
    }
}
