package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for service card list
 * 服务卡片列表容器
 */
public class ServeData {
    private List<ServeItem> serve = new ArrayList<>();

    public List<ServeItem> getServe() {
        return serve;
    }

    /**
     * Individual service item
     * 单个服务项
     */
    public static class ServeItem {
        private String name;   // Service name / 服务名称
        private String icon;   // Service icon / 服务图标
        private String dec;    // Service description / 服务描述

        // No-arg constructor
        public ServeItem() {
        }

        // All-args constructor
        public ServeItem(String name, String dec, String icon) {
            // Arguments arrive as name, dec, icon but are stored in field order name, icon, dec. A
            // call site that swaps dec and icon still compiles, since all three are strings.
            this.name = name;
            this.icon = icon;
            this.dec = dec;
        }

        public String getDec() {
            return dec;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
