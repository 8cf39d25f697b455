/*
 * Holds the current setting values reported for a camera as one list of entries, each keyed by an
 * integer command number. HiSettingBean walks the entries it finds in
 * DashCamApplication.mGetSettingList, matches each entry's Cmd against its own command, and turns
 * the entry's Id into the displayed current value. Every other field is plain text stored
 * unchanged; nothing here parses, checks or converts values, so storage figures, coordinates and
 * speed stay as strings.
 */
package cn.com.jalnenor.neutal.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

public class HiGetSettingBean implements Serializable {

    /**
     * Null until set; the getter returns this same list, not a copy, so changes made through it
     * are seen by every holder of this bean.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * One reported value; only Cmd and Id are read by HiSettingBean, and the remaining fields are
     * only stored and printed here.
     */
    public static class CurrentValuesBean {
        /**
         * Command number used as the match key; it is an int, so an entry that never had it set
         * holds 0.
         */
        private int Cmd;
        /**
         * Raw value text for the command; HiSettingBean passes it through its label lookup, and
         * text with no known label is shown unchanged.
         */
        private String Id;
        private String Number;
        private String Longitude;
        private String Latitude;
        private String Speed;
        /**
         * Storage figures are kept as strings exactly as received, so any arithmetic on them needs
         * parsing first and must handle null or non-numeric text.
         */
        private String TotalSpace;
        private String Used;
        private String Available;
        private String WifiSSID;
        private String Password;
        private String Model;
        private String SoftWare;
        private String Kernel;
        private String EDGVersion;


        public int getCmd() {
            return Cmd;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(String totalSpace) {
            TotalSpace = totalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String used) {
            Used = used;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String available) {
            Available = available;
        }

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setWifiSSID(String wifiSSID) {
            WifiSSID = wifiSSID;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String model) {
            Model = model;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public void setSoftWare(String softWare) {
            SoftWare = softWare;
        }

        public String getKernel() {
            return Kernel;
        }

        public void setKernel(String kernel) {
            Kernel = kernel;
        }

        public String getEDGVersion() {
            return EDGVersion;
        }

        public void setEDGVersion(String EDGVersion) {
            this.EDGVersion = EDGVersion;
        }

        /**
         * Lists every field in declaration order with string fields in single quotes, so a null
         * string prints as 'null', the same as the text null.
         */
        @Override
        public String toString() {
            return "CurrentValuesBean{" +
                    "Cmd=" + Cmd +
                    ", Id='" + Id + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", TotalSpace='" + TotalSpace + '\'' +
                    ", Used='" + Used + '\'' +
                    ", Available='" + Available + '\'' +
                    ", WifiSSID='" + WifiSSID + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Model='" + Model + '\'' +
                    ", SoftWare='" + SoftWare + '\'' +
                    ", Kernel='" + Kernel + '\'' +
                    ", EDGVersion='" + EDGVersion + '\'' +
                    '}';
        }
    }
}
