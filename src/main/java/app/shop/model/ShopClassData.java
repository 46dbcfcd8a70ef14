/*
 * Holds a list of shop classes, each with a string id and name, for use in a picker.
 */
package app.shop.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for shop class list
 * 商店分类列表容器
 */
public class ShopClassData {
    private List<ShopClassItem> shopClassList = new ArrayList<>();

    public List<ShopClassItem> getShopClassList() {
        return shopClassList;
    }

    /**
     * Individual shop class item
     * 单个商店分类项
     */
    public static class ShopClassItem implements IPickerViewData {
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        /**
         * The picker labels each item with this text, so it returns the same value as
         * getClassName.
         */
        @Override
        public String getPickerViewText() {
            return className;
        }
    }
}
