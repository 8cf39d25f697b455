/*
 * A plain holder with getters only: the list and every entry field get their values from a parser
 * outside this class. Callers read each entry's Cmd to know which of the other fields apply.
 */
package cn.com.jalnenor.neutal.model.bean.gs;

import java.io.Serializable;
import java.util.List;

/**
 * Current setting values read from a GS camera ("getcameravalues"): one entry per command, whose
 * Cmd and Id (the value) come as text; the GPS, storage and version
 * entries also carry their readings.
 */
public class GsGetSettingBean implements Serializable {

    /**
     * Null when the reply carries no list.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    /**
     * Static nested class, so an entry can be created without an outer GsGetSettingBean instance.
     */
    public static class CurrentValuesBean implements Serializable {

        /**
         * Cmd and Id are text, so comparing them with a number needs a parse or a string
         * comparison.
         */
        private String Cmd;
        private String Id;
        private String Number;
        /**
         * Fields that do not belong to an entry's command stay null.
         */
        private String Longitude;
        private String Latitude;
        private String Speed;
        private String TotalSpace;
        private String Used;
        private String Available;
        private String Model;
        private String SoftWare;
        private String Kernel;

        public String getCmd() {
            return Cmd;
        }

        public String getId() {
            return Id;
        }

        public String getNumber() {
            return Number;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public String getAvailable() {
            return Available;
        }

        public String getModel() {
            return Model;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public String getKernel() {
            return Kernel;
        }
    }
}
