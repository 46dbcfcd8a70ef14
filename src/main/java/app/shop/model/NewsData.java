package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for news data container
 * 新闻数据容器模型
 */
public class NewsData {
    private int adver;              // Advertisement status / 广告状态
    private int date_look_num;      // Date view count / 日期浏览次数
    /**
     * No initializer, so this may be null, while news_list starts empty.
     */
    private NewsItem news_info;     // Current news info / 当前新闻信息
    private List<NewsItem> news_list = new ArrayList<>();  // List of news / 新闻列表
    /**
     * Kept separately from news_list; nothing here ties it to the list's size.
     */
    private int news_num;           // Total news count / 新闻总数

    public int getAdver() {
        return adver;
    }

    public int getDateLookNum() {
        return date_look_num;
    }

    public NewsItem getNewsInfo() {
        return news_info;
    }

    public List<NewsItem> getNewsList() {
        return news_list;
    }

    public int getNewsNum() {
        return news_num;
    }

    /**
     * News item structure
     * 新闻项结构
     */
    public static class NewsItem {
        private String contents;         // Full content / 完整内容
        /**
         * A separate field from contents; neither is derived from the other here.
         */
        private String contents_part;     // Partial content / 部分内容
        private String goods_id;         // Goods ID / 商品ID
        /**
         * Price is a string; parse it before arithmetic.
         */
        private String goods_price;      // Goods price / 商品价格
        private String head_pic;         // Head picture / 头像
        private String id;               // News ID / 新闻ID
        private String indate;           // Input date / 输入日期
        private int level;               // News level / 新闻等级
        /**
         * like_num and look_num are strings returned unparsed, while like_status and level are
         * ints that read 0 when unset.
         */
        private String like_num;         // Like count / 点赞数
        private int like_status;         // Like status / 点赞状态
        private String look_num;         // View count / 浏览次数
        private String nickname;         // Author nickname / 作者昵称
        /**
         * publish_time and indate are both unparsed strings; this class converts neither to a
         * date.
         */
        private String publish_time;     // Publish time / 发布时间
        private String reason;           // Reason / 原因
        private String status;           // News status / 新闻状态
        private String thumbnail;        // Thumbnail image / 缩略图
        private String title;            // News title / 新闻标题

        public String getContents() {
            return contents;
        }

        public String getContentsPart() {
            return contents_part;
        }

        public String getGoodsId() {
            return goods_id;
        }

        public String getGoodsPrice() {
            return goods_price;
        }

        public String getHeadPic() {
            return head_pic;
        }

        public String getId() {
            return id;
        }

        public String getIndate() {
            return indate;
        }

        public int getLevel() {
            return level;
        }

        public String getLikeNum() {
            return like_num;
        }

        public int getLikeStatus() {
            return like_status;
        }

        public String getLookNum() {
            return look_num;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPublishTime() {
            return publish_time;
        }

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }
    }
}
