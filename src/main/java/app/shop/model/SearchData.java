package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for search history and discovery list
 * 搜索历史和发现列表的模型
 */
public class SearchData {
    /**
     * Both lists start empty, so a fresh instance never hands out null.
     */
    private List<SearchEntry> discovery = new ArrayList<>();  // List of discovery entries
    private List<SearchEntry> histroy = new ArrayList<>();    // List of history entries

    public List<SearchEntry> getDiscovery() {
        return discovery;
    }

    /**
     * Returns the live list, not a copy; edits by the caller change this object.
     */
    public List<SearchEntry> getHistory() {
        return histroy;
    }

    /**
     * Entry model for search discovery/history items
     * 搜索发现/历史项的条目模型
     */
    public static class SearchEntry {
        private String content;  // Search content / 搜索内容

        public String getContent() {
            return content;
        }
    }
}
