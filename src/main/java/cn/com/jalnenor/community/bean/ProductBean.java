/*
 * A serializable reply for one goods category: a code and a message on top, then a DataBean naming
 * the category through categoryName and categoryId and listing its goods as GoodsVosBean entries.
 * Each entry holds only a name, an image link and a page link, all stored as plain strings.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Goods of one mall category.
 */
public class ProductBean implements Serializable {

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

        private String categoryName;
        private int categoryId;
        /**
         * goodsVos is null until set, and that is distinct from an empty list: an empty category
         * gives size 0, while an unset list gives null.
         */
        private List<GoodsVosBean> goodsVos;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public List<GoodsVosBean> getGoodsVos() {
            return goodsVos;
        }

        public void setGoodsVos(List<GoodsVosBean> goodsVos) {
            this.goodsVos = goodsVos;
        }

        /**
         * Three String fields with their accessors and no checks, so any of them may be null or
         * empty as received.
         */
        public static class GoodsVosBean implements Serializable {

            private String goodsName;
            private String imageUrl;
            private String pageUrl;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }
        }
    }
}
