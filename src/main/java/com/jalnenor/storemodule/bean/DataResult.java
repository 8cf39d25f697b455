/*
 * Carries the mall home reply as three nested levels: the envelope with code and message, a
 * DataBean holding the category list, and per category a list of goods with a name, image URL and
 * page URL. Values only pass through setters and getters, and nothing is checked, so any level not
 * set stays null. Reading goods takes getData().getGoodsCategories().get(i).getGoodsVos(), and
 * each step can be null.
 */
package com.jalnenor.storemodule.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Mall home: goods by category. imageLayout picks the row layout (0 one line, 1 two lines, 2 list); hasMore shows the more link.
 */
public class DataResult implements Serializable {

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

    /**
     * A single-field wrapper; to callers an empty category list and a missing one (null) are
     * different states.
     */
    public static class DataBean implements Serializable {

        private List<GoodsCategoriesBean> goodsCategories;

        public List<GoodsCategoriesBean> getGoodsCategories() {
            return goodsCategories;
        }

        public void setGoodsCategories(List<GoodsCategoriesBean> goodsCategories) {
            this.goodsCategories = goodsCategories;
        }

        /**
         * Static and Serializable like every nested bean here, so a whole reply, categories and
         * goods included, can be written with Java serialization.
         */
        public static class GoodsCategoriesBean implements Serializable {

            private int categoryId;
            private String categoryName;
            /**
             * Stored as given; nothing here limits it to the listed codes, so a value such as 3
             * reaches the reader unchanged.
             */
            private int imageLayout;
            private boolean hasMore;
            private List<GoodsVosBean> goodsVos;

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getImageLayout() {
                return imageLayout;
            }

            public void setImageLayout(int imageLayout) {
                this.imageLayout = imageLayout;
            }

            /**
             * The boolean getter uses the is prefix, so bean tools see a property named hasMore.
             */
            public boolean isHasMore() {
                return hasMore;
            }

            public void setHasMore(boolean hasMore) {
                this.hasMore = hasMore;
            }

            public List<GoodsVosBean> getGoodsVos() {
                return goodsVos;
            }

            public void setGoodsVos(List<GoodsVosBean> goodsVos) {
                this.goodsVos = goodsVos;
            }

            /**
             * Holds no id or price field; each goods entry is three strings, any of which may be
             * null.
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
}
