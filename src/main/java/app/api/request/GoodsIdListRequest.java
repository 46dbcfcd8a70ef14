/*
 * Holds a single goodsId and a JSONArray goodsIdList; b() returns the api field, which is null
 * until setApi runs.
 */
package app.api.request;

import d.l.c.e.b_2;
import d.l.c.h.c_2;

import org.json.JSONArray;

public class GoodsIdListRequest implements c_2 {
    @b_2
    private String api;
    private String goodsId;
    /**
     * The JSONArray reference is kept as passed, so changes made to it afterwards are visible
     * here.
     */
    private JSONArray goodsIdList;

    public void setApi(String api) {
        this.api = api;
    }

    @Override
    public String b() {
        return api;
    }

    public GoodsIdListRequest setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public GoodsIdListRequest setGoodsIdList(JSONArray goodsIdList) {
        this.goodsIdList = goodsIdList;
        return this;
    }
}
