/*
 * Holds one page of manual entries in the code, message and data envelope. The data list mixes
 * header rows and product rows in display order: a header row supplies only its title, and the
 * product rows that follow it supply name, image, type, PDF address and product id. Callers walk
 * the list in order and branch on isTitle first, then on type.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Product manuals of one letter/category. A title element heads a section; type 0 opens pdfUrl, otherwise the product page.
 */
public class DeviceEntity implements Serializable {

    private int code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * The getter is isTitle() but the setter is setIsTitle(), so anything that pairs them by
         * name must use these exact names.
         */
        private boolean isTitle;
        private String title;
        private String productName;
        private String imgUrl;
        /**
         * Primitive int: a row with no type reads 0 and so takes the pdfUrl branch.
         */
        private int type;
        private String pdfUrl;
        /**
         * Reads 0 when absent; it is read for rows whose type is not 0.
         */
        private int productId;

        public boolean isTitle() {
            return isTitle;
        }

        public void setIsTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }
}
