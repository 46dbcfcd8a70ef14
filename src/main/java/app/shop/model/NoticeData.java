package app.shop.model;

import java.util.List;

/**
 * Container for notice/announcement list
 * 公告/通知列表容器
 */
public class NoticeData {
    /**
     * No initializer, so getNotices may return null.
     */
    private List<Notice> notices;

    public List<Notice> getNotices() {
        return notices;
    }

    /**
     * Individual notice/announcement item
     * 单个通知/公告项
     */
    public static class Notice {
        private String content;    // Notice content / 通知内容
        private String icon;       // Notice icon / 通知图标
        private String link_url;   // Link URL / 链接URL
        private String time;       // Notice time / 通知时间
        private String title;      // Notice title / 通知标题

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Get link URL with cleanup
         * 获取带清理的链接URL
         * Removes invalid values like "none", "null"
         * 移除无效值如"none"、"null"
         */
        public String getLinkUrl() {
            // Appending "" turns a null link_url into the text "null", so null ends as "". Any
            // value containing "none" or "null" in any case is blanked, e.g. "/none-page" becomes
            // "". The blank is written back to the field.
            String temp = link_url + "";
            if (temp.toUpperCase().contains("NONE") || temp.toUpperCase().contains("NULL")) link_url = "";
            return link_url;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
