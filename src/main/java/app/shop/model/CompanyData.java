package app.shop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Company and service category data model
 * 公司和服务分类数据模型
 */
public class CompanyData {
    /**
     * No initializer, so getCompany may return null, while getServeCate starts as an empty list.
     */
    private List<CompanyItem> company;                 // Company list / 公司列表
    private List<ServeCategory> serve_cate = new ArrayList<>();  // Service categories / 服务分类

    public List<CompanyItem> getCompany() {
        return company;
    }

    public List<ServeCategory> getServeCate() {
        return serve_cate;
    }

    /**
     * Company information entity
     * 公司信息实体
     */
    public static class CompanyItem {
        private String address;     // Company address / 公司地址
        private String cate_name;   // Category name / 分类名称
        /**
         * Int id reads 0 when unset; the other fields are strings and null when unset.
         */
        private int id;             // Company ID / 公司ID
        private String label;       // Company label / 公司标签
        private String logo;        // Company logo URL / 公司标志URL
        private String name;        // Company name / 公司名称
        /**
         * rela_name and rela_phone are separate strings: the contact's name and phone.
         */
        private String rela_name;   // Related name / 相关名称
        private String rela_phone;  // Related phone / 相关电话

        public String getAddress() {
            return address;
        }

        public String getCateName() {
            return cate_name;
        }

        public String getLabel() {
            return label;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getRelaName() {
            return rela_name;
        }

        public String getRelaPhone() {
            return rela_phone;
        }
    }

    /**
     * Service category entity
     * 服务分类实体
     */
    public static class ServeCategory {
        private String cate_icon;  // Category icon / 分类图标
        private String cate_name;  // Category name / 分类名称
        /**
         * Category id is an int; getId returns 0 if it was never set.
         */
        private int id;            // Category ID / 分类ID

        public String getCateName() {
            return cate_name;
        }

        public int getId() {
            return id;
        }
    }
}
