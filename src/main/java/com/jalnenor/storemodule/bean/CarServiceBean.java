/*
 * Carries a car-service list reply: a status code, a message and a list of service entries, each
 * with an id and four strings. Setters store what they get and getters hand it back; nothing is
 * checked or derived. Unset strings and the list stay null, and ints stay 0.
 */
package com.jalnenor.storemodule.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Car services; productUrl opens the service (a "{{MOBILE}}" in it takes the user's phone number).
 */
public class CarServiceBean implements Serializable {

    private int code;
    private String message;
    private List<DataEntity> data;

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

    /**
     * Returns the held list itself, not a copy, so a caller's changes to it show up in this bean.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static, so entries are created without an outer bean. It is Serializable too, which Java
     * serialization needs for a bean whose list holds these entries.
     */
    public static class DataEntity implements Serializable {

        private int id;
        private String productName;
        private String description;
        private String imageUrl;
        private String productUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }
    }
}
