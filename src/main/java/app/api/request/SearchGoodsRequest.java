/*
 * Holds searchContent, orderBy, offset and is_presell through chained setters; b() returns the
 * constant "SearchGoods".
 */
package app.api.request;

import d.l.c.h.c_2;

public class SearchGoodsRequest implements c_2 {
    private String searchContent;
    private int offset;
    private String orderBy;
    /**
     * Both int fields default to 0, so a request with no setIsPresell or setOffset call carries 0
     * for each.
     */
    private int is_presell;

    public SearchGoodsRequest setIsPresell(int is_presell) {
        this.is_presell = is_presell;
        return this;
    }

    public SearchGoodsRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public SearchGoodsRequest setOrderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public SearchGoodsRequest setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        return this;
    }

    @Override
    public String b() {
        return "SearchGoods";
    }

}
