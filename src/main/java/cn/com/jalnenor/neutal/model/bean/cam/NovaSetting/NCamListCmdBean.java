/*
 * Models a list-command reply as nested plain objects: Function holds the command status, position
 * and speed fields plus a MenuList whose Option entries give StarId and Strength pairs. Unlike the
 * other beans in this package it carries no Simple XML annotations, and every leaf value, Status
 * included, is a String, so numeric use needs parsing by the caller.
 */
package cn.com.jalnenor.neutal.model.bean.cam.NovaSetting;

import java.util.List;

/**
 * TODO plus nova List 命令返回集合
 */
public class NCamListCmdBean {


    /**
     * Null until set; reading any nested value requires checking Function and then MenuList for
     * null.
     */
    private FunctionDTO Function;

    public FunctionDTO getFunction() {
        return Function;
    }

    public void setFunction(FunctionDTO Function) {
        this.Function = Function;
    }

    public static class FunctionDTO {

        /**
         * A String here, while CamCmdBean reads Status as an int.
         */
        private String Status;
        private String Cmd;
        /**
         * Longitude, Latitude, SatelliteNum and Speed are stored as received text with no range
         * checks or unit conversion.
         */
        private String Longitude;
        private String Latitude;
        private String SatelliteNum;
        private String Speed;
        private MenuListDTO MenuList;

        public String getCmd() {
            return Cmd;
        }

        public void setCmd(String Cmd) {
            this.Cmd = Cmd;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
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

        public MenuListDTO getMenuList() {
            return MenuList;
        }

        public void setMenuList(MenuListDTO MenuList) {
            this.MenuList = MenuList;
        }

        public String getSatelliteNum() {
            return SatelliteNum;
        }

        public void setSatelliteNum(String SatelliteNum) {
            this.SatelliteNum = SatelliteNum;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        /**
         * Mirrors CamListCmdBeanMenuList and its Option class, but as a nested type without
         * annotations.
         */
        public static class MenuListDTO {
            /**
             * Null unless set; setOption stores the given list reference, so the caller's list is
             * shared rather than copied.
             */
            private List<OptionDTO> Option;

            public List<OptionDTO> getOption() {
                return Option;
            }

            public void setOption(List<OptionDTO> Option) {
                this.Option = Option;
            }

            public static class OptionDTO {

                private String StarId;
                private String Strength;

                public String getStarId() {
                    return StarId;
                }

                public void setStarId(String StarId) {
                    this.StarId = StarId;
                }

                public String getStrength() {
                    return Strength;
                }

                public void setStrength(String Strength) {
                    this.Strength = Strength;
                }
            }
        }
    }
}
