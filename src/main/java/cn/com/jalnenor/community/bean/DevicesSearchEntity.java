/*
 * Holds name-search results in the code, message and data envelope. Each element gives a product
 * name, a released flag that chooses between the PDF manual and the product page, and the PDF
 * address and product id that go with those two cases.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Products found by name. released 1: PDF manual, 2: product page.
 */
public class DevicesSearchEntity implements Serializable {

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

        private String productName;
        /**
         * Primitive int: a missing value reads 0, which matches neither 1 nor 2.
         */
        private int released;
        /**
         * Used for released 1; productId is the key for released 2.
         */
        private String pdfUrl;
        private int productId;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getReleased() {
            return released;
        }

        public void setReleased(int released) {
            this.released = released;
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
