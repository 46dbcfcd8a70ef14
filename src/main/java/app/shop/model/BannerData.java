package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for banner/advertisement data
 * 横幅/广告数据模型
 */
public class BannerData {
    /**
     * Starts empty, never null on a fresh instance; the getter returns this same list.
     */
    private List<BannerItem> bannerList = new ArrayList<>();  // List of banner items / 横幅项列表

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    /**
     * Banner item structure
     * 横幅项结构
     */
    public static class BannerItem {
        private int id;      // Banner ID / 横幅ID
        private String url;  // Banner image URL / 横幅图片URL

        /**
         * May be null if unset.
         */
        public String getUrl() {
            return url;
        }
    }
}
