/*
 * Holds a list of product classes, each with an int id, a name that can be changed after creation,
 * and a sub-class list.
 */
package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for product class list
 * 产品分类列表容器
 */
public class ClassData {
    private List<ClassItem> classList = new ArrayList<>();

    public List<ClassItem> getClassList() {
        return classList;
    }

    /**
     * Individual product class item with sub-classes
     * 带有子类的单个产品分类项
     */
    public static class ClassItem {
        private int classId;
        private String className;
        /**
         * Declared as List<Object>, so its elements carry no type, and it has no getter.
         */
        private List<Object> subClass;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
