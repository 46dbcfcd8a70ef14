package app.shop.model;

/**
 * Model class for icon and theme configuration
 * 图标和主题配置模型类
 * Contains all image URLs and theme settings
 * 包含所有图片URL和主题设置
 */
public class IconTheme {
    /**
     * Every image value is a plain string kept as set; nothing here checks or rewrites it.
     */
    private String category_normal_2x;           // Category normal icon 2x / 分类正常图标2x
    private String category_normal_3x;           // Category normal icon 3x / 分类正常图标3x
    private String category_selected_2x;         // Category selected icon 2x / 分类选中图标2x
    private String category_selected_3x;         // Category selected icon 3x / 分类选中图标3x
    private String dynamic_image_0;              // Dynamic image / 动态图片
    private String head_border_3x;               // Head border / 头像边框
    private String homepage_normal_2x;           // Homepage normal icon 2x / 首页正常图标2x
    private String homepage_normal_3x;           // Homepage normal icon 3x / 首页正常图标3x
    private String homepage_top_3x;              // Homepage top image / 首页顶部图片
    /**
     * The festival flag is the only int among these fields, so when unset it reads as 0 rather
     * than null; callers test its number, not its presence.
     */
    private int is_festival_0;                   // Festival flag / 节日标志
    private String life_service_normal_2x;       // Life service normal icon 2x / 生活服务正常图标2x
    private String life_service_normal_3x;       // Life service normal icon 3x / 生活服务正常图标3x
    private String life_service_selected_2x;     // Life service selected icon 2x / 生活服务选中图标2x
    private String life_service_selected_3x;     // Life service selected icon 3x / 生活服务选中图标3x
    private String mine_normal_2x;               // Mine normal icon 2x / 我的正常图标2x
    private String mine_normal_3x;               // Mine normal icon 3x / 我的正常图标3x
    private String mine_selected_2x;             // Mine selected icon 2x / 我的选中图标2x
    private String mine_selected_3x;             // Mine selected icon 3x / 我的选中图标3x
    private String mine_top_3x;                 // Mine top image / 我的顶部图片
    private String navigation_3x;                // Navigation image / 导航图片
    private String shop_car_normal_2x;          // Shopping cart normal icon 2x / 购物车正常图标2x
    private String shop_car_normal_3x;          // Shopping cart normal icon 3x / 购物车正常图标3x
    private String shop_car_selected_2x;        // Shopping cart selected icon 2x / 购物车选中图标2x
    private String shop_car_selected_3x;        // Shopping cart selected icon 3x / 购物车选中图标3x
    private String shouye_r_2x;                 // Homepage image 2x / 首页图片2x
    private String shouye_r_3x;                 // Homepage image 3x / 首页图片3x
    private String shouye_r_other_2x;           // Homepage other image 2x / 首页其他图片2x
    private String shouye_r_other_3x;           // Homepage other image 3x / 首页其他图片3x
    /**
     * The theme color is kept as a string, not a parsed color value.
     */
    private String theme_color_0;               // Theme color / 主题颜色

    // Getters for various icon URLs
    // 各种图标URL的获取器

    public String getCategoryNormal3x() {
        // Getters return fields directly with no fallback: a null 3x value stays null even when
        // the matching 2x field holds a value, so callers must check each one.
        return category_normal_3x;
    }

    public String getCategorySelected3x() {
        return category_selected_3x;
    }

    public String getDynamicImage0() {
        return dynamic_image_0;
    }

    public String getHeadBorder3x() {
        return head_border_3x;
    }

    public String getHomepageNormal3x() {
        return homepage_normal_3x;
    }

    public String getHomepageTop3x() {
        return homepage_top_3x;
    }

    public int getIsFestival0() {
        return is_festival_0;
    }

    public String getLifeServiceNormal3x() {
        return life_service_normal_3x;
    }

    public String getLifeServiceSelected3x() {
        return life_service_selected_3x;
    }

    public String getMineNormal3x() {
        return mine_normal_3x;
    }

    public String getMineSelected3x() {
        return mine_selected_3x;
    }

    public String getMineTop3x() {
        return mine_top_3x;
    }

    public String getNavigation3x() {
        return navigation_3x;
    }

    public String getShopCarNormal3x() {
        return shop_car_normal_3x;
    }

    public String getShopCarSelected3x() {
        return shop_car_selected_3x;
    }

    public String getShouyeR3x() {
        return shouye_r_3x;
    }

    /**
     * Returns the "other" variant, separate from shouye_r_3x; either may be set without the other.
     */
    public String getShouyeROther3x() {
        return shouye_r_other_3x;
    }
}
