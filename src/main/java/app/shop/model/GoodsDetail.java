package app.shop.model;

import com.welberix.shop365.http.entity.GoodsInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for goods detail information
 * 产品详细信息的模型
 */
public class GoodsDetail {
    /**
     * No initializer, so this can be null even though the list below starts empty.
     */
    private GoodsInfoBean goodsInfo;  // Primary goods information / 主要产品信息
    private List<GoodsInfoBean> goodsInfoList = new ArrayList<>();  // Additional goods info / 附加产品信息

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }
}
