package app.shop.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Category data model for product categories
 * 产品分类的分类数据模型
 * Hierarchical structure: Category -> SubCategory -> LeafCategory
 * 分层结构：分类 -> 子分类 -> 叶子分类
 */
public class Category implements IPickerViewData {
    /**
     * No initializer at any level, so children may be null; check before iterating.
     */
    private List<SubCategory> children;  // Sub-category list / 子分类列表
    private String code;                 // Category code / 分类代码
    private String name;                 // Category name / 分类名称

    /**
     * Each level's a() returns its own name; code is never part of it.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public List<SubCategory> getChildren() {
        return children;
    }

    /**
     * Sub-category entity
     * 子分类实体
     */
    public static class SubCategory implements IPickerViewData {
        private List<LeafCategory> children;  // Leaf category list / 叶子分类列表
        private String code;                   // Sub-category code / 子分类代码
        private String name;                   // Sub-category name / 子分类名称

        @Override
        public String getPickerViewText() {
            return name;
        }

        public String getName() {
            return name;
        }

        public List<LeafCategory> getChildren() {
            return children;
        }

        /**
         * Leaf category entity - lowest level in hierarchy
         * 叶子分类实体 - 层级结构的最底层
         */
        public static class LeafCategory implements IPickerViewData {
            private String code;  // Leaf category code / 叶子分类代码
            private String name;  // Leaf category name / 叶子分类名称

            @Override
            public String getPickerViewText() {
                return name;
            }

            public String getName() {
                return name;
            }

            /**
             * Leaf is the only level with setters, so leaves can be built or edited in code.
             */
            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
