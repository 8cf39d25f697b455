/*
 * Holds the filter choices for the manuals: a list of initial letters and a list of categories,
 * each category pairing a display name with an id. Both lists sit inside one data object, so a
 * single reply fills both filters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Initial letters and categories of the product manuals.
 */
public class DeviceSelectorEntity implements Serializable {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Initials are plain strings in the order received; nothing here sorts them or removes
         * duplicates.
         */
        private List<String> productNameInitial;
        private List<CategoriesBean> categories;

        public List<String> getProductNameInitial() {
            return productNameInitial;
        }

        public void setProductNameInitial(List<String> productNameInitial) {
            this.productNameInitial = productNameInitial;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        /**
         * Nested two levels deep, and every level is Serializable, so the whole reply can go
         * through Java serialization.
         */
        public static class CategoriesBean implements Serializable {

            private String name;
            /**
             * Primitive int, so a category sent without an id reads 0.
             */
            private int categoryId;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }
        }
    }
}
